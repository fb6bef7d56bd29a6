/*
 * Maintains order types and the report events tied to each one: the form edits ordretypeObject
 * records, and a second DBService backs a grid of reporteventObject rows. The grid is filtered by
 * the order type being shown, so rows carry the ordretypeid in their status field. When the
 * ordretypeid value changes, a listener re-filters and refreshes that grid. The ADD button turns
 * the entries selected in the sortable list of reports and events into stored report events for
 * the current order type, and REMOVE deletes the rows selected in the grid.
 */
package com.garrevex.olfi.modules.ordre;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.Workbench;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.dataObjects.ordretypeObject;
import com.garrevex.dataObjects.reporteventObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.SortableJList;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.tool.forms_2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.Collator;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

@SuppressWarnings("serial")
public class formOrdretype extends dataForm {

	/**
	 * Only acts on a record with no dbkey, which is an unsaved one: it sets ordretypeid to -1 and
	 * moves focus to the ORDRETYPEID field.
	 */
	private void setNewStatus() {
		if (((ordretypeObject) ((DBService) data).getModel()).getDbkey() == null) {
			((ordretypeObject) ((DBService) data).getModel()).setOrdretypeid(-1);
			getComponent("ORDRETYPEID").requestFocus();
		}
	}

	public formOrdretype() {
		super(forms_2.getForm(forms_2.form_ordretype), new DBService(ordretypeObject.class),
				forms_2.form_ordretype, forms_2.form_ordretype);
		// Limits the records this form works on to those with ordretypeid below 10000.
		data.addPersistentWhere("ordretypeid", "10000", "<");
		Gridformat = "navn,neste,synlig,is_group,member_of_group";
		System.out.println("Gridformat: " + Gridformat);

		// Keeps the event grid in step with the shown order type; the filter string is built from
		// the new value, so ordretypeid 5 becomes status = "5".
		data.getPresentation().getModel("ordretypeid").addValueChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				reportDB.clearPersistentWhere();
				reportDB.addPersistentWhere("status", "" + evt.getNewValue(), "=");
				grid.UpdateGrid();
				// The new value is unboxed to int here, so the check below assumes an Integer.
				int x = (Integer) evt.getNewValue();
				if (x > 1001)
					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
							setNewStatus();
						}
					});
			}
		});
		putIntCombo(zCombo.ordretype_is_group, "MEMBER_OF_GROUP", "member_of_group", true, "Ingen",
				ordretypeObject.class);
		// buildGrid must run before the first ordretypeid change reaches the listener above,
		// because the listener calls grid.UpdateGrid().
		buildUtvalg();
		buildGrid();
		forste();
		setFocus();
	}

	/**
	 * Backing model for jList; buildReportList fills it once, and add() reads entries from it by
	 * the indices selected in jList.
	 */
	public DefaultListModel list = new DefaultListModel();
	SortableJList jList = new SortableJList();
	dataGrid grid;
	public static final String PLUKKLISTE_FORSENDELSE = "Plukkliste forsendelse";
	public static final String FØLGESEDDEL_FORSENDELSE = "Følgeseddel forsendelse";
	public static final String ORDREBEKREFTELSE_FORSENDELSE = "Ordrebekreftelse forsendelse";
	public static final String SMS_FORSENDELSE = "SMS forsendelse";
	public static final String FORPAKNING_MENU = "Tildele forpakning";
	public static final String ORDRELINJEDATOBEKREFTELSE_FORSENDELSE = "Ordrelinjedatobekreftelse forsendelse";
	public static final String ORDRE_FORSENDELSE = "Ordre forsendelse";

	private void buildUtvalg() {
		// Replaces the field initializer's list with one built on the shared model, sorted with
		// the default-locale Collator; entries display their name through ListeObject.toString.
		jList = new SortableJList(list, Collator.getInstance());
		JScrollPane p = new JScrollPane(jList);
		replaceComponent("UTSKRIFTER", p);
		buildReportList();
		JButton addButton = getJButton("ADD");
		JButton removeButton = getJButton("REMOVE");
		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				add();
			}
		});
		removeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				remove();
			}
		});
	}

	DBService reportDB = new DBService<reporteventObject>(reporteventObject.class);
	JButton add = null;
	JButton remove = null;

	/**
	 * The grid shows and edits reportDB rows in the columns rapportnavn, til, onlyonfinal, fra and
	 * meny, placed where the HENDELSER component was.
	 */
	private void buildGrid() {
		grid = new dataGrid(reportDB);
		grid.UseFooterConfig(false);
		grid.setFormat("rapportnavn,til,onlyonfinal,fra,meny");
		grid.setDBHeaderConfig(false);
		grid.UseFooterConfig(false);
		replaceComponent("HENDELSER", grid);
		grid.getTable(false);
		grid.setReadOnly(false);

	}

	/**
	 * Plain entries keep the default type ORDRE and event UTSKRIFT; shipment entries get event
	 * FORSENDELSE and the credit check gets KRED.
	 */
	private void buildReportList() {
		list.addElement(new ListeObject(reportUtil.fakturakopi));
		list.addElement(new ListeObject(reportUtil.ordrebekreftelse));
		list.addElement(new ListeObject(reportUtil.folgeseddel));
		list.addElement(new ListeObject(reportUtil.tilbud));
		list.addElement(new ListeObject(reportUtil.plukkliste));
		list.addElement(new ListeObject(reportUtil.arbeidsordre));
		list.addElement(new ListeObject(reportUtil.timeliste));
		list.addElement(new ListeObject(reportUtil.winedi));
		list.addElement(new ListeObject(reportUtil.consignor));
		list.addElement(new ListeObject(reportUtil.pakkeetikett));
		if (Workbench.isDeveloperMode())
			list.addElement(new ListeObject(reportUtil.axia_frakt));

		ListeObject u = new ListeObject(PLUKKLISTE_FORSENDELSE);
		u.setHendelse("FORSENDELSE");
		list.addElement(u);
		u = new ListeObject(FØLGESEDDEL_FORSENDELSE);
		u.setHendelse("FORSENDELSE");
		list.addElement(u);
		u = new ListeObject(ORDREBEKREFTELSE_FORSENDELSE);
		u.setHendelse("FORSENDELSE");
		list.addElement(u);
		u = new ListeObject(ORDRELINJEDATOBEKREFTELSE_FORSENDELSE);
		u.setHendelse("FORSENDELSE");
		list.addElement(u);
		u = new ListeObject(ORDRE_FORSENDELSE);
		u.setHendelse("FORSENDELSE");
		list.addElement(u);
		// The SMS entry is listed only in developer mode or when the current license includes
		// product code "40050"; the WooCommerce entry below uses "30014" the same way.
		if (Workbench.isDeveloperMode()
				|| LicenseManager.isProductBought(LicenseManager.getInstance().getCurrentLicense(), "40050")) {
			u = new ListeObject(SMS_FORSENDELSE);
			u.setHendelse("FORSENDELSE");
			list.addElement(u);
		}
		// For this entry the name also serves as the event value.
		list.addElement(new ListeObject(FORPAKNING_MENU, FORPAKNING_MENU));
		u = new ListeObject("KreditKontroll");
		u.setHendelse("KRED");
		list.addElement(u);
		list.addElement(new ListeObject(reportUtil.tempus_0));
		list.addElement(new ListeObject(reportUtil.tempus_1));
		if (Workbench.isDeveloperMode()
				|| LicenseManager.isProductBought(LicenseManager.getInstance().getCurrentLicense(), "30014")) {
			list.addElement(new ListeObject(reportUtil.wooCommerceUpdate));
		}
	}

	/**
	 * Each selected entry becomes a reporteventObject whose status is the current ordretypeid. If
	 * any existing grid row already has the same report name, ignoring case, the method returns at
	 * once, so that entry and every later selected one are not added.
	 */
	private void add() {
		int[] selectedIndexes = jList.getSelectedIndices();

		for (int idx = 0; idx < selectedIndexes.length; idx++) {
			ListeObject listItem = (ListeObject) list.getElementAt(selectedIndexes[idx]);
			reporteventObject o = new reporteventObject();
			o.setType(listItem.getType());
			o.setStatus(((ordretypeObject) (((DBService) data).getModel())).getOrdretypeid());
			o.setHendelse(listItem.getHendelse());
			o.setRapportnavn(listItem.getName());
			Model[] models = grid.t.getAllObjects();
			if (models != null) {
				for (int i = 0; i < models.length; i++) {
					if (((reporteventObject) models[i]).getRapportnavn().equalsIgnoreCase(o.getRapportnavn()))
						return;
				}
			}

			reportDB.lagre(o);
			grid.UpdateGrid();
		}

	}

	/**
	 * Deletes each selected grid row through reportDB and refreshes the grid after every delete.
	 */
	private void remove() {
		Object[] selected = grid.t.getSelectedObjects();
		for (int idx = 0; idx < selected.length; idx++) {
			Object obj = selected[idx];
			reportDB.delete((Model) obj);
			grid.UpdateGrid();
		}

	}

	/**
	 * List entry that carries the type, event and name copied into a new reporteventObject by
	 * add().
	 */
	private class ListeObject {
		String name;
		String type = "ORDRE";
		String hendelse = "UTSKRIFT";

		public String getHendelse() {
			return hendelse;
		}

		public void setHendelse(String hendelse) {
			this.hendelse = hendelse;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String toString() {
			return name;
		}

		public ListeObject(String name) {
			this.name = name;
		}

		public ListeObject(String name, String hendelse) {
			this.name = name;
			this.hendelse = hendelse;
		}
	}

}
