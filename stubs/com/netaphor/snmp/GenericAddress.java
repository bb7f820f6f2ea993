// Stand-in for the unavailable Netaphor SNMP library, built on snmp4j.
package com.netaphor.snmp;

import java.net.InetAddress;

import org.snmp4j.smi.UdpAddress;

// A UDP address written "host[:port]" (also "udp:host/port"); the default port is 161.
public class GenericAddress {
  private String host;
  private int port = 161;

  public GenericAddress(String address) {
    host = address.trim();
    if (host.startsWith("udp:")) host = host.substring(4);
    int sep = Math.max(host.lastIndexOf(':'), host.lastIndexOf('/'));
    if (sep >= 0) {
      try { port = Integer.parseInt(host.substring(sep + 1)); }
      catch (NumberFormatException e) { port = -1; }
      host = host.substring(0, sep);
    }
  }

  // Null when the host can't be resolved or the port is bad.
  UdpAddress toS4j() {
    if (port < 0 || port > 65535) return null;
    try { return new UdpAddress(InetAddress.getByName(host), port); }
    catch (Exception e) { return null; }
  }

  public String toString() { return host + ":" + port; }
}
