import javax.swing.JPopupMenu;

// Popup menu of the trap viewer and the iSNS viewer.
public class TrapPopupMenu extends JPopupMenu {
}
