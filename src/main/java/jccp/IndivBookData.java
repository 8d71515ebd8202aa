/*
 * Holds one row of a deep order book: an entry id, an operation type (INSERT, UPDATE, DELETE_BUY
 * or DELETE_SELL), a side, price and size as IndivMarketData, and an optional market maker name.
 * The side starts unset and is fixed by the first setData call that names a bid or ask field.
 * olympiadReMap replaces the id, type, price and size in place from plain numbers, converting the
 * price to ticks.
 */
package jccp;

public class IndivBookData{
    
	public static final int INSERT=0;
	public static final int UPDATE = 1;
	public static final int DELETE_BUY = 2;
	public static final int DELETE_SELL=3;
	
	private int  m_orderEntryId;

	
	private int m_operationType;
	private int m_side;
	public int orderEntryId(){ return m_orderEntryId; }
	public int operationType(){return m_operationType;}
	public int side(){return m_side;}
	public IndivMarketData price(){return m_price;}
	public IndivMarketData size(){return m_size;}
	public String marketMakerName(){return m_marketMakerName;}
	public void orderEntryId(int val){  m_orderEntryId = val;}


	private IndivMarketData m_price;
	private IndivMarketData m_size;
	private String m_marketMakerName;

	
	
	
	public IndivBookData(int orderEntryid, int operationType, String marketMakerName)
	{
		m_orderEntryId = orderEntryid;
		m_operationType = operationType;
		// Integer.MAX_VALUE marks the side as not yet known, and toString shows it as "NOT
		// DEFINED".
		m_side = Integer.MAX_VALUE;
		m_marketMakerName = marketMakerName;
	}
	
	/**
	 * Bid and BidSize set the side to 0x31, which toString prints as Bid, and Ask and AskSize set
	 * it to 0x32, printed as Ask. This happens only while the side is still unset, so the first
	 * call decides it. Any other update type changes nothing.
	 */
	public void setData(int updateType,IndivMarketData indiv)
	{
		switch(updateType)
		{
		case IndivMarketData.Bid:
			m_price = indiv;
			if(m_side == Integer.MAX_VALUE) m_side = 0x31;
			break;
		case IndivMarketData.Ask:
			m_price = indiv;
			if(m_side == Integer.MAX_VALUE) m_side = 0x32;
			break;
		case IndivMarketData.BidSize:
			if(m_side == Integer.MAX_VALUE) m_side = 0x31;
			m_size = indiv;
			break;
		case IndivMarketData.AskSize:
			m_size = indiv;
			if(m_side == Integer.MAX_VALUE) m_side = 0x32;
			break;
		}
		
	}
	
	public void olympiadReMap(final int operationType,final int orderEntryId,final int size,final double price,final double minTickSize)
	{
     m_operationType = operationType;
	 m_orderEntryId = orderEntryId;
	 m_size = IndivMarketData.createFull(size);
	 // The price is stored as a whole tick count, so 1.25 with a tick of 0.05 becomes 25 ticks;
	 // the side and market maker name are left as they were.
	 m_price = IndivMarketData.createFullFromPrice(price,minTickSize);
	}
		
	public String toString()
	{
		StringBuffer str = new StringBuffer();

			
			str.append("\r\n(Order Entry ID:) ").append(m_orderEntryId);
			
			str.append("  (Operation Type:) ");
			str.append(operTypeStr(m_operationType));
            
			str.append(" (Side:) ");

			if(m_side == 0x31)
				str.append("Bid");
			else
				if(m_side == 0x32)
					str.append("Ask");
			else
				str.append("NOT DEFINED");	
			
			

				if(m_price !=null)
					 str.append("  (Price:) ").append(m_price.toString());
				
				if(m_size !=null)
					 str.append("  (Size:) ").append(m_size.toString());
				if(m_marketMakerName != null)
					str.append(" Market Maker: ").append(m_marketMakerName);
			
		
			str.append("\r\n");
		return str.toString();	
	}
	
	
	/**
	 * Integer.MAX_VALUE is checked first, and any value outside the four constants gives
	 * "Unknown".
	 */
	private static String operTypeStr(int type)
	{

		if(type == Integer.MAX_VALUE)
			return "NOT DEFINED";
		else
			if(type==UPDATE)
				return "Modify";
			else
				if(type==DELETE_BUY)
					return "Delete Buy";
				else
					if(type==DELETE_SELL)
						return "Delete Sell";
				else
					if(type==INSERT)
						return "Insert";
				else
					return "Unknown";
	}
}
