/*
 * Hosts a search panel in the bottom view area: callers supply one or more ObjectData tables
 * through setDataObject, plus an optional where list, main data, field model and window, and then
 * call activate to build the UI. activate fills a selector with the table names and with extra
 * lookup sources chosen by the first table. For goods tables it also prepares optional catalog and
 * assortment filter combos, then places a searchForm covering all tables. Changing the selector
 * and then leaving it swaps in a searchForm for one table or a ContactSearcher, or refocuses the
 * current form, so the setters must be called before activate.
 */
package com.garrevex.dataObjects.search;

import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.swing.panels.GradientBackgroundPanel;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.varer.nobb.options.NobbOptionsPage;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.view.interfaces.BunnView;
import com.garrevex.olfi.view.interfaces.ObjectSearch;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

/**
 * Sok i tabell
 */
public final class searchView extends GradientBackgroundPanel implements BunnView, ObjectSearch {
	private dataForm form;
	public static final String PROPERTYNAME_HELP_VISIBLE = "helpVisible";
	/**
	 * Replaced by a new combo on each activate; the field, the focus listener and getTableIndex
	 * all use the current instance.
	 */
	private JComboBox searchType = new JComboBox();
	/**
	 * Optional filter combo and its label handed to searchForm; set only for goods tables, and
	 * cleared by activate for other tables.
	 */
	private JComboBox gruppe = null;
	private String gruppenavn = null;
	private JComboBox sortiment = null;
	private String sortimentnavn = null;
	private ObjectData dataObject;
	/**
	 * Tables to search, in selector order: selector index i names objects.get(i).
	 */
	private java.util.List objects = new ArrayList();
	private java.util.List whereList = null;
	private String tittel = "S\u00f8k";
	searchForm currentSearchForm = null;
	private ObjectData maindata;
	/**
	 * Labels appended to the selector after the table names; they have no entry in objects, so
	 * their indexes are at or beyond objects.size().
	 */
	public static final String tk1880 = "Telefonkatalogen 1880";
	public static final String brreg = "Eniro Br\u00f8nn\u00f8ysund";
	public static final String varekatalog = "Varekatalog...";
	public static final String nobb = "Nobb vareregister";
	public static final String nobb_lev = "Nobb leverand\u00f8rer";
	public static final String contactSearch = "Kontaktperson";
	private String modifier = null;

	/**
	 * Registers this view with UpdateManager under the id returned by registerId.
	 */
	public searchView() {
		UpdateManager.registerBunnView(registerId(), this);
	}

	@Override
	public String getModifier() {
		return modifier;
	}

	@Override
	public void setModifier(String modifier2) {
		modifier = modifier2;
	}

	protected String registerId() {
		return "Search";
	}

	@Override
	public String getTitle() {
		return tittel;
	}

	public void setValue() {
		this.setVisible(false);
	}

	@Override
	public void setDataForm(dataForm f) {
		form = f;
	}

	@Override
	public void setDataObject(ObjectData o) {
		// Replaces the whole list so the view searches exactly this one table.
		objects.clear();
		objects.add(o);
		this.dataObject = o;
	}

	Component component;

	@Override
	public void setComponent(Component c) {
		component = c;
	}

	/**
	 * Index of the selected entry: with tables [kunde, leverandor], index 1 means leverandor,
	 * while higher indexes are the extra lookup sources. Any exception yields 0.
	 */
	@Override
	public int getTableIndex() {
		try {
			return searchType.getSelectedIndex();
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	public Object[] getDataObject() {
		return objects.toArray();
	}

	/**
	 * Set data objects and window title.
	 * 
	 * @param objects to search from.
	 */
	@Override
	public void setDataObject(Object[] objects) {
		// The title uses the first object's table; any failure here leaves the previous title in
		// place.
		try {
			tittel = "S\u00f8k: " + ((ObjectData) objects[0]).getTable();
			UpdateManager.INSTANCE.getBunnPanel().setTitle(tittel);

		} catch (Exception e) {
		}
		// The do-while stores objects[0] before comparing with count, so the array is expected to
		// hold at least one element, each an ObjectData.
		this.objects.clear();
		int count = objects.length;
		int i = 0;
		do {
			this.objects.add((ObjectData) objects[i]);
		} while (++i != count);
	}

	@Override
	public void activate() {

		// Rebuilds the panel from scratch, so a second call to activate discards the previous
		// form, selector and listener.
		this.removeAll();
		Object[] datao = objects.toArray();
		searchType = new JComboBox();
		int i = 0;
		int datalength = datao.length;
		do {
			ObjectData data = (ObjectData) datao[i];
			String table = data.getTable();
			searchType.insertItemAt(table, i);
		} while (++i != datalength);

		// Extra sources depend only on the first table. For a customer table on an Eniro setup,
		// the selector ends as the table names, then tk1880, brreg and Kontaktperson.
		if (((ObjectData) datao[0]).getTable().equalsIgnoreCase("kunde")
				|| ((ObjectData) datao[0]).getTable().equalsIgnoreCase("leverandor")) {

			if (Workbench.isEniro()) {
				searchType.addItem(tk1880);
				searchType.addItem(brreg);
			}
			searchType.addItem(contactSearch);
		}

		if (((ObjectData) datao[0]).getTable().equalsIgnoreCase("leverandor") && Workbench.isNobb()) {
			searchType.addItem(nobb_lev);
		}

		if (((ObjectData) datao[0]).getTable().equalsIgnoreCase("varer") && Workbench.isNobb()) {
			searchType.addItem(nobb);
		}

		if (((ObjectData) datao[0]).getTable().equalsIgnoreCase("kontaktpers") && Workbench.isEniro()) {
			searchType.addItem(tk1880);
		}

		if (((ObjectData) datao[0]).getTable().equalsIgnoreCase("varer")) {
			zCombo varekatalogCombo = new zCombo(null, zCombo.varekatalog, null, false);
			// The catalog filter is offered only when catalogs exist and Nobb is not in use.
			// "Alle" with id -1 is inserted first, and the user's own catalog is preselected when
			// its id is non-zero.
			if (varekatalogCombo.getItemCount() != 0 && !NobbOptionsPage.isUsingNobb()) {

				varekatalogCombo.addUnit(new comboUnit(new Integer(-1), "Alle"), 0);
				if (Workbench.getUser().getVarekatalogid() != 0) {
					varekatalogCombo.setVerdi(Workbench.getUser().getVarekatalogid());
				} else {
					varekatalogCombo.setSelectedIndex(0);
				}
				gruppe = varekatalogCombo;
				gruppenavn = "Katalog";
			}
			sortiment = null;
			sortimentnavn = null;
			// The assortment filter needs an order as main data, and the getClass equality
			// excludes subclasses of OrdreDAO. The customer's assortment is preselected, otherwise
			// "Alle".
			if (maindata != null && maindata.getClass() == OrdreDAO.class) {
				int sortiId = 0;
				OrdreDAO ordre = (OrdreDAO) maindata;
				int kundeid = ordre.getHodeModel().getKundeid();
				sortiId = KundeUtils.getSortimentId(kundeid);
				zCombo sortimentCombo = new zCombo(null, zCombo.varesortiment, null, false);
				if (sortimentCombo.getItemCount() != 0) {

					sortimentCombo.addUnit(new comboUnit(new Integer(-1), "Alle"), 0);
					if (sortiId != 0) {
						sortimentCombo.setVerdi(sortiId);
					} else {
						sortimentCombo.setSelectedIndex(0);
					}
					sortiment = sortimentCombo;
					sortimentnavn = "Sortiment";
				}
			}
		} else {
			sortiment = null;
			sortimentnavn = null;
			gruppe = null;
			gruppenavn = null;
		}

		searchType.setSelectedIndex(0);
		UiUtils.enterNextFocus(searchType);
		// Acts on focus loss rather than on selection, so the form only changes once the user
		// leaves the selector with a different index from the one it had on entry.
		searchType.addFocusListener(new FocusListener() {
			int lastFocusIndex = -1;

			@Override
			public void focusGained(FocusEvent e) {
				lastFocusIndex = ((JComboBox) e.getSource()).getSelectedIndex();
			}

			@Override
			public void focusLost(FocusEvent e) {
				int currentIndex = ((JComboBox) e.getSource()).getSelectedIndex();
				if (lastFocusIndex != currentIndex) {
					// Contact search replaces the whole panel and uses fieldModel and openWindow,
					// so those must be set beforehand.
					if (contactSearch.equals(searchType.getSelectedItem())) {
						removeAll();
						add(new ContactSearcher(fieldModel, openWindow));
						revalidate();
						repaint();
					} else {
						setSearchForm(currentIndex);
					}
				}
			}
		});

		// The initial form gets all tables and both filters; forms built later by setSearchForm
		// get no assortment filter.
		currentSearchForm =
				new searchForm(null, objects.toArray(), "postnr", "jallamekk", this, searchType,
						whereList, gruppe, gruppenavn, sortiment, sortimentnavn, modifier);
		currentSearchForm.setMainData(maindata);
		currentSearchForm.setMainData(maindata);
		this.add(currentSearchForm);
		currentSearchForm.topMenu.getToolBar().setVisible(false);

		// Only move focus to the type selector when there is more than one table to choose from
		if (objects.size() != 1) {
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					searchType.requestFocus();
				}
			});
		}
	}

	/**
	 * Shows the search form for the table at the given index, or refocuses the current form when the index does not
	 * refer to one of the tables.
	 */
	public void setSearchForm(int objNoToSearchFor) {

		// Indexes with no matching table land here. With only [varer] and Nobb enabled, choosing
		// index 1 (nobb) keeps the current form, calls getKeys on it and refocuses its text field.
		if ((objNoToSearchFor != 0 && objects.size() == 1) || objNoToSearchFor >= objects.size()) {
			currentSearchForm.getKeys();
			currentSearchForm.txt.requestFocus();
		} else {
			// The chosen table fills both slots of the array passed to searchForm.
			Object[] toSearchFor = new Object[2];
			try {
				toSearchFor[0] = objects.get(objNoToSearchFor);
				toSearchFor[1] = objects.get(objNoToSearchFor);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Swaps in a form for the single chosen table, keeping the catalog filter.
			this.removeAll();
			currentSearchForm = new searchForm(null, toSearchFor, "postnr", "jallamekk", this, searchType, whereList,
					gruppe, gruppenavn, null, null, modifier);
			this.add(currentSearchForm);
			updateUI();
			currentSearchForm.topMenu.getToolBar().setVisible(false);
		}

	}

	/**
	 * The key, table and sub-key setters are accepted but ignored; the tables come only from
	 * setDataObject.
	 */
	@Override
	public void setKey(String packedKey, String xKey) {
	}

	@Override
	public void setTable(String table) {
	}

	@Override
	public void setSubKey(String subkeyString) {
	}

	@Override
	public void setSubKeyValue(String subKeyValueString) {
	}

	/**
	 * Passed unchanged to every searchForm built afterwards.
	 */
	@Override
	public void setWhereList(java.util.List l) {
		whereList = l;
	}

	/**
	 * Read by activate to decide on the assortment filter and handed to the initial form.
	 */
	@Override
	public void setMainData(ObjectData d) {
		maindata = d;
	}

	private ValueModel fieldModel;

	public void setFieldModel(ValueModel model) {
		fieldModel = model;
	}

	private Window openWindow;

	public Window getOpenWindow() {
		return openWindow;
	}

	public void setOpenWindow(Window openWindow) {
		this.openWindow = openWindow;
	}
}
