/*
 * Copies raw bytes from a connection's input stream into its shared socket Data buffer on a
 * separate thread. The constructor reads the connection's Data and stream once. run sizes a read
 * buffer from the receive buffer size, then loops reading chunks. Each chunk goes to an optional
 * pipe and then into the Data, after the connection is notified. The loop ends on interrupt, on
 * end of stream (reported through closedSocket) or on a read error (reported through disconnect).
 */
package jconnection;

import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.SocketException;

import jutils.JTSThread;
import jutils.S;

/** reads from socket inputstream and passes the data on */
public class Listener extends JTSThread {
  /**
   * Upper bound on the read buffer, so a receive buffer size of, say, 262144 still yields a
   * 65536-byte array.
   */
  private static final int MAX_BUFFER_SIZE = 65536;
                                       
  private ConnectionWithListener      m_connection;
  private InputStream                 m_inputStream;
  private Data                        m_socketData;
  private OutputStream                m_pipe;
  
  /** this receives everything that has been read from the socket, you can pipe it
      into a file, etc */
  public void pipe( OutputStream pipe) {
    // A write failure in run sets this back to null, so a failing pipe is not tried again.
    m_pipe = pipe;
  }

  public Listener( ConnectionWithListener connection) {
    super( "JTS-Listener");
    
    m_connection = connection;
    m_socketData = connection.socketData();
    m_inputStream = connection.inputStream();
  }
  
  public void run() {
    try {
      int len = 0;
      S.log( "Starting");

      int bufSize = m_connection.getReceiveBufferSize();
      S.log(
        "Initial listener buffer size is " + bufSize);

      if (bufSize > MAX_BUFFER_SIZE) {
        S.log( "Capping listener buffer size at " + MAX_BUFFER_SIZE);
        bufSize = MAX_BUFFER_SIZE;
      }

      // A zero receive buffer size is treated as a closed connection; reading into an empty array
      // would return 0 at once on every pass.
      if (bufSize == 0) {
        S.err( "Connection is already closed");
        S.err( "Terminating");
        return;
      }

      byte[] buf = new byte[ bufSize];

      for (;;) {
        if (isInterrupted())
          break;
  
        try {
          len = m_inputStream.read( buf);
  
          // -1 marks end of stream, meaning the peer closed it, so the connection is told through
          // closedSocket rather than disconnect.
          if (len < 0) {
            S.log( "Socket was closed by peer");
            m_connection.closedSocket();
            break;
          }
        }
        catch (InterruptedIOException ex) {
          S.log( "Interrupted");
          break;
        }
        catch (SocketException ex) {
          S.err( new StringBuffer( "Error reading from socket ").
                 append( m_connection.shortName()).append( " - ").append( ex).
                 toString() );
          m_connection.disconnect(Connection.DISCONNECT_ON_BROKEN_SOCKET);
          break;
        }
        catch (Exception ex) {
          S.err( new StringBuffer( "Error reading from socket ").
                 append( m_connection.shortName()).toString(), ex);
          m_connection.disconnect(Connection.DISCONNECT_ON_BROKEN_SOCKET);
          break;
        }
  
        // The pipe gets exactly the bytes just read, before they reach the Data buffer; a pipe
        // error is logged and reading goes on.
        if (m_pipe != null) {
          try {
            m_pipe.write( buf, 0, len);
            m_pipe.flush();
          }
          catch (Exception e) {
            S.err( new StringBuffer( "Error writing to pipe - ").
                   append( e).toString() );
            m_pipe = null;
          }
        }

        // socketDataReceived is called before the bytes are added, and only when there is a Data
        // buffer to fill.
        if (m_socketData != null) {
          // Don't call if we aren't processing the data
          m_connection.socketDataReceived();

          m_socketData.put( buf, len);
        }
      }
    }
    catch ( Exception e) {
      S.err( "Error", e);
    }

    S.log( "Terminating");
  }
}
