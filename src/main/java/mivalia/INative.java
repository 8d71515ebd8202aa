/*
 * Declares a single String key accessor for implementing types.
 */
package mivalia;

public interface INative {
	String getKey();
}
