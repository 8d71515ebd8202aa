/*
 * A Swing panel puts an icon to the left of a vertically scrolling column of read-only text panes,
 * one pane per message. The constructor captures colors and font from the option-pane
 * look-and-feel keys, falling back to label keys, and then appends the first message. Each later
 * appendMessage call adds another pane and a spacer below it. The scroll pane grows with its
 * content until its height cap, after which further messages scroll.
 */
package jutils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.border.Border;

import trader.common.UICommon;

/** icon next to a scrollable list of messages that can be appended to */
class AppendablePanel extends JPanel {
    /**
     * This is the cap on the scroll pane's preferred height in pixels, applied after the 40-pixel
     * padding is added.
     */
    private static final int HEIGHT_LIMIT = 300;
    
    private final JPanel m_list = new JPanel();
    private final Color m_foreground;
    private final Color m_background;
    private final Font m_font;
    private int m_messageCount = 0;

    public AppendablePanel(String message, Icon icon) {
        JScrollPane scroll = new JScrollPane(m_list,
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER) {
            // The preferred size is padded by 40 pixels in each direction and then clamped. For
            // example, content 200 wide and 350 tall gives 240 by 300.
            public Dimension getPreferredSize() {
                Dimension d = new Dimension(super.getPreferredSize().width + 40,
                        super.getPreferredSize().height + 40);
                return d.height > HEIGHT_LIMIT ? new Dimension(d.width, HEIGHT_LIMIT) : d;
            }

            public Border getBorder() {
                return null;
            }
        };
        
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
        add(new JLabel(icon));
        add(Box.createHorizontalStrut(15));
        add(scroll);
        m_list.setLayout(new BoxLayout(m_list, BoxLayout.PAGE_AXIS));
        // The leading gap sits above the first message, and every append adds another gap after
        // its pane, so the panes are always separated by spacers.
        m_list.add(UICommon.createComponentGap());
        
        // When a look-and-feel lacks the option-pane key, UIManager returns null and the label
        // default is used instead.
        Color foreground = UIManager.getColor("OptionPane.messageForeground");
        m_foreground = (foreground != null ? foreground : UIManager.getColor("Label.foreground"));
            
        Color background = UIManager.getColor("OptionPane.background");
        m_background = (background != null ? background : UIManager.getColor("Label.background"));
            
        Font font = UIManager.getFont("OptionPane.messageFont");
        m_font = (font != null ? font : UIManager.getFont("Label.font"));

        appendMessage(message);
    }

    public void appendMessage(String message) {
        // The count is incremented first, so the constructor's initial message is number 1 and
        // gets the plain background.
        m_messageCount++;
        JTextPane messagePane = new JTextPane();
        messagePane.setEditable(false);
        messagePane.setBorder(null);
        messagePane.setForeground(m_foreground);
        // Odd-numbered messages use the base background and even-numbered ones a brighter shade,
        // which alternates the stripes: 1 plain, 2 bright, 3 plain.
        messagePane.setBackground(m_messageCount % 2 == 1 ? 
                                    m_background : m_background.brighter());
        messagePane.setFont(m_font);
        messagePane.setText(message);
        
        m_list.setBorder(null);
        m_list.add(messagePane);
        m_list.add(UICommon.createComponentGap());
    }
}
