/*
 * Edits one rental line as a single row of labelled Swing fields bound to a JGoodies
 * PresentationModel whose bean is an anleggsregisterutleieObject. Picking a hit in the search
 * attached to the asset field writes anleggsregisterutleieid. The bean listener turns that into an
 * asset id, validates it, rejects assets already listed by getOrdreLinjer, and swaps in the open
 * rental record for that asset. The "..." button hands the current bean to insertNewUtleieObject
 * and starts a fresh one. Columns appear on screen in the order initFields adds them, before the
 * grid is compacted.
 */
package com.garrevex.olfi.modules.assets.ui.rent;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.anleggsregisterutleieObject;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.utils.whereStatement;
import com.garrevex.db.DBService;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.assets.AssetUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

public class ReturnRentOrderlinePanel extends JPanel {	
	/**
	 * Shared by every field and the listener: each field binds through getModel to a bean
	 * property, so setBean replaces what the whole row shows.
	 */
	private PresentationModel pmodel;
	private JPanel newMain = null;
	private boolean useheader = true;
	
	private int group_60 = 60;
	private int group_95 = 95;
	private int group_210 = 190;
	
	
	
	public JTextField anleggsregisterid = null;
	private JLabel Lanleggsregisterid = new JLabel("Anleggsmiddel");
	
	public JTextField anleggsregisternavn = null;
	private JLabel Lanleggsregisternavn = new JLabel("");
	
	public JFormattedTextField dagleie = null;
	private JLabel Ldagleie = new JLabel("Dagleie");
	
	private JComponent fradato = null;
	private JLabel Lfradato = new JLabel("Fra dato");

	private JComponent tildato = null;
	private JLabel Ltildato = new JLabel("Til dato");
	
	public JFormattedTextField antdager = null;
	private JLabel Lantdager = new JLabel("Ant.dager");
	
	public JFormattedTextField belop = null;
	private JLabel Lbelop = new JLabel("Beløp");

	public JTextField notat = null;
	private JLabel Lnotat = new JLabel("Notat");
	
	private JButton butt = null;
	
	public ReturnRentOrderlinePanel(PresentationModel pmodel) {
		this.pmodel = pmodel;
		// Starts the row with an empty record, the same way addToGrid resets it after each submit.
		this.pmodel.setBean(new anleggsregisterutleieObject());
		setLayout(new BorderLayout());
		setOpaque(false);
		
		newMain = new JPanel(new SpringLayout());
		newMain.setOpaque(false);
		
		initFields();
		
		addValidateListener();
		
		// Lays out one row with one column per panel added by addColumn; it must run after
		// initFields or the component count would miss columns.
		SpringUtilities.makeCompactGrid(newMain, 1, newMain.getComponentCount(), 1, 1, 1, 1);
		this.add(newMain , BorderLayout.NORTH);
	}
	
	private void addValidateListener() {
		// Registered through the PresentationModel rather than on the bean, so it keeps listening
		// after setBean swaps the bean here or in addToGrid.
		pmodel.addBeanPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				anleggsregisterutleieObject anlegg = ((anleggsregisterutleieObject) evt.getSource());
				
				String pname = evt.getPropertyName();

				// Fired when the search sets a rental id. Only rentals handed out (utlevert 1) and
				// not yet returned (innlevert 0) match, and the asset id copied from the first one
				// feeds the branch below when the bean reports that change.
				if (pname.equalsIgnoreCase("anleggsregisterutleieid")) {
					DBService s = new DBService<anleggsregisterutleieObject>(anleggsregisterutleieObject.class);
					s.useLimit(false);
					s.clearPersistentWhere();
					s.addPersistentWhere("anleggsregisterutleieid", evt.getNewValue().toString(), "=");
					s.addPersistentWhere("innlevert", "0", "=");
					s.addPersistentWhere("utlevert", "1", "=");
					// Only the first match is used
					for (Model m : s.getListFromModel()) {
						anlegg.setAnleggsregisterid(((anleggsregisterutleieObject) m).getAnleggsregisterid());
						break;
					}
				}
				
				
				// An empty id only returns focus to the field, without an error.
				if (pname.equalsIgnoreCase("anleggsregisterid")) {
					//Validerer anleggsid
					if (anlegg.getAnleggsregisterid() == null || anlegg.getAnleggsregisterid().length()==0) {
						anleggsregisterid.requestFocus();
						return;
					}

					// Text that is not a known asset id is retried as a numeric second id: input
					// 42 that doAssetExistId2 accepts is replaced by the id getAssetIdFromAssetId2
					// returns, while non-numeric text fails in parseInt.
					if (!AssetUtils.doAssetExist(anlegg.getAnleggsregisterid())) {				
						try {
							Integer id = Integer.parseInt(anlegg.getAnleggsregisterid());
							if (AssetUtils.doAssetExistId2(id)) {
								anlegg.setAnleggsregisterid(AssetUtils.getAssetIdFromAssetId2(id));
							} else {
								// Sends the unknown-number case to the same handler as a parse
								// failure, so both show one error and clear the field.
								throw new Exception();
							}
						} catch(Exception e) {
							MessageBox.createErrorMessageBox("Finner ikke anlegget", "Uguyldig anleggsid").showDialog();
							anlegg.setAnleggsregisterid("");
							anleggsregisterid.setText("");		
							anleggsregisterid.requestFocus();
							return;
						}
					}
					
					String id = anlegg.getAnleggsregisterid();
					List<anleggsregisterutleieObject> rr = getOrdreLinjer();
					// An already entered line with the same asset id blocks this one, and the
					// field is cleared so the rejected id is not left in the bean.
					for (anleggsregisterutleieObject object : rr) {
						if (object.getAnleggsregisterid().equals(id)) {
							MessageBox.createErrorMessageBox("Anlegget er allerede registrert", "Du kan ikke registrere samme anleggsmiddel flere ganger").showDialog();
							anlegg.setAnleggsregisterid("");
							anleggsregisterid.setText("");
							anleggsregisterid.requestFocus();
							return;
						}
					}
					
					
					// Replacing the bean with the stored open rental for this asset fills the
					// price, date and note fields from that record; if none is open, the bean
					// keeps what was typed.
					DBService m = new DBService<anleggsregisterutleieObject>(anleggsregisterutleieObject.class);
					m.useLimit(false);
					m.clearPersistentWhere();
					m.addPersistentWhere("anleggsregisterid", anlegg.getAnleggsregisterid(), "=");
					m.addPersistentWhere("innlevert", "0", "=");
					m.addPersistentWhere("utlevert", "1", "=");
					// Only the first match is used
					for (Model mm : m.getListFromModel()) {
						pmodel.setBean((anleggsregisterutleieObject) mm);
						break;
					}
				}

				
				
			}
		});	
		
	}
	
	public List<anleggsregisterutleieObject> getOrdreLinjer() {
		return null;
	}

	private void initFields() {
		//ANLEGGSREGISTERID

		anleggsregisterid = CustomComponentFactory.createTextField(pmodel.getModel("anleggsregisterid"));
		anleggsregisterid.setName("anleggsregisterid");
		addColumn(group_95, group_95, Lanleggsregisterid, anleggsregisterid);
				
		
		// Uses the same open-rental filter as the listener, so the search offers only rentals that
		// are out and not returned; its pick goes to anleggsregisterutleieid, which starts the
		// listener chain.
		List where = new Vector();
		where.add(new whereStatement("utlevert", "1", "="));
		where.add(new whereStatement("innlevert", "0", "="));
		sokObject.addSearch(new DBService(anleggsregisterutleieObject.class), anleggsregisterid, anleggsregisterutleieObject.class.getName(), pmodel.getModel("anleggsregisterutleieid"), where, true);
		
		
		anleggsregisternavn = CustomComponentFactory.createTextField(pmodel.getModel("anleggsregisternavn"));
		anleggsregisternavn.setName("anleggsregisternavn");
		anleggsregisternavn.setFocusable(false);
		addColumn(group_210, group_210, Lanleggsregisternavn, anleggsregisternavn);
		
		//Enhetspris
		dagleie = CustomComponentFactory.createBigDecimalField(pmodel.getModel("enhetspris"));
		dagleie.setName("enhetspris");
		addColumn(group_60, group_60, Ldagleie, dagleie);

		
		//Fra dato
		
		fradato = CustomComponentFactory.createComboDateField(pmodel.getModel("fradato"));
		fradato.setName("fradato");
		// Both date columns are 85 pixels wide (95 - 10).
		addColumn(group_95-10, group_95-10, Lfradato, fradato);
				
		
		//Til dato
		tildato = CustomComponentFactory.createComboDateField(pmodel.getModel("tildato"));
		tildato.setName("tildato");
		addColumn(group_95-10, group_95-10, Ltildato, tildato);		
		
		//Antall dager
		antdager = CustomComponentFactory.createBigDecimalField(pmodel.getModel("fakturertdager"));
		antdager.setName("fakturertdager");
		// This column is 51 pixels wide (60 - 9).
		addColumn(group_60-9, group_60-9, Lantdager, antdager);
		
		//Beløp
		belop = CustomComponentFactory.createBigDecimalField(pmodel.getModel("belop"));
		belop.setName("enhetspris");
		addColumn(group_60, group_60, Lbelop, belop);
		
		//Notat
		notat = CustomComponentFactory.createTextField(pmodel.getModel("text"));
		notat.setName("text");
		// Notat prefers 300 pixels but may shrink to 95.
		addColumn(300, group_95, Lnotat, notat);		
		
		//Button
		
		butt = new JButton("...");
		UiUtils.enterPressesWhenFocused(butt);
		butt.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				try {					
					addToGrid();
				} catch (Exception ef) {
				}
			}
		});
		// A 30-pixel column with an empty header keeps the button level with the fields under
		// their labels.
		addColumn(group_60/2, group_60/2, new JLabel(""), butt);
	}
	
	
	/**
	 * Submits the current line and clears the row: the fresh bean empties every bound field, and
	 * focus returns to the asset field for the next entry.
	 */
	private void addToGrid() {
		anleggsregisterutleieObject toadd = (anleggsregisterutleieObject) pmodel.getBean();
		insertNewUtleieObject(toadd);
		pmodel.setBean(new anleggsregisterutleieObject());
		anleggsregisterid.requestFocus();		
	}
	
	public void insertNewUtleieObject(anleggsregisterutleieObject toadd) {

	}

	/**
	 * Stacks the header above the field in a 37-pixel-high panel of width bredde, with the field
	 * 18 pixels high. A non-zero minimum lets SpringLayout shrink the panel to that width, though
	 * the field's own minimum width stays bredde.
	 */
	private void addColumn(int bredde, int minimum, JComponent header , JComponent field) {
		JPanel p = new JPanel(new BorderLayout());
		p.setOpaque(false);
		header.setPreferredSize(new Dimension(bredde, 17));
		p.setPreferredSize(new Dimension(bredde, 37));
		header.setMaximumSize(new Dimension(bredde, 20 ));
		field.setMaximumSize(new Dimension(bredde, 18));
		
		if (minimum != 0) {
			field.setMinimumSize(new Dimension(bredde,18));
			p.setMinimumSize(new Dimension(minimum, 37));
			p.setMaximumSize(new Dimension(bredde, 37));						
		}
		
		field.setPreferredSize(new Dimension(bredde,18));
		if (useheader) p.add(header, BorderLayout.NORTH);
		p.add(field, BorderLayout.SOUTH);
		newMain.add(p);
	}	
}
