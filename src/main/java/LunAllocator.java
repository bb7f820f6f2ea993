import java.util.ArrayList;

// SCSI ID/LUN table of a local device: the pairs under which it reaches remote devices over iFCP.
public class LunAllocator {
  static final int maxScsiIds = 16;
  static final int maxLuns    = 8;

  private ArrayList reserved = new ArrayList(); // int[] {scsiId, lun}

  // Position of the device's pair in this table, -1 when the device is not mapped here.
  public int indexOf(DeviceEntry device) {
    for (int i = 0; i < reserved.size(); i++) {
      int[] pair = (int[]) reserved.get(i);
      if (pair[0] == device.getScsiId() && pair[1] == device.getLun()) return i;
    }
    return -1;
  }

  // The first free pair, a new SCSI ID before a new LUN; {-1, -1} when the table is full.
  public int[] nextFreeId() {
    for (int lun = 0; lun < maxLuns; lun++)
      for (int scsiId = 0; scsiId < maxScsiIds; scsiId++) {
        int[] pair = new int[] { scsiId, lun };
        if (!isReserved(pair)) return pair;
      }
    return new int[] { -1, -1 };
  }

  public void reserve(int[] pair) {
    if (!isReserved(pair)) reserved.add(new int[] { pair[0], pair[1] });
  }

  private boolean isReserved(int[] pair) {
    for (int i = 0; i < reserved.size(); i++) {
      int[] used = (int[]) reserved.get(i);
      if (used[0] == pair[0] && used[1] == pair[1]) return true;
    }
    return false;
  }
}
