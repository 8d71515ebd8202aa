package renretec;

import jfix.FixUserMsg;
import jfix.MapIntToString;

/**
 * Security definition message, sub-type 49. HmdsDispatcher sends sub-type 49 to onSecDef.
 */
public class FixSecDef extends FixUserMsg {

	private ContractInfo m_contract;
	
	public ContractInfo contract() { return m_contract; }
    public int conid() { return m_contract.conid(); }
    public String underlying() { return m_contract.underlying(); }
    public String localSymbol() { return m_contract.localSymbol(); }
    
    public FixSecDef(String under, int conid, String loc, String exp, 
    		String strike, String right) {
    	m_contract = new ContractInfo();
    	m_contract.conid( conid);
    	m_contract.underlying( under);
    	m_contract.localSymbol( loc);
    	m_contract.expiry( exp);
    	// strike must parse as a double. If it doesn't, the constructor throws.
    	m_contract.strike( Double.parseDouble( strike) );
    	m_contract.right( right);
    }
    
    public FixSecDef(ContractInfo con) {
    	m_contract = con;
    }
    
	/** Used by decoder to get fields from inbound msg */
    public FixSecDef(MapIntToString map) {
    	m_contract = new ContractInfo();
    	
    	m_contract.conid( map.getInt( 	6008));
    	m_contract.underlying(  map.getStr( 	55));
    	m_contract.localSymbol( map.getStr( 	6035));
    	m_contract.expiry( 		map.getStr( 	541));
    	m_contract.strike( 		map.getDouble( 	202));
    	m_contract.right( 		map.getStr( 	201));
    }
	
    public void encodeBody(StringBuffer sb) {
        addField( sb, 6040,  	49);			//  type of message 
        addField( sb, 6008,  	m_contract.conid());
        addField( sb, 55,  		m_contract.underlying());
        addField( sb, 6035,  	m_contract.localSymbol());
        addField( sb, 541,  	m_contract.expiry());
        addField( sb, 202,  	m_contract.strike());
        addField( sb, 201,  	m_contract.right()); 
    }
}
