/*
 * A hand-run driver that connects to a local database and authenticates against the cloud SSO. It
 * then walks a node through the CmsDbTools calls: save with content, read back, move, categories,
 * properties, relations, listings and deletes, printing each result to the console. All shared
 * setup happens first in loginToClient, which fills the static Constants fields and registers a
 * pool with UpdateManager. The other steps run in sequence inside one try block. Any check that
 * throws ends the run, skipping everything after it, including the deletes.
 */
package com.garrevex.cms.core;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.rep_propsObject;
import com.garrevex.dataObjects.rep_zindexObject;
import com.garrevex.db.BasicDbPool;
import com.garrevex.db.Server;
import com.garrevex.db.cloud.Sso;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.tool.UpdateManager;

import java.util.Collection;
import java.util.Date;
import java.util.List;

public class TestCmsDbTools {
	public static void main(String args[]) {
		// Start doing db stuff
		Server server = new Server("localhost", "root", "<db-password>", "u11562");
		// Runs before any CmsDbTools call so that the Constants fields and the pool given to
		// UpdateManager are set up first; userid is passed but not read by loginToClient.
		loginToClient(server, 200);
		try {
			// Cloud mode is switched on before Sso.auth is called; an SSO failure is only printed
			// and the run goes on without a session.
			Workbench.setCloud(true);
			try {
				Sso.auth("test.user@company.example", "<sso-password>");
				Sso.setCompanyid("14");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			int pathnumber = 2;
			// With pathnumber 2 this yields path "/2test/2test.txt", name "2test.txt", category
			// "testcat2" and parentPath "/2test".
			String path = "/"+pathnumber+"test/"+pathnumber+"test"+".txt";
			String name = pathnumber+"test"+".txt";
			String category = "testcat"+pathnumber;
			String parentPath = "/"+pathnumber+"test";
			rep_nodeObject node = new rep_nodeObject();
			node.setName(name);
			node.setParentpath(parentPath);
			node.setPath(path);
			node.setType("FILE");
			
			CmsDbTools.saveNode(node);
			CmsDbTools.saveCmsNode(node, "Detta funker!!!!".getBytes());
			// The id is read from the same node object after both saves, so whatever the saves set
			// on it shows here.
			System.err.println(node.getNode_id());
			
			// Times 100 back-to-back content reads of one node as wall-clock milliseconds from
			// Date.getTime, so the figure covers every round trip.
			long start = new Date().getTime();
			for(int x = 0;x<100;x++) {
				CmsDbTools.getBinaryFromDocument(node);
			}
			long end = new Date().getTime();
			System.out.println("Time "+(end-start));
			
			List<String> names = CmsDbTools.getNodeNamesByPath("/Archived/ESupplement/2019/4");
			for(String res:names) {
				System.out.println(res);
			}
			List<String> tt = CmsDbTools.getIdListFromTable("kunde");
			for(String res:tt) {
				System.out.println(res);
			}
			
			for(int x = 0;x<10;x++) {
				start = new Date().getTime();
				for(int i = 0;i<100;i++) {
					
				}
				System.out.println("100 requests: "+(new Date().getTime()-start)+"ms");
			}
			
		
			List<String> names2 = CmsDbTools.getNameFromPartialPath("/fakturaweb/synclog","synk_2019");
			for(String res:names2) {
				System.out.println(res);
			}
			// createFolderPath returns a String, which is printed as is.
			String createFolderPath2 = CmsDbTools.createFolderPath("/1test/mekk/nikko");
			System.out.println(createFolderPath2);
			List<String> tt2 = CmsDbTools.getIdListFromTable("kunde");
			for(String res:tt2) {
				System.out.println(res);
			}
			
			List<String> tt3 = CmsDbTools.getPathFromRepository();
			for(String res:tt3) {
				System.out.println(res);
			}
			
			List<String> names3 = CmsDbTools.getNodeNamesByPath("/Archived/ESupplement/2019/4");
			for(String res:names3) {
				System.out.println(res);
			}
			
			int testnumber = 1;
			String uuid = null;
			// With testnumber 1 the node is "/1test/1test.txt" in "/1test"; node_2 shares that
			// parent with "-2" appended to name and path, for example "/1test/1test.txt-2".
			path = "/" + testnumber + "test/" + testnumber + "test" + ".txt";
			name = testnumber + "test" + ".txt";
			category = "testcat" + testnumber;
			parentPath = "/" + testnumber + "test";
			node = new rep_nodeObject();
			node.setName(name);
			node.setParentpath(parentPath);
			node.setPath(path);
			node.setType("FILE");

			rep_nodeObject node_2 = new rep_nodeObject();
			node_2.setName(name + "-2");
			node_2.setParentpath(parentPath);
			node_2.setPath(path + "-2");
			node_2.setType("FILE");
			System.out.println(path);
			// The boolean from this save is only reported later in the "Created Node" line; the
			// create check itself rests on uuid.
			boolean res = CmsDbTools.saveNode(node);
			CmsDbTools.saveCmsNode(node, "Detta funker!!!!".getBytes());
			System.err.println(node.getNode_id());
			byte[] binary = CmsDbTools.getBinaryFromDocument(node);
			System.out.println(new String(binary));
			CmsDbTools.saveNode(node_2);
			System.out.println(node_2.getNode_id());
			// The target folder is created first and node_2 is then moved into it.
			CmsDbTools.createFolderPath("/1test/mekk/mikk2");
			CmsDbTools.moveNode(node_2, "/1test/mekk/mikk2");
			List<rep_nodeObject> nodes = CmsDbTools.getChildAndSubDocuments("/1test");
			for(rep_nodeObject n:nodes) {
				System.out.println("childAndSubDocuments: "+n.getPath());
			}
			// uuid holds node's id after saving; a null here counts as a failed create at the
			// check below.
			uuid = node.getNode_id();
			System.out.println(node.getNode_id()+" "+node_2.getNode_id());
			CmsDbTools.createFolderPath("/test55");

			// Start test....
			// CRUD REPNODE (ALL THE FUNCTION IN CMSDBTOOLS THAT IS IMPORTANT)

			// Create
			if (uuid == null) {
				throw new Exception("Cant create node");
			}
			System.out.println("Created Node " + res);

			// Read
			rep_nodeObject temp = CmsDbTools.getNodeFromId(uuid);
			// Each read check fetches by a different key (id, name, path) and compares the name; a
			// mismatch throws and jumps straight to the outer catch.
			if (temp == null || temp.getName().equals(name) == false) {
				throw new Exception("Cant fetch node by uuid");
			}
			temp = CmsDbTools.getNodeByName(name);
			if (temp == null || temp.getName().equals(name) == false) {
				throw new Exception("Cant fetch node by name");
			}
			temp = CmsDbTools.getNodeByPath(path);
			if (temp == null || temp.getName().equals(name) == false) {
				throw new Exception("Cant fetch node by path");
			}
			// Called with both the file path and its parent folder path; only a non-null result is
			// checked for either.
			temp = CmsDbTools.getFileOrFolderByPath(path);
			if (temp == null) {
				throw new Exception("Cant fetch getFileOrFolderByPath (file)");
			}
			temp = CmsDbTools.getFileOrFolderByPath(parentPath);
			if (temp == null) {
				throw new Exception("Cant fetch getFileOrFolderByPath (folder)");
			}
			temp = CmsDbTools.getCmsFolderByPath(parentPath);
			if (temp == null) {
				throw new Exception("Cant fetch getCmsFolderByPath (folder)");
			}
			temp = CmsDbTools.createCategory(category);
			System.out.println("Created category" + temp.getNode_id() + " " + temp.getName());
			temp = CmsDbTools.getCategoryByName(category);
			if (temp == null || temp.getName().equals(category) == false) {
				throw new Exception("Cant fetch category by name");
			}
			List<rep_nodeObject> temps = CmsDbTools.getCategories();
			if (temps == null || temps.isEmpty()) {
				throw new Exception("Cant fetch categories");
			}

			System.out.println("Found " + temps.size() + " categories");
			CmsDbTools.addCategory(uuid, category);
			// Unlike the other checks, a missing match here is only logged to stderr, so the run
			// continues.
			temps = CmsDbTools.getNodesByCategory(category, 0);
			boolean found = false;
			for (rep_nodeObject tempNode : temps) {
				System.out.println(tempNode.getNode_id());
				if (uuid.equalsIgnoreCase(tempNode.getNode_id())) {
					found = true;
				}
			}
			if (found == false) {
				System.err.println("Cant fetch nodes based on category");
			}

			Collection<rep_nodeObject> pathCategoryNodes = CmsDbTools.getNodesByPathAndCategory(parentPath, category);
			for(rep_nodeObject tempNodes:pathCategoryNodes) {
				System.out.println("Node by path and category: "+tempNodes.getName());
			}
			int count = CmsDbTools.getItemCount(parentPath);
			// A zero count for parentPath is treated as failure and stops the run.
			if (count == 0) {
				throw new Exception("Cant fetch getItemCount");
			}
			System.out.println("Found " + count + " in itemcount");
			// A second property is added and then removed by key, so the listings below show the
			// state after that delete.
			CmsDbTools.addProperty(uuid, "testprop", "test");
			CmsDbTools.addProperty(uuid, "deleted", "deleted");
			CmsDbTools.deletePropertiesForNode(uuid, "deleted");
			List<rep_propsObject> props = CmsDbTools.getPropertiesForNode(node, "testprop");
			for(rep_propsObject prop:props) {
				System.out.println(prop.getProp_desc());
			}
			props = CmsDbTools.getPropertiesForNode(node);
			for(rep_propsObject prop:props) {
				System.out.println(prop.getProp_desc());
			}
			List<rep_nodeObject> propNodes= CmsDbTools.getNodesByProperty("testprop", "test");
			for(rep_nodeObject rNode:propNodes) {
				System.out.println("nodesByProperty: "+rNode.getName());
			}
			boolean isMemberOfCategory = CmsDbTools.isMemberOfCategory(uuid,
					category);
			if (isMemberOfCategory) {
				System.out.println("Is member of category!! "+category);
			} 
			// Relation calls sit in their own try so a failure here is printed and the remaining
			// steps still run.
			try {
			CmsDbTools.addRelation(uuid, "1000", "kunde");
			CmsDbTools.addRelation(uuid, "VNR1", "varer");
			// Note the argument order: addRelation takes node id, object id, then type, while
			// getAttachmentCount takes type first, then object id.
			int attchmentCount = CmsDbTools.getAttachmentCount("kunde", "1000");
			int attchmentCount2 = CmsDbTools.getAttachmentCount("varer", "VNR1");
			System.out.println("VNR har vedlegg:"+attchmentCount2);
			System.out.println("kunde har vedlegg:"+attchmentCount);
			
			List<rep_zindexObject> zinds = CmsDbTools.getRelatedObjectsTooNode(node);
			for(rep_zindexObject ind:zinds) {
				System.out.println("RelatedObjectsToNode "+ind.getType()+" "+ind.getId());
			}
			List<rep_nodeObject> nodesz = CmsDbTools.getRelatedNodesTooObject("varer", "VNR1");
			for(rep_nodeObject rnode:nodesz) {
				System.out.println("RelatedNodesToObject "+rnode.getName());
			}
			
			
			}catch(Exception e) {e.printStackTrace();}
			System.out.println(node.getNode_id());
			List<String> resu = CmsDbTools.getRelationSource(node, "kunde");
			for(String r:resu) {
				System.out.println("Relation source: "+r);
			}
			try {
				// Links the two nodes directly and lists the nodes related to node; wrapped in its
				// own try like the object relations above.
				CmsDbTools.addRelation(node, node_2);
				List<rep_nodeObject> list = CmsDbTools.getRelatedNodesTooObject(node);
				for(rep_nodeObject nodez:list) {
					System.out.println("getRelatedNodesTooObject(node) "+nodez.getName());
				}
			}catch(Exception e) {e.printStackTrace();}
			
			
			// node is removed through the object and node_2 by its id; later steps still pass
			// these nodes and ids.
			CmsDbTools.deleteDocument(node);
			CmsDbTools.deleteFile(node_2.getNode_id());
			
			// The folder chain is created with a trailing slash but looked up without one.
			CmsDbTools.createFolderPath("/ATEST/BTEST/CTEST/ETEST/documents/");
			rep_nodeObject folder = CmsDbTools.getCmsFolderByPath("/ATEST/BTEST/CTEST/ETEST/documents");
			System.out.println("Folder to be deleted: "+folder.getNode_id());
			CmsDbTools.deleteFolder(folder);
			CmsDbTools.deleteHistoryAndProcessDocumentsForImportJob(node);
			System.out.println(node.getNode_id());
			List<String> deletedFolders =  CmsDbTools.getRelationSource(node, "kunde");
			for(String r:deletedFolders) {
				System.out.println("Relation source: "+r);
			}
			List<rep_nodeObject> ch = CmsDbTools.getChildDocuments("/1test");
			for(rep_nodeObject c:ch) {
				System.out.println("childDocuments: "+c.getName());
			}
			ch = CmsDbTools.getChildFolders("/1test");
			for(rep_nodeObject c:ch) {
				System.out.println("getChildFolders: "+c.getName());
			}
			
			// Combines the "1000"/"kunde" relation and the category added to uuid earlier in the
			// run.
			ch = CmsDbTools.getRelatedNodesByCategory("1000","kunde",category);
			for(rep_nodeObject c:ch) {
				System.out.println("getRelatedNodesByCategory: "+c.getName());
			}
			
			// node_2 was deleted above; the stderr message is printed whatever the call returns.
			ch = CmsDbTools.getRelatedNodes(node_2.getNode_id(), "FILE", parentPath,0);
			System.err.println("Not able to test");
			for(rep_nodeObject c:ch) {
				System.out.println("getRelatedNodes: "+c.getName());
			}
			rep_nodeObject targno = CmsDbTools.getFileOrFolderByPath(parentPath);
			// Counts children of the parent folder fetched again by path.
			int ant = CmsDbTools.getChildCount(targno);
			System.out.println("getChildCount "+ant);
			// Uses two fixed node ids rather than ones created in this run.
			CmsDbTools.deleteRelationBetweenNodes("dba1087a-fd92-4501-a090-f32fe51d7cc9", "7b92f39c-8335-40d0-9393-449ae9425b8a");
			
		} catch (Exception e) {
			// All exceptions thrown by the checks end up here and are only printed, so main never
			// exits with an error.
			e.printStackTrace();
		}
		
	}
	/**
	 * LOGIN
	 */
	private static void loginToClient(Server server, int userid) {

		// With a null server the Constants fields are left as they were, but the pool is still
		// created.
		if (server != null) {
			Constants.server = server.getServerAddress();
			Constants.currentserver = server;
			Constants.klient = server.getDatabaseName();
		}
		try {
			// The pool is handed to UpdateManager before initPool runs; a failure in either is
			// printed and not rethrown.
			BasicDbPool dbpool = new BasicDbPool();
			UpdateManager.INSTANCE.setDbpool(dbpool);
			dbpool.initPool();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
