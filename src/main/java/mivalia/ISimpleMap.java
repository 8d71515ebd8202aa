/*
 * A raw Map that also reports a package name string.
 */
package mivalia;

import java.util.Map;

public interface ISimpleMap extends Map {
	public String getPackageName();
}
