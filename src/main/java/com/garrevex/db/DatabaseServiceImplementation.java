/*
 * Implements the typed service on top of DBService by delegating to its inherited where object,
 * current model and the operations hente, ny, slett, lagre and delete. Most reads go through
 * getAllModels, which casts each line of getAll's ModelList to T. The first-item, delete-first and
 * bulk-delete methods are built on it. Filters set here stay on the shared where object between
 * calls.
 */
package com.garrevex.db;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.beans.Model;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.utils.ModelList;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * A class that does most of the requierments for a DatabaseService implementation.
 * 
 */
public class DatabaseServiceImplementation<T extends Model> extends DBService implements DatabaseService<T> {

	public DatabaseServiceImplementation(Class modelClass) {
		super(modelClass);
		// by default no limit is used
		setUseLimit(false);
	}
	
	public void setUseLimit(boolean useLimit){
		getWhereObject().setUseLimit(useLimit);
	}
	
	public boolean isUseLimit(){
		return getWhereObject().isUseLimit();
	}
	
	public List<T> getAllModels(){
		List <T>models = new ArrayList<T>();
		ModelList list=getAll();
		for (int i=0;i<list.getAntLinjer();i++){
			T mod = (T)list.getLinje(i);
			models.add(mod);
		}
		return models;
	}
	
	/**
	 * Replaces any earlier persistent where clauses rather than adding to them, and the new clause
	 * stays in force for later calls on this service.
	 */
	public List<T> getAllFromWhere(String where){
		clearPersistentWhere();
		addPersistentWhere(where);
		return getAllModels();
	}
	
	public T get() throws NotFoundException{
		return getFirst();
	}

	public T get(int dbKey) throws NotFoundException{
		return get(String.valueOf(dbKey));
	}
	
	public T get(String dbKey) throws NotFoundException{
		// Loads the row whose key equals dbKey into the current model and returns that model; no
		// match becomes NotFoundException.
		if(hente(ModelObject.DATA_EQUAL, dbKey)){
			return (T) getModel();
		}
		throw new NotFoundException("Could not find item with key: "+dbKey);
	}
	
	public T getFirst() throws NotFoundException{
		List<T> models = getAllModels();
		if(models.size()>0){
			return models.get(0);
		}else{
			throw new NotFoundException("Could not find items matching where '"+getWhere()+"'");
		}
	}
	
	public T getFirst(String where) throws NotFoundException{
		List<T> models = getAllFromWhere(where);
		if(models.size()>0){
			return models.get(0);
		}else{
			throw new NotFoundException("Could not find items matching where '"+getWhere()+"'");
		}
	}
	
	public T createModel(){
		ny();
		return (T) getModel();
	}

	public boolean deleteModel()throws NotFoundException{
		return deleteFirst();
	}
	
	public boolean deleteModel(T model){
		int deleteCount = super.delete(model);
		// Any nonzero count is success here, while the key-based delete below needs exactly one
		// row.
		if(deleteCount!=0){
			return true;
		}
		return false;
	}

	public boolean deleteModel(String dbKey){
		if(slett(dbKey)==1){
			return true;
		}
		return false;		
	}

	public boolean deleteModel(int dbKey){
		return deleteModel(String.valueOf(dbKey));
	}
	
	public boolean deleteFirst()throws NotFoundException{
		// Throws NotFoundException before deleting anything when no model matches.
		T mod = getFirst();
		return deleteModel(mod);
	}
	
	public boolean deleteFirst(String where)throws NotFoundException{
		T mod = getFirst(where);
		return deleteModel(mod);
	}
	
	public void deleteModels(){
		List<T> mods= getAllModels();
		deleteModels(mods);
	}

	public void deleteModels(List<T> models){
		for (T model : models) {
			super.delete(model);
		}
	}
	
	public void deleteModels(String where){
		List<T> mods= getAllFromWhere(where);
		deleteModels(mods);
	}

	public boolean saveModel(T model){
		return lagre(model);
	}
	
	public void setLimit(int limit){
		// limit is written through the class name, so it is a static field shared by every service
		// instance; the call then switches limit use on.
		DatabaseServiceImplementation.limit=limit;
		useLimit(true);
	}

	@Override
	public void setOrderBy(String field, DBOrderType orderDesc) {
		setOrderBy(field);
		setOrderType(orderDesc.getId());
	}

	@Override
	public DBService getDBService() {
		return this;
	}

}
