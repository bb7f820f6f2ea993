// Stand-in for the unavailable Netaphor SNMP library, built on snmp4j.
package com.netaphor.snmp;

import java.util.EventObject;

public class TrapEvent extends EventObject {
  private PDU pdu;

  TrapEvent(Object source, PDU pdu) {
    super(source);
    this.pdu = pdu;
  }

  public PDU getPDU() { return pdu; }
}
