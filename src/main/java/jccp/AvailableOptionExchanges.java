/*
 * Maps a bit flag of option exchanges to a string of one-letter codes. Position i of s_BitMask,
 * s_exchShortName and s_actualOptionExchanges all describe the same exchange, so the three arrays
 * must keep the same order.
 */
package jccp;

public class AvailableOptionExchanges {

    public static final String AMEX_EXCHANGE = "AMEX";

	public static final String BOX_EXCHANGE = "BOX";

	public static final String CBOE_EXCHANGE = "CBOE";

	public static final String ISE_EXCHANGE = "ISE";

    public static final String PHLX_EXCHANGE = "PHLX";

	public static final String PSE_EXCHANGE = "PSE";

	
	public static final String[] s_actualOptionExchanges = {AMEX_EXCHANGE,
	                                                        CBOE_EXCHANGE,
														    ISE_EXCHANGE,
	                                                        PHLX_EXCHANGE,
														    PSE_EXCHANGE,
															BOX_EXCHANGE };
	public static final String[] s_exchShortName = {"A",
												    "C",
												    "I",
												    "X",
												    "P",
												    "B"};
											  
	public static final int[] s_BitMask = {1, 2, 4, 8, 16, 32};

	/**
	 * Returns null for 0. Otherwise each set bit among the six masks adds its letter in array
	 * order, so 5 (1|4) gives "AI". A nonzero flag holding only bits outside the masks, such as
	 * 64, gives "".
	 */
	public static String getAllExchFromBitFlag(int bitFlag){
		if(bitFlag == 0) return null;
		String rVal = "";
		for(int i = 0; i < s_BitMask.length; i++){
			if((s_BitMask[i] & bitFlag) > 0) rVal += s_exchShortName[i];
		}
		return rVal;
	}
}
