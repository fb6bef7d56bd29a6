/*
 * Copies the lines of one purchase onto an existing order and saves the order. Lines with an item
 * id are cloned, given no database identity and pointed at the order, then repriced as a batch.
 * Each one is then run through the order's item-number event, has its purchase values written back
 * and is added to the order. After the save, the purchase's FIFO stock rows are moved from each
 * source line to its new order line.
 */
package com.garrevex.olfi.modules.ordre.utils;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.changeListeners.linjeListener;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.event.EventOrdreLinje;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;

public class InnkjopTilOrdreUtil {

	/**
	 * Reflection exceptions from bean cloning are thrown, not handled, so a failed clone stops the
	 * method before the order is saved.
	 */
	public static void transferInnkjopToOrder(int ordreHodeid, int innkjopHodeid, boolean prosjekt) throws IllegalAccessException, InstantiationException, InvocationTargetException, NoSuchMethodException{
		DBService<linjeObject> innkjop = new DBService<>(linjeObject.class);
		innkjop.addPersistentWhere("hodeid", innkjopHodeid, "=");

		OrdreDAO d = new OrdreDAO();
		d.hente(ModelObject.DATA_EQUAL, ordreHodeid);
		if (prosjekt){
			d.setProsjekt(prosjekt);
		}
		List<linjeObject> lista = new ArrayList<>();

		Model[] m = innkjop.getListFromModel();
		for (Model model : m) {
			linjeObject l = (linjeObject) model;
			// Lines without an item id are left out, so they are never copied, repriced or linked
			// to FIFO rows.
			if (l.getVareid() == null || l.getVareid().length() == 0){
				continue;
			}
			linjeObject ny = (linjeObject)BeanUtils.cloneBean(l);
			// A zero id and a null key make the clone a new row. The source id is kept in
			// fralinjeid for the FIFO lookup below.
			ny.setLinjeid(0);
			ny.setFralinjeid(l.getLinjeid());
			ny.setDbkey(null);
			ny.setHodeid(ordreHodeid);
			ny.setProsjektid(l.getProsjektid());
			ny.setAvsnittid(l.getAvsnittid());
			ny.setAktivitetid(l.getAktivitetid());
			lista.add(ny);
		}
		d.getOrdreLinjer().forceUpdatePrice(lista);

		String varenavn;
		BigDecimal kostpris;
		
		for (linjeObject linje : lista) {
			varenavn = linje.getVarenavn();
			// The snapshot is taken after forceUpdatePrice, so the prices written back below are
			// the repriced ones.
			linjeObject orglinje = (linjeObject)BeanUtils.cloneBean(linje);
			kostpris = linje.getKostpris();
			BigDecimal antall, antall_1, antallbets;
			String enhet;
			int leverandorid;
			
			antall = linje.getAntall(); 
			enhet = linje.getEnhet();
			leverandorid = linje.getLeverandorid();
			antall_1 = linje.getAntall_1();
			antallbets = linje.getAntallbestilt();
			
			EventOrdreLinje eventOrdreLinje = new EventOrdreLinje(d);
			linjeListener list = new linjeListener();
			linje.addPropertyChangeListener(list);
			linje.addPropertyChangeListener(eventOrdreLinje);
			// The values captured above are written back after this call. The line therefore keeps
			// the purchase's name, quantities, unit, supplier, prices and project fields, whatever
			// the event sets.
			eventOrdreLinje.VarenrEndret(linje, linje.getVareid());
			linje.setVarenavn(varenavn);
			linje.setKostpris(kostpris);

			linje.setAntall(antall);
			linje.setEnhet(enhet);
			linje.setEnhetspris(orglinje.getEnhetspris());				
			linje.setSalgsenhetspris(orglinje.getSalgsenhetspris());				

			linje.setBelopeksrabatt(orglinje.getBelopeksrabatt());
			linje.setBelopmva(orglinje.getBelopmva());
			linje.setBelop(orglinje.getBelop());
			linje.setBelopinkmva(orglinje.getBelopinkmva());
			linje.setEnhetspris(orglinje.getEnhetspris());
			// Cost price is the line amount per unit at two decimals, so 100.00 over 3 gives
			// 33.33. A zero quantity throws ArithmeticException.
			linje.setKostpris(orglinje.getBelop().divide(linje.getAntall(), 2, BigDecimal.ROUND_HALF_UP));
			linje.setAntall_1(antall_1);
			linje.setAntallbestilt(antallbets);
			if (prosjekt){
				linje.setProsjektres(true);
				linje.setAntallbestiltopr(linje.getAntall());
				linje.setFremmedreflinjenr("FRA_PROSJEKT");
			}
			linje.setLeverandorid(leverandorid);
			linje.setProsjektid(orglinje.getProsjektid());
			linje.setAvsnittid(orglinje.getAvsnittid());
			linje.setAktivitetid(orglinje.getAktivitetid());
			
			OrdreUtils.calcLinjeSummer(linje);

			d.addLinjeObject(linje);
		}
		// The save must come before the FIFO loop, which reads each line's id to link stock rows
		// to it.
		d.lagre(d.getHodeModel());
		DBService<varefifoObject>s = new DBService<>(varefifoObject.class);
		for (linjeObject linje : lista) {
			// Cleared on each pass so the filter holds only the current source line id.
			s.clearPersistentWhere();
			s.addPersistentWhere("innkjoplinjeid", linje.getFralinjeid(), "=");
			Model[] ms = s.getListFromModel();
			// A line with no FIFO row is only logged, and the order keeps the line.
			if (ms == null || ms.length == 0){
				System.out.println("Finner ikke varefifo: " + linje.getFralinjeid());
			} else {
				for (Model model : ms) {
					varefifoObject v = (varefifoObject) model;
					v.setHodeid(ordreHodeid);
					v.setLinjeid(linje.getLinjeid());
					v.setStatus2(1);
					System.out.println("Kjører " + v.getVarefifoid());
					s.lagre(v);
				}
			}
				
		}
		
	}
	
}
