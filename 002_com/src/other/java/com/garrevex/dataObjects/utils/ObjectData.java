/*
 * Declares the full data-access contract for one bean type. On top of IModelObject it adds bulk
 * reads into a ModelList, single-row fetches by key or by position, and creating, saving and
 * deleting rows, along with the table name the queries run against. Callers set filters, order and
 * the start position first, then fetch, and then work on the bean held in the presentation model.
 */
package com.garrevex.dataObjects.utils;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.beans.Model;

import java.util.Hashtable;
import java.util.List;

public interface ObjectData<T extends Model> extends IModelObject<T> {

	/**
	 * The three getAll forms differ only in whether a row limit applies and, in the last one,
	 * which limit is used.
	 */
	public ModelList getAll();

	public ModelList getAll(boolean useLimit);

	public ModelList getAll(boolean useLimit, int limit);

	public boolean getHentStatus();

	public T[] getListFromModel();

	public void setExtraEventMessage(String string);

	public void useLimit(boolean useLimit);

	public List getFelter();

	public void setCurrentModel(T model);

	public void setWhere(String field, String value);
	
	public void setWhere(String field, int value);

	public void setWhere(String field, String value, String equaltype);

	public void addPersistentWhere(String field, String value, String equaltype);	
	
	public void addWhere(String field, String value, String equaltype);
	
	public void addPersistentWhere(String sql);

	public void clearWhere();
	
	public void clearWhere(String field);


	public String getWhere();

	public void clearPersistentWhere();

	public int getSqlErrorCode();

	public void setOrderBy(String field);

	public Hashtable getFelttyper();

	public String getProperFieldName(String field);

	public int getFrom();
	public T[] getListFromModel(int id);
	public void setFrom(int from);

	public String getCompleteFieldName(String fieldName, String table);

	public String getTable();

	public boolean hente(int dbKey, String table);

	public void setOrderType(int type);

	public boolean hente(int id, int from);

	public boolean lagre(T model);

	public T ny();

	/**
	 * The two slett overloads take the key as text or as a number, while delete takes the bean
	 * itself.
	 */
	public int slett(String dbKey);

	public int slett(int dbKey);

	public int delete(T model);


	public T getModel();

	public PresentationModel getPresentation();
	public void setReadonly(boolean b);
	public boolean isReadonly();
	public boolean isHentet();
	public void setHentet(boolean b);
	
	
}
