/*
 * Imports a NELFO price file in steps: the user picks a file, analyses it, looks up the supplier,
 * then imports items and discounts. The browse button stores the file, and the start and grid
 * buttons run a ver3 task in a progress dialog. setStatus then keeps the resulting nelfoHode in
 * hode, fills the labels and grid, and calls getLeverandor. getLeverandor matches the supplier by
 * the digits of the organisation number and either shows the import panel or offers to create the
 * supplier. The import button queues NelfoImportVarer and then NelfoRabattImport on one dialog,
 * both using hode.
 */
package com.garrevex.olfi.modules.varer.nelfo;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.components.remembering.RememberingComboBox;
import com.garrevex.gui.components.remembering.RememberingDecimalSelector;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.tableView;
import com.garrevex.olfi.modules.leverandor.formLeverandor;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.forms_2;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public final class FormNelfoVarer extends dataForm {
    /**
     * Remembers its choice under the key nelfoPRiceType; the import action treats index 1 as
     * pricing from cost and passes that flag to the discount import.
     */
    private final RememberingComboBox priceType = new RememberingComboBox("nelfoPRiceType", new String [] {"P\u00e5slag p\u00e5 innkj\u00f8pspris (f\u00f8r rabatt)", "P\u00e5slag p\u00e5 kostpris"});
	JTextField levid = null;
	JButton browse = null,start=null, fgrid= null, imports=null;
	/**
	 * Set by getLeverandor from whether nelforabattavtale has any row for the matched supplier;
	 * only true leads to the import panel being shown.
	 */
	boolean rabavtale = false;
	JTextField path = null;
	/**
	 * The file every button reads; set from the saved NelfoPath preference in the constructor and
	 * replaced by the browse dialog.
	 */
	File nelfoFile = new File("");
	JButton opprettlev;
	JComboBox mal = null;
	RememberingDecimalSelector faktor = null;
	JCheckBox hoved = null;
    private JComponent importPanel;
	
	public FormNelfoVarer(){
		super(forms_2.form_nelfo,forms_2.form_nelfo,forms_2.getForm(forms_2.form_nelfo));
        
        // Components are looked up by the names in the form definition loaded by the super call,
        // so these names must match it.
        importPanel = (JComponent)this.getComponent("IMPORTPANEL");
        this.setPreferredSize(new Dimension(500,500));
        browse = getJButton("BROWSE");
        start = getJButton("START");
        path = getJTextField("PATH");
        // Uses 10 until the selector has a remembered value; the import copies it into hode, whose
        // factor becomes each new item's prisfaktor.
        faktor = new RememberingDecimalSelector("nelfoFaktor",new BigDecimal("10"));
        this.replaceComponent("FAKTOR",faktor);
        this.replaceComponent("pricetype",priceType);
        UiUtils.enterNextFocus(new Component[] {faktor,priceType});
        hoved = (JCheckBox)this.getComponent("HOVED");
        opprettlev =  this.getJButton("OPPLEV");
        fgrid =this.getJButton("FGRID");
        imports = this.getJButton("IMPORT");
        mal = MalStore.getNewMalCombo(true, "varer");
        this.replaceComponent("MAL",mal);
        
        // Both stay hidden until getLeverandor has looked up the supplier of an analysed file.
        this.getJButton("OPPLEV").setVisible(false);
        this.importPanel.setVisible(false);
        
        this.setFocus();
        this.forste();
        nelfoFile = new File(Workbench.userPreferences().get("NelfoPath", ""));
        path.setText(Workbench.userPreferences().get("NelfoPath", ""));
        ValueHolder levidHolder = new ValueHolder(new Integer("0"));
        levid = CustomComponentFactory.createIntegerField(levidHolder);
		opprettlev.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				//Oppretter leverandør basert på nelfo informasjon
				StringBuffer digits = new StringBuffer();
				// hode is set here because this button is only made visible by getLeverandor,
				// which always runs with an analysed header. Non-digits are dropped, so "NO 987
				// 654 321" becomes "987654321", the same form getLeverandor searches by.
				char b[] =hode.getOrgnr().toCharArray();
				for (int i=0;i< b.length;i++) {
					char c = b[i];
						if (c=='0'||c=='1'||c=='2'||c=='3'||c=='4'||c=='5'||c=='6'||c=='7'||c=='8'||c=='9')
						digits.append(c);
				}
				String orgnr = digits.toString();
				final DBService data = new DBService(leverandorObject.class);
				data.ny();
				((leverandorObject)data.getModel()).setOrgnr(orgnr);
				final com.garrevex.olfi.modules.dataForms.dataForm form = new formLeverandor();
				form.setSuperForm(getMainForm(), null);
                getMainForm().setNewMainPanel(levid,form);
                
                // Runs later on the event thread, after setNewMainPanel has returned, to put the
                // prefilled model into the supplier form and watch its leverandorid.
                SwingUtilities.invokeLater(new Runnable(){

                    @Override
                    public void run() {
                        try {
                            ((formLeverandor)form).data.setCurrentModel(data.getModel()); 
                            ((DBService)((formLeverandor)form).data).getPresentation().getModel("leverandorid").addPropertyChangeListener(new PropertyChangeListener(){
                                public void propertyChange(PropertyChangeEvent evt) {
                                    // Any leverandorid other than 0 triggers setLev, which repeats
                                    // the orgnr lookup and can reveal the import panel.
                                    if (!(evt.getNewValue()+"").equalsIgnoreCase("0"))
                                        setLev();
                                }
                            });
                                
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    
                });
				
			}
			
		});
		
		
		browse.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				try {

					JFileChooser jfc = new JFileChooser();
					File dir = new File(Workbench.userPreferences().get("NelfoPath", ""));
					jfc.setCurrentDirectory(dir);
					jfc.setSelectedFile(nelfoFile);
					// Cancel keeps the previous file, but the preference and path field are still
					// rewritten from it; any other result takes the chooser's selection.
					int valg = jfc.showSaveDialog(null);
					if (valg != JFileChooser.CANCEL_OPTION) {
						nelfoFile = jfc.getSelectedFile();
					}
					Workbench.userPreferences().put("NelfoPath", nelfoFile.getPath());
					path.setText(nelfoFile.getAbsolutePath());
				} catch (Exception e1) {
				  
				}
				
			}
			
		});
		start.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// UpdateManager price-change handling is off while the task runs and switched back
				// on after the dialog returns.
				UpdateManager.INSTANCE.pricechange = false;
				System.out.println("Skal lese inn.... ");
                ZProgressDialog dialog = MessageBox.createProgressBar("Nelfo fil analyse");
				final ver3 nelfo = new ver3(nelfoFile,dialog);
				// This flag is the only difference from the grid button, which passes true; the
				// resulting header decides the import path, because a header with zero lines makes
				// the import reread the file.
				nelfo.setLeseObjecter(false);
				dialog.addTask(nelfo);
				dialog.showDialog();
				// The header is read from the task after showDialog returns, and setStatus fills
				// the labels and grid and does the supplier lookup from it.
				setStatus(nelfo.nelfoHode);
				UpdateManager.INSTANCE.pricechange = true;
			}
			
		});
		fgrid.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				ZProgressDialog dialog = MessageBox.createProgressBar("Leser inn til grid");
				ver3 nelfo = new ver3(nelfoFile,dialog);
				nelfo.setLeseObjecter(true);
				dialog.addTask(nelfo);
				dialog.showDialog();
				setStatus(nelfo.nelfoHode);
			}
			
		});
		imports.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				boolean updatePriceFromCost = (priceType.getSelectedIndex() == 1);
				@SuppressWarnings("unused")
				long start = new Date().getTime();
				ZProgressDialog dialog = MessageBox.createProgressBar("Nelfo vareimport");
				UpdateManager.INSTANCE.pricechange = false;
				NelfoImportVarer b = null;
				MalStore.MalObject malObject = (MalStore.MalObject)mal.getSelectedItem();
				int malid = malObject.getMalid();
				// The panel holding this button is only shown once getLeverandor has matched a
				// supplier for hode, so hode is set here; the checkbox and factor are copied into
				// it before either task is built.
				hode.setHoved(hoved.isSelected());
				hode.setFaktor(faktor.getSelectedAmount());
				// Zero stored lines means the items are read straight from the file, with antall2
				// as the progress total; otherwise the lines already held in hode are imported.
				if (hode.getAntalllinjer()==0)
				{
					b= new NelfoImportVarer(hode.getFaktor(),nelfoFile,hode.getZiriuslevid(),malid,hode.getAntall2(),hode.isHoved(),dialog);
				}
				else 
					b = new NelfoImportVarer(hode,malid,dialog);
				// Queued after the item task on the same dialog; it gets the supplier id, the
				// header and whether prices follow cost.
				final NelfoRabattImport rab = new NelfoRabattImport(hode.getZiriuslevid(),dialog,hode,updatePriceFromCost);
				dialog.addTask(b);
				dialog.addTask(rab);
				dialog.showDialog();
				// Hidden after the import, so another import needs getLeverandor to run again.
				importPanel.setVisible(false);
				UpdateManager.INSTANCE.pricechange = true;

			}
			
		});
	}
	/**
	 * Header of the last analysed file; it is read by the create-supplier button, setLev and the
	 * import.
	 */
	nelfoHode hode = null;
	public void setStatus(nelfoHode h){
		hode = h;
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
		// With 120 stored lines the label shows 120; with 0 it shows antall2 instead.
		getJLabel("ANTALL").setText(h.getAntalllinjer()+"");
		if (h.getAntalllinjer()==0)
			getJLabel("ANTALL").setText(h.getAntall2()+"");
		getJLabel("FILNAVN").setText(nelfoFile.getName());
		// Any exception, such as a missing date, leaves the date label as it was.
		try{
		getJLabel("DATO").setText(dateFormat.format(h.getProddato()));
		}
		catch(Exception e){
			
		}
		getJLabel("VERSJON").setText(h.getVersjon());
		getJLabel("LEVNR").setText(h.getOrgnr());
		getJLabel("LEVNAVN").setText("");
		getJLabel("VALUTA").setText(h.getValuta());
		// The supplier lookup runs before the grid is built, so the panel and button state are
		// updated even if the grid fails.
		getLeverandor(h);
		
		try{
		Model m[] = h.getLinjer();
		tableView grid = new tableView();
		// Column names are line property names in display order.
		grid.setFormatString("varenr,varenavn,pris,prisdato,antipakning,avaremerk,avarenr,enhetstype,fabrikat,lagerfort,rabattgruppe,status,tekniskbeskrivelse,type,varegruppe,varemrk");
		grid.updateTable(m);
		grid.setEditable(true);
		
		
		JScrollPane scrollPane = new JScrollPane(grid);
		scrollPane.getViewport().setBackground(Color.white);
		// A grid failure is swallowed and leaves the previous grid in place.
		this.replaceComponent("GRID", scrollPane);
		}
		catch(Exception e){
			
		}
	}
	/**
	 * Deferred to the event thread because it is called from a property listener and getLeverandor
	 * updates labels and panels.
	 */
	public void setLev()
	{
        
        SwingUtilities.invokeLater(new Runnable(){

            @Override
            public void run() {
                getLeverandor(hode);
                
            }
            
        });
		
	}
    /**
     * Finds the supplier whose orgnr equals the digits of the header's orgnr and records its id
     * and name in the header. It then shows the import panel if that supplier has a discount
     * agreement, an error box if not, or the create-supplier button when none matches.
     */
    private void getLeverandor(nelfoHode h){
        
        DBService d = new DBService(leverandorObject.class);
        String orgnr = h.getOrgnr();
        StringBuffer b = new StringBuffer();
        // Keeps only the digits, e.g. "987 654-321" becomes "987654321".
        char test[] = orgnr.toCharArray();
        for (int i=0;i<test.length;i++)
        {
            char c = test[i];
            if (c=='0'||c=='1'||c=='2'||c=='3'||c=='4'||c=='5'||c=='6'||c=='7'||c=='8'||c=='9')
                b.append(c);
        }
        orgnr = b.toString();
        d.addPersistentWhere("orgnr", orgnr, "=");
        d.hente(ModelObject.DATA_FIRST, "0");
        // A null database key after fetching the first match means no supplier has this orgnr.
        if (((ObjectDataKey)d.getModel()).getDbkey()!=null)
        {
            // The id stored here is what both import tasks use as the supplier.
            h.setZiriuslevid(((leverandorObject)d.getModel()).getLeverandorid());
            h.setLevnavn(((leverandorObject)d.getModel()).getNavn());
            getJLabel("LEVNAVN").setText(((leverandorObject)d.getModel()).getNavn());
            
            
            jData jdata = new jData();
            try {
                // Any row in nelforabattavtale for this supplier counts as an agreement.
                jdata.query("SELECT DISTINCT leverandorid  FROM nelforabattavtale where leverandorid = " + h.getZiriuslevid() + " ");
                if (jdata.gotoFirst())
                    rabavtale = true;
                else 
                    rabavtale = false;
            } finally {
                jdata.close();
            }
            
            
            if (rabavtale){
                this.getJButton("OPPLEV").setVisible(false);
                importPanel.setVisible(true);
            }
            else { 
                // The message text from resources is followed directly by the supplier's name.
                MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Rabattavtale innlesning", ResourceManager.getString("olfi.nelfo.discount.error.noDiscountForSupplier") + ((leverandorObject)d.getModel()).getNavn()).showDialog();
            }
        }
        else {
            // No match: offer to create the supplier and keep the import hidden.
            this.getJButton("OPPLEV").setVisible(true);
            importPanel.setVisible(false);
        }
            
    }

}
