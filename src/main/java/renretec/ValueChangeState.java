/*
 * Defines three fixed change-direction constants behind a private constructor, so states can be
 * compared by identity. The two helpers classify a new value against an old one.
 */
package renretec;

public class ValueChangeState {

    public static final ValueChangeState NOT_CHANGED = new ValueChangeState("Not changed");
    public static final ValueChangeState UP = new ValueChangeState("Up");
    public static final ValueChangeState DOWN = new ValueChangeState("Down");

    private final String m_description;

    private ValueChangeState(String description) {
        m_description = description;
    }

    public String toString() {
        return m_description;
    }

    /**
     * A new value of MAX_VALUE gives NOT_CHANGED, as does an equal value. Otherwise 7 against 5
     * gives UP and 5 against 7 gives DOWN.
     */
    public static ValueChangeState getChangeState(double val, double oldVal) {
        if (val == Double.MAX_VALUE || val == oldVal)
            return ValueChangeState.NOT_CHANGED;
        else if (val > oldVal)
            return ValueChangeState.UP;
        else
            return ValueChangeState.DOWN;
    }

    /**
     * Follows the same rule for ints, with Integer.MAX_VALUE treated as no change.
     */
    public static ValueChangeState getChangeState(int val, int oldVal) {
        if (val == Integer.MAX_VALUE || val == oldVal)
            return ValueChangeState.NOT_CHANGED;
        else if (val > oldVal)
            return ValueChangeState.UP;
        else
            return ValueChangeState.DOWN;
    }
}
