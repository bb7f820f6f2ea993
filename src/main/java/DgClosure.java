/** <code>Class DgClosure</code> the thread that retrieves the active zoneset
* of an ActiveZonesetDialog.
*/
public class DgClosure extends Thread {

  private final ActiveZonesetDialog dialog;

  public DgClosure(ActiveZonesetDialog dialog, String name) {
    super(name);
    this.dialog = dialog;
  }

  public void run() {
    dialog.fetchActiveZoneset();
  }
}
