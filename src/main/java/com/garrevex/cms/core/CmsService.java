/*
 * Static facade over CmsServiceImpl that links CMS nodes, such as documents, folders and
 * categories, to business records and to each other. Most methods unwrap a rep_nodeObject to its
 * node id, or an ObjectDataKey to its table and key, and delegate to inherited operations.
 * getDbKey is the shared rule for turning a data object into the key stored on relations, so
 * inserting, deleting, counting and looking up relations agree. The insertArchiveRelations
 * variants read posting ids from three accounting tables through jData, link each one to a node
 * and return how many links were made. Path helpers split a full path into a name and a parent
 * path.
 */
package com.garrevex.cms.core;

import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.jData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

public class CmsService extends CmsServiceImpl {
    
    
    
     
    
    
    /**
     * Inserts a relation between a doc and a object based on its database key
     * @param doc
     * @param d 
     */
    public static void insertRelation(rep_nodeObject doc, ObjectDataKey d) {
    	// Any exception, including a null doc, is swallowed silently so a failed link never
    	// interrupts the caller; a relation is only added when both ids are present.
    	try {
    	
    		String node_id = doc.getNode_id();
    		// getDbKey gives the composite key for stathodeObject, matching the key used by
    		// deleteRelation and getAttachmentCount.
    		String dbKey = getDbKey(d);
    		
    		if (node_id!=null && dbKey!=null) {
    			addRelation(node_id, dbKey, d.getTable());
    		}
    	} catch (Exception ex) {
    		
    		
    	}
     }
    
    /**
     * Insert relations to multiple dataobjects for one relative
     * @param rep
     * @param d 
     */
    public static void insertRelation(Collection <rep_nodeObject> rep, ObjectDataKey d) {
    	// Each node goes through the single-node overload, which swallows its own failures, so the
    	// loop continues past a failing node; only an exception from iterating itself reaches this
    	// catch.
    	try {
    	 for (rep_nodeObject node : rep) {
         	insertRelation(node, d); 
          }
    	} catch (Exception ex) {
    		ex.printStackTrace();
    	}
      }
    /**
     * Add category with name
     * @param doc document or object reference
     * @param category name of category
     */
   
    
    
    public static void addCategory(String doc, String category) {
    	// The category is looked up by name and created when missing, then linked to doc by node
    	// id.
    	rep_nodeObject c = getCategoryByName(category);
    	if (c==null) {
    		c = createCategory(category);
    	} 
    	addRelation(doc, c.getNode_id());
    }
    
    /**
     * Takes the category node directly, skipping the lookup by name.
     */
    public static void addCategory(rep_nodeObject doc, rep_nodeObject category) {
    	addRelation(doc.getNode_id(),category.getNode_id());
    }
    
    public static void addCategory(rep_nodeObject doc, String category) {
    	addCategory(doc.getNode_id(), category);
    }
    
    /**
     * Tilknytter alle posteringer til et cms objekt tilhørende et bilag. 
     * @param bilagsnr
     * @param nodeid
     */
    public static int insertArchiveRelations(int bilagsnr, String nodeid)  {
        // jData holds one current result set and each query replaces the previous one, so the
        // three tables are walked one after another; the connection is closed in finally even if
        // adding a relation throws.
        jData jdata = new jData(); 
        int ant = 0;
        try {
        	 jdata.query("select kontoposterid as id from kontoposter where bilagsnr = " + bilagsnr + "");
             // When gotoFirst returns false there are no rows, so the do-while body never runs on
             // an empty result.
             if (jdata.gotoFirst()) {
                 do  {
                     // The count rises by one per row: e.g. 2 kontoposter rows, 1 reskontroposter
                     // row and 0 bilagshistorikk rows return 3.
                     addRelation(nodeid, jdata.getPropertyString("id"), "kontoposter");
                     ant++;
                 } while (jdata.gotoNext());
             }
             
             jdata.query("select reskontroposterid as id from reskontroposter where bilagsnr = " + bilagsnr + "");
             if (jdata.gotoFirst()) {
                 do  {
                     addRelation(nodeid, jdata.getPropertyString("id"), "reskontroposter");
                     ant++;
                 } while (jdata.gotoNext());
             }
             
             jdata.query("select bilagshistorikkid as id from bilagshistorikk where bilagsnr = " + bilagsnr + "");
             if (jdata.gotoFirst()) {
                 do  {
                     addRelation(nodeid,jdata.getPropertyString("id") , "bilagshistorikk");
                     ant++;
                 } while (jdata.gotoNext());
             }
        } finally {
        	jdata.close();
        }
        return ant;
    }
    
    /**
     * Links the postings of a voucher in the given year to a CMS node
     * @param aar
     * @param bilagsnr
     * @param nodeid
     * @return number of relations added
     */
    public static int insertArchiveRelations(int aar, int bilagsnr, String nodeid) {
    	// A period and update id of zero select the year-based filter in the overload below.
    	return insertArchiveRelations(aar, 0, bilagsnr, 0, nodeid);
    }
    
    /**
     * Links the postings of a voucher to a CMS node, selected by update id if given, otherwise by year
     * @param aar
     * @param periode
     * @param bilagsnr
     * @param oppdateringsid
     * @param nodeid
     * @return number of relations added
     */
    public static int insertArchiveRelations(int aar, int periode, int bilagsnr, int oppdateringsid, String nodeid) {
      jData jdata = new jData(); 
      int ant = 0;
      try {
    	  
    	  String id = "";
    	  String id2 = "";
    	  
    	  // A non-zero oppdateringsid takes precedence and filters every table by it. Otherwise
    	  // the year is matched through foringsaar for the first two tables and aar for
    	  // bilagshistorikk, which is why there are two filter strings; periode is not used in the
    	  // filter.
    	  if (oppdateringsid!=0) {
    		  id=" oppdateringsnr="+ oppdateringsid + " ";
    		  id2=" oppdateringsnr="+ oppdateringsid + " ";
    	  } else {
    		  id=" foringsaar = " + aar + " ";
    		  id2=" aar = " + aar + " ";
    	  }
    	  
    	   // The filter is spliced in before the voucher number, e.g. aar 1 and bilagsnr 15 give
    	   // where foringsaar = 1 and bilagsnr = 15.
    	   jdata.query("select kontoposterid as id from kontoposter where "+id+" and bilagsnr = " + bilagsnr + "");
           if (jdata.gotoFirst()) {
               do  {
                   addRelation(nodeid, jdata.getPropertyString("id"), "kontoposter");
                   ant++;
               } while (jdata.gotoNext());
           }
           
           jdata.query("select reskontroposterid as id from reskontroposter where "+id+" and bilagsnr = " + bilagsnr + "");
           if (jdata.gotoFirst()) {
               do  {
                   addRelation(nodeid, jdata.getPropertyString("id"), "reskontroposter");
                   ant++;
               } while (jdata.gotoNext());
           }
           
           jdata.query("select bilagshistorikkid as id from bilagshistorikk where "+id2+" and bilagsnr = " + bilagsnr + "");
           if (jdata.gotoFirst()) {
               do  {
                   addRelation(nodeid, jdata.getPropertyString("id"), "bilagshistorikk");
                   ant++;
               } while (jdata.gotoNext());
           }
      }  finally {
    	  jdata.close();
      }
      
       return ant;
    }    
    
    
    /**
     * A random UUID string, so ids are generated without consulting the CMS.
     */
    public static String getNewId() {
    	return UUID.randomUUID().toString();
    }
    
    
    

     public static rep_nodeObject buildNodeByPath(String fullPath) {
     
        return  buildNodeByPath(null, fullPath);
    }
     
     /**
      * id may be null, as the one-argument overload passes, for a node not yet stored.
      */
     public static rep_nodeObject buildNodeByPath(String id, String fullPath) {
         rep_nodeObject node = new rep_nodeObject();
         setNodePath(node, fullPath);
         node.setNode_id(id);
         return node;
     }
     
     
     public static void setNodePath(rep_nodeObject node, String fullPath) {
    	 
    	  // Splits at the last slash: a/b/c.pdf gives name c.pdf and parent path a/b, and /c gives
    	  // an empty parent path; a path with no slash throws StringIndexOutOfBoundsException from
    	  // the parent-path substring.
    	  node.setName(fullPath.substring(fullPath.lastIndexOf("/")+1)); 
          node.setParentpath(fullPath.substring(0,fullPath.lastIndexOf("/")));
          node.setPath(fullPath);
    	 
     }
    
     
    /**
     * Dette brukes når man har en path til en mappe og en path til en template
     * denne metoden lager et noderep_nodeobjekt med de korrekte egenskapene for å kunne lagre noden
     * @param templateName
     * @param templateParentPath
     * @return 
     */
    public static rep_nodeObject createNode(String templateName, String templateParentPath) {
        // Joins parent and name with one slash, so a parent that already ends in a slash yields a
        // double slash.
        rep_nodeObject node = new rep_nodeObject();
        node.setParentpath(templateParentPath);
        node.setPath(templateParentPath + "/" + templateName);
        node.setName(templateName);
        return node;
    }
    
     
   
 
    
    
    public static rep_nodeObject getCmsNodeByUUID(String id) {
    	return getNodeFromId(id);
    }
    
    
    
     public static List <rep_nodeObject> getChildFolders(rep_nodeObject node) {
    	 return getChildFolders(node.getPath());
     }

     /**
      * Get all documents from CMS by base node
      * @param node
      * @return 
      */
     public static List <rep_nodeObject> getChildDocuments(rep_nodeObject node) {
         return getChildDocuments(node.getPath());
     }
     
     
     /**
      * Get all documents from CMS by specifying full path
      * @param folderPath
      * @return 
      */
     public static List <rep_nodeObject> getChildDocuments(String folderPath) {
         return getChildDocumentsFromPath(folderPath);
     }
    
   
     /**
     * Get all relationsources from CMS by base node
     * @param repNode 
     */
    public static List <String> getRelationSource(rep_nodeObject repNode, String type) {
         return getRelationSource(repNode.getNode_id(), type);
    }
    
    public static List <rep_nodeObject> getRelatedNodesTooObject(rep_nodeObject r) {
    	// Nodes related to another node are stored under type SYSTEM, the same type
    	// getAttachmentCount and getRelatedFilesTooObject use for nodes.
    	return CmsDbTools.getRelatedNodesTooObject(r.getNode_id(), "SYSTEM");
    }
    
    
   
    
    
    public static List <rep_nodeObject> getRelatedNodesByCategory(ObjectDataKey obj, String CATEGORY) {
    	 System.err.println("obj: " + obj.getDbkey());
    	return getRelatedNodesByCategory(obj.getDbkey(), obj.getTable(), CATEGORY);
    }
    
    
    public static void removeCategoryFromNode(rep_nodeObject doc, String category) {
    	
    	// The category must exist; a null lookup result throws NullPointerException when its node
    	// id is read.
    	rep_nodeObject cat = getCategoryByName(category);
    	removeCategoryFromNode(doc.getNode_id(), cat.getNode_id());
    }
    
    public static void removeCategoryFromNode(String nodeid, String categoryUUid) {
    	
    	
    	deleteRelationBetweenNodes(nodeid, categoryUUid);
    	
    }
    
    
    
   
    public static String getDbKey(ObjectDataKey d) {
    	if (d==null) {
    		return null;
    	}
    	// Matches when d's runtime class is stathodeObject itself; a subclass of stathodeObject
    	// falls through to getDbkey.
    	if (d.getClass().isAssignableFrom(stathodeObject.class)) {
			 // Composite key journalnr:stathodeid, e.g. journal 7 and id 42 give 7:42.
			 return ((stathodeObject) d).getJournalnr() + ":" + ((stathodeObject) d).getStathodeid();
		 } 
    	return d.getDbkey();
    }
    
    public static void deletePropertiesForNode(rep_nodeObject r, String property_id) {
    	deletePropertiesForNode(r.getNode_id(), property_id);
    }
    
    
    public static boolean isMemberOfCategory(rep_nodeObject r, String category) {
    	return isMemberOfCategory(r.getNode_id(), category);
    }
    
      public static Collection <rep_nodeObject> getNodesByPathAndSubPathAndCategory(String path, String CATEGORY) {
    	 List <rep_nodeObject> l = new ArrayList();
         
        // Every document under path and its subfolders is kept only if it belongs to the category,
        // with one membership check per node.
        Collection <rep_nodeObject> childFolderList = getChildAndSubDocuments(path);
        for (rep_nodeObject childFolder : childFolderList) {
        	if (isMemberOfCategory(childFolder,CATEGORY)) {
        		l.add(childFolder);
        	}
        }
    	return l;
    }
    
    
    public static List<rep_nodeObject> getRelatedNodes(rep_nodeObject node, String type, String pathx, int limit) {
        return getRelatedNodes(node.getNode_id(), type, pathx, limit);
    }
    
    public static List<rep_nodeObject> getRelatedCategories(String nodeid) {
    	// Passes a limit of 0 and no path, the same values the shorter overloads below default to.
    	return getRelatedNodes(nodeid, node_type_category, null, 0);
    }
    
     private static List<rep_nodeObject> getRelatedNodes(rep_nodeObject node, String type, int limit) {
        return getRelatedNodes(node, type,  null,limit);        
    }
   
    
    public static List<rep_nodeObject> getRelatedFiles(rep_nodeObject node, int limit) {
        return getRelatedNodes(node, node_type_file, limit);        
    }
    
    private static List<rep_nodeObject> getRelatedNodes(rep_nodeObject node, String type) {
        return getRelatedNodes(node, type, 0);        
    }
    
    public static List<rep_nodeObject> getNodesByCategory(String category, int limit) {
    	
    	// Resolves the category by name and returns its related file nodes; an unknown name gives
    	// null here, which fails in getRelatedFiles when its node id is read.
    	rep_nodeObject category1 = getCategoryByName(category);
        
        return getRelatedFiles(category1, limit);
        
    }
   
   public static List<rep_nodeObject> getRelatedCategories(rep_nodeObject node) {
       return getRelatedNodes(node, node_type_category);
   }
   
  public static List<rep_nodeObject> getRelatedFiles(rep_nodeObject node) {
       return getRelatedNodes(node, node_type_file);
   }
  
  public static List<rep_nodeObject> getNodesByCategory(String CATEGORY) {
      return getNodesByCategory(CATEGORY, 0);         
  }
  
  
  
  /**
   * Sletter relasjonen mellom ett objekt og et cms objekt
   * @param doc
   * @param datakey 
   */
    public static void deleteRelation(rep_nodeObject doc, ObjectDataKey datakey) {
      // Uses getDbKey, so stathodeObject relations made through insertRelation use the same key.
      deleteRelation(doc.getNode_id(), getDbKey(datakey), datakey.getTable());
    }
    
    
  
    
    public static void addProperty(rep_nodeObject doc, String property, String probertyValue) {
    	addProperty(doc.getNode_id(), property, probertyValue);
    }
   
    
    public static int getAttachmentCount(ObjectDataKey obj) {
    	// Objects are counted by their table and getDbKey key, whereas nodes are counted under
    	// type SYSTEM.
    	return getAttachmentCount(obj.getTable(), getDbKey(obj));
    }
    
    public static int getAttachmentCount(rep_nodeObject obj) {
    	return getAttachmentCount("SYSTEM", getDbKey(obj));
    }
    
     public static void deleteRelationForObject(ObjectDataKey obj) {
     	deleteRelationForObject(getDbKey(obj), obj.getTable());
    }
    
    public static int getBilagsnrFromDocument(rep_nodeObject doc) {
		return getBilagsnrFromDocument(doc.getNode_id());
	}
    
    public static List<rep_nodeObject> getRelatedNodesTooObject(ObjectDataKey obj, String path) {
        return getRelatedNodesTooObject(getDbKey(obj), obj.getTable(), path);        
    }
    
    public static List<rep_nodeObject> getRelatedNodesTooObject(rep_nodeObject r, String path) {
    	return getRelatedNodesTooObject(r.getNode_id(), "SYSTEM", path);        
    }
    
    public static List<rep_nodeObject> getRelatedNodesTooObject(String objectId, String type) {
        return getRelatedNodesTooObject(objectId, type, null);        
    }
    
    
   public static void copyRelations (ObjectDataKey from, rep_nodeObject to) {
	   
	   try {
		 // Each node linked to from is linked to the target node through the inherited
		 // node-to-node addRelation; an error stops the copy at that point and leaves earlier
		 // links in place.
		 Collection <rep_nodeObject> nodes =  getRelatedNodesTooObject(getDbKey(from), from.getTable());
		 for (rep_nodeObject object : nodes) {
			addRelation(object, to);
		}
		   
	   } catch (Exception ex) {
		   ex.printStackTrace();
	   }
   }
   
   
   public static void copyRelations (ObjectDataKey from, ObjectDataKey to) {
	   
	   try {
		   Collection <rep_nodeObject> nodes =  getRelatedNodesTooObject(getDbKey(from), from.getTable());
		   // Uses the collection overload, which builds the target's key with getDbKey for each
		   // node.
		   insertRelation(nodes, to);
		
	   } catch (Exception ex) {
		   ex.printStackTrace();
	   }
   }
   
   
   
    
    public static List<rep_nodeObject> getRelatedNodesTooObject(ObjectDataKey obj) {
    	// A null object yields an empty list rather than an exception.
    	if (obj==null) {
    		return new ArrayList();
    	}
    	return getRelatedNodesTooObject(getDbKey(obj), obj.getTable());        
    }
    
    public static List<rep_nodeObject> getRelatedFilesTooObject(rep_nodeObject r) {
    	List <rep_nodeObject> l = new ArrayList();
    	Collection <rep_nodeObject> nodes = getRelatedNodesTooObject(r.getNode_id(), "SYSTEM");        
    	for (rep_nodeObject x : nodes) {
			// Keeps only nodes whose type is FILE.
			if (x.getType().equals("FILE")) {
				l.add(x);
			}
		}
    	return l;
    }
    
    
    
}
