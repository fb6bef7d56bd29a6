/*
 * Shows invoice history heads in a read-only grid, each expandable into its invoice lines, and can
 * narrow them to one customer. The constructor builds the head query and removes any customer-id
 * entry from the default selection. It replaces that entry with a condition matching either the
 * ordering or the invoiced customer, then attaches the line sub-grid with its line actions and
 * fills the right-click menu. The three line actions share one path: read the selected lines, load
 * their invoice head by head id and journal number, then copy the lines into the open order, into
 * a new order or into a credit order. Copying into the open order needs the OrdreForm passed to
 * the constructor.
 */
package com.garrevex.olfi.modules.ordre;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.dataObjects.statlinjeObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.DBService;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.eniro.sms.SmsUtil;
import com.garrevex.olfi.modules.eniro.sms.actions.ShowSendSmsEditor;
import com.garrevex.olfi.modules.fakturaweb.ui.SyncRegisterAction;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.grid.tableView;
import com.garrevex.olfi.modules.ordre.actions.CreateOrderFromInvoice;
import com.garrevex.olfi.modules.ordre.actions.CreditOrderAction;
import com.garrevex.olfi.modules.ordre.actions.SaveInvoiceToPDF;
import com.garrevex.olfi.modules.ordre.actions.SeeNotesAction;
import com.garrevex.olfi.modules.ordre.actions.SendEmailInvoiceAction;
import com.garrevex.olfi.modules.ordre.actions.ShowInvoiceToScreen;
import com.garrevex.olfi.modules.ordre.event.EventOrdreLinje;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.utvalg.UtvalgObject;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.FakturahistorikkSyncHandlerProvider;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.tool.log.GarrevexLogReportDialogFactory;
import com.garrevex.olfi.view.actions.OpenCustomer;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class formFakturahistorikk extends dataForm {
	/**
	 * Grid of invoice heads, created in the constructor and returned by getData; the sub-grid and
	 * the context menu hang off its table.
	 */
	private dataGrid data;
	/**
	 * Open order form that lines are copied into; it stays null when the form is built without
	 * one, and then the copy-into-order action is not offered.
	 */
	OrdreForm ordre = null;

	public Action leggtil = new AbstractAction("Legg til linje(r)") {
		{
			this.putValue(Action.SHORT_DESCRIPTION, "Legg til linje(r)");
		}

		@Override
		public void actionPerformed(ActionEvent evt) {
			// The table view is read from the action's "grid" value; with no view or no selected
			// line the action does nothing.
			Object o = getValue("grid");
			if (o != null) {
				Model[] m = ((tableView) o).getSelectedObjects();
				if (m.length == 0)
					return;
				// The head is looked up from the first selected line only, by its head id and
				// journal number, so every selected line is copied against that one head.
				DBService s = new DBService(stathodeObject.class);
				s.addPersistentWhere("stathodeid", ((statlinjeObject) m[0]).getStathodeid() + "", "=");
				s.addPersistentWhere("journalnr", ((statlinjeObject) m[0]).getJournalnr() + "", "=");
				s.hente(4, "0");
				try {
					for (int i = 0; i < m.length; i++) {
						linjeObject l = OrdreUtils.getNewOrdreLinjeFromStatLinje(((stathodeObject) s.getModel()), (statlinjeObject) m[i]);
						// Each new line gets its own listener on the order head, then its sums are
						// calculated before it is added to the order.
						EventOrdreLinje linjeListener = new EventOrdreLinje(ordre.hodedata);
						l.addPropertyChangeListener(linjeListener);
						OrdreUtils.calcLinjeSummer(l);
						ordre.getOrdreLinjer().addLinje(l);
					}
					// Table refresh and order recalculation run once after all lines are in, not
					// once per line; an exception in the loop skips the refresh, the recalculation
					// and the message, while lines added before it stay in the order.
					ordre.updateTable(true, false);
					ordre.calculateOrdre();
					// The message puts the count in front of the resource text, so 3 selected
					// lines give "3" followed by that text.
					if (m.length != 0)
						MessageBox.createMessageBox(ResourceManager.getString("olfi.f.history.invoiceCopy.title"), m.length + ResourceManager.getString("olfi.f.history.invoiceCopy.message")).showDialog();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	};
	public Action leggtilnyordre = new AbstractAction("Legg til linje(r) i ny ordre") {
		{
			this.putValue(Action.SHORT_DESCRIPTION, "Legg til linje(r) i ny ordre");
		}

		@Override
		public void actionPerformed(ActionEvent evt) {

			Object o = getValue("grid");
			if (o != null) {
				Model[] m = ((tableView) o).getSelectedObjects();
				if (m.length == 0)
					return;
				DBService s = new DBService(stathodeObject.class);
				s.addPersistentWhere("stathodeid", ((statlinjeObject) m[0]).getStathodeid() + "", "=");
				s.addPersistentWhere("journalnr", ((statlinjeObject) m[0]).getJournalnr() + "", "=");
				s.hente(0, "0");
				// A null result from nyOrdre shows the error box; otherwise the new order number
				// is appended to the success text.
				hodeObject b = OrdreUtils.nyOrdre(((stathodeObject) s.getModel()), m, false, false, false);
				if (b != null)
					MessageBox.createMessageBox(ResourceManager.getString("olfi.f.history.invoiceCopy.title") + ((stathodeObject) s.getModel()).getFakturanr(), ResourceManager.getString("olfi.f.history.createInvoice.success.message") + b.getOrdrenr()).showDialog();
				else
					MessageBox.createErrorMessageBox(Workbench.getMainFrame(), ResourceManager.getString("olfi.f.history.invoiceCopy.title") + ((stathodeObject) s.getModel()).getFakturanr(), ResourceManager.getString("olfi.f.history.createInvoice.fail.message")).showDialog();
			}
		}

	};

	public Action krediterlinje = new AbstractAction("Krediter linje(r)") {
		{
			this.putValue(Action.SHORT_DESCRIPTION, "Krediter linje(r)");
		}

		@Override
		public void actionPerformed(ActionEvent evt) {
			Object o = getValue("grid");
			if (o != null) {
				Model[] m = ((tableView) o).getSelectedObjects();
				if (m.length == 0)
					return;
				DBService s = new DBService(stathodeObject.class);
				s.addPersistentWhere("stathodeid", ((statlinjeObject) m[0]).getStathodeid() + "", "=");
				s.addPersistentWhere("journalnr", ((statlinjeObject) m[0]).getJournalnr() + "", "=");
				s.hente(0, "0");
				// Uses the same head lookup as the new-order action, but the selected lines go to
				// krediterOrdre; a non-null head is reported with its order number.
				hodeObject b = OrdreUtils.krediterOrdre(((stathodeObject) s.getModel()), m);
				if (b != null)
					MessageBox.createMessageBox(ResourceManager.getString("olfi.f.history.credit.title") + ((stathodeObject) s.getModel()).getFakturanr(), ResourceManager.getString("olfi.f.history.createInvoice.success.message") + b.getOrdrenr()).showDialog();
				else
					MessageBox.createErrorMessageBox(Workbench.getMainFrame(), ResourceManager.getString("olfi.f.history.credit.title") + ((stathodeObject) s.getModel()).getFakturanr(), ResourceManager.getString("olfi.f.history.createInvoice.fail.message")).showDialog();
			}
		}

	};

	public formFakturahistorikk() {
		this(null);
	}

	public formFakturahistorikk(ValueModel kundeid) {
		this(kundeid, null);
	}

	public dataGrid getData() {
		return data;
	}

	/**
	 * When an order form is given and no customer model is, the customer filter falls back to the
	 * order head's kundeid presentation model.
	 */
	public formFakturahistorikk(ValueModel kundeid, OrdreForm ordre) {
		super(forms_2.form_fakturahistorikk, forms_2.form_fakturahistorikk, null, true);

		if (ordre != null) {
			this.ordre = ordre;
			if (kundeid == null)
				kundeid = (ValueModel) ordre.hodedata.getPresentation().getModel("kundeid");
		}
		DBService dbService = new DBService(stathodeObject.class);
		// The head query gets a persistent condition that keeps only key values below zero.
		dbService.addPersistentWhere(((ObjectDataKey) dbService.getModel()).getKey(), "0", "<");
		data = new dataGrid(dbService, true);
		Action[] b = null;
		// These are the line actions handed to the sub-grid; leggtil is included only when an
		// order form exists, because it writes into ordre.
		if (ordre != null) {
			b = new Action[3];
			b[0] = krediterlinje;
			b[1] = leggtilnyordre;
			b[2] = leggtil;
		} else {
			b = new Action[2];
			b[0] = krediterlinje;
			b[1] = leggtilnyordre;

		}
		data.top.useUtvalg();
		if (kundeid != null) {
			// Matching entries are collected first and removed in a second loop, because removing
			// from the list while iterating over it would throw a ConcurrentModificationException.
			List<UtvalgObject> bort = new ArrayList<>();
			List<UtvalgObject> defaultutvalg = data.top.getMainUtvalgPanel().getUtvalObject().getUtvalgObjectList();
			for (UtvalgObject utvalgDefaultVerdier : defaultutvalg) {
				if (utvalgDefaultVerdier.getName() != null && utvalgDefaultVerdier.getName().equalsIgnoreCase("kundeid")) {
					bort.add(utvalgDefaultVerdier);
				}
			}
			for (UtvalgObject utvalgDefaultVerdier : bort) {
				data.top.getMainUtvalgPanel().getUtvalObject().getUtvalgObjectList().remove(utvalgDefaultVerdier);
			}
		}
		// Each head expands into its lines, joined on both stathodeid and journalnr.
		data.t.addSubGrid("stathodeid", "stathodeid", "journalnr", "journalnr", new DBService(statlinjeObject.class), true, b);
		data.setReadOnly(true);

		if (kundeid != null) {
			// The customer value is spliced into the SQL text; for a value of 42 the condition
			// reads ( bestiltavid = 42 or kundeid = 42).
			data.top.getMainUtvalgPanel().addDefaultWhere(" ( bestiltavid = " + kundeid.getValue() + " or " + "kundeid" + " = " + kundeid.getValue() + ")");
		}

		data.t.getMouseMenu().addMouseMenu(new OpenCustomer(0, this) {
			@Override
			public void actionPerformed(ActionEvent e) {
				Object o = data.t.getSelectedObject();
				if (o != null) {
					stathodeObject sho = (stathodeObject) o;
					setCustomerId(sho.getKundeid());
				}
				super.actionPerformed(e);
			};
		});

		if (SmsUtil.showSMSMEnuPoint()) {
			// The SMS item is added only if a head is already selected while the constructor runs
			// and that head has a mobile number; the item keeps that number.
			Object o = data.t.getSelectedObject();
			if (o != null) {
				stathodeObject curr = (stathodeObject) o;
				if (curr != null && curr.getMobil() != null) {
					data.t.getMouseMenu().addMouseMenu(new ShowSendSmsEditor(curr.getMobil()));
				}
			}
		}
		data.t.getMouseMenu().addMouseMenu(new CreateOrderFromInvoice(this));
		data.t.getMouseMenu().addMouseSeperator();
		
		data.t.getMouseMenu().addMouseMenu(new CreditOrderAction(this));
		data.t.getMouseMenu().addMouseMenu(new SaveInvoiceToPDF(this));
		data.t.getMouseMenu().addMouseMenu(new SendEmailInvoiceAction(this));
		data.t.getMouseMenu().addMouseMenu(new ShowInvoiceToScreen(this));
		
		data.t.getMouseMenu().addMouseMenu(new SeeNotesAction(this));
		
		data.t.getMouseMenu().addMouseMenu(new AbstractAction("Hendelseslogg", GarrevexIcons.getIcon("images/16/text_code.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				stathodeObject selectedObject = (stathodeObject) data.t.getSelectedObject();
				// The event log is opened for the type "hode" with the selected head id as text.
				GarrevexLogReportDialogFactory.createGarrevexLogReportDialog("hode", selectedObject.getStathodeid() + "").showDialog();
			}
		});
		data.t.getMouseMenu().addMouseSeperator();
		

		hovedpanel.add(data, BorderLayout.CENTER);
		try {
			// Exceptions from removeAllButClose are printed and do not stop construction.
			this.removeAllButClose();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(Workbench.isDeveloperMode()) {
			// In developer mode, a sync-register button for the invoice history is placed first on
			// the toolbar.
			topMenu.addToolBarButton(new SyncRegisterAction(FakturahistorikkSyncHandlerProvider.getInstance(),null), 0);
		}
	}
}
