/*
 * Inflates one compressed message held in a byte array. The caller first skips the header bytes,
 * then decompress drains the inflater into a supplied output stream and closes it, so each
 * instance serves a single message.
 */
package jconnection;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.InflaterInputStream;

import jutils.S;

public class Decompressor {

	private InflaterInputStream m_inflaterStream;
	private BufferedInputStream m_bufferedStream;

	public Decompressor(byte[] incoming)	{
		ByteArrayInputStream byteStream = new ByteArrayInputStream(incoming);
		m_bufferedStream = new BufferedInputStream(byteStream);			
		m_inflaterStream = new InflaterInputStream(m_bufferedStream);
	}


	/**
	 * Skips on the buffered stream beneath the inflater, so it must be called before decompress
	 * starts reading.
	 */
	public void skip( long bytes){
		try {
			m_bufferedStream.skip(bytes);
		} catch (Exception e) {
			S.err("Error: could not skip bytes - "  + e);	
		}		
	}
	
	// inflate the compressed message and push it to the outBytes buffer
	public int decompress( ByteArrayOutputStream outBytes) throws IOException {
		int len = 0;
		try {
			byte[] buf = new byte[2048];
			len = m_inflaterStream.read( buf);

			// If the first read hits end of stream, len stays -1 and decompress returns -1.
			if( len != -1)
				outBytes.write( buf, 0, len); 
			
			int ret = 0;
			while( m_inflaterStream.available() != 0 && ret != -1){
				ret = m_inflaterStream.read( buf);
				if( ret != -1){
					len += ret;
					outBytes.write( buf, 0, ret);
				}
			}
			
			m_inflaterStream.close();

		} catch (IOException e) {
			S.err("Error decompressing", e);	
			throw e;
		}
		return len;
	}
	
}
