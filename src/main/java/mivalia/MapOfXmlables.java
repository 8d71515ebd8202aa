/*
 * Declares a map setting's key class and the value classes it allows.
 */
package mivalia;

public interface MapOfXmlables  extends ISetting {
	Class getKeyType();
	Class[] getValTypes();
}
