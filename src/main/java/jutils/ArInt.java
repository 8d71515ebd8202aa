/*
 * A growable list of ints stores each value boxed as an Integer in a list. get unboxes one
 * element, and toArray copies every element into a new primitive array in insertion order.
 */
package jutils;

import java.util.ArrayList;
import java.util.List;

public class ArInt {
    private final List m_data = new ArrayList();

    /** append new element */
    public void add(int element) {
        m_data.add(new Integer(element));
    }
    
    public int size() {
        return m_data.size();
    }
    
    public int get(int i) {
        return ((Integer)m_data.get(i)).intValue();
    }

    /**
     * The result is a fresh array, so later adds do not affect it.
     */
    public int[] toArray() {
        int[] ret = new int[size()];
        for (int i = 0; i < ret.length; i++) {
            ret[i] = get(i);
        }
        return ret;
    }

    public String toString() {
        return new StringBuffer("ArInt: [")
            .append(m_data)
            .append("]")
            .toString();
    }
}
