/*
 * Supplies table-cell colours: a tick colour per value-change direction, and two-entry background
 * pairs that alternate by row, brightened for selected cells.
 */
package renretec;

import java.awt.Color;

import javax.swing.JLabel;

import jtable.basic.JtsTableModel;

import jutils.ColorUtilities;

public class ColorManager {
//	value change colors
	private static final Color NO_CHANGED = Color.YELLOW;
	private static final Color UP_TICK = new Color( 0, 240, 0);
	private static final Color DOWN_TICK = new Color( 255, 141, 51);

    private static final int   ORIGINAL = 0;
    private static final int   ALTERNATE = 1;

	private static final Color NOTBLACK  = new Color( 2, 2, 2);
	private static final Color NOTBLACK1 = Color.DARK_GRAY;
    public static final Color[] NUMBER_BACKGROUND = { NOTBLACK, NOTBLACK1};

	private static final Color BEIGE = new Color( 239, 238, 210);
    public static final Color[] DESCRIPTION_BACKGROUND = { BEIGE, BEIGE};

	public static Color getColor(ValueChangeState state) {

		// Any state other than DOWN or UP, null included, gives yellow.
		if ( state == ValueChangeState.DOWN ) { return DOWN_TICK; }
		if ( state == ValueChangeState.UP   ) { return UP_TICK;   }

		return NO_CHANGED;
	}

	/** set the background color for the table cell (taking alternate rows into consideration) */
    public static void setLabelBGColor(JLabel label, Object row, JtsTableModel model, Color[] colors, boolean isSelected) {
        // Row position picks the colour: even positions 0, 2, … use colors[0] and odd ones
        // colors[1], so colors needs at least two entries; with DESCRIPTION_BACKGROUND both come
        // out beige.
        int pos = model.getRowIndex(row);
        boolean useBaseColor = ( (pos % 2) == 0);
        Color usedColor = (useBaseColor) ? colors[ORIGINAL] : colors[ALTERNATE];
    
        if ( isSelected) {
            // A selected cell keeps its row's colour, only brightened.
            label.setBackground( ColorUtilities.brightest( usedColor));
        }
        else {
            label.setBackground(usedColor);
        }
    }

}
