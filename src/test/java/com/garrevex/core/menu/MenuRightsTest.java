/*
 * Switches the workbench to a newly saved user with access control turned on, then checks the menu
 * built for it and the flat shortcut list. The test expects both to contain only the entry that
 * user holds a right to. Further tests check that a right is kept when a branch of the RightsPanel
 * tree is collapsed and another entry is checked. They also check that a menu item follows the
 * enabled state of its RightsAction. The helpers find the CheckBoxTree inside a panel, the tree
 * path of an entry by id, and the names of the leaf items of a menu.
 */
package com.garrevex.core.menu;

import com.garrevex.core.RightsAction;
import com.garrevex.core.Workbench;
import com.garrevex.core.shortcut.ShortcutUtil;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.user.RightsPanel;
import com.garrevex.olfi.modules.user.SecurityUtils;
import com.garrevex.testsupport.TestDatabase;

import com.jidesoft.swing.CheckBoxTree;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The menu of a user who is no administrator, with access control on: only the entries the user
 * holds a right to are offered.
 */
class MenuRightsTest {

    /**
     * Runs once before any test, and the users saved below go into this database.
     */
    @BeforeAll
    static void database() throws Exception {
        TestDatabase.ready();
    }

    @Test
    void userSeesOnlyTheEntriesHeHasRightsTo() {
        // The current user is kept so that the finally block puts it back even when an assertion
        // fails.
        selgerObject admin = Workbench.getUser();
        selgerObject user = new selgerObject();
        // The suffix is nanoTime modulo 100000, so an id looks like MENY4217 with the login name
        // meny4217.
        user.setSelgerid("MENY" + (System.nanoTime() % 100000));
        user.setBrukernavn(user.getSelgerid().toLowerCase());
        user.setNavn("Menytest");
        assertTrue(new DBService<>(selgerObject.class).lagre(user));
        // A right to the second entry of the customer module only.
        SecurityUtils.addRightsToUser("Saldoliste", user, 1);
        try {
            Workbench.setUser(user);
            Workbench.setSecurityEnabled(true);

            JMenu menu = new JMenu("Gå til");
            // The menu is filled from Workbench.getMenu() while the restricted user is current;
            // collect then flattens its submenus, so the list holds only leaf names.
            com.garrevex.olfi.view.MenuBuilder.addSubMenu(menu, Workbench.getMenu());
            List<String> shown = new ArrayList<>();
            collect(menu, shown);
            assertEquals(List.of("Saldoliste"), shown);

            // The shortcut list skips disabled branches: the module holding the right stays open.
            Set<String> flat = ShortcutUtil.getMenuAsFlatList().stream().map(MenuObject::getId).collect(Collectors.toSet());
            // The shortcut ids are compared as a set, so their order and any duplicates do not
            // matter.
            assertEquals(Set.of("Saldoliste"), flat);
        } finally {
            Workbench.setUser(admin);
        }
    }

    /** A right in a collapsed branch stays when the administrator then checks another entry. */
    @Test
    void rightsInACollapsedBranchStayWhenAnotherEntryIsChecked() {
        selgerObject user = new selgerObject();
        user.setSelgerid("RETT" + (System.nanoTime() % 100000));
        user.setBrukernavn(user.getSelgerid().toLowerCase());
        user.setNavn("Rettighetstest");
        assertTrue(new DBService<>(selgerObject.class).lagre(user));
        SecurityUtils.addRightsToUser("Saldoliste", user, RightsPanel.USERTYPE_ALLOW);

        // find digs the rights tree out of the panel's component hierarchy.
        CheckBoxTree tree = find(new RightsPanel(user));
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
        // The customer root branch holding Saldoliste is collapsed before Varer is checked; both
        // the new right and the existing Saldoliste right must then be stored for the user.
        tree.collapsePath(path(root, "Kunder_root"));
        tree.getCheckBoxTreeSelectionModel().addSelectionPath(path(root, "Varer"));

        assertTrue(SecurityUtils.haveRights("Varer", user.getSelgerid(), RightsPanel.USERTYPE_ALLOW));
        assertTrue(SecurityUtils.haveRights("Saldoliste", user.getSelgerid(), RightsPanel.USERTYPE_ALLOW));
    }

    /** A rights action switched off greys out the menu item that shows it, and switched on opens it again. */
    @Test
    void menuItemFollowsItsRightsActionSwitchedOffAndOn() {
        // The wrapped action has an empty body and the right id Varer; only its enabled state
        // matters here.
        RightsAction action = new RightsAction(new AbstractAction("Gå til varebilde") {
            @Override
            public void actionPerformed(ActionEvent e) {
            }
        }, "Varer");
        // A Swing menu item built from an Action listens to the action's enabled property, so each
        // setEnabled call must show at once in isEnabled.
        JMenuItem item = new JMenuItem(action);
        assertTrue(item.isEnabled());
        action.setEnabled(false);
        assertFalse(item.isEnabled());
        action.setEnabled(true);
        assertTrue(item.isEnabled());
    }

    /**
     * Depth-first search through nested containers that returns the first CheckBoxTree it meets,
     * or null when there is none.
     */
    private static CheckBoxTree find(Component c) {
        if (c instanceof CheckBoxTree) {
            return (CheckBoxTree) c;
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                CheckBoxTree tree = find(child);
                if (tree != null) {
                    return tree;
                }
            }
        }
        return null;
    }

    /**
     * depthFirstEnumeration visits children before their parents; the first node whose MenuObject
     * has the id wins, and a missing id fails the test with an AssertionError.
     */
    private static TreePath path(DefaultMutableTreeNode root, String id) {
        for (java.util.Enumeration<?> e = root.depthFirstEnumeration(); e.hasMoreElements();) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
            if (node.getUserObject() instanceof MenuObject && id.equals(((MenuObject) node.getUserObject()).getId())) {
                return new TreePath(node.getPath());
            }
        }
        throw new AssertionError("no entry " + id);
    }

    /**
     * getItem returns null for entries that are not menu items, such as separators, and those are
     * skipped; each leaf name is read from the item's Action rather than from its text.
     */
    private static void collect(JMenu menu, List<String> names) {
        for (int i = 0; i < menu.getItemCount(); i++) {
            JMenuItem item = menu.getItem(i);
            if (item instanceof JMenu) {
                collect((JMenu) item, names);
            } else if (item != null) {
                names.add((String) item.getAction().getValue(Action.NAME));
            }
        }
    }
}
