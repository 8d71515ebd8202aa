/*
 * Maps lowercased time zone display names and IDs, built once at class load, to TimeZone objects,
 * skipping the ignored IDs. findTimeZone tries long names and IDs before short names;
 * getLongTimeZones lists the sorted, unique long names of the same zones.
 */
package jutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.TreeSet;

public class JTSTimeZone {
	private static final HashMap ZONE_MAP = new HashMap();
	private static final HashMap LITTLE_ZONE_MAP = new HashMap();
	private static final ArrayList IGNORE_IDS = new ArrayList(); // <String>
	
	static {
		// ids to ignore
		IGNORE_IDS.add("Cuba");
		IGNORE_IDS.add("America/Havana");
		IGNORE_IDS.add("US/Michigan");
		IGNORE_IDS.add("US/Indiana-Starke");
		IGNORE_IDS.add("US/Pacific-New");
		
		String[] avIds = TimeZone.getAvailableIDs();
		for (int i=0; i < avIds.length; i++)  {
            TimeZone zone = TimeZone.getTimeZone( avIds[i]);
            if (!IGNORE_IDS.contains(zone.getID())) {
				// When display names collide, the zone met last in getAvailableIDs order wins.
				ZONE_MAP.put(zone.getDisplayName().toLowerCase(), zone);
				ZONE_MAP.put(zone.getID().toLowerCase(), zone);
				LITTLE_ZONE_MAP.put(zone.getDisplayName(false, TimeZone.SHORT).toLowerCase(), zone);
			}
        }
	}

	// find the time zone associated with this key (long name, id or short name), else null
	public static TimeZone findTimeZone(String key) {
		// A null key throws here; matching ignores case because the map keys were lowercased when
		// stored.
		TimeZone zone = (TimeZone) ZONE_MAP.get(key.toLowerCase());
		if (zone == null)
			zone = (TimeZone) LITTLE_ZONE_MAP.get(key.toLowerCase());
		return zone;
	}
	
	//----------------------------------------------------------------------------------------------------------------------------------
	public static Object[] getLongTimeZones() {
		// The TreeSet sorts the names and keeps one copy of a name shared by several IDs.
		TreeSet longNames = new TreeSet();
		String[] zones = TimeZone.getAvailableIDs();
		for (int i = 0; i < zones.length; i++) {
			try {
				TimeZone zone = TimeZone.getTimeZone(zones[i]);
				if (!IGNORE_IDS.contains(zone.getID())) {
					String name = zone.getDisplayName();
					longNames.add(name);
				}
			}
			catch (Exception e) {
				// A zone that fails is logged and skipped, so the rest are still listed.
				S.err(e);
			}
		}

		return longNames.toArray();
	}
}
