package mivalia;

import java.util.Vector;

/**
*  Represents a list of FileInfo objects.
*/
public class ListOfFileInfos extends Vector implements ListOfXmlables {

    public ListOfFileInfos () {
    }

    /**
     * A static, unsynchronized cache: racing threads may both do the lookup, with the same result.
     */
    static Class storedClassCache = null;

    // the stored class is looked up lazily and cached
    public Class getStoredClass () {
        if (storedClassCache == null) {
            try {
                storedClassCache = Class.forName("mivalia.FileInfo");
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
