/*
 * List-backed IRows that stores each row object directly.
 */
package jtable.basic;

import java.util.ArrayList;
import java.util.List;

public class ArObject extends ArrayList implements IRows
{
    public int addRow(Object row)
    {
        add(row);
        // Returns the appended row's index, always the last position.
        return size()-1;
    }

    public int addRow(int r, Object row)
    {
        add(r, row);
        return r;
    }

    public final List list()
    {
        return this;
    }
}
