package com.garrevex.gui.sqlselection;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.sqlselection.condition.ConditionTypes;
import com.garrevex.gui.sqlselection.equality.EqualityTypes;
import com.garrevex.gui.sqlselection.model.SelectionField;
import com.garrevex.gui.sqlselection.model.SelectionModel;
import com.garrevex.gui.sqlselection.model.TableField;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.DataFormatException;

/**
 * Every selection is stored under this path. A sub path is appended with no separator, so it must
 * start with "/": "/mylist" gives "/garrevexRoot/selections/mylist".
 */
public class SelectionService {

	private static String path = "/garrevexRoot/selections";

	/**
	 * Gets all available selections
	 *
	 * @param selectionId
	 *            not used, all selections are stored under the same path
	 * @return the list of selection nodes
	 */
	public static List<rep_nodeObject> getAvailableSelections(String selectionId) {
		return getAvailableSelections(selectionId, "");
	}

	/**
	 * Gets the selections stored in a sub path of the selections path
	 *
	 * @param selectionId
	 *            not used, the path decides which selections are found
	 * @param selectionPathID
	 *            the sub path, e.g. "/mylist"; "" gives the shared path
	 * @return the list of selection nodes
	 */
	public static List<rep_nodeObject> getAvailableSelections(String selectionId, String selectionPathID) {
		return CmsDbTools.getChildDocumentsFromPath(path + selectionPathID);
	}

	/**
	 * Saves a selection
	 *
	 * @param model
	 *            the selection to save
	 */
	public static void saveSelection(SelectionModel model) {
		// The bytes are stored on the model's own db row, which replaces what was there before.
		byte[] compressed = SelectionHelper.serialize(model.getSelections());
		CmsDbTools.saveCmsNode(model.getDbRow(), compressed);
	}

	/**
	 * Loads a model from a db row
	 *
	 * @param selection
	 *            the row to load
	 * @param allAvailableFields
	 *            all available fields
	 * @return the loaded model
	 */
	public static SelectionModel loadModel(rep_nodeObject selection, SetMap<String, TableField> allAvailableFields) {
		// A stored selection whose bytes cannot be decoded raises DataFormatException. It is
		// rethrown unchecked, so callers do not have to handle it.
		try {
			byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(selection);
			SetMap<String, SelectionField> deSerialzie = SelectionHelper.deSerialzie(binaryFromDocument,
					allAvailableFields);

			return new SelectionModel(selection, allAvailableFields, deSerialzie);
		} catch (DataFormatException ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Creates a new model with the given tables and fields
	 *
	 * @param allAvailableFields
	 *            the tablesAndFields to create a selection model for
	 * @return the created model
	 */
	public static SelectionModel createNewModel(SetMap<String, TableField> allAvailableFields) {
		return createNewModel(allAvailableFields, true);
	}

	/**
	 * Creates a new model with the given tables and fields
	 *
	 * @param allAvailableFields
	 *            the tablesAndFields to create a selection model for
	 * @param addDefaultField
	 *            true to add the first field of each table
	 *
	 * @return the created model
	 */
	public static SelectionModel createNewModel(SetMap<String, TableField> allAvailableFields, boolean addDefaultField) {
		return createNewModel(allAvailableFields, addDefaultField, "");
	}

	/**
	 * Creates a new model with the given tables and fields, stored in a sub path of the selections
	 * path, with the first field of each table added
	 *
	 * @param selectionPathID
	 *            the sub path, e.g. "/mylist"; "" gives the shared path
	 */
	public static SelectionModel createNewModel(SetMap<String, TableField> allAvailableFields, String selectionPathID) {
		return createNewModel(allAvailableFields, true, selectionPathID);
	}

	/**
	 * Every overload ends here. A new selection gets the fixed name "Mitt utvalg" and is created
	 * at once under the given sub path.
	 */
	private static SelectionModel createNewModel(SetMap<String, TableField> allAvailableFields, boolean addDefaultField,
			String selectionPathID) {
		SelectionModel selectionModel = new SelectionModel(createNewRow("Mitt utvalg", selectionPathID), allAvailableFields);

		if (addDefaultField) {
			// At most one field is added per table, taken from each table's set in that set's
			// iteration order.
			for (Map.Entry<String, Set<TableField>> entrySet : allAvailableFields.entrySet()) {
				String key = entrySet.getKey();
				Set<TableField> value = entrySet.getValue();

				int count = 0;

				for (TableField t : value) {
					count++;
					selectionModel.getSelections().add(key, new SelectionField(t,
							ConditionTypes.AND.getType(), EqualityTypes.CONTAINS.getType(),
							new ArrayList<>()));

					// count is already 1 here, so the loop always stops after the first field of
					// the table.
					if (count > 0) {
						break;
					}
				}
			}
		}

		return selectionModel;
	}

	public static rep_nodeObject createNewRow(String name) {
		return createNewRow(name, "");
	}

	/**
	 * Creates the row for a new selection in a sub path of the selections path ("" gives the
	 * shared path)
	 */
	public static rep_nodeObject createNewRow(String name, String selectionPathID) {
		return CmsDbTools.createNode(name, path + selectionPathID);
	}

	/**
	 * Reads the default stored under "defaultSelectionModel" for this selectionId.
	 * setDefaultModelForCurrentUser writes with the same key and flags, and the two must stay in
	 * step.
	 */
	public static String getDefaultModelIdForCurrentUser(String selectionId) {
		return ConfigManager.getPropertyStore().getValue(true, false, selectionId, "defaultSelectionModel");
	}

	/**
	 * Gets the default model for the current user
	 *
	 * @param availableSelections
	 *            the available selections to use
	 * @param selectionId
	 *            the selection id to use for finding default model
	 * @return null if no default model is found
	 */
	public static rep_nodeObject getDefaultModelForCurrentUser(List<rep_nodeObject> availableSelections,
			String selectionId) {
		String value = getDefaultModelIdForCurrentUser(selectionId);

		// Node ids are compared without regard to case. If no default is stored,
		// equalsIgnoreCase(null) is false, so null is returned.
		for (rep_nodeObject n : availableSelections) {
			if (n.getNode_id().equalsIgnoreCase(value)) {
				return n;
			}
		}

		return null;
	}

	/**
	 * Sets the default model for the current user
	 *
	 * @param selectionId
	 *            the selection id to set default model for
	 * @param model
	 *            the model to set as default
	 */
	public static void setDefaultModelForCurrentUser(String selectionId, rep_nodeObject model) {
		ConfigManager.getPropertyStore().putValue(true, false, selectionId, model.getNode_id(), "defaultSelectionModel");
	}

	/**
	 * Gets the where to use
	 *
	 * @return the where clause, null if nothing is selected
	 */
	public static String getWhere(SelectionModel model) {
		StringBuilder stringBuilder = new StringBuilder();
		SetMap<String, SelectionField> selections = model.getSelections();

		boolean first = true;
		// Clauses are joined in map iteration order. The first clause that produces sql gets no
		// condition prefix, so its own condition is ignored. Every later clause is prefixed with a
		// line break, its condition and a space. With A (AND) then B (OR) the result is
		// "(\r\nA\r\nOR B\r\n)".
		for (Map.Entry<String, Set<SelectionField>> entrySet : selections.entrySet()) {
			String table = entrySet.getKey();
			Set<SelectionField> value = entrySet.getValue();

			for (SelectionField f : value) {
				StringBuilder whereEtts = new StringBuilder();
				boolean anySet = false;
				List<String> valueS = new ArrayList<>();
				// A field takes part once at least one of its values is a real value, or when its
				// equality type includes default values. Even then all its values, default ones
				// included, are passed to createSql.
				for (Object o : f.getValues()) {
					if (f.getEqualityType().isIncludeDefaultValueInWhere() || !isNonValue(f.getField(), o)) {
						anySet = true;
					}
					valueS.add(f.getField().getType().toSql(o));
				}

				if (anySet) {
					String[] valuesForThis = valueS.toArray(new String[valueS.size()]);

					String createSql = f.getEqualityType().createSql(f.getField().getTableName(),
							f.getField().getSqlName(), valuesForThis);
					// A null from createSql adds nothing and leaves first unchanged. The next
					// clause then still counts as the first.
					if (createSql != null) {
						if (!first) {
							whereEtts.append("\r\n").append(f.getCondition().createSql()).append(" ");
						} else {
							first = false;
						}
						whereEtts.append(createSql);
					}
					stringBuilder.append(whereEtts);
				}
			}
		}

		// The parentheses keep the whole selection together when it is combined with other where
		// conditions.
		if (stringBuilder.length() > 0) {
			stringBuilder.insert(0, "(\r\n");
			stringBuilder.append("\r\n)");
		}

		// This strips every CR, LF and parenthesis character. If nothing is left, no condition was
		// produced and null is returned.
		if (stringBuilder.toString().replaceAll("[\r\n\\(\r\n\\)]", "").isEmpty()) {
			return null;
		}
		System.err.println(stringBuilder);

		return stringBuilder.toString();
	}

	/**
	 * Finds a field in the defenition for the given table and with the fiven field
	 * name.
	 *
	 * @param model
	 *            the model to find field for
	 * @param sqlTableName
	 *            the table we are trying to find
	 * @param sqlFieldName
	 *            the field name on the table to find
	 * @return the found field, null if not found
	 */
	public static TableField findField(SelectionModel model, String sqlTableName, String sqlFieldName) {
		SetMap<String, TableField> allAvailableFields = model.getAllAvailableFields();

		// Field names are matched without regard to case. The first match in the table's set is
		// returned.
		Set<TableField> get = allAvailableFields.get(sqlTableName);
		for (TableField f : get) {
			if (f.getSqlName().equalsIgnoreCase(sqlFieldName)) {
				return f;
			}
		}

		return null;
	}

	/**
	 * Null, the type's default value, "" and anything whose toString is empty all count as no
	 * value. An Integer 0 or an unchecked Boolean therefore adds no clause unless the equality
	 * type includes default values.
	 */
	private static boolean isNonValue(TableField field, Object o) {
		if (o == null) {
			return true;
		} else if (o.equals(field.getType().getDefaultValue())) {
			return true;
		} else if ("".equals(o)) {
			return true;
		} else {
			return ((o.toString()).equals(""));
		}
	}

	public static void deleteModel(rep_nodeObject selectedItem) {
		CmsDbTools.deleteDocument(selectedItem);
	}
}
