/*
 * Measures the disk space a MySQL or MariaDB schema uses, read from information_schema.TABLES. It
 * either sends a one-line summary to a central logger in the background or builds an HTML size
 * report with one row per table. The two log entry points check their input and then hand the work
 * to a shared single-thread executor, where a jData is opened, the total size and organization
 * number are read, and a key=value description is sent. The report path runs on the caller's
 * thread, throws SQLException on bad input or an unsupported database, and can be attached to a
 * FeedbackMessage as windows-1252 bytes.
 */
package com.garrevex.db.metaData;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.feedback.garrevex3.FeedbackAttachment;
import com.garrevex.core.feedback.garrevex3.FeedbackMessage;
import com.garrevex.core.license.LicenseManagerHelper;
import com.garrevex.db.JDataProvider;
import com.garrevex.db.jData;
import com.garrevex.googleanalytics.zlogger.ZloggerMessage;

import java.nio.charset.Charset;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class DatabaseUpgradeSizeLogger {

    private static final Logger LOGGER = Logger.getLogger(DatabaseUpgradeSizeLogger.class.getName());
    private static final String DATABASE_SIZE_ACTION = "DATABASE_SIZE";
    /**
     * COALESCE turns the NULL that SUM returns for a schema with no tables into 0.
     */
    private static final String DATABASE_SIZE_SQL =
            "SELECT COALESCE(SUM(DATA_LENGTH + INDEX_LENGTH), 0) "
                    + "FROM information_schema.TABLES "
                    + "WHERE TABLE_SCHEMA = ?";
    /**
     * Column 4 is data plus index. Sorting on it descending puts the largest tables first, so a
     * truncated report drops the smallest ones.
     */
    private static final String TABLE_SIZE_SQL =
            "SELECT TABLE_NAME, COALESCE(DATA_LENGTH, 0), COALESCE(INDEX_LENGTH, 0), "
                    + "COALESCE(DATA_LENGTH, 0) + COALESCE(INDEX_LENGTH, 0) "
                    + "FROM information_schema.TABLES "
                    + "WHERE TABLE_SCHEMA = ? "
                    + "ORDER BY 4 DESC, TABLE_NAME";
    private static final String COMPANY_ORG_NUMBER_SQL = "SELECT ORGNR FROM firma LIMIT 1";
    /**
     * 3 * 1024 * 1024 = 3,145,728 characters. The limit is checked only after a whole row is
     * appended, so the report can pass it by one row plus the truncation row and the closing tags.
     */
    private static final int MAX_FEEDBACK_REPORT_CHARACTERS = 3 * 1024 * 1024;
    /**
     * Matches the charset declared in the report's meta tag. String.getBytes with this charset
     * writes a replacement byte for any character windows-1252 cannot encode.
     */
    private static final Charset FEEDBACK_REPORT_ENCODING = Charset.forName("windows-1252");
    /**
     * With zero core threads and at most one thread, tasks run one at a time on a worker that ends
     * after 30 seconds idle. Up to five tasks wait in the queue, and DiscardPolicy silently drops
     * any further ones, so a burst of calls loses entries instead of blocking the caller.
     */
    private static final ThreadPoolExecutor EXECUTOR =
            new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS,
                    new ArrayBlockingQueue(5),
                    new DatabaseUpgradeLogThreadFactory(),
                    new ThreadPoolExecutor.DiscardPolicy());

    private DatabaseUpgradeSizeLogger() {
    }

    public static void logAfterSuccessfulUpgrade(final JDataProvider provider,
            final String databaseName,
            final String clientName,
            final int versionBefore,
            final int versionAfter) {
        // Bad input returns quietly here, whereas getDetailedSizeReport throws for the same input.
        if (provider == null || databaseName == null || databaseName.trim().isEmpty()) {
            return;
        }

        // The provider and names are captured by the task, and all errors are handled inside
        // logDatabaseSize on the worker thread, so this call never reports a failure.
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                logDatabaseSize(provider, databaseName, clientName, versionBefore, versionAfter);
            }
        });
    }

    public static void logCurrentDatabaseSize(final JDataProvider provider,
            final String databaseName,
            final String clientName) {
        if (provider == null || databaseName == null || databaseName.trim().isEmpty()) {
            return;
        }

        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                performCurrentDatabaseSizeLog(provider, databaseName, clientName);
            }
        });
    }

    public static String getDetailedSizeReport(JDataProvider provider, String databaseName)
            throws SQLException {
        if (provider == null || databaseName == null || databaseName.trim().isEmpty()) {
            throw new SQLException("Database name is required for a size report");
        }

        // try-with-resources closes the jData once the report string is built, whether or not
        // building it throws.
        try (jData data = provider.createJData()) {
            return getDetailedSizeReport(data.conn, databaseName);
        }
    }

    static long getDatabaseSizeInBytes(Connection connection, String databaseName) throws SQLException {
        if (!isMySqlOrMariaDb(connection.getMetaData())) {
            throw new SQLException("Database size logging is only supported for MySQL/MariaDB");
        }

        try (PreparedStatement statement = connection.prepareStatement(DATABASE_SIZE_SQL)) {
            statement.setString(1, databaseName);
            try (ResultSet resultSet = statement.executeQuery()) {
                if (resultSet.next()) {
                    return resultSet.getLong(1);
                }
            }
        }

        // Reached only if the query returns no row. The COALESCE in the SQL normally yields a row,
        // so an empty schema gives 0 through the return above.
        return 0L;
    }

    public static void addDetailedSizeReportToFeedback(FeedbackMessage feedbackMessage,
            JDataProvider provider,
            String databaseName) throws SQLException {
        if (feedbackMessage == null || provider == null || databaseName == null || databaseName.trim().isEmpty()) {
            return;
        }

        String report = getDetailedSizeReport(provider, databaseName);
        // The bytes use the same windows-1252 charset that the HTML head declares, so Norwegian
        // letters such as ø display correctly in the attachment.
        byte[] reportBytes = report.getBytes(FEEDBACK_REPORT_ENCODING);
        feedbackMessage.getAttachments().add(new FeedbackAttachment("database-size-report.html", reportBytes));
    }

    static String getDetailedSizeReport(Connection connection, String databaseName) throws SQLException {
        if (!isMySqlOrMariaDb(connection.getMetaData())) {
            throw new SQLException("Database size logging is only supported for MySQL/MariaDB");
        }

        // The product check runs twice, here and inside getDatabaseSizeInBytes. Either check
        // throws before any HTML is built.
        long totalSizeInBytes = getDatabaseSizeInBytes(connection, databaseName);
        StringBuilder report = new StringBuilder();
        report.append("<!DOCTYPE html><html><head><meta charset=\"windows-1252\">");
        report.append("<style>body{font-family:Arial,sans-serif;color:#222;margin:24px;}");
        report.append("h1{margin-bottom:4px;}h2{margin-top:28px;}table{border-collapse:collapse;width:100%;max-width:900px;}");
        report.append("th,td{border:1px solid #d0d0d0;padding:8px;}th{background:#f0f3f5;text-align:left;}");
        report.append("td.number,th.number{text-align:right;white-space:nowrap;}tr:nth-child(even){background:#fafafa;}");
        report.append(".summary{width:auto;min-width:460px;}</style></head><body>");
        report.append("<h1>Databaserapport - størrelse</h1>");
        report.append("<h2>Sammendrag</h2><table class=\"summary\">");
        report.append("<tr><th>Databasenavn</th><td>").append(escapeHtml(databaseName)).append("</td></tr>");
        report.append("<tr><th>Total databasestørrelse</th><td>").append(formatMegabytes(totalSizeInBytes)).append(" MB (").append(totalSizeInBytes).append(" bytes)</td></tr>");
        report.append("</table>");
        report.append("<h2>Tabellstørrelser</h2>");
        report.append("<table><thead><tr><th>Tabell</th><th class=\"number\">Data (MB)</th>");
        report.append("<th class=\"number\">Indeks (MB)</th><th class=\"number\">Total (MB)</th></tr></thead><tbody>");

        try (PreparedStatement statement = connection.prepareStatement(TABLE_SIZE_SQL)) {
            statement.setString(1, databaseName);
            try (ResultSet resultSet = statement.executeQuery()) {
                while (resultSet.next()) {
                    appendTableRowHtml(report, resultSet);
                    // Example: once the builder reaches 3,145,728 characters after some row, a
                    // note row is added and the loop stops, leaving the remaining smaller tables
                    // out.
                    if (report.length() >= MAX_FEEDBACK_REPORT_CHARACTERS) {
                        report.append("<tr><td colspan=\"4\">Rapporten er avkortet for å holde seg innenfor vedleggsgrensen.</td></tr>");
                        break;
                    }
                }
            }
        }
        report.append("</tbody></table></body></html>");

        return report.toString();
    }

    private static void logDatabaseSize(JDataProvider provider,
            String databaseName,
            String clientName,
            int versionBefore,
            int versionAfter) {
        // Any failure, including the SQLException for a database that is not MySQL or MariaDB, is
        // caught below and logged only at FINE. At default logging levels these failures leave no
        // visible trace.
        try (jData data = provider.createJData()) {
            long sizeInBytes = getDatabaseSizeInBytes(data.conn, databaseName);
            // Every free-text value goes through value() so that semicolons and line breaks cannot
            // split the key=value fields. The source tag dbVersion marks entries that come after
            // an upgrade.
            String description =
                    "database=" + value(databaseName)
                            + ";url=" + value(data.conn.getMetaData().getURL())
                            + ";sizeMB=" + formatMegabytes(sizeInBytes)
                            + ";source=dbVersion"
                            + ";versionBefore=" + versionBefore
                            + ";versionAfter=" + versionAfter;
            sendToCentralLogger(clientName, getOrganizationNumber(data.conn), DATABASE_SIZE_ACTION, description);
        } catch (Exception ex) {
            LOGGER.log(Level.FINE, "Could not log database size after upgrade", ex);
        }
    }

    private static void performCurrentDatabaseSizeLog(JDataProvider provider,
            String databaseName,
            String clientName) {
        try (jData data = provider.createJData()) {
            long sizeInBytes = getDatabaseSizeInBytes(data.conn, databaseName);
            String description =
                    "database=" + value(databaseName)
                            + ";url=" + value(data.conn.getMetaData().getURL())
                            + ";sizeMB=" + formatMegabytes(sizeInBytes)
                            + ";source=helpMenu";
            sendToCentralLogger(clientName, getOrganizationNumber(data.conn), DATABASE_SIZE_ACTION, description);
        } catch (Exception ex) {
            LOGGER.log(Level.FINE, "Could not log current database size", ex);
        }
    }

    private static void sendToCentralLogger(String clientName,
            String organizationNumber,
            String action,
            String description) {
        // The system id is the license holder name and the serial joined by a space.
        String systemId = LicenseManagerHelper.getLicenseHolderName() + " " + LicenseManagerHelper.getSerial();
        String version = SystemProperties.getMachineInformation().getMainGarrevexVersion();
        // The message is built from version, system id, organization number, cleaned client name,
        // action and description; the instance is not kept.
        new ZloggerMessage(version, systemId, organizationNumber, value(clientName), action, description);
    }

    private static String getOrganizationNumber(Connection connection) {
        // Only the first row of firma is read. A query error or an empty table falls through to NA
        // rather than stopping the size log.
        try (PreparedStatement statement = connection.prepareStatement(COMPANY_ORG_NUMBER_SQL)) {
            try (ResultSet resultSet = statement.executeQuery()) {
                if (resultSet.next()) {
                    return normalizeOrganizationNumber(resultSet.getString(1));
                }
            }
        } catch (SQLException ex) {
            LOGGER.log(Level.FINE, "Could not read organization number for database size log", ex);
        }

        return "NA";
    }

    private static String normalizeOrganizationNumber(String organizationNumber) {
        if (organizationNumber == null) {
            return "NA";
        }

        // Keeps only digits, so "987 654 321" becomes 987654321. Input with no digits at all, such
        // as "N/A", becomes NA.
        String normalized = organizationNumber.replaceAll("[^0-9]", "");
        return normalized.isEmpty() ? "NA" : normalized;
    }

    private static boolean isMySqlOrMariaDb(DatabaseMetaData metaData) throws SQLException {
        String productName = metaData.getDatabaseProductName();
        // A case-insensitive substring match on the product name, so both MySQL and MariaDB
        // drivers pass.
        return productName != null
                && (productName.toLowerCase().contains("mysql")
                || productName.toLowerCase().contains("mariadb"));
    }

    private static void appendTableRowHtml(StringBuilder report, ResultSet resultSet) throws SQLException {
        long dataBytes = resultSet.getLong(2);
        long indexBytes = resultSet.getLong(3);
        long totalBytes = resultSet.getLong(4);
        report.append("<tr><td>").append(escapeHtml(resultSet.getString(1))).append("</td><td class=\"number\">")
                .append(formatMegabytes(dataBytes)).append("</td><td class=\"number\">")
                .append(formatMegabytes(indexBytes)).append("</td><td class=\"number\">")
                .append(formatMegabytes(totalBytes)).append("</td></tr>");
    }

    /**
     * A null table name becomes an empty cell instead of throwing.
     */
    private static String escapeHtml(String value) {
        if (value == null) {
            return "";
        }

        // The ampersand is replaced first so the entities added by the later replacements are not
        // escaped a second time; for example, a<b becomes a&lt;b.
        return value.replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;");
    }

    private static String formatMegabytes(long bytes) {
        // Divides by 1,048,576 and rounds to two decimals. Locale.US keeps the decimal point
        // whatever the default locale is, so 1,572,864 bytes gives "1.50".
        return String.format(Locale.US, "%.2f", bytes / (1024.0 * 1024.0));
    }

    /**
     * Null becomes NA. Otherwise semicolons turn into underscores and CR or LF into spaces, so
     * "a;b\n" becomes "a_b ".
     */
    private static String value(String input) {
        if (input == null) {
            return "NA";
        }

        return input.replace(';', '_').replace('\r', ' ').replace('\n', ' ');
    }

    private static final class DatabaseUpgradeLogThreadFactory implements ThreadFactory {

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "database-upgrade-size-logger");
            // Daemon threads do not keep the JVM running, so a queued or running size log can be
            // cut off when the application exits.
            thread.setDaemon(true);
            return thread;
        }
    }
}
