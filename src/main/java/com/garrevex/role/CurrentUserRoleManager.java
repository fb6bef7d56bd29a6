/*
 * Keeps the User with roles for whoever is logged in, as one shared instance that reacts to login
 * events. On login it rebuilds that User through RoleService on a background thread. On log-off it
 * puts in a User with no seller and empty lists.
 */
package com.garrevex.role;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.role.model.User;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

import java.util.ArrayList;

import javax.swing.SwingWorker;

public class CurrentUserRoleManager implements LogListener {

    private User user;


    /**
     * The JVM creates INSTANCE when this holder class is first initialised, which happens on the
     * first getInstance call.
     */
    private static class SingletonHolder {
        private static final CurrentUserRoleManager INSTANCE = new CurrentUserRoleManager();
    }

    public static CurrentUserRoleManager getInstance() {
        return CurrentUserRoleManager.SingletonHolder.INSTANCE;
    }

    private CurrentUserRoleManager() {
    }

    public User getUser() {
        return this.user;
    }

    /**
     * When there is no current seller, the fallback User gets a null seller and two empty lists,
     * the same state that log-off leaves.
     */
    public void refreshRights() {
        selgerObject s = Workbench.getUser();
        if (s != null) user = RoleService.getUserRoles(s);
        else
            user = new User(s, new ArrayList<>(), new ArrayList<>());
    }

    @Override
    public void loginStarted(LogEvent e, ProgressRunnable loginRunnable) {

    }

    @Override
    public void loggedIn(LogEvent e) {

        // refreshRights runs off the calling thread, so until the worker finishes getUser can
        // still return the previous User, or null if no refresh has happened yet.
        SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() throws Exception {
                refreshRights();
                return null;
            }
        };
        sw.execute();

    }

    @Override
    public void logOffStarted(LogEvent e) {

    }

    @Override
    public void loggedOff(LogEvent e) {
        user = new User(null, new ArrayList<>(), new ArrayList<>());

    }
}
