/*
 * Serves a Swing table whose rows are the router's switch list, read from router.getSwitchList()
 * on every call rather than copied. setSwitches swaps the router and fires a full data-changed
 * event so the table re-reads rows and cells; until it gets a non-null router the table has zero
 * rows.
 */
import javax.swing.table.AbstractTableModel;

/**
 * Table model listing the switches of a SAN Router with their id, name,
 * model, version and status.
 */ 

public class SwitchTableModel extends AbstractTableModel {

    static final String[] columnNames = { "Switch", "Name", "Model", "Version", "Status" };
    /**
     * Widths are indexed in parallel with columnNames and the COL_ constants, so COL_MODEL = 2
     * gives "Model" at width 130.
     */
    static final int[] columnWidths = { 100, 90, 130, 100, 40 };

    static final int COL_SWITCH = 0;
    static final int COL_NAME = 1;
    static final int COL_MODEL = 2;
    static final int COL_VERSION = 3;
    static final int COL_STATUS = 4;

    protected SanRouter router;
    private int columnCount = columnNames.length;
    
    // Overrides of superclass
    // =======================

    ////////////////////////////////////////////////////////////////////
  
    public int getColumnCount() {
        return columnNames.length;
    }

    ////////////////////////////////////////////////////////////////////
  
    public int getRowCount() {
        return router == null ? 0 : router.getSwitchList().size();
    }

    ////////////////////////////////////////////////////////////////////
  
    public Object getValueAt(int row, int col) {
        // Rows out of range come back null here, so those cells yield null, as do unknown column
        // numbers.
        SwitchInfo swi = getSwitchAt(row);
            
        if (swi != null) {
            switch (col) {
                case COL_SWITCH:
                    return swi.getId();
                case COL_NAME:
                    return swi.getName();
                case COL_MODEL:
                    return swi.getModel();
                case COL_VERSION:
                    return swi.getVersion();
                case COL_STATUS:
                    return swi.getStatus();
            }
        }

        return null;
    }

    ////////////////////////////////////////////////////////////////////
  
    public String getColumnName(int col) {
        // A column outside 0..4 throws ArrayIndexOutOfBoundsException.
        return columnNames[col];
    }

    ////////////////////////////////////////////////////////////////////
  
    public int getColumnWidth(int col) {
        return columnWidths[col];
    }

    ////////////////////////////////////////////////////////////////////

    /** 
     * Sets the router whose switches are listed and refreshes the table.
     */

    public void setSwitches(SanRouter router) {
        this.router = router;
        // Firing after the assignment makes listeners read the new router's list.
        fireTableDataChanged();
    }

    ////////////////////////////////////////////////////////////////////
  
    public SwitchInfo getSwitchAt(int row) {
 
        // With a null router getRowCount is 0, so every row fails this check and the router is
        // never dereferenced below.
        if (row < 0 || row >= getRowCount()) {
            return null;
        }

        return (SwitchInfo) router.getSwitchList().get(row);
    }
}
