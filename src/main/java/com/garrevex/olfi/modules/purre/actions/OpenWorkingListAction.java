/*
 * Swing progress action that builds and opens the reminder work list ("Purreliste") as an overlay
 * on the main panel. Its one progress task creates a WorkListView and installs a factory that
 * builds the table tab, with "Print" and "Rutiner" menu groups, and a details tab. The task then
 * uses that factory once to create both tabs, joins them in a split view and shows the overlay.
 * Only after that does it refresh the list. Each later request for tabs through the view's factory
 * gets fresh, fully configured instances.
 */
package com.garrevex.olfi.modules.purre.actions;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.gui.components.progress.AbstractProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.purre.PurreMainPanel;
import com.garrevex.olfi.modules.purre.worklist.PurreWorkListTableTab;
import com.garrevex.olfi.modules.purre.worklist.PurreWorkListTableTabDetails;
import com.garrevex.olfi.modules.purre.worklist.WorkListView;
import com.garrevex.olfi.modules.purre.worklist.actions.PrintSelectedWorkListToScreenWithConfirmAction;
import com.garrevex.olfi.modules.purre.worklist.actions.PrintWorkListToScreenAction;
import com.garrevex.olfi.modules.purre.worklist.actions.PurreMarkedEmailAction;
import com.garrevex.olfi.modules.purre.worklist.actions.PurreMarkedOnlineprintAction;
import com.garrevex.olfi.modules.purre.worklist.actions.PurreMarkedSmsAction;

import javax.swing.Action;

public class OpenWorkingListAction extends AbstractProgressAction {

	private final PurreMainPanel purreMainPanel;

	public OpenWorkingListAction(PurreMainPanel mainDataForm) {
		putValue(NAME, "\u00C5pne Purreliste");

		putValue(SHORT_DESCRIPTION, "Purreliste");
		putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/document_attachment.png"));

		this.purreMainPanel = mainDataForm;
	}

	@Override
	public Runnable[] getRunnables(ZProgressDialog dialog) {
		// A single runnable, so the progress dialog runs one step that does all the setup and the
		// first data load.
		return new Runnable[] {
			new ProgressRunnable(new ProgressWorker[] { dialog }) {
				@Override
				public void run() {
					WorkListView workListView = new WorkListView();

					// The factory is stored on the view, not used only here, so the view can ask
					// it for new tabs later and still get the same menus and filter.
					workListView.setWorkListFactory(new WorkListView.WorkListFactory() {
						@Override
						public PurreWorkListTableTab createTableTab(WorkListView workListView) {
							PurreWorkListTableTab workListTableTab = new PurreWorkListTableTab(workListView, "Purreliste");

							Action printWorkListAction = new PrintWorkListToScreenAction(workListTableTab);
							Action printSelectedWorkListAction = new PrintSelectedWorkListToScreenWithConfirmAction(workListView, workListTableTab);
							// Both print actions are bound to this tab instance. The selected-rows
							// variant also gets the view.
							workListTableTab.addVerticalBarMenuGroup("Print", new Action[] { printWorkListAction, printSelectedWorkListAction });

							workListTableTab.addVerticalBarMenuGroup("Rutiner", new Action[] {
									new PurreMarkedOnlineprintAction(workListView, workListTableTab),
									new PurreMarkedEmailAction(workListView, workListTableTab),
									new PurreMarkedSmsAction(workListView, workListTableTab) });

							// The table starts filtered to status codes 0, 1 and 2 only. Rows with
							// any other status are hidden until the filter changes.
							workListTableTab.setStatusFilter(0, 1, 2);
							return workListTableTab;
						}

						@Override
						public PurreWorkListTableTabDetails createDetailsTab(WorkListView workListView) {
							return new PurreWorkListTableTabDetails(workListView);
						}
					});

					// Both tabs come from the factory just installed, so the first view is built
					// exactly as later ones would be.
					PurreWorkListTableTab tableTab = workListView.getWorkListFactory().createTableTab(workListView);
					PurreWorkListTableTabDetails detailsTab = workListView.getWorkListFactory().createDetailsTab(workListView);

					// This has to run before setSplitViews, which may trigger the tab's own first
					// load.
					tableTab.skipNextInitializeData(); // data hentes av refreshWorkList nedenfor
					workListView.setSplitViews(tableTab, detailsTab);

					purreMainPanel.showOverlay(workListView, "Purreliste");

					// The refresh comes last, after the overlay is shown, so the list fills inside
					// a view that is already visible.
					workListView.refreshWorkList();
				}
			}
		};
	}

}
