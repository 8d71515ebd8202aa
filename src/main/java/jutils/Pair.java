/*
 * An immutable, serializable pair of strings. Its equals and hashCode use S.equals and S.hashCode,
 * so pairs with equal content match as map keys.
 */
package jutils;

import java.io.Serializable;

public class Pair implements Serializable {


  private final String m_key;
  private final String m_value;

  public String key() {
    return m_key;
  }
  public String value() {
    return m_value;
  }

  public Pair(String key, String value) {
    m_key = key;
    m_value = value;
  }

  public String toString() {
    return "Pair: m_key ["+m_key+ "], m_value ["+m_value+"]";
  }

  public boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (!(o instanceof Pair)) {
      return false;
    }
    Pair other = (Pair)o;
    // Both parts must match. S.equals decides how null and empty strings compare.
    if (S.equals(m_key, other.m_key) && S.equals(m_value, other.m_value)) {
      return true;
    }
    return false;
  }

  public int hashCode() {
    // null and "" are equal above and both hash to 0.
    return 31 * S.hashCode(m_key) + S.hashCode(m_value);
  }
}
