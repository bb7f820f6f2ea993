// Stand-in for the unavailable Netaphor SNMP library, built on snmp4j.
package com.netaphor.snmp;

// An SNMP v1 trap as received.
public class TrapPDU extends PDU {
  private OID enterprise;
  private Integer32 genericTrapType;
  private Integer32 specificTrapType;

  TrapPDU(org.snmp4j.PDUv1 trap) {
    enterprise = new OID(trap.getEnterprise().getValue());
    genericTrapType = new Integer32(trap.getGenericTrap());
    specificTrapType = new Integer32(trap.getSpecificTrap());
  }

  public OID getEnterprise() { return enterprise; }

  public Integer32 getGenericTrapType() { return genericTrapType; }

  public Integer32 getSpecificTrapType() { return specificTrapType; }
}
