/*
 * Builds the window for one SAN Router and drives its work. The constructor lays out the fabric
 * and zone trees side by side over a switch table, with the message log below, and wires the tool
 * bar button and the Actions menu. A tree selection listener records the last tree used, so menu
 * items act on that tree's selected node. Fabric Configuration and reports run on worker threads;
 * their results come back to the event thread through invokeLater or through showStatus, whose log
 * append is queued there. main reads the address and communities, loads the properties file and
 * clicks the button once.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.util.Date;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

// The main window of one SAN Router: a tool bar, the trees on top and the message log below.
public class MainFrame extends CenteredFrame {
  static Color headerBackground = new Color(102, 102, 153); // pane headers
  static Color headerForeground = Color.white;

  public JButton fabricConfigButton = new JButton("Fabric Configuration");
  SanRouter    router;
  JPanel       treePanel = new JPanel(new BorderLayout());
  MessagePanel messagePanel = new MessagePanel();
  FabricTree   fabricTree;
  ZoneTree     zoneTree;
  SwitchTableModel switchTableModel = new SwitchTableModel();
  Component    focusComponent;    // the tree selected in last
  /**
   * Replaced on each refresh, so it always refers to the latest run.
   */
  DomainTreeCallback refreshed;   // signalled when the last Fabric Configuration refresh has ended
  JMenuItem    propertiesItem = new JMenuItem("Properties");
  JMenuItem    activeZonesetItem = new JMenuItem("Active Zone Set");
  JMenuItem    isnsViewerItem = new JMenuItem("iSNS Viewer");
  JMenuItem    configReportItem = new JMenuItem("Router Configuration Report");
  JMenuItem    devicesReportItem = new JMenuItem("Local Devices Report");
  JMenuItem    archiveItem = new JMenuItem("Configuration Archive");

  public MainFrame(SanRouter router) {
    this.router = router;
    fabricTree = new FabricTree(router);
    zoneTree = new ZoneTree(router);
    setTitle(SnmpQueries.appTitle + " - " + router.getAddress());
    setIconImage(SnmpQueries.mcIcon.getImage());
    // Closing this window ends the whole JVM.
    setDefaultCloseOperation(EXIT_ON_CLOSE);
    JToolBar toolBar = new JToolBar();
    toolBar.setFloatable(false);
    toolBar.add(fabricConfigButton);
    JSplitPane trees = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(fabricTree), new JScrollPane(zoneTree));
    // 0.5 splits any extra width evenly between the two trees.
    trees.setResizeWeight(0.5);
    trees.setPreferredSize(new Dimension(800, 300));
    JTable switchTable = new JTable(switchTableModel);
    for (int i = 0; i < switchTableModel.getColumnCount(); i++)
      switchTable.getColumnModel().getColumn(i).setPreferredWidth(switchTableModel.getColumnWidth(i));
    JScrollPane switchPane = new JScrollPane(switchTable);
    switchPane.setPreferredSize(new Dimension(800, 80));
    treePanel.add(trees, BorderLayout.CENTER);
    treePanel.add(switchPane, BorderLayout.SOUTH);
    TreeSelectionListener selection = new TreeSelectionListener() {
      public void valueChanged(TreeSelectionEvent e) {
        // The source is the tree that fired, so selectedNode then reads that tree.
        focusComponent = (Component) e.getSource();
        refreshActions();
      }
    };
    fabricTree.addTreeSelectionListener(selection);
    zoneTree.addTreeSelectionListener(selection);
    fabricConfigButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) { refresh(); }
    });
    propertiesItem.addActionListener(new ActionListener() {
      // refreshActions enables this item only while a SwitchNode is selected, so selectedNode() is
      // not null here.
      public void actionPerformed(ActionEvent e) { selectedNode().showProperties(); }
    });
    activeZonesetItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        ActiveZonesetDialog dialog = new ActiveZonesetDialog(MainFrame.this, selectedNode());
        // The dialog is shown first and only then asked to load its zone sets.
        dialog.setVisible(true);
        dialog.loadZonesets();
      }
    });
    isnsViewerItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        ISNSViewerFrame viewer = new ISNSViewerFrame(MainFrame.this, "iSNS Viewer for " + MainFrame.this.router.getAddress(), MainFrame.this.router);
        viewer.setVisible(true);
        viewer.refresh();
      }
    });
    configReportItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) { runReport(true); }
    });
    devicesReportItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The OUI table is loaded on the event thread before the report thread starts.
        SnmpQueries.loadOuiHash(MainFrame.this);
        runReport(false);
      }
    });
    archiveItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        new ConfigArchiveDialog(MainFrame.this, "Configuration Archive", MainFrame.this.router,
          MainFrame.this.router.getManagementHosts()).setVisible(true);
      }
    });
    JMenu actionsMenu = new JMenu("Actions");
    actionsMenu.add(propertiesItem);
    actionsMenu.add(activeZonesetItem);
    actionsMenu.add(isnsViewerItem);
    actionsMenu.add(configReportItem);
    actionsMenu.add(devicesReportItem);
    actionsMenu.add(archiveItem);
    JMenuBar menuBar = new JMenuBar();
    menuBar.add(actionsMenu);
    setJMenuBar(menuBar);
    // Nothing is selected yet, so both node actions start disabled.
    refreshActions();
    JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, treePanel, messagePanel);
    // Weight 1.0 gives all extra height to the trees; the log keeps its preferred height.
    splitPane.setResizeWeight(1.0);
    getContentPane().add(toolBar, BorderLayout.NORTH);
    getContentPane().add(splitPane, BorderLayout.CENTER);
    setSize(800, 600);
    setLocationRelativeTo(null);
  }

  MessagePanel getMessagePanel() { return messagePanel; }

  FabricTree getFabricTree() { return fabricTree; }

  ZoneTree getZoneTree() { return zoneTree; }

  // Fabric Configuration: reads the fabric tree and the switch list, then refreshes the zones, on a worker thread.
  void refresh() {
    // Disables the button so a second refresh cannot be started from it while this one runs.
    updateMenus(false);
    // A fresh callback each run, handed to ZoneRefresher, which may signal it.
    final DomainTreeCallback callback = refreshed = new DomainTreeCallback();
    new Thread("Fabric Configuration") {
      public void run() {
        // Blocks this worker until the tree is shown, since load waits in invokeAndWait.
        fabricTree.load();
        // Posted only after load returns, so the router's switch list has been rebuilt.
        SwingUtilities.invokeLater(new Runnable() {
          public void run() { switchTableModel.setSwitches(router); }
        });
        // Runs on this worker thread, not a new one, so the next step waits for it.
        new ZoneRefresher(router, callback, true).run();
        // Posted only after the zone refresh returns, so it expands the rows that refresh
        // produced.
        SwingUtilities.invokeLater(new Runnable() {
          public void run() { zoneTree.expandAll(); }
        });
      }
    }.start();
  }

  // The Router Configuration Report or the Local Devices Report of this router, on a worker thread.
  void runReport(final boolean configReport) {
    final SwitchInfo sw = router.getRouter();
    final ProgressDialog progress = new ProgressDialog(this);
    // Shown before the thread starts; the worker disposes it when the report ends.
    progress.setVisible(true);
    new Thread("Report") {
      public void run() {
        boolean ok = configReport
          ? new SanRouterConfigReport(sw.getAddress(), sw.getCommunity(), true, progress).generateReport(null)
          : LocalDevicesReport.generate(sw, progress, null);
        progress.dispose();
        // addMessage queues the append on the event thread, so this worker can report directly.
        showStatus((configReport ? "Router Configuration Report" : "Local Devices Report") + " of " + sw.getAddress()
          + (ok ? " written" : " failed"), ok ? MessageType.SUCCESS : MessageType.ERROR);
      }
    }.start();
  }

  BaseNode selectedNode() {
    // Before any selection the fabric tree is used; with nothing selected the result is null.
    JTree tree = focusComponent instanceof JTree ? (JTree) focusComponent : fabricTree;
    return (BaseNode) tree.getLastSelectedPathComponent();
  }

  // Properties of a switch, Active Zone Set of an R_Port.
  void refreshActions() {
    // A null selection fails both instanceof tests, disabling both items.
    propertiesItem.setEnabled(selectedNode() instanceof SwitchNode);
    activeZonesetItem.setEnabled(selectedNode() instanceof PortEntry);
  }

  void updateMenus(boolean enabled) { fabricConfigButton.setEnabled(enabled); }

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
      // Each line is prefixed with Date.toString() of the time it was logged.
      final MessageType entry = new MessageType(new Date() + ": " + text, style);
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          // With 400 lines present the oldest is dropped before the append, so the log never
          // exceeds 400.
          if (model.size() >= 400) model.remove(0);
          model.addElement(entry);
          // Scrolls so the newest line is visible.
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
    // The read community defaults to "public", and the write community to the read one.
    String readCommunity = args.length > 1 ? args[1] : "public";
    String writeCommunity = args.length > 2 ? args[2] : readCommunity;
    // try-with-resources closes the stream; a missing or unreadable file is only logged and
    // startup continues.
    try (FileInputStream in = new FileInputStream(SnmpQueries.propertiesFileName)) {
      SnmpQueries.properties.load(in);
    }
    catch (Exception e) {
      Tools.logDebug("No " + SnmpQueries.propertiesFileName + ": " + e);
    }
    MainFrame frame = new MainFrame(new SanRouter(new SwitchInfo(args[0], readCommunity, writeCommunity)));
    // Set before the click, so code that reaches the frame through SnmpQueries during the first
    // refresh finds it.
    SnmpQueries.mainFrame = frame;
    frame.setVisible(true);
    // Runs refresh as if the button were pressed, so the fabric is loaded at startup.
    frame.fabricConfigButton.doClick();
  }
}
