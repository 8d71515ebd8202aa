/*
 * Single shared text renderer that paints cell text, then overlays a state marker: a filled orange
 * or green triangle, or nothing for the plain state. Callers set the state before painting a cell;
 * since the instance is shared, the last state set stays in effect for later cells until it is
 * changed.
 */
package jtable.basic;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class HintTextRenderer extends TextRenderer
{
    public static interface IState
    {
        public void visualize(Graphics2D g);
    }

    public static final IState NOT_AVALIABLE = new State(Color.ORANGE, "na");
    public static final IState EDITABLE = new State(Color.GREEN, "editable");
    public static final IState PLAIN = new IState()
    {
        public void visualize(Graphics2D g)
        {
                // nothing
        }
    };

    /**
     * Class HintTextRenderer singleton
     */
    public static final HintTextRenderer HINT_INSTANCE = new HintTextRenderer();

    private IState m_state = PLAIN;

    public void state(IState state)
    {
        m_state = state;
    }

    private HintTextRenderer()
    {
    }

    public final void paint(Graphics g)
    {
        super.paint(g); // it paints text

        // The marker is drawn on a copy of the graphics so its colour change does not carry into
        // later painting, and the finally block disposes the copy even if drawing throws.
        Graphics2D scratchGraphics = (g == null) ? null : (Graphics2D)g
                .create();

        try // paint the hint triangle
        {
            m_state.visualize(scratchGraphics);
        } finally
        {
            if (scratchGraphics != null)
                scratchGraphics.dispose();
        }
    }

        // local definitions
    private static class State implements IState
    {
        private final Color m_color;
        private final String m_name;

        State(Color color, String name)
        {
            m_color = color;
            m_name = name;
        }

        public final void visualize(Graphics2D g)
        {
            g.setColor(m_color);
            g.fillPolygon(RendererWithHint.TRIANGLE_POLYGON);
        }

        public String toString()
        {
            return "State: m_name ["+m_name+"]";
        }
    }
}
