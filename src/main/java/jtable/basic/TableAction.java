/*
 * An action shown as a table column. It provides a header name and one component to draw for each
 * item, and it runs against the model and the clicked item. The preferred width defaults to 0.
 */
package jtable.basic;

import java.awt.Component;

public abstract class TableAction {

    public abstract String getName();

    public abstract Component getComponent();

    public abstract void render(final Component cmp, final Object item);

    public abstract void execute(final JtsTableModel model, final Object itemToLink,
            final Object val);

    public int getComponentPreferredSize() {
        return 0;
    }
}
