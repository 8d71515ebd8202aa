/*
 * Reads unsigned values of any width from a byte array, taking the most significant bit of each
 * byte first. It keeps a byte index, a bit position and a count of bits still allowed, and getBits
 * throws OutOfBitsException once that count is used up. The dump methods print the raw array as
 * 0/1 text.
 */
package jccp;

public class BitStream
{
	private byte[] byteVector_;
	private int currentByte_;
	private int bitPos_;
	/**
	 * Bits the caller may still read; getBits counts it down by one for each bit.
	 */
	private int nBits_;
	public int bitsRem(){ return nBits_; }

	public BitStream(byte[] _byteVector, int _nBits)
	{
		nBits_ = _nBits;
		byteVector_ = _byteVector;
		currentByte_ = 0;
		bitPos_ = 7; // read from MSB
	}
	public int getBits(int nosBits) throws OutOfBitsException
	{
		int val = 0;
		// Each bit read goes to the next lower position of the result, so bytes {0xA0} read with
		// getBits(3) yield bits 1,0,1 = 5. The move to the next byte happens only when the next
		// bit is needed and bitPos_ has gone below 0.
		while(--nosBits >= 0)
		{
			if(nBits_-- <= 0) throw new OutOfBitsException();
			if(bitPos_ < 0)
			{
				++currentByte_;
				bitPos_ = 7;
			}
			if((byteVector_[currentByte_] & (1 << bitPos_)) != 0) val |= (1 << nosBits);
			--bitPos_;
		}
		return val;
	}
	// for debugging
	public void dump()
	{
		// Covers every byte of the array, whatever nBits_ is.
		for(int byteIdx = 0; byteIdx < byteVector_.length; byteIdx++)
		{
			byte b = byteVector_[byteIdx];
			for(int i = 7; i >= 0 ; --i)
			{
				int bit;
				if((b & (1 << i)) > 0) bit = 1; else bit = 0;
				jutils.S.err(bit + " ");
			}
		}
		jutils.S.err("");
	}
	public void dumpS()
	{
		for(int byteIdx = 0; byteIdx < byteVector_.length; byteIdx++)
		{
			byte b = byteVector_[byteIdx];
			for(int i = 7; i >= 0 ; --i)
			{
				int bit;
				if((b & (1 << i)) > 0) bit = 1; else bit = 0;
				System.out.print(bit );
			}
			System.out.print(' ' );
		}
		System.out.println();
	}
	public String printIt()
	{
		StringBuffer sb = new StringBuffer();
		for(int byteIdx = 0; byteIdx < byteVector_.length; byteIdx++)
		{
			byte b = byteVector_[byteIdx];
			for(int i = 7; i >= 0 ; --i)
			{
				int bit;
				if((b & (1 << i)) > 0) bit = 1; else bit = 0;
				sb.append(Integer.toString(bit));
			}
			sb.append(' ');
		}
		return sb.toString();
	}
	static void main(String[] args)
	{
		byte[] bytes = new byte[2];
		bytes[0] = 1; bytes[1] = 7;
		BitStream bs = new BitStream(bytes, 3);
		bs.dump();
	}
	
}
