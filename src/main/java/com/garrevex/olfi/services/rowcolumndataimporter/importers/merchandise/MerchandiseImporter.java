/*
 * Describes the importable columns of the varer table and writes imported rows into it. The
 * constructor first registers reference fields whose validators check that the value exists in a
 * lookup table. It then reads the table's columns from the database and adds each remaining,
 * non-ignored column with a default chosen from its SQL type. The processor returned by
 * getImportProcessor asks the user to confirm when the result set carries warnings. It then loads
 * each row's existing record by vareid or creates a new one, copies every field value onto it by
 * property name and saves it.
 */
package com.garrevex.olfi.services.rowcolumndataimporter.importers.merchandise;

import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.services.rowcolumndataimporter.DefaultGarrevexImportField;
import com.garrevex.olfi.services.rowcolumndataimporter.DefaultGarrevexImportFieldValidator;
import com.garrevex.olfi.services.rowcolumndataimporter.ImportField;
import com.garrevex.olfi.services.rowcolumndataimporter.ImportSource;
import com.garrevex.olfi.services.rowcolumndataimporter.importers.Importer;
import com.garrevex.olfi.services.rowcolumndataimporter.importers.ProgressDialogUpdater;
import com.garrevex.olfi.services.rowcolumndataimporter.importers.RowColumnDataProcessor;
import com.garrevex.olfi.services.rowcolumndataimporter.sourceformats.extractor.FieldValue;
import com.garrevex.olfi.services.rowcolumndataimporter.sourceformats.extractor.FieldWarning;
import com.garrevex.olfi.services.rowcolumndataimporter.sourceformats.extractor.RowColumnDataImportResultSet;
import com.garrevex.server.utils.ExistUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.beanutils.BeanUtils;

public class MerchandiseImporter implements Importer {

	/**
	 * Filled once in the constructor; getSupportedFields hands out copies, so the registered set
	 * stays fixed after construction.
	 */
	private final List<ImportField> fields;

	public MerchandiseImporter() {
		fields = new ArrayList<>();

		// Audit, version and order-limit columns listed here are never offered for import; names
		// are lowercased to match the lowercased column names read from the table description.
		Set<String> ignoredFields = new HashSet<String>();

		{
			ignoredFields.add("MINBESTILLING".toLowerCase());
			ignoredFields.add("MAXBESTILLING".toLowerCase());
			ignoredFields.add("ENDRETDATO".toLowerCase());
			ignoredFields.add("ENDRETAV".toLowerCase());
			ignoredFields.add("OPPRETTETDATO".toLowerCase());
			ignoredFields.add("OPPRETTETAV".toLowerCase());
			ignoredFields.add("WEB_ID".toLowerCase());
			ignoredFields.add("VERSION".toLowerCase());
		}

		// Records each field name already registered; add returns false for a repeat, so a column
		// that already has a special validator is skipped when the table description reaches it,
		// and the insertion order is kept.
		Set<String> importedFields = new LinkedHashSet<String>();
		// The same connection object serves the describe query below and is closed in the finally
		// block even if the query throws.
		com.garrevex.db.jData sql = new com.garrevex.db.jData();

		String field = null;

		// VARIABLE SPECIAL CONSTRAINTS
		{

			field = "VAREGRUPPEID".toLowerCase();

			if (importedFields.add(field)) {
				fields.add(new DefaultGarrevexImportField(field, "", new DefaultGarrevexImportFieldValidator<String>() {
					@Override
					public boolean validateValue(String value) {
						// Null or blank means no group is referenced and passes; any other value
						// must be a key in the group table.
						if (value != null && !value.trim().isEmpty())
							return ExistUtils.doRecordExist(value, "varegruppe");

						return true;
					}
				}, true));
			}

			field = "SOKEGRUPPE1ID".toLowerCase();

			if (importedFields.add(field)) {
				fields.add(new DefaultGarrevexImportField(field, "", new DefaultGarrevexImportFieldValidator<String>() {
					@Override
					public boolean validateValue(String value) {
						if (value != null && !value.trim().isEmpty())
							return ExistUtils.doRecordExist(value, "sokegruppe1");

						return true;
					}
				}, true));
			}

			field = "SOKEGRUPPE2ID".toLowerCase();

			if (importedFields.add(field)) {
				fields.add(new DefaultGarrevexImportField(field, "", new DefaultGarrevexImportFieldValidator<String>() {
					@Override
					public boolean validateValue(String value) {
						if (value != null && !value.trim().isEmpty())
							return ExistUtils.doRecordExist(value, "sokegruppe2");

						return true;
					}
				}, true));
			}

			field = "MERKEID".toLowerCase();

			if (importedFields.add(field)) {
				// The integer reference fields treat 0 like null, as "not set": 0 passes, while 7
				// passes only if record 7 exists in "merke".
				fields.add(new DefaultGarrevexImportField(field, 0, new DefaultGarrevexImportFieldValidator<Integer>() {
					@Override
					public boolean validateValue(Integer value) {
						if (value != null && value != 0)
							return ExistUtils.doRecordExist(value.intValue(), "merke");

						return true;
					}
				}, true));
			}

			field = "LEVERANDORID".toLowerCase();

			if (importedFields.add(field)) {
				fields.add(new DefaultGarrevexImportField(field, 0, new DefaultGarrevexImportFieldValidator<Integer>() {
					@Override
					public boolean validateValue(Integer value) {
						if (value != null && value != 0)
							return ExistUtils.doRecordExist(value.intValue(), "leverandor");

						return true;
					}
				}, true));
			}

			field = "VARETYPEID".toLowerCase();

			if (importedFields.add(field)) {
				fields.add(new DefaultGarrevexImportField(field, 0, new DefaultGarrevexImportFieldValidator<Integer>() {
					@Override
					public boolean validateValue(Integer value) {
						if (value != null && value != 0)
							return ExistUtils.doRecordExist(value.intValue(), "varetype");

						return true;
					}
				}, true));
			}

			field = "ENHETID".toLowerCase();

			if (importedFields.add(field)) {
				fields.add(new DefaultGarrevexImportField(field, 0, new DefaultGarrevexImportFieldValidator<Integer>() {
					@Override
					public boolean validateValue(Integer value) {
						// Like the sibling validators, this one checks the value against its own
						// table, "enhet".
						if (value != null && value != 0)
							return ExistUtils.doRecordExist(value.intValue(), "enhet");

						return true;
					}
				}, true));
			}

			field = "VALUTAID".toLowerCase();

			if (importedFields.add(field)) {
				// Unlike the optional references, currency, VAT code and account code are checked
				// unconditionally, starting from the defaults "NOK", 1 and "A".
				fields.add(new DefaultGarrevexImportField(field, "NOK", new DefaultGarrevexImportFieldValidator<String>() {
					@Override
					public boolean validateValue(String value) {
						return ExistUtils.doRecordExist(value, "valuta");
					}
				}, true));
			}

			field = "MVAKODEID".toLowerCase();

			if (importedFields.add(field)) {
				fields.add(new DefaultGarrevexImportField(field, 1, new DefaultGarrevexImportFieldValidator<Integer>() {
					@Override
					public boolean validateValue(Integer value) {
						return ExistUtils.doRecordExist(value.intValue(), "mvakode");
					}
				}, true));
			}

			field = "KONTOKODEID".toLowerCase();

			if (importedFields.add(field)) {
				fields.add(new DefaultGarrevexImportField(field, "A", new DefaultGarrevexImportFieldValidator<String>() {
					@Override
					public boolean validateValue(String value) {
						return ExistUtils.doRecordExist(value, "kontokode");
					}
				}, true));
			}

			field = "AVDELINGID".toLowerCase();

			if (importedFields.add(field)) {
				// The cast selects the String-typed constructor for a null default, so these
				// dimension fields start as null rather than an empty string.
				fields.add(new DefaultGarrevexImportField(field, (String) null, new DefaultGarrevexImportFieldValidator<String>() {
					@Override
					public boolean validateValue(String value) {
						if (value != null && !value.trim().isEmpty())
							return ExistUtils.doRecordExist(value, "avdeling");

						return true;
					}
				}, true));
			}

			field = "PROSJEKTID".toLowerCase();

			if (importedFields.add(field)) {
				fields.add(new DefaultGarrevexImportField(field, (String) null, new DefaultGarrevexImportFieldValidator<String>() {
					@Override
					public boolean validateValue(String value) {
						if (value != null && !value.trim().isEmpty())
							return ExistUtils.doRecordExist(value, "prosjekt");

						return true;
					}
				}, true));
			}

			field = "DIMENSJON1ID".toLowerCase();

			if (importedFields.add(field)) {
				fields.add(new DefaultGarrevexImportField(field, (String) null, new DefaultGarrevexImportFieldValidator<String>() {
					@Override
					public boolean validateValue(String value) {
						if (value != null && !value.trim().isEmpty())
							return ExistUtils.doRecordExist(value, "dimensjon1");

						return true;
					}
				}, true));
			}

			field = "DIMENSJON2ID".toLowerCase();

			if (importedFields.add(field)) {
				fields.add(new DefaultGarrevexImportField(field, (String) null, new DefaultGarrevexImportFieldValidator<String>() {
					@Override
					public boolean validateValue(String value) {
						if (value != null && !value.trim().isEmpty())
							return ExistUtils.doRecordExist(value, "dimensjon2");

						return true;
					}
				}, true));
			}

			field = "ANLEGGSREGISTERID".toLowerCase();

			if (importedFields.add(field)) {
				fields.add(new DefaultGarrevexImportField(field, (String) null, new DefaultGarrevexImportFieldValidator<String>() {
					@Override
					public boolean validateValue(String value) {
						if (value != null && !value.trim().isEmpty())
							return ExistUtils.doRecordExist(value, "anleggsregister");

						return true;
					}
				}, true));
			}

		}

		// remaining columns of the varer table get type-based defaults
		try {
			String query = "describe varer";

			// Each result row describes one column; its Field, Type and Null values drive the
			// defaults chosen below.
			sql.query(query);

			if (sql.gotoFirst()) {

				do {

					String property = sql.getPropertyString("Field").toLowerCase();
					String type = sql.getPropertyString("Type").toLowerCase();
					boolean nullable = sql.getPropertyString("Null").equalsIgnoreCase("yes");

					// Ignored columns and names already registered are passed over; because the
					// ignore check runs first, an ignored column is never added to importedFields.
					if (!ignoredFields.contains(property) && importedFields.add(property)) {

						// Defaults follow the type prefix: a NOT NULL varchar(40) starts as "", a
						// nullable one as null; decimal(10,2) starts at zero; tinyint becomes
						// false. Types matching none of these prefixes get no field at all.
						if (type.startsWith("varchar") || type.startsWith("char")) {
							fields.add(new DefaultGarrevexImportField(property, nullable ? null : "", null, true));
						} else if (type.startsWith("int")) {
							fields.add(new DefaultGarrevexImportField(property, 0, null, true));
						} else if (type.startsWith("tinyint")) {
							fields.add(new DefaultGarrevexImportField(property, false, null, true));
						} else if (type.startsWith("decimal")) {
							fields.add(new DefaultGarrevexImportField(property, BigDecimal.ZERO, null, true));
						} else if (type.startsWith("date")) {
							fields.add(new DefaultGarrevexImportField(property, (nullable ? null : new Date()), null, true));
						}
					}

				} while (sql.gotoNext());
			}

		} finally {
			sql.close();
		}

	}

	@Override
	public List<ImportField> getSupportedFields() {
		// Copies the list so callers cannot add or remove fields; the field objects themselves are
		// shared.
		return new ArrayList<ImportField>(fields);
	}

	@Override
	public String getName() {
		return "Vareimport";
	}

	@Override
	public RowColumnDataProcessor getImportProcessor() {

		return new RowColumnDataProcessor() {

			@Override
			public void processResultSet(RowColumnDataImportResultSet resultSet, ProgressDialogUpdater progressUpdater,
					ImportSource source) {

				// Warnings are checked before any row is written, so declining the question below
				// leaves the database untouched.
				List<FieldWarning> warnings = resultSet.getWarnings();

				if (warnings != null && !warnings.isEmpty()) {
					StringBuilder errors = new StringBuilder();

					for (FieldWarning warning : warnings) {
						// Each warning becomes one line of the form "name (objectname)
						// sourceRow(row): text".
						errors.append("\n").append(warning.getField().getImportFieldTranslatedName()).append(" (")
								.append(warning.getField().getImportFieldObjectName()).append(") ")
								.append(warning.getSourceRow()).append("(").append(warning.getRow()).append("): ")
								.append(warning.getWarningText());
					}

					// Answering no aborts the whole import; answering yes processes every row,
					// including those with warnings.
					if (!MessageBox.showQuestionMessageBox("Det er " + warnings.size() + " advarsler p\u00e5 grunndata!",
							"\u00d8nsker du \u00e5 fortsette tiltross for feilene?\n\n" + errors.toString()))
						return;
				}

				// create or overwrite
				List<Integer> rowList = resultSet.getRowList();

				System.out.println("rader \u00e5 importere: " + rowList);

				if (rowList != null) {
					DBService<varerObject> service = new DBService<varerObject>(varerObject.class);

					// Each row is fetched, filled and saved on its own, so rows saved earlier stay
					// saved if a later one fails.
					for (int rowObject : rowList) {
						int rowId = rowObject;
						
						List<FieldValue> valuesForRow = resultSet.getValuesForRow(rowId);

						if (valuesForRow != null) {
							// find vareid
							FieldValue id = null;

							for (FieldValue fieldValue : valuesForRow) {
								// Matched case-insensitively; the first matching value wins.
								if (fieldValue.getField().getImportFieldObjectName().equalsIgnoreCase("vareid")) {
									id = fieldValue;
									break;
								}
							}

							varerObject vare = null;

							if (id != null) {
								// The id value is cast to String, so the vareid field must yield a
								// String.
								if (ExistUtils.doRecordExist((String) id.getValue(), "varer")) {
									// eksisterer allerede
									System.out.println("vare fantes!");
									vare = service.getObjectbyId((String) id.getValue());
								} else {
									System.out.println("vare fantes ikke");
									// An id not yet in the table still yields a new object; the
									// loop below then copies the imported vareid onto it.
									vare = service.ny();
								}

							} else {
								System.out.println("ny!");
								// Without a vareid value in the row, a new record is always
								// created.
								vare = service.ny();
							}

							for (FieldValue fieldValue : valuesForRow) {
								try {
									// Values are copied onto the bean by object name; a failure
									// only prints a stack trace, so that property keeps its loaded
									// or new value and the row is still saved.
									BeanUtils.setProperty(vare, fieldValue.getField().getImportFieldObjectName(),
											fieldValue.getValue());
								} catch (Exception e1) {
									e1.printStackTrace();
								}
								System.out.println("\t" + fieldValue.getField().getImportFieldObjectName() + " "
										+ fieldValue.getValue());
							}

							// Saved once per row, after all of its values have been set.
							service.lagre(vare);

						} else {
							System.out.println("\tno data");
						}

					}
				}

			}
		};
	}

	@Override
	public String getImportId() {
		// Identifies this importer, separate from the display name "Vareimport".
		return "merchandise";
	}

}
