/*
 * A table of a package's history events, loaded by package id and sorted by time. Right-clicking a
 * row lists the selected event's related nodes, and each one opens in a viewer inside one dialog
 * held by a static handler and shared by every instance. A second popup customizer, added at most
 * once per table, can add an entry that opens the package's item in an overlay. The caller must
 * set the package id before refresh. An id of zero or less gives an empty table.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packagelookup;

import com.jidesoft.grid.TablePopupMenuCustomizer;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.olfi.modules.varer.formVarer;
import com.garrevex.olfi.modules.varer.trelast.history.PackageHistory;
import com.garrevex.olfi.modules.varer.trelast.history.PackageHistoryFactory;
import com.garrevex.olfi.tool.StaticWeakObjectHandler;
import com.garrevex.olfi.view.actions.OpenMerchandise;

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

public class PackageHistoryTable extends BeanTable<PackageHistory>{
	
	private int pakkeid;
	
	/**
	 * Shared by all instances of this table. The dialog is built at 640×480 and non-modal, so the
	 * table stays usable while it is open.
	 */
	private static StaticWeakObjectHandler<StandardDialog> weakDialogHandler = new StaticWeakObjectHandler<StandardDialog>()
	{
		@Override
		public StandardDialog createObject()
		{
			StandardDialog standardDialog = new StandardDialog();
			standardDialog.setPreferredSize(new Dimension(640, 480));
			standardDialog.setModal(false);
			return standardDialog;
		}
	};

	private StandardDialog dialog;

	private OverlayPanel menuOverlay;
	private String menuVareid;
	private boolean vareMenuAdded = false;
	
	public PackageHistoryTable() {
		super("PackageHistoryEventTable", new PackageHistory());
		setShouldRequestFocus(false);
		addTablePopupMenuCustomizer(new TablePopupMenuCustomizer() {
			@Override
			public void customizePopupMenu(JTable jtable, JPopupMenu jpm, int row, int column) {
				// If a NotFoundException is thrown while reading the selection or its relations,
				// the menu gets no node entries and no message.
				try {
					PackageHistory selectedObject = getSelectedObject();

					// Adds one menu entry per related node, and each entry opens its own node in
					// the shared dialog.
					for (final rep_nodeObject n : selectedObject.getRelations()) {
						
						jpm.add(new AbstractAction(n.getName(),GarrevexIcons.getIcon("images/16/branch.png")) {
							@Override
							public void actionPerformed(ActionEvent e) {


								
							ProgressPanel progressPanel = new ProgressPanel() {
								@SuppressWarnings("serial")
								@Override
								public Component initializeContent() {
									ViewerController documentViewer = ViewerFactory.createViewer("PackageHistoryTable");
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

							// A location of (0,0) is taken to mean the dialog has never been
							// placed, so it is centred. Otherwise it is shown again where it was,
							// with its view wrapper refreshed for the new content.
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

				}

			}
		});
	}
	
	/**
	 * The first call registers the customizer; later calls only change the overlay and the item
	 * its open entry shows, so the menu holds one open entry.
	 */
	public void addVareIDtoShowMenu(final OverlayPanel overlay, final String vareIDtoShow) {
		menuOverlay = overlay;
		menuVareid = vareIDtoShow;
		if (vareMenuAdded) {
			return;
		}
		vareMenuAdded = true;
		addTablePopupMenuCustomizer(new TablePopupMenuCustomizer() {
			@Override
			public void customizePopupMenu(JTable jtable, JPopupMenu jpm, int row, int column) {
				try {			
					// A blank id adds no entry. A null id makes trim throw, which the catch below
					// prints.
					if (!menuVareid.trim().equals("")) {
						jpm.add(new OpenMerchandise(menuVareid) {					
							@Override
							public void actionPerformed(ActionEvent e) {
								formVarer form = new formVarer();
								((varerObject)form.data.getModel()).setVareid(getId());
								menuOverlay.showOverlay(form,"Varer");								
							}
						});
					}			
				} catch (Exception nf) {
					//Nothing to do - there was no vareid set
					nf.printStackTrace();
				}
			}
		});

	}

	public PackageHistoryTable(int pakkeid) {
		this();
		setPakkeid(pakkeid);
	}
	
	public int getPakkeid() {
		return pakkeid;
	}
	
	public void setPakkeid(int pakkeid) {
		this.pakkeid = pakkeid;
	}
	
	/**
	 * Disposes the single shared dialog, which closes it for every history table that uses it.
	 */
	public void closeDialog() {
		weakDialogHandler.getObject().dispose();
	}
	
	@Override
	public List<PackageHistory> initializeRows() {
		// A positive id loads the history and sorts it oldest first by getTime. Any other id gives
		// a new empty list.
		if (pakkeid > 0) {
			List<PackageHistory> packageHistory = PackageHistoryFactory.getPackageHistory(pakkeid);
			Collections.sort(packageHistory, new Comparator<PackageHistory>() {
				@Override
				public int compare(PackageHistory o1, PackageHistory o2) {
					return o1.getTime().compareTo(o2.getTime());
				}
			});
			return packageHistory; 
		}
		return new ArrayList<>();
	}

}
