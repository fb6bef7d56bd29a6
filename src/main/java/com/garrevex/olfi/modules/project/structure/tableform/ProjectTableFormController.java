package com.garrevex.olfi.modules.project.structure.tableform;

import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.olfi.modules.project.structure.ProjectActivity;
import com.garrevex.olfi.modules.project.structure.ProjectSection;
import com.garrevex.olfi.modules.project.structure.ProjectStructure;
import com.garrevex.olfi.modules.project.structure.tableform.editors.activity.ActivityEditor;
import com.garrevex.olfi.modules.project.structure.tableform.editors.project.ProjectEditor;
import com.garrevex.olfi.modules.project.structure.tableform.editors.section.SectionEditor;
import com.garrevex.olfi.modules.project.util.ProjectComponent;

import java.awt.BorderLayout;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The project structure as tables: the contract rows and the addition rows, each with one sum row
 * per section, and below them the editor of the selected project, section or activity row. Edits
 * in the tables are saved by the row listeners of the model; the editors save their own fields.
 */
public class ProjectTableFormController {

	private final ProjectStructureRowModelFromTreeModel model;
	private final ProjectComponent detailedProject;
	private final GarrevexTable<ProjectStructureRow> contractTable;
	private final GarrevexTable<ProjectStructureRow> additionTable;
	private final ProjectEditor projectEditor;
	private final SectionEditor sectionEditor;
	private final ActivityEditor activityEditor;
	private final JPanel editorWrapper = new JPanel(new BorderLayout());
	private final OverlayPanel overlay;

	/**
	 * @param detailedProject the project whose merchandise the editors show; null for a template
	 */
	public ProjectTableFormController(ProjectStructureRowModelFromTreeModel model, ProjectComponent detailedProject) {
		this.model = model;
		this.detailedProject = detailedProject;

		// The flag picks the rows: false builds the contract rows for the first tab, true the
		// addition rows for the second.
		contractTable = ProjectStructureTableFactory.createTable(model, model.createRowsFromModel(false));
		additionTable = ProjectStructureTableFactory.createTable(model, model.createRowsFromModel(true));

		// The editors read the detailed project when they are built, so it is set first.
		projectEditor = new ProjectEditor(this);
		sectionEditor = new SectionEditor(this);
		activityEditor = new ActivityEditor(this);

		JTabbedPane tables = new JTabbedPane();
		tables.addTab("Kontrakt", GarrevexIcons.getIcon("images/16/paragraph.png"), contractTable.getView());
		tables.addTab("Tillegg", GarrevexIcons.getIcon("images/16/money_envelope.png"), additionTable.getView());

		JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, tables, editorWrapper);
		// Extra height is shared equally between the tables and the editor.
		split.setResizeWeight(0.5);
		// getView returns this overlay rather than the split, so anything the overlay shows covers
		// both the tables and the editor.
		overlay = new OverlayPanel(split);

		addSelectionListener(contractTable);
		addSelectionListener(additionTable);
	}

	private void addSelectionListener(final GarrevexTable<ProjectStructureRow> table) {
		table.getMainTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent e) {
				// Acts only once the selection has settled, so dragging across rows builds the
				// editor once, not for every row passed.
				if (!e.getValueIsAdjusting()) {
					List<ProjectStructureRow> selectedRows = table.getRowManager().getSelectedRows();
					// Several selected rows, or none, clear the editor.
					showEditor(selectedRows.size() == 1 ? selectedRows.get(0) : null);
				}
			}
		});
	}

	/**
	 * Shows the editor of the row's project, section or activity; a sum row or no row shows none.
	 */
	private void showEditor(ProjectStructureRow row) {
		// The previous editor always goes first, so at most one editor is shown.
		editorWrapper.removeAll();
		if (row != null && row.getNode() != null) {
			Object userObject = row.getNode().getUserObject();
			JComponent editor = null;
			if (userObject instanceof ProjectStructure) {
				editor = projectEditor.setModel(((ProjectStructure) userObject).getProjectObject(), row);
			} else if (userObject instanceof ProjectSection) {
				editor = sectionEditor.setModel(((ProjectSection) userObject).getSectionObject(), row);
			} else if (userObject instanceof ProjectActivity) {
				editor = activityEditor.setModel(((ProjectActivity) userObject).getActivityObject(), row);
			}
			// A user object of any other type also leaves the wrapper empty.
			if (editor != null) {
				editorWrapper.add(editor);
			}
		}
		// Swing does not lay out or repaint a container after removeAll or add on its own, so both
		// calls are needed for the change to show.
		editorWrapper.revalidate();
		editorWrapper.repaint();
	}

	public JComponent getView() {
		return overlay;
	}

	public OverlayPanel getOverlay() {
		return overlay;
	}

	public ProjectStructureRowModelFromTreeModel getModel() {
		return model;
	}

	public ProjectComponent getDetailedProject() {
		return detailedProject;
	}

	public boolean isOffer() {
		// The root node's user object must be a ProjectStructure, or this cast throws
		// ClassCastException.
		return ((ProjectStructure) model.getTreeModel().getRootNode().getUserObject()).getProjectObject().getTilbud();
	}

	/**
	 * Adds a row to the addition table or the contract table.
	 */
	public void addRow(ProjectStructureRow row, boolean addition) {
		(addition ? additionTable : contractTable).getRowManager().addRow(row);
	}

	/**
	 * Moves a row to the addition rows or to the contract rows: the row's addition flag is set
	 * (its listener saves it), and the row leaves the sum row of its section in the one table for
	 * that in the other, which is made when the section has none there yet.
	 */
	public void moveRow(ProjectStructureRow row, boolean addition) {
		// With addition true the row goes from contract to addition; the four lookups below are
		// mirror images of each other.
		GarrevexTable<ProjectStructureRow> from = addition ? contractTable : additionTable;
		GarrevexTable<ProjectStructureRow> to = addition ? additionTable : contractTable;
		Map<String, ProjectStructureSumRow> fromSums = addition ? model.getSumLevelRow() : model.getSumLevelRowAdditon();
		Map<String, ProjectStructureSumRow> toSums = addition ? model.getSumLevelRowAdditon() : model.getSumLevelRow();

		// The row leaves its old sum before it leaves the table, so the old sum stops counting it;
		// a section without a sum there is skipped.
		ProjectStructureSumRow fromSum = fromSums.get(row.getSectionId());
		if (fromSum != null) {
			fromSum.removeRow(row);
		}
		from.getRowManager().removeRow(row);

		// The flag changes between the removal and the insertion, so the row is never in a table
		// that disagrees with it.
		row.setAddition(addition);

		ProjectStructureSumRow toSum = toSums.get(row.getSectionId());
		if (toSum == null) {
			toSum = new ProjectStructureSumRow(row.getProjectId(), row.getSectionId(), null);
			// Keyed by the section id, so the next row moved into this section finds this sum
			// instead of making another.
			toSums.put(toSum.getSectionId(), toSum);
			// The new sum row goes into the table before the row it will count.
			to.getRowManager().addRow(toSum);
		}
		toSum.addRow(row);
		to.getRowManager().addRow(row);

		// The editor's actions depend on the flag, so it is built again for the moved row.
		showEditor(row);
	}
}
