/*
 * Writes a model to its table through DdlUtils dyna beans: it updates when the model already has a
 * dbkey and inserts otherwise. Both saveObject overloads take the same path. They copy the model
 * into a bean for its table, shorten over-long varchar values in verifyObject and stamp audit
 * columns in setDefaultValues, then update or insert through the pooled platform. After an insert
 * the key is copied back into dbkey, so the next save of that model takes the update branch. After
 * each write the original hash is reset from calculateHash.
 */
package com.garrevex.server.db;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.dataObjects.utils.GarrevexModel;
import com.garrevex.db.DBTools;
import com.garrevex.db.IDBroker;
import com.garrevex.olfi.tool.UpdateManager;

import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.util.Date;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;
import org.apache.ddlutils.model.Column;
import org.apache.ddlutils.model.Table;

public class SaveUtil {

    /**
     * The model must implement ObjectDataKey and extend GarrevexModel, or the casts throw
     * ClassCastException. The method always returns true, and failures surface only as exceptions.
     */
    public static boolean saveObject(Model model) throws ClassNotFoundException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        // The class name is built from the table name, e.g. table dagbok gives
        // com.garrevex.dataObjects.dagbokObject. If no such class exists, this throws before
        // anything is written.
        Class clazz = Class.forName("com.garrevex.dataObjects." + ((ObjectDataKey) model).getTable() + "Object");
        if (((ObjectDataKey) model).getDbkey() != null) {
            // The order of the steps matters: model values go in first, then truncation, then the
            // audit stamps. The key is set last so nothing copied earlier can overwrite it.
            DynaBean dynaBean = UpdateManager.INSTANCE.getDbpool().getDatabase().createDynaBeanFor(((ObjectDataKey) model).getTable(), false);
            DBTools.putObjectInDynaBean(model, dynaBean);
            verifyObject(dynaBean, ((ObjectDataKey) model).getTable());
            setDefaultValues(dynaBean, true);
            dynaBean.set(((ObjectDataKey) model).getKey().toUpperCase(), ((ObjectDataKey) model).getDbkey());
            // An unchanged model is not written, and its stored hash is left as it is.
            if (GarrevexModel.isObjectChanged((GarrevexModel) model, clazz)) {
                UpdateManager.INSTANCE.getDbpool().getPlatform().update(UpdateManager.INSTANCE.getDbpool().getDatabase(), dynaBean);
                ((GarrevexModel) model).setOrginalHash(GarrevexModel.calculateHash((GarrevexModel) model, clazz));
            }
        } else {
            if (IDBroker.getInstance().isID(((ObjectDataKey) model).getTable().toUpperCase())) {
                Object nn = BeanUtils.getProperty(model, ((ObjectDataKey) model).getKey().toLowerCase());

                // BeanUtils.getProperty returns a string, so an unset key reads as null and a
                // numeric zero reads as "0". Only these get a new ID from IDBroker, and a key the
                // caller already set is kept.
                if (nn == null || nn.equals("0")) {
                    BeanUtils.setProperty(model, ((ObjectDataKey) model).getKey(),
                            IDBroker.getInstance().getNextTableID(((ObjectDataKey) model).getTable().toUpperCase(), ((ObjectDataKey) model).getKey()));
                }
            }
            DynaBean dynaBean = UpdateManager.INSTANCE.getDbpool().getDatabase().createDynaBeanFor(((ObjectDataKey) model).getTable(), false);
            DBTools.putObjectInDynaBean(model, dynaBean);
            verifyObject(dynaBean, ((ObjectDataKey) model).getTable());
            // Passing false makes setDefaultValues also stamp WEB_ID, OPPRETTETAV and
            // OPPRETTETDATO, which only new rows get.
            setDefaultValues(dynaBean, false);
            UpdateManager.INSTANCE.getDbpool().getPlatform().insert(UpdateManager.INSTANCE.getDbpool().getDatabase(), dynaBean);
            // The key is read back from the bean after the insert, so any value the platform wrote
            // there reaches the model.
            BeanUtils.setProperty(model, "dbkey", dynaBean.get(((ObjectDataKey) model).getKey().toUpperCase()));
            BeanUtils.setProperty(model, ((ObjectDataKey) model).getKey().toLowerCase(), dynaBean.get(((ObjectDataKey) model).getKey().toUpperCase()));
            ((GarrevexModel) model).setOrginalHash(GarrevexModel.calculateHash((GarrevexModel) model, clazz));

        }
        return true;
    }

    /**
     * Follows the same steps as saveObject(Model), but the update and insert run on the given
     * Connection instead of the pool's own, and nothing is returned.
     */
    public static void saveObject(GarrevexModel modelToSave, Connection con) throws ClassNotFoundException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        Class clazz = Class.forName("com.garrevex.dataObjects." + modelToSave.getTable() + "Object");
        if (modelToSave.getDbkey() != null) {
            DynaBean dynaBean = UpdateManager.INSTANCE.getDbpool().getDatabase().createDynaBeanFor(modelToSave.getTable(), false);
            DBTools.putObjectInDynaBean(modelToSave, dynaBean);
            verifyObject(dynaBean, modelToSave.getTable());
            setDefaultValues(dynaBean, true);
            dynaBean.set(modelToSave.getKey().toUpperCase(), modelToSave.getDbkey());
            if (GarrevexModel.isObjectChanged(modelToSave, clazz)) {
                UpdateManager.INSTANCE.getDbpool().getPlatform().update(con, UpdateManager.INSTANCE.getDbpool().getDatabase(), dynaBean);
                modelToSave.setOrginalHash(GarrevexModel.calculateHash(modelToSave, clazz));
            }
        } else {
            if (IDBroker.getInstance().isID(modelToSave.getTable().toUpperCase())) {
                Object nn = BeanUtils.getProperty(modelToSave, modelToSave.getKey().toLowerCase());

                if (nn == null || nn.equals("0")) {
                    BeanUtils.setProperty(modelToSave, modelToSave.getKey(),
                            IDBroker.getInstance().getNextTableID(modelToSave.getTable().toUpperCase(), ((ObjectDataKey) modelToSave).getKey()));
                }
            }
            DynaBean dynaBean = UpdateManager.INSTANCE.getDbpool().getDatabase().createDynaBeanFor(modelToSave.getTable(), false);
            DBTools.putObjectInDynaBean(modelToSave, dynaBean);
            verifyObject(dynaBean, modelToSave.getTable());
            setDefaultValues(dynaBean, false);
            UpdateManager.INSTANCE.getDbpool().getPlatform().insert(con, UpdateManager.INSTANCE.getDbpool().getDatabase(), dynaBean);
            BeanUtils.setProperty(modelToSave, "dbkey", dynaBean.get(modelToSave.getKey().toUpperCase()));
            BeanUtils.setProperty(modelToSave, modelToSave.getKey().toLowerCase(), dynaBean.get(modelToSave.getKey().toUpperCase()));
            modelToSave.setOrginalHash(GarrevexModel.calculateHash(modelToSave, clazz));

        }

    }

    /**
     * Shortens each string value in place when it is longer than its column's size. For example, a
     * 14-character value in a size-10 column keeps its first 10 characters. It returns without
     * changes when the table is not in the pooled database model, and it ignores properties that
     * have no matching column.
     */
    public static void verifyObject(DynaBean c, String tablename) {

        Table t = UpdateManager.INSTANCE.getDbpool().getDatabase().findTable(tablename);
        if (t == null) {
            return;
        }
        DynaProperty[] d = c.getDynaClass().getDynaProperties();

        //cut varchar values that are longer than the column allows
        for (DynaProperty dp : d) {
            Column column = t.findColumn(dp.getName());
            if (column != null) {
                // Only columns whose JDBC type code is VARCHAR are checked, so CHAR or LONGVARCHAR
                // values pass through untouched.
                if (column.getTypeCode() == 12) {
                    if (c.get(dp.getName()) != null) {
                        if (c.get(dp.getName()).toString().length() > (column.getSizeAsInt())) {
                            c.set(dp.getName(), c.get(dp.getName()).toString().substring(0, column.getSizeAsInt()));
                        }
                    }

                }
            }
        }

    }

    /**
     * When update is true, only ENDRETAV and ENDRETDATO are stamped. Each column is set only if
     * the table's bean has it.
     */
    private static void setDefaultValues(DynaBean dynaBean, boolean update) {
        try {
            if (!update) {
                DynaProperty p = dynaBean.getDynaClass().getDynaProperty("WEB_ID");
                if (p != null) {
                    dynaBean.set("WEB_ID", "");
                }
                p = dynaBean.getDynaClass().getDynaProperty("OPPRETTETAV");
                if (p != null) {
                    dynaBean.set("OPPRETTETAV", Workbench.getUser().getSelgerid());
                }
                p = dynaBean.getDynaClass().getDynaProperty("OPPRETTETDATO");
                if (p != null) {
                    // OPPRETTETDATO uses the local clock, while ENDRETDATO below takes its time
                    // from the database.
                    dynaBean.set("OPPRETTETDATO", new Date());
                }
            }
            DynaProperty p = dynaBean.getDynaClass().getDynaProperty("ENDRETAV");
            if (p != null) {
                dynaBean.set("ENDRETAV", Workbench.getUser().getSelgerid());
            }
            p = dynaBean.getDynaClass().getDynaProperty("ENDRETDATO");
            if (p != null) {
                dynaBean.set("ENDRETDATO", DBTools.getTimeStampFromDatabase());
            }
        } catch (Exception e) {
            // A failure is printed and swallowed, so the save goes on. Columns stamped before the
            // failure keep their new values, and later ones keep the values copied from the model.
            e.printStackTrace();
        }
    }

}
