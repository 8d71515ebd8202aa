package jconnection;

import java.util.StringTokenizer;

import jutils.S;

//FixPair is one tag-value pair of the FIX message
//in the format of tag=value

public class FixPair {
  private String m_tag = null;
  private String m_val = null;

  public String tag() {
    return m_tag;
  }

  public String val() {
    return m_val;
  }

  public int intVal() { return Integer.parseInt( m_val); }

  public int len() {
    // Example: tag "35" and value "D" give 2 + 1 + 2 = 5.
    return m_tag.length() + m_val.length() + 2;        // extra two chars for '=' and separator.
  }


  public FixPair( String tag, String val) {
    super();

    m_tag = tag;
    m_val = val;
  }

  // +++ check that string is properly formatted
  public FixPair( String pair) {
    super();

    // The tag ends at the first '='; the value is everything after it, '=' included. A pair
    // without a value leaves m_val null, and intVal and len then throw.
    StringTokenizer st = new StringTokenizer( pair, "=");
    m_tag = st.nextToken();
    if (st.hasMoreTokens())
      m_val = st.nextToken( "").substring( 1);
    else
      S.err( "Error: tag " + m_tag + " has no value");
  }

  public String toString() {

    return m_tag + "=" + m_val;
  }
}
