/*
 * Table model that edits a list of Server objects in place, one row per server, with seven columns
 * from address to verification status. Cells in columns 0 to 5 are read from, and written back
 * through, the matching Server getters and setters, and every non-null edit then saves the server
 * with ServerUtil.putServer. Verification status is not stored on Server but in a parallel list
 * indexed by row. The constructor registers JIDE converters, renderers and editors so that column
 * classes and per-cell context names resolve to the password, enum and icon handling.
 */
package com.garrevex.olfi.modules.login.serveradmin;

import com.jidesoft.converter.ConverterContext;
import com.jidesoft.converter.DateConverter;
import com.jidesoft.converter.EnumConverter;
import com.jidesoft.converter.ObjectConverterManager;
import com.jidesoft.converter.PasswordConverter;
import com.jidesoft.grid.CellEditorFactory;
import com.jidesoft.grid.CellEditorManager;
import com.jidesoft.grid.CellRendererManager;
import com.jidesoft.grid.DateCellEditor;
import com.jidesoft.grid.EditorContext;
import com.jidesoft.grid.EnumCellEditor;
import com.jidesoft.grid.EnumCellRenderer;
import com.jidesoft.grid.IconRenderer;
import com.jidesoft.grid.PasswordCellEditor;
import com.garrevex.core.client.ServerUtil;
import com.garrevex.db.DatabaseType;
import com.garrevex.db.Server;
import com.garrevex.gui.components.ztable.tablemodel.MultiOffsetTableModel;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.CellEditor;
import javax.swing.JTable;

public class ServerTableModel extends MultiOffsetTableModel {

    private final String[] columnNames = new String[]{"Serveradresse", "Klientnavn", "Databasenavn", "Brukernavn", "Passord", "Databasetype", "Verifisert"};

    /**
     * Display titles are matched to DatabaseType.values() by position, so this relies on values()
     * listing EMBEDDED_MYSQL, MARIADB and MYSQL in that order.
     */
    private final EnumConverter databaseTypeConverter = new EnumConverter("databasetype",
	    DatabaseType.class, DatabaseType.values(), new String[]{DatabaseType.EMBEDDED_MYSQL.getTitle(), DatabaseType.MARIADB.getTitle(), DatabaseType.MYSQL.getTitle()});

    private final PasswordConverter passwordConverter = new PasswordConverter();

    private final ServerGroupTab tab;

    private final List<Server> rows;

    /**
     * Parallel to rows, so entry i holds the status of row i. It starts with one UNVERIFIED per
     * server and grows only through addRow and addRows.
     */
    private List<ServerVerified> verified;

    public ServerTableModel(ServerGroupTab tab, List<Server> rows) {
	this.tab = tab;
	this.rows = rows;

	verified = new ArrayList<>(rows.size());

	for (Server s : rows) {
	    verified.add(ServerVerified.UNVERIFIED);
	}

	installContext();
    }

    /**
     * The context names returned here must match the ones used at registration in installContext;
     * that is how a password or database type cell finds its converter.
     */
    public ConverterContext getConverterContextAt(int rowIndex, int columnIndex) {
	switch (columnIndex) {
	    case 4:
		return PasswordConverter.CONTEXT;
	    case 5:
		return new ConverterContext(databaseTypeConverter.getName());
	    case 8:
		return DateConverter.DATE_CONTEXT;
	    default:
		return null;
	}
    }

    @Override
    public EditorContext getEditorContextAt(int rowIndex, int columnIndex) {
	switch (columnIndex) {
	    case 4:
		return PasswordCellEditor.CONTEXT;
	    case 5:
		return new EditorContext(databaseTypeConverter.getName());
	    case 8:
		return new EditorContext("lol");
	    default:
		return null;
	}
    }

    @Override
    public int getColumnCount() {
	return columnNames.length;
    }

    @Override
    public int getRowCount() {
	return rows.size();
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
	// A row past the end of the list, or an unknown column, yields null instead of throwing.
	if (rowIndex < rows.size()) {
	    Server server = rows.get(rowIndex);
	    ServerVerified serverVerified = getVerified(rowIndex);

	    switch (columnIndex) {
		case 0: // Server address 
		{
		    return server.getServerAddress();
		}
		case 1: // Client Name
		{
		    return server.getClientName();
		}
		case 2: // Database Name
		{
		    return server.getDatabaseName();
		}
		case 3: // Username
		{
		    return server.getUserName();
		}
		case 4: // Password

		{
		    // The password is exposed as char[] because column 4's class is char[], which routes
		    // it to the password converter and editor; setValueAt turns it back into a String.
		    return server.getPassword().toCharArray();
		}
		case 5: // Database type
		{
		    return server.getDatabaseType();
		}
		case 6: // is verified
		{
		    return serverVerified;
		}
	    }
	}
	return null;
    }

    /**
     * Falls back to UNVERIFIED when the status list is shorter than rows, for example after rows
     * has grown without a matching addRow call.
     */
    private ServerVerified getVerified(int rowIndex) {
	ServerVerified s = ServerVerified.UNVERIFIED;
	if (rowIndex < verified.size()) {
	    s = verified.get(rowIndex);
	}
	return s;
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
	// A null value skips both the write and the save, but super.setValueAt still runs on every
	// call.
	if (aValue != null) {
	    Server server = rows.get(rowIndex);

	    switch (columnIndex) {
		case 0: // Server address
		{
		    server.setServerAddress((String) aValue);
		    // An address change also makes the owning tab's group table model regroup and refresh,
		    // before the server is saved.
		    tab.getGroupTableModel().groupAndRefresh();
		}
		break;
		case 1: // Client Name
		{
		    server.setClientName((String) aValue);
		}
		break;
		case 2: // Database name
		{
		    server.setDatabaseName((String) aValue);
		}
		break;
		case 3: // Username
		{
		    server.setUserName((String) aValue);
		}
		break;
		case 4: // Password
		{
		    server.setPassword(new String((char[]) aValue));
		}
		break;
		case 5: // Database type
		{
		    server.setDatabaseType((DatabaseType) aValue);
		}
		break;
		case 6: //Verified 
		{
		    // A status edit only touches the parallel list, yet it still falls through to
		    // putServer below.
		    verified.set(rowIndex, (ServerVerified) aValue);
		}
	    }

	    // Runs after every non-null edit in any column, including status edits that leave the
	    // Server unchanged.
	    ServerUtil.putServer(server);
	}

	super.setValueAt(aValue, rowIndex, columnIndex);
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
	return true;
    }

    /**
     * JIDE asks for a class per cell. Answering with the column class lets char[], DatabaseType
     * and ServerVerified cells pick up the handlers registered in installContext.
     */
    public Class<?> getCellClassAt(int rowIndex, int columnIndex) {
	return getColumnClass(columnIndex);
    }

    @Override
    public String getColumnName(int column) {
	if (column >= 0 && column < columnNames.length) {
	    return columnNames[column];
	}

	return "";
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
	switch (columnIndex) {
	    case 4: {
		return char[].class;
	    }
	    case 5: {
		return DatabaseType.class;
	    }
	    case 6: {
		return ServerVerified.class;
	    }
	    default: {
		return String.class;
	    }
	}
    }

    /**
     * Registrations go to JIDE's static managers, so they apply beyond this table and are repeated
     * each time a model is constructed.
     */
    private void installContext() {
	ObjectConverterManager.initDefaultConverter();
	CellRendererManager.initDefaultRenderer();
	CellEditorManager.initDefaultEditor();

	// == renderer for serververified ==
	CellRendererManager.registerRenderer(ServerVerified.class, new IconRenderer() {
	    @Override
	    public Component getTableCellRendererComponent(JTable table,
		    Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		ServerVerified s = (ServerVerified) value;
		// Null and UNVERIFIED both show the help icon, FALSE shows the error icon and TRUE the
		// check icon; the icon then replaces the value handed to IconRenderer.
		if (value == null || s == ServerVerified.UNVERIFIED) {
		    value = GarrevexIcons.getIcon("images/16/help.png");
		} else if (s == ServerVerified.FALSE) {
		    value = GarrevexIcons.getIcon("images/16/error.png");
		} else if (value == ServerVerified.TRUE) {
		    value = GarrevexIcons.getIcon("images/16/check.png");
		}

		return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	    }
	});

	// == convertert for password ==
	ObjectConverterManager.registerConverter(char[].class, passwordConverter, PasswordConverter.CONTEXT);
	CellEditorManager.registerEditor(char[].class, new CellEditorFactory() {
	    @Override
	    public CellEditor create() {
		return new PasswordCellEditor();
	    }
	}, PasswordCellEditor.CONTEXT);

	// == converters for database type ==
	ObjectConverterManager.registerConverter(databaseTypeConverter.getType(), databaseTypeConverter, databaseTypeConverter.getContext());
	EnumCellRenderer databaseTypeRenderer = new EnumCellRenderer(databaseTypeConverter);
	CellRendererManager.registerRenderer(databaseTypeConverter.getType(), databaseTypeRenderer, databaseTypeRenderer.getContext());

	CellEditorManager.registerEditor(DatabaseType.class, new CellEditorFactory() {
	    @Override
	    public CellEditor create() {
		return new EnumCellEditor(databaseTypeConverter);
	    }
	}, new EditorContext(databaseTypeConverter.getName()));

	// == converters for dates ==
	// registration for date code 
	CellEditorManager.registerEditor(Date.class, new CellEditorFactory() {
	    @Override
	    public CellEditor create() {
		return new DateCellEditor();
	    }
	}, new EditorContext("lol"));
    }

    /**
     * Only the status list grows here. The Server argument is not added to rows, so the backing
     * list has to gain the row separately to keep both lists aligned.
     */
    public void addRow(Server object) {
	verified.add(ServerVerified.UNVERIFIED);
    }

    /**
     * Appends amount UNVERIFIED entries; a zero or negative amount adds nothing.
     */
    public void addRows(int amount) {
	for (int i = 0; i < amount; i++) {
	    verified.add(ServerVerified.UNVERIFIED);
	}
    }
}
