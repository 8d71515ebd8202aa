/*
 * Defines the callbacks that a container walk makes for each visited component, together with two
 * ready-made callbacks that enable or disable every component reported as added.
 */
package trader.common.traverse;

import java.awt.Component;

/** An interface for working with components */
public interface IComponentTraverser
{
  /**
   * Enables each component on an add pass and does nothing on removal, so the components stay
   * enabled after a remove pass.
   */
  public static final IComponentTraverser ENABLER =
    new IComponentTraverser()
    {
      public void componentAdded(Component associatedWidget) {associatedWidget.setEnabled(true);}
      public void componentRemoved(Component associatedWidget){}
    };

  /**
   * The mirror of ENABLER: it disables components on an add pass and ignores removal.
   */
  public static final IComponentTraverser DISABLER =
    new IComponentTraverser()
    {
      public void componentAdded(Component associatedWidget){associatedWidget.setEnabled(false);}
      public void componentRemoved(Component associatedWidget){}
    };

  public void componentAdded(Component associatedWidget);
  public void componentRemoved(Component associatedWidget);
}
