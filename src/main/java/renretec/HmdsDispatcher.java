/*
 * Decodes each inbound hmds message and routes it by FIX message type. A logon ('A') notifies the
 * handler, a test request ('1') is answered with a heartbeat, and a user message ('U') goes by its
 * sub-type to the security-definition or underlyings handler. Other types and sub-types are only
 * logged. Handler calls for user messages run while holding S.lock(), so they never run at the
 * same time as other code holding that lock.
 */
package renretec;

import jconnection.FixDispatcher;

import jfix.FixMessage;
import jfix.MapIntToString;

import jutils.S;

public class HmdsDispatcher extends FixDispatcher {
	
	private HmdsConnection m_connection; 

	private final IConnectionMessageHandler m_handler; 
	
	private boolean m_first = true;  //  true until first underlying msg is received
	
    public HmdsDispatcher(HmdsConnection connection, IConnectionMessageHandler handler) {
        super("HmdsDispatcher", connection.socketData() );
        m_connection = connection;
		m_handler = handler;
    }

    public void processFixMsg(String msgBody, byte[] bytes, int len) {
    	String msgType = getMsgType( bytes, len);

		// The body is parsed for every message, including types that do not read it.
		MapIntToString map = MapIntToString.parse( msgBody);

		if ( msgType.equals( "A") ) {
        	m_handler.onHmdsLogonReceived();
        }
        else if ( msgType.equals( "1") ) { 
        	onTestRequest();
        }
        else if ( msgType.equals( "U") ) {
        	int subMsgType = map.getInt( FixMessage.SUBMSGTYPE);
        	switch ( subMsgType) {
				case FixMessage.PENNY_SEC_DEF: onSecDef(map); break;
				case FixMessage.PENNY_UNDERLYINGS: onUnderlyings(map); break;
				default: S.err( "Error: unknown sub-msg type " + subMsgType); 
			}
        }
    	
        else { 
        	S.err( "Error: unknown message type " + msgType);
        }

    }

	//==================================================================================================   
	//				message handlers
    private void onTestRequest() {
    	// Answers a test request by sending a heartbeat on the same connection.
    	FixHeartbeat msg = new FixHeartbeat();
    	m_connection.sendMessage( msg);
    }
    
    private void onUnderlyings(MapIntToString map) {
		synchronized ( S.lock() ) {
			// m_first is read and cleared under S.lock(), so only the first underlyings message is
			// logged.
			if ( m_first) {
				S.err( "Received underlyings from hmds" );
				m_first = false;
			}
			FixUnderlyings msg = new FixUnderlyings( map); 
			m_handler.onUnderlyings( msg);
		}
    }
	
	private void onSecDef(MapIntToString map) {
		synchronized ( S.lock() ) {
			FixSecDef msg = new FixSecDef( map);
			m_handler.onSecDef( msg);
		}
	}
	
}
