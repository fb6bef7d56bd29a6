/*
 * Recalculates the stored budget for one project by loading its structure and running the cost
 * calculation over every section and activity.
 */
package com.garrevex.olfi.modules.project.repair;

import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.project.structure.ProjectActivity;
import com.garrevex.olfi.modules.project.structure.ProjectCostUtil;
import com.garrevex.olfi.modules.project.structure.ProjectSection;
import com.garrevex.olfi.modules.project.structure.ProjectStructure;
import com.garrevex.olfi.modules.project.structure.ProjectStructureDatabaseUtil;
import com.garrevex.olfi.modules.project.structure.ui.ProjectStructureTreeModel;
import com.garrevex.olfi.modules.project.structure.ui.ProjectTypeTreeNode;

import java.util.List;

import javax.swing.JTree;

/**
 * Rekalkulerer budsjett for alle avsnitt og aktiviteter i et prosjekt.
 */
public class ProjectRepairUtil {
	
	public static void calculateProjectCost(String projectId){
		DBService<prosjektObject> dbService = new DBService<prosjektObject>(prosjektObject.class);
		prosjektObject objectbyId = dbService.getObjectbyId(projectId);
		ProjectStructure structure = ProjectStructureDatabaseUtil.getProjectStructure(objectbyId);
		ProjectTypeTreeNode node = new ProjectTypeTreeNode(structure);
		// ProjectCostUtil works through a tree model, so the structure is wrapped in a node and a
		// model built on a fresh JTree that is never shown.
		ProjectStructureTreeModel model = new ProjectStructureTreeModel(node,new JTree());
		ProjectCostUtil costUtil = new ProjectCostUtil();
		costUtil.setModel(model);
		for (ProjectSection s:structure.getSections()){
			// Each section is calculated with a null activity id before its activities, and each
			// activity passes its section id and activity id. A null or empty activity list only
			// skips the inner loop.
			costUtil.calculateBudgetFromPosition(s.getSectionObject().getAvsnittid(), null);
			List<ProjectActivity> activities = s.getActivities();
			if (activities!=null&&!activities.isEmpty()){
				for (ProjectActivity a : activities) {
					costUtil.calculateBudgetFromPosition(a.getActivityObject().getAvsnittid(), a.getActivityObject().getAktivitetid());
				}
			}
		}
	}

}
