/*
 * Untyped list of IColumn entries that builds a Swing column model from them, one TableColumn per
 * entry in list order.
 */
package jtable.basic;

import java.util.ArrayList;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class ArIColumn extends ArrayList
{
    public IColumn gett(int i)
    {
        return (IColumn)get(i);
    }

    public TableColumnModel createTableColumnModel()
    {
        DefaultTableColumnModel tableColumnModel = new DefaultTableColumnModel();

        // add view columns as TableColumns to the TableColumnModel
        for (int i = 0; i < size(); i++)
        {
            IColumn column = gett(i);
            // The model index is the list position, so entry 0 maps to model column 0; width and
            // header text come from the column.
            TableColumn tableColumn = new TableColumn(i, column.getWidth());
            tableColumn.setHeaderValue(column.getHeaderText());
            // The table's default header renderer is kept unless the column supplies one.
            if (column.getHeaderRenderer() != null)
                tableColumn.setHeaderRenderer(column.getHeaderRenderer());
            tableColumnModel.addColumn(tableColumn);
        }
        return tableColumnModel;
    }
    public void addAll(NonEditableColumn[] array)
    {
        for (int i = 0; i < array.length; i++)
        {
            add(array[i]);
        }
    }
}
