package com.garrevex.dataObjects.utils;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.beans.Model;
import com.garrevex.db.SubData;

import java.util.Hashtable;
import java.util.List;

/**
 * Interface for å holde data objecter samlet.
 *
 * @param <T>
 */
public interface ObjectData<T extends Model> extends IModelObject<T>{

public ModelList getAll();
public ModelList getAll(boolean p);
public ModelList getAll(boolean p, int f);
/**
 * Returns whether the object is new, not whether it has been fetched.
 */
public boolean getHentStatus();
public T[] getListFromModel();

/**
 * Setter en ekstra melding som kan sendes med events.
 * @param event
 */

public void setExtraEventMessage(String event);

/**
 * Setter om spørringen skal bruke limit.
 * @param b
 */
public void useLimit(boolean b);
public List getFelter();
/**
 * Setter valgt bean.
 * @param t
 */

public void setCurrentModel(T t);

/**
 * Setter en spørringsbetingelse.
 * @param navn
 * @param key
 */
public void setWhere(String navn, String key);

/**
 *
 *  Setter en spørringsbetingelse.
 * @param navn
 * @param key
 */
public void setWhere(String navn, int key);

/**
 * Prints a warning and sets no condition; use addWhere instead.
 */
public void setWhere(String navn, String key, String compare);
/**
 * Persistent conditions stay after clearWhere and are only removed by clearPersistentWhere.
 */
public void addPersistentWhere(String s, String key, String compare);
public void addWhere(String s, String key, String compare);
public void addPersistentWhere(String s);
public void clearWhere();
public void clearWhere(String key);
public String getWhere();
public void clearPersistentWhere();
public int getSqlErrorCode();


public void setOrderBy(String string);



public Hashtable getFelttyper();
public String getProperFieldName(String fieldname);
public int getFrom();
public T[] getListFromModel(int x);
public void setFrom(int i);
/**
 * Henter feltnavnet med tabellnavn, eller det joinede navnet hvis det finnes.
 * @param f
 * @param table
 * @return
 */
public String getCompleteFieldName(String f, String table);
public String getTable();

/**
 * Fetches the row whose given field matches id; returns whether it was found.
 */
public boolean hente(int id, String field);
public void setOrderType(int sortmethod);

public boolean hente(int id, int test);
public boolean lagre(T smobject);
public T ny();

public int slett(String del);
public int slett(int del);
public int delete(T del);
public T getModel();
public PresentationModel getPresentation();
public void setReadonly(boolean godtas);
public boolean isReadonly();
public boolean isHentet();
public void setHentet(boolean har);

public void addSubData(SubData s);
public List<SubData>getSubData();

}
