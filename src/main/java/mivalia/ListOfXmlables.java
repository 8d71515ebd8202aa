/*
 * A raw Collection that reports its element class and a package name.
 */
package mivalia;

import java.util.Collection;

public interface ListOfXmlables extends Collection, ISetting  {
	
    public Class getStoredClass();

	String getPackageName();
}
