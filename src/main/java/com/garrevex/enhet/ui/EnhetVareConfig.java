/*
 * Builds the unit settings screen for one merchandise record. init lays out a banner, the
 * ENHET_VARE form and a bottom grid of labels. It binds a checkbox and a base unit combo to the
 * record through a PresentationModel, and embeds a MerchandiseRelationView that is rebuilt
 * whenever the base unit changes. SAVE saves the relation view, then the record, and then returns
 * to the previous main panel. AVBRYT only returns.
 */
package com.garrevex.enhet.ui;

import com.jeta.forms.components.panel.FormPanel;
import com.jgoodies.binding.PresentationModel;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.dataObjects.venhetObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.varer.unit.ui.MerchandiseRelationView;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

public class EnhetVareConfig extends dataForm {

	private varerObject v;
	private PresentationModel p;
	zCombo lagerenhet = null;
	MerchandiseRelationView vs;
	JPanel ps;
	
	public EnhetVareConfig(varerObject v) {
		super("Enhets oppsett", "Enhets oppsett");
		this.v = v;
		init();
	}
	
	/**
	 * Lays out the header and one row in a SpringLayout compact grid of 1 row by 9 columns, with
	 * 15 px horizontal and 5 px vertical padding.
	 */
	private JComponent getNewType(){
		JPanel p = new JPanel(new SpringLayout());
		insertHeader(p);
		venhetObject v = new venhetObject();
		v.setKode("LM");
		insertRow(p, v);
		SpringUtilities.makeCompactGrid(p, 1, 9, 0,0, 15, 5);
		return p;
	}
	
	/**
	 * Adds nine column headings. The count must match the 9 columns given to makeCompactGrid.
	 */
	private void insertHeader(JPanel p){
		p.add(new JLabel("Pak.nr."));
		p.add(new JLabel("Pak.klasse"));
		p.add(new JLabel("Består av"));
		p.add(new JLabel("GTIN-nr"));
		p.add(new JLabel("H"));
		p.add(new JLabel("L"));
		p.add(new JLabel("B"));
		p.add(new JLabel("V"));
		p.add(new JLabel("Vekt (kg)"));
	}
	
	private void insertRow(JPanel p, venhetObject enhet){
		p.add(new JLabel("Pak.nr."));
		p.add(new JLabel("Pak.klasse"));
		p.add(new JLabel("Består av"));
		p.add(new JLabel("GTIN-nr"));
		p.add(new JLabel("H"));
		p.add(new JLabel("L"));
		p.add(new JLabel("B"));
		p.add(new JLabel("V"));
		p.add(new JLabel("Vekt (kg)"));
	}
	
	
	private void init(){
		add(createBanner(), BorderLayout.NORTH);
		FormPanel fpanel=new FormPanel("forms/ENHET_VARE.jfrm");
		add(fpanel, BorderLayout.CENTER);
		add(getNewType(), BorderLayout.SOUTH);
		// Edits to the models obtained from p are written to the properties of v, so the later
		// save persists them.
		p = new PresentationModel(v);

		vs = new MerchandiseRelationView(v);
		
		ps = new JPanel(new BorderLayout());
		ps.add(vs, BorderLayout.WEST);
		// ps wraps the relation view, so the listener below can swap in a new view without
		// touching the form layout.
		fpanel.getFormAccessor("MM").replaceBean("ENHETSALG", ps);
		
		fpanel.getFormAccessor().replaceBean("ENHET",CustomComponentFactory.createCheckBox(p.getModel("enhetsstyring"), "Varen benytter enhetsstyring"));
		fpanel.getFormAccessor().replaceBean("LAGERENHET",lagerenhet);
		// Fires a change from 0 to the record's current value, so components bound to the model
		// show the initial value.
		p.getModel("enhetid").fireValueChange(0, v.getEnhetid());
		
		zCombo c = new zCombo(p.getModel("basisenhetid"), zCombo.basisenhet, null,false);
		fpanel.getFormAccessor().replaceBean("BASISENHET", c);
		p.getModel("basisenhetid").fireValueChange(0, v.getBasisenhetid());
		p.getModel("basisenhetid").addValueChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				// Clears the chosen unit, because it was picked under the old base unit. The view
				// is then rebuilt from the updated record.
				v.setEnhetid(0);
				vs = new MerchandiseRelationView(v);
				ps.removeAll();
				ps.add(vs,BorderLayout.WEST);
				// Swing needs revalidate and repaint after removeAll and add, or the old view
				// stays on screen.
				ps.revalidate();
				ps.repaint();
				
			}});
		
		JButton nb = (JButton)fpanel.getFormAccessor().getButton("SAVE");
		nb.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				save();
			}});
		
		JButton nb2 = (JButton)fpanel.getFormAccessor().getButton("AVBRYT");
		nb2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				avbryt();
			}});
	}
	
	public JComponent createBanner() {
		JPanel banner = new ZPanel();
		banner.add(new ZBanner("Enhetsstyring","Enhetsstyring på vare "+v.getVarenavn(), GarrevexIcons.getIcon("images/32/document_view.png")));
		return banner;
	}
	
	private void save(){
		try{
		// If the relation view's save fails, the exception is printed. The record is still saved
		// and the screen closed.
		vs.save();	}
		catch(Exception e){
			e.printStackTrace();
		}
		DBService<varerObject> ss = new DBService<varerObject>(varerObject.class);
		ss.lagre(v);
		// Returns to the panel that was shown before this screen. Cancel does the same without
		// saving.
		getSuperForm().setOldMainPanel();
	}
	
	private void avbryt(){
		getSuperForm().setOldMainPanel();
	}
}
