/*
 * Holds one execution as plain string fields and renders it as a single line of values separated
 * by a semicolon and a tab, lower-cased, with null or empty fields shown as a dash. cloneReport
 * gives a field-by-field copy through Object.clone.
 */
package mivalia;

import jutils.S;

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
    /**
     * giveup, intext, account and notesp start with default values, so a report that never sets
     * them still prints them.
     */
    public String giveup = "-";
    public String intext = "ext";
    public String contraComp;
    public String contraTrader;
    public String account = "its";
    public String execId;
    public String notesp = "";

    private String valueOrDash(String v) {
        return (v == null || v.length() == 0)? "-" : v;
    }
    
    public ExecutionReport cloneReport() {
        try {
            // Copies each field reference; since the fields are Strings, changing a field on the
            // copy leaves the original unchanged.
            return (ExecutionReport)this.clone();
        } catch (Exception e) {
            S.err("clone report failed", e);
        }
        return null;
    }
    
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(valueOrDash(date) + ";\t");
        sb.append(valueOrDash(sector) + ";\t");
        sb.append(valueOrDash(trader) + ";\t");
        sb.append(valueOrDash(mkt) + ";\t");
        sb.append(valueOrDash(side) + ";\t");
        sb.append(valueOrDash(size) + ";\t");
        sb.append(valueOrDash(expiry) + ";\t");
        sb.append(valueOrDash(strike) + ";\t");
        sb.append(valueOrDash(pc) + ";\t");
        sb.append(valueOrDash(price) + ";\t");
        sb.append(valueOrDash(giveup) + ";\t");
        sb.append(valueOrDash(intext) + ";\t");
        sb.append(valueOrDash(contraComp) + ";\t");
        sb.append(valueOrDash(contraTrader) + ";\t");
        sb.append(valueOrDash(account) + ";\t");
        sb.append(valueOrDash(execId) + ";\t");
        sb.append(valueOrDash(notesp));
        
        // Lower-cases the whole line, field values included; for example, "EXT" prints as "ext".
        return sb.toString().toLowerCase();
    }

}
