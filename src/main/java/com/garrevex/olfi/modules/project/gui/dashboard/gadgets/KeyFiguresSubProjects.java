/*
 * Lists the project's subprojects with their key figures in a table with column sums, and opens a
 * subproject when a row is opened. initializeContent builds the recipe and marks every BigDecimal
 * field of SubProjectKeyNumberRow for summing. It fills the rows through initializeRows and
 * installs an open-action factory that calls ProjectDetails.openSubProject for the focused row.
 * Unlike the other gadgets here, it holds the ProjectDetails itself, which provides openSubProject
 * as well as the project.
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

	/**
	 * Provides the project whose subprojects are listed and the openSubProject navigation.
	 */
	private final ProjectDetails details;

	public KeyFiguresSubProjects(ProjectDetails d) {
		super( "Underprosjekt", "Viser informasjon om underprosjekt", GarrevexIcons.getIcon("images/16/component.png"), GarrevexIcons.getIcon("images/16/component.png"));
		this.details = d;
	}

	@Override
	public Component createContentPane() {
		return new RefreshablePanel(new BorderLayout()) {
			{
				// Runs at construction, so the table exists before the first display.
				refresh();
			}

			@Override
			public void refresh() {
				removeAll();
				add(initializeContent());
				revalidate();
				repaint();
			}

			@Override
			public boolean isRefreshable() {
				return true;
			}

			// Builds one row per id from getUnderProsjekter, passing the flag true where
			// KeyFiguresProject passes false. An empty id list gives an empty table.
			public List<SubProjectKeyNumberRow> initializeRows(){
				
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
				GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("SubProjectKeyNumbersTable2");
				garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("projectId", "projectName" ,"contractAmount", "resultAmount", "invoicedAmount","difference","additionAmount"));
				garrevexTablePersistableRecipe.setShowRowCount(false);
				garrevexTablePersistableRecipe.setAllowCustomConfig(false);
				
				// Every BigDecimal field of the row class gets a column-sum entry, so BigDecimal
				// fields added to the row class later are also marked for summing without changes
				// here.
				List<String> listAllBigDecimalFields = GarrevexTableHelper.listAllBigDecimalFields(SubProjectKeyNumberRow.class);
				
				for (String string : listAllBigDecimalFields) {
					garrevexTablePersistableRecipe.getColumnSum().put(string, Boolean.TRUE);
				}
				

				final GarrevexTable<SubProjectKeyNumberRow> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, initializeRows(),new SubProjectKeyNumberRow());
				createTable.getQuickTableFilterField().setVisible(false);
				
				

				
				createTable.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<SubProjectKeyNumberRow>() {

					// Template action whose actionPerformed does nothing; it only supplies values
					// through getValue below.
					Action template = new AbstractOpenAction() {
						
						public void actionPerformed(ActionEvent e) {
						}
					};
					
					@Override
					public boolean beforeRunnable(	GarrevexTableFunctionManagerSelectionData<SubProjectKeyNumberRow> selectionData) {
						SubProjectKeyNumberRow focusedRow = selectionData.getFocusedRow();
						
						if(focusedRow != null){
							details.openSubProject(focusedRow.getProjectId());
						}
						
						return false;
					}
					
					@Override
					public void afterRunnable(GarrevexTableFunctionManagerSelectionData<SubProjectKeyNumberRow> selectionData, Runnable runnable) {
						
					}
					
					@Override
					public Runnable getRunnableForRows(	GarrevexTableFunctionManagerSelectionData<SubProjectKeyNumberRow> selectionData, ProgressWorker worker) {
						return null;
					}
					@Override
					public Object getValue(String key) {
						return template.getValue(key);
					}
					@Override
					public boolean isWithProgress() {
						return false;
					}
				});

				return createTable.getView();
			}
		};
	}
}
