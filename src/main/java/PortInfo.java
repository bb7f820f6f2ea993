// The values SanRouterConfigReport reads for one router port (port table 1.3.6.1.4.1.4369.1.9.13.1),
// with the R_Port, TCP and layer-3 parts filled from their own tables.
class PortInfo {
  int number;
  String name;
  int type;                 // port-type code, see PortTypes
  int operState;            // 1 up, 2/3 no signal, 4 other
  String adminStatus;       // "enable" / "disable"
  int speed;                // Kbps
  String autoNegotiation;
  String laaEnable;         // link aggregation state
  String macAddress;        // colon hex
  String wwn = "";          // colon hex, FC ports only
  RPort rPort = new RPort();
  Tcp tcp = new Tcp();
  Layer3 layer3 = new Layer3();

  // R_Port table 1.3.6.1.4.1.4369.1.9.13.3.1; domain ids are decimal text.
  static class RPort {
    String role = "N/A";
    String preferredDomainId = "0";
    String currentDomainId = "0";
    String status = "N/A";
    String principalPortName = "";
    String zonesetPolicy = "";
    String connectionMode = "N/A";
    String portZoning = "";
    String fcSanId = "";
  }

  // TCP port table 1.3.6.1.4.1.4369.1.9.13.4.1 (iFCP and iSCSI ports).
  static class Tcp {
    // tcpOptions bits (column .12)
    static final int MTU_DISCOVERY = 1, OPTIMIZE_WAN = 2, SACK = 4, REORDER_RESISTANCE = 32, CWND_REDUCTION = 64;
    static final String[] compressionLevels = { "Off", "Low", "Medium", "High" };     // tcpOptions bits 3-4
    static final String[] compressionMethods = { "None", "Hardware", "Software" };   // column .19
    // iscsiOptions bits (column .14): bit 0 advanced options, bit 1 iSNS, bits 2-3 authentication
    static final String[] authentications = { "None", "CHAP", "RADIUS" };

    String address = "";
    String mask = "";
    String gateway = "";
    String internalSanAddress = "";
    int autoReset;
    int mtuSize;
    int tcpOptions;
    int compressionMethod;
    int reorderThreshold = -1;   // -1 = not available
    String mtuDiscoveryMode = "N/A";
    String optimizeWanThroughput = "N/A";
    String sack = "N/A";
    String compressionLevel = "N/A";
    String compressionMethodName = "N/A";
    String reorderResistance = "N/A";
    String cwndReduction = "N/A";
    int iscsiOptions;
    int firstBurstLength;
    int maxBurstLength;
    int maxRcvLength;
    String iscsiAdvancedOptions = "N/A";
    String isnsMode = "N/A";
    String isnsServerAddress = "";

    void decodeTcpOptions() {
      mtuDiscoveryMode = ((tcpOptions & MTU_DISCOVERY) != 0) ? "Auto" : "Manual";
      optimizeWanThroughput = onOff(tcpOptions & OPTIMIZE_WAN);
      sack = onOff(tcpOptions & SACK);
      compressionLevel = compressionLevels[(tcpOptions >> 3) & 3];
      compressionMethodName = (compressionMethod >= 0 && compressionMethod < compressionMethods.length)
        ? compressionMethods[compressionMethod] : "Unknown: " + compressionMethod;
      reorderResistance = onOff(tcpOptions & REORDER_RESISTANCE);
      cwndReduction = onOff(tcpOptions & CWND_REDUCTION);
    }

    void decodeIscsiOptions() {
      iscsiAdvancedOptions = ((iscsiOptions & 1) != 0) ? "Enabled" : "Disabled";
      isnsMode = ((iscsiOptions & 2) != 0) ? "Enabled" : "Disabled";
    }

    String iscsiAuthentication() {
      int a = (iscsiOptions >> 2) & 3;
      return (a < authentications.length) ? authentications[a] : "Unknown: " + a;
    }

    private static String onOff(int bit) { return (bit != 0) ? "On" : "Off"; }
  }

  // Layer-3 port table 1.3.6.1.4.1.4369.5.1.1.1 (index = port number + 100).
  static class Layer3 {
    String address = "";
    String mask = "";
    String unicastProtocol = "N/A";
    String multicastProtocol = "N/A";
  }
}
