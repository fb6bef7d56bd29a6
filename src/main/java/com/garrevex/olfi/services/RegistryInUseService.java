/*
 * Tracks whether each optional register holds data: departments, projects, sections, activities,
 * two dimensions and assets. It is a lazily created singleton. At every login the flags are
 * refreshed from the database. Between logins, listeners on the update manager's data events set a
 * flag to true when an event arrives for the matching object class. Getters let other code ask
 * whether a register is in use, and setters let it override a flag. Flags become false only
 * through the login refresh or a setter.
 */
package com.garrevex.olfi.services;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.aktivitetObject;
import com.garrevex.dataObjects.anleggsregisterObject;
import com.garrevex.dataObjects.avdelingObject;
import com.garrevex.dataObjects.avsnittObject;
import com.garrevex.dataObjects.dimensjon1Object;
import com.garrevex.dataObjects.dimensjon2Object;
import com.garrevex.dataObjects.eventhandler.dataEventInterface;
import com.garrevex.dataObjects.eventhandler.dataModelEvent;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

/**
 * Holder rede på hvilke av de valgfrie registrene som er i bruk.
 */
public class RegistryInUseService implements LogListener {

    /**
     * Each flag is false until the first login refresh, a matching data event or a setter changes
     * it.
     */
    private boolean usingDimensionOne;
    private boolean usingDimensionTwo;
    private boolean usingProjects;
    private boolean usingSections;
    private boolean usingActivities;
    private boolean usingDepartments;
    private boolean usingAssets;

    /**
     * Registers one listener per register class with the update manager's data event source, once,
     * when the singleton is created. Each listener ignores the event's contents and only sets its
     * flag to true, so any event for that class marks the register as used.
     */
    private RegistryInUseService() {
        UpdateManager.INSTANCE.dataEvent.addMyEventListener(new dataEventInterface() {
            @Override
            public void myEventOccurred(dataModelEvent evt) {
                usingProjects = true;
            }

            @Override
            public Class getListenerClass() {
                return prosjektObject.class;
            }
        });

        UpdateManager.INSTANCE.dataEvent.addMyEventListener(new dataEventInterface() {
            @Override
            public void myEventOccurred(dataModelEvent evt) {
                usingSections = true;
            }

            @Override
            public Class getListenerClass() {
                return avsnittObject.class;
            }
        });

        UpdateManager.INSTANCE.dataEvent.addMyEventListener(new dataEventInterface() {
            @Override
            public void myEventOccurred(dataModelEvent evt) {
                usingActivities = true;
            }

            @Override
            public Class getListenerClass() {
                return aktivitetObject.class;
            }
        });

        UpdateManager.INSTANCE.dataEvent.addMyEventListener(new dataEventInterface() {
            @Override
            public void myEventOccurred(dataModelEvent evt) {
                usingDepartments = true;
            }

            @Override
            public Class getListenerClass() {
                return avdelingObject.class;
            }
        });

        UpdateManager.INSTANCE.dataEvent.addMyEventListener(new dataEventInterface() {
            @Override
            public void myEventOccurred(dataModelEvent evt) {
                usingDimensionOne = true;
            }

            @Override
            public Class getListenerClass() {
                return dimensjon1Object.class;
            }
        });

        UpdateManager.INSTANCE.dataEvent.addMyEventListener(new dataEventInterface() {
            @Override
            public void myEventOccurred(dataModelEvent evt) {
                usingDimensionTwo = true;
            }

            @Override
            public Class getListenerClass() {
                return dimensjon2Object.class;
            }
        });

        UpdateManager.INSTANCE.dataEvent.addMyEventListener(new dataEventInterface() {
            @Override
            public void myEventOccurred(dataModelEvent evt) {
                usingAssets = true;
            }

            @Override
            public Class getListenerClass() {
                return anleggsregisterObject.class;
            }
        });
    }

    /**
     * The holder class is initialised on the first getInstance call, so the single instance and
     * its listeners are created then. JVM class initialisation ensures this happens once, even
     * with several threads.
     */
    private static class SingletonHolder {

        public static final RegistryInUseService INSTANCE = new RegistryInUseService();
    }

    public static RegistryInUseService getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void loggedOff(LogEvent event) {
    }

    @Override
    public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {
    }

    @Override
    public void logOffStarted(LogEvent event) {
    }

    /**
     * Runs one existence query per register, and gotoFirst reports whether any row came back,
     * which becomes the flag. Departments, dimensions and assets count only rows with passiv=0,
     * while projects, sections and activities count any row. Sections are queried only when
     * projects exist, and activities only when sections exist. For example, with no projects both
     * sections and activities are set to false without further queries. A single jData serves
     * every query and is closed by try-with-resources.
     */
    @Override
    public void loggedIn(LogEvent event) {
        try (jData sql = new jData()) {
            sql.query("select 1 from avdeling where passiv=0");
            usingDepartments = sql.gotoFirst();

            sql.query("select 1 from prosjekt");
            usingProjects = sql.gotoFirst();

            if (usingProjects) {
                sql.query("select 1 from avsnitt");
                usingSections = sql.gotoFirst();

                if (usingSections) {
                    sql.query("select 1 from aktivitet");
                    usingActivities = sql.gotoFirst();
                } else {
                    usingActivities = false;
                }
            } else {
                usingActivities = false;
                usingSections = false;
            }

            sql.query("select 1 from dimensjon1 where passiv=0");
            usingDimensionOne = sql.gotoFirst();

            sql.query("select 1 from dimensjon2 where passiv=0");
            usingDimensionTwo = sql.gotoFirst();

            sql.query("select 1 from anleggsregister where passiv=0");
            usingAssets = sql.gotoFirst();

            // The refreshed flag values are printed to standard output after each login.
            System.out.println(" usingDepartments: " + usingDepartments);
            System.out.println(" usingProjects: " + usingProjects);
            System.out.println("  usingSections: " + usingSections);
            System.out.println("   usingActivities: " + usingActivities);
            System.out.println(" usingDimensionOne: " + usingDimensionOne);
            System.out.println(" usingDimensionTwo: " + usingDimensionTwo);
            System.out.println(" usingAssets: " + usingAssets);
        }
    }

    public boolean isUsingActivities() {
        return usingActivities;
    }

    /**
     * A setter's value holds until the next login refresh, or, for false, until a matching data
     * event sets it back to true.
     */
    public void setUsingActivities(boolean usingActivities) {
        this.usingActivities = usingActivities;
    }

    public boolean isUsingDepartments() {
        return usingDepartments;
    }

    public void setUsingDepartments(boolean usingDepartments) {
        this.usingDepartments = usingDepartments;
    }

    public boolean isUsingDimensionOne() {
        return usingDimensionOne;
    }

    public void setUsingDimensionOne(boolean usingDimensionOne) {
        this.usingDimensionOne = usingDimensionOne;
    }

    public boolean isUsingDimensionTwo() {
        return usingDimensionTwo;
    }

    public void setUsingDimensionTwo(boolean usingDimensionTwo) {
        this.usingDimensionTwo = usingDimensionTwo;
    }

    public boolean isUsingProjects() {
        return usingProjects;
    }

    public void setUsingProjects(boolean usingProjects) {
        this.usingProjects = usingProjects;
    }

    public boolean isUsingSections() {
        return usingSections;
    }

    public void setUsingSections(boolean usingSections) {
        this.usingSections = usingSections;
    }

    public boolean isUsingAssets() {
        return usingAssets;
    }

    public void setUsingAssets(boolean usingAssets) {
        this.usingAssets = usingAssets;
    }
}
