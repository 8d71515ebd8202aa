/*
 * Static helpers for a desktop Swing application. They cover string and number formatting,
 * conversion of date strings, downloading, copying and zipping files, logging to an append-mode
 * file, modal prompts, window placement and checks on lock ownership. Logging runs through log,
 * err, debug and warning into writeToLog, which writes only once openLogFile has set s_os; the err
 * variants also print to standard output. The download and copy helpers catch their own
 * exceptions, log them through err and report the outcome with the DF_ codes. Title, debug flag,
 * internal flag and log stream are static shared state set through setters before use. LOCK,
 * TREELOCK and the dieIf methods keep one lock order: the global lock is never taken while the AWT
 * tree lock is held.
 */
package jutils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.PrintStream;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import mivalia.DontObfuscate;
import mivalia.Util;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class S {

	/**
	 * Read once when the class loads; each isXxxOS check below compares a prefix or substring of
	 * this value.
	 */
	public static final String OS_NAME = System.getProperty("os.name");
    public static final String CR = "\r";
    public static final String LF = "\n";    
    public static final String CRLF = "\r\n"; // End of line (CR + LF) Win
    public static final String TWO_CRLF = CRLF + CRLF; // two end of lines
    public static final String COMMA = ",";
    /**
     * Global application lock: invokeAndSync runs event-thread tasks while holding it, lock()
     * refuses to hand it out under the AWT tree lock, and dieIfSynced checks that the caller does
     * not hold it.
     */
    public final static Object LOCK = new Object(); // put all staff here with synch to avoind java deadlock
    
    /**
     * Reply labels shown on the prompt buttons; prompt compares the dialog reply with YES_CHOSEN
     * ignoring case, and promptWithCancel returns the label itself, falling back to CANCEL_CHOSEN.
     */
    public static final String YES_CHOSEN = "Yes";
    public static final String NO_CHOSEN = "No";
    public static final String CANCEL_CHOSEN = "Cancel";
    
    /**
     * Result codes of downloadOrCopyFileIfNewer and of the download and copy methods it chooses
     * between.
     */
    public final static int DF_NOT_NEEDED = 0;
    public final static int DF_DOWNLOADED = 1;
    public final static int DF_ERROR = 2;    
    
	/**
	 * Indexed by zero-based month: the string-date helpers subtract 1 from a parsed "MM", while
	 * formatTime and formatTimeToMinute pass Calendar.MONTH, which is already zero-based.
	 */
	public final static String s_months[] = { "JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT",
		"NOV",  "DEC" };

	 public final static Object optionsYesAndNo[] = { YES_CHOSEN, NO_CHOSEN };
	 
	 private final static Object optionsYesNoAndCancel[] = { YES_CHOSEN, NO_CHOSEN, CANCEL_CHOSEN };

	 /**
	  * No grouping and exactly two fraction digits, so 1234.5 prints as "1234.50"; rounding is
	  * DecimalFormat's default half-even.
	  */
	 private final static NumberFormat s_twoDecimalsFormat = new DecimalFormat("###################0.00"); // 20 digits, 2 decimal places
	 /**
	  * Grouping with exactly two decimals: 1234567.891 prints as "1,234,567.89". The pattern has
	  * no required integer digit, so 0.5 prints as ".50".
	  */
	 private final static DecimalFormat s_groupedFormat = new DecimalFormat("###,###.00");
	 /**
	  * Whole numbers only, no grouping; half-even rounding turns 2.5 into "2" and 3.5 into "4".
	  */
	 private final static NumberFormat s_noFractionFormat = new DecimalFormat("###################"); // 19 digits, 0 decimal places
	 
	 /**
	  * These three stamps are computed once at class load from the default time zone and do not
	  * advance if the process keeps running past midnight.
	  */
	 public final static int s_YYYYMMDDofToday;
	 public final static int s_dayOfTheWeek;
	 public final static int s_YYYYMMofToday;
	 /**
	  * Placeholder that unite2Strings and unite3Strings replace, left to right, with the supplied
	  * values.
	  */
	 private static final String SubsStr = "%s";
	 
	  static {
		    GregorianCalendar now = new GregorianCalendar();
		    // Calendar.MONTH is zero-based, hence the +1: a year Y, Calendar month 2 and day 9
		    // give 10000*Y + 300 + 9.
		    s_YYYYMMDDofToday = (10000 * now.get(Calendar.YEAR)) + (100 * (1 + now.get(Calendar.MONTH))) + (now
		        .get(Calendar.DAY_OF_MONTH));
		    // Same idea without the day: year Y and Calendar month 11 give 100*Y + 12.
		    s_YYYYMMofToday = (100 * now.get(Calendar.YEAR)) + (1 + now.get(Calendar.MONTH));
		    // DAY_OF_WEEK runs 1 to 7 starting with Sunday; getToday relies on this range.
		    s_dayOfTheWeek = now.get(Calendar.DAY_OF_WEEK);
	 }

	 
   /**
    * Marker written into a zipped log where appendZipArchive skips the middle of the input.
    */
   private final static String LOG_BREAK = "\n.\n.\n.\n";
   /**
    * Suffix of the temporary file that getFileFromUrl writes before renaming it onto the
    * destination.
    */
   private final static String TEMP_POSTFIX = ".tws_tmp";
   /**
    * getTreeLock is an instance method of Component, so a throwaway component is built only to
    * obtain the AWT component-tree lock object that lock() checks against.
    */
   private final static Object TREELOCK = new Dummy().getTreeLock();
   
   /**
    * Sentinel for "no value": format, formatNoFraction, isValidValue, hasValue, isNull(double) and
    * toDebugString all test for Double.MAX_VALUE.
    */
   public static final double INVALID_VALUE = Double.MAX_VALUE;

   /**
    * Used as the title of every FileDialog built by createFileDialog.
    */
   private static String s_title;

   private static boolean s_debug;          // true if debug mode enabled
   private static String s_logFile;         // file for log saves
   /**
    * Null while logging is off; openLogFile sets it, closeLogFile clears it, and every writeToLog
    * call returns early while it is null.
    */
   private static FileOutputStream s_os;       // os for log saves
   /**
    * Decides whether fatalError ends the process or only logs a warning.
    */
   private static boolean s_internal;

   /**
    * Default line length for formatForLine.
    */
   private static final int MONITOR_WIDTH = 100;

   /**
    * Component is abstract, so this empty subclass exists only to be instantiated for TREELOCK.
    */
   static class Dummy extends Component {}
   
    /**
     * Return the title of current product
     */
    public static String title() {
        return s_title;
    }

    /**
     * Return true if we are in debug mode.
     */
    public static boolean debug() {
        return s_debug;
    }

    /**
     * This method is to set the title of current product running
     * in which mode.
     *
     * @param the String of title
     * @see #title
     */
    public static void title(String str) {
        s_title = str;
    }

    /**
     * Set/unset the debug mode.
     * @param val debug is enabled if true
     */
    public static void debug(boolean val) {
        s_debug = val;
    }
    
    public static void setInternal( boolean v){
        s_internal = v;
    }
    
    /**
     * Joins without doubling the separator: on Unix "a" and "b" give "a/b", and "a/" and "b" also
     * give "a/b". If either side is null or empty, the other side comes back unchanged.
     */
    public static String concat( String dir, String file) {
        if (  isNull( dir)) {
            return file; // no dir
        } else 
        if (  isNull( file)) {
            return dir; // no file
        } else {
            if (  dir.charAt( dir.length() - 1) == File.separatorChar) {
                return dir + file;
            } else {
                return dir + File.separatorChar + file;
            }
        } 
    }

    /**
     * Cascades the window 30 pixels right of and below its owner; without an owner the position is
     * left as it is.
     */
    public static void offsetOnOwner(Window window) {
        Window owner = window.getOwner();
        if ( owner == null) {
            return;
        }
        window.setLocation(owner.getX() + 30, owner.getY() + 30);
    } 

    /**
     * Does nothing for an unowned window; otherwise Window.setLocationRelativeTo does the
     * centering.
     */
    public static void centerOnOwner(Window window) {
        Window owner = window.getOwner();
        if ( owner == null) {
            return;
        }
        centerOnWindow(window, owner);
    }

    /**
     * Both +0.0 and -0.0 give 0; NaN gives -1, because NaN > 0 is false.
     */
    public static double signum(double d) {
        if ( d == 0)
            return 0;
        return d > 0 ? 1 : -1; 
    }

    public static String toStringFromDouble(Double val){
        // Unboxes and goes through formatNumber, so the text has grouping and two decimals, e.g.
        // "1,234.50".
        return toStringFromDouble( val.doubleValue());
    }
    
    public static String toStringFromDouble( double val){
        //convert number to string
        return formatNumber( val);
    }

    /**
     * Set the log file's output stream.
     * @param the output stream, on exit set to null
     */

    public static void setOutputStream( FileOutputStream os){
       s_os = os;
    }

    public static void check(Object obj, Class clas) {
        // Throws a ClassCastException that names both the expected and the actual class whenever
        // Util.isA rejects the object.
        if ( !Util.isA(obj, clas)) {
            throw new ClassCastException("Input list must contain" + clas + " elements, it has " + obj.getClass() );
        }
    }

    public static void checkAll( Collection c, Class clas){
        // Checks elements in iteration order and stops at the first one that fails.
        for ( Iterator iter = c.iterator(); iter.hasNext();) {
            check( iter.next(), clas);
        }
    }
    
    /**
     * Swing's setLocationRelativeTo centers windowToCenter over the anchor.
     */
    public static void centerOnWindow(Window windowToCenter, Window anchorWindow) {
        windowToCenter.setLocationRelativeTo(anchorWindow);
    }

    /**
     * Place the window right at the center of the screen
     */
    public static void centerOnScreen( Window window) {
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension screenSize = toolkit.getScreenSize();
        // Uses the full screen size with no taskbar insets: an 800x600 window on a 1920x1080
        // screen lands at (560, 240). A window larger than the screen gets negative coordinates.
        int x = (screenSize.width - window.getWidth()) / 2;
        int y = (screenSize.height - window.getHeight()) / 2;
        window.setLocation( x, y);
    }

    public static boolean isNull( int v){
        // Both 0 and Integer.MAX_VALUE count as "no value", so a genuine zero cannot be told apart
        // from an unset int.
        if ( v == 0 ||
             v == Integer.MAX_VALUE) {
            return true;
        } else {
            return false;
        }
    }
    
    public static boolean isNull( double v){
        // Zero of either sign and the Double.MAX_VALUE sentinel count as absent; NaN does not.
        if ( isZero( v) ||
             v == Double.MAX_VALUE) {
            return true;
        } else {
            return false;
        }
    }
    
        /**
         * treat empty string as null string
         */
    public static boolean isNull(String s) {
        // Null and "" are both treated as absent; a string of spaces is not.
        if ((s == null) || (s.length() == 0)) {
            return true;
        } else {
            return false;
        }
    } 
    
    public static boolean isValidValue(double value) {
        // Only the MAX_VALUE sentinel is invalid here, so 0 passes, unlike isNull(double) and
        // hasValue.
        if (value != Double.MAX_VALUE) {
            return true;
        } else {
            return false;
        }
    } 
    
    public static boolean isNull2(String s) {
        // Adds the literal text "null", in any letter case, to the cases isNull(String) accepts.
        if ((s == null) || (s.length() == 0) || ("null".equalsIgnoreCase( s))) {
            return true;
        } else {
            return false;
        }
    } 

    public static boolean isNotNull(String s){
        // Exact negation of isNull(String).
        if ( s != null && s.length() > 0){
            return true;
        } else {
            return false;
        }
    }
    
    
     /**
     * The input is in millisecond.
     */
    public static String formatDuration(long value) {
    	// Integer division drops the milliseconds: 1999 ms is formatted as 1 second.
    	return formatDurationInSec( value / 1000);
    } 
    

    /**
     * The input is always in second.
     */
    public static String formatDurationInSec(long value) {
    	// Unit labels come from the ji18n language table, so the output text depends on the loaded
    	// language.
    	final String sec = ji18n.Language.getString( "Dur_Sec");
    	final String min = ji18n.Language.getString( "Dur_Min");
    	final String hour = ji18n.Language.getString( "Dur_Hour");
    	final String day = ji18n.Language.getString( "Dur_Day");
    	final String week = ji18n.Language.getString( "Dur_Week");
    	final String month = ji18n.Language.getString( "Dur_Month");
    	final String year = ji18n.Language.getString( "Dur_Year");
    	
        long oneSec = 1;
        long oneMin = 60;
        long oneHour = oneMin * 60;
        long oneDay = oneHour * 24;
        long oneWeek = oneDay * 7;
        // A month is fixed at 31 days and a year at 365, so large durations are split into
        // approximate months and years.
        long oneMonth = oneDay * 31;
        long oneYear = oneDay * 365;
        
        String formattedString = "";
        
        long tempDur = value;
        
        // Larger units hide the finer ones: a year or month hides hours, minutes and seconds, a
        // week hides minutes and seconds, and a day hides seconds. For 90061 s (1 day, 1 hour, 1
        // min, 1 s) the result is "1 <day> 1 <hour> 1 <min> ", with a trailing space and no
        // seconds. A value of 0 gives "".
        boolean showHour = true;
        boolean showMin = true;
        boolean showSec = true;
        
        if ( ( tempDur / oneYear) != 0) {
        	formattedString += ( ( tempDur / oneYear) + " " + year + " ");
        	showHour = showMin = showSec = false;
        }
        
        // Each step keeps only the remainder below the unit just printed, so units never count the
        // same seconds twice.
        tempDur = tempDur % oneYear;
        if ( ( tempDur / oneMonth) != 0) {
        	formattedString += ( ( tempDur / oneMonth) + " " + month + " ");
        	showHour = showMin = showSec = false;
        }
             
        tempDur = tempDur % oneMonth;
        if ( ( tempDur / oneWeek) != 0) {
        	formattedString += ( ( tempDur / oneWeek) + " " + week + " ");
        	showMin = showSec = false;
        }
            
        tempDur = tempDur % oneWeek;
        if ( ( tempDur / oneDay) != 0) {
        	formattedString += ( ( tempDur / oneDay) + " " + day + " ");
        	showSec = false;
        }
        
        tempDur = tempDur % oneDay;
        if ( showHour && ( tempDur / oneHour) != 0) {
        	formattedString += ( ( tempDur / oneHour) + " " + hour + " ");
        }
        
        tempDur = tempDur % oneHour;
        if ( showMin && ( tempDur / oneMin) != 0) {
        	formattedString += ( ( tempDur / oneMin) + " " + min + " ");
        }
        
        tempDur = tempDur % oneMin;
        if ( showSec && ( tempDur / oneSec) != 0) {
        	formattedString += ( ( tempDur / oneSec) + " " + sec + " ");
        }
        
        return formattedString;
    }
    
    public static String format(double value) {
        if (value != Double.MAX_VALUE) {
            // Besides near-zero noise, this also keeps tiny negatives such as -0.001 from printing
            // as "-0.00".
            if (Math.abs(value) < .005) { // Screen out close-to-zero values caused by calculation
                return "0.00";
            }
            return s_twoDecimalsFormat.format(value);
        } else {
            return "";
        }

    } // format(double)

    public static String formatNoFraction( double value) {
       // MAX_VALUE gives an empty string; anything else is rounded half-even to an integer with no
       // grouping.
       return (value != Double.MAX_VALUE)? s_noFractionFormat.format(value):"";
    }

    // dissect comma-separated list of items
    public static Vector parseCommaSepList(String listStr) {
        // A comma-separated string such as "a,b,c" gives a Vector of ["a", "b", "c"].
        return parseSepList( listStr, COMMA);
    }
    
    public static Vector parseSepList(String listStr,  String separator) {
        return parseList( listStr, separator, false);
    }

    public static Vector parseList(String listStr,  String separator, boolean doXmlTranslation) {
        Vector list = new Vector();
        // Null or empty input gives an empty, modifiable Vector rather than null.
        if (isNull(listStr)) {
            return list;
        }
        // StringTokenizer treats each character of separator as a delimiter and skips empty
        // tokens, so "a,,b" gives [a, b]. Tokens are not trimmed.
        StringTokenizer st = new StringTokenizer(listStr, separator);
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            list.add( doXmlTranslation ? Util.translateCharsFromXMLCompatible( token) : token);
        }
        return list;
    } 

    public static String pathFromFull( String filename) {
      // "/tmp/x.txt" gives "/tmp". When the last separator is at index 2, as in a drive root, it
      // is kept, so "M:\city" gives "M:\". With no separator, i is -1 and substring throws
      // StringIndexOutOfBoundsException.
      int i = filename.lastIndexOf( File.separatorChar);
      if ( i == 2) i++; // M:\city -> M:\
      return filename.substring( 0, i);
    }

    public static int downloadOrCopyFileIfNewer( String source, String destFilename){
        // Only the "http:" prefix chooses the URL path; any other string is treated as a local
        // file name.
        if ( source.startsWith( "http:")){
            return downloadFileIfNewer( source, destFilename);
        } else {
            return copyFileIfNewer( source, destFilename);
        }
    }
    
    public static int downloadFileIfNewer(String sourceUrl, String destFilename) {
        try {
            File destFile = new File(destFilename);
            // The download is skipped only if the destination exists, is non-empty and is at least
            // as new as the server copy. lastModified returns 0 when the server gives no date or
            // the lookup fails, so in that case any existing non-empty file counts as current.
            if ( destFile.exists() && destFile.length() != 0 &&
                 ( destFile.lastModified() >= lastModified( new URL( sourceUrl)) ) ) {
                log("using already downloaded file " + destFilename);
                return DF_NOT_NEEDED;
            }
            // Creates an empty destination when none exists; the boolean result is ignored because
            // the file may already be there.
            destFile.createNewFile();
            log("downloading file: " + destFilename);
            if ( getFileFromUrl(sourceUrl, destFilename)) {
                return DF_DOWNLOADED;
            } else {
                return DF_ERROR;
            }
        } catch (Exception e) {
            // Bad URLs, I/O failures and any other exception are logged and reported as DF_ERROR.
            err("can't load file [" + destFilename + "] from [" + sourceUrl + "]", e);
        }
        return DF_ERROR; // error downloading file
    }
    
    public static int copyFileIfNewer( String sourceFilename, String destFilename){
        try {
            // get time stamp of source file
            File sourceFile = new File(sourceFilename);
            File destFile = new File(destFilename);
            
            // Copies when the destination is missing or the source is strictly newer. A missing
            // source has lastModified 0, so an existing destination is then kept.
            if ( destFile.exists() && sourceFile.lastModified() <= destFile.lastModified()) {
                return DF_NOT_NEEDED; // no need to copy it
            }
            if( copyFile( sourceFilename, destFilename)){
                return DF_DOWNLOADED;
            } else {
                return DF_ERROR;
            }
        } catch(Exception e){
            err("Error coping file [" + destFilename + "] from [" + sourceFilename + "]", e);
        }
        return DF_ERROR; // error copying the file
    }

    /**
     * Get a file from the specified URL to a local destination.
     *
     * @param strUrl   source URL
     * @param dest     local destination filename
     */
    public static boolean getFileFromUrl(String strUrl, String dest) {
        // IFileProgress.NULL serves as the listener when the caller has none, so both overloads
        // share one code path.
        return getFileFromUrl(strUrl, dest, IFileProgress.NULL);
    } 

    /**
     * Get a file from the specified URL to a local destination.
     *
     * @param strUrl   source URL
     * @param dest     local destination filename
     */
    public static boolean getFileFromUrl(String strUrl, String dest, IFileProgress downloadProgress) {
        try {
            // Listener calls come in this order: start, then downloaded after each chunk, then
            // finished on success or error on failure.
            downloadProgress.start();
            
            URL url = new URL(strUrl);
            URLConnection connection = url.openConnection();
            InputStream is = connection.getInputStream();
            // URLConnection returns -1 when the length is unknown; that value is passed to the
            // listener unchanged.
            long size = connection.getContentLength();
            // Data goes to a temporary name first and is renamed only after the whole body is
            // read. An interrupted download therefore never replaces an existing dest with a
            // partial file.
            // Both streams are closed before the rename and before any error is handled.
            try (is; FileOutputStream os = new FileOutputStream(dest + TEMP_POSTFIX)) {
                byte[] bytes = new byte[4096];
                int bytesRead = is.read(bytes);
                long totalBytesRead = 0;
                // The loop ends when read returns -1 at end of stream, or 0, which a 4096-byte
                // buffer does not normally produce.
                while (bytesRead > 0) {
                    os.write(bytes, 0, bytesRead);
                    totalBytesRead += bytesRead;
                    bytesRead = is.read(bytes);
                    // Listener failures are logged and swallowed, so a faulty progress display
                    // cannot abort the transfer.
                    try {
                        downloadProgress.downloaded(totalBytesRead, size);
                    } catch (Exception e) {
                        err("Error in progress");
                    }
                }
            }
            // Runs only after both streams are closed; renameFile deletes any existing dest first.
            boolean ret = renameFile(dest + TEMP_POSTFIX, dest);
            
            downloadProgress.finished();
            return ret;
        } catch (FileNotFoundException e) {
            // The error text goes both to the log and to the listener, which receives the
            // exception message on a second line.
            err("Cannot find " + strUrl);
            downloadProgress.error("Cannot find " + strUrl + "\n" + e.getMessage());
            return false;
        } catch (Exception e) {
            S.err("no", e);
            // Removes the partial temporary file so a later attempt starts clean.
            deleteFile(dest + TEMP_POSTFIX);
            downloadProgress.error("Unknown error\n" + e.getMessage());
            return false;
        }
    } 

    public static boolean createDir(String str) {
        File file = new File(str);
        // An existing directory counts as success; mkdir creates only the last path level and
        // fails if a plain file has that name.
        if (file.exists() && file.isDirectory()) {
            return true;
        }
        return file.mkdir();
    }

    public static boolean exists(String str) {
        File file = new File(str);
        return file.exists();
    }

    public static boolean deleteFile(String str) {
        File file = new File(str);
        // Returns false when the file is missing or cannot be deleted.
        return file.delete();
    }

    /**
     * Method to delete file if its last modified date is "older"
     * than input time stamp
     */
    public static boolean deleteFileIfOlder(String str, long dateInMls) {
        File file = new File(str);
        // A missing file has lastModified 0, so any positive date passes; delete then returns
        // false.
        if (file.lastModified() < dateInMls) {
            return file.delete();
        } else
            return false;
    } 

    public static boolean renameFile(String fromName, String toName) {
        File toFile = new File(toName);
        // Make sure that the dest file is deleted first
        toFile.delete();
        File fromFile = new File( fromName);
        // Because the target was deleted first, a rename onto an existing name can succeed on
        // platforms where File.renameTo refuses to overwrite.
        return fromFile.renameTo( toFile);
    } // rename

    /**
     * This method is to open the log file which stores the log
     * and error details information, unless a log file is already open.
     *
     * @param logFile the name of the log file
     */
    public static void openLogFile(String logFile) {
        // Only the first open sets the file name; a second call while a stream is open logs an
        // error and keeps the current file.
        if ( s_os == null){
            s_logFile = logFile;
            openLogFile();
        } else {
            S.err( "Error: log file is already open");
        }
    }

    public static void openLogFile() {
        if ( s_os == null) {
            try {
                // Appends to the file named by s_logFile. If opening fails, the reason goes to
                // standard output, s_os stays null and file logging stays off.
                s_os = new FileOutputStream(s_logFile, true); // appending mode
            }
            catch ( Exception e) {
                System.out.println( Thread.currentThread().getName() + ": Couldn't open log file - " + e);
            }
        }
    } 

    /**
     * This is used to close the toLogFile, and this method is going to be
     * called when closing whole program.
     */
    public static void closeLogFile() {
        if ( s_os != null) {
            try {
                // s_os is cleared only after a successful close, which lets openLogFile start
                // again afterwards.
                s_os.close();
                s_os = null;
            }
            catch ( Exception e) {
                System.out.println( Thread.currentThread().getName() + ": Couldn't close log file - " + e);
            }
        }
    } 

    static void writeToLog(String str) {
        try {
            if ( s_os == null) {
                return; // ignore if not in log mode
            }

            // Uses CRLF line endings on every platform and the default charset; the flush after
            // each line keeps the file current if the process exits abruptly.
            String text = str + "\r\n";
            s_os.write( text.getBytes());
            s_os.flush(); // force data onto disk
        }
        catch ( InterruptedIOException e) {
            System.out.println( Thread.currentThread().getName() + ": Couldn't write to log file - " + e);
            // Restores the thread's interrupt status that the interrupted write consumed.
            Thread.currentThread().interrupt();
        }
        catch ( IOException e) {
            System.out.println( Thread.currentThread().getName() + ": Couldn't write to log file - " + e);
        }
    } 

    static void writeToLog(Throwable exception) {
        try {
            if ( s_os == null) {
                return; // ignore if not in trace mode
            }
            // The PrintStream is deliberately not closed, since closing it would also close s_os;
            // two CRLFs then separate this trace from the next entry.
            PrintStream printStream = new PrintStream( s_os);
            exception.printStackTrace( printStream);
            s_os.write(TWO_CRLF.getBytes());
            s_os.flush(); // force data onto disk
        }
        catch ( IOException e) {
            System.out.println( "Couldn't write to log file - " + e);
        }
    } 

    // exception method
    public static void log(Throwable e) {
        // Writes only to the log file, unlike err(Throwable), which also prints to standard error.
        writeToLog(e);
    } 

    /**
     * This method is to log the input string information into the log file
     *
     * @param str is the String information
     *
     * @see #closeLogFile
     */
    public static void log(String str) {
        // Each line carries a time stamp and the thread name and goes only to the log file, never
        // to the console.
        String text = JtsCalendar.getLocalTimeInHHMMSSMS() + " " + Thread.currentThread().getName() + ": " + str;
        writeToLog(text);
    } 
    
    public static String internationalize( String inputText){
        return internationalize( inputText, null, null);
    }

    // Example:
    //S.internationalize( "value", "JMst_Ttl_", "_Message")
    //=> it will look for "JMst_Ttl_value_Message" key in the tbl
    // 
    public static String internationalize( String inputText, String prefixTag, String postfixTag){
        // Null or empty input comes back as it is, so no key lookup happens.
        if ( S.isNull( inputText)){
            return inputText;
        }
        
        String tagKey = inputText.replaceAll( " ", "");
        // \W removes everything except letters, digits and underscore: "Save As..." with prefix
        // "Btn_" becomes the key "Btn_SaveAs".
        tagKey = inputText.replaceAll( "\\W", ""); // strip non-word characters
        
        if ( S.isNotNull( prefixTag)){
            tagKey = prefixTag + tagKey;
        }
        
        if ( S.isNotNull( postfixTag)){
            tagKey +=  postfixTag;
        }
        
        // A key missing from the language table falls back to the original text, so untranslated
        // strings still display.
        if ( ji18n.Language.contains( tagKey)){
            return ji18n.Language.getString( tagKey);
        } else {
            return inputText;
        }
    }

    /**
     * This method is to print the input string information and append it into the log file
     *
     * @param str is the String information
     *
     * @see #closeLogFile
     */
    public static void err( String str) {
        // Same prefix as log(String), but the line goes both to standard output and to the log
        // file.
        String text = JtsCalendar.getLocalTimeInHHMMSSMS()
            + " " + Thread.currentThread().getName() + ": " + str;
        System.out.println( text);
        writeToLog( text);
    }

    public static void fatalError( String str){
        // The fresh Exception records the caller's stack, so the log shows where the fatal error
        // was raised.
        fatalError( str,new Exception());
    }
    public static void fatalError( String str,Throwable e) {
        // In internal mode the process logs and exits with status 1; otherwise it logs a warning
        // with a stack trace of this call and returns normally.
        if ( s_internal){
            err("FATAL ERROR - " + str, e);
            System.exit( 1);
        } else {
            err("Warning - " + str, new Exception());
        }
    }

    /**
     * This is to log the message and the Throwable.
     *
     * @param Throwable  java.lang.Throwable
     * @see Throwable
     */
    public static void err(String str, Throwable e) {
        // Message first, then the trace to standard error, then the trace to the log file.
        err(str);
        e.printStackTrace();
        writeToLog(e);
    } 

    /**
     * This is to print the stack trace of the Throwable and to write it
     * to the log file if the log file is opened.
     *
     * @param Throwable  java.lang.Throwable
     * @see Throwable
     */
    public static void err(Throwable e) {
        e.printStackTrace();
        writeToLog(e);
    } 

    public static void warning( String problem){
       // Wrapping the message in an exception records the call site's stack, which err prints to
       // standard error and the log.
       err( new Warning( problem));
    }

    public static void logWarning( String problem){
       // Same idea as warning, but the trace goes only to the log file.
       log( new Exception( "Stack trace: " + problem));
    }

    private static class Warning extends Exception implements DontObfuscate {
        public Warning( String reason){
            super( reason);
        }
    }

    public static String getMessage1( Exception ex){
        // Returns the message alone, or the top stack frame when the message is null or empty.
        return getMessagePrim( ex, false);
    }
    
    public static String getMessage2( Exception ex){
        return getMessagePrim( ex,true);
    }
    
    private static String getMessagePrim( Exception ex, boolean doBoth){
        String retVal = ex.getMessage();
        // With doBoth the first frame is appended after a colon, e.g.
        // "boom:pkg.Cls.m(Cls.java:10)"; a null message is replaced by the frame text alone.
        if ( doBoth || isNull( retVal)){
            StackTraceElement[] trace = ex.getStackTrace();
            if ( trace != null && trace[ 0] != null){
                String traceStr = trace[ 0].toString();
                 retVal = retVal==null ? traceStr:retVal +
                     ":" + traceStr;
             }
         }
         return  retVal;
     }
   
    public static Stopwatch enter( String message) {
        Stopwatch ret = null;
        // Returns null unless debug mode is on; leave accepts that null, so an enter/leave pair
        // works whichever mode is active.
        if ( s_debug) {
            S.err( "> " + message);
            ret = Stopwatch.start();
        }
        return ret;
    }

    public static void leave(Stopwatch sw) {
        if ( s_debug && sw != null) {
            // Prints the elapsed milliseconds reported by the Stopwatch, prefixed by "<" to pair
            // with enter's ">".
            S.err( "< " + sw.stop() + " ms");
        }
    }
    
    /**
    * This is to compose a string for a given string defined in the
    * srt file. Its formmat is suppouse to be something like:
    * "Recieved d/h/m/s: %s",
    * The "%s" is repalced by the second parameter.
    *
    * @param  str is the display string defined in the srt file
    * @param  info is the imformation to replace the "%s" in str.
    * @return the converted String
    *
    */
    public static String unite2Strings( String str, String info ) {
       // Only the first "%s" is replaced: "Received: %s" with "5" gives "Received: 5".
       return unite2ArbitraryStrings( str, info, SubsStr);
    }

    public static String unite2ArbitraryStrings( String s, String info, String placeholder) {
        // Text without the placeholder comes back unchanged; info is inserted literally, and a
        // null info appears as "null".
        int pos = s.indexOf( placeholder);
        if ( pos == -1) {
            return s;
        }
        String part1 = s.substring( 0, pos);
        String part2 = s.substring( pos + placeholder.length());
        return part1 + info + part2;
    }

    /**
     * unite 3 strings by composing a string for a given string defined or so
     * The formmat is suppouse to be something like:
     *        "This is %s thing in %s place."
     * Then the %s is replaced by info1 and info2
     *
     * @param  str is the display string defined in the srt file
     * @param  info is the imformation to replace the %s in str.
     * @return the converted String
     */
    public static String unite3Strings( String str, String info1, String info2) {
        // Both placeholders must be present, or str comes back untouched rather than half-filled:
        // "%s of %s" with "1" and "3" gives "1 of 3".
        int pos_1 = str.indexOf(SubsStr);
        if ( pos_1 == -1) {
            return str;
        }
        String part1 = str.substring( 0, pos_1);
        // The search resumes after the first placeholder, so the two matches never overlap.
        int pos_2 = str.indexOf( SubsStr, pos_1 + SubsStr.length());
        if ( pos_2 == -1) {
            return str;
        }
        String part2 = str.substring(pos_1 + SubsStr.length(), pos_2);
        String part3 = str.substring(pos_2 + SubsStr.length());
        return part1 + info1 + part2 + info2 + part3;
    }
    
   /**
    * Sleep for the given time; returns false if interrupted, keeping
    * the interrupted status of the thread.
    */
   public static boolean sleep( long ms){
        try {
            Thread.sleep( ms);
            return true;
        } catch ( InterruptedException e) {
            // Restores the interrupt status that Thread.sleep cleared, so code further up can
            // still see the interruption.
            Thread.currentThread().interrupt();
            return false;
        } 
   }

   public static void forceSleep( long ms){
      // Thread.interrupted clears a pending interrupt so the sleep runs its full time, and the
      // status is set again afterwards. An interrupt that arrives during the sleep still ends it
      // early.
      if(  Thread.interrupted()){
          S.sleep( ms);
          Thread.currentThread().interrupt();
      } else {
          S.sleep( ms); 
      }
   }
    
    public static boolean wait( Object lock){
        try {
            // The caller must already hold lock's monitor, or Object.wait throws
            // IllegalMonitorStateException. A spurious wakeup also returns true, so callers
            // recheck their condition in a loop.
            lock.wait();
            return true;
        } catch ( InterruptedException e){
            Thread.currentThread().interrupt();
            return false;
        }
    }

    public static String readFileToString( String fileName){
        // FileReader uses the default charset; lines are rejoined with CRLF and no trailing line
        // ending. An empty file gives "" and any failure gives null.
        try (BufferedReader input =  new BufferedReader(new FileReader( fileName))) {
            StringBuffer sb = new StringBuffer();
            String line;
            while (( line = input.readLine()) != null) {
                if ( sb.length() > 0) {
                    sb.append( "\r\n");
                }
                sb.append( line);
            }
            return sb.toString();
        } catch (Exception e) {
            err("Read File: " + fileName + " to String failed");
            return null;
        }
    }


    public static boolean zipFile(String source, String entryName, int maxFileSize) {
        // Writes a single entry into a new file named source + ".zip" next to the source,
        // replacing any earlier archive.
        try (FileInputStream input = new FileInputStream(source);
             ZipOutputStream archive = new ZipOutputStream(new FileOutputStream(source + ".zip"))) {
            appendZipArchive(archive, entryName, input, maxFileSize);
            return true;
        } catch (IOException e) {
            err("zipFile " + source + " failed", e);
            return false;
        }
    }
    
    public static void appendZipArchive(ZipOutputStream archive, String name, InputStream in, int maxFileSize) throws IOException {
        archive.putNextEntry(new ZipEntry(name));
        byte[] buf = new byte[512];
        int len;
        // maxFileSize caps the head of the file; after that, only the last MAX_HALF bytes are
        // kept. A maxFileSize of 0 or 1 gives MAX_HALF 0, which disables trimming and copies
        // everything.
        int MAX_HALF = maxFileSize / 2;  // retrieving back 1/2.
        int totalSZ = 0;
        boolean headerFull = false;
        while ((len = in.read(buf)) > 0) {
            if ( headerFull) {
                // Middle chunks are dropped until available() reports no more than MAX_HALF bytes
                // left, which FileInputStream does for regular files. From then on the tail is
                // written.
                if ( in.available() <= MAX_HALF) {
                    archive.write( buf, 0, len);
                }
            } else{
                archive.write(buf, 0, len);
            }
            
            if ( MAX_HALF > 0 && headerFull == false) {
                totalSZ += len;
                // Whole 512-byte reads are counted, so with maxFileSize 1000 the head ends after
                // 1024 bytes. After that, chunks are skipped while more than 500 bytes remain.
                if (totalSZ >= maxFileSize) {
                    headerFull = true;
                    // The break marker is written only when something will actually be skipped, so
                    // a file slightly over the limit has no gap marker.
                    if ( in.available() > MAX_HALF) {
                    	archive.write( LOG_BREAK.getBytes(), 0, LOG_BREAK.getBytes().length);
                    }
                }
             }
        }
        archive.closeEntry();
        in.close();
    }

    public static boolean copyFile( String source, String dest) {
      try (FileInputStream input = new FileInputStream(source);
           FileOutputStream output = new FileOutputStream(dest)) {
          byte[] buf = new byte[1024];
          int bytes;
          // Any existing dest is truncated; the loop stops at -1, and a 0 result is also treated
          // as the end.
          while ((bytes = input.read(buf)) != 0 && bytes != -1) {
              output.write(buf, 0, bytes);
          }
          return true;
      } catch (Exception e) {
          err("Copy file from " + source + " to " + dest + " failed");
          return false;
      }
    } // copyFile
    
    public static void jtsAssert( boolean exp) {
        jtsAssert(exp, "");
    }

    public static void jtsAssert( boolean exp, String reason) {
        // Each failed assertion is reported as a warning with a stack trace; AssertionError is
        // thrown only in debug mode.
        if ( !exp) {
            S.warning("Assertion failed " + reason);
            if ( debug()) {
                throw new AssertionError();
            }
        }
    }
    
    public static void debug( String s) {
        // In debug mode the text goes to the console and the log, otherwise only to the log.
        if ( s_debug) {
            S.err( s);
        } else {
            log( s);
        }
    }
    
    public static String getDurationHHMM( long durationMS) {
        // Truncates to whole minutes: 5,430,000 ms is 90 minutes and gives "01:30". Hours are not
        // capped, so 100 hours gives "100:00".
        long durationInMinutes = durationMS / 60000L;
        long durationHours = durationInMinutes / 60L;
        long durationMinutes = durationInMinutes % 60L;
        return padTime( durationHours + "") + ":" + padTime( durationMinutes + "");
    }

    private static String padTime( String timeStr) {
        // Left-pads a single character with "0"; null or empty gives "??".
        return isNotNull( timeStr) ? timeStr.length() > 1 ? timeStr : "0" + timeStr : "??"; 
    }

     /**
     * This method is to convert a date in the format "yyyymm..."
     * to the format "MMMyy", e.g. "20240315" -> "MAR24".
     */
    public static String numberDateToShortGuiDate(String time) {
        if (time == null) {
            return null;
        }
        try {
            // Characters 4 and 5 pick the month and characters 2 and 3 give the two-digit year, so
            // "yyyy07" with year digits "05" gives "JUL05". Any parse failure or month outside 1
            // to 12 returns the input unchanged.
            String returnVal = s_months[Integer.valueOf(time.substring(4, 6)).intValue() - 1];
            return returnVal + time.substring(2, 4);
        } catch (Exception e) {
            return time;
        }
    } // numberDateToShortGuiDate()
    
     /**
     * This method is to convert a date in the format "yyyymmdd..."
     * to the format "ddMMMyy", e.g. "20240315" -> "15MAR24".
     */
    public static String numberDateToShort2GuiDate(String time) {
        if (time == null) {
            return null;
        }
        try {
            // Adds the day from characters 6 and 7 in front, giving the day, month abbreviation
            // and two-digit year, e.g. "04JUL05".
            String returnVal = s_months[Integer.valueOf(time.substring(4, 6)).intValue() - 1];
            return time.substring(6, 8) + returnVal + time.substring(2, 4);
        } catch (Exception e) {
            return time;
        }
    }

/**
   *          with Year and Month in 3 letter format
   */
  public static String numberDateToLongGuiDate( String time) { 
    if( time==null) return null;
    try {
      String year = time.substring(2, 4);
      String month = time.substring(4, 6);
      String monthText = s_months[Integer.parseInt(month)-1];
      String day = time.substring(6, 8);
      // Produces the month abbreviation, the day and the two-digit year with an apostrophe, e.g.
      // "JUL 04 '05"; any exception returns the input.
      return monthText + ' ' + day + " '" + year;
    }
    catch ( Exception e) {}
    return time;
  } // numberDateToLongGuiDate()
    
    public static String guiDateToNumberDate( String date) {
       try {
          String monthName = date.substring(0,3);
          String year = null;
          String day = null;
          // Five characters are read as month abbreviation plus two-digit year. Anything else is
          // read in the "MMM dd 'yy" layout made by numberDateToLongGuiDate, with the day at 4 to
          // 5 and the year from index 8.
          if ( date.length() == 5) {
              year = date.substring( 3);
          } else {
              year = date.substring( 8);
              day = date.substring( 4, 6);
          }
    
          // A month name that is not in s_months leaves monthIndex at 0.
          int monthIndex = 0;
          for ( int i = 0; i < s_months.length; i++) {
              if ( s_months[ i].equals( monthName)) {
                  monthIndex = i + 1;
                  break;
              }
          }
        
          String month = JtsCalendar.pad( monthIndex);
          // The century is always "20": "JUL 04 '05" gives "20" + "05" + the padded month + "04".
          return ( day != null ?
                   "20" + year + month + day :
                   "20" + year + month);
      } catch ( Exception e) {
          return date;
      }
	}

    public static String getToday() {
        int weekday = s_dayOfTheWeek;
        // Uses the weekday captured at class load and checks the 1 to 7 range before asking
        // DayTable.
        if ( weekday >= 1 && weekday <= 7) {
            return DayTable.get( weekday);
        } else {
            return "UNKWN";
        }
    }

    public static String formatToFullTimeDisplay(String date) {
        // Four characters or fewer, a bare year, come back unchanged; longer input is shown as the
        // month, an optional day, a comma and the four-digit year.
        return ( date.length() <= 4 ) ? date :
            formatMonthAndDay( date) + ", " + date.substring( 0, 4);
    } 

    private static String formatMonthAndDay( String date) {
        try {
            String month = s_months[ Integer.valueOf( date.substring( 4, 6 )).intValue() - 1];
            // Only an 8-character date includes the day; other lengths show the month alone.
            return ( date.length() == 8 ) ? month + " " + date.substring( 6, 8) : month;
        } catch( Exception e) {
            return date;
        }
    }

    public static String formatTime(GregorianCalendar timeStamp) {
        StringBuffer sb = new StringBuffer();
        // Appends the month abbreviation and the full year with no separator between them.
        sb.append(s_months[timeStamp.get(GregorianCalendar.MONTH)]);
        sb.append(timeStamp.get(GregorianCalendar.YEAR));
        return sb.toString();
    } 

    public static int isValidFutureYYYYMMDD( String time) {
        // Three outcomes: -1 for malformed input, 0 for a date before today or one that does not
        // exist, 1 for a real date from today on.
        if ( time == null || time.length() != 8) return -1;
        try {
            int testVal = Integer.parseInt( time);
            // Comparing the YYYYMMDD numbers orders dates correctly, because year, month and day
            // occupy fixed decimal places.
            if ( s_YYYYMMDDofToday > testVal) return 0;

            int year = testVal / 10000;
            int monthAndDay = testVal - (10000 * year);
            int month = monthAndDay / 100;
            if ( (month == 0) || (month > 12)) return -1;
            int day = monthAndDay - (100 * month);
            if (day == 0 || day > 31) return -1;
            GregorianCalendar test = new GregorianCalendar(year, (month - 1), day);
            // GregorianCalendar is lenient and rolls an impossible day forward: day 31 in a 30-day
            // month becomes day 1 of the next month, the days differ and 0 is returned.
            return (day == test.get(GregorianCalendar.DAY_OF_MONTH)) ? 1 : 0;
        }
        catch ( Exception e) {
            S.err( "can not parse date");
        }
        return -1;
    } // isValidFutureYYYYMMDD()

    public static String formatTimeToMinute(GregorianCalendar timeStamp) {
        StringBuffer sb = new StringBuffer();
        // The hour is not padded while minutes, seconds and the day are: "9:05:07 on 03 MAR "
        // followed by the year.
        sb.append(timeStamp.get(GregorianCalendar.HOUR_OF_DAY));
        sb.append(":");
        if (timeStamp.get(GregorianCalendar.MINUTE) < 10) {
            sb.append("0");
        }
        sb.append(timeStamp.get(GregorianCalendar.MINUTE));
        sb.append(":");
        if (timeStamp.get(GregorianCalendar.SECOND) < 10) {
            sb.append("0");
        }
        sb.append(timeStamp.get(GregorianCalendar.SECOND));
        sb.append(" on ");
        if (timeStamp.get(GregorianCalendar.DATE) < 10) {
            sb.append("0");
        }
        sb.append(timeStamp.get(GregorianCalendar.DATE));
        sb.append(" ");
        sb.append(s_months[timeStamp.get(GregorianCalendar.MONTH)]);
        sb.append(" ");
        sb.append(timeStamp.get(GregorianCalendar.YEAR));
        return sb.toString();
    } 

    public static String toPercent(double number) {
        // The 0.001 absorbs binary error before truncation: 0.29*100 is 28.999999999999996 and
        // still gives 29. Real fractions are dropped, so 0.125 gives 12.
        int tmpInt = (int) ((number * 100) + 0.001);
        return new Integer(tmpInt).toString() + "%";
    } 

    public static String toPercentWithFixedWidth(double number) {
        int tmpInt = (int) ((number * 100) + 0.001);
        String tmpStr = new Integer(tmpInt).toString();
        // Left-pads to three characters, so 0.05 gives "  5%"; 100% and above are not padded.
        int len = 3 - tmpStr.length();
        for (int i = 0; i < len; i++) {
            tmpStr = " " + tmpStr;
        }
        return tmpStr + "%";
    } 

    public static String toCurrency(double number, String type) {
        // With a type the text is the grouped two-decimal number plus the code, so 1234.5 and
        // "USD" give "1,234.50 USD". Without one, the default locale's currency format is used.
        if (type != null) {
            return formatNumber(number) + " " + type;
        } else {
            return NumberFormat.getCurrencyInstance().format(number);
        }
    } 

    public static NumberFormat numberFormat(Locale locale,
        int minDecimalPlaces, int maxDecimalPlaces, boolean haveCommas) {
        if (locale == null) {
            // A null locale falls back to US English.
            locale = new Locale("en", "us");
        }
        NumberFormat format = NumberFormat.getNumberInstance( locale);
        format.setGroupingUsed( haveCommas);
        // If min exceeds max, NumberFormat.setMinimumFractionDigits raises the maximum to match,
        // so the later call wins.
        format.setMaximumFractionDigits(maxDecimalPlaces);
        format.setMinimumFractionDigits(minDecimalPlaces);
        return format;
    } 

    public static String formatNumber(double number) {
        return s_groupedFormat.format(number);
    } 

    public static double parseNumber( String txt) throws ParseException {
        // Accepts grouping commas and stops at the first character it cannot parse; ParseException
        // comes only when nothing at the start is numeric.
        return s_groupedFormat.parse(txt).doubleValue();
    } 

    public static int parseInt( String s){
         // Accepts decimal text and truncates toward zero, so "3.9" gives 3; out-of-range values
         // clamp to the int limits by the cast.
         return (int)Double.parseDouble( s);
    }

    public static String toNormalDoubleWith2DecimalPos(String v) {
        try {
            // Text that is not a number gives ""; numbers are reformatted with two decimals, so
            // "7" gives "7.00".
            double doubleValue = Double.parseDouble(v);
            v = s_twoDecimalsFormat.format(doubleValue);
        } catch (NumberFormatException e) {
            v = "";
        }
        return v;
    }

    /**
     * Return true if input two string are equal or if they are both null
     *
     * This method compares strings and also treats two nulls as equal.
     * @param s1 string to be compared
     * @param s2 string to be compared
     * @return true if input two string are equal or if they are both null
     */
    public static final boolean strEqualIgnoreNull(String s1, String s2) {
        // Null and "" count as equal, while a non-empty s1 is compared with equals.
        if (!isNull(s1)) {
            return s1.equals(s2);
        }
        else if (!isNull(s2)) {
            // Reached only when s1 is null or empty, so a non-empty s2 always gives false here.
            return s2.equals(s1);
        }
        if ( isNull(s1) && isNull(s2)) {
            return true;
        }
        return false;
    }

    /**
     * Greatest Common Divisor (GCD)
     *
     * calcuate the the gcd of dataArray;
     * NOTE: the value of "0" would be excluded from calculation
     */
    public static int GreatestCommonDivisor(int[] dataArray) {

        // A null array gives 1. The values are folded pairwise, and a 0 drops out because gcd(x,
        // 0) is x.
        if ( dataArray == null) {
            return 1;
        }

        int gcd = dataArray[0];

        for (int i = 1; i < dataArray.length; i++) {
            gcd = GreatestCommonDivisor( gcd, dataArray[i]);
        }
        return gcd;
    }

    /**
     * Greatest Common Divisor (GCD)  of (a, b)
     * If either is 0, the other one is returned.
     *
     * Algorithem:  Euclid's algorithm, which repeatedly
     *              applies the remainder operator until 0 is reached.
     */
    public static int GreatestCommonDivisor(int a, int b) {

        int rem = 0;

        // guarantee that b is lager, since a maybe remaineder if a < b
        if ( b < a) {
            rem = b;
            b = a;
        } else {
            // If a is 0, rem is 0, the loop never runs and b is returned, matching "if either is
            // 0, the other one is returned"; gcd(0, 0) is 0.
            rem = a;
        } // switch

        while ( rem != 0) { // constrain
           
           a = (b % rem); 
           b = rem;
           rem = a;

        } // while

        return b;

    } // CD method

    /**
     * LowestCommonMultiple (a, b)
     *
     * Algorithem: check the GCD first, since it is easy to compute, then
     *       return 0 if gcd is "ZERO", otherwise, calcuate the right one.
     */
    public static int LowestCommonMultiple(int a, int b) {

        int gcd = S.GreatestCommonDivisor(a, b);

        if (gcd != 0) {
            // Divides before multiplying to keep the intermediate small: lcm(4, 6) is (4/2)*6 =
            // 12. gcd is 0 only when both are 0, and then 0 is returned.
            gcd = (a/gcd)*b;
        } return gcd;

    } // LCM method

    /**
     * This method is to replace the first occurance of find found in str with replace.
     */
    public static String replace(String str, String find, String replace) {
        // Replaces only the first occurrence and matches literally, unlike String.replaceAll,
        // which treats find as a regular expression.
        int i = str.indexOf(find);
        if (i == -1) {
            return str; // no changes
        } else {
            return str.substring(0, i) + replace + str.substring(i + find.length());
        }
    }
    
    public static final boolean objectEqual( Object o1, Object o2) {
        // The same reference, including both null, is equal; exactly one null is unequal;
        // otherwise o1.equals decides.
        if ( o1 == o2){
            return true;
        } else if ( ( (o1 == null && o2 != null) ||
                      (o2 == null && o1 != null) ) ) {
            return false;
        } else {
            return o1.equals( o2);
        }    
    }
    
    public static final boolean stringEqual( String s1, String s2) {
        // Unlike strEqualIgnoreNull and equals(String, String), null and "" are different here.
        return objectEqual( s1, s2);
    }

     public static boolean isWindowOS() {
        return OS_NAME.startsWith( "Windows");
     }

   public static boolean isWindowsXP() {
     // Matches "Windows XP" anywhere in the OS name, not only as a prefix.
     if (OS_NAME.indexOf("Windows XP")!=-1)
       return true;
     else
       return false;
   }

   public static boolean isMacOS() {
     // "Mac OS", "Mac OS X"
     return OS_NAME.startsWith( "Mac");
   }

   public static boolean isMacOSX() {
     return OS_NAME.startsWith( "Mac OS X");
   }

   public static boolean isLinux() {
     return OS_NAME.startsWith( "Linux");
   }

   public static boolean isSunOS() {
     return OS_NAME.startsWith( "SunOS");
   }

  public static boolean isJRE14OrHigher() {
      String fullJreVersion = System.getProperty( "java.version");
      // Plain string comparison: "1.8.0_292" is above "1.4", and "17" is too, because '7' sorts
      // after '.'.
      if (fullJreVersion.compareToIgnoreCase( "1.4") >= 0)
          return true;
      else
          return false;
  }

  public static boolean isJRE15OrHigher() {
      String fullJreVersion = System.getProperty( "java.version");
      // versions like "17" are shorter than three characters
      String subJreVersion = fullJreVersion.length() > 3 ? fullJreVersion.substring( 0, 3) : fullJreVersion;
      if (subJreVersion.compareToIgnoreCase( "1.5") >= 0)
          return true;
      else
          return false;
  }

   public static String locateSoundFile(Window parent, String userDir) {
       FileDialog dlg = S.createFileDialog(parent);
       // Starts in the platform's system sound folder, or in userDir on other systems.
       if (isWindowOS() ) {
           dlg.setDirectory( "c:\\windows\\media\\");
       } else if ( isMacOS()) {
           dlg.setDirectory( "/System/Library/Sounds/");
       } else {
           dlg.setDirectory(userDir);
       }
       dlg.setVisible( true);
       // Cancelling leaves getFile null and gives ""; otherwise the directory and file name are
       // joined directly.
       return (dlg.getFile() != null) ? dlg.getDirectory() + dlg.getFile() : "";
    }

   public static String locateSoundFile( Container comp, String userDir) {
       // Climbs to the nearest Frame, or Dialog on newer runtimes, to use as the dialog owner.
       Window parent = (Window)getParent( comp);
       return locateSoundFile( parent, userDir);
   }

    public static FileDialog createFileDialog(Window parent) {
        Constructor constructor = null;
        FileDialog dlg = null;

        try {
            // Chooses the FileDialog(Frame, String) or FileDialog(Dialog, String) constructor by
            // the parent's type. Any other parent falls back to its nearest Frame ancestor.
            // Failures are logged and null is returned.
            if (parent instanceof Frame) {
                try {
                    constructor = FileDialog.class.getConstructor(new Class[] { Frame.class, String.class });
                } catch (Exception e) {
                    constructor = null;
                }
            }
            else if (parent instanceof Dialog) {
                try {
                    constructor = FileDialog.class.getConstructor(new Class[] { Dialog.class, String.class });
                } catch (Exception e) {
                    constructor = null;
                }
            }
            if (constructor != null) {
                // The dialog title comes from the static product title set by title(String).
                dlg = (FileDialog) constructor.newInstance(new Object[] {
                                                 parent, title()
                    });
            }
            else {
                dlg = new FileDialog((Frame) SwingUtilities.getAncestorOfClass(Frame.class, parent), title());
            }
        } catch (Exception e) {
            S.err(e);
        }
        return dlg;
    }

    public static FileDialog createFileDialog(Container comp) {
        // Finds the owning Frame or Dialog through getParent before building the dialog.
        Window parent = (Window) S.getParent(comp);
        return S.createFileDialog(parent);
    }

    public static String replaceExt( String name, String ext) {
        int i = name.lastIndexOf( '.');
        // ext replaces everything from the last dot on, so it should carry its own dot:
        // "report.txt" with ".csv" gives "report.csv". A name without a dot simply gets ext
        // appended.
        String firstPart = (i == -1) ? name : name.substring( 0, i);
        return firstPart + ext;
    }
    
    public static boolean isDemoUser( String username) {
        // Case-sensitive exact match against the four fixed names; null is never a demo user.
        if ( username == null) {
            return false;
        } else if ( username.equals( "edemo") || 
                    username.equals( "pdemo") ||
                    username.equals( "fdemo") ||
                    username.equals( "idemo") ){
            return true;
        } else {
            return false;
        }   
    }

  //check if timp stamp matched by comparing date
  public static boolean datesEqual( GregorianCalendar date1, GregorianCalendar date2) {
    if ( date1 == null || date2 == null)
        return false;
    
    // Each calendar's fields are read in its own time zone; the time of day is ignored.
    if ( date1.get( GregorianCalendar.YEAR) == date2.get( GregorianCalendar.YEAR) &&
         date1.get( GregorianCalendar.MONTH) == date2.get( GregorianCalendar.MONTH) &&
         date1.get( GregorianCalendar.DAY_OF_MONTH) == date2.get( GregorianCalendar.DAY_OF_MONTH)) {
      return true;
    } else {
      return false;
    }
  }
 
    public static String notNull( Object str) {
        // Converts with toString; a null argument gives "".
        return str == null ? "" : str.toString();
    }
    
    public static String notNull( String str) {
        return str == null ? "" : str;
    }
    
    public static void setMyFont( Font font, JComponent component) {
        Locale local = Locale.getDefault();
        //No need to use the font, because default font support international characters.
        if ( ( local != Locale.TRADITIONAL_CHINESE) &&
             ( local != Locale.SIMPLIFIED_CHINESE)) {
            component.setFont( font);
        }
    }
    
    public static boolean isValidExpTime( String timeAndZone) {
        try {
            // Null or empty counts as valid, since no expiry time is given.
            if ( isNull( timeAndZone)) {
                return true;
            }
            // Only the first space-separated token is checked; any zone text after it is ignored.
            // "23:59:59 X" and "09:30" pass, "24:00" fails.
            StringTokenizer st = new StringTokenizer( timeAndZone, " ");
            String time = st.nextToken();
            StringTokenizer st2 = new StringTokenizer( time, ":");
            String hh = st2.nextToken();
            String mm = st2.nextToken();
            // Seconds are optional and default to 0; a missing minute field makes nextToken throw,
            // which gives false.
            String ss = (st2.hasMoreTokens()) ? st2.nextToken() : null; 
            
            int hour = Integer.parseInt( hh);
            if ( hour >=0 && hour <= 23) {
            } else {
               return false;
            }
  
            int min = Integer.parseInt( mm);
            if ( min >= 0 && min <= 59) {
            } else {
                return false;
            }
            
            int sec = (ss != null) ? Integer.parseInt( ss) : 0;
            if ( sec >= 0 && sec <= 59) {
            } else {
                return false;
            }
            return true;
        } catch ( Exception e) {
            return false;
        }
    }
    
    public static boolean equals(String s1, String s2) {
        // Null and "" count as equal here.
        if (isNull(s1)) {
            return isNull(s2);
        }
        return s1.equals(s2);
    }
    
    public static boolean equals(Object o1, Object o2) {
        // Null-tolerant equality: two nulls are equal, and otherwise o1.equals decides.
        if ( o1 == null) {
            return ( o2 == null);
        }
        return o1.equals( o2);
    }
    
    public static int hashCode(Object o) {
        // Null gives 0, in line with equals(Object, Object).
        return o != null ? o.hashCode() : 0;
    }
    
    public static String getFirstToken(String str, String sep) {
        if ( isNull( str)) {
            return null;
        }
        // Each character of sep is a delimiter; a string made only of delimiters makes nextToken
        // throw NoSuchElementException.
        StringTokenizer st = new StringTokenizer(str, sep);
        return st.nextToken();
    }
    
    public static Field getPrivateField( Class cls, String name) {
        // Searches only fields declared on cls itself, not inherited ones, and does not make the
        // field accessible; gives null if none matches.
        Field fields[] = cls.getDeclaredFields();
        for ( int i=0; i < fields.length; i++) {
            Field field = fields[i];
            if ( field.getName().equals( name)) {
                return field;
            }
        }
        return null;
    }
  
    public static void executeDelayedInAWT( final int delayMilliseconds, final Runnable runnable) {
        // Hops to the event thread to start the Fuse, and when it fires the runnable is posted
        // back to the event thread, so it always runs there.
        SwingUtilities.invokeLater(  new Runnable(){
            public void run(){
                Fuse.light( "s", delayMilliseconds, new Fuse.Bomb(){
                    public void explode( Fuse fuse){
                        SwingUtilities.invokeLater( runnable);
                    }
                    });
            }
            });
    }
    
    public static Dialog[] getDialogs() {
        ArrayList ret = new ArrayList();
        Frame frames[] = Frame.getFrames();
        for (int i=0; i < frames.length; i++) {
            // Only dialogs owned directly by a Frame are collected; dialogs owned by other dialogs
            // are not.
            addDialog( ret, frames[i]);
        }
        return (Dialog [])ret.toArray( new Dialog[ ret.size()]);
    }
    
    private static void addDialog( ArrayList list, Frame frame) {
        Window windows[] = frame.getOwnedWindows();
        for (int i=0; i < windows.length; i++) {
            if ( windows[i] instanceof Dialog) {
                list.add( windows[i]);
            }
        }
    }
 
    public static Font makeSmaller( Font font) {
        // Keeps family and style and reduces the point size by one; null gives null.
        return (font != null) ? new Font( font.getFamily(), font.getStyle(), font.getSize() - 1) : null;
    }  

    public static boolean isZero( double d){
        // In Java 0.0 == -0.0 is true, so any of the three tests alone matches both zeros; tiny
        // non-zero values such as 1e-300 are not zero.
        if ( d == 0.0 || /* -same as positive */
             d == 0 || /* -same as positive */
             d == -0.0) {
            return true;
        } else {
            return false;
        }
    } 
    
    
     public static boolean hasValue( double d) {
        // The exact inverse of isNull(double).
        return ( isZero( d) || d == Double.MAX_VALUE) ? false : true; 
    }
    
    public static boolean equalWithinTolerance( double val1, double val2, double tolerance) {
        // The tolerance is inclusive; NaN on either side gives false.
        if ( Math.abs( val1 - val2) <= tolerance) {
            return true;   
        } else {
                return false;
        }
    }

    
    
    
    /**
     * Returns the Element at the end of a chain of tags from the parent
     * 
     * @param root
     *            the top of the tag hierarchy
     * @param nameTags
     *            an array of node tag names
     * @return the element corresponding to the tag hierarchy starting at the specified root; or
     *         null if no such Element can be found.
     */
    public static Element getElement( Element root, String[] nameTags) {
        Element current = root;
        for (int i = 0; i < nameTags.length; i++) {
            // getElementsByTagName searches all descendants, not just children, and item(0) takes
            // the first match in document order. An empty nameTags returns root.
            NodeList list = current.getElementsByTagName( nameTags[ i]);
            if ( list == null || list.getLength() == 0) {       
                return null;
            } else {
                current = (Element) list.item( 0);
            }
        }
        return current;
    }

    
    public static Object[] convertToArrayOfType( Object[] ar, Class componentType) {
        if ( ar == null) {
            return ar;
        }
        // Builds a new array of componentType; an element that does not fit that type makes
        // System.arraycopy throw ArrayStoreException. Null passes through.
        Object[] out = (Object[]) Array.newInstance( componentType, ar.length);
        copyArrayInto(ar, out);
        return out;
    }

    
    public static void copyArrayInto(Object[] ar, Object[] out) {
        copyArrayIntoAt(ar, out, 0);
    }

    
    public static void copyArrayIntoAt(Object[] ar, Object[] out, int outPosition) {
        // out must have room for all of ar from outPosition on, or System.arraycopy throws
        // IndexOutOfBoundsException.
        System.arraycopy(ar, 0, out, outPosition, ar.length);
    }
   
    public static int removeValueFromMap( HashMap map, Object obj) {
        // Removes every entry whose value is the same object as obj, through the values view, and
        // returns the count.
        return removeObjFromIter( map.values().iterator(), obj);
    }
    
    
    public static int removeObjFromIter( Iterator iter, Object obj) {
        int numberOfRemoved = 0;
        while ( iter.hasNext()) {
            // Compares by identity, not equals, so an equal but distinct object is kept.
            if ( iter.next() == obj) {
                iter.remove();
                numberOfRemoved++;
            } 
        }
        return numberOfRemoved;
    }
    
    public static boolean isDraggingTheMouse() {
        // True when any frame on the current thread's stack is a method named mouseDragged, in any
        // class.
        return isOnCallStack( null, "mouseDragged");
    }

    public static boolean isOnCallStack( Class cls, String method) {
        StackTraceElement elements[] = new Throwable().getStackTrace();
        for (int i=0; i < elements.length; i++) {
            StackTraceElement element = elements[i];
            // A null class or method name acts as a wildcard.
            if ( ( cls == null || element.getClassName().equals( cls.getName())) &&
                 ( method == null || element.getMethodName().equals( method))) {
                return true;
            }    
        }
        return false;
    }


    public static Object invokePrivateMethod(Object o, Class cazz, String method) {
        return S.invokePrivateMethod( o, cazz, method, false);
    }
    
    // call a method with no args and not void and return a value
    public static Object invokePrivateMethod(Object o, Class cazz, String method, boolean suppressError) {
        Object ret = o;
        try {
            // Looks only at methods declared on cazz itself and only for ones with no parameters;
            // a static method ignores o.
            Method m = cazz.getDeclaredMethod(method);
            m.setAccessible( true);
            ret = m.invoke(o, null);
        } catch ( Exception e) {
            if ( !suppressError) {
                S.err( "problem with method [" + method + "] [" + e + "]");
            }
        }
        // On any failure the result is o itself, the initial value of ret.
        return ret;
    }
    
    public static long lastModified(URL fileUrl) {
        try {
            URLConnection connection = fileUrl.openConnection();
            // Opens a connection, which may contact the server; the result is 0 when the date is
            // unknown or the lookup fails.
            return connection.getLastModified();
        }catch (Exception e) {
            err("can't get File time stamp for " + fileUrl.getPath());
            return 0L;
        }
    }
    
    public static String classSimpleName( Class cz) {
        String simpleName = cz.getName();
        // Keeps everything after the last dot, so a nested class stays as Outer$Inner.
        return simpleName.substring( simpleName.lastIndexOf( ".") + 1);
    }
    
    public static String toDebugString( double d){
        // Prints "unknown" for the sentinel value instead of its huge numeric text.
        return d != Double.MAX_VALUE ? d + "" : "unknown";
    }

    public static String toDebugString( int i){
        return i != Integer.MAX_VALUE ? i + "" : "unknown";
    }
    
    public static Container getParent( Container o) {
        // A Dialog counts as a top level only on runtimes that isJRE15OrHigher accepts; otherwise
        // the climb goes on to its Frame.
        if ( o instanceof Frame || // if it is the top of the hierarchy
             ( o instanceof Dialog && isJRE15OrHigher())) { 
            return o;
        }
        // The chain must reach a Frame or Dialog; a null parent makes the next call throw
        // NullPointerException.
        return getParent( o.getParent());
    }

    public static boolean contains( Object[] array, Object obj) {
        for (int ctr=0; ctr < array.length; ctr++) {
            // Identity comparison; containsEquals below uses equals instead.
            if ( array[ ctr] == obj) {
                return true;
            }
        }
        return false;
        
    }
    public static boolean containsEquals( Object[] array, Object obj) {
        // A null obj gives false without scanning.
        for (int ctr=0; obj != null && ctr < array.length; ctr++) {
            if ( obj.equals( array[ ctr])) {
                return true;
            }
        }
        return false;
    }
    
    
    public static String input(Component parent, String prompt, String def) {
    	return JtsMessages.input( parent, prompt, def);
    }
    
    public static boolean prompt(Component parent, String str) {
    	return S.prompt( parent, str, 0);
    }

    public static boolean prompt(Component parent, String str, int initValue) {
    	// initValue indexes optionsYesAndNo to choose the default button.
    	DismissableDialog dd = JtsMessages.createPrompt(parent,str,JOptionPane.YES_NO_OPTION,optionsYesAndNo,initValue);
    	Object reply = dd.doModal();
    	// True only for the Yes label; closing the dialog gives a null or non-String reply and
    	// counts as No.
    	if ((reply != null) && (reply instanceof String)) {
    		if (((String) reply).equalsIgnoreCase((String) optionsYesAndNo[0])) return true;
    		else return false;
    	}
    	return false;
    }
    
    public static String promptWithCancel(Component parent, String str, int initValue) {
    	DismissableDialog dd = JtsMessages.createPrompt(parent,str,JOptionPane.YES_NO_CANCEL_OPTION,optionsYesNoAndCancel,initValue);
    	Object reply = dd.doModal();
    	if ((reply != null) && (reply instanceof String)) {
    		// Returns the chosen label itself; a dismissed dialog counts as Cancel.
    		return (String) reply;
    	}
    	return CANCEL_CHOSEN;
    }
        
    public static boolean prompt(Component parent, String str, String info) {
        // Fills the single %s placeholder before asking.
        String composed = S.unite2Strings(str, info);
        return S.prompt(parent, composed);
    }
    
    public static boolean prompt(Component parent, String str, String info1, String info2) {
        String composed = S.unite3Strings(str, info1, info2);
        return S.prompt( parent, composed);
    }
   
    private static void message(Component parent, String str, int messageType) {
            // Logs the text before queueing the dialog, so the message is recorded even if the
            // dialog never shows.
            err( str);
            MessageQueue.QUEUE.showMessage(parent, str, messageType);
    }
    
    public static void inform(Component parent, Throwable throwable) 	{
        StackTraceElement[] trace = throwable.getStackTrace();
        // A null message shows as "null"; at most ten stack frames follow it.
        StringBuffer buffer = new StringBuffer( throwable.getMessage() + "\n");
        for( int i = 0; i < trace.length && i < 10 /* limit reasonably */; i++) {
            buffer.append( "\tat " + trace[i] + "\n");
        }
        inform( parent, buffer.toString());
    }
    
    public static void inform(Component parent, String str) {
    	message(parent, str, JOptionPane.INFORMATION_MESSAGE);
    }
    
    public static void inform(Component parent, String str, String info) {
        String composedStr = S.unite2Strings(str, info);
        inform(parent, composedStr);
    }
    
    public static void inform(Component parent, String str, String info1, String info2) {
        String composedStr = S.unite3Strings(str, info1, info2);
        inform(parent, composedStr);
    }
    
    public static void inform( Component parent, String str, boolean doDialog){
    	// When doDialog is false the text only goes to the console and the log.
    	if ( doDialog){
    	      inform( parent, str);
    	} else {
    		err( str);
    	}
    }

	public static void error(Component parent, String str) {
    	message(parent, str, JOptionPane.ERROR_MESSAGE);
    }
	
	public static void add( List list, Object[] ar) {
		for (int i=0; i < ar.length; i++) {
			list.add( ar[ i]);
		}
	}
	
	public static double round(float f, int i) {
		double power_of_ten = Math.pow(10, i);
		// f is widened to double first: 2.345f is slightly above 2.345, so round(2.345f, 2) gives
		// 2.35. The result is still a binary approximation of the decimal.
		return Math.round(f * power_of_ten) / power_of_ten;
	}
	
    // return the end of the string, eg. "E:\Download\myFile.zip" -> "myFile.zip"
    public static String getFilename(String pathAndFilename) {
    	// first try windows, then unix path
        int i = pathAndFilename.lastIndexOf('\\');
        // A backslash is searched first, so in mixed paths the last backslash wins; "dir/" gives
        // "".
        if (i == -1) i = pathAndFilename.lastIndexOf('/');
        return i == -1 ? pathAndFilename : pathAndFilename.substring(i + 1);
    }   

    /** return the beginning of the string including the seperator */
    public static String getPath(String pathAndFilename) {
    	// first try windows, then unix path
        int i = pathAndFilename.lastIndexOf('\\');
        if (i == -1) i = pathAndFilename.lastIndexOf('/');
        // The separator stays on the result, e.g. "a/b.txt" gives "a/"; null when there is no
        // separator.
        return i == -1 ? null : pathAndFilename.substring(0, i+1);
    }

    public static boolean isPath( String path) {
        // True when either kind of separator appears anywhere in the string.
        return ( path.lastIndexOf( '\\') == -1 &&
                 path.lastIndexOf( '/') == -1) ? false : true;
    }   
    
    public static void invokeAndSync( final Runnable runnable){
        // Returns at once and does not wait: the runnable later runs on the event thread while
        // holding LOCK.
        SwingUtilities.invokeLater( new Runnable(){
                public void run(){
                    synchronized( LOCK){
                        runnable.run();
                    }
                }
            });
    }
    
    public static String formatForLine( String value){
    	return formatForLine( value, MONITOR_WIDTH);
    }
    
    public static String formatForLine( String value, int lineLength) {
        // Short or null values are returned unchanged; longer ones become HTML with one indented
        // line per wrap.
        if ( (value != null) && (value.length() > lineLength) ) {
            StringBuffer buffer = new StringBuffer("<html>");
            StringBuffer line = new StringBuffer();
            String token = null;
            StringTokenizer tokenizer = new StringTokenizer( value, " ");
            while ( tokenizer.hasMoreTokens()) {
                token = tokenizer.nextToken();
                // Wraps at spaces. With lineLength 10, "aaaa bbbb cccc" gives the lines "aaaa
                // bbbb" and "cccc". A single word longer than the limit sits on a line of its own,
                // and runs of spaces collapse.
                if ( line.length() > 0 && line.length() + token.length() + 1 > lineLength) {
                	// the word does not fit: the line ends and the word starts the next one
                	buffer = appendLine( buffer, line);
                	line = new StringBuffer();
                }
                if (line.length() > 0) {
                	line = line.append( " ");
                }
                line = line.append( token);
            }
            buffer = appendLine( buffer, line);
            buffer = buffer.append("</html>");
            return buffer.toString();
        } else {
            return value;
        }
    }  

    private static StringBuffer appendLine( StringBuffer buffer, StringBuffer line) {
    	// Anything beyond "<html>" means a line was already added, so a line break goes in before
    	// the next one.
    	if (buffer.length() > "<html>".length()) {
    		buffer = buffer.append( "&nbsp;&nbsp;&nbsp;<br>");
    	}
    	buffer = buffer.append( "&nbsp;&nbsp;&nbsp;");
    	return buffer.append(line);
    }
	
    public static void warnIfNull( Object val) {
    	// Logs a warning with a stack trace and continues; it does not throw.
    	if (val == null) {
    		warning( "Error: val should not be null");
    	}
    }

    public static void flip( Object[] array) {
        // Reverses in place; with an odd length the middle element stays put.
        for (int i=0; i < (array.length / 2); i++) {
            swap( array, i, array.length - i - 1);
        }
    }
    
    private static void swap( Object[] array, int i, int j) {
 			Object tmp = array[ i];
			array[ i] = array[ j];
			array[ j] = tmp;

    }
    
    public static void invokeLaterIfNecessary( Runnable runnable) {
        
        // Runs at once on the event thread; otherwise it is queued and this method returns before
        // it runs.
        if ( SwingUtilities.isEventDispatchThread()) {
            runnable.run();
        } else {
            SwingUtilities.invokeLater( runnable);
        }
    }
    
    public static void swapObjects( List v, int fromIndex, int toIndex) {
        // Moves rather than swaps: toIndex counts after the removal, so [a, b, c] from 0 to 2
        // gives [b, c, a]. An invalid fromIndex makes remove throw.
        Object object = v.remove( fromIndex);
        if ( object != null) {
            // A null element is logged as a warning and not put back.
            v.add( toIndex, object);
        } else {
            S.warning( "can't find index [" + fromIndex + "] in vector [" + v + "]");
        }
    }
    
    // should be called by application before entering potential AWT thread
    public static void dieIfSynced() {
        // Thread.holdsLock checks only the calling thread.
        if ( Thread.holdsLock( S.LOCK)) {
            S.fatalError( "Should not by synced on global application lock");
        }
    }
    
    public static void dieIfNotSynced( Object lock) {
        // Reports through fatalError, so in internal mode the process exits, otherwise only a
        // warning is logged.
        if ( !Thread.holdsLock( lock)) {
            S.fatalError( "Must be synced on object");
        }
    }
    
    // returns the global application lock; it must not be taken while holding the AWT tree lock
    public static Object lock() {
        // Checks the lock order before handing out LOCK; the check reports through fatalError, and
        // LOCK is returned in either case.
        if ( Thread.holdsLock( TREELOCK)) {
            S.fatalError( "Should not by synced on AWT tree lock");
        }
        return LOCK;
        
    }
}
