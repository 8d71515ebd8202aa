/*
 * Builds framed, deflate-compressed messages. Bytes go into a DeflaterOutputStream that feeds a
 * BufferedOutputStream over an in-memory ByteArrayOutputStream. getOutputBytes then puts a header
 * carrying the body length in front of whatever has reached memory. compress handles one buffer in
 * a single call. compressAndWait gathers several writes, which finishAndSend emits while closing
 * the chain, or refreshAndSend emits before starting a fresh deflate stream.
 */
package jconnection;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DeflaterOutputStream;

import jutils.S;

public class Compression {


    /**
     * The single 0x01 byte that ends each header field.
     */
    static final char[] separator = {'\001'};

    static final String m_sndHeader = "8=FIXCOMP" + new String(separator) + "9=";

    static final int length_pos = 12;

    private int m_headerLength;

    private ByteArrayOutputStream m_byteStream;     // needs total flush to get all data out
    private BufferedOutputStream m_bufferedOutputStream;
    private DeflaterOutputStream m_deflaterOutputStream;

    public Compression() {
        m_byteStream = new ByteArrayOutputStream();
        m_bufferedOutputStream = new BufferedOutputStream(m_byteStream);
        m_deflaterOutputStream = new DeflaterOutputStream(m_bufferedOutputStream);
    }

    public int getHeaderLength() {
        return m_headerLength;
    }


    public byte[] compress(byte[] bytes) {
        try {
            m_deflaterOutputStream.write(bytes, 0, bytes.length);
            m_deflaterOutputStream.close();
        } catch (IOException e) {
            S.err("Error in data compression", e);
            return null;
        }
        return getOutputBytes();
    }

    /**
     * For a 300-byte body the header is 8=FIXCOMP, 0x01, 9=300, 0x01, which is sixteen bytes, and
     * m_headerLength records 16 so callers know where the compressed body starts.
     */
    private byte[] composeHeader(int ibodyLength) {
        String sbodylength = String.valueOf(ibodyLength);
        String sHeader = m_sndHeader + sbodylength + new String(separator);
        m_headerLength = sHeader.length();
        return sHeader.getBytes();
    }


    public void compressAndWait(byte[] inbytes) {
        try {
            m_deflaterOutputStream.write(inbytes, 0, inbytes.length);
        } catch (IOException e) {
            S.err("Error in data compression", e);
        }
    }

    public byte[] finishAndSend() {

        byte[] ret = null;
        try {
            m_deflaterOutputStream.close(); // this moves data to Buffered stream, this also crucially closes at deflater as well which must happen
            ret = getOutputBytes();
            m_bufferedOutputStream.close();
            m_byteStream.close();
        } catch (IOException e) {
            S.err("Error in data compression", e);
        }

        return ret;
    }

    public byte[] getOutputBytes() {
        // Only bytes already flushed past the buffered stream appear here, which is why each
        // caller finishes or closes the deflater first.
        byte[] retBytes = m_byteStream.toByteArray();
        byte[] bHeader = composeHeader(retBytes.length);
        byte[] sendout = new byte[bHeader.length + retBytes.length];
        System.arraycopy(bHeader, 0, sendout, 0, bHeader.length);
        System.arraycopy(retBytes, 0, sendout, bHeader.length, retBytes.length);
        return sendout;
    }

    public byte[] refreshAndSend() {
        byte[] ret = null;
        try {
            m_deflaterOutputStream.finish();// this moves data to Buffered stream
            m_bufferedOutputStream.flush();
            ret = getOutputBytes();
            // Clearing memory and wrapping a new deflater around the same buffered stream makes
            // the next batch an independent compressed body with its own header.
            m_byteStream.reset();
            m_deflaterOutputStream = new DeflaterOutputStream(m_bufferedOutputStream);

        } catch (IOException e) {
            S.err("Error in data compression", e);
        }

        return ret;
    }

}
