package com.garrevex.db.old;

import com.garrevex.dataObjects.utils.GridLagreListener;
import com.garrevex.dataObjects.utils.GarrevexModel;
import com.garrevex.db.DBService;
import com.garrevex.olfi.services.cache.DBServiceCache;

import java.util.List;

/**
 * EntityService is a static Service Factory for interfacing the Database.<br>
 * The basic methods you should use are.
 * <ul>
 * <li>get - {@link #get(Class, int)}</li>
 * <li>get - {@link #get(Class, String, String, String)}</li>
 * <li>get - {@link #get(Class, String, String)}</li>
 * <li>get - {@link #get(Class, String, int)}</li>
 * <li>save - {@link #save(GarrevexModel)}</li>
 * <li>save (TemplateBased) - {@link #save(GarrevexModel, Class)}</li>
 * <li>delete - {@link #del(GarrevexModel)}</li>
 * <li>delete (TemplateBased) - {@link #del(GarrevexModel, Class)}</li>
 * </ul>
 */
public class EntityService {

  /**
   * Saves through a DBService built for the entity's runtime class, so a subclass instance is
   * stored as that subclass.
   */
  public static <T extends GarrevexModel> void save(T entity) {
    new DBService<T>((Class<T>) entity.getClass()).lagre(entity);
  }

  /**
   * Saves entity as a different class. Requires a object which extends {@link GarrevexModel}<br>
   * entity {@link GarrevexModel}
   * template {@link Class}
   */
  public static <T extends GarrevexModel> void save(T entity, Class<T> template) {
    new DBService<T>(template).lagre(entity);
  }

  /**
   * Reads table and key name from a throwaway instance, so type needs an accessible no-arg
   * constructor; failure to build one is rethrown unchecked.
   */
  public static <T extends GarrevexModel> T get(Class<T> type, int primaryKeyValue) {
    String tableName = null;
    try {
      T newInstance = type.newInstance();
      tableName = newInstance.getTable();
      return get(type, tableName, newInstance.getKey(), Integer.toString(primaryKeyValue));
    }
    catch (InstantiationException | IllegalAccessException ex) {
      throw new RuntimeException(ex);
    }
  }

  /**
   * Same lookup as the int variant, but a type without a usable no-arg constructor is reported as
   * an IllegalArgumentException.
   */
  public static <T extends GarrevexModel> T get(Class<T> type, String primaryKeyValue) {
    String tableName = null;
    try {
      T newInstance = type.newInstance();
      tableName = newInstance.getTable();
      return get(type, tableName, newInstance.getKey(), primaryKeyValue);
    }
    catch (InstantiationException | IllegalAccessException ex) {
      throw new IllegalArgumentException("Type " + type + " is invalid", ex);
    }
  }

  public static <T extends GarrevexModel> T get(Class<T> type, String fieldName, String value) {
    String tableName = null;
    try {
      T newInstance = type.newInstance();
      tableName = newInstance.getTable();
      return get(type, tableName, fieldName, value);
    }
    catch (InstantiationException | IllegalAccessException ex) {
      throw new IllegalArgumentException("Type " + type + " is invalid", ex);
    }
  }

  public static <T extends GarrevexModel> T get(Class<T> type, String fieldName, int value) {
    String tableName = null;
    try {
      T newInstance = type.newInstance();
      tableName = newInstance.getTable();
      return get(type, tableName, fieldName, Integer.toString(value));
    }
    catch (InstantiationException | IllegalAccessException ex) {
      throw new IllegalArgumentException("Type " + type + " is invalid", ex);
    }
  }

  /**
   * Returns the single match, null when nothing matches, and throws InexactWhere when the
   * condition matches more than one row. A null tableName leaves the column unqualified.
   */
  public static <T extends GarrevexModel> T get(Class<T> type, String tableName, String fieldName, String value) {
    DBService<T> dbService = new DBService<T>(type);
    // The value is always quoted, so numeric keys are compared as string literals, e.g. kundeid =
    // '42'.
    dbService.addPersistentWhere((tableName != null ? tableName + "." : "") + fieldName + " = '" + escapeLiteral(value) + "'");
    List<T> result = dbService.getResult();
    if (result.size() == 1) {
      return result.get(0);
    }
    else if (result.size() > 1) {
      // The message carries the raw value, not the escaped one.
      throw new DBServiceCache.InexactWhere("buildWhereForKey returned an unexact query for " + tableName + "." + fieldName + ": '" + value + "' (Results: " + result.size() + ")");
    }
    else {
      return null;
    }
  }

  /**
   * Delete an object.<br>
   * @param t the object to delete
   */
  public static <T extends GarrevexModel> void del(T t) {
    new DBService<>((Class)t.getClass()).delete(t);
  }

  /**
   * An empty list is a no-op; otherwise every element is deleted through the class of the first
   * element.
   */
  public static <T extends GarrevexModel> void del(List<T> liste) {
    if (liste.isEmpty()) {
      return;
    }
    del(liste, liste.get(0).getClass());
  }
  
  /**
   * It is possible to perform a delete in a superclass of the list.
   * @param list the objects to delete
   * @param superClass the class whose DBService performs the delete
   */
  public static <T extends GarrevexModel> void del(List<T> list, Class superClass) {
    DBService dbService = new DBService(superClass);
    for (T t : list) {
      dbService.delete(t);
    }
  }

  /**
   * Delete t through the DBService of type.<br>
   * @param t the object to delete
   * @param type the class whose DBService performs the delete
   */
  public static <T extends GarrevexModel> void del(T t, Class<T> type) {
    new DBService<T>(type).delete(t);
  }

  /**
   * The result of ny() is cast unchecked to T.
   */
  public static <T extends GarrevexModel> T newObject(Class<T> clazz) {
    return new DBService<>(clazz).ny();
  }

  /**
   * Each call attaches a new listener, so calling twice on the same entity registers two.
   */
  public static void addAutoSaveListener(GarrevexModel entity) {
    GridLagreListener gl1 = new GridLagreListener(new DBService<>((Class)entity.getClass()));

    entity.addPropertyChangeListener(gl1);
  }

  /**
   * Get all objects of <code>clazz</code>
   * @param clazz the entity type
   * @return the result
   */
  public static <T extends GarrevexModel> List<T> getAll(Class<T> clazz) {
    return getAll(clazz, null);
  }

  public static <T extends GarrevexModel> List<T> getAll(Class<T> clazz, String where) {
    return getAll(clazz, where, false);
  }

  /**
   * A null where fetches every row; the 0 passed to getResult is the row limit used by getAll,
   * while getFirst passes 1.
   */
  public static <T extends GarrevexModel> List<T> getAll(Class<T> clazz, String where, boolean postChange) {
    DBService<T> t = new DBService<T>(clazz);
    if (where != null)
      t.addPersistentWhere(where);
    return t.getResult(0, postChange);
  }

  public static <T extends GarrevexModel> void saveAll(List<T> list) {
    for (T t : list) {
      save(t);
    }
  }

  public static <T extends GarrevexModel> T getByMultiplePrimaryKey(Class<T> clazz, String[] columns, String[] where) {
    return getByMultiplePrimaryKey(clazz, columns, where, false);
  }

  /**
   * Builds one condition per column joined with AND, e.g. {"a","b"} and {"1","x'y"} give a = '1'
   * AND b = 'x''y'. Column names are inserted unescaped.
   */
  public static <T extends GarrevexModel> T getByMultiplePrimaryKey(Class<T> clazz, String[] columns, String[] where, boolean autoPersist) {
    // Columns and values are paired by index, so both arrays must have the same length.
    if (columns.length != where.length) {
      throw new IllegalArgumentException("Number of columns must be equal to number of values");
    }
    StringBuilder sb = new StringBuilder();
    boolean first = true;
    for (int i = 0; i < columns.length; i++) {
      if (!first) {
        sb.append("\nAND ");
      }
      first = false;
      sb.append(columns[i] + " = '" + escapeLiteral(where[i]) + "' ");
    }
    return getFirst(clazz, sb.toString(), autoPersist);
  }

  public static <T extends GarrevexModel> T getFirst(Class<T> clazz, String where) {
    return getFirst(clazz, where, false);
  }

  /**
   * Returns the first row only, or null when none match; with several matches there is no error,
   * unlike get.
   */
  public static <T extends GarrevexModel> T getFirst(Class<T> clazz, String where, boolean autoPersist) {
    DBService<T> t = new DBService<T>(clazz);
    if (where != null)
      t.addPersistentWhere(where);
    List<T> result = t.getResult(1, autoPersist);
    if (result.size() > 0) {
      return result.get(0);
    }
    return null;
  }

  /**
   * Backslashes are doubled before quotes, so an input of \' becomes \\'' and stays inside the
   * literal. A null value turns into the text "null".
   */
  private static String escapeLiteral(String value) {
    return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
  }
}
