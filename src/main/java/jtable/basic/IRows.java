/*
 * Minimal row storage contract for table rows; ArObject meets it with a plain ArrayList, whose own
 * methods cover most members.
 */
package jtable.basic;

import java.util.Iterator;
import java.util.List;

/**
 * simplified List interface provided for
 * List native implementation and 
 * PhysicalRows Long Index array implementation
 */
public interface IRows
{
    public abstract int addRow(Object rowObj);
    /**
     * Inserts at the given position and returns that index, as ArObject does.
     */
    public abstract int addRow(int toDisplayRow, Object rowObj);

    public abstract int indexOf(Object rowObj);
    public abstract Object get(int modelRow);

    public abstract int size();
    public abstract Object remove(int i);
    public abstract boolean remove(Object rowObj);
    
    public abstract void clear();
    public abstract Object[] toArray(Object[] a);
    public abstract Iterator iterator();

    public abstract List list();

    public abstract boolean contains(Object rowObj);
}
