package mivalia;

import jutils.S;

/**
 * Cloneable lets cloneReport use Object.clone, a field-by-field copy. Every field is a String, so
 * sharing them is harmless.
 */
public class ExecutionReport implements Cloneable {

    public String date;
    public String sector;
    public String trader;
    public String mkt;
    public String side;
    public String size;
    public String expiry;
    public String strike;
    public String pc;
    public String price;
    public String giveup = "-";
    public String intext = "ext";
    public String contraComp;
    public String contraTrader;
    public String account = "its";
    public String execId;
    /**
     * The empty default still prints as "-".
     */
    public String notesp = "";

    private String myvalue(String v) {
        // Null or empty becomes "-", so every one of the 17 columns always has text.
        return (v == null || v.length() == 0)? "-" : v;
    }
    
    public ExecutionReport cloneReport() {
        try {
            return (ExecutionReport)this.clone();
        } catch (Exception e) {
            S.err("clone report failed", e);
        }
        // Returns null if cloning fails, so callers must check.
        return null;
    }
    
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Fields are in fixed column order, each followed by ";\t". notesp comes last, with no
        // separator after it.
        sb.append(myvalue(date) + ";\t");
        sb.append(myvalue(sector) + ";\t");
        sb.append(myvalue(trader) + ";\t");
        sb.append(myvalue(mkt) + ";\t");
        sb.append(myvalue(side) + ";\t");
        sb.append(myvalue(size) + ";\t");
        sb.append(myvalue(expiry) + ";\t");
        sb.append(myvalue(strike) + ";\t");
        sb.append(myvalue(pc) + ";\t");
        sb.append(myvalue(price) + ";\t");
        sb.append(myvalue(giveup) + ";\t");
        sb.append(myvalue(intext) + ";\t");
        sb.append(myvalue(contraComp) + ";\t");
        sb.append(myvalue(contraTrader) + ";\t");
        sb.append(myvalue(account) + ";\t");
        sb.append(myvalue(execId) + ";\t");
        sb.append(myvalue(notesp));
        
        // The whole line is lowercased, field values included.
        return sb.toString().toLowerCase();
    }

}
