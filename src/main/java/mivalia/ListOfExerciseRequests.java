/*
 * A Vector of ExerciseRequest objects that, as a ListOfXmlables, reports its element class and no
 * package name.
 */
package mivalia;

import java.util.Vector;

/**
*  Represents a list of ExerciseRequest objects.
*/
public class ListOfExerciseRequests extends Vector implements ListOfXmlables {

    public ListOfExerciseRequests () {
    }

    public Class getStoredClass () {
        return ExerciseRequest.class;
    }

    public String getPackageName () {
        return null;
    }
}
