import com.netaphor.snmp.CommunityTarget;
import com.netaphor.snmp.Integer32;
import com.netaphor.snmp.OctetString;
import com.netaphor.snmp.VariableBinding;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.SwingUtilities;

/** The DomainTreeRunnable class is a runnable that loads the discovery domain 
 * tree for a given SNMP server.
 *
 */

public class DomainTreeRunnable
implements Runnable
{
	/** The callback is notified when loading has finished. */
	private DomainTreeCallback callback;
	/** The domainIds contains the IDs of the discovery domains. */
	private long domainIds[];
	/** The domainManager manages the discovery domains for the SNMP servers. */
	private DomainTree domainManager;
	/** The addNodes flag passed by the caller.*/
	private boolean addNodes;
	/** The target contains the SNMP target. */
	private CommunityTarget target;
	/** The server whose discovery domains are loaded.*/
	private SanRouter server;
	/** The pendingDomains contains the discovery domains that are being loaded.*/
	private SortedSet pendingDomains;



	/** Constructs DomainTreeRunnable with the specified server, 
	 * callback, and addnodes.
	 * @param server The server for the domain tree.
	 * @param callback Notified when loading has finished; may be null.
	 * @param addNodes Indicates whether to add nodes to the discovery domain. */
	public DomainTreeRunnable(SanRouter server, DomainTreeCallback callback, boolean addNodes)
	{
		target = new CommunityTarget();
		// Filled on the worker thread in loadDomains and read on the event dispatch thread in
		// addDiscoveredDomains. A TreeSet with no comparator requires DomainNode to be Comparable;
		// otherwise add throws ClassCastException.
		pendingDomains = Collections.synchronizedSortedSet(new TreeSet());
		this.server = server;
		this.domainManager = server.getController().getDomainTree();
		this.addNodes = addNodes;
		this.callback = callback;
		SnmpQueries.configureSwitchTarget(target, server.getPrimaryServer());
	}

	/** This method reads the discovery domain table from the SNMP server 
	 * and collects a domain node for each named discovery domain. */
	private void loadDomains()
	{
		// The expected binding count is columns times rows. For example, 2 columns and 5 domains
		// give 10 bindings.
		int length = (int)SnmpQueries.getUnsignedValue(target, SnmpOids.ddCountOid);
		int ret = SnmpQueries.walkTable(target, SnmpOids.DD_TABLE_OIDS, domainManager.domainTable,
				"iSNS DD Table", SnmpOids.DD_TABLE_OIDS.length * length, server.getController());
		// A failed walk is only logged. Decoding still runs over whatever domainTable holds.
		if(ret != 0)
		{
			/** The status of getting the data. */
			String err = "Error while retrieving Discovery Domain List from " + server.getAddress();
			Tools.logDebug("DomainTreeRunnable::getDDTableHash():Error getting DD data");
			server.getController().logMessage(err, MessageType.ERROR);
		}
		else
		{
			Tools.logDebug("DomainTreeRunnable::getDDTableHash(): Got DD data successfully");
			/** The success of getting domain data successfully. */
			String message = "Retrieved Discovery Domain List from " + server.getAddress();
			server.getController().logMessage(message, MessageType.INFO);
		}
		// Each row holds one binding per column, so 10 bindings over 2 columns give 5 rows.
		// Integer division drops a partial row.
		int domainhashsize = domainManager.domainTable.size()/SnmpOids.DD_TABLE_OIDS.length;
		// With no rows, domainIds is left as it was and the loop below does not run.
		if(domainhashsize > 0 )
		{
			domainIds = new long[domainhashsize];
		}
		Tools.logDebug("DomainTreeRunnable::getDDTableHash():Decoding Domain hash");
		for(int i=0; i<domainhashsize; i++)
		{
			// Keys are "row:column" with 0-based rows. Column 0 holds the name and column 1 the
			// features.
			String key = String.valueOf(i) + ":" + String.valueOf(0);
			/** The nameStr has the name of the discovery domain.*/
			String nameStr = Tools.stripNonPrintable(Tools.octetStringToString(((OctetString)((VariableBinding)domainManager.domainTable.get(key)).
					getVariable())));
			Tools.logDebug("DD name = "+nameStr.trim());
			key = String.valueOf(i) + ":" + String.valueOf(1);
			/** The featuresStr has the features of the discovery domain as a hex string.*/
			String featuresStr = Tools.charsToHex(Tools.octetStringToString(((OctetString)((VariableBinding)domainManager.domainTable.get(key)).
					getVariable())));
			Tools.logDebug("DD Features string = "+featuresStr);
			boolean enabled = isFeatureEnabled(featuresStr);
			Tools.logDebug("DD Features value = "+enabled);
			// Domains with an empty name are skipped, and their slot in domainIds stays 0.
			if(nameStr.length() != 0)
			{
				/** The id is the ID of the discovery domain. */
				long id = ((Integer32 )SnmpOids.decodeIndexes(((VariableBinding) domainManager.domainTable.get(key)).
						getOid(), new int[] {
							1
				}).get("index1")).getValue();
				Tools.logDebug("DD ID = " + id);
				domainIds[i] = id;
				/** The domainNode represents 
				 * the discovery domain node that contains the discovery domain information. */
				DomainNode domainNode = new DomainNode(server, nameStr, id, enabled);
				pendingDomains.add(domainNode);
			}
		}

	}

	/** This method reads the iSCSI node to discovery domain mapping 
	 * and adds each iSCSI node to its discovery domain on the event dispatch thread. */
	public void loadDomainNodes() throws Exception
	{
		// Final so the event-thread runnable below can read it.
		final HashMap hash = new HashMap();
		int ret = SnmpQueries.walkTable(target, SnmpOids.DD_NODE_TABLE_OIDS, hash, "iSNS DD Node Table", -1, null);
		if(ret != 0)
		{
			Tools.logDebug("Error getting data");
			/** The status for getting the data. */
			String err = "Error while retrieving iSCSI Node to Discovery Domain mapping from " + server.getAddress();
			server.getController().logMessage(err, MessageType.ERROR);
			return;
		}
		else
		{
			Tools.logDebug("got domain node data successfully");
			/** The success for getting the domain nodes. */
			String message = "Retrieved iSCSI Node to Discovery Domain mapping from " + server.getAddress();
			server.getController().logMessage(message, MessageType.INFO);
		}
		/** Adds the iSCSI nodes to their discovery domains on the event dispatch thread.*/
		SwingUtilities.invokeAndWait(new Runnable(){

			public void run()
			{
				Tools.logDebug("Decoding Domain Nodes hash");
				HashMap indexes;
				// Column 0 holds the row status. The OID carries two indexes, the domain id first
				// and then the node id.
				for(int i=0; i<hash.size()/SnmpOids.DD_NODE_TABLE_OIDS.length; i++)
				{
					String key = String.valueOf(i) + ":" + String.valueOf(0);
					/** The rowStatus is the row status.*/
					int rowStatus = ((Integer32)((VariableBinding) hash.get(key)).getVariable()).getValue();
					Tools.logDebug("Row status = "+rowStatus);
					indexes = SnmpOids.decodeIndexes(((VariableBinding) hash.get(key)).getOid(), 
							new int[] {1,1});
					/** The domainId has the domain id.*/
					long domainId =((Integer32) indexes.get("index1")).getValue();
					Tools.logDebug("DD id = "+domainId);
					/** The nodeId has the id of the iSCSI node.*/
					long nodeId = ((Integer32) indexes.get("index2")).getValue();
					Tools.logDebug("Node id = "+nodeId);
					/** The domainNode is the node for the discovery domain.*/
					DomainNode domainNode = domainManager.getDomain(domainId);
					/** The iscsiNode is the iSCSI node that belongs to the discovery domain.*/
					IscsiNode iscsiNode = server.getController().deviceTree.getNode(nodeId);
					domainManager.addNode(iscsiNode, domainNode, false);
					iscsiNode.setState(1);
				}
			}
		});
	}

	/** This method loads the domain tree. */
	public void run()
	{
		try
		{
			// Runs outside the inner try, so a failure here skips adding domains and reaches the
			// outer catch.
			loadDomains();
			/** Adds the discovered domains on the event dispatch thread.*/
			Runnable add = new Runnable(){

				public void run()
				{
					addDiscoveredDomains();
				}
			};
			try
			{
				// Domains must be in the domain manager before the mapping is read, because
				// loadDomainNodes looks them up with getDomain.
				SwingUtilities.invokeAndWait(add);
				/** The size of the node table.*/
				int size = server.getController().deviceTree.nodes.size();
				Tools.logDebug("Node table hash size = "+size);
				// The node mapping is read only when the device tree already has iSCSI nodes.
				if(size>0)
					loadDomainNodes();
			}
			catch(Exception e)
			{
				Tools.logDebug("Exception thrown in invokeAndWait "+e);
				server.getController().logMessage("Exception encountered while adding Discovery Domains and their iSCSI nodes from " + server.getAddress(), MessageType.ERROR);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			/** The status for getting the discovery domain information.*/
			String err = "Exception encountered while Discovery Domain information";
			server.getController().logMessage(err, MessageType.ERROR);
		}
		// Reached after errors as well, and runs on the thread that ran this runnable.
		if(callback != null)
			callback.domainTreeLoaded();
	}

	/** This method adds the loaded discovery domains to the domain manager. */
	void addDiscoveredDomains()
	{
		/** The status message for adding the discovered nodes.*/
		String message = "Adding discovered iSCSI nodes to Discovery Domains ";
		server.getController().logMessage(message, MessageType.INFO);
		for(Iterator iterator = pendingDomains.iterator(); iterator.hasNext(); )
		{
			Object domain = iterator.next();
			if(domain instanceof DomainNode)
				domainManager.addDomain((DomainNode)domain);
		}
	}
	/** This method returns whether the lowest bit of the hex features string is set; 
	 * an empty or unparsable string counts as enabled. */
	public boolean isFeatureEnabled(String features)
	{
		// Stays true for an empty string and for any parse failure. A null string throws inside
		// the try and also counts as enabled. "ff" (255) is enabled and "10" (16) is disabled.
		// Sixteen hex digits with the top bit set overflow parseLong and count as enabled.
		boolean enabled= true;
		try
		{
			if(features.length()> 0)
			{
				long val = Long.parseLong(features, 16);
				if((val & 0x1) == 0) 
				{
					enabled= false;
				}
			}
		}
		catch(Exception e){Tools.logDebug(e);}
		return enabled;
	}

}
