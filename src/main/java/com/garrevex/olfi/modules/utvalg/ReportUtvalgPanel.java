/*
 * Shows one report's selection editor with a column of function buttons to its right. The
 * constructor only sets the layout, and init fills the panel from a report and a selection,
 * storing both in fields that the button actions read when clicked. Most actions call hook methods
 * that do nothing here, so their effect comes from overriding them. Saving is the one action with
 * its own logic: lagreUtvalg names a new selection through SaveUtvalgDialog, stores it with
 * UtvalgUtil under the report's id, then calls the setListPanel hook.
 */
package com.garrevex.olfi.modules.utvalg;

import com.garrevex.gui.dialog.ZDialog;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.core.eventqueue.GlobalEvent;
import com.garrevex.core.eventqueue.GlobalEventHandler;
import com.garrevex.dataObjects.rapporterObject;
import com.garrevex.gui.components.buttonpanel.HorizontalButtonPanel;
import com.garrevex.gui.components.buttonpanel.VerticalButtonPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.user.SecurityUtils;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.favorites.FavoritesUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

@SuppressWarnings("serial")
public class ReportUtvalgPanel extends JPanel {

	/**
	 * Set by init. When null, addButtonPanel offers no favourite or export button and lagreUtvalg
	 * saves nothing.
	 */
	private rapporterObject report;

	public UtvalgObject getU() {
		return u;
	}

	public void setU(UtvalgObject u) {
		this.u = u;
	}

	/**
	 * Read by the save and Til Skjerm actions at click time, so setU after init changes what they
	 * act on while the editor still shows the selection given to init.
	 */
	private UtvalgObject u;

	private utvalgPanel utvalgFaen = null;

	private HorizontalButtonPanel ButtonPanel = null;

	/**
	 * Only stored and returned here; nothing in this class acts on it.
	 */
	private boolean direkteUtskrift = false;
	private JPanel eastButtonPanel = null;

	public ReportUtvalgPanel() {
		setLayout(new BorderLayout());
		setBackground(Color.WHITE);
	}

	/**
	 * Rebuilds the panel contents from scratch, so it can be called again for another report or
	 * selection.
	 */
	public void init(rapporterObject r, UtvalgObject u) {

		this.report = r;
		this.u = u;

		// removeAll also drops the previous east column, so the remove in addButtonPanel then
		// finds nothing left to take out.
		removeAll();

		// A new editor is made on every init, so nothing of the previous editor is reused.
		utvalgFaen = new utvalgPanel(true);
		utvalgFaen.setBackground(Color.WHITE);
		utvalgFaen.setUtvalg(u);
		JPanel center = new JPanel(new BorderLayout());
		center.setOpaque(false);

		center.add(utvalgFaen, BorderLayout.NORTH);

		// The external button panel must be set before init to appear here. Setting it later has
		// no effect until the next init.
		if (ButtonPanel != null) {
			JPanel bb = new JPanel(new BorderLayout());
			bb.setOpaque(false);
			bb.add(ButtonPanel, BorderLayout.NORTH);

			center.add(bb, BorderLayout.CENTER);
		}

		JideSwingUtilities.createTopPanel(center);
		add(center, BorderLayout.CENTER);

		addButtonPanel();

		setOpaque(false);
		updateUI();

	}

	/**
	 * Replaces the east button column. The favourite actions call it again so the star button
	 * reflects the new state.
	 */
	public void addButtonPanel() {

		// Any failure while removing the old column is ignored, and a new column is added
		// regardless.
		try {
			if (eastButtonPanel != null)
				remove(eastButtonPanel);
		} catch (Exception e) {

		}


		ArrayList<Action> buttons = new ArrayList();

		// Without a report there is no favourite button and no export button.
		if (report != null) {

			// Favourite state is read only when the column is built, which is why both favourite
			// actions rebuild it after changing it.
			if (FavoritesUtil.isReportInFavorites(report)) {
				buttons.add(new AbstractAction() {
					{
						putValue(NAME, "Favoritt");
						putValue(SHORT_DESCRIPTION, "Fjern fra Favoritt listen");
						putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/star_yellow_delete.png"));
					}

					public void actionPerformed(ActionEvent evt) {
						FavoritesUtil.deleteFavorite(report);
						addButtonPanel();
						// After the rebuild the change is flagged on the main form and announced
						// as a global event that carries the report.
						UpdateManager.INSTANCE.getMainForm().setKey("UpdateFavorite", "UpdateFavorite");
						GlobalEventHandler.getInstance().fireGlobalEvent(new GlobalEvent("removeFavorite", "ReportUtvalalgPanel", report));
					}
				});
			} else {
				buttons.add(new AbstractAction() {
					{
						putValue(NAME, "Favoritt");
						putValue(SHORT_DESCRIPTION, "Legg til som favoritt");
						putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/star_yellow_add.png"));
					}

					public void actionPerformed(ActionEvent evt) {
						FavoritesUtil.addFavorite(report);
						addButtonPanel();
						UpdateManager.INSTANCE.getMainForm().setKey("UpdateFavorite", "UpdateFavorite");
						GlobalEventHandler.getInstance().fireGlobalEvent(new GlobalEvent("addFavorite", "ReportUtvalalgPanel", report));
					}
				});
			}

		}

		buttons.add(new AbstractAction() {
			{
				putValue(NAME, "Lagre utvalg");
				putValue(SHORT_DESCRIPTION, "Spar på dette utvlaget for senere bruk");
				putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/disk_blue.png"));
			}

			public void actionPerformed(ActionEvent evt) {
				// Passes the current u field, not the value at build time, since the inner class
				// reads the field when clicked.
				lagreUtvalg(u);
			}
		});
		buttons.add(new AbstractAction() {
			{
				 	putValue(NAME, "Ajourhold");
				 	putValue(SHORT_DESCRIPTION, "Editer denne rapporten");
				 	putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/preferences.png"));
				 	// Editing and export are only disabled for non-admin users, not hidden. The
				 	// check runs once, when the buttons are built.
				 	if(SecurityUtils.isUserAdmin() == false){
					setEnabled(false);
				 }

			}

			public void actionPerformed(ActionEvent evt) {
				setAdmin();
			}
		});

		if (report != null) {
			buttons.add(new AbstractAction() {
				{
					putValue(NAME, "Eksporter");
					putValue(SHORT_DESCRIPTION, "Eksporter denne rapporten");
					putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/export.png"));
					if(SecurityUtils.isUserAdmin() == false){
						setEnabled(false);
					}

				}

				public void actionPerformed(ActionEvent evt) {
					export();
				}
			});

		}

		buttons.add(new AbstractAction() {
			{

				putValue(NAME, "Utvalgsliste");
				putValue(SHORT_DESCRIPTION, "List alle utvalg for denne rapporten");
				putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/document.png"));

			}

			public void actionPerformed(ActionEvent evt) {
				setListPanel();
			}
		});

		buttons.add(new AbstractAction() {
			{
				 	putValue(NAME, "Slett utvalg");
				 	putValue(SHORT_DESCRIPTION, "Slett utvalg");
				 	putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/garbage.png"));
			}

			public void actionPerformed(ActionEvent evt) {
				slett();
			}
		});

		buttons.add(new AbstractAction() {
			{
				putValue(NAME, "Til Skjerm");
				putValue(SHORT_DESCRIPTION, "Vis rapporten");
				putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/tv.png"));
				

			}

			public void actionPerformed(ActionEvent evt) {
				runReport(evt,u);
			}
		});

		Action[] list = new Action[buttons.size()];
		list = buttons.toArray(list);

		eastButtonPanel = new VerticalButtonPanel(list, "Funksjoner");

		add(eastButtonPanel, BorderLayout.EAST);
		updateUI();

	}

	/**
	 * Builds a left-aligned hyperlink-style JideButton with the given text and icon.
	 */
	static JideButton createJideButton(String name, Icon icon) {
		JideButton button = new JideButton(name, icon);
		button.setHorizontalAlignment(SwingConstants.LEFT);
		button.setButtonStyle(JideButton.HYPERLINK_STYLE);
		return button;
	}

	public void slett() {

	}
	
	/**
	 * A selection without an id is new, so it must be named through the dialog first. One that has
	 * an id is saved directly under its current name.
	 */
	public void lagreUtvalg(UtvalgObject utvalg){

		if(report == null){
			return;
		}
		
		// utvalg must not be null, since getId is called on it without a check.
		if(utvalg.getId() == null){

			// On Ok the dialog writes the typed name and description straight into utvalg, so the
			// save below stores them.
			SaveUtvalgDialog utvalgDialog = new SaveUtvalgDialog(utvalg);

			// a result of 0 means the dialog was not confirmed
			if(utvalgDialog.showDialog() == ZDialog.CANCEL){
				return;
			}

		}
		// The report is non-null here: without one the method returned above.
		System.out.println("zxyy lagrer: " + report.getRapporterid());
		// A new selection and an existing one both go through this call; only the naming step
		// differs.
		UtvalgUtil.saveReportUtvalg(utvalg, report.getRapporterid());

		// Runs after every save that gets this far, handing over to the list view through the
		// hook.
		setListPanel();
		
	}

	public void setListPanel() {

	}

	public void setAdmin() {

	}

	public void export() {

	}

	public void runReport(ActionEvent evt,UtvalgObject u) {

	}

	public void printer(UtvalgObject u) {

	}

	public void setButtonPanel(HorizontalButtonPanel ButtonPanel) {
		this.ButtonPanel = ButtonPanel;
	}

	public void setDirekteUtskrift(boolean direkteUtskrift) {
		this.direkteUtskrift = direkteUtskrift;
	}

	public boolean isDirekteUtskrift() {
		return direkteUtskrift;
	}

}
