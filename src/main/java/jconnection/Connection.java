/*
 * Owns one socket to a remote peer, opened outward by connect, taken from a listening port by
 * accept, or passed to the constructor. Each path ends in socketConnectedPrim, which fetches the
 * streams, marks the object connected and calls the onConnected hook. disconnect closes the
 * streams and socket and records the reason, calling onDisconnected under the object's lock and
 * onDisconnectedUnsynced on a new thread. Writes are serialized on the same lock and can be paced
 * per time slice. calculateReconnectionTime spaces reconnect attempts with a growing randomized
 * backoff measured from the disconnect time.
 */
package jconnection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.security.cert.X509Certificate;
import java.util.Random;

import javax.net.SocketFactory;
import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import jutils.JTSThread;
import jutils.S;

/**
 * Utility class for socket connections
 * 
 *
 */

public class Connection {
	// random number generator
	private static final Random m_generator = new Random(System.currentTimeMillis());
	/**
	 * Upper bound for setSocketBufferSizes: requests of this size or more are ignored.
	 */
	public  static final int MAX_SOCKET_BUFFER_SIZE = 5 * 1024 * 1024; // 5 MB 

	// disconnect status constants
	public static final int DISCONNECT_NO_DISCONNECT_STATUS    = 0;
	/**
	 * Reasons passed to disconnect, kept in m_disconnectStatus and handed to both disconnect
	 * hooks; socketConnectedPrim resets the status to DISCONNECT_NO_DISCONNECT_STATUS.
	 */
	public static final int DISCONNECT_ON_BROKEN_SOCKET        = 1;
	public static final int DISCONNECT_ON_CONNECTION_FAILURE   = 2;
	public static final int DISCONNECT_ON_INACTIVITY           = 3;
	public static final int DISCONNECT_ON_EXIT_SESSION         = 4;
	public static final int DISCONNECT_NATIVE_CONNECTION_RESTORED = 5;
	
	public static final int DISCONNECT_AUTHORIZATION_FAILED = 7;
	public static final int DISCONNECT_ON_REDIRECTION = 8;
	public static final int DISCONNECT_BY_DESIGN = 9;
	public static final int DISCONNECT_NO_WORKSPACE = 10;
	public static final int NO_AUTH_RESPONSE = 11;
	public static final int NO_PING_RESPONSE = 12;
	

	protected String m_remoteHost;
	protected int    m_remotePort;
	protected int    m_localPort;
	protected boolean m_useSsl;
	/**
	 * Milliseconds; zero means connect with no timeout, which is also the only case where a plain
	 * socket binds a non-zero local port.
	 */
	protected int    m_connectTimeout;
	protected int    m_disconnectStatus = DISCONNECT_NO_DISCONNECT_STATUS;
	
	private boolean   m_connected;
	private Socket    m_socket;
	private InputStream m_inputStream;
	private OutputStream     m_outputStream;
	private PingThread m_pingThread;
	private X509Certificate m_certificate;
	/**
	 * Pacing settings for writeToSocket: at most m_maxMsgsPerSlice writes per m_timeSlice
	 * milliseconds, and an m_timeSlice of zero or less turns pacing off.
	 */
	protected long m_timeSlice;
	protected int m_maxMsgsPerSlice;
	/**
	 * Write counter and start time of the current pacing slice.
	 */
	private int m_msgsSentThisSlice;
	private long m_sliceBegin;
	
	//-----------------------------------------------------------------------------------------
	private static final int INCREMENT = 5 * 1000;
	/**
	 * Backoff state for calculateReconnectionTime: the random spread m_range grows by INCREMENT
	 * per attempt up to MAX_RANGE, while m_base adds up the earlier ranges.
	 */
	private static final int MAX_RANGE = 20 * 1000;
	private int m_base;
	private int m_range = INCREMENT;
	/**
	 * Set by disconnect, or by the first calculateReconnectionTime after a reset, and cleared on
	 * each successful connection.
	 */
	private long m_disconnectTime;
	private long m_nextConnectTime;
	private int m_seqNum;

	//-----------------------------------------------------------------------
	public synchronized int getSeqNum() {
		// Pre-increment, so after setSeqNum(10) the next call returns 11; synchronized so two
		// threads cannot read the same increment.
		return ++m_seqNum;
	}

	//-----------------------------------------------------------------------
	public synchronized void setSeqNum(int v ) {
		m_seqNum = v;
	}


	//---------------------------------------------------------------------------------------------
	public      int    localPort()     { return m_localPort; }
	public      String remoteHost()    { return m_remoteHost; }
	public      int    remotePort()    { return m_remotePort; }
	public      InputStream  inputStream()  { return m_inputStream; }
	public      OutputStream outputStream() { return m_outputStream; }
	public      boolean connected()     { return m_connected; }
	public      boolean useSsl()        { return m_useSsl; }
	public      X509Certificate certificate()   { return m_certificate; }
	public      Socket socket()	    { return m_socket; }
	public 	    int disconnectStatus()  { return m_disconnectStatus; }
	public      PingThread pingThread() { return m_pingThread; }

	public  void setEncryptConnection( boolean v) { m_useSsl = v; }
	public  void remoteHost( String v)           { m_remoteHost = v; }
	public  void remotePort( int v)              { m_remotePort = v; }
	public  void useSsl( boolean v)              { m_useSsl = v; }
	public  void certificate( X509Certificate v) { m_certificate = v; }

	/**
	 * Empty hooks for subclasses: the synchronized ones run while this object's lock is held, and
	 * each unsynced one runs after its partner without the lock.
	 */
	public synchronized void onConnected() { }  
	public          void onConnectedUnsynced() { }// called after onConnected, without synchronization
	public synchronized void onDisconnected(int disconnectStatus) { 
	}// called while synchronized 
	public          void onDisconnectedUnsynced(int disconnectStatus) { } // called after onDisconnected, without synchronization
	public synchronized void ping() {}


	//-----------------------------------------------
	Connection() {
	}

	//---------------------------------------------------------------------------------------------
	public Connection( int localPort, String remoteHost, int remotePort, boolean useSsl) {
		m_localPort  =  localPort;
		m_remoteHost =  remoteHost;
		m_remotePort =  remotePort;
		m_useSsl     =  useSsl;
	}

	//---------------------------------------------------------------------------------------------
	public Connection( Socket socket) throws IOException {
		m_socket = socket;
		m_localPort = m_socket.getLocalPort();
		// A socket that is not connected has no address, hence the fallback text.
		m_remoteHost = m_socket.getInetAddress() != null ? m_socket.getInetAddress().getHostAddress() : "unknown";
		m_remotePort = m_socket.getPort();
		// Both connected hooks run during construction.
		socketConnectedPrim( "Connection accepted");
		onConnectedUnsynced();
	}

	//---------------------------------------------------------------------------------------------
	final public void connect( int timeout) throws UnknownHostException, IOException {
		// set the connect timeout, then connect
		m_connectTimeout = timeout;
		connect();
	}

	final public void connect() throws UnknownHostException, IOException {
		synchronized( this ) {
			// see if already connected
			if (m_connected) {
				S.err("Can't connect, already connected");
				// Returning here also skips onConnectedUnsynced, so an already open connection
				// fires no second notification.
				return;
			}

			// log connection attempt
			S.log("Connecting");
			if( m_useSsl) {
				S.log("  useSsl=" + m_useSsl);
			}
			if( m_connectTimeout != 0) {
				S.log("  timeout=" + m_connectTimeout);
			}
			S.log("  host=" + m_remoteHost);
			S.log("  port=" + m_remotePort);

			// connect
			if( m_useSsl){ // use ssl 
				SocketFactory sf = SSLSocketFactory.getDefault();
				// With SSL a non-zero local port takes precedence and the timeout is ignored;
				// without SSL the timeout takes precedence over the local port.
				if( m_localPort != 0){
					m_socket = sf.createSocket( m_remoteHost, m_remotePort, 
						InetAddress.getLocalHost(), m_localPort); 
				}
				else if( m_connectTimeout != 0) {
					// connect with timeout, then layer SSL over the connected socket
					Socket socket = new Socket();
					socket.connect( new InetSocketAddress( m_remoteHost, m_remotePort), m_connectTimeout);
					// The final true makes closing the SSL socket also close the plain socket
					// beneath it.
					m_socket = ((SSLSocketFactory)sf).createSocket( socket, m_remoteHost, m_remotePort, true);
				}
				else{
					m_socket = sf.createSocket( m_remoteHost, m_remotePort);
				}
				
				// the handshake then checks that the server's certificate names m_remoteHost
				SSLParameters params = ((SSLSocket)m_socket).getSSLParameters();
				params.setEndpointIdentificationAlgorithm( "HTTPS");
				((SSLSocket)m_socket).setSSLParameters( params);
				((SSLSocket)m_socket).addHandshakeCompletedListener(
					new HandshakeCompletedListener() {
						public void handshakeCompleted(HandshakeCompletedEvent event) {
							try {
								// Keeps the first certificate of the peer chain; if the peer is
								// unverified the exception is swallowed and the previous value
								// stays.
								Connection.this.certificate( (X509Certificate) event.getPeerCertificates()[0]);
							} catch (SSLPeerUnverifiedException e) {}
						}
					}
				);
            }
			else if( m_connectTimeout != 0) {
				//connected with timeout
				m_socket = new Socket();
				m_socket.connect( new InetSocketAddress( m_remoteHost, m_remotePort), m_connectTimeout);
			}
			else{
				if( m_localPort != 0) {
					m_socket = new Socket( m_remoteHost, m_remotePort,
						InetAddress.getLocalHost(), m_localPort);
				}
				else {
					m_socket = new Socket( m_remoteHost, m_remotePort);
				}
			}
			
			socketConnectedPrim( "Connected");
		}

		// Runs after the synchronized block ends, so this hook executes without holding this
		// object's monitor.
		onConnectedUnsynced();
	}

	//---------------------------------------------------------------------------------------------
	private void socketConnectedPrim( String message) throws IOException {
		// get socket information and log connection
		m_socket.setSoTimeout( 0);
		S.log( message + " to " + shortName() + " on local port " + localPort());

		// Get data streams
		m_inputStream = m_socket.getInputStream();
		m_outputStream = m_socket.getOutputStream();

		// set connected
		m_connected = true;
		// Clears any earlier disconnect reason; with the backoff reset below, the next disconnect
		// starts from the shortest delay.
		m_disconnectStatus = DISCONNECT_NO_DISCONNECT_STATUS;
		clearReconnectionTime();	// socket is connected, no need to reconnect

		// When reached from connect or disconnect paths this runs while the lock is held.
		onConnected();
	}

	//---------------------------------------------------------------------------------------------
	public final void disconnect( final int disconnectStatus) {
		synchronized( this) {
			// Already disconnected, or an interrupted caller: nothing is closed and no hook runs,
			// so only the first of repeated calls does the work.
			if( !m_connected || Thread.currentThread().isInterrupted() ) {
				return;
			}
			S.log("Disconnecting");
			// record the disconnect time
			m_disconnectTime = now();
			// This timestamp is the origin from which calculateReconnectionTime schedules the next
			// attempt.
			S.log( "  m_disconnectTime " + m_disconnectTime);
			// stop pinging
			stopPinging();
			// close input stream
			try {
				// Each close is tried on its own, so a failure in one still lets the others run
				// and the fields be cleared.
				m_inputStream.close(); }
			catch( Exception e) { 
				S.err("Error closing input stream - " + e); }
			m_inputStream = null;

			// close output stream
			try {
				m_outputStream.close(); }
			catch( Exception e) { 
				S.err("Error closing output stream - " + e); 
			}
			m_outputStream = null;

			// close socket
			try {
				m_socket.close(); 
			}
			catch( Exception e) { 
				S.err("Error closing socket - " + e); 
			}
			m_socket = null;

			// set not connected
			m_connected = false;
			m_disconnectStatus = disconnectStatus;
			// Subclass cleanup runs while the lock is still held, before observers are notified.
			onDisconnected( disconnectStatus);
		}

		// notify observers of disconnection
		new JTSThread( "JTS-onDisconnected") {
		    public void run() {
		        // A separate thread delivers this notification after the lock is released, so the
		        // caller of disconnect does not wait for observers.
		        onDisconnectedUnsynced( disconnectStatus);
		    }
		}.start();
	}

	//---------------------------------------------------------------------------------------------
	synchronized public void startPinging( int sleepTime, String name) {
		// Needs an open connection and allows one ping thread at a time; a second call while one
		// runs is refused with an error.
		if( !m_connected) {
			S.err( "Can't start pinging, not connected");
			return;
		}

		if( m_pingThread != null) {
			S.err( "Can't start pinging, already pinging");
			return;
		}

		m_pingThread = new PingThread( this, sleepTime, name);

		S.log( "start ping with " + sleepTime + " for: " + m_pingThread.getName() );
		m_pingThread.start();
	}

	//---------------------------------------------------------------------------------------------
	synchronized public void stopPinging() {
		if( m_pingThread == null) {
			return;
		}

		// Only interrupts the thread and drops the reference; it does not wait for the thread to
		// end.
		m_pingThread.interrupt();
		m_pingThread = null;
	}

	//---------------------------------------------------------------------------------------------
	public int getReceiveBufferSize() {
		// Logs and reports 0 when the socket is null or the query fails.
		try {
			return m_socket.getReceiveBufferSize();
		} 
		catch( Exception e) { 
			S.err("Error getting receive buffer size - " + e); 
		}
		return 0;
	}

	//---------------------------------------------------------------------------------------------
	public int getSendBufferSize() {
		try {
			return m_socket.getSendBufferSize();
		} 
		catch( Exception e) { 
			S.err("Error getting send buffer size - " + e); 
		}
		return 0;
	}

	//---------------------------------------------------------------------------------------------
	public void setSocketBufferSizes(int sizes) throws SocketException{
		// Only grows buffers, and only for sizes below MAX_SOCKET_BUFFER_SIZE; a failed size query
		// reads as 0, so the setter is tried anyway. Example: a 64 KB receive buffer is enlarged
		// by a request for 128 KB, while a request for 8 MB does nothing.
		if ( sizes < MAX_SOCKET_BUFFER_SIZE) {
			if ( getReceiveBufferSize() < sizes )
				m_socket.setReceiveBufferSize( sizes);
			if (getSendBufferSize() < sizes )
				m_socket.setSendBufferSize( sizes);
		}
	}

	//---------------------------------------------------------------------------------------------
	synchronized public void writeToSocket( byte[] bytes) throws IOException {
		writeToSocket(bytes, 0, bytes.length);
	}

	//---------------------------------------------------------------------------------------------
	synchronized public void writeToSocket( byte[] bytes, int offset, int length) throws IOException {
		// Writing while disconnected logs and drops the bytes without throwing.
		if( !m_connected) {
			S.err( "Can't write to socket, not connected.");	
			return;
		}
		// see if pacing message
		if( m_timeSlice > 0) {
			long now = System.currentTimeMillis();

			// A slice older than m_timeSlice starts a new one. Example: with 1000 ms slices and 50
			// messages, the 51st write at 400 ms into the slice sleeps the remaining 600 ms, then
			// opens a new slice with the counter at zero.
			if( now - m_sliceBegin > m_timeSlice) {
				m_sliceBegin = now;
				m_msgsSentThisSlice = 0;
			}
			else if( m_msgsSentThisSlice >= m_maxMsgsPerSlice) {
				long sleepTime = m_timeSlice - (now - m_sliceBegin);
				S.err( "Warning: pacing exceeded, pausing for " + sleepTime + " ms");
				// The sleep happens while the lock is held, so other writers block until it ends.
				S.sleep(sleepTime);
				m_sliceBegin = System.currentTimeMillis();
				m_msgsSentThisSlice = 0;
			}
		}

		// write bytes to socket
		m_outputStream.write( bytes, offset, length);

		// inc pacing counter
		m_msgsSentThisSlice++;
	}

	//---------------------------------------------------------------------------------------------
	public void accept() throws IOException {
		// get a server socket
		S.log("Listening on port " + m_localPort);
		ServerSocket serverSocket = new ServerSocket( m_localPort);

		// wait for connection
		m_socket = serverSocket.accept();
		// Accepts a single peer and closes the listening socket, so a later accept opens a new
		// one.
		serverSocket.close();
		socketConnectedPrim( "Connection accepted");
		onConnectedUnsynced();
	}

	//---------------------------------------------------------------------------------------------
	private static long now() {
		return System.currentTimeMillis();
	}

	//---------------------------------------------------------------------------------------------
	//is invoked every time that successfully connected
	private void clearReconnectionTime() {
		// reset reconnection parameters
		m_base = 0;
		m_nextConnectTime = 0;
		m_range = INCREMENT;
		m_disconnectTime = 0;
	}

	//---------------------------------------------------------------------------------------------
	public long calculateReconnectionTime() {
		// Example with disconnect at time D: the first call picks D + 2000 + random(0..4999),
		// leaving base 5000 and range 10000. The second picks D + 7000 + random(0..9999), leaving
		// base 15000 and range 15000. The third picks D + 17000 + random(0..14999), leaving base
		// 30000 and range 20000. Later calls keep the range at 20000 while the base grows by 20000
		// each time. The returned pause is never below 2000 ms.
		long now = now();

		// there is no exact disconnecttime yet
		if( m_disconnectTime == 0)
		{
			// set disconnect time
			m_disconnectTime = now;
			S.log( "setting disconnect time to " + m_disconnectTime);
		}

		// calculate reconnect time
		int random = m_generator.nextInt( m_range);
		m_nextConnectTime = m_disconnectTime + 2000 + m_base + random;
		m_base += m_range;
		if( m_range < MAX_RANGE)
			m_range += INCREMENT;
		S.log(  "now=" + now +
				"  disconnectTime=" + m_disconnectTime + 
				"  base=" + m_base +
				"  range = " + m_range +
				" random: " + random +
				" m_nextConnectTime: " + m_nextConnectTime
				);           

		long pauseTime = m_nextConnectTime - now;
		if( pauseTime < 2000)
			pauseTime = 2000; // this is at least 2 seconds = 2000 ms

		return pauseTime;
	}
	//---------------------------------------------------------------------------------------------
	public int reconnectWaitingTime() {
		// Time left until the attempt scheduled by calculateReconnectionTime, clamped to 0; it is
		// also 0 after a successful connection, which clears m_nextConnectTime.
		int sleepTime = (int) (m_nextConnectTime - now()); 
		return sleepTime > 0 ? sleepTime : 0; 
	}
	//---------------------------------------------------------------------------------------------
	public String shortName() {
		return m_remoteHost + ":" + m_remotePort;
	}

	//---------------------------------------------------------------------------------------------
	public String toString() {
		 // Includes the socket description only while a socket is held.
		 String result = S.classSimpleName( getClass()) + " " + hashCode();
		 if ( socket() != null)
			 result += ": " + socket();
		 return result;
	}

	//---------------------------------------------------------------------------------------------
	// fails fatally if the caller holds the lock on this connection
	public void dieIfSynced() {
		if( Thread.holdsLock( this) )
			S.fatalError( "Should not be synced");
	}


}
