/*
 * Lists a package's history events in time order. Its right-click menu offers each related node of
 * the selected event and opens the chosen one in a viewer dialog. initializeRows fetches the
 * history for packageNumber, and the popup customizer adds one menu item per relation of the
 * selected row. The dialog comes from a static handler that every table shares, and closeDialog
 * disposes whatever that handler returns.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packagelookup;

import com.jidesoft.grid.TablePopupMenuCustomizer;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.olfi.modules.varer.trelast.history.PackageHistory;
import com.garrevex.olfi.modules.varer.trelast.history.PackageHistoryFactory;
import com.garrevex.olfi.tool.StaticWeakObjectHandler;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

public class PackageHistoryTable extends BeanTable<PackageHistory> {

	private String packageNumber;

	/**
	 * createObject builds the non-modal 640x480 dialog that the handler gives out through
	 * getObject.
	 */
	private static StaticWeakObjectHandler<StandardDialog> weakDialogHandler = new StaticWeakObjectHandler<StandardDialog>() {
		@Override
		public StandardDialog createObject() {
			StandardDialog standardDialog = new StandardDialog();
			standardDialog.setPreferredSize(new Dimension(640, 480));
			standardDialog.setModal(false);
			return standardDialog;
		}
	};

	/**
	 * The dialog most recently opened from the popup menu.
	 */
	private StandardDialog dialog;

	public PackageHistoryTable() {
		super("PackageHistoryEventTable", new PackageHistory());

		setShouldRequestFocus(false);
		addTablePopupMenuCustomizer(new TablePopupMenuCustomizer() {

			@Override
			public void customizePopupMenu(JTable table, JPopupMenu popupMenu, int row, int column) {
				try {
					// The items are built each time the menu opens, so they follow the row
					// selected at that moment.
					PackageHistory selectedObject = getSelectedObject();
					for (final rep_nodeObject n : selectedObject.getRelations()) {
						popupMenu.add(new AbstractAction(n.getName(), GarrevexIcons.getIcon("images/16/branch.png")) {

							@Override
							public void actionPerformed(ActionEvent e) {

								// The viewer is only created when the progress panel asks for its
								// content, not when the menu item is chosen.
								ProgressPanel progressPanel = new ProgressPanel() {

									@Override
									public Component initializeContent() {
										ViewerController documentViewer = ViewerFactory.createViewer("PackageHistoryTable");
										// add default customizers
										documentViewer.addDefaultViewerCustomizers();
										documentViewer.viewNodeWithProgress(n);
										return documentViewer.getViewerComponent();
									}
								};
								dialog = weakDialogHandler.getObject();

								dialog.setTitle(n.getName());
								dialog.setIconImage(GarrevexIcons.getIcon("images/logos/logo_64x64.png").getImage());
								dialog.setView(progressPanel);
								dialog.setButtonPanelVisible(false);

								// A location of (0,0) is taken as never shown, so the first
								// opening centres the dialog. Later openings keep the dialog where
								// it was and only refresh its view.
								if (dialog.getLocation().getX() == 0 && dialog.getLocation().getY() == 0) {
									dialog.showDialogInCenter();
								} else {
									dialog.getViewWrapper().updateUI();
									dialog.setVisible(true);
								}
							}
						});
					}

				} catch (NotFoundException ex) {
					// The popupMenu will not be modified.
				}

			}
		});
	}

	public PackageHistoryTable(String packageNumber) {
		this();
		this.packageNumber = packageNumber;
	}

	public String getPackageNumber() {
		return packageNumber;
	}

	public void setPackageNumber(String packageNumber) {
		this.packageNumber = packageNumber;
	}

	public void closeDialog() {
		weakDialogHandler.getObject().dispose();
	}

	public List<PackageHistory> initializeRows() {
		// Retrieves the history of the package, sorted by time.
		if (packageNumber != null && !packageNumber.isEmpty()) {
			// A null or empty package number skips the lookup and gives an empty list.
			List<PackageHistory> packageHistory = PackageHistoryFactory.getPackageHistory(packageNumber);

			// Sorts the fetched list in place, oldest first, by comparing the getTime values.
			Collections.sort(packageHistory, new Comparator<PackageHistory>() {
				@Override
				public int compare(PackageHistory o1, PackageHistory o2) {
					return o1.getTime().compareTo(o2.getTime());
				}
			});

			return packageHistory;
		}

		return new ArrayList<PackageHistory>();
	}

}
