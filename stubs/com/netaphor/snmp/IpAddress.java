// Stand-in for the unavailable Netaphor SNMP library, built on snmp4j.
package com.netaphor.snmp;

public class IpAddress extends Variable {
  private byte[] value = new byte[4];

  // Dotted quad only (no name lookup).
  public IpAddress(String address) {
    String[] parts = address.trim().split("\\.");
    if (parts.length != 4) throw new IllegalArgumentException("Not an IP address: " + address);
    for (int i = 0; i < 4; i++) {
      int b = Integer.parseInt(parts[i]);
      if (b < 0 || b > 255) throw new IllegalArgumentException("Not an IP address: " + address);
      value[i] = (byte) b;
    }
  }

  org.snmp4j.smi.Variable toS4j() { return new org.snmp4j.smi.IpAddress(value); }
}
