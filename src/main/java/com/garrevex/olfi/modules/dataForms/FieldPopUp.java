/*
 * Builds the right-click menu for a text field on a data form, offering clipboard actions,
 * calculators for decimal fields, and a "Gå til" jump that opens the form owning the field's
 * referenced record. A static table from field key to form class, filled lazily on first lookup,
 * decides whether the jump is offered and which form class is built. The jump creates the target
 * form reflectively and links it to a parent form as its super form. It then loads the record
 * using the value held in the source form's drill-down data and hands the new form to the parent
 * to show in place of its panel.
 */
package com.garrevex.olfi.modules.dataForms;

import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.core.menu.panels.MenuAjourholdPanel;
import com.garrevex.dataObjects.utils.BeanPropertyHelper;
import com.garrevex.olfi.modules.abo.FormAboGruppe;
import com.garrevex.olfi.modules.kunder.formKontaktpersoner;
import com.garrevex.olfi.modules.kunder.formKunde;
import com.garrevex.olfi.modules.kunder.formKundeType;
import com.garrevex.olfi.modules.kunder.formKundegruppe1;
import com.garrevex.olfi.modules.kunder.formKundegruppe2;
import com.garrevex.olfi.modules.kunder.hierarki.formKundeHierarkiAvtaleGruppe;
import com.garrevex.olfi.modules.kunder.sortiment.formSortimentavtale;
import com.garrevex.olfi.modules.kunder.sortiment.formSortimentgruppe;
import com.garrevex.olfi.modules.lager.location.formLager;
import com.garrevex.olfi.modules.lager.location.formLagerlokasjon;
import com.garrevex.olfi.modules.leverandor.formLeverandor;
import com.garrevex.olfi.modules.ordre.formOrdretype;
import com.garrevex.olfi.modules.regnskap.forms.formBilagsart;
import com.garrevex.olfi.modules.regnskap.forms.formBilagsnummer;
import com.garrevex.olfi.modules.regnskap.mva.formMvakode;
import com.garrevex.olfi.modules.regnskap.nydagbok.formDagbok;
import com.garrevex.olfi.modules.report.FormBlankett2;
import com.garrevex.olfi.modules.report.formReportAdmin;
import com.garrevex.olfi.modules.timer.form.formLonnsart;
import com.garrevex.olfi.modules.user.SecurityUtils;
import com.garrevex.olfi.modules.user.formSelger;
import com.garrevex.olfi.modules.varer.VarekatalogForm;
import com.garrevex.olfi.modules.varer.formEan;
import com.garrevex.olfi.modules.varer.formTolltariff;
import com.garrevex.olfi.modules.varer.formVaregruppe;
import com.garrevex.olfi.modules.varer.formVarer;
import com.garrevex.olfi.modules.varer.formVaretype;
import com.garrevex.olfi.tool.Calc;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.Vcalc;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.view.forms.formAvdeling;
import com.garrevex.olfi.view.forms.formBankkonto;
import com.garrevex.olfi.view.forms.formBetalingsbet;
import com.garrevex.olfi.view.forms.formBransje;
import com.garrevex.olfi.view.forms.formDimensjon1;
import com.garrevex.olfi.view.forms.formDimensjon2;
import com.garrevex.olfi.view.forms.formFakturajournal;
import com.garrevex.olfi.view.forms.formFirma;
import com.garrevex.olfi.view.forms.formFirmaKonto;
import com.garrevex.olfi.view.forms.formIDTable;
import com.garrevex.olfi.view.forms.formKonto;
import com.garrevex.olfi.view.forms.formKontoPoster;
import com.garrevex.olfi.view.forms.formKontokode;
import com.garrevex.olfi.view.forms.formLand;
import com.garrevex.olfi.view.forms.formLeveringsadr;
import com.garrevex.olfi.view.forms.formLeveringsbet;
import com.garrevex.olfi.view.forms.formLeveringsmate;
import com.garrevex.olfi.view.forms.formMerke;
import com.garrevex.olfi.view.forms.formPostnr;
import com.garrevex.olfi.view.forms.formPrisavtale;
import com.garrevex.olfi.view.forms.formPriser;
import com.garrevex.olfi.view.forms.formPrisgruppe;
import com.garrevex.olfi.view.forms.formProsjekt;
import com.garrevex.olfi.view.forms.formRaportgruppe;
import com.garrevex.olfi.view.forms.formSokegruppe1;
import com.garrevex.olfi.view.forms.formSokegruppe2;
import com.garrevex.olfi.view.forms.formStilling;
import com.garrevex.olfi.view.forms.formValuta;
import com.garrevex.olfi.view.forms.formVedlegg;
import com.garrevex.olfi.view.interfaces.DataView;

import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Constructor;
import java.util.Hashtable;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

/**
 * A fresh instance is built for one text field and one owning form, and both stay fixed for the
 * menu's lifetime since every action reads them.
 */
public class FieldPopUp extends JPopupMenu implements ActionListener {
	private JMenuItem cutMenuItem = new JMenuItem("Klipp ut");
    private JMenuItem copyMenuItem = new JMenuItem("Kopier");
    private JMenuItem pasteMenuItem = new JMenuItem("Lim inn");
    private JMenuItem gotoMenuItem = new JMenuItem("Gå til");
    private JMenuItem calcMenuItem = new JMenuItem("Kalkulator");
    private JMenuItem vcalcMenuItem = new JMenuItem("Valuta Kalkulator");
    private JTextComponent component;
    private dataForm form;
    
    /**
     * Items are only added, never removed, so the menu's content is decided once here from the
     * field's selection state, its name and the owning form's model at the moment the menu is
     * built.
     */
    public FieldPopUp(JTextComponent textField, dataForm owner) {
    	component = textField;
    	form = owner;
    	
    	cutMenuItem.addActionListener(this);
    	copyMenuItem.addActionListener(this);
    	pasteMenuItem.addActionListener(this);
    	gotoMenuItem.addActionListener(this);
    	calcMenuItem.addActionListener(this);
    	vcalcMenuItem.addActionListener(this);

    	// Cut and copy need a selection, so they start disabled when nothing is selected; paste
    	// stays enabled regardless of selection.
    	if (textField.getSelectedText() == null) {
    		copyMenuItem.setEnabled(false);
    		cutMenuItem.setEnabled(false);
    	}
    	
    	add(cutMenuItem);
    	add(copyMenuItem);
    	add(pasteMenuItem);
    	// The jump item appears only when the field name, matched with its case as given, has a
    	// mapped form class and that class differs from the owner's own class, so a customer form
    	// never offers a jump to another customer form.
    	if (this.harSub(textField.getName(),owner.getClass())) {
    		add(gotoMenuItem);
    	}
    	
    	// Calculator items are limited to fields whose bean property type name is exactly
    	// "BigDecimal"; a missing model, or any other numeric type, leaves them out.
    	if (owner != null && owner.data != null && owner.data.getModel() != null) {
    		String type = BeanPropertyHelper.getFieldType(owner.data.getModel(), textField.getName());
    		if (type != null && type.equals("BigDecimal")) {
    			add(calcMenuItem);
    			add(vcalcMenuItem);
    		}
    	}

    }
           
    /**
     * Each branch compares the event source by identity with one of this menu's own items, so
     * events from other sources do nothing.
     */
    public void actionPerformed(ActionEvent evt) {
        Object source = evt.getSource();
        if (source == cutMenuItem) {
        	component.cut();
        }
        if (source == copyMenuItem) {
        	component.copy();
        }

        if (source == pasteMenuItem) {
        	component.paste();
        }
        
        if (source == gotoMenuItem) {
        	// Passing null makes the jump resolve its parent from the application's main form
        	// instead of a caller-supplied view.
        	gotoSubForm(null);
        }

        if (source == calcMenuItem) {
        	openCalc();
        }
        
        if (source == vcalcMenuItem) {
        	openVCalc();
        }
        

    }

    /**
     * Finds the value model bound to the field, looked up by the lower-cased field name, and opens
     * a calculator wired to both the text component and that model. Journal forms keep their
     * presentation model on the form itself, while other forms reach it through their data object.
     * A failed lookup is printed and no calculator opens.
     */
    public void openCalc() {
      	ValueModel v = null;
		try {
    		if (form.getClass() == formDagbok.class) {
    			formDagbok f = (formDagbok) form;

    			v = f.getPresentation().getModel(component.getName().toLowerCase());
    		} else {
    			v = form.data.getPresentation().getModel(component.getName().toLowerCase());
    		}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (v!=null) {
	        Calc c = new Calc(component, v);
	        c.setVisible(true);
		}
    }
    /**
     * Same model lookup as the plain calculator, but the currency calculator is owned by the main
     * frame, and lookup failures are dropped silently, so nothing opens and nothing is logged.
     */
    public void openVCalc() {
      	ValueModel v = null;
		try {
    		if (form.getClass() == formDagbok.class) {
    			formDagbok f = (formDagbok) form;

    			v = f.getPresentation().getModel(component.getName().toLowerCase());
    		} else {
    			v = form.data.getPresentation().getModel(component.getName().toLowerCase());
    		}
		} catch (Exception e) {
		}
		if (v!=null) {
	        Frame mf = Workbench.getMainFrame();
			Vcalc c = new Vcalc(mf,component, v);
	        c.setVisible(true);
		}
    }

	/**
	 * Looks up the form class for an exact key, filling the shared table first if it is still
	 * empty; unknown keys give null.
	 */
	public Class getDataForm(String dbkey) {
		if (formMapping.size() == 0) {
			initHsh();
		}
		if (formMapping.containsKey(dbkey)) {
			return (Class) formMapping.get(dbkey);
		}
		return null;
	}

	/**
	 * Resolves the target form class from the field name, builds it with its public no-argument
	 * constructor, and checks rights against its title. A title with no registered form passes the
	 * check. It then picks the parent and loads the target record. Any exception along the way is
	 * printed and the jump is abandoned.
	 */
	public void gotoSubForm(DataView parentForm) {
		Class formToOpen;
		// Forms in the purchasing package label their supplier field "kundeid", so that name is
		// redirected to the supplier key; every other name is upper-cased to match the table keys.
		if (form.getClass().getName().startsWith("com.garrevex.olfi.modules.innkjop")) {
			if (component.getName().equalsIgnoreCase("kundeid")) {
				formToOpen = getDataForm("LEVERANDORID");
			} else {
				formToOpen = getDataForm(component.getName().toUpperCase());
			}
		} else {
			formToOpen = getDataForm(component.getName().toUpperCase());
		}
		if (formToOpen != null) {
			try {
				Constructor c = formToOpen.getConstructor();
				dataForm k = (dataForm) c.newInstance();
				
				if (forms_2.getForm(k.getTitle()) == null || SecurityUtils.haveUserRights(k.getTitle(),SystemProperties.getUser())) {
					
					// With no caller-supplied parent, the main form is used, and a menu
					// maintenance panel is replaced by the view it currently shows.
					if (parentForm == null) {
						parentForm = UpdateManager.INSTANCE.getMainForm();
						if (parentForm.getClass().isAssignableFrom(MenuAjourholdPanel.class)) {
							parentForm = (DataView) ((MenuAjourholdPanel) parentForm).getCurrentView();
						}
						getLeafParent(parentForm);
					}
					
					dataForm mainForm = (dataForm) parentForm;
					
					// When the chosen parent is itself nested under another form, the new form is
					// chained to this popup's own form instead, so drilling down from a sub form
					// links to that sub form.
					if (mainForm.haveSuperForm()) 
						mainForm = form;
					
					// The link field name goes through mapping, so "BILAGSARTIDX" becomes "art"
					// while other names are only lower-cased.
					k.setSuperForm(mainForm, mapping(component.getName()).toLowerCase());
					// henter data til det nye skjemaet //
					if (form.getClass().getName().startsWith("com.garrevex.olfi.modules.leverandor")) {
						String field = component.getName().toLowerCase();
						if (field.equalsIgnoreCase("kundeid")) {
							field = "LEVERANDORID";
						}
						k.data.hente(4,""+ form.drillDownData.getModel(field).getValue());
					} else {
						try {
							k.data.hente(4,""+ form.drillDownData.getModel(mapping(component.getName()).toLowerCase()).getValue());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					// The parent swaps its main panel to the newly loaded form, passing the field
					// as the origin of the jump.
					mainForm.setNewMainPanel(component,k);
				} else {
					System.err.println("Har ikke rettigheter!!!");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Translates the voucher-type index field name to "ART", ignoring case; every other name is
	 * returned unchanged.
	 */
	private static String mapping(String name) {
		String retur = name;
		if (name.equalsIgnoreCase("BILAGSARTIDX"))
			return "ART";

		return retur;
	}
	/**
	 * Shared by all menus and filled only once, when the first lookup finds it empty, so changes
	 * to initHsh take effect only after a restart.
	 */
	private static Hashtable formMapping = new Hashtable();
	public boolean harSub(String dbkey,Class c) {
		if (formMapping.size() == 0) {
			initHsh();
		}
		
		Class b = (Class) formMapping.get(dbkey);
		if (b == null) {
			return false;
		} else if (b == c) {
			return false;
		}
		
		return true;
		
	}

	/**
	 * Several field names map to the same form. Debit and credit variants of department, dimension
	 * and project fields each open the same form as the plain ID field, and both "KUNDEID" and
	 * "KONTANTKUNDEID" open the customer form.
	 */
	private synchronized void initHsh() {
    	formMapping.put("SALGPLIKTIG",formKonto.class);
		formMapping.put("AGIOKONTO",formKonto.class);
		formMapping.put("DISAGIOKONTO",formKonto.class);
		
		formMapping.put("KUNDEID",formKunde.class);
    	formMapping.put("KONTANTKUNDEID",formKunde.class);
    	formMapping.put("ABOGRUPPEID",FormAboGruppe.class);
    	formMapping.put("MERKEID",formMerke.class);

    	formMapping.put("KONTOKODEID",formKontokode.class);
    	formMapping.put("DEBETAVDELING",formAvdeling.class);
    	formMapping.put("KREDITAVDELING",formAvdeling.class);
    	formMapping.put("AVDELINGID",formAvdeling.class);
    	formMapping.put("BETALINGSBETID",formBetalingsbet.class);
    
    	formMapping.put("BILAGSARTID",formBilagsart.class);
    	formMapping.put("ART",formBilagsart.class);
    	formMapping.put("BILAGSARTIDX",formBilagsart.class);
    	
       	formMapping.put("BILAGSNRID",formBilagsnummer.class);
       	formMapping.put("BILAGSNRX",formBilagsnummer.class);
       	
	    formMapping.put("BLANKETTID",FormBlankett2.class);
	    
 		formMapping.put("BRANSJEID",formBransje.class);
    	formMapping.put("DEBETDIMENSJON1",formDimensjon1.class);
    	formMapping.put("KREDITDIMENSJON1",formDimensjon1.class);
    	formMapping.put("DIMENSJON1ID",formDimensjon1.class);
    	formMapping.put("DEBETDIMENSJON2",formDimensjon2.class);
    	formMapping.put("KREDITDIMENSJON2",formDimensjon2.class);
    	formMapping.put("DIMENSJON2ID",formDimensjon2.class);

    	formMapping.put("EANID",formEan.class);
    	formMapping.put("FAKTJOURNALID",formFakturajournal.class);
    	formMapping.put("FIRMAID",formFirma.class);
    	formMapping.put("FIRMAKONTOID",formFirmaKonto.class);
    	formMapping.put("IDTABELLID",formIDTable.class);
    	formMapping.put("KONTAKTPERSID",formKontaktpersoner.class);
    	formMapping.put("KONTOID",formKonto.class);
    	formMapping.put("KONTOPOSTERID",formKontoPoster.class);

		formMapping.put("KUNDETYPEID",formKundeType.class);
		
    	formMapping.put("LAGERID",formLager.class);
    	formMapping.put("LANDID",formLand.class);
    	formMapping.put("LEVERANDORID",formLeverandor.class);
    	formMapping.put("LEVERINGSADRID",formLeveringsadr.class);
    	formMapping.put("LEVERINGSBETID",formLeveringsbet.class);
    	formMapping.put("LEVERINGSMATEID",formLeveringsmate.class);
    	formMapping.put("LOKASJONID",formLagerlokasjon.class);
    	formMapping.put("MVAKODEID",formMvakode.class);
    	formMapping.put("ORDRETYPEID",formOrdretype.class);
    	formMapping.put("POSTNRID",formPostnr.class);
    	formMapping.put("PRISAVTALEID",formPrisavtale.class);
    	formMapping.put("PRISERID",formPriser.class);
    	formMapping.put("PRISGRUPPEID",formPrisgruppe.class);
    	formMapping.put("DEBETPROSJEKT",formProsjekt.class);
    	formMapping.put("KREDITPROSJEKT",formProsjekt.class);
    	formMapping.put("PROSJEKTID",formProsjekt.class);
    	formMapping.put("RAPPORTGRUPPEID",formRaportgruppe.class);
    	formMapping.put("SELGERID",formSelger.class);
    	formMapping.put("SOKEGRUPPE1ID",formSokegruppe1.class);
    	formMapping.put("SOKEGRUPPE2ID",formSokegruppe2.class);
    	formMapping.put("VAREKATALOGID",VarekatalogForm.class);
    	formMapping.put("STILLINGID",formStilling.class);
    	formMapping.put("VALUTAID",formValuta.class);
    	formMapping.put("VAREGRUPPEID",formVaregruppe.class);
    	formMapping.put("LAGERID",formLager.class);
    	formMapping.put("VAREID",formVarer.class);
    	formMapping.put("LEVERANDORID",formLeverandor.class);
    	formMapping.put("VARETYPEID",formVaretype.class);
    	formMapping.put("VEDLEGGID",formVedlegg.class);
    	formMapping.put("VNR",formVarer.class);
    	formMapping.put("KUNDEGRUPPE1ID",formKundegruppe1.class);
    	formMapping.put("KUNDEGRUPPE2ID",formKundegruppe2.class);
    	formMapping.put("BANKKONTOID",formBankkonto.class);
    	formMapping.put("BANKKONTOIDSKATT",formBankkonto.class);
    	formMapping.put("BANKKONTOIDPLASSERING",formBankkonto.class);
    	formMapping.put("BANKKONTOIDFAKTURA",formBankkonto.class);
    	formMapping.put("LONNSARTID",formLonnsart.class);
    	formMapping.put("BILAGSNR",formBilagsnummer.class);
    	formMapping.put("RAPPORTERID",formReportAdmin.class);
    	formMapping.put("KUNDE_HIERARKI_AVTALE_GRUPPE_ID",formKundeHierarkiAvtaleGruppe.class);
		formMapping.put("VARER_TOLLTARIFF_ID",formTolltariff.class);
		formMapping.put("AVREGNING_KONTO",formKonto.class);
		formMapping.put("AVREGNING_MOTKONTO",formKonto.class);
		formMapping.put("SORTIMENTGRUPPEID",formSortimentgruppe.class);
    	formMapping.put("SORTIMENTAVTALEID",formSortimentavtale.class);
	}

	/**
	 * Walks up the container chain while each parent is a DataView and returns the outermost one
	 * reached. A view that is not a dataForm is returned as it is.
	 */
	private DataView getLeafParent(DataView parentForm) {
		if (parentForm instanceof dataForm){
			dataForm form = (dataForm) parentForm;
			Container parent = form.getParent();
			if (parent != null && (parent instanceof DataView)) {
				return getLeafParent((DataView) parent);
			} else {
				return form;
			}
		} else {
			return parentForm;
		}
		
	}
    
}
