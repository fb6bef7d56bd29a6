/*
 * Builds a per-client table that counts accounting postings for each voucher type in each of the
 * twelve periods of one year. buildTable skips work-list entries that lack a model, a client model
 * or an IP address, and groups the remaining client databases under a ServerGrouper built from IP,
 * user name and password. For each group it joins one appendServerQuery select per database with
 * union all, sorts the result by database, type, year and period, and runs it over one connection
 * in createRowsFromQuery. That method folds consecutive result rows with the same database and
 * type into one row. It fills the period fields by reflection through setPostCount and sums them
 * in calculateTotalPostsForRow.
 */
package com.garrevex.olfi.modules.agency.report.recordcount;

import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.byraa_klient_dbObject;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.olfi.modules.agency.models.AgencyClientModel;
import com.garrevex.olfi.modules.agency.models.AgencyWorkListDisplayModel;
import com.garrevex.olfi.modules.agency.models.BasicClientModel;
import com.garrevex.olfi.modules.agency.services.AgencyPasswordService;
import com.garrevex.olfi.modules.agency.services.AgencyRemoteService;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

/**
 * This class is used to create a table/report of all the records posted in each
 * period for a specific year.
 * <p>
 *
 * @see GarrevexTable
 */
public class AccountingRecordCountPerClientReport
{
    /**
     * Used to create the report table
     *
     * @param models the models
     * @param year the year
     * @return the table
     * @throws SQLException if a problem connecting to a database
     */
    public static GarrevexTable<AccountingRecordCountPerClientRow> buildTable(List<AgencyWorkListDisplayModel> models, int year)
            throws SQLException
    {
        // Server: Username+password combination. Client databases on same server share logins.
        SetMap<ServerGrouper, byraa_klient_dbObject> loginToServerMap = new SetMap<>();
        // Maps each database to its portal name so the name can be embedded when that database's
        // select is built; a later put for an equal key replaces the earlier name.
        Map<byraa_klient_dbObject, String> dbToNameMap = new HashMap<>();
        for (AgencyWorkListDisplayModel workListModel : models)
        {
            // Each null link in the chain of work-list entry, model and client model is skipped
            // silently, so one incomplete entry does not stop the report.
            if (workListModel == null)
            {
                continue;
            }

            AgencyClientModel model = workListModel.getModel();
            if (model == null)
            {
                continue;
            }

            BasicClientModel clientModel = model.getClientModel();
            if (clientModel == null)
            {
                continue;
            }

            byraa_klient_dbObject database = clientModel.getDatabase();
            if (database == null || database.getIp_address() == null || database.getIp_address().isEmpty())
            {
                // Skip clients without IP address
                continue;
            }

            dbToNameMap.put(database, workListModel.getPortalName());

            // The password is stored here as given and is only decrypted in createRowsFromQuery
            // when the connection opens; databases added under a matching key share one set and so
            // one query.
            ServerGrouper serverGrouper = new ServerGrouper(database.getIp_address(), database.getUsername(), database.getPassword());
            loginToServerMap.add(serverGrouper, database);
        }

        // Loop by server
        List<AccountingRecordCountPerClientRow> rows = new ArrayList<>();
        for (Map.Entry<ServerGrouper, Set<byraa_klient_dbObject>> entrySet : loginToServerMap.entrySet())
        {
            ServerGrouper key = entrySet.getKey();
            Set<byraa_klient_dbObject> value = entrySet.getValue();

            // The first flag suppresses the separator before the first select, so for databases A
            // and B the query reads: select for A, union all, select for B.
            boolean first = true;

            StringBuilder query = new StringBuilder();
            for (byraa_klient_dbObject database : value)
            {
                if (!first)
                {
                    // Append to query for server
                    query.append("\n\nunion all\n\n");
                }
                else
                {
                    first = false;
                }

                // Every select receives the same year, so each part counts only postings of that
                // year.
                appendServerQuery(database, dbToNameMap.get(database), query, year);
            }

            // The sort keeps all result rows of one database and type adjacent and ordered by
            // period, which the grouping loop in createRowsFromQuery depends on to emit one row
            // per database and type.
            query.append("\norder by db, typeId, year, periode");
            // Each group runs its own query, and the rows from every group are appended to one
            // list before the table is built.
            rows.addAll(createRowsFromQuery(key, query.toString()));
        }

        GarrevexTablePersistableRecipe recipe = new GarrevexTablePersistableRecipe("accountPostsPerClient");

        // These names refer to properties of AccountingRecordCountPerClientRow; grouping by
        // organizationNumberAndName places each client's type rows under its organization.
        recipe.getVisibleColumnsInOrder().addAll(Arrays.asList("typeIdAndName", "periodeAll", "periode1", "periode2", "periode3", "periode4",
                "periode5", "periode6", "periode7", "periode8", "periode9", "periode10",
                "periode11", "periode12"));
        recipe.getFilterPaneColumnsInOrder().addAll(Arrays.asList("typeIdAndName", "responsible", "organizationNumberAndName"));
        recipe.getRowGroupingInOrder().addAll(Arrays.asList("organizationNumberAndName"));

        GarrevexTableHelper.setAllBigDecimalFieldsSummable(recipe, AccountingRecordCountPerClientRow.class);

        return GarrevexTableFactory.createTable(recipe, rows, new AccountingRecordCountPerClientRow());
    }

    /**
     * Appends the query for one client database
     *
     * @param database the database
     * @param name the name
     * @param builder the builder
     * @param year the year
     * @return the string builder
     */
    private static StringBuilder appendServerQuery(byraa_klient_dbObject database, String name, StringBuilder builder, int year)
    {
        // The database name appears both as the db literal, which later identifies the row, and as
        // the schema prefix of the three tables, so one connection reads each database on the
        // server; a null name becomes the text null through String.valueOf.
        builder.append(
                "select\n"
                + " '" + database.getDatabase_name() + "' db,\n"
                // Single quotes in the client name are doubled to keep the literal intact
                + " '" + String.valueOf(name).replace("'", "''") + "' clientName,\n"
                + " companyTable.ORGNR organizationNumber,\n"
                + " companyTable.NAVN organizationName,\n"
                + " companyTable.REVISOR responsible,\n"
                + " count(postTable.kontoposterid) posts,\n"
                + " postTable.foringsaar year,\n"
                + " postTable.foringsperiode periode,\n"
                + " postTable.art typeId,\n"
                + " typeTable.NAVN typeName\n"
        );

        builder.append("from\n");
        builder.append(" ").append(database.getDatabase_name()).append(".kontoposter postTable,\n");
        builder.append(" ").append(database.getDatabase_name()).append(".bilagsart typeTable,\n");
        builder.append(" ").append(database.getDatabase_name()).append(".firma companyTable\n");

        builder.append("where\n");
        // Postings are joined to their voucher type, and the single company row with FIRMAID 1 is
        // crossed with them, adding the organization columns to every result row.
        builder.append(" postTable.ART = typeTable.BILAGSARTID\n");
        builder.append(" AND companyTable.FIRMAID = 1\n");
        builder.append(" AND postTable.foringsaar = ").append(year).append("\n");

        // Grouping by type, year and period yields one count per type and period; combined with
        // the year filter, every period value belongs to the requested year.
        builder.append("group by\n");
        builder.append(" typeId,");
        builder.append("\n year,\n");
        builder.append(" periode");

        // The builder is returned for chaining; buildTable ignores the return value because all
        // text is appended into the builder it passed in.
        return builder;
    }

    /**
     * Writes amount into the field named periode plus the period number, so period 3 with 40
     * postings sets periode3 to 40. A period outside 1 to 12 has no such field; the exception is
     * logged and that count is dropped.
     */
    private static void setPostCount(AccountingRecordCountPerClientRow row, int periode, int amount)
    {
        try
        {
            Field declaredField = row.getClass().getDeclaredField("periode" + periode);
            declaredField.setAccessible(true);
            declaredField.set(row, amount);
        }
        catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException ex)
        {
            Logger.getLogger(AccountingRecordCountPerClientReport.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Sums periode1 through periode12 into periodeAll; for example, counts of 10, 0 and 5 in three
     * periods, with zero elsewhere, give 15.
     */
    private static void calculateTotalPostsForRow(AccountingRecordCountPerClientRow row)
    {
        int posts = 0;
        for (int i = 1; i < 13; ++i)
        {
            try
            {
                Field declaredField = row.getClass().getDeclaredField("periode" + i);
                declaredField.setAccessible(true);
                posts = posts + (int) declaredField.get(row);
            }
            catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException ex)
            {
                Logger.getLogger(AccountingRecordCountPerClientReport.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        row.setPeriodeAll(posts);
    }

    private static List<AccountingRecordCountPerClientRow> createRowsFromQuery(ServerGrouper loginInfo, String query) throws SQLException
    {
        List<AccountingRecordCountPerClientRow> dbRows = new ArrayList<>();

        try
        {
            // Decrypting the stored password can fail with padding or block-size errors; the outer
            // catch turns these into an SQLException.
            try (Connection rawConnection = AgencyRemoteService.getRawConnection(loginInfo.getIp_address(), null,
                    loginInfo.getUsername(), AgencyPasswordService.decryptPassword(loginInfo.getPassword()));
                    Statement createStatement = rawConnection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);)
            {
                ResultSet rs = createStatement.executeQuery(query);

                // first() relies on the scroll-capable statement; on an empty result no rows are
                // produced and an empty list is returned.
                if (rs.first())
                {
                    String currentDb = "";
                    String currentType = "";
                    AccountingRecordCountPerClientRow row = null;

                    do
                    {
                        String db = rs.getString("db");
                        String type = rs.getString("typeId");

                        // Result rows arrive sorted by db and typeId, so a change in either one
                        // means the previous row is complete; the same pair keeps filling periods
                        // of the current row.
                        if (currentDb.equals(db) && currentType.equals(type))
                        {
                            // Do nothing, existing data will be reused
                        }
                        else
                        {
                            // row is null only before the first result row, so nothing is added
                            // then; adding the row before computing its total still works because
                            // the list holds the same object.
                            if (row != null)
                            {
                                dbRows.add(row);
                                calculateTotalPostsForRow(row);
                            }

                            row = new AccountingRecordCountPerClientRow();
                            row.setDb(db);
                            row.setResponsible(rs.getString("responsible"));

                            // The client id is the database name itself; db X with client name Y
                            // gives clientIdAndName X - Y.
                            row.setClientId(db);
                            row.setClientName(rs.getString("clientName"));
                            row.setClientIdAndName(db + " - " + row.getClientName());

                            row.setOrganizationNumber(rs.getString("organizationNumber"));
                            row.setOrganizationName(rs.getString("organizationName"));
                            row.setOrganizationNumberAndName(row.getOrganizationNumber() + "-" + row.getOrganizationName());

                            row.setYear(rs.getInt("year"));

                            row.setTypeId(type);
                            row.setTypeName(rs.getString("typeName"));
                            row.setTypeIdAndName(type + "-" + row.getTypeName());

                            row.setClientIdNameOrganizationNumberAndName(row.getClientIdAndName() + " - " + row.getOrganizationNumber());

                            currentDb = db;
                            currentType = type;
                        }

                        // Runs for every result row, including the row that just opened a new
                        // report row.
                        setPostCount(row, rs.getInt("periode"), rs.getInt("posts"));
                    } while (rs.next());

                    // Final row
                    if (row != null)
                    {
                        // The loop ends without a key change, so the last row must be totalled and
                        // added here.
                        calculateTotalPostsForRow(row);
                        dbRows.add(row);
                    }
                }
            }
        }
        catch (IllegalBlockSizeException | BadPaddingException ex)
        {
            // Decryption failures reach callers as SQLException, the only checked exception that
            // buildTable declares.
            throw new SQLException("Invalid database password", ex);
        }

        return dbRows;
    }
}
