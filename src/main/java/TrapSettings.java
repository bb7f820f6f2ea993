import com.netaphor.snmp.CommunityTarget;
import com.netaphor.snmp.Integer32;
import com.netaphor.snmp.IpAddress;
import com.netaphor.snmp.OctetString;
import com.netaphor.snmp.Variable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

// Reads and writes the trap destination and trap community string tables
// of the SAN Router via SNMP.

public class TrapSettings {
    // Number of trap destination rows handled here.

    private final int maxDestinations = 8;

    // The arrays here will be sized to maxDestinations.  When the table
    // is loaded, all unused rows will be set so their address == "".

    private String []destAddresses = new String[maxDestinations];    // just an IP addr
    /**
     * Parallel to destAddresses: slot i holds the community for the address in slot i.
     */
    private String []destCommunities = new String[maxDestinations];

    boolean dirty = false;      // set when addTrapDestination changes the table
                                // cleared when the table is loaded

    // Accept flags written for each standard trap community string.

    static final boolean []publicFlags = {true, true, true, true, true, true, true};

    /**
     * Seven flags per community, written in order to the seven accept columns by
     * writeCommunityRow.
     */
    static final boolean []warningFlags = {false, true, false, false, false, true, true};

    static final boolean []criticalFlags = {false, true, false, false, false, false, true};

    /**
     * Index 0 is read as the community name and index 1 as the row status. writeCommunityStrings
     * depends on that order.
     */
    static final String []communityOids = {
        "1.3.6.1.4.1.4369.2.1.4.4.1.2",
        "1.3.6.1.4.1.4369.2.1.4.4.1.10",
    };

    // Throws an exception if the table cannot be read.

    public void loadTrapDestinations(SwitchInfo si) throws Exception {
        CommunityTarget ct = new CommunityTarget();
        SnmpQueries.configureSwitchTarget(ct, si);

        final String fields[] = {
        "1.3.6.1.4.1.4369.2.1.4.5.1.3",   // read community
        "1.3.6.1.4.1.4369.2.1.4.5.1.4",   // address
        "1.3.6.1.4.1.4369.2.1.4.5.1.6",   // status
        };
    
        HashMap hm;
        int code;
        String addr;
        Integer32 i32;
        ArrayList rows = new ArrayList();

        code = SnmpQueries.collectRows(ct, fields, rows, 
            "nishanCommonTrapDestTable", null, null, -1);

        // On a failed read, the arrays and dirty are left as they were.
        if (code != 0)
            throw new Exception(
                "Unable to read trap destinations via SNMP." + " " +
                "The SAN Router may be unreachable.");
        
        int row = 0;
        Iterator it = rows.iterator();

        while (it.hasNext()) {
            hm = (HashMap) it.next();
            i32 = (Integer32) hm.get("1.3.6.1.4.1.4369.2.1.4.5.1.6");

            addr = hm.get("1.3.6.1.4.1.4369.2.1.4.5.1.4").toString();

            // Only rows with status 1 and a valid, non-zero IPv4 address are kept, at most
            // maxDestinations, and any further rows are dropped. Kept rows are packed from slot 0,
            // so device rows 1 and 3 land in slots 0 and 1 and a later save writes them back as
            // rows 1 and 2.
            if (i32.getValue() == 1  &&     // valid
                row < maxDestinations &&    // not overflowing the GUI
                Tools.isValidIpv4(addr) &&
                !addr.equals ("0.0.0.0")) {

                destAddresses[row] = addr;

                destCommunities[row] = hm.get("1.3.6.1.4.1.4369.2.1.4.5.1.3").toString();

                row++;
            }
        }

        // Fill all remaining destinations with blanks, so every one of the
        // maxDestinations rows is set.

        for (int i = row; i < maxDestinations; i++) {
            // After this loop no slot is null, and blanks come only after all addresses.
            destAddresses[i] = "";
            destCommunities[i] = "";
        }

        dirty = false;
    }

    // Adds a row to the arrays of destAddresses and destCommunities, but
    // doesn't write them to the device yet.
    // Throws an exception if the destination table is full.
 
    public void addTrapDestination(String ip, String communityName) throws Exception {

        // loadTrapDestinations must have run first, or the null slots throw here. Because loading
        // puts blanks after every address, a matching address is found before any blank. An
        // identical address and community leave dirty unchanged.
        boolean added = false;
        
        // Do a loop through *all* of the entries in the current array, because
        // some may have addr == "" when table sparse.
        
        for (int i = 0; !added && i < destAddresses.length; i++) {

            // If this addr matches the given addr, update its community
            // if it differs, and stop looping.

            if (destAddresses[i].equals(ip)) {
                added = true;

                if (!destCommunities[i].equals(communityName)) {
                    destCommunities[i] = communityName;
                    dirty = true;
                }
                break;          // out of the for loop
            }

            // Otherwise, if this table row is blank, then set it from the
            // given params and then stop looping.

            else if (destAddresses[i].equals("")) {
                added = true;

                destAddresses[i] = ip;
                destCommunities[i] = communityName;

                dirty = true;
                break;          // out of the loop
            }
        }

        // When the table is full, the arrays are left unchanged.
        if (!added) {
            throw new Exception (
                "The trap destination table in the SAN Router is full." + "\n" +
                "Use Element Manager to remove unnecessary trap destinations.");
        }
    }

    // Whether the table has unsaved changes.

    public boolean isDirty() {
       return dirty;
    }

    /**
     * Saving does not clear dirty. If writing the community strings throws, no destinations are
     * written.
     */
    public void saveTrapConfig(SwitchInfo si) throws Exception {
        CommunityTarget ct = new CommunityTarget();
        SnmpQueries.configureSwitchTarget(ct, si);

        // Write the three standard community strings, then the trap
        // destinations.

        writeCommunityStrings(ct);
        writeTrapDestinations(ct);
    }

    void writeCommunityStrings(CommunityTarget ct) throws Exception {
        ArrayList rows = new ArrayList();

        int rc = SnmpQueries.collectRows(
            ct, communityOids, rows, "nishanCommonTrapCommTable", 
            null, null, -1);

        if (rc != 0) {
            throw new Exception ("Can't read trap community strings from the SAN Router.");
        }

        // Can't assume anything about the ordering of the table, so grab
        // just the two fields that we want (community name and status).

        String communities[] = new String[rows.size()];
        // ensureCommunity addresses device rows as list index + 1, so the collected rows are taken
        // as table rows 1 to n in order.
        boolean active[] = new boolean[rows.size()];

        for (int ix = 0; ix < active.length; ix++) {
            HashMap hm = (HashMap)rows.get(ix);
            communities[ix] = hm.get(communityOids[0]).toString();
            active[ix] = hm.get(communityOids[1]).toString().equals("1");
        }

        // Each call updates communities and active in place, so a blank row claimed by one string
        // is not reused by the next.
        ensureCommunity (ct, communities, active, "public", publicFlags);
        ensureCommunity (ct, communities, active, "trap-warning", warningFlags);
        ensureCommunity (ct, communities, active, "trap-critical", criticalFlags);
    }

    void ensureCommunity(
        CommunityTarget ct, String []communities, boolean []active,
        String ourString, boolean []flags) throws Exception 
    {
        
        // these indices become the row numbers of the table

        int communityIdx = -1;
        // The search stops at the first row holding our string, and blankIdx is the first inactive
        // row seen before that point. A matching but inactive row is only re-enabled, and its
        // flags are not rewritten.
        int blankIdx = -1;
        boolean exists = false;

        // Logic of this 'for' loop sets communityIdx if any row matches our
        // community string, otherwise blankIdx to the first inactive row.

        for (int fx = 0; fx < communities.length && !exists; fx++) {
            if (communities[fx].equals(ourString)) {
                exists = true;
                communityIdx = fx;
            }
            else if (!active[fx] && blankIdx < 0) {
                blankIdx = fx;
            }
        }
                                                                      
        // If we don't have a community string, and there are no blank
        // rows, report that the table is full.
              
        if (!exists) {
            if (blankIdx < 0) {
                String msg =
"Cannot add standard trap community strings to the SAN Router." + "\n" +
"The trap community string table is full." + "\n" +
"Custom trap destinations must have been added with a MIB browser." + "\n" +
"Use the MIB browser to remove some custom community strings from\n" + 
"MIB table nishanCommonTrapCommTable. Do not remove the standard" + "\n" +
"strings 'trap-all', 'trap-warning', and 'trap-critical'.";
                throw new Exception (msg);
            }

            // write string and flags into the blank row, then activate it

            writeCommunityRow (ct, blankIdx + 1, ourString, flags);
            // Values are written before the row is activated. Row numbers are 1-based, so blankIdx
            // 2 writes row 3.
            enableCommunity (ct, blankIdx + 1);

            // Once written, update the local copy of the list of strings
            // and their states, so subsequent processing knows about them.

            communities[blankIdx] = ourString;
            active[blankIdx] = true;
        }
        else if (exists) {
            if (!active[communityIdx]) {
                enableCommunity (ct, communityIdx + 1);
                active[communityIdx] = true;
            }
        }
    }

    // Write one row of nishanCommonTrapCommTable

    void writeCommunityRow(
        CommunityTarget ct, int row, String communityName, boolean []acceptFlags) 
            throws Exception 
    {
        // Column 2 is the name and columns 3 to 9 are the accept flags, so acceptFlags needs at
        // least seven entries.
        final String []oids = {
            "1.3.6.1.4.1.4369.2.1.4.4.1.2." + row,
            "1.3.6.1.4.1.4369.2.1.4.4.1.3." + row,
            "1.3.6.1.4.1.4369.2.1.4.4.1.4." + row,
            "1.3.6.1.4.1.4369.2.1.4.4.1.5." + row,
            "1.3.6.1.4.1.4369.2.1.4.4.1.6." + row,
            "1.3.6.1.4.1.4369.2.1.4.4.1.7." + row,
            "1.3.6.1.4.1.4369.2.1.4.4.1.8." + row,
            "1.3.6.1.4.1.4369.2.1.4.4.1.9." + row,
        };

        Variable [] var = new Variable[oids.length];
        var[0] = new OctetString (communityName);   // community string

        // accept flags: 1 when set, 2 when not

        Integer32 accepted = new Integer32(1);
        Integer32 notAccepted = new Integer32(2);

        // var[1] (column 3) takes acceptFlags[0], and so on up to var[7] (column 9), which takes
        // acceptFlags[6]. The two Integer32 objects are shared among slots.
        for (int vx = 1; vx < var.length; vx++)
            var[vx] = acceptFlags[vx - 1] ? accepted : notAccepted;
        
        int code = SnmpQueries.setVariables(ct, oids, var);
        if (code != 0) {
            throw new Exception("Could not write trap community string to the SAN Router.");
        }
    }
  
    void enableCommunity(CommunityTarget ct, int row) throws Exception {
        final String oid = "1.3.6.1.4.1.4369.2.1.4.4.1.10." + row;

        // set to active
        int code = SnmpQueries.setIntValue(ct, oid, 1);  

        if (code != 0) {
            throw new Exception("Could not enable trap community string on the SAN Router.");
        }
    }

    void writeTrapDestinations(CommunityTarget ct) throws Exception {
        String []oids;

        // Slot 3 is set once before the loop and reused for every row. The other slots are
        // rewritten on each pass.
        Variable [] vbind = new Variable[5];
        String addr;

        // write the subnet mask once

        vbind[3] = new IpAddress("255.255.255.0");

        // go through all the trap destinations and either write them as
        // active or blank them as inactive

        for (int row = 0; row < destAddresses.length; row++) {
            // Slot i goes to table row i+1, and all maxDestinations rows are written on every
            // save.
            String suffix = "." + (row + 1);

            oids = new String[] {
                "1.3.6.1.4.1.4369.2.1.4.5.1.2" + suffix,
                "1.3.6.1.4.1.4369.2.1.4.5.1.3" + suffix,
                "1.3.6.1.4.1.4369.2.1.4.5.1.4" + suffix,
                "1.3.6.1.4.1.4369.2.1.4.5.1.5" + suffix,
                "1.3.6.1.4.1.4369.2.1.4.5.1.6" + suffix,
            };

            addr = destAddresses[row].trim();
            if (addr.length() > 0) {
                vbind[0] = new OctetString(addr);
                vbind[1] = new OctetString(destCommunities[row]);
                vbind[2] = new IpAddress(addr);             // same as destAddresses[row]
                vbind[4] = new Integer32(1);                // active
            }
            else {
                vbind[0] = new OctetString(" ");            // blank string
                vbind[1] = new OctetString(" ");            // ditto
                vbind[2] = new IpAddress("0.0.0.0");
                vbind[4] = new Integer32(2);                // inactive
            }

            // A failed row throws and stops the loop, and the rows written before it stay written.
            int code = SnmpQueries.setVariables(ct, oids, vbind);

            if (code != 0)
                throw new Exception(
                    "SNMP error occurred while writing trap destinations to the SAN Router.");
        }
    }
}
