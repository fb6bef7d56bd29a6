/*
 * Lists the documents stored under the delete/ordre node in the CMS. The user can view an order
 * report, restore orders into the hode and linje tables with ordretypeid 200, or delete the stored
 * documents. Restoring deserializes each node into a DeletedOrderObject, saves the head, points
 * its lines at it and saves them, then deletes the CMS document. The report dialog is shared by
 * every instance through a static weak reference and reused while it is reachable. In developer
 * mode an extra action picks a date and opens DeletedInvoicesView for it as the current view.
 */
package com.garrevex.olfi.modules.ordre.deletedorders;

import com.jidesoft.combobox.DateComboBox;
import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.components.view.SplitMenuView;
import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.server.utils.ExistUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;

public class DeletedOrdersView extends JPanel {

	private final SplitMenuView splitPane = new SplitMenuView();

	private final ViewerController viewer = ViewerFactory.createViewer("DeletedOrdersView");
	private BeanTable<rep_nodeObject> table; 

	private StandardDialog viewerDialog;
	/**
	 * This is a separate field from the one in DeletedInvoicesView, so each view class keeps its
	 * own shared dialog.
	 */
	private static WeakReference staticDialog;

	public DeletedOrdersView() {
		super(new BorderLayout());

		add(new ZBanner("Slettede ordre", "Liste over slettede ordre", GarrevexIcons.getIcon("images/32/garbage.png")));
		add(splitPane);

		table = createTable();
		splitPane.setView(table);

		viewer.addDefaultViewerCustomizers();


		if(staticDialog != null) {
			Object get = staticDialog.get();
			if(get != null) {
				viewerDialog = (StandardDialog)get;
			}
		}

		if(viewerDialog == null) {
			viewerDialog = new StandardDialog("Ordrevisning", "Visning av slettet faktura", GarrevexIcons.getIcon("images/32/garbage.png"), false);
			// Uses the same preferences key as the dialog in DeletedInvoicesView.
			viewerDialog.setRememberWindowPreferences("DeletedOrderReport");
			viewerDialog.setRememberSize(true);
			viewerDialog.setRememberLocation(true);
			viewerDialog.setEscapeEnabled(true);
			viewerDialog.setPreferredSize(new Dimension(800, 600));
			viewerDialog.setButtonPanelVisible(false);

			staticDialog = new WeakReference(viewerDialog);
		}

		viewerDialog.setView(viewer.getViewerComponent());

	}


	private BeanTable<rep_nodeObject> createTable() {
		BeanTable<rep_nodeObject> beanTable = new BeanTable<rep_nodeObject>("deletedOrders", new rep_nodeObject()) {
			@Override
			public List<rep_nodeObject> initializeRows() {
				// Every child document of the node is listed, with no further filter.
				return CmsDbTools.getChildDocuments("/garrevexRoot/delete/ordre");
			}
		};

		beanTable.setDefaultOpenAction(new AbstractAction("Vis rapport", GarrevexIcons.getIcon("images/16/view.png")) {
			public boolean isEnabled() {
				return beanTable.getSelectedObjects().size() == 1;
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				DeletedOrdersView.this.openReportForSelectedNode();
			}
		});

		beanTable.setAddDefaultOpenMouseListener(true);
		beanTable.setAddDefaultOpenKeyListener(true);

		beanTable.setAddDefaultMenuGroupsToMousePopup(true);
		beanTable.setAddDefaultMenuGroupToVerticalBar(true);
		beanTable.setAddVerticalBarMenuGroupsToMousePopup(true);
		beanTable.addVerticalBarMenuGroup("Rutiner", GarrevexIcons.getIcon("images/32/wrench.png"), 
				new Action[] { 
					new AbstractAction("Gjenopprett", GarrevexIcons.getIcon("images/16/undo.png")) {
						public boolean isEnabled() {
							// Restore and delete both need at least one selected row and work on
							// all selected rows.
							return beanTable.getSelectedObjects().size() > 0;
						}

						@Override
						public void actionPerformed(ActionEvent e) {
							DeletedOrdersView.this.restoreSelectedOrder();
						}
					},
					new AbstractAction("Slett", GarrevexIcons.getIcon("images/16/garbage.png")) {
						public boolean isEnabled() {
							return beanTable.getSelectedObjects().size() > 0;
						}

						@Override
						public void actionPerformed(ActionEvent e) {
							DeletedOrdersView.this.delteSelectedNode();
						}
					}
				});
		
		// The Dev group is added only if developer mode is on when the table is built.
		if(Workbench.isDeveloperMode()) {

		beanTable.addVerticalBarMenuGroup("Dev", GarrevexIcons.getIcon("images/32/wrench.png"), 
				new Action[] { 		
					new AbstractAction("Hent fakturaer", GarrevexIcons.getIcon("images/16/undo.png")) {
						

						@Override
						public void actionPerformed(ActionEvent e) {
							DeletedOrdersView.this.showDeletedInvoices();
						}
					}
				});		
		}
		
		
		return beanTable;
	}


	private void restoreSelectedOrder() {
		List<rep_nodeObject> selectedObjects = table.getSelectedObjects();
		List<Integer> createdOrders = new ArrayList<>();

		for(rep_nodeObject selectedObject : selectedObjects){
			try {
				DeletedOrderObject deletedOrder = CmsUtil.getObjectFromCms(selectedObject, DeletedOrderObject.class);

				hodeObject head = deletedOrder.getHead();
				// If a head with this id already exists, the id is cleared to 0; otherwise the
				// stored id is kept.
				if(ExistUtils.doRecordExist(head.getHodeid(), "hode")) head.setHodeid(0);
				head.setDbkey(null);
				head.setOrdretypeid(200);

				new DBService<>(hodeObject.class).lagre(head);

				// Read after lagre, so the lines take the id the head holds once it has been
				// saved.
				int headId = head.getHodeid();


				DBService<linjeObject> lines = new DBService<>(linjeObject.class);
				for(linjeObject l : deletedOrder.getLines()) {
					l.setHodeid(headId);
					l.setDbkey(null);
					// Line ids and keys are cleared so each line is saved as a new row under the
					// restored head.
					l.setLinjeid(0);
				}

				lines.lagre(deletedOrder.getLines());

				// Orders are reported by ordrenr, where the invoice view reports fakturanr.
				createdOrders.add(head.getOrdrenr());

				// Reached only after head and lines were saved; a DataFormatException skips it and
				// leaves the document in the CMS.
				CmsDbTools.deleteDocument(selectedObject);

			} catch (DataFormatException ex) {
				Logger.getLogger(DeletedOrdersView.class.getName()).log(Level.SEVERE, null, ex);
			}
		}


		table.removeRows(selectedObjects);


		if(!createdOrders.isEmpty()){
			String toString = Arrays.toString(createdOrders.toArray());

			// Arrays.toString gives for example [501, 502], and the substring drops the brackets,
			// leaving 501, 502.
			MessageBox.createMessageBox("Gjenopprett ordre", "Ordren(e) har blitt gjenopprettet i status 200 med ordrenr "+toString.substring(1, toString.length()-1)).showDialog();

		}
	}


	private void delteSelectedNode() {
		for(rep_nodeObject selectedObject : table.getSelectedObjects()) {
			// Each row is removed from the table and its document deleted one at a time, with no
			// confirmation step.
			table.removeRows(new rep_nodeObject[]{selectedObject});
			CmsDbTools.deleteDocument(selectedObject);
		}
	}

	public void openReportForSelectedNode() {
		boolean opened = false;
		try {

			rep_nodeObject selectedObject = table.getSelectedObject();

			List<rep_nodeObject> relatedNodesByCategory = CmsDbTools.getRelatedFiles(selectedObject);
			if(relatedNodesByCategory != null && !relatedNodesByCategory.isEmpty()) {
				for(rep_nodeObject node : relatedNodesByCategory) {
					// The first related file in category ORDRERAPPORT whose name ends in .jrpxml
					// is shown; any later matches are ignored.
					if(CmsDbTools.isMemberOfCategory(node, "ORDRERAPPORT") && node.getName().endsWith(".jrpxml")) {


						if(!viewerDialog.isVisible()) {
							viewerDialog.showDialog();
						} else {
							viewerDialog.setVisible(true);
						}

						viewer.viewNodeWithProgress(node);

						opened = true;
						break;
					}
				}
			}
		} catch (NotFoundException ex) {
			ex.printStackTrace();
		}

		// Reached both when no matching report exists and when getRelatedFiles throws
		// NotFoundException; the viewer is closed before the error is shown.
		if(!opened) {
			viewer.closeViewer();
			MessageBox.createErrorMessageBox("Ordrevisning", "Fant ingen ordrerapport å vise!").showDialog();

		}

	}
	
	private void showDeletedInvoices() {
		
		
		InputDialog d = new InputDialog("deletedInvoicesDate");
		d.setSubTitle("DEV.. for å gjennopprette xml faktura til 900");
		d.addInputField("Føringsdato", new DateComboBox());
		
		d.addAffirmativeButton(new AbstractAction("Åpne", GarrevexIcons.getIcon("images/16/calendar.png")){
			@Override
			public void actionPerformed(ActionEvent e) {
				
				// The date picker is the only input field added above, so index 0 and the cast
				// depend on that order.
				DateComboBox x = (DateComboBox) d.getInputFields().get(0);
				
				String date = "2025-03-14";
				
		        // The yyyy-MM-dd form matches the DATE(created) comparison that
		        // DeletedInvoicesView builds from this string.
		        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		        date = sdf.format(x.getDate());
					
					
				// The invoice list replaces the current view, and the input dialog is closed
				// afterwards.
				UpdateManager.INSTANCE.setCurrentView(new DeletedInvoicesView(date), "Fakturaer : "+date);
				d.dispose();
			}
		});
		
		
		d.showDialog();
	}
}
