/*
 * Hovedboksposter query form that shows kontoposterObject rows from one DBService in one of two
 * grids, both built in the constructor. The standard grid binds directly to the service. The
 * extended grid uses ExtendedKontoPosterRow, turns each loaded batch into extended rows through
 * ExtendedKontoPosterRowBuilder, and adds three calculated currency columns. The bookkeeping
 * option is read once, in the constructor, to pick the grid that is shown; setActiveGrid swaps the
 * displayed grid inside gridPanel. Both grids open post details on double-click.
 */
package com.garrevex.olfi.modules.regnskap.forms;

import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.GridColumnUtil;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.grid.dataGridHeader;
import com.garrevex.olfi.modules.regnskap.kontoposter.extendedmodel.AccountPostDetailOpener;
import com.garrevex.olfi.modules.regnskap.kontoposter.extendedmodel.ExtendedKontoPosterRow;
import com.garrevex.olfi.modules.regnskap.kontoposter.extendedmodel.ExtendedKontoPosterRowBuilder;
import com.garrevex.olfi.modules.regnskap.options.MyBookkeepingOptionsController;

import java.awt.BorderLayout;

import javax.swing.JPanel;

@SuppressWarnings("serial")
public class formKotoPosterSporring extends dataForm {
    public dataGrid data;
    public DBService kd;
    
    private dataGrid standardDataGrid;
    private dataGrid extendedDataGrid;
    
    private JPanel gridPanel;
    
    private final ExtendedKontoPosterRowBuilder extendedKontoPosterRowBuilder = new ExtendedKontoPosterRowBuilder();
    
    public formKotoPosterSporring() {
        // The default form uses both the utvalg header and a row limit.
        this(true, true);
    }
    
    public formKotoPosterSporring(boolean useUtvalg, boolean useLimit) {
        super("KontoposterSporring", "Hovedboksposter", true);
        
        kd = new DBService<kontoposterObject>(kontoposterObject.class);
        kd.useLimit(useLimit);
        // Adds a lasting condition, applied to every query of kd, that the model's key column
        // equals 0.
        kd.addPersistentWhere(((ObjectDataKey) kd.getModel()).getKey(), "0", "=");
        
        standardDataGrid = createStandardGrid(useUtvalg, useLimit);
        // Both grids share kd, and both are built even though only one is shown.
        extendedDataGrid = createExtendedGrid(useUtvalg, useLimit);
        
        
        data = isOpenExtendedModelSelected() ? extendedDataGrid : standardDataGrid;
        
        tpanel.removeAll();
        gridPanel = new JPanel(new BorderLayout());
        gridPanel.add(data, BorderLayout.CENTER);
        
        tpanel.add(gridPanel);
    }

    private dataGrid createStandardGrid(boolean useUtvalg, boolean useLimit) {
                
        // The third argument is !useLimit, so a limited query does not show all records, which
        // matches kd.useLimit above.
        dataGrid grid = new dataGrid(kd, true, !useLimit) {
            @Override
            public void MouseDobbeltClicked(Object obj) {
                if(obj instanceof kontoposterObject){
                    AccountPostDetailOpener.openDetails(formKotoPosterSporring.this, (kontoposterObject)obj);
                }
            }
        };
        
        grid.addFilter(true);
        grid.setReadOnly(true);
        
        if(useUtvalg) {
            grid.top.useUtvalg();
        }
        
        grid.setVisualizeBigDecimalZeroValues(false);
        
        return grid;
    }
    
    private dataGrid createExtendedGrid(boolean useUtvalg, boolean useLimit) {
        
        dataGrid grid = new dataGrid(ExtendedKontoPosterRow.class) {
            @Override
            public Model[] updateModelLocal(Model[] rows) {
                // Replaces the rows the grid loaded with extended rows built from them.
                // toKontoposterRows casts each element, so every loaded row must be a
                // kontoposterObject.
                return extendedKontoPosterRowBuilder.buildRows(toKontoposterRows(rows));
            }

            @Override
            public void MouseDobbeltClicked(Object obj) {
                if(obj instanceof kontoposterObject){
                    AccountPostDetailOpener.openDetails(formKotoPosterSporring.this, (kontoposterObject)obj);
                }
            }
        };
        grid.UseFooterConfig(false);
        
        grid.setDataObject(kd);
        grid.setShowAllRecords(!useLimit);
        
        if(grid.top != null) {
            // The default header is removed and replaced by one bound to kd, because this grid
            // does not receive kd through its constructor.
            grid.remove(grid.top);
        }
        
        grid.top = new dataGridHeader(kd, grid);
        grid.add(grid.top, BorderLayout.NORTH);
        grid.UseFooterConfig(true);
        grid.setFooter();
        
        grid.setColumnProfile("KontoposterExtended");
        grid.setFormat(getExtendedGridFormat());
        
        grid.addFilter(true);
        grid.setReadOnly(true);
        
        if(useUtvalg) {
            grid.top.useUtvalg();
        }
        
        grid.setVisualizeBigDecimalZeroValues(false);
        
        grid.UpdateGrid();
        
        return grid;
    }
    
    /**
     * Ignores null. Otherwise it swaps the shown grid and revalidates, so the layout picks up the
     * new child.
     */
    private void setActiveGrid(dataGrid toShow) {
        if(toShow == null) {
            return;
        }
        
        data = toShow;
        
        if(gridPanel != null) {
            gridPanel.removeAll();
            gridPanel.add(data, BorderLayout.CENTER);
            gridPanel.revalidate();
            gridPanel.repaint();
        }
        
    }
    
    private kontoposterObject[] toKontoposterRows(Model[] in) {
        if(in == null) {
            // Null input gives an empty array, so buildRows is never passed null from here.
            return new kontoposterObject[0];
        }
        
        kontoposterObject[] out = new kontoposterObject[in.length];
        for (int i = 0; i < in.length; i++) {
            out[i] = (kontoposterObject) in[i];
        }
        
       return out;
    }
    
    private String getExtendedGridFormat() {
        String format = GridColumnUtil.getColumns("kontoposter");
        
        // Falls back to a fixed column list when no stored column set exists or when the stored
        // set is blank.
        if(format == null || format.trim().length() == 0) {
            format = "kontoid,bilagsnr,foringsperiode,foringsdato,avdeling,prosjekt,mvakode,art,tekst,debetbelop,kreditbelop";
        }
        
        // Example: a stored format "kontoid,tekst" becomes
        // "kontoid,tekst,calc_group_currency_code,calc_group_currency_factor,calc_currency_amount".
        // The three columns are appended without checking whether they are already present.
        format = format + ",calc_group_currency_code,calc_group_currency_factor,calc_currency_amount";
        
        return format;
    }

    public boolean isOpenExtendedModelSelected() {
        return MyBookkeepingOptionsController.isCalculateCurrencyOnAllBookkeepingPosts();
    }
    
    public DBService getkontoposterData() {
        return kd;
    }
    
    public dataGrid getdataGrid() {
        return data;
    }
}
