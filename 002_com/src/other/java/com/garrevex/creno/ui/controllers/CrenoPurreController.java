/*
 * Builds a view with two tabs, one for active cases and one for archived cases, each a
 * CaseUIWrapper panel that joins a case table with search, event and transaction views. Both
 * wrappers' table models share this controller's single CustomerCache. Each model reads from the
 * active or the archived case cache, chosen by the wrapper's flag. A wrapper refreshes itself
 * whenever onView fires: it shows its layout, runs a data refresh inside a progress dialog, then
 * rebuilds its contents.
 */
package com.garrevex.creno.ui.controllers;

import com.garrevex.creno.data.cache.CaseCache;
import com.garrevex.creno.data.cache.CustomerCache;
import com.garrevex.creno.data.report.CrenoCaseReport;
import com.garrevex.creno.ui.components.CrenoCaseTable;
import com.garrevex.creno.ui.components.CrenoCaseTableModel;
import com.garrevex.creno.ui.views.CrenoCaseSearchView;
import com.garrevex.creno.ui.views.CrenoEventView;
import com.garrevex.creno.ui.views.CrenoPurreView;
import com.garrevex.creno.ui.views.CrenoSearchView;
import com.garrevex.creno.ui.views.CrenoTransactionView;
import com.garrevex.creno.utils.CrenoUpdateUtil;
import com.garrevex.gui.components.InitializerPanel;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.MessageBox;

import java.awt.Color;

import javax.swing.BorderFactory;

public class CrenoPurreController {

	private final CrenoPurreView view;
	/**
	 * One customer cache is shared by both tabs' table models, so customer name and phone lookups
	 * go through the same instance.
	 */
	private final CustomerCache customerCache = new CustomerCache();

	public CrenoPurreController(CrenoPurreView view){

		this.view = view;
		addTabs();
	}
	
	private void addTabs(){
		
		view.addTab("Aktive saker", new CaseUIWrapper(true));
		view.addTab("Arkiverte saker", new CaseUIWrapper(false));		
	}
	
	public class CaseUIWrapper extends InitializerPanel{
		
		private final CrenoCaseSearchView searchView = new CrenoCaseSearchView();
		private final CrenoCaseTableModel caseModel;
		private final CrenoCaseTable tableView;
		private final CrenoTransactionView transactionView = new CrenoTransactionView();
		private final CrenoEventView eventViewer = new CrenoEventView();
		private final boolean activeCases;
		/**
		 * True until the first update, which adds the search layout before the progress dialog
		 * runs.
		 */
		private boolean init = true;
		
		public CaseUIWrapper(boolean activeCases){
			
			this.activeCases = activeCases;
			this.caseModel = new CrenoCaseTableModel((activeCases ? CaseCache.ACTIVE_CASE_CACHE : CaseCache.ARCHIVED_CASE_CACHE), null, null, 0, customerCache);
			tableView = new CrenoCaseTable(caseModel);
			// The controller is kept alive only through the listeners and actions it installs on
			// these views; its refresh button calls back into this wrapper's update.
			new CrenoCaseSearchController(searchView, tableView, eventViewer, transactionView, this);
			tableView.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.GRAY));
			setUpdateOnNextView(true);
		}
		
		public void update(){
			if(init){
				add(new CrenoSearchView(searchView, tableView, eventViewer, transactionView));
				updateUI();
				init = false;
			}
			ZProgressDialog d = MessageBox.createProgressBar("Oppdaterer data");
			// The active tab runs the full data update and hands its report on; the archived tab
			// only reloads the archived cache.
			d.addTask(new Runnable() {
				
				public void run() {
					if(activeCases){
						CrenoCaseReport report = CrenoUpdateUtil.fullDataUpdate();
						CrenoUpdateUtil.handleReport(report);
					}else{
						CaseCache.ARCHIVED_CASE_CACHE.loadCases(null);
					}
				}
			});
			d.showDialog();
			// Clearing first keeps repeated updates from stacking one more CrenoSearchView each
			// time, including the one added on the first call.
			removeAll();
			add(new CrenoSearchView(searchView, tableView, eventViewer, transactionView));
			updateUI();			
		}

		@Override
		public void onView() {
			update();
		}		
		
	}
}
