import java.io.File;
import java.util.Vector;

// One run of the Configuration Archive: the routers, the items chosen and where the zip goes.
// ArchiveWorker carries it out.
public class ArchiveJob {
  SanRouter sanRouter;   // the SAN: its community and its mSAN Configuration window
  Vector    routers;     // addresses (String) of the routers to archive
  File      tempFile;    // ./archive/<timestamp>/temp-archive.zip; the items are made beside it
  File      targetFile;  // the zip the user chose
  byte[]    flags;       // 1 = item chosen: 0 Configuration Backup, 1 R_Port, 2 Local Devices Report,
                         // 3 Router Configuration Report, 4 System Log, 5 All Devices, 6 LUN Mapping,
                         // 7 m-Storage Name Server, 8 Zones

  public ArchiveJob(SanRouter sanRouter, Vector routers, File tempFile, File targetFile, byte[] flags) {
    this.sanRouter = sanRouter;
    this.routers = routers;
    this.tempFile = tempFile;
    this.targetFile = targetFile;
    this.flags = flags;
  }
}
