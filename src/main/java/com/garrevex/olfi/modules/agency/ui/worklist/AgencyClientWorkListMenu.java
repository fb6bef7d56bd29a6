/*
 * Adds the administrator's entries to the work list popup, but only when rows are selected. Each
 * action gets this menu object, through which it reaches the work list component. The template
 * submenu holds two actions for all template data, then two submenus with one entry per default
 * template register. EHF activation, login export and the zsql run follow at the top level.
 */
package com.garrevex.olfi.modules.agency.ui.worklist;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.olfi.modules.agency.models.AgencyWorkListDisplayModel;
import com.garrevex.olfi.modules.agency.services.template.AgencyTemplate;
import com.garrevex.olfi.modules.agency.services.template.AgencyTemplateService;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;

/**
 * The administrator's entries in the work list's popup menu: templates, EHF activation, client
 * export and zsql runs on the selected clients. The actions reach the work list through
 * {@link #component}.
 */
class AgencyClientWorkListMenu implements GarrevexTableMenuCustomizer<AgencyWorkListDisplayModel> {

    /**
     * Package-private so the action classes can read it through the menu they are given.
     */
    final AgencyClientWorkListComponent component;

    AgencyClientWorkListMenu(AgencyClientWorkListComponent component) {
        this.component = component;
    }

    @Override
    public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<AgencyWorkListDisplayModel> selectionData) {
        // With nothing selected, nothing is added, not even the separator.
        if (selectionData.getSelectedObjects().isEmpty()) {
            return;
        }
        menu.addSeparator();
        JMenu templates = new JMenu("Mal");
        templates.setIcon(GarrevexIcons.getIcon("images/16/document_pinned.png"));
        menu.add(templates);
        // Both top template actions get the selection data captured when the menu was built.
        templates.add(new TemplateRunAction(this, "Legg inn all maldata fra malklient", GarrevexIcons.getIcon("images/16/document_pinned.png"), selectionData));
        templates.add(new TemplateApplyAction(this, "Legg inn all maldata fra klientenes mal", GarrevexIcons.getIcon("images/16/document_pinned.png"), selectionData));
        templates.addSeparator();
        JMenu fromTemplateClient = new JMenu("Legg inn fra malklient");
        JMenu fromOwnTemplate = new JMenu("Synkroniser fra klientenes mal");
        templates.add(fromTemplateClient);
        templates.add(fromOwnTemplate);
        // One loop fills both submenus, so they list the same registers in the same order.
        for (AgencyTemplate template : AgencyTemplateService.getDefaultTemplateRegisters()) {
            fromTemplateClient.add(new SynchronizeTemplateAction(this, template.getName(), selectionData, template));
            fromOwnTemplate.add(new SyncTemplateAction(this, template.getName(), selectionData, template));
        }
        menu.add(new EhfActivationAction(this, "Aktiver EHF", GarrevexIcons.getIcon("images/16/ehf.png"), selectionData));
        // Unlike the actions above, the export and zsql actions get no selection data.
        menu.add(new ExportClientsAction(this, "Eksporter innlogging", GarrevexIcons.getIcon("images/16/export1.png")));
        menu.add(new RunZsqlAction(this, "Kjør zsql", GarrevexIcons.getIcon("images/16/garrevex_web.png")));
    }
}
