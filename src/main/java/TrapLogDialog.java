import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * This class is used to display the trap log
 *
 */
public class TrapLogDialog extends JDialog
{
	/**
	 * Makes the inset adjustment in addNotify happen only once.
	 */
	boolean sized = false;

	JScrollPane scrollPane = new JScrollPane();
	JList logList = new JList();
	JButton okButton = new JButton();

	/** Constructs a new TrapLogDialog with the specified frame. */
	public TrapLogDialog(Frame frame)
	{
		super(frame);
		// A failure here is printed and construction continues with a partly built dialog.
		try
		{
			initComponents();
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
		OkButtonListener listener = new OkButtonListener();
		okButton.addActionListener(listener);
	}

	/** Constructs a new TrapLogDialog. */
	public TrapLogDialog()
	{
		this((Frame)null);
	}

	/** Constructs a new TrapLogDialog with the specified title. */
	public TrapLogDialog(String title)
	{
		this();
		setTitle(title);
	}

	/** Constructs a new TrapLogDialog with the specified hash table. */
	public TrapLogDialog(HashMap hash)
	{
		this();
		Vector v = new Vector();
		/** The sortedKeys has the set of keys from hash.*/
		List sortedKeys = Arrays.asList(
				hash.keySet().toArray());
		Collections.sort(sortedKeys);
		Iterator keys = sortedKeys.iterator();
		while(keys.hasNext())
		{
			Object k = keys.next();
			TrapInfo trap  = (TrapInfo)hash.get(k);
			// Null values are skipped.
			if(trap != null)
			{
				/** The trap s is the representation of a trap in the trap log.*/
				String s = trap.getDescription() + "--at--" + trap.getTime();
				// Each entry is inserted at the front, so keys 1, 2, 3 are listed as 3, 2, 1.
				v.add(0, s);
			}
		}
		logList.setListData(v);
	}

	/** Sets the parameters in the frame. */
	private void initComponents() throws Exception
	{
		setTitle("Trap Application Log");
		setResizable(false);
		// No layout manager is used, so each component needs explicit bounds.
		getContentPane().setLayout(null);

		// This is the content size. addNotify adds the insets once they are known.
		setSize(336, 394);
		setVisible(false);
		getContentPane().add(scrollPane);
		scrollPane.setBounds(12, 12, 315, 337);
		scrollPane.getViewport().add(logList);
		logList.setBounds(0, 0, 312, 334);

		okButton.setText("OK");
		getContentPane().add(okButton);
		okButton.setBounds(130, 360, 63, 22);
	}
	/** Makes the trap log dialog visible. 
	 * @param set Determines whether to make the trap log dialog visible.*/
	public void setVisible(boolean set)
	{
		super.setVisible(set);
	}
	/** The main method runs the trap log application. */
	public static void main(String args[])
	{
		new TrapLogDialog().setVisible(true);
	}
	/** Once, on first display, enlarges the dialog by its insets so the content keeps its size. */
	public void addNotify()
	{
		/** The size of the trap log dialog.*/
		Dimension size = getSize();
		super.addNotify();
		if(sized)
			return;
		sized = true;
		Insets insets = getInsets();
		setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
	}
	/** Closes the trap log dialog. 
	 * @param e The action event of the OK button.*/
	void closeDialog(ActionEvent e)
	{
		dispose();
	}

	class OkButtonListener
	implements ActionListener
	{

		public void actionPerformed(ActionEvent event)
		{
			if(event.getSource() == okButton)
				closeDialog(event);
		}

		OkButtonListener()
		{
		}
	}
}
