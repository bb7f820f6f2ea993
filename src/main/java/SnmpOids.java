/*
 * Defines SNMP object identifiers as dotted strings: the standard MIB-2 system scalars, objects
 * under the experimental arc 1.3.6.1.3 and objects under the enterprises arc 1.3.6.1.4.1.
 * Constants ending in .0 name scalar instances. Column constants end at the column number and need
 * a row index appended to name an instance. The arrays group chosen columns of one table in a
 * fixed order. decodeIndexes works the other way: it takes a full instance OID and the number of
 * sub-identifiers in each index part, and splits the index off the end into a map.
 */
import com.netaphor.snmp.Integer32;
import com.netaphor.snmp.OID;
import com.netaphor.snmp.OctetString;

import java.util.HashMap;

/**
 * Holds no instance state; every member is static and package-private, so only classes in the same
 * package can reach them.
 */
class SnmpOids {
	/**
	 * Five scalar instances from the experimental 4370.1.4 arc: four at 1.4.1.N and one at
	 * 1.4.2.6. The final .0 is the scalar instance suffix, so these strings name a readable object
	 * as they stand.
	 */
	static final String prodGroup4370Item4Arc2Oid = "1.3.6.1.3.4370.1.4.1.2.0";
	static final String prodGroup4370Item4Arc3Oid = "1.3.6.1.3.4370.1.4.1.3.0";
	static final String prodGroup4370Item4Arc6Oid = "1.3.6.1.3.4370.1.4.1.6.0";
	static final String prodGroup4370Item4Arc7Oid = "1.3.6.1.3.4370.1.4.1.7.0";
	static final String prodGroup4370Item4Arc2Sub6Oid = "1.3.6.1.3.4370.1.4.2.6.0";
	
	/**
	 * Scalar instance under 1.1.1, beside the 1.1.2 group that holds ddsCountOid and the table
	 * that starts at prodGroup4370Item2Table2Col1Oid.
	 */
	static final String prodGroup4370Item1Arc1Oid = "1.3.6.1.3.4370.1.1.1.1.0";
	static final String ddsCountOid = "1.3.6.1.3.4370.1.1.2.1.0";
	/**
	 * Columns 1 to 4 of the entry 4370.1.1.2.2.1. Unlike the scalars they carry no .0, so a row is
	 * named by appending its index sub-identifiers, e.g. ddNameOid plus .7 for index 7.
	 */
	static final String prodGroup4370Item2Table2Col1Oid = "1.3.6.1.3.4370.1.1.2.2.1.1";
	static final String ddsNameOid = "1.3.6.1.3.4370.1.1.2.2.1.2";
	static final String ddsStatusOid = "1.3.6.1.3.4370.1.1.2.2.1.3";
	static final String ddsRowStatusOid = "1.3.6.1.3.4370.1.1.2.2.1.4";
	/**
	 * Holds the name and status columns only, in that order; column 1 and the row-status column
	 * ddsRowStatusOid are left out.
	 */
	static final String[] DDS_TABLE_OIDS = {
		ddsNameOid, ddsStatusOid
	};
	/**
	 * Column 1 of the entry at 4370.1.1.3.1.1, whose column 2 is ddsMemberRowStatusOid; it is a
	 * column prefix, not a scalar instance.
	 */
	static final String prodGroup4370Item3Arc1Oid = "1.3.6.1.3.4370.1.1.3.1.1.1";
	static final String ddsMemberRowStatusOid = "1.3.6.1.3.4370.1.1.3.1.1.2";
	/**
	 * Only the row-status column; column 1 of the same entry is not included.
	 */
	static final String[] DDS_MEMBER_TABLE_OIDS = {
		ddsMemberRowStatusOid
	};
	
	static final String ddCountOid = "1.3.6.1.3.4370.1.2.1.1.0";
	static final String prodGroup4370Item2Arc2Oid = "1.3.6.1.3.4370.1.2.2.1.0";
	/**
	 * Same column layout as prodGroup4370Item2Table2Col1Oid but in the 1.2 subtree rather than
	 * 1.1; the two strings differ in one arc, so mixing them up addresses a different table.
	 */
	static final String prodGroup4370Item2Table2Col1AltOid = "1.3.6.1.3.4370.1.2.2.2.1.1";
	static final String ddNameOid = "1.3.6.1.3.4370.1.2.2.2.1.2";
	static final String ddFeaturesOid = "1.3.6.1.3.4370.1.2.2.2.1.3";
	static final String ddRowStatusOid = "1.3.6.1.3.4370.1.2.2.2.1.4";
	/**
	 * The row-status column ddRowStatusOid and column 1 stay out of this array.
	 */
	static final String[] DD_TABLE_OIDS = { // DD name, features; index DD id
		ddNameOid, ddFeaturesOid
	};
	
	/**
	 * Three scalar instances sit side by side under 4370.1.3.1: this one,
	 * prodGroup4370Item3Arc2Scalar0Oid and iscsiNodeCountOid. The three tables that follow sit at
	 * 1.3.2, 1.3.3 and 1.3.4.
	 */
	static final String prodGroup4370Item3Arc1Scalar0Oid = "1.3.6.1.3.4370.1.3.1.1.0";
	static final String prodGroup4370Item3Table2Col1Oid = "1.3.6.1.3.4370.1.3.2.1.1.1";
	static final String prodGroup4370Item3Table2Col2Oid = "1.3.6.1.3.4370.1.3.2.1.1.2";
	static final String prodGroup4370Item3Table2Col3Oid = "1.3.6.1.3.4370.1.3.2.1.1.3";
	static final String prodGroup4370Item3Table2Col4Oid = "1.3.6.1.3.4370.1.3.2.1.1.4";
	static final String prodGroup4370Item3Table2Col5Oid = "1.3.6.1.3.4370.1.3.2.1.1.5";
	static final String prodGroup4370Item3Table2Col6Oid = "1.3.6.1.3.4370.1.3.2.1.1.6";
	static final String prodGroup4370Item3Table2Col7Oid = "1.3.6.1.3.4370.1.3.2.1.1.7";
	static final String prodGroup4370Item3Table2Col8Oid = "1.3.6.1.3.4370.1.3.2.1.1.8";
	static final String prodGroup4370Item3Table2Col9Oid = "1.3.6.1.3.4370.1.3.2.1.1.9";
	static final String prodGroup4370Item3Table2Row1Oid = "1.3.6.1.3.4370.1.3.2.2.1.1";
	static final String prodGroup4370Item3Table2Row2Oid = "1.3.6.1.3.4370.1.3.2.2.1.2";
	static final String[] prodGroup4370Item3Table2ColumnsOids = {
		prodGroup4370Item3Table2Col2Oid, prodGroup4370Item3Table2Col3Oid, prodGroup4370Item3Table2Col7Oid,
		prodGroup4370Item3Table2Col8Oid, prodGroup4370Item3Table2Col9Oid
	};
	static final String prodGroup4370Item3Arc2Scalar0Oid = "1.3.6.1.3.4370.1.3.1.2.0";
	static final String prodGroup4370Item3Table3Col1Oid = "1.3.6.1.3.4370.1.3.3.1.1.1";
	static final String prodGroup4370Item3Table3Col2Oid = "1.3.6.1.3.4370.1.3.3.1.1.2";
	static final String prodGroup4370Item3Table3Col3Oid = "1.3.6.1.3.4370.1.3.3.1.1.3";
	static final String prodGroup4370Item3Table3Col4Oid = "1.3.6.1.3.4370.1.3.3.1.1.4";
	static final String prodGroup4370Item3Table3Col5Oid = "1.3.6.1.3.4370.1.3.3.1.1.5";
	static final String prodGroup4370Item3Table3Col6Oid = "1.3.6.1.3.4370.1.3.3.1.1.6";
	static final String prodGroup4370Item3Table3Col10Oid = "1.3.6.1.3.4370.1.3.3.1.1.10";
	/**
	 * Picks columns 2, 3, 4, 6 and 10 of entry 1.3.3.1. Columns 1 and 5 are left out, and columns
	 * 7 to 9 have no constants at all.
	 */
	static final String[] prodGroup4370Item3Table3ColumnsOids = {
		prodGroup4370Item3Table3Col2Oid, prodGroup4370Item3Table3Col3Oid, prodGroup4370Item3Table3Col4Oid,
		prodGroup4370Item3Table3Col6Oid, prodGroup4370Item3Table3Col10Oid
	};
	static final String iscsiNodeCountOid = "1.3.6.1.3.4370.1.3.1.3.0";
	static final String prodGroup4370Item3Table4Col1Oid = "1.3.6.1.3.4370.1.3.4.1.1.1";
	static final String prodGroup4370Item3Table4Col2Oid = "1.3.6.1.3.4370.1.3.4.1.1.2";
	static final String prodGroup4370Item3Table4Col3Oid = "1.3.6.1.3.4370.1.3.4.1.1.3";
	static final String prodGroup4370Item3Table4Col4Oid = "1.3.6.1.3.4370.1.3.4.1.1.4";
	static final String prodGroup4370Item3Table4Col8Oid = "1.3.6.1.3.4370.1.3.4.1.1.8";
	static final String[] ISCSI_NODE_TABLE_OIDS = {
		prodGroup4370Item3Table4Col2Oid, prodGroup4370Item3Table4Col3Oid, prodGroup4370Item3Table4Col4Oid,
		prodGroup4370Item3Table4Col8Oid
	};
	/**
	 * Entry 4370.1.2.3.4.1. The Table2 constants further down sit at 1.2.3.1.1, a lower arc than
	 * this Table1, so the numbers in these names do not follow the OID.
	 */
	static final String prodGroup4370Item2Arc3Table1Col1Oid = "1.3.6.1.3.4370.1.2.3.4.1.1";
	static final String prodGroup4370Item2Arc3Table1Col2Oid = "1.3.6.1.3.4370.1.2.3.4.1.2";
	static final String prodGroup4370Item2Arc3Table1Col3Oid = "1.3.6.1.3.4370.1.2.3.4.1.3";
	static final String prodGroup4370Item2Arc3Table1Col4Oid = "1.3.6.1.3.4370.1.2.3.4.1.4";
	static final String prodGroup4370Item2Arc3Table1Col5Oid = "1.3.6.1.3.4370.1.2.3.4.1.5";
	/**
	 * All defined columns of that entry except column 1, in column order.
	 */
	static final String[] prodGroup4370Item2Arc3Table1ColumnsOids = {
		prodGroup4370Item2Arc3Table1Col2Oid, prodGroup4370Item2Arc3Table1Col3Oid, prodGroup4370Item2Arc3Table1Col4Oid,
		prodGroup4370Item2Arc3Table1Col5Oid
	};
	
	/**
	 * Entry 4370.1.2.3.1.1, whose column 3 is the row status listed in DD_NODE_TABLE_OIDS.
	 */
	static final String prodGroup4370Item2Arc3Table2Col1Oid = "1.3.6.1.3.4370.1.2.3.1.1.1";
	static final String prodGroup4370Item2Arc3Table2Col2Oid = "1.3.6.1.3.4370.1.2.3.1.1.2";
	static final String ddNodeRowStatusOid = "1.3.6.1.3.4370.1.2.3.1.1.3";
	/**
	 * Holds a single element; Java allows the trailing comma after it, and it adds no element.
	 */
	static final String[] DD_NODE_TABLE_OIDS = { // row status; index DD id, node id
			ddNodeRowStatusOid,
	};
	
	/**
	 * Instances of the standard MIB-2 system group under 1.3.6.1.2.1.1, each a scalar ending in
	 * .0.
	 */
	static final String sysDescr = "1.3.6.1.2.1.1.1.0";
	static final String sysObjectID = "1.3.6.1.2.1.1.2.0";
	static final String sysUpTime = "1.3.6.1.2.1.1.3.0";
	static final String sysContact = "1.3.6.1.2.1.1.4.0";
	static final String sysName = "1.3.6.1.2.1.1.5.0";
	static final String sysLocation = "1.3.6.1.2.1.1.6.0";
	
	/**
	 * Five of the six system scalars, in the order descr, objectID, contact, name, location;
	 * sysUpTime is defined above but is not part of this array.
	 */
	static final String[] systemInfoOids = {
		sysDescr, sysObjectID, sysContact, sysName, sysLocation
	};

	static final String enterpriseScalarA = "1.3.6.1.4.1.4369.1.2.1.1.4.0";
	static final String enterpriseScalarB = "1.3.6.1.4.1.4369.1.2.1.1.15.0";
	static final String enterpriseScalarC = "1.3.6.1.4.1.4369.1.2.1.1.17.0";
	static final String enterpriseScalarD = "1.3.6.1.4.1.4369.1.2.1.1.12.0";
	static final String enterpriseScalarE = "1.3.6.1.4.1.4369.1.3.4.0";
	static final String enterpriseScalarF = "1.3.6.1.4.1.4369.1.3.5.0";
	static final String enterpriseScalarG = "1.3.6.1.4.1.4369.1.3.6.0";
	static final String enterpriseScalarH = "1.3.6.1.4.1.4369.1.3.12.0";
	static final String enterpriseScalarI = "1.3.6.1.4.1.4369.1.3.17.0";
	static final String enterpriseScalarJ = "1.3.6.1.4.1.4369.1.3.19.0";
	/**
	 * Though named as columns, these four end in .0 and are scalar instances under 4369.1.4.1.
	 */
	static final String enterpriseArc4Item1Col2Oid = "1.3.6.1.4.1.4369.1.4.1.2.0";
	static final String enterpriseArc4Item1Col4Oid = "1.3.6.1.4.1.4369.1.4.1.4.0";
	static final String enterpriseArc4Item1Col10Oid = "1.3.6.1.4.1.4369.1.4.1.10.0";
	static final String enterpriseArc4Item1Col11Oid = "1.3.6.1.4.1.4369.1.4.1.11.0";
	static final String enterpriseArc8Scalar3Oid = "1.3.6.1.4.1.4369.1.8.3.0";
	static final String enterpriseArc8Scalar26Oid = "1.3.6.1.4.1.4369.1.8.26.0";
	static final String enterpriseArc8Scalar32Oid = "1.3.6.1.4.1.4369.1.8.32.0";
	static final String enterpriseArc8Scalar24Oid = "1.3.6.1.4.1.4369.1.8.24.0";
	/**
	 * Columns of entry 4369.1.8.16.1, numbered 1 to 19 with no constant for column 12.
	 */
	static final String entryColumn1Oid = "1.3.6.1.4.1.4369.1.8.16.1.1";
	static final String entryColumn2Oid = "1.3.6.1.4.1.4369.1.8.16.1.2";
	static final String entryColumn3Oid = "1.3.6.1.4.1.4369.1.8.16.1.3";
	static final String entryColumn4Oid = "1.3.6.1.4.1.4369.1.8.16.1.4";
	static final String entryColumn5Oid = "1.3.6.1.4.1.4369.1.8.16.1.5";
	static final String entryColumn6Oid = "1.3.6.1.4.1.4369.1.8.16.1.6";
	static final String entryColumn7Oid = "1.3.6.1.4.1.4369.1.8.16.1.7";
	static final String entryColumn8Oid = "1.3.6.1.4.1.4369.1.8.16.1.8";
	static final String entryColumn9Oid = "1.3.6.1.4.1.4369.1.8.16.1.9";
	static final String entryColumn10Oid = "1.3.6.1.4.1.4369.1.8.16.1.10";
	static final String entryColumn11Oid = "1.3.6.1.4.1.4369.1.8.16.1.11";
	static final String entryColumn13Oid = "1.3.6.1.4.1.4369.1.8.16.1.13";
	static final String entryColumn14Oid = "1.3.6.1.4.1.4369.1.8.16.1.14";
	static final String entryColumn15Oid = "1.3.6.1.4.1.4369.1.8.16.1.15";
	static final String entryColumn16Oid = "1.3.6.1.4.1.4369.1.8.16.1.16";
	static final String entryColumn17Oid = "1.3.6.1.4.1.4369.1.8.16.1.17";
	static final String entryColumn18Oid = "1.3.6.1.4.1.4369.1.8.16.1.18";
	static final String entryColumn19Oid = "1.3.6.1.4.1.4369.1.8.16.1.19";
	/**
	 * All eighteen defined columns of that entry, in ascending column order. Because column 12 is
	 * skipped, position i holds column i+1 for positions 0 to 10 and column i+2 from position 11
	 * on.
	 */
	static final String[] SNS_TABLE_OIDS = {
		entryColumn1Oid, entryColumn2Oid, entryColumn3Oid, entryColumn4Oid,
		entryColumn5Oid, entryColumn6Oid, entryColumn7Oid, entryColumn8Oid,
		entryColumn9Oid, entryColumn10Oid, entryColumn11Oid, entryColumn13Oid,
		entryColumn14Oid, entryColumn15Oid, entryColumn16Oid, entryColumn17Oid,
		entryColumn18Oid, entryColumn19Oid
	};
	/**
	 * Matches SNS_TABLE_OIDS in its first seventeen slots. The eighteenth slot repeats
	 * entryColumn17Oid where SNS_TABLE_OIDS has entryColumn19Oid, so column 17 appears twice and
	 * column 19 not at all.
	 */
	static final String[] entryColumnsWithDupOids = {
		entryColumn1Oid, entryColumn2Oid, entryColumn3Oid, entryColumn4Oid,
		entryColumn5Oid, entryColumn6Oid, entryColumn7Oid, entryColumn8Oid,
		entryColumn9Oid, entryColumn10Oid, entryColumn11Oid, entryColumn13Oid,
		entryColumn14Oid, entryColumn15Oid, entryColumn16Oid, entryColumn17Oid,
		entryColumn18Oid, entryColumn17Oid
	};
	/**
	 * Tables under 4369.1.9.13: entry 1.1 (column 4 here, columns 1 and 2 in
	 * enterpriseArc9Sub13Col1Oid and Col2Oid further down), then entries 2.1, 3.1 and 4.1.
	 */
	static final String enterpriseTableA1Col4Oid = "1.3.6.1.4.1.4369.1.9.13.1.1.4";
	static final String enterpriseTableA2Col1Oid = "1.3.6.1.4.1.4369.1.9.13.2.1.1";
	static final String enterpriseTableA2Col3Oid = "1.3.6.1.4.1.4369.1.9.13.2.1.3";
	static final String enterpriseTableA2Col4Oid = "1.3.6.1.4.1.4369.1.9.13.2.1.4";
	static final String enterpriseTableA2Col5Oid = "1.3.6.1.4.1.4369.1.9.13.2.1.5";
	static final String enterpriseTableA2Col6Oid = "1.3.6.1.4.1.4369.1.9.13.2.1.6";
	static final String enterpriseTableA2Col9Oid = "1.3.6.1.4.1.4369.1.9.13.2.1.9";
	static final String enterpriseTableA2Col10Oid = "1.3.6.1.4.1.4369.1.9.13.2.1.10";
	static final String enterpriseTableA2Col11Oid = "1.3.6.1.4.1.4369.1.9.13.2.1.11";
	static final String enterpriseTableA2Col12Oid = "1.3.6.1.4.1.4369.1.9.13.2.1.12";
	/**
	 * rPortNumberOid and rPortWwnOid are columns 1 and 6 of entry 1.9.13.3.1; the other constants
	 * of that entry cover columns 2 to 5, 7 to 15 and 18 to 20.
	 */
	static final String rPortNumberOid = "1.3.6.1.4.1.4369.1.9.13.3.1.1";
	static final String enterpriseTableA3Col2Oid = "1.3.6.1.4.1.4369.1.9.13.3.1.2";
	static final String enterpriseTableA3Col3Oid = "1.3.6.1.4.1.4369.1.9.13.3.1.3";
	static final String enterpriseTableA3Col4Oid = "1.3.6.1.4.1.4369.1.9.13.3.1.4";
	static final String enterpriseTableA3Col5Oid = "1.3.6.1.4.1.4369.1.9.13.3.1.5";
	static final String rPortWwnOid = "1.3.6.1.4.1.4369.1.9.13.3.1.6";
	static final String enterpriseTableA3Col7Oid = "1.3.6.1.4.1.4369.1.9.13.3.1.7";
	static final String enterpriseTableA3Col8Oid = "1.3.6.1.4.1.4369.1.9.13.3.1.8";
	static final String enterpriseTableA3Col9Oid = "1.3.6.1.4.1.4369.1.9.13.3.1.9";
	static final String enterpriseTableA3Col10Oid = "1.3.6.1.4.1.4369.1.9.13.3.1.10";
	static final String enterpriseTableA3Col11Oid = "1.3.6.1.4.1.4369.1.9.13.3.1.11";
	static final String enterpriseTableA3Col12Oid = "1.3.6.1.4.1.4369.1.9.13.3.1.12";
	static final String enterpriseTableA3Col13Oid = "1.3.6.1.4.1.4369.1.9.13.3.1.13";
	static final String enterpriseTableA3Col14Oid = "1.3.6.1.4.1.4369.1.9.13.3.1.14";
	static final String enterpriseTableA3Col15Oid = "1.3.6.1.4.1.4369.1.9.13.3.1.15";
	static final String enterpriseTableA3Col18Oid = "1.3.6.1.4.1.4369.1.9.13.3.1.18";
	static final String enterpriseTableA3Col19Oid = "1.3.6.1.4.1.4369.1.9.13.3.1.19";
	static final String enterpriseTableA3Col20Oid = "1.3.6.1.4.1.4369.1.9.13.3.1.20";
	static final String enterpriseTableA4Col1Oid = "1.3.6.1.4.1.4369.1.9.13.4.1.1";
	static final String enterpriseTableA4Col2Oid = "1.3.6.1.4.1.4369.1.9.13.4.1.2";
	/**
	 * Three scalar instances under 4369.1.11.1, next to the 1.11.2 arc that holds the connection
	 * tables and ifcpConnectionCountOid.
	 */
	static final String enterpriseArc11Scalar1Oid = "1.3.6.1.4.1.4369.1.11.1.1.0";
	static final String enterpriseArc11Scalar2Oid = "1.3.6.1.4.1.4369.1.11.1.2.0";
	static final String enterpriseArc11Scalar3Oid = "1.3.6.1.4.1.4369.1.11.1.3.0";
	/**
	 * The old and current connection tables (entries 1.11.2.1.1 and 1.11.2.3.1) place fields in
	 * different columns. Remote address is column 1 in the old table and column 2 in the current
	 * one, and local port is column 3 against column 1. Status is column 7 in both.
	 */
	static final String oldIfcpConnRemoteAddressOid = "1.3.6.1.4.1.4369.1.11.2.1.1.1";
	static final String enterpriseArc11Table2Col2Oid = "1.3.6.1.4.1.4369.1.11.2.1.1.2";
	static final String oldIfcpConnLocalPortOid = "1.3.6.1.4.1.4369.1.11.2.1.1.3";
	static final String enterpriseArc11Table2Col4Oid = "1.3.6.1.4.1.4369.1.11.2.1.1.4";
	static final String enterpriseArc11Table2Col5Oid = "1.3.6.1.4.1.4369.1.11.2.1.1.5";
	static final String enterpriseArc11Table2Col6Oid = "1.3.6.1.4.1.4369.1.11.2.1.1.6";
	static final String oldIfcpConnStatusOid = "1.3.6.1.4.1.4369.1.11.2.1.1.7";
	static final String enterpriseArc11Table2Col8Oid = "1.3.6.1.4.1.4369.1.11.2.1.1.8";
	static final String enterpriseArc11Table2Col9Oid = "1.3.6.1.4.1.4369.1.11.2.1.1.9";
	static final String enterpriseArc11Table2Col18Oid = "1.3.6.1.4.1.4369.1.11.2.1.1.18";
	static final String ifcpConnectionCountOid = "1.3.6.1.4.1.4369.1.11.2.2.0";
	static final String ifcpConnLocalPortOid = "1.3.6.1.4.1.4369.1.11.2.3.1.1";
	static final String ifcpConnRemoteAddressOid = "1.3.6.1.4.1.4369.1.11.2.3.1.2";
	static final String enterpriseArc11Table3Col3Oid = "1.3.6.1.4.1.4369.1.11.2.3.1.3";
	static final String enterpriseArc11Table3Col4Oid = "1.3.6.1.4.1.4369.1.11.2.3.1.4";
	static final String enterpriseArc11Table3Col5Oid = "1.3.6.1.4.1.4369.1.11.2.3.1.5";
	static final String enterpriseArc11Table3Col6Oid = "1.3.6.1.4.1.4369.1.11.2.3.1.6";
	static final String ifcpConnStatusOid = "1.3.6.1.4.1.4369.1.11.2.3.1.7";
	static final String enterpriseArc11Table3Col8Oid = "1.3.6.1.4.1.4369.1.11.2.3.1.8";
	static final String enterpriseArc11Table3Col9Oid = "1.3.6.1.4.1.4369.1.11.2.3.1.9";
	static final String enterpriseArc11Table3Col18Oid = "1.3.6.1.4.1.4369.1.11.2.3.1.18";
	static final String enterpriseArc11Table3Col20Oid = "1.3.6.1.4.1.4369.1.11.2.3.1.20";
	static final String enterpriseArc2Scalar3Oid = "1.3.6.1.4.1.4369.2.1.1.3.0";
	static final String enterpriseArc2Scalar4Oid = "1.3.6.1.4.1.4369.2.1.1.4.0";
	static final String enterpriseArc2Sub2Scalar3Oid = "1.3.6.1.4.1.4369.2.1.2.3.0";
	static final String enterpriseArc2Table3Col2Oid = "1.3.6.1.4.1.4369.2.1.3.3.1.2";
	static final String enterpriseArc2Table3Col3Oid = "1.3.6.1.4.1.4369.2.1.3.3.1.3";
	static final String enterpriseArc2Table3Col4Oid = "1.3.6.1.4.1.4369.2.1.3.3.1.4";
	/**
	 * This entry sits one level deeper than its neighbours, at 2.1.3.6.2.1, and has no constant
	 * for column 6.
	 */
	static final String enterpriseArc2Table6Col1Oid = "1.3.6.1.4.1.4369.2.1.3.6.2.1.1";
	static final String enterpriseArc2Table6Col2Oid = "1.3.6.1.4.1.4369.2.1.3.6.2.1.2";
	static final String enterpriseArc2Table6Col3Oid = "1.3.6.1.4.1.4369.2.1.3.6.2.1.3";
	static final String enterpriseArc2Table6Col4Oid = "1.3.6.1.4.1.4369.2.1.3.6.2.1.4";
	static final String enterpriseArc2Table6Col5Oid = "1.3.6.1.4.1.4369.2.1.3.6.2.1.5";
	static final String enterpriseArc2Table6Col7Oid = "1.3.6.1.4.1.4369.2.1.3.6.2.1.7";
	static final String enterpriseArc2Table6Col8Oid = "1.3.6.1.4.1.4369.2.1.3.6.2.1.8";
	static final String enterpriseArc2Table4Col2Oid = "1.3.6.1.4.1.4369.2.1.4.4.1.2";
	static final String enterpriseArc2Table4Col3Oid = "1.3.6.1.4.1.4369.2.1.4.4.1.3";
	static final String enterpriseArc2Table4Col4Oid = "1.3.6.1.4.1.4369.2.1.4.4.1.4";
	static final String enterpriseArc2Table4Col5Oid = "1.3.6.1.4.1.4369.2.1.4.4.1.5";
	static final String enterpriseArc2Table4Col6Oid = "1.3.6.1.4.1.4369.2.1.4.4.1.6";
	static final String enterpriseArc2Table4Col7Oid = "1.3.6.1.4.1.4369.2.1.4.4.1.7";
	static final String enterpriseArc2Table4Col8Oid = "1.3.6.1.4.1.4369.2.1.4.4.1.8";
	static final String enterpriseArc2Table4Col9Oid = "1.3.6.1.4.1.4369.2.1.4.4.1.9";
	static final String enterpriseArc2Table4Col10Oid = "1.3.6.1.4.1.4369.2.1.4.4.1.10";
	static final String enterpriseArc2Table5Col2Oid = "1.3.6.1.4.1.4369.2.1.4.5.1.2";
	static final String enterpriseArc2Table5Col3Oid = "1.3.6.1.4.1.4369.2.1.4.5.1.3";
	static final String enterpriseArc2Table5Col4Oid = "1.3.6.1.4.1.4369.2.1.4.5.1.4";
	static final String enterpriseArc2Table5Col5Oid = "1.3.6.1.4.1.4369.2.1.4.5.1.5";
	static final String enterpriseArc2Table5Col6Oid = "1.3.6.1.4.1.4369.2.1.4.5.1.6";
	static final String enterpriseArc3Oid = "1.3.6.1.4.1.4369.3.2";
	static final String enterpriseArc3Arc1Oid = "1.3.6.1.4.1.4369.3.2.1.1";
	static final String enterpriseArc3Arc2Oid = "1.3.6.1.4.1.4369.3.2.1.2";
	static final String enterpriseArc3Arc3Oid = "1.3.6.1.4.1.4369.3.2.1.3";
	static final String enterpriseArc3Arc4Oid = "1.3.6.1.4.1.4369.3.2.1.4";
	static final String enterpriseArc3Arc5Oid = "1.3.6.1.4.1.4369.3.2.1.5";
	static final String enterpriseArc3Arc2Sub1Oid = "1.3.6.1.4.1.4369.3.2.2.1";
	static final String enterpriseArc3Arc2Sub2Oid = "1.3.6.1.4.1.4369.3.2.2.2";
	static final String enterpriseArc3Arc3Sub1Oid = "1.3.6.1.4.1.4369.3.2.3.1";
	static final String enterpriseArc3Arc3Sub2Oid = "1.3.6.1.4.1.4369.3.2.3.2";
	static final String enterpriseArc3Arc3Sub3Oid = "1.3.6.1.4.1.4369.3.2.3.3";
	static final String enterpriseArc3Arc3Sub4Oid = "1.3.6.1.4.1.4369.3.2.3.4";
	/**
	 * Columns 1, 2, 3 and 7 of entry 4369.5.2.2.5.1.
	 */
	static final String enterpriseArc5Table2Col1Oid = "1.3.6.1.4.1.4369.5.2.2.5.1.1";
	static final String enterpriseArc5Table2Col2Oid = "1.3.6.1.4.1.4369.5.2.2.5.1.2";
	static final String enterpriseArc5Table2Col3Oid = "1.3.6.1.4.1.4369.5.2.2.5.1.3";
	static final String enterpriseArc5Table2Col7Oid = "1.3.6.1.4.1.4369.5.2.2.5.1.7";
	/**
	 * Columns 1 to 3 of entry 4369.11.1.1.3.1; the same 11.1.1 group continues in the block
	 * starting with enterpriseArc11Table4Col1Oid.
	 */
	static final String enterpriseArc11Table1Col1Oid = "1.3.6.1.4.1.4369.11.1.1.3.1.1";
	static final String enterpriseArc11Table1Col2Oid = "1.3.6.1.4.1.4369.11.1.1.3.1.2";
	static final String enterpriseArc11Table1Col3Oid = "1.3.6.1.4.1.4369.11.1.1.3.1.3";
	/**
	 * The SubN in these names matches the arc after 11.1.2, e.g. Sub7 is entry 11.1.2.7.1. The
	 * Sub2 and Sub4 entries are called Table2 and declare column 1 last.
	 */
	static final String enterpriseArc11Sub1Table1Col1Oid = "1.3.6.1.4.1.4369.11.1.2.1.1.1";
	static final String enterpriseArc11Sub1Table1Col2Oid = "1.3.6.1.4.1.4369.11.1.2.1.1.2";
	static final String enterpriseArc11Sub1Table1Col3Oid = "1.3.6.1.4.1.4369.11.1.2.1.1.3";
	static final String enterpriseArc11Sub1Table1Col4Oid = "1.3.6.1.4.1.4369.11.1.2.1.1.4";
	static final String enterpriseArc11Sub2Table2Col2Oid = "1.3.6.1.4.1.4369.11.1.2.2.1.2";
	static final String enterpriseArc11Sub2Table2Col3Oid = "1.3.6.1.4.1.4369.11.1.2.2.1.3";
	static final String enterpriseArc11Sub2Table2Col1Oid = "1.3.6.1.4.1.4369.11.1.2.2.1.1";
	static final String enterpriseArc11Sub4Table2Col2Oid = "1.3.6.1.4.1.4369.11.1.2.4.1.2";
	static final String enterpriseArc11Sub4Table2Col3Oid = "1.3.6.1.4.1.4369.11.1.2.4.1.3";
	static final String enterpriseArc11Sub4Table2Col1Oid = "1.3.6.1.4.1.4369.11.1.2.4.1.1";
	static final String enterpriseArc11Sub5Table1Col1Oid = "1.3.6.1.4.1.4369.11.1.2.5.1.1";
	static final String enterpriseArc11Sub5Table1Col2Oid = "1.3.6.1.4.1.4369.11.1.2.5.1.2";
	static final String enterpriseArc11Sub5Table1Col3Oid = "1.3.6.1.4.1.4369.11.1.2.5.1.3";
	static final String enterpriseArc11Sub6Table1Col1Oid = "1.3.6.1.4.1.4369.11.1.2.6.1.1";
	static final String enterpriseArc11Sub6Table1Col2Oid = "1.3.6.1.4.1.4369.11.1.2.6.1.2";
	static final String enterpriseArc11Sub6Table1Col3Oid = "1.3.6.1.4.1.4369.11.1.2.6.1.3";
	static final String enterpriseArc11Sub3Table1Col3Oid = "1.3.6.1.4.1.4369.11.1.2.3.1.3";
	static final String enterpriseArc11Sub7Table1Col1Oid = "1.3.6.1.4.1.4369.11.1.2.7.1.1";
	static final String enterpriseArc11Sub7Table1Col2Oid = "1.3.6.1.4.1.4369.11.1.2.7.1.2";
	static final String enterpriseArc11Sub7Table1Col3Oid = "1.3.6.1.4.1.4369.11.1.2.7.1.3";
	static final String enterpriseArc11Sub7Table1Col4Oid = "1.3.6.1.4.1.4369.11.1.2.7.1.4";
	static final String enterpriseArc11Sub8Table1Col1Oid = "1.3.6.1.4.1.4369.11.1.2.8.1.1";
	static final String enterpriseArc11Sub8Table1Col2Oid = "1.3.6.1.4.1.4369.11.1.2.8.1.2";
	static final String enterpriseArc11Sub8Table1Col3Oid = "1.3.6.1.4.1.4369.11.1.2.8.1.3";
	static final String enterpriseArc11Sub9Table1Col1Oid = "1.3.6.1.4.1.4369.11.1.2.9.1.1";
	static final String enterpriseArc11Sub9Table1Col2Oid = "1.3.6.1.4.1.4369.11.1.2.9.1.2";
	static final String enterpriseArc11Sub9Table1Col3Oid = "1.3.6.1.4.1.4369.11.1.2.9.1.3";
	static final String enterpriseArc11Sub9Table1Col4Oid = "1.3.6.1.4.1.4369.11.1.2.9.1.4";
	/**
	 * Column prefix under the experimental arc 1.3.6.1.3.94, outside both the 4370 and 4369
	 * subtrees. It has no .0, so an index must be appended to read an instance.
	 */
	static final String switchVersionOid = "1.3.6.1.3.94.1.7.1.3";
	
	/**
	 * Seven scalar instances, 4369.23.1 through 23.7.
	 */
	static final String enterpriseArc23Scalar1Oid = "1.3.6.1.4.1.4369.23.1.0";
	static final String enterpriseArc23Scalar2Oid = "1.3.6.1.4.1.4369.23.2.0";
	static final String enterpriseArc23Scalar3Oid = "1.3.6.1.4.1.4369.23.3.0";
	static final String enterpriseArc23Scalar4Oid = "1.3.6.1.4.1.4369.23.4.0";
	static final String enterpriseArc23Scalar5Oid = "1.3.6.1.4.1.4369.23.5.0";
	static final String enterpriseArc23Scalar6Oid = "1.3.6.1.4.1.4369.23.6.0";
	static final String enterpriseArc23Scalar7Oid = "1.3.6.1.4.1.4369.23.7.0";
	
	
	/**
	 * The Alt constants here belong to entry 11.1.5.1.1. That is a different table from
	 * enterpriseArc11Sub5Table1Col1Oid to Col3Oid at 11.1.2.5.1. This entry has twelve columns,
	 * and its arc has a scalar at 11.1.5.2.
	 */
	static final String enterpriseArc11Sub5Scalar2Oid = "1.3.6.1.4.1.4369.11.1.5.2.0";
	static final String enterpriseArc11Sub5Table1Col1AltOid = "1.3.6.1.4.1.4369.11.1.5.1.1.1";
	static final String enterpriseArc11Sub5Table1Col2AltOid = "1.3.6.1.4.1.4369.11.1.5.1.1.2";
	static final String enterpriseArc11Sub5Table1Col3AltOid = "1.3.6.1.4.1.4369.11.1.5.1.1.3";
	static final String enterpriseArc11Sub5Table1Col4Oid    = "1.3.6.1.4.1.4369.11.1.5.1.1.4";
	static final String enterpriseArc11Sub5Table1Col5Oid    = "1.3.6.1.4.1.4369.11.1.5.1.1.5";
	static final String enterpriseArc11Sub5Table1Col6Oid    = "1.3.6.1.4.1.4369.11.1.5.1.1.6";
	static final String enterpriseArc11Sub5Table1Col7Oid    = "1.3.6.1.4.1.4369.11.1.5.1.1.7";
	static final String enterpriseArc11Sub5Table1Col8Oid    = "1.3.6.1.4.1.4369.11.1.5.1.1.8";
	static final String enterpriseArc11Sub5Table1Col9Oid    = "1.3.6.1.4.1.4369.11.1.5.1.1.9";
	static final String enterpriseArc11Sub5Table1Col10Oid   = "1.3.6.1.4.1.4369.11.1.5.1.1.10";
	static final String enterpriseArc11Sub5Table1Col11Oid   = "1.3.6.1.4.1.4369.11.1.5.1.1.11";
	static final String enterpriseArc11Sub5Table1Col12Oid   = "1.3.6.1.4.1.4369.11.1.5.1.1.12";
	
	static final String enterpriseArc11Sub3Scalar1Oid = 	"1.3.6.1.4.1.4369.11.1.3.1.0";
	static final String enterpriseArc11Sub3Scalar2Oid = 	"1.3.6.1.4.1.4369.11.1.3.2.0";
	static final String enterpriseArc11Sub3Table3Col1Oid = 	"1.3.6.1.4.1.4369.11.1.3.3.1.1";
	static final String enterpriseArc11Sub3Table3Col2Oid = 	"1.3.6.1.4.1.4369.11.1.3.3.1.2";
	static final String enterpriseArc11Sub3Table3Col3Oid = 	"1.3.6.1.4.1.4369.11.1.3.3.1.3";
	static final String enterpriseArc11Sub3Table3Col4Oid = 	"1.3.6.1.4.1.4369.11.1.3.3.1.4";
	static final String enterpriseArc11Sub3Table3Col5Oid = 	"1.3.6.1.4.1.4369.11.1.3.3.1.5";
	static final String enterpriseArc11Sub3Table7Col2Oid = 	"1.3.6.1.4.1.4369.11.1.3.7.1.2";
	static final String enterpriseArc11Sub3Table7Col3Oid = 	"1.3.6.1.4.1.4369.11.1.3.7.1.3";
	static final String enterpriseArc11Sub3Table7Col4Oid = 	"1.3.6.1.4.1.4369.11.1.3.7.1.4";
	
	/**
	 * Arc 11.1.4: scalars 1, 2 and 4, and between them the entry 4.3.1 with columns 2 to 4 only.
	 */
	static final String enterpriseArc11Sub4Scalar1Oid = 	"1.3.6.1.4.1.4369.11.1.4.1.0";
	static final String enterpriseArc11Sub4Scalar2Oid = 	"1.3.6.1.4.1.4369.11.1.4.2.0";
	static final String enterpriseArc11Sub4Table3Col2Oid = 	"1.3.6.1.4.1.4369.11.1.4.3.1.2";
	static final String enterpriseArc11Sub4Table3Col3Oid = 	"1.3.6.1.4.1.4369.11.1.4.3.1.3";
	static final String enterpriseArc11Sub4Table3Col4Oid = 	"1.3.6.1.4.1.4369.11.1.4.3.1.4";
	static final String enterpriseArc11Sub4Scalar4Oid = 	"1.3.6.1.4.1.4369.11.1.4.4.0";

	/**
	 * Column 2 of entry 4369.1.8.33.1, a column prefix to which a row index is appended.
	 */
	static final String zoneNameOid =  "1.3.6.1.4.1.4369.1.8.33.1.2";

	/**
	 * Entries 11.1.1.4.1 and 11.1.1.5.1, three columns each, belong to the same 11.1.1 group as
	 * enterpriseArc11Table1Col1Oid to Col3Oid (entry 11.1.1.3.1).
	 */
	static final String enterpriseArc11Table4Col1Oid =  "1.3.6.1.4.1.4369.11.1.1.4.1.1";
	static final String enterpriseArc11Table4Col2Oid =  "1.3.6.1.4.1.4369.11.1.1.4.1.2";
	static final String enterpriseArc11Table4Col3Oid =  "1.3.6.1.4.1.4369.11.1.1.4.1.3";
	/**
	 * Columns 1 and 2 of entry 1.9.13.1.1, the same entry as enterpriseTableA1Col4Oid.
	 */
	static final String enterpriseArc9Sub13Col1Oid =  "1.3.6.1.4.1.4369.1.9.13.1.1.1";
	static final String enterpriseArc9Sub13Col2Oid =  "1.3.6.1.4.1.4369.1.9.13.1.1.2";

	static final String enterpriseArc11Table5Col1Oid =  "1.3.6.1.4.1.4369.11.1.1.5.1.1";
	static final String enterpriseArc11Table5Col2Oid =  "1.3.6.1.4.1.4369.11.1.1.5.1.2";
	static final String enterpriseArc11Table5Col3Oid =  "1.3.6.1.4.1.4369.11.1.1.5.1.3";

	static final String enterpriseArc11Table6Scalar0Oid =  "1.3.6.1.4.1.4369.11.1.1.6.0";
	static final String enterpriseArc11Table7Scalar0Oid =  "1.3.6.1.4.1.4369.11.1.1.7.0";
	static final String enterpriseArc11Table8Col1Oid =  "1.3.6.1.4.1.4369.11.1.1.8.1.1";
	static final String enterpriseArc11Table8Col2Oid =  "1.3.6.1.4.1.4369.11.1.1.8.1.2";
	/**
	 * Columns 1 to 4 and 7 of entry 11.1.1.1.1.
	 */
	static final String enterpriseArc11Table1Sub1Col1Oid =  "1.3.6.1.4.1.4369.11.1.1.1.1.1";
	static final String enterpriseArc11Table1Sub1Col2Oid =  "1.3.6.1.4.1.4369.11.1.1.1.1.2";
	static final String enterpriseArc11Table1Sub1Col3Oid =  "1.3.6.1.4.1.4369.11.1.1.1.1.3";
	static final String enterpriseArc11Table1Sub1Col4Oid =  "1.3.6.1.4.1.4369.11.1.1.1.1.4";
	static final String enterpriseArc11Table1Sub1Col7Oid =  "1.3.6.1.4.1.4369.11.1.1.1.1.7";

	/**
	 * Scalar 5 and entry 6.1 of the 11.1.3 arc, completing the group declared further up.
	 */
	static final String enterpriseArc11Sub3Scalar5Oid =  "1.3.6.1.4.1.4369.11.1.3.5.0";
	static final String enterpriseArc11Sub3Table6Col2Oid =  "1.3.6.1.4.1.4369.11.1.3.6.1.2";
	static final String enterpriseArc11Sub3Table6Col3Oid =  "1.3.6.1.4.1.4369.11.1.3.6.1.3";
	static final String enterpriseArc11Sub3Table6Col4Oid =  "1.3.6.1.4.1.4369.11.1.3.6.1.4";

	/**
	 * Column 7 of entry 4369.1.8.37.1.
	 */
	static final String switchZonesOid =  "1.3.6.1.4.1.4369.1.8.37.1.7";

	// Splits the trailing index sub-identifiers of a table instance OID into "index1", "index2", ...;
	// a one-part index becomes an Integer32, a longer one an OctetString of its sub-identifiers.
	static HashMap decodeIndexes(OID instanceOid, int[] indexLen) {
		// A raw HashMap keyed "index1", "index2" and so on, with Integer32 or OctetString values,
		// so callers must cast each value according to the length they passed for it.
		HashMap map = new HashMap();
		// The index is read from the end of the OID: start at its length and step back by the
		// total index length, so the column prefix in front is never inspected. Example: the
		// 12-arc ddNodeRowStatusOid plus index .5.2 gives length 14, and indexLen {1, 1} leaves
		// offset at 12.
		int offset = instanceOid.length();
		// The lengths must add up to no more than the OID length, or offset ends below zero. An
		// empty indexLen leaves offset at the length and returns an empty map.
		for (int i = 0; i < indexLen.length; i++) {
			offset -= indexLen[i];
		}
		// Index parts are taken left to right in the same order as indexLen and numbered from 1.
		// In the example, index1 comes from position 12 (value 5) and index2 from position 13
		// (value 2).
		for (int i = 0; i < indexLen.length; i++) {
			int len = indexLen[i];
			String indexName = "index" + (i + 1);
			// A one-part index keeps its full sub-identifier value as an Integer32.
			if (len == 1) {
				map.put(indexName, new Integer32(instanceOid.getAt(offset)));
			} else {
				OctetString str = new OctetString();
				for (int j = 0; j < len; j++) {
					// The byte cast keeps only the low 8 bits, so a sub-identifier of 300 is
					// stored as 44. Values up to 255 keep their bit pattern: .3.10.20.30 with
					// length 4 gives the bytes 3, 10, 20, 30.
					str.append((byte) instanceOid.getAt(offset + j));
				}
				map.put(indexName, str);
			}
			// Advances past this part so the next one starts right after it; after the last part,
			// offset equals the OID length again.
			offset += len;
		}
		return map;
	}

}
