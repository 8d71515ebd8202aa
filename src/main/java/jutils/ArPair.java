/*
 * A serializable, ordered list of key/value Pair objects can be added to, removed from and
 * compared with another list. Equality is decided by S.equals applied to the two underlying lists.
 */
package jutils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** list of key/value Pairs */
public class ArPair implements Serializable { 
    private final List m_data = new ArrayList();

    public int size() {
        return m_data.size();
    }
    public Pair get(int i) {
        return (Pair)( m_data.get(i) );
    }
    public void clear() {
        m_data.clear();
    }
    public void remove(Pair pair) {
        m_data.remove(pair);
    }
    public boolean isEmpty() {
        return m_data.isEmpty();
    }
    
    public void add(String key, String value) {
        m_data.add(new Pair(key,value));
    }
    
    /** appends all pairs of the given list */
    public void addAll(ArPair pairs) {
        // The other list's Pair objects are appended as the same references, not new pairs, and
        // its own list is left unchanged.
        m_data.addAll(pairs.m_data);
    }

    public String toString() {
        return new StringBuffer("ArPair: m_data [")
            .append(m_data)
            .append("]")
            .toString();
    }
    
    public boolean equals( Object o) {
        if (o == this) {
            return true;
        }
        if ( ! ( o instanceof ArPair) ) {
            return false;
        }
        
        ArPair other = (ArPair)o;
        return S.equals(m_data,other.m_data);
    }
}
