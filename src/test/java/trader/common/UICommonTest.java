/*
 * Exercises the shared UI helpers. Texts and tagged borders must resolve through the language
 * bundle, and button and size helpers must adjust dimensions and tooltips. Traversers must disable
 * and re-enable a component tree, including components added later. A monitored container must
 * hide and show with its children.
 */
package trader.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.image.BufferedImage;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.junit.Test;

import ji18n.Language;
import trader.common.traverse.IComponentTraverser;
import trader.common.traverse.TraverserFactory;

public class UICommonTest {

    @Test
    public void textResourcesLoadFromTheBundle() {
        assertEquals("Demo system", ITextResources.DEMO_SYSTEM);
        assertEquals(Language.getString("MassComboHint"), ITextResources.MASS_COMBO_HINT);
    }

    @Test
    public void bordersAndSizes() {
        // The tag "Demo_System" resolves to "Demo system", the same text that
        // ITextResources.DEMO_SYSTEM holds.
        TitledBorder border = (TitledBorder)UICommon.createBorderByTag("Demo_System");
        assertEquals("Demo system", border.getTitle());
        assertEquals(Color.BLACK, border.getTitleColor());

        JButton small = new JButton("text", new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB)));
        // With a 16x16 icon, makeButtonSmall clears the text, caps the size at 20x20 and puts the
        // tag's text into the tooltip.
        UICommon.makeButtonSmall(small, "Demo_System");
        assertEquals("", small.getText());
        assertEquals(new Dimension(20, 20), small.getMaximumSize());
        assertEquals("Demo system", small.getToolTipText());

        JButton ok = new JButton("OK");
        UICommon.adjustActionComponentSizes(ok);
        assertEquals(UICommon.TEST_BUTTON.getPreferredSize(), ok.getPreferredSize());

        JPanel donor = new JPanel();
        donor.setPreferredSize(new Dimension(120, 30));
        donor.setSize(100, 30);
        JLabel follower = new JLabel("x");
        // Donor widths are deliberately different, preferred 120 and actual 100, to show that
        // syncHorizontalSize copies each one separately.
        UICommon.syncHorizontalSize(donor, follower);
        assertEquals(120, follower.getPreferredSize().width);
        assertEquals(100, follower.getWidth());
        // The filler's preferred width is the donor's preferred 120 plus 5, giving 125, with
        // height 0.
        Box.Filler filler = UICommon.createHorizontalSizeAdapter(donor, 5);
        assertEquals(new Dimension(125, 0), filler.getPreferredSize());

        Dimension d = new Dimension(100, 30);
        // Height 30 is already at least 20, so the same object comes back; against 40 a new
        // Dimension raised to height 40 is returned, while noWiderThan caps width 100 at 50.
        assertSame(d, UICommon.noLowerThan(d, 20));
        assertEquals(new Dimension(100, 40), UICommon.noLowerThan(d, 40));
        assertEquals(new Dimension(50, 30), UICommon.noWiderThan(d, 50));
    }

    @Test
    public void traverserDisablesAndEnablesTheTree() {
        JPanel root = new JPanel();
        JButton button = new JButton();
        JPanel inner = new JPanel();
        JCheckBox check = new JCheckBox();
        JTable table = new JTable(1, 1);
        root.add(button);
        root.add(inner);
        inner.add(check);
        root.add(table);

        // Everything except the JTable is disabled, and the traversal keeps working after
        // traverseForAdd: the text field added later also starts disabled.
        TraverserFactory.create(TraverserFactory.EXCLUDE_TABLE_ATTACHED, IComponentTraverser.DISABLER, root)
                .traverseForAdd();
        assertFalse(root.isEnabled() || button.isEnabled() || inner.isEnabled() || check.isEnabled());
        assertTrue(table.isEnabled());
        JTextField later = new JTextField();
        inner.add(later);
        assertFalse(later.isEnabled());

        // The default traverser re-enables the whole tree, including the later field.
        TraverserFactory.createDefault(IComponentTraverser.ENABLER, root).traverseForAdd();
        assertTrue(root.isEnabled() && button.isEnabled() && check.isEnabled() && later.isEnabled());
    }

    @Test
    public void containerHidesWhenAllChildrenAreHidden() throws Exception {
        final JFrame frame = new JFrame();
        final JPanel holder = new JPanel();
        final Component a = new JLabel("a");
        final Component b = new JLabel("b");
        holder.add(a);
        holder.add(b);
        frame.add(holder);
        final boolean[] seen = new boolean[3];
        try {
            // Runs on the EDT. The holder stays visible while one child is shown, hides when both
            // children are hidden, and shows again once a child becomes visible.
            SwingUtilities.invokeAndWait(() -> {
                VisibleUtility.monitorChildrenVisibility(holder);
                frame.pack();
                a.setVisible(false);
                seen[0] = holder.isVisible();
                b.setVisible(false);
                seen[1] = holder.isVisible();
                a.setVisible(true);
                seen[2] = holder.isVisible();
            });
        } finally {
            frame.dispose();
        }
        assertTrue(seen[0]);
        assertFalse(seen[1]);
        assertTrue(seen[2]);
    }
}
