/*
 * Creates a sub-project under the project shown in a ProjectDetails view, through a dialog built
 * on NewProjectDialog. The dialog fills in the parent's group, leader and seller. It also proposes
 * an id made from the parent id plus a two-digit running number, which it keeps within 15
 * characters. On Ok the project is saved with the parent link. The parent's structure or a chosen
 * template is then applied, and data from the main project is copied into the new order header.
 * When the licence and sync flag allow, the project is also sent to an external sub-project
 * service, and it is then opened in the parent view. The action refreshes the parent view after
 * the dialog returns.
 */
package com.garrevex.olfi.modules.project.gui.actions;

import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.DuplicateEntryException;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.DatabaseService;
import com.garrevex.db.DatabaseServiceImplementation;
import com.garrevex.db.jData;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.project.gui.NewProjectDialog;
import com.garrevex.olfi.modules.project.gui.ProjectDetails;
import com.garrevex.olfi.modules.project.smartdoc.rest.SyncV2Exception;
import com.garrevex.olfi.modules.project.smartdoc.rest.exporters.SmartdokSubProjectsServiceV2;
import com.garrevex.olfi.modules.project.smartdoc.rest.util.SmartdokAPIHelper;
import com.garrevex.olfi.modules.project.structure.ProjectStructure;
import com.garrevex.olfi.modules.project.structure.ProjectStructureDatabaseUtil;
import com.garrevex.olfi.modules.project.structure.ProjectStructureTemplateUtil;
import com.garrevex.olfi.modules.project.util.ProjectUtil;
import com.garrevex.smartdok.invoker.ApiException;
import com.garrevex.smartdok.invoker.ApiResponse;
import com.garrevex.smartdok.model.SmartDokAPICoreCoreSaveError;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class NewSubProjectAction extends AbstractAction {

    private static final String TITLE = "Nytt underprosjekt";
    private static final String TOOLTIP = "Nytt underprosjekt (ALT + U)";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/project_new.png");
    /**
     * Left null, so the accelerator block in the constructor never runs and only the Alt+U
     * mnemonic applies.
     */
    private static final KeyStroke ACCELERATOR = null;
    private static final int MNEMONIC = KeyEvent.VK_U;
    /**
     * Captured once from the view at construction; the dialog and its id numbering use this same
     * object.
     */
    private final prosjektObject parentProject;
    private final ProjectDetails parentView;

    public NewSubProjectAction(ProjectDetails parentView) {
        if (TITLE != null) {
            putValue(NAME, TITLE);
        }
        if (ICON != null) {
            putValue(SMALL_ICON, ICON);
        }
        if (TOOLTIP != null) {
            putValue(SHORT_DESCRIPTION, TOOLTIP);
        }
        if (ACCELERATOR != null) {
            putValue(ACCELERATOR_KEY, ACCELERATOR);
        }
        putValue(MNEMONIC_KEY, MNEMONIC);
        this.parentProject = parentView.getProject();
        this.parentView = parentView;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // The parent view is refreshed once showDialog returns, regardless of whether a project
        // was saved.
        new NewSubProjectDialog().showDialog();
        parentView.refresh();
    }

    private class NewSubProjectDialog extends NewProjectDialog {

        /**
         * Remembered per parent project and selected by default; while selected it disables the
         * structure template chooser.
         */
        private JCheckBox copyStructure;

        NewSubProjectDialog() {
            super(Workbench.getMainFrame());
            // The remembered key is the parent id plus a fixed suffix, e.g. parent "P100" gives
            // "P100CopyStructure", so the choice is stored separately for each parent.
            copyStructure = new RememberingCheckBox(parentProject.getProsjektid() + "CopyStructure", true);
            init();
            // The inherited input fields are filled only after init() has run.
            projectGroup.selectValue(Integer.toString(parentProject.getProsjektgruppeid()));

            // The next number is the count of existing children plus one, or 1 if the query yields
            // no row. Backslashes and single quotes in the parent id are doubled inside the SQL
            // literal.
            int subProjectNumber = 1;
            jData sql = new jData(); 
            try {
            sql.query("SELECT count(prosjektid) as ant FROM `prosjekt` where PARENTPROSJEKTID='"
                    + parentProject.getProsjektid().replace("\\", "\\\\").replace("'", "''") + "'");
            if (sql.gotoFirst()) {
                subProjectNumber = sql.getPropertyint("ant") + 1;
            }
            }
            finally {
                // Closed in finally so the query is released even if it throws.
                sql.close(); 
            }
            // Numbers below 10 get a leading zero: with 2 existing children the suffix is "-03",
            // with 9 it is "-10", and from 99 children on it grows to three digits.
            String addition = "-" + ((subProjectNumber < 10) ? "0" : "") + subProjectNumber; 
            String newId = parentProject.getProsjektid() + addition;
            
            // Project ids are limited to 15 characters; shorten the parent part to make room for the suffix
            if (newId.length() > 15)
                newId = parentProject.getProsjektid().substring(0, 15-addition.length()) + addition; 
            projectId.setValue(newId);

            System.err.println("parentProject.getProsjektleder() :  "+parentProject.getProsjektleder());
            System.err.println("parentView.getPc().getProjectHode().getSelgerid() :  "+parentView.getPc().getProjectHode().getSelgerid());
            
            // Leader comes from the parent project and seller from the parent view's order header.
            prosjektAnsvarlig.setValue(parentProject.getProsjektleder());
            selgerid.setValue(parentView.getPc().getProjectHode().getSelgerid());

            UiUtils.enterNextFocus(copyStructure);
            addInputField("Kopier struktur: ", copyStructure);

            UiUtils.addDisableOnSelect(copyStructure, new JComponent[]{projectStructureTemplate});

        }
        
        @Override
        protected void initButtons() {
            addButton(new JButton(new AbstractAction("Ok") {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    // If validation fails, only an error is shown and the dialog stays open for
                    // correction.
                    if (validateInput()) {

                        DatabaseService<prosjektObject> projectService = new DatabaseServiceImplementation<>(prosjektObject.class);
                        prosjektObject project = projectService.createModel();
                        setFieldsToProjectObject(project);
                        // Set after the dialog fields are copied so the parent link is not
                        // replaced by them.
                        project.setParentprosjektid(parentProject.getProsjektid());
                        // A failed save keeps the dialog open and suggests the project number may
                        // already exist.
                        if (projectService.saveModel(project)) {

                            // Built before the structure step because both structure loading and
                            // the header copy work through its ProjectComponent.
                            ProjectDetails details = new ProjectDetails(project, parentView, parentView.getProjectMenu());
                            try {
                                // The parent's structure is copied when the box is checked;
                                // otherwise a template is used only for a chooser index above 0,
                                // so index 0 means no template.
                                if (copyStructure.isSelected()) {
                                    ProjectStructure template = ProjectStructureDatabaseUtil.getProjectStructure(parentProject);
                                    try {
                                        ProjectStructureDatabaseUtil.loadTemplateToProject(template, details.getPc(), project);
                                    } catch (DuplicateEntryException ex) {
                                        MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil ved lagring.", "Det oppstod en feil ved bruk av mal mot prosjektet.", ex).showDialog();
                                    }
                                } else if (projectStructureTemplate.getSelectedIndex() > 0) {
                                    ProjectStructure template = ProjectStructureTemplateUtil.getTemplate(((rep_nodeObject) projectStructureTemplate.getSelectedItem()).getNode_id());
                                    try {
                                        ProjectStructureDatabaseUtil.loadTemplateToProject(template, details.getPc(), project);
                                    } catch (DuplicateEntryException ex) {
                                        MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil ved lagring.", "Det oppstod en feil ved bruk av mal mot prosjektet.", ex).showDialog();
                                    }
                                }
                            } catch (NotFoundException nfe) {

                            }
                            // The dialog is closed here, but the header copy, sync and opening
                            // below still run.
                            dispose();

                            try {
                                // The customer id chosen in the dialog is saved first and restored
                                // afterwards on both header and project, so the copy from the main
                                // project cannot overwrite it. The seller and leader are then
                                // taken from the parent before the order is stored.
                                int kundeidTmp = project.getKundeid();
                                ProjectUtil.copyDataFromMainProjectToSubProject(parentProject, details.getPc().getProjectHode());
                                details.getPc().getProjectHode().setKundeid(kundeidTmp);
                                details.getPc().getProsjektObject().setKundeid(kundeidTmp);
                                details.getPc().getProjectHode().setSelgerid(parentProject.getHode_selgerid());
                                details.getPc().getProsjektObject().setProsjektleder(parentProject.getProsjektleder());
                                details.getPc().getProjectOrder().lagre(details.getPc().getProjectHode());
                            } catch (Exception e) {
                                e.printStackTrace();
                                MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil ved lagring.", "Det oppstod en feil ved kopiering av data fra hovedprosjektet.", e).showDialog();
                            }

                            // Sync runs only when the licence check passes for the given product
                            // code and the new project's sync flag is set.
                            if (LicenseManager.isProductBoughtWithCurrentLicense("30015") && details.getPc().getProsjektObject().getSynkes()) {
                                // Queued on the event thread, so it runs after this handler
                                // returns and thus after openSubProject below.
                                SwingUtilities.invokeLater(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // The project counts as a sub-project when its parent
                                            // id is set and is not "0".
                                            boolean isSubProject = project.getParentprosjektid() != null && !project.getParentprosjektid().equals("0");

                                            if (isSubProject) {
                                                System.out.println("Er sub prosjekt dkal synke SC");
                                                SmartdokSubProjectsServiceV2 subProjectsService = new SmartdokSubProjectsServiceV2(SmartdokAPIHelper.getClient().getApiClient());
                                                // Sends the project together with its order. The
                                                // result is checked, and the key it returns is
                                                // stored as the external key under the new project
                                                // id.
                                                ApiResponse<SmartDokAPICoreCoreSaveError> newEntity = subProjectsService.newEntity(new Pair<prosjektObject, OrdreDAO>(details.getPc().getProsjektObject(), details.getPc().getProjectOrder()));
                                                String handleResult = SmartdokAPIHelper.handleResult(project, newEntity);
                                                SmartdokAPIHelper.setExternalKey(SmartdokSubProjectsServiceV2.class, details.getPc().getProsjektObject().getProsjektid(), handleResult);
                                            }
                                        } catch (ApiException | SyncV2Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                });
                            }
                            parentView.openSubProject(project);
                        } else {
                            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil ved lagring.", "Det oppstod en feil ved opprettelse av prosjektet. \r\n\r\n"
                                    + "Sjekk at prosjektnummer ikke eksisterer fra før.").showDialog();
                        }
                    } else {
                        MessageBox.createErrorMessageBox("Feil informasjon", "Du må fylle ut prosjektnummer og navn korrekt").showDialog();
                    }

                }
            }), "AFFIRMATIVE");
            addCancelButton();
        }

        @Override
        protected void initBanner() {
            setTitle(TITLE);
            setSubTitle("Legg inn grunndata for underprosjekt til " + parentProject.getProsjektid() + " - " + parentProject.getNavn());
            setBannerIcon(GarrevexIcons.getIcon("images/32/project_new.png"));
            setDialogIcon(GarrevexIcons.getIcon("images/16/project_new.png"));

        }

    }
}
