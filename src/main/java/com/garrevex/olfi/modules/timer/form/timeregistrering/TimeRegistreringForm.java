/*
 * Provides a Swing form for entering hours as timerObject beans and listing them in a read-only
 * grid, either standalone across orders or bound to the order held by an OrdreDAO. Both
 * constructors run initialize, which builds the menu bar, activity choosers and base filters and
 * then calls buildForeground to wire the fields, grid popup, date spinners and buttons. Entry goes
 * through saveNewTime, which fills order fields on the current bean, passes a bean without a
 * database key to the order's time service, refreshes the grid and starts a fresh bean through
 * createNewTimeObject. Grid filters are rebuilt from scratch by handleCheckboxes from two
 * checkboxes and the standalone flag. The aktivListener flag lets code change order fields on the
 * bean while propertyChange ignores those changes.
 */
package com.garrevex.olfi.modules.timer.form.timeregistrering;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jeta.forms.gui.form.FormAccessor;
import com.jgoodies.binding.beans.Model;
import com.jgoodies.swing.ExtMenu;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JidePopupMenu;
import com.garrevex.cms.JcrGridMenu;
import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.utils.whereStatement;
import com.garrevex.db.DBService;
import com.garrevex.engine.EngineManager;
import com.garrevex.engine.interfaces.Engine;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.adapters.PopupTrigger;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.filefilters.XlsFileFilter;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModuleManager;
import com.garrevex.olfi.modules.fakturaweb.modules.hour.HoursModule;
import com.garrevex.olfi.modules.fakturaweb.ui.SyncModuleAction;
import com.garrevex.olfi.modules.fakturaweb.ui.SyncRegisterAction;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.project.settings.ProjectOptionsPage;
import com.garrevex.olfi.modules.project.structure.ui.chooser.ActivityChooser;
import com.garrevex.olfi.modules.project.util.ProjectUtil;
import com.garrevex.olfi.modules.timer.android.AndroidHoursUtil;
import com.garrevex.olfi.modules.timer.android.actions.AndroidHoursAdminToolAction;
import com.garrevex.olfi.modules.timer.android.actions.SyncOutAction;
import com.garrevex.olfi.modules.timer.form.Totalsummer;
import com.garrevex.olfi.modules.timer.form.timeregistrering.actions.AddOrdreAction;
import com.garrevex.olfi.modules.timer.form.timeregistrering.actions.ApproveTimerAction;
import com.garrevex.olfi.modules.timer.form.timeregistrering.actions.DeleteTimerAction;
import com.garrevex.olfi.modules.timer.form.timeregistrering.actions.EditTimerAction;
import com.garrevex.olfi.modules.timer.form.timeregistrering.actions.ReleaseTime;
import com.garrevex.olfi.modules.timer.form.timeregistrering.actions.runnable.ApproveTimerRunnable;
import com.garrevex.olfi.modules.timer.form.timeregistrering.components.DateSpinner;
import com.garrevex.olfi.modules.timer.form.timeregistrering.listeners.CopyFromLastEntryKeyListener;
import com.garrevex.olfi.modules.timer.service.LonnsartType;
import com.garrevex.olfi.modules.timer.util.TimerUtil;
import com.garrevex.olfi.services.fakturaweb.sync.SyncReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.TimeSyncHandlerProvider;
import com.garrevex.olfi.services.rowcolumndataimporter.ImportSource;
import com.garrevex.olfi.services.rowcolumndataimporter.importers.hours.HoursImporter;
import com.garrevex.olfi.services.rowcolumndataimporter.sourceformats.ImportType;
import com.garrevex.olfi.services.rowcolumndataimporter.ui.ImporterUI;
import com.garrevex.olfi.tool.FormTotalSumCalculator;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.tool.linjeform.LinjePanel;
import com.garrevex.olfi.view.forms.TopMenu;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**********************************************
 *
 * TimeRegistrering
 *
 * Form for å legge inn og vise timer registrering
 * kan også brukes for å melde timer inn mot ordre og prosjekter
 *
 *
 */

@SuppressWarnings("serial")
public class TimeRegistreringForm extends dataForm implements PropertyChangeListener {

	/**
	 * Key listener added to the named fields of a line panel; it is created after initialize in
	 * both constructors because it is given the grid that buildForeground creates.
	 */
	private final CopyFromLastEntryKeyListener copyListener;
	/**
	 * Order whose header supplies hodeid, ordrenr, kundeid and price agreement to bound-mode
	 * hours, and whose time service stores new hours in both modes; assigned in initialize before
	 * its first use there.
	 */
	private OrdreDAO ordreDAO = null;
	private Totalsummer summer = null;
	/**
	 * Null until buildForeground creates it; updateTable returns early while it is null, which
	 * covers the handleCheckboxes call that initDimensjoner makes before the grid exists.
	 */
	public dataGrid grid = null;
	private DateSpinner fraSpinner = null;
	private DateSpinner tilSpinner = null;
	public boolean lagre = false;
	private boolean standalone = false; // true når skjemaet ikke er knyttet til en bestemt ordre

	// when false, propertyChange ignores changes to the bean
	public boolean aktivListener = true;

	/**
	 * Set only by setGeneralProjectTimeLinje or setSimpleProjectTimeLinje and null otherwise,
	 * which openNonAcceptedHour checks before passing it a bean.
	 */
	private LinjePanel linjePanel;
	/**
	 * Footer calculator that updateTotalLabels feeds with all grid rows on each refresh.
	 */
	private FormTotalSumCalculator sumPanel=new FormTotalSumCalculator();

	/**
	 * Passed to ApproveTimerRunnable by the approve-hours button; true unless setUseOrderLocking
	 * changes it.
	 */
	private boolean useOrderLocking=true;

	/**
	 * Builds a standalone form backed by a fresh OrdreDAO. The approved-lines checkbox is replaced
	 * first, with key hoursOnlyNotApproved and initial state selected, because buildForeground
	 * adds its item listener to the component named GODKJENTELINJER and handleCheckboxes reads its
	 * state.
	 */
	public TimeRegistreringForm() {
		super(forms_2.getForm(forms_2.form_ordretimer), new DBService<timerObject>(timerObject.class), forms_2.form_ordretimer, forms_2.form_ordretimer, true);
		RememberingCheckBox rememberingCheckBox = new RememberingCheckBox("hoursOnlyNotApproved", true, "Vis kun ikke godkjente timer");
		replaceComponent("GODKJENTELINJER", rememberingCheckBox);
		initialize(new OrdreDAO(), true);
		setPreferredSize(new Dimension(400,400));

		// Must follow initialize: the listener is built with the grid that buildForeground created
		// there.
		copyListener = new CopyFromLastEntryKeyListener(this, grid);
	}

	/**
	 * Builds a form bound to the given order. Exceptions from removeAllButClose or from hiding the
	 * template control are printed and construction goes on, with initialize running in bound
	 * (non-standalone) mode.
	 */
	public TimeRegistreringForm(OrdreDAO ordreDAO) {
		super(forms_2.getForm(forms_2.form_ordretimer), new DBService<timerObject>(timerObject.class), forms_2.form_ordretimer, forms_2.form_ordretimer, true);
		try {
			removeAllButClose();
			setMalVisible(false);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		initialize(ordreDAO,false);
		copyListener = new CopyFromLastEntryKeyListener(this, grid);
	}

	/**
	 * Creates the first bean with ny(), builds the menu bar, then stores the DAO and mode,
	 * installs the activity choosers, sets base filters, builds the rest of the form and listens
	 * to the order presentation. The menu actions read ordreDAO only when they run, so assigning
	 * it after building them is enough.
	 */
	private void initialize(OrdreDAO ordreDao, boolean sa) {
		ny();
		JMenuBar menu = new JMenuBar();

        JMenu importMenu = new ExtMenu("Import", 'I');
        menu.add(importMenu);

        // Reads the chosen file fully into memory so each getInputStream call returns a new stream
        // over the same bytes, with the file's absolute path as source identifier. Nothing happens
        // unless a file was chosen and the dialog approved; then the grid is refreshed in finally
        // whether the import ran or an IOException was shown.
        importMenu.add(new AbstractAction("XLS", GarrevexIcons.getExternalFileIcon("xls", false)) {
            public void actionPerformed(ActionEvent e) {
                // choose file
                FileChooserAction fileChooserAction = new FileChooserAction("dagbokxls");
                fileChooserAction.setSaveDialog(false);
                fileChooserAction.setFileFilter(new XlsFileFilter());
                fileChooserAction.actionPerformed(e);

                final File selectedFile = fileChooserAction.getSelectedFile();
                if (selectedFile != null && fileChooserAction.isResultApproved()) {
                    try {
                        final byte[] bytes = FileUtil.readBytes(selectedFile);
                        ImportSource importSource = new ImportSource() {
                            @Override
                            public InputStream getInputStream() {
                                return new ByteArrayInputStream(bytes);
                            }

                            @Override
                            public String getSourceIdentifier() {
                                return selectedFile.getAbsolutePath();
                            }
                        };

                        ImporterUI.showImportUI( ImportType.EXCEL97, new HoursImporter(), importSource);
                    } catch (IOException ex) {
                        MessageBox.createErrorMessageBox("Feil", "Det oppstod en feil ved import av filen", ex).showDialog();
                    } finally {
                        updateTable();
                    }
                }
            }

        });

        JPanel wrapper = new ZPanel();
        wrapper.add(menu);
        tpanel.remove(normalBar);
        tpanel.add(wrapper, BorderLayout.NORTH);

        malButton.setVisible(false);
        // The sync button appears only when a non-zero company id is configured and the hours
        // module is enabled. On completion the callback queues a reload of the order's time
        // service and a grid refresh on the Swing event thread with invokeLater.
        if (FakturaWebOptions.getGarrevexWsCompanyId() != 0 && FakturawebModuleManager.isModuleEnabled(HoursModule.getInstance())) {
            SyncRegisterAction syncRegisterAction = new SyncRegisterAction(TimeSyncHandlerProvider.getInstance(), new SyncModuleAction.SyncCompletedCallback() {
                @Override
                public void syncCompleted(SyncReceipt receipt) {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            ordreDAO.updateTimeService();
                            updateTable();
                        }
                    });
                }

                @Override
                public void beforeReport(SyncReceipt receipt, ZProgressDialog dialog) {
                }
            });
            JideButton jideButton = new JideButton(syncRegisterAction);
            jideButton.setButtonStyle(JideButton.TOOLBAR_STYLE);
            menu.add(jideButton);
        }

        // When Android hours are ready, adds an admin tool button, an outgoing sync button and a
        // fetch button; fetch runs the engine registered as AndroidHoursDataEngine through
        // manualRun and then queues a grid refresh.
        if (AndroidHoursUtil.isAndroidReady()) {
            JideButton startAdminTool = new JideButton(new AndroidHoursAdminToolAction());
            JideButton syncNow = new JideButton(new SyncOutAction());

            AbstractAction abstractAction= new AbstractAction("Hent timer",GarrevexIcons.getIcon("images/16/android16.png")) {
			public void actionPerformed(ActionEvent e) {
				Engine engine = EngineManager.instance.getEngine("AndroidHoursDataEngine");
				System.out.println("motor finnes : " + engine.getDescription());
				engine.manualRun();
				
				SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                    	updateTable();  
                    	System.out.println("oppdater  xxx  liste");
                    	
                    }
                });
				
			}
            	
            };
            
            
            JideButton ImportHours = new JideButton(abstractAction);            
            
            startAdminTool.setButtonStyle(JideButton.TOOLBAR_STYLE);
            syncNow.setButtonStyle(JideButton.TOOLBAR_STYLE);
            ImportHours.setButtonStyle(JideButton.TOOLBAR_STYLE);
            
            menu.add(startAdminTool);
            menu.add(syncNow);
            menu.add(ImportHours);
            
        }
        
        // Manual refresh: queues updateTable on the event thread instead of calling it inside the
        // button's action.
        JideButton refresh = new JideButton(new AbstractAction("Oppdater",GarrevexIcons.getIcon("images/16/refresh.png")) {
			public void actionPerformed(ActionEvent e) {
				
				SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                    	updateTable();  
                    	System.out.println("oppdater liste");
                    }
                });
			}
             
        
        });
        
        refresh.setButtonStyle(JideButton.TOOLBAR_STYLE);
        menu.add(refresh);

	    ordreDAO = ordreDao;
    	standalone = sa;
	    
        // Binds project, section and activity selectors to the bean's prosjektid, avsnittid and
        // aktivitetid; projects are filtered with passiv=0, sections and activities with TIMER =
        // 1.
        ActivityChooser activityChooser = new ActivityChooser(
        		"prosjektid",
                "avsnittid",
                "aktivitetid",
                data.getPresentation(),
                " passiv=0 ", // VALG PROSJEKT
                " TIMER = 1 ", // VALG AVSNITT
                " TIMER = 1 "  // VALG AKTIVITET
        );
        
        replaceComponent("PROSJEKT", activityChooser.getProjects());
        replaceComponent("AVSNITT", activityChooser.getSections());
        replaceComponent("AKTIVITET", activityChooser.getActivities());

        // Picking a project, section or activity on an unsaved bean pre-fills the wage type; see
        // addActivityLonnsartListeners.
        addActivityLonnsartListeners(activityChooser);
	    
            
		System.err.println(ordreDAO.getHodeModel().getHodeid() + " <--hodeid ... " + "standalone : " + standalone + " fakturatype: " + ordreDAO.getHodeModel().getFakturatype() );
		// Standalone lists leave out status 100 and keep journalid 0; bound mode keeps the order's
		// hodeid, and for an unsaved order (hodeid 0) also adds hodeid <> 0. handleCheckboxes,
		// reached through initDimensjoner and buildForeground, clears and rebuilds these
		// conditions, so the filter in force comes from there.
		if (standalone) {
		    data.addPersistentWhere("status","100","!=");
		    data.addPersistentWhere("journalid","0","=");
		}
		else {
			// vis bare timer registrert mot denne ordren
			data.addPersistentWhere("hodeid",""+ordreDAO.getHodeModel().getHodeid(),"=");
			if (ordreDAO.getHodeModel().getHodeid()==0)
				data.addPersistentWhere("hodeid","0","<>");
			// Copies the order header onto the first bean; standalone mode skips this because the
			// user picks the order per entry.
			initDimensjoner();
		}

		buildForeground();
    	
		// Defaults the salesperson of the first bean to the logged-in user; createNewTimeObject
		// carries it forward to later beans.
		data.getPresentation().getModel("selgerid").setValue(Workbench.getUser().getSelgerid());
		
		// A "changed" event from the order copies its header onto the current bean again and
		// refreshes; "saveNew" only rebuilds the filters, which read the order's hodeid and
		// prosjektid.
		ordreDAO.getPresentation().addPropertyChangeListener(new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if (evt.getPropertyName().equals("changed")) {
					//ordreDAO er endret - try to update
					initDimensjoner();
				} else if (evt.getPropertyName().equals("saveNew")) {
					handleCheckboxes();
				}
			}
			
		});
		
		
		ordreDAO.getPresentation().addBeanPropertyChangeListener(new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if (evt.getPropertyName().equals("avdelingid") ||
						evt.getPropertyName().equals("prosjektid") ||
						evt.getPropertyName().equals("dimensjon1id") ||
						evt.getPropertyName().equals("dimensjon2id")) {
				}
			}
			
		});
		
		// Focus starts on the salesperson field, as initDimensjoner also requests.
		setDefaultFocus("SELGERID");
		
	}

	/**
	 * Copies the order header's ids onto the current bean, resets the changed flag so the copied
	 * values do not leave the presentation marked as changed, rebuilds the filter, refreshes the
	 * grid and focuses the salesperson field. It needs ordreDAO to be set.
	 */
	private void initDimensjoner() {
		((timerObject)data.getModel()).setHodeid(ordreDAO.getHodeModel().getHodeid());
		((timerObject)data.getModel()).setOrdrenr(ordreDAO.getHodeModel().getOrdrenr());
		((timerObject)data.getModel()).setKundeid(ordreDAO.getHodeModel().getKundeid());
		((timerObject)data.getModel()).setPrisavtaleid(ordreDAO.getHodeModel().getPrisavtaleid());
		((timerObject)data.getModel()).setAvdelingid(ordreDAO.getHodeModel().getAvdelingid());
		((timerObject)data.getModel()).setProsjektid(ordreDAO.getHodeModel().getProsjektid());
		((timerObject)data.getModel()).setDimensjon1id(ordreDAO.getHodeModel().getDimensjon1id());
		((timerObject)data.getModel()).setDimensjon2id(ordreDAO.getHodeModel().getDimensjon2id());
		data.getPresentation().resetChanged();

		handleCheckboxes();
		updateTable();
		getComponent("SELGERID").requestFocusInWindow();
	}

	/**
	 * Read by the approve-hours button when it builds its runnable, so a change applies to the
	 * next approval.
	 */
	public boolean isUseOrderLocking() {
		return useOrderLocking;
	}

	public void setUseOrderLocking(boolean useOrderLocking) {
		this.useOrderLocking = useOrderLocking;
	}

	/**
	 * Save-and-close does not save here: it clears the changed flag and, when there is a parent
	 * form, queues an update of it and a switch back to its previous main panel. Every other
	 * action goes to dataForm.
	 */
	@Override
	public void menuAction(String action) {
		if (action.equals(TopMenu.menuButton_save_and_close)) {
			// make sure not changed
			if (data != null)
				data.getPresentation().resetChanged();
			if (superForm != null)
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						updateSuperForm();
						superForm.setOldMainPanel();
					}
				});
		}
		else
			super.menuAction(action);
	}

	/**
	 * Builds the entry fields, grid, spinners, buttons and checkboxes. It must run after ordreDAO
	 * and standalone are set, since the mode branch, the grid popup and handleCheckboxes read
	 * them.
	 */
	private void buildForeground() {
		summer = new Totalsummer(this);

	    // Standalone forms get search lookups on order number, limited to ordretypeid below 900,
	    // and on customer, both writing into the bean; bound forms show order number, customer id
	    // and name as disabled fields bound to the bean.
	    if (standalone) {
			List<whereStatement> where = new Vector<whereStatement>();
			where.add(new whereStatement("ordretypeid","900","<"));
			sokObject.addSearch(data, getComponent("ORDRENR"), hodeObject.class.getName(), data.getPresentation().getModel("hodeid"), where, false/*startmedTall*/);
			sokObject.addSearch(data, getComponent("KUNDEID"), kundeObject.class.getName(), data.getPresentation().getModel("kundeid"), null, true);
			// Only standalone forms register this form as bean listener, so propertyChange runs
			// only in that mode.
			data.getPresentation().addBeanPropertyChangeListener(this);

		}
		else {
			JCheckBox cbMotOrdre = (JCheckBox) getComponent("TIMERMOTORDRE");
			cbMotOrdre.setSelected(true);

			JFormattedTextField tf = CustomComponentFactory.createIntegerField(data.getPresentation().getModel("ordrenr"), false);
			tf.setEnabled(false);
			replaceComponent("ORDRENR", tf);

			tf = CustomComponentFactory.createIntegerField(data.getPresentation().getModel("kundeid"), false);
			tf.setEnabled(false);
			replaceComponent("KUNDEID", tf);

			JTextField tf2 = CustomComponentFactory.createTextField(data.getPresentation().getModel("kundenavn"), false);
			tf2.setEnabled(false);
			replaceComponent("NAVN", tf2);
		}

	    // Registered in both modes: a wage-unit change relabels the quantity field, and a customer
	    // change loads that customer's price agreement into the bean. Exceptions are printed and
	    // the edit stands.
	    data.getPresentation().addBeanPropertyChangeListener(new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				try {
					if (evt.getPropertyName().equals("lonnsartenhet")) {
						changeType();
					}
	
					// hent prisavtalen til den nye kunden
					if (evt.getPropertyName().equals("kundeid")) {
						int prisavtaleid = KundeUtils.getPrisavtaleid(((timerObject)data.getModel()).getKundeid());
						((timerObject)data.getModel()).setPrisavtaleid(prisavtaleid);
					}
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				
			}
	    	
	    });

	    // The department, project and dimension slots are replaced by editable text fields bound
	    // to the bean, each keeping the component name of the slot it replaces.
	    JTextComponent comp = CustomComponentFactory.createTextField(data.getPresentation().getModel("avdelingid"), true);
	    comp.setName("AVDELINGID");
	    replaceComponent("AVDELINGID", comp);

	    comp = CustomComponentFactory.createTextField(data.getPresentation().getModel("prosjektid"), true);
	    comp.setName("PROSJEKTID");
	    replaceComponent("PROSJEKTID", comp);

	    comp = CustomComponentFactory.createTextField(data.getPresentation().getModel("dimensjon1id"), true);
	    comp.setName("DIMENSJON1ID");
	    replaceComponent("DIMENSJON1ID", comp);

	    comp = CustomComponentFactory.createTextField(data.getPresentation().getModel("dimensjon2id"), true);
	    comp.setName("DIMENSJON2ID");
	    replaceComponent("DIMENSJON2ID", comp);

	    // The grid is read-only and its default mouse menu is swapped for a popup offering
	    // approve, edit, order actions, delete and attachments on the selected rows.
	    grid = new dataGrid(data,true,true);
		grid.setReadOnly(true);
	    grid.t.removeMouseListener(grid.t.getMouseMenu());
	    grid.t.addMouseListener(new PopupTrigger(true) {

			public void triggerPopup(MouseEvent e) {
				JidePopupMenu popup = new JidePopupMenu();
				// godkjenn og rediger
				popup.add(new ApproveTimerAction(getThis()));
				popup.add(new EditTimerAction(getThis()));

				// Add-to-order and release entries are offered only when the DAO is not a project.
				if (!ordreDAO.isProsjekt()) {
					popup.add(new AddOrdreAction(getThis()));
					popup.add(new ReleaseTime(getThis()));
				}
				popup.addSeparator();
				popup.add(new DeleteTimerAction(getThis()));
				
				popup.show(grid.t, e.getX(), e.getY());

				popup.addSeparator();

				popup.add(JcrGridMenu.getVedleggMenu(grid.t.getSelectedObjects()));
				}
	    	
	    });

	    // LINJE stays hidden until setGeneralProjectTimeLinje or setSimpleProjectTimeLinje puts a
	    // line panel there.
	    replaceComponent("TIMETABELL", grid);
	    getComponent("LINJE").setVisible(false);

	    // Now that the grid exists, this applies the checkbox filter and loads the first rows.
	    handleCheckboxes();

	    ((JTextField) getComponent("BELOP")).setEnabled(false);

	    // The hour and minute arguments 8, 30 and 16 match the 08:30 and 16:00 that
	    // createNewTimeObject puts on each new bean.
	    fraSpinner = new DateSpinner(this, data.getPresentation().getModel("tidfra"), 8, 30);
	    replaceComponent("TIDFRA", fraSpinner);

	    tilSpinner = new DateSpinner(this, data.getPresentation().getModel("tidtil"), 16);
	    replaceComponent("TIDTIL", tilSpinner);

		// Enter on the add button clicks it. A null salesperson or wage type does nothing; a value
		// of "0" moves focus to the field holding it and stops; otherwise the entry is saved and
		// focus returns to the date field for the next line.
		JButton btn = (JButton) getComponent("LEGGTIL");
		UiUtils.enterPressesWhenFocused(btn);
		btn.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				try {
					if (((timerObject)data.getModel()).getSelgerid() == null ||
						((timerObject)data.getModel()).getLonnsartid() == null) {
						return;
					}
					if (((timerObject)data.getModel()).getSelgerid().equals("0") ||
						((timerObject)data.getModel()).getLonnsartid().equals("0")) {
						if (((timerObject)data.getModel()).getSelgerid().equals("0"))
							getComponent("SELGERID").requestFocus();
						if (((timerObject)data.getModel()).getLonnsartid().equals("0"))
							getComponent("LONNSARTID").requestFocus();
						return;
					}
					saveNewTime();
					setFocus(getComponent("REGDATO"));
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
			
		});

		// Refreshes first so the runnable gets the rows the current filter shows, runs the
		// approval as a task of the progress dialog, then refreshes again to show the new state.
		btn = (JButton) getComponent("GODKJENNTIMER");
		UiUtils.enterPressesWhenFocused(btn);
		btn.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
            	ZProgressDialog dialog = com.garrevex.gui.utilities.MessageBox.createProgressBar("Godkjenner timer");
            	updateTable();
            	dialog.addTask(new ApproveTimerRunnable(getThis(), grid.getTableView().getAllObjects(), dialog, useOrderLocking));
            	dialog.showDialog();
            	
            	updateTable();
			}
        });

	    // Toggling only-not-approved rebuilds the filters and reloads the grid.
	    JCheckBox chkbx = (JCheckBox) getComponent("GODKJENTELINJER");
	    chkbx.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent evt) {
				handleCheckboxes();
			}
	    });

		// In bound mode the against-order checkbox is forced on and disabled, so handleCheckboxes
		// always adds hodeid != 0 there.
		chkbx = (JCheckBox) getComponent("TIMERMOTORDRE");
	    if (!standalone) {
	    	chkbx.setEnabled(false);
	    	chkbx.setSelected(true);
	    }
	    chkbx.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent evt) {
				handleCheckboxes();
			}
	    });

	    // Puts the sum calculator's view in the table footer slot.
	    replaceComponent("TABLE_FOOTER", sumPanel.getView());
	}

	/**
	 * True once setGeneralProjectTimeLinje has run; it makes propertyChange, saveNewTime and
	 * createNewTimeObject derive the order from the project instead of from the order number.
	 */
	private boolean generalProjectTimeLinje = false;

	/**
	 * Replaces LINJE with a project line panel, using the layout with assets when asset
	 * registration in projects is allowed. A second ActivityChooser is bound to the same bean
	 * fields, its selectors chained by Enter and wired to wage-type defaults. Named fields get the
	 * copy listener, COMPX1 and COMPX2 are hidden and the footer is placed again.
	 */
	public void setGeneralProjectTimeLinje() {
        ActivityChooser activityChooser = new ActivityChooser(
                "prosjektid",
                "avsnittid",
                "aktivitetid",
                data.getPresentation(),
                " passiv=0 ", // VALG PROSJEKT
                " TIMER = 1 ", // VALG AVSNITT
                " TIMER = 1 "  // VALG AKTIVITET
        );
		           
        UiUtils.enterNextFocus(new Component[]{activityChooser.getProjects(), activityChooser.getSections(), activityChooser.getActivities()});
		addActivityLonnsartListeners(activityChooser);

		generalProjectTimeLinje = true;

		linjePanel = new LinjePanel(ProjectOptionsPage.isAllowAssetsInProjectRegistration() ?
				"com/garrevex/olfi/tool/linjeform/timeregprosjektmedanleggsmiddel.xml" : "com/garrevex/olfi/tool/linjeform/timeregprosjekt.xml", data, data.getPresentation().getModel("prosjektid"),"prosjektid") {
			// Counts the entered quantity as both used and invoiced time, then saves through
			// saveNewTime, which saves data.getModel(), the same bean getNewBean gives the panel.
			public void saveObject(Model m) {
				timerObject t = (timerObject)m;
				//oppdater timefakturert!
				t.setTidfakturert(t.getAntall());
				t.setTidbrukt(t.getAntall());
				saveNewTime();
			}

			@Override
			public JComponent GetField(String felt) {
				if (felt.equalsIgnoreCase("PROSJEKTID")) {
					return activityChooser.getProjects();
				} else
				if (felt.equalsIgnoreCase("AKTIVITETID")) {
					return activityChooser.getActivities();
				} else
				if (felt.equalsIgnoreCase("AVSNITTID")) {
					return activityChooser.getSections();
				} else
				if (felt.equalsIgnoreCase("DIMENSJON1ID") && !ProjectOptionsPage.isUseDimensionOne()) {
					return null;
				} else
				if (felt.equalsIgnoreCase("ANLEGGSREGISTERID")) {
					return new IdNameJDataComboTable(
							"ANLEGGSREGISTERID",
							"NAVN","anleggsregister",
							"PASSIV=0",
							true,
							GarrevexIcons.getIcon("images/16/index.png"),
							TimeRegistreringForm.this.data.getPresentation().getModel("anleggsregisterid").getString(),
							false,
							TimeRegistreringForm.this.data.getPresentation().getModel("anleggsregisterid")
					);
				} else {
					System.out.println("felt: " + felt);
					return super.GetField(felt);
				}
			}

			public Model getNewBean() {
				return (timerObject) TimeRegistreringForm.this.data.getModel();
			}
		};

		// Add listeners for copy feature
		for (Component c : ((Container) linjePanel.getComponents()[0]).getComponents()) {
			if (c.getName() != null) {
				c.addKeyListener(copyListener);
			}
		}

		replaceComponent("LINJE",linjePanel);
		// The placeholders COMPX1 and COMPX2 in the form layout are hidden while a line panel is
		// in use.
		FormAccessor f = panel.getFormAccessor();
		f.getComponentByName("COMPX1").setVisible(false);
		f.getComponentByName("COMPX2").setVisible(false);

		replaceComponent("TABLE_FOOTER", sumPanel.getView());
	}

    //forenklet versjon av timeline panel
	public void setSimpleProjectTimeLinje() {
        ActivityChooser activityChooser = new ActivityChooser(
                "prosjektid",
                "avsnittid",
                "aktivitetid",
                data.getPresentation(),
                " passiv=0 ", // VALG PROSJEKT
                " TIMER = 1 ", // VALG AVSNITT
                " TIMER = 1 "  // VALG AKTIVITET
        );

		UiUtils.enterNextFocus(new Component[]{activityChooser.getProjects(), activityChooser.getSections(), activityChooser.getActivities()});
		addActivityLonnsartListeners(activityChooser);

		linjePanel = new LinjePanel(ProjectOptionsPage.isAllowAssetsInProjectRegistration() ?
				"com/garrevex/olfi/tool/linjeform/timeregmedanleggsmiddel.xml" : "com/garrevex/olfi/tool/linjeform/timereg.xml", data, data.getPresentation().getModel("prosjektid"),"prosjektid") {
			public void saveObject(Model m) {
				timerObject t = (timerObject)m;
				TimerUtil.fixPriceAgreements(t);
				//oppdater timefakturert!
				t.setTidfakturert(t.getAntall());
				t.setTidbrukt(t.getAntall());
				saveNewTime();
			}

			@Override
			public JComponent GetField(String felt) {
				if (felt.equalsIgnoreCase("AKTIVITETID")) {
					return activityChooser.getActivities();
				} else
				if (felt.equalsIgnoreCase("AVSNITTID")) {
					return activityChooser.getSections();
				} else
				if (felt.equalsIgnoreCase("DIMENSJON1ID") && !ProjectOptionsPage.isUseDimensionOne()) {
					return null;
				} else
				if (felt.equalsIgnoreCase("ANLEGGSREGISTERID")) {
					return new IdNameJDataComboTable(
							"ANLEGGSREGISTERID",
							"NAVN","anleggsregister",
							"PASSIV=0",
							true,
							GarrevexIcons.getIcon("images/16/index.png"),
							TimeRegistreringForm.this.data.getPresentation().getModel("anleggsregisterid").getString(),
							false,
							TimeRegistreringForm.this.data.getPresentation().getModel("anleggsregisterid")
					);
				} else {
					System.out.println("felt: " + felt);
					return super.GetField(felt);
				}
			}

			public Model getNewBean() {
				return (timerObject) TimeRegistreringForm.this.data.getModel();
			}
		};

		// Add listeners for copy feature
		for (Component c : ((Container) linjePanel.getComponents()[0]).getComponents()) {
			if (c.getName() != null) {
				c.addKeyListener(copyListener);
			}
		}

		replaceComponent("LINJE",linjePanel);
		FormAccessor f = panel.getFormAccessor();
		f.getComponentByName("COMPX1").setVisible(false);
		f.getComponentByName("COMPX2").setVisible(false);

		replaceComponent("TABLE_FOOTER", sumPanel.getView());


	}

	/**
	 * Saves the form's current bean. Its checks match the add button's but return silently. Bound
	 * mode stamps the order header on the bean; standalone mode with the project line panel
	 * derives the order from the project.
	 */
	private void saveNewTime() {
		if (((timerObject)data.getModel()).getSelgerid() == null ||
			((timerObject)data.getModel()).getLonnsartid() == null) {
			return;
		}
		if (((timerObject)data.getModel()).getSelgerid().equals("0") ||
			((timerObject)data.getModel()).getLonnsartid().equals("0")) {
			if (((timerObject)data.getModel()).getSelgerid().equals("0")) {
			}
			if (((timerObject)data.getModel()).getLonnsartid().equals("0")) {
			}
			return;
		}

    	timerObject time = (timerObject)data.getModel();
    	TimerUtil.fixPriceAgreements(time);

    	if (standalone == false) {
    		time.setHodeid(ordreDAO.getHodeModel().getHodeid());
    		time.setOrdrenr(ordreDAO.getHodeModel().getOrdrenr());
    		time.setKundeid(ordreDAO.getHodeModel().getKundeid());
			// If setting kundeid fires the kundeid listener from buildForeground, which loads the
			// customer's agreement, this later setter puts the order's agreement back.
			time.setPrisavtaleid(ordreDAO.getHodeModel().getPrisavtaleid());
    	}
		else {
    		// Keeps the bean's own order only when it has an order number, its hodeid differs from
    		// the project's order and that order belongs to the same project; otherwise the
    		// project's order header sets department, customer, hodeid, ordrenr and agreement.
    		// Example: project P's order has hodeid 50; a bean with ordrenr 123 whose order is on
    		// P keeps it, while one with ordrenr 0 is moved to hodeid 50.
    		if (generalProjectTimeLinje) {
    			int hodeidForProject = ProjectUtil.getHodeidForProject(time.getProsjektid());
    			boolean ordreTime = false;
    			if (time.getOrdrenr() != 0 && hodeidForProject != time.getHodeid()) {
    				String prosjektidFromOrdrenr = OrdreUtils.getProsjektidFromOrdrenr(time.getOrdrenr());
    				if (prosjektidFromOrdrenr != null && time.getProsjektid() != null && prosjektidFromOrdrenr.equals(time.getProsjektid()))
    					ordreTime = true;
    			}
    			if (!ordreTime) {
    				DBService<hodeObject> s = new DBService<hodeObject>(hodeObject.class);
    				hodeObject x  = s.getObjectbyId(hodeidForProject);
    				// Listener off while these setters run, so propertyChange does not reload the
    				// header for the new hodeid and rebuild the filters in the middle of the save.
    				aktivListener = false;
					time.setAvdelingid(x.getAvdelingid());
					time.setKundeid(x.getKundeid());
					time.setHodeid(x.getHodeid());
					time.setOrdrenr(x.getOrdrenr());
					time.setPrisavtaleid(x.getPrisavtaleid());
					aktivListener = true;
    			}
    		}
		}

        // A bean that already has a database key is not passed to addTimerObject here; the grid
        // refresh and the new bean follow either way.
        if (time.getDbkey()==null)
        	ordreDAO.getTimeService().addTimerObject(time);

        updateTable();
        createNewTimeObject();
	}

	/**
	 * The wage unit holds the enum ordinal as text, so it is compared with the KILOMETER ordinal
	 * turned into a string; a match relabels the quantity as kilometres and hides TIDBRUKT,
	 * anything else, null included, restores both. Exceptions are printed.
	 */
	public void changeType() {
		try {
			timerObject o = (timerObject)data.getModel();
			if (o.getLonnsartenhet()!=null &&
					o.getLonnsartenhet().equals(""+LonnsartType.KILOMETER.ordinal())) {
				((JLabel)getComponent("label.BRUKT")).setText("Ant. km");
				getComponent("TIDBRUKT").setVisible(false);
			}
			else {
				((JLabel)getComponent("label.BRUKT")).setText("Ant.brukt/fakturert");
				getComponent("TIDBRUKT").setVisible(true);
			}

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds every persistent condition and reloads the grid. Bound orders with a project id
	 * other than empty or "0" get a hand-built clause; single quotes in the id are doubled, so
	 * hodeid 42 and project O'B give "(timer.hodeid=42 or timer.prosjektid='O''B') ". When the DAO
	 * is not a project only the hodeid part is kept.
	 */
	private void handleCheckboxes() {
	    JCheckBox cbGodkjente = (JCheckBox) getComponent("GODKJENTELINJER");
	    JCheckBox cbMotOrdre = (JCheckBox) getComponent("TIMERMOTORDRE");

		// Clears all conditions, including those from initialize, so the result depends only on
		// the checkbox states and mode at this call.
		data.clearPersistentWhere();

		if (cbGodkjente.isSelected())
			data.addPersistentWhere("godkjent","0","=");

		if (cbMotOrdre.isSelected())
			data.addPersistentWhere("hodeid","0","!=");
		if (!standalone) {
			if (ordreDAO.getHodeModel().getProsjektid() != null &&
				ordreDAO.getHodeModel().getProsjektid().trim().length() > 0 &&
				!ordreDAO.getHodeModel().getProsjektid().equalsIgnoreCase("0")) {
				// se både på hodeid og prosjektid her - altså både timer registrert mot ordre
				// pluss timer registrert mot prosjekt
				String where = "(timer.hodeid="+ordreDAO.getHodeModel().getHodeid()+" or timer.prosjektid='" + ordreDAO.getHodeModel().getProsjektid().replace("'", "''") + "') ";
				if (!ordreDAO.isProsjekt()) {
					where = "(timer.hodeid="+ordreDAO.getHodeModel().getHodeid()+") ";
				}
				data.addPersistentWhere(where);
			}
			else
				data.addPersistentWhere("hodeid", "" + ordreDAO.getHodeModel().getHodeid(),"=");
		}
		else {
		    data.addPersistentWhere("status","100","!=");
		    data.addPersistentWhere("journalid","0","=");
		}
		updateTable();
	}

	// Listener ved endring til bean
	@Override
	public void propertyChange(PropertyChangeEvent evt) {

		timerObject time = (timerObject)data.getModel();
		if (time.getHodeid()!=0) {
			((JTextField)getComponent("KUNDEID")).setEnabled(false);
		}
		else {
			((JTextField)getComponent("KUNDEID")).setEnabled(true);
		}

		if (!aktivListener) {
			return;
		}

		// Looks up the first order with the typed number and ordretypeid below 900. A found order
		// sets hodeid and customer and then focuses the date; an unknown number is cleared back to
		// 0 with hodeid and customer later through invokeLater, after this listener call has
		// returned. Setting hodeid here reaches the hodeid branch below if the bean fires that
		// change.
		if (evt.getPropertyName().equals("ordrenr") && !generalProjectTimeLinje) {
			DBService<hodeObject> hodeDAO = new DBService<hodeObject>(hodeObject.class);
			hodeDAO.addWhere("ORDRENR",time.getOrdrenr()+"","=");
			hodeDAO.addWhere("ordretypeid","900","<");

			hodeDAO.hente(ModelObject.DATA_FIRST, null);

			hodeObject obj = hodeDAO.getModel();
			if (obj != null) {
				if (obj.getDbkey() != null) {
					time.setHodeid(obj.getHodeid());
					time.setKundeid(obj.getKundeid());

		            SwingUtilities.invokeLater(new Runnable() {
		                public void run() {
							try{
								getComponent("REGDATO").requestFocus();
							} catch (Exception t) { }

		                }
		            });
				}
				else {
		            SwingUtilities.invokeLater(new Runnable() {
		                public void run() {
							time.setOrdrenr(0);
							System.err.println("Her setter jeg hodeid til 0 " + time.getHodeid());
							time.setHodeid(0);
							time.setKundeid(0);

			    			try {
			    				getComponent("ORDRENR").requestFocus();
			    			} catch (Exception t) { }
		                }
		            });
				}

			}
		}

		// With the project line panel, choosing a non-empty project moves the bean to that
		// project's order hodeid, which the hodeid branch below then expands into the full header.
		if ( evt.getPropertyName().equals("prosjektid") && generalProjectTimeLinje && evt.getNewValue() != evt.getOldValue() 
				&& time.getProsjektid() != null && time.getProsjektid().length() != 0 ) {
			// set hodeid i forhold til prosjektid
			int hodeidForProject = ProjectUtil.getHodeidForProject(time.getProsjektid());
			time.setHodeid(hodeidForProject);
		}
		
		// Loads the order whose hodeid equals the model's value and copies its number, customer,
		// agreement, department, project and dimensions onto the bean, then rebuilds the filters
		// for the new order.
		if (evt.getPropertyName().equals("hodeid")) {

			DBService<hodeObject> hodeDAO = new DBService<hodeObject>(hodeObject.class);
			hodeDAO.hente(ModelObject.DATA_EQUAL, ""+data.getPresentation().getModel("hodeid").getValue());

			hodeObject obj = hodeDAO.getModel();
			time.setOrdrenr(obj.getOrdrenr());
			time.setKundeid(obj.getKundeid());
			time.setPrisavtaleid(obj.getPrisavtaleid());
			time.setAvdelingid(obj.getAvdelingid());
			time.setProsjektid(obj.getProsjektid());
			time.setDimensjon1id(obj.getDimensjon1id());
			time.setDimensjon2id(obj.getDimensjon2id());

			handleCheckboxes();

		}
	}

	/**
	 * Starts a fresh bean after a save, carrying salesperson, wage type and date. In general
	 * project mode only the project is carried; standalone copies the old order fields with the
	 * listener off so propertyChange does not look them up again; bound mode takes them from the
	 * order header. The changed flag is cleared at the end so the defaults do not mark the form
	 * changed.
	 */
	private void createNewTimeObject() {
		System.out.println("Kjører rutinen createNewTimeObject");

		timerObject old = (timerObject)data.getModel();
        data.getPresentation().resetChanged();
        ny();
		timerObject ny = (timerObject)data.getModel();

    	ny.setSelgerid(old.getSelgerid());
		ny.setLonnsartid(old.getLonnsartid());
    	ny.setRegdato(old.getRegdato());

    	if (generalProjectTimeLinje) {
        	ny.setProsjektid(old.getProsjektid());
    	} else {
	    	if (standalone) {
	    		aktivListener=false;
	        		ny.setHodeid(old.getHodeid());
	        		ny.setOrdrenr(old.getOrdrenr());
	        		ny.setKundeid(old.getKundeid());
	    		aktivListener=true;
	    	}
	    	else {
	    		
	        	ny.setHodeid(ordreDAO.getHodeModel().getHodeid());
	        	ny.setOrdrenr(ordreDAO.getHodeModel().getOrdrenr());
	        	ny.setKundeid(ordreDAO.getHodeModel().getKundeid());
	    		ny.setPrisavtaleid(ordreDAO.getHodeModel().getPrisavtaleid());
	        	
	    	}
	    	ny.setAvdelingid(old.getAvdelingid());
	    	ny.setProsjektid(old.getProsjektid());
	    	ny.setDimensjon1id(old.getDimensjon1id());
	    	ny.setDimensjon2id(old.getDimensjon2id());
    	}

	    // Both times use today's date from the default Calendar, giving 08:30:00.000 and
	    // 16:00:00.000; the same Calendar is reused, so only hour and minute change between the
	    // two values.
	    Calendar cal = Calendar.getInstance();
	    cal.set(Calendar.HOUR_OF_DAY, 8 );
	    cal.set(Calendar.MINUTE, 30);
	    cal.set(Calendar.SECOND, 0);
	    cal.set(Calendar.MILLISECOND, 0);

    	ny.setTidfra(new Timestamp(cal.getTime().getTime()));


	    cal.set(Calendar.HOUR_OF_DAY, 16 );
	    cal.set(Calendar.MINUTE, 0);
	    cal.set(Calendar.SECOND, 0);
	    cal.set(Calendar.MILLISECOND, 0);

	    ny.setTidtil(new Timestamp(cal.getTime().getTime()));

	    data.getPresentation().resetChanged();
	}

	public dataGrid getGrid() {
		return grid;
	}

    /**
     * Recalculates the totals and passes every grid row to the footer calculator; it expects the
     * grid to exist, which updateTable checks.
     */
    private void updateTotalLabels() {
		summer.updateTotals();

		sumPanel.setTimeObjectsToCalculate(grid.t.getAllObjectsAsList());
	}

	/**
	 * Used after every save, filter change, import and sync; it does nothing before
	 * buildForeground has created the grid.
	 */
	public void updateTable() {
		if (grid==null) {
			return;
		}
    	grid.UpdateGrid();
    	updateTotalLabels();
    }



    /**
     * Loads an existing hour into the form for editing. Section and activity are read first and
     * written back afterwards, since setting the model and the line panel's bean can change them
     * before the restore.
     */
    public void openNonAcceptedHour(timerObject obj) {
    	data.setExtraEventMessage(tittel);
    	String aktivitetid = obj.getAktivitetid();
    	String avsnittid = obj.getAvsnittid();
    	data.setCurrentModel(obj);

		if (linjePanel != null) {
			linjePanel.setNewBean(obj);
		}

		changeType();

		// gjenopprett avsnitt og aktivitet etter at modellen er satt
		obj.setAvsnittid(avsnittid);
		obj.setAktivitetid(aktivitetid);
	}

	public OrdreDAO getOrdreDAO() {
		return ordreDAO;
	}


	public LinjePanel getLinjePanel() {
		return linjePanel;
	}

	/**
	 * Anonymous listeners call getThis to pass the form itself to actions, because this inside
	 * them refers to the anonymous class.
	 */
	@Override
	public TimeRegistreringForm getThis() {
		return this;
	}

	/**
	 * On an unsaved bean (no database key), picking a project, section or activity sets lonnsartid
	 * from that level's default, so the last selector changed sets the wage type. A project
	 * default of 0 or a null section or activity default is ignored, and a NotFoundException
	 * leaves the wage type unchanged. Section and activity lookups run only when a section is
	 * selected; the activity id may still be null.
	 */
	private void addActivityLonnsartListeners(final ActivityChooser activityChooser) {
		activityChooser.getProjects().addActionListener(new ActionListener() {

            @Override
			public void actionPerformed(ActionEvent e) {
                try {
                    if (((timerObject) data.getPresentation().getBean()).getDbkey() != null) {
                        return;
                    }

                    String projectId = activityChooser.getProjects().getSelectedId();
                    if (projectId != null) {
                        int wageArtForProject = ProjectUtil.getWageArtForProject(projectId);
                        if (wageArtForProject != 0) {
                            data.getPresentation().getModel("lonnsartid").setValue(wageArtForProject);
                        }
                    }
                } catch (NotFoundException e1) {
                }
            }
		});

        activityChooser.getSections().addActionListener(new ActionListener() {

            @Override
			public void actionPerformed(ActionEvent e) {
                try {
                    if (((timerObject) data.getPresentation().getBean()).getDbkey() != null) {
                        return;
                    }

                    String projectId = activityChooser.getProjects().getSelectedId();
                    String sectionId = activityChooser.getSections().getSelectedId();
                    if (sectionId != null) {
                        String wageArtForProject = ProjectUtil.getWageArtForProjectSection(projectId, sectionId);
                        if (wageArtForProject != null) {
                            data.getPresentation().getModel("lonnsartid").setValue(wageArtForProject);
                        }
                    }
                } catch (NotFoundException e1) {
                }
            }
		});
        
        activityChooser.getActivities().addActionListener(new ActionListener() {

            @Override
			public void actionPerformed(ActionEvent e) {
                try {
                    if (((timerObject) data.getPresentation().getBean()).getDbkey() != null) {
                        return;
                    }

                    String projectId = activityChooser.getProjects().getSelectedId();
                    String sectionId = activityChooser.getSections().getSelectedId();
                    String activityId = activityChooser.getActivities().getSelectedId();
                    if (sectionId != null) {
                        String wageArtForProject = ProjectUtil.getWageArtForProjectSectionActivity(projectId, sectionId, activityId);
                        if (wageArtForProject != null) {
                            data.getPresentation().getModel("lonnsartid").setValue(wageArtForProject);
                        }
                    }
                } catch (NotFoundException e1) {
                }
            }
		});
	}
	
}
