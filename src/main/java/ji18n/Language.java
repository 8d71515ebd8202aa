package ji18n;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JTextArea;

import jutils.S;

/**
 * Map tag to labels
 */

public class Language {
    /**
     * This stays null until a load succeeds. Lookups other than getStringOrTag then throw
     * NullPointerException, so callers can check hasDictionary first.
     */
    private static ResourceBundle m_dictionary = null;

    /**
     * These files are hidden from the loader. A US locale therefore skips the en_US and en
     * candidates and resolves to the base Language.properties bundle.
     */
    private static String[] EXCLUDED_RESOURCES = {
            "ji18n/Language_en_US.properties", 
            "ji18n/Language_en.properties" };

    // initialize once
    static {
        // Runs when the class is first used, so lookups work without an explicit init call.
        // Calling init(true) reloads the dictionary.
        init();
    }

    public static boolean hasDictionary() {
        if (m_dictionary != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Loads only when nothing is loaded yet, or when forced is true.
     */
    public static void init(boolean forced) {
        if (m_dictionary == null || forced) {
            init();
        }
    }

    /**
     * A failure is caught and leaves m_dictionary unchanged, so it stays null if the first load
     * fails.
     */
    public static void init() {
        try {
            Locale locale = JtsLocale.getLocale();
            S.log("Locale="+locale.toString() +"  country="+locale.getDisplayCountry()+"  variant="+locale.getVariant());
            // Set before getBundle because getBundle falls back to the default locale when nothing
            // matches. With both locales equal, that fallback goes straight to the base bundle
            // rather than to some earlier default.
            Locale.setDefault(locale);
            m_dictionary = ResourceBundle.getBundle("ji18n.Language", locale, ResourceBundleLoader.createExclutionLoader(EXCLUDED_RESOURCES));
            // This can be less specific than the locale requested, for example de_DE served from
            // Language_de.
            S.log("  actual locale: "+m_dictionary.getLocale().toString());
        } catch (Exception e) {
            S.err("Error loading language resource file - " + e);
        }
    }


    /**
     * Standalone font check. It opens one window per font that can render the test string, and
     * closing any of those windows exits the JVM.
     */
    public static void main(String[] arg) {
        GraphicsEnvironment ge = GraphicsEnvironment
                .getLocalGraphicsEnvironment();
        Font[] fonts = ge.getAllFonts();
        String testStr = "用户";
        for (int i = 0; i < fonts.length; i++) {
            // canDisplayUpTo returns -1 only when every character can be displayed.
            if (fonts[i].canDisplayUpTo(testStr) == -1) {
                System.out.println("The font: " + fonts[i].getFontName() + " can display chinese");
                JTextArea a = new JTextArea(testStr,2,30);
                a.setFont(new Font(fonts[i].getFontName(), Font.PLAIN, 12));
                a.setLineWrap(true);
                JFrame f = new JFrame();
                f.getContentPane()
                        .setLayout(new BorderLayout());
                f.getContentPane().add(a,
                        BorderLayout.CENTER);
                f.setSize(200, 100);
                f.setVisible(true);
                f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            }
        }
        
    }
    

    /**
     * Gets the string for the given tag, if contained in the dictionary.
     * 
     * @param tag
     *            Tag to get the label for.
     * @return The label for given tag.
     */
    public static String getString(String tag) {
        try {
            return m_dictionary.getString(tag);
        } catch (MissingResourceException ex) {
            S.err("Error: Language.getString() can't find tag " + tag);
            // Rethrown after the error is reported, so callers still receive the
            // MissingResourceException.
            throw ex;
        }
    }

    /**
     * Gets the string for the given tag, if contained in the dictionary.
     * 
     * @param tag
     *            Tag to get the label for.
     * @return The label for given tag or <i>tag </i> if not found
     */
    public static String getStringOrTag(String tag) {
        try {
            return m_dictionary.getString(tag);
        } catch (Exception e) {
            // Any failure, including having no dictionary, falls back to the tag with underscores
            // turned into spaces. For example, "Order_Type" becomes "Order Type". A null tag
            // returns null.
            return tag != null ? tag.replace('_', ' ') : tag;
        }
    }

    /**
     * Gets the string for the given tag, if contained in the dictionary.
     * 
     * @param tag
     *            Tag to get the label for.
     * @return The label for given tag or null if not found
     */
    public static String getStringIfPossible(String tag) {
        try {
            return m_dictionary.getString(tag);
        } catch (MissingResourceException ex) {
            return null;
        }
    }

    public static boolean contains(String tag) {
        // Assumes the loaded bundle is a PropertyResourceBundle. handleGetObject checks only this
        // bundle, and the getString call below also searches its parent bundles.
        PropertyResourceBundle propBundle = (PropertyResourceBundle) m_dictionary;
        Object val = propBundle.handleGetObject(tag);
        if (val != null) {
            return true;
        }

        try {
            m_dictionary.getString(tag);
        } catch (MissingResourceException ex) {
            return false;
        }
        return true;
    }

    public static String getStringWith(String extractedAlready, String arg) {
        return S.unite2Strings(extractedAlready, arg);
    }

    public static String getStringWith(String extractedAlready, String arg1,
            String arg2) {
        return S.unite3Strings(extractedAlready, arg1, arg2);
    }

    /**
     * Throws MissingResourceException without the error report that getString(tag) makes.
     */
    public static String getString(String tag, String arg) {
        return getStringWith(m_dictionary.getString(tag), arg);
    }

    public static String getString(String tag, String arg1, String arg2) {
        return getStringWith(m_dictionary.getString(tag), arg1, arg2);
    }
}
