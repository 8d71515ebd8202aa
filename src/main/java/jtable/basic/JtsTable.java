package jtable.basic;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import jutils.S;

/**
 * Provides a version of JTable implementation more convenient for our needs. The table is used together with JtsTableModel. This implementation assumes that it is acting as controller for the
 * JtsTable, although in fact it is not so. You should not do this. <b>Keep in mind that data consistency depends on correct operation of table model</b>. However, for some cases, then you do not have
 * access to table model, e.g. table model is a third-lib implementation, you can use this controller for register GUI callbacks as well.
 */
public class JtsTable extends TwsTable
{
    public static final String PREFERRED_ROW_NUM = "preferredRowNum";
    
    /**
     * 0 means no fixed count, so the viewport height follows the model's row count.
     */
    private int m_prefferedRowNumber = 0;
    public int prefferedRowNumber() { return m_prefferedRowNumber; } 

    /**
     * Kept as one instance so it can be removed from old columns by identity.
     */
    private final PropertyChangeListener m_columnListener = new PropertyChangeListener()
    {
        public void propertyChange(PropertyChangeEvent evt)
        {
            JtsTable.this.onColumnPropertyChange(evt);
        }
    };
    /**
     * Kept as one instance so setTableHeader can move it from the old header to the new one.
     */
    private final MouseAdapter m_headerListener = new MouseAdapter()
    {
        public void mouseClicked(MouseEvent e)
        {
            JtsTable.this.onHeaderClicked(e);
        }
    };

    /**
     * Convenience inline method to get model of JtsTable - JtsTableModel. It eliminates the need for explicit cast. Just use it if you are sure that
     * model is JtsTableModel. It is useful to call methods of JtsTableModel directly from JtsTable.
     *
     * @return model
     */
    public JtsTableModel jtsTableModel()
    {
        return (JtsTableModel)getModel();
    }

    /**
     * To be overriden in inheritors
     */
    protected void onLeftMouseDown(MouseEvent e)
    {
    }

    protected void onLeftMouseUp(MouseEvent e)
    {
    }

    protected void onPopupTrigger(MouseEvent e)
    {
    }

    protected void onLeftMouseClicked(MouseEvent e)
    {
    }

    protected void onRightMouseClicked(MouseEvent e)
    {
    }

    protected void onLeftMouseDblClicked(MouseEvent e)
    {
    }
    // end To be overriden in inheritors

    /**
     * Creates a table, and prepares it for use. Subscribes if necessary to table settings, connects it to relevant supporting objects.
     *
     * @param model
     *            model which manages mapping from screen column positions to objects fields
     * @param columnModelIn
     *            model for columns of this table
     */
    public JtsTable(JtsTableModel model, TableColumnModel columnModelIn)
    {
        // If the superclass constructor calls the overridden setters, the listener fields are
        // still null at that point. An empty placeholder model means no column gets a null
        // listener.
        super(model, new DefaultTableColumnModel());

        // Installs the header that actually receives m_headerListener.
        setTableHeader(new JtsTableHeader());
        if (columnModelIn != null)
        {
            setColumnModel(columnModelIn);
        } // else should be set later by subscriber, possibly, even depending upon the model

        addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                onMouseClicked(e);
            }

            public void mousePressed(MouseEvent e)
            {
                onMousePressed(e);
            }

            public void mouseReleased(MouseEvent e)
            {
                onMouseReleased(e);
            }
        });
    }

    public void setTableHeader(final JTableHeader tableHeaderIn)
    {
        // Moving the listener stops a discarded header from still reporting clicks.
        if (tableHeader != null)
            tableHeader.removeMouseListener(m_headerListener);

        super.setTableHeader(tableHeaderIn);

        if (tableHeader != null)
            tableHeader.addMouseListener(m_headerListener);
    }

    public void setColumnModel(TableColumnModel columnModelIn)
    {
        // Move the column property listeners from the old columns to the new ones
        if (columnModel != null)
        {
            removeColumnListeners();
        }
        super.setColumnModel(columnModelIn);
        // Only columns present now get the listener; columns added to the model later do not.
        addColumnListeners();
    }

    private void addColumnListeners()
    {
        TableColumnModel columnModel = getColumnModel();
        for (int i = 0; i < columnModel.getColumnCount(); i++)
        {
            TableColumn column = columnModel.getColumn(i);
            column.addPropertyChangeListener(m_columnListener);
        }
    }

    private void removeColumnListeners()
    {
        TableColumnModel columnModel = getColumnModel();
        for (int i = 0; i < columnModel.getColumnCount(); i++)
        {
            TableColumn column = columnModel.getColumn(i);
            column.removePropertyChangeListener(m_columnListener);
        }
    }

    private void onColumnPropertyChange(PropertyChangeEvent event)
    {
        // if user altered column header we have to accept it
        if ((event.getPropertyName() == "headerValue") && tableHeader != null)
        {
            this.tableHeader.repaint();
        }
    }

    protected final void onHeaderClicked(MouseEvent e)
    {
        if (SwingUtilities.isLeftMouseButton(e))
        {
            // getColumnIndexAtX gives -1 beyond the last column. The view index is converted so
            // that reordered columns map to the right model column.
            int colIndex = columnModel.getColumnIndexAtX(e.getX());
            if (colIndex != -1)
            {
                jtsTableModel().headerClicked(this, e, convertColumnIndexToModel(colIndex));
            }
        }
    }

    private final void onMouseClicked(MouseEvent e)
    {
        if (SwingUtilities.isLeftMouseButton(e))
        {
            // AWT delivers clickCount 1 before clickCount 2, so a double click also runs the
            // single-click handlers first. A count of 3 takes the else branch.
            if (e.getClickCount() == 2)
            {
                // The model is notified before the subclass hook.
                onLeftMouseDblClicked_(e);
                onLeftMouseDblClicked(e);
            } else
            {
                onLeftMouseClicked_(e);
                onLeftMouseClicked(e);
            }
        }

        // Right double clicks are ignored.
        if (SwingUtilities.isRightMouseButton(e) && e.getClickCount() == 1)
        {
            onRightMouseClicked_(e);
            onRightMouseClicked(e);
        }
    }


    private final void onLeftMouseDown_(MouseEvent e)
    {
        int row = rowAtPoint(e.getPoint());
        if (row == -1)
            return; // empty row clicked, ignore

        // get model index
        int col = columnAtPoint(e.getPoint());
        if (col == -1)
            return;// roll up

        // Only the column is converted to a model index; the row is passed as the view index.
        col = convertColumnIndexToModel(col);

        jtsTableModel().pressed(row, col, e);

    }

    private final void onLeftMouseUp_(MouseEvent e)
    {
        int row = rowAtPoint(e.getPoint());
        if (row == -1)
            return; // empty row clicked, ignore

        // get model index
        int col = columnAtPoint(e.getPoint());
        if (col == -1)
            return;// roll up

        col = convertColumnIndexToModel(col);

        jtsTableModel().released(row, col, e);

    }

    /**
     * Perform right click
     *
     * @param e
     */
    private final void onRightMouseClicked_(MouseEvent e)
    {
        int row = rowAtPoint(e.getPoint());
        if (row == -1)
            return; // empty row clicked, ignore

        // get model index
        int col = columnAtPoint(e.getPoint());
        if (col == -1)
            return;// roll up

        col = convertColumnIndexToModel(col);

        jtsTableModel().rightClicked(row, col, e);
    }

    /**
     * Perform left single click
     *
     * @param e
     */
    private final void onLeftMouseClicked_(MouseEvent e)
    {
        int row = rowAtPoint(e.getPoint());
        if (row == -1)
            return; // empty row clicked, ignore

        // get model index
        int col = columnAtPoint(e.getPoint());
        if (col == -1)
            return;// roll up

        col = convertColumnIndexToModel(col);

        jtsTableModel().clicked(row, col, e);
    }

    /**
     * Perform left double click
     *
     * @param e
     */
    private final void onLeftMouseDblClicked_(MouseEvent e)
    {
        int row = rowAtPoint(e.getPoint());
        if (row == -1)
            return; // empty row clicked, ignore

        // get model index
        int col = columnAtPoint(e.getPoint());
        if (col == -1)
            return;// roll up

        col = convertColumnIndexToModel(col);

        jtsTableModel().doubleClicked(row, col, e);
    }

    private final void onMousePressed(MouseEvent e)
    {
        // Checked on both press and release because some platforms report the popup trigger on
        // press and others on release. A popup press never reaches onLeftMouseDown.
        if (e.isPopupTrigger())
        {
            // Multiple selection should be untouched for popup
            if (!hasMultipleSelection())
            {
                selectRowAndColumnAtClick(e);
            }
            onPopupTrigger(e);
        } else
        {
            if (SwingUtilities.isLeftMouseButton(e))
            {
                onLeftMouseDown_(e);
                onLeftMouseDown(e);
            }
        }
    }

    private final void onMouseReleased(MouseEvent e)
    {
        if (e.isPopupTrigger())
        {
            // Multiple selection should be untouched for popup
            if (!hasMultipleSelection())
            {
                selectRowAndColumnAtClick(e);
            }
            onPopupTrigger(e);
        } else
        {
            if (SwingUtilities.isLeftMouseButton(e))
            {
                onLeftMouseUp_(e);
                onLeftMouseUp(e);
            }
        }
    }

    private boolean hasMultipleSelection()
    {
        if (getSelectedRowCount() > 1)
        {
            return true;
        }
        return false;
    }

    /**
     * @return row object (i.e not row, row content) selected. If no row is selected then null is returned. In case of multiple selection, the first is returned.
     */
    public Object getSelectedObj()
    {
        int rowIndex = getSelectedRow();
        int columnIndex = getSelectedColumn();
        // getSelectedColumn can be -1 while a row is selected, and it is passed on unchanged.
        return (rowIndex != -1) ? jtsTableModel().getObjRow(rowIndex, columnIndex) : null;
    }

    /**
     * Do not use directly
     */
    public TableCellEditor getCellEditor(int row, int column)
    {
        return jtsTableModel().getCellEditor(row, convertColumnIndexToModel(column));
    }

    /**
     * Do not use directly
     */
    public TableCellRenderer getCellRenderer(int row, int column)
    {
        TableCellRenderer renderer = jtsTableModel().getCellRenderer(row, convertColumnIndexToModel(column));
        // The fallback ensures JTable always gets a renderer.
        return (renderer != null) ? renderer : TextRenderer.INSTANCE;
    }

    public final IColumn getClickedColumn(MouseEvent e)
    {
        IColumn ret = null;
        ModelCoordinate coordinate = getClickLocation(e);
        // ModelCoordinate.UNKNOWN is compared by identity, so misses must return that instance.
        // Note the argument order is column, then row.
        if (coordinate != ModelCoordinate.UNKNOWN)
            ret = jtsTableModel().getColumn(coordinate.column(), coordinate.row());
        return ret;
    }

    public String getToolTipText(MouseEvent e)
    {
        String ret = null;
        int row = rowAtPoint(e.getPoint());
        if (row == -1)
        {
            return ret; // empty row clicked, ignore
        }

        // get column index at click point
        int viewCol = columnAtPoint(e.getPoint());
        if (viewCol == -1)
        {
            return ret;
        }
        // Returning null outside any cell means Swing shows no tooltip.
        return jtsTableModel().getCellToolTipText(row, convertColumnIndexToModel(viewCol), e);
    }

    public Dimension getPreferredScrollableViewportSize()
    {
        Dimension size = super.getPreferredScrollableViewportSize();
        // The preferred count wins. Otherwise the height matches the rows, for example 16 pixel
        // rows times 10 rows gives 160. With no rows and no preference, the superclass height
        // stays. Width is never changed.
        if (m_prefferedRowNumber > 0)
            size.height = getRowHeight() * m_prefferedRowNumber;
        else if (jtsTableModel().getRowCount() > 0)
            size.height = getRowHeight() * jtsTableModel().getRowCount();
        return size;
    }

    public void prefferedRowNumber(int prefferedRowNumber)
    {
        // An unchanged value does nothing and fires no event.
        if (m_prefferedRowNumber != prefferedRowNumber)
        {
            int oldRowNumber = m_prefferedRowNumber;
            m_prefferedRowNumber = prefferedRowNumber;

            Window w = SwingUtilities.getWindowAncestor(this);
            // Only a JFrame ancestor is packed to the new preferred height. This is queued on the
            // event thread so the new preferred height is read after this call returns.
            if (w != null && w instanceof JFrame)
            {
                final JFrame frame = (JFrame)w;

                // resize frame
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        JtsTable.this.invalidate();
                        frame.pack();
                        frame.doLayout();
                    }
                });
            }
            try
            {
                // Fired whether or not a frame exists. A listener exception is reported and the
                // new value stays set.
                firePropertyChange(PREFERRED_ROW_NUM, new Integer(oldRowNumber), new Integer(m_prefferedRowNumber));
            } catch(Exception e) { S.err(e); }
        }
    }

    public JFrame getFrame()
    {
        // Returns null outside any window, and throws ClassCastException when the window is not a
        // JFrame.
        return (JFrame)SwingUtilities.getWindowAncestor(this);
    }

    public int getColumnIndex(String headerText)
    {
        return jtsTableModel().getColumnIndex(headerText);
    }

    public void destroy()
    {
        // Disable CellEditors to avoid updating their fields when closing
        stopCellEditing();

        // Runs after stopCellEditing and discards the editor component.
        removeEditor();
    }


}
