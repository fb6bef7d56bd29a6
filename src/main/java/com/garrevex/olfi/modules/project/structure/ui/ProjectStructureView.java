/*
 * Shows a project's structure of sections and activities as a filterable JTree next to a node
 * editor, with side menu groups of actions. Given only a structure, it runs in template mode:
 * additions and deletions go through ProjectStructureTemplateUtil and the template is saved. Given
 * a ProjectComponent, it runs in project mode: changes go to the database through
 * ProjectStructureDatabaseUtil, and purchases, work orders, attachments and XML or xlsx import and
 * export are offered. The menus, popup and batch dialogs share the structure, tree model, editor
 * and one ProjectCostUtil. buildStructureView must run before init; setNewStructure rebuilds only
 * the tree and editor.
 */
package com.garrevex.olfi.modules.project.structure.ui;

import com.jidesoft.swing.MultilineLabel;
import com.jidesoft.tree.QuickTreeFilterField;
import com.jidesoft.tree.TreeUtils;
import com.garrevex.cms.JcrGridMenu;
import com.garrevex.core.exceptions.DuplicateEntryException;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.core.util.xml.XMLSerialization;
import com.garrevex.dataObjects.aktivitetObject;
import com.garrevex.dataObjects.avsnittObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.actions.AbstractDeleteAction;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.adapters.PopupTrigger;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;
import com.garrevex.gui.components.overlay.OverlayListener;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.components.view.BanneredOverlayMenuView;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.innkjop.InnkjopForm;
import com.garrevex.olfi.modules.ordre.utils.InnkjopTilOrdreUtil;
import com.garrevex.olfi.modules.project.merchandise.ui.actions.ShowProjectStructureMerchandiseLinesAction;
import com.garrevex.olfi.modules.project.settings.ProjectOptionsPage;
import com.garrevex.olfi.modules.project.structure.ProjectActivity;
import com.garrevex.olfi.modules.project.structure.ProjectCostUtil;
import com.garrevex.olfi.modules.project.structure.ProjectSection;
import com.garrevex.olfi.modules.project.structure.ProjectStructure;
import com.garrevex.olfi.modules.project.structure.ProjectStructureDatabaseUtil;
import com.garrevex.olfi.modules.project.structure.ProjectStructureTemplateUtil;
import com.garrevex.olfi.modules.project.structure.actions.AddMerchandiseToTemplateAction;
import com.garrevex.olfi.modules.project.structure.actions.CreateWorkOrderAction;
import com.garrevex.olfi.modules.project.structure.actions.DeleteActivityFromProjectAction;
import com.garrevex.olfi.modules.project.structure.actions.DeleteSectionFromProjectAction;
import com.garrevex.olfi.modules.project.structure.actions.ShowProjectStructureReport;
import com.garrevex.olfi.modules.project.structure.dialogs.AddMerchandiseToTemplateDialog;
import com.garrevex.olfi.modules.project.structure.exceptions.IdInUseException;
import com.garrevex.olfi.modules.project.structure.tableform.ProjectStructureRowModelFromTreeModel;
import com.garrevex.olfi.modules.project.structure.tableform.ProjectTableFormController;
import com.garrevex.olfi.modules.project.structure.ui.editor.ProjectActivityEditor;
import com.garrevex.olfi.modules.project.structure.ui.editor.ProjectSectionEditor;
import com.garrevex.olfi.modules.project.structure.ui.editor.ProjectStructureTreeNodeEditor;
import com.garrevex.olfi.modules.project.structure.ui.idname.ProjectSectionRow;
import com.garrevex.olfi.modules.project.structure.xls.ProjectSectionExcelService;
import com.garrevex.olfi.modules.project.util.ContractType;
import com.garrevex.olfi.modules.project.util.ProjectComponent;
import com.garrevex.server.db.DbUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ProjectStructureView extends BanneredOverlayMenuView implements OverlayListener {

    /**
     * Taken from the structure once in the constructor. setNewStructure does not update it, so it
     * keeps pointing at the first structure's project object.
     */
    private final prosjektObject project;
    /**
     * The structure that is currently shown. setNewStructure replaces it. Anonymous actions that
     * read this field when they fire see the replacement; objects built with it as a constructor
     * argument keep the old one.
     */
    private ProjectStructure structure;
    /**
     * The tree, filter field, model and editor are all created again by each buildStructureView
     * call. Code that needs the current instances must read these fields when it runs, not keep
     * its own references.
     */
    private JTree tree;
    private QuickTreeFilterField field;
    private ProjectStructureTreeModel model;
    private ProjectStructureTreeNodeEditor editor;
    /**
     * Null in template mode and set in project mode. Code that runs only in project mode
     * dereferences it without a null check.
     */
    private final ProjectComponent detailedProject;
    /**
     * Selects template mode (false) or project mode (true). It is fixed by whichever constructor
     * is used and decides which persistence utility, editor constructor and menu items are used.
     */
    boolean projectMode;
    /**
     * One instance kept across rebuilds. buildStructureView points it at each new tree model, so
     * budget calculations always use the tree currently shown.
     */
    private ProjectCostUtil costUtil = new ProjectCostUtil();

    public ProjectCostUtil getCostUtil() {
        return costUtil;
    }

    /**
     * Template-mode constructor: there is no detailed project, so project-only menu groups and
     * popup items are left out. The tree must be built before init because the template menu
     * passes the tree and editor to AddMerchandiseToTemplateAction.
     */
    public ProjectStructureView(ProjectStructure structure) {

        this.structure = structure;

        this.project = structure.getProjectObject();

        detailedProject = null;
        projectMode = false;
        buildStructureView();

        init();

    }

    /**
     * Project-mode constructor. The same order applies: fields are set, then the tree and editor
     * are built, then init adds the menus, which read detailedProject and project.
     */
    public ProjectStructureView(ProjectStructure structure, ProjectComponent detailedProject) {

        this.structure = structure;

        this.project = structure.getProjectObject();

        this.detailedProject = detailedProject;

        projectMode = true;
        buildStructureView();

        init();

    }

    /**
     * Rebuilds the tree, model, filter field and editor from the new structure and replaces the
     * split pane. The menu groups from init are not rebuilt, and the project field keeps its first
     * value.
     */
    public void setNewStructure(ProjectStructure structure) {
        this.structure = structure;
        buildStructureView();
    }

    /**
     * Opens the selected node in the editor. This does nothing when the editor has not been
     * created yet or when the selection is empty, for example after the selection is cleared.
     */
    private void setEditorFromSelection() {
        // Single-selection mode is set in buildStructureView, so the last selected path component
        // is the only selected node.
        if (editor != null) {
            ProjectTypeTreeNode projectTypeTreeNodeAtMouseEvent = (ProjectTypeTreeNode) tree.getLastSelectedPathComponent();

            if (projectTypeTreeNodeAtMouseEvent != null) {
                editor.editProjectTypeTreeNode(projectTypeTreeNodeAtMouseEvent);
            }
        }
    }

    /**
     * Runs once from each constructor. The banner panel is hidden and the side menu groups are
     * added for the current mode.
     */
    private void init() {
        getBannerPanel().setVisible(false);
        addFunctions();
    }

    /**
     * Builds the side menu groups. The create-section and create-activity actions are shared by
     * both modes; the remaining groups depend on projectMode. Anonymous actions read the structure
     * and tree fields when they fire, so they follow setNewStructure. Actions constructed with
     * arguments keep the values passed here.
     */
    private void addFunctions() {

        AbstractAction createSectionsAction = new AbstractAction("Opprett avsnitt") {
            {
                putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/component.png"));
                putValue(SHORT_DESCRIPTION, "Nytt avsnitt");

            }

            @Override
            public void actionPerformed(ActionEvent e) {
                // autoClose stays false, so the dialog stays open for several sections in a row
                // and shows the last one added in its subtitle.
                new SectionBatchDialog().showDialogInCenter();
            }

        };

        AbstractAction createActivitiesAction = new AbstractAction("Opprett aktivitet") {
            {
                putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/component_yellow.png"));
                putValue(SHORT_DESCRIPTION, "Ny aktivitet");

            }

            @Override
            public void actionPerformed(ActionEvent e) {
                // The list of sections is built from the current structure each time the action
                // fires, so sections added since the last use are included.
                List<IdNameRow> validSections = new ArrayList<>();
                for (ProjectSection section : structure.getSections()) {
                    validSections.add(new ProjectSectionRow(section));
                }

                // Activities must belong to a section. With no sections, an error is shown and no
                // dialog opens.
                if (validSections.isEmpty()) {
                    MessageBox.createErrorMessageBox("Mangler avsnitt", "Det må eksistere minst et avsnitt før du kan registere aktiviteter").showDialog();
                    return;
                }

                // The suggested section comes from the selected node. For an activity node it is
                // the activity's section id; for a section node it is that section's id. With no
                // selection or the root selected it stays null, and the dialog preselects nothing.
                String suggestedValue = null;

                ProjectTypeTreeNode treeNodeForObject = (ProjectTypeTreeNode) tree.getLastSelectedPathComponent();

                if (treeNodeForObject != null) {

                    Object userObject = treeNodeForObject.getUserObject();

                    if (userObject instanceof ProjectActivity) {
                        suggestedValue = ((ProjectActivity) userObject).getActivityObject().getAvsnittid();
                    } else if (userObject instanceof ProjectSection) {
                        suggestedValue = ((ProjectSection) userObject).getSectionObject().getAvsnittid();
                    }

                }

                new ActivityBatchDialog(validSections, suggestedValue).showDialogInCenter();
            }

        };

        if (!projectMode) {
            AbstractAction saveAsTemplateAction = new AbstractAction("Lagre som mal") {
                {
                    putValue(SHORT_DESCRIPTION, "Lagre som mal");
                    putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/gear.png"));
                }

                @Override

                public void actionPerformed(ActionEvent e) {

                    String templateName = InputBox.showTextInputBoxSingleLine(
                            "Lagre mal",
                            "Velg malnavn",
                            "");

                    if (templateName == null || templateName.isEmpty()) {
                        return;

                    }

                    structure.setName(templateName.replaceAll("/", "-"));

                    ProjectStructureTemplateUtil.saveTemplate(structure);

                }

            };

            // Template-mode routines. AddMerchandiseToTemplateAction receives the structure, tree
            // and editor that exist now, which is why buildStructureView must run before init.
            this.addVerticalBarMenuGroup("Rutiner",
                    GarrevexIcons.getIcon("images/32/wrench.png"),
                    new Action[]{
                        createSectionsAction,
                        createActivitiesAction,
                        new AddMerchandiseToTemplateAction(structure, tree, editor, costUtil),
                        new ShowAsTableAction()});

            // Template-mode import. The dialog is given the current structure when the action
            // fires, and this view as a reference back.
            this.addVerticalBarMenuGroup("Mal",
                    GarrevexIcons.getIcon("images/32/document_pinned.png"),
                    new Action[]{
                        new AbstractAction("Importer mal") {
                        {
                            putValue(SHORT_DESCRIPTION, "Vis maler");
                            putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/document_pinned.png"));
                        }

                        @Override
                        public void actionPerformed(ActionEvent e) {
                            new TemplateChooserDialog(structure, ProjectStructureView.this).showDialogInCenter();
                        }
                    }
                    });

            // A text-only group that tells the user they are in template edit mode and that
            // changes are saved automatically.
            this.addVerticalBarComponentGroup("Malmodus",
                    GarrevexIcons.getIcon("images/32/document_pinned.png"),
                    new JComponent[]{
                        new MultilineLabel(
                                "Du er nå i malediteringsmodus.\n\n"
                                + "For masseregistrering av avsnitt, aktivitet eller varelinje benytt snarveiene til høyre, "
                                + "for enkelregistrering kan oppsrett menyen i trestrukturen benyttes. Endringer blir automatisk lagret")});

        } else {

            // Project-mode save as template, run under a progress dialog. The template name is
            // kept in a field so that the prompt on the event thread and the runnable used by the
            // progress action both see it.
            AbstractAction saveAsTemplateAction = new AbstractSimpleProgressAction("Lagre som mal") {
                String templateName;

                {
                    putValue(SHORT_DESCRIPTION, "Lagre som mal");
                    putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/gear.png"));
                }

                @Override

                public void actionPerformed(ActionEvent e) {

                    templateName = InputBox.showTextInputBoxSingleLine(
                            "Lagre mal",
                            "Velg malnavn",
                            "");

                    // If the prompt is cancelled (null) or left empty, nothing happens.
                    // super.actionPerformed, which goes on to the progress runnable, is called
                    // only for a non-empty name.
                    if (templateName == null || templateName.isEmpty()) {
                        return;

                    }

                    super.actionPerformed(e);
                }

                @Override
                public ProgressRunnable getProgressRunnable(final ZProgressDialog dialog) {

                    return new ProgressRunnable(dialog) {

                        @Override
                        public void run() {

                            setProgressText("Lagrer mal");

                            // This check repeats the one in actionPerformed, so the runnable also
                            // stops on a missing name if it is reached another way.
                            if (templateName == null || templateName.isEmpty()) {
                                return;

                            }

                            // Slashes are replaced with hyphens in the stored name, so "A/B" is
                            // saved as "A-B".
                            structure.setName(templateName.replaceAll("/", "-"));

                            // The order is important. The project's merchandise is copied into the
                            // structure, the template is saved with it, and then the merchandise
                            // is removed from the in-memory structure so that the project view
                            // does not keep those lines.
                            ProjectStructureTemplateUtil.addMerchandiseFromProjectToTemplate(structure, detailedProject);

                            ProjectStructureTemplateUtil.saveTemplate(structure);

                            ProjectStructureTemplateUtil.removeAllMerchandiseFromStructure(structure);
                        }

                    };

                }

            };

            // Project-mode routines. The merchandise-lines action is subclassed so that it opens
            // with a section and activity suggested from the tree selection.
            this.addVerticalBarMenuGroup("Rutiner",
                    GarrevexIcons.getIcon("images/32/wrench.png"),
                    new Action[]{
                        createSectionsAction,
                        createActivitiesAction,
                        new ShowProjectStructureMerchandiseLinesAction(detailedProject, costUtil, this) {

                            @Override
                            public void actionPerformed(ActionEvent e) {

                                // An activity node suggests both its section id and its activity
                                // id. A section node suggests only its section id. The root or no
                                // selection leaves both null. The suggestions are set before
                                // super.actionPerformed so the superclass can use them.
                                ProjectTypeTreeNode treeNodeForObject = (ProjectTypeTreeNode) tree.getLastSelectedPathComponent();

                                String suggestedSection = null;
                                String suggestedActivity = null;

                                if (treeNodeForObject != null) {

                                    Object userObject = treeNodeForObject.getUserObject();

                                    if (userObject instanceof ProjectActivity) {
                                        aktivitetObject activityObject = ((ProjectActivity) userObject).getActivityObject();
                                        suggestedSection = activityObject.getAvsnittid();
                                        suggestedActivity = activityObject.getAktivitetid();
                                    } else if (userObject instanceof ProjectSection) {
                                        avsnittObject sectionObject = ((ProjectSection) userObject).getSectionObject();
                                        suggestedSection = sectionObject.getAvsnittid();
                                    }

                                }
                                setSuggestedSection(suggestedSection);
                                setSuggestedActivity(suggestedActivity);

                                super.actionPerformed(e);
                            }

                        },
                        new ShowAsTableAction()});

            // Project-mode template group: import a template, save as template, XML import and
            // export, and xlsx export and import.
            this.addVerticalBarMenuGroup("Mal",
                    GarrevexIcons.getIcon("images/32/document_pinned.png"),
                    new Action[]{
                        new AbstractAction("Importer mal") {
                        {
                            putValue(SHORT_DESCRIPTION, "Vis maler");
                            putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/document_pinned.png"));
                        }

                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // Unlike the template-mode import, this dialog also receives the
                            // detailed project.
                            new TemplateChooserDialog(structure, detailedProject, ProjectStructureView.this).showDialogInCenter();
                        }
                    },
                        saveAsTemplateAction,
                        new FileChooserAction("ProjectTemplateImport") {
                        {
                            putValue(NAME, "Mal fra fil");
                            putValue(SHORT_DESCRIPTION, "Importer mal fra fil");
                            putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/folder_out.png"));

                        }

                        @Override
                        public void actionPerformed(ActionEvent e) {

                            setSaveDialog(false);

                            setSelectionMode(JFileChooser.FILES_ONLY);

                            setTitle("Importer prosjektmal");

                            getJFileChooser().setFileFilter(new FileFilter() {

                                @Override
                                public boolean accept(File f) {
                                    // Directories are accepted so that the user can browse. Files
                                    // are matched by extension without regard to case, so "a.XML"
                                    // is listed.
                                    return f.isDirectory() || FileUtil.getFileExtension(f).equalsIgnoreCase("xml");
                                }

                                @Override
                                public String getDescription() {
                                    return "XML";
                                }

                            });

                            super.actionPerformed(e);

                            if (isResultApproved()) {
                                try {

                                    byte[] readBytes = FileUtil.readBytes(getSelectedFile());

                                    // The file bytes are deserialized and cast to
                                    // ProjectStructure.
                                    ProjectStructure newStructure = (ProjectStructure) XMLSerialization.getObjectFromXML(readBytes);

                                    try {
                                        // The existing structure is removed before anything is
                                        // loaded. If an IdInUseException reports that data is
                                        // registered against it, the import stops with an error
                                        // and nothing is changed.
                                        ProjectStructureDatabaseUtil.removeAllStructureFromProject(project.getProsjektid(), ProjectStructureView.this.structure);
                                    } catch (IdInUseException ex) {
                                        MessageBox.createErrorMessageBox("Prosjektmal fra fil", "Kan ikke slette eksisterende struktur fordi det er registrert data mot den!").showDialog();
                                        return;
                                    }

                                    try {
                                        // If loading fails with a duplicate or missing entry, the
                                        // old structure has already been removed. The view is
                                        // therefore rebuilt from what the database now holds for
                                        // the project, not from the file.
                                        ProjectStructureDatabaseUtil.loadTemplateToProject(newStructure, detailedProject, project);
                                    } catch (com.garrevex.core.exceptions.DuplicateEntryException | com.garrevex.core.exceptions.NotFoundException ex) {
                                        MessageBox.createWarningMessageBox("Det oppstod en feil!", ex.getMessage(), ex).showDialog();
                                        ProjectStructureView.this.setNewStructure(ProjectStructureDatabaseUtil.getProjectStructure(project));
                                        return;
                                    }

                                    // On success, the deserialized structure is shown directly; it
                                    // is not read back from the database.
                                    ProjectStructureView.this.setNewStructure(newStructure);

                                } catch (IOException ex) {
                                    MessageBox.createErrorMessageBox("Mal fra fil", "Det oppstod en feil ved lesing fra fil", ex, false).showDialog();
                                }

                            }

                        }

                    },
                        new FileChooserAction("ProjectTemplateExport") {
                        {
                            putValue(NAME, "Mal til fil");
                            putValue(SHORT_DESCRIPTION, "Eksporter mal til fil");
                            putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/folder_into.png"));
                        }

                        @Override
                        public void actionPerformed(ActionEvent e) {

                            setSaveDialog(true);

                            setSelectionMode(JFileChooser.FILES_ONLY);

                            getJFileChooser().setFileFilter(new FileFilter() {

                                @Override
                                public boolean accept(File f) {
                                    // The export chooser uses the same XML filter as the import
                                    // chooser.
                                    return f.isDirectory() || FileUtil.getFileExtension(f).equalsIgnoreCase("xml");
                                }

                                @Override
                                public String getDescription() {
                                    return "XML";
                                }

                            });

                            setTitle("Eksporter prosjektmal");

                            super.actionPerformed(e);

                            if (isResultApproved()) {

                                byte[] xMLFromBean = XMLSerialization.getXMLFromBean(ProjectStructureTemplateUtil.getStructureWithoutDatabaseLink(structure));

                                try {
                                    // A success message appears only after the write completes. A
                                    // write failure shows an error box instead.
                                    FileUtil.writeBytes(getSelectedFile(), xMLFromBean);

                                    MessageBox.createMessageBox("Mal til fil", "Strukturen er eksportert til fil").showDialog();
                                } catch (IOException ex) {
                                    MessageBox.createErrorMessageBox("Mal til fil", "Det oppstod en feil ved skriving til fil", ex, false).showDialog();
                                }

                            }

                        }

                    },
                        new FileChooserAction("ProjectTemplateXLSExport") {
                        {
                            putValue(NAME, "Til XLS");
                            putValue(SHORT_DESCRIPTION, "Eksporter mal til fil");
                            putValue(SMALL_ICON, GarrevexIcons.getExternalFileTypeIcon("xls", false));
                        }

                        @Override
                        public void actionPerformed(ActionEvent e) {

                            setSaveDialog(true);

                            setSelectionMode(JFileChooser.FILES_ONLY);

                            getJFileChooser().setFileFilter(new FileFilter() {

                                @Override
                                public boolean accept(File f) {
                                    return f.isDirectory() || FileUtil.getFileExtension(f).equalsIgnoreCase("xlsx");
                                }

                                @Override
                                public String getDescription() {
                                    return "Xlsx";
                                }

                            });

                            setTitle("Eksporter til xlsx");

                            super.actionPerformed(e);

                            if (isResultApproved()) {

                                Workbook wb = new XSSFWorkbook();

                                Sheet createSheet = wb.createSheet(detailedProject.getProsjektObject().getProsjektid());

                                // Maps each section of the project to its activities. There is one
                                // activity query per section, so a project with two sections runs
                                // three queries in total. Ids are escaped with DbUtil.addEscapes
                                // before being placed in the query strings.
                                SetMap<avsnittObject, aktivitetObject> map = new SetMap<>();

                                List<avsnittObject> all = EntityService.getAll(avsnittObject.class, "avsnitt.prosjektid = '" + DbUtil.addEscapes(detailedProject.getProsjektObject().getProsjektid(), false) + "'");

                                for (avsnittObject avsnitt : all) {
                                    map.addAll(avsnitt,
                                            EntityService.getAll(aktivitetObject.class,
                                                    "aktivitet.prosjektid = '"
                                                    + DbUtil.addEscapes(detailedProject.getProsjektObject().getProsjektid(), false)
                                                    + "' and aktivitet.avsnittid='" + DbUtil.addEscapes(avsnitt.getAvsnittid(), false) + "'"));
                                }

                                ProjectSectionExcelService.export(createSheet, project, map);

                                // ensureExtension returns the selected file with an xlsx
                                // extension, and the workbook is written to that file rather than
                                // the raw choice.
                                File ensureExtension = FileUtil.ensureExtension(getSelectedFile(), "xlsx");

                                // try-with-resources closes the stream even when writing fails. On
                                // failure an error is shown and the method returns before trying
                                // to open the file.
                                try (FileOutputStream fileOut = new FileOutputStream(ensureExtension)) {
                                    wb.write(fileOut);
                                } catch (IOException ex) {
                                    MessageBox.createErrorMessageBox("Feil", ex.getMessage(), ex).showDialog();
                                    return;
                                }

                                // The written file is opened only after a successful write.
                                FileUtil.executeFile(ensureExtension);

                            }

                        }

                    },
                        new FileChooserAction("ProjectTemplateXLSExport") {
                        {
                            putValue(NAME, "Fra XLS");
                            putValue(SHORT_DESCRIPTION, "Importer mal fra fil");
                            putValue(SMALL_ICON, GarrevexIcons.getExternalFileTypeIcon("xls", false));
                        }

                        @Override
                        public void actionPerformed(ActionEvent e) {

                            setSaveDialog(false);

                            setSelectionMode(JFileChooser.FILES_ONLY);

                            getJFileChooser().setFileFilter(new FileFilter() {

                                @Override
                                public boolean accept(File f) {
                                    return f.isDirectory() || FileUtil.getFileExtension(f).equalsIgnoreCase("xlsx");
                                }

                                @Override
                                public String getDescription() {
                                    return "Xlsx";
                                }

                            });

                            setTitle("Importer fra xlsx");

                            super.actionPerformed(e);

                            if (isResultApproved()) {

                                try {
                                    Workbook wb = WorkbookFactory.create(new FileInputStream(getSelectedFile()));

                                    Sheet sheetAt = wb.getSheetAt(0);

                                    // The importer is given the project's existing sections and
                                    // activities as well as the sheet. The view is then rebuilt
                                    // from the database, so it shows the stored result of the
                                    // import.
                                    ProjectSectionExcelService.importSheet(sheetAt, project, EntityService.getAll(avsnittObject.class, "prosjektid='" + project.getProsjektid() + "'"), EntityService.getAll(aktivitetObject.class, "prosjektid='" + project.getProsjektid() + "'"));

                                    setNewStructure(ProjectStructureDatabaseUtil.getProjectStructure(project));

                                } catch (IOException | InvalidFormatException ex) {
                                    // Read and format errors are reported with the tree as the
                                    // message box's parent, and the view is left as it was.
                                    MessageBox.createErrorMessageBox(tree,"Feil", ex.getMessage(), ex).showDialog();
                                }

                            }

                        }

                    }});

            // The report action is given the project object of the structure that is shown now.
            this.addVerticalBarMenuGroup("Rapportering",
                    GarrevexIcons.getIcon("images/32/column-chart.png"),
                    new Action[]{
                        new ShowProjectStructureReport(structure.getProjectObject())});

            // This export group is added only when the project options report that it is enabled.
            // Its action keeps the structure passed here.
            if (ProjectOptionsPage.isTempusEnabled()) {
                this.addVerticalBarMenuGroup("Tempus",
                        GarrevexIcons.getIcon("images/32/export.png"),
                        new Action[]{
                            new com.garrevex.olfi.modules.project.tempus.TempusExportProjectStructureAction(structure)});
            }

        }
    }

    /**
     * Builds the tree UI for the current structure and replaces the view's content. The root node
     * wraps the structure, and sections and activities appear below it.
     */
    private void buildStructureView() {

        ProjectTypeTreeNode node = new ProjectTypeTreeNode(structure);

        tree = new JTree();

        // The model is given the tree, so the JTree has to be created first.
        model = new ProjectStructureTreeModel(node, tree);

        // The shared cost utility is pointed at the new model, so later budget calculations use
        // this tree and not one from an earlier build.
        costUtil.setModel(model);

        // With single selection, getLastSelectedPathComponent returns the one selected node, which
        // the editor and the create-activity suggestion rely on.
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

        // The filter matches the same text the cell renderer displays, so typing what a row shows
        // finds that row.
        field = new QuickTreeFilterField(model) {
            @Override
            protected String convertElementToString(Object element) {
                return ProjectStructureTreeCellRenderer.getObjectAsString(element);
            }

        };
        // A parent node whose children all fail the filter is still shown.
        field.setHideEmptyParentNode(false);
        field.setTree(tree);
        // The tree displays the filter's model, while the model field stays the unfiltered model
        // that dialogs and delete actions change.
        tree.setModel(field.getDisplayTreeModel());

        tree.setShowsRootHandles(true);

        // In project mode the editor is built around the detailed project; in template mode it is
        // built around the structure.
        if (projectMode) {
            editor = new ProjectStructureTreeNodeEditor(this, tree, detailedProject, costUtil);
        } else {
            editor = new ProjectStructureTreeNodeEditor(this, tree, structure, costUtil);
        }
        // Listeners are added to the new JTree, so a rebuilt tree does not share listeners with
        // the one it replaces.
        tree.addMouseListener(new TreeMouseListener());

        tree.setCellRenderer(new ProjectStructureTreeCellRenderer());

        tree.addTreeSelectionListener(new SelectionListener());

        ZPanel quickFilterWrapper = new ZPanel();

        quickFilterWrapper.add(field, BorderLayout.NORTH);
        quickFilterWrapper.add(new JScrollPane(tree));

        // All nodes are expanded once when the tree is built.
        TreeUtils.expandAll(tree);

        SplitPane splitPane = new SplitPane("ProjectStructure");

        quickFilterWrapper.setPreferredSize(new Dimension(200, 200));
        quickFilterWrapper.setMinimumSize(new Dimension(200, 200));

        editor.setPreferredSize(new Dimension(380, 768));

        splitPane.addPane(quickFilterWrapper);
        splitPane.addPane(editor);

        setView(splitPane);

        // Every call, including calls from setNewStructure, registers one more listener. Each
        // listener reads the editor field when an overlay closes, so it always refreshes the
        // current editor.
        addOverlayListener(new OverlayListener() {

            @Override

            public void overlayClosed(JComponent closedComponent) {
                if (editor != null) {
                    editor.refresh();
                }

            }

            public void overlayOpened(JComponent openedComponent) {
            }

        });
    }

    /**
     * When an overlay closes, the editor reloads, so changes made in the overlay appear.
     */
    @Override
    public void overlayClosed(JComponent closedComponent) {
        refresh();
    }

    /**
     * Delegates to the editor if one exists. Dialogs and popup actions call it after they return.
     */
    public void refresh() {
        if (editor != null) {
            editor.refresh();
        }

    }

    @Override
    public void overlayOpened(JComponent openedComponent) {
    }

    /**
     * A dialog for entering sections one after another. After each successful add it installs a
     * fresh editor with a new section. With autoClose set, it closes after the first successful
     * add.
     */
    class SectionBatchDialog extends StandardDialog {

        /**
         * The section being entered and its editor. setNewEditorView replaces both after every
         * successful add.
         */
        private ProjectSection currentEditedSection;
        private ProjectSectionEditor currentEditor;
        private boolean autoClose;

        public SectionBatchDialog() {
            super("Registrer avsnitt", "", GarrevexIcons.getIcon("images/32/component_green.png"), true);

            getBanner().setVisible(false);

            setNewEditorView();

            addAffirmativeButton(new AbstractAction("Legg til") {
                {
                    putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/add.png"));
                    putValue(MNEMONIC_KEY, KeyEvent.VK_L);
                }

                @Override
                public void actionPerformed(ActionEvent e) {
                    try {

                        // The editor's field values are copied into the section object before it
                        // is stored. If a DuplicateEntryException or NotFoundException is thrown,
                        // an error is shown and the editor keeps its input so the user can correct
                        // it.
                        currentEditor.bindValuesToObject();

                        // The root node was built from the structure, so its user object is that
                        // ProjectStructure.
                        ProjectTypeTreeNode root = (ProjectTypeTreeNode) model.getRoot();

                        if (projectMode) {

                            // In project mode the database insert runs first. The section joins
                            // the in-memory structure only if the insert succeeds. The local name
                            // shadows the view's project field.
                            ProjectStructureDatabaseUtil.addSectionToProject(currentEditedSection.getSectionObject());

                            ProjectStructure project = (ProjectStructure) root.getUserObject();

                            project.addSection(currentEditedSection);

                        } else {

                            // In template mode the template utility adds the section to the
                            // structure.
                            ProjectStructureTemplateUtil.addSectionToTemplate(currentEditedSection.getSectionObject(), structure);

                        }

                        // The node is added to the tree only after storage succeeded, so a failed
                        // add leaves the tree unchanged.
                        model.insertSection(currentEditedSection);

                    } catch (DuplicateEntryException | NotFoundException ex) {
                        MessageBox.createErrorMessageBox("Ugyldig verdi", ex.getMessage(), ex, false).showDialog();

                        return;
                    }

                    // In repeat mode the subtitle shows the section just added as "id - name", and
                    // a blank editor replaces the filled one.
                    if (!autoClose) {
                        getBanner().setSubtitle("Sist lagt til avsnitt: "
                                + currentEditedSection.getSectionObject().getAvsnittid()
                                + " - "
                                + currentEditedSection.getSectionObject().getNavn());
                        setNewEditorView();

                    } else {
                        dispose();
                    }

                }

            });

            addCancelButton(new AbstractAction("Lukk") {
                {
                    putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/cancel.png"));
                }

                @Override
                public void actionPerformed(ActionEvent e) {
                    dispose();
                }

            });
            
            // Focus is requested from the event queue. The runnable reads currentEditor when it
            // runs, so it focuses whichever editor is installed then.
            focusRequest();
        }

        public boolean isAutoClose() {
            return autoClose;
        }

        public void setAutoClose(boolean autoClose) {
            this.autoClose = autoClose;
        }

        /**
         * Creates a blank section whose three flags default to true and whose project id is taken
         * from the view's project, if there is one.
         */
        private void setNewEditorView() {
            currentEditedSection = new ProjectSection();

            avsnittObject obj = new avsnittObject();

            obj.setMateriell(true);
            obj.setTimer(true);
            obj.setInngbilag(true);

            boolean salesBased = false;
            if (project != null) {
                obj.setProsjektid(project.getProsjektid());
                // Sales-price editing is switched on when the contract type equals the database
                // value of either RUNNING_PRICE_SALESPRICE_BASED or A_NOTA. For any other type, or
                // when there is no project, it stays false.
                salesBased = project.getKontraktstype() == ContractType.RUNNING_PRICE_SALESPRICE_BASED.getDbValue()
                        || project.getKontraktstype() == ContractType.A_NOTA.getDbValue();
            }

            currentEditedSection.setSectionObject(obj);

            currentEditor = new ProjectSectionEditor(currentEditedSection, tree,
                    structure,
                    null,
                    costUtil,
                    salesBased);

            // The new editor replaces the dialog's view, and updateUI on the wrapper refreshes the
            // swapped content.
            setView(currentEditor);

            getViewWrapper().updateUI();
        }
        
        public void focusRequest() {
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    ProjectSectionEditor editor = currentEditor;

                    if (editor != null) {
                        editor.takeDefaultFocus();
                    }

                }

            });
        }

    }

    /**
     * A dialog for entering activities one after another. The section combo is limited to
     * validSections. After an add, the next blank editor preselects the section that was just
     * used.
     */
    class ActivityBatchDialog extends StandardDialog {

        private ProjectActivity currentEditedActivity;
        private ProjectActivityEditor currentEditor;
        /**
         * Null until the first successful add. After that it holds the section id of the last
         * activity added.
         */
        private String lastSelectedSection = null;
        private List<IdNameRow> validSections = new ArrayList<>();
        private boolean autoClose;

        /**
         * The buttons are added before the first editor is built. The suggested section is then
         * applied to that first editor only; later editors use lastSelectedSection.
         */
        public ActivityBatchDialog(List<IdNameRow> validSections, String suggestedSection) {
            super("Registrer aktivitet", "", GarrevexIcons.getIcon("images/32/component_green.png"), true);

            getBanner().setVisible(false);

            this.validSections = validSections;

            addAffirmativeButton(new AbstractAction("Legg til") {
                {
                    putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/add.png"));
                    putValue(MNEMONIC_KEY, KeyEvent.VK_L);
                }

                @Override
                public void actionPerformed(ActionEvent e) {
                    try {

                        currentEditor.bindValuesToObject();

                        // The activity's section is the source object of the row chosen in the
                        // section combo. These rows are ProjectSectionRow values made from
                        // ProjectSection objects.
                        IdNameComboTable sectionIdCombo = currentEditor.getSectionIdCombo();

                        ProjectSection section = (ProjectSection) sectionIdCombo.getSelectedIdNameRow().getSource();

                        // In project mode the database insert runs before the activity is added to
                        // the in-memory section. In template mode the template utility stores it
                        // in the structure.
                        if (projectMode) {

                            ProjectStructureDatabaseUtil.addActivityToSection(currentEditedActivity.getActivityObject());

                            section.addActivity(currentEditedActivity);

                        } else {

                            ProjectStructureTemplateUtil.addActivityToSection(currentEditedActivity.getActivityObject(), structure);

                        }

                        // The section's node is found in the unfiltered model, and the new
                        // activity is inserted under it.
                        ProjectTypeTreeNode treeNodeForObject = model.getTreeNodeForObject(section);

                        model.insertActivity(treeNodeForObject, currentEditedActivity);

                        lastSelectedSection = section.getSectionObject().getAvsnittid();

                        // The budget is recalculated for the new activity's section and activity
                        // ids. This happens after the tree insert, so the cost utility's model
                        // already contains the node.
                        costUtil.calculateBudgetFromPosition(currentEditedActivity.getActivityObject().getAvsnittid(), currentEditedActivity.getActivityObject().getAktivitetid());

                    } catch (DuplicateEntryException ex) {
                        MessageBox.createErrorMessageBox("Ugyldig verdi", ex.getMessage()).showDialog();

                        return;

                    } catch (NotFoundException ex) {
                        MessageBox.createErrorMessageBox("Ugyldig verdi", ex.getMessage()).showDialog();

                        return;

                    }
                    // In repeat mode the subtitle shows "activity id - name @ section id", and a
                    // blank editor follows.
                    if (!autoClose) {
                        getBanner().setSubtitle("Sist lagt til aktivitet: "
                                + currentEditedActivity.getActivityObject().getAktivitetid()
                                + " - "
                                + currentEditedActivity.getActivityObject().getNavn()
                                + " @ "
                                + currentEditedActivity.getActivityObject().getAvsnittid());
                        setNewEditorView();

                    } else {
                        dispose();
                    }

                }

            });

            addCancelButton(new AbstractAction("Lukk") {
                {
                    putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/cancel.png"));
                }

                @Override
                public void actionPerformed(ActionEvent e) {
                    dispose();
                }

            });

            setNewEditorView();

            currentEditor.selectSection(suggestedSection);

        }

        public boolean isAutoClose() {
            return autoClose;
        }

        public void setAutoClose(boolean autoClose) {
            this.autoClose = autoClose;
        }

        /**
         * Creates a blank activity with the same three flags set to true and the project id and
         * sales-price rule used for sections.
         */
        private void setNewEditorView() {
            currentEditedActivity = new ProjectActivity();

            aktivitetObject obj = new aktivitetObject();

            obj.setMateriell(true);
            obj.setTimer(true);
            obj.setInngbilag(true);

            if (project != null) {
                obj.setProsjektid(project.getProsjektid());
            }

            boolean salesBased = false;
            if (project != null) {
                obj.setProsjektid(project.getProsjektid());
                salesBased = project.getKontraktstype() == ContractType.RUNNING_PRICE_SALESPRICE_BASED.getDbValue()
                        || project.getKontraktstype() == ContractType.A_NOTA.getDbValue();
            }
            currentEditedActivity.setActivityObject(obj);

            currentEditor = new ProjectActivityEditor(currentEditedActivity, tree, structure,
                    null,
                    costUtil,
                    salesBased);

            // Creation mode limits the editor's section choices to the rows the dialog was given.
            // From a section's popup that is one row.
            currentEditor.setCreationMode(validSections);

            // When an activity has already been added, the next one starts in the same section.
            if (lastSelectedSection != null) {
                currentEditor.selectSection(lastSelectedSection);
            }

            setView(currentEditor);

            getViewWrapper().updateUI();
        }
        
        /**
         * Focus is requested from the event queue. The runnable reads currentEditor when it runs.
         */
        public void focusRequest() {
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    ProjectActivityEditor editor = currentEditor;

                    if (editor != null) {
                        editor.takeDefaultFocus();
                    }

                }

            });
        }

    }

    /**
     * Handles tree mouse input. A press selects the node under the pointer, and a popup trigger
     * builds a context menu for that node type and the current mode.
     */
    class TreeMouseListener extends PopupTrigger {

        /**
         * Returns null when the point is outside any row: getPathForLocation gives null and the
         * resulting exception is caught. It also returns null when the cast fails.
         */
        private ProjectTypeTreeNode getProjectTypeTreeNodeAtMouseEvent(MouseEvent e) {

            TreePath selPath = tree.getPathForLocation(e.getX(), e.getY());

            try {
                return (ProjectTypeTreeNode) selPath.getLastPathComponent();
            } catch (Throwable ex) {
                return null;
            }

        }

        /**
         * The node under the pointer is selected before the superclass handles the press. A
         * right-click therefore selects the node, and through the selection listener opens it in
         * the editor, before the popup is built.
         */
        @Override
        public void mousePressed(MouseEvent e) {

            ProjectTypeTreeNode projectTypeTreeNodeAtMouseEvent = getProjectTypeTreeNodeAtMouseEvent(e);

            if (projectTypeTreeNodeAtMouseEvent != null) {
                // The selection path is built from the unfiltered model's path to the root.
                tree.setSelectionPath(new TreePath(model.getPathToRoot(projectTypeTreeNodeAtMouseEvent)));
            }

            super.mousePressed(e);
        }

        /**
         * Builds a fresh menu on every trigger. Section, activity and project nodes get different
         * items, and a click outside any row gets the project menu.
         */
        @Override
        public void triggerPopup(MouseEvent e) {
            JPopupMenu jPopupMenu = new JPopupMenu();

            ProjectTypeTreeNode projectTypeTreeNodeAtMouseEvent = getProjectTypeTreeNodeAtMouseEvent(e);

            // The new-merchandise item exists only in template mode and is null in project mode.
            // Every place that adds it is inside a template-mode branch.
            AbstractAction addMerchandise = !projectMode ? new AbstractAction("Ny vare") {
                {
                    putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/package_add.png"));
                }

                @Override
                public void actionPerformed(ActionEvent e) {

                    // Section and activity ids come from the clicked node. A section node gives
                    // only its section id, an activity node gives both, and a project node leaves
                    // both null, so the dialog is not preset.
                    String sectionId = null;
                    String activityId = null;

                    if (ProjectStructureTreeNodeEditor.isNodeSection(projectTypeTreeNodeAtMouseEvent)) {
                        sectionId = ((ProjectSection) projectTypeTreeNodeAtMouseEvent.getUserObject()).getSectionObject().getAvsnittid();
                    } else if (ProjectStructureTreeNodeEditor.isNodeActivity(projectTypeTreeNodeAtMouseEvent)) {
                        ProjectActivity activity = (ProjectActivity) projectTypeTreeNodeAtMouseEvent.getUserObject();
                        sectionId = activity.getActivityObject().getAvsnittid();
                        activityId = activity.getActivityObject().getAktivitetid();
                    }

                    AddMerchandiseToTemplateDialog sectionBatchDialog = new AddMerchandiseToTemplateDialog(structure, null, sectionId, activityId, costUtil);

                    // The dialog closes after one line, and the view refreshes after
                    // showDialogInCenter returns.
                    sectionBatchDialog.setAutoClose(true);

                    sectionBatchDialog.showDialogInCenter();

                    refresh();
                }

            } : null;

            if (projectTypeTreeNodeAtMouseEvent != null) {

                if (ProjectStructureTreeNodeEditor.isNodeSection(projectTypeTreeNodeAtMouseEvent)) {
                    // Opens an activity dialog limited to the clicked section, with that section
                    // preselected and autoClose set, so exactly one activity can be added from
                    // here.
                    jPopupMenu.add(new AbstractAction("Ny aktivitet") {
                        {

                            putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/document_new.png"));
                        }

                        @Override
                        public void actionPerformed(ActionEvent e) {

                            ProjectSection section = ((ProjectSection) projectTypeTreeNodeAtMouseEvent.getUserObject());

                            List<IdNameRow> arrayList = new ArrayList<>();

                            arrayList.add(new ProjectSectionRow(section));

                            ActivityBatchDialog activityBatchDialog = new ActivityBatchDialog(arrayList, section.getSectionObject().getAvsnittid());

                            activityBatchDialog.setAutoClose(true);

                            activityBatchDialog.showDialogInCenter();

                            refresh();
                        }

                    });

                    if (!projectMode) {

                        jPopupMenu.add(addMerchandise);
                        jPopupMenu.addSeparator();

                        // Template mode deletes only after confirmation. It removes the node and
                        // its activities from the model, then saves the whole template.
                        jPopupMenu.add(new AbstractDeleteAction("Slett avsnitt") {
                            @Override
                            public void actionPerformed(ActionEvent e) {

                                if (com.garrevex.gui.dialog.utilities.QuestionDialogHelper.showQuestionMessageBox("Slette avsnitt", "Er du sikker på at du ønsker å slette avsnittet?\n\nAlle underaktiviteter vil også bli slettet!")) {

                                    model.deleteSection(projectTypeTreeNodeAtMouseEvent);

                                    ProjectStructureTemplateUtil.saveTemplate(structure);
                                }

                            }

                        });

                    } else {

                        // Purchases and work orders are offered only when the project is neither
                        // getTilbud nor getPassiv. For example, a project with getTilbud true gets
                        // neither, but it gets the delete item.
                        if (!project.getTilbud() && !project.getPassiv()) {
                            jPopupMenu.addSeparator();

                            jPopupMenu.add(new AbstractAction("Nytt innkjøp mot avsnitt") {
                                {
                                    putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/shoppingcart_full.png"));
                                }

                                @Override
                                public void actionPerformed(ActionEvent e) {

                                    // The purchase form is subclassed so that, after its own save,
                                    // the purchase is moved onto the project header's order and
                                    // the overlay closes. The reflection exceptions from the
                                    // transfer are printed, and in that case the overlay stays
                                    // open.
                                    InnkjopForm of = new InnkjopForm() {

                                        @Override
                                        public void lagre() {
                                            super.lagre();
                                        }

                                        @Override
                                        public void saveAndClose() {
                                            try {
                                                super.saveAndClose();

                                                InnkjopTilOrdreUtil.transferInnkjopToOrder(detailedProject.getProjectHode().getHodeid(), getOrdreDao().getHodeModel().getHodeid(), true);

                                                closeInnkjop();
                                            } catch (IllegalAccessException ex) {
                                                ex.printStackTrace();
                                            } catch (InstantiationException ex) {
                                                ex.printStackTrace();
                                            } catch (InvocationTargetException ex) {
                                                ex.printStackTrace();
                                            } catch (NoSuchMethodException ex) {
                                                ex.printStackTrace();
                                            }

                                        }

                                    };
                                    // These calls run on the form in this order before it is
                                    // shown.
                                    of.setProjectReservation(true);
                                    of.getVarelinje().buildVarelinje(null);
                                    of.activate();
                                    of.addSaveAndCose();
                                    of.ny();

                                    // The header values are set from the event queue, so they run
                                    // after the setup calls above and overwrite the order type,
                                    // project, department and section ids on the form's header.
                                    SwingUtilities.invokeLater(new Runnable() {

                                        @Override
                                        public void run() {

                                            ((hodeObject) of.hodedata.getModel()).setOrdretypeid(10012);

                                            ((hodeObject) of.hodedata.getModel()).setProsjektid(detailedProject.getProsjektObject().getProsjektid());
                                            ((hodeObject) of.hodedata.getModel()).setAvdelingid(detailedProject.getProjectHode().getAvdelingid());

                                            ProjectSection section = ((ProjectSection) projectTypeTreeNodeAtMouseEvent.getUserObject());

                                            ((hodeObject) of.hodedata.getModel()).setAvsnittid(section.getSectionObject().getAvsnittid());

                                        }

                                    });

                                    // The form opens as an overlay titled with the project id and
                                    // name. Closing it triggers overlayClosed, which refreshes the
                                    // editor.
                                    showOverlay(of, "Nytt innkjøp for prosjekt "
                                            + detailedProject.getProsjektObject().getProsjektid()
                                            + ": " + detailedProject.getProsjektObject().getNavn());

                                }

                            });

                        }

                        // The rest of the project-mode section menu: a work order when the project
                        // is neither getTilbud nor getPassiv, a delete item only when getTilbud is
                        // true, and the attachment menu for the section.
                        ProjectSection section = (ProjectSection) projectTypeTreeNodeAtMouseEvent.getUserObject();

                        if (!project.getTilbud() && !project.getPassiv()) {
                            jPopupMenu.add(new CreateWorkOrderAction(detailedProject, section.getSectionObject()));
                        }

                        if (project.getTilbud()) {

                            jPopupMenu.addSeparator();

                            jPopupMenu.add(new DeleteSectionFromProjectAction(section, ProjectStructureView.this, structure, costUtil));

                        }
                        jPopupMenu.addSeparator();

                        // The attachment menu is keyed by the section object's uuid and table.
                        jPopupMenu.add(JcrGridMenu.getVedleggMenu(
                                section.getSectionObject().getUuid(),
                                section.getSectionObject().getTable()));

                    }
                } else if (ProjectStructureTreeNodeEditor.isNodeActivity(projectTypeTreeNodeAtMouseEvent)) {

                    if (!projectMode) {

                        jPopupMenu.add(addMerchandise);

                        jPopupMenu.addSeparator();

                        // Template mode deletes the activity after confirmation and then saves the
                        // whole template.
                        jPopupMenu.add(new AbstractDeleteAction("Slett aktivitet") {
                            @Override
                            public void actionPerformed(ActionEvent e) {

                                if (com.garrevex.gui.dialog.utilities.QuestionDialogHelper.showQuestionMessageBox("Slette aktivitet?", "Er du sikker at du ønsker å slette aktiviteten?")) {
                                    model.deleteActivity(projectTypeTreeNodeAtMouseEvent);

                                    ProjectStructureTemplateUtil.saveTemplate(structure);
                                }

                            }

                        });

                    } else {

                        // Project-mode activity menu. When the project is neither getTilbud nor
                        // getPassiv it offers a purchase and a work order. Otherwise, when
                        // getTilbud is true, it offers delete. A getPassiv project with getTilbud
                        // false gets only the attachment menu.
                        ProjectActivity activity = (ProjectActivity) projectTypeTreeNodeAtMouseEvent.getUserObject();

                        if (!project.getTilbud() && !project.getPassiv()) {

                            jPopupMenu.add(new AbstractAction("Nytt innkjøp mot aktivtet") {
                                {
                                    putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/shoppingcart_full.png"));
                                }

                                @Override
                                public void actionPerformed(ActionEvent e) {

                                    // The same purchase-form subclass as the section menu: save,
                                    // transfer to the project header's order, then close the
                                    // overlay.
                                    InnkjopForm of = new InnkjopForm() {

                                        @Override
                                        public void lagre() {
                                            super.lagre();
                                        }

                                        @Override
                                        public void saveAndClose() {
                                            try {
                                                super.saveAndClose();

                                                System.out.println("Kjører save and close");

                                                InnkjopTilOrdreUtil.transferInnkjopToOrder(detailedProject.getProjectHode().getHodeid(), getOrdreDao().getHodeModel().getHodeid(), true);

                                                closeInnkjop();
                                            } catch (IllegalAccessException ex) {
                                                ex.printStackTrace();
                                            } catch (InstantiationException ex) {
                                                ex.printStackTrace();
                                            } catch (InvocationTargetException ex) {
                                                ex.printStackTrace();
                                            } catch (NoSuchMethodException ex) {
                                                ex.printStackTrace();
                                            }

                                        }

                                    };

                                    of.setProjectReservation(true);
                                    of.getVarelinje().buildVarelinje(null);
                                    of.activate();
                                    of.addSaveAndCose();
                                    of.ny();

                                    // Deferred header values for an activity purchase: in addition
                                    // to the project and department ids, both section and activity
                                    // ids are taken from the clicked activity.
                                    SwingUtilities.invokeLater(new Runnable() {

                                        @Override
                                        public void run() {

                                            ((hodeObject) of.hodedata.getModel()).setOrdretypeid(10012);

                                            ((hodeObject) of.hodedata.getModel()).setProsjektid(detailedProject.getProsjektObject().getProsjektid());

                                            ProjectActivity section = ((ProjectActivity) projectTypeTreeNodeAtMouseEvent.getUserObject());

                                            ((hodeObject) of.hodedata.getModel()).setAvdelingid(detailedProject.getProjectHode().getAvdelingid());

                                            ((hodeObject) of.hodedata.getModel()).setAvsnittid(section.getActivityObject().getAvsnittid());
                                            ((hodeObject) of.hodedata.getModel()).setAktivitetid(section.getActivityObject().getAktivitetid());

                                        }

                                    });

                                    showOverlay(of, "Nytt innkjøp for prosjekt "
                                            + detailedProject.getProsjektObject().getProsjektid()
                                            + ": " + detailedProject.getProsjektObject().getNavn());

                                }

                            });

                            // A work order needs the activity's section object, which is looked up
                            // in the structure by the section id. If it is not found, the error is
                            // logged and the work-order item is left out.
                            try {
                                jPopupMenu.add(new CreateWorkOrderAction(detailedProject,
                                        ProjectStructureTemplateUtil.getSectionFromStructure(structure, activity.getActivityObject().getAvsnittid()).getSectionObject(),
                                        activity.getActivityObject()));
                            } catch (NotFoundException ex) {
                                Logger.getLogger(ProjectStructureView.class.getName()).log(Level.SEVERE, null, ex);
                            }

                        } else if (project.getTilbud()) {
                            jPopupMenu.add(new DeleteActivityFromProjectAction(activity, ProjectStructureView.this, structure, costUtil));

                        }

                        jPopupMenu.addSeparator();

                        // The attachment menu is keyed by the activity object's uuid and table.
                        jPopupMenu.add(JcrGridMenu.getVedleggMenu(
                                activity.getActivityObject().getUuid(),
                                activity.getActivityObject().getTable()));

                    }

                } else if (ProjectStructureTreeNodeEditor.isNodeProject(projectTypeTreeNodeAtMouseEvent)) {
                    // A project node gets the project menu only if it allows children. If it does
                    // not, the menu stays empty and the check below shows nothing.
                    if (projectTypeTreeNodeAtMouseEvent.getAllowsChildren()) {

                        buildProjectMenu(jPopupMenu, addMerchandise);

                    }

                }
            } else {

                buildProjectMenu(jPopupMenu, addMerchandise);

            }

            // An empty menu is never shown, so a click that produced no items opens no popup.
            if (jPopupMenu.getComponentCount() > 0) {

                jPopupMenu.show(tree, e.getX(), e.getY());

            }

        }

        /**
         * Items for the project level. Every mode gets a new-section item. Template mode adds the
         * merchandise item. Project mode adds a purchase and a work order when the project is
         * neither getTilbud nor getPassiv, and always adds the project's attachment menu.
         */
        private void buildProjectMenu(JPopupMenu jPopupMenu, AbstractAction addMerchandise) {
            jPopupMenu.add(new AbstractAction("Nytt avsnitt") {

                {
                    putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/document_new.png"));
                }

                @Override
                public void actionPerformed(ActionEvent e) {

                    SectionBatchDialog sectionBatchDialog = new SectionBatchDialog();

                    // The dialog closes after one section, and the view refreshes after
                    // showDialogInCenter returns.
                    sectionBatchDialog.setAutoClose(true);

                    sectionBatchDialog.showDialogInCenter();

                    refresh();

                }

            });

            if (!projectMode) {

                jPopupMenu.add(addMerchandise);

            } else {
                if (!project.getTilbud() && !project.getPassiv()) {
                    jPopupMenu.addSeparator();

                    jPopupMenu.add(new AbstractAction("Nytt innkjøp mot prosjekt") {

                        {
                            putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/shoppingcart_full.png"));
                        }

                        @Override
                        public void actionPerformed(ActionEvent e) {

                            // The same purchase-form subclass as for sections and activities, but
                            // its deferred header values set only order type, project and
                            // department, with no section or activity.
                            InnkjopForm of = new InnkjopForm() {

                                @Override
                                public void lagre() {
                                    super.lagre();
                                }

                                @Override
                                public void saveAndClose() {
                                    try {
                                        super.saveAndClose();

                                        InnkjopTilOrdreUtil.transferInnkjopToOrder(detailedProject.getProjectHode().getHodeid(), getOrdreDao().getHodeModel().getHodeid(), true);

                                        closeInnkjop();
                                    } catch (IllegalAccessException ex) {
                                        ex.printStackTrace();
                                    } catch (InstantiationException ex) {
                                        ex.printStackTrace();
                                    } catch (InvocationTargetException ex) {
                                        ex.printStackTrace();
                                    } catch (NoSuchMethodException ex) {
                                        ex.printStackTrace();
                                    }

                                }

                            };

                            of.setProjectReservation(true);
                            of.getVarelinje().buildVarelinje(null);
                            of.activate();
                            of.addSaveAndCose();
                            of.ny();

                            SwingUtilities.invokeLater(new Runnable() {

                                @Override
                                public void run() {

                                    System.out.println("Prosjekt nr: " + ((hodeObject) of.hodedata.getModel()).getProsjektid());
                                    ((hodeObject) of.hodedata.getModel()).setOrdretypeid(10012);

                                    ((hodeObject) of.hodedata.getModel()).setProsjektid(detailedProject.getProsjektObject().getProsjektid());
                                    ((hodeObject) of.hodedata.getModel()).setAvdelingid(detailedProject.getProjectHode().getAvdelingid());

                                    System.out.println("Prosjekt nr: " + ((hodeObject) of.hodedata.getModel()).getProsjektid());
                                }

                            });

                            showOverlay(of, "Nytt innkjøp for prosjekt "
                                    + detailedProject.getProsjektObject().getProsjektid()
                                    + ": " + detailedProject.getProsjektObject().getNavn());

                        }

                    });

                    // With no section or activity given, the work order is made for the whole
                    // project.
                    jPopupMenu.add(new CreateWorkOrderAction(detailedProject));
                }

                jPopupMenu.addSeparator();

                // Project attachments are keyed by the project id rather than a uuid.
                jPopupMenu.add(JcrGridMenu.getVedleggMenu(
                        detailedProject.getProsjektObject().getProsjektid(),
                        detailedProject.getProsjektObject().getTable()));
            }
        }

    }

    /**
     * Keeps the editor in step with the tree: every selection change, including one made by a
     * mouse press, opens the selected node.
     */
    class SelectionListener implements TreeSelectionListener {

        @Override
        public void valueChanged(TreeSelectionEvent e) {
            setEditorFromSelection();
        }
    }

    /**
     * Closes the open overlay. The purchase forms call it after saveAndClose has transferred the
     * purchase.
     */
    public void closeInnkjop() {
        closeOverlay();
    }

    /**
     * Shows the structure as an editable table of amounts in a dialog that remembers its window
     * size and position under "projTable".
     */
    private class ShowAsTableAction extends AbstractAction {

        public ShowAsTableAction() {
            super("Vis som tabell", GarrevexIcons.getIcon("images/16/table.png"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {

            StandardDialog standardDialog = new StandardDialog(ProjectStructureView.this, "Prosjektbeløpvedlikehold", null, GarrevexIcons.getIcon("images/32/money_envelope.png"), true);

            standardDialog.getBanner().setVisible(false);
            standardDialog.getButtonPanel().setVisible(false);

            // The table rows are derived from the current tree model and share the cost utility.
            // In template mode the controller receives a null detailed project.
            ProjectStructureRowModelFromTreeModel projectStructureRowModelFromTreeModel = new ProjectStructureRowModelFromTreeModel(model, costUtil);

            ProjectTableFormController projectTableFromController = new ProjectTableFormController(projectStructureRowModelFromTreeModel, detailedProject);

            standardDialog.setView(projectTableFromController.getView());

            projectTableFromController.getView().setPreferredSize(new Dimension(800, 600));

            standardDialog.setRememberWindowPreferences("projTable");
            standardDialog.setRememberLocation(true);
            standardDialog.setRememberSize(enabled);

            standardDialog.showDialogInCenter();

            // The editor refreshes after the dialog returns, so amounts changed in the table show
            // up in the tree view.
            refresh();

        }

    }

}
