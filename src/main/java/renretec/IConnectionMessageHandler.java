/*
 * Callbacks for connect, disconnect and logon events and for parsed security-definition and
 * underlyings messages from hmds and farm connections.
 */
package renretec;

public interface IConnectionMessageHandler {
	void onSecDef(FixSecDef secDef); 
	
	void onUnderlyings(FixUnderlyings underlyings); 
	
	void onConnectedToHmds();
	void onConnectedToFarm();
	void onDisconnectedFromHmds(int errorCode, FixConnection conn);
	void onDisconnectedFromFarm(FixConnection conn);
	
	void onHmdsLogonReceived();
	void onFarmLogonReceived();
}
