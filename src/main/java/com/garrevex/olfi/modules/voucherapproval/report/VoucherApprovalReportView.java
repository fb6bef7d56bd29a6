/*
 * A split-menu view that shows a bean table with one report row for each non-folder document under
 * the configured repository paths, searching sub-folders as well. The rows are built in
 * initializeRows through the factory. The open action shows the document of the voucher task in an
 * overlay on the parent. The delete action moves the selected document with MoveToInbox and then
 * drops its row. A refresh of the view is passed on to the table.
 */
package com.garrevex.olfi.modules.voucherapproval.report;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.viewer.DocumentViewer;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.view.SplitMenuView;
import com.garrevex.gui.components.view.interfaces.Refreshable;
import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.olfi.modules.tasks.data.Task;
import com.garrevex.olfi.modules.voucherapproval.VoucherRepositoryUtil;
import com.garrevex.olfi.modules.voucherapproval.actions.MoveToInbox;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;

public class VoucherApprovalReportView extends SplitMenuView implements Refreshable{

	/**
	 * A fixed-size list backed by the varargs array; the order of the paths sets the order of the
	 * rows. Nothing removes a document that is found under more than one path.
	 */
	private final List<String> cmsPaths;
	private final Overlayable parent;
	private final String tableConfig;

	public VoucherApprovalReportView(Overlayable parent,String ... cmsPath) {
		// With no table configuration given, createTable falls back to the "VoucherApprovalReport"
		// configuration.
		this(null, parent, cmsPath);
	}

	public VoucherApprovalReportView(String tableConfig, Overlayable parent,String ... cmsPath) {
		super("VoucherApprovalReportView");
		this.cmsPaths = Arrays.asList(cmsPath);
		this.parent = parent;
		this.tableConfig = tableConfig;

		// The fields are assigned before this call because the table built here reads tableConfig
		// and cmsPaths.
		setView(createTable());
	}

	private BeanTable<VoucherApprovalReportObject> createTable(){

		BeanTable<VoucherApprovalReportObject> beanTable=new BeanTable<VoucherApprovalReportObject>(tableConfig!=null?tableConfig:"VoucherApprovalReport",new VoucherApprovalReportObject()) {
			// Each document triggers the voucher data, supplier and task lookups in the factory,
			// so loading time grows with the number of documents.
			public List<VoucherApprovalReportObject> initializeRows() {
				List<VoucherApprovalReportObject> objects=new ArrayList<VoucherApprovalReportObject>();

				for (String cmsPath : cmsPaths) {
					List<rep_nodeObject> documents=CmsDbTools.getChildAndSubDocuments(cmsPath);

					for (rep_nodeObject repNodeObject : documents) {
						if (!CmsUtil.isFolder(repNodeObject)){
							objects.add(VoucherApprovalReportObjectFactory.createVoucherApprovalReportObjectForRepNode(repNodeObject));
						}
					}
				}
				return objects;
			}
		};

		beanTable.setDefaultOpenAction(new AbstractAction("Vis rapport") {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {

					VoucherApprovalReportObject  reportObject=beanTable.getSelectedObject();
					
					// If the document has no voucher task, nothing opens.
					Task task=VoucherRepositoryUtil.getVoucherTaskForDocument(reportObject.getDocumentId());					 
				        
					if(task != null){
						 DocumentViewer dv =new DocumentViewer(false, false);
				         // Opens the task's repository node, which can be a different node from
				         // the selected document.
				         dv.openDocument(CmsDbTools.getNodeFromId(task.getRepositoryNodeId()));
					 
				         parent.showOverlay(dv, "Attestasjonsstatus for "+reportObject.getDocumentName());
					}			
				} catch (NotFoundException e1) {
					// A node that cannot be found is only printed; no overlay opens.
					e1.printStackTrace();
				}

			}
		});
		
		beanTable.setDefaultDeleteAction(new MoveToInbox() {
			@Override
			public void actionPerformed(ActionEvent e) {

				try {
					VoucherApprovalReportObject  reportObject=beanTable.getSelectedObject();
					// The inherited move action acts on the documents set here, so they must be
					// set before the super call.
					setDocuments(CmsDbTools.getNodeFromId(reportObject.getDocumentId()));
					super.actionPerformed(e);
					// The row is removed only after the move has returned normally. If the node is
					// not found, neither the move nor the removal happens.
					beanTable.removeRows(new VoucherApprovalReportObject[]{reportObject});
				} catch (NotFoundException ex) {
					ex.printStackTrace();
				}
			
			}
		});
		
		beanTable.setAddDefaultOpenKeyListener(true);
		beanTable.setAddDefaultMenuGroupsToMousePopup(true);
		beanTable.setAddDefaultOpenKeyListener(true);
		beanTable.setAddDefaultDeleteKeyListener(true);
		beanTable.setAddDefaultMenuGroupToVerticalBar(false);
		beanTable.setShowFooterTableModel(true);
		

		return beanTable;
	}

	@Override
	public void refresh() {
		System.out.println("fikk refresh");
		// The view is the bean table from createTable, which is why the cast to Refreshable is
		// made.
		if (getView()!=null){
			System.out.println("kaller refresh på: "+getView());
			((Refreshable) getView()).refresh();
		}
	}

	@Override
	public boolean isRefreshable() {
		// Always true, so callers may refresh this view at any time.
		return true;
	}
}
