/*
 * Shows read-only details of one timber package (trelast_pakkeObject) and lets three packing
 * fields be edited and saved. Fields bound through presentationModel follow whichever bean
 * setModel installs. The ValueHolder models hold values that setModel works out from the database:
 * storage and location, order or invoice number, customer, count time and average length. setModel
 * rebuilds the wrapper with a ProgressPanel whose initializeContent runs these lookups and returns
 * the shared view. The static helpers query varefifo and linje through jData and close each jData
 * in a finally block.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packagelookup;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.AbstractSaveAction;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PackageDetailsComponent extends JPanel {

	/**
	 * Package shown now; setModel replaces it, and the save action reads this field, so it always
	 * saves the latest package.
	 */
	private trelast_pakkeObject model = new trelast_pakkeObject();

	private final JPanel wrapper = new JPanel(new BorderLayout());
	/**
	 * Built around the first, empty model; setModel later swaps the bean with setBean, so the
	 * bound fields follow without being rebuilt.
	 */
	private final PresentationModel<trelast_pakkeObject> presentationModel = new PresentationModel<trelast_pakkeObject>(model);

	private JTextField series, productionDate, averageLength, asset;
	private JCheckBox passive, invalid;
	private JTextField storage, location;
	private JLabel orderLabel;
	private JTextField orderNumber, innkjopsnr, customerId;
	private JLabel customerName;
	

	private JTextField observed_time, observed_by_selgerid;
	private JTextField embalasje, embalasje2, pakketype;
	private JButton saveExtraInfo;

	/**
	 * Not bound to the bean: setModel computes these models and getLocationForPackage fills them.
	 */
	private final ValueModel averageLengthModel = new ValueHolder(BigDecimal.ZERO);
	private final ValueModel storageModel = new ValueHolder("");
	private final ValueModel locationModel = new ValueHolder("");

	private final ValueModel orderNumberModel = new ValueHolder(0);
	private final ValueModel innkjopsNumberModel = new ValueHolder(0);
	private final ValueModel customerIdModel = new ValueHolder(0);
	private final ValueModel customerNameModel = new ValueHolder("");

	private final ValueModel obeservedTimeModel = new ValueHolder();
	/**
	 * Starts with the same text setModel writes when the package has no counter, so an empty
	 * component reads the same as an uncounted package.
	 */
	private final ValueModel obeservedSelgernavnModel = new ValueHolder("Aldri telt");
	
	private final PackageDetailsComponentView view = new PackageDetailsComponentView();

	/**
	 * The fields must exist before the view is added, because initComponents fills the view with
	 * them.
	 */
	public PackageDetailsComponent() {
		super(new BorderLayout());
		initComponents();
		add(wrapper);
		wrapper.add(view);
	}

	private void initComponents() {
		series = CustomComponentFactory.createTextField(presentationModel.getModel("serienr"));
		productionDate = CustomComponentFactory.createDateField(presentationModel.getModel("dato_tid"),"dd/MM/yy HH:mm:ss");
		averageLength = CustomComponentFactory.createBigDecimalField(averageLengthModel);
		asset = CustomComponentFactory.createTextField(presentationModel.getModel("anleggsregisterid"));
		passive = CustomComponentFactory.createCheckBox(presentationModel.getModel("passiv"), "");
		invalid = CustomComponentFactory.createCheckBox(presentationModel.getModel("ukurant"), "");

		storage = CustomComponentFactory.createTextField(storageModel);
		location = CustomComponentFactory.createTextField(locationModel);
		orderLabel = new JLabel("Ordrenr");
		
		// Order number is either order or invoice.
		orderNumber = CustomComponentFactory.createIntegerField(orderNumberModel);
		// Bound to the bean's innkjopsnr, so innkjopsNumberModel, which getLocationForPackage
		// resets, is not what this field shows.
		innkjopsnr = CustomComponentFactory.createIntegerField(presentationModel.getModel("innkjopsnr")); 
		customerId = CustomComponentFactory.createIntegerField(customerIdModel);
		customerName = CustomComponentFactory.createJLabel(customerNameModel);
		
		System.err.println("model.getObservert_tid() ."+model.getObservert_tid() + " model.getObservert_av_selgerid(): "+model.getObservert_av_selgerid());
		
		observed_time = CustomComponentFactory.createDateField(obeservedTimeModel, "dd/MM/yy HH:mm:ss");
		observed_by_selgerid = CustomComponentFactory.createTextField( obeservedSelgernavnModel );
		
		// Disable all
		disableComponents( series, productionDate, averageLength, asset, storage, location, orderNumber, customerId, innkjopsnr, observed_by_selgerid, observed_time );
		
		passive.setEnabled(false);
		invalid.setEnabled(false);
		
		// These three fields are left out of disableComponents, so they stay editable and write
		// straight into the bean that the save button stores.
		embalasje = CustomComponentFactory.createTextField( presentationModel.getModel("embalasje_1") );
		embalasje2 = CustomComponentFactory.createTextField( presentationModel.getModel("embalasje_2") );
		pakketype = CustomComponentFactory.createTextField( presentationModel.getModel("pakketype") );
		
		// Saves the whole current model, including the packing values typed into the bean-bound
		// fields.
		saveExtraInfo = new JButton( new AbstractSaveAction("Lagre"){
			@Override
			public void actionPerformed(ActionEvent e) {
				System.out.println("Lagrer pakke : "+model.getPakkenr()+" emb : "+embalasje.getText());
				EntityService.save( model );
			}
		});
		
		// Runs last, after every field above is assigned, because it gets this component together
		// with its fields.
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
	}

	public trelast_pakkeObject getModel() {
		return model;
	}

	/**
	 * The model field is set before the panel is rebuilt, so saving right after a switch targets
	 * the new package.
	 */
	public void setModel(final trelast_pakkeObject model) {
		this.model = model;
		wrapper.removeAll();
		// The database lookups run inside initializeContent, and the view it returns becomes the
		// panel's content.
		wrapper.add(new ProgressPanel() {
			@Override
			public Component initializeContent() {
				presentationModel.setBean(model);
				getLocationForPackage(model);
				
				try{
					// A package with no counter gets time 0 (the epoch, from new Date(0)) and the
					// fixed "Aldri telt" text; otherwise it shows the id, " - " and the name from
					// selgerObject.
					if( model.getObservert_av_selgerid() == null ){
						obeservedTimeModel.setValue(new Date(0).getTime());	
						obeservedSelgernavnModel.setValue("Aldri telt");
					}else{
						obeservedTimeModel.setValue(model.getObservert_tid());
						obeservedSelgernavnModel.setValue(model.getObservert_av_selgerid()+" - "+EntityService.getName(selgerObject.class, model.getObservert_av_selgerid()));
					}
				}catch(Exception ex){
					ex.printStackTrace();
				}
				
				try{
					// Average length is lopemeter divided by antall to 2 decimals, rounding half
					// up: 25 over 4 gives 6.25, 10 over 3 gives 3.33; a zero or null count throws,
					// and the catch shows 0.
					averageLengthModel.setValue( model.getLopemeter().divide( model.getAntall(), 2, RoundingMode.HALF_UP) );
				}catch(Exception ex){
					averageLengthModel.setValue(BigDecimal.ZERO);
				}
				
				return view;
			}
		});
		wrapper.updateUI();
	}

	/**
	 * Fills storage and location first, then resets the order and customer models so values from
	 * an earlier package do not remain when nothing is found.
	 */
	private void getLocationForPackage(trelast_pakkeObject model) {
		Pair<Integer, Integer> packageStorage = getPackageStorage(model);
		if (packageStorage != null) {
			// Shows each id joined to its name, for example storage 3 as "3 - " plus the name
			// RecordNameUtil gives.
			storageModel.setValue(packageStorage.getFirst() + " - " + RecordNameUtil.getLagerNavn(packageStorage.getFirst()));
			locationModel.setValue(packageStorage.getSecond() + " - " + RecordNameUtil.getLokasjonsNavn(packageStorage.getSecond()));
		} else {
			storageModel.setValue("");
			locationModel.setValue("");
		}

		orderNumberModel.setValue(0);
		innkjopsNumberModel.setValue(0);
		customerNameModel.setValue("");
		customerIdModel.setValue(0);
		
		int packageReservedId = getPackageReservedForOrderId( model );
		
		if (packageReservedId == -1) {
			// Declare a data object
			jData sql = new jData();
			
			try{
				sql.query("select hodeid from linje where pakkenr = '" + escape(model.getPakkenr()) + "'");
				
				if (sql.gotoFirst()) {
					packageReservedId = sql.getPropertyint("hodeid");
				}
			}finally{
				sql.close();
			}
		}

		// A header id was found, so order or invoice number and customer come from hode.
		if (packageReservedId != -1) {
			
			// Declare a data object
			jData sql = new jData();
			
			try{
				sql.query("select ordrenr, kundeid, navn,FAKTURANR from hode where hodeid = " + packageReservedId + " limit 1");
				
				if (sql.gotoFirst()) {

					// Check if it has a invoice number

					int invoiceNo = sql.getPropertyint("FAKTURANR");

					// A positive FAKTURANR wins: the label becomes "Fakturanr" and the invoice
					// number is shown instead of ordrenr.
					if (invoiceNo > 0) {
						orderLabel.setText("Fakturanr");
						orderNumberModel.setValue(invoiceNo);
					} else {
						orderLabel.setText("Ordrenr");
						orderNumberModel.setValue(sql.getPropertyint("ordrenr"));
					}

					customerIdModel.setValue(sql.getPropertyint("kundeid"));
					customerNameModel.setValue(sql.getPropertyString("navn"));
				}
			}finally{
				sql.close();
			}

		} else {
			// Declare a data object
			jData sql = new jData();
			
			try{
				// With no header, the package row itself is tried; here any nonzero FAKTURANR
				// counts as an invoice, and the labels are "Faktura" or "Ordre".
				sql.query("select kundeid, FAKTURANR, ORDRENR from trelast_pakke where pakkenr = '" + escape(model.getPakkenr()) + "'");
				
				if (sql.gotoFirst()) {
					
					int propertyint = sql.getPropertyint("FAKTURANR");
					
					if( propertyint != 0 ){
						orderNumberModel.setValue( propertyint );
						orderLabel.setText("Faktura");
					}else{
						orderNumberModel.setValue( sql.getPropertyint("ORDRENR") );
						orderLabel.setText("Ordre");
					}
					
					customerIdModel.setValue(sql.getPropertyint("kundeid"));
					// Here the customer name comes from RecordNameUtil by kundeid, not from a navn
					// column.
					customerNameModel.setValue(RecordNameUtil.getKundenavn(sql.getPropertyint("kundeid")));
					
				}else{
					// Last fallback: the statistics header that matches both the package's
					// stathodeid and journalnr.
					sql.query("select ordrenr, kundeid, navn,FAKTURANR from stathode where stathodeid = " + model.getStathodeid() + " and JOURNALNR=" + model.getJournalnr()+ " limit 1");
					
					if (sql.gotoFirst()) {

						// Check if it has a invoice number

						int invoiceNo = sql.getPropertyint("FAKTURANR");

						if (invoiceNo > 0) {
							orderLabel.setText("Fakturanr");
							orderNumberModel.setValue(invoiceNo);
						} else {
							orderLabel.setText("Ordrenr");
							orderNumberModel.setValue(sql.getPropertyint("ordrenr"));
						}

						customerIdModel.setValue(sql.getPropertyint("kundeid"));
						customerNameModel.setValue(sql.getPropertyString("navn"));
						
					}
					
				}
			}finally{
				sql.close();
			}

		}
		
		
	}

	/**
	 * Returns the first varefifo row for this vareid and package number as (lagerid, LOKASJONID),
	 * or null when there is none.
	 */
	public static Pair<Integer, Integer> getPackageStorage(trelast_pakkeObject model) {
		jData sql = new jData();
		
		try{
			sql.query("select lagerid,LOKASJONID from varefifo where vareid = '" + escape(model.getVareid()) + "' and serienrid = '" + escape(model.getPakkenr()) + "' limit 1");
	
			if (!sql.gotoFirst()) {
				return null;
			}
	
			return new Pair<Integer, Integer>(sql.getPropertyint("lagerid"), sql.getPropertyint("LOKASJONID"));
		}finally{
			sql.close();
		}
	}
	
	/**
	 * Looks first for a varefifo row with a nonzero linjeid and returns its hodeid; if there is
	 * none, the first linje row with this package number; otherwise -1.
	 */
	public static int getPackageReservedForOrderId( trelast_pakkeObject model ){
		jData sql = new jData();
		
		try{
			sql.query("select hodeid from varefifo where vareid = '" + escape(model.getVareid()) + "' and serienrid = '" + escape(model.getPakkenr()) + "' and linjeid <> 0 limit 1");
			if( sql.gotoFirst() ){
				return sql.getPropertyint("hodeid");
			}
			
			sql.query("select hodeid from linje where pakkenr = '" + escape(model.getPakkenr()) + "'");
			
			if( !sql.gotoFirst() ){
				return -1;
			}
			
			return sql.getPropertyint("hodeid");
			
		}finally{
			sql.close();
		}
	}
	
	// Doubles single quotes so the value can be placed inside a quoted SQL literal
	private static String escape( Object value ){
		// String.valueOf turns null into "null", and O'Brien becomes O''Brien.
		return String.valueOf(value).replace("'", "''");
	}
	
	/**
	 * Only makes the fields non-editable, leaving them enabled; the checkboxes do not fit this
	 * JTextField varargs and are disabled one by one instead.
	 */
	private void disableComponents( JTextField ...components ){
		for(JTextField c : components ){
			c.setEditable(false);
		}
	}

}
