/*
 * Restores a zipped backup into the database reached through UpdateManager's connection pool and
 * reports each stage through the inherited progress methods. run opens the archive and sorts its
 * entries by extension into SQL files, one XML schema, one nested zip and attachment files. It
 * then calls emptyAllTables, insertSql, insertBlob and insertEB in that order, because rows can
 * only be inserted once tables are rebuilt or emptied, and attachments update rows that must
 * already exist. Each entry is copied under the shared static directory path after a check by
 * fileInTempDir, and run deletes that directory whether it returns or throws.
 */
package com.garrevex.backup;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FileUtil;
import com.garrevex.db.DBTools;
import com.garrevex.db.ZDbPool;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.systemevents.backup.BackupEventHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.JButton;
import javax.swing.JTextArea;

import org.apache.commons.io.FileUtils;
import org.apache.ddlutils.DdlUtilsException;
import org.apache.ddlutils.Platform;
import org.apache.ddlutils.PlatformFactory;
import org.apache.ddlutils.io.DatabaseIO;
import org.apache.ddlutils.model.Column;
import org.apache.ddlutils.model.Database;

public class RestoreToAws extends ProgressRunnable {
	File fil;
	/**
	 * When set, this button is disabled while a restore runs and enabled again after an undersized
	 * archive or a completed run.
	 */
	JButton start;

	JTextArea info;
	/**
	 * ZipFile.size() counts every entry, directories included, so an archive with 49 entries is
	 * rejected before the database is touched.
	 */
	private static int minFilesInBackupFile = 50;
	/**
	 * Holds the nested zip's entry name; with several such entries the last one enumerated is
	 * kept, and null makes insertEB return at once.
	 */
	String rep = null;
	private boolean automaticUpgrade;
	/**
	 * Being static, this one directory is shared by every instance; run creates it at the start
	 * and deletes it recursively in its finally block.
	 */
	public static String path = FileUtil.getTempDir() +"garrevex" + File.separator;

	public RestoreToAws(File fil, boolean automaticUpgrade, ProgressWorker... dialog) {
		super("Restore backup", dialog);
		this.fil = fil;
		this.automaticUpgrade = automaticUpgrade;
	}

	public RestoreToAws(File fil, ProgressWorker... dialog) {
		this(fil, false, dialog);
	}

	@Override
	public void run() {
		try{
			BackupEventHandler.getInstance().fireRestoreBackupStarted();
			setIndeterminate(true);
			try {
				// A failure here is only printed, so later extractions into path then fail inside
				// each stage's own handler.
				FileUtils.forceMkdir(new File(path));
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			this.setProgressText("Laster inn backup...");
			
			if (start != null) {
				start.setEnabled(false);
			}

			String metadata = null;
			ZipFile zf = null;
			try {
				zf = new ZipFile(fil);
			} catch (Exception ex) {
				// An unreadable archive shows the corrupt-backup dialog and returns; the finally
				// block still removes the temp directory, but no finished event is fired.
				MessageBox
						.createErrorMessageBox(
								Workbench.getMainFrame(),
								ResourceManager
										.getString("db.restoreBackup.corrupt.title"),
								ResourceManager
										.getString("db.restoreBackup.corrupt.message"),
								ex).showDialog();
				ex.printStackTrace();
				return;

			}
			ZipEntry entry = zf.getEntry("");
			List sql = new ArrayList();
			List vedlegg = new ArrayList();
			setProgressText("Analyserer backupfil...");
			Enumeration entries = zf.entries();
			while (entries.hasMoreElements()) {
				entry = (ZipEntry) entries.nextElement();
				String navn = entry.getName();
				// The type is the text after the last dot, compared without case: data.SQL counts
				// as a table file, while a name without a dot such as README yields its whole name
				// as the type and ends up among the attachments.
				int i = navn.lastIndexOf(".");
				String type = navn.substring(i + 1, navn.length());

				if (type.equalsIgnoreCase("sql")) {

					if (navn.equalsIgnoreCase("rep_binary.sql") 
							|| navn.equalsIgnoreCase("rep_fsentry.sql")
							|| navn.equalsIgnoreCase("rep_node.sql")
							|| navn.equalsIgnoreCase("rep_props.sql")
							|| navn.equalsIgnoreCase("rep_zindex.sql")) {
						sql.add(navn);
					} else {
						sql.add(navn);
					}
				} else if (type.equalsIgnoreCase("xml")) {
					// Only one schema is kept; if there are several .xml entries, emptyAllTables
					// uses the last one enumerated.
					metadata = navn;

				} else if (type.equalsIgnoreCase("zip")) {
					rep = navn;
				} else if (navn.equalsIgnoreCase("Comment.txt")) {

				} else {
					// Attachment entries are named table.key, and insertBlob splits them at the
					// last dot.
					vedlegg.add(navn);
				}

			}
			if (zf.size() < minFilesInBackupFile) {
				MessageBox.createErrorMessageBox(Workbench.getMainFrame(),ResourceManager.getString("ui.text.error"),ResourceManager.getString("db.restorebackbup.invalidsize.message") + zf.size()).showDialog();
				if (start != null) {
					start.setEnabled(true);
				}
				return;
			}
			

			// Denne styrer det totale antallet progressbars
			int tasks = sql.size() + 2;
			// One step per SQL file plus two: the next call marks the emptying stage and insertSql
			// adds one step per file. So 40 files give a maximum of 42 and the bar reaches 41
			// before insertBlob resets it.
			setMaximumProgress(tasks);
			addProgress();
			setProgressText("Tømmer databasen...");
			

			try {
				// A failure here, such as a DELETE failing when there is no schema, is reported
				// and the restore still goes on to insert rows.
				emptyAllTables(metadata, zf);
			} catch (Exception ex) {
				addErrorMessage("Det oppstod en feil ved tømming av databasen...", ex);
			}

			setProgressText("Legger inn sql...");

			try {
				// An SQLException from a batch leaves insertSql and skips all remaining SQL files;
				// it is reported here, and attachments are still processed.
				insertSql(zf, sql);
			} catch (Exception e) {
				addErrorMessage("Det oppstod en feil ved innlegging av sql...\r\n\r\nBackupen er troligvis korrupt og det er anbefalt å avbryte!", e);
			}

			insertBlob(zf, vedlegg);

			insertEB(rep, zf);

			this.setProgressText("Ferdig");

			Backup.confirmBackup(fil, "Restore", 2);

			if (start != null) {
				start.setEnabled(true);
			}

			// An error or a cancel above has stopped the task; the client is then not migrated.
			if (!isStop()) {
				addCompletionMessage("Klienten er migrert til Garrevex Hosting.");
			}
			BackupEventHandler.getInstance().fireRestoreBackupFinished();

			resetProgress();
			setIndeterminate(true);
		}finally{
			// Runs on every exit, including the early returns, and removes whatever the stages
			// extracted.
			try {
				FileUtils.deleteDirectory(new File(path));
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Copies the nested zip out of the backup, then unpacks each of its entries into the inn_rep
	 * subdirectory, one progress step per entry. ZipFile.getEntry throws on a null name, so a
	 * backup without a nested zip returns at the first try. Any later failure is printed and ends
	 * the method, and later entries are not extracted.
	 */
	private void insertEB(String zfile, ZipFile zf) {
		resetProgress();
		setIndeterminate(true);
		ZipEntry entry = null;

		try {
			try {

				entry = zf.getEntry(zfile);
			} catch (Exception ex) {
				return;
			}

			InputStream in = zf.getInputStream(entry);

			File fx = fileInTempDir("inn_" + zfile);
			if (fx.exists()) {
				fx.delete();
			}
			this.setProgressText("Leser ut elektronisk arkiv...");

			OutputStream out = new FileOutputStream(fx.getAbsolutePath());
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			out.close();
			in.close();

			ZipFile zf2 = new ZipFile(fx);
			ZipEntry entry2 = zf2.getEntry("");

			File hj = new File(path + "inn_rep");
			hj.mkdir();
			resetProgress();
			int progressSize = zf2.size();
			setMaximumProgress(progressSize);
			this.setProgressText("Leser inn elektronisk arkiv...");

			Enumeration entries = zf2.entries();
			while (entries.hasMoreElements()) {
				addProgress();
				entry2 = (ZipEntry) entries.nextElement();
				String navn = entry2.getName();
				entry2 = zf2.getEntry(navn);
				in = zf2.getInputStream(entry2);

				// A ZipEntry's string form is its name, so this target is checked against path
				// just like the other entries.
				File fx2 = fileInTempDir("inn_rep\\" + entry2);
				if (fx2.exists()) {
					fx2.delete();
				}
				out = new FileOutputStream(fx2.getAbsolutePath());

				buf = new byte[1024];
				int len2;
				while ((len2 = in.read(buf)) > 0) {
					out.write(buf, 0, len2);
				}
				out.close();
				in.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void main(String[] args) {
	}

	/**
	 * Builds a canonical file from path plus name and throws IOException unless it lies strictly
	 * inside the canonical temp directory. If path resolves to /tmp/garrevex, the name ../other
	 * gives /tmp/other and is rejected. The added separator also rejects a sibling such as
	 * /tmp/garrevex2, and an empty name resolves to the directory itself and is rejected too.
	 */
	private static File fileInTempDir(String name) throws IOException {
		File base = new File(path).getCanonicalFile();
		File target = new File(path + name).getCanonicalFile();
		if (!target.getPath().startsWith(base.getPath() + File.separator)) {
			throw new IOException("Invalid entry name in backup: " + name);
		}
		return target;
	}

	/**
	 * Extracts each attachment, looks up its table's key column and binary column in the schema
	 * model of UpdateManager's pool, and stores the file's bytes through insertVedlegg. A failure
	 * in one entry is printed and the loop moves on to the next entry.
	 */
	private void insertBlob(ZipFile zf, List<String> vedlegg) {
		setProgressText( "Legger inn vedlegg... ");
		resetProgress();
		int progressSize = vedlegg.size();
		setMaximumProgress(progressSize);
		// The percent text is refreshed only every modSize entries: 2500 attachments give
		// 2500/1000+5 = 7, so the text changes at i = 0, 7, 14 and so on, and at i = 7 it shows
		// 0.28%. The +5 keeps the divisor at 5 or more.
		int modSize = vedlegg.size() / 1000 + 5;
		for (int i = 0; i < vedlegg.size(); i++) {
			addProgress();
			if (i % modSize == 0) {
				double percentDone = (((double) i) / ((double) vedlegg.size())) * 100;
				BigDecimal bd = new BigDecimal(percentDone);
				bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
				setProgressText("Legger inn vedlegg... (" + bd + "% ferdig)");
			}
			String filn = path + vedlegg.get(i);
			try {

				// Checked before anything is written, so a name that escapes path throws and its
				// entry is skipped.
				File fx = fileInTempDir(vedlegg.get(i));
				ZipEntry entry = zf.getEntry(vedlegg.get(i));
				InputStream in = zf.getInputStream(entry);

				if (fx.exists()) {
					fx.delete();
				}
				OutputStream out = new FileOutputStream(filn);
				byte[] buf = new byte[1024];
				int len;
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
				out.close();
				in.close();

				String navn = vedlegg.get(i);
				// The key is the text after the last dot, so dokument.1234 gives table dokument
				// and key 1234. A name without a dot makes substring(0, -1) throw, which skips the
				// entry after it has been extracted and leaves its copy for run's cleanup.
				int p = navn.lastIndexOf(".");
				String tabell = navn.substring(0, p);
				String dbkey = navn.substring(p + 1, navn.length());

				String field = "";
				// Only the first primary-key column is used; a table without a primary key fails
				// at index 0, and the entry is skipped.
				String primary = UpdateManager.INSTANCE.getDbpool()
						.getDatabase().findTable(tabell).getPrimaryKeyColumns()[0]
						.getName();
				Column[] c = UpdateManager.INSTANCE.getDbpool()
						.getDatabase().findTable(tabell).getColumns();
				// The last LONGVARBINARY column wins; if there is none, field stays empty and the
				// UPDATE fails and is reported inside insertVedlegg.
				for (int dd = 0; dd < c.length; dd++) {
					Column rt = c[dd];
					if (rt.getTypeCode() == Types.LONGVARBINARY) {
						field = rt.getName();
					}

				}

				try {
					insertVedlegg(new File(filn), dbkey, tabell, field, primary);
				} catch (Exception e) {
					e.printStackTrace();
				}

				File sl = new File(filn);
				if (sl.exists()) {
					sl.delete();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		File sl = new File(path + "Comment.txt");
		if (sl.exists()) {
			sl.delete();
		}

	}

	/**
	 * Runs each line of each SQL file as its own statement on a new connection, committing after
	 * every 1000 lines; backuplog's file is extracted and deleted but never run. An IOException is
	 * reported and the loop continues, while an SQLException leaves the method once the finally
	 * has closed the connection and the reader.
	 */
	private void insertSql(ZipFile zf, List sql) throws SQLException {
		for (int i = 0; i < sql.size(); i++) {
			addProgress();

			try {

				File fx = fileInTempDir((String) sql.get(i));
				ZipEntry entry = zf.getEntry((String) sql.get(i));
				InputStream in = zf.getInputStream(entry);
				String filn = path + (String) sql.get(i);

				if (fx.exists()) {
					fx.delete();
				}

				OutputStream out = new FileOutputStream(filn);
				byte[] buf = new byte[1024];
				int len;
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
				out.close();
				in.close();

				String navn = (String) sql.get(i);
				int p = navn.lastIndexOf(".");
				// The table name is the entry name without its extension, so kunde.sql gives
				// kunde.
				navn = navn.substring(0, p);

				if (navn != null && !navn.equalsIgnoreCase("backuplog")) {
					setProgressText("Legger inn tabell: " + navn);
					BufferedReader br = new BufferedReader(new FileReader(filn));

					int ant = 0;
					int bufferSize = 1000;

					Connection conn = getConnection();

					Statement createStatement = conn.createStatement();
					// insert table with batches
					conn.setAutoCommit(false);
					try {
						int count = 0;
						String thisLine;

						while ((thisLine = br.readLine()) != null) {
							count++;

							// In every table except rep_props, the quoted literals 'true' and
							// 'false' are rewritten as '1' and '0' wherever they appear in the
							// line.
							if (!navn.equalsIgnoreCase("rep_props")) {
								thisLine = thisLine.replaceAll("'true'", "'1'");
								thisLine = thisLine.replaceAll("'false'", "'0'");
							}
							
							// For these two tables an unquoted SYSTEM between commas is wrapped in
							// MySQL backtick quoting, the same quoting emptyAllTables applies to
							// the generated DDL.
							if (navn.equalsIgnoreCase("ordretype") || navn.equalsIgnoreCase("rapporter")) {
								thisLine = thisLine.replaceAll(",SYSTEM,",",`SYSTEM`,");
							}
							ant++;
							createStatement.addBatch(thisLine);

							// Under JDBC, switching auto-commit on commits the open transaction,
							// so each full batch is committed before the next one starts: 2500
							// lines run as 1000, 1000 and then the final 500 below.
							if (ant == bufferSize) {
								createStatement.executeBatch();
								conn.setAutoCommit(true);
								createStatement.clearBatch();
								conn.setAutoCommit(false);
								ant = 0;
							}

						}
						createStatement.executeBatch();
						conn.setAutoCommit(true);
						createStatement.close();

					} catch (IOException e) {
						
						addErrorMessage("Det oppstod en feil ved innlegging av tabell: "
								+ navn + "\r\n\r\nBackupen er troligvis korrupt og det er anbefalt å avbryte!", e);
					
					} finally {
						conn.close();
						br.close();						
					}
				}

				// Still reached after an inner IOException has been reported; an outer IOException
				// skips this delete and leaves the cleanup to run.
				File sl = new File(path + (String) sql.get(i));
				if (sl.exists()) {
					sl.delete();
				}

			} catch (IOException e) {
				addErrorMessage("Det oppstod en feil ved innlegging av fil: "
						+ i + "\r\n\r\nBackupen er troligvis korrupt og det er anbefalt å avbryte!", e);
			}
		}

	}

	/**
	 * With a schema, this drops every table except backuplog and recreates the tables from the
	 * schema; without one, it deletes all rows from every table except backuplog. The table list
	 * is read on jData while all statements run on jData2, so the open result set belongs to a
	 * connection that runs nothing else. The progress bar leaves indeterminate mode only if the
	 * method completes.
	 */
	private void emptyAllTables(String meta, ZipFile zf) throws Exception {
		Statement statement = null;
		Connection jData2 = getConnection();
		Connection jData = getConnection();
		try {
			DatabaseMetaData dbmd2 = jData.getMetaData();

			String[] types = { "TABLE" };
			ResultSet resultSet = dbmd2.getTables(null, null, "%", types);

			if (meta != null) {
				ZipEntry entry = zf.getEntry(meta);
				InputStream in = zf.getInputStream(entry);
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(in));
				Platform platform;
				platform = PlatformFactory.createNewPlatformInstance("mysql");
				DatabaseIO databaseIO = new DatabaseIO();
				// The schema XML is read without validation.
				databaseIO.setValidateXml(false);
				Database database = databaseIO.read(reader);
				while (resultSet.next()) {

					String table = resultSet.getString("TABLE_NAME");
					setProgressText("Tømmer register: " + table + ".");

					try {
						if (table != null) {
							if (!table.equalsIgnoreCase("backuplog")) {
								statement = jData2.createStatement(
										ResultSet.TYPE_SCROLL_SENSITIVE,
										ResultSet.CONCUR_UPDATABLE);
								int rsx = statement.executeUpdate("DROP TABLE "
										+ table);
								if (rsx == -1) {
									rsx = 0;
								}
								if (statement != null) {
									statement.close();
								}
							}

						}
					} catch (Exception e) {
						// A failing DROP is printed and skipped, so one failing table does not
						// stop the others.
						e.printStackTrace();
					}

				}

				setProgressText("Oppdaterer databasen...");

				try {
					// The MyISAM type clause is replaced with what DBTools.getIsamEngine returns,
					// SYSTEM followed by a space is backtick-quoted, and the script is cut at
					// semicolons into single statements.
					String i = platform.getCreateTablesSql(database, true, true);
					i = i.replaceAll("TYPE=MyISAM", DBTools.getIsamEngine());
					i = i.replaceAll("SYSTEM ", "`SYSTEM` ");
					String[] u = i.split(";");
					for (String string : u) {
						if (string.trim().length() > 0) {
							statement = jData2.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,ResultSet.CONCUR_UPDATABLE);
							try{
								int rsx = statement.executeUpdate(string);
								if (rsx == -1) {
									rsx = 0;
								}
							} catch (Exception e) {
								// A failing CREATE is reported, and the remaining statements still
								// run.
								addErrorMessage("Det oppstod en feil ved oppretting av tabell...", e);
							}
							if (statement != null) {
								statement.close();
							}
							
						}
					}
				} catch (DdlUtilsException ex) {
					ex.printStackTrace();
				}

			} else {
				// Here the DELETEs are not guarded one by one: the first failure ends the method,
				// later tables keep their rows, and run reports the error.
				while (resultSet.next()) {

					String table = resultSet.getString("TABLE_NAME");
					setProgressText("Tømmer register: " + table);

					if (table != null) {
						if (!table.equalsIgnoreCase("backuplog")) {
							statement = jData2.createStatement(
									ResultSet.TYPE_SCROLL_SENSITIVE,
									ResultSet.CONCUR_UPDATABLE);

							int rsx = statement.executeUpdate("DELETE FROM "
									+ table);
							if (rsx == -1) {
								rsx = 0;
							}
							if (statement != null) {
								statement.close();
							}
						}
					}
				}
			}

		} finally {
			jData.close();
			jData2.close();
			
		}

		setIndeterminate(false);
	}

	/**
	 * Reads the whole file into memory and writes it into the given column of the row whose key
	 * column equals dbkey, bound as a string. A key that matches no row changes nothing and raises
	 * no error. Failures are reported through addErrorMessage, and errors while closing the
	 * connection are only logged.
	 */
	private void insertVedlegg(File file, String dbkey, String tabell,
			String field, String primary) {
		Connection connection = null;

		try {
			connection = getConnection();
			byte[] readFileToByteArray = FileUtils.readFileToByteArray(file);
			PreparedStatement pstmt = connection
					.prepareStatement("UPDATE " + tabell + " SET " + field
							+ "=? where " + primary + " = ?");
			pstmt.setBytes(1, readFileToByteArray);
			pstmt.setString(2, dbkey);

			pstmt.executeUpdate();
			pstmt.close();
		} catch (Exception exx) {
			addErrorMessage("Fikk ikke importert vedlegg, se detaljert feilmelding.\r\n\r\nKontakt systemansvarlig!",exx);
		} finally {
			if (connection != null) {
				try {
					connection.close();
				} catch (SQLException ex) {
					Logger.getLogger(RestoreToAws.class.getName()).log(
							Level.SEVERE, null, ex);
				}
			}
		}
	}

	/**
	 * Returns null instead of throwing when the pool lookup or the connection request fails, so
	 * callers fail on their first use of the result.
	 */
	public Connection getConnection() {
		try {
			ZDbPool dbpool = UpdateManager.INSTANCE.getDbpool();
			return dbpool.getConnection();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

}
