/*
 * Shows one order head (hodeObject) in a form where the user can manage its participants, set a
 * priority, fetch checklists and export the order to Prilaren. The DBService passed to the
 * constructor holds the current order, and every handler reads the order from it when the event
 * fires. A listener on the hodeid model reloads the participant table through oppdaterDeltagere
 * whenever another order is loaded. The sync button saves the order flagged for syncing, exports
 * its project when the order type calls for it, and then runs the static export, which sends the
 * order through SyncOrdre and imports the returned assignments back. PrilarenOptionsPage.isApiV2
 * selects between the v1 and v2 API for the checklist filter, participant deletion and the
 * re-fetch after export.
 */
package com.prilaren;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jeta.forms.components.border.TitledBorderLabel;
import com.jgoodies.binding.beans.Model;
import com.prilaren.imports.SjekklisteImport;
import com.prilaren.imports.PrilarenOrderToGarrevex;
import com.prilaren.model.Assignment;
import com.prilaren.model.AssignmentParticipant;
import com.prilaren.sync.SyncOrdre;
import com.prilaren.sync.SyncProsjekt;
import com.prilaren.ui.options.PrilarenOptionsPage;
import com.prilaren.util.PrilarenException;
import com.prilaren.v1.PrilarenUtilV1;
import com.prilaren.v2.PrilarenUtilV2;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.dataObjects.deltagerObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.velreza.VelrezaUtil;
import com.garrevex.olfi.modules.grid.tableView;
import com.garrevex.olfi.modules.login.util.loginUtil;
import com.garrevex.olfi.tool.forms_2;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

public class PrilarenOrdreHode extends dataForm {

    /**
     * Lists salespeople whose selger rows have both synkes and synket set to 1, sorted by name;
     * the id of the selected entry is what the LEGGTIL button adds as a participant.
     */
    private zCombo c2;
    private DBService data;
    private tableView grid;
    JPopupMenu popupMenu = new JPopupMenu();
    /**
     * Read once from the company settings in the constructor; while it is true, ticking SYNKES
     * enables the sync button, otherwise every change of the checkbox disables it.
     */
    private boolean brukerTimeReg = false;
    private tableView documentView;
    private tableView reportView;
    private tableView checkListView;
    /**
     * Supplies the participant rows shown in grid; its persistent hodeid filter is replaced on
     * every reload by oppdaterDeltagere.
     */
    private DBService<deltagerObject> deltagerService = new DBService<deltagerObject>(deltagerObject.class);

    @Override
    public void closeOverlay() {
        System.out.println("refreshe ordren????");
        // Reloads the form data before the overlay closes, so edits made in the overlay show up in
        // this form.
        super.updatedata();

        super.closeOverlay();
    }

    public PrilarenOrdreHode(DBService dbData) {
        super(forms_2.getForm(forms_2.form_ordreepocket), dbData, forms_2.form_ordre + "666", forms_2.form_ordre, true);

        setPreferredSize(null);
        // The participant service is filtered by the hodeid present when the form is built; later
        // reloads of hodeid refilter it for the order then loaded.
        deltagerService.addPersistentWhere("hodeid", ((hodeObject) dbData.getModel()).getHodeid() + "", "=");
        removeAllButClose();
        setMalVisible(false);
        data = dbData;
        c2 = new zCombo(null, "SELECT selgerid,navn FROM " + loginUtil.getUserDb() + "selger where synkes = 1 and synket=1 order by navn", null, true);
        // The empty null entry is placed first, so selecting index 0 leaves no participant chosen.
        c2.setNullValue("");
        c2.reloadData(null);
        replaceComponent("DELTAGER", c2);
        c2.setSelectedIndex(0);

        brukerTimeReg = Workbench.getFirma().getTimereg();
        try {
            // A null list yields an empty table rather than a failure, so a new order with no
            // participants still gets a grid.
            Model[] listFromModel = deltagerService.getListFromModel();
            if (listFromModel != null) {
                grid = new tableView(listFromModel);

            } else {
                grid = new tableView();
            }

            grid.setEditable(true);
            // Only the selgerid, navn and bas columns are shown, and the table is editable in
            // place.
            grid.setFormatString("selgerid,navn,bas");
            grid.format(false);

            JScrollPane p = new JScrollPane(grid);
            p.getViewport().setBackground(Color.white);
            p.setColumnHeader(null);
            if (grid != null) {

                replaceComponent("DELTAGERTABELL", p);
            }

            // The document components are replaced with empty labels, which hides them on this
            // form.
            replaceComponent("DOKUMENTTABAELL", new JLabel());
            replaceComponent("DOKUMENTLEGGTIL", new JLabel());
            replaceComponent("DOKUMENTER_LABEL", new JLabel());
            TitledBorderLabel xx = new TitledBorderLabel();
            xx.setText("Hent sjekklister på nytt");
            replaceComponent("VEDLEGG_LABEL", xx);
            // If any earlier step in this try throws, the error is printed and the remaining
            // replacements, including the priority combo, are skipped.
            initPrioritetsCombo();
        } catch (Exception e) {
            System.err.println("ex:" + e);
        }

        JButton sync = (JButton) getComponent("SYNC");
        sync.setIcon(GarrevexIcons.getIcon("images/16/prilaren.png"));
        sync.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent arg0) {
                // A hodeid of 0 or below means the order has not been saved yet, so a warning is
                // shown instead of exporting.
                int hodeid = ((hodeObject) data.getModel()).getHodeid();
                if (hodeid > 0) {
                    initOrderManager();
                    if (exportOrderToPrilaren()) {
                        MessageBox.createMessageBox(Workbench.getMainFrame(), ResourceManager.getString("olfi.o.export.title"), ResourceManager.getString("olfi.o.export.message")).showDialog();
                        // After a successful export the participant table and the order itself are
                        // reloaded by hodeid, so values written by the re-import appear in the
                        // form.
                        oppdaterDeltagere();
                        dbData.hente(ModelObject.DATA_EQUAL, hodeid);
                    } else {
                        MessageBox.createErrorMessageBox(Workbench.getMainFrame(), ResourceManager.getString("olfi.o.export.title"), ResourceManager.getString("olfi.o.export.fail.message")).showDialog();
                    }

                } else {
                    MessageBox.createErrorMessageBox(Workbench.getMainFrame(), ResourceManager.getString("olfi.o.export.title"), ResourceManager.getString("olfi.o.export.warning.message")).showDialog();
                }

            }
        });

        JCheckBox c = (JCheckBox) getComponent("SYNKES");
        // Only checking the box can enable sync, and only when time registration is on; unchecking
        // always disables it.
        c.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {

                if (e.getStateChange() == ItemEvent.SELECTED) {

                    if (brukerTimeReg) {
                        sync.setEnabled(true);
                    } else {
                        sync.setEnabled(false);
                    }
                } else {
                    sync.setEnabled(false);
                }

            }
        });

        JButton ny = (JButton) getComponent("LEGGTIL");
        ny.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Id "0" is ignored by addDeltagerGarrevex, so choosing no participant adds nothing.
                addDeltagerGarrevex("" + ((comboUnit) c2.getSelectedItem()).getId());
            }
        });

        JButton addCheckListButton = (JButton) getComponent("SJEKKLISTELEGGTIL");

        addCheckListButton.setText("Hent sjekkliste");
        addCheckListButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Both branches request the same three values; the v2 API takes them separated by
                // "|", while v1 takes them separated by commas.
                if (PrilarenOptionsPage.isApiV2()) {
                    SjekklisteImport.doImport((hodeObject) data.getModel(), "0|1|2");

                } else {

                    SjekklisteImport.doImport((hodeObject) data.getModel(), "0,1,2");

                }

            }
        });

        // Fires whenever the form loads another order, keeping the participant table in step with
        // the current hodeid.
        data.getPresentation().getModel("hodeid").addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                oppdaterDeltagere();

            }
        });
        // create a popup menu
        JMenuItem menuItem = new JMenuItem("Slette deltager");

        menuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The order's fremmedref is passed as the assignment id; slette only sends remote
                // deletes when it is above 0.
                int assignmentId = ((hodeObject) data.getModel()).getFremmedref();
                slette(assignmentId);
            }
        });

        popupMenu.add(menuItem);
        MouseListener popupListener = new PopupListener();
        // A popup listener is required because the popup menu opens only on the platform's popup
        // trigger over the grid.
        grid.addMouseListener(popupListener);

    }

    private void initPrioritetsCombo() {
        // The combo is bound to the prioritetskode model, so picking an entry writes 0, 1 or 2
        // straight into the order.
        zCombo cmbPrioriteter = new zCombo(data.getPresentation().getModel("prioritetskode"));
        cmbPrioriteter.addUnit(new comboUnit(new Integer(0), "Lav"));
        cmbPrioriteter.addUnit(new comboUnit(new Integer(1), "Normal"));
        cmbPrioriteter.addUnit(new comboUnit(new Integer(2), "Høy"));
        replaceComponent("PRIORITETSKODE", cmbPrioriteter);
        // The name is set after the replacement so that later lookups of PRIORITETSKODE find the
        // new combo.
        cmbPrioriteter.setName("PRIORITETSKODE");
    }

    private void initOrderManager() {
    }

    /**
     * eksporter til prilaren
     */
    private boolean exportOrderToPrilaren() {
        try {

            hodeObject hode = (hodeObject) data.getModel();
            // Change tracking is cleared before and after the save so that setting synkes here is
            // not reported as an unsaved user edit.
            hode.setSynkes(true);
            data.getPresentation().resetChanged();

            data.lagre(data.getModel());
            data.getPresentation().resetChanged();

            // sjekk om vi har prosjket info med!
            try {
                // For ordretypeid 20000 the linked project is also marked synkes, saved and
                // exported through SyncProsjekt; a failure there is printed, and the order export
                // still goes ahead.
                if (hode.getOrdretypeid() == 20000) {
                    prosjektObject p = EntityService.get(prosjektObject.class, hode.getProsjektid());
                    p.setSynkes(true);
                    EntityService.save(p);
                    System.out.println("Er prosjket og setter synkes på selve prosjektet");

                    SyncProsjekt syncProsjekt = new SyncProsjekt();
                    List l = new ArrayList();
                    l.add(p);
                    syncProsjekt.doExportObjects(l);
                }
            } catch (Exception e) {
                System.err.println("Noe gikk feil ved synking av prosjket info :" + e);
            }
            try {
                // Any exception from the static export is swallowed here, so the caller sees only
                // false and shows its failure message.
                return exportOrderToPrilaren((hodeObject) data.getModel());
            } catch (Exception e) {

            }

            return false;
        } catch (Exception e) {
            return false;
        }

    }

    private void slette(int assignmentId) {
        try {
            DBService<deltagerObject> del = new DBService<deltagerObject>(deltagerObject.class);

            // For each selected row a remote delete is sent only when assignmentId is above 0 and
            // the v2 API is active, and the local row is removed only when the response is not
            // null. For example, with two rows selected where the first delete returns null and
            // the second returns text, only the second row is removed locally.
            Model[] models = grid.getSelectedObjects();
            for (int i = 0; i < models.length; i++) {
                deltagerObject o = (deltagerObject) models[i];

                //slette participant
                if (assignmentId > 0) {
                    if (PrilarenOptionsPage.isApiV2()) {
                    String path = "/api/AssignmentParticipant/" + o.getDeltagerid();
                    System.err.println("delete : " + path);
                    String deleteResponse = PrilarenUtilV2.deleteObject(new AssignmentParticipant(), path, "", PrilarenOptionsPage.getPrilarenClientV2());
                    System.err.println("resp : " + deleteResponse);
                    if (deleteResponse != null) {
                        //slett koblingen
                        del.delete(o);
                    }
                    }
                }

            }

            // The table is refreshed even when nothing was deleted; an IOException skips this
            // refresh and is only logged.
            oppdaterDeltagere();
        } catch (IOException ex) {
            Logger.getLogger(PrilarenOrdreHode.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void addDeltagerGarrevex(String selgerID) {
        if (selgerID.equals("0")) {
            return;
        }
        // The duplicate check compares selgerid without regard to case against the current order's
        // participants. If seller "ab" is already linked, adding "AB" returns without saving
        // anything.
        List<deltagerObject> l = VelrezaUtil.getDeltagere(((hodeObject) data.getModel()).getHodeid());
        for (int i = 0; i < l.size(); i++) {
            deltagerObject o = l.get(i);
            if (o.getSelgerid().equalsIgnoreCase(selgerID)) {
                return;// finnes !!
            }
        }

        DBService dtd = new DBService<deltagerObject>(deltagerObject.class);
        // ny() creates a fresh model inside this separate service; selgerid and hodeid are filled
        // in before saving, and the table is then reloaded.
        dtd.ny();
        deltagerObject dt = (deltagerObject) dtd.getModel();
        dt.setSelgerid(selgerID);
        dt.setHodeid(((hodeObject) data.getModel()).getHodeid());
        dtd.lagre(dt);
        oppdaterDeltagere();
    }

    private void oppdaterDeltagere() {
        try {
            // The old filter is cleared first so that the hodeid filter for a previously loaded
            // order does not stay alongside the new one.
            deltagerService.clearPersistentWhere();
            deltagerService.addPersistentWhere("hodeid", ((hodeObject) data.getModel()).getHodeid() + "", "=");
            grid.updateTable(deltagerService.getListFromModel());
            grid.format(false);
        } catch (Exception e) {
            System.err.println("ex:" + e);
        }
    }

    /**
     * Both press and release are checked because Swing platforms differ on which of the two events
     * reports isPopupTrigger.
     */
    class PopupListener extends MouseAdapter {

        @Override
        public void mousePressed(MouseEvent e) {
            showPopup(e);
        }

        @Override
        public void mouseReleased(MouseEvent e) {

            showPopup(e);
        }

        private void showPopup(MouseEvent e) {
            if (e.isPopupTrigger()) {
                popupMenu.show(e.getComponent(), e.getX(), e.getY());
            }
        }
    }

    /**
     * Returns 0 when reading the order throws a RuntimeException, for example when no hodeObject
     * is loaded.
     */
    private int getFremmedref() {
        int fremmedref = 0;
        try {
            fremmedref = ((hodeObject) data.getModel()).getFremmedref();
        } catch (RuntimeException ignore) {
        }
        return fremmedref;

    }

    /*
     * henter ordren og eksporterer den til prilaren
     */
    public static boolean exportOrderToPrilaren(int hodeid) throws PrilarenException, IOException {
        // Loads the order by its hodeid and hands it to the export below; the loaded object is
        // passed on without any null check.
        DBService<hodeObject> hdata = new DBService<hodeObject>(hodeObject.class);
        hodeObject objectbyId = hdata.getObjectbyId(hodeid);
        return exportOrderToPrilaren(objectbyId);
    }

    public static boolean exportOrderToPrilaren(hodeObject h) throws PrilarenException, IOException {
        // The order is saved as pending (synkes true, synket false) before SyncOrdre runs, which
        // marks it as needing an export.
        h.setSynkes(true);// synkes
        h.setSynket(false);// ikke synket !
        EntityService.save(h);

        // eksporterer
        SyncOrdre s = new SyncOrdre();
        List l = new ArrayList();
        l.add(h);
        try {
            // A fremmedref above 0 means the order already exists in Prilaren, so this export
            // updates it; otherwise it is created.
            if (h.getFremmedref() > 0) {
                System.err.println("SC Eksisterende ordre eksporteres");
            } else {
                System.err.println("SC Ny ordre Eksporteres");
            }

            // The export sends the order; the assignments are then fetched back by hodeid and
            // imported into Garrevex, so the local order reflects what Prilaren now holds.
            int doExportObjects = s.doExportObjects(l);

            // doExportObjects returns a count, which is only printed; success is decided by
            // whether the re-fetch and import finish without throwing.
            System.err.println("Exporterer endringer på ant ordre : " + doExportObjects);
            List<Assignment> ordreByHodeid;
            // The assignments are fetched back by hodeid through the client for the active API
            // version, v1 or v2.
            if (PrilarenOptionsPage.isApiV2()) {
                ordreByHodeid = PrilarenUtilV2.getOrdreByHodeid(h.getHodeid(), PrilarenOptionsPage.getPrilarenClientV2());
            } else {
                ordreByHodeid = PrilarenUtilV1.getOrdreByHodeid(h.getHodeid(), PrilarenOptionsPage.getPrilarenClient());
            }
            System.err.println("SC Henter ordre data etter eksport");
            PrilarenOrderToGarrevex.importOrderList(ordreByHodeid, false, null, true, true);

            return true;
        } catch (Exception ex) {
            ex.printStackTrace();

        }

        // Reached only when the export or the re-import threw; the exception is printed and false
        // is returned.
        return false;
    }
}
