/*
 * Walks a container tree but hides tables and their direct children from the caller's component
 * traverser. It does this by placing a filtering component traverser between the external
 * traverser and a full traversal, and that full traversal does the real walking and listener
 * bookkeeping. Subclasses narrow the filter by overriding the traversability check.
 */
package trader.common.traverse;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JTable;

class ExcludeTablesTraverser implements IContainerTraverser
{
  static IContainerTraverser createAttached(
    final IComponentTraverser traverser,
    final Container rootContainer)
  {
    return
      new ExcludeTablesTraverser(
        traverser,
        rootContainer,
        true);
  }
  

  private final IComponentTraverser m_externalComponentTraverser;
  private final IComponentTraverser m_internalComponentTraverser;
  private final IContainerTraverser m_internalContainerTraverser;

  ExcludeTablesTraverser(
    final IComponentTraverser traverser,
    final Container rootContainer,
    final boolean listenForStructureChanges)
  {
    m_externalComponentTraverser = traverser;
    // The wrapper forwards only components that pass isTraversable, so the inner walk still
    // descends into tables while the caller never sees them.
    m_internalComponentTraverser =
      new IComponentTraverser()
      {
        @Override
        public void componentAdded(Component c)
        {
          if (isTraversable(c))
          {
            m_externalComponentTraverser.componentAdded(c);
          }
        }

        @Override
        public void componentRemoved(Component c)
        {
          if (isTraversable(c))
          {
            m_externalComponentTraverser.componentRemoved(c);
          }
        }
      };
    
    // With structure listening on, components added to the tree later also pass through the same
    // filter.
    m_internalContainerTraverser =
      listenForStructureChanges ?
        FullTraverser.createAttached(
          m_internalComponentTraverser,
          rootContainer) :
        FullTraverser.createSimple(
          m_internalComponentTraverser,
          rootContainer);
  }

  /**
   * Rejects a JTable itself and any component whose immediate parent is a JTable, such as an
   * editor it holds; deeper descendants are not excluded by this check.
   */
  boolean isTraversable(Component c)
  {
    return !(c instanceof JTable) &&
      !(c.getParent() instanceof JTable);
  }

  @Override
  public void traverseForAdd()
  {
    m_internalContainerTraverser.traverseForAdd();
  }

  @Override
  public void traverseForRemove()
  {
    m_internalContainerTraverser.traverseForRemove();
  }
}
