/*
 * Sends FIX messages, applet messages or raw strings over a socket and can keep trying to connect
 * in the background. Every send path encodes its message to a string and ends in the synchronized
 * sendMessage(String), which drops messages while disconnected. connectAndRetry starts one
 * background thread that waits once, then tries connect under this object's lock every retryPause
 * ms until connected or interrupted.
 */
package renretec;

import java.io.IOException;
import java.net.Socket;

import jconnection.ConnectionWithListener;

import jfix.FixSendable;

import jutils.JTSThread;
import jutils.S;

public class FixConnection extends ConnectionWithListener {
	private Thread m_thread;

    public FixConnection(Socket sock) throws IOException {
        super( sock );
    }

	public FixConnection(String host, int port, int timeoutMS) {
		super( 0, host, port, false);
	    // A timeout of 0 keeps the inherited connect timeout.
	    if (timeoutMS != 0) {
	        m_connectTimeout = timeoutMS;
	    }
	}
	
	public void sendMessage( FixSendable req) {
		// Encodes using getSeqNum() at the time of the call.
		String encoded = req.encode( getSeqNum() );
		this.sendMessage( encoded);
	}
    
    public void sendMessage( AppletMsg msg) {
        sendMessage( msg.getMsg() );
    }
    
    // write the message to the socket as is
    public synchronized void sendMessage(String msg) {
        // Messages sent while disconnected are logged and lost, not queued.
        if ( !connected() ) {
            S.err( "Can't send message, not connected to " + shortName() );
            return;
        }

        try {
            // getBytes uses the platform default charset.
            writeToSocket( msg.getBytes() );
        }
        catch (IOException e) {
            S.err( "Can't send message - " + e);
        }
    }

	public synchronized void connectAndRetry( final int initialPause, final int retryPause) {
		// Only one retry thread runs at a time; calls while m_thread is set do nothing.
		if ( m_thread == null) {
			m_thread = new JTSThread( "ConnectAndRetry") {
			    public void run() {
			        if (initialPause > 0) {
			            S.sleep( initialPause);
			        }
			        connectUntilConnected( retryPause);
			    }
			};
			m_thread.start();
		}
	}

	private void connectUntilConnected(int retryPause) {
        boolean first = true;
        while (! Thread.interrupted() ) {
            // Checking and connecting hold this object's lock, so an attempt never overlaps the
            // synchronized send or connectAndRetry.
            synchronized (this) {
                if ( !connected()) {
                    try {
	                    if ( !first) {
	                        S.err( "Retrying connection to " + shortName() );
	                    }
	                    connect();
	                    // After a successful connect the thread interrupts itself and clears
	                    // m_thread, so the sleep below ends the loop and a later connectAndRetry
	                    // can start a new thread.
	                    m_thread.interrupt();
	                    m_thread = null;
                    }
	                catch (Exception e) {
	                    S.err( "Couldn't connect to " + shortName() + " - " + e);
	                }
                }
            }
            if ( !S.sleep( retryPause)) { return; }  //  interrupted; don't retry
            first = false;
        }
    }
}
