package com.garrevex.db;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.exceptions.NotFoundException;

import java.util.List;

/**
 * Contract for typed access to one table's models. Callers set persistent where clauses, a limit
 * and an ordering, then fetch, create, delete or save models of type T. The single-item getters
 * declare NotFoundException for when nothing matches, and getDBService exposes the untyped service
 * underneath.
 */
public interface DatabaseService<T extends Model> {


	void addPersistentWhere(String where);

	void addPersistentWhere(String field, int type, String value);
	
	void addPersistentWhere(String field, String comparationOperator, String value);
	
	void setLimit(int limit);

	void setUseLimit(boolean useLimit);

	boolean isUseLimit();
	
	void setOrderBy(String field);
	
	void setOrderBy(String field, DBOrderType orderDesc);

	/**
	 * @return a list of all models using the set where items
	 */
	List<T> getAllModels();

	List<T> getAllFromWhere(String where);

	T get() throws NotFoundException;

	T get(int dbKey) throws NotFoundException;

	T get(String dbKey) throws NotFoundException;

	T getFirst() throws NotFoundException;

	T getFirst(String where) throws NotFoundException;

	T createModel();

	boolean deleteModel()throws NotFoundException;

	boolean deleteModel(T model);

	boolean deleteModel(String dbKey);
	
	boolean deleteModel(int dbKey);

	boolean deleteFirst()throws NotFoundException;
	 
	boolean deleteFirst(String where)throws NotFoundException;

	void deleteModels();

	void deleteModels(List<T> models);
	
	void deleteModels(String where);

	boolean saveModel(T model);

	DBService getDBService();
	
	
}
