/*
 * Shows, as a Swing tree, the active FC zoneset of one R_Port: the zoneset is the root, its zones
 * are children, and each zone holds its WWN, alias and "domain,port" members. loadZonesets hands
 * work to a DgClosure, and fetchActiveZoneset then walks SNMP tables through SnmpQueries.walkRows,
 * each indexed by the port WWN in dotted-decimal form, into HashMaps keyed "row:column". The fetch
 * methods narrow the results step by step: the active zoneset id selects zone ids, and those zone
 * ids filter the member rows. buildTree then assembles the nodes on the Swing event thread.
 * portWwn and progressDialog are fields shared by every fetch step, so both must be set before any
 * fetch method runs.
 */
import com.netaphor.snmp.CommunityTarget;
import com.netaphor.snmp.OctetString;
import com.netaphor.snmp.VariableBinding;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/** <code>Class ActiveZonesetDialog </code> displays Active zoneset
* information for an EPort/R_Port. This information includes the fabric
* zoneset details (zones, members) in a hierarchical order.
* Use independently as a main, else call with MainFrame and BaseNode instance.
* Make a call to loadZonesets() to retrieve and display the fabric information.
* 
* @see java.awt.Frame
*/
public class ActiveZonesetDialog extends BaseDialog{

  /**
   * Guards addNotify so the inset adjustment is applied once, even if the native peer is created
   * again.
   */
  boolean laidOut = false;

  /**
  * Default constructor : Builds up the main dialog.
  */

  public ActiveZonesetDialog(){
    this((Frame)null);
  }

  /** Constructor accepting the parent frame.
    * Builds up the dialog and registers the window and button listeners.
    * @param mainFrame <code>mainFrame</code> parent frame passed to the dialog
    */
  public ActiveZonesetDialog(Frame mainFrame){
    // Every other constructor chains to this one, so the UI and the listeners are always set up
    // exactly once.
    super(mainFrame);
    try {
      // An exception from buildUi is only printed; construction goes on with whatever parts were
      // built.
      buildUi();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    // The Metal look and feel reads this client property and draws angled connector lines between
    // tree nodes.
    zonesetTree.putClientProperty("JTree.lineStyle", "Angled");
    // Window close events are routed to onWindowClosing, which disposes the dialog and may end the
    // process.
    addWindowListener(new WindowCloseAdapter(this));
    ButtonActionListener buttonListener = new ButtonActionListener();
    // One listener serves both buttons and tells them apart by event source.
    refreshButton.addActionListener(buttonListener);
    okButton.addActionListener(buttonListener);
  }

  /** Overloaded constructor, accepting a Frame
    * and parameters of R_Port.
    * Initializes Main dialog and 
    * member components. Also sets up R_Port infomational 
    * details.
    * @param mainFrame <code>mainFrame</code> parent frame passed to the dialog
    * @param port <code>port</code> R_port node of the EPort's zoneset to be retrieved.
    */


   public ActiveZonesetDialog(Frame mainFrame,BaseNode port){
      this(mainFrame);
      this.rPort = port;
      if(this.rPort != null){
        // portWwn is built from the port's WWN in colon-separated hex. It serves both as the table
        // index suffix (through dottedWwn) and as the value each decoded row WWN must equal.
        portWwn = Tools.insertColons(Tools.charsToHex(this.rPort.getWwn()));
        infoLabel.setText("Active zoneset in the attached FC fabric for"+this.rPort.getSwitchName()+" : "+rPort.getPortName());
        this.setTitle("Active Zone Set");
      }
      else {
        // With no port node, fixed switch and WWN values are used, so fetchActiveZoneset targets
        // fabricSwitch instead of a node.
        fabricSwitch = new SwitchInfo("192.168.14.124","private","private");
        portWwn = "20:00:00:01:0F:00:4E:8D";
        infoLabel.setText("Active zoneset for R_Port 3 ( " + portWwn + " ) of "+fabricSwitch.getAddress());
        this.setTitle("Active Zone Set");
      }
   }

  /**Overloaded constructor prints 
    * the given string on the dialog title.
    * @param str <code>str</code> 
    */
  public ActiveZonesetDialog(String str){
    // The default constructor passes a null frame, so this dialog has no owner.
    this();
    setTitle(str);
   }  

  /**Member components and other variables*/
  JPanel northPanel = new JPanel();
  /**
   * Its text names the port or switch whose zoneset is shown; the constructors overwrite the text
   * set in buildUi.
   */
  JLabel infoLabel = new JLabel();
  JPanel centerPanel = new JPanel();
  JScrollPane treeScrollPane = new JScrollPane();
  /**
   * Content is replaced on each fetch: fetchActiveZoneset clears it, and buildTree installs a new
   * model.
   */
  FabricTreeView zonesetTree = new FabricTreeView();
  JPanel buttonPanel = new JPanel();
  JButton okButton = new JButton();
  JButton refreshButton = new JButton();
  /**
   * Created but never added to a panel or given a listener.
   */
  JButton extraButton = new JButton();
  private BorderLayout contentLayout = new BorderLayout();
  private BorderLayout northLayout = new BorderLayout();
  private BorderLayout centerLayout = new BorderLayout();
  private FlowLayout buttonLayout = new FlowLayout();
  /**
   * Replaced for each fetch and disposed at every exit of fetchActiveZoneset; buildTree and the
   * fetch helpers dereference it, so they must only run inside a fetch.
   */
  ProgressDialog progressDialog ;

  /**
   * Used to configure the SNMP target only when rPort is null.
   */
  SwitchInfo fabricSwitch = null;
  String portWwn= null;
  /**
   * When non-null, the SNMP target is configured from this node rather than from fabricSwitch.
   */
  BaseNode rPort= null;

  //OIDs to access ACTIVE zoneset from the connected fabric

  //For Zonesets: id, name, WWN, active status

  static final String[] zonesetTableOids = {
         "1.3.6.1.4.1.4369.11.1.2.1.1.2",
         "1.3.6.1.4.1.4369.11.1.2.1.1.3",
         "1.3.6.1.4.1.4369.11.1.2.1.1.1",
         "1.3.6.1.4.1.4369.11.1.2.1.1.4"};

  //For Zones: id, name, WWN

  static final String[] zoneTableOids = {
         "1.3.6.1.4.1.4369.11.1.2.2.1.2",
         "1.3.6.1.4.1.4369.11.1.2.2.1.3",
         "1.3.6.1.4.1.4369.11.1.2.2.1.1"};

  //For Zoneset to Zone Mapping: WWN, zoneset id, zone id

  static final String[] zoneToZonesetOids = {
         "1.3.6.1.4.1.4369.11.1.2.4.1.1",
         "1.3.6.1.4.1.4369.11.1.2.4.1.2",
         "1.3.6.1.4.1.4369.11.1.2.4.1.3"};

  //For WWN type Members: WWN, zone id, member WWN
  static final String[] wwnMemberOids = {
         "1.3.6.1.4.1.4369.11.1.2.5.1.1",
         "1.3.6.1.4.1.4369.11.1.2.5.1.2",
         "1.3.6.1.4.1.4369.11.1.2.5.1.3"};

  //For Alias type Members: WWN, zone id, alias id
  static final String[] aliasMemberOids = {
         "1.3.6.1.4.1.4369.11.1.2.6.1.1",
         "1.3.6.1.4.1.4369.11.1.2.6.1.2",
         "1.3.6.1.4.1.4369.11.1.2.6.1.3"};

  //For Alias to WWN Mapping: WWN, alias id, member WWN

  static final String[] aliasWwnOids = {
         "1.3.6.1.4.1.4369.11.1.2.8.1.1",
         "1.3.6.1.4.1.4369.11.1.2.8.1.2",
         "1.3.6.1.4.1.4369.11.1.2.8.1.3"};


  //For Alias to Domain:Port Mapping: WWN, alias id, domain, port

  static final String[] aliasPortOids = {
         "1.3.6.1.4.1.4369.11.1.2.9.1.1",
         "1.3.6.1.4.1.4369.11.1.2.9.1.2",
         "1.3.6.1.4.1.4369.11.1.2.9.1.3",
         "1.3.6.1.4.1.4369.11.1.2.9.1.4"};

  //For Port Zoned Members: WWN, zone id, domain, port
  static final String[] portZonedMemberOids = {
         "1.3.6.1.4.1.4369.11.1.2.7.1.1",
         "1.3.6.1.4.1.4369.11.1.2.7.1.2",
         "1.3.6.1.4.1.4369.11.1.2.7.1.3",
         "1.3.6.1.4.1.4369.11.1.2.7.1.4"};

  /** Entry point when called as an independent main.
      * @param args Typical arguements passed through command line
      */

  public static void main(String[] args) {
      ActiveZonesetDialog dialog = new ActiveZonesetDialog();
      // The first argument, if given, replaces the default switch address; both community strings
      // are fixed.
      dialog.fabricSwitch = new SwitchInfo(args.length > 0 ? args[0] : "172.16.17.186","private","private");
      // String.equals compares WWNs case-sensitively, so the command-line WWN is upper-cased
      // before use.
      dialog.portWwn = args.length > 1 ? args[1].toUpperCase() : "20:00:00:01:0F:02:1A:81";
      dialog.infoLabel.setText("Active zoneset for R_Port 3 ( " + dialog.portWwn + " ) of "+dialog.fabricSwitch.getAddress());
      dialog.setTitle("Active Zone Set");
      dialog.setVisible(true);
      // Called after the dialog is shown, so the progress dialog and the tree appear over a
      // visible window.
      dialog.loadZonesets();

    }

    /** Method to set the dialog
      * visibility. Called from main/external module.
      * @param show <code>show</code>
      */
    public void setVisible ( boolean show ) {
      // Each time the dialog is shown it moves to (50, 50), whatever its position before.
      if ( show )
        setLocation ( 50, 50 );
      super . setVisible ( show );
    }

  /**
    * Method called when a 
    * window close event is triggered.
    * @param e <code>e</code> corresponding Window Event.
    *
    * @see java.awt.event.WindowEvent
    */

    void onWindowClosing(WindowEvent e) {
        // Closing by the window frame takes the same path as OK, including the process exit when
        // there is no main frame.
        closeDialog();
    }


    /**
    * Starts the thread for retrieving Active Zoneset information. 
    * Triggered upon dialog invocation
    *  or when a refresh event takes place.
    */
    void loadZonesets(){
      // Both first display and Refresh go through here, so each refresh repeats the full sequence
      // of SNMP walks.
      new DgClosure(this,"Get Zonesets").start();
    }


    /**
		 * Method to set actions that needs to be taken
     * for the retrieval of the current 
     * active zoneset.
     */

     void fetchActiveZoneset(){

      // Set only when a row matches both the port WWN and the active flag; it decides between
      // building the tree and the "no active zoneset" message.
      boolean zonesetFound = false;

      
      // Clearing first means a refresh that finds nothing leaves an empty tree rather than stale
      // zones.
      zonesetTree.clear();
      zonesetTree.setRootVisible(false);

			/** Progress Dialog to set the associated details like message, 
                              Progress Monitor, indeterminate and 
                              control to appropriate values 
      */

        progressDialog = new ProgressDialog(this);
				progressDialog.setMessage("Retrieving Zoneset Information ....");
				progressDialog.progressBar.setIndeterminate(true);
				// An indeterminate bar with a negative maximum is used because the total row count
				// is unknown until the walks finish.
				progressDialog.setMaximum(-1);
        progressDialog.progressBar.setString("Getting Active Zoneset Information ....");
        progressDialog.setVisible(true);

      /**Creating the communication target 
      * based on the parameters of the R_Port,
      * or of the switch when there is no R_Port.
      */

      CommunityTarget target = new CommunityTarget();
      // A non-null port node takes priority; the switch settings are used only as a fallback.
      if(rPort != null)
        SnmpQueries.configureNodeTarget(target,rPort,SnmpQueries.timeoutMs);
      else
				SnmpQueries.configureSwitchTarget(target,fabricSwitch);

      /**Retrieving the zoneset table to find
        * the Active Zoneset of this R_Port
        */

      boolean isActive;
      String name;
      int id;
      String wwn;
      DefaultMutableTreeNode aZoneset = null;

			
      // Filled by walkRows with entries keyed "row:column", where column is the position in
      // zonesetTableOids.
      HashMap zsTable = new HashMap();
      // Stays -1 when the walk fails, and that value later selects an error icon instead of an
      // information icon.
      int rowCount = -1;
			int actZonesetId =-1;
			// The main window message panel exists only when a main frame was registered;
			// standalone runs skip these messages.
			if (SnmpQueries.mainFrame != null) SnmpQueries.mainFrame.getMessagePanel().addMessage("Retrieving FC Zoneset table ....",MessageType.NORMAL);
      // Each zoneset column OID gets the dotted port WWN appended, so the walk reads only rows
      // indexed under this port.
      if ((rowCount = SnmpQueries.walkRows(target,appendSuffix(zonesetTableOids,dottedWwn()),zsTable,progressDialog)) != -1) {
				// The walk's own return value is replaced by a row count derived from the map: for
				// example, 12 entries over 4 columns gives 3 zonesets.
				rowCount = zsTable.size()/zonesetTableOids.length;
				if (SnmpQueries.mainFrame != null) SnmpQueries.mainFrame.getMessagePanel().addMessage("Completeed retrieving FC Zoneset table : " + rowCount + " zonesets",MessageType.SUCCESS);
        // An empty table ends the fetch early with an information message, and no tree is built.
        if(rowCount == 0 ){
					progressDialog.dispose();					
					zonesetTree.setRootVisible(false);
					JOptionPane.showMessageDialog(this,"No active FC zoneset for this R_Port!","Information",JOptionPane.INFORMATION_MESSAGE);
					return;
        }
        // Column 0 is the zoneset id, 1 the name, 2 the raw WWN octets and 3 the active status,
        // matching the order of zonesetTableOids.
        for( int i =0; i < rowCount; i++) {
          id = Integer.parseInt(((VariableBinding)zsTable.get(""+i+":"+0)).getVariable().toString());
          name = ((VariableBinding)zsTable.get(""+i+":"+1)).getVariable().toString();
          wwn =  Tools.insertColons(Tools.charsToHex(Tools.octetStringToString((OctetString)((VariableBinding)zsTable.get(""+i+":"+2)).getVariable())));
          // Only a status value of exactly 1 counts as active; any other number is treated as
          // inactive.
          isActive = (Integer.parseInt(((VariableBinding)zsTable.get(""+i+":"+3)).getVariable().toString()) == 1)?true:false;
          // The first row with this port's WWN and active status wins; later rows are not checked.
          if(wwn.equals(portWwn) && isActive) { 
						actZonesetId = id;
						zonesetFound = true;
            aZoneset = new DefaultMutableTreeNode(name);
            break;
          }
        }

      }
			// Reached when the walk failed (rowCount -1) or when no active row matched, so this
			// path also handles SNMP errors.
			if(!zonesetFound || aZoneset == null){
				progressDialog.dispose();					
				zonesetTree.setRootVisible(false);
				// The message text is the same either way; only the icon tells a failed walk
				// (error) from an empty result (information).
				JOptionPane.showMessageDialog(this,"No active FC zoneset for this R_Port!","Information",rowCount == -1 ? JOptionPane.ERROR_MESSAGE : JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			// Returns zone id strings mapped to zone names for zones in the active zoneset; the
			// member fetch below filters by these ids.
			HashMap zonesHash =fetchZones(target,actZonesetId);
			// Maps each zone id to its list of member nodes, in the order WWN members, then
			// aliases, then port members.
			HashMap membersHash = fetchZoneMembers(target,zonesHash);
			// The anonymous Runnable can capture only final or effectively final locals, so the
			// node is copied into one.
			final DefaultMutableTreeNode zonesetNode = aZoneset;
      Runnable buildTreeForActiveZoneset = new Runnable() {
          public void run() {
 						buildTree(zonesetNode,zonesHash,membersHash);
          }
        };
      try {
          // The tree model is changed on the Swing event thread, and this thread waits until it is
          // done before disposing the progress dialog. invokeAndWait throws if called from the
          // event thread, so this method must run on a worker thread.
          SwingUtilities.invokeAndWait(buildTreeForActiveZoneset);
      } catch (Exception e) {

          Tools.logDebug("Exception thrown in invokeAndWait "+e);
          e.printStackTrace();
      }
      // Also runs when invokeAndWait failed, so the progress dialog is closed in every case that
      // gets this far.
      progressDialog.dispose();
    }


    /**
     * Installs a new model rooted at the zoneset node, adds one child per zone with its prebuilt
     * member nodes, and expands everything. It reads progressDialog, so it must run only inside
     * fetchActiveZoneset.
     */
    void buildTree(DefaultMutableTreeNode zonesetNode, HashMap zonesHash,HashMap membersHash){

			DefaultTreeModel fabric = new DefaultTreeModel(zonesetNode);
			zonesetTree.setModel(fabric);
			// The root is shown here because it is the zoneset name; the fetch hides it while the
			// tree is empty.
			zonesetTree.setRootVisible(true);
			progressDialog.setMessage("Constructing tree ...");
			
			Object [] zones;
			DefaultMutableTreeNode zoneNode;
			DefaultMutableTreeNode memberNode;
			ArrayList members;
			String  zoneId;
			String zoneName;

			if(zonesHash != null && zonesHash.size() > 0){
				// Zones with no members are still added, as empty leaf nodes.
				zones = zonesHash.keySet().toArray();
				// Keys are strings, so zones sort lexically: ids "2", "10" and "9" come out as
				// "10", "2", "9".
				Arrays.sort(zones);
				for(int j = 0; j< zones.length;j++){
					zoneId = (String)zones[j];
					zoneName = (String )zonesHash.get(zoneId);
					zoneNode = new DefaultMutableTreeNode(zoneName);
					// A zone id missing from membersHash means no member rows matched that zone.
					if(membersHash.containsKey(zoneId)){
						members = (ArrayList)membersHash.get(zoneId);
						if(members.size() > 0){
							for(int k = 0; k < members.size();k++){
								memberNode = (DefaultMutableTreeNode)members.get(k);
								// A node can have only one parent, so each member node from
								// membersHash is placed under exactly one zone.
								zoneNode.add(memberNode);
								progressDialog.step();
							}
						}
					}
					zonesetNode.add(zoneNode);
					progressDialog.step();
				}
			}
			// Notifies the model after the nodes were added directly to the root, so the view
			// shows the new structure before expanding.
			fabric.nodeStructureChanged(zonesetNode);
			zonesetTree.expandAll();
    }

    /**
     * Returns zone id strings mapped to names, limited to zones that the zone-to-zoneset mapping
     * assigns to zonesetID and that also appear in the zone table. If either walk gives nothing,
     * the result is empty and the tree shows only the zoneset root.
     */
    HashMap fetchZones(CommunityTarget target,int zonesetID){

				HashMap zoneTable = new HashMap();
				HashMap zonesetZoneTable = new HashMap();
				// Holds every zone of this port by id; zonesHash then keeps only those mapped to
				// the requested zoneset.
				HashMap zoneIdNameMap = new HashMap();
			  HashMap zonesHash = new HashMap();

				String zoneName;
				String zoneWwn;
				int id;

				progressDialog.setMessage("Retrieving Zones ...");
				int rowCount = -1;
				if (SnmpQueries.mainFrame != null) SnmpQueries.mainFrame.getMessagePanel().addMessage("Retrieving FC Zones table ....",MessageType.NORMAL);				
				// Proceeds when walkRows returned 0 or when the table got any entries; otherwise
				// an empty map is returned.
				if ((rowCount = SnmpQueries.walkRows(target,appendSuffix(zoneTableOids,dottedWwn()),zoneTable,progressDialog)) == 0 || zoneTable.size() > 0) {
					// Rows again come from entry count over column count: 9 entries over 3 zone
					// columns gives 3 zones.
					rowCount = zoneTable.size()/zoneTableOids.length;
					if (SnmpQueries.mainFrame != null) SnmpQueries.mainFrame.getMessagePanel().addMessage("Completed retrieving FC Zones table : "+rowCount + " zones",MessageType.NORMAL);
					for(int i =0; i < rowCount; i++) {
						id = Integer.parseInt(((VariableBinding)zoneTable.get(""+i+":"+0)).getVariable().toString());
						zoneName = ((VariableBinding)zoneTable.get(""+i+":"+1)).getVariable().toString();
						zoneWwn =  Tools.insertColons(Tools.charsToHex(Tools.octetStringToString((OctetString)((VariableBinding)zoneTable.get(""+i+":"+2)).getVariable())));
						// Rows whose index WWN decodes to a different value than portWwn are
						// skipped.
						if(zoneWwn.equals(portWwn))
							zoneIdNameMap.put(Integer.toString(id),zoneName);
					}

					progressDialog.setMessage("Retrieving Zone to Zoneset Mapping ...");
					if (SnmpQueries.mainFrame != null) SnmpQueries.mainFrame.getMessagePanel().addMessage("Retrieving Zone to Zoneset Mappings ... ",MessageType.NORMAL);				
					if ((rowCount = SnmpQueries.walkRows(target,appendSuffix(zoneToZonesetOids,dottedWwn()),zonesetZoneTable,progressDialog)) == 0 || zonesetZoneTable.size() > 0) {
						if (SnmpQueries.mainFrame != null) SnmpQueries.mainFrame.getMessagePanel().addMessage("Completed retrieving Zone to Zoneset Mappings : "+zonesetZoneTable.size()/zoneToZonesetOids.length + " rows",MessageType.SUCCESS);				
						// Columns are WWN, zoneset id and zone id, in the order of
						// zoneToZonesetOids.
						for(int i =0; i < zonesetZoneTable.size()/zoneToZonesetOids.length; i++) {
							 zoneWwn = Tools.insertColons(Tools.charsToHex(Tools.octetStringToString((OctetString)((VariableBinding)zonesetZoneTable.get(""+i+":"+0)).getVariable())));
							 if(zoneWwn.equals(portWwn)){
								 id = Integer.parseInt(((VariableBinding)zonesetZoneTable.get(""+i+":"+1)).getVariable().toString());
								 // Only mappings for the requested zoneset pass; zones of other
								 // zonesets on the same port are dropped.
								 if(id == zonesetID){
									 // Parsing and printing the id again normalises the key to the
									 // same form used in zoneIdNameMap, so the containsKey lookup
									 // below can match.
									 String zoneId =Integer.toString( Integer.parseInt(((VariableBinding)zonesetZoneTable.get(""+i+":"+2)).getVariable().toString()));
									 // A mapping to a zone absent from the zone table is ignored,
									 // since it would have no name to show.
									 if(zoneIdNameMap.containsKey(zoneId))
										 zonesHash.put(zoneId,zoneIdNameMap.get(zoneId));
								 }
							 }
						}
					}
				}
			return zonesHash;
		}

		
		/**
		 * Calls the three member fetches in a fixed order on one shared map, so each zone's list
		 * holds WWN members first, then aliases, then port members.
		 */
		HashMap fetchZoneMembers(CommunityTarget target,HashMap zonesHash){
		
			HashMap membersHash = new HashMap();
		
			fetchWwnMembers(target,zonesHash,membersHash);
			fetchAliasMembers(target,zonesHash,membersHash);
			fetchPortZonedMembers(target,zonesHash,membersHash);
			return membersHash;
		}


		//wwn members
		void fetchWwnMembers(CommunityTarget target,HashMap zonesHash,HashMap membersHash){
			
				// Adds a leaf node for each WWN member row whose index WWN is this port and whose
				// zone is in zonesHash, appending it to that zone's list in membersHash.
				DefaultMutableTreeNode wwnNode;
				HashMap wwnMemberTable = new HashMap();
				String wwn;
				String zoneId;
				ArrayList members;
			  int rowCount =-1;

				progressDialog.setMessage("Retrieving WWN Member Information ...");
				if (SnmpQueries.mainFrame != null) SnmpQueries.mainFrame.getMessagePanel().addMessage("Retrieving WWN Member information ... ",MessageType.NORMAL);				
				// The return value is not checked; a failed or empty walk leaves the map empty,
				// and the method adds nothing.
				SnmpQueries.walkRows(target,appendSuffix(wwnMemberOids,dottedWwn()),wwnMemberTable,progressDialog);
				if (wwnMemberTable.size() > 0){
					rowCount = wwnMemberTable.size()/wwnMemberOids.length;
					if (SnmpQueries.mainFrame != null) SnmpQueries.mainFrame.getMessagePanel().addMessage("Completed retrieving WWN Member information: "+rowCount + " WWN devices",MessageType.SUCCESS);				
					for( int i =0; i < rowCount; i++) {
						// A fresh list is used only when the zone has none yet; otherwise the
						// existing list is taken, so rows for one zone build up across iterations.
						members = new ArrayList(); //accumulates the member nodes of a zone
						String wwnVal = Tools.insertColons(Tools.charsToHex(Tools.octetStringToString((OctetString)((VariableBinding)wwnMemberTable.get(""+i+":"+0)).getVariable())));
						if(wwnVal.equals(portWwn)){
							zoneId = Integer.toString(Integer.parseInt(((VariableBinding)wwnMemberTable.get(""+i+":"+1)).getVariable().toString()));
							// Member rows for zones outside the active zoneset are skipped.
							if(zonesHash.containsKey(zoneId)){
								wwn = Tools.insertColons(Tools.charsToHex(Tools.octetStringToString((OctetString)((VariableBinding)wwnMemberTable.get(""+i+":"+2)).getVariable())));
								wwnNode = new DefaultMutableTreeNode(wwn);
								if(membersHash.containsKey(zoneId))
									members = (ArrayList)membersHash.get(zoneId);
								members.add(wwnNode); 
								membersHash.put(zoneId,members);
								}
						}
					}
				}
		}

	//Alias type Members

		void fetchAliasMembers (CommunityTarget target, HashMap zonesHash, HashMap membersHash){

											// Builds an "Alias: name" node for each alias member
											// row of a zone in zonesHash. Each node gets the
											// alias's WWNs and then its "domain,port" entries as
											// children, each group sorted.
											OctetString pwn;
											String zoneId;
											DefaultMutableTreeNode aliasNode;
											HashMap aliasMemberTable = new HashMap();
							
											HashMap aliasWwnTable = new HashMap(); 
											HashMap aliasPortTable = new HashMap(); 
							
											ArrayList members;
											int rowCount = -1;

											progressDialog.setMessage("Retrieving Alias Member Information ...");
											if (SnmpQueries.mainFrame != null) SnmpQueries.mainFrame.getMessagePanel().addMessage("Retrieving Alias Members information .... ",MessageType.NORMAL);			
											// The two alias mapping tables are walked only when
											// this table has rows, which saves two walks when no
											// zone uses aliases.
											SnmpQueries.walkRows(target,appendSuffix(aliasMemberOids,dottedWwn()),aliasMemberTable,progressDialog);
											if (aliasMemberTable.size() > 0){
												rowCount = aliasMemberTable.size()/aliasMemberOids.length;
												if (SnmpQueries.mainFrame != null) SnmpQueries.mainFrame.getMessagePanel().addMessage("Completed retrieving Alias Members information: "+rowCount + " Rows",MessageType.SUCCESS);			
												aliasWwnTable = fetchAliasWwnMap(target);
												aliasPortTable = fetchAliasPortMap(target);
							
												for( int i =0; i < rowCount; i++) {
													members = new ArrayList();
													// The raw octets are kept because, besides the
													// comparison, they also form part of the index used
													// to get the alias name.
													pwn = (OctetString)((VariableBinding)aliasMemberTable.get(""+i+":"+0)).getVariable();
													if(Tools.insertColons(Tools.charsToHex(Tools.octetStringToString(pwn))).equals(portWwn)){
														zoneId =Integer.toString( Integer.parseInt(((VariableBinding)aliasMemberTable.get(""+i+":"+1)).getVariable().toString()));
														if(zonesHash.containsKey(zoneId)){
															int aliasTempId = Integer.parseInt(((VariableBinding)aliasMemberTable.get(""+i+":"+2)).getVariable().toString());
															String aliasName;
															String aliasTempIdStr = Integer.toString(aliasTempId);
															// The alias name takes one extra SNMP get per row;
															// its index is the row's WWN octets in dotted form
															// followed by the alias id.
															aliasName = SnmpQueries.getStringValue(target,"1.3.6.1.4.1.4369.11.1.2.3.1.3"+Tools.toDottedChars(Tools.octetStringToString(pwn))+"."+aliasTempId);
															aliasNode = new DefaultMutableTreeNode("Alias: " + aliasName);
															if(membersHash.containsKey(zoneId))
																members = (ArrayList)membersHash.get(zoneId);

															// Alias ids are keyed as strings here, matching the
															// keys built by fetchAliasWwnMap and
															// fetchAliasPortMap.
															if(aliasWwnTable != null &&  aliasWwnTable.size() > 0 && aliasWwnTable.containsKey(aliasTempIdStr)){
																ArrayList wwns = (ArrayList)aliasWwnTable.get(aliasTempIdStr);
																// Sorts the shared list in place, so the stored map
																// entry stays sorted as well.
																Collections.sort(wwns);
																for(int l = 0; l < wwns.size();l++)
																	aliasNode.add(new DefaultMutableTreeNode(wwns.get(l)));
															}
							
															if(aliasPortTable != null && aliasPortTable.size() > 0 && aliasPortTable.containsKey(aliasTempIdStr)){
																ArrayList ports = (ArrayList)aliasPortTable.get(aliasTempIdStr);
																// Entries are "domain,port" strings, so they sort
																// lexically: "1,10" comes before "1,2".
																Collections.sort(ports);
																for(int l = 0; l < ports.size();l++)
																	aliasNode.add(new DefaultMutableTreeNode(ports.get(l)));
															}

															// The alias node is added even when neither mapping
															// has entries for it, and then it shows as a leaf.
															members.add(aliasNode); 
															membersHash.put(zoneId,members);

														}
													}

												}
											}

									}

		/**
		 * Returns alias id strings mapped to lists of member WWNs in colon hex, built from rows
		 * whose index WWN is this port. A failed or empty walk gives an empty map.
		 */
		HashMap fetchAliasWwnMap(CommunityTarget target){

										int aliasId;
										String wwnVal;
										HashMap aliasWwnTable = new HashMap(); 
										HashMap aliasWwnMap = new HashMap();
										ArrayList wwnMembers;

										int rowCount =-1;
			
										progressDialog.setMessage("Retrieving Alias to WWN Mapping ...");
										if (SnmpQueries.mainFrame != null) SnmpQueries.mainFrame.getMessagePanel().addMessage("Retrieving Alias to WWN Mappings .... ",MessageType.NORMAL);			
										SnmpQueries.walkRows(target,appendSuffix(aliasWwnOids,dottedWwn()),aliasWwnTable,progressDialog);
										if (aliasWwnTable.size() > 0){
											rowCount = aliasWwnTable.size()/aliasWwnOids.length;
											if (SnmpQueries.mainFrame != null) SnmpQueries.mainFrame.getMessagePanel().addMessage("Completed retrieving Alias to WWN Mappings: "+rowCount + " Rows",MessageType.NORMAL);			

											for( int j =0; j < rowCount; j++) {
												wwnMembers = new ArrayList();
												wwnVal = Tools.insertColons(Tools.charsToHex(Tools.octetStringToString((OctetString)((VariableBinding)aliasWwnTable.get(""+j+":"+0)).getVariable())));
												if(wwnVal.equals(portWwn)){
													aliasId = Integer.parseInt(((VariableBinding)aliasWwnTable.get(""+j+":"+1)).getVariable().toString());
													String alias = Integer.toString(aliasId);
													String member = Tools.insertColons(Tools.charsToHex(Tools.octetStringToString((OctetString)((VariableBinding)aliasWwnTable.get(""+j+":"+2)).getVariable())));
													// Rows with the same alias id add to one list, so an
													// alias with three WWN rows gets one list of three.
													if(aliasWwnMap.containsKey(alias))
														wwnMembers = (ArrayList)aliasWwnMap.get(alias);
													wwnMembers.add(member); 
													aliasWwnMap.put(alias,wwnMembers);
												}
							
											}
							
										}
										return aliasWwnMap; 
									}


		/**
		 * Returns alias id strings mapped to lists of "domain,port" strings from the alias port
		 * table, limited to rows indexed by this port's WWN.
		 */
		HashMap fetchAliasPortMap(CommunityTarget target){

										int dom;
										String pwn;
										int aliasId;
										HashMap aliasPortTable = new HashMap(); 
										HashMap aliasPortMap = new HashMap();
										ArrayList portMembers;
										int sPort;

										int rowCount =-1;

										progressDialog.setMessage("Retrieving Alias to Domain:Port Mapping ...");
										if (SnmpQueries.mainFrame != null) SnmpQueries.mainFrame.getMessagePanel().addMessage("Retrieving Alias to Domain:Port Mappings .... ",MessageType.NORMAL);			
										SnmpQueries.walkRows(target,appendSuffix(aliasPortOids,dottedWwn()),aliasPortTable,progressDialog);
										if (aliasPortTable.size() > 0){
											rowCount = aliasPortTable.size()/aliasPortOids.length;
											if (SnmpQueries.mainFrame != null) SnmpQueries.mainFrame.getMessagePanel().addMessage("Completed retrieving Alias to Domain:Port Mappings: "+rowCount + " Rows",MessageType.SUCCESS);			
											for( int j =0; j < rowCount; j++) {
												portMembers = new ArrayList();
												pwn = Tools.insertColons(Tools.charsToHex(Tools.octetStringToString((OctetString)((VariableBinding)aliasPortTable.get(""+j+":"+0)).getVariable())));
												if(pwn.equals(portWwn)){
													aliasId = Integer.parseInt(((VariableBinding)aliasPortTable.get(""+j+":"+1)).getVariable().toString());
													String alias = Integer.toString(aliasId);
													dom = Integer.parseInt(((VariableBinding)aliasPortTable.get(""+j+":"+2)).getVariable().toString());
													sPort = Integer.parseInt(((VariableBinding)aliasPortTable.get(""+j+":"+3)).getVariable().toString());
													if(aliasPortMap.containsKey(alias))
														portMembers = (ArrayList)aliasPortMap.get(alias);
													// Domain 1 and port 4 are stored as "1,4"; these
													// strings become leaf nodes under the alias.
													portMembers.add(Integer.toString(dom) + "," + Integer.toString(sPort)); 
													aliasPortMap.put(alias,portMembers);
												}

											}

										}

										return aliasPortMap; 
									}


		/**
		 * Adds a "domain,port" leaf for each port-zoned member row whose index WWN is this port
		 * and whose zone is in zonesHash, appending it to the zone's list in membersHash.
		 */
		void fetchPortZonedMembers(CommunityTarget target, HashMap zonesHash, HashMap membersHash){


								 
											HashMap portZoneTable = new HashMap();
											int rowCount =-1;

			
											progressDialog.setMessage("Retrieving Port Zoned Member Information ...");
											if (SnmpQueries.mainFrame != null) SnmpQueries.mainFrame.getMessagePanel().addMessage("Retrieving Port Zoned Members ... ",MessageType.NORMAL);			
											// As in the other member fetches, a failed walk just
											// leaves the table empty, and no members are added.
											SnmpQueries.walkRows(target,appendSuffix(portZonedMemberOids,dottedWwn()),portZoneTable,progressDialog);
											if (portZoneTable.size() > 0){
												rowCount = portZoneTable.size()/portZonedMemberOids.length;
												if (SnmpQueries.mainFrame != null) SnmpQueries.mainFrame.getMessagePanel().addMessage("Completed retrieving Port Zoned Members: "+rowCount + " Rows",MessageType.NORMAL);

												ArrayList portMembers;
												for( int l =0; l < rowCount; l++) {
													portMembers = new ArrayList();
													if(Tools.insertColons(Tools.charsToHex(Tools.octetStringToString((OctetString)((VariableBinding)portZoneTable.get(""+l+":"+0)).getVariable()))).equals(portWwn)){

														String zoneId =Integer.toString(Integer.parseInt( ((VariableBinding)portZoneTable.get(""+l+":"+1)).getVariable().toString()));
														if(zonesHash.containsKey(zoneId)){
															int dom = Integer.parseInt(((VariableBinding)portZoneTable.get(""+l+":"+2)).getVariable().toString());
															int nPort = Integer.parseInt(((VariableBinding)portZoneTable.get(""+l+":"+3)).getVariable().toString());
															// Columns 2 and 3 are domain and port, so a row with
															// 2 and 7 yields the node "2,7".
															DefaultMutableTreeNode portNode = new DefaultMutableTreeNode(dom + "," + nPort);
															if(membersHash.containsKey(zoneId))
																portMembers = (ArrayList)membersHash.get(zoneId);
															portMembers.add(portNode);
															membersHash.put(zoneId,portMembers);
														}
													}
												}
											}
									}


		//end of zoneset methods


    /**Method that returns a copy of the given
    * object identifiers, each with the
    * given index suffix appended.
    *
    * @param ids <code>ids</code> array of all object identifiers
    * @param rPortWwn <code>rPortWwn</code> WWN of corresponding R_Port of interest, as dotted characters
    * @return An updated object identifier array with a new list of obj_ids. 
    */

    String [] appendSuffix (String [] ids,String rPortWwn) {
        Tools.logDebug("display string = "+rPortWwn);
        // The clone keeps the static OID arrays unchanged, so each call appends the suffix to the
        // base OIDs and never to a previous result.
        String [] dupIds = ids.clone();
        for(int i = 0; i < ids.length; i++) 
          dupIds[i] = ids[i] + rPortWwn;
        return dupIds;
    }

    /**
     * Turns each colon-separated hex byte of portWwn into decimal with a leading dot: "10:00:0A"
     * becomes ".16.0.10". It throws NumberFormatException if a part is not hex, and fails on a
     * null portWwn.
     */
    String dottedWwn() { // portWwn as an index suffix ".b1.b2...b8"
        String dotted = "";
        for (String b : portWwn.split(":")) dotted += "." + Integer.parseInt(b, 16);
        return dotted;
    }

      /**Refresh event Callback method to trigger retrieval
      * of recently active zoneset, zone and zone members.
      * This is done by a separate thread.
      * @param e <code>e</code> source event of action.
      */

    void onRefresh(ActionEvent e) {
     // Starts a full reload on a new closure; nothing here stops a second refresh while one is
     // still running.
     loadZonesets();
    }

    /**Method used to close the dialog and release 
    *  dialog resources. Also exits the application
    *  when there is no main frame.
    */

    void onOk(ActionEvent e) {
      closeDialog();
    }

    /**
     * Without a registered main frame, closing the dialog ends the whole JVM, since it is then
     * running standalone.
     */
    void closeDialog() {
      dispose();
      if ( SnmpQueries . mainFrame == null)
        System . exit ( 0 );
    }

    /**Event Handler all buttons click actions.
    * {@link java.awt.event.ActionListener}.
    * Identifies button sources and
    * calls necessary respective Callback methods.
    */

    class ButtonActionListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            Object button = e.getSource();
            // Sources are compared by identity with the dialog's own buttons; events from any
            // other source are ignored.
            if (button == refreshButton)
                onRefresh(e);
            else if (button == okButton)
                onOk(e);
        }
    }


    /**Buidling up the Main dialg.
    * Also sets contentFrame layouts.
    */
    private void buildUi()
        throws Exception {
        getContentPane().setLayout(contentLayout);
        // Sets the client-area size that addNotify later enlarges by the window insets.
        setSize(new Dimension(493, 322));
        setVisible(false);
        northPanel.setLayout(northLayout);
        getContentPane().add(northPanel, "North");
        infoLabel.setText("Active Zoneset in the FC fabric connected to R_Port");
        northPanel.add(infoLabel, "Center");
        centerPanel.setLayout(centerLayout);
        getContentPane().add(centerPanel, "Center");

        centerPanel.add(treeScrollPane, "Center");
        

        // The tree becomes the scroll pane's view, so large zonesets scroll instead of stretching
        // the dialog.
        treeScrollPane.getViewport().add(zonesetTree);
        zonesetTree.setBounds(0,0,427,269);

        buttonPanel.setLayout(buttonLayout);
        getContentPane().add(buttonPanel, "South");
        okButton.setText("OK");
        okButton.setMnemonic('O');
        buttonPanel.add(okButton);
        refreshButton.setText("Refresh");
        refreshButton.setMnemonic('R');
        buttonPanel.add(refreshButton);

        // A placeholder title that the constructors and main replace before the dialog is shown.
        setTitle("EPortActiveZoneSetDlg");
    }

    public void addNotify() {
        // The size is read before the peer exists, when it still lacks the window decorations.
        Dimension size = getSize();
        super.addNotify();
        // Runs once: without this flag, a second addNotify would grow the window by the insets
        // again.
        if (laidOut)
            return;
        Insets insets = getInsets();
        // Adds the insets so the content keeps its designed size; with top 30 and bottom 8, a
        // height of 322 becomes 360.
        setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
        Component components[] = getContentPane().getComponents();
        // Each top-level content component is shifted by the left and top insets so it clears the
        // window border.
        for (int i = 0; i < components.length; i++) {
            Point pos = components[i].getLocation();
            pos.translate(insets.left, insets.top);
            components[i].setLocation(pos);
        }

        laidOut = true;
    }


    /**
	* <code>Class WindowCloseAdapter</code> Event handler for window close triggers.
	*  @see java.awt.event.WindowAdapter
	*/

    static class WindowCloseAdapter extends WindowAdapter {

        /**
         * A static nested class, so it holds the dialog only through this explicit reference.
         */
        private final ActiveZonesetDialog dialog;

        WindowCloseAdapter(ActiveZonesetDialog adaptee) {
            dialog = adaptee;
        }

        public void windowClosing(WindowEvent e) {
            // Events are forwarded only when they come from the dialog this adapter was built for.
            if (e.getSource() == dialog)
                dialog.onWindowClosing(e);
        }
    }

}
