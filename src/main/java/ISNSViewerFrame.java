/*
 * Builds and runs a Swing window that shows three linked trees over a scrolling message log:
 * discovery domain sets, discovery domains and discovered iSCSI nodes, all loaded from one
 * SanRouter session. Construction lays out the widgets and routes every button, menu item, mouse
 * release and focus change through a few shared handler objects into the frame's on... methods.
 * configureTrees then places the trees and attaches one selection listener. Mouse and focus events
 * set activeTree, and every selection change calls updateButtonStates, which works out toolbar
 * state from the three current selections. Add, remove and properties actions read those
 * selections and call into the tree and node classes, while logMessage lets any thread prepend
 * timestamped entries to the log on the event dispatch thread.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * The widget fields are package-visible so the static handler classes below can compare an event
 * source against them through their owner reference.
 */
public class ISNSViewerFrame extends JFrame {

    /**
     * Set by the first addNotify once the frame has grown by its insets and menu bar, so a later
     * addNotify after dispose and show leaves the size alone.
     */
    boolean sizeAdjusted = false;

    JPanel mainPanel = new JPanel();
    /**
     * initComponents turns this vertical: topSplit goes above and the message log below.
     */
    JSplitPane outerSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
    /**
     * The left pane holds the domain-set tree and the right pane holds rightPanel, which in turn
     * holds domainsSplit.
     */
    JSplitPane topSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
    JPanel domainSetsPanel = new JPanel();
    GradientPanel domainSetsHeader = new GradientPanel();
    JLabel domainSetsLabel = new JLabel();
    JScrollPane domainSetsScroll = new JScrollPane();
    JPanel rightPanel = new JPanel();
    /**
     * initComponents turns this vertical: the domains panel goes on top and the discovered nodes
     * panel beneath.
     */
    JSplitPane domainsSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
    JPanel domainsPanel = new JPanel();
    GradientPanel domainsHeader = new GradientPanel();
    JLabel domainsLabel = new JLabel();
    JScrollPane domainsScroll = new JScrollPane();
    JPanel nodesPanel = new JPanel();
    GradientPanel nodesHeader = new GradientPanel();
    JLabel nodesLabel = new JLabel();
    JScrollPane nodesScroll = new JScrollPane();
    JScrollPane messageScroll = new JScrollPane();
    /**
     * Holds MessageType entries with the newest at index 0. The constructor installs a
     * DefaultListModel, and appendLogEntry, onCopyAction and onClearAction each cast the model
     * back to that type.
     */
    JList messageList = new JList();
    /**
     * Right-click menu for the log, holding the Copy to Clipboard and Clear items.
     */
    TrapPopupMenu listPopupMenu = new TrapPopupMenu();
    JMenuItem copyMenuItem = new JMenuItem();
    JMenuItem clearMenuItem = new JMenuItem();
    JToolBar toolBar = new JToolBar();
    JButton newDomainSetButton = new JButton();
    JButton newDomainButton = new JButton();
    JButton addButton = new JButton();
    JButton removeButton = new JButton();
    JButton propertiesButton = new JButton();
    JButton refreshButton = new JButton();
    JButton saveToFlashButton = new JButton();
    JMenuBar menuBar = new JMenuBar();
    JMenu fileMenu = new JMenu();
    JMenu actionsMenu = new JMenu();
    JMenuItem newDomainMenuItem = new JMenuItem();
    JMenuItem newDomainSetMenuItem = new JMenuItem();
    JMenu viewMenu = new JMenu();
    JMenuItem htmlReportMenuItem = new JMenuItem();
    JMenuItem fabricConfigMenuItem = new JMenuItem();
    /**
     * selectedBorder outlines the panel of the active tree and unselectedBorder goes on the other
     * two; both are created in initComponents.
     */
    private Border selectedBorder;
    private Border defaultBorder;
    private Border unselectedBorder;
    /**
     * Popup for the nodes tree. showDeviceMenu sets its items' text and enabled state just before
     * each show.
     */
    TrapPopupMenu devicePopupMenu = new TrapPopupMenu();
    JMenuItem addNodeMenuItem = new JMenuItem();
    JMenuItem nodePropertiesMenuItem = new JMenuItem();

    /**
     * Popup for the domains tree. showDomainsMenu decides which of its items apply to the clicked
     * node.
     */
    TrapPopupMenu domainPopupMenu = new TrapPopupMenu();
    JMenuItem addDomainMenuItem = new JMenuItem();
    JMenuItem removeNodeMenuItem = new JMenuItem();
    JMenuItem deleteDomainMenuItem = new JMenuItem();
    JMenuItem domainPropertiesMenuItem = new JMenuItem();
    JMenu domainTreeMenu = new JMenu();
    JMenuItem expandDomainTreeMenuItem = new JMenuItem();
    JMenuItem collapseDomainTreeMenuItem = new JMenuItem();

    /**
     * Popup for the domain-set tree. showDomainSetMenu enables its items according to the clicked
     * node's type.
     */
    TrapPopupMenu domainSetPopupMenu = new TrapPopupMenu();
    JMenuItem removeDomainMenuItem = new JMenuItem();
    JMenuItem deleteDomainSetMenuItem = new JMenuItem();
    JMenuItem domainSetPropertiesMenuItem = new JMenuItem();
    JMenu domainSetTreeMenu = new JMenu();
    JMenuItem expandDomainSetTreeMenuItem = new JMenuItem();
    JMenuItem collapseDomainSetTreeMenuItem = new JMenuItem();

    private BorderLayout frameLayout = new BorderLayout();
    private BorderLayout mainPanelLayout = new BorderLayout();
    private BorderLayout domainSetsLayout = new BorderLayout();
    private BorderLayout domainSetsHeaderLayout = new BorderLayout();
    private BorderLayout rightPanelLayout = new BorderLayout();
    private BorderLayout domainsPanelLayout = new BorderLayout();
    private BorderLayout domainsHeaderLayout = new BorderLayout();
    private BorderLayout nodesPanelLayout = new BorderLayout();
    private BorderLayout nodesHeaderLayout = new BorderLayout();
    /**
     * Icons load at field initialisation from paths relative to this class. Because getResource
     * returns null for a missing file and ImageIcon then fails on it, a missing image stops the
     * frame from being constructed. Suffix 0 is the normal image, 1 the rollover and 2 the
     * disabled one.
     */
    ImageIcon addIcon =
            new ImageIcon(getClass().getResource("images/add0.gif"));
    ImageIcon removeIcon =
            new ImageIcon(getClass().getResource("images/remove0.gif"));
    ImageIcon propertiesIcon =
            new ImageIcon(getClass().getResource("images/prop0.gif"));
    ImageIcon saveIcon =
            new ImageIcon(getClass().getResource("images/save0.gif"));
    ImageIcon addRolloverIcon =
            new ImageIcon(getClass().getResource("images/add1.gif"));
    ImageIcon removeRolloverIcon =
            new ImageIcon(getClass().getResource("images/remove1.gif"));
    ImageIcon propertiesRolloverIcon =
            new ImageIcon(getClass().getResource("images/prop1.gif"));
    ImageIcon saveRolloverIcon =
            new ImageIcon(getClass().getResource("images/save1.gif"));
    ImageIcon newIcon =
            new ImageIcon(getClass().getResource("images/new0.gif"));
    ImageIcon newRolloverIcon =
            new ImageIcon(getClass().getResource("images/new1.gif"));
    ImageIcon searchIcon =
            new ImageIcon(getClass().getResource("images/search0.gif"));
    ImageIcon searchRolloverIcon =
            new ImageIcon(getClass().getResource("images/search1.gif"));
    ImageIcon newDisabledIcon =
            new ImageIcon(getClass().getResource("images/new2.gif"));
    ImageIcon addDisabledIcon =
            new ImageIcon(getClass().getResource("images/add2.gif"));
    ImageIcon removeDisabledIcon =
            new ImageIcon(getClass().getResource("images/remove2.gif"));
    ImageIcon propertiesDisabledIcon =
            new ImageIcon(getClass().getResource("images/prop2.gif"));
    ImageIcon refreshIcon =
            new ImageIcon(getClass().getResource("images/refresh0.gif"));
    ImageIcon refreshRolloverIcon =
            new ImageIcon(getClass().getResource("images/refresh1.gif"));
    ImageIcon undoIcon =
            new ImageIcon(getClass().getResource("images/undo0.gif"));
    ImageIcon undoRolloverIcon =
            new ImageIcon(getClass().getResource("images/undo1.gif"));
    ImageIcon saveDisabledIcon =
            new ImageIcon(getClass().getResource("images/save2.gif"));
    ImageIcon undoDisabledIcon =
            new ImageIcon(getClass().getResource("images/undo2.gif"));
    ImageIcon moveIcon =
            new ImageIcon(getClass().getResource("images/move0.gif"));
    ImageIcon moveRolloverIcon =
            new ImageIcon(getClass().getResource("images/move1.gif"));
    ImageIcon moveDisabledIcon =
            new ImageIcon(getClass().getResource("images/move2.gif"));

    /**
     * All three trees are built against the same session. domainManager holds the DomainTree.
     */
    DomainSetTree domainSetTree;
    DomainTree domainManager;
    DeviceTree deviceTree;
    SanRouter session;
    /**
     * Points at whichever tree was last picked by focus, mouse or popup, and stays null until
     * then. showProperties, removeSelected and updateButtonStates all read it to decide what to
     * act on.
     */
    ConfigTree activeTree;
    JList logList = new JList();
    boolean ready = false;
    Border spareBorder;
    JMenuItem closeMenuItem = new JMenuItem();
    JMenuItem removeMenuItem = new JMenuItem();
    JMenuItem collapseMenuItem = new JMenuItem();
    JMenuItem collapseAllMenuItem = new JMenuItem();
    JMenuItem expandAllMenuItem = new JMenuItem();
    JMenuItem expandMenuItem = new JMenuItem();
    JMenu treeMenu = new JMenu();
    JMenuItem propertiesMenuItem = new JMenuItem();

    /**
     * Registers this frame with the session, builds the three trees against it, lays out the
     * widgets, then assigns icons and wires the listeners. It doesn't call configureTrees, so on
     * its own the trees are neither placed in their scroll panes nor given selection listeners.
     * Both other constructors call configureTrees after this one returns.
     */
    public ISNSViewerFrame(Frame parentFrame, SanRouter session) {
        setIconImage(SnmpQueries.mcIcon.getImage());
        session.setViewerFrame(this);
        this.session = session;
        domainSetTree = new DomainSetTree(session);
        domainManager = new DomainTree(session);
        deviceTree = new DeviceTree(session);
        DefaultListModel model = new DefaultListModel();
        messageList.setModel(model);
        // If building the widgets fails, the exception is only printed and construction continues
        // with whatever was already set up.
        try {
            initComponents();
        } catch(Exception e) {
            e.printStackTrace();
        }
        // Each button gets the 0, 1 and 2 variants of one icon family as its normal, rollover and
        // disabled image. refreshButton gets no disabled image.
        newDomainSetButton.setIcon(newIcon);
        newDomainSetButton.setRolloverIcon(newRolloverIcon);
        newDomainSetButton.setDisabledIcon(newDisabledIcon);

        newDomainButton.setIcon(newIcon);
        newDomainButton.setRolloverIcon(newRolloverIcon);
        newDomainButton.setDisabledIcon(newDisabledIcon);

        addButton.setIcon(addIcon);
        addButton.setRolloverIcon(addRolloverIcon);
        addButton.setDisabledIcon(addDisabledIcon);
        refreshButton.setIcon(refreshIcon);
        refreshButton.setRolloverIcon(refreshRolloverIcon);
        removeButton.setIcon(removeIcon);
        removeButton.setRolloverIcon(removeRolloverIcon);
        removeButton.setDisabledIcon(removeDisabledIcon);

        propertiesButton.setIcon(propertiesIcon);
        propertiesButton.setRolloverIcon(propertiesRolloverIcon);
        propertiesButton.setDisabledIcon(propertiesDisabledIcon);
        saveToFlashButton.setIcon(saveIcon);
        saveToFlashButton.setRolloverIcon(saveRolloverIcon);
        saveToFlashButton.setDisabledIcon(saveDisabledIcon);

        // initComponents sets DO_NOTHING_ON_CLOSE, so this handler is the only route from the
        // window's close box to exitApplication.
        addWindowListener(new WindowCloseHandler(this));

        // One ActionHandler instance serves all these buttons and menu items and tells them apart
        // by event source. closeMenuItem, removeMenuItem and propertiesMenuItem get their own
        // adapters in initComponents instead.
        ActionHandler actionHandler = new ActionHandler();
        propertiesButton.addActionListener(actionHandler);
        newDomainSetButton.addActionListener(actionHandler);
        newDomainButton.addActionListener(actionHandler);
        addButton.addActionListener(actionHandler);
        // MouseHandler reacts only to mouse releases. A release on a header label activates that
        // tree; a release on a tree or on the log may open a popup.
        MouseHandler mouseHandler = new MouseHandler(this);
        domainSetsLabel.addMouseListener(mouseHandler);
        // FocusHandler is also added to domainSetsHeader, domainsPanel and nodesPanel, but it acts
        // only when the source is one of the three trees, so focus on those panels changes
        // nothing.
        FocusHandler focusHandler = new FocusHandler(this);
        domainSetsHeader.addFocusListener(focusHandler);
        domainsPanel.addFocusListener(focusHandler);
        nodesPanel.addFocusListener(focusHandler);
        domainsLabel.addMouseListener(mouseHandler);
        nodesLabel.addMouseListener(mouseHandler);
        removeButton.addActionListener(actionHandler);
        refreshButton.addActionListener(actionHandler);
        saveToFlashButton.addActionListener(actionHandler);
        addNodeMenuItem.addActionListener(actionHandler);
        nodePropertiesMenuItem.addActionListener(actionHandler);
        addDomainMenuItem.addActionListener(actionHandler);
        removeNodeMenuItem.addActionListener(actionHandler);
        domainPropertiesMenuItem.addActionListener(actionHandler);
        removeDomainMenuItem.addActionListener(actionHandler);
        deleteDomainSetMenuItem.addActionListener(actionHandler);
        deleteDomainMenuItem.addActionListener(actionHandler);
        newDomainMenuItem.addActionListener(actionHandler);
        newDomainSetMenuItem.addActionListener(actionHandler);
        fabricConfigMenuItem.addActionListener(actionHandler);

        // AncestorHandler passes on only saveToFlashButton's ancestorAdded events, to
        // onAncestorEvent.
        AncestorHandler ancestorHandler = new AncestorHandler();
        saveToFlashButton.addAncestorListener(ancestorHandler);
        domainSetPropertiesMenuItem.addActionListener(actionHandler);
        expandDomainSetTreeMenuItem.addActionListener(actionHandler);
        collapseDomainSetTreeMenuItem.addActionListener(actionHandler);
        expandDomainTreeMenuItem.addActionListener(actionHandler);
        collapseDomainTreeMenuItem.addActionListener(actionHandler);
        messageList.addMouseListener(mouseHandler);
        copyMenuItem.addActionListener(actionHandler);
        clearMenuItem.addActionListener(actionHandler);
        htmlReportMenuItem.addActionListener(actionHandler);
        domainSetTree.addFocusListener(focusHandler);
        domainManager.addFocusListener(focusHandler);
        deviceTree.addFocusListener(focusHandler);
        domainSetTree.addMouseListener(mouseHandler);
        domainManager.addMouseListener(mouseHandler);
        deviceTree.addMouseListener(mouseHandler);
    }

    /**
     * Standalone form. The title reads the primary server's address, so session.getPrimaryServer()
     * must be non-null here. The trees are placed afterwards.
     */
    public ISNSViewerFrame(SanRouter session) {
        this(null, session);
        setTitle("iSNS Viewer for " + session.getPrimaryServer().getAddress());
        configureTrees();
    }

    /**
     * Embedded form. The frame is centred on parentFrame before configureTrees sizes the split
     * panes.
     */
    public ISNSViewerFrame(Frame parentFrame, String title, SanRouter session) {
        this(parentFrame, session);
        setTitle(title);
        Tools.centerOn(this, parentFrame);
        configureTrees();
    }

    /**
     * Builds every widget, menu and popup without touching the three trees, which configureTrees
     * adds later. The toolbar goes at NORTH and mainPanel at CENTER. Inside mainPanel, outerSplit
     * has topSplit on top and the log below; topSplit has the domain sets on the left and
     * rightPanel on the right, and rightPanel holds domainsSplit with domains above nodes.
     */
    private void initComponents() throws Exception {
        // The active tree's panel gets a 2-pixel blue line; the other panels get an etched border.
        selectedBorder =
                BorderFactory.createLineBorder(java.awt.Color.blue, 2);
        unselectedBorder =
                BorderFactory.createEtchedBorder(java.awt.Color.white,
                        new java.awt.Color(148, 145, 140));
        setJMenuBar(menuBar);
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        getContentPane().setLayout(frameLayout);
        // 800 x 550 is the content size. addNotify later adds the window insets and menu bar
        // height to it.
        setSize(800, 550);
        setVisible(false);
        mainPanel.setLayout(mainPanelLayout);
        // Font style 0 is Font.PLAIN, so every item here is plain 12-point Dialog.
        copyMenuItem.setFont(new java.awt.Font("Dialog", 0, 12));
        clearMenuItem.setFont(new java.awt.Font("Dialog", 0, 12));
        addDomainMenuItem.setFont(new java.awt.Font("Dialog", 0, 12));
        removeNodeMenuItem.setFont(new java.awt.Font("Dialog", 0, 12));
        deleteDomainMenuItem.setFont(new java.awt.Font("Dialog", 0, 12));
        domainPropertiesMenuItem.setFont(new java.awt.Font("Dialog", 0, 12));
        domainTreeMenu.setFont(new java.awt.Font("Dialog", 0, 12));
        expandDomainTreeMenuItem.setFont(new java.awt.Font("Dialog", 0, 12));
        collapseDomainTreeMenuItem.setFont(new java.awt.Font("Dialog", 0, 12));
        devicePopupMenu.setFont(new java.awt.Font("Dialog", 0, 12));
        addNodeMenuItem.setFont(new java.awt.Font("Dialog", 0, 12));
        nodePropertiesMenuItem.setFont(new java.awt.Font("Dialog", 0, 12));
        domainSetPopupMenu.setFont(new java.awt.Font("Dialog", 0, 12));
        removeDomainMenuItem.setFont(new java.awt.Font("Dialog", 0, 12));
        deleteDomainSetMenuItem.setFont(new java.awt.Font("Dialog", 0, 12));
        domainSetPropertiesMenuItem.setFont(new java.awt.Font("Dialog", 0, 12));
        domainSetTreeMenu.setFont(new java.awt.Font("Dialog", 0, 12));
        expandDomainSetTreeMenuItem.setFont(new java.awt.Font("Dialog", 0, 12));
        collapseDomainSetTreeMenuItem.setFont(new java.awt.Font("Dialog", 0, 12));
        menuBar.setFont(new java.awt.Font("Dialog", 0, 12));
        fileMenu.setFont(new java.awt.Font("Dialog", 0, 12));
        actionsMenu.setFont(new java.awt.Font("Dialog", 0, 12));
        actionsMenu.setMargin(new java.awt.Insets(2, 2, 2, 2));
        newDomainMenuItem.setFont(new java.awt.Font("Dialog", 0, 12));
        newDomainSetMenuItem.setFont(new java.awt.Font("Dialog", 0, 12));
        viewMenu.setFont(new java.awt.Font("Dialog", 0, 12));
        htmlReportMenuItem.setFont(new java.awt.Font("Dialog", 0, 12));
        htmlReportMenuItem.setMnemonic('H');
        fabricConfigMenuItem.setFont(new java.awt.Font("Dialog", 0, 12));
        fabricConfigMenuItem.setMnemonic('F');
        closeMenuItem.setFont(new java.awt.Font("Dialog", 0, 12));
        closeMenuItem.setMnemonic('C');
        closeMenuItem.setText("Close");
        // These three items are handled by their own adapter objects rather than by ActionHandler.
        closeMenuItem.addActionListener(new FrameCloseAdapter(this));
        removeMenuItem.setFont(new java.awt.Font("Dialog", 0, 12));
        removeMenuItem.setActionCommand("removeItem");
        removeMenuItem.setMnemonic('R');
        removeMenuItem.setText("Remove");
        removeMenuItem.addActionListener(new FrameRemoveAdapter(this));
        collapseMenuItem.setFont(new java.awt.Font("Dialog", 0, 12));
        collapseMenuItem.setText("Collapse");
        collapseAllMenuItem.setFont(new java.awt.Font("Dialog", 0, 12));
        collapseAllMenuItem.setText("Collapse All");
        expandAllMenuItem.setFont(new java.awt.Font("Dialog", 0, 12));
        expandAllMenuItem.setText("Expand All");
        expandMenuItem.setFont(new java.awt.Font("Dialog", 0, 12));
        expandMenuItem.setText("Expand");
        treeMenu.setFont(new java.awt.Font("Dialog", 0, 12));
        // The Tree submenu under Actions starts out hidden; its four items are added at the end of
        // this method.
        treeMenu.setVisible(false);
        treeMenu.setText("Tree");
        propertiesMenuItem.setFont(new java.awt.Font("Dialog", 0, 12));
        propertiesMenuItem.setMnemonic('P');
        propertiesMenuItem.setText("Properties");
        propertiesMenuItem.addActionListener(new FramePropertiesAdapter(this));
        getContentPane().add(mainPanel, BorderLayout.CENTER);
        // A JSplitPane fills its left or top slot with the first child added without a constraint
        // and its right or bottom slot with the second, so the add order below decides where each
        // pane goes.
        outerSplit.setOneTouchExpandable(true);
        outerSplit.setOrientation(JSplitPane.VERTICAL_SPLIT);
        mainPanel.add(outerSplit, BorderLayout.CENTER);
        topSplit.setDividerSize(3);
        outerSplit.add(topSplit);
        // These bounds are only starting values. configureTrees sets larger bounds and computes
        // the divider positions from those.
        topSplit.setBounds(1, 1, 798, 50);
        domainSetsPanel.setLayout(domainSetsLayout);
        topSplit.add(domainSetsPanel);
        domainSetsPanel.setBounds(1, 1, 131, 48);
        domainSetsHeader.setLayout(domainSetsHeaderLayout);
        domainSetsPanel.add(domainSetsHeader, BorderLayout.NORTH);
        // This pale header colour holds only until configureTrees replaces it with
        // MainFrame.headerBackground and a gradient.
        domainSetsHeader.setBackground(new java.awt.Color(255, 255, 183));
        domainSetsLabel.setText("  Discovery Domain Sets");
        domainSetsHeader.add(domainSetsLabel, BorderLayout.CENTER);
        domainSetsLabel.setForeground(java.awt.Color.black);
        domainSetsPanel.add(domainSetsScroll, BorderLayout.CENTER);
        rightPanel.setLayout(rightPanelLayout);
        topSplit.add(rightPanel);
        rightPanel.setBounds(142, 1, 655, 48);
        domainsSplit.setOneTouchExpandable(true);
        domainsSplit.setOrientation(JSplitPane.VERTICAL_SPLIT);
        rightPanel.add(domainsSplit, BorderLayout.CENTER);
        domainsPanel.setLayout(domainsPanelLayout);
        domainsSplit.add(domainsPanel);
        domainsPanel.setBounds(1, 1, 649, 32);
        domainsHeader.setLayout(domainsHeaderLayout);
        domainsPanel.add(domainsHeader, BorderLayout.NORTH);
        domainsHeader.setBackground(new java.awt.Color(255, 255, 183));
        domainsLabel.setText("  Discovery Domains");
        domainsHeader.add(domainsLabel, BorderLayout.CENTER);
        domainsLabel.setForeground(java.awt.Color.black);
        domainsPanel.add(domainsScroll, BorderLayout.CENTER);
        nodesPanel.setLayout(nodesPanelLayout);
        domainsSplit.add(nodesPanel);
        nodesPanel.setBounds(1, 43, 649, 0);
        nodesHeader.setLayout(nodesHeaderLayout);
        nodesPanel.add(nodesHeader, BorderLayout.NORTH);
        nodesHeader.setBackground(new java.awt.Color(255, 255, 183));
        nodesLabel.setText("  Discovered iSCSI Nodes");
        nodesHeader.add(nodesLabel, BorderLayout.CENTER);
        nodesLabel.setForeground(java.awt.Color.black);
        nodesPanel.add(nodesScroll, BorderLayout.CENTER);
        messageScroll.setOpaque(true);
        outerSplit.add(messageScroll);
        messageScroll.setBounds(1, 61, 798, 463);
        // The log list is the view of the bottom half of outerSplit.
        messageScroll.getViewport().add(messageList);
        messageList.setBounds(0, 0, 795, 460);
        copyMenuItem.setText("Copy to Clipboard");
        listPopupMenu.add(copyMenuItem);
        clearMenuItem.setText("Clear");
        listPopupMenu.add(clearMenuItem);
        toolBar.setAutoscrolls(true);
        toolBar.setAlignmentY((float) 0.08);
        getContentPane().add(toolBar, BorderLayout.NORTH);
        newDomainSetButton.setText("New DDSet");
        newDomainSetButton.setFont(new java.awt.Font("Dialog", 0, 12));
        newDomainSetButton.setBorderPainted(false);
        newDomainSetButton.setToolTipText("Create new Discovery Domain Set");
        newDomainSetButton.setMnemonic('S');
        toolBar.add(newDomainSetButton);
        newDomainButton.setText("New DD");
        newDomainButton.setFont(new java.awt.Font("Dialog", 0, 12));
        newDomainButton.setBorderPainted(false);
        newDomainButton.setToolTipText("Create New Discovery Domain");
        newDomainButton.setMnemonic('D');
        toolBar.add(newDomainButton);
        addButton.setText("Add");
        addButton.setFont(new java.awt.Font("Dialog", 0, 12));
        addButton.setBorderPainted(false);
        addButton.setMnemonic('A');
        toolBar.add(addButton);
        removeButton.setText("Remove");
        removeButton.setFont(new java.awt.Font("Dialog", 0, 12));
        removeButton.setBorderPainted(false);
        removeButton.setToolTipText("Remove a zone member");
        removeButton.setMnemonic('R');
        // Remove starts disabled and stays so until updateButtonStates finds a removable
        // selection.
        removeButton.setEnabled(false);
        toolBar.add(removeButton);
        propertiesButton.setText("Properties");
        propertiesButton.setFont(new java.awt.Font("Dialog", 0, 12));
        propertiesButton.setBorderPainted(false);
        propertiesButton.setToolTipText("Show properties of the selected item");
        propertiesButton.setMnemonic('P');
        toolBar.add(propertiesButton);
        refreshButton.setText("Refresh");
        refreshButton.setFont(new java.awt.Font("Dialog", 0, 12));
        refreshButton.setBorderPainted(false);
        refreshButton.setToolTipText("Reconstruct the selected tree");
        refreshButton.setMnemonic('E');
        toolBar.add(refreshButton);
        // This button is laid out here, but configureTrees hides it again.
        saveToFlashButton.setText("Save To Flash");
        saveToFlashButton.setFont(new java.awt.Font("Dialog", 0, 12));
        saveToFlashButton.setBorderPainted(false);
        saveToFlashButton.setToolTipText("Commit all scheduled changes to flash.");
        saveToFlashButton.setMnemonic('S');
        toolBar.add(saveToFlashButton);
        fileMenu.setText("File");
        fileMenu.setMnemonic('F');
        menuBar.add(fileMenu);
        actionsMenu.setText("Actions");
        actionsMenu.setMnemonic('A');
        menuBar.add(actionsMenu);
        newDomainMenuItem.setText("New DD");
        newDomainMenuItem.setMnemonic('D');
        actionsMenu.add(newDomainMenuItem);
        newDomainSetMenuItem.setText("New DD Set");
        newDomainSetMenuItem.setMnemonic('S');
        actionsMenu.add(newDomainSetMenuItem);
        actionsMenu.addSeparator();
        actionsMenu.add(removeMenuItem);
        actionsMenu.add(treeMenu);
        viewMenu.setText("View");
        viewMenu.setMnemonic('V');
        menuBar.add(viewMenu);
        htmlReportMenuItem.setText("HTML Report");
        viewMenu.add(htmlReportMenuItem);
        viewMenu.add(propertiesMenuItem);
        fabricConfigMenuItem.setText("Fabric Configuration");
        viewMenu.add(fabricConfigMenuItem);
        devicePopupMenu.setAlignmentX((float) 0.5);
        // The domain-set popup's items: Remove Domain removes a domain from its set, Delete Domain
        // Set deletes a set, and Properties opens the selected node's properties.
        removeDomainMenuItem.setText("Remove Domain");
        removeDomainMenuItem.setToolTipText("Remove Discovery Domain from Domain Set");
        domainSetPopupMenu.add(removeDomainMenuItem);
        deleteDomainSetMenuItem.setText("Delete Domain Set");
        deleteDomainSetMenuItem.setToolTipText("Delete Discovery Domain Set");
        domainSetPopupMenu.add(deleteDomainSetMenuItem);
        domainSetPropertiesMenuItem.setText("Properties");
        domainSetPropertiesMenuItem.setToolTipText("Properties");
        domainSetPopupMenu.add(domainSetPropertiesMenuItem);
        domainSetTreeMenu.setText("Tree");
        domainSetPopupMenu.add(domainSetTreeMenu);
        expandDomainSetTreeMenuItem.setText("Expand Tree");
        expandDomainSetTreeMenuItem.setToolTipText("Expand Tree");
        domainSetTreeMenu.add(expandDomainSetTreeMenuItem);
        collapseDomainSetTreeMenuItem.setText("Collapse Tree");
        collapseDomainSetTreeMenuItem.setToolTipText("Collapse Tree");
        domainSetTreeMenu.add(collapseDomainSetTreeMenuItem);
        // The nodes popup. The "Add" text is rewritten to "Add to <domain>" by showDeviceMenu when
        // a domain is selected.
        addNodeMenuItem.setText("Add Node");
        addNodeMenuItem.setToolTipText("Add Node to DD");
        devicePopupMenu.add(addNodeMenuItem);
        nodePropertiesMenuItem.setText("Properties");
        nodePropertiesMenuItem.setToolTipText("Properties");
        devicePopupMenu.add(nodePropertiesMenuItem);
        // The domains popup. "Add DD" is replaced by "Add" or "Add to <set>" each time
        // showDomainsMenu runs.
        addDomainMenuItem.setText("Add DD");
        addDomainMenuItem.setToolTipText("Add Node to DD");
        domainPopupMenu.add(addDomainMenuItem);
        removeNodeMenuItem.setText("Remove Node");
        removeNodeMenuItem.setToolTipText("Remove Node from Domain");
        domainPopupMenu.add(removeNodeMenuItem);
        deleteDomainMenuItem.setText("Delete Domain");
        deleteDomainMenuItem.setToolTipText("Delete Discovery Domain");
        domainPopupMenu.add(deleteDomainMenuItem);
        domainPropertiesMenuItem.setText("Properties");
        domainPropertiesMenuItem.setToolTipText("Properties");
        domainPopupMenu.add(domainPropertiesMenuItem);
        domainTreeMenu.setText("Tree");
        domainPopupMenu.add(domainTreeMenu);
        expandDomainTreeMenuItem.setText("Expand Tree");
        expandDomainTreeMenuItem.setToolTipText("Expand Tree");
        domainTreeMenu.add(expandDomainTreeMenuItem);
        collapseDomainTreeMenuItem.setText("Collapse Tree");
        collapseDomainTreeMenuItem.setToolTipText("Collapse Tree");
        domainTreeMenu.add(collapseDomainTreeMenuItem);
        fileMenu.add(closeMenuItem);
        treeMenu.add(expandMenuItem);
        treeMenu.add(collapseMenuItem);
        treeMenu.add(expandAllMenuItem);
        treeMenu.add(collapseAllMenuItem);
    }

    /**
     * Standalone entry point. An optional first argument replaces the built-in host, and that one
     * host is used for both the primary and the secondary switch.
     */
    public static void main(String[] args) {

        String host = "192.168.11.75";
        if (args.length > 0) {
            host = args[0];
        }
        SwitchInfo switchInfo = new SwitchInfo(host, "private", "private");
        SwitchInfo switchInfo1 = new SwitchInfo(host, "private", "private");
        SanRouter session = new SanRouter(switchInfo);
        session.setPrimarySwitch(switchInfo);
        session.setSecondarySwitch(switchInfo1);
        ISNSViewerFrame frm = new ISNSViewerFrame(session);
        // onFabricConfigAction clicks a button on SnmpQueries.mainFrame, which this entry point
        // never sets, so the menu item is hidden here.
        frm.fabricConfigMenuItem.setVisible(false);
        frm.setVisible(true);
        // The trees are loaded only after the window is visible, so the busy state set by refresh
        // is shown on screen.
        frm.refresh();
    }

    /**
     * Styles the headers, places each tree in its scroll pane, sizes the split panes, and attaches
     * the shared tree selection listener. It must run after the constructor has built the trees
     * and the widgets.
     */
    void configureTrees() {
        // This changes the look-and-feel default for labels created from now on in any window, not
        // only in this frame.
        UIManager.put("Label.foreground",
                new java.awt.Color(102, 102, 153));
        domainSetsLabel.setForeground(MainFrame.headerForeground);
        domainsLabel.setForeground(MainFrame.headerForeground);
        nodesLabel.setForeground(MainFrame.headerForeground);

        domainSetsHeader.setBackground(MainFrame.headerBackground);
        domainsHeader.setBackground(MainFrame.headerBackground);
        nodesHeader.setBackground(MainFrame.headerBackground);

        // Each tree is reset and its root hidden before it goes into its scroll pane's viewport.
        // setShowsRootHandles(true) below keeps expand handles on the children that become
        // top-level once the root is hidden.
        deviceTree.resetTree();
        deviceTree.setRootVisible(false);
        nodesScroll.getViewport().add(deviceTree);
        domainSetTree.resetTree();
        domainSetTree.setRootVisible(false);
        domainSetsScroll.getViewport().add(domainSetTree);
        domainManager.resetTree();
        domainManager.setRootVisible(false);
        domainsScroll.getViewport().add(domainManager);

        domainSetTree.setToolTipText("All defined domain sets and their members in current SAN");
        domainManager.setToolTipText("All defined domains and their members in current SAN");
        deviceTree.setToolTipText("All accessible devices in current SAN");
        // With the Metal look and feel, this draws angled connecting lines between parent and
        // child nodes.
        domainManager.putClientProperty("JTree.lineStyle", "Angled");
        domainSetTree.putClientProperty("JTree.lineStyle", "Angled");
        deviceTree.putClientProperty("JTree.lineStyle", "Angled");
        domainSetTree.setShowsRootHandles(true);
        domainManager.setShowsRootHandles(true);
        deviceTree.setShowsRootHandles(true);
        // The dividers are computed from these fixed bounds, not from the live window size. With
        // 756 x 470, topSplit's divider goes at 756/2 = 378 and outerSplit's at 470/2 + 150 = 385.
        // With domainsSplit 450 high, its divider goes at 450/2 - 50 = 175.
        topSplit.setBounds(1, 1, 756, 470);
        domainsSplit.setBounds(1, 1, 358, 450);
        int i = topSplit.getWidth() / 2;
        topSplit.setDividerLocation(i);
        int j = topSplit.getHeight() / 2;
        j += 150;
        outerSplit.setDividerLocation(j);
        i = domainsSplit.getHeight() / 2;
        domainsSplit.setDividerLocation(i - 50);
        // The gradient runs from the header colour at x = 0 to white at k. With a width of 756, k
        // = (int)(756 * 0.625) = 472.
        int k = (int) (topSplit.getWidth() * 0.5 * 1.25);
        domainSetsHeader.setGradient(0, 0,
                domainSetsHeader.getBackground(),
                k, 0,
                java.awt.Color.white);
        domainsHeader.setGradient(0, 0,
                domainsHeader.getBackground(),
                k, 0,
                java.awt.Color.white);
        // nodesHeader takes its start colour from domainsHeader, which was just set to the same
        // MainFrame.headerBackground, so all three headers match.
        nodesHeader.setGradient(0, 0,
                domainsHeader.getBackground(),
                k, 0,
                java.awt.Color.white);
        toolBar.putClientProperty("JToolBar.isRollover",
                java.lang.Boolean.TRUE);
        // One handler serves all three trees and dispatches on the event source.
        DomainTreeHandler treeHandler = new DomainTreeHandler();
        domainSetTree.addTreeSelectionListener(treeHandler);
        domainManager.addTreeSelectionListener(treeHandler);
        deviceTree.addTreeSelectionListener(treeHandler);
        StatusCellRenderer renderer = new StatusCellRenderer();
        messageList.setCellRenderer(renderer);
        // updateButtonStates sets the starting toolbar state from whatever the freshly reset trees
        // hold.
        saveToFlashButton.setVisible(false);
        updateButtonStates();
    }

    /**
     * Reloads all three trees from the session and leaves every tree with no selection. The
     * toolbar is disabled while loading and re-enabled afterwards.
     */
    public void refresh() {
        // With no primary server, only a warning is shown. The method returns before
        // disableControls, so no busy state is left behind.
        if (null == session.getPrimaryServer()) {
            JOptionPane.showMessageDialog(this,
                    "Primary iSNS Server is set to null. Please " +
                            "make sure your iSNS server is running.",
                    "Warning", JOptionPane.WARNING_MESSAGE);
            return;
        }
        disableControls();
        // treeCallback is handed to both the device load and the domain load, and setCallback to
        // both the domain load and the domain-set load, so each callback instance is shared by two
        // loaders.
        DomainTreeCallback treeCallback = new DomainTreeCallback();
        DomainTreeCallback setCallback = new DomainTreeCallback();
        deviceTree.loadDevices(treeCallback, false);
        domainManager.loadDomains(treeCallback, setCallback, false);
        domainSetTree.loadDomainSets(setCallback, false);
        // Selections are cleared before enableControls. Its call to updateButtonStates then finds
        // all three trees empty and turns Add, Remove and Properties off, even though
        // enableControls has just switched Properties on.
        deviceTree.clearSelection();
        domainManager.clearSelection();
        domainSetTree.clearSelection();
        enableControls();
    }

    /**
     * Pairs with enableControls. Tools.setBusy here is undone by Tools.clearBusy there.
     */
    private void disableControls() {
        Tools.setBusy(ISNSViewerFrame.this);
        newDomainSetButton.setEnabled(false);
        newDomainButton.setEnabled(false);
        addButton.setEnabled(false);
        removeButton.setEnabled(false);
        propertiesButton.setEnabled(false);
        saveToFlashButton.setEnabled(false);
        refreshButton.setEnabled(false);
        menuBar.setEnabled(false);
    }

    /**
     * Add and Remove aren't switched on here. Their state comes only from the updateButtonStates
     * call, which runs before clearBusy.
     */
    private void enableControls() {
        newDomainSetButton.setEnabled(true);
        newDomainButton.setEnabled(true);
        propertiesButton.setEnabled(true);
        saveToFlashButton.setEnabled(true);
        refreshButton.setEnabled(true);
        menuBar.setEnabled(true);
        updateButtonStates();
        Tools.clearBusy(ISNSViewerFrame.this);
    }

    /**
     * The size is read before super.addNotify because insets are known only once the native peer
     * exists. The stored size is then grown once by the insets and menu height. For example, 800 x
     * 550 with 4-pixel side and bottom insets, a 30-pixel top inset and a 22-pixel menu bar
     * becomes 808 x 606.
     */
    public void addNotify() {
        Dimension size = getSize();
        super.addNotify();
        if(sizeAdjusted)
            return;
        sizeAdjusted = true;
        Insets insets = getInsets();
        JMenuBar menuBar = getRootPane().getJMenuBar();
        int menuHeight = 0;
        if(menuBar != null)
            menuHeight = menuBar.getPreferredSize().height;
        setSize(insets.left + insets.right + size.width,
                insets.top + insets.bottom +
                        size.height + menuHeight);
    }

    void onWindowEvent(WindowEvent we) {
        closeWindow(we);
    }

    void closeWindow(WindowEvent we) {
        exitApplication();
    }

    /**
     * Closing always disposes this frame. The JVM exits only when there is no
     * SnmpQueries.mainFrame, which is the standalone case started from main.
     */
    void exitApplication() {
        dispose();
        if (SnmpQueries.mainFrame == null)
            System.exit(0);
    }

    void onPropertiesAction(ActionEvent ae) {
        showProperties();
    }

    /**
     * Opens the properties of the last node in the active tree's selection path. It does nothing
     * when no tree is active or the active tree has no selection.
     */
    void showProperties() {
        if (null == activeTree || null == activeTree.getSelectionPath())
            return;
        BaseNode node = (BaseNode) activeTree.getSelectionPath().
                getLastPathComponent();
        if (null == node)
            return;
        // Only these three node types open a properties view, but the log line below is written
        // for any selected node.
        if (node instanceof IscsiNode ||
                node instanceof DomainNode ||
                node instanceof DomainSetNode)
            node.openProperties();
        Tools.log(new StringBuffer()
                .append("DomainConfigFrame::prop_interaction(): ")
                .append(node.toString()).toString());
    }

    void onNewDomainSetAction(ActionEvent ae) {
        showNewDomainSetDialog();
    }

    /**
     * Because the dialog is modal, show() blocks until it is closed. The trees aren't reloaded
     * afterwards here.
     */
    void showNewDomainSetDialog() {
        NewDomainSetDialog frm = new NewDomainSetDialog(session);
        frm.setModal(true);
        frm.setTitle("Properties - New Discovery Domain Set");
        Tools.centerOn(frm, this);
        frm.show();
    }

    DomainSetTree getDomainSetTree() {
        return domainSetTree;
    }

    DomainTree getDomainTree() {
        return domainManager;
    }

    DeviceTree getDeviceTree() {
        return deviceTree;
    }

    void onNewDomainAction(ActionEvent ae) {
        showNewDomainDialog();
    }

    void showNewDomainDialog() {
        NewDomainDialog frm = new NewDomainDialog(session);
        frm.setModal(true);
        frm.setTitle("Properties - New Discovery Domain");
        Tools.centerOn(frm, this);
        frm.show();
    }

    void onAddAction(ActionEvent ae) {
        addSelectedNode();
    }

    /**
     * A selected domain in the domains tree is paired either with the domain-set tree's selection,
     * adding the domain to that set, or with the device tree's selection, adding the device to
     * that domain. selectDomainSetTree and selectDeviceTree each clear the other tree's selection,
     * so usually only one of the two branches can apply.
     */
    public void addSelectedNode() {
        if (null == domainManager.getSelectionPath())
            return;
        BaseNode domainNode =
                (BaseNode) domainManager.getSelectionPath().
                        getLastPathComponent();
        // The domain-set pairing is checked first and returns even when the add doesn't happen.
        // The node is updated only if addDomain reports success and the domain-tree selection is a
        // DomainNode.
        if (null != domainSetTree.getSelectionPath()) {
            if (domainNode instanceof DomainNode &&
                    domainSetTree.addDomain((DomainNode) domainNode))
                ((DomainNode) domainNode).update();
            return;
        }
        // The device is added only to a DomainNode. Both selections are then set again, so the
        // domain and the device stay highlighted after the tree changes.
        if (null != deviceTree.getSelectionPath()) {
            IscsiNode selNode =
                    (IscsiNode) deviceTree.getSelectionPath().
                            getLastPathComponent();
            Tools.log(new StringBuffer()
                    .append("Adding device node ")
                    .append(selNode.getName())
                    .append(" to ")
                    .append(domainNode.getName())
                    .toString());
            if (domainNode instanceof DomainNode) {
                domainManager.addNode(selNode,
                        (DomainNode)domainNode,
                        true);
            }
            domainManager.setSelectionPath(
                    new TreePath(domainNode.getPath()));
            deviceTree.setSelectionPath(
                    new TreePath(selNode.getPath()));
        }
    }

    /**
     * Any modifier key makes the event be ignored. Copy and Clear are enabled only while the log
     * has entries, and the popup opens on a right-button release, which Swing reports through
     * isMetaDown.
     */
    void onMessageListMouse(MouseEvent me) {
        if(me.isShiftDown() || me.isControlDown() || me.isAltDown())
            return;
        messageList.requestFocus();
        copyMenuItem.setEnabled(messageList.getModel().getSize() > 0);
        clearMenuItem.setEnabled(messageList.getModel().getSize() > 0);
        if(me.isMetaDown()) {
            int x = me.getX();
            int y = me.getY();
            listPopupMenu.show(messageList, x, y);
        }
    }

    /**
     * Joins every log entry's toString with a newline after each, including the last, and puts the
     * text on the system clipboard. The StringSelection serves as its own clipboard owner.
     */
    void onCopyAction(ActionEvent ae) {
        Clipboard clip;
        clip = Toolkit.getDefaultToolkit().getSystemClipboard();
        DefaultListModel model = (DefaultListModel)messageList.getModel();
        StringBuffer buf = new StringBuffer();
        for(int i = 0; i < model.getSize(); i++)
            buf.append(model.elementAt(i)).append('\n');
        StringSelection data = new StringSelection(buf.toString());
        clip.setContents(data, data);
    }

    void onClearAction(ActionEvent ae) {
        ((DefaultListModel)messageList.getModel()).clear();
    }

    void onDomainSetClick(MouseEvent me) {
        selectDomainSetTree();
    }

    /**
     * A release on the "Discovery Domain Sets" header label activates that tree.
     */
    void onDomainSetMouse(MouseEvent me) {
        selectDomainSetTree();
    }

    void onDomainsMouse(MouseEvent me) {
        selectDomainTree();
    }

    void onDeviceMouse(MouseEvent me) {
        selectDeviceTree();
    }

    void onDeviceTreeMouse(MouseEvent me) {
        showDeviceMenu(me);
    }

    /**
     * On a right-button release without modifiers, selects the node under the pointer and fits the
     * popup to it. "Add" is offered only when the domains tree holds a DomainNode selection;
     * selectDeviceTree clears the domain-set selection but leaves the domains selection intact.
     */
    void showDeviceMenu(MouseEvent me) {
        if(me.isShiftDown() || me.isControlDown() || me.isAltDown())
            return;
        if(me.isMetaDown()) {
            selectDeviceTree(); // a right click does not move the focus: act on this tree
            int x, y;
            TreePath path;
            x = me.getX();
            y = me.getY();
            // The text goes back to "Add" on every popup, so a domain name from an earlier popup
            // never lingers.
            addNodeMenuItem.setText("Add");
            // A click on empty space disables both items but still shows the menu.
            if(null == (path = deviceTree.getPathForLocation(x, y))) {
                addNodeMenuItem.setEnabled(false);
                nodePropertiesMenuItem.setEnabled(false);
            }
            else {
                deviceTree.setSelectionPath(path);
                nodePropertiesMenuItem.setEnabled(true);
                // With no domain selected there is nothing to add into. This early disable holds
                // because the block below then doesn't run.
                if(domainManager.isSelectionEmpty())
                    addNodeMenuItem.setEnabled(false);
                if(!deviceTree.isSelectionEmpty() &&
                        !domainManager.isSelectionEmpty()) {
                    IscsiNode inode = (IscsiNode) path.getLastPathComponent();
                    BaseNode dnode =
                            (BaseNode) domainManager.getLastSelectedPathComponent();
                    if(inode != null && dnode != null) {
                        // For example, with domain "DD1" selected the item reads "Add to DD1" and
                        // runs addSelectedNode. Any other kind of domains-tree node leaves it as a
                        // disabled "Add".
                        if(dnode instanceof DomainNode) {
                            addNodeMenuItem.setText(
                                    new StringBuffer()
                                            .append("Add to ")
                                            .append(dnode.getName())
                                            .toString());
                            addNodeMenuItem.setEnabled(true);
                        }
                        else {
                            addNodeMenuItem.setText("Add");
                            addNodeMenuItem.setEnabled(false);
                        }
                        nodePropertiesMenuItem.setEnabled(true);
                    }
                    else
                        addNodeMenuItem.setEnabled(false);
                }
            }
            devicePopupMenu.show(deviceTree, x, y);
        }
    }

    void onDomainsTreeMouse(MouseEvent me) {
        showDomainsMenu(me);
    }

    /**
     * Right-click counterpart for the domains tree. It selects the clicked node and enables
     * remove, delete and properties by node type. "Add to <set>" appears only when a DomainNode is
     * clicked while the domain-set tree has a DomainSetNode selected.
     */
    void showDomainsMenu(MouseEvent me) {
        if(me.isShiftDown() || me.isControlDown() || me.isAltDown())
            return;
        if(me.isMetaDown()) {
            selectDomainTree(); // a right click does not move the focus: act on this tree
            int x, y;
            TreePath path;
            x = me.getX();
            y = me.getY();
            addDomainMenuItem.setText("Add");
            // Clicking empty space greys out all four items, and the menu still opens.
            if(null == (path = domainManager.getPathForLocation(x, y))) {
                addDomainMenuItem.setEnabled(false);
                removeNodeMenuItem.setEnabled(false);
                deleteDomainMenuItem.setEnabled(false);
                domainPropertiesMenuItem.setEnabled(false);
            }
            else {
                domainManager.setSelectionPath(path);
                if(!domainManager.isSelectionEmpty()) {
                    BaseNode dnode = (BaseNode)
                            domainManager.getLastSelectedPathComponent();
                    // An IscsiNode inside a domain can only be removed from it. Any other node can
                    // be deleted as a domain, but not removed.
                    if(dnode instanceof IscsiNode) {
                        removeNodeMenuItem.setEnabled(true);
                        deleteDomainMenuItem.setEnabled(false);
                    }
                    else {
                        removeNodeMenuItem.setEnabled(false);
                        deleteDomainMenuItem.setEnabled(true);
                    }
                    domainPropertiesMenuItem.setEnabled(true);
                    // selectDomainTree leaves the domain-set selection alone, so a set chosen
                    // earlier can still be the target of "Add to".
                    if(!domainSetTree.isSelectionEmpty()) {
                        DefaultMutableTreeNode setNode =
                                (DefaultMutableTreeNode)
                                        domainSetTree.getLastSelectedPathComponent();
                        if(null != setNode) {
                            if(setNode instanceof DomainSetNode &&
                                    dnode instanceof DomainNode) {
                                addDomainMenuItem.setText(
                                        new StringBuffer()
                                                .append("Add to ")
                                                .append(((BaseNode)setNode).getName())
                                                .toString());
                                addDomainMenuItem.setEnabled(true);
                            }
                            else {
                                addDomainMenuItem.setText("Add");
                                addDomainMenuItem.setEnabled(false);
                            }
                        }
                    }
                    else
                        addDomainMenuItem.setEnabled(false);
                }
            }
            domainPopupMenu.show(domainManager, x, y);
        }
    }

    void onDomainSetTreeMouse(MouseEvent me) {
        showDomainSetMenu(me);
    }

    /**
     * Right-click counterpart for the domain-set tree. It selects the clicked node and enables
     * items by the node's type.
     */
    void showDomainSetMenu(MouseEvent me) {
        if(me.isShiftDown() || me.isControlDown() || me.isAltDown())
            return;
        if(me.isMetaDown()) {
            selectDomainSetTree(); // a right click does not move the focus: act on this tree
            int x, y;
            TreePath path;
            x = me.getX();
            y = me.getY();
            addDomainMenuItem.setText("Add");
            // Clicking empty space disables all three set items before the menu shows.
            if(null == (path = domainSetTree.getPathForLocation(x, y))) {
                removeDomainMenuItem.setEnabled(false);
                deleteDomainSetMenuItem.setEnabled(false);
                domainSetPropertiesMenuItem.setEnabled(false);
            }
            else {
                domainSetTree.setSelectionPath(path);
                if(!domainSetTree.isSelectionEmpty()) {
                    DefaultMutableTreeNode dnode = (DefaultMutableTreeNode)
                            domainSetTree.getLastSelectedPathComponent();
                    // A DomainNode can be removed from its set, and a DomainSetNode can be
                    // deleted. An IscsiNode allows only Properties. Any other node, such as a
                    // grouping node, enables none of the three.
                    if(dnode instanceof DomainNode) {
                        removeDomainMenuItem.setEnabled(true);
                        deleteDomainSetMenuItem.setEnabled(false);
                        domainSetPropertiesMenuItem.setEnabled(true);
                    }
                    else if(dnode instanceof DomainSetNode) {
                        removeDomainMenuItem.setEnabled(false);
                        deleteDomainSetMenuItem.setEnabled(true);
                        domainSetPropertiesMenuItem.setEnabled(true);
                    }
                    else if (dnode instanceof IscsiNode) {
                        removeDomainMenuItem.setEnabled(false);
                        deleteDomainSetMenuItem.setEnabled(false);
                        domainSetPropertiesMenuItem.setEnabled(true);
                    }
                    else {
                        removeDomainMenuItem.setEnabled(false);
                        deleteDomainSetMenuItem.setEnabled(false);
                        domainSetPropertiesMenuItem.setEnabled(false);
                    }
                }
            }
            domainSetPopupMenu.show(domainSetTree, x, y);
        }
    }

    /**
     * Makes the domain-set tree the target of Remove and Properties. It clears the device
     * selection so that addSelectedNode pairs the domain with a set, not with a device.
     */
    void selectDomainSetTree() {
        activeTree = domainSetTree;
        deviceTree.clearSelection();
        domainSetsPanel.setBorder(selectedBorder);
        domainsPanel.setBorder(unselectedBorder);
        nodesPanel.setBorder(unselectedBorder);
        updateButtonStates();
    }

    /**
     * No other tree is cleared here, because the Add actions need a domain selection alongside a
     * set or a device selection.
     */
    void selectDomainTree() {
        activeTree = domainManager;
        domainSetsPanel.setBorder(unselectedBorder);
        domainsPanel.setBorder(selectedBorder);
        nodesPanel.setBorder(unselectedBorder);
        updateButtonStates();
    }

    /**
     * Clears the domain-set selection, mirroring selectDomainSetTree, so that Add pairs the domain
     * with this device.
     */
    void selectDeviceTree() {
        activeTree = deviceTree;
        domainSetTree.clearSelection();
        domainSetsPanel.setBorder(unselectedBorder);
        domainsPanel.setBorder(unselectedBorder);
        nodesPanel.setBorder(selectedBorder);
        updateButtonStates();
    }

    void onDomainSetPress(MouseEvent me) {
        selectDomainSetTree();
    }

    /**
     * Focus entering a tree makes it active, the same way a click on its header label does.
     */
    void onDomainSetFocus(FocusEvent fe) {
        selectDomainSetTree();
    }

    void onDomainsFocus(FocusEvent fe) {
        selectDomainTree();
    }

    void onDeviceFocus(FocusEvent fe) {
        selectDeviceTree();
    }

    void onDomainsPress(MouseEvent me) {
        selectDomainTree();
    }

    void onDevicePress(MouseEvent me) {
        selectDeviceTree();
    }

    public void onDomainSetTreeSelection(TreeSelectionEvent tse) {
        onDomainSetSelected();
    }

    /**
     * When a domain inside a set is selected, the domain of the same name is found in the domains
     * tree, scrolled into view and selected. That selection fires the domains tree's own listener,
     * so updateButtonStates runs again for it.
     */
    public void onDomainSetSelected() {
        DefaultMutableTreeNode currentSelection = (DefaultMutableTreeNode)
                domainSetTree.getLastSelectedPathComponent();
        if (currentSelection instanceof DomainNode) {
            BaseNode dnode =
                    (BaseNode) domainSetTree.getLastSelectedPathComponent();
            TreePath path = domainManager.findPath(dnode.getName());
            if (path != null) {
                domainManager.scrollPathToVisible(path);
                domainManager.setSelectionPath(path);
            }
        }
        updateButtonStates();
    }

    public void onDomainTreeSelection(TreeSelectionEvent tse) {
        onDomainSelectionChanged();
    }

    public void onDomainSelectionChanged() {
        updateButtonStates();
    }

    public void onDeviceTreeSelection(TreeSelectionEvent tse) {
        onDeviceSelectionChanged();
    }

    public void onDeviceSelectionChanged() {
        updateButtonStates();
    }

    /**
     * Works out Add, Remove and Properties from the three selections and activeTree. The blocks
     * run in order, and a later block overrides an earlier one; a button that no block touches
     * keeps its previous state.
     */
    public void updateButtonStates() {
        if (domainSetTree.isSelectionEmpty() &&
                domainManager.isSelectionEmpty() &&
                deviceTree.isSelectionEmpty()) {
            addButton.setEnabled(false);
            removeButton.setEnabled(false);
            propertiesButton.setEnabled(false);
        }
        // Adding a domain to a set needs a DomainSetNode selected in the domain-set tree and a
        // DomainNode selected in the domains tree.
        if (!domainSetTree.isSelectionEmpty() &&
                !domainManager.isSelectionEmpty()) {
            DefaultMutableTreeNode domainSetNode = (DefaultMutableTreeNode)
                    domainSetTree.getLastSelectedPathComponent();
            DefaultMutableTreeNode domainNode = (DefaultMutableTreeNode)
                    domainManager.getLastSelectedPathComponent();
            if (domainSetNode instanceof DomainSetNode &&
                    domainNode instanceof DomainNode) {
                addButton.setEnabled(true);
            } else {
                addButton.setEnabled(false);
            }
        }
        // This block runs after the set check and overrides it. For example, a DomainSetNode, a
        // DomainNode and a non-IscsiNode device selection first enable Add here, then disable it
        // in this block.
        if (!domainManager.isSelectionEmpty() &&
                !deviceTree.isSelectionEmpty()) {
            DefaultMutableTreeNode domainNode = (DefaultMutableTreeNode)
                    domainManager.getLastSelectedPathComponent();
            DefaultMutableTreeNode devNode = (DefaultMutableTreeNode)
                    deviceTree.getLastSelectedPathComponent();
            if (domainNode instanceof DomainNode &&
                    devNode instanceof IscsiNode) {
                addButton.setEnabled(true);
            } else {
                addButton.setEnabled(false);
            }
        }
        // In the domain-set tree, domains and sets can be removed. Properties stays off for the
        // two grouping nodes whose user object prints as "Active DDSets" or "Inactive DDSets".
        if (activeTree instanceof DomainSetTree &&
                !domainSetTree.isSelectionEmpty()) {
            propertiesButton.setEnabled(true);
            DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)
                    domainSetTree.getLastSelectedPathComponent();
            if (selectedNode instanceof DomainSetNode ||
                    selectedNode instanceof DomainNode) {
                removeButton.setEnabled(true);
                removeMenuItem.setEnabled(true);
            } else {
                removeButton.setEnabled(false);
                removeMenuItem.setEnabled(false);
            }
            String data = selectedNode.getUserObject().toString();
            if (data.equals("Active DDSets") ||
                    data.equals("Inactive DDSets")) {
                propertiesButton.setEnabled(false);
            } else {
                propertiesButton.setEnabled(true);
            }
        }
        // In the domains tree, a domain or a member node can be removed, and Properties is on for
        // any selection.
        if (activeTree instanceof DomainTree &&
                !domainManager.isSelectionEmpty()) {
            propertiesButton.setEnabled(true);
            DefaultMutableTreeNode domainNode = (DefaultMutableTreeNode)
                    domainManager.getLastSelectedPathComponent();
            if (domainNode instanceof DomainNode ||
                    domainNode instanceof IscsiNode) {
                removeButton.setEnabled(true);
            } else {
                removeButton.setEnabled(false);
            }
        }
        // Nothing in the device tree can be removed. Properties is enabled only when a device is
        // selected, and is otherwise left as the earlier blocks set it.
        if (activeTree instanceof DeviceTree) {
            if (!deviceTree.isSelectionEmpty()) {
                propertiesButton.setEnabled(true);
            }
            removeButton.setEnabled(false);
        }
    }

    void onRemoveAction(ActionEvent ae) {
        removeSelected();
    }

    /**
     * Acts on the last selected node of the active tree, by tree and node type. A null node, any
     * other type, or the device tree as active tree matches no branch, so nothing happens.
     */
    void removeSelected() {
        if (activeTree == null) return;
        BaseNode dnode = (BaseNode) activeTree.getLastSelectedPathComponent();
        if (activeTree instanceof DomainTree &&
                (dnode instanceof IscsiNode)) {
//						Remove node from domain
            Tools.log(new StringBuffer()
                    .append("DomainConfigFrame::removeButton(): removing node ")
                    .append(dnode.getName())
                    .append(" from domain")
                    .append(dnode.getParent().toString())
                    .toString());
            // The parent of a member node must be a DomainNode. Selecting the parent afterwards
            // keeps the domains tree selected once the child is gone.
            DomainNode parent = (DomainNode) dnode.getParent();
            parent.removeNode((IscsiNode) dnode);
            domainManager.setSelectionPath(new TreePath(parent.getPath()));
        } else if (activeTree instanceof DomainTree &&
                (dnode instanceof DomainNode)) {
//						Remove domain
            Tools.log(new StringBuffer()
                    .append("DomainConfigFrame::removeButton(): removing domain ")
                    .append(dnode.getName())
                    .toString());
            // Deletion goes through the tree, which owns the domain's node.
            domainManager.deleteDomain((DomainNode) dnode);
        } else if (activeTree instanceof DomainSetTree &&
                (dnode instanceof DomainNode)) {
//						Remove domain from domain set
            Tools.log(new StringBuffer()
                    .append("DomainConfigFrame::removeButton(): " +
                            "removing domain ")
                    .append(dnode.getName())
                    .append(" from domain set")
                    .append(dnode.getParent().toString())
                    .toString());
            // The parent of a domain in this tree must be a DomainSetNode; it is selected again
            // after the removal.
            DomainSetNode parent = (DomainSetNode) dnode.getParent();
            parent.removeDomainNode((DomainNode) dnode);
            domainSetTree.setSelectionPath(new TreePath(parent.getPath()));
        } else if (activeTree instanceof DomainSetTree &&
                (dnode instanceof DomainSetNode)) {
//						Remove domain set
            Tools.log(new StringBuffer()
                    .append("DomainConfigFrame::removeButton(): " +
                            "removing domain set ")
                    .append(dnode.getName())
                    .toString());
            // Deletes the whole set through the tree.
            domainSetTree.deleteDomainSet((DomainSetNode) dnode);
        }
    }

    void onRefreshAction(ActionEvent ae) {
        refreshAll();
    }

    /**
     * All three trees are reset at once. The reload is queued with invokeLater, so it runs after
     * the current event has finished. refresh brackets itself with disableControls and
     * enableControls too, so the outer pair wraps the same steps.
     */
    void refreshAll() {
        deviceTree.resetTree();
        domainManager.resetTree();
        domainSetTree.resetTree();
        Runnable refreshRun = new Runnable() {
            public void run() {
                disableControls();
                ISNSViewerFrame.this.refresh();
                enableControls();
            }
        };
        SwingUtilities.invokeLater(refreshRun);
    }

    private void commitChanges(DomainTreeCallback treeCallback) {
        Tools.log("commit changes");
    }

    void commit() {
        commitChanges(null);
    }

    void onSaveAction(ActionEvent ae) {
        reloadDevices();
    }

    /**
     * Runs on a new thread. Standalone use (no main frame) checks only the session's primary
     * server; otherwise it uses the session's management hosts. SnmpQueries.portHashLoaded is
     * cleared only when that list is non-null and non-empty.
     */
    void reloadDevices() {
        new Thread(new Runnable() {
            public void run() {
                ArrayList hosts = new ArrayList();
                if (SnmpQueries.mainFrame == null) {
                    hosts.add(session.primaryServer);
                } else {
                    hosts = session.getManagementHosts();
                }
                if (hosts != null && hosts.size() > 0) {
                    SnmpQueries.portHashLoaded = false;
                }
            }
        }).start();
    }

    /**
     * Stamps the text with the current date and ": ". Off the event dispatch thread, the append is
     * queued with invokeLater, because the list model may be changed only on that thread.
     */
    public void logMessage(String text, int style) {
        MessageType message =
                new MessageType(new StringBuffer()
                        .append(new Date())
                        .append(": ")
                        .append(text)
                        .toString(),
                        style);
        if(SwingUtilities.isEventDispatchThread())
            appendLogEntry(message);
        else
            SwingUtilities.invokeLater(new LogEventRunnable(message));
    }

    /**
     * The newest entry goes to index 0 and is selected. Trimming happens before the insert and
     * only above 400 entries, so the log stays at 401: at 401 one is removed and one added.
     */
    public void appendLogEntry(MessageType message) {
        DefaultListModel model = (DefaultListModel)messageList.getModel();
        if(model.size() > 400)
            model.remove(model.size()-1);
        model.add(0, message);
        messageList.setSelectedIndex(0);
    }

    /**
     * Carries one message to the event dispatch thread for appendLogEntry.
     */
    class LogEventRunnable implements Runnable {
        MessageType message;

        LogEventRunnable(MessageType message) {
            this.message = message;
        }

        public void run() {
            appendLogEntry(message);
        }
    }

    /**
     * Routes each action by comparing the source against the frame's fields. The chain restarts at
     * refreshButton and again at saveToFlashButton, but a source equals only one field, so each
     * event still reaches one handler.
     */
    class ActionHandler implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            Object source = e.getSource();
            if (source == propertiesButton)
                onPropertiesAction(e);
            else if(source == newDomainSetButton)
                onNewDomainSetAction(e);
            else if (source == newDomainButton)
                onNewDomainAction(e);
            else if(source == addButton)
                onAddAction(e);
            else if(source == removeButton)
                onRemoveAction(e);
            if(source == refreshButton)
                onRefreshAction(e);
            if(source == saveToFlashButton)
                onSaveAction(e);
            else if(source == addNodeMenuItem)
                onAddNodeAction(e);
            else if(source == nodePropertiesMenuItem)
                onPropertiesNodeAction(e);
            else if(source == addDomainMenuItem)
                onAddDomainAction(e);
            else if(source == domainPropertiesMenuItem)
                onDomainPropertiesAction(e);
            else if(source == removeDomainMenuItem)
                onRemoveDomainAction(e);
            else if(source == deleteDomainSetMenuItem)
                onDeleteDomainSetAction(e);
            else if(source == removeNodeMenuItem)
                onRemoveNodeAction(e);
            else if(source == deleteDomainMenuItem)
                onDeleteDomainAction(e);
            else if (source == newDomainMenuItem)
                onNewDomainMenuAction(e);
            else if (source == newDomainSetMenuItem)
                onNewDomainSetMenuAction(e);
            else if(source == fabricConfigMenuItem)
                onFabricConfigAction(e);
            else if(source == domainSetPropertiesMenuItem)
                onDomainSetPropertiesAction(e);
            else if(source == expandDomainSetTreeMenuItem)
                onExpandDomainSetTreeAction(e);
            else if(source == collapseDomainSetTreeMenuItem)
                onCollapseDomainSetTreeAction(e);
            else if(source == expandDomainTreeMenuItem)
                onExpandDomainTreeAction(e);
            else if(source == collapseDomainTreeMenuItem)
                onCollapseDomainTreeAction(e);
            else if(source == copyMenuItem)
                onCopyAction(e);
            else if(source == clearMenuItem)
                onClearAction(e);
            else if(source == htmlReportMenuItem)
                onHtmlReportAction(e);
        }
    }

    /**
     * Static, so it reaches the frame only through owner. It maps focus gained on each tree to
     * that tree's select method.
     */
    static class FocusHandler extends FocusAdapter {
        private final ISNSViewerFrame owner;

        FocusHandler(ISNSViewerFrame owner) {
            this.owner = owner;
        }

        public void focusGained(FocusEvent fe) {
            Object source = fe.getSource();
            if(source == owner.domainSetTree) {
                owner.onDomainSetFocus(fe);
            }
            else if(source == owner.domainManager) {
                owner.onDomainsFocus(fe);
            }
            else if(source == owner.deviceTree)
                owner.onDeviceFocus(fe);
        }
    }

    /**
     * Only releases are handled. Labels activate their tree, while the trees and the log decide
     * for themselves whether the release opens a popup.
     */
    static class MouseHandler extends MouseAdapter {
        private final ISNSViewerFrame owner;

        MouseHandler(ISNSViewerFrame owner) {
            this.owner = owner;
        }
        public void mouseReleased(MouseEvent me) {
            Object source = me.getSource();
            if(source == owner.domainSetsLabel)
                owner.onDomainSetMouse(me);
            else if(source == owner.domainsLabel)
                owner.onDomainsPress(me);
            else if(source == owner.nodesLabel)
                owner.onDevicePress(me);
            else if(source == owner.deviceTree)
                owner.onDeviceTreeMouse(me);
            else if(source == owner.domainManager)
                owner.onDomainsTreeMouse(me);
            else if(source == owner.domainSetTree)
                owner.onDomainSetTreeMouse(me);
            else if(source == owner.messageList)
                owner.onMessageListMouse(me);
        }
    }

    /**
     * Registered on all three trees by configureTrees. It forwards each selection change by
     * source.
     */
    class DomainTreeHandler implements TreeSelectionListener {
        public void valueChanged(TreeSelectionEvent tse) {
            Object source = tse.getSource();
            if (source == domainSetTree) {
                onDomainSetTreeSelection(tse);
            } else if (source == domainManager) {
                onDomainTreeSelection(tse);
            } else if (source == deviceTree) {
                onDeviceTreeSelection(tse);
            }
        }
    }

    /**
     * Ignores events from any other window, then passes the close request to the frame.
     */
    static class WindowCloseHandler extends WindowAdapter {
        private final ISNSViewerFrame owner;

        WindowCloseHandler(ISNSViewerFrame owner) {
            this.owner = owner;
        }

        public void windowClosing(WindowEvent we) {
            if(we.getSource() == owner)
                owner.onWindowEvent(we);
        }
    }

    //Menu Event handlers

    void onAddNodeAction(ActionEvent ae) {
        // "Add Node" from the nodes popup takes the same path as the toolbar Add button.
        addSelectedNode();
    }

    void onPropertiesNodeAction(ActionEvent ae) {
        showProperties();
    }

    void onAddDomainAction(ActionEvent ae) {
        // "Add to <set>" relies on the domain-set selection that selectDomainTree leaves in place,
        // which sends addSelectedNode down its set branch.
        addSelectedNode();
    }

    void onDomainPropertiesAction(ActionEvent ae) {
        showProperties();
    }

    void onRemoveDomainAction(ActionEvent ae) {
        // Every remove and delete popup item goes through removeSelected. The right-click has
        // already made the clicked tree active, so the node type alone picks the action.
        removeSelected();
    }

    void onDeleteDomainSetAction(ActionEvent ae) {
        removeSelected();
    }

    void onRemoveNodeAction(ActionEvent ae) {
        removeSelected();
    }

    void onDeleteDomainAction(ActionEvent ae) {
        removeSelected();
    }

    void onNewDomainMenuAction(ActionEvent ae) {
        showNewDomainDialog();
    }

    void onNewDomainSetMenuAction(ActionEvent ae) {
        showNewDomainSetDialog();
    }

    void onFabricConfigAction(ActionEvent ae) {
        // Fires the main frame's fabric configuration button, so this needs SnmpQueries.mainFrame
        // to be set.
        SnmpQueries.mainFrame.fabricConfigButton.doClick();
    }

    /**
     * Only ancestorAdded matters, and only for saveToFlashButton.
     */
    class AncestorHandler implements AncestorListener {
        public void ancestorMoved(AncestorEvent event) {
            //Interface method
        }

        public void ancestorAdded(AncestorEvent event) {
            if (event.getSource() == saveToFlashButton) {
                onAncestorEvent(event);
            }
        }

        public void ancestorRemoved(AncestorEvent event) {
            //Interface method
        }
    }
    void onAncestorEvent(AncestorEvent ae) {
    }

    void onDomainSetPropertiesAction(ActionEvent ae) {
        showProperties();
    }

    /**
     * Expand and collapse are delegated to the trees.
     */
    void onExpandDomainSetTreeAction(ActionEvent ae) {
        domainSetTree.expandTree();
    }

    void onCollapseDomainSetTreeAction(ActionEvent ae) {
        domainSetTree.collapseTree();
    }

    void onExpandDomainTreeAction(ActionEvent ae) {
        domainManager.expandTree();
    }

    void onCollapseDomainTreeAction(ActionEvent ae) {
        domainManager.collapseTree();
    }

    void onHtmlReportAction(ActionEvent ae) {
        // The HTML report comes from the device tree.
        deviceTree.showHtmlReport();
    }

    void onExitAction(ActionEvent ae) {
        exitApplication();
    }

    void onRemoveSelectedAction(ActionEvent ae) {
        removeSelected();
    }

    void onNodePropertiesAction(ActionEvent ae) {
        showProperties();
    }
}
