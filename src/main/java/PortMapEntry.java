// A port of the router's port map (SanRouter.ports, key = SwitchNode.portKey): the router port a switch is
// reached through.
public class PortMapEntry {
  /**
   * Stays -1 until a port number is set.
   */
  int portNumber = -1;

  // The port number is kept in memory only: log the change.
  void apply() { Tools.logDebug("Port number set to " + portNumber); }
}
