/*
 * Turns the workbench menu tree into Swing Actions, one per enabled leaf that passes the form-id
 * check, and runs menu entries by switching UpdateManager's current view. getAllSystemSortcuts
 * builds that list once and reuses it until loggedOff clears it, so the next call rebuilds from
 * the menu at that time. A leaf without an icon inherits the nearest ancestor's icon, and a leaf
 * whose form id or class path was already taken is skipped. getMenuIcon and getActionForMenuId
 * search the cached list by menu id.
 */
package com.garrevex.core.shortcut;

import com.garrevex.core.Workbench;
import com.garrevex.core.menu.MenuObject;
import com.garrevex.core.menu.MenuObjectList;
import com.garrevex.core.menu.favoritemenu.FavoriteMenuService;
import com.garrevex.core.menu.panels.MenuAjourholdPanel;
import com.garrevex.core.menu.panels.MenuFormListPanel;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.xml.XMLSerialization;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

public class ShortcutUtil implements LogListener
{

    /**
     * Shared cache for all callers. It is null before the first build and again after logoff.
     */
    private static List<Action> allSystemSortcuts = null;

    /**
     * Synchronized so that concurrent first calls build the list only once.
     */
    public static synchronized List<Action> getAllSystemSortcuts()
    {
        if (allSystemSortcuts == null)
        {
            allSystemSortcuts = getShortcutActions();
        }

        return allSystemSortcuts;
    }

    private static List<Action> getShortcutActions()
    {
        final MenuObject menu = Workbench.getMenu();
        // One seen-id list is shared across the whole recursion, and the logo is the fallback icon
        // for top-level entries.
        List<Action> actionsToDisplay = getMenuActionList(menu, new ArrayList<String>(), "images/logos/logo_16x16.png");
        removeInvalidEntires(actionsToDisplay);
        return actionsToDisplay;
    }

    /**
     * Collects enabled leaves. A disabled entry prunes its whole subtree, and the HashSet does not
     * keep menu order.
     */
    public static Set<MenuObject> getMenuAsFlatList()
    {
        final MenuObject menu = Workbench.getMenu();
        Set<MenuObject> menus = new HashSet<>();
        addRecursivly(menu, menus);
        return menus;
    }

    private static void addRecursivly(final MenuObject menuToInvestigate, Set<MenuObject> menus)
    {
        MenuObjectList subMenus = menuToInvestigate.getSubMenu();
        for (final MenuObject menuObject : subMenus.getMenuObjects())
        {
            if (!menuObject.isEnabled())
            {
                continue;
            }
            if (menuObject.getSubMenu().size() == 0)
            {
                menus.add(menuObject);
            } else
            {
                addRecursivly(menuObject, menus);
            }
        }
    }

    /**
     * Depth-first, so actions come back in menu order with each submenu's actions spliced in where
     * the submenu sits. formIdsAdded is shared across calls, so a form reachable by two paths
     * appears only once, the first time it is met. Leaves with a null form id always pass the
     * check.
     */
    private static List<Action> getMenuActionList(final MenuObject menuToInvestigate, List<String> formIdsAdded, String parentIcon)
    {
        List<Action> actions = new ArrayList<Action>();
        // Local to one level, so only sibling code clashes are reported. A reported duplicate is
        // still added.
        Set<Integer> duplicateTest = new HashSet<>();
        MenuObjectList subMenus = menuToInvestigate.getSubMenu();
        for (final MenuObject menuObject : subMenus.getMenuObjects())
        {
            if (!menuObject.isEnabled())
            {
                continue;
            }
            if (menuObject.getSubMenu().size() == 0)
            {
                if (menuObject.getFormIdOrClassPath() == null || !formIdsAdded.contains(menuObject.getFormIdOrClassPath()))
                {
                    String icon = menuObject.getIcon();
                    if (icon == null || icon.isEmpty())
                    {
                        icon = parentIcon;
                    }
                    if (!duplicateTest.add(menuObject.getCode()))
                    {
                        System.err.println("Duplikat menykode funnet: " + menuObject.getCode() + " " + menuObject.getId());
                    }
                    Action action = createAction(menuObject, icon);
                    // A new AbstractAction is enabled by default. Only added actions record their
                    // form id as seen.
                    if (action.isEnabled())
                    {
                        actions.add(action);
                        formIdsAdded.add(menuObject.getFormIdOrClassPath());
                    }
                }
            } else
            {
                // The fallback icon chains down the tree. Example: a submenu with no icon under
                // the root gets the logo, and its icon-less leaves get it too.
                String icon = menuObject.getIcon();
                if (icon == null || icon.isEmpty())
                {
                    icon = parentIcon;
                }
                actions.addAll(getMenuActionList(menuObject, formIdsAdded, icon));
            }
        }
        return actions;
    }

    private static void removeInvalidEntires(List<Action> actionsToDisplay)
    {
        synchronized (actionsToDisplay)
        {
            ArrayList<Action> actionsToKeep = new ArrayList<Action>();
            ArrayList<String> formIdsAdded = new ArrayList<String>();

            for (Action action : actionsToDisplay)
            {
                if (!formIdsAdded.contains(action))
                {
                    actionsToKeep.add(action);
                }
            }
            actionsToDisplay.clear();
            actionsToDisplay.addAll(actionsToKeep);
        }
    }

    /**
     * NAME ends up as the menu text when that text is non-null, and otherwise the form id or class
     * path. Example: text null with form id "F1" gives NAME "F1".
     */
    private static Action createAction(final MenuObject menuObject, final String iconKey)
    {
        String text = menuObject.getText();
        if (menuObject.getFormIdOrClassPath() != null)
        {
            text = menuObject.getFormIdOrClassPath();
        }
        final Action action = new AbstractAction(text)
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                executeShortcut(menuObject);
            }

            @Override
            public String toString()
            {
                // List renderers and searches use this, so they show NAME.
                return getValue(NAME).toString();
            }

            @Override
            public boolean equals(Object obj)
            {
                // Equality compares form ids ignoring case. An action with a null form id is equal
                // to nothing.
                String commandKey = (String) getValue(ACTION_COMMAND_KEY);
                if (commandKey != null)
                {
                    String otherKey = (String) ((Action) obj).getValue(ACTION_COMMAND_KEY);
                    return commandKey.equalsIgnoreCase(otherKey);
                }

                return false;
            }
        };
        action.putValue(Action.ACTION_COMMAND_KEY, menuObject.getFormIdOrClassPath());
        action.putValue(Action.SMALL_ICON, GarrevexIcons.getIcon(iconKey));
        if (menuObject.getTooltip() != null)
        {
            action.putValue(Action.SHORT_DESCRIPTION, menuObject.getTooltip());
        }
        if (menuObject.getText() != null)
        {
            action.putValue(Action.NAME, menuObject.getText());
        }

        // Key that getMenuIcon and getActionForMenuId match against.
        action.putValue("GARREVEX_MENU_ID", menuObject.getId());
        action.putValue("menuObject", menuObject);
        return action;
    }

    /**
     * Records the viewing first; a failure there is printed and does not stop navigation. Then the
     * first matching case wins. An entry with children opens a panel, with the "Ajourhold" id
     * getting its own panel type. A form id opens that view titled with the text, and text alone
     * opens a view by text with the id. An entry with none of these is printed as XML.
     */
    public static void executeShortcut(MenuObject menuObject)
    {
        try
        {
            FavoriteMenuService.getInstance().addViewing(menuObject.getId());
        } catch (Exception e)
        {
            System.err.println("kunne ikke logge viewing");
            e.printStackTrace();
        }
        if (menuObject.getSubMenu().size() != 0)
        {
            if (menuObject.getId().equals("Ajourhold"))
            {
                MenuAjourholdPanel ajourholdPanel = new MenuAjourholdPanel(menuObject);
                UpdateManager.INSTANCE.setCurrentView(ajourholdPanel);
            } else
            {
                UpdateManager.INSTANCE.setCurrentView(new MenuFormListPanel(menuObject));
            }
        } else if (menuObject.getFormIdOrClassPath() != null)
        {
            String formIdOrClassPath = menuObject.getFormIdOrClassPath();
            UpdateManager.INSTANCE.setCurrentView(formIdOrClassPath, menuObject.getText());
        } else if (menuObject.getText() != null)
        {
            final String text = menuObject.getText();
            UpdateManager.INSTANCE.setCurrentView(text, menuObject.getId());
        } else
        {
            System.out.println(new String(XMLSerialization.getXMLFromBean(menuObject)));
        }
    }

    /**
     * Reads the cache directly, so getAllSystemSortcuts must have built it first. Returns the
     * first match's icon, or null if no action has that id.
     */
    public static Icon getMenuIcon(String garrevexMenuId)
    {
        for (Action action : allSystemSortcuts)
        {
            if (garrevexMenuId.equals(action.getValue("GARREVEX_MENU_ID")))
            {
                return (Icon) action.getValue(Action.SMALL_ICON);
            }
        }
        return null;
    }

    public static Action getActionForMenuId(String garrevexMenuId)
    {
        for (Action action : allSystemSortcuts)
        {
            if (garrevexMenuId.equals(action.getValue("GARREVEX_MENU_ID")))
            {
                return action;
            }
        }
        return null;
    }

    @Override
    public void loginStarted(LogEvent event, ProgressRunnable loginRunnable)
    {
    }

    @Override
    public void loggedIn(LogEvent event)
    {
    }

    @Override
    public void logOffStarted(LogEvent event)
    {
    }

    @Override
    public void loggedOff(LogEvent event)
    {
        // Forces the next getAllSystemSortcuts call to rebuild from the menu present at that time.
        allSystemSortcuts = null;
    }
}
