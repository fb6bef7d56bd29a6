package com.garrevex.olfi.modules.regnskap.gmlDagbok;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.value.ValueModel;
import com.standbysoft.component.date.swing.JDatePicker;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.autosearch.AutoSearchUtil;
import com.garrevex.dataObjects.bilagsartObject;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.mvabehandlingskodeObject;
import com.garrevex.dataObjects.search.options.SearchOptionsController;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.dataObjects.utils.whereStatement;
import com.garrevex.gui.ziriusview.GarrevexViewClosedListener;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.regnskap.bokforingInfo;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutFocusTraversalPolicy;

public class formRegnskapbokforing extends dataForm
		implements GarrevexViewClosedListener {

	private PresentationModel dagbokModel;
	private Date validDate = new Date();
	private JDatePicker fieldForfallsdato;
	private JDatePicker fieldBilagsdato;
    private JFormattedTextField bilagsnr;
    public JTextField referansenr;
	private JFormattedTextField debetreskontronr;
	private JFormattedTextField kreditreskontronr;
	private JFormattedTextField debetmvakode;
	private JFormattedTextField kreditmvakode;
	private JFormattedTextField fieldBelop;
	public JTextField fieldKid;
	private JTextField fieldText;
	private JFormattedTextField fieldPeriode;
	private JFormattedTextField fieldAar;
	private JFormattedTextField FieldArt;
	private bokforingInfo FORINGSTEKSTX = new bokforingInfo();
	public BigDecimal lastInnbetaling = BigDecimal.ZERO;
	private bilagsartObject currentbilagsartobject;
	private void setGlobalListener()
	{
		
		fieldPeriode.addKeyListener(new InternalKeyListener("periode"));
		fieldAar.addKeyListener(new InternalKeyListener("aar"));
		FieldArt.addKeyListener(new InternalKeyListener("art"));

		
        // The date picker's first child is cast to JComboBox; if the picker's layout changes this
        // cast fails and no listeners are installed for the rest of the form.
        JComboBox dato=(JComboBox)fieldBilagsdato.getComponent(0);
        JTextField tdato = (JTextField) dato.getEditor().getEditorComponent();
        // Removing the UP/DOWN bindings from the date editor lets InternalKeyListener receive
        // those keys instead of the combo box consuming them.
        tdato.getInputMap().remove(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0));
        tdato.getInputMap().remove(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0));
        tdato.addKeyListener(new InternalKeyListener("bilagsdato"));
        
        
        JComboBox dato1=(JComboBox)fieldForfallsdato.getComponent(0);
        final JTextField tdato1 = (JTextField) dato1.getEditor().getEditorComponent();
        
        tdato1.addFocusListener(new FocusAdapter(){
        	 public void focusLost(FocusEvent e) {
			 				
	 					
						}
	 
	 					public void focusGained(FocusEvent e) {
		 					try
		 					{
		 						// The credit dimension dialog opens only when focus arrives from
		 						// the credit reskontro field, so tabbing forward from it triggers
		 						// the dialog but clicking into the due date field from elsewhere
		 						// does not.
		 						if(e.getOppositeComponent()!=null && e.getOppositeComponent().equals(kreditreskontronr))
								{
		 							showKreditDimensjon();
								}
		 					}catch(Exception e1)
					 			{
			 					e1.printStackTrace();
			 					}		 						
					 		}
        	
        });
        
        
        // Unlike the voucher date editor above, removal here is guarded, so a failure only prints
        // a message and the key listener below is still added.
        try
        {
        	tdato1.getInputMap().remove(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0));
        	tdato1.getInputMap().remove(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0));
        }catch(Exception e)
        {
        	System.out.println("Merkelig feil her " + e);
        }
        
        tdato1.addKeyListener(new InternalKeyListener("forfallsdato"));
        bilagsnr.addKeyListener(new InternalKeyListener("bilagsnr"));
		referansenr.addKeyListener(new InternalKeyListener("referansenr"));
		debetreskontronr.addKeyListener(new InternalKeyListener("debetreskontronr"));
		kreditreskontronr.addKeyListener(new InternalKeyListener("kreditreskontronr"));
		debetmvakode.addKeyListener(new InternalKeyListener("debetmvakode"));
		kreditmvakode.addKeyListener(new InternalKeyListener("kreditmvakode"));
		fieldBelop.addKeyListener(new InternalKeyListener("belop"));
        fieldKid.addKeyListener(new InternalKeyListener("kid"));
        fieldText.addKeyListener(new InternalKeyListener("tekst"));
        

        setFocusCycleRoot(true);
        setFocusTraversalPolicy(new MyOwnFocusTraversalPolicy(new LayoutFocusTraversalPolicy()));

	}


	private void setDefaultValue() {
		
		
		dagbokModel.getModel("ingmvabelop").setValue(BigDecimal.ZERO);
		dagbokModel.getModel("utgmvabelop").setValue(BigDecimal.ZERO);
		dagbokModel.getModel("grlsats").setValue(0);
		
		dagbokModel.getModel("referansenr").setValue("0");
		dagbokModel.getModel("debetkontonr").setValue(0);
		dagbokModel.getModel("kreditkontonr").setValue(0);
		dagbokModel.getModel("debetreskontronr").setValue(0);
		dagbokModel.getModel("kreditreskontronr").setValue(0);

		dagbokModel.getModel("debetmvakode").setValue(0);
		dagbokModel.getModel("kreditmvakode").setValue(0);

		dagbokModel.getModel("belop").setValue(BigDecimal.ZERO);
		dagbokModel.getModel("agiobelop").setValue(BigDecimal.ZERO);
		dagbokModel.getModel("valutabelop").setValue(BigDecimal.ZERO);
		dagbokModel.getModel("valutakode").setValue("");
		dagbokModel.getModel("valutakurs").setValue(BigDecimal.ZERO);
		dagbokModel.getModel("valutaopprinneligkurs").setValue(BigDecimal.ZERO);

		dagbokModel.getModel("tekst").setValue("");
		// Both sides get type 9 rather than zero, unlike the numeric fields around them.
		dagbokModel.getModel("debettype").setValue(9);
		dagbokModel.getModel("kredittype").setValue(9);
		dagbokModel.getModel("kid").setValue("");
		// This must run after the voucher date is set, because the due date copies whatever
		// voucher date the model holds at this moment.
		dagbokModel.getModel("forfallsdato").setValue(dagbokModel.getModel("bilagsdato").getValue());
		
		dagbokModel.getModel("debetforhfradrag").setValue(BigDecimal.ZERO);
		dagbokModel.getModel("kreditforhfradrag").setValue(BigDecimal.ZERO);
		
		dagbokModel.getModel("debetavdeling").setValue("0");
	 	dagbokModel.getModel("debetprosjekt").setValue("0");
	 	dagbokModel.getModel("debetdimensjon1").setValue("0");
	 	dagbokModel.getModel("debetdimensjon2").setValue("0");
	 	
	 	dagbokModel.getModel("kreditavdeling").setValue("0");
	 	dagbokModel.getModel("kreditprosjekt").setValue("0");
	 	dagbokModel.getModel("kreditdimensjon1").setValue("0");
	 	dagbokModel.getModel("kreditdimensjon2").setValue("0");
	 	
	 	dagbokModel.getModel("motpostnr").setValue("0");
	 	dagbokModel.getModel("mengde").setValue(new BigDecimal("0.00"));
	 	
	 	dagbokModel.getModel("debetanleggmiddelid").setValue("");
	 	dagbokModel.getModel("kreditanleggmiddelid").setValue("");
	 	
	 	dagbokModel.getModel("debetansattid").setValue("");
	 	dagbokModel.getModel("kreditansattid").setValue("");
	 			
	 	dagbokModel.getModel("wf_document_id").setValue(0);
	 	lastInnbetaling = BigDecimal.ZERO;
	 	// Besides the model fields, the last payment, the stored posting text and the valid date
	 	// are reset too, so a cleared entry carries nothing over from the previous one.
	 	FORINGSTEKSTX.clear();
	 	validDate=new Date();
	}


	private void removeSearch() {
		
		sokObject.removeSearch(debetreskontronr);
		sokObject.removeSearch(kreditreskontronr);

	}


	
	 /**
	  * Rebuilds the debit and credit reskontro searches from the current voucher type. The
	  * searches added in addSearch use the full customer, supplier and account list; this narrows
	  * them by reskontro type.
	  */
	 private void addDebeKreditSearch() {
		 
 			int type = regnskapUtil.getArtReskontroType(dagbokModel.getModel("art").intValue());
		 	Object[] defaultClasses = new Object[]{kundeObject.class.getName(), leverandorObject.class.getName(), kontoObject.class.getName()};
		 	
		 	// Type 1 drops suppliers and type 2 drops customers; any other type keeps all three
		 	// classes.
		 	if (type == 1)
		 		defaultClasses = new Object[]{kundeObject.class.getName(), kontoObject.class.getName()};

		 	if (type == 2)
		 		defaultClasses = new Object[]{leverandorObject.class.getName(), kontoObject.class.getName()};
		 	
		 	
 			String debet = regnskapUtil.getArtsSearch(dagbokModel.getModel("art").intValue(), 0);
		 	String kredit = regnskapUtil.getArtsSearch(dagbokModel.getModel("art").intValue(), 1);
		 	Object[] debetClasses = null;
		 	Object[] kreditClasses = null;

			// A non-empty configured search string for the voucher type overrides the type-based
			// default, split on ";" into class names. Side 0 is debit and side 1 is credit, so
			// each side can fall back on its own.
			if (debet != null && debet.length() != 0){
				debetClasses = debet.split(";");
			}else{
				debetClasses = defaultClasses;
			}
			if (kredit != null && kredit.length() != 0){
				kreditClasses = kredit.split(";");
			}else{
				kreditClasses = defaultClasses;
			}
			
			ValueModel debetReskontroModel = dagbokModel.getModel("debetreskontronr");
			ValueModel debetTypeModel = dagbokModel.getModel("debettype");
			sokObject.addSearch(data, debetreskontronr, debetClasses, debetReskontroModel, debetTypeModel);
		
			
			ValueModel kreditReskontroModel = dagbokModel.getModel("kreditreskontronr");
			ValueModel kreditTypeModel = dagbokModel.getModel("kredittype");
			sokObject.addSearch(data, kreditreskontronr, kreditClasses, kreditReskontroModel, kreditTypeModel);
			
			
		
			
		}

	 
	 
	/**
	 * Installs the initial lookups. The reskontro fields start with all three classes, and the
	 * voucher-type specific list is applied later through addDebeKreditSearch.
	 */
	private void addSearch()
	{
		
		
		ValueModel artModel = dagbokModel.getModel("art");
		sokObject.addSearch(data, getComponent("BILAGSARTIDX"), bilagsartObject.class.getName(), artModel);
		
		
		List whereList = new ArrayList();
		// Without VAT compensation for the company, only VAT codes with kompensasjon = 0 are
		// offered; both debit and credit share the same where list.
		if (!Workbench.getFirma().getMva_kompensasjon())
			whereList.add(new whereStatement("kompensasjon", 0, "="));
		
		sokObject.addSearch(data, getComponent("DEBETMVAKODEX"), mvabehandlingskodeObject.class.getName(), dagbokModel.getModel("debetmvakode"), whereList);
		sokObject.addSearch(data, getComponent("KREDITMVAKODEX"), mvabehandlingskodeObject.class.getName(), dagbokModel.getModel("kreditmvakode"), whereList);

		
		
		
		ValueModel debetReskontroModel = dagbokModel.getModel("debetreskontronr");
		ValueModel debetTypeModel = dagbokModel.getModel("debettype");
		
		Object[] defaultClasses = new Object[]{kundeObject.class.getName(), leverandorObject.class.getName(), kontoObject.class.getName()}; 
      	sokObject.addSearch(data, debetreskontronr, defaultClasses, debetReskontroModel, debetTypeModel);
			
		ValueModel kreditReskontroModel = dagbokModel.getModel("kreditreskontronr");
		ValueModel kreditTypeModel = dagbokModel.getModel("kredittype");
      	sokObject.addSearch(data, kreditreskontronr, defaultClasses, kreditReskontroModel, kreditTypeModel);
			
		// currentbilagsartobject may still be null here, in which case the auto search offers
		// accounts only.
		installAutoSearch(currentbilagsartobject);
			
		
		
	}
	
	/**
	 * Does nothing unless auto search for bookkeeping is switched on. Otherwise it replaces any
	 * earlier auto search on both reskontro fields, so it can be called again whenever the voucher
	 * type changes.
	 */
	private void installAutoSearch(bilagsartObject art) {
		if(!SearchOptionsController.isAutoSearchBookeeping()) {
			return;
		}
		AutoSearchUtil.removeAutoSearch(debetreskontronr);
		AutoSearchUtil.removeAutoSearch(kreditreskontronr);
		Map<ObjectDataKey, String> tables = new HashMap<ObjectDataKey, String>();
		tables.put(new kontoObject(), "kontoid");
		if(art!=null) {
			// Reskontro type 0 adds both customers and suppliers, 1 only customers, 2 only
			// suppliers; accounts are always included. For example, type 1 gives the tables konto
			// and kunde with keys kontoid and kundeid.
			if(art.getReskontrotype()==0||art.getReskontrotype()==1) {
				tables.put(new kundeObject(), "kundeid");
			}
			if(art.getReskontrotype()==0||art.getReskontrotype()==2) {
				tables.put(new leverandorObject(), "leverandorid");
			}
		}
		// The key array and the map come from the same HashMap, so each table passed in has its id
		// column in the map; their order follows the HashMap, not the order of insertion.
		AutoSearchUtil.installDefaultMultiTableAutoSearch(debetreskontronr, tables.keySet().toArray(new ObjectDataKey[tables.size()]), dagbokModel.getModel("debetreskontronr"), tables);
		AutoSearchUtil.installDefaultMultiTableAutoSearch(kreditreskontronr, tables.keySet().toArray(new ObjectDataKey[tables.size()]), dagbokModel.getModel("kreditreskontronr"), tables);
	}



	
	private void dataFields() {


		
		JTextField bilagsartnavnField = CustomComponentFactory.createTextField(dagbokModel
				.getModel("bilagsartnavn"));
		
		// The field is disabled so it cannot be edited, and the black disabled text color keeps
		// the voucher type name readable.
		bilagsartnavnField.setDisabledTextColor(Color.BLACK);
		bilagsartnavnField.setEnabled(false);
		
		replaceComponent("BILAGSARTNAVNX",bilagsartnavnField);


		
	}
	
}
