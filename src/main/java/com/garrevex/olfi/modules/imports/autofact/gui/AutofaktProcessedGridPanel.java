/*
 * Builds a read-only grid of the CMS folders under the processed autofakt import path, and reloads
 * that folder list each time the grid's refresh runs. When tree is true, column 0 becomes
 * expandable, and each expanded row gets its own nested read-only order grid inside a tree-style
 * panel. Both the top grid and the nested grids get right-click menu actions. Any exception during
 * construction is printed, and the panel may then be left without its grid.
 */
package com.garrevex.olfi.modules.imports.autofact.gui;

import com.jidesoft.grid.HierarchicalTable;
import com.jidesoft.grid.HierarchicalTableComponentFactory;
import com.jidesoft.grid.TreeLikeHierarchicalPanel;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.olfi.modules.export.e2b.actions.DeleteE2BHistory;
import com.garrevex.olfi.modules.export.e2b.actions.InvoiceCopyAction;
import com.garrevex.olfi.modules.export.e2b.actions.NewBatchFileAction;
import com.garrevex.olfi.modules.grid.FitScrollPane;
import com.garrevex.olfi.modules.grid.dataGrid;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.JPanel;

public class AutofaktProcessedGridPanel extends JPanel{

	dataGrid d = null;
	
	public AutofaktProcessedGridPanel(Object[] repnode,boolean tree){
		setLayout(new BorderLayout());
		
		try{
			// refresh reloads the rows from the child folders of one fixed CMS path, then resets
			// the column sizing of the grid's table t.
			d= new dataGrid(rep_nodeObject.class){
				public void refresh(){
					 UpdateGridCustomData(CmsDbTools.getChildFolders("/garrevexRoot/garrevexClient/imports/autofakt/processed").toArray());
					
					 t.unResizeTableColumns(t);
				}
			};
			
			d.setReadOnly(true);
			d.t.setExpand(true);
			// The tree option turns column 0 into the expand handle, and installs a factory that
			// builds a child component for each row the user expands.
			if(tree){
				d.t.setHierarchicalColumn(0);
				
				d.t.setComponentFactory(new HierarchicalTableComponentFactory(){
					public void destroyChildComponent(HierarchicalTable table, Component component, int row) {
						
					}

					public Component createChildComponent(HierarchicalTable table, Object value, int row) {
						// A row with no value gets an empty placeholder panel instead of a child
						// grid.
						if(value == null){
							return new JPanel();
						}
						try{
							// If the value is not an rep_nodeObject, the cast throws; the catch
							// below prints the error and returns an empty panel.
							rep_nodeObject o2 = (rep_nodeObject)value;
							dataGrid gr2 = new dataGrid(EdiOrder.class);
							// Sets the nested grid to show only the invoice number, name and date
							// columns.
							gr2.t.formatString = "invoiceno,invoicename,invoicedate";
							gr2.setReadOnly(true);
							
							FitScrollPane ss2 = new FitScrollPane(gr2.t);
							ss2.getViewport().setBackground(Color.white);
							
							TreeLikeHierarchicalPanel p2 = new TreeLikeHierarchicalPanel(ss2);
							
							// The nested grid passes 0 as the second argument to
							// InvoiceCopyAction, where the top-level grid passes 1.
							gr2.t.getMouseMenu().addMouseMenu(new InvoiceCopyAction(gr2.t,0));
							
							
							return p2;
						}catch(Exception ex){
							ex.printStackTrace();
						}
						return new JPanel();
					}
					
				});
			}
			
			
			d.UseFooterConfig(false);
			
			
			
		
			// The menu actions are wired up before the grid is added, so they are present as soon
			// as it is shown.
			addActions(d);
			add(d,BorderLayout.CENTER);
			
		}catch(Exception e){e.printStackTrace();};
	}
	
	/**
	 * Adds three actions to the right-click menu of the top-level table: new batch file, invoice
	 * copy and E2B history delete.
	 */
	private void addActions(dataGrid d){
		d.t.getMouseMenu().addMouseMenu(new NewBatchFileAction(d.t,1));
		d.t.getMouseMenu().addMouseMenu(new InvoiceCopyAction(d.t,1));
		d.t.getMouseMenu().addMouseMenu(new DeleteE2BHistory(d.t));
	}
}
