package com.garrevex.role;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.role.model.User;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

import java.util.ArrayList;

/**
 * This singleton class represents the rights for the currently logged in user.
 */
public class CurrentUserRoleManager implements LogListener {

    /**
     * Initialization-on-demand holder: the instance is created when getInstance first touches this
     * class, and JVM class initialization makes that creation thread-safe without locking.
     */
    private static class SingletonHolder {

        private static final CurrentUserRoleManager INSTANCE = new CurrentUserRoleManager();
    }

    /**
     * @return The singleton instance of this class.
     */
    public static CurrentUserRoleManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private User user;

    /**
     * Private constructor to prevent instantiation.
     */
    private CurrentUserRoleManager() {}

    /**
     * @return The rights for the current logged in user. Or null if there isn't
     *         any current user.
     */
    public User getUser() {
        return user;
    }

    /**
     * Reloads the rights from database for the current logged in user.
     */
    public void refreshRights() {
        selgerObject s = Workbench.getUser();
        if (s != null) {
            this.user = RoleService.getUserRoles(s);
        } else {
            // With no logged-in user the rights become an empty User with a null selger, so
            // getUser returns null only before the first refresh or logoff.
            this.user = new User(s, new ArrayList<>(), new ArrayList<>());
        }
    }

    @Override
    public void loggedIn(LogEvent event) {
        refreshRights();
    }

    @Override
    public void loggedOff(LogEvent event) {
        // Logoff replaces the rights with an empty User rather than null, so callers checking
        // rights afterwards find no roles instead of a missing user.
        this.user = new User(null, new ArrayList<>(), new ArrayList<>());
    }

    @Override
    public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {}

    @Override
    public void logOffStarted(LogEvent event) {}

}
