/*
 * FIX connection to the hmds server that, once connected, starts reading, passes inbound messages
 * to an HmdsDispatcher and logs on with fixed user and farm names. Connection events and parsed
 * messages go to the given handler; requests for underlyings and ticks go out as FixReqTicks.
 */
package renretec;

import java.io.IOException;

import jutils.S;

public class HmdsConnection extends FixConnection {

	private final IConnectionMessageHandler m_handler;
	
	public HmdsConnection(String host, int port, IConnectionMessageHandler handler, int timeoutMS) throws IOException {
		super( host, port, timeoutMS);
		m_handler = handler;
	}

	/**
	 * Runs under this object's lock, so a sendMessage call from another thread waits until
	 * listening, dispatching and the logon are set up.
	 */
	public synchronized void onConnected() {
        S.err( "Connected to hmds " + shortName() );
        startListening();
		startDispatching( new HmdsDispatcher(this, m_handler));

		//  log on to the hmds
		sendHmdsLogon();
	}
    
    public void sendHmdsLogon() {
		S.err( "Sending FixLogon msg to hmds pennyuser/10/pennyfarm");
		FixMDLogon logon = new FixMDLogon( "pennyuser", "pennyfarm", 10);
		this.sendMessage( logon);
		S.err( "Sent FixLogon msg to hmds pennyuser/10/pennyfarm");
    }
	
	public void onConnectedUnsynced() {
		m_handler.onConnectedToHmds();
	}

	public void onDisconnectedUnsynced(int disconnectStatus) {
        S.err( "Disconnected from hmds " + shortName() );
		m_handler.onDisconnectedFromHmds( disconnectStatus, this);
	}
    
    public void requestUnderlyings() {
    	// Sends a subscribe request for the symbol "*" rather than for a single underlying.
    	FixReqTicks msg = new FixReqTicks( "*"); 
    	sendMessage( msg);
    }
    
    public void requestTicks(String underlying, boolean subscribe) {
    	FixReqTicks req = new FixReqTicks( (subscribe ? FixReqTicks.SUBSCRIBE : FixReqTicks.DESUBSCRIBE), underlying); 
    	sendMessage( req);
    }



}
