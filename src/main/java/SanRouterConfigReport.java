/*
 * Queries a SAN router over SNMP and writes its configuration either as an HTML report or as a
 * key=value properties file, chosen by cfgFormat. generateReport drives the run: it reads the
 * system description and object id, opens the output through openReportFile, calls a fixed
 * sequence of print methods (some only for certain software versions or object ids), and finishes
 * with closeReport. Each print method reads scalars with getValues or tables with getTable and
 * getColumn, all sharing one CommunityTarget and Session. It then rewrites raw numbers into labels
 * through small format helpers and lookup arrays, and writes through writeHtmlTable and
 * writeHtmlRows or writeProperties and writePropertyRows. Port details are first gathered into the
 * shared ports Vector by readPorts and the other readers, then written in one pass. The writer
 * field must be opened before any print method, and it is closed only by closeReport or by the
 * error path.
 */
import com.netaphor.snmp.CommunityTarget;
import com.netaphor.snmp.GenericAddress;
import com.netaphor.snmp.Integer32;
import com.netaphor.snmp.OID;
import com.netaphor.snmp.OctetString;
import com.netaphor.snmp.PDU;
import com.netaphor.snmp.Session;
import com.netaphor.snmp.Variable;
import com.netaphor.snmp.VariableBinding;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class generates a html document containing the important information about your SAN Router.
 */
public class SanRouterConfigReport 
{

    /** SNMP community to use when connecting to the SAN Router */
    private String community = "";

    /**File write for the Html Document*/
    private FileWriter fileWriter = null;
    
    /**BufferedWriter used to write to the file*/
    private BufferedWriter writer = null;
    
    /** Vector of Port objects describing the key parameters of all the ports installed on
     * the switch.
     */
    private Vector ports = new Vector();

    /** flag for formating the report output to a cli script configuration file
     * style format.
     */
    private boolean cfgFormat = false;

    /** IP address of the switch */
    private String address = null;
    
    /** path of generated file */
    private String reportPath = "";
    
    /**values parsed from the system description*/
    private String model = "Unknown";
    /**
     * vendor, pcaSerial, productSerial and swVersion are filled by parseSystemDescription from
     * fixed comma-separated positions of the system description. Any position the description
     * lacks keeps the "Unknown" default.
     */
    private String vendor = "Unknown";    
    private String pcaSerial = "Unknown";
    private String productSerial = "Unknown";
    /**
     * parseSystemDescription removes a trailing ".0" fourth component from swVersion, and
     * isNewerVersion tests its prefix, so every version-dependent branch reads this field. The
     * "Unknown" default counts as a newer version.
     */
    private String swVersion = "Unknown";    
    private String chassisRevision = "Unknown";
    private String fabricRole = "Unknown";
    private String chassisModel = "Unknown";
    private String productName = "Unknown";
    /**
     * Set in generateReport from the object id query and read by printSystemProperties to decide
     * whether the jumbo frame bit is reported.
     */
    private String sysObjectId = "";
    
    /** text descriptions of port states values*/
    private static final String[] portStates = 
    {
    	"",
    	"disabled",
    	"blocking",
    	"listening",
    	"learning",
    	"forwarding",
    	"broken"
    };
    
    /**disabled or enabled states*/
    private static final String[] enableStates =
    {
    	"",
    	"enabled",
    	"disabled",    	
    	"deleted"
    };
    
    /**ospf interface types*/
    private static final String[] interfaceTypes = 
    {
    	"",
    	"broadcast",
    	"nbma",
    	"point-to-point",
    	"",
    	"point-to-multipoint"
    };
    
    /**
     * Indexed by the raw iSCSI device role number in formatIscsiDevices: 1 is initiator, 2 target
     * and 3 both. Index 0 yields an empty label.
     */
    private static final String[] iscsiRoles = 
    {
    	"",
    	"initiator",
    	"target",
    	"both"
    };
    
    /**
     * Indexed by the raw connection status in formatIfcpConnections: 2 gives Up, 0, 3 and 4 give
     * Down, and 1 and 5 give an empty label. Rows whose enable flag is "0" never reach this
     * lookup.
     */
    private static final String[] portStatusNames = 
    {
    	"Down",
    	"",
    	"Up",
    	"Down",
    	"Down",
    	""    	    	 
    };
    
    /**
     * Indexed by the raw redundancy status 0 to 2 in formatRedundancy, and only for rows whose
     * redundancy flag is not "0".
     */
    private static final String[] redundancyStates = 
    {
    	"down", 
    	"accepted", 
    	"rejected"
    };


    /**
     * Indexed by the raw link aggregation status of each port in readPorts. Index 0 also serves as
     * the fallback when that column is missing or empty.
     */
    private static final String[] trunkEnableStates = 
    {
    	"notAvailable", 
    	"enable", 
    	"disable"
    };
    
    /**
     * Indexed by the raw auto-negotiation value of each port in readPorts: 1 is enable, 2 disable
     * and 0 notAvailable.
     */
    private static final String[] autoNegotiationStates = 
    {
    	"notAvailable", 
    	"enable", 
    	"disable"
    };
    
    /**SAN Router Boot Partitions*/
    private static final String[] partitionNames = 
    {
    	"",
    	"partition1",
    	"partition2",
    	"network"
    };
    
    /**SNMP trap types*/
    private static final String[] trapTypes = 
    {
    	"trap-all",
    	"trap-warning",
    	"trap-critical"
    };
    
    /**SNMP trap severity types*/
    private static final String[] trapSeverities = 
    {
    	"All",
    	"Warning & critical",
    	"Critical only"
    };
    
    /**bitmasks*/
    private final static byte[] bitMasks = 
    {
		(byte)0x01, (byte)0x02, (byte)0x04, (byte)0x08,
		(byte)0x10, (byte)0x20, (byte)0x40, (byte)0x80
    };
    
    /**flag to launch browser at the end*/
    private boolean launchBrowser;
    /**
     * Optional progress sink. setStatus does nothing when it is null, as happens when the class is
     * run through main.
     */
    private ProgressDialog listener;
    
    /**
     * Leaves address null, community empty and no listener attached.
     */
    public SanRouterConfigReport(){}

    /**
     * Call generateReport method to generate the html report.
     * 
     * @param address IP addrss of the switch
     * @param community SNMP community string to use when connecting to the switch
     */
    public SanRouterConfigReport(String address, String community, boolean launchBrowser, ProgressDialog listener) 
    {
		//write basic info to listener
		this.address = address;
		this.community = community;
		this.launchBrowser = launchBrowser;
		this.listener = listener;
		
		// Without a listener the constructor only stores its arguments, and no progress is
		// reported anywhere.
		if(listener != null)
		{
			
			listener.setMessage("Generating SAN Router Configuration Report for " +
						address);
			// Sets the dialog's step range. Each later setStatus call advances it by one step.
			listener.setMaximum(29);
		}
    }
    

    /**
     * Command line entry: args[0] is the switch address and args[1] the community, and fewer than
     * two arguments throws before any query. The report is written without a progress dialog and
     * without opening a browser.
     */
    public static void main(String[] args) 
    {
		SanRouterConfigReport report = new SanRouterConfigReport(args[0], args[1], false, null);
		// A null fileName makes generateReport write under reports/<address>. reportPath then
		// holds the timestamped file name printed here.
		if(report.generateReport(null)) System.out.println("Report written to " + new File(report.reportPath).getAbsolutePath());
    }

    /** This method generate the html report and returns true if successful otherwise
     * false is returned if the report could not be generated.
     */
    boolean generateReport(String fileName) 
    {
		
		// One target is built per run and passed to every query. Version and retries come from
		// SnmpQueries, while the timeout is fixed at 300.
		GenericAddress destAddress = new GenericAddress(address);
		CommunityTarget target = new CommunityTarget(destAddress);
		target.setVersion(SnmpQueries.snmpVersion);
		target.setRetries(SnmpQueries.snmpRetries);
		target.setTimeout(300);
		target.setCommunity(community);		
		
		try
		{
		
			setStatus("Getting SysDescr and SysOid ...");
			// The system description doubles as a reachability probe. A null result means the
			// switch did not answer, and the method returns before any file is opened.
			String sysDescr = SnmpQueries.getStringValue(target, "1.3.6.1.2.1.1.1.0");
			// A single Session is shared by every getValues, getColumn and getTable call made
			// below.
			Session session = new Session();
		
			//set filename to a default file name if necessary
			if(fileName == null) fileName = address;
		
			if(sysDescr == null)
			{
				System.out.println(" SAN Router is not responding or cannot be reached.");
				return false;
			}
			else
			{
				// Must run before any isNewerVersion call, because it sets swVersion.
				// printSystemProperties parses the description again later and overwrites the same
				// fields.
				parseSystemDescription(sysDescr);
		
				//get the sysOid
				String sysOid = SnmpQueries.getStringValue(target, "1.3.6.1.2.1.1.2.0");
				sysObjectId = sysOid;
				System.out.println(model + " " + vendor + " " + sysOid);
		
				// Only object ids under this prefix are reported. Any other id prints a message
				// and returns false without creating the output file.
				if(sysOid.startsWith("1.3.6.1.4.1.4369.3.2") == true)
				{
					// Creates writer, which every print method below writes to, so it has to come
					// first. If opening fails, writer stays null, and the first write throws into
					// the catch below.
					openReportFile(address, fileName);					
					printSystemProperties(target, session, sysOid);				
					printSanAddressConfig(target, session);
					printCommunityStrings(target, session);
					printBootConfig(target, session);
					printSnmpTraps(target, session);
					// SNTP is queried only on versions that isNewerVersion accepts, while OSPF and
					// DVMRP below are queried only on the older ones.
					if(isNewerVersion()) printSntpConfig(target, session);  
					printSnsConfig(target, session);
					printMgmtPortConfig(target, session);
					printPortDetails(target, session);
					printFcTimeouts(target, session);					
					
					// The VLAN, link aggregation and spanning tree sections are skipped when
					// SnmpQueries.isSeries1620Oid matches the object id.
					if(SnmpQueries.isSeries1620Oid(sysOid) == false)
					{
						printVlanConfig(target, session);
						printLinkAggregation(target, session);
						printSpanningTree(target, session);
					}
					
					// Static routes, the default gateway and the management route are written for
					// every accepted object id, in this order.
					printStaticRoutes(target, session);
					printDefaultGateway(target, session);
					printPermanentMgmtRoute(target, session);
					if(isNewerVersion() == false)
					{						
						printOspfConfig(target, session);
						printDvmrpConfig(target, session);	
					}
										
					// The iSCSI and iFCP sections run only for object ids that
					// SnmpQueries.isKnownOid accepts. The RADIUS server section also needs a newer
					// version.
					if(SnmpQueries.isKnownOid(sysOid) == true) 
					{						
						printIscsiConfig(target, session); 	
						if(isNewerVersion() == true) printRadiusServers(target, session);
						printIfcpGateway(target, session);
						printIfcpConnections(target, session);
						printIfcpRedundancy(target, session);
					}
					
					//close out report
					closeReport();
					
					//bring up browser Display
					if(launchBrowser == true) launchBrowser();
			
					// Reached only after closeReport has written the trailer and closed the file.
					return true;
				}
				else
				{
					System.out.println(" This utility only supports IPS 3000, 4000 and 2600 Series san routers.");					
					return false;
				}
			}
		}
		catch(Exception e)
		{
			// Any exception from a section ends the whole report here, including an unchecked one
			// from a lookup array or a number parse. The writer is closed so the partial file is
			// released, and false is returned.
			System.out.println("Exception while generating SAN Router Config report " + e);
			e.printStackTrace();
			try { if(writer != null) writer.close(); }
			catch(IOException ce) { ce.printStackTrace(); }
			return false;
		}
    } 
    
    /**True unless the software version is 1.x, 2.x, 3.x, 4.0.x or 4.90.x*/
    private boolean isNewerVersion()
    {
    	// Prefix test on the parsed version: "4.1.2" is newer and returns true, while "4.0.3" and
    	// "4.90.1" are older and return false. The checks include the trailing dot, so a bare
    	// "4.0" counts as newer.
    	String swv = swVersion;
    	if(swv.startsWith("1.") == true ||
    		swv.startsWith("2.") == true ||
    		swv.startsWith("3.") == true ||
    		swv.startsWith("4.0.") == true ||
    		swv.startsWith("4.90.") == true  )
    		    	
    		return false;
    	else return true;
    }
	
    /**Passes a status message to the listening ProgressDialog*/
	void setStatus(String message)
	{
		// Progress is reported only when a listener exists. Each call both changes the message and
		// advances the step counter.
		if(listener != null)
		{
			listener.setMessage(message);
			listener.step();
		}
	}
	
	/** This method opens up the file that will contain the html formated report
     */
    void openReportFile(String address, String fileName)
    {
		try
		{
			
			//get a timestamp
			String ts = Tools.currentTimestamp();
			
			//dummy file object to get absolute reports filepath
			File fn = null;
			
			//create the reports directory when no file name was given
			if(address.equals(fileName))
			{
				// In the default case, where fileName was set to the address, output goes into a
				// per-switch directory reports/<address>, created with its parents if missing.
				fn = new File("reports/" + address);
				if(fn.exists() == false) fn.mkdirs();
			} 
			else fn = new File(fileName);

			if(cfgFormat == false)
			{
				if(address.equals(fileName))
				{
					reportPath = fn.toString() + "/" + 
						"SanRouterConfigReport" + ts + ".html"; 
				}
				else reportPath = fileName;
				
				// reportPath is recorded before the file is created, so that main and
				// launchBrowser can find it later.
				fileWriter = new FileWriter(reportPath);
				writer = new BufferedWriter(fileWriter);
				// The address is escaped before it goes into the title and heading. The closing
				// tags are written later by closeReport.
				String preamble = "<HTML>\n" + 
					"<HEAD>\n" + 
					"<TITLE>" + "Configuration Report For SAN Router - " + 
					escapeHtml(address) + "</TITLE>\n" + 
					"</HEAD>\n" + 
					"<h2 align=\"center\">" + 
					"Configuration Report for SAN Router - " + escapeHtml(address) +
					"</h2>\n" + 
					"<p align=\"center\">" + (new Date()) + "</p>"; 
				writer.write(preamble);					
			}
			else
			{
				// Properties mode appends .cfg to the chosen path. In the default case this gives
				// reports/<address>.cfg, beside the directory created above rather than inside it.
				reportPath = fn.toString() + ".cfg";
				fileWriter = new FileWriter(reportPath);
				writer = new BufferedWriter(fileWriter);				
				// Every later line in this mode begins with a newline, so the header ends without
				// one and the first key=value pair starts on its own line.
				writer.write("# configuration properties file" +
					"\n#" +
					"\n# This is a simulated output of a CLI script parser " +
					"\n#");
			}
		}
		catch(IOException e)
		{
			// The failure is only printed. writer stays null, and the caller finds out at its
			// first write.
			e.printStackTrace();
		}
    }
    
    /**This method queries the boot configuration and writes it to the report.
     * 
     * @param target
     * @param session
     * @throws IOException
     */
    void printBootConfig(CommunityTarget target, Session session) 
    	throws IOException
    {
	    // getValues returns values in this order, so r[0] is the boot location, r[1] the server
	    // address, r[2] the username and r[3] the password. They match descriptions and keys
	    // position by position.
	    String[] oids = 
		    {
		    	"1.3.6.1.4.1.4369.1.4.1.11.0",
		    	"1.3.6.1.4.1.4369.1.4.1.2.0",
		    	"1.3.6.1.4.1.4369.1.4.1.4.0",
		    	"1.3.6.1.4.1.4369.1.4.1.10.0"
		    };
		    
	    String[] descriptions = 
		    {
		    	"Boot Location:",
		    	"Server Address:",
		    	"Username:",
		    	"Password:"
		    };
		    
	    String[] keys = 
		    {
		    	"bootSource",
		    	"bootServerAddress",
		    	"bootUsername",
		    	"bootPassword"
		    };
		    
    	setStatus("Getting System Boot Configuration ...");
		String[] r = getValues(target, session, oids);
		String label = "<p>System Boot Configuration:</p>";
		
		if(r != null) 
		{
			// The raw boot location number is replaced by its name: 1 is partition1, 2 partition2
			// and 3 network. A value outside 0 to 3 throws, and generateReport's catch then ends
			// the report.
			r[0] = partitionNames[Integer.parseInt(r[0])];
			
			// In properties mode the same translated values are written as bootSource=...,
			// bootServerAddress=... and so on.
			if(cfgFormat == false) writeHtmlTable(label, descriptions, r);
			else writeProperties(keys, r);
		}
    }    
	
	/**This method gets the Simple Network Time Protocol configuration
	 */
	void printSntpConfig(CommunityTarget target, Session session) 
		throws IOException
	{
		// Seven objects feed six output values, because the third and fourth are combined into one
		// server address. From the fifth object on, the binding index is one ahead of the output
		// index.
		String[] oids = 
			{
				"1.3.6.1.4.1.4369.23.1.0",
				"1.3.6.1.4.1.4369.23.2.0",
				"1.3.6.1.4.1.4369.23.3.0",
				"1.3.6.1.4.1.4369.23.4.0",
				"1.3.6.1.4.1.4369.23.5.0",
				"1.3.6.1.4.1.4369.23.6.0",
				"1.3.6.1.4.1.4369.23.7.0"
			};
				
		String[] descriptions =
			{
				"Admin Status:",
				"Role:",
				"Server Address:",
				"Timezone:",
				"Daylight Savings Time:",
				"Client State:"
			};
			
		String[] keys =
			{
				"adminStatus",
				"sntpRole",
				"serverAddress",
				"timezone",
				"daylightSavings",
				"clientState"
			};


		setStatus("Getting SNTP Configuration ...");
		// Uses SnmpQueries.getVariableBindings instead of getValues because the integer objects
		// are read as Integer32 values. A reply of another type makes the cast throw.
		VariableBinding[] r = SnmpQueries.getVariableBindings(target, oids);
		String label = "<p>SNTP Configuration:</p>";
				
		if(r != null) 
		{
			String[] vals = new String[descriptions.length];
			// Each integer flag is reduced to one of two labels: 1 maps to the first label and any
			// other number to the second. For example, 2 in r[1] gives "Server".
			vals[0] = (((Integer32)r[0].getVariable()).getValue() == 1) ? "Enabled" : "Disabled";
			vals[1] = (((Integer32)r[1].getVariable()).getValue() == 1) ? "Client" : "Server";
			// Tools.variableToAddress receives both the third and the fourth bindings and produces
			// the single server address string.
			vals[2] = Tools.variableToAddress(r[2].getVariable(), r[3].getVariable());
			// The fifth binding is a numeric offset, which timezoneName turns into a name followed
			// by the offset.
			vals[3] = timezoneName(((Integer32)r[4].getVariable()).getValue());
			vals[4] = (((Integer32)r[5].getVariable()).getValue() == 1) ? "Enabled" : "Disabled";
			vals[5] = (((Integer32)r[6].getVariable()).getValue() == 1) ? "Operational" : "Error";
			 
			if(cfgFormat == false) writeHtmlTable(label, descriptions, vals);
			else writeProperties(keys, vals);
		}
	}
	
	/**Translates a numeric time zone to one of the result messages in the TimezoneTable*/
	String timezoneName(int tz)
	{
		// Linear search of the parallel TimezoneTable arrays, where the first offset equal to tz
		// supplies the name at the same index. For example, a match at index 3 returns names[3]
		// followed by ": Offset = " and tz.
		for(int i=0; i < TimezoneTable.offsets.length; i++)
		{
			if(TimezoneTable.offsets[i] == tz)
			{
				return TimezoneTable.names[i] + ": Offset = " + tz;
			}
		}
		
		// An offset missing from the table is still reported with its number instead of failing.
		return "Unknown Timezone: " + " Offset = " + tz;		
	}
	
    /**
     * Writes the system properties table. Several response slots are rewritten in place, and the
     * order matters: each slot is read for one purpose before being overwritten with the text
     * shown under its label.
     */
    void printSystemProperties(CommunityTarget target, Session session, String sysOid) 
    	throws IOException
    {
	    String[] oids = 
		    {
		    	"1.3.6.1.2.1.1.5.0",
		    	"1.3.6.1.2.1.1.4.0",
		    	"1.3.6.1.2.1.1.6.0",
		    	"1.3.6.1.2.1.1.3.0",
		    	"1.3.6.1.2.1.1.1.0",
		    	"1.3.6.1.4.1.4369.2.1.1.3.0",
		    	"1.3.6.1.4.1.4369.2.1.1.4.0",
		    	"1.3.6.1.4.1.4369.1.8.3.0",
		    	"1.3.6.1.4.1.4369.1.3.17.0"
		    };
		    
	    String[] descriptions =
		    {
		    	"System Name:",
		    	"System Contact:",
		    	"System Location:",
		    	"System Running time:",
		    	"System Description:",
		    	"BootROM Version:",
		    	"New Device Zoning:",
		    	"System Options:",
		    	"Software Version:"
		    };
		    
	    String[] keys = 
		    {
		    	"systemName",
		    	"systemLocation",
		    	"systemContact",
		    	"systemUpTime",
		    	"systemDescription",
		    	"systemBootVersion",
		    	"newDeviceZoning",
		    	"jumboFrames",
		    	"softwareBundleString"
		    };
		    
    	setStatus("Getting System Properties ....");
		String[] r = getValues(target, session, oids);
		String label = "<p>System Properties:</p>";
		
		if(r != null) 
		{
			// Re-parses the freshly read system description. This refreshes model, vendor, serials
			// and swVersion before swVersion is used for the software version row.
			parseSystemDescription(r[4]);
			//combine the code and the boot message so they match device
			if(r[5] != null && r[6] != null)
			{
				int code = Integer.parseInt(r[6]);
				int rmajor = code / 100;
				int rminor = code % 100;
				r[5] = r[5] + "." + rmajor + "." + rminor;
			}
		
			//show friendly zoning description
			r[6] = (r[7].equals("0")) ? "No Zoning" : "Default Zone (Zone 1)";
			// r[8] is read as an option bitmask before it is replaced with the version text below.
			// Bit value 1 is jumbo frames and bit value 8 means telnet is disabled.
			int value = Integer.parseInt(r[8]);
			String pbits = "";
			// The jumbo frame entry is left out when isSeries1620Oid matches the stored object id.
			if(SnmpQueries.isSeries1620Oid(sysObjectId) == false)
			{
			 if((value & 1 ) != 0) pbits = pbits + "Jumbo Frames (Enabled), ";
			 else pbits = pbits + "Jumbo Frames (Disabled), ";
			}
			
			// A value of 9 sets both bits and yields "Jumbo Frames (Enabled), Telnet (Disabled) ".
			// A value of 0 yields "Jumbo Frames (Disabled), Telnet (Enabled) ".
			if((value & 8 ) != 0) pbits = pbits + "Telnet (Disabled) ";
			else pbits = pbits + "Telnet (Enabled) ";
			// r[7] was already read above for zoning, so it can now hold the options text.
			r[7] = pbits;
		
			//combine software versions for details
			String otherVersion = SnmpQueries.getStringValue(target, "1.3.6.1.4.1.4369.1.3.19.0");
			// The software version row shows swVersion from the system description. The second
			// version string is appended after " - " only when that query returned something
			// non-empty.
			r[8] = (otherVersion == null || otherVersion.equals(""))
				? swVersion : swVersion + " - " + otherVersion;
	
			if(cfgFormat == false) writeHtmlTable(label, descriptions, r);
			else writeProperties(keys, r);
		}
    }
    
    /** This method extracts out the sub components from sysDecr and
     * places them into the various instance variables.
     */
    void parseSystemDescription(String sysDescr) 
    {
		// j counts comma-separated fields. Only fields 1 to 5 are kept; field 0 and any field
		// after the fifth are ignored.
		int j = 0;
		try 
		{
	   	  // Tokens are split on commas only and then trimmed. StringTokenizer skips empty fields
	   	  // between consecutive commas, which shifts every later field down one position.
	   	  StringTokenizer items= new StringTokenizer(sysDescr,",",false);
	   	  String temp = "";

		  while(items.hasMoreTokens()) 
		  {
			temp = items.nextToken().trim();
			switch(j) 
			{
			case 0:
				//do nothing
			break;
			case 1:
				model = temp;				
			break;
			case 2:
				vendor = temp;
			break;
			case 3:
				// A leading label is stripped when present. "PCA SN " is seven characters, so
				// substring(7) keeps only the serial; without the label the whole field is kept.
				if(temp.startsWith("PCA SN ") == true)
				{
				  pcaSerial = temp.substring(7);
				}
				else pcaSerial = temp;
			break;
			case 4:
				// Same handling for the product serial, whose label "Prod SN " is eight characters
				// long.
				if(temp.startsWith("Prod SN ") == true)
				{
				  productSerial = temp.substring(8);
				}			
				else productSerial = temp;
			break;
			case 5:
				if(temp.startsWith("SW Rev ") == true)
				{
				  swVersion = temp.substring(7);
				}
				else swVersion = temp;
			  
			  	//strip the 4th number when it is 0
				int ip = swVersion.indexOf('.');
				if(ip >= 0) ip = swVersion.indexOf('.', ip + 1);
				if(ip >= 0) ip = swVersion.indexOf('.', ip + 1); 
				if(ip >= 0)
				{
					if(swVersion.substring(ip).equals(".0"))
					{
						swVersion = swVersion.substring(0, ip);
					}
				}
			break;
			}//switch 
			j++;
		  }//while
		}
		catch (Exception e) 
		{
		  // A parse failure is printed. The fields set before it keep their new values, and the
		  // rest keep their previous ones.
		  e.printStackTrace();
		}
    }
    
    /**
     * Writes nothing in HTML mode. In properties mode the two scalar strings become snmpRead and
     * snmpWrite, and each manager table row becomes snmpManagerAddress.1, snmpManagerAddress.2 and
     * so on.
     */
    void printCommunityStrings(CommunityTarget target, Session session) 
    	throws IOException
    {
    	String[] oids = 
	    	{
		    	"1.3.6.1.4.1.4369.2.1.3.3.1.2.1",
		    	"1.3.6.1.4.1.4369.2.1.3.3.1.2.2"
	    	};
	    
    	String[] oids2 = 
	    	{
		    	"1.3.6.1.4.1.4369.2.1.3.5.1.4"
	    	};

	    String[] keys = 
	    	{
		    	"snmpManagerAddress"
	    	};
	    	
	    String[] keys2 = 
	    	{
		    	"snmpRead",
		    	"snmpWrite"
	    	};
    	setStatus("Getting SAN Router Community Strings ...");
		String[] r1 = getValues(target, session, oids);
		// Both queries run in either mode, although only properties mode uses their results.
		ArrayList r2 = getTable(target, session, oids2);	
		
		//only written in config file format
		if(r1 != null)
		{
			if(cfgFormat == true) writeProperties(keys2, r1);
		}
		
		if(r2 != null)
		{
			if(cfgFormat == true) writePropertyRows(-1, keys, r2);
		}
 
    }


    /**This method queries the Trap configuration and writes it to the report.
     * 
     * @param target
     * @param session
     * @throws IOException
     */
    void printSnmpTraps(CommunityTarget target, Session session) 
    	throws IOException
    {
	    // The two columns are walked together, so each row is {destination address, trap type}.
	    // filterTraps relies on that order.
	    String[] oids = 
		    {
		    	"1.3.6.1.4.1.4369.2.1.4.5.1.4",
		    	"1.3.6.1.4.1.4369.2.1.4.5.1.3"
		    };
		    
	    String[] descriptions = 
		    {
		    	"Trap Destination Address:",
		    	"Trap Severity:"
		    };
		    
	    String[] keys = 
		    {
		    	"snmpTrapAddress",
		    	"snmpTrapSeverity"
		    };
		    
    	setStatus("Getting SNMP Traps Configuration ...");
		String label = "<p>SNMP Traps Configuration:</p>";

		// filterTraps passes a failed walk through as null, so nothing is written. An empty walk
		// writes the heading and a table holding only the header row.
		ArrayList r = filterTraps(getTable(target, session, oids));
		
		if(r != null) 
		{
			if(cfgFormat == false) writeHtmlRows(label, descriptions, r);
			else writePropertyRows(-1, keys, r);
		}
 
    }
    
    /**Removes traps whose destinaiton addresses is 0.0.0.0 and returns the filtered list*/
    ArrayList filterTraps(ArrayList trapTable)
    {
		// A null from a failed getTable is passed through, so the caller writes nothing.
		if(trapTable == null) return null;
	
		ArrayList filteredTraps = new ArrayList();
		for(int i=0; i < trapTable.size(); i++)
		{
			// Rows are modified in place. The trap type in column 1 is replaced by its severity
			// label, even for rows that are then dropped.
			String[] rowData = (String[])trapTable.get(i);
			for(int j=0; j < rowData.length; j++)
			{
				if(j == 1) rowData[j] = trapSeverityName(rowData[j]);
			}
			
			if(rowData[0].equals("0.0.0.0") == false) 
			{
				filteredTraps.add(rowData);
			}
		}
		
		return filteredTraps;		
    }
	
	/** converts a trap type name to the corresponding severity description*/
	String trapSeverityName(String tt)
	{
		// t starts at 0, so any type not found in trapTypes, including null, maps to "All".
		// "trap-critical" is at index 2 and maps to "Critical only".
		int t = 0;
		for(int i=0; i < trapTypes.length; i++)
		{
			if(trapTypes[i].equals(tt) == true)
			{
				t = i;
				break;
			}
		}
		
		return trapSeverities[t];
	}

    
    /**Write a name value pair for each entry in a table*/
    void writeProperties(String[] descriptions, String[] values) 
    	throws IOException
    {
    	// Writes one key=value line per key, each preceded by a newline. values needs at least as
    	// many entries as keys, and extra values are ignored: keys {a, b} with values {1, 2, 3}
    	// write a=1 and b=2.
    	for(int i = 0; i < descriptions.length; i++)
    	{
    	  writer.write("\n" + descriptions[i] +
    	  	"=" + values[i]);	
    	}		
    }
    
    /** This method writes html to the supplied file given the following headings
     * and values.
     * 
     * @param headings headings of the table rows
     * @param values values that match the corresponding headings
     * positionally.
     * @throws IOException
     */
    void writeHtmlTable(String sectionTitle, String[] headings, String[] values) 
    	throws IOException
    {
		// headings sets the row count, so values must be at least as long. Headings are written as
		// markup, while values are escaped.
		String startTag = "\n<table width=\"100%\" border = \"1\">";
		String htmlTable = "";
		
		int headingsCount = headings.length;
		
		for(int i=0; i < headingsCount; i++)
		{
		    String startRow = "\n<tr>";
		    String row = "";
		    String cell = "";
	
		    // An empty value is replaced, in the caller's array, by the raw entity "&nbsp" so the
		    // cell is not collapsed. It bypasses escapeHtml so the ampersand stays markup.
		    if(values[i].equals("") == true)
		    {
		    	values[i] = "&nbsp";
		    	cell = values[i];
		    }
		    else cell = escapeHtml(values[i]);
			// Each row has a 40% label cell and a 60% value cell.
			row = "\n\t<td width=\"40%\"><font face=\"Times New Roman\" size=\"2\">" + 
				headings[i] + "</font></td>" +				
				"\n" + "\t<td width=\"60%\"><font face=\"Times New Roman\" size=\"2\">" + 
				cell + "</font></td>";			
		
		    String endRow = "\n</tr>";
		    htmlTable = htmlTable + startRow + row + endRow;
		}
		    
		String endTag = "\n</table>";
		// The section title is written raw, so callers pass it as ready-made markup.
		writer.write(sectionTitle + startTag + htmlTable + endTag);
    }
	
    /**
     * Writes the switch address, mask and MAC. r[2] comes back as raw octets and is turned into
     * colon-separated hex before writing.
     */
    void printSanAddressConfig(CommunityTarget target, Session session) 
    	throws IOException
    {
	    String[] oids = 
		    {
		    	"1.3.6.1.4.1.4369.2.1.2.2.0",
		    	"1.3.6.1.4.1.4369.2.1.2.4.0",
		    	"1.3.6.1.4.1.4369.2.1.2.1.0"
		    };	 
		    
	    String[] descriptions = 
		    {
		    	"SAN Router address:",
		    	"SAN Router Subnet mask:",
		    	"SAN Router MAC address:"
		    };
		    
	    String[] keys = 
		    {
		    	"systemSwitchAddress",
		    	"systemSwitchMask",
		    	"systemSwitchMACAddress"
		    };
		    
    	setStatus("Getting SAN Router Address Configuration ...");
		String[] r = getValues(target, session, oids);
		String label = "<p>SAN Router Address Configuration:</p>";
		
		if(r != null) 
		{
			r[2] = formatMacAddress(r[2]);
			if(cfgFormat == false) writeHtmlTable(label, descriptions, r);
			else writeProperties(keys, r);
		}
    }

    /**
     * Same pattern as the address section, plus the LED flag in r[3]: "1" gives enable and any
     * other number disable.
     */
    void printMgmtPortConfig(CommunityTarget target, Session session) 
    	throws IOException
    {
	    String[] oids = 
		    {	
		    	"1.3.6.1.4.1.4369.1.2.1.1.4.0",
		    	"1.3.6.1.4.1.4369.1.2.1.1.5.0",
				"1.3.6.1.4.1.4369.1.2.1.1.7.0",
				"1.3.6.1.4.1.4369.1.2.1.1.3.0"
		    };
		    
	    String[] descriptions = 
		    {
		    	"Mgmt Port address:",
		    	"Mgmt Port Subnet mask:",
		    	"Mgmt Port MAC address:",
		    	"Mgmt Port Flash LED:"
		    };
		    
	    String[] keys = 
		    {
		    	"mgmtPortAddress",
		    	"mgmtPortMask",
		    	"mgmtPortMACAddress",
		    	"mgmtPortLedFlash"
		    };
		    
    	setStatus("Getting Management Port Configuration ...");
		String[] r = getValues(target, session, oids);
		String label = "<p>Management Port Configuration:</p>";
		
		if(r != null) 
		{
			r[2] = formatMacAddress(r[2]);
			r[3] = (Integer.parseInt(r[3]) == 1) ? "enable" : "disable";
			
			if(cfgFormat == false) writeHtmlTable(label, descriptions, r);
			else writeProperties(keys, r);
		}
    }    
    
    /**
     * r[0] and r[2] are numeric codes translated by parseSnsRole and parseSnsCommunication. The
     * other five values are shown as returned.
     */
    void printSnsConfig(CommunityTarget target, Session session) 
    	throws IOException
    {
	    String[] oids = 
		    {	
		    	"1.3.6.1.4.1.4369.1.8.15.0",
		    	"1.3.6.1.4.1.4369.1.8.12.0",
		    	"1.3.6.1.4.1.4369.1.8.10.0",
		    	"1.3.6.1.4.1.4369.1.8.22.0",
		    	"1.3.6.1.4.1.4369.1.8.20.0",
		    	"1.3.6.1.4.1.4369.1.8.30.1.0",
		    	"1.3.6.1.4.1.4369.1.8.30.2.0"
		    };
		    
	    String[] descriptions = 
		    {
		    	"mSNS Role:",
		    	"Primary mSNS address:",
		    	"Communication Type:",
		    	"Multicast Group address:",
		    	"UDP Port number:",
		    	"mSNS Version:",
		    	"mSNS Priority:"
		    };
		    
	    String[] keys = 
		    {
		    	"snsRole",
		    	"primarySNSAddress",
		    	"snsCommunicationType",
		    	"snsMulticastAddress",
		    	"snsPort",
		    	"snsVersion",
		    	"snsPriority"
		    };
		    
    	setStatus("Getting mSNS Configuration ...");
		String[] r = getValues(target, session, oids);
		String label = "<p>SNS Configuration:</p>";
		
		if(r != null) 
		{
			r[0] = parseSnsRole(r[0]);
			r[2] = parseSnsCommunication(r[2]);
			
			if(cfgFormat == false) writeHtmlTable(label, descriptions, r);
			else writeProperties(keys, r);
		}
    }        
    
    
    /**
     * Walks three columns of the per-port timeout table. In properties mode each row is keyed by
     * its first column, the port number, for example fcPortEDTOV.3=....
     */
    void printFcTimeouts(CommunityTarget target, Session session) 
    	throws IOException
    {
	    String[] oids = 
		    {	
		    	"1.3.6.1.4.1.4369.1.9.13.2.1.1",
		    	"1.3.6.1.4.1.4369.1.9.13.2.1.4",
		    	"1.3.6.1.4.1.4369.1.9.13.2.1.5"
		    };
	    
	    String[] descriptions = 
		    {
		    	"FC Port Number",
		    	"Error Detection Timeout Value",
		    	"Resource Allocation Timeout Value"		    	

		    };
		    
	    String[] keys = 
		    {
		    	"fcPortNumber",
		    	"fcPortEDTOV",
		    	"fcPortRATOV"		    	
		    };

    	setStatus("Getting FC Timeout Values ...");
		ArrayList r = getTable(target, session, oids);
		String label = "<p>FC Ports Timeout Value Configuration:</p>";
		
		if(r != null) 
		{
			if(cfgFormat == false) writeHtmlRows(label, descriptions, r);
			else writePropertyRows(0, keys, r);
		}
    }
    
    
    /**
     * Reports RADIUS servers in HTML mode only. An empty or failed walk writes nothing, and
     * properties mode writes nothing either.
     */
    void printRadiusServers(CommunityTarget target, Session session) 
    	throws IOException
    {
	    String[] oids = 
		    {	
		    	"1.3.6.1.4.1.4369.2.1.3.6.2.1.1",
		    	"1.3.6.1.4.1.4369.2.1.3.6.2.1.2",
		    	"1.3.6.1.4.1.4369.2.1.3.6.2.1.4",
		    	"1.3.6.1.4.1.4369.2.1.3.6.2.1.5",		    	
		    	"1.3.6.1.4.1.4369.2.1.3.6.2.1.7",
		    	"1.3.6.1.4.1.4369.2.1.3.6.2.1.8"
		    };
	    
	    String[] descriptions = 
		    {
		    	"Index",
		    	"Type",
		    	"Address",
		    	"UDP Port",
		    	"Timeout",
		    	"Retries"
		    };

    	setStatus("Getting RADIUS Server Configuration ...");
		ArrayList r = getTable(target, session, oids);
		String label = "<p>Radius Server Configuration:</p>";
		
		if(r != null) 
		{
			// The size check skips the section entirely for an empty table, unlike the sections
			// that write a header-only table.
			if(r.size() > 0)
			{
				for(int i=0; i < r.size(); i++)
				{
					String[] row = (String[])r.get(i);
					// Column 1 is replaced by a role derived from column 0, the index. Index 1 is
					// Primary and every other index is Secondary.
					row[1] = (Integer.parseInt(row[0]) == 1) ? "Primary" : "Secondary";
					// Column 2 holds the raw address text. It is wrapped in an OctetString and
					// converted by Tools.variableToAddress with a fixed type value of 1.
					row[2] = Tools.variableToAddress(
						new Integer32(1), new OctetString(row[2]));
					// Column 4, the timeout, gets a unit suffix. Columns 3 and 5 are shown as
					// returned.
					row[4] = row[4] + " sec";
				}
				
				if(cfgFormat == false) writeHtmlRows(label, descriptions, r);				
			}
		}
    }    
    
    
    /**
     * Route rows keep their walk order. Properties mode numbers them 1, 2, 3 through
     * writePropertyRows(-1, ...).
     */
    void printStaticRoutes(CommunityTarget target, Session session) 
    	throws IOException
    {
	    String[] oids = 
		    {	
		    	"1.3.6.1.4.1.4369.5.2.2.5.1.1",
		    	"1.3.6.1.4.1.4369.5.2.2.5.1.2",
		    	"1.3.6.1.4.1.4369.5.2.2.5.1.3",
		    	"1.3.6.1.4.1.4369.5.2.2.5.1.7"
		    };
	    
	    String[] descriptions = 
		    {
		    	"Destination Address",
		    	"Destination Subnet Mask",
		    	"Next Hop",
		    	"Route Status"
		    };
		    
	    String[] keys = 
		    {
		    	"routeDestination",
		    	"routeMask",
				"routeGateway",
		    	"routeEnabled"
		    };

    	setStatus("Getting Static Route Configuration ...");
		ArrayList r = formatRouteStatus(getTable(target, session, oids));
		String label = "<p>Static Route Configuration:</p>";
		
		if(r != null) 
		{
			if(cfgFormat == false) writeHtmlRows(label, descriptions, r);
			else writePropertyRows(-1, keys, r);
		}
    }
    
    /**
     * Rewrites column 3 of every route in place: "2" becomes enable and anything else disable.
     */
    ArrayList formatRouteStatus(ArrayList t)
    {
    	if(t == null) return null;
    	for(int i=0; i< t.size(); i++)
    	{
    		String[] rd = (String[])t.get(i);
    		rd[3] = (rd[3].equals("2") == true) ? "enable" : "disable";
    	}
    	
    	return t;
    }

    /**
     * The management route is three scalars. A fourth value, "enable", is added so the row fits
     * the four-column route table.
     */
    void printPermanentMgmtRoute(CommunityTarget target, Session session) 
    	throws IOException
    {
	    String[] oids = 
		    {	
		    	"1.3.6.1.4.1.4369.1.2.1.1.15.0",
		    	"1.3.6.1.4.1.4369.1.2.1.1.17.0",
		    	"1.3.6.1.4.1.4369.1.2.1.1.12.0",
		    };
	    
	    String[] descriptions = 
		    {
		    	"Destination Address",
		    	"Destination Subnet Mask",
		    	"Next Hop",
		    	"Route Status"
		    };
		    
	    String[] keys = 
		    {
		    	"mgmtPortMgmtStationAddress",
		    	"mgmtPortMgmtStationMask",
				"mgmtPortGateway",
		    };

    	setStatus("Getting Permanent Management Route Configuration ...");
		String[] r = getValues(target, session, oids);
		String label = "<p>Permanent Management Route:</p>";
		
		if(r != null) 
		{
			String[] v = { r[0], r[1], r[2], "enable"};
			ArrayList t = new ArrayList();
			t.add(v);
			// In properties mode only the first three values are written. writeProperties stops at
			// the three keys, so the added status is dropped.
			if(cfgFormat == false) writeHtmlRows(label, descriptions, t);
			else writeProperties(keys, v);
		}
    }

    void printDefaultGateway(CommunityTarget target, Session session) 
    	throws IOException
    {
	    String[] oids = 
		    {	
		    	"1.3.6.1.4.1.4369.2.1.2.3.0"    	
		    };
	    
	    String[] descriptions = 
		    {
		    	"Destination Address",
		    	"Destination Subnet Mask",
		    	"Next Hop",
		    	"Route Status"
		    };
		    
	    String[] keys = 
		    {
				"systemSwitchGateway",
		    };

    	setStatus("Getting Permanent Management Route Configuration ...");
		String[] r = getValues(target, session, oids);
		String label = "<p>Default Gateway / Default Route:</p>";
		
		if(r != null)
		{
			if(r[0].equals("0.0.0.0") == false)
			{
				String[] v = { "0.0.0.0", "0.0.0.0", r[0], "enable",};
				ArrayList t = new ArrayList();
				t.add(v); 
				if(cfgFormat == false) writeHtmlRows(label, descriptions, t);
				else writeProperties(keys, r);
			}
		}

    }   
    
    /**
     * Writes the bridge-wide spanning tree values from scalars, then one row per spanning tree
     * port from a table walk. The scalar order in oids matches descriptions and keys.
     */
    void printSpanningTree(CommunityTarget target, Session session) 
    	throws IOException
    {
	    String[] oids = 
		    {	
		    	"1.3.6.1.4.1.4369.2.1.6.3.0",     
		    	"1.3.6.1.2.1.17.2.5.0",
		    	"1.3.6.1.2.1.17.2.2.0",
		    	"1.3.6.1.2.1.17.2.13.0",
		    	"1.3.6.1.2.1.17.2.14.0",
		    	"1.3.6.1.2.1.17.2.12.0",
		    	"1.3.6.1.2.1.17.2.7.0",
		    	"1.3.6.1.2.1.17.2.6.0",
		    	"1.3.6.1.2.1.17.2.4.0",
		    	"1.3.6.1.2.1.17.4.2.0",		    	
		    };
		    
		    
	    String[] portOids = 
		    {
				"1.3.6.1.2.1.17.2.15.1.1",		    	
				"1.3.6.1.4.1.4369.2.2.1.1.1.7.1",
				"1.3.6.1.2.1.17.2.15.1.5",
				"1.3.6.1.2.1.17.2.15.1.2",
				"1.3.6.1.2.1.17.2.15.1.10",
				"1.3.6.1.2.1.17.2.15.1.3"		
		    };
	    
	    String[] descriptions = 
		    {
				"Spanning Tree",
		    	"Designated Root",
				"Priority",
		    	"Bridge Hello Time",
		    	"Bridge Forward Delay",
		    	"Bridge Max Age",
		    	"Root Port",
		    	"Root Cost",
		    	"Topology Changes",
		    	"Bridge Aging Time"
		    };
		    
	    String[] keys = 
		    {
		    	"spanEnable",
		    	"spanDesignatedRoot",
				"spanPriority",
		    	"spanHelloInterval",
		    	"spanForwardDelay",
		    	"spanMaxAge",
		    	"spanRootPort",
		    	"spanRootCost",
		    	"spanTopologyChanges",
		    	"spanAgeingTime"
		    };
	    
	    String[] pdescriptions = 
		    {
				"Port Number",
				"Spanning Tree",
				"Path Cost",
				"Priority",
				"Forward transitions",
				"State"
		    };
		    
	    String[] pkeys = 
		    {
				"spanPortNumber", 
				"spanPortEnabled", 
				"spanPortCost",
				"spanPortPriority",
				"spanPortFwdTrans",
				"spanPortState"
		    };
		    
    	setStatus("Getting Spanning Tree Configuration ...");
		String[] r = getValues(target, session, oids);
		String label = "<p>Spanning Tree Configuration:</p>";
		
		if(r != null) 
		{
			// r[0] is the enable flag: 1 gives enabled and any other number disabled.
			r[0] = (Integer.parseInt(r[0]) == 1) ? "enabled" : "disabled";
			// The designated root is shown as colon-separated hex of its raw octets.
			r[1] = formatMacAddress(r[1]);
			// These three times drop their last two digits before the unit is added, so "200"
			// becomes "2 sec". stripSuffix returns "error" for values of two characters or fewer.
			r[3] = stripSuffix(r[3]) + " sec";
			r[4] = stripSuffix(r[4]) + " sec";
			r[5] = stripSuffix(r[5]) + " sec";
			// The aging time gets the unit but is not truncated.
			r[9] = r[9] + " sec";
			
			if(cfgFormat == false) writeHtmlTable(label, descriptions, r);
			else writeProperties(keys, r);
		}
		
		// The port table is walked even when the scalar query failed, so the two parts are written
		// independently.
		ArrayList pr = formatStpPorts(getTable(target, session, portOids));
		label = "<p>STP Port Parameters:</p>";
		
		if(pr != null) 
		{
			// Properties mode keys each port row by the port number in column 0.
			if(cfgFormat == false) writeHtmlRows(label, pdescriptions, pr);
			else writePropertyRows(0, pkeys, pr);
		}
    }
    
	/**write name value pair for each property in each of the rows*/
	void writePropertyRows(int orderNo, String[] keys, ArrayList r) 
		throws IOException
	{
		for(int i = 0; i < r.size(); i++)
		{
			String[] rowData = (String[])r.get(i);
			// The loop follows the row length, so keys must have at least as many entries as each
			// row has columns.
			for(int j=0; j < rowData.length; j++)
			{
				// orderNo selects how each key is suffixed. -1 numbers rows from 1 in list order,
				// and any other value uses that column of the row.
				if(orderNo != -1)
				{
				 // For example, orderNo 0 with row {"3", "enable"} and keys {"spanPortNumber",
				 // "spanPortEnabled"} writes spanPortNumber.3=3 and spanPortEnabled.3=enable.
				 writer.write("\n" + keys[j] + "." + rowData[orderNo] + "=" + rowData[j]);	
				}
				else
				{
				  writer.write("\n" + keys[j] + "." + (i+1) + "=" + rowData[j]);	
				}
			}
		}		
	}
    
    /** This method writes html to the supplied file given the following headings
     * and values.
     * 
     * @param sectionMessage Header message for section
     * @param headings column headings
     * @param rows ArrayList of rows. Each row is a string array
     * 
     * @throws IOException
     */
    void writeHtmlRows(String sectionMessage, String[] headings,
    	ArrayList rows) 
    	throws IOException
    {
		// The first table row repeats the headings in bold, and every later row comes from rows.
		// Cells are taken by position up to headings.length, so extra columns are not shown and a
		// row shorter than headings throws.
		String startTag = "\n<table width=\"100%\" border = \"1\">";
		String rowTag = "";
		
		int headingsCount = headings.length;

	    //headings
	    String startHRow = "\n<tr>";
		String hrow = "";
		
		for(int i=0; i < headingsCount; i++)
		{
			String htd = "\n\t<td " + "><font " + "face=\"Times New Roman\"" + 
				" size=\"2\"><center><b>" + headings[i] + "</b></center></font></td>";
			hrow = hrow + htd;
		}
		String endHRow = "\n</tr>";
		rowTag = rowTag + startHRow + hrow + endHRow;
		
		
		//rows
		for(int i=0; i < rows.size(); i++)
		{
			
		    String row = "";
		    String rowColor = "";
		    String[] rowData = (String[])rows.get(i);
		    
		    String startRow = "\n<tr>";
		    
			for(int j=0; j < headings.length; j++)
			{
				// A cell that is exactly "&nbsp;" was set by a formatter as markup and is written
				// raw. All other values are escaped.
				String cell = "&nbsp;".equals(rowData[j]) ? rowData[j] : escapeHtml(rowData[j]);
				// Each cell is followed by "&nbsp;" so that an empty value still produces a
				// visible cell.
				row = row + "\n\t<td " + 
				 "><font " + "face=\"Times New Roman\"" + 
					" size=\"2\"><center>" +
					cell + "&nbsp;" + "</center></font></td>";
			}
		    
		    String endRow = "\n</tr>";

		    String compoundRow = startRow + row + endRow;
		    rowTag = rowTag + compoundRow;
		}

		String endTag = "\n</table>";
		// The whole section is assembled in memory and written with a single call.
		writer.write(sectionMessage + startTag + rowTag + endTag);
    }    
    

    /**Encodes a plain text value for inclusion in the html report*/
    private static String escapeHtml(String s)
    {
    	// A null value is shown as the text "null" instead of causing an error.
    	if(s == null) return "null";
    	StringBuffer sb = new StringBuffer(s.length());
    	for(int i = 0; i < s.length(); i++)
    	{
    		char c = s.charAt(i);
    		// Only the five markup-significant characters are replaced. Everything else is copied
    		// unchanged.
    		switch(c)
    		{
    			case '<': sb.append("&lt;"); break;
    			case '>': sb.append("&gt;"); break;
    			case '&': sb.append("&amp;"); break;
    			case '"': sb.append("&quot;"); break;
    			case '\'': sb.append("&#39;"); break;
    			default: sb.append(c); break;
    		}
    	}
    	return sb.toString();
    }

    /**Translates the enabled flag and state of each STP port to text*/
    ArrayList formatStpPorts(ArrayList t)
    {
    	if(t == null) return null;
    	for(int i=0; i < t.size(); i++)
    	{
    		String[] td = (String[])t.get(i);
    		// Column 1, the port enable flag, becomes enable for 1 and disable otherwise. The row
    		// is changed in place.
    		td[1] = (Integer.parseInt(td[1]) == 1) ? "enable" : "disable";
    		// Column 5 is the port state number, used as an index into portStates, so 5 becomes
    		// "forwarding".
    		td[5] = portStates[Integer.parseInt(td[5])];
    	}

    	return t;
    }   
    
    /**
     * Writes three link aggregation parts. They are the automatic mode with its participating
     * ports, the manual trunks with their port lists, and a trunk name and status table written in
     * HTML mode only.
     */
    void printLinkAggregation(CommunityTarget target, Session session) 
    	throws IOException
    {
	    String[] oids = 
		    {
		    	"1.3.6.1.4.1.4369.1.10.6.0"		    	
		    };
	    
	    String portsEnabledOid = "1.3.6.1.4.1.4369.1.9.13.1.1.11";
		    
		    
	    setStatus("Getting Link Aggregation ...");
		String[] generalStatus = getValues(target, session, oids); 
		// The per-port aggregation column is read as flags. joinPortNumbers lists the 1-based
		// positions holding "1", not the table indices.
		String portsEnabled = joinPortNumbers(getColumn(
			target, session, portsEnabledOid, new Vector()));
		// If the mode scalar cannot be read, the whole section is skipped, even though the flag
		// column has already been walked.
		if(generalStatus != null)
		{
			generalStatus[0] = (Integer.parseInt(generalStatus[0]) == 1) ? "enabled" : "disabled";
		}
		else return;
		
		String[] t = {portsEnabled};
    
	    String[] descriptions = { "Participating Ports"};
	    
	    String[] keys = { "laEnable"};
	    
	    // The automatic mode value is embedded in the heading markup. The table below it holds the
	    // single Participating Ports row.
	    String label = "<p>Link Aggregation:</p><ul><li>Auto : <font face=\"Times New Roman\" size=\"2\">" + 
	    	generalStatus[0] + "</font></li></ul>";
	    if(cfgFormat == false) writeHtmlTable(label, descriptions, t);
	    else writeProperties(keys, generalStatus);
	    
	    //get the manual trunk configuration
	    String staState = (generalStatus[0].equals("enabled") == true) ? "disabled" : "enabled";
	    // The manual state shown is the inverse of the automatic one: enabled auto shows manual as
	    // disabled, and the reverse.
	    label = "<ul><li>Manual : <font face=\"Times New Roman\" size=\"2\">" + staState + 
	    	"</font></li></ul>";

		String[] oids2 = 
		    {	
				"1.3.6.1.4.1.4369.1.10.5.1.7",
				"1.3.6.1.4.1.4369.1.10.5.1.6",
				"1.3.6.1.4.1.4369.1.10.5.1.4"		    	
		    };	    
	    
	    String[] descriptions2 = 
		    {
		    	"Trunk Name",
		    	"Participating Ports",
		    	"Trunk Status"
		    };
		    
	    String[] keys2 = 
		    {
		    	"laTrunkName",
		    	"laTrunkPorts",
				"laTrunkEnable"
		    };	    	   
	    
	
	    // Trunk rows are {name, port bitmask, status}. formatPortStates turns column 1 into a port
	    // list and column 2 into an enable label.
	    ArrayList r = formatPortStates(getTable(target, session, oids2));
		    
	    if(r != null) 
		{
			if(cfgFormat == false) writeHtmlRows(label, descriptions2, r);
			else writePropertyRows(-1, keys2, r);
		}	    
		
	    label = "<p>Trunk Configuration</p>";
	    
	    String[] oids3 = 
		    {	
				"1.3.6.1.4.1.4369.1.10.5.1.7",
				"1.3.6.1.4.1.4369.1.10.5.1.4"		    	
		    };	    
	    
	    String[] descriptions3 = 
		    {
		    	"Trunk Name",
				"Trunk Status"
		    };
	    
		// The same table is walked a second time for names and statuses only, and this part is
		// written only in HTML mode.
		ArrayList u = formatTrunkStatus(getTable(target, session, oids3));
		
	    if((u != null) && (cfgFormat == false))
		{
			writeHtmlRows(label, descriptions3, u);
		}	    
    }    
    
    ArrayList formatTrunkStatus(ArrayList t)
    {
    	if(t != null)
    	{
    		for(int i=0; i < t.size(); i++)
    		{
    			String[] td = (String[])t.get(i);
    			for(int j=0; j < td.length; j++)
    			{
    				// Column 1 is the status number, looked up in enableStates: 1 is enabled, 2
    				// disabled and 3 deleted.
    				if(j == 1) td[j] = enableStates[Integer.parseInt(td[j])];  
    			}
    		}
    	}
    	
    	return t;    
    }       

    ArrayList formatPortStates(ArrayList t)
    {
    	if(t == null) return null;
    	for(int i=0; i < t.size(); i++)
    	{
    		String[] td = (String[])t.get(i);
    		for(int j=0; j < td.length; j++)
    		{
    			// Column 1 is an integer bitmask of member ports, so 6 gives "3,2". Column 2 is
    			// looked up in enableStates.
    			if(j == 1) td[j] = bitsToPortList(Integer.parseInt(td[j]));
    			if(j == 2) td[j] = enableStates[Integer.parseInt(td[j])];  
    		}
    	}
    	
    	return t;    
    }    
    
    /**Converts a bitstring to a comma seperated string*/
    String bitsToPortList(int pm)
    {
    	String portList = "";
    	
		// toBinaryString puts the highest set bit first, so port numbers come out in descending
		// order.
		String s = Integer.toBinaryString(pm);
		for(int i = 0; i < s.length(); i++)
		{
			if(s.charAt(i) == '1')
			{
				// The port number is the bit position counted from the right, starting at 1. For
				// 13, "1101" yields 4, 3 and 1, giving "4,3,1".
				portList = portList + (s.length() - i) + ",";
			}
		}    
		
		// Zero produces "0", which has no set bit, so the result is an empty string. Otherwise the
		// trailing comma is removed.
		return (portList.length() == 0) ? "" : portList.substring(0, portList.length() - 1);
    }
    
    /**Lists the 1-based positions whose value is 1 as a comma seperated string*/
    String joinPortNumbers(Vector flags)
    {
    	// A null from a failed walk gives "none".
    	if(flags == null) return "none";
    	String ports = "";
    	for(int i=0; i < flags.size(); i++)
    	{
    		// Position, not value, becomes the port number: flags {"1", "2", "1"} give "1,3". A
    		// non-numeric flag throws NumberFormatException.
    		if(Integer.parseInt((String)flags.elementAt(i)) == 1)
    		{
    			ports = ports + (i+1) + ",";
    		}
    	}
    	// If no flag was 1 the string is empty, and "none" is returned instead.
    	if(ports.length() > 1) ports = ports.substring(0, ports.length() - 1);
    	else ports = "none";
    	return ports;
    }
    
    /**
     * Writes static VLANs, one row per VLAN with its id, its name and a shared port list. The
     * per-port VLAN settings follow.
     */
    void printVlanConfig(CommunityTarget target, Session session) 
    	throws IOException
    {
    	String vlannameOid = "1.3.6.1.2.1.17.7.1.4.3.1.1";
    	String vlanportsOid = "1.3.6.1.2.1.17.2.15.1.1";
    	Vector vlanIds = new Vector();

	    String[] descriptions = 
		    {
		    	"Vlan ID",
		    	"Vlan Name",
		    	"VLAN Ports"
		    };
		    
	    String[] keys = 
		    {
		    	"vlanID", 
		    	"vlanName",
		    	"vlanPorts"
		    };
		    
		setStatus("Getting Static VLAN Configuration ...");
		
		// Arguments are evaluated left to right, so getColumn fills vlanIds with the index suffix
		// of each name entry before pairColumns reads it. The port column is joined into one
		// string that every VLAN row shares.
		ArrayList r = pairColumns(vlanIds, getColumn(target, session, vlannameOid, vlanIds),
			joinValues(getColumn(target, session, vlanportsOid, new Vector())));

		String label = "<p>Static VLAN Configuration:</p>";
		if(r != null) 
		{
			// Properties mode keys each VLAN row by its id in column 0.
			if(cfgFormat == false) writeHtmlRows(label, descriptions, r);
			else writePropertyRows(0, keys, r);
		}	    
		
		String[] oids = 
		    {
		    	"1.3.6.1.2.1.17.2.15.1.1",
		    	"1.3.6.1.2.1.17.6.1.2.1.1.1",
		    	"1.3.6.1.2.1.17.7.1.4.5.1.1",
		    	"1.3.6.1.2.1.17.7.1.4.5.1.2",
		    	"1.3.6.1.2.1.17.7.1.4.5.1.3"
		    };
		    
	    String[] portDescriptions = 
		    {
		    	"Port Number", 
		    	"Port Priority",
		    	"VLAN ID",
		    	"Acceptable Frames",
		    	"Ingress Filtering"
		    };
		    
	    String[] portKeys = 
		    {
		    	"vlanPortNumber", 
		    	"vlanPortPriority", 
				"portVlanID",
				"vlanPortFrameType",
				"vlanPortIngressFiltering"
		    };
		    
	    label = "<p>VLAN Port Configuration:</p>";
		// Port rows are {port, priority, VLAN id, acceptable frames, ingress filtering}.
		// formatVlanPorts rewrites the last two columns.
		ArrayList pr = formatVlanPorts(getTable(target, session, oids));
		
		if(pr != null) 
		{
			if(cfgFormat == false) writeHtmlRows(label, portDescriptions, pr);
			else writePropertyRows(0, portKeys, pr);
		}			    
	    
    }
    
    String joinValues(Vector values)
    {
    	// Joins every value with commas, so {"1", "2", "3"} gives "1,2,3". A null or empty input
    	// gives "none".
    	if(values == null) return "none";
    	String retStr = "";
    	for(int j=0; j < values.size(); j++)
    	{
    		String val = (String)values.elementAt(j);
    		retStr = retStr + val + ",";
    	}
    	
    	// A single value "5" becomes "5," and then "5". A lone "," from one empty value has length
    	// 1 and is reported as "none".
    	if(retStr.length() > 1) retStr = retStr.substring(0, retStr.length() - 1);
    	else retStr = "none";
    	return retStr;
    }
    
    /**Expands two columns plus a shared ports string to 1 array list*/
    ArrayList pairColumns(Vector vlanIds, Vector vlanNames, 
    	String vlanPorts)
    {
    	// A failed name walk returns null, so no VLAN section is written. vlanIds must have at
    	// least as many entries as vlanNames, which holds when both come from the same getColumn
    	// call.
    	if(vlanNames == null) return null;
    	ArrayList v = new ArrayList();

		for(int i = 0; i < vlanNames.size(); i++)
		{
			// Each row is {id, name, ports}, with the same ports string repeated in every row.
			String[] vd = {(String)vlanIds.elementAt(i),
						   (String) vlanNames.elementAt(i), vlanPorts};
			v.add(vd);
		}
		
    	return v;
    }
    
    ArrayList formatVlanPorts(ArrayList t)
    {
    	if(t == null) return null;
    	for(int i=0; i < t.size(); i++)
    	{
    		String[] vp = (String[])t.get(i);
    		for(int j=0; j < vp.length; j++)
    		{
    			// Column 3: 1 gives "all" and any other value "Vlan tagged". Column 4: 1 gives
    			// enable, otherwise disable.
    			if(j == 3) vp[j] = (Integer.parseInt(vp[j]) == 1) ? 
    				"all" : "Vlan tagged";
    			if(j == 4) vp[j] = (Integer.parseInt(vp[j]) == 1) ? 
    				"enable" : "disable";  
    		}
    	}
    	
    	return t;    
    }    
        
    
    /**
     * Runs only for older versions. Writes the general OSPF settings, then four tables: areas,
     * interfaces, virtual links and address ranges. Each table is formatted in place before it is
     * written.
     */
    void printOspfConfig(CommunityTarget target, Session session) 
    	throws IOException
    {
	    String[] oids = 
		    {
		    	"1.3.6.1.4.1.4369.5.2.1.1.1.0",
		    	"1.3.6.1.4.1.4369.5.2.1.1.2.0",
		    	"1.3.6.1.4.1.4369.5.2.1.1.18.0",
		    	"1.3.6.1.4.1.4369.5.2.1.1.3.0"
		    };
		    
	    String[] descriptions = 
		    {
		    	"Router ID",
		    	"OSPF",
		    	"Equal cost multipath",
		    	"Version"
		    };
		    
	    String[] keys = 
		    {
		    	"ospfRouterID",
		    	"ospfEnabled",
		    	"ospfMultipath",
		    	"ospfVersion"
		    };
		    
	    setStatus("Getting OSPF Configuration ...");
		String[] r = getValues(target, session, oids);
		String label = "<p>OSPF Configuration:</p><ul><li>General Configuration : </li></ul>";
		
		if(r != null) 
		{
			// r[1] and r[2] are flags where 1 means enabled. r[0] and r[3] are shown as returned.
			r[1] = ((Integer.parseInt(r[1])) == 1) ? "enabled" : "disabled";
			r[2] = ((Integer.parseInt(r[2])) == 1) ? "enabled" : "disabled";
			if(cfgFormat == false) writeHtmlTable(label, descriptions, r);
			else writeProperties(keys, r);
		}	    
		
		//get the area configurations
		String[] oida = 
		    {	
		    	"1.3.6.1.4.1.4369.5.2.1.5.1.1",
		    	"1.3.6.1.4.1.4369.5.2.1.5.1.2",
		    	"1.3.6.1.4.1.4369.5.2.1.5.1.7",
		    	"1.3.6.1.4.1.4369.5.2.1.5.1.8"
		    };
	    
	    String[] descriptionsa = 
		    {
		    	"Area Index", 
		    	"Area ID", 
		    	"Area Type", 		    	
		    	"Stub Area Cost"
		    };
		    
	    String[] keysa = 
		    {
		    	"ospfAreaIndex", 
		    	"ospfAreaAddress", 
		    	"ospfAreaCost",
				"ospfAreaStub"
		    };
		    
		label = "<ul><li>Area Configuration : </li></ul>";
		
		// Area rows are {index, area id, type, stub cost}. Properties mode keys them by the index
		// in column 0.
		ArrayList t = formatOspfAreas(getTable(target, session, oida));
			    
	    if(t != null) 
		{
			if(cfgFormat == false) writeHtmlRows(label, descriptionsa, t);
			else writePropertyRows(0, keysa, t);
		}
		
		//get the interface configurations
		String[] oidi = 
		    {	
		    	"1.3.6.1.4.1.4369.5.2.1.7.1.1",		    	
		    	"1.3.6.1.4.1.4369.5.2.1.7.1.2",		    	
		    	"1.3.6.1.4.1.4369.5.2.1.7.1.3",		    	
		    	"1.3.6.1.4.1.4369.5.2.1.7.1.4",
		    	"1.3.6.1.4.1.4369.5.2.1.7.1.5",
		    	"1.3.6.1.4.1.4369.5.2.1.7.1.6",
		    	"1.3.6.1.4.1.4369.5.2.1.7.1.7",
		    	"1.3.6.1.4.1.4369.5.2.1.7.1.8",
		    	"1.3.6.1.4.1.4369.5.2.1.7.1.9",
		    	"1.3.6.1.4.1.4369.5.2.1.7.1.10",
		    	"1.3.6.1.4.1.4369.5.2.1.7.1.11",
		    	"1.3.6.1.4.1.4369.5.2.1.7.1.12",
		    	"1.3.6.1.4.1.4369.5.2.1.7.1.13",
		    	"1.3.6.1.4.1.4369.5.2.1.7.1.14" 
		    };
		    
	    String[] descriptionsi = 
		    {
		    	"Port number",
		    	"IP Address",
		    	"Subnet Mask",
		    	"Area ID",
		    	"Cost",
		    	"Type",
		    	"Status",
		    	"Priority",
		    	"Transit Delay",
		    	"Hello Interval",
		    	"Dead Interval",
		    	"Retransmission Interval",
		    	"Authentication Type",
		    	"Authentication Key"
		    };
		    
	    String[] keysi = 
		    {	
		    	"ospfInterfacePort",
		    	"ospfInterfaceAddress",
		    	"ospfInterfaceMask",
		    	"ospfInterfaceAreaID",
		    	"ospfInterfaceCost",
		    	"ospfInterfaceType",
		    	"ospfInterfaceStatus"	,
		    	"ospfInterfacePriority",
		    	"ospfInterfaceTransitDelay",
		    	"ospfInterfaceHelloInterval",
		    	"ospfInterfaceDeadInterval",
		    	"ospfInterfaceRetransInterval",
		    	"ospfInterfaceAuthType",
		    	"ospfInterfaceAuthKey" 
		    };
		    	    
		label = "<ul><li>Interface Configuration : </li></ul>";
		// Fourteen interface columns. Properties mode keys the rows by the port number in column
		// 0.
		ArrayList ti = formatOspfInterfaces(getTable(target, session, oidi));
			    
	    if(ti != null) 
		{
			if(cfgFormat == false) writeHtmlRows(label, descriptionsi, ti);
			else writePropertyRows(0, keysi, ti);
		}
		
		//get the virtual links configuration
		String[] oidv = 
		    {	
		    	"1.3.6.1.4.1.4369.5.2.1.9.1.1",
		    	"1.3.6.1.4.1.4369.5.2.1.9.1.2",		    	
		    	"1.3.6.1.4.1.4369.5.2.1.9.1.3",		    	
		    	"1.3.6.1.4.1.4369.5.2.1.9.1.4",
		    	"1.3.6.1.4.1.4369.5.2.1.9.1.5",
		    	"1.3.6.1.4.1.4369.5.2.1.9.1.6",
		    	"1.3.6.1.4.1.4369.5.2.1.9.1.8",
		    	"1.3.6.1.4.1.4369.5.2.1.9.1.9" 
		    };
		    
	    String[] descriptionsv = 
		    {
		    	"Area ID",
		    	"Neighbour",
		    	"Transit Delay",
		    	"Retransmission Interval",
		    	"Hello Interval",
		    	"Dead Interval",
		    	"Authentication Type",
		    	"Authentication Key"
		    };
		    
	    String[] keysv = 
		    {	
		    	"ospfVlinkAreaID",
		    	"ospfVlinkNeighbor",
		    	"ospfVlinkTransitDelay",
		    	"ospfVlinkRetransInterval",
		    	"ospfVlinkHelloInterval",
		    	"ospfVlinkDeadInterval",
		    	"ospfVlinkAuthType",
		    	"ospfVlinkAuthKey" 
		    };
		    	    
		label = "<ul><li>Virtual Interface Configuration : </li></ul>";
		// Virtual links have no port number column, so properties mode numbers them 1, 2, 3
		// instead.
		ArrayList tv = formatVirtualLinks(getTable(target, session, oidv));
			    
	    if(tv != null) 
		{
			if(cfgFormat == false) writeHtmlRows(label, descriptionsv, tv);
			else writePropertyRows(-1, keysv, tv);
		}		
		
		//get the address ranges
		String[] oidr = 
		    {	
		    	"1.3.6.1.4.1.4369.5.2.1.14.1.1",
		    	"1.3.6.1.4.1.4369.5.2.1.14.1.2",		    	
		    	"1.3.6.1.4.1.4369.5.2.1.14.1.3",		    	
		    	"1.3.6.1.4.1.4369.5.2.1.14.1.4",
		    	"1.3.6.1.4.1.4369.5.2.1.14.1.6"
		    };
		    
	    String[] descriptionsr = 
		    {
		    	"Area ID",
		    	"LSDB type",
		    	"Address",
		    	"Mask",
		    	"Range effect"
		    };
		    
	    String[] keysr = 
		    {	
		    	"ospfAddRangeAreaID",
		    	"ospfAddRangeLSDBType",
		    	"ospfAddRangeAddress",
		    	"ospfAddRangeMask",
		    	"ospfAddRangeEffect" 
		    };
		    	    
		label = "<ul><li>Address Range Configuration : </li></ul>";
		// Address ranges are likewise numbered by position in properties mode.
		ArrayList tr = formatAddressRanges(getTable(target, session, oidr));
			    
	    if(tr != null) 
		{
			if(cfgFormat == false) writeHtmlRows(label, descriptionsr, tr);
			else writePropertyRows(-1, keysr, tr);
		}		
		
    }    
    
    ArrayList formatOspfAreas(ArrayList areas)
    {			
    	if(areas == null) return null;

    	for(int i=0; i < areas.size(); i++)
    	{
    		String[] row = (String[])areas.get(i);
    		for(int j=0; j < row.length; j++)
    		{
    			if(j == 2) 
    			{    					
    				// Column 2 is the area type: 1 gives normal and anything else stub.
    				row[j] = ((Integer.parseInt(row[j])) == 1) ? "normal" : "stub";
    				if(row[j-1].equals("0.0.0.0") == true) row[j] = row[j] + ",backbone";
    			}
    		}
    	}

    	return areas;
    }
    
    ArrayList formatOspfInterfaces(ArrayList areas)
    {			
    	if(areas == null) return null;

    	for(int i=0; i < areas.size(); i++)
    	{
    		String[] row = (String[])areas.get(i);
    		for(int j=0; j < row.length; j++)
    		{
    			// Column 5 indexes interfaceTypes: 1 is broadcast, 2 nbma, 3 point-to-point and 5
    			// point-to-multipoint, while 4 gives an empty label.
    			if(j == 5) row[j] = interfaceTypes[Integer.parseInt(row[j])];
     			if(j == 6) row[j] = (Integer.parseInt(row[j])) == 1 ? "enabled" : "disabled";  					
    			if(j == 12) 
    			{ 
    				// Column 12 is the authentication type: 1 is Simple password, 2 MD5 and
    				// anything else none. Column 13, the key, is shown unchanged.
    				if(Integer.parseInt(row[j]) == 1) row[j] = "Simple password";
    				else if(Integer.parseInt(row[j]) == 2) row[j] = "MD5";
    				else row[j] = "none";
    			}
    		}
    	}

    	return areas;
    }    
    
    ArrayList formatVirtualLinks(ArrayList areas)
    {			
    	if(areas == null) return null;

    	for(int i=0; i < areas.size(); i++)
    	{
    		String[] row = (String[])areas.get(i);
    		for(int j=0; j < row.length; j++)
    		{
    			if(j == 6) 
    			{ 
    				// Column 6 uses the same authentication mapping as the interface table.
    				if(Integer.parseInt(row[j]) == 1) row[j] = "Simple password";
    				else if(Integer.parseInt(row[j]) == 2) row[j] = "MD5";
    				else row[j] = "none";    
    			}
    		}
    	}

    	return areas;
    }	    
    
    ArrayList formatAddressRanges(ArrayList areas)
    {			
    	if(areas == null) return null;

    	for(int i=0; i < areas.size(); i++)
    	{
    		String[] row = (String[])areas.get(i);
    		for(int j=0; j < row.length; j++)
    		{
    			// Column 1 is always shown as "summary link", whatever value was returned.
    			if(j == 1) row[j] = "summary link";
    			if(j == 4) 
    			{
					// Column 4: 1 means advertise and any other value do not advertise.
					row[j] = (Integer.parseInt(row[j]) == 1) ? "advertise" :
						"do not advertise";    	
    			}
    		}
    	}

    	return areas;
    }    
    
    /**
     * Runs only for older versions. Reads the DVMRP enable flag and the list of DVMRP ports, then
     * writes them as one table row under a heading that carries the enable state.
     */
    void printDvmrpConfig(CommunityTarget target, Session session) 
    	throws IOException
    {
	    String[] oids = 
		    {
		    	"1.3.6.1.4.1.4369.8.1.1.1.5.0" 		    	
		    };
	    String portsOid = "1.3.6.1.4.1.4369.8.1.1.2.1.1";
		    
	    setStatus("Getting DVMRP Configuration ...");
		String[] generalStatus = getValues(target, session, oids); 
		// Here the column values themselves are port numbers, and joinDvmrpPorts joins them.
		String portsEnabled = joinDvmrpPorts(getColumn(
			target, session, portsOid, new Vector()));
		if(generalStatus != null)
		{
			generalStatus[0] = (Integer.parseInt(generalStatus[0]) == 1) ? "enabled" : "disabled";
		}
		else return;
		
		String[] t = {portsEnabled};
    
	    String[] descriptions = { "Participating Ports"};
	    
	    String[] keys = { "dvmrpEnable","dvmrpPorts"};
	    
	    // Properties mode writes both the flag and the port list, as dvmrpEnable and dvmrpPorts.
	    String[] all = {generalStatus[0], portsEnabled};
	    
	    String label = "<p>DVMRP Configuration: <font face=\"Times New Roman\" size=\"2\">" + 
	    	generalStatus[0] + "</font></p>";
	    if(cfgFormat == false) writeHtmlTable(label, descriptions, t);
	    else writeProperties(keys, all);
    }
    
    /**Gets comma seperated string list from a Vector. Ignores port 100.*/
    String joinDvmrpPorts(Vector indices)
    {
    	if(indices == null) return "none";
    	String ports = "";
    	for(int i=0; i < indices.size(); i++)
    	{
    		int pn = Integer.parseInt((String)indices.elementAt(i));
    		// Port number 100 is left out, so {"1", "100", "3"} gives "1,3". A list that is empty
    		// or holds only 100 gives "none".
    		if(pn != 100)  ports = ports + pn + ",";
    	}
    	if(ports.length() > 1) ports = ports.substring(0, ports.length() - 1);
    	else ports = "none";
    	return ports;
    }  
    
    
    /**
     * Lists statically configured iSCSI devices, one ten-column row per device. Properties mode
     * numbers the rows 1, 2, 3.
     */
    void printIscsiConfig(CommunityTarget target, Session session) 
	    throws IOException
	{
		String[] oids = 
		    {
		    	"1.3.6.1.4.1.4369.10.1.1.11",
		    	"1.3.6.1.4.1.4369.10.1.1.2",
		    	"1.3.6.1.4.1.4369.10.1.1.6",
		    	"1.3.6.1.4.1.4369.10.1.1.3",
		    	"1.3.6.1.4.1.4369.10.1.1.7",
		    	"1.3.6.1.4.1.4369.10.1.1.4",
		    	"1.3.6.1.4.1.4369.10.1.1.5",
		    	"1.3.6.1.4.1.4369.10.1.1.8",
		    	"1.3.6.1.4.1.4369.10.1.1.9",
		    	"1.3.6.1.4.1.4369.10.1.1.10"		    	
		    };
	    
	    String[] descriptions = 
		    {
		    	"Enabled",
		    	"Device Id", 
		    	"Device Alias", 
		    	"IP Address",
		    	"Device Role",
		    	"TCP Port",
		    	"SAN Router Port",
				"Port WWN",
				"Node WWN",
				"IPS Socket"
		    };
		    
	    String[] keys = 
		    {
		    	"iscsiEnable", 
		    	"iscsiName",
		    	"iscsiAlias",
		    	"iscsiAddress",
		    	"iscsiRole",
				"iscsiIpPort",
				"iscsiSwitchPort",
				"iscsiPortWWN",
				"iscsiNodeWWN",
				"iscsiIPSSocket"
		    };
		    
    	setStatus("Getting iSCSI Configuration ...");
		String label = "<p>iSCSI devices statically configured on san router: </p>";
		ArrayList w = formatIscsiDevices(getTable(target, session, oids));
			    
		if(w != null) 
		{
			if(cfgFormat == false) writeHtmlRows(label, descriptions, w);
			else writePropertyRows(-1, keys, w);
		}
    }    
    
    ArrayList formatIscsiDevices(ArrayList t)
    {
    	if(t == null) return null;
    	for(int j=0; j < t.size(); j++)
    	{
			String[] dr = (String[])t.get(j);
			// Column 0 is "1" for enable, and any other text gives disable.
			dr[0] = (dr[0].equals("1") == true) ? "enable" : "disable";
			// An empty alias becomes the raw entity, which writeHtmlRows passes through unescaped.
			// In properties mode the entity text itself is written.
			if(dr[2].equals("") == true) dr[2] = "&nbsp;";
			// Column 4 indexes iscsiRoles, so 3 becomes "both".
			dr[4] = iscsiRoles[Integer.parseInt(dr[4])];
			// Columns 7 to 9 are raw octet strings, shown as colon-separated hex.
			dr[7] = formatMacAddress(dr[7]);
			dr[8] = formatMacAddress(dr[8]);
			dr[9] = formatMacAddress(dr[9]);
    	}
    	
    	return t;
    }	    
    
    
    void printIfcpGateway(CommunityTarget target, Session session) 
	    throws IOException
	{
		String[] oids = 
		    {	
		    	"1.3.6.1.4.1.4369.1.11.1.2.0",
		    	"1.3.6.1.4.1.4369.1.11.1.1.0"
		    };	
		    
		String[] descriptions = 
		    {
		    	"Local SAN ID:",
		    	"Default Remote Timeout:"
		    };
		    
		String[] keys = 
		    {
		    	"gwLocalSANID",
		    	"gwDefaultTimeout"
		    };
		    	    
    	setStatus("Getting iFCP Local Gateway Setup ...");
		String[] r = getValues(target, session, oids);
		String label = "<p>iFCP Local Gateway Setup:</p>";
		
		if(r != null) 
		{
		  // r[1], the default timeout, gets a unit suffix. r[0] is shown as returned.
		  r[1] = r[1] + " sec";	
		  if(cfgFormat == false) writeHtmlTable(label, descriptions, r);
		  else writeProperties(keys, r);
		}
	}

	void printIfcpConnections(CommunityTarget target, Session session) 
	    throws IOException
	{
		String[] oids = 
		    {	
				"1.3.6.1.4.1.4369.1.11.2.1.1.3",
				"1.3.6.1.4.1.4369.1.11.2.1.1.1",
				"1.3.6.1.4.1.4369.1.11.2.1.1.8",
				"1.3.6.1.4.1.4369.1.11.2.1.1.9",
				"1.3.6.1.4.1.4369.1.11.2.1.1.18",
				"1.3.6.1.4.1.4369.1.11.2.1.1.4",
				"1.3.6.1.4.1.4369.1.11.2.1.1.7",
				"1.3.6.1.4.1.4369.1.11.2.1.1.5",
				"1.3.6.1.4.1.4369.1.11.2.1.1.6"
		    };
		    
		String[] iOids = 
		    {	
				"1.3.6.1.4.1.4369.1.11.2.3.1.1",
				"1.3.6.1.4.1.4369.1.11.2.3.1.2",
				"1.3.6.1.4.1.4369.1.11.2.3.1.8",
				"1.3.6.1.4.1.4369.1.11.2.3.1.9",
				"1.3.6.1.4.1.4369.1.11.2.3.1.18",
				"1.3.6.1.4.1.4369.1.11.2.3.1.4",
				"1.3.6.1.4.1.4369.1.11.2.3.1.7",
				"1.3.6.1.4.1.4369.1.11.2.3.1.5",
				"1.3.6.1.4.1.4369.1.11.2.3.1.6",
				"1.3.6.1.4.1.4369.1.11.2.3.1.20"				
		    };
		    
		String[] descriptions = 
		    {
		    	"From",
		    	"To",
		    	"Description", 
		    	"SAN ID",
		    	"Discovered MTU",
		    	"Timeout",
		    	"Status",
				"Exported Zones",
				"TCP Window Size"
		    };
		    
		String[] keys = 
		    {
		    	"gwConnPort",
		    	"gwConnAddress",
		    	"gwConnDescription",
				"gwConnSANID",
				"gwDiscoveredMtu",
				"gwConnTimeout",		    	 
				"gwConnEnabled",
				"gwConnZones",
				"gwTcpWindowSize"				
		    };
		    
		String label = "<p>iFCP Remote Connections: </p>";
    	// The connection count scalar decides which connection table is walked. A result of 0 or
    	// more selects the ten-column iOids table, and a negative result the nine-column oids
    	// table.
    	int numConns = SnmpQueries.getIntValue(target, "1.3.6.1.4.1.4369.1.11.2.2.0");	
    	//use the older table when the connection count cannot be read
	    boolean sanIdSuport = (numConns >= 0);
		// Both tables follow descriptions for their first nine columns. formatIfcpConnections
		// moves the extra tenth column of the newer table into position 8.
		ArrayList r = formatIfcpConnections(getTable(target, 
			session, (sanIdSuport) ? iOids : oids), sanIdSuport);
		if(r != null) 
		{
		  if(cfgFormat == false) writeHtmlRows(label, descriptions, r);
		  else writePropertyRows(-1, keys, r);
		}
	}
	
	/**Formats port column and TCP timeout column with correct units*/
	ArrayList formatIfcpConnections(ArrayList t, boolean sanIdSuport)
	{
		if(t == null) return null;
		for(int i=0; i < t.size(); i++)
		{
			String[] row = (String[])t.get(i);
			// Column 0 is the local port number, shown as "Port N". Column 5, the timeout, gets a
			// unit.
			row[0] = "Port " + row[0];			
			row[5] = row[5] + " sec";
			// Column 8 is read as the enable flag before it is overwritten below. "0" forces the
			// status to disabled; otherwise column 6 indexes portStatusNames, so "2" gives "Up".
			if(row[8].equals("0") == true)  //means disabled
			{
				row[6] = "disabled";
			}
			else row[6] = portStatusNames[Integer.parseInt(row[6])];
			
			// Column 7 is the exported zone data, which FcPortDecoder turns into text.
			FcPortDecoder decoder = new FcPortDecoder(row[7]);
			row[7] = decoder.decode();
			// Column 8 then shows column 9 when the newer table was walked, and "N/A" otherwise.
			// writeHtmlRows stops at nine headings, so the tenth column is visible only through
			// this copy.
			row[8] =  (sanIdSuport) ? row[9] : "N/A";
		}

	   return t;		
	}
	
	/**
	 * Lists the 1-based positions of the set bits in the string's bytes, taken with the platform
	 * default charset, counting from the lowest bit of the first byte. Bytes 0x05 and 0x01 give
	 * "1,3,9".
	 */
	String bitmaskToIndices(String bitmask)
	{
		byte[] barray = bitmask.getBytes();
		StringBuffer ts = new StringBuffer();
		int numBits = barray.length * 8;
		for(int i=1; i<=numBits; i++)
		{
			if(isBitSet(barray, i))
			{
				ts.append(i);
				ts.append(','); 
			} 
		}
		int tl = ts.length();
		// The trailing comma is dropped. A string with no set bits gives an empty string.
		if(tl > 0) ts.setLength(tl - 1);
		return ts.toString();
	}
	
	
	/**
	 * Tests bit num, counted from 1, where bits run upward from the least significant bit of byte
	 * 0. Numbers outside the array return false.
	 */
	boolean isBitSet(byte[] barray, int num)
	{
		//make num zero-base counted
		num--; 
		if(num < 0 || num >= barray.length * 8) return false;

		// For num 10, the zero-based 9 gives byte 1 and shift 1, so the test applies mask 0x02 to
		// barray[1].
		int porder = num / 8;
		int shift = num % 8;
		byte Element = barray[porder];

		return (Element & bitMasks[shift]) != 0;
	}
	
	/**
	 * Lists iFCP port redundancy settings per port. Properties mode keys each row by the port
	 * number in column 0.
	 */
	void printIfcpRedundancy(CommunityTarget target, Session session) 
	    throws IOException
	{
		String[] oids = 
		    {	
		    	"1.3.6.1.4.1.4369.1.11.1.7.1.1",
		    	"1.3.6.1.4.1.4369.1.11.1.7.1.4",
		    	"1.3.6.1.4.1.4369.1.11.1.7.1.2",
		    	"1.3.6.1.4.1.4369.1.11.1.7.1.3",
		    	"1.3.6.1.4.1.4369.1.11.1.7.1.6",
		    	"1.3.6.1.4.1.4369.1.11.1.7.1.5"
		    };	
		    
		String[] descriptions = 
		    {
		    	"Port Number",
				"Port Redundancy",
		    	"Backup Port Address",
		    	"Timeout", 
		    	"Recovery method",
		    	"Redundancy Status"
		    };
		    
		String[] keys = 
		    {
		    	"gwBackupPort",
		    	"gwBackupEnable",
		    	"gwBackupAddress"	,
		    	"gwBackupTimeout",
		    	"gwBackupRecoveryMethod",
		    	"gwBackupStatus"
		    };
		    
    	setStatus("Getting iFCP Port Redundancy ...");
		String label = "<p>iFCP Port Redundancy: </p>";
		ArrayList r = formatRedundancy(getTable(target, session, oids));
		if(r != null) 
		{
			if(cfgFormat == false) writeHtmlRows(label, descriptions, r);
			else writePropertyRows(0, keys, r);
		}
	}
	
	ArrayList formatRedundancy(ArrayList t)
	{
		if(t == null) return null;
		for(int i=0; i < t.size(); i++)
		{
			String[] row = (String[])t.get(i);
			// Column 5, the status, is decided while column 1 still holds the raw flag. "0" forces
			// disabled; otherwise the number indexes redundancyStates, so 1 becomes "accepted".
			if(row[1].equals("0") == true)  //means disabled
			{
				row[5] = "disabled";
			}
			else row[5] = redundancyStates[Integer.parseInt(row[5])];		
			// Only after that is the flag itself rewritten: 0 gives disabled and any other number
			// enabled.
			row[1] = (Integer.parseInt(row[1]) == 0) ? "disabled" : "enabled";	
			row[3] = row[3] + " sec";
			// Column 3 gets a unit. Column 4 is 0 for manual recovery and anything else for
			// automatic.
			row[4] = (Integer.parseInt(row[4]) == 0) ? "manual" : "automatic";
		}
		
		return t;
	}
	
	
    /**Prints Port details basic, Fibrechannel, IP and layer 3 details of all the possible 
     * port types.
     */
	void printPortDetails(CommunityTarget target, Session session) throws IOException
	{
		// ports is cleared first so that a repeated call does not keep entries from an earlier
		// run.
		ports.clear();   
		// readPorts creates one PortInfo per port, and the three readers after it only fill
		// entries that findPort can find. They must therefore run after it.
		readPorts(target, session);
		readRPorts(target, session);
		readTcpPorts(target, session);
		readLayer3Ports(target, session);		
		
		if(cfgFormat == false)
		{
			writePortReport();
		}
		else writePortProperties();
	}
	
	/**Writes the port properties to the output file in a property file format.*/
	void writePortProperties() throws IOException
	{
			// Each attribute becomes name.<port number>=value. Which sections are written depends
			// on the PortTypes predicates for the port's type.
			for(int i=0; i < ports.size(); i++)
			{
				PortInfo pi = (PortInfo)ports.elementAt(i);

				writer.write("\nportNumber." + pi.number + "=" + pi.number);
				writer.write("\nportName." + pi.number + "=" + pi.name );
				writer.write("\nportType." + pi.number + "=" + 
					PortTypes.typeName(pi.type));
				writer.write("\nportOpStatus." + pi.number + "=" + 
					formatPortOperState(pi.operState));
				writer.write("\nportEnabled." + pi.number + "=" + pi.adminStatus);
				writer.write("\nportSpeed." + pi.number + "=" + pi.speed);
				writer.write("\nportAutonegotiation." + pi.number + "=" + pi.autoNegotiation);
				
				// Ethernet and TCP ports get the MAC and link aggregation lines. Only the
				// remaining ports that are fibre channel get the WWN line.
				if(PortTypes.isEthernet(pi.type) == true  
				   || PortTypes.isTcp(pi.type) == true)
				{
					writer.write("\nportMACAddress." + pi.number + "=" + pi.macAddress); 
					writer.write("\nlaPortEnable." + pi.number + "=" + pi.laaEnable);					
				}
				else if(PortTypes.isFibreChannel(pi.type) == true)
				{ 
					writer.write("\nportWWN." + pi.number + "=" + pi.wwn);
				}
				
				//Fibre Chanel Port related
				if(PortTypes.isRPort(pi.type) == true)
				{  
					// R_Port values are written as stored here, while writePortReport shows the
					// domain ids in hex.
					writer.write("\neportRole." + pi.number + "=" + pi.rPort.role);
					writer.write("\neportPrefDomainID." + pi.number + "=" + 
						pi.rPort.preferredDomainId);
					writer.write("\neportCurDomainID." + pi.number + "=" + 
						pi.rPort.currentDomainId);
					writer.write("\neportStatus." + pi.number + "=" + 
						pi.rPort.status);
					writer.write("\neportFPName." + pi.number + "=" + 
						pi.rPort.principalPortName);
					writer.write("\neportConnectionMode." + pi.number + "=" + 
						pi.rPort.connectionMode);
					writer.write("\neportZoneSetPolicy." + pi.number + "=" + 
						pi.rPort.zonesetPolicy);
					//print port zoning
					writer.write("\neportPortZoning." + pi.number + "=" + pi.rPort.portZoning);
					//print fc san id
					writer.write("\neportFcSanId." + pi.number + "=" + pi.rPort.fcSanId);
				}
				
				
				//Printing ip port details if any
				if(PortTypes.isTcp(pi.type) == true)
				{						
					writer.write("\nportAddress." + pi.number + "=" + pi.tcp.address);
					writer.write("\nportMask." + pi.number + "=" + pi.tcp.mask);
					writer.write("\nportProxyAddress." + pi.number + "=" + 
						pi.tcp.internalSanAddress);					
					writer.write("\nportGateway." + pi.number + "=" + 
						pi.tcp.gateway);
				}
				
				//print layer 3 ports
				if(PortTypes.isTcpLayer3(pi.type) == true)
				{
					writer.write("\nportUnicastPrt." + pi.number + "=" + 
						pi.layer3.unicastProtocol);
					writer.write("\nportMulticastPrt." + pi.number + "=" + 
						pi.layer3.multicastProtocol);					
				}
				//print layer 3 ports
				if(PortTypes.isGigabitLayer3(pi.type) == true)
				{					
					writer.write("\nportAddress." + pi.number + "=" + 
						pi.layer3.address);
					writer.write("\nportMask." + pi.number + "=" + 
						pi.layer3.mask);					
					writer.write("\nportUnicastPrt." + pi.number + "=" + 
							pi.layer3.unicastProtocol);
					writer.write("\nportMulticastPrt." + pi.number + "=" + 
							pi.layer3.multicastProtocol);
				}
		}		
	}

	
	/**Creates a report for all the ports and associated information*/
	void writePortReport() throws IOException
	{
			for(int i=0; i < ports.size(); i++)
			{    //generate each Port HTML table, one per port.
				PortInfo pi = (PortInfo)ports.elementAt(i);
				// Tables are numbered by their position in ports, which can differ from pi.number.
				String headings = "<p>Port " + (i+1) + " Configuration:</p>";
				
				String startTag = "\n<table width=\"100%\" border = \"1\">";
				String rows = 
					"\n<tr>" +
					"\n\t<td width=\"40%\"><font face=\"Times New Roman\" size=\"2\">Port Number:</font></td>" +
					"\n\t<td width=\"60%\"><font face=\"Times New Roman\" size=\"2\">" + 
					pi.number + "</font></td>" + "\n</tr>" +
					"\n<tr>" + 
					"\n\t<td width=\"40%\"><font face=\"Times New Roman\" size=\"2\">Port Name:</font></td>" +
					"\n\t<td width=\"60%\"><font face=\"Times New Roman\" size=\"2\">" + 
					escapeHtml(pi.name) + "</font></td>" + "\n</tr>" +
					"\n<tr>" + 
					"\n\t<td width=\"40%\"><font face=\"Times New Roman\" size=\"2\">Port Type:</font></td>" +
					"\n\t<td width=\"60%\"><font face=\"Times New Roman\" size=\"2\">" + 
					PortTypes.typeName(pi.type) + "</font></td>" + "\n</tr>" +
					"\n<tr>" +
					"\n\t<td width=\"40%\"><font face=\"Times New Roman\" size=\"2\">Port Operational State:</font></td>" +
					"\n\t<td width=\"60%\"><font face=\"Times New Roman\" size=\"2\">" + 
					formatPortOperState(pi.operState) + "</font></td>" +
					"\n</tr>" + "\n<tr>" +
					"\n\t<td width=\"40%\"><font face=\"Times New Roman\" size=\"2\">Port Admin Status:</font></td>" +
					"\n\t<td width=\"60%\"><font face=\"Times New Roman\" size=\"2\">" + 
					pi.adminStatus + "</font></td>" + "\n</tr>" + 
					"\n<tr>" +
					"\n\t<td width=\"40%\"><font face=\"Times New Roman\" size=\"2\">Port Speed:</font></td>" +
					"\n\t<td width=\"60%\"><font face=\"Times New Roman\" size=\"2\">" + 
					pi.speed + " Kbps</font></td>" + "\n</tr>";
	
	
					// In this report, auto negotiation and MAC appear only for Ethernet and TCP
					// port types. The properties format writes auto negotiation for every port.
					if(PortTypes.isEthernet(pi.type) == true || PortTypes.isTcp(pi.type) == true)
					{
						rows = rows +
							"\n<tr>" +
							"\n\t<td width=\"40%\"><font face=\"Times New Roman\" size=\"2\">Port Auto Negotiation:</font></td>" +
							"\n\t<td width=\"60%\"><font face=\"Times New Roman\" size=\"2\">" + 
							 pi.autoNegotiation + "</font></td>" + "\n</tr>" + 
							"\n<tr>" +
							"\n\t<td width=\"40%\"><font face=\"Times New Roman\" size=\"2\">Port MAC Address:</font></td>" +
							"\n\t<td width=\"60%\"><font face=\"Times New Roman\" size=\"2\">" + 
							pi.macAddress + "</font></td>" + "\n</tr>";					
					} 
					else if(PortTypes.isFibreChannel(pi.type) == true)
					{
						rows = rows + 
							"\n<tr>" +
							"\n\t<td width=\"40%\"><font face=\"Times New Roman\" size=\"2\">Port WWN:</font></td>" +
							"\n\t<td width=\"60%\"><font face=\"Times New Roman\" size=\"2\">" + 
							pi.wwn + "</font></td>" + "\n</tr>";
					}

					//Fibre Chanel Port related
					if(PortTypes.isRPort(pi.type) == true )
					{
						// Domain ids are stored as decimal text and shown in hex, so "239" becomes
						// "ef". A non-numeric id throws, and generateReport's catch then ends the
						// report.
						rows = rows + "\n<tr>" +
							"\n\t<td width=\"40%\"><font face=\"Times New Roman\" size=\"2\">R_Port Role:</font></td>" +
							"\n\t<td width=\"60%\"><font face=\"Times New Roman\" size=\"2\">" + pi.rPort.role + "</font></td>"+ "\n</tr>" +
							
							"\n<tr>" +
							"\n\t<td width=\"40%\"><font face=\"Times New Roman\" size=\"2\">R_Port Preferred Domain ID:</font></td>" +
							"\n\t<td width=\"60%\"><font face=\"Times New Roman\" size=\"2\">" + 
							Integer.toHexString(Integer.parseInt(pi.rPort.preferredDomainId)) + "</font></td>"+ "\n</tr>" +
						
							"\n<tr>" +
							"\n\t<td width=\"40%\"><font face=\"Times New Roman\" size=\"2\">R_Port Current Domain ID:</font></td>" +
							"\n\t<td width=\"60%\"><font face=\"Times New Roman\" size=\"2\">" + 
							Integer.toHexString(Integer.parseInt(pi.rPort.currentDomainId)) + "</font></td>"+ "\n</tr>" +
						
							"\n<tr>" +
							"\n\t<td width=\"40%\"><font face=\"Times New Roman\" size=\"2\">R_Port Status:</font></td>" +
							"\n\t<td width=\"60%\"><font face=\"Times New Roman\" size=\"2\">" + pi.rPort.status + "</font></td>" + "\n</tr>" +							
						
							"\n<tr>" +
							"\n\t<td width=\"40%\"><font face=\"Times New Roman\" size=\"2\">R_Port Fabric Manager Port WWN:</font></td>" +
							"\n\t<td width=\"60%\"><font face=\"Times New Roman\" size=\"2\">" + pi.rPort.principalPortName + "</font></td>"+ "\n</tr>" +
						
							"\n<tr>" +
							"\n\t<td width=\"40%\"><font face=\"Times New Roman\" size=\"2\">R_Port Connection Mode:</font></td>" +
							"\n\t<td width=\"60%\"><font face=\"Times New Roman\" size=\"2\">" + pi.rPort.connectionMode + "</font></td>"+ "\n</tr>" +
						
							"\n<tr>" +
							"\n\t<td width=\"40%\"><font face=\"Times New Roman\" size=\"2\">R_Port Zoneset Policy:</font></td>" +
							"\n\t<td width=\"60%\"><font face=\"Times New Roman\" size=\"2\">" + pi.rPort.zonesetPolicy + "</font></td>"+ "\n</tr>" +
						
							//print port zoning
							"\n<tr>" +
							"\n\t<td width=\"40%\"><font face=\"Times New Roman\" size=\"2\">R_Port Port Zoning:</font></td>" +
							"\n\t<td width=\"60%\"><font face=\"Times New Roman\" size=\"2\">" + 
							pi.rPort.portZoning + "</font></td>"+ "\n</tr>" +
							
							//print fc sanId
							"\n<tr>" +
							"\n\t<td width=\"40%\"><font face=\"Times New Roman\" size=\"2\">R_Port Fabric ID:</font></td>" +
							"\n\t<td width=\"60%\"><font face=\"Times New Roman\" size=\"2\">" + 
							escapeHtml(pi.rPort.fcSanId) + "</font></td>"+ "\n</tr>";
					}
									
					//Printing ip port details if any
					if(PortTypes.isTcp(pi.type) == true)
					{
						// TCP details come from pi.tcp as filled by readTcpPorts; fields it did
						// not set keep their initial values. The reorder threshold is appended
						// only when resistance is "On" and the threshold is not -1.
						rows = rows + "\n<tr>" +
							"\n\t<td width=\"40%\"><font face=\"Times New Roman\" size=\"2\">TCP Port address:</font></td>" +
							"\n\t<td width=\"60%\"><font face=\"Times New Roman\" size=\"2\">" + 
							escapeHtml(pi.tcp.address) + "</font></td>"+ "\n</tr>" +
		
							"\n<tr>" +
							"\n\t<td width=\"40%\"><font face=\"Times New Roman\" size=\"2\">TCP Port Subnet mask:</font></td>" +
							"\n\t<td width=\"60%\"><font face=\"Times New Roman\" size=\"2\">" + 
							escapeHtml(pi.tcp.mask) + "</font></td>"+ "\n</tr>" +
							
							"\n<tr>" +
							"\n\t<td width=\"40%\"><font face=\"Times New Roman\" size=\"2\">TCP Port External Router " +
							"address:</font></td>" +
							"\n\t<td width=\"60%\"><font face=\"Times New Roman\" size=\"2\">" + 
							escapeHtml(pi.tcp.gateway) + "</font></td>"+ "\n</tr>" +
							
							"\n<tr>" +
							"\n\t<td width=\"40%\"><font face=\"Times New Roman\" size=\"2\">TCP Port Internal SAN " +
							"address:<" +
							"/font></td>" +
							"\n\t<td width=\"60%\"><font face=\"Times New Roman\" size=\"2\">" + 
							escapeHtml(pi.tcp.internalSanAddress) + "</font></td>"+ "\n</tr>" +
		
							"\n<tr>" +
							"\n\t<td width=\"40%\"><font face=\"Times New Roman\" size=\"2\">Auto Reset:</font></td>" +
							"\n\t<td width=\"60%\"><font face=\"Times New Roman\" size=\"2\">" + 
							((pi.tcp.autoReset == 1) ? "enable" : "disable") + 
							"</font></td>"+ "\n</tr>"  +
										

							"\n<tr>" +
							"\n\t<td width=\"40%\"><font face=\"Times New Roman\" size=\"2\">MTU Discovery Mode:</font></td>" +
							"\n\t<td width=\"60%\"><font face=\"Times New Roman\" size=\"2\">" + 
							pi.tcp.mtuDiscoveryMode + "</font></td>"+ "\n</tr>" +
							"\n<tr>" +
							"\n\t<td width=\"40%\"><font face=\"Times New Roman\" size=\"2\">MTU Size:</font></td>" +
							"\n\t<td width=\"60%\"><font face=\"Times New Roman\" size=\"2\">" + 
							pi.tcp.mtuSize + " bytes</font></td>"+ "\n</tr>"+
							"\n<tr>" +
							"\n\t<td width=\"40%\"><font face=\"Times New Roman\" size=\"2\">Optimize WAN " +
							"Throughput:</font></td>" +
							"\n\t<td width=\"60%\"><font face=\"Times New Roman\" size=\"2\">" + 
							pi.tcp.optimizeWanThroughput + "</font></td>"+ "\n</tr>" +
							
							"\n<tr>" +
							"\n\t<td width=\"40%\"><font face=\"Times New Roman\" size=\"2\">iFCP SACK:</font></td>" +
							"\n\t<td width=\"60%\"><font face=\"Times New Roman\" size=\"2\">" + 
							pi.tcp.sack + "</font></td>"+ "\n</tr>" +
	
							"\n<tr>" +
							"\n\t<td width=\"40%\"><font face=\"Times New Roman\" size=\"2\">Compression Level:</font></td>" +
							"\n\t<td width=\"60%\"><font face=\"Times New Roman\" size=\"2\">" + 
							pi.tcp.compressionLevel + "</font></td>"+ "\n</tr>" +
							
							"\n<tr>" +
							"\n\t<td width=\"40%\"><font face=\"Times New Roman\" size=\"2\">Compression Method:</font></td>" +
							"\n\t<td width=\"60%\"><font face=\"Times New Roman\" size=\"2\">" + 
							pi.tcp.compressionMethodName + "</font></td>"+ "\n</tr>" +
	
							
							"\n<tr>" +
							"\n\t<td width=\"40%\"><font face=\"Times New Roman\" size=\"2\">Reorder " +
							"Resistance:</font></td>" +
							"\n\t<td width=\"60%\"><font face=\"Times New Roman\" size=\"2\">" + 
							pi.tcp.reorderResistance + ((pi.tcp.reorderThreshold == -1 || pi.tcp.reorderResistance.equals("On") == false) ? 
								"" : " : Threshold (" + pi.tcp.reorderThreshold + ")") + 
								"</font></td>"+ "\n</tr>" +
	
							"\n<tr>" +
							"\n\t<td width=\"40%\"><font face=\"Times New Roman\" size=\"2\">Congestion Window (CWND) " +
							"Reduction:</font></td>" +
							"\n\t<td width=\"60%\"><font face=\"Times New Roman\" size=\"2\">" + 
							pi.tcp.cwndReduction + "</font></td>"+ "\n</tr>";							
					}
					
					//Printing iSCSI TCP port details
					if(PortTypes.isIscsi(pi.type) == true && isNewerVersion() == true)
					{
						// The iSCSI rows appear only for iSCSI port types on newer versions,
						// matching readTcpPorts, which reads those columns only then.
						rows = rows +
							"\n<tr>" +
							"\n\t<td width=\"40%\"><font face=\"Times New Roman\" size=\"2\">iSCSI Advanced Options:</font></td>" +
							"\n\t<td width=\"60%\"><font face=\"Times New Roman\" size=\"2\">" + pi.tcp.iscsiAdvancedOptions + "</font></td>"+ "\n</tr>" +
							"\n<tr>" +
							"\n\t<td width=\"40%\"><font face=\"Times New Roman\" size=\"2\">iSCSI Authentication:</font></td>" +
							"\n\t<td width=\"60%\"><font face=\"Times New Roman\" size=\"2\">" + pi.tcp.iscsiAuthentication() + "</font></td>" + "\n</tr>" +
							"\n<tr>" +
							"\n\t<td width=\"40%\"><font face=\"Times New Roman\" size=\"2\">iSCSI First Burst Length:</font></td>" +
							"\n\t<td width=\"60%\"><font face=\"Times New Roman\" size=\"2\">" + pi.tcp.firstBurstLength + " KB</font></td>" + "\n</tr>" +
							"\n<tr>" +
							"\n\t<td width=\"40%\"><font face=\"Times New Roman\" size=\"2\">iSCSI Max Burst Length:</font></td>" +
							"\n\t<td width=\"60%\"><font face=\"Times New Roman\" size=\"2\">" + pi.tcp.maxBurstLength + " KB</font></td>"+ "\n</tr>" +
							"\n<tr>" +
							"\n\t<td width=\"40%\"><font face=\"Times New Roman\" size=\"2\">iSCSI Max Rcv Length:</font></td>" +
							"\n\t<td width=\"60%\"><font face=\"Times New Roman\" size=\"2\">" + pi.tcp.maxRcvLength + " KB</font></td>" + "\n</tr>" +
							"\n<tr>" +
							"\n\t<td width=\"40%\"><font face=\"Times New Roman\" size=\"2\">iSNS Mode:</font></td>" +
							"\n\t<td width=\"60%\"><font face=\"Times New Roman\" size=\"2\">" + pi.tcp.isnsMode + "&nbsp;</font></td>" + "\n</tr>" + 
							"\n<tr>" +
							"\n\t<td width=\"40%\"><font face=\"Times New Roman\" size=\"2\">iSNS Server Address:</font></td>" +
							"\n\t<td width=\"60%\"><font face=\"Times New Roman\" size=\"2\">" + escapeHtml(pi.tcp.isnsServerAddress) + "&nbsp;</font></td>"+ "\n</tr>";							
					}
					
					//print out layer 3 port information
					if(PortTypes.isTcpLayer3(pi.type) == true)
					{
						// TCP layer 3 ports show only the two protocol labels. Gigabit layer 3
						// ports below also show the address and mask.
						rows = rows + "\n<tr>" +
							"\n\t<td width=\"40%\"><font face=\"Times New Roman\" size=\"2\">TCP L3 Port unicast protocal:</font></td>" +
							"\n\t<td width=\"60%\"><font face=\"Times New Roman\" size=\"2\">" + 
							pi.layer3.unicastProtocol+ "</font></td>"+ "\n</tr>" +
							"\n<tr>" +
							"\n\t<td width=\"40%\"><font face=\"Times New Roman\" size=\"2\">TCP L3 Port multicast protocal:</font></td>" +
							"\n\t<td width=\"60%\"><font face=\"Times New Roman\" size=\"2\">" + 
							pi.layer3.multicastProtocol + "</font></td>"+ "\n</tr>";							
					}
					
					if(PortTypes.isGigabitLayer3(pi.type) == true)
					{
						rows = rows + "\n<tr>" +
							"\n\t<td width=\"40%\"><font face=\"Times New Roman\" size=\"2\">GE L3 Port address:</font></td>" +
							"\n\t<td width=\"60%\"><font face=\"Times New Roman\" size=\"2\">" + 
							escapeHtml(pi.layer3.address)+ "</font></td>"+ "\n</tr>" +
							"\n<tr>" +
							"\n\t<td width=\"40%\"><font face=\"Times New Roman\" size=\"2\">GE L3 Port Subnet mask:</font></td>" +
							"\n\t<td width=\"60%\"><font face=\"Times New Roman\" size=\"2\">" + 
							escapeHtml(pi.layer3.mask) + "</font></td>"+ "\n</tr>" +
							"\n<tr>" +
							"\n\t<td width=\"40%\"><font face=\"Times New Roman\" size=\"2\">GE L3 Port unicast protocal:</font></td>" +
							"\n\t<td width=\"60%\"><font face=\"Times New Roman\" size=\"2\">" + 
							pi.layer3.unicastProtocol+ "</font></td>"+ "\n</tr>" +
							"\n<tr>" +
							"\n\t<td width=\"40%\"><font face=\"Times New Roman\" size=\"2\">GE L3 Port multicast protocal:</font></td>" +
							"\n\t<td width=\"60%\"><font face=\"Times New Roman\" size=\"2\">" + 
							pi.layer3.multicastProtocol+ "</font></td>"+ "\n</tr>";							
					}
					String endTag = "\n</table>";
					// One table per port, written as soon as it is built.
					writer.write(headings + startTag + rows + endTag);
			}		
	}
	
	void closeReport() 
		throws IOException
	{
		setStatus("Closing file...");
		// The HTML trailer closes the document that openReportFile started. Properties mode ends
		// with a comment line instead.
		if(cfgFormat == false)
		{
			writer.write("</BODY>\n");
			writer.write("</HTML>\n");
		}
		else writer.write("\n# end of data.");
		
		// Closing the BufferedWriter flushes its buffer into the file; without this the end of the
		// report would be lost.
		writer.close();
		fileWriter.close();
	}
	
	/**This method opens the generated report in the configured browser, or in ldb.exe
	 * on Windows and netscape elsewhere when no browser is configured.*/
	void launchBrowser() throws IOException
	{
		//first check if the file exists before executing.
		setStatus("Launching browser...");
		
		// Only an existing report file is opened; if it is missing, nothing happens.
		File fn = new File(reportPath);    			
		if(fn.exists() == true)
		{
			String fileName = "\"" + fn.getAbsolutePath() + "\"";
			// A browserPath property that is set and non-empty overrides the platform defaults.
			String browser = SnmpQueries.properties.getProperty("browserPath");
			System.out.println("browser = " + browser);
			
			if(browser != null && browser.length() > 0)
			{
				System.out.println("cmd = " + browser + " " + fileName); 
				// exec gets an argument array, so a path containing spaces stays a single
				// argument. The quoted fileName is used only for the console output.
				Runtime.getRuntime().exec(new String[] { browser, fn.getAbsolutePath() });
			}
			else
			{
				System.out.println("FileName = " + fileName); 
				if(Tools.isWindows() == true) 
				{
					Runtime.getRuntime().exec(new String[] { "ldb.exe", fn.getAbsolutePath() });
				}
				else
				{
					String fileUrl = "file://" + fn.getAbsolutePath();
					Runtime.getRuntime().exec(new String[] { "netscape", fileUrl });
				}
			}
		}
	}
	
     /**
      * This method takes an array of OIDs as input and returns an array of values
      * for the corresponding oids, or null if the request failed.
      */
    String[] getValues(CommunityTarget target, Session session, String[] oids)
    {
		//set up request PDU
		PDU pdu = new PDU();	
		// Builds one GET request holding a binding for every OID, so all the values come back in a
		// single round trip.
		int oidCount = oids.length;
		for(int i=0; i<oidCount; i++)
		{
			OID oidX = new OID(oids[i]);
			VariableBinding variableBinding = new VariableBinding();
			variableBinding.setOid(oidX);
			pdu.append(variableBinding);
		}

		//get values for request PDU
		PDU response = null;
		try
		{
			// Any exception from the request gives null, which every caller treats as a reason to
			// skip its section.
			response = session.get(pdu, target);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
		
		// A missing response or a non-zero error status also gives null, so a single bad OID drops
		// the whole group.
		if(response == null || response.getErrorStatus().getValue() != 0) return null;
		
		int responseCount = response.length();
		String[] returnValue = new String[responseCount];
		for(int i=0; i < responseCount; i++)
		{			
			Variable var = response.getVariableBinding(i).getVariable();
			// Octet strings are converted by Tools.octetStringToString. Other types use toString,
			// so integers arrive as decimal text that callers parse.
			if(var instanceof OctetString)
			{
				String value = Tools.octetStringToString((OctetString)var);
				returnValue[i] = value;
			}
			else
			{
				returnValue[i] = var.toString(); 
			}
		}

		return returnValue;
    } 
    
    /** This method returns a Vector containing the values of a particular column. The
     * index part of each returned OID is added to indices.
     * 
     * @param target Target IP address and community string
     * @param session SNMP session
     * @param oidPrefix Column to walk on
     * @param indices receives the row indices of the column
     * @return Vector of column values, or null if the walk failed
     */
    Vector getColumn(CommunityTarget target, 
		Session session, String oidPrefix, Vector indices)
    {
		Vector returnValue = new Vector();
		try
		{
			// Session.getColumn returns the whole column at once.
			VariableBinding varBind[] = 
				session.getColumn(new OID(oidPrefix), target);
			
			// A null result means the walk failed, and callers then skip or default the attribute.
			if(varBind == null) return null;
			String oidValue = "";
			Variable var = null;
			
			for(int i = 0; i < varBind.length; i++)
			{ 
				// The index is the OID text after the prefix and its dot. For prefix P and
				// returned OID P.5, "5" is added to indices, in the same order as the values.
				indices.add(varBind[i].getOid().toString().
					substring(oidPrefix.length() + 1));	
				var = varBind[i].getVariable();
				if(var instanceof OctetString)
				{
					oidValue = Tools.octetStringToString((OctetString)var);
				}
				else
				{
					oidValue = var.toString(); 
				}  
				returnValue.addElement(oidValue);
			}
		}
		catch(Exception e)
		{
			// Any exception returns null. indices may already hold the entries added before the
			// failure.
			e.printStackTrace();
			return null;
		}

		return returnValue;
    }    
    
    /** This method walks the given table columns and returns one string array per row.
     * 
     * @param oids Array containing oids needed to walk on objects in table.
     * @return list of rows, or null if the walk failed
     */
    ArrayList getTable(CommunityTarget target, Session session,
		String[] oids)
    {
		// Walks all columns in parallel with GETNEXT. Each pass asks for the successor of the last
		// OID seen in every column and stores one row made of the answer for each column.
		ArrayList valueObject = new ArrayList();
		boolean allChecked = false;
		boolean abort = false;
		
		//cache the parent oid offsets
		int oidCount = oids.length;
		// lastVarbind starts at the column prefixes, so the first GETNEXT returns the first row of
		// each column.
		String[] lastVarbind = new String[oidCount];
		for(int i=0; i<oidCount; i++)lastVarbind[i] = oids[i];

		while(allChecked == false && abort == false)
		{
	    	PDU pdu = new PDU();	
		    for(int i=0; i<oidCount; i++)
		    {
		    	VariableBinding variableBinding = new VariableBinding();
		    	variableBinding.setOid(new OID(lastVarbind[i]));
		    	pdu.append(variableBinding);
		    }
		    
		    //get values for variableBindings
		    PDU response = null;
		    try
		    {
		    	// An exception or a missing response marks the walk as aborted, so the method
		    	// returns null.
		    	response = session.getNext(pdu, target);
		    }
		    catch(Exception e)
		    {
				System.out.println(e);
				abort = true;
		    	break;
		    }
		    
		    if(response == null)
		    {
		    	abort = true;
		    	break;
		    }
		    
		    String currentOid = "";
		    for(int i=0; i<oidCount; i++)
		    {
				currentOid = response.getVariableBinding(i).getOid().toString();
				
				// A returned OID outside its column prefix means that column is exhausted. The row
				// from that pass is not stored, and the loop ends.
				if(currentOid.startsWith(oids[i]) == false)
				{
				 allChecked = true; 
				}			 

				// An OID that did not advance would repeat forever, so it aborts the walk and the
				// method returns null.
				if(lastVarbind[i].toString().equals(currentOid) == true)
				{
					abort = true; 
					break;	
				}
				lastVarbind[i] = currentOid;		 		
		    }
		    
		    if(abort == true) break;
		    
		    //still more varbinds to check
		    if(allChecked == false)
		    {
		    	//store contents of each table element
		    	String[] record = new String[oidCount];
			    for(int i=0; i<oidCount; i++)
			    {
					Variable var = response.getVariableBinding(i).getVariable();
					if(var instanceof OctetString)
					{
						String value = Tools.octetStringToString((OctetString)var);
						record[i] = value;
					}
					else record[i] = var.toString(); 
			    }
			    // Rows are assembled by position across the columns, so each column is expected to
			    // have an entry for the same rows.
			    valueObject.add(record);
		    }
		}
		
		// Any abort returns null instead of the rows gathered so far. A table with no rows returns
		// an empty list.
		if(abort == true) return null;
		return valueObject;
    }
    
    /**This method formats a unsigned byte array style string to a string formatted as
     * hex digits with capital letters and each digit sperated by a colon.
     * 
     * @param umac Un-Formatted MAC Address
     * @return formatted MAC address
     */
    String formatMacAddress(String umac)
    {
		StringBuffer octets = new StringBuffer(24);
		int ulen = umac.length();
		int lastByte = ulen - 1;
		int currentChar;
		char nibble;
		
		// Each character is treated as one byte and printed as two upper-case hex digits,
		// separated by colons. Characters with values 0, 160 and 201 give "00:A0:C9", and an empty
		// string gives "".
		for(int i=0; i <= lastByte; i++)
		{
			currentChar = umac.charAt(i);
			if(currentChar < 0) currentChar = currentChar + 256;
			nibble = Character.forDigit(currentChar / 16, 16); 
			octets.append(Character.toUpperCase(nibble));
			nibble = Character.forDigit(currentChar % 16, 16);
			octets.append(Character.toUpperCase(nibble));
			
			if(i < lastByte) octets.append(':');
		}
		
		return octets.toString(); 
    }
    
    /** removes the two trailing characters, returns "error" if nothing would be left
     * 
     * @param s
     * @return
     */
    String stripSuffix(String s)
    {
		// Drops the last two characters, so "200" gives "2" and "1500" gives "15". A string of two
		// characters or fewer gives "error".
		int end = s.length() - 2;
		
		if(end > 0) return s.substring(0, end);
		return "error";
    }   
	

	/**This method translates an SNS role to a string value*/
	String parseSnsRole(String val)
	{
		String strVal = "Unknown";	
		
		try
		{
			// 0 is server, 1 client and 2 secondary server. A non-numeric value is printed and
			// reported as "Unknown", as is any other number.
			int code = Integer.parseInt(val);
			switch(code)
			{
				case 0:
					strVal = "server";
				break;
				case 1:
					strVal = "client";
				break;
				case 2:
					strVal = "secondary server";
				break;				
				default:
				break;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}	
			
		return strVal;
	}


	/**This method translates an SNS communication type to a string value*/
	String parseSnsCommunication(String val)
	{
		String strVal = "Unknown";	
		
		try
		{
			// 1 is broadcast and 2 multicast. Any other or non-numeric value gives "Unknown".
			int code = Integer.parseInt(val);
			switch(code)
			{
				case 1:
					strVal = "broadcast";
				break;
				case 2:
					strVal = "multicast";
				break;
				default:
				break;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}	
			
		return strVal;
	}
	
	/**Reads port details from switch and stores the data in the ports instance
	 * variable. 
	 */
	void readPorts(CommunityTarget target, Session session)
	{
		setStatus("Getting Port Information ...");
		//get all the port numbers
		Vector portNumbers = getColumn(target, session, "1.3.6.1.4.1.4369.1.9.13.1.1.1", new Vector());
		// If the port number column cannot be read, no ports are created, and the other readers
		// find nothing to fill.
		if(portNumbers == null) return;
		for(int i=0; i < portNumbers.size(); i++)
		{
			// PortInfo entries are created in the walk order of the port number column. Every
			// later column in this method is matched to them by position i.
			PortInfo pi = new PortInfo();
			String pn = (String)portNumbers.elementAt(i);
			pi.number = new Integer(pn).intValue();
			ports.add(pi);
		}
 
		//get all the port operational states
		Vector portOperStates = getColumn(target, session, "1.3.6.1.4.1.4369.1.9.13.1.1.5",
			new Vector());
		
		//get all the port types
		Vector portTypes = getColumn(target, session, "1.3.6.1.4.1.4369.1.9.13.1.1.2",
			new Vector()); 

		//get all the port admin states
		Vector portAdminStates = getColumn(target, session, "1.3.6.1.4.1.4369.1.9.13.1.1.4",
			new Vector());

		//get all the port names
		Vector portNames = getColumn(target, session, "1.3.6.1.4.1.4369.1.9.13.1.1.8",
			new Vector());
		
		//get all the port speeds
		Vector portSpeeds = getColumn(target, session, "1.3.6.1.4.1.4369.1.9.13.1.1.12",
			new Vector());		
			
			
		//get all the port auto negotiations 
		Vector autoNegotiations = getColumn(target, session, "1.3.6.1.4.1.4369.1.9.13.1.1.10",
			new Vector());			
			
		//get the laa status of the ports
		Vector laaStatuses = getColumn(target, session, "1.3.6.1.4.1.4369.1.9.13.1.1.11",
			new Vector());			
			
		//get ifTable ifIndex to match correct MAC Address with right port.
		Vector ifIndex = getColumn(target, session, "1.3.6.1.2.1.2.2.1.1",
			new Vector());	
			
		//get ifTable ifPhysAddress 
		Vector ifPhysAddress = getColumn(target, session, "1.3.6.1.2.1.2.2.1.6",
			new Vector());			

		//fill all the port mac address with initial versions then substitute where applicable
		Vector macAddresses = new Vector();
		// Every port starts with the placeholder MAC, one entry per port name, so a port without a
		// matching interface entry keeps it.
		for(int i=0; i < portNames.size(); i++)
		{
			macAddresses.add("Available after reset");
		}
		
		//ifIndex values above 100 are mapped onto the port list, starting at 101
		for(int i=0; i < ifPhysAddress.size(); i++)
		{
			// ifIndex and ifPhysAddress are walked separately and paired by position.
			Object indexValue = ifIndex.elementAt(i);
			if(null != indexValue && indexValue instanceof String)
			{
				String ifDex = (String)indexValue;
				try 
				{
					int ifDexI = Integer.parseInt(ifDex);
					// An index above 100 is mapped to a slot counted from 101, so index 101 goes
					// to slot 0 and 103 to slot 2. Slots at or beyond the number of port names are
					// ignored.
					if(ifDexI > 100)
					{
						//insert the mac address for this physical mac table
						int actualDex = ifDexI - 102 + 1;
						if(actualDex < portNames.size())
						{
							// The placeholder is replaced in place, which keeps the list aligned
							// with ports.
							macAddresses.removeElementAt(actualDex);
							macAddresses.insertElementAt(formatMacAddress((String)ifPhysAddress.elementAt(i)), actualDex);
						}
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}
			
		// Admin status 1 gives enable and anything else disable. The other values are parsed as
		// integers and stored.
		for(int i=0; i < portNumbers.size(); i++)
		{    //set port state for running switch
			PortInfo pi = (PortInfo)ports.elementAt(i);
			pi.adminStatus = (new Integer((String)portAdminStates.elementAt(i))).intValue()
				== 1 ? "enable" : "disable";
				
			// type is stored as an Integer and later passed to the PortTypes predicates when the
			// ports are written.
			pi.type = new Integer((String)portTypes.elementAt(i));

			//the current running port state
			pi.operState = (new Integer((String)portOperStates.elementAt(i))).intValue();
			pi.name = (String)portNames.elementAt(i);
			pi.speed = (new Integer((String)portSpeeds.elementAt(i))).intValue();
			pi.macAddress = (String)macAddresses.elementAt(i);
			
			//set link aggregation
			if(laaStatuses != null && laaStatuses.size() > 0)pi.laaEnable = 
				trunkEnableStates[Integer.parseInt((String)laaStatuses.elementAt(i))];
			else pi.laaEnable = trunkEnableStates[0];
						
			// A missing or empty link aggregation column leaves every port at notAvailable;
			// otherwise the value indexes trunkEnableStates. Auto negotiation always indexes
			// autoNegotiationStates.
			pi.autoNegotiation = autoNegotiationStates[Integer.parseInt((String)autoNegotiations.elementAt(i))];			
			
		}//for

		//get fibrechannel port WWNs
		Vector fcIndices = new Vector();
		Vector fcWwns = new Vector();
		
		try
		{	
    		// The fibre channel indices here are column values, and they are matched to ports with
    		// findPort rather than by position.
    		fcIndices = getColumn(target, session, "1.3.6.1.3.42.2.1.1.5.1.2", new Vector());
    		if(fcIndices != null && fcIndices.size() > 0)
    		{
        		try
        		{
        			//get WWNs of fibre channel ports
        			fcWwns =  getColumn(target, session, 
        				"1.3.6.1.3.42.2.1.1.5.1.3", new Vector());
        		}
        		catch(Exception e)
        		{
        			System.out.println("Cannot get FC ports WWN values ");
        			fcWwns = null;
        		}		
    		}
			
			//set the wwn values of the fibrechannel ports
			for(int i=0; i<fcIndices.size(); i++)
			{
				try
				{
					PortInfo pi = findPort(Integer.parseInt((String)fcIndices.elementAt(i)));
					if(null != pi && fcWwns != null)
					{
						// WWNs are raw octets, shown as colon-separated hex. A port without a
						// match is skipped.
						pi.wwn = formatMacAddress((String)fcWwns.elementAt(i));
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		catch(Exception e)
		{
			System.out.println(e.toString());
		}
	}
	
	
	/**Reads Enhanced Port information for E and R ports that are
	 * slotted on the global ports array. 
	 */
	void readRPorts(CommunityTarget target, Session session)
	{
	    // Each attribute column starts as an empty Vector and is replaced by the walk result. A
	    // null result skips that attribute for every port.
	    Vector eportRoles = new Vector();
		Vector eportPreferredDomainIds = new Vector();
		Vector eportCurrentDomainIds = new Vector();
		Vector eportStatuses = new Vector();
		Vector eportPrincipalFpNames = new Vector();
		Vector portPolicies = new Vector();
		Vector portConnectionModes = new Vector();
		Vector portZones = new Vector();
		Vector eportFcSanIds = new Vector();
		
		setStatus("Getting R_Port Configuration ...");
		try
		{
			//get fibre channel r port numbers
			Vector ePortNumbers = getColumn(target, session, "1.3.6.1.4.1.4369.1.9.13.3.1.1",
				new Vector());
	    
			//get fibre channel r port parameters
			if(ePortNumbers != null && ePortNumbers.size() > 0)
			{
				// R_Port rows are numbered by their own port number column. Attributes are matched
				// to rows by position i and to ports through findPort.
				try
				{
			     	eportRoles = getColumn(target, session, 
			     		"1.3.6.1.4.1.4369.1.9.13.3.1.2", new Vector());
				}
				catch(Exception e)
				{
					System.out.println("Cannot get Eport Roles ");
					eportRoles = null;
				}
	    
		    	try
		    	{
			    	eportPreferredDomainIds = getColumn(target, session, 
			    	"1.3.6.1.4.1.4369.1.9.13.3.1.3", new Vector());
		      	}
		    	catch(Exception e)
		    	{
			    	System.out.println("Cannot get E Port preferred Domain IDs");
			    	eportPreferredDomainIds = null;
		    	}

		    	try
		   		{
			    	eportCurrentDomainIds = getColumn(target, session, 
			    	"1.3.6.1.4.1.4369.1.9.13.3.1.4", new Vector());
		    	}
		    	catch(Exception e)
		    	{
			    	System.out.println("Cannot get E Port current Domain IDs");
			    	eportCurrentDomainIds = null;
		    	}
            
		    	try
		    	{
			    	eportStatuses = getColumn(target, session, 
			    	"1.3.6.1.4.1.4369.1.9.13.3.1.5", new Vector());
		    	}
		    	catch(Exception e)
		    	{
					System.out.println("Cannot get E Port status");
					eportStatuses = null;
		    	}
            
		    	try
		    	{
			    	eportPrincipalFpNames = getColumn(target, session, 
			    	"1.3.6.1.4.1.4369.1.9.13.3.1.6", new Vector());
		     	}
		    	catch(Exception e)
		    	{
			    	System.out.println("Cannot get Eport Principal Fabric Port names");
			    	eportPrincipalFpNames = null;
		    	}
            
		    	try
		    	{
					portPolicies = getColumn(target, session, 
				  	"1.3.6.1.4.1.4369.1.9.13.3.1.7", new Vector());
		    	}
		    	catch(Exception e)
		    	{
					System.out.println("Cannot get R Port zone policies");
					portPolicies = null;
		    	}
            
		    	try
		    	{
			    	portConnectionModes = getColumn(target, session, 
			    	"1.3.6.1.4.1.4369.1.9.13.3.1.11", new Vector());
		    	}
		    	catch(Exception e)
		    	{
			    	System.out.println("Cannot get R Port Connection Modes");
			    	portConnectionModes = null;
		    	}
            
		    	try
		    	{
			    	portZones = getColumn(target, session, 
			    	"1.3.6.1.4.1.4369.1.9.13.3.1.12", new Vector());
		    	}
		    	catch(Exception e)
		    	{
			    	System.out.println("Cannot get R Port Port Zoning states");
			    	portZones = null;
		    	}	
            
		    	try
		    	{
			    	eportFcSanIds = getColumn(target, session, 
			    	"1.3.6.1.4.1.4369.1.9.13.3.1.13", new Vector());
		    	}
		    	catch(Exception e)
		    	{
					System.out.println("Cannot get E Port FC SAN IDs");
					eportFcSanIds = null;
		    	}   
            
		    	String eportNumber = "";
            
			
			    // Each row has its own try, so a failure in one row, such as an unparseable
			    // number, is printed and the next row still runs.
			    for(int i=0; i < ePortNumbers.size(); i++)
			    {
					try
					{	
			        	eportNumber = (String)ePortNumbers.elementAt(i);
			        	PortInfo pi = findPort(Integer.parseInt(eportNumber));
						if(null != pi)
						{ 
				    		if(eportRoles != null)
				    		{
				    			// Role numbers 1 to 3 get labels, and anything else gives N/A.
				    			pi.rPort.role = formatEportRole((String)eportRoles.elementAt(i));
				    		}
					    	if(eportPreferredDomainIds != null)
				    		{
				    			pi.rPort.preferredDomainId = (String)eportPreferredDomainIds.elementAt(i);
					    	}
					    	if(eportCurrentDomainIds != null)
					    	{
					    		pi.rPort.currentDomainId = (String)eportCurrentDomainIds.elementAt(i);	
					    	}
					    	if(eportStatuses != null)
					    	{
				    			pi.rPort.status = formatEportStatus((String)eportStatuses.elementAt(i));
                            }

					    	if(eportPrincipalFpNames != null)
					    	{
				    			pi.rPort.principalPortName  = 
				    			formatMacAddress((String)eportPrincipalFpNames.elementAt(i));
                            }
                            
				    		if(portPolicies != null)
				    		{
				    			String zp = (String)portPolicies.elementAt(i);
							    zp = formatZonePolicy(zp);								    
				    			pi.rPort.zonesetPolicy = zp;
			    			}
			    
			    			if(portConnectionModes != null)
			    			{
				    			String cm = (String)portConnectionModes.elementAt(i);
					    		// Connection modes 1 to 3 get fabric labels, and anything else
					    		// gives N/A.
					    		pi.rPort.connectionMode = formatFabricName(Integer.parseInt(cm));
				    		}
                            
				    		if(portZones != null)
				    		{
				    			String zs = (String)portZones.elementAt(i);
					    		// "1" means enable, and any other value disable.
					    		pi.rPort.portZoning = zs.equals("1") ? "enable" : "disable";
					   		}				    			
                            
					    	if(eportFcSanIds != null)
					   		{
					   	    	pi.rPort.fcSanId = 
					    	    (String)eportFcSanIds.elementAt(i);
			                }             					   		
	            		} 
           			} 
           			catch(Exception e)
					{
					   System.out.println(e.toString());
					}	
			    }
    		}
    	}
		catch(Exception e)
		{
			System.out.println(e.toString());
		}
	}	
	
	
	/**Reads TCP port information for global ports array*/
	void readTcpPorts(CommunityTarget target, Session session)
	{
	    Vector tcpPortNumbers = new Vector();
		Vector tcpIps = new Vector();
		Vector tcpSubnetMasks = new Vector();
		Vector tcpDefaultGateways = new Vector();
		Vector tcpInternalAddresses = new Vector();
		Vector iscsiOptions = new Vector();
		Vector firstBurstLengths = new Vector();
		Vector maxBurstLengths = new Vector();
		Vector maxRcvLengths = new Vector();
		Vector iSnsServerAddresses = new Vector();
		
		setStatus("Getting TCP Port Configuration ...");
		// TCP rows are matched to ports the same way as R_Port rows: by position within the walks,
		// and by port number through findPort.
		try
		{
			//get fibre channel tcp port numbers
			tcpPortNumbers = getColumn(target, 
				session, "1.3.6.1.4.1.4369.1.9.13.4.1.1", new Vector());
	    
			//get fibre channel tcp port parameters
			if(tcpPortNumbers != null && tcpPortNumbers.size() > 0)
			{
				try
				{
					tcpIps = getColumn(target, session, 
					"1.3.6.1.4.1.4369.1.9.13.4.1.2", new Vector());					
				}
				catch(Exception e)
				{
					System.out.println("Cannot get Ports TCP IP Address ");
					tcpIps = null;
				}

				try
				{
					tcpSubnetMasks = getColumn(target, session, 
					"1.3.6.1.4.1.4369.1.9.13.4.1.3", new Vector());					
				}
				catch(Exception e)
				{
					System.out.println("Cannot get ports current TCP subnet masks");
					tcpSubnetMasks = null;
				}
				
				try
				{
					tcpDefaultGateways = getColumn(target, session, 
					"1.3.6.1.4.1.4369.1.9.13.4.1.4", new Vector());					
				}
				catch(Exception e)
				{
					System.out.println("Cannot get TCP Ports current default gateway addresses");
					tcpDefaultGateways = null;
				}				

				try
				{   
					tcpInternalAddresses = getColumn(target, session, 
					"1.3.6.1.4.1.4369.1.9.13.4.1.5", new Vector());					
				}
				catch(Exception e)
				{
					System.out.println("Cannot get TCP Ports current Internal SAN Addresses");
					tcpInternalAddresses = null;
				}

				Vector tcpAutoResets = new Vector();
	    		try
    			{
	        		tcpAutoResets = getColumn(target, session, 
		        			"1.3.6.1.4.1.4369.1.9.13.4.1.10", new Vector());
    			}
    			catch(Exception e)
    			{
        			System.out.println("Cannot get TCP Ports Auto reset values");
        			tcpAutoResets = null;
    			}

				Vector tcpOptions = new Vector();
			    try
			    {
			        tcpOptions = getColumn(target, 
    				        session, "1.3.6.1.4.1.4369.1.9.13.4.1.12", new Vector());
			    }
			    catch(Exception e)
			    {
        			System.out.println("Cannot get TCP Options values");
					tcpOptions = null;
			    }
				
				Vector tcpMtuSizes = new Vector();
				try
    			{    
			    	tcpMtuSizes = getColumn(target, session, 
        			"1.3.6.1.4.1.4369.1.9.13.4.1.13", new Vector());
    			}
    			catch(Exception e)
    			{
        			System.out.println("Cannot get TCP MTU size values");
        			tcpMtuSizes = null;
    			}
				
				Vector tcpCompressionMethods = new Vector();	
				try
			    {
		    	    tcpCompressionMethods = getColumn(target,
    	    			session, "1.3.6.1.4.1.4369.1.9.13.4.1.19", new Vector());
			    }
    			catch(Exception e)
				{            
			       System.out.println("Cannot get TCP compression method values");
    			   tcpCompressionMethods = null;
				}
				
				Vector tcpReorderThresholds = new Vector();
				try
 				{
			        tcpReorderThresholds = getColumn(target,
    		    		session, "1.3.6.1.4.1.4369.1.9.13.4.1.22", new Vector());
    			}
    			catch(Exception e)
    			{
        			System.out.println("Cannot get TCP Reorder Threshold values");
        			tcpReorderThresholds = null;
    		}
				
				// The iSCSI columns are walked only on newer versions. Otherwise they stay empty
				// Vectors, and their size checks below skip them.
				if(isNewerVersion() == true) 
				{
    				try
    				{
	    				iscsiOptions = getColumn(target, session, 
    	    				"1.3.6.1.4.1.4369.1.9.13.4.1.14", new Vector());
    				}
    				catch(Exception e)
    				{
	        			System.out.println("Cannot get TCP iSCSI options");
	        			iscsiOptions = null;
    				}
				
    				try
    				{
    	    			firstBurstLengths = getColumn(target, session,
	        				"1.3.6.1.4.1.4369.1.9.13.4.1.15", new Vector());
					}
    				catch(Exception e)
    				{
        				System.out.println("Cannot get TCP iSCSI first burst len values");
        				firstBurstLengths = null;
			    	}

    				try
			    	{
        				maxBurstLengths = getColumn(target, session,
            				"1.3.6.1.4.1.4369.1.9.13.4.1.16", new Vector());
   		    		}
    				catch(Exception e)
    				{
	        			System.out.println("Cannot get TCP iSCSI max burst len values");
    	    			maxBurstLengths = null;
				    }
    	
    				try
    				{
	        			maxRcvLengths = getColumn(target, session,
	            			"1.3.6.1.4.1.4369.1.9.13.4.1.17", new Vector());
    				}
    				catch(Exception e)
    				{
				        System.out.println("Cannot get TCP iSCSI max rcv len values");
    	    	    	maxRcvLengths = null;
    				}
				
    				try
    				{
	        			iSnsServerAddresses =
					            getColumn(target, session, "1.3.6.1.4.1.4369.1.9.13.4.1.18", new Vector());
    				}
    				catch(Exception e)
    				{
				        System.out.println("Cannot get TCP iSNS Server values");
    	    	    	iSnsServerAddresses = null;
    				}
				}
				
				String tp = "";
				for(int i=0; i < tcpPortNumbers.size(); i++)
     			{
					try
					{		
			        	tp = (String)tcpPortNumbers.elementAt(i);
	          			PortInfo pi = findPort(Integer.parseInt(tp));
						if(null != pi)
						{  
    						if(tcpIps != null)
    						{	
    							pi.tcp.address = (String)tcpIps.elementAt(i);
    						}
					    	
    						if(tcpSubnetMasks != null)
    						{	
    							pi.tcp.mask = (String)tcpSubnetMasks.elementAt(i);
    						}					    	

	    					if(tcpDefaultGateways != null)
    						{	
    				    		pi.tcp.gateway = (String)tcpDefaultGateways.elementAt(i);
    						}	

    						if(tcpInternalAddresses != null)
    						{	
					    		pi.tcp.internalSanAddress = (String)tcpInternalAddresses.elementAt(i);
    						}		
    	    
    						if(tcpAutoResets != null)
    						{	
    							pi.tcp.autoReset = Integer.parseInt((String)tcpAutoResets.elementAt(i));
    						}

    						// This column and the ones after it check the index against their own
    						// size, so a shorter column leaves the field unset for later ports.
    						if(tcpMtuSizes != null && i < tcpMtuSizes.size())
    						{	
    							pi.tcp.mtuSize = Integer.parseInt((String)tcpMtuSizes.elementAt(i));
    						}

    						if(firstBurstLengths != null && i < firstBurstLengths.size())
    						{	
    							pi.tcp.firstBurstLength = Integer.parseInt((String)firstBurstLengths.elementAt(i));
    						}
    
    						if(maxBurstLengths != null && i < maxBurstLengths.size())
    						{	
    							pi.tcp.maxBurstLength = Integer.parseInt((String)maxBurstLengths.elementAt(i));
    						}

    						if(maxRcvLengths != null && i < maxRcvLengths.size())
    						{	
    							pi.tcp.maxRcvLength = Integer.parseInt((String)maxRcvLengths.elementAt(i));
    						}

    						if(iSnsServerAddresses != null && i < iSnsServerAddresses.size())
    						{	
    							pi.tcp.isnsServerAddress = (String)iSnsServerAddresses.elementAt(i);
    						}
    	    
    						if(tcpCompressionMethods != null && i < tcpCompressionMethods.size())
    						{	
					    		pi.tcp.compressionMethod = Integer.parseInt((String)tcpCompressionMethods.elementAt(i));
    						}
    	    
    						if(tcpReorderThresholds != null && i < tcpReorderThresholds.size())
		    				{	
    							pi.tcp.reorderThreshold = Integer.parseInt((String)tcpReorderThresholds.elementAt(i));
			    			}
    
    						if(tcpOptions != null && i < tcpOptions.size())
    						{	
    							pi.tcp.tcpOptions = Integer.parseInt((String)tcpOptions.elementAt(i));
	    						// The raw option bits are stored first and then decoded by
	    						// decodeTcpOptions into the display fields, so the decode call
	    						// must follow the assignment.
	    						pi.tcp.decodeTcpOptions();
    						}

    						if(iscsiOptions != null && i < iscsiOptions.size())
    						{	
    							pi.tcp.iscsiOptions = Integer.parseInt((String)iscsiOptions.elementAt(i));
	    						// The iSCSI option bits follow the same order, with
	    						// decodeIscsiOptions called after the assignment.
	    						pi.tcp.decodeIscsiOptions();
    						}	
    					}
    	    	    }
           			catch(Exception e)
					{
						// A failing row is printed, and the loop continues with the next port.
						e.printStackTrace();
					}	
		    	} 
			}
		}
		catch(Exception ne)
		{
			ne.printStackTrace();
	    }
	}	
	
	void readLayer3Ports(CommunityTarget target, Session session)
	{
	    //layer 3 port numbers are the physical port number plus 100
	    Vector layer3PortNumbers = new Vector();
		Vector layer3Addresses = new Vector();
		Vector layer3Masks = new Vector();
		Vector layer3UnicastPrts = new Vector();
		Vector layer3MulticastPrts = new Vector();
		
		setStatus("Getting Layer-3 Port Configuration ...");
		try
		{
			//get layer 3 port numbers
			layer3PortNumbers = getColumn(target, 
				session, "1.3.6.1.4.1.4369.5.1.1.1.1", new Vector());
	    
			// The other four columns are walked only when the port number column has entries.
			if(layer3PortNumbers != null && layer3PortNumbers.size() > 0)
			{				
				layer3Addresses = getColumn(target, session, 
					"1.3.6.1.4.1.4369.5.1.1.1.2", new Vector());					

				layer3Masks = getColumn(target, session, 
					"1.3.6.1.4.1.4369.5.1.1.1.3", new Vector());					

				layer3UnicastPrts = getColumn(target, session, 
					"1.3.6.1.4.1.4369.5.1.1.1.6", new Vector());					

				layer3MulticastPrts = getColumn(target, session, 
					"1.3.6.1.4.1.4369.5.1.1.1.7", new Vector());
					
				for(int i=0; i < layer3PortNumbers.size(); i++)
				{
					try
					{	//port offset to correct physical port number
           		 		// Layer 3 numbers are the physical port plus 100, so 105 updates port 5.
           		 		PortInfo pi = findPort(Integer.parseInt((String)layer3PortNumbers.elementAt(i)) - 100);
           		 		if(null != pi)
						{  
                   			pi.layer3.address = (String)layer3Addresses.elementAt(i);
                   			pi.layer3.mask = (String)layer3Masks.elementAt(i);
                   			// Protocol codes 1 and 2 give labels, and any other code yields null.
                   			pi.layer3.unicastProtocol = formatUnicastProtocol(
                   				Integer.parseInt((String)layer3UnicastPrts.elementAt(i)));
                   			pi.layer3.multicastProtocol = formatMulticastProtocol(
                   				Integer.parseInt((String)layer3MulticastPrts.elementAt(i)));
						} 		 		
					}
					catch(NumberFormatException e)
					{
						// Only number parse errors are caught per row. Any other exception leaves
						// the loop for the outer catch, which stops the remaining rows.
						e.printStackTrace();
					}		 		
				}

			}
		}
		catch(Exception ne)
		{
			ne.printStackTrace();
	    }

	} 	
	
	
	/**This method finds and returns the a portInfo object matching the port number. 
	 * If none is found null is returned.
	 * @param portNumber (ifIndex)
	 * @return PortInfo object containing the port number port number.
	 */
	PortInfo findPort(int portNumber)
	{
		// Linear search that returns the first PortInfo with that number, or null when none
		// matches.
		PortInfo foundPort = null;
		for(int j=0; j < ports.size(); j++)
		{
			PortInfo pi = (PortInfo)ports.elementAt(j);
			if(pi.number == portNumber)
			{
				foundPort = pi;
				break;
			}
		}
		
		return foundPort;	
	 }

    //translates an R Port role number to a text label
    String formatEportRole(String eportRole)
    {
    	String rpRole = null;
		// Parses the text as a number, so non-numeric input throws NumberFormatException to the
		// caller's per-row catch.
		switch(new Integer(eportRole).intValue())
		{
   			 case 1:
     			rpRole = "Principal";
    		 break;
    	 
    	 	case 2:
     			rpRole = "Nonprincipal";
    	 	break;
    	 	
    	 	case 3:
     			rpRole = "Fabric Manager";
    	 	break;
    	 
    	 	default:
       			rpRole = "N/A";
    	 	break;            
		} 

    	return rpRole;
    }    
    
    //get a valid R Port text label from numeric status constants.
    String formatEportStatus(String eportStatus)
    {
    	int status = Integer.parseInt(eportStatus);

    	// Statuses beyond the table are reported with their number. Within it, status n is the
    	// name at n - 1, so 2 gives statusNames[1].
    	if(status > EportStatusTable.statusNames.length)
    	{
    		return "Unknown: " + status;
    	}            

    	return EportStatusTable.statusNames[status - 1];
    }  
    
    //get a valid Fabric Name from number
    String formatFabricName(int fabric)
    {
        String fn = null;
        // 1 to 3 map to fixed fabric labels, and anything else gives N/A.
        switch(fabric)
		{
            case 1:
    			fn = "Brocade";
		    break;
    
		    case 2:
		        fn = "Open Fabric 1.0";
		    break;
		    
		    case 3:
		        fn = "McDATA Fabric 1.0";
		    break;
		    
		    default:
		        fn = "N/A";
		    break;            
		} 

        return fn;   
    } 

    private String formatZonePolicy(String ezp)
    {
        // Policies 1 to 3 are replaced by labels. Any other number is returned as its original
        // text.
        switch(new Integer(ezp).intValue())
    	{
        	case 1:
				ezp = "Create Router Zoneset";
    		break;

    		case 2:
				ezp = "No Zone Synchronization";
    		break;

    		case 3:
				ezp = "Append Router Zones";
    		break;
		}
		
		return ezp;    
	}
    
    String formatUnicastProtocol(int prot)
    {
    	String val = null;
    	// 1 is none and 2 OSPF. Other codes return null, which appears as "null" when concatenated
    	// into the report.
    	switch(prot)
    	{
    		case 1:
    			val = "none";
    		break; 
    		
    		case 2:
    			val = "OSPF";
    		break;
    	}
    	return val;
    }   
    
    
    String formatMulticastProtocol(int prot)
    {
    	String val = null;
    	// 1 is none and 2 DVMRP. Other codes return null.
    	switch(prot)
    	{
    		case 1:
    			val = "none";
    		break; 
    		
    		case 2:
    			val = "DVMRP";
    		break;
    	}
    	return val;
    } 
    
    String formatPortOperState(int opState)
    {
        String operstate = null;
        // 2 and 3 share the same label, and unlisted states give N/A.
        switch(opState)
        {
            case 1:
                operstate = "up";
            break;
            
            case 2:
                operstate = "no signal detected";
            break;
            
            case 3:
                operstate = "no signal detected";
            break;
            
            case 4:
                operstate = "other";
            break;
            
            default:
                operstate = "N/A";
            break;            
        }  
        return operstate;
    }    
}
