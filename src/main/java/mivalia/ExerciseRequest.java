package mivalia;

/**
 * An element of ListOfExerciseRequests, written to and read from XML like ExecutionReport.
 */
public class ExerciseRequest {

}
