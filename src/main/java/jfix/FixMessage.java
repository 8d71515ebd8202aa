/*
 * Holds the integer FIX tag numbers and message-type codes used by the jfix package, a few string
 * constants for delimiters and the protocol begin string, and four static helpers. A static set of
 * condition-style tags is built once when the class loads; couldHaveMultipleValues checks a tag
 * against it, and getFirstValue takes the first comma-separated element of such a field's value.
 * reqIdGenerator appends the next value of one class-wide counter to a caller's prefix, so every
 * caller draws from the same sequence. timeString passes straight through to
 * JtsCalendar.getFixStr2.
 */
package jfix;

import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

import jutils.JtsCalendar;

/**
 * FIX tag and message type constants, plus a few static helpers.
 */
public class FixMessage {
	/**
	 * Class-wide counter behind reqIdGenerator; it starts at 0, and each call reads it and then
	 * increments it, so the first id ends in 0 whatever prefix is passed.
	 */
	private static int reqIdSeq = 0;
	
	/**
	 * Delimiter that getFirstValue splits on; values of the tags in CONDITION_TAG_SET are expected
	 * as lists joined with this character.
	 */
	public static final String COMMA				= ",";
	public static final String SEMICOLON			= ";";
	/**
	 * message type constants
	 */
	public static final int UNUSED					= -1;

	/**
	 * Message-type codes are not contiguous: 1, 3, 19, 32, 34, 42 and 48 have no constant. A table
	 * indexed by code would therefore have holes, and a new code must be checked against the whole
	 * list, not just appended after the highest value.
	 */
	public static final int LINKAGE_REQUEST			= 2;
	public static final int UPDATE_VWAP_TIME		= 4;
	
	public static final int SEC_DEF_DATES		    = 5;
	public static final int ACCOUNT_REQUEST			= 6;
	public static final int COMB_LEG_COMFIRMATION	= 7;
	public static final int MISSED_MKT_DATA			= 8;
	public static final int SYMBOL_LOOKUP_QUERY		= 9;
	public static final int WHAT_IF_MARGIN			= 10;
	public static final int BUNDLE					= 11;	
	public static final int REALLOC					= 12;
	public static final int OPTION_MONEY_QUERY		= 13;
	public static final int DVP_REQUEST				= 14;
	public static final int DVP_INFO				= 15;
	public static final int FA_POSITIONS			= 16;
	public static final int DEBUG_INFO				= 17;
	public static final int UPDATE_CCP_TIME			= 18;
	public static final int XML_CON_DEF				= 20;
	public static final int XML_TPS_QUERY			= 21;
	public static final int XML_TPS					= 22;
	public static final int FA_AUTO_PROFILE			= 23;
	public static final int EXCLUDE_FROM_BEST		= 24;
	public static final int RFQ_SIZE				= 25;
	public static final int DELTA_NEUTRAL_VALIDATE	= 26;
	public static final int XML_DIVIDEND_QUERY		= 27;
	public static final int XML_TRSRVR2_QUERY		= 28;
	public static final int SHUTDOWN				= 29;
	public static final int LAST_LIQUADATE			= 30;
	public static final int FA_CONFIG_REQ			= 31;
	public static final int SETTINGS_REQ			= 33;
	public static final int BASKET_QUERY			= 35;
	public static final int IMC_COMBO_MULT			= 36;
	public static final int ALERT					= 37;
	public static final int ADD_CONTRACT_TO_PORTFOLIO = 38;
	public static final int REMOVE_CONTRACT_FROM_PORTFOLIO = 39;
	public static final int XML_CORR_VOL_QUERY		= 40;
	public static final int GENERAL_TEXT			= 41;
	public static final int OATS_MESSAGE			= 43;
	public static final int REGION_STATUS_MESSAGE	= 44;
	public static final int REGION_SUBSCRIBE		= 45;
	public static final int REGION_UN_SUBSCRIBE		= 46;
	public static final int PENNY_UNDERLYINGS		= 47;
	public static final int PENNY_SEC_DEF			= 49;
	public static final int PENNY_TICK				= 50;


	/**
	 * overall lengths
	 */
	public static final int heartbtint		= 30;
	/**
	 * The lowercase heartbtint above is a value (30), while HEARTBTINT further down is the tag
	 * number 108. The two differ only in case, so one is easily typed for the other.
	 */
	public static final int HeaderLength	= 17;
	public static final int TrailerLength	= 7;

	/**
	 * the FIX version used
	 */
	public static final String FIXVERSION			= "FIX.4.1";

	/**
	 * Holds the single character with code 1 (SOH), which the FIX standard uses to end every
	 * tag=value field. FIELDSEPARATOR below is the same character as a one-character String for
	 * use in concatenation and splitting.
	 */
	public static final char[] FIELD_SEPARATOR_CHARS = new char[] {1};
	public static final String FIELDSEPARATOR = new String( FIELD_SEPARATOR_CHARS );

	/**
	 * extra security identification
	 */
	public static final String IBLOCALSYMBOL_IDSOURCE = "101";

	/**
	 * Value strings, not tag numbers: they are the two type codes for a basket query, alongside
	 * the tag constant BASKET_QUERY_TYPE (6182).
	 */
	public static final String BASKET_QUERY_TYPE_LIST 		= "L";
	public static final String BASKET_QUERY_TYPE_EXPAND 	= "E";

	/**
	 * Lowercase text value, not a tag number; a case-sensitive comparison will not match "NaN" or
	 * "NAN".
	 */
	public static final String NAN = "nan";

	/**
	 * field identifiers
	 */
	public static final int ACCOUNT				=  1;
	/**
	 * From here on, each constant is the tag number written before '=' in a FIX field. Numbers
	 * below 5000 follow the standard FIX data dictionary, and the lowercase names such as
	 * signature and rawdata are tag numbers like the rest. The numbering skips values, so the
	 * absence of a constant does not mean a number is free for use elsewhere.
	 */
	public static final int AVGPX				=  6;
	public static final int BEGINSEQNO			=  7;
	/**
	 * BeginString, BodyLength and CheckSum are the framing fields of every FIX message.
	 * BeginString comes first and carries FIXVERSION, BodyLength comes second, and CheckSum closes
	 * the message.
	 */
	public static final int BEGINSTRING			=  8;
	public static final int BODYLENGTH			=  9;
	public static final int CHECKSUM			= 10;
	public static final int CLORDID				= 11;
	public static final int COMMISSION			= 12;
	public static final int COMMTYPE			= 13;
	public static final int CUMQTY				= 14;
	public static final int CURRENCY			= 15;
	public static final int ENDSEQNO			= 16;
	public static final int EXECID				= 17;
	public static final int EXECINST			= 18;
	public static final int EXECREFID			= 19;
	public static final int EXECTRANSTYPE		= 20;
	public static final int HANDLEINST			= 21;
	public static final int IDSOURCE			= 22;
	public static final int IOIID				= 23;
	public static final int LASTCAPACITY		= 29;
	public static final int LASTMKT				= 30;
	public static final int LASTPX				= 31;
	public static final int LASTSHARES			= 32;
	/**
	 * MsgSeqNum and MsgType sit in the standard header with the comp-id tags 49 and 56 below;
	 * MsgType's value selects how the rest of the body is read.
	 */
	public static final int MSGSEQNUM			= 34;
	public static final int MSGTYPE				= 35;
	public static final int NEWSEQNO			= 36;
	public static final int ORDERID				= 37;
	public static final int ORDERQTY			= 38;
	public static final int ORDSTATUS			= 39;
	public static final int ORDTYPE				= 40;
	public static final int ORIGCLORDID			= 41;
	public static final int MARGIN_WARNING		= 42;
	public static final int POSSDUPFLAG			= 43;
	public static final int PRICE				= 44;
	public static final int RULE80A				= 47;
	public static final int SECURITYID			= 48;
	public static final int SENDERCOMPID		= 49;
	public static final int SENDERSUBID			= 50;
	public static final int SENDINGTIME			= 52;
	public static final int SIDE				= 54;
	public static final int SYMBOL				= 55;
	public static final int TARGETCOMPID		= 56;
	public static final int TARGETSUBID			= 57;
	public static final int TEXT				= 58;
	public static final int TIMEINFORCE			= 59;
	public static final int TRANSACTTIME		= 60;
	public static final int URGENCY				= 61;
	public static final int SETTLMNTTYP			= 63;
	public static final int FUTSETTDAT			= 64;
	public static final int SYMBOLSFX			= 65;
	public static final int LISTID				= 66;
	public static final int TRADEDATE			= 75;
	public static final int EXECBROKER			= 76;
	public static final int OPENCLOSE			= 77;
	public static final int PROCESSCODE			= 81;
	public static final int signature			= 89;
	public static final int securedatalen		= 90;
	public static final int securedata			= 91;
	public static final int signaturelength		= 93;
	public static final int rawdatalength		= 95;
	public static final int rawdata				= 96;
	public static final int POSSRESEND			= 97;
	public static final int ENCRYPTMETHOD		= 98;
	public static final int AUXPRICE			= 99;
	public static final int EXDESTINATION		= 100;
	public static final int ORDREJREASON		= 103;
	public static final int ISSUER				= 106;
	public static final int SECURITYDESC		= 107;
	public static final int HEARTBTINT			= 108;
	public static final int CLIENTID			= 109;
	public static final int MINQTY				= 110;
	public static final int MAXFLOOR			= 111;
	public static final int TESTREQID			= 112;
	public static final int REPORTTOEXCH		= 113;
	public static final int LOCATEREQD			= 114;
	public static final int onbehalfofcompid	= 115;
	public static final int onbehalfofsubid		= 116;
	public static final int QUOTEID				= 117;
	public static final int SETTLCURRAMT		= 119;
	public static final int SETTLCURRENCY		= 120;
	public static final int FOREXREQ			= 121;
	public static final int ORIGSENDINGTIME		= 122;
	public static final int GAPFILLFLAG			= 123;
	public static final int EXPIRETIME			= 126;
	public static final int delivertocompid		= 128;
	public static final int delivertosubid		= 129;
	public static final int QUOTEREQID			= 131;
	public static final int PREVCLOSEPX			= 140;
	public static final int RESETSEQNUMFLAG		= 141;
	public static final int sendlocationid		= 142;
	public static final int targetlocationid	= 143;
	public static final int onbehalfoflocationid= 144;
	public static final int delivertolocationid	= 145;
	/**
	 * In FIX, a tag whose name begins with No carries the count of entries in the repeating group
	 * that follows it, so the entries' tags appear that many times.
	 */
	public static final int NORELATEDSYM		= 146;
	public static final int HEADLINE			= 148;
	public static final int LEAVESQTY			= 151;
	public static final int CASHORDERQTY		= 152;
	public static final int SETTLCURRFXRATE		= 155;
	public static final int SETTLCURRFXRATECALC	= 156;
	public static final int SECURITYTYPE		= 167;
	public static final int EFFECTIVETIME		= 168;
	public static final int FUTSETTDATE2	    = 193;
	public static final int LASTSPOTRATE	    = 194;
	public static final int LASTFORWARDPOINTS	= 195;
	public static final int SECONDARYORDERID	= 198;
	public static final int MATURITYMONTHYEAR	= 200;
	public static final int PUTORCALL		    = 201;
	public static final int STRIKEPRICE		    = 202;
	public static final int COVEREDORUNCOVERED	= 203;
	public static final int MATURITYDAY        = 205;
	public static final int OPTATTRIBUTE		= 206;
	public static final int SECURITYEXCHANGE    = 207;
	public static final int MAXSHOW			    = 210;
	public static final int PEGDIFFERENCE		= 211;
	public static final int CONTRACTMULTIPLIER  = 231;
	public static final int YIELD               = 236;
	public static final int MDREQID		        = 262;
	public static final int SUBSCRIPTIONREQUESTTYPE	  = 263;
	public static final int REQBOOKTYPE		  = 264;
	public static final int MDUPDATETYPE        = 265;
	/**
	 * Repeating-group count for the market-data entry types; each entry carries MDENTRYTYPE (269),
	 * so 269 repeats as many times as this field's value.
	 */
	public static final int NOMDENTRYTYPES		= 267;
	public static final int MDENTRYTYPE         = 269;

	/**
	 * The underlying-instrument tags are declared out of numeric order (310 comes after 311).
	 * Check by value, not by position, when looking for a clash.
	 */
	public static final int UNDERLYINGSECURITYEXCHANGE	= 308;
	public static final int UNDERLYINGSYMBOL	  = 311;
	public static final int UNDERLYINGSECURITYTYPE= 310;
	public static final int UNDERLYINGMATURITYMONTHYEAR= 313;
	public static final int UNDERLYINGPUTORCALL	  = 315;
	public static final int UNDERLYINGSTRIKEPRICE = 316;

	/**
	 * The security-definition request and response ids and types, 320 through 323, are declared as
	 * a block.
	 */
	public static final int SECURITYREQID       = 320;
	public static final int SECURITYREQUESTTYPE = 321;
	public static final int SECURITYRESPONSEID  = 322;
	public static final int SECURITYRESPONSETYPE= 323;

	public static final int EXPIREDATE          = 432;
	public static final int CLEARINGFIRM		= 439;
	public static final int CLEARINGACCOUNT	    = 440;

	public static final int SECONDARYCLORDID	= 526;
	public static final int MATURITYDATE			= 541;
	public static final int OCAGROUP			= 583;

	public static final int LEGSECURITYEXCHANGE	= 616;

	public static final int WORKINGINDICATOR	= 636;
	public static final int LEG_REF_ID			= 654;


	/**
	 * Values from here on are in the 5000-and-up range that the FIX standard leaves to
	 * user-defined fields, so their meaning is fixed by this code's counterparties rather than by
	 * the standard.
	 */
	public static final int DESIGNATEDLOCATION	      = 5700;

	/**
	 * The algorithmic-order tags span 5848 to 5882 and are declared out of numeric order; 5857,
	 * 5858, 5860, 5854 and 5855 fall between higher numbers.
	 */
	public static final int DBALGO_PARAMETERS			= 5848;
	public static final int DBALGO_STRATEGY				= 5851;
	public static final int DBALGO_START_TIME			= 5863;
	public static final int DBALGO_END_TIME				= 5864;
	public static final int DBALGO_WOULD_PRICE			= 5875;
	public static final int DBALGO_PERCENTAGE_RETURN	= 5876;
	public static final int DBALGO_BENCHMARK			= 5877;
	public static final int DBALGO_WOULD_QUANTITY		= 5857;
	public static final int DBALGO_AVERAGE_DISPLAY_QUANTITY		= 5858;
	public static final int DBALGO_OUTSIZED_LIQUIDITY			= 5860;
	public static final int DBALGO_MARKET_ON_OPEN				= 5854;
	public static final int DBALGO_MARKET_ON_CLOSE				= 5855;
	public static final int DBALGO_TIME_IMPACT_TRADEOFF			= 5878;
	public static final int DBALGO_SPREAD_LOGIC					= 5879;
	public static final int DBALGO_FORCE_COMPLETION				= 5880;
	public static final int DBALGO_PERCENTAGE_VOLUME			= 5866;
	public static final int DBALGO_RESERVED_FUT_ONE				= 5867;
	public static final int DBALGO_RESERVED_FUT_TWO				= 5868;
	public static final int DBALGO_UNDER_PERFORM				= 5869;
	public static final int DBALGO_OUT_PERFORM					= 5870;
	public static final int DBALGO_MIN_PCT_PRICE				= 5871;
	public static final int DBALGO_MAX_PCT_PRICE				= 5872;
	public static final int DBALGO_MIN_PCT_PARTICIPATION		= 5873;
	public static final int DBALGO_MAX_PCT_PARTICIPATION		= 5874;
	public static final int DBALGO_MOVE_AWAY					= 5881;
	public static final int DBALGO_MOVE_YOUR_WAY				= 5882;

	/* Below this data starts with type 6000. */
	public static final int INSTRUMENTTYPE		= 6000;
	/**
	 * The 6000-range tags are grouped by topic rather than sorted. For example,
	 * CARRYFIRMSUBACCOUNT (6006) follows ORDERREFERENCE (6010), and EXT_WORKING_INDICATOR (6236)
	 * sits among 6063 and 6064.
	 */
	public static final int EXCHANGE			= 6004;
	public static final int CARRYFIRM			= 6005;
	public static final int CONTRACTID			= 6008;
	public static final int ORDERREFERENCE		= 6010;
	public static final int CARRYFIRMSUBACCOUNT	= 6006;
	public static final int CONQPATH			= 6009;
	public static final int EXECCOMPONENT		= 6013;
	public static final int INDICATIVEPRICE		= 6014;
	public static final int LEGPATH				= 6018;
	public static final int NOSMARKETRULES		= 6019;
	public static final int NEGATIVECAPABLE		= 6020;
	public static final int PRICEDISPLAYMAGNIFICATION = 6021;
	public static final int NOPRICEDISPLAYINTERVALS	= 6022;
	public static final int LOWEDGE					= 6023;
	public static final int INTEGRALDIGITS			= 6024;
	public static final int FRACTIONALDIGITS		= 6025;
	public static final int NOPRICEINCREMENTINTERVALS = 6026;
	public static final int INCREMENT				= 6027;
	public static final int SIZEDISPLAYMAGNIFICATION= 6028;
	public static final int NOSIZEDISPLAYINTERVALS	= 6029;
	public static final int NOSIZEINCREMENTINTERVALS= 6030;
	public static final int MARKETRULE				= 6031;
	public static final int MDCOMPRESSEDBITS		= 6032;
	public static final int MDBYTES					= 6033;
	public static final int TWSVERSION				= 6034;
	public static final int IBLOCALSYMBOL			= 6035;
	public static final int ACCOUNTREQUEST			= 6036;
	public static final int BESTEXELIGIBLE			= 6039;

	/**
	 * The tags from here to TRADE_VIOLATIONS mix many numeric ranges. Before adding a number,
	 * search the whole class for it, since neighbouring lines give no guarantee that a value is
	 * unused.
	 */
	public static final int SUBMSGTYPE				= 6040;
	public static final int EXCHPREFS				= 6041;
	public static final int LINKAGEORDERID			= 6042;
	public static final int LINKAGE					= 6043;
	public static final int LINKAGEORDERTYPE		= 6044;
	public static final int DPMEXCHANGE				= 6045;
	public static final int VALIDEXCHANGES			= 6046;
	public static final int DEEPEXCHANGES			= 6050;
	public static final int GROUPAFFIL				= 6051;
	public static final int DEFVALUES				= 6052;
	public static final int PRIVLABCONAME			= 6053;
	public static final int PRIVLABPRODNAME			= 6054;
	public static final int PRIVLABFAXNO			= 6055;
	public static final int PRIVLABURLS				= 6056;
	public static final int PRIVLABHELPDESK			= 6057;
	public static final int IBTRADINGCLASS			= 6058;
	public static final int STARTUPTIME				= 6059;
	public static final int SENDRESPONSE			= 6060;
	public static final int VWAPTIME				= 6061;
	public static final int INDICATIVE				= 6062;
	public static final int ACCOUNTTYPE				= 6063;
	public static final int EXT_WORKING_INDICATOR	= 6236;
	public static final int POSITION				= 6064;
	public static final int MARKETPRICE				= 6065;
	public static final int TIMESTAMP				= 6066;
	public static final int MARKETVALUE				= 6067;
	public static final int DESCRIPTION				= 6068;
	public static final int SORTINGKEY				= 6069;
	public static final int TYPES					= 6070;
	public static final int OPTDATES				= 6071;
	public static final int FUTDATES				= 6072;
	public static final int FOPDATES				= 6073;
	public static final int WARDATES				= 6074;
	public static final int ISSUEDATE				= 6075;
	public static final int BDSYMBOL				= 6076;
	public static final int BDFLAG					= 6077;
	public static final int COMBEXCHCURRENCYPAIR	= 6078;
	public static final int COMBLEGNUMBER			= 6079;
	public static final int COMBLEGCONID			= 6080;
	public static final int COMBLEGRATIO			= 6081;
	public static final int COMBLEGSIDE				= 6082;
	public static final int MAXMKTDATA				= 6083;
	public static final int CCPVERSION				= 6084;
	public static final int COMBKEY					= 6085;
	public static final int SHORTSALESLOT			= 6086;
	public static final int LEGPOSITION				= 6087;
	public static final int EORDER					= 6088;
	public static final int MAXMSGSPERSEC			= 6089;
	public static final int WHATIF					= 6091;
	public static final int INIT_MARGIN				= 6092;
	public static final int MAINT_MARGIN			= 6093;
	public static final int EQUITY_WITH_LOAN		= 6094;
	public static final int ACCT_CODE				= 6095;
	public static final int FAMILY_CODE				= 6096;
	public static final int REALLOCS				= 6097;
	public static final int EXECIDS					= 6098;
	public static final int REALIZED_PNL			= 6099;
	public static final int UN_REALIZED_PNL			= 6100;
	public static final int AVERAGE_COST			= 6101;
	public static final int SWEEP_TO_FILL			= 6102;
	public static final int ACTIVATION_PRICE		= 6105;
	public static final int TRAILINGCLIENTID		= 6106;
	public static final int PARENTCLIENTID			= 6107;
	public static final int FA						= 6108;
	public static final int FAPOSITIONS				= 6109;
	public static final int FATYPE					= 6110;
	public static final int ROUNDING_RULE			= 6111;
	public static final int CCP_TIME				= 6114;
	public static final int TRIGGER_METHOD			= 6115;
	public static final int TRIGGER_OUTSIDE_RTH		= 6116;
	public static final int STOP_PRICE				= 6117;
	/**
	 * XML is reused under a second name: OATS_XML further down is defined as this constant, so
	 * both names resolve to tag 6118.
	 */
	public static final int XML						= 6118; /* or OATS_XML */
	public static final int SERVER_ID				= 6119;
	public static final int COMBO_RULES				= 6120;
	public static final int DDEID					= 6121;
	public static final int OPTION_ACCOUNT			= 6122;
	public static final int POOLEDACCT				= 6132;
	public static final int COMBO_SEC_TYPE			= 6134;
	public static final int SUPER_USER				= 6130;
	public static final int COMMISSION_POLICY		= 6133;
	/**
	 * The COND_ tags describe order or alert conditions. Most of them, but not COND_IGNORE_RTH,
	 * COND_LIST_SIZE, COND_CANCEL_SUBMIT or COND_INDICATION_PATTERN, are listed in
	 * CONDITION_TAG_SET, and only the listed ones are reported as able to carry comma-separated
	 * lists.
	 */
	public static final int COND_CONID				= 6123;
	public static final int COND_EXCH				= 6124;
	public static final int COND_PRICE				= 6125;
	public static final int COND_OP					= 6126;
	public static final int COND_TRIGGER_METHOD		= 6127;
	public static final int COND_IGNORE_RTH			= 6128;
	public static final int DLV_PER_CONTRACT		= 6235;
	public static final int COND_LIST_SIZE			= 6136;
	public static final int COND_LOGIC_BIND			= 6137;
	public static final int COND_CANCEL_SUBMIT		= 6151;
	public static final int COND_VOLUME				= 6263;
	public static final int TRADE_VIOLATIONS		= 6297;
	public static final int HIDDEN					= 6135;
	public static final int IBSX					= 6138;
	public static final int MIBSX					= 6139;
	public static final int SIZEOP					= 6140;
	public static final int PRIV_LAB_FRAME_ICON_NAME= 6141;
	public static final int PRIV_LAB_INIT_URL		= 6142;
	public static final int DAILY_NEWS_ID			= 6143;
	public static final int MDCONMANHOST			= 6145;
	public static final int MDCONMANPORT			= 6146;
	public static final int COMBO_TYPE				= 6147;
	public static final int DELTA_VALUE				= 6148;
	public static final int UNDERLYING_PRICE		= 6149;
	public static final int DELTA_NEUTRAL_UNDERLYING_CONID = 6150;
	public static final int STOCK_REF_PRICE			= 6151;
	public static final int STOCK_RANGE_LOWER		= 6152;
	public static final int STOCK_RANGE_UPPER		= 6153;
	public static final int DELTA					= 6154;
	public static final int SSL_STATUS			= 6155;
	public static final int BASKET_ORDER		= 6156;
	public static final int FA_CONFIG_ACTION	= 6157;
	public static final int FA_REQTAG_ID		= 6158;
	public static final int FA_METHOD			= 6159;
	public static final int FA_GROUP			= 6160;
	public static final int FA_PROFILE			= 6161;
	public static final int FA_PERCENT			= 6164;
	public static final int SEC_CHALLENGE		= 6162;
	public static final int SEC_ANSWER			= 6163;
	public static final int HMDSCONMANHOST		= 6171;
	public static final int TH_MKT_NAME			= 6172;
	public static final int AGGREGATE_EXCHES	= 6174;
	public static final int COMBO_PRICE_TYPE	= 6175;
	public static final int EXCLUDED_FROM_BEST	= 6176;

	public static final int PRIMARY_EXCH		      = 6177;
	public static final int AGG_GROUP                     = 6178;
	public static final int CUSTOMER_TYPE                 = 6179;
	/**
	 * MESSAGE_SEVERITY (6288) is declared among the 6177–6179 tags, away from its numeric
	 * neighbours.
	 */
	public static final int MESSAGE_SEVERITY        = 6288;

	/**
	 * The basket-query tags run from 6181 to 6199. BASKET_INCLUDE_CASH (6199) is declared out of
	 * order between 6184 and 6185.
	 */
	public static final int BASKET_QUERY_ID         = 6181;
	public static final int BASKET_QUERY_TYPE       = 6182;
	public static final int BASKET_SELECTION        = 6183;
	public static final int BASKET_SELECTION_RHS    = 6184;
	public static final int BASKET_INCLUDE_CASH     = 6199;
	public static final int BASKET_HOW_TO_CALC      = 6185;
	public static final int BASKET_EXCLUDE_CONTRACT_COUNT   = 6186;
	public static final int BASKET_EXCLUDE_CONTRACT_ID      = 6187;
	public static final int BASKET_RESTRICTION_COUNT        = 6188;
	public static final int BASKET_RESTRICTION_TYPE         = 6189;
	public static final int BASKET_RESTRICTION_RHS          = 6190;
	public static final int BASKET_INDEXREF_PRICE		= 6191;
	public static final int BASKET_RSQUARED			= 6192;
	public static final int BASKET_EXTRA_LEVERAGE		= 6193;
	public static final int BASKET_ELEM_CONTRACTID		= 6194;
	public static final int BASKET_ELEM_EXCHANGE		= 6195;
	public static final int BASKET_ELEM_WEIGHT			= 6196;
	public static final int BASKET_ELEM_REFPRICE		= 6197;
	public static final int BASKET_CASH_WEIGHT			= 6198;

	/**
	 * Tags used when building XML queries: one for a query with no parameter and one for a
	 * parameter pair.
	 */
	public static final int IBTYPESSTR              = 6201;
	public static final int XMLQUERYNOPARM          = 6203;
	public static final int XMLQUERYPARMPAIR        = 6204;

	public static final int ONLY_RTH			  = 6205;
	public static final int ROUTED_ORDER_ID   = 6206;
	public static final int OCA_TYPE               = 6209;
	public static final int LEG_LOCATE_REQD		  = 6215;
	public static final int LEG_DESIGNATED_LOCATION = 6216;

	public static final int E_TRADE_ONLY       = 6229;
	public static final int FIRM_QUOTE_ONLY    = 6230;
	public static final int NBBO_PRICE_CAP     = 6231;
	public static final int PRE_OPEN_RE_ROUTE  = 6232;
	public static final int OPTIMIZE_CURRENCY_TRADE = 6234;

	public static final int TWS_TICKER_EXCH = 6210;
	public static final int ALERT_ID        = 6211;
	public static final int ALERT_NAME      = 6228;
	/**
	 * COND_TIME (6223) is in CONDITION_TAG_SET, so its value may be a comma-separated list like
	 * the other condition fields.
	 */
	public static final int COND_TIME       = 6223;
	public static final int ALERT_FIELD_AMOUNT             = 0;
	public static final int ALERT_FIELD_CHANGE_VALUE       = 0;
	public static final int ALERT_FIELD_CHANGE_RELATIVE     = 0;
	public static final int COND_TYPE               = 6222;
	public static final int ALERT_FIELD_SEND_EMAIL          = 6224;
	public static final int ALERT_MESSAGE_SUBJECT           = 6225;
	public static final int ALERT_MESSAGE_TEXT              = 6226;
	public static final int ALERT_FIELD_TWS_ACTION          = 6227;
	public static final int ALERT_ACTION_ON_ORDER           = 6238;
	public static final int INLINE_PROFILE                  = 6239;
	public static final int ALERT_INACTIVE                  = 6241;
	public static final int STRICT_CREDIT_CHECK             = 6240;
	public static final int NET_INTEREST                    = 6242;
	public static final int CUTOFF_VERSION                  = 6243;
	public static final int CUTOFF_DATE                     = 6244;
	public static final int COND_MARGIN                     = 6245;
	public static final int COND_EXECUTION_PATTERN          = 6246;
	/**
	 * COND_INDICATION_PATTERN is not in CONDITION_TAG_SET, unlike COND_EXECUTION_PATTERN two lines
	 * above, so couldHaveMultipleValues returns false for it.
	 */
	public static final int COND_INDICATION_PATTERN         = 6330;
	public static final int PHYLUM                          = 6247;
	public static final int PHYLUM_DESCRIPTION              = 6254;
	public static final int NON_GAURANTEED_IMC              = 6248;

	public static final int LARGE_SHAREHOLDER = 6251;
	public static final int ADD_EXCHANGES         = 6255;
	public static final int EXCH_PARAM_ID         = 6256;
	public static final int SEQUENCE_NUMBER       = -1;
	public static final int SEQUENCE_SIZE         = -1;
	public static final int NUM_ADJUSTED_TRIGGERS = 6257;
	public static final int ADJUSTED_ORDER_TYPE   = 6261;
	public static final int ADJUSTED_STOP_PROFIT_TRIGGER = 6258;
	public static final int ADJUSTED_STOP_PRICE   = 6259;
	public static final int ADJUSTED_TRAILING_AMOUNT = 6260;
	public static final int ADJUSTED_STOP_LIMIT_PRICE = 6262;
	public static final int NYSE_PRIORITY         = 6264;
	public static final int ALERT_IS_REPEATABLE   = 6265;
	public static final int TWS_INFO              = 6266;
	public static final int TRAILING_UNIT         = 6268;
	public static final int ADJUSTED_TRAILING_UNIT = 6269;
	public static final int CANCEL_ON_DISCONNECT    = 6270;
	public static final int CHEAP_TO_REROUTE        = 6271;
	public static final int CHEAP_TO_REROUTE_EXCHANGES   = 6272;
	public static final int PIP_EXCHANGES         = 6273;
	public static final int CONTINUOUS_UPDATE     = 6275;
	public static final int REFERENCE_PRICE_TYPE  = 6279;
	public static final int VOLATILITY_TYPE       = 6280;
	public static final int DELTA_NEUTRAL_HEDGE_ORDER_TYPE = 6290;
	public static final int DELTA_NEUTRAL_HEDGE_AUX_PRICE  = 6291;
	public static final int BASIS_POINTS_FORMATTING_RULE   = 6293;
	public static final int BASIS_POINTS_CONVERSION_RULE   = 6294;
	public static final int BASIS_POINTS    = 6295;
	public static final int ALLOWED_ORDER_QUANTITY = 6365;
	public static final int CURRENT_PRICE          = 6289;
	public static final int MATURITY_EXPIRED       = 6319;
	public static final int INCLUDE_EXPIRED    = 6320;
	public static final int SOI                = 6296;

	public static final int OATS_ACTION = 6338;
	public static final int OATS_REPORT_ID = 6337;
	public static final int OATS_REQUEST_ID = 6336;
	/**
	 * Resolves to the same tag as XML (6118), so a field with that number matches both names and
	 * cannot tell OATS content from other XML by tag alone.
	 */
	public static final int OATS_XML = XML;
	public static final int OATS_ACCOUNT = 6335;
	public static final int MPID = 6340;
	public static final int OATS_CLIENT_ORDER_ID = 6339;
	public static final int OATS_EXPIRATION_DATE   = 6341;

	public static final int PRIV_LAB_MISC_URLS	= 6321;

	// regional data
	public static final int REGION				= 6345;
	/**
	 * The region and penny-quote blocks sit at 6345–6359. REGION_NAME, REGION_STATUS, PENNY_SYMBOL
	 * and PENNY_NUM_CONTRACTS are also in CONDITION_TAG_SET, so they are treated as possibly
	 * multi-valued although they are not condition tags.
	 */
	public static final int UNDER_CONID			= 6346;
	public static final int REGION_NAME			= 6348;
	public static final int REGION_STATUS       = 6349;

	// penny quotes
	public static final int HIDE_PENNIES        = 6352;
	public static final int PENNY_BID_SIZE		= 6353;
	public static final int PENNY_ASK_SIZE		= 6354;
	public static final int PENNY_BID			= 6355;
	public static final int PENNY_ASK			= 6356;
	public static final int PENNY_SYMBOL		= 6357;
	public static final int PENNY_NUM_CONTRACTS	= 6358;
	public static final int PENNY_SEND_DESUB_MSGS = 6359;

	public static final int AVERAGE_PRICE = 6362;
	public static final int MIDPOINT_MATCH = 6373;
	 
	/* Below this data starts with type 8000. */
	public static final int FIRSTKEY				= 8001;
	/**
	 * FIRSTKEY through VALUE (8001–8004) form a contiguous block, unlike most groups in this
	 * class.
	 */
	public static final int SECONDKEY				= 8002;
	public static final int THIRDKEY				= 8003;
	public static final int VALUE					= 8004;
	/**
	 * The 9800 block is contiguous from 9800 to 9826, apart from MINTICK (9888). DISASTER,
	 * declared at the block's end, is 6343 and belongs to the 6000 range.
	 */
	public static final int IBOTYPES				= 9800;
	public static final int BLOCKORDER				= 9801;
	public static final int LOOKUPQUERY				= 9802;
	public static final int OPTIONMONEY				= 9803;
	public static final int DVP						= 9804;
	public static final int BDTYPE					= 9805;
	public static final int CASHBALENCE				= 9806;
	public static final int STOCKMARKETVALUE		= 9807;
	public static final int OPTIONMARKETVAUE		= 9808;
	public static final int FUTUREOPTIONMARKETVALUE	= 9809;
	public static final int FUTUREPNL				= 9810;
	public static final int BROKERDEALER			= 9811;
	public static final int LASTRESETTIME			= 9812;
	/**
	 * MINTICK is 9888, outside the consecutive 98xx numbering around it, so the next free number
	 * after LASTRESETTIME is 9813, not 9889.
	 */
	public static final int MINTICK					= 9888;

	public static final int DISCRETIONARY			= 9813;
	public static final int RETAIL					= 9814;
	public static final int LASTLOGINTIME			= 9815;
	public static final int VOLATILITY              = 9816;
	public static final int CONVERTTOUNDEREXCH		= 9817;
	public static final int TOTAL_CASH_BALANCE		= 9818;
	public static final int NET_LIQUIDATION_VALUE	= 9819;
	public static final int EXCHANGE_RATE			= 9820;
	public static final int LAST_LIQUIDATE			= 9821;
	public static final int PERCENT_OFFSET			= 9822;
	public static final int DAY_TRADING				= 9823;
	// SSL_STATUS (6155) is defined above
	public static final int SETTINGS_ACTION			= 9824;
	public static final int FAILEDLOGINURL          = 9825;
	public static final int OMNIBUS					= 9826;
	// STRICT_CREDIT_CHECK (6240) is defined above
	public static final int DISASTER                = 6343;

	/**
	 * The scanner tags start at 10001, above the 5000–9999 range used by the other custom tags.
	 */
	public static final int SCAN_PARAM_REQ          = 10001;
	public static final int SCAN_PARAM_RESP         = 10002;
	public static final int SCAN_SUBSCR             = 10003;
	public static final int SCAN_DESUBSCR           = 10004;
	public static final int SCAN_RESP               = 10005;

	/**
	 * PEER_HARDWARE_INFO (6351) and the warning-text tags (6360, 6361) are declared after the
	 * 10000-range tags, though they belong with the 6000 range.
	 */
	public static final int PEER_HARDWARE_INFO      = 6351;

	public static final int WARNING_TEXT_TYPE       = 6360;
	public static final int WARNING_TEXT            = 6361;

	/**
	 * The set of tags that contain any field that could include comma
	 * seperated list of possible values that is either a collection or
	 * just needs to model state from the gateway (which can represent
	 * a conjuction (AND) of several conditions.
	 */
	private static final Set CONDITION_TAG_SET;

	static {
		// Filled once in this static block when the class is initialised and never changed
		// afterwards. Entries are boxed as Integer, so membership tests compare by integer value
		// through equals: any Integer holding 6126 matches the COND_OP entry, whichever instance
		// it is. The set holds fifteen tags.
		CONDITION_TAG_SET = new HashSet();
		CONDITION_TAG_SET.add(new Integer(COND_TYPE));
		CONDITION_TAG_SET.add(new Integer(COND_OP));
		CONDITION_TAG_SET.add(new Integer(COND_LOGIC_BIND));
		CONDITION_TAG_SET.add(new Integer(COND_CONID));
		CONDITION_TAG_SET.add(new Integer(COND_EXCH));
		CONDITION_TAG_SET.add(new Integer(COND_TRIGGER_METHOD));
		CONDITION_TAG_SET.add(new Integer(COND_PRICE));
		CONDITION_TAG_SET.add(new Integer(COND_TIME));
		CONDITION_TAG_SET.add(new Integer(COND_MARGIN));
		CONDITION_TAG_SET.add(new Integer(COND_VOLUME));
		CONDITION_TAG_SET.add(new Integer(COND_EXECUTION_PATTERN));
		// The region and penny tags are added alongside the COND_ tags, so callers that branch on
		// couldHaveMultipleValues treat their values as lists too.
		CONDITION_TAG_SET.add(new Integer(REGION_NAME));
		CONDITION_TAG_SET.add(new Integer(REGION_STATUS));
		CONDITION_TAG_SET.add(new Integer(PENNY_SYMBOL));
		CONDITION_TAG_SET.add(new Integer(PENNY_NUM_CONTRACTS));
	}

	/**
	 * Builds an id by writing the counter's current value in decimal after the prefix, then
	 * advancing the counter. Because one counter serves all prefixes, calls with "A" then "B" give
	 * "A0" then "B1", not "B0". A null prefix makes the StringBuffer constructor throw
	 * NullPointerException before the counter advances. After Integer.MAX_VALUE the increment
	 * wraps, so a later id ends in "-2147483648".
	 */
	public static String reqIdGenerator(String type) {
		StringBuffer sb = new StringBuffer(type);
		sb.append(Integer.toString(reqIdSeq++));
		return sb.toString();
	}

	/**
	 * Adds nothing of its own; the format of the returned time text is whatever
	 * JtsCalendar.getFixStr2 produces.
	 */
	public static String timeString() {
		return JtsCalendar.getFixStr2();
	}
	
	/**
	 * Returns whether or not a field could have multiple values set
	 * either as a collection or as state that is inherently a conjuction.
	 */
	public static boolean couldHaveMultipleValues(Integer tag) {
		// Plain set membership on the boxed tag. A null argument returns false, because
		// HashSet.contains accepts null and the set never holds it. Example: a tag of 6126
		// (COND_OP) returns true, while 6128 (COND_IGNORE_RTH) returns false because it was never
		// added.
		return CONDITION_TAG_SET.contains(tag);
	}

	/**
	 * Given a comma separated list return the first element in the list.
	 */
	public static String getFirstValue(String conditionList) {
		// Stays null when the input is null, so null in gives null out without splitting.
		String ret = null;
		if (conditionList != null) {
			// StringTokenizer skips empty tokens, so leading or doubled commas are ignored: ",x,y"
			// gives "x" and "a,,b" gives "a". Spaces are kept, so "a ,b" gives "a " with its
			// trailing space.
			StringTokenizer t = new StringTokenizer(conditionList, COMMA);
			if (t.hasMoreTokens()) {
				ret = t.nextToken();
			}
			else {
				// This branch is reached only when the input holds no token at all, for example
				// ",,". The input is then returned unchanged, commas included, rather than null.
				ret = conditionList;
			}
		}
		// With no comma present, the whole input comes back as the single token, so "abc" returns
		// "abc".
		return ret;
	}


} // END FixMessage CLASS
