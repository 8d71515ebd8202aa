/*
 * Extends the table-excluding walk so that table headers are also skipped, reusing the parent's
 * filtered full traversal with structure listening always switched on.
 */
package trader.common.traverse;

import java.awt.Component;
import java.awt.Container;

import javax.swing.table.JTableHeader;

class ExcludeTablesAndHeadersTraverser
extends ExcludeTablesTraverser
{
  static IContainerTraverser create(
    final IComponentTraverser traverser,
    final Container rootContainer)
  {
    return new ExcludeTablesAndHeadersTraverser(traverser, rootContainer, true);
  }
  
  private ExcludeTablesAndHeadersTraverser(
    final IComponentTraverser traverser,
    final Container rootContainer,
    final boolean listenForStructureChanges)
  {
    super(traverser, rootContainer, listenForStructureChanges);
  }

  /**
   * The parent's filtering wrapper calls this through dynamic dispatch, so headers are kept out on
   * both add and remove passes and also when they are attached later.
   */
  @Override
  boolean isTraversable(Component c)
  {
    return super.isTraversable(c) &&
      !(c instanceof JTableHeader);
  }
}
