/*
 * Shows beans of a JGoodies Model type in a BeanTable and gets its rows from a DatabaseService
 * built for the table's type. The shorter constructors chain down to the full one, passing null
 * for each title part not given. Limit, ordering and persistent where settings are handed straight
 * to that service, and initializeRows asks the same service for all models.
 */
package com.garrevex.olfi.modules.grid;

import com.jgoodies.binding.beans.Model;
import com.garrevex.db.DBOrderType;
import com.garrevex.db.DatabaseService;
import com.garrevex.db.DatabaseServiceImplementation;
import com.garrevex.gui.components.ztable.BeanTable;

import java.util.List;

import javax.swing.ImageIcon;

public class ModelBeanTable<T extends Model> extends BeanTable<T> {

    /**
     * Field initializers run after the BeanTable constructor returns, so the service is built with
     * whatever value type holds at that moment.
     */
    private DatabaseService<T> service = new DatabaseServiceImplementation<T>(type);
    
    /**
     * Creates a new table with the given title for the given model
     * @param tableName
     * @param title
     * @param subTitle
     * @param titleIcon
     * @param smallTitleIcon
     * @param model
     */
    public ModelBeanTable(String tableName, String title, String subTitle,
                          ImageIcon titleIcon, ImageIcon smallTitleIcon, Model model){
        super(tableName, title, subTitle, titleIcon, smallTitleIcon, model);
    }

    public ModelBeanTable(String configId, String title, String subTitle, ImageIcon titleIcon, Model model){
        this(configId, title, subTitle, titleIcon, null, model);
    }

    public ModelBeanTable(String configId, String title, String subTitle, Model model){
        this(configId, title, subTitle, null, model);
    }

    public ModelBeanTable(String configId, String title, Model model){
        this(configId, title, null, model);
    }

    public ModelBeanTable(String configId, Model model){
        this(configId, null, model);
    }

    public ModelBeanTable(Model model){
        // The config id defaults to the model's simple class name, e.g. an instance of Foo gives
        // "Foo".
        this(model.getClass().getSimpleName(), model);
    }

    public List<T> initializeRows(){
        // Returns whatever getAllModels yields from the service that the setters below configure.
        return service
                .getAllModels();
    }
    
    public void setUseLimit(boolean useLimit){
        service.setUseLimit(useLimit);
    }
    
    public void setOrderBy(String field, DBOrderType type){
        service.setOrderBy(field, type);
    }
    
    public void setOrderBy(String field){
        service.setOrderBy(field);
    }
    
    public void setLimit(int limit){
        service.setLimit(limit);
    }
    
    public boolean isUseLimit(){
        return service.isUseLimit();
    }
    
    public void addPersistentWhere(String field, String value, String equaltype){
        service.addPersistentWhere(field, value, equaltype);
    }
    
    public void addPersistentWhere(String field, int value, String equaltype){
        service.addPersistentWhere(field, value, equaltype);
    }
    
    public void addPersistentWhere(String sql){
        service.addPersistentWhere(sql);
    }
    
    public DatabaseService<T> getService(){
        return service;
    }
}
