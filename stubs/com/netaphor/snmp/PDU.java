// Stand-in for the unavailable Netaphor SNMP library, built on snmp4j.
package com.netaphor.snmp;

import java.util.ArrayList;
import java.util.Arrays;

import org.snmp4j.smi.Address;
import org.snmp4j.smi.UdpAddress;

public class PDU {
  private ArrayList bindings = new ArrayList();
  private Integer32 errorStatus = new Integer32(0);
  private Integer32 errorIndex = new Integer32(0);
  private GenericAddress peerAddress;

  public PDU() { }

  public PDU(VariableBinding[] varBindings) { setVariableBindingList(varBindings); }

  public void append(VariableBinding varBinding) { bindings.add(varBinding); }

  public void setVariableBindingList(VariableBinding[] varBindings) {
    bindings = new ArrayList(Arrays.asList(varBindings));
  }

  public VariableBinding getVariableBinding(int i) { return (VariableBinding) bindings.get(i); }

  public VariableBinding[] getVariableBindingList() {
    return (VariableBinding[]) bindings.toArray(new VariableBinding[bindings.size()]);
  }

  public int length() { return bindings.size(); }

  public Integer32 getErrorStatus() { return errorStatus; }

  public Integer32 getErrorIndex() { return errorIndex; }

  public String toStringErrorStatus() { return org.snmp4j.PDU.toErrorStatusText(errorStatus.getValue()); }

  public GenericAddress getPeerAddress() { return peerAddress; }

  // The snmp4j request of the given type, or null when an OID is not valid.
  org.snmp4j.PDU toS4j(int type) {
    org.snmp4j.PDU pdu = new org.snmp4j.PDU();
    pdu.setType(type);
    for (int i = 0; i < bindings.size(); i++) {
      VariableBinding vb = getVariableBinding(i);
      if (vb.getOid() == null || !vb.getOid().isValid()) return null;
      Variable v = vb.getVariable();
      pdu.add(new org.snmp4j.smi.VariableBinding((org.snmp4j.smi.OID) vb.getOid().toS4j(),
        v == null ? new org.snmp4j.smi.Null() : v.toS4j()));
    }
    return pdu;
  }

  // A response or trap received from peer, with new bindings.
  static PDU fromS4j(org.snmp4j.PDU pdu, Address peer) {
    PDU p = pdu.getType() == org.snmp4j.PDU.V1TRAP ? new TrapPDU((org.snmp4j.PDUv1) pdu) : new PDU();
    p.errorStatus = new Integer32(pdu.getErrorStatus());
    p.errorIndex = new Integer32(pdu.getErrorIndex());
    for (int i = 0; i < pdu.size(); i++) {
      org.snmp4j.smi.VariableBinding vb = pdu.get(i);
      p.append(new VariableBinding(new OID(vb.getOid().getValue()), Variable.fromS4j(vb.getVariable())));
    }
    if (peer instanceof UdpAddress)
      p.peerAddress = new GenericAddress(((UdpAddress) peer).getInetAddress().getHostAddress() + ":" + ((UdpAddress) peer).getPort());
    return p;
  }
}
