// Names of the R_Port status codes (column 1.3.6.1.4.1.4369.1.9.13.3.1.5); code n is statusNames[n - 1].
class EportStatusTable {
  static final String[] statusNames = {
    "Online",
    "Offline",
    "Initializing",
    "Segmented",
    "Isolated",
    "Fabric merge failed",
    "Link down"
  };
}
