package renretec;

import jfix.FixSendable;
import jfix.MsgType;

public class FixMDLogon extends FixSendable {
	private static final int VERSION = 10;
	
	private final String m_username;
	private final String m_farm;
	private final int m_twsVersion;
	
	/** Construct from the local username, the farm and the TWS version we are connecting to (int) */
	public FixMDLogon(String username, String farm, int twsVersion) {
		super( MsgType.LOGON);
		m_username = username;
		m_farm = farm;
		m_twsVersion = twsVersion;
	}
		
	/** body: username/version/farm plus the logon fields */				  
    public void encodeBody(StringBuffer sb) {
		String h = m_username + "/" + VERSION + "/" + m_farm;
		
		addField( sb, ENCRYPTMETHOD, 0);
		addField( sb, HEARTBTINT, heartbtint);
		addField( sb, rawdatalength, h.length() );
		addField( sb, rawdata, h);
		addField( sb, TWSVERSION, 8650);
	}
}
