import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

// Rows of the trap viewer: one TrapInfo each, newest at the top.
public class TrapTableModel extends AbstractTableModel
{
  final String[] columnNames = {"Time", "Source", "Name", "Severity"};
  ArrayList traps = new ArrayList();

  public int getRowCount() { return traps.size(); }

  public int getColumnCount() { return columnNames.length; }

  public String getColumnName(int col) { return columnNames[col]; }

  public Object getValueAt(int row, int col)
  {
    TrapInfo trapInfo = getTrapAt(row);
    if(trapInfo == null)
      return null;
    switch(col)
    {
      case 0 : return trapInfo.getTime();
      case 1 : return trapInfo.getSource();
      case 2 : return trapInfo.getName();
      default: return trapInfo.getSeverity();
    }
  }

  void addTrap(TrapInfo trapInfo)
  {
    traps.add(0, trapInfo);
    fireTableRowsInserted(0, 0);
  }

  void clearTraps()
  {
    traps.clear();
    fireTableDataChanged();
  }

  //  null when no row (or no valid row) is selected.
  TrapInfo getTrapAt(int row)
  {
    if(row < 0 || row >= traps.size())
      return null;
    return (TrapInfo)traps.get(row);
  }
}
