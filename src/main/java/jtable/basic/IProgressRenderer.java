/*
 * Renderer that reports a completion percentage, where 100 means complete.
 */
package jtable.basic;

public interface IProgressRenderer extends ISelectedRenderer
{
    public static final double FULL_PERCENTAGE = 100;
    public double percentage(); 
}
