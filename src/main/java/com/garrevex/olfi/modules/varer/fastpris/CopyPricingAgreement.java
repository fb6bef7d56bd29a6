/*
 * Shows a modal dialog where the user picks another fixed-price agreement and replaces every price
 * row of the given agreement with copies of that agreement's rows. The constructor fills the combo
 * with all agreements except the target. The Kopier action asks for confirmation, runs the task
 * built by getCopier in a progress dialog, and closes this dialog as affirmed; Avbryt closes it as
 * cancelled. The task first deletes the target's price rows and then saves copies of the source
 * rows under the target's id, so the order of those two phases matters.
 */
package com.garrevex.olfi.modules.varer.fastpris;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jidesoft.dialog.BannerPanel;
import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.dialog.StandardDialog;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.fastprisObject;
import com.garrevex.dataObjects.fastprisavtaleObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

/**
 * Dialog for å spesifisere TargetAgreement for en CopyPricingAgreement-task
 */
public class CopyPricingAgreement extends StandardDialog {

    /**The pricing agreement to copy TO*/
    private final fastprisavtaleObject pricingAgreement;
    /**
     * Backs the combo's value, but the copy task reads the selection from the combo itself, not
     * from this holder.
     */
    private final ValueModel comboValue = new ValueHolder();
    private final zCombo existingAgreements = new zCombo(comboValue);

    /**
     * Passing a null frame gives the dialog no owner window, and setLocationRelativeTo(null) below
     * centres it on the screen.
     */
    public CopyPricingAgreement(fastprisavtaleObject pricingAgreement) {
        super((Frame) null, "Kopier avtalepriser fra annen avtale");
        this.pricingAgreement = pricingAgreement;

        // The combo must be filled before index 0 is selected. If this agreement is the only one,
        // the combo stays empty and no item is selected.
        initComboContent();
        if (existingAgreements.getItemCount() > 0) {
            existingAgreements.setSelectedIndex(0);
        }

        //setting common frame space properties
        setPreferredSize(new Dimension(400, 180));
        pack();
        setResizable(false);
        // Because the dialog is modal, setVisible(true) blocks the caller until the dialog is
        // disposed; FastprisAvtale relies on this to refresh its grid afterwards.
        setModal(true);
        setLocationRelativeTo(null);
    }

    /**
     * Loads every agreement and adds each one except the target as an id/name unit. Excluding the
     * target matters: if source and target had the same id, the copy task would delete the very
     * rows it then reads, and the agreement would end up with no prices.
     */
    private void initComboContent() {
        DBService ds = new DBService(fastprisavtaleObject.class);
        Model[] items = ds.getListFromModel();
        for (int i = 0; i < items.length; i++) {
            fastprisavtaleObject pa = (fastprisavtaleObject) items[i];
            if (pa.getFastprisavtaleid() != pricingAgreement.getFastprisavtaleid()) {
                existingAgreements.addUnit(new comboUnit(pa.getFastprisavtaleid(), pa.getNavn()));
            }
        }
    }

    @Override
    public JComponent createBannerPanel() {
        // The banner warns that the target's current prices will be removed, which matches the
        // delete phase of the copy task.
        BannerPanel bp = new BannerPanel("Kopier fastpris avtale", "Kopier eksisterende prisavtale, eksisterende priser i denne avtalen vil slettes!", GarrevexIcons.getIcon("images/logos/logo_64x64.png"));
        bp.setFont(new Font("Tahoma", Font.PLAIN, 11));
        bp.setBackground(Color.WHITE);
        bp.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        return bp;
    }

    @Override
    public JComponent createContentPanel() {
        JPanel contentPanel = new JPanel(new BorderLayout(10, 10));
        contentPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));

        JLabel lFrom = new JLabel("Fra: ");
        lFrom.setHorizontalAlignment(JLabel.CENTER);
        lFrom.setLabelFor(existingAgreements);

        JPanel carrier = new JPanel(new BorderLayout(6, 6));
        carrier.add(lFrom, BorderLayout.BEFORE_LINE_BEGINS);
        carrier.add(existingAgreements, BorderLayout.CENTER);

        contentPanel.add(carrier, BorderLayout.CENTER);

        setInitFocusedComponent(existingAgreements);

        return contentPanel;
    }

    @Override
    public ButtonPanel createButtonPanel() {
        ButtonPanel buttonPanel = new ButtonPanel();
        JButton kopier = new JButton();
        JButton avbryt = new JButton();

        kopier.setName("Kopier");
        avbryt.setName("Avbryt");
        buttonPanel.addButton(kopier, ButtonPanel.AFFIRMATIVE_BUTTON);
        buttonPanel.addButton(avbryt, ButtonPanel.CANCEL_BUTTON);

        // If the user answers no to the question, this dialog stays open. If the user answers yes,
        // the copy task runs, and the dialog closes with RESULT_AFFIRMED once showDialog returns.
        kopier.setAction(new AbstractAction() {
            {
                putValue(AbstractAction.NAME, "Kopier");
                putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/copy.png"));
            }
            public void actionPerformed(ActionEvent e) {

                if (QuestionDialogHelper.showQuestionMessageBox("Sletter", "Dette vil slette alle varer som ligger på avtalen nå. Ønsker du å fortsette?")) {

                    ZProgressDialog dialog = MessageBox.createProgressBar(Workbench.getMainFrame(), "Kopierer avtale");
                    dialog.addTask(getCopier(dialog));

                    dialog.showDialog();

                    CopyPricingAgreement.this.setDialogResult(RESULT_AFFIRMED);
                    CopyPricingAgreement.this.setVisible(false);
                    CopyPricingAgreement.this.dispose();
                }
            }
        });
        avbryt.setAction(new AbstractAction() {
            {
                putValue(AbstractAction.NAME, "Avbryt");
                putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/cancel.png"));
            }
            public void actionPerformed(ActionEvent e) {
                setDialogResult(RESULT_CANCELLED);
                setVisible(false);
                dispose();
            }
        });

        // Escape triggers Avbryt and Enter triggers Kopier, so pressing Enter still goes through
        // the confirmation question.
        setDefaultCancelAction(avbryt.getAction());
        setDefaultAction(kopier.getAction());
        getRootPane().setDefaultButton(kopier);

        buttonPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        return buttonPanel;
    }

    /**
     * Builds the task that replaces the prices of this agreement with
     * copies of the prices from the agreement selected in the combo.
     * @param dialog progress dialog to report to
     * @return the copy task
     */
    private ProgressRunnable getCopier( final ZProgressDialog dialog ) {      

        // Progress runs in two phases, and each is reset with its maximum set to that phase's row
        // count. For example, 12 existing target rows and 30 source rows give a bar up to 12 while
        // deleting, then a fresh bar up to 30 while copying.
        return new ProgressRunnable("Kopierer prisavtale", new ProgressWorker[]{dialog}) {
            final int totalAgreements = 5;
            public void run() {

                setProgressText("Starter kopiering...");

                // The cast relies on the combo holding only comboUnit items, as added by
                // initComboContent.
                Object tAgreementId = ((comboUnit)existingAgreements.getSelectedItem()).getId();

                /*Delete existing prices on target agreement*/DBService prisService = new DBService(fastprisObject.class);
                // Turns off the service's row limit so every price row of the target is fetched
                // and deleted.
                prisService.useLimit(false);
                prisService.addPersistentWhere("fastprisavtaleid", pricingAgreement.getFastprisavtaleid(), "=");
                Model[] exs = prisService.getListFromModel();
                resetProgress();
                setMaximumProgress(exs.length);
                for (int i = 0; i < exs.length; i++) {
                    dialog.setProgressText("Sletter prisavtale...");
                    fastprisObject ex = (fastprisObject)exs[i];
                    // The argument is the price row's own id.
                    prisService.slett(ex.getFastprisid());
                    addProgress();
                }
                
                // A new service is created because the first one keeps its persistent filter on
                // the target id; reusing it would add the source filter on top of that one.
                prisService = new DBService(fastprisObject.class);
                prisService.useLimit(false);
                prisService.addPersistentWhere("fastprisavtaleid", tAgreementId + "", "=");
                exs = prisService.getListFromModel();
                resetProgress();
                setMaximumProgress(exs.length);
                for (int i = 0; i < exs.length; i++) {
                    dialog.setProgressText("Kopierer prisavtale...");
                    fastprisObject cpy = (fastprisObject)exs[i];
                    // Clearing the key and id makes lagre store each fetched source row as a new
                    // price row under the target agreement, rather than receiving the source row's
                    // own key. The source agreement therefore keeps its prices.
                    cpy.setDbkey(null);
                    cpy.setFastprisid(0);
                    cpy.setFastprisavtaleid(pricingAgreement.getFastprisavtaleid());
                    prisService.lagre(cpy);
                    addProgress();
                }
            }
        };
    }
}
