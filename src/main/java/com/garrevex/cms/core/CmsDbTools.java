/*
 * Static data-access helpers for a document repository kept in SQL tables. rep_node holds files,
 * folders and categories addressed by path and parentpath; rep_binary holds compressed content,
 * rep_ocr recognised text, rep_props free-form properties, and rep_zindex holds directed links
 * (NODE_ID, TYPE, ID) between nodes or from nodes to business records. Writing goes through
 * saveCmsNode or saveNode, which fill defaults, make sure every folder on the parent path exists
 * through createFolderPath, link the node to its folder and store content through
 * insertUpdateBinaryData. Binary writes and reads share the RepNodeCache: a write purges and then
 * refills the entry with uncompressed bytes, and a read tries the cache before the database.
 * Raw-SQL methods open their own jData and close it before returning, getRelatedNodes and
 * getRelatedNodesTooObject search both link directions with a UNION, and moves, writes and deletes
 * notify listeners through UpdateManager with numeric CmsEvent codes.
 */
package com.garrevex.cms.core;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.FileTypesUtil;
import com.garrevex.cms.cache.RepNodeCache;
import com.garrevex.cms.cache.RepNodeCacheManager;
import com.garrevex.cms.listener.CmsEvent;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.rep_propsObject;
import com.garrevex.dataObjects.rep_zindexObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.DBService;
import com.garrevex.db.DatabaseService;
import com.garrevex.db.DatabaseServiceImplementation;
import com.garrevex.db.IDBroker;
import com.garrevex.db.jData;
import com.garrevex.olfi.services.cache.CategoryRepNodeCache;
import com.garrevex.olfi.services.ocr.OCRRequest;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.options.pages.controller.archive.VoucherNameSettings;

import java.io.File;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;

import org.apache.commons.lang.StringEscapeUtils;

public class CmsDbTools {

    /**
     * Values written to and matched against rep_node.TYPE; folder lookups accept either FOLDER or
     * ROOTFOLDER, and createFolderPath stores the first segment of a path as ROOTFOLDER and every
     * later one as FOLDER.
     */
    public static String node_type_folder = "FOLDER";
    public static String node_type_rootfolder = "ROOTFOLDER";
    public static String node_type_file = "FILE";
    public static String node_type_category = "CATEGORY";
    /**
     * A relation row stores the source node in NODE_ID, the kind in TYPE (SYSTEM for node-to-node
     * links, a table name such as kontoposter for business records) and the target in ID;
     * addRelation checks for an identical row before using it.
     */
    private static String insertRealtionSql = "INSERT INTO rep_zindex (NODE_ID,TYPE,ID) VALUES (?,?,?)";
    /**
     * insertUpdateBinaryData always writes ZIPPED as 1 with compressed bytes, and the readers
     * below decompress only when ZIPPED is 1.
     */
    private static String insertBinaryData = "INSERT INTO  rep_binary (NODE_ID,DATA,ZIPPED) VALUES (?,?,?)";
    private static String updateBinaryData = "UPDATE rep_binary SET DATA=? , ZIPPED=? WHERE (NODE_ID=?)";

    /**
     * One OCR text row per node, kept by insertUpdateOCRData as insert-or-update keyed on NODE_ID.
     */
    private static String insertOCRData = "INSERT INTO  rep_ocr (NODE_ID,TEKST) VALUES (?,?)";
    private static String updateOCRData = "UPDATE rep_ocr SET TEKST=? WHERE (NODE_ID=?)";

    public static int counter = 0;


    /**
     * Retrieves the number of children for the given rep_nodeObject.
     *
     * @param node
     * @return the number of children for the node (i.e. child count)
     */
    public static int getChildCount(rep_nodeObject node) {
	counter++;
	if (counter % 500 == 0) {
	}
	jData jdbcConnection = new jData();
	try {
	    // Counts direct children only, because parentpath must equal the node's path exactly: for
	    // path /a/b, a child /a/b/x counts but /a/b/x/y does not.
	    String query = "SELECT COUNT(*) AS childCount FROM REP_NODE WHERE parentpath = '" + StringEscapeUtils.escapeSql(node.getPath()) + "'";
	    jdbcConnection.query(query);
	    jdbcConnection.gotoFirst();
	    return jdbcConnection.getPropertyint("childCount");

	} finally {
	    jdbcConnection.close();
	}
    }

    public static rep_nodeObject buildNodeByPath(String fullPath) {
	// Builds an unsaved node with no id; saveNode or saveCmsNode assigns a UUID when it is stored.
	return buildNodeByPath(null, fullPath);
    }

    public static rep_nodeObject buildNodeByPath(String id, String fullPath) {
	rep_nodeObject node = new rep_nodeObject();
	setNodePath(node, fullPath);
	node.setNode_id(id);
	return node;
    }

    public static void setNodePath(rep_nodeObject node, String fullPath) {
	// Splits at the last slash: "/a/b/c.pdf" gives name "c.pdf" and parentpath "/a/b", and "/x"
	// gives parentpath "". A path with no slash makes lastIndexOf return -1, so the parentpath
	// substring(0, -1) throws StringIndexOutOfBoundsException.
	node.setName(fullPath.substring(fullPath.lastIndexOf("/") + 1));
	node.setParentpath(fullPath.substring(0, fullPath.lastIndexOf("/")));
	node.setPath(fullPath);
    }

    public static rep_nodeObject createNode(String templateName, String templateParentPath) {
	// Only fills the fields in memory; a parent path ending in "/" yields a double slash in path,
	// while saveNode later strips one trailing slash from parentpath alone.
	rep_nodeObject node = new rep_nodeObject();
	node.setParentpath(templateParentPath);
	node.setPath(templateParentPath + "/" + templateName);
	node.setName(templateName);
	return node;
    }

    /**
     * Flytter rep_node inn under path.
     *
     * @param n Det rep_nodeObject en ønsker å flytte.
     * @param path
     */
    public static void moveNode(rep_nodeObject n, String path) {
	// The old folder id is resolved before parentpath changes; createFolderPath returns the id of
	// the last segment of the path and creates any missing folders on the way.
	String OldfolderID = CmsDbTools.createFolderPath(n.getParentpath());
	n.setParentpath(path);
	n.setPath(path + "/" + n.getName());
	// The target folder chain is created if absent, so a node can be moved into a path that does
	// not exist yet.
	String folderID = CmsDbTools.createFolderPath(n.getParentpath());
	if (folderID != null && folderID.length() != 0) {
	    // The new link runs from the node (NODE_ID) to the folder (ID) with type SYSTEM, the same
	    // direction saveCmsNode uses for new nodes.
	    CmsDbTools.addRelation(n.getNode_id(), folderID);
	}
	// deleteRelationBetweenNodes removes links in both directions between the old folder and the
	// node, whatever their type.
	CmsDbTools.deleteRelationBetweenNodes(OldfolderID, n.getNode_id());

	// The row is saved after the relations change; listeners then receive the node with event code
	// 9.
	saveNode(n);
	CmsEvent v = new CmsEvent(n, 9);
	UpdateManager.INSTANCE.jcrEvent.fireMyEvent(v);
    }

    public static void saveCmsNode(rep_nodeObject n, byte[] binarydata) {
	boolean newNode = false;
	// A missing id marks a new node. The id is assigned here, before saveNode runs, so saveNode
	// sees an existing id and its own inbox rename does not run a second time.
	if (n.getNode_id() == null || n.getNode_id().isEmpty()) {
	    n.setNode_id(getNewId());
	    newNode = true;
	}
	if (n.getMimetype() == null) {
	    // The mimetype is derived from the name's extension only when it is null.
	    n.setMimetype(FileTypesUtil.getMimeTypeForExtension(FileTypesUtil.getExtension(n.getName())));
	}
	if (n.getType() == null) {
	    n.setType(node_type_file);
	}
	if (binarydata != null) {
	    // Size records the raw length before insertUpdateBinaryData compresses the bytes.
	    n.setSize(binarydata.length);
	}

	// New non-folder nodes under the inbox path, other than mail wrappers, get a numbered name
	// when the counter setting is on. IDBroker gives the next value for the key documentCounter;
	// with nextID 42 and name scan.pdf the node becomes "Dok 0042.pdf", and 12345 prints in full
	// as "Dok 12345.pdf". Path is rebuilt so it matches the new name.
	if (newNode && VoucherNameSettings.isGiveDocumentsCounter() && n.getPath().startsWith("/garrevexRoot/garrevexClient/garrevexInbox") && !"Mail Wrapper".equals(n.getMimetype()) && !CmsUtil.isFolder(n)) {
	    String fileExtension = FileUtil.getFileExtension(n.getName());
	    int nextID = IDBroker.getInstance().getNextID("documentCounter", 1000);
	    n.setName(new DecimalFormat("Dok 0000").format(nextID) + "." + fileExtension);
	    n.setPath(n.getParentpath() + "/" + n.getName());
	}
	jData jdata = new jData();
	try {
	    // An existing node_id means update: the binary, when given, is written first, then the
	    // metadata.
	    jdata.query("select node_id from rep_node where node_id='" + StringEscapeUtils.escapeSql(n.getNode_id()) + "'");
	    boolean exist = jdata.gotoFirst();
	    if (exist) {
		if (binarydata != null) {
		    CmsDbTools.insertUpdateBinaryData(n, binarydata);
		}
		CmsDbTools.saveNode(n);
	    } else {

		// A new row is saved before the folder link and the binary row refer to its id. saveNode
		// already calls createFolderPath, so the second call below only looks the folders up and
		// returns the id of the last one.
		CmsDbTools.saveNode(n);
		String folderID = CmsDbTools.createFolderPath(n.getParentpath());
		// Null or empty means the parent path has no usable segment, for example a root folder
		// whose parentpath is "", so no folder link is added.
		if (folderID != null && folderID.length() != 0) {
		    CmsDbTools.addRelation(n.getNode_id(), folderID);
		}
		if (binarydata != null) {
		    CmsDbTools.insertUpdateBinaryData(n, binarydata);
		}

	    }
	} finally {
	    jdata.close();
	}
    }

    /**
     * Rewrites stored binaries from a directory: each file's bytes go to every rep_node whose name
     * equals the file name, so one file can update several nodes. A path that is not a readable
     * directory makes listFiles return null and nothing happens.
     */
    public static void findAndUpdateBinaryData(String path) {
	File f = new File(path);
	File[] listFiles = f.listFiles();
	if (listFiles != null) {
	    int i = 0;
	    for (File listFile : listFiles) {
		try {
		    byte[] bytesFromFile = FileUtil.getBytesFromFile(listFile);
		    DBService<rep_nodeObject> s = new DBService<>(rep_nodeObject.class);
		    s.addPersistentWhere("name", listFile.getName());
		    List<rep_nodeObject> result = s.getResult();
		    if (result.isEmpty()) {
			// A file with no matching node is only reported on stderr; an IOException on one file
			// is printed and the loop moves on to the next.
			System.err.println("Mystisk fil: " + listFile.getName() + " , " + result.size());

		    } else {
			i++;

			for (rep_nodeObject object : result) {
			    CmsDbTools.insertUpdateBinaryData(object, bytesFromFile);
			}
		    }

		} catch (IOException ex) {
		    ex.printStackTrace();
		}

	    }
	}
    }

    public static void updateUuidOnBinary(String nodeid, String uuid) {
	jData d = new jData();
	try {

	    // Sets the UUID that getExtUUIDFromBinary reads back and that getBinaryFromDocument uses
	    // to fetch content from ObjectStoreUtil for rows with external=1.
	    d.queryUpdateInt("update rep_binary set UUID='" + StringEscapeUtils.escapeSql(uuid) + "' where node_id='" + StringEscapeUtils.escapeSql(nodeid) + "'");

	} finally {
	    d.close();
	}
    }

    public static String getExtUUIDFromBinary(String nodeid) {
	jData d = new jData();
	try {

	    d.query("select UUID from rep_binary where node_id='" + StringEscapeUtils.escapeSql(nodeid) + "'");
	    if (d.gotoFirst()) {
		String b = d.getPropertyString("UUID");
		// An empty UUID column is treated the same as null, so callers have only one "no UUID"
		// case to test.
		if (b != null && b.length() == 0) {
		    b = null;
		}
		return b;
	    }
	    return null;

	} finally {
	    d.close();
	}
    }

    public static void insertUpdateBinaryData(rep_nodeObject node, byte[] binarydata) {
	// The uncompressed bytes are kept because the cache holds raw content: getBinaryFromDocument
	// returns a cache hit without decompressing it.
	byte[] uncompressedBytes = binarydata;
	jData jdata = new jData();
	boolean ocr = false;
	try {
	    try {
		// The cache entry is purged before the write so a reader cannot get the old content from
		// the cache once the new row is stored; cache errors are printed and never stop the write.
		RepNodeCache nodeCache = RepNodeCacheManager.getNodeCache();
		if (nodeCache != null) {
		    nodeCache.purgeNode(node.getNode_id());
		}
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	    if (binarydata != null && binarydata.length != 0) {
		binarydata = FileUtil.compressByteArray(binarydata);
	    }
	    jdata.query("select node_id from rep_binary where node_id='" + StringEscapeUtils.escapeSql(node.getNode_id()) + "'");
	    // Upsert: an existing rep_binary row is overwritten and listeners get code 20; otherwise a
	    // row is inserted, code 21 is fired and the OCR flag is set.
	    if (jdata.gotoFirst()) {
		PreparedStatement pstmtx = jdata.conn.prepareStatement(updateBinaryData);
		pstmtx.setBytes(1, binarydata);
		pstmtx.setInt(2, 1);
		pstmtx.setString(3, node.getNode_id());

		pstmtx.executeUpdate();
		CmsEvent v = new CmsEvent(node, 20);
		UpdateManager.INSTANCE.jcrEvent.fireMyEvent(v);
	    } else {

		ocr = true;
		PreparedStatement pstmtx = jdata.conn.prepareStatement(insertBinaryData);
		pstmtx.setString(1, node.getNode_id());
		pstmtx.setBytes(2, binarydata);
		pstmtx.setInt(3, 1);

		pstmtx.executeUpdate();
		CmsEvent v = new CmsEvent(node, 21);
		UpdateManager.INSTANCE.jcrEvent.fireMyEvent(v);
	    }

	    try {
		RepNodeCache nodeCache = RepNodeCacheManager.getNodeCache();
		if (nodeCache != null) {
		    // The cache is refilled only when RepNodeCacheManager accepts the node id and name; a
		    // failure here is printed and leaves the stored data as written.
		    if (RepNodeCacheManager.shouldCacheNode(node.getNode_id(), node.getName(), nodeCache)) {
			nodeCache.setCachedNode(node.getNode_id(), uncompressedBytes);
		    }
		}
	    } catch (Exception e) {
		e.printStackTrace();
	    }

	} catch (SQLException ex) {
	    // SQL failures are rethrown unchecked, and the connection is still closed by the finally
	    // block.
	    throw new RuntimeException(ex);
	} finally {
	    jdata.close();
	}
	// OCR is scheduled after the connection is closed and only for a first insert of an image or
	// PDF name, so replacing existing content does not schedule OCR again.
	if (FileUtil.isFileNamesIndicatingImageOrPDF(new String[]{node.getName()}) && ocr) {
	    OCRRequest.scheduleInterpretationOfImageNode(node.getNode_id());
	}

    }

    public static void insertUpdateOCRData(rep_nodeObject parentNode, String text) {
	// A null node is ignored; any failure during the upsert is printed rather than thrown.
	if (parentNode == null) {
	    return;
	}
	jData jdata = new jData();
	try {

	    jdata.query("select node_id from rep_ocr where node_id='" + StringEscapeUtils.escapeSql(parentNode.getNode_id()) + "'");
	    if (jdata.gotoFirst()) {
		PreparedStatement pstmtx = jdata.conn.prepareStatement(updateOCRData);
		pstmtx.setString(1, text);
		pstmtx.setString(2, parentNode.getNode_id());
		pstmtx.executeUpdate();

	    } else {

		PreparedStatement pstmtx = jdata.conn.prepareStatement(insertOCRData);
		pstmtx.setString(1, parentNode.getNode_id());
		pstmtx.setString(2, text);
		pstmtx.executeUpdate();

	    }

	} catch (Exception e) {
	    e.printStackTrace();

	} finally {

	    jdata.close();
	}

    }

    public static String getNewId() {
	// A random UUID string, 36 characters in the 8-4-4-4-12 hex form, used as rep_node.NODE_ID.
	return UUID.randomUUID().toString();
    }

    public static boolean addRelation(rep_nodeObject master, rep_nodeObject slave) {
	// Both node overloads create a SYSTEM link from the first argument to the second and return
	// true whatever the insert did.
	addRelation(master.getNode_id(), slave.getNode_id());
	return true;
    }

    public static boolean addRelation(String node_id, String tooId) {
	addRelation(node_id, tooId, "SYSTEM");
	return true;
    }

    public static List<String> getRelationSource(rep_nodeObject repNode, String type) {
	List<String> relations = new ArrayList<>();
	jData jdata = new jData();
	try {
	    // The check runs after the jData is created, so the finally block still closes it when the
	    // exception is thrown.
	    if (type == null) {
		throw new NullPointerException("type can not be null");
	    }
	    // Reads one direction only: the ID column of rows where this node is the source, for
	    // example the folder ids of a file linked by saveCmsNode.
	    jdata.query("select id from rep_zindex where node_id = '" + StringEscapeUtils.escapeSql(repNode.getNode_id()) + "' and type='" + StringEscapeUtils.escapeSql(type) + "'");
	    if (jdata.gotoFirst()) {
		do {
		    relations.add(jdata.getPropertyString("id"));
		} while (jdata.gotoNext());
	    }
	} finally {
	    jdata.close();
	}
	return relations;
    }

    public static boolean addRelation(String node_id, String tooId, String type) {
	jData jdata = new jData();
	try {
	    // An identical row (same source, target and type) ends the call with true, so repeated
	    // calls leave one link. createFolderPath relies on this, because a new folder is linked
	    // both by saveCmsNode and by its own addRelation.
	    jdata.query("select 1 from rep_zindex where node_id = '" + StringEscapeUtils.escapeSql(node_id) + "'and id='" + StringEscapeUtils.escapeSql(tooId) + "' and type='" + StringEscapeUtils.escapeSql(type) + "'");
	    if (jdata.gotoFirst()) {
		return true;
	    }
	    try {
		PreparedStatement pstmt = jdata.conn.prepareStatement(insertRealtionSql);
		pstmt.setString(1, node_id);
		pstmt.setString(2, type);
		pstmt.setString(3, tooId);
		pstmt.executeUpdate();
		return true;
	    } catch (SQLException ex) {
		ex.printStackTrace();
		return false;
	    }
	} finally {
	    jdata.close();
	}
    }

    public static void deleteRelation(rep_nodeObject doc, ObjectDataKey datakey) {
	// The record's dbkey is used as the target id and its table name as the relation type.
	deleteRelation(doc.getNode_id(), datakey.getDbkey(), datakey.getTable());
    }

    public static void deleteRelation(String node_id, String tooId, String type) {
	if (node_id == null) {
	    throw new NullPointerException("node_id can not be null");
	}
	if (type == null) {
	    throw new NullPointerException("type can not be null");
	}
	jData jdata = new jData();
	try {
	    // A null target widens the delete to every link of that type from the node: ("n1", null,
	    // "kontoposter") removes all kontoposter links of n1. Only rows where node_id is the
	    // source are touched.
	    String toWhere = tooId != null ? "(ID='" + StringEscapeUtils.escapeSql(tooId) + "')" : null;
	    StringBuffer buffer = new StringBuffer();
	    buffer.append("DELETE FROM rep_zindex WHERE (NODE_ID='" + StringEscapeUtils.escapeSql(node_id) + "') and (type='" + StringEscapeUtils.escapeSql(type) + "')");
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

    public static String createFolderPath(String path) {
	if (path == null) {
	    return null;
	}
	// Backslashes become slashes, and blank segments are skipped, so "/a//b/" and "\\a\\b" resolve
	// like "/a/b". A null path, "" or "/" return null because no segment sets parent.
	path = path.replace('\\', '/');
	String[] x = path.split("/");

	String parent = null;
	String pathen = "";
	for (int i = 0; i < x.length; i++) {
	    String folder = x[i];
	    if (folder == null || folder.trim().length() == 0) {
		continue;
	    }
	    // The first segment is matched as ROOTFOLDER by name alone, without checking parentpath; a
	    // missing one is created with parentpath "".
	    if (parent == null) {
		jData jdata = new jData();
		jdata.query("select * from rep_node where type='" + node_type_rootfolder + "' and name='" + StringEscapeUtils.escapeSql(folder) + "'");
		boolean first = jdata.gotoFirst();
		// pathen grows one segment per step and is the parentpath used to match the next segment:
		// for "/r/a/b", "a" is looked up with parentpath "/r" and "b" with "/r/a".
		if (first) {
		    parent = jdata.getPropertyString("node_id");
		    pathen += ("/" + folder);
		    jdata.close();
		} else {
		    jdata.close();
		    rep_nodeObject n = new rep_nodeObject();
		    n.setName(folder);
		    n.setType(CmsDbTools.node_type_rootfolder);
		    n.setParentpath(pathen);
		    pathen += ("/" + folder);
		    n.setPath(pathen);
		    try {
			// saveCmsNode calls saveNode, which calls createFolderPath on the shorter parent path;
			// each nested call has fewer segments, so the recursion ends at the root.
			CmsDbTools.saveCmsNode(n, null);
			parent = n.getNode_id();
		    } catch (Exception e) {
			e.printStackTrace();
		    }
		}
	    } else {
		jData jdata = new jData();
		// Later segments must be of type FOLDER with both the name and the parent path matching,
		// so same-named folders under different parents stay apart.
		jdata.query("select rep_node.node_id as id from rep_node where rep_node.type='" + node_type_folder + "' and rep_node.name='"
			+ StringEscapeUtils.escapeSql(folder) + "' and parentpath='" + StringEscapeUtils.escapeSql(pathen) + "'");

		if (jdata.gotoFirst()) {
		    parent = jdata.getPropertyString("id");
		    jdata.close();
		    pathen += ("/" + folder);
		} else {
		    jdata.close();

		    try {
			rep_nodeObject n = new rep_nodeObject();
			n.setName(folder);
			n.setType(CmsDbTools.node_type_folder);
			n.setParentpath(pathen);
			pathen += ("/" + folder);
			n.setPath(pathen);
			CmsDbTools.saveCmsNode(n, null);
			// The new folder is linked to its parent with the child as source; the returned value
			// is always the id of the deepest segment handled.
			CmsDbTools.addRelation(n.getNode_id(), parent);
			parent = n.getNode_id();
		    } catch (Exception e) {
			e.printStackTrace();
		    }
		}
	    }
	}
	return parent;
    }

    public static rep_nodeObject getCmsNodeByUUID(String id) {
	rep_nodeObject c = null;
	DBService cx = new DBService<>(rep_nodeObject.class);
	// Loads by primary key through DBService; a null dbkey afterwards is read as not found and
	// gives null.
	cx.hente(ModelObject.DATA_EQUAL, id);
	if (cx.getDbkey() != null) {
	    c = (rep_nodeObject) cx.getModel();
	}
	return c;
    }

    public static List<rep_nodeObject> getChildFolders(rep_nodeObject node) {
	return CmsDbTools.getChildFolders(node.getPath());
    }

    public static List<rep_nodeObject> getChildFolders(String folderPath) {

	DBService cx = new DBService<>(rep_nodeObject.class);
	cx.setOrderBy("name");
	cx.addPersistentWhere("parentpath", folderPath, "=");
	// Direct children only, of type FOLDER or ROOTFOLDER, sorted by name.
	cx.addPersistentWhere("( rep_node.TYPE = '" + CmsDbTools.node_type_folder + "' or rep_node.TYPE = '" + CmsDbTools.node_type_rootfolder + "') ");
	return cx.getAll(false, 0).getLinjer();
    }

    public static List<rep_nodeObject> getChildFolders(String folderPath, int year) {

	DBService cx = new DBService<>(rep_nodeObject.class);
	cx.setOrderBy("name");
	cx.addPersistentWhere("parentpath", folderPath, "=");
	// Same as the overload above, further limited to folders whose created timestamp falls in the
	// given year.
	cx.addPersistentWhere("( rep_node.TYPE = '" + CmsDbTools.node_type_folder + "' or rep_node.TYPE = '" + CmsDbTools.node_type_rootfolder + "') and YEAR(rep_node.created)=" + year);
	return cx.getAll(false, 0).getLinjer();
    }
    
    public static ArrayList<Integer> getDistinctYearsForDocumentsInFolder(String folderPath) {

	ArrayList<Integer> list = new ArrayList<>();
	
	try (jData sql = new jData()) {
	    // Years come back newest first; try-with-resources closes the jData.
	    sql.query("select distinct YEAR(rep_node.created) AS year from rep_node where rep_node.TYPE = '" + CmsDbTools.node_type_folder + "' or rep_node.TYPE = '" + CmsDbTools.node_type_rootfolder + "' order by year desc");
	    if (sql.gotoFirst()) {
		do {
		    list.add(sql.getPropertyint("year"));
		} while (sql.gotoNext());
	    }
	}
	
	return list;
    }

    public static int getMaxYearForDocumentsInFolder(String folderPath) {

	int result = 0;
	
	try (jData sql = new jData()) {
	    sql.query("select MAX(YEAR(rep_node.created)) AS year from rep_node where rep_node.TYPE = '" + CmsDbTools.node_type_folder + "' or rep_node.TYPE = '" + CmsDbTools.node_type_rootfolder + "' order by year desc");
	    if (sql.gotoFirst()) {
		// Stays 0 when the query returns no row.
		result = sql.getPropertyint("year");
	    }
	}

	return result;
    }

    public static List<rep_nodeObject> getChildDocuments(rep_nodeObject node) {
	return CmsDbTools.getChildDocuments(node.getPath());
    }

    public static List<rep_nodeObject> getChildDocuments(String folderPath) {
	DBService cx = new DBService<>(rep_nodeObject.class);
	cx.setOrderBy("name");
	cx.addPersistentWhere("parentpath", folderPath, "=");
	// Direct FILE children of the folder, sorted by name; sub-folders and their contents are not
	// included.
	cx.addPersistentWhere("rep_node.TYPE = 'FILE'");
	return cx.getAll(false, 0).getLinjer();
    }

    public static List<rep_nodeObject> getChildDocumentsFromPath(String folderPath) {
	DatabaseService<rep_nodeObject> cx = new DatabaseServiceImplementation<>(rep_nodeObject.class);
	cx.setOrderBy("name");
	cx.addPersistentWhere("parentpath", folderPath, "=");
	// Same filter as getChildDocuments, run through DatabaseServiceImplementation, which returns
	// the models without a ModelList.
	cx.addPersistentWhere("rep_node.TYPE", "'FILE'", "=");
	return cx.getAllModels();
    }

    /**
     * Matches the folder itself and every descendant path, not siblings whose path starts with the
     * same text ("/a" does not match "/ab").
     */
    public static List<rep_nodeObject> getChildAndSubDocuments(String folderPath) {
	DBService cx = new DBService<>(rep_nodeObject.class);
	cx.setOrderBy("name");
	cx.addPersistentWhere("(rep_node.parentpath = '" + StringEscapeUtils.escapeSql(folderPath) + "' or rep_node.parentpath LIKE '" + StringEscapeUtils.escapeSql(folderPath) + "/%')");
	cx.addPersistentWhere("rep_node.TYPE = 'FILE'");
	return cx.getAll(false, 0).getLinjer();
    }

    public static List<rep_nodeObject> getChildAndSubNodes(String folderPath) {
	DBService cx = new DBService<>(rep_nodeObject.class);
	cx.setOrderBy("name");
	// A prefix match without a slash separator and without a type filter: "/a" also matches
	// parentpath "/ab" and "/a/x/y", and includes folders as well as files. Any % or _ in
	// folderPath acts as a LIKE wildcard.
	cx.addPersistentWhere("parentpath", folderPath + "%", " LIKE ");
	return cx.getAll(false, 0).getLinjer();
    }

    public static List<rep_nodeObject> getRelatedCategories(rep_nodeObject node) {
	// Categories linked in either direction, with no path filter and no limit.
	return CmsDbTools.getRelatedNodes(node, CmsDbTools.node_type_category);
    }

    public static List<rep_nodeObject> getRelatedCategories(String nodeid) {
	return CmsDbTools.getRelatedNodes(nodeid, CmsDbTools.node_type_category, null, 0);
    }

    public static List<rep_nodeObject> getRelatedFiles(rep_nodeObject node, int limit) {
	return CmsDbTools.getRelatedNodes(node, CmsDbTools.node_type_file, limit);
    }

    public static List<rep_nodeObject> getRelatedFiles(rep_nodeObject node) {
	return CmsDbTools.getRelatedNodes(node, CmsDbTools.node_type_file);
    }

    public static List<rep_nodeObject> getNodesByProperty(String property, String value) {
	List<rep_nodeObject> l = new ArrayList<>();
	DBService s = new DBService<>(rep_propsObject.class);
	// Both prop_type_id and prop_desc must match exactly. Each property row maps to its node, so a
	// node with two matching rows appears twice, and rows whose node no longer exists are skipped.
	s.addPersistentWhere("prop_type_id", property, "=");
	s.addPersistentWhere("prop_desc", value, "=");
	ModelList li = s.getAll(false);
	for (int i = 0; i < li.getAntLinjer(); i++) {
	    rep_propsObject o = (rep_propsObject) li.getLinje(i);
	    if (o != null) {
		rep_nodeObject rep = getCmsNodeByUUID(o.getNode_id());
		if (rep != null) {
		    l.add(rep);
		}
	    }
	}
	return l;
    }

    public static List<rep_propsObject> getPropertiesForNode(rep_nodeObject r) {
	DBService<rep_propsObject> s = new DBService<>(rep_propsObject.class);
	s.addPersistentWhere("node_id", r.getNode_id(), "=");
	return s.getResult();
    }

    public static List<rep_propsObject> getPropertiesForNode(rep_nodeObject r, String property_id) {
	DBService<rep_propsObject> s = new DBService<>(rep_propsObject.class);
	s.addPersistentWhere("prop_type_id", property_id, "=");
	s.addPersistentWhere("node_id", r.getNode_id(), "=");
	return s.getResult();
    }

    public static int deletePropertiesForNode(rep_nodeObject r, String property_id) {
	// Deletes the rows one at a time and returns how many were deleted; 0 when the node has none
	// for that property.
	int v = 0;
	List<rep_propsObject> l = new ArrayList<>();
	DBService s = new DBService<>(rep_propsObject.class);
	s.addPersistentWhere("prop_type_id", property_id, "=");
	s.addPersistentWhere("node_id", r.getNode_id(), "=");
	ModelList li = s.getAll(false);
	for (int i = 0; i < li.getAntLinjer(); i++) {
	    rep_propsObject o = (rep_propsObject) li.getLinje(i);
	    if (o != null) {
		s.delete(o);
		v++;
	    }
	}
	return v;
    }

    public static List<rep_nodeObject> getRelatedNodesTooObject(ObjectDataKey obj) {
	// A null record gives an empty list. getDbKey supplies the composite key for stathodeObject
	// records.
	if (obj == null) {
	    return new ArrayList<>();
	}
	return getRelatedNodesTooObject(CmsDbTools.getDbKey(obj), obj.getTable());
    }

    public static List<rep_nodeObject> getRelatedNodesTooObject(ObjectDataKey obj, String path) {
	return getRelatedNodesTooObject(CmsDbTools.getDbKey(obj), obj.getTable(), path);
    }

    public static List<rep_zindexObject> getRelatedObjectsTooNode(rep_nodeObject node) {
	List<rep_zindexObject> l = new ArrayList<>();
	DBService s = new DBService<>(rep_zindexObject.class);
	// Raw link rows where the node is the source, of every type, including its folder and category
	// links.
	s.addPersistentWhere("node_id", node.getNode_id(), "=");
	ModelList li = s.getAll(false);
	for (int i = 0; i < li.getAntLinjer(); i++) {
	    rep_zindexObject ob = (rep_zindexObject) li.getLinje(i);
	    l.add(ob);
	}
	return l;
    }

    public static List<rep_nodeObject> getRelatedNodesTooObject(rep_nodeObject r) {
	// SYSTEM links in either direction, so a folder returns its contents and a file returns its
	// folder and categories.
	return getRelatedNodesTooObject(r.getNode_id(), "SYSTEM");
    }

    public static List<rep_nodeObject> getRelatedFilesTooObject(rep_nodeObject r) {
	List<rep_nodeObject> l = new ArrayList<>();
	Collection<rep_nodeObject> m = getRelatedNodesTooObject(r.getNode_id(), "SYSTEM");
	for (rep_nodeObject x : m) {
	    // Keeps only FILE nodes from the SYSTEM links, dropping folders and categories.
	    if (x.getType().equals("FILE")) {
		l.add(x);
	    }
	}
	return l;
    }

    public static List<rep_nodeObject> getRelatedNodesTooObject(rep_nodeObject r, String path) {
	return getRelatedNodesTooObject(r.getNode_id(), "SYSTEM", path);
    }

    public static List<rep_nodeObject> getRelatedNodesTooObject(String objectId, String type) {
	return getRelatedNodesTooObject(objectId, type, null);
    }

    public static List<rep_nodeObject> getRelatedNodesTooObject(String objectId, String type, String path) {
	List<rep_nodeObject> l = new ArrayList<>();
	if (objectId == null) {
	    return l;
	}
	String sql = null;
	// Without a path the UNION collects ids on both sides of the link: sources pointing at
	// objectId and targets objectId points at. UNION removes duplicate ids.
	if (path == null) {
	    sql = " select node_id as idx from rep_zindex where type = '" + StringEscapeUtils.escapeSql(type) + "' and id = '" + StringEscapeUtils.escapeSql(objectId) + "' "
		    + " union "
		    + " select id as idx from rep_zindex where type = '" + StringEscapeUtils.escapeSql(type) + "' and node_id = '" + StringEscapeUtils.escapeSql(objectId) + "' ";
	} else {
	    // With a path, each side is joined to rep_node and filtered by a case-insensitive LIKE on
	    // parentpath, so callers pass their own wildcards, for example "/docs/%" for everything
	    // below /docs.
	    sql = "select rep_zindex.node_id as idx from rep_zindex,rep_node "
		    + " where rep_zindex.NODE_ID=rep_node.NODE_ID and  "
		    + " UPPER(rep_node.PARENTPATH) like  UPPER('" + StringEscapeUtils.escapeSql(path) + "') and "
		    + " rep_zindex.type = '" + StringEscapeUtils.escapeSql(type) + "' and rep_zindex.id = '" + StringEscapeUtils.escapeSql(objectId) + "' "
		    + " union "
		    + " select rep_zindex.ID as idx from rep_zindex,rep_node "
		    + " where rep_zindex.ID=rep_node.NODE_ID and  "
		    + " UPPER(rep_node.PARENTPATH) like "
		    + " UPPER('" + StringEscapeUtils.escapeSql(path) + "') and "
		    + " rep_zindex.type = '" + StringEscapeUtils.escapeSql(type) + "' and rep_zindex.NODE_ID = '" + StringEscapeUtils.escapeSql(objectId) + "'  ";
	}

	jData jdata = new jData();
	try {
	    jdata.query(sql);
	    if (jdata.gotoFirst()) {
		do {
		    // Ids with no rep_node row, such as business record ids when objectId is a node, come
		    // back null and are dropped.
		    rep_nodeObject cv = CmsDbTools.getCmsNodeByUUID(jdata.getPropertyString("idx"));
		    if (cv != null) {
			l.add(cv);
		    }
		} while (jdata.gotoNext());
	    }
	} finally {
	    jdata.close();
	}
	return l;

    }

    public static boolean isMemberOfCategory(rep_nodeObject r, String category) {
	jData jdata = new jData();
	try {
	    // True when the node is the source of any link whose target is a CATEGORY node with that
	    // name; the link type is not checked.
	    jdata.query("select rep_zindex.* from rep_zindex, rep_node "
		    + "where rep_zindex.NODE_ID = '" + StringEscapeUtils.escapeSql(r.getNode_id()) + "' "
		    + "and rep_node.NODE_ID=rep_zindex.id "
		    + "and rep_node.NAME='" + StringEscapeUtils.escapeSql(category) + "' "
		    + "and rep_node.TYPE='CATEGORY'");
	    if (jdata.gotoFirst()) {
		return true;
	    } else {
		return false;
	    }
	} finally {
	    jdata.close();
	}
    }

    public static List<rep_nodeObject> getRelatedNodesByCategory(ObjectDataKey obj, String CATEGORY) {

	return getRelatedNodesByCategory(obj.getDbkey(), obj.getTable(), CATEGORY);
    }

    public static List<rep_nodeObject> getRelatedNodesByCategory(String objectId, String type, String CATEGORY) {
	List<rep_nodeObject> l = new ArrayList<>();
	rep_nodeObject category = getCategoryByName(CATEGORY);
	DBService s = new DBService<>(rep_nodeObject.class);
	if (category == null) {
	    // Returns null when the category name is unknown, but an empty list when it exists and
	    // nothing matches, so callers must handle both.
	    return null;
	}
	List<String> ider = new ArrayList<>();

	// Self-join: a is a link of the given type between the object and some node, b is that node's
	// link to the category. A document linked to a voucher record and tagged with the category is
	// found this way; both link directions to the object are tried.
	String sql1 = "select distinct a.node_id as idx  from rep_zindex a, "
		+ " rep_zindex b "
		+ " where  a.type = '" + StringEscapeUtils.escapeSql(type) + "' and a.id = '" + StringEscapeUtils.escapeSql(objectId) + "'  "
		+ " and "
		+ " a.node_id =b.node_id and b.id ='" + StringEscapeUtils.escapeSql(category.getNode_id()) + "' "
		+ " union "
		+ " select distinct a.id as idx "
		+ " from rep_zindex a, "
		+ " rep_zindex b "
		+ " where "
		+ " a.type = '" + StringEscapeUtils.escapeSql(type) + "' and a.node_id = '" + StringEscapeUtils.escapeSql(objectId) + "' "
		+ " and "
		+ " a.id =b.node_id and b.id ='" + StringEscapeUtils.escapeSql(category.getNode_id()) + "'";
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
	String buffer = null;
	for (String string : ider) {
	    if (buffer != null) {
		buffer += ",";
	    } else {
		buffer = "";
	    }
	    buffer += "'" + StringEscapeUtils.escapeSql(string) + "'";
	}
	// With ids n1 and n2 the clause becomes "node_id in( 'n1','n2' )", so all matching nodes load
	// in one query.
	String sql = "node_id in( " + buffer + " )";
	s.addPersistentWhere(sql);
	List y;
	y = s.getAll(false).getLinjer();

	for (Object o : y) {
	    l.add((rep_nodeObject) o);
	}

	return l;
    }

    public static List<rep_nodeObject> getNodesByCategory(String CATEGORY) {
	// A limit of 0 means no limit in getRelatedNodes.
	return CmsDbTools.getNodesByCategory(CATEGORY, 0);
    }

    public static List<rep_nodeObject> getNodesByCategory(String CATEGORY, int limit) {

	rep_nodeObject rr = CmsDbTools.getCategoryByName(CATEGORY);
	// The category comes from CategoryRepNodeCache; only FILE nodes linked to it are returned.
	return CmsDbTools.getRelatedFiles(rr, limit);
    }

    public static Collection<rep_nodeObject> getNodesByPathAndSubPathAndCategory(String path, String CATEGORY) {

	List<rep_nodeObject> l = new ArrayList<>();
	// Files in the folder and in every sub-folder are tested one by one, costing one
	// isMemberOfCategory query per file.
	Collection<rep_nodeObject> childFolderList = CmsDbTools.getChildAndSubDocuments(path);
	for (rep_nodeObject childFolder : childFolderList) {
	    if (isMemberOfCategory(childFolder, CATEGORY)) {
		l.add(childFolder);
	    }
	}
	return l;
    }

    public static Collection<rep_nodeObject> getNodesByPathAndCategory(String path, String CATEGORY) {
	List<rep_nodeObject> l = new ArrayList<>();
	// Same as the method above but for direct children only.
	Collection<rep_nodeObject> childFolderList = CmsDbTools.getChildDocuments(path);
	for (rep_nodeObject childFolder : childFolderList) {
	    if (isMemberOfCategory(childFolder, CATEGORY)) {
		l.add(childFolder);
	    }
	}
	return l;
    }

    private static List<rep_nodeObject> getRelatedNodes(rep_nodeObject node, String type) {
	return CmsDbTools.getRelatedNodes(node, type, 0);
    }

    private static List<rep_nodeObject> getRelatedNodes(rep_nodeObject node, String type, int limit) {
	return CmsDbTools.getRelatedNodes(node, type, null, limit);
    }

    public static List<rep_nodeObject> getRelatedNodes(rep_nodeObject node, String type, String pathx, int limit) {
	return CmsDbTools.getRelatedNodes(node.getNode_id(), type, pathx, limit);
    }

    public static List<rep_nodeObject> getRelatedNodes(String nodeid, String type, String pathx, int limit) {
	List<rep_nodeObject> l = new ArrayList<>();
	String slimit = "";
	// A non-zero limit becomes " Limit 5 " for limit 5 and is appended after the last SELECT of
	// the union.
	if (limit != 0) {
	    slimit = " Limit " + limit + " ";
	}
	String path = "";
	if (pathx != null) {
	    // A pathx ending in % is matched with LIKE, for example "/docs/%"; any other value must
	    // equal parentpath exactly.
	    if (pathx.endsWith("%")) {
		path = " and  rep_node.parentpath like '" + StringEscapeUtils.escapeSql(pathx) + "'";
	    } else {
		path = " and  rep_node.parentpath='" + StringEscapeUtils.escapeSql(pathx) + "'";
	    }
	}
	// Both sides of the union return nodes of the requested type linked to nodeid, as source or
	// target, excluding nodeid itself. Link type is not filtered, so SYSTEM and table-typed links
	// both count.
	String sql = " select distinct rep_node.node_id as idx from rep_node,rep_zindex  "
		+ "where (rep_node.node_id = rep_zindex.node_id)  "
		+ "and (rep_zindex.id = '" + StringEscapeUtils.escapeSql(nodeid) + "' ) "
		+ " and rep_node.node_id !='" + StringEscapeUtils.escapeSql(nodeid) + "'" + path
		+ " and rep_node.type='" + StringEscapeUtils.escapeSql(type) + "'"
		+ " union"
		+ " select distinct rep_node.node_id as idx from rep_node, rep_zindex "
		+ " where ( rep_node.node_id = rep_zindex.id) "
		+ " and (rep_zindex.node_id = '" + StringEscapeUtils.escapeSql(nodeid) + "') "
		+ " and rep_node.node_id !='" + StringEscapeUtils.escapeSql(nodeid) + "'" + path
		+ " and rep_node.type='" + StringEscapeUtils.escapeSql(type) + "'" + slimit;

	jData jdata = new jData();
	try {
	    jdata.query(sql);
	    if (jdata.gotoFirst()) {
		do {
		    l.add(CmsDbTools.getCmsNodeByUUID(jdata.getPropertyString("idx")));
		} while (jdata.gotoNext());
	    }
	} finally {
	    jdata.close();
	}
	return l;

    }

    public static rep_nodeObject getCategoryByName(String categoryName) {
	// Category nodes are read through CategoryRepNodeCache rather than by querying rep_node here.
	return CategoryRepNodeCache.getInstance().get(categoryName);
    }

    public static rep_nodeObject[] getCategories() {
	DBService cx = new DBService<>(rep_nodeObject.class);
	cx.addPersistentWhere("type", CmsDbTools.node_type_category, "=");
	ModelList l = cx.getAll(false, 0);
	// The array is sized from the ModelList so every CATEGORY node has a slot.
	rep_nodeObject[] x = new rep_nodeObject[l.getAntLinjer()];
	for (int i = 0; i < l.getAntLinjer(); i++) {
	    rep_nodeObject r = (rep_nodeObject) l.getLinje(i);
	    x[i] = r;
	}
	return x;
    }

    public static rep_nodeObject getCmsFolderByPath(String path) {
	rep_nodeObject c = null;
	DBService cx = new DBService<>(rep_nodeObject.class);
	cx.addPersistentWhere("path", path, "=");
	cx.addPersistentWhere("( rep_node.TYPE = '" + CmsDbTools.node_type_folder + "' or rep_node.TYPE = '" + CmsDbTools.node_type_rootfolder + "') ");
	// DATA_FIRST returns the first row when several folder rows share the path; a null dbkey means
	// none matched.
	cx.hente(ModelObject.DATA_FIRST, null);
	if (cx.getDbkey() != null) {
	    c = (rep_nodeObject) cx.getModel();
	}
	return c;
    }

    public static rep_nodeObject getCmsFileByPath(String path) {
	rep_nodeObject c = null;
	DBService cx = new DBService<>(rep_nodeObject.class);
	cx.addPersistentWhere("path", path, "=");
	// Only FILE rows match, so a folder at the same path gives null.
	cx.addPersistentWhere("(rep_node.TYPE = '" + CmsDbTools.node_type_file + "')");
	cx.hente(ModelObject.DATA_FIRST, null);
	if (cx.getDbkey() != null) {
	    c = (rep_nodeObject) cx.getModel();
	}
	return c;
    }

    public static rep_nodeObject getCmsNodeByPath(String path) {
	rep_nodeObject c = null;
	DBService cx = new DBService<>(rep_nodeObject.class);
	// No type filter: a file, folder or category at that exact path.
	cx.addPersistentWhere("path", path, "=");

	cx.hente(ModelObject.DATA_FIRST, null);
	if (cx.getDbkey() != null) {
	    c = (rep_nodeObject) cx.getModel();
	}
	return c;
    }

    public static rep_nodeObject getNodeByPath(String path) {
	rep_nodeObject c = null;
	DBService cx = new DBService<>(rep_nodeObject.class);
	cx.addPersistentWhere("path", path, "=");
	// Behaves the same as getCmsFileByPath, with the FILE filter written as a literal.
	cx.addPersistentWhere("rep_node.TYPE = 'FILE'");
	cx.hente(ModelObject.DATA_FIRST, null);
	if (cx.getDbkey() != null) {
	    c = (rep_nodeObject) cx.getModel();
	}
	return c;
    }

    public static rep_nodeObject getFileOrFolderByPath(String path) {
	rep_nodeObject c = null;
	DBService cx = new DBService<>(rep_nodeObject.class);
	cx.addPersistentWhere("path", path, "=");
	cx.hente(ModelObject.DATA_FIRST, null);
	if (cx.getDbkey() != null) {
	    c = (rep_nodeObject) cx.getModel();
	}
	return c;
    }

    public static rep_nodeObject getNodeByName(String name) {
	rep_nodeObject c = null;
	DBService cx = new DBService<>(rep_nodeObject.class);
	cx.addPersistentWhere("name", name, "=");
	// The LIKE matches any type ending in FILE, and the first row whose name matches is returned
	// even if several nodes share the name.
	cx.addPersistentWhere("rep_node.TYPE like '%FILE'");
	cx.hente(ModelObject.DATA_FIRST, null);
	if (cx.getDbkey() != null) {
	    c = (rep_nodeObject) cx.getModel();
	}
	return c;
    }

    public static int getItemCount(String path) {
	jData jdata = new jData();
	try {
	    // The caller supplies the LIKE pattern: an exact path counts direct children, and "/a/%"
	    // counts everything below /a. Returns 0 when no row comes back.
	    jdata.query("SELECT count(*) as ant FROM rep_node WHERE PARENTPATH LIKE '" + StringEscapeUtils.escapeSql(path) + "'");
	    if (jdata.gotoFirst()) {
		return jdata.getPropertyint("ant");
	    }
	} finally {
	    jdata.close();
	}
	return 0;
    }

    public static byte[] getBinaryFromDocument(rep_nodeObject node) throws DataFormatException {
	String nodeId = node.getNode_id();
	
	try {
	    RepNodeCache nodeCache = RepNodeCacheManager.getNodeCache();
	    if (nodeCache != null) {
		// The cache is given the expected size from the node, and any hit is returned as raw,
		// uncompressed bytes. Cache errors are printed and the database is read instead.
		byte[] cachedNode = nodeCache.getCachedNode(nodeId, node.getSize());
		if (cachedNode != null) {
		    return cachedNode;
		}
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}

	byte[] file = null;
	jData jdata = new jData();
	try {
	    // Content kept outside the database has rep_binary.external set to 1 and is fetched from
	    // ObjectStoreUtil by its UUID.
	    jdata.query("select rep_node.NAME,rep_binary.external, rep_binary.uuid, rep_binary.zipped from rep_binary, rep_node "
		    + "where rep_node.node_id='" + StringEscapeUtils.escapeSql(nodeId) + "' "
		    + "and rep_node.node_id=rep_binary.node_id "
		    + "and rep_binary.external=" + 1);
	    if (jdata.gotoFirst()) {
		try {
		    file = ObjectStoreUtil.getFile(jdata.getPropertyString("uuid"));
		    if (jdata.getPropertyint("zipped") == 1) {
		    }
		} catch (Exception ex) {
		    // An object-store failure is logged and file stays null, so the inline data column is
		    // tried next.
		    Logger.getLogger(CmsDbTools.class.getName()).log(Level.SEVERE, null, ex);
		}
	    }
	    if (file == null) {
		// Inline content is decompressed only when zipped is 1; DataFormatException from bad
		// compressed data reaches the caller.
		jdata.query("select rep_node.NAME, rep_binary.data,rep_binary.zipped from rep_binary, rep_node "
			+ "where rep_node.node_id='" + StringEscapeUtils.escapeSql(nodeId) + "' "
			+ "and rep_node.node_id=rep_binary.node_id");
		if (jdata.gotoFirst()) {
		    file = jdata.getPropertyBinary("data");
		    if (jdata.getPropertyint("zipped") == 1) {
			file = FileUtil.deCompressByteArray(file);
		    }
		}
	    }

	    if (file != null) {
		try {
		    RepNodeCache nodeCache = RepNodeCacheManager.getNodeCache();
		    if (nodeCache != null) {
			// Both queries select rep_node.NAME, so the name can be read from whichever result the
			// cursor is on when deciding whether to cache.
			if (RepNodeCacheManager.shouldCacheNode(nodeId, jdata.getPropertyString("NAME"), nodeCache)) {
			    nodeCache.setCachedNode(nodeId, file);
			}
		    }
		} catch (Exception e) {
		    e.printStackTrace();
		}
	    }

	} finally {
	    jdata.close();
	}
	// Null when the node has neither external nor inline content.
	return file;
    }

    public static byte[] getBinaryFromDocument(String nodeId) throws DataFormatException {
	try {
	    RepNodeCache nodeCache = RepNodeCacheManager.getNodeCache();
	    if (nodeCache != null) {
		// No size is known from an id alone, so -1 is passed to the cache lookup.
		byte[] cachedNode = nodeCache.getCachedNode(nodeId, -1);
		if (cachedNode != null) {
		    return cachedNode;
		}
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}

	byte[] fileBytes = null;
	jData jdata = new jData();
	try {
	    // Reads inline data only, without the external object-store step of the overload above,
	    // and decides caching from the id alone.
	    jdata.query("select rep_node.NAME, rep_binary.data,rep_binary.zipped from rep_binary, rep_node "
		+ "where rep_node.node_id='" + StringEscapeUtils.escapeSql(nodeId) + "' "
		+ "and rep_node.node_id=rep_binary.node_id");
	    if (jdata.gotoFirst()) {
		fileBytes = jdata.getPropertyBinary("data");
		if (jdata.getPropertyint("zipped") == 1) {
		    fileBytes = FileUtil.deCompressByteArray(fileBytes);
		}

		try {
		    RepNodeCache nodeCache = RepNodeCacheManager.getNodeCache();
		    if (nodeCache != null) {
			if (RepNodeCacheManager.shouldCacheNode(nodeId, nodeCache)) {
			    nodeCache.setCachedNode(nodeId, fileBytes);
			}
		    }
		} catch (Exception e) {
		    e.printStackTrace();
		}

	    }
	} finally {
	    jdata.close();
	}
	return fileBytes;

    }

    public static String getOCRFromDocument(rep_nodeObject rep) {
	if (rep == null) {
	    return null;
	}
	String fileBytes = null;
	jData jdata = new jData();
	try {
	    // Null when the node has no rep_ocr row or is itself null.
	    jdata.query("select tekst from rep_ocr "
		    + "where node_id='" + StringEscapeUtils.escapeSql(rep.getNode_id()) + "'");
	    if (jdata.gotoFirst()) {
		fileBytes = jdata.getPropertyString("tekst");

	    }

	} finally {
	    jdata.close();
	}
	return fileBytes;

    }

    /**
     * Lagrer en rep_nodeObject, og legger automatisk til creator, created, modifier, og modified.
     * 
     * @param node rep_nodeObjectet som skal lagres i databasen.
     * @return Sant om lagringen var OK.
     */
    public static boolean saveNode(rep_nodeObject node) {
	boolean newNode = false;
	// New nodes get an id, creator and created time here. A node coming from saveCmsNode already
	// has an id, so it skips this branch.
	if (node.getNode_id() == null || node.getNode_id().isEmpty()) {
	    newNode = true;
	    node.setNode_id(CmsDbTools.getNewId());
	    node.setCreatedby(Workbench.getUser().getSelgerid());
	    node.setCreated(new Timestamp(Calendar.getInstance().getTimeInMillis()));
	    if (node.getMimetype() == null || node.getMimetype().length() == 0) {
		node.setMimetype(FileTypesUtil.getMimeTypeForExtension(FileTypesUtil.getExtension(node.getName())));
	    }
	}
	// Gjør creator oppdatert om den mangler
	if (node.getCreatedby() == null || node.getCreatedby().length() == 0) {
	    node.setCreatedby(Workbench.getUser().getSelgerid());
	}
	// Sjekker om vi skal modifisere navnet til fila
	if (newNode
		&& VoucherNameSettings.isGiveDocumentsCounter()
		&& node.getPath().startsWith("/garrevexRoot/garrevexClient/garrevexInbox")
		&& !"Mail Wrapper".equals(node.getMimetype())
		&& !CmsUtil.isFolder(node)) {
	    String fileExtension = FileUtil.getFileExtension(node.getName());
	    int nextID = IDBroker.getInstance().getNextID("documentCounter", 1000);
	    node.setName(new DecimalFormat("Dok 0000").format(nextID) + "." + fileExtension);
	    node.setPath(node.getParentpath() + "/" + node.getName());
	}

	DBService dbService = new DBService<>(rep_nodeObject.class);
	// Modifier and modified time are updated on every save, new or existing.
	node.setModifiedby(Workbench.getUser().getSelgerid());
	node.setModified(new Timestamp(Calendar.getInstance().getTimeInMillis()));
	// Only one trailing slash is removed: "/a/b/" becomes "/a/b", but "/a/b//" becomes "/a/b/".
	if (node.getParentpath() != null && node.getParentpath().endsWith("/")) {
	    node.setParentpath(node.getParentpath().substring(0, node.getParentpath().length() - 1));
	}
	// Parent folders are created before the row is stored. The nested save of a new folder calls
	// back into createFolderPath on a shorter path, so the recursion ends at the root.
	createFolderPath(node.getParentpath());
	return dbService.lagre(node);
    }

    public static void deleteDocument(rep_nodeObject r) {
	// Sletting av mapper er annerledes enn sletting av filer.
	if (CmsUtil.isFolder(r)) {
	    CmsDbTools.deleteFolder(r);
	} else {
	    CmsDbTools.deleteFile(r);
	}
    }

    public static void deleteFile(rep_nodeObject r) {
	// Deleting an import job first deletes the result files linked to it.
	if (r.getMimetype().equals("ImportJob")) {
	    deleteHistoryAndProcessDocumentsForImportJob(r);
	}
	CmsDbTools.deleteFile(r.getNode_id());
	// Listeners get event code 2 after the rows are removed.
	UpdateManager.INSTANCE.jcrEvent.fireMyEvent(new CmsEvent(r, 2));
    }

    /**
     * Sletter relaterte dokumenter under resulthistory og result for en
     * importjobb.
     * 
     * @param r rep_nodeObjectet importjobben.
     */
    public static void deleteHistoryAndProcessDocumentsForImportJob(rep_nodeObject r) {
	List<rep_nodeObject> relatedNodes;
	// parentpath must match these folders exactly (no trailing %), so only files directly inside
	// them are removed; each goes through deleteFile(rep_nodeObject), which also handles a nested
	// import job.
	relatedNodes = CmsDbTools.getRelatedNodes(r, "FILE", "/garrevexRoot/imports/resulthistory", 0);
	for (rep_nodeObject node : relatedNodes) {
	    CmsDbTools.deleteFile(node);
	}
	relatedNodes = CmsDbTools.getRelatedNodes(r, "FILE", "/garrevexRoot/imports/result", 0);
	for (rep_nodeObject node : relatedNodes) {
	    CmsDbTools.deleteFile(node);
	}
    }

    public static boolean deleteFile(String uuid) {
	jData jdata = new jData();
	try {
	    int i = 0;
	    try {
		// Order: binary, OCR text, links in both directions, the rep_node row, then the links once
		// more. Any exception is printed and returns false, and the steps already run are not
		// undone here.
		i += jdata.queryUpdateIntNoWarning("DELETE FROM rep_binary WHERE (NODE_ID='" + StringEscapeUtils.escapeSql(uuid) + "')");
		i += jdata.queryUpdateIntNoWarning("DELETE FROM rep_ocr WHERE (NODE_ID='" + StringEscapeUtils.escapeSql(uuid) + "')");
		i += jdata.queryUpdateIntNoWarning("DELETE FROM rep_zindex WHERE (NODE_ID='" + StringEscapeUtils.escapeSql(uuid) + "') or (ID='" + StringEscapeUtils.escapeSql(uuid) + "')");
		DBService s = new DBService<>(rep_nodeObject.class);
		s.slett(uuid);
		try {
		    jdata.queryUpdateIntNoWarning("DELETE FROM rep_zindex WHERE (NODE_ID='" + StringEscapeUtils.escapeSql(uuid) + "') or (ID='" + StringEscapeUtils.escapeSql(uuid) + "')");
		} catch (Exception e) {
		    e.printStackTrace();
		    return false;
		}
	    } catch (Exception e) {
		e.printStackTrace();
		return false;
	    }
	} finally {
	    jdata.close();
	}
	return true;
    }

    public static void deleteRelationForObject(ObjectDataKey obj) {
	deleteRelationForObject(CmsDbTools.getDbKey(obj), obj.getTable());
    }

    public static void deleteRelationForObject(String id, String table) {
	jData jdata = new jData();
	try {
	    // Removes every link from any node to this record for the given table, such as all
	    // documents attached to one voucher posting.
	    int i = jdata.queryUpdateIntNoWarning("DELETE FROM rep_zindex WHERE (ID='" + StringEscapeUtils.escapeSql(id) + "') and (type='" + StringEscapeUtils.escapeSql(table) + "')");
	} finally {
	    jdata.close();
	}
    }

    public static void removeCategoryFromNode(rep_nodeObject doc, String category) {
	rep_nodeObject cat = CmsDbTools.getCategoryByName(category);
	// Looks up the category by name and removes the links between the node and that category.
	removeCategoryFromNode(doc.getNode_id(), cat.getNode_id());
    }

    public static void removeCategoryFromNode(String nodeid, String categoryUUid) {
	CmsDbTools.deleteRelationBetweenNodes(nodeid, categoryUUid);
    }

    public static void deleteRelationBetweenNodes(String nodeid, String rel_nodeid) {
	jData jdata = new jData();
	try {
	    // Both directions are deleted, so the order of the two ids does not matter and every link
	    // type between them is removed.
	    int i = jdata.queryUpdateIntNoWarning("DELETE FROM rep_zindex "
		    + "WHERE (ID='" + StringEscapeUtils.escapeSql(nodeid) + "') "
		    + "and (NODE_ID='" + StringEscapeUtils.escapeSql(rel_nodeid) + "')");
	    i += jdata.queryUpdateIntNoWarning("DELETE FROM rep_zindex "
		    + "WHERE (ID='" + StringEscapeUtils.escapeSql(rel_nodeid) + "') "
		    + "and (NODE_ID='" + StringEscapeUtils.escapeSql(nodeid) + "')");
	} finally {
	    jdata.close();
	}
    }

    private static void deleteFolder(rep_nodeObject r) {
	try {
	    // Depth-first: direct files are deleted first, then each sub-folder recursively, then this
	    // folder's own links and row. An error in either loop is printed and the folder row is
	    // still deleted.
	    Collection<rep_nodeObject> documents = getChildDocuments(r.getPath());
	    if (documents != null) {
		if (documents.size() > 0) {
		    for (rep_nodeObject document : documents) {
			CmsDbTools.deleteFile(document);
		    }
		}
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
	try {
	    Collection<rep_nodeObject> documents = getChildFolders(r.getPath());
	    if (documents != null) {
		if (documents.size() > 0) {
		    for (rep_nodeObject document : documents) {
			CmsDbTools.deleteFolder(document);
		    }
		}
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
	jData jdata = new jData();
	try {
	    int i = jdata.queryUpdateIntNoWarning("DELETE FROM rep_zindex WHERE (NODE_ID='" + StringEscapeUtils.escapeSql(r.getNode_id()) + "') or (ID='" + StringEscapeUtils.escapeSql(r.getNode_id()) + "')");
	    DBService s = new DBService<>(rep_nodeObject.class);
	    s.delete(r);
	} finally {
	    jdata.close();
	}
    }

    public static boolean doCategoryExist(String pathName) {
	jData jdata = new jData();
	try {
	    // Matches on path; createCategory stores the name as path, so a plain category name works
	    // here.
	    jdata.query("select NODE_ID from rep_node where type='" + CmsDbTools.node_type_category + "' and path = '" + StringEscapeUtils.escapeSql(pathName) + "'");
	    if (jdata.gotoFirst()) {
		return true;
	    } else {
		return false;
	    }
	} finally {
	    jdata.close();
	}
    }

    public static rep_nodeObject createCategory(String name) {
	// Path and description both equal the name, and no parentpath is set, so saveNode's
	// createFolderPath(null) returns null and no folder is created.
	rep_nodeObject rep = new rep_nodeObject();
	rep.setType(CmsDbTools.node_type_category);
	rep.setName(name);
	rep.setPath(name);
	rep.setDescription(name);
	CmsDbTools.saveNode(rep);
	return rep;
    }

    public static int doBilagExist(int aar, int periode, int bilagsnr) {
	jData jdata = new jData();
	int ant = 0;
	try {
	    // Returns a row count, not a boolean: 2 matching kontoposter rows and 1 reskontroposter
	    // row give 3.
	    jdata.query("select kontoposterid as id from kontoposter where foringsaar = " + aar + " and foringsperiode=" + periode + " and bilagsnr = " + bilagsnr + "");
	    if (jdata.gotoFirst()) {
		do {
		    ant++;
		} while (jdata.gotoNext());
	    }

	    jdata.query("select reskontroposterid as id from reskontroposter where foringsaar = " + aar + " and foringsperiode=" + periode + " and bilagsnr = " + bilagsnr + "");
	    if (jdata.gotoFirst()) {
		do {
		    ant++;
		} while (jdata.gotoNext());
	    }

	} finally {
	    jdata.close();
	}
	return ant;
    }

    public static int insertArchiveRelations(int bilagsnr, String nodeid) {

	jData jdata = new jData();
	int ant = 0;
	try {

	    // Matches the voucher number in every year. The nested addRelation calls open their own
	    // jData, so this cursor keeps its place.
	    jdata.query("select kontoposterid as id from kontoposter where bilagsnr = " + bilagsnr + "");
	    if (jdata.gotoFirst()) {
		do {
		    CmsDbTools.addRelation(nodeid, jdata.getPropertyString("id"), "kontoposter");
		    // The count grows per record found, whether or not addRelation added a new link or
		    // found one already present.
		    ant++;
		} while (jdata.gotoNext());
	    }

	    jdata.query("select reskontroposterid as id from reskontroposter where bilagsnr = " + bilagsnr + "");
	    if (jdata.gotoFirst()) {
		do {
		    CmsDbTools.addRelation(nodeid, jdata.getPropertyString("id"), "reskontroposter");
		    ant++;
		} while (jdata.gotoNext());
	    }

	    jdata.query("select bilagshistorikkid as id from bilagshistorikk where bilagsnr = " + bilagsnr + "");
	    if (jdata.gotoFirst()) {
		do {
		    CmsDbTools.addRelation(nodeid, jdata.getPropertyString("id"), "bilagshistorikk");
		    ant++;
		} while (jdata.gotoNext());
	    }
	} finally {
	    jdata.close();
	}
	return ant;
    }

    public static int insertArchiveRelations(int aar, int bilagsnr, String nodeid) {

	// Period and update id 0 mean the match uses the year and voucher number.
	return insertArchiveRelations(aar, 0, bilagsnr, 0, nodeid);

    }

    public static int insertArchiveRelations(int aar, int periode, int bilagsnr, int oppdateringsid, String nodeid) {
	jData jdata = new jData();
	int ant = 0;
	try {
	    String id = "";
	    String id2 = "";
	    // A non-zero update number replaces the year filter. Otherwise kontoposter and
	    // reskontroposter use foringsaar and bilagshistorikk uses aar, which is why a second
	    // clause id2 exists.
	    if (oppdateringsid != 0) {
		id = " oppdateringsnr=" + oppdateringsid + " ";
		id2 = " oppdateringsnr=" + oppdateringsid + " ";
	    } else {
		id = " foringsaar = " + aar + " ";
		id2 = " aar = " + aar + " ";
	    }
	    jdata.query("select kontoposterid as id from kontoposter where " + id + " and bilagsnr = " + bilagsnr + "");
	    if (jdata.gotoFirst()) {
		do {
		    CmsDbTools.addRelation(nodeid, jdata.getPropertyString("id"), "kontoposter");
		    ant++;
		} while (jdata.gotoNext());
	    }

	    jdata.query("select reskontroposterid as id from reskontroposter where " + id + " and bilagsnr = " + bilagsnr + "");
	    if (jdata.gotoFirst()) {
		do {
		    CmsDbTools.addRelation(nodeid, jdata.getPropertyString("id"), "reskontroposter");
		    ant++;
		} while (jdata.gotoNext());
	    }

	    jdata.query("select bilagshistorikkid as id from bilagshistorikk where " + id2 + " and bilagsnr = " + bilagsnr + "");
	    if (jdata.gotoFirst()) {
		do {
		    CmsDbTools.addRelation(nodeid, jdata.getPropertyString("id"), "bilagshistorikk");
		    ant++;
		} while (jdata.gotoNext());
	    }
	} finally {
	    jdata.close();
	}
	return ant;
    }

    public static int getAttachmentCount(ObjectDataKey obj) {
	int retur = 0;
	jData jdata = new jData();
	try {
	    // Counts links of the record's table type whose target is the record; the stathodeObject
	    // composite key comes from getDbKey.
	    jdata.query("select count(*)  as ant from rep_zindex where type = '" + StringEscapeUtils.escapeSql(obj.getTable()) + "' and id = '" + StringEscapeUtils.escapeSql(CmsDbTools.getDbKey(obj)) + "'");
	    if (jdata.gotoFirst()) {
		retur = jdata.getPropertyint("ant");
	    }
	} finally {
	    jdata.close();
	}
	return retur;
    }

    public static int getAttachmentCount(rep_nodeObject obj) {

	jData jdata = new jData();
	try {
	    // Counts SYSTEM links whose target is this node's dbkey, for example the files and
	    // sub-folders linked to a folder.
	    jdata.query("select count(*)  as ant from rep_zindex where type = 'SYSTEM' and id = '" + StringEscapeUtils.escapeSql(CmsDbTools.getDbKey(obj)) + "'");
	    if (jdata.gotoFirst()) {
		return jdata.getPropertyint("ant");

	    }
	    return 0;
	} finally {
	    jdata.close();
	}

    }

    /**
     * Legger til en kategori for et dokument.
     *
     * @param doc
     * @param category
     */
    public static void addCategory(rep_nodeObject doc, rep_nodeObject category) {
	// A SYSTEM link from the document to the category node; an existing link is left as is.
	addRelation(doc.getNode_id(), category.getNode_id());
    }

    /**
     * Legger til en kategori for et dokument. Lettvinning for
     * addCategory(String, String)
     *
     * @param doc
     * @param category
     */
    public static void addCategory(rep_nodeObject doc, String category) {
	// Goes through the name-based overload, which creates the category when it is missing.
	addCategory(doc.getNode_id(), category);
    }

    public static void addCategory(String doc, String category) {
	// The lookup goes through CategoryRepNodeCache; a null result creates and saves a new category
	// before linking.
	rep_nodeObject c = CmsDbTools.getCategoryByName(category);
	if (c == null) {
	    c = CmsDbTools.createCategory(category);
	}
	CmsDbTools.addRelation(doc, c.getNode_id());
    }

    public static void addProperty(rep_nodeObject doc, String property, String probertyValue) {
	// No check for an existing property of the same type is made here, so repeated calls may leave
	// several rows.
	rep_propsObject rp = new rep_propsObject();
	rp.setNode_id(doc.getNode_id());
	rp.setProp_type_id(property);
	rp.setProp_desc(probertyValue);
	DBService cx = new DBService<>(rep_propsObject.class);
	cx.lagre(rp);
    }

    public static void addProperty(String id, String property, String probertyValue) {
	rep_propsObject rp = new rep_propsObject();
	rp.setNode_id(id);
	rp.setProp_type_id(property);
	rp.setProp_desc(probertyValue);
	DBService cx = new DBService<>(rep_propsObject.class);
	cx.lagre(rp);
    }

    public static void copyRelations(ObjectDataKey from, rep_nodeObject to) {
	try {
	    // Every node linked to the source record, in either direction, gets a SYSTEM link to the
	    // target node; an exception ends the copy and is only printed.
	    Collection<rep_nodeObject> c = CmsDbTools.getRelatedNodesTooObject(CmsDbTools.getDbKey(from), from.getTable());
	    for (rep_nodeObject object : c) {
		CmsDbTools.addRelation(object, to);
	    }
	} catch (Exception ex) {
	    ex.printStackTrace();
	}
    }

    public static void copyRelations(ObjectDataKey from, ObjectDataKey to) {
	try {
	    Collection<rep_nodeObject> c = CmsDbTools.getRelatedNodesTooObject(CmsDbTools.getDbKey(from), from.getTable());
	    // Gives each node linked to the source record a link to the target record, typed with the
	    // target's table name.
	    CmsDbTools.insertRelation(c, to);
	} catch (Exception ex) {
	    ex.printStackTrace();
	}
    }

    public static void insertRelation(Collection<rep_nodeObject> rep, ObjectDataKey d) {
	try {
	    for (rep_nodeObject node : rep) {
		// An exception stops the loop at the failing node; links added before it are kept.
		CmsDbTools.insertRelation(node, d);
	    }
	} catch (Exception ex) {
	    ex.printStackTrace();
	}
    }

    public static void insertRelation(rep_nodeObject doc, ObjectDataKey d) {

	try {
	    String node_id = doc.getNode_id();
	    String dbKey = CmsDbTools.getDbKey(d);

	    // Skipped when the node or the record has no id; any exception is swallowed.
	    if (node_id != null && dbKey != null) {
		CmsDbTools.addRelation(node_id, dbKey,d.getTable());

	    }
	} catch (Exception ex) {
	}
    }

    public static rep_nodeObject getNodeFromId(String rep_nodeId) {
	rep_nodeObject c = null;
	DBService cx = new DBService<>(rep_nodeObject.class);
	// Matches the node_id column through a persistent where, taking the first row found.
	cx.addPersistentWhere("node_id", rep_nodeId, "=");
	cx.hente(ModelObject.DATA_FIRST, null);
	if (cx.getDbkey() != null) {
	    c = (rep_nodeObject) cx.getModel();
	}
	return c;
    }

    public static int getBilagsnrFromDocument(rep_nodeObject doc) {
	int retur = 0;
	jData jdata = new jData();
	try {
	    // Follows the document's kontoposter links to the postings and returns the voucher number
	    // of the first row, or 0 when there is none.
	    jdata.query("select distinct kontoposter.bilagsnr as nr "
		    + "from rep_zindex ,kontoposter  "
		    + "where node_id='" + StringEscapeUtils.escapeSql(doc.getNode_id()) + "' and type='kontoposter' "
		    + " and kontoposter.kontoposterid=rep_zindex.id");

	    if (jdata.gotoFirst()) {
		retur = jdata.getPropertyint("nr");
	    }

	} finally {
	    jdata.close();
	}
	return retur;
    }

    private static String getDbKey(ObjectDataKey d) {
	if (d == null) {
	    return null;
	}
	// For a stathodeObject the key combines two fields: journalnr 7 and stathodeid 12 give "7:12".
	// Any other record uses its own dbkey.
	if (d.getClass().isAssignableFrom(stathodeObject.class)) {
	    return ((stathodeObject) d).getJournalnr() + ":" + ((stathodeObject) d).getStathodeid();
	}
	return d.getDbkey();
    }

    // These path and name lookups stand in CmsServiceImpl; callers reach them through CmsDbTools.
    public static List<rep_nodeObject> getNodesByPath(String path) {
	// Delegates unchanged; the result is whatever CmsServiceImpl returns.
	return CmsServiceImpl.getNodesByPath(path);
    }

    public static List<rep_nodeObject> getNodesByPathBetweenDates(String path, long fromDate, long toDate) {
	return CmsServiceImpl.getNodesByPathBetweenDates(path, fromDate, toDate);
    }

    public static List<String> getNodeNamesByPath(String path) {
	return CmsServiceImpl.getNodeNamesByPath(path);
    }

    public static boolean doNodeExist(String nodeId) {
	return CmsServiceImpl.doNodeExist(nodeId);
    }

    public static List<String> getNameFromPartialPath(String parentPath, String partialPath) {
	return CmsServiceImpl.getNameFromPartialPath(parentPath, partialPath);
    }

    public static String getNodeNavn(String uuid) {
	return CmsServiceImpl.getNodeNavn(uuid);
    }

    public static List<String> getRelationSource(String repNodeId, String type) {
	// This overload takes a bare id and delegates, while the rep_nodeObject overload above runs
	// its own query against rep_zindex.
	return CmsServiceImpl.getRelationSource(repNodeId, type);
    }

}
