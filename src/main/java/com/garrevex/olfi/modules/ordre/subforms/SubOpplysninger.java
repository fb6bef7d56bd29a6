/*
 * Builds the order-details subform from a stored form layout, then swaps named placeholder
 * components for live widgets bound to the OrdreDAO presentation models: two dimension combos, a
 * department combo, a project/section/activity chooser and a fixed-price-agreement info field. A
 * listener on the customer id model runs a background query and swaps the info field when it
 * finishes. The edit and create buttons for departments and projects open dialogs, save through
 * the opened form or DBService, and then rebuild or extend the matching combo so the change is
 * visible. The activityChooser field is shared state: replaceProjectField installs it later on the
 * event thread, and addProject expects it to be set by then.
 */
package com.garrevex.olfi.modules.ordre.subforms;

import com.garrevex.gui.dialog.ZDialog;
import com.jidesoft.swing.JideButton;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.avdelingObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.AbstractSaveAndCloseAction;
import com.garrevex.gui.components.idnamecombotable.DefaultIdNameRow;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTableModel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.project.gui.NewProjectDialog;
import com.garrevex.olfi.modules.project.gui.ProjectMenu;
import com.garrevex.olfi.modules.project.structure.ui.chooser.ActivityChooser;
import com.garrevex.olfi.modules.user.SecurityUtils;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.view.forms.formAvdeling;
import com.garrevex.olfi.view.forms.formProsjekt;
import com.garrevex.server.utils.ExistUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.table.TableModel;

public class SubOpplysninger extends dataForm {

    /**
     * Current project/section/activity chooser; replaced on each replaceProjectField run and
     * extended in place by addProject.
     */
    private ActivityChooser activityChooser;

    public SubOpplysninger(final OrdreDAO data) {
        super(forms_2.getForm(forms_2.form_ordreopplysninger), data, forms_2.form_ordre + "2", forms_2.form_ordre, false);

        // A null preferred size lets the layout compute the size from the form's children instead
        // of a fixed value.
        setPreferredSize(null);

        // These two fields are shown only when the matching configuration flags in Constants are
        // on.
        getComponent("SAMLEFAKTURA").setVisible(Constants.ordre_samlefaktura);
        getComponent("DELLEVERING").setVisible(Constants.ordre_dellevering);

        // The warehouse id takes focus and input only when stock handling is on; the warehouse
        // name is never focusable and is enabled only with the same flag.
        getComponent("LAGERID").setFocusable(Constants.varer_lager);
        getComponent("LAGERNAVN").setFocusable(false);

        getComponent("LAGERID").setEnabled(Constants.varer_lager);
        getComponent("LAGERNAVN").setEnabled(Constants.varer_lager);

        // Starts disabled; the kundeid listener below replaces this component with either a
        // read-only text field or a label.
        getComponent("FASTPRISAVTALEINFO").setEnabled(false);

        try {
            data.getPresentation().getModel("kundeid").addValueChangeListener(
                    new PropertyChangeListener() {
                        @Override
                        public void propertyChange(PropertyChangeEvent evt) {
                            //Finding info about fastprisavtale
                            final int newKundeid = (int) evt.getNewValue();

                            // The query starts only when the head model holds a positive customer
                            // id, but it filters on the event's new value, so both must agree for
                            // the result to match the shown customer.
                            if (data.getHodeModel().getKundeid() > 0) {
                                SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {
                                    // Written in doInBackground and read in done; it stays null
                                    // when no agreement row is found or the query throws.
                                    String txt = null;

                                    @Override
                                    protected Void doInBackground() throws Exception {
                                        try (jData sql = new jData()) {
                                            // Joins the customer to its agreement by
                                            // fastprisavtaleid; only the first row is used. For
                                            // agreement 12 named "Standard" the text becomes "12 -
                                            // Standard".
                                            sql.query("select f.fastprisavtaleid, f.navn from fastprisavtale f, kunde where kunde.kundeid=" + newKundeid + " and f.fastprisavtaleid=kunde.fastprisavtaleid");
                                            if (sql.gotoFirst()) {
                                                txt = sql.getPropertyint("fastprisavtaleid") + " - " + sql.getPropertyNotNull("navn");
                                            }
                                        } catch (Exception e) {
                                            // Failures are only printed, so the info field falls
                                            // back to the "no agreement" label.
                                            e.printStackTrace();
                                        }
                                        return null;
                                    }

                                    @Override
                                    protected void done() {

                                        // done() already runs on the event thread; invokeLater
                                        // defers the swap to a later event turn.
                                        SwingUtilities.invokeLater(new Runnable() {

                                            @Override
                                            public void run() {
                                                // A found agreement is shown as non-editable,
                                                // disabled text; otherwise a plain label replaces
                                                // the field.
                                                if (txt != null) {
                                                    JTextField fastprisinfo = new JTextField(txt);
                                                    fastprisinfo.setEditable(false);
                                                    fastprisinfo.setEnabled(false);
                                                    replaceComponent("FASTPRISAVTALEINFO", fastprisinfo);
                                                } else {
                                                    replaceComponent("FASTPRISAVTALEINFO", new JLabel("Ingen fastprisavtale."));
                                                }
                                            }
                                        });
                                    }
                                };
                                sw.execute();
                            }
                        }
                    }
            );

        } catch (Exception e) {
            System.err.println("Noe gikk feil ved henting av info om fastprisavtale p\u00e5 kunde");
            e.printStackTrace();
        }

        // Queued rather than immediate: the chooser is built in a SwingWorker's done(), so
        // activityChooser is still null when the constructor returns.
        replaceProjectField();

        // Both dimension combos list only rows with PASSIV = 0 and write the chosen id into their
        // presentation models.
        IdNameJDataComboTable dim1 = new IdNameJDataComboTable("DIMENSJON1ID", "NAVN", "dimensjon1", "PASSIV = 0", true, GarrevexIcons.getIcon("images/16/pin_green.png"), "", false, data.getPresentation().getModel("dimensjon1id"));
        IdNameJDataComboTable dim2 = new IdNameJDataComboTable("DIMENSJON2ID", "NAVN", "dimensjon2", "PASSIV = 0", true, GarrevexIcons.getIcon("images/16/pin_yellow.png"), "", false, data.getPresentation().getModel("dimensjon2id"));
        UiUtils.enterNextFocus(new Component[]{dim1, dim2});
        replaceComponent("dim1", dim1);
        replaceComponent("dim2", dim2);
        replaceDepartmentField();

        JButton editDepartment = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/edit.png")) {
            {
                putValue(SHORT_DESCRIPTION, "Endre avdeling");
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                final formAvdeling viewImpl = new formAvdeling();
                viewImpl.activate();
                // Loads the order's current department into the department form before it is
                // shown.
                viewImpl.data.hente(4, data.getHodeModel().getAvdelingid());
                final StandardDialog standardDialog = new StandardDialog(SubOpplysninger.this, "Endre avdeling", null, GarrevexIcons.getIcon("images/32/paragraph.png"), true);
                standardDialog.setView(viewImpl);
                standardDialog.addAffirmativeButton(new AbstractSaveAndCloseAction("Lagre og lukk") {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        viewImpl.lagre();
                        standardDialog.dispose();
                    }
                });
                standardDialog.addDefaultAbortButton("Lukk");
                standardDialog.showDialogInCenter();
                // Queued after the dialog is shown, so the department combo is rebuilt only after
                // the dialog has run and reflects a saved change.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        replaceDepartmentField();
                        revalidate();
                        repaint();
                    }
                });
            }
        });
        // Enabled only for users with rights on "Avdeling"; not focusable, so keyboard focus skips
        // it.
        editDepartment.setEnabled(SecurityUtils.haveUserRights("Avdeling", Workbench.getUser()));
        editDepartment.setFocusable(false);
        replaceComponent("editDepartment", editDepartment);

        //"Ny avdeling"
        JButton newDepartment = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/document_new.png")) {
            {
                putValue(SHORT_DESCRIPTION, "Opprett avdeling");
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                final InputDialog createInputBox = InputBox.createInputBox(SubOpplysninger.this, "Ny avdeling");
                JTextField id = new JTextField("");
                JTextField name = new JTextField("");

                createInputBox.addInputField("AvdelingsId", id);
                createInputBox.addInputField("Navn", name);

                if (createInputBox.showDialog() == ZDialog.OK) {
                    final String idString = id.getText();
                    // A new department id must be non-blank, at most 10 characters, not "0" and
                    // not already present in the avdeling table. For example, "12345678901" (11
                    // characters) or an existing id is rejected.
                    if (idString != null && !idString.trim().isEmpty() && idString.length() <= 10 && !"0".equals(idString) && !ExistUtils.doRecordExist(idString, "avdeling")) {
                        avdelingObject avdelingObject = new avdelingObject();
                        avdelingObject.setAvdelingid(idString);
                        avdelingObject.setNavn(name.getText());
                        (new DBService<>(avdelingObject.class)).lagre(avdelingObject);
                        // The combo is rebuilt before avdelingid is set, so it already contains
                        // the new row when the head model points to it.
                        SwingUtilities.invokeLater(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        replaceDepartmentField();
                                        data.getHodeModel().setAvdelingid(idString);
                                        updateUI();
                                    }
                                }
                        );
                    } else {
                        MessageBox.createErrorMessageBox(createInputBox, "Ulovlig id", "ID '" + idString + "' er ikke gyldig eller eksiterer fra f\u00f8r").showDialog();
                        // After the error, calling actionPerformed again reopens the input dialog
                        // with empty fields. Cancelling that dialog ends the chain.
                        actionPerformed(e);
                    }
                }
            }
        });

        newDepartment.setEnabled(SecurityUtils.haveUserRights("Avdeling", Workbench.getUser()));
        newDepartment.setFocusable(false);
        replaceComponent("newDepartment", newDepartment);

        JButton editProject = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/edit.png")) {
            {
                putValue(SHORT_DESCRIPTION, "Endre Prosjekt");
            }

            @Override
            public void actionPerformed(ActionEvent e) {

                final StandardDialog standardDialog = new StandardDialog(SubOpplysninger.this, "Endre Prosjekt", null, GarrevexIcons.getIcon("images/32/paragraph.png"), true);
                // With the project module, the full project view opens. Without it, the project
                // form opens in the dialog and its save button stores it.
                if (Workbench.isProsjekt()) {

                    // Returns without opening any dialog when the order's project id has no
                    // record, for example when no project is chosen.
                    if (!ExistUtils.doRecordExist(data.getHodeModel().getProsjektid(), "prosjekt")) {
                        return;
                    }
                    ProjectMenu viewImpl = new ProjectMenu();
                    DBService<prosjektObject> dbService = new DBService<prosjektObject>(prosjektObject.class);

                    // Loads the project record by id and shows it in the full project view, sized
                    // 950x650.
                    viewImpl.showProject(dbService.getObjectbyId(data.getHodeModel().getProsjektid()));
                    viewImpl.setPreferredSize(new Dimension(950, 650));
                    standardDialog.setView(viewImpl);
                } else {
                    final formProsjekt viewImpl = new formProsjekt();
                    viewImpl.activate();
                    viewImpl.data.hente(4, data.getHodeModel().getProsjektid());
                    standardDialog.setView(viewImpl);
                    standardDialog.addAffirmativeButton(new AbstractSaveAndCloseAction("Lagre og lukk") {

                        @Override
                        public void actionPerformed(ActionEvent e) {
                            viewImpl.lagre();
                            standardDialog.dispose();
                        }
                    });

                }
                // Both branches get a close button; only the formProsjekt branch also gets a save
                // button.
                standardDialog.addDefaultAbortButton("Lukk");
                standardDialog.showDialogInCenter();
                // Rebuilds the whole chooser afterwards, so a project edited in the dialog is
                // shown with its new data.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        replaceProjectField();
                        revalidate();
                        repaint();
                    }
                });
            }
        });

        editProject.setFocusable(false);
        // Needs rights on "Prosjekter"; kept out of keyboard focus like the other row buttons.
        editProject.setEnabled(SecurityUtils.haveUserRights("Prosjekter", Workbench.getUser()));
        replaceComponent("editProject", editProject);

        //"Nytt prosjekt"
        JButton newProject = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/document_new.png")) {
            {
                putValue(SHORT_DESCRIPTION, "Opprett Prosjekt");
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                // Stay null unless one branch successfully creates a project; the block at the end
                // runs only when an id was produced.
                String newProjectId = null;
                String newProjectName = null;

                if (Workbench.isProsjekt()) {
                    NewProjectDialog newProjectDialog = new NewProjectDialog(SubOpplysninger.this);
                    if (data.getHodeModel().getKundeid() > 0) {
                        // A positive customer id on the order is handed to the dialog before
                        // init(), so the new project can be tied to that customer.
                        newProjectDialog.setKundeid(data.getHodeModel().getKundeid());
                    }

                    newProjectDialog.init();
                    if (newProjectDialog.showDialog() == 1337) {
                        System.out.println("Nye prosjektid : " + newProjectDialog.getProjectId().getString());
                        newProjectId = newProjectDialog.getProjectId().getString();
                        newProjectName = newProjectDialog.getProjectName().getString();
                    }
                } else {
                    final InputDialog createInputBox = InputBox.createInputBox(SubOpplysninger.this, "Nytt prosjekt");
                    JTextField id = new JTextField("");
                    JTextField name = new JTextField("");

                    createInputBox.addInputField("Prosjektid", id);
                    createInputBox.addInputField("Navn", name);

                    if (createInputBox.showDialog() == ZDialog.OK) {
                        String idString = id.getText();
                        // Same rules as for departments, but the id may be up to 15 characters; on
                        // rejection the dialog reopens and this call returns, so no project is
                        // stored or selected here.
                        if (idString == null || idString.trim().isEmpty() || idString.length() > 15 || "0".equals(idString) || ExistUtils.doRecordExist(idString, "prosjekt")) {
                            MessageBox.createErrorMessageBox(createInputBox, "Ulovlig id", "ID '" + idString + "' er ikke gyldig eller eksiterer fra f\u00f8r").showDialog();
                            actionPerformed(e);
                            return;
                        }
                        prosjektObject project = new prosjektObject();
                        project.setProsjektid(idString);
                        project.setNavn(name.getText());
                        // New projects are stored as neither offer nor passive, which matches the
                        // chooser's "tilbud = 0 and passiv = 0" filter.
                        project.setTilbud(false);
                        project.setPassiv(false);
                        (new DBService<>(prosjektObject.class)).lagre(project);
                        newProjectId = idString;
                        newProjectName = name.getText();
                    }
                }

                if (newProjectId != null) {
                    final String s = newProjectId;
                    final String sName = newProjectName;
                    // Adds the row to the existing chooser instead of rebuilding it, so the id can
                    // be selected right away.
                    addProject(s, sName);

                    SwingUtilities.invokeLater(
                            new Runnable() {
                                @Override
                                public void run() {
                                    // Together these branches set prosjektid to the new id unless
                                    // it already equals it. For example, a current id of null or
                                    // "P1" becomes "P2", while "P2" is left untouched.
                                    if (data.getHodeModel().getProsjektid() != null && s != null && !data.getHodeModel().getProsjektid().equals(s)) {
                                        data.getHodeModel().setProsjektid(s);
                                    } else if (data.getHodeModel().getProsjektid() == null && s != null) {
                                        data.getHodeModel().setProsjektid(s);
                                    }

                                    revalidate();
                                    repaint();
                                }
                            }
                    );

                }
            }
        });

        newProject.setFocusable(false);
        newProject.setEnabled(SecurityUtils.haveUserRights("Prosjekter", Workbench.getUser()));
        replaceComponent("newProject", newProject);
    }

    /**
     * Each call builds a new combo over non-passive departments, bound to the avdelingid model,
     * and replaces the AVDELINGID slot. It is called on startup, after editing and after creating
     * a department.
     */
    private void replaceDepartmentField() {
        IdNameJDataComboTable department = new IdNameJDataComboTable("AVDELINGID", "NAVN", "avdeling", "PASSIV = 0", true, GarrevexIcons.getIcon("images/16/paragraph.png"), "", false, data.getPresentation().getModel("avdelingid"));
        replaceComponent("AVDELINGID", department);

    }

    /**
     * Adds the row to the project combo's items and to its IdNameComboTableModel, then sets the
     * model again and resets the popup so the dropdown lists it. Needs activityChooser to have
     * been built by replaceProjectField.
     */
    private void addProject(String prosjektid, String navn) {
        activityChooser.getProjects().addItem(new DefaultIdNameRow(prosjektid + "", prosjektid + "", navn));
        TableModel tableModel = activityChooser.getProjects().getTableModel();
        ((IdNameComboTableModel) tableModel).addRow(new DefaultIdNameRow(prosjektid + "", prosjektid + "", navn));
        activityChooser.getProjects().setTableModel(tableModel);
        activityChooser.getProjects().resetPopup();
    }

    private void replaceProjectField() {
        // The background step does nothing; the worker only serves to run done() later on the
        // event thread, after the constructor has finished.
        SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() throws Exception {
                return null;
            }

            @Override
            protected void done() {
                // The previous chooser's listeners are uninstalled before it is replaced, so only
                // the new chooser stays wired to the presentation.
                if (activityChooser != null) {
                    activityChooser.uninstallListeners();
                }

                // Binds the three levels to the prosjektid, avsnittid and aktivitetid models and
                // lists only projects that are not offers and not passive.
                activityChooser = new ActivityChooser("prosjektid", "avsnittid", "aktivitetid", data.getPresentation(), "tilbud = 0 and passiv = 0", null, null);
                replaceComponent("project", activityChooser.getProjects());
                replaceComponent("section", activityChooser.getSections());
                replaceComponent("activity", activityChooser.getActivities());

                UiUtils.enterNextFocus(new Component[]{activityChooser.getProjects(), activityChooser.getSections(), activityChooser.getActivities()});
            }

        };
        sw.execute();
    }
}
