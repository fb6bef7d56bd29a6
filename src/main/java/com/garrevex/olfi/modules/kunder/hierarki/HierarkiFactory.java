/*
 * Works out the discounts that a customer hierarchy grants on order items. A caller first builds a
 * VareAvtaleModelList through getAvtalerForOrdre. That finds the order's customer, reads its
 * parent and grandparent, loads the agreement lines valid today for that level, and assigns them
 * to each item by agreement group. The caller then passes that list, a line amount and the freight
 * to getAvtalerBeregnet, which turns each matching agreement line into an AvtaleLinjeBeregnet
 * holding the computed discount. All members are static and keep no state between calls.
 */
package com.garrevex.olfi.modules.kunder.hierarki;

import com.garrevex.dataObjects.linjeObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.kunder.hierarki.models.AvtaleLinje;
import com.garrevex.olfi.modules.kunder.hierarki.models.AvtaleLinjeBeregnet;
import com.garrevex.olfi.modules.kunder.hierarki.models.HierarkiAgreementModel;
import com.garrevex.olfi.modules.kunder.hierarki.models.VareAvtaleModel;
import com.garrevex.olfi.modules.kunder.hierarki.models.VareAvtaleModelList;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;

public class HierarkiFactory {

	/**
	 * The line's item id and amount become the item and base; the freight is passed through
	 * unchanged.
	 */
	public static List<AvtaleLinjeBeregnet> getAvtalerBeregnet(linjeObject l,VareAvtaleModelList v,BigDecimal frakt){
		return getAvtalerBeregnet(l.getVareid(), l.getBelop(), frakt, v);
		
	}
	
	/**
	 * Scans every entry, not just the first, so an item number present twice in v has its
	 * agreements computed once per entry. Matching ignores case, entries without an item number
	 * are skipped, and with no match the list is empty.
	 */
	public static List<AvtaleLinjeBeregnet> getAvtalerBeregnet(String vareid,BigDecimal grunnlag,BigDecimal frakt,VareAvtaleModelList v){
		List<AvtaleLinjeBeregnet> result = new ArrayList<AvtaleLinjeBeregnet>();
		List<VareAvtaleModel> vareAvtaleModel = v.getVareAvtaleModel();
		for (VareAvtaleModel vareAvtaleModel1 : vareAvtaleModel) {
			
			if(vareAvtaleModel1.getVarenummer()!=null && vareAvtaleModel1.getVarenummer().equalsIgnoreCase(vareid)) {
				List<AvtaleLinje> avtaler = vareAvtaleModel1.getAvtaler();
				for (AvtaleLinje avtaleLinje : avtaler) {
					AvtaleLinjeBeregnet calculateLinje = calculateLinje(avtaleLinje, grunnlag,frakt);
					result.add(calculateLinje);
				}
			}
		}
		return result;
		
	}
	
	/**
	 * Copies the agreement fields into a new result, then derives the discount from the base and
	 * percentage. Example: base 1000, freight 50, FAS set and 2.5 percent give (1000 - 50) x
	 * 0.0250000000 = 23.75, stored as 23.7500. The recorded base stays 1000 because it is set
	 * before the freight is subtracted.
	 */
	private static  AvtaleLinjeBeregnet calculateLinje(AvtaleLinje al,BigDecimal grunnlag,BigDecimal frakt) {
		AvtaleLinjeBeregnet beregnet = new AvtaleLinjeBeregnet();
		try {
			BeanUtils.copyProperties(beregnet, al);
		} catch (Exception e) {
			e.printStackTrace();
		}
		beregnet.setBeregningsgrunnlag(grunnlag);
		// With a zero base or a zero percentage, the result is returned with neither freight nor
		// discount set.
		if(grunnlag.compareTo(BigDecimal.ZERO)==0||al.getPercentage().compareTo(BigDecimal.ZERO)==0) {
			return beregnet;
		}else {
			beregnet.setFrakt(frakt);
			System.out.println("Fas: "+al.isFas());
			if(al.isFas()) {
				System.out.println("Trekker fra frakt");
				grunnlag = grunnlag.subtract(frakt);
			}
			// The percentage becomes a fraction at ten decimals before multiplying, and the
			// product is rounded half-up to four decimals.
			BigDecimal b = grunnlag.multiply(al.getPercentage().divide(new BigDecimal(100), 10, RoundingMode.HALF_UP)).setScale(4, RoundingMode.HALF_UP);
			beregnet.setRabatt(b);
			return beregnet;
		}
		
	}
	
	/**
	 * Builds the list for one item of the order rather than for all its lines.
	 */
	public static VareAvtaleModelList getAvtalerForOrdre(int hodeid,String vareid) {
		
		// The customer id comes from OrdreUtils; that customer's kunde_hierarki row then decides
		// the level and group that select agreements.
		int kundeidFromOrdre = OrdreUtils.getKundeidFromOrdreInkKjede(hodeid);
		HierarkiAgreementModel hierarkiStrukturForCustomer = getHierarkiStrukturForCustomer(kundeidFromOrdre);
		return getvareAvtaleListForOrdre(hodeid,hierarkiStrukturForCustomer,vareid);
		
	}
	
	/**
	 * Same as the single-item version, but covers every item number the order holds.
	 */
	public static VareAvtaleModelList getAvtalerForOrdre(int hodeid) {
		
		int kundeidFromOrdre = OrdreUtils.getKundeidFromOrdreInkKjede(hodeid);
		HierarkiAgreementModel hierarkiStrukturForCustomer = getHierarkiStrukturForCustomer(kundeidFromOrdre);
		return getvareAvtaleListForOrdre(hodeid,hierarkiStrukturForCustomer);
		
	}
	
	/**
	 * Takes both the customer and the item numbers from the DAO instead of from a header id.
	 */
	public static VareAvtaleModelList getAvtalerForOrdre(OrdreDAO dao) {
		
		int kundeidFromOrdre = OrdreUtils.getKundeidFromOrdreInkKjede(dao.getHodeModel());
		HierarkiAgreementModel hierarkiStrukturForCustomer = getHierarkiStrukturForCustomer(kundeidFromOrdre);
		return getvareAvtaleListForOrdre(dao,hierarkiStrukturForCustomer);
		
	}
	
	/**
	 * Returns null when the customer has no kunde_hierarki row. The list builders accept that null
	 * and give every item an empty agreement list.
	 */
	public static HierarkiAgreementModel getHierarkiStrukturForCustomer(int kundeid) {
		HierarkiAgreementModel h = setKustomersAndLevel(kundeid);
		if(h == null)return null;
		setAgreements(h);
		List<AvtaleLinje> avtaler = h.getAvtaler();
		for (AvtaleLinje avtaleLinje : avtaler) {
			System.out.println(avtaleLinje);
		}
		return h;
	}
	
	private static void setAgreements(HierarkiAgreementModel h) {
		List<AvtaleLinje> avtaler = new ArrayList<AvtaleLinje>();
		// Recipients are the customer plus its parent and root where those are non-zero. Example:
		// 30 under 20 under 10 gives "30,20,10". For a top-level customer, both parent and root
		// equal the customer, so its id appears three times.
		String companies = h.getKundeid()+"";
		if(h.getParentKundeid()!=0) {
			companies+=","+h.getParentKundeid();
		}
		if(h.getRootKundeid()!=0) {
			companies+=","+h.getRootKundeid();
		}
		// Selects lines at the customer's level and in its hierarchy group, where both the
		// agreement header and the line are valid today and the recipient is one of those
		// companies. An agreement with several listed recipients yields one row per recipient.
		String sql = "select a.KUNDE_HIERARKI_AVTALE_ID as avtaleid,  a.KUNDE_HIERARKI_GRUPPE_ID as gruppeid,b.navn, d.FAS, a.kunde_hierarki_avtale_linje_id  ,\n"
				+ "a.KUNDE_HIERARKI_AVTALE_TYPE_ID,  a.KUNDE_HIERARKI_AVTALE_gruppe_ID,  a.AVTALE_PROSENT, b.nivaa,   b.GYLDIG_FRA, b.GYLDIG_TIL, c.KUNDEID as mottakerid\n"
				+ "from kunde_hierarki_avtale_linje a, kunde_hierarki_avtale b, kunde_hierarki_mottaker c, kunde_hierarki_avtale_type d  \n"
				+ "where a.KUNDE_HIERARKI_AVTALE_ID=b.KUNDE_HIERARKI_AVTALE_ID and  a.NIVAA="+h.getKundeNivaa()+"  and\n"
				+ "c.KUNDE_HIERARKI_AVTALE_ID=a.KUNDE_HIERARKI_AVTALE_ID and d.kunde_hierarki_avtale_type_id= a.KUNDE_HIERARKI_AVTALE_TYPE_ID \n"
				+ "and DATE(now()) BETWEEN b.GYLDIG_FRA and b.GYLDIG_TIL  and   DATE(now()) BETWEEN a.GYLDIG_FRA and a.GYLDIG_TIL \n"
				+ "and b.KUNDE_HIERARKI_GRUPPE_ID='"+h.getKundeHierarkiKundeGruppe()+"' and c.KUNDEID in("+companies+")";
		System.out.println(sql);
		jData d = new jData();
		try {
			
			d.query(sql);
			// Rows are appended to the model's existing list only when the query returns any.
			if(d.gotoFirst()) {
				do {
					AvtaleLinje  a = new AvtaleLinje();
					a.setAvtalegruppe(d.getPropertyString("KUNDE_HIERARKI_AVTALE_gruppe_ID"));
					a.setAvtaleid(d.getPropertyint("avtaleid"));
					a.setAvtaletype(d.getPropertyString("KUNDE_HIERARKI_AVTALE_TYPE_ID"));
					a.setGruppeid(d.getPropertyint("gruppeid"));
					a.setGyldig_fra(d.getPropertyDate("GYLDIG_FRA"));
					a.setGyltig_til(d.getPropertyDate("GYLDIG_TIL"));
					a.setMottaker_kundeid(d.getPropertyint("mottakerid"));
					a.setNavn(d.getPropertyString("navn"));
					a.setNivaa(d.getPropertyint("NIVAA"));
					a.setPercentage(d.getPropertyBigDecimal("AVTALE_PROSENT"));
					a.setFas(d.getPropertyboolean("FAS"));
					a.setAvtalelinjeid(d.getPropertyint("kunde_hierarki_avtale_linje_id"));
					avtaler.add(a);
				}while(d.gotoNext());
				h.getAvtaler().addAll(avtaler);
			}
		}finally {
			d.close();
		}
		
	}
	
	/**
	 * Reads the customer's row joined to its parent's row: kundeid2 is the parent and kundeid1 the
	 * parent's parent. Only the first row is used, and no row gives null.
	 */
	private static HierarkiAgreementModel setKustomersAndLevel(int kundeid) {
		String sql = "SELECT a.KUNDE_HIERARKI_GRUPPE_ID as gruppeid,  a.KUNDEID as kundeid3, a.PARENT_KUNDEID as kundeid2, b.PARENT_KUNDEID as kundeid1\n"
				+ "FROM kunde_hierarki a \n"
				+ "left outer JOIN kunde_hierarki b on (b.kundeid=a.PARENT_KUNDEID )\n"
				+ "where a.KUNDEID="+kundeid;
		jData d = new jData();
		try {
			d.query(sql);
			if(d.gotoFirst()) {
				HierarkiAgreementModel h = new HierarkiAgreementModel();
				h.setKundeid(kundeid);
				h.setKundeHierarkiKundeGruppe(d.getPropertyString("gruppeid"));
				// With a parent, the level is 2 when there is no grandparent and 3 when there is
				// one, and the grandparent then becomes root. Example: 30 under 20 under 10 gives
				// parent 20, root 10 and level 3.
				if(d.getPropertyint("kundeid2")!=0) {
					h.setParentKundeid(d.getPropertyint("kundeid2"));
					if(d.getPropertyint("kundeid1")==0) {
						h.setKundeNivaa(2);
					}else {
						h.setRootKundeid(d.getPropertyint("kundeid1"));
						h.setKundeNivaa(3);
					}
					
				}else {
					// A customer without a parent gets level 0 and stands as its own parent and
					// root.
					h.setKundeNivaa(0);
					h.setParentKundeid(kundeid);
					h.setRootKundeid(kundeid);
				}
				return h;
			}
		}finally {
			d.close();
		}
		return null;
	}

	/**
	 * Looks up the item's agreement group and keeps only the hierarchy lines of that group,
	 * compared without case. A null or empty hierarchy gives an entry with no lines, and an item
	 * whose group is null matches nothing.
	 */
	private static VareAvtaleModel getAvtalerForVare(String vareid,HierarkiAgreementModel h) {
		
		VareAvtaleModel v = new VareAvtaleModel();
		v.setVarenummer(vareid);
		String avtalegruppe = vareUtil.getAvtalegruppe(vareid);
		v.setAvtalegruppe(avtalegruppe);
		if(h!=null && h.getAvtaler()!=null && !h.getAvtaler().isEmpty()) {
			List<AvtaleLinje> avtaler = h.getAvtaler();
			for (AvtaleLinje avtaleLinje : avtaler) {
				if(avtaleLinje.getAvtalegruppe().equalsIgnoreCase(avtalegruppe)) {
					v.getAvtaler().add(avtaleLinje);
				}
			}
		}
		return v;
		
	}
	
	/**
	 * Adds one entry per item number, in the order OrdreUtils returns them. A repeated number
	 * gives a repeated entry, which getAvtalerBeregnet then computes separately.
	 */
	private static VareAvtaleModelList getvareAvtaleListForOrdre(OrdreDAO dao,HierarkiAgreementModel h) {
		VareAvtaleModelList v = new VareAvtaleModelList();
		v.setHodeid(dao.getHodeModel().getHodeid());
		List<String> varenummerListeFromOrdre = OrdreUtils.getVarenummerListeFromOrdre(dao);
		varenummerListeFromOrdre.stream().map((vareid)->{
			return getAvtalerForVare(vareid, h);
		}).forEachOrdered((avtalerForVare) -> {
			v.getVareAvtaleModel().add(avtalerForVare);
		});
		return v;
	}
	
	/**
	 * Wraps the single item in a list so getAvtalerBeregnet can treat it like a whole-order list.
	 */
	private static VareAvtaleModelList getvareAvtaleListForOrdre(int hodeid,HierarkiAgreementModel h,String varenr) {
		VareAvtaleModelList v = new VareAvtaleModelList();
		v.setHodeid(hodeid);
		VareAvtaleModel avtalerForVare=getAvtalerForVare(varenr, h);
		v.getVareAvtaleModel().add(avtalerForVare);
		
		return v;
	}
	
	private static VareAvtaleModelList getvareAvtaleListForOrdre(int hodeid,HierarkiAgreementModel h) {
		VareAvtaleModelList v = new VareAvtaleModelList();
		v.setHodeid(hodeid);
		List<String> varenummerListeFromOrdre = OrdreUtils.getVarenummerListeFromOrdre(hodeid);
		varenummerListeFromOrdre.stream().map((vareid)->{
			return getAvtalerForVare(vareid, h);
		}).forEachOrdered((avtalerForVare) -> {
			v.getVareAvtaleModel().add(avtalerForVare);
		});
		return v;
	}
	
}
