/*
 * Static helpers for a two-level property scheme: prop_conf rows form templates, where a top-level
 * row has parent id 0 and its children define fields, and prop_value rows hold each field's value
 * for a record, keyed by propid, table name, table record id and group id. Queries go through
 * DBService where-clauses or raw SQL on jData, and every string put inside a quoted literal passes
 * through sqlEscape first. getPropValues is the central path: it loads a template's children,
 * finds or creates and saves one value per child within a group, and wraps each pair in a
 * PropValueModel. Grid templates can hold several groups per record, and a new grid set gets the
 * next free group id. A Swing selector panel lets the user pick, create or edit a template and
 * apply it to a record, which runs the same path.
 */
package com.garrevex.olfi.modules.prop;

import com.jidesoft.swing.ComboBoxSearchable;
import com.jidesoft.swing.JideButton;
import com.garrevex.core.util.Pair;
import com.garrevex.core.util.maps.ListMap;
import com.garrevex.dataObjects.prop_confObject;
import com.garrevex.dataObjects.prop_valueObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.AbstractEditAction;
import com.garrevex.gui.actions.AbstractNewAction;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.individ.options.IndividOptionPage;
import com.garrevex.olfi.modules.prop.model.PropValue;
import com.garrevex.olfi.modules.prop.model.PropValueModel;
import com.garrevex.olfi.modules.prop.valuetypes.PropGroupTypeGrid;
import com.garrevex.olfi.modules.prop.valuetypes.PropGroupTypeList;
import com.garrevex.olfi.modules.prop.valuetypes.PropType;
import com.garrevex.olfi.modules.prop.valuetypes.PropTypeBoolean;
import com.garrevex.olfi.modules.prop.valuetypes.PropTypeDate;
import com.garrevex.olfi.modules.prop.valuetypes.PropTypeDecimal;
import com.garrevex.olfi.modules.prop.valuetypes.PropTypeInteger;
import com.garrevex.olfi.modules.prop.valuetypes.PropTypeString;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;

public class PropUtil {

	/**
	 * Public fixed sizes, 100x20 and 150x20, exposed as shared constants.
	 */
	public static final Dimension dimLabel = new Dimension(100, 20);
	public static final Dimension dimField = new Dimension(150, 20);

	/** Escape a value for use inside a quoted SQL string literal */
	private static String sqlEscape(String value) {
		// Doubling each single quote keeps the value inside its SQL literal; for example O'Neil
		// becomes O''Neil. A null input is returned as null.
		return value == null ? null : value.replace("'", "''");
	}

	/** Get PropConf elements children of 'parentid' */
	public static List<prop_confObject> getPropConfByParentId(String targetTable, String filterField, int parentid) {
		// Each condition is added as a separate persistent where on a fresh service. A null
		// targetTable or filterField adds no condition, so that column is not filtered.
		DBService<prop_confObject> dbService = new DBService<prop_confObject>(prop_confObject.class);
		dbService.addPersistentWhere("prop_conf.PARENT_ID=" + parentid);
		if (targetTable != null) {
			dbService.addPersistentWhere("prop_conf.TARGET_TABLE='" + sqlEscape(targetTable) + "'");
		}
		if (filterField != null) {
			dbService.addPersistentWhere("prop_conf.FILTER_FIELD='" + sqlEscape(filterField) + "'");
		}
		// Children come back in PROP_INDEX order, and that order carries through to the models and
		// table columns built from this list.
		dbService.setOrderBy("prop_conf.PROP_INDEX");
		return dbService.getResult();
	}

	/** Get prop_conf entried (parents) fronm a prop_value filtered by record. */
	public static List<prop_confObject> getPropConfParentsForRecord(String targetTable, String filterField,
			String targetRecordId, boolean grid) {
		List<prop_confObject> list = new ArrayList<prop_confObject>();

		try (jData sql = new jData();) {
			// The grid flag picks which kind of parent is returned: only parents of type 'grid'
			// when true, and every other type when false.
			String gridWhere = "and parentConf.type='grid' ";
			if (!grid) {
				gridWhere = "and parentConf.type<>'grid' ";
			}
			// The query joins each value for the record to its conf, then to that conf's parent,
			// and returns each distinct parent id. A parent with several children that hold values
			// therefore appears once.
			String qry = "SELECT distinct conf.PARENT_ID propid FROM  prop_conf parentConf, prop_conf conf, prop_value  where  conf.PARENT_ID = parentConf.PROPID "
					+ gridWhere + " and prop_value.PROPID = conf.PROPID and prop_value.TABLE_NAME='" + sqlEscape(targetTable)
					+ "'  and prop_value.TABLE_RECORD_ID='" + sqlEscape(targetRecordId) + "'";

			sql.query(qry);
			if (sql.gotoFirst()) {
				do {
					int propid = sql.getPropertyint("propid");
					System.out.println("legger propid i liste Propid: " + propid);
					// Each parent id is loaded with a separate getPropConf call, so the list
					// follows the order of the query rows.
					list.add(getPropConf(propid));
				} while (sql.gotoNext());
			}
			return list;
		}

	}

	/** Get all known gruping types */
	public static List<PropType> getPropGroupTypes() {
		List<PropType> list = new ArrayList<PropType>();
		// The list group type is always present. The grid type is added only when the alarm option
		// reports true.
		list.add(new PropGroupTypeList());
		try {
			if (IndividOptionPage.isAlarmEnabled()) {
				list.add(new PropGroupTypeGrid());
			}
		} catch (Exception e) {
			// Any exception from the option check is swallowed, so callers still get a list that
			// holds only the list type.
			System.err.println("Klarte ikke finne IndividOptionPage.isAlarmEnabled(). Legger ikke til Gridvisnings valg");
			// fikk IKKE lagt til grid typen
		}

		return list;
	}

	/** Get all known prop Types */
	public static List<PropType> getPropTypes() {
		// Fresh instances are built on every call. The order matters because getTypeForProp
		// returns the first type whose id matches.
		List<PropType> list = new ArrayList<PropType>();
		list.add(new PropTypeString());
		list.add(new PropTypeInteger());
		list.add(new PropTypeDecimal());
		list.add(new PropTypeBoolean());
		list.add(new PropTypeDate());
		return list;
	}

	/** Save PropConf */
	public static prop_confObject savePropConf(prop_confObject model, boolean ny) {
		System.out.println("her skal vi savePropConf. Ny = " + ny + " proptype " + model.getType());
		DBService<prop_confObject> dbService = new DBService<prop_confObject>(prop_confObject.class);
		if (ny) {
			dbService.ny();
			System.out.println(" lager ny prop_conf");
			dbService.lagre(model);
			// A new top-level template (parent id 0) gets one placeholder child named "..." of
			// type string at once. Its parent id is read from model.getPropid() after the model
			// has been saved, and it shares the template's target table.
			if (ny && model.getParent_id() == 0) {
				prop_confObject prop_confObject = new prop_confObject();
				prop_confObject.setParent_id(model.getPropid());
				prop_confObject.setName("...");
				prop_confObject.setType("string");
				prop_confObject.setTarget_table(model.getTarget_table());
				dbService.lagre(prop_confObject);
			}
		} else {

			// An existing conf is saved without calling ny(), so the call goes to the existing row
			// rather than to a fresh model.
			dbService.lagre(model);
		}
		return dbService.getModel();
	}

	/** Import PropConf */
	public static void importPropConf(int propIdTop, String parentNavn, Pair<Integer, String> subgrupper) {
		DBService<prop_confObject> dbService = new DBService<prop_confObject>(prop_confObject.class);
		// Lage prop_conf MAL :
		dbService.ny();
		System.out.println("Lagre Produksjon MAL");
		prop_confObject model = dbService.getModel();
		model.setParent_id(0);
		model.setName("Produksjon");
		model.setType("list");
		model.setTarget_table("VARER");
		dbService.lagre(model);
		System.out.println("Lage subnivåer Produksjon MAL");
		prop_confObject prop_SubConfObject = new prop_confObject();
		// Each child takes its parent id from the template after the template has been saved, and
		// copies its target table, here VARER.
		prop_SubConfObject.setParent_id(model.getPropid());
		prop_SubConfObject.setName("Kant opp (cm)");
		prop_SubConfObject.setType("integer");
		prop_SubConfObject.setDefault_value("10");
		prop_SubConfObject.setTarget_table(model.getTarget_table());
		dbService.lagre(prop_SubConfObject);

		prop_SubConfObject = new prop_confObject();
		prop_SubConfObject.setParent_id(model.getPropid());
		prop_SubConfObject.setName("Stingbredde (mm)");
		prop_SubConfObject.setType("integer");
		prop_SubConfObject.setDefault_value("10");
		prop_SubConfObject.setTarget_table(model.getTarget_table());
		dbService.lagre(prop_SubConfObject);

		prop_SubConfObject = new prop_confObject();
		prop_SubConfObject.setParent_id(model.getPropid());
		prop_SubConfObject.setName("Søm oppe");
		// The type is written as "String" here and "string" elsewhere. getTypeForProp compares
		// case-insensitively, so both forms resolve alike.
		prop_SubConfObject.setType("String");
		prop_SubConfObject.setDefault_value("Kryssting");
		prop_SubConfObject.setTarget_table(model.getTarget_table());
		dbService.lagre(prop_SubConfObject);

		prop_SubConfObject = new prop_confObject();
		prop_SubConfObject.setParent_id(model.getPropid());
		prop_SubConfObject.setName("Kommentar");
		prop_SubConfObject.setType("String");
		prop_SubConfObject.setDefault_value("");
		prop_SubConfObject.setTarget_table(model.getTarget_table());
		dbService.lagre(prop_SubConfObject);

		// Vasketagg Mal
		System.out.println("Lagre Vasketagg MAL");
		// Starts a fresh model with dbService.ny() so this template is stored as a new row.
		dbService.ny();
		model = dbService.getModel();
		model.setParent_id(0);
		model.setName("Vasketagg");
		model.setType("list");
		model.setTarget_table("VARER");
		dbService.lagre(model);
		System.out.println("Lage subnivåer Vasketagg MAL");
		prop_SubConfObject = new prop_confObject();
		prop_SubConfObject.setParent_id(model.getPropid());
		prop_SubConfObject.setName("Stryking");
		prop_SubConfObject.setType("string");
		prop_SubConfObject.setDefault_value("");
		prop_SubConfObject.setTarget_table(model.getTarget_table());
		dbService.lagre(prop_SubConfObject);

		prop_SubConfObject = new prop_confObject();
		prop_SubConfObject.setParent_id(model.getPropid());
		prop_SubConfObject.setName("Vask");
		prop_SubConfObject.setType("string");
		prop_SubConfObject.setDefault_value("40");
		prop_SubConfObject.setTarget_table(model.getTarget_table());
		dbService.lagre(prop_SubConfObject);

		// FOR Å TESTE ER DETTE LAGT INN I HACK
		newPropValueObject(10, "VARER", "1", "XXX", 0);

	}

	/** Get PropType for string prop */
	public static PropType getTypeForProp(String type) {
		// A null type is treated as "string".
		if (type == null) {
			type = "string";
		}
		for (PropType t : getPropTypes()) {
			// A type whose getId() returns null is matched as "string" among value types and as
			// "list" among group types. Value types are searched first, so an id present in both
			// lists resolves to the value type.
			String id = "string";
			if (t.getId() != null) {
				id = t.getId();
			}
			if (type.equalsIgnoreCase(id)) {
				return t;
			}
		}
		// Group types come from getPropGroupTypes, so a type matched only by the grid group type
		// resolves only while the alarm check succeeds. Otherwise the exception below is thrown.
		for (PropType t : getPropGroupTypes()) {
			String id = "list";
			if (t.getId() != null) {
				id = t.getId();
			}
			if (type.equalsIgnoreCase(id)) {
				return t;
			}
		}
		// Any type with no match ends here with an IllegalArgumentException and is never mapped to
		// a fallback.
		throw new IllegalArgumentException(type + " er ikke en gyldig type");
	}

	/** Get PropType for PropConf */
	public static PropType getTypeForProp(prop_confObject conf) {
		String type = conf.getType();

		return getTypeForProp(type);
	}

	/** Does nothing. */
	public static void ensureItemsExists(List<prop_confObject> itemsThatShouldExist, String table_name,
			String table_record_id) {
	}

	/**
	 * Ensure that some items exists and are present. Not NPE. Add missing
	 * elements
	 */
	public static void ensureItemsExists(List<prop_confObject> itemsThatShouldExist,
			List<prop_valueObject> currentItems, String table_name, String table_record_id) {

		// Current values are bucketed by group id. Only groups that already hold at least one
		// value are checked, so an empty currentItems list leads to nothing being added.
		ListMap<Integer, prop_valueObject> currentValue = new ListMap<Integer, prop_valueObject>();
		for (prop_valueObject p : currentItems) {
			currentValue.add(p.getGroup_id(), p);
		}

		for (Map.Entry<Integer, List<prop_valueObject>> entrySet : currentValue.entrySet()) {
			Integer groupid = entrySet.getKey();
			List<prop_valueObject> value = entrySet.getValue();

			// find missing:

			List<prop_confObject> missingElementsForGroup = new ArrayList<prop_confObject>(
					itemsThatShouldExist);
			for (prop_valueObject p : value) {
				// remove each present item from the missing list
				// (missingElementsForGroup is a copy of the elements list initially)
				missingElementsForGroup.remove(new Object() {
					@Override
					public boolean equals(Object obj) {
						prop_confObject p2 = (prop_confObject) obj;
						return (p.getPropid() == p2.getPropid());
					}
				});
			}

			// add missing elements to the group. Quietly of course!
			addElementsToGroup(missingElementsForGroup, groupid, table_name, table_record_id);

		}
	}

	private static void addElementsToGroup(List<prop_confObject> missingElementsForGroup, Integer groupid,  String table_name, String table_record_id) {
		for (prop_confObject propConf : missingElementsForGroup) {
			// Each missing conf becomes a value object in the same group, carrying the conf's
			// default value and the given table and record.
			newPropValueObject(propConf.getPropid(),table_name,table_record_id,propConf.getDefault_value(),groupid );
		}
	}

	/** Get all PropValueModels for ParentConf with filter by Record */
	public static List<PropValueModel> getPropValues(prop_confObject parentConf, String table_name,
			String table_record_id, boolean ny, int group_id) {
		// Children are filtered by the record's table name as well as by the parent's propid.
		List<prop_confObject> propConfByParentId = getPropConfByParentId(table_name, parentConf.getPropid());
		List<PropValueModel> values = new ArrayList<PropValueModel>();

		// Særbehandle GRIDMODUS : sjekk om den er ny :
		// og part den ut gitt hva som er den nyeste
		if (parentConf.getType().equals("grid") && ny) {

			// In new-grid mode the group id passed in is ignored and replaced with one derived
			// from the database below.
			group_id = Integer.MAX_VALUE;

			System.out.println("NY GRID KOMMER HIT%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
			try (jData sql = new jData();) {

				// The next group is one past the highest group used by this template's children on
				// this record. For example, existing groups 0 and 1 give 2.
				String qry = "select (max(group_id)+1) NEW_GROUP_ID from prop_value, prop_conf where "
						+ " prop_value.TABLE_NAME='" + sqlEscape(table_name) + "' and prop_value.TABLE_RECORD_ID='"
						+ sqlEscape(table_record_id) + "' " + " and "
						+ " prop_value.PROPID=prop_conf.PROPID and prop_conf.PARENT_ID=" + parentConf.getPropid();
				System.out.println(" ER GRIDMODUS\n===========================  group getter qry = \n\n" + qry);

				sql.query(qry);
				if (sql.gotoFirst()) {
					group_id = sql.getPropertyint("NEW_GROUP_ID");
					System.out.println("newGroupId from SQL : " + group_id);
				} else {
					// When the query returns no row, the first group is 0.
					group_id = 0;
					System.out.println("newGroupId default første record : " + group_id);
				}
			}

		}
		// for hvert firtilfeldige foreldere
		for (prop_confObject propConf : propConfByParentId) {
			prop_valueObject propValue = getPropValue(propConf, table_name, table_record_id, group_id);
			// A missing value is created, saved and then used. In new-grid mode a value is always
			// created for every child in the new group, even if a lookup found one.
			if (propValue == null || (parentConf.getType().equals("grid") && ny)) {
				propValue = newPropValueObject(propConf.getPropid(), table_name, table_record_id,
						propConf.getDefault_value(), group_id);
				savePropValue(propValue);
				System.out.println("ETTER SAVE NY propValue: " + propValue + "   " + parentConf.getType() + "  ny="+ ny + " groupid : " + propValue.getGroup_id());
			}

			String default_value = propConf.getDefault_value();
			List<String> listValues;
			// A default containing ';' is a list of choices. For example, "S;M;L" gives [S, M, L],
			// and the stored value starts as "S" (see newPropValueObject).
			if (default_value != null && default_value.contains(";")) {
				listValues = Arrays.asList(default_value.split(";"));
			} else {
				listValues = null;
			}

			// lage PropValueModel
			values.add(new PropValueModel(parentConf, propConf, propValue, listValues));

		}
		return values;
	}

	/** Get PropConf by id */
	public static prop_confObject getPropConf(int propid) {
		DBService<prop_confObject> dbService = new DBService<prop_confObject>(prop_confObject.class);
		dbService.hente(4, propid);
		return dbService.getModel();
	}

	/**
	 * Get all PropValues as list for a records all linked within a
	 * table_name/table_record
	 */
	public static List<prop_valueObject> getPropValueList(String table_name, String table_record_id) {
		DBService<prop_valueObject> dbService = new DBService<prop_valueObject>(prop_valueObject.class);

		dbService.addPersistentWhere(
				"prop_value.table_name='" + sqlEscape(table_name) + "' and prop_value.table_record_id='" + sqlEscape(table_record_id) + "'");

		return dbService.getResult();
	}

	/** Find a single PropValueObject given first PropId, then Table_Name/Record */
	public static prop_valueObject getPropValue(prop_confObject propConf, String table_name, String table_record_id,
			int group_id) {
		int propid = propConf.getPropid();
		DBService<prop_valueObject> dbService = new DBService<prop_valueObject>(prop_valueObject.class);
		String where = "prop_value.propid=" + propid + " and prop_value.table_name='" + sqlEscape(table_name)
				+ "' and prop_value.table_record_id='" + sqlEscape(table_record_id) + "' and prop_value.group_id=" + group_id;
		dbService.addPersistentWhere(where);
		// When several rows match, only the first is returned. When none match, the result is
		// null, and so is it when reading the first row throws.
		if (!dbService.getResult().isEmpty()) {
			try {
				prop_valueObject propValue = dbService.getResult().get(0);
				return propValue;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}

		}

		return null;
	}

	/** Get all PropConf children of 'parentid' */
	public static List<prop_confObject> getPropConfByParentId(String targetTable, int parentid) {
		return getPropConfByParentId(targetTable, null, parentid);
	}

	/** Get all PropConf children of 'parentid' for all table names */
	public static List<prop_confObject> getPropConfByParentId(int parentid) {
		return getPropConfByParentId(null, null, parentid);
	}

	/** Save prop value object */
	public static prop_valueObject savePropValue(prop_valueObject model) {
		System.out.println("her skal vi sav prop_valueObject. DBKey = " + model.getDbkey());
		DBService<prop_valueObject> dbService = new DBService<prop_valueObject>(prop_valueObject.class);
		// A value with no dbkey has never been stored, so ny() is called first to make it an
		// insert. Otherwise the same row is saved again.
		if (model.getDbkey() == null) {
			dbService.ny();
			System.out.println("Lager ny prop_valueObject");
		}
		dbService.lagre(model);
		return dbService.getModel();
	}

	/**
	 * Delete PropValue for a propid
	 * 
	 * @return number of records deleted
	 */
	public static int deletePropConfValues(int propid) {
		System.out.println("her skal vi slette alle values med propid = " + propid);

		try (jData sql = new jData();) {
			// Every value of this conf is removed for all tables, records and groups.
			return sql.queryUpdateInt("delete from prop_value where propid=" + propid);
		} catch (Exception e) {
			// Any failure returns 0, so a caller cannot tell a failure apart from a delete that
			// matched nothing.
			return 0;
		}

	}

	/**
	 * Delete PrpValue by prop_value_id
	 * 
	 * @return number of records deleted
	 */
	public static int deletePropValuesByPropValueId(int propValueId) {
		System.out.println("her skal vi slette alle value med prop_value_id = " + propValueId);

		try (jData sql = new jData();) {
			// The returned count is the number of rows deleted; any failure returns 0, as above.
			return sql.queryUpdateInt("delete from prop_value where prop_value_id=" + propValueId);
		} catch (Exception e) {
			return 0;
		}
	}

	/** Save a PropValueModel (bridge) */
	public static void savePropValue(PropValueModel model) {

		PropValue virtual_value = model.getVirtual_value();
		// The edited virtual value is copied into the stored value object before saving. Saving
		// first would write the old value.
		model.getValue().setValue(virtual_value.getValue());
		EntityService.save(model.getValue());

	}

	/**
	 * Make a new PropValueObject, that is adsorbed into a PropValueModel
	 * aftexrwards
	 */
	private static prop_valueObject newPropValueObject(int propid, String table_name, String table_record_id,
			String default_value, int group_id) {
		prop_valueObject prop_valueObject = new prop_valueObject();

		prop_valueObject.setTable_name(table_name);

		prop_valueObject.setTable_record_id(table_record_id);

		prop_valueObject.setPropid(propid);

		// A null default leaves the value unset. When there is text before the first ';', that
		// first segment is stored; otherwise the whole default is stored. For example, "40" stays
		// "40", "S;M" gives "S", and ";A" keeps ";A" because indexOf returns 0 there.
		if (default_value != null) {
			int indexOf = default_value.indexOf(";");
			if (indexOf > 0) {
				prop_valueObject.setValue(default_value.substring(0, indexOf));
			} else {
				prop_valueObject.setValue(default_value);
			}
		}
		prop_valueObject.setGroup_id(group_id);

		return prop_valueObject;
	}

	/** Get a Table view for children for 'parentPropId' from 'target_table' */
	public static GarrevexTable<prop_confObject> getPropConfChildrenTable(int parentPropId, String target_table) {

		List<prop_confObject> propConfList = PropUtil.getPropConfByParentId(target_table, parentPropId);

		// The recipe shows six columns. target_table and type are left out of the editable set, so
		// only name, default value, index and description can be edited in the table. Rows are
		// sorted by prop_index.
		GarrevexTablePersistableRecipe propTable = new GarrevexTablePersistableRecipe("prop_ConfAdmin4");
		propTable.getVisibleColumnsInOrder().addAll(
				Arrays.asList("target_table", "name", "type", "default_value", "prop_index", "prop_desc"));
		propTable.getEditableColumns().addAll(Arrays.asList("name", "default_value", "prop_index", "prop_desc"));
		propTable.setSortingColumn("prop_index");

		GarrevexTable<prop_confObject> createTable = GarrevexTableFactory.createTable(propTable, propConfList,
				new prop_confObject());
		return createTable;
	}

	/**
	 * Panel with combo of available top-level propconf templates for the table
	 */
	static JPanel propConfForTableRecordSelector(PropValueComponent parent, String table_name, String table_record_id) {
		JPanel wrapper = new JPanel(new FlowLayout(FlowLayout.LEFT));

		// The combo offers only top-level templates, with parent id 0, for this table name.
		final JComboBox confCombo = new JComboBox(getPropConfByParentId(table_name, 0).toArray());
		// The prototype string sets the combo's width to 20 characters, whatever the template
		// names are.
		confCombo.setPrototypeDisplayValue("12345678901234567890");
		confCombo.setRenderer(new DefaultListCellRenderer() {
			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				// Rows show as name(type). For example, a list template named Vasketagg shows as
				// "Vasketagg(list)".
				if (value instanceof prop_confObject) {
					prop_confObject t = (prop_confObject) value;
					if (t != null)
						setText(t.getName() + "(" + t.getType() + ")");
				}
				return this;
			}

		});
		new ComboBoxSearchable(confCombo) {
			@Override
			protected String convertElementToString(Object o) {
				// Type-ahead search in the combo matches on the template name only.
				return ((prop_confObject) o).getName();
			}

		}.installListeners();

		JideButton newGroupButton = new JideButton(new AbstractNewAction("Ny mal") {

			@Override
			public void actionPerformed(ActionEvent e) {

				prop_confObject prop_confObject = new prop_confObject();
				// The new template is created as top-level for the current table with type string,
				// and the dialog opens it as new.
				prop_confObject.setParent_id(0);
				prop_confObject.setTarget_table(table_name);
				prop_confObject.setType("string");
				PropConfComponent propConfComponent = new PropConfComponent(parent, prop_confObject, true);
				propConfComponent.showDialogInCenter();
				// The new template is added to the combo only once it has been saved.
				if (prop_confObject.getPropid() != 0) {
					confCombo.addItem(prop_confObject);
				}
			}

		});

		JideButton editGroupButton = new JideButton(new AbstractEditAction() {

			@Override
			public void actionPerformed(ActionEvent e) {

				// With nothing selected, the user is asked whether to create a template. A yes
				// reuses the new-template button's action.
				if (confCombo.getSelectedItem() != null) {
					PropConfComponent propConfComponent = new PropConfComponent(parent,
							(prop_confObject) confCombo.getSelectedItem(), false);
					propConfComponent.showDialogInCenter();
				} else if (QuestionDialogHelper.showQuestionMessageBox("Ingen egenskaper", // sikkert meir lurt å
																							// vise en liste her
						"Ønsker du og opprette ny?")) {
					newGroupButton.doClick();
				}
			}

		});

		JideButton confButton = new JideButton(new AbstractAction("Bruk mal", GarrevexIcons.getIcon("images/16/add.png")) {

			@Override
			public void actionPerformed(ActionEvent e) {
				if (confCombo.getSelectedItem() != null) {

					// Applying a template calls getPropValues with ny=true and group 0. A grid
					// template gets a new group on each use. Any other type uses group 0 and
					// creates only the values that are missing. The returned models are discarded;
					// the values exist in the database and parent.refresh() shows them.
					PropUtil.getPropValues((prop_confObject) confCombo.getSelectedItem(), table_name, table_record_id,
							true, 0);
					parent.refresh();
				} else if (QuestionDialogHelper.showQuestionMessageBox("Ingen egenskaper", // sikkert meir lurt å vise en
																							// liste her
						"Ønsker du og opprette ny?")) {
					newGroupButton.doClick();
				}
			}

		});
		// Enter triggers only the apply and new buttons; the edit button is not included.
		UiUtils.enterPressesWhenFocused(new AbstractButton[] { confButton, newGroupButton });
		UiUtils.enterNextFocus(confCombo);

		wrapper.add(new JLabel("Mal: "));
		wrapper.add(confCombo);
		wrapper.add(confButton);
		wrapper.add(editGroupButton);
		wrapper.add(newGroupButton);

		return wrapper;
	}

	public static DefaultTableModel addGridRows(List<PropValueModel> propValues) {

		// The table model has one column per property, named after each property, and exactly one
		// row.
		int columnCount = propValues.size();
		String[] header = new String[columnCount];

		int iHeader = 0;
		for (PropValueModel prop : propValues) {
			String columnName = prop.getName();

			header[iHeader] = columnName;
			iHeader++;
		}

		DefaultTableModel dtm = new DefaultTableModel(null, header);

		int iRow = 0;

		Object[] rowData = new Object[columnCount];

		for (PropValueModel prop : propValues) {
			// Each cell holds the stored value as text. The + "" turns a null value into the text
			// "null".
			String value = (prop.getValue().getValue() + "");

			ActionListener valueChangeListener = new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					String toString = e.getSource().toString();
					prop.getValue().setValue(toString);
					PropUtil.savePropValue(prop.getValue());
				}
			};

			// iRow is used as the column index within the single row, so cell i lines up with
			// header i.
			rowData[iRow] = value;
			iRow++;
		}

		dtm.addRow(rowData);
		return dtm;

	}

	/** Get all PropValues as a list of PropValue for a parent records */
	public static List<prop_valueObject> getPropValuesForConf(prop_confObject parentConf, String table_name,
			String table_record_id) {

		List<prop_confObject> propConfByParentId = getPropConfByParentId(table_name, parentConf.getPropid());

		// for hvert firtilfeldige parent
		List<prop_valueObject> list = new ArrayList<prop_valueObject>();

		// Values are gathered per child conf for the record across all groups and concatenated in
		// child order. For example, two children with two groups each give four values, child by
		// child.
		for (prop_confObject propConf : propConfByParentId) {
			String where = "prop_value.propid=" + propConf.getPropid() + " and prop_value.table_name='" + sqlEscape(table_name)
					+ "' and prop_value.table_record_id='" + sqlEscape(table_record_id) + "'";
			List<prop_valueObject> all = EntityService.getAll(prop_valueObject.class, where);
			list.addAll(all);

		}
		return list;

	}
	
	public static List<PropValueModel> getPropValueModelList(prop_confObject p, String table_name,
			String table_record_id) {
		List<PropValueModel> rows = new ArrayList<PropValueModel>();

		// Get GROUPS 
		// in order to get multiple sets of properties if present.
		try (jData sql = new jData();) {
			// First the distinct group ids that hold values for this template's children on this
			// record are found. Then each group is loaded in full.
			String qryLoop = "SELECT distinct prop_value.GROUP_ID from prop_value, prop_conf conf, prop_conf parentConf\n"
					+ "where conf.PROPID = prop_value.PROPID  and parentConf.PROPID = conf.PARENT_ID and prop_value.TABLE_NAME='"
					+ sqlEscape(table_name) + "' " + "and prop_value.TABLE_RECORD_ID='" + sqlEscape(table_record_id) + "' "
					+ "and conf.PARENT_ID=" + p.getPropid()
					+ " " + "ORDER BY conf.PROP_INDEX";
			System.out.println("qryLoop: " + qryLoop);

			sql.query(qryLoop);
			if (sql.gotoFirst()) {
				do {
					int loopGroupId = sql.getPropertyint("GROUP_ID");
					System.out.println("##START LOOPER GROUPID: " + loopGroupId);
					// ny=false keeps each existing group id. Missing children in a group are
					// created and saved by getPropValues. For example, 3 children and groups 0 and
					// 1 give 6 models, group by group.
					rows.addAll(PropUtil.getPropValues(p, table_name, table_record_id, false,
							loopGroupId));

				} while (sql.gotoNext());
			}
		}

		return rows;
	}

	/** Get properties for a propid and linked to a order line */
	static public Collection<? extends PropValueModel> getPropValuesForOrderLine(prop_confObject parentConf, String table_name,	String table_record_id,
			 boolean ny,int group_id) {
		List<PropValueModel> list = new ArrayList<PropValueModel>();
		// Unlike getPropValues, children are fetched without a table filter and there is no
		// new-grid handling. Only the group id passed in is used.
		List<prop_confObject> propConfByParentId = getPropConfByParentId(parentConf.getPropid());

		for (prop_confObject propConf : propConfByParentId) {

			prop_valueObject propValue = getPropValue(propConf, table_name, table_record_id, group_id);
			// A value missing in this group is created from the conf's default and saved before it
			// is wrapped.
			if (propValue == null) {
				propValue = newPropValueObject(propConf.getPropid(), table_name, table_record_id,
						propConf.getDefault_value(), group_id);
				savePropValue(propValue);
				System.out.println("ETTER SAVE NY propValue: " + propValue + "   " + parentConf.getType() +  " groupid : " + propValue.getGroup_id());
			}
			
			String default_value = propConf.getDefault_value();
			List<String> listValues;
			// The same ';' convention for list choices applies here as in getPropValues.
			if (default_value != null && default_value.contains(";")) {
				listValues = Arrays.asList(default_value.split(";"));
			} else {
				listValues = null;
			}

			// lage PropValueModel
			list.add(new PropValueModel(parentConf, propConf, propValue, listValues));

		}
		return list;

	}
}
