/*
 * A Vector of Strings for XML lists that makes range removal public and clones shallowly,
 * returning null if cloning fails.
 */
package mivalia;

import java.util.Vector;

/**
*  Represent a list of Strings
*/
public class ListOfStrings extends Vector implements ListOfXmlables, Cloneable {

    public ListOfStrings () {
    }

    public Class getStoredClass () {
        return String.class;
    }

    public String getPackageName () {
        return null;
    }

    /**
     * Removes from fromIndex up to but not including toIndex; for example, remove(1, 3) on
     * [a,b,c,d] leaves [a,d].
     */
    public void remove (int fromIndex, int toIndex) {
        super.removeRange(fromIndex, toIndex);
    }

    public Object clone () {
        try {
            return super.clone();
        } catch (Exception ex) {
            return null;
        }
    }
}
