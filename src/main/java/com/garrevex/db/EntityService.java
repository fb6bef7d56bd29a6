/*
 * Loads, saves, deletes and creates model objects through a JDataProvider. Every get and getAll
 * overload builds a where clause and ends in the seven-argument getAll. That method reads rows
 * with DataListUtil and passes each model through treatModels. treatModels attaches a listener
 * class found by naming convention, fires the load events and records the original hash. Save and
 * delete notify the model's property change listeners before and after the database work, then
 * fire a dataModelEvent on UpdateManager. An optional AutoSaveListener saves a model again
 * whenever a column-backed property changes.
 */
package com.garrevex.db;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.util.Pair;
import com.garrevex.server.db.DbUtil;
import com.garrevex.dataObjects.changeListeners.Listener;
import com.garrevex.dataObjects.eventhandler.dataModelEvent;
import com.garrevex.dataObjects.utils.DataObjectUtil;
import com.garrevex.dataObjects.utils.GridLagreListener;
import com.garrevex.dataObjects.utils.GarrevexModel;
import com.garrevex.olfi.services.cache.GarrevexModelClassToTableAndNameFieldCache;
import com.garrevex.olfi.services.cache.GarrevexModelClassToTableAndPrimaryKeyCache;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.server.db.DataListUtil;
import com.garrevex.server.db.SaveUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.ddlutils.DatabaseOperationException;
import org.apache.ddlutils.model.Table;

/**
 * Service to get, edit, delete or create instances of data objects
 *
 */
public class EntityService {

    /**
     * Used by the overloads without a provider parameter, and put in place of a null provider by
     * save(Collection, ...), del(Collection, ...), newObject, getAll and updateEndretDato.
     */
    private static JDataProvider defaultProvider = DefaultJDataProvider.getInstance();
    /**
     * Stripped from a class's simple name to get its table name in getTableFromClass, so FooObject
     * maps to table Foo.
     */
    private static final String CLASS_TABLE_NAME_SUFFIX = "Object";

    public static <T extends GarrevexModel> void save(T t) throws RuntimeSQLException {
        save(t, defaultProvider);
    }

    /**
     * The dbkey is read before saving, so afterwards the event can tell whether the object had a
     * key when SaveUtil ran. Listeners get "lagrer" before the connection is opened and "lagret"
     * after the change event. A dataModelEvent with code 1 is fired last, where delete uses code
     * 0.
     */
    public static <T extends GarrevexModel> void save(T t, JDataProvider provider) throws RuntimeSQLException {
        String dbkey = t.getDbkey();
        for (PropertyChangeListener p : t.getPropertyChangeListeners()) {
            p.propertyChange(new PropertyChangeEvent(t, "lagrer", null, null));
        }

        // Try-with-resources closes the jData whether or not saving succeeds. Reflection failures
        // from SaveUtil and DatabaseOperationException are rethrown as RuntimeSQLException, so
        // callers see one unchecked type.
        try (jData d = provider.createJData()) {
            SaveUtil.saveObject(t, d.conn);
        } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException | NoSuchMethodException ex) {
            throw new RuntimeSQLException("Class " + t.getClass() + " is not a saveable type", ex);
        } catch (DatabaseOperationException ex) {
            throw new RuntimeSQLException(ex.getMessage(), ex);
        }
        // The event name depends on the key read before saving. The key passed along is read after
        // saving, so it can be one SaveUtil has just set.
        if (dbkey == null) {
            DBTools.fireObjectChange("save", t.getDbkey(), new PresentationModel(t), "EntityService");
        } else {
            DBTools.fireObjectChange("saveNew", t.getDbkey(), new PresentationModel(t), "EntityService");
        }
        for (PropertyChangeListener p : t.getPropertyChangeListeners()) {
            p.propertyChange(new PropertyChangeEvent(t, "lagret", null, null));
        }
        UpdateManager.INSTANCE.dataEvent.fireMyEvent(new dataModelEvent(t, 1));

    }

    public static <T extends GarrevexModel> void save(Collection<T> list) {
        save(list, defaultProvider);
    }

    /**
     * Each element is saved on its own through save(t, provider), with its own connection. An
     * exception from one element stops the loop for the rest.
     */
    public static <T extends GarrevexModel> void save(Collection<T> list, JDataProvider provider) throws RuntimeSQLException {
        if (provider == null) {
            provider = defaultProvider;
        }
        for (T t : list) {
            save(t, provider);
        }

    }

    /**
     * A throwaway instance is created only to read its table and key names, so the type needs an
     * accessible no-argument constructor. The int key becomes its decimal text. Here a
     * construction failure is wrapped in RuntimeException, while the sibling overloads use
     * IllegalArgumentException.
     */
    public static <T extends GarrevexModel> T get(Class<T> typeClazz, int primaryKeyValue) throws RuntimeSQLException {
        String tableName = null;
        try {
            T newInstance = typeClazz.newInstance();
            tableName = newInstance.getTable();
            return get(typeClazz, tableName, newInstance.getKey(), Integer.toString(primaryKeyValue));
        } catch (InstantiationException | IllegalAccessException ex) {
            throw new RuntimeException(ex);
        }
    }

    public static <T extends GarrevexModel> T get(Class<T> typeClazz, String primaryKeyValue) throws RuntimeSQLException {
        String tableName = null;
        try {
            T newInstance = typeClazz.newInstance();
            tableName = newInstance.getTable();
            return get(typeClazz, tableName, newInstance.getKey(), primaryKeyValue);
        } catch (InstantiationException | IllegalAccessException ex) {
            throw new IllegalArgumentException("Type " + typeClazz + " is invalid", ex);
        }
    }

    /**
     * lookupKey can name any column, not only the primary key. If more than one row matches, the
     * six-argument get throws RuntimeSQLException.
     */
    public static <T extends GarrevexModel> T get(Class<T> typeClazz, String lookupKey, String lookupValue) throws RuntimeSQLException {
        String tableName = null;
        try {
            T newInstance = typeClazz.newInstance();
            tableName = newInstance.getTable();
            return get(typeClazz, tableName, lookupKey, lookupValue);
        } catch (InstantiationException | IllegalAccessException ex) {
            throw new IllegalArgumentException("Type " + typeClazz + " is invalid", ex);
        }
    }

    public static <T extends GarrevexModel> T get(Class<T> typeClazz, String lookupKey, int lookupValue) throws RuntimeSQLException {
        String tableName = null;
        try {
            T newInstance = typeClazz.newInstance();
            tableName = newInstance.getTable();
            return get(typeClazz, tableName, lookupKey, Integer.toString(lookupValue));
        } catch (InstantiationException | IllegalAccessException ex) {
            throw new IllegalArgumentException("Type " + typeClazz + " is invalid", ex);
        }
    }

    public static <T extends GarrevexModel> T get(Class<T> type, String tableName, String primaryKeyName, String primaryKeyValue) throws RuntimeSQLException {
        return get(type, tableName, primaryKeyName, primaryKeyValue, false);
    }

    public static <T extends GarrevexModel> T get(Class<T> type, String tableName, String primaryKeyName, String primaryKeyValue, boolean autoPersistListener) throws RuntimeSQLException {
        return get(type, tableName, primaryKeyName, primaryKeyValue, autoPersistListener, null);
    }

    /**
     * Builds a clause such as ordre.id = '7' for tableName ordre, key id and value 7. The value is
     * escaped and quoted by quoteLiteral, and a null tableName leaves the column unqualified.
     * Exactly one row is returned as is, no row gives null, and several rows throw, so the lookup
     * column is expected to be unique.
     */
    public static <T extends GarrevexModel> T get(Class<T> type, String tableName, String primaryKeyName, String primaryKeyValue, boolean autoPersistListener, JDataProvider provider) throws RuntimeSQLException {
        List<T> result = getAll(type,
                (tableName != null ? (tableName + ".") : "") + primaryKeyName + " = " + quoteLiteral(primaryKeyValue),
                null, 0, 0, autoPersistListener, provider);

        if (result.size() == 1) {
            return result.get(0);
        } else if (result.size() > 1) {
            throw new RuntimeSQLException("buildWhereForKey returned an unexact query for " + primaryKeyName + ": '" + primaryKeyValue + "'"
                    + " (Results: " + result.size() + ")");
        } else {
            return null;
        }
    }

    /**
     * The table and key column come from the primary-key cache, and the name column from the
     * name-field cache. Without a name field, null is returned without querying. When a name field
     * exists, the key entry must exist too.
     */
    public static String getName(Class<? extends GarrevexModel> typeClazz, Object primaryKey, JDataProvider provider) {
        Pair<String, String> keyField = GarrevexModelClassToTableAndPrimaryKeyCache.getInstance().get(typeClazz);
        Pair<String, String> nameField = GarrevexModelClassToTableAndNameFieldCache.getInstance().get(typeClazz);
        if (nameField != null) {
            return getName(keyField.getFirst(), keyField.getSecond(), nameField.getSecond(), primaryKey, provider);
        }
        return null;
    }

    public static String getName(Class<? extends GarrevexModel> typeClazz, Object primaryKey) {
        return getName(typeClazz, primaryKey, defaultProvider);
    }

    /**
     * The key is bound as a parameter, and only the first row is read. An SQLException is logged
     * at SEVERE and gives null, the same result as when no row matches.
     */
    private static String getName(String table, String primaryKeyFieldName, String nameFieldName, Object primaryKey, JDataProvider provider) {
        try (jData sql = provider.createJData()) {
            String query = "select " + nameFieldName + " from " + table + " where " + primaryKeyFieldName + "=?";
            Object[] params = new Object[]{primaryKey};
            ResultSet rs = sql.queryPreparedStatment(query, params);
            if (rs.first()) {
                return rs.getString(nameFieldName);
            }
        } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        }

        return null;
    }

    /**
     * The table and primary-key column come from the class cache, and the value is bound as a
     * statement parameter.
     */
    public static <T extends GarrevexModel> boolean exist(Class<T> typeClazz, Object primaryKeyValue) throws RuntimeSQLException {
        Pair<String, String> get = GarrevexModelClassToTableAndPrimaryKeyCache.getInstance().get(typeClazz);
        return exist(get.getFirst(), get.getSecond(), primaryKeyValue, defaultProvider);
    }

    /**
     * lookupKey replaces the primary-key column, but the table name still comes from the
     * primary-key cache.
     */
    public static <T extends GarrevexModel> boolean exist(Class<T> typeClazz, String lookupKey, Object lookupValue) throws RuntimeSQLException {
        Pair<String, String> get = GarrevexModelClassToTableAndPrimaryKeyCache.getInstance().get(typeClazz);
        return exist(get.getFirst(), lookupKey, lookupValue, defaultProvider);
    }

    /**
     * Checks if an entry exists for the given table and lookup key value.
     *
     * @param tableName
     * @param lookupKey
     * @param value
     * @param provider
     * @return {@code true} if at least one entry exists, {@code false}
     * otherwhise
     * @throws RuntimeSQLException
     */
    public static boolean exist(String tableName, String lookupKey, Object value, JDataProvider provider) throws RuntimeSQLException {
        // Selecting the constant 1 only tests for presence. An SQLException is rethrown unchecked
        // instead of being read as false.
        try (jData sql = provider.createJData()) {
            String query = "select 1 from " + tableName + " where " + lookupKey + " = ?";
            Object[] params = new Object[]{value};
            ResultSet rs = sql.queryPreparedStatment(query, params);
            return rs.first();
        } catch (SQLException ex) {
            throw new RuntimeSQLException(ex);
        }
    }

    public static <T extends GarrevexModel> void del(Collection<T> elements) {
        del(elements, defaultProvider);
    }

    /**
     * Each element is deleted with its runtime class as the type, so a mixed collection is deleted
     * class by class. The first failure stops the loop.
     */
    public static <T extends GarrevexModel> void del(Collection<T> elements, JDataProvider provider) {
        if (provider == null) {
            provider = defaultProvider;
        }
        for (T element : elements) {
            del(element, (Class<T>) element.getClass(), provider);
        }
    }

    /**
     * Help method for deleting. Nice to have when you don't want to cast
     * manually.
     *
     * @param <T>
     * @param t
     * @throws RuntimeSQLException
     */
    public static <T extends GarrevexModel> void del(T t) throws RuntimeSQLException {
        del(t, (Class<T>) t.getClass());
    }

    public static <T extends GarrevexModel> void del(T t, Class<T> typeClazz) throws RuntimeSQLException {
        del(t, typeClazz, defaultProvider);
    }

    /**
     * Listeners get evt_sletter with the key before the delete SQL runs. They get evt_slettet
     * after the CMS relations are removed, and then a dataModelEvent with code 0 is fired. If the
     * delete throws, only evt_sletter has been sent.
     */
    public static <T extends GarrevexModel> void del(T t, Class<T> typeClazz, JDataProvider provider) throws RuntimeSQLException {
        for (PropertyChangeListener p : t.getPropertyChangeListeners()) {
            p.propertyChange(new PropertyChangeEvent(t, Listener.evt_sletter, t.getDbkey(), null));
        }

        try (jData d = provider.createJData()) {
            // The delete SQL is built from the class and the dbkey. CMS relations are removed
            // using the table name derived from the class name, which is null when the name lacks
            // the Object suffix.
            String sql = DataObjectUtil.getDeleteSql(typeClazz, t.getDbkey());
            d.updatePreparedStatment(sql);
            CmsDbTools.deleteRelationForObject(t.getDbkey(), getTableFromClass(typeClazz));
            for (PropertyChangeListener p : t.getPropertyChangeListeners()) {
                p.propertyChange(new PropertyChangeEvent(t, Listener.evt_slettet, t.getDbkey(), null));
            }
            UpdateManager.INSTANCE.dataEvent.fireMyEvent(new dataModelEvent(t, 0));
        } catch (SQLException ex) {
            throw new RuntimeSQLException(ex.getMessage(), ex);
        }

    }

    /**
     * Create a new object of the given type. The "ny" (new) event is fired.
     *
     * @param <T>
     * @param typeClazz the class of the type
     * @return a new object
     */
    public static <T extends GarrevexModel> T newObject(Class<T> typeClazz) {
        return newObject(typeClazz, null);
    }

    /**
     * Finds the listener by convention: table Foo maps to
     * com.garrevex.dataObjects.changeListeners.FooListener. Unlike the private Class overload, a
     * missing class is thrown here rather than returned as null.
     */
    public static Class getListenerClass(String tableName) throws ClassNotFoundException {
        String className = "com.garrevex.dataObjects.changeListeners." + tableName + "Listener";
        return Class.forName(className);
    }

    /**
     * Unlike getAll, a table without its own listener class falls back to the base Listener.
     * treatModels fires the load events and stores the hash, then "ny" is sent, so the new object
     * starts with an original hash that matches its default state.
     */
    public static <T extends GarrevexModel> T newObject(Class<T> typeClazz, JDataProvider provider) {
        if (provider == null) {
            provider = defaultProvider;
        }
        T newInstance = null;
        Class listenerClass;
        try {
            newInstance = typeClazz.newInstance();
            listenerClass = null;
        } catch (InstantiationException | IllegalAccessException ex) {
            throw new RuntimeException("Type not supported", ex);
        }
        try {
            listenerClass = getListenerClass(newInstance.getTable());

        } catch (ClassNotFoundException ex) {
            listenerClass = Listener.class;
        }
        treatModels(Collections.singletonList(newInstance), provider, listenerClass);
        for (PropertyChangeListener p : newInstance.getPropertyChangeListeners()) {
            p.propertyChange(new PropertyChangeEvent(newInstance, "ny", null, null));
        }
        return newInstance;
    }

    /**
     * Adds an AutoSave listener for the given object.<br>
     * AutoSave will be added for any property change event.
     *
     * @param model the object to listen to
     */
    public static void addAutoSaveListener(GarrevexModel model) {
        // The GridLagreListener wraps a DBService for the model's runtime class and is added
        // alongside any listeners already present.
        GridLagreListener gridLagreListener = new GridLagreListener(new DBService<>(model.getClass()));
        model.addPropertyChangeListener(gridLagreListener);
    }

    public static <T extends GarrevexModel> List<T> getAll(Class<T> typeClazz) throws RuntimeSQLException {
        return getAll(typeClazz, (String) null);
    }

    public static <T extends GarrevexModel> List<T> getAll(Class<T> typeClazz, List keyList)
            throws RuntimeSQLException {
        // The key column is taken from the primary-key cache, so the list is matched against the
        // primary key.
        return getAll(typeClazz, GarrevexModelClassToTableAndPrimaryKeyCache.getInstance().get(typeClazz).getSecond(),
                keyList);
    }

    public static <T extends GarrevexModel> List<T> getAll(Class<T> typeClazz, String keyField,
                                                         List keyList) throws RuntimeSQLException {
        // An empty key list returns an immutable empty list without querying, since in () with no
        // items is not valid SQL.
        if (keyList.isEmpty()) {
            return Collections.emptyList();
        }
        return getAll(typeClazz, keyField + " in (" + SqlUtil.listToSqlListInStatement(keyList) + ")");
    }

    public static <T extends GarrevexModel> List<T> getAll(Class<T> typeClazz, String staticWhere, String keyField,
                                                         List keyList) throws RuntimeSQLException {
        if (keyList.isEmpty()) {
            return Collections.emptyList();
        }
        // A non-null staticWhere is joined with and. For example, aktiv = 1 with key field id
        // gives aktiv = 1 and id in (...), where SqlUtil builds the list text.
        return getAll(typeClazz, (staticWhere != null ? staticWhere + " and " : "") + keyField + " in ("
                + SqlUtil.listToSqlListInStatement(keyList) + ")");
    }

    public interface KeyExtractor<T> {

        public String getKey(T object);
    }

    public static class DBKeyKeyExtractor implements KeyExtractor<GarrevexModel> {

        @Override
        public String getKey(GarrevexModel t) {
            return t.getDbkey();
        }

    }

    /**
     * Keys are collected in input order, and duplicates and null keys are kept.
     */
    public static <T> List<String> getKeys(List<T> objects, KeyExtractor<T> extractor) {
        List<String> keyList = new ArrayList<>();
        for (T o : objects) {
            keyList.add(extractor.getKey(o));
        }
        return keyList;
    }

    public static <T extends GarrevexModel, U> List<T> getAll(Class<T> typeClazz, String keyField, List<U> objects,
                                                            KeyExtractor keyExtractor) throws RuntimeSQLException {
        // An empty object list returns before any key is extracted or any query is run.
        if (objects.isEmpty()) {
            return Collections.emptyList();
        }
        List<String> keyList = getKeys(objects, keyExtractor);
        return getAll(typeClazz, keyField, keyList);
    }

    public static <T extends GarrevexModel> List<T> getAll(Class<T> typeClazz, String whereStatement) throws RuntimeSQLException {
        return getAll(typeClazz, whereStatement, false);
    }

    public static <T extends GarrevexModel> List<T> getAll(Class<T> typeClazz, String whereStatement, boolean withAutoPersistListener) throws RuntimeSQLException {
        return getAll(typeClazz, whereStatement, null, withAutoPersistListener);
    }

    public static <T extends GarrevexModel> List<T> getAll(Class<T> typeClazz, String whereStatement, String orderBy, boolean withAutoPersistListener) throws RuntimeSQLException {
        return getAll(typeClazz, whereStatement, orderBy, 0, withAutoPersistListener);
    }

    public static <T extends GarrevexModel> List<T> getAll(Class<T> typeClazz, String whereStatement, String orderBy, int limit, boolean withAutoPersistListener) throws RuntimeSQLException {
        // The single limit becomes limitToo, with limitFrom set to 0.
        return getAll(typeClazz, whereStatement, orderBy, 0, limit, withAutoPersistListener, null);
    }

    /**
     * Every get and getAll overload ends here. Each loaded model goes through treatModels with the
     * table's listener class, which is null when no such class exists, so no listener is added.
     * The auto-save listener is attached only on request. The provider is resolved before
     * DataListUtil runs, so both see the same one.
     */
    public static <T extends GarrevexModel> List<T> getAll(Class<T> typeClazz, String whereStatement, String orderBy, int limitFrom, int limitToo, boolean withAutoPersistListener, JDataProvider provider) throws RuntimeSQLException {
        try {
            if (provider == null) {
                provider = defaultProvider;
            }
            List<T> all = DataListUtil.getAll(typeClazz, whereStatement, orderBy, limitFrom, limitToo, provider);
            treatModels(all, provider, getListenerClass(typeClazz));
            if (withAutoPersistListener) {
                addAutoPersist(all, provider, typeClazz);
            }
            return all;
        } catch (SQLException ex) {
            throw new RuntimeSQLException(ex);
        }
    }

    public static <T extends GarrevexModel> T getByMultiplePrimaryKey(Class<T> typeClazz, String[] keys, String[] values) {
        return getByMultiplePrimaryKey(typeClazz, keys, values, false);
    }

    /**
     * Pairs columns and values by index into an AND-joined clause. For example, columns a and b
     * with values 1 and 2 give a = '1' then a newline and AND b = '2'. Only the first match is
     * returned.
     */
    public static <T extends GarrevexModel> T getByMultiplePrimaryKey(Class<T> typeClazz, String[] columns, String[] values, boolean withAutoPersistListener) {
        if (columns.length != values.length) {
            throw new IllegalArgumentException("Number of columns must be equal to number of values");
        }
        final StringBuilder stringBuilder = new StringBuilder();
        boolean first = true;
        for (int i = 0; i < columns.length; i++) {
            if (!first) {
                stringBuilder.append("\nAND ");
            }
            first = false;
            stringBuilder.append(columns[i] + " = " + quoteLiteral(values[i]) + " ");
        }

        return getFirst(typeClazz, stringBuilder.toString(), withAutoPersistListener);
    }

    private static String quoteLiteral(String value) {
        if (value == null) {
            return "'null'";
        }
        // Non-null values are escaped by DbUtil.addEscapes and wrapped in single quotes, so they
        // always go into the SQL as string literals.
        return "'" + DbUtil.addEscapes(value, false) + "'";
    }

    public static <T extends GarrevexModel> T getFirst(Class<T> typeClazz, String whereStatement) {
        return getFirst(typeClazz, whereStatement, false);
    }

    public static <T extends GarrevexModel> T getFirst(Class<T> typeClazz, String whereStatement, boolean withAutoPersistListener) {
        // Asks getAll for a limit of 1 and returns null when nothing matches.
        List<T> all = getAll(typeClazz, whereStatement, null, 1, withAutoPersistListener);
        if (all.size() > 0) {
            return all.get(0);
        }
        return null;
    }

    /**
     * Here the table name comes from the class name, not from an instance, and a missing listener
     * class gives null. treatModels reads that null as "attach nothing".
     */
    private static Class getListenerClass(Class<? extends GarrevexModel> clazz) {
        String className = "com.garrevex.dataObjects.changeListeners." + getTableFromClass(clazz) + "Listener";
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            return null;
        }
    }

    /**
     * Sets original hash value and adds listener component to the models
     *
     * @param <T>
     * @param models
     */
    private static <T extends GarrevexModel> void treatModels(List<T> models, JDataProvider databaseProvider, Class listenerClass) {
        // hasCorrectCtor is shared across the loop. Once the JDataProvider constructor fails,
        // later models skip straight to the no-argument constructor. If that fails too,
        // listenerClass is cleared, so the remaining models get no new listener.
        boolean hasCorrectCtor = true;
        for (T t : models) {
            if (listenerClass != null) {
                Listener defaultListener = null;

                if (hasCorrectCtor) {
                    try {
                        Constructor constructor = listenerClass.getConstructor(JDataProvider.class);
                        defaultListener = (Listener) constructor.newInstance(databaseProvider);
                    } catch (Exception ex) {
                        Logger.getLogger(EntityService.class.getName()).log(Level.WARNING, null, ex);
                        hasCorrectCtor = false;
                    }
                }
                if (!hasCorrectCtor) {
                    try {
                        defaultListener = (Listener) listenerClass.newInstance();
                    } catch (InstantiationException | IllegalAccessException ex) {
                        Logger.getLogger(EntityService.class.getName()).log(Level.SEVERE, null, ex);
                        listenerClass = null;
                    }
                }
                t.addPropertyChangeListener(defaultListener);
            }
            // Every listener, including ones already on the model, receives evt_henter then
            // evt_hentet. Only then is the original hash stored, so changes that listeners make
            // while loading count as the unchanged state.
            for (PropertyChangeListener p : t.getPropertyChangeListeners()) {
                p.propertyChange(new PropertyChangeEvent(t, Listener.evt_henter, null, null));
                p.propertyChange(new PropertyChangeEvent(t, Listener.evt_hentet, null, null));
            }
            t.setOrginalHash(GarrevexModel.calculateHash(t));
        }
    }

    /**
     * The table is looked up once in the pool's database model. If it is not found, no change
     * triggers a save.
     */
    public static class AutoSaveListener implements PropertyChangeListener {

        private final JDataProvider databaseProvider;
        private final Table table;

        public AutoSaveListener(JDataProvider databaseProvider, String table) {
            this.databaseProvider = databaseProvider;

            this.table = UpdateManager.INSTANCE.getDbpool().getDatabase().findTable(table);
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            Object source = evt.getSource();
            // only changes to properties backed by a table column are saved
            if (table != null && table.findColumn(evt.getPropertyName(), false) != null) {
                // The column name is matched without regard to case. Each matching change saves
                // the whole object through save, which fires its own lagrer and lagret events to
                // this same listener.
                save((GarrevexModel) evt.getSource(), databaseProvider);
            }

        }

    }

    /**
     * One listener instance is shared by all models in the list, and its table comes from the
     * class name.
     */
    private static <T extends GarrevexModel> void addAutoPersist(List<T> all, JDataProvider databaseProvider, Class clazz) {
        PropertyChangeListener autoSaveListener = new AutoSaveListener(databaseProvider, getTableFromClass(clazz));

        for (T t : all) {
            t.addPropertyChangeListener(autoSaveListener);
        }
    }

    /**
     * Returns null for a class whose simple name does not end with Object. For example, FooObject
     * gives Foo.
     */
    public static <T extends GarrevexModel> String getTableFromClass(Class<T> clazz) {
        String simpleName = clazz.getSimpleName();
        if (simpleName.endsWith(CLASS_TABLE_NAME_SUFFIX)) {
            return simpleName.substring(0, simpleName.length() - CLASS_TABLE_NAME_SUFFIX.length());
        }
        return null;
    }

    public static void updateEndretDato(Class typeClazz, String primaryKey) {
        updateEndretDato(defaultProvider, typeClazz, Arrays.asList(primaryKey));
    }

    /**
     * Each key gets its own update on one shared connection, with a timestamp taken at that
     * update. The column is qualified with the table name and the key is bound as a string. An
     * SQLException on any key stops the rest.
     */
    public static void updateEndretDato(JDataProvider provider, Class typeClazz, List<String> primaryKey) {
        try {
            if (provider == null) {
                provider = defaultProvider;
            }

            // An instance is created only to read the table and key names, so the class needs an
            // accessible no-argument constructor.
            GarrevexModel newInstance = (GarrevexModel) typeClazz.newInstance();
            String tableName = newInstance.getTable();
            String primaryKeyName = newInstance.getKey();
            try (jData sql = provider.createJData()) {
                for (String s : primaryKey) {
                    String query = "update " + tableName + " set endretdato = ? where " + tableName + "." + primaryKeyName + "=?";
                    Object[] params = new Object[]{new Timestamp(System.currentTimeMillis()), String.valueOf(s)};
                    sql.updatePreparedStatment(query, params);
                }
            } catch (SQLException ex) {
                throw new RuntimeSQLException(ex);
            }
        } catch (InstantiationException | IllegalAccessException ex) {
            throw new IllegalArgumentException("Type " + typeClazz + " is invalid", ex);
        }

    }

    /**
     * An unchecked wrapper, so callers of this service need not catch SQLException. Its
     * constructors pass straight through to RuntimeException.
     */
    public static class RuntimeSQLException extends RuntimeException {

        public RuntimeSQLException() {
        }

        public RuntimeSQLException(String message) {
            super(message);
        }

        public RuntimeSQLException(String message, Throwable cause) {
            super(message, cause);
        }

        public RuntimeSQLException(Throwable cause) {
            super(cause);
        }

        public RuntimeSQLException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
            super(message, cause, enableSuppression, writableStackTrace);
        }

    }

}
