/*
 * Abstract column base with defaults for editable text cells: every row is editable with the
 * shared text editor, cells use the shared text renderer, and no tooltips are shown.
 */
package jtable.basic;

import java.awt.event.MouseEvent;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public abstract class EditableColumn extends ShowableColumn
{
    public EditableColumn()
    {
    }

    public int getWidth()
    {
        // ArIColumn.createTableColumnModel passes this value on as the TableColumn width.
        return 0; // auto-positioned
    }

    public TableCellRenderer getCellRenderer(JtsTableModel model)
    {
        return TextRenderer.INSTANCE;
    }

    public boolean isCellEditable(JtsTableModel model, Object row)
    {
        return true;
    }

    public TableCellEditor getCellEditor(JtsTableModel model, Object row)
    {
        return MiscCellEditor.TEXT_EDITOR;
    }

    public String getToolTipText()
    {
        return null;
    }

    public String getCellToolTipText(JtsTableModel model, Object rowObj,
                MouseEvent e)
    {
        return null;
    }

    public int colId()
    {
        // Subclasses report id 0 unless they override this.
        return 0; // for column search
    }

    public boolean isRequired()
    {
        return false;
    }

}
