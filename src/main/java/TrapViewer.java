/*
 * Runs a Swing window that listens for SNMP traps on port 162 on every local interface, turns each
 * one into a TrapInfo row, and keeps a history that survives restarts. A trap reaches onTrap on
 * the listener's thread and is passed to the event thread. There handleTrap strips the peer port,
 * sets severity and name (from trapDefinitions for enterprise-specific traps under the enterprise
 * prefix), builds the binding rows, and calls addTrap, which updates trapHistory, savedTraps and
 * the table model under the frame's lock. At startup the title constructor loads the definitions
 * and replays the serialized history, or the XML history when that fails, and only then opens the
 * hash file for writing; shutdown later writes the XML file and the serialized map through that
 * stream. Buttons, menu items, mouse, key and window events reach the frame's handler methods
 * through a dispatcher and small forwarder classes that filter by event source.
 */
import com.netaphor.snmp.GenericAddress;
import com.netaphor.snmp.PDU;
import com.netaphor.snmp.Session;
import com.netaphor.snmp.TrapEvent;
import com.netaphor.snmp.TrapListener;
import com.netaphor.snmp.TrapPDU;
import com.netaphor.snmp.VariableBinding;

import common.gui.swing.widgets.panels.border.TitledBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * The frame is also the TrapListener registered with snmpSession, so the library calls onTrap on
 * this object directly.
 */
public class TrapViewer extends JFrame implements TrapListener
{
  /**
   * Set by the first addNotify so that the frame is enlarged for insets and menu bar only once.
   */
  boolean addNotified = false;
  JPanel mainPanel   = new JPanel();
  JPanel tablePanel = new JPanel();
  JScrollPane tableScrollPane = new JScrollPane();
  JTable trapTable = new JTable();
  JPanel buttonPanel = new JPanel();
  JButton clearButton = new JButton();
  JButton exitButton = new JButton();
  TitledBox viewerChoiceWindow = new TitledBox();
  TitledBox receivedTrapsWindow = new TitledBox();
  JMenuBar menuBar = new JMenuBar();
  JMenu fileMenu = new JMenu();
  JMenuItem loadMenuItem = new JMenuItem();
  JMenuItem saveMenuItem = new JMenuItem();
  JMenuItem saveAsMenuItem = new JMenuItem();
  JMenuItem exitMenuItem = new JMenuItem();
  JMenu     actionsMenu = new JMenu();
  JCheckBoxMenuItem disableReceptionItem = new JCheckBoxMenuItem();
  JMenuItem appLogMenuItem  = new JMenuItem();
  JMenu     helpMenu = new JMenu();
  JMenuItem helpTopicsItem = new JMenuItem();
  JMenuItem aboutMenuItem = new JMenuItem();
  /**
   * Shown when the right button is released over the table while a row with bindings is selected;
   * its Properties item opens the trap details.
   */
  TrapPopupMenu popupMenu = new TrapPopupMenu();
  JMenuItem propertiesMenuItem = new JMenuItem();
  private BorderLayout contentLayout = new BorderLayout();
  private BorderLayout mainLayout = new BorderLayout();
  private BorderLayout tableLayout = new BorderLayout();
  private FlowLayout buttonLayout  = new FlowLayout();
  TrapTableModel    trapTableModel  = new TrapTableModel();
  TrapColumnModel   columnModel     = new TrapColumnModel();
  HelpSystem helpSupport = new HelpSystem();
  /**
   * Standard SNMP trap port.
   */
  private static final int 	trapPort = 162;
  private static final String community = "public";
  Session			snmpSession = new Session();
  /**
   * Matched with indexOf against a trap's enterprise OID; only traps containing it get severities,
   * and names from trapDefinitions.
   */
  static final String mcdataEnterpriseOid = "1.3.6.1.4.1.4369.3";
  /**
   * Read from TrapDefns.map and keyed by the specific trap number as a decimal string, with
   * TrapDefn values; stays empty when the file is missing or unreadable.
   */
  HashMap trapDefinitions = new HashMap();
  /**
   * Every stored trap keyed by TrapInfo.getKey; this map is serialized to trapHashFile and written
   * to the XML and text logs in sorted key order.
   */
  HashMap trapHistory = new HashMap();

  /**
   * Traps whose source is null, such as the Opened marker; this map is what the Application Log
   * item hands to TrapLogDialog.
   */
  HashMap savedTraps = new HashMap();

  private static final String trapHashFile = "McDataTraps.map";
  /**
   * Opened by the title constructor after the history has been loaded, and kept open until
   * shutdown writes trapHistory into it.
   */
  FileOutputStream hashOutputStream;
  ObjectOutputStream hashObjectOutput;
  /**
   * True from the moment onTrap is called until handleTrap finishes on the event thread; volatile
   * because shutdown polls it from another thread.
   */
  volatile boolean trapInProgress = false;
  StateHolder       stateHolder = new StateHolder();

  /**
   * Builds the widgets and sends every button and menu item to one MenuActionDispatcher;
   * reception, help, table model and data loading are set up by the title constructor.
   */
  public TrapViewer()
  {
    try
    {
      //  Create and setup controls
      initComponents();
    }
    catch(Exception e)
    {
      // A failure while building controls is only printed, and construction goes on with whatever
      // was set up.
      e.printStackTrace();
    }

    // Set the icon that appears in the upper left
    setIconImage(SnmpQueries.mcIcon.getImage());

    // Create the event and mouse handlers
	MenuActionDispatcher menuActionDispatcher = new MenuActionDispatcher();

	exitButton.addActionListener(menuActionDispatcher);
	clearButton.addActionListener(menuActionDispatcher);

    saveMenuItem.addActionListener(menuActionDispatcher);
    loadMenuItem.addActionListener(menuActionDispatcher);
    exitMenuItem.addActionListener(menuActionDispatcher);
    disableReceptionItem.addActionListener(menuActionDispatcher);
    // One forwarder handles both clicks and releases; it passes on only events whose source is
    // trapTable.
    MouseEventForwarder mouseEventForwarder = new MouseEventForwarder(this);

    propertiesMenuItem.addActionListener(menuActionDispatcher);

	addWindowListener(new WindowEventForwarder(this));
    addKeyListener(new KeyEventForwarder(this));
    trapTable.addMouseListener(mouseEventForwarder);
    addContainerListener(new ContainerEventForwarder(this));
    saveAsMenuItem.addActionListener(menuActionDispatcher);
    appLogMenuItem.addActionListener(menuActionDispatcher);
    aboutMenuItem.addActionListener(menuActionDispatcher);
    
  }
  /**
   * Order matters here: license check, trap reception, help, table model, definitions, history
   * replay, Opened marker, output stream, shutdown hook.
   */
  public TrapViewer(String title)
  {
    this();
    setTitle(title);

    // The license check runs before reception starts, so an unlicensed run exits without binding
    // the trap port.
    LicenseChecker.initialize();
    if(!LicenseChecker.isLicensed())
    {
      LicenseChecker.showLicenseError(this, 3);
      System.exit(0);
    }
    // If the port is taken, setTrapReception shows an error and exits, so nothing below runs.
    setTrapReception(true);

    HelpSystem.loadHelpSet(HelpSystem.defaultHelpSet);

    if(helpSupport != null)
    {
      HelpSystem.setHelpIcon(SnmpQueries.mcIcon);
      helpSupport.setHelpTitle("SANvergence Manager TrapViewer Help");
    }

    HelpSystem.registerHelpTopic(getRootPane(), "SM_Trap_Viewer");
    HelpSystem.registerHelpTopic(helpTopicsItem, "SM_Trap_Viewer");

    // createDefaultColumnsFromModel fills the custom column model from trapTableModel, so the
    // model has to be set first.
    trapTable.setModel(trapTableModel);
    trapTable.setColumnModel(columnModel);
    trapTable.createDefaultColumnsFromModel();
    trapTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

    //  load the trap definition hash.
    loadTrapDefinitions();

    // load old traps...
    if(!loadTrapsFromHashFile())
    {
      // The XML history is read only when the hash file is missing, cannot be read, or holds an
      // empty map.
      loadTrapsFromXml();
    }

    // An Opened marker with no source goes into both trapHistory and savedTraps, which marks where
    // each session starts.
    TrapInfo trapInfo = new TrapInfo();
	trapInfo.setName("Opened");
    addTrap(trapInfo);


    try
    {
      // Creating the FileOutputStream truncates the hash file, so it must stay after
      // loadTrapsFromHashFile has read it.
      hashOutputStream = new FileOutputStream(trapHashFile);
      hashObjectOutput = new ObjectOutputStream(hashOutputStream);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }

    //  Shutdown hook code
    Runtime.getRuntime().addShutdownHook(new TrapViewerClosure(this));

  }

  /**
   * Lays out the table above a row with the Clear and Exit buttons, and builds the File, Actions
   * and Help menus and the popup; the load, save and disable-reception items are added but hidden.
   */
  private void initComponents() throws Exception
  {
    setJMenuBar(menuBar);
    setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    getContentPane().setLayout(contentLayout);
    // 760x400 is the wanted size before decorations; addNotify later adds the insets and the menu
    // bar height to it.
    setSize(760, 400);
    setVisible(false);

    mainPanel.setLayout(mainLayout);
    getContentPane().add(mainPanel, BorderLayout.CENTER);
    tablePanel.setLayout(tableLayout);
    mainPanel.add(tablePanel, BorderLayout.CENTER);
    tablePanel.setBackground(Color.white);
    tableScrollPane.setOpaque(true);

    tablePanel.add(tableScrollPane, BorderLayout.CENTER);
    tableScrollPane.getViewport().setBackground(Color.white);
    trapTable.setCellSelectionEnabled(true);

    //  No vertical and horizontal lines in the table.
    trapTable.setShowVerticalLines(false);
    trapTable.setShowHorizontalLines(false);

    tableScrollPane.getViewport().add(trapTable);
    trapTable.setBounds(0, 0, 757, 0);
    buttonPanel.setLayout(buttonLayout);
    mainPanel.add(buttonPanel, BorderLayout.SOUTH);
    clearButton.setText("Clear");
    buttonPanel.add(clearButton);
    exitButton.setText("Exit");
    buttonPanel.add(exitButton);
    viewerChoiceWindow.setTitle("Select Viewer Choice");
    receivedTrapsWindow.setTitle("Received Traps");
    fileMenu.setText("File");
    fileMenu.setMnemonic('F');
    menuBar.add(fileMenu);
    loadMenuItem.setText("Load from File");
    loadMenuItem.setVisible(false);
    fileMenu.add(loadMenuItem);
    saveMenuItem.setText("Save to File");
    saveMenuItem.setVisible(false);
    fileMenu.add(saveMenuItem);
    saveAsMenuItem.setText("Save as ...");
    fileMenu.add(saveAsMenuItem);
    exitMenuItem.setText("Exit");
    exitMenuItem.setMnemonic('E');
    fileMenu.add(exitMenuItem);
    actionsMenu.setText("Actions");
    actionsMenu.setMnemonic('A');
    menuBar.add(actionsMenu);
    disableReceptionItem.setText("Disable Trap Reception");
    disableReceptionItem.setVisible(false);
    disableReceptionItem.setToolTipText("Select to disable trap reception.");
    actionsMenu.add(disableReceptionItem);
    appLogMenuItem.setText("Application Log");
    actionsMenu.add(appLogMenuItem);
    helpMenu.setText("Help");
    helpMenu.setMnemonic('H');
    menuBar.add(helpMenu);
    helpTopicsItem.setText("F1 - Help Topics");
    helpMenu.add(helpTopicsItem);
    aboutMenuItem.setText("About");
    aboutMenuItem.setMnemonic('A');
    helpMenu.add(aboutMenuItem);
    propertiesMenuItem.setText("Properties");
    popupMenu.add(propertiesMenuItem);
  }

	/**
	 * Each time the frame is shown it is placed at 50,50 on screen; hiding it leaves the location
	 * alone.
	 */
	public void setVisible(boolean b)
	{
	  if (b)
        setLocation(50, 50);
	  super.setVisible(b);
	}
  public static void main(String param[]) throws IOException
  {
    // Set before any widget exists, so labels created afterwards take this colour from the UI
    // defaults.
    UIManager.put("Label.foreground", new Color(102, 102, 153));
    TrapViewer  mainpanel = new TrapViewer("McDATA Trap Viewer");
    mainpanel.setVisible(true);
  }
  /**
   * Grows the frame so the area inside the borders keeps the size from initComponents. Example:
   * 760x400 with left and right insets of 4, top 30, bottom 4 and a 20-pixel menu bar becomes
   * 768x454.
   */
  public void addNotify()
  {
    // The size is read before super.addNotify because the insets are known only once the native
    // peer exists.
    Dimension size = getSize();
    super.addNotify();
    if (addNotified)
      return;
    addNotified = true;
    Insets insets = getInsets();

    JMenuBar menuBar = getRootPane().getJMenuBar();
    int menuBarHeight = 0;
    if (menuBar != null)
        menuBarHeight = menuBar.getPreferredSize().height;

    setSize(insets.left + insets.right + size.width,
            insets.top + insets.bottom + size.height+menuBarHeight);
  }
  /**
   * Rebuilds the history from the XML file in the working directory, sending each block between a
   * <Trap> line and a </Trap> line to parseTrapLines; a missing file leaves the history empty.
   */
  void loadTrapsFromXml()
  {
    try
    {
      File    trapFile = new File("McDataTraps.xml");

      if(trapFile.exists() && trapFile.isFile())
      {
        Tools.logDebug("in loading traps from xml file");
        FileReader      logFileReader = new FileReader(trapFile);
        BufferedReader  lineReader = new BufferedReader(logFileReader);
        String          inputLine;

        while((inputLine = lineReader.readLine()) != null)
        {
          // The block includes both tag lines; a block with no closing tag runs to the end of the
          // file.
          if(inputLine.indexOf("<Trap>") >= 0)
          {
            StringBuffer trapText = new StringBuffer();
            ArrayList  trapLines = new ArrayList();
            String line;

            trapText.append(inputLine);
            trapLines.add(inputLine);

            while((line = lineReader.readLine()) != null)
            {
              if(line.indexOf("</Trap>") >= 0)
              {
                trapText.append("\n" + line);
                trapLines.add(line);
                break;	//  the end of this trap.
              }
              else
              {
                trapLines.add(line);
              }
              trapText.append("\n" + line);
            }
            parseTrapLines(trapLines);
          }
        }
        lineReader.close();
      }
    }
    catch(FileNotFoundException e)
    {
      e.printStackTrace();
      Tools.logDebug("Error loading trap hash : File not found");
    }
    catch (Exception e)
    {
      Tools.logDebug(e);
      e.printStackTrace();
    }
  }
  /**
   * Builds one TrapInfo from a block and adds it. Each tag must open and close on the same line,
   * and the text between is trimmed. A missing closing tag or a non-numeric Number throws, and the
   * exception ends the whole load in loadTrapsFromXml.
   */
  void parseTrapLines(ArrayList trapLines)
  {
    String    inputLine;
    TrapInfo  trapInfo = new TrapInfo();
    ArrayList varBindings = new ArrayList();
    String dateStart      = "<Date>";
    String dateEnd        = "</Date>";
    String trapNameStart  = "<Name>";
    String trapNameEnd    = "</Name>";
    String trapSourceStart= "<Source>";
    String trapSourceEnd  = "</Source>";
    String trapOidStart   = "<Oid>";
    String trapOidEnd     = "</Oid>";
    String trapNumberStart= "<Number>";
    String trapNumberEnd  = "</Number>";
    String varOidStart    = "<V-Oid>";
    String varOidEnd      = "</V-Oid>";
    String varValueStart  = "<V-Value>";
    String varValueEnd    = "</V-Value>";
    String severityStart  = "<Severity>";
    String severityEnd    = "</Severity>";

    for(int index = 0 ; index < trapLines.size() ; index++)
    {
      inputLine = (String)trapLines.get(index);
      String td = null;
      if(inputLine.indexOf(dateStart) >= 0)
      {
        td = null;
        int start = inputLine.indexOf(dateStart);
        int end = inputLine.indexOf(dateEnd);
        td = inputLine.substring(start + dateStart.length(), end);
        trapInfo.setDate(td.trim());
      }
      if(inputLine.indexOf(trapNameStart) >= 0)
      {
        td = null;
        int start = inputLine.indexOf(trapNameStart);
        int end = inputLine.indexOf(trapNameEnd);
        td = inputLine.substring(start + trapNameStart.length(), end);
        trapInfo.setName(td.trim());
      }
      if(inputLine.indexOf(trapSourceStart) >= 0)
      {
        td = null;
        int start = inputLine.indexOf(trapSourceStart);
        int end = inputLine.indexOf(trapSourceEnd);
        td = inputLine.substring(start + trapSourceStart.length(), end);
        trapInfo.setSource(td.trim());
      }
      if(inputLine.indexOf(trapOidStart) >= 0)
      {
        td = null;
        int start = inputLine.indexOf(trapOidStart);
        int end = inputLine.indexOf(trapOidEnd);
        td = inputLine.substring(start + trapOidStart.length(), end);
        trapInfo.setEnterprise(td.trim());
      }
      if(inputLine.indexOf(trapNumberStart) >= 0)
      {
        td = null;
        int start = inputLine.indexOf(trapNumberStart);
        int end = inputLine.indexOf(trapNumberEnd);
        td = inputLine.substring(start + trapNumberStart.length(), end);
        // Example: "<Number> 57 </Number>" sets trap number 57.
        trapInfo.setTrapNumber(Integer.parseInt(td.trim()));
      }
      if(inputLine.indexOf(severityStart) >= 0)
      {
        td = null;
        int start = inputLine.indexOf(severityStart);
        int end = inputLine.indexOf(severityEnd);
        td = inputLine.substring(start + severityStart.length(), end);
        trapInfo.setSeverity(td.trim());
      }

      String[] bindings = new String[2];
      String varOid = null;
      String varValue = null;

      // A V-Oid line must be followed directly by its V-Value line. Example:
      // "<V-Oid>1.2.3</V-Oid>" then "<V-Value>7</V-Value>" adds the pair {"1.2.3","7"}; if the
      // next line has no V-Value the oid is dropped.
      if(inputLine.indexOf(varOidStart) >= 0)
      {
        td = null;
        int start = inputLine.indexOf(varOidStart);
        int end = inputLine.indexOf(varOidEnd);
        varOid = inputLine.substring(start + varOidStart.length(), end);
        bindings[0] = varOid.trim();
        // Moving the index forward here uses up the value line, so the outer loop does not read it
        // again.
        index++;	//  expect the Value tag.
        inputLine = (String)trapLines.get(index);
        if(inputLine.indexOf(varValueStart) >= 0)
        {
          start = inputLine.indexOf(varValueStart);
          end = inputLine.indexOf(varValueEnd);
          varValue = inputLine.substring(start + varValueStart.length(), end);
          bindings[1] = varValue.trim();
        }
      }
      if(varOid != null && varValue != null)
      {
        varBindings.add(bindings);
      }
    }

    // A block without binding pairs keeps whatever bindings TrapInfo starts with.
    if(varBindings.size() > 0)
    {
      trapInfo.setBindings(varBindings);
    }
    if(trapInfo != null)
    {
      addTrap(trapInfo);
    }
  }
  /**
   * Returns true only when the serialized map was read and held at least one trap; any exception,
   * including a bad cast or a missing class, returns false so the caller falls back to XML.
   */
  boolean loadTrapsFromHashFile()
  {
    try
    {
      File  trapFile = new File(trapHashFile);
      if(!trapFile.exists())
      {
        return(false);
      }
      Tools.logDebug("in loading traps from hash file");
      FileInputStream streamIn = new FileInputStream(trapHashFile);
      try
      {
        ObjectInputStream objectinputstream = new ObjectInputStream(streamIn);
        // This replaces the whole trapHistory field, so it must run before any addTrap call that
        // would otherwise be lost.
        trapHistory = (HashMap) objectinputstream.readObject();
      }
      finally
      {
        streamIn.close();
      }

      //  go thru the list
      if(!replayStoredTraps())
      {
        return(false);
      }
      return(true);
    }
    catch(IOException e)
    {
      e.printStackTrace();
      Tools.logDebug("Error loading trap hash : File not found");
      return(false);
    }
    catch(Exception e)
    {
      Tools.logDebug(e);
      e.printStackTrace();
      return(false);
    }
  }
  /**
   * Adds the stored traps to the table in sorted key order. Collections.sort needs the keys to be
   * comparable with each other, or it throws. Returns false for an empty map.
   */
  boolean replayStoredTraps()
  {
    List trapKeys = Arrays.asList(trapHistory.keySet().toArray());
    Collections.sort(trapKeys);
    for(Object trapKey : trapKeys)
    {
      TrapInfo trapInfo = (TrapInfo)trapHistory.get(trapKey);
      if(trapInfo != null)
        addTrap(trapInfo);
    }

    return(trapKeys.size() > 0);
  }
  /**
   * Fills trapDefinitions from the serialized map; any failure only shows an error dialog, and
   * received traps then keep generic names and severities.
   */
  void loadTrapDefinitions()
  {
    try
    {
      File  trapFile = new File("TrapDefns.map");
      if(trapFile.exists())
      {
        Tools.logDebug("loading trap defns");
        FileInputStream streamIn = new FileInputStream("TrapDefns.map");
        try
        {
          ObjectInputStream objectinputstream = new ObjectInputStream(streamIn);
          trapDefinitions = (HashMap) objectinputstream.readObject();
        }
        finally
        {
          streamIn.close();
        }
      }
      else
      {
        JOptionPane.showMessageDialog(this, "McDATA trap definitions file \"TrapDefns.map\" not found! \nReceived traps can not be decoded properly."
                                      ,"McDATA trap definitions not found", JOptionPane.ERROR_MESSAGE
                                      ,SnmpQueries.confirmIcon);
      }
    }
    catch(IOException e)
    {
      JOptionPane.showMessageDialog(this, "Exception while loading McDATA trap definitions file \"TrapDefns.map\"! \nReceived traps can not be decoded properly."
                                    ,"McDATA trap definitions not found", JOptionPane.ERROR_MESSAGE
                                    ,SnmpQueries.confirmIcon);
      e.printStackTrace();
    }
    catch(Exception e)
    {
      JOptionPane.showMessageDialog(this, "Exception while loading McDATA trap definitions file \"TrapDefns.map\"! \nReceived traps can not be decoded properly."
                                    ,"McDATA trap definitions not found", JOptionPane.ERROR_MESSAGE
                                    ,SnmpQueries.confirmIcon);
      e.printStackTrace();
    }
  }
  /**
   * Always unregisters the listener first, then registers again only when start is true. A failed
   * registration shows an error and ends the program.
   */
  private void setTrapReception(boolean start)
  {
    String listenAddress = "0.0.0.0:"+trapPort;
    GenericAddress address = new GenericAddress(listenAddress);

    snmpSession.disableTrapReception(address, this);
    String msg = "Another application is using the trap port. Please close that application \n and then start TrapViewer.";

    if(start)
    {
      if(!snmpSession.enableTrapReception(address, this))
      {
        JOptionPane.showMessageDialog(this, msg,"Error",
                                      JOptionPane.ERROR_MESSAGE);
        System.exit(0);
      }
    }
    else
    {
      // Keeps the hidden checkbox in step when reception is switched off outside the menu, for
      // example by shutdown.
      disableReceptionItem.setSelected(true);
    }
  }
  /**
   * Runs on the library's thread. The flag is raised here, before the work is handed to the Swing
   * event thread, so shutdown can see a trap that is queued but not yet handled.
   */
  public void onTrap(final TrapEvent trapEvent)
  {
    trapInProgress = true;
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        PDU myPDU = trapEvent.getPDU();
        handleTrap(myPDU);
      }
    });
  }
  /**
   * Turns a PDU into a TrapInfo on the event thread and adds it; clears trapInProgress when done.
   */
  private void handleTrap(PDU myPDU)
  {
    String ipAddress = myPDU.getPeerAddress().toString();
    try
    {
      if(ipAddress.indexOf(":") >= 0)
      {
        int index = ipAddress.indexOf(":");
        ipAddress = ipAddress.substring(0, index);
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    TrapInfo	trapInfo = new TrapInfo(ipAddress);
    String enterprise = null;
    int genericTrapNum = -1;
    int specificTrapNum = -1;

    // For PDUs that are not TrapPDU, enterprise stays null and both trap numbers stay -1, so no
    // severity, name lookup or port conversion takes place.
    if(myPDU instanceof TrapPDU)
    {
      TrapPDU trapPDU = (TrapPDU)myPDU;
      enterprise = trapPDU.getEnterprise().toString();
      trapInfo.setEnterprise(enterprise);
      genericTrapNum = trapPDU.getGenericTrapType().getValue();
      specificTrapNum = trapPDU.getSpecificTrapType().getValue();
      trapInfo.setGenericTrapType(genericTrapNum);
      trapInfo.setTrapNumber(specificTrapNum);
    }


    //	massage the generic trap type.
    //	Add the port number to the port up/down traps.
    if(enterprise != null  && enterprise.indexOf(mcdataEnterpriseOid) >= 0)
    {
      // Generic types 0 and 2 are Critical, 4 is Warning, and anything else, including 6, starts
      // as Normal.
      switch(genericTrapNum)
      {
        case 0://	Cold start
        case 2://	Link down
          trapInfo.setSeverity("Critical");
          break;
        case 4://	Authentication Failure
          trapInfo.setSeverity("Warning");
          break;
        case 1://	Warm start
        case 3://	Link up
        default://	also has to deal with the enterprise specific.
          trapInfo.setSeverity("Normal");
          break;
      }//  switch on generic trap number.

      // Only generic type 6 with a nonzero specific number uses trapDefinitions. Example: specific
      // 57 looks up key "57"; a miss gives a name built from a fixed prefix and 57, with severity
      // Normal.
      if(genericTrapNum != 6)//enterprise specific
      {
      }
      else if(specificTrapNum != 0)
      {
        TrapDefn  trapDefn = (TrapDefn)trapDefinitions.get(Integer.toString(specificTrapNum));
        if(trapDefn != null)
        {
          trapInfo.setName(trapDefn.getTrapName());
          trapInfo.setSeverity(trapDefn.getTrapSeverity());
        }
        else
        {
          trapInfo.setName("McDATA Trap : "+specificTrapNum);
          trapInfo.setSeverity("Normal");
        }
      }
    }


    VariableBinding[] varBindings	= myPDU.getVariableBindingList();
    ArrayList			bindingTableData = new ArrayList();
    String oid;
    String value;

    // Each binding becomes a trimmed {oid, value} pair in arrival order.
    for(int index = 0 ; index < varBindings.length ; index++)
    {
      String[] cellData = new String[2];

      oid		 = varBindings[index].getOid().toString();
      value  = varBindings[index].getVariable().toString();
      // For link down and link up, the first value is taken as a port number and shown as "Port
      // n", with 100 subtracted above 100. Example: "105" becomes "Port 5" and "7" becomes "Port
      // 7"; a non-numeric value is kept as it is.
      if(index == 0 && (genericTrapNum == 2 || genericTrapNum == 3))
      {
        try
        {
          StringBuffer conversionMsg = new StringBuffer();
          int	portNum = Integer.parseInt(value);
          if(portNum > 100)
          {
            portNum -= 100;
          }
          conversionMsg.append("Port ").append(portNum);
          value = conversionMsg.toString();
        }
        catch(NumberFormatException e)
        {
          Tools.logDebug("Exception in port detection");
        }
      }
      cellData[0] = oid.trim();
      cellData[1] = value.trim();
      // The first binding's value, after any port conversion, is added to the name. Example: name
      // "X" and value "Port 5" give "X : Port 5".
      if(index == 0)
      {
        StringBuffer myText = new StringBuffer();
        myText.append(trapInfo.getName()).append(" : ").append(value.trim());
        trapInfo.setName(myText.toString());
      }
      bindingTableData.add(cellData);
    }
    trapInfo.setBindings(bindingTableData);

	trapInfo.markReceived();
    addTrap(trapInfo);
    // Scrolls the table back to its first row after each new trap.
    tableScrollPane.getViewport().setViewPosition(new Point(0, 0));
    trapInProgress = false;
  }

  void exitApplication(ActionEvent event)
  {
    System.exit(0);

  }

  /**
   * Empties the table and trapHistory but not savedTraps, so the Application Log still lists the
   * session markers; a later shutdown saves only what arrives after the clear.
   */
  void clearTraps(ActionEvent event)
  {
	trapTableModel.clearTraps();
	trapHistory.clear();

  }

  void saveToFileAction(ActionEvent event)
  {

  }

  /**
   * Lets the user pick a text log and writes each block from a "Trap Begin" line through the next
   * "Trap End" line to the debug log; nothing is added to the table. The first line is skipped as
   * a header.
   */
  void loadFromFile(ActionEvent event)
  {
    FileDialog fileDialog = new FileDialog(this, "Open Log", FileDialog.LOAD);

    fileDialog.setDirectory(".");
    fileDialog.setFile("Trap*.txt");
    fileDialog.setVisible(true);

    String selectedDir    = fileDialog.getDirectory();
    String selectedFile   = fileDialog.getFile();

    if(null != selectedFile)
    {
	  try
	  {
	    File  logFile = new File(selectedDir+"/"+selectedFile);
	    logFile.getAbsolutePath();
	    if(logFile.exists() && logFile.isFile())
	    {
	      FileReader  logFileReader = null;
	      logFileReader = new FileReader(logFile);
	      BufferedReader  lineReader = new BufferedReader(logFileReader);
	      String          inputLine;

	      //  skip the header.
	      inputLine = lineReader.readLine();

	      while((inputLine = lineReader.readLine()) != null)
	      {
	        if(inputLine.indexOf("Trap Begin") >= 0)
	        {
	          StringBuffer trapText = new StringBuffer(inputLine);
	          String line;
	          while((line = lineReader.readLine()) != null)
	          {
	            if(line.indexOf("Trap End") >= 0)
	            {
	              trapText.append("\n" + line);
	              break;	//  the end of this trap.
	            }
	            trapText.append("\n" + line);
	          }
	          Tools.logDebug(trapText.toString());
	        }
	      }
	    }
	  }
	  catch(Exception e)
	  {
	    e.printStackTrace();
	  }
    }
    // Runs whether or not a file was chosen.
    Tools.clearBusy(this);
  }

  void quitFromMenu(ActionEvent event)
  {
    System.exit(0);
  }

  //  Adds a trap to the trap table model in a synchronized manner.
  synchronized void addTrap(TrapInfo trapInfo)
  {
    // Traps without a source also go into savedTraps; a trap with a key already present replaces
    // the earlier one in both maps.
    if(trapInfo.getSource() == null)
    {
      savedTraps.put(trapInfo.getKey(), trapInfo);
    }
    trapHistory.put(trapInfo.getKey(), trapInfo);
    trapTableModel.addTrap(trapInfo);
  }
  /**
   * Reads the checkbox after Swing has toggled it, so a selected box means reception is turned
   * off.
   */
  void toggleTrapReception(ActionEvent event)
  {
    if (disableReceptionItem.isSelected())
      setTrapReception(false);
    else
      setTrapReception(true);
  }

  void showSelectedTrap(ActionEvent event)
  {
    showTrapDetails();
  }


  void onWindowClosing(WindowEvent event)
  {
    System.exit(0);
  }

  /**
   * Overwrites the XML history file in the working directory with one toXml block per trap in
   * sorted key order; loadTrapsFromXml reads this file back.
   */
  private void saveTrapsToXml()
  {
    try
    {
      File  outputFile = new File("./"+"McDataTraps.xml");
      outputFile.getAbsolutePath();
      FileWriter  logFileWriter = null;
      logFileWriter = new FileWriter(outputFile.getAbsolutePath());
      BufferedWriter  lineWriter = new BufferedWriter(logFileWriter);

      List trapKeys = Arrays.asList(trapHistory.keySet().toArray());
      Collections.sort(trapKeys);
	  for(Object trapKey : trapKeys)
      {
        TrapInfo trapInfo = (TrapInfo)trapHistory.get(trapKey);
        if(trapInfo != null)
        {
          lineWriter.write(trapInfo.toXml().toString());
          lineWriter.newLine();
        }
      }
      lineWriter.close();
      logFileWriter.close();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
  /**
   * Stops reception, waits up to 3000 ms for trapInProgress to clear, adds a Closed marker to the
   * history only, then writes the XML file and the serialized map.
   */
  final void shutdown()
  {
	setTrapReception(false);
	
	//  We will not continue unless a trap is finished.
	for(long giveUp = System.currentTimeMillis() + 3000; trapInProgress && System.currentTimeMillis() < giveUp; )
	{
	
	}
	// The Closed marker bypasses addTrap, so it is saved but neither shown in the table nor added
	// to savedTraps.
	TrapInfo		sessionState = new TrapInfo();
	sessionState.setName("Closed");
    trapHistory.put(sessionState.getKey(), sessionState);

    saveTrapsToXml();

	try
	{
	  if(hashObjectOutput !=  null)
	  {
		// The map goes into the stream opened at startup; without that stream the serialized
		// history is not rewritten.
		hashObjectOutput.writeObject(trapHistory);
		hashObjectOutput.flush();
		hashOutputStream.close();
		// Clearing the reference makes a second call skip the write.
		hashObjectOutput = null;
	  }
	}
	catch(Exception e)
	{
	  e.printStackTrace();
	}

  }

  void onWindowClosed(WindowEvent event)
  {
    Tools.logDebug("closed application");
  }

  void onKeyTyped(KeyEvent event)
  {
  }

  void onKeyPressed(KeyEvent event)
  {
  }

  /**
   * A double click opens the details of the selected row.
   */
  void onMouseClicked(MouseEvent event)
  {
    if(event.getClickCount() == 2)
    {
      showTrapDetails();
    }
  }
  /**
   * Shows the selected trap's details; returns early when the model gives no trap or the trap has
   * no bindings. The definition's description is used only for known numbers under the enterprise
   * prefix; otherwise the trap name is used.
   */
  void showTrapDetails()
  {
    int	row = trapTable.getSelectedRow();
    TrapInfo	trapInfo = trapTableModel.getTrapAt(row);
    if(trapInfo == null || trapInfo.getBindings() == null)
      return;

    int	trapNumber = trapInfo.getTrapNumber();
    if(trapNumber != -1 && trapDefinitions.containsKey(Integer.toString(trapNumber))
       && trapInfo.getEnterprise().indexOf(mcdataEnterpriseOid) >= 0)
    {
      Tools.logDebug("Trap Num "+Integer.toString(trapNumber));
      TrapDefn  trapDefn = (TrapDefn)trapDefinitions.get(Integer.toString(trapNumber));
      trapInfo.showDetails(this, trapDefn.getTrapDesc());
    }
    else
    {
      trapInfo.showDetails(this, trapInfo.getName());
    }
  }

  void onComponentAdded(ContainerEvent event)
  {
  }

  //  Saves the log on a separate thread.
  void saveLogInBackground(ActionEvent event)
  {
    Runnable saveLogRunnable =
      new Runnable()
    {
      public void run()
      {
        saveLogToFile();
      }
    };

    Thread saveLogThread = new Thread(saveLogRunnable);
    saveLogThread.start();
  }

  /**
   * Runs on the thread started by saveLogInBackground. It offers a timestamped default name, then
   * writes one toText block per trap in sorted key order.
   */
  void saveLogToFile()
  {
    FileDialog fileDialog = new FileDialog(this, "Save Log", FileDialog.SAVE);

    fileDialog.setDirectory(".");
    fileDialog.setFile("Traps"+Tools.currentTimestamp()+".txt");
    fileDialog.setVisible(true);

    String selectedDir    = fileDialog.getDirectory();
    String selectedFile   = fileDialog.getFile();

    if(null != selectedFile)
    {
      try
      {
        File  outputFile = new File(selectedDir+"/"+selectedFile);
        outputFile.getAbsolutePath();
        FileWriter  logFileWriter = null;
        // Opened in append mode, so picking an existing file adds to its end.
        logFileWriter = new FileWriter(outputFile.getAbsolutePath(), true);
        BufferedWriter  lineWriter = new BufferedWriter(logFileWriter);

        //  a copy taken under the lock addTrap holds: traps keep arriving on the event thread.
        HashMap traps;
        synchronized(this)
        {
          traps = new HashMap(trapHistory);
        }
        try
        {
          List trapKeys = Arrays.asList(traps.keySet().toArray());
          Collections.sort(trapKeys);
          for(Object trapKey : trapKeys)
          {
            TrapInfo trapInfo = (TrapInfo)traps.get(trapKey);
            if(trapInfo != null)
            {
              lineWriter.write(trapInfo.toText().toString());
              lineWriter.newLine();
            }
          }
        }
        finally
        {
          lineWriter.close();
          logFileWriter.close();
        }
      }
      catch(Exception e)
      {
        e.printStackTrace();
      }
    }
    Tools.clearBusy(this);
  }

  /**
   * Opens the popup only for an unmodified right-button release, and only when the selected row
   * holds a trap with bindings; the popup depends on the selection, not on the row under the
   * pointer.
   */
  void onMouseReleased(MouseEvent event)
  {
    if(event.isShiftDown() || event.isControlDown() || event.isAltDown())
    {
      return;
    }
    if(!event.isMetaDown()) 	// right mouse button
    {
      return;
    }
    int lx = event.getX();
    int ly = event.getY();

    int	row = trapTable.getSelectedRow();
    TrapInfo	trapInfo = trapTableModel.getTrapAt(row);
    if(trapInfo == null || trapInfo.getBindings() == null)
      return;

    popupMenu.show(trapTable, lx, ly);
  }

  /**
   * The dialog receives savedTraps, not the full history.
   */
  void showTrapList(ActionEvent event)
  {
    TrapLogDialog dlg = new TrapLogDialog(savedTraps);

    Tools.centerOn(dlg,this);

    dlg.setVisible(true);
  }

  /**
   * Opens a modal About dialog with the product label set.
   */
  void showAboutDialog(ActionEvent event)
  {
    AboutDialog dlg = new AboutDialog(this);

    dlg.setModal(true);

    dlg.setTitle("About McDATA Trap Viewer");
    dlg.productLabel.setText("McDATA Trap Viewer");
    dlg.show();
  }

  /**
   * Routes each action event to a handler by comparing its source with the frame's buttons and
   * menu items.
   */
  class MenuActionDispatcher implements ActionListener
  {
    public void actionPerformed(ActionEvent event)
    {
      Object  source = event.getSource();

      if(source == exitButton)
      {
        exitApplication(event);
      }
      else if(source == clearButton)
      {
        clearTraps(event);
      }
      else if(source == saveMenuItem)
      {
        saveToFileAction(event);
      }
      else if(source == loadMenuItem)
      {
        loadFromFile(event);
      }
      else if(source == exitMenuItem)
      {
        quitFromMenu(event);
      }
      else if(source == disableReceptionItem)
      {
        toggleTrapReception(event);
      }
      else if(source == propertiesMenuItem)
      {
        showSelectedTrap(event);
      }

      // A second, separate chain, so an event can match one item in each chain; the items here are
      // never among those above.
      if(source == saveAsMenuItem)
      {
        saveLogInBackground(event);
      }
      else if(source == appLogMenuItem)
      {
        showTrapList(event);
      }
      else if(source == aboutMenuItem)
      {
        showAboutDialog(event);
      }
    }
  }

  /**
   * Passes only componentAdded events from the frame itself to onComponentAdded.
   */
  static class ContainerEventForwarder extends ContainerAdapter{
    private final TrapViewer trapViewer;

    ContainerEventForwarder(TrapViewer view){
      trapViewer = view;
    }
    public void componentAdded(ContainerEvent event){
      if(event.getSource() == trapViewer){
        trapViewer.onComponentAdded(event);
      }
    }
  }
  /**
   * Passes key presses and typed keys to the frame's handlers only when the frame is the event
   * source.
   */
  static class KeyEventForwarder extends KeyAdapter{
    private final TrapViewer trapViewer;

    KeyEventForwarder(TrapViewer view){
      trapViewer = view;
    }
    public void keyPressed(KeyEvent event){
      if (event.getSource() == trapViewer){
        trapViewer.onKeyPressed(event);
      }
    }
    public void keyTyped(KeyEvent event){
      if (event.getSource() == trapViewer){
        trapViewer.onKeyTyped(event);
      }
    }
  }
  /**
   * windowClosing ends the program through onWindowClosing, since the close operation is set to do
   * nothing.
   */
  static class WindowEventForwarder extends WindowAdapter{
    private final TrapViewer trapViewer;

    WindowEventForwarder(TrapViewer view){
      trapViewer = view;
    }
    public void windowClosed(WindowEvent event){
      if (event.getSource() == trapViewer){
        trapViewer.onWindowClosed(event);
      }
    }
    public void windowClosing(WindowEvent event){
      if (event.getSource() == trapViewer){
        trapViewer.onWindowClosing(event);
      }
    }
    
  }
  /**
   * Installed on trapTable; events from other sources are ignored.
   */
  static class MouseEventForwarder extends MouseAdapter{
    private final TrapViewer trapViewer;

    MouseEventForwarder(TrapViewer view){
      trapViewer = view;
    }
    public void mouseClicked(MouseEvent event){
      if (event.getSource() == trapViewer.trapTable){
        trapViewer.onMouseClicked(event);
      }
    }

    public void mouseReleased(MouseEvent event){
      if (event.getSource() == trapViewer.trapTable){
        trapViewer.onMouseReleased(event);
      }
    }
  }
}
