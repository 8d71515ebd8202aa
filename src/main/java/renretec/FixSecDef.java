/*
 * User FIX message carrying one contract definition by wrapping a ContractInfo. It can be built
 * from separate values, from an existing contract or from a decoded inbound field map, and encodes
 * the contract's fields under the security-definition sub-type.
 */
package renretec;

import jfix.FixUserMsg;
import jfix.MapIntToString;

public class FixSecDef extends FixUserMsg {

	private ContractInfo m_contract;
	
	public ContractInfo contract() { return m_contract; }
    public int conid() { return m_contract.conid(); }
    public String underlying() { return m_contract.underlying(); }
    public String localSymbol() { return m_contract.localSymbol(); }
    
    /**
     * strike arrives as text and is parsed with Double.parseDouble, so non-numeric text throws
     * NumberFormatException.
     */
    public FixSecDef(String under, int conid, String loc, String exp, 
    		String strike, String right) {
    	m_contract = new ContractInfo();
    	m_contract.conid( conid);
    	m_contract.underlying( under);
    	m_contract.localSymbol( loc);
    	m_contract.expiry( exp);
    	m_contract.strike( Double.parseDouble( strike) );
    	m_contract.right( right);
    }
    
    public FixSecDef(ContractInfo con) {
    	// Keeps the given object itself, so later changes to it show in this message.
    	m_contract = con;
    }
    
	/** Used by decoder to get fields from inbound msg */
    public FixSecDef(MapIntToString map) {
    	m_contract = new ContractInfo();
    	
    	m_contract.conid( map.getInt( 	CONTRACTID));
    	m_contract.underlying(  map.getStr( 	SYMBOL));
    	m_contract.localSymbol( map.getStr( 	IBLOCALSYMBOL));
    	m_contract.expiry( 		map.getStr( 	MATURITYDATE));
    	m_contract.strike( 		map.getDouble( 	STRIKEPRICE));
    	m_contract.right( 		map.getStr( 	PUTORCALL));
    }
	
    public void encodeBody(StringBuffer sb) {
        // HmdsDispatcher routes inbound 'U' messages on this sub-type field to onSecDef.
        addField( sb, SUBMSGTYPE,  	PENNY_SEC_DEF);			//  type of message 
        addField( sb, CONTRACTID,  	m_contract.conid());
        addField( sb, SYMBOL,  		m_contract.underlying());
        addField( sb, IBLOCALSYMBOL,  	m_contract.localSymbol());
        addField( sb, MATURITYDATE,  	m_contract.expiry());
        addField( sb, STRIKEPRICE,  	m_contract.strike());
        addField( sb, PUTORCALL,  	m_contract.right()); 
    }
}
