/*
 * Shows the user's most-viewed menu forms in a sortable table and keeps it current. Accessible
 * menus are filtered down to forms and joined with the counts from FavoriteMenuService into
 * FavoriteRow objects. These rows are kept in rows and handed to the table, and opening a row runs
 * the menu's shortcut. As a FavoriteListener, the view updates counts, adds rows for first-time
 * views and removes reset rows, keeping rows and the table model in step.
 */
package com.garrevex.core.menu.favoritemenu.ui;

import com.garrevex.core.menu.MenuObject;
import com.garrevex.core.menu.favoritemenu.FavoriteListener;
import com.garrevex.core.menu.favoritemenu.FavoriteMenuService;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.shortcut.ShortcutUtil;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class FavoriteView extends JPanel implements FavoriteListener {

    /**
     * Only menus kept here can appear as rows; favorite ids without a matching accessible menu are
     * skipped.
     */
    private final Set<MenuObject> menus = new HashSet<>();//a set to avoid duplicates ;)
    private final GarrevexTablePersistableRecipe GarrevexTablePersistableRecipe;
    /**
     * Backing list handed to the table at creation; the listener methods change it together with
     * the table's row manager.
     */
    private final List<FavoriteRow> rows = new ArrayList<>();
    private final GarrevexTable<FavoriteRow> table;

    public FavoriteView(Set<MenuObject> menusIHaveAccessTo) {
        super(new BorderLayout());
        //filter out submenus and folders since we want to open forms only
        for (MenuObject m : menusIHaveAccessTo) {
            // Kept entries are those with no submenu object, no child list or an empty one, plus
            // Ajourhold in any case, which opens its own panel despite having children.
            if (m.getSubMenu() == null || m.getSubMenu().getMenuObjects() == null || m.getSubMenu().getMenuObjects().isEmpty() || "Ajourhold".equalsIgnoreCase(m.getId())) {
                menus.add(m);
            }
        }

        buildRows();
        GarrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("menu_favorites");
        // The table shows name and views, sorted by views in descending order.
        GarrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList(new String[]{"name", "views"}));
        GarrevexTablePersistableRecipe.setSortingColumn("views");
        GarrevexTablePersistableRecipe.setSortingAscending(false);

        table = GarrevexTableFactory.createTable(GarrevexTablePersistableRecipe, rows, new FavoriteRow());

        table.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<FavoriteRow>() {

            // template supplies the action's name and icon through getValue; its own
            // actionPerformed is empty.
            final Action template = new AbstractAction("Åpne", GarrevexIcons.getIcon("images/16/document_view.png")) {
                public void actionPerformed(ActionEvent e) {
                }
            };

            @Override
            public Object getValue(String key) {
                return template.getValue(key);
            }

            @Override
            public boolean isWithProgress() {
                return false;
            }

            // Opening is done entirely here: the focused row's menu is run as a shortcut, and
            // nothing happens when no row is focused. getRunnableForRows supplies no task.
            @Override
            public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<FavoriteRow> selectionData) {

                FavoriteRow focusedRow = selectionData.getFocusedRow();
                if (focusedRow != null) {
                    MenuObject menu = focusedRow.getMenu();
                    ShortcutUtil.executeShortcut(menu);
                }
                return false;
            }

            @Override
            public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<FavoriteRow> selectionData, ProgressWorker worker) {
                return null;
            }

            @Override
            public void afterRunnable(GarrevexTableFunctionManagerSelectionData<FavoriteRow> selectionData, Runnable runnable) {

            }
        });
        add(table.getView());

        // Registered last, once table is assigned, because the listener callbacks use it.
        FavoriteMenuService.getInstance().addWeakListener(this);
    }

    /**
     * Iterates favorites in descending count order and looks up the menu for each id
     * case-insensitively. For example, counts A:7, B:3, X:2 with accessible menus A and B give
     * rows A then B, and X is dropped.
     */
    private void buildRows() {
        LinkedHashMap<String, Integer> favoriteList = FavoriteMenuService.getInstance().getFavoriteList(0);
        rows.clear();
        for (String s : favoriteList.keySet()) {
            for (MenuObject m : menus) {
                if (m.getId().equalsIgnoreCase(s)) {
                    rows.add(new FavoriteRow(s, m.getText(), m.getTooltip(), m.getIcon() != null && !m.getIcon().isEmpty() ? GarrevexIcons.getIcon(m.getIcon()) : null, favoriteList.get(s), m));
                    break;
                }
            }
        }

    }

    /**
     * One table row: the menu id, display fields copied from the menu, its view count, and the
     * menu itself for opening.
     */
    public static class FavoriteRow {

        private String id;
        private String name;
        private String tooltip;
        private ImageIcon icon;
        private int views;
        private MenuObject menu;

        public FavoriteRow(String id, String name, String tooltip, ImageIcon icon, int views, MenuObject menu) {
            super();
            this.id = id;
            this.name = name;
            this.tooltip = tooltip;
            this.icon = icon;
            this.views = views;
            this.menu = menu;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * An empty row of this kind is passed to GarrevexTableFactory.createTable alongside the
         * real rows.
         */
        public FavoriteRow() {
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTooltip() {
            return tooltip;
        }

        public void setTooltip(String tooltip) {
            this.tooltip = tooltip;
        }

        public ImageIcon getIcon() {
            return icon;
        }

        public void setIcon(ImageIcon icon) {
            this.icon = icon;
        }

        public int getViews() {
            return views;
        }

        public void setViews(int views) {
            this.views = views;
        }

        public MenuObject getMenu() {
            return menu;
        }

        public void setMenu(MenuObject menu) {
            this.menu = menu;
        }

    }

    /**
     * A known id only gets its count updated in place. An unknown id gets a new row if it matches
     * an accessible menu, with the table insert posted to the event thread. The table is re-sorted
     * in every case so the new count takes effect.
     */
    @Override
    public void itemViewed(String itemId, int newViews) {
        boolean handled = false;
        for (FavoriteRow r : rows) {
            if (r.getId().equalsIgnoreCase(itemId)) {
                r.setViews(newViews);
                handled = true;
                break;
            }
        }
        // With no existing row, a view of a non-form or inaccessible menu adds nothing.
        if (!handled) {
            for (MenuObject m : menus) {
                if (m.getId().equalsIgnoreCase(itemId)) {
                    final FavoriteRow favoriteRow = new FavoriteRow(itemId, m.getText(), m.getTooltip(), m.getIcon() != null && !m.getIcon().isEmpty() ? GarrevexIcons.getIcon(m.getIcon()) : null, newViews, m);
                    rows.add(favoriteRow);
                    SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            table.getRowManager().addRow(favoriteRow);
                        }
                    });
                }
            }
        }
        table.getSortableModel().resort();
    }

    /**
     * Removes at most the first matching row: from the table on the event thread, and from rows
     * immediately.
     */
    @Override
    public void itemRemoved(String itemId) {
        for (final FavoriteRow r : rows) {
            if (r.getId().equalsIgnoreCase(itemId)) {
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        table.getRowManager().removeRow(r);
                    }
                });
                rows.remove(r);
                // Leaving the loop right after removing from rows stops the for-each before it
                // continues over the changed list and throws ConcurrentModificationException.
                break;
            }
        }
    }

}
