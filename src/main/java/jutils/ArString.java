package jutils;

import java.util.ArrayList;
import java.util.List;

/**
 * Growable list of Strings in insertion order; gett() throws for an index outside 0..size()-1.
 */
public class ArString {
    private final List m_data = new ArrayList();

    /** append new element */
    public void add(String element) {
        m_data.add(element);
    }

    public int size() {
        return m_data.size();
    }

    public String gett(int i) {
        return (String)m_data.get(i);
    }

    public String toString() {
        return new StringBuffer("ArString: [")
            .append(m_data)
            .append("]")
            .toString();
    }
}
