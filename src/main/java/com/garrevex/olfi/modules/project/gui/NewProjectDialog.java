/*
 * Collects the data for a new project in a dialog and then creates, saves and opens it. The
 * ValueHolder fields are bound to the input components built in initFields, and
 * setFieldsToProjectObject copies their values into a fresh project model. The Ok button runs
 * validation and createAndOpenProject on a progress worker. That method saves the model, adds a
 * table row, shows the project, saves its header, applies a structure template and starts optional
 * syncs to SmartDok, Tidsbanken or Ixviria. init must be called before the dialog is shown,
 * because the constructors do not build the input fields.
 */
package com.garrevex.olfi.modules.project.gui;

import com.jgoodies.binding.value.ValueHolder;
import com.jidesoft.swing.JideButton;
import com.ixviria.IxviriaErrorMessages;
import com.ixviria.IxviriaProjectExportService;
import com.tidsbanken.TidsbankenUtil;
import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.DuplicateEntryException;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.prosjekttypeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.db.DatabaseService;
import com.garrevex.db.DatabaseServiceImplementation;
import com.garrevex.db.EntityService;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.project.gui.subforms.FormProjectGroup;
import com.garrevex.olfi.modules.project.gui.subforms.FormProjectType;
import com.garrevex.olfi.modules.project.settings.ProjectOptionsPage;
import com.garrevex.olfi.modules.project.smartdoc.rest.SyncV2Exception;
import com.garrevex.olfi.modules.project.smartdoc.rest.exporters.SmartdokProjectsServiceV2;
import com.garrevex.olfi.modules.project.smartdoc.rest.exporters.SmartdokSubProjectsServiceV2;
import com.garrevex.olfi.modules.project.smartdoc.rest.util.SmartdokAPIHelper;
import com.garrevex.olfi.modules.project.structure.ProjectStructure;
import com.garrevex.olfi.modules.project.structure.ProjectStructureDatabaseUtil;
import com.garrevex.olfi.modules.project.structure.ProjectStructureTemplateUtil;
import com.garrevex.olfi.modules.project.structure.ui.chooser.TemplateChooser;
import com.garrevex.olfi.modules.project.util.ContractType;
import com.garrevex.olfi.modules.project.util.ProjectComponent;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;
import com.garrevex.smartdok.invoker.ApiException;
import com.garrevex.smartdok.invoker.ApiResponse;
import com.garrevex.smartdok.model.SmartDokAPICoreCoreSaveError;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.commons.beanutils.BeanUtils;

/**
 * The result is 1337 after a successful save and -1337 after a failed one. The dialog closes
 * itself only on success.
 */
public class NewProjectDialog extends InputDialog {

    /**
     * This is only set by the two-argument constructor. When it is null, the created project is
     * still saved but is not shown in a project menu.
     */
    private ProjectMenu parent;

    /**
     * ******* FIELDS ***********
     */
    protected ValueHolder projectId = new ValueHolder();
    /**
     * The name is required by validateInput and is trimmed before it is stored.
     */
    private ValueHolder projectName = new ValueHolder();
    /**
     * Both dates default to the moment the dialog is constructed, until the user picks other
     * dates.
     */
    private ValueHolder projectStart = new ValueHolder(new Date());
    /**
     * Starts at 0, not null, so the customer listener also reacts to the first id the user enters.
     */
    private ValueHolder kundeid = new ValueHolder(0);
    private ValueHolder projectFinished = new ValueHolder(new Date());
    /**
     * The wrappers keep a fixed slot in the form while the combo and button inside them are
     * rebuilt after a new group or type is added.
     */
    private JPanel projectGroupWrapper = new JPanel(new BorderLayout());
    private JPanel projectTypeWrapper = new JPanel(new BorderLayout());
    /**
     * Recreated by initProjectGroupWrapper each time it runs, so other code must not hold an older
     * instance.
     */
    protected IdNameJDataComboTable projectGroup;
    private IdNameJDataComboTable projectType;
    protected ValueHolder prosjektAnsvarlig = new ValueHolder();
    protected ValueHolder selgerid = new ValueHolder();
    /**
     * Both combos are built on the seller table. They write into the prosjektAnsvarlig and
     * selgerid holders.
     */
    protected IdNameJDataComboTable responsible;
    protected IdNameJDataComboTable selger;
    final RememberingCheckBox synkSmartDokProject = new RememberingCheckBox("synkSmartDokProject", false, "");
    final RememberingCheckBox synkProjectToTidsbanken = new RememberingCheckBox("synkProjectToTidsbanken", false, "");
    /**
     * A plain JCheckBox, so unlike the two boxes above it starts unchecked each time the dialog
     * opens.
     */
    final JCheckBox synkProjectToIxviria = new JCheckBox();
    
    /**
     * Index 0 of this chooser is treated as having no template when the project is created.
     */
    protected JComboBox projectStructureTemplate;
    /**
     * Filled in the constructor from every ContractType except A_NOTA.
     */
    private JComboBox contractType;
    private ProjectTable table;
    private JTextField projectIdField;
    private JTextField kundeIdField;
    /**
     * Stays null until saveModel succeeds, and also stays null after a failed save.
     */
    private prosjektObject createdProject;

    /**
     * Builds only the contract type combo. Table and parent stay null here, so with this
     * constructor no table row is added and no project is opened.
     */
    public NewProjectDialog(Component parent) {
        super(parent);
        // The values are copied into an ArrayList first, because the fixed-size list from
        // Arrays.asList would throw on remove.
        List<ContractType> values = new ArrayList<>(Arrays.asList(ContractType.values()));
        values.remove(ContractType.A_NOTA);
        contractType = new JComboBox(values.toArray());
        createdProject = null;
    }

    /**
     * The same menu object serves both as the Swing owner passed to the other constructor and as
     * the menu that later shows the project.
     */
    public NewProjectDialog(ProjectMenu parent, ProjectTable table) {
        this(parent);
        this.parent = parent;
        this.table = table;
    }

    /**
     * The order matters: initFields creates the combos and the customer listener that the buttons'
     * action relies on.
     */
    public void init() {
        initBanner();
        initFields();
        initButtons();
    }

    public ValueHolder getProjectId() {
        return projectId;
    }

    public ValueHolder getProjectName() {
        return projectName;
    }

    /**
     * Adds each input row in display order and binds each one to its ValueHolder. Rows for the
     * sync checkboxes appear only under the licences checked at the end.
     */
    protected void initFields() {
        responsible = new IdNameJDataComboTable("selgerid", "navn", "selger", null, true, GarrevexIcons.getIcon("images/16/user1.png"), null, false, prosjektAnsvarlig);
        selger = new IdNameJDataComboTable("selgerid", "navn", "selger", null, true, GarrevexIcons.getIcon("images/16/user1.png"), null, false, selgerid);

        initProjectGroupWrapper();
        initTypeWrapper();
        // The starting contract type comes from the project options page.
        contractType.setSelectedItem(ProjectOptionsPage.getDefaultContractType());
        projectIdField = CustomComponentFactory.createTextField(projectId, true, 15, true);
        
        projectStructureTemplate = new TemplateChooser(ProjectOptionsPage.getStdStrukturmal());

        addInputField("Prosjekt id: ", projectIdField);
        addInputField("Prosjekt navn: ", CustomComponentFactory.createTextField(projectName, true, 40, true));
        // A blank label row serves as a visual spacer between groups of fields.
        addInputField(" ", new JLabel(" "));

        /* Initialize Kundeid */
        kundeIdField = CustomComponentFactory.createIntegerField(kundeid);
        // The integer field writes straight into kundeid, so each committed edit goes through the
        // listener below.
        addInputField("Kundeid: ", kundeIdField);
        // Filled only by the listener when a matching customer is found. It is not cleared by this
        // code.
        final JLabel cutomerNameField = new JLabel("");
        // Adds a customer search on the kunde table to the id field, bound to the same kundeid
        // holder as the field.
        sokObject.addSearch(new DBService(kundeObject.class), kundeIdField, "kunde", kundeid);
        addInputField("Kundenavn: ", cutomerNameField);
        // Looking up a customer also selects that customer's seller, replacing any seller picked
        // earlier. For example, a change from 0 to 42 with customer 42 present sets the name label
        // and seller. For 999 with no customer, 42 is written back. The nested call then looks up
        // 42 and fills the label again.
        kundeid.addPropertyChangeListener(new PropertyChangeListener() {
            // Stops a second reset when the restored old value has no customer either, for example
            // when the id is reset from 999 to 0 and customer 0 does not exist.
            private boolean resetting = false;

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // The listener ignores the first change away from a null old value. It also
                // ignores setting the same id again. For an id with no customer, the old value is
                // written back, so the field cannot keep an unknown customer. That reset fires
                // this listener again, with old and new values swapped.
                if (evt.getOldValue() != null && !evt.getOldValue().equals(evt.getNewValue())) {
                    // The id is looked up as a string, for example 42 becomes "42".
                    kundeObject get = EntityService.get(kundeObject.class, evt.getNewValue() + "");
                    if (get != null) {
                        String kundenavnNew = get.getNavn();
                        cutomerNameField.setText(kundenavnNew);
                        selger.selectValue(get.getSelgerid());
                    } else if (!resetting) {
                        resetting = true;
                        try {
                            kundeid.setValue(evt.getOldValue());
                        } finally {
                            resetting = false;
                        }
                    }
                }
            }
        });

        addInputField(" ", new JLabel(" "));

        addInputField("Kontrakttype: ", contractType);
        addInputField("Prosjekttype: ", projectTypeWrapper);
        addInputField("Prosjektgruppe: ", projectGroupWrapper);
        addInputField("Strukturmal: ", projectStructureTemplate);

        addInputField(" ", new JLabel(" "));
        addInputField("Start dato: ", CustomComponentFactory.createDateComboBox(projectStart));
        addInputField("Slutt dato: ", CustomComponentFactory.createDateComboBox(projectFinished));

        addInputField(" ", new JLabel(" "));
        addInputField("Prosjektleder: ", responsible);
        addInputField("Selger: ", selger);

        // Synke prosjektet til SmartDok?
        if (LicenseManager.isProductBoughtWithCurrentLicense("30015")) {
            // Unlike the two rows below, developer mode does not show this row without the
            // licence.
            addInputField("Synkes Smartdok: ", synkSmartDokProject);
        }
        // Developer mode also shows this row without the licence.
        if (LicenseManager.isProductBoughtWithCurrentLicense("30064") || Workbench.isDeveloperMode()) {
            addInputField("Synkes Tidsbanken: ", synkProjectToTidsbanken);
        }
        if (LicenseManager.isProductBoughtWithCurrentLicense("30065") || Workbench.isDeveloperMode()) {
            addInputField("Synk til Ixviria ved opprettelse: ", synkProjectToIxviria);
        }
    }

    /**
     * Needs a name that is not null and not empty. The name is not trimmed here. The id may be
     * null or empty, but an id made only of whitespace fails. For example "  " fails, "" passes,
     * and "P 1" passes because matches must cover the whole string.
     */
    public boolean validateInput() {
        return projectName.getString() != null && !projectName.getString().isEmpty()
                && (projectId.getString() == null || !projectId.getString().matches("\\s+"));
    }

    /**
     * Fills a new model from the dialog fields. A NotFoundException from a combo leaves that
     * property at the model's default and does not stop the other fields.
     */
    protected void setFieldsToProjectObject(prosjektObject project) {
        System.err.println("kundeid : " + kundeid.intValue());
        // The integer value of the customer holder is stored; with no customer entered this is the
        // starting 0.
        project.setKundeid(kundeid.intValue());
        try {

            // When no type is selected, the whole type block is skipped, so nothing is copied from
            // a project type.
            String selectedItem = projectType.getSelectedId();
            if (selectedItem != null && !selectedItem.isEmpty()) {
                project.setProsjekttypeid(Integer.parseInt(selectedItem));
                DBService projectTypeService = new DBService<prosjekttypeObject>(prosjekttypeObject.class);
                // Loads the full project type row so its matching bean properties can be copied
                // onto the project.
                prosjekttypeObject objectbyId = (prosjekttypeObject) projectTypeService.getObjectbyId(selectedItem);
                try {
                    // The copy runs after setProsjekttypeid and before the fields set below. Any
                    // property the type shares with the project (name, dates, contract type, and
                    // so on) is then overwritten by the dialog values. Moving this copy later
                    // would let the type's values win.
                    BeanUtils.copyProperties(project, objectbyId);
                } catch (Exception ex) {
                    // A failed copy is only logged. The project keeps the type id set above and
                    // the dialog values set below.
                    Logger.getLogger(NewProjectDialog.class.getName()).log(Level.SEVERE, null, ex);
                }
                // The copy from the project type also copies its key. The key is cleared here so
                // saveModel inserts a new project row instead of targeting the type's key.
                project.setDbkey(null);
            }
        } catch (NotFoundException nfe) {

        }
        // A blank or whitespace id is stored as null, never as an empty string. Other ids are
        // stored trimmed.
        project.setProsjektid(projectId.getString() != null && !projectId.getString().trim().isEmpty()
                ? projectId.getString().trim() : null);
        // validateInput has already checked that the name is not null, so trim is safe to call
        // here.
        project.setNavn(projectName.getString().trim());

        // Each date is cast from its holder; these are the defaults from construction unless the
        // user changed them.
        project.setStartdato((Date) projectStart.getValue());
        project.setSluttdato((Date) projectFinished.getValue());

        // It stays null when the group combo throws NotFoundException, and then the group is left
        // unset.
        String selectedId = null;
        try {
            selectedId = projectGroup.getSelectedId();
        } catch (NotFoundException nfe) {

        }
        if (selectedId != null) {
            // A group id that is not numeric is silently skipped, so the project keeps whatever
            // group the model was created with.
            try {
                project.setProsjektgruppeid(Integer.parseInt(selectedId));
            } catch (NumberFormatException ex) {
            }
        }

        // The selected item is always a ContractType, because the combo is filled only with
        // ContractType values in the constructor.
        ContractType selectedItem2 = (ContractType) contractType.getSelectedItem();
        project.setKontraktstype(selectedItem2.getDbValue());
        // The FIXED_PRICE contract type also locks the price. Other contract types leave the
        // model's default locked flag untouched.
        ContractType c = (ContractType) contractType.getSelectedItem();
        if (selectedItem2 == ContractType.FIXED_PRICE) {
            project.setLaastpris(true);
        }
        // With no leader selected, the NotFoundException is ignored and the model's default leader
        // is kept.
        try {
            project.setProsjektleder(responsible.getSelectedId());
        } catch (NotFoundException ex) {
        }
        try {
            // This seller id is read again in createAndOpenProject and copied to the project
            // header.
            project.setHode_selgerid(selger.getSelectedId());
        } catch (NotFoundException ex) {
        }
        // When licences 30015 and 30064 are both held, both checkboxes write the same synkes flag.
        // The Tidsbanken checkbox is written last, so it decides the saved value.
        if (LicenseManager.isProductBoughtWithCurrentLicense("30015")) {
            try {
                project.setSynkes(synkSmartDokProject.isSelected());
            } catch (Exception ex) {
            }
        }

        // Unlike the field in initFields, developer mode does not count here. In developer mode
        // without the licence, the checkbox is shown but its value is not stored.
        if (LicenseManager.isProductBoughtWithCurrentLicense("30064")) {
            try {
                project.setSynkes(synkProjectToTidsbanken.isSelected());
            } catch (Exception ex) {
                
            }
        }
    }

    /**
     * Returns the same model that was saved. It is null if the dialog was cancelled or the save
     * failed.
     */
    public prosjektObject getCreatedProject() {
        return createdProject;
    }

    /**
     * Validation runs inside the progress runnable, not before it. On invalid input an alert
     * points at the id field and the dialog stays open.
     */
    protected void initButtons() {
        addButton(new JButton(new AbstractSimpleProgressAction("Ok") {
            @Override
            public ProgressRunnable getProgressRunnable(final ZProgressDialog dialog) {
                return new ProgressRunnable(new ProgressWorker[]{dialog}) {
                    @Override
                    public void run() {
                        if (validateInput()) {
                            // The progress text is shown only for valid input, just before the
                            // save starts.
                            setProgressText("Oppretter prosjekt");
                            createAndOpenProject();
                        } else {
                            SimpleAlert.showAlert("Du m\u00e5 fylle ut prosjektnummer og navn korrekt", projectIdField);
                        }
                    }
                };
            }
        }), "AFFIRMATIVE");
        this.addCancelButton();
    }

    /**
     * Runs on the progress worker, not on the event thread. Each later step is reached only when
     * saveModel returns true.
     */
    private void createAndOpenProject() {
        final DatabaseService<prosjektObject> projectService = new DatabaseServiceImplementation<prosjektObject>(prosjektObject.class);
        // createModel supplies the defaults that setFieldsToProjectObject leaves untouched, such
        // as the group when none is chosen.
        final prosjektObject project = projectService.createModel();
        this.setFieldsToProjectObject(project);
        // A false result goes to the else branch. There the dialog stays open and createdProject
        // stays null.
        if (projectService.saveModel(project)) {
            createdProject = project;
            // The row is added on the event thread, because this method runs from the progress
            // worker.
            if (table != null) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        table.getTable().getRowManager().addRow(project, true);
                    }
                });
            }

            // The menu is passed twice because ProjectDetails takes it in two parameters. The
            // resulting ProjectComponent holds the header and order used below.
            ProjectDetails details = new ProjectDetails(project, parent, parent);
            ProjectComponent pc = details.getPc();
            // The header built by ProjectDetails gets its customer and seller from the dialog and
            // is saved separately. The project save above does not carry them to the header.
            pc.getProjectHode().setKundeid(kundeid.intValue());
            pc.getProjectHode().setSelgerid(project.getHode_selgerid());
            System.err.println("kundeid hode... : " + pc.getProjectHode().getKundeid() + " prosjekt.selgerid : " + project.getHode_selgerid());
            // The header is saved after both ids are copied to it. A failure here is not checked
            // by this method.
            EntityService.save(pc.getProjectHode());
            if (parent != null) {
                // The first tab is selected before the details are shown in it.
                parent.getTabbedPane().setSelectedIndex(0);
                parent.showProject(details);
            }

            try {
                // Index 0 is treated as having no template, so only a later entry applies a
                // structure.
                if (projectStructureTemplate.getSelectedIndex() > 0) {

                    // The template is loaded by the node id of the selected rep_nodeObject. A
                    // NotFoundException leaves the saved project without a structure.
                    ProjectStructure template = ProjectStructureTemplateUtil.getTemplate(((rep_nodeObject) projectStructureTemplate.getSelectedItem()).getNode_id());
                    try {
                        // A duplicate entry only shows an error. The project stays saved and the
                        // dialog still closes.
                        ProjectStructureDatabaseUtil.loadTemplateToProject(template, details.getPc(), project);
                    } catch (DuplicateEntryException ex) {
                        MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil ved lagring.", "Det oppstod en feil ved bruk av mal mot prosjektet.", ex).showDialog();
                    }
                }
            } catch (NotFoundException nfe) {

            }

            // 1337 marks success and -1337 marks a failed save, for callers that read the result.
            this.setResult(1337);

            // SMARTDOK
            if (LicenseManager.isProductBoughtWithCurrentLicense("30015") && synkSmartDokProject.isSelected()) {
                // These flags are set in memory on the project object only. They are not saved
                // here before the sync calls read them.
                pc.getProsjektObject().setSynkes(true);
                // Marks the project as not yet synced, so the sync code works with synkes true and
                // synket false.
                pc.getProsjektObject().setSynket(false);
                System.err.println("Nytt prosjekt og skal synkes til SmartDok. synkes : " + pc.getProsjektObject().getSynkes());
                // Posted to the event thread, so the SmartDok calls run after this method returns
                // and possibly after the dialog is disposed.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // A parent project id other than null or "0" means this is a
                            // sub-project, which is sent through the sub-project service.
                            // Everything else goes to the project service. In both cases the key
                            // returned by handleResult is stored as the external key for the
                            // project id.
                            if (pc.getProsjektObject().getParentprosjektid() != null && !pc.getProsjektObject().getParentprosjektid().equals("0")) {
                                //Er subprosjekt
                                System.out.println("Er sub prosjekt");
                                SmartdokSubProjectsServiceV2 s = new SmartdokSubProjectsServiceV2(SmartdokAPIHelper.getClient().getApiClient());
                                // The new entity is sent as a pair of the project and its order
                                // from the same ProjectComponent.
                                ApiResponse<SmartDokAPICoreCoreSaveError> newEntity = s.newEntity(new Pair<prosjektObject, OrdreDAO>(pc.getProsjektObject(), pc.getProsjektOrdre()));
                                String handleResult = SmartdokAPIHelper.handleResult(pc.getProsjektObject(), newEntity);
                                SmartdokAPIHelper.setExternalKey(SmartdokSubProjectsServiceV2.class, pc.getProsjektObject().getProsjektid(), handleResult);
                            } else {
                                SmartdokProjectsServiceV2 smartdokProjectsServiceV2 = new SmartdokProjectsServiceV2(SmartdokAPIHelper.getClient().getApiClient());
                                ApiResponse<SmartDokAPICoreCoreSaveError> newEntity = smartdokProjectsServiceV2.newEntity(new Pair<prosjektObject, OrdreDAO>(pc.getProsjektObject(), pc.getProsjektOrdre()));
                                String handleResult = SmartdokAPIHelper.handleResult(pc.getProsjektObject(), newEntity);
                                SmartdokAPIHelper.setExternalKey(SmartdokProjectsServiceV2.class, pc.getProsjektObject().getProsjektid(), handleResult);
                            }
                        } catch (ApiException | SyncV2Exception ex) {
                            // Failures are only printed. The user sees no message and the project
                            // stays saved without the external key.
                            ex.printStackTrace();
                        }
                    }
                });
            }

            // TIDSBANKEN
            if (LicenseManager.isProductBoughtWithCurrentLicense("30064") && synkProjectToTidsbanken.isSelected()) {
                // The same in-memory flags as the SmartDok branch are set. With both licences and
                // both boxes checked they are simply set twice.
                pc.getProsjektObject().setSynkes(true);
                pc.getProsjektObject().setSynket(false);
                System.err.println("Nytt prosjekt og skal synkes til TidsBanken. synkes : " + pc.getProsjektObject().getSynkes());
                // Also posted to the event thread, so the Tidsbanken call can run after the dialog
                // has closed.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Any exception from the Tidsbanken call is caught below and only
                            // printed.
                            TidsbankenUtil.insertUpdateProsjekt(pc.getProsjektObject());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }
            // Unlike the two syncs above, this export runs synchronously on the progress thread. A
            // failure shows a message saying the project was still saved in the ERP, and the
            // dialog is closed afterwards anyway.
            if ((LicenseManager.isProductBoughtWithCurrentLicense("30065") || Workbench.isDeveloperMode()) && synkProjectToIxviria.isSelected()) {
                try {
                    IxviriaProjectExportService.exportProject(pc.getProsjektObject());
                } catch (Exception ex) {
                    MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Prosjekt opprettet, men ikke synket", "Prosjektet ble lagret i ERP.\n\n" + IxviriaErrorMessages.forUser(ex)).showDialog();
                }
            }

            // Reached after every successful save, even when the template or a sync failed.
            this.dispose();
        } else {
            // The dialog stays open, so the user can correct the id and press Ok again.
            this.setResult(-1337);
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil ved lagring.", "Det oppstod en feil ved opprettelse av prosjektet. \r\n\r\n"
                    + "Sjekk at prosjektnummer ikke eksisterer fra f\u00f8r.").showDialog();
        }
    }

    /**
     * Sets the banner title, subtitle and the large and small icons shown by the dialog.
     */
    protected void initBanner() {
        setTitle("Nytt prosjekt");
        setSubTitle("Legg inn grunndata");
        setBannerIcon(GarrevexIcons.getIcon("images/32/project_new.png"));
        setDialogIcon(GarrevexIcons.getIcon("images/16/project_new.png"));
    }

    /**
     * removeAll first clears the old combo and button, so a rebuilt wrapper does not collect
     * duplicates. The fresh combo lists any group that was just added, but an earlier selection is
     * not carried over.
     */
    private void initProjectGroupWrapper() {
        projectGroupWrapper.removeAll();
        projectGroup = new IdNameJDataComboTable("PROSJEKTGRUPPEID", "PROSJEKTGRUPPENAVN", "prosjektgruppe", null, true, GarrevexIcons.getIcon("images/16/cube_molecule.png"), null, true);
        projectGroupWrapper.add(projectGroup);
        JideButton jideButton = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/document_new.png")) {
            {
                this.putValue(SHORT_DESCRIPTION, "Ny gruppe");
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                // The last argument makes the dialog modal, which the rebuild after
                // showDialogInCenter depends on.
                final StandardDialog standardDialog = new StandardDialog(projectGroupWrapper, "Prosjektgrupper", null, GarrevexIcons.getIcon("images/32/cube_molecule.png"), true);
                // saveAndClose is overridden so a save also disposes the surrounding dialog, whose
                // own buttons are hidden.
                FormProjectGroup formProjectGroup = new FormProjectGroup() {
                    @Override
                    public void saveAndClose() {
                        super.saveAndClose();
                        standardDialog.dispose();
                    }
                };
                formProjectGroup.activate();
                formProjectGroup.forste();
                formProjectGroup.ny();
                standardDialog.setButtonPanelVisible(false);
                standardDialog.setView(formProjectGroup);
                standardDialog.showDialogInCenter();
                // showDialogInCenter is modal, so this rebuild runs only after the form is closed.
                initProjectGroupWrapper();
                projectGroupWrapper.revalidate();
                projectGroupWrapper.repaint();
            }
        });
        // The button cannot take focus, so keyboard traversal moves past it between the combos.
        jideButton.setFocusable(false);
        projectGroupWrapper.add(jideButton, BorderLayout.EAST);
    }

    /**
     * Works the same way as initProjectGroupWrapper. It rebuilds the type combo so a newly added
     * type can be selected, and an earlier selection is not kept.
     */
    private void initTypeWrapper() {
        projectTypeWrapper.removeAll();
        projectType = new IdNameJDataComboTable("prosjekttypeid", "navn", "prosjekttype", null, true, GarrevexIcons.getIcon("images/16/document_pinned.png"), null, true);
        projectTypeWrapper.add(projectType);
        JideButton jideButton = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/document_new.png")) {
            {
                this.putValue(SHORT_DESCRIPTION, "Ny Type");
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                // The last argument makes the dialog modal, so the rebuild below waits until the
                // form closes.
                final StandardDialog standardDialog = new StandardDialog(projectTypeWrapper, "Prosjekttyper", null, GarrevexIcons.getIcon("images/32/cube_molecule.png"), true);
                FormProjectType type = new FormProjectType() {
                    @Override
                    public void saveAndClose() {
                        super.saveAndClose();
                        standardDialog.dispose();
                    }
                };
                type.activate();
                type.forste();
                type.ny();
                standardDialog.setButtonPanelVisible(false);
                standardDialog.setView(type);
                standardDialog.showDialogInCenter();
                // Replaces projectType, so setFieldsToProjectObject reads the new combo.
                initTypeWrapper();
                projectTypeWrapper.revalidate();
                projectTypeWrapper.repaint();
            }
        });
        jideButton.setFocusable(false);
        projectTypeWrapper.add(jideButton, BorderLayout.EAST);
    }

    /**
     * After initFields this runs the customer listener: a known customer fills the name and
     * seller, and an unknown id is reset to the previous value. Before init no listener is
     * attached and the value is only stored.
     */
    public void setKundeid(int kundeid) {
        this.kundeid.setValue(kundeid);
    }

}
