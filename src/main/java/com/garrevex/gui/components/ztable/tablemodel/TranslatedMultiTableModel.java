/*
 * Wraps another MultiTableModel and shows its column names translated under a config id, while
 * data, cell classes, contexts, editing, column types and listeners all go straight to the wrapped
 * model. Each column name is read from the wrapped model, looked up in the table properties taken
 * from ConfigManager, and kept in a map keyed by the untranslated name so that later calls skip
 * the lookup. The wrapped model can be swapped with setActualModel, and cached translations stay
 * because the key is the untranslated name.
 */
package com.garrevex.gui.components.ztable.tablemodel;

import com.jidesoft.converter.ConverterContext;
import com.jidesoft.grid.EditorContext;
import com.jidesoft.grid.MultiTableModel;
import com.jidesoft.grid.TableModelWrapper;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.config.table.TableProperties;
import com.garrevex.gui.components.view.interfaces.Config;
import com.garrevex.gui.components.ztable.tablemodel.interfaces.TranslatedTableModel;

import java.util.HashMap;

import javax.swing.event.TableModelListener;

/**
 * TranslatedMultiTableModel.
 *
 */
public class TranslatedMultiTableModel
extends AbstractDefaultMultiTableModel
implements TableModelWrapper, Config, TranslatedTableModel {
    
    private final TableProperties tableProperties;
    /**
     * This is null when the model is built through the shorter constructors, and it is passed as
     * is to every translation lookup.
     */
    private final String configId;
    
    private MultiTableModel actualModel;
    
    // Hurtigbuffer for oversatte kolonnenavn, fylles etter behov.
    private final HashMap<String, String> translatedColumnMap;
    
    /**
     * The table properties are fetched once here, so a different TableProperties returned by
     * ConfigManager later is not picked up by this instance.
     */
    public TranslatedMultiTableModel(String configId, MultiTableModel actualModel) {
        this.configId = configId;
        this.actualModel = actualModel;
        
        this.tableProperties = ConfigManager.getTableProperties();
        // Sizing the map to the wrapped model's column count leaves room for one entry per column;
        // with no model a default map is used.
        this.translatedColumnMap = actualModel != null
                ? new HashMap<>(actualModel.getColumnCount())
                : new HashMap<>();
    }
            
    public TranslatedMultiTableModel(MultiTableModel actualModel) {
        this(null, actualModel);
    }
    
    /**
     * This leaves actualModel null, and every forwarding method dereferences it, so setActualModel
     * must be called before the table queries this model.
     */
    public TranslatedMultiTableModel() {
        this(null);
    }

    /**
     * @param actualModel the model to set
     */
    public void setActualModel(MultiTableModel actualModel) {
        this.actualModel = actualModel;
    }

    /**
     * @return the actualModel
     */
    @Override
    public MultiTableModel getActualModel() {
        return actualModel;
    }
    
    // <editor-fold defaultstate="collapsed" desc="// < Overridden and forwarded methods >">
    
    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return this.actualModel.getColumnClass(columnIndex);
    }
    
    /**
     * Translates column names to user defined names.
     *
     * @param columnIndex
     * @return the translated column name
     */
    @Override
    public String getColumnName(int columnIndex) {
        // The column index is not remapped, so index n is translated from the wrapped model's
        // column n.
        String columnName = getRealColumnName(columnIndex);
        this.println("henter ut columnName: " + columnName);
        
        columnName = getColumnName(columnName);
        
        this.println("\toversatt til: " + columnName);
        
        return columnName;
    }
    
    //    gets the real column name, without translate
    @Override
    public String getRealColumnName(int columnIndex) {
        
        this.println("getting realColumnName: " + this.actualModel.getColumnName(columnIndex));
        
        return this.actualModel.getColumnName(columnIndex);
    }
    
    private String getColumnName(String originalName) {
        // A null lookup result is stored too, but a null entry reads the same as a missing one, so
        // that name is looked up again on each call.
        String realName = translatedColumnMap.get(originalName);
        if (realName == null && this.translatedColumnMap != null) {
            realName = this.tableProperties.getTranslatedName(this.configId, originalName);
            translatedColumnMap.put(originalName, realName); // puttes inn dynamisk 1stk om gangen, og i dependency med konfiguration.
        }
        
        return realName;
    }
    
    @Override
    public int getRowCount() {
        return this.actualModel.getRowCount();
    }
    
    @Override
    public int getColumnCount() {
        return this.actualModel.getColumnCount();
    }
    
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        return this.actualModel.getValueAt(rowIndex, columnIndex);
    }
    
    @Override
    public EditorContext getEditorContextAt(int rowIndex, int columnIndex) {
        return this.actualModel.getEditorContextAt(rowIndex, columnIndex);
    }
    
    @Override
    public ConverterContext getConverterContextAt(int rowIndex, int columnIndex) {
        return this.actualModel.getConverterContextAt(rowIndex, columnIndex);
    }
    
    @Override
    public Class<?> getCellClassAt(int rowIndex, int columnIndex) {
        return this.actualModel.getCellClassAt(rowIndex, columnIndex);
    }
    
    @Override
    public int getTableIndex(int columnIndex) {
        // Table indexes and header and footer types come from the wrapped model, so column marking
        // follows it.
        return actualModel.getTableIndex(columnIndex);
    }
    
    @Override
    public int getColumnType(int columnIndex) {
        return actualModel.getColumnType(columnIndex);
    }
    
    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        this.actualModel.setValueAt(aValue, rowIndex, columnIndex);
    }
    
    @Override
    public void removeTableModelListener(TableModelListener l) {
        // Listeners are registered on the wrapped model itself, so its change events reach them
        // without passing through this wrapper.
        actualModel.removeTableModelListener(l);
    }
    
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return actualModel.isCellEditable(rowIndex, columnIndex);
    }
    
    @Override
    public void addTableModelListener(TableModelListener l) {
        actualModel.addTableModelListener(l);
    }
    
    // </editor-fold>
    @Override
    public String getConfigId() {
        return this.configId;
    }
    
    private void println(String string) {
    }

    
}
