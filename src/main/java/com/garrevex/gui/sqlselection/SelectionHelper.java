/*
 * Static helpers with two jobs. The first reads a table's columns with a "describe" query and maps
 * each column to the first SelectionDataTypes entry that claims it. The second turns a
 * table-to-selections SetMap into bytes and back. The text format is one line per table: the table
 * name, then for each selection ";" and the field name, condition id, equality type id and each
 * value's SQL form, each followed by ":". Every part is Base64 of its UTF-8 text, and the standard
 * Base64 alphabet uses none of the separators. Deserializing needs the available fields so that
 * stored names resolve back to TableField objects.
 */
package com.garrevex.gui.sqlselection;

import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.db.jData;
import com.garrevex.gui.sqlselection.condition.ConditionType;
import com.garrevex.gui.sqlselection.condition.ConditionTypes;
import com.garrevex.gui.sqlselection.datatype.SelectionDataTypes;
import com.garrevex.gui.sqlselection.equality.EqualityType;
import com.garrevex.gui.sqlselection.equality.EqualityTypes;
import com.garrevex.gui.sqlselection.model.SelectionField;
import com.garrevex.gui.sqlselection.model.TableField;

import java.io.UnsupportedEncodingException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.codec.binary.Base64;

public class SelectionHelper {

	private static final String SERIALIZING_COLUMN_SEPARATOR = ":";
	private static final String SERIALIZING_ROW_SEPARATOR = ";";
	private static final String SERIALIZING_TABLE_SEPARATOR = "\n";

	/**
	 * Manual check: prints kundeObject's static table name through the same reflection used by
	 * listAllPossibleFieldForType, and what removeQuotes returns for several quote placements.
	 */
	public static void main(String[] args) throws Exception {
		System.out
				.println((String) kundeObject.class.getDeclaredField("table").get(null));

		System.out.println(removeQuotes("'test'"));
		System.out.println(removeQuotes("'test"));
		System.out.println(removeQuotes("test'"));
		System.out.println(removeQuotes("''test''"));
	}

	/**
	 * Strips exactly one pair of quotes, and only when both ends have one: "'test'" becomes test,
	 * "''test''" becomes 'test', and a single leading or trailing quote is left unchanged.
	 */
	public static String removeQuotes(String input) {
		if (input.startsWith("'") && input.endsWith("'")) {
			return input.substring(1, input.length() - 1);
		}
		return input;
	}

	public static SetMap<String, TableField> createSingleTableSetMap(
			final String table) {
		List<TableField> listAllPossibleFieldForTable = listAllPossibleFieldForTable(table);
		SetMap<String, TableField> setMap = new SetMap<String, TableField>();
		setMap.addAll(table, listAllPossibleFieldForTable);
		return setMap;
	}

	public static List<TableField> listAllPossibleFieldForType(
			final Class<? extends Object> type) {
		try {
			// Any failure to read a static String field named table, whether missing, not static
			// or of another type, becomes an IllegalArgumentException.
			return listAllPossibleFieldForTable((String) type.getDeclaredField(
					"table").get(null));
		} catch (Exception e) {
			throw new IllegalArgumentException(
					"Type is not an Garrevex data object", e);
		}
	}

	public static List<TableField> listAllPossibleFieldForTable(
			final String table) {
		List<TableField> allFields = new ArrayList<TableField>();

		// try-with-resources closes the jData connection even when the query or the loop throws.
		try (jData sql = new jData()) {

			String query = "describe  " + table;
			Object[] params = new Object[] {};
			ResultSet rs = sql.queryPreparedStatment(query, params);
			if (rs.first()) {
				do {
					String field = rs.getString("Field");
					String type = rs.getString("Type");
					String nullable = rs.getString("Null");
					String key = rs.getString("Key");
					String defaultValue = rs.getString("Default");
					String extra = rs.getString("Extra");

					// The first type in SelectionDataTypes order that accepts the column wins, so
					// that order decides ties; a column that no type claims is left out of the
					// result.
					for (SelectionDataTypes t : SelectionDataTypes.values()) {
						if (t.getTypeImplementation().isType(table, field,
								type, "yes".equalsIgnoreCase(nullable), key,
								defaultValue, extra)) {
							allFields.add(new TableField(table, field, t
									.getTypeImplementation()));
							break;
						}
					}
				} while (rs.next());
			}
		} catch (SQLException ex) {
			throw new RuntimeException("Table " + table + " could not be analyzed", ex);
		}
		return allFields;
	}

	public static String encode(String raw) {
		try {
			// Null encodes as empty text, which decodes back as an empty string rather than null.
			if (raw == null) {
				return "";
			}
			return Base64.encodeBase64String(raw.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException ex) {
			throw new RuntimeException(ex);
		}
	}

	public static String decode(String raw) {
		try {
			return new String(Base64.decodeBase64(raw), "UTF-8");
		} catch (UnsupportedEncodingException ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Tables and selections are written in the SetMap's iteration order. For example, one
	 * selection with values v1 and v2 gives table;field:cond:eq:v1:v2: followed by a newline.
	 */
	public static byte[] serialize(SetMap<String, SelectionField> selections) {
		final StringBuilder stringBuilder = new StringBuilder();

		for (Map.Entry<String, Set<SelectionField>> entrySet : selections.entrySet()) {
			String table = entrySet.getKey();
			Set<SelectionField> value = entrySet.getValue();

			stringBuilder.append(encode(table));
			for (SelectionField selection : value) {
				stringBuilder.append(SERIALIZING_ROW_SEPARATOR);

				stringBuilder.append(encode(selection.getField().getSqlName()));

				serialize(stringBuilder, selection);
			}
			stringBuilder.append(SERIALIZING_TABLE_SEPARATOR);
		}
		try {
			return stringBuilder.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException ex) {
			throw new RuntimeException(ex);
		}
	}

	public static SetMap<String, SelectionField> deSerialzie(byte[] source,
			SetMap<String, TableField> allAvailableFields) {
		SetMap<String, SelectionField> setMap = new SetMap<String, SelectionField>();

		try {
			// Columns are split with a limit of -1 so empty values are kept; the last token,
			// after the final value's trailing ":", is always empty and is skipped.
			String string = new String(source, "UTF-8");
			// String.split drops trailing empty strings, so the final newline does not produce an
			// extra empty table entry.
			String[] tables = string.split(SERIALIZING_TABLE_SEPARATOR);
			for (String tableData : tables) {
				String[] split = tableData.split(SERIALIZING_ROW_SEPARATOR);
				String table = decode(split[0]);
				System.out.println("Table: " + table);
				for (int i = 1; i < split.length; i++) {
					String rawFieldData = split[i];
					String[] fieldData = rawFieldData
							.split(SERIALIZING_COLUMN_SEPARATOR, -1);
					String fieldName = decode(fieldData[0]);
					System.out.println("fieldName: " + fieldName);
					// findField treats a null set as no match, so a stored table that is no longer
					// available drops its rows.
					TableField field = findField(allAvailableFields.get(table),
							fieldName);
					// A row is kept only if its field, condition and equality type all resolve;
					// otherwise it is silently skipped.
					if (field != null) {
						String conditionId = decode(fieldData[1]);
						System.out.println("condition: " + conditionId);
						ConditionType condition = ConditionTypes
								.find(conditionId);
						if (condition != null) {
							String equalityTypeId = decode(fieldData[2]);
							System.out.println("equalityTypeId: "
									+ equalityTypeId);
							EqualityType equalityType = EqualityTypes
									.find(equalityTypeId);
							if (equalityType != null) {
								SelectionField selectionField = new SelectionField(
										field, condition, equalityType,
										new ArrayList<Object>());

								// Values start at index 3 and the last token is skipped:
								// "f:c:e:v1:v2:" splits into 6 tokens, and j runs over 3 and 4.
								for (int j = 3; j < fieldData.length - 1; j++) {
									String string2 = fieldData[j];
									Object value = selectionField.getField()
											.getType()
											.fromSql(decode(string2));
									System.out.println("param: " + value);
									selectionField.getValues().add(value);
								}

								setMap.add(table, selectionField);
							}
						}
					}
				}
			}
		} catch (UnsupportedEncodingException ex) {
			throw new RuntimeException(ex);
		}

		return setMap;
	}

	/**
	 * Writes everything after the field name; a trailing ":" follows every part, including the
	 * last value.
	 */
	private static void serialize(StringBuilder stringBuilder,
			SelectionField selection) {
		stringBuilder.append(SERIALIZING_COLUMN_SEPARATOR);
		stringBuilder.append(encode(selection.getCondition().getId()));
		stringBuilder.append(SERIALIZING_COLUMN_SEPARATOR);
		stringBuilder.append(encode(selection.getEqualityType().getId()));
		stringBuilder.append(SERIALIZING_COLUMN_SEPARATOR);

		for (Object s : selection.getValues()) {
			stringBuilder.append(encode(selection.getField().getType()
					.toSql(s)));
			stringBuilder.append(SERIALIZING_COLUMN_SEPARATOR);
		}
	}

	/**
	 * Matches the column name case-insensitively and returns the first hit in the set's iteration
	 * order.
	 */
	private static TableField findField(Set<TableField> get, String fieldName) {
		if (get != null) {
			for (TableField f : get) {
				if (f.getSqlName().equalsIgnoreCase(fieldName)) {
					return f;
				}
			}
		}
		return null;
	}
}
