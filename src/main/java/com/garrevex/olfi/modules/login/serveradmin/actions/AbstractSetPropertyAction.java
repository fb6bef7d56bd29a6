/*
 * Base action that writes one property row into the rep_props table of every selected server's
 * database, running inside a progress dialog. Subclasses set the action's values and decide the
 * key, category and value for each server. This class handles the selection check, the MySQL
 * driver load and the insert-or-update. Each server's write opens its own JDBC connections from
 * the address, database, user and password stored on the Server, and failures are gathered into
 * one summary message rather than stopping the run.
 */
package com.garrevex.olfi.modules.login.serveradmin.actions;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.db.Server;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.login.serveradmin.ServerGroupTab;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

public abstract class AbstractSetPropertyAction extends AbstractSimpleProgressAction {

    private static String JDBC_DRIVER = "com.mysql.jdbc.Driver";

    private final ServerGroupTab view;

    public AbstractSetPropertyAction(ServerGroupTab view) {
	this.view = view;
	// setActionValues runs from this constructor, before any subclass field initializers, so
	// implementations must not depend on their own instance fields.
	setActionValues();
    }

    @Override
    public boolean isEnabled() {
	return !view.getSelectedRows().isEmpty();
    }

    /**
     * Upsert in two steps: keyExist opens one connection to look for a row with this NODE_ID and
     * PROP_TYPE_ID, then updateValue or newValue opens a second connection to write it.
     */
    public static void putValueDB(String key, String value, String category, String serverAddress, String database, String userName, String password) throws SQLException {

	if (keyExist(key, category, serverAddress, database, userName, password)) {
	    updateValue(key, value, category, serverAddress, database, userName, password);
	} else {
	    newValue(key, value, category, serverAddress, database, userName, password);
	}
    }

    public static void updateValue(String key, String value, String category, String serverAddress, String database, String userName, String password) throws SQLException {

	// Setup the connection with the DB 
	String JDBC_URL = "jdbc:mysql://" + serverAddress + "/" + database;
	Connection con = DriverManager.getConnection(JDBC_URL, userName, password);

	try {

	    PreparedStatement statement = null;
	    ResultSet rs = null;
	    con.setCatalog(database);

	    StringBuffer query = new StringBuffer(150);
	    query.append("UPDATE rep_props SET PROP_DESC=?");
	    query.append(" WHERE NODE_ID=?");
	    query.append(" AND PROP_TYPE_ID=?");

	    statement
		    = con.prepareStatement(query.toString(), ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
	    statement.setString(1, String.valueOf(value));
	    statement.setString(2, String.valueOf(key));
	    // PROP_TYPE_ID is the fixed prefix followed by the category, or the prefix alone when the
	    // category is null; for example, category "/mail" gives "/ziriusprops/mail". A null key or
	    // value is stored as the text "null" through String.valueOf.
	    statement.setString(3, "/ziriusprops" + (category != null ? category : ""));

	    statement.executeUpdate();
	} finally {
	    con.close();
	}
    }

    public static void newValue(String key, String value, String category, String serverAddress, String database, String userName, String password) throws SQLException {

	// Setup the connection with the DB 
	String JDBC_URL = "jdbc:mysql://" + serverAddress + "/" + database;
	Connection con = DriverManager.getConnection(JDBC_URL, userName, password);

	try {

	    PreparedStatement statement = null;
	    ResultSet rs = null;
	    con.setCatalog(database);

	    StringBuffer query = new StringBuffer(600);
	    //Legg til en verdi til repositoriet
	    query.append("INSERT INTO rep_props (NODE_ID, PROP_TYPE_ID, PROP_DESC");
	    query.append(") VALUES (");
	    query.append("?, ?, ?");
	    query.append(")");

	    statement
		    = con.prepareStatement(query.toString(), ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
	    statement.setString(1, String.valueOf(key));
	    statement.setString(2, "/ziriusprops" + (category != null ? category : ""));
	    statement.setString(3, String.valueOf(value));

	    statement.executeUpdate();
	} finally {
	    con.close();
	}

    }

    public static boolean keyExist(String key, String category, String serverAddress, String database, String userName, String password) throws SQLException {
	// Setup the connection with the DB 
	String JDBC_URL = "jdbc:mysql://" + serverAddress + "/" + database;
	Connection con = DriverManager.getConnection(JDBC_URL, userName, password);

	try {
	    PreparedStatement statement = null;
	    ResultSet rs = null;
	    con.setCatalog(database);

	    StringBuffer query = new StringBuffer(150);
	    query.append("SELECT 1 FROM rep_props WHERE NODE_ID=?");
	    query.append(" AND PROP_TYPE_ID=?");

	    // LIMIT 1 stops at the first match, so duplicate rows for the key do not change the
	    // result.
	    query.append(" limit 1");

	    statement
		    = con.prepareStatement(query.toString(), ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
	    statement.setString(1, String.valueOf(key));
	    statement.setString(2, "/ziriusprops" + (category != null ? category : ""));

	    rs = statement.executeQuery();

	    // True when at least one matching row exists.
	    return rs.first();
	} finally {
	    con.close();
	}
    }

    public static void updateInsertValueToServer(Server server, String key, String category, String value) throws SQLException {
	putValueDB(key, value, category, server.getServerAddress(), server.getDatabaseName(), server.getUserName(), server.getPassword());
    }

    public abstract void setActionValues();

    public abstract String getPropertyKey(Server server);

    public abstract String getPropertyCateogry(Server server);

    public abstract String getPropertyValue(Server server);

    public ProgressRunnable getProgressRunnable(final ZProgressDialog dialog) {
	return new ProgressRunnable(new ProgressWorker[]{dialog}) {
	    @Override
	    public void run() {
		try {
		    // The driver is loaded before any server is touched; if loading fails, an error box is
		    // shown and no server is updated.
		    Class.forName(JDBC_DRIVER);
		} catch (Exception ex) {
		    MessageBox.createErrorMessageBox("Ingen mysql driver", "Kunne ikke laste mysql driver", ex, false).showDialog();
		    return;
		}

		List<Server> serversToUpdate = view.getSelectedObjects();
		StringBuilder failed = new StringBuilder();
		int success = 0;

		// Only SQLException is caught per server, so a failing database is reported and the rest
		// are still tried; any other exception ends the loop.
		for (Server server : serversToUpdate) {
		    try {
			updateInsertValueToServer(server, getPropertyKey(server), getPropertyCateogry(server), getPropertyValue(server));
			success++;
		    } catch (SQLException ex) {
			ex.printStackTrace();
			failed.append(server.getClientName()).append(" ble ikke oppdatert som følge av feil: ").append(ex.getMessage()).append("\r\n");
		    }
		}

		// An empty failure buffer means every selected server succeeded. For example, three
		// selected servers with one failure report 2 updated plus one failure line.
		if (failed.length() == 0) {
		    addCompletionMessage("Alle klientene (" + success + ") ble oppdatert!");
		} else {
		    addErrorMessage(success + " klienter ble oppdatert\n\n\n" + failed);
		}
	    }
	};
    }
}
