/*
 * Base implementation of the data-object contract. Filters, persistent filters, ordering, the row
 * limit, the readonly flag and the last SQL error code all live in one WhereObject, which getWhere
 * turns into a clause and getListFromModel passes to DBTools. The current bean sits in the
 * PresentationModel field, which the field-list, field-type and change-event methods read, so that
 * field must be set before they run. lagre checks the readonly flag, saves through DBFactory, then
 * fires the object-change, listener and global data events in that order.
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
import java.util.Hashtable;
import java.util.List;

import org.apache.ddlutils.DatabaseOperationException;

public class ModelObject<T extends Model> implements IModelObject<T> {


	/**
	 * These are start positions held in from. Reads begin at DATA_FIRST unless setFrom changes it.
	 */
	public static final int DATA_FIRST = 0;
	public static final int DATA_LAST = 1;
	public static final int DATA_NEXT = 2;
	public static final int DATA_PREVIOUS = 3;
	public static final int DATA_EQUAL = 4;
	public static final int DATA_NEW = 5;

	/**
	 * Event type names handed to DBTools.fireObjectChange. lagre uses OBJECT_SAVE and
	 * OBJECT_SAVE_NEW.
	 */
	public static final String OBJECT_BEFOREDELETE = "beforedelete";
	public static final String OBJECT_CANCLEDELETE = "cancledelete";
	public static final String OBJECT_DELETE = "delete";
	public static final String OBJECT_SAVE_NEW = "saveNew";
	public static final String OBJECT_NEW = "new";
	public static final String OBJECT_CHANGED = "changed";
	public static final String OBJECT_SAVE = "save";


	/**
	 * Static, so it is one value shared by every instance.
	 */
	public static int limit = 100;
	/**
	 * Optional listener that receives an event named lagrer before each save and one named lagret
	 * after it.
	 */
	public Listener k = null;
	private boolean hentet = false;
	protected PresentationModel model;
	private Hashtable joinFields = null;
	public String cancleDelete = "";
	public boolean ny = false;
	public int from = DATA_FIRST;
	private String ExtraEventMessage;
	private WhereObject whereObject = new WhereObject();

	public Hashtable getJoinFields() {
		// Built once from the WhereObject's class type and then cached. Setting it to null makes
		// the next call rebuild it.
		if(joinFields==null) joinFields = DataObjectUtil.getJoinForClass(this.getWhereObject().getClasstype());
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

	@Override
	public void setOrderBy(String field) {
		whereObject.setOrderBy(field);

	}

	@Override
	public void setOrderType(int type) {
		getWhereObject().setOrdertype(type);

	}

	@Override
	public void useLimit(boolean x) {
		this.getWhereObject().setUseLimit(x);

	}

	@Override
	public int getSqlErrorCode() {
		return this.getWhereObject().getSqlErrorCode();
	}

	@Override
	public String getCompleteFieldName(String name, String table) {
		// Join keys are upper case, so the name is upper-cased for the lookup. A hit returns the
		// mapped name as it is; otherwise the table name is lower-cased and used as a prefix, so
		// name id and table Orders give orders.id.
		if(getJoinFields().get(name.toUpperCase()) != null)
		{
			return (String)getJoinFields().get(name.toUpperCase());
		}
		else
			return table.toLowerCase()+"."+name;
	}

	@Override
	public String getProperFieldName(String name) {
		// Uses the same lookup as getCompleteFieldName, but an unmapped name comes back unchanged
		// with no table prefix.
		if(getJoinFields().get(name.toUpperCase()) != null)
		{
			return (String)getJoinFields().get(name.toUpperCase());
		}
		else
			return name;
	}

	@Override
	public T[] getListFromModel(int id, String table) {
		return (T[]) DBTools.getListFromModel(id, table, this.getWhereObject());
	}

	@Override
	public int getFrom() {
		return from;
	}

	@Override
	public void setFrom(int from) {
		this.from = from;
	}

	@Override
	public void setReadonly(boolean readonly) {
		this.getWhereObject().setReadonly(readonly);

	}

	@Override
	public void setHentet(boolean hentet) {
		this.hentet = hentet;

	}

	@Override
	public boolean isReadonly() {
		return this.getWhereObject().isReadonly();
	}

	@Override
	public void setExtraEventMessage(String ExtraEventMessage) {
		this.ExtraEventMessage = ExtraEventMessage;

	}

	@Override
	public void setWhere(String field, String value) {
		getWhereObject().insertWhere(field, value);

	}

	@Override
	public void clearWhere() {
		// Empties only the plain conditions; persistent ones stay until clearPersistentWhere is
		// called.
		getWhereObject().getWhereList().clear();

	}
	
	public void clearWhere(String field) {
		getWhereObject().clearWhere(field);

	}

	@Override
	public void clearPersistentWhere() {
		getWhereObject().getPersistentWhereList().clear();

	}

	@Override
	public void addPersistentWhere(String field, int value, String equaltype) {
		addPersistentWhere(field, value+"", equaltype);

	}

	@Override
	public void addPersistentWhere(String field, String value, String equaltype) {
		getWhereObject().insertPersistentWhere(field, value, equaltype);

	}
	
	public void addPersistentWhere(String field, String value) {
		// The comparison defaults to equality.
		addPersistentWhere(field, value, "=");

	}

	@Override
	public void addPersistentWhere(String sql) {
		getWhereObject().insertPersistentWhere(sql);

	}

	@Override
	public void addWhere(String field, String value, String equaltype){
		getWhereObject().insertWhere(field, value, equaltype);

	}

	@Override
	public void setWhere(String field, String value, String equaltype){
		System.err.println("Denne er ikke i drift. Bruk en annen funksjon");

	}

	@Override
	public String getWhere() {
		return WhereUtil.getWhere(getWhereObject());
	}

	@Override
	public boolean isHentet() {
		return hentet;
	}

	@Override
	public boolean getHentStatus() {
		return ny;
	}

	@Override
	public void setCurrentModel(T bean) {
		// model must already exist. Only the bean inside it is replaced, so bindings made on the
		// presentation model stay in place.
		model.setBean(bean);

	}

	@Override
	public void setWhere(String field, int value) {
		getWhereObject().insertWhere(field, Integer.toString(value));
	}

	@Override
	public PresentationModel getPresentation() {
		return model;
	}

	@Override
	public Hashtable getFelttyper() {

		return BeanPropertyHelper.getFieldTypeList(model.getBean());
	}

	@Override
	public List getFelter() {
		return BeanPropertyHelper.getFieldList(model.getBean());
	}

	@Override
	public String getExtraEventMessage() {
		return ExtraEventMessage;
	}

	@Override
	public void fireObjectChange(String type, String value) {
		DBTools.fireObjectChange(type, value, model, this);

	}

	/**
	 * Saves the rows one by one through lagre, so each gets its save events; true only when every
	 * row was saved.
	 */
	public boolean lagre(List<T> objects) {
		boolean saved = true;
		for (T object : objects) {
			// lagre is called first so that a failed row does not short-circuit the saves of the
			// rows after it.
			saved = lagre(object) && saved;
		}
		return saved;
	}

	@Override
	public boolean lagre(T object) {
		// A readonly object saves nothing and fires no events.
		if (isReadonly()) {
			return false;
		}
		try {
			// The bean must implement ObjectDataKey. If it does not, the cast fails, the general
			// catch prints the error and false is returned.
			ObjectDataKey key = (ObjectDataKey)object;
			// The key is read before saving, so the chosen event type reflects whether the row had
			// a key beforehand. The event itself carries the key as it stands after the save.
			String dbkey = key.getDbkey();
			if (k != null) {k.propertyChange(
					new PropertyChangeEvent(object, "lagrer", null, null));
			}
			boolean saved = DBFactory.saveModel(object);
			if (dbkey == null) {
				DBTools.fireObjectChange(OBJECT_SAVE, ((ObjectDataKey)object).getDbkey(), model, this);
			} else {
				DBTools.fireObjectChange(OBJECT_SAVE_NEW, ((ObjectDataKey)object).getDbkey(), model, this);
			}
			if (k != null) {k.propertyChange(
					new PropertyChangeEvent(object, "lagret", null, null));
			}
			UpdateManager.INSTANCE.dataEvent.fireMyEvent(new dataModelEvent(object, 1));
			return saved;

		} catch (DatabaseOperationException dbException) {
			dbException.printStackTrace();
			return false;
		} catch (Exception e) {
			// A save veto is passed on to the caller instead of being swallowed; any other failure
			// is printed and reported as false.
			if (e instanceof SaveVetoException) throw (SaveVetoException) e;
			e.printStackTrace();
			return false;
		}
	}

}
