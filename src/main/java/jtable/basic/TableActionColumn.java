/*
 * A display-only column that presents a TableAction. The action supplies the header name and the
 * column width. The action's component is wrapped once in a MiscRenderer and reused for every
 * cell. A click on a cell runs the action with that row and a null value.
 */
package jtable.basic;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.table.TableCellRenderer;

public class TableActionColumn extends NonEditableColumn {

    private TableAction m_action;
    private MiscRenderer m_renderer;

    protected TableAction action() {
        return m_action;
    }

    public TableActionColumn(TableAction action) {
        m_action = action;
        // getComponent is called once here, so every cell in this column is drawn with the same
        // component instance.
        m_renderer = new MiscRenderer(action.getComponent());
    }

    public String getHeaderText() {
        return m_action.getName();
    }

    public int getWidth() {
        return m_action.getComponentPreferredSize();
    }

    public void clicked(JtsTableModel model, Object row, MouseEvent e) {
        // No value comes with a click, so null is passed as the third argument.
        m_action.execute(model, row, null);
    }

    public TableCellRenderer getCellRenderer(JtsTableModel model) {
        return m_renderer;
    }

    public void render(JtsTableModel model, Object row, Component component, boolean isSelected,
            boolean hasFocus) {
        m_action.render(component, row);
    }
}
