package com.garrevex.olfi.modules.varer.fastpris.grid;

import com.garrevex.dataObjects.fastprisObject;
import com.garrevex.dataObjects.fastprisavtaleObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Arbeider med en liste med varer og en liste med fastprisavtaler.
 * 
 * priser er like lang som avtalene; priser[i] er et fastprisObject[] for
 * avtale i, like langt som varelisten, slik at priser[i][j] er prisen for
 * vare j i avtale i.
 */
public class PrisGridTool {
	/**
	 * Column and row order follow these lists; after construction they are not reloaded, so the
	 * grid shows the state as it was loaded.
	 */
	List<fastprisavtaleObject> avtaler = null;
	Object[] priser = null;
	List<varerObject> varer = null;

	DBService<fastprisObject> prisdata = new DBService<>(fastprisObject.class);

	public PrisGridTool() {
		DBService<varerObject> vareService = new DBService<varerObject>(varerObject.class);
		// Bare aktive varer
		vareService.addPersistentWhere("passivkode", "0", "=");
		setVarer(vareService.getResult());

		DBService<fastprisavtaleObject> avtaleService = new DBService<fastprisavtaleObject>(fastprisavtaleObject.class);
		setAvtaler(avtaleService.getResult());

		// Nullstiller limit for at alt skal hentes
		prisdata.getWhereObject().setUseLimit(false);

		setPriser(new Object[getAvtaler().size()]);

		for (int i = 0; i < getAvtaler().size(); i++) {

			fastprisavtaleObject avtale = getAvtaler().get(i);
			fastprisObject[] fastprisArray = new fastprisObject[getVarer().size()];
			getPriser()[i] = fastprisArray;
			
			// Gjeldende, aktive priser for avtalen
			prisdata.clearPersistentWhere();
			prisdata.addPersistentWhere("fastprisavtaleid", avtale.getFastprisavtaleid(), "=");
			// Only prices valid today: fra_dato <= NOW(), til_dato >= today.
			prisdata.addPersistentWhere("fra_dato", "NOW()", "<=");
			prisdata.addPersistentWhere("fastpris.til_dato >= CURRENT_DATE");
			prisdata.addPersistentWhere("aktiv", "1", "=");
			System.out.println("Kjører her!!!");
			Object[] data = prisdata.getListFromModel();

			for (int j = 0; j < getVarer().size(); j++) {
				varerObject vare = getVarer().get(j);

				// Every cell is filled, with a new unsaved object if no price is found, so in
				// practice getValue does not meet null.
				fastprisArray[j] = getPrisForVare(vare, data, avtale);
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
	 * Returnerer prisen med nyeste fra-dato for varen blant de gitte prisene,
	 * eller et nytt prisobjekt for varen i avtalen hvis ingen finnes.
	 */
	public static fastprisObject getPrisForVare(varerObject vare, Object[] priser, fastprisavtaleObject avtale) {

		fastprisObject pris = null;
		List<fastprisObject> matches = new ArrayList<>();
		// Linear scan per product, so loading costs products × prices for each agreement.
		for (int i = 0; i < priser.length; i++) {
			pris = (fastprisObject) priser[i];
			if (pris.getVareid().equals(vare.getVareid())) {
				matches.add(pris);
			}
		}

		if (!matches.isEmpty()) {
			//Vi finner den nyeste datoen
			fastprisObject current = null;
			for (fastprisObject object : matches) {
				if (current == null)
					current = object;
				else {
					// When start dates are equal, the first match is kept.
					if (current.getFra_dato().before(object.getFra_dato())) {
						current = object;
					}
				}
			}
			return current;
		} else {
			// New price object from the model, prefilled with the product's sales price as
			// standard price; it is only stored when setValue calls lagre.
			DBService service = new DBService<fastprisObject>(fastprisObject.class);
			service.ny();
			fastprisObject nyPris = (fastprisObject) service.getModel();
			nyPris.setVareid(vare.getVareid());
			nyPris.setVarenavn(vare.getVarenavn());
			nyPris.setStdpris(vare.getSalgspris());
			nyPris.setFastprisavtaleid(avtale.getFastprisavtaleid());
			return nyPris;
		}

	}

	/**
	 * Setter prisen i en priskolonne og lagrer den; pris 0 gjør prisen inaktiv.
	 */
	public void setValue(Object aValue, int rowIndex, int columnIndex) {

		if (columnIndex >= 9) {
			// Column 9 is agreement 0, the same mapping as in PrisGridModel.
			fastprisObject[] prisArray = (fastprisObject[]) getPriser()[columnIndex - 9]; //Fjerner static kolonner
			fastprisObject pris = prisArray[rowIndex];
			// Builds the value from its text, so both numbers and strings work; text that is not a
			// number makes BigDecimal throw NumberFormatException.
			pris.setPris(aValue == null ? BigDecimal.ZERO : new BigDecimal("" + aValue));

			// compareTo, not equals, so 0, 0.00 and 0.0 all count as zero.
			if (pris.getPris().compareTo(BigDecimal.ZERO) == 0) {
				pris.setAktiv(false);
			} else {
				pris.setAktiv(true);
			}
			
			// Each edit is saved straight away, one row at a time.
			prisdata.lagre(pris);

		}
	}

	/**
	 * Henter prisen i en priskolonne, eller null for de faste kolonnene.
	 */
	public BigDecimal getValue(int columnIndex, int rowIndex) {

		if (columnIndex >= 9) {

			fastprisObject[] prisArray = (fastprisObject[]) getPriser()[columnIndex - 9]; //Fjerner static kolonner
			fastprisObject pris = prisArray[rowIndex];
			
			if (pris == null) {
				// A new price object may have no price set, so getPris can still return null.
				return BigDecimal.ZERO;
			}
			return pris.getPris();

		}
		return null;
	}

	public String getVarenavn(int row) {

		varerObject vare = getVarer().get(row);
		return vare.getVarenavn();
	}
	
	public String getVarenr(int row) {

		varerObject vare = getVarer().get(row);
		return vare.getVareid();
	}
	

	public String getVaregruppe(int row) {

		varerObject vare = getVarer().get(row);
		return vare.getVaregruppenavn();

	}

	public String getLeverandor(int row) {

		varerObject vare = getVarer().get(row);
		return vare.getLeverandornavn();

	}

	public String getVarekatalog(int row) {

		varerObject vare = getVarer().get(row);

		if (vare.getVarekatalognavn() == null) {
			return "";
		} else {
			return vare.getVarekatalognavn();
		}

	}

	public String getMerke(int row) {

		varerObject vare = getVarer().get(row);

		// Merkeid 0 means no brand; otherwise this shows e.g. "12-Name".
		if (vare.getMerkeid() == 0) {
			return "";
		} else {

			return vare.getMerkeid() + "-" + vare.getMerkenavn();

		}

	}

	public BigDecimal getVeiledendePris(int row) {

		varerObject vare = getVarer().get(row);
		return vare.getSalgspris();

	}

	public BigDecimal getInntakskost(int row) {

		varerObject vare = getVarer().get(row);
		return vare.getInnkjopspris();

	}



}
