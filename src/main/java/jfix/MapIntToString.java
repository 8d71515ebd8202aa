package jfix;

import java.util.Hashtable;
import java.util.StringTokenizer;

import jutils.ArString;
import jutils.S;

public class MapIntToString extends Hashtable {
  
  /** parses FIX message into Tag->Val map */
  public static MapIntToString parse( String s) {
    MapIntToString map = new MapIntToString();

    if (S.isNotNull( s))
      map.parseFixMsg( s);

    return map;
  }

  private void parseFixMsg( String msg) {
    for( StringTokenizer st = new StringTokenizer( msg, FixMessage.FIELDSEPARATOR);
         st.hasMoreTokens(); ) {
      String s = st.nextToken();
      // The tag ends at the first '=', so 58=a=b stores a=b. Tokens with no '=' or an empty tag
      // are skipped, while a non-numeric tag makes Integer.valueOf throw.
      int idx = s.indexOf( '=');
      if (idx <= 0)
	continue;
      String keyStr = s.substring( 0, idx);
      String val = s.substring( idx + 1);
      Integer keyInt = Integer.valueOf( keyStr);
      if( ! FixMessage.couldHaveMultipleValues( keyInt) )
	put( keyInt, val);
      else {
	ArString values = (ArString)get( keyInt);
	if( values == null)
	  put( keyInt, values = new ArString() );
	values.add( val);
      }
    }
  }


  public void put( int key, Object val) {
    super.put( new Integer( key), val);
  }

  public String getStr( int key) {
    Object value = get( new Integer( key) );
    // For a multi-value tag only the first value is returned; getList returns them all.
    if( value instanceof ArString)
	return ((ArString)value).gett( 0);
    else
	return (String) value;
  }

  public int getInt( int key) {
    String str = getStr( key);
    return str == null? 0 : Integer.parseInt( str);
  }

  public int getIntOrMaxVal( int key) {
    String str = getStr( key);
    return str == null? Integer.MAX_VALUE : Integer.parseInt( str);
  }

  public ArString getList( int key) {
      return (ArString)get( new Integer(key));
  }

  public char getChar( int key)
  {
    String str = getStr( key);
    return S.isNull( str)? (char)0 : str.charAt( 0);
  }

  public boolean getBool( int key) {
    String str = getStr( key);
    // True only when the value starts with 1; 0, Y or an empty value give false.
    return str==null ? false : str.length()>=1 && str.charAt( 0)=='1';
  }

  public double getDouble( int key) {
    return parseDouble( getStr( key) );
  }

  public static double parseDouble( String value) {
    // Missing and NaN values, the latter matched without regard to case, both become
    // Double.MAX_VALUE, the marker that FixSendable.addField(double) skips.
    return value==null || FixMessage.NAN.equalsIgnoreCase( value)?  Double.MAX_VALUE
	 : Double.parseDouble( value);
  }

  public float getFloat( int key) {
    String str = getStr( key);
    return str==null? 0.0f :  Float.parseFloat( str);
  }

  public long getLong( int tag) {
    String str = getStr( tag);
    return S.isNull( str) ? 0 : Long.parseLong( str);
  }
  
  public boolean containsKey(int key) {
    return super.containsKey(new Integer(key));
  }
}
