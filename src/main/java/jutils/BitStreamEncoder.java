/*
 * Values are written most-significant bit first into a byte that fills from bit 7 down to bit 0.
 * Each full byte is stored in a list. Until done() is called, a partially filled byte is kept only
 * in currentByte_ and is absent from numBytes() and getBytes(). numBits() counts every bit added,
 * including any in the partial byte.
 */
package jutils;

import java.util.ArrayList;

/** packs values into a stream of bytes, bit by bit, starting with the msb of each value.
 *  nosBits() gives the total number of bits as 2 bytes.
 */
public class BitStreamEncoder { 
    private ArrayList m_list = new ArrayList();
    private byte    currentByte_;    // collect bits here
    /**
     * After a byte is flushed, bitPos_ is reset to 7 and currentByte_ to 0.
     */
    private int bitPos_ = 7;         // place next bit here
    private int nBits_;
    
    public int numBits() {
        return nBits_;
    }
    
    public int numBytes() {
        return m_list.size();
    }
    
    /**
     * This keeps only the low 16 bits of the count. For example, 300 bits gives the bytes 0x01 and
     * 0x2C.
     */
    public byte[] nosBits() {
        byte highByte = (byte)(nBits_ >> 8);
        byte lowByte = (byte)(nBits_ & 0xff);
        return new byte[] { highByte, lowByte };
    }
        
    /**
     * Only the low `bits` bits of val are used. For example, add(5, 3) on a fresh encoder sets
     * bits 7 and 5, leaving currentByte_ at 10100000 with bitPos_ at 4 and nothing flushed yet.
     */
    public void add(int val, int bits) {
        boolean set;    
        for (int i=bits-1; i>=0; i--) {
           set = (val & (1<<i) ) != 0;
           
           if (set) {
               currentByte_ |= (1<<bitPos_);
           }
           
           bitPos_--;
           if (bitPos_ == -1) {
               m_list.add(new Byte(currentByte_));
               bitPos_ = 7;
               currentByte_ = 0;
           }
        }
        nBits_ += bits;
    }
    
    /**
     * The partial byte is stored with its unused low bits left as zero. When bitPos_ is 7 there
     * are no pending bits, so nothing is added.
     */
    public void done() {
        if (bitPos_ < 7) {
            m_list.add(new Byte(currentByte_));
        }
    }
    public void show()  {
       boolean set;
       for (int byteIndex=0; byteIndex < m_list.size(); byteIndex++) {
           Byte b = (Byte)m_list.get(byteIndex);
           for (int i=7; i>=0; i--) {
               set = (b.byteValue() & (1<<i) ) > 0;
               System.out.print( set ? 1 : 0);
           }
           System.out.print(" ");
       }
    }
    
    public byte[] getBytes() {
        byte[] ar = new byte[m_list.size()];
        for (int i=0; i<m_list.size();i++) {
            ar[i] = ((Byte)m_list.get(i)).byteValue();
        }
        return ar;
    }
}
