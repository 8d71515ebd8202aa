/*
 * A List declaring the several classes it may hold; ListOfColumns also names packages.
 */
package mivalia;

import java.util.List;

public interface FlexibleListOfXmlables extends List, ISetting {

    public Class[] getStoredClasses();

    public interface ListOfColumns extends FlexibleListOfXmlables {

        public String[] getPackages();
    }
}
