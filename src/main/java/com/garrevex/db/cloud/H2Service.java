/*
 * Keeps a private in-memory H2 copy of many tables from the main database so that reads can be
 * answered locally, and keeps that copy in step with other clients over pub-sub. The constructor
 * creates a randomly named in-memory database and calls init. init calls loadCache, which queues
 * one SwingWorker per table, and then builds a PubSubClient on a background worker. Each table
 * worker creates the table from dbMeta metadata, copies the rows in through DBService, and records
 * the table name in cachedTables. Local writes made through insertUpdate(String) are broadcast as
 * "cache" messages, and incoming "cache" messages are applied to the local database.
 */
package com.garrevex.db.cloud;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.abogruppeObject;
import com.garrevex.dataObjects.avdelingObject;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.betalingsbetObject;
import com.garrevex.dataObjects.bransjeObject;
import com.garrevex.dataObjects.conf_propsObject;
import com.garrevex.dataObjects.dimensjon1Object;
import com.garrevex.dataObjects.dimensjon2Object;
import com.garrevex.dataObjects.eanObject;
import com.garrevex.dataObjects.enhetObject;
import com.garrevex.dataObjects.grenseovergangObject;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.kontokodeObject;
import com.garrevex.dataObjects.kundegruppe1Object;
import com.garrevex.dataObjects.kundegruppe2Object;
import com.garrevex.dataObjects.kundetypeObject;
import com.garrevex.dataObjects.lagerObject;
import com.garrevex.dataObjects.landObject;
import com.garrevex.dataObjects.leveringsbetObject;
import com.garrevex.dataObjects.leveringsmateObject;
import com.garrevex.dataObjects.lokasjonObject;
import com.garrevex.dataObjects.merkeObject;
import com.garrevex.dataObjects.mvakodeObject;
import com.garrevex.dataObjects.naceObject;
import com.garrevex.dataObjects.ordretypeObject;
import com.garrevex.dataObjects.prisgruppeObject;
import com.garrevex.dataObjects.provisjonObject;
import com.garrevex.dataObjects.resourcelockObject;
import com.garrevex.dataObjects.sokegruppe1Object;
import com.garrevex.dataObjects.sortimentavtaleObject;
import com.garrevex.dataObjects.sortimentgruppeObject;
import com.garrevex.dataObjects.stillingObject;
import com.garrevex.dataObjects.system_malObject;
import com.garrevex.dataObjects.system_sokObject;
import com.garrevex.dataObjects.system_uppgradeObject;
import com.garrevex.dataObjects.system_versjonObject;
import com.garrevex.dataObjects.unitObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.dataObjects.v_enhetObject;
import com.garrevex.dataObjects.valutaObject;
import com.garrevex.dataObjects.varegruppeObject;
import com.garrevex.dataObjects.varekatalogObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.dataObjects.varetypeObject;
import com.garrevex.dataObjects.wf_rule_headObject;
import com.garrevex.dataObjects.wf_rule_targetObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.dataObjects.wf_taskObject;
import com.garrevex.dataObjects.wf_workflowObject;
import com.garrevex.db.DBService;
import com.garrevex.db.DBTools;
import com.garrevex.db.TablePersistanceStorer;
import com.garrevex.db.metaData.Column;
import com.garrevex.db.metaData.Table;
import com.garrevex.db.metaData.dbMeta;
import com.garrevex.db.metaData.primaryKey;
import com.garrevex.db.metaData.tableIndex;
import com.garrevex.db.metaData.util;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.TablePersistance;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.tool.UpdateManager;

import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetFactory;
import javax.sql.rowset.RowSetProvider;
import javax.swing.SwingWorker;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.lang.RandomStringUtils;
import org.h2.jdbcx.JdbcConnectionPool;

public class H2Service {

    /**
     * Pool over the in-memory database; every query, update, create and copy in this class borrows
     * a connection from it.
     */
    private JdbcConnectionPool h2pool = null;
    /**
     * Names of tables whose create and copy both finished without an exception. Worker threads add
     * to it, and clientShutDown clears it.
     */
    List<String> cachedTables = new ArrayList<>();
    /**
     * Set by the background worker in init, so it is null until that worker has run, and it stays
     * null if the client constructor throws IOException. insertUpdate(String) skips publishing
     * while it is null.
     */
    PubSubClient client = null;

    public PubSubClient getClient() {
        return client;
    }
    

    public List<String> getCachedTables() {
        return cachedTables;
    }

    public H2Service() {


        // Nine random letters give each instance its own in-memory database; the same name is used
        // for the schema that INIT creates.
        String dbName = RandomStringUtils.randomAlphabetic(9);

        // MODE=MYSQL lets H2 accept MySQL-style syntax such as the KEY clauses built by
        // getCreateTableStatement. H2 runs the INIT statement whenever a connection to the
        // database is opened.
        h2pool = JdbcConnectionPool.create("jdbc:h2:mem:" + dbName + ";MODE=MYSQL;INIT=create schema if not exists " + dbName, "sa", "sa");

        init();

    }

    private void loadCache() {

        Date start = new Date();

        List<SwingWorker> workers = new ArrayList<>();

// First batch: 23 workers, made up of 22 tables plus the table-settings worker added by
// cacheTableConfig.
cacheTable(conf_propsObject.class, "conf_props", workers);
cacheTable(system_uppgradeObject.class, "system_uppgrade", workers);
cacheTable(dimensjon1Object.class, "dimensjon1", workers);
cacheTable(dimensjon2Object.class, "dimensjon2", workers);
cacheTable(ordretypeObject.class, "ordretype", workers);
cacheTable(avdelingObject.class, "avdeling", workers);
cacheTable(kontoObject.class, "konto", workers);
cacheTable(system_malObject.class, "system_mal", workers);
cacheTable(system_sokObject.class, "system_sok", workers);
cacheTable(lagerObject.class, "lager", workers);
cacheTable(lokasjonObject.class, "lokasjon", workers);
cacheTable(varekatalogObject.class, "varekatalog", workers);
cacheTable(enhetObject.class, "enhet", workers);
cacheTable(mvakodeObject.class, "mvakode", workers);
cacheTable(prisgruppeObject.class, "prisgruppe", workers);
cacheTable(unitObject.class, "unit", workers);
cacheTable(resourcelockObject.class, "resourcelock", workers);
cacheTableConfig(workers);
cacheTable(provisjonObject.class, "provisjon", workers);
cacheTable(varetypeObject.class, "varetype", workers);
cacheTable(kontokodeObject.class, "kontokode", workers);
cacheTable(sokegruppe1Object.class, "sokegruppe1", workers);
cacheTable(valutaObject.class, "valuta", workers);

        // One thread per worker, so every table in the batch loads at the same time.
        ExecutorService executor = Executors.newFixedThreadPool(workers.size());
        for (SwingWorker swingWorker : workers) {
            // SwingWorker is a Runnable, so the executor thread calls its doInBackground directly,
            // and no Swing event thread is involved.
            executor.submit(swingWorker);
        }
        // shutdown only stops new submissions and does not wait. The second batch is therefore
        // queued right away, and all the batches load concurrently with each other and with the
        // caller.
        executor.shutdown();

        // A fresh list is needed because the first executor still holds the earlier workers.
        workers = new ArrayList<>();
cacheTable(v_enhetObject.class, "v_enhet", workers);
cacheTable(varegruppeObject.class, "varegruppe", workers);
cacheTable(sortimentgruppeObject.class, "sortimentgruppe", workers);
cacheTable(merkeObject.class, "merke", workers);
cacheTable(naceObject.class, "nace", workers);
cacheTable(sortimentavtaleObject.class, "sortimentavtale", workers);
cacheTable(bransjeObject.class, "bransje", workers);
cacheTable(kundegruppe1Object.class, "kundegruppe1", workers);
cacheTable(landObject.class, "land", workers);
cacheTable(grenseovergangObject.class, "grenseovergang", workers);
cacheTable(system_versjonObject.class, "system_versjon", workers);
cacheTable(kundegruppe2Object.class, "kundegruppe2", workers);
cacheTable(wf_rule_headObject.class, "wf_rule_head", workers);
cacheTable(wf_taskObject.class, "wf_task", workers);
cacheTable(wf_rule_targetObject.class, "wf_rule_target", workers);
cacheTable(wf_workflowObject.class, "wf_workflow", workers);
cacheTable(wf_stepObject.class, "wf_step", workers);
cacheTable(abogruppeObject.class, "abogruppe", workers);
cacheTable(bankkontoObject.class, "bankkonto", workers);
cacheTable(leveringsbetObject.class, "leveringsbet", workers);
cacheTable(betalingsbetObject.class, "betalingsbet", workers);
cacheTable(leveringsmateObject.class, "leveringsmate", workers);
cacheTable(kundetypeObject.class, "kundetype", workers);
cacheTable(stillingObject.class, "stilling", workers);


        ExecutorService executor1 = Executors.newFixedThreadPool(workers.size());
        for (SwingWorker swingWorker : workers) {
            executor1.submit(swingWorker);
        }
        executor1.shutdown();

        // varer and ean are cached only when Workbench reports server mode.
        if (Workbench.isServer()) {
            System.out.println("isServer ... tester å cache varer");
            workers = new ArrayList<>();
        cacheTable(varerObject.class, "varer", workers);
        cacheTable(eanObject.class, "ean", workers);


            ExecutorService executor2 = Executors.newFixedThreadPool(workers.size());
            for (SwingWorker swingWorker : workers) {
                executor2.submit(swingWorker);
            }
            executor2.shutdown();
        } 

        // Because no executor is awaited, this time covers queuing the workers, not loading the
        // data.
        System.err.println("Loading cache: " + (new Date().getTime() - start.getTime()));
      
    }

       private void init() {


        loadCache();

        // The PubSubClient is built off the calling thread. An IOException from its constructor is
        // logged, and client stays null.
        SwingWorker<Void, Void> sw2 = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() throws Exception {
                try {

                     client = new PubSubClient() {
                        @Override
                        public void receiveMessage(String message, String messagetype) {
                            
                            try {
                                 // A "cache" message body is SQL, which goes through the
                                 // three-argument insertUpdate. That overload never publishes, so
                                 // a received change is not sent out again.
                                 if (messagetype != null && messagetype.trim().equalsIgnoreCase("cache")) {
                                H2Service.this.insertUpdate(message, messagetype, true);
                                 }
                            // "gev" messages are only printed to stderr.
                            if (messagetype != null && messagetype.trim().equalsIgnoreCase("gev")) {
                                 System.err.println("Mottar globalt event!!! " + message);
                                 }
                            } catch (SQLException ex) {
                                ex.printStackTrace();
                            }

                        }

                        @Override
                        public void clientShutDown() {
                           // When the client shuts down, every table stops being listed as cached,
                           // but the rows in H2 stay in place.
                           cachedTables.clear();
                         
                        }

                    };
                } catch (IOException ex) {
                    Logger.getLogger(H2Service.class.getName()).log(Level.SEVERE, null, ex);
                }


                return null;
            }
        };

        sw2.execute();
    }

    /**
     * Adds a worker to the first batch that loads stored table settings instead of a table.
     */
    private void cacheTableConfig(List<SwingWorker> workers) {
        try {
            SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {

                @Override
                protected Void doInBackground() throws Exception {
                    try {
                        // The loaded storer becomes the static TablePersistance.recipeStore that
                        // table-settings code reads. An exception here is printed and does not
                        // stop the other workers.
                        TablePersistanceStorer storer = new TablePersistanceStorer();
                        storer.loadCache();
                        TablePersistance.recipeStore = storer;
                        FakturaWebOptions.getGarrevexWsCompanyId();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return null;
                }
            };

            workers.add(sw);

        } catch (Exception e) {
            System.err.println("Failed to load table to cache for table config");
        }

    }

    /**
     * The worker creates the table and then copies all of its rows, because a null where applies
     * no filter. The name is added to cachedTables only if both steps succeed. An exception is
     * printed and swallowed, so one failing table does not stop the others. The outer catch covers
     * only building the worker.
     */
    private void cacheTable(Class clazz,final String table, List<SwingWorker> workers) {
        try {
            SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {

                @Override
                protected Void doInBackground() throws Exception {
                    try {
                      createTable(table);
                                    copyToMemory(clazz, null);
                                    cachedTables.add(table);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return null;
                }
            };

            workers.add(sw);

        } catch (Exception e) {
            System.err.println("Failed to load table to cache " + table);
        }

    }
    

    /**
     * Wraps the query as a derived table, so sql must be a single SELECT with no trailing
     * semicolon. For example, "select * from lager" becomes "select * from(select * from lager)
     * a". The rows are copied into a CachedRowSet, so the result can still be read after the
     * connection has gone back to the pool.
     */
    public CachedRowSet queryMemory(String sql) throws SQLException {
        sql = "select * from(" + sql + ") a";
        Connection con = null;
        ResultSet rs = null;
        try {

            RowSetFactory factory = RowSetProvider.newFactory();
            con = getConnection();
            CachedRowSet crs = factory.createCachedRowSet();
            Statement createStatement = con.createStatement();
            createStatement.execute(sql);
            rs = createStatement.getResultSet();
            crs.populate(rs);

            return crs;

        } finally {
            if (rs != null) {
                rs.close();
            }
            if (con != null) {
                con.close();
            }

        }

    }

    /**
     * The caller must close the connection to give it back to h2pool.
     */
    public Connection getConnection() throws SQLException {
        return h2pool.getConnection();
    }

    /**
     * Note the argument order: the type comes first here, but second in publishToTopic. Throws if
     * client has not been created yet.
     */
    public void sendMessage(String messagetype, String message) throws Exception {
            client.publishToTopic(message,messagetype);
        
        
    }

    /**
     * Runs sql on the local copy. When at least one row changed, it also publishes sql as a
     * "cache" message so other clients apply it, and returns the local count. For example, an
     * UPDATE that matches 0 rows is not broadcast.
     */
    public int insertUpdate(final String sql) throws SQLException {
       int i = insertUpdate(sql, "cache", false);
        
        // The if covers the whole try block below, so nothing is published when the count is 0.
        if(i!=0)
            //Til andre klienter
        try {
                            
                            try {
                                if (client != null) {
                        // Publishing runs on its own thread so the caller does not wait for the
                        // network. Publish errors are only printed, and the local change stays.
                        Thread thread = new Thread() {
                            @Override
                            public void run() {

                                try {
                                   client.publishToTopic(sql,"cache");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        };
                        thread.start();
                    }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                    
                
            } catch (Exception ex) {
                Logger.getLogger(H2Service.class.getName()).log(Level.SEVERE, null, ex);
            }
        
        return i;
    }
    
    //Kan kalles på gjennom pubsub
    public int insertUpdate(String sql, String messagetype, boolean fromPubSub) throws SQLException {
        // Runs sql as one update statement on a pooled connection and returns the affected row
        // count. This overload never publishes, which is why the pub-sub handler calls it.
        Connection con = null;
        ResultSet rs = null;
        try {
            con = getConnection();
            Statement createStatement = con.createStatement();
            return createStatement.executeUpdate(sql);

        } finally {
            if (rs != null) {
                rs.close();
            }
            // Closing the connection returns it to h2pool, even when executeUpdate throws.
            if (con != null) {
                con.close();
            }

        }
    }

    /**
     * Builds DDL from the dbMeta metadata for the table and runs it. It returns true whenever it
     * returns at all; any failure comes out as an exception.
     */
    public boolean createTable(String table) throws SQLException {
        String sql = null;
        String id = null;

        Map<String, String> sqler = new HashMap<String, String>();
        sqler.put("TableName", sql);
     
        Connection connection = h2pool.getConnection();
        try {
            Table t = dbMeta.getDB().getTable(table);
            String createTableStatement = getCreateTableStatement(t);
            
            connection.createStatement().executeUpdate(createTableStatement);
        } finally{
            // Closing the connection returns it to the pool, even if the DDL fails.
            connection.close();
        }
        return true;
    }

    /**
     * Reads the rows for clazz from the main database through DBService, adding where as a
     * persistent filter when it is not null. Each row becomes a DynaBean of the main pool's
     * ddlutils model, and the main pool's Platform renders it as INSERT SQL, which runs here one
     * row at a time. The first failing row prints its SQL and rethrows, which stops the copy; rows
     * inserted before it remain.
     */
    public void copyToMemory(Class clazz, String where) throws SQLException {
         Connection connection = h2pool.getConnection();
      
        try{
         DBService s = new DBService(clazz);
         if(where!=null)
             s.addPersistentWhere(where);
            
         List result = s.getResult();
         
          for (Object object : result) {
  String sql =null;
        try {

        // Each result must be an ObjectDataKey, whose getTable gives the ddlutils table to build
        // the bean for.
        DynaBean c = UpdateManager.INSTANCE.getDbpool().getDatabase().createDynaBeanFor(((ObjectDataKey) object).getTable(), false);
        DBTools.putObjectInDynaBean(object, c , true);
        sql = UpdateManager.INSTANCE.getDbpool().getPlatform().getInsertSql(UpdateManager.INSTANCE.getDbpool().getDatabase(), c);
       // Turns \' into '', the quote escape H2 accepts inside a literal. For example, O\'Brien
       // becomes O''Brien.
       sql =  sql.replace("\\'", "''");

    
    
        Statement createStatement1 = connection.createStatement();
               createStatement1.executeUpdate(sql);

        } catch (Exception e) {
            System.err.println(sql);
            e.printStackTrace();
          throw e;
        }
        
    }
         
        }finally{
            connection.close();
        }
        
    }

    /**
     * Text placed around table, primary-key and index identifiers in the generated DDL.
     */
    private String fnutt = "";
    /**
     * Builds a CREATE GLOBAL TEMPORARY TABLE statement. It lists the columns with types from
     * util.extDb, then a PRIMARY KEY clause when the table has keys, then one KEY clause per
     * index.
     */
    private String getCreateTableStatement(Table t) {
        StringBuffer sql = new StringBuffer();
        sql.append(" CREATE GLOBAL TEMPORARY  TABLE " + fnutt + "" + t.getTableName() + "" + fnutt + " (\n");
        Iterator columns = t.column.getColumns().iterator();
        String seperator = "";
        while (columns.hasNext()) {
            Column c = (Column) columns.next();
            // The primary flag is set before util.extDb renders the column type, so the type
            // mapping can see it.
            if (t.getPrimaryKey(c.getColumnName()) != null) {
                c.setPrimary(true);
            }
            sql.append(seperator + c.getColumnName() + " " + util.extDb(c) + "\n");
            seperator = ",";
        }
        Iterator primaryKeys = t.primarykey.getprimaryKeys().iterator();
        if (t.primarykey.size() != 0) {
            sql.append(",PRIMARY KEY  (");
        }
        seperator = "";
        while (primaryKeys.hasNext()) {
            primaryKey c = (primaryKey) primaryKeys.next();
            sql.append(seperator + "" + fnutt + "" + c.getName() + "" + fnutt + "");
            seperator = ",";
        }
        if (t.primarykey.size() != 0) {
            sql.append(")\n");
        }
        // Index metadata holds one entry per index and field, and adjacent entries with the same
        // name are merged into one KEY. For entries (IX1,A), (IX1,B), (IX2,C) on table T, the
        // first entry starts ",KEY TIX1 (A" and the second adds ",B". The third has a new name, so
        // it closes the first key with ")" and starts ",KEY TIX2 (C". The last key is closed after
        // the loop. Entries of one index must be next to each other, or the index is split into
        // several keys.
        Iterator indexes = t.indexes.gettableIndexs().iterator();
        String iname = "";
        String ix = null;
        while (indexes.hasNext()) {
            tableIndex c = (tableIndex) indexes.next();
            if (c.getName().equalsIgnoreCase(iname)) {
                ix = ix + "," + fnutt + "" + c.getFelt() + "" + fnutt + "";
            } else if (ix != null) {
                sql.append(ix + ")\n");
            }
            if (c.getName().equalsIgnoreCase(iname)) {
            } else if (c.getFelt().equalsIgnoreCase("ATTESTERT_AV")) {
                ix = ",KEY " + fnutt + c.getName() + fnutt + " (" + fnutt + "" + c.getFelt() + "" + fnutt + "(10)";
            } else {
                // Index names get the table name as a prefix, because H2 needs index names to be
                // unique across the whole schema.
                ix = ",KEY " + fnutt + t.getTableName() + c.getName() + fnutt + " (" + fnutt + "" + c.getFelt() + "" + fnutt + "";
            }
         
            iname = c.getName();

        }
        // Closes the last KEY clause that was still open.
        if (ix != null) {
            sql.append(ix + ")\n");
        } 
        sql.append(" ) ");
        return sql.toString();

    }
}
