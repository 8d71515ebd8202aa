/*
 * Holds a single market field value as an integer tick count plus an optional denominator, tagged
 * as a full or incremental update. The constants name which field a value belongs to (Bid, Ask,
 * Last and so on), for callers such as IndivBookData.setData. The real value comes from
 * valueWithRule, which uses the instrument's minimum tick size unless a denominator has been set.
 */
package jccp;

public class IndivMarketData
{

	public static final int Bid = 0;
	public static final int Ask = 1;
	public static final int Last = 2;
	public static final int Close = 3;
	public static final int BidSize = 4;
	public static final int AskSize = 5;
	public static final int LastSize = 6;
	public static final int BestEligible = 7;
	public static final int High = 8;
	public static final int Low = 9;
	public static final int Volume = 10;
	public static final int PreOpenBid = 11;
	public static final int PreOpenAsk = 12;
	public static final int HaltedLast = 13;
	public static final int AuctionLast = 14;
	public static final int AuctionLastSize = 15;
	public static final int BestBidExch = 16;
	public static final int BestAskExch = 17;
	public static final int BondInfo = 18;
	public static final int IMCDenom = 19;
	public static final int TimestampBase = 20;
	public static final int TimestampDelta = 21;
	public static final int Open = 22;
	
	
	public static final int INCEMENTAL_UPDATE_TYPE = 0;
	public static final int FULL_UPDATE_TYPE = 1;

	private int m_updateType;
	private int m_numOfRawTicks;
	/**
	 * Double.MAX_VALUE means no denominator; valueWithRule and toString both test for it.
	 */
	private  double m_denominator = Double.MAX_VALUE;
	
    public int numOfRawTicks(){ return m_numOfRawTicks; }
    public int updateType(){	return m_updateType; }
	public double denominator(){ return m_denominator; }
	public  void denominator(double v){m_denominator = v; }
	
	
    static public  IndivMarketData createEmtpy()
    {
    	return new IndivMarketData(FULL_UPDATE_TYPE,0);
    }
    static public  IndivMarketData createFull(int nTicks)
    {
    	return new IndivMarketData(FULL_UPDATE_TYPE,nTicks);
    }
    static public  IndivMarketData createFullFromPrice(double price,double minTickSize)
    {
    	// Rounds to the nearest whole tick, so 1.05 / 0.01 gives 105 ticks.
    	return createFull((int)Math.round(price/minTickSize));
    }
    public IndivMarketData(int updateType, int nTicks)
	{
		m_numOfRawTicks = nTicks;
		m_updateType = updateType;
	}
    public double valueWithRule(double minTickSize)
    {
    	// Without a denominator, 105 ticks at tick size 0.01 give 1.05. With a denominator of 8,
    	// 13 ticks give 1.625 and minTickSize is not used.
    	if(m_denominator == Double.MAX_VALUE)
    		return m_numOfRawTicks *  minTickSize;
    	else
    		return m_numOfRawTicks / m_denominator;
	}
	public String toString()
	{
		StringBuffer str = new StringBuffer();
			str.append("Update type: ").append(m_updateType).append("  ");
				str.append("Ticks: ").append(m_numOfRawTicks).append(" ");

  		str.append("denominator: ");
  		str.append(m_denominator != Double.MAX_VALUE?""+m_denominator:"max");
		return str.toString();
	}
	/**
	 * Equal only when update type, tick count and denominator all match. The argument is
	 * dereferenced, so it must not be null.
	 */
	public boolean isSame(IndivMarketData data)
	{
		if(this.m_updateType==data.m_updateType &&
		   this.m_numOfRawTicks == data.m_numOfRawTicks && 
		   this.m_denominator == data.m_denominator)
			   return true;
		else
			return false;
	}
}
