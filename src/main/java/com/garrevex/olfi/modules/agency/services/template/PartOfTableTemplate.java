/*
 * Copies a filtered slice of one table from a source client database into each target client
 * database as an upsert, and records the outcome for each target in a TemplateApplicationReceipt.
 * installTemplate first builds a select from the configured columns and the optional where clause.
 * It reads all matching source rows into memory and derives an INSERT ... ON DUPLICATE KEY UPDATE
 * statement from the result's column names. It then opens each target in turn, checks the minimum
 * database version, optionally empties the table through clearTemplateData, and replays the stored
 * rows.
 */
package com.garrevex.olfi.modules.agency.services.template;

import com.garrevex.olfi.modules.agency.models.BasicClientModel;
import com.garrevex.olfi.modules.agency.services.AgencyRemoteService;

import java.io.ByteArrayInputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class PartOfTableTemplate implements AgencyTemplate {

    private final boolean allowAfterCreation;
    private final int minDbVersion;
    private final String name;
    /**
     * Spliced as-is into every generated statement: the source select and the target delete and
     * upsert.
     */
    private final String table;
    private final List<String> columnsInTemplate;
    /**
     * Raw SQL condition appended after WHERE; null or empty copies the whole table.
     */
    private final String customWhere;
    private final boolean clearBeforeInstall;

    public PartOfTableTemplate(String name, boolean allowAfterCreation, int minDbVersion, String table, List<String> columnsInTemplate, String customWhere) {
        this(name, allowAfterCreation, minDbVersion, table, columnsInTemplate, customWhere, false);
    }

    public PartOfTableTemplate(String name, boolean allowAfterCreation, int minDbVersion, String table, List<String> columnsInTemplate, String customWhere, boolean clearBeforeInstall) {
        this.allowAfterCreation = allowAfterCreation;
        this.minDbVersion = minDbVersion;
        this.table = table;
        this.columnsInTemplate = columnsInTemplate;
        this.name = name;
        this.customWhere = customWhere;
        this.clearBeforeInstall = clearBeforeInstall;
    }

    @Override
    public boolean allowAfterCreation() {
        return allowAfterCreation;
    }

    @Override
    public int getMinimumDbVersion() {
        return minDbVersion;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Deletes every row of the table on the caller's target connection without applying
     * customWhere, and leaves closing the connection to the caller.
     */
    public void clearTemplateData(Connection rawConnection, TemplateApplicationReceipt templateApplicationReceipt) throws SQLException {
        //Clear all entries from table first
        try (PreparedStatement createStatement = rawConnection.prepareStatement("delete from " + table)) {
            createStatement.executeUpdate();
        }
    }

    /**
     * A null source throws before any database is touched, and a null or empty target list returns
     * without reading the source. A SQL failure while reading the source is logged and rethrown as
     * RuntimeException before any target is changed. A failure on one target is caught and stored
     * in the receipt, so the remaining targets still run.
     */
    @Override
    public void installTemplate(BasicClientModel source, List<BasicClientModel> targets, TemplateApplicationReceipt templateApplicationReceipt) {
        if (source == null) {
            throw new NullPointerException("Source can not be null");
        }
        if (targets == null || targets.isEmpty()) {
            return;
        }

        //Create select to fetch template
        final StringBuilder select = new StringBuilder();
        // For columns A and B on table t this gives "select\nt.A\n, t.B\nfrom t", followed by
        // "\nWHERE\n" and the condition when customWhere is set.
        select.append("select\n");
        boolean first = true;
        for (String s : columnsInTemplate) {
            if (!first) {
                select.append(", ");
            }
            first = false;
            select.append(table).append(".").append(s).append("\n");
        }
        select.append("from ").append(table);
        if (customWhere != null && !customWhere.isEmpty()) {
            select.append("\nWHERE\n");
            select.append(customWhere);
        }

        //Fetch template
        StringBuilder insertUpdate = new StringBuilder();
        List<List<Object>> valuesPerRow = new ArrayList<>();

        try (Connection rawConnection = AgencyRemoteService.getRawConnection(source.getDatabase());) {
            try (Statement createStatement = rawConnection.createStatement();) {
                ResultSet rs = createStatement.executeQuery(select.toString());
                ResultSetMetaData metaData = rs.getMetaData();
                // With no rows returned nothing is built: insertUpdate stays empty and
                // valuesPerRow holds no rows.
                if (rs.first()) {
                    //Create insert part
                    insertUpdate.append("INSERT INTO ").append(table).append(" (\n");
                    // Column names come from the result metadata rather than columnsInTemplate, so
                    // the statement matches exactly what the select returned.
                    for (int i = 1; i <= metaData.getColumnCount(); i++) {
                        if (i > 1) {
                            insertUpdate.append("\n, ");
                        }
                        insertUpdate.append(metaData.getColumnName(i));
                    }
                    insertUpdate.append("\n)");

                    //Create value parts
                    insertUpdate.append("\nvalues (");
                    for (int i = 1; i <= metaData.getColumnCount(); i++) {
                        if (i > 1) {
                            insertUpdate.append(", ");
                        }
                        insertUpdate.append("?");
                    }
                    insertUpdate.append("\n)");

                    //Create update part
                    insertUpdate.append("\n ON DUPLICATE KEY UPDATE\n");
                    for (int i = 1; i <= metaData.getColumnCount(); i++) {
                        if (i > 1) {
                            insertUpdate.append("\n, ");
                        }
                        insertUpdate.append(metaData.getColumnName(i)).append(" = ").append("VALUES(" + metaData.getColumnName(i) + ")");
                    }

                    //Now store values
                    do {
                        List<Object> row = new ArrayList<>();
                        for (int i = 1; i <= metaData.getColumnCount(); i++) {
                            row.add(rs.getObject(i));
                        }
                        valuesPerRow.add(row);
                    } while (rs.next());
                }

            }
        } catch (SQLException ex) {
            Logger.getLogger(AgencyTemplateService.class
                    .getName()).log(Level.SEVERE, null, ex);
            throw new RuntimeException("Template error: " + ex.getMessage(), ex);
        }

        targets.forEach((model) -> {
            try (Connection rawConnection = AgencyRemoteService.getRawConnection(model.getDatabase());) {
                // If the version check fails, the target is marked false with an
                // UnsupportedOperationException naming the minimum version, and its table is not
                // touched.
                if (AgencyTemplateService.ensureDatabaseVersionMinimumRequirement(this, rawConnection)) {
                    // When clearing is enabled, the target's table is emptied before the template
                    // rows are written to it.
                    if (clearBeforeInstall) {
                        clearTemplateData(rawConnection, templateApplicationReceipt);
                    }
                    try (PreparedStatement createStatement = rawConnection.prepareStatement(insertUpdate.toString())) {
                        // Each stored row is bound to the same prepared statement and executed
                        // separately; JDBC placeholders are 1-based, hence i + 1.
                        for (List<Object> rows : valuesPerRow) {
                            for (int i = 0; i < rows.size(); i++) {
                                Object value = rows.get(i);
                                if (value instanceof byte[]) {
                                    byte[] bytes = (byte[]) value;
                                    createStatement.setBinaryStream(i + 1, new ByteArrayInputStream(bytes), bytes.length);
                                } else {
                                    createStatement.setObject(i + 1, value);
                                }
                            }
                            createStatement.executeUpdate();
                            // Set after each executed row, so a target with no template rows gets
                            // no entry; a later SQLException overwrites the flag with false.
                            templateApplicationReceipt.getTemplateApplied().put(model, true);
                        }
                    }
                } else {
                    templateApplicationReceipt.getTemplateApplied().put(model, false);
                    templateApplicationReceipt.getTemplateException().put(model, new UnsupportedOperationException("Database version < " + getMinimumDbVersion()));
                }
            } catch (SQLException ex) {
                templateApplicationReceipt.getTemplateApplied().put(model, false);
                templateApplicationReceipt.getTemplateException().put(model, ex);
            }
        });

    }


}
