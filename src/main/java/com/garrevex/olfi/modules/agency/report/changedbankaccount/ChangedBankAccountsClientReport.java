/*
 * Builds a table of bank accounts created or changed since a given moment, across several client
 * databases. buildTable opens a separate connection to each source row's client database and runs
 * the same filter query there. It turns every matching result row into a ChangedBankAccountRow
 * tied to that source row. Rows from all databases are collected into one list and handed, with a
 * persistable column recipe, to GarrevexTableFactory. An SQLException from any one database ends
 * the whole call, and no table is returned.
 */
package com.garrevex.olfi.modules.agency.report.changedbankaccount;

import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.olfi.modules.agency.models.AgencyWorkListDisplayModel;
import com.garrevex.olfi.modules.agency.services.AgencyRemoteService;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * This class is used to create a table/report of all bank accounts that
 * were created or changed in clients after a certain date.
 *
 * @see GarrevexTable
 */
public class ChangedBankAccountsClientReport
{
    /**
     * Creates a table with the bank accounts created or changed in the given clients.
     *
     * @param sourceRows the source rows
     * @param fromChange changed from this date/time
     * @return the table
     * @throws SQLException if there is a problem connecting to the database
     */
    public static GarrevexTable<ChangedBankAccountRow> buildTable(List<AgencyWorkListDisplayModel> sourceRows, Date fromChange)
            throws SQLException
    {
        // Timestamp.toString gives the JDBC escape form yyyy-mm-dd hh:mm:ss.fffffffff, which the
        // query compares as a quoted literal against both date columns.
        String formDate = new Timestamp(fromChange.getTime()).toString();

        List<ChangedBankAccountRow> rows = new ArrayList<>();
        for (AgencyWorkListDisplayModel workListModel : sourceRows)
        {
            // Each client gets its own connection and statement, both closed at the end of the
            // iteration by try-with-resources; closing the statement also closes its result set.
            try (Connection rawConnection = AgencyRemoteService.getRawConnection(workListModel.getModel().getClientModel().getDatabase());
                    Statement createStatement = rawConnection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);)
            {
                // An account is included if either its changed time or its created time is at or
                // after the cutoff, so a newly created account that was never changed still
                // appears.
                ResultSet resultSet = createStatement.executeQuery("select BANKKONTOID, NAVN, BANKKONTONR, IBAN, ENDRETDATO, OPPRETTETDATO, "
                        + "ENDRETAV,OPPRETTETAV from bankkonto where (ENDRETDATO >= '" + formDate + "' or "
                        + "OPPRETTETDATO >= '" + formDate + "')");
                // first() relies on the scroll-capable statement created above; it returns false
                // on an empty result, so the do-while body runs only when there is at least one
                // row.
                if (resultSet.first())
                {
                    do
                    {
                        // The row is built from the work-list model, the only source here for
                        // columns such as projectId and clientName that the query does not return.
                        ChangedBankAccountRow changedBankAccountRow = new ChangedBankAccountRow(workListModel);
                        changedBankAccountRow.setBankAccountId(resultSet.getInt("BANKKONTOID"));
                        changedBankAccountRow.setBankAccountName(resultSet.getString("NAVN"));
                        changedBankAccountRow.setBban(resultSet.getString("BANKKONTONR"));
                        changedBankAccountRow.setIban(resultSet.getString("IBAN"));
                        changedBankAccountRow.setChangedTime(resultSet.getTimestamp("ENDRETDATO"));
                        changedBankAccountRow.setChangedBy(resultSet.getString("ENDRETAV"));
                        changedBankAccountRow.setCreatedTime(resultSet.getTimestamp("OPPRETTETDATO"));
                        changedBankAccountRow.setCreatedBy(resultSet.getString("OPPRETTETAV"));

                        rows.add(changedBankAccountRow);
                    } while (resultSet.next());
                }
            }
        }

        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("AgencyChangedBankAccountsReport");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("projectId", "clientName", "bankAccountName", "bban",
                "iban", "changedTime", "createdTime"));
        // An empty ChangedBankAccountRow is passed to the factory alongside the filled rows and
        // the recipe that names the visible columns in order.
        return GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, rows, new ChangedBankAccountRow());
    }
}
