/*
 * Selects and builds a container traverser from an identity token. Each TraverserType constant
 * maps to one implementation: a full walk that is either attached to structure changes or
 * one-shot, the table-excluding walk, the walk that excludes both tables and headers, or the
 * root-only walk. The two convenience methods simply fix the token.
 */
package trader.common.traverse;

import java.awt.Container;

public class TraverserFactory
{
  private TraverserFactory()
  {
    // Private constructor to prevent instantiation.
  }

  /**
   * The private constructor means that only the constants below can exist, so the type works like
   * an enum and is compared by reference in create.
   */
  public static class TraverserType
  {
    private TraverserType()
    {
    }
  }

  /**
   * DEFAULT produces a one-shot full walk that does not react to components added or removed
   * later.
   */
  public static final TraverserType DEFAULT = new TraverserType();
  public static final TraverserType FULL_AND_ATTACHED = new TraverserType();
  public static final TraverserType EXCLUDE_TABLE_ATTACHED = new TraverserType();
  public static final TraverserType EXCLUDE_TABLE_AND_HEADER_ATTACHED = new TraverserType();
  public static final TraverserType DEGENERATE = new TraverserType();

  public static IContainerTraverser createFullAndAttached(final IComponentTraverser traverser, final Container rootContainer)
  {
    return create(FULL_AND_ATTACHED, traverser, rootContainer);
  }

  public static IContainerTraverser createDefault(final IComponentTraverser traverser, final Container rootContainer)
  {
    return create(DEFAULT, traverser, rootContainer);
  }

  /**
   * A null type, or any token not listed, falls through to the exception, whose message shows the
   * token's default string form.
   */
  public static IContainerTraverser create(final TraverserType type, final IComponentTraverser traverser, final Container rootContainer)
  {
    final IContainerTraverser ret;
    if (type == FULL_AND_ATTACHED)
    {
      ret = FullTraverser.createAttached(traverser, rootContainer);
    }
    else if (type == DEFAULT)
    {
      ret = FullTraverser.createSimple(traverser, rootContainer);
    }
    else if (type == EXCLUDE_TABLE_ATTACHED)
    {
      ret = ExcludeTablesTraverser.createAttached(traverser, rootContainer);
    }
    else if (type == EXCLUDE_TABLE_AND_HEADER_ATTACHED)
    {
      ret = ExcludeTablesAndHeadersTraverser.create(traverser, rootContainer);
    }
    else if (type == DEGENERATE)
    {
      ret = new DegenerateTraverser(traverser, rootContainer);
    }
    else
    {
      throw new IllegalArgumentException("can't recognize type ["+type+"]");
    }

    return ret;
  }
}
