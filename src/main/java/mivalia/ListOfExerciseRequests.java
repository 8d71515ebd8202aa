package mivalia;

import java.util.Vector;

/**
*  Represents a list of ExerciseRequest objects.
*/
public class ListOfExerciseRequests extends Vector implements ListOfXmlables {

    public ListOfExerciseRequests () {
    }

    /**
     * A static, unsynchronized cache: racing threads may both look the class up, which gives the
     * same Class anyway.
     */
    static Class storedClassCache = null;

    // the stored class is looked up lazily and cached
    public Class getStoredClass () {
        if (storedClassCache == null) {
            try {
                storedClassCache = Class.forName("mivalia.ExerciseRequest");
            } catch (ClassNotFoundException e) {
                // Rethrown as an unchecked Error.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        return storedClassCache;
    }

    public String getPackageName () {
        return null;
    }
}
