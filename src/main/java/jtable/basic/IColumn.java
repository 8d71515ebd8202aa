/*
 * Contract for one table column: it supplies header text, width, renderers and editors, takes
 * mouse events and edited values for the row object under the pointer, and says whether it is
 * shown and required. ArIColumn reads its header text, width and header renderer to build the
 * Swing column model.
 */
package jtable.basic;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import mivalia.ISetting;

public interface IColumn extends Showable, ISetting
{

    public abstract String getHeaderText();

    public abstract int getWidth();

    public abstract void released(JtsTableModel model, Object row, MouseEvent e);

    public abstract void pressed(JtsTableModel model, Object row, MouseEvent e);

    public abstract void clicked(JtsTableModel model, Object row, MouseEvent e);

    public abstract void rightClicked(JtsTableModel model, Object row, MouseEvent e);

    public abstract void doubleClicked(JtsTableModel model, Object rowObj, MouseEvent e);

    public abstract void headerClicked(JtsTable table, MouseEvent event);

    public abstract String getToolTipText();

    public abstract String getCellToolTipText(JtsTableModel model,
            Object rowObj, MouseEvent e);

    public abstract TableCellRenderer getCellRenderer(JtsTableModel model);
    /**
     * A null result keeps the table's default header renderer when ArIColumn builds the column
     * model.
     */
    public abstract TableCellRenderer getHeaderRenderer();

    public abstract void render(JtsTableModel model, Object row, Component component,
            boolean isSelected, boolean hasFocus);

    public abstract boolean isCellEditable(JtsTableModel model, Object row);

    public abstract TableCellEditor getCellEditor(JtsTableModel model,
            Object row);

    public abstract void prepareCellEditor(JtsTableModel model,
            Object row, Component component, boolean isSelected);

    public void setValue(JtsTableModel model, Object row, Object value);

    /**
     * Reports whether the column is displayed; the setter below changes it.
     */
    public boolean shown();

    public void shown(boolean b);

    public boolean isRequired();
}
