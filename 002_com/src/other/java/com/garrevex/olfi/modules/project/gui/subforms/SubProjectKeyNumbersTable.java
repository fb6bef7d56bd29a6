/*
 * Shows one row of key figures per sub-project of the project held by a ProjectDetails, inside a
 * bordered progress panel. initializeRows asks ProjectUtil for the sub-project ids and builds one
 * SubProjectKeyNumberRow for each. initializeContent builds a table recipe with six visible
 * columns and a sum on every BigDecimal field, fills the table from initializeRows, and installs
 * an open action. That action hands the focused row's project id back to the same ProjectDetails
 * through openSubProject.
 */
package com.garrevex.olfi.modules.project.gui.subforms;

import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.gui.actions.AbstractOpenAction;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.gui.utilities.BorderUtil;
import com.garrevex.olfi.modules.project.gui.ProjectDetails;
import com.garrevex.olfi.modules.project.util.ProjectUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Action;

public class SubProjectKeyNumbersTable extends ProgressPanel {
    /**
     * Captured once in the constructor, so initializeRows keeps using this project even if details
     * later returns another one.
     */
    private final prosjektObject project;
    private final static BigDecimal hundred = new BigDecimal("100");
    private final ProjectDetails details;
    
    public SubProjectKeyNumbersTable(ProjectDetails details) {
        this.details = details;
        project = details.getProject();
        setBorder(BorderUtil.createRoundCornerBorder("Underprosjekt, nøkkelopplysning"));
        setPreferredSize(new Dimension(100, 100));
    }
    
    
    /**
     * Does one lookup per sub-project id, in the order ProjectUtil returns them; with no
     * sub-projects the list is empty and the table shows no rows.
     */
    public List<SubProjectKeyNumberRow> initializeRows() {
        List<SubProjectKeyNumberRow> rows = new ArrayList<>();
        
        
        List<String> underProsjekter = ProjectUtil.getUnderProsjekter(project.getProsjektid());
        for(String underProsjektId : underProsjekter) {
            SubProjectKeyNumberRow subProjectKeyNumberRowForProject = ProjectUtil.getSubProjectKeyNumberRowForProject(underProsjektId, true);
            rows.add(subProjectKeyNumberRowForProject);
        }
       
        return rows;
    }
    
    @Override
    public Component initializeContent() {
        // The recipe name identifies this table's stored settings; the columns below are shown in
        // exactly this order.
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("SubProjectKeyNumbersTable");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("projectName",
                "contractAmount",
                "resultAmount",
                "invoicedAmount",
                "difference",
                "additionAmount"));
        
        // Sum flags are found by reflection over the row class, so a BigDecimal field added to the
        // row also gets its sum flag without editing this loop.
        for(String field : GarrevexTableHelper.listAllBigDecimalFields(SubProjectKeyNumberRow.class)) {
            garrevexTablePersistableRecipe.getColumnSum().put(field, Boolean.TRUE);
        }
        
        
        // initializeRows runs here, so the sub-project lookups happen each time the content is
        // initialized.
        GarrevexTable<SubProjectKeyNumberRow> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, initializeRows(), new SubProjectKeyNumberRow());
        createTable.getQuickTableFilterField().setVisible(false);

        // The open action does its work in beforeRunnable by opening the focused row's sub-project
        // through details; getRunnableForRows supplies no runnable and afterRunnable is empty.
        createTable.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<SubProjectKeyNumberRow>() {
            // Only a source of Action values such as name and icon, read through getValue below;
            // its own actionPerformed does nothing.
            Action template = new AbstractOpenAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                }
            };

            @Override
            public Object getValue(String key) {
                return template.getValue(key);
            }

            @Override
            public boolean isWithProgress() {
                return false;
            }

            @Override
            public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<SubProjectKeyNumberRow> selectionData) {
                SubProjectKeyNumberRow focusedRow = selectionData.getFocusedRow();
                // With no focused row, nothing is opened.
                if (focusedRow != null) {
                    details.openSubProject(focusedRow.getProjectId());
                }
                return false;
            }

            @Override
            public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<SubProjectKeyNumberRow> selectionData, ProgressWorker worker) {
                return null;
            }

            @Override
            public void afterRunnable(GarrevexTableFunctionManagerSelectionData<SubProjectKeyNumberRow> selectionData, Runnable runnable) {

            }
                
                
            });
        
            return createTable.getView();
    }
    
}
