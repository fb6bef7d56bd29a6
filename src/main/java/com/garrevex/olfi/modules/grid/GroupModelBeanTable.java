/*
 * Concrete grouped bean table whose rows are the models of the bean's type loaded through a
 * DatabaseService. Filtering, ordering and limits are set on the service through delegating
 * methods. They take effect the next time initializeRows runs, such as from refreshData.
 */
package com.garrevex.olfi.modules.grid;

import com.jgoodies.binding.beans.Model;
import com.garrevex.db.DBOrderType;
import com.garrevex.db.DatabaseService;
import com.garrevex.db.DatabaseServiceImplementation;

import java.util.List;

import javax.swing.ImageIcon;

public class GroupModelBeanTable<T extends Model> extends GroupBeanTable<T> {

    /**
     * Field initializers run after the superclass constructor returns, so type here is whatever
     * that constructor left set.
     */
    private DatabaseService<T> service = new DatabaseServiceImplementation<>(type);

    public GroupModelBeanTable(String configId, String title, String subTitle, ImageIcon titleIcon, ImageIcon smallTitleIcon, Model model) {
        // The table name passed up is the model's simple class name.
        super(configId, title, subTitle, titleIcon, smallTitleIcon, model, model.getClass().getSimpleName());
    }

    public GroupModelBeanTable(String configId, String title, String subTitle, ImageIcon titleIcon, Model model) {
        this(configId, title, subTitle, titleIcon, null, model);
    }

    public GroupModelBeanTable(String configId, String title, String subTitle, Model model) {
        this(configId, title, subTitle, null, model);
    }

    public GroupModelBeanTable(String configId, String title, Model model) {
        this(configId, title, null, model);
    }

    public GroupModelBeanTable(String configId, Model model) {
        this(configId, null, model);
    }

    /**
     * With only a model given, the config id also defaults to its simple class name.
     */
    public GroupModelBeanTable(Model model) {
        this(model.getClass().getSimpleName(), model);
    }

    @Override
    public List<T> initializeRows() {
        // Delegates to the service, so the persistent wheres, order and limit set below shape the
        // returned rows.
        return service.getAllModels();
    }

    public void setUseLimit(boolean useLimit) {
        service.setUseLimit(useLimit);
    }

    public void setOrderBy(String field, DBOrderType type) {
        service.setOrderBy(field, type);
    }

    public void setOrderBy(String field) {
        service.setOrderBy(field);
    }

    public void setLimit(int limit) {
        service.setLimit(limit);
    }

    public boolean isUseLimit() {
        return service.isUseLimit();
    }

    public void addPersistentWhere(String field, String value, String equaltype) {
        service.addPersistentWhere(field, value, equaltype);
    }

    public void addPersistentWhere(String field, int value, String equaltype) {
        service.addPersistentWhere(field, value, equaltype);
    }

    public void addPersistentWhere(String sql) {
        service.addPersistentWhere(sql);
    }

}
