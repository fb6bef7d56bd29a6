/*
 * Tracks items whose sales price changed and turns them into price-label printouts. logpriceChange
 * keeps one conf_props row per item, with PRICECHANGETYPEID as its type and the change time in
 * milliseconds as text. getPriceChangeList reads those rows back as PriceChange records, and the
 * getPriceChanges overloads build the same records from item or order-line objects, adding default
 * storage location and supplier purchase data. getPriceChangeUtskrift maps a PriceChanges set to
 * XML for the price-label report. deletePriceChangeLog removes the marker rows once they are
 * handled.
 */
package com.garrevex.olfi.modules.varer.pricechanges;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.report.ReportQueryObject;
import com.garrevex.core.util.xml.XMLUtils;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.core.util.xml.strategy.DecimalObjectStringConverter;
import com.garrevex.dataObjects.conf_propsObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.report.BlankettDispatcher;
import com.garrevex.olfi.modules.report.ReportView;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.betwixt.io.BeanWriter;
import org.xml.sax.SAXException;

public class PriceChangeUtil {

	/**
	 * Type key that every query and write here uses to find the price-change rows in conf_props;
	 * it is public and not final, so any caller can reassign it.
	 */
	public static String PRICECHANGETYPEID ="pricechanges";
	/**
	 * Parses a millisecond timestamp string into a Date and prints it to standard output.
	 */
	public static void main(String[] args) {
		String x = "1638812084209";
		
		Date d = new Date();
		d.setTime(Long.parseLong(x));
		
		System.out.println(d);

	}
	
	/**
	 * Keeps at most one marker per item through this method: it updates the existing row or
	 * inserts one, storing the current time in epoch milliseconds as a string in prop_desc; a null
	 * id writes nothing.
	 */
	public static void logpriceChange(String vareid){

		if(vareid==null)return;
		
		DBService<conf_propsObject> s = new DBService(conf_propsObject.class);
		s.addPersistentWhere("node_id", vareid, "=");
		s.addPersistentWhere("prop_type_id", PriceChangeUtil.PRICECHANGETYPEID,"=");
		List<conf_propsObject> result = s.getResult();
		if(result==null || result.isEmpty()){
			conf_propsObject r= new conf_propsObject();
			r.setNode_id(vareid);
			r.setProp_type_id(PriceChangeUtil.PRICECHANGETYPEID);
			r.setProp_desc(new Date().getTime()+"");
			s.lagre(r);
		}else{
			conf_propsObject r= (conf_propsObject) s.getAll().getLinjer().get(0);
			r.setProp_desc(new Date().getTime()+"");
			s.lagre(r);
		}
		
	}
	
	
	/**
	 * The subquery keeps only items whose id appears as node_id in a price-change row, so each
	 * marked item comes back once, however many rows name it.
	 */
	public static List<varerObject> getPriceChangedMerchandise(){

		DBService<varerObject> s = new DBService(varerObject.class);
		s.addPersistentWhere("varer.vareid IN (SELECT node_id FROM conf_props WHERE prop_type_id='"+PriceChangeUtil.PRICECHANGETYPEID+"')");
		ModelList lol = s.getAll();
		return lol.getLinjer();		
	}
	
	
	/**
	 * Builds one PriceChange per marked item straight from SQL; GROUP BY NODE_ID collapses the
	 * extra rows that the EAN join yields for items with several barcodes.
	 */
	public static List<PriceChange> getPriceChangeList() {
		List<PriceChange> changes = new ArrayList<PriceChange>();
		jData jdata = new jData();
		try {
			StringBuilder qry = new StringBuilder()
				.append("SELECT conf_props.NODE_ID, varer.VARENAVN,varer.SOKENAVN,varer.VAREGRUPPEID,varer.LAGERSTYRING,varer.SALGSPRIS,varer.ENHETSALG,varer.ANTIPAKNING,varer.vekt,")
				.append("conf_props.PROP_DESC AS DATE_CHANGED,")
				.append("mvakode.prosent as mvaprosent, ")
				.append("ean.EANID, (SELECT SUM(varefifo.ANTALL)  FROM varefifo WHERE varefifo.VAREID=varer.vareid AND varefifo.STATUS2 !=2 AND varefifo.INNKJOPSTATUS < 2 GROUP BY varefifo.VAREID) AS ANTFIFO FROM conf_props ")
				.append("LEFT OUTER JOIN varer ON varer.VAREID=conf_props.NODE_ID ")
				.append("LEFT OUTER JOIN ean ON ean.VAREID=varer.VAREID ")
				.append("LEFT OUTER JOIN mvakode ON varer.mvakodeid=mvakode.mvakodeid ")
				.append("WHERE conf_props.PROP_TYPE_ID ='").append(PriceChangeUtil.PRICECHANGETYPEID).append("' ")

				.append("GROUP BY conf_props.NODE_ID")
				;
			System.out.println(qry);
			jdata.query(qry.toString());
			if(jdata.gotoFirst()) {

				do {
					BigDecimal salgspris = jdata.getPropertyBigDecimalNotNull("salgspris");
					BigDecimal mvaPercentage = jdata.getPropertyBigDecimalNotNull("mvaprosent");
					// Tax amount is price times percent over 100, e.g. 100 at 25 gives 25, so
					// incMVA below is 125.00 after HALF_UP rounding to two decimals.
					BigDecimal salgsprisIncMVA = salgspris.multiply(mvaPercentage).divide(new BigDecimal("100"));
					BigDecimal incMVA = salgspris.add(salgsprisIncMVA).setScale(2, RoundingMode.HALF_UP);
					
					
					PriceChange pc = new PriceChange();
					pc.setMerchandiseId(jdata.getPropertyString("NODE_ID"));
					pc.setMerchandiseName(jdata.getPropertyString("VARENAVN"));
					pc.setMerchandiseName2(jdata.getPropertyNotNull("SOKENAVN"));
					pc.setMerchandiseGroupId(jdata.getPropertyString("VAREGRUPPEID"));
					pc.setStoraged(jdata.getPropertyint("LAGERSTYRING")!=0);
					try {
						String dateString =  jdata.getPropertyString("DATE_CHANGED");
						Date d = new Date();
						// prop_desc holds the millisecond text written by logpriceChange; if it
						// won't parse, the stack trace is printed and the record keeps no change
						// date, but it is still added.
						d.setTime(Long.parseLong(dateString.trim()));
						pc.setEndret_dato(d);
					} catch(Exception e) {
						e.printStackTrace();
					}
					pc.setPrice(salgspris);
					pc.setPriceIncTax(incMVA);			
					pc.setTaxPercentage(mvaPercentage);
					pc.setSalesUnit(jdata.getPropertyString("ENHETSALG"));
					pc.setCountPerSalesUnit(jdata.getPropertyBigDecimalNotNull("ANTIPAKNING"));
					pc.setWeightPerUnit(jdata.getPropertyBigDecimalNotNull("vekt"));
					pc.setSalesUnitEanCode(jdata.getPropertyString("EANID"));
					// ANTFIFO sums the varefifo quantities with STATUS2 other than 2 and
					// INNKJOPSTATUS below 2; intValue drops any fraction.
					pc.setCount(jdata.getPropertyBigDecimalNotNull("ANTFIFO").intValue());
					// Default storage stuff
					jData sql = new jData();
					try {
						// Sorting by STANDARD descending and taking one row picks the
						// highest-flagged location, so the item's standard location wins when one
						// exists; with no row the storage fields stay unset.
						sql.query("select lagerid, lokasjonid from varelokasjon where vareid = " + sqlString(jdata.getPropertyString("NODE_ID")) + " ORDER BY STANDARD DESC limit 1");
						if(sql.gotoFirst()) {
							pc.setDefaultStorageId(sql.getPropertyint("lagerid"));
							pc.setDefaultStorageName(RecordNameUtil.getLagerNavn(pc.getDefaultStorageId()));
							pc.setDefaultLocationId(sql.getPropertyint("lokasjonid"));
							pc.setDefaultLocationName(RecordNameUtil.getLokasjonsNavn(pc.getDefaultLocationId()));
						}
					} finally {
						sql.close();
					}
					changes.add(pc);				
				} while(jdata.gotoNext());
			} 
		} finally {
			jdata.close();
		}
		return changes;
	}
	
	/**
	 * Linear search that returns the first record with a matching id and throws NotFoundException
	 * when none matches; merchId must not be null.
	 */
	private static PriceChange getPriceChange(List<PriceChange> changes, String merchId) throws NotFoundException {
		for (PriceChange priceChange : changes) {
			if (merchId.equals(priceChange.getMerchandiseId())) {
				return priceChange;
			}
		}
		throw new NotFoundException("Could not find PriceChange id: " + merchId);
	}
		
	/**
	 * Deletes markers for the given records, passing their ids through as one quoted,
	 * comma-separated list.
	 */
	public static int deletePriceChangeLog(PriceChange... priceChanges) {
		StringBuffer merchandise = getMerchandiseIds(priceChanges);
		return deletePriceChangeLog(merchandise.toString());
	}
	private static StringBuffer getMerchandiseIds(PriceChange... priceChanges) {
		StringBuffer merchandise = new StringBuffer();
		for (PriceChange pc : priceChanges) {
			String merchId = pc.getMerchandiseId();
			// Null, empty and single-quote ids are skipped, so they never reach the IN list.
			if(merchId!=null && !merchId.isEmpty() && !merchId.equals("'")){
				merchandise.append(sqlString(merchId)).append(",");
			}
		}
		if (merchandise.length() > 0) {
			// Removes the trailing comma, e.g. ids A and B give 'A','B'.
			merchandise.deleteCharAt(merchandise.length() - 1);
		}
		return merchandise;
	}
	private static String sqlString(String value) {
		String s = String.valueOf(value);
		// Doubles backslashes and single quotes inside quotes, e.g. O'Neil becomes 'O''Neil'; a
		// null value becomes the quoted text null.
		return "'" + s.replace("\\", "\\\\").replace("'", "''") + "'";
	}
	public static int deletePriceChangeLog(int... merchandiseId) {
		StringBuilder merchandise = new StringBuilder();
		for (int merchId : merchandiseId) {
			// Numeric ids go in unquoted, e.g. {3, 7} becomes 3,7 once the last comma is removed.
			merchandise.append(merchId).append(",");
		}
		merchandise.deleteCharAt(merchandise.length() - 1);
		return deletePriceChangeLog(merchandise.toString());
	}	
	/**
	 * merchandiseIds is placed into the IN clause exactly as given; the return value is the row
	 * count reported by queryUpdateInt.
	 */
	public static int deletePriceChangeLog(String merchandiseIds) {
		jData jdata = new jData();
		int deleted = 0;
		try {
			String sql = "DELETE FROM conf_props WHERE node_id IN (" + merchandiseIds + ") and prop_type_id='"+PriceChangeUtil.PRICECHANGETYPEID+"'";
			deleted = jdata.queryUpdateInt(sql);
		} finally {
			jdata.close();
		}
		return deleted;
	}
	
	
	


	/**
	 * Builds labels from order lines: count must have at least as many entries as merch, and
	 * count[i] applies to line i. A zero count drops every record for that line, an item flagged
	 * by getMottakenetikett gets one label, and otherwise the line's count is used.
	 */
	public static PriceChanges getPriceChanges(int[] count, linjeObject... merch) {

		PriceChanges changes = new PriceChanges();
		DBService s = new DBService(varerObject.class);
		for (int i = 0; i < merch.length; i++) {
			linjeObject linje = merch[i];
			varerObject objectbyId = (varerObject) s.getObjectbyId(linje.getVareid());
					// The single-item overload builds the base record with count 1; the loop below
					// then replaces that count and adds the supplier's purchase data.
					PriceChanges priceChanges = getPriceChanges(objectbyId);
					
					List<PriceChange> priceChanges1 = priceChanges.getPriceChanges();
					
					for(PriceChange priceChange : priceChanges1){
						
						if(count[i] == 0){
							continue;
						}else if(objectbyId.getMottakenetikett()){
							priceChange.setCount(1);
						}else{
							priceChange.setCount(count[i]);
						}
						jData sql = new jData();
						try {
							
							// Purchase unit and package size come from the varelev row that
							// matches both the line's supplier and the item.
							sql.query("select varelev.ENHETKJOP, varelev.ANTALLIPAKNING from varelev where varelev.LEVERANDORID="+linje.getLeverandorid()+" and varelev.VAREID = "+sqlString(objectbyId.getVareid()) );
							if(sql.gotoFirst()) {
								priceChange.setPurchaseUnit(sql.getPropertyString("ENHETKJOP"));
								priceChange.setCountInPurchasePackage(sql.getPropertyBigDecimalNotNull("ANTALLIPAKNING"));
								
								// weight of one purchase package from the supplier's package count
								BigDecimal weightPerUnit = priceChange.getWeightPerUnit();
								if(weightPerUnit != null)
									priceChange.setWeightPerPurchasePackage(weightPerUnit.multiply(priceChange.getCountInPurchasePackage()));
								
								
							}
						} finally {
							sql.close();
						}						
	
						
						changes.addPriceChange(priceChange);

					}
		}
		return changes;
	}

	/**
	 * Builds one record per item from the loaded varerObject fields; count[i] supplies item i's
	 * label count, and batch and series are always cleared to null.
	 */
	public static PriceChanges getPriceChanges(int[] count, varerObject... merch) {

		PriceChanges changes = new PriceChanges();
		
		for (int i = 0; i < merch.length; i++) {
			varerObject v = merch[i];
			PriceChange pc = new PriceChange();
			
			pc.setMerchandiseId(v.getVareid());
			pc.setMerchandiseName(v.getVarenavn());
			pc.setMerchandiseName2(v.getSokenavn());
			pc.setMerchandiseGroupId(v.getVaregruppeid());
			pc.setStoraged(v.getLagerstyring());
			pc.setPrice(v.getSalgspris());
			pc.setPriceIncTax(v.getSalgsprisinkmva());
			pc.setTaxPercentage(v.getMvaprosent());
			pc.setCount(count[i]);
			pc.setBatchNumber(null);
			pc.setBatch2(null);
			pc.setSeries(null);
			pc.setMainSupplierId(v.getLeverandorid());
			pc.setMainSupplierName(v.getLeverandornavn());
			pc.setActualSupplierId(v.getLeverandorid());
			pc.setActualSupplierName(v.getLeverandornavn());
			pc.setSalesUnit(v.getEnhetsalg());
			pc.setCountPerSalesUnit(v.getAntipakning());
			pc.setWeightPerUnit(v.getVekt());
			pc.setSalesUnitEanCode(vareUtil.getEanID(v.getVareid()));
			// Default storage stuff
			jData sql = new jData();
			try {
				// Same default-location lookup as in getPriceChangeList: the row with the highest
				// STANDARD value, if any.
				sql.query("select lagerid, lokasjonid from varelokasjon where vareid = " + sqlString(v.getVareid()) + " ORDER BY STANDARD DESC limit 1");
				if(sql.gotoFirst()) {
					pc.setDefaultStorageId(sql.getPropertyint("lagerid"));
					pc.setDefaultStorageName(RecordNameUtil.getLagerNavn(pc.getDefaultStorageId()));
					pc.setDefaultLocationId(sql.getPropertyint("lokasjonid"));
					pc.setDefaultLocationName(RecordNameUtil.getLokasjonsNavn(pc.getDefaultLocationId()));
				}
			} finally {
				sql.close();
			}
			
			
			changes.addPriceChange(pc);
		}
		return changes;
	}
	
	public static PriceChanges getPriceChanges(int[] count, List<linjeObject> merch) {
		// Copies the list to an array in order and uses the array overload, so count is indexed
		// the same way.
		return getPriceChanges(count, merch.toArray(new linjeObject[merch.size()]));
	}	
	public static PriceChanges getPriceChanges(linjeObject... merch) {
		// Gives every line a count of 1, i.e. one label each.
		int[] count = new int[merch.length];
		for (int i=0;i<merch.length;i++) {
			count[i] = 1;
		}
		return getPriceChanges(count, merch);
	}
	public static PriceChanges getPriceChanges(varerObject... merch) {
		// Gives every item a count of 1.
		int[] count = new int[merch.length];
		for (int i=0;i<merch.length;i++) {
			count[i] = 1;
		}
		return getPriceChanges(count, merch);
	}
	/**
	 * Wraps an existing list in a PriceChanges set, keeping its order.
	 */
	public static PriceChanges getPriceChanges(List<PriceChange> priceChanges) {

		PriceChanges changes = new PriceChanges();
		
		for (PriceChange pc : priceChanges) {
			
			changes.addPriceChange(pc);

		}
		return changes;
	}	

	/**
	 * Loads each id with its own DBService; the result array follows the input order, one entry
	 * per id.
	 */
	public static varerObject[] getVarerObject(int[] merchandiseID) {

		varerObject[] merchandise = new varerObject[merchandiseID.length];

		for (int i = 0; i < merchandiseID.length; i++) {
			
			DBService s = new DBService(varerObject.class);
			
			s.hente(ModelObject.DATA_EQUAL, merchandiseID[i]);
			merchandise[i] = (varerObject) s.getModel();

		}
		return merchandise;

	}
	
	public static JasperPrint getPriceChangeUtskrift(PriceChanges prices) throws IOException, SAXException, JRException {
		ReportQueryObject rqo = new ReportQueryObject();
		
		
		BlankettDispatcher b = new BlankettDispatcher();
		
		// The price-label form is looked up first, and the template id it sets is then read from
		// the same dispatcher.
		b.getBlankettId(reportUtil.prisetikett, null);
		String reportid = b.getBlankett();
		
		rqo.setTemplatename(reportid);
		// Each PriceChange element under the PriceChanges root of the generated XML becomes one
		// report record.
		rqo.setXmlPath("/PriceChanges/PriceChange");
		rqo.setXml(true);
		rqo.setXmldocument(XMLUtils.parseXMLToDOM(getXml(prices)));
		return ReportView.CompileReport(rqo);
	}
	
	
	public static String getXml(Object priceChanges) {

		CleanXMLBeanMapper xm = new CleanXMLBeanMapper() {
			@Override
			public void initCustomConverter(BeanWriter b) {
				// Decimal values are written with two decimals, e.g. 125 becomes 125.00 and 0.5
				// becomes 0.50.
				b.getBindingConfiguration().setObjectStringConverter(new DecimalObjectStringConverter("#####0.00"));
			}
		};
		String xml = xm.writeXML(priceChanges);

		// The full XML is printed to standard output before it is returned.
		System.out.println("XML RAPPORT:\n\n" + xml);
		return xml;
	}

}
