package jtable.basic;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import mivalia.ISetting;

/**
 * Per-column behaviour for a JtsTableModel: header, width, rendering, editing and mouse callbacks.
 * Cell methods receive the row object rather than a row index.
 */
public interface IColumn extends Showable, ISetting
{

    public abstract String getHeaderText();

    /**
     * Used as the initial TableColumn width by ArIColumn.createTableColumnModel.
     */
    public abstract int getWidth();

    public abstract void released(JtsTableModel m, Object object, MouseEvent e);

    public abstract void pressed(JtsTableModel m, Object object, MouseEvent e);

    public abstract void clicked(JtsTableModel m, Object object, MouseEvent e);

    public abstract void rightClicked(JtsTableModel m, Object object, MouseEvent e);

    public abstract void doubleClicked(JtsTableModel m, Object rowObj, MouseEvent e);

    /**
     * Unlike the cell callbacks, this receives the table instead of the model.
     */
    public abstract void headerClicked(JtsTable table, MouseEvent event);

    public abstract String getToolTipText();

    public abstract String getCellToolTipText(JtsTableModel model,
            Object rowObj, MouseEvent e);

    public abstract TableCellRenderer getCellRenderer(JtsTableModel model);
    /**
     * Returning null keeps the header's default renderer.
     */
    public abstract TableCellRenderer getHeaderRenderer();

    public abstract void render(JtsTableModel model, Object object, Component component,
            boolean bool, boolean bool2);

    public abstract boolean isCellEditable(JtsTableModel model, Object object);

    public abstract TableCellEditor getCellEditor(JtsTableModel model,
            Object object);

    public abstract void prepareCellEditor(JtsTableModel model,
            Object object, Component component, boolean bool);

    public void setValue(JtsTableModel model, Object object, Object value);

    public boolean shown();

    public void shown(boolean b);

    public boolean isRequired();
}
