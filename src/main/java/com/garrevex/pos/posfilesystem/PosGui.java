/*
 * Builds the "Pos Sync" Swing form for exchanging data with a POS system through a shared folder.
 * The constructor first calls init(), which creates the shared widgets, and then the panel
 * builders place those widgets. The manual sync button checks the folder and then runs ManualSynch
 * in a progress dialog. ManualSynch reads the checkboxes, gathers the chosen data into one
 * PosSyncObject and writes it as a single XML file with PosUtil.putFileToPos. The two customer
 * price buttons write prices in files of up to 300 entries. The import button runs
 * ImportAllPOSFiles.
 */
package com.garrevex.pos.posfilesystem;

import com.jidesoft.hints.FileIntelliHints;
import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.swing.SelectAllUtils;
import com.garrevex.core.Workbench;
import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.prislisteObject;
import com.garrevex.db.ConnectionUtil;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.progress.ProgressBar;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.BorderUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.olfi.modules.varer.pris.customer.WincorPriceUtil;
import com.garrevex.olfi.view.forms.MainForm;
import com.garrevex.pos.actions.runnables.ImportAllPOSFiles;
import com.garrevex.pos.export.PosSync;
import com.garrevex.pos.export.PosSyncObject;
import com.garrevex.pos.posfilesystem.runnables.WincorVerifier;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.border.EmptyBorder;
import javax.xml.bind.JAXBException;
import javax.xml.bind.PropertyException;

public class PosGui extends MainForm {

    /**
     * Both delay combo boxes start with "Av" at index 0, so combo index k (k ≥ 1) shows
     * delayTimes[k-1]: index 3 shows 30.
     */
    int[] delayTimes = {5, 10, 30, 60, 120, 300, 600};

    /**
     * Their selected indexes are restored in getMonitorPanel from PosUtil values; nothing shown
     * here reads them back.
     */
    JComboBox delay;
    JComboBox updateDelay;
    JTextField path;
    JButton toggleSynch;
    JButton manualSynch;
    JButton manualImp;
    /**
     * The data checkboxes are read by ManualSynch only when its task runs, so their state at that
     * moment decides what is sent.
     */
    JCheckBox items;
    JCheckBox itemGroups;
    JCheckBox itemCategory;
    JCheckBox payment;
    JCheckBox employee;
    JCheckBox customers;
    JCheckBox tax;
    JCheckBox endret;
    JCheckBox serial;
    JCheckBox price;
    JCheckBox custgroup;
    /**
     * Shared by mouseListener, which is attached to every data checkbox and to their grid panel.
     */
    JPopupMenu popupMenu;
    MouseListener mouseListener;

    /**
     * Builds the right-click menu. The first item selects all ten data checkboxes and the second
     * clears them, both through toggleSelect. The "endret" box is left unchanged.
     */
    private JPopupMenu buildMenu() {
        JPopupMenu p = new JPopupMenu();
        JMenuItem item;
        p.add(item = new JMenuItem("Merk alle"));
        item.addActionListener(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                PosGui.this.toggleSelect(true);
            }
        });
        p.add(item = new JMenuItem("Merk ingen"));
        item.addActionListener(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                toggleSelect(false);
            }
        });
        return p;
    }

    public PosGui() {
        // init() must run before the panel builders, because they add the widgets it creates; the
        // other order would add null components.
        super("Pos Sync");

        init();

        ZPanel z = new ZPanel(new SpringLayout());
        z.add(getSettingsPanel());
        z.add(getMonitorPanel());

        z.add(getCustomPricePanel());
        // The row count equals the number of panels just added (three here), so each panel gets
        // its own row in the single column.
        SpringUtilities.makeCompactGrid(z, z.getComponentCount(), 1, 2, 2, 2, 2); //Make a grid that only has 1 column and is top aligned

        // Wrapping the column in a top panel keeps it at the top of its cell instead of stretching
        // it.
        add(JideSwingUtilities.createTopPanel(z));

        add(getSynchPanel());
        // With the top panel and the synch panel as the only two children, getComponentCount()/2
        // gives 1 row of 2 columns, so the two parts sit side by side.
        SpringUtilities.makeCompactGrid(this, getComponentCount() / 2, 2, 0, 0, 10, 10);
    }

    private void init() {

        popupMenu = buildMenu();

        // The form itself gets a SpringLayout here so that the constructor can lay it out with
        // makeCompactGrid.
        setLayout(new SpringLayout());

        //Delay combobox
        delay = new JComboBox();
        // "Av" takes index 0, which moves every delay value up by one index.
        delay.addItem("Av");
        for (Integer value : delayTimes) {
            delay.addItem(value);
        }

        //Update delay combobox
        updateDelay = new JComboBox();
        updateDelay.addItem("Av");
        for (Integer value : delayTimes) {
            updateDelay.addItem(value);
        }

        // Shows an icon only; getMonitorPanel sets its text to Start or Stopp.
        toggleSynch = new JButton(new AbstractAction() {
            {
                putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/cashier_gear.png"));
            }

            public void actionPerformed(ActionEvent e) {
                toggleSynch();
            }
        });
        manualSynch = new JButton(new AbstractAction() {
            {
                putValue(NAME, "Synkroniser");
                putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/cashier_refresh.png"));
            }

            public void actionPerformed(ActionEvent e) {
                // Any exception from manualSynch() is shown to the user as an error box with its
                // message and is also printed.
                try {
                    manualSynch();
                } catch (Exception exception) {
                    MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil", exception.getMessage()).showDialog();
                    exception.printStackTrace();
                }
            }
        });
        manualImp = new JButton(new AbstractAction() {
            {
                putValue(NAME, "Importer");
                putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/cashier_into.png"));
            }

            public void actionPerformed(ActionEvent e) {
                try {
                    // Stores the typed folder before importing. A NotFoundException shows an
                    // error, focuses the field and stops before the dialog opens.
                    PosUtil.setTpNetShareFolder(path.getText());
                } catch (NotFoundException ex) {
                    MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Ingen gyldig mappe valgt", "Du må velge mappe for POS systemet").showDialog();
                    path.requestFocus();
                    return;
                }
                ZProgressDialog dialog = MessageBox.createProgressBar("Import fra Kasse");
                dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/cashier_out.png"));
                dialog.setDialogIcon(GarrevexIcons.getIcon("images/16/cashier_out.png"));
                // The import task gets the dialog so that it can report progress into it.
                dialog.addTask(new ImportAllPOSFiles(dialog));
                dialog.showDialog();
            }
        });
        path = new JTextField(PosUtil.getTpNetShareFolder());

        path.addKeyListener(new KeyListener() {

            @Override
            public void keyTyped(KeyEvent e) {
            }

            @Override
            public void keyPressed(KeyEvent e) {
                // Enter applies the typed folder only when the field is not empty. Any exception
                // goes to invalidTPNetFolder, and empty text makes Enter do nothing.
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    //Test the new folder
                    if (path.getText().length() != 0) {
                        try {
                            PosUtil.setTpNetShareFolder(path.getText());
                        } catch (Exception ex) {
                            invalidTPNetFolder();
                        }
                    }
                }
            }

            @Override
            public void keyReleased(KeyEvent e) {
            }
        });

        SelectAllUtils.install(path);
        // The JIDE hints offer path completion while typing, limited to folders by
        // setFolderOnly(true).
        FileIntelliHints intelliHints = new FileIntelliHints(path);
        intelliHints.setFolderOnly(true);


        // Only mouseReleased acts. When the release is the platform's popup trigger, it opens the
        // shared menu at the click point on the component that was clicked.
        mouseListener = new MouseListener() {

            @Override
            public void mouseClicked(MouseEvent e) {
            }

            @Override
            public void mousePressed(MouseEvent e) {
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                if (e.isPopupTrigger())
                    popupMenu.show(e.getComponent(), e.getX(), e.getY());
            }

            @Override
            public void mouseEntered(MouseEvent e) {
            }

            @Override
            public void mouseExited(MouseEvent e) {
            }
        };

        // Every data checkbox starts selected and is non-opaque so the panel background shows
        // through. Each gets the popup listener.
        custgroup = new JCheckBox("Prisgrupper");
        custgroup.setSelected(true);
        custgroup.setOpaque(false);
        custgroup.addMouseListener(mouseListener);

        price = new JCheckBox("Priser");
        price.setSelected(true);
        price.setOpaque(false);
        price.addMouseListener(mouseListener);

        items = new JCheckBox("Varer");
        items.setSelected(true);
        items.setOpaque(false);
        items.addMouseListener(mouseListener);

        itemGroups = new JCheckBox("Varegrupper");
        itemGroups.setSelected(true);
        itemGroups.setOpaque(false);
        itemGroups.addMouseListener(mouseListener);

        itemCategory = new JCheckBox("Varekategorier");
        itemCategory.setSelected(true);
        itemCategory.setOpaque(false);
        itemCategory.addMouseListener(mouseListener);

        payment = new JCheckBox("Betaling");
        payment.setSelected(true);
        payment.setOpaque(false);
        payment.addMouseListener(mouseListener);

        employee = new JCheckBox("Ansatte");
        employee.setSelected(true);
        employee.setOpaque(false);
        employee.addMouseListener(mouseListener);

        serial = new JCheckBox("Serienummer");
        serial.setSelected(true);
        serial.setOpaque(false);
        serial.addMouseListener(mouseListener);

        customers = new JCheckBox("Kunder");
        customers.setSelected(true);
        customers.setOpaque(false);
        customers.addMouseListener(mouseListener);

        tax = new JCheckBox("Momskoder");
        tax.setSelected(true);
        tax.setOpaque(false);
        tax.addMouseListener(mouseListener);


        // Starts selected and has no popup listener. ManualSynch passes the inverse of its state
        // as the boolean argument to every sync call except syncAllItemGroups, and toggleSelect
        // never changes it.
        endret = new JCheckBox("Bare inkluder endret data");
        endret.setSelected(true);
        endret.setOpaque(false);


    }

    /**
     * Lays out a 2×2 grid: the folder label and field, then an empty label and a panel holding the
     * verify button.
     */
    public JPanel getSettingsPanel() {
        ZPanel returnme = new ZPanel();
        ZPanel p = new ZPanel(new GridLayout(2, 2));
        p.add(new JLabel("TP.net dataområdet:"));
        p.add(path);
        p.add(new JLabel());
        JPanel p2 = new ZPanel();
        p.add(p2);
        p2.add(new JButton(new AbstractAction() {
            {
                putValue(NAME, "Verifiser grunndata");
                putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/cashier_ok.png"));
                putValue(SHORT_DESCRIPTION, "Analyser din grunndata for kompatibilitet med iBeetle");
            }

            public void actionPerformed(ActionEvent e) {
                // The verify button runs WincorVerifier in a progress dialog on the main frame.
                ZProgressDialog pd = MessageBox.createProgressBar(Workbench.getMainFrame(), "Sjekker grunndata for synkronisering");
                pd.addTask(new WincorVerifier(pd));
                pd.showDialog();
            }
        }), BorderLayout.EAST);
        returnme.add(p, BorderLayout.NORTH);
        p.setBorder(BorderUtil.createRoundCornerBorder("Data innstillinger"));
        returnme.setBorder(new EmptyBorder(10, 5, 10, 5));
        return returnme;
    }

    /**
     * Selects all of the text after focusing, so the user can type a new folder straight over the
     * rejected one.
     */
    private void invalidTPNetFolder() {
        MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Ingen gyldig mappe valgt", "Du må velge mappe for POS systemet").showDialog();
        path.requestFocus();
        path.selectAll();
    }

    public JPanel getMonitorPanel() {
        ZPanel returnme = new ZPanel();

        ZPanel p = new ZPanel(new GridLayout(3, 2));
        // The stored value is used directly as a combo index, so 0 selects "Av". A value of
        // delayTimes.length (7) or more leaves the default selection.
        int i = PosUtil.getUpdateDelay();
        if (i < delayTimes.length)
            delay.setSelectedIndex(i);
        p.add(new JLabel("Sjekk for nye filer (Sekund)"));
        p.add(delay);

        p.add(new JLabel("Send data fra garrevex (Sekund)"));
        i = PosUtil.getGarrevexSendDelay();
        if (i < delayTimes.length)
            updateDelay.setSelectedIndex(i);
        p.add(updateDelay);

        p.setBorder(BorderUtil.createRoundCornerBorder("TP.Net synkroniseringsinnstillinger"));

        // The label reflects the updater only when this panel is built. A null updater or one that
        // is not running gives "Start".
        if (PosUtil.getPosUpdater() != null && PosUtil.getPosUpdater().isRunning)
            toggleSynch.setText("Stopp");
        else
            toggleSynch.setText("Start");
        // The button is disabled, so clicks never reach toggleSynch().
        toggleSynch.setEnabled(false);

        p.add(new JLabel(""));

        ZPanel z = new ZPanel();
        z.add(toggleSynch, BorderLayout.EAST);
        p.add(z);

        returnme.add(p, BorderLayout.NORTH);
        returnme.setBorder(new EmptyBorder(10, 5, 10, 5));

        // Points the user to the background task setting for POS import.
        returnme.add(new JLabel("Benytt kasseimport bakgrunnsprosess Fil->Innstillinger->Generelt->Bakgrunnsoppgaver"));
        return returnme;
    }

    /**
     * Both buttons build the price table for active customers, fetch changed and deleted prices
     * for the returned updateid, write them in batches, then finish with deleteOldPrices(updateid)
     * and a new stored sync date.
     */
    public JPanel getCustomPricePanel() {
        ZPanel returnme = new ZPanel();

        ZPanel p = new ZPanel(new FlowLayout());
        p.setBorder(BorderUtil.createRoundCornerBorder("TP.Net synkroniseringsinnstillinger"));

        p.add(new JButton(new AbstractAction("Alle kundepriser") {
            public void actionPerformed(ActionEvent e) {

                ProgressBar pd = new ProgressBar("Kundepriser");
                pd.showTabArea();
                pd.addTask(new ProgressRunnable(new ProgressWorker[]{pd}) {

                    @Override
                    public void run() {
                        setProgressText("Henter inn kundeinfo");
                        // These fetch calls run outside the try below, so their failures are not
                        // reported by the AlertHandler calls in this task.
                        int updateid = WincorPriceUtil.generatePriceTableForActiveCustomers();
                        setProgressText("Henter inn priser og avtaler");
                        // Passes null where the "changed prices" button passes the last stored
                        // sync date.
                        List<prislisteObject> changedPrices = WincorPriceUtil.getChangedPrices(null, updateid);
                        setProgressText("Henter inn sletteded priser og avtaler");
                        List<prislisteObject> deletedPrices = WincorPriceUtil.getDeletedPrices(updateid);

                        PosSyncObject pso = new PosSyncObject();
                        try {
                            // One counter covers both loops. With 450 changed and 200 deleted
                            // prices, a file goes out at 300 changed. The next 150 changed and 150
                            // deleted make the second file, and the last 50 deleted are written at
                            // the end: three files of 300, 300 and 50.
                            int i = 0;
                            setProgressText("Skriver priser til fil");
                            for (prislisteObject object : changedPrices) {
                                pso.syncCustomerPrice(object);
                                if (++i == 300) {
                                    PosUtil.putFileToPos(pso.getXml());
                                    // Clearing after each write keeps every file at 300 entries or
                                    // fewer and stops entries from being sent twice.
                                    pso.clear();
                                    i = 0;
                                }
                            }
                            setProgressText("Skriver slettede priser til fil");
                            for (prislisteObject object : deletedPrices) {
                                pso.syncDeleteCustomerPrice(object);
                                if (++i == 300) {
                                    PosUtil.putFileToPos(pso.getXml());
                                    pso.clear();
                                    i = 0;
                                }
                            }

                            // The final partial batch is written only when i != 0;
                            // deleteOldPrices(updateid) runs also when the total count is an
                            // exact multiple of 300, e.g. 600.
                            {
                                try {
                                    try {

                                        // With no database connection the task returns without a
                                        // message. Files already written stay written, but there
                                        // is no final file, no deleteOldPrices and no new sync
                                        // date.
                                        if (!ConnectionUtil.checkDbConnection()) {
                                            return;
                                        }
                                        setProgressText("Ferdigstiller synk");
                                        if (i != 0) {
                                            PosUtil.putFileToPos(pso.getXml());
                                        }
                                        WincorPriceUtil.deleteOldPrices(updateid);
                                    } catch (PropertyException ex) {
                                        AlertHandler.showError("Wincor synk", "Noe gikk galt i Kasse synk", ex);
                                        return;
                                    } catch (JAXBException ex) {
                                        AlertHandler.showError("Wincor synk", "Noe gikk galt i Kasse synk", ex);
                                        return;
                                    }

                                } catch (IOException ex) {
                                    AlertHandler.showError("Wincor synk ","Noe gikk galt i Kasse synk. Kunne ikke skrive data til server", ex);
                                    return;
                                }
                            }
                            // Stored only after the last file and the cleanup succeed. The
                            // "changed prices" button reads this same key as its starting date.
                            PosSync.setLastSync("pos_price_sync_date");
                        } catch (Exception e) {
                            AlertHandler.showError("Wincor synk", "Noe gikk galt i Kasse synk", e);
                        }
                    }

                }); //Add new task
                pd.showDialog();
            }
        }));
        // Same flow as the full push, except that the changed prices start from the date stored
        // under "pos_price_sync_date", which either button can update.
        p.add(new JButton(new AbstractAction("Endrede kundepriser") {
            public void actionPerformed(ActionEvent e) {

                ProgressBar pd = new ProgressBar("prisinfo");
                pd.showTabArea();
                pd.addTask(new ProgressRunnable(new ProgressWorker[]{pd}) {

                    @Override
                    public void run() {
                        setProgressText("Henter inn kundeinfo");
                        int updateid = WincorPriceUtil.generatePriceTableForActiveCustomers();
                        setProgressText("Henter inn priser og avtaler");
                        // The date is read once, before any file is written, so changes made while
                        // the task runs are not covered by it.
                        List<prislisteObject> changedPrices = WincorPriceUtil.getChangedPrices(PosSync.getLastSyncDate("pos_price_sync_date"), updateid);
                        setProgressText("Henter inn sletteded priser og avtaler");
                        List<prislisteObject> deletedPrices = WincorPriceUtil.getDeletedPrices(updateid);

                        PosSyncObject pso = new PosSyncObject();
                        try {
                            int i = 0;
                            setProgressText("Skriver endrede priser til fil");
                            for (prislisteObject object : changedPrices) {
                                pso.syncCustomerPrice(object);
                                // Same 300-entry batching as the full push: the counter is shared
                                // across both loops, and only a non-zero remainder writes a
                                // final file.
                                if (++i == 300) {
                                    PosUtil.putFileToPos(pso.getXml());
                                    pso.clear();
                                    i = 0;
                                }
                            }
                            setProgressText("Skriver slettede priser til fil");
                            for (prislisteObject object : deletedPrices) {
                                pso.syncDeleteCustomerPrice(object);
                                if (++i == 300) {
                                    PosUtil.putFileToPos(pso.getXml());
                                    pso.clear();
                                    i = 0;
                                }
                            }

                            {
                                try {
                                    try {

                                        // Returns without notice when the database check fails, as
                                        // in the full push, so the next run starts from the same
                                        // stored date.
                                        if (!ConnectionUtil.checkDbConnection()) {
                                            return;
                                        }
                                        setProgressText("Ferdigstiller synk");
                                        if (i != 0) {
                                            PosUtil.putFileToPos(pso.getXml());
                                        }
                                        WincorPriceUtil.deleteOldPrices(updateid);
                                    } catch (PropertyException ex) {
                                        AlertHandler.showError("Wincor synk", "Noe gikk galt i Kasse synk", ex);
                                        return;
                                    } catch (JAXBException ex) {
                                        AlertHandler.showError("Wincor synk", "Noe gikk galt i Kasse synk", ex);
                                        return;
                                    }

                                } catch (IOException ex) {
                                    AlertHandler.showError("Wincor synk ","Noe gikk galt i Kasse synk. Kunne ikke skrive data til server", ex);
                                    return;
                                }
                            }
                            // Advances the stored date only when the flow gets here without
                            // returning early; exceptions are reported by the catch below.
                            PosSync.setLastSync("pos_price_sync_date");
                        } catch (Exception e) {
                            AlertHandler.showError("Wincor synk", "Noe gikk galt i Kasse synk", e);
                        }
                    }

                }); //Add new task
                pd.showDialog();
            }
        }));

        returnme.add(p, BorderLayout.NORTH);
        returnme.setBorder(new EmptyBorder(10, 5, 10, 5));

        return returnme;
    }

    /**
     * The 6×2 grid fills row by row, and empty labels hold spare cells. Rows: items and serial,
     * groups and categories, payment and a blank, employees and customers, customer groups and
     * prices, a blank and tax.
     */
    public JPanel getSynchPanel() {
        ZPanel returnme = new ZPanel();

        ZPanel p = new ZPanel(new SpringLayout());
        ZPanel z = new ZPanel(new GridLayout(6, 2));
        p.add(z);
        z.add(items);
        z.add(serial);

        z.add(itemGroups);
        z.add(itemCategory);
        z.add(payment);
        z.add(new JLabel(""));
        z.add(employee);
        z.add(customers);

        z.add(custgroup);
        z.add(price);

        z.add(new JLabel(""));
        z.add(tax);

        z.setBorder(BorderUtil.createRoundCornerBorder("Velg data å synkronisere"));
        // The listener sits on the grid panel too, so right-clicking between checkboxes also opens
        // the menu.
        z.addMouseListener(mouseListener);

        p.add(endret);
        JPanel p2 = new ZPanel();
        p2.add(manualSynch, BorderLayout.EAST);
        p2.add(manualImp, BorderLayout.WEST);
        p.add(p2);

        p.setBorder(BorderUtil.createRoundCornerBorder("Manuell synkronisering av data"));

        // The panel has three children (the grid, the "endret" box and the button row), giving
        // three rows in one column.
        SpringUtilities.makeCompactGrid(p, p.getComponentCount(), 1, 0, 0, 0, 0);

        returnme.add(p, BorderLayout.NORTH);
        returnme.setBorder(new EmptyBorder(10, 5, 10, 5));

        return returnme;
    }

    /**
     * Calls stop() on the current updater; nothing here starts one.
     */
    public void toggleSynch() {
        PosUtil.getPosUpdater().stop();
    }

    /**
     * Sets all ten data checkboxes; the "endret" box keeps its state.
     */
    private void toggleSelect(boolean selected) {
        items.setSelected(selected);
        price.setSelected(selected);
        custgroup.setSelected(selected);
        serial.setSelected(selected);
        itemGroups.setSelected(selected);
        itemCategory.setSelected(selected);
        payment.setSelected(selected);
        employee.setSelected(selected);
        customers.setSelected(selected);
        tax.setSelected(selected);
    }

    /**
     * Runs inside the progress dialog and reads the enclosing form's checkboxes when it starts.
     * All chosen data goes into one PosSyncObject, in the fixed order shown below, and is written
     * as one file.
     */
    private class ManualSynch extends ProgressRunnable {

        public ManualSynch(ZProgressDialog... dialog) {
            super("Manuell synkronisering", dialog);
        }

        public void run() {
            setProgressText("Synkroniserer...");
            // No total is known in advance, so the progress bar only shows activity.
            setIndeterminate(true);
            PosSyncObject pso = new PosSyncObject();

            // This is the only sync call here that gets no argument from the "endret" box.
            if (itemGroups.isSelected()) {
                setProgressText("Laster inn varegrupper...");
                PosSync.syncAllItemGroups(pso);
            }
            if (itemCategory.isSelected()) {
                setProgressText("Laster inn varekategorier...");
                PosSync.syncAllItemCategory(pso, !endret.isSelected());
            }
            if (payment.isSelected()) {
                setProgressText("Laster inn betalinger...");
                PosSync.syncAllPayment(pso, !endret.isSelected());
            }
            if (employee.isSelected()) {
                setProgressText("Laster inn ansatte...");
                PosSync.syncAllEmployee(pso, !endret.isSelected());
            }
            if (custgroup.isSelected()) {
                setProgressText("Laster inn kundegrupper...");
                PosSync.syncAllCustomerGroup(pso, !endret.isSelected());
            }
            if (customers.isSelected()) {
                setProgressText("Laster inn kunder...");
                PosSync.syncAllCustomers(pso, !endret.isSelected());
            }
            if (tax.isSelected()) {
                setProgressText("Laster inn skatt og moms regler...");
                PosSync.syncAllTax(pso, !endret.isSelected());
            }
            if (items.isSelected()) {
                setProgressText("Laster inn varer...");
                PosSync.syncAllItems(pso, !endret.isSelected());
            }
            if (serial.isSelected()) {
                setProgressText("Laster inn serienr...");
                PosSync.syncAllSerialNumber(pso, !endret.isSelected());
            }

            // The file is written even when no checkbox is selected, using whatever getXml() gives
            // for an empty object.
            setProgressText("Lagrer...");
            try {
                // A false return gets its own error box, separate from the error box with the
                // message shown when the write throws.
                if (PosUtil.putFileToPos(pso.getXml()))
                    MessageBox.createMessageBox("Synkronisering fullført", "Sykroniserings filen er sent til Pos systemet, den vil bli behandlet snart").showDialog();
                else
                    MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Synkronisering feilet", "Sykroniserings filen kunne ikke bli laget").showDialog();
            } catch (Exception e) {
                MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Synkronisering feilet", "Sykroniserings filen kunne ikke bli laget\r\nFeilbeskjed:\r\n" + e.getMessage()).showDialog();
                e.printStackTrace();
            }
        }

    }

    /**
     * Checks the folder the same way as the import button, but shows a plain message box and does
     * not select the field's text.
     */
    private void manualSynch() {
        try {
            PosUtil.setTpNetShareFolder(path.getText());
        } catch (NotFoundException ex) {
            MessageBox.createMessageBox("Ingen gyldig mappe valgt", "Du må velge mappe for POS systemet").showDialog();
            path.requestFocus();
            return;
        }

        ZProgressDialog dialog = MessageBox.createProgressBar("Innhenter synkroniserings data");
        dialog.setDialogIcon(GarrevexIcons.getIcon("images/16/cashier_refresh.png"));
        dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/cashier_refresh.png"));
        // The task gets the dialog so that its progress text and indeterminate state appear there.
        ManualSynch ms = new ManualSynch(dialog);
        dialog.addTask(ms);
        dialog.showDialog();
    }
}
