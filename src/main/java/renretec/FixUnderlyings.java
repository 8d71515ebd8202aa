package renretec;

import java.util.StringTokenizer;

import jfix.FixUserMsg;
import jfix.MapIntToString;

import jutils.ArString;

/**
 * Underlyings message, sub-type 47. The two lists run in parallel: entry i of numContracts belongs
 * to entry i of underlyings.
 */
public class FixUnderlyings extends FixUserMsg {
	private ArString m_underlyings;
	private ArString m_numContracts;
	
	public ArString underlyings() { return m_underlyings; }
	public ArString numContracts() { return m_numContracts; }
	
	/** Used by decoder to get fields from inbound msg */
	public FixUnderlyings( MapIntToString map) {
		m_underlyings  = map.getList( PENNY_SYMBOL);
		m_numContracts = map.getList( PENNY_NUM_CONTRACTS);
	}

	/** Construct from a list of underlyings and the matching list of contract counts */
	public FixUnderlyings(ArString unders, ArString nums) {
		m_underlyings  = unders;
		m_numContracts = nums;
	}

	/** Construct from a comma-separated list of pairs of underlying,num */
	public FixUnderlyings(String s) {
		m_underlyings = new ArString();
		m_numContracts = new ArString();
		
		StringTokenizer st = new StringTokenizer( s, ",");
		while (st.hasMoreTokens() ) {
			m_underlyings.add( st.nextToken() );
			m_numContracts.add( st.nextToken() );
		}
	}	

	public void encodeBody( StringBuffer buf) {
		addField( buf,  SUBMSGTYPE, PENNY_UNDERLYINGS);		//	type of message
		
		// Iterates over underlyings, so numContracts must have at least as many entries.
		for ( int i = 0; i < m_underlyings.size(); i++) {
			String under = m_underlyings.gett( i);
			String num   = m_numContracts.gett( i);
	
			addField( buf, PENNY_SYMBOL, under);
			addField( buf, PENNY_NUM_CONTRACTS, num);
		}
    }
}
