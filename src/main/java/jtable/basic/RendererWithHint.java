/*
 * After normal cell painting, a small filled triangle is drawn in the cell's top-left corner. It
 * is red when the invalid flag is set, otherwise green when the editable flag is set, and nothing
 * when neither is set. Both flags start true, so a fresh renderer shows the red mark until
 * invalid(false) is called.
 */
package jtable.basic;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;

import javax.swing.table.DefaultTableCellRenderer;

/** 
 * Cell renderer that marks invalid or editable cells with a small triangle in the corner.
 */
public class RendererWithHint extends DefaultTableCellRenderer {

	
	
	private static final Color EDITABLE_COLOR = Color.GREEN;
	private static final Color INVALID_COLOR = Color.RED;
	private static final int RIB = 5;
	/**
	 * The arrays start zero-filled, and the static block sets x1 and y2 to RIB. The vertices are
	 * therefore (0,0), (5,0) and (0,5), a right triangle with 5-pixel legs at the origin.
	 */
	public static final Polygon TRIANGLE_POLYGON = new Polygon( new int[3], new int[3], 3);
    static {
    	TRIANGLE_POLYGON.xpoints[1] = RIB;
    	TRIANGLE_POLYGON.ypoints[2] = RIB;
    }
	
	private boolean m_editable = true;
	
	public void editable( boolean v) {
        m_editable = v;
    }
	public void invalid( boolean v) {
        m_invalid = v;
    }
	/**
	 * Defaults to true, which makes the invalid mark win over the editable one until cleared.
	 */
	private boolean m_invalid = true;
    
    public final void paint( Graphics g) {
    	super.paint(g);
    	if ( m_invalid) {
    		// Draws on a copy so the colour change does not leak into the caller's Graphics; the
    		// copy is disposed in the finally block.
    		Graphics scratchGraphics =
    			(g == null) ? null
    						: g.create();
    		try {
    			paintInvalid( ( Graphics2D) scratchGraphics);
    		} finally {
    			scratchGraphics.dispose();
			}
    	} else if ( m_editable) {
    		Graphics scratchGraphics =
    			(g == null) ? null
    						: g.create();
    		try {
    			paintEditable( ( Graphics2D) scratchGraphics);
    		} finally {
    			scratchGraphics.dispose();
			}
    	}
    }
    
    private void paintInvalid( Graphics2D g2) {
    	g2.setColor( INVALID_COLOR);
    	g2.fillPolygon( TRIANGLE_POLYGON);
    }
    private void paintEditable( Graphics2D g2) {
    	g2.setColor( EDITABLE_COLOR);
    	g2.fillPolygon( TRIANGLE_POLYGON);
    }
	
}
