/*
 * Base for outgoing FIX messages. Subclasses write their fields with the static helpers, each of
 * which appends tag=value and then FIELDSEPARATOR. encode writes the header with a four-digit body
 * length placeholder and appends the subclass body. It then overwrites the placeholder with the
 * real length and finally appends a checksum field computed over everything before it.
 * Integer.MAX_VALUE, Double.MAX_VALUE and strings that S.isNull accepts mean an absent field in
 * the helpers that check for them, and those helpers write nothing.
 */
package jfix;

import jutils.S;

/** base class for everything that goes out over FIX connection */
abstract public class FixSendable extends FixMessage
{
  public static final int UNICODE_BOUNDARY = 256;
  /**
   * Written in place of each string character at or above UNICODE_BOUNDARY, so that every field
   * value stays within 8-bit characters.
   */
  private static final char UNICODE_ANY_CHAR = '*';

  protected char msgType_;

  public char msgType()  { return msgType_; }

  abstract public void encodeBody( StringBuffer sb);
  public void log() {}

  public FixSendable( char msgType) {
    msgType_ = msgType;
  }

  /**
   * Writes tag=1 only for true; false adds nothing, unlike addField(boolean), which writes 0.
   */
  public static void addFieldNz(
  StringBuffer sb, int tag, boolean val)
  {
    if (val) {
      sb.append( tag);
      sb.append( "=1");
      sb.append( FIELDSEPARATOR);
    }
  }

  public static void addField(
  StringBuffer sb, int tag, boolean val)
  {
    sb.append( tag);
    sb.append( "=");
    sb.append( val ? "1" : "0");
    sb.append( FIELDSEPARATOR);
  }


  public static void addField(
  StringBuffer sb, int tag, long val)
  {
    sb.append( tag);
    sb.append( '=');
    sb.append( val);
    sb.append( FIELDSEPARATOR);
  }

  public static void addField(
    StringBuffer sb, int tag, int val)
  {
    sb.append( tag);
    sb.append( '=');
    sb.append( val);
    sb.append( FIELDSEPARATOR);
  }

  public static void addFieldNoMaxVal(
    StringBuffer sb, int tag, int val)
  {
    if (val != Integer.MAX_VALUE) {
      sb.append( tag);
      sb.append( '=');
      sb.append( val);
      sb.append( FIELDSEPARATOR);
    }
  }

  public static void addField(
    StringBuffer sb, int tag, char val)
  {
    sb.append( tag);
    sb.append( '=');
    sb.append( val);
    sb.append( FIELDSEPARATOR);
  }

  public static void addField(
  StringBuffer buf, int tag, String val)
  {
    // An absent value writes nothing, not even an empty tag=; addEmtpyString writes that form.
    if (S.isNull( val))
      return;

    buf.append( tag);
    buf.append( '=');
    buf.append( normalizeString( tag, val));
    buf.append( FIELDSEPARATOR);
  }

  public static String appendField(
  String buf, int tag, String val)
  {
    if (S.isNull( val))
      return buf;

    return new StringBuffer( String.valueOf( buf))
	                 .append( tag)
	                 .append( '=')
					 .append( normalizeString( tag, val))
					 .append( FIELDSEPARATOR).toString();
  }

  /**
   * Returns val itself when every character is below 256. Otherwise it logs a warning and replaces
   * each offending character from the first one on, so ab€c, with the euro sign at index 2,
   * becomes ab*c.
   */
  private static String normalizeString(
  int tag, String val)
  {
    int pos = -1;
    for( int i= 0; i< val.length(); i++)
      if (val.charAt( i) >= UNICODE_BOUNDARY) {
	pos = i;
	break;
      }
    if (pos < 0)
      return val;

    S.warning( new StringBuffer( "Fix Message contains Unicode.")
	.  append( " Field=").append( tag).append( " Value=[").append( val).
	append( ']').append( '@').append( pos).toString() );

    // replace every char from the first non-8-bit one on
    StringBuffer sb = new StringBuffer( val.substring( 0, pos) );
    for( int i= pos; i< val.length(); i++)
      if (val.charAt( i) >= UNICODE_BOUNDARY )
	sb.append( UNICODE_ANY_CHAR);
      else
	sb.append( val.charAt( i));
    return sb.toString();
  }

  public static void addEmtpyString( StringBuffer buf, int tag)
  {
    buf.append( tag);
    buf.append( '=');
    buf.append( FIELDSEPARATOR);
  }

  public static void addField(
  StringBuffer sb, int tag, float val)
  {
    sb.append( tag);
    sb.append( '=');
    sb.append( val);
    sb.append( FIELDSEPARATOR);
  }

  public static void addField(
  StringBuffer sb, int tag, double val)
  {
    // Double.MAX_VALUE is the absent marker, the same value MapIntToString.parseDouble returns for
    // a missing or NaN value. The text goes through the String overload.
    if (val != Double.MAX_VALUE)
      addField( sb, tag, Double.toString( val));
  }


  /**
   * Left-pads with zeros to length, so (42, 6) gives 000042; a longer number is returned whole,
   * not truncated.
   */
  public String leftFilled(
  int val, int length)
  {
    String digits = Integer.toString( val);
    int lacks = length - digits.length();
    StringBuffer tmp = new StringBuffer();
    for( int i= 0; i< lacks; i++)
      tmp.append( '0');
    tmp.append( digits);
    return tmp.toString();
  }

  public void encodeHeader( StringBuffer sb, char msgType, int seqNum) {
    encodeHeader( sb, msgType, seqNum, timeString() );
  }


  // allows specifying the time
  public void encodeHeader( StringBuffer sb, char msgType, int seqNum,
			    String time)
  {
    if( time == null) time = timeString();
    addField( sb, BEGINSTRING, FIXVERSION);  // Begin String
    // Placeholder that encode overwrites once the body length is known; it must stay four
    // characters wide.
    addField( sb, BODYLENGTH, "0000");     // Body Length
    addField( sb, MSGTYPE, msgType);  // MsgType
    addField( sb, MSGSEQNUM, leftFilled( seqNum, 6));  // MsgSeqNum
    addField( sb, SENDINGTIME, time);  // SendingTime
  }

  public void encodeTrailer( StringBuffer sb, String headbody)
  {
    // Checksum is the sum of all character codes modulo 256, zero-padded to three digits: a sum of
    // 300 gives 44 and the field value 044.
    int sum = 0;
    for( int i= 0; i< headbody.length(); i++)
      sum += headbody.charAt( i);
    sum %= 256;
    StringBuffer checksum = new StringBuffer();
    String tmp = Integer.toString( sum);
    int lacks = 3 - tmp.length();
    for( int i= 0; i< lacks; i++)
      checksum.append( '0');
    checksum.append( tmp);
    addField( sb, CHECKSUM, checksum.toString() );  // CheckSum
  }

  public String encode( int seqNum)
  {
    StringBuffer sb = new StringBuffer();
    encodeHeader( sb, msgType_, seqNum);
    encodeBody( sb);
    // Characters 12 to 15 must be exactly the 0000 placeholder, so the begin string field before
    // it must have a fixed width. The value written is the buffer length minus HeaderLength.
    sb.replace( 12, 16, leftFilled( sb.length() - HeaderLength, 4 ) );
    // Runs after the length is filled in, so the checksum covers the real length digits and not
    // the placeholder.
    encodeTrailer( sb, sb.toString() );
    return sb.toString();
  }
}
