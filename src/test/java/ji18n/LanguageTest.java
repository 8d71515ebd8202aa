/*
 * Checks Language lookups with arguments and fallbacks, locale selection through the JtsLocale
 * system property, and ResourceBundleLoader's inclusion and exclusion loaders. The locale test
 * changes a system property and the JVM default locale, so it clears the property and
 * re-initialises Language in finally, leaving the default at Locale.US for later tests.
 */
package ji18n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.junit.Test;

public class LanguageTest {

    @Test
    public void lookupsWithArgumentsAndFallbacks() {
        assertTrue(Language.hasDictionary());
        // The argument fills the message's placeholder, giving "Fractional quantity 2.5 ...".
        assertEquals("day", Language.getString("Dur_Day"));
        assertEquals("Fractional quantity 2.5 is not allowed for this contract",
                Language.getString("Fractional_contract_error", "2.5"));
        assertTrue(Language.contains("Demo_System"));
        assertFalse(Language.contains("No_Such_Tag"));
        // getStringOrTag falls back to the tag with underscores turned into spaces;
        // getStringIfPossible returns null instead.
        assertEquals("No Such Tag", Language.getStringOrTag("No_Such_Tag"));
        assertEquals("Demo system", Language.getStringOrTag("Demo_System"));
        assertNull(Language.getStringIfPossible("No_Such_Tag"));
        // getString throws MissingResourceException whose key is the missing tag.
        try {
            Language.getString("No_Such_Tag");
            fail();
        } catch (MissingResourceException e) {
            assertEquals("No_Such_Tag", e.getKey());
        }
    }

    @Test
    public void localeToUseSelectsTheLocale() {
        try {
            // The property is matched without regard to case: "de" gives GERMANY, "ZH_tw" gives
            // TRADITIONAL_CHINESE, and an unknown "xx" falls back to US.
            System.setProperty(JtsLocale.PROPERTY_LOCALE, "de");
            assertEquals(Locale.GERMANY, JtsLocale.getLocale());
            System.setProperty(JtsLocale.PROPERTY_LOCALE, "ZH_tw");
            assertEquals(Locale.TRADITIONAL_CHINESE, JtsLocale.getLocale());
            System.setProperty(JtsLocale.PROPERTY_LOCALE, "fr");
            // init(true) makes the chosen locale the JVM default, yet "Dur_Day" still reads "day".
            Language.init(true);
            assertEquals(Locale.FRENCH, Locale.getDefault());
            assertEquals("day", Language.getString("Dur_Day"));
            System.setProperty(JtsLocale.PROPERTY_LOCALE, "xx");
            assertEquals(Locale.US, JtsLocale.getLocale());
        } finally {
            System.clearProperty(JtsLocale.PROPERTY_LOCALE);
            Language.init(true);
        }
        assertEquals(Locale.US, Locale.getDefault());
    }

    @Test
    public void bundleLoaderHidesTheResourcesItIsTold() {
        // The inclusion loader loads only the listed resource, so the base bundle is found.
        String[] base = {"ji18n/Language.properties"};
        ResourceBundle included = ResourceBundle.getBundle("ji18n.Language", Locale.ROOT,
                ResourceBundleLoader.createInclusionLoader(base));
        assertEquals("day", included.getString("Dur_Day"));
        try {
            // Told to exclude that same resource, the loader leaves getBundle with nothing, so it
            // throws MissingResourceException.
            ResourceBundle.getBundle("ji18n.Language", Locale.ROOT, ResourceBundleLoader.createExclutionLoader(base));
            fail("an excluded bundle was loaded");
        } catch (MissingResourceException e) {
        }
    }
}
