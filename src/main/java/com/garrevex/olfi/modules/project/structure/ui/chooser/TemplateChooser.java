/*
 * Builds a combo box of project structure templates with an "Ingen mal" entry at index 0 that
 * stands for no template. It preselects the template whose node id matches the argument, draws
 * items with TemplateListCellRenderer, and lets the user search templates by description while
 * typing.
 */
package com.garrevex.olfi.modules.project.structure.ui.chooser;

import com.jidesoft.swing.ComboBoxSearchable;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.olfi.modules.project.structure.ProjectStructureTemplateUtil;
import com.garrevex.olfi.modules.project.structure.ui.TemplateListCellRenderer;

import javax.swing.JComboBox;

public class TemplateChooser extends JComboBox {

    /**
     * @param selectedNodeId node id of the template to select at start; null selects no template
     */
    public TemplateChooser(String selectedNodeId) {
        super(ProjectStructureTemplateUtil.getProjectStructureTemplates().toArray());
        insertItemAt("Ingen mal", 0);
        setSelectedIndex(0);
        // Starts at 1 to skip the leading string entry. The loop does not stop at a match, so the
        // last template with that node id wins; if the id is null or has no match, index 0 stays
        // selected.
        for (int i = 1; selectedNodeId != null && i < getItemCount(); i++) {
            if (selectedNodeId.equals(((rep_nodeObject) getItemAt(i)).getNode_id())) {
                setSelectedIndex(i);
            }
        }
        setEditable(false);
        setRenderer(new TemplateListCellRenderer());
        
        //make combo box searchable
        ComboBoxSearchable searchable = new ComboBoxSearchable(this) {

            @Override
            protected String convertElementToString(Object object) {
                // Templates are searched by description; the leading string falls back to the
                // default conversion.
                if (object instanceof rep_nodeObject) {
                    return ((rep_nodeObject) object).getDescription();
                }
                return super.convertElementToString(object);
            }
        };

        searchable.installListeners();
    }
}
