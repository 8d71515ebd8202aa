package rallero;

/**
 * Per-field callbacks for one contract's data. Prices arrive as double values and sizes as int.
 */
public interface IMDContract {

    public double mdMinTick();

    
    public void handleMisc(double sumVol, double openInt,
            int contFutureVolume, double weightedAvrPrice, double optionImpliedVol);
    
    public void handleLastTimeStamp(long itime, boolean isDelayed);

    public void handleConsolidatedLast(double lastPrice, int i, int j, 
            int lastSize);
    
    public void handleClose(double close);

    public void handleBondLastYield(double lastYield);

    public void handleOpen(double open);
}
