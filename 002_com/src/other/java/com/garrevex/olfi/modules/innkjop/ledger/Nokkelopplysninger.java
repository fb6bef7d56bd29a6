/*
 * Builds the key-information panel for an incoming voucher. It loads a form layout and swaps the
 * form's placeholder components for fields bound through one PresentationModel to properties of
 * the Ingbilag passed to the constructor. The oppdaterkurs action writes a looked-up exchange rate
 * back to that voucher. The constructor must set b before build runs, since the bindings and the
 * action read it. activate then moves focus to the supplier-id field, which exists only after
 * build.
 */
package com.garrevex.olfi.modules.innkjop.ledger;

import com.jeta.forms.components.panel.FormPanel;
import com.jgoodies.binding.PresentationModel;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.BorderUtil;
import com.garrevex.olfi.modules.imports.valutaImport;
import com.garrevex.olfi.modules.innkjop.ledger.eb.LedgerEb;
import com.garrevex.olfi.modules.project.structure.ui.chooser.ActivityChooser;
import com.garrevex.olfi.modules.search.SearchFieldUtil;
import com.garrevex.olfi.view.forms.MainForm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class Nokkelopplysninger extends MainForm{
	
	
	/**
	 * Voucher that the bindings, the action and the search fields all work on. It is null until
	 * the constructor sets it, so build must not run earlier.
	 */
	private Ingbilag b=null;
	/**
	 * These input fields are kept as members because build wires search lookups to them after
	 * placing them, and activate focuses levid. Each stays null if build fails before reaching it.
	 */
	private JComponent levid=null;
	private JComponent vkode=null;
	private JComponent selger=null;
	private JComponent avdeling=null;
	private JComponent prosjekt=null;
	private JComponent dimensjon1=null;
	private JComponent dimensjon2=null;
	
    /**
     * {@link Action} that fetches the current exchange rate for the voucher's currency code.
     */
    public Action oppdaterkurs = new AbstractAction("Oppdater") {

        {
            putValue(Action.SHORT_DESCRIPTION, "Oppdater");
            putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/refresh.png"));
        }
        @Override
        public void actionPerformed(ActionEvent evt) {
        	// The currency code is read at click time, so a code changed after build is the one
        	// used for the lookup.
        	b.setValutakurs(valutaImport.getKurs(b.getValutakode()));
            
        }
    };
    
	
	
	public Nokkelopplysninger(Ingbilag b){
		super("nokkelopplysninger","N\u00f8kkelopplysninger");
		// Any exception from loading or binding the form is printed and swallowed. The object is
		// still created, but its panel may be partly built with some fields left null.
		try {
			this.b=b;
			
			build();
			
		} catch (Exception ex) {
			
			ex.printStackTrace();
			
		}
		
	}
	
	private ActivityChooser structureChooser;
	
	public void build() throws Exception{
	
		// One presentation model over the voucher is shared by every field and by the activity
		// chooser, so all of them read and write the same bean.
		PresentationModel p=new PresentationModel(b);
		
		FormPanel panel=new FormPanel("forms/INNGBILAG_1.jfrm");
		
		panel.setBorder(BorderUtil.createRoundCornerBorder("Nøkkelopplysninger"));
		panel.setBackground(Color.WHITE);
		panel.setOpaque(true);
		
		
		add(panel,BorderLayout.CENTER);
		
		
		panel.getButton("DKURS").setAction(oppdaterkurs);
		
	
		// EB is replaced through the top-level form accessor, while every later field goes through
		// the nested accessor named NO.
		panel.getFormAccessor().replaceBean("EB", new LedgerEb(b));
		
		
		// leverandørid
		levid=CustomComponentFactory.createIntegerField(p.getModel("leverandorid"), true,false,false);
		levid.setName("LEVERANDORID");
		panel.getFormAccessor("NO").replaceBean("LEVERANDORID", levid);
		// leverandørid

		// leverandørnavn
		JComponent t=CustomComponentFactory.createTextField(p.getModel("leverandornavn"), true);
		panel.getFormAccessor("NO").replaceBean("LEVERANDORNAVN", t);
		// Supplier name is display-only: it is bound like the other fields but cannot take focus,
		// and it has no border, so it reads like a label.
		t.setFocusable(false);
		t.setBorder(null);
		// leverandørnavn


		// fakturadato
		t=CustomComponentFactory.createComboDateField(p.getModel("fakturadato"));
		panel.getFormAccessor("NO").replaceBean("FAKTURADATO", t);
		// fakturadato

		// forfallsdato
		t=CustomComponentFactory.createComboDateField(p.getModel("forfallsdato"));
		panel.getFormAccessor("NO").replaceBean("FORFALLSDATO", t);
		// forfallsdato

		// KID
		t=CustomComponentFactory.createTextField(p.getModel("kid"), true);
		panel.getFormAccessor("NO").replaceBean("KID", t);
		// KID

		// Valutakode
		vkode=CustomComponentFactory.createTextField(p.getModel("valutakode"), true);
		panel.getFormAccessor("NO").replaceBean("VALUTAKODE", vkode);
		vkode.setName("VALUTAKODE");
		// Valutakode

		// navn på valutakode
		t=CustomComponentFactory.createTextField(p.getModel("valutanavn"), true);
		panel.getFormAccessor("NO").replaceBean("VALUTANAVN", t);
		t.setFocusable(false);
		t.setBorder(null);
		// navn på valutakode

		// valutakurs
		t=CustomComponentFactory.createBigDecimalField(p.getModel("valutakurs"), true);
		panel.getFormAccessor("NO").replaceBean("VALUTAKURS", t);
		// valutakurs
		
		t=CustomComponentFactory.createTextField(p.getModel("bankkonto"), true);
		panel.getFormAccessor("NO").replaceBean("KONTONR", t);
		
		t=CustomComponentFactory.createTextField(p.getModel("swift"), true);
		panel.getFormAccessor("NO").replaceBean("SWIFT", t);
		
		t=CustomComponentFactory.createTextField(p.getModel("fakturanr"), true);
		panel.getFormAccessor("NO").replaceBean("FAKTURANR", t);
		

		Ingbilag b=this.b;
		
		// The chooser works through the shared model under the three given id property names; the
		// three text arguments are passed through as they stand.
		structureChooser = new ActivityChooser("prosjektid", "avsnittid", "aktivitetid",
				p,
				" passiv=0 ",
				" MATERIELL = 1 ",
				" MATERIELL = 1 "
				);
			
			panel.getFormAccessor("NO").replaceBean("project", structureChooser.getProjects());
			panel.getFormAccessor("NO").replaceBean("section", structureChooser.getSections());
			panel.getFormAccessor("NO").replaceBean("activity", structureChooser.getActivities());
			
			selger=CustomComponentFactory.createTextField(p.getModel("selgerid"), true);
			panel.getFormAccessor("NO").replaceBean("SELGERID", selger);
			selger.setName("SELGERID");
			
			avdeling=CustomComponentFactory.createTextField(p.getModel("avdelingid"), true);
			panel.getFormAccessor("NO").replaceBean("AVDELINGID", avdeling);
			avdeling.setName("AVDELINGID");
			
			dimensjon1=CustomComponentFactory.createTextField(p.getModel("dimensjon1id"), true);
			panel.getFormAccessor("NO").replaceBean("DIMENSJON1ID", dimensjon1);
			dimensjon1.setName("DIMENSJON1ID");
			
			dimensjon2=CustomComponentFactory.createTextField(p.getModel("dimensjon2id"), true);
			panel.getFormAccessor("NO").replaceBean("DIMENSJON2ID", dimensjon2);
			dimensjon2.setName("DIMENSJON2ID");			
			
			
			// Seller, department and dimension names are made display-only by taking away focus,
			// but unlike the supplier and currency names they keep their border.
			t=CustomComponentFactory.createTextField(p.getModel("selgernavn"), true);
			panel.getFormAccessor("NO").replaceBean("SELGERNAVN", t);
			t.setFocusable(false);
			
			t=CustomComponentFactory.createTextField(p.getModel("avdelingnavn"), true);
			panel.getFormAccessor("NO").replaceBean("AVDELINGNAVN", t);
			t.setFocusable(false);
			
			t=CustomComponentFactory.createTextField(p.getModel("dimensjon1navn"), true);
			panel.getFormAccessor("NO").replaceBean("DIMENSJON1NAVN", t);
			t.setFocusable(false);
			
			
			t=CustomComponentFactory.createTextField(p.getModel("dimensjon2navn"), true);
			panel.getFormAccessor("NO").replaceBean("DIMENSJON2NAVN", t);
			t.setFocusable(false);
			
			
			// Each search gets the same value model that backs its field, so the lookup and the
			// field work on one voucher property.
			SearchFieldUtil.addSearch("leverandorObject", levid, p.getModel("leverandorid"));
			
			SearchFieldUtil.addSearch("valutaObject", vkode, p.getModel("valutakode"));
			
			SearchFieldUtil.addSearch("selger",  selger, p.getModel("selgerid"));
			
			SearchFieldUtil.addSearch("avdeling",  avdeling, p.getModel("avdelingid"));
			
			SearchFieldUtil.addSearch("dimensjon1Object",  dimensjon1, p.getModel("dimensjon1id"));
			
			SearchFieldUtil.addSearch("dimensjon2Object",  dimensjon2, p.getModel("dimensjon2id"));
			
	}
	
	@Override
	public void activate(){
		
		// Focus is requested in a later event-thread task and then once more in a task queued
		// behind it, so the second request runs after anything the first one queued. If build
		// failed, levid is null and the task throws.
		SwingUtilities.invokeLater(new Runnable() {
			
			@Override
			public void run() {
			
				levid.requestFocus();
				
				SwingUtilities.invokeLater(new Runnable() {
					
					@Override
					public void run() {
					
						levid.requestFocus();
						
					}
				});
				
			}
		});
	}
	
	
}
