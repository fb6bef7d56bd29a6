/*
 * Wraps a jgoodies PresentationModel and a WhereObject that holds query conditions, ordering,
 * limit and readonly state for one kind of bean. The where and order methods only edit that
 * WhereObject, and getWhere and getListFromModel read it back through WhereUtil and DBTools.
 * Saving goes through DBFactory.saveModel, with listener notices before and after. DBTools
 * object-change events tell new saves from updates by whether the bean had a dbkey beforehand.
 * Field names are mapped through join fields that are loaded lazily for the where object's class
 * type.
 */
package com.garrevex.dataObjects.utils;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.changeListeners.Listener;
import com.garrevex.dataObjects.changeListeners.SaveVetoException;
import com.garrevex.dataObjects.eventhandler.dataModelEvent;
import com.garrevex.db.DBTools;
import com.garrevex.db.where.WhereUtil;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.server.DBFactory;
import com.garrevex.server.db.WhereObject;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.ddlutils.DatabaseOperationException;

public class ModelObject<T extends com.jgoodies.binding.beans.Model>
implements IModelObject<T> {

public static final int DATA_FIRST = 0;
public static final int DATA_LAST = 1;
public static final int DATA_NEXT = 2;
public static final int DATA_PREVIOUS = 3;
public static final int DATA_EQUAL = 4;
public static final int DATA_NEW = 5;
/**
 * Event names handed to DBTools.fireObjectChange; lagre sends OBJECT_SAVE_NEW or OBJECT_SAVE.
 */
public static final String OBJECT_BEFOREDELETE = "beforedelete";
public static final String OBJECT_CANCLEDELETE = "cancledelete";
public static final String OBJECT_DELETE = "delete";
public static final String OBJECT_SAVE_NEW = "saveNew";
public static final String OBJECT_NEW = "new";
public static final String OBJECT_CHANGED = "changed";
public static final String OBJECT_SAVE = "save";
/**
 * Static, so one value is shared by every ModelObject instance.
 */
public static int limit = 100;
public Listener listener = null;
private boolean hentet = false;
protected PresentationModel model;
private Hashtable joinFields = null;
public String cancleDelete = "";
/**
 * This is what getHentStatus returns; it is a separate flag from hentet.
 */
public boolean ny = false;
public int from = 0;
private String ExtraEventMessage;
private WhereObject whereObject = new WhereObject();

/**
 * Loaded on first call from the where object's class type and then cached; setWhereObject does not
 * clear it, so replacing the where object keeps the old map until setJoinFields is called.
 */
public Hashtable getJoinFields() {
if (joinFields == null) {
joinFields = DataObjectUtil.getJoinForClass(this.getWhereObject().getClasstype());
}
return joinFields;

}

public void setJoinFields(Hashtable joinFields) {
this.joinFields = joinFields;
}

public WhereObject getWhereObject() {
return whereObject;
}

public void setWhereObject(WhereObject whereObject) {
this.whereObject = whereObject;
}

public void setOrderBy(String value) {
whereObject.setOrderBy((value));
}

public void setOrderType(int value) {
this.getWhereObject().setOrdertype((value));
}

public void useLimit(boolean value) {
this.getWhereObject().setUseLimit(value);
}

public int getSqlErrorCode() {
return this.getWhereObject().getSqlErrorCode();
}

/**
 * Looks up the upper-cased field in the join map and returns the joined name if there is one;
 * otherwise it prefixes the lower-cased table name, e.g. field "id" with name "Orders" and no join
 * entry gives "orders.id".
 */
public String getCompleteFieldName(String field, String name) {
if (this.getJoinFields().get(field.toUpperCase()) != null) {
return (String) this.getJoinFields().get(field.toUpperCase());
}
return name.toLowerCase() + "." + field;
}

/**
 * Same join lookup as getCompleteFieldName, but it falls back to the bare field name.
 */
public String getProperFieldName(String field) {
if (this.getJoinFields().get(field.toUpperCase()) != null) {
return (String) this.getJoinFields().get(field.toUpperCase());
}
return field;
}

public T[] getListFromModel(int from, String table) {
return (T[]) DBTools.getListFromModel(from, table, this.getWhereObject());
}

public int getFrom() {
return from;
}

public void setFrom(int from) {
this.from = from;
}

public void setReadonly(boolean readonly) {
this.getWhereObject().setReadonly(readonly);
}

public void setHentet(boolean hentet) {
this.hentet = hentet;
}

public boolean isReadonly() {
return this.getWhereObject().isReadonly();
}

public void setExtraEventMessage(String ExtraEventMessage) {
this.ExtraEventMessage = ExtraEventMessage;
}

public void setWhere(String navn, String value) {
this.getWhereObject().insertWhere(navn, value);
}

/**
 * Clears only the ordinary where list; persistent conditions stay until clearPersistentWhere.
 */
public void clearWhere() {
this.getWhereObject().getWhereList().clear();
}

public void clearWhere(String navn) {
this.getWhereObject().clearWhere(navn);
}

public void clearPersistentWhere() {
this.getWhereObject().getPersistentWhereList().clear();
}

public void addPersistentWhere(String navn, int value, String equal) {
// The int becomes its decimal text, e.g. 5 gives "5".
this.addPersistentWhere(navn, value + "", equal);
}

public void addPersistentWhere(String navn, String value, String equal) {
this.getWhereObject().insertPersistentWhere(navn, value, equal);
}

public void addPersistentWhere(String navn, String value) {
// The comparison defaults to "=".
this.addPersistentWhere(navn, value, "=");
}

public void addPersistentWhere(String sql) {
this.getWhereObject().insertPersistentWhere(sql);
}

public void addWhere(String navn, String value, String equal) {
this.getWhereObject().insertWhere(navn, value, equal);
}

public void setWhere(String navn, String value, String equal) {
System.err.println("Denne er ikke i drift. Bruk en annen funksjon");
}

public String getWhere() {
return WhereUtil.getWhere(this.getWhereObject());
}

public boolean isHentet() {
return hentet;
}

public boolean getHentStatus() {
return ny;
}

/**
 * model is not assigned in this class, so a subclass must set it before this method, getFelttyper
 * or getFelter is used, or a NullPointerException follows.
 */
public void setCurrentModel(T t) {
model.setBean(t);
}

public void setWhere(String field, int value) {
this.getWhereObject().insertWhere(field, Integer.toString(value));
}

public PresentationModel getPresentation() {
return model;
}

public Hashtable getFelttyper() {
Hashtable fieldTypes = BeanPropertyHelper.getFieldTypeList(model.getBean());
return fieldTypes;
}

public List getFelter() {
List fields = BeanPropertyHelper.getFieldList(model.getBean());
return fields;
}

public String getExtraEventMessage() {
return ExtraEventMessage;
}

public void fireObjectChange(String event, String dbkey) {
DBTools.fireObjectChange(event, dbkey, model, this);
}

public boolean lagre(T object) {
// Readonly returns false without touching the database or firing events.
if (this.isReadonly()) {
return false;
}
try {
// The dbkey is read before saving: null marks a new bean and decides between OBJECT_SAVE_NEW and
// OBJECT_SAVE. Afterwards the dbkey is read again so that the events carry the key the save
// produced.
String dbkey = ((ObjectDataKey) object).getDbkey();
if (listener != null) {
listener.propertyChange(new PropertyChangeEvent(object, "lagrer", null, null));
}
String originalHash = null;
try {
// If reading the hash fails, originalHash stays null and the lagret notice is then always sent.
originalHash = ((GarrevexModel) object).getOrginalHash();
}
catch (Exception e) {
e.printStackTrace();
}

boolean saved = DBFactory.saveModel(object);
// objekter uten dbkey før lagring er nye
if (dbkey == null) {
DBTools.fireObjectChange(ModelObject.OBJECT_SAVE_NEW, ((ObjectDataKey) object).getDbkey(), model, this);
}
else {
DBTools.fireObjectChange(ModelObject.OBJECT_SAVE, ((ObjectDataKey) object).getDbkey(), model, this);
}
// lagret is sent only when the hash read after saving differs, ignoring case, from the one read
// before, or when no earlier hash was read.
if (listener != null && (originalHash == null || !originalHash.equalsIgnoreCase(((GarrevexModel) object).getOrginalHash()))) {
listener.propertyChange(new PropertyChangeEvent(object, "lagret", null, null));
}
// Sent with code 1 whether or not a listener is set.
UpdateManager.INSTANCE.dataEvent.fireMyEvent(new dataModelEvent(object, 1));

return saved;
}
catch (DatabaseOperationException ex) {
ex.printStackTrace();
return false;
}
catch (Exception e) {
// SaveVetoException is rethrown so callers see the veto; since the method declares no throws, it
// must be unchecked. Every other exception is printed and reported as false.
if (e instanceof SaveVetoException) {
throw(SaveVetoException) e;
}
else {
e.printStackTrace();
return false;
}
}
}

public boolean lagre(java.util.List<T> objectList) {
if (this.isReadonly()) {
return false;
}
java.util.List<Model> list = new ArrayList<Model>();
// Records per bean whether it was new before the save, because the save fills in dbkeys.
java.util.Map<Model, Boolean> fire = new java.util.HashMap<Model, Boolean>();
try {
for (T object : objectList) {
String dbkey = ((ObjectDataKey) object).getDbkey();
if (listener != null) {
listener.propertyChange(new PropertyChangeEvent(object, "lagrer", null, null));
}
list.add(object);
if (dbkey == null) {
fire.put(object, true);
}
else {
fire.put(object, false);
}
}
// All beans go to DBFactory in one call, and a single result covers the whole list.
boolean saved = DBFactory.saveModel(list);
for (Model listed : list) {
Boolean fireNew = fire.get(listed);
// Every listed bean was put into fire above, so unboxing here never meets null.
if (!fireNew) {
DBTools.fireObjectChange(ModelObject.OBJECT_SAVE, ((ObjectDataKey) listed).getDbkey(), model, this);
}
else {
DBTools.fireObjectChange(ModelObject.OBJECT_SAVE_NEW, ((ObjectDataKey) listed).getDbkey(), model, this);
}
}
// Unlike the single-bean lagre, lagret goes to every bean without a hash check, and the
// UpdateManager event is sent only when a listener is set.
if (listener != null) {
for (Model listed : list) {
listener.propertyChange(new PropertyChangeEvent(listed, "lagret", null, null));
UpdateManager.INSTANCE.dataEvent.fireMyEvent(new dataModelEvent(listed, 1));
}
}

return saved;
}
catch (DatabaseOperationException ex) {
ex.printStackTrace();
return false;
}
catch (Exception e) {
if (e instanceof SaveVetoException) {
throw(SaveVetoException) e;
}
else {
e.printStackTrace();
return false;
}
}
}
}
