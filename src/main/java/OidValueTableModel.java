import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * Overrides the default table model to provide name/value pair 
 * functionality.
 */
public class OidValueTableModel extends AbstractTableModel {

	/**
	 * Column headers; getColumnCount is derived from this array, so adding a name here adds a
	 * column.
	 */
	final String[] columnNames = {"OID", "Value"};
	ArrayList rows;

	public OidValueTableModel() {
        rows = new ArrayList();
	}

    public int getRowCount() {
        return rows.size();
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public String getColumnName(int col) {
        return columnNames[col];
    }

    public Class getColumnClass(int columnIndex) {
        return String.class;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        if (rowIndex >= getRowCount() || columnIndex >= getColumnCount()) {
            return null;
        }
        // Each row is a String[] with the OID at index 0 and the value at index 1. Only the upper
        // bounds are checked, so a negative index is not caught here.
        String[] row = (String[])rows.get(rowIndex);
        switch (columnIndex) {
            case 0 :
                return row[0];
            case 1 :
                return row[1];
        }
		return null;
    }

    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        if (rowIndex >= getRowCount() || columnIndex >= getColumnCount()) {
            return;
        }
        String[] row = (String[]) rows.get(rowIndex);
        switch (columnIndex) {
            case 1 :
                // Only the value column is ever written. A write to column 0 changes nothing but
                // still fires a cell update event.
                row[1] = (String) value;
                break;
        }
        fireTableCellUpdated(rowIndex, columnIndex);
    }

    public boolean isCellEditable(int row, int col) {
        // No cell is editable from the view, so setValueAt is reached only from code.
        return false;
    }

    /**
     * Adds a new row to the table data.
     */
    public void addRow(String[] newRow) {
        // The size is read before adding so that it is the index of the new row. For example, with
        // 3 rows the new row is at index 3.
        int count = rows.size();
        rows.add(newRow);
        // tell the world
        fireTableRowsInserted(count, count);
    }

    /**
     * Change the whole collection of rows.
     */
    public void setRows(ArrayList newRows) {
        // The given list becomes the table data itself. Later changes made through that list reach
        // the table without any event.
        rows = newRows;
        // make the view refresh
        fireTableDataChanged();
    }

    /**
     * Removes a row with the specified index.
     */
    public void removeRow(int index) {
        rows.remove(index);
        fireTableRowsDeleted(index, index);
    }
    
    /**
     * Returns the TrapInfo instance associated with the specified row.
     * @param index The index of the row.
     * @return The TrapInfo instance associated with the specified row.
     */
    public String[] getRow(int index) {
        return (String[]) rows.get(index);
    }
    
    /**
     * Clears all rows from the table.
     */
    public void clearRows() {
    	rows.clear();
        fireTableDataChanged();
    }
}
