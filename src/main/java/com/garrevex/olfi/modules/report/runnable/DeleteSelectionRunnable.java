/*
 * Deletes each selected UtvalgObject unless its id matches the utvalg id of an item in any report
 * group, then refreshes the panel through setPreUtvalg. The progress maximum is the number of
 * selected items, with one step per item handled. The report groups are loaded once, before the
 * loop.
 */
package com.garrevex.olfi.modules.report.runnable;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.olfi.modules.report.ReportPanel;
import com.garrevex.olfi.modules.report.group.ReportGroup;
import com.garrevex.olfi.modules.report.group.ReportGroupUtil;
import com.garrevex.olfi.modules.utvalg.UtvalgObject;
import com.garrevex.olfi.modules.utvalg.UtvalgUtil;

public class DeleteSelectionRunnable extends ProgressRunnable{
	
	private final ReportPanel view;
	private Object[] selected;
	public DeleteSelectionRunnable(ReportPanel view, Object[] object, ZProgressDialog... dialog) {
		super("Slette utvalg", object.length, dialog);
		this.selected = object;
		this.view = view;
	}

	@Override
	public void run() {
		setProgressText("Sletter...");	
		ReportGroup[] rg = ReportGroupUtil.getReportGroups();
		boolean delete = false;
		// Each element must be an UtvalgObject whose id parses as an int; otherwise the cast or
		// parseInt throws.
		for(int i=0;i<selected.length;i++){
			setProgressText("Sletter "+((UtvalgObject)selected[i]).getName());
			delete = true;
			int idToDelete = Integer.parseInt(((UtvalgObject)selected[i]).getId());
			// After a stop request, the remaining items are neither deleted nor counted, but the
			// view is still refreshed.
			if(!isStop()){
				for(int j=0;j<rg.length;j++){
					for(int k=0;k<rg[j].getReportGroupItemList().size();k++){
						if(rg[j].getReportGroupItem(k).getUtvalgid() == idToDelete){
							// One message is added for each referencing group item, so an utvalg
							// used by two items produces two messages.
							addContinueErrorMessage("Kan ikke slette utvalg: "+((UtvalgObject)selected[i]).getName()+".\r\nDet er i bruk i en grupperapport!");
							delete = false;
						}
					}
				}
				if(delete){
					UtvalgUtil.deleteVedlegg(idToDelete);
				}
				addProgress();
			}
		}
		view.setPreUtvalg();
	}

}
