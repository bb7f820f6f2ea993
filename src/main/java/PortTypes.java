// Port-type codes of the port table column 1.3.6.1.4.1.4369.1.9.13.1.1.2 and the groups of values
// SanRouterConfigReport shows for them. An R_Port is also a Fibre Channel port, an iSCSI port also a TCP port.
class PortTypes {
  static final int FC = 1, R_PORT = 2, GE = 3, GE_L3 = 4, IFCP = 5, IFCP_L3 = 6, ISCSI = 7;
  static final String[] names = { "Unknown", "FC", "FC R_Port", "GE", "GE Layer 3", "iFCP", "iFCP Layer 3", "iSCSI" };

  static String typeName(int type) {
    return (type > 0 && type < names.length) ? names[type] : names[0] + " (" + type + ")";
  }

  static boolean isFibreChannel(int type) { return type == FC || type == R_PORT; }
  static boolean isRPort(int type) { return type == R_PORT; }
  static boolean isEthernet(int type) { return type == GE || type == GE_L3; }
  static boolean isGigabitLayer3(int type) { return type == GE_L3; }
  static boolean isTcp(int type) { return type == IFCP || type == IFCP_L3 || type == ISCSI; }
  static boolean isTcpLayer3(int type) { return type == IFCP_L3; }
  static boolean isIscsi(int type) { return type == ISCSI; }
}
