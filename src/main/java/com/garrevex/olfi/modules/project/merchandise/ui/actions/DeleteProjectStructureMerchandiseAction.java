/*
 * Deletes the merchandise lines selected in the table, one at a time. For each line it removes the
 * line from the database, recalculates the budget for that line's position and then drops the row
 * from the table. When a line cannot be deleted, the user is warned. If more lines remain, the
 * user is also asked whether to go on.
 */
package com.garrevex.olfi.modules.project.merchandise.ui.actions;

import com.garrevex.gui.actions.AbstractDeleteAction;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.project.merchandise.ProjectStructureMerchandiseLine;
import com.garrevex.olfi.modules.project.merchandise.ui.ProjectStructureMerchandiseTable;
import com.garrevex.olfi.modules.project.structure.ProjectCostUtil;
import com.garrevex.olfi.modules.project.structure.ProjectStructureDatabaseUtil;
import com.garrevex.olfi.modules.project.structure.exceptions.CanNotDeleteException;
import com.garrevex.olfi.modules.project.util.ProjectComponent;

import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.List;

public class DeleteProjectStructureMerchandiseAction extends AbstractDeleteAction {

	private final ProjectStructureMerchandiseTable tableToLoadSelectedObjectFrom;
	private final ProjectCostUtil costUtil;
    private final ProjectComponent project;
	
	public DeleteProjectStructureMerchandiseAction(ProjectStructureMerchandiseTable tableToLoadSelectedObjectFrom, ProjectCostUtil costUtil, ProjectComponent project) {
		this.tableToLoadSelectedObjectFrom = tableToLoadSelectedObjectFrom;
		this.costUtil = costUtil;
        this.project = project;
	}

	/**
	 * The enabled state is computed from the current selection each time it is asked, not stored.
	 */
	@Override
	public boolean isEnabled() {
		return !tableToLoadSelectedObjectFrom.getSelectedObjects().isEmpty();
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		List<ProjectStructureMerchandiseLine> selectedObjects = tableToLoadSelectedObjectFrom.getSelectedObjects();		
		// Counts the lines already handled. It is increased in the finally block, so it advances
		// after both successful and failed deletions.
		int currentLine=0;
		for(ProjectStructureMerchandiseLine line : selectedObjects){
			try {
				// Order matters: the budget recalculation and row removal run only if the database
				// removal did not throw CanNotDeleteException.
				ProjectStructureDatabaseUtil.removeMerchandiseLine(line, project);
				costUtil.calculateBudgetFromPosition(line.getAvsnittid(), line.getAktivitetid());
				tableToLoadSelectedObjectFrom.removeRows(Arrays.asList(line));
			} catch (CanNotDeleteException ex) {
				ex.printStackTrace();
				// With three selected lines, a failure on the third (currentLine 2) gives 3 <= 3,
				// so only a warning is shown. A failure on the first gives 3 <= 1 as false, so the
				// user is asked to continue. Any answer but YES returns at once and leaves later
				// lines undeleted, while earlier deletions stand.
				if(selectedObjects.size() <= currentLine+1){
				    MessageBox.createWarningMessageBox("Slette linje", "Kunne ikke slette varelinje "+line.getVareid()+" - "+line.getVarenavn()+" ("+line.getLinjenr()+")\n\n" + ex.getMessage(), ex).showDialog();
				}else if(MessageBox.createWarningContinueMessageBox("Slette linje", "Kunne ikke slette varelinje "+line.getVareid()+" - "+line.getVarenavn()+" ("+line.getLinjenr()+")\n\n" + ex.getMessage() + "\n\nØnsker du å prøve neste linje?", ex).showDialog() != ZDialog.YES){
				    return;
				}
			}finally{
				currentLine++;
			}
		}
	}

}
