/*
 * Times intervals in milliseconds. Instances are recycled through a shared FIFO sized 1000, so an
 * instance may be reused by another start once it has been stopped.
 */
package jutils;

public class Stopwatch {
  private static final int FIFO_SIZE = 1000;
  private static FIFO m_fifo = new FIFO(FIFO_SIZE);

  private long m_clock;
  
  private Stopwatch() {}
  
  public static Stopwatch start() {
    Stopwatch ret = (Stopwatch)m_fifo.pop();
    if (ret == null) {
      ret = new Stopwatch(); 
    }
    ret.m_clock = System.currentTimeMillis();
    return ret;
  }
  
  public long stop() {
    try {
      return (System.currentTimeMillis()-m_clock);
    } finally {
      m_fifo.push(this);
    }
  }
}
