/*
 * Keeps objects in a list sorted by the given comparator, using binary search to find each
 * insertion point, and keeps every element even when several compare equal. Most reads go straight
 * to the backing ArrayList. list() and data() hand out that list itself, so code that edits it
 * directly must keep the order, or later binary searches go wrong. remove, indexOf and contains
 * match by equals, not by the comparator.
 */
package jutils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

//-------------------------------------------------------------------------------------------------
public class TreeList {
    private final List        m_data = new ArrayList();
    private final Comparator  m_comparator;
    public int size() { return m_data.size(); }
    /**
     * Throws IndexOutOfBoundsException when the list is empty.
     */
    public Object first() { return m_data.get(0); }
    public Iterator iterator() { return m_data.iterator(); }
    public List list() { return m_data; }
    public void clear() { m_data.clear(); }
    public Object get( int i) { return m_data.get( i); }
    public int indexOf( Object o) { return m_data.indexOf( o); }
    public Object[] toArray( Object[] array)  { return m_data.toArray( array); }
    public boolean contains( Object obj)  { return m_data.contains( obj); }

    //---------------------------------------------------------------------------------------------
    List data() { return m_data; }

    //---------------------------------------------------------------------------------------------
    public TreeList( Comparator comparator) {
        m_comparator = comparator;
    }

    //---------------------------------------------------------------------------------------------
    /** @return INSERT always (can be more than one of same) */
    public AddResult add( Object toAdd) {
        // binarySearch returns the index of a match, or -(insertion point) - 1 when there is none;
        // for example, adding 5 to [1,3,7] returns -3, which gives insertion point 2. When equal
        // elements exist, the index found may be that of any of them, so the new element lands
        // among them.
        int insertionPoint = Collections.binarySearch( m_data, toAdd, m_comparator);
        if( insertionPoint < 0) {
            insertionPoint = -( insertionPoint + 1); // binarySearch doc
        }

        m_data.add( insertionPoint, toAdd);

        return AddResult.INSERT;
    }

    //---------------------------------------------------------------------------------------------
    /** @return true if removed */
    public boolean remove( Object toRemove) {
        // Finds the first element equal to the argument, so only one of several equal elements is
        // removed per call.
        int index = m_data.indexOf( toRemove);
        if( index != -1) {
            m_data.remove( index);
        }

        if ( index != -1) {
            return true;
        }
        return false;
    }

    //---------------------------------------------------------------------------------------------
    public String toString() {
        return "TreeList: [" + m_data + "]";
    }

    //---------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------
    public TreeList copy() {
        // Shallow copy: the new list shares the elements and the comparator but has its own
        // backing list.
        TreeList ret = new TreeList( m_comparator);
        ret.m_data.addAll( m_data);
        return ret;
    }
}
//-------------------------------------------------------------------------------------------------
//-------------------------------------------------------------------------------------------------
