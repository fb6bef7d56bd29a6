/*
 * Defines five fixed project groupings, each pairing a display title and a small icon with a
 * provider that fetches the matching projects. A caller picks a constant, reads its title and icon
 * for display, then calls getProvider().getProjects to load the list. The caller also chooses
 * whether subprojects are included. Each provider call builds its own DBService, adds one filter
 * clause, and returns the result.
 */
package com.garrevex.olfi.modules.project.gui;

import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.icons.GarrevexIcons;

import java.util.List;

import javax.swing.ImageIcon;

public enum ProjectGroupings
{
    /**
     * Ongoing projects have passiv 0 and tilbud 0 or null. Without subprojects, only rows whose
     * PARENTPROSJEKTID is empty or null are kept, so a row with parent id 'P1' is dropped. With
     * subprojects, that row is returned as well.
     */
    ONGOING(new ProjectProvider()
            {
                @Override
                public List<prosjektObject> getProjects(boolean withSubprojects)
                {
                    // This is created afresh on each call, and the one clause chosen below is the
                    // only one this method adds to it.
                    DBService<prosjektObject> dbService = new DBService<prosjektObject>(prosjektObject.class);
                    if (!withSubprojects)
                    {
                        // Every clause in this enum requires systemtypeid to be 0 or null, so rows
                        // with any other system type never appear in any grouping.
                        dbService.addPersistentWhere(
                                "prosjekt.passiv=0 and (prosjekt.tilbud = 0 or prosjekt.tilbud is null)  and (PARENTPROSJEKTID = '' or PARENTPROSJEKTID is null) and (systemtypeid = 0 or systemtypeid is null)");
                    }
                    else
                    {
                        dbService.addPersistentWhere(
                                "prosjekt.passiv=0 and (prosjekt.tilbud = 0 or prosjekt.tilbud is null) and (systemtypeid = 0 or systemtypeid is null)");
                    }
                    return dbService.getResult();
                }
            }, "Aktiv",
            GarrevexIcons.getIcon("images/16/check.png")),
    /**
     * Offers have passiv 1 and tilbud 1, with IKKEAKSEPTERTTILBUD 0 or null. A null flag counts
     * the same as 0, so such an offer lands here rather than in REJECTEDOFFERS.
     */
    OFFERS(new ProjectProvider()
            {
                @Override
                public List<prosjektObject> getProjects(boolean withSubprojects)
                {
                    DBService<prosjektObject> dbService = new DBService<prosjektObject>(prosjektObject.class);
                    if (!withSubprojects)
                    {
                        dbService.addPersistentWhere(
                                "prosjekt.passiv=1 and prosjekt.tilbud = 1 and (prosjekt.IKKEAKSEPTERTTILBUD = 0 or prosjekt.IKKEAKSEPTERTTILBUD is null)  and (PARENTPROSJEKTID = '' or PARENTPROSJEKTID is null) and (systemtypeid = 0 or systemtypeid is null)");
                    }
                    else
                    {
                        dbService.addPersistentWhere(
                                "prosjekt.passiv=1 and prosjekt.tilbud = 1 and (prosjekt.IKKEAKSEPTERTTILBUD = 0 or prosjekt.IKKEAKSEPTERTTILBUD is null) and (systemtypeid = 0 or systemtypeid is null)");
                    }
                    return dbService.getResult();
                }
            }, "Tilbud",
            GarrevexIcons.
            getIcon(
                    "images/16/briefcase2_document.png")),
    /**
     * This matches OFFERS except that IKKEAKSEPTERTTILBUD must equal exactly 1, so a given row
     * never appears in both groupings.
     */
    REJECTEDOFFERS(new ProjectProvider()
                   {
                       @Override
                       public List<prosjektObject> getProjects(boolean withSubprojects)
                       {
                           DBService<prosjektObject> dbService = new DBService<prosjektObject>(prosjektObject.class);
                           if (!withSubprojects)
                           {
                               dbService.addPersistentWhere(
                                       "prosjekt.passiv=1 and prosjekt.tilbud = 1 and prosjekt.IKKEAKSEPTERTTILBUD = 1  and (PARENTPROSJEKTID = '' or PARENTPROSJEKTID is null) and (systemtypeid = 0 or systemtypeid is null)");
                           }
                           else
                           {
                               dbService.addPersistentWhere(
                                       "prosjekt.passiv=1 and prosjekt.tilbud = 1 and prosjekt.IKKEAKSEPTERTTILBUD = 1 and (systemtypeid = 0 or systemtypeid is null)");
                           }
                           return dbService.getResult();
                       }
                   }, "Avslåtte tilbud",
                   GarrevexIcons.getIcon(
                           "images/16/garbage.png")),
    /**
     * Finished projects have passiv 1 with tilbud 0 or null, the mirror of ONGOING on the passiv
     * flag. Rows with tilbud 1 are kept out, so offers never land here.
     */
    FINISHED(new ProjectProvider()
             {
                 @Override
                 public List<prosjektObject> getProjects(boolean withSubprojects)
                 {
                     DBService<prosjektObject> dbService = new DBService<prosjektObject>(prosjektObject.class);
                     if (!withSubprojects)
                     {
                         dbService.addPersistentWhere(
                                 "prosjekt.passiv=1 and (prosjekt.tilbud = 0 or tilbud is null)  and (PARENTPROSJEKTID = '' or PARENTPROSJEKTID is null) and (systemtypeid = 0 or systemtypeid is null)");
                     }
                     else
                     {
                         dbService.addPersistentWhere(
                                 "prosjekt.passiv=1 and (prosjekt.tilbud = 0 or tilbud is null) and (systemtypeid = 0 or systemtypeid is null)");
                     }
                     return dbService.getResult();
                 }
             }, "Avsluttede", GarrevexIcons.getIcon("images/16/check_red.png")),
    /**
     * There is no status filter: only the system-type check and, without subprojects, the
     * top-level check apply. For the same flag, its result is a superset of every other grouping.
     * It also includes rows such as passiv 0 with tilbud 1, which no other grouping returns.
     */
    ALL(new ProjectProvider()
        {
            @Override
            public List<prosjektObject> getProjects(boolean withSubprojects)
            {
                DBService<prosjektObject> dbService = new DBService<prosjektObject>(prosjektObject.class);
                if (!withSubprojects)
                {
                    dbService.
                            addPersistentWhere(
                                    "(PARENTPROSJEKTID = '' or PARENTPROSJEKTID is null) and (systemtypeid = 0 or systemtypeid is null)");
                }
                else
                {
                    dbService.
                            addPersistentWhere(
                                    "(systemtypeid = 0 or systemtypeid is null)");
                }
                return dbService.getResult();
            }
        }, "Rapportering",
        GarrevexIcons.getIcon(
                "images/16/column-chart.png"));

    /**
     * These are set once when each constant is created, so each icon is loaded when the enum class
     * initializes rather than on every getIcon call.
     */
    private final ProjectProvider provider;
    private final String title;
    private final ImageIcon icon;

    ProjectGroupings(ProjectProvider provider, String title, ImageIcon icon)
    {
        this.provider = provider;
        this.title = title;
        this.icon = icon;
    }

    public ProjectProvider getProvider()
    {
        return provider;
    }

    public String getTitle()
    {
        return title;
    }

    public ImageIcon getIcon()
    {
        return icon;
    }

    /**
     * This single-method callback lets each constant carry its own query. Passing true drops the
     * empty-or-null PARENTPROSJEKTID condition, which widens the result to include subprojects.
     */
    public interface ProjectProvider
    {
        public List<prosjektObject> getProjects(boolean withSubprojects);
    }
}
