/*
 * A dialog that collects configuration files and reports from one or all SAN routers into a zip
 * archive. The user picks report checkboxes, a router (or the all-routers entry) and a target
 * file. Start validates these, makes a timestamped work directory under ./archive, packs the
 * checkboxes into a nine-byte flag array and hands them to an ArchiveWorker thread. Progress comes
 * back through logStatus, whose numeric codes open or close a progress dialog, lock or unlock the
 * controls and fill the status list. Only the four-argument constructor sets the router, the
 * router vector and the status list model, and it registers the dialog with the router.
 */
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JViewport;

import app.ui.swing.common.widgets.border.CaptionBorder;

public class ConfigArchiveDialog extends JDialog
{
    /**
     * Combo entry inserted when there is more than one router; choosing it expands to every other
     * combo item in collectSelectedRouters.
     */
    private static String ALL_ROUTERS_LABEL = "All_SanRouters";
    /**
     * Position at which the all-routers entry is inserted and selected.
     */
    private static int defaultIndex = 0;

    private boolean busy = false;

    private ArchiveWorker archiveWorker = null;
    /**
     * Created by logStatus code 5 and set back to null by disposeProgress, so a non-null value
     * means a run is showing progress.
     */
    private ProgressDialog progressDialog = null;

    private ArchiveJob archiveJob = null;
    private SanRouter sanRouter = null;

    private String pendingText = null;
    /**
     * Work file path under ./archive/<timestamp>, rebuilt on every Start.
     */
    private File tempArchiveFile = null;
    /**
     * Chosen through Browse; reset to null whenever the router selection changes, because the
     * default file name comes from the router.
     */
    private File targetFile = null;

    /**
     * Number of checked report flags for the current run; together with the router count it sizes
     * the progress bar.
     */
    private int reportCount = 0;

    /**
     * Router addresses handed to ArchiveJob; emptied and refilled on each Start.
     */
    private Vector selectedRouters = null;

    JLabel introLabel = new JLabel();
    JLabel sanRouterLabel = new JLabel();
    JPanel reportsPanel = new JPanel();
    JPanel routerPanel = new JPanel();
    JCheckBox localDevicesBox = new JCheckBox();
    JCheckBox routerConfigBox = new JCheckBox();
    JCheckBox systemLogBox = new JCheckBox();
    JCheckBox configBackupBox = new JCheckBox();
    JPanel msanPanel = new JPanel();
    JCheckBox allDevicesBox = new JCheckBox();
    JCheckBox lunMappingBox = new JCheckBox();
    JCheckBox zonesBox = new JCheckBox();
    JCheckBox msNameServerBox = new JCheckBox();
    JCheckBox rPortBox = new JCheckBox();
    JCheckBox isNameServerBox = new JCheckBox();
    CaptionBorder reportsBorder = new CaptionBorder();
    CaptionBorder routerBorder = new CaptionBorder();
    CaptionBorder msanBorder = new CaptionBorder();
    JPanel locationPanel = new JPanel();
    JTextField archiveFileField = new JTextField();
    JButton browseButton = new JButton();
    CaptionBorder locationBorder = new CaptionBorder();
    JButton startButton = new JButton();
    JButton closeButton = new JButton();
    JButton helpButton = new JButton();
    JComboBox sanRouterCombo = new JComboBox();
    JLabel statusLabel = new JLabel();
    JButton stopButton = new JButton();
    JScrollPane statusScrollPane = new JScrollPane();
    JList statusList = new JList();
    JLabel msanNoteLine1 = new JLabel();
    JLabel msanNoteLine2 = new JLabel();
    JLabel noteLabel = new JLabel();

    /**
     * Layout errors are printed and construction carries on, so the dialog still opens with
     * whatever was built. One shared listener routes every button and the combo by event source.
     */
    public ConfigArchiveDialog(Frame frame)
    {
        super(frame);

        try
        {
            initComponents();
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }

        addWindowListener(new WindowCloseAdapter(this));
        ButtonActionListener ba = new ButtonActionListener();
        startButton.addActionListener(ba);
        stopButton.addActionListener(ba);
        closeButton.addActionListener(ba);
        helpButton.addActionListener(ba);
        browseButton.addActionListener(ba);
        sanRouterCombo.addActionListener(ba);

        // Every visible report starts out checked; the hidden i-Storage box is left unchecked.
        selectAllReports();
        setTitle("Configuration Archive Dialog");
        setLocationRelativeTo(frame);

        HelpSystem.registerHelpTopic(getRootPane(), "SM_Config_Archive");
        HelpSystem.registerHelpTopic(helpButton, "SM_Config_Archive");
    }

    private void initComponents() throws Exception {
        // Null layout: each widget is placed with absolute bounds inside a 448x512 content area,
        // which addNotify later enlarges by the window insets.
        getContentPane().setLayout(null);
        setSize(new Dimension(448, 512));
        setVisible(false);
        introLabel.setText("This dialog creates a zip file of selected files from the san router.  The");
        getContentPane().add(introLabel);
        introLabel.setBounds(new Rectangle(12, 7, 428, 24));
        sanRouterLabel.setText("SAN Router:");
        getContentPane().add(sanRouterLabel);
        sanRouterLabel.setBounds(new Rectangle(140, 100, 108, 20));
        reportsPanel.setBorder(reportsBorder);
        reportsPanel.setLayout(null);
        getContentPane().add(reportsPanel);
        reportsPanel.setBounds(new Rectangle(9, 130, 423, 160));
        routerPanel.setBorder(routerBorder);
        routerPanel.setLayout(null);
        reportsPanel.add(routerPanel);
        routerPanel.setBounds(new Rectangle(10, 20, 213, 108));
        localDevicesBox.setText("Local Devices Report");
        routerPanel.add(localDevicesBox);
        localDevicesBox.setFont(new Font("Dialog", 0, 12));
        localDevicesBox.setBounds(12, 40, 168, 20);
        routerConfigBox.setText("Router Configuration Report");
        routerPanel.add(routerConfigBox);
        routerConfigBox.setFont(new Font("Dialog", 0, 12));
        routerConfigBox.setBounds(new Rectangle(12, 60, 194, 20));
        systemLogBox.setText("System Log");
        routerPanel.add(systemLogBox);
        systemLogBox.setFont(new Font("Dialog", 0, 12));
        systemLogBox.setBounds(12, 80, 132, 20);
        configBackupBox.setText("Configuration Backup");
        routerPanel.add(configBackupBox);
        configBackupBox.setFont(new Font("Dialog", 0, 12));
        configBackupBox.setBounds(12, 20, 144, 20);
        msanPanel.setBorder(msanBorder);
        msanPanel.setLayout(null);
        reportsPanel.add(msanPanel);
        msanPanel.setBounds(new Rectangle(228, 20, 187, 128));
        allDevicesBox.setText("All Devices");
        msanPanel.add(allDevicesBox);
        allDevicesBox.setFont(new Font("Dialog", 0, 12));
        allDevicesBox.setBounds(12, 20, 100, 20);
        lunMappingBox.setText("LUN Mapping");
        msanPanel.add(lunMappingBox);
        lunMappingBox.setFont(new Font("Dialog", 0, 12));
        lunMappingBox.setBounds(12, 60, 100, 20);
        zonesBox.setText("Zones");
        msanPanel.add(zonesBox);
        zonesBox.setFont(new Font("Dialog", 0, 12));
        zonesBox.setBounds(12, 100, 90, 20);
        msNameServerBox.setText("m-Storage Name Server");
        msanPanel.add(msNameServerBox);
        msNameServerBox.setFont(new Font("Dialog", 0, 12));
        msNameServerBox.setBounds(new Rectangle(12, 80, 168, 20));
        rPortBox.setText("R_Port");
        msanPanel.add(rPortBox);
        rPortBox.setFont(new Font("Dialog", 0, 12));
        rPortBox.setBounds(12, 40, 90, 20);
        isNameServerBox.setText("i-Storage Name Server");
        reportsPanel.add(isNameServerBox);
        isNameServerBox.setFont(new Font("Dialog", 0, 12));
        isNameServerBox.setBounds(39, 134, 156, 22);
        // Hidden and never checked by selectAllReports, but isAnyReportSelected and
        // isSanWindowMissing still test it.
        isNameServerBox.setVisible(false);
        reportsBorder.setTitle("Files to archive");
        routerBorder.setTitle("SAN Router files");
        msanBorder.setTitle("mSAN reports");
        locationPanel.setBorder(locationBorder);
        locationPanel.setLayout(null);
        getContentPane().add(locationPanel);
        locationPanel.setBounds(new Rectangle(9, 298, 423, 60));
        archiveFileField.setEditable(false);
        locationPanel.add(archiveFileField);
        archiveFileField.setBounds(new Rectangle(12, 24, 293, 22));
        browseButton.setText("Browse ...");
        browseButton.setMnemonic('B');
        locationPanel.add(browseButton);
        browseButton.setFont(new Font("Dialog", 1, 12));
        browseButton.setBounds(new Rectangle(311, 24, 96, 22));
        locationBorder.setTitle("Archive location and file name");
        startButton.setText("Start");
        startButton.setMnemonic('S');
        getContentPane().add(startButton);
        startButton.setFont(new Font("Dialog", 1, 12));
        startButton.setBounds(new Rectangle(95, 480, 80, 22));
        closeButton.setText("Close");
        closeButton.setMnemonic('C');
        getContentPane().add(closeButton);
        closeButton.setFont(new Font("Dialog", 1, 12));
        closeButton.setBounds(new Rectangle(265, 480, 80, 22));
        helpButton.setText("Help");
        helpButton.setMnemonic('H');
        getContentPane().add(helpButton);
        helpButton.setFont(new Font("Dialog", 1, 12));
        helpButton.setBounds(new Rectangle(350, 480, 80, 22));
        getContentPane().add(sanRouterCombo);
        sanRouterCombo.setBounds(new Rectangle(250, 100, 178, 24));
        statusLabel.setText("Status");
        getContentPane().add(statusLabel);
        statusLabel.setBounds(12, 360, 72, 24);
        stopButton.setText("Stop");
        stopButton.setMnemonic('T');
        getContentPane().add(stopButton);
        stopButton.setBounds(new Rectangle(180, 480, 80, 22));
        statusScrollPane.setOpaque(true);
        getContentPane().add(statusScrollPane);
        statusScrollPane.setBounds(new Rectangle(12, 385, 418, 84));
        statusScrollPane.getViewport().add(statusList);
        statusList.setBounds(0, 0, 393, 81);
        msanNoteLine1.setText("mSAN Configuration window must be open to archive the mSAN reports.");
        getContentPane().add(msanNoteLine1);
        msanNoteLine1.setBounds(new Rectangle(12, 24, 430, 20));
        msanNoteLine2.setText("while archiving is in process.");
        getContentPane().add(msanNoteLine2);
        msanNoteLine2.setBounds(12, 67, 350, 20);
        noteLabel.setText("NOTE:  Please don't make changes in the mSAN Configuration window ");
        getContentPane().add(noteLabel);
        noteLabel.setBounds(new Rectangle(12, 52, 421, 18));
        setTitle("ConfigArchiveDialog");
        setResizable(false);
    }


    /**
     * The size is read before super.addNotify because insets are known only once the native peer
     * exists. Adding them keeps the content area at the designed size: with 30 top and 4 on each
     * other side, 448x512 becomes 456x546.
     */
    public void addNotify()
    {
        Dimension d = getSize();
        super.addNotify();

        Insets s = getInsets();

        setSize(s.left + s.right + d.width,
                s.top + s.bottom + d.height);
    }


    /**
     * Builds only the layout with no router, so it is suited to viewing the dialog rather than
     * archiving.
     */
    public ConfigArchiveDialog(String title)
    {
        this();
        setTitle(title);
    }

    public ConfigArchiveDialog()
    {
        this((Frame) null);
    }


    public static void main(String args[])
    {
        (new ConfigArchiveDialog()).setVisible(true);
    }


    /**
     * The combo receives the address of each switch that is not excluded and whose OID passes
     * isFcSwitchOid. With three such routers the combo holds four items and the all-routers entry
     * is selected; with exactly one, that address is the only item.
     */
    public ConfigArchiveDialog(Frame frame, String caption,
                               SanRouter sanRouter,
                               ArrayList switchContainerList)
    {
        this(frame);

        setTitle(caption);

        this.sanRouter = sanRouter;
        // Gives the router a reference back to this dialog.
        this.sanRouter.setArchiveDialog(this);

        if (!switchContainerList.isEmpty()) {
            int count = 0;

            for (Iterator iterator = switchContainerList.iterator(); iterator.hasNext(); ) {
                SwitchInfo si = (SwitchInfo) iterator.next();

                if (si.isExcluded()) continue;

                String oid = si.getOid();
                if (SnmpQueries.isFcSwitchOid(oid)) {
                    count++;

                    String address = si.getAddress();
                    sanRouterCombo.addItem(address);
                }
            }

            // ...If the SAN has more than one SAN Router, add the
            //    All_SanRouters option

            if (count > 1) {
                sanRouterCombo.insertItemAt(ALL_ROUTERS_LABEL, defaultIndex);
                sanRouterCombo.setSelectedIndex(defaultIndex);
            }
        }

        Tools.centerOn(this, frame);
        // Starts in the idle state: inputs enabled, Stop disabled.
        setControlsEnabled(true);

        // Must exist before Start; collectSelectedRouters and logStatus code 5 both use it.
        selectedRouters = new Vector();

        DefaultListModel model = new DefaultListModel();
        statusList.setModel(model);

        StatusCellRenderer laf = new StatusCellRenderer();
        statusList.setCellRenderer(laf);
    }


    public void setVisible(boolean visible)
    {
        super.setVisible(visible);
    }

    void closeWindow(WindowEvent e)
    {
        dispose();
    }

    /**
     * The order of these steps matters. validateInputs may already have deleted an existing
     * target, the temporary directory must exist before the job is built, and reportCount and
     * selectedRouters must be filled before logStatus code 5 sizes the progress bar from them. The
     * worker thread starts only after the progress dialog is up and the controls are locked.
     */
    void startArchive(ActionEvent e)
    {
        byte selectedFlags[] = new byte[9];

        clearSelectedRouters();

        if (!validateInputs()) {
            return;
        }

        if ((tempArchiveFile = createTempArchiveFile()) == null) {
            return;
        }

        if (targetFile == null) {
            return;
        }

        fillSelectionFlags(selectedFlags);
        reportCount = countSelectedFlags(selectedFlags);

        collectSelectedRouters();

        logStatus("Start archive process...", 5);
        archiveJob = new ArchiveJob(sanRouter, selectedRouters,
                tempArchiveFile, targetFile, selectedFlags);
        archiveWorker = new ArchiveWorker(this, archiveJob);
        archiveWorker.start();
    }

    /**
     * With combo items [All_SanRouters, A, B] and the first selected, the vector becomes [A, B];
     * any other selection adds just that one item.
     */
    void collectSelectedRouters()
    {
        String itemValue = (String) sanRouterCombo.getSelectedItem();
        if (itemValue.compareTo(ALL_ROUTERS_LABEL) == 0) {
            int itemCount = sanRouterCombo.getItemCount();
            for (int index = 0; index < itemCount; index++) {
                String item = (String) sanRouterCombo.getItemAt(index);
                if (item.compareTo(ALL_ROUTERS_LABEL) != 0) {
                    selectedRouters.addElement(new String(item));
                }
            }
        }

        else {
            selectedRouters.addElement(new String(itemValue));
        }
    }

    /**
     * Harmless when the vector is null or already empty.
     */
    void clearSelectedRouters()
    {
        if (selectedRouters == null || selectedRouters.isEmpty()) {
            return;
        }

        selectedRouters.removeAllElements();
    }

    /**
     * Checks run in this order and stop at the first failure, so the user sees at most one
     * message. If the target exists and the user answers Yes (option 0), the old file is deleted
     * right away, before any archive work starts; No cancels the start.
     */
    boolean validateInputs()
    {
        boolean success = true;

        if (!isAnyReportSelected()) {
            Tools.beep();
            JOptionPane.showMessageDialog(this,
                    "Please select one or more files to archive.",
                    "Information", JOptionPane.INFORMATION_MESSAGE,
                    SnmpQueries.confirmIcon);
            success = false;
        }

        else if (targetFile == null) {
            Tools.beep();
            JOptionPane.showMessageDialog(this,
                    "Please enter a valid target file name.",
                    "Information", JOptionPane.INFORMATION_MESSAGE,
                    SnmpQueries.confirmIcon);
            success = false;
        }

        else if (success && isSanWindowMissing()) {
            Tools.beep();
            JOptionPane.showMessageDialog(this,
                    "Please open the mSAN Configuration windows for the selected SAN.\n" +
                            "The window must be started to collect the selected reports.",
                    "Information", JOptionPane.INFORMATION_MESSAGE,
                    SnmpQueries.confirmIcon);
            success = false;
        }

        else if (success && isTftpPathMissing()) {
            Tools.beep();
            JOptionPane.showMessageDialog(this,
                    "The TFTP root path must be configured before the system log\n" +
                            "or configuration backup can be archived.\n\n" +
                            "Please configure the TFTP Root Path in the Preferences dialog.",
                    "Information", JOptionPane.INFORMATION_MESSAGE,
                    SnmpQueries.confirmIcon);
            success = false;
        }

        else if (targetFile.exists()) {
            Tools.beep();
            int option = JOptionPane.showConfirmDialog(this,
                    "The target archive file already exists.\n\n" +
                            "Would you like to replace it?",
                    "File Already Exists",
                    JOptionPane.YES_NO_OPTION);
            if (option == 0) {
                File oldTargetFile = new File(targetFile.getAbsolutePath());
                // The return value of this delete() operation is not checked.
                oldTargetFile.delete();
            }

            else {
                success = false;
            }
        }

        return success;
    }

    /**
     * A missing window matters only when the combo is empty or an mSAN report is checked. It then
     * counts as missing if there are no routers or the router has no open configuration window.
     * The router must be set whenever the combo has items.
     */
    private boolean isSanWindowMissing()
    {
        boolean missing = false;

        if (sanRouterCombo.getItemCount() == 0 || lunMappingBox.isSelected() ||
                allDevicesBox.isSelected() ||
                zonesBox.isSelected() ||
                isNameServerBox.isSelected() ||
                msNameServerBox.isSelected() ||
                rPortBox.isSelected()) {
            if (sanRouterCombo.getItemCount() == 0 || sanRouter.getConfigWindow() == null) {
                missing = true;
                Tools.logDebug("SAN Config window is not open");
            }
        }

        return missing;
    }

    /**
     * Only the system log and configuration backup need the TFTP root. The configured path must
     * name something that exists on disk, or the start is refused.
     */
    private boolean isTftpPathMissing()
    {
        boolean missing = false;

        if (systemLogBox.isSelected() || configBackupBox.isSelected()) {
            String value = SnmpQueries.properties.getProperty("tftpRootPath", "");
            File tftpRootPath = new File(value);
            if (!tftpRootPath.exists()) {
                missing = true;
                Tools.logDebug("TftpRootPath is not configured");
            }
        }

        return missing;
    }

    /**
     * Each position is tied to one checkbox: 0 config backup, 1 R_Port, 2 local devices, 3 router
     * configuration, 4 system log, 5 all devices, 6 LUN mapping, 7 m-Storage name server, 8 zones.
     * The array goes to ArchiveJob unchanged, so any reader of these positions depends on this
     * mapping.
     */
    private void fillSelectionFlags(byte[] selectedFlags)
    {
        for (int index = 0; index < 9; index++)
        {
            switch (index)
            {
                case 0:
                    selectedFlags[index] =
                            configBackupBox.isSelected() ? (byte) 1 : 0;
                    break;

                case 1:
                    selectedFlags[index] =
                            rPortBox.isSelected() ? (byte) 1 : 0;
                    break;

                case 2:
                    selectedFlags[index] =
                            localDevicesBox.isSelected() ? (byte) 1 : 0;
                    break;

                case 3:
                    selectedFlags[index] =
                            routerConfigBox.isSelected() ? (byte) 1 : 0;
                    break;

                case 4:
                    selectedFlags[index] =
                            systemLogBox.isSelected() ? (byte) 1 : 0;
                    break;

                case 5:
                    selectedFlags[index] =
                            allDevicesBox.isSelected() ? (byte) 1 : 0;
                    break;

                case 6:
                    selectedFlags[index] =
                            lunMappingBox.isSelected() ? (byte) 1 : 0;
                    break;

                case 7:
                    selectedFlags[index] =
                            msNameServerBox.isSelected() ? (byte) 1 : 0;
                    break;

                case 8:
                    selectedFlags[index] =
                            zonesBox.isSelected() ? (byte) 1 : 0;
                    break;

                case 9:
                    selectedFlags[index] =
                            isNameServerBox.isSelected() ? (byte) 1 : 0;
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * With the default selections all nine flags are 1, so the count is 9.
     */
    private int countSelectedFlags(byte[] selectedFlags)
    {
        int selectedCount = 0;
        for (int index = 0; index < 9; index++)
        {
            if (selectedFlags[index] == 1) {
                selectedCount++;
            }
        }
        return selectedCount;
    }

    /**
     * Asks first because the worker may be mid-run. On Yes it logs code 4, which records an error
     * entry but leaves the progress dialog and locked controls alone. It then sets the worker's
     * stop flag and interrupts the thread, unless it is already interrupted.
     */
    void stopArchive(ActionEvent e)
    {
        Tools.beep();
        int option = JOptionPane.showConfirmDialog(this,
                "The archival is still in process.\n\n" +
                        "Would you like to abort the archival operation?",
                "Stop the Archive Operation",
                JOptionPane.YES_NO_OPTION);
        if (option == 0) {
            logStatus("Stopping archive process...", 4);
            if (archiveWorker != null &&
                    !archiveWorker.isInterrupted()) {
                archiveWorker.setStopRequested(true);
                archiveWorker.interrupt();
            }
        }
    }

    void onClose(ActionEvent e)
    {
        dispose();
    }

    /**
     * Browsing starts in the parent folder of the current target, or in ./archive the first time.
     * Cancelling clears both the target and the field.
     */
    void browseTarget(ActionEvent e)
    {
        String startDir = null;
        if (targetFile != null) {
            startDir = new String(targetFile.getParent());
        }

        targetFile = chooseTargetFile(startDir);
        if (targetFile != null) {
            archiveFileField.setText(targetFile.getPath());
        }
        else {
            archiveFileField.setText("");
        }
    }

    /**
     * Called when the router selection changes, since the suggested file name is based on the
     * selected router.
     */
    void clearTarget(ActionEvent e)
    {
        archiveFileField.setText("");
        targetFile = null;
    }

    private void selectAllReports()
    {
        localDevicesBox.setSelected(true);
        msNameServerBox.setSelected(true);
        routerConfigBox.setSelected(true);
        lunMappingBox.setSelected(true);
        allDevicesBox.setSelected(true);
        zonesBox.setSelected(true);
        rPortBox.setSelected(true);
        systemLogBox.setSelected(true);
        configBackupBox.setSelected(true);
    }

    /**
     * Stop is always in the opposite state from the other controls. Locking the controls also
     * empties the status list, so each run's log begins with its own start message.
     */
    private void setControlsEnabled(boolean enabled)
    {
        localDevicesBox.setEnabled(enabled);
        msNameServerBox.setEnabled(enabled);
        routerConfigBox.setEnabled(enabled);
        lunMappingBox.setEnabled(enabled);
        allDevicesBox.setEnabled(enabled);
        zonesBox.setEnabled(enabled);
        rPortBox.setEnabled(enabled);
        systemLogBox.setEnabled(enabled);
        configBackupBox.setEnabled(enabled);

        sanRouterCombo.setEnabled(enabled);

        browseButton.setEnabled(enabled);
        startButton.setEnabled(enabled);
        stopButton.setEnabled(!enabled);

        closeButton.setEnabled(enabled);

        if (!enabled) {
            clearStatusList();
        }
    }

    private boolean isAnyReportSelected()
    {
        boolean anySelected = false;

        if (localDevicesBox.isSelected() ||
                msNameServerBox.isSelected() ||
                routerConfigBox.isSelected() ||
                lunMappingBox.isSelected() ||
                allDevicesBox.isSelected() ||
                zonesBox.isSelected() ||
                isNameServerBox.isSelected() ||
                rPortBox.isSelected() ||
                systemLogBox.isSelected() ||
                configBackupBox.isSelected())
            anySelected = true;

        return anySelected;
    }

    static class WindowCloseAdapter extends WindowAdapter
    {
        private final ConfigArchiveDialog dialog;

        WindowCloseAdapter(ConfigArchiveDialog dialog)
        {
            this.dialog = dialog;
        }

        public void windowClosing(WindowEvent e)
        {
            Object source = e.getSource();
            if (source == dialog)
                dialog.closeWindow(e);
        }
    }

    /**
     * A combo change, not just a button press, arrives here, and it clears the target file.
     */
    class ButtonActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            Object source = e.getSource();

            if (source == sanRouterCombo)
                clearTarget(e);

            else if (source == startButton)
                startArchive(e);

            else if (source == stopButton)
                stopArchive(e);

            else if (source == closeButton)
                onClose(e);

            else if (source == browseButton)
                browseTarget(e);
        }
    }

    // Code 5 opens the progress dialog; codes 3, 6 and 7 close it and
    // re-enable the controls.
    public void logStatus(String message, int type)
    {
        // archiveDone marks the progress dialog finished (codes 2 and 9). isProcessing also sends
        // the message to the main frame status (every code except 1 and unknown ones).
        boolean archiveDone = false;
        boolean isProcessing = false;

        // A null message is ignored before any state change, so even a closing code then leaves
        // the progress dialog open.
        if (message == null)
            return;

        // Reuses type to turn the caller's code into a StatusEntry kind for the list and main
        // frame.
        switch (type) {
            case 1:
                type = StatusEntry.INFO;
                break;

            case 2:
                archiveDone = true;
                type = StatusEntry.ERROR;
                isProcessing = true;
                break;

            case 3:
                disposeProgress();
                setControlsEnabled(true);
                type = StatusEntry.SUCCESS;
                isProcessing = true;
                break;

            case 4:
                type = StatusEntry.ERROR;
                isProcessing = true;
                break;

            case 5:
                progressDialog = new ProgressDialog(this, true);
                int routerCount = selectedRouters.size();
                // One extra step on top of reports times routers: 9 reports on 2 routers gives a
                // maximum of 19.
                int fileCount = reportCount * routerCount + 1;
                progressDialog.setMaximum(fileCount);
                progressDialog.setVisible(true);
                progressDialog.setMessage(message);
                // Locking here also clears the status list, so the start message becomes the first
                // entry.
                setControlsEnabled(false);
                type = StatusEntry.INFO;
                isProcessing = true;
                break;

            case 6:
            case 7:
                disposeProgress();
                setControlsEnabled(true);
                type = StatusEntry.ERROR;
                isProcessing = true;
                break;

            case 8:
                type = StatusEntry.ERROR;
                isProcessing = true;
                break;

            case 9:
                archiveDone = true;
                type = StatusEntry.INFO;
                isProcessing = true;
                break;

            default:
                isProcessing = false;
                type = StatusEntry.INFO;
                break;
        }

        // Runs after the switch, so a dialog opened by code 5 also gets this message, while one
        // closed by codes 3, 6 or 7 is already null.
        if (progressDialog != null) {
            progressDialog.setMessage(message);
            if (archiveDone) {
                progressDialog.setDone(true);
            }
        }
        addStatusEntry(message, type);
        scrollStatusToBottom();
        if (isProcessing) {
            SnmpQueries.mainFrame.showStatus(message, type);
        }
    }

    private void disposeProgress()
    {
        if (progressDialog != null) {
            progressDialog.setVisible(false);
            progressDialog.dispose();
        }

        progressDialog = null;
    }

    /**
     * The oldest entry is dropped only when the size already exceeds 400, so the list never holds
     * more than 401 entries. The newest entry is selected.
     */
    private void addStatusEntry(String message, int type)
    {
        final int maxEntryCount = 400;

        StatusEntry entry = new StatusEntry(message, type);

        DefaultListModel model = (DefaultListModel) statusList.getModel();
        if (model.size() > maxEntryCount) {
            model.remove(0);
        }
        model.addElement(entry);
        int selectionIndex = model.size();
        statusList.setSelectedIndex(selectionIndex - 1);
    }

    /**
     * Row height is estimated as font height plus 2, and the view scrolls one row past the last
     * entry. With 10 entries, 17-pixel rows and an 80-pixel viewport, the view moves to y = 11*17
     * - 80 = 107; short lists stay at 0.
     */
    private void scrollStatusToBottom()
    {
        JViewport viewport = statusScrollPane.getViewport();
        Point point = viewport.getViewPosition();
        Dimension dimension = viewport.getExtentSize();

        int height = dimension.height;
        DefaultListModel model = (DefaultListModel) statusList.getModel();
        int elementCount = model.size();
        FontMetrics metrics = getFontMetrics(statusList.getFont());
        int entryHeight = metrics.getHeight() + 2;
        point.y = Math.max(0, (elementCount + 1) * entryHeight - height);
        viewport.setViewPosition(point);
    }

    /**
     * Also returns the view to the top so the next run's entries show from the first row.
     */
    private void clearStatusList()
    {
        JViewport viewport = statusScrollPane.getViewport();
        Point point = new Point(0, 0);
        DefaultListModel model = (DefaultListModel) statusList.getModel();
        model.clear();
        viewport.setViewPosition(point);
    }

    /**
     * Creates the directory and any missing parents. An existing path succeeds at once; a failed
     * mkdirs shows a message and returns false, which callers treat as a stop.
     */
    private boolean ensureDirectory(File directory)
    {
        boolean success = true;

        if (! directory.exists()) {
            if (! directory.mkdirs()) {
                StringBuffer mesg = new StringBuffer(
                        "Cannot create the archive directory:\n" +
                        "     ").append(directory).append("\n\n" +
                        "The archive process will be stopped.");

                Tools.beep();

                JOptionPane.showMessageDialog(this,
                        mesg.toString(), "Information",
                        JOptionPane.INFORMATION_MESSAGE,
                        SnmpQueries.confirmIcon);

                success = false;
            }
        }

        return success;
    }

    /**
     * The suggested name is the selected combo item plus .zip, for example All_SanRouters.zip. The
     * start directory is ensured before the dialog opens. The local targetFile shadows the field;
     * the caller assigns the result.
     */
    private File chooseTargetFile(String workingArchivePath)
    {
        FileDialog fileDialog;

        File storeFile;

        String defaultArchivePath = null;
        String defaultArchiveFilename = null;
        File targetFile = null;

        File defaultFile = null;

        String itemName = (String) sanRouterCombo.getSelectedItem();
        defaultArchiveFilename = itemName + ".zip";

        if (workingArchivePath == null) {
            defaultArchivePath = "./archive";
        } else {
            defaultArchivePath = workingArchivePath;
        }

        defaultFile = new File(defaultArchivePath);
        Tools.logDebug("letUserDefineTarget: defaultFile object");
        Tools.logDebug("   File path     is " + defaultFile.getPath());
        Tools.logDebug("   File name     is " + defaultFile.getName());
        Tools.logDebug("   File parent   is " + defaultFile.getParent());

        if (ensureDirectory(defaultFile)) {
            // A save-mode AWT FileDialog owned by the main frame; getFile is null when the user
            // cancels, and the method then returns null.
            fileDialog = new FileDialog(SnmpQueries.mainFrame, "Configuration Archive Filer", FileDialog.SAVE);
            fileDialog.setDirectory(defaultFile.getPath());
            fileDialog.setFile(defaultArchiveFilename);
            fileDialog.setVisible(true);
            String dir = fileDialog.getDirectory();
            String archiveFilename = fileDialog.getFile();
            if (archiveFilename != null) {
                storeFile = new File(dir, archiveFilename);
                targetFile = storeFile;
            }
        }

        return targetFile;
    }

    /**
     * Builds the path ./archive/<timestamp>/temp-archive.zip. Only the directory is created here,
     * not the file. The result is null when the directory cannot be made, which makes startArchive
     * return.
     */
    private File createTempArchiveFile()
    {
        String tsString = Tools.currentTimestamp();
        String tempFileName = "temp-archive.zip";
        StringBuffer temp = new StringBuffer("./archive/").append(tsString);
        String tempArchivePath = temp.toString();
        File returnFile = null;

        File archiveDirectory = new File(tempArchivePath);
        if (ensureDirectory(archiveDirectory)) {
            returnFile = new File(archiveDirectory.getPath(), tempFileName);
        }

        return returnFile;
    }
}
