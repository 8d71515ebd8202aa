/*
 * Decodes out-of-band messages from a FIX connection and passes each result to the abstract handle
 * methods that subclasses supply. processOutOfBandMsg reads the message type first. Market-data
 * types carry a length-prefixed bit stream: type G goes raw to handleGenericTick, type Y is
 * unpacked by getDeepMarketData, and the other types are unpacked by getTopMDMarketData into
 * MarketData objects or direct contract calls. Types Q, T, L and D carry text bodies instead.
 * Server tags in the stream are resolved through two maps, one to ECs for building MarketData and
 * one to contracts that take top-of-book values directly. The lock given to the constructor is
 * held around each handle call made here, on this class or on a contract, except
 * handleGenericTick.
 */
package rallero;

import java.util.StringTokenizer;
import java.util.Vector;

import jccp.AvailableOptionExchanges;
import jccp.BitStream;
import jccp.IndivBookData;
import jccp.IndivMarketData;
import jccp.MarketData;
import jccp.OutOfBitsException;

import jclient.MktDataTag;

import jconnection.Data;
import jconnection.FixDispatcher;
import jconnection.FixPair;

import jutils.JtsHashMap;
import jutils.S;

/**
 * Base class for MD dispatcher.
 * Subclasses implement the abstract "handle" methods.
 */
abstract public class MDDispatcherBase extends FixDispatcher {
    // constants
    private static final int DATATYPE_BITS = 5;
    /**
     * Width of the server tag read right after each record's leading flag bit, in both the deep
     * and top decoders; 31 bits keeps every tag within the non-negative int range.
     */
    private static final int SERVER_TAG_BITS = 31;
    /**
     * Scale for yield fields: a raw value of 523 ticks becomes 523 * 0.0001 = 0.0523.
     */
    public static final double YEILD_MIN_SIZE = .0001;
    
    // vars
    protected JtsHashMap m_mapServerTagToECs = new JtsHashMap(); // server tag to ECs
    /**
     * Monitor shared with the caller through the constructor; handler and contract callbacks run
     * while holding it, so other code that synchronizes on the same object won't interleave with a
     * message's updates.
     */
    protected Object m_lock;
    /**
     * When a server tag maps to a contract here, non-deep, non-misc data for that tag goes to
     * contract calls instead of being returned as MarketData; misc data also goes to this
     * contract.
     */
    protected JtsHashMap m_mapServerTagToContract = new JtsHashMap();  // server tag to contract
    
	// abstract methods
	abstract protected void handleRouteTableDelta(String routeTableDelta);
	abstract protected void handleLastInfo(String lastInfo);
	abstract protected void handleRouteTable(String routeTable);
	/**
	 * Called once per decoded MarketData, under m_lock, in stream order; all entries from one
	 * message are delivered inside a single hold of the lock.
	 */
	abstract protected void handleMarketData(MarketData md);
	/**
	 * Receives each well-formed entry of a Q message, under m_lock, as the server tag and its
	 * market data tag.
	 */
	abstract protected void handleServerTag(Integer serverTag, MktDataTag md);
    /**
     * Gets the raw payload bytes of a G message, trimmed to the declared bit count rounded up to
     * whole bytes; unlike the other handlers it is not called under m_lock.
     */
    abstract protected void handleGenericTick( byte[] bytes);
    abstract protected void handleUserMsg(String str);	
	

/**
 * Passes the dispatcher name and socket data to FixDispatcher and keeps the caller's lock for
 * every later callback.
 */
public MDDispatcherBase( Object lock, Data socketData) {
	super( "JTS-MDDispatcher", socketData);
    m_lock = lock;
}

/** Handle all out-of-band messages. */
public void processOutOfBandMsg(byte[] rawData, int start, int msgSize) {
	// A length of zero means the message has no type pair, so there is nothing to dispatch on and
	// the message is dropped.
	int msgTypeLen = getLen(rawData, start);
	if (msgTypeLen == 0) {
		S.err( "Error: no msg type");
		return;
	}
	
	// The pair text takes msgTypeLen - 1 bytes, leaving off the last byte that msgTypeLen counts;
	// the body then starts right after that byte.
	String msgTypePairStr = new String(rawData, start, msgTypeLen - 1);
	FixPair msgTypePair = new FixPair( msgTypePairStr);
	
	// The type is the pair's value; the single-character codes below select the decoder or
	// handler.
	String msgType = msgTypePair.val();
	
    // Offset of the message body, the same for both binary and text bodies.
    int startBytePos = start + msgTypeLen; 
	
    // market data messages carry a bit stream
	if (msgType.equals( "X") || msgType.equals( "Y") || msgType.equals( "Z") 
			 || msgType.equals( "W") || msgType.equals( "C") || msgType.equals( "P") 
			 || msgType.equals( "A") || msgType.equals( "G")) {		 
		
			// Clamped to the buffer length so that the size checks below also hold when the buffer
			// is shorter than msgSize claims.
			int msgEnd = Math.min( start + msgSize, rawData.length);
			// A bit-stream body needs at least the two-byte bit count; without this check the
			// reads below could run past the buffer.
			if (startBytePos + 2 > msgEnd) {
				S.err( "Error: market data msg too short");
				return;
			}
			int nosBits = 0;  // number of bits for data
			// Big-endian 16-bit count of payload bits: bytes 0x01 and 0x03 give 256 + 3 = 259
			// bits, and the maximum is 65535.
			nosBits += ((rawData[startBytePos] & 0xff) << 8) | (rawData[startBytePos + 1] & 0xff); // numOfBits here
			// Bits are rounded up to whole bytes: 259 bits is 32 full bytes plus one partial byte,
			// so 33 bytes.
			int nosBytes = (nosBits / 8);  // size in bytes
			nosBytes += (nosBits % 8 == 0) ? 0 : 1;
			// The payload must fit in what follows the two-byte count; otherwise the message is
			// logged and dropped before anything is copied.
			if (nosBytes > msgEnd - startBytePos - 2) {
				S.err( "Error: market data size exceeds msg size");
				return;
			}
				
			// The payload is copied out of rawData so that the BitStream and handleGenericTick
			// work on an array that holds only this message's bits.
			byte[] marketData = new byte[nosBytes];  // market data payload
			for (int j = 0; j < nosBytes; j++)
				marketData[j] = rawData[startBytePos + 2 + j];
	 
		// Generic ticks skip bit decoding and the lock and return at once.
		if( msgType.equals( "G")) {
			handleGenericTick( marketData);
			return;
		} 
			
		// The stream is bounded by nosBits rather than the byte length, so padding bits in the
		// last byte aren't read as another record.
		BitStream bs = new BitStream( marketData, nosBits);  // converts marketData into md msg
		// Only Y carries deep book rows; X, Z, W, C, P and A all go through the top decoder, which
		// also receives msgType because C changes how one field type is read.
		Vector vec = msgType.equals( "Y") ? getDeepMarketData( bs) : getTopMDMarketData( bs, msgType);
        // A single hold of the lock covers the whole batch, so a handler sees all of one message's
        // MarketData without other lock holders running in between.
        synchronized ( m_lock) {
				
		    for( int i = 0; i < vec.size(); i++) {
		        MarketData md = (MarketData) vec.get( i);
		        // Each MarketData is flagged from the message type alone: true for Z and false for
		        // all others.
		        md.isIBOrder( msgType.equals( "Z"));
			    handleMarketData( md);
		    }
        }
        return;
	}

	
    // m_debug belongs to the FixDispatcher side; when set, each non-market-data message type is
    // logged before dispatch.
    if( m_debug) {
        S.err( "Received out-of-band msg " + msgType);
    }

    // Every text-message branch, including the error-only ones, runs under the shared lock.
    synchronized ( m_lock) {
    
	    if( msgType.equals( "Q")) {  /* server tag to market data tag mapping */
	    	// The text body starts right after the type pair and spans msgSize - 5 bytes; the T, L
	    	// and D bodies are cut the same way.
	    	String infos = new String( rawData, startBytePos, msgSize - 5);
            handleRequestMapInfo( infos);
                        
	    } else if( msgType.equals( "R")) {  /* redirect response */
	    	// R and r messages are only logged; nothing is passed to a handler.
	    	S.err( "Error: redirection not supported");
	
	    } else if( msgType.equals( "T")) {
	    	String tinfo = new String( rawData, startBytePos, msgSize - 5);
        	handleRouteTable( tinfo);
    	
	    } else if( msgType.equals( "L")) {
	    	String linfo = new String( rawData, startBytePos, msgSize - 5);
        	handleLastInfo( linfo);
    	
	    } else if( msgType.equals( "D")) {
	    	String dinfo = new String( rawData, startBytePos, msgSize - 5);
        	handleRouteTableDelta( dinfo);

	    } else if( msgType.equals( "r")) {
	    	S.err( "Error: reroute not supported");
	    	
	    } else {
	    	// Any type not matched above, including market-data codes in the wrong case, ends here
	    	// and is only logged.
	    	S.err( "Error: Invalid msg type for market data: " + msgType);
	    }
    } // synch
}

/**
 * Parses a Q body of the form "101,7;102,8" into entries split on ';', each split on ','; that
 * example gives handleServerTag(101, MktDataTag(7)) then handleServerTag(102, MktDataTag(8)). It
 * runs inside processOutOfBandMsg's synchronized block.
 */
void handleRequestMapInfo(String infos) {
    
    StringTokenizer st = new StringTokenizer( infos, ";");
    try {
        while( st.hasMoreElements()) {
        	String entry = (String)st.nextElement();
            StringTokenizer entryTokens = new StringTokenizer( entry, ",");
            
            // An entry without exactly two parts, such as "101" or "101,7,9", is logged and
            // skipped, and parsing goes on with the next entry.
            if( entryTokens.countTokens() != 2) {
                S.err( "Wrong number of elements in request info");
                continue;
            }

            // Both parts must be decimal ints; a non-number throws NumberFormatException, which
            // the catch below handles.
            Integer serverTag = new Integer( Integer.parseInt( (String)entryTokens.nextElement()));
            MktDataTag mktDataTag = new MktDataTag( Integer.parseInt( (String)entryTokens.nextElement()));
        	handleServerTag( serverTag, mktDataTag);
        }
    }
    catch( Exception e) {
        // The try surrounds the whole loop, so a bad number stops processing of every later entry,
        // while entries already passed to handleServerTag stay in effect.
        S.err( "Error", e);
    }
}

/**
 * Decodes deep book data. Each tag record is a 1-bit more-tags flag and a 31-bit server tag,
 * followed by rows. Each row has a 1-bit more-rows flag, 1 skipped bit, a 2-bit operation, a 4-bit
 * name length, that many 8-bit characters and an 8-bit id. Insert and update rows then carry value
 * entries. Each tag record becomes one MarketData built for that tag's ECs, holding its rows in
 * order.
 */
private Vector getDeepMarketData(BitStream bs) {
	Vector vec = new Vector();
	int where;
    // Kept only so the failure log can name the last server tag read.
    int lastServerTag = 0;
	// After a caught failure the outer loop starts again at the stream's current position whenever
	// bits remain.
	while (bs.bitsRem() > 0) {
	    int tagCont = 1;
	    where = 0;
        try {
	    // The flag read at the top of each record decides whether another tag record follows in
	    // this run; 0 ends the inner loop.
	    while (tagCont == 1) {
	    	int rowCont = 1;
	    	tagCont = bs.getBits( 1);
	    	where = 20;
	    	int serverTag;
	    	try {
	    		// Running out of bits here ends the current run of tag records without adding a
	    		// MarketData for this tag.
	    		serverTag = bs.getBits( SERVER_TAG_BITS);
                lastServerTag = serverTag;
	    	} catch (OutOfBitsException e) {
	    		S.err( "Exception deepdata", e);
	    		break;
	    	}
	
	    	Object ecs = m_mapServerTagToECs.get( new Integer( serverTag));
	    	if( ecs == null) {
	    		S.err( new StringBuffer( "Error: no ec for deep server tag ").
	    				append( serverTag).toString());
	    	}
            // True marks the data as deep; this MarketData collects every row that follows for
            // this tag.
            MarketData marketData = new MarketData( ecs, true);
	    	
	    	
	    	// Rows repeat while the flag read at the start of each row is 1, so the last row
	    	// carries 0.
	    	while (rowCont == 1) {
		    	String mm = "";
		    	rowCont = bs.getBits( 1);
		    	where = 1;
		    	// This bit is read only to advance the stream; its value isn't used.
		    	bs.getBits(1);
		    	where = 2;
		    	int operType = bs.getBits( 2);
		        where = 3;
		    	// The 4-bit length allows market maker names of 0 to 15 characters, each sent as
		    	// one 8-bit character code.
		    	int howmanymmbyte = bs.getBits( 4);
		    	where = 4;
		    	for (int i = 0; i < howmanymmbyte; i++) {
		    		mm += (char) bs.getBits( 8);		    		
		    	}
		    	where = 5;
		    	int twsID = bs.getBits( 8);
		    	where = 6;
		    	
		    		IndivBookData newRow = new IndivBookData( twsID, operType, mm);
		    		
		    		int contForSameOrderEntryId = 1;
					// Only update and insert rows carry value entries; any other operation is
					// recorded with just its id, operation and name.
					if (operType == IndivBookData.UPDATE || operType ==IndivBookData.INSERT){
				    while (contForSameOrderEntryId == 1) {
					  	    // Each value entry is a 3-bit field type, 2 skipped bits, a 1-bit
					  	    // more-entries flag, a 2-bit byte count, a sign bit and the magnitude.
					  	    int updateType = bs.getBits(3);
					  	    where = 7;
					  	    bs.getBits(2);  // response time data, unused
					  	    where = 8;
					  	    contForSameOrderEntryId = bs.getBits(1);
					  	    // The 2-bit field stores the byte count minus one, so a value spans 1
					  	    // to 4 bytes.
					  	    int howManyBytes = bs.getBits(2) + 1;
					  	    int sign = bs.getBits(1);
					  	    where = 9;
					  	  
					        // The sign bit counts toward the byte total, so the magnitude has 8n -
					        // 1 bits. With 2 bytes the magnitude is 15 bits; a sign of 1 and a
					        // magnitude of 250 give -250 ticks.
					        int nTicks = bs.getBits( (8 * howManyBytes) - 1);
					        if (sign == 1) {
					         	nTicks *= -1;
					        }
					        where = 10;
		                    // Stored as a full update of the raw tick count under its 3-bit field
		                    // type; converting ticks to prices is left to IndivBookData and
		                    // MarketData.
		                    IndivMarketData indiv = new IndivMarketData( IndivMarketData.FULL_UPDATE_TYPE, nTicks);
		                    newRow.setData(updateType, indiv);
		          }
					}
		    		
		    	
					// A row is added after all its entries have been read, even when it carried
					// none.
					marketData.getMarketDeepBookVector().add(newRow);
		    	}
	    	// The MarketData is added only after its last row; a failure inside the tag loop skips
	    	// this line, so the partly filled object is not returned.
	    	vec.add( marketData);
	    }
	    
        } catch (Exception e) {
            // where records the last stage reached and lastServerTag the last server tag read, to locate
            // the failure in the logged stream.
            S.err("Exception deepdata2 " + where + ' ' + lastServerTag + ' ' + bs.printIt() );
        }
    }
    	// Holds one MarketData per fully decoded tag record, in stream order; it is empty if the
    	// stream fails before any record completes.
    	return vec;
}

/** Handle non-deep market data.

    Misc ticks are passed to the contract.
    A Vector of MarketData is returned. */
private Vector getTopMDMarketData( BitStream bs, String msgType) {
    // Holds only MarketData built for tags that have no contract; misc records and contract-mapped
    // tags are delivered through contract calls instead.
    Vector vec = new Vector();  // MarketData to report
    
    // Each pass decodes one record: a 1-bit misc flag, a 31-bit server tag, then fields until one
    // has its continuation bit set to 0.
    while( bs.bitsRem() > 0) {
        int miscind;
        int serverTag;

        try { 
            miscind = bs.getBits( 1);
            serverTag = bs.getBits( SERVER_TAG_BITS); 

        } catch (OutOfBitsException e) {
            S.err( "Exception top", e);
            break;
        }
        
        // The contract lookup picks the branch: misc records go to the contract, and non-misc
        // records become MarketData when there is no contract or contract calls when there is one.
        IMDContract contract = (IMDContract)m_mapServerTagToContract.get( new Integer( serverTag)); 

		if( miscind == 1) {

	        if( contract == null) {
	            S.log( new StringBuffer( 
	            	"Warning: misc contract is null for serverTag ").
	            	append( serverTag).toString());
	        }

		    // With no contract the tick size is 0, so every price in this record works out to 0,
		    // and handleMisc is skipped at the end anyway.
		    double minTick = contract != null ? contract.mdMinTick() : 0.;
		    double highprice = 0.;
		    double lowprice = 0.;
		    double closeprice = 0.;
		    double openprice = 0.;
		    int volume = 0;
		    int  continuation = 1;
		    
		    // Set by a type 18 field with value 2; since fields are handled in order, bond fields
		    // 0, 1 and 2 only take effect when that type 18 field came earlier in the record.
		    boolean isBondMisc = false;

		    while( continuation == 1) {

		        int updateType = 0;
		        try {
		            // Each field starts with a 5-bit type (0 to 31), then a continuation bit, a
		            // 2-bit byte count minus one, a sign bit and a magnitude of 8n - 1 bits.
		            updateType = bs.getBits( DATATYPE_BITS);
		            continuation = bs.getBits( 1);
		        	int howManyBytes = bs.getBits( 2) + 1;
		        	int sign = bs.getBits( 1);
		            int nTicks = bs.getBits( (8 * howManyBytes) - 1);
		        	if( sign == 1) {
		        		nTicks *= -1;
		        	}


		        	// Field types with no case here are read and dropped, so the stream stays
		        	// aligned on the next field.
		        	switch( updateType) {
					case 0: // bond volume
						if (isBondMisc) {
							volume = nTicks;
						}
						break;

					case 1: // bond highprice
						if (isBondMisc) {
							highprice = nTicks * minTick;
						}
						break;

					case 2: // bond lowprice
						if (isBondMisc) {
							lowprice = nTicks * minTick;
						}
						break;

					case 22: // open
						// Prices are tick counts times the contract's tick size: 1234 ticks at
						// 0.01 gives 12.34.
						openprice = nTicks * minTick;
						break;

					case 8: // highprice
						highprice = nTicks * minTick;
						break;

					case 9: // lowprice
						lowprice = nTicks * minTick;
						break;

					// Volume is taken as the raw count without scaling.
					case 10: // volume
						volume = nTicks;
						break;
        					
					case 3: // closeprice
						closeprice = nTicks * minTick;
						break;
        					
                            case 5: //bond ask yield
						if (isBondMisc) {
							double askYield = nTicks * YEILD_MIN_SIZE;
						}
						break;
        					
					case 4: // bond bid yield
							if (isBondMisc) {
								double bidYield = nTicks * YEILD_MIN_SIZE;
							}
							break;
					case 6: // bond yield
							if (isBondMisc) {
								// This yield is scaled by 1/1000, not by YEILD_MIN_SIZE: 4500
								// gives 4.5.
								double bondYield = nTicks / 1000.0; 
							}
							break;

						
					// Only value 2 switches on bond misc mode; other values leave the flag as it
					// was.
					case 18: // bond type
						if (nTicks == 2) {
							isBondMisc = true;
						}
						break;

					}// end case

					// only check if misc stuff is done
					if( continuation == 0) {  
					    // The contract gets one handleMisc per record, after the last field, with
					    // any value not sent left at 0.
					    if( contract != null) {
						    synchronized( m_lock) {
						        contract.handleMisc( highprice, lowprice, volume, openprice, closeprice);
						    }
					    }
					}
        		} 
		        catch( OutOfBitsException e) {		    
		            S.err( "Exception top2", e);
		            // A record cut short by the end of the stream ends here without handleMisc,
		            // and the outer loop then stops because no bits remain.
		            continuation = 0;
		        }

		    }
        }
        else {
            // Tag with no contract: the fields fill a MarketData that is returned to the caller
            // rather than applied to a contract.
            if( contract == null) {
                // no contract: build MarketData for the ECs mapped to this server tag
                Object ecs = m_mapServerTagToECs.get( new Integer( serverTag)); 
                if( ecs == null) {
                	S.log( new StringBuffer( "Warning: no ec for non-misc server tag ").
                		append( serverTag).toString());
                }

                // False marks this MarketData as top-of-book rather than deep.
                MarketData marketData = new MarketData( ecs, false);

                int  continuation = 1;
                
                // The three bond flags are set by type 18 values 0, 1 and 2 and are never cleared
                // within a record; when more than one is set, the chains below give bond last
                // first, then bond bid/ask, then bond misc.
                boolean isLast = false, isBondLast = false, isBondBidAsk = false;
                boolean isBondMisc = false;
                // MAX_VALUE means no denominator has been received yet in this record.
                double imcDenominator = Double.MAX_VALUE;
        
                while( continuation == 1) {        	
        
        		    try {
        		        int updateType = bs.getBits( DATATYPE_BITS);
        		        continuation = bs.getBits( 1);
        			    int howManyBytes = bs.getBits( 2) + 1;
        			    int sign = bs.getBits( 1);
        			    int nTicks = bs.getBits( (8 * howManyBytes) - 1);
        			    if ( sign == 1) {
        				    nTicks *= -1;
        			    }
				
        			    IndivMarketData indiv = new IndivMarketData( IndivMarketData.FULL_UPDATE_TYPE, nTicks);
        			    // The denominator applies only to field types 0 to 3 that come after the
        			    // type 19 field in the same record; earlier fields keep theirs unset.
        			    if(( imcDenominator != Double.MAX_VALUE) && ((updateType == 0) 
        					    || (updateType == 1) || (updateType == 3) || (updateType == 2))) {
        				    indiv.denominator( imcDenominator);	// apply denominator to price ticks
        			    }
				
        			    switch( updateType ) {

                            case 0: // bid

                                // The same field type means different things under each bond flag,
                                // so each case tests the flags in the same order and falls back to
                                // the plain meaning.
                                if( isBondLast) marketData.bondLastQuantity( indiv);
                                else if(isBondBidAsk) marketData.bondBidAskBid( indiv); 
                                else if(isBondMisc) marketData.bondMiscVolume(indiv);
                            	else marketData.bid( indiv);
        		            break;

                            case 1: // ask
			                    if( isBondLast) marketData.bondLastPrice( indiv);
			                    else if(isBondBidAsk) marketData.bondBidAskAsk( indiv); 
                                else if(isBondMisc) marketData.bondMiscHigh(indiv);
                                else marketData.ask( indiv);
        		            break;

                            case 2: // last
			                    if( isBondLast) marketData.yieldLast( indiv);
                                else if(isBondBidAsk) marketData.yieldBid( indiv);
                                else if(isBondMisc) marketData.bondMiscLow(indiv);
                                else {
        		                // A plain last clears the auction flag and sets isLast, which
        		                // later makes a type 13 field report a halted last.
        		                marketData.last( indiv);
                                marketData.auctionLast( 0);
                                isLast = true;
                                }

        		            break;                           
                            
                            case 3: // close
			                    // Several bond last fields pass the raw tick count without
			                    // building a price.
			                    if( isBondLast) marketData.bondLastOutsideMktHour( indiv.numOfRawTicks());
                                else if(isBondBidAsk) marketData.yieldAsk( indiv);
                                else if(isBondMisc) marketData.bondMiscLast(indiv);
                                else marketData.close( indiv);
        		            break;                           
                            
                            case 4: // bid size
			                    if( isBondLast) marketData.bondLastWeightedAvg( indiv.numOfRawTicks());
                                else if(isBondBidAsk) marketData.bondBidAskBidSize( indiv);
                                else if(isBondMisc) marketData.bondMiscHighYield(indiv);
                                else marketData.bidSize( indiv);
        		            break;                           

                            case 5: // ask size
			                    if( isBondLast) marketData.bondLastSoldLate( indiv.numOfRawTicks());
                                else if(isBondBidAsk) marketData.bondBidAskAskSize( indiv);
                                else if(isBondMisc) marketData.bondMiscLowYield(indiv);
                                else marketData.askSize( indiv);
        		            break;                           

                            case 6: // last size
			                    if( isBondLast) marketData.bondLastWhenIssue( indiv.numOfRawTicks());
                                else if(isBondBidAsk) {  }
                                else if(isBondMisc) marketData.bondMiscLastYield(indiv);
                                else {
                                marketData.lastSize( indiv);
                                isLast = true;
                                }
        		            break;   
                            
                            case 7: // bid/ask eligibility flags
                                if( isBondLast) marketData.bondLastCommission( indiv.numOfRawTicks());
                                else if(isBondBidAsk) {  }
                                else if(isBondMisc) {  }
                                else {
                                    // The value is read as flags: 4 means bid only, 8 ask only, 12
                                    // both, and any other value marks neither side eligible.
                                    if( indiv.numOfRawTicks() == 4) {  // bid only
                                    marketData.bidEligible( 1);
                                    marketData.askEligible( 0);
                                    }
                                    else if( indiv.numOfRawTicks() == 8) {  // ask only
                                    marketData.bidEligible( 0);
                                    marketData.askEligible( 1);
                                    }
                                    else if( indiv.numOfRawTicks() == 12) { // both
                                    marketData.bidEligible( 1);
                                    marketData.askEligible( 1);
                                    }
                                    else {
                                    marketData.bidEligible( 0);
                                    marketData.askEligible( 0);
                                    }
                                    
                                }       
        		            break;                        
                            
                            case 8: // high
			                    if( isBondLast) marketData.bondLastSpecialPrice( indiv.numOfRawTicks());
                                else if(!isBondBidAsk && !isBondMisc) marketData.high( indiv);     
        		            break;                           
				
                            case 9: // low
			                    if( isBondLast) marketData.bondLastAsof( indiv.numOfRawTicks());
                                else if(!isBondBidAsk && !isBondMisc) marketData.low( indiv);     
        		            break;                           
				
                            case 10: // volume
			                    if( isBondLast) marketData.bondLastReversal( indiv.numOfRawTicks());
                                else if(!isBondBidAsk && !isBondMisc) marketData.volume( indiv);     
        		            break;                           
				
                            case 11: // implied / pre-open flags
			                    if( isBondLast) marketData.bondLastCurrentDayTrade( indiv.numOfRawTicks());
                                else if(isBondBidAsk) {  }
                                else if(isBondMisc) {  }
                                else {
                                // For C messages, bit 0 is the bid-implied flag and bit 1 the
                                // ask-implied flag: a value of 3 sets both to 1 and a value of 2
                                // sets only ask.
                                if (msgType.equals( "C")) { // customer implied
                                    marketData.bidImplied( ( indiv.numOfRawTicks() & 1) > 0 ? 1 : 0);

                                    marketData.askImplied( ( indiv.numOfRawTicks() & 2) > 0 ? 1 : 0);
                                }
                                else {                  
                                    // For other message types only the value 3 turns on both
                                    // pre-open flags; anything else clears both.
                                    if( indiv.numOfRawTicks() == 3) {  // BOTH  
                                    marketData.preOpenBid( 1);
                                    marketData.preOpenAsk( 1);
                                    }
                                    else {
                                    marketData.preOpenBid( 0);
                                    marketData.preOpenAsk( 0);
                                    }
                                }
                                }
        		            break;
				

                            case 12: // bond last exec time
			                    if( isBondLast)  marketData.bondLastExecTime( indiv.numOfRawTicks());
			                    else if(isBondBidAsk) {  }
                                else if(isBondMisc) {  }
                                else {
                                 }
        		            break;
				

                            case 13: // halted last / interp attrib
			                    if( isBondLast) marketData.bondLastSettlement( indiv.numOfRawTicks());
                                else if(!isBondBidAsk && !isBondMisc) {
									// The meaning depends on order: after a last price or last
									// size in this record the value is a halted state, otherwise
									// it is an interpolation attribute.
									if( isLast) marketData.haltedLast( indiv.numOfRawTicks());
									else  marketData.interpAttrib( indiv.numOfRawTicks());
								}
        		            break;                           
				
                            case 14: // auction last
			                    if( isBondLast) marketData.bondLastQuantityEstimated( indiv.numOfRawTicks());
                                else if(!isBondBidAsk && !isBondMisc) {marketData.last( indiv);  
                                                                        marketData.auctionLast( 1);}    
        		            break;                           
				
                            case 15: // auction last size
        		            // Unlike the neighbouring cases, this one ignores the bond flags and
        		            // always sets last size and the auction mark.
        		            marketData.lastSize( indiv);
                            marketData.auctionLast( 1);
        		            break;                           
				
                            case 16: // bid exchanges
                                // The raw value is a bit flag set that AvailableOptionExchanges
                                // turns into an exchange string.
                                String bidExchStr = AvailableOptionExchanges.getAllExchFromBitFlag( indiv.numOfRawTicks());
                                marketData.bidExch(bidExchStr );
        		            break;                           
				
                            case 17: // ask exchanges
                                String askExchStr = AvailableOptionExchanges.getAllExchFromBitFlag( indiv.numOfRawTicks());
                                marketData.askExch(askExchStr);
        		            break;                           
				
                            case 18: // bond type
                                if (indiv.numOfRawTicks() == 0) { isBondLast = true; }
                                else if (indiv.numOfRawTicks() == 1) { isBondBidAsk = true; }
                                else if (indiv.numOfRawTicks() == 2) { isBondMisc = true; }
                                
        		            break;                           
				
                            case 19: // denominator
                                    // Only fields that come after this one in the record get the
                                    // denominator.
                                    imcDenominator = nTicks;
        		            break;

                            case 20: // last timestamp
                            case 21:

                                // Types 20 and 21 share the handler; the boolean is true for type
                                // 20 and false for type 21.
                                marketData.lastTimestamp( nTicks, updateType == 20);

        		            break;                           
				
                            case 22: // open
                               marketData.open( indiv);
        		            break;                      
        		        }

					    // record complete
            	    	if (continuation == 0) {			
        		            // The MarketData is returned only once its last field has been read; a
        		            // record that runs out of bits first is not added.
        		            vec.add( marketData);
            		    }        		    

			        }
        		    catch( OutOfBitsException e) {		    
        		        // Ending the loop drops the partly built MarketData, and the outer loop
        		        // stops because the stream is exhausted.
        		        S.err( "Exception top3", e);
                        continuation = 0;
		            }
    		    }
     		}
            else { // non-deep, non-misc, contract not null
    		
	            // The contract is never null in this branch, so the tick size always comes from
	            // it.
	            double minTick = contract != null ? contract.mdMinTick() : 0.;
                // Price and size updates move the state toward 3: a price then a size goes 0 to 1
                // to 3, a size alone gives 2, and repeated updates of one kind leave the state
                // unchanged.
                int priceSizeChanged = 0; // 1=price only changed, 2=size only changed, 3=both changed
	            double lastprice = 0.0;
	            int lastsize = 0;			
				double openprice = 0.;
                boolean bondLastYieldChanged = false;
                double bondlastyield = 0.0;
	            int continuation = 1;
                // -1 means no halted field was received; a plain type 13 field replaces it with
                // the raw value.
                int isHalted = -1;
    		   
                boolean isBondLast = false, isBondBidAsk = false;
                boolean isBondMisc = false;
                double bondcloseprice = 0.;
               	// Bond last fields of types 4 to 14 and the timestamps are applied to each
               	// MarketData held here, and every entry is appended to the result after the record
               	// ends.
               	Vector bondMarketData = new Vector();

        		while (continuation == 1) {
					try {
						int updateType = bs.getBits(DATATYPE_BITS);
						continuation = bs.getBits(1);
						int howManyBytes = bs.getBits(2) + 1;
						int sign = bs.getBits(1);
						int nTicks = bs.getBits((8 * howManyBytes) - 1);
						if (sign == 1) {
							nTicks *= -1;
						}

						IndivMarketData indiv = new IndivMarketData(IndivMarketData.FULL_UPDATE_TYPE, nTicks);
						switch (updateType) {
						
                            case 0: // bond last size
			                    if( isBondLast) {
                                    lastsize = nTicks;
                                    
                                    // A bond last size counts as a size change for the
                                    // consolidated last that is reported when the record ends.
                                    if( priceSizeChanged == 0) priceSizeChanged = 2;
                                    else if( priceSizeChanged == 1) priceSizeChanged = 3;
                                }
                                else if(isBondBidAsk) {  }
                                else if(isBondMisc) {  }
                                else {  }
        		            break;

                            case 1: // bond last price
			                    if( isBondLast) {
                                    lastprice = (nTicks * minTick);
                                    
                                    if( priceSizeChanged == 0) priceSizeChanged = 1;
                                    else if( priceSizeChanged == 2) priceSizeChanged = 3;
                                }
                                else if(isBondBidAsk) {  }
                                else if(isBondMisc) {  }
                                else {  }
        		            break;

                            case 2: // last price / bond last yield
                                if( isBondLast) {
                                    bondLastYieldChanged = true;
                                    // Bond last yield is scaled by YEILD_MIN_SIZE and passed on
                                    // only if this field appeared in the record.
                                    bondlastyield = nTicks * YEILD_MIN_SIZE;
                                }
                                else if(isBondBidAsk) {  }
                                else if(isBondMisc) {  }
                                else {
                                    lastprice = (nTicks * minTick);
                                    
                                    if( priceSizeChanged == 0) priceSizeChanged = 1;
                                    else if( priceSizeChanged == 2) priceSizeChanged = 3;
                                }
        		            break;
                            
                            case 3: // bond close price
			                    if( isBondLast) {
                                    // A bond close price is kept until the record ends and sent
                                    // only if it is positive.
                                    bondcloseprice = (nTicks * minTick);
                             	}
                                else if(isBondBidAsk) {  }
                                else if(isBondMisc) {  }
                                else {

                                }
        		            break;                          
                            
                            case 4: // bond last weighted avg
			                    if( isBondLast) {
                              		for( int i = 0; i < bondMarketData.size(); i++) {
                             			MarketData marketData = (MarketData)bondMarketData.get( i);
                             		    marketData.bondLastWeightedAvg( indiv.numOfRawTicks());
                              		}
                              	}
                                else if(isBondBidAsk) {  }
                                else if(isBondMisc) {  }
                                else { }
        		            break;                           

                            case 5: // bond last sold late
			                    if( isBondLast) {
                                    for( int i = 0; i < bondMarketData.size(); i++) {
                             			MarketData marketData = (MarketData)bondMarketData.get( i);
                             		    marketData.bondLastSoldLate( indiv.numOfRawTicks());
                              		}
                              	}
                                else if(isBondBidAsk) {  }
                                else if(isBondMisc) {  }
                                else { }
        		            break;                           

                            case 6: // last size / bond when issue
			                    if( isBondLast) {
                                    for( int i = 0; i < bondMarketData.size(); i++) {
                             			MarketData marketData = (MarketData)bondMarketData.get( i);
                             		    marketData.bondLastWhenIssue( indiv.numOfRawTicks());
                              		}
                              	}
                                else if(isBondBidAsk) {  }
                                else if(isBondMisc) {  }
                                else {
                                    lastsize = nTicks;
                                    
                                    if( priceSizeChanged == 0) priceSizeChanged = 2;
                                    else if( priceSizeChanged == 1) priceSizeChanged = 3;
                                }
        		            break;   
                            
                            case 7: // bond last commission
                                if( isBondLast) {
                                    for( int i = 0; i < bondMarketData.size(); i++) {
                             			MarketData marketData = (MarketData)bondMarketData.get( i);
                             		    marketData.bondLastCommission( indiv.numOfRawTicks());
                              		}
                              	}
                                else if(isBondBidAsk) {  }
                                else if(isBondMisc) {  }
                                else {
                                 }       
        		            break;                        
                            
                            case 8: // bond last special price
			                    if( isBondLast) {
                                    for( int i = 0; i < bondMarketData.size(); i++) {
                             			MarketData marketData = (MarketData)bondMarketData.get( i);
                             		    marketData.bondLastSpecialPrice( indiv.numOfRawTicks());
                              		}
                              	}
                                else if(isBondBidAsk) {  }
                                else if(isBondMisc) {  }
                                else {
                                  }     
        		            break;                           
				
                            case 9: // bond last as-of
			                    if( isBondLast) {
                                    for( int i = 0; i < bondMarketData.size(); i++) {
                             			MarketData marketData = (MarketData)bondMarketData.get( i);
                             		    marketData.bondLastAsof( indiv.numOfRawTicks());
                              		}
                              	}
                                else if(isBondBidAsk) {  }
                                else if(isBondMisc) {  }
                                else {

                                  }     
        		            break;                           
				
                            case 10: // bond last reversal
			                    if( isBondLast) {
                                    for( int i = 0; i < bondMarketData.size(); i++) {
                             			MarketData marketData = (MarketData)bondMarketData.get( i);
                             		    marketData.bondLastReversal( indiv.numOfRawTicks());
                              		}
                              	}
                                else if(isBondBidAsk) {  }
                                else if(isBondMisc) {  }
                                else {
 
                                  }     
        		            break;                           
				
                            case 11: // bond last current day trade
			                    if( isBondLast) {
                                    for( int i = 0; i < bondMarketData.size(); i++) {
                             			MarketData marketData = (MarketData)bondMarketData.get( i);
                             		    marketData.bondLastCurrentDayTrade( indiv.numOfRawTicks());
                              		}
                              	}
                                else if(isBondBidAsk) {  }
                                else if(isBondMisc) {  }
                                else {
 
                                  }
        		            break;
				

                            case 12: // bond last exec time
			                    if( isBondLast) {
                                    for( int i = 0; i < bondMarketData.size(); i++) {
                             			MarketData marketData = (MarketData)bondMarketData.get( i);
                             		    marketData.bondLastExecTime( indiv.numOfRawTicks());
                              		}
                              	}
                                else if(isBondBidAsk) {  }
                                else if(isBondMisc) {  }
                                else {
 
                                 }
        		            break;
				

                            case 13: // halted / bond last settlement
			                    if( isBondLast) {
                                    for( int i = 0; i < bondMarketData.size(); i++) {
                             			MarketData marketData = (MarketData)bondMarketData.get( i);
                             		    marketData.bondLastSettlement( indiv.numOfRawTicks());
                              		}
                              	}
                                else if(isBondBidAsk) {  }
                                else if(isBondMisc) {  }
                                else {
								 	// The halted value is passed to handleConsolidatedLast at the
								 	// end of the record rather than applied at once.
								 	isHalted = nTicks;
								  }
        		            break;                           
				
                            case 14: // bond last quantity estimated
			                    if( isBondLast) {
                                    for( int i = 0; i < bondMarketData.size(); i++) {
                             			MarketData marketData = (MarketData)bondMarketData.get( i);
                             		    marketData.bondLastQuantityEstimated( indiv.numOfRawTicks());
                              		}
                              	}
                                else if(isBondBidAsk) {  }
                                else if(isBondMisc) {  }
                                else {  
                                  }    
        		            break;                           
				
                            case 18: // bond type
                                if (indiv.numOfRawTicks() == 0) { isBondLast = true; }
                                else if (indiv.numOfRawTicks() == 1) { isBondBidAsk = true; }
                                else if (indiv.numOfRawTicks() == 2) { isBondMisc = true; }
                                

        		            break;
							
							               
                            case 20: // last timestamp
                            case 21:

								// Timestamps go to the contract as soon as they are read, under
								// the lock, instead of waiting for the end of the record.
								if( contract != null) { 
									synchronized( m_lock) {
		    					      contract.handleLastTimeStamp( nTicks, updateType == 20);
									}
								}
			                    if( isBondLast) {
                                    for( int i = 0; i < bondMarketData.size(); i++) {
                             			MarketData marketData = (MarketData)bondMarketData.get( i);
                             		    marketData.lastTimestamp( nTicks, updateType == 20);
                              		}
                              	}
								

        		            break;   

                            case 22: // open
                              // The open price is kept until the record ends, where it is used
                              // only under a bond bid/ask or bond misc flag.
                              openprice = nTicks * minTick;
                              
                              
        		            break;                     
                            
                            // Field types 15, 16, 17, 19 and 23 to 31 reach this branch and are
                            // logged; their values are already consumed, so decoding continues.
                            default: 
						 	  S.err( "Unsupported type: " + updateType);
						}

						// record complete
        				if (continuation == 0 && contract != null) {
        				    // A plain record always reports its consolidated last, even when no
        				    // price or size field came, in which case priceSizeChanged is 0.
        				    if( !isBondMisc && !isBondLast && !isBondBidAsk) {
							    synchronized( m_lock) {
        							contract.handleConsolidatedLast( lastprice, lastsize, priceSizeChanged, isHalted);
							    }
        				    }
        				    else if( isBondLast) {
							    synchronized( m_lock) {
        							// For bond last records the close and yield come before the
        							// consolidated last, all within one hold of the lock.
        							if( bondcloseprice > 0.0) contract.handleClose( bondcloseprice);
                                    if( bondLastYieldChanged) {
                                        contract.handleBondLastYield( bondlastyield);
                                    }
        							contract.handleConsolidatedLast( lastprice, lastsize, priceSizeChanged, isHalted);
							    }
        				    }
        				    else if(openprice > 0.) {
        						// Reached only when bond bid/ask or bond misc is set without bond
        						// last, and only if a positive open price was received.
        						synchronized( m_lock) {
        							contract.handleOpen( openprice);
                                }
        				    }
        			}
    		    }
                    catch( OutOfBitsException e) {		    
    		            // A record that runs out of bits reports nothing to the contract, since
    		            // the end-of-record calls need a continuation bit of 0.
    		            S.err( "Exception top4", e);
    		            continuation = 0;
                    }
				}
				// Bond MarketData for this record is appended after the field loop, so it follows
				// any records decoded earlier in the same message.
				for( int j = 0; j < bondMarketData.size(); j++) {
					vec.add(bondMarketData.get( j));
              	}
   	        }
        }
    }

	// The caller hands each returned MarketData to handleMarketData under one hold of m_lock;
	// contract calls made during decoding have already taken the lock themselves.
	return vec;
}

}
