/*
 * Panel that places the line editor form at the top and a ProjectStructureMerchandiseTable for the
 * same line below it. save delegates to the editor controller, which copies the edits back onto
 * the line.
 */
package com.garrevex.olfi.modules.project.merchandise.ui.dialog;

import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.olfi.modules.project.merchandise.ProjectStructureMerchandiseLine;
import com.garrevex.olfi.modules.project.merchandise.ui.ProjectStructureMerchandiseTable;
import com.garrevex.olfi.modules.project.structure.ProjectCostUtil;
import com.garrevex.olfi.modules.project.util.ProjectComponent;

import java.awt.BorderLayout;

class MerchandiseEditorTab extends WhitePanel
{
    private final ProjectStructureMerchandiseLine line;

    private final ProjectComponent projectDetails;

    private final MerchandiseEditorLayoutController editor;

    MerchandiseEditorTab(ProjectStructureMerchandiseLine line, ProjectCostUtil costUtil, ProjectComponent projectDetails)
    {
        super(new BorderLayout());

        this.line = line;
        this.projectDetails = projectDetails;

        // The controller copies the line's values, so the form edits a copy until save.
        this.editor = new MerchandiseEditorLayoutController(line);

        add(editor.getLayout(), BorderLayout.NORTH);
        // Added without a constraint, so BorderLayout puts it in CENTER, where it takes the
        // remaining space below the form.
        add(new ProjectStructureMerchandiseTable(line, costUtil));
    }

    /**
     * Writes the edited copy back onto the line passed to the constructor.
     */
    public void save()
    {
        this.editor.save();
    }
}
