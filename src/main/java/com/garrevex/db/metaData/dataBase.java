/*
 * Holds one database's table metadata as a TableList and finds tables by name without regard to
 * case. getDbType separately reports the connected database's product name, fetched once through a
 * jData connection and cached in a static field that every instance shares.
 */
package com.garrevex.db.metaData;

import com.garrevex.db.jData;

import java.sql.SQLException;

public class dataBase {
	public TableList tables = new TableList();

	private static String dbType;

	public void putTable(Table t){
        tables.addTable(t);
	}

	public TableList getTables(){
		return tables;
	}

	public void setTables(TableList table){
		this.tables = table;
	}

	/**
	 * Get table with specified name
	 * The findings are case insensitiv
	 * @param tableName The tablename
	 * @return Table if found, null otherwise
	 */
	public Table getTable(String tableName){
		// Returns the first table whose name matches without regard to case, or null if none does.
		for (Object thisObject : tables.getTables()) {
			Table table = (Table) thisObject;
			if (table.getTableName().equalsIgnoreCase(tableName)) {
				return table;
			}
		}

		return null;
	}

    public static String getDbType(){
        // If reading the metadata throws SQLException, dbType stays null, so the next call opens a
        // new connection and tries again. The finally block closes the connection in either case.
        if( dbType == null ){
            jData db = new jData();

            try {
                dbType = db.conn.getMetaData().getDatabaseProductName();
            } catch (SQLException e) {
                ;
            } finally {
                db.close();
            }

        }
        return dbType;
    }
}
