package jutils;

/** an object which implements this supports exact comparison of two instances */
public interface IExactComparable {
    /** @return true if the two objects match in every field */
    boolean isExactlySame(IExactComparable other);
}
