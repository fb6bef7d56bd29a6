/*
 * Builds the flat row list for a project-structure table from the tree model. Each tree node
 * becomes a ProjectStructureRow with a cost listener, and ProjectStructureSumRow entries total the
 * rows under each section. createRowsFromModel walks the whole tree once per addition flag and
 * fills sumLevelRow or sumLevelRowAdditon, keyed by section id. createRowsFromNode adds a single
 * node later and reuses the sum row already stored for its section. The three listeners are built
 * once here and shared by every row of their kind.
 */
package com.garrevex.olfi.modules.project.structure.tableform;

import com.garrevex.core.util.AlphanumComparator;
import com.garrevex.olfi.modules.project.structure.ProjectCostUtil;
import com.garrevex.olfi.modules.project.structure.ProjectSection;
import com.garrevex.olfi.modules.project.structure.tableform.listeners.ProjectStructureActivityRowListener;
import com.garrevex.olfi.modules.project.structure.tableform.listeners.ProjectStructureProjectRowListener;
import com.garrevex.olfi.modules.project.structure.tableform.listeners.ProjectStructureSectionRowListener;
import com.garrevex.olfi.modules.project.structure.ui.ProjectStructureTreeModel;
import com.garrevex.olfi.modules.project.structure.ui.ProjectTypeTreeNode;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectStructureRowModelFromTreeModel {

	private final ProjectStructureTreeModel treeModel;
	private final ProjectCostUtil costUtil;
	private final ProjectStructureProjectRowListener projectListener;
	private final ProjectStructureSectionRowListener sectionListener;
	private final ProjectStructureActivityRowListener activityListener;
	/**
	 * Sum rows of the non-addition pass, keyed by section id; a later sum with the same section id
	 * replaces the earlier one here but both stay in the row list.
	 */
	private final Map<String, ProjectStructureSumRow> sumLevelRow = new HashMap<>();
	private final Map<String, ProjectStructureSumRow> sumLevelRowAdditon = new HashMap<>();

	public ProjectStructureTreeModel getTreeModel() {
		return treeModel;
	}

	public ProjectCostUtil getCostUtil() {
		return costUtil;
	}

	public ProjectStructureRowModelFromTreeModel(ProjectStructureTreeModel treeModel, ProjectCostUtil costUtil) {
		this.treeModel = treeModel;
		this.costUtil = costUtil;
		projectListener = new ProjectStructureProjectRowListener(costUtil);
		sectionListener = new ProjectStructureSectionRowListener(costUtil);
		activityListener = new ProjectStructureActivityRowListener(costUtil);
	}

	/**
	 * Returns the node's row, followed by a new sum row only when sumLevelRow has none for the
	 * row's section. Only the non-addition map is consulted, whatever the node's addition flag.
	 */
	public List<ProjectStructureRow> createRowsFromNode(ProjectTypeTreeNode node) {
		List<ProjectStructureRow> rows = new ArrayList<>();
		ProjectStructureRow row = new ProjectStructureRow(node);
		rows.add(row);

		if (node.getUserObject() instanceof ProjectSection) {
			row.addPropertyChangeListener(sectionListener);
		} else {
			row.addPropertyChangeListener(activityListener);
		}

		ProjectStructureSumRow get = sumLevelRow.get(row.getSectionId());
		if (get == null) {
			get = new ProjectStructureSumRow(row.getProjectId(), row.getSectionId(), null);
			rows.add(get);
			sumLevelRow.put(get.getSectionId(), get);
		}
		get.addRow(row);
		return rows;
	}

	public List<ProjectStructureRow> createRowsFromModel(boolean addition) {
		List<ProjectStructureRow> rows = new ArrayList<>();

		ProjectTypeTreeNode rootNode = treeModel.getRootNode();

		ProjectStructureRow projectStructureRow = new ProjectStructureRow(rootNode);
		projectStructureRow.addPropertyChangeListener(projectListener);

		// The root row is listed only in the non-addition pass, but its children are walked in
		// both passes.
		if (!addition) {
			rows.add(projectStructureRow);
		}
		addChildren(rows, projectStructureRow, sectionListener, false, addition);

		// Any sum row sorts after every plain row, whatever its section. Rows of the same kind
		// order by section id, then activity id, compared alphanumerically so that section 2
		// precedes section 10.
		Collections.sort(rows, new Comparator<ProjectStructureRow>() {
			AlphanumComparator comparator = new AlphanumComparator();

			@Override
			public int compare(ProjectStructureRow o1, ProjectStructureRow o2) {
				if (!o1.getClass().equals(o2.getClass())) {
					if (o1 instanceof ProjectStructureSumRow) {
						return 1;
					} else {
						return -1;
					}
				}
				int compareStringAsInt = comparator.compare(o1.getSectionId(), o2.getSectionId());
				if (compareStringAsInt == 0) {
					return comparator.compare(o1.getActivityId(), o2.getActivityId());
				} else {
					return compareStringAsInt;
				}
			}
		});

		return rows;
	}

	/**
	 * Lists each child whose addition flag matches and recurses into every child, so matching
	 * descendants under a non-matching parent still appear. addSum flips at each level: the root
	 * call passes false, so each section's call gets true and builds one sum over its matching
	 * descendants, and the level below skips sums again. Returns the matching children and their
	 * descendants for the caller's sum.
	 */
	private List<ProjectStructureRow> addChildren(List<ProjectStructureRow> rows, ProjectStructureRow parentRow, PropertyChangeListener listener, boolean addSum, boolean addition) {
		Enumeration children = parentRow.getNode().children();
		List<ProjectStructureRow> allChildren = new ArrayList<>();
		while (children.hasMoreElements()) {
			ProjectTypeTreeNode object = (ProjectTypeTreeNode) children.nextElement();
			ProjectStructureRow row = new ProjectStructureRow(object);

			if (row.isAddition() == addition) {
				row.addPropertyChangeListener(listener);
				rows.add(row);
				allChildren.add(row);
			}

			allChildren.addAll(addChildren(rows, row, activityListener, !addSum, addition));
		}

		if (addSum) {
			// A sum is built when something below matches or the parent itself does; its ids come
			// from the first child, or from the parent when there is none. Example: in the
			// addition pass, a section flagged as addition with no additions below it gets a sum
			// holding only its own row.
			if (!allChildren.isEmpty() || parentRow.isAddition() == addition) {
				ProjectStructureRow template = allChildren.isEmpty() ? parentRow : allChildren.get(0);

				ProjectStructureSumRow projectStructureSumRow = new ProjectStructureSumRow(template.getProjectId(), template.getSectionId(), allChildren);
				if (parentRow.isAddition() == addition) {
					//If we have a mixed case add the parent
					projectStructureSumRow.addRow(parentRow);
				}

				if (addition) {
					sumLevelRowAdditon.put(projectStructureSumRow.getSectionId(), projectStructureSumRow);
				} else {
					sumLevelRow.put(projectStructureSumRow.getSectionId(), projectStructureSumRow);
				}
				rows.add(projectStructureSumRow);
			}

		}
		return allChildren;
	}

	public Map<String, ProjectStructureSumRow> getSumLevelRow() {
		return sumLevelRow;
	}

	public Map<String, ProjectStructureSumRow> getSumLevelRowAdditon() {
		return sumLevelRowAdditon;
	}

}
