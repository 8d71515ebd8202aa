package hmds;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;

import jconnection.FixDispatcher;

import jfix.FixSendable;
import jfix.MapIntToString;

import jutils.ArString;
import jutils.S;

import renretec.FixConnection;
import renretec.FixReqTicks;
import renretec.FixSecDef;
import renretec.FixUnderlyings;

/**
 * STAND-IN for hmds, the market-data server, which can't be had here. It is not the real server:
 * it serves the contracts of a data file, one a line ("underlying,conid,local symbol,expiry,strike,
 * right"; '#' starts a comment), over the FIX 4.1 socket protocol that HmdsConnection speaks.
 * It answers the logon (35=A), then sends a test request (35=1) and logs the heartbeat that comes
 * back; on the "*" subscription it sends the contract count of every underlying (6040=47); when
 * the file changes it reads it again and sends the counts that changed (0 for an underlying that
 * is gone); on an underlying's subscription it sends a security definition (6040=49) per contract
 * of it, and on a desubscription stops sending for it.
 *
 * usage: java -cp target/classes hmds.HmdsStandIn port datafile
 */
public class HmdsStandIn {
	private static final int FILE_POLL_MS = 200;

	private final File m_file;
	private final ServerSocket m_serverSocket;
	private final List m_clients = new ArrayList(); // of Client
	private Map m_contracts = new TreeMap(); // underlying -> List of FixSecDef
	private long m_fileStamp;
	private int m_heartbeats;

	public int heartbeats() { return m_heartbeats; }

	public static void main(String[] args) throws IOException {
		if ( args.length != 2) {
			System.err.println( "usage: HmdsStandIn <port> <data file>");
			System.exit( 1);
		}
		new HmdsStandIn( Integer.parseInt( args[0]), new File( args[1]) );
	}

	/** listens on the port at once and serves until stop() */
	public HmdsStandIn(int port, File file) throws IOException {
		m_file = file;
		readFile();
		m_serverSocket = new ServerSocket( port);
		S.err( "hmds stand-in listening on port " + port + ", data " + file);
		new Thread( "HmdsStandIn-accept") {
			public void run() {
				acceptClients();
			}
		}.start();
		new Thread( "HmdsStandIn-file") {
			public void run() {
				while ( !m_serverSocket.isClosed() && S.sleep( FILE_POLL_MS) ) {
					checkFile();
				}
			}
		}.start();
	}

	/** closes the server socket and every client connection */
	public synchronized void stop() throws IOException {
		m_serverSocket.close();
		for ( Iterator iter = m_clients.iterator(); iter.hasNext(); ) {
			((Client) iter.next()).m_connection.disconnect( 0);
		}
		m_clients.clear();
	}

	private void acceptClients() {
		try {
			while ( true) {
				Socket socket = m_serverSocket.accept();
				FixConnection connection = new FixConnection( socket);
				Client client = new Client( connection);
				synchronized ( this) {
					m_clients.add( client);
				}
				connection.startDispatching( client);
			}
		}
		catch (IOException e) {
			S.log( "hmds stand-in stopped accepting - " + e);
		}
	}

	private synchronized void checkFile() {
		if ( m_file.lastModified() + m_file.length() == m_fileStamp) {
			return;
		}
		Map oldContracts = m_contracts;
		try {
			readFile();
		}
		catch (IOException e) {
			S.err( "hmds stand-in can't read " + m_file + " - " + e);
			return;
		}
		Set symbols = new HashSet( oldContracts.keySet() );
		symbols.addAll( m_contracts.keySet() );
		ArString unders = new ArString();
		ArString nums = new ArString();
		for ( Iterator iter = symbols.iterator(); iter.hasNext(); ) {
			String symbol = (String) iter.next();
			int count = count( m_contracts, symbol);
			if ( count != count( oldContracts, symbol) ) {
				unders.add( symbol);
				nums.add( String.valueOf( count) );
			}
		}
		for ( Iterator iter = m_clients.iterator(); iter.hasNext(); ) {
			Client client = (Client) iter.next();
			if ( unders.size() > 0 && client.m_subscribed.contains( "*") ) {
				client.send( new FixUnderlyings( unders, nums) );
			}
			for ( int i = 0; i < unders.size(); i++) {
				if ( client.m_subscribed.contains( unders.gett( i) ) ) {
					client.sendSecDefs( unders.gett( i) );
				}
			}
		}
	}

	private static int count(Map contracts, String symbol) {
		List list = (List) contracts.get( symbol);
		return list == null ? 0 : list.size();
	}

	private void readFile() throws IOException {
		m_fileStamp = m_file.lastModified() + m_file.length();
		Map contracts = new TreeMap();
		BufferedReader reader = new BufferedReader( new FileReader( m_file) );
		try {
			for ( String line = reader.readLine(); line != null; line = reader.readLine() ) {
				line = line.trim();
				if ( line.length() == 0 || line.startsWith( "#") ) {
					continue;
				}
				StringTokenizer st = new StringTokenizer( line, ",");
				String under = st.nextToken().trim();
				FixSecDef secDef = new FixSecDef( under, Integer.parseInt( st.nextToken().trim() ),
						st.nextToken().trim(), st.nextToken().trim(), st.nextToken().trim(), st.nextToken().trim() );
				List list = (List) contracts.get( under);
				if ( list == null) {
					contracts.put( under, list = new ArrayList() );
				}
				list.add( secDef);
			}
		}
		finally {
			reader.close();
		}
		m_contracts = contracts;
	}

	/** one logged-on program: reads its requests and answers them */
	private class Client extends FixDispatcher {
		private final FixConnection m_connection;
		private final Set m_subscribed = new HashSet();

		Client(FixConnection connection) {
			super( "HmdsStandIn-client", connection.socketData() );
			m_connection = connection;
		}

		void send(FixSendable msg) {
			m_connection.sendMessage( msg);
		}

		public void processFixMsg(String msgBody, byte[] bytes, int headerLen) {
			String msgType = getMsgType( bytes, headerLen);
			MapIntToString map = MapIntToString.parse( msgBody);
			if ( msgType.equals( "A") ) {
				S.err( "hmds stand-in: logon " + map.getStr( 96) );
				send( new Reply( 'A', null) );
				send( new Reply( '1', "test") );
			}
			else if ( msgType.equals( "0") ) {
				S.err( "hmds stand-in: heartbeat");
				synchronized ( HmdsStandIn.this) {
					m_heartbeats++;
				}
			}
			else if ( msgType.equals( "V") ) {
				onReqTicks( new FixReqTicks( map) );
			}
			else {
				S.err( "hmds stand-in: unknown message type " + msgType);
			}
		}

		private void onReqTicks(FixReqTicks req) {
			synchronized ( HmdsStandIn.this) {
				if ( req.subType() == FixReqTicks.DESUBSCRIBE) {
					m_subscribed.remove( req.underlying() );
				}
				else if ( m_subscribed.add( req.underlying() ) && req.underlying().equals( "*") ) {
					ArString unders = new ArString();
					ArString nums = new ArString();
					for ( Iterator iter = m_contracts.keySet().iterator(); iter.hasNext(); ) {
						String symbol = (String) iter.next();
						unders.add( symbol);
						nums.add( String.valueOf( count( m_contracts, symbol) ) );
					}
					send( new FixUnderlyings( unders, nums) );
				}
				else {
					sendSecDefs( req.underlying() );
				}
			}
		}

		void sendSecDefs(String underlying) {
			List list = (List) m_contracts.get( underlying);
			for ( int i = 0; list != null && i < list.size(); i++) {
				send( (FixSecDef) list.get( i) );
			}
		}
	}

	/** a logon reply, or a test request with its id (112) */
	private static class Reply extends FixSendable {
		private final String m_testReqId;

		Reply(char msgType, String testReqId) {
			super( msgType);
			m_testReqId = testReqId;
		}

		public void encodeBody(StringBuffer sb) {
			addField( sb, 112, m_testReqId);
		}
	}
}
