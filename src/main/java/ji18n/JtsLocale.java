/*
 * Maps the locale_to_use system property to a Locale, falling back to US English when the property
 * is unset or matches no known value.
 */
package ji18n;

import java.util.Locale;

public class JtsLocale {
	public static final String PROPERTY_LOCALE = "locale_to_use";

	public static Locale getLocale() {
		String localeToUseSetting = System.getProperty(PROPERTY_LOCALE);
		Locale locale = Locale.US;
		
		// Each match is exact apart from letter case, so an unknown value such as "it" keeps
		// Locale.US; both "Germany" and "de" select Locale.GERMANY.
		if (localeToUseSetting != null) {
			if (localeToUseSetting.equalsIgnoreCase("Germany") || localeToUseSetting.equalsIgnoreCase("de")) {
				locale = Locale.GERMANY;
			} else if (localeToUseSetting.equalsIgnoreCase("zh_CN")) {
				locale = Locale.SIMPLIFIED_CHINESE;
			} else if (localeToUseSetting.equalsIgnoreCase("zh_TW")) {
				locale = Locale.TRADITIONAL_CHINESE;
			} else if (localeToUseSetting.equalsIgnoreCase("et")) {
				// Country is given explicitly here, unlike the language-only French choice.
				locale = new Locale("et", "EE");
			} else if (localeToUseSetting.equalsIgnoreCase("fr")) {
				locale = Locale.FRENCH;
			} else if (localeToUseSetting.equalsIgnoreCase("pl")) {
				locale = new Locale("pl", "PL");
			} else if (localeToUseSetting.equalsIgnoreCase("ru")) {
				locale = new Locale("ru", "RU");
			} else if (localeToUseSetting.equalsIgnoreCase("hu")) {
				locale = new Locale("hu", "HU");
			} else if (localeToUseSetting.equalsIgnoreCase("es")) {
				locale = new Locale("es", "ES");
			}

		}
		
		return locale;
	}
}
