package jutils;

public class JARSClassLoader {
	
   /**
	 * Same as Class.forName(sClass). If the class can't be found, tries a known substitute name
	 * for classes that have been renamed or repackaged.
	 */
	public static Class forName(String sClass) throws ClassNotFoundException {
		return forName(sClass, null);
	}
	
	/**
	 * Same as Class.forName, using the given class loader if it is not null.
	 * 
	 * If the class can't be found, tries a known substitute name for classes that have been renamed or repackaged.
	 * If no substitute is found either, the original ClassNotFoundException is rethrown; on NoClassDefFoundError null is returned.
	 */
	public static Class forName(String sClass, ClassLoader cl) throws ClassNotFoundException {
		Class resultClass;
		try {
			if (cl == null)
				resultClass = Class.forName(sClass);
			else
				resultClass = Class.forName(sClass, true, cl);			
		} catch (ClassNotFoundException ex) {
			// never found the class so check if class has been renamed and if so, load that one instead
			resultClass = useKnownSubstitute(sClass, cl);
			if (resultClass == null) {
				S.err("Couldn't find class " + sClass);
				// The original exception is rethrown, so the caller sees the requested name, not
				// the substitute.
				throw ex;
			}
		} catch (NoClassDefFoundError err) {
			// Unlike ClassNotFoundException, this error is not rethrown; the caller gets null if
			// no substitute loads.
			resultClass = useKnownSubstitute(sClass, cl);
			if (resultClass == null)
				S.err("Couldn't find class " + sClass);
		}
		// Null here only after the NoClassDefFoundError path found no substitute.
		if (resultClass == null) {
			resultClass = useKnownSubstitute(sClass, cl);
			if (resultClass == null)
				S.err("Couldn't find class " + sClass);
		}
		return resultClass;
	}
	
	/**
	 * Maps the class name to a known substitute name and tries to load that class. Returns 
	 * null if the class can't be loaded.
	 */
	private static Class useKnownSubstitute(String sClass, ClassLoader cl) {
		// Each substitute probe below uses the default loader; only the final load at the end uses
		// cl. The DeltaNeutralColumn rename is outside the else-if chain, so the jcolumn. branch
		// then turns it into "jcolumn.pegged.DeltaNeutralOrderTypeColumn".
		Class resultClass = null;
		
		// check renamed class
		if ("jcolumn.DeltaNeutralColumn".equals(sClass)) 
			sClass = "jcolumn.DeltaNeutralOrderTypeColumn";

		// put in a few heavily renamed classes 
		if ("jcomb.IMCMultiplierProcessor".equals(sClass))
			sClass = "jcomb.ImcMultiplierProcessor";
		else if ("jcomb.ISEStkAndOptPanel".equals(sClass))
			sClass = "jcomb.IseStkAndOptPanel";
		else if ("trader.alert.action.TrashAlertHotkey".equals(sClass))
			sClass = "trader.alert.action.ClearAlertsHotkey";

		else if (sClass.startsWith("jhotkey")) {		
			// first try selection version of hotkeys, then chart version
			sClass = "jhotkey.selection" + sClass.substring(7);
			try {
				resultClass = Class.forName(sClass);
			} 
			catch (ClassNotFoundException e) {
				resultClass = null;
			}

			// "jhotkey.Foo" became "jhotkey.selection.Foo"; cutting 17 characters gives
			// "com.ib.chart.hotkey.Foo".
			if (resultClass == null) 
				sClass = "com.ib.chart.hotkey" + sClass.substring(17); // "jhotkey.selection".length()==17
			
		} else if (sClass.startsWith("jcolumn."))
			sClass = "jcolumn.pegged" + sClass.substring(7);
		
		else if (sClass.startsWith("jhmds")) {
			// try chart, basket, chart setting and jhmds setting versions in turn, then fall back to the hmdscore setting version
			sClass = "com.ib.chart" + sClass.substring(5);
			try {
				resultClass = Class.forName(sClass);
			} 
			catch (ClassNotFoundException e) {
				resultClass = null;
			}
			if (resultClass == null) {
				// Only the simple name is kept from here on: "com.ib.chart.x.Y" gives "jbasket.Y".
				sClass = "jbasket" + sClass.substring(sClass.lastIndexOf('.'));
				try {
					resultClass = Class.forName(sClass);
				} 
				catch (ClassNotFoundException e) {
					resultClass = null;
				}
			}
			if (resultClass == null) {
				// "jbasket.Y" gives "jsetting.chart.Y".
				sClass = "jsetting.chart" + sClass.substring(7); // "jbasket".length()==7
				try {
					resultClass = Class.forName(sClass);
				} 
				catch (ClassNotFoundException e) {
					resultClass = null;
				}
			}

			if (resultClass == null) {
				// "jsetting.chart.Y" gives "jhmds.settings.Y".
				sClass = "jhmds.settings" + sClass.substring(14); // "jsetting.chart".length()==14
				try {
					resultClass = Class.forName(sClass);
				} 
				catch (ClassNotFoundException e) {
					resultClass = null;
				}
			}
			
			if (resultClass == null) {
				// "jhmds.settings.Y" gives "hmdscore.settings.Y", which is loaded below.
				sClass = "hmdscore.settings" + sClass.substring(14); // "jhmds.settings".length()==14
			} 
			
		}
		
		// Non-null here only when a jhotkey or jhmds probe already found the class.
		if (resultClass == null) { // try loading the substitute name
			try {
				if (cl == null)
					resultClass = Class.forName(sClass);
				else
					resultClass = Class.forName(sClass, true, cl);
			} catch (ClassNotFoundException ex) {
				// still nothing so just return null, do not record error because the caller will show that
				resultClass = null;
			} catch (NoClassDefFoundError err) {
				resultClass = null;
			}
		}
		
		return resultClass;
	}
}
