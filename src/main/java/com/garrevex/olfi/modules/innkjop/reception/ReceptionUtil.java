/*
 * Loads a purchase's order lines from the database and sorts each line's stock FIFO records into
 * rest and delivered reception lines. It also offers static filters that read those groupings
 * back. createPurchaseLines does all database access and builds the Phurcase. The other helpers
 * only walk the lists held on the purchase lines they are given.
 */
package com.garrevex.olfi.modules.innkjop.reception;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.innkjop.reception.model.Phurcase;
import com.garrevex.olfi.modules.innkjop.reception.model.PurchaseLinje;
import com.garrevex.olfi.modules.innkjop.reception.model.ReceptionLinje;
import com.garrevex.olfi.modules.lager.LagerUtil;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;

public class ReceptionUtil {

	/**
	 * Returns the purchase lines themselves, in input order, keeping only those with at least one
	 * rest line.
	 */
	public static List<PurchaseLinje> getRestPurchaseLines(List<PurchaseLinje> lines) {
		List<PurchaseLinje> receptionLines = new ArrayList<>();
		for (PurchaseLinje purchaseLinje : lines) {
			if (!purchaseLinje.isRestLinesEmpty()) {
				receptionLines.add(purchaseLinje);
				
			}
			
		}
		return receptionLines;
		
	}
	
	/**
	 * Flattens the delivered reception lines of all purchase lines into one list, following
	 * purchase line order.
	 */
	public static List<ReceptionLinje> getDeliveredPurchaseLines(Phurcase p) {
		List<ReceptionLinje> receptionLines = new ArrayList<>();
		for (PurchaseLinje purchaseLinje : p.getPurchaseLinje()) {
			if (!purchaseLinje.isDeliveredLinesEmpty()) {
				receptionLines.addAll(purchaseLinje.getDeliveredLines());
				
			}
			
		}
		return receptionLines;
		
	}
	
	/**
	 * Unlike the delivered variant there is no emptiness check, so getRegisteredLines must return
	 * a non-null list for every line.
	 */
	public static List<ReceptionLinje> getRegisteredPurchaseLines(Phurcase p) {
		List<ReceptionLinje> receptionLines = new ArrayList<>();
		for (PurchaseLinje purchaseLinje : p.getPurchaseLinje()) {
			receptionLines.addAll(purchaseLinje.getRegisteredLines());
			
		}
		return receptionLines;
		
	}
	
	/**
	 * Reads the header's lines ordered by linjenr, copies each into a PurchaseLinje, and fills in
	 * default storage, names and the isTrelastPakkeVare flag. It then runs one FIFO query per line
	 * to attach reception lines. The reflection exceptions come from BeanUtils.copyProperties.
	 */
	public static Phurcase createPurchaseLines(hodeObject hode) throws IllegalAccessException, InvocationTargetException {
		List<PurchaseLinje> lines = new ArrayList<PurchaseLinje>();
		
		DBService<linjeObject> linjedata = new DBService<linjeObject>(linjeObject.class);
		linjedata.setWhere("hodeid",hode.getHodeid());
		linjedata.setOrderBy("linjenr");
		ModelList ml = linjedata.getAll(false,0);
		List<linjeObject> linjer = ml.getLinjer();
		
		for (linjeObject object : linjer) {
			PurchaseLinje purchaseLine = new PurchaseLinje();
			// BeanUtils.copyProperties takes the destination first and the source second, copying
			// properties whose names match.
			BeanUtils.copyProperties(purchaseLine,object);
			purchaseLine.setStdlager(LagerUtil.getDefaultLagerForVare(purchaseLine.getVareid()));
			// The location lookup uses the default warehouse set on the line just above, so these
			// two calls must stay in this order.
			purchaseLine.setStdlokasjon(LagerUtil.getStorageLocationForMerchandise(purchaseLine.getStdlager(),purchaseLine.getVareid()));
			
			purchaseLine.setStdlagernavn(RecordNameUtil.getLagerNavn(purchaseLine.getStdlager()));
			purchaseLine.setStdlokasjonnavn(RecordNameUtil.getLokasjonsNavn(purchaseLine.getStdlokasjon()));

			
			purchaseLine.setTrelastPakkeVare(TrelastUtil.isTrelastPakkeVare(purchaseLine.getVareid()));
			
			
			// A fresh service per line means one database query per purchase line.
			DBService<varefifoObject> fifoService = new DBService<varefifoObject>(varefifoObject.class);
			fifoService.addPersistentWhere("innkjoplinjeid", purchaseLine.getLinjeid(),"=");
			List<varefifoObject> result = fifoService.getResult();
			for (varefifoObject fifo : result) {
				ReceptionLinje receptionLine = new ReceptionLinje();
				receptionLine.setCount(fifo.getAntall());
				receptionLine.setLinjeid(fifo.getInnkjoplinjeid());
				receptionLine.setMerchandiseId(fifo.getVareid());
				receptionLine.setMerchandiseName(purchaseLine.getVarenavn());
				receptionLine.setStorageId(fifo.getLagerid());
				receptionLine.setStorageLocationId(fifo.getLokasjonid());
				receptionLine.setStorageName(RecordNameUtil.getLagerNavn(fifo.getLagerid()));
				receptionLine.setStorageLocationName(RecordNameUtil.getLokasjonsNavn(fifo.getLokasjonid()));
				receptionLine.setMotattdato(fifo.getMotattdato());
				receptionLine.setSerialnumber(fifo.getSerienrid());
				receptionLine.setBatchnumber(fifo.getBatchid());
				receptionLine.setFifoid(fifo.getVarefifoid());
				
				// Linjer som ikke er mottatt og har innkjøpsstatus >= 2 regnes som restlinjer
				if (!fifo.getMotatt() && fifo.getInnkjopstatus() >= 2) {
					purchaseLine.addRestLine(receptionLine);
				} else {
					purchaseLine.addDeliveredLine(receptionLine);
				}
				
			}
			lines.add(purchaseLine);
		}
		// The result keeps lines in linjenr order together with the header they were loaded from.
		Phurcase p = new Phurcase();
		p.setPurchaseLinje(lines);
		p.setHode(hode);
		return p;
	}
	
}
