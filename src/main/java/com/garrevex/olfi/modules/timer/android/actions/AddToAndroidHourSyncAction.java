package com.garrevex.olfi.modules.timer.android.actions;

import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.hourtracking.shared.IDName;
import com.garrevex.olfi.modules.timer.android.ui.sync.SyncElementType;
import com.garrevex.olfi.modules.timer.android.ui.sync.UsersTableTab;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Funksjon: 
 * Action for å legge til ny  IDName til liste med data som kan brukes av android timeliste synkronisering. 
 * 
 * @see SyncElementType  For å dele opp datatyper
 * @see IDName For å se liste med med elementtyper
 * @see UsersTableTab For hvordan dette blir behandlet videre
 *
 */
public class AddToAndroidHourSyncAction extends AbstractAction
{
	/**
	 * Null until set, either through the two-argument constructor or the setter; actionPerformed
	 * refuses to open the dialog while it is null.
	 */
	private IDName idNameReperesentation;
	private SyncElementType elementType;

	/**
	 * Konstruktør uten IDName java objekt. Må settes til denne er satt ved senere anledning for å kunne bruke action. En IDName er objektet som inneholder en elementtype
	 * med id og navn. . 
	 * @param elementType SyncElementType
	 */
	public AddToAndroidHourSyncAction(SyncElementType elementType) 
	{
		// Leaves the IDName null, so the action only shows a debug alert until
		// setIdNameReperesentation is called.
		this(null, elementType);
	}

	/**
	 * Konstruktør med IDName Java objekt. En IDName er objektet som inneholder en elementtype
	 * med id og navn. 
	 * @param idNameReperesentation IDName
	 * @param elementType SyncElementType
	 */
	public AddToAndroidHourSyncAction(IDName idNameReperesentation,SyncElementType elementType) 
	{
		this.idNameReperesentation = idNameReperesentation;
		this.elementType=elementType;
		putValue(NAME, "Legg til i timelistedata");
		putValue(SHORT_DESCRIPTION, "Legg til for bruk i timeføring på Android");
		putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/android_hours.png"));
	}

	public IDName getIdNameReperesentation() {
		return idNameReperesentation;
	}

	public void setIdNameReperesentation(IDName idNameReperesentation) {
		this.idNameReperesentation = idNameReperesentation;
	}

	public void actionPerformed(ActionEvent e) 
	{
		IDName name = getIdNameReperesentation();
		// A null id and the id "0" both count as no element chosen, so no sync dialog opens for
		// them.
		if ( (name != null) && (name.getId() != null) && !(name.getId().equals("0")) )
		{
			UsersTableTab.showAsDialog(name, elementType);
		}
		else 
		{
			AlertHandler.showDebug("AddToAndroidHourSyncAction", "Ikke gyldig id");
		}
	}

}
