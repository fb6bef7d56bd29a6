/*
 * Binds the trelast_sone form to its data service and adds two map buttons and two guards. The
 * constructor loads all trelast_soneObject rows once into allSones, and the "all zones" button
 * reuses that list. Each button opens an 800x800 dialog holding a SoneMapBrowser and, when the
 * dialog closes, uninstalls the browser guard and closes the browser. A listener on the passiv
 * model and the menuAction override call checkIfOKforSetPassiv and checkIfOKforDelete. Both checks
 * query for packages in the zone with PASSIV=0 and UKURANT=0 and refuse when one exists.
 */
package com.garrevex.trelast.sone;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.trelast_soneObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;

public class formSone extends dataForm  {
 
	public formSone(){
		super(forms_2.getForm(forms_2.form_trelast_sone), new DBService(trelast_soneObject.class), forms_2.form_trelast_sone,forms_2.form_trelast_sone);
		forste();
		
		DBService<trelast_soneObject> dbs =  new DBService<>(trelast_soneObject.class);
		// The list is captured by the showAllMapButton action and read only when that button is
		// pressed, so zones added after the form is built do not appear in the all-zones map.
		List<trelast_soneObject>   allSones = dbs.getResult();
		System.err.println("allsones : " + allSones.size());
		
		JButton showMapButton = new JButton(new AbstractAction("Vis Kart") {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				
				SoneMapBrowser soneMap = new SoneMapBrowser(data);
				// The model is cast to trelast_soneObject only to put the zone id in the dialog
				// title; the browser itself receives data.
				trelast_soneObject tso = (trelast_soneObject) data.getModel();
				
				StandardDialog<Object> standardDialog = new StandardDialog("Kart sone : " + tso.getSone_id(),"",null);
				standardDialog.setPreferredSize(new Dimension(800,800));
				standardDialog.add(soneMap);
				// windowClosing and windowClosed run the same cleanup, and each one prints and
				// swallows any exception thrown by the guard uninstall or the browser close.
				standardDialog.addWindowListener(new WindowAdapter() {


				    @Override
				    public void windowClosed(WindowEvent e) {
							try {
								//uninstall the guard from the original browser when removing
								soneMap.browserPanel.getJcefGuard().uninstall();
								soneMap.browserPanel.getBrowser_().close(true);
								
							} catch (Exception ignored) {

								ignored.printStackTrace();
							}
				    }

				    @Override
				    public void windowClosing(WindowEvent e) {
							try {
								//uninstall the guard from the original browser when removing
								soneMap.browserPanel.getJcefGuard().uninstall();
								soneMap.browserPanel.getBrowser_().close(true);
							} catch (Exception ignored) {

								ignored.printStackTrace();
							}
				    }
				});
				standardDialog.showDialogInCenter();
				
			}
		}) ;
		
		JButton showAllMapButton = new JButton(new AbstractAction("Vis Kart(alle)") {
			
			@Override
			public void actionPerformed(ActionEvent e) {			
				
				// Unlike the single-zone map, this browser receives the allSones snapshot together
				// with the current form data.
				SoneMapBrowser soneMapAll = new SoneMapBrowser(data,allSones);
				
				StandardDialog<Object> standardDialog = new StandardDialog("Kart alle soner","",null);
				standardDialog.setPreferredSize(new Dimension(800,800));
				standardDialog.add(soneMapAll);
				standardDialog.showDialogInCenter();
				standardDialog.addWindowListener(new WindowAdapter() {


				    @Override
				    public void windowClosed(WindowEvent e) {
							try {
								//uninstall the guard from the original browser when removing
								soneMapAll.browserPanel.getJcefGuard().uninstall();
								soneMapAll.browserPanel.getBrowser_().close(true);
							} catch (Exception ignored) {

								ignored.printStackTrace();
							}
				    }

				    @Override
				    public void windowClosing(WindowEvent e) {
							try {
								//uninstall the guard from the original browser when removing
								soneMapAll.browserPanel.getJcefGuard().uninstall();
								soneMapAll.browserPanel.getBrowser_().close(true);
							} catch (Exception ignored) {

								ignored.printStackTrace();
							}
				    }
				});
				
			};
		}) ;
		// Runs on every change of passiv; when the check refuses, the bean's passiv is set back to
		// false, so the form does not keep a passive flag on a zone with active packages.
		data.getPresentation().getModel("passiv").addValueChangeListener(new PropertyChangeListener() {
			
			public void propertyChange(PropertyChangeEvent evt) {
				if ( ! checkIfOKforSetPassiv()  ){
					((trelast_soneObject) data.getPresentation().getBean()).setPassiv(false);
				}
			}

		});
		
		// The names must match component names in the form definition, because replaceComponent
		// swaps those components for the live buttons.
		replaceComponent("showAllMapButton",showAllMapButton);
		replaceComponent("showMapButton",showMapButton);
	}

	
	@Override
	public void menuAction(String action) {
		// Only "delete" is checked, and the package check is skipped when isMal() is true; every
		// other action goes straight to super.
		if ( action.equals("delete") ){
			if ( ! isMal() ){
				int sone_ID = data.getPresentation().getModel("sone_id").intValue();
				if ( ! checkIfOKforDelete(sone_ID)){
					return;
				}
			}
			super.menuAction(action);
		}else{
			super.menuAction(action);
		}
	}
	
	
	/**
	 * Returns true for sone_ID 0, for a zone already stored with passiv = 1, or for a zone with no
	 * package having PASSIV=0 and UKURANT=0; otherwise it shows an error box and returns false.
	 * Example: for an active zone 7 with one active package, the first query finds no row and the
	 * second finds one, so the result is false.
	 */
	private boolean checkIfOKforDelete(int sone_ID){
		//gå gjennom alle pakker
		if ( sone_ID == 0)
			return true;
		jData jdata = new jData();
		try {
			jdata.query( "select sone_id from trelast_sone where passiv = 1 and sone_id = " + sone_ID );
			if ( jdata.gotoFirst())
				return true;

			jdata.query(" select trelast_sone.sone_id from trelast_sone, trelast_pakke  where trelast_sone.sone_id=" + sone_ID + " and trelast_sone.sone_id=trelast_pakke.sone_id and trelast_pakke.PASSIV=0 and trelast_pakke.UKURANT=0 limit 1 ");
			if ( ! jdata.gotoFirst() )
				return true;

			MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Kan ikke slette sone", "Det er knyttet aktive pakker til denne sonen").showDialog();
			return false;
		} catch (Exception ex) {
			ex.printStackTrace();
		}finally{
			jdata.close();
		}		
		// Reached only after an exception, because every path inside the try returns; jdata has
		// already been closed by the finally block.
		return false;
	}
	
	
	/**
	 * Only a change to passiv = true is checked, and zone id 0 passes. Unlike the delete check, it
	 * does not look at the stored passiv flag; it reads the flag from the form model.
	 */
	private boolean checkIfOKforSetPassiv(){
		if ( ! data.getPresentation().getModel("passiv").booleanValue() )
			return true;
		int sone_ID = data.getPresentation().getModel("sone_id").intValue();		
		if ( sone_ID == 0)
			return true;
		jData jdata = new jData();
		try {
			jdata.query(" select trelast_sone.sone_id from trelast_sone, trelast_pakke  where trelast_sone.sone_id=" + sone_ID + " and trelast_sone.sone_id=trelast_pakke.sone_id and trelast_pakke.PASSIV=0 and trelast_pakke.UKURANT=0 limit 1 ");
			if ( ! jdata.gotoFirst() )
				return true;


			MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Kan ikke sette sonen til passiv", "Det er knyttet aktive pakker til denne sonen").showDialog();
			return false;
		} catch (Exception ex) {
			ex.printStackTrace();
		}finally{
			jdata.close();
		}		
		return false;
		
	}
	

}
