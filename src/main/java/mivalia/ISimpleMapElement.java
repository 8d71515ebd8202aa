package mivalia;

/**
 * Declares one method that returns an element's key as any Object.
 */
public interface ISimpleMapElement {
	Object getKey();
}
