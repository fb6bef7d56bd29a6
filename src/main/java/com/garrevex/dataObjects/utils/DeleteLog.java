/*
 * Records deletions as DELETE_EVENT rows of rep_propsObject through DBService, lists the rows
 * logged for one table, and deletes rows a caller has processed. getDeleted reads back what
 * logDeleteEvent writes by filtering on the same type value and the same table text, and deleteLog
 * takes such a list back out.
 */
package com.garrevex.dataObjects.utils;

import com.garrevex.dataObjects.rep_propsObject;
import com.garrevex.db.DBService;

import java.util.ArrayList;
import java.util.List;

public class DeleteLog {

	public static void logDeleteEvent(String primaryKey, String table) {
		// The two-argument form passes a null description, so prop_desc2 is left unset.
		logDeleteEvent(primaryKey, null, table);
	}

	/**
	 * A null key is reported on stderr and nothing is stored. The table name goes into prop_desc,
	 * and getDeleted filters on it and on the DELETE_EVENT type.
	 */
	public static void logDeleteEvent(String primaryKey, String description2, String table) {
		if (primaryKey == null) {
			System.err.println("primary er null");
			return;
		}
		rep_propsObject logEntry = new rep_propsObject();
		logEntry.setNode_id(primaryKey);
		logEntry.setProp_type_id("DELETE_EVENT");
		logEntry.setProp_desc(table);
		// The prop_desc2 setter is only called when a description is given.
		if(description2 != null) {
			
			logEntry.setProp_desc2(description2);
		}
		
		DBService<rep_propsObject> service = new DBService<rep_propsObject>(rep_propsObject.class);
		service.lagre(logEntry);
	}
	
	@SuppressWarnings("unchecked")
	public static List<rep_propsObject> getDeleted(ObjectDataKey type) {
		List<rep_propsObject> deleted = new ArrayList<rep_propsObject>();
		DBService service = new DBService<rep_propsObject>(rep_propsObject.class);
		service.addPersistentWhere("prop_desc", type.getTable(), "=");
		service.addPersistentWhere("prop_type_id", "DELETE_EVENT", "=");
		// Each row from getLinjer is cast to rep_propsObject, the class the service was built for.
		ModelList list = service.getAll();
		for(Object object : list.getLinjer()) {
			deleted.add((rep_propsObject)object);
		}
		return deleted;
	}
	@SuppressWarnings("unchecked")
	public static void deleteLog(List<rep_propsObject> logItems) {
		DBService service = new DBService<rep_propsObject>(rep_propsObject.class);
		// Items are deleted one by one on a single service instance, and an empty list deletes
		// nothing.
		for(rep_propsObject object : logItems) {
			service.delete(object);
		}
	}
	
	
	
}
