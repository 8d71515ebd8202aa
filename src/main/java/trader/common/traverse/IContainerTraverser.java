/*
 * Walks a container tree, reporting components as added or removed.
 */
package trader.common.traverse;

public interface IContainerTraverser
{
  public void traverseForAdd();
  public void traverseForRemove();
}
