/*
 * Manages the agency's client companies, each stored as a byraa_klient row paired with a
 * byraa_klient_db connection row and tied to a project with its order and customer. It logs the
 * workbench into a client database, either hosted through credentials fetched for a company id or
 * directly after a connection test, and starts a client through framework startup parameters. It
 * also assembles client, agency and display models from an AgencyDataLoader or from EntityService,
 * creates and updates the linked project and order, and grants or removes accountant roles. Login,
 * logout and hosting state live in static Workbench, jData and SystemProperties fields that these
 * calls change. createClient only builds an unsaved model, so a caller has to pass it to save,
 * which stores the client before its database row.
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
import com.garrevex.db.cloud.Sso;
import com.garrevex.db.hosting.HostedCompanyService;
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
import com.garrevex.restclient.hosting.models.Credential;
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
   * Returns true only when loginUtil.login returns non-zero and SystemProperties then reports a
   * logged-in session. With logout set, the current session is torn down first: log-off events are
   * fired around loginUtil.logout, jData's connection bookkeeping is reset and the main page is
   * switched to the login panel.
   */
  public static boolean loginToClient(Server serverProfile, String userName, String password, boolean logout) {
    if (logout) {
      var event = new LogEvent();
      event.setUser(Workbench.getUser());
      LogEventHandler.instance.fireLogOffStarted(event);

      MainFrame.getStatusBar().getConnections().clearAllBuffers();
      loginUtil.logout();

      LogEventHandler.instance.fireLoggedOff(event);
      // Resets the active connection index and empties the open connection list, so the next login
      // starts without connections from the previous session.
      jData.activeconn = 0;
      jData.openConns.clear();

      UpdateManager.INSTANCE.getMainPage().setLoginPanel();
    }

    // A database name of "hosted", in any case, selects the hosted path. There the profile's
    // server address carries the company id, and the profile is then overwritten in place with the
    // hosted credentials, so the caller's Server object changes.
    if (serverProfile.getDatabaseName() != null && serverProfile.getDatabaseName().equalsIgnoreCase("hosted")) {
      try {
        Workbench.setHosted(true);

        Sso.setCompanyid(serverProfile.getServerAddress());

        Credential credentials = HostedCompanyService.getCredentials();
        // Stops hosted login when the client's company table does not exist; the exception is
        // caught below and the method returns false after showing its message.
        if (!credentials.isFirmaTableExist())
          throw new Exception("Klienten er ikke migrert til Garrevex Hosting.");
        // Replaces the address, database name, user and password with the hosted values and forces
        // SSL before login uses the profile.
        serverProfile.setServerAddress(credentials.getWritableConnectionUrl());
        serverProfile.setDatabaseName(credentials.getDbName());
        serverProfile.setPassword(credentials.getPassword());
        serverProfile.setUserName(credentials.getUserName());
        serverProfile.setSsl(true);

        // A return of 0 from loginUtil.login means the login failed. Even a non-zero return counts
        // only if the session is then marked as logged in.
        if (loginUtil.login(serverProfile, userName, password) == 0) {
          return false;
        }
        if (!SystemProperties.isLoggedIn()) {
          return false;
        }
        return true;
      } catch (Exception ex) {
        // Clears the hosted flag set at the top of the try block, so a failed hosted attempt
        // leaves the workbench non-hosted. Profile fields that were already overwritten keep their
        // new values.
        Workbench.setHosted(false);
        Logger.getLogger(AgencyClientService.class.getName()).log(Level.SEVERE, null, ex);
        MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Kan ikke logge inn!",
            "Det har oppstått en feil under innlogging.\n\n" + ex.getMessage()).showDialog();
        return false;
      }

    }

    // In the direct path, login is attempted only when the connection test returns VERIFIED. Any
    // other reply shows its own explanation and returns false without calling login.
    DBReplyEnum reply = DbUtil.testConnection(serverProfile);
    if (reply == DBReplyEnum.VERIFIED) {
      int retVal = loginUtil.login(serverProfile, userName, password);
      if (retVal == 0 || !SystemProperties.isLoggedIn()) {
        return false;
      }
      return true;
    } else {
      MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Kan ikke logge inn!",
          "Det har oppstått en feil under innlogging.\n\n" + reply.getExplanation()).showDialog();
      return false;
    }
  }

  /**
   * Packs the database row, name and credentials into a single startup string and hands it to the
   * framework under the key "autoLoginData".
   */
  public static void startClient(byraa_klient_dbObject db, String name, String user, String password) {
    final String buildStartupParams = AgencyRemoteService.buildStartupParams(db, name, user, password);
    final Map<String, String> startParams = new LinkedHashMap<>();
    startParams.put("autoLoginData", buildStartupParams);

    FrameworkFeatureManager.getFrameworkFeatures().start(startParams);

  }

  /**
   * Tries databaseName, then databaseName-1, databaseName-2 and so on, and returns the first
   * candidate with no prosjekt row. A candidate longer than 15 characters keeps its last 15, so
   * the numeric suffix survives: for "clientdatabase01" (16 characters), i=0 tests
   * "lientdatabase01" and i=1 tests "entdatabase01-1". The loop has no upper bound and ends only
   * on a free id or on an SQLException, which is rethrown as a RuntimeException.
   */
  public static String getNextFreeProjectId(String databaseName) {
    try (var sql = new jData();) {
      for (int i = 0;; i++) {
        String nameToTest;
        if (i == 0) {
          nameToTest = databaseName;
        } else {
          nameToTest = databaseName + "-" + i;
        }
        // Keeps the end of the name rather than its start, so two candidates differ in their
        // suffix even after truncation.
        if (nameToTest.length() > 15) {
          nameToTest = nameToTest.substring(nameToTest.length() - 15);
        }

        String query = "select 1 from prosjekt where prosjektid = ?";
        var rs = sql.queryPreparedStatment(query, new Object[] { nameToTest });

        if (!rs.first()) {
          return nameToTest;
        }
      }
    } catch (SQLException ex) {
      throw new RuntimeException(ex);
    }
  }

  /**
   * Returns the database names registered in byraa_klient_db for the given ip_address. On an
   * SQLException it logs the error and returns whatever was collected up to that point, which may
   * be an empty list.
   */
  public static List<String> getExistingDatabases(String hostame) {
    List<String> existingDb = new ArrayList<>();
    try (var sql = new jData();) {

      String query = "select database_name from byraa_klient_db where ip_address = ?";
      var rs = sql.queryPreparedStatment(query, new Object[] { hostame });

      // first() is checked before the do-while, so a host with no rows yields an empty list. Each
      // name is read through the jData helper while rs moves forward.
      if (rs.first()) {
        do {
          existingDb.add(sql.getPropertyString("database_name"));
        } while (rs.next());
      }

    } catch (SQLException ex) {
      Logger.getLogger("sql").log(Level.SEVERE, null, ex);
    }
    return existingDb;
  }

  /**
   * Connects straight to the host through a MariaDB JDBC URL with the given user and password and
   * lists every database that server shows to that user. SQLExceptions go to the caller.
   */
  public static List<String> listExternalDatabases(String host, String user, String password) throws SQLException {

    var jdbcUrl = "jdbc:mariadb://" + host;
    // The connection, statement and result set are closed here; the caller gets only the list
    // of names.
    try (Connection con = DriverManager.getConnection(jdbcUrl, user, password);
        Statement statement = con.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
        ResultSet resultSet = statement.executeQuery("show databases")) {

    List<String> databases = new ArrayList<>();
    // first() needs a scrollable result set, which is why the statement is created
    // scroll-sensitive; on a forward-only set JDBC rejects first().
    if (resultSet.first()) {
      do {
        String dbName = resultSet.getString(1);
        databases.add(dbName);
      } while (resultSet.next());
    }
    return databases;
    }
  }

  /**
   * Loads the client row by id and delegates. A missing row gives null, which fails when the
   * overload calls getByraa_klient_id.
   */
  public static BasicClientModel getBasicClientModel(int agencyClient, AgencyDataLoader loader) {
    return getBasicClientModel(EntityService.get(byraa_klientObject.class, agencyClient), loader);
  }

  public static BasicClientModel getBasicClientModel(byraa_klientObject agencyClient, AgencyDataLoader loader) {
    // A null loader falls back to the shared default instance. Callers that handle many clients
    // pass a mass loader instead, so lookups come from one list.
    if (loader == null) {
      loader = AgencyDataLoaderDefault.getInstance();
    }

    final var db = loader.getClientDb(agencyClient.getByraa_klient_id());
    var basicClientModel = new BasicClientModel(agencyClient, db);
    return basicClientModel;
  }

  public static AgencyClientModel getAgencyModel(int agencyClient) {
    var client = EntityService.get(byraa_klientObject.class, agencyClient);
    return getAgencyModel(client, null);
  }

  /**
   * The order and customer are looked up only when the client's project exists; otherwise all
   * three stay null in the model. The loader goes to getBasicClientModel before it is defaulted
   * here, and that method applies its own default.
   */
  public static AgencyClientModel getAgencyModel(byraa_klientObject client, AgencyDataLoader loader) {

    String prosjektid = client.getProsjektid();

    var basicClientModel = getBasicClientModel(client, loader);

    if (loader == null) {
      loader = AgencyDataLoaderDefault.getInstance();
    }

    prosjektObject project = loader.getProject(prosjektid);

    hodeObject order = null;
    if (project != null) {
      order = loader.getOrderObjectForProject(prosjektid);
    }

    kundeObject customer = null;
    if (project != null) {
      int kundeid = project.getKundeid();
      customer = loader.getKunde(kundeid);
    }

    return new AgencyClientModel(basicClientModel, order, project, customer);
  }

  /**
   * Performs the same project, order and customer lookup as getAgencyModel, but directly through
   * EntityService and ProjectUtil, with no loader. A null or empty project id leaves the model
   * untouched. Otherwise all three fields are overwritten, possibly with null.
   */
  public static void populateWithProjectData(AgencyClientModel model) {
    String prosjektid = model.getClientModel().getClient().getProsjektid();
    if (prosjektid != null && !prosjektid.isEmpty()) {

      prosjektObject project = EntityService.get(prosjektObject.class, prosjektid);
      OrdreDAO dao = null;

      if (project != null) {
        dao = ProjectUtil.getOrderObjectForProject(prosjektid);
      }

      kundeObject customer = null;
      if (project != null) {
        int kundeid = project.getKundeid();
        customer = EntityService.get(kundeObject.class, kundeid);
      }

      model.setProject(project);
      model.setOrder(dao != null ? dao.getHodeModel() : null);
      model.setCustomer(customer);
    }
  }

  public static AgencyClientModel getAgencyModel(BasicClientModel model) {
    var agencyClientModel = new AgencyClientModel(model);
    populateWithProjectData(agencyClientModel);
    return agencyClientModel;
  }

  /**
   * Uses createAgencyListSimpleDisplayModel, which passes a null loader, so every client is
   * resolved through the default loader one at a time.
   */
  public static List<AgencyListSimpleDisplayModel> getAllClients() {
    List<byraa_klientObject> all = EntityService.getAll(byraa_klientObject.class);
    List<AgencyListSimpleDisplayModel> displayModels = new ArrayList<>();
    for (byraa_klientObject k : all) {
      displayModels.add(createAgencyListSimpleDisplayModel(k));
    }
    return displayModels;
  }

  /**
   * Keeps only non-template rows (MAL 0 or null). One mass loader built from that list is shared
   * by every createDisplayModel call, and remote data is not loaded.
   */
  public static List<AgencyWorkListDisplayModel> getAllClients(String selgerid) {
    List<byraa_klientObject> all = EntityService.getAll(byraa_klientObject.class,
        "byraa_klient.MAL = 0 or byraa_klient.MAL is null");
    var agencyDataMassLoaderWithList = new AgencyDataMassLoaderFromClientList(all);

    List<AgencyWorkListDisplayModel> displayModels = new ArrayList<>();
    for (byraa_klientObject k : all) {
      AgencyWorkListDisplayModel displayModel = createDisplayModel(k, agencyDataMassLoaderWithList, false);
      displayModels.add(displayModel);
    }
    return displayModels;
  }

  /**
   * Fetches the rows whose BYRAA_KLIENT_ID is in the given list and builds their display models
   * from a shared mass loader, without remote data.
   */
  public static List<AgencyWorkListDisplayModel> getClients(List<Integer> clients) {
    List<byraa_klientObject> all = EntityService.getAll(byraa_klientObject.class, "byraa_klient.BYRAA_KLIENT_ID",
        clients);
    var agencyDataMassLoaderWithList = new AgencyDataMassLoaderFromClientList(all);

    List<AgencyWorkListDisplayModel> displayModels = new ArrayList<>(clients.size());
    for (byraa_klientObject k : all) {
      AgencyWorkListDisplayModel displayModel = createDisplayModel(k, agencyDataMassLoaderWithList, false);
      displayModels.add(displayModel);
    }
    return displayModels;
  }

  /**
   * Asks the accounting office service, over the connection from SyncConUtils, for the member
   * offices of the office that connection belongs to.
   */
  public static List<MemberOfficeDTO> getAllRemoteClients() throws SOAPException, Exception {
    ConnectionInformation connection = SyncConUtils.getConnection();
    List<MemberOfficeDTO> memberOfficesByAccountOfficeId = new AccountingOfficeClient(connection)
        .getMemberOfficesByAccountOfficeId();
    return memberOfficesByAccountOfficeId;
  }

  /**
   * With templates true it selects rows with MAL > 0; with false it selects the same non-template
   * filter used by getAllClients(String).
   */
  public static List<BasicClientModel> getAllRegisteredClients(boolean templates) {
    List<byraa_klientObject> allRows = EntityService.getAll(byraa_klientObject.class,
        templates ? "byraa_klient.MAL > 0" : "byraa_klient.MAL = 0 or byraa_klient.MAL is null");
    var models = new ArrayList<BasicClientModel>(allRows.size());
    var agencyDataMassLoaderFromClientList = new AgencyDataMassLoaderFromClientList(allRows);
    for (byraa_klientObject k : allRows) {
      models.add(getBasicClientModel(k, agencyDataMassLoaderFromClientList));
    }
    return models;
  }

  /**
   * Saves the client and its database row first, then the project and the order head held by the
   * model.
   */
  public static void save(AgencyClientModel model) {
    save(model.getClientModel());

    EntityService.save(model.getProject());
    EntityService.save(model.getOrder());
  }

  /**
   * The client is saved before its id is copied into the database row, so the row is linked to
   * whatever id the client holds once stored.
   */
  public static void save(BasicClientModel model) {
    EntityService.save(model.getClient());

    model.getDatabase().setByraa_klient_id(model.getClient().getByraa_klient_id());
    EntityService.save(model.getDatabase());
  }

  /**
   * Passes a null loader, so the default loader builds the agency model.
   */
  public static AgencyListSimpleDisplayModel createAgencyListSimpleDisplayModel(byraa_klientObject client) {
    AgencyClientModel clientModel = getAgencyModel(client, null);
    return createSimpleDisplayModel(clientModel);
  }

  public static AgencyListSimpleDisplayModel createSimpleDisplayModel(AgencyClientModel clientModel) {
    AgencyListSimpleDisplayModel agencyDisplayModel = new AgencyListSimpleDisplayModel(clientModel);
    return agencyDisplayModel;
  }

  public static AgencyWorkListDisplayModel createDisplayModel(byraa_klientObject client, AgencyDataLoader loader,
      boolean loadRemote) {
    AgencyClientModel clientModel = getAgencyModel(client, loader);
    return createDisplayModel(clientModel, loadRemote);
  }

  /**
   * With loadRemote set, remote SQL data is fetched into the display model. An SQLException is
   * recorded on the model through populateError instead of being thrown.
   */
  public static AgencyWorkListDisplayModel createDisplayModel(AgencyClientModel clientModel, boolean loadRemote) {
    AgencyWorkListDisplayModel agencyDisplayModel = new AgencyWorkListDisplayModel(clientModel);
    if (loadRemote) {
      try {
        AgencyRemoteService.populateWithRemoteSqlData(agencyDisplayModel);
      } catch (SQLException ex) {
        WorklistRemoteDataPopulatorService.populateError(ex, agencyDisplayModel, null);
      }
    }
    return agencyDisplayModel;
  }

  /**
   * Builds a display model with a null client model that carries only the remote office record.
   */
  public static AgencyWorkListDisplayModel createDisplayModelForOnlyRemoteData(MemberOfficeDTO fwRecord) {
    AgencyWorkListDisplayModel agencyDisplayModel = new AgencyWorkListDisplayModel((AgencyClientModel) null);
    agencyDisplayModel.setOfficeDTO(fwRecord);
    return agencyDisplayModel;
  }

  public static List<Server> getAllLocallyKnownDatabases() {
    return ServerUtil.getServers();
  }

  /**
   * Returns the known servers that no client's database row matches on both address and database
   * name, compared case-insensitively. It walks the original list while removing from a copy, so
   * the iteration is not disturbed. Example: known [hostA/db1, hostA/db2] and one client on
   * HOSTA/DB1 give [hostA/db2].
   */
  public static List<Server> getAllUnusedDatabases(List<Server> knownServers,
      List<AgencyWorkListDisplayModel> clients) {
    List<Server> unUsedServers = new ArrayList<>(knownServers);
    List<AgencyWorkListDisplayModel> clientList = new ArrayList<>(clients);

    for (Server s : knownServers) {

      for (AgencyWorkListDisplayModel m : clientList) {
        final var database = m.getModel().getClientModel().getDatabase();
        if (database.getIp_address().equalsIgnoreCase(s.getServerAddress())
            && database.getDatabase_name().equalsIgnoreCase(s.getDatabaseName())) {
          unUsedServers.remove(s);
          break;
        }

      }

    }

    return unUsedServers;
  }

  /**
   * Only fills in the given database row; nothing is saved here. The password argument is stored
   * exactly as passed.
   */
  public static void populateDbInfo(byraa_klient_dbObject database, String serverAddress, String userName,
      String encryptedPassword, String databaseName, boolean noAutoConnect) {
    database.setDatabase_name(databaseName);
    database.setIp_address(serverAddress);
    database.setUsername(userName);
    database.setPassword(encryptedPassword);
    database.setNoautoconnect(noAutoConnect);
  }

  /**
   * Encrypts the password before storing it on the new database row. A blank project id gets the
   * next PROSJEKT id from IDBroker. A project is created only when no project with that id exists;
   * an existing one is left as it is. The returned model is unsaved and has no client id yet, and
   * fakturaweb_id is 0 when no remote office is given.
   */
  public static BasicClientModel createClient(MemberOfficeDTO remoteClient, String serverAddress, String userName,
      String unencryptedPassword, String databaseName, String projectId, String projectName, String accountant,
      String responsible, int customerId, int projectGroup, int projectType, boolean noAutoConnect) {
    var database = new byraa_klient_dbObject();
    populateDbInfo(database, serverAddress, userName, AgencyPasswordService.encryptPassword(unencryptedPassword),
        databaseName, noAutoConnect);

    if (projectId == null || projectId.isEmpty()) {
      projectId = Integer.toString(IDBroker.getInstance().getNextID("PROSJEKT"));
    }

    if (!EntityService.exist(prosjektObject.class, projectId)) {
      createProject(projectId, projectName, accountant, responsible, customerId, projectGroup, projectType);
    }

    var client = new byraa_klientObject();
    client.setFakturaweb_id(remoteClient != null ? remoteClient.getId().intValue() : 0);
    client.setProsjektid(projectId);

    BasicClientModel basicClientModel = new BasicClientModel(client, database);
    return basicClientModel;
  }

  /**
   * The project must already exist, because the fetched object is used without a null check.
   * accountant becomes the project leader, and responsible becomes the seller on the order head.
   * The order is saved through the DAO's lagre, not through EntityService.
   */
  public static Pair<prosjektObject, OrdreDAO> updateClientProject(String projectId, String projectName,
      String accountant, String responsible, int projectGroup, int projectType, int customer) {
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

    return new Pair<>(project, orderObjectForProject);
  }

  /**
   * The project name falls back from the given name to the customer's name and then to the project
   * id. The contract type is always running price based on sales price, and a null responsible is
   * stored on the order head as an empty string.
   */
  public static Pair<prosjektObject, OrdreDAO> createProject(String projectId, String projectName, String accountant,
      String responsible, int customerId, int projectGroup, int projectType) {
    if (projectId == null || projectId.isEmpty()) {
      projectId = Integer.toString(IDBroker.getInstance().getNextID("PROSJEKT"));
    }
    var project = new prosjektObject();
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
    // NotNull.notNull swaps a null responsible for "", so the order head never gets a null seller
    // id from this call.
    orderObjectForProject.getHodeModel().setSelgerid(NotNull.notNull(responsible, ""));

    EntityService.save(orderObjectForProject.getHodeModel());

    return new Pair<>(project, orderObjectForProject);
  }

  public static List<selgerObject> getUsersAvailableForExport() {
    return EntityService.getAll(selgerObject.class);
  }

  public static void delete(BasicClientModel clientModel) {
    EntityService.del(clientModel.getClient());
    EntityService.del(clientModel.getDatabase());
  }

  /**
   * Removes the accountant role scoped to the client target type and this client's dbkey, the same
   * scope that makeUserAccountantForClient grants.
   */
  public static void removeAccountantForClient(selgerObject user, BasicClientModel client) {
    User userRoles = RoleService.getUserRoles(user);
    RoleService.removeRoleFromUser(userRoles, AccountantRole.getInstance().getId(), ClientTargetType.getInstance().getId(),
        client.getClient().getDbkey());
  }

  /**
   * Grants the accountant role to the user for this one client, keyed by the client's dbkey under
   * the client target type.
   */
  public static void makeUserAccountantForClient(selgerObject user, BasicClientModel client) {
    User userRoles = RoleService.getUserRoles(user);
    RoleService.grantRoleToUser(userRoles, AccountantRole.getInstance().getId(), ClientTargetType.getInstance().getId(),
        client.getClient().getDbkey());
  }

  /**
   * Looks up the group with the fixed id 555 and creates it only when it is missing, so repeated
   * calls leave a single group.
   */
  public static void createDefaultAgencyUserGroup() {
    var group = EntityService.get(sys_groupObject.class, 555);
    if (group == null) {
      group = new sys_groupObject();
      group.setDbkey(null);
      group.setName("Byrå");
      group.setSys_group_id(555);
      EntityService.save(group);
    }
  }

  /**
   * Detaches the remote company from its accounting office by clearing the office id and sending
   * the update. Local client rows are not touched.
   */
  public static void removeAgencyClientFromAgency(MemberOfficeDTO officeDTO) throws Exception {
    UsersClient usersClient = new UsersClient(SyncConUtils.getConnection());
    CompanyDTO company = usersClient.getCompany(officeDTO.getId().longValue());
    company.setAccountingOfficeId(null);
    usersClient.updateCompany(company);
  }

  /**
   * The user counts as admin when their seller id equals either the client's accountant id or its
   * responsible id. Objects.equals is used, so null ids do not throw.
   */
  public static boolean isUserAdminForClient(selgerObject user, AgencyWorkListDisplayModel client) {
    return Objects.equals(user.getSelgerid(), client.getAccountantId())
        || Objects.equals(user.getSelgerid(), client.getResponsibleId());
  }

}
