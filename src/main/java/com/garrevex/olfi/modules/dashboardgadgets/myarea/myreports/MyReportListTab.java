/*
 * List tab that shows the current user's favourite items, each drawn with its name and a yellow
 * star icon. initializeData loads the favourites into both a list model and a row list, which
 * getListModel and getRows return, so both are null until initializeData has run. Opening an item
 * by key or mouse runs ShowReport as a progress action. It looks up the report by the item's key
 * and shows it in a report panel overlay titled with the item's name.
 */
package com.garrevex.olfi.modules.dashboardgadgets.myarea.myreports;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.components.view.list.ListTab;
import com.garrevex.gui.components.view.list.interfaces.ListCustomizer;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.report.ReportPanel;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.tool.favorites.FavoritesItem;
import com.garrevex.olfi.tool.favorites.FavoritesObject;
import com.garrevex.olfi.tool.favorites.FavoritesUtil;

import java.awt.Component;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;

class MyReportListTab extends ListTab<FavoritesItem> {

    /**
     * Model that is rebuilt on each initializeData call; null before the first one.
     */
    private DefaultListModel listModel;
    /**
     * Host on which the opened report panel is shown.
     */
    private final Overlayable overlayable;

    public MyReportListTab(Overlayable overlayable) {
        // ShowReport becomes the default open action, and the two flags add the default key and
        // mouse listeners that trigger it.
        setDefaultOpenAction(new ShowReport());
        setAddDefaultOpenKeyListener(true);
        setAddDefaultOpenMouseListener(true);

        this.overlayable = overlayable;

        this.addListCustomizer(new ListCustomizer<JList>() {

            @Override
            public void customizeList(JList list) {
                list.setCellRenderer(new DefaultListCellRenderer() {

                    @Override
                    public Component getListCellRendererComponent(JList list,
                        Object value, int index,
                        boolean isSelected, boolean cellHasFocus) {
                        // The superclass call still sets the selection and focus colours; only the
                        // text and icon are replaced below.
                        JLabel label = (JLabel) super.
                            getListCellRendererComponent(list, value, index,
                                isSelected,
                                cellHasFocus);
                        // The cast holds because initializeData adds only FavoritesItem objects to
                        // the model.
                        FavoritesItem item = (FavoritesItem) value;
                        label.setText(item.getName());
                        label.setIcon(GarrevexIcons.getIcon(
                            "images/16/star_yellow.png"));

                        return label;
                    }
                });
            }
        });

    }

    @Override
    public void initializeData() {
        // A new model is made on each load, so reloading does not append the entries again to the
        // old ones.
        listModel = new DefaultListModel();
        FavoritesObject favorites = FavoritesUtil.getUserFavorites();
        favorites.getFavoritesItemList();
        // The same list backs getRows while its elements are copied into the model, so both give
        // the favourites in the same order.
        reports = favorites.getFavoritesItemList();
        for (FavoritesItem task : reports) {
            listModel.addElement(task);
        }
    }

    @Override
    public DefaultListModel getListModel() {
        return listModel;
    }

    /**
     * Favourites from the last initializeData call; null before the first load.
     */
    private List<FavoritesItem> reports;

    @Override
    public List<FavoritesItem> getRows() {
        return reports;
    }

    /**
     * Progress action that opens the selected favourite; its runnable reports to the given dialog.
     */
    private class ShowReport extends AbstractSimpleProgressAction {

        @Override
        public ProgressRunnable getProgressRunnable(
            final ZProgressDialog dialog) {
            return new ProgressRunnable(new ProgressWorker[]{dialog}) {

                @Override
                public void run() {
                    try {
                        // A NotFoundException raised anywhere in this block is swallowed, so
                        // opening with nothing selected does nothing.
                        FavoritesItem selectedObject =
                            MyReportListTab.this.getSelectedObject();
                        // The item's key is used as the report identifier for the report lookup.
                        ReportPanel reportPanel = new ReportPanel(
                            reportUtil.getReportObject(
                                selectedObject.getKey()));
                        overlayable.showOverlay(reportPanel,
                            selectedObject.getName());
                    } catch (NotFoundException ex) {
                        // Ingen rapport valgt; ingenting å vise
                    }
                }
            };
        }
    }

}
