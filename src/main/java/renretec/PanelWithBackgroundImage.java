/*
 * BorderLayout panel that stretches an image over its whole area, with yellow behind transparent
 * pixels, then paints its children on top. Its preferred size follows the parent's current size.
 */
package renretec;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class PanelWithBackgroundImage extends JPanel {
	private final Image m_image;
	private final JComponent m_parent;
	
	public PanelWithBackgroundImage( Image image, JComponent parent) {
		super( new BorderLayout() );
		m_image = image;
		m_parent = parent;
	}
	
	public void paint( Graphics g) {
		Dimension d = getSize();
		g.drawImage( m_image, 0, 0, d.width, d.height, Color.YELLOW, this);
		paintChildren( g);
	}
	
	public Dimension getPreferredSize() {
		return m_parent.getSize();
	}
}
