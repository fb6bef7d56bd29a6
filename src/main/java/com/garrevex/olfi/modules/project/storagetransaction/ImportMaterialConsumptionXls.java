/*
 * Imports material consumption from the first sheet of an .xlsx workbook and books each data row
 * as a line on the order of the project the row names. actionPerformed lets the user pick a file
 * and stores the choice in the network store for the next run. A progress task then maps every
 * non-empty row after the header into a StorageTransaction, using fixed column positions plus
 * optional columns found by header text. validateRecords checks every transaction against the
 * database before anything is written. Only when it reports nothing does projectConsumption save
 * each line, and the new lines are then added to the table.
 */
package com.garrevex.olfi.modules.project.storagetransaction;

import com.garrevex.core.FilePathManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.project.storagetransaction.model.StorageTransaction;
import com.garrevex.olfi.modules.project.util.ProjectUtil;
import com.garrevex.server.utils.ExistUtils;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Fixed layout of a data row by zero-based index: 1 merchandise id, 2 quantity, 3 storage, 4
 * location, 5 target id, 6 target2 id, 7 target3 id. Index 0 is never read.
 */
public class ImportMaterialConsumptionXls extends AbstractAction {

	/**
	 * Internal keys of the map built by getOptionalColumns. They are not header texts; the header
	 * aliases are matched in getOptionalColumns.
	 */
	private static final String COLUMN_MERCHANDISE_NAME = "merchandiseName";
	private static final String COLUMN_UNIT_PRICE = "unitPrice";
	private static final String COLUMN_DISCOUNT_PERCENT = "discountPercent";
	private static final String COLUMN_DELIVERY_DATE = "deliveryDate";
	private static final String COLUMN_CUSTOMER_ORGANIZATION_NUMBER = "customerOrganizationNumber";

	/**
	 * Table whose row manager receives the lines created by a successful import.
	 */
	private final GarrevexTable<linjeObject> createTable;

	public ImportMaterialConsumptionXls(GarrevexTable<linjeObject> createTable) {
		this.createTable = createTable;
		this.putValue(NAME, "Importer materiell");
		this.putValue(SHORT_DESCRIPTION, "Importer materialforbruk på dette prosjektet");
		this.putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/import.png"));
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		System.out.println("Åpne dialog for å hente fil..");

		JFileChooser jFileChooser = new JFileChooser();

		// Starts the chooser at the file last stored under this key, falling back to the file
		// system view's default directory.
		File file = FilePathManager.getNetworkStore().getFile("ImportMaterialConsumptionXls", new File(jFileChooser.getFileSystemView().getDefaultDirectory().toString()));

		jFileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		jFileChooser.setCurrentDirectory(file);
		jFileChooser.setDialogTitle("Velg import fil");

		// The save dialog only serves as a file picker; the chosen file is only read. Approving
		// stores it so the next import opens there.
		if (jFileChooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
			FilePathManager.getNetworkStore().setFile("ImportMaterialConsumptionXls", jFileChooser.getSelectedFile());
			final ZProgressDialog dialog = MessageBox.createProgressBar("Generer fil");
			dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/export.png"));
			dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/export.png"));
			dialog.addTask(new ProgressRunnable(new ProgressWorker[] { dialog }) {

				@Override
				public void run() {

					try {

						setIndeterminate(true);

						List<StorageTransaction> list = new ArrayList<>();

						setProgressText("Starter import av materiell  : " + jFileChooser.getSelectedFile().getAbsolutePath());

						System.out.println("FILE : " + jFileChooser.getSelectedFile().getAbsolutePath());
						FileInputStream fileStream = new FileInputStream(jFileChooser.getSelectedFile().getAbsolutePath());
						Workbook workbook = new XSSFWorkbook(fileStream);

						Sheet sheet = workbook.getSheetAt(0);
						// The header is the sheet's first physical row, which need not be row 0,
						// so the same getFirstRowNum test is used in the loop below.
						Map<String, Integer> optionalColumns = getOptionalColumns(sheet.getRow(sheet.getFirstRowNum()));
						int importedLineCount = 0;

						for (Row row : sheet) {

							// Rows that isEmptyRow treats as empty are skipped silently, so
							// importedLineCount counts only mapped rows and always equals
							// list.size().
							if (row.getRowNum() != sheet.getFirstRowNum() && !isEmptyRow(row)) {

								StorageTransaction s = mapStorageTransaction(row, optionalColumns);
								list.add(s);
								importedLineCount++;
							} else if (row.getRowNum() == sheet.getFirstRowNum()) {

								System.out.println("Header hopper over!!!");
							}

						}

						// Valider records

						String error = validateRecords(list, this);

						// An empty string means every record passed. Any message blocks the whole
						// import, so no line is saved for a file with even one bad row. If
						// projectConsumption throws partway, lines saved before that stay in the
						// database, and the invokeLater below is never reached, so the table gets
						// none of them.
						if (error.isEmpty()) {

							final List<linjeObject> importedLines = new ArrayList<>();

							int currentLine = 0;

							for (StorageTransaction x : list) {
								currentLine++;
								setProgressText("Importerer materiellinje " +  currentLine + " av " + list.size());
								// Each call saves its line and recalculates and stores that
								// project's order immediately, so rows for one project reload and
								// save that order once per row.
								linjeObject l = projectConsumption(x);
								importedLines.add(l);

							} // looper records

							// The table update is posted with invokeLater so the row manager is
							// touched on the event dispatch thread.
							SwingUtilities.invokeLater(new Runnable() {

								public void run() {

									createTable.getRowManager().addRows(importedLines);

								}
							});

							addCompletionMessage("Importert " + importedLineCount + " linjer fra fil");
						} else {

							addCompletionMessage("Feil i grunndata!\n============================\n" + error);

						}

					} catch (Exception ex) {

						// Reading, mapping and saving failures all land here, including the
						// IllegalArgumentException from a bad date and NumberFormatException from
						// bad number text.
						ex.printStackTrace();
						MessageBox.createErrorMessageBox("Noe gikk feil : ", "", ex).showDialog();
					}

				}
			});

			dialog.showDialog();

		}

	}

	/**
	 * Runs every check on every record instead of stopping at the first failure, so the user sees
	 * all problems at once. Each message starts with a newline and goes both into the returned
	 * text and to the progress dialog. The result is empty when nothing failed.
	 */
	private String validateRecords(List<StorageTransaction> list, ProgressRunnable progress) {
		StringBuilder error = new StringBuilder();

		for (StorageTransaction x : list) {

			// Mengde må finnes -> tall
			if (x.getQuantity() == null) {

				String txt = "\nAntall mangler for vare -->" + x.getMerchandiseId();
				error.append(txt);
				progress.addErrorMessage(txt);
			}

			// Validere at artikler finnes
			String merchandiseId = x.getMerchandiseId();

			// Runs even when the quantity check above failed, so one record can add several
			// messages.
			if (!ExistUtils.doRecordExist(merchandiseId, "varer")) {

				String txt = "\nVareid finnes ikke -->" + merchandiseId;
				error.append(txt);
				progress.addErrorMessage(txt);
			}

			// Validere at prosjektid finnes
			String prosjektnr = x.getTargetId();

			// The target id is never set when its cell is empty, so it is passed here unchecked.
			if (!ExistUtils.doRecordExist(prosjektnr, "prosjekt")) {
				String txt = "\nProsjektid finnes ikke -->" + prosjektnr;
				error.append(txt);
				progress.addErrorMessage(txt);
			}

			// Validere at avsnitt finnes.
			String avsnittid = x.getTarget2Id();

			// Target2 and target3 ids are optional; they are checked only when present.
			if (avsnittid != null && !avsnittid.isEmpty()) {

				if (!ExistUtils.doRecordExist(avsnittid, "avsnitt")) {

					String txt = "\nAvsnittid finnes ikke -->" + avsnittid;
					error.append(txt);
					progress.addErrorMessage(txt);
				}
			}

			// Validere at aktiviteter finnes.
			String aktivitetid = x.getTarget3Id();
			if (aktivitetid != null && !aktivitetid.isEmpty()) {
				if (!ExistUtils.doRecordExist(aktivitetid, "aktivitet")) {

					String txt = "\nAktivitetid finnes ikke -->" + aktivitetid;
					error.append(txt);
					progress.addErrorMessage(txt);
				}
			}

			validateCustomerOrganizationNumber(x, error, progress);

		} // looper alle records

		if (!error.toString().isEmpty()) {
			return error.toString();

		} else {

			return error.toString();

		}

	}

	/**
	 * Maps a row with no optional columns, so name, price, discount, date and organization number
	 * all stay null. main uses this form.
	 */
	public static StorageTransaction mapStorageTransaction(Row row) {
		return mapStorageTransaction(row, new HashMap<String, Integer>());
	}

	/**
	 * A row has content once any cell is neither blank nor a whitespace-only string. A numeric 0,
	 * a boolean or a formula counts as content. getFirstCellNum is negative when the row has no
	 * cells.
	 */
	private static boolean isEmptyRow(Row row) {
		if (row == null || row.getFirstCellNum() < 0) {
			return true;
		}

		// getLastCellNum is one past the last cell index, hence the strict bound.
		for (int columnIndex = row.getFirstCellNum(); columnIndex < row.getLastCellNum(); columnIndex++) {
			Cell cell = row.getCell(columnIndex);
			if (cell != null && cell.getCellType() != Cell.CELL_TYPE_BLANK && (cell.getCellType() != Cell.CELL_TYPE_STRING || !cell.getStringCellValue().trim().isEmpty())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Transaction type is always 4. A missing merchandise id cell yields "" because
	 * poiGetCellTextValue turns the failure into an empty string. A numeric id is truncated, so
	 * 12345.0 becomes "12345".
	 */
	private static StorageTransaction mapStorageTransaction(Row row, Map<String, Integer> optionalColumns) {
		StorageTransaction s = new StorageTransaction();
		s.setTransactionType(4);

		s.setMerchandiseId(poiGetCellTextValue(row.getCell(1)));
		// Quantity is null for a missing, blank, boolean or error cell, and is otherwise rounded
		// half up to two decimals. For example, 2.345 becomes 2.35.
		s.setQuantity(poiGetCellBigdecimalValue(row.getCell(2)));

		// Storage and location are set only when positive. A blank, zero or negative cell leaves
		// them unset.
		int lager = poiGetCellIntValue(row.getCell(3));

		if (lager > 0) {
			s.setStorageId(lager);
		}

		int location = poiGetCellIntValue(row.getCell(4));

		if (location > 0) {
			s.setLocationId(location);
		}

		// Empty id cells are not stored, so these fields stay unset and the later null checks
		// treat them as absent.
		String targetid = poiGetCellTextValue(row.getCell(5));

		if (targetid != null && !targetid.isEmpty()) {
			s.setTargetId(targetid);
		}

		String avsnitt = poiGetCellTextValue(row.getCell(6));

		if (avsnitt != null && !avsnitt.isEmpty()) {
			s.setTarget2Id(avsnitt);
		}

		String aktivitet = poiGetCellTextValue(row.getCell(7));

		if (aktivitet != null && !aktivitet.isEmpty()) {
			s.setTarget3Id(aktivitet);
		}

		// get returns null for a header that was not found, and each getOptional helper returns
		// null for a null index.
		s.setMerchandiseName(getOptionalTextValue(row, optionalColumns.get(COLUMN_MERCHANDISE_NAME)));
		s.setUnitPrice(getOptionalBigDecimalValue(row, optionalColumns.get(COLUMN_UNIT_PRICE)));
		s.setDiscountPercent(getOptionalBigDecimalValue(row, optionalColumns.get(COLUMN_DISCOUNT_PERCENT)));
		s.setDeliveryDate(getOptionalDateValue(row, optionalColumns.get(COLUMN_DELIVERY_DATE)));
		s.setCustomerOrganizationNumber(getOptionalTextValue(row, optionalColumns.get(COLUMN_CUSTOMER_ORGANIZATION_NUMBER)));

		return s;
	}

	/**
	 * Always reports enabled, whatever setEnabled was given.
	 */
	@Override
	public boolean isEnabled() {

		return true;

	}

	/**
	 * Loads the project named by the target id and fetches its order through ProjectUtil. A new
	 * order line is filled from the transaction and added. The lines are saved under the header
	 * id, the order is recalculated, and the header is saved. Each call therefore persists one
	 * line on its own.
	 */
	public static linjeObject projectConsumption(StorageTransaction ofr) throws Exception {

		prosjektObject p = (prosjektObject) DBService.getObjectById(ofr.getTargetId(), prosjektObject.class);

		// A project with a null dbkey is rejected with an exception naming the id.
		if (p.getDbkey() == null)
			throw new Exception("Invalid project: " + ofr.getTargetId());

		OrdreDAO d = ProjectUtil.getOrderObjectForProject(p);

		linjeObject l = d.getNewOrdreLinje();
		l.setVareid(ofr.getMerchandiseId());

		// Optional values only overwrite the fields that getNewOrdreLinje already filled when the
		// import supplied them.
		applyOptionalImportValues(ofr, l);

		// The same quantity goes into both antall and antall_1.
		l.setAntall(ofr.getQuantity());
		l.setAntall_1(ofr.getQuantity());

		// Storage is copied even when unset. Location is copied only when positive, matching the
		// mapping rule.
		l.setLagerid(ofr.getStorageId());

		if (ofr.getLocationId() > 0)
			l.setLokasjonid(ofr.getLocationId());

		// Target2 and target3 are set on the transaction only when non-empty, so this null check
		// also means non-empty.
		if (ofr.getTarget2Id() != null)
			l.setAvsnittid(ofr.getTarget2Id());

		if (ofr.getTarget3Id() != null)
			l.setAktivitetid(ofr.getTarget3Id());

		d.getOrdreLinjer().addLinje(l);

		d.getOrdreLinjer().saveLinjer(d.getHodeModel().getHodeid());

		d.calculateOrdre();

		d.lagre(d.getHodeModel());

		return l;

	}

	private static void applyOptionalImportValues(StorageTransaction transaction, linjeObject line) {

		if (transaction.getMerchandiseName() != null)
			line.setVarenavn(transaction.getMerchandiseName());

		if (transaction.getUnitPrice() != null)
			line.setEnhetspris(transaction.getUnitPrice());

		if (transaction.getDiscountPercent() != null)
			line.setRabattprosent(transaction.getDiscountPercent());

		if (transaction.getDeliveryDate() != null)
			line.setLeveringsdato(transaction.getDeliveryDate());

	}

	/**
	 * Compares organization numbers as digits only, so "912 345 678" and "912345678" match. Rows
	 * without an imported number are skipped. An error is raised when the project has no customer
	 * id, when the customer is missing or has no number, or when the numbers differ. The message
	 * shows the raw imported text.
	 */
	private void validateCustomerOrganizationNumber(StorageTransaction transaction, StringBuilder error, ProgressRunnable progress) {
		String importedOrganizationNumber = normalizeOrganizationNumber(transaction.getCustomerOrganizationNumber());

		if (importedOrganizationNumber.isEmpty()) {
			return;
		}

		int customerId = ProjectUtil.getKundeidForProject(transaction.getTargetId());

		if (customerId <= 0) {
			addValidationError(error, progress, "\nProsjekt " + transaction.getTargetId() + " har ingen kunde for kontroll av org.nr.");
			return;
		}

		kundeObject customer = new DBService<>(kundeObject.class).getObjectbyId(customerId);
		String customerOrganizationNumber = customer == null ? "" : normalizeOrganizationNumber(customer.getOrgnr());

		if (customerOrganizationNumber.isEmpty() || !importedOrganizationNumber.equals(customerOrganizationNumber)) {
			addValidationError(error, progress, "\nOrg.nr. " + transaction.getCustomerOrganizationNumber() + " stemmer ikke med kunden på prosjekt " + transaction.getTargetId());
		}
	}

	/**
	 * Keeps the returned error text and the progress dialog's messages in step.
	 */
	private static void addValidationError(StringBuilder error, ProgressRunnable progress, String message) {
		error.append(message);
		progress.addErrorMessage(message);
	}

	/**
	 * Keeps only the digits 0–9. A null value gives "", which callers treat as no number.
	 */
	private static String normalizeOrganizationNumber(String value) {
		if (value == null) {
			return "";
		}
		return value.replaceAll("[^0-9]", "");
	}

	/**
	 * Maps each recognised header alias to its column index. For example, "Lev. dato est"
	 * normalizes to "levdatoest" and selects the delivery date column. Unrecognised headers are
	 * ignored. If two headers map to the same key, the later column wins. A missing header row
	 * gives an empty map, so every optional field stays null.
	 */
	private static Map<String, Integer> getOptionalColumns(Row headerRow) {
		Map<String, Integer> columns = new HashMap<>();

		if (headerRow == null) {
			return columns;
		}

		for (Cell cell : headerRow) {
			String header = normalizeColumnName(poiGetCellTextValue(cell));

			if ("varenavn".equals(header)) {
				columns.put(COLUMN_MERCHANDISE_NAME, cell.getColumnIndex());
			} else if ("enhetspris".equals(header)) {
				columns.put(COLUMN_UNIT_PRICE, cell.getColumnIndex());
			} else if ("rabbprosent".equals(header) || "rabattprosent".equals(header)) {
				columns.put(COLUMN_DISCOUNT_PERCENT, cell.getColumnIndex());
			} else if ("leveringsdato".equals(header) || "levdatoest".equals(header) || "fakturadato".equals(header)) {
				columns.put(COLUMN_DELIVERY_DATE, cell.getColumnIndex());
			} else if ("orgnr".equals(header) || "organisasjonsnummer".equals(header)) {
				columns.put(COLUMN_CUSTOMER_ORGANIZATION_NUMBER, cell.getColumnIndex());
			}
		}

		return columns;
	}

	/**
	 * Lowercases with Locale.ROOT and removes whitespace and dots, so "Org. nr" becomes "orgnr".
	 */
	private static String normalizeColumnName(String value) {
		if (value == null) {
			return "";
		}
		return value.toLowerCase(Locale.ROOT).replaceAll("[\\s.]", "");
	}

	/**
	 * Trims the text and turns whitespace-only text into null. A numeric cell gives its truncated
	 * integer as text.
	 */
	private static String getOptionalTextValue(Row row, Integer columnIndex) {
		if (columnIndex == null) {
			return null;
		}

		String value = poiGetCellTextValue(row.getCell(columnIndex));
		return value == null || value.trim().isEmpty() ? null : value.trim();
	}

	/**
	 * A numeric or formula cell is read as a double without rounding, unlike the quantity. Text
	 * goes through normalizeDecimalValue, and text that is still not a number throws
	 * NumberFormatException, which aborts the whole import.
	 */
	private static BigDecimal getOptionalBigDecimalValue(Row row, Integer columnIndex) {
		if (columnIndex == null) {
			return null;
		}

		Cell cell = row.getCell(columnIndex);
		if (cell == null || cell.getCellType() == Cell.CELL_TYPE_BLANK) {
			return null;
		}

		if (cell.getCellType() == Cell.CELL_TYPE_NUMERIC || cell.getCellType() == Cell.CELL_TYPE_FORMULA) {
			return BigDecimal.valueOf(cell.getNumericCellValue());
		}

		String value = getOptionalTextValue(row, columnIndex);
		if (value == null) {
			return null;
		}

		return new BigDecimal(normalizeDecimalValue(value));
	}

	/**
	 * Removes plain spaces. When a comma is present, dots are taken as thousands separators and
	 * the comma as the decimal point, so "1.234,50" becomes "1234.50". Without a comma the text is
	 * kept as is, so "1234.50" stays unchanged.
	 */
	private static String normalizeDecimalValue(String value) {
		String normalized = value.replace(" ", "");
		if (normalized.indexOf(',') >= 0) {
			normalized = normalized.replace(".", "").replace(',', '.');
		}
		return normalized;
	}

	/**
	 * A numeric cell must be a valid Excel serial date and is then converted by POI's DateUtil.
	 * Text is tried against each pattern in order with lenient parsing off, and the first match
	 * wins. Text that matches no pattern throws and aborts the import.
	 */
	private static Date getOptionalDateValue(Row row, Integer columnIndex) {
		if (columnIndex == null) {
			return null;
		}

		Cell cell = row.getCell(columnIndex);
		if (cell == null || cell.getCellType() == Cell.CELL_TYPE_BLANK) {
			return null;
		}

		if (cell.getCellType() == Cell.CELL_TYPE_NUMERIC || cell.getCellType() == Cell.CELL_TYPE_FORMULA) {
			if (!DateUtil.isValidExcelDate(cell.getNumericCellValue())) {
				throw new IllegalArgumentException("Ugyldig leveringsdato i importfilen");
			}
			return DateUtil.getJavaDate(cell.getNumericCellValue());
		}

		String value = getOptionalTextValue(row, columnIndex);
		if (value == null) {
			return null;
		}

		for (String format : new String[] { "dd.MM.yyyy", "dd-MM-yyyy", "dd/MM/yyyy", "yyyy-MM-dd" }) {
			SimpleDateFormat dateFormat = new SimpleDateFormat(format);
			dateFormat.setLenient(false);
			try {
				return dateFormat.parse(value);
			} catch (ParseException ignored) {
				// Prøv neste datoformat.
			}
		}

		throw new IllegalArgumentException("Ugyldig leveringsdato '" + value + "' i importfilen");
	}

	/**
	 * Returns varefifo records for the given vareid with hodeid 0 whose serienrid equals an entry
	 * in serienr. Each matched entry is removed from the caller's list, so one serial number
	 * matches at most one record. The break right after the remove ends the inner for-each before
	 * it can step past the removal.
	 */
	public static List<varefifoObject> getFifoSerienr(String vareid, List serienr) {
		List<varefifoObject> list = new ArrayList();
		DBService<varefifoObject> vareFifoService = new DBService(varefifoObject.class);
		vareFifoService.addPersistentWhere("vareid", vareid, "=");
		vareFifoService.addPersistentWhere("hodeid", 0, "=");
		List<varefifoObject> models = vareFifoService.getResult();

		List<String> snr = serienr;
		for (varefifoObject f : models) {

			if (f.getSerienrid() == null || f.getSerienrid().length() == 0) {
				continue; // Hopp over fifo records uten løpenummer
			}

			for (String s : snr) {

				if (f.getSerienrid().equals(s)) {

					list.add(f);
					snr.remove(s);
					System.out.println("Fant fifo record  : " + f.getVarefifoid());
					break;
				}
			}

		}

		System.out.println("Ant fiforecord matchet : " + list.size());

		return list;
	}

	/**
	 * String cells are parsed with Double.parseDouble, so text with a decimal comma such as "2,5"
	 * throws NumberFormatException.
	 */
	private static double poiGetCellDoubleValue(Cell cell) {
		System.out.println("type: " + cell.getCellType());

		if (cell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
			return cell.getNumericCellValue();
		} else if (cell.getCellType() == Cell.CELL_TYPE_STRING) {
			return Double.parseDouble(cell.getStringCellValue());
		} else if (cell.getCellType() == Cell.CELL_TYPE_FORMULA) {
			return cell.getNumericCellValue();
		} else {

			// Types that are neither numeric, string nor formula give -1. Boolean and error cells
			// are turned into a missing quantity before they reach this method.
			return -1;
		}
	}

	/**
	 * Goes through Double.toString so the BigDecimal holds the short decimal form; for example 0.1
	 * stays 0.1 instead of its long binary expansion before the scale is set.
	 */
	private static BigDecimal poiGetCellBigdecimalValue(Cell cell) {

		if (cell == null || cell.getCellType() == Cell.CELL_TYPE_BLANK || cell.getCellType() == Cell.CELL_TYPE_BOOLEAN || cell.getCellType() == Cell.CELL_TYPE_ERROR) {
			return null;
		}

		if (cell.getCellType() == Cell.CELL_TYPE_STRING && cell.getStringCellValue().trim().isEmpty()) {
			return null;
		}

		double val = poiGetCellDoubleValue(cell);

		BigDecimal bigDecimal = new BigDecimal(Double.toString(val));
		bigDecimal = bigDecimal.setScale(2, RoundingMode.HALF_UP);

		return bigDecimal;

	}

	/**
	 * Numeric values are truncated, so 3.9 gives 3. Text must be a plain integer: "3.0" throws
	 * NumberFormatException. Blank, boolean and error cells give 0, which callers treat as not
	 * set.
	 */
	private static int poiGetCellIntValue(Cell cell) {
		if (cell == null || cell.getCellType() == Cell.CELL_TYPE_BLANK) {
			return 0;
		}

		if (cell.getCellType() == Cell.CELL_TYPE_STRING && cell.getStringCellValue().trim().isEmpty()) {
			return 0;
		}

		if (cell.getCellType() == Cell.CELL_TYPE_NUMERIC || cell.getCellType() == Cell.CELL_TYPE_FORMULA) {
			return (int) cell.getNumericCellValue();
		} else if (cell.getCellType() == Cell.CELL_TYPE_STRING) {
			return Integer.parseInt(cell.getStringCellValue());
		}

		return 0;
	}

	/**
	 * Any failure gives "", including a null cell and a cell type that getStringCellValue cannot
	 * read.
	 */
	private static String poiGetCellTextValue(Cell cell) {

		try {

			if (cell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
				return Integer.toString((int) cell.getNumericCellValue());
			} else {
				return cell.getStringCellValue();
			}

		} catch (Exception e) {

			return "";
		}

	}

	/**
	 * Manual check that maps a fixed file and prints project, merchandise id and quantity for each
	 * row, without touching the database. It skips the first iterated row by counter and does not
	 * skip empty rows, unlike actionPerformed.
	 */
	public static void main(String[] args) throws IOException {

		File file = new File("G:\\Delte disker\\Integrasjoner\\importExport\\prosjekt\\materiellforbruk\\test1.xlsx");

		FileInputStream fileStream = new FileInputStream(file);
		Workbook workbook = new XSSFWorkbook(fileStream);

		Sheet sheet = workbook.getSheetAt(0);

		try {

			List<StorageTransaction> list = new ArrayList();
			int i = 0;
			// Mapper ny lister fra xls fil
			for (Row row : sheet) {
				if (i > 0) { // Hopper over header
					StorageTransaction ss = ImportMaterialConsumptionXls.mapStorageTransaction(row);
					list.add(ss);
				} else {

					System.out.println("Header hopper over");

				}

				i++;

			}

			for (StorageTransaction x : list) {

				System.out.println("Looper liste    prosjekt/vareid/ant " + x.getTargetId() + "/" + x.getMerchandiseId() + "/" + x.getQuantity());

			}

		} catch (Exception ex) {

			ex.printStackTrace();

		}

	}

}
