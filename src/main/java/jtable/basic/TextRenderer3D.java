/*
 * A label renderer whose UI paints a four-band vertical gradient behind the text while the label
 * reports itself selected, then draws the text in the label's foreground color. The selected flag
 * lives on each renderer instance, and the one shared LabelUI3D reads it through ISelectedRenderer
 * at paint time. The static helpers fill either the left or the right part of a rectangle, split
 * at a percentage of its width, with the gradient or a flat color.
 */
package jtable.basic;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import javax.swing.JLabel;
import javax.swing.plaf.basic.BasicLabelUI;

public class TextRenderer3D extends TextRenderer implements ISelectedRenderer {
    /**
     * Shared by every TextRenderer3D; LabelUI3D has no fields, so it reads all per-label state
     * from the label handed to it.
     */
    public static final LabelUI3D INSTANCE_3D_UI = new LabelUI3D();
    public static final TextRenderer3D INSTANCE_3D = new TextRenderer3D();

    /**
     * Read by LabelUI3D.paintEnabledText, so it must be set before the label is painted.
     */
    private boolean m_selected;

    @Override public boolean selected() { return m_selected; }
    @Override public void selected(boolean selected) { m_selected = selected; }

    protected TextRenderer3D() {
        m_selected = false;
        // Installing the 3D UI routes text painting through LabelUI3D.paintEnabledText below.
        setUI( INSTANCE_3D_UI);
    }

    public static class LabelUI3D extends BasicLabelUI {
        @Override protected void paintEnabledText(JLabel l, Graphics g, String s, int textX, int textY) {
            if( selected( l)) {
                Graphics2D g2D = (Graphics2D) g;
                // The rectangle sits at 0,0 in label coordinates with the label's size; isFirst
                // with percent 100 covers the whole width.
                paint3DBackground( new Rectangle( l.getSize()), g2D, 100d, true, l.getBackground());
            }
            paintString( l, g, s, textX, textY);
        }
        
        static void paintString(JLabel l, Graphics g, String s, int textX, int textY) {
            g.setColor( l.getForeground());
            g.drawString(s, textX, textY);
        }
        
        private static double calculateMidPoint( Rectangle d, double percent) {
            // Width 200 at 25 percent gives 50; at exactly 100 the width is returned directly.
            return percent == 100d ? d.getWidth() : percent / 100d * d.getWidth();
        }

        /**
         * With isFirst the slice runs from 0 to the midpoint, otherwise from the midpoint to the
         * full width. The height is split into four equal bands, each with its own top-to-bottom
         * gradient. For example, height 20 gives bands at y offsets 0, 5, 10 and 15, going
         * brighter, brightest, brighter, base and then darker.
         */
        public static void paint3DBackground(Rectangle d, Graphics2D g2D, double percent, boolean isFirst, Color baseColor) {
            double start = isFirst ? 0 : calculateMidPoint( d, percent);
            double end = isFirst ? calculateMidPoint( d, percent) : d.getWidth();
            double section = d.getHeight() / 4d;
            paintGradient(g2D, color1( baseColor), color2( baseColor), new Rectangle2D.Double( start + d.x, d.y, end - start, section));
            paintGradient(g2D, color2( baseColor), color3( baseColor), new Rectangle2D.Double( start + d.x, d.y + section, end - start, section));
            paintGradient(g2D, color3( baseColor), color4( baseColor), new Rectangle2D.Double( start + d.x, d.y + 2 * section, end - start, section));
            paintGradient(g2D, color4( baseColor), color5( baseColor), new Rectangle2D.Double( start + d.x, d.y + 3 * section, end - start, section));
        }

        /**
         * Flat counterpart of paint3DBackground: same horizontal split, but one solid fill over
         * the full height.
         */
        static void paintBackground(Rectangle d, Graphics g, double percent, boolean isFirst, Color baseColor) {
            double start = isFirst ? 0 : calculateMidPoint( d, percent);
            double end = isFirst ? calculateMidPoint( d, percent) : d.getWidth();
            paintRegular(g, baseColor, new Rectangle2D.Double( start + d.x, d.y, end - start, d.getHeight()));
        }
        
        /**
         * The label must implement ISelectedRenderer, or this cast throws ClassCastException.
         */
        protected static boolean selected( JLabel l) { return ((ISelectedRenderer) l).selected(); }

        protected static Color color1( Color baseColor) { return baseColor.brighter(); }
        protected static Color color2( Color baseColor) { return baseColor.brighter().brighter(); }
        protected static Color color3( Color baseColor) { return baseColor.brighter(); }
        protected static Color color4( Color baseColor) { return baseColor; }
        protected static Color color5( Color baseColor) { return baseColor.darker(); }
        
        protected static void paintGradient( Graphics2D g2D, Color topColor, Color bottomColor, Rectangle2D.Double r) {
            GradientPaint gradient = new GradientPaint(
                    (float) r.x, (float) r.y, topColor, (float) r.x, (float) (r.y + r.height), bottomColor);
            g2D.setPaint(gradient);
            g2D.fill( r);
        }
        
        protected static void paintRegular( Graphics g2D, Color baseColor, Rectangle2D.Double r) {
            g2D.setColor( baseColor);
            // The int casts truncate fractional coordinates and sizes.
            g2D.fillRect( (int) r.x, (int) r.y, (int) r.width, (int) r.height);
        }
    }
}
