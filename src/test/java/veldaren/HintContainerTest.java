/*
 * Checks that HintContainer paints its hint over the wrapped view only while the hint reports
 * itself visible. Painted pixels of exactly Color.GRAY are counted before and after the model
 * gains a row.
 */
package veldaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class HintContainerTest {

    /**
     * Paints the container into a 400x200 image and counts the pixels that are exactly Color.GRAY;
     * the white view background contributes none.
     */
    private static int grayPixels(HintContainer container) {
        BufferedImage image = new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        container.paint(g);
        g.dispose();
        int count = 0;
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 200; y++) {
                count += (image.getRGB(x, y) == Color.GRAY.getRGB()) ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    public void paintsTheHintOverTheViewWhileItIsVisible() {
        final DefaultTableModel model = new DefaultTableModel(0, 1);
        JPanel view = new JPanel();
        view.setBackground(Color.WHITE);
        HintContainer container = HintContainer.attachToTable(view, new HintContainer.IHint() {
            public String getMessage() {
                return "No rows yet";
            }

            public boolean isVisible() {
                // Visibility depends only on the model, so adding a row hides the hint at the next
                // paint.
                return model.getRowCount() == 0;
            }
        }, model);
        container.setSize(400, 200);
        // Lays out the container at 400x200 so the view fills the area that is painted.
        container.doLayout();

        assertTrue(grayPixels(container) > 50);
        model.addRow(new Object[] {"x"});
        assertEquals(0, grayPixels(container));
    }
}
