/*
 * Adds a receive path to Connection. On connect, the onConnected hook starts a Listener thread
 * with a fresh Data buffer, and a Dispatcher passed to startDispatching is started as the
 * consumer. On disconnect both threads are interrupted and the buffer reference is dropped. Each
 * new connection therefore gets a new buffer, and any dispatcher must be built again from
 * socketData(). Start and stop of the listener and dispatcher are guarded by this object's lock.
 */
package jconnection;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

/**
 * ConnectionWithListener is a utility class for socket connections with data listening/dispatching
 *
 */

public class ConnectionWithListener extends Connection {
	// constants
	private static final int INITIAL_SOCKET_BUFFER_SIZE = 128 * 1024; // 128 KB 

	// data members
	private Listener m_listenerThread;
	private Data     m_socketData;
	protected Dispatcher m_dispatcher;
	/**
	 * Last time socketDataReceived ran, and whether a ping has gone out since; socketDataReceived
	 * clears the flag.
	 */
	protected long   m_lastMsgTimeStamp;
	protected boolean m_sentPing;

    //---------------------------------------------------------------------------------------------
    public Data socketData()	{ return m_socketData; }

	//---------------------------------------------------------------------------------------------
    public ConnectionWithListener() {
		super();
	}

	//---------------------------------------------------------------------------------------------
	public ConnectionWithListener( int localPort, String remoteHost, int remotePort, boolean useSsl) {
	    super( localPort, remoteHost, remotePort, useSsl);
	}

	//---------------------------------------------------------------------------------------------
	public ConnectionWithListener( Socket socket) throws IOException {
		super( socket);
	}

	//---------------------------------------------------------------------------------------------
	public void setPipe( OutputStream pipe) { 
		// Works only while a listener thread exists, that is between startListening and
		// stopListening.
		m_listenerThread.pipe( pipe);
	}

	//---------------------------------------------------------------------------------------------
	synchronized public void onConnected() {
		startListening();
	}

	//---------------------------------------------------------------------------------------------
	synchronized public void onDisconnected(int disconnectStatus) {
		// Passes false, so the dispatcher is interrupted but not waited for while the lock is
		// held.
		stopDispatching( false);
		stopListening();
	}

	//---------------------------------------------------------------------------------------------
	synchronized public void startListening() {
		startListening( null);
	}

	//---------------------------------------------------------------------------------------------
	synchronized public void startListening( OutputStream pipe) {
		// returns if already listening
		if( m_listenerThread != null) {
			// A second start leaves the running listener, its buffer and its pipe unchanged.
			return;
		}

		// create socket data buffer
		m_socketData = new Data( "Socket data", INITIAL_SOCKET_BUFFER_SIZE);

		// create listener thread
		m_listenerThread = new Listener( this);
		m_listenerThread.pipe( pipe);

		// start listener thread
		m_listenerThread.start();
	}

	//---------------------------------------------------------------------------------------------
	synchronized public void stopListening() {
		if( m_listenerThread == null) {
			return;
		}
		m_listenerThread.interrupt();
		m_listenerThread = null;
		// Dropping the buffer means socketData() returns null until listening starts again.
		m_socketData = null;
	}

	//---------------------------------------------------------------------------------------------
	synchronized public void startDispatching( Dispatcher dispatcher) {
		// stop current dispatcher, if any
		stopDispatching( false);

		// start new dispatcher
		m_dispatcher = dispatcher;
		// The previous dispatcher is interrupted but not joined before the new one starts.
		m_dispatcher.start();
	}

	//---------------------------------------------------------------------------------------------
	synchronized public void stopDispatching(boolean join) {
		if( m_dispatcher == null) {
			return;
		}
		m_dispatcher.interrupt();
		if (join )
			m_dispatcher.join2();
		m_dispatcher = null;
	}

	//----------------------------------------------------------------------------------------------
	public void closedSocket() {
		disconnect(DISCONNECT_ON_BROKEN_SOCKET);
	}
    //----------------------------------------------------------------------------------------------
	public void socketDataReceived() {
	    m_lastMsgTimeStamp = System.currentTimeMillis();
	    m_sentPing = false;
	}

}
