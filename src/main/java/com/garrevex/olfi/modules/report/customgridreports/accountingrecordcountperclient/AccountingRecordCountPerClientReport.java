/*
 * Builds a Swing table that counts accounting entries per client database for the current year,
 * split by entry type and period. buildTable keeps the client databases at the current server's
 * address that pass serverValid. appendServerQuery writes one select per database; the selects are
 * joined with union all and ordered by database and type. createRowsFromQuery folds the sorted
 * result into one row per database and type, filling the period fields by reflection and totalling
 * them. The rows then go into a table with fixed columns, filters and grouping.
 */
package com.garrevex.olfi.modules.report.customgridreports.accountingrecordcountperclient;

import com.garrevex.core.client.ServerUtil;
import com.garrevex.db.Server;
import com.garrevex.db.jData;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.modules.report.customgridreports.InteractiveReport;

import java.awt.Component;
import java.lang.reflect.Field;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.JLabel;

public class AccountingRecordCountPerClientReport implements InteractiveReport {

	@Override
	public String getId() {
		return "AccountingRecordCountPerClientReport";
	}

	@Override
	public String getTitle() {
		return ("Føringer");
	}

	@Override
	public String getDescription() {
		return ("Viser føringer per klient koblet opp til din server lagret på din maskin");
	}

	@Override
	public Icon getLargeIcon() {
		return (GarrevexIcons.getIcon("images/32/data_certificate.png"));
	}

	@Override
	public Component getView() {
		// Date.getYear counts from 1900, so adding 1900 gives the full year the query filters on.
		return (buildTable(new Date().getYear() + 1900));
	}

	/**
	 * Escapes a value for use inside a single-quoted SQL string literal.
	 */
	private static String escapeLiteral(String value) {
		// String.valueOf turns null into the text null; doubling backslashes and quotes keeps the
		// value inside its quotes, e.g. O'Hara becomes O''Hara.
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
	}

	/**
	 * Appends the per-period post count query for one client database.
	 */
	private StringBuilder appendServerQuery(Server s, StringBuilder query, int year) {
		// The database and client name are selected as literals so each union branch carries its
		// source.
		query.append(
				"select\n" + " '" + escapeLiteral(s.getDatabaseName()) + "' db,\n" + " '"
						+ escapeLiteral(s.getClientName()) + "' clientName,\n"
						+ " companyTable.ORGNR organizationNumber,\n" + " companyTable.NAVN organizationName,\n"
						+ " companyTable.REVISOR responsible,\n" + " count(postTable.kontoposterid) posts,\n"
						+ " postTable.foringsaar year,\n" + " postTable.foringsperiode periode,\n"
						+ " postTable.art typeId,\n" + " typeTable.NAVN typeName\n");
		query.append("from\n");
		query.append(" " + s.getDatabaseName() + ".kontoposter postTable,\n");
		query.append(" " + s.getDatabaseName() + ".bilagsart typeTable,\n");
		query.append(" " + s.getDatabaseName() + ".firma companyTable\n");
		query.append("where\n");
		query.append(" postTable.ART = typeTable.BILAGSARTID\n");
		// Nothing links the company table to the entries, so every result row takes its company
		// columns from the firma row with id 1.
		query.append(" AND companyTable.FIRMAID = 1\n");
		query.append(" AND postTable.foringsaar = " + year + "\n");
		// With the year fixed, grouping gives one count per type and period.
		query.append("group by\n");
		query.append(" typeId,\n");
		query.append(" year,\n");
		query.append(" periode");
		return query;
	}

	/**
	 * Builds the report table over all valid client databases on the current server address.
	 */
	private Component buildTable(int year) {
		List<Server> allServers = ServerUtil.getServers();
		Server myServer = Constants.currentserver;

		List<Server> serversIHaveAccessTo = new ArrayList<>();
		String serverAddressIHaveAccessTo = myServer.getServerAddress();
		for (Server s : allServers) {
			if (s.getUuid().equals(myServer.getUuid())) {
			}
			// Only servers at the current server's address, compared ignoring case, are kept, and
			// each costs one serverValid query.
			if (serverAddressIHaveAccessTo.equalsIgnoreCase(s.getServerAddress())) {
				if (serverValid(s)) {
					serversIHaveAccessTo.add(s);
				}
			}
		}

		if (serversIHaveAccessTo.isEmpty()) {
			return (new JLabel("Du har ingen andre klienter registerert!"));
		}

		StringBuilder query = new StringBuilder();
		boolean first = true;
		// The separator goes before every branch but the first.
		for (Server s : serversIHaveAccessTo) {
			if (first == false) {
				query.append("\n\nunion all\n\n");
			} else {
				first = false;
			}
			appendServerQuery(s, query, year);
		}
		// This order by sorts the whole union, which createRowsFromQuery needs so each database
		// and type pair arrives as one consecutive run.
		query.append("\nOrder by\n db,\n typeId");

		List<AccountingRecordCountPerClientRow> rows = createRowsFromQuery(query.toString());
		GarrevexTablePersistableRecipe recipe = new GarrevexTablePersistableRecipe(
				"accountPostsPerClient");
		// Column ids match the row's property names.
		recipe.getVisibleColumnsInOrder().addAll(Arrays.asList("typeIdAndName", "periode1", "periode2", "periode3",
				"periode4", "periode5", "periode6", "periode7", "periode8", "periode9", "periode10",
				"periode11", "periode12", "periodeAll"));
		recipe.getFilterPaneColumnsInOrder()
				.addAll(Arrays.asList("typeIdAndName", "responsible", "sumRow", "organizationNumberAndName"));
		recipe.getRowGroupingInOrder().addAll(Arrays.asList("clientIdNameOrganizationNumberAndName"));

		GarrevexTable<AccountingRecordCountPerClientRow> createTable = GarrevexTableFactory.createTable(recipe, rows,
				new AccountingRecordCountPerClientRow());
		return (createTable.getView());
	}

	// Sets the field "periode<n>" on the row by reflection.
	private void setPostCount(AccountingRecordCountPerClientRow row, int periode, int amount) {
		try {
			// A period with no matching field, such as 0 or 13, logs the exception and leaves the
			// row unchanged.
			Field field = row.getClass().getDeclaredField("periode" + periode);
			field.setAccessible(true);
			field.set(row, amount);
		} catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException ex) {
			Logger.getLogger(AccountingRecordCountPerClientReport.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * Reads periode1 to periode12 by name and stores their sum in periodeAll; a field that cannot
	 * be read is logged and skipped.
	 */
	private void calculateTotalPostsForRow(AccountingRecordCountPerClientRow row) {
		int posts = 0;
		for (int i = 1; i < 13; i++) {
			try {
				Field field = row.getClass().getDeclaredField("periode" + i);
				field.setAccessible(true);
				posts += (Integer) field.get(row);
			} catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException ex) {
				Logger.getLogger(AccountingRecordCountPerClientReport.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
		row.setPeriodeAll(posts);
	}

	/**
	 * Each change of db or typeId closes the current row and starts a new one; every result line
	 * sets one period count. Lines (A, type 1, period 1, 5), (A, type 1, period 3, 2), (A, type 2,
	 * period 1, 4) give row A/1 with total 7, then row A/2 with total 4.
	 */
	private List<AccountingRecordCountPerClientRow> createRowsFromQuery(String query) {
		List<AccountingRecordCountPerClientRow> rows = new ArrayList<>();
		jData sql = new jData();
		try {
			sql.query(query);
			// Empty starting keys make the first line open a row whenever its db or typeId is
			// non-empty.
			String currentDb = "";
			String currentType = "";
			AccountingRecordCountPerClientRow row = null;
			List<AccountingRecordCountPerClientRow> dbRows = new ArrayList<>();
			if (sql.gotoFirst()) {
				do {
					String db = sql.getPropertyString("db");
					String type = sql.getPropertyString("typeId");
					// If one pair's lines were not consecutive, that pair would become several
					// rows.
					if (!currentDb.equals(db) || !currentType.equals(type)) {
						if (row != null) {
							rows.add(row);
							calculateTotalPostsForRow(row);

							if (!currentDb.equals(db)) {
								dbRows.clear();
							}
						}
						// Client and company fields come only from a run's first line; the
						// combined labels are built here.
						row = new AccountingRecordCountPerClientRow();
						row.setDb(db);
						row.setResponsible(sql.getPropertyString("responsible"));
						row.setClientId(db);
						row.setClientName(sql.getPropertyString("clientName"));
						row.setClientIdAndName(db + " - " + row.getClientName());
						row.setOrganizationNumber(sql.getPropertyString("organizationNumber"));
						row.setOrganizationName(sql.getPropertyString("organizationName"));
						row.setOrganizationNumberAndName(row.getOrganizationNumber() + "-" + row.getOrganizationName());
						row.setYear(sql.getPropertyint("year"));
						row.setTypeId(type);
						row.setTypeName(sql.getPropertyString("typeName"));
						row.setTypeIdAndName(type + "-" + row.getTypeName());
						row.setClientIdNameOrganizationNumberAndName(
								row.getClientIdAndName() + " - " + row.getOrganizationNumberAndName());
						currentDb = db;
						currentType = type;
						dbRows.add(row);
					}
					setPostCount(row, sql.getPropertyint("periode"), sql.getPropertyint("posts"));
				} while (sql.gotoNext());
			}
			// The last run has no following change to close it, so it is totalled and added here;
			// an empty result gives an empty list.
			if (row != null) {
				calculateTotalPostsForRow(row);
				rows.add(row);
				dbRows.add(row);
			}
		} finally {
			sql.close();
		}
		return (rows);
	}

	/**
	 * Checks that the client database has the tables the report query reads.
	 */
	private boolean serverValid(Server s) {
		// Returns true as soon as kontoposter, bilagsart and firma have all been listed, with
		// names compared ignoring case.
		jData sql = new jData();
		try {
			String query = "show tables from " + s.getDatabaseName();
			Object[] params = new Object[] {};
			ResultSet rs = sql.queryPreparedStatment(query, params);
			boolean foundKontoposter = false;
			boolean foundFirma = false;
			boolean foundBilagsart = false;
			if (rs.first()) {
				do {
					if ("kontoposter".equalsIgnoreCase(rs.getString(1))) {
						foundKontoposter = true;
					}
					if ("bilagsart".equalsIgnoreCase(rs.getString(1))) {
						foundBilagsart = true;
					}
					if ("firma".equalsIgnoreCase(rs.getString(1))) {
						foundFirma = true;
					}
					if (foundKontoposter && foundFirma && foundBilagsart) {
						return (true);
					}
				} while (rs.next());
			}
		} catch (SQLException ex) {
			// A query error, like a missing table, gives false, so that database is left out.
			Logger.getLogger("sql").log(Level.SEVERE, null, ex);
		} finally {
			sql.close();
		}
		return (false);
	}

}
