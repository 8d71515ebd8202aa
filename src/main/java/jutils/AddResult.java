/*
 * Three distinct singleton markers describe the outcome of an add, and the private constructor
 * means callers compare them by identity.
 */
package jutils;

/** result of an add operation */
public class AddResult {
    public final static AddResult INSERT = new AddResult();
    public final static AddResult UPDATE = new AddResult();
    public final static AddResult NO_CHANGE = new AddResult();
    
    private AddResult() {}
}
