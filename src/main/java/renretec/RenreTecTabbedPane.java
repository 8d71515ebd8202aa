/*
 * Draws its image stretched across the whole pane, with yellow showing through transparent pixels,
 * and then paints the normal tabbed pane over it.
 */
package renretec;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JTabbedPane;

public class RenreTecTabbedPane extends JTabbedPane {

    private final Image m_image;

    public RenreTecTabbedPane(Image image) {
        m_image = image;
    }

    @Override
    public void paint(Graphics graphics) {
        Dimension size = getSize();
        graphics.drawImage(m_image, 0, 0, size.width, size.height, Color.YELLOW, this);
        // With no tabs, only the (absent) children paint, so the pane's own UI paints nothing over
        // the image.
        if (getComponentCount() == 0) {
            paintChildren(graphics);
        } else {
            super.paint(graphics);
        }
    }

}
