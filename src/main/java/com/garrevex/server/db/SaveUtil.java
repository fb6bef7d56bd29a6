/*
 * Writes models to the database through DdlUtils. Each model is copied into a DynaBean for its
 * table, over-long VARCHAR values are cut and audit columns are filled; a model with a dbkey is
 * updated, one without is inserted. Updates run only when GarrevexModel.isObjectChanged reports a
 * change against the stored hash, and after a successful write the hash is recomputed so the model
 * reads as unchanged until edited again. In cloud mode SQL text is generated and sent through
 * jDataServer; otherwise the DdlUtils platform writes the bean itself. The list overload collects
 * every statement into one jData batch and copies returned keys back by position.
 */
package com.garrevex.server.db;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.dataObjects.utils.GarrevexModel;
import com.garrevex.db.DBTools;
import com.garrevex.db.IDBroker;
import com.garrevex.db.cloud.jDataServer;
import com.garrevex.db.jData;
import com.garrevex.olfi.tool.UpdateManager;

import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;
import org.apache.ddlutils.model.Column;
import org.apache.ddlutils.model.Table;

public class SaveUtil {

    /**
     * Saves one model on the caller's connection in local mode; cloud writes go through
     * jDataServer and the connection is not used. Cloud write failures are printed and swallowed,
     * so the caller only sees them as an unchanged hash or a missing dbkey on the model.
     */
    public static void saveObject(GarrevexModel modelToSave, Connection con)
            throws ClassNotFoundException, IllegalAccessException, InvocationTargetException,
            NoSuchMethodException {

        // The data object class is found from the table name, so a model whose getTable returns
        // "Order" is hashed against com.garrevex.dataObjects.OrderObject; a table without such a
        // class throws ClassNotFoundException before anything is written.
        Class clazz = Class.forName("com.garrevex.dataObjects." + modelToSave.getTable() + "Object");

        // A non-null dbkey marks a row that already exists, so this branch updates; a null dbkey
        // takes the insert branch.
        if (modelToSave.getDbkey() != null) {
            DynaBean dynaBean = UpdateManager.INSTANCE.getDbpool().getDatabase()
                    .createDynaBeanFor(modelToSave.getTable(), false);

            DBTools.putObjectInDynaBean(modelToSave, dynaBean);
            verifyObject(dynaBean, modelToSave.getTable());
            // With update true only the ENDRETAV and ENDRETDATO columns are stamped, so creation
            // columns keep whatever the model held.
            setDefaultValues(dynaBean, true);
            // The key column is set last from dbkey so neither the copied model values nor the
            // defaults can change which row the update targets; the key name is uppercased to
            // match the bean's column name, so a key property "id" maps to column "ID".
            dynaBean.set(modelToSave.getKey().toUpperCase(), modelToSave.getDbkey());

            // An unchanged model is skipped entirely, with no SQL and no hash reset.
            if (GarrevexModel.isObjectChanged(modelToSave, clazz)) {
                if (Workbench.isCloud()) {

                    // The hash is reset only after queryUpdateInt returns, so a failed cloud
                    // update leaves the model marked changed and a later save retries it.
                    try {
                        String sql = UpdateManager.INSTANCE.getDbpool().getPlatform()
                                .getUpdateSql(UpdateManager.INSTANCE.getDbpool().getDatabase(),
                                        dynaBean);
                        jDataServer.queryUpdateInt(sql);
                        modelToSave.setOrginalHash(GarrevexModel.calculateHash(modelToSave, clazz));
                    } catch (Exception ex) {
                        ex.printStackTrace();

                    }
                } else {
                    UpdateManager.INSTANCE.getDbpool().getPlatform()
                            .update(con, UpdateManager.INSTANCE.getDbpool().getDatabase(), dynaBean);

                    modelToSave.setOrginalHash(GarrevexModel.calculateHash(modelToSave, clazz));
                }
            }
        } else {

            // For tables whose ids IDBroker hands out, a key that reads null or "0" is replaced by
            // the next id before the DynaBean is built, so the insert carries that id;
            // BeanUtils.getProperty returns a string, so an int key of 0 compares equal to "0".
            if (IDBroker.getInstance().isID(modelToSave.getTable().toUpperCase())) {
                Object nn = BeanUtils.getProperty(modelToSave, modelToSave.getKey().toLowerCase());

                if (nn == null || nn.equals("0")) {
                    BeanUtils.setProperty(modelToSave,
                            modelToSave.getKey(), IDBroker.getInstance().getNextTableID(
                                    modelToSave.getTable().toUpperCase(),
                                    ((ObjectDataKey) modelToSave).getKey()));
                }

            }

            DynaBean dynaBean = UpdateManager.INSTANCE.getDbpool().getDatabase()
                    .createDynaBeanFor(modelToSave.getTable(), false);

            DBTools.putObjectInDynaBean(modelToSave, dynaBean);
            verifyObject(dynaBean, modelToSave.getTable());
            setDefaultValues(dynaBean, false);

            if (!Workbench.isCloud()) {
                UpdateManager.INSTANCE.getDbpool().getPlatform()
                        .insert(con, UpdateManager.INSTANCE.getDbpool().getDatabase(), dynaBean);
                // After the local insert the bean's key column is copied to both dbkey and the
                // model's key property, so the model takes the update branch on its next save.
                BeanUtils.setProperty(modelToSave, "dbkey",
                        dynaBean.get(modelToSave.getKey().toUpperCase()));
                BeanUtils.setProperty(modelToSave, modelToSave.getKey().toLowerCase(),
                        dynaBean.get(modelToSave.getKey().toUpperCase()));
            } else {

                try {
                    Object nn = BeanUtils.getProperty(modelToSave,
                            modelToSave.getKey().toLowerCase());
                    // In cloud mode a key of "0" is cleared in the bean, so the insert SQL leaves
                    // the key for the server to assign.
                    if (nn != null && nn.toString().equalsIgnoreCase("0")) {
                        BeanUtils.setProperty(dynaBean, modelToSave.getKey().toUpperCase(), null);
                    }
                    String sql = UpdateManager.INSTANCE.getDbpool().getPlatform().getInsertSql(
                            UpdateManager.INSTANCE.getDbpool().getDatabase(), dynaBean);
                    // The remote server returns the new row's key as a string; null leaves the
                    // model's key and dbkey as they were, so a null dbkey sends the next save down
                    // the insert path again.
                    String insertRowFromRemoteServer = jDataServer.insertRowFromRemoteServer(sql);
                    if (insertRowFromRemoteServer != null) {
                        BeanUtils.setProperty(modelToSave, modelToSave.getKey().toLowerCase(),
                                insertRowFromRemoteServer);
                        BeanUtils.setProperty(modelToSave, "dbkey", insertRowFromRemoteServer);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Returning here skips the hash reset, so the model stays marked changed after
                    // a failed cloud insert.
                    return;
                }
            }
            modelToSave.setOrginalHash(GarrevexModel.calculateHash(modelToSave, clazz));

        }

    }

    /**
     * Same flow as the connection overload, but the platform uses its own connection. The model
     * must implement ObjectDataKey and extend GarrevexModel, or the casts fail.
     */
    public static boolean saveObject(Model model)
            throws ClassNotFoundException, IllegalAccessException, InvocationTargetException,
            NoSuchMethodException, Exception {

        Class clazz = Class
                .forName("com.garrevex.dataObjects." + ((ObjectDataKey) model).getTable() + "Object");

        if (((ObjectDataKey) model).getDbkey() != null) {
            DynaBean dynaBean = UpdateManager.INSTANCE.getDbpool().getDatabase()
                    .createDynaBeanFor(((ObjectDataKey) model).getTable(), false);

            DBTools.putObjectInDynaBean(model, dynaBean);
            verifyObject(dynaBean, ((ObjectDataKey) model).getTable());
            setDefaultValues(dynaBean, true);
            dynaBean.set(((ObjectDataKey) model).getKey().toUpperCase(),
                    ((ObjectDataKey) model).getDbkey());

            if (GarrevexModel.isObjectChanged((GarrevexModel) model, clazz)) {
                if (Workbench.isCloud()) {

                    try {
                        String sql = UpdateManager.INSTANCE.getDbpool().getPlatform()
                                .getUpdateSql(UpdateManager.INSTANCE.getDbpool().getDatabase(),
                                        dynaBean);
                        jDataServer.queryUpdateInt(sql);
                        ((GarrevexModel) model)
                                .setOrginalHash(GarrevexModel.calculateHash((GarrevexModel) model, clazz));
                    } catch (Exception ex) {
                        ex.printStackTrace();

                    }
                } else {
                    // Here the platform uses its own connection for the update; any exception it
                    // throws reaches the caller before the hash is reset.
                    UpdateManager.INSTANCE.getDbpool().getPlatform().update(
                            UpdateManager.INSTANCE.getDbpool().getDatabase(), dynaBean);
                    ((GarrevexModel) model)
                            .setOrginalHash(GarrevexModel.calculateHash((GarrevexModel) model, clazz));
                }
            }
        } else {
            if (IDBroker.getInstance().isID(((ObjectDataKey) model).getTable().toUpperCase())) {
                Object nn = BeanUtils.getProperty(model,
                        ((ObjectDataKey) model).getKey().toLowerCase());

                if (nn == null || nn.equals("0")) {
                    BeanUtils.setProperty(model, ((ObjectDataKey) model).getKey(),
                            IDBroker.getInstance().getNextTableID(
                                    ((ObjectDataKey) model).getTable().toUpperCase(),
                                    ((ObjectDataKey) model).getKey()));
                }

            } else {
                // Tables without IDBroker ids get a "0" key cleared on the model so the database
                // can generate one; the auto-increment check below handles int keys that read back
                // as 0.
                Object nn = BeanUtils.getProperty(model,
                        ((ObjectDataKey) model).getKey().toLowerCase());
                if ("0".equals(nn)) {
                    BeanUtils.setProperty(model, ((ObjectDataKey) model).getKey(), null);
                }

            }

            DynaBean dynaBean = UpdateManager.INSTANCE.getDbpool().getDatabase()
                    .createDynaBeanFor(((ObjectDataKey) model).getTable(), false);

            DBTools.putObjectInDynaBean(model, dynaBean);
            verifyObject(dynaBean, ((ObjectDataKey) model).getTable());
            setDefaultValues(dynaBean, false);

            if (!Workbench.isCloud()) {
                // An int key holds 0 where the model's key was cleared above: the DynaBean's key
                // is cleared too, so the database makes the key and DdlUtils reads it back.
                String k = ((ObjectDataKey) model).getKey().toUpperCase();
                // The "" + prefix makes a number 0 and a string "0" both read "0", and a null read
                // "null"; the key is cleared only when the key column is auto-increment, so the
                // model's table and key column must exist in the schema.
                if ("0".equals("" + dynaBean.get(k)) && UpdateManager.INSTANCE.getDbpool().getDatabase()
                        .findTable(((ObjectDataKey) model).getTable()).findColumn(k).isAutoIncrement()) {
                    dynaBean.set(k, null);
                }
                UpdateManager.INSTANCE.getDbpool().getPlatform()
                        .insert(UpdateManager.INSTANCE.getDbpool().getDatabase(), dynaBean);
            } else {

                // A failure while reading the key is ignored and the bean keeps the model's key as
                // copied.
                try {
                    String nn = BeanUtils.getProperty(model,
                            ((ObjectDataKey) model).getKey().toLowerCase());
                    if (nn != null && nn.equals("0")) {
                        dynaBean.set(((ObjectDataKey) model).getKey().toUpperCase(), null);
                    }
                } catch (Exception ex) {
                }
                // Unlike the connection overload, this cloud insert has no catch, so a failure
                // from getInsertSql or the remote server reaches the caller before any key or hash
                // is set.
                String sql = UpdateManager.INSTANCE.getDbpool().getPlatform()
                        .getInsertSql(UpdateManager.INSTANCE.getDbpool().getDatabase(), dynaBean);
                String insertRowFromRemoteServer = jDataServer.insertRowFromRemoteServer(sql);
                // A returned key is put into the bean so the shared copy-back below reaches the
                // model; a null return leaves the bean's key as built.
                if (insertRowFromRemoteServer != null) {
                    dynaBean.set(((ObjectDataKey) model).getKey().toUpperCase(),
                            insertRowFromRemoteServer);

                }
            }
            // Both branches end here: dbkey and the key property take the bean's key, and the hash
            // is recomputed so the model reads as unchanged.
            BeanUtils.setProperty(model, "dbkey",
                    dynaBean.get(((ObjectDataKey) model).getKey().toUpperCase()));
            BeanUtils.setProperty(model, ((ObjectDataKey) model).getKey().toLowerCase(),
                    dynaBean.get(((ObjectDataKey) model).getKey().toUpperCase()));
            ((GarrevexModel) model)
                    .setOrginalHash(GarrevexModel.calculateHash((GarrevexModel) model, clazz));
        }
        // True on every path that does not throw, including a skipped unchanged update.
        return true;

    }

    /**
     * Saves a list in one batch on a new jData: changed models add update SQL, models without
     * dbkey add insert SQL, and nothing reaches the database until the two commits below, updates
     * first. Both paths build SQL text in cloud and local mode alike.
     */
    public static boolean saveObject(List<Model> modelists)
            throws ClassNotFoundException, IllegalAccessException, InvocationTargetException,
            NoSuchMethodException, Exception {

        List<Model> insertList = new ArrayList<Model>();
        List<Model> updateList = new ArrayList<Model>();
        jData jdata = new jData();
        try {

            for (Model model : modelists) {
                Class clazz = Class.forName(
                        "com.garrevex.dataObjects." + ((ObjectDataKey) model).getTable() + "Object");

                if (((ObjectDataKey) model).getDbkey() != null) {
                    DynaBean dynaBean = UpdateManager.INSTANCE.getDbpool().getDatabase()
                            .createDynaBeanFor(((ObjectDataKey) model).getTable(), false);

                    DBTools.putObjectInDynaBean(model, dynaBean);
                    verifyObject(dynaBean, ((ObjectDataKey) model).getTable());
                    setDefaultValues(dynaBean, true);
                    dynaBean.set(((ObjectDataKey) model).getKey().toUpperCase(),
                            ((ObjectDataKey) model).getDbkey());

                    if (GarrevexModel.isObjectChanged((GarrevexModel) model, clazz)) {

                        try {
                            String sql = UpdateManager.INSTANCE.getDbpool().getPlatform()
                                    .getUpdateSql(UpdateManager.INSTANCE.getDbpool().getDatabase(),
                                            dynaBean);
                            jdata.addBatchUpdate(sql);
                            updateList.add(model);
                        } catch (Exception ex) {
                            // An update whose SQL cannot be built is printed and left out of the
                            // batch; its hash is not reset, so it stays marked changed.
                            ex.printStackTrace();

                        }

                    }
                } else {
                    // Key handling matches the single-model overload: IDBroker ids fill a null or
                    // "0" key, other tables clear a "0" key on the model.
                    if (IDBroker.getInstance()
                            .isID(((ObjectDataKey) model).getTable().toUpperCase())) {
                        Object nn = BeanUtils.getProperty(model,
                                ((ObjectDataKey) model).getKey().toLowerCase());

                        if (nn == null || nn.equals("0")) {
                            BeanUtils.setProperty(model, ((ObjectDataKey) model).getKey(),
                                    IDBroker.getInstance().getNextTableID(
                                            ((ObjectDataKey) model).getTable().toUpperCase(),
                                            ((ObjectDataKey) model).getKey()));
                        }

                    } else {
                        Object nn = BeanUtils.getProperty(model,
                                ((ObjectDataKey) model).getKey().toLowerCase());
                        if ("0".equals(nn)) {
                            BeanUtils.setProperty(model, ((ObjectDataKey) model).getKey(), null);
                        }

                    }
                    DynaBean dynaBean = UpdateManager.INSTANCE.getDbpool().getDatabase()
                            .createDynaBeanFor(((ObjectDataKey) model).getTable(), false);

                    DBTools.putObjectInDynaBean(model, dynaBean);
                    verifyObject(dynaBean, ((ObjectDataKey) model).getTable());
                    setDefaultValues(dynaBean, false);

                    if (!Workbench.isCloud()) {
                        // insertList is appended in the same order as addBatchInsert, which is the
                        // order the returned keys are matched against below.
                        insertList.add(model);
                        String sql = UpdateManager.INSTANCE.getDbpool().getPlatform()
                                .getInsertSql(UpdateManager.INSTANCE.getDbpool().getDatabase(),
                                        dynaBean);
                        jdata.addBatchInsert(sql);

                    } else {
                        try {
                            String nn = BeanUtils.getProperty(model,
                                    ((ObjectDataKey) model).getKey().toLowerCase());
                            // In cloud mode a "0" key is also cleared in the bean before the SQL
                            // is built, so the server assigns the key; the local branch keeps the
                            // bean's key as copied.
                            if (nn != null && nn.equals("0")) {
                                dynaBean.set(((ObjectDataKey) model).getKey().toUpperCase(), null);
                            }
                        } catch (Exception ex) {
                        }
                        insertList.add(model);
                        String sql = UpdateManager.INSTANCE.getDbpool().getPlatform()
                                .getInsertSql(UpdateManager.INSTANCE.getDbpool().getDatabase(),
                                        dynaBean);
                        jdata.addBatchInsert(sql);

                    }
                }
            }

            // Hashes of updated models are reset after this commit, so a failure here leaves them
            // marked changed.
            jdata.commitBatchUpdate();
            for (Model updated : updateList) {
                ((GarrevexModel) updated).setOrginalHash(GarrevexModel.calculateHash(
                        (GarrevexModel) updated, Class.forName("com.garrevex.dataObjects."
                                + ((ObjectDataKey) updated).getTable() + "Object")));
            }
            // The i-th returned key is applied to the i-th model in insertList, so the returned
            // list must hold one entry per batched insert in batch order; inserting models A and B
            // and getting keys "17" and "18" gives A dbkey "17" and B dbkey "18".
            List<String> commitBatchInsert = jdata.commitBatchInsert();
            if (commitBatchInsert != null && !commitBatchInsert.isEmpty()) {
                int i = 0;
                for (String insertedKey : commitBatchInsert) {
                    String insertRowFromRemoteServer = insertedKey;

                    // Each returned key is printed to standard output.
                    System.out.println(insertRowFromRemoteServer);

                    Model model = insertList.get(i);

                    // A fresh bean is built from the model because the beans from the first loop
                    // were not kept; a null key leaves the model's own key in place.
                    DynaBean dynaBean = UpdateManager.INSTANCE.getDbpool().getDatabase()
                            .createDynaBeanFor(((ObjectDataKey) model).getTable(), false);

                    DBTools.putObjectInDynaBean(model, dynaBean);

                    Class clazz = Class.forName("com.garrevex.dataObjects."
                            + ((ObjectDataKey) model).getTable() + "Object");
                    if (insertRowFromRemoteServer != null) {
                        dynaBean.set(((ObjectDataKey) model).getKey().toUpperCase(),
                                insertRowFromRemoteServer);
                    }
                    BeanUtils.setProperty(model, "dbkey",
                            dynaBean.get(((ObjectDataKey) model).getKey().toUpperCase()));
                    BeanUtils.setProperty(model, ((ObjectDataKey) model).getKey().toLowerCase(),
                            dynaBean.get(((ObjectDataKey) model).getKey().toUpperCase()));
                    ((GarrevexModel) model).setOrginalHash(
                            GarrevexModel.calculateHash((GarrevexModel) model, clazz));

                    i++;

                }
            }

        } finally {
            // The jData is closed whether or not either commit throws.
            jdata.close();
        }
        return true;

    }

    /**
     * Cuts values of VARCHAR columns to the column size, so a size-10 column given "ABCDEFGHIJKL"
     * stores "ABCDEFGHIJ"; a non-string value longer than the size is replaced by its cut
     * toString. Only bean properties whose name matches a column of the table are checked.
     */
    public static void verifyObject(DynaBean dynaBean, String tablename) {
        Table table = UpdateManager.INSTANCE.getDbpool().getDatabase().findTable(tablename);
        // A table missing from the schema leaves the bean unchanged.
        if (table == null) {
            return;
        }
        DynaProperty[] properties = dynaBean.getDynaClass().getDynaProperties();
        // Truncate VARCHAR values that exceed the column size
        for (DynaProperty property : properties) {
            Column column = table.findColumn(property.getName());
            if (column != null && column.getTypeCode() == Types.VARCHAR && dynaBean.get(property
                    .getName()) != null
                    && dynaBean.get(property.getName()).toString().length() > column.getSizeAsInt()) {
                dynaBean.set(property.getName(), dynaBean.get(property.getName()).toString()
                        .substring(0, column.getSizeAsInt()));
            }
        }

    }

    /**
     * Stamps audit columns that exist in the bean's DynaClass, skipping names it lacks: inserts
     * get an empty WEB_ID plus creator and creation time, and every save gets the changer and
     * change time. Any exception is printed and swallowed, so columns after the failing one stay
     * unset while the save goes on.
     */
    private static void setDefaultValues(DynaBean dynaBean, boolean update) {

        try {
            if (!update) {
                DynaProperty webIdProperty = dynaBean.getDynaClass().getDynaProperty("WEB_ID");
                if (webIdProperty != null) {
                    dynaBean.set("WEB_ID", "");
                }
                DynaProperty createdByProperty = dynaBean.getDynaClass().getDynaProperty("OPPRETTETAV");
                if (createdByProperty != null) {
                    dynaBean.set("OPPRETTETAV", Workbench.getUser().getSelgerid());
                }
                DynaProperty createdDateProperty = dynaBean.getDynaClass().getDynaProperty(("OPPRETTETDATO"));
                if (createdDateProperty != null) {
                    // Creation time comes from the local clock, unlike ENDRETDATO, which comes
                    // from the database.
                    dynaBean.set("OPPRETTETDATO", new Date());
                }

            }

            DynaProperty changedByProperty = dynaBean.getDynaClass().getDynaProperty("ENDRETAV");
            if (changedByProperty != null) {
                dynaBean.set("ENDRETAV", Workbench.getUser().getSelgerid());
            }
            DynaProperty changedDateProperty = dynaBean.getDynaClass().getDynaProperty(("ENDRETDATO"));
            if (changedDateProperty != null) {
                dynaBean.set("ENDRETDATO", DBTools.getTimeStampFromDatabase());
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
