/*
 * Lets the user pick a package for an order line and writes the chosen package number into a text
 * field. When a Lokasjon was given, it also calls lager.setIOrdre with the line's data, saves the
 * line through DBService and rebuilds the location's line panel. Both constructors store the line
 * and field and then set the same name, descriptions and icons.
 */
package com.garrevex.olfi.modules.varer.trelast.actions;

import com.garrevex.dataObjects.linjeObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.klargjoring.Lokasjon;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.modules.varer.trelast.ui.PakkeChooser;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTextField;

public class KlargjoringReservePakke extends AbstractAction {

	private static String name = "Eksporter";
	/**
	 * The order line handed to the chooser and, when lok is set, given to setIOrdre and saved.
	 */
	linjeObject l = null;
	JTextField serienrField;
	/**
	 * Stays null when the two-argument constructor is used, which skips the stock and save steps.
	 */
	Lokasjon lok;
	@SuppressWarnings("unchecked")
	public KlargjoringReservePakke(linjeObject l, JTextField serienrField) {
		super(name);
		this.l = l;
		this.serienrField = serienrField;
		init();
	}
	
	@SuppressWarnings("unchecked")
	public KlargjoringReservePakke(linjeObject l, JTextField serienrField, Lokasjon lok) {
		super(name);
		this.l = l;
		this.serienrField = serienrField;
		this.lok = lok;
		init();
	}
	
	private void init() {
		putValue(Action.SHORT_DESCRIPTION, name);
		putValue(Action.NAME, name);
		putValue(Action.LONG_DESCRIPTION, name);
		putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/searchfieldicon.png"));
		putValue(Action.LARGE_ICON_KEY, GarrevexIcons.getIcon("images/16/searchfieldicon.png"));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The chooser is rebuilt for each click, and its updateOrdreGrid callback takes the place
		// of its own grid update.
		PakkeChooser pakkechooser = new PakkeChooser(l,null) {
			@Override
			public void updateOrdreGrid() {
				
				Object[] x = getPakkenr();
				// Only the first element of getPakkenr is used. An empty array would throw here,
				// and a null first element makes the callback do nothing.
				if(x[0]!=null) {
					if(serienrField!=null) {
						serienrField.setText((String)x[0]);
						if(lok!=null) {
							lager.setIOrdre(l.getVareid(), l.getAntall_2(), l.getHodeid(), l.getLinjeid(), l.getLagerid(), lager._LAGER, true, null, l.getEnhet(), l.getPakkenr(), l);
							// The line is saved after setIOrdre, and only then is the location's
							// panel cleared and rebuilt.
							DBService s = new DBService<linjeObject>(linjeObject.class);
							s.lagre(l);
							System.out.println("Her er faktior: " + l.getEnhetsfaktor());
							lok.getPlinje().removeAll();
							lok.getPlinje().init();
						}
						
					}
				}
				
			}
		};
		pakkechooser.showDialog();
	}

}
