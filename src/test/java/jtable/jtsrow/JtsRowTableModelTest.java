/*
 * Tests the JtsRow-based model in one scenario: rows are appended or inserted at an index,
 * rendered and edited through a single editable name column, then removed and destroyed. Each
 * NamedRow's destroy appends its current name to m_destroyed, so that list shows which rows were
 * destroyed and in what order.
 */
package jtable.jtsrow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

import org.junit.Test;

import jtable.basic.ArIColumn;
import jtable.basic.EditableColumn;
import jtable.basic.JtsTableModel;

public class JtsRowTableModelTest {
    private final List<String> m_destroyed = new ArrayList<String>();

    private class NamedRow extends JtsRow {
        String m_name;

        NamedRow(String name) {
            m_name = name;
        }

        public void destroy() {
            m_destroyed.add(m_name);
        }
    }

    private static class NameColumn extends EditableColumn {
        public String getHeaderText() {
            return "Name";
        }

        public void render(JtsTableModel model, Object row, Component c, boolean selected, boolean focus) {
            ((JLabel)c).setText(((NamedRow)row).m_name);
        }

        public void prepareCellEditor(JtsTableModel model, Object row, Component c, boolean selected) {
        }

        public void setValue(JtsTableModel model, Object row, Object value) {
            ((NamedRow)row).m_name = (String)value;
        }
    }

    @Test
    public void rowsAreAddedUsedAndDestroyed() {
        ArIColumn columns = new ArIColumn();
        columns.add(new NameColumn());
        JtsRowTableModel model = new JtsRowTableModel(columns);
        NamedRow a = new NamedRow("a");
        NamedRow c = new NamedRow("c");
        model.addRow(a);
        model.addRow(c);
        // Inserting b at index 1 gives a, b, c, which is why c is then found at row 2.
        model.addRow(new NamedRow("b"), 1);
        assertEquals(3, model.getRowCount());
        assertSame(c, model.getJtsRow(2, 0));

        JLabel label = new JLabel();
        model.render(label, 1, 0, false, false);
        assertEquals("b", label.getText());
        // setValueAt goes through NameColumn.setValue, so the next render shows the new name.
        model.setValueAt("bb", 1, 0);
        model.render(label, 1, 0, false, false);
        assertEquals("bb", label.getText());

        // Removing index 0 destroys a; the call on c then returns 1, which matches c's place once
        // a is gone.
        model.removeAndDestroyRow(0);
        assertEquals(1, model.removeAndDestroyRow(c));
        assertEquals("[a, c]", m_destroyed.toString());
        // destroy on the model destroys the remaining row, bb, and leaves the model with no rows.
        model.destroy();
        assertEquals(0, model.getRowCount());
        assertEquals("[a, c, bb]", m_destroyed.toString());
    }
}
