import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.io.FileInputStream;
import java.util.Date;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

// The main window of one SAN Router: a tool bar, the trees on top and the message log below.
public class MainFrame extends CenteredFrame {
  static Color headerBackground = new Color(102, 102, 153); // pane headers
  static Color headerForeground = Color.white;

  public JButton fabricConfigButton = new JButton("Fabric Configuration");
  SanRouter    router;
  JPanel       treePanel = new JPanel(new BorderLayout());
  MessagePanel messagePanel = new MessagePanel();

  public MainFrame(SanRouter router) {
    this.router = router;
    setTitle(SnmpQueries.appTitle + " - " + router.getAddress());
    setIconImage(SnmpQueries.mcIcon.getImage());
    setDefaultCloseOperation(EXIT_ON_CLOSE);
    JToolBar toolBar = new JToolBar();
    toolBar.setFloatable(false);
    toolBar.add(fabricConfigButton);
    JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, treePanel, messagePanel);
    splitPane.setResizeWeight(1.0);
    getContentPane().add(toolBar, BorderLayout.NORTH);
    getContentPane().add(splitPane, BorderLayout.CENTER);
    setSize(800, 600);
    setLocationRelativeTo(null);
  }

  MessagePanel getMessagePanel() { return messagePanel; }

  // The one message sink: a line of a MessageType severity in the log.
  public void showStatus(String text, int style) { messagePanel.addMessage(text, style); }

  public void showMessage(String text, int style) { showStatus(text, style); }

  // The message log, newest line last, at most 400 lines.
  static class MessagePanel extends JScrollPane {
    DefaultListModel model = new DefaultListModel();
    JList list = new JList(model);

    MessagePanel() {
      list.setCellRenderer(new StatusCellRenderer());
      setViewportView(list);
      setPreferredSize(new Dimension(800, 150));
    }

    void addMessage(String text, int style) {
      final MessageType entry = new MessageType(new Date() + ": " + text, style);
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          if (model.size() >= 400) model.remove(0);
          model.addElement(entry);
          list.ensureIndexIsVisible(model.size() - 1);
        }
      });
    }
  }

  // java MainFrame <router address> [read community] [write community]
  public static void main(String[] args) {
    if (args.length < 1) {
      System.err.println("usage: java MainFrame <router address> [read community] [write community]");
      System.exit(1);
    }
    String readCommunity = args.length > 1 ? args[1] : "public";
    String writeCommunity = args.length > 2 ? args[2] : readCommunity;
    try {
      FileInputStream in = new FileInputStream(SnmpQueries.propertiesFileName);
      SnmpQueries.properties.load(in);
      in.close();
    }
    catch (Exception e) {
      Tools.logDebug("No " + SnmpQueries.propertiesFileName + ": " + e);
    }
    MainFrame frame = new MainFrame(new SanRouter(new SwitchInfo(args[0], readCommunity, writeCommunity)));
    SnmpQueries.mainFrame = frame;
    BaseNode.frame = frame;
    frame.setVisible(true);
  }
}
