/*
 * Form for one order header (hodeObject) that manages the order's participants and sends the order
 * to Prilaren. The constructor loads a form layout and swaps named placeholders for a seller
 * combo, a participant grid, a priority combo and labels. It then wires the LEGGTIL,
 * SJEKKLISTELEGGTIL and SYNC buttons and a right-click delete menu on the grid. Participants are
 * deltagerObject rows keyed by hodeid, and adding, deleting or changing hodeid reloads the grid
 * through oppdaterDeltagere. Export saves the order with synkes set, syncs its project for type
 * 20000, sends the order and imports the returned assignments; the static overloads do this
 * without a form.
 */
package com.prilaren;

import com.jeta.forms.components.border.TitledBorderLabel;
import com.jgoodies.binding.beans.Model;
import com.prilaren.imports.SjekklisteImport;
import com.prilaren.imports.PrilarenOrderToGarrevex;
import com.prilaren.sync.SyncOrdre;
import com.prilaren.sync.SyncProsjekt;
import com.prilaren.ui.options.PrilarenOptionsPage;
import com.prilaren.util.PrilarenException;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.dataObjects.deltagerObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.velreza.VelrezaUtil;
import com.garrevex.olfi.modules.grid.tableView;
import com.garrevex.olfi.modules.login.util.loginUtil;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.prilaren.PrilarenUtil;
import com.garrevex.prilaren.model.Assignment;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

public class PrilarenOrdreHode extends dataForm {

	/**
	 * Seller combo filled from the user's selger table with rows where synkes = 1, sorted by navn;
	 * the id of its selected unit is what LEGGTIL passes to addDeltager.
	 */
	private zCombo c2;
	private DBService data;
	private tableView grid;
	JPopupMenu popupMenu = new JPopupMenu();
	/**
	 * Firm-level flag read once in the constructor; the SYNKES checkbox enables SYNC only when it
	 * is checked and this flag is true.
	 */
	private boolean brukerTimeReg = false;

	private tableView documentView;
	private tableView reportView;
	private tableView checkListView;

	/**
	 * oppdaterDeltagere replaces this with a fresh instance before filtering, so a single service
	 * never gets the hodeid condition twice.
	 */
	private DBService<deltagerObject> deltagerService = new DBService<deltagerObject>(deltagerObject.class);

	@Override
	public void closeOverlay() {
		// Reloads the form data through updatedata before the overlay closes, so edits made in the
		// overlay show in this form.
		System.out.println("refreshe ordren????");
		super.updatedata();
		super.closeOverlay();
	}

	public PrilarenOrdreHode(DBService dbData) {
		super(forms_2.getForm(forms_2.form_ordreepocket), dbData, forms_2.form_ordre + "666", forms_2.form_ordre, true);
		this.setPreferredSize(null);

		// The participant list is filtered by the hodeid present at construction; the filter is
		// rebuilt for the current order whenever the participants are refreshed.
		deltagerService.addPersistentWhere("hodeid", ((hodeObject) dbData.getModel()).getHodeid() + "", "=");

		removeAllButClose();
		setMalVisible(false);
		this.data = dbData;

		c2 = new zCombo(null, "SELECT selgerid,navn FROM " + loginUtil.getUserDb() + "selger where synkes = 1 order by navn", null, true);
		c2.setNullValue("");
		c2.reloadData(null);
		this.replaceComponent("DELTAGER", c2);

		c2.setSelectedIndex(0);

		brukerTimeReg = Workbench.getFirma().getTimereg();
		try {
			// A null result gives an empty grid instead of a grid built from models.
			Model[] mm = deltagerService.getListFromModel();
			if (mm != null) {
				grid = new tableView(mm);
			} else
				grid = new tableView();

			grid.setEditable(true);
			// The grid shows the selgerid, navn and bas columns, and its column header is removed
			// below.
			grid.setFormatString("selgerid,navn,bas");
			grid.format(false);
			JScrollPane p = new JScrollPane(grid);
			p.getViewport().setBackground(Color.white);
			p.setColumnHeader(null);
			if (grid != null)
				replaceComponent("DELTAGERTABELL", p);

			// The document placeholders are replaced with empty labels, so this form shows no
			// document section.
			replaceComponent("DOKUMENTTABAELL", new JLabel());
			this.replaceComponent("DOKUMENTLEGGTIL", new JLabel());
			replaceComponent("DOKUMENTER_LABEL", new JLabel());
			TitledBorderLabel xx = new TitledBorderLabel();
			xx.setText("Hent sjekklister på nytt");
			replaceComponent("VEDLEGG_LABEL", xx);

			initPrioritetsCombo();

		}

		catch (Exception e) {
			// Failures while building the grid or the priority combo are only printed, and
			// construction goes on to wire the buttons.
			System.err.println("ex:" + e);
		}

		final JButton sync = (JButton) this.getComponent("SYNC");
		sync.setIcon(GarrevexIcons.getIcon("images/16/prilaren.png"));
		sync.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				int hodeid = ((hodeObject) data.getModel()).getHodeid();
				// An order with no positive hodeid has not been saved, so it gets the warning
				// message instead of an export. On success the participants are reloaded and the
				// order is fetched again by hodeid.
				if (hodeid > 0) {
					initOrderManager();
					if (exportOrderToPrilaren()) {
						MessageBox.createMessageBox(Workbench.getMainFrame(), ResourceManager.getString("olfi.o.export.title"),
								ResourceManager.getString("olfi.o.export.message")).showDialog();
						oppdaterDeltagere();
						data.hente(4, hodeid);
					} else
						MessageBox.createErrorMessageBox(Workbench.getMainFrame(), ResourceManager.getString("olfi.o.export.title"),
								ResourceManager.getString("olfi.o.export.fail.message")).showDialog();
				} else
					MessageBox.createErrorMessageBox(Workbench.getMainFrame(), ResourceManager.getString("olfi.o.export.title"),
							ResourceManager.getString("olfi.o.export.warning.message")).showDialog();
			}
		});
		JCheckBox synkesCheckBox = (JCheckBox) this.getComponent("SYNKES");

		synkesCheckBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// SYNC follows the checkbox: selected and time registration on gives enabled, and
				// any other case gives disabled.
				if (e.getStateChange() == ItemEvent.SELECTED) {
					if (brukerTimeReg)
						sync.setEnabled(true);
					else
						sync.setEnabled(false);
				} else {
					sync.setEnabled(false);
				}
			}
		});
		// Legg til deltager button
		JButton ny = (JButton) this.getComponent("LEGGTIL");
		ny.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The combo unit's id is turned into a string, because addDeltager compares seller
				// ids as text.
				addDeltager("" + ((comboUnit) c2.getSelectedItem()).getId());
			}
		});
		// Legg til sjekkliste
		JButton addCheckListButton = (JButton) this.getComponent("SJEKKLISTELEGGTIL");
		addCheckListButton.setText("Hent sjekkliste");
		addCheckListButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				SjekklisteImport.doImport((hodeObject) data.getModel(), "0,1,2");
			}
		});

		// Any change of hodeid refreshes the participant grid, filtered by the current order.
		data.getPresentation().getModel("hodeid").addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				oppdaterDeltagere();
			}

		});
		JMenuItem menuItem = new JMenuItem("Slette");
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				slette();
			}
		});
		popupMenu.add(menuItem);

		MouseListener popupListener = new PopupListener();

		grid.addMouseListener(popupListener);
		System.out.println("222222222224444");

	}

	// Initielisere prios comboen

	private void initPrioritetsCombo() {
		// The combo is bound to prioritetskode, so picking an entry stores 0 for Lav, 1 for Normal
		// or 2 for Høy.
		zCombo cmbPrioriteter = new zCombo(data.getPresentation().getModel("prioritetskode"));
		cmbPrioriteter.addUnit(new comboUnit(new Integer(0), "Lav"));
		cmbPrioriteter.addUnit(new comboUnit(new Integer(1), "Normal"));
		cmbPrioriteter.addUnit(new comboUnit(new Integer(2), "Høy"));
		replaceComponent("PRIORITETSKODE", cmbPrioriteter);
		cmbPrioriteter.setName("PRIORITETSKODE");
	}

	private void initOrderManager() {
	}

	/**
	 * Marks the order as synced and saves it through the form's service, clearing the
	 * presentation's changed state both before and after the save. A failure while syncing the
	 * project is logged and does not stop the order export. Any exception from the save gives
	 * false.
	 */
	private boolean exportOrderToPrilaren() {
		try {
			hodeObject hode = (hodeObject) data.getModel();
			hode.setSynkes(true);
			data.getPresentation().resetChanged();
			data.lagre(data.getModel());
			data.getPresentation().resetChanged();

			try {
				// Prosjektordre: prosjektet skal også synkes
				if (hode.getOrdretypeid() == 20000) {
					prosjektObject p = EntityService.get(prosjektObject.class, hode.getProsjektid());
					p.setSynkes(true);
					EntityService.save(p);
					System.out.println("Er prosjket og setter synkes på selve prosjektet");
					SyncProsjekt syncProsjekt = new SyncProsjekt();
					List l = new ArrayList();
					l.add(p);
					syncProsjekt.doExportObjects(l, PrilarenOptionsPage.getPrilarenClient());
				}
			} catch (Exception e) {
				System.err.println("Noe gikk feil ved synking av prosjket info :" + e);
			}
			try {
				// A failed static export, returned or thrown, becomes false, which the SYNC button
				// shows as the failure message.
				return exportOrderToPrilaren((hodeObject) data.getModel());
			} catch (Exception ee) {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Deletes every row selected in the grid, each through one separate service, and then reloads
	 * the list; with no selection only the reload happens.
	 */
	private void slette() {
		DBService del = new DBService(deltagerObject.class);
		Model[] models = grid.getSelectedObjects();
		for (int i = 0; i < models.length; i++) {
			deltagerObject o = (deltagerObject) models[i];
			del.delete(o);// slette
		}
		oppdaterDeltagere();
	}

	/**
	 * An id of "0" is ignored. The order's current participants come from VelrezaUtil and are
	 * compared without regard to case, so if seller "ab" is already listed, adding "AB" saves
	 * nothing. A new participant is saved with this order's hodeid, and then the grid is reloaded.
	 */
	private void addDeltager(String selgerID) {
		if (selgerID.equals("0"))
			// Hvis valgt null som deltagekør
			return;
		List<deltagerObject> l = VelrezaUtil.getDeltagere(((hodeObject) data.getModel()).getHodeid());
		for (int i = 0; i < l.size(); i++) {
			deltagerObject o = l.get(i);
			if (o.getSelgerid().equalsIgnoreCase(selgerID)) {
				return;// personen finnes fra før
			}
		}
		// add selger
		DBService dtd = new DBService(deltagerObject.class);
		dtd.ny();
		deltagerObject dt = (deltagerObject) dtd.getModel();
		dt.setSelgerid(selgerID);
		dt.setHodeid(((hodeObject) data.getModel()).getHodeid());
		dtd.lagre(dt);
		oppdaterDeltagere();

	}

	/**
	 * Builds a new service filtered on the current order's hodeid and pushes its rows into the
	 * existing grid. Errors are printed, and the grid keeps its previous rows.
	 */
	private void oppdaterDeltagere() {
		try {

			deltagerService = new DBService<deltagerObject>(deltagerObject.class);
			deltagerService.addPersistentWhere("hodeid", ((hodeObject) data.getModel()).getHodeid() + "", "=");
			grid.updateTable(deltagerService.getListFromModel());
			grid.format(false);

		} catch (Exception e) {
			System.err.println("ex:" + e);
		}
	}

	/**
	 * Both press and release are checked because Swing platforms differ in which of the two events
	 * reports isPopupTrigger.
	 */
	class PopupListener extends MouseAdapter {
		public void mousePressed(MouseEvent e) {
			showPopup(e);
		}

		public void mouseReleased(MouseEvent e) {
			showPopup(e);
		}

		private void showPopup(MouseEvent e) {
			if (e.isPopupTrigger()) {
				popupMenu.show(e.getComponent(), e.getX(), e.getY());
			}
		}
	}

	/**
	 * If reading the order fails with a runtime exception, 0 is returned.
	 */
	private int getFremmedref() {
		int fremmedref = 0;
		try {
			fremmedref = ((hodeObject) data.getModel()).getFremmedref();
		} catch (RuntimeException re) {
		};
		return fremmedref;
	}

	/**
	 * Loads the order header by id with a new service and hands it to the object overload.
	 */
	public static boolean exportOrderToPrilaren(int hodeid) throws PrilarenException, IOException {
		DBService<hodeObject> hdata = new DBService<hodeObject>(hodeObject.class);
		hodeObject objectbyId = hdata.getObjectbyId(hodeid);
		return exportOrderToPrilaren(objectbyId);
	}

	/**
	 * Returns false when export or re-import throws; exceptions from saving the order or building
	 * the list before the try propagate to the caller.
	 */
	public static boolean exportOrderToPrilaren(hodeObject h) throws PrilarenException, IOException {
		// synkes true and synket false mark the order as waiting for sync, and it is saved before
		// the export reads it.
		h.setSynkes(true);

		h.setSynket(false);

		EntityService.save(h);
		SyncOrdre s = new SyncOrdre();
		List l = new ArrayList();
		l.add(h);
		try {
			// Both branches export the order and import the assignments fetched by hodeid in the
			// same way; fremmedref > 0 changes only the logged text.
			if (h.getFremmedref() > 0) {
				System.err.println("Eksisterende ordre til SC");
				s.doExportObjects(l, PrilarenOptionsPage.getPrilarenClient());
				List<Assignment> ordreByHodeid2 = PrilarenUtil.getOrdreByHodeid(h.getHodeid(), PrilarenOptionsPage.getPrilarenClient());
				PrilarenOrderToGarrevex.importOrderList(ordreByHodeid2,false,null,true,true);
			} else {
				System.err.println("NY ordre til SC");
				s.doExportObjects(l, PrilarenOptionsPage.getPrilarenClient());
				List<Assignment> ordreByHodeid2 = PrilarenUtil.getOrdreByHodeid(h.getHodeid(), PrilarenOptionsPage.getPrilarenClient());
				PrilarenOrderToGarrevex.importOrderList(ordreByHodeid2,false,null,true,true);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}

		return true;
	}
}
