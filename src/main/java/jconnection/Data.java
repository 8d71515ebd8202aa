package jconnection;

import jutils.S;

/**
* A wrapper around an array of bytes that can be cleared, append and read
* from a ConnectionWithListener 
*/
public class Data {

    private String m_name;
    private byte[] m_data;
    private int m_length = 0;

    //---------------------------------------------------------------------------------------------
    public byte[] getData()     { return m_data; }

    //---------------------------------------------------------------------------------------------
    public int getLength()  { return m_length; }

    //---------------------------------------------------------------------------------------------
    public Data( String name, int initialSize){
        m_name = name;
        m_data = new byte[initialSize];
    }

    //---------------------------------------------------------------------------------------------
    public Data( String name, byte[] bytes, int size){
        m_name = name;
        m_data = bytes;
        m_length = size;
    }

    //---------------------------------------------------------------------------------------------
    public synchronized void clear() {
        // Capacity is kept; only the length is reset.
        m_length = 0;
    }

    //---------------------------------------------------------------------------------------------
    // Get the length up to and including the second 0x01 byte, or 0 if there is none
    public int getTypeLen() {
        // For the bytes "a", 0x01, "b", 0x01, "c", this returns 4.
        int found = 0;
        for (int i = 0; i < m_length; i++) {
            if (m_data[i] == 0x01) {
                found++;
                if (found == 2)
                    return i + 1;
            }
        }

        return 0;
    }

    //---------------------------------------------------------------------------------------------
    // Get the length up to and including the next 0x01 byte from start, or 0 if there is none
    public int nextLen(int start){

        // The result counts from index 0, not from start. With start 2 and 0x01 at index 4, it
        // returns 5.
        for (int i = start; i < m_length; i++) {
            if (m_data[i] == 0x01) {
                return i + 1;
            }
        }

        return 0;
    }

    //---------------------------------------------------------------------------------------------
    private static int bigger( int v1, int v2) { 
        return v1 > v2 ? v1 : v2; 
    }

    //---------------------------------------------------------------------------------------------
    private static int biggest( int v1, int v2, int v3) { 
        return bigger( bigger( v1, v2), v3); 
    }

    //---------------------------------------------------------------------------------------------
    // Make the buffer big enough to hold numBytes more bytes
    private void grow( int numBytes) {
        // With length 100, capacity 131072 and 200000 bytes needed, this gives max(200100, 133120,
        // 157286), which is 200100.
        int newLen = biggest( m_length + numBytes, m_data.length + 2*1024, (int)(m_data.length * 1.2));
        byte[] newdata = new byte[ newLen];
        System.arraycopy( m_data, 0, newdata, 0, m_data.length);
        m_data = newdata;
        S.log( "The " + m_name + " buffer has grown to " + newLen + " bytes");
    }

    //---------------------------------------------------------------------------------------------
    public synchronized void put( byte[] data, int bytes) {
        if ( bytes + m_length > m_data.length)
            grow( bytes);
        System.arraycopy( data, 0, m_data, m_length, bytes);
        m_length += bytes;
        // This wakes a dispatcher blocked in wait2 on this object.
        notifyAll();
    }

    //---------------------------------------------------------------------------------------------
    // Get rid of numBytes at the beginning of the m_data array
    public synchronized void shift( int numBytes) {
        if ( numBytes == 0)
            return;
        // numBytes must not exceed m_length, or the copy length goes negative and throws.
        System.arraycopy( m_data, numBytes, m_data, 0, m_length - numBytes);
        m_length -= numBytes;
    }

    //---------------------------------------------------------------------------------------------
    public synchronized byte[] getUpTo( int max) {
        int bytes = (m_length < max ) ? m_length : max;
        byte[] data = new byte[bytes];
        getAny( data);
        return data;
    }

    //---------------------------------------------------------------------------------------------
    // If the caller passes 'data' with l length, then we copy the min(m_length, l)
    // Shift the buffer after copying
    // return the number of copied bytes
    public synchronized int getAny( byte[] data) {
        int bytes = m_length < data.length ? m_length : data.length;

        for( int i = 0; i < bytes; i++) {
            data[i] = m_data[i];
        }
        // Bytes handed out are removed, so repeated calls consume the buffer from the front.
        shift( bytes);
        return bytes;
    }

    //---------------------------------------------------------------------------------------------
    public boolean wait2() { 
        try {
            wait();
        } 
        catch (InterruptedException e) {
            java.lang.Thread.currentThread().interrupt();
            return false;
        }
        return true;
    }
}
