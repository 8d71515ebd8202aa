/*
 * Reports only the root container itself to the component traverser, once per add or remove pass,
 * without visiting its children or listening for changes.
 */
package trader.common.traverse;

import java.awt.Container;

class DegenerateTraverser implements IContainerTraverser
{
  private final IComponentTraverser m_traverser;
  private final Container m_rootContainer;
  
  public DegenerateTraverser(
    final IComponentTraverser traverser,
    final Container rootContainer)
  {
    m_traverser = traverser;
    m_rootContainer = rootContainer;
  }

  @Override
  public void traverseForAdd()
  {
    m_traverser.componentAdded(m_rootContainer);
  }

  @Override
  public void traverseForRemove()
  {
    m_traverser.componentRemoved(m_rootContainer);
  }
}
