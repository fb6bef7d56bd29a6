/*
 * Fills worklist display models with data read from each client's remote database, on a pool of
 * worker threads. addElements puts aside elements whose database is flagged noautoconnect, which
 * are only marked and never loaded. The rest are grouped by username, password and host into
 * batches of at most ten, and each batch is submitted as a ClientPopulator task. A task reuses one
 * connection for its whole batch through a ConnectionProvider. For each element it switches to
 * that element's database, loads the data and notifies the registered listeners. Logging off shuts
 * the pool down, and the next add starts a new one.
 */
package com.garrevex.olfi.modules.agency.ui.worklist;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.byraa_klient_dbObject;
import com.garrevex.olfi.modules.agency.models.AgencyWorkListDisplayModel;
import com.garrevex.olfi.modules.agency.services.AgencyRemoteService;
import com.garrevex.olfi.modules.agency.ui.options.AgencyAdminOptions;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogEventHandler;
import com.garrevex.systemevents.login.LogListener;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

/**
 * Class to populate worklist elements with data from client-db, using a pool
 * of worker threads
 *
 */
public class WorklistRemoteDataPopulatorServicePooling implements LogListener, WorklistRemoteDataPopulatorService {

    /**
     * Largest batch one task handles over one connection; 23 models sharing a key become batches
     * of 10, 10 and 3, each its own task and connection.
     */
    private static final int MAX_CLIENTS_PER_CONNECTION = 10;
      /**
     * List of listeners
     */
    private final Set<WorkListRemoteDataListener> listeners = Collections.synchronizedSet(new LinkedHashSet<WorkListRemoteDataListener>());
    
    /**
     * Static Class Initiation
     */
    private static class SingletonHolder {

        /**
         * The holder class is initialised only on the first getInstance call, and class
         * initialisation runs once, so exactly one instance exists without explicit locking.
         */
        private static final WorklistRemoteDataPopulatorServicePooling INSTANCE = new WorklistRemoteDataPopulatorServicePooling();
        
        

    }

    /**
     * Get WorklistRemoteDataPopulatorService singleton
     *
     * @return WorklistRemoteDataPopulatorService
     */
    public static WorklistRemoteDataPopulatorServicePooling getInstance() {
        return SingletonHolder.INSTANCE;
    }
    
    /**
     * Construct
     */
    private WorklistRemoteDataPopulatorServicePooling() {
         // Registering here lets logOffStarted stop the pool; being a singleton, the service
         // registers only once.
         LogEventHandler.getInstance().addLogListener(this);        
    }
    
    /**
     * Runs on the worker thread that processed the element, so listeners are called off the
     * caller's thread, in registration order.
     */
    protected void fireDocumentPopulated(final AgencyWorkListDisplayModel w){
        for (WorkListRemoteDataListener c : listeners){
            c.clientPopulated(w);
        }
    }

    @Override
    public void addListener(WorkListRemoteDataListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(WorkListRemoteDataListener listener) {
        listeners.remove(listener);
    }

    /**
     * The unbounded queue outlives each executor: execute never rejects while a pool runs, tasks
     * beyond the thread count wait here, and shutdownNow drains it before a new pool takes it
     * over.
     */
    private final LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
    private ThreadPoolExecutor executor = null;
    
    
    @Override
    public synchronized void stopAll(){
        if (executor != null){
            executor.shutdownNow();
            executor = null;
        }
    }

    @Override
    public synchronized void addElements(final List<AgencyWorkListDisplayModel> elements) {
        
        Pair<List<List<AgencyWorkListDisplayModel>>, List<AgencyWorkListDisplayModel>> group = group(elements);

        List<List<AgencyWorkListDisplayModel>> grouped = group.getFirst();
        List<AgencyWorkListDisplayModel> second = group.getSecond();

        // These elements only get a status; no task runs for them and no listener is fired.
        for (AgencyWorkListDisplayModel w : second) {
            w.setSqlStatus("Noautoconnect");
        }
        if (executor == null) {
            startExecutor();
        }

        for (List<AgencyWorkListDisplayModel> connectionGroup : grouped) {
            // Every model in a batch shares username, password and host, so the first one's
            // database object opens the connection; each model's own database is then selected by
            // name in populateElement.
            final ClientPopulator clientPopulator = new ClientPopulator(connectionGroup, connectionGroup.get(0));
            executor.execute(clientPopulator);
        }
    }

    @Override
    public synchronized void addElement(final AgencyWorkListDisplayModel element) {
         if (executor == null) {
            startExecutor();
        }
         // Bypasses grouping and the noautoconnect check: the element always gets a task and a
         // connection of its own.
         executor.execute(new ClientPopulator(Arrays.asList(element), element));         
    }

   
    /**
     * Returns the batches first and the noautoconnect elements second; working on a copy leaves
     * the caller's list unchanged.
     */
    private Pair<List<List<AgencyWorkListDisplayModel>>, List<AgencyWorkListDisplayModel>> group(List<AgencyWorkListDisplayModel> elements) {

        /**
         * new copy
         */
        List<AgencyWorkListDisplayModel> newElements = new ArrayList<>(elements);

        List<AgencyWorkListDisplayModel> noAutoConnect = new ArrayList<>();
        for (AgencyWorkListDisplayModel next : newElements) {
            if (next.getModel().getClientModel().getDatabase().getNoautoconnect()) {
                noAutoConnect.add(next);
            }
        }
        newElements.removeAll(noAutoConnect);

        /**
         * group by connection info
         */
        final Map<DBConnectionInfo, List<AgencyWorkListDisplayModel>> collect = newElements
                .parallelStream()
                .collect(Collectors.groupingBy(c -> getConnInfo(c)));

        List<List<AgencyWorkListDisplayModel>> groupedList = new ArrayList<>();

        // groupingBy collects into a HashMap, so batches are submitted in no particular order
        // relative to the input list.
        for (Map.Entry<DBConnectionInfo, List<AgencyWorkListDisplayModel>> entrySet : collect.entrySet()) {
            final DBConnectionInfo key = entrySet.getKey();
            if (key != null) {
                // Copied because the loop below empties this list.
                List<AgencyWorkListDisplayModel> valuesForConnection = new ArrayList<>(entrySet.getValue());

                while (!valuesForConnection.isEmpty()) {
                    // Takes ten at a time until ten or fewer remain, which then form the last
                    // batch in one piece.
                    if (valuesForConnection.size() > MAX_CLIENTS_PER_CONNECTION) {
                        List<AgencyWorkListDisplayModel> subList = new ArrayList<>(valuesForConnection.subList(0, MAX_CLIENTS_PER_CONNECTION));
                        valuesForConnection.removeAll(subList);
                        groupedList.add(subList);
                    } else {
                        groupedList.add(new ArrayList<>(valuesForConnection));
                        valuesForConnection.clear();
                    }
                }
            }
        }

        return new Pair<>(groupedList, noAutoConnect);
    }

    /**
     * Holds at most one open connection for a single task, opening it lazily; it is used by one
     * thread only, so it needs no locking.
     */
    private static class ConnectionProvider {
        private final byraa_klient_dbObject db;
        Connection currentCon;
        ConnectionProvider(byraa_klient_dbObject db){
            this.db = db;
        }        

        public Connection getConnection() throws SQLException {
            // A reused connection is probed with a trivial query; any failure closes and discards
            // it so a new one is opened below.
            if (currentCon != null){
                
                try (Statement createStatement = currentCon.createStatement()) {
                    createStatement.executeQuery("select 1");
                }catch (Exception ex){
                    Logger.getLogger(WorklistRemoteDataPopulatorServicePooling.class.getName())
                        .log(Level.FINE, "Connection is dead", ex);
                    
                    //close connection
                    try{
                        currentCon.close();
                    }catch (SQLException ex1){
                        Logger.getLogger(WorklistRemoteDataPopulatorServicePooling.class.getName())
                            .log(Level.FINER, "Could not close dead connection", ex1);
                    }
                    
                    currentCon = null;                    
                }
            }
            if (currentCon == null){
                 // An SQLException from opening propagates to the caller and leaves currentCon
                 // null, so the next call tries again.
                 currentCon = AgencyRemoteService.getRawConnection(db);
            }
            
            return currentCon;
        }        
    }
    
    /**
     * Inner rather than static so it can call the outer populateElement and reach the listeners.
     */
    class ClientPopulator implements Runnable {

        private final List<AgencyWorkListDisplayModel> clients;
        private final AgencyWorkListDisplayModel connectionInfo;

        public ClientPopulator(List<AgencyWorkListDisplayModel> clients, AgencyWorkListDisplayModel connectionInfo) {
            this.clients = clients;
            this.connectionInfo = connectionInfo;
        }

        @Override
        public void run() {
            
            ConnectionProvider connectionProvider = new ConnectionProvider(connectionInfo.getModel().getClientModel().getDatabase());

            try {
                for (AgencyWorkListDisplayModel client : clients) {
                    try {
                        // Asked for per client so a connection that dies partway through a batch
                        // is detected and replaced before the next client.
                        Connection connection = connectionProvider.getConnection();                        
                        populateElement(connection, client);
                    } catch (SQLException ex) {
                        // populateElement handles its own SQL errors, so this catch is reached
                        // when obtaining a connection fails; the error is reported on every client
                        // of the batch and the loop still goes on to the next client, which
                        // retries.
                        Logger.getLogger(WorklistRemoteDataPopulatorServicePooling.class.getName()).log(Level.SEVERE, null, ex);
                        
                        //notify all clients in the group
                        for (AgencyWorkListDisplayModel failed : clients) {
                            WorklistRemoteDataPopulatorService.populateError(ex, failed, connectionProvider.currentCon);
                        }
                    }
                }                
            } finally {
                //ensure close
                try{
                    // Runs after normal completion, an exception or an interrupt from shutdownNow,
                    // so the task's last connection is closed in every case.
                    Connection c = connectionProvider.currentCon;
                    if (c != null) c.close();
                }catch (SQLException ex){
                    Logger.getLogger(WorklistRemoteDataPopulatorServicePooling.class.getName()).log(Level.WARNING, "Could not close connection", ex);
                }
            }
        }
    }

    
    /**
     * Grouping key: two models share a batch exactly when username, password and host are equal;
     * the database name is not part of it, so clients in different databases on one server share a
     * connection.
     */
    private static class DBConnectionInfo {

        private final String username;
        private final String password;
        private final String host;

        public DBConnectionInfo(byraa_klient_dbObject client) {
            this(client.getUsername(), client.getPassword(), client.getIp_address());
        }

        public DBConnectionInfo(String username, String password, String host) {
            this.username = username;
            this.password = password;
            this.host = host;
        }

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }

        public String getHost() {
            return host;
        }

        @Override
        public int hashCode() {
            int hash = 5;
            // Combines the same three fields equals compares, keeping equal keys in the same hash
            // bucket; a null field contributes 0.
            hash = 89 * hash + Objects.hashCode(this.username);
            hash = 89 * hash + Objects.hashCode(this.password);
            hash = 89 * hash + Objects.hashCode(this.host);
            return hash;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final DBConnectionInfo other = (DBConnectionInfo) obj;
            if (!Objects.equals(this.username, other.username)) {
                return false;
            }
            if (!Objects.equals(this.password, other.password)) {
                return false;
            }
            if (!Objects.equals(this.host, other.host)) {
                return false;
            }
            return true;
        }

        @Override
        public String toString() {
            // Leaves out the password.
            return "DBConnectionInfo{" + "username=" + username + ", host=" + host + '}';
        }
    }

    /**
     * Any exception while reading the client's database settings yields null instead of a key.
     */
    private DBConnectionInfo getConnInfo(AgencyWorkListDisplayModel c) {
        try {
            return new DBConnectionInfo(c.getModel().getClientModel().getDatabase());
        } catch (Exception e) {
            return null;
        }
    }
    
    private void startExecutor(){
        // Core and maximum size are both the configured foreign-connection limit, so at most that
        // many batches, and connections, are active at once. Since core threads do not time out by
        // default, the one-second keep-alive does not shrink the pool. The limit is read again
        // whenever a new pool is started.
        executor = new ThreadPoolExecutor(AgencyAdminOptions.getMaxForeignConnections(), AgencyAdminOptions.getMaxForeignConnections(), 1000, TimeUnit.MILLISECONDS, queue);
    }
    
    @Override
    public void loggedIn(LogEvent event) {

    }

    @Override
    public void loggedOff(LogEvent event) {

    }

    @Override
    public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {

    }

    @Override
    public void logOffStarted(LogEvent event) {
       // Of the login events, only the start of a log-off matters: it stops all loading; the other
       // callbacks do nothing.
       stopAll();
    }

    @Override
    public void populateElement(AgencyWorkListDisplayModel w) {
        // Runs on the caller's thread with a connection of its own that try-with-resources closes;
        // if opening or closing fails, the error is reported with no connection and listeners are
        // not notified.
        try(Connection con = AgencyRemoteService.getRawConnection(w.getModel().getClientModel().getDatabase())){
            populateElement(con, w);            
        }catch (SQLException ex){
            WorklistRemoteDataPopulatorService.populateError(ex, w, null);                                                            
        }
    }

    /**
     * SQL errors from selecting the database or loading the data are reported through
     * populateError, and listeners are notified either way, so they also see elements that failed.
     */
    public void populateElement(Connection con, AgencyWorkListDisplayModel w) {
        try {
            AgencyRemoteService.useDatabase(con, w.getModel().getClientModel().getDatabase().getDatabase_name());
            AgencyRemoteService.populateWithRemoteSqlData(con, w);
        }catch (SQLException ex){
            WorklistRemoteDataPopulatorService.populateError(ex, w, con);                                                            
        }
        fireDocumentPopulated(w);
    }
}
