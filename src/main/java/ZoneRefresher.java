/*
 * Rebuilds the zone tree from SNMP data read from the context's router and links fabric-tree nodes
 * into it. run blocks the GUI, reads the zone count, walks the zone table into the context's
 * shared HashMap and creates one GroupNode per row. It then optionally polls bandwidth limits,
 * calls refreshZones to copy switches, devices, ports and remote devices into the zones whose ids
 * match, and polls each online remote peer to set zones' remote fabric ports. finishRefresh
 * restores the GUI through SwingUtilities.invokeAndWait, so run belongs off the event thread.
 * Partially registered remote devices found along the way are reported in a warning dialog, and
 * the callback, if set, is notified on each return path.
 */
import com.netaphor.snmp.CommunityTarget;
import com.netaphor.snmp.OctetString;
import com.netaphor.snmp.VariableBinding;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class ZoneRefresher implements Runnable {

    // Remote peer OIDs, walked when the peer query returns a negative value
    private final String[] remotePeerOids = new String[] {
        "1.3.6.1.4.1.4369.1.11.2.1.1.1",
        "1.3.6.1.4.1.4369.1.11.2.1.1.5"
        };
    
    // Remote peer OIDs, walked otherwise
    private final String[] zoneOids = new String[] {
        "1.3.6.1.4.1.4369.1.11.2.3.1.2",
        "1.3.6.1.4.1.4369.1.11.2.3.1.5"
        };
        
    private ZoneTree zoneTree;
    private FabricTree fabricTree;
    /**
     * Read by finishRefresh: true restores the zone tree's previous selection, false resets both
     * trees to row 0.
     */
    private boolean keepSelection;
    private SanRouter context;
    private DomainTreeCallback callback;
    /**
     * Maps a colon-separated hex device node name to its hex port name for each partially
     * registered remote device; a repeated device name keeps only the last port. Cleared at the
     * start of each mapRemotePorts and read after the main work of run.
     */
    private HashMap partialPorts = new HashMap();
    /**
     * Configured once in the constructor for the context's router and reused for every local
     * query; remote peers get their own target in pollRemotePeer.
     */
    private CommunityTarget target = new CommunityTarget();
    
    /**
     * Both trees are fetched from the main window here, so a refresh works on the trees that exist
     * when the refresher is built, not when it runs.
     */
    public ZoneRefresher(
        SanRouter context, 
        DomainTreeCallback callback, 
        boolean keepSelection
    ) {
        this.context = context;
        this.keepSelection = keepSelection;
        this.callback = callback;
        zoneTree = context.getMainWindow().getZoneTree();
        fabricTree = context.getMainWindow().getFabricTree();
        SnmpQueries.configureSwitchTarget(target, context.getRouter());
    }

    public void run() {
        
        // Hides the zone tree and blocks input through the glass pane; every path below calls
        // finishRefresh to undo this.
        beginRefresh();
        
        ProgressDialog progress = new ProgressDialog(context.getMainWindow());
        progress.setIndeterminate(false);

        try {

            String zoneEntries = "SNS zone entries from " + context.getRouter().getAddress() + ".";

            context.logMessage("Retrieving " + zoneEntries, MessageLevel.INFO
            );

            progress.setMessage("Retrieving Zones Table ....");
            progress.setVisible(true);

            // -1 is taken as a failed read, so one retry is made before giving up.
            int numOfZones = SnmpQueries.getIntValue(target, "1.3.6.1.4.1.4369.1.8.26.0");
            if (numOfZones == -1) {
                // try again just in case the unit is busy
                numOfZones = SnmpQueries.getIntValue(target, "1.3.6.1.4.1.4369.1.8.26.0");
            }
            
            // This early exit cleans up like the normal path: finishRefresh restores the GUI, the
            // dialog is disposed and the callback still fires. The partial-port report is skipped
            // because of the return.
            if (numOfZones == -1) {
                Tools.logDebug("fcswNumSNSZones returned null");
                Tools.showSnsWarning(context, context.getMainWindow());
                context.logMessage(
                    "Error - Failed to get mSNS zone count from "
                     + context.getRouter().getAddress()
                     + ". "
                     + "SAN Router is unreachable or mSNS may be busy.",
                     MessageLevel.ERROR
                );
                finishRefresh();
                progress.dispose();
                if (callback != null) {
                    callback.domainTreeLoaded();
                }
                return;
            }
            
            progress.step();
            // The maximum is the zone count plus five for the fixed steps around the walk; for
            // example 20 zones gives a maximum of 25.
            progress.setMaximum(numOfZones + 5);

            // initialize the storage for the zone data
            if (context.getZoneTable() == null) {
                // The map is owned by the context and shared; it is cleared in place when present
                // so the existing reference keeps pointing at the fresh data.
                context.setZoneTable(new HashMap());
            } else {
                // clear the previous zone data
                context.getZoneTable().clear();
            }

            // walkRows fills the map with keys of the form "row:column", which the loop below
            // reads back as i + ":0" and i + ":1". Any nonzero result is handled as failure.
            int result = SnmpQueries.walkRows(
                target,
                ZoneTree.ZONE_TABLE_OIDS,
                context.getZoneTable(),
                progress
            );
            
            // check for errors
            if (result != 0) {
                Tools.showSnsWarning(context, context.getMainWindow());
                context.logMessage(
                    "Failed to retrieve "
                    + zoneEntries
                    + " SAN Router is unreachable or mSNS may be busy.",
                    MessageLevel.ERROR
                );
                finishRefresh();
                progress.dispose();
                if (callback != null) callback.domainTreeLoaded();
                return;
            }
            
            // process the zone table entries
            progress.setMessage("Parsing zone table contents ....");
            progress.step();
            // The row count is the number of entries divided by the number of column OIDs; with 3
            // columns and 12 entries this gives 4 rows. A missing key yields null, and the
            // resulting exception lands in the generic catch.
            for (int i = 0; i < context.getZoneTable().size() / ZoneTree.ZONE_TABLE_OIDS.length; i++) {
                              
                // get zone id
                String zoneIdKey = new StringBuffer()
                    .append(String.valueOf(i))
                    .append(":0")
                    .toString();
                VariableBinding zoneIdVariable = (VariableBinding)context.getZoneTable().get(zoneIdKey);
                // Column 0 holds the zone id as text; a non-numeric value throws
                // NumberFormatException, which the generic catch handles.
                int zoneId = Integer.parseInt(zoneIdVariable.getVariable().toString());
                
                // get zone name
                String zoneNameKey = new StringBuffer()
                    .append(String.valueOf(i))
                    .append(":1")
                    .toString();
                // Column 1 must be an OctetString; any other variable type throws
                // ClassCastException, which the dedicated catch reports.
                String zoneName = Tools.octetStringToString(
                    (OctetString)((VariableBinding)context.getZoneTable()
                    .get(zoneNameKey))
                    .getVariable()
                );
                // An empty name falls back to "Zone_" plus the id, so zone id 7 becomes "Zone_7".
                if (zoneName.length() < 1) {
                    zoneName = new StringBuffer().append("Zone_").append(zoneId).toString();
                }
                    
                // create new zone
                GroupNode zoneNode = new GroupNode(context, zoneName);
                // The zone id set here is the key that refreshZones and pollRemotePeer later use
                // to match members and peer ports to this zone.
                zoneNode.setZoneId(zoneId);
                zoneNode.setRouterAddress(context.getRouter().getAddress());
                zoneNode.setRouterName(context.getRouter().getName());
                zoneNode.setRouterId(context.getRouter().getId());
                zoneTree.addZone(zoneNode);
                
            }
            
            context.logMessage("Completed - " + zoneEntries, MessageLevel.INFORMATION
            );

            // populate zones with initiators/devices

            progress.setMaximum(zoneTree.getZones().size() + 1 + fabricTree.getRemotePeers().size() * 2);
            // The new maximum counts one step per zone for bandwidth polling, one for refreshZones
            // and two per remote peer.
            progress.setMessage("Populating zones...");
            progress.setVisible(true);

            // Bandwidth limits are polled only when the context reports support for them, with one
            // progress step per zone.
            if (context.supportsBandwidthLimits()) {
                // Retrieve BW limit for all zones
                for (Iterator iterator = zoneTree.getZones().iterator(); iterator.hasNext();) {
                    final GroupNode zoneNode = (GroupNode) iterator.next();
                    progress.setMessage(
                        "Polling bandwidth limits for "
                        + zoneNode.getUserObject()
                        + "...");
                    
                    zoneTree.pollBandwidthLimit(zoneNode);
                    progress.step();
                }
            }

            // populate the zones with their members, with or without remote peers
            refreshZones();
            
            // Taken once after refreshZones has linked all members.
            progress.step();
                
            // poll for remote peer information
            for (Iterator iterator = fabricTree.getRemotePeers().iterator(); iterator.hasNext();) {
                BaseNode remoteFabric = (BaseNode) iterator.next();
                progress.setMessage(
                    "Polling remote peer information from "
                    + remoteFabric.getDisplayName()
                    + "..."
                );
                // Only online RemotePeerNode entries are polled, yet the progress bar steps once
                // for every listed peer.
                if (
                    remoteFabric instanceof RemotePeerNode
                    && ((RemotePeerNode)remoteFabric).isOnline()
                ) {
                    pollRemotePeer((RemotePeerNode)remoteFabric);
                }
                progress.step();
            }
            
            // allow the user to see the final update and for the screen to redraw
            Tools.sleep(300);
            progress.dispose();
            finishRefresh();

        } catch (ClassCastException cce) {
            // A cast to the wrong SNMP variable type ends up here. The GUI is restored, but there
            // is no return, so the partial-port report and the callback below still run.
            Tools.logDebug("Class Cast Exception found while refreshing the zones tree " + cce);
            cce.printStackTrace();
            context.logMessage(
                "Incorrect SNMP Variable type encountered while refreshing the Zones tree",
                MessageLevel.ERROR
            );
            progress.dispose();
            finishRefresh();
        } catch (Exception e) {
            // Any other failure, such as a parse error or a missing table key, is logged and the
            // GUI restored, and execution again falls through to the report and callback.
            Tools.logDebug("Exception found while refreshing the zones tree " + e);
            e.printStackTrace();
            context.logMessage(
                "Exception encountered while refreshing the Zones tree",
                MessageLevel.ERROR
            );
            progress.dispose();
            finishRefresh();
        }

        // partialPorts holds whatever mapRemotePorts last recorded on this instance; if the
        // refresh failed before refreshZones ran, those are earlier entries.
        if (partialPorts.size() > 0) {
            String msg =
                "The following remote device(s) have partially registered fabric port information\n"
                + "in the storage name server.\n\n";
            // Each partial device is both added to the dialog text and logged separately as an
            // error.
            Set set = partialPorts.keySet();
            for (Iterator iterator = set.iterator(); iterator.hasNext();) {
                String deviceName = (String) iterator.next();
                String devicePort = (String) partialPorts.get(deviceName);
                msg = new StringBuffer()
                    .append(msg)
                    .append("- ")
                    .append(deviceName)
                    .append(" (Remote Fabric Port ")
                    .append(devicePort)
                    .append(")\n")
                    .toString();
                context.logMessage(
                    "Missing fabric port "
                    + devicePort
                    + " for remote device "
                    + deviceName,
                    MessageLevel.ERROR
                );
            }
            msg =
                msg
                + "\nNote that any traffic on these devices is not affected. Please refer to online help for\n"
                + "more information on how to recover from this situation.";
            
            JOptionPane.showMessageDialog(
                context.getMainWindow(),
                msg,
                "Partially registered remote devices",
                JOptionPane.WARNING_MESSAGE
            );
        }

        // Reached after success and after either caught exception, so listeners learn that loading
        // ended in every case.
        if (callback != null) {
            callback.domainTreeLoaded();
        }
    }
    
    /**
     * queries a remote peer for its zone mappings and adds the port information to the zones.
     */
    private void pollRemotePeer (final RemotePeerNode remoteFabric) {

        // Each peer gets its own target built from the node, using the shared SnmpQueries timeout.
        CommunityTarget remoteTarget = new CommunityTarget();
        SnmpQueries.configureNodeTarget(
            remoteTarget,
            remoteFabric,
            SnmpQueries.timeoutMs
        );
        
        HashMap remotePeerInfo = new HashMap();
        
        context.logMessage(
            "Started - Get remote peer information from "
            + remoteFabric.getDisplayName()
            + ".",
            MessageLevel.INFO
        );
        
        // The connection count decides both whether to walk and which column pair to read: a
        // negative value selects remotePeerOids, zero or more selects zoneOids.
        int connectionCount = SnmpQueries.getIntValue(
            remoteTarget,
            "1.3.6.1.4.1.4369.1.11.2.2.0"
        );
        
        // determine which OIDs to walk
        String[] oids;
        if (connectionCount < 0) {
            oids = remotePeerOids;
        } else {
            oids = zoneOids;
        }

        // a value of zero skips the walk
        if (connectionCount != 0
            && SnmpQueries.walkTable(
                    remoteTarget,
                    oids,
                    remotePeerInfo,
                    "Remote Peer Table",
                    -1,
                    context.getMainWindow()
               )
               == -1
        ) {
            // A failed walk ends the poll without changing any zone and without repainting.
            context.logMessage(
                "Error - Failed to get remote peer information from "
                + remoteFabric.getDisplayName()
                + ".",
                MessageLevel.ERROR
            );
            // Returning here leaves every zone's remote fabric port as it was.
            return;
        }

        // Both OID arrays hold two columns, so rows are counted in pairs; with 6 entries there are
        // 3 rows. When the walk was skipped for a zero count the map is empty, the loop does
        // nothing and completion is still logged.
        for (int i = 0; i < remotePeerInfo.size() / oids.length; i++) {
            
            // Column 0 is the fabric port, kept as its text form.
            String key = new StringBuffer().append(String.valueOf(i)).append(":0").toString();
            VariableBinding value = (VariableBinding) remotePeerInfo.get(key);
            String fabricPortAsString = value.getVariable().toString();
            
            key = new StringBuffer().append(String.valueOf(i)).append(":1").toString();
            value = (VariableBinding) remotePeerInfo.get(key);
            // Column 1 must be an OctetString holding the port name that FcPortDecoder parses.
            OctetString octetString = (OctetString) value.getVariable();
            
            String portName = Tools.octetStringToString(octetString);
            // The decoder answers which zone ids this port name belongs to, checked below for each
            // zone.
            FcPortDecoder portDecoder = new FcPortDecoder(portName);
            
            // Every zone the decoder reports receives this row's fabric port; if several rows
            // match the same zone, the last row wins.
            for (Iterator iterator = zoneTree.getZones().iterator(); iterator.hasNext();) {
                final GroupNode zone = (GroupNode) iterator.next();
                if (portDecoder.containsZone(zone.getZoneId())) {
                    zone.setRemoteFabricPort(fabricPortAsString);
                }
            }
        }
        
        context.logMessage(
            "Completed - Get remote peer information from "
            + remoteFabric.getDisplayName()
            + ".",
            MessageLevel.INFORMATION
        );
        // Repaints so the remote fabric ports just set become visible.
        zoneTree.repaint();
    }

    /**
     * Populates each zone with its Fibre Channel device members.
     */
    public void refreshZones() {

        // map host ports to the zones
        linkHostPorts();
        
        // map device ports to the zones
        linkPorts();
        
        // map remote ports to the zones
        mapRemotePorts();
    }

    /**
     * Populates each zone with its Fibre Channel remote peer members.
     */
    private void mapRemotePorts() {
        
        // Cleared so only devices found in this pass are reported as partially registered.
        partialPorts.clear();
        
        // For each remote device and each of its zone ids, the whole zone tree is scanned
        // depth-first for GroupNodes with that id, so every matching zone node gets its own
        // member.
        Set set1 = fabricTree.getRemoteDevices(); 
        for (Iterator iterator1 = set1.iterator(); iterator1.hasNext();) {
            BaseNode remoteNode = (BaseNode) iterator1.next();
            ArrayList array = remoteNode.getZoneList().getZoneIds(); 
            for (Iterator iterator2 = array.iterator(); iterator2.hasNext();) {
	            int linkedZoneId = ((Integer) iterator2.next()).intValue();
	            for (
	                Enumeration enumeration = ((BaseNode) zoneTree.getModel().getRoot()).depthFirstEnumeration();
	                enumeration.hasMoreElements();
	            ) {
	                BaseNode node = (BaseNode) enumeration.nextElement();
	                if (!(node instanceof GroupNode))
	                    continue;
	                GroupNode zoneNode = (GroupNode) node;
	                if (linkedZoneId == zoneNode.getZoneId()) {
	                    // A fresh node named after the remote device is made per matching zone and
	                    // passed to the remote device's attach method; no duplicate check is made
	                    // here.
	                    BaseNode newNode =
	                        new BaseNode(remoteNode.getContext(), remoteNode.getUserObject().toString());
	                    remoteNode.attach(newNode);
	                    // Partially registered devices get state 0 and are recorded in
	                    // partialPorts under hex, colon-separated names; all others get state -1.
	                    if (FabricTree.isPartiallyRegistered(remoteNode)) {
	                        String deviceName =
	                            Tools.insertColons(Tools.charsToHex(remoteNode.getNodeName()));
	                        String devicePort =
	                            Tools.insertColons(Tools.charsToHex(remoteNode.getPortName()));
	                        newNode.setState(0);
	                        partialPorts.put(deviceName, devicePort);
	                    } else {
	                        newNode.setState(-1);
	                    }
	                    // The member takes the zone's id and owner so it carries the same zone
	                    // identity as its parent.
	                    newNode.setZoneId(zoneNode.getZoneId());
	                    newNode.setZoneOwner(zoneNode.getZoneOwner());
	                    zoneNode.addMember(newNode, false);
	                    zoneNode.addMemberName(newNode.getNodeName());
	                }
	            }
            }
        }
    }
    
    /**
     * Populates each zone with its Fibre Channel device members.
     */
    private void linkPorts() {

        // Walks the entire fabric tree depth-first and handles only DeviceEntry and PortEntry
        // nodes.
        for (
            Enumeration localEnum = ((BaseNode) fabricTree.getModel().getRoot()).depthFirstEnumeration();
            localEnum.hasMoreElements();
        ) {
            BaseNode fabricNode = (BaseNode) localEnum.nextElement();
            if (fabricNode instanceof DeviceEntry || fabricNode instanceof PortEntry) {
                ArrayList array = fabricNode.getZoneList().getZoneIds();
                for (Iterator iterator = array.iterator(); iterator.hasNext();) {
	                int linkedZoneId = ((Integer) iterator.next()).intValue();
	                for (
	                	Enumeration enumeration = ((BaseNode) zoneTree.getModel().getRoot()).depthFirstEnumeration();
	                    enumeration.hasMoreElements();
	                ) {
	                    BaseNode node = (BaseNode) enumeration.nextElement();
	                    if (!(node instanceof GroupNode))
	                        continue;
	                    GroupNode zoneNode = (GroupNode) node;
	                    if (linkedZoneId == zoneNode.getZoneId()) {
	                        // Each matching zone receives its own copy, so the fabric node itself
	                        // is never placed in the zone tree.
	                        BaseNode newNode = fabricNode.copy();
	                        
	                        // Nodes whose login state counts as not logged in are not added to
	                        // this zone.
	                        if (FabricTree.isNotLoggedIn(fabricNode.getLoginState())) {
	                            newNode.setState(-1);
	                            continue;
	                        }
	                        
	                        // skip this device if zone already has it
	                        // get the device node from the zone tree
	                        BaseNode baseNode = zoneTree.findMember(zoneNode, newNode.getNodeName());
	                        if (baseNode != null && !baseNode.isStale())
	                            continue;
	                        
	                        // map the new device node to the zone
	                        newNode.setZoneId(zoneNode.getZoneId());
	                        newNode.setZoneOwner(zoneNode.getZoneOwner());
	                        zoneNode.addMember(newNode, false);
	                        zoneNode.addMemberName(newNode.getNodeName());

                            // add a new scsi device to the zone
                            if (newNode instanceof DeviceEntry) {
                                // Only DeviceEntry copies take part in SCSI ID/LUN assignment.
                                assignScsiIds (zoneNode, (DeviceEntry)newNode);
                            }
	                    }
	                }
                }
            }
        }
    }

    /**
     * Assigns free SCSI ID/LUN pairs between the device and the other devices of the zone.
     */
    private void assignScsiIds (GroupNode zoneNode, DeviceEntry deviceNode) {

        // A null LUN table marks a device as remote and a non-null one as local, and the two
        // branches below pair remote devices with local tables in opposite directions.
        LunAllocator lun = deviceNode.getLunTable();
        
        if (lun == null) {
            // this device is remote, so find any local device that contains it
            for (Iterator iterator = zoneNode.getMembers().iterator(); iterator.hasNext();) {
                final BaseNode childNode = (BaseNode) iterator.next();
                if (childNode instanceof DeviceEntry 
                        && ((DeviceEntry)childNode).getLunTable() != null) {
                    
                    LunAllocator lunTable = ((DeviceEntry)childNode).getLunTable();
                    // An index of -1 means the device is not yet in this local table; devices
                    // already present keep their current pair.
                    if (-1 == lunTable.indexOf(deviceNode)) {
                        int[] scsi = lunTable.nextFreeId();
                        // nextFreeId returns a two-element array of SCSI id and LUN, with -1 in
                        // the first slot when none is free. Because every local member's table is
                        // tried in turn, the last successful one sets the device's final pair.
                        if (scsi[0] != -1) {
                            deviceNode.setScsiId(scsi[0]);
                            deviceNode.setLun(scsi[1]);
                            // The same pair is handed back to reserve, so the next nextFreeId call
                            // on this table does not return it again.
                            lunTable.reserve(scsi);
                        } else {
                            context.logMessage(
                                "Error - Mapping failed. No available SCSI ID/LUN for " + childNode,
                                MessageLevel.ERROR
                            );
                        }
                    }
                }
            }
        } else {
            // this device is local, so add to all of its remote devices
            for (Iterator iterator = zoneNode.getMembers().iterator(); iterator.hasNext();) {
                final BaseNode childNode = (BaseNode) iterator.next();
                // Only remote members without a LUN table that this local device's table does not
                // already contain receive a new pair.
                if (childNode instanceof DeviceEntry 
                        && ((DeviceEntry)childNode).getLunTable() == null 
                        && -1 == lun.indexOf((DeviceEntry)childNode)) {
                    int[] scsi = lun.nextFreeId();
                    if (scsi[0] != -1) {
                        ((DeviceEntry)childNode).setScsiId(scsi[0]);
                        ((DeviceEntry)childNode).setLun(scsi[1]);
                        lun.reserve(scsi);
                    } else {
                        context.logMessage(
                            "Error - Mapping failed. No available SCSI ID/LUN for " + deviceNode,
                            MessageLevel.ERROR
                        );
                    }
                }
            }
        }
    }
    
    /**
     * Populates each zone with its Fibre Channel host port members.
     */
    private void linkHostPorts() {
        for (
            Enumeration enumeration = ((BaseNode) fabricTree.getModel().getRoot()).depthFirstEnumeration();
            enumeration.hasMoreElements();
        ) {
            BaseNode fabricNode = (BaseNode) enumeration.nextElement();
            // Only SwitchNode entries are linked here; devices and ports are handled by linkPorts.
            if (fabricNode instanceof SwitchNode) {
                ArrayList array = fabricNode.getZoneList().getZoneIds();
                for (Iterator iterator1 = array.iterator(); iterator1.hasNext();) {
                   int linkedZoneId = ((Integer) iterator1.next()).intValue();
                   for (
                       Enumeration enumeration2 = ((BaseNode) zoneTree.getModel().getRoot()).depthFirstEnumeration();
                       enumeration2.hasMoreElements();
                   ) {
                       BaseNode node = (BaseNode) enumeration2.nextElement();
                       if (!(node instanceof GroupNode))
                           continue;
                       GroupNode groupNode = (GroupNode) node;
                       if (linkedZoneId == groupNode.getZoneId()) {
                           BaseNode newNode = fabricNode.copy();
                           // Not-logged-in switches are left out of this zone.
                           if (FabricTree.isNotLoggedIn(fabricNode.getLoginState())) {
                               newNode.setState(-1);
                               continue;
                           }
                           // containsMember skips a switch the zone already holds, so repeated
                           // refresh passes do not add it twice.
                           if (groupNode.containsMember(newNode))
                               continue;
                           newNode.setZoneId(groupNode.getZoneId());
                           newNode.setZoneOwner(groupNode.getZoneOwner());
                           // For a node type of 400 the switch's devices are linked into the zone
                           // before the switch copy itself is added.
                           if (newNode.getNodeType() == 400) {
                               linkChildPorts(groupNode, (SwitchNode)newNode);
                           }
                           groupNode.addMember(newNode, false);
                           groupNode.addMemberName(newNode.getNodeName());
                       }
                   }
                }
            }
        }
    }

    /**
     * Prepares the screen for refresh.
     */
    private void beginRefresh() {

        // Disable GUI while refreshing data
        Tools.setGlassPaneBlocking(context.getMainWindow(), true);
        // The zone tree stays hidden until finishRefresh shows it again.
        zoneTree.setVisible(false);
    }

    /**
     * Finishes the refresh operation.
     */
    private void finishRefresh() {
        // All tree and menu updates are bundled into one task for the Swing event thread.
        Runnable _refreshZones = new Runnable() {
            public void run() {

                // Reloading the model makes the tree show the zones and members added directly to
                // its nodes.
                zoneTree.getModel().reload();
                if (keepSelection) {
                    zoneTree.restoreSelection();
                } else {
                    fabricTree.setSelectionRow(0);
                    // Without a kept selection both trees select their first row.
                    zoneTree.setSelectionRow(0);
                }
                zoneTree.setVisible(true);
                fabricTree.repaint();
                // update the menu commands based on the new trees
                context.getMainWindow().updateMenus(true);
                context.getMainWindow().refreshActions();
                // Lifts the input block set by beginRefresh.
                Tools.setGlassPaneBlocking(context.getMainWindow(), false);
            }
        };
        try {
            // invokeAndWait makes the caller wait until the trees are reloaded, so the focus
            // request and the callback come after the update.
            SwingUtilities.invokeAndWait(_refreshZones);
        } catch (Exception e) {
            // Exceptions from invokeAndWait are only logged, and focus handling continues.
            Tools.logDebug("Exception thrown in invokeAndWait " + e);
        }
        // Focus goes to the main window's saved focus component when one is set, otherwise to the
        // window itself.
        if (context.getMainWindow().focusComponent != null) {
            context.getMainWindow().focusComponent.requestFocus();            
        } else {
            context.getMainWindow().requestFocus();
        }
    }

    /**
     * Maps each switch port within a switch to the zone.
     */
    private void linkChildPorts(GroupNode zoneNode, SwitchNode node) {
    	// The switch copy is mapped back to its fabric-tree switch, whose device set supplies the
    	// ports.
    	SwitchNode fabricSwitch = (SwitchNode) fabricTree.findSwitch(node);
    	SortedSet childSet = fabricSwitch.getDevices();
    	for (Iterator iterator3 = childSet.iterator(); iterator3.hasNext();) {
            BaseNode switchPort = (BaseNode) iterator3.next();
            // Each port is copied, cast to DeviceEntry and flagged as a switch member; a port of
            // another type throws ClassCastException, which the catch in run handles.
            DeviceEntry entry = (DeviceEntry) switchPort.copy();
            entry.setSwitchMember(true);

            // skip this device if zone already has it
            if (zoneNode.containsMember(entry)) {
                continue;
            }
            
            // map the new device node to the zone
            zoneNode.addMember(entry, false);
            zoneNode.addMemberName(entry.getNodeName());

            // add a new scsi device to the zone
            if (entry instanceof DeviceEntry) {
                // Each newly added entry takes part in SCSI ID/LUN assignment against the zone's
                // other devices.
                assignScsiIds (zoneNode, entry);
            }

        }
    }
}
