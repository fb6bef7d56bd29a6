/*
 * Writes the item lines of a NELFO file into the item table varer and the supplier-item table
 * varelev, as a progress task. run takes lines from an analysed header if one was given, or else
 * reads the file and parses each line itself. Each line goes through insertVarelinjeToDb, which
 * updates an existing item's supplier link or creates a new item from a template and then its
 * link. Lines with status 3 or 4 remove the supplier link instead and make the item passive when
 * no link is left.
 */
package com.garrevex.olfi.modules.varer.nelfo;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.PresentationModel;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.dataObjects.varelevObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.olfi.modules.dataForms.malData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.Hashtable;

public class NelfoImportVarer extends ProgressRunnable {

	private nelfoHode nelfoHode = null;
	private File file = null;
	private int levid = 0;
	private int malid = 0;
	/**
	 * Template values keyed by item property name, loaded from malid; the key "table" is skipped
	 * when applying them.
	 */
	private Hashtable mal = null;
	private boolean hoved = false;
	/**
	 * Only used in file mode, where it is copied into each header built from a VH line.
	 */
	private BigDecimal faktor = new BigDecimal("10");
	/**
	 * Set from the VH header; VL lines are ignored until it is non-null.
	 */
	private String version = null;
	/**
	 * Used only by setHovedLeverandor, separate from varerdata, which creates new items.
	 */
	private final DBService varerdata2 = new DBService(varerObject.class);

	/*
	 * Gjør det mulig å ha forhåndsanalyse som kan gå raskere enn å gå gjennom
	 * hele fila på nytt
	 */
	@SuppressWarnings("unchecked")
	public NelfoImportVarer(nelfoHode h, int malid, ZProgressDialog... dialog) {
		// The progress total is the header's line count, and loopNelfoHode adds one per line.
		super("Nelfo vareimport", h.getAntalllinjer(), dialog);
		nelfoHode = h;
		this.malid = malid;
		levid = h.getZiriuslevid();
		hoved = h.isHoved();
		getMal();
	}

	@SuppressWarnings("unchecked")
	public NelfoImportVarer(BigDecimal faktor, File f, int levid, int malid,
			int ant, boolean hoved, ZProgressDialog... dialog) {
		super("Nelfo vareimport", ant, dialog);
		this.faktor = faktor;
		this.file = f;
		this.levid = levid;
		this.malid = malid;
		this.hoved = hoved;
		getMal();
	}

	private void getMal() {
		mal = malData.getmal(malid);
	}

	@Override
	public void run() {
		// A header is only present when the analysed constructor was used; file mode builds its
		// own header while reading.
		if (nelfoHode != null)
			loopNelfoHode();
		else
			loopNelfoFil();
	}

	private void loopNelfoHode() {
		setIndeterminate(false);
		setProgressText("Importerer...");
		for (int i = 0; i < nelfoHode.linjer.size(); i++) {
			nelfoLinje l = (nelfoLinje) nelfoHode.linjer.get(i);
			setProgressText("Importerer: " + l.getVarenavn() + "...");
			insertVarelinjeToDb(l);
			addProgress();
		}
	}

	private void loopNelfoFil() {
		// Indeterminate because lines are not counted before reading.
		setIndeterminate(true);
		setProgressText("Importerer fra fil...");
		try {
			BufferedReader br = new BufferedReader(new FileReader(file));
			String thisLine;
			int count = 0;
			while ((thisLine = br.readLine()) != null) {
				count++;
				String type = "   ";
				try {
					// The first two characters give the record type; shorter lines keep "   " and
					// match neither VH nor VL.
					type = thisLine.substring(0, 2);
				} catch (Exception e) {
				}
				if (type.equalsIgnoreCase("VH")) {
					if (nelfoHode == null) {
					}
					// Each VH line starts a new header, carrying the factor and supplier id into
					// later lines.
					nelfoHode = new nelfoHode();
					nelfoHode.setFaktor(faktor);
					nelfoHode.setHodeStringDataV3(thisLine);
					version = nelfoHode.getVersjon();
					nelfoHode.setZiriuslevid(levid);

				}
				if (type.equalsIgnoreCase("VL") && version != null) {
					nelfoLinje nl = new nelfoLinje();
					setProgressText("Importerer: ...");
					// Version "4.0" uses the V4 layout; every other version uses the V3 layout.
					if (version.equalsIgnoreCase("4.0"))
						ver3.putLinjeStringDataV4(thisLine, nl);
					else
						ver3.putLinjeStringDataV3(thisLine, nl);

					setProgressText("Importerer: " + nl.getVarenavn() + "...");
					insertVarelinjeToDb(nl);
				}

			}
			br.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	DBService varerdata = new DBService(varerObject.class);

	// Escapes a value for use inside a quoted SQL string literal
	private static String quote(String value) {
		// Doubles single quotes, so O'Neil becomes O''Neil; String.valueOf turns null into the
		// text "null".
		return String.valueOf(value).replace("'", "''");
	}

	@SuppressWarnings("unchecked")
	private void insertVarelinjeToDb(nelfoLinje nl) {
		
		// Status -1 lines are skipped entirely.
		if (nl.getStatus() == -1)
			return;
		jData jdata = new jData();
		try {
		jdata.query("Select vareid from varer where vareid = '"
				+ quote(nl.getVarenr()) + "'");
			if (jdata.gotoFirst()) {
				updateVarelev(nl);
				// Existing items only get their link updated and, when hoved is set, this supplier
				// as main supplier.
				setHovedLeverandor(nl,null);
	
			} else {
				// Status 3 or 4 never creates a new item.
				if (nl.getStatus() == 3 || nl.getStatus() == 4)// Skippe disse
					return;
				varerdata.ny();
				varerObject p = (varerObject) varerdata.getModel();
				PresentationModel model = new PresentationModel(p);
				try {
	
					// Template values go first, so the line values set below override them; a
					// failing property is printed and the rest still apply.
					if (mal != null) {
						Enumeration enums = mal.keys();
						Object key = null;
						while (enums.hasMoreElements()) {
							key = enums.nextElement();
							if ((key + "").equalsIgnoreCase("table"))
								continue;
							if (mal.get(key) != null) {
								model.getModel((key + "")).setValue(mal.get(key));
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				p.setVarenavn(nl.getVarenavn());
				if (nl.getVaregruppe() != null) {
					p.setVaregruppeid(nl.getVaregruppe());
				}
				p.setVareid(nl.getVarenr());
				p.setInnkjopspris(nl.getPris());
				p.setEnhetpakning(nl.getEnhetstype() + "");
				p.setAntienhet(nl.getAntipakning());
				p.setSokenavn(nl.getTekniskbeskrivelse());
				// Search name is cut to its first 30 characters.
				if (p.getSokenavn() != null && p.getSokenavn().length() > 30)
					p.setSokenavn(p.getSokenavn().substring(0, 30));
				p.setEnhetsalg(getEnhet(nl.getEnhetstype()));
				p.setEnhetkjop(getEnhet(nl.getEnhetstype()));
				p.setOpprettetfra("NELFO");
				// The factor comes from the header, which the form or the VH line filled, not from
				// the faktor field.
				p.setPrisfaktor(nelfoHode.getFaktor());
				System.out.println("Setter prisfaktor: "+nelfoHode.getFaktor());
				p.setLaasfaktor(true);
				p.setLeverandorid(levid);
				try {
					String rabattgruppe = nl.getRabattgruppe();
					String gruppeKode = "";
					// Starts at 1, and each character adds multi*digit+digit, with multi growing
					// tenfold each step. For "12": 1 + (10*1+1) + (100*2+2) = 214. A 0 digit
					// counts as 10, and a letter counts as its character code, so 'A' adds
					// 10*65+65 at the first position.
					int prisgruppe = 1;
					try {
						if (rabattgruppe != null) {
							int size = rabattgruppe.length();
							int multi = 1;
							for (int i = 0; i < size; i++) {
								char ch = rabattgruppe.charAt(i);
								// multi is an int, so past nine characters it wraps around.
								multi *= 10;
								if (ch == '0' || ch == '1' || ch == '2'
										|| ch == '3' || ch == '4' || ch == '5'
										|| ch == '6' || ch == '7' || ch == '8'
										|| ch == '9') {
									gruppeKode += ch;
									int digit = Integer.parseInt(ch + "");
									if (digit == 0)
										digit = 10;
									prisgruppe += multi*digit+digit;
								} else {
									int value = (int) ch;
									if (value == 0)
										value = 10;
									prisgruppe+=multi*value+value;
									gruppeKode = gruppeKode + value + (value - 1);
								}
							}
						} else {
							System.err.println("Rabatten er null");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					p.setPrisgruppeid(prisgruppe);
				} catch (Exception e) {
	
				}
	
				// The item is saved before its supplier link is written.
				varerdata.lagre(p);
				updateVarelev(nl);
			}
		} finally {
			jdata.close();
		}
	}

	@SuppressWarnings("unchecked")
	private void updateVarelev(nelfoLinje nl) {
		DBService varelevdata = new DBService(varelevObject.class);
		// The where clauses stay on this service, so the fetch finds only the link for this
		// supplier and item.
		varelevdata.setExtraEventMessage("IKKE_OPPDATER");
		varelevdata.addPersistentWhere("leverandorid", levid+"", "=");
		varelevdata.addPersistentWhere("vareid", nl.getVarenr(), "=");
		varelevdata.hente(ModelObject.DATA_FIRST, "0");
		if (((ObjectDataKey) varelevdata.getModel()).getDbkey() != null) {
			varelevObject varelev = (varelevObject) varelevdata.getModel();
			// The link is deleted before setteVarePassiv checks whether any link remains for the
			// item.
			if (nl.getStatus() == 3 || nl.getStatus() == 4) {
				varelevdata.delete(varelevdata.getModel());
				setteVarePassiv(nl);
			} else {
				varelev.setInnkjopspris(nl.getPris());
				varelev.setValutaid(nelfoHode.getValuta());
				varelev.setRabattavtale(nl.getRabattgruppe());
				varelev.setRabattavtalenavn("NELFO");
				varelev.setEnhetkjop(getEnhet(nl.getEnhetstype()));
				varelev.setEnhetpakning(getEnhet(nl.getEnhetstype()));
				varelev.setEnhetsalg(getEnhet(nl.getEnhetstype()));
				varelev.setEnhetkjop(getEnhet(nl.getEnhetstype()));
				varelev.setLeverandorvarenavn(nl.getVarenavn());
				varelev.setLeverandorvarenr(nl.getVarenr());
				varelev.setAnatllienhet(nl.getAntipakning());
				varelev.setAntallipakning(nl.getAntipakning());
				varelev.setPrisdato(nl.getPrisdato());

				varelevdata.lagre(varelevdata.getModel());
			}
		} else {
			// No link and status 3 or 4: nothing to write.
			if (nl.getStatus() == 3 || nl.getStatus() == 4)
				;
			else {
				varelevObject p = new varelevObject();
				p.setVareid(nl.getVarenr());
				p.setLeverandorid(levid);
				p.setInnkjopspris(nl.getPris());
				p.setValutaid(nelfoHode.getValuta());
				p.setRabattavtale(nl.getRabattgruppe());
				p.setRabattavtalenavn("NELFO");
				p.setEnhetpakning(getEnhet(nl.getEnhetstype()));
				p.setEnhetsalg(getEnhet(nl.getEnhetstype()));
				p.setEnhetkjop(getEnhet(nl.getEnhetstype()));
				p.setLeverandorvarenavn(nl.getVarenavn());
				p.setLeverandorvarenr(nl.getVarenr());
				p.setAnatllienhet(nl.getAntipakning());
				p.setAntallipakning(nl.getAntipakning());
				p.setPrisdato(nl.getPrisdato());
				varelevdata.lagre(p);

			}
		}
		// Clears the change state of the presentation after the write or delete.
		varelevdata.getPresentation().resetChanged();
	}

	/**
	 * Maps unit type 1 to "stk", 2 to "Meter", 3 to "Liter" and 4 to "kg"; any other value gives
	 * "".
	 */
	private String getEnhet(int i) {
		if (i == 1)
			return "stk";
		else if (i == 2)
			return "Meter";
		else if (i == 3)
			return "Liter";
		else if (i == 4)
			return "kg";
		else
			return "";
	}

	/**
	 * Marks the item passive with today's date only when it has no varelev row left for any
	 * supplier.
	 */
	private void setteVarePassiv(nelfoLinje nl) {
		jData jdata = new jData();
		try {
			jdata.query("SELECT varerlevid FROM varelev where vareid='"
						+ quote(nl.getVarenr())+ "'");
			if (!jdata.gotoFirst()) {
				jdata.queryUpdateInt("UPDATE varer SET passivkode=1, passivdato=now()  where vareid='"
						+ quote(nl.getVarenr()) + "'");
			}
		} finally {
			jdata.close();
		}
		
	}

	
	 /**
	  * Does nothing unless hoved is set. With null it loads the item by number through varerdata2,
	  * sets this supplier if found, rounds prisfaktor to 8 decimals half up and saves. With an
	  * item given it only sets the supplier on that object.
	  */
	 public void setHovedLeverandor(nelfoLinje nl,varerObject varer) {
		 nelfoLinje linje = nl;
		 
	if (hoved) {
	if (varer==null) {
		varerdata2.hente(ModelObject.DATA_EQUAL, nl.getVarenr());
		if (((varerObject) this.varerdata2.getModel()).getDbkey() != null) 
			{
			((varerObject) varerdata2.getModel()).setLeverandorid(levid);
			}
			((varerObject) this.varerdata2.getModel()).setPrisfaktor(((varerObject) this.varerdata2.getModel()).getPrisfaktor().setScale(8, BigDecimal.ROUND_HALF_UP));
			varerdata2.lagre((varerObject) varerdata2.getModel());
		
			this.varerdata2.getPresentation().resetChanged();
			}
	else {
		varer.setLeverandorid(levid);
	}
	}
	}

}
