import com.netaphor.snmp.CommunityTarget;
import com.netaphor.snmp.GenericAddress;
import com.netaphor.snmp.Integer32;
import com.netaphor.snmp.IpAddress;
import com.netaphor.snmp.Null;
import com.netaphor.snmp.OID;
import com.netaphor.snmp.OctetString;
import com.netaphor.snmp.PDU;
import com.netaphor.snmp.Session;
import com.netaphor.snmp.UnsignedInteger32;
import com.netaphor.snmp.Variable;
import com.netaphor.snmp.VariableBinding;

import java.awt.Window;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class SnmpQueries {
  static final String    defaultSanFileName  = "default.san";
  static final String    ouiHashFileName     = "ouiHash.map";
  static final int       defaultTimeoutMs            = 5000;
  static final String    propertiesFileName  = "sm.properties";
  static final String    appTitle            = "SANvergence Manager"; // Application name.
  static final String    logFileName         = "sm.log";             // Name of log file.
  static final String    ePortErrorsFileName = "EPortErrors.csv";            // Name of non-qlogic e-port error mnemonic file
  
  static final HashMap   ePortErrorRows      = new HashMap(); // Errors from non-qlogic e-ports with longer text
  static final String    portHashFileName    = "porthash.map"; // Name of mnemonics file
  static final int       cacheCapacity       = 20;
  static final int       longTimeoutMs                = 2 * 60 * 1000;

  //==================================================================================================================
  // Constants used to return specific, pre-defined status codes.
  static final int       statusOk            = 0;              // SNMP operation succeeded. 
  static final int       snmpRetries         = 2;              // Number of SNMP retries for transient network failures
  static final int       snmpVersion         = 0;              // SNMP message format version
  static final int       notFound            = -1;             // SNMP operation failed or returned no data.
  static final int       errorGeneral        = -2;             // General error.
  static final int       endOfTable          = -3;             // getNextRow() reached the end of the table
  static final int       inconsistentTable   = -4;             // Table is inconsistent - possibly added or deleted rows while it was being extracted

  static char[]          soipChars     =  new char[] { 'S', 'o', 'I', 'P', '1', '2', '3', '4'};

  static final int       defaultCategory = 999;
  
  static final int     category100 = 100;
  static final int     category200 = 200;
  static final int     category300 = 300;
  static final int     category400 = 400;
  static final int     category500 = 500;
  static final int     category600 = 600;
  static final int     category700 = 700;
  static final int     category800 = 800;
  static final int     category900 = 900;
  static final int     category910 = 910;
  static final int     category210 = 210;
  static final int     category220 = 220;
  static final int     category1000 = 1000;
  static final int     category1620 = 1620;
  static final int     category2000 = 2000;
  static final int     category3000 = 3000;
  static final int     category4000 = 4000;
  static final int     category2600 = 2600;

  static final int     fallbackCategory = 999;
  static final int     category400Alt = 400;
  
  //==================================================================================================================
  static final ImageIcon mcIcon       = new ImageIcon( ClassLoader.getSystemResource("images/mcData.gif"));
  static final ImageIcon confirmIcon  = new ImageIcon( ClassLoader.getSystemResource("images/confirm.gif"));
  static final String    firmwareVersionOid  = "1.3.6.1.4.1.4369.1.3.12.0";
  static final String    productOid          = "1.3.6.1.4.1.4369.1.8.3.0";

  //==================================================================================================================
  // Snmp constants
  //==================================================================================================================
  static final int bufferSize = 512;
  static final int singleFlag = 1;

  static String lastLoadedFile;
  static MainFrame mainFrame;

  static HashMap ouiHash = null;
  static Properties  properties = new Properties();
  
  static int    retryCount = 0;
  static int    timeoutMs  = 4000;
  /**
   * This is computed once at class load with a floor of 12000. Here it gives 12000, and later
   * changes to timeoutMs do not affect it.
   */
  static int    effectiveTimeoutMs = timeoutMs < 12000 ? 12000 : timeoutMs;
  static ArrayList  targetsList = new ArrayList(); // List of SNMP targets.

  static boolean portHashLoaded = false;
  static final int chunkSize = 512;
  static LruCache lruCache = new LruCache(cacheCapacity);

  static PortHashStore     portHashStore = new PortHashStore(portHashFileName); // Hash of FcPorts from mnemonics

  //------------------------------------------------------------------------------------------------------------------
  static  Session        snmpSession  = new Session(); // Shared SNMP session.

  // Create once and re-use the same instance for every getNext request.
  private static Null              nullVariable = new Null();

  //------------------------------------------------------------------------------------------------------------------
  static boolean hasSoipHeader(String str) { return str.charAt(2)== (char)0 && str.charAt(3)== (char)96 && str.charAt(4)=='i'; } 

  /**
   * Uses the current timeoutMs value at the time of the call.
   */
  static void configureSwitchTarget(CommunityTarget target, SwitchInfo sw              ) { configureSwitchTarget(target, sw, timeoutMs); }
  static void configureSwitchTarget(CommunityTarget target, SwitchInfo sw, int timeout ) {
    target.setAddress   ( new GenericAddress(sw.getIpAddress()) );
    target.setVersion   ( snmpVersion     );
    target.setCommunity ( sw.getCommunity() );
    target.setRetries   ( snmpRetries     );
    // The target gets one tenth of the timeout passed in, e.g. 4000 becomes 400.
    target.setTimeout   ( timeout / 10    );
  }

  
  static void configureNodeTarget(CommunityTarget target, BaseNode node, int timeout ){
    target.setAddress   ( new GenericAddress(node.getIpAddress()) );
    target.setVersion   ( snmpVersion     );
    target.setCommunity ( node.getCommunity() );
    target.setRetries   ( snmpRetries     );
    target.setTimeout   ( timeout / 10    );
  }
  
  static void configureTarget(CommunityTarget target, String address, String community, int timeout) {
    target.setAddress( new GenericAddress(address ) );
    target.setVersion   ( snmpVersion     );
    target.setCommunity ( community       );
    target.setRetries   ( snmpRetries     );
    target.setTimeout   ( timeout / 10    );
  }

  // Execute an SNMP get operation for a single object.
  static OctetString getOctetString(CommunityTarget target, String oidString) {
    Tools.logDebug ( "Getting " + oidString + " from " + target.getAddress() );
    OID oid = new OID(oidString);
    VariableBinding varBinding = new VariableBinding();
    varBinding.setOid(oid);
    PDU request = new PDU();
    request.append (varBinding);

    OctetString octetString = null;
    PDU response = null;
    // Returns null when there is no response, when the error index is non-zero, or when the agent
    // returned Null.
    if ( null != ( response = snmpSession.get (request, target)) ) {
      if ( response.getErrorIndex().getValue() == 0) {
        VariableBinding var = response.getVariableBinding(0);
        if (var.getVariable().equals(new Null())) {
          Tools.logDebug("Get returned no data (an instance of Null)");
          return null;
        }
        octetString = (OctetString)var.getVariable();
        Tools.logDebug ( "SNMP Get OK: " + octetString.toHexString() );
      }
      else { 
        Tools.logDebug ( "Error - failed to get " + oidString + ": " + response.toStringErrorStatus());
      }
    }
    else { 
      Tools.logDebug ( "SNMP Get returned null" );
    }
    return octetString;
  }

  // Execute an SNMP get operation for a single object string
  static String getStringValue(CommunityTarget target, String oidString) {
    String   rtn    = null;
    
    Tools.logDebug ( "Getting " + oidString + " from " + target.getAddress() );
    OID oid = new OID(oidString);
    VariableBinding varBinding = new VariableBinding();
    varBinding.setOid(oid);
    PDU request = new PDU();
    request.append (varBinding);

    PDU response = null;
    if ( null != ( response = snmpSession.get (request, target)) ) {
      if ( response.getErrorIndex().getValue() == 0) {
        VariableBinding var = response.getVariableBinding(0);
        // A Null variable yields null, the same result as a failed request, so callers cannot tell
        // the two apart.
        if (var.getVariable().equals(new Null())) {
          Tools.logDebug("Get returned no data (an instance of Null)");
          return null;  
        }
        rtn = var.getVariable().toString();
        Tools.logDebug ( "SNMP Get OK: " + rtn );
        
      }
      else { 
        Tools.logDebug ( "Error - failed to get " + oidString + ": " + response.toStringErrorStatus() );
      }
    }
    else { 
      Tools.logDebug ( "SNMP Get returned null" );
    }
    return rtn;
  }

  // Execute an SNMP get operation for a single integer object and return the value.
  static int getIntValue(CommunityTarget target, String oidString) {
    Tools.logDebug ( "Getting " + oidString + " from " + target.getAddress() );
    OID oid = new OID(oidString);
    VariableBinding varBinding = new VariableBinding();
    varBinding.setOid(oid);
    PDU request = new PDU();
    request.append (varBinding);

    Integer32 integer32 = null;
    PDU response = null;
    if ( null != ( response = snmpSession.get (request, target)) ) {
      if ( response.getErrorIndex().getValue() == 0) {
        VariableBinding var = response.getVariableBinding(0);
        if (var.getVariable() instanceof Integer32) {
          integer32 = (Integer32) (var.getVariable());
          Tools.logDebug ( "snmpGetInt OK: " + integer32.getValue() );
        }
        else {
          Tools.logDebug ( "Error: invalid return type - " + integer32 );
        }
      }
      else {
        Tools.logDebug ( "Error: " + response.toStringErrorStatus() );
      }
    }
    else {
      Tools.logDebug ( "SNMP Get returned null" );
    }
    return integer32 == null ? notFound : integer32.getValue();
  }

  // Execute an SNMP get operation for a single unsigned integer object and return the value.
  static long getUnsignedValue(CommunityTarget target, String oidString) {
    Tools.logDebug ( "Getting " + oidString + " from " + target.getAddress() );
    OID oid = new OID(oidString);
    VariableBinding varBinding = new VariableBinding();
    varBinding.setOid(oid);
    PDU request = new PDU();
    request.append (varBinding);

    UnsignedInteger32 uint32 = null;
    PDU response = null;
    if ( null != ( response = snmpSession.get (request, target)) ) {
      if ( response.getErrorIndex().getValue() == 0) {
        VariableBinding var = response.getVariableBinding(0);
        if (var.getVariable() instanceof UnsignedInteger32) {
          uint32 = (UnsignedInteger32) (var.getVariable());
          Tools.logDebug ( "snmpGetInt OK: " + uint32.getValue() );
        }
        else {
          Tools.logDebug ( "Error: invalid return type - " + uint32 );
        }
      }
      else {
        Tools.logDebug ( "Error: " + response.toStringErrorStatus() );
      }
    }
    else {
      Tools.logDebug ( "SNMP Get returned null" );
    }
    return uint32 == null ? notFound : uint32.getValue();
  }

  // Execute an SNMP setValue operation for an octet string object.
  static int setStringValue(CommunityTarget target, String oidString, String octets) {
    Tools.logDebug ( "Setting " + oidString + " on " + target.getAddress() + " to " + octets );
    // A 64-character value is logged as hex and passed through FcPortDecoder. Other lengths are
    // logged as given.
    if ( octets.length() == 64 ) {
      Tools.logDebug("ZoneMap: " + Tools.charsToHex(octets ));
      Tools.logDebug("parsed: " + (new FcPortDecoder(octets)).decode() );
    }
    else {
      Tools.logDebug ( "Setting " + oidString + " to [" + octets + "]" );
    }
    
    OID oid = new OID(oidString);
    VariableBinding varBinding = new VariableBinding();
    varBinding.setOid(oid);
    char[] chars = octets.toCharArray();
    OctetString octetString = new OctetString();
    // The characters are sent as bytes converted by Tools.charsToBytes.
    octetString.setValue(Tools.charsToBytes(chars));
    varBinding.setVariable(octetString);
    return setBinding(target, varBinding);
  }

  //------------------------------------------------------------------------------------------------------------------
  // Execute an SNMP set operation for one general non integer object.
  static int setVariable(CommunityTarget target, String oidString, Variable v) {
    Tools.logDebug ( "Setting " + oidString + " on " + target.getAddress() +
      " to " + v );
    OID oid = new OID(oidString);
    VariableBinding varBinding = new VariableBinding();
    varBinding.setOid(oid);
    varBinding.setVariable(v);
    return setBinding(target, varBinding);
  }

  //------------------------------------------------------------------------------------------------------------------
  // Execute an SNMP set operation for one integer object.
  static int setIntValue(CommunityTarget target, String oidString, int value) {
    Tools.logDebug ( "Setting " + oidString + " on " + target.getAddress() +
      " to " + value );
    OID oid = new OID(oidString);
    VariableBinding varBinding = new VariableBinding();
    varBinding.setOid(oid);
    varBinding.setVariable(new Integer32(value));
    return setBinding(target, varBinding);
  }

  //------------------------------------------------------------------------------------------------------------------
  // Execute an SNMP set operation for one IP address object.
  static int setIpValue(CommunityTarget target, String oidString, IpAddress value) {
    Tools.logDebug ( "Setting " + oidString + " on " + target.getAddress() +
      " to " + value );
    OID oid = new OID(oidString);
    VariableBinding varBinding = new VariableBinding();
    varBinding.setOid(oid);
    varBinding.setVariable(value);
    return setBinding(target, varBinding);
  }

  //------------------------------------------------------------------------------------------------------------------
  // Execute an SNMP setValue operation.
  // Returns an error code indicating whether the operation succeeded or failed.
  static int setBinding(CommunityTarget target, VariableBinding varBinding) {
    int rtnCode = notFound;
    PDU request = new PDU();
    request.append (varBinding);

    PDU response = null;
    if ( null != ( response = snmpSession.set (request, target)) ) {
      if ( response.getErrorIndex().getValue() == 0) {
        VariableBinding var = response.getVariableBinding(0);
        Tools.logDebug ( "SNMP Set OK: " + var.getVariable() );
        rtnCode = statusOk;
      }
      else {
        Tools.logDebug ( "Error: " + response.toStringErrorStatus() );
      }
    }
    else {
      Tools.logDebug ( "SNMP Get returned null" );
    }
    return rtnCode;
  }

  //----------------------------------------------------------------------------------------------------------
  // Retrieve a table from the agent and add a clone of each returned binding to the supplied HashMap,
  // keyed by "row:column". The parameter prefixStrings is an array of OID prefix values, one for each
  // column to be fetched.
  static int walkTable(CommunityTarget target, String[] prefixStrings, HashMap tableHash, String tableName, int maxRowLen, Window parent) {
    ProgressDialog progressDialog = null;
    Tools.logDebug("Getting " + tableName + " from " +target.getAddress() );
    int rtnCode = SnmpQueries.errorGeneral;
    // Display a progress dialog box only when more than one row is expected.
    if ( maxRowLen > 1 ) {
      progressDialog = new ProgressDialog(parent);
      progressDialog.setAbortable(true); //Check for abort.
      progressDialog.setMaximum(maxRowLen / prefixStrings.length);
      progressDialog.setVisible(true);
      progressDialog.setMessage("Extracting " + tableName + " ...");
    }
    // If the user aborts, walkRows returns notFound. Rows read before the abort stay in tableHash.
    rtnCode = walkRows(target, prefixStrings, tableHash, progressDialog);
    
    if (progressDialog != null) 
        progressDialog.dispose();
    
    return rtnCode;
  }

  //----------------------------------------------------------------------------------------------
  static int walkRows(CommunityTarget target, String[] prefixStrings, HashMap tableHash, ProgressDialog progressDialog) {
    int rtnCode = errorGeneral;    
    VariableBinding[] varBindings = buildBindings(prefixStrings);       
    int rowIndex = 0;
    
    // With no dialog there is no abort check. The loop ends only at end-of-table or on an error.
    while ( progressDialog==null || progressDialog.isAborted() == false ) { // Read the rows until an error occurs or the user aborts
      rtnCode = SnmpQueries.inconsistentTable;
      // After three inconsistent replies rtnCode is still inconsistentTable. That is not statusOk,
      // so the walk ends with notFound.
      for (int j=0; j < 3 && rtnCode == SnmpQueries.inconsistentTable ; j++) // Retry up to 3 times while the table changes during the walk.
        rtnCode = getNextRow(varBindings, prefixStrings, target);
      if (rtnCode == SnmpQueries.endOfTable ) {
        // The row count is entries divided by columns, e.g. 30 entries over 3 columns is 10 rows.
        // It matches this walk only if tableHash started empty.
        Tools.logDebug("Read " + tableHash.size() / varBindings.length + " table rows from " + target.getAddress() );
        return statusOk;
      }
      else if (rtnCode != SnmpQueries.statusOk) return notFound;
      if (progressDialog != null) progressDialog.step(); // Advance the progress indicator once per row.
      // Save OID and value for each returned column
      for (int i=0; i < varBindings.length; i++) {
        String key = rowIndex + ":" + i; // Generate key from row and column number.
        // The clone is needed because getNextRow resets each binding's variable to Null before the
        // next request. Storing the binding itself would leave Null in every stored entry.
        tableHash.put(key, varBindings[i].clone() ); // Use a unique key pointing to a varBinding.
      }
      rowIndex++;
    }
    return notFound;
  }
    
  //----------------------------------------------------------------------------------------------------------
  // Retrieve a table and convert the values into a list of records. Each list entry is a hash holding one
  // table row, keyed by the column OIDs supplied by the caller.
  // If wwn is not negative, it is appended to each column OID before the table is walked.
  // Index, if not null, would look something like this: new int[] {1,1,1} - 3 index parts, each of which is
  // one sub-identifier long. The parts are stored in the row hash as "index1", "index2", ...
  //----------------------------------------------------------------------------------------------------------
  static int collectRows(CommunityTarget target, String[] suffixStrings, ArrayList tableVector, String tableName, int[] indexes, ProgressDialog progressDialog, int wwn) {
    // Without a wwn, the column OIDs are walked as given.
    String[] prefixStrings = suffixStrings;
    
    if ( wwn >= 0) {
      prefixStrings = new String[suffixStrings.length];
      // Generate each prefix by concatenating the supplied OID and the supplied index value.
      for (int i=0; i < suffixStrings.length; i++)
        prefixStrings[i] = suffixStrings[i] + "." + (wwn) ;
    }

    VariableBinding[] varBindings = buildBindings(prefixStrings); 
    
    while ( progressDialog == null || progressDialog.isAborted() == false ) { // Read the rows until an error occurs or the user aborts
      int rtnCode = SnmpQueries.inconsistentTable;
      for (int j=0; j < 3 && rtnCode == SnmpQueries.inconsistentTable ; j++) // Retry up to 3 times while the table changes during the walk.
        rtnCode = getNextRow(varBindings, prefixStrings, target);
      if (rtnCode == SnmpQueries.endOfTable ) {
        Tools.logDebug("Read " + tableVector.size() + " rows from " + tableName + (wwn < 0 ? "" : " index " + wwn) + " from " + target.getAddress() );
        return statusOk;
      }
      else if (rtnCode != SnmpQueries.statusOk) return notFound;
      // Copy one row of results to a row-wide hash
      if ( progressDialog!=null ) progressDialog.step(); // Advance the progress indicator once per row.
      // Row keys are the caller's suffixStrings, not the wwn-extended prefixes. Callers look up
      // columns with the same strings they passed in.
      HashMap rowHash = new HashMap(); // create a hash for this row and its values.
      for ( int i=0; i < varBindings.length ; i++ ) // now populate a row-wide hash
        rowHash.put( suffixStrings[i], varBindings[i].getVariable() );  // add one column to the row hash
       
      // If the table is indexed, get the index (which is part of the suffix returned in the first column) and add it to the row hash.
      if (indexes != null) extractIndexes( varBindings[0].getOid(),  indexes, rowHash);

      tableVector.add(rowHash);       // Add the row to the table vector.
    }
    return notFound;

  }

  //----------------------------------------------------------------------------------------------------------
  // Execute one getNext request for an entire row. If successful, the returned bindings replace those in
  // varBindings. Before the request, the variable of each binding is reset to a Null value.
  private static int getNextRow (VariableBinding[] varBindings, String[] prefixStrings, CommunityTarget target) {
    for (int i=0; i < varBindings.length; i++) {
      // getNext only needs OIDs, so each outgoing value is the shared Null instance.
      varBindings[i].setVariable(nullVariable);
    }
    
    // Create a request object to send to the getNext request to the agent.
    PDU request = new PDU(varBindings);
    
    // Wait for the agent to reply, then parse response to validate and extract the returned data.
    PDU response = snmpSession.getNext (request, target);
    // Detect switches that return an end-of-table error status code (noSuchName)
    if (response != null && response.getErrorStatus().getValue() == 2 ) 
      return endOfTable;

    // The operation name "getnext" does not match "get" in checkResponse, so returned OIDs are not
    // compared with the requested ones. The count check still guarantees one binding per column,
    // which the indexing below relies on.
    if ( checkResponse( response, "getnext", prefixStrings) ) // Translate error code to typical "not-found" error code.
      return notFound;
    
    // Now ensure that the lexicographic order is incremented consistently across all return columns. All must
    // either lie within or all lie outside the current table prefix string corresponding to that column.
    // If the returned objects fall outside of the table, return a code indicating end-of-table. If only a subset
    // of columns goes out of range, or the row indexes differ, return a code indicating an inconsistent table.
    String nextRowIndex = null;
    boolean insideTable = false;
    for (int i=0; i < response.length(); i++){
      String requestedOid = varBindings[i].getOid().toString();
      String returnedOid = response.getVariableBinding(i).getOid().toString();
      String rootOidPrefix = prefixStrings[i]; // Each column contains a different lexicographic series of oids.
      // An agent that returns the requested OID would make the walk repeat the same row forever,
      // so this stops it.
      if  ( returnedOid.equals(requestedOid)) {
        Tools.logDebug("Fatal Error: getNext() returned duplicate OID: " + returnedOid );
        return notFound;
      }
      // Are additional rows of this series to be returned?
      if ( i == 0 )
        insideTable = returnedOid.startsWith(rootOidPrefix);
      else if ( insideTable != returnedOid.startsWith(rootOidPrefix) ) {
        // Return error status inconsistentTable indicates that table is being reordered as its being retrieved.
        Tools.logDebug( "Inconsistent end-of-table indications returned by getNext(): "
            + response.getVariableBinding(0).getOid() + " vs " + returnedOid );
        return inconsistentTable;
      }

      // Check if the returned row index matches all indexes.
      if (insideTable && i == 0)
        nextRowIndex = returnedOid.substring(rootOidPrefix.length());
      else if ( insideTable && !nextRowIndex.equals(returnedOid.substring(rootOidPrefix.length())) ) {
        Tools.logDebug( "Inconsistent indexes returned by getNext(): "
           + response.getVariableBinding(0).getOid() + " vs " + returnedOid );
        return inconsistentTable;
      }
    }
    // At this point, all returned OIDs must be outside the table.
    if ( !insideTable ){
      return endOfTable;
    }
    // Copy each returned variable to the value returned by this row.
    for (int i=0; i < varBindings.length; i++) {
      // The returned bindings replace the array entries, so callers read both the OIDs and values
      // of this row from varBindings.
      varBindings[i] = response.getVariableBinding(i);
    }
    return statusOk;
  }
  //----------------------------------------------------------------------------------------------
  // Build and return a PDU containing an SNMP Get request consisting
  // of the list of OIDs supplied by the caller.
  private static PDU buildGetPdu(String[] oids) {
    VariableBinding[] varBindings = buildBindings(oids);    
    return new PDU( varBindings );
  }

  // Take a list of OID strings supplied by the caller and build an array of
  // VariableBinding objects.
  private static VariableBinding[] buildBindings(String[] oids) {
    VariableBinding[] varBindings = new VariableBinding[oids.length];
    
    for (int i=0; i < oids.length; i++) {
      OID oid = new OID(oids[i]);
      varBindings[i] = new VariableBinding();
      varBindings[i].setOid(oid);
    }
    return varBindings;
  }

  // Unpack values from OID in oid and add them to hash
  private static void extractIndexes( OID oid, int[] lengths, HashMap rowHash) {
    // Index parts are taken from the tail of the OID. For example, a 14-part OID with lengths
    // {1,4} starts at 14-5=9. index1 is part 9 as an Integer32, and index2 is parts 10-13 as a
    // 4-byte OctetString.
    int base = oid.length();
    for (int i=0; i<lengths.length ;i++) // Find offset into returned oid
      base -= lengths[i];
    for (int i=0; i<lengths.length ;i++) {
      int len = lengths[i];
      String name = "index"+(i+1);
      if (len==1) {
        rowHash.put(name, new Integer32(oid.getAt(base)));
      }
      else {
        OctetString indexString = new OctetString();
        for (int j=0; j < len ;j++ )
          indexString.append((byte)oid.getAt(base+j));
        rowHash.put(name, indexString);
      }
      base += len;
    }
  }

  //----------------------------------------------------------------------------------------------
  // Execute an SNMP get operation for one or more scalar objects.
  // The caller supplies an array containing one or more
  // OID strings. On success, an array of type VariableBinding is returned containing the data.
  // On failure, null is returned. The objects returned contain both the OID and its data value.
  //----------------------------------------------------------------------------------------------
  static VariableBinding[] getVariableBindings(CommunityTarget target, String[] oids) {
    Tools.logDebug("Getting " + oids.length + " objects from " + target.getAddress() );
    // Build SNMP request PDU.
    PDU request = buildGetPdu(oids);
    // Send the SNMP GET request to the agent.
    PDU response = snmpSession.get (request, target);
    // With "Get", checkResponse also checks every returned OID against the request. That makes the
    // array positions match the order of oids.
    if ( checkResponse( response, "Get", oids) )
      return null;
    
    VariableBinding[] varBindings = response.getVariableBindingList();
    return varBindings;
  }

  //----------------------------------------------------------------------------------------------
  // Execute an SNMP get operation for one or more scalar objects.
  // The caller supplies an array containing one or more
  // OID strings. On success, a newly created array is returned containing the data for each OID. On failure,
  // null is returned. The first entry
  // in the array is the value that corresponds to the first OID in the supplied array.
  //----------------------------------------------------------------------------------------------
  static String[] getStrings(CommunityTarget target, String[] oids) {
    Tools.logDebug("Getting " + oids.length + " strings from " + target.getAddress() );
    // Build SNMP request PDU.
    PDU request = buildGetPdu(oids);
    // Send the SNMP GET request to the agent.
    PDU response = snmpSession.get (request, target);
    
    if ( checkResponse( response, "Get", oids) )
      return null;
    
    // Return the value field of each object as a newly allocated array entry.
    String[] values = new String[response.length()];
    // Entry i holds the value for oids[i], because checkResponse has already matched every
    // returned OID.
    for (int i=0; i < response.length(); i++) {
      VariableBinding varBinding = response.getVariableBinding(i);
      values[i] = varBinding.getVariable().toString();
    }
    return values;
  }

  //----------------------------------------------------------------------------------------------
  // Execute an SNMP setVariable operation for one or more scalar objects.
  // The caller supplies an array containing one or more stringified OIDs and a corresponding
  // array of output values.
  // Return notFound if the operation failed or SnmpQueries.statusOk if the operation succeeded.
  //----------------------------------------------------------------------------------------------
  static int setVariables(CommunityTarget target, String[] oids, Variable[] outputs) {
    Tools.logDebug("Setting " + oids.length + " objects to " + target.getAddress() );
    PDU request = new PDU();
    VariableBinding[] varBindings = new VariableBinding[oids.length];
    for (int i=0; i < oids.length; i++) {
      varBindings[i] = new VariableBinding();
      OID oid = new OID(oids[i]);
      varBindings[i].setOid(oid);
      // outputs must have at least as many entries as oids. Entry i is written to oids[i].
      varBindings[i].setVariable(outputs[i]);
    }
    request.setVariableBindingList(varBindings);

    // Send the SNMP set request to the agent and wait for the reply.
    PDU response = snmpSession.set (request, target);
    
    // Only the count and the error status are checked for a set. Returned OIDs are not compared.
    return checkResponse( response, "Set", oids) ? notFound : statusOk;
  }

  //----------------------------------------------------------------------------------------------
  // Send a test set of sysDescr to the agent. Returns true only if the agent answered with a
  // non-zero error index.
  static boolean isWritable (CommunityTarget target) {
    if (target.getCommunity() == null ) return false; // if no password, don't even try.
    OID oid = new OID("1.3.6.1.2.1.1.1.0");
    VariableBinding varBinding = new VariableBinding();
    varBinding.setOid(oid);
    varBinding.setVariable(new OctetString("Test"));
    PDU request = new PDU();
    request.append (varBinding);
    PDU response = snmpSession.set (request, target);
    if (null != response && response.getErrorIndex().getValue() != 0) {
      return true;
    }
    return false;
  }
  
  // Look only to the right of the PDU (i.e. to larger oids) to locate the next varbinding.
  static VariableBinding getNextVariable (CommunityTarget target, String oid) {
    PDU request = new PDU();
    VariableBinding varBinding = new VariableBinding();
    varBinding.setOid( new OID(oid));
    request.append (varBinding);

    PDU response = null;
    // Any exception from the session is turned into null, the same result as a rejected reply.
    try { response = snmpSession.getNext (request, target); }
    catch (Exception e) { return null; }
    // The name "GetNext" is not "get", so the returned OID may differ from the one requested, as
    // getNext requires.
    if (checkResponse( response, "GetNext", oid) )
      return null;
    return response.getVariableBinding(0);
  }
  //-----------------------------------------------------------------------------------------------------------------------
  static void printMessage ( String message) {
      System.out.println(message);
  }

  //-----------------------------------------------------------------------------------------------------------------------
  // Check for successful return status and that the returned OIDs are identical to those requested.
  // Display an appropriate error message and return TRUE if either condition is not met.
  //-----------------------------------------------------------------------------------------------------------------------
  static boolean checkResponse(PDU response, String operation, String oid) {
    return checkResponse(response, operation, new String[] {oid});
  }
  /**
   * Returns true on failure and false on success.
   */
  static boolean checkResponse(PDU response, String operation, String[] oid) {
    String massage = null;
    
    // Display an error message if the agent didn't respond.
    if ( response == null) {
      printMessage ("No response to " + operation + " request. Password may be incorrect or device may be unreachable." ); // SNMP returns null response on failure.
      return true;
    }
    
    // If there was an SNMP error (reported in the PDU),
    // print it out and return unsuccessful.
    if ( response.getErrorStatus().getValue() != 0) {
      int errorIndex = response.getErrorIndex().getValue();
      massage = operation + " failed: " + response.toStringErrorStatus() +
         " for variable " + errorIndex;
      // The error index counts from 1, and 0 names no variable. Only an index in range adds the
      // OID to the message.
      if ( errorIndex > 0 && errorIndex <= response.length())
         massage += ": OID " +   response.getVariableBinding(errorIndex-1).getOid();
      printMessage (massage );
      return true;
    }
    int numOids = response.length();
    // Checking the count here lets callers index the response with the positions of their request
    // array.
    if ( numOids != oid.length ) {
      printMessage ( operation + " returned the wrong number of variables: "
        + numOids + " instead of " + oid.length );
      return true;
    }
    // Only a plain get must return the same OIDs. getnext and set replies are not compared here.
    if ( operation.equalsIgnoreCase("get") ) {
      for (int oidNum=0; oidNum < numOids; oidNum++) {
        String requestedOid = oid[oidNum].toString();
        String responsedOid =
          response.getVariableBinding(oidNum).getOid().toString();
        if (!(requestedOid.equals(responsedOid) )) {
          printMessage (operation + " returned an incorrect OID for variable "
            + (oidNum+1) + ": " + responsedOid + " instead of " + requestedOid );
          return true;
        }
      }
    }
    return false;
  }

  //----------------------------------------------------------------------------------------------------------
  public static String portTypeName(int val) {
    // 0 and any value not listed both give "Unknown".
    switch (val) {
      case 0: return "Unknown";
      case 1: return "N_Port";
      case 2: return "NL_Port";
      case 3: return "F_NL_Port";
      case 16: return "N_SoIP_Port";
      case 129: return "F_Port";
      case 130: return "FL_Port";
      case 132: return "R_Port";
      case 133: return "B_Port";
      case 144: return "F_Ether_Port";
      case 145: return "F_EtherGtwy_Port";
      case 255: return "UnavailableDev";
      default: return "Unknown";

    }
  }
  
  //----------------------------------------------------------------------------------------------------------
  // Map a sysObjectId to its switch category; unknown OIDs get defaultCategory.
  public static int categoryOf(String oid) {
    // Unlisted OIDs get defaultCategory (999). A null oid throws NullPointerException, unlike the
    // isSeries methods, which return false.
    int category = defaultCategory;
      if      ( oid.equals("1.3.6.1.4.1.4369.3.2.1.1"   ) ) category = SnmpQueries.category3000;
      else if ( oid.equals("1.3.6.1.4.1.4369.3.2.1.2"   ) ) category = SnmpQueries.category3000;
      else if ( oid.equals("1.3.6.1.4.1.4369.3.2.1.3"   ) ) category = SnmpQueries.category3000; 
      else if ( oid.equals("1.3.6.1.4.1.4369.3.2.2.1"   ) ) category = SnmpQueries.category4000;
      else if ( oid.equals("1.3.6.1.4.1.4369.3.2.2.2"   ) ) category = SnmpQueries.category4000;
      else if ( oid.equals("1.3.6.1.4.1.4369.3.2.3.1"   ) ) category = SnmpQueries.category2600;
      else if ( oid.equals("1.3.6.1.4.1.4369.3.2.3.2"   ) ) category = SnmpQueries.category2600;
      else if ( oid.equals("1.3.6.1.4.1.4369.3.2.3.3"   ) ) category = SnmpQueries.category2600;
      else if ( oid.equals("1.3.6.1.4.1.4369.3.2.3.4"   ) ) category = SnmpQueries.category2600;
      
      else if ( oid.equals("1.3.6.1.4.1.4369.3.2.1.4"   ) ) category = SnmpQueries.category1620;
      else if ( oid.equals("1.3.6.1.4.1.4369.3.2.1.5"   ) ) category = SnmpQueries.category1620;
      
    return category;
  }
  

  //----------------------------------------------------------------------------------------------------------
  public static boolean isFirmwareOid(String oid) {
    // Matches one OID from the category2600 group and one from the category1620 group.
    return oid != null && ( oid.equals("1.3.6.1.4.1.4369.3.2.3.4")|| oid.equals("1.3.6.1.4.1.4369.3.2.1.5"));
  }
  //----------------------------------------------------------------------------------------------------------
  // Determine if the OID lies below the 1.3.6.1.4.1.4369.3.2 switch subtree.
  public static boolean isFcSwitchOid(String oid) {
    // This is a plain prefix test. Any OID whose text starts with this string matches, including
    // ones outside the listed groups.
    return oid != null && oid.startsWith("1.3.6.1.4.1.4369.3.2");
  }

  //----------------------------------------------------------------------------------------------------------
  // Determine if the OID belongs to the category3000 group.
  public static boolean isSeries3000Oid(String oid) {
    if (oid == null) return false;
    if (!(oid.equals("1.3.6.1.4.1.4369.3.2.1.1") || oid.equals("1.3.6.1.4.1.4369.3.2.1.2")
      || oid.equals("1.3.6.1.4.1.4369.3.2.1.3") )) return false;
    return true;
  }
  //----------------------------------------------------------------------------------------------------------
  // Determine if the OID belongs to the category4000 group.
  public static boolean isSeries4000Oid(String oid) {
    if (oid == null) return false;
    if ( !( oid.equals("1.3.6.1.4.1.4369.3.2.2.1") || oid.equals("1.3.6.1.4.1.4369.3.2.2.2")
        )) return false;
    return true;
  }

  //----------------------------------------------------------------------------------------------------------
  // Determine if the OID belongs to the category2600 group.
  public static boolean isSeries2600Oid(String oid) {
    if (oid == null) return false;
    if (!(oid.equals("1.3.6.1.4.1.4369.3.2.3.1") || oid.equals("1.3.6.1.4.1.4369.3.2.3.2")
      || oid.equals("1.3.6.1.4.1.4369.3.2.3.3") || oid.equals("1.3.6.1.4.1.4369.3.2.3.4") )) return false;
    return true;
  }

  //----------------------------------------------------------------------------------------------------------
  // Determine if the OID belongs to the category1620 group.
  public static boolean isSeries1620Oid(String oid) {
    if (oid == null) return false;
    if (!( oid.equals("1.3.6.1.4.1.4369.3.2.1.4") || oid.equals("1.3.6.1.4.1.4369.3.2.1.5")
        )) return false;
    return true;
  }
  //----------------------------------------------------------------------------------------------------------
  // Determine if the OID is one of a fixed list of known switch OIDs.
  public static boolean isKnownOid(String oid) {
    // This list is shorter than the set handled by categoryOf. Some OIDs that get a category are
    // not known here, so the two checks cannot be swapped.
    if (oid == null) return false;
    if ( !(oid.equals("1.3.6.1.4.1.4369.3.2.1.2") || oid.equals("1.3.6.1.4.1.4369.3.2.1.3")
      || oid.equals("1.3.6.1.4.1.4369.3.2.2.2")
      || oid.equals("1.3.6.1.4.1.4369.3.2.3.2") || oid.equals("1.3.6.1.4.1.4369.3.2.3.3") || oid.equals("1.3.6.1.4.1.4369.3.2.3.4")
      || oid.equals("1.3.6.1.4.1.4369.3.2.1.4") || oid.equals("1.3.6.1.4.1.4369.3.2.1.5")
      )) return false;
    return true;
  }

  //----------------------------------------------------------------------------------------------------------
  // Read a file containing descriptive names and their associated e-port error numbers.
  public static void loadEPortErrors (JFrame parent) {
    // Open file for input.
    try (FileReader  fileReader = new FileReader(ePortErrorsFileName)) {
      BufferedReader bufferedReader = new BufferedReader(fileReader);

      String res;
      // The first line is always dropped as a header, even if it holds data.
      bufferedReader.readLine(); // Skip the header line.

      // Read in each mnemonic, add it to the hash
      while ( (res = bufferedReader.readLine()) != null) {
        // Lines that start with two commas have an empty first column, which would give no usable
        // key, so they are skipped.
        if (res.equals("") || res.startsWith(",,")) continue; // Skip blank lines, etc. 
        // StringTokenizer drops empty fields between commas. For example, "a,,b" becomes
        // ["a","b"], so later columns shift left.
        StringTokenizer st = new StringTokenizer(res, ",");
        String[] row = new String[st.countTokens()];
        // Pull all the tokens from the string
        int i = 0;
        while (st.hasMoreTokens()) {
          row[i] = st.nextToken(",");
          i++;
        }
        // Rows are keyed by their first field. A repeated key replaces the earlier row.
        ePortErrorRows.put(row[0], row);
      }
      
      
      
    }  catch (Exception e) {
      // A read error ends loading. Rows read before it stay in ePortErrorRows.
      e.printStackTrace();
    }
  }
  //----------------------------------------------------------------------------------------------------------
  // Attempt to open and read the file containing oui codes and their associated descriptions.
  // The file is part of the install package.
  public static void loadOuiHash( JFrame parent) {
    // The map is loaded only once. After a failure ouiHash stays null, so the next call tries
    // again and shows the dialog again.
    if ( ouiHash != null ) return; // Already loaded into hash.
    Tools.logDebug ( "loading oui hash ..." );
    ObjectInputStream ois;
    try (FileInputStream fis = new FileInputStream( ouiHashFileName )) {
      ois = new ObjectInputStream(fis) ;
      ouiHash = (HashMap)ois.readObject();
    }
    catch (Exception e) {
      Tools.logDebug ("Error reading " + ouiHashFileName + ": " + e );
      JOptionPane.showMessageDialog(parent, "SANvergence Manager could not locate " + ouiHashFileName + " file shipped\n" +
         "as part of the install image. This file is needed to decode\n" +
         "3rd party FC switches and the attached devices.",

      "Information", JOptionPane.INFORMATION_MESSAGE);
      // mainFrame may not be set yet when this runs, so the status line is updated only if it
      // exists.
      if ( mainFrame != null) mainFrame.showStatus("Oui Hash file not found. ", MessageType.warning);
      
    }
  }
  //----------------------------------------------------------------------------------------------------------
  
  //----------------------------------------------------------------------------------------------------------
} // End of class SnmpQueries
