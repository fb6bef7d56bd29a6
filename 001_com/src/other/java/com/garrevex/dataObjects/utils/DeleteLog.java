/*
 * Records each deletion as a rep_propsObject row of prop type DELETE_EVENT, with the deleted row's
 * primary value as node id and the table name in prop_desc. It can later read those rows back per
 * table, and remove them. getDeleted filters on the same two columns that logDeleteEvent writes,
 * so the two methods must stay in step.
 */
package com.garrevex.dataObjects.utils;

import com.garrevex.dataObjects.rep_propsObject;
import com.garrevex.db.DBService;

import java.util.List;

public class DeleteLog {

public static void logDeleteEvent(String primary, String table) {

// Passes no second description, so prop_desc2 is left unset.
DeleteLog.logDeleteEvent(primary, null, table);
}
public static void logDeleteEvent(String primary, String desc2, String table) {

System.err.println("This must me changed");
// A null primary writes nothing and only prints a message.
if (primary == null) {
System.err.println("primary er null");
return;
}
rep_propsObject props = new rep_propsObject();
props.setNode_id(primary);
props.setProp_type_id("DELETE_EVENT");
props.setProp_desc(table);
if (desc2 != null) props.setProp_desc2((desc2));
DBService lagre = new DBService(rep_propsObject.class);
lagre.lagre(props);

}
public static java.util.List<rep_propsObject> getDeleted(ObjectDataKey type) {

DBService find = new DBService(rep_propsObject.class);
// The table from the key is matched exactly against prop_desc, where logDeleteEvent stored it.
find.addPersistentWhere("prop_desc", type.getTable(), "=");
find.addPersistentWhere("prop_type_id", "DELETE_EVENT", "=");
return find.getResult();

}
public static void deleteLog(List<rep_propsObject> prop) {

DBService find = new DBService(rep_propsObject.class);
for (rep_propsObject rep : prop) {
find.delete(rep);
}

}

}
