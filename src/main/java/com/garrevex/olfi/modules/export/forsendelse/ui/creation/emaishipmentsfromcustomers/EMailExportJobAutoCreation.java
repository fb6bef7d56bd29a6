/*
 * Builds a dialog that lists customers in an id range, lets the user mark rows, choose a job
 * format, and then save one email export job per marked customer. The Find button rebuilds the
 * table through EmailExportJobAutoCreationUtil. The format button hands the shared demoJob
 * template to FormatEditor and, on OK, enables the create button. The create button passes the
 * current table's underlying model, demoJob and the autoSend flag to an EmailExportRunnable inside
 * a progress dialog, then reloads the list. Every search replaces the table field, so the create
 * action always reads the table built last.
 */
package com.garrevex.olfi.modules.export.forsendelse.ui.creation.emaishipmentsfromcustomers;

import com.garrevex.gui.dialog.ZDialog;
import com.jidesoft.grid.SortableTableModel;
import com.garrevex.core.Workbench;
import com.garrevex.core.alerter.DialogCategory;
import com.garrevex.core.util.StringUtils;
import com.garrevex.gui.adapters.NumbersInputAdapter;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.model.Dialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.DialogUtil;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;
import com.garrevex.olfi.modules.export.forsendelse.exporter.PublisherRecipe;
import com.garrevex.olfi.modules.export.forsendelse.ui.formateditor.FormatEditor;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class EMailExportJobAutoCreation extends Dialog
{
    /**
     * Layout whose placeholders named from, to, onlyEmail, search and table are swapped for the
     * real components in replaceComponents.
     */
    private final EmailExportJobAutoCreationView view;
    private final JTextField from = new JTextField();
    private final JTextField to = new JTextField();
    private final JCheckBox onlyEmail = new JCheckBox("Bare kunder med epost adresse");
    private final JButton search = new JButton();
    /**
     * Template job: it is configured in init, passed to FormatEditor, and its properties are
     * copied into each job that EmailExportRunnable saves.
     */
    private final ExportJob demoJob = new ExportJob();
    /**
     * Set by the checkbox in the format dialog and read when the create button builds the
     * runnable, so a later change does not reach a run that has already started.
     */
    private boolean autoSend = false;
    /**
     * Not final because updateTable replaces it. It starts as an empty table, so the create action
     * has a model even before the first search.
     */
    private EmailExportJobAutoCreationTable table;


    public EMailExportJobAutoCreation()
    {
        super(Workbench.getMainFrame());
        view = new EmailExportJobAutoCreationView();
        setTitle("Opprett Epost forsendelser");
        setSubTitle("Automatisk opprettelse av epost jobber mot kunder");
        setBannerIcon(GarrevexIcons.getIcon("images/32/earth_new.png"));
        setDialogIcon(GarrevexIcons.getIcon("images/16/earth_new.png"));
        // The swaps must be done before init adds view to the main panel.
        replaceComponents();
        init();
    }

    private void replaceComponents()
    {
        GroupUtil.replaceComponent(view, "from", from);
        GroupUtil.replaceComponent(view, "to", to);
        GroupUtil.replaceComponent(view, "onlyEmail", onlyEmail);
        GroupUtil.replaceComponent(view, "search", search);
        // The initial table is empty; one expression both places it in the view and stores it in
        // the field.
        GroupUtil.replaceComponent(view, "table", table = new EmailExportJobAutoCreationTable(new ArrayList<PossibleExportJob>()));
    }

    private void init()
    {
        UiUtils.enterNextFocus(from);
        UiUtils.enterNextFocus(to);
        UiUtils.enterNextFocus(onlyEmail);

        //default format and publisher.
        ConvertRecipe cr = new ConvertRecipe();
        cr.setFormatGroup("faktura");
        cr.setConvertType("invoiceToPDF");
        demoJob.setConverter(cr);
        demoJob.setPublisher(new PublisherRecipe());
        // The runnable gives each saved job a new publisher of type email, so this publisher only
        // serves the template and the format editor.
        demoJob.getPublisher().setPublishtype("email");

        
        // The hint "0" matches how updateTable reads an empty field.
        UiUtils.applyHelpFieldText(from, "0");
        UiUtils.applyHelpFieldText(to, "0");
        // Only plain digits are accepted, so parseInt in updateTable sees no sign, comma or
        // period; an empty field is read as 0.
        NumbersInputAdapter nia = new NumbersInputAdapter(from);
        nia.setAllowComma(false);
        nia.setAllowMinus(false);
        nia.setAllowPeriod(false);
        nia = new NumbersInputAdapter(to);
        nia.setAllowComma(false);
        nia.setAllowMinus(false);
        nia.setAllowPeriod(false);

        search.setAction(new AbstractAction()
        {
            {
                putValue(AbstractAction.NAME, "Finn");
                putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/find.png"));
            }

            @Override
            public void actionPerformed(ActionEvent e)
            {
                updateTable();

            }
        });
        onlyEmail.setOpaque(false);
        getMainPanel().add(view);


        // Final so the format action's anonymous class can enable it. It stays disabled until a
        // format dialog has been closed with OK.
        final AbstractAction makeJobs = new AbstractAction()
        {
            {
                putValue(AbstractAction.NAME, "Opprett Epost Jobber");
                putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/check.png"));
                setEnabled(false);
            }

            public void actionPerformed(ActionEvent e)
            {
               ZProgressDialog progress = MessageBox.createProgressBar(Workbench.getMainFrame(), "Oppretteter epost jobber");
                // table.getModel() returns the SortableTableModel wrapper; getActualModel unwraps
                // it to the AutoCreationTableModel whose getJobs lists the marked rows. autoSend
                // is passed by value as it stands at this click.
                progress.addTask(new EmailExportRunnable((EmailExportJobAutoCreationTable.AutoCreationTableModel) ((SortableTableModel) table.getModel()).getActualModel(), demoJob, autoSend, progress));
                progress.showDialog();
                // Rebuilds the table, so the existing-jobs column shows the jobs just saved and
                // every row's mark is reset to the default that PossibleExportJob computes.
                updateTable(); //reload the list

            }
        };
        addButton(makeJobs, "AFFIRMATIVE");

        addButton(new AbstractAction()
        {
            {
                putValue(AbstractAction.NAME, "Velg format");
                putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/earth_new.png"));
            }

            public void actionPerformed(ActionEvent e)
            {
                // A new checkbox is built each time, starting from autoSend. Its listener writes
                // back on every change, so the flag changes even if the format dialog is then
                // cancelled.
                final JCheckBox autosendCheckBox = new JCheckBox("Autosend forsendelsene");
                autosendCheckBox.setSelected(autoSend);
                autosendCheckBox.setOpaque(false);
                autosendCheckBox.addItemListener(new ItemListener()
                {
                    public void itemStateChanged(ItemEvent e)
                    {
                        autoSend = autosendCheckBox.isSelected();
                    }
                });

                final FormatEditor format = new FormatEditor(demoJob, false, false, "customer");
                Dialog formatDialog = DialogUtil.createDialog(Workbench.getMainFrame(), "Forsendelese format", format, DialogCategory.CUSTOM, new Action[0]);
                formatDialog.setTitle("Forsendelese format");
                formatDialog.setSubTitle("Velg hvilket format jobbene skal benytte");
                formatDialog.setBannerIcon(GarrevexIcons.getIcon("images/32/earth_new.png"));
                formatDialog.setDialogIcon(GarrevexIcons.getIcon("images/16/earth_new.png"));
                formatDialog.setMinimumSize(new Dimension(512, 386));
                formatDialog.addCancelButton();
                formatDialog.addAffirmativeButton("Ok", ZDialog.OK);
                formatDialog.getButtonPanel().add(autosendCheckBox, "HELP");
                // Only OK enables the create button; Cancel leaves it as it was, so once enabled
                // it stays enabled.
                if (formatDialog.showDialog() == ZDialog.OK)
                {
                    makeJobs.setEnabled(true);
                }
            }
        }, "HELP");
        addCancelButton();
    }

    private void updateTable()
    {
        // The table slot is replaced by a ProgressPanel, and initializeContent builds the new
        // table and assigns the field.
        GroupUtil.replaceComponent(view, "table", new ProgressPanel()
        {
            public Component initializeContent()
            {
                // The query runs inside the progress panel; an empty field counts as 0, and 0
                // and 0 select every customer.
                table = new EmailExportJobAutoCreationTable(EmailExportJobAutoCreationUtil.listPossibleCustomers(StringUtils.extractInt(from.getText(), 0), StringUtils.extractInt(to.getText(), 0), onlyEmail.isSelected()));
                // Wrapping the table in a JScrollPane makes its column header show.
                return new JScrollPane(table);
            }
        });
    }

   
}
