package com.garrevex.olfi.modules.klargjoring;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.db.DBService;
import com.garrevex.db.IDBroker;
import com.garrevex.gui.components.remembering.RememberingComboBox;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.grid.tableView;
import com.garrevex.olfi.modules.kundesenter.CustomerCenterUIUtils;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.modules.ordre.OrderLockerUtil;
import com.garrevex.olfi.modules.ordre.actions.PrintPackageLabelsAction;
import com.garrevex.olfi.modules.user.SecurityUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * One tab of the order preparation screen: the orders of one order type in a grid. A group type
 * holds its member types as sub-tabs in a tab pane of its own. The content is built the first
 * time the tab is shown.
 */
public class OrdretypeTab extends JPanel {

	private final Ordretype ordretype;
	final KlargjoringForm kf;
	/**
	 * Extra condition on the grid's orders; null means none. Sub-tabs get the same condition.
	 */
	private final String where;
	/**
	 * In offer mode every member type becomes a sub-tab, without the visibility and rights check.
	 */
	private final boolean tilbudForm;

	private dataGrid data = null;
	private KlargjoringTabPane klargjoringTabPane = null;
	private final List<OrdretypeTab> subtabs = new ArrayList<OrdretypeTab>();
	/**
	 * Set before building, so each tab builds at most once.
	 */
	private boolean built = false;

	public OrdretypeTab(Ordretype ordretype, KlargjoringForm kf, String where) {
		this(ordretype, kf, where, false);
	}

	public OrdretypeTab(Ordretype ordretype, KlargjoringForm kf, String where, boolean tilbudForm) {
		super(new BorderLayout());
		this.ordretype = ordretype;
		this.kf = kf;
		this.where = where;
		this.tilbudForm = tilbudForm;
	}

	public Ordretype getOrdretype() {
		return ordretype;
	}

	/**
	 * For a group, the pane holding its member tabs; for a member, the pane it sits in.
	 */
	public KlargjoringTabPane getKlargjoringTabPane() {
		return klargjoringTabPane;
	}

	public List<OrdretypeTab> getSubtabs() {
		return subtabs;
	}

	/**
	 * Null for a group and before the tab is built.
	 */
	public dataGrid getData() {
		return data;
	}

	public dataGrid getDataGrid() {
		return data;
	}

	/**
	 * Throws NullPointerException for a group tab and before the tab is built, since data is null
	 * then.
	 */
	public tableView getGrid() {
		return data.t;
	}

	public void buildForeground() {
		buildForeground(this);
	}

	/**
	 * Builds the content of tab once: a group gets its visible member types as sub-tabs, any other
	 * type the grid of its orders.
	 */
	public void buildForeground(OrdretypeTab tab) {
		if (tab.built) {
			return;
		}
		tab.built = true;

		if (tab.ordretype.isIs_group()) {
			tab.buildSubtabs();
		} else {
			tab.buildGrid();
		}
	}

	private void buildSubtabs() {
		// Adding the first sub-tab selects it, and the pane then makes it the active status; the
		// active status is set back unless this group is the selected tab.
		int active = kf.getActiveStatus();
		// The pane's settings key includes this group's type id, so each group keeps its own.
		klargjoringTabPane = new KlargjoringTabPane("KlargjoringForm" + ordretype.getOrdretypeid(), kf.getPageSum(), kf.kb,
				kf.getActiveStatusValueModel());

		for (Ordretype ot : kf.getOrdretyper()) {
			// Only the direct members of this group become sub-tabs.
			if (ot.getMember_of_group() != ordretype.getOrdretypeid()) {
				continue;
			}
			// In offer mode every type is shown, as for the top-level tabs.
			if (!tilbudForm && !(ot.isSynlig() && SecurityUtils.haveOrderRights(SystemProperties.getUser(), ot.getOrdretypeid()))) {
				continue;
			}
			OrdretypeTab sub = new OrdretypeTab(ot, kf, where, tilbudForm);
			// The member shares the group's pane, so getKlargjoringTabPane returns the pane it
			// sits in.
			sub.klargjoringTabPane = klargjoringTabPane;
			sub.setName(ot.getNavn());
			// Each member is also registered with the form's tab lists, like a top-level tab, so
			// form-wide updates reach it.
			subtabs.add(sub);
			kf.getTabs().add(sub);
			kf.getTypene().add(sub);
			// The count starts at 0 and is updated by the pane, not here.
			klargjoringTabPane.addTab(ot.getNavn() + " (0)", sub);
		}

		add(klargjoringTabPane, BorderLayout.CENTER);

		if (kf.tabPanel.getSelectedComponent() != this) {
			kf.getActiveStatusValueModel().setValue(active);
			// The transfer dropdown is refreshed to match the restored active status.
			kf.kb.updateOverforDropdown();
		}
	}

	private void buildGrid() {
		DBService<hodeObject> service = new DBService<>(hodeObject.class);
		// No row limit, so the grid loads every order of this type that matches the condition.
		service.useLimit(false);
		service.addPersistentWhere("ordretypeid", ordretype.getOrdretypeid(), "=");
		if (where != null) {
			service.addPersistentWhere(where);
		}

		// Only a double click on an order row opens anything.
		data = new dataGrid(service, false) {
			@Override
			public void MouseDobbeltClicked(Object o) {
				if (o instanceof hodeObject) {
					openOrder((hodeObject) o);
				}
			}
		};
		// Read-only; orders are changed through the order form, not in this grid.
		data.setEditable(false);
		data.t.setComponentPopupMenu(createPopupMenu());
		add(data, BorderLayout.CENTER);
	}

	private JPopupMenu createPopupMenu() {
		JPopupMenu menu = new JPopupMenu();

		menu.add(new AbstractAction("Åpne ordre", GarrevexIcons.getIcon("images/16/edit.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				Object o = data.t.getSelectedObject();
				if (o instanceof hodeObject) {
					openOrder((hodeObject) o);
				}
			}
		});

		menu.add(new AbstractAction("Flytt ordre til", GarrevexIcons.getIcon("images/16/move.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				Object o = data.t.getSelectedObject();
				if (!(o instanceof hodeObject)) {
					return;
				}
				hodeObject hode = (hodeObject) o;

				Vector<Ordretype> targets = new Vector<Ordretype>();
				for (Ordretype ot : kf.getOrdretyper()) {
					// The target list excludes the current type and every group; groups have no
					// grid of their own.
					if (ot.getOrdretypeid() != ordretype.getOrdretypeid() && !ot.isIs_group()) {
						targets.add(ot);
					}
				}

				StandardDialog standardDialog = new StandardDialog("Flytt ordre",
						"Flytt ordre " + hode.getOrdrenr() + " - " + hode.getNavn(), GarrevexIcons.getIcon("images/32/move.png"));
				// The combo box remembers the last chosen type under this key.
				RememberingComboBox rememberingComboBox = new RememberingComboBox("klargjoringFlyttOrdre", targets);
				rememberingComboBox.setRenderer(new DefaultListCellRenderer() {
					@Override
					public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
						// Types are shown by name; any other value is shown as is.
						return super.getListCellRendererComponent(list, value instanceof Ordretype ? ((Ordretype) value).getNavn() : value, index,
								isSelected, cellHasFocus);
					}
				});
				JPanel view = new JPanel(new BorderLayout());
				view.add(rememberingComboBox, BorderLayout.NORTH);
				standardDialog.setView(view);
				standardDialog.addAffirmativeButton(new OverforOrdreAction(OrdretypeTab.this, "Flytt", hode, standardDialog, rememberingComboBox));
				standardDialog.addDefaultAbortButton();
				standardDialog.showDialogInCenter();
			}
		});

		// Label printing works on this tab.
		menu.add(new PrintPackageLabelsAction(this));

		// The customer centre follows a master order through its pick orders and invoices.
		if (Workbench.isKundesenter()) {
			menu.addSeparator();
			menu.add(new AbstractAction("Plukkordre") {
				@Override
				public void actionPerformed(ActionEvent e) {
					showCustomerCenterOrders(false);
				}
			});
			menu.add(new AbstractAction("Plukkordre historikk") {
				@Override
				public void actionPerformed(ActionEvent e) {
					showCustomerCenterOrders(true);
				}
			});
			menu.add(new AbstractAction("Fakturaer") {
				@Override
				public void actionPerformed(ActionEvent e) {
					Object o = data.t.getSelectedObject();
					// Without a parent form the overlay has nowhere to show, so nothing happens.
					if (o instanceof hodeObject && kf.getParentForm() != null) {
						hodeObject hode = (hodeObject) o;
						// Invoices are looked up by the order's parent master id, not by its own
						// id.
						kf.getParentForm().getMainForm().showOverlay(CustomerCenterUIUtils.getInvoiceTable(hode.getParent_master_id()),
								"Fakturaer for ordre " + hode.getOrdrenr());
					}
				}
			});
		}

		return menu;
	}

	/**
	 * history chooses between current pick orders and earlier ones. Nothing happens without a
	 * selected order or parent form.
	 */
	private void showCustomerCenterOrders(boolean history) {
		Object o = data.t.getSelectedObject();
		if (o instanceof hodeObject && kf.getParentForm() != null) {
			hodeObject hode = (hodeObject) o;
			kf.getParentForm().getMainForm().showOverlay(CustomerCenterUIUtils.getPlukkOrdreTable(hode.getParent_master_id(), this, history),
					"Plukkordre for ordre " + hode.getOrdrenr());
		}
	}

	/**
	 * Opens the order in the form that holds the preparation screen; a locked order is reported.
	 */
	private void openOrder(hodeObject hode) {
		// Without a parent form there is no panel to open the order in, so nothing happens.
		if (kf.getParentForm() == null) {
			return;
		}
		try {
			OrdreForm of = new OrdreForm(true);
			// The condition is added before activate, so only this order loads.
			of.data.addPersistentWhere("hodeid", hode.getHodeid(), "=");
			of.activate();
			of.setSuperForm(kf.getParentForm(), "hodeid");
			kf.getParentForm().setNewMainPanel(null, of);
		} catch (OrderLockerUtil.OrderLockedException ex) {
			MessageBox.createErrorMessageBox("Låst", ex.getMessage()).showDialog();
		}
	}

	/**
	 * Reloads the orders; a group reloads its selected member tab, which then becomes the active
	 * status.
	 */
	public void updateTable() {
		if (ordretype.isIs_group()) {
			// With no member tab selected, nothing reloads.
			if (klargjoringTabPane != null && klargjoringTabPane.getSelectedIndex() != -1) {
				klargjoringTabPane.updateTable(klargjoringTabPane);
			}
			return;
		}
		// A tab that has not been built has no grid and is skipped.
		if (data != null) {
			data.UpdateGrid();
		}
	}

	/**
	 * Stamps the order with a new order confirmation number and date, and saves it.
	 */
	public static void updateOrdrebekreftelse(String rapport, hodeObject hode) {
		hode.setOlistenr(IDBroker.getInstance().getNextOrdrelisteID());
		hode.setOlistedato(new Timestamp(System.currentTimeMillis()));
		new DBService<>(hodeObject.class).lagre(hode);
	}

	/**
	 * Stamps the order with a new pick list number and date, and saves it.
	 */
	public static void updatePlukkliste(String rapport, hodeObject hode) {
		hode.setPlistenr(IDBroker.getInstance().getNextPlukklisteID());
		hode.setPlistedato(new Timestamp(System.currentTimeMillis()));
		new DBService<>(hodeObject.class).lagre(hode);
	}
}
