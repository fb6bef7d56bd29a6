/*
 * Runs a journal-entry form: a line panel bound through a PresentationModel to one dagbokObject, a
 * grid of posted lines, a menu of routines and imports, and viewers for attached electronic
 * vouchers. The submit action calls addNewBilag, which validates the line and may build an extra
 * agio line. It then saves through lagreBilag, refreshes the grid and starts the next line in
 * setdefaultny by copying the previous line's values. data0 and the bean of dagbokModel normally
 * point at the same line object, and most methods read or replace it. A change of art reprofiles
 * the line panel and renumbers the voucher, and attaching a document turns the LINJER slot into a
 * tabbed pane or opens a floating window.
 */
package com.garrevex.olfi.modules.regnskap.nydagbok;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.looks.BorderStyle;
import com.jgoodies.looks.HeaderStyle;
import com.jgoodies.looks.Options;
import com.jgoodies.looks.plastic.PlasticLookAndFeel;
import com.jgoodies.looks.windows.WindowsLookAndFeel;
import com.jgoodies.swing.ExtMenu;
import com.jidesoft.swing.JideTabbedPane;
import com.standbysoft.component.date.swing.JDatePicker;
import com.garrevex.cms.PathDialog;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.config.ConfigUtil;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.dataObjects.bilagsartObject;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.WelcomePanel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.viewer.NoDocumentViewerProvider;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.imports.FaktjournalAvendo;
import com.garrevex.olfi.modules.imports.FakturajournalMamut;
import com.garrevex.olfi.modules.imports.FakturajournalMamutNy;
import com.garrevex.olfi.modules.imports.FormPowerOffice;
import com.garrevex.olfi.modules.imports.FormScenario;
import com.garrevex.olfi.modules.imports.FormSpectra;
import com.garrevex.olfi.modules.imports.FormSystem4;
import com.garrevex.olfi.modules.imports.cordell.FormCordell;
import com.garrevex.olfi.modules.ocr.FormOCR;
import com.garrevex.olfi.modules.regnskap.bestvalue.BestValueWindow;
import com.garrevex.olfi.modules.regnskap.dagbok.DagbokErrorListener;
import com.garrevex.olfi.modules.regnskap.dagbok.DagbokUtil;
import com.garrevex.olfi.modules.regnskap.dagbok.ProfilEditor;
import com.garrevex.olfi.modules.regnskap.dagbok.dagbokGrid;
import com.garrevex.olfi.modules.regnskap.dagbok.dagbokLinje;
import com.garrevex.olfi.modules.regnskap.dagbok.profilUtil;
import com.garrevex.olfi.modules.regnskap.dagbokRefnrListener;
import com.garrevex.olfi.modules.regnskap.dagbokUtil;
import com.garrevex.olfi.modules.regnskap.forms.formRegnskapsOppdatering;
import com.garrevex.olfi.modules.regnskap.gmlDagbok.freefloatarchive.FreeFloatArchiveSettings;
import com.garrevex.olfi.modules.regnskap.lacox.LacoxWindow;
import com.garrevex.olfi.modules.regnskap.options.AccountingSettings;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.regnskap.tellerimport.ShowImportTellerDialog;
import com.garrevex.olfi.modules.regnskap.util.MvaPeriodeObject;
import com.garrevex.olfi.services.ocr.diary.DiaryUtil;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.server.accounting.AccountingUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.apache.commons.beanutils.BeanUtils;

/**
 * Lines are saved through the superclass's DBService (data), while tmpdata only supplies the line
 * being edited and its change listener k.
 */
public final class formDagbok extends dataForm {

	/**
	 * Grid of lines already entered; the row count of its table t decides whether an import may
	 * start, since most imports require an empty grid.
	 */
	public  dagbokGrid dgrid; 
	/**
	 * Each menu_* string is both a menu item's text and the action command that the listener in
	 * CreateMenuItem matches, so changing one changes the label and the dispatch together.
	 */
	public static String menu_ocrimport = "OCR";
	public static String menu_s4import = "HULDT & LILLEVIK";
	public static String menu_spectra = "Spectra";
	public static String menu_bestvalue = "BestValue";
	public static String menu_lacox = "Lacox";
	public static String menu_scenario = "Scenario";
	public static String menu_mamut = "Mamut import";
	public static String menu_mamut_ny = "Mamut import ny";
	public static String menu_torrinex  = "Torrinex Business";
	public static String menu_avendo  = "Torrinex Avendo";
	public static String menu_WMSavendo  = "WMS";
	public static String menu_power  = "PowerOffice";
	public static String menu_cordell  = "Cordell";
	public static String menu_oppdatering = "Regnskapsoppdatering";
	public static String menu_taalle="Hent alle poster";
	/**
	 * "LAASPROFIL" checkbox; while it is selected, a change of art leaves the current line profile
	 * in place.
	 */
	private JCheckBox laas = null;
	/**
	 * Bound to linjePanel; setBean swaps the edited line without losing listeners added through
	 * getModel, because JGoodies value models follow the current bean.
	 */
	private PresentationModel dagbokModel; 
	/**
	 * Current line object; setdefaultny copies its properties into the next line, and lagreBilag
	 * adjusts its account fields after saving.
	 */
	public dagbokObject data0;
	/**
	 * Static, so every form instance shares it; setDefaultValue resets it to the current time, and
	 * the date check added in changeProfil compares bilagsdato against it.
	 */
	public static Date validDate = new Date();
	/**
	 * Holds the selected profile name, starting at "Standard"; every change of value rebuilds
	 * linjePanel through the listener added in the constructor.
	 */
	private ValueModel profilModel =new ValueHolder("Standard"); 
	private zCombo profilCombo = null;	
	
	public static final String[] typer = new String[] {"Kunde        ", "Leverandør", "Konto         "};

	/**
	 * Number-series id that was current when the last temporary voucher number was fetched;
	 * artChange compares against it to decide whether to renumber.
	 */
	public int sistSerie = 0;

	public JLabel sumkredit=null;
	public JLabel sumdebet=null;
	public JLabel saldodiff=null;


	private MvaPeriodeObject mvaperiode=null;

	private Calendar calendar = Calendar.getInstance();
	public dagbokLinje linjePanel=null;


	/**
	 * Its listener field k is attached to each new or loaded line, and the "ny" and "hentet"
	 * events are sent to it by hand.
	 */
	private DBService tmpdata = new DBService<dagbokObject>(dagbokObject.class);


	private boolean activates = false;
	/**
	 * Counts calls to activate; only the first two calls move focus into the line panel.
	 */
	private int antactivate = 0;
	
	private JideTabbedPane tab;
	private ViewerController dv;
	private DagbokErrorListener erd = null;

	/**
	 * Item kinds selected by the iType argument of CreateMenuItem; any other value gives a plain
	 * item.
	 */
	private final int ITEM_PLAIN = 0;
	private final int ITEM_CHECK = 1;
	private final int ITEM_RADIO = 2;
	
	/**
	 * Document last shown by setBilagsTab; the viewer's welcome panel offers to reopen it.
	 */
	private rep_nodeObject lastDocument = null;
	
	/**
	 * Viewer placed inside freeFloatArchiveWindow, separate from dv, which sits in the tabbed
	 * pane.
	 */
	private final ViewerController freeFloatViewer = ViewerFactory.createViewer(formDagbok.class.getSimpleName());;
	private final JDialog freeFloatArchiveWindow;
	
	public formDagbok() {
		super(forms_2.getForm(forms_2.form_regnskapbokforingny), new DBService(dagbokObject.class),forms_2.form_regnskapbokforingny, forms_2.form_regnskapbokforingny, false);

		freeFloatViewer.addDefaultViewerCustomizers();
		freeFloatViewer.setEditAllowed(true);
		
		// With no document open, the viewer shows a welcome panel whose single action reopens
		// lastDocument and does nothing before any document has been shown.
		freeFloatViewer.setNoDocumentViewerProvider(new NoDocumentViewerProvider() {
			@Override
			public JComponent getNoDocumentViewerComponent(ViewerController viewer) {
				return new WelcomePanel("Garrevex bokføring", "Ingen dokument åpent",
						"Det er ikke noe bilag åpnet",
						GarrevexIcons.getIcon("images/32/cabinet.png"), new Action[]{				
								new AbstractAction() {
									{
										putValue(Action.NAME, "Åpne sist åpnet dokument");
									}

									@Override
									public void actionPerformed(ActionEvent e) {
										if (lastDocument!=null){
											freeFloatViewer.viewNodeWithProgress(lastDocument);
										}
									}
			}});}
		});
		// Every way of closing (window close, setVisible(false), hide, dispose) runs
		// closingWindow, so geometry may be written more than once per close, each time with the
		// same values.
		freeFloatArchiveWindow = new JDialog(){
			{
			addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					closingWindow();
				}
			});
			}
		
			@Override
			public void setVisible(boolean visible) {
				if (!visible) {
					closingWindow();
				}
				super.setVisible(visible);
			}
			@Override
			public void hide() {
				closingWindow();
				super.hide();
			}
			@Override
			public void dispose() {
				closingWindow();
				super.dispose();
			}
			private void closingWindow() {
				// Settings are kept per machine under "freefloatArchiveWindow2"; a new settings
				// object is used when none is stored yet.
				FreeFloatArchiveSettings s = ConfigUtil.getGlobalMachineConfig("freefloatArchiveWindow2", FreeFloatArchiveSettings.class);
				if (s == null) {
					s = new FreeFloatArchiveSettings();
				}
				s.setHeight(freeFloatArchiveWindow.getHeight());
				s.setWidth(freeFloatArchiveWindow.getWidth());
				s.setX((int) freeFloatArchiveWindow.getLocation().getX());
				s.setY((int) freeFloatArchiveWindow.getLocation().getY());
				
				ConfigUtil.putGlobalMachineConfig(s, "freefloatArchiveWindow2");
				// The floating viewer is closed whenever the window is hidden, so reopening always
				// loads the document again.
				freeFloatViewer.closeViewer();
			}
		};	
		// Must run after the dialog is assigned; it restores the size and position that
		// closingWindow saved.
		initFreeFloatArchiveWindow();
		
		sumkredit= this.getJLabel("SUMKREDIT");
		sumdebet= this.getJLabel("SUMDEBET");
		saldodiff= this.getJLabel("SALDODIFF");
		sumkredit.setHorizontalAlignment(SwingConstants.RIGHT);
		sumdebet.setHorizontalAlignment(SwingConstants.RIGHT);
		saldodiff.setHorizontalAlignment(SwingConstants.RIGHT);
		sumkredit.setText("0.00");
		sumdebet.setText("0.00");
		saldodiff.setText("0.00");

		// A fresh model with its change flag cleared, so the empty starting line does not count as
		// edited.
		tmpdata.ny();
		tmpdata.getPresentation().resetChanged();

		dagbokModel = new PresentationModel(tmpdata.getModel());
        
        dgrid = new dagbokGrid(this);
		//Oppretter dokumentviser for elektroniske bilag
		if(Workbench.isJcr()){
			dv= ViewerFactory.createViewer(formDagbok.class.getSimpleName());
			dv.addDefaultViewerCustomizers();
		}
		
		// Hooks the line panel's callbacks to this form: the e-voucher key opens e_Bilag and
		// defaultNy resets the line through setdefaultny.
		linjePanel = new dagbokLinje(dagbokModel,this) {
			@Override
			public void key_e_bilag(Component source_component) { 
				e_Bilag(source_component);
			}

			@Override
			public void defaultNy() {
				setdefaultny();
				
			}

			@Override
			public void setSearchVisible(boolean b) {
				UpdateManager.INSTANCE.getHelpModule().setSearchVisible(true);

			}

			// Moves focus into the grid and selects row 0 only when the grid has rows; an empty
			// grid leaves focus where it is.
			@Override
			public void selectFirstRow() {
				if (dgrid.t.getRowCount() > 0) {
					dgrid.t.setRowSelectionAllowed(true);					
					// set focus to first row
					dgrid.t.requestFocus();
					dgrid.t.setRowSelectionInterval(0, 0);
				} 

			}

			// Copies one field, named in lower case, from grid row 0 into the line. For reskontro
			// fields, a null, empty or "0" source value falls back to the account number, and the
			// matching type is copied too. For example, a row with kreditreskontronr 0 and
			// kreditkontonr 3000 gives the line kreditreskontronr 3000 plus that row's kredittype.
			// Exceptions are printed and not rethrown.
			@Override
			public void getValueFromGrid (final String verdi) { // henter verdi fra første rad i grid
				try {
					if (dgrid.t.getObject(0) != null) {
						PresentationModel pm = new PresentationModel(dgrid.t.getObject(0));
						if (this.getPresentationModel() == null) {
							System.out.println("PresentationModel = null");
						}
						this.getPresentationModel().getModel(verdi.toLowerCase());;
						this.getPresentationModel().getModel(verdi.toLowerCase()).setValue(pm.getModel(verdi.toLowerCase()).getValue());
		
						if (verdi.equalsIgnoreCase("kreditreskontronr")) {
							if (pm.getModel(verdi).getValue() == null) {
								this.getPresentationModel().getModel("kreditreskontronr")
								.setValue(pm.getModel("kreditkontonr").getValue());
							} else if (((pm.getModel(verdi).getValue() + "").length() == 0)
									|| ((pm.getModel(verdi).getValue() + "").equalsIgnoreCase("0"))) {
								this.getPresentationModel().getModel("kreditreskontronr")
								.setValue(pm.getModel("kreditkontonr").getValue());
							}
							this.getPresentationModel().getModel("kredittype")
							.setValue(pm.getModel("kredittype").getValue());
						}
						if (verdi.equalsIgnoreCase("debetreskontronr")) {
							if (pm.getModel(verdi).getValue() == null) {
								this.getPresentationModel().getModel("debetreskontronr")
								.setValue(pm.getModel("debetkontonr").getValue());
							} else if (((pm.getModel(verdi).getValue() + "").length() == 0)
									|| ((pm.getModel(verdi).getValue() + "").equalsIgnoreCase("0"))) {
								this.getPresentationModel().getModel("debetreskontronr")
								.setValue(pm.getModel("debetkontonr").getValue());
							}
							this.getPresentationModel().getModel("debettype")
							.setValue(pm.getModel("debettype").getValue());
						}
					}
				} catch (Exception e) {
					System.out.println("Feil _: " + e);
					e.printStackTrace();
				}
			}
		};

		// Focus leaves the source field first, so a field that commits on focus loss writes its
		// value before addNewBilag reads the bean; the second transfer runs later on the event
		// queue, after the line has been reset.
		linjePanel.setSubmitAction(new AbstractAction() { //Events lytter til Submit knapp
			@Override
			public void actionPerformed(ActionEvent event) {
				final JComponent comp = (JComponent) event.getSource();
				comp.transferFocus();
				addNewBilag(true);
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						comp.transferFocus();
					}
				});
			}
		});

		addArtListener();
		
		JLabel statuslabel = this.getJLabel("STATUS");

		// Status text shows the last closed accounting year and the last approved VAT term, year
		// and period.
		mvaperiode = regnskapUtil.getSisteGodkjenteMomsperiode();
		statuslabel.setText("Sist avsluttet regnskapsår: "+ Workbench.getFirma().getAvsluttetregnskapsaar()+", Siste godkjente mva termin: " + mvaperiode.getTermin()+ " - " + mvaperiode.getAar() + " "+ "(periode: "+ mvaperiode.getPeriode()+")");

		replaceComponent("LINJE",linjePanel);
		
		// Menu bar styled with header and separator borders for both the JGoodies Windows and
		// Plastic look and feels.
		JMenuBar menu = new JMenuBar();
        menu.putClientProperty(Options.HEADER_STYLE_KEY, HeaderStyle.BOTH);
        menu.putClientProperty(WindowsLookAndFeel.BORDER_STYLE_KEY, BorderStyle.SEPARATOR);
        menu.putClientProperty(PlasticLookAndFeel.BORDER_STYLE_KEY, BorderStyle.SEPARATOR);
        
        menu.add(buildHelpMenu());
       
		//kortkommando for profil utvidelse av dagboklinje:
		laas =  (JCheckBox) this.getComponent("LAASPROFIL");

	    // Lists profile file names from vedlegg rows registered as 'dagbokprofil'; a "Standard"
	    // entry is inserted at index 0 and selected, so the list is never empty.
	    profilCombo = new zCombo(profilModel, "SELECT FILNAVN,FILNAVN FROM vedlegg where register = 'dagbokprofil' order by FILNAVN", null, false);
	    comboUnit standardUnit = new comboUnit("Standard", "Standard");
	    profilCombo.addUnit(standardUnit,0);

	    this.replaceComponent("PROFIL", profilCombo);
	    profilCombo.setSelectedItem(standardUnit);

	    JButton endre = this.getJButton("ENDREPROFIL");
	    endre.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				openSubFormProfileEditor();
				
			}
		});
	    
	    // Any profile change rebuilds the line panel from that name; a null new value would throw
	    // here, because toString is called on it.
	    profilModel.addValueChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {

				linjePanel.build(profilUtil.getProfil(evt.getNewValue().toString()));
			}
		});


		this.tpanel.add(menu, BorderLayout.NORTH);

		// Null builds the default layout before any profile is chosen.
		linjePanel.build(null);

		// initFields puts a fresh line into dagbokModel, and setDefaultValue then fills that same
		// bean, so the order matters.
		this.initFields();
		setDefaultValue();

		// Only changes of "art" act, through artChange, which handles voucher numbering;
		// addArtListener handles the profile for the same property.
		dagbokModel.addBeanPropertyChangeListener(new EventDagbokLinje(this));
		data.useLimit(false);
		
		// In diff mode the first grid row is loaded for editing instead of a blank line. Its own
		// listeners are replaced by tmpdata.k, a "hentet" event is sent, and addNewBilag(false)
		// then saves it without messages if it passes validation.
		if (regnskapUtil.isDagbokDiff(this)) {
			data0 = dgrid.getFirstRow();
			if (data0 != null) {
				PropertyChangeListener[] pcl = data0.getPropertyChangeListeners();
				for (int j = 0; j < pcl.length; j++) {
					data0.removePropertyChangeListener(pcl[j]);
				}
				data0.addPropertyChangeListener(tmpdata.k);
				tmpdata.k.propertyChange(new PropertyChangeEvent(data0, "hentet", null, null));
				
				// For type 2 the line panel edits reskontronr, so the account number is copied
				// there; lagreBilag zeroes reskontronr again after saving.
				if (data0.getDebettype() == 2) {
					int debetkontonr = data0.getDebetkontonr();
					data0.setDebetreskontronr(debetkontonr);
				}
				if (data0.getKredittype() == 2) {
					int kreditkontonr = data0.getKreditkontonr();
					data0.setKreditreskontronr(kreditkontonr);
				}
				
				dagbokModel.setBean(data0);
				addNewBilag(false);
				
			}
		}
		// Default focus goes to the first component of the line panel's focus order, if the
		// manager and component exist.
		if (linjePanel != null&& linjePanel.fmanager!=null && linjePanel.fmanager.getFirstComponent(linjePanel)!=null) {
			setDefaultFocus(linjePanel.fmanager.getFirstComponent(linjePanel).getName());
		}

	}
	
	/**
	 * The current profile name is read into the editor's filter before profilModel is reset to
	 * "Standard". setSuperFormValueModel then lets the editor write its filnavn back into
	 * profilModel, and the editor replaces this form in the main panel.
	 */
	private void openSubFormProfileEditor() {
		ProfilEditor of = new ProfilEditor();
		of.data.addPersistentWhere("filnavn", profilModel.getValue()+"", "=");
		of.data.addPersistentWhere("register", "dagbokprofil", "=");
		of.forste();
		of.activate();
		profilModel.setValue("Standard");
		
		of.setSuperFormValueModel(getMainForm(),profilModel, "filnavn");
		getMainForm().setNewMainPanel(null,of);
	}

	private void addArtListener() {
		// Skips the profile switch when there is no bean, when the lock box is ticked, when the
		// art name is "Ukjent" or when old and new values match as strings. An exception while
		// comparing is ignored, and the profile is then switched anyway.
		getPresentation().getModel("art").addValueChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				if (getCurrentModel()==null)return;
				if (laas != null && laas.isSelected()) return;
				if (getCurrentModel().getBilagsartnavn().equalsIgnoreCase("Ukjent"))return;
				try {
					if ((evt.getOldValue() + "").equalsIgnoreCase(evt.getNewValue() + ""))
						return;
				}
				catch (Exception e) {};
				changeProfil();
			}
		});
	}
	
	/**
	 * Looks up the bilagsart row for the current art and builds the panel from its dagboksprofil.
	 * It then mirrors the profile's name into profilModel, which rebuilds the panel again through
	 * the constructor's listener whenever that name differs from the previous value. With no
	 * bilagsart row found, the default layout is built; errors are printed only.
	 */
	private void changeProfil() {
		try {
			System.out.println("Bytter profil");
			int art = getCurrentModel().getArt();
			DBService ds = new DBService<bilagsartObject>(bilagsartObject.class);
			ds.hente(ModelObject.DATA_EQUAL, art + "");
			if (ds.getModel() != null) {
				String profil = ((bilagsartObject) ds.getModel()).getDagboksprofil();
		        linjePanel.build(profilUtil.getProfil(profil));
		        profilModel.setValue(linjePanel.currentprofil.getNavn());
		      
		        // The date picker's first child is a JComboBox whose editor is the text field. A
		        // focus listener is added on each call; on focus loss it checks the date of the
		        // superclass's data model against validDate and reports a failure through erd.
		        JDatePicker date =  (JDatePicker) linjePanel.getComponent("bilagsdato");
			    JComboBox datePickerComboBox = ((JComboBox) date.getComponent(0)); // the first component is the JComboBox containg the viewport to write on
			    final JTextField dateField =   ((JTextField) datePickerComboBox.getEditor().getEditorComponent()); // the  datefield the actual text is writen in
			 dateField.addFocusListener(new FocusListener() {
			 
			@Override
			public void focusGained(FocusEvent e) {
				
			}

			@Override
			public void focusLost(FocusEvent e) {
				if (!dagbokUtil.verifyBilagsdato((dagbokObject) data.getModel(), validDate)) {
					erd.validate("bilagsdato", ((dagbokObject) data.getModel()).getBilagsdato());					
				}
				else {
					System.out.println("dato er ok: ");
				}
				
			
			}
				 } );
			}
			else {
				 linjePanel.build(null);
			}
			updateUI();

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
/**
 * Shows the form and reads the first focus target's name immediately; the deferred part moves
 * focus only on the first two activations, but re-applies the profile for the current art on every
 * activation.
 */
@Override
	public void activate() {
		System.out.println("Kjører activate");
		setVisible(true);
		final String name2 = linjePanel.fmanager.getFirstComponent(linjePanel).getName();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (linjePanel.getComponent(name2)!=null){
					if (antactivate<2) linjePanel.getComponent(name2).requestFocusInWindow();
					antactivate++;
				}
				changeProfil();
			}
		});
	}

	 /**
	  * Reloads the grid; the menu actions call it after imports and ownership transfers.
	  */
	 public void updateView() {
	    	dgrid.refresh();	   
	    }

		/**
		 * Puts the grid in the LINJER slot and binds a fresh line. erd is kept for the bilagsdato
		 * check, while a separate DagbokErrorListener instance watches tmpdata's presentation.
		 * periode is Calendar.MONTH + 1 because months count from 0: a form built in March gets 2
		 * + 1 = 3. The calendar is the one captured when the field was created.
		 */
		private void initFields() {

		try {

			replaceComponent("LINJER",dgrid);
			
			tmpdata.ny();
			tmpdata.getPresentation().resetChanged();
			data0 = (dagbokObject) tmpdata.getModel();
			dagbokModel.setBean(data0);
			drillDownData = dagbokModel;
			erd = new DagbokErrorListener(this); 
			tmpdata.getPresentation().addPropertyChangeListener(new DagbokErrorListener(this));
			
			dagbokModel.getModel("referansenr").addValueChangeListener(new dagbokRefnrListener(dagbokModel,this));
			dagbokModel.getModel("periode").setValue(calendar.get(Calendar.MONTH)+1);
			dagbokModel.getModel("aar").setValue(calendar.get(Calendar.YEAR));

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	
	}


    /**
     * Applies dagbokUtil defaults to the current bean and moves validDate to the current time.
     */
    private void setDefaultValue(){

		dagbokUtil.setDefaultValue((dagbokObject)dagbokModel.getBean());
		validDate = new Date();				

	} 	

	

	/**
	 * Bean listener that forwards only "art" changes to the form's artChange.
	 */
	public class EventDagbokLinje implements PropertyChangeListener{

		final formDagbok dagbok;
		public EventDagbokLinje(formDagbok dagbok) {
			this.dagbok=dagbok;
		}


		public void propertyChange(PropertyChangeEvent evt) {
			if (evt.getPropertyName().equals("art")) {
				dagbok.artChange();
			}
		}

	} 

	

	/**
	 * Outside diff mode, an unsaved line (dbkey null) always gets a fresh temporary number, and
	 * the series for its year and art is remembered. Otherwise the number changes only when the
	 * series differs from sistSerie, so arts that share a series keep their number; this branch
	 * does not update sistSerie.
	 */
	private void artChange() {
		if (!regnskapUtil.isDagbokDiff(this) && dagbokModel.getModel("dbkey").getValue()== null) {
			int idtmp = regnskapUtil.getTempBilagsNr(getCurrentModel().getArt(),	getCurrentModel().getAar());
			getCurrentModel().setBilagsnr(idtmp);
			sistSerie = regnskapUtil.getBilagsNrSerieId(getCurrentModel().getAar(), getCurrentModel().getArt()); 

		}
		else {

			int serie=regnskapUtil.getBilagsNrSerieId(getCurrentModel().getAar(),getCurrentModel().getArt()); 
			if (serie!=sistSerie){
				int idtmp = regnskapUtil.getTempBilagsNr(getCurrentModel().getArt(),	getCurrentModel().getAar());
				getCurrentModel().setBilagsnr(idtmp);
			}
		}
	}
	
	/**
	 * Shows a localized error box with the detail appended and also writes the detail to stderr.
	 */
	private void feil(String feil) {
		MessageBox.createErrorMessageBox(Workbench.getMainFrame(), ResourceManager.getString("ui.text.errorTitle"), ResourceManager.getString("ui.text.errorText") + feil).showDialog();
        System.err.println("Feil: " + feil);
	}

	/**
	 * Checks run in a fixed order and stop at the first failure: accounts, period, dimensions,
	 * year, amount and both VAT codes. Messages appear only when message is true, and most
	 * failures move focus to the offending field. The account check fails only when both
	 * debetkontonr and kreditreskontronr are 0; debetkontonr 1920 with kreditreskontronr 0 passes.
	 * A dimension error moves no focus.
	 */
	public void addNewBilag(boolean message) {	
		dagbokModel.getModel("loginid").setValue(Workbench.getUser().getSelgerid());
		if ((dagbokModel.getModel("debetkontonr").intValue() == 0) && (dagbokModel.getModel("kreditreskontronr").intValue() == 0)) {
			if (message) {feil("Ingen konto eller reskontro");}
			final Component t=linjePanel.getComponent("debetreskontronr");
			if (t!=null)t.requestFocus();
			return;
		}
		if (!AccountingUtil.isValidAccountingPeriod(dagbokModel.getModel("periode").intValue())) {
			if (message) {feil("Feil på periode");}
			final Component t=linjePanel.getComponent("periode");
			if (t!=null)t.requestFocus();
			return;
		}
		
		String dimensjonFeil = dagbokUtil.checkDimensjoner((dagbokObject) dagbokModel.getBean());
		if (dimensjonFeil != null) {
			if (message) {feil(dimensjonFeil);}
			return;
		}


		if (!AccountingUtil.isValidAccountingYear(dagbokModel.getModel("aar").intValue())) {
			if (message) {feil("Feil på år");}
			final Component t=linjePanel.getComponent("aar");
			if (t!=null)t.requestFocus();
			return;
		}
		
		// compareTo ignores scale, so 0.00 is also treated as a zero amount.
		if (getCurrentModel().getBelop().compareTo(BigDecimal.ZERO)==0) {
			if (message) {feil("Beløp er 0");}
			final Component t=linjePanel.getComponent("belop");
			if (t!=null)t.requestFocus();
			return;
		}
		
		if (!AccountingUtil.verifyVatCode(getCurrentModel().getKreditmvakode())) {
			if (message) {feil("Feil på kredit mva kode");}
			final Component t=linjePanel.getComponent("kreditmvakode");
			if (t!=null)t.requestFocus();
			return;
		}
		if (!AccountingUtil.verifyVatCode(getCurrentModel().getDebetmvakode())) {
			if (message) {feil("Feil på debet mva kode");}
			final Component t=linjePanel.getComponent("debetmvakode");
			if (t!=null)t.requestFocus();
			return;
		}
	
			
		// Only a line never saved (no data0 or no dbkey) outside diff mode calls getBilagsNr with
		// art, year and the displayed number.
		if (((data0 == null) || (data0.getDbkey() == null)) && !regnskapUtil.isDagbokDiff(this)) {
			regnskapUtil.getBilagsNr(dagbokModel.getModel("art").intValue(), 
					dagbokModel.getModel("aar").intValue(),dagbokModel.getModel("bilagsnr").intValue());
		}
	
		// The agio line is built from the bean before the main save and stored afterwards through
		// its own DBService.
		dagbokObject agio = null;
		if (regnskapUtil.testForAgioDagbokObject((dagbokObject) dagbokModel.getBean())) {      
			agio = regnskapUtil.generateAgioDagbokObjectWithValutaCheck((dagbokObject) dagbokModel.getBean());
		}

		lagreBilag();

		if (agio != null) {

			DBService dg = new DBService<dagbokObject>(dagbokObject.class);
			dg.lagre(agio);
		} 

		dgrid.refresh();

		setdefaultny();
	}
	

	/**
	 * Clears brukerkid on the old line before the copy, so the new line inherits false.
	 * BeanUtils.copyProperties then copies the old line onto a new object that already carries
	 * tmpdata.k and has had a "ny" event; copy failures are printed, and the new line keeps
	 * whatever was copied.
	 */
	public void setdefaultny() {
		dagbokObject obj = new dagbokObject();
		data0.setBrukerkid(false);
		obj.addPropertyChangeListener(tmpdata.k);
		tmpdata.k.propertyChange(new PropertyChangeEvent(obj, "ny", null, null));
				  
		try {
			BeanUtils.copyProperties(obj, data0);
		} catch (InvocationTargetException ex) {
			ex.printStackTrace();
		} catch (IllegalAccessException ex) {
			ex.printStackTrace();
		}

		data0 = obj;
		
		dagbokModel.setBean(data0);
		setDefaultValue();
		// Clearing dbkey and dagbokid makes the next save insert a new row instead of updating the
		// one just saved.
		getCurrentModel().setDbkey(null);
		getCurrentModel().setDagbokid(0);

		if (!regnskapUtil.isDagbokDiff(this)) {

			int idtmp = regnskapUtil.getTempBilagsNr(dagbokModel.getModel("art").intValue(), 
					dagbokModel.getModel("aar").intValue());
			sistSerie = regnskapUtil.getBilagsNrSerieId(dagbokModel.getModel("aar").intValue(), 
					dagbokModel.getModel("art").intValue());
			
			dagbokModel.getModel("bilagsnr").setValue(idtmp);
			removeEBilag();			
		}
		// The reference number becomes the voucher number as text, for example 1045 gives "1045";
		// a non-Integer or null bilagsnr value would throw here.
		dagbokModel.getModel("referansenr").setValue("" + ((Integer)(dagbokModel.getModel("bilagsnr").getValue())).intValue());
		getCurrentModel().setTekst((getCurrentModel().getBilagsartnavn()));
		// Resetting the change flag last keeps the prefilled values from counting as user edits.
		tmpdata.getPresentation().resetChanged();

	}

	/**
	 * Saves the current bean, then for type 2 sides zeroes reskontronr while keeping kontonr, and
	 * rebinds data0 so the panel shows the change. Types are read through dagbokModel but changes
	 * are made on data0, which normally is the same object. The document link is then stored, and
	 * outside diff mode the tab is replaced by the plain grid.
	 */
	public void lagreBilag() {
		data.lagre(getCurrentModel());
		if (dagbokModel.getModel("debettype").intValue() == 2) {
			int debetkontonr = data0.getDebetkontonr();
			data0.setDebetreskontronr(0);
			data0.setDebetkontonr(debetkontonr);
			dagbokModel.setBean(data0);
		}
		if (dagbokModel.getModel("kredittype").intValue() == 2) {
			int kreditkontonr = data0.getKreditkontonr();
			data0.setKreditreskontronr(0);
			data0.setKreditkontonr(kreditkontonr);
			dagbokModel.setBean(data0);
		}
		saveEBilag(data0);
		if (!regnskapUtil.isDagbokDiff(this)) {
			removeEBilag();
		}
	}  

	public dagbokObject getCurrentModel() {
		return (dagbokObject) dagbokModel.getBean();
	}

	public PresentationModel getPresentation() {
		return dagbokModel;
	}

	/**
	 * Builds the "Rutiner" menu with the update routine, an Import submenu, the fetch-all item,
	 * two teller-import dialogs, and the print and PDF actions from dagbokUtil.
	 */
	private JMenu buildHelpMenu(){
        JMenu menu = new ExtMenu("Rutiner", 'R');
        JMenu imp = new ExtMenu("Import", 'I');
        
        CreateMenuItem( menu, ITEM_PLAIN, menu_oppdatering, null, KeyEvent.VK_N, null);
        
        menu.addSeparator();
        menu.add(imp);
        CreateMenuItem(imp, ITEM_PLAIN, menu_ocrimport, null, 'o', null);
        CreateMenuItem(imp, ITEM_PLAIN, menu_scenario, null, 's', null);
		CreateMenuItem(imp, ITEM_PLAIN, menu_s4import, null, KeyEvent.VK_4, null);
		CreateMenuItem(imp, ITEM_PLAIN, menu_spectra, null, 'p', null);
		CreateMenuItem(imp, ITEM_PLAIN, menu_bestvalue, null, 'b', null);
		CreateMenuItem(imp, ITEM_PLAIN, menu_lacox, null, 'l', null);
		CreateMenuItem(imp, ITEM_PLAIN, menu_power, null, 'p', null);
		CreateMenuItem(imp, ITEM_PLAIN, menu_cordell, null, 'r', null);
		CreateMenuItem(imp, ITEM_PLAIN, menu_avendo, null, 'x', null);
		CreateMenuItem(imp, ITEM_PLAIN, menu_mamut, null, 'm', null);
		CreateMenuItem(imp, ITEM_PLAIN, menu_mamut_ny, null, 'n', null);
		CreateMenuItem(imp, ITEM_PLAIN, menu_torrinex, null, 'v', null);
		menu.addSeparator();
        CreateMenuItem( menu, ITEM_PLAIN, menu_taalle, null, KeyEvent.VK_H, "Overføre alle poster i dagbok til din bruker");
        
        imp.add(new ShowImportTellerDialog(){

			@Override
			public void updateGrid() {
				updateView();
			}
        });
		
        imp.add(new ShowImportTellerDialog() {			@Override			public void updateGrid() { updateView(); }		});

        menu.addSeparator();
		// The period-warning checkbox starts from user preference "ddadv" (default true) and
		// writes each toggle straight back to it.
		JCheckBoxMenuItem cbMenuItem = new JCheckBoxMenuItem("Vis periode advarsel",
				Workbench.userPreferences().getBoolean("ddadv", true));
		menu.add(cbMenuItem);
		cbMenuItem.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					Workbench.userPreferences().putBoolean("ddadv", true);
				} else {
					Workbench.userPreferences().putBoolean("ddadv", false);
				}
			}
		});
		
		menu.addSeparator();
		menu.add(dagbokUtil.dagbokUtskrift);
		menu.add(dagbokUtil.dagbokPdf);
		return menu;
    }    
    
	   /**
	    * Builds an item of the requested kind, sets a mnemonic only when acceleratorKey is above 0
	    * and a tooltip only when one is given. It adds the item to menu and attaches a listener
	    * that compares the action command against every menu_* name in turn.
	    */
	   public JMenuItem CreateMenuItem(
		      JMenu menu,
		int iType,
		String sText,
		   ImageIcon image,
		int acceleratorKey,
		String sToolTip) {
			JMenuItem menuItem = null;

			//create the item
			switch (iType) {
				case ITEM_CHECK:
					menuItem = new JCheckBoxMenuItem();
					break;
				case ITEM_RADIO:
					menuItem = new JRadioButtonMenuItem();
					break;
				case ITEM_PLAIN:
				default:
					menuItem = new JMenuItem();
					break;
			}
			menuItem.setText(sText);
			if (image!=null){
				menuItem.setIcon(image);				
			}
			if (acceleratorKey > 0) {
				menuItem.setMnemonic(acceleratorKey);
			}
			if (sToolTip != null) {
				menuItem.setToolTipText(sToolTip);
			}
			menu.add(menuItem);
			
			menuItem.addActionListener(new ActionListener() {
		         public void actionPerformed(ActionEvent e) {
				      String action = e.getActionCommand();
				      if (action.equals(menu_ocrimport)) {
				    		// Imports run only on an empty grid; otherwise an error box explains
				    		// that the journal is not empty, and updateView runs after the import
				    		// form returns.
				    		if (dgrid.t.getRowCount() == 0){
		       					new FormOCR();
				    			updateView();
				    		}
				    		else {
				    			MessageBox.createErrorMessageBox(Workbench.getMainFrame(), ResourceManager.getString("olfi.accounting.import.title"), ResourceManager.getString("olfi.accounting.import.notEmpty.message")).showDialog();
				    		}
				      }
					  if (action.equals(menu_oppdatering)) {
							// Opens the accounting update form in the main panel, with the line's
							// aar field passed along.
							setNewMainPanel((JTextComponent) linjePanel.getComponent("aar"),new formRegnskapsOppdatering(formDagbok.this, false));
						}
						if (action.equals(menu_taalle)) {
							// After a YES answer, every journal record is moved to the current
							// user's selgerid and the grid is reloaded.
							ZDialog dialog = MessageBox.createQuestionMessageBox(ResourceManager.getString("olfi.accounting.diary.setOwnership.title"), ResourceManager.getString("olfi.accounting.diary.setOwnership.message"));
				    		dialog.showDialog();
				    		if (dialog.getResult() == ZDialog.YES) {
				    			regnskapUtil.getAllDagbokRecords(Workbench.getUser().getSelgerid());
				    			updateView();
				    		}
							
						}
						if(action.equals(menu_spectra)){
				    		if (dgrid.t.getRowCount() == 0){
				    			FormSpectra formSystem4 = new FormSpectra();
				    			formSystem4.showDialog();
				    			updateView();
				    		}
				    		else {
				    			MessageBox.createErrorMessageBox(Workbench.getMainFrame(), ResourceManager.getString("olfi.accounting.import.title"), ResourceManager.getString("olfi.accounting.import.notEmpty.message")).showDialog();
				    		}
				      }
						if(action.equals(menu_bestvalue)){
				    		if (dgrid.t.getRowCount() == 0){
				    			BestValueWindow spec = new BestValueWindow();
				    			spec.showDialog();
				    			updateView();
				    		}
				    		else {
				    			MessageBox.createErrorMessageBox(Workbench.getMainFrame(), ResourceManager.getString("olfi.accounting.import.title"), ResourceManager.getString("olfi.accounting.import.message")).showDialog();
				    		}
				      }
						if(action.equals(menu_lacox)){
				    		if (dgrid.t.getRowCount() == 0){
				    			LacoxWindow spec = new LacoxWindow();
				    			spec.showDialog();
				    			updateView();
				    		}
				    		else {
				    			MessageBox.createErrorMessageBox(Workbench.getMainFrame(), ResourceManager.getString("olfi.accounting.import.title"), ResourceManager.getString("olfi.accounting.import.message")).showDialog();
				    		}
				      }

						if(action.equals(menu_scenario)){
				    		if (dgrid.t.getRowCount() == 0){
				    			FormScenario formScenario = new FormScenario();
				    			formScenario.showDialog();
				    			updateView();
				    		}
				    		else {
				    			MessageBox.createErrorMessageBox(Workbench.getMainFrame(), ResourceManager.getString("olfi.accounting.import.title"), ResourceManager.getString("olfi.accounting.import.notEmpty.message")).showDialog();

				    		}
				      }
						
						if(action.equals(menu_avendo)){
				    		if (formGrid.t.getRowCount() == 0){
				    			FaktjournalAvendo formScenario = new FaktjournalAvendo();				    			
				    			formScenario.showDialog();
				    			updateView();
				    		}
				    		else {
				    			MessageBox.createErrorMessageBox(Workbench.getMainFrame(), ResourceManager.getString("olfi.accounting.import.title"), ResourceManager.getString("olfi.accounting.import.message")).showDialog();

				    		}
				      }
						if(action.equals(menu_mamut)){
				    		if (formGrid.t.getRowCount() == 0){
				    			FakturajournalMamut formScenario = new FakturajournalMamut();				    			
				    			formScenario.showDialog();
				    			updateView();
				    		}
				    		else {
				    			MessageBox.createErrorMessageBox(Workbench.getMainFrame(), ResourceManager.getString("olfi.accounting.import.title"), ResourceManager.getString("olfi.accounting.import.message")).showDialog();

				    		}
				      }
						if(action.equals(menu_mamut_ny)){
				    		if (formGrid.t.getRowCount() == 0){
				    			FakturajournalMamutNy formScenario = new FakturajournalMamutNy();				    			
				    			formScenario.showDialog();
				    			updateView();
				    		}
				    		else {
				    			MessageBox.createErrorMessageBox(Workbench.getMainFrame(), ResourceManager.getString("olfi.accounting.import.title"), ResourceManager.getString("olfi.accounting.import.message")).showDialog();

				    		}
				      }
						
						
						if(action.equals(menu_torrinex)){
				    		if (formGrid.t.getRowCount() == 0){
				    			  new StandardDialog(formGrid.t,"Torrinex business import", 
				          		    		null, GarrevexIcons.getIcon("images/32/import.png"), true);
				    			updateView();
				    		}
				    		else {
				    			MessageBox.createMessageBox(ResourceManager.getString("olfi.accounting.import.title"), ResourceManager.getString("olfi.accounting.import.message")).showDialog();

				    		}
				      }
						if(action.equals(menu_cordell)){
				    		if (dgrid.t.getRowCount() == 0){
				    			FormCordell formScenario = new FormCordell();				    			
				    			formScenario.setVisible(true);
				    			updateView();
				    		}
				    		else {
				    			MessageBox.createErrorMessageBox(Workbench.getMainFrame(), ResourceManager.getString("olfi.accounting.import.title"), ResourceManager.getString("olfi.accounting.import.message")).showDialog();

				    		}
				      }
						if(action.equals(menu_power)){
				    		if (dgrid.t.getRowCount() == 0){
				    			FormPowerOffice formScenario = new FormPowerOffice();				    			
				    			formScenario.setVisible(true);

				    			updateView();
				    		}
				    		else {
				    			MessageBox.createErrorMessageBox(Workbench.getMainFrame(), ResourceManager.getString("olfi.accounting.import.title"), ResourceManager.getString("olfi.accounting.import.notEmpty.message")).showDialog();

				    		}
				      }
				      
						if(action.equals(menu_s4import)){
				    		if (dgrid.t.getRowCount() == 0){
				    			FormSystem4 formSystem4 = new FormSystem4();
				    			formSystem4.showDialog();
				    			updateView();
				    		}
				    		else {
				    			MessageBox.createErrorMessageBox(Workbench.getMainFrame(), ResourceManager.getString("olfi.accounting.import.title"), ResourceManager.getString("olfi.accounting.import.notEmpty.message")).showDialog();
				    		}
				      }

		         }
		      });
			return menuItem;
		}

        /**
         * Opens a document picker on the archived e-supplement path. Accepting a document copies
         * its data into the line, renumbers through artChange and reads the accounting settings to
         * choose the floating window or the tab. It then shows the document in dv and fills
         * further fields from the document. Display errors become a message box, and focus returns
         * to the field that opened the dialog.
         */
        private void e_Bilag(final Component source_component) {
        	PathDialog dialog = new PathDialog("Bilag til bokføring", "/garrevexESupplement/garrevexArchived") {
				@Override
				public  void acceptDocument(final rep_nodeObject rep) { 
					DagbokUtil.putFEBinDagbok((dagbokObject)dagbokModel.getBean(), rep, dagbokModel);
					artChange();
					
					AccountingSettings settings = ConfigUtil.getClientConfig(true, false, "accountingSettings", AccountingSettings.class);
					setBilagsTab(settings.isUseFreeFloatingArchiveWindow(), rep);
					try {
						dv.viewNodeWithProgress(rep);
					} catch (Exception ex) {
						MessageBox
								.createErrorMessageBox(Workbench.getMainFrame(), 
										"Feil ved visning", "Det oppstod en feil ved visning av " + rep.getName())
								.showDialog();
					}
					DiaryUtil.insertValuesInUI(getPresentation(), rep);
					source_component.requestFocus();
				}
			};
	        // showDialog blocks until the picker closes, so closeDocument runs after
	        // acceptDocument has finished.
	        dialog.showDialog();
	        dialog.closeDocument();
         }


	/**
	 * Links the document shown in dv to the saved row's dbkey and table, but only when LINJER
	 * holds a component of a class that JideTabbedPane can be assigned to, as the tab from
	 * setBilagsTab is. Any exception is swallowed, so the save itself never fails on the link.
	 */
	private void saveEBilag(dagbokObject o) {
		Component linjer =   this.getComponent("LINJER");
		if (linjer!=null && linjer.getClass().isAssignableFrom(JideTabbedPane.class)){
			try {
				CmsDbTools.addRelation(dv.getCurrentNode().getNode_id(), o.getDbkey(), o.getTable());
			}
			catch (Exception ex) {
			}
		}
	}
	
	/**
	 * Restores size and position from the machine config, falling back to a new settings object,
	 * and keeps the window above others with the floating viewer as its content.
	 */
	private void initFreeFloatArchiveWindow() {
		freeFloatArchiveWindow.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);	
		FreeFloatArchiveSettings s = ConfigUtil.getGlobalMachineConfig("freefloatArchiveWindow2", FreeFloatArchiveSettings.class);
		if (s == null) {
			s = new FreeFloatArchiveSettings();
		}
		freeFloatArchiveWindow.setSize(new Dimension(s.getWidth(), s.getHeight()));
		freeFloatArchiveWindow.setLocation(s.getX(), s.getY());
		
		freeFloatArchiveWindow.setTitle("Filvisning");
		freeFloatArchiveWindow.setIconImage(GarrevexIcons.getIcon("images/16/cabinet.png").getImage());
		freeFloatArchiveWindow.setAlwaysOnTop(true);
		freeFloatArchiveWindow.setContentPane(freeFloatViewer.getViewerComponent());
	}
	/**
	 * Swaps the document tab pane back to the bare grid; when LINJER already holds the grid,
	 * nothing happens.
	 */
	private void removeEBilag() {
		Component linjer =   this.getComponent("LINJER");
		if (linjer!=null && linjer.getClass().isAssignableFrom(JideTabbedPane.class)) {
			replaceComponent("LINJER", 	dgrid);
		}
	}
	/**
	 * Remembers the document for the welcome panel's reopen action. The first call builds a tab
	 * pane with the grid at index 0 and the viewer at index 1, named "LINJER" so later lookups
	 * find it. Floating mode selects the grid tab and shows the document in the separate window;
	 * otherwise tab 1 is selected and dv shows it. Both viewers are closed first, so only one
	 * shows the document. If no LINJER component exists, nothing changes.
	 */
	private void setBilagsTab(boolean freeFloating, rep_nodeObject rep) {
		lastDocument = rep;
		Component linjer = this.getComponent("LINJER");
		if (linjer != null ) {
			if (linjer instanceof JideTabbedPane) {
				if (freeFloating) {
					tab.setSelectedIndex(0);
					freeFloatViewer.closeViewer();
					dv.closeViewer();
					freeFloatArchiveWindow.setVisible(true);
					freeFloatViewer.viewNodeWithProgress(rep);
				}
				else {
					tab.setSelectedIndex(1);
					freeFloatViewer.closeViewer();
					dv.closeViewer();
					dv.viewNodeWithProgress(rep);
				}
			}
			else {
				tab = new JideTabbedPane();
				replaceComponent("LINJER", tab);
				tab.add("Grid", dgrid);
				tab.setName("LINJER");
				tab.add("Elektronisk bilag",dv.getViewerComponent());
				if (freeFloating) {
					tab.setSelectedIndex(0);
					freeFloatViewer.closeViewer();
					dv.closeViewer();
					freeFloatArchiveWindow.setVisible(true);
					freeFloatViewer.viewNodeWithProgress(rep);
				}
				else {
					tab.setSelectedIndex(1);
					freeFloatViewer.closeViewer();
					dv.closeViewer();
					dv.viewNodeWithProgress(rep);
				}
			}
		}
	}
	
	
	
}
