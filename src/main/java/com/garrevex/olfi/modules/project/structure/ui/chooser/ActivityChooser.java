/*
 * Keeps three linked combo tables (projects, sections and activities) in step, so that the section
 * rows always belong to the selected project and the activity rows to the selected project and
 * section, both loaded from the database by the static query helpers at the bottom. The unbound
 * constructors only wire combo actions to projectChanged and sectionChanged. The PresentationModel
 * constructor also binds each combo to a ValueModel in both directions, and reloads all three
 * levels when the model's bean is swapped. Reloads must run project first, then section, because
 * each level's rows depend on the selections above it. The haltEvents flag is shared between the
 * combo actions and the holder listeners so that a combo's own write to its holder is not echoed
 * back into the combo.
 */
package com.garrevex.olfi.modules.project.structure.ui.chooser;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.db.jData;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;
import com.garrevex.olfi.modules.project.structure.ui.idname.ActivityIdNameRow;
import com.garrevex.olfi.modules.project.structure.ui.idname.SectionIdNameRow;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;

public class ActivityChooser  {

    private final IdNameComboTable projects;
    private IdNameComboTable sections;
    private IdNameComboTable activities;
    private final ValueModel projectHolder;
    private final ValueModel sectionHolder;
    private final ValueModel activityHolder;
    private String suggestedProject;
    private String suggestedSection;
    private String suggestedActivity;
    private final PresentationModel model;
    private final boolean allowNoSelectionSection;
    private final boolean allowNoSelectionActivity;
    private final String sectionCustomWhere;
    private final String activityCustomWhere;
    /**
     * While true, the three holder listeners return at once. The bound constructor's project and
     * section actions set it around projectChanged and sectionChanged so that the holder writes
     * made there do not re-select the combos; callers can do the same through the setter.
     */
    private boolean haltEvents = false;

    public void setHaltEvents(boolean haltEvents) {
        this.haltEvents = haltEvents;
    }
    private final PropertyChangeListener modelListener;
    private final PropertyChangeListener projectListener;
    private final PropertyChangeListener sectionListener;
    private final PropertyChangeListener activityListener;

    /**
     * With no suggestions and an empty selection allowed at every level, this delegates the
     * passive-project choice to the next constructor.
     */
    public ActivityChooser(boolean showPassiveProjects) {
        this((String) null, null, null, showPassiveProjects);
    }

    /**
     * When showPassiveProjects is true the project where clause is the empty string; otherwise it
     * filters on the passiv and tilbud columns. The section and activity filters are null, so the
     * queries add no extra condition.
     */
    public ActivityChooser(String suggestedProject, String suggestedSection, String suggestedActivity, boolean showPassiveProjects) {
        this(suggestedProject, suggestedSection, suggestedActivity,
                true, true, true,
                showPassiveProjects ? "" : " passiv=0 or (tilbud = 1 and passiv = 1) ", null, null);

    }


    /**
     * Constructor without un/bindings
     */
    public ActivityChooser(String suggestedProject, String suggestedSection, String suggestedActivity, boolean allowNoSelectionProject, boolean allowNoSelectionSection, boolean allowNoSelectionActivity, String projectCustomWhere, String sectionCustomWhere, String activityCustomWhere) {
        // The suggested ids are kept because every later setModel call in setSectionsFromProject
        // and setActivitiesFromProjectAndSection passes them again as the preferred selection, not
        // just the first load.
        this.suggestedProject = suggestedProject;
        this.suggestedSection = suggestedSection;
        this.suggestedActivity = suggestedActivity;
        this.allowNoSelectionSection = allowNoSelectionSection;
        this.allowNoSelectionActivity = allowNoSelectionActivity;
        this.sectionCustomWhere = sectionCustomWhere;
        this.activityCustomWhere = activityCustomWhere;
        System.out.println("suggestedProject : " + suggestedProject + "    " + suggestedProject);

        // Project rows come from the prosjekt table (id prosjektid, name navn), narrowed by
        // projectCustomWhere, with suggestedProject as the initial choice. Each anonymous subclass
        // routes customizeButton to this class's hook, so one override styles the buttons of all
        // three combos.
        projects = new IdNameJDataComboTable(
                "prosjektid",
                "navn",
                "prosjekt",
                projectCustomWhere,
                allowNoSelectionProject,
                null, suggestedProject, false) {
            @Override
            protected void customizeButton(AbstractButton ab) {
                super.customizeButton(ab);
                ActivityChooser.this.customizeButton(ab);
            }
        };

        // The section and activity combos start with no rows; projectChanged and sectionChanged
        // fill them below.
        sections = new IdNameComboTable(new ArrayList<>(), allowNoSelectionSection) {
            @Override
            protected void customizeButton(AbstractButton ab) {
                super.customizeButton(ab);
                ActivityChooser.this.customizeButton(ab);
            }

        };
        activities = new IdNameComboTable(new ArrayList<>(), allowNoSelectionActivity) {
            @Override
            protected void customizeButton(AbstractButton ab) {
                super.customizeButton(ab);
                ActivityChooser.this.customizeButton(ab);
            }
        };

        /**
         * If no empty value is allowed, chose the first index not null.
         */
        if (!allowNoSelectionProject) {

            // getSelectedId throws NotFoundException when nothing is selected, and only then is
            // row 0 chosen. Any failure while selecting it is swallowed, so construction goes on
            // with no selection.
            try {
                projects.getSelectedId();
            } catch (NotFoundException ex) {
                try {
                    projects.setSelectedIndex(0);
                } catch (Throwable t) {
                }
            }

        }

        /**
         * All listeners not relevant for this constructor is set to null.
         */
        this.projectHolder = null;
        this.sectionHolder = null;
        this.activityHolder = null;
        this.model = null;
        this.modelListener = null;
        this.projectListener = null;
        this.sectionListener = null;
        this.activityListener = null;

        /**
         * Project.
         */
        projectChanged();

        /**
         * Section.
         */
        sections.selectValue(suggestedSection);
        // This runs after the suggested section is selected so that the activity query uses it.
        // projectChanged has already loaded the section rows that selectValue picks from.
        sectionChanged();

        /**
         * Activities.
         */
        activities.selectValue(suggestedActivity);

        // The listeners are attached only after the initial load, so the setup above runs each
        // reload step once, explicitly. Activities get no listener here because the unbound
        // chooser has no holder to update; callers read getActivities instead.
        projects.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                projectChanged();
            }
        });

        sections.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                sectionChanged();
            }
        });
    }

    public ActivityChooser(String projectPropertyName, String sectionPropertyName, String activityPropertyName, PresentationModel model, String projectCustomWhere, String sectionCustomWhere, String activityCustomWhere) {

        // Set the values.
        allowNoSelectionSection = true;
        allowNoSelectionActivity = true;
        // Each holder is looked up in the PresentationModel by property name, and its current
        // value becomes the suggested id for that level.
        this.model = model;
        this.projectHolder = model.getModel(projectPropertyName);
        this.sectionHolder = model.getModel(sectionPropertyName);
        this.activityHolder = model.getModel(activityPropertyName);
        this.sectionCustomWhere = sectionCustomWhere;
        this.activityCustomWhere = activityCustomWhere;

        this.suggestedProject = (String) projectHolder.getValue();
        this.suggestedSection = (String) sectionHolder.getValue();
        this.suggestedActivity = (String) activityHolder.getValue();

        System.out.println("suggestedProject : " + suggestedProject);

        /**
         * Create components.
         */
        projects = new IdNameJDataComboTable(
                "prosjektid",
                "navn",
                "prosjekt",
                projectCustomWhere,
                true,
                null, suggestedProject, false) {
            @Override
            protected void customizeButton(AbstractButton ab) {
                super.customizeButton(ab);
                ActivityChooser.this.customizeButton(ab);
            }
        };

        // Unlike the unbound constructor, every level here accepts an empty selection, which
        // matches the allowNoSelection fields set to true above.
        sections = new IdNameComboTable(new ArrayList<>(), true) {
            @Override
            protected void customizeButton(AbstractButton ab) {
                super.customizeButton(ab);
                ActivityChooser.this.customizeButton(ab);
            }

        };
        activities = new IdNameComboTable(new ArrayList<>(), true) {
            @Override
            protected void customizeButton(AbstractButton ab) {
                super.customizeButton(ab);
                ActivityChooser.this.customizeButton(ab);
            }
        };

        // Rows load only when the project holder already has a value; otherwise sections and
        // activities stay empty until a project is picked. sectionChanged writes the resulting
        // section id back to sectionHolder.
        if (suggestedProject != null && suggestedProject.isEmpty() == false) {
            projectChanged();
            sectionChanged();
        }

        /**
         * Add action listeners for gui.
         */
        projects.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Raising the flag makes projectListener ignore the projectHolder write inside
                // projectChanged, so the combo is not re-selected in the middle of its own event.
                // The flag is cleared again afterwards.
                haltEvents = true;
                projectChanged();
                haltEvents = false;
            }
        });

        sections.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                haltEvents = true;
                sectionChanged();
                haltEvents = false;
            }
        });

        activities.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Activities are the last level, so a selection only needs to reach the holder;
                // the empty string stands for no selection.
                if (activityHolder != null) {
                    try {
                        activityHolder.setValue(activities.getSelectedId());
                    } catch (NotFoundException ex) {
                        activityHolder.setValue("");
                    }
                }
            }
        });

        /**
         * ValueModels not setting if the component is already set.
         */
        projectListener = new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (haltEvents) {
                    return;
                }

                // Null ids on either side are treated as empty, so the case-insensitive comparison
                // below also skips a change from null to empty or a change only of letter case.
                String newValue = (String) evt.getNewValue();
                String oldValue = (String) evt.getOldValue();

                if (newValue == null) {
                    newValue = "";
                }
                if (oldValue == null) {
                    oldValue = "";
                }

                if (newValue.equalsIgnoreCase(oldValue)) {
                    return;
                }
                // For a real id (not "0" and not empty) the combo is moved to it. The holder is
                // rewritten only when it differs from the combo's resulting id, and it is cleared
                // when the combo has no selection. Example: the holder goes from "P1" to "P2", the
                // combo selects P2, the holder already equals "P2", so nothing is written. "0" and
                // empty are written back unchanged, without touching the combo.
                if (("0".equals(newValue) || "".equals(newValue)) == false) {
                    projects.selectValue(newValue);

                    try {
                        if (projectHolder.getValue() == null || projects.getSelectedId() == null || !projectHolder.getValue().toString().equalsIgnoreCase(projects.getSelectedId())) {
                            projectHolder.setValue(newValue);
                            System.err.println("Setter verdien.. " + newValue);
                        }
                    } catch (NotFoundException ex) {
                        projectHolder.setValue("");
                        ex.printStackTrace();
                        return;
                    }
                } else {
                    projectHolder.setValue(newValue);
                }
            }
        };
        projectHolder.addValueChangeListener(projectListener);

        sectionListener = new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (haltEvents) {
                    return;
                }
                // Events that carry no change are dropped before the combo is touched.
                if (evt.getOldValue() == evt.getNewValue()) {
                    return;
                }

                if (evt.getOldValue() + "" == evt.getNewValue() + "") {
                    return;
                }

                if (evt.getNewValue() != null && evt.getNewValue().equals(evt.getOldValue())) {
                    return;
                } // Same diff.

                // A cleared holder clears the combo and then stores whatever id the combo ends up
                // with, or empty if it has none, so the holder and the combo agree.
                if (evt.getNewValue() == null || evt.getNewValue().equals("")) {
                    sections.selectValue("");

                    try {
                        sectionHolder.setValue(sections.getSelectedId());
                    } catch (NotFoundException ex) {
                        sectionHolder.setValue("");
                    }
                    return;
                } // Handle setting to null

                // If the combo already shows the new id, nothing more is needed. A failing
                // getSelectedId falls through to the selection step.
                try {
                    if (sections.getSelectedId().equals(evt.getNewValue())) {
                        return;
                    }
                } catch (Exception ex) {
                }

                // The holder is then set to the id the combo actually selected, or to empty if it
                // selected nothing, so the holder never keeps an id the combo could not take.
                sections.selectValue((String) evt.getNewValue());

                try {
                    sectionHolder.setValue(sections.getSelectedId());
                } catch (NotFoundException ex) {
                    sectionHolder.setValue("");
                }
            }
        };
        sectionHolder.addValueChangeListener(sectionListener);

        activityListener = new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (haltEvents) {
                    return;
                }

                if (evt.getOldValue() == evt.getNewValue()) {
                    return;
                } else if ((evt.getNewValue() != null && evt.getNewValue().equals(evt.getOldValue()))) {
                    return;
                } else if (evt.getNewValue() == null || evt.getNewValue().equals("")) {
                    // Unlike sectionListener, an empty activity only clears the combo and writes
                    // nothing back to the holder.
                    activities.selectValue("");

                    return;
                }

                try {
                    if (activities.getSelectedId().equals(evt.getNewValue())) {
                        return;
                    }
                } catch (Exception ex) {
                }

                activities.selectValue((String) evt.getNewValue());

                try {
                    activityHolder.setValue(activities.getSelectedId());
                    System.out.println("Setter verdi her uu: " + evt.getNewValue());

                } catch (NotFoundException ex) {
                    activityHolder.setValue("");
                }
            }
        };
        activityHolder.addValueChangeListener(activityListener);

        /**
         * ModelListener. NB needed to listen for changes on object.
         */
        this.modelListener = new PropertyChangeListener() {

            // The ids are read from the incoming bean on the beforeBean event and applied on
            // afterBean, once the model has switched beans; the fields carry them between the two
            // events.
            String project = null, section = null, activity = null;

            @Override
            public void propertyChange(final PropertyChangeEvent evt) {
                // Only linjeObject and hodeObject beans supply ids. Any other bean resets all
                // three to null, which makes the afterBean branch do nothing.
                if (evt.getPropertyName().equals("beforeBean")) {
                    if (evt.getNewValue() instanceof linjeObject) {
                        linjeObject l = (linjeObject) evt.getNewValue();

                        project = l.getProsjektid();
                        section = l.getAvsnittid();
                        activity = l.getAktivitetid();

                    } else if (evt.getNewValue() instanceof hodeObject) {

                        hodeObject l = (hodeObject) evt.getNewValue();

                        project = l.getProsjektid();
                        section = l.getAvsnittid();
                        activity = l.getAktivitetid();

                    } else {
                        project = null;
                        section = null;
                        activity = null;
                    }
                }
                // Each level is selected, written to its holder, and then the next level is
                // reloaded, in the order project, section, activity, because each level's rows
                // depend on the ones above. haltEvents is not raised here, so the holder listeners
                // also run on these writes.
                if (evt.getPropertyName().equals("afterBean") && project != null) {
                    projects.selectValue(project);
                    projectHolder.setValue(project);
                    projectChanged();
                    sections.selectValue(section);
                    sectionHolder.setValue(section);
                    sectionChanged();
                    activities.selectValue(activity);
                    activityHolder.setValue(activity);
                }
            }
        };
        model.addPropertyChangeListener(modelListener);
    }

    /**
     * Only the bound constructor sets modelListener, so for unbound choosers this does nothing.
     * Otherwise it detaches the model listener and all three holder listeners.
     */
    public void uninstallListeners() {
        if (modelListener != null) {
            model.removePropertyChangeListener(modelListener);

            projectHolder.removeValueChangeListener(projectListener);
            sectionHolder.removeValueChangeListener(sectionListener);
            activityHolder.removeValueChangeListener(activityListener);

        }
    }

    /**
     * Called by every combo's customizeButton after the default customization; it does nothing
     * unless a subclass overrides it.
     */
    protected void customizeButton(AbstractButton ab) {
        // Override this to customize buttons.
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
     * Reloads the section rows for the selected project (an empty id gives no rows) and then tries
     * to keep the section selected before. Example: switching from project A to project B with
     * section S selected reselects S only if B's rows contain S. When bound, projectHolder is then
     * synced.
     */
    private void projectChanged() {
        String projectId;

        try {
            projectId = projects.getSelectedId();
        } catch (NotFoundException ex) {
            projectId = "";
        }

        String oldSection;

        try {
            oldSection = sections.getSelectedId();
        } catch (NotFoundException ex) {
            oldSection = null;
        }

        // When the project has no sections, the activities combo is disabled. It is enabled
        // again when the project has sections.
        setSectionsFromProject(projectId);
        sections.selectValue(oldSection);

        if (projectHolder != null) {
            // The holder is written only when it differs, so projectListener does not fire for an
            // unchanged id.
            if (projectHolder.getValue() == null || !(projectHolder.getValue().toString().equals(projectId))) {
                projectHolder.setValue(projectId);
            }
        }
    }

    /**
     * Works like projectChanged one level down: it reloads activities for the current project and
     * section, tries to keep the old activity, and when bound always writes sectionId to
     * sectionHolder, as the empty string if nothing is selected.
     */
    private void sectionChanged() {
        String projectId, sectionId;

        try {
            projectId = projects.getSelectedId();
        } catch (NotFoundException ex) {
            projectId = "";
        }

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

        setActivitiesFromProjectAndSection(projectId, sectionId);
        activities.selectValue(oldActivitiy);

        if (sectionHolder != null) {
            sectionHolder.setValue(sectionId);
        }
    }

    private void setSectionsFromProject(String project) {
        List<IdNameRow> sectionRowsForProject = getSectionRowsForProject(project, sectionCustomWhere);
        // suggestedSection is passed as the preferred selection on every reload, not only the
        // first.
        sections.setModel(sectionRowsForProject, allowNoSelectionSection, suggestedSection);

        if (sectionRowsForProject == null || sectionRowsForProject.isEmpty()) {
            activities.setEnabled(false);
        } else {
            activities.setEnabled(true);
        }
    }

    private void setActivitiesFromProjectAndSection(String project, String section) {
        List<IdNameRow> activityRowsForProjectSection = getActivityRowsForProjectSection(project, section, activityCustomWhere);
        activities.setModel(activityRowsForProjectSection, allowNoSelectionActivity, suggestedActivity);
    }

    /**
     * Returns an empty list without querying when project is null or empty. Otherwise it returns
     * one SectionIdNameRow per avsnitt row of that project, narrowed by sectionCustomWhere joined
     * with "and". The finally block closes the jData cursor even if the query throws.
     */
    public static List<IdNameRow> getSectionRowsForProject(String project, final String sectionCustomWhere) {

        ArrayList<IdNameRow> rows = new ArrayList<IdNameRow>();
        if (project == null || project.isEmpty()) {
            return rows;
        }

        jData sql = new jData();
        try {
            // Quotes in the id are doubled so it stays inside the SQL literal.
            sql.query("select avsnittid, navn from avsnitt where prosjektid = '" + project.replace("'", "''") + "' " + (sectionCustomWhere != null && !sectionCustomWhere.isEmpty() ? " and " + sectionCustomWhere : ""));
            // gotoFirst is false for an empty result, so the do/while body runs only when there is
            // at least one row.
            if (sql.gotoFirst()) {
                do {
                    rows.add(new SectionIdNameRow(sql.getPropertyString("avsnittid"), sql.getPropertyString("navn")));
                } while (sql.gotoNext());
            }
        } finally {
            sql.close();
        }

        return rows;

    }

    /**
     * Both ids must be non-empty: for example, project "P" with section "" returns an empty list
     * without a query. Otherwise it builds one ActivityIdNameRow per matching aktivitet row,
     * closing the cursor in finally.
     */
    public static List<IdNameRow> getActivityRowsForProjectSection(String project, String section, String activityCustomWhere) {
        ArrayList<IdNameRow> rows = new ArrayList<IdNameRow>();
        if (project == null || section == null || project.isEmpty() || section.isEmpty()) {
            return rows;
        }

        jData sql = new jData();
        try {
            // Quotes in the ids are doubled so they stay inside the SQL literals.
            sql.query("select aktivitetid, navn from aktivitet where prosjektid = '" + project.replace("'", "''") + "' and avsnittid = '" + section.replace("'", "''") + "' " + (activityCustomWhere != null && !activityCustomWhere.isEmpty() ? " and " + activityCustomWhere : ""));
            if (sql.gotoFirst()) {
                do {
                    rows.add(new ActivityIdNameRow(sql.getPropertyString("aktivitetid"), sql.getPropertyString("navn")));
                } while (sql.gotoNext());
            }
        } finally {
            sql.close();
        }

        return rows;

    }
}
