/*
 * Exercises the basic table classes end to end by wrapping a six-column model in a JtsTable. Four
 * name columns differ only in renderer, and the model also has a text-editing column and an
 * action-button column. The tests check rendering, which model column a header click reaches, cell
 * editing and action execution. Column header clicks and the action append strings to m_events, so
 * each test asserts on that list's order and content. Each test builds its own table through
 * createTable, whose sizing the pixel and click checks rely on.
 */
package jtable.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

import org.junit.Test;

public class JtsTableTest {
    /**
     * Row object held by the model: m_done is read only by the progress renderer, while m_name is
     * shown, edited and passed to the action.
     */
    static class Row {
        String m_name;
        double m_done;

        Row(String name, double done) {
            m_name = name;
            m_done = done;
        }
    }

    /**
     * JUnit builds a new instance for each test method, so every test starts with an empty list.
     */
    private final List<String> m_events = new ArrayList<String>();

    /** a read-only column showing the row's name through the given renderer */
    private class NameColumn extends NonEditableColumn {
        private final String m_header;
        private final TableCellRenderer m_renderer;

        NameColumn(String header, TableCellRenderer renderer) {
            m_header = header;
            m_renderer = renderer;
        }

        public String getHeaderText() {
            return m_header;
        }

        public int getWidth() {
            return 50;
        }

        public TableCellRenderer getCellRenderer(JtsTableModel model) {
            return m_renderer;
        }

        /**
         * Sets the label text, then adds renderer-specific state only when the component is of
         * that renderer type, so one column class serves all four renderers.
         */
        public void render(JtsTableModel model, Object row, Component c, boolean selected, boolean focus) {
            ((JLabel)c).setText(((Row)row).m_name);
            // Row alpha has m_done 40; with that value the paint check expects the right edge of
            // the cell in LIGHTGREY and the left edge in the table background.
            if (c instanceof ProgressTextRenderer3D) {
                ((ProgressTextRenderer3D)c).percentage(((Row)row).m_done);
            }
            // With this state set, the paint check expects a green pixel just inside the top-left
            // corner of the cell.
            if (c instanceof HintTextRenderer) {
                ((HintTextRenderer)c).state(HintTextRenderer.EDITABLE);
            }
        }

        /**
         * Records the header text so a test can tell which model column got the click after the
         * view columns are reordered.
         */
        public void headerClicked(JtsTable table, MouseEvent e) {
            m_events.add("header " + m_header);
        }
    }

    private class NameEditColumn extends EditableColumn {
        public String getHeaderText() {
            return "Edit";
        }

        public int getWidth() {
            return 50;
        }

        public void render(JtsTableModel model, Object row, Component c, boolean selected, boolean focus) {
        }

        /**
         * Copies the current name into the editor's text field; setValue below writes the edited
         * string back into the same Row.
         */
        public void prepareCellEditor(JtsTableModel model, Object row, Component c, boolean selected) {
            ((JTextField)c).setText(((Row)row).m_name);
        }

        public void setValue(JtsTableModel model, Object row, Object value) {
            ((Row)row).m_name = (String)value;
        }
    }

    /**
     * One shared action: render labels the button per row, and execute records the row name
     * together with the value passed in.
     */
    private final TableAction m_action = new TableAction() {
        private final JButton m_button = new JButton();

        public String getName() {
            return "Go";
        }

        public Component getComponent() {
            return m_button;
        }

        public void render(Component cmp, Object item) {
            ((JButton)cmp).setText("go " + ((Row)item).m_name);
        }

        public void execute(JtsTableModel model, Object item, Object val) {
            m_events.add("execute " + ((Row)item).m_name + " " + val);
        }

        public int getComponentPreferredSize() {
            return 50;
        }
    };

    /**
     * Column order fixes the view indexes the tests use: 0 Plain, 1 3D, 2 Progress, 3 Hint, 4
     * Edit, 5 the Go action.
     */
    private JtsTable createTable() {
        ArIColumn columns = new ArIColumn();
        columns.add(new NameColumn("Plain", TextRenderer.INSTANCE));
        columns.add(new NameColumn("3D", TextRenderer3D.INSTANCE_3D));
        columns.add(new NameColumn("Progress", ProgressTextRenderer3D.PROGRESS_INSTANCE_3D));
        columns.add(new NameColumn("Hint", HintTextRenderer.HINT_INSTANCE));
        columns.add(new NameEditColumn());
        columns.add(new TableActionColumn(m_action));
        JtsTableModel model = new JtsTableModel(columns);
        model.addRow(new Row("alpha", 40));
        model.addRow(new Row("beta", 100));
        JtsTable table = new JtsTable(model, columns.createTableColumnModel());
        // Sized by hand because the table is never put in a window: 300 pixels wide, which fits
        // six 50-pixel columns, and exactly two rows tall, so painting and clicks hit real cell
        // rectangles.
        table.setSize(300, 2 * table.getRowHeight());
        return table;
    }

    /**
     * Builds one left-button click at the given component coordinates and dispatches it directly
     * to the component.
     */
    private static void click(Component c, int x, int y) {
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
                InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
    }

    @Test
    public void columnsRenderThroughTheirRenderers() {
        JtsTable table = createTable();
        // All four renderer columns show row 0's name, so only the renderer class differs between
        // them.
        String[] texts = {"alpha", "alpha", "alpha", "alpha"};
        Class<?>[] types = {TextRenderer.class, TextRenderer3D.class, ProgressTextRenderer3D.class, HintTextRenderer.class};
        for (int c = 0; c < types.length; c++) {
            Component comp = table.prepareRenderer(table.getCellRenderer(0, c), 0, c);
            assertSame(types[c], comp.getClass());
            assertEquals(texts[c], ((JLabel)comp).getText());
        }
        // Row 1 is beta, so the button reads go beta; the column name comes from the action's
        // getName.
        Component button = table.prepareRenderer(table.getCellRenderer(1, 5), 1, 5);
        assertEquals("go beta", ((JButton)button).getText());
        assertEquals("Go", table.getColumnName(5));

        BufferedImage image = new BufferedImage(300, table.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        table.paint(g);
        g.dispose();
        // Samples two pixels of the painted progress cell at mid-height, 2 pixels in from its
        // right edge and 2 in from its left.
        Rectangle progress = table.getCellRect(0, 2, false);
        assertEquals(ProgressTextRenderer3D.LIGHTGREY.getRGB(),
                image.getRGB(progress.x + progress.width - 2, progress.y + progress.height / 2));
        assertEquals(table.getBackground().getRGB(), image.getRGB(progress.x + 2, progress.y + progress.height / 2));
        Rectangle hint = table.getCellRect(0, 3, false);
        assertEquals(Color.GREEN.getRGB(), image.getRGB(hint.x + 1, hint.y + 1));
    }

    @Test
    public void headerClickReachesTheModelColumn() {
        JtsTable table = createTable();
        // Columns are 50 wide, so x 60 falls in view column 1 (3D); after view column 2 moves to
        // 0, x 10 hits Progress, so the click is mapped back to the model column.
        click(table.getTableHeader(), 60, 5);
        table.moveColumn(2, 0);
        click(table.getTableHeader(), 10, 5);
        assertEquals("[header 3D, header Progress]", m_events.toString());
    }

    @Test
    public void cellEditorWritesThroughTheColumnAndActionRuns() throws Exception {
        final JtsTable table = createTable();
        // Editing runs on the event dispatch thread; stopCellEditing commits the text through
        // NameEditColumn.setValue.
        SwingUtilities.invokeAndWait(() -> {
            assertTrue(table.editCellAt(1, 4));
            JTextField field = (JTextField)table.getEditorComponent();
            assertEquals("beta", field.getText());
            field.setText("gamma");
            table.getCellEditor().stopCellEditing();
        });
        // Reads the same Row object back from the model, confirming the edit changed the row
        // itself.
        Row beta = (Row)table.jtsTableModel().getObjRow(1, 4);
        assertEquals("gamma", beta.m_name);

        // x 260 lies in the sixth column (250 to 300) and y is just inside row 1, so this presses
        // Go on the renamed row; the value recorded is null.
        click(table, 260, table.getRowHeight() + 2);
        assertEquals("[execute gamma null]", m_events.toString());
    }
}
