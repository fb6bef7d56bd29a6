/*
 * Loads the active products and all price agreements once and builds an in-memory table of the
 * fixed price each product has under each agreement, which PrisGridModel and the grid views read
 * and edit. priser holds one fastprisObject array per agreement, in the order of avtaler, and each
 * array is indexed like varer, so priser[i][j] is the price of varer.get(j) under avtaler.get(i).
 * Products without a current price get a new, unsaved price object, so every cell has an object to
 * edit. Edits go through setValue, which sets the price and the active flag and saves through the
 * shared prisdata service.
 */
package com.garrevex.olfi.modules.varer.fastpris.grid;

import com.garrevex.dataObjects.fastprisObject;
import com.garrevex.dataObjects.fastprisavtaleObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.DatabaseService;
import com.garrevex.db.DatabaseServiceImplementation;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PrisGridTool
{ 
	
	List<fastprisavtaleObject> avtaler = null;
	Object[] priser = null;
	List<varerObject> varer = null;
	/**
	 * Shared service for price rows. The constructor resets its where clauses for each agreement,
	 * and setValue saves edits through it.
	 */
	DBService prisdata = new DBService<>(fastprisObject.class);
	
	public PrisGridTool() {
		//Henter ut alle aktive varene
		
		DatabaseService<varerObject> vareService = new DatabaseServiceImplementation<>(varerObject.class);
		// Only products whose passivkode is 0 are loaded. The limit is turned off so that all
		// matching rows come back rather than one page.
		vareService.addPersistentWhere("passivkode", "0", "=");
		vareService.setUseLimit(false);
		setVarer(vareService.getAllModels());
		
		DatabaseService<fastprisavtaleObject> avtaleService = new DatabaseServiceImplementation<>(fastprisavtaleObject.class);
		avtaleService.setUseLimit(false);
		setAvtaler(avtaleService.getAllModels());
		
		
		// The limit is also off for the price query, so no agreement's price list is cut short.
		prisdata.getWhereObject().setUseLimit(false);
		
		//Det er mulighet for at det finnes mer enn en pris for hvert kombinasjonsforhold
		//Det kan stemme at det ikke finnes noen priser...
		
		setPriser(new Object[getAvtaler().size()]);
		//Kjører en loop som henter ut alle prisene... 
		for(int i = 0;i<getAvtaler().size(); i++) {
			fastprisavtaleObject avtale = getAvtaler().get(i);
			// One slot per product, in the same order as varer, so the slots line up with the grid
			// rows.
			fastprisObject [] fastpriser = new fastprisObject[getVarer().size()];
			getPriser()[i] = fastpriser;

			// The where clauses are persistent, so they are cleared before each agreement;
			// otherwise the previous agreement's id would stay in the query.
			prisdata.clearPersistentWhere();
			prisdata.addPersistentWhere("fastprisavtaleid", avtale.getFastprisavtaleid(), "=");
			// Only rows whose date range covers the current time and which are active are loaded.
			prisdata.addPersistentWhere("fra_dato","NOW()","<=");
			prisdata.addPersistentWhere("til_dato","NOW()",">=");
			prisdata.addPersistentWhere("aktiv","1","=");
			System.out.println("Kjører her!!!");
			Object[] fastpris = prisdata.getListFromModel();
			//Og deretter prosessere den listen...
			for(int j = 0;j<getVarer().size();j++) {
				varerObject vs = getVarer().get(j);
				// Each slot gets the latest matching price or a new blank one.
				fastpriser[j] = getPrisForVare(vs,fastpris,avtale);	
			}
		}

	}
	
	public varerObject getVare(int i) {
		return varer.get(i);
	}
	
	public List<varerObject> getVarer() {
		return varer;
	}
	
	public void setVarer(List<varerObject> varer) {
		this.varer = varer;
	}

	public List<fastprisavtaleObject> getAvtaler() {
		return avtaler;
	}

	public void setAvtaler(List<fastprisavtaleObject> avtaler) {
		this.avtaler = avtaler;
	}
	
	public Object[] getPriser() {
		return priser;
	}

	public void setPriser(Object[] priser) {
		this.priser = priser;
	}

	/**
	 * Finds the prices in fastpriser whose vareid equals the product's. When several match, it
	 * returns the one with the latest fra_dato; on equal dates the earlier match in the array
	 * wins, because only a strictly later date replaces it. Example: matches dated March and June
	 * give the June row. With no match it builds a new model through DBService.ny and fills in the
	 * product id, the name, the standard price from the product's salgspris and the agreement id;
	 * that object is not saved here.
	 */
	public static fastprisObject getPrisForVare(varerObject vare, Object[] fastpriser, fastprisavtaleObject avtale)
	{
		List<fastprisObject> matches = new ArrayList<>();
		
		for (int i = 0; i < fastpriser.length; i++) {
			fastprisObject fastpris = (fastprisObject) fastpriser[i];
			if (fastpris.getVareid().equals(vare.getVareid())) {
				matches.add(fastpris);
			}
		}

		if (matches.isEmpty() == false) {
			fastprisObject current = null;
			for (fastprisObject object : matches) {
				if (current == null) {
					current = object;
					
					continue;
				}
				
				if (current.getFra_dato().before(object.getFra_dato())) {
					current = object;
				}
			}
			
			return current;
		} else {
			DBService s = new DBService<>(fastprisObject.class);
			s.ny();
			fastprisObject ff = (fastprisObject) s.getModel();
			ff.setVareid(vare.getVareid());
			ff.setVarenavn(vare.getVarenavn());
			ff.setStdpris(vare.getSalgspris());
			ff.setFastprisavtaleid(avtale.getFastprisavtaleid());
			return ff;
		}
	}

	public void setValue(Object aValue, int rowIndex, int columnIndex) {
		// Column 8 + i maps to agreement i, the same offset PrisGridModel uses. Product columns
		// are ignored.
		if (columnIndex >= 8) {
			fastprisObject[] vs = (fastprisObject[]) getPriser()[(columnIndex-8)];
			fastprisObject xx = vs[rowIndex];
			// The value is turned into text and parsed, so either a BigDecimal or a numeric string
			// works; e.g. "12.50" sets a price of 12.50.
			xx.setPris(new BigDecimal(""+aValue));
			// A zero price marks the row inactive, so the constructor's aktiv = 1 query skips it
			// on the next load. compareTo is used so that 0 and 0.00 both count as zero.
			if(xx.getPris().compareTo(BigDecimal.ZERO)==0)xx.setAktiv(false);
			else xx.setAktiv(true);
			// Each edit is saved at once, including a blank price object created by
			// getPrisForVare.
			prisdata.lagre(xx);
		}
	}
	public BigDecimal getValue(int columnIndex,int rowIndex) {
		if (columnIndex >= PrisGridModel.STATIC_COLUMN_SIZE) {
			fastprisObject[] vs = (fastprisObject[]) getPriser()[(columnIndex-8)];
			fastprisObject xx= vs[rowIndex];
			// An empty slot shows as zero.
			if (xx == null) {
				return BigDecimal.ZERO;
			}
			return xx.getPris();
		}
		// Product columns have no value here.
		return null;
	}

	public String getVarenavn(int row) {
		varerObject v = getVarer().get(row);
		
		return v.getVarenavn();
	}
	public String getVarenr(int row) {
		varerObject v = getVarer().get(row);
		
		return v.getVareid();
	}
	
	public String getVaregruppe(int row) {
		varerObject v = getVarer().get(row);
		
		return v.getVaregruppenavn();
	}

	public String getLeverandor(int row) {
		varerObject v = getVarer().get(row);
		
		return v.getLeverandornavn();
	}
	
	public String getvarekatalog(int row) {
		varerObject v = getVarer().get(row);
		// A missing catalogue name shows as an empty string instead of null.
		if(v.getVarekatalognavn()==null)return"";
		return v.getVarekatalognavn();
	}
	
	public BigDecimal getVeiledendePris(int row) {
		varerObject v = getVarer().get(row);
		
		return v.getSalgspris();
	}
	
	public BigDecimal getInntakskost(int row) {
		varerObject v = getVarer().get(row);
		
		return v.getInnkjopspris();
	}

}
