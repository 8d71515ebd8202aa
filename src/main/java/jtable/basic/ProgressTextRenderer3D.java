/*
 * A single shared text renderer that can show a progress-style background behind its text. Callers
 * set percentage on the instance before each cell is painted, and the shared UI reads it back from
 * the label at paint time. At FULL_PERCENTAGE the text is painted normally. Any other value paints
 * the cell's rectangle twice and then the text. The first pass uses the flag true and the label's
 * background colour; the second uses the flag false and light grey. Selected labels use the 3D
 * background variant.
 */
package jtable.basic;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JLabel;

public class ProgressTextRenderer3D extends TextRenderer3D implements
        IProgressRenderer {
    
    /**
     * Must stay declared before PROGRESS_INSTANCE_3D; the constructor installs this UI, and it
     * would still be null if the order were swapped.
     */
    public static final ProgressTextRenderer3D.ProgressLabelUI3D INSTANCE_PROGRESSS_3D_UI = new ProgressLabelUI3D();
    public static final ProgressTextRenderer3D PROGRESS_INSTANCE_3D = new ProgressTextRenderer3D();
    /**
     * Starts at FULL_PERCENTAGE, so text paints normally until a percentage is set. The value
     * persists between cells until it is changed.
     */
    private double m_percentage = FULL_PERCENTAGE;
    

    public void percentage(double percentage) {
        m_percentage = percentage;
    }
    public double percentage() {
        return m_percentage;
    }
    private ProgressTextRenderer3D( ) {
        super();
        setUI(INSTANCE_PROGRESSS_3D_UI );
    }

    
    private static class ProgressLabelUI3D extends LabelUI3D {

        ProgressLabelUI3D() {
            super();
        }

        /**
         * Works only for labels that implement IProgressRenderer; any other label fails with a
         * ClassCastException.
         */
        private static double percentage( JLabel label) {
            return ((IProgressRenderer)label).percentage();
        }
        

        
        protected void paintEnabledText(JLabel label, Graphics g, String s, int textX, int textY) {
            double per = percentage( label);
            // Uses exact double equality, so only the exact constant takes the plain-text path.
            if ( per == FULL_PERCENTAGE) {
                super.paintEnabledText( label, g, s, textX, textY);
            } else {
                
                Dimension size = label.getSize();
                if ( selected( label)) {
                    Graphics2D g2D = (Graphics2D) g;
                    paint3DBackground( new Rectangle( size), g2D, per, true, label.getBackground() );
                    paint3DBackground( new Rectangle( size), g2D, per, false, DELETED); 
                } else {
                    paintBackground( new Rectangle( size), g, per, true, label.getBackground() );
                    paintBackground( new Rectangle( size), g, per, false, DELETED );
                }
                paintString(label, g, s, textX, textY);
            }
        }
        
    }
    
    /**
     * An opaque grey, with 0xAF on each channel and full alpha.
     */
    public static final Color LIGHTGREY = new Color( 0xAF, 0xAF, 0xAF, 255);
    private static final Color DELETED = LIGHTGREY;
    

}
