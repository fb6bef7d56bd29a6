/*
 * Provides a dashboard gadget that lists key figures for each sub project of the current project,
 * in a table with column sums. ProjectUtil supplies one row per sub-project id, and the rows are
 * rebuilt on each refresh, the first time when the panel is created. Opening a row passes its
 * project id to ProjectDetails.openSubProject.
 */
package com.garrevex.olfi.modules.project.gui.dashboard.gadgets;

import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.gui.actions.AbstractOpenAction;
import com.garrevex.gui.components.dashboard2.gadgets.lazy.LazyRefreshableGadget;
import com.garrevex.gui.components.view.interfaces.RefreshablePanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.olfi.modules.project.gui.ProjectDetails;
import com.garrevex.olfi.modules.project.gui.subforms.SubProjectKeyNumberRow;
import com.garrevex.olfi.modules.project.util.ProjectUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Action;

public class KeyFiguresSubProjects extends LazyRefreshableGadget {
	private final ProjectDetails details;


	
	public KeyFiguresSubProjects(ProjectDetails d) {
		super("Underprosjekt", "Viser informasjon om underprosjekt", GarrevexIcons.getIcon("images/16/component.png"), GarrevexIcons.getIcon("images/16/component.png"));
		details = d;
	}

	/**
	 * Shows key figures for each sub project; opening a row opens that sub project.
	 */
	@Override
	public Component createContentPane() {
		return new RefreshablePanel(new BorderLayout()) {
			{
				// Runs in the panel's instance initializer, so the table exists as soon as the
				// panel is created.
				refresh();
			}

			@Override
			public void refresh() {
				// The old table is removed before the new one is added. revalidate then lays out
				// the new child, and repaint clears the old drawing.
				removeAll();
		    	add(initializeContent());
		    	revalidate();
		    	repaint();
			}
			
			@Override
			public boolean isRefreshable() {
				return true;
			}

			// Returns an empty list when the project has no sub projects, which gives an empty
			// table. Otherwise the rows keep the order that getUnderProsjekter returns.
			public List<SubProjectKeyNumberRow> initializeRows() {
				//Also add sub projects
				prosjektObject project = details.getProject();
				List<SubProjectKeyNumberRow> arrayList = new ArrayList<SubProjectKeyNumberRow>();
				
				List<String> underProsjekter = ProjectUtil.getUnderProsjekter(project.getProsjektid());
				for (String string : underProsjekter) {
					SubProjectKeyNumberRow subProjectKeyNumberRowForProject = ProjectUtil.getSubProjectKeyNumberRowForProject(string,true);
					arrayList.add(subProjectKeyNumberRowForProject);
				}
				
				return arrayList;
			}
			
			@Override
			public Component initializeContent() {
		    	GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("SubProjectKeyNumbersTable3");
		    	garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList(new String[]{"projectId", "projectName", "contractAmount", "resultAmount", "invoicedAmount", "difference", "additionAmount", "projectPassive"}));
		    	    	
		    	garrevexTablePersistableRecipe.setShowRowCount(false);
		    	// Custom configuration is turned off, so the column set above stays as given.
		    	garrevexTablePersistableRecipe.setAllowCustomConfig(false);

		    	// Every BigDecimal field of the row type is marked for a column sum, so a new
		    	// amount field on the row is summed without any change here.
		    	for (String s:GarrevexTableHelper.listAllBigDecimalFields(SubProjectKeyNumberRow.class)) {
			    	garrevexTablePersistableRecipe.getColumnSum().put(s, Boolean.TRUE);
		    	}

		        GarrevexTable<SubProjectKeyNumberRow> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, initializeRows(), new SubProjectKeyNumberRow());
		        createTable.getQuickTableFilterField().setVisible(false);
		        createTable.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<SubProjectKeyNumberRow>() {
					// The template only lends the standard open action's values through getValue;
					// its actionPerformed does nothing.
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
						// Opening happens here: a focused row's project id opens that sub project,
						// and with no focused row nothing is opened. The method returns false in
						// both cases, and getRunnableForRows supplies no runnable, so all the work
						// of the open action is in this method.
						SubProjectKeyNumberRow focusedRow = selectionData.getFocusedRow();
						if (focusedRow!=null) {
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
		};
		
	}

}
