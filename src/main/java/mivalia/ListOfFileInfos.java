/*
 * A Vector of FileInfo objects that, as a ListOfXmlables, reports its element class and no package
 * name.
 */
package mivalia;

import java.util.Vector;

/**
*  Represents a list of FileInfo objects.
*/
public class ListOfFileInfos extends Vector implements ListOfXmlables {

    public ListOfFileInfos () {
    }

    public Class getStoredClass () {
        return FileInfo.class;
    }

    public String getPackageName () {
        return null;
    }
}
