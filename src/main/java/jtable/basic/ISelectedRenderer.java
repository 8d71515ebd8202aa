package jtable.basic;

/**
 * We assume that Renderers will be reused to render
 * different cells. Here we can specify some text adjust 
 */
public interface ISelectedRenderer
{
    /**
     * True when the cell currently being painted is selected.
     */
    boolean selected();
}
