/*
 * Builds, saves and deletes agency client records, where each client row is paired with a database
 * connection row. An agency model adds the project, its order header and the project's customer to
 * that pair. Lookups go through an AgencyDataLoader: null falls back to the default loader, while
 * the list methods pass a mass loader built from the rows they fetched. Worklist display models
 * are built from these agency models and can be filled with remote SQL data, or built from a
 * remote member-office record alone. Other static methods log in to a client database, start a
 * client session, list databases, grant or revoke the accountant role per client, and detach a
 * company from its accounting office.
 */
package com.garrevex.olfi.modules.agency.services;

import com.garrevex.client.AccountingOfficeClient;
import com.garrevex.client.UsersClient;
import com.garrevex.client.security.ConnectionInformation;
import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.core.client.ServerUtil;
import com.garrevex.core.framework.FrameworkFeatureManager;
import com.garrevex.core.util.NotNull;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.byraa_klientObject;
import com.garrevex.dataObjects.byraa_klient_dbObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.sys_groupObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.IDBroker;
import com.garrevex.db.Server;
import com.garrevex.db.jData;
import com.garrevex.db.util.DBReplyEnum;
import com.garrevex.db.util.DbUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.agency.models.AgencyClientModel;
import com.garrevex.olfi.modules.agency.models.AgencyListSimpleDisplayModel;
import com.garrevex.olfi.modules.agency.models.AgencyWorkListDisplayModel;
import com.garrevex.olfi.modules.agency.models.BasicClientModel;
import com.garrevex.olfi.modules.agency.roles.AccountantRole;
import com.garrevex.olfi.modules.agency.roles.ClientTargetType;
import com.garrevex.olfi.modules.agency.ui.worklist.WorklistRemoteDataPopulatorService;
import com.garrevex.olfi.modules.login.util.loginUtil;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.project.ProjectSystemTypes;
import com.garrevex.olfi.modules.project.util.ContractType;
import com.garrevex.olfi.modules.project.util.ProjectUtil;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.view.MainFrame;
import com.garrevex.role.RoleService;
import com.garrevex.role.model.User;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogEventHandler;
import com.garrevex.web.client.users.CompanyDTO;
import com.garrevex.web.client.users.MemberOfficeDTO;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.soap.SOAPException;

public class AgencyClientService {

  /**
   * Returns true only when the connection test answers VERIFIED, login returns non-zero and the
   * system then reports a logged-in state. With logout set, the current session is torn down
   * first: log-off events fire around the logout, buffered connection data is cleared, the
   * open-connection count and list are reset and the login panel is shown. A failed login
   * afterwards therefore leaves the user logged out.
   */
  public static boolean loginToClient(Server server, String username, String password, boolean logout) {
    if (logout) {
      LogEvent event = new LogEvent();
      event.setUser(Workbench.getUser());
      LogEventHandler.instance.fireLogOffStarted(event);
      MainFrame.getStatusBar().getConnections().clearAllBuffers();
      loginUtil.logout();
      LogEventHandler.instance.fireLoggedOff(event);
      jData.activeconn = 0;
      jData.openConns.clear();
      UpdateManager.INSTANCE.getMainPage().setLoginPanel();
    }
    DBReplyEnum reply = DbUtil.testConnection(server);
    if (reply == DBReplyEnum.VERIFIED) {
      if (loginUtil.login(server, username, password) != 0 && SystemProperties.isLoggedIn()) {
        return true;
      }
    } else {
      // Only a failed connection test shows a message here; a verified server with a refused login
      // just returns false.
      MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Kan ikke logge inn!",
              "Det har oppstått en feil under innlogging.\n\n" + reply.getExplanation()).showDialog();
    }
    return false;
  }

  /**
   * Encodes the client's connection details through AgencyRemoteService and hands them to the
   * framework start under the single key autoLoginData.
   */
  public static void startClient(byraa_klient_dbObject db, String name, String user, String password) {
    String buildStartupParams = AgencyRemoteService.buildStartupParams(db, name, user, password);
    Map<String, String> linkedHashMap = new LinkedHashMap<>();
    linkedHashMap.put("autoLoginData", buildStartupParams);
    FrameworkFeatureManager.getFrameworkFeatures().
            start(linkedHashMap);
  }

  /**
   * Returns the first candidate id with no matching prosjekt row, so the loop ends once the lookup
   * comes back empty. SQL errors are rethrown unchecked.
   */
  public static String getNextFreeProjectId(String databaseName) {
    try (jData sql = new jData()) {
      int i = 0;
      String query = "select 1 from prosjekt where prosjektid = ?";
      String nameToTest;
      ResultSet rs;
      // Try the name, then name-1, name-2, ... keeping only the last 15 characters
      do {
        if (i == 0) {
          nameToTest = databaseName;
        } else {
          nameToTest = databaseName + "-" + i;
        }
        // Truncation keeps the end and drops the start. A 17-character name gives its last 15
        // characters; with -1 appended, it gives its last 13 characters plus -1.
        if (nameToTest.length() > 15) {
          nameToTest = nameToTest.substring(nameToTest.length() - 15);
        }
        // The counter moves past the suffix just built, so the next round tries the following
        // number.
        i++;
        Object[] params = new Object[]{nameToTest};
        rs = sql.queryPreparedStatment(query, params);
      } while(rs.first());
      return nameToTest;
    } catch (SQLException ex) {
      throw new RuntimeException(ex);
    }
  }
  
  /**
   * Returns the names of the databases registered for the given host in byraa_klient_db. On an SQL
   * error it logs the error and returns whatever was collected so far, possibly an empty list.
   */
  public static List<String> getExistingDatabases(String hostame) {
    List<String> existingDb = new ArrayList<>();
    try (jData sql = new jData()) {
      String query = "select database_name from byraa_klient_db where ip_address = ?";
      Object [] params = new Object[]{hostame};
      ResultSet rs = sql.queryPreparedStatment(query, params);
      if (rs.first()) {
        do {
          existingDb.add(sql.getPropertyString("database_name"));
        } while(rs.next());
      }
    } catch (SQLException ex) {
      Logger.getLogger("sql").log(Level.SEVERE, null, ex);
    }
    return existingDb;
  }

  /**
   * Lists every database on a MySQL host through a direct JDBC connection. The connection,
   * statement and result set are closed here.
   */
  public static List<String> listExternalDatabases(String host, String user, String password) throws SQLException {
    String jdbcUrl = "jdbc:mysql://"+host;
    // The statement is made scrollable because first() is called on its result set, which JDBC
    // rejects on a forward-only cursor.
    try (Connection con = DriverManager.getConnection(jdbcUrl, user, password);
        Statement createStatement = con.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
        ResultSet executeQuery = createStatement.executeQuery("show databases")) {
    List<String> databases = new ArrayList<>();
    if (executeQuery.first()) {
      do {
        String dbName = executeQuery.getString(1);
        databases.add(dbName);
      } while (executeQuery.next());
    }
    return databases;
    }
  }
  
  /**
   * Loads the client row by id, then builds the model as the overload below does; that overload
   * reads the row's id, so the row must exist.
   */
  public static BasicClientModel getBasicClientModel(int agencyClient, AgencyDataLoader loader) {
    return getBasicClientModel(EntityService.get(byraa_klientObject.class, agencyClient), loader);
  }

  /**
   * A null loader means the default one, which fetches the connection row by the client's id with
   * its own lookup.
   */
  public static BasicClientModel getBasicClientModel(byraa_klientObject agencyClient, AgencyDataLoader loader) {
    if (loader == null) {
      loader = AgencyDataLoaderDefault.getInstance();
    }
    byraa_klient_dbObject db = loader.getClientDb(agencyClient.getByraa_klient_id());
    return new BasicClientModel(agencyClient, db);
  }

  public static AgencyClientModel getAgencyModel(int agencyClient) {
    byraa_klientObject client = EntityService.get(byraa_klientObject.class, agencyClient);
    return getAgencyModel(client, null);
  }
  
  /**
   * Order and customer are looked up only when the client's project exists; otherwise both stay
   * null in the model. The customer comes from the project's kundeid, not from the order header.
   */
  public static AgencyClientModel getAgencyModel(byraa_klientObject client, AgencyDataLoader loader) {
    String prosjektid = client.getProsjektid();
    BasicClientModel basicClientModel = getBasicClientModel(client, loader);
    // The default is applied again because getBasicClientModel only replaces its own copy of the
    // parameter; here loader is still null.
    if (loader == null)  {
      loader = AgencyDataLoaderDefault.getInstance();
    }
    prosjektObject project = loader.getProject(prosjektid);
    hodeObject order;
    if (project != null) {
      order = loader.getOrderObjectForProject(prosjektid);
    } else {
      order = null;
    }
    kundeObject customer;
    if (project != null) {
      int kundeid = project.getKundeid();
      customer = loader.getKunde(kundeid);
    } else {
      customer = null;
    }
    return new AgencyClientModel(basicClientModel, order, project, customer);
  }

  /**
   * Does nothing when the client has no project id. Otherwise it sets project, order header and
   * customer, each to null when the project is missing, replacing any earlier values. Unlike
   * getAgencyModel it reads through EntityService and ProjectUtil, not through a loader.
   */
  public static void populateWithProjectData(AgencyClientModel model) {
    String prosjektid = model.getClientModel().getClient().getProsjektid();
    if (prosjektid != null && !prosjektid.isEmpty()) {
      prosjektObject project = EntityService.get(prosjektObject.class, prosjektid);
      OrdreDAO dao = null;
      if (project != null) {
        dao = ProjectUtil.getOrderObjectForProject(prosjektid);
      }
      kundeObject customer;
      if (project != null) {
        int kundeid = project.getKundeid();
        customer = EntityService.get(kundeObject.class, kundeid);
      } else {
        customer = null;
      }
      model.setProject(project);
      model.setOrder(dao != null ? dao.getHodeModel() : null);
      model.setCustomer(customer);
    }
  }
  
  /**
   * Wraps an already loaded client model and fills its project data in place.
   */
  public static AgencyClientModel getAgencyModel(BasicClientModel model) {
    AgencyClientModel agencyClientModel = new AgencyClientModel(model);
    populateWithProjectData(agencyClientModel);
    return agencyClientModel;
  }

  /**
   * Includes template rows and builds each model with the default loader, so every client triggers
   * its own lookups.
   */
  public static List<AgencyListSimpleDisplayModel> getAllClients() {
    List<byraa_klientObject> all = EntityService.getAll(byraa_klientObject.class);
    List<AgencyListSimpleDisplayModel> displayModels = new ArrayList<>();
    for (byraa_klientObject k : all) {
      displayModels.add(createAgencyListSimpleDisplayModel(k));
    }
    return displayModels;
  }
  
  public static List<AgencyWorkListDisplayModel> getAllClients(String selgerid) {
    // Template clients, those with MAL above zero, are left out; rows with a null MAL count as
    // ordinary clients.
    List<byraa_klientObject> all = EntityService.getAll(byraa_klientObject.class, "byraa_klient.MAL = 0 or byraa_klient.MAL is null");
    // One mass loader built from the fetched rows serves all models, in place of the default
    // per-record loader.
    AgencyDataMassLoaderFromClientList agencyDataMassLoaderWithList = 
            new AgencyDataMassLoaderFromClientList(all);
    List<AgencyWorkListDisplayModel> displayModels = new ArrayList<>();
    for (byraa_klientObject k : all) {
      // Remote data is not loaded here, since loadRemote is false for every row.
      AgencyWorkListDisplayModel createDisplayModel = createDisplayModel(k, agencyDataMassLoaderWithList, false);
      displayModels.add(createDisplayModel);
    }
    return displayModels;
  }
  
  /**
   * Returns models only for ids that match a row, so the result can be shorter than the id list,
   * whose size only sets the initial capacity.
   */
  public static List<AgencyWorkListDisplayModel> getClients(List<Integer> clients) {
    List<byraa_klientObject> all = EntityService.getAll(byraa_klientObject.class, "byraa_klient.BYRAA_KLIENT_ID", clients);                                       
    AgencyDataMassLoaderFromClientList agencyDataMassLoaderWithList = 
            new AgencyDataMassLoaderFromClientList(all);
    List<AgencyWorkListDisplayModel> displayModels = new ArrayList<>(clients.size());
    for (byraa_klientObject k : all) {
      AgencyWorkListDisplayModel createDisplayModel = createDisplayModel(k, agencyDataMassLoaderWithList, false);
      displayModels.add(createDisplayModel);
    }
    return displayModels;
  }

  /**
   * Fetches the member offices from the remote accounting-office client over the connection
   * SyncConUtils gives; any remote failure propagates to the caller.
   */
  public static List<MemberOfficeDTO> getAllRemoteClients() throws SOAPException, Exception {
    ConnectionInformation connection = SyncConUtils.getConnection();
    return new AccountingOfficeClient(connection).getMemberOfficesByAccountOfficeId();
  }

  /**
   * true selects rows with MAL above zero and false selects MAL 0 or null, so a negative MAL
   * appears in neither list.
   */
  public static List<BasicClientModel> getAllRegisteredClients(boolean templates) {
    List<byraa_klientObject> allRows = EntityService.getAll(byraa_klientObject.class, 
            !templates ? "byraa_klient.MAL = 0 or byraa_klient.MAL is null" : "byraa_klient.MAL > 0");
    List<BasicClientModel> models = new ArrayList<>(allRows.size());
    AgencyDataMassLoaderFromClientList agencyDataMassLoaderFromClientList = new AgencyDataMassLoaderFromClientList(allRows);
    for (byraa_klientObject k : allRows) {
      models.add(getBasicClientModel(k, agencyDataMassLoaderFromClientList));
    }
    return models;
  }

  /**
   * Saves the client and its connection row first, then the project and the order header as they
   * are held in the model.
   */
  public static void save(AgencyClientModel model) {
    save(model.getClientModel());
    EntityService.save(model.getProject());
    EntityService.save(model.getOrder());
  }

  public static void save(BasicClientModel model) {
    EntityService.save(model.getClient());
    // Links the connection row by copying the client's id after the client is saved, so the row
    // carries whatever id the save left on the client.
    model.getDatabase().setByraa_klient_id(model.getClient().getByraa_klient_id());
    EntityService.save(model.getDatabase());
  }
  
  public static AgencyListSimpleDisplayModel createAgencyListSimpleDisplayModel(byraa_klientObject client) {
    AgencyClientModel clientModel = getAgencyModel(client, null);
    return createSimpleDisplayModel(clientModel);
  }

  public static AgencyListSimpleDisplayModel createSimpleDisplayModel(AgencyClientModel clientModel) {
    return new AgencyListSimpleDisplayModel(clientModel);
  }

  public static AgencyWorkListDisplayModel createDisplayModel(byraa_klientObject client,
          AgencyDataLoader loader, boolean loadRemote) {
    AgencyClientModel clientModel = getAgencyModel(client, loader);
    return createDisplayModel(clientModel, loadRemote);
  }

  /**
   * With loadRemote set, remote SQL data is filled in. An SQLException is recorded on the display
   * model through populateError instead of being thrown.
   */
  public static AgencyWorkListDisplayModel createDisplayModel(AgencyClientModel clientModel, boolean loadRemote) {
    AgencyWorkListDisplayModel agencyDisplayModel = new AgencyWorkListDisplayModel(clientModel);
    if (loadRemote)  {
      try {
        AgencyRemoteService.populateWithRemoteSqlData(agencyDisplayModel);
      } catch (SQLException ex) {
        WorklistRemoteDataPopulatorService.populateError(ex, agencyDisplayModel, null);
      }
    }
    return agencyDisplayModel;
  }

  /**
   * The display model has no local agency model, only the remote office record.
   */
  public static AgencyWorkListDisplayModel createDisplayModelForOnlyRemoteData(MemberOfficeDTO fwRecord) {
    AgencyWorkListDisplayModel agencyDisplayModel = new AgencyWorkListDisplayModel(null);
    agencyDisplayModel.setOfficeDTO(fwRecord);
    return agencyDisplayModel;
  }

  public static List<Server> getAllLocallyKnownDatabases() {
    return ServerUtil.getServers();
  }

  /**
   * Returns the known servers that no client's connection row points to, matching address and
   * database name case-insensitively. Removal works on a copy, so the loop over knownServers is
   * not disturbed. For example, known servers A/db1 and A/db2 with one client on a/DB1 leave
   * A/db2. Each client model must carry a connection row with address and name set.
   */
  public static List<Server> getAllUnusedDatabases(List<Server> knownServers, List<AgencyWorkListDisplayModel> clients) {
    List<Server> unUsedServers = new ArrayList<>(knownServers);
    List<AgencyWorkListDisplayModel> clientList = new ArrayList<>(clients);
    for (Server s : knownServers) {
      for (AgencyWorkListDisplayModel m : clientList) {
        byraa_klient_dbObject database = m.getModel().getClientModel().getDatabase();
        if (database.getIp_address().equalsIgnoreCase(s.getServerAddress()) && 
                database.getDatabase_name().equalsIgnoreCase(s.getDatabaseName())) {
          // remove drops the first entry equal to s, and break stops after the first matching
          // client.
          unUsedServers.remove(s);
          break;
        }
      }
    }
    return unUsedServers;
  }
  
  /**
   * Only copies values and saves nothing; the password passed in must already be encrypted.
   */
  public static void populateDbInfo(byraa_klient_dbObject db, String serverAddress,
          String userName, String encryptedPassword, String databaseName, boolean noAutoConnect)  {
    db.setDatabase_name(databaseName);
    db.setIp_address(serverAddress);
    db.setUsername(userName);
    db.setPassword(encryptedPassword);
    db.setNoautoconnect(noAutoConnect);
  }

  /**
   * Returns an unsaved model: the connection row and client row are only built here, and
   * save(BasicClientModel) must write them. The project, by contrast, is created and saved at once
   * when its id is new.
   */
  public static BasicClientModel createClient(MemberOfficeDTO remoteClient,
          String serverAddress, String userName, String unencryptedPassword,
          String databaseName, String projectId, String projectName,
          String accountant, String responsible,
          int customerId, int projectGroup, int projectType, boolean noAutoConnect) {

    byraa_klient_dbObject db = new byraa_klient_dbObject();
    populateDbInfo(db, serverAddress, userName, AgencyPasswordService.encryptPassword(unencryptedPassword), databaseName, noAutoConnect);
    // An empty id draws the next PROSJEKT id from IDBroker, so createProject below always gets a
    // non-empty id.
    if (projectId == null || projectId.isEmpty()) {
      projectId = Integer.toString(IDBroker.getInstance().getNextID("PROSJEKT"));
    }
    // An existing project is reused as it is; its name, leader, group, type and customer are not
    // changed here.
    if (!EntityService.exist(prosjektObject.class, projectId)) {
      createProject(projectId, projectName, accountant, responsible, customerId, projectGroup, projectType);
    }
    byraa_klientObject client = new byraa_klientObject();
    // Without a remote office the web id is 0.
    client.setFakturaweb_id((remoteClient != null) ? remoteClient.getId().intValue() : 0);
    client.setProsjektid(projectId);
    return new BasicClientModel(client, db);
  }

  /**
   * The project must already exist, because its fields are set right after the lookup. accountant
   * becomes the project leader and responsible becomes the order header's seller id; the contract
   * type is left untouched. The header is stored through the DAO's lagre, not EntityService.save.
   */
  public static Pair<prosjektObject, OrdreDAO> updateClientProject(String projectId, String projectName, String accountant, 
          String responsible, int projectGroup, int projectType, int customer) {
    prosjektObject project = EntityService.get(prosjektObject.class, projectId);
    project.setProsjektgruppeid(projectGroup);
    project.setProsjekttypeid(projectType);
    project.setProsjektleder(accountant);
    project.setNavn(projectName);
    project.setSystemtypeid(ProjectSystemTypes.AGENCY_CLIENT.getTypeId());
    EntityService.save(project);
    OrdreDAO orderObjectForProject = ProjectUtil.getOrderObjectForProject(project.getProsjektid());
    orderObjectForProject.getHodeModel().setKundeid(customer);
    orderObjectForProject.getHodeModel().setSelgerid(responsible);
    orderObjectForProject.lagre(orderObjectForProject.getHodeModel());
    return new Pair(project, orderObjectForProject);
  }

  /**
   * The name falls back from the given name to the customer's name and then to the project id; an
   * empty name with a nameless customer gives the project id as name. The contract type is fixed
   * to running price based on sales price, and the project is saved before ProjectUtil fetches its
   * order object.
   */
  public static Pair<prosjektObject, OrdreDAO> createProject(String projectId, String projectName, String accountant, 
          String responsible, int customerId, int projectGroup, int projectType) {
    if (projectId == null || projectId.isEmpty()) {
      projectId = Integer.toString(IDBroker.getInstance().getNextID("PROSJEKT"));
    }
    prosjektObject project = new prosjektObject();
    project.setProsjektid(projectId);
    if (projectName == null || projectName.isEmpty()) {
      projectName = EntityService.getName(kundeObject.class, customerId);
    }
    if (projectName == null || projectName.isEmpty()) {
      projectName = projectId;
    }
    project.setNavn(projectName);
    project.setKontraktstype(ContractType.RUNNING_PRICE_SALESPRICE_BASED.getDbValue());
    project.setProsjektleder(accountant);
    project.setProsjektgruppeid(projectGroup);
    project.setProsjekttypeid(projectType);
    project.setSystemtypeid(ProjectSystemTypes.AGENCY_CLIENT.getTypeId());
    EntityService.save(project);
    OrdreDAO orderObjectForProject = ProjectUtil.getOrderObjectForProject(projectId);
    orderObjectForProject.getHodeModel().setKundeid(customerId);
    // A null responsible is stored as an empty seller id.
    orderObjectForProject.getHodeModel().setSelgerid(NotNull.notNull(responsible, ""));
    EntityService.save(orderObjectForProject.getHodeModel());
    return new Pair(project, orderObjectForProject);
  }

  public static List<selgerObject> getUsersAvailableForExport() {
    return EntityService.getAll(selgerObject.class);
  }

  /**
   * Deletes the client row before its connection row.
   */
  public static void delete(BasicClientModel clientModel) {
    EntityService.del(clientModel.getClient());
    EntityService.del(clientModel.getDatabase());
  }

  /**
   * The accountant role is scoped to one client through the client target type and the client
   * row's dbkey; makeUserAccountantForClient grants the same combination.
   */
  public static void removeAccountantForClient(selgerObject user, BasicClientModel client) {
    User userRoles = RoleService.getUserRoles(user);
    RoleService.removeRoleFromUser(userRoles, 
            AccountantRole.getInstance().getId(),
            ClientTargetType.getInstance().getId(),
            client.getClient().getDbkey());
  }
  
  public static void makeUserAccountantForClient(selgerObject user, BasicClientModel client) {
    User userRoles = RoleService.getUserRoles(user);
    RoleService.grantRoleToUser(userRoles, 
            AccountantRole.getInstance().getId(),
            ClientTargetType.getInstance().getId(),
            client.getClient().getDbkey());
  }

  /**
   * Creates the group with fixed id 555 and name Byrå only when no group with that id exists, so
   * repeated calls leave a single group.
   */
  public static void createDefaultAgencyUserGroup() {
    sys_groupObject group = EntityService.get(sys_groupObject.class, 555);
    if (group == null) {
      group = new sys_groupObject();
      group.setDbkey(null);
      group.setName("Byrå");
      group.setSys_group_id(555);
      EntityService.save(group);
    }
  }

  /**
   * Reads the company behind the office from the users service, clears its accountingOfficeId and
   * writes it back; remote errors propagate to the caller.
   */
  public static void removeAgencyClientFromAgency(MemberOfficeDTO officeDTO) throws Exception {
    UsersClient usersClient = new UsersClient(SyncConUtils.getConnection());
    CompanyDTO company = usersClient.getCompany(officeDTO.getId().longValue());
    company.setAccountingOfficeId(null);
    usersClient.updateCompany(company);
  }

  /**
   * True when the user's selgerid equals the client's accountant id or responsible id;
   * Objects.equals counts two nulls as equal.
   */
  public static boolean isUserAdminForClient(selgerObject user, AgencyWorkListDisplayModel client) {
    return Objects.equals(user.getSelgerid(), client.getAccountantId()) ||
           Objects.equals(user.getSelgerid(), client.getResponsibleId());
  }

}
