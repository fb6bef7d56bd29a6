/*
 * Action that opens the reminder work list as an overlay in the main panel. It does not override
 * actionPerformed; it hands its work to its progress-action base class through getRunnables. The
 * single runnable builds a WorkListView, plus a table tab and a details tab that share that view.
 * It adds a Print menu group and a status filter, then joins both tabs as the view's split panes
 * before showing it.
 */
package com.garrevex.olfi.modules.purre.actions;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.gui.components.progress.AbstractProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.purre.PurreMainPanel;
import com.garrevex.olfi.modules.purre.worklist.PurreWorkListTableTab;
import com.garrevex.olfi.modules.purre.worklist.PurreWorkListTableTabDetails;
import com.garrevex.olfi.modules.purre.worklist.WorkListView;
import com.garrevex.olfi.modules.purre.worklist.actions.PrintSelectedWorkListToScreenWithConfirmAction;
import com.garrevex.olfi.modules.purre.worklist.actions.PrintWorkListToScreenAction;

import javax.swing.Action;

public class OpenWorkingListAction extends AbstractProgressAction {

    private final PurreMainPanel purreMainPanel;

    public OpenWorkingListAction(PurreMainPanel mainDataForm) {
        putValue(NAME, "Åpne Purreliste");
        putValue(SHORT_DESCRIPTION, "Purreliste");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/document_attachment.png"));
        this.purreMainPanel = mainDataForm;
    }

    /**
     * Returns an array holding exactly one runnable, a ProgressRunnable bound to the given dialog.
     */
    public Runnable[] getRunnables(ZProgressDialog dialog) {
        return new Runnable[]{
            new ProgressRunnable(dialog) {
                @Override
                public void run() {
                    WorkListView view = new WorkListView();

                    PurreWorkListTableTab tableTab = new PurreWorkListTableTab(view, "Purreliste");
                    PurreWorkListTableTabDetails detailsTab = new PurreWorkListTableTabDetails(view);

                    // The plain print action works from the table tab alone, while the
                    // print-selected-with-confirm action also receives the shared view.
                    Action purreliste = new PrintWorkListToScreenAction(tableTab);
                    tableTab.addVerticalBarMenuGroup("Print", new Action[]{
                            purreliste,
                            new PrintSelectedWorkListToScreenWithConfirmAction(view, tableTab)
                    });
                    // Passes status values 0, 1 and 2 to the table tab's status filter.
                    tableTab.setStatusFilter(0, 1, 2);

                    // The view gets both tabs before it is handed to showOverlay, so it is
                    // complete when it appears.
                    view.setSplitViews(tableTab, detailsTab);

                    purreMainPanel.showOverlay(view, "Purreliste");
                }
            }
        };
    }
}
