/*
 * A bean-backed table tab whose footer of totals depends on configured "addable columns". The
 * superclass gets the model object's class. Each time a progress run starts, a listener reads the
 * addable columns for configId from ConfigManager's table properties. A non-empty list turns the
 * footer model on, and createFooterMultiTableModel then builds a totals footer over those columns.
 */
package com.garrevex.gui.components.ztable;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.config.table.TableProperties;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.components.progress.ProgressAdapter;
import com.garrevex.gui.components.view.table.BeanTableTab;
import com.garrevex.gui.components.ztable.tablemodel.MultiBeanTableModel;
import com.garrevex.gui.components.ztable.tablemodel.footer.FooterMultiTableModel;
import com.garrevex.gui.components.ztable.tablemodel.footer.TotalFooterMultiBeanTableModel;

import java.util.Collections;
import java.util.List;

import javax.swing.ImageIcon;

public abstract class BeanTable<T> extends BeanTableTab<T> {

    private List<String> addableColumns;
    private final Object bean;

    /**
     * Creates a new instance of BeanTable
     *
     */
    public BeanTable(final String configId, final String title, final String subTitle, ImageIcon titleIcon, ImageIcon smallTitleIcon,
            Object model) {
        super(configId, title, subTitle, titleIcon, smallTitleIcon, model.getClass());
        this.bean = model;

        // Registered once per instance; configId is captured by the anonymous listener, so the
        // lookup repeats on every progressStarted.
        addProgressListener(new ProgressAdapter() {

            @Override
            public void progressStarted() {
                TableProperties tableProperties = ConfigManager.getTableProperties();
                // Without table properties or a configId, the lookup is skipped and addableColumns
                // and the footer flag keep their earlier values.
                if (tableProperties != null && configId != null) {
                    setAddableColumnsPropertiesBefore(tableProperties, configId);
                }
            }
        });
    }

    public BeanTable(String configId, String title, String subTitle, ImageIcon titleIcon, Object model) {
        this(configId, title, subTitle, titleIcon, null, model);
    }

    public BeanTable(String configId, String title, String subTitle, Object model) {
        this(configId, title, subTitle, null, model);
    }

    public BeanTable(String configId, String title, Object model) {
        this(configId, title, null, model);
    }

    public BeanTable(String configId, Object model) {
        this(configId, null, model);
    }

    /**
     * A found list is stored; only a non-empty one switches the footer on, and an empty list
     * leaves the footer flag as it was. A NotFoundException sets an empty list and switches the
     * footer off.
     */
    private void setAddableColumnsPropertiesBefore(TableProperties tableProperties, String tableName) {
        try {
            final List<String> addableColumnsArray = tableProperties.getAddableColumns(tableName);
            setAddableColumns(addableColumnsArray);
            if (addableColumnsArray.size() > 0) {
                setShowFooterTableModel(true);
            }
        } catch (NotFoundException ex) {
            addableColumns = Collections.EMPTY_LIST;
            setShowFooterTableModel(false);
        }
    }

    public List<String> getAddableColumns() {
        return addableColumns;
    }

    public void setAddableColumns(List<String> addableColumns) {
        this.addableColumns = addableColumns;
    }

    @Override
    protected FooterMultiTableModel createFooterMultiTableModel(MultiBeanTableModel<T> multiBeanModel, String[] columnNames) {
        // For example, addable columns ["amount"] give a totals footer over that column; an empty
        // list returns null, with no footer model.
        if (addableColumns.size() > 0) {
            return new TotalFooterMultiBeanTableModel(multiBeanModel, addableColumns);
        }
        return null;
    }

}
