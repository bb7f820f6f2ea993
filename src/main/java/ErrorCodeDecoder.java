/**
 * Holds an event's lowercased code together with its module name, mnemonic and description, and
 * turns the event's four data words into readable labels. A caller builds one decoder per code,
 * then calls describe with the four words. describe splits the code into a four-character prefix
 * and a four-character suffix, picks a branch first by prefix and then by suffix, and decodes
 * hexadecimal fields where a branch needs numbers. Most branches write into one array field that
 * every call on the same instance shares, and they return that same array, so a caller that keeps
 * a result must copy it before the next call. Data words are read as eight hex digits, and entries
 * a branch does not set keep whatever an earlier call left in them.
 */
public class ErrorCodeDecoder
{

	/**
	 * Filled from the second constructor argument and returned as the second entry of getParts.
	 */
	String moduleName;
	String mnemonic;
	String description;
	/**
	 * Stored lowercased so describe can compare hex prefixes and suffixes such as "ff00" or "000b"
	 * against lowercase literals; describe reads characters 0-3 and 5-8, so it must be at least
	 * nine characters long.
	 */
	String code;
	/**
	 * Set only by the five-argument constructor; the four-argument constructor leaves it null.
	 */
	String extra;

	//create initial string arrays which will be returned as needed
	private String[] unknownDefaults =
	{
		"Unknown", "Unknown", "Unknown", "Unknown"
	};

	/**
	 * describe writes into this array and returns it by reference. Entries a branch does not
	 * overwrite keep values from earlier calls, so after a call that sets only entry 0, entries
	 * 1-3 may still hold text from a previous event rather than "N/A".
	 */
	private String[] naDefaults =
	{
		"N/A", "N/A", "N/A", "N/A"
	};

	/**
	 * p2, p3 and p4 fill module name, mnemonic and description in that order; code must not be
	 * null because it is lowercased here.
	 */
	public ErrorCodeDecoder(String code, String p2, String p3, String p4, String extra)
	{
		this.moduleName = p2;
		this.mnemonic = p3;
		this.description = p4;
		this.code = code.toLowerCase();
		this.extra = extra;
	}

	/**
	 * Same as the five-argument form, except that extra stays null.
	 */
	public ErrorCodeDecoder(String code, String p2, String p3, String p4)
	{
		this.moduleName = p2;
		this.mnemonic = p3;
		this.description = p4;
		this.code = code.toLowerCase();
	}

	/**
	 * This method returns a string array of parts:
	 * code
	 * moduleName
	 * mnemonic
	 * description
	 */
	public String[] getParts()
	{
		// Builds a new array on each call, unlike describe, so callers may keep or alter it
		// without affecting later results.
		return new String[]
		{
			this.code,
				this.moduleName,
				this.mnemonic,
				this.description
		};
	}

	/**
	 * Turns the four data words of an event into readable descriptions, chosen by the prefix (characters 0-4)
	 * and the suffix (characters 5-9) of the code. Most results are written into a shared array that is reused
	 * between calls.
	 */
	public String[] describe(String p3, String p4, String p5, String p6)
	{
		// Character 4 of the code is skipped. For a code whose first nine characters are
		// 0300?000b, prefix is "0300" and suffix is "000b". A code shorter than nine characters
		// throws StringIndexOutOfBoundsException here.
		String prefix = this.code.substring(0, 4);
		String suffix = this.code.substring(5, 9);

		// Prefixes are tested in sequence, and a prefix that matches none of them falls through to
		// the Unknown array at the end of the method.
		if (prefix.equals("0100"))
		{
			/*
			 * MISC_GENERAL 01001/1002/1003/1004/1005/1006/1007 N/A
			 */
			if (suffix.equals("1001"))
			{
				// Every branch under this prefix sets all four entries, so no text from an earlier
				// call survives into the result.
				this.naDefaults[0] = "Pointer being freed " + p3;
				this.naDefaults[1] = "N/A";
				this.naDefaults[2] = "N/A";
				this.naDefaults[3] = "N/A";
				return this.naDefaults;
			}
			else if (suffix.equals("0001") || suffix.equals("0002"))
			{
				// The four words are shown raw; no hex decoding happens in this prefix.
				this.naDefaults[0] = "MAC[2]: " + p3;
				this.naDefaults[1] = "MAC[3]: " + p4;
				this.naDefaults[2] = "MAC[4]: " + p5;
				this.naDefaults[3] = "MAC[5]: " + p6;
				return this.naDefaults;
			}
			else if (suffix.equals("1002") || suffix.equals("1003"))
			{
				this.naDefaults[0] = "S_ID: " + p3;
				this.naDefaults[1] = "D_ID: " + p4;
				this.naDefaults[2] = "N/A";
				this.naDefaults[3] = "N/A";
				return this.naDefaults;
			}

			/*
			 * MISC_MEMORY 01004/1005 N/A
			 */
			else if (suffix.equals("1004") || suffix.equals("1005"))
			{
				this.naDefaults[0] = "IP Address: " + p3;
				this.naDefaults[1] = "N/A";
				this.naDefaults[2] = "N/A";
				this.naDefaults[3] = "N/A";
				return this.naDefaults;
			}

			/*
			 * Z_MISC_MFP_3 02001/2100 N/A
			 */
			else if (suffix.equals("2001") || suffix.equals("2100"))
			{
				this.naDefaults[0] = "Count of PIFs Detected: " + p3;
				this.naDefaults[1] = "Count of PIFs Booted: " + p4;
				this.naDefaults[2] = "N/A";
				this.naDefaults[3] = "N/A";
				return this.naDefaults;
			}
			else if (suffix.equals("2002"))
			{
				this.naDefaults[0] = "Port number " + p3;
				this.naDefaults[1] = "N/A";
				this.naDefaults[2] = "N/A";
				this.naDefaults[3] = "N/A";
				return this.naDefaults;
			}

			/*
			 * Z_MISC_MFP_9 02012 N/A
			 */
			else if (suffix.equals("2021"))
			{
				this.naDefaults[0] = "Size " + p3;
				this.naDefaults[1] = "N/A";
				this.naDefaults[2] = "N/A";
				this.naDefaults[3] = "N/A";
				return this.naDefaults;
			}

			/*
			 * FC_BLC 02012/2023/2024 N/A
			 */
			else if (suffix.equals("2022"))
			{
				this.naDefaults[0] = "Port number " + p3;
				this.naDefaults[1] = "Stage " + p4;
				this.naDefaults[2] = "REtries " + p5;
				this.naDefaults[3] = "N/A";
				return this.naDefaults;
			}
			else if (suffix.equals("2023"))
			{
				this.naDefaults[0] = "Dependencies " + p3;
				this.naDefaults[1] = "N/A";
				this.naDefaults[2] = "N/A";
				this.naDefaults[3] = "N/A";
				return this.naDefaults;
			}
			else if (suffix.equals("2024"))
			{
				this.naDefaults[0] = "Network " + p3;
				this.naDefaults[1] = "Maske " + p4;
				this.naDefaults[2] = "Gateway " + p5;
				this.naDefaults[3] = "Error code " + p6;
				return this.naDefaults;
			}

			/*
			 * Z_MISC_MFP_5 02000/2030
			 */
			else if (suffix.equals("2000") || suffix.equals("2030"))
			{
				//the array is returned unchanged
				return this.naDefaults;
			}

			//If we got to this spot, then code isn't known. Return an array of "Unknown"'s
			return this.unknownDefaults;
		}

		//---MISC_GEN_INFO---
		else if (prefix.equals("0200"))
		{

			// p3 is expected as eight hex digits, and only its last two give the port, so
			// "0000000c" becomes 0x0c, i.e. 12. p4 and p5 are decoded from hex into decimal text,
			// so "0000003c" shows as 60. Non-hex input throws NumberFormatException.
			if (suffix.equals("1001"))
			{
				//some post-processing must be performed for this message
				String port = String.valueOf(Integer.decode("0x" + p3.substring(6, 8)));
				String relativeTime = String.valueOf(Long.decode("0x" + p4));
				String tst = String.valueOf(Long.decode("0x" + p5));

				// Stays as this label when the last character of p6 is not 1, 2 or 3.
				String processedFCPortMode = "Unkown Mode";

				// Only the eighth character of p6 decides the mode; a p6 shorter than eight
				// characters throws StringIndexOutOfBoundsException.
				switch (p6.charAt(7))
				{
					case '1':
						processedFCPortMode = "modeFPort";
						break;
					case '2':
						processedFCPortMode = "modeLPort";
						break;
					case '3':
						processedFCPortMode = "modeEPort";
						break;
				}

				this.naDefaults[0] = "Port Number " + port;
				this.naDefaults[1] = "Relative Time(sec) " + relativeTime;
				this.naDefaults[2] = "Time Ticks(5ms) " + tst;
				this.naDefaults[3] = "FC Port Mode " + processedFCPortMode;

				return this.naDefaults;

			}
			else if (suffix.equals("1002") || suffix.equals("1003") || suffix.equals("1004") || suffix.equals("1005")
				|| suffix.equals("1006") || suffix.equals("1007"))
			{
				//some post-processing must be performed for this message
				String port = String.valueOf(Integer.decode("0x" + p3.substring(6, 8)));
				String relativeTime = String.valueOf(Long.decode("0x" + p4));
				String tst = String.valueOf(Long.decode("0x" + p5));

				this.naDefaults[0] = "Port Number " + port;
				this.naDefaults[1] = "Relative Time(sec) " + relativeTime;
				this.naDefaults[2] = "Time Ticks(5ms) " + tst;
				this.naDefaults[3] = "N/A";

				return this.naDefaults;
			}
			else if (suffix.equals("e001") || suffix.equals("e002"))
			{
				//some post-processing must be performed for this message
				String port = String.valueOf(Integer.decode("0x" + p3.substring(6, 8)));
				// The DID word is shown raw, while the port comes from p3 and both time values
				// come from p5 and p6.
				String DID = p4;
				String relativeTime = String.valueOf(Long.decode("0x" + p5));
				String tst = String.valueOf(Long.decode("0x" + p6));

				this.naDefaults[0] = "Port Number " + port;
				this.naDefaults[1] = "DID " + DID + " Failed";
				this.naDefaults[2] = "Relative Time(sec) " + relativeTime;
				this.naDefaults[3] = "Time Ticks(5ms) " + tst;

				return this.naDefaults;
			}
			else if (suffix.equals("e003") || suffix.equals("e004") || suffix.equals("e005") || suffix.equals("e007")
				|| suffix.equals("e008"))
			{
				//some post-processing must be performed for this message
				String oldValue = p3;
				String newValue = p4;
				// In this group the port comes from the last two hex digits of p5, not p3.
				String port = String.valueOf(Integer.decode("0x" + p5.substring(6, 8)));
				String relativeTime = String.valueOf(Long.decode("0x" + p6));

				this.naDefaults[0] = "Old Value " + oldValue;
				this.naDefaults[1] = "New Value " + newValue;
				this.naDefaults[2] = "Port Number " + port;
				this.naDefaults[3] = "Relative Time(sec) " + relativeTime;

				return this.naDefaults;
			}
			else if (suffix.equals("e006"))
			{
				//some post-processing must be performed for this message
				String taskName = null;
				// p4 is decoded from hex: "00000000" names FcDrvTask, "00000001" names FcTask, and
				// any other value shows p4 raw. An eight-digit word fits in the low 32 bits that
				// intValue keeps.
				Long t = Long.decode("0x" + p4);
				if (t.intValue() == 0)
					taskName = "FcDrvTask";
				else if (t.intValue() == 1)
					taskName = "FcTask";
				else
					taskName = p4;
				String port = String.valueOf(Integer.decode("0x" + p3.substring(6, 8)));
				Long messageCount = Long.decode("0x" + p5);

				this.naDefaults[0] = "Port Number " + port;
				this.naDefaults[1] = taskName;
				this.naDefaults[2] = "Message Count" + messageCount;
				this.naDefaults[3] = "N/A";

				return this.naDefaults;
			}

			// Suffixes not handled above show Unknown in all four entries.
			return this.unknownDefaults;
		}

		//---FC TRANSPORT---
		else if (prefix.equals("0300"))
		{

			// This test must stay ahead of the startsWith("000") test below, which would otherwise
			// also claim "000b" and add a counter value for it.
			if (suffix.equals("000b"))
			{
				//some post-processing must be performed for this message
				String port = String.valueOf(Integer.decode("0x" + p3.substring(6, 8)));

				this.naDefaults[0] = "Port Number " + port;
				this.naDefaults[1] = "N/A";
				this.naDefaults[2] = "N/A";
				this.naDefaults[3] = "N/A";

				return this.naDefaults;
			}
			else if (suffix.startsWith("000"))
			{
				//some post-processing must be performed for this message
				String port = String.valueOf(Integer.decode("0x" + p3.substring(6, 8)));
				// The counter is p4 decoded from hex, so "000000ff" shows as 255.
				String counterValue = String.valueOf(Long.decode("0x" + p4));

				this.naDefaults[0] = "Port Number " + port;
				this.naDefaults[1] = "Counter Value is " + counterValue;
				this.naDefaults[2] = "N/A";
				this.naDefaults[3] = "N/A";

				return this.naDefaults;
			}
			else if (suffix.equals("0010") || suffix.equals("0011"))
			{
				//some post-processing must be performed for this message
				String port = String.valueOf(Integer.decode("0x" + p3.substring(6, 8)));
				String relTime = String.valueOf(Long.decode("0x" + p4));

				this.naDefaults[0] = "Port Number " + port;
				this.naDefaults[1] = "Relative Time(sec) " + relTime;
				this.naDefaults[2] = "N/A";
				this.naDefaults[3] = "N/A";

				return this.naDefaults;
			}

			// Reached by any suffix that neither begins with 000 nor equals 0010 or 0011.
			return this.unknownDefaults;
		}

		//---FC_RNG---
		else if (prefix.equals("0400"))
		{

			// Checked before the startsWith("000") branch, which would otherwise take this suffix.
			if (suffix.equals("0005"))
			{

				this.naDefaults[0] = "Expected CRC: " + p3;
				this.naDefaults[1] = "Actual CRC: " + p4;
				this.naDefaults[2] = "Word1: " + p5;
				this.naDefaults[3] = "Word2: " + p6;

				return this.naDefaults;
			}
			else if (suffix.startsWith("000"))
			{
				//intentionally leave start port blank, this is to be determined below
				String startPort = "";
				//the switch interface unit number is the last character of p3
				char swic = p3.charAt(7);
				String counterValue = String.valueOf(Long.decode("0x" + p4));

				// The literal 0 followed by the digit gives two-digit unit numbers, so p3
				// "00000002" yields "Switch Interface Unit Number 02; Port 3 & 7". Any other last
				// character, including a hex letter, takes the default.
				switch (swic)
				{
					case '0':
						startPort = "Switch Interface Unit Number 0" + swic + "; Port 1 & 5";
						break;
					case '1':
						startPort = "Switch Interface Unit Number 0" + swic + "; Port 2 & 6";
						break;
					case '2':
						startPort = "Switch Interface Unit Number 0" + swic + "; Port 3 & 7";
						break;
					case '3':
						startPort = "Switch Interface Unit Number 0" + swic + "; Port 4 & 8";
						break;
					default:
						startPort = "Unkown Switch Interface Unit Number " + swic;
						break;
				}

				this.naDefaults[0] = startPort;
				this.naDefaults[1] = "Counter Value is " + counterValue;
				this.naDefaults[2] = "N/A";
				this.naDefaults[3] = "N/A";

				return this.naDefaults;
			}
			else
			{
				return this.unknownDefaults;
			}

		}

		//---FC_LN---
		else if (prefix.equals("0500"))
		{

			// Uses the same port and counter decoding as the 0300 counter branch.
			if (suffix.startsWith("000"))
			{
				//some post-processing must be performed for this message
				String port = String.valueOf(Integer.decode("0x" + p3.substring(6, 8)));
				String counterValue = String.valueOf(Long.decode("0x" + p4));

				this.naDefaults[0] = "Port Number " + port;
				this.naDefaults[1] = "Counter Value is " + counterValue;
				this.naDefaults[2] = "N/A";
				this.naDefaults[3] = "N/A";

				return this.naDefaults;
			}

			return this.unknownDefaults;
		}

		else if (prefix.equals("3000") || prefix.equals("5000") || prefix.equals("6000") || prefix.equals("1000"))
		{
			//the array is returned unchanged
			return this.naDefaults;
		}
		else if (prefix.equals("2000"))
		{

			if (suffix.equals("1001"))
			{
				// The port comes from the last two hex digits of p3; the FCID and exchange ID are
				// shown raw, and only the time is decoded from hex.
				String port = String.valueOf(Integer.decode("0x" + p3.substring(6, 8)));
				String sourceFCID = p4;
				String exchangeID = p5;
				String relativeTime = String.valueOf(Long.decode("0x" + p6));

				this.naDefaults[0] = "Port Number " + port;
				this.naDefaults[1] = "Source FCID " + sourceFCID;
				this.naDefaults[2] = "Exchange ID " + exchangeID;
				this.naDefaults[3] = "Relative Time(sec) " + relativeTime;

				return this.naDefaults;
			}
			else if (suffix.equals("1002"))
			{
				String sourceFCID = p3;
				String destinationFCID = p4;
				String exchangeID = p5;
				String relativeTime = String.valueOf(Long.decode("0x" + p6));

				this.naDefaults[0] = "Source FCID " + sourceFCID;
				this.naDefaults[1] = "Destination FCID " + destinationFCID;
				this.naDefaults[2] = "Exchange ID " + exchangeID;
				this.naDefaults[3] = "Relative Time(sec) " + relativeTime;

				return this.naDefaults;
			}
			else if (suffix.equals("1003"))
			{
				// Produces the same layout as suffix 1002.
				String sourceFCID = p3;
				String destinationFCID = p4;
				String exchangeID = p5;
				String relativeTime = String.valueOf(Long.decode("0x" + p6));

				this.naDefaults[0] = "Source FCID " + sourceFCID;
				this.naDefaults[1] = "Destination FCID " + destinationFCID;
				this.naDefaults[2] = "Exchange ID " + exchangeID;
				this.naDefaults[3] = "Relative Time(sec) " + relativeTime;

				return this.naDefaults;
			}
			else if (suffix.equals("1004"))
			{
				// The RSCN type is shown raw as given in p3.
				String rscnType = p3;
				String destinationFCID = p4;
				String deviceFCID = p5;
				String relativeTime = String.valueOf(Long.decode("0x" + p6));

				this.naDefaults[0] = "RSCN Type " + rscnType;
				this.naDefaults[1] = "Destination FCID " + destinationFCID;
				this.naDefaults[2] = "Device FCID " + deviceFCID;
				this.naDefaults[3] = "Relative Time(sec) " + relativeTime;

				return this.naDefaults;
			}

			// Unmatched suffixes here return the shared array as it stands rather than the Unknown
			// array, so it may still carry an earlier event's labels.
			return this.naDefaults;
		}
		// Fault Tolerance
		else if (prefix.equals("4000"))
		{

			// Branches under this prefix set only the entries they name. The remaining entries
			// keep whatever an earlier call stored, so a call right after a four-entry branch
			// returns that branch's entries 1-3.
			if (suffix.equals("0008"))
			{
				// Shows the last two characters of p3 as they are, without hex decoding.
				this.naDefaults[0] = "Invalid Role " + p3.substring(6, 8);
				return this.naDefaults;
			}
			else if (suffix.equals("0100"))
			{
				this.naDefaults[0] = "Buffer Size " + p3;
				return this.naDefaults;
			}
			else if (suffix.equals("2000"))
			{
				this.naDefaults[0] = "Response to Sync Request " + p3;
				return this.naDefaults;
			}
			else if (suffix.equals("0500"))
			{
				this.naDefaults[0] = "Tag " + p3;
				this.naDefaults[1] = "Message ID " + p4;
				this.naDefaults[2] = "XID " + p5;
				return this.naDefaults;
			}
			else if (suffix.equals("0400"))
			{
				this.naDefaults[0] = "Unexpected Message Type " + p3;
				return this.naDefaults;
			}
			else if (suffix.equals("0600"))
			{
				this.naDefaults[0] = "Message ID " + p3;
				this.naDefaults[1] = "XID " + p4;
				return this.naDefaults;
			}
			else if (suffix.equals("0700"))
			{
				this.naDefaults[0] = "Current Version " + p3;
				this.naDefaults[1] = "Other Version " + p4;
				return this.naDefaults;
			}
			else if (suffix.equals("0800"))
			{
				this.naDefaults[0] = "Text Marker " + p3;
				this.naDefaults[1] = "(Optional) Length of data " + p4;
				return this.naDefaults;
			}
			else if (suffix.equals("0900"))
			{
				this.naDefaults[0] = "Port Name, byte 7 - " + p3;
				this.naDefaults[1] = "Zone id - " + p4;
				return this.naDefaults;
			}
			else if (suffix.equals("0b00"))
			{
				this.naDefaults[0] = "Number of lunmaps " + p3;
				this.naDefaults[1] = "Max lunmaps " + p4;
				return this.naDefaults;
			}
			else if (suffix.equals("2000"))
			{
				this.naDefaults[0] = "Tag: " + p3;
				return this.naDefaults;
			}
			else if (suffix.equals("3000"))
			{
				this.naDefaults[0] = "Tag: " + p3;
				this.naDefaults[1] = "Length 1: " + p4;
				this.naDefaults[2] = "Length 2: " + p5;
				return this.naDefaults;
			}
			else if (suffix.equals("4000"))
			{
				this.naDefaults[0] = "Tag: " + p3;
				this.naDefaults[1] = "Data 1: " + p4;
				this.naDefaults[2] = "Data 2: " + p5;
				return this.naDefaults;
			}

			// An unmatched suffix returns the shared array untouched.
			return this.naDefaults;
		}
		// Switch Interface Unit Events
		else if (prefix.equals("7000"))
		{

			// For these suffixes the port is in p4 and the SMDR value in p3. The port is the raw
			// last two characters, not converted to decimal.
			if (suffix.equals("0003") || suffix.equals("0008") || suffix.equals("000c") || suffix.equals("0011"))
			{
				String port = p4.substring(6, 8);
				String smdrValue = p3;

				this.naDefaults[0] = "SMDR Value " + smdrValue;
				this.naDefaults[1] = "Port - " + port;

				return this.naDefaults;
			}
			else if (suffix.equals("000b") || suffix.equals("000f") || suffix.equals("0010") || suffix.equals("0014"))
			{
				// For this group the port is taken from p3 instead, and only entry 0 changes.
				String port = p3.substring(6, 8);

				this.naDefaults[0] = "Port - " + port;
				return this.naDefaults;
			}

			return this.naDefaults;
		}
		// Switch Interface Unit FPGA Events
		else if (prefix.equals("8000"))
		{

			// Only entry 0 is set, and only for 0001 and 0002; every other suffix returns the
			// array untouched.
			if (suffix.equals("0001") || suffix.equals("0002"))
			{
				String msc = p3;
				this.naDefaults[0] = "msc(Switch #) " + msc;
			}

			return this.naDefaults;
		}
		// TCPIP
		else if (prefix.equals("9000"))
		{

			// Any suffix beginning with 00 is read as an address pair. p3 and p4 are each split
			// into four two-digit hex bytes, so "0a000001" becomes 10.0.0.1. Entries 2 and 3 are
			// not written.
			if (suffix.startsWith("00"))
			{
				Long src1 = Long.decode("0x" + p3.substring(0, 2));
				Long src2 = Long.decode("0x" + p3.substring(2, 4));
				Long src3 = Long.decode("0x" + p3.substring(4, 6));
				Long src4 = Long.decode("0x" + p3.substring(6, 8));

				Long dst1 = Long.decode("0x" + p4.substring(0, 2));
				Long dst2 = Long.decode("0x" + p4.substring(2, 4));
				Long dst3 = Long.decode("0x" + p4.substring(4, 6));
				Long dst4 = Long.decode("0x" + p4.substring(6, 8));

				String srcIP = "Source IP Address " + src1 + "." + src2 + "." + src3 + "." + src4;
				String dstIP = "Destination IP Address " + dst1 + "." + dst2 + "." + dst3 + "." + dst4;

				this.naDefaults[0] = srcIP;
				this.naDefaults[1] = dstIP;

				return this.naDefaults;
			}

			return this.unknownDefaults;
		}
		else if (prefix.equals("a000"))
		{
			// The subsystem labels are set first and then replaced when the suffix, read as hex,
			// lies in 86-98 decimal (0x56-0x62). For example, suffix "0058" is 88 and takes the
			// watchdog labels, while "0063" is 99 and keeps the subsystem labels. Entries 2 and 3
			// are left as they were.
			this.naDefaults[0] = "Subsystem Code " + p3;
			this.naDefaults[1] = "Subsystem Event Code " + p4;

			// A suffix that is not valid hex throws NumberFormatException here.
			int event_id_int = Integer.parseInt(suffix, 16);
			if (event_id_int >= 86 && event_id_int <= 98)
			{
				this.naDefaults[0] = "WD Event Status/Bus Monitor Fired Address " + p3;
				this.naDefaults[1] = "WD Mask/Bus Monitor Status " + p4;
			}

			return this.naDefaults;
		}
		else if (prefix.equals("b000"))
		{
			// Same handling as the a000 prefix.
			this.naDefaults[0] = "Subsystem Code " + p3;
			this.naDefaults[1] = "Subsystem Event Code " + p4;

			int event_id_int = Integer.parseInt(suffix, 16);
			if (event_id_int >= 86 && event_id_int <= 98)
			{
				this.naDefaults[0] = "WD Event Status/Bus Monitor Fired Address " + p3;
				this.naDefaults[1] = "WD Mask/Bus Monitor Status " + p4;
			}

			return this.naDefaults;
		}
		else if (prefix.equals("c000"))
		{
			//returned raw in a new array, the fourth value is not used
			return new String[]
			{
				p3, p4, p5, "N/A"
			};
		}
		else if (prefix.equals("d000"))
		{
			// Same handling as the a000 prefix.
			this.naDefaults[0] = "Subsystem Code " + p3;
			this.naDefaults[1] = "Subsystem Event Code " + p4;

			int event_id_int = Integer.parseInt(suffix, 16);
			if (event_id_int >= 86 && event_id_int <= 98)
			{
				this.naDefaults[0] = "WD Event Status/Bus Monitor Fired Address " + p3;
				this.naDefaults[1] = "WD Mask/Bus Monitor Status " + p4;
			}

			return this.naDefaults;
		}
		else if (prefix.equals("e000"))
		{
			// Same handling as the a000 prefix.
			this.naDefaults[0] = "Subsystem Code " + p3;
			this.naDefaults[1] = "Subsystem Event Code " + p4;

			int event_id_int = Integer.parseInt(suffix, 16);
			if (event_id_int >= 86 && event_id_int <= 98)
			{
				this.naDefaults[0] = "WD Event Status/Bus Monitor Fired Address " + p3;
				this.naDefaults[1] = "WD Mask/Bus Monitor Status " + p4;
			}

			return this.naDefaults;
		}
		else if (prefix.equals("f000"))
		{
			// Same handling as the a000 prefix.
			this.naDefaults[0] = "Subsystem Code " + p3;
			this.naDefaults[1] = "Subsystem Event Code " + p4;

			int event_id_int = Integer.parseInt(suffix, 16);
			if (event_id_int >= 86 && event_id_int <= 98)
			{
				this.naDefaults[0] = "WD Event Status/Bus Monitor Fired Address " + p3;
				this.naDefaults[1] = "WD Mask/Bus Monitor Status " + p4;
			}

			return this.naDefaults;
		}
		else if (prefix.equals("f100"))
		{
			// Same handling as the a000 prefix.
			this.naDefaults[0] = "Subsystem Code " + p3;
			this.naDefaults[1] = "Subsystem Event Code " + p4;

			int event_id_int = Integer.parseInt(suffix, 16);
			if (event_id_int >= 86 && event_id_int <= 98)
			{
				this.naDefaults[0] = "WD Event Status/Bus Monitor Fired Address " + p3;
				this.naDefaults[1] = "WD Mask/Bus Monitor Status " + p4;
			}

			return this.naDefaults;
		}
		// Application FPGA Framework
		else if (prefix.equals("ff00"))
		{

			//Since p3 = TCP Port, get rid of leading zeros and get the port number in an integer format
			String port = Integer.decode("0x" + p3.substring(6, 8)).toString();

			// All four entries are filled first, with an all-zero word shown as N/A and any other
			// word kept raw. The suffix branches below then overwrite only the entries they
			// relabel, so every entry is fresh for this prefix.
			this.naDefaults[0] = "TCP Port: " + port;
			this.naDefaults[1] = p4.equals("00000000") ? "N/A" : p4;
			this.naDefaults[2] = p5.equals("00000000") ? "N/A" : p5;
			this.naDefaults[3] = p6.equals("00000000") ? "N/A" : p6;

			// The watchdog range test runs first. The named suffixes 0082-0097 are 130-151
			// decimal, so they lie outside 86-98 and reach their own branches.
			int event_id_int = Integer.parseInt(suffix, 16);

			//WDE_EVENT_STATUS or WD_EVENT to WD_EVENT
			if (event_id_int >= 86 && event_id_int <= 98)
			{
				this.naDefaults[1] = "WD Event Status/Bus Monitor Fired Address " + p4;
				this.naDefaults[2] = "WD Mask/Bus Monitor Status " + p5;
			}
			//iscsiTcpiptargetOpenSocket or ISCSI_TARGET_OPEN_SOCKET
			else if (suffix.equals("0082"))
			{
				// formatIpAddress turns the eight hex digits into dotted decimal; a zero word
				// stays N/A without being parsed.
				this.naDefaults[1] = p4.equals("00000000") ? "N/A" : "Target IP Address: " + formatIpAddress(p4);
				this.naDefaults[2] = p5.equals("00000000") ? "N/A" : "iSCSI TCP Port: " + p5;
			}
			//iscsiTcpiptargetAcceptSocket or ISCSI_TARGET_ACCEPT_SOCKET
			else if (suffix.equals("0084"))
			{
				this.naDefaults[1] = p4.equals("00000000") ? "N/A" : "Initiator IP Address: " + formatIpAddress(p4);
				this.naDefaults[2] = p5.equals("00000000") ? "N/A" : "Target PWWN: " + p5;
				this.naDefaults[3] = p6.equals("00000000") ? "N/A" : "Target PWWN: " + p6;
			}
			//arDeviceLink or AR_DEVICE_LINK
			else if (suffix.equals("008b"))
			{
				this.naDefaults[1] = p4.equals("00000000") ? "N/A" : "Initiator IP Address: " + formatIpAddress(p4);
				this.naDefaults[2] = p5.equals("00000000") ? "N/A" : "Target IP Address: " + formatIpAddress(p5);
				// The port is decoded from hex, so "00000cbc" shows as 3260.
				this.naDefaults[3] = p6.equals("00000000") ? "N/A" : "Listening iSCSI Port: "
					+ Long.decode("0x" + p6);
			}
			//arDeviceScsiAdd or AR_DEVICE_SCSI_ADD
			else if (suffix.equals("008c"))
			{
				// The device limit is decoded from hex into decimal, while the IP address goes
				// through formatIpAddress.
				this.naDefaults[1] = p4.equals("00000000") ? "N/A" : "Maximum iSCSI Devices Allowed: "
					+ Long.decode("0x" + p4);
				this.naDefaults[2] = p5.equals("00000000") ? "N/A" : "Device IP Address: " + formatIpAddress(p5);
			}
			//iscsiTcpiptargetOpenSocket or ISCSI_TARGET_OPEN_SOCKET
			else if (suffix.equals("008d"))
			{
				this.naDefaults[1] = p4.equals("00000000") ? "N/A" : "Socket Error: " + p4;
				this.naDefaults[2] = p5.equals("00000000") ? "N/A" : "iSCSI TCP Port: "
					+ Long.decode("0x" + p5);
			}
			//iscsiTcpiptargetAcceptSocket or ISCSI_TARGET_ACCEPT_SOCKET
			else if (suffix.equals("008e"))
			{
				this.naDefaults[1] = p4.equals("00000000") ? "N/A" : "Initiator IP Address: " + formatIpAddress(p4);
				this.naDefaults[2] = p5.equals("00000000") ? "N/A" : "iSCSI TCP Port: "
					+ Long.decode("0x" + p5);
			}
			//arFrameSendNopOut or AR_FRAME_SEND_NOP_OUT
			else if (suffix.equals("008f"))
			{
				this.naDefaults[1] = p4.equals("00000000") ? "N/A" : "Remote IP Address: " + formatIpAddress(p4);
				this.naDefaults[2] = p5.equals("00000000") ? "N/A" : "NOPs Count: "
					+ Long.decode("0x" + p5);
			}
			//AR_RECV_NOP_OUT or arRecvNopOut
			else if (suffix.equals("0090") || suffix.equals("0094"))
			{
				// Non-zero words are labelled but left as raw hex.
				this.naDefaults[1] = p4.equals("00000000") ? "N/A" : "Basic Link Service Used: "
					+ p4;
				this.naDefaults[2] = p5.equals("00000000") ? "N/A" : "OX_ID: " + p5;
				this.naDefaults[3] = p6.equals("00000000") ? "N/A" : "RX_ID: " + p6;
			}
			//AR_RECV_ECHO_IN or arRecvEchoIn
			else if (suffix.equals("0091") || suffix.equals("0097"))
			{
				this.naDefaults[1] = p4.equals("00000000") ? "N/A" : "OX_ID: " + p4;
				this.naDefaults[2] = p5.equals("00000000") ? "N/A" : "RX_ID: " + p5;
				this.naDefaults[3] = p6.equals("00000000") ? "N/A" : "Error Type: " + p6;
			}
			//arRecvECHOOUT or AR_RECV_ECHO_OUT
			else if (suffix.equals("0092"))
			{
				this.naDefaults[1] = p4.equals("00000000") ? "N/A" : "Error Type: " + p4;
				this.naDefaults[2] = p5.equals("00000000") ? "N/A" : "Related Value: " + p5;
				this.naDefaults[3] = p6.equals("00000000") ? "N/A" : "Related Value: " + p6;
			}
			//arRecvRttTov or AR_RECV_RTT_TOV
			else if (suffix.equals("0093"))
			{
				this.naDefaults[1] = p4.equals("00000000") ? "N/A" : "OX_ID: " + p4;
				this.naDefaults[2] = p5.equals("00000000") ? "N/A" : "Opcode: " + p5;
				this.naDefaults[3] = p6.equals("00000000") ? "N/A" : "Error Type: " + p6;
			}
			//AR_RECV_ABTS_RSP or arRecvAbtsRsp
			else if (suffix.equals("0095") || suffix.equals("0096"))
			{
				// The target address is shown in dotted decimal, and the port is decoded from hex
				// like the 008b branch.
				this.naDefaults[1] = p4.equals("00000000") ? "N/A" : "Target IP Address: "
					+ formatIpAddress(p4);
				this.naDefaults[2] = p5.equals("00000000") ? "N/A" : "Listening iSCSI Port: "
					+ Long.decode("0x" + p5);
			}

			return this.naDefaults;
		}

		// Application FPGA Framework
		else if (prefix.equals("ffaa"))
		{
			// Returns the shared array with no changes, so it holds whatever the last call left.
			return this.naDefaults;
		}

		//If we got to this spot, then code isn't known. Return an array of "Unknown"'s
		return this.unknownDefaults;
	}

	/**
	 * Converts eight hex digits into a dotted-decimal IPv4 string, two digits per octet, so
	 * "c0a80001" gives 192.168.0.1. Characters past the eighth are ignored. Null returns an empty
	 * string, a shorter string throws StringIndexOutOfBoundsException, and non-hex digits throw
	 * NumberFormatException.
	 */
	private String formatIpAddress(String ip)
	{
		if (ip == null)
		{
			return "";
		}

		Long p0 = Long.decode("0x" + ip.substring(0, 2));
		Long p1 = Long.decode("0x" + ip.substring(2, 4));
		Long p2 = Long.decode("0x" + ip.substring(4, 6));
		Long p3 = Long.decode("0x" + ip.substring(6, 8));

		return "" + p0 + "." + p1 + "." + p2 + "." + p3;
	}

}
