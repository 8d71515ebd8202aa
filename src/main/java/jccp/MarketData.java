/*
 * Holds one snapshot of market data for an instrument: prices, sizes, high, low, volume, yields
 * and bond values as IndivMarketData objects, and flags as ints that start at UNKNOWN. Callers
 * fill it through setters that share names with their getters, and several bond setters write into
 * the same fields as the equity ones. When built with deep-book data it also owns a Vector of
 * IndivBookData rows. interpAttrib turns an attribute bitmask into the pre-open and eligible
 * flags, toString prints either the book rows or the top-of-book fields, and clone gives a shallow
 * copy.
 */
package jccp;

public class MarketData implements Cloneable{

	public static final int UNKNOWN = -1;
	/**
	 * Object given at construction and replaceable through ec(Object); nothing here reads it apart
	 * from the getter.
	 */
	private Object m_ec;
	private  boolean isIBOrder_;
	
	private IndivMarketData bid_;

	private IndivMarketData ask_;

	private IndivMarketData last_;

	private IndivMarketData close_;

	private IndivMarketData open_;

	private IndivMarketData bidSize_;

	private IndivMarketData askSize_;

	private IndivMarketData lastSize_;

	private IndivMarketData m_high;

	private IndivMarketData m_low;

	private IndivMarketData m_volume;

	private String bidExch_;

	private String askExch_;

	/**
	 * The eligible, implied and other int flags below start at UNKNOWN (-1) until set. toString
	 * leaves out eligible values still at UNKNOWN.
	 */
	private int bidEligible_ = UNKNOWN;

	private int askEligible_ = UNKNOWN;

	private int bidImplied_ = UNKNOWN;

	private int askImplied_ = UNKNOWN;

	/**
	 * Plain int values. interpAttrib overwrites the two pre-open flags with 0 or 1 from an
	 * attribute word.
	 */
	private int m_preOpenBid = UNKNOWN;

	private int m_preOpenAsk = UNKNOWN;

	private int m_haltedLast = UNKNOWN;

	private int m_auctionLast = UNKNOWN;

	/**
	 * Bond trade-condition flags, each UNKNOWN until its own setter runs; only their getters read
	 * them here.
	 */
	private int m_bondLastOutsideMktHour = UNKNOWN;

	private int m_bondLastWeightedAvg = UNKNOWN;

	private int m_bondLastSoldLate = UNKNOWN;

	private int m_bondLastWhenIssue = UNKNOWN;

	private int m_bondLastCommission = UNKNOWN;

	private int m_bondLastSpecialPrice = UNKNOWN;

	private int m_bondLastAsof = UNKNOWN;

	private int m_bondLastReversal = UNKNOWN;

	private int m_bondLastCurrentDayTrade = UNKNOWN;

	private int m_bondLastExecTime = UNKNOWN;

	private int m_bondLastSettlement = UNKNOWN;

	private int m_bondLastQuantityEstimated = UNKNOWN;

	/**
	 * Yield and bond misc values have fields of their own and are not printed by toString.
	 */
	private IndivMarketData m_yieldLast;

	private IndivMarketData m_yieldBid;

	private IndivMarketData m_yieldAsk;

	private IndivMarketData m_bondMiscLast;

	private IndivMarketData m_bondMiscHighYield;

	private IndivMarketData m_bondMiscLowYield;

	private IndivMarketData m_bondMiscLastYield;

	/**
	 * The timestamp and whether it is a base or a delta are always set together by
	 * lastTimestamp(long, boolean).
	 */
	private long m_lastTimestamp;

	private boolean m_isBaseTimestamp;

	/**
	 * Created only by the constructor when deep-book data is requested, and null otherwise.
	 * toString casts its elements to IndivBookData, so it must hold only those.
	 */
	private java.util.Vector m_deepBookRowVector;

	private boolean m_top = false;

	// bit mask - bit field
	// 0 bit PreOpenBid
	// 1 bit PreOpenAsk
	// 2 bit BidEligible
	// 3 bit AskEligible
	
	
	static final int  BidPreOpenMask		= 1 << 0;
	static final int  AskPreOpenMask        = 1 << 1;
    static final int  BidEligibleMask    = 1 << 2;
	static final int  AskEligibleMask  = 1 << 3;
    
	public Object ec(){return m_ec;}
	public  boolean isIBOrder(){return isIBOrder_;}
	public IndivMarketData bid() {
		return bid_;
	}

	public IndivMarketData ask() {
		return ask_;
	}

	public IndivMarketData last() {
		return last_;
	}

	public IndivMarketData close() {
		return close_;
	}
	public IndivMarketData open() {
		return open_;
	}
	
	public IndivMarketData bidSize() {
		return bidSize_;
	}

	public IndivMarketData askSize() {
		return askSize_;
	}

	public IndivMarketData lastSize() {
		return lastSize_;
	}

	public int bidEligible() {
		return bidEligible_;
	}

	public int askEligible() {
		return askEligible_;
	}

	public String bidExch() {
		return bidExch_;
	}

	public String askExch() {
		return askExch_;
	}

	/**
	 * Returns 0 when the deep book was never created.
	 */
	public int deepBookDepth() {
		return m_deepBookRowVector == null ? 0 : m_deepBookRowVector.size();
	}

	public int bidImplied() {
		return bidImplied_;
	}

	public int askImplied() {
		return askImplied_;
	}

	public IndivMarketData high() {
		return m_high;
	}
	public IndivMarketData low() {
		return m_low;
	}
	public IndivMarketData volume() {
		return m_volume;
	}
	public int preOpenBid() {
		return m_preOpenBid;
	}
	public int preOpenAsk() {
		return m_preOpenAsk;
	}
	public int haltedLast() {
		return m_haltedLast;
	}
	public int auctionLast() {
		return m_auctionLast;
	}
    
	public long lastTimestamp() {
		return m_lastTimestamp;
	}
    
	public boolean isBaseTimestamp() {
		return m_isBaseTimestamp;
	}
	public int bondLastOutsideMktHour() {
		return m_bondLastOutsideMktHour;
	}
	public int bondLastWeightedAvg() {
		return m_bondLastWeightedAvg;
	}
	public int bondLastSoldLate() {
		return m_bondLastSoldLate;
	}
	public int bondLastWhenIssue() {
		return m_bondLastWhenIssue;
	}
	public int bondLastCommission() {
		return m_bondLastCommission;
	}
	public int bondLastSpecialPrice() {
		return m_bondLastSpecialPrice;
	}
	public int bondLastAsof() {
		return m_bondLastAsof;
	}
	public int bondLastReversal() {
		return m_bondLastReversal;
	}
	public int bondLastCurrentDayTrade() {
		return m_bondLastCurrentDayTrade;
	}
	public int bondLastExecTime() {
		return m_bondLastExecTime;
	}
	public int bondLastSettlement() {
		return m_bondLastSettlement;
	}
	public int bondLastQuantityEstimated() {
		return m_bondLastQuantityEstimated;
	}
	public IndivMarketData yieldBid() {
		return m_yieldBid;
	}
	public IndivMarketData yieldAsk() {
		return m_yieldAsk;
	}
	public IndivMarketData yieldLast() {
		return m_yieldLast;
	}
	public IndivMarketData bondMiscLast() {
		return m_bondMiscLast;
	}
	public IndivMarketData bondMiscHighYield() {
		return m_bondMiscHighYield;
	}
	public IndivMarketData bondMiscLowYield() {
		return m_bondMiscLowYield;
	}
	public IndivMarketData bondMiscLastYield() {
		return m_bondMiscLastYield;
	}

	public boolean top() {
		return m_top;
	}

	/**
	 * Setters share names with their getters and keep the reference they are given.
	 */
	public void bid(IndivMarketData _bid) {
		bid_ = _bid;
	}
	public void ask(IndivMarketData _ask) {
		ask_ = _ask;
	}
	public void last(IndivMarketData _last) {
		last_ = _last;
	}
	public void close(IndivMarketData _close) {
		close_ = _close;
	}
	public void open(IndivMarketData _open) {
		open_ = _open;
	}
	
	public void bidSize(IndivMarketData _bidSize) {
		bidSize_ = _bidSize;
	}
	public void askSize(IndivMarketData _askSize) {
		askSize_ = _askSize;
	}
	public void lastSize(IndivMarketData _lastSize) {
		lastSize_ = _lastSize;
	}
	public void bidExch(String _bidExch) {
		bidExch_ = _bidExch;
	}
	public void askExch(String _askExch) {
		askExch_ = _askExch;
	}
	public void bidEligible(int v) {
		bidEligible_ = v;
	}
	public void askEligible(int v) {
		askEligible_ = v;
	}
	public void isIBOrder(boolean v)
	{
		isIBOrder_ = v;
	}
	public void bidImplied(int v) {
		bidImplied_ = v;
	}
	public void askImplied(int v) {
		askImplied_ = v;
	}
	public void high(IndivMarketData high) {
		m_high = high;
	}
	public void low(IndivMarketData low) {
		m_low = low;
	}
	public void volume(IndivMarketData vol) {
		m_volume = vol;
	}
	public void preOpenBid(int v) {
		m_preOpenBid = v;
	}
	public void preOpenAsk(int v) {
		m_preOpenAsk = v;
	}
	public void haltedLast(int v) {
		m_haltedLast = v;
	}
	public void auctionLast(int v) {
		m_auctionLast = v;
	}
	/**
	 * Bond setters write into the same fields as the equity ones: bondLastQuantity replaces
	 * lastSize_ and bondLastPrice replaces last_, so whichever setter runs last wins.
	 */
	public void bondLastQuantity(IndivMarketData quant) {
		lastSize_ = quant;
	}
	public void bondLastPrice(IndivMarketData price) {
		last_ = price;
	}
	public void bondLastOutsideMktHour(int outside) {
		m_bondLastOutsideMktHour = outside;
	}
	public void bondLastWeightedAvg(int weightedavg) {
		m_bondLastWeightedAvg = weightedavg;
	}
	public void bondLastSoldLate(int soldlate) {
		m_bondLastSoldLate = soldlate;
	}
	public void bondLastWhenIssue(int whenissue) {
		m_bondLastWhenIssue = whenissue;
	}
	public void bondLastCommission(int commission) {
		m_bondLastCommission = commission;
	}
	public void bondLastSpecialPrice(int specialprice) {
		m_bondLastSpecialPrice = specialprice;
	}
	public void bondLastAsof(int asof) {
		m_bondLastAsof = asof;
	}
	public void bondLastReversal(int reversal) {
		m_bondLastReversal = reversal;
	}
	public void bondLastCurrentDayTrade(int currdaytrade) {
		m_bondLastCurrentDayTrade = currdaytrade;
	}
	public void bondLastExecTime(int exectime) {
		m_bondLastExecTime = exectime;
	}
	public void bondLastSettlement(int settlement) {
		m_bondLastSettlement = settlement;
	}
	public void bondLastQuantityEstimated(int val) {
		m_bondLastQuantityEstimated = val;
	}
	/**
	 * bondBidAskBid and bondBidAskAsk likewise overwrite bid_ and ask_.
	 */
	public void bondBidAskBid(IndivMarketData bid) {
		bid_ = bid;
	}
	public void bondBidAskAsk(IndivMarketData ask) {
		ask_ = ask;
	}
	public void yieldBid(IndivMarketData bidYield) {
		m_yieldBid = bidYield;
	}
	public void yieldAsk(IndivMarketData askYield) {
		m_yieldAsk = askYield;
	}
	public void yieldLast(IndivMarketData yield) {
		m_yieldLast = yield;
	}
	/**
	 * The same sharing applies to sizes: these overwrite bidSize_ and askSize_.
	 */
	public void bondBidAskBidSize(IndivMarketData bidSize) {
		bidSize_ = bidSize;
	}
	public void bondBidAskAskSize(IndivMarketData askSize) {
		askSize_ = askSize;
	}
	/**
	 * bondMiscVolume, bondMiscHigh and bondMiscLow reuse m_volume, m_high and m_low, while the
	 * misc last and yield values have their own fields.
	 */
	public void bondMiscVolume(IndivMarketData vol) {
		m_volume = vol;
	}
	public void bondMiscHigh(IndivMarketData high) {
		m_high = high;
	}
	public void bondMiscLow(IndivMarketData low) {
		m_low = low;
	}
	public void bondMiscLast(IndivMarketData last) {
		m_bondMiscLast = last;
	}
	public void bondMiscHighYield(IndivMarketData highYield) {
		m_bondMiscHighYield = highYield;
	}
	public void bondMiscLowYield(IndivMarketData lowYield) {
		m_bondMiscLowYield = lowYield;
	}
	public void bondMiscLastYield(IndivMarketData lastYield) {
		m_bondMiscLastYield = lastYield;
	}

	/**
	 * Returns the live Vector rather than a copy, so rows added by callers show up in
	 * deepBookDepth and toString. It is null when no deep book was requested.
	 */
	public java.util.Vector getMarketDeepBookVector() {
		return m_deepBookRowVector;
	}
	public void top( boolean top) {
		m_top = top;
	}
	public void ec(Object ec){m_ec = ec;}
	/**
	 * Without deep-book data the vector stays null, deepBookDepth reports 0 and
	 * getMarketDeepBookVector returns null.
	 */
	public MarketData(Object ec,boolean hasDeepBookData) {
		m_ec = ec;
		if(hasDeepBookData)
			m_deepBookRowVector = new java.util.Vector();
	}
	/**
	 * Both values are overwritten together, so only one timestamp, base or delta, is held at a
	 * time.
	 */
	public void lastTimestamp(long v, boolean isBase)
	{
	   m_lastTimestamp = v;
	   m_isBaseTimestamp = isBase;
       
	}
	public String toString() {
		
		StringBuffer str = new StringBuffer();
		// The row list is printed only when it holds more than one row. With zero or one row, the
		// top-of-book fields are printed instead, and only those that are set.
		if(m_deepBookRowVector!= null && m_deepBookRowVector.size() > 1)
		{
			str.append("\r\nDeepMarketData\r\n");
			java.util.Iterator iter = m_deepBookRowVector.iterator();
			while(iter.hasNext())
			{
				IndivBookData mktRow = (IndivBookData)iter.next();
				str.append(mktRow.toString());
			}
		}
		else
		{
			if (bid_!=null)
					str.append(" Bid: ").append(bid_.toString());
			if (ask_!=null)
					str.append(" Ask: ").append(ask_.toString());
			if (last_!=null)
					str.append(" Last: ").append(last_.toString());
			if (close_!=null)
					str.append(" Close: ").append(close_.toString());

			if (open_!=null)
						str.append(" Open: ").append(open_.toString());
				
			if (bidSize_!=null)
					str.append(" BidSize: ").append(bidSize_.toString());
    		if (askSize_!=null)
					str.append(" AskSize: ").append(askSize_.toString());
			if (lastSize_!=null)
					str.append(" LastSize: ").append(lastSize_.toString());
			if(bidEligible_ !=MarketData.UNKNOWN)
					str.append(" BidEligible: ").append(bidEligible_);
			if(askEligible_ !=MarketData.UNKNOWN)
					str.append(" AskEligible: ").append(askEligible_);
			if(bidExch_!=null)
					str.append(" BidExch: ").append(bidExch_);
			if(askExch_!=null)
					str.append(" AskExch: ").append(askExch_);
		}		
		
		return str.toString();
	}
	/**
	 * Each of the four bits sets its flag to 1 or 0, replacing any UNKNOWN. For example, attrib 6
	 * (2|4) gives preOpenAsk 1 and bidEligible 1, with preOpenBid and askEligible 0. Higher bits
	 * are ignored.
	 */
	public void interpAttrib(int attrib){
		if((attrib & BidPreOpenMask) > 0)				
			   m_preOpenBid = 1;
		else   m_preOpenBid = 0;

		if((attrib & AskPreOpenMask) > 0)				
			   m_preOpenAsk = 1;
		else   m_preOpenAsk = 0;

		if((attrib & BidEligibleMask) > 0)				
			   bidEligible_ = 1;
		else   bidEligible_ = 0;

		if((attrib & AskEligibleMask) > 0)				
			   askEligible_ = 1;
		else   askEligible_ = 0;
	}
 
	/**
	 * super.clone copies fields shallowly, so the clone shares its IndivMarketData objects and the
	 * deep-book Vector with this one. On CloneNotSupportedException it reports through
	 * jutils.S.err and returns null.
	 */
	public Object clone() {
    		try {
    			return  super.clone();
    		} catch(CloneNotSupportedException e){
    		jutils.S.err("Error cloning MarketData");
    		}
    		return null;
    	}
	
}
