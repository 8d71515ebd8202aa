/*
 * Callbacks that receive price, size, yield and time updates, one method per kind of update, along
 * with a minimum tick value.
 */
package rallero;

public interface IMDContract {

    public double mdMinTick();

    
    public void handleMisc(double high, double low,
            int volume, double open, double close);
    
    public void handleLastTimeStamp(long time, boolean isBase);

    public void handleConsolidatedLast(double lastPrice, int lastSize, int priceSizeChanged, 
            int isHalted);
    
    public void handleClose(double close);

    public void handleBondLastYield(double lastYield);

    public void handleOpen(double open);
}
