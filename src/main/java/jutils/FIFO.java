package jutils;

/** push and pop objects, implemented as a linked list;
 * pop returns the most recently pushed object 
 */
public final class FIFO {
    private final static int DEFAULT_SIZE = 40;
    public final static int INFINITY = -1;

    private int m_size = 0;
    private int m_maximumSize = INFINITY;
    /**
     * Bottom entry with a null object; popping it returns null and leaves m_current null.
     */
    private Entry m_current = new Entry(null, null);
    
    /** default size FIFO is constructed */
    public FIFO() {
        this( DEFAULT_SIZE);
    }
    
    /** construct a FIFO with a finite size; if you push an element
     * and push it would exceed the size, then the push is a no-op */  
    public FIFO(int maximumSize) {
        // INFINITY means unbounded. Zero or any other negative value makes every push a no-op.
        m_maximumSize = maximumSize;
    }
    
    /** add the object to the list */
    public final synchronized void push(Object obj) {
        // Null pushes are ignored, so a null from pop() always means empty.
        if ((m_size < m_maximumSize || m_maximumSize == INFINITY) && obj != null) {
            m_current = new Entry(obj, m_current);
            m_size++;
        }
    }
    
    /** remove an item from the list */
    public final synchronized Object pop() {
        // Size drops only when a real object comes off. The finally step moves past the returned
        // entry, and an empty FIFO keeps returning null.
        try {
            if (m_current != null && m_current.m_object != null) {
                m_size--;
            }
            
            return m_current != null ? m_current.m_object : null;
        } finally {
            m_current = m_current != null ? m_current.m_previous : null;
        }
    }

 
    private class Entry { 
        Object m_object;
        Entry m_previous;
        
        Entry(Object object, Entry previous) {
            m_object = object;
            m_previous = previous;
        }    
    }
 }
