package jclient;

/**
 * The tag used in market data messages.
 *
 */

public class MktDataTag {

	/** 
	 * The tag used in the market data message.
	 * @return the tag
	 */
	public int tag() {
		return mTag;
	}
    
	private final int mTag;

	/** 
	 * @param tag is the tag to be used in messages.
	 */
	public MktDataTag(int tag) {
		mTag = tag;
	}

	/** 
	 * Used in messages.
	 */
	public String toString() {
		return mTag + "";
	}

	/**
	 * Equal tags give equal hash codes, which matches equals.
	 */
	public int hashCode()   { return mTag;}   
	public boolean equals( Object obj) {
		// A null or a non-MktDataTag argument throws inside the try and yields false.
		try {
			return mTag == ((MktDataTag)obj).mTag;
		}
		catch (Exception e) {
			return false;
		}
	}
}
