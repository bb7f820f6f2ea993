import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

// Column widths of the trap table (Time, Source, Name, Severity).
public class TrapColumnModel extends DefaultTableColumnModel
{
  static final int[] widths = {160, 100, 400, 80};

  public void addColumn(TableColumn column)
  {
    if(column.getModelIndex() < widths.length)
      column.setPreferredWidth(widths[column.getModelIndex()]);
    super.addColumn(column);
  }
}
