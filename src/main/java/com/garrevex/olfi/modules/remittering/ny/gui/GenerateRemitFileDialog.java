/*
 * Shows a dialog that turns the current user's payment proposal into a remittance file or a direct
 * remittance transfer. Before anything is built, the constructor runs removeDuplicates. It looks
 * up proposal rows whose ledger entry another user has already remitted and lets the user delete
 * them or stop. If that check returns false, the dialog is disposed and exit_now makes showDialog
 * return CANCEL without displaying anything. Otherwise initComponents, replaceComponent and
 * initDialog run in that order. The affirmative action runs one task in a progress dialog, saves
 * the "printReport" preference and closes with OK.
 */
package com.garrevex.olfi.modules.remittering.ny.gui;

import com.garrevex.gui.dialog.ZDialog;
import com.jidesoft.combobox.DateComboBox;
import com.jidesoft.swing.JideButton;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.dataObjects.telepayObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.AbstractHelpAction;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.model.Dialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.remittering.RemitteringUtils;
import com.garrevex.olfi.modules.remittering.ny.runnables.GenerateDirectRemitTransaction;
import com.garrevex.olfi.modules.remittering.ny.runnables.GenerateRemitFileRunnable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;

public class GenerateRemitFileDialog extends Dialog
{

    private final GenerateRemitFileView view = new GenerateRemitFileView();
    private final JCheckBox setPaymentDay = new JCheckBox("Betal alle poster på angitt dato");
    private final JCheckBox showReport = new JCheckBox("Vis rapport");
    private final DateComboBox paymentDay = new DateComboBox();
    private final JideButton help = new JideButton();
    private final File outputFile;
    /**
     * Set only when the duplicate check ends construction early; showDialog reads it.
     */
    private boolean exit_now = false;
    /**
     * Chooses the dialog title, the button label and which runnable the affirmative action runs.
     */
    private boolean direct = false;

    public GenerateRemitFileDialog(File outputFile, boolean direct)
    {
        super("GenerateRemitFileDialog");
        this.outputFile = outputFile;
        this.direct = direct;

        // This runs before any component setup. On an early return, the view and buttons were
        // never configured, which is why showDialog must not reach super.showDialog in that case.
        boolean removeDuplicates = removeDuplicates();
        if (!removeDuplicates) {
            dispose();
            exit_now = true;
            return;
        }

        initComponents();
        replaceComponent();
        initDialog();
    }

    @Override
    public int showDialog()
    {
        if (!exit_now) {
            return super.showDialog();
        } else {
            return ZDialog.CANCEL;
        }

    }

    /**
     * Returns true when there are no conflicting rows. If there are conflicts, it warns with one
     * line per row. Answering NO returns false. Any other answer deletes the conflicting rows and
     * returns false only if the user's proposal is then empty.
     */
    private boolean removeDuplicates()
    {
        List<telepayObject> remove = new ArrayList<>();
        DBService< telepayObject> telepayDAO = new DBService( telepayObject.class);
        // Limits the query to the logged-in user's rows in proposal status; the status number is
        // turned into a String by concatenating it with "".
        telepayDAO.addWhere("BRUKERID", Workbench.getUser().getSelgerid(), "=");
        telepayDAO.addWhere("STATUS", RemitteringUtils.STATUS_FORSLAG + "", "=");

        List< telepayObject> linjer = telepayDAO.getResult();

        // Runs one database query per proposal row through doRemittExist.
        for (telepayObject t : linjer) {
            if (doRemittExist(t)) {
                remove.add(t);
            }
        }

        if (remove.isEmpty()) {
            return true;
        } else {
            String s = "";
            for (telepayObject t2 : remove) {
                s += t2.getLeverandorid() + " " + t2.getNavn() + ", Fnr:" + t2.getFakturanr() + ", Beløp:" + t2.getBelop() + "\n";
            }
            int showDialog = MessageBox.createWarningContinueMessageBox("Vil du fortsette?", "Det finnes " + remove.size() + " poster som har\nblitt behandlet av en annen bruker.\nDisse vil bli slettet fra forslaget.", s).showDialog();
            System.out.println("Rerturnerer " + showDialog);
            // Only ZDialog.NO stops the dialog; every other result counts as continue and leads to
            // deletion.
            if (showDialog == ZDialog.NO) {
                return false;
            } else {
                //Slett fra telepay!!!
                for (telepayObject r : remove) {
                    telepayDAO.delete(r);
                }

                // The user and status filters are added again before the second query, which
                // recounts what is left after the deletions.
                telepayDAO.addWhere("BRUKERID", Workbench.getUser().getSelgerid(), "=");
                telepayDAO.addWhere("STATUS", RemitteringUtils.STATUS_FORSLAG + "", "=");

                List ll = telepayDAO.getAll(false).getLinjer();
                // An empty proposal after deletion returns false, so the dialog closes instead of
                // offering to generate from nothing.
                if (ll.isEmpty()) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Returns true when some telepay row for the same reskontroposterid has a status other than 1
     * and its linked reskontroposter row is marked remittert=1. The int id is concatenated
     * directly into the SQL text.
     */
    public static boolean doRemittExist(telepayObject t)
    {
        int reskontroposterid = t.getReskontroposterid();
        jData d = new jData();

        try {
            d.query("SELECT telepayid " //Hent inn telepaypost
                    + " FROM telepay,reskontroposter "
                    + "where telepay.reskontroposterid =" + reskontroposterid
                    + " and telepay.status!=1 "
                    + "and telepay.reskontroposterid=reskontroposter.reskontroposterid "
                    + "and reskontroposter.remittert=1");

            // gotoFirst returning false means no matching row. The finally block closes d on every
            // path, including the early return and exceptions.
            if (!d.gotoFirst()) {
                return false;
            }
        } finally {
            d.close();
        }

        return true;
    }

    private void initComponents()
    {
        // The earliest selectable date is today, dates show as dd.MM.yyyy, the default is now, and
        // the today and none buttons are hidden, so a date is always set.
        paymentDay.getDateModel().setMinDate(Calendar.getInstance());
        paymentDay.getDateModel().setDateFormat(new SimpleDateFormat("dd.MM.yyyy"));
        paymentDay.setDate(new Date(System.currentTimeMillis()));
        paymentDay.setShowTodayButton(false);
        paymentDay.setShowNoneButton(false);

        // The date picker is enabled only while the override checkbox is ticked.
        setPaymentDay.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                paymentDay.setEnabled(setPaymentDay.isSelected());
            }
        });

        help.setAction(new AbstractHelpAction()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                SimpleAlert.showAlert("Overstyr betalingsdatoen på postene", setPaymentDay);
            }
        });

        // Syncs the initial state: the checkbox starts unticked, so the date picker starts
        // disabled.
        paymentDay.setEnabled(setPaymentDay.isSelected());
    }

    /**
     * The view must contain components named with these three keys for the live checkbox, date
     * picker and help button to appear in it.
     */
    private void replaceComponent() {
        GroupUtil.replaceComponent(view, "payPostsOnPaymentDate", setPaymentDay);
        GroupUtil.replaceComponent(view, "paymentDate", paymentDay);
        GroupUtil.replaceComponent(view, "paymentDateHelp", help);
    }

    private void initDialog() {
        if (!direct) {
            setTitle("Generer oppdragsfil");
            setSubTitle(outputFile.getAbsolutePath());
        } else {
            setTitle("Generer overføring til direkte remittering");
            setSubTitle("");
        }

        setTitleIcon(GarrevexIcons.getIcon("images/32/export.png"));
        setIconImage(GarrevexIcons.getIcon("images/16/export.png").getImage());

        // The report checkbox sits in the button bar at the "HELP" slot rather than inside the
        // view.
        addButton(showReport, "HELP");
        addAffirmativeButton(new AbstractAction()
        {
            {
                if (!direct) {
                    putValue(NAME, "Generer fil");
                } else {
                    putValue(NAME, "Kjør overføring");
                }
                putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/export.png"));
            }

            @Override
            public void actionPerformed(ActionEvent e)
            {
                // The chosen date is passed even when the override box is unticked; the boolean
                // beside it tells the runnable whether to use it. Settings are saved and the OK
                // result is set only on this path, after the progress dialog returns.
                ZProgressDialog bar = MessageBox.createProgressBar("Generer remitteringsfil");
                if (!direct) {
                    bar.addTask(new GenerateRemitFileRunnable(showReport.isSelected(), setPaymentDay.isSelected(), paymentDay.getDate(), outputFile, bar));
                } else {
                    bar.addTask(new GenerateDirectRemitTransaction(showReport.isSelected(), setPaymentDay.isSelected(), paymentDay.getDate(), bar));
                }
                bar.showDialog();
                saveSettings();
                setResult(ZDialog.OK);
                dispose();
            }
        });
        addDefaultCancelButton();

        // Restores the report checkbox before the view is set, so it shows the stored choice when
        // the dialog opens.
        loadSettings();

        setView(view);
    }

    private void loadSettings()
    {
        // Boolean.parseBoolean returns false for null or for any text other than "true" in any
        // letter case, so a missing setting leaves the report off.
        boolean print = Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(true, false, "printReport", "Remit"));
        showReport.setSelected(print);
    }

    private void saveSettings()
    {
        // Only the affirmative action calls this; cancelling leaves the stored value unchanged.
        ConfigManager.getPropertyStore().putValue(true, false, "printReport", Boolean.toString(showReport.isSelected()), "Remit");
    }
}
