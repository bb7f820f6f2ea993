/*
 * Parses event log records into a shared static list of 16-slot string rows, decodes each row's
 * error code against a table of definitions, and writes the rows that pass a time filter and a
 * category choice to an HTML page, which it then opens in a viewer program. Definitions come from
 * a CSV file or from a built-in table and go into one static map keyed by a lowercase "mmmm:eeee"
 * code. Building an instance from a String[] appends a row to the static events list.
 * resolveEventNames then fills that row's decoded slots, and writeHtmlReport filters, writes and
 * finally empties the list. Definitions must be loaded before resolveEventNames or exportCsv is
 * called, and rows must be resolved before the report is written, or the decoded columns print as
 * "null".
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Each instance holds one record's fields, but the work is done by static methods over shared
 * static state. Only the String[] constructor links an instance to that state, by appending a row
 * copy to events.
 */
public class EventLogParser
{
  /**
   * Per-record fields. toArray copies them into the 16-slot row layout that the static methods
   * read and write by index.
   */
  String time;
  String date;
  String event;
  String moduleDefn;
  String errorCode;
  String errorDefn;
  String errorDesc;
  /**
   * rawParamN holds the text as read from the log and paramN its decoded form. The String[]
   * constructor leaves every decoded field null, and decoding later writes only into the row
   * array, never back into these fields.
   */
  String rawParam1;
  String param1;
  String rawParam2;
  String param2;
  String rawParam3;
  String param3;
  String rawParam4;
  String param4;
  /**
   * Occupies slot 15 of a row. resolveEventNames overwrites that slot with the matched
   * definition's extra value, and writeHtmlReport compares it against the category choice.
   */
  String severity;



  /**
   * Rows in log order, one String[16] per record, in the toArray layout. It is filled by the
   * String[] constructor, rewritten in place by resolveEventNames and cleared by writeHtmlReport
   * once the page is written.
   */
  public static Vector events = new Vector();
  /**
   * Maps a lowercase "mmmm:eeee" code to its ErrorCodeDecoder. It stays null until one of the two
   * load methods runs, and each load replaces the whole map rather than merging into it.
   */
  static HashMap eventDefinitions;

  /**
   * Selects the day window used by isWithinDateWindow and isWithinModeWindow: 0 to 4 pick a
   * window, and 5 accepts every date.
   */
  static int mode = 0;
  /**
   * Days per month from January to December, indexed by month minus one. February is fixed at 28.
   */
  static int [] daysInMonth = { 31,28,31,30,31,30,31,31,30,31,30,31 };

  /**
   * When true, writeHtmlReport keeps rows without checking them against startTime and endTime.
   */
  static boolean allTimes = false;
  /**
   * Both arrays are read as {year, month 1-12, day, hour}. They must be assigned before a report
   * when allTimes is false. If they are null, isWithinTimeRange catches the exception and returns
   * false, so every row is skipped.
   */
  static int [] startTime;
  static int [] endTime;

  /**
   * Stores the given values without registering a row in events. errorDefn and severity stay null
   * because this constructor takes no value for them.
   */
  public EventLogParser(String time, String date,
        String event, String moduleDefn,
        String errorCode, String errorDesc,
        String rawParam1, String param1,
        String rawParam2, String param2,
        String rawParam3, String param3,
        String rawParam4, String param4 )
     {

        this.time = time;
        this.date = date;
        this.event = event;
        this.moduleDefn = moduleDefn;
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
        this.rawParam1 = rawParam1;
        this.param1 = param1;

        this.rawParam2 = rawParam2;
        this.param2 = param2;

        this.rawParam3 = rawParam3;
        this.param3 = param3;

        this.rawParam4 = rawParam4;
        this.param4 = param4;

     }


    /**
     * info must hold at least eight entries: time, date, event, error code and four raw params, in
     * that order. info[0] must not be null, since its length is read.
     */
    public EventLogParser( String[] info)
    {

        // keep only the last 8 characters of the time field
        String str0 = info[0];
        // Keeps the trailing hh:mm:ss part of a longer time stamp. For example, "T12:34:56" (9
        // characters) becomes "12:34:56". A value of 8 characters or fewer is kept whole.
        if( str0.length() > 8 )
        {
             time = str0.substring( str0.length() - 8,
                                  str0.length() );
        }
        else
        {
             time = info[0];
        }

        date = info[1];

        event = info[2];
        // Every decoded field starts out null. resolveEventNames fills the matching row slots
        // later, not these fields.
        moduleDefn = null;

        errorCode = info[3];
        errorDefn = null;
        errorDesc = null;

        rawParam1 = info[4];
        param1 = null;

        rawParam2 = info[5];
        param2 = null;

        rawParam3 = info[6];
        param3 = null;

        rawParam4 = info[7];
        param4= null;

        severity = null;

        // The row is a new array, so later edits to this instance's fields do not reach events,
        // and edits made to the row do not reach the fields.
        events.add( toArray() );
    }


    /**
     * The slot order is a contract with resolveEventNames and writeHtmlReport: 0 time, 1 date, 2
     * event, 3 error code, 4 module, 5 error definition, 6 error description, 7/9/11/13 raw
     * params, 8/10/12/14 decoded params, 15 severity or extra. Note that errorCode sits before
     * moduleDefn here, unlike the field order.
     */
    public String[] toArray()
    {
        return  new String[] {
                              time,
                              date,
                              event,
                              errorCode,
                              moduleDefn,
                              errorDefn,
                              errorDesc,
                              rawParam1,
                              param1,
                              rawParam2,
                              param2,
                              rawParam3,
                              param3,
                              rawParam4,
                              param4,
                              severity
                              };
     }

     /**
      * Leaves every field null and adds nothing to events.
      */
     public EventLogParser()
     {
     }

    /**
     * Writes every loaded definition to pFile as CSV, sorted by key, in the same column layout
     * that loadEventDefinitions reads. A file written here can therefore be loaded again, as long
     * as no field contains a comma.
     */
    public static void exportCsv( String pFile)
    {
         // The file is created or truncated before the map is read. If no definitions are loaded,
         // the map is null, the resulting exception is printed, and the file is left empty.
         try( FileWriter logFile = new FileWriter( pFile ) )
         {
              // Keys are copied into an array so that Arrays.asList gives a fixed-size list that
              // Collections.sort can reorder in place.
              String[] keys = new String[ eventDefinitions.size() ];

              Iterator it = eventDefinitions.keySet().iterator();
              int i = 0;
              while( it.hasNext() )
              {
                  keys[ i++] = ( String ) it.next();
              }

              List keyList = Arrays.asList( keys );
              // Sorting is plain string order, so digits come before lowercase hex letters:
              // "0300:0009" is written before "0300:000a", and every 0100 code comes before any
              // 0200 code.
              Collections.sort( keyList );
              // The six header names match the column positions loadEventDefinitions reads. Its
              // first step skips this line.
              logFile.write( "Module,Module Name,Event,Mnemonic,Description,Extra\n" );


              for( i = 0; i < keyList.size(); i ++ )
              {
                     ErrorCodeDecoder definition = ( ErrorCodeDecoder )
                          eventDefinitions.get( keyList.get( i ) );

                     // The key keeps its colon at index 4, so characters 0-3 are the module part
                     // and 5-8 the event part. "0200:e001" gives "0x0200" and "0xe001", which the
                     // loader's substring(2,6) turns back into the same lowercase digits.
                     String part1 = "0x"+ definition.code.substring(0,4);
                     String part2 = "0x"+ definition.code.substring(5,9);

                     // Newlines inside the description or extra are turned into spaces so that
                     // each definition stays on one CSV line. A null field is written as the text
                     // "null" by string concatenation.
                     logFile.write( part1 + "," +
                                    definition.moduleName + "," +
                                    part2 + "," +
                                    definition.mnemonic + "," +
                                    ( definition.description + "," + definition.extra ).replace( '\n', ' ' ) + "\n" );
              }
          }
          catch( Exception e )
          {
              // Any failure, including a missing map or an unwritable path, is only printed. The
              // caller gets no signal.
              e.printStackTrace();
          }
    }


    /**
     * choice "0" keeps every row, and any other value keeps only rows whose slot 15 equals it.
     * When allTimes is false, rows must also fall inside startTime and endTime. The page is
     * written to fileName plus ".html" and then opened. resolveEventNames should run first so that
     * the decoded columns and slot 15 are filled.
     */
    public static void writeHtmlReport( String fileName,
                                        String choice)
    {
                   // Only the heading text depends on this. Choice "1" is labelled "Critical
                   // Events", and every other choice, including values other than "0", is labelled
                   // "All Events".
                   String flag ="All Events";
                   if( choice.equals("1") ) flag = "Critical Events";
/*
 write an html page with all the details and open it in a browser
*/
        FileWriter logFile = null;
        try
        {
/*
get the folder name for the page header
*/
            File fd = new File( fileName );
            // The page heading shows the name of the folder holding the log. A fileName with no
            // parent directory makes getParentFile return null, and the exception is caught before
            // any output file exists.
            String folderName = fd.getParentFile().getName();

            // The page sits beside the log file, for example "events.txt" becomes
            // "events.txt.html". Any earlier page at that path is overwritten.
            String outFile = fileName +  ".html";
            logFile = new FileWriter( outFile );

/*
create the header for the html page
*/

            File htmlFile = new File( outFile );
            if( htmlFile  == null )
            {
                return;
            }

            // The folder name comes from the file system, so it is escaped before being placed in
            // markup.
            String data = "<HTML>\n" +
                          "<HEAD>\n" +
                          "<TITLE>Switch Log Parser</TITLE>\n" +
                          "</HEAD>\n" +
                          "<BODY>\n\n" +
                          "<b>ExampleCo</b><br><br>\n" +
                          "<b>Parsed Log: " + flag + " - " +
                          "For " + escapeHtml( folderName ) + " </b>\n";

            logFile.write(data );

            logFile.write("<TR><td valign=top colspan=2 align=center></TR>\n");

            logFile.write("<Table Border=1 CellPadding=5 CellSpacing=0 BGColor=\"#cccccc\" width=\"100%\">\n");

            logFile.write("<TR BGColor=\"#999999\">\n");
            logFile.write("<TD valign=top align=left><Font Face=\"Arial\" Size=-1><B>Time</B></Font></TD>\n");
            logFile.write("<TD valign=top align=left><Font Face=\"Arial\" Size=-1><B>Date</B></Font></TD>\n");
            logFile.write("<TD valign=top align=left><Font Face=\"Arial\" Size=-1><B>Event</B></Font></TD>\n");
            logFile.write("<TD valign=top align=left><Font Face=\"Arial\" Size=-1><B>Error Code</B></Font></TD>\n");
            logFile.write("<TD valign=top align=left><Font Face=\"Arial\" Size=-1><B>Module Defn</B></Font></TD>\n");
            logFile.write("<TD valign=top align=left><Font Face=\"Arial\" Size=-1><B>Error Defn</B></Font></TD>\n");
            logFile.write("<TD valign=top align=left><Font Face=\"Arial\" Size=-1><B>Error Desc</B></Font></TD>\n");
            logFile.write("<TD valign=top align=left><Font Face=\"Arial\" Size=-1><B>Param1</B></Font></TD>\n");
            logFile.write("<TD valign=top align=left><Font Face=\"Arial\" Size=-1><B>Param2</B></Font></TD>\n");
            logFile.write("<TD valign=top align=left><Font Face=\"Arial\" Size=-1><B>Param3</B></Font></TD>\n");
            logFile.write("<TD valign=top align=left><Font Face=\"Arial\" Size=-1><B>Param4</B></Font></TD>\n");
            logFile.write("</TR>\n");

            logFile.flush();

            // Rows are read by index in log order. Each is a String[16] in the toArray layout.
            for( int i = 0; i < events.size(); i++ )
            {
               String[] temp = ( String[] ) events.elementAt(i);

               //filtering data
               boolean skip = false;

               // The time check runs first. A row outside the range, or one whose date or time
               // cannot be parsed, is dropped without looking at the category.
               if(!(allTimes || isWithinTimeRange(temp[0], temp[1])))
               {
                  skip = true;
               }

               else if(!choice.equals("0")
                        && (temp[15] == null || !temp[15].equals( choice )))
               {
                  // Reached only when choice is not "0" and the row's slot 15 is null or differs
                  // from choice. Slot 15 stays null for codes that have no definition, so those
                  // rows appear only under choice "0".
                  skip = true;
               }

               if( !skip )
               {
                   // Shading follows the row's index in events, not the count of rows written.
                   // After filtering, two written rows can therefore share a colour.
                   if( i%2 == 0 )
                   {
                      logFile.write( "<TR BGColor=\"#eeeeee\">\n" );
                   }
                   else
                   {
                      logFile.write( "<TR BGColor=\"#ffffff\">\n" );
                   }
                   // Every cell is escaped, because the values come from the log or the
                   // definitions and may contain markup characters. A null value is written as the
                   // text "null".
                   logFile.write( "<TD Align=Left><Font Size=-1>" + escapeHtml( temp[0] ) + "</Font></TD>\n" );
                   logFile.write( "<TD Align=Left><Font Size=-1>" + escapeHtml( temp[1] ) + "</Font></TD>\n" );
                   logFile.write( "<TD Align=Left><Font Size=-1>" + escapeHtml( temp[2] ) + "</Font></TD>\n" );
                   logFile.write( "<TD Align=Left><Font Size=-1>" + escapeHtml( temp[3] ) + "</Font></TD>\n" );
                   logFile.write( "<TD Align=Left><Font Size=-1>" + escapeHtml( temp[4] ) + "</Font></TD>\n" );
                   logFile.write( "<TD Align=Left><Font Size=-1>" + escapeHtml( temp[5] ) + "</Font></TD>\n" );
                   logFile.write( "<TD Align=Left><Font Size=-1>" + escapeHtml( temp[6] ) + "</Font></TD>\n" );
/*
Param1, 2 ,3, and 4 - Translated to plain English
*/
                   logFile.write( "<TD Align=Left><Font Size=-1>" + escapeHtml( temp[8] ) + "</Font></TD>\n" );
                   // Only the decoded params (slots 8, 10, 12, 14) are shown. The raw values in
                   // slots 7, 9, 11 and 13 never reach the page.
                   logFile.write( "<TD Align=Left><Font Size=-1>" + escapeHtml( temp[10] ) + "</Font></TD>\n" );
                   logFile.write( "<TD Align=Left><Font Size=-1>" + escapeHtml( temp[12] ) + "</Font></TD>\n" );
                   logFile.write( "<TD Align=Left><Font Size=-1>" + escapeHtml( temp[14] ) + "</Font></TD>\n" );
                   logFile.write( "</TR>\n" );
               }
            }
            // The closing tags are written after the loop even when no row passed the filters, so
            // the page always has a table with its header row.
            logFile.write( "</TABLE>\n" );
            logFile.write( "</BODY>\n" );
            logFile.write( "</HTML>\n" );
            logFile.flush();
            logFile.close();
            // The rows are discarded once the page is written, so a second report needs the log to
            // be parsed again.
            events.clear();

           // The viewer is started only if the page exists on disk.
           if( htmlFile.exists() )
           {
               // This quoted form is used only in debug messages. The exec calls pass the path as
               // its own array element, so spaces in it need no quoting.
               String cmd = "\"" + htmlFile.getAbsolutePath() + "\"";
               // A configured browserPath takes precedence. An unset or empty value falls back to
               // a fixed program chosen by operating system.
               String browser = SnmpQueries.properties.getProperty( "browserPath" );
               Tools.logDebug( "browser = " + browser ) ;

               if( browser != null && browser.length() > 0 )
               {
                        Tools.logDebug( "cmd = " +
                                      browser + " " + cmd ) ;
                        // The array form of exec runs the program directly without a shell, so the
                        // path reaches it as a single argument. The process is started and not
                        // waited for.
                        Runtime.getRuntime().exec( new String[] { browser, htmlFile.getAbsolutePath() } );
               }
               else
               {
                        Tools.logDebug( "FileName = " + cmd );

                        if( Tools.isWindows() )
                        {
                              Runtime.getRuntime().exec( new String[] { "ldb.exe", htmlFile.getAbsolutePath() } );
                        }
                        else // other platforms
                        {
                              String path ="file://" + htmlFile.getAbsolutePath();
                              Runtime.getRuntime().exec( new String[] { "netscape", path } );
                        }
               }

           }
        }
        catch( Exception e )
        {
            // Failures while writing or launching are printed only. Rows already cleared from
            // events stay cleared.
            e.printStackTrace();
        }
        finally
        {
            try
            {
                // This covers the exception paths. On the normal path the writer was already
                // closed above, and closing a FileWriter a second time has no effect.
                if( logFile != null ) logFile.close();
            }
            catch( Exception e )
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces the five characters that are special in HTML with entities, and copies every other
     * character unchanged. Each input character is examined once, so the "&" inside an inserted
     * entity is never escaped again: "a<b & 'c'" becomes "a&lt;b &amp; &#39;c&#39;". Null is
     * returned as null.
     */
    private static String escapeHtml( String s )
    {
        if( s == null ) return null;
        StringBuffer sb = new StringBuffer( s.length() );
        for( int i = 0; i < s.length(); i++ )
        {
            char c = s.charAt( i );
            switch( c )
            {
                case '<': sb.append( "&lt;" ); break;
                case '>': sb.append( "&gt;" ); break;
                case '&': sb.append( "&amp;" ); break;
                case '"': sb.append( "&quot;" ); break;
                case '\'': sb.append( "&#39;" ); break;
                default: sb.append( c );
            }
        }
        return sb.toString();
    }

    /**
     * Decides whether a row's date and time lie in the range [startTime, endTime), to the hour.
     * Minutes and seconds are dropped. Any parse failure, a string that is too short, or unset
     * range arrays all yield false.
     */
    private static boolean isWithinTimeRange(String time, String date)
    {
       try
       {
         // date is read by fixed positions as MM?DD?YYYY, with any single separator at indexes 2
         // and 5. time must start with a two-digit hour.
         int month = Integer.parseInt(date.substring(0, 2), 10);
         int day= Integer.parseInt(date.substring(3, 5), 10);
         int year= Integer.parseInt(date.substring(6, 10), 10);
         int hour= Integer.parseInt(time.substring(0, 2), 10);

         Calendar c = Calendar.getInstance(),
            startTimeC = Calendar.getInstance(),
            endTimeC = Calendar.getInstance();
         // clear() zeroes the fields that set() does not touch, such as seconds and milliseconds.
         // Without it, the current time's seconds would remain and could tip the before()
         // comparisons.
         c.clear(); startTimeC.clear(); endTimeC.clear();

         // Calendar months are 0-based, so the 1-based month from the log and from the range
         // arrays is reduced by one.
         c.set(year, month - 1, day, hour, 0);

         startTimeC.set(startTime[0], startTime[1] - 1, startTime[2],
                        startTime[3], 0);

         endTimeC.set(endTime[0], endTime[1] - 1, endTime[2],
                      endTime[3], 0);

         // The start is inclusive and the end exclusive. With a start hour of 8 and an end hour of
         // 10 on the same day, an event at 09:59 (hour 9) passes, while one at 10:00 (hour 10)
         // equals the end and is rejected.
         return (!c.before(startTimeC) && c.before(endTimeC));
       }
       catch(Exception e)
       {
            // The failure is only logged, and the row is then treated as out of range.
            Tools.logDebug("Exception in checkIfWithinSelectedTime() : "+ e);
       }
       return false;
    }

/*
checks Errors notices from current date or the days before
*/
    private static boolean isWithinDateWindow( String date )
    {
        // Compares an MM?DD?YYYY date with today's date under the current mode. The day difference
        // is made continuous across one month or one year boundary by adding the earlier month's
        // length to today's day number. A date in a later year than today is accepted.
        if( mode  ==  5 )
        {
            return true;
        }

        // Fixed positions, as in isWithinTimeRange. A shorter string throws
        // StringIndexOutOfBoundsException, and non-digits throw NumberFormatException, to the
        // caller, because nothing here catches them.
        String month = date.substring( 0, 2 );
        String day = date.substring( 3, 5 );
        String year = date.substring( 6, 10 );

        int imm = Integer.parseInt( month, 10 );
        int idd = Integer.parseInt( day, 10 );
        int iyy = Integer.parseInt( year, 10 );

        Calendar cc = Calendar.getInstance( );

        int dd = cc.get( Calendar.DAY_OF_MONTH );
        int mm = cc.get( Calendar.MONTH );
        int yy = cc.get( Calendar.YEAR );
        // Calendar.MONTH is 0-based. It is raised to 1-12 so that it can be compared with the
        // month parsed from the log.
        mm++;

        // An event dated in a later year than today is always kept.
        if( yy < iyy ) return true;

        // These two lines print to standard output for every date checked in the current or an
        // earlier year.
        System.out.println( "Error Date : " + imm + " " + idd + " "+ iyy );
        System.out.println( "This Date : " + mm + " " + dd + " "+ yy );


        if( yy == iyy )
        {
                  // Same year and month: the two day numbers are compared directly.
                  if( mm == imm )
                  {
                     /* no need to plug in days in month stuff here
                        since months are equal
                     */
                     return isWithinModeWindow( dd, idd );
                  }

                  // A gap of two or more months is outside every window.
                  if( mm - imm > 1 ) return false;

                  // For example, if today is the 2nd and the event was on the 30th of a 30-day
                  // previous month, dd becomes 2 + 30 = 32. The difference 32 - 30 = 2 then passes
                  // under modes 2, 3 and 4.
                  dd += daysInMonth[ imm - 1 ];

                  return isWithinModeWindow( dd, idd );
        }

        // Two or more years back is always outside the window.
        if( yy - iyy > 1 ) return false;

        if( yy - iyy == 1 )
        {
              // Across a year boundary only a December event is considered, and then only when
              // today is in January.
              if( imm < 12 ) return false;

             // only Dec or Jan valid here
              if( imm == 12 && mm == 1 )
              {
                  // December has 31 days, so on the 1st of January an event on the 31st of
                  // December gives 1 + 31 - 31 = 1, which matches mode 1.
                  dd += daysInMonth[imm - 1];

                  return isWithinModeWindow( dd, idd );
              }
              else return false;
       }

        // A single year back that is not December-to-January falls through to here and is
        // rejected.
        return false;
    }

    /**
     * currentDay has already been shifted by the caller, so that subtracting errorDay gives the
     * number of days since the event. A negative result means the event's day is later than
     * today's.
     */
    private static boolean
         isWithinModeWindow( int currentDay,
                             int errorDay )
    {
        switch( mode )
        {
            // Tonight - can be Today or Tomorrow
            case 0:
                // Mode 0 accepts today or the next day. For example, currentDay 14 accepts
                // errorDay 14 or 15.
                if( errorDay - currentDay == 1 ) return true;
                else if( currentDay == errorDay ) return true;
                else return false;

            // Yesterday
            case 1:
                // Mode 1 accepts only a difference of exactly one day.
                if( currentDay - errorDay == 1 ) return true;
                else return false;

            // Yesterday, Day before
            case 2:
                // Mode 2 accepts any difference up to 2, including the same day and later days.
                if( currentDay - errorDay <= 2 ) return true;
                else return false;

            // Yesterday, Day before and Day before
            case 3:
                // Mode 3 accepts any difference up to 3, under the same rule as mode 2.
                if( currentDay - errorDay <= 3 ) return true;
                else return false;

            // All this week
            case 4:
                // Mode 4 accepts any difference up to 7.
                if( currentDay - errorDay <= 7 ) return true;
                else return false;
        }

        // Any other mode, including 5, which isWithinDateWindow handles before calling here,
        // returns false.
        return false;
    }

    /**
     * Rewrites every row in events in place. A code found in eventDefinitions replaces slots 3-6
     * with the definition's parts, fills the decoded params and sets slot 15. An unknown code gets
     * placeholder text and keeps its raw params as the decoded ones. eventDefinitions must be
     * loaded first, or the lookup throws on a null map.
     */
    public static void resolveEventNames()
    {
        for( int i = 0; i< events.size(); i++ )
        {
           String[] temp = ( String[] ) events.elementAt(i);
           // Slot 3 still holds the raw error code here. It must have at least eight characters,
           // or substring throws and the loop stops.
           String key = temp[ 3 ];
           String part1 = key.substring(0,4);
           String part2 = key.substring(4,8);

           // Brings the code into the map's key form. For example, "0200E001" becomes "0200:E001",
           // and the lookup below lowercases it to "0200:e001".
           key = part1 + ":" + part2;

           // Keys are stored in lowercase, so the code is lowercased for both the check and the
           // fetch, and a log code in any case matches.
           if( eventDefinitions.containsKey( key.toLowerCase() ) )
                  {
                    ErrorCodeDecoder definition = ( ErrorCodeDecoder )
                          eventDefinitions.get( key.toLowerCase() );

                    //adding the extra column
                    temp[15] = definition.extra;

                    // Slot 15 now carries the definition's extra value, which writeHtmlReport
                    // compares against the category choice. getParts is expected to return at
                    // least four entries, and these go into slots 3 to 6.
                    String[] tempArray = definition.getParts();
                    String [] params = new String[4];

                    try
                    {
                     // describe turns the four raw params into display text using this definition.
                     params = definition.describe(temp[7], temp[9],
                                                 temp[11], temp[13] );
                    }
                    catch( NumberFormatException ne )
                    {
                               Tools.logDebug("Number format exception thrown for event " + key);
                               // When a param cannot be parsed as a number, the row shows the raw
                               // params unchanged instead of failing the whole pass.
                               params = new String[] { temp[7], temp[9], temp[11], temp[13] };
                    }


                    // Slot 3 is overwritten with the definition's first part, replacing the raw
                    // code that was read above.
                    temp[3] = tempArray[0];
                    temp[4] = tempArray[1];
                    temp[5] = tempArray[2];
                    temp[6] = tempArray[3];

                    // The decoded params go into the even slots next to their raw values in the
                    // odd slots.
                    temp[8] = params[0];
                    temp[10] = params[1];
                    temp[12] = params[2];
                    temp[14] = params[3];
                  }
                  else
                  {
                      // The key keeps the log's original letter case here, because only the lookup
                      // used the lowercased form.
                      temp[3] = key;
                      temp[4] = "Module Not Defined";
                      temp[5] = "Error Defn Not Defined";
                      temp[6] = "Error Desc Not Defined";

                      // With no definition to decode them, the raw params are shown unchanged.
                      temp[8] = temp[7];
                      temp[10] = temp[9];
                      temp[12] = temp[11];
                      temp[14] = temp[13];
                  }

           // put the updated row back in place
           events.removeElementAt( i );
           // temp is the array already held at index i, so removing and inserting it at i keeps
           // the row in the same position. The vector's size and the loop index stay aligned.
           events.insertElementAt( temp, i );
        }
    }


    /**
     * Replaces the definition map with the contents of a CSV file whose first line is a header.
     * Each row must carry codes like "0x0200" in columns 0 and 2, and, by header name, module
     * name, mnemonic, description and extra in columns 1, 3, 4 and 5. A later row with the same
     * key overwrites an earlier one.
     */
    public static void loadEventDefinitions( String fileName )
    {
        // The old map is dropped before the file is opened. If the file cannot be read, the map
        // stays empty rather than keeping the earlier definitions.
        eventDefinitions = new HashMap();

        try( BufferedReader eventFile = new BufferedReader( new FileReader( fileName ) ) )
        {
            // The header line is skipped without being checked, so a file without a header loses
            // its first definition.
            eventFile.readLine(); // read the header line

            String event = null;

            while(( event = eventFile.readLine() ) != null )
            {
               // Blank lines and lines starting with two commas (no module and no module name) are
               // passed over.
               if( event.equals("") || event.startsWith(",,") ) continue;

                // The -1 limit keeps trailing empty fields, and copyOf pads to six entries with
                // nulls or cuts off extras. A line with only two fields leaves parts[2] null, and
                // the exception that follows ends the loop, keeping the entries loaded before it.
                String[] parts = Arrays.copyOf( event.split( ",", -1 ), 6 );

                // Characters 2-5 skip a two-character prefix. For example, "0x0200" and "0xE001"
                // give "0200" and "E001", which form the key "0200:E001", stored as "0200:e001".
                String part1 = parts[0].substring(2,6);
                String part2 = parts[2].substring(2,6);
                String key = part1 + ":" + part2;

/*
Add to the hash table; the two codes form the key
*/

                eventDefinitions.put( key.toLowerCase(),
                                      new ErrorCodeDecoder( key.toLowerCase(), parts[ 1 ],
                                                parts[ 3 ], parts[ 4 ], parts[5] ) );
            }
        }
        catch( Exception e )
        {
             // Any failure, such as a missing file, a short code field or a null column, is
             // printed only. The map keeps whatever was added before the failure.
             e.printStackTrace();
        }
    }


    /**
     * Replaces the definition map with a fixed table. Keys are already written in lowercase with a
     * colon at index 4, matching the form that resolveEventNames looks up and that exportCsv
     * splits. These entries use the four-argument constructor, which takes no extra value.
     */
    public static void loadBuiltInEventDefinitions()
    {
        eventDefinitions = new HashMap();

        // Module 0100 has only this one code. Any other 0100 code takes the not-defined branch in
        // resolveEventNames.
        eventDefinitions.put( "0100:1001", new ErrorCodeDecoder( "0100:1001", "System Control",
                         "ERR_SYS_MROUTE_BFR_FREE",
                         "Fail to Free MROUTE Buffer" ) );

        eventDefinitions.put( "0200:1001", new ErrorCodeDecoder( "0200:1001", "Fibre Channel Device Driver", "ERR_FCDRV_FCINIT",
                      "FC Initializing" ) );

        // The two string pieces are joined into one mnemonic, "ERR_FCDRV_MasterLoopInitComplete".
        eventDefinitions.put( "0200:1002", new ErrorCodeDecoder( "0200:1002", "Fibre Channel Device Driver", "ERR_FCDRV_MasterLoopInit"+
                         "Complete", "Master Loop Init Complete" ) );

        eventDefinitions.put( "0200:1003", new ErrorCodeDecoder( "0200:1003", "Fibre Channel Device Driver", "ERR_FCDRV_FanLilpComplete",
                         "Fan Lilp Complete" ) );

        eventDefinitions.put( "0200:1004", new ErrorCodeDecoder( "0200:1004", "Fibre Channel Device Driver", "ERR_FCDRV_SlaveLilpComplete",
                         "Slave Lilp Complete" ) );

        eventDefinitions.put( "0200:1005", new ErrorCodeDecoder( "0200:1005", "Fibre Channel Device Driver", "ERR_FCDRV_SlaveLisaComplete",
                         "Slave Lisa Complete" ) );

        eventDefinitions.put( "0200:1006", new ErrorCodeDecoder( "0200:1006", "Fibre Channel Device Driver", "ERR_FCDRV_FportIsUP",
                         "F port is UP" ) );

        eventDefinitions.put( "0200:e001", new ErrorCodeDecoder( "0200:e001", "Fibre Channel Device Driver", "ERR_FCDRV_OpenFailed",
                         "Open Failed" ) );

        eventDefinitions.put( "0200:e002", new ErrorCodeDecoder( "0200:e002", "Fibre Channel Device Driver", "ERR_FCDRV_ArbTimeout",
                         "Arbitration Time Out" ) );

        eventDefinitions.put( "0200:e003", new ErrorCodeDecoder( "0200:e003", "Fibre Channel Device Driver", "ERR_FCDRV_TxClass3FrmDiscards",
                         "Discard Class 3 Frame" ) );

        eventDefinitions.put( "0200:e004", new ErrorCodeDecoder( "0200:e004", "Fibre Channel Device Driver", "ERR_FCDRV_RxCrcCmpErr",
                         "Receive CRC Compare Error" ) );

        eventDefinitions.put( "0200:e005", new ErrorCodeDecoder( "0200:e005", "Fibre Channel Device Driver", "ERR_FCDRV_RxClass3FrmDiscards",
                         "Receive Class 3 Frame Discard" ) );

        // Codes 0001 and 0002 share a mnemonic and description but are separate keys, so both
        // resolve.
        eventDefinitions.put( "0300:0001", new ErrorCodeDecoder( "0300:0001", "Ethernet Device Driver", "GEMAC_FRAGMENT_ERR_COUNTER",
                         "Receive Fragment Error" ) );

        eventDefinitions.put( "0300:0002", new ErrorCodeDecoder( "0300:0002", "Ethernet Device Driver", "GEMAC_FRAGMENT_ERR_COUNTER",
                         "Receive Fragment Error" ) );

        eventDefinitions.put( "0300:0003", new ErrorCodeDecoder( "0300:0003", "Ethernet Device Driver",
                      "GEMAC_ALIGN_ERR_COUNTER", "Receive Alignment Error" ) );

        eventDefinitions.put( "0300:0004", new ErrorCodeDecoder( "0300:0004", "Ethernet Device Driver",
                         "GEMAC_RX_FCS_ERR_COUNTER", "Receive FCS Error" ) );

        eventDefinitions.put( "0300:0005", new ErrorCodeDecoder( "0300:0005", "Ethernet Device Driver",
                         "GEMAC_RX_ERR_COUNTER", "Receive Error" ) );

        eventDefinitions.put( "0300:0006", new ErrorCodeDecoder( "0300:0006", "Ethernet Device Driver",
                         "GEMAC_TX_ERR_COUNTER", "Transmit Error" ) );

        eventDefinitions.put( "0300:0007", new ErrorCodeDecoder( "0300:0007", "Ethernet Device Driver",
                           "GEMAC_MISSED_ERR_COUNTER", "No comment available from Dev" ) );

        eventDefinitions.put( "0300:0008", new ErrorCodeDecoder( "0300:0008", "Ethernet Device Driver",
                         "GEMAC_IP_CHKSUM_ERR_COUNTER", "Receive IP checksum error" ) );

        eventDefinitions.put( "0300:0009", new ErrorCodeDecoder( "0300:0009", "Ethernet Device Driver",
                         "GEMAC_UDP_CHKSUM_ERR_COUNTER", " Receive UDP Checksum Error" ) );

        eventDefinitions.put( "0300:000a", new ErrorCodeDecoder( "0300:000a", "Ethernet Device Driver",
                         "GEMAC_AGE_DISCARD_COUNTER", "Packet Discard Due to Age" ) );

        eventDefinitions.put( "0400:0001", new ErrorCodeDecoder( "0400:0001", "Fabric Switch Device Driver",
                         "SW_BAD_PKT_COUNTER", "Receive Bad Packets" ) );

        eventDefinitions.put( "0400:0002", new ErrorCodeDecoder( "0400:0002", "Fabric Switch Device Driver",
                         "SW_DIS_PKT_COUNTER", "Discarded Packets" ) );

        eventDefinitions.put( "0400:0003", new ErrorCodeDecoder( "0400:0003", "Fabric Switch Device Driver",
                      "SW_PER_COUNTER", "No Description Available" ) );

        eventDefinitions.put( "0400:0004", new ErrorCodeDecoder( "0400:0004", "Fabric Switch Device Driver",
                         "SW_SPER", "No Description Available" ) );

        eventDefinitions.put( "0500:0001", new ErrorCodeDecoder( "0500:0001", "Network Processor Code (XPIF/GPIF)",
                         "NP_S_RX_SEQ_ERR_COUNTER", "No Description Available" ) );

        eventDefinitions.put( "0500:0002", new ErrorCodeDecoder( "0500:0002", "Network Processor Code (XPIF/GPIF)",
                         "NP_S_RX_FCS_ERR_COUNTER", "FCS Error" ) );

        eventDefinitions.put( "0500:0003", new ErrorCodeDecoder( "0500:0003", "Network Processor Code (XPIF/GPIF)",
                         "NP_S_PARITY_ERR_COUNTER", "Parity Error" ) );

        eventDefinitions.put( "0500:0004", new ErrorCodeDecoder( "0500:0004", "Network Processor Code (XPIF/GPIF)",
                         "NP_S_GPE_ERR_COUNTER", "No Description Available" ) );

        eventDefinitions.put( "1000:0001", new ErrorCodeDecoder( "1000:0001", "Link Aggregation Control",
                      "ERR_LAGG_HANDLE_PORT", "Port Up and Down Messages" ) );

        eventDefinitions.put( "1000:0002", new ErrorCodeDecoder( "1000:0002", "Link Aggregation Control",
                      "ERR_LAGG_HANDLE_NO_PORT_OBJECT", "No End Object" ) );

        eventDefinitions.put( "1000:0003", new ErrorCodeDecoder( "1000:0003", "Link Aggregation Control",
                      "ERR_LAGG_API_CONGESTION", "No Description Available" ) );

        eventDefinitions.put( "1000:0004", new ErrorCodeDecoder( "1000:0004", "Link Aggregation Control",
                      "ERR_LAGG_IDB_MULTICAST", "Could Not Set Multicast Stream With LA" ) );

        eventDefinitions.put( "1000:0005", new ErrorCodeDecoder( "1000:0005", "Link Aggregation Control", "ERR_LAGG_IDB_RESET",
                      "Could Not Reset Link Aggregation" ) );

        eventDefinitions.put( "1000:0006", new ErrorCodeDecoder( "1000:0006", "Link Aggregation Control",
                       "ERR_LAGG_SERVICE_SEMAPHORE", "Could Not Start Semaphore" ) );

        eventDefinitions.put( "1000:0007", new ErrorCodeDecoder( "1000:0007", "Link Aggregation Control",
                       "ERR_LAGG_SERVICE_NUMBER_OR_PORTS",
                       "Could Not Get Number of Ports From IDB" ) );

        eventDefinitions.put( "1000:0008", new ErrorCodeDecoder( "1000:0008", "Link Aggregation Control",
                      "ERR_LAGG_SERVICE_NO_PORT_OBJ", "Could Not Find Port End Object" ) );

        eventDefinitions.put( "1000:0009", new ErrorCodeDecoder( "1000:0009", "Link Aggregation Control",
                      "ERR_LAGG_SERVICE_NO_PORT_DRIVE", "Could Not Find Port End Driver" ) );

        // The description contains a newline. exportCsv replaces it with a space, and in the HTML
        // page it is written as is, where a browser shows it as white space.
        eventDefinitions.put( "1000:000a", new ErrorCodeDecoder( "1000:000a", "Link Aggregation Control",
                      "ERR_LAGG_SERVICE_ADMIN_NO OBJ", "Could Not Find Port End Object \n "+
                      "When Setting Admin Status" ) );

        eventDefinitions.put( "1000:000b", new ErrorCodeDecoder( "1000:000b", "Link Aggregation Control",
                      "ERR_LAGG_SERVICE_LOG_ADMIN_NO_OBJ", "Could Not Find Port End Object \n "+
                      "When Setting Admin Status" ) );

        eventDefinitions.put( "1000:000c", new ErrorCodeDecoder( "1000:000c", "Link Aggregation Control",
                      "ERR_LAGG_SERVICE_IOCTL_NO_PORT_OBJ", "Could Not Find Port End Object In AGG IOCTL" ) );

        eventDefinitions.put( "1000:000d", new ErrorCodeDecoder( "1000:000d", "Link Aggregation Control",
                      "ERR_LAGG_SERVICE_IOCTL_NO_AGGREGATOR", "Could Not Find Port Aggregator in AGG IOCTL" ) );

        eventDefinitions.put( "1000:1001", new ErrorCodeDecoder( "1000:1001", "Link Aggregation Control",
                      "ERR_LAGG_TASK_NO_SEMAPHORE", "Could Not Obtain Semaphore" ) );

        eventDefinitions.put( "1000:1002", new ErrorCodeDecoder( "1000:1002", "Link Aggregation Control",
                      "ERR_LAGG_TASK_VERSION", "File Version Message" ) );

        eventDefinitions.put( "1000:1003", new ErrorCodeDecoder( "1000:1003", "Link Aggregation Control",
                      "ERR_LAGG_TASK_NO_NPT", "Is Not An NPT Driver" ) );

        eventDefinitions.put( "1000:1004", new ErrorCodeDecoder( "1000:1004", "Link Aggregation Control",
                         "ERR_LAGG_TASK_SW", "Could Not Find Switch End Object" ) );

        eventDefinitions.put( "1000:1005", new ErrorCodeDecoder( "1000:1005", "Link Aggregation Control",
                         "ERR_LAGG_TASK_MUX_BIND", "Could Not Bind To Switch Driver" ) );

        eventDefinitions.put( "1000:1006", new ErrorCodeDecoder( "1000:1006", "Link Aggregation Control",
                         "ERR_LAGG_TASK_NET_POOL", "Could Not Allocate Network Memory Pool" ) );

        eventDefinitions.put( "1000:1007", new ErrorCodeDecoder( "1000:1007", "Link Aggregation Control",
                         "ERR_LAGG_TASK_NO_MEM", "No Memory Available" ) );

        eventDefinitions.put( "1000:1008", new ErrorCodeDecoder( "1000:1008", "Link Aggregation Control",
                         "ERR_LAGG_TASK_INIT_BUFF", "Could Not Initialize Pool Buffering" ) );

        eventDefinitions.put( "1000:1009", new ErrorCodeDecoder( "1000:1009", "Link Aggregation Control",
                         "ERR_LAGG_TASK_PORT_TO_PORTLIST", "Could Not Set Port To Portlist" ) );

        // Hex letters in keys are lowercase, matching the lowercased lookup key. An uppercase key
        // here would never match.
        eventDefinitions.put( "1000:100a", new ErrorCodeDecoder( "1000:100a", "Link Aggregation Control",
                         "ERR_LAGG_TASK_RECEIVE_PORT", "Receive Port Out of Range" ) );

        eventDefinitions.put( "1000:100b", new ErrorCodeDecoder( "1000:100b", "Link Aggregation Control",
                         "ERR_LAGG_TASK_ERROR", "Switch Driver Bind Error Function Call" ) );

        eventDefinitions.put( "1000:100c", new ErrorCodeDecoder( "1000:100c", "Link Aggregation Control",
                         "ERR_LAGG_TASK_SEND_NO_DRIVER", "No Driver While Sending Frame" ) );

        eventDefinitions.put( "1000:100d", new ErrorCodeDecoder( "1000:100d", "Link Aggregation Control",
                         "ERR_LAGG_TASK_SEND_NO_CLUSTER", "No Cluster While Sending Frame" ) );

        eventDefinitions.put( "1000:100e", new ErrorCodeDecoder( "1000:100e", "Link Aggregation Control",
                         "ERR_LAGG_TASK_SEND_NO_BUFFER", "No Buffer While Sending Frame" ) );

        eventDefinitions.put( "1000:100f", new ErrorCodeDecoder( "1000:100f", "Link Aggregation Control",
                         "ERR_LAGG_TASK_SEND_NO_JOIN_BUFFER", "No Buffer While Sending Frame" ) );

        // There is no 1000:1010 entry between 100f and 1011, so that code falls to the not-defined
        // placeholders.
        eventDefinitions.put( "1000:1011", new ErrorCodeDecoder( "1000:1011", "Link Aggregation Control",
                         "ERR_LAGG_TASK_SEND_NO_BLK_BUFFER", "No Buffer While Sending Frame" ) );

        eventDefinitions.put( "1000:1012", new ErrorCodeDecoder( "1000:1012", "Link Aggregation Control",
                         "ERR_LAGG_TASK_SEND_NO_BLK_JOIN_BUFFER",
                         "Join No Buffer While Sending Frame" ) );

        eventDefinitions.put( "1000:1013", new ErrorCodeDecoder( "1000:1013", "Link Aggregation Control",
                         "ERR_LAGG_TASK_SEND_FAILED", "muxTkSend Failed In Sending Frame" ) );

        eventDefinitions.put( "1000:1111", new ErrorCodeDecoder( "1000:1111", "Link Aggregation Control",
                         "ERR_LAGG_TASK_ERRNO_1", "No Available Description" ) );

        eventDefinitions.put( "1000:1112", new ErrorCodeDecoder( "1000:1112", "Link Aggregation Control",
                         "ERR_LAGG_TASK_ERRNO_2", "No Available Description" ) );

        eventDefinitions.put( "1000:1113", new ErrorCodeDecoder( "1000:1113", "Link Aggregation Control",
                         "ERR_LAGG_TASK_ERRNO_3", "No Available Description" ) );

        eventDefinitions.put( "1000:1114", new ErrorCodeDecoder( "1000:1114", "Link Aggregation Control",
                         "ERR_LAGG_TASK_ERRNO_4", "No Available Description" ) );

        eventDefinitions.put( "1000:1115", new ErrorCodeDecoder( "1000:1115", "Link Aggregation Control",
                         "ERR_LAGG_TASK_ERRNO_5", "No Available Description" ) );

        eventDefinitions.put( "1000:1116", new ErrorCodeDecoder( "1000:1116", "Link Aggregation Control",
                         "ERR_LAGG_TASK_ERRNO_6", "No Available Description" ) );

        eventDefinitions.put( "1000:1117", new ErrorCodeDecoder( "1000:1117", "Link Aggregation Control",
                         "ERR_LAGG_TASK_ERRNO_7", "No Available Description" ) );

        eventDefinitions.put( "1000:1118", new ErrorCodeDecoder( "1000:1118", "Link Aggregation Control",
                         "ERR_LAGG_TASK_ERRNO_8", "No Available Description" ) );

        eventDefinitions.put( "1000:1119", new ErrorCodeDecoder( "1000:1119", "Link Aggregation Control",
                         "ERR_LAGG_TASK_ERRNO_9", "No Available Description" ) );

        eventDefinitions.put( "1000:111a", new ErrorCodeDecoder( "1000:111a", "Link Aggregation Control",
                         "ERR_LAGG_TASK_ERRNO_10", "No Available Description" ) );

        eventDefinitions.put( "1000:111b", new ErrorCodeDecoder( "1000:111b", "Link Aggregation Control",
                         "ERR_LAGG_TASK_ERRNO_11", "No Available Description" ) );

        eventDefinitions.put( "1000:111c", new ErrorCodeDecoder( "1000:111c", "Link Aggregation Control",
                         "ERR_LAGG_TASK_ERRNO_12", "No Available Description" ) );

        eventDefinitions.put( "1000:111d", new ErrorCodeDecoder( "1000:111d", "Link Aggregation Control",
                         "ERR_LAGG_TASK_ERRNO_13", "No Available Description" ) );

        eventDefinitions.put( "1000:111e", new ErrorCodeDecoder( "1000:111e", "Link Aggregation Control",
                         "ERR_LAGG_TASK_ERRNO_14", "No Available Description" ) );

        eventDefinitions.put( "1000:111f", new ErrorCodeDecoder( "1000:111f", "Link Aggregation Control",
                         "ERR_LAGG_TASK_ERRNO_15", "No Available Description" ) );

        eventDefinitions.put( "2000:2001", new ErrorCodeDecoder( "2000:2001", "Fibre Channel Control Module",
                      "ERR_FCCTRL_VL_INIT", "Task Initialization Errors" ) );

        eventDefinitions.put( "2000:2002", new ErrorCodeDecoder( "2000:2002", "Fibre Channel Control Module",
                         "ERR_FCCTRL_VL_MSGQ", "Messaging Errors to VL Task" ) );

        eventDefinitions.put( "2000:2003", new ErrorCodeDecoder( "2000:2003", "Fibre Channel Control Module",
                      "ERR_FCCTRL_VL_BUFFER", "Buffer Related Errors" ) );

        eventDefinitions.put( "2000:2004", new ErrorCodeDecoder( "2000:2004", "Fibre Channel Control Module",
                      "ERR_FCCTRL_VL_TIMER", "Timer Related Errors" ) );

        eventDefinitions.put( "2000:2005", new ErrorCodeDecoder( "2000:2005", "Fibre Channel Control Module",
                      "ERR_FCCTRL_VL_MSG", "Received Msg Errors" ) );

        eventDefinitions.put( "2000:2006", new ErrorCodeDecoder( "2000:2006", "Fibre Channel Control Module",
                      "ERR_FCCTRL_VL_CMD", "FC Cmd Errors" ) );

        eventDefinitions.put( "2000:20ff", new ErrorCodeDecoder( "2000:20ff", "Fibre Channel Control Module",
                      "ERR_FCCTRL_VL_ETC", "All Misc. Errors FC task Errors" ) );

        eventDefinitions.put( "2000:4011", new ErrorCodeDecoder( "2000:4011", "Fibre Channel Control Module",
                      "ERR_FCCTRL_SNS_CALLBACK", "SNS Call Back Data Error" ) );

        eventDefinitions.put( "2000:4012", new ErrorCodeDecoder( "2000:4012", "Fibre Channel Control Module",
                      "ERR_FCCTRL_SNS_CALLBACK_NULL", "SNS Call Back Data Null" ) );

        eventDefinitions.put( "2000:4013", new ErrorCodeDecoder( "2000:4013", "Fibre Channel Control Module",
                      "ERR_FCCTRL_SNS_REG_0", "Trying to Register 0 to SNS" ) );

        eventDefinitions.put( "2000:4014", new ErrorCodeDecoder( "2000:4014", "Fibre Channel Control Module",
                      "ERR_FCCTRL_SNS_API", "SNS API Returns Error" ) );

        // As with every entry, the description is copied into the row by resolveEventNames through
        // getParts and is escaped only when the page is written.
        eventDefinitions.put( "2000:4021", new ErrorCodeDecoder( "2000:4021", "Fibre Channel Control Module",
                      "ERR_FCCTRL_LARGE_NUM_DEVICE", "More Than 2000 Devices On The Network" ) );

        eventDefinitions.put( "2000:4031", new ErrorCodeDecoder( "2000:4031", "Fibre Channel Control Module",
                      "ERR_FCCTRL_SYS_GET_INFO_PORT", "sys_get_info Get Port Failed" ) );

        eventDefinitions.put( "2000:4032", new ErrorCodeDecoder( "2000:4032", "Fibre Channel Control Module",
                      "ERR_FCCTRL_SYS_GET_INFO_WWN", "sys_get_info Get WWN Failed" ) );

        eventDefinitions.put( "2000:4033", new ErrorCodeDecoder( "2000:4033", "Fibre Channel Control Module",
                      "ERR_FCCTRL_SYS_GET_INFO_MAC", "sys_get_info Get MAC Address Failed" ) );

        eventDefinitions.put( "2000:4034", new ErrorCodeDecoder( "2000:4034", "Fibre Channel Control Module",
                      "ERR_FCCTRL_SYS_DEL", "sys_msg_send Error - Deleting Entry" ) );

        eventDefinitions.put( "2000:4035", new ErrorCodeDecoder( "2000:4035", "Fibre Channel Control Module",
                      "ERR_FCCTRL_SYS_ADD", "sys_msg_send Error - Adding Entry" ) );

        eventDefinitions.put( "2000:4036", new ErrorCodeDecoder( "2000:4036", "Fibre Channel Control Module",
                      "ERR_FCCTRL_SYS_LOGIN", "sys_msg_send Error - nport login" ) );

        eventDefinitions.put( "2000:4041", new ErrorCodeDecoder( "2000:4041", "Fibre Channel Control Module",
                      "ERR_FCCTRL_PLOGI_ADD", "Error Adding Entry to PLOGI TBL" ) );

        eventDefinitions.put( "2000:4051", new ErrorCodeDecoder( "2000:4051", "Fibre Channel Control Module",
                      "ERR_FCCTRL_INIT", "FC Task Initialization Error" ) );

        eventDefinitions.put( "2000:4052", new ErrorCodeDecoder( "2000:4052", "Fibre Channel Control Module",
                      "ERR_FCCTRL_INIT_TIMER", "FC Task Init Error Creating Timer" ) );

        eventDefinitions.put( "2000:4053", new ErrorCodeDecoder( "2000:4053", "Fibre Channel Control Module",
                      "ERR_FCCTRL_INIT_DRV_CHK", "FC Task Init Error - muxTkDrvChk" ) );

        eventDefinitions.put( "2000:4054", new ErrorCodeDecoder( "2000:4054", "Fibre Channel Control Module",
                      "ERR_FCCTRL_INIT_FIND_NAME", "FC Task Init Error - endFindByName" ) );

        eventDefinitions.put( "2000:4055", new ErrorCodeDecoder( "2000:4055", "Fibre Channel Control Module",
                      "ERR_FCCTRL_INIT_MUX_BIND", "FC Task Init Error - muxTkBind" ) );

        eventDefinitions.put( "2000:4056", new ErrorCodeDecoder( "2000:4056", "Fibre Channel Control Module",
                      "ERR_FCCTRL_INIT_MALLOC", "FC Task Init Error - malloc" ) );

        eventDefinitions.put( "2000:4057", new ErrorCodeDecoder( "2000:4057", "Fibre Channel Control Module",
                      "ERR_FCCTRL_INIT_SYS_MEM", "FC Task Init Error - System Mem Unavailable" ) );

        eventDefinitions.put( "2000:4058", new ErrorCodeDecoder( "2000:4058", "Fibre Channel Control Module",
                      "ERR_FCCTRL_INIT_BUF_INIT", "FC Task Init Error - Buffer Pool Init" ) );

        eventDefinitions.put( "2000:4061", new ErrorCodeDecoder( "2000:4061", "Fibre Channel Control Module",
                      "ERR_FCCTRL_DROP_PKT", "FC Task Dropping Frame" ) );

        eventDefinitions.put( "2000:4071", new ErrorCodeDecoder( "2000:4071", "Fibre Channel Control Module",
                      "ERR_FCCTRL_BUF_MALLOC", "netClusterGet - netClBlkGet - netClBlkJoin" ) );

        eventDefinitions.put( "2000:4081", new ErrorCodeDecoder( "2000:4081", "Fibre Channel Control Module",
                         "ERR_FCCTRL_SEND", "Send Packet Failed" ) );

        eventDefinitions.put( "2000:4091", new ErrorCodeDecoder( "2000:4091", "Fibre Channel Control Module",
                         "ERR_FCCTRL_FC_FREE ERR_FCCTRL_FC_MALLOC", "fcFree fcMalloc" ) );

        // Module 3000 repeats several descriptions from module 1000. The key alone tells the
        // entries apart.
        eventDefinitions.put( "3000:0001", new ErrorCodeDecoder( "3000:0001", "Spanning Tree Protocol",
                         "ERR_SPAN_LIB_NUMBER_OR_PORTS", "Could Not Get Number of Ports From idb" ) );

        eventDefinitions.put( "3000:0002", new ErrorCodeDecoder( "3000:0002", "Spanning Tree Protocol",
                         "ERR_SPAN_LIB_NO_CONTROL", "Could Not Allocate Control Structure" ) );

        eventDefinitions.put( "3000:0003", new ErrorCodeDecoder( "3000:0003", "Spanning Tree Protocol",
                         "ERR_SPAN_LIB_NO_NPT", "Is Not An NPT Driver" ) );

        eventDefinitions.put( "3000:0004", new ErrorCodeDecoder( "3000:0004", "Spanning Tree Protocol",
                         "ERR_SPAN_LIB_SW", "Could Not Find Switch End Object" ) );

        eventDefinitions.put( "3000:0005", new ErrorCodeDecoder( "3000:0005", "Spanning Tree Protocol",
                         "ERR_SPAN_LIB_MUX_BIND", "Could Not Bind to Switch Driver" ) );

        eventDefinitions.put( "3000:0006", new ErrorCodeDecoder( "3000:0006", "Spanning Tree Protocol",
                         "ERR_SPAN_LIB_NET_POOL", "Could Not Allocate Network Memory Pool" ) );

        eventDefinitions.put( "3000:0007", new ErrorCodeDecoder( "3000:0007", "Spanning Tree Protocol",
                         "ERR_SPAN_LIB_NO_MEM", "No Memory Available" ) );

        eventDefinitions.put( "3000:0008", new ErrorCodeDecoder( "3000:0008", "Spanning Tree Protocol",
                         "ERR_SPAN_LIB_INIT_BUFF", "Could Not Initialize Pool Buffering" ) );

        eventDefinitions.put( "3000:0009", new ErrorCodeDecoder( "3000:0009", "Spanning Tree Protocol",
                         "ERR_SPAN_LIB_PROTOCOL_BIND", "Could Not SPAN Bind Protocol" ) );

        eventDefinitions.put( "3000:000a", new ErrorCodeDecoder( "3000:000a", "Spanning Tree Protocol",
                         "ERR_SPAN_LIB_SPAN_ERR", "SPAN Error Message" ) );

        eventDefinitions.put( "3000:000b", new ErrorCodeDecoder( "3000:000b", "Spanning Tree Protocol",
                         "ERR_SPAN_LIB_TIMER_SEND", "Timer Send Message Failed" ) );

        eventDefinitions.put( "3000:000c", new ErrorCodeDecoder( "3000:000c", "Spanning Tree Protocol",
                         "ERR_SPAN_LIB_XRECEIVE_SEND", "Receive Unable to Send Message" ) );

        eventDefinitions.put( "3000:000d", new ErrorCodeDecoder( "3000:000d", "Spanning Tree Protocol",
                         "ERR_SPAN_LIB_INVALID_BPDU", "No Description Available" ) );

        eventDefinitions.put( "3000:000e", new ErrorCodeDecoder( "3000:000e", "Spanning Tree Protocol",
                         "ERR_SPAN_LIB_ERROR", "Switch Driver Bind Error Function Call" ) );

        eventDefinitions.put( "3000:000f", new ErrorCodeDecoder( "3000:000f", "Spanning Tree Protocol",
                         "ERR_SPAN_LIB_SHUT_DOWN", "Switch Driver Shutdown Function Call" ) );

        eventDefinitions.put( "3000:0011", new ErrorCodeDecoder( "3000:0011", "Spanning Tree Protocol",
                         "ERR_SPAN_LIB_RESTART", "Switch Driver Restart Function Call" ) );

        eventDefinitions.put( "3000:0012", new ErrorCodeDecoder( "3000:0012", "Spanning Tree Protocol",
                         "ERR_SPAN_LIB_BIG_PROTOCOL_ID", "Protocol ID Is Too Big" ) );

        eventDefinitions.put( "3000:0013", new ErrorCodeDecoder( "3000:0013", "Spanning Tree Protocol",
                         "ERR_SPAN_LIB_PROTOCOL_USED", "Protocol ID Is Already Used" ) );

        eventDefinitions.put( "3000:100c", new ErrorCodeDecoder( "3000:100c", "Spanning Tree Protocol",
                         "ERR_SPAN_LIB_SEND_NO_DRIVER", "No Driver While Sending Frame" ) );

        eventDefinitions.put( "3000:100d", new ErrorCodeDecoder( "3000:100d", "Spanning Tree Protocol",
                         "ERR_SPAN_LIB_SEND_NO_CLUSTER", "No Cluster While Sending Frame" ) );

        eventDefinitions.put( "3000:100e", new ErrorCodeDecoder( "3000:100e", "Spanning Tree Protocol",
                         "ERR_SPAN_LIB_SEND_NO_BUFFER", "No Buffer While Sending Frame" ) );

        eventDefinitions.put( "3000:100f", new ErrorCodeDecoder( "3000:100f", "Spanning Tree Protocol",
                         "ERR_SPAN_LIB_SEND_NO_JOIN_BUFFER", "Join No Buffer While Sending Frame" ) );

        eventDefinitions.put( "3000:1011", new ErrorCodeDecoder( "3000:1011", "Spanning Tree Protocol",
                         "ERR_SPAN_LIB_SEND_NO BLK_BUFFER", "No Buffer While Sending Frame" ) );

        eventDefinitions.put( "3000:1012", new ErrorCodeDecoder( "3000:1012", "Spanning Tree Protocol",
                         "ERR_SPAN_LIB_SEND_NO_BLK_JOIN_BUFFER", "Join No Buffer While Sending Frame" ) );

        eventDefinitions.put( "3000:1013", new ErrorCodeDecoder( "3000:1013", "Spanning Tree Protocol",
                         "ERR_SPAN_LIB_SEND_FAILED", "Send Failed in Sending Frame" ) );

        eventDefinitions.put( "4000:0001", new ErrorCodeDecoder( "4000:0001", "Fibre Channel Name Server",
                       "SNS_IPC_ERR", "Fail  To Create IPC Endpoint" ) );

        eventDefinitions.put( "4000:0002", new ErrorCodeDecoder( "4000:0002", "Fibre Channel Name Server",
                       "SNS_BPOOL_ERR", "Fail To Create Buffer Pool" ) );

        eventDefinitions.put( "4000:0003", new ErrorCodeDecoder( "4000:0003", "Fibre Channel Name Server",
                       "SNS_DBOPEN_ERR", "Failed to Open Database" ) );

        eventDefinitions.put( "4000:0004", new ErrorCodeDecoder( "4000:0004", "Fibre Channel Name Server",
                       "SNS_COMM_ERR", "Init Communication Error" ) );

        eventDefinitions.put( "4000:0005", new ErrorCodeDecoder( "4000:0005", "Fibre Channel Name Server",
                       "SNS_QINIT_ERR", "Queue Initialization Error" ) );

        eventDefinitions.put( "4000:0006", new ErrorCodeDecoder( "4000:0006", "Fibre Channel Name Server",
                       "SNS_SPAWN_ERR", "Spawn Receive Task Error" ) );

        eventDefinitions.put( "4000:0007", new ErrorCodeDecoder( "4000:0007", "Fibre Channel Name Server",
                       "SNS_FSM_ERR", "FSM State Error" ) );

        eventDefinitions.put( "4000:0008", new ErrorCodeDecoder( "4000:0008", "Fibre Channel Name Server",
                       "SNS_ROLE_ERR", "Invalid Role Error" ) );

        eventDefinitions.put( "4000:0009", new ErrorCodeDecoder( "4000:0009", "Fibre Channel Name Server",
                       "SNS_WDTIMER_ERR", "Timer Init Error" ) );

        eventDefinitions.put( "4000:0100", new ErrorCodeDecoder( "4000:0100", "Fibre Channel Name Server",
                       "SNS_BUFFER_WARN", "Out of Buffers" ) );

        eventDefinitions.put( "4000:0200", new ErrorCodeDecoder( "4000:0200", "Fibre Channel Name Server",
                       "SNS_SYNCATTR_WARN", "Could Not Resync Attribute" ) );

        eventDefinitions.put( "4000:0300", new ErrorCodeDecoder( "4000:0300", "Fibre Channel Name Server",
                       "SNS_SYNCFAIL_WARN", "Resync Timed Out" ) );

        eventDefinitions.put( "4000:0400", new ErrorCodeDecoder( "4000:0400", "Fibre Channel Name Server",
                       "SNS_SYNCMSG_WARN", "Unknown Resync Response Message" ) );

        eventDefinitions.put( "4000:0500", new ErrorCodeDecoder( "4000:0500", "Fibre Channel Name Server",
                       "SNS_GETATTR_WARN", "Could Not Find Attribute ID" ) );

        eventDefinitions.put( "4000:0600", new ErrorCodeDecoder( "4000:0600", "Fibre Channel Name Server",
                       "SNS_MSGRETRY_WARN", "Unable to Send Message" ) );

        eventDefinitions.put( "4000:0700", new ErrorCodeDecoder( "4000:0700", "Fibre Channel Name Server",
                       "SNS_VERSION_WARN", "SNS Version Mismatch" ) );

        // This entry and the next have null mnemonic and description. exportCsv writes these as
        // the text "null", and only the exact code with event part 0000 matches them.
        eventDefinitions.put( "5000:0000", new ErrorCodeDecoder( "5000:0000", "OSPF Protocol", null, null ) );

        eventDefinitions.put( "6000:0000", new ErrorCodeDecoder( "6000:0000", "DVMRP Protocol", null, null ) );

        // Module 9000 codes run from 0001 to 0015 in hex, so 000a to 000f come before 0010 in both
        // this table and in exportCsv's sorted output.
        eventDefinitions.put( "9000:0001", new ErrorCodeDecoder( "9000:0001", "IP Protocol Stack",
                       "IP_ADD_CACHE_ENTRY", "Add IP Forwarding Entry To Xpif" ) );

        eventDefinitions.put( "9000:0002", new ErrorCodeDecoder( "9000:0002", "IP Protocol Stack",
                       "IP_DEL_CACHE_ENTRY", "Delete IP Forwarding Entry To Xpif" ) );

        eventDefinitions.put( "9000:0003", new ErrorCodeDecoder( "9000:0003", "IP Protocol Stack",
                       "IP_ADD_TO_DROP_CACHE_ENTRY", "Entry To Drop RX Frame In Xpif" ) );

        eventDefinitions.put( "9000:0004", new ErrorCodeDecoder( "9000:0004", "IP Protocol Stack",
                       "IP_ADD_DISABLE_ENTRY_CANTFRD", "Drop Frames - Cannot Be Forwarded" ) );

        eventDefinitions.put( "9000:0005", new ErrorCodeDecoder( "9000:0005", "IP Protocol Stack",
                       "IP_ADD_DISABLE_ENTRY_NORT", "Drop Frames - Cannot Find A Route" ) );

        eventDefinitions.put( "9000:0006", new ErrorCodeDecoder( "9000:0006", "IP Protocol Stack",
                       "IP_ADD_DISABLE_ENTRY_ENETUNREACH", "Drop Frames -  End Net Unreachable" ) );

        eventDefinitions.put( "9000:0007", new ErrorCodeDecoder( "9000:0007", "IP Protocol Stack",
                       "IP_ADD_DISABLE_ENTRY_EHOSTUNREACH_1", "Drop Frames - Host Unreachable 1" ) );

        eventDefinitions.put( "9000:0008", new ErrorCodeDecoder( "9000:0008", "IP Protocol Stack",
                       "IP_ADD_DISABLE_ENTRY_NOMBUF", "Drop Frames - MBUF unavailable" ) );

        eventDefinitions.put( "9000:0009", new ErrorCodeDecoder( "9000:0009", "IP Protocol Stack",
                       "IP_ADD_DISABLE_ENTRY_ENETDOWN", "Drop Frames - End Network Down" ) );

        eventDefinitions.put( "9000:000a", new ErrorCodeDecoder( "9000:000a", "IP Protocol Stack",
                       "IP_ADD_DISABLE_ENTRY_EHOSTUNREACH_2", "Drop Frames - Host Unreachable 2" ) );

        eventDefinitions.put( "9000:000b", new ErrorCodeDecoder( "9000:000b", "IP Protocol Stack",
                       "IP_ADD_DISABLE_EHOSTUNREACH_3", "Drop Frames - Host Unreachable 3" ) );

        eventDefinitions.put( "9000:000c", new ErrorCodeDecoder( "9000:000c", "IP Protocol Stack",
                       "IP_ADD_DISABLE_ENTRY_RTF_REJECT", "Drop Frames - Route Reject" ) );

        eventDefinitions.put( "9000:000d", new ErrorCodeDecoder( "9000:000d", "IP Protocol Stack",
                       "IP_ADD_DISABLE_ENTRY_ARP", "Drop Frames - Arp Failed" ) );

        eventDefinitions.put( "9000:000e", new ErrorCodeDecoder( "9000:000e", "IP Protocol Stack",
                       "IP_RX_DROP_FRAME_NO_INTF", "Drop Frames - No Interface Found" ) );

        eventDefinitions.put( "9000:000f", new ErrorCodeDecoder( "9000:000f", "IP Protocol Stack",
                       "IP_RX_DROP_FRAME_IPVERSION", "Drop RX Frames - Wrong IP Version" ) );

        eventDefinitions.put( "9000:0010", new ErrorCodeDecoder( "9000:0010", "IP Protocol Stack",
                       "IP_RX_DROP_FRAME_HDRLEN", "Drop RX Frames - Invalid IP Header Length" ) );

        eventDefinitions.put( "9000:0011", new ErrorCodeDecoder( "9000:0011", "IP Protocol Stack",
                       "IP_RX_DROP_FRAME_CKSUM", "Drop RX Frames - Checksum Error" ) );

        eventDefinitions.put( "9000:0012", new ErrorCodeDecoder( "9000:0012", "IP Protocol Stack",
                       "IP_RX_DROP_IPLEN", "Drop RX Frames - Wrong IP Length" ) );

        eventDefinitions.put( "9000:0013", new ErrorCodeDecoder( "9000:0013", "IP Protocol Stack",
                       "IP_RX_DROP_FRAME_MBUFLEN", "Drop RX Frame - Wrong MBUF Length" ) );

        eventDefinitions.put( "9000:0014", new ErrorCodeDecoder( "9000:0014", "IP Protocol Stack",
                       "IP_RX_DROP_FRAME_NOTFRD", "Drop RX Frames - Frame Not Forward" ) );

        // The map holds exactly the entries put here. Calling loadEventDefinitions afterwards
        // discards them all.
        eventDefinitions.put( "9000:0015", new ErrorCodeDecoder( "9000:0015", "IP Protocol Stack",
                       "IP_RX_DROP_FRAME_IPINTRQFULL", "Drop RX Frame - IP RX Queue Full" ) );
    }
}
