package com.garrevex.gui.components.ztable.tablemodel;

import com.jidesoft.converter.ConverterContext;
import com.jidesoft.grid.BasicTableModel;
import com.jidesoft.grid.EditorContext;
import com.jidesoft.grid.MultiTableModel;
import com.jidesoft.grid.ToolTipSupport;
import com.garrevex.gui.components.ztable.GarrevexIntrospector;
import com.garrevex.gui.components.ztable.tablemodel.interfaces.TableOffset;
import com.garrevex.gui.table.api.TableColumnDefaultTranslator;

import java.beans.IntrospectionException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Bean-basert MultiTableModel med støtte for header- og footer-kolonner, redigerbare kolonner og
 * konverter-/editorkontekster per kolonne.
 */
public class MultiBeanTableModel<T>
        extends BasicTableModel<T>
        implements MultiTableModel, TableOffset, ToolTipSupport {
            
    // < Attributes > //
    
    /**
     * Antall header-kolonner først i tabellen.
     */
    protected int startOffset = 0;
    /**
     * Antall footer-kolonner sist i tabellen.
     */
    protected int endOffset = 0;
    /**
     * Alle kolonner tilhører samme tabell, så tableIndex er alltid 0.
     */
    private final int tableIndex = 0;
    /**
     * Keyed by the untranslated column name from getColumnName, so a key must match that name
     * exactly.
     */
    private HashMap<String, ConverterContext> converterContexts;
    private HashMap<String, EditorContext> editorContexts;
    /**
     * Redigerbare kolonner, etter originalt navn. Kan settes til null.
     */
    private Set<String> editableColumns;
    /**
     * Redigerbare kolonner, etter oversatt navn. Kan settes til null.
     */
    private Set<String> editableColumnsTranslatedNames;
    /**
     * Tabellens konfigurasjons-id, som kolonnenavnene oversettes under. Kan være null.
     */
    private String configId;
    
    // < Constructors > //
    
    public MultiBeanTableModel(List<T> objects, Class type)
            throws IntrospectionException {
        // Columns are read from the bean type through GarrevexIntrospector.
        super(objects, new GarrevexIntrospector(type));
        endOffset = 0;
        startOffset = 0;
        converterContexts = new HashMap<>();
        editorContexts = new HashMap<>();
        editableColumns = new HashSet<>();
        editableColumnsTranslatedNames = new HashSet<>();
    }
    
    // < Setters and Getters > //
    
    public Set<String> getEditableColumns() {
        return editableColumns;
    }
    
    public void setEditableColumns(Set<String> editableColumns) {
        this.editableColumns = editableColumns;
    }
    
    /**
     * Throws a NullPointerException if the set was set to null through setEditableColumns.
     */
    public boolean addEditableColumn(String columnName) {
        return this.editableColumns.add(columnName);
    }
    
    public void setEditableColumnsAsTranslatedNames(Set<String> editableColumns) {
        this.editableColumnsTranslatedNames = editableColumns;
    }
    
    public boolean addEditableColumnsAsTranslatedNames(String columnName) {
        return this.editableColumnsTranslatedNames.add(columnName);
    }
    
    public void setConfigId(String configId) {
        this.configId = configId;
    }
    // <editor-fold defaultstate="collapsed" desc="//// < Offset imlpementation > \\\\">
    
    /**
     * Angir kolonnetype for kolonneindeks (0 = vanlig kolonne, 1 = HEADER, 2 = FOOTER)
     */
    @Override
    public int getColumnType(int columnIndex) {
        // Example with 10 columns, startOffset 2 and endOffset 1: columns 0 and 1 are header,
        // column 9 is footer, and the rest are plain. If the offsets add up to more than the
        // column count, the header check wins.
        if (columnIndex < startOffset) {
            System.out.println("header:" + columnIndex);
            return 1;
        } else if (columnIndex >= getColumnCount() - endOffset) {
            System.out.println("footer:" + columnIndex);
            return 2;
        }
        
        return 0;
    }

    /**
     * Debug.
     */
    private static void println(String s) {
    }
    
    public void setEndOffset(int endOffset) {
        this.endOffset = endOffset;
    }
    
    public void setStartOffset(int startOffset) {
        this.startOffset = startOffset;
    }
    
    // </editor-fold>
    
    @Override
    public int getEndOffset() {
        return endOffset;
    }
    
    @Override
    public int getStartOffset() {
        return startOffset;
    }
    
    // <editor-fold defaultstate="collapsed" desc="//// < MultiTableModel implementation with tableIndex support > \\\\">
    
    /**
     * Angir tabellindeks for kolonneindeks; alle kolonner tilhører tabell 0.
     */
    @Override
    public int getTableIndex(int columnIndex) {
        return tableIndex;
    }
    // </editor-fold>
    
    @Override
    public ConverterContext getConverterContextAt(int rowIndex, int columnIndex) {
        String name = this.getColumnName(columnIndex);
        return converterContexts.get(name);
    }
    
    @Override
    public EditorContext getEditorContextAt(int rowIndex, int columnIndex) {
        String name = this.getColumnName(columnIndex);
        return editorContexts.get(name);
    }
    
    /**
     * Angir om modellen har redigerbare kolonner.
     *
     * @return true hvis minst én kolonne er satt som redigerbar.
     */
    public boolean isEditable() {
        
        // A null set counts the same as an empty one.
        if ((editableColumns != null && !editableColumns.isEmpty())
                || (editableColumnsTranslatedNames != null && !editableColumnsTranslatedNames.isEmpty())) {
            return true;
        }
        
        return false;
    }
    
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        
        // A negative row or column is never editable.
        if (rowIndex >= 0 && columnIndex >= 0) {
            
            String columnName = this.getColumnName(columnIndex);
            // The first set is checked against the getColumnName value, the second against its
            // translation under the table's config id; a name in either set makes the column
            // editable.
            if (editableColumns != null && editableColumns.contains(columnName)) {
                return true;
            }
            
            if (editableColumnsTranslatedNames != null && editableColumnsTranslatedNames.contains(TableColumnDefaultTranslator.getTranslatedName(configId, columnName))) {
                return true;
            }
            
            return false;
        }
        
        return false;
    }
    
    /**
     * Tooltip for å liste opp aktuelt column-navn kolonne klikkes på.
     *
     * @param columnIndex Index (nummer) på kolonnen som skal klikkes på.
     * @return Tekst med navn på kolonnen.
     */
    public String getToolTipText(int columnIndex) {
        if (columnIndex > -1) {
            return "Klikk for å sortere: " + this.getColumnName(columnIndex);
        }

         //Debug stuff
            System.err.println("prøver å hente ut columnIndex: " + columnIndex);
        

        return null;
    }
    
    public ConverterContext addConverterContext(String columnName, ConverterContext context) {
        // Returns the context it replaced for that name, or null if there was none.
        return this.converterContexts.put(columnName, context);
    }
    
    public EditorContext addEditorContext(String columnName, EditorContext context) {
        return this.editorContexts.put(columnName, context);
    }
    
    public HashMap<String, ConverterContext> getConverterContexts() {
        return converterContexts;
    }
    
    public void setConverterContexts(HashMap<String, ConverterContext> converterContexts) {
        this.converterContexts = converterContexts;
    }
    
    public HashMap<String, EditorContext> getEditorContexts() {
        return editorContexts;
    }
    
    public void setEditorContexts(HashMap<String, EditorContext> editorContexts) {
        this.editorContexts = editorContexts;
    }
}
