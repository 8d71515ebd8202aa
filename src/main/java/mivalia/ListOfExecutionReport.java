/*
 * A Vector of ExecutionReport objects that, as a ListOfXmlables, reports its element class and no
 * package name.
 */
package mivalia;

import java.util.Vector;

/**
*  Represents a list of ExecutionReport objects.
*/
public class ListOfExecutionReport extends Vector implements ListOfXmlables {

    public ListOfExecutionReport () {
    }

    public Class getStoredClass () {
        return ExecutionReport.class;
    }

    public String getPackageName () {
        return null;
    }
}
