/*
 * Callbacks told when a watched container gains or loses an ancestor.
 */
package trader.common;

public interface IParentSupervisor {
	void parentAdded();

	void parentRemoved();
}
