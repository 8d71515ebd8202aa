/*
 * Handle that undoes listener registrations; NULL is a do-nothing instance.
 */
package trader.common;

public interface IListenerAware {
	public static final IListenerAware NULL = new IListenerAware() {
		public void unregisterListeners() {}
	};
	public void unregisterListeners();
}
