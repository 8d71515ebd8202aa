/*
 * Uses Swing hierarchy events to keep components' visibility consistent. One routine hides a
 * container once all of its children are hidden and shows it again when one returns; another
 * forwards each showing or parent change of a single component to a callback. Both adapt
 * HierarchyListener to the small IVisibilityListener interface, and doLayout invalidates and
 * repaints the parent after a visibility flip. Listeners registered here are never removed by
 * these methods.
 */
package trader.common;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

import jutils.S;

import trader.common.traverse.IComponentTraverser;
import trader.common.traverse.IContainerTraverser;
import trader.common.traverse.TraverserFactory;

public class VisibleUtility {
	public interface IVisibilityListener {
		public void visibilityChanged();
	}

	/*
	 * Hides the container when none of its children is visible and shows it
	 * again as soon as one of them becomes visible.
	 */
	public static void monitorChildrenVisibility(final Container container) {
		final IVisibilityListener listener = new IVisibilityListener() {
			public void visibilityChanged() {
				boolean shouldBeVisible = calculateVisibility(container);
				// Acting only on a real change avoids a relayout for every child event.
				if (shouldBeVisible != container.isVisible()) {
					container.setVisible(shouldBeVisible);
					doLayout(container);
				}
			}
		};
		monitorChildrenVisibility(container, listener, ALL);
	}

	/**
	 * Adds one shared hierarchy listener to each component that the traverser reports and the
	 * checker accepts, and removes it when such a component is reported as removed; the listener
	 * fires only on SHOWING_CHANGED.
	 */
	public static void monitorChildrenVisibility(final Container container, 
			final IVisibilityListener listener, final IComponentChecker checker) {
		final HierarchyListener visibilityListenerBridge = new HierarchyListener() {
			public void hierarchyChanged(HierarchyEvent e) {
				if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0) {
					listener.visibilityChanged();
				}
			}
		}; 

		IContainerTraverser registerTraverser = TraverserFactory.createFullAndAttached(
				new IComponentTraverser() {
					public void componentAdded(Component c) {
						if (checker.shouldInclude(c)) {
							c.addHierarchyListener(visibilityListenerBridge);
						}
					}

					public void componentRemoved(Component c) {
						if (checker.shouldInclude(c)) {
							c.removeHierarchyListener(visibilityListenerBridge);
						}
					}					
				}, 
				container
		);
		// Registration happens only in componentAdded, so this add pass is the step that attaches
		// the listeners.
		registerTraverser.traverseForAdd();
	}

	// invalidates and repaints the parent of the given component
	public static void doLayout(Component container) {
		Container parent = container.getParent();
		// Skipped when there is no parent or the parent is not displayable; errors are logged, not
		// thrown.
		if ( (parent != null) && (parent.isDisplayable())) {
			try {
				parent.invalidate();
				parent.repaint();
			} catch (Exception e) {
				S.err("visible utility, do layout " +  e.toString());
			}
		}
	}

	/*
	 * at least one component is visible
	 */
	private static boolean calculateVisibility(Container container) {
		// An empty container yields false.
		boolean ret = false;
		for (int i = 0; i < container.getComponentCount(); i++) {
			if (container.getComponent(i).isVisible()) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	/**
	 * add single visibility changes function
	 */
	public static void addVisibilityListener(final Component c, 
			final IVisibilityListener listener) {
		final HierarchyListener visibilityListenerBridge = new HierarchyListener() {
			public void hierarchyChanged(HierarchyEvent e) {
				// Parent changes count as well as showing changes, so re-parenting also calls the
				// listener; any exception it throws is logged and swallowed.
				if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 ||
						(e.getChangeFlags() & HierarchyEvent.PARENT_CHANGED) != 0) {
					try {
						listener.visibilityChanged();	
					} catch (Exception ee) {
						S.err("", ee);	
					}
				}
			}
		}; 
		c.addHierarchyListener(visibilityListenerBridge);
	}

	public interface IComponentChecker {
		public boolean shouldInclude(Component c);
	}

	private static final IComponentChecker ALL = new IComponentChecker() {
		public boolean shouldInclude(Component c) {
			return true;
		}
	};
}
