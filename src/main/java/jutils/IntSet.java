/*
 * A set of ints stores each value boxed in a HashSet, so duplicates collapse and the order is not
 * defined.
 */
package jutils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/** like a set that can only take ints */
public class IntSet {
    private final Set m_data = new HashSet();

    public void add(int element) {
        m_data.add(new Integer(element));
    }
    
    public boolean contains(int element) {
        return m_data.contains(new Integer(element)); 
    }
    
    /**
     * This returns true only if at least one element was actually removed.
     */
    public boolean removeAll(IntSet iset) {
        return m_data.removeAll(iset.m_data);
    }
    
    public int size() {
        return m_data.size();
    }
    
    /**
     * Element order follows the HashSet's iteration, not the order of insertion.
     */
    public int[] toArray() {
        int[] ret = new int[ size()];
        int i = 0;
        for (Iterator iter = m_data.iterator(); iter.hasNext();) {
            ret[i++] = ((Integer) iter.next()).intValue();
        }
        return ret;
    }
    
    public static IntSet toSet(int[] array) {
        IntSet set = new IntSet();
        for (int i = 0; i < array.length; i++) {
            set.add(array[i]);
        }
        return set;
    }
    
    public String toString() {
        return new StringBuffer("IntSet: [")
            .append(m_data)
            .append("]")
            .toString();
    }
}
