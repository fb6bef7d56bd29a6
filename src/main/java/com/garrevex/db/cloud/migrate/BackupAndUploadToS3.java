/*
 * Exports one company's local data to a cloud migration service by turning database rows into SQL
 * text and uploading each piece with an HTTP PUT to a presigned URL. startExport stores the
 * company, session and flags on the instance, then uploads three groups in order: ordinary tables
 * page by page, the four CMS repository tables, and repository binaries packed into zip parts of
 * about 5,000,000 bytes. Before each upload, getPresignedUrlForFile asks the migration endpoint
 * for a URL for a named file. SQL pages are Deflate-compressed before upload; zip parts are sent
 * as they are. For selger rows, portal user emails fetched once per export replace the local email
 * values.
 */
package com.garrevex.db.cloud.migrate;

import com.garrevex.client.UsersClient;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.FileUtil;
import com.garrevex.db.DefaultJDataProvider;
import com.garrevex.db.cloud.ZPreparedStatement;
import com.garrevex.db.cloud.jDataServer;
import com.garrevex.db.grunnData.createSqlGrunnData;
import com.garrevex.db.jData;
import com.garrevex.db.metaData.Table;
import com.garrevex.db.metaData.dataBase;
import com.garrevex.db.metaData.dbMeta;
import com.garrevex.db.metaData.util;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncIdCacher;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.web.client.users.UserDTO;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.ddlutils.model.Column;
import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

public class BackupAndUploadToS3 {
	/**
	 * Captures the word after FROM, JOIN, UPDATE or INTO, in any case, and keeps backticks and
	 * dots. For "select a from db.`t1` join t2" the captured names are "db.`t1`" and "t2".
	 */
	private static final Pattern TABLE_NAME_PATTERN = Pattern.compile("(?i)\\b(?:from|join|update|into)\\s+([`A-Za-z0-9_\\.]+)");
	private static final Pattern EMAIL_PATTERN = Pattern.compile("^[^\\s@]+@[^\\s@]+\\.[^\\s@]+$");
	/**
	 * Keyed by the exact input SQL and holding the rewritten SQL. It is static and synchronized,
	 * so all instances share it, and nothing is ever removed.
	 */
	private static final Map<String, String> sqlIdentifierFixCache = Collections.synchronizedMap(new HashMap<>());
	/**
	 * Keyed by the upper-cased table name. An empty set is cached as well, so a table whose
	 * columns could not be found is not looked up again.
	 */
	private static final Map<String, Set<String>> tableIdentifierCache = Collections.synchronizedMap(new HashMap<>());
	/**
	 * Lower-cased table name mapped to lower-cased column names that are left out of the SELECT
	 * column list, built once when the class loads.
	 */
	private static final Map<String, Set<String>> migrationExcludedColumns = createMigrationExcludedColumns();

	/**
	 * Table metadata. Each method that needs it replaces a null value with dbMeta.getDB() first.
	 */
	private dataBase database = createSqlGrunnData.database;
	/**
	 * Passed to addToProgress with a post-increment, so each call receives the value from before
	 * it was raised.
	 */
	int progress = 0;
	/**
	 * Table names that getExportTables skips. It is filled by setBlockList.
	 */
	private List<String> tableBlock = new ArrayList<String>();
	private int companyId = 0;
	private String sessionId = null;
	/**
	 * Number of rep_binary rows, counted only when binaries are included. It is shown as the total
	 * in the document progress text.
	 */
	private int antbinary = 0;
	/**
	 * One-based number of the binary currently being read, used only in progress text.
	 */
	private int nummerbinary = 1;
	private boolean delta = false;
	private boolean includeCmsRepository = true;
	private boolean includeBinary = true;
	/**
	 * Portal user id mapped to a normalized, valid login email. It is loaded lazily by
	 * getPortalUserEmailsById and cleared at the start of every export.
	 */
	private final Map<Long, String> portalUserEmailsById = new HashMap<Long, String>();
	private boolean portalUserEmailCacheLoaded;
	/**
	 * Running total of the compressed bytes in the open shared zip part. A value above 5,000,000
	 * triggers that part's upload.
	 */
	private int size;

	/**
	 * Appends without clearing first, so each startExport on the same instance adds the names
	 * again. The duplicates do not change the contains check in getExportTables.
	 */
	private int setBlockList() {
		tableBlock.add("rep_binary");
		tableBlock.add("rep_node");
		tableBlock.add("rep_zindex");
		tableBlock.add("rep_props");
		tableBlock.add("rep_ocr");
		tableBlock.add("delete_log");
		tableBlock.add("backuplog");
		tableBlock.add("deletelog");
		tableBlock.add("ziriuslog");
		tableBlock.add("bankstatement");
		tableBlock.add("banktransaction");
		tableBlock.add("rapporter");
		tableBlock.add("system_mal");
		tableBlock.add("vedlegg");
		tableBlock.add("postnr");
		tableBlock.add("land");
		tableBlock.add("nace");
		tableBlock.add("fraktsone");
		tableBlock.add("fraktsone_postnr");
		tableBlock.add("trelast_sone");
		tableBlock.add("trelast_pakke");
		tableBlock.add("trelast_pakke_lengder");
		tableBlock.add("sertifisering");
		tableBlock.add("sertifisering_periode");
		tableBlock.add("byraa_klient");
		tableBlock.add("byraa_klient_db");
		tableBlock.add("wf_att_job");
		tableBlock.add("wf_att_job_portal_export_error");
		tableBlock.add("wf_att_user");
		tableBlock.add("wf_att_user_data");
		tableBlock.add("wf_att_user_result");
		tableBlock.add("wf_document");
		tableBlock.add("wf_invoice");
		tableBlock.add("wf_invoice_apportionment");
		tableBlock.add("wf_invoice_line");
		tableBlock.add("wf_invoice_type");
		tableBlock.add("wf_log");
		tableBlock.add("wf_rule_head");
		tableBlock.add("wf_rule_line");
		tableBlock.add("wf_rule_target");
		tableBlock.add("wf_step");
		tableBlock.add("wf_task");
		tableBlock.add("wf_workflow");
		tableBlock.add("std_konto");

		return tableBlock.size();
	}

	/**
	 * Same as the full overload with the CMS repository and binaries included and cloud set to
	 * false.
	 */
	public void startExport(int companyId, String sessionId, boolean delta) {
		startExport(companyId, sessionId, delta, true, true, false);
	}

	/**
	 * Runs in this order: reset the per-export state, build the block list, count the work, then
	 * upload tables, repository and binaries. The progress maximum is tables + binaries + 1 when
	 * CMS is included; for example, 120 tables, 300 binaries and CMS give 421. Every exception is
	 * caught and printed here, so the caller gets no failure signal.
	 */
	public void startExport(int companyId, String sessionId, boolean delta, boolean includeCmsRepository,
			boolean includeBinary, boolean cloud) {
		try {
			this.companyId = companyId;
			this.sessionId = sessionId;
			this.delta = delta;
			this.includeCmsRepository = includeCmsRepository;
			this.includeBinary = includeBinary;
			// Dropping the portal email cache makes each export fetch the portal users again.
			portalUserEmailsById.clear();
			portalUserEmailCacheLoaded = false;
			setBlockList();

			// getTables and uploadTables both build the list through getExportTables, so the count
			// matches the tables uploaded as long as the metadata does not change in between.
			int tables = getTables();
			antbinary = includeBinary ? getTotalBinary() : 0;

			int cms = includeCmsRepository ? 1 : 0;
			setMaxProgress(tables + antbinary + cms);

			uploadTables(cloud);
			if (includeCmsRepository) {
				uploadRepository(cloud);
			}
			if (includeBinary) {
				uploadBinary();
			}
			
			setProgressText("Starting");
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uploads each exported table in metadata order and advances progress once per table.
	 */
	private void uploadTables(boolean cloud) throws SQLException, Exception {

		List<String> tables = getExportTables();
		for (String string : tables) {
			setProgressText("Uploading " + string);
			uploadTable(string, cloud);
			setProgressText("Finished uploading " + string);
			addToProgress(progress++);

		}
	}

	/**
	 * Requests pages from getSqlFile and uploads each non-empty one as
	 * "sqldata/<table>_page_<n>.sql", stopping at the first empty or null page. For a table of
	 * 90,000 rows at 40,000 rows per page, pages 0, 1 and 2 are uploaded, page 3 comes back empty,
	 * and the loop ends. For "firma" the loop ends after page 0, but that page is still uploaded.
	 */
	public void uploadTable(String tabellnavn, boolean cloud) throws Exception {
		Workbench.isDeveloperMode();

		try {

			boolean loop = true;
			int count = 0;
			if (database == null) {
				database = dbMeta.getDB();
			}
			Table t = database.getTable(tabellnavn);

			do {
				byte[] sql = getSqlFile(tabellnavn, count, t, cloud);

				if (sql == null || sql.length == 0) {
					loop = false;
				} else if ("firma".equalsIgnoreCase(tabellnavn)) // only the first page of the company table is uploaded
				{
					loop = false;
				}
				if (sql == null || sql.length == 0) {
					// In a do-while, continue jumps to the loop test, and loop is already false
					// here, so the loop ends without uploading.
					continue;
				}

				String presignedUrlForFile = getPresignedUrlForFile(Integer.toString(companyId),
						"sqldata/" + tabellnavn + "_page_" + count + ".sql", sessionId,
						MigrationProps.getCloudMigrationEndpointUrl(delta));
				uploadToUrl(new URL(presignedUrlForFile), sql);
				count++;

			} while (loop);

		} catch (Exception e) {
			e.printStackTrace();

			// When errorTryAgainContinue returns true, the whole table is exported again from page
			// 0 through a recursive call. When it returns false, the exception is rethrown.
			boolean errorTryAgainContinue = errorTryAgainContinue(
					"Feil under opplasting av " + tabellnavn + "", e);
			if (errorTryAgainContinue == false) {
				throw e;
			} else {
				uploadTable(tabellnavn, cloud);
			}

		}
	}

	/**
	 * Hook that decides whether a failed upload is retried. As written it always returns false, so
	 * every failure it is asked about is rethrown.
	 */
	public boolean errorTryAgainContinue(String message, Exception e) {
		return false;
	}

	/**
	 * Pages the four CMS tables through getRepositoryFile in 10,000-row pages and uploads each
	 * page as "cmstable/cms_<table>_page<n>.sql". Progress advances once for the whole repository,
	 * which matches the single unit counted in startExport. On a retry the failing table is sent
	 * through uploadTable, which uses the ordinary table format and file names.
	 */
	private void uploadRepository(boolean cloud) throws Exception {
		List<String> tabellnerCMS = new ArrayList<String>();
		tabellnerCMS.add("rep_binary");
		tabellnerCMS.add("rep_node");
		tabellnerCMS.add("rep_zindex");
		tabellnerCMS.add("rep_props");

		String tabellnavn = "";

		for (String loop : tabellnerCMS) {
			tabellnavn = loop;
			try {
				boolean loops = true;
				int count = 0;

				if (database == null) {
					database = dbMeta.getDB();
				}
				Table t = database.getTable(tabellnavn);

				do {
					// getRepositoryFile catches its own errors and returns whatever text it has
					// built, which can be empty bytes. Empty bytes end the paging just like the
					// end of the data does.
					byte[] sql = getRepositoryFile(Integer.toString(companyId), tabellnavn, count);
					if (sql == null || sql.length == 0) {
						loops = false;
					}

					if (sql == null || sql.length == 0) {
						continue;
					}

					String presignedUrlForFile = getPresignedUrlForFile(Integer.toString(companyId),
							"cmstable/cms_" + tabellnavn + "_page" + count + ".sql", sessionId,
							MigrationProps.getCloudMigrationEndpointUrl(delta));
					uploadToUrl(new URL(presignedUrlForFile), sql);
					count++;

				} while (loops);

			} catch (Exception e) {
				boolean errorTryAgainContinue = errorTryAgainContinue("Feil under opplasting av " + tabellnavn + "", e);
				if (errorTryAgainContinue == false) {
					throw e;
				} else {
					uploadTable(tabellnavn, cloud);
				}

			}
		}

		addToProgress(progress++);
	}

	public void addToProgress(int i) {

	}

	public void setMaxProgress(int i) {
	}

	public void setProgressText(String text) {

	}

	/**
	 * Writes rep_binary repository pages to local files instead of uploading them, creating the
	 * directory if needed. It stops at the first empty page; 25,000 rows give
	 * cms_rep_binary_page0.sql to page2.sql. The companyId set here is also the value
	 * getRepositoryFile writes into each INSERT.
	 */
	public List<File> exportRepBinaryRepositoryFiles(int companyId, File directory) throws Exception {
		this.companyId = companyId;
		if (directory == null) {
			throw new IllegalArgumentException("Directory is required");
		}
		if (!directory.exists() && !directory.mkdirs()) {
			throw new IOException("Klarte ikke å opprette mappe: " + directory.getAbsolutePath());
		}
		if (!directory.isDirectory()) {
			throw new IOException("Valgt sti er ikke en mappe: " + directory.getAbsolutePath());
		}

		List<File> files = new ArrayList<File>();
		int count = 0;
		while (true) {
			byte[] sql = getRepositoryFile(Integer.toString(companyId), "rep_binary", count);
			if (sql == null || sql.length == 0) {
				break;
			}

			File outputFile = new File(directory, "cms_rep_binary_page" + count + ".sql");
			FileUtils.writeByteArrayToFile(outputFile, sql);
			files.add(outputFile);
			count++;
		}
		return files;
	}

	/**
	 * Returns 0 when the count query gives no row. The jData handle is closed in every case.
	 */
	private int getTotalBinary() {
		jData data = new jData();

		try

		{
			data.query("select count(NODE_ID) as ant from rep_binary");
			if (data.gotoFirst()) {
				return data.getPropertyint("ant");

			}
		} finally {
			data.close();
		}

		return 0;
	}

	private int getTables() throws SQLException {
		return getExportTables().size();
	}

	/**
	 * Returns every table name in the metadata except blocked names and null names, skipping
	 * entries that are not Table objects. Returns an empty list when the metadata or its table
	 * list is missing.
	 */
	private List<String> getExportTables() {
		List<String> tables = new ArrayList<String>();
		if (database == null) {
			database = dbMeta.getDB();
		}
		if (database == null || database.getTables() == null || database.getTables().getTables() == null) {
			return tables;
		}

		for (Object tableObj : database.getTables().getTables()) {
			if (!(tableObj instanceof Table)) {
				continue;
			}

			Table table = (Table) tableObj;
			String tableName = table.getTableName();
			if (tableName == null || tableBlock.contains(tableName)) {
				continue;
			}
			tables.add(tableName);
		}

		return tables;
	}

	/**
	 * The returned map and its sets cannot be modified, so the static field stays fixed after the
	 * class loads.
	 */
	private static Map<String, Set<String>> createMigrationExcludedColumns() {
		Map<String, Set<String>> excludedColumns = new HashMap<String, Set<String>>();
		addMigrationExcludedColumns(excludedColumns, "varer", "OPPRINNELSESLAND_KODE", "PRODUSENT", "VEKT_NETTO");
		addMigrationExcludedColumns(excludedColumns, "v_enhet", "VEKT_NETTO");
		addMigrationExcludedColumns(excludedColumns, "batch", "OPPRINNELSESLAND_KODE", "LEVERANDORID");
		addMigrationExcludedColumns(excludedColumns, "leverandor", "INNKJOP");
		addMigrationExcludedColumns(excludedColumns, "varer_tolltariff", "LAND_KODE");
		return Collections.unmodifiableMap(excludedColumns);
	}

	/**
	 * Lower-cases both the table name and the columns so that removeMigrationExcludedColumns can
	 * match regardless of case.
	 */
	private static void addMigrationExcludedColumns(Map<String, Set<String>> excludedColumns, String tableName,
			String... columnNames) {
		Set<String> columns = new LinkedHashSet<String>();
		for (String columnName : columnNames) {
			columns.add(columnName.toLowerCase());
		}
		excludedColumns.put(tableName.toLowerCase(), Collections.unmodifiableSet(columns));
	}

	/**
	 * Prefers the column list checked against the live database. If that throws, it falls back to
	 * the metadata-only list. Excluded columns are removed in both cases.
	 */
	private String getColumnListForQuery(String tableName, Table table) {
		String columnList;
		try {
			columnList = util.getColumnListVerifyedAgainstDB(table, DefaultJDataProvider.getInstance());
		} catch (Exception ex) {
			columnList = util.getColumnList(table);
		}

		return removeMigrationExcludedColumns(tableName, columnList);
	}

	/**
	 * Splits the list on commas and compares each entry after removing backticks, trimming and
	 * lower-casing. Kept entries stay in their original spelling. For table "varer", "`VARENR`,
	 * `VEKT_NETTO`,NAVN" becomes "`VARENR`,NAVN". Null or empty input, and tables with no
	 * exclusions, come back unchanged.
	 */
	private String removeMigrationExcludedColumns(String tableName, String columnList) {
		if (tableName == null || columnList == null || columnList.length() == 0) {
			return columnList;
		}
		Set<String> excludedColumns = migrationExcludedColumns.get(tableName.toLowerCase());
		if (excludedColumns == null || excludedColumns.isEmpty()) {
			return columnList;
		}

		StringBuilder filteredColumnList = new StringBuilder();
		String[] columns = columnList.split(",");
		for (String column : columns) {
			String normalizedColumnName = column.replace("`", "").trim().toLowerCase();
			if (excludedColumns.contains(normalizedColumnName)) {
				developerLog("Excluding " + tableName + "." + normalizedColumnName
						+ " from Z+ migration because the field is not in the target database.");
				continue;
			}
			if (filteredColumnList.length() > 0) {
				filteredColumnList.append(",");
			}
			filteredColumnList.append(column);
		}
		return filteredColumnList.toString();
	}

	/**
	 * Sends each rep_binary node id to getAndUploadBinary, then makes one extra call with null to
	 * upload the last open shared zip. When the table has no rows, no call is made at all.
	 */
	private void uploadBinary() throws DataFormatException, MalformedURLException, IOException, Exception {
		jData data = new jData();

		try {
			data.query("select NODE_ID from rep_binary");
			if (data.gotoFirst()) {
				do {
					setProgressText("Leser dokument " + nummerbinary + " av " + antbinary + " dokumenter");

					String uuid = data.getPropertyString("NODE_ID");

					getAndUploadBinary(uuid);
					addToProgress(progress++);
					nummerbinary++;
				} while (data.gotoNext());

				getAndUploadBinary(null);
			}

		} finally {
			data.close();
		}

	}

	/**
	 * Shared zip-part state that persists across getAndUploadBinary calls. fos and zipOut are null
	 * whenever no part is open.
	 */
	String path = null;
	/**
	 * Part number used in both the temp file name and the upload key "cms/cmspart<part>.zip". It
	 * rises after every upload, both standalone large files and shared parts, so the keys do not
	 * collide.
	 */
	int part = 1;
	FileOutputStream fos = null;
	ZipOutputStream zipOut = null;

	/**
	 * Total uncompressed bytes placed in shared parts. Large standalone files are not counted. It
	 * appears only in the final progress text.
	 */
	private int totalzize = 0;

	/**
	 * Opens a shared temp zip when none is open. A binary over 5,000,000 bytes is zipped alone and
	 * uploaded at once; a smaller, non-empty binary goes into the shared zip; null or empty
	 * binaries are skipped with a message. The shared part is uploaded when the caller marks the
	 * last call or the compressed total passes 5,000,000. A null uuid counts as the last call only
	 * when a shared zip is already open. On failure, a true answer from errorTryAgainContinue
	 * repeats the call with the same uuid.
	 */
	private void getAndUploadBinary(String uuid) throws Exception {
		try {
			boolean last = false;
			if (fos == null) {
				path = FileUtil.getTempFile("cmspart" + part + "_" + UUID.randomUUID().toString() + ".zip").getPath();

				fos = new FileOutputStream(path);

				zipOut = new ZipOutputStream(fos);

			} else {
				if (uuid == null) {
					last = true;

				}

			}
			if (!last) {

				byte[] binaryFromDocument = null;
				try {
					binaryFromDocument = CmsDbTools.getBinaryFromDocument(uuid);
				} catch (Exception e) {
					System.err.println("Failed to read binary for node " + uuid + ": " + e.getMessage());
					e.printStackTrace();
				}
				// The threshold applies to the uncompressed length of the binary.
				if (binaryFromDocument != null && binaryFromDocument.length > 5000000) { // files bigger than 5mb
					String paths = FileUtil.getTempFile("cmspart" + part + "_" + UUID.randomUUID().toString()
							+ ".zip").getPath();
					FileOutputStream fo = new FileOutputStream(paths);
					ZipOutputStream zipOuts = new ZipOutputStream(fo);

					zipFile(binaryFromDocument, uuid, zipOuts);

					zipOuts.close();
					fo.close();

					setProgressText("laster opp fil " + part);

					String presignedUrlForFile = getPresignedUrlForFile(Integer.toString(companyId),
							"cms/cmspart" + part + ".zip", sessionId, MigrationProps.getCloudMigrationEndpointUrl(delta));

					File f = new File(paths);
					byte[] readFileToByteArray = FileUtils.readFileToByteArray(f);

					// Zip parts are uploaded without the extra Deflate step used for SQL pages.
					uploadToUrl(new URL(presignedUrlForFile), readFileToByteArray, false);
					part++;

					if (f.exists()) {
						f.delete();
					}

				} else if (binaryFromDocument != null && binaryFromDocument.length != 0) {

					// The entry's compressed size, read after closeEntry, is what counts toward
					// the shared part's 5,000,000-byte limit. For example, entries of 2,000,000,
					// 2,500,000 and 1,000,000 compressed bytes reach 5,500,000 and trigger the
					// upload.
					long zipFile = zipFile(binaryFromDocument, uuid, zipOut);
					size = size + new Long(zipFile).intValue();
					totalzize = totalzize + binaryFromDocument.length;
				} else if (binaryFromDocument == null) {
					System.err.println("Binary data was null for node " + uuid + ". Node skipped.");
				} else { // skip empty files
					System.err.println("Binary data was empty for node " + uuid + ". Node skipped.");
				}

			}

            if (last || size > 5000000) {
				zipOut.close();

				fos.close();

				setProgressText("laster opp fil " + part);

				String presignedUrlForFile = getPresignedUrlForFile(Integer.toString(companyId),
						"cms/cmspart" + part + ".zip", sessionId, MigrationProps.getCloudMigrationEndpointUrl(delta));

				File f = new File(path);
				byte[] readFileToByteArray = FileUtils.readFileToByteArray(f);

				uploadToUrl(new URL(presignedUrlForFile), readFileToByteArray, false);

				if (f.exists()) {
					f.delete();
				}
				
				if (last) {
					setProgressText("lastet opp totalt "+part+ " på "+totalzize+ " bytes ");
				}
				
				// Clearing the streams makes the next call open a fresh temp zip with the new part
				// number.
				part++;
				size = 0;
				zipOut = null;
				fos = null;
			}

		} catch (Exception e) {
			boolean errorTryAgainContinue = errorTryAgainContinue("Feil under opplasting av dokumenter " + uuid + "",
					e);
			if (errorTryAgainContinue == false) {
				throw e;
			} else {
				getAndUploadBinary(uuid);
			}

		}

	}

	/**
	 * Writes one entry named after the node id. getCompressedSize is read after closeEntry because
	 * the entry's sizes are filled in when it is closed.
	 */
	private static long zipFile(byte[] RegBinary, String filename, ZipOutputStream zipOut) throws IOException {
		ZipEntry zipEntry = new ZipEntry(filename);
		zipEntry.setSize(RegBinary.length);
		zipOut.putNextEntry(zipEntry);
		zipOut.write(RegBinary);

		zipOut.closeEntry();
		return zipEntry.getCompressedSize();
	}

	/**
	 * Builds one page of INSERT statements, 10,000 rows per page starting at page * 10,000; page 2
	 * reads LIMIT 20000,10000. Every row gets an extra companyid value at the end. Returns null
	 * only when the table is missing from the metadata. Query errors are printed and the text
	 * built so far is returned, possibly empty. Text values use MySQL-style backslash escaping.
	 */
	private byte[] getRepositoryFile(String companyid, String tableName, int page) {

		StringBuffer out = new StringBuffer();

		int teller = 1;
		int pagesize = 10000;
		int start = page * pagesize;

		String where = "";

		try {

			if (database == null) {
				database = dbMeta.getDB();
			}
			Table t = database.getTable(tableName);
			if (t == null) {
				return null;
			}

			String primary = "";
			try {
				primary = getPrimaryKey(tableName);
			} catch (Exception ignored) {
			}

			String columnListVerifyedAgainstDB;
			// For rep_binary, only the id, ZIPPED and EXTERNAL columns are selected, plus the id
			// again under the alias UUID. The document bytes themselves travel separately, in the
			// zip parts.
			if (t.getTableName().equalsIgnoreCase("rep_binary")) {
				columnListVerifyedAgainstDB = "NODE_ID,ZIPPED,EXTERNAL,NODE_ID as UUID";
			} else {
				columnListVerifyedAgainstDB = getColumnListForQuery(tableName, t);
				// Removes every occurrence of the text ",DATA", which drops a DATA column that is
				// not first in the list.
				columnListVerifyedAgainstDB = columnListVerifyedAgainstDB.replace(",DATA", "");
			}

			String qq = "SELECT " + columnListVerifyedAgainstDB + " FROM " + tableName + " " + where + " LIMIT " + start
					+ "," + pagesize;

			ZPreparedStatement stmt = new ZPreparedStatement(qq);

			// Integer.MIN_VALUE is the fetch size that MySQL Connector/J reads as a request to
			// stream rows instead of buffering the whole result.
			stmt.setFetchSize(Integer.MIN_VALUE);

			ResultSet rs = stmt.executeQuery();
			ResultSetMetaData metaData = rs.getMetaData();
			int columnCount = metaData.getColumnCount();

			try {
				teller = 1;
				setProgressText("Henter data fra tabell: " + tableName);
				if (rs.first()) {
					do {

						teller++;

						StringBuffer felter = new StringBuffer();
						StringBuffer verdier = new StringBuffer();
						for (int i = 0; i < columnCount; i++) {
							if (i > 0) {
								verdier.append(",");
								felter.append(",");
							}

							String columnType = metaData.getColumnTypeName(i + 1);

							String fieldname = metaData.getColumnName(i + 1);

							// These four names are written without underscores in the generated
							// column list, as the branches below show.
							if (fieldname.equalsIgnoreCase("NODE_ID")) {
								fieldname = "NODEID";
							} else if (fieldname.equalsIgnoreCase("PROP_TYPE_ID")) {
								fieldname = "PROPTYPEID";
							} else if (fieldname.equalsIgnoreCase("PROP_DESC")) {
								fieldname = "PROPDESC";
							} else if (fieldname.equalsIgnoreCase("PROP_DESC2")) {
								fieldname = "PROPDESC2";
							}

							felter.append(fieldname.toLowerCase());

							Object value = null;
							try {
								value = rs.getObject(i + 1);
							} catch (Exception ignored) {
							}

							// A null DATETIME becomes now(), any other null becomes NULL, and BLOB
							// values are replaced by an empty string literal.
							if (value == null && columnType.equalsIgnoreCase("DATETIME")) {
								verdier.append("now()");
								continue;
							}
							if (value == null) {
								verdier.append("NULL");
								continue;
							}

							if (columnType.equalsIgnoreCase("BLOB")) {
								verdier.append("''");
								continue;
							}

							if (columnType.equalsIgnoreCase("TINYINT") || columnType.equalsIgnoreCase("TINYINT UNSIGNED")
									|| columnType.equalsIgnoreCase("INT") || columnType.equalsIgnoreCase("INTEGER")
									|| columnType.equalsIgnoreCase("DECIMAL")
									|| columnType.equalsIgnoreCase("SMALLINT") || columnType.equalsIgnoreCase("BIGINT")
									|| columnType.equalsIgnoreCase("DOUBLE")) {

								// TINYINT values read as Boolean print as "true" or "false" and
								// are written as 1 or 0 here.
								if (columnType.equalsIgnoreCase("TINYINT")
										|| columnType.equalsIgnoreCase("TINYINT UNSIGNED")) {
									String outputValue = value.toString();
									outputValue = outputValue.replaceAll("true", "1");
									outputValue = outputValue.replaceAll("false", "0");
									verdier.append(outputValue);
								} else {
									verdier.append(value.toString());
								}
							} else {
								// Doubles backslashes, then escapes quotes, semicolons and
								// newlines with a backslash, and drops carriage returns. For
								// example, it's becomes 'it\'s'.
								String outputValue = value.toString();
								outputValue = outputValue.replace("\\", "\\\\");
								outputValue = outputValue.replace("'", "\\'");
								outputValue = outputValue.replace(";", "\\;");
								outputValue = outputValue.replace("\n", "\\n");
								outputValue = outputValue.replace("\r", "");
								verdier.append("'" + outputValue + "'");
							}
						}

						// companyid is appended unquoted, as the last column of every row.
						verdier.append("," + companyid);
						felter.append(",companyid");
						verdier.append(");\n");

						if (out != null) {
							out.append("INSERT INTO " + tableName + " (" + felter + ") VALUES (" + verdier);
						}

					} while (rs.next());

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			rs.close();
			stmt.close();

		} catch (Exception e) {
			System.err.println("writeSqlForTable:1 Unable to dump table " + tableName + " because: " + e);
		}
		// The text is encoded with the platform default charset.
		return out.toString().getBytes();
	}

	/**
	 * WHERE clauses that limit history, keyed by lower-case table name and filled by initMap on
	 * the first getSqlFile call. In year Y, varebevegelse keeps years Y-1 and later, and the
	 * journal tables keep Y-2 and later.
	 */
	Map<String, String> where = new HashMap<String, String>();

	/**
	 * Fills the WHERE map. It is called only while the map is empty, so repeated calls from
	 * getSqlFile do not add entries twice.
	 */
	public void initMap() {
		where.put("varebevegelse", "where YEAR(varebevegelse.regdato) > (YEAR(now()) -2)");
		where.put("hovedbokjournal", "where hovedbokjournal.AAR > (YEAR(now()) -3)");
		where.put("bilagshistorikk", "where bilagshistorikk.AAR > (YEAR(now()) -3)");
		where.put("faktjournal", " where faktjournal.FAKTURAAAR > (YEAR(now()) -3)");
		where.put("scentrans", " where scentrans.AAR > (YEAR(now()) -3)");
	}

	/**
	 * Builds one page of up to 40,000 rows and returns it as SQL text bytes; page 2 reads LIMIT
	 * 80000,40000. In cloud mode, linje keeps only lines whose hode has ordretypeid below 20000,
	 * stathode keeps the last three invoice years, and statlinje is joined to stathode on
	 * stathodeid and JOURNALNR with the same year filter. Rows are streamed into a temp file, read
	 * back whole and deleted. Returns null when the Table is null, which uploadTable treats as the
	 * end.
	 */
	private byte[] getSqlFile(String tableName, int page, Table t, boolean cloud) throws Exception {
		// The lower-cased username of the cloud token. A selger row with this email is turned into
		// an update of the existing company_user row instead of a new insert.
		String migartionUserEmail = Workbench.getCloudToken().getUsername().toLowerCase().trim();
		System.err.println("Migarten user email  : " + migartionUserEmail);
		// Lower-casing makes the WHERE-map lookup work, and the generated INSERT statements use
		// this lower-cased name.
		tableName = tableName.toLowerCase();

		if (where.isEmpty()) {
			initMap();
		}

		int pagesize = 40000;
		int start = page * pagesize;

		String wheres = "";
		if (where.containsKey(tableName)) {
			wheres = where.get(tableName);
		}

		if (t == null) {
			return null;
		}
		String columnList = getColumnListForQuery(tableName, t);
		String qq = "SELECT " + columnList + " FROM " + tableName + " " + wheres + " LIMIT " + start + "," + pagesize;

		if (cloud) {

			if (cloud) {
				if (cloud && "linje".equalsIgnoreCase(tableName)) {

					wheres = "WHERE linje.hodeid IN (SELECT hode.hodeid FROM hode WHERE hode.ordretypeid < 20000)";
					qq = "SELECT " + columnList + " FROM " + tableName + " " + wheres + " LIMIT " + start + ","
							+ pagesize;
				}

				if (cloud && "stathode".equalsIgnoreCase(tableName)) {
					wheres = " WHERE YEAR(FAKTURADATO) > (YEAR(now()) -3)"; // Migration of last 3 years
					qq = "SELECT " + columnList + " FROM " + tableName + " " + wheres + " LIMIT " + start + ","
							+ pagesize;

				}

				if (cloud && "statlinje".equalsIgnoreCase(tableName)) {

					qq = "SELECT sl.* FROM (SELECT " + columnList + " FROM statlinje) AS sl "
							+ "JOIN stathode AS X ON sl.stathodeid=X.stathodeid AND sl.JOURNALNR=X.JOURNALNR "
							+ "WHERE YEAR(X.FAKTURADATO) > (YEAR(now()) -3) " + "LIMIT " + start + "," + pagesize;

				}

			}

		}

		// Rows go to a temp file rather than a memory buffer while the result set streams.
		Path tempFile = Files.createTempFile(null, null);

		if (cloud) {
			qq = MigrationSqlUtil.prepareSelectSqlForCloud(qq);
		}

		ZPreparedStatement stmt = new ZPreparedStatement(qq);

		stmt.setFetchSize(Integer.MIN_VALUE);

		ResultSet rs = stmt.executeQuery();
		ResultSetMetaData metaData = rs.getMetaData();
		int columnCount = metaData.getColumnCount();

		int teller = 1;
		setProgressText("CLOUD : " + cloud + ". Henter data fra tabell: " + tableName);

		// For firma, only the UPDATE text is written. It sets every selected column, with firmaid
		// forced to 0, and has no WHERE clause. The update_stmt buffer is created once per page,
		// outside the row loop.
		boolean UPDATE = false;
		StringBuffer update_stmt = new StringBuffer();
		update_stmt.append("UPDATE " + tableName + " SET ");

		if ("firma".equalsIgnoreCase(tableName)) {
			UPDATE = true;
		}
		try (FileWriter bw = new FileWriter(tempFile.toFile())) {

			if (rs.first()) {
				do {

					teller++;
                    String selgerId = null;
                    String selgerEmail = null;
					String garrevexWebUserEmail = getValidGarrevexWebUserEmail(rs, tableName);

					StringBuilder out = new StringBuilder();
					StringBuffer insert_felter = null;
					StringBuffer insert_verdier = null;

					insert_felter = new StringBuffer();
					insert_verdier = new StringBuffer();

					for (int i = 0; i < columnCount; i++) {
						if (i > 0) {
							insert_verdier.append(",");
							insert_felter.append(",");

							update_stmt.append(",");

						}

						String columnType = metaData.getColumnTypeName(i + 1);
						String columnName = metaData.getColumnName(i + 1);

						// Special fixes for collum names that are java/mysql words
						if (columnName.equalsIgnoreCase("GLOBAL")) {
							columnName = "\"global\"";
						}
						if (columnName.equalsIgnoreCase("SYSTEM")) {
							columnName = "\"system\"";
						}
						if (columnName.equalsIgnoreCase("TYPE")) {
							columnName = "\"type\"";
						}

						insert_felter.append(columnName.toLowerCase());
						update_stmt.append(columnName.toLowerCase()).append("=");

						// Firmaid settes alltid til 0 i UPDATE-setningen
						if (UPDATE && columnName.equalsIgnoreCase("firmaid")) {
							update_stmt.append("0");
						} else {

							Object value = null;
							try {
								value = rs.getObject(i + 1);
							} catch (Exception ignored) {
							}

							// For selger rows, both the email and the garrevex_web_brukerid columns
							// are replaced by the resolved portal email when one was found.
							if (garrevexWebUserEmail != null
									&& (columnName.equalsIgnoreCase("email") || columnName.equalsIgnoreCase("garrevex_web_brukerid"))) {
								value = garrevexWebUserEmail;
							}

							// A TINYINT that is null, blank or the text "null" becomes the literal
							// false in both statements.
							if (isMissingTinyIntValue(value, columnType)) {
								insert_verdier.append("false");
								update_stmt.append("false");
								continue;
							}

							// Null creation and change dates become now(); all other nulls become
							// NULL.
							if (value == null) {
								if (columnName.equalsIgnoreCase("ENDRETDATO")
										|| columnName.equalsIgnoreCase("OPPRETTETDATO")) {
									insert_verdier.append("now()");
									update_stmt.append("now()");
								} else {
									insert_verdier.append("NULL");
									update_stmt.append("NULL");
								}
								continue;
							}
							
							// Pending portal invitations are never carried over: any non-null
							// value is written as false.
							if (columnName.equalsIgnoreCase("garrevex_web_invitation")) {
								String outputValue = "false";
								insert_verdier.append(outputValue);
								update_stmt.append(outputValue);
								continue;
							}

							// Binary columns are hex-encoded inside an E'...' literal, the
							// PostgreSQL escape-string form. The bytes 0x01 0xAB become E'01ab'.
							// These three type names are compared case-sensitively.
							if (columnType.equals("BLOB") || columnType.equals("LONGBLOB")
									|| columnType.equals("MEDIUMBLOB")) {
								char[] encodeHex = Hex.encodeHex(rs.getBytes(i + 1));
								insert_verdier.append("E'");
								insert_verdier.append(encodeHex);
								insert_verdier.append("'");
								update_stmt.append("E'");
								update_stmt.append(encodeHex);
								update_stmt.append("'");
							} else if (columnType.equalsIgnoreCase("TINYINT") || columnType.equalsIgnoreCase("TINYINT UNSIGNED")
									|| columnType.equalsIgnoreCase("INT") || columnType.equalsIgnoreCase("INTEGER")
									|| columnType.equalsIgnoreCase("DECIMAL")
									|| columnType.equalsIgnoreCase("SMALLINT") || columnType.equalsIgnoreCase("MEDIUMINT")
									|| columnType.equalsIgnoreCase("BIGINT") || columnType.equalsIgnoreCase("DOUBLE")
									|| columnType.equalsIgnoreCase("DOUBLE PRECISION") || columnType.equalsIgnoreCase("FLOAT")) {

								// An ocravtale row with key 0 is written with key 1001 instead.
								if (tableName.equalsIgnoreCase("ocravtale")
										&& columnName.equalsIgnoreCase("ocravtaleid")) {
									if ("0".equals(value.toString())) {
										System.err.println("Overide primarykey 0 on ocravtaleid --> 1001");
										insert_verdier.append("1001");
										update_stmt.append("1001");
										continue;
									}
								}

								// Small integer types are written as booleans by text replacement:
								// "1" becomes true and "0" becomes false.
								if(columnType.equalsIgnoreCase("SMALLINT") || columnType.equalsIgnoreCase("TINYINT") || columnType.equalsIgnoreCase("TINYINT UNSIGNED")){
									String outputValue = value.toString();
									outputValue = outputValue.replaceAll("1", "true");
									outputValue = outputValue.replaceAll("0", "false");
									insert_verdier.append(outputValue);
									update_stmt.append(outputValue);
								} else {
									insert_verdier.append(value.toString());
									update_stmt.append(value.toString());
								}

							} else {
								// Doubles backslashes, doubles single quotes in SQL-standard
								// style, and backslash-escapes newline, carriage return, tab and
								// double quote. For example, it's becomes 'it''s'.
								String outputValue = value.toString();
								outputValue = outputValue.replace("\\", "\\\\").replace("'", "''")
										.replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t")
										.replace("\"", "\\\"");

								insert_verdier.append("'").append(outputValue).append("'");
								update_stmt.append("'").append(outputValue).append("'");
							}

							// Remembers the selger id and the normalized email, after any portal
							// email has replaced it. These decide whether the migration user's row
							// becomes an update.
							if (value != null && tableName.equalsIgnoreCase("selger")
									&& (columnName.equalsIgnoreCase("selgerid") || columnName.equalsIgnoreCase("email"))) {
								System.err.println("SELGER table checking ..");
								if (columnName.equalsIgnoreCase("selgerid")) {
									selgerId = value.toString();
								}

								if (columnName.equalsIgnoreCase("email")) {
                                    selgerEmail = normalizeEmail(value.toString());
								}

								System.err.println(
                                        migartionUserEmail + "-->  SELGER table checking selgeremail : " + selgerEmail
                                                + "  selgerid : " + selgerId);

							}

						}

					}

					// Selger rows are inserted into company_user, with a random UUID as sid and an
					// empty user_id. When the row's email equals the migration user's email, a
					// single UPDATE that sets selgerid on the existing company_user row is written
					// instead. Single quotes in both values are doubled.
					if ("selger".equalsIgnoreCase(tableName)) {

						insert_felter.append(",").append("sid");
						insert_verdier.append(",");
						insert_verdier.append("'");
						insert_verdier.append(UUID.randomUUID().toString());
						insert_verdier.append("'"); 

						insert_felter.append(",").append("user_id");
						insert_verdier.append(",");
						insert_verdier.append("'");
						insert_verdier.append("");
						insert_verdier.append("'");

                        if (selgerId != null && selgerEmail != null && migartionUserEmail.equals(selgerEmail)) {
							String specialUpdateSql = "UPDATE company_user SET selgerid='"
									+ selgerId.replace("'", "''") + "' WHERE email = '"
									+ migartionUserEmail.replace("'", "''") + "';\n";
							System.err.println("SPECIAL FIX for MIGARTION USER : " + specialUpdateSql);
							out.append(specialUpdateSql);
						} else {
							out.append("INSERT INTO ").append("company_user").append(" (")
									.append(insert_felter).append(") VALUES (").append(insert_verdier)
									.append(");\n");
						}

					} else {

						out.append("INSERT INTO ").append(tableName).append(" (").append(insert_felter)
								.append(") VALUES (").append(insert_verdier).append(");\n");

					}

					// Each row writes either the UPDATE text for firma or its own INSERT line.
					if (UPDATE) {

						update_stmt.append(";");
						bw.write(update_stmt.toString());
					} else {
						bw.write(out.toString());
					}
				} while (rs.next());

			}

			// Only the first page of bilagsart gets the extra row 16, so it is added once per
			// export.
			if ("bilagsart".equalsIgnoreCase(tableName) && page == 0) {
				bw.write("INSERT INTO bilagsart (bilagsartid, navn,motposttypeid) VALUES (16, 'Utlegg', 99);\n");
				developerLog("La til bilagsart 16 (Utlegg) i migreringsskriptet.");
			}
		}

		// Close errors are ignored because every row is already in the temp file.
		try {
			rs.close();
			stmt.close();
		} catch (Exception ignored) {
		}

		byte[] readAllBytes = Files.readAllBytes(tempFile);
		Files.deleteIfExists(tempFile);
		return readAllBytes;
	}

	/**
	 * Returns the email to store for a selger row. A portal user linked through the sync cache
	 * takes priority; the row's own garrevex_web_brukerid is used only if it passes the email
	 * pattern. Returns null for other tables or when neither source gives a valid email.
	 */
	private String getValidGarrevexWebUserEmail(ResultSet rs, String tableName) {
		if (!"selger".equalsIgnoreCase(tableName)) {
			return null;
		}

		try {
			// The row is read by the column labels selgerid and garrevex_web_brukerid. If either
			// column is missing, the SQLException is logged and null is returned.
			String selgerId = rs.getString("selgerid");
			String mappedPortalEmail = getMappedPortalUserEmail(selgerId);
			if (mappedPortalEmail != null) {
				return mappedPortalEmail;
			}

			String email = normalizeEmail(rs.getString("garrevex_web_brukerid"));
			if (isValidEmailAddress(email)) {
				developerLog("Selger " + selgerId + " bruker lagret garrevex_web_brukerid: " + email);
				return email;
			}

			developerLog("Selger " + selgerId + " har ingen gyldig portal-e-post.");
		} catch (SQLException ex) {
			developerLog("Kunne ikke lese portalbruker for selger-rad: " + ex.getMessage());
		}
		return null;
	}

	/**
	 * Maps a selger id to a portal user id through the sync id cache under the key "selger", then
	 * to an email from the portal cache. Returns null for a blank id, a missing link, a user
	 * without a valid email, or any runtime failure.
	 */
	private String getMappedPortalUserEmail(String selgerId) {
		if (selgerId == null || selgerId.trim().isEmpty()) {
			return null;
		}

		try {
			Long portalUserId = FakturawebSyncIdCacher.getInstance().getExternalKey("selger", selgerId);
			if (portalUserId == null) {
				developerLog("Selger " + selgerId + " har ingen lagret portalbruker-kobling.");
				return null;
			}

			String portalEmail = getPortalUserEmailsById().get(portalUserId);
			if (portalEmail == null) {
				developerLog("Selger " + selgerId + " er koblet til portalbruker " + portalUserId
						+ ", men brukeren har ingen gyldig e-post.");
				return null;
			}

			developerLog("Selger " + selgerId + " er koblet til portalbruker " + portalUserId + ": " + portalEmail);
			return portalEmail;
		} catch (RuntimeException ex) {
			developerLog("Kunne ikke lese portalbruker-kobling for selger " + selgerId + ": " + ex.getMessage());
		}
		return null;
	}

	/**
	 * Fetches all portal users once per export and keeps only those whose trimmed, lower-cased
	 * login id passes EMAIL_PATTERN. The loaded flag is set before the fetch, so a failed fetch
	 * leaves the map empty or partial and is not retried until startExport resets the flag.
	 */
	private Map<Long, String> getPortalUserEmailsById() {
		if (portalUserEmailCacheLoaded) {
			return portalUserEmailsById;
		}
		portalUserEmailCacheLoaded = true;

		try {
			developerLog("Henter portalbrukere for migrering.");
			UsersClient client = new UsersClient(SyncConUtils.getConnection());
			List<UserDTO> allUsers = client.getAllUsers();
			for (UserDTO user : allUsers) {
				String email = normalizeEmail(user.getLoginId());
				if (isValidEmailAddress(email)) {
					portalUserEmailsById.put(user.getUserId().longValue(), email);
				} else {
					developerLog("Portalbruker " + user.getUserId() + " har ugyldig loginId: " + user.getLoginId());
				}
			}
			developerLog("Hentet " + portalUserEmailsById.size() + " portalbrukere med gyldig e-post.");
		} catch (Exception ex) {
			developerLog("Kunne ikke hente portalbrukere. Eksporten bruker lokale verdier: " + ex.getMessage());
		}
		return portalUserEmailsById;
	}

	/**
	 * Prints only in developer mode and adds a fixed prefix to every message.
	 */
	private static void developerLog(String message) {
		if (Workbench.isDeveloperMode()) {
			System.err.println("[Cloud migration user mapping] " + message);
		}
	}

	/**
	 * Trims and lower-cases the email; null stays null.
	 */
	private static String normalizeEmail(String email) {
		return email == null ? null : email.trim().toLowerCase();
	}

	private static boolean isValidEmailAddress(String email) {
		return email != null && EMAIL_PATTERN.matcher(email).matches();
	}

	/**
	 * True only for TINYINT types, when the value is null, blank, or the text "null". For example,
	 * "" gives true and "0" gives false.
	 */
	private static boolean isMissingTinyIntValue(Object value, String columnType) {
		if (columnType == null
				|| !(columnType.equalsIgnoreCase("TINYINT") || columnType.equalsIgnoreCase("TINYINT UNSIGNED"))) {
			return false;
		}
		if (value == null) {
			return true;
		}
		String textValue = value.toString().trim();
		return textValue.length() == 0 || "null".equalsIgnoreCase(textValue);
	}

	/**
	 * Reads the column that INFORMATION_SCHEMA marks as primary for the table, in the current
	 * schema, or in any schema when no database is selected. Only the first returned column is
	 * used; null means there is no key.
	 */
	private String getPrimaryKey(String table) {
		jData data = new jData();

		try {
			String sql = "SELECT\n\tA.COLUMN_NAME\nFROM\n\tINFORMATION_SCHEMA.COLUMNS A \nWHERE\n\tA.COLUMN_KEY IN ( 'PRI', 'pri' ) \n\tAND (ISNULL(DATABASE ()) OR (A.TABLE_SCHEMA = DATABASE ())) \n\tAND A.TABLE_NAME = '"
					+ table + "'";

			data.query(sql);
			if (data.gotoFirst()) {
				return data.getPropertyString("COLUMN_NAME");
			}
		} finally {
			data.close();
		}

		return null;
	}

	/**
	 * POSTs to the endpoint URL with "getS3url" appended directly, so the base URL must end with a
	 * separator. The headers carry the company, the file name, the job id and the cloud id token.
	 * A 404 or any status other than 200 throws, as does a "status" response header equal to 0.
	 * The response body, decoded with the platform charset, is returned as the upload URL.
	 */
	private String getPresignedUrlForFile(String companyId, String file, String session, String url)
			throws MalformedURLException, IOException, Exception {
		CloseableHttpClient client

				= HttpClients.createDefault();
		String urlFinal = url + "getS3url";

		HttpPost httpPost = new HttpPost(urlFinal);
		httpPost.addHeader("companyid", companyId);
		httpPost.addHeader("filename", file);
		httpPost.addHeader("jobid", session);

		String token = Workbench.getCloudToken().getId_token();

		httpPost.addHeader("Authorization", token);

		CloseableHttpResponse execute = client.execute(httpPost);

		int statusCode = execute.getStatusLine().getStatusCode();

		if (statusCode == HttpStatus.SC_NOT_FOUND) {
			throw new Exception("404-Network is down - cant reach server");
		} else if (statusCode == HttpStatus.SC_OK) { // OK

		} else { // unknown situation, inform user

			throw new Exception("Rutine feilet. Response status code : " + statusCode);
		}

		Header[] allHeaders = execute.getAllHeaders();

		for (Header allHeader : allHeaders) {

			if (allHeader.getName().equals("status")) {

				int status = Integer.parseInt(allHeader.getValue());

				if (status == 0) {

					throw new Exception("Rutine feilet header bug " + allHeader.getValue());

				}

			}

		}

		InputStream responseStream = execute.getEntity().getContent();

		byte[] toByteArray = IOUtils.toByteArray(responseStream);

		return new String(toByteArray);
	}

	/**
	 * Defaults to compressing, which is the form used for SQL pages.
	 */
	private static void uploadToUrl(URL url, byte[] isWithh) throws IOException, InterruptedException, Exception {
		uploadToUrl(url, isWithh, true);
	}

	/**
	 * Sends the bytes as a fixed-length PUT in 1024-byte chunks, checking for a thread interrupt
	 * between chunks; Thread.interrupted also clears the flag. Only HTTP 200 counts as success.
	 * Any other code prints the URL and throws.
	 */
	private static void uploadToUrl(URL url, byte[] isWithh, boolean zip)
			throws IOException, InterruptedException, Exception {
		byte[] toByteArray = null;

		if (zip) // only compress the sql files, the binary files are already zipped
		{
			toByteArray = compressByteArray(isWithh);
		} else {
			toByteArray = isWithh;
		}

		InputStream inputStream = new ByteArrayInputStream(toByteArray);

		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setDoOutput(true);
		connection.setFixedLengthStreamingMode(toByteArray.length);
		connection.setRequestMethod("PUT");
		OutputStream out = connection.getOutputStream();
		final byte[] buf = new byte[1024];
		int count;
		while ((count = inputStream.read(buf)) != -1) {
			if (Thread.interrupted())
				throw new InterruptedException();
			out.write(buf, 0, count);
		}
		out.close();
		inputStream.close();
		int responseCode = connection.getResponseCode();
		if (responseCode != HttpURLConnection.HTTP_OK) {
			System.err.println(url);
			throw new Exception("Upload failed with code: " + responseCode);
		}
	}

	/**
	 * Produces zlib-format Deflate output at the highest level. The output buffer starts at the
	 * input size, but compressed data can be larger than the input.
	 */
	private static byte[] compressByteArray(byte[] input) {
		// Compressor with highest level of compression
		Deflater compressor = new Deflater();
		compressor.setLevel(Deflater.BEST_COMPRESSION);

		// Give the compressor the data to compress
		compressor.setInput(input);
		compressor.finish();

		// Create an expandable byte array to hold the compressed data.
		// You cannot use an array that's the same size asthe original because
		// there is no guarantee that the compressed databe smaller than the
		// uncompressed data.
		ByteArrayOutputStream bos = new ByteArrayOutputStream(input.length);

		// Compress the data
		byte[] buf = new byte[1024];
		// Each deflate call fills up to 1024 bytes, and the loop runs until the compressor has
		// written all pending input.
		while (!compressor.finished()) {
			int count = compressor.deflate(buf);
			bos.write(buf, 0, count);
		}
		try {
			bos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Get the compressed data
		return bos.toByteArray();
	}

	/**
	 * Returns text that does not start with SELECT unchanged and uncached. Otherwise it
	 * backtick-quotes the known column names of every table the SQL references and caches the
	 * result by the exact input text, including SQL that needed no change. For example, with a
	 * table that has column TYPE, "select type from t" becomes "select `type` from t".
	 */
	public static String prepareSelectSqlForCloud(String sql) {
		if (sql == null) {
			return null;
		}
		String trimmed = sql.trim();
		if (!trimmed.regionMatches(true, 0, "select", 0, 6)) {
			return sql;
		}
		if (sqlIdentifierFixCache.containsKey(sql)) {
			return sqlIdentifierFixCache.get(sql);
		}

		Set<String> identifiers = getIdentifiersForSql(sql);
		if (identifiers.isEmpty()) {
			sqlIdentifierFixCache.put(sql, sql);
			return sql;
		}

		String preparedSql = quoteIdentifiersOutsideLiterals(sql, identifiers);
		sqlIdentifierFixCache.put(sql, preparedSql);
		return preparedSql;
	}

	/**
	 * Union of the upper-case column names of every table found in the SQL, in order of
	 * appearance.
	 */
	private static Set<String> getIdentifiersForSql(String sql) {
		LinkedHashSet<String> identifiers = new LinkedHashSet<String>();
		List<String> tables = getTablesForIdentifierRepair(sql);
		for (int i = 0; i < tables.size(); i++) {
			identifiers.addAll(getIdentifiersForTable(tables.get(i)));
		}
		return identifiers;
	}

	/**
	 * Each table name is kept once, in the order it first appears.
	 */
	private static List<String> getTablesForIdentifierRepair(String sql) {
		LinkedHashSet<String> tables = new LinkedHashSet<String>();
		Matcher matcher = TABLE_NAME_PATTERN.matcher(sql);
		while (matcher.find()) {
			String cleaned = cleanTableName(matcher.group(1));
			if (cleaned.length() != 0) {
				tables.add(cleaned);
			}
		}
		return new ArrayList<String>(tables);
	}

	/**
	 * Strips backticks and any schema prefix, so "`db`.`varer`" becomes "varer". Text starting
	 * with "(" yields an empty name, which the caller skips.
	 */
	private static String cleanTableName(String tableName) {
		if (tableName == null) {
			return "";
		}
		String cleaned = tableName.trim();
		if (cleaned.startsWith("(")) {
			return "";
		}
		if (cleaned.endsWith(",")) {
			cleaned = cleaned.substring(0, cleaned.length() - 1);
		}
		cleaned = cleaned.replace("`", "");
		int dot = cleaned.lastIndexOf('.');
		if (dot >= 0) {
			cleaned = cleaned.substring(dot + 1);
		}
		return cleaned;
	}

	/**
	 * Looks up the columns in the update manager's schema model first, ignoring case, and falls
	 * back to the remote server's metadata. Errors from either source are swallowed. The result is
	 * cached even when empty.
	 */
	private static Set<String> getIdentifiersForTable(String tableName) {
		String cacheKey = tableName.toUpperCase();
		if (tableIdentifierCache.containsKey(cacheKey)) {
			return tableIdentifierCache.get(cacheKey);
		}

		LinkedHashSet<String> identifiers = new LinkedHashSet<String>();
		try {
			if (UpdateManager.INSTANCE.getDbpool() != null
					&& UpdateManager.INSTANCE.getDbpool().getDatabase() != null) {
				org.apache.ddlutils.model.Table table = UpdateManager.INSTANCE.getDbpool().getDatabase()
						.findTable(tableName, false);
				if (table != null) {
					Column[] columns = table.getColumns();
					for (int i = 0; i < columns.length; i++) {
						identifiers.add(columns[i].getName().toUpperCase());
					}
				}
			}
		} catch (Exception ignored) {
		}

		if (identifiers.isEmpty()) {
			try {
				List<com.garrevex.db.metaData.Column> columns = jDataServer.getMetaDataFromRemoteServer(tableName);
				for (int i = 0; i < columns.size(); i++) {
					com.garrevex.db.metaData.Column column = columns.get(i);
					if (column.getColumnName() != null) {
						identifiers.add(column.getColumnName().toUpperCase());
					}
				}
			} catch (Exception ignored) {
			}
		}

		tableIdentifierCache.put(cacheKey, identifiers);
		return identifiers;
	}

	/**
	 * Wraps every bare word that matches a known column name of a referenced table in backticks,
	 * but leaves text inside '...', "..." and `...` untouched. A doubled '' inside a single-quoted
	 * literal is an escaped quote and does not end the literal. A word followed by optional
	 * whitespace and "(" is treated as a function call and stays unquoted, and so does a keyword of
	 * the SELECT syntax (MigrationSqlUtil.SELECT_KEYWORDS). Matching is
	 * case-insensitive because identifiers are stored in upper case. Example: with identifiers
	 * {TYPE}, "select type, max(x) from t where a='type'" becomes "select `type`, max(x) from t
	 * where a='type'".
	 */
	private static String quoteIdentifiersOutsideLiterals(String sql, Set<String> identifiers) {
		// The capacity allows two extra characters per identifier, enough for one pair of
		// backticks each.
		StringBuilder result = new StringBuilder(sql.length() + identifiers.size() * 2);
		boolean inSingleQuote = false;
		boolean inDoubleQuote = false;
		boolean inBacktick = false;

		for (int i = 0; i < sql.length();) {
			char ch = sql.charAt(i);

			if (inSingleQuote) {
				result.append(ch);
				// A doubled quote is copied as one escaped quote and the literal stays open.
				if (ch == '\'' && i + 1 < sql.length() && sql.charAt(i + 1) == '\'') {
					result.append(sql.charAt(i + 1));
					i += 2;
					continue;
				}
				if (ch == '\'') {
					inSingleQuote = false;
				}
				i++;
				continue;
			}

			if (inDoubleQuote) {
				result.append(ch);
				if (ch == '"') {
					inDoubleQuote = false;
				}
				i++;
				continue;
			}

			if (inBacktick) {
				result.append(ch);
				if (ch == '`') {
					inBacktick = false;
				}
				i++;
				continue;
			}

			if (ch == '\'') {
				inSingleQuote = true;
				result.append(ch);
				i++;
				continue;
			}
			if (ch == '"') {
				inDoubleQuote = true;
				result.append(ch);
				i++;
				continue;
			}
			if (ch == '`') {
				inBacktick = true;
				result.append(ch);
				i++;
				continue;
			}

			// A word is a letter or underscore followed by letters, digits or underscores. It is
			// quoted only when it is a known column name, is not followed by "(", and is not a
			// SELECT keyword.
			if (Character.isLetter(ch) || ch == '_') {
				int start = i;
				i++;
				while (i < sql.length()) {
					char tokenChar = sql.charAt(i);
					if (Character.isLetterOrDigit(tokenChar) || tokenChar == '_') {
						i++;
					} else {
						break;
					}
				}
				String candidate = sql.substring(start, i);
				if (identifiers.contains(candidate.toUpperCase()) && !isFunctionCall(sql, i)
						&& !MigrationSqlUtil.SELECT_KEYWORDS.contains(candidate.toUpperCase())) {
					result.append('`').append(candidate).append('`');
				} else {
					result.append(candidate);
				}
				continue;
			}

			result.append(ch);
			i++;
		}

		return result.toString();
	}

	/**
	 * Skips whitespace after the word, so "max (x)" also counts as a call.
	 */
	private static boolean isFunctionCall(String sql, int index) {
		int i = index;
		while (i < sql.length() && Character.isWhitespace(sql.charAt(i))) {
			i++;
		}
		return i < sql.length() && sql.charAt(i) == '(';
	}

}
