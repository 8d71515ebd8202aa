/*
 * Recursively walks an AWT container tree and reports each eligible component to a component
 * traverser as added or removed. Each walk visits the container itself first, then its children in
 * index order; for a JMenu it also visits the menu components and the popup menu. In attached mode
 * the walk registers one shared container listener on every visited container during an add pass
 * and unregisters it during a remove pass. Later child additions or removals then trigger the same
 * walk on the affected subtree. Renderers, editors, null components and direct children of a
 * JTable are skipped, and skipped containers are not descended into.
 */
package trader.common.traverse;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;

import javax.swing.CellEditor;
import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.Renderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.TreeCellRenderer;

class FullTraverser implements IContainerTraverser
{
  private final Container m_rootContainer;
  private final boolean m_listenForStructureChanges;
  private final ContainerListener m_containerAdapter;
  private final IComponentTraverser m_traverser;

  /**
   * These flags name the two directions of a traversal, so every path through the class passes a
   * direction and does not duplicate code for add and remove.
   */
  private static final boolean ADD = true;
  private static final boolean REMOVE = false;

  public static IContainerTraverser createAttached(
    final IComponentTraverser traverser,
    final Container rootContainer)
  {
    return new FullTraverser(traverser, rootContainer, true);
  }

  public static IContainerTraverser createSimple(
    final IComponentTraverser traverser,
    final Container rootContainer)
  {
    return new FullTraverser(traverser, rootContainer, false);
  }

  private FullTraverser(
    final IComponentTraverser traverser,
    final Container rootContainer,
    final boolean listenForStructureChanges)
  {
    m_traverser = traverser;
    m_rootContainer = rootContainer;
    m_listenForStructureChanges = listenForStructureChanges;
    // The listener is only created when structure changes are watched; otherwise it is null and
    // checkStructureListeners never touches it.
    m_containerAdapter =
      m_listenForStructureChanges ?
        new ContainerListener()
        {
          @Override
          public void componentAdded(ContainerEvent e)
          {
            onComponentEncountered(e.getChild(), ADD);
          }

          @Override
          public void componentRemoved(ContainerEvent e)
          {
            onComponentEncountered(e.getChild(), REMOVE);
          }
        } :
        null;
  }

  /**
   * A container that arrives through the listener is walked in full, which also attaches listeners
   * to its subtree; a plain component goes straight to the component traverser without the ignore
   * check.
   */
  private void onComponentEncountered(Component c, boolean isAdd)
  {
    if (c instanceof Container)
    {
      traverse((Container)c, isAdd);
    }
    else
    {
      if (isAdd)
      {
        m_traverser.componentAdded(c);
      }
      else
      {
        m_traverser.componentRemoved(c);
      }
    }
  }

  @Override
  public void traverseForAdd()
  {
    traverse(m_rootContainer, ADD);
  }

  @Override
  public void traverseForRemove()
  {
    traverse(m_rootContainer, REMOVE);
  }

  private void checkStructureListeners(Container c, boolean isAdd)
  {
    if (m_listenForStructureChanges)
    {
      if (isAdd)
      {
        // Removing the listener before adding it keeps at most one registration per container when
        // the same tree is walked for add more than once.
        c.removeContainerListener(m_containerAdapter);
        c.addContainerListener(m_containerAdapter);
      }
      else
      {
        c.removeContainerListener(m_containerAdapter);
      }
    }
  }

  private void traverse(final Container c, final boolean isAdd)
  {
    // Returning early for an ignored container also skips its listener and its whole subtree, so
    // for example a renderer panel's children are never reported.
    if (c != null && !shouldBeIgnored(c))
    {
      checkStructureListeners(c, isAdd);

      // The container is reported before its children, so the callback order is parent first and
      // then depth first.
      processSingleComponent(isAdd, c);

      // Children are read by index on each iteration, so the count is taken afresh if a callback
      // changes the container during the walk.
      for (int i = 0; i < c.getComponentCount(); i++)
      {
        if (c.getComponent(i) instanceof Container)
        {
          traverse((Container)c.getComponent(i), isAdd);
        }
        else
        {
          if (c.getComponent(i) != null)
          {
            processSingleComponent(isAdd, c.getComponent(i));
          }
        }
      }

      // A JMenu keeps its items in a popup menu rather than as ordinary children, so they are
      // walked here separately.
      if (c instanceof JMenu)
      {
        final JMenu menu = (JMenu)c;
        for (int i = 0; i < menu.getMenuComponentCount(); i++)
        {
          if (menu.getMenuComponent(i) instanceof Container)
          {
            traverse((Container)menu.getMenuComponent(i), isAdd);
          }
          else
          {
            if (menu.getMenuComponent(i) != null)
            {
              processSingleComponent(isAdd, menu.getMenuComponent(i));
            }
          }
        }

        // The popup itself is walked as well so that it is reported and gets a listener in
        // attached mode; a null popup is accepted by traverse.
        traverse(menu.getPopupMenu(), isAdd);
      }
    }
  }

  private void processSingleComponent(boolean isAdd, Component c)
  {
    if (!shouldBeIgnored(c))
    {
      if (isAdd)
      {
        m_traverser.componentAdded(c);
      }
      else
      {
        m_traverser.componentRemoved(c);
      }
    }
  }

  /**
   * Checks both the component's type and its parent, so a component placed directly inside a table
   * is ignored whatever its own type.
   */
  private static boolean shouldBeIgnored(Component c)
  {
    return c == null ||
      c instanceof TableCellRenderer ||
      c instanceof ListCellRenderer ||
      c instanceof Renderer ||
      c instanceof TreeCellRenderer ||
      c instanceof CellEditor ||
      c.getParent() instanceof JTable;
  }
}
