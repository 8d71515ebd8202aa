package jconnection;

import java.io.ByteArrayOutputStream;
import java.util.StringTokenizer;

import jutils.S;

/*
  This is dispatching socket data into FIX message.
*/
public class FixDispatcher extends Dispatcher {
  /**
   * The trailer is "10=" plus a three-digit checksum plus the separator, so 3 + 3 + 1 = 7 bytes.
   */
  final private static int TRAILER_LEN = 7;
  
  public FixDispatcher( Data socketData) {
    this( "JTS-FixDispatcher", socketData);
  }

  public FixDispatcher( String name, Data socketData) {
      super( name, socketData);
  }

  // get some messages from m_data
  public void processData() {
    // Drains every complete message now buffered and returns once processMsg reports it cannot
    // consume one. In debug mode each message is timed, and anything over 500 ms is logged.
    do {
      if (m_debug) {
        long start = System.currentTimeMillis();
        if ( !processMsg( m_internalData) ) {
          return;
        }
        long dif = System.currentTimeMillis() - start;
        if ( dif > 500) {
          S.err( "Warning: processing msg took " + dif + " ms");
        }
      }
      else if ( !processMsg( m_internalData) ) {
        return;
      }
    } while ( !isInterrupted() );
  }

  // try to process a fix message, return true if successfull
  private boolean processMsg( Data data) {
    byte[] bytes = data.getData();
    int dataLen = data.getLength();
    int headerLen = data.getTypeLen();
    // in case we don't have complete message type yet
    if (headerLen == 0)
      return false;

    String head = new String( bytes, 0, headerLen);
    // The header must hold at least two separator-delimited pairs. The first gives the message
    // type and the second the body length. A header without them, or with a non-numeric length,
    // is an error and, like an invalid length, stops framing without consuming anything.
    StringTokenizer st = new StringTokenizer( head, "\001");
    FixPair fixTypePair;
    int bodyLen;
    try {
      fixTypePair = new FixPair( st.nextToken() );
      FixPair bodyLenPair = new FixPair( st.nextToken() );
      bodyLen = bodyLenPair.intVal();
    }
    catch (RuntimeException e) {
      S.err( "Error: invalid header " + head);
      return false;
    }

    // This range check keeps headerLen + bodyLen + TRAILER_LEN within int range, so the length
    // sums below cannot overflow.
    if (bodyLen < 0 || bodyLen > Integer.MAX_VALUE - headerLen - TRAILER_LEN) {
      S.err( "Error: invalid body length " + bodyLen);
      return false;
    }
    int headerAndBodyLen = headerLen + bodyLen;

    // does not have enough bytes yet
    if (dataLen < headerAndBodyLen)
      return false;

    String fixType = fixTypePair.val();
    // Compressed and out-of-band messages carry no trailer and consume exactly header plus body.
    if ("FIXCOMP".equals( fixType)) {
      processCompressedMsg( bytes, headerLen, bodyLen);
      data.shift( headerAndBodyLen);
    }
    else if ("O".equals( fixType)) {
      // process out-of-band msg
      try {
        processOutOfBandMsg( bytes, headerLen, bodyLen);
      }
      catch (Exception e) {
        S.err( "Error processing out-of-band msg", e);
      }
      
      data.shift( headerAndBodyLen);
    }
    else if ("1".equals( fixType)) {
      // process auth msg
      int totalMsgLen = headerAndBodyLen + 5;
      // does not have enough bytes yet
      if (dataLen < totalMsgLen) {
        S.log( "Need more data for auth msg");
        return false;
      }
      
      try {
        processAuthMsg( bytes, headerLen, bodyLen);
      }
      catch (Exception e) {
        S.err( "Error processing auth msg", e);
      }
      // Auth messages consume five bytes beyond the body, and the message waits until all of them
      // have arrived.
      data.shift( totalMsgLen);
    }
    else if ("FIX.4.1".equals( fixType)) {
      // Example: header 20 and body 100 give 127 bytes consumed.
      int totalMsgLen = headerAndBodyLen + TRAILER_LEN;
      // does not have enough bytes yet
      if (dataLen < totalMsgLen) {
        S.log( "Need even more data");
        return false;
      }
      
      // Handler failures are logged and the message is still shifted off, so one bad message does
      // not stop the messages after it. A trailer without a final separator is only logged.
      try {
        if (bytes[ totalMsgLen - 1] != '\001')
          S.err( "Error: last character of fix msg must be separator");
        
        // msgBody is the body alone, bodyLen characters without header or trailer.
        String msgBody = new String( bytes, headerLen,
                                     totalMsgLen - headerLen - TRAILER_LEN);
        processFixMsg( msgBody, bytes, headerLen);
      }
      catch (Exception e) {
        S.err( "Error processing FIX msg", e);
      }
      data.shift( totalMsgLen);
    }
    else {
      // Nothing is shifted here, so processData stops and the unknown bytes stay at the front of
      // the buffer.
      S.err("Error: unknown fix type " + fixType);
      return false;
    }

    return true;
  }
  
  /**
   * Decompresses from offset headerLen into a separate Data and runs every complete message in it
   * through processMsg. Any incomplete tail is dropped when this returns.
   */
  private void processCompressedMsg(
  byte[] bytes, int headerLen, int bodyLen) {
    try {
      ByteArrayOutputStream realMsg = new ByteArrayOutputStream();
      Decompressor decomp = new Decompressor( bytes);
      decomp.skip( headerLen);
      int realMsgLen = decomp.decompress( realMsg);
      
      Data mydata = new Data( "Decompressed Data",
                              realMsg.toByteArray(), realMsgLen);

      while ( processMsg( mydata) )
        ;
    }
    catch (Exception e) {
      S.err( "Error processing compressed msg - ", e);
    }
  }
  
  // if no 01 separator, then return 0
  protected static int getLen( byte[] bytes, int start)
  {
    // Returns the pair length including its separator, e.g. "35=D\001" gives 5; 0 means no
    // separator yet.
    for (int i = start; i < bytes.length; i++) {
      if (bytes[i] == 1)
        return (i + 1 - start);
    }
    
    return 0;
  }  
  
  /**
   * Returns the value of the tag=value pair starting at start, or null when no separator follows
   * it.
   */
  protected static String getMsgType( byte[] bytes, int start)
  {
    int len = getLen( bytes, start);
    if (len == 0)
      return null;
    
    String msgTypePairStr = new String( bytes, start, len - 1);
    FixPair msgTypePair = new FixPair( msgTypePairStr);
    return msgTypePair.val();
  }

  // for subclass override
  public void processFixMsg( String msgBody, byte[] bytes, int headerLen) {
    // Default only logs; subclasses override to handle the body.
    S.log( "received fix msg");
  }
    
  // 35=O
  public void processOutOfBandMsg( byte[] bytes, int headerLen, int bodyLen) {
    S.log( "received out of band msg");
  }
    
  // 35=1
  public void processAuthMsg( byte[] bytes, int headerLen, int bodyLen) {
    S.log( "received auth msg");
  }
}
