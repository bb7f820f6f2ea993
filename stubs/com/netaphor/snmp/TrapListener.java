// Stand-in for the unavailable Netaphor SNMP library, built on snmp4j.
package com.netaphor.snmp;

public interface TrapListener {
  void onTrap(TrapEvent event);
}
