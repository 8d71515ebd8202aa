/*
 * Single-character message type codes. A FixSendable keeps one in msgType_ and encodeHeader writes
 * it under the MSGTYPE tag, as FixUserMsg does with USER. The codes are case-sensitive:
 * SEC_DEF_REQ is a lowercase c.
 */
package jfix;

public class MsgType
{
  //MsgTypes
  public static final char HEARTBEAT   = '0';
  public static final char TEST_REQ    = '1';
  public static final char RESEND_REQ  = '2';
  public static final char LOGOFF      = '5';
  public static final char CANCEL_REJECT = '9';
  public static final char LOGON       = 'A';
  public static final char SEC_DEF_REQ = 'c';
  public static final char ORDER       = 'D';
  public static final char CANCEL      = 'F';
  public static final char MODIFY      = 'G';
  public static final char ORD_STAT_REQ= 'H';
  public static final char USER        = 'U';
  public static final char MD_REQ      = 'V';
  public static final char RFQ         = 'R';
  public static final char CHARTS_XML_QUERY = 'W';
  public static final char CHARTS_XML_CANCEL= 'Z';
}
