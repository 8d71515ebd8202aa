/*
 * Holds one underlying's symbol, its count of penny contracts and the direction of the last count
 * change, which the count column uses for its text color. Equality, hashing and natural order use
 * the symbol alone, so two objects with the same symbol match whatever their counts.
 */
package renretec;

public class UnderlyingNoOfContracts implements Comparable {

    private final String m_symbol;
    private int m_numOfPennyContracts;
    /**
     * Stays null until the count is first set through the setter, because the constructor leaves
     * it unset.
     */
    private ValueChangeState m_changeState;

    public String symbol() {
        return m_symbol;
    }

    public int numOfPennyContracts() {
        return m_numOfPennyContracts;
    }

    public ValueChangeState changeState() {
        return m_changeState;
    }

    /**
     * Compares the new count with the old one: 5 to 8 gives UP and 8 to 5 gives DOWN. An old count
     * of 0 is treated as no change, so a row's first nonzero value shows NOT_CHANGED.
     */
    public void numOfPennyContracts(int newValue) {
        if (m_numOfPennyContracts == 0 || newValue == m_numOfPennyContracts) {
            m_changeState = ValueChangeState.NOT_CHANGED;
        } else if (newValue > m_numOfPennyContracts) {
            m_changeState = ValueChangeState.UP;
        } else {
            m_changeState = ValueChangeState.DOWN;
        }
        m_numOfPennyContracts = newValue;
    }

    public UnderlyingNoOfContracts(String underlying, int numberOfPennyContracts) {
        m_symbol = underlying;
        m_numOfPennyContracts = numberOfPennyContracts;
    }

    public int hashCode() {
        return m_symbol.hashCode();
    }

    public boolean equals(Object obj) {
        if (obj != null && obj.getClass() == getClass()) {
            UnderlyingNoOfContracts other = (UnderlyingNoOfContracts)obj;
            return m_symbol.equals(other.m_symbol);
        }
        return false;
    }

    public int compareTo(Object obj) {
        UnderlyingNoOfContracts other = (UnderlyingNoOfContracts)obj;
        return this.symbol().compareTo(other.symbol());
    }
}
