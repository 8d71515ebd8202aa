/*
 * Converts an option right between three forms: FIX digits ('0' put, '1' call, '2' none), letters
 * ('P', 'C', '?') and words (PUT, CALL, ???). Every conversion maps input it does not recognise to
 * the none form instead of failing.
 */
package jfix;

public class Right
{
  public static final char PUT         = '0';
  public static final char CALL        = '1';
  public static final char NONE        = '2';
	public static final char LETTER_PUT  = 'P';
	public static final char LETTER_CALL = 'C';
	public static final char LETTER_NONE = '?';
  private static final String STRING_PUT = "PUT";
  private static final String STRING_CALL= "CALL";
  public static final String STRING_NONE = "???";


  /**
    convert right letter (C or P) to pcs terms (1,0).
  */
  public static char getOptType( char letter)
  {
    switch( letter) {
      case 'P': return '0';
      case 'C': return '1';
      default : return '2';
    }
  }

	/**
		convert right terms to letter form.
	*/
	public static char getLetter( char putOrCall)
	{
		switch( putOrCall) {
			case '0' : return 'P';
			case '1' : return 'C';
			default  : return '?';
		}
	}


	/**
		convert right terms to string form.
	*/
	public static String getString( char putOrCall)
	{
		switch( putOrCall) {
			case '0' : return STRING_PUT;
			case '1' : return STRING_CALL;
			default  : return STRING_NONE;
		}
	}

  /**
   * Matching ignores case, so call or Call give 'C'; null and any other text give '?'.
   */
  public static char getLetterFromStr( String callOrPut)
  {
    if( callOrPut == null)
      return '?';
    if( callOrPut.equalsIgnoreCase( STRING_CALL) )
      return 'C';
    if( callOrPut.equalsIgnoreCase( STRING_PUT) )
      return 'P';
    return '?';
  }
}
