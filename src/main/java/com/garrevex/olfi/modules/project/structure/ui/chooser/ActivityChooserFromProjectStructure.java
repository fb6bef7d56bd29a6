/*
 * Offers the same three combo tables as ActivityChooser, but filled from an in-memory
 * ProjectStructure instead of the database. The project combo holds one fixed, disabled row for
 * the structure's own project. The sections are the structure's sections, and the activities are
 * rebuilt from the chosen section each time the section combo fires an action. There are no value
 * models or bindings; callers read the selections through the getters.
 */
package com.garrevex.olfi.modules.project.structure.ui.chooser;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.project.structure.ProjectActivity;
import com.garrevex.olfi.modules.project.structure.ProjectSection;
import com.garrevex.olfi.modules.project.structure.ProjectStructure;
import com.garrevex.olfi.modules.project.structure.ProjectStructureTemplateUtil;
import com.garrevex.olfi.modules.project.structure.ui.idname.ActivityIdNameRow;
import com.garrevex.olfi.modules.project.structure.ui.idname.SectionIdNameRow;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

public class ActivityChooserFromProjectStructure {

    private IdNameComboTable projects;
    private IdNameComboTable sections;
    private IdNameComboTable activities;
    private final ProjectStructure structure;
    private String suggestedSection;
    private String suggestedActivity;

    public ActivityChooserFromProjectStructure(ProjectStructure structure) {
        this(structure, null, null);
    }

    public ActivityChooserFromProjectStructure(final ProjectStructure structure, String suggestedSection, String suggestedActivity) {
        this.structure = structure;
        this.suggestedSection = suggestedSection;
        this.suggestedActivity = suggestedActivity;
        
        // The single project row reads its id and name from structure.getProjectObject() on each
        // call rather than copying them. compareTo returns 0 because there is nothing to order it
        // against.
        ArrayList projectList = new ArrayList<IdNameRow>();
        projectList.add(new IdNameRow<prosjektObject>() {
            @Override
            public prosjektObject getSource() {
                return structure.getProjectObject();
            }
            @Override
            public String getId() {
                return getSource().getProsjektid();
            }
            @Override
            public String getName() {
                return getSource().getNavn();
            }
            public Icon getIcon() {
                return GarrevexIcons.getIcon("images/16/project.png");
            }
            public boolean isRecentlyUsed() {
                return false;
            }
            @Override
            public int compareTo(IdNameRow o) {
                return 0;
            }
        });
        // With no empty entry allowed and the combo disabled, the project stays fixed to the
        // structure's own.
        projects = new IdNameComboTable(projectList, false);
        projects.setEnabled(false);
        
        sections = new IdNameComboTable(new ArrayList<>(), true);
        // setSections touches only the sections combo, so it can run before activities exists;
        // sectionChanged below has to wait until activities is created.
        setSections();
        
        activities = new IdNameComboTable(new ArrayList<>(), true);
        
        /**
         * Section activity
         */
        sections.selectValue(suggestedSection);
        // Activities are loaded for the suggested section before the suggested activity is
        // selected, so that selectValue has rows to pick from.
        sectionChanged();
        activities.selectValue(suggestedActivity);
        
        sections.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                sectionChanged();
            }
        });
    }

    public IdNameComboTable getActivities() {
        return activities;
    }

    public IdNameComboTable getProjects() {
        return projects;
    }

    public IdNameComboTable getSections() {
        return sections;
    }
    
    /**
     * Adds one row per section, in the order the structure returns them, with an empty entry
     * allowed and suggestedSection preferred.
     */
    private void setSections() {
        ArrayList sectionList = new ArrayList<IdNameRow>();
        for (ProjectSection section : structure.getSections()) {
            sectionList.add(new SectionIdNameRow(section.getSectionObject().getAvsnittid(), section.getSectionObject().getNavn()));
        }
        sections.setModel(sectionList, true, suggestedSection);
    }

    /**
     * Rebuilds the activity rows for the current section (an empty id gives no rows) and then
     * tries to reselect the activity chosen before.
     */
    private void sectionChanged() {
        String sectionId;
        
        try {
            sectionId = sections.getSelectedId();
        } catch (NotFoundException ex) {
            sectionId = "";
        }
        
        String oldActivitiy;
        
        try {
            oldActivitiy = activities.getSelectedId();
        } catch (NotFoundException ex) {
            oldActivitiy = null;
        }
        
        setActivitiesFromSection(sectionId);
        activities.selectValue(oldActivitiy);
    }

    private void setActivitiesFromSection(String section) {
        List<IdNameRow> activityRowsForProjectSection = getActivityRowsForProjectSection(structure, section);
        activities.setModel(activityRowsForProjectSection, true, suggestedActivity);
    }

    /**
     * Returns an empty list for a null structure, for a null or empty section id, and also when
     * the section is not found in the structure, because the NotFoundException is caught.
     */
    public static List<IdNameRow> getActivityRowsForProjectSection(ProjectStructure structure, String section) {
        ArrayList<IdNameRow> rows = new ArrayList<IdNameRow>();
        if (structure == null || section == null || section.isEmpty()) {
            return rows;
        }

        try {
            ProjectSection sectionFromStructure = ProjectStructureTemplateUtil.getSectionFromStructure(structure, section);
            for (ProjectActivity activity : sectionFromStructure.getActivities()) {
                rows.add(new ActivityIdNameRow(activity.getActivityObject().getAktivitetid(), activity.getActivityObject().getNavn()));
            }
        } catch (NotFoundException ex) {
        }
        return rows;
    }
}
