package renretec;

import jfix.FixSendable;
import jfix.MsgType;

/**
 * Message type '0'. HmdsDispatcher sends it in reply to a test request.
 */
public class FixHeartbeat extends FixSendable {

	public FixHeartbeat() {
		super( MsgType.HEARTBEAT);
	}
		
	/** a heartbeat has no body */				  
    public void encodeBody(StringBuffer sb) {
    }
}
