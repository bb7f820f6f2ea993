// Stand-in for the unavailable Netaphor SNMP library, built on snmp4j.
package com.netaphor.snmp;

import java.nio.charset.StandardCharsets;

import org.snmp4j.smi.UdpAddress;

public class CommunityTarget {
  private GenericAddress address;
  private int version;             // 0 = SNMP v1
  private String community;        // null until set
  private int retries;
  private long timeout = 100;      // in 10 ms ticks

  public CommunityTarget() { }

  public CommunityTarget(GenericAddress address) { this.address = address; }

  public void setAddress(GenericAddress address) { this.address = address; }

  public GenericAddress getAddress() { return address; }

  public void setVersion(int version) { this.version = version; }

  public void setCommunity(String community) { this.community = community; }

  public String getCommunity() { return community; }

  public void setRetries(int retries) { this.retries = retries; }

  public void setTimeout(long ticks) { timeout = ticks; }

  // The snmp4j target, or null when there is no usable address.
  org.snmp4j.CommunityTarget toS4j() {
    UdpAddress udp = address == null ? null : address.toS4j();
    if (udp == null) return null;
    org.snmp4j.CommunityTarget t = new org.snmp4j.CommunityTarget(udp,
      new org.snmp4j.smi.OctetString(community == null ? new byte[0] : community.getBytes(StandardCharsets.ISO_8859_1)));
    t.setVersion(version); // same numbering as snmp4j: 0 = v1, 1 = v2c
    t.setRetries(retries);
    t.setTimeout(timeout * 10);
    return t;
  }
}
