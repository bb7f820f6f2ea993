// A device port of the fabric: a child of its switch in the fabric tree, or a copy in a zone.
// Local devices hold the SCSI ID/LUN table of their iFCP mappings; remote devices have none and
// get a SCSI ID/LUN pair from the local devices they share a zone with.
public class DeviceEntry extends BaseNode {
  protected LunAllocator lunTable; // null for a remote device
  protected int     scsiId = -1;
  protected int     lun = -1;
  protected boolean switchMember;  // zoned through its switch

  public DeviceEntry(SanRouter router, String name, LunAllocator lunTable) {
    super(router, name);
    this.lunTable = lunTable;
  }

  public LunAllocator getLunTable() { return lunTable; }

  public int  getScsiId()                     { return scsiId; }
  public int  getLun()                        { return lun; }
  public void setScsiId(int scsiId)           { this.scsiId = scsiId; }
  public void setLun(int lun)                 { this.lun = lun; }
  public void setSwitchMember(boolean member) { switchMember = member; }

  // A copy shares the table: a local device hands out each pair once.
  public BaseNode copy() {
    DeviceEntry copy = new DeviceEntry(router, (String) getUserObject(), lunTable);
    attach(copy);
    return copy;
  }

  // Key order: ports of one node may share a label.
  public int compareTo(Object o) { return getKey().compareTo(((BaseNode) o).getKey()); }

  public String toString() {
    return scsiId < 0 ? super.toString() : super.toString() + "  [SCSI ID " + scsiId + ", LUN " + lun + "]";
  }
}
