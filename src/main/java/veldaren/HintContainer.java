/*
 * A panel wraps a view and draws a gray hint message centered over it whenever the hint reports
 * itself visible. shouldPaintHint caches the last visibility and requests a repaint only when it
 * changes. It is called both during paint and, through attachToTable, on every table model change,
 * so data changes can show or hide the hint.
 */
package veldaren;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

public class HintContainer extends JPanel {
    private static final Color HINT_COLOR = Color.GRAY;
    private static final Font HINT_FONT = new Font("Serif", Font.BOLD, 20);

    public interface IHint {
        String getMessage();
        boolean isVisible();
    }

    public static HintContainer attachToTable(Component view,
                                              IHint hint, 
                                              final AbstractTableModel tableModel) {
        final HintContainer ret = new HintContainer(view, hint);
        // Each model change re-checks visibility, which triggers a repaint only if the hint's
        // visibility flipped.
        tableModel.addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent e) {
                ret.shouldPaintHint();
            }
        });
        return ret;
    }

    private final IHint m_hint;
    private boolean m_hintPainted;

    public HintContainer(Component view, IHint hint) {
        super(new BorderLayout());
        m_hint = hint;
        add(view, BorderLayout.CENTER); 
    }

    /** overriden to paint the hint */
    public void paint(Graphics g) {
        super.paint(g);
        
        // Painting uses a copy of the Graphics, disposed in finally, so the font and paint set for
        // the hint do not leak to the caller.
        Graphics2D g2 = (g == null ? null : (Graphics2D)g.create());
        try {
            paintHint(g2);
        } finally {
            g2.dispose();
        }
    }

    private void paintHint(Graphics2D g2) {
        if (shouldPaintHint()) {
            g2.setFont(HINT_FONT);
            g2.setPaint(HINT_COLOR);
            Rectangle2D bounds = HINT_FONT.getStringBounds(m_hint.getMessage(), g2.getFontRenderContext());
            // The text is centered horizontally, and y is a baseline half the text height below
            // the middle. For example, a 400×300 panel with text 100×20 gives x=150 and y=160.
            int x = (int) (getWidth() - bounds.getWidth()) / 2;
            int y = (int) (getHeight() + bounds.getHeight()) / 2;
            
            g2.drawString(m_hint.getMessage(), x, y);
        }
    }

    /**
     * Because repaint is requested only on a change, calling this from paint does not cause
     * endless repainting.
     */
    private boolean shouldPaintHint() {
        boolean hintPainted = (m_hint != null && m_hint.isVisible());
        if (m_hintPainted != hintPainted) {
            m_hintPainted = hintPainted; // flip it - use it in paintHint() and when setting
            repaint();
        }
        return m_hintPainted;
    }
}
