/*
 * FIX market-data request that subscribes to or unsubscribes from the ticks of one underlying,
 * built from values or from a decoded inbound field map.
 */
package renretec;

import jfix.FixSendable;
import jfix.MapIntToString;
import jfix.MsgType;

/** Request to subscribe to or unsubscribe from the ticks of an underlying */
public class FixReqTicks extends FixSendable {
	public static final int SUBSCRIBE   = 1;
	public static final int DESUBSCRIBE = 2;

	private int m_subType = SUBSCRIBE;
	private String m_underlying;

	public String underlying() { return m_underlying; }
	public int subType() { return m_subType; }

    public FixReqTicks( String underlying) {
    	this( SUBSCRIBE, underlying);
    }
    
    public FixReqTicks( MapIntToString map) {
		// Takes the request type and symbol from the inbound fields.
		this( map.getInt( SUBSCRIPTIONREQUESTTYPE), map.getStr( SYMBOL) );
    }
    
	public FixReqTicks( int subType, String underlying) {
		super( MsgType.MD_REQ);
		m_subType = subType;
		m_underlying = underlying;
    }

    public void encodeBody(StringBuffer sb) {
    	addField( sb, SUBSCRIPTIONREQUESTTYPE, m_subType); 			//  subscription request type
    	addField( sb, SYMBOL,  m_underlying); 		//  symbol
		
    	// Only a subscribe carries the extra flag field; an unsubscribe sends just type and
    	// symbol.
    	if ( m_subType == SUBSCRIBE) {
    		addField( sb,  PENNY_SEND_DESUB_MSGS,  1);
    	}
    }
}
