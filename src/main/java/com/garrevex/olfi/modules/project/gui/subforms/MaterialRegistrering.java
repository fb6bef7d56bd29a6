/*
 * Material registration form for one project order, built on the order form. It loads the order's
 * lines with or without reservation and listens for newly added lines so it can ask for series
 * numbers and reserve stock. It also offers approve, delete and pick-list actions. The constructor
 * connects the DAO and replaces any header listeners with this form, then builds the bottom button
 * bar and fetches the lines before activating the form. Approval rebuilds structures over all
 * loaded lines, approves the chosen ones, then refetches and redraws the table. Deletion of the
 * selected rows runs as a task inside a progress dialog.
 */
package com.garrevex.olfi.modules.project.gui.subforms;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.gui.components.ZButtonPanel;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.modules.ordre.OrdreLinjeTable;
import com.garrevex.olfi.modules.ordre.actions.ShowReserveSerieDialogAction;
import com.garrevex.olfi.modules.ordre.event.HodeEvent;
import com.garrevex.olfi.modules.ordre.event.HodeEventInterface;
import com.garrevex.olfi.modules.ordre.subforms.SubformVarelinje;
import com.garrevex.olfi.modules.ordre.utils.StrukturUtil;
import com.garrevex.olfi.modules.project.merchandise.ui.ApproveProjectMaterialTable;
import com.garrevex.olfi.modules.project.settings.ProjectOptionsPage;
import com.garrevex.olfi.modules.project.util.ProjectReservationUtil;
import com.garrevex.olfi.modules.regnskap.util.OrdreOppdateringObject;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.varer.serienr.dialogs.ReserveSeriesNumberDialog;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

public class MaterialRegistrering extends OrdreForm implements HodeEventInterface {

    /**
     * Header id of the order; set in the constructor from the DAO's header model and used for the
     * pick-list filter, the structure update and refetching lines.
     */
    private int hodeid = 0;
    private Action showReserveSerieDialog = new ShowReserveSerieDialogAction(this);
    /**
     * Passed to every fetchLinjer call, so refetching after approval loads lines in the same mode
     * the form was opened with.
     */
    private boolean reservering = false;
    public Action slett = new AbstractAction("Slett") {

        {

            this.putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/document_add.png"));
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            // Nothing happens without a table; with rows selected a progress dialog naming the
            // count runs the delete task, otherwise an error box is shown.
            if (ordreTable != null) {
                Object[] linjer = ordreTable.getSelectedObjects();
                if (linjer != null && linjer.length > 0) {

                    ZProgressDialog dialog = MessageBox.createProgressMessageBox(
                            Workbench.getMainFrame(),
                            "Bekreft sletting",
                            "Ønsker du å slette " + linjer.length + " linje(r)?");

                    dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garbage.png"));
                    dialog.addTask(
                            new DeleteLine(
                            MaterialRegistrering.this.getOrdreDao().getHodeModel().getHodeid(),
                            linjer,
                            dialog));
                    dialog.showDialog();
                } else {
                    MessageBox.createErrorMessageBox(
                            Workbench.getMainFrame(),
                            "Feil",
                            "Du har ikke valgt noen å slette");
                }
            }
        }
    };
    private final JButton picklist = new JButton(new AbstractAction("Skriv ut plukkliste") {

        @Override
        public void actionPerformed(ActionEvent e) {
            try {
                reportQue que = new reportQue();
                // Queues the project pick-list report filtered on this order's header id; any
                // exception is shown in an error dialog instead of propagating.
                que.addReport(reportUtil.prosjekt_plukkliste, "where linje.hodeId = " + hodeid, 1);
            } catch (Exception ex) {
                MessageBox.createErrorMessageBox(
                        "Feil på rapport",
                        "Kunne ikke generere rapport, kontroller at rapporten er satt opp i blankettoppsettet",
                        ex).showDialog();
            }
        }
    });
    public Action accept = new AbstractAction("Godkjenn") {

        {
            this.putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/document_add.png"));
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            godkjenn();
        }
    };

    /**
     * Rebuilds structure lines over a copy of all current order lines, approves only the given
     * lines, then refetches and redraws. The structure error text is shown only after the refresh,
     * so the table is updated even when part of the work failed.
     */
    public void godkjenn(
            List<linjeObject> lines) {
        List<OrdreOppdateringObject> ordreliste = new ArrayList<OrdreOppdateringObject>();
        OrdreOppdateringObject ox = new OrdreOppdateringObject();
        ox.hodeid = hodeid;
        ox.hode = hodedata.getHodeModel();
        ox.linjer = new ModelList<linjeObject>(hodedata.getOrdreLinjer().getLinjer());
        ordreliste.add(ox);
        // Yields an error text, or null or empty on success; the approval below runs either way.
        String error = StrukturUtil.fixeStrukturNy(ordreliste);

        // The storage auto-adjustment setting is passed straight through to the approval.
        ApproveProjectMaterialTable.approveLines(lines, ProjectOptionsPage.isAllowStorageAutoAdjustment());
        this.getOrdreLinjer().fetchLinjer(hodeid, reservering);
        this.updateTable(true, false);
        ordreTable.refresh();
        if (error != null && error.length() != 0) {
            MessageBox.createErrorMessageBox(
                    Workbench.getMainFrame(), "Feil", "Klarte ikke å oppdatere alt.\n" + error);
        }
    }

    public void godkjenn() {
        // Approves every line currently loaded in the form.
        godkjenn(getOrdreLinjer().getLinjer());
    }

    @Override
    public void addNewOrdreLinje(linjeObject linje, SubformVarelinje subvarelinje) {
        // Every line added through this form gets foreign reference 9 before the normal add.
        linje.setFremmedref2(9);
        super.addNewOrdreLinje(linje, subvarelinje);
    }

    public MaterialRegistrering(OrdreDAO dao, boolean reservering) {
        super(dao);
        this.reservering = reservering;
        this.setOrdreDao(dao);
        dao.getLinjeObject().setProsjektid(dao.getHodeModel().getProsjektid());
        // Removing existing listeners means this form alone receives header events from the DAO,
        // including the new-line event handled in HodeEventOccurred.
        dao.getHodeEventHandler().clearListeners();
        dao.getHodeEventHandler().addHodeListener(this);
        // Lines are saved automatically as they are added.
        dao.setAutoLagreLinje(true);
        // A static flag, so hiding dimensions affects every order line table, not only this one.
        OrdreLinjeTable.VIS_DIMENSJONER = false;
        this.topMenu.getToolBar().removeAll();
        this.buildBottomBar();
        this.add(buttonPanel, BorderLayout.SOUTH);
        // Loads the lines for this header in the reservation mode given.
        dao.getOrdreLinjer().fetchLinjer(dao.getHodeModel().getHodeid(), reservering);
        hodeid = dao.getHodeModel().getHodeid();
        // Activation adds the delete action to the table popup; the series reservation action is
        // appended after it.
        this.activate();
        ordreTable.refresh();
        this.getTablePopupMenu().add(showReserveSerieDialog);
    }
    /**
     * Although declared after the constructor, this initializer runs before the constructor body,
     * since field initializers execute right after super(dao).
     */
    private final ZButtonPanel buttonPanel = new ZButtonPanel();

    private void buildBottomBar() {
        // A dark top line over 2 pixels of padding sets the bar apart from the table.
        buttonPanel.setBorder(new CompoundBorder(
                new MatteBorder(1, 0, 0, 0, Color.DARK_GRAY),
                new EmptyBorder(2, 2, 2, 2)));

        buttonPanel.addHelpComponent(picklist);
        buttonPanel.addAffirmativeButton(accept);
    }

    public ZButtonPanel getButtonPanel() {
        return buttonPanel;
    }

    @Override
    public void activate() {
        super.activate();
        // The popup may not exist yet, so the delete action is only added when it does.
        if (this.tablePopupMenu != null) {
            this.tablePopupMenu.add(slett);
        }
    }

    @Override
    public void menuAction(String handling) {
        // The "deletex" command is swallowed so deletion goes only through the slett action and
        // its progress dialog; all other commands reach the order form.
        if (handling.equals("deletex") == false) {
            super.menuAction(handling);
        }
    }

    @Override
    public void HodeEventOccurred(HodeEvent evt) {
        // Only the new-line event is handled: a series-controlled item first opens the series
        // reservation dialog, then the line is reserved for the project.
        if (evt.getEventtype() == HodeEvent.event_nyordrelinje_added) {
            linjeObject linje = (linjeObject) evt.getSource();
            if (linje != null && vareUtil.isSerienrStyrt(linje.getVareid())) {
                //avStem linje med serienr
                ReserveSeriesNumberDialog d = new ReserveSeriesNumberDialog(this, this.getHodeModel(), linje);
                d.showDialog();
            }
            ProjectReservationUtil.doReservationForProject(linje, this.getOrdreDao().getHodeModel());
        }
    }

    /**
     * Progress task that deletes the given lines one at a time, advancing the dialog one step per
     * line.
     */
    private class DeleteLine extends ProgressRunnable {

        private Object[] lines;

        DeleteLine(
                int hodeid, Object[] lines,
                ZProgressDialog d) {
            // The progress total is the line count, e.g. 4 lines give 4 steps, each matched by one
            // addProgress call in run.
            super(
                    "Slette linje",
                    lines.length,
                    new ProgressWorker[]{d});
            this.lines = lines;
        }
         

        @Override
        public void run() {
            // Per line the order is: release series and batch reservations, mark deleted in stock,
            // then remove from the in-memory list.
            for (int i = 0; i < lines.length; i++) {
                // Text is 1-based, so the first of 3 lines reads "Sletter linje 1 av 3".
                setProgressText("Sletter linje " + (i + 1) + " av " + lines.length);
                // Remove reserved series and batch number before setting as deleted
                ProjectReservationUtil.deleteLineFromMaterialRegistrering((linjeObject)lines[i], true);
                lager.setLinjeTilSlettet(
                        MaterialRegistrering.this.getOrdreDao().getHodeModel().getHodeid(),
                        (linjeObject)lines[i]);
                // Removed from the form's line list only after the stock update.
                MaterialRegistrering.this.hodedata.getOrdreLinjer().slettLine(lines[i]);
                addProgress();
            }
        }
    }
}
