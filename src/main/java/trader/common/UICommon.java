/*
 * Shared Swing styling helpers: colours and fonts that are read from the look and feel or fixed at
 * class load, factories for gaps, borders, fillers and separators, and static methods that set a
 * component's minimum, preferred and maximum sizes. The sync methods copy a donor's size or
 * visibility onto another component, then copy it again from a listener on later donor changes, so
 * the two stay linked as long as both live. The font helpers keep per-operation caches keyed by
 * the source font. updateLookAndFeel rewrites global UIManager defaults and does not touch the
 * other members.
 */
package trader.common;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.KeyStroke;
import javax.swing.RootPaneContainer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.ColorUIResource;

import ji18n.Language;

import jutils.S;

public class UICommon {

	private UICommon() {}

	// 3 public colors
	public static final Color LABEL_BACKGROUND = UIManager.getColor("Label.background");
	/**
	 * These look-and-feel colours are read once at class initialisation, so they keep the values
	 * of whichever look and feel was active then.
	 */
	public static final Color PANEL_BACKGROUND = UIManager.getColor("Panel.background");
	public static final Color MED_GRAY = new Color(180, 180, 180);

	public static final Color TABLE_BACKGROUND = LABEL_BACKGROUND;
	public static final Color TABLE_SELECTION_BACKGROUND = UIManager.getColor("Table.selectionBackground");
	public static final Color TABLE_GRID_BACKGROUND = UIManager.getColor("Table.gridColor");

	// public fonts
	public static final Font FONT_MONOSPACED = new Font(Font.MONOSPACED, Font.PLAIN, 12);

	public static final Color HEADER_BACKGROUND = new Color(0x99, 0xCC, 0xFF);
	public static Color ACTIVE_BACKGROUND = Color.white;

	public static Color ERROR_BACKGROUND = new Color(0xFD, 0xDD, 0xDD);

	public static final Color BLUE_SHADOW = UIManager.getColor("Button.shadow");
	/**
	 * brighter() is applied to whatever UIManager returns, so class initialisation needs a
	 * Button.shadow entry in the active look and feel.
	 */
	public static final Color BLUE_HIGHLIGHT = BLUE_SHADOW.brighter();
	public static final Color CONTROL_SHADOW = BLUE_SHADOW;
	public static final Color CONTROL_HIGHLIGHT = BLUE_HIGHLIGHT;

	private static final Color BORDER_BACKGROUND = BLUE_SHADOW;
	public static final Dimension COMPONENT_GAP = new Dimension(10, 5);
	private static final Dimension COMPONENT_GROUP_GAP = new Dimension(30, 15);
	private static final int VERY_WIDE = 5000;
	private static final int VERY_HIGH = 5000;

	/**
	 * Reference button whose preferred size, based on its label text, sets the smallest width for
	 * action buttons in adjustActionComponentSizes.
	 */
	public static JButton TEST_BUTTON = new JButton("Delete");
	public static final Insets BUTTON_MARGIN = new Insets(1, 2, 1, 2);
	/**
	 * Negative margins take one pixel back from the border space on every side; COMPACT_INSETS
	 * does so only on the left and right.
	 */
	private static final Insets STATUS_BAR_INSETS = new Insets(-1, -1, -1, -1);
	private static final Insets COMPACT_INSETS = new Insets(0, -1, 0, -1);

	public static final Insets STANDART_GRID_INSETS = new Insets(2, 5, 2, 5);
	private static final String COMMAND_CANCEL = "action:cancel";

	/**
	 * Binds Escape, pressed anywhere in the window's focus tree, to the given listener through the
	 * root pane's input and action maps. Both maps use the single key COMMAND_CANCEL, so a later
	 * call on the same container replaces the earlier action.
	 */
	public static final void addActionOnEscape(final RootPaneContainer rootPaneContainer, final ActionListener action) {
		rootPaneContainer.getRootPane().getActionMap().put(COMMAND_CANCEL, new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				action.actionPerformed(e);
			}
		});
		rootPaneContainer.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), COMMAND_CANCEL);
	}

	public static final void addDisposeOnEscape(final RootPaneContainer rootPaneContainer) {
		addActionOnEscape(rootPaneContainer, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Only windows can be disposed; any other root pane container just logs a warning
				// and stays open.
				if (rootPaneContainer instanceof Window) {
					((Window) rootPaneContainer).dispose();
				} else {
					S.warning("unexpected class type [" + rootPaneContainer + "]");
				}
			}
		});
	}

	/**
	 * Pins the preferred and maximum size to the current minimum, so layouts that honour these
	 * sizes never grow the component beyond it.
	 */
	public static void adjustSizeToMinimum(JComponent c) {
		c.setPreferredSize(c.getMinimumSize());
		c.setMaximumSize(c.getMinimumSize());
	}

	public static void adjustSizeToPreferred(JComponent c) {
		c.setMinimumSize(c.getPreferredSize());
		c.setMaximumSize(c.getPreferredSize());
	}

	/**
	 * Fixes the width at the preferred width while the minimum and maximum heights stay: preferred
	 * 120x25, min 40x10 and max 300x60 give min 120x10 and max 120x60.
	 */
	public static void adjustHorizontalSizeToPreferred(JComponent c) {
		c.setMinimumSize(new Dimension(c.getPreferredSize().width, c.getMinimumSize().height));
		c.setMaximumSize(new Dimension(c.getPreferredSize().width, c.getMaximumSize().height));
	}

	/**
	 * Vertical counterpart: the height is fixed at the preferred height and the minimum and
	 * maximum widths are kept.
	 */
	public static void adjustVerticalSizeToPreferred(JComponent c) {
		c.setMinimumSize(new Dimension(c.getMinimumSize().width, c.getPreferredSize().height));
		c.setMaximumSize(new Dimension(c.getMaximumSize().width, c.getPreferredSize().height));
	}

	public static Component createComponentGap() {
		return Box.createRigidArea(COMPONENT_GAP);
	}

	public static Component createComponentGroupGap() {
		return Box.createRigidArea(COMPONENT_GROUP_GAP);
	}

	public static Border createActionInsertsBorder() {
		return BorderFactory.createEmptyBorder(3, 5, 5, 3);
	}

	public static Border createTopSpacerBorder() {
		return BorderFactory.createEmptyBorder(COMPONENT_GAP.height, 0, 0, 0);
	}

	/**
	 * Makes the component exactly the icon size plus padding on each axis, so a 16x16 icon with
	 * padding 4 gives 20x20 for the minimum, preferred, maximum and current size.
	 */
	public static void adjustSizeToIcon(JComponent c, Icon icon, int padding) {
		Dimension size = new Dimension(icon.getIconWidth() + padding,
				icon.getIconHeight() + padding);
		c.setMinimumSize(size);
		c.setPreferredSize(size);
		c.setMaximumSize(size);
		c.setSize(size);
	}

	/**
	 * The compact margin is set first so the checks below see the button at its final margin; the
	 * button is then widened to at least TEST_BUTTON's preferred width. The whole reference
	 * Dimension is copied, so when widening happens the height also becomes the reference button's
	 * height.
	 */
	public static void adjustActionComponentSizes(JButton button) {
		button.setMargin(BUTTON_MARGIN);

		if (button.getMinimumSize().width < TEST_BUTTON.getPreferredSize().width) {
			button.setMinimumSize(TEST_BUTTON.getPreferredSize());//just what we need
		}

		if (button.getPreferredSize().width < TEST_BUTTON.getPreferredSize().width) {
			button.setPreferredSize(TEST_BUTTON.getPreferredSize());//just what we need
		}
	}

	/**
	 * Only the maximum width changes; box layouts may then stretch the component up to 5000 pixels
	 * wide while its maximum height stays as it was.
	 */
	public static void makeMaximumSizeVeryWide(JComponent c) {
		c.setMaximumSize(new Dimension(VERY_WIDE, c.getMaximumSize().height));
	}

	public static void makeMaximumSizeVeryHigh(JComponent c) {
		c.setMaximumSize(new Dimension(c.getMaximumSize().width, VERY_HIGH));
	}

	public static void makeMinSizeVerySmall(JComponent c) {
		c.setMinimumSize(new Dimension(0, 0));
	}

	/**
	 * Only the margin changes; the border and content area are still painted, unlike in
	 * adjustButtonToIconsOnly.
	 */
	public static void adjustButtonSizeToIcon(AbstractButton button) {
		button.setMargin(STATUS_BAR_INSETS);
	}

	public static void adjustButtonToIconsOnly(AbstractButton button) {
		button.setMargin(STATUS_BAR_INSETS);
		button.setContentAreaFilled(false);
		button.setFocusPainted(false);
		button.setBorderPainted(false);
	}

	/**
	 * Maps each source font to a font one point smaller, so repeated calls for an equal font
	 * return the same instance; entries are never removed.
	 */
	private static final HashMap SCALE_FONT_MAP = new HashMap();

	public static Font scaleDownFont(Font f) {
		Font ret = (Font) SCALE_FONT_MAP.get(f);
		if (ret == null) {
			// The size drops by one point: a 12-point font becomes 11-point with the same name and
			// style.
			ret = new Font(f.getName(), f.getStyle(), f.getSize() - 1);
			SCALE_FONT_MAP.put(f, ret);	
		}
		return ret;
	}

	private static final HashMap ITALIC_FONT_MAP = new HashMap();

	public static Font italicizeFont(Font f) {
		// This is an exact comparison: a bold italic font has style BOLD|ITALIC, so it is not
		// returned here and instead maps to a plain italic font without bold.
		if (f.getStyle() == Font.ITALIC) {
			return f;
		}

		Font ret = (Font) ITALIC_FONT_MAP.get(f);
		if (ret == null) {
			ret = new Font(f.getName(), Font.ITALIC, f.getSize());
			ITALIC_FONT_MAP.put(f, ret);	
		}
		return ret;
	}

	private static final HashMap NORMAL_FONT_MAP = new HashMap();

	public static Font normalizeFont(Font f) {
		// Same exact comparison as in italicizeFont: any style other than plain, bold italic
		// included, maps to the plain font of the same name and size.
		if (f.getStyle() == Font.PLAIN) {
			return f;
		}

		Font ret = (Font) NORMAL_FONT_MAP.get(f);
		if (ret == null) {
			ret = new Font(f.getName(), Font.PLAIN, f.getSize());
			NORMAL_FONT_MAP.put(f, ret);	
		}
		return ret;
	}

	/**
	 * Returns a zero-height filler whose widths follow c's minimum, preferred and maximum widths
	 * plus delta, so 100/150/200 with delta 10 gives 110/160/210. The values are recomputed only
	 * when c is resized, so a change in c's size hints without a resize is not picked up. A null c
	 * gives a fixed zero-size filler.
	 */
	public static Box.Filler createHorizontalSizeAdapter(final JComponent c, final int delta) {
		final Box.Filler filler;
		if (c != null) {
			filler = new Box.Filler(
					new Dimension(c.getMinimumSize().width + delta, 0), 
					new Dimension(c.getPreferredSize().width + delta, 0), 
					new Dimension(c.getMaximumSize().width  + delta, 0)
			);

			c.addComponentListener( new ComponentAdapter() {
				public void componentResized( ComponentEvent e ) {
					filler.changeShape( 
							new Dimension(c.getMinimumSize().width + delta, 0), 
							new Dimension(c.getPreferredSize().width + delta, 0), 
							new Dimension(c.getMaximumSize().width  + delta, 0)
					);
				}
			});
		} else {
			filler = new Box.Filler( new Dimension(0, 0), new Dimension(0, 0), new Dimension(0, 0));
		}

		return filler;
	}

	/**
	 * Vertical counterpart of createHorizontalSizeAdapter: zero width, with heights that follow
	 * c's heights plus delta and are refreshed on each resize of c.
	 */
	public static Box.Filler createVerticalSizeAdapter(final JComponent c, final int delta) {
		final Box.Filler filler;	
		if (c != null) {
			filler = new Box.Filler(
					new Dimension(0, c.getMinimumSize().height + delta), 
					new Dimension(0, c.getPreferredSize().height + delta), 
					new Dimension(0, c.getMaximumSize().height  + delta)
			);

			c.addComponentListener( new ComponentAdapter() {
				public void componentResized( ComponentEvent e ) {
					filler.changeShape( 
							new Dimension(0, c.getMinimumSize().height + delta), 
							new Dimension(0, c.getPreferredSize().height + delta), 
							new Dimension(0, c.getMaximumSize().height  + delta)
					);				
				}
			});
		} else {
			filler = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(0, 0));
		}

		return filler;
	}

	/**
	 * Copies the donor's heights at once and again after each donor resize; the listener is never
	 * removed, so the link lasts as long as the donor.
	 */
	public static void syncVerticalSize(final JComponent donor, final JComponent c) {
		adjustVerticalSize(donor, c);

		donor.addComponentListener( new ComponentAdapter() {
			public void componentResized( ComponentEvent e ) {
				adjustVerticalSize(donor, c);
			}
		});
	}

	public static void adjustVerticalSize(final JComponent donor, final JComponent c) {
		// Copies the donor's current, maximum, minimum and preferred heights while c keeps its own
		// widths.
		c.setSize( new Dimension(c.getSize().width, donor.getSize().height));

		c.setMaximumSize( new Dimension(
				c.getMaximumSize().width, 
				donor.getMaximumSize().height));

		c.setMinimumSize( new Dimension(
				c.getMinimumSize().width, 
				donor.getMinimumSize().height));

		c.setPreferredSize( new Dimension(
				c.getPreferredSize().width, 
				donor.getPreferredSize().height));
	}

	/**
	 * Unlike the size sync methods, nothing is copied at call time; c follows donor.isVisible()
	 * only when the donor reports a showing or parent change.
	 */
	public static void syncVisibility(final Component donor, final Component c) {
		VisibleUtility.addVisibilityListener(donor, new VisibleUtility.IVisibilityListener() {
			public void visibilityChanged() {
				c.setVisible(donor.isVisible());
				// Relays out c's parent so the space c takes or frees is shared out again.
				VisibleUtility.doLayout(c);
			}
		});
	}

	public static void syncHorizontalSize(final JComponent donor, final JComponent c) {
		adjustHorizontalSize(donor, c);

		donor.addComponentListener( new ComponentAdapter() {
			public void componentResized( ComponentEvent e ) {
				adjustHorizontalSize(donor, c);
			}
		});
	}

	/**
	 * Horizontal mirror of adjustVerticalSize: the donor's widths go into c's current, maximum,
	 * minimum and preferred size while c's heights stay.
	 */
	public static void adjustHorizontalSize(final JComponent donor, final JComponent c) {
		c.setSize( new Dimension(donor.getSize().width, c.getSize().height));

		c.setMaximumSize( new Dimension(
				donor.getMaximumSize().width, 
				c.getMaximumSize().height));

		c.setMinimumSize( new Dimension(
				donor.getMinimumSize().width, 
				c.getMinimumSize().height));

		c.setPreferredSize( new Dimension(
				donor.getPreferredSize().width, 
				c.getPreferredSize().height));
	}

	/**
	 * Like syncHorizontalSize, but only the current size and preferred width follow the donor,
	 * which leaves c's minimum and maximum free.
	 */
	public static void syncHorizontalSizeNoMinMax(final JComponent donor, final JComponent c) {
		adjustHorizontalSizeNoMinMax(donor, c);

		donor.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				adjustHorizontalSizeNoMinMax(donor, c);
			}
		});		
	}

	/**
	 * Keeps c's minimum width equal to the donor's and refreshes it after each donor resize; c's
	 * minimum height is kept.
	 */
	public static void syncMinimumWidth(final JComponent donor, final JComponent c) {
		adjustMinimumWidth(donor, c);

		donor.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				adjustMinimumWidth(donor, c);
			}
		});		
	}

	private static void adjustHorizontalSizeNoMinMax(final JComponent donor, final JComponent c) {
		c.setSize(new Dimension(donor.getSize().width, c.getSize().height));
		c.setPreferredSize(new Dimension(donor.getPreferredSize().width, c.getPreferredSize().height));
	}

	private static void adjustMinimumWidth(final JComponent donor, final JComponent c) {
		c.setMinimumSize(new Dimension(donor.getMinimumSize().width, c.getMinimumSize().height));
	}

	public static JComponent createMenuFiller() {
		return new GradientVerticalFiller(20);
	}

	public static GridLayout createGridLayout(int rows, int cols) {
		// Cells are separated by COMPONENT_GAP: 10 pixels horizontally and 5 vertically.
		return new GridLayout(rows, cols, UICommon.COMPONENT_GAP.width, UICommon.COMPONENT_GAP.height);
	}

	public static void shrinkRadioButton(JRadioButton button) {
		button.setMargin(COMPACT_INSETS);
	}

	/**
	 * The four clamp helpers return d itself when it is already within the bound and a new
	 * Dimension otherwise, so callers must not count on a copy; for example noLowerThan(80x10, 20)
	 * gives 80x20.
	 */
	public static Dimension noLowerThan(Dimension d, int height) {
		return d.height < height ? new Dimension(d.width, height) : d;
	}

	public static Dimension noHigherThan(Dimension d, int height) {
		return d.height > height ? new Dimension(d.width, height) : d;
	}

	public static Dimension noNarrowerThan(Dimension d, int width) {
		return d.width < width ? new Dimension(width, d.height) : d;
	}

	public static Dimension noWiderThan(Dimension d, int width) {
		return d.width > width ? new Dimension(width, d.height) : d;
	}

	public static Border createBorderByTag(String tag) {
		return createBorder(Language.getString(tag));
	}

	public static Border createBorder(String title) {
		// Etched line in the shared highlight and shadow colours, with the title at the top
		// leading edge in black; the null font keeps the titled border's default font.
		return BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(
						CONTROL_HIGHLIGHT, CONTROL_SHADOW),
				title, TitledBorder.LEADING, TitledBorder.TOP, null, Color.BLACK);
	}

	public static Border createHorizontalBottomLineBorder() {
		return BorderFactory.createMatteBorder(0, 0, 1, 0, BORDER_BACKGROUND);
	}

	public static Component createHorizontalLine() {
		return new HorizontalLine();
	}

	/*
	 * Notifies the supervisor whenever the container gets or loses an ancestor;
	 * the returned handle removes the hook again.
	 */
	public static IListenerAware addParentListenerHook(final Container c, final IParentSupervisor listenerSupervisor) {
		final PropertyChangeListener propertyChangeListener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				if (evt.getNewValue() != null) {
					listenerSupervisor.parentAdded();
				} else {
					listenerSupervisor.parentRemoved();
				}
			}
		};

		// The listener is kept in a local variable so the returned handle removes exactly this one
		// and leaves any other hooks on the same container in place.
		c.addPropertyChangeListener(ANCESTOR, propertyChangeListener);
		return new IListenerAware() {
			public void unregisterListeners() {
				c.removePropertyChangeListener(ANCESTOR, propertyChangeListener);
			}
		};
	}

	/**
	 * Clears the text and fixes every size to the icon plus 4 pixels, so 16x16 becomes 20x20; the
	 * button must already have an icon. The hint is translated when it exists as a language tag
	 * and is otherwise used as the tooltip text itself.
	 */
	public static void makeButtonSmall(AbstractButton button, String hintTag) {
		button.setText("");
		button.setPreferredSize(
				new Dimension(button.getIcon().getIconWidth() + 4, button.getIcon().getIconHeight() + 4)
		);
		button.setMaximumSize(button.getPreferredSize());
		button.setMinimumSize(button.getPreferredSize());
		button.setToolTipText(Language.contains(hintTag) ? Language.getString(hintTag) : hintTag);
	}

	/**
	 * Name of the property watched by addParentListenerHook.
	 */
	private static final String ANCESTOR = "ancestor";

	/**
	 * Overwrites global UIManager defaults, so only components whose UI is installed afterwards
	 * pick up these values; call it before building windows. One 12-point SansSerif font instance
	 * is shared by all the listed keys.
	 */
	public static void updateLookAndFeel() {
		Object genericFont = new Font("SansSerif", Font.PLAIN, 12);
		UIManager.put("ComboBox.font", genericFont);
		UIManager.put("List.font", genericFont);
		UIManager.put("Label.font", genericFont);   
		UIManager.put("CheckBox.font", genericFont);   
		UIManager.put("RadioButton.font", genericFont);   
		UIManager.put("ToggleButton.font", genericFont);  
		UIManager.put("Menu.font", genericFont);   
		UIManager.put("MenuItem.font", genericFont);   
		UIManager.put("CheckBoxMenuItem.font", genericFont);   
		UIManager.put("RadioButtonMenuItem.font", genericFont);   
		UIManager.put("Menu.acceleratorFont", genericFont);
		UIManager.put("MenuItem.acceleratorFont", genericFont);
		UIManager.put("RadioButtonMenuItem.acceleratorFont", genericFont);
		UIManager.put("PopupMenu.font", genericFont);
		UIManager.put("OptionPane.font", genericFont);
		UIManager.put("OptionPane.messageFont", genericFont);   
		UIManager.put("Button.font", genericFont);   
		UIManager.put("OptionPane.buttonFont", genericFont);   
		UIManager.put("ToolBar.font", genericFont);

		// disabled text keeps the regular foreground color
		UIManager.put("TextField.inactiveForeground", 
				UIManager.get("TextField.foreground") );

		UIManager.put("ComboBox.disabledForeground", 
				UIManager.get("ComboBox.foreground") );

		UIManager.put("PasswordField.inactiveForeground", 
				UIManager.get("PasswordField.foreground") );

		// ColorUIResource marks these as look-and-feel values, so a look and feel installed later
		// may replace them.
		ColorUIResource genericForegroundColor = new ColorUIResource(Color.black);
		UIManager.put("Menu.foreground",                  genericForegroundColor);
		UIManager.put("MenuBar.foreground",               genericForegroundColor);

		UIManager.put("MenuItem.foreground",              genericForegroundColor);
		UIManager.put("CheckBoxMenuItem.foreground",      genericForegroundColor);
		UIManager.put("RadioButtonMenuItem.foreground",   genericForegroundColor);
		UIManager.put("Label.foreground",                 genericForegroundColor);
		UIManager.put("ToggleButton.foreground",          genericForegroundColor);
		UIManager.put("PopupMenu.foreground",             genericForegroundColor);
	}
}
