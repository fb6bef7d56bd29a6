/*
 * Collects the basic data for a new project in an input dialog, writes it into a new
 * prosjektObject, saves it and opens it. Callers must call init after construction: it builds the
 * banner, then the input fields bound to ValueHolders and combo tables, then the Ok and Cancel
 * buttons. Ok runs validateInput and then createAndOpenProject. That method fills the model
 * through setFieldsToProjectObject and saves it. It then adds the project to the optional
 * ProjectTable, copies kundeid and selger onto the project head, shows the project in the
 * ProjectMenu, applies the chosen structure template and, when licensed and flagged, pushes the
 * project to the remote project service.
 */
package com.garrevex.olfi.modules.project.gui;

import com.jgoodies.binding.value.ValueHolder;
import com.jidesoft.swing.JideButton;
import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.DuplicateEntryException;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.core.progress.ProgressRunnable;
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
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.commons.beanutils.BeanUtils;

/**
 * projectId, projectGroup and projectStructureTemplate are protected, and initFields, initButtons
 * and initBanner are protected, so a subclass can change the form and still read these controls.
 */
public class NewProjectDialog extends InputDialog{
	
    /**
     * Stays null when only the Component constructor is used. createAndOpenProject then skips
     * switching tabs and showing the project, but still passes the null to ProjectDetails.
     */
    private ProjectMenu parent;
    /**
     * Bound to the text field built in initFields and read back in validateInput and
     * setFieldsToProjectObject.
     */
    protected ValueHolder projectId = new ValueHolder();
	private ValueHolder projectName = new ValueHolder();
	/**
	 * Start and end dates both default to the moment the dialog was constructed.
	 */
	private ValueHolder projectStart = new ValueHolder(new Date());
	/**
	 * Starts at 0 rather than null, because the listener in initFields ignores changes whose old
	 * value is null; a null start would make the first customer entry pass unchecked.
	 */
	private ValueHolder kundeid = new ValueHolder(0);
	private ValueHolder projectFinished = new ValueHolder(new Date());
	/**
	 * Each wrapper holds a combo table in the centre and a "new" button on the east. The matching
	 * init method rebuilds it after the sub-dialog closes, so the combo is created afresh.
	 */
	private JPanel projectGroupWrapper = new JPanel(new BorderLayout());
	private JPanel projectTypeWrapper = new JPanel(new BorderLayout());
        protected IdNameJDataComboTable projectGroup;
	private IdNameJDataComboTable projectType;
	private IdNameJDataComboTable responsible;
	private IdNameJDataComboTable selger;
	/**
	 * Only added to the form when the license check in initFields passes, and only read under the
	 * same check in setFieldsToProjectObject.
	 */
	final RememberingCheckBox synkSmartDokProject = new RememberingCheckBox("synkSmartDokProject", false, "");

    /**
     * Index 0 is treated as "no template"; createAndOpenProject applies a template only for a
     * higher index.
     */
    protected JComboBox projectStructureTemplate;
	private JComboBox contractType;
	
    private ProjectTable table;
    private JTextField projectIdField;
    private JTextField kundeIdField;
    /**
     * Null until createAndOpenProject has saved a project successfully.
     */
    private prosjektObject createdProject;

    
    
    
    /**
     * Builds only the contract type combo; every other control is created in init, so the dialog
     * is empty until init is called.
     */
    public NewProjectDialog(final Component parent) {
        super(parent);
        // Copied into an ArrayList because the list from Arrays.asList is fixed-size, and remove
        // would throw on it.
        List<ContractType> values = new ArrayList<>(Arrays.asList(ContractType.values()));
        values.remove(ContractType.A_NOTA);
        contractType = new JComboBox(values.toArray());
        createdProject = null;
    }

    /**
     * Passes the ProjectMenu up as the Component parent, and also keeps it and the table for use
     * after saving.
     */
    public NewProjectDialog(final ProjectMenu parent, ProjectTable table) {
        this(parent);
        this.parent = parent;
        this.table = table;
    }

    /**
     * Fields must exist before the buttons, since the Ok action reads them; calling init twice
     * would add every field again.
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

	protected void initFields() {
		
                
		// responsible and selger read the same table and columns, so both offer the same list of
		// people.
		responsible = new IdNameJDataComboTable("selgerid", "navn", "selger", null, true, GarrevexIcons.getIcon("images/16/user1.png"), null, true);
		selger = new IdNameJDataComboTable("selgerid", "navn", "selger", null, true, GarrevexIcons.getIcon("images/16/user1.png"), null, true);
		initProjectGroupWrapper();
		initTypeWrapper();

		// The default comes from the options page; if it names a type not in the combo's list,
		// Swing leaves the selection unchanged.
		contractType.setSelectedItem(ProjectOptionsPage.getDefaultContractType());
		projectIdField = CustomComponentFactory.createTextField(projectId, true, 15, true);
        projectStructureTemplate = new TemplateChooser();
		addInputField("Prosjekt id: ", projectIdField);
		addInputField("Prosjekt navn: ", CustomComponentFactory.createTextField(projectName, true, 40, true));
		addInputField(" ", new JLabel(" "));
                // The integer field and the search hook at the next steps share the kundeid
                // holder, so typing an id and picking from the search both end up in the listener
                // below.
                kundeIdField = CustomComponentFactory.createIntegerField(NewProjectDialog.this.kundeid);
		addInputField("Kundeid: ", kundeIdField);
                final JLabel cutomerNameField = new JLabel("");
                sokObject.addSearch(new DBService<kundeObject>(kundeObject.class), kundeIdField, "kunde", NewProjectDialog.this.kundeid);
                


            addInputField("Kundenavn: ", cutomerNameField);
            // Show the customer's name and salesperson; an unknown customer id reverts to the previous value
            NewProjectDialog.this.kundeid.addPropertyChangeListener(new PropertyChangeListener() {

                // Set only during the write-back that restores an old id, so the nested event
                // cannot start another revert.
                private boolean reverting;

                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    // Runs only when the value really changes and the old value is non-null. The
                    // write-back in the else branch fires this listener again with the roles
                    // swapped; that nested call does not revert again.
                    if (evt.getOldValue()!=null && !evt.getOldValue().equals(evt.getNewValue())) {
                        // Looks the customer up by its id as a string. A hit updates the name
                        // label; a miss puts the old id back.
                        kundeObject get = EntityService.get(kundeObject.class, evt.getNewValue()+"");
                        if (get!=null) {
                            String kundenavnNew = get.getNavn();
                            cutomerNameField.setText(kundenavnNew);
                            // Presets selger from the customer's own selgerid; the user can still
                            // change it before pressing Ok.
                            selger.selectValue(get.getSelgerid());
                        } else {
                            if (!reverting) {
                                reverting = true;
                                try {
                                    NewProjectDialog.this.kundeid.setValue(evt.getOldValue());
                                } finally {
                                    reverting = false;
                                }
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
		
		// The same license check guards the sync flag in setFieldsToProjectObject and the upload
		// in createAndOpenProject, so without the license none of the sync path runs.
		if (LicenseManager.isProductBoughtWithCurrentLicense("30015"))
                    addInputField("Synkes Smartdok: ", synkSmartDokProject);
	}
        
	/**
	 * The name must be non-null and non-empty. The id may be null or any text except one made only
	 * of whitespace. For example, "   " fails, while "" and "P-12" pass.
	 */
	public boolean validateInput() {
		boolean projectNameOk = projectName.getString() != null
		&& !projectName.getString().isEmpty();
		boolean margsProjectNumber = 
                    (projectId.getString()==null 
			|| !projectId.getString().matches("\\s+"));
		return projectNameOk && margsProjectNumber;
	}
        
        /**
         * The type's properties are copied onto the project before the id, name, dates, group,
         * contract type and people are set, so for these the dialog's values replace whatever the
         * copy brought in.
         */
        protected void setFieldsToProjectObject(prosjektObject project) {
            System.err.println("kundeid : " + kundeid.intValue());
            project.setKundeid(kundeid.intValue());
            try {
                // If no type is selected, NotFoundException skips the whole block and the project
                // keeps no type or copied defaults.
                String selectedItem = projectType.getSelectedId();
                if (selectedItem!=null && !selectedItem.isEmpty()) {
                    project.setProsjekttypeid(Integer.parseInt(selectedItem));
                    DBService<prosjekttypeObject> d = new DBService<>(prosjekttypeObject.class);
                    prosjekttypeObject objectbyId = d.getObjectbyId(selectedItem);
                    
                    try {
                        // BeanUtils copies every readable property of the type object onto
                        // same-named writable properties of the project; a failure is logged and
                        // the remaining steps still run.
                        BeanUtils.copyProperties(project, objectbyId);
                    } catch (Exception ex) {
                        Logger.getLogger(NewProjectDialog.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    
                    // Clears the key that the copy may have taken from the type record, so the
                    // project is saved as a new row.
                    project.setDbkey(null);
                }
            } catch (NotFoundException ex) {

            }
            
            // A blank or missing id becomes null; otherwise it is trimmed, so "  P-12 " is stored
            // as "P-12".
            project.setProsjektid((projectId.getString()!=null && !projectId.getString().trim().isEmpty()) ? projectId.getString().trim() : null);
            // Safe from null here only because validateInput has already passed on the Ok path.
            project.setNavn(projectName.getString().trim());
            project.setStartdato((Date) projectStart.getValue());
            project.setSluttdato((Date) projectFinished.getValue());
            String selectedId=null;
            try {
                selectedId = projectGroup.getSelectedId();
            } catch (NotFoundException nfe) {
                
            }
            // The group is optional. No selection, or an id that does not parse as an integer,
            // leaves prosjektgruppeid unset.
            if (selectedId!=null) {
                try {
                    project.setProsjektgruppeid(Integer.parseInt(selectedId));
                } catch (NumberFormatException ex) {

                }
            }
            
            ContractType selectedItem = (ContractType) contractType.getSelectedItem();
            // The combo's model is the enum list minus A_NOTA, so the selected item is one of
            // those values; a fixed price also locks the price.
            project.setKontraktstype(selectedItem.getDbValue());
            ContractType c = (ContractType) contractType.getSelectedItem();
            if (selectedItem==ContractType.FIXED_PRICE)
                project.setLaastpris(true);
            try {
                // No selection leaves prosjektleder unset; the same holds for hode_selgerid below.
                project.setProsjektleder(responsible.getSelectedId());
            } catch (NotFoundException ex) {

            }
            try{
                project.setHode_selgerid(selger.getSelectedId());

            } catch (NotFoundException ex) {

            }



            if (LicenseManager.isProductBoughtWithCurrentLicense("30015")) {
                try {
                    // Mirrors the check box only when licensed; otherwise synkes keeps the model's
                    // default.
                    project.setSynkes(synkSmartDokProject.isSelected());
                } catch (Exception ex) {

                }
            }
        }
	
        /**
         * Lets the caller read the saved project after the dialog closes; null if nothing was
         * saved.
         */
        public prosjektObject getCreatedProject() {
            return createdProject;
        }

        protected void initButtons() {
            // The Ok work runs inside a ProgressRunnable of a progress dialog. The button is
            // registered as the affirmative one.
            addButton(new JButton(new AbstractSimpleProgressAction("Ok") {
                @Override
                public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
                    return new ProgressRunnable(dialog) {
                        @Override
                        public void run() {
                            if (validateInput()) {
                                setProgressText("Oppretter prosjekt");

                                createAndOpenProject();
                            } else {
                                // On invalid input nothing is saved and the dialog stays open,
                                // with the alert pointing at the id field.
                                SimpleAlert.showAlert("Du må fylle ut prosjektnummer og navn korrekt",projectIdField);
                            }
                        }
                    };
                }
            }), "AFFIRMATIVE");
            addCancelButton();
        }

        private void createAndOpenProject() {
            final DatabaseService<prosjektObject> projectService = new DatabaseServiceImplementation<>(prosjektObject.class);
            // The service creates the model it will later save, so the same instance is filled,
            // saved and then handed to the table and details view.
            final prosjektObject project = projectService.createModel();
            setFieldsToProjectObject(project);
            

            // A failed save sets result -1337 and shows the error box; the dialog stays open so
            // the user can change the id and retry.
            if (projectService.saveModel(project)) {
                createdProject = project;

                if (table != null)
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            table.getTable().getRowManager().addRow(project, true);
                        }
                    });
                ProjectDetails details = new ProjectDetails(project, parent,parent);
                ProjectComponent pc = details.getPc();
                
                // The project head gets kundeid and selger from the dialog and is saved separately
                // through EntityService after ProjectDetails has built its ProjectComponent.
                pc.getProjectHode().setKundeid(kundeid.intValue());
                pc.getProjectHode().setSelgerid(project.getHode_selgerid());
                
                
                System.err.println("kundeid hode... : " + pc.getProjectHode().getKundeid() + " prosjekt.selgerid : " + project.getHode_selgerid());
                EntityService.save(pc.getProjectHode());

                if (parent != null) {
                    parent.getTabbedPane().setSelectedIndex(0);
                    parent.showProject(details);
                }
                
                
                try {
                    // getTemplate or the selection may raise NotFoundException; the template step
                    // is then skipped silently and the project stays saved.
                    if (projectStructureTemplate.getSelectedIndex()>0) {
                        ProjectStructure template = ProjectStructureTemplateUtil.getTemplate(((rep_nodeObject)projectStructureTemplate.getSelectedItem()).getNode_id());
                        try {
                            ProjectStructureDatabaseUtil.loadTemplateToProject(template, details.getPc(), project);
                        } catch (DuplicateEntryException ex) {
                            // A duplicate entry while loading the template only shows an error
                            // box; the project and head remain saved.
                            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil ved lagring.", "Det oppstod en feil ved bruk av mal mot prosjektet.", ex).showDialog();
                        } 
                    }
                } catch (NotFoundException nfe) {
                    
                }
                // Marks success for the caller; the failure path sets -1337 instead.
                setResult(1337);
                
                // Only the getSynkes check is nested under the license check; the upload itself is
                // queued with invokeLater and runs after dispose.
                if (LicenseManager.isProductBoughtWithCurrentLicense("30015"))
                    if (pc.getProsjektObject().getSynkes()) {
                        SwingUtilities.invokeLater(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    
                                    // A parentprosjektid that is null or "0" counts as top-level
                                    // and goes to the projects service. Any other value, e.g.
                                    // "17", goes to the sub-projects service.
                                    if (pc.getProsjektObject().getParentprosjektid()!=null
                                        && !pc.getProsjektObject().getParentprosjektid().equals("0")) {
                                        System.out.println("Er sub prosjekt");
                                        SmartdokSubProjectsServiceV2 s = new SmartdokSubProjectsServiceV2(SmartdokAPIHelper.getClient().getApiClient());
                                        ApiResponse<SmartDokAPICoreCoreSaveError> newEntity = s.newEntity(new Pair<>(pc.getProsjektObject(),pc.getProsjektOrdre()));
                                        // The key returned by handleResult is stored against the
                                        // service class and prosjektid, linking the local project
                                        // to the remote record.
                                        String handleResult = SmartdokAPIHelper.handleResult(pc.getProsjektObject(), newEntity);
                                        SmartdokAPIHelper.setExternalKey(SmartdokSubProjectsServiceV2.class, pc.getProsjektObject().getProsjektid(), handleResult);                                    
                                    } else {
                                        SmartdokProjectsServiceV2 smartdokProjectsServiceV2 = new SmartdokProjectsServiceV2(SmartdokAPIHelper.getClient().getApiClient());
                                        ApiResponse<SmartDokAPICoreCoreSaveError> newEntity = smartdokProjectsServiceV2.newEntity(new Pair<>(pc.getProsjektObject(),pc.getProsjektOrdre()));
                                        String handleResult = SmartdokAPIHelper.handleResult(pc.getProsjektObject(), newEntity);
                                        SmartdokAPIHelper.setExternalKey(SmartdokProjectsServiceV2.class, pc.getProsjektObject().getProsjektid(), handleResult);                                    
                                    }       
                                } catch (ApiException | SyncV2Exception ex) {
                                    // Upload errors are only printed; the local project, head and
                                    // template stay as saved.
                                    ex.printStackTrace();
                                }
                            }
                        });
                        
                        
                    }                
                
            // Reached only after a successful save, so the dialog closes only on success.
            dispose();
            } else {
                setResult(-1337);
                MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil ved lagring.", "Det oppstod en feil ved opprettelse av prosjektet. \r\n\r\nSjekk at prosjektnummer ikke eksisterer fra før.").showDialog();
            }
        }

	protected void initBanner() {
		setTitle("Nytt prosjekt");
		setSubTitle("Legg inn grunndata");
		setBannerIcon(GarrevexIcons.getIcon("images/32/project_new.png"));
		setDialogIcon(GarrevexIcons.getIcon("images/16/project_new.png"));
	}
	/**
	 * removeAll first drops the old combo and button, so each rebuild leaves exactly one of each
	 * in the wrapper.
	 */
	private void initProjectGroupWrapper() {
		projectGroupWrapper.removeAll();
		projectGroup = new IdNameJDataComboTable("PROSJEKTGRUPPEID",
				"PROSJEKTGRUPPENAVN", "prosjektgruppe",
                        null, true, GarrevexIcons.getIcon("images/16/cube_molecule.png"), null, true);
		projectGroupWrapper.add(projectGroup);
		JideButton jideButton = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/document_new.png")) {

			{
				putValue(SHORT_DESCRIPTION, "Ny gruppe");
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				// Hosts the group form; its own button panel is hidden below, so the form's save
				// is the way to close it.
				final StandardDialog standardDialog = new StandardDialog(
						projectGroupWrapper, "Prosjektgrupper", null,
						GarrevexIcons.getIcon("images/32/cube_molecule.png"), true);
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
				// The combo is rebuilt once showDialogInCenter returns; being a new object, it
				// loses the previous selection.
				initProjectGroupWrapper();
				projectGroupWrapper.revalidate();
				projectGroupWrapper.repaint();
			}

		});
		// Keeps the small button out of keyboard focus traversal, so tabbing moves between input
		// fields.
		jideButton.setFocusable(false);

		projectGroupWrapper.add(jideButton, BorderLayout.EAST);
	}

	/**
	 * Same pattern as initProjectGroupWrapper, for project types: the combo is rebuilt after the
	 * type form closes.
	 */
	private void initTypeWrapper() {
		projectTypeWrapper.removeAll();
		projectType = new IdNameJDataComboTable("prosjekttypeid",
				"navn", "prosjekttype",
                        null, true, GarrevexIcons.getIcon("images/16/document_pinned.png"), null, true);
		projectTypeWrapper.add(projectType);
		JideButton jideButton = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/document_new.png")) {

			{
				putValue(SHORT_DESCRIPTION, "Ny Type");
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				final StandardDialog standardDialog = new StandardDialog(
						projectTypeWrapper, "Prosjekttyper", null,
						GarrevexIcons.getIcon("images/32/cube_molecule.png"), true);
				FormProjectType formPrjecttype = new FormProjectType() {
					@Override
					public void saveAndClose() {
						super.saveAndClose();
						standardDialog.dispose();
					}
				};
				formPrjecttype.activate();
                                formPrjecttype.forste();
                                formPrjecttype.ny();
				standardDialog.setButtonPanelVisible(false);
				standardDialog.setView(formPrjecttype);
				standardDialog.showDialogInCenter();
				initTypeWrapper();
				projectTypeWrapper.revalidate();
				projectTypeWrapper.repaint();
			}

		});
		jideButton.setFocusable(false);

		projectTypeWrapper.add(jideButton, BorderLayout.EAST);
	}    
    
    /**
     * Goes through the holder, so the listener from initFields runs: a known id fills the name and
     * selger, and an unknown one is reverted.
     */
    public void setKundeid(int kundeid) {
        this.kundeid.setValue(kundeid);
    }

}
