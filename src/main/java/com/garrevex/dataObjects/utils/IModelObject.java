/*
 * Defines the query and persistence contract for the data objects. Filter conditions, persistent
 * filters, ordering, row limits and the start position shape what getListFromModel reads, while
 * the current bean sits in a PresentationModel and is saved with lagre. ModelObject implements it
 * by keeping most of this state in a WhereObject.
 */
package com.garrevex.dataObjects.utils;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.beans.Model;

import java.util.Hashtable;
import java.util.List;

public interface IModelObject<T extends Model> {


	public void setOrderBy(String field);

	public void setOrderType(int type);

	public void useLimit(boolean x);

	public int getSqlErrorCode();

	public String getCompleteFieldName(String name, String table);

	public String getProperFieldName(String name);

	public T[] getListFromModel(int action, String where);

	public int getFrom();

	public void setFrom(int from);

	public void setReadonly(boolean readonly);

	public void setHentet(boolean hentet);

	public boolean isReadonly();

	public void setExtraEventMessage(String msg);

	public void setWhere(String field, String value);

	public void clearWhere();

	public void clearPersistentWhere();

	/**
	 * Persistent conditions are kept apart from the plain ones added by addWhere and setWhere. In
	 * ModelObject, clearWhere leaves them in place and only clearPersistentWhere removes them.
	 */
	public void addPersistentWhere(String field, int value, String equaltype);

	public void addPersistentWhere(String field, String value, String equaltype);

	public void addPersistentWhere(String sql);

	public void addWhere(String field, String value, String equaltype);

	public void setWhere(String field, String value, String equaltype);

	public String getWhere();

	public boolean isHentet();

	public boolean getHentStatus();

	public void setCurrentModel(T model);

	public void setWhere(String field, int value);

	public PresentationModel getPresentation();

	public Hashtable getFelttyper();

	public List getFelter();

	public String getExtraEventMessage();

	public void fireObjectChange(String data, String dbKey);


	public boolean lagre(T model);


}
