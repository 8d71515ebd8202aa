package jutils;

import java.util.HashMap;
import java.util.Map;

/** map whose keys are ints */
public class IntMap {
    /**
     * Boxed Integer keys, so equal ints always reach the same entry.
     */
    private final Map m_map = new HashMap(); 

    /** put an item into map */
    public Object put(int i, Object o) { 
        // Returns the previous value, or null when the key was absent or mapped to null.
        return m_map.put(new Integer(i),o);
    }

    /** 
     * get an item from map 
     */
    public Object get(int i) { 
        return m_map.get(new Integer(i));
    }

    /** clear the map */
    public void clear() {
        m_map.clear();
    }

    public String toString() {
        return new StringBuffer("IntMap: ")
            .append(m_map)
            .toString();
    }
}
