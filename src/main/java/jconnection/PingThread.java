/*
 * Calls ping on the connection after each sleep2 of m_sleepTime, until the thread is interrupted
 * or sleep2 returns false.
 */
package jconnection;

import jutils.JTSThread;
import jutils.S;

public class PingThread extends JTSThread {
  private Connection m_connection;
  private int m_sleepTime;

  public PingThread( Connection connection, int sleepTime, String name) {
    super( name);

    m_connection = connection;
    m_sleepTime = sleepTime;
  }

  public void run() {
    S.log( "Starting");

    while (!isInterrupted() && sleep2( m_sleepTime)) {
      m_connection.ping();
    }

    S.log( "Terminating");
  }
}
