/*
 * Lazily refreshed gadget showing ongoing projects that the current user last changed.
 * createContentPane builds a ProjectTable with the ONGOING grouping and an inline provider that
 * queries projects through DBService. It replaces the table's default open action with an
 * OpenProject subclass. That subclass does its normal work first, then shows the shared
 * ProjectMenu's content pane as an overlay on the master view. One ProjectMenu is created per
 * content pane and used by both the table and the open action.
 */
package com.garrevex.olfi.modules.dashboardgadgets.myarea.myprojects;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.dashboard2.gadgets.lazy.LazyRefreshableGadget;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactoryActionWrapper;
import com.garrevex.olfi.modules.project.gui.ProjectGroupings;
import com.garrevex.olfi.modules.project.gui.ProjectMenu;
import com.garrevex.olfi.modules.project.gui.ProjectTable;
import com.garrevex.olfi.modules.project.gui.actions.OpenProject;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.List;

/**
 * Mine sist endrede prosjekter gadget.
 */
public class MyProjectsGadget extends LazyRefreshableGadget {

    private final Overlayable masterView;

    public MyProjectsGadget(Overlayable masterView) {
        super("Mine sist endrede prosjekter", "Prosjekter sist endret av meg", GarrevexIcons.getIcon("images/32/project.png"), GarrevexIcons.getIcon("images/16/project.png"));

        this.masterView = masterView;
    }

    @Override
    public Component createContentPane() {

        // It is final because both anonymous classes below use it. The table and the open action
        // must share this one instance so the overlay shows the menu that OpenProject worked on.
        final ProjectMenu projectMenu = new ProjectMenu();
        ProjectTable projectTab = new ProjectTable(ProjectGroupings.ONGOING, new ProjectGroupings.ProjectProvider() { //Siste endrede prosjekter av meg. Må bare se vekk fra subprosjekter.

            // Each call builds a new DBService, so conditions from earlier calls do not pile up.
            public List<prosjektObject> getProjects(boolean withSubprojects) {

                DBService<prosjektObject> dbService = new DBService<prosjektObject>(prosjektObject.class);
                // Both branches filter on passiv=0 and endretav equal to the user's selgerid; with
                // selgerid 42 the base clause is "passiv=0 AND prosjekt.endretav = 42". The branch
                // without subprojects also requires PARENTPROSJEKTID to be empty or null, which
                // leaves top-level projects only.
                if (!withSubprojects) {
                    dbService.addPersistentWhere("passiv=0 AND prosjekt.endretav = " + Workbench.getUser().getSelgerid() + " and (PARENTPROSJEKTID = '' or PARENTPROSJEKTID is null)");
                } else {
                    dbService.addPersistentWhere("passiv=0 AND prosjekt.endretav = " + Workbench.getUser().getSelgerid());
                }

                return dbService.getResult();
            }
        }, projectMenu);

        projectTab.getTable().getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactoryActionWrapper(
                new OpenProject(projectMenu, projectTab) {

                    @Override
                    public void actionPerformed(ActionEvent evt) {

                        // super runs first, so OpenProject has finished with projectMenu before
                        // its content pane is placed in the overlay.
                        super.actionPerformed(evt);

                        masterView.showOverlay(projectMenu.getContentPane(), "Prosjekt");
                    }

                }, false
        ));

        // The same 100 by 100 minimum and 100 by 300 preferred size as the orders gadget keep the
        // two gadgets the same size.
        projectTab.setMinimumSize(new Dimension(100, 100));
        projectTab.setPreferredSize(new Dimension(100, 300));

        return projectTab;
    }
}
