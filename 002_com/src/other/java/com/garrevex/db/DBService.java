/*
 * Generic data access for one model class T, driven by a prototype bean whose ObjectDataKey table
 * and key set the where object's table and default ordering. The constructor finds a change
 * listener by table name and wraps the current bean in a JGoodies PresentationModel. Loading
 * (hente, hent, getAll), creating (ny) and deleting (slett, delete) get jData connections from the
 * jDataProvider and report to the listener k through PropertyChangeEvents. The inherited fields k,
 * model, ny and limit hold the shared state. Global object-change events fire only when the
 * provider is the default singleton.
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
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

public class DBService<T extends Model> extends ModelObject<T> implements ObjectData<T> {

    private T p;
    private GridLagreListener gridlagrelistener;
    /**
     * Source of the jData connections used by slett and hent; each one is closed by
     * try-with-resources.
     */
    private final JDataProvider jDataProvider;
    private boolean globalEventsEnabled;

    public DBService(Class<T> c, JDataProvider provider) {
        this.jDataProvider = provider;
        // Identity comparison: only the exact default singleton turns global events on, so
        // services built with any other provider stay silent globally.
        this.globalEventsEnabled = provider == DefaultJDataProvider.getInstance();
        this.getWhereObject().setClasstype(c);

        try {
            // If this fails, p stays null, and both blocks below fall into their catch blocks: the
            // default Listener is used and no table or ordering is set.
            p = c.newInstance();

        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        } catch (InstantiationException ex) {
            ex.printStackTrace();
        }

        try {
            // The listener class is chosen by table name, for example table kunde gives
            // com.garrevex.dataObjects.changeListeners.kundeListener. A constructor taking
            // JDataProvider is tried first, then the no-arg one, and any other failure falls back
            // to the base Listener.
            String className = "com.garrevex.dataObjects.changeListeners." + ((ObjectDataKey) p).getTable()
                    + "Listener";
            Class clazz = Class.forName(className);
            try {
                Constructor constructor = clazz.getConstructor(JDataProvider.class);
                k = (Listener) constructor.newInstance(provider);
            } catch (NoSuchMethodException ex) {
                System.err.println("listener: " + className + " does not have a ctor for dependency injection, "
                        + "we can only use " + "the listener in limited fashion!");
                k = (Listener) clazz.newInstance();
            }
        } catch (Exception e) {
            k = new Listener(provider);
        }

        try {
            ((ObjectDataKey) p).getTable();
            getWhereObject().setOrderBy(((ObjectDataKey) p).getTable() + "." + ((ObjectDataKey) p).getKey());
            getWhereObject().setTablename(((ObjectDataKey) p).getTable());
        } catch (Exception e)

        {

        }
        model = new PresentationModel(p);
        // Clears the changed flag so that the freshly built blank bean does not count as edited.
        model.resetChanged();

        if (k != null) {
            k.setObjectData(this);
        }
    }

    public DBService(Class<T> c) {
        this(c, DefaultJDataProvider.getInstance());
    }

    public String getDbkey() {

        return ((ObjectDataKey) p).getDbkey();

    }

    public T getModel() {

        return p;
    }

    /**
     * The listener is attached, the presentation model rebound and hentet cleared only when k is
     * non-null; otherwise only p and the superclass state change.
     */
    public void setCurrentModel(T m) {

        p = m;
        if (k != null) {
            p.addPropertyChangeListener(k);
            model.setBean(p);
            setHentet(false);
        }

        super.setCurrentModel(m);
    }

    public ModelList<T> getAll() {
        return getAll(true);
    }

    public ModelList<T> getAll(boolean listener) {
        return getAll(listener, this.limit);

    }

    /**
     * Switches the limit flag off and asks for limit 0, without grid listeners.
     */
    public List<T> getResult() {
        this.useLimit(false);
        return getAll(false, 0).getLinjer();
    }

    public List<T> getResult(int limit, boolean listeners) {

        return getAll(listeners, limit).getLinjer();

    }

    /**
     * For each row: hentet is false while DBTools fills the model and true afterwards, then the
     * listener gets evt_hentet. When listener is true, one lazily created GridLagreListener is
     * shared by all rows. Exceptions are printed, and the rows gathered so far are returned.
     */
    public ModelList<T> getAll(boolean listener, int li) {
        this.getWhereObject().setRecordCountLimit(li);

        ModelList l = new ModelList<T>();
        try {

            Object x[] = DBFactory.getModels(getWhereObject());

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
                        gridlagrelistener = new GridLagreListener((DBService<Model>) this);
                    }

                    y.addPropertyChangeListener(gridlagrelistener);

                }
                // The hash is taken after loading and listener setup, so later edits can be
                // detected against the state just loaded.
                y.setOrginalHash(GarrevexModel.calculateHash(y));

            }

        } catch (Exception ex) {
            ex.printStackTrace();

        }

        return l;
    }

    /**
     * An id of 0 means all rows through getAll; any other id goes to the two-argument overload
     * with this service's table.
     */
    public T[] getListFromModel(int id) {

        if (id == 0) {
            return getListFromModel();
        } else {


            return getListFromModel(id, this.getTable());
        }
    }

    public T[] getListFromModel() {

        ModelList ml = getAll();

        Model x[] = new Model[ml.getAntLinjer()];
        for (int i = 0; i < ml.getAntLinjer(); i++) {

            x[i] = (Model) ml.getLinjer().get(i);

        }

        return (T[]) x;

    }

    /**
     * ny stays false while the new bean is set up and becomes true only on success; on an
     * exception it stays false and null is returned.
     */
    public T ny() {

        try {

            ny = false;
            p = (T) this.getWhereObject().getClasstype().newInstance();

            p.addPropertyChangeListener(k);
            model.setBean(p);
            model.resetChanged();

            if (k != null) {
                k.propertyChange(new PropertyChangeEvent(p, "ny", null, null));

            }

            if (this.globalEventsEnabled) {
                // The dbkey value is joined to an empty string, so a null key is sent as "null".
                fireObjectChange("new", getPresentation().getModel("dbkey").getValue() + "");
            }

            ny = true;

            return p;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    public T getObjectbyId(Object id) {

        hente(4, id + "");

        return this.getModel();

    }

    public static Model getObjectById(Object id, Class objectType) {

        return new DBService(objectType).getObjectbyId(id);
    }

    public boolean hente(int type, int i) {
        return hente(type, i + "");
    }

    /**
     * A null i means the current bean's dbkey, SQL-escaped. The row is loaded into a fresh
     * instance, so p changes only on a hit. Reflection failures return false.
     */
    public boolean hente(int type, String i) {

        try {
            ny = false;

            final int typeII = type;

            if (i == null) {
                i = ((ObjectDataKey) p).getDbkey();
                i = StringEscapeUtils.escapeSql(i);
            }

            Model b;

            int tf = type;

            String id = i;

            b = hent(tf, id, (T) this.getWhereObject().getClasstype().newInstance());

            if (b == null) {

                // On a miss with a non-empty where clause, types other than 2 and 3 reset to a
                // blank bean through ny(); type 2 or 3 keeps the current bean.
                if (WhereUtil.getWhere(this.getWhereObject()).length() != 0 && typeII != 2
                        && typeII != 3) {

                    ny();

                }

                return false;

            } else {

                p = (T) b;

                model.setBean(p);
                model.resetChanged();

                if (this.globalEventsEnabled) {
                    fireObjectChange("changed", ((ObjectDataKey) p).getDbkey());
                }

            }

            ny = true;

            return true;

        } catch (IllegalAccessException ex) {

            return false;

        } catch (InstantiationException ex) {

            return false;

        }

    }

    /**
     * A null dbkey deletes nothing and returns 0; otherwise the object's relations are removed
     * before slett runs.
     */
    public int delete(T m) {

        p = m;

        String key = ((ObjectDataKey) m).getDbkey();

        if (key != null) {

            CmsDbTools.deleteRelationForObject((ObjectDataKey) m);
            return slett(key);
        }

        return 0;

    }


    public int slett(int id) {

        return slett(id + "");

    }

    /**
     * Order: beforedelete, listener evt_sletter, the delete SQL, relation cleanup, listener
     * evt_slettet, then the global events. The return value is the row count from queryUpdateInt.
     */
    public int slett(String id) {

        try (jData d = jDataProvider.createJData()) {

            // Fires whatever the value of globalEventsEnabled, unlike the "delete" event further
            // down.
            fireObjectChange("beforedelete", id);

            if (k != null) {
                k.propertyChange(new PropertyChangeEvent(p, Listener.evt_sletter, id, null));

            }

            int b = d.queryUpdateInt(DataObjectUtil.getDeleteSql(p.getClass(), id));

            CmsDbTools.deleteRelationForObject(id, getTable());

            if (k != null) {
                k.propertyChange(new PropertyChangeEvent(p, Listener.evt_slettet, id, null));

            }


            if (this.globalEventsEnabled) {
                fireObjectChange("delete", id);
                UpdateManager.INSTANCE.dataEvent.fireMyEvent(new dataModelEvent(p, 0));
            }

            return b;

        }

    }


    /**
     * Falls back to "Ukjent" when p is not an ObjectDataKey or getTable throws.
     */
    public String getTable() {

        String table;
        try {
            table = ((ObjectDataKey) p).getTable();
        } catch (Exception e) {
            table = "Ukjent";
        }

        return table;

    }

    /**
     * Queries with getEqualSql and maps only the first row onto h with ZBeanProcessor. Mapping
     * errors are printed and h is returned partly filled. The dbkey is read from the column named
     * by p's getKey, and the hash is then stored. Returns null when no row matches.
     */
    public T hent(int type, String id, T h) {

        try (jData jdata = jDataProvider.createJData()) {

            final String sql = DataObjectUtil.getEqualSql(id, this.getWhereObject(), type);

            jdata.query(sql, 1);

            if (jdata.gotoFirst()) {

                try {

                    DBTools.setDataInModel(h, k, getExtraEventMessage());
                    setHentet(false);


                    ZBeanProcessor c = new ZBeanProcessor();

                    h = (T) c.toBean(jdata.getResult(), this.getWhereObject().getClasstype(), h);


                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                if (k != null) {
                    k.propertyChange(new PropertyChangeEvent(h, Listener.evt_hentet, null, null));

                }

                setHentet(true);

                ((ObjectDataKey) h).setDbkey(jdata.getPropertyString(((ObjectDataKey) p).getKey()));

                ((GarrevexModel) h).setOrginalHash(GarrevexModel.calculateHash((GarrevexModel) h));

                return h;


            } else {
                return null;
            }

        }

    }

}
