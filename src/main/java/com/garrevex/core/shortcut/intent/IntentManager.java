/*
 * Keeps a singleton list of invokable intents that is built lazily. The list holds one
 * MenuObjectIntent per qualifying menu entry, plus whatever the registered providers return.
 * loggedIn empties the cache, so the first getAvailableIntents call after each login rebuilds it
 * from the current menu. A stored flag makes ShortcutOptionsPage.assignIntentsByMostUsedViews run
 * only on the first login that finds the flag unset.
 */
package com.garrevex.core.shortcut.intent;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.menu.MenuObject;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.shortcut.ShortcutOptionsPage;
import com.garrevex.core.shortcut.ShortcutUtil;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class IntentManager implements LogListener {

    /**
     * Providers are read only while the cache is being built. A provider added after a build shows
     * up only after the next login clears the cache.
     */
    private static final List<IntentProvider> providers = new ArrayList<>();

    public static IntentManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {

        private static final IntentManager INSTANCE = new IntentManager();
    }

    private IntentManager() {
    }

    /**
     * An empty list means "not built yet". If the menu and providers together yield nothing, the
     * build is repeated on every call.
     */
    private final List<Intent> allIntents = new ArrayList<>();

    /**
     * The method is synchronized, so concurrent callers wait and the build happens once. The
     * cached list itself is returned, so later clears and rebuilds are visible through it.
     */
    public synchronized List<Intent> getAvailableIntents() {
        if (allIntents.isEmpty()) {
            Set<MenuObject> menuAsFlatList = ShortcutUtil.getMenuAsFlatList();
            for (MenuObject m : menuAsFlatList) {
                if ((m.getSubMenu() == null || m.getSubMenu().getMenuObjects() == null || m.getSubMenu().getMenuObjects().isEmpty()) || "Ajourhold".equalsIgnoreCase(m.getId())) { //Only leaf entries, except "Ajourhold" which is kept even with children
                    allIntents.add(new MenuObjectIntent(m));
                }
            }

            for (IntentProvider provider : providers) {
                allIntents.addAll(provider.getIntents());
            }
        }

        return allIntents;
    }

    /**
     * Scans the available list, building it first if needed, and returns the first intent whose id
     * equals id. Duplicate ids hide later entries. Returns null when nothing matches.
     */
    public Intent getIntentById(String id) {
        for (Intent i : getAvailableIntents()) {
            if (i.getIntentId().equals(id)) {
                return i;
            }
        }

        return null;
    }

    public void loggedIn(LogEvent event) {
        // The flag is read with a default of false. On a configuration without it, the assignment
        // runs and the flag is then stored as true, which skips the assignment on every later
        // login.
        if (!ConfigManager.getPropertyStore().getBoolean(true, false, "intentsCreated", "IntentMananger", false)) {
            ShortcutOptionsPage.assignIntentsByMostUsedViews();
            ConfigManager.getPropertyStore().putBoolean(true, false, "intentsCreated", true, "IntentMananger");
        }

        // Clearing here forces a rebuild from the menu as it is after this login.
        allIntents.clear();
    }

    @Override
    public void loggedOff(LogEvent evt) {

    }

    @Override
    public void loginStarted(LogEvent evt, ProgressRunnable r) {

    }

    @Override
    public void logOffStarted(LogEvent evt) {

    }
}
