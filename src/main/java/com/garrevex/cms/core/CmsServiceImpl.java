/*
 * Gives the program one static entry point to a content repository of nodes: files, folders, root
 * folders and categories, with their properties and typed relations. Most public methods first ask
 * Workbench.isCloud(). If true, they forward the call to a CmsRestClient client with
 * Sso.getCompanyid() and turn the reply into rep_nodeObject, rep_propsObject or rep_zindexObject
 * values. If false, they run the same operation against rep_node, rep_zindex and related tables
 * through jData queries or DBService. Paths are slash-separated strings, and a node's parentpath
 * names its folder. Saves, deletes and moves announce themselves by firing CmsEvent objects on
 * UpdateManager.INSTANCE.jcrEvent, and most failures are printed and turned into null, false, 0 or
 * -1 rather than thrown.
 */
package com.garrevex.cms.core;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.FileTypesUtil;
import com.garrevex.cms.listener.CmsEvent;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.rep_propsObject;
import com.garrevex.dataObjects.rep_zindexObject;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;
import com.garrevex.db.DatabaseService;
import com.garrevex.db.DatabaseServiceImplementation;
import com.garrevex.db.IDBroker;
import com.garrevex.db.ResourceLockerUtil;
import com.garrevex.db.cloud.Sso;
import com.garrevex.db.cloud.ZPreparedStatement;
import com.garrevex.db.jData;
import com.garrevex.db.util.ZBeanProcessor;
import com.garrevex.olfi.services.cache.CategoryRepNodeCache;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.options.pages.controller.archive.VoucherNameSettings;
import com.garrevex.restclient.cms.invoker.ApiException;
import com.garrevex.restclient.cms.model.BooleanStatusResponse;
import com.garrevex.restclient.cms.model.CountResponse;
import com.garrevex.restclient.cms.model.Node;
import com.garrevex.restclient.cms.model.NodeListResponse;
import com.garrevex.restclient.cms.model.NodeResponse;
import com.garrevex.restclient.cms.model.Property;
import com.garrevex.restclient.cms.model.PropertyListResponse;
import com.garrevex.restclient.cms.model.RepZindexListResponse;
import com.garrevex.restclient.cms.model.Response;
import com.garrevex.restclient.cms.model.StringListResponse;
import com.garrevex.server.db.SaveUtil;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Holds only static members, so every caller shares the same SQL strings and type constants and no
 * instance needs to be created.
 */
public class CmsServiceImpl {

    
    
    /**
     * Values written to and matched against rep_node.TYPE by the local queries; getChildFolders
     * and getCmsFolderByPath treat both the folder and root-folder values as folders.
     */
    public static String node_type_folder = "FOLDER";
    public static String node_type_rootfolder= "ROOTFOLDER";
    public static String node_type_file = "FILE";
    public static String node_type_category = "CATEGORY";

    /**
     * Placeholders are NODE_ID, TYPE, ID in that order; addRelation(String,String,String) binds
     * node_id, type and tooId to them in the same order.
     */
    private static final String insertRealtionSql = "INSERT INTO rep_zindex (NODE_ID,TYPE,ID) VALUES (?,?,?)";
    
    
    /**
     * Statements for the binary content table keyed by NODE_ID; deleteFile(String) removes rows
     * from this table and the OCR table when a node goes away.
     */
    public static String insertBinaryData = "INSERT INTO  rep_binary (NODE_ID,DATA,ZIPPED) VALUES (?,?,?)"; //NOI18N
    public static String updateBinaryData = "UPDATE rep_binary SET DATA=? , ZIPPED=? WHERE (NODE_ID=?)"; //NOI18N

    /**
     * OCR text is stored per NODE_ID in its own table, separate from the binary content.
     */
    public static String insertOCRData = "INSERT INTO  rep_ocr (NODE_ID,TEKST) VALUES (?,?)"; //NOI18N
    public static String updateOCRData = "UPDATE rep_ocr SET TEKST=? WHERE (NODE_ID=?)"; //NOI18N
    
    
    /**
     * Removes document from cms, and all data and metadata that is stored
     * together with the file.
     */
    public static void deleteDocument(rep_nodeObject r) {

        // In cloud mode files and folders are not told apart here: the id goes to
        // deleteFile(String) and the event is fired only when that call reports success.
        if (Workbench.isCloud()) {
            boolean deleteFile = deleteFile(r.getNode_id());
            
            if (deleteFile) {
                CmsEvent v = new CmsEvent(r, 2);
                UpdateManager.INSTANCE.jcrEvent.fireMyEvent(v);
            }

        } else {
            // Locally folders go through deleteFolder, which works through children first; files
            // go through deleteFile(rep_nodeObject), which fires its own event, so nothing more is
            // fired here.
            if(CmsUtil.isFolder(r)){
                deleteFolder(r);
            }else{
                deleteFile(r);
            }
        }

    }
    
    
    /**
     * Removes document from cms, and all data and metadata that is stored
     * together with the file.
     */
    public static void deleteFile(rep_nodeObject r)  {
        
        // Import-job nodes first lose their related result-history and result files; getMimetype()
        // must not return null here because equals is called on it.
        if(r.getMimetype().equals("ImportJob")){

            deleteHistoryAndProcessDocumentsForImportJob(r);
            
        }
        
        // The boolean from the id-based delete is not checked, so the event with code 2 is fired
        // whatever that call returned.
        deleteFile(r.getNode_id());        
        CmsEvent v = new CmsEvent(r, 2);
        UpdateManager.INSTANCE.jcrEvent.fireMyEvent(v);
    }

    /**
     * Collects FILE nodes related to the job that lie in the import result-history folder, then
     * those in the result folder, passing 0 as the limit. Each is removed through
     * deleteFile(rep_nodeObject), so one event is fired per removed file.
     */
    public static void deleteHistoryAndProcessDocumentsForImportJob(rep_nodeObject r) {
        
        List<rep_nodeObject> nodes = CmsDbTools.getRelatedNodes(r, "FILE", "/garrevexRoot/imports/resulthistory", 0);
        for (rep_nodeObject node : nodes) {
            deleteFile(node);
        }

        nodes = CmsDbTools.getRelatedNodes(r, "FILE", "/garrevexRoot/imports/result", 0);
        for (rep_nodeObject node : nodes) {
            deleteFile(node);
        }
        
    }

    /**
     * Returns true when no step threw: in cloud mode when deleteNode returned normally, locally
     * when every statement but the conf_props delete succeeded. Callers get false on any other
     * failure, with the stack trace printed.
     */
    public static  boolean deleteFile(final String uuid) {

        if (Workbench.isCloud()) {
            try {
                CmsRestClient.getNodeClient().deleteNode(uuid, Sso.getCompanyid());
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        DBService s;
        jData jdata = new jData();
        try {
            int i = 0;
            // Binary data, OCR text and relations on either side are removed before the rep_node
            // row, so no dependent row keeps pointing at the id once the node is gone.
            i += jdata.queryUpdateIntNoWarning("DELETE FROM rep_binary WHERE (NODE_ID='" + uuid + "')");
            i += jdata.queryUpdateIntNoWarning("DELETE FROM rep_ocr WHERE (NODE_ID='" + uuid + "')");
            i += jdata.queryUpdateIntNoWarning("DELETE FROM rep_zindex WHERE (NODE_ID='" + uuid + "') or (ID='" + uuid + "')");
            // Its own try keeps a failure while removing the matching default-selection entries in
            // conf_props from stopping the node delete; the error is only printed.
            try {
                i += jdata.queryUpdateIntNoWarning("DELETE FROM conf_props WHERE PROP_TYPE_ID = '/ziriuspropsdefaultSelectionModel' and PROP_DESC='" + uuid + "'");
            }catch(Exception ex){
                ex.printStackTrace();
            }
            // Deletes the rep_node record for this id by key through DBService.
            s = new DBService(rep_nodeObject.class);
            s.slett(uuid);

            // The relation delete runs a second time after the node row is gone; only this second
            // attempt turns its own failure into false, and it assigns its count to i rather than
            // adding it.
            try {
                i = jdata.queryUpdateIntNoWarning("DELETE FROM rep_zindex WHERE (NODE_ID='" + uuid + "') or (ID='" + uuid + "')");
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // jdata is closed on every path, including the early false returns inside the try.
            jdata.close();
        }
        return true;

    }

    /**
     * Cloud errors give null rather than an empty list, so callers must check for null before
     * iterating.
     */
    public static List<rep_nodeObject> getCategories() {

        if (Workbench.isCloud()) {
            try {
                NodeListResponse categories = CmsRestClient.getCategoryClient().getCategories(Sso.getCompanyid());
                return CmsRestClient.getListFromArrayOfNode(categories.getNodes());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        // Locally returns every rep_node row whose type is CATEGORY, with no ordering set.
        DBService<rep_nodeObject> cx = new DBService(rep_nodeObject.class);
        cx.addPersistentWhere("type", node_type_category, "=");

        return cx.getResult();

    }

    public static rep_nodeObject getCategoryByName(String categoryName) {

        // Cloud lookups ask the server by name and return null on any error, including a reply
        // without a node.
        if (Workbench.isCloud()) {
            try {
                Node cat = CmsRestClient.getCategoryClient().getCategoryByName(categoryName, Sso.getCompanyid()).getNode();

                return CmsRestClient.getRepNode(cat);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        // Locally the answer comes from CategoryRepNodeCache rather than a direct database query.
        return CategoryRepNodeCache.getInstance().get(categoryName);
        
    }

    public static boolean doCategoryExist(String catname) {

        // In cloud mode a category counts as existing only when the lookup produced a node
        // carrying a dbkey.
        if (Workbench.isCloud()) {
            rep_nodeObject categoryByName = getCategoryByName(catname);

            return categoryByName != null && categoryByName.getDbkey() != null;
        }

        jData jdata = new jData();
        try {
            // Locally a category exists when a CATEGORY row has a path equal to the name;
            // createCategoryAfterFreshLookup stores categories with path set to their name, which
            // is why path is matched here.
            jdata.query("select NODE_ID from rep_node where type='" + node_type_category + "' and path = '" + StringEscapeUtils.escapeSql(catname) + "'");
            return jdata.gotoFirst();
        } finally {
            jdata.close();
        }

    }

    /**
     * In cloud mode the server creates the category and errors give null. Locally the category is
     * created at most once for concurrent callers: each attempt claims the CmsCategoryCreation
     * resource, looks the name up again under a row lock and inserts only when no row exists,
     * returning the existing or the new node.
     */
    public static rep_nodeObject createCategory(String name) {
        if (Workbench.isCloud()) {
            try {
                Node createCategory = CmsRestClient.getCategoryClient().createCategory(name, Sso.getCompanyid()).getNode();

                return CmsRestClient.getRepNode(createCategory);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        // One lockId is used for all attempts, so the claim and the free within an attempt name
        // the same owner.
        String lockId = UUID.randomUUID().toString();
        // The deadline uses nanoTime, which wall-clock changes do not shift. Example: a call
        // started at t tries at about t, t+100 ms, t+200 ms and so on until nanoTime passes t+10
        // s.
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        do {
            // Each attempt takes a fresh pooled connection; try-with-resources closes it before
            // the sleep.
            try (Connection connection = UpdateManager.INSTANCE.getDbpool().getConnection()) {
                // When both rep_node and resourcelock are transactional, the claim and the FOR
                // UPDATE lookup rely on the transaction alone and no fence is taken; otherwise a
                // CmsCategoryCreation session fence with argument 10 is held for the attempt.
                boolean transactional = ResourceLockerUtil.isTransactionalTable(connection, "rep_node")
                        && ResourceLockerUtil.isTransactionalTable(connection, "resourcelock");
                try (ResourceLockerUtil.SessionFence fence = transactional ? null
                        : ResourceLockerUtil.acquireResourceSessionFence(connection, "CmsCategoryCreation", 10)) {
                    // Auto-commit is switched off for the claim, lookup, insert and release, and
                    // the original setting is put back on every exit path because the connection
                    // is reused after close.
                    boolean originalAutoCommit = connection.getAutoCommit();
                    connection.setAutoCommit(false);
                    try {
                        // A false claim means another owner holds the resource; the attempt is
                        // rolled back and the loop sleeps and tries again.
                        if (ResourceLockerUtil.claimResourceAtomic(connection, "CmsCategoryCreation", lockId, 1L, "-999")) {
                            rep_nodeObject category = createCategoryAfterFreshLookup(connection, name);
                            // The claim is freed in the same transaction as the insert, so the
                            // commit makes the new category and the release visible together.
                            ResourceLockerUtil.freeResourceAtomic(connection, "CmsCategoryCreation", lockId);
                            connection.commit();
                            connection.setAutoCommit(originalAutoCommit);
                            return category;
                        }
                        connection.rollback();
                        connection.setAutoCommit(originalAutoCommit);
                    } catch (SQLException | RuntimeException ex) {
                        connection.rollback();
                        if (!transactional) {
                            ResourceLockerUtil.freeResourceAtomic(connection, "CmsCategoryCreation", lockId);
                            connection.commit();
                        }
                        connection.setAutoCommit(originalAutoCommit);
                        throw ex;
                    }
                }
            } catch (SQLException ex) {
                throw new IllegalStateException("Kunne ikke opprette CMS-kategori: " + name, ex);
            }

            // The pause between attempts lets the current holder finish; an interrupt sets the
            // thread's interrupt flag again before aborting, so callers can still see it.
            try {
                Thread.sleep(100);
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException("Avbrutt ved opprettelse av CMS-kategori: " + name, ex);
            }
        } while (System.nanoTime() < deadline);

        // Reached only when no attempt claimed the resource before the 10-second deadline.
        throw new IllegalStateException("Tidsavbrudd ved opprettelse av CMS-kategori: " + name);
    }

    /**
     * Must run in the caller's open transaction on the same connection: FOR UPDATE locks matching
     * CATEGORY rows by path until commit or rollback, so two callers cannot both see no match and
     * insert.
     */
    private static rep_nodeObject createCategoryAfterFreshLookup(Connection connection, String name) throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement(
                "SELECT * FROM rep_node WHERE TYPE='CATEGORY' AND PATH=? FOR UPDATE")) {
            statement.setString(1, name);
            try (ResultSet result = statement.executeQuery()) {
                List<rep_nodeObject> matches = new ZBeanProcessor().toBeanList(result, rep_nodeObject.class);
                // Two or more categories with the same path stop the attempt with an
                // IllegalStateException instead of picking one of them.
                if (matches.size() > 1) {
                    throw new IllegalStateException("Dupliserte CMS-kategorier: " + name);
                }
                if (!matches.isEmpty()) {
                    rep_nodeObject category = matches.get(0);
                    // An existing category gets its dbkey set to its node id before it is
                    // returned, the same marking saveNode applies to stored cloud nodes.
                    category.setDbkey(category.getNode_id());
                    return category;
                }
            }
        }

        rep_nodeObject category = new rep_nodeObject();
        // A new category has name, path and description all equal to the given name, which is what
        // this lookup and doCategoryExist match on.
        category.setNode_id(CmsDbTools.getNewId());
        category.setType(node_type_category);
        category.setName(name);
        category.setPath(name);
        category.setDescription(name);
        // Without a logged-in user both creator fields become -999, the same owner value passed to
        // claimResourceAtomic.
        String userId = Workbench.getUser() == null ? "-999" : Workbench.getUser().getSelgerid();
        Timestamp now = new Timestamp(System.currentTimeMillis());
        category.setCreated(now);
        category.setModified(now);
        category.setCreatedby(userId);
        category.setModifiedby(userId);
        // The mime type is derived from the name's extension, as saveNode does for new files.
        category.setMimetype(FileTypesUtil.getMimeTypeForExtension(FileTypesUtil.getExtension(name)));
        // Saved through the caller's connection, so the insert is committed or rolled back
        // together with the resource claim; reflection errors become SQLException so
        // createCategory's rollback path handles them.
        try {
            SaveUtil.saveObject(category, connection);
        } catch (ReflectiveOperationException ex) {
            throw new SQLException("Kunne ikke lagre CMS-kategori: " + name, ex);
        }
        return category;
    }

    /**
     * The id lookup always queries the local rep_zindex table through jData, and only
     * getNodeFromId then branches on isCloud.
     */
    public static rep_nodeObject getMainRelatedNode(String nodeid) {

        return getNodeFromId(getMainRelatedNodeID(nodeid));

    }

    /**
     * Returns the NODE_ID of the first rep_zindex row whose ID equals the trimmed nodeid; nodeid
     * must not be null. With several matches, which row is first depends on the database.
     */
    public static String getMainRelatedNodeID(String nodeid) {
        String mainRelatedNodeID = "";
        jData jdata = new jData();
        try {
            jdata.query("select node_id from rep_zindex where id = '" + nodeid.trim() + "'");
            if (jdata.gotoFirst()) {
                mainRelatedNodeID = jdata.getPropertyString("node_id");
            }
        } finally {
            jdata.close();
        }
        return mainRelatedNodeID;

    }

    /**
     * Returns null when no node matches or on any cloud error; locally only the first matching row
     * is loaded, and a null dbkey means nothing was found.
     */
    public static rep_nodeObject getNodeFromId(String rep_nodeId) {

        DBService cx;
        rep_nodeObject c = null;

        if (Workbench.isCloud()) {
            try {
                Node node = CmsRestClient.getNodeClient().getNode(rep_nodeId, Sso.getCompanyid()).getNode();
                c = CmsRestClient.getRepNode(node);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            cx = new DBService(rep_nodeObject.class);
            cx.addPersistentWhere("node_id", rep_nodeId, "=");
            cx.hente(ModelObject.DATA_FIRST, null);
            if (cx.getDbkey() != null) {
                c = (rep_nodeObject) cx.getModel();
            }
        }
        return c;
    }

    public static void deleteFolder(rep_nodeObject r)  {
        
        // In cloud mode the server removes the folder and all children in one call; the response
        // is only printed and no CmsEvent is fired here.
        if(Workbench.isCloud()){

            try {
                Response deleteFolderAndAllChilds = CmsRestClient.getFolderClient().deleteFolderAndAllChilds(r.getNode_id(), Sso.getCompanyid());
                System.out.println(deleteFolderAndAllChilds.getCode() + " " + deleteFolderAndAllChilds.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
            }
            
        } else {
            
            // Locally the tree is removed bottom-up: files directly in the folder first, each
            // firing its own event, then child folders through recursion, then the folder's
            // relations and its own row.
            Collection<rep_nodeObject> documents;
            try {
                documents = CmsDbTools.getChildDocuments(r.getPath());
                if (documents != null && documents.size() > 0) {
                    for (rep_nodeObject document : documents) {
                        deleteFile(document);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Child folders and root folders whose parentpath equals this folder's path are
                // each removed recursively with the same three steps.
                documents = CmsServiceImpl.getChildFolders(r.getPath());
                if (documents != null && documents.size() > 0) {
                    for (rep_nodeObject document : documents) {
                        deleteFolder(document);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            int i = 0;
            jData jdata = new jData();
            try {
                // Relations where the folder is on either side are removed before its row, so no
                // rep_zindex row keeps the deleted id; no event is fired for the folder itself.
                i += jdata.queryUpdateIntNoWarning("DELETE FROM rep_zindex WHERE (NODE_ID='" + r.getNode_id() + "') or (ID='" + r.getNode_id() + "')");
                DBService s = new DBService(rep_nodeObject.class);
                s.delete(r);
            } finally {
                jdata.close();
            }
        }
    }
    
    

    /**
     * Inserts or updates a node and returns whether the save succeeded. A null or empty node id
     * marks the node as new, which decides id generation, creator fields, inbox renaming and which
     * event fires in cloud mode.
     */
    public static boolean saveNode( rep_nodeObject node) {

        boolean newNode = false;

        // New nodes get a generated id, creator and creation time; Workbench.getUser() must not
        // return null here or at the modifier step below.
        if (node.getNode_id() == null || node.getNode_id().isEmpty()) {

            newNode = true;

            node.setNode_id(CmsDbTools.getNewId());
            node.setCreatedby(Workbench.getUser().getSelgerid());
            node.setCreated(new Timestamp(Calendar.getInstance().getTimeInMillis()));

            // Only a null or empty mime type is derived from the name's extension; a
            // caller-supplied one is kept.
            if (node.getMimetype() == null || node.getMimetype().length() == 0) {
                node.setMimetype(FileTypesUtil.getMimeTypeForExtension(FileTypesUtil.getExtension(node.getName())));
            }
        }        

        // if it happens to not have things set, we will solve this here.
        if (node.getCreatedby() == null || node.getCreatedby().length() == 0) {
            node.setCreatedby(Workbench.getUser().getSelgerid());
        }
        
        // A null type defaults to the file type constant held by CmsDbTools.
        if(node.getType() == null){
            node.setType(CmsDbTools.node_type_file);
        }
        
        // Existing nodes with a null mime type get one here too; an empty one is left unchanged
        // for them.
        if (node.getMimetype() == null){
            node.setMimetype(FileTypesUtil.getMimeTypeForExtension(FileTypesUtil.getExtension(node.getName())));
        }

        // New files placed under the inbox path are renamed from a counter when the setting is on,
        // except folders and Mail Wrapper items. Example: counter value 42 and name scan.pdf give
        // Dok 0042.pdf, and path becomes parentpath/Dok 0042.pdf.
        if (newNode && node.getPath().startsWith("/garrevexRoot/garrevexClient/garrevexInbox") && !"Mail Wrapper".equals(node.getMimetype()) && !CmsUtil.isFolder(node) && VoucherNameSettings.isGiveDocumentsCounter()) {
            String fileExtension = FileUtil.getFileExtension(node.getName());
            int nextID = IDBroker.getInstance().getNextID("documentCounter", 1000);
            node.setName(new DecimalFormat("Dok 0000").format(nextID) + "." + fileExtension);
            node.setPath(node.getParentpath() + "/" + node.getName());
        }

        // Modifier and modification time are set on every save, new or existing.
        node.setModifiedby(Workbench.getUser().getSelgerid());
        node.setModified(new Timestamp(Calendar.getInstance().getTimeInMillis()));

        // Always remove the last /
        if (node.getParentpath() != null && node.getParentpath().endsWith("/")) {
            node.setParentpath(node.getParentpath().substring(0, node.getParentpath().length() - 1));
        }

        // The parent folders are created before the node is saved so the node has somewhere to
        // live; locally a null parentpath makes this a no-op.
        CmsServiceImpl.createFolderPath(node.getParentpath());

        // A reply code other than 0 gives false. On success dbkey is set to the node id so the
        // node counts as stored, then an event with code 1 fires for new nodes and 16 for existing
        // ones.
        if (Workbench.isCloud()) {

            try {
                Response saveNode = CmsRestClient.getNodeClient().saveNode(CmsRestClient.getNode(node), Sso.getCompanyid());
                if (!"0".equals(saveNode.getCode())) {
                    return false;
                }

                node.setDbkey(node.getNode_id());

                System.out.println(saveNode.getCode());

                if (newNode) {
                    CmsEvent v = new CmsEvent(node, 1);
                    UpdateManager.INSTANCE.jcrEvent.fireMyEvent(v);
                } else {
                    CmsEvent cmsEvent = new CmsEvent(node, 16);
                    UpdateManager.INSTANCE.jcrEvent.fireMyEvent(cmsEvent);
                }

                return true;

            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        // Locally the result of DBService.lagre is returned and no event is fired from here.
        DBService s = new DBService(rep_nodeObject.class);
        return s.lagre(node);

    }

    

    /**
     * Ensures every folder on path exists and returns the node id of the last one, or null for a
     * null path. Example: /A/B/C looks up root folder A by name, then folder B with parentpath /A,
     * then C with parentpath /A/B, creating any missing one and relating it to its parent.
     */
    public static String createFolderPath(String path) {
        
        if (Workbench.isCloud()) {

            try {
                // The server creates any missing folders; the first result string is returned, and
                // an empty reply or an error gives null.
                StringListResponse createFolder = CmsRestClient.getFolderClient().createFolder(path, Sso.getCompanyid());
                List<String> resultStrings = createFolder.getResultStrings();
                if (resultStrings == null || resultStrings.isEmpty()) {
                    return null;
                }

                return resultStrings.get(0);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

        }
        if (path == null) {
            return null;
        }
        // Backslashes become slashes so both separators split alike; the empty segment produced by
        // a leading slash and any blank segment are skipped below.
        path = path.replace('\\', '/');
        String[] x = path.split("/");
        String parent = null;
        String pathen = "";

        for (int i = 0; i < x.length; i++) {
            String folder = x[i];

            if (folder != null && folder.trim().length() != 0) {

                // The first non-blank segment is matched against root folders by name only, with
                // no parent path involved.
                if (parent == null) {
                    jData jdata = new jData();
                    jdata.query("select * from rep_node where type='" + node_type_rootfolder + "' and name='" + StringEscapeUtils.escapeSql(folder) + "'");
                    boolean first = jdata.gotoFirst();
                    if (first) {
                        parent = jdata.getPropertyString("node_id");
                        pathen += "/" + folder;
                        jdata.close();
                    } else {
                        jdata.close();
                        // create the root folder
                        rep_nodeObject n = new rep_nodeObject();
                        n.setName(folder);
                        n.setType(node_type_rootfolder);
                        n.setParentpath(pathen);
                        pathen += "/" + folder;
                        n.setPath(pathen);
                        // If saving the new root folder throws, parent stays null, so the next
                        // segment is again handled as a root-folder lookup.
                        try {
                            CmsDbTools.saveCmsNode(n, null);
                            parent = n.getNode_id();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        
                    }

                } else {
                    
                    // Later segments must be FOLDER rows with this name directly under the path
                    // built so far; pathen grows by one segment for each folder found or created.
                    jData jdata = new jData();
                    jdata.query("select rep_node.node_id as id from rep_node where rep_node.type='" + node_type_folder + "' and rep_node.name='" + StringEscapeUtils.escapeSql(folder) + "' and parentpath='" + StringEscapeUtils.escapeSql(pathen) + "'");
                    if (jdata.gotoFirst()) {
                        
                        parent = jdata.getPropertyString("id");
                        jdata.close();
                        pathen += "/" + folder;
                        
                    } else {
                        
                        jdata.close();
                        
                        // A created folder is saved and then related to its parent; if either step
                        // throws, parent keeps the previous id and the loop goes on with the
                        // longer path.
                        try {
                            // create the folder
                            rep_nodeObject n = new rep_nodeObject();
                            n.setName(folder);
                            n.setType(CmsServiceImpl.node_type_folder);
                            n.setParentpath(pathen);
                            pathen += "/" + folder;
                            n.setPath(pathen);
                            n.setCreated(new Timestamp(new Date().getTime()));
                            n.setModified(new Timestamp(new Date().getTime()));
                            
                            CmsDbTools.saveCmsNode(n, null);
                            CmsDbTools.addRelation(n.getNode_id(), parent);//add as a child
                            
                            parent = n.getNode_id();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        
                        
                    }
                    
                }

            }

        }

        return parent;
    }

    /**
     * Returns folders and root folders whose parentpath equals folderPath exactly, ordered by
     * name; cloud errors give null.
     */
    public static List<rep_nodeObject> getChildFolders(String folderPath) {

        if (Workbench.isCloud()) {
            try {
                List<rep_nodeObject> listFromArrayOfNode = new ArrayList<>();
                NodeListResponse childFolders = CmsRestClient.getFolderClient().getChildFolders(folderPath, Sso.getCompanyid());
                listFromArrayOfNode = CmsRestClient.getListFromArrayOfNode(childFolders.getNodes());
                return listFromArrayOfNode;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        DBService cx = new DBService(rep_nodeObject.class);
        cx.setOrderBy("name");
        cx.addPersistentWhere("parentpath", folderPath, "=");
        cx.addPersistentWhere("( rep_node.TYPE = '" + node_type_folder + "' or rep_node.TYPE = '" + node_type_rootfolder + "') ");

        return ((ModelList< rep_nodeObject>) cx.getAll(false, 0)).getLinjer();
    }

    /**
     * Adds a typed relation from node_id to tooId and returns true when the relation exists
     * afterwards. In cloud mode a reply code other than 0 gives false; locally a failing insert is
     * printed and gives false.
     */
    public static boolean addRelation(String node_id, String tooId, String type) {

        if (Workbench.isCloud()) {
            try {
                Response addRelationToNode = CmsRestClient.getNodeClient().addRelationToNode(node_id, tooId, Sso.getCompanyid(), type);
                if (!addRelationToNode.getCode().equals("0")) {
                    return false;
                }

                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        jData jdata = new jData();
        try {
            // Checking for the same node_id, id and type first keeps callers of this method from
            // storing the same relation twice.
            jdata.query("select 1 from rep_zindex where node_id = '" + node_id + "'"
                    + "and id='" + tooId + "' and type='" + type + "'");
            if (jdata.gotoFirst()) {
                return true;
            }
            try {
                // there is no relation we will create one
                ZPreparedStatement pstmt = new ZPreparedStatement(insertRealtionSql);
                pstmt.setString(1, node_id);
                pstmt.setString(2, type);
                pstmt.setString(3, tooId);
                pstmt.executeUpdate();
                return true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } finally {
            jdata.close();
        }

        return false;
    }

    /**
     * Lists the ID side of every relation of the given type whose NODE_ID is repNodeId. Locally a
     * null type throws NullPointerException, while in cloud mode it is handed to the server
     * unchecked.
     */
    public static List<String> getRelationSource(String repNodeId, String type) {

        if (Workbench.isCloud()) {

            try {
                return CmsRestClient.getNodeClient().getRelationSource(repNodeId, Sso.getCompanyid(), type).getResultStrings();

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

        }

        List relations = new ArrayList<String>();
        jData jdata = new jData();
        try {
            if (type == null) {
                throw new NullPointerException("type can not be null");
            }
            jdata.query("select id from rep_zindex where node_id = '" + repNodeId + "' and type='" + type + "'");
            // No matching rows gives an empty list, not null.
            if (!jdata.gotoFirst()) {
                return relations;
            }

            do {
                relations.add(jdata.getPropertyString("id"));
            } while (jdata.gotoNext());

        } finally {
            jdata.close();
        }
        return relations;
    }

    /**
     * Locally finds property rows whose type and value equal the arguments, then loads each
     * referenced node with getNodeFromId, skipping ids without a node, so a node appears once per
     * matching property row. Only ApiException is caught in cloud mode; other exceptions reach the
     * caller.
     */
    public static List<rep_nodeObject> getNodesByProperty(String property, String value) {

        if (Workbench.isCloud()) {
            try {
                NodeListResponse nodesByProperty = CmsRestClient.getNodeClient().getNodesByProperty(property, Sso.getCompanyid(), value);
                return CmsRestClient.getListFromArrayOfNode(nodesByProperty.getNodes());
            } catch (ApiException e) {
                e.printStackTrace();
                return null;
            }

        }

        List<rep_nodeObject> l = new ArrayList<>();
        DBService s = new DBService(rep_propsObject.class);
        s.addPersistentWhere("prop_type_id", property, "=");
        s.addPersistentWhere("prop_desc", value, "=");
        ModelList li = s.getAll(false);

        for (int i = 0; i < li.getAntLinjer(); i++) {

            rep_propsObject o = (rep_propsObject) li.getLinje(i);
            if (o != null) {

                rep_nodeObject rep = getNodeFromId(o.getNode_id());
                if (rep != null) {
                    l.add(rep);
                }

            }

        }

        return l;
    }

    /**
     * Cloud failures are only printed, so callers get no signal; locally every property row of
     * that type on the node is deleted one at a time through DBService.
     */
    public static void deletePropertiesForNode(String nodeid, String property_id) {

        if (Workbench.isCloud()) {
            try {
                CmsRestClient.getNodeClient().removePropertyFromNode(nodeid, Sso.getCompanyid(), property_id);
            } catch (ApiException e) {
                e.printStackTrace();
            }
        } else {

            int v = 0;

            List<rep_propsObject> l = new ArrayList<>();
            DBService s = new DBService(rep_propsObject.class);
            s.addPersistentWhere("prop_type_id", property_id, "=");
            s.addPersistentWhere("node_id", nodeid, "=");
            ModelList li = s.getAll(false);

            for (int i = 0; i < li.getAntLinjer(); i++) {
                rep_propsObject o = (rep_propsObject) li.getLinje(i);
                if (o != null) {
                    s.delete(o);
                    v++;
                }
            }

        }

    }

    /**
     * Locally true when a relation from nodeid points at a CATEGORY node whose NAME equals
     * category; categories are matched by name, which createCategory sets equal to path.
     */
    public static boolean isMemberOfCategory(String nodeid, String category) {

        if (Workbench.isCloud()) {
            try {
                BooleanStatusResponse nodeMemberOfCategory = CmsRestClient.getCategoryClient().isNodeMemberOfCategory(category, nodeid, Sso.getCompanyid());
                return nodeMemberOfCategory.isStatus();
            } catch (ApiException e) {
                e.printStackTrace();
                return false;
            }
        }
        jData jdata = new jData();
        try {
            jdata.query("select rep_zindex.* from rep_zindex, rep_node where rep_zindex.NODE_ID = '" + nodeid + "' and rep_node.NODE_ID=rep_zindex.id and rep_node.NAME='" + category + "' and rep_node.TYPE='CATEGORY'");
            return jdata.gotoFirst();
        } finally {
            jdata.close();
        }

    }

    /**
     * Finds nodes related to objectId by the given type, in either direction, that are also
     * related to the category. categoryid is used as a category name: it is resolved through
     * getCategoryByName before querying.
     */
    public static List<rep_nodeObject> getRelatedNodesByCategory(String objectId, String type, String categoryid) {

        if (Workbench.isCloud()) {
            try {
                NodeListResponse relatedNodesByCategory = CmsRestClient.getNodeClient().getRelatedNodesByCategory(objectId, categoryid, type, Sso.getCompanyid());
                return CmsRestClient.getListFromArrayOfNode(relatedNodesByCategory.getNodes());
            } catch (ApiException ex) {
                ex.printStackTrace();
            }

            return null;
        }

        List<rep_nodeObject> l = new ArrayList<>();

        rep_nodeObject category = getCategoryByName(categoryid);
        DBService s = new DBService(rep_nodeObject.class);

        // An unknown category gives null, which is distinct from the empty list returned when
        // nothing matches.
        if (category == null) {
            return null;
        }
        List<String> ider = new ArrayList<>();

        // The first half takes relations stored as node to object, the second those stored as
        // object to node; both halves then require a relation from that node to the category.
        // Example: rows (N, type, O) and (N, x, C) yield N from the first half.
        String sql1 = "select distinct a.node_id as idx  "
                + "from rep_zindex a,  rep_zindex b  "
                + "where  a.type = '" + type + "' and a.id = '" + objectId + "'  "
                + " and "
                + " a.node_id =b.node_id and b.id ='" + category.getNode_id() + "' "
                + " union "
                + " select distinct a.id as idx "
                + " from rep_zindex a,  rep_zindex b "
                + " where "
                + " a.type = '" + type + "' and a.node_id = '" + objectId + "'  and "
                + " a.id =b.node_id and b.id ='" + category.getNode_id() + "'";

        jData d = new jData();
        try {
            d.query(sql1);
            if (d.gotoFirst()) {
                do {
                    ider.add(d.getPropertyString("idx"));
                } while (d.gotoNext());
            }
        } finally {
            d.close();
        }

        if (ider.size() == 0) {
            return l;
        }

        // Builds a quoted, comma-separated list for an IN clause; example: ids a and b give
        // 'a','b'. The empty case has already returned, so the list never is empty.
        String buffer = null;
        for (String string : ider) {
            if (buffer != null) {
                buffer += ",";
            } else {
                buffer = "";
            }

            buffer += "'" + string + "'";

        }

        String sql = "node_id in( " + buffer + " )";

        // All matching nodes are loaded in one query instead of one lookup per id.
        s.addPersistentWhere(sql);

        List y = s.getAll(false).getLinjer();
        for (Object o : y) {
            l.add((rep_nodeObject) o);
        }

        return l;
    }

    public static Collection<rep_nodeObject> getNodesByPathAndCategory(String path, String category) {
        
        if(Workbench.isCloud()){
            try {
                NodeListResponse nodesByPathAndCategory = CmsRestClient.getNodeClient().getNodesByPathAndCategory(category, path, Sso.getCompanyid());
                return CmsRestClient.getListFromArrayOfNode(nodesByPathAndCategory.getNodes());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        
        List<rep_nodeObject> l = new ArrayList<>();
        // Locally only the documents CmsDbTools.getChildDocuments returns for path are checked,
        // each one through its own category membership test.
        Collection<rep_nodeObject> childFolderList = CmsDbTools.getChildDocuments(path);

        for (rep_nodeObject childFolder : childFolderList) {

            if (CmsDbTools.isMemberOfCategory(childFolder, category)) {
                l.add(childFolder);
            }

        }

        return l;
        
    }

    public static List<rep_propsObject> getPropertiesForNode(rep_nodeObject r) {
        
        if (Workbench.isCloud()) {
            
            try {
                // The cloud call gets null as property type here, where the overload below passes
                // one; locally only node_id filters the rows.
                PropertyListResponse propertyForNode = CmsRestClient.getNodeClient().getPropertyForNode(r.getNode_id(), Sso.getCompanyid(), null);
                return CmsRestClient.getListFromArrayOfProperties(propertyForNode.getProperties());
                
            } catch (ApiException e) {
                e.printStackTrace();
            }
            return null;
        }

        DBService<rep_propsObject> s = new DBService(rep_propsObject.class);
        s.addPersistentWhere("node_id", r.getNode_id(), "=");
        return s.getResult();
    }

    public static List<rep_propsObject> getPropertiesForNode(rep_nodeObject r, String property_id) {

         if (Workbench.isCloud()) {
            
            try {
                // Same as the overload above, but narrowed to one property type in both modes;
                // cloud errors give null.
                PropertyListResponse propertyForNode = CmsRestClient.getNodeClient().getPropertyForNode(r.getNode_id(), Sso.getCompanyid(), property_id);
                return CmsRestClient.getListFromArrayOfProperties(propertyForNode.getProperties());
                
            } catch (ApiException e) {
                e.printStackTrace();
            }
            return null;
        }
        
        DBService<rep_propsObject> s = new DBService(rep_propsObject.class);
        s.addPersistentWhere("prop_type_id", property_id, "=");
        s.addPersistentWhere("node_id", r.getNode_id(), "=");
        return s.getResult();
    }

    /**
     * Returns nodes of the given type related to nodeid in either direction, excluding nodeid
     * itself, optionally restricted by parentpath. A pathx ending in % is matched with LIKE,
     * otherwise exactly; example: /docs/% matches parentpaths starting with /docs/, /docs matches
     * only that folder.
     */
    public static List<rep_nodeObject> getRelatedNodes(String nodeid, String type, String pathx, int limit) {
        
        if(Workbench.isCloud()){
            try {
                NodeListResponse relatedNodes = CmsRestClient.getNodeClient().getRelatedNodes(nodeid, type, Sso.getCompanyid(), pathx);
                return CmsRestClient.getListFromArrayOfNode( relatedNodes.getNodes());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        
        List<rep_nodeObject> l = new ArrayList<>();

        String slimit = "";
        // A limit of 0 adds no LIMIT clause; any other value is appended after the second half of
        // the union, at the end of the whole statement.
        if (limit != 0) {
            slimit = " Limit " + limit + " ";
        }

        String path = "";
        if (pathx != null) {

            if (pathx.endsWith("%")) {
                path = " and  rep_node.parentpath like '" + pathx + "'";
            } else {
                path = " and  rep_node.parentpath='" + pathx + "'";
            }

        }

        String sql = " select distinct rep_node.node_id as idx "
                + "from rep_node,rep_zindex  where "
                + "(rep_node.node_id = rep_zindex.node_id) "
                + " and (rep_zindex.id = '" + nodeid + "' ) "
                + " and rep_node.node_id !='" + nodeid + "'"
                + path + ""
                + " and rep_node.type='" + type + "'"
                + " union"
                + " select distinct rep_node.node_id as idx "
                + "from rep_node, rep_zindex "
                + " where "
                + "( rep_node.node_id = rep_zindex.id) "
                + " and (rep_zindex.node_id = '" + nodeid + "') "
                + " and rep_node.node_id !='" + nodeid + "'"
                + path + ""
                + " and rep_node.type='" + type + "'"
                + slimit;

        jData jdata = new jData();
        try {
            jdata.query(sql);
            if (!jdata.gotoFirst()) {
                return l;
            }

            // Each id is loaded separately with getNodeFromId, and a null result is added to the
            // list as it is, unlike getRelatedNodesTooObject, which skips nulls.
            do {
                l.add(getNodeFromId(jdata.getPropertyString("idx")));
            } while (jdata.gotoNext());

        } finally {
            jdata.close();
        }

        return l;
        
    }

    public static void deleteRelation(String node_id, String tooId, String type) {

        // node_id and type are checked before the cloud branch, so both modes reject nulls with
        // NullPointerException.
        if (node_id == null) {
            throw new NullPointerException("node_id can not be null");
        }

        if (type == null) {
            throw new NullPointerException("type can not be null");
        }
        
        
        if(Workbench.isCloud()){
            try {
                CmsRestClient.getNodeClient().removeRelationFromNode(tooId, Sso.getCompanyid(), node_id, type);
                //TODO ADD VALIDATION!
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            return;
        }
        
        jData jdata = new jData();
        try {
            StringBuffer buffer = null;
            String toWhere = null;

            // A null tooId leaves out the ID condition, so every relation of that type from
            // node_id is deleted; errors are printed and not passed on.
            if (tooId != null) {
                toWhere = "(ID='" + tooId + "')";
            }

            buffer = new StringBuffer();
            buffer.append("DELETE FROM rep_zindex WHERE (NODE_ID='" + node_id + "') and (type='" + type + "')");

            if (toWhere != null) {
                buffer.append(" and " + toWhere);
            }

            jdata.queryUpdateIntNoWarning(buffer.toString());

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            jdata.close();
        }
    }

    public static void deleteRelationBetweenNodes(String nodeid, String rel_nodeid) {
        
         // In cloud mode the type passed is null, so relations of every type between the two nodes
         // are removed, matching the local queries.
         if(Workbench.isCloud()){
            try {
                CmsRestClient.getNodeClient().removeRelationsBetweenNode(nodeid,  Sso.getCompanyid(), rel_nodeid, null);

            } catch (Exception e) {
                e.printStackTrace();
            }
            
            return;
        }
        
        int i = 0;
        jData jdata = new jData();
        try {
            // Relations in both directions between the two ids are removed, whatever their type.
            i += jdata.queryUpdateIntNoWarning("DELETE FROM rep_zindex WHERE (ID='" + nodeid + "') and (NODE_ID='" + rel_nodeid + "')");
            i += jdata.queryUpdateIntNoWarning("DELETE FROM rep_zindex WHERE (ID='" + rel_nodeid + "') and (NODE_ID='" + nodeid + "')");
            
        } finally {
            jdata.close();
        }
    }

    public static void addProperty(String id, String property, String probertyValue) {
        
        // In cloud mode the value goes into description1 and a reply code other than 0 only prints
        // a message; callers get no result either way.
        if (Workbench.isCloud()) {
            try {
                Property p = new Property();
                p.setNodeId(id);
                p.setDescription1(probertyValue);
                p.setPropertyTypeId(property);
                
                Response addPropertyToNode = CmsRestClient.getNodeClient().addPropertyToNode(p, Sso.getCompanyid());
                
                if (addPropertyToNode.getCode().equals("0")) {
                    //Property created!
                } else {
                    System.err.println("Something goes wrong.. ");
                }
                
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            return;
        }
        
        // Locally a new property row is saved on each call; no existing value of that type on the
        // node is looked up first.
        rep_propsObject rp = new rep_propsObject();
        rp.setNode_id(id);
        rp.setProp_type_id(property);
        rp.setProp_desc(probertyValue);
        
        DBService cx = new DBService(rep_propsObject.class);
        cx.lagre(rp);
    }

    /**
     * Counts rep_node rows whose parentpath equals the node's path, folders and files alike. Cloud
     * errors give -1, so callers can tell a failure from an empty folder.
     */
    public static int getChildCount(rep_nodeObject node) {

        if (Workbench.isCloud()) {
            try {
                return CmsRestClient.getNodeClient().getChildCount(node.getPath(), Sso.getCompanyid(), null).getCount().intValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return -1;
        }
        jData jdbcConnection = new jData();

        try {
            String query = "SELECT COUNT(*) AS childCount FROM REP_NODE "
                    + "WHERE parentpath = '" + node.getPath() + "'";
            jdbcConnection.query(query);
            // The gotoFirst result is not checked because a COUNT query returns one row even when
            // nothing matches.
            jdbcConnection.gotoFirst();
            return jdbcConnection.getPropertyint("childCount");
        } finally {
            jdbcConnection.close();
        }

    }

    public static List<rep_nodeObject> getChildDocumentsFromPath(String folderPath) {

        if (Workbench.isCloud()) {
            try {
                NodeListResponse childDocumentsFromPath = CmsRestClient.getFolderClient().getChildDocumentsFromPath(folderPath, Sso.getCompanyid());
                return CmsRestClient.getListFromArrayOfNode(childDocumentsFromPath.getNodes());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

        }
        // Returns files directly in folderPath, ordered by name; here the TYPE value is passed
        // with its quotes already included.
        DatabaseService<rep_nodeObject> cx = new DatabaseServiceImplementation(rep_nodeObject.class);
        cx.setOrderBy("name");
        cx.addPersistentWhere("parentpath", folderPath, "=");
        cx.addPersistentWhere("rep_node.TYPE", "'FILE'", "=");

        return cx.getAllModels();
    }

    
    /**
     * Returns files in the folder and in every folder below it, ordered by name; folderPath must
     * not be null locally. The folder is matched exactly and descendants by prefix plus slash, so
     * /a matches /a and /a/b but not /ab.
     */
    public static List<rep_nodeObject> getChildAndSubDocuments(String folderPath)  {
        
        if (Workbench.isCloud()) {
            try {
                NodeListResponse childAndSubNodes = CmsRestClient.getFolderClient().getChildAndSubNodes(folderPath, Sso.getCompanyid(), "FILE");
                return CmsRestClient.getListFromArrayOfNode(childAndSubNodes.getNodes());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

        }

        DBService cx = new DBService(rep_nodeObject.class);
        cx.setOrderBy("name");
        String folderPrefix = folderPath.endsWith("/") ? folderPath : folderPath + "/";
        cx.addPersistentWhere("(rep_node.parentpath = '" + StringEscapeUtils.escapeSql(folderPath) + "' or rep_node.parentpath LIKE '" + StringEscapeUtils.escapeSql(folderPrefix) + "%')");
        cx.addPersistentWhere("rep_node.TYPE = 'FILE'");

        return ((ModelList<rep_nodeObject>) cx.getAll(false, 0)).getLinjer();
    }
    
    /**
     * Returns every node at any depth, with no type filter. parentpath is matched as folderPath
     * followed by %, so any parentpath beginning with that text qualifies; for /a that includes /a
     * itself and /a/b.
     */
    public static List<rep_nodeObject> getChildAndSubNodes(String folderPath)  {
        
        if (Workbench.isCloud()) {
            try {
                NodeListResponse childAndSubNodes = CmsRestClient.getFolderClient().getChildAndSubNodes(folderPath, Sso.getCompanyid(), null);
                return CmsRestClient.getListFromArrayOfNode(childAndSubNodes.getNodes());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

        }

        DBService cx = new DBService(rep_nodeObject.class);
        cx.setOrderBy("name");
        cx.addPersistentWhere("parentpath", folderPath + "%", " LIKE ");

        return ((ModelList<rep_nodeObject>) cx.getAll(false, 0)).getLinjer();
    }

    /**
     * Counts relations of the given type whose ID is the given id, meaning how many nodes point at
     * that object; errors in cloud mode give 0.
     */
    public static int getAttachmentCount(String type, String id) {
        
        if(Workbench.isCloud()){
            try {
                CountResponse attachmentCount = CmsRestClient.getNodeClient().getAttachmentCount(type, id, Sso.getCompanyid());
                return attachmentCount.getCount().intValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }

        jData jdata = new jData();
        try {
            jdata.query("select count(*)  as ant from rep_zindex where type = '" + type + "' and id = '" + id + "'");
            if (!jdata.gotoFirst()) {
                return 0;
            }
            return jdata.getPropertyint("ant");
        } finally {
            jdata.close();
        }

    }

    /**
     * Removes every relation of the given type whose ID is id, from whichever node it starts; in
     * cloud mode the table name goes as the type and no node is named on the other side.
     */
    public static void deleteRelationForObject(String id, String table) {

        if(Workbench.isCloud()){
            
            try {
                CmsRestClient.getNodeClient().removeRelationsBetweenNode(id, Sso.getCompanyid(), null, table);
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            return;
        }
        
        jData jdata = new jData();
        try {
            jdata.queryUpdateIntNoWarning("DELETE FROM rep_zindex WHERE (ID='" + id + "') and (type='" + table + "')");
        } finally {
            jdata.close();
        }
        
    }

    
    /**
     * Returns the BILAGSNR of kontoposter rows related to the node through kontoposter relations,
     * or 0 when none is found. Cloud mode gets the relation ids from the REST service but still
     * reads kontoposter through jData, one query per id, each id inserted unquoted and so expected
     * to be numeric.
     */
    public static int getBilagsnrFromDocument(String nodeid) {
       
        if(Workbench.isCloud()){
            
            try {
               jData jdata = new jData();
               try {
                    List<String> relationSource = CmsRestClient.getNodeClient().getRelationSource(nodeid, Sso.getCompanyid(), "kontoposter").getResultStrings();
                    for( String string : relationSource){

                        jdata.query("select BILAGSNR as nr from kontoposter where KONTOPOSTERID="+string);
                        System.out.println("select BILAGSNR as nr from kontoposter where KONTOPOSTERID="+string);
                        
                        // continue skips to the next relation id when this one has no kontoposter
                        // row; the first non-zero number across all ids is returned.
                        if(!jdata.gotoFirst())continue;
                        do{
                            int retur=jdata.getPropertyint("nr");
                            if(retur!=0)return retur;
                        } while(jdata.gotoNext());
                    }
               }finally{
                   jdata.close();
               }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }
        
       int retur=0;
       jData jdata = new jData();
       try {
           // Locally the relation and kontoposter tables are joined in one query, and only the
           // first distinct number is read.
           jdata.query("select distinct kontoposter.bilagsnr as nr from rep_zindex ,kontoposter "
                    + " where node_id='" + nodeid + "' and type='kontoposter'  and kontoposter.kontoposterid=rep_zindex.id");
           if (!jdata.gotoFirst()) {
               return retur;
           }
           retur = jdata.getPropertyint("nr");
        } finally {
            jdata.close();
        }
        return retur;
       
    }

    /**
     * Local path is a LIKE pattern, so the caller decides the depth: /a counts rows directly in
     * /a, /a/% counts rows in its subfolders. Cloud mode gives -1 for a reply code other than 0
     * but 0 when an exception is thrown.
     */
    public static int getItemCount(String path) {
        
        if(Workbench.isCloud()){
            try {
                CountResponse childCount = CmsRestClient.getNodeClient().getChildCount(path, Sso.getCompanyid(), null);
                if(!childCount.getCode().equals("0")){
                    return -1;
                }
                
                Long childCountx = childCount.getCount();
                return childCountx.intValue();
                
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }

        jData jdata = new jData();
        try {
            jdata.query("SELECT count(*) as ant FROM rep_node WHERE PARENTPATH LIKE '" + StringEscapeUtils.escapeSql(path) + "'");
            if (!jdata.gotoFirst()) {
                return 0;
            }
            return jdata.getPropertyint("ant");
        } finally {
            jdata.close();
        }

    }

    
   
    /**
     * Without path, returns nodes related to objectId by the given type in either direction; with
     * path, only those whose parentpath matches it as a case-insensitive LIKE pattern. Nodes that
     * cannot be loaded are skipped, and locally a null objectId gives an empty list.
     */
    public static List<rep_nodeObject> getRelatedNodesTooObject(String objectId, String type, String path) {
        
        if (Workbench.isCloud()) {
            try {
                NodeListResponse relatedNodesByCategory = CmsRestClient.getNodeClient().getRelatedNodesToObject(objectId, type, Sso.getCompanyid(), path);
                return CmsRestClient.getListFromArrayOfNode(relatedNodesByCategory.getNodes());
            } catch (ApiException e) {
                e.printStackTrace();
            }
            return null;
        }

        List<rep_nodeObject> l = new ArrayList<>();

        if (objectId == null) {
            return l;
        }

        String sql = null;

        if (path == null) {
            sql = " select node_id as idx from rep_zindex where type = '" + type + "' and id = '" + objectId + "' "
                    + " union "
                    + " select id as idx from rep_zindex where type = '" + type + "' and node_id = '" + objectId + "' ";
        } else {
            sql = "select rep_zindex.node_id as idx from rep_zindex,rep_node  where "
                    + "rep_zindex.NODE_ID=rep_node.NODE_ID and   UPPER(rep_node.PARENTPATH) like  UPPER('" + path + "') and  rep_zindex.type = '" + type + "' and rep_zindex.id = '" + objectId + "' "
                    + " union "
                    + " select rep_zindex.ID as idx from rep_zindex,rep_node "
                    + " where rep_zindex.ID=rep_node.NODE_ID and   UPPER(rep_node.PARENTPATH) like "
                    + " UPPER('" + path + "') and  rep_zindex.type = '" + type + "' and rep_zindex.NODE_ID = '" + objectId + "'  ";
        }

        jData jdata = new jData();
        rep_nodeObject cv;
        try {
            jdata.query(sql);
            if (!jdata.gotoFirst()) {
                return l;
            }
            do {

                cv = CmsServiceImpl.getNodeFromId(jdata.getPropertyString("idx"));

                if (cv != null) {
                    l.add(cv);
                }

            } while (jdata.gotoNext());
        } finally {
            jdata.close();
        }
        return l;
        
    }

    /**
     * Returns the raw relation rows whose NODE_ID is this node, so only relations stored from this
     * node are included; cloud errors give null.
     */
    public static List<rep_zindexObject> getRelatedObjectsTooNode(rep_nodeObject node) {
        
        if (Workbench.isCloud()) {
            try {
                RepZindexListResponse relatedObjectsToNode = CmsRestClient.getNodeClient().getRelatedObjectsToNode(node.getNode_id(), Sso.getCompanyid());
                return CmsRestClient.getListFromArrayOfIndex(relatedObjectsToNode.getRepZIndexes());
                
            } catch (ApiException e) {
                e.printStackTrace();
            }
            return null;
        }

        List<rep_zindexObject> l = new ArrayList<>();
        DBService s = new DBService(rep_zindexObject.class);
        s.addPersistentWhere("node_id", node.getNode_id(), "=");
        ModelList li = s.getAll(false);

        for (int i = 0; i < li.getAntLinjer(); i++) {

            rep_zindexObject ob = (rep_zindexObject) li.getLinje(i);
            l.add(ob);

        }
        return l;
        
    }

    /**
     * Locally path is a LIKE pattern on the full path, limited to FILE rows. In cloud mode an
     * empty result gives null rather than an empty list.
     */
    public static List<rep_nodeObject> getNodesByPath(String path)  {
        
         if (Workbench.isCloud()) {
            try {
                NodeListResponse relatedNodesByCategory = CmsRestClient.getNodeClient().getNodesOnPath(path, Sso.getCompanyid(), "FILE");
                List<rep_nodeObject> listFromArrayOfNode = CmsRestClient.getListFromArrayOfNode(relatedNodesByCategory.getNodes());
                if (listFromArrayOfNode.isEmpty() || listFromArrayOfNode.size() == 0) {
                    return null;
                }

                return listFromArrayOfNode;
            } catch (ApiException e) {
                e.printStackTrace();
            }
            return null;
        }
           
        rep_nodeObject c = null;
        DBService<rep_nodeObject> cx = new DBService(rep_nodeObject.class);
        cx.addPersistentWhere("path", path, " like ");
        cx.addPersistentWhere("rep_node.TYPE = 'FILE'");

        return cx.getResult();
    }

    /**
     * Both bounds are inclusive and are compared with created as Timestamp strings, which
     * Timestamp.toString renders in the JVM's default time zone; example: fromDate 0 becomes the
     * epoch in local time. Cloud mode sends the raw milliseconds.
     */
    public static List<rep_nodeObject> getNodesByPathBetweenDates(String path, long fromDate, long toDate) {
        
         if (Workbench.isCloud()) {
            try {
                NodeListResponse relatedNodesByCategory = CmsRestClient.getNodeClient().getNodesOnPathCreatedBetweenDates(path, fromDate, toDate, Sso.getCompanyid());
                List<rep_nodeObject> listFromArrayOfNode = CmsRestClient.getListFromArrayOfNode(relatedNodesByCategory.getNodes());
                if (listFromArrayOfNode.isEmpty() || listFromArrayOfNode.size() == 0) {
                    return null;
                }

                return listFromArrayOfNode;
            } catch (ApiException e) {
                e.printStackTrace();
            }
            return null;
        }
           
        rep_nodeObject c = null;
        DBService<rep_nodeObject> cx = new DBService(rep_nodeObject.class);
        cx.addPersistentWhere("path", path, " like ");
        cx.addPersistentWhere("rep_node.TYPE = 'FILE'");

        cx.addPersistentWhere("created", new Timestamp(fromDate).toString(), ">=");
        cx.addPersistentWhere("created", new Timestamp(toDate).toString(), "<=");
        return cx.getResult();
        
    }
    
    
    /**
     * True only when modified is strictly later; a node modified exactly at the given time gives
     * false. Cloud errors give false too.
     */
    public static boolean doesNodeModifiedAfter(String nodeid, Timestamp modified) {

        if (Workbench.isCloud()) {
            try {
                BooleanStatusResponse doesNodeModifiedAfter = CmsRestClient.getNodeClient().doesNodeModifiedAfter(nodeid, modified.getTime(), Sso.getCompanyid());
                return doesNodeModifiedAfter.isStatus();
            } catch (ApiException e) {
                e.printStackTrace();
                return false;
            }
        }

        jData sql = new jData();
        try {
            sql.query("SELECT 1 FROM rep_node WHERE node_id = '" + nodeid + "' AND modified > '" + modified.toString() + "'");

            return sql.gotoFirst();
        } finally {
            sql.close();
        }

    }

    /**
     * Returns the first FILE node whose path equals the argument, or null; in cloud mode the first
     * node the server returns for the path is taken.
     */
    public static rep_nodeObject getNodeByPath(String path) {
        
        if (Workbench.isCloud()) {
            try {
                URLEncoder.encode(new String(path.getBytes()), StandardCharsets.UTF_8.toString());
                
                NodeListResponse relatedNodesByCategory = CmsRestClient.getNodeClient().getNodesOnPath(path, Sso.getCompanyid(), "FILE");
                List<rep_nodeObject> listFromArrayOfNode = CmsRestClient.getListFromArrayOfNode(relatedNodesByCategory.getNodes());
                
                if (listFromArrayOfNode.isEmpty() || listFromArrayOfNode.size() == 0) {
                    return null;
                }

                return listFromArrayOfNode.get(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        rep_nodeObject c = null;
        DBService cx = new DBService(rep_nodeObject.class);
        cx.addPersistentWhere("path", path, "=");
        cx.addPersistentWhere("rep_node.TYPE = 'FILE'");
        cx.hente(ModelObject.DATA_FIRST, null);
        if (cx.getDbkey() != null) {
            c = (rep_nodeObject) cx.getModel();
        }

        return c;
    }

    /**
     * Like getNodeByPath but any node type qualifies; in cloud mode a non-zero reply code is
     * reported on standard error and gives null.
     */
    public static rep_nodeObject getFileOrFolderByPath(String path) {
        
       if (Workbench.isCloud()) {
            try {
                NodeListResponse relatedNodesByCategory = CmsRestClient.getNodeClient().getNodesOnPath(path, Sso.getCompanyid(), null);
                
                if (relatedNodesByCategory != null && !relatedNodesByCategory.getCode().equals("0")) {
                    System.err.println("Err fetching!!");
                    return null;
                }
                
                List<rep_nodeObject> listFromArrayOfNode = CmsRestClient.getListFromArrayOfNode(relatedNodesByCategory.getNodes());
                if (listFromArrayOfNode.isEmpty() || listFromArrayOfNode.size() == 0) {
                    return null;
                }

                return listFromArrayOfNode.get(0);
            } catch (ApiException e) {
                e.printStackTrace();
            }
            return null;
        }
           
        rep_nodeObject c = null;
        DBService cx = new DBService(rep_nodeObject.class);
        cx.addPersistentWhere("path", path, "=");

        cx.hente(ModelObject.DATA_FIRST, null);
        if (cx.getDbkey() != null) {
            c = (rep_nodeObject) cx.getModel();
        }

        return c;
        
    }

    /**
     * Only FOLDER or ROOTFOLDER rows with exactly this path qualify; cloud and local errors or
     * misses give null.
     */
    public static rep_nodeObject getCmsFolderByPath(String path) {
        
       if (Workbench.isCloud()) {
            try {
                NodeListResponse relatedNodesByCategory = CmsRestClient.getNodeClient().getNodesFromFolderAndRootFolder(path,Sso.getCompanyid());
                List<rep_nodeObject> listFromArrayOfNode = CmsRestClient.getListFromArrayOfNode(relatedNodesByCategory.getNodes());
                
                if (listFromArrayOfNode.isEmpty() || listFromArrayOfNode.size() == 0) {
                    return null;
                }

                return listFromArrayOfNode.get(0);
            } catch (ApiException e) {
                e.printStackTrace();
            }
            return null;
        }
           
        rep_nodeObject c = null;
        DBService cx = new DBService(rep_nodeObject.class);
        cx.addPersistentWhere("path",path,"=");
        cx.addPersistentWhere("( rep_node.TYPE = '"+node_type_folder+"' or rep_node.TYPE = '"+node_type_rootfolder+"') ");
        cx.hente(ModelObject.DATA_FIRST, null);
        if (cx.getDbkey() != null) {
            c = (rep_nodeObject) cx.getModel();
        }

        return c;
        
    }

    /**
     * Moves a node under a new parent path; the event with code 9 is fired in both modes after the
     * branch, also when the cloud call threw.
     */
    public static void moveNode(rep_nodeObject n, String path) {
        
        if (Workbench.isCloud()) {
            try {

                CmsRestClient.getNodeClient().moveNode(n.getNode_id(), path, Sso.getCompanyid());
                System.out.println("Her g\u00e5r det galt");

            } catch (ApiException e) {
                e.printStackTrace();
            }
        } else {

            // The old parent is resolved to its folder id before the paths change, creating any
            // missing folders, so its relation to the node can be found afterwards.
            String OldfolderID = createFolderPath(n.getParentpath());
            
            n.setParentpath(path);
            // Only this node's own path fields are rewritten; paths of any nodes below it are not
            // changed here.
            n.setPath(path + "/" + n.getName());
            
            String folderID = createFolderPath(n.getParentpath());
            // The node is related to the new folder only when that folder resolved to an id.
            if (folderID !=null  && folderID.length() != 0) {
                addRelation(n.getNode_id(), folderID);
            }
            
            // Relations in both directions between the node and the old folder are removed.
            deleteRelationBetweenNodes(OldfolderID, n.getNode_id());

            // Locally saveNode stores the new paths, updates the modifier fields and fires no
            // event of its own, so the event below is the only one for a local move.
            saveNode(n);
        }
        
        CmsEvent v = new CmsEvent(n, 9);
        UpdateManager.INSTANCE.jcrEvent.fireMyEvent(v);
        
    }

    public static boolean addRelation(rep_nodeObject master, rep_nodeObject slave) {
    
        // Stores a SYSTEM relation with master as NODE_ID and slave as ID, and returns true
        // whatever the inner call returned.
        CmsServiceImpl.addRelation(master.getNode_id(), slave.getNode_id());
        return true;
        
    }

    public static boolean addRelation(String node_id, String tooId) {

        // Uses SYSTEM as the relation type and returns true even when adding the relation failed.
        CmsServiceImpl.addRelation(node_id, tooId, "SYSTEM");
        return true;
        
    }

    public static rep_nodeObject getNodeByName(String name) {
        
        if(Workbench.isCloud()){
            try {
                NodeResponse nodeByName = CmsRestClient.getNodeClient().getNodeByName(name, Sso.getCompanyid(), "FILE");
                if (nodeByName.getNode() == null) {
                    return null;
                }
                return CmsRestClient.getRepNode(nodeByName.getNode());
            } catch (ApiException e) {
                e.printStackTrace();
            }
            return null;
        }
           
        rep_nodeObject c = null;
        DBService cx = new DBService(rep_nodeObject.class);
        cx.addPersistentWhere("name", name, "=");
        // Locally the type is matched with LIKE '%FILE', so any type ending in FILE qualifies; the
        // first matching row is returned, or null.
        cx.addPersistentWhere("rep_node.TYPE like '%FILE'");
        cx.hente(ModelObject.DATA_FIRST, null);

        if (cx.getDbkey() != null) {
            c = (rep_nodeObject) cx.getModel();
        }

        return c;
        
    }

    
    /**
     * Any exception in either mode gives false, so false can also mean the check itself failed.
     */
    public static boolean doNodeExist(final String nodeId) {
    
        try {
            
            // Locally existence means a rep_node row with this NODE_ID.
            if (!Workbench.isCloud()) {

                jData jdbcConnection = new jData();
                try {
                    String query = "SELECT 1 FROM rep_node WHERE NODE_ID = '"
                            + nodeId + "'";

                    jdbcConnection.query(query);
                    return jdbcConnection.gotoFirst();
                } finally {
                    jdbcConnection.close();
                }
            }
            
            
            try {
                
                BooleanStatusResponse doesNodeExist = CmsRestClient.getNodeClient().doesNodeExist(nodeId, Sso.getCompanyid());
                return doesNodeExist.isStatus();
                
            } catch (ApiException e) {
                e.printStackTrace();
                return false;
            }
            
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    public static String getNodeNavn(String uuid) {
        
        if(Workbench.isCloud()){
            try {
                StringListResponse nodeNameByNodeId = CmsRestClient.getNodeClient().getNodeNameByNodeId(uuid, Sso.getCompanyid());
                // Returns the first name string, or null when the list is empty; a null list
                // throws inside the try and also ends in null.
                if (nodeNameByNodeId.getResultStrings().isEmpty()) {
                    return null;
                }
                return nodeNameByNodeId.getResultStrings().get(0);
                
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            return null;
            
        } 
        
      // Locally the name lookup is left to RecordNameUtil.
      return RecordNameUtil.getNodeNavn(uuid);
        
    }

    public static List<String> getNodeNamesByPath(String path) {
        
         if (Workbench.isCloud()) {
            try {
                StringListResponse nodeNamesOnPath = CmsRestClient.getNodeClient().getNodeNamesOnPath(path, Sso.getCompanyid());
                return nodeNamesOnPath.getResultStrings();
            } catch (ApiException e) {
                e.printStackTrace();
            }
            return null;
        }
        
        jData sql = new jData();
        try {
            // Local path is a LIKE pattern on parentpath; the result is never null locally and is
            // empty when nothing matches, while cloud errors give null.
            sql.query("select NAME from rep_node where PARENTPATH like '" + path + "'");
            if (sql.gotoFirst()) {
                List<String> manipulators = new ArrayList<>();
                do {

                    manipulators.add(sql.getPropertyString("NAME"));
                } while (sql.gotoNext());
                return manipulators;
            }
        } finally {
            sql.close();
        }

        return new ArrayList<String>();
        
    }

    
    public static List<String> getPathFromRepository(){
        
       // Starts empty so a cloud error returns an empty list rather than null.
       List<String> paths = new ArrayList<>();
       
       if(Workbench.isCloud()){
           try {
               
                StringListResponse allPaths = CmsRestClient.getNodeClient().getAllPaths(Sso.getCompanyid());
                return allPaths.getResultStrings();
               
           } catch (ApiException e) {
               e.printStackTrace();
           }
           
           return paths;
       }
       
       jData sql = new jData();
       try {
           
           String query = "SELECT DISTINCT PARENTPATH from rep_node";
           sql.query("SELECT DISTINCT PARENTPATH from rep_node");
           
           // Collects each distinct non-blank parentpath, meaning every folder path that holds at
           // least one node.
           if(sql.gotoFirst()) {
               do {
                   String value = sql.getPropertyString("PARENTPATH");
                   if (value != null && value.trim().length() > 0) {
                       paths.add(value);
                   }
               } while(sql.gotoNext());
           }
       } finally {
           sql.close();
       }
       
       return paths;
        
    }

    /**
     * Returns the distinct ID values of relations of the given type with their last four
     * characters removed; example: ABCDEFGH gives ABCD. Cloud mode returns the server's strings as
     * they come, or an empty list on error.
     */
    public static List<String> getIdListFromTable(String type) {
        
        List<String> tableIds = new ArrayList<>();
        
        if(Workbench.isCloud()) {
            try {
                
                StringListResponse relationIds = CmsRestClient.getNodeClient().getRelationIds(Sso.getCompanyid(), type);
                return relationIds.getResultStrings();
                
            } catch (ApiException e) {
                e.printStackTrace();
            }
            
            return tableIds;
        }
        
        jData sql = new jData();
        try {
            sql.query("SELECT distinct rep_zindex.ID as id FROM rep_zindex WHERE  rep_zindex.TYPE='" + type + "'");
            if(sql.gotoFirst()) {
                do {
                    String propertyString = sql.getPropertyString("ID");
                    // continue still advances the cursor, because the do-while condition calls
                    // gotoNext.
                    if(propertyString == null) {
                        continue;
                    }
                    try {
                        // An ID shorter than four characters makes substring throw, and then the
                        // ID is added unchanged.
                        tableIds.add(propertyString.substring(0, propertyString.length() - 4));
                        
                    }catch(Exception e){
                        tableIds.add(propertyString);
                    }
                    
                } while(sql.gotoNext());
            }
        } finally {
            sql.close();
        }
        return tableIds;
        
    }

    /**
     * Names of nodes directly under parentPath that begin with partialPath; example: report.pdf
     * found with prefix rep gives report. Cloud errors and a missing reply give an empty list.
     */
    public static List<String> getNameFromPartialPath(String parentPath, String partialPath)  {
        
        List<String> tableIds = new ArrayList<>();

        if(Workbench.isCloud()) {
                try {
                    StringListResponse nameFromPartialPath = CmsRestClient.getNodeClient().getNameFromPartialPath(parentPath, partialPath, Sso.getCompanyid());
                    if (nameFromPartialPath != null) {
                        
                        if (nameFromPartialPath.getResultStrings() != null) {
                            tableIds.addAll(nameFromPartialPath.getResultStrings());
                        }
                        
                    }
                    
                    return tableIds;
                } catch (ApiException e) {
                    e.printStackTrace();
                    return tableIds;
                }
            }
        
        jData sql = new jData();
        try {
            sql.query("select name from rep_node where parentpath = '" + StringEscapeUtils.escapeSql(parentPath) + "' and name like '" + StringEscapeUtils.escapeSql(partialPath) + "%'");
            if(sql.gotoFirst()) {
                do {
                    String propertyString = sql.getPropertyString("name");
                    if(propertyString == null) {
                        continue;
                    }
                    // Names of length four or more lose their last four characters, so a name
                    // exactly four long becomes empty; shorter names are kept whole.
                    tableIds.add(propertyString.length() >= 4 ? propertyString.substring(0, propertyString.length() - 4) : propertyString);
                    
                } while(sql.gotoNext());
            }
        } finally {
            sql.close();
        }
        return tableIds;
        
    }
        
}
