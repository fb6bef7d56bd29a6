/*
 * Generic data service that ties one model class to its table. The constructor makes a prototype
 * bean, finds a per-table listener by reflection, sets the shared where object's class, order-by
 * and table name, and wraps the bean in a PresentationModel. Reads go through getAll for lists or
 * through hente and hent for one row; population is bracketed by the evt_henter and evt_hentet
 * listener events and the hentet flag, and an original hash is stored afterwards for change
 * detection. hente makes the loaded bean current and passes its new key to the registered SubData,
 * and slett deletes with before and after events. Global events fire only when the default
 * provider is used.
 */
package com.garrevex.db;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.beans.Model;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.changeListeners.Listener;
import com.garrevex.dataObjects.eventhandler.dataModelEvent;
import com.garrevex.dataObjects.utils.DataObjectUtil;
import com.garrevex.dataObjects.utils.GridLagreListener;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.dataObjects.utils.GarrevexModel;
import com.garrevex.db.util.ZBeanProcessor;
import com.garrevex.db.where.WhereUtil;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.server.DBFactory;

import java.beans.PropertyChangeEvent;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

public class DBService<T extends Model> extends ModelObject<T> implements ObjectData<T> {

    private T bean;
    private GridLagreListener gridlagrelistener;
    private final JDataProvider jDataProvider;
    private boolean globalEventsEnabled;

    /**
     * Each entry receives newPrimaryKeyEvent with the dbkey whenever hente loads a record.
     */
    private List<SubData> subdata = new ArrayList<SubData>();

    @Override
    public void addSubData(SubData s) {
        subdata.add(s);
    }

    @Override
    public List<SubData> getSubData() {
        return subdata;
    }

    public DBService(Class<T> c, JDataProvider provider) {
        this.jDataProvider = provider;
        // This is an identity comparison: any other provider instance disables the global object
        // events and UpdateManager notifications.
        this.globalEventsEnabled = (provider == DefaultJDataProvider.getInstance());
        getWhereObject().setClasstype(c);
        try {
            bean = c.newInstance();
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        } catch (InstantiationException ex) {
            ex.printStackTrace();
        }

        try {

            // The listener class is looked up by table name; for example, table kunde gives
            // com.garrevex.dataObjects.changeListeners.kundeListener. A constructor taking the
            // provider is preferred, and the base Listener is used if the class is missing or
            // fails to build.
            String className = "com.garrevex.dataObjects.changeListeners." + ((ObjectDataKey) bean).getTable() + "Listener";
            Class clazz = Class.forName(className);
            try {
                Constructor constructor = clazz.getConstructor(JDataProvider.class);
                k = (Listener) constructor.newInstance(provider);
            } catch (NoSuchMethodException ex) {
                System.err.println("listener: " + className + " does not have a ctor for dependency injection, we can only use the listener in limited fashion!");
                k = (Listener) clazz.newInstance();
            }
        } catch (Exception e) {
            k = new Listener(provider);
        }

        try {
            ((ObjectDataKey) bean).getTable();
            // The default ordering is "<table>.<key>". Failures here are ignored and leave the
            // where object without an order-by or table name.
            getWhereObject().setOrderBy(((ObjectDataKey) bean).getTable() + "." + ((ObjectDataKey) bean).getKey());
            getWhereObject().setTablename(((ObjectDataKey) bean).getTable());
        } catch (Exception e) {
        }

        model = new PresentationModel(bean);
        // Marks the empty prototype as unchanged so the presentation model starts clean.
        model.resetChanged();
        if (k != null) {
            k.setObjectData(this);
        }
    }

    public DBService(Class<T> c) {
        this(c, DefaultJDataProvider.getInstance());
    }

    public DBService(Class<T> c, int companyid, String schema) {
        this(c, DefaultJDataProvider.getInstance());
    }

    public String getDbkey() {
        return ((ObjectDataKey) bean).getDbkey();
    }

    @Override
    public T getModel() {
        return bean;
    }

    @Override
    public void setCurrentModel(T m) {
        // Registering the listener, rebinding the presentation model and clearing hentet happen
        // only when a listener exists; the superclass is updated in either case.
        bean = m;
        if (k != null) {
            bean.addPropertyChangeListener(k);
            model.setBean(bean);
            setHentet(false);
        }
        super.setCurrentModel(m);

    }

    @Override
    public ModelList<T> getAll() {
        return getAll(true);
    }

    @Override
    public ModelList<T> getAll(boolean listener) {
        return getAll(listener, limit);
    }

    public List<T> getResult() {
        // Turns the limit off and passes 0 so that every matching row is returned.
        useLimit(false);
        return getAll(false, 0).getLinjer();
    }

    public List<T> getResult(int limit, boolean listeners) {
        return getAll(listeners, limit).getLinjer();
    }

    /**
     * For each row, hentet is false while listeners receive evt_henter and true when evt_hentet
     * fires. The hash is taken last, so values that listeners change during loading count as
     * original. With listener true, all rows share one lazily created GridLagreListener. An
     * exception stops the loop and returns the rows added so far.
     */
    @Override
    public ModelList<T> getAll(boolean listener, int li) {
        getWhereObject().setRecordCountLimit(li);
        ModelList l = new ModelList<T>();
        try {
            Object[] x = DBFactory.getModels(getWhereObject());

            for (int i = 0; i < x.length; i++) {
                GarrevexModel y = (GarrevexModel) x[i];
                setHentet(false);
                DBTools.setDataInModel(y, k, getExtraEventMessage());
                l.setLinje(y);

                setHentet(true);
                if (k != null) {
                    k.propertyChange(new PropertyChangeEvent(y, Listener.evt_hentet, null, null));
                }
                if (listener) {
                    if (gridlagrelistener == null) {
                        gridlagrelistener = new GridLagreListener(this);
                    }
                    y.addPropertyChangeListener(gridlagrelistener);

                }
                y.setOrginalHash(GarrevexModel.calculateHash(y));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return l;
    }

    @Override
    public T[] getListFromModel(int id) {
        if (id == 0) {
            return getListFromModel();
        } else {
            return getListFromModel(id, getTable());
        }
    }

    @Override
    public T[] getListFromModel() {
        ModelList ml = getAll();
        // The array is created as Model[], so its runtime type is Model[] even after the cast to
        // T[].
        Model[] x = new Model[ml.getAntLinjer()];
        for (int i = 0; i < ml.getAntLinjer(); i++) {
            x[i] = (Model) ml.getLinjer().get(i);
        }
        return (T[]) x;
    }

    /**
     * Replaces the current bean with a fresh instance of the where object's class. ny is false
     * during the switch and becomes true only after success; null is returned if anything throws.
     */
    @Override
    public T ny() {    //opretter et objekt av bean type
        try {
            ny = false;
            bean = (T) getWhereObject().getClasstype().newInstance();
            bean.addPropertyChangeListener(k);
            model.setBean(bean);
            model.resetChanged();
            if (k != null) {
                k.propertyChange(new PropertyChangeEvent(bean, "ny", null, null));
            }

            if (globalEventsEnabled) {
                fireObjectChange("new", "" + getPresentation().getModel("dbkey").getValue());
            }
            ny = true;
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Loads by key equality. If no row is found, the returned model is whatever hente left
     * current, which may be a fresh bean from ny().
     */
    public T getObjectbyId(Object id) {
        hente(ModelObject.DATA_EQUAL, id + "");
        return getModel();
    }

    public static Model getObjectById(Object id, Class objectType, int companyid, String schema) {
        // Each call builds a new service, so the listener lookup and the prototype bean are
        // repeated for every lookup.
        return new DBService(objectType).getObjectbyId(id);
    }

    public static Model getObjectById(Object id, Class objectType) {
        return new DBService(objectType).getObjectbyId(id);
    }

    @Override
    public boolean hente(int type, int i) {
        return hente(type, i + "");
    }

    private void fireEventOnSubData(Object newValue) {
        List<SubData> subData = getSubData();
        for (SubData sub : subData) {
            try {
                sub.newPrimaryKeyEvent(newValue);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public boolean hente(int type, String i) {
        try {

            ny = false;
            final int typeII = type;
            // With no id given, the current bean's dbkey is used, escaped for SQL.
            if (i == null) {
                i = ((ObjectDataKey) bean).getDbkey();
                i = StringEscapeUtils.escapeSql(i);
            }

            final int tf = type;
            final String id = i;
            T b = hent(tf, id, (T) getWhereObject().getClasstype().newInstance());
            // A miss resets to a new empty bean only when a where clause exists and the request
            // was not next or previous navigation, so stepping past either end keeps the current
            // record.
            if (b == null) {
                if (WhereUtil.getWhere(getWhereObject()).length() != 0) {
                    if (typeII == ModelObject.DATA_NEXT || typeII == ModelObject.DATA_PREVIOUS) {
                        //ikke ny
                    } else {
                        ny();
                    }
                }
                return false;
            }

            bean = b;
            try {
                // Sub data learn the new key before the presentation model is rebound; their
                // exceptions are printed so that loading still completes.
                fireEventOnSubData(((ObjectDataKey) bean).getDbkey());
            } catch (Exception es) {
                es.printStackTrace();
            }
            model.setBean(bean);
            // Clears the changed flag so the freshly loaded values are not reported as user edits.
            model.resetChanged();
            if (globalEventsEnabled) {
                fireObjectChange("changed", ((ObjectDataKey) bean).getDbkey());
            }
            ny = true;
            return true;
        } catch (IllegalAccessException ex) {
            return false;
        } catch (InstantiationException ex) {
            return false;
        }
    }

    @Override
    public int delete(T m) {
        bean = m;
        String key = ((ObjectDataKey) m).getDbkey();
        // A model without a dbkey returns 0 and nothing is deleted.
        if (key != null) {
            CmsDbTools.deleteRelationForObject((ObjectDataKey) m);
            return slett(key);
        } else // skal ikke kunne komme hit
        {
            return 0;
        }
    }

    @Override
    public int slett(int id) {
        return slett(id + "");
    }

    /**
     * Order of steps: beforedelete is fired even when global events are disabled, then
     * evt_sletter, then the delete SQL for the current bean's class, CMS relation cleanup and
     * evt_slettet, and finally the global delete events. Returns the row count from
     * queryUpdateInt; try-with-resources closes the jData.
     */
    @Override
    public int slett(String id) {
        try (jData d = jDataProvider.createJData()) {
            fireObjectChange("beforedelete", id);
            if (k != null) {
                k.propertyChange(new PropertyChangeEvent(bean, Listener.evt_sletter, id, null));
            }

            int b = d.queryUpdateInt((DataObjectUtil.getDeleteSql(bean.getClass(), id)));

            CmsDbTools.deleteRelationForObject(id, getTable());
            if (k != null) {
                k.propertyChange(new PropertyChangeEvent(bean, Listener.evt_slettet, id, null));
            }
            if (globalEventsEnabled) {
                fireObjectChange("delete", id);
                UpdateManager.INSTANCE.dataEvent.fireMyEvent(new dataModelEvent(bean, 0));
            }

            return b;
        }
    }

    @Override
    public String getTable() {
        try {
            return ((ObjectDataKey) bean).getTable();
        } catch (Exception e) {
            // Returned when bean is null or is not an ObjectDataKey.
            return "Ukjent";
        }
    }

    /**
     * When the query returns a row, converts it into h through ZBeanProcessor, fires evt_hentet,
     * sets the dbkey from the column named by the current bean's key and stores the original hash.
     * Returns null when there is no row. Mapping exceptions are printed and h is still returned.
     */
    public T hent(int type, String id, T h) {

        try (jData jdata = jDataProvider.createJData()) {
            String sql = DataObjectUtil.getEqualSql(id, getWhereObject(), type);
            jdata.query(sql, 1);

            if (jdata.gotoFirst()) {
                try {

                    // The listener is registered and evt_henter is sent before hentet is cleared,
                    // whereas getAll clears the flag first.
                    DBTools.setDataInModel(h, k, getExtraEventMessage());
                    setHentet(false);

                    ZBeanProcessor c = new ZBeanProcessor();
                    h = (T) c.toBean(jdata.getResult(),
                            getWhereObject().getClasstype(), h);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (k != null) {
                    k.propertyChange(new PropertyChangeEvent(h, Listener.evt_hentet, null, null));
                }
                setHentet(true);
                ((ObjectDataKey) h).setDbkey(jdata.getPropertyString(((ObjectDataKey) bean).getKey()));

                ((GarrevexModel) h).setOrginalHash(GarrevexModel.calculateHash((GarrevexModel) h));
                return h;

            } else {
                return null;
            }
        }
    }
}
