/*
 * Holds one contract's id, underlying, expiry, strike, right and local symbol, with paired getter
 * and setter methods per field. It can add itself to an AppletMsg as a comma-separated SecDef
 * line, and equality and hashing rest on the id alone.
 */
package renretec;

public class ContractInfo { 
	
	private int m_conid;
	private String m_underlying;
	private String m_expiry;
	private double m_strike;
	private String m_right;
	private String m_localSymbol;

	public int conid() { return m_conid;}
	public String underlying() { return m_underlying;}
	public String expiry() { return m_expiry;}
	public double strike() { return m_strike;}
	public String right() { return m_right;}
	public String localSymbol() { return m_localSymbol;}
	
	public void conid(int v) { m_conid=v;}
	public void underlying(String v) { m_underlying=v; }
	public void expiry(String v) { m_expiry=v;}
	public void strike(double v) { m_strike=v; }
	public void right(String v) { m_right=v;}
	public void localSymbol(String v) { m_localSymbol=v;}
	
	
	/**
	 * Writes conid,localSymbol,expiry,strike,right,underlying under the header SecDef; a null
	 * string prints as null and strike uses double formatting, e.g. 50.0.
	 */
	public void getSecDefMsg(AppletMsg msg) {
        StringBuffer buf = new StringBuffer();
		buf.append( conid() );
		buf.append( ',');
		buf.append( localSymbol() );
		buf.append( ',');
		buf.append( expiry() );
		buf.append( ',');
		buf.append( strike() );
		buf.append( ',');
		buf.append( right() );
		buf.append( ',');
		buf.append( m_underlying );
	
		msg.append( "SecDef", buf.toString() );
	}

	/**
	 * Matches equals, which compares only m_conid, so two contracts with the same id are
	 * interchangeable as map keys.
	 */
	public int hashCode() {
		return m_conid;
	}

	public boolean equals( Object o) {
		// Requires exactly the same class, so an instance of a subclass never equals a plain
		// ContractInfo.
		if ( o == null || o.getClass() != getClass() ) {
			return false;
		}

		ContractInfo that = (ContractInfo) o;
		if ( this.m_conid == that.m_conid) {
			return true;
		}

		return false;
	}

    /**
     * Unlike getSecDefMsg, the underlying comes first and the id second.
     */
    public String toString() {

        StringBuffer sb = new StringBuffer();
		sb.append( m_underlying);
		sb.append( ",");
		sb.append( m_conid);
        sb.append( ",");
        sb.append( m_expiry);
		sb.append( ",");
		sb.append( m_strike);
        sb.append( ",");
        sb.append( m_right);
		sb.append( ",");
        sb.append( m_localSymbol);
        
		return sb.toString();
    }	
}
