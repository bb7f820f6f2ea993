/*
 * Reads SAN router tables over SNMP, turns each table row into an array of display strings, and
 * can print those rows or write them as an HTML report. Each read method configures a
 * CommunityTarget and has SnmpQueries walk a fixed list of column OIDs into a HashMap keyed
 * "row:column". It then decodes each row's bindings into a String[] and appends it to a Vector
 * field. The getters hand those Vectors out directly, and callers pass them back into
 * writeHtmlReport or printTable with column numbers and names. An optional ProgressDialog,
 * assigned to progressMonitor by the caller, is updated during reads and disposed when a table
 * walk fails.
 */
import com.netaphor.snmp.CommunityTarget;
import com.netaphor.snmp.Integer32;
import com.netaphor.snmp.OctetString;
import com.netaphor.snmp.VariableBinding;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

class SanRouterInfo {
	/**
	 * portRow and the other single-row fields keep the last array built by the matching add
	 * method; each Vector field collects all rows of one table.
	 */
	private String[] portRow;
	/**
	 * Gets 17-field rows from readSnsTable and 11-field rows from addPortRow.
	 */
	private Vector snsTable = new Vector();
	private String[] sixRow;
	private Vector sixRows = new Vector();
	private String[] caseRow;
	private Vector caseRows = new Vector();
	private String[] extendedRow;
	private Vector extendedRows = new Vector();
	private String[] timeoutRow;
	private Vector timeoutRows = new Vector();
	private String[] tableRow;
	private Vector portRows = new Vector();

	private String hostName;
	/**
	 * Reassigned for every row in readSnsTable, so after a read it holds the FcPortDecoder list of
	 * the last row only, and it stays null until a row is decoded.
	 */
	private ArrayList characteristics = null;

	/**
	 * Set from outside; when null, reads run without any progress updates.
	 */
	ProgressDialog progressMonitor;

	/**
	 * Filled by SnmpQueries.walkRows with VariableBinding values under keys "row:column", where
	 * column is the OID's position in snsOids; e.g. "2:4" is the port type of the third row.
	 */
	private HashMap snsValues = new HashMap();
	/**
	 * Order matters: readSnsTable reads column c of every row from position c here, so reordering
	 * changes which value lands in each output field.
	 */
	private String[] snsOids = { "1.3.6.1.4.1.4369.1.8.16.1.8",
			"1.3.6.1.4.1.4369.1.8.16.1.9", "1.3.6.1.4.1.4369.1.8.16.1.4",
			"1.3.6.1.4.1.4369.1.8.16.1.1", "1.3.6.1.4.1.4369.1.8.16.1.3",
			"1.3.6.1.4.1.4369.1.8.16.1.5", "1.3.6.1.4.1.4369.1.8.16.1.6",
			"1.3.6.1.4.1.4369.1.8.16.1.2", "1.3.6.1.4.1.4369.1.8.16.1.7",
			"1.3.6.1.4.1.4369.1.8.16.1.15", "1.3.6.1.4.1.4369.1.8.16.1.11",
			"1.3.6.1.4.1.4369.1.8.16.1.10", "1.3.6.1.4.1.4369.1.8.16.1.14",
			"1.3.6.1.4.1.4369.1.8.16.1.13", "1.3.6.1.4.1.4369.1.8.16.1.16",
			"1.3.6.1.4.1.4369.1.8.16.1.17", "1.3.6.1.4.1.4369.1.8.16.1.18" };
	private String[] emptyOids = new String[0];
	private String[] noValues = new String[0];
	private HashMap extendedValues = new HashMap();

	private String[] extendedOids = { "1.3.6.1.4.1.4369.1.8.19.1.1",
			"1.3.6.1.4.1.4369.1.8.19.1.4", "1.3.6.1.4.1.4369.1.8.19.1.5",
			"1.3.6.1.4.1.4369.1.8.19.1.6", "1.3.6.1.4.1.4369.1.8.19.1.2",
			"1.3.6.1.4.1.4369.1.8.19.1.3", "1.3.6.1.4.1.4369.1.8.19.1.7",
			"1.3.6.1.4.1.4369.1.8.19.1.8", "1.3.6.1.4.1.4369.1.8.19.1.9",
			"1.3.6.1.4.1.4369.1.8.19.1.10" };
	/**
	 * Used instead of extendedOids when deviceType is not recognized as an FC switch; it has the
	 * same ten columns in the same order, so one decode loop reads both sets.
	 */
	final static String[] legacyExtendedOids = {
			"1.3.6.1.4.1.4369.1.2.2.2.1.5", "1.3.6.1.4.1.4369.1.2.2.2.1.9",
			"1.3.6.1.4.1.4369.1.2.2.2.1.10", "1.3.6.1.4.1.4369.1.2.2.2.1.11",
			"1.3.6.1.4.1.4369.1.2.2.2.1.6", "1.3.6.1.4.1.4369.1.2.2.2.1.7",
			"1.3.6.1.4.1.4369.1.2.2.2.1.12", "1.3.6.1.4.1.4369.1.2.2.2.1.13",
			"1.3.6.1.4.1.4369.1.2.2.2.1.14", "1.3.6.1.4.1.4369.1.2.2.2.1.15" };

	private HashMap timeoutValues = new HashMap();
	/**
	 * Five columns, read by readTimeouts in this order into each timeout row.
	 */
	private String[] timeoutOids = { "1.3.6.1.4.1.4369.1.9.13.2.1.1",
			"1.3.6.1.4.1.4369.1.9.13.2.1.4", "1.3.6.1.4.1.4369.1.9.13.2.1.10",
			"1.3.6.1.4.1.4369.1.9.13.2.1.5", "1.3.6.1.4.1.4369.1.9.13.2.1.11" };

	private String routerName;
	private String community;
	/**
	 * Indexed by the low byte of the extended device type value; indexes past the end show as
	 * "Unknown (n)".
	 */
	static final String[] deviceTypes = { "Direct-access device",
			"Sequential-access device", "Printer device", "Processor device",
			"WORM device", "CD-ROM device", "Scanner device",
			"Optical Memory device", "Medium Changer device",
			"Communications device" };
	private SwitchInfo connection = null;
	/**
	 * Stays -1 unless the RemotePeerNode constructor sets it.
	 */
	int port = -1;
	String deviceType = null;

	/**
	 * Name, community, port and device type come from the peer, but the SNMP connection used by
	 * readSnsTable comes from the source router.
	 */
	public SanRouterInfo(RemotePeerNode peer, SanRouter source) {
		routerName = peer.getRouterName();
		community = peer.getCommunity();
		port = peer.getPort();
		deviceType = peer.getDeviceType();
		connection = source.getRouter();
	}
	
	/**
	 * Builds its own SwitchInfo, passing the community string for both of its community arguments;
	 * port stays -1.
	 */
	public SanRouterInfo(String address, String community, String deviceType) {
		this.routerName = address;
		this.community = community;
		connection = new SwitchInfo(address, this.community, this.community);
		this.deviceType = deviceType;
		
	}

	/**
	 * Reads the SNS port count first, then walks all 17 SNS columns and rebuilds snsTable; returns
	 * false when the count or the walk fails.
	 */
	public boolean readSnsTable() {
		int result;
		CommunityTarget target = new CommunityTarget();

		// Get the connection details
		SnmpQueries.configureSwitchTarget(target, connection, SnmpQueries.effectiveTimeoutMs);
		// Only one retry, with the shared effective timeout rather than the default used by the
		// other reads.
		target.setRetries(1);

		// A result of -1 is the only failure checked; the count is used only to size the progress
		// bar.
		int numSNSPorts = SnmpQueries.getIntValue(target, "1.3.6.1.4.1.4369.1.8.24.0");
		if (numSNSPorts == -1) {
			SnmpQueries.mainFrame.showMessage(
					"Errors while getting SNS Port Count from "
							+ connection.getAddress(), MessageLevel.ERROR);
			return false;
		}
		if (progressMonitor != null) {
			progressMonitor.setMessage("Retrieving SNS information from "
					+ connection.getAddress());
			progressMonitor.setMaximum(numSNSPorts + 1);
		}

		// Get SNS Entries
		result = SnmpQueries.walkRows(target, snsOids, snsValues, progressMonitor);
		// walkRows reports failure as -1 or -2; any other value is taken as success.
		if (result == -1 || result == -2) {
			SnmpQueries.mainFrame.showMessage("Errors while getting SNS Port Table",
					MessageLevel.ERROR);
			if (progressMonitor != null)
				progressMonitor.dispose();
			return false;
		}

		// Cleared only after a successful walk, so a failed read keeps the rows of the last good
		// read.
		snsTable.removeAllElements();
		portRows.removeAllElements();

		// Get the data from temporary Data structure into Table
		for (int i = 0; i < snsValues.size() / snsOids.length; i++) {

			String[] row = new String[5];
			// The row count is snsValues.size() / 17; e.g. 34 bindings give rows 0 and 1, and each
			// value is fetched with the key "i:c".
			String temp = String.valueOf(i) + ":" + String.valueOf(0);
			String port = Tools.ipv6ToIpv4Mapped(Tools
					.octetStringToString((OctetString) ((VariableBinding) snsValues
							.get(temp)).getVariable()));
			temp = String.valueOf(i) + ":" + String.valueOf(1);
			String switchIP = Tools.ipv6ToIpv4Mapped(Tools
					.octetStringToString((OctetString) ((VariableBinding) snsValues
							.get(temp)).getVariable()));
			temp = String.valueOf(i) + ":" + String.valueOf(2);
			String portIndex = Tools
					.octetStringToString((OctetString) ((VariableBinding) snsValues
							.get(temp)).getVariable());
			temp = String.valueOf(i) + ":" + String.valueOf(3);
			// WWN columns (3, 5, 8, 13 and 16) are turned into hex and then colon-separated.
			String PWWN = Tools.insertColons(Tools.charsToHex(Tools
					.octetStringToString((OctetString) ((VariableBinding) snsValues
							.get(temp)).getVariable())));
			temp = String.valueOf(i) + ":" + String.valueOf(4);
			// Column 4 holds an integer code that portTypeName turns into a label; parseInt throws
			// if the value's text is not a plain integer.
			String PortType = SnmpQueries.portTypeName(Integer
					.parseInt(((VariableBinding) snsValues.get(temp))
							.getVariable().toString()));
			temp = String.valueOf(i) + ":" + String.valueOf(5);
			String NWWN = Tools.insertColons(Tools.charsToHex(Tools
					.octetStringToString((OctetString) ((VariableBinding) snsValues
							.get(temp)).getVariable())));
			temp = String.valueOf(i) + ":" + String.valueOf(6);
			String symbolicName = Tools
					.octetStringToString((OctetString) ((VariableBinding) snsValues
							.get(temp)).getVariable());
			temp = String.valueOf(i) + ":" + String.valueOf(7);
			String NodeSymbolicName = Tools.charsToHex(Tools
					.octetStringToString((OctetString) ((VariableBinding) snsValues
							.get(temp)).getVariable()));
			temp = String.valueOf(i) + ":" + String.valueOf(8);
			String SWWN = Tools.insertColons(Tools.charsToHex(Tools
					.octetStringToString((OctetString) ((VariableBinding) snsValues
							.get(temp)).getVariable())));
			temp = String.valueOf(i) + ":" + String.valueOf(9);
			int FC4Types = Integer.parseInt(((VariableBinding) snsValues
					.get(temp)).getVariable().toString());
			temp = String.valueOf(i) + ":" + String.valueOf(10);
			String Protocols = describeProtocols(Tools
					.octetStringToString((OctetString) ((VariableBinding) snsValues
							.get(temp)).getVariable()));
			temp = String.valueOf(i) + ":" + String.valueOf(11);
			String serviceClass = describeServiceClass(Integer
					.parseInt(((VariableBinding) snsValues.get(temp))
							.getVariable().toString()));
			temp = String.valueOf(i) + ":" + String.valueOf(12);
			OctetString bitstring = (OctetString) ((VariableBinding) snsValues
					.get(temp)).getVariable();
			// Column 12 is decoded by FcPortDecoder; its list goes to the field, while its text
			// goes into the row through a local of the same name that hides the field.
			FcPortDecoder fcPortDecoder = new FcPortDecoder(Tools
					.octetStringToString(bitstring));
			characteristics = fcPortDecoder.getCharacteristics();
			String characteristics = fcPortDecoder.getDescription();
			temp = String.valueOf(i) + ":" + String.valueOf(13);
			String FC4Features = Tools.insertColons(Tools.charsToHex(Tools
					.octetStringToString((OctetString) ((VariableBinding) snsValues
							.get(temp)).getVariable())));
			temp = String.valueOf(i) + ":" + String.valueOf(14);
			int loginSource = Integer.parseInt(((VariableBinding) snsValues
					.get(temp)).getVariable().toString());
			// Column 14: 1 means Local and any other value means Remote.
			String loginSrc = "Remote";
			if (loginSource == 1)
				loginSrc = "Local";
			temp = String.valueOf(i) + ":" + String.valueOf(15);
			int agData = ((Integer32) ((VariableBinding) snsValues.get(temp))
					.getVariable()).getValue();
			// Bits 16 and 17 of column 15 give the role; e.g. agData 131072 (0x20000) gives
			// typeNum 2 and the text "131072: Initiator", with the raw number kept in front of the
			// label.
			int typeNum = (agData >> 16) & 0xff;
			typeNum &= 3;
			String type = null;
			if (typeNum == 1)
				type = new String(agData + ": Target");
			else if (typeNum == 2)
				type = new String(agData + ": Initiator");
			else if (typeNum == 3)
				type = new String(agData + ": Target/Initiator");
			else
				type = new String(agData + ": Unknown");
			temp = String.valueOf(i) + ":" + String.valueOf(16);
			String fabricPortWWN = Tools.insertColons(Tools.charsToHex(Tools
					.octetStringToString((OctetString) ((VariableBinding) snsValues
							.get(temp)).getVariable())));

			// Field order follows snsOids positions 0 to 16, with position 12 holding the
			// decoder's description.
			String[] sns = { port, switchIP, portIndex, PWWN, PortType, NWWN,
					symbolicName, NodeSymbolicName, SWWN,
					Integer.toString(FC4Types), Protocols, serviceClass,
					characteristics, FC4Features, loginSrc, type,
					fabricPortWWN };
			snsTable.add(sns);
		}
		return true;
	}

	/**
	 * Clears extendedRows before the walk, so a failed read leaves it empty. It then picks the OID
	 * set by device type and decodes ten columns per row.
	 */
	public boolean readExtendedDevices() {
		int result;
		extendedRows.removeAllElements();
		CommunityTarget target = new CommunityTarget();
		// A local SwitchInfo built from routerName and community hides the field and is configured
		// with the default timeout; the progress message reads the field's address while the error
		// message reads this local one.
		SwitchInfo connection = new SwitchInfo(routerName, community,
				community);

		// Get the connection details
		SnmpQueries.configureSwitchTarget(target, connection);

		if (progressMonitor != null) {
			progressMonitor.setMaximum(10);

			progressMonitor
					.setMessage("Retrieving Extended Device information from "
							+ this.connection.getAddress());
		}

		// A null deviceType always takes the legacy OIDs.
		if (deviceType != null && SnmpQueries.isFcSwitchOid(deviceType))
			result = SnmpQueries.walkRows(target, extendedOids, extendedValues,
					progressMonitor);
		else
			result = SnmpQueries.walkRows(target, legacyExtendedOids, extendedValues,
					progressMonitor);
		if (result == -1 || result == -2) {
			SnmpQueries.mainFrame.showMessage(
					"Errors while getting Extended informaton table from "
							+ connection.getAddress(), MessageLevel.ERROR);
			if (progressMonitor != null) {
				progressMonitor.dispose();
			}
			return false;
		}

		System.out.println("Size is " + extendedValues.size() + " "
				+ extendedOids.length);
		// The count divides by extendedOids.length (10), which also matches the legacy set; e.g.
		// 30 bindings give three rows.
		for (int i = 0; i < extendedValues.size() / extendedOids.length; i++) {

			String temp = String.valueOf(i) + ":" + String.valueOf(0);
			String scsiWwn = Tools
					.charsToHex(Tools
							.octetStringToString((OctetString) (((VariableBinding) extendedValues
									.get(temp)).getVariable())));
			temp = String.valueOf(i) + ":" + String.valueOf(1);
			String vendor = ((VariableBinding) extendedValues.get(temp))
					.getVariable().toString();
			// The vendor lookup needs the plain hex WWN, so insertColons runs only after it. If
			// ouiHash is null or has no entry, the agent's text from column 1 stays as the vendor.
			String vendorId = toVendorId(scsiWwn);
			String vendorName = SnmpQueries.ouiHash == null ? null : (String) SnmpQueries.ouiHash.get(vendorId);
			if (vendorName != null)
				vendor = vendorName;
			scsiWwn = Tools.insertColons(scsiWwn);

			temp = String.valueOf(i) + ":" + String.valueOf(2);
			String model = ((VariableBinding) extendedValues.get(temp))
					.getVariable().toString();
			temp = String.valueOf(i) + ":" + String.valueOf(3);
			String serialNum = ((VariableBinding) extendedValues.get(temp))
					.getVariable().toString();
			temp = String.valueOf(i) + ":" + String.valueOf(4);
			int mediaNum = ((Integer32) ((VariableBinding) extendedValues
					.get(temp)).getVariable()).getValue();
			String mediaType = null;
			// Column 4: 1 is Removable and any other value is Fixed.
			if (mediaNum == 1)
				mediaType = "Removable";
			else
				mediaType = "Fixed";
			temp = String.valueOf(i) + ":" + String.valueOf(5);
			int scsiNum = ((Integer32) ((VariableBinding) extendedValues
					.get(temp)).getVariable()).getValue();
			String scsiType = "";
			// Column 5: only 1 and 2 have names; other values show their raw number.
			if (scsiNum == 1)
				scsiType = "SCSI-1";
			else if (scsiNum == 2)
				scsiType = "SCSI-2";
			else
				scsiType = "Unknown(" + scsiNum + ")";
			temp = String.valueOf(i) + ":" + String.valueOf(6);
			String majorTargets = ((VariableBinding) extendedValues.get(temp))
					.getVariable().toString();
			temp = String.valueOf(i) + ":" + String.valueOf(7);
			String maxLuns = ((VariableBinding) extendedValues.get(temp))
					.getVariable().toString();
			temp = String.valueOf(i) + ":" + String.valueOf(8);
			String fibrePort = ((VariableBinding) extendedValues.get(temp))
					.getVariable().toString();
			temp = String.valueOf(i) + ":" + String.valueOf(9);
			int typeNum = ((Integer32) ((VariableBinding) extendedValues
					.get(temp)).getVariable()).getValue();
			String deviceType = null;
			// Column 9 packs three fields: the low byte is the device type index, the next byte
			// the access code, and bits 16–17 the role. E.g. 66048 (0x10200) gives "Direct-access
			// device", "Public" and "Target".
			int deviceNo = typeNum & 0xff;
			if (deviceNo < deviceTypes.length)
				deviceType = deviceTypes[deviceNo];
			else
				deviceType = "Unknown (" + deviceNo + ")";
			int accessCode = (typeNum >> 8) & 0xff;
			String access = null;
			if (accessCode == 1)
				access = "Private";
			else if (accessCode == 2)
				access = "Public";
			else if (accessCode == 3)
				access = "Alien";
			else
				access = "Invalid";
			typeNum = (typeNum >> 16) & 3;
			String type = null;
			if (typeNum == 1)
				type = "Target";
			else if (typeNum == 2)
				type = "Initiator";
			else if (typeNum == 3)
				type = "Target/Initiator";
			else
				type = "Unknown";
			// Same field order as the parameters of addExtendedRow.
			String[] scsi = { scsiWwn, vendor, model, serialNum, mediaType,
					scsiType, majorTargets, maxLuns, fibrePort, deviceType,
					access, type };
			extendedRows.add(scsi);
		}
		return true;
	}

	/**
	 * Takes six hex digits from a WWN hex string: characters 1–6 when it starts with '5' or '6',
	 * otherwise characters 4–9. E.g. "5006..." yields the six digits after the leading 5. Shorter
	 * strings make substring throw, and an empty string throws at charAt(0).
	 */
	public String toVendorId(String w) {
		if (w.charAt(0) == '5' || w.charAt(0) == '6')
			return w.substring(1, 7);
		else
			return w.substring(4, 10);
	}

	/**
	 * Clears timeoutRows, then walks the timeout columns with walkTable using a fixed "FC Port
	 * Table" label, -1 and no progress dialog, so only the dialog's message changes here.
	 */
	boolean readTimeouts() {
		int result;
		timeoutRows.removeAllElements();
		CommunityTarget target = new CommunityTarget();
		SwitchInfo connection = new SwitchInfo(routerName, community,
				community);

		// Get the connection details
		SnmpQueries.configureSwitchTarget(target, connection);

		if (progressMonitor != null) {
			progressMonitor
					.setMessage("Retrieving Timeout values from "
							+ this.connection.getAddress());
		}

		result = SnmpQueries.walkTable(target, timeoutOids, timeoutValues,
				"FC Port Table", -1, null);
		if (result == -1 || result == -2) {
			SnmpQueries.mainFrame.showMessage(
					"Errors while getting FC Timeout values from "
							+ connection.getAddress(), MessageLevel.ERROR);
			if (progressMonitor != null)
				progressMonitor.dispose();
			return false;
		}

		// Five columns per row; e.g. 10 bindings give two rows, each value kept as the agent's
		// text.
		for (int i = 0; i < timeoutValues.size() / timeoutOids.length; i++) {

			String temp = String.valueOf(i) + ":" + String.valueOf(0);
			String frameWaitTime = ((VariableBinding) timeoutValues.get(temp))
					.getVariable().toString();
			temp = String.valueOf(i) + ":" + String.valueOf(1);
			String arbTimeoutAuto = ((VariableBinding) timeoutValues.get(temp))
					.getVariable().toString();
			temp = String.valueOf(i) + ":" + String.valueOf(2);
			String linkTimeout = ((VariableBinding) timeoutValues.get(temp))
					.getVariable().toString();
			temp = String.valueOf(i) + ":" + String.valueOf(3);
			String arbTimeout = ((VariableBinding) timeoutValues.get(temp))
					.getVariable().toString();
			temp = String.valueOf(i) + ":" + String.valueOf(4);
			String basicLinkTimeout = ((VariableBinding) timeoutValues
					.get(temp)).getVariable().toString();
			String[] timeouts = { frameWaitTime, arbTimeoutAuto, linkTimeout,
					arbTimeout, basicLinkTimeout };
			timeoutRows.add(timeouts);
		}

		return true;
	}

	// Describes the supported FC classes of service from a bit string
	String describeServiceClass(int bitString) {
		// Each set low bit appends its class; e.g. 12 (0x0C) gives "Class -2-3" and 3 gives "Class
		// F-1". Zero or negative input returns "Unknown" after the checks, and a positive value
		// with none of the five low bits set returns just "Class ".
		String sClass = "Class ";

		if ((bitString & 0x01) == 0x01)
			sClass += "F";
		if ((bitString & 0x02) == 0x02)
			sClass += "-1";
		if ((bitString & 0x04) == 0x04)
			sClass += "-2";
		if ((bitString & 0x08) == 0x08)
			sClass += "-3";
		if ((bitString & 0x10) == 0x10)
			sClass += "-4";
		if (bitString <= 0)
			return "Unknown";
		return sClass;
	}

	// Describes the supported protocols from a string of bit flags
	String describeProtocols(String bitString) {
		// listProtocols never returns an empty list, so the result holds at least "Unknown"; names
		// are joined with a comma and two spaces.
		ArrayList protocols = listProtocols(bitString);
		String protocolList = new String();
		Iterator enum1 = protocols.iterator();
		while (enum1.hasNext()) {
			protocolList += enum1.next();
			if (enum1.hasNext())
				protocolList += ",  ";
		}
		return protocolList;
	}

	/**
	 * Each getter returns the live Vector, so a later read clears and refills the same object a
	 * caller already holds.
	 */
	public Vector getSnsTable() {
		return snsTable;
	}

	public Vector getPortRows() {
		return portRows;
	}

	public Vector getSixRows() {
		return sixRows;
	}

	public Vector getCaseRows() {
		return caseRows;
	}

	public Vector getTimeoutRows() {
		return timeoutRows;
	}

	public Vector getExtendedRows() {
		return extendedRows;
	}

	/**
	 * Linear search for title; returns table.length when nothing matches, and title must not be
	 * null.
	 */
	public int indexOf(String [] table, String title) {
		int i = 0;
		while(i < table.length && !title.equals(table[i]))
			i++;
		return i;
	}
	
	/**
	 * colNums picks which row positions appear and in what order, and indexes both colNames and
	 * each row. An empty selectedCol keeps the Vector's order; otherwise rows are ordered by that
	 * column's text, ascending, or descending when sort is 2. Returns false if writing fails.
	 */
	public boolean writeHtmlReport(int[] colNums, String[] colNames,
			Vector rows, String selectedCol, int sort, String directory,
			String title, String fileName) {
		String timestamp = Tools.currentTimestamp();
		String report = title + " Report for SAN Router " + routerName;
		int index = 0;
		String filePath;
		// The default path is reports/<routerName>/<directory><timestamp>.html; a given fileName
		// is used as is.
		if (fileName == null)
			filePath = "reports/" + routerName + "/" + directory + timestamp
					+ ".html";
		else
			filePath = fileName;

		int[] rowsIndex = null;
		String[] temp = new String[rows.size()];
		boolean plainSort = false;

		Calendar calendar = Calendar.getInstance();
		String date = "" + calendar.getTime();
		int column = -1;

		// selectedCol must not be null; "" means no sorting and leaves column at -1.
		if (selectedCol.equals("")) {
			plainSort = true;
		}
		if (!plainSort) {
			column = indexOf(colNames, selectedCol);
			for (int i = 0; i < rows.size(); i++) {
				temp[i] = ((String[]) rows.elementAt(i))[column];
			}
			Tools.logDebug("Order is " + sort);
			// Arrays.asList is backed by temp, so sorting the list sorts temp too; the order is by
			// String, so "10" comes before "9".
			List list = Arrays.asList(temp);
			Collections.sort(list);
			if (sort == 2)
				Collections.reverse(list);
			rowsIndex = new int[list.size()];
			boolean found = false;
			// Every slot starts at -1 so the used-row check below cannot match a real index, such
			// as row 0 from a default of zero.
			for (int i = 0; i < rowsIndex.length; rowsIndex[i++] = -1)
				;
			// Maps each sorted value back to a row index. With distinct values ["b","a","c"] and
			// sort 1, the order becomes ["a","b","c"] and rowsIndex [1,0,2]; with sort 2 it
			// becomes [2,0,1].
			for (int i = 0; i < list.size(); i++) {
				String val = (String) list.get(i);
				for (int j = 0; j < rows.size(); j++) {
					String val1 = ((String[]) rows.elementAt(j))[column];
					if (val.equals(val1)) {
						for (int k = 0; k < rowsIndex.length; k++)
							if (rowsIndex[k] == j)
								found = true;
						if (!found)
							rowsIndex[i] = j;
					}
				}
				found = false;
			}
		}
		// Generate html file.
		try {
			// Creates the report directory when missing; if it cannot be made, FileWriter throws
			// and the method returns false.
			if (fileName == null) {
				File file = new File("reports/" + routerName);
				if (!file.exists())
					file.mkdirs();
				filePath = file.toString() + "/" + directory + timestamp
						+ ".html";
			}
			FileWriter fstream = new FileWriter(filePath);
			BufferedWriter out = new BufferedWriter(fstream);

			out
					.write("<HTML>\n" + "<HEAD>\n" + "<TITLE>" + report
							+ "</TITLE>\n" + "</HEAD>\n" + "\n"
							+ "<TABLE BORDER=\"1\"></TABLE>\n"
							+ "<CAPTION><BORDER=0 height=76 width=205>" +
							"<b>" + title + " Report - For " 
							+ routerName + " at " + date + "</b></CAPTION>\n");
			out
					.write("<TR><td valign=top colspan=2 align=center>\n");

			out
					.write("<Table Border=1 CellPadding=5 CellSpacing=0 BGColor=\"#cccccc\" width=\"100%\">");

			out.write("<TR BGColor=\"#999999\">");
			// The sort column's header is drawn in blue; with no sorting, column is -1 and no
			// header matches.
			for (int i = 0; i < colNums.length; i++) {
				if ((!(column == -1)) && (column == colNums[i]))
					out
							.write("<TD valign=top align=left><Font color=\"blue\" Face=\"Arial\" Size=-1><B>"
									+ colNames[colNums[i]] + "</B></Font></TD>");
				else
					out
							.write("<TD valign=top align=left><Font Face=\"Arial\" Size=-1><B>"
									+ colNames[colNums[i]] + "</B></Font></TD>");

			}
			out.write("</TR>\n");

			for (int i = 0; i < rows.size(); i++) {
				String[] row;
				if (plainSort)
					row = (String[]) rows.elementAt(i);
				else
					row = (String[]) rows.elementAt(rowsIndex[i]);
				// Even rows get #eeeeee and odd rows #ffffff, so shading alternates.
				if (i % 2 == 0)
					out.write("<TR BGColor=\"#eeeeee\">\n");
				else
					out.write("<TR BGColor=\"#ffffff\">\n");

				for (int j = 0; j < colNums.length; j++) {

					// Each cell is escaped and followed by &nbsp; so an empty value still gives a
					// visible cell; a null cell prints as "null".
					out.write("<TD>" + "<Font Size=-1>" + escapeHtml(row[colNums[j]])
							+ "&nbsp;"+"</Font>" + "</TD>\n");

				}
				out.write("</TR>\n");
			}
			out.write("</TABLE>\n");
			out.write("</BODY>\n");
			out.write("</HTML>\n");
			out.close();
			fstream.close();

			Tools.logDebug(new File(filePath).getAbsolutePath());
			// Only reports written to the default path are opened in the main frame; a
			// caller-given file is just written.
			if (fileName == null)
				Tools.openReport(SnmpQueries.mainFrame, filePath);
		} catch (Exception exception) {
			// Any exception while writing lands here; the method returns false, and the file may
			// be left partly written.
			Tools.logDebug("Exception while generating " + title + " report"+exception);
			exception.printStackTrace();
			return false;
		}

		 return true;
	}

	/**
	 * Replaces the five HTML-special characters with entities and copies the rest; null becomes
	 * the text "null".
	 */
	private static String escapeHtml(String text) {
		if (text == null)
			return "null";
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Tests single bit flags in chars 0, 1, 2, 3, 5, 7 and 11 of the decoded octet string, so it
	 * needs at least 12 characters or charAt throws. E.g. char 2 with 0x01 adds "SCSI-FCP" and
	 * char 7 with 0x10 adds "SNMP"; check order sets the output order.
	 */
	public ArrayList listProtocols(String byteArray) {
		ArrayList list = new ArrayList();

		if ((byteArray.charAt(3) & 0x10) == 0x10)
			list.add("ISO/IEC 8802-2 LLC (In order)");
		if ((byteArray.charAt(3) & 0x20) == 0x20)
			list.add("ISO/IEC 8802-2 LLC/SNAP");
		if ((byteArray.charAt(2) & 0x01) == 0x01)
			list.add("SCSI-FCP");
		if ((byteArray.charAt(2) & 0x02) == 0x02)
			list.add("SCSI-GPP");
		if ((byteArray.charAt(1) & 0x02) == 0x02)
			list.add("IPI-3 Master");
		if ((byteArray.charAt(1) & 0x04) == 0x04)
			list.add("IPI-3 Slave");
		if ((byteArray.charAt(1) & 0x08) == 0x08)
			list.add("IPI-3 Peer");
		if ((byteArray.charAt(1) & 0x20) == 0x20)
			list.add("CP IPI-3 Master");
		if ((byteArray.charAt(1) & 0x40) == 0x40)
			list.add("CP IPI-3 Slave");
		if ((byteArray.charAt(1) & 0x80) == 0x80)
			list.add("CP IPI-3 Peer");
		if ((byteArray.charAt(0) & 0x02) == 0x02)
			list.add("SBCCS-Channel");
		if ((byteArray.charAt(0) & 0x04) == 0x04)
			list.add("SBCCS-Control Unit");
		if ((byteArray.charAt(7) & 0x01) == 0x01)
			list.add("Fibre Channel Services");
		if ((byteArray.charAt(7) & 0x02) == 0x02)
			list.add("FC-FG");
		if ((byteArray.charAt(7) & 0x04) == 0x04)
			list.add("FC-XS");
		if ((byteArray.charAt(7) & 0x08) == 0x08)
			list.add("FC-AL");
		if ((byteArray.charAt(7) & 0x10) == 0x10)
			list.add("SNMP");
		if ((byteArray.charAt(5) & 0x01) == 0x01)
			list.add("iSCSI");
		if ((byteArray.charAt(11) & 0x01) == 0x01)
			list.add("HIPPI-FP");

		// This fallback keeps describeProtocols from ever returning an empty string.
		if (list.isEmpty())
			list.add("Unknown");
		return list;
	}

	/**
	 * Appends an 11-field row to snsTable, the same Vector that readSnsTable fills with 17-field
	 * rows, and keeps it in portRow.
	 */
	public void addPortRow(String port, String pwwn, String nwwn,
			String nodeSwwn, String type, String swwn, String symbolicPortName,
			String symbolicNodeName, String ipAddress, String connectedTo,
			String scsiWwn) {

		portRow = new String[] { port, pwwn, nwwn, nodeSwwn, type,
				swwn, symbolicPortName, symbolicNodeName, ipAddress,
				connectedTo, scsiWwn};
		snsTable.addElement(portRow);
	}

	/**
	 * Appends a six-field row to sixRows and keeps it in sixRow.
	 */
	private void addSixRow(String port, String pwwn, String nwwn,
			String nodeSwwn, String swwn, String connectedTo) {
		sixRow = new String[] { port, pwwn, nwwn, nodeSwwn, swwn, connectedTo };
		sixRows.addElement(sixRow);
	}

	/**
	 * Same six-field layout as addSixRow, but stored in caseRows and caseRow.
	 */
	private void addCaseRow(String port, String pwwn, String nwwn,
			String nodeSwwn, String swwn, String connectedTo) {
		caseRow = new String[] { port, pwwn, nwwn, nodeSwwn, swwn, connectedTo };
		caseRows.addElement(caseRow);
	}

	/**
	 * Field order matches the rows built in readExtendedDevices, so both kinds of row share column
	 * numbers.
	 */
	private void addExtendedRow(String scsiWwn, String vendor, String model,
			String serialNum, String mediaType, String scsiType,
			String majorTargets, String maxLuns, String fibrePort,
			String deviceType, String access, String type) {
		extendedRow = new String[] { scsiWwn, vendor, model, serialNum,
				mediaType, scsiType, majorTargets, maxLuns, fibrePort,
				deviceType, access, type };
		extendedRows.addElement(extendedRow);
	}

	/**
	 * Field order matches the rows built in readTimeouts.
	 */
	private void addTimeoutRow(String frameWaitTime, String arbTimeoutAuto,
			String linkTimeout, String arbTimeout, String basicLinkTimeout) {
		timeoutRow = new String[] { frameWaitTime, arbTimeoutAuto, linkTimeout,
				arbTimeout, basicLinkTimeout };
		timeoutRows.addElement(timeoutRow);
	}

	/**
	 * Prints the selected headers tab-separated to standard output, then for each row a line with
	 * its length followed by the selected cells with no separator between them.
	 */
	public void printTable(int[] colNums, String[] colNames, Vector rows,
			String col, String title) {
		for (int i = 0; i < colNums.length; i++)
			System.out.print("\t" + colNames[colNums[i]]);
		System.out.println("\n");

		for (int i = 0; i < rows.size(); i++) {
			String[] row = (String[]) rows.elementAt(i);
			System.out.println("Size of element at " + i + " is "
					+ row.length);
			for (int j = 0; j < colNums.length; j++)
				System.out.print(row[colNums[j]]);
		}
		System.out.println("\n");
	}
}
