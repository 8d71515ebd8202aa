/*
 * Separator panel of fixed 4-pixel height that draws a one-pixel shadow line with a one-pixel
 * highlight line just below it, inset by MARGIN on both sides, giving an etched look.
 */
package trader.common;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

class HorizontalLine extends JPanel {

	private static final int H = 4;
	private static final int MARGIN = 5;

	private static final Dimension MIN_SIZE = new Dimension(15, H);
	private static final Dimension PREF_SIZE = new Dimension(50, H);
	private static final Dimension MAX_SIZE = new Dimension(Integer.MAX_VALUE, H);

	public HorizontalLine() {
	}

	public Dimension getMinimumSize() {
		return MIN_SIZE;
	}

	public Dimension getPreferredSize() {
		return PREF_SIZE;
	}

	public Dimension getMaximumSize() {
		return MAX_SIZE;
	}

	public void paint(Graphics g) {
		super.paint(g);
		int width = getWidth();
		Color oldColor = g.getColor();
		g.setColor( getShadowColor() );
		// The end x is inclusive, hence the extra -1: at width 50 both lines cover x = 5 to 44,
		// leaving 5 blank pixels on each side.
		g.drawLine(MARGIN, 0, width - MARGIN - 1, 0);
		g.setColor( getHighlightColor() );
		g.drawLine(MARGIN, 1, width - MARGIN - 1, 1);
		// Restores the caller's colour so later painting with the same Graphics is unaffected.
		g.setColor(oldColor);
	}

	private Color getShadowColor() {
		return UICommon.CONTROL_SHADOW;
	}


	public Color getHighlightColor() {
		return UICommon.CONTROL_HIGHLIGHT;
	}
}
