import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/** <code>Class FabricTreeView</code> a JTree over a DefaultTreeModel,
* base of the fabric and zone trees.
*/
public class FabricTreeView extends JTree {

  public FabricTreeView() {
    super(new DefaultTreeModel(new DefaultMutableTreeNode()));
  }

  public DefaultTreeModel getModel() {
    return (DefaultTreeModel)super.getModel();
  }

  /** Empties the tree: the root loses all its children. */
  public void clear() {
    DefaultMutableTreeNode root = (DefaultMutableTreeNode)getModel().getRoot();
    root.removeAllChildren();
    getModel().reload();
  }

  /** Expands all rows, including the ones that appear while expanding. */
  public void expandAll() {
    for (int i = 0; i < getRowCount(); i++)
      expandRow(i);
  }
}
