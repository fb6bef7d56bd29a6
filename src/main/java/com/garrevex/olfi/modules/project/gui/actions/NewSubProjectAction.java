/*
 * Adds a sub-project under the project shown in a ProjectDetails view. The action opens a
 * NewProjectDialog subclass that proposes an id made of the parent id plus a zero-padded running
 * number, and offers to copy the parent's structure or use a chosen template. On OK the project is
 * saved with the parent id, given a structure, filled with the parent's data and its order saved,
 * optionally queued for sync, and opened in the parent view. After the dialog the parent view is
 * refreshed.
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
     * With a null accelerator the constructor skips ACCELERATOR_KEY; the other constants are
     * non-null and are all set.
     */
    private static final KeyStroke ACCELERATOR = null;
    private static final int MNEMONIC = KeyEvent.VK_U;

    /**
     * Read from the view once in the constructor, so the action keeps working on the project shown
     * when it was created.
     */
    private final prosjektObject parentProject;
    private final ProjectDetails parentView;

    public NewSubProjectAction(ProjectDetails parentView) {
        if (TITLE != null)
            putValue(AbstractAction.NAME, TITLE);
        if (ICON != null)
            putValue(AbstractAction.SMALL_ICON, ICON);
        if (TOOLTIP != null)
            putValue(AbstractAction.SHORT_DESCRIPTION, TOOLTIP);
        if (ACCELERATOR != null)
            putValue(AbstractAction.ACCELERATOR_KEY, ACCELERATOR);

        putValue(AbstractAction.MNEMONIC_KEY, MNEMONIC);

        parentProject = parentView.getProject();
        this.parentView = parentView;
    }

    /**
     * refresh is called only after showDialog returns.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        new NewSubProjectDialog().showDialog();
        parentView.refresh();
    }

    private class NewSubProjectDialog extends NewProjectDialog {

        /**
         * Created checked, with a key built from the parent project id plus a fixed suffix.
         */
        private JCheckBox copyStructure = new RememberingCheckBox(
                parentProject.getProsjektid() + "CopyStructure", true);


        NewSubProjectDialog() {
            super(Workbench.getMainFrame());

            // init() is called before the project group and id fields are filled below; the group
            // defaults to the parent's group.
            init();

            projectGroup.selectValue(String.valueOf(parentProject.getProsjektgruppeid()));

            // Stays 1 when the query finds no row; otherwise it becomes the count of projects
            // having this parent plus 1.
            int subProjectNumber = 1;

            //Her spør vi mot prosjekt tabellen for å finne
            //hvor mange prosjekter denne har som parent
            jData sql = new jData();
            // The parent id goes inside a quoted SQL literal with backslashes and single quotes
            // doubled; the finally block closes the query even when it throws.
            try {
                sql.query("SELECT count(prosjektid) as ant FROM `prosjekt` where PARENTPROSJEKTID='" +
                        parentProject.getProsjektid().replace("\\", "\\\\").replace("'", "''") + "'");

                if (sql.gotoFirst()) {
                    subProjectNumber = sql.getPropertyint("ant") + 1;
                }
            } finally {
                sql.close();
            }

            /* Hvis antallet underproskjter er <10 skal vi ha -01
			   og ikke bare -1
			 */
            String addition = "-" + ((subProjectNumber < 10) ? "0" : "") + subProjectNumber;

            // Below 10 the number is padded with a zero. Example: parent "P100" with two existing
            // sub-projects gives 3, addition "-03" and id "P100-03"; with eleven it gives "-12".
            String newId = parentProject.getProsjektid() + addition;

            // Ids are kept to at most 15 characters by cutting the parent part, never the suffix.
            // Example: a 14-character parent id with "-03" gives 17 characters, so the first 12
            // parent characters are kept and "-03" appended, 15 in all.
            if (newId.length() > 15)
                newId = parentProject.getProsjektid().substring(0, 15 - addition.length()) + addition;

            projectId.setValue(newId);

            UiUtils.enterNextFocus(copyStructure);
            addInputField("Kopier struktur: ", copyStructure);

            // The OK handler reads the template list only when this box is unchecked.
            UiUtils.addDisableOnSelect(copyStructure, new JComponent[]{projectStructureTemplate});
        }

        /**
         * Adds the OK and Cancel buttons. OK does nothing but show an error when validation fails;
         * otherwise it creates the project model, fills it from the dialog fields and sets the
         * parent id before saving.
         */
        @Override
        protected void initButtons() {
            addButton(new JButton(
                            new AbstractAction("Ok") {
                                @Override
                                public void actionPerformed(ActionEvent evt) {
                                    if (validateInput()) {

                                        DatabaseService<prosjektObject> projectService = new DatabaseServiceImplementation<prosjektObject>(prosjektObject.class);
                                        final prosjektObject project = projectService.createModel();
                                        setFieldsToProjectObject(project);

                                        //Setter parent prosjektet
                                        project.setParentprosjektid(parentProject.getProsjektid());

                                        // A false result from saveModel is reported as a possibly
                                        // existing project number; nothing below runs then and the
                                        // dialog is not disposed.
                                        if (projectService.saveModel(project)) {
                                            ProjectDetails details = new ProjectDetails(project, parentView, parentView.getProjectMenu());


                                            //IF copy template
                                            try {
                                                // A checked box loads the parent's stored structure;
                                                // otherwise a template index above 0 loads that
                                                // template, and index 0 leaves the project without
                                                // one. A DuplicateEntryException is shown to the
                                                // user, while a NotFoundException skips the
                                                // structure without a message.
                                                if (copyStructure.isSelected()) {
                                                    ProjectStructure template = ProjectStructureDatabaseUtil.getProjectStructure(parentProject);

                                                    try {
                                                        ProjectStructureDatabaseUtil.loadTemplateToProject(template, details.getPc(), project);
                                                    } catch (DuplicateEntryException ex) {
                                                        MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil ved lagring.",
                                                                "Det oppstod en feil ved bruk av mal mot prosjektet.",
                                                                ex).showDialog();
                                                    }
                                                } else if (projectStructureTemplate.getSelectedIndex() > 0) {
                                                    ProjectStructure template = ProjectStructureTemplateUtil.getTemplate((((rep_nodeObject) projectStructureTemplate.getSelectedItem()).getNode_id()));

                                                    try {
                                                        ProjectStructureDatabaseUtil.loadTemplateToProject(template, details.getPc(), project);
                                                    } catch (DuplicateEntryException ex) {
                                                        MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil ved lagring.",
                                                                "Det oppstod en feil ved bruk av mal mot prosjektet.",
                                                                ex).showDialog();
                                                    }
                                                }
                                            } catch (NotFoundException nfe) {
                                            }

                                            // The dialog is closed before the main project's data
                                            // is copied into the sub-project's head and the order
                                            // is saved. A failure there is shown to the user and
                                            // does not stop the rest.
                                            dispose();
                                            try {
                                                // The parent's data is written into the new
                                                // project's head, and that head is then passed to
                                                // the project order's lagre.
                                                ProjectUtil.copyDataFromMainProjectToSubProject(parentProject, details.getPc().getProjectHode());
                                                details.getPc().getProjectOrder().lagre(details.getPc().getProjectHode());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil ved lagring.", "Det oppstod en feil ved kopiering av data fra hovedprosjektet.", e).showDialog();
                                            }

                                            // Sync is queued only when the license includes
                                            // product "30015" and the new project has synkes set.
                                            if (LicenseManager.isProductBoughtWithCurrentLicense("30015") && details.getPc().getProsjektObject().getSynkes()) {
                                                SwingUtilities.invokeLater(new Runnable() {

                                                    @Override
                                                    public void run() {
                                                        try {
                                                            // The parent id was set above, so this holds unless
                                                            // the parent's id is null or "0". The SmartDok
                                                            // sub-projects service then receives the project
                                                            // with its order, the response is handled against
                                                            // the project, and the result is stored as the
                                                            // external key for the project id under that service
                                                            // class. API and sync errors are only printed.
                                                            if (project.getParentprosjektid() != null && !project.getParentprosjektid().equals("0")) {
                                                                System.out.println("Er sub prosjekt dkal synke SC");
                                                                SmartdokSubProjectsServiceV2 s = new SmartdokSubProjectsServiceV2(SmartdokAPIHelper.getClient().getApiClient());
                                                                ApiResponse<SmartDokAPICoreCoreSaveError> newEntity = s.newEntity(new Pair<prosjektObject, OrdreDAO>(details.getPc().getProsjektObject(), details.getPc().getProjectOrder()));
                                                                String handleResult = SmartdokAPIHelper.handleResult(project, newEntity);
                                                                SmartdokAPIHelper.setExternalKey(SmartdokSubProjectsServiceV2.class, details.getPc().getProsjektObject().getProsjektid(), handleResult);
                                                            }
                                                        } catch (ApiException | SyncV2Exception ex) {
                                                            ex.printStackTrace();
                                                        }
                                                    }
                                                });
                                            }

                                            // The sub-project is opened before the queued sync
                                            // runs, since that sync waits for a later event-queue
                                            // turn.
                                            parentView.openSubProject(project);

                                        } else
                                            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil ved lagring.",
                                                    "Det oppstod en feil ved opprettelse av prosjektet. \r\n\r\n" +
                                                            "Sjekk at prosjektnummer ikke eksisterer fra f\u00f8r.").showDialog();

                                    } else
                                        MessageBox.createErrorMessageBox("Feil informasjon", "Du m\u00e5 fylle ut prosjektnummer og navn korrekt").showDialog();
                                }
                            }),
                    "AFFIRMATIVE");

            addCancelButton();
        }

        /**
         * The subtitle names the parent's id and name, so the user sees which project gets the
         * sub-project.
         */
        @Override
        protected void initBanner() {
            setTitle("Nytt underprosjekt");
            setSubTitle("Legg inn grunndata for underprosjekt til " + parentProject.getProsjektid() + " - " + parentProject.getNavn());
            setBannerIcon(GarrevexIcons.getIcon("images/32/project_new.png"));
            setDialogIcon(GarrevexIcons.getIcon("images/16/project_new.png"));
        }
    }

}
