/*
 * Accepts underlying symbols one by one and gives their position.
 */
package renretec;

public interface IUnderlyingAcceptor {
	
	void addAnUnderlying(String under);
	
	int findUnderlyingIndex(String under);
	
}
