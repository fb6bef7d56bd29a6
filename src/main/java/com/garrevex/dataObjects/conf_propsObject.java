/*
 * Holds one record's five column values: an int id that reads 0 until set and four Strings that
 * read null. getTable and getKey return constants that all instances share, while dbkey is per
 * instance. Setters assign first and then call the inherited firePropertyChange with the column
 * name, the old value and the new value.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

/**
 * One row of the table conf_props, keyed by id. Each column is a bound property named as the
 * lower-cased column.
 */
public class conf_propsObject extends GarrevexModel {

    private static final String table = "conf_props";
    private static final String key = "id";

    private String dbkey = null;

    /**
     * The field named by the key constant is an int, while getDbkey returns a separate String that
     * starts null.
     */
    private int id;
    private String node_id;
    private String prop_type_id;
    private String prop_desc;
    private String prop_desc2;

    @Override
    public String getTable() {
        return table;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getDbkey() {
        return dbkey;
    }

    @Override
    public void setDbkey(String dbkey) {
        this.dbkey = dbkey;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        // The old value is read before assignment; for example, setId(5) on a new object reports
        // old 0 and new 5.
        int OldValue = this.id;
        this.id = id;
        firePropertyChange("id", OldValue, id);
    }

    public String getNode_id() {
        return node_id;
    }

    public void setNode_id(String node_id) {
        String OldValue = this.node_id;
        this.node_id = node_id;
        firePropertyChange("node_id", OldValue, node_id);
    }

    public String getProp_type_id() {
        return prop_type_id;
    }

    public void setProp_type_id(String prop_type_id) {
        String OldValue = this.prop_type_id;
        this.prop_type_id = prop_type_id;
        firePropertyChange("prop_type_id", OldValue, prop_type_id);
    }

    public String getProp_desc() {
        return prop_desc;
    }

    public void setProp_desc(String prop_desc) {
        String OldValue = this.prop_desc;
        this.prop_desc = prop_desc;
        firePropertyChange("prop_desc", OldValue, prop_desc);
    }

    public String getProp_desc2() {
        return prop_desc2;
    }

    /**
     * prop_desc and prop_desc2 are independent, so setting one leaves the other unchanged.
     */
    public void setProp_desc2(String prop_desc2) {
        String OldValue = this.prop_desc2;
        this.prop_desc2 = prop_desc2;
        firePropertyChange("prop_desc2", OldValue, prop_desc2);
    }
}
