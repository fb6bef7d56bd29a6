/*
 * Lets the user pick a year and a month range, then shows read-only the account postings
 * (kontoposter) in that range whose voucher type has krevereb=1 and that have no attached voucher.
 * The constructor sets up the input fields, swaps them into the VoucherAttacherLayout and installs
 * it. The search action validates the input and replaces the layout's table with a ProgressPanel
 * that builds the grid. Voucher-linked posting ids come from the CMS REST service when running in
 * the cloud, and otherwise from the rep_node and rep_zindex tables.
 */
package com.garrevex.olfi.modules.regnskap.voucherattacher;

import com.garrevex.cms.core.CmsRestClient;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.db.DatabaseService;
import com.garrevex.db.DatabaseServiceImplementation;
import com.garrevex.db.cloud.Sso;
import com.garrevex.db.jData;
import com.garrevex.gui.components.JTextFieldLimit;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.BanneredDataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.restclient.cms.invoker.ApiException;
import com.garrevex.restclient.cms.model.StringListResponse;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComponent;

public class VoucherAttacherView extends BanneredDataForm {

	
	private javax.swing.JTextField year = new javax.swing.JTextField();

	private javax.swing.JTextField fromM = new javax.swing.JTextField();
	private javax.swing.JTextField toM = new javax.swing.JTextField();

	private javax.swing.JButton searchButton = new javax.swing.JButton();

	private VoucherAttacherLayout view = new VoucherAttacherLayout();

	
	public VoucherAttacherView() {
		super("VoucherAttacherView", "Finn kontoposter uten bilag", "Knytt opp bilag til kontoposter", GarrevexIcons.getIcon("images/32/address_book.png"));
		
		searchButton.setAction(new SearchAction());
		
		// init runs before the components are handed to the layout, so the swapped-in fields
		// already carry their input limits and default values.
		init();
		replaceComponents();
		setView(view);
	}
	
	private void replaceComponents() {
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
	}

	
	private void init() {
	
		// The year field accepts four digits and each month field two, all non-negative integers
		// only.
		applyLookAndFeel(year, 4);
		applyLookAndFeel(fromM, 2);
		applyLookAndFeel(toM, 2);
		
		UiUtils.enterNextFocus(year,fromM,toM);
		UiUtils.selectAllText(year,fromM,toM);
		UiUtils.enterPressesWhenFocused(searchButton);
		
		// Text is set after applyLookAndFeel because setDocument replaces the field's document and
		// would discard earlier text.
		year.setText(Integer.toString(Calendar.getInstance().get(Calendar.YEAR)));
		
		fromM.setText("1");
		toM.setText("12");
		
	}

	/**
	 * The parameter shadows the year field, so this styles whichever field is passed in.
	 */
	private void applyLookAndFeel(javax.swing.JTextField year,int limt) {
		JTextFieldLimit jTextFieldLimit = new JTextFieldLimit(limt);
		jTextFieldLimit.setIntegerOnly(true);
		jTextFieldLimit.setNegativeNumberAllowed(false);
		year.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
		year.setDocument(jTextFieldLimit);
	}

	
	private class SearchAction extends AbstractAction {

		public SearchAction( ) {
			super("Finn", GarrevexIcons.getIcon("images/16/find.png"));
		}
		
		@Override
		public void actionPerformed(ActionEvent e) {
			
			int yearI;
			int fromI;
			int toI;
			
			// Unparseable or empty input becomes 0, which the range checks below then reject with
			// an alert on that field.
			try {
				yearI=Integer.parseInt(year.getText());
			}catch (NumberFormatException nfe) {
				yearI=0;
			}
			try {
				fromI=Integer.parseInt(fromM.getText());
			}catch (NumberFormatException nfe) {
				fromI=0;
			}
			try {
				toI=Integer.parseInt(toM.getText());
			}catch (NumberFormatException nfe) {
				toI=0;
			}
	
			if(yearI < 2000 || yearI >2050) {
				SimpleAlert.showAlert("Du må skrive inn et gyldig år", year);
				return;
			}
			
			if( fromI< 1 || fromI>12) {
				SimpleAlert.showAlert("Du må skrive inn et tall mellom 1-12", fromM);
				return;
			}
			
			if( toI< 1 || toI>12) {
				SimpleAlert.showAlert("Du må skrive inn et tall mellom 1-12", toM);
				return;
			}
			
			GroupUtil.replaceComponent(view,"table",createTable(yearI,fromI,toI));
		}
	}
	
	private JComponent createTable(int year,int fromMonth,int toMonth) {
		
		// The button stays disabled until initializeContent finishes building the grid, so a
		// second search cannot start while one is loading.
		searchButton.setEnabled(false);
		
		return new ProgressPanel() {
			
			@Override
			public Component initializeContent() {
				
				System.err.println("Denne må bygges om til serverside!!");
						
				//If there are alot of data in kontoposter, this might take long..
				List<Integer> rowsWithVouchers = new ArrayList<>();
				String type = "kontoposter";
				
				List<String> idListFromTable = new ArrayList<>();
				// Both branches fill rowsWithVouchers with ids of postings that have a voucher
				// relation of type kontoposter.
				if (Workbench.isCloud()) {
					try {
						StringListResponse relationIds = CmsRestClient.getNodeClient().getRelationIds(
								Sso.getCompanyid(), type
								);
						// If the REST call throws ApiException, the list stays empty and every
						// posting in the range is shown.
						idListFromTable = relationIds.getResultStrings();
						
					} catch (ApiException e) {
						e.printStackTrace();
					}
					
					for (String string : idListFromTable) {
						try {
							rowsWithVouchers.add(Integer.parseInt(string));							
						} catch (Exception e) {
							// Ids that are not numeric are skipped
						}
					}					

				} else {
					// Only index entries under archive paths starting with
					// '/Archived/ESupplement/2' count as attached vouchers.
					String query = "SELECT distinct rep_zindex.ID as id FROM rep_node , rep_zindex WHERE PARENTPATH LIKE '/Archived/ESupplement/2%' and rep_node.NODE_ID=rep_zindex.NODE_ID and rep_zindex.TYPE='kontoposter'";
					
					jData sql = new jData();
					try {
						sql.query(query);
						if( sql.gotoFirst() ) {
							do {
								rowsWithVouchers.add(sql.getPropertyint("id"));
							}while(sql.gotoNext());
						}
					}finally {
						sql.close();
					}	
				}

				
				DatabaseService<kontoposterObject> db = new DatabaseServiceImplementation<>(kontoposterObject.class);
				db.setUseLimit(false);
				// Example: year 2024 with months 3 to 5 gives foringsaar = 2024, foringsperiode >=
				// 3 and foringsperiode <= 5, restricted to voucher types with krevereb = 1.
				db.addPersistentWhere("foringsaar", Integer.toString(year), "=");
				db.addPersistentWhere("foringsperiode", Integer.toString(fromMonth), ">=");
				db.addPersistentWhere("foringsperiode", Integer.toString(toMonth), "<=");
				db.addPersistentWhere("bilagsart.krevereb", "1", "=");
				
				List<kontoposterObject> allModels = db.getAllModels();
				
				dataGrid grid = new dataGrid(kontoposterObject.class);
				
				if( !allModels.isEmpty() ) {
					ArrayList<kontoposterObject> kontoposterToShow = new ArrayList<kontoposterObject>();

					for (kontoposterObject k : allModels ) {
						// contains scans rowsWithVouchers for each posting, so the cost grows with
						// the size of both lists.
						if( !rowsWithVouchers.contains( k.getKontoposterid())) {
							kontoposterToShow.add( k );
						}
					}
					
					grid.setReadOnly(true);
					grid.addFilter(true);
					grid.setColumnProfile("kontoposter");
					grid.UpdateGridCustomData( kontoposterToShow.toArray());
					
				}else {
					// An empty result still gets a configured grid, so the table area shows an
					// empty read-only grid rather than the previous one.
					ArrayList<kontoposterObject> kontoposterToShow = new ArrayList<kontoposterObject>();
					
					grid.setReadOnly(true);
					grid.addFilter(true);
					grid.setColumnProfile("kontoposter");
					grid.UpdateGridCustomData( kontoposterToShow.toArray());
					
				}
				
				// The button is re-enabled here, after the grid is built, matching the disable at
				// the start of createTable.
				searchButton.setEnabled(true);
				
				return grid;
			}
		};
		
	}
	
}
