/*
 * Runs a standalone timing check against the database. It switches the workbench to server mode,
 * points the shared current server at a local database, starts a connection pool and loads the
 * company record into the workbench before any table work. It then reads the metadata for table
 * "varer", looks up its primary key, prepares a select of its columns and executes it, printing
 * elapsed milliseconds after each step. Every timing is measured from one start instant, so each
 * printed figure is cumulative. Any exception ends the run and is printed.
 */
package com.velreza;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.db.BasicDbPool;
import com.garrevex.db.DBService;
import com.garrevex.db.DefaultJDataProvider;
import com.garrevex.db.Server;
import com.garrevex.db.grunnData.WriteSQLForTable;
import com.garrevex.db.jData;
import com.garrevex.db.metaData.Table;
import com.garrevex.db.metaData.dataBase;
import com.garrevex.db.metaData.dbMeta;
import com.garrevex.db.metaData.util;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.tool.UpdateManager;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Date;

public class TestClass {

    public static void main(String[] args)  {
        try {
        Workbench.setServer(true);

        Constants.currentserver = new Server("demo1", "localhost", "root", "PASSWORD", "demo1");

                BasicDbPool dbpool = new BasicDbPool();
                // The pool is given to UpdateManager before init() runs, so the manager holds the
                // same instance that init() then prepares.
                UpdateManager.INSTANCE.setDbpool(dbpool);
                dbpool.init();

                DBService dbservice = new DBService<firmaObject>(firmaObject.class);
                // Called with 0 and null; getModel() then returns the loaded record, which is cast
                // to firmaObject and made the workbench's current company.
                dbservice.hente(0, null);
                firmaObject fob = (firmaObject) dbservice.getModel();
                Workbench.setFirma(fob);
                        jData d = new jData();
                        System.out.println("Starter... ");
                        long time = new Date().getTime();
                        dataBase database = dbMeta.getDB();
                        Table t = database.getTable("varer");
                        long time2 = new Date().getTime();
                        System.out.println("Det tok " + (time2 - time) + " ms");
                        // Without metadata for the table there is nothing to select, so main
                        // returns quietly.
                        if (t == null) return;
                        String primary = "";
                        // A failed key lookup is swallowed, leaving primary as the empty string
                        // printed below.
                        try {
                            primary = WriteSQLForTable.getPrimaryKey("varer");
                        } catch (Exception e) {
                        }
                        long time21 = new Date().getTime();
                        // Measured from time, not time2: if the metadata took 40 ms and the key
                        // lookup 10 ms, this prints 50.
                        System.out.println("Det tok " + (time21 - time) + " ms");

                        System.out.println(primary);
                        // util builds the column list from the table metadata and
                        // DefaultJDataProvider; the statement is forward-only and read-only.
                        PreparedStatement stmt = d.conn.prepareStatement("SELECT " + util.getColumnListVerifyedAgainstDB(t, DefaultJDataProvider.getInstance()) + " FROM " + "varer", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
                        long time22 = new Date().getTime();
                        System.out.println("Det tok " + (time22 - time) + " ms");
                        // With a forward-only, read-only statement, MySQL's JDBC driver reads this
                        // fetch size as a request to stream rows one at a time instead of
                        // buffering the whole result.
                        stmt.setFetchSize(Integer.MIN_VALUE);
                        long time23 = new Date().getTime();
                        System.out.println("Det tok " + (time23 - time) + " ms");
                        ResultSet rs = stmt.executeQuery();
                        long time24 = new Date().getTime();
                        System.out.println("Det tok " + (time24 - time) + " ms");
                        ResultSetMetaData metaData = rs.getMetaData();
                        long time25 = new Date().getTime();
                        System.out.println("Det tok " + (time25 - time) + " ms");
                        // Only the column count is printed; no rows are read from rs.
                        int columnCount = metaData.getColumnCount();
                        System.out.println(columnCount);
                        long time26 = new Date().getTime();
                        System.out.println("Det tok " + (time26 - time) + " ms");

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
  
}
