// Connection and identity record of one switch or SAN Router. The identity values are filled in
// from the router once it has been read.
public class SwitchInfo {
  String  address;
  String  readCommunity;
  String  writeCommunity;

  /**
   * These identity fields are null, and excluded is false, until they are filled in from the
   * router.
   */
  Object  id;
  String  name;
  Object  model;
  Object  version;
  Object  status;
  String  oid;      // sysObjectID
  boolean excluded; // left out of the SAN view

  public SwitchInfo(String address, String readCommunity, String writeCommunity) {
    this.address = address;
    this.readCommunity = readCommunity;
    this.writeCommunity = writeCommunity;
  }

  public String getAddress()   { return address; }
  /**
   * Returns the same value as getAddress.
   */
  public String getIpAddress() { return address; }

  // The one community of every request, reads and sets alike (callers pass the same string twice).
  public String getCommunity() { return writeCommunity; }

  public Object  getId()       { return id; }
  public String  getName()     { return name; }
  public Object  getModel()    { return model; }
  public Object  getVersion()  { return version; }
  public Object  getStatus()   { return status; }
  public String  getOid()      { return oid; }
  public boolean isExcluded()  { return excluded; }
}
