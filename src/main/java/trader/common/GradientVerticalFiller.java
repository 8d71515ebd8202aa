/*
 * Invisible strut of fixed height that stretches sideways and, through its own UI delegate, paints
 * a vertical gradient from white at the top to the panel background at the bottom.
 */
package trader.common;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class GradientVerticalFiller extends Box.Filler {
	public GradientVerticalFiller(int height) {
		super(new Dimension(0, height), new Dimension(0, height), new Dimension(Short.MAX_VALUE, height));
		setUI(new GradientUI());
	}

	public static class GradientUI extends ComponentUI {
	    private static Color UPPER = Color.WHITE;
	    private static Color BOTTOM = UICommon.PANEL_BACKGROUND;
	    
	    
	    public void update(Graphics g, JComponent c) {
	        Graphics2D g2D = (Graphics2D) g;
	        // The gradient starts at the bottom edge with BOTTOM and ends at y = 0 with UPPER, so
	        // for a 20-pixel filler row 0 is white and row 20 is the panel colour.
	        GradientPaint gradient = new GradientPaint(0.0f, c.getHeight(), BOTTOM, 0.0f, 0.0f, UPPER);
	        g2D.setPaint(gradient);
	        g2D.fill(new Rectangle(0, 0, c.getWidth(), c.getHeight()));
	        paint(g, c);
	    }
	}
}
