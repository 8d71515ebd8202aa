package jfix;

import jutils.S;

public class Side
{
  // FIX convention for the side values.
  public static final char NONE    = '0';
  public static final char BUY     = '1';
  public static final char SELL    = '2';
  public static final char SSHORT  = '5';

  /**
   * UNKNOWN is the same value as NONE, so the two cannot be told apart.
   */
  public static final char UNKNOWN = '0';
  public static final String  TEXT_NONE = "???";
  public static final String  TEXT_BUY  = "BUY";
  public static final String  TEXT_SELL = "SELL";
  public static final String  TEXT_SSHORT= "SSHORT";


  public static final Side O_BUY  = new Side( '1');
  public static final Side O_SELL = new Side( '2');
  public static final Side O_NONE = new Side( '0');

  private final char m_side;
  public char sideChar() { return m_side; }

  private Side( char side)
    { m_side= side; }

  public static char getSide( String action) {
    if (S.isNull( action))
      return NONE;

    if (action.equalsIgnoreCase( TEXT_BUY) )
      return BUY;
    else if (action.equalsIgnoreCase( TEXT_SELL) )
      return SELL;
    else if (action.equalsIgnoreCase( TEXT_SSHORT) ||
             action.equalsIgnoreCase( "SSHRT"))
      return SSHORT;
    else
      return NONE;
  }

  /** Find instead the side if we have the trader view of what happened. For
      example, our buy  option order against someone's option order, means
      our buy-stock hedge order will fill someone's SELL-stock hedge
      order.
   */
  public static char reverseSide( char side) {
    // SELL and SSHORT both become BUY, while BUY, NONE and any other value become SELL. Reversing
    // twice therefore does not restore SSHORT or NONE.
    switch (side) {
    case SELL: case SSHORT:
      return BUY;

    case BUY: default:
      return SELL;
    }
  }

  // given an Option order side, if Option is call, reverse the side,
  //   otherwise keep it.
  //
  public static char deltaHedgeSide( int putOrCall, char optionOrderSide)
    { return putOrCall==Right.CALL ?  reverseSide( optionOrderSide) : optionOrderSide; }

	/** Retuns "BUY", "SELL"... */
	public static String getAction( char side) {
    return getAction( side, false);
  }

  public static String getActionToDisplay( char side) {
    switch (side) {
    case '1': return "buy";
    case '2': return "sell";
    case '5': return "sell short";
    // An unknown side gives "", not null.
    default: return "";
    }
  }

  public static String toDisplay( char side, boolean doReverse) {
    char sideToUse = !doReverse? side : reverseSide( side);

    switch (sideToUse) {
    case '1': return "Buy";
    case '2': return "Sell";
    case '5': return "Sell short";
    default:  return ""; // just in case "" better than null
    }
  }

  public static String getAction( char side, boolean doReverse) {
		if (doReverse)
			side = reverseSide( side);

		switch (side) {
		case '1': return TEXT_BUY;
		case '2': return TEXT_SELL;
		case '5': return TEXT_SSHORT;
		// An unknown side gives "???", not null.
		default: return TEXT_NONE;
		}
	}

	/**
		Returns "BOT", "SLD", used in many systems to indicate trade direction.
	*/
	public static String getShortAction( char side)
	{
		// Short sells are reported as "SLD", the same as plain sells.
		switch( side) {
			case '1': return "BOT";
			case '5':
			case '2': return "SLD";
			default: return TEXT_NONE;
		}
	}

	/**
    Returns "BUY", "SELL" - many systems indicate trade direction this way.
	*/
	public static String getMedAction( char side)
	{
		switch( side) {
			case '1': return TEXT_BUY;
			case '5':
			case '2': return TEXT_SELL;
			default: return TEXT_NONE;
		}
	}
}
