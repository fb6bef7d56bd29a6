/*
 * Keeps a process-wide cache of the rows of system_mal (id, default flag, name, table) and uses it
 * to fill data objects and combo boxes. Every cached reader calls initList while init is false.
 * initList sets the flag, rebuilds malList from one query, and the result is reused until clear
 * resets both fields or refreshMalList reloads. setMalOnObject and setDefaultMalOnObject pick a
 * template id for the object's table and merge the object built from that id into the target. The
 * combo helpers filter the cached list by exact table name, while getRememberingMalCombo and the
 * node lookup query the database directly.
 */
package com.garrevex.olfi.modules.dataForms;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.dataObjects.utils.ObjectUtils;
import com.garrevex.db.jData;
import com.garrevex.gui.components.remembering.RememberingConfig;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.tool.components.RememberingIdNameJDataComboTable;
import com.garrevex.olfi.view.forms.TopMenuCombo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JComboBox;

public class MalStore {
	/**
	 * One cached system_mal row; toString returns the name so a JComboBox displays it, and an
	 * instance built without setters has id 0, flag 0 and null name and table.
	 */
	public static class MalObject {
		MalObject() {
		}

		public void setMalid(int malid) {
			this.malid = malid;
		}

		private String tabell = null;

		public void setDefaultMal(int defaultMal) {
			this.defaultMal = defaultMal;
		}

		public void setNavn(String navn) {
			this.navn = navn;
		}

		public String toString() {
			return navn;
		}

		public void setTabell(String tabell) {
			this.tabell = tabell;
		}

		private String navn = null;

		private int	defaultMal	= 0;
		public int getMalid() {
			return malid;
		}
		public int getDefaultMal() {
			return defaultMal;
		}

		public String getNavn() {
			return navn;
		}
		
		public String getTabell() {
			return tabell;
		}

		private int malid = 0;
	}

	/**
	 * Shared by all callers and replaced by a new list on each load, so a reference taken from
	 * getAllTemplates keeps the old rows after clear or refreshMalList.
	 */
	public static List<MalObject> malList = new ArrayList<MalObject>();
	/**
	 * Set to true at the start of initList, before the query runs, so the lazy checks do not load
	 * again after a failed query; only clear sets it back to false.
	 */
	public static boolean		  init		= false;

	public static void setMalOnObject(Object object) {
		ObjectDataKey dataKey = ((ObjectDataKey) object);
		int defaultmal = 0;
		// The chooser appears only on a client and only when the table has two or more named
		// templates; with one or none, or on a server, the default is used.
		if (!Workbench.isServer() && getMalCount(dataKey.getTable()) > 1) {
			MalChooser malChooser = new MalChooser(dataKey.getTable());
			malChooser.showDialogInCenter();
			defaultmal = malChooser.getMalId();
		}
		// A chooser result of 0 falls back to the table's default, which is itself 0 when no row
		// of the table has defaultmal 1.
		if (defaultmal == 0) defaultmal = getDefaultMal(dataKey.getTable());
		// The template is built with the target's own class before the two objects are merged.
		Object template = ObjectUtils.getObjectFromHsH(malData.getmal(defaultmal), object.getClass());
		ObjectUtils.mergeObjects(object, template);
	}

	public static void setDefaultMalOnObject(Object object) {
		ObjectDataKey dataKey = ((ObjectDataKey) object);
		int defaultmal = getDefaultMal(dataKey.getTable());
		Object template = ObjectUtils.getObjectFromHsH(malData.getmal(defaultmal), object.getClass());
		ObjectUtils.mergeObjects(object, template);
	}

	public static List<MalObject> getAllTemplates(){
		if (!init) initList();
		return malList;
	}

	/**
	 * Unlike the other lookups, this one compares the table name ignoring case, and it throws
	 * NotFoundException rather than returning null when no row matches.
	 */
	public static MalObject getTemplate(int templateId, String table) throws NotFoundException {
		for (MalObject template : getAllTemplates()){
			if (template.getMalid() == templateId && template.getTabell().equalsIgnoreCase(table)){
				return template;
			}
		}
		throw new NotFoundException("No temaplte found for "+table+" with id "+templateId);
	}

	public static void clear() {
		malList = new ArrayList<MalObject>();
		init = false;
	}

	/**
	 * Every row of the table is checked and the last one flagged 1 wins, so with rows 3 and 8 both
	 * flagged the result is 8; 0 means no row is flagged.
	 */
	public static int getDefaultMal(String table) {
		int result = 0;
		if (!init)
			initList();

		for (int i = 0; i < malList.size(); i++) {
			MalObject m = malList.get(i);
			if (!m.getTabell().equals(table))
				continue;
			if (m.getDefaultMal() == 1)
				result = m.getMalid();
		}

		return result;
	}

	/**
	 * Rows with a null or empty name are not counted, which is the same filter the JComboBox
	 * helpers use.
	 */
	public static int getMalCount(String table) {
		if (!init)
			initList();

		int count = 0;

		for (int i = 0; i < malList.size(); i++) {
			MalObject m = malList.get(i);
			if (!m.getTabell().equals(table))
				continue;
			if (m.getNavn() == null || m.getNavn().length() == 0)
				continue;
			count++;
		}

		return count;

	}

	public static JComboBox getNewMalCombo(boolean blank, String table) {
		JComboBox combo = new JComboBox();
		if (!init)
			initList();

		// With blank, a "Blank" entry (id 0, no template) comes first, as in the menu combo below.
		if (blank) {
			MalObject b = new MalObject();
			b.setNavn("Blank");
			combo.addItem(b);
		}

		int count = 0;

		// Only rows with exactly this table name and a non-empty name are added, in the order the
		// query returned them.
		for (int i = 0; i < malList.size(); i++) {
			MalObject m = malList.get(i);
			if (!m.getTabell().equals(table))
				continue;

			if (m.getNavn() == null || m.getNavn().length() == 0)
				continue;
			combo.addItem(m);

			count++;
		}

		return combo;

	}

	/**
	 * Appends to the given combo without clearing it first, with the same filter as the combo
	 * builder above.
	 */
	@SuppressWarnings("unchecked")
	public static void addMalObjectsToCombo(JComboBox combo, String table) {

		if (!init)
			initList();

		int count = 0;

		for (int i = 0; i < malList.size(); i++) {
			MalObject m = malList.get(i);
			if (!m.getTabell().equals(table))
				continue;
			if (m.getNavn() == null || m.getNavn().length() == 0)
				continue;
			combo.addItem(m);
			count++;
		}

	}

	/**
	 * Reads CMS nodes of category "MAL" under a path with the table upper-cased, so table "kunde"
	 * gives "/garrevexRoot/mal/KUNDE".
	 */
	public static Collection<rep_nodeObject> getNewMalCombo(String table) throws Exception {
		Collection<rep_nodeObject> nodes = CmsDbTools.getNodesByPathAndCategory(
				"/garrevexRoot/mal/" + table.toUpperCase(), "MAL");
		return nodes;
	}

	/**
	 * Unlike the JComboBox helpers, rows with empty names are included here. The first matching
	 * row becomes active. With blank, id 0 is added after the templates and the default becomes
	 * active: for ids 5 and 7 with 7 flagged, 5 is active without blank and 7 with it, and with no
	 * flagged row Blank is selected.
	 */
	public static TopMenuCombo getNewMalCombo(boolean blank, String table, TopMenuCombo menuCombo) {
		if (menuCombo == null)
			return null;

		if (!init)
			initList();

		int defaultId = 0;

		int count = 0;

		for (int i = 0; i < malList.size(); i++) {
			MalObject m = malList.get(i);
			if (!m.getTabell().equals(table))
				continue;

			menuCombo.add(m.getMalid(), m.getNavn());
			if (count == 0)
				menuCombo.setActiveID(m.getMalid());
			if (m.getDefaultMal() == 1)
				defaultId = m.getMalid();
			count++;
		}

		if (blank) {
			menuCombo.add(0, "Blank");
			menuCombo.setActiveID(defaultId);
		}

		return menuCombo;

	}

	public static void refreshMalList() {
		initList();
	}

	/**
	 * Rows read before an exception stay in the list and the exception is dropped; data is closed
	 * on every path.
	 */
	private static void initList() {
		init = true;

		malList = new ArrayList<MalObject>();

		jData data = new jData();

		try {
			data.query("select malid,defaultmal, navn,tabell from system_mal");

			if (data.gotoFirst())
				do {
					MalObject m = new MalObject();
					m.setDefaultMal(data.getPropertyint("defaultmal"));
					m.setMalid(data.getPropertyint("malid"));
					m.setNavn(data.getPropertyString("navn"));
					m.setTabell(data.getPropertyString("tabell"));
					malList.add(m);
				} while (data.gotoNext());

		} catch (Exception e) {
			return;
		} finally {
			data.close();
		}

	}

	// Doubles single quotes so the value can be embedded in a quoted SQL literal
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Reads the table's default id straight from the database, using the first row if several are
	 * flagged. That id is passed with a where clause that limits the combo to the same table, and
	 * the table name is escaped in both SQL fragments.
	 */
	public static RememberingIdNameJDataComboTable getRememberingMalCombo(RememberingConfig config,
			String table) {
		String defaultValue = null;
		jData sql = new jData();
		try {
			sql.query("select malid from system_mal where tabell = '" + escapeSql(table) + "' and DEFAULTMAL = 1");
			if (sql.gotoFirst())
				defaultValue = sql.getPropertyString("malid");
		} finally {
			sql.close();
		}
		return new RememberingIdNameJDataComboTable(config,
				"malid", "navn", "system_mal", "tabell = '" + escapeSql(table) + "'", true,
				GarrevexIcons.getIcon("images/16/document_pinned.png"), defaultValue, true);
	}
}
