/*
 * Fills work-list display models with data read from each client's remote SQL database, using a
 * fixed-size thread pool. addElements sets aside models whose database is marked as not
 * auto-connecting. It groups the rest by identical username, password and host, splits each group
 * into chunks of at most ten, and queues one ClientPopulator per chunk. That task opens one
 * connection through a ConnectionProvider and reuses it for every model in the chunk, and each
 * populated model is announced to the registered listeners. The single instance listens for log
 * events and stops the pool when log-off starts; the next add call builds a fresh pool.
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
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

/**
 * Fetch data for agency work list.
 * This is typically done in background.
 */
public class WorklistRemoteDataPopulatorServicePooling implements LogListener, WorklistRemoteDataPopulatorService {

    /**
     * Created lazily through the holder class, so the instance and its log-listener registration
     * appear on the first call, and class initialization guarantees one instance across threads.
     */
    public static WorklistRemoteDataPopulatorServicePooling getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder  {

        private static final WorklistRemoteDataPopulatorServicePooling INSTANCE = new WorklistRemoteDataPopulatorServicePooling();

        private SingletonHolder() {
        }
    }
    /**
     * Chunk size for grouping: 23 models on one server become tasks of 10, 10 and 3, each task
     * with its own connection.
     */
    private static final int MAX_CLIENTS_PER_CONNECTION = 10;
    /**
     * Insertion-ordered synchronized set: listeners are notified in the order they were added, and
     * adding the same listener twice has no effect.
     */
    private final Set<WorkListRemoteDataListener> listeners = Collections.synchronizedSet(new LinkedHashSet<WorkListRemoteDataListener>());

    private WorklistRemoteDataPopulatorServicePooling() {
        // This registration is what lets logOffStarted reach stopAll.
        LogEventHandler.getInstance().addLogListener(this);
    }

    /**
     * Called from populateElement, so when a pool task drives it, it runs on a worker thread
     * rather than the caller's thread.
     */
    protected void fireDocumentPopulated(AgencyWorkListDisplayModel model) {
        for (WorkListRemoteDataListener listener : listeners) {
            listener.clientPopulated(model);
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
     * Unbounded queue shared by every pool that startExecutor builds; shutdownNow drains it, so a
     * new pool starts with no leftover tasks.
     */
    private final LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
    /**
     * Null until the first add call and again after stopAll; it is only read or replaced inside
     * synchronized methods.
     */
    private ThreadPoolExecutor executor = null;
    /**
     * Shutdown down all tasks.
     */
    @Override
    public synchronized void stopAll() {
        if (executor != null) {
            // Running tasks are interrupted and queued ones removed; clearing the reference makes
            // the next add call start a new pool.
            executor.shutdownNow();
            executor = null;
        }
    }
    /**
     * Add elements to run.
     *
     * @param elements
     */
    @Override
    public synchronized void addElements(List<AgencyWorkListDisplayModel> elements) {
        //Group by connection info
        Pair<List<List<AgencyWorkListDisplayModel>>, List<AgencyWorkListDisplayModel>> group = group(elements);
        List<List<AgencyWorkListDisplayModel>> grouped = group.getFirst();
        // Models whose database is flagged as not auto-connecting get no task, only the status
        // text below.
        List<AgencyWorkListDisplayModel> second = group.getSecond();
        //Mark clients that are not connected to automatically
        for (AgencyWorkListDisplayModel displayModel : second) {
            displayModel.setSqlStatus("Noautoconnect");
        }
        if (executor == null) {
            startExecutor();
        }
        for (List<AgencyWorkListDisplayModel> connectionGroup : grouped) {
            // Chunks are never empty, and all their models share username, password and host, so
            // the first model can supply the settings for the shared connection.
            ClientPopulator clientPopulator = new ClientPopulator(connectionGroup, connectionGroup.get(0));
            executor.execute(clientPopulator);
        }
    }

    /**
     * Add an element to run.
     *
     * @param element
     */
    @Override
    public synchronized void addElement(AgencyWorkListDisplayModel element) {
        // Unlike addElements, this skips grouping and the no-autoconnect check, so the element is
        // always queued with a connection of its own.
        if (executor == null) {
            startExecutor();
        }
        executor.execute(new ClientPopulator(Arrays.asList(element), element));
    }

    private Pair<List<List<AgencyWorkListDisplayModel>>, List<AgencyWorkListDisplayModel>> group(List<AgencyWorkListDisplayModel> elements) {
        List<AgencyWorkListDisplayModel> newElements = new ArrayList<>(elements);
        List<AgencyWorkListDisplayModel> noAutoConnect = new ArrayList<>();
        for (Iterator<AgencyWorkListDisplayModel> it = newElements.iterator(); it.hasNext();) {
            AgencyWorkListDisplayModel next = it.next();
            if (next.getModel().getClientModel().getDatabase().getNoautoconnect()) {
                noAutoConnect.add(next);
            }
        }
        newElements.removeAll(noAutoConnect);
        // Keys compare by username, password and host, so clients with the same login on the same
        // server fall into one list even if their database names differ.
        Map<MysqlConnectionInfo, List<AgencyWorkListDisplayModel>> byConnection = newElements.parallelStream().collect(Collectors.groupingBy(model -> {
            return WorklistRemoteDataPopulatorServicePooling.this.getConnInfo(model);
        }));
        List<List<AgencyWorkListDisplayModel>> groupedList = new ArrayList<>();
        for (Entry<MysqlConnectionInfo, List<AgencyWorkListDisplayModel>> entry : byConnection.entrySet()) {
            MysqlConnectionInfo key = entry.getKey();
            if (key != null) {
                List<AgencyWorkListDisplayModel> valuesForConnection = new ArrayList<>(entry.getValue());
                while (!valuesForConnection.isEmpty()) {
                    // Each pass takes the first ten models until ten or fewer remain, and those
                    // form the last chunk.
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
     * Returns null when building the key from the database settings throws.
     */
    private MysqlConnectionInfo getConnInfo(AgencyWorkListDisplayModel displayModel) {
        try {
            return new MysqlConnectionInfo(displayModel.getModel().getClientModel().getDatabase());
        } catch (Exception ex) {
            //TODO: Handle this. 
            return null;
        }
    }

    private void startExecutor() {
        // Core and maximum size both equal the configured number of foreign connections, which
        // caps how many remote connections run at once. With an unbounded queue the pool never
        // grows past that size, and extra tasks wait. The option is read only when a pool is
        // built, so a changed value takes effect after stopAll.
        executor = new ThreadPoolExecutor(AgencyAdminOptions.getMaxForeignConnections(), AgencyAdminOptions.getMaxForeignConnections(), 1000L, TimeUnit.MILLISECONDS, queue);
    }
    private static class MysqlConnectionInfo {

        private final String username;

        private final String password;

        private final String host;

        public MysqlConnectionInfo(byraa_klient_dbObject client) {
            this(client.getUsername(), client.getPassword(), client.getIp_address());
        }

        public MysqlConnectionInfo(String username, String password, String host) {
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

        /**
         * Combines the same three fields that equals compares, so equal keys hash alike, which
         * groupingBy relies on.
         */
        @Override
        public int hashCode() {
            int hash = 5;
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
            final MysqlConnectionInfo other = (MysqlConnectionInfo) obj;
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
            // The password is left out of the text.
            return "MysqlConnectionInfo{" + "username=" + username + ", host=" + host + '}';
        }
    }

    /**
     * Holds at most one open connection for one task; each ClientPopulator builds its own
     * provider, so no instance is used by two threads.
     */
    private static class ConnectionProvider {

        Connection currentCon;
        private final byraa_klient_dbObject db;

        ConnectionProvider(byraa_klient_dbObject db) {
            this.db = db;
        }

        public Connection getConnection() throws SQLException {
            // Probes a cached connection with a trivial query; if that fails, the connection is
            // closed and dropped so that a fresh one is opened below.
            if (currentCon != null) {
                try {
                    try (Statement createStatement = currentCon.createStatement()) {
                        createStatement.executeQuery("select 1");
                    }
                } catch (Exception ex) {
                    Logger.getLogger(WorklistRemoteDataPopulatorServicePooling.class.getName()).log(Level.FINE, "Connection is dead", ex);
                    try {
                        currentCon.close();
                    } catch (SQLException ex1) {
                        Logger.getLogger(WorklistRemoteDataPopulatorServicePooling.class.getName()).log(Level.FINER, "Could not close dead connection", ex1);
                    }
                    currentCon = null;
                }
            }
            if (currentCon == null) {
                // Opens on first use or after a failed probe; an SQLException here propagates to
                // ClientPopulator.
                currentCon = AgencyRemoteService.getRawConnection(db);
            }
            return currentCon;
        }

    }

    /**
     * One task per chunk; it runs the outer populateElement for each model over a single
     * connection and closes that connection when done.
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
                        Connection con = connectionProvider.getConnection();
                        WorklistRemoteDataPopulatorServicePooling.this.populateElement(con, client);
                    } catch (SQLException ex) {
                        Logger.getLogger(WorklistRemoteDataPopulatorServicePooling.class.getName()).log(Level.SEVERE, null, ex);
                        // Reached only when getConnection fails, since populateElement(con,
                        // client) handles its own SQLExceptions. Every model in the chunk is then
                        // marked with the error, and the loop moves on to the next model, which
                        // tries to connect again.
                        for (AgencyWorkListDisplayModel otherClient : clients) {
                            WorklistRemoteDataPopulatorService.populateError(ex, otherClient, connectionProvider.currentCon);
                        }
                    }
                }
            } finally {
                // Runs even after an interrupt or an unchecked exception, so the task's connection
                // is closed once.
                try {
                    final Connection current = connectionProvider.currentCon;
                    if (current != null) {
                        current.close();
                    }
                } catch (SQLException ex) {
                    Logger.getLogger(WorklistRemoteDataPopulatorServicePooling.class.getName()).log(Level.WARNING, "Could not close connection", ex);
                }
            }
        }
    }

    /**
     * Only the start of log-off matters here; the other log events are ignored.
     */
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
        stopAll();
    }

    /**
     * Synchronous path that opens a dedicated connection, populates the model and closes the
     * connection. If opening fails, the error is recorded with no connection and listeners are not
     * notified.
     */
    @Override
    public void populateElement(AgencyWorkListDisplayModel displayModel) {
        try (Connection con = AgencyRemoteService.getRawConnection(displayModel.getModel().getClientModel().getDatabase())) {
            populateElement(con, displayModel);
        } catch (SQLException ex) {
            WorklistRemoteDataPopulatorService.populateError(ex, displayModel, null);
        }
    }

    public void populateElement(Connection con, AgencyWorkListDisplayModel displayModel) {
        try {
            final byraa_klient_dbObject db = displayModel.getModel().getClientModel().getDatabase();
            // The client's own database is selected first, because a shared connection may just
            // have served another client's database on the same server.
            AgencyRemoteService.useDatabase(con, db.getDatabase_name());
            AgencyRemoteService.populateWithRemoteSqlData(con, displayModel);
        } catch (SQLException ex) {
            WorklistRemoteDataPopulatorService.populateError(ex, displayModel, con);
        }
        // Listeners are notified whether population succeeded or populateError ran.
        fireDocumentPopulated(displayModel);
    }
}
