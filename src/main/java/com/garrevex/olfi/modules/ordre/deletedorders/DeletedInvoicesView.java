/*
 * Shows the invoice files stored under the invoicehistory node in the CMS that were created on one
 * given date. The user can open an invoice's order report or restore invoices into the hode and
 * linje tables. Restoring deserializes each selected node into a DeletedOrderObject, saves its
 * head with ordretypeid 900 and then saves its lines pointed at that head. The report dialog is
 * non-modal and shared by every instance through a static weak reference, so a new view reuses it
 * while it is still reachable and builds a fresh one otherwise.
 */
package com.garrevex.olfi.modules.ordre.deletedorders;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.components.view.SplitMenuView;
import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.server.utils.ExistUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;

public class DeletedInvoicesView extends JPanel {

	private final SplitMenuView splitPane = new SplitMenuView();

	private final ViewerController viewer = ViewerFactory.createViewer("DeletedInvoicesView");
	/**
	 * createTable runs during field initialization, before the constructor assigns date;
	 * initializeRows reads date only when the rows are loaded.
	 */
	private BeanTable<rep_nodeObject> table = createTable(); 

	private StandardDialog viewerDialog;
	/**
	 * Shared by all instances; the weak reference lets the dialog be collected once no view holds
	 * it, after which the next constructor creates a new one.
	 */
	private static WeakReference staticDialog;


	private String date;
	
	
	public DeletedInvoicesView(String date) {
		super(new BorderLayout());
		
		this.date = date;
		
		add(new ZBanner("Slettede fakturaer for dato : "+date, "Liste over fakturaer", GarrevexIcons.getIcon("images/32/garbage.png")));
		add(splitPane);

		splitPane.setView(table);

		viewer.addDefaultViewerCustomizers();


		if(staticDialog != null) {
			Object get = staticDialog.get();
			if(get != null) {
				viewerDialog = (StandardDialog)get;
			}
		}

		if(viewerDialog == null) {
			viewerDialog = new StandardDialog("Ordre/Faktura visning", "Visning av slettet faktura", GarrevexIcons.getIcon("images/32/garbage.png"), false);
			viewerDialog.setRememberWindowPreferences("DeletedOrderReport");
			viewerDialog.setRememberSize(true);
			viewerDialog.setRememberLocation(true);
			viewerDialog.setEscapeEnabled(true);
			viewerDialog.setPreferredSize(new Dimension(800, 600));
			viewerDialog.setButtonPanelVisible(false);

			staticDialog = new WeakReference(viewerDialog);
		}

		// The shared dialog is pointed at this instance's viewer, so it shows the viewer of the
		// most recently built view.
		viewerDialog.setView(viewer.getViewerComponent());

	}


	
	
	private BeanTable<rep_nodeObject> createTable() {
		BeanTable<rep_nodeObject> beanTable = new BeanTable<rep_nodeObject>("deletedOrders", new rep_nodeObject()) {
			@Override
			public List<rep_nodeObject> initializeRows() {
				
				
				DBService<rep_nodeObject> cx = new DBService<>(rep_nodeObject.class);
				cx.setOrderBy("name");

				cx.addPersistentWhere("parentpath", "/garrevexRoot/garrevexClient/invoicehistory", "=");
				// datoen settes rett inn i SQL, så backslash og apostrof escapes
				String safeDate = date == null ? null : date.replace("\\", "\\\\").replace("'", "''");
				// A null date is concatenated as the text null, so the condition then compares
				// against 'null'.
				cx.addPersistentWhere("DATE(created) = '"+safeDate+"'");
				
				// The value carries its own quotes, so only nodes whose TYPE is the literal FILE
				// are listed.
				cx.addPersistentWhere("rep_node.TYPE", "'FILE'", "=");

				List<rep_nodeObject> result = cx.getResult();
				System.err.println("invoices : "+result.size());
				
				
				return result;
			}
		};

		beanTable.setDefaultOpenAction(new AbstractAction("Vis rapport", GarrevexIcons.getIcon("images/16/view.png")) {
			// Enabled only for exactly one selected row, because openReportForSelectedNode works
			// on the single selected object.
			public boolean isEnabled() {
				return beanTable.getSelectedObjects().size() == 1;
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				DeletedInvoicesView.this.openReportForSelectedNode();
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
							return beanTable.getSelectedObjects().size() > 0;
						}

						@Override
						public void actionPerformed(ActionEvent e) {
							DeletedInvoicesView.this.restoreSelectedOrder();
						}
					}
				});
		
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
				// Restored invoices get order type 900, which the message below reports as their
				// status.
				head.setOrdretypeid(900);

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

				createdOrders.add(head.getFakturanr());
			} catch (DataFormatException ex) {
				Logger.getLogger(DeletedInvoicesView.class.getName()).log(Level.SEVERE, null, ex);
			}

			
			
		}

		
		// Rows are removed from the table only; the CMS documents are not deleted here.
		table.removeRows(selectedObjects);
		
		
		if(!createdOrders.isEmpty()){
			// Arrays.toString gives for example [1001, 1002], and the substring drops the
			// brackets, leaving 1001, 1002.
			String toString = Arrays.toString(createdOrders.toArray());

			MessageBox.createMessageBox("Gjenopprett faktura", "Fakturaen(e) har blitt gjenopprettet i status 900 med fakturanr : "+toString.substring(1, toString.length()-1)).showDialog();

		}
	}

	
	private void delteSelectedNode(){
		for(rep_nodeObject selectedObject : table.getSelectedObjects()) {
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
				// The first related file in category ORDRERAPPORT whose name ends in .jrpxml is
				// shown; any later matches are ignored.
				for(rep_nodeObject node : relatedNodesByCategory) {
					if(CmsDbTools.isMemberOfCategory(node, "ORDRERAPPORT") && node.getName().endsWith(".jrpxml")) {


						// showDialog is used while the dialog is hidden; an already visible dialog
						// only gets setVisible(true).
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
}
