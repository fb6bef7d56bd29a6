/*
 * Builds, validates, submits and books Norwegian VAT returns (MVA-melding) for the current company
 * and term. A term's momsposter rows are regenerated and turned into an MvaMeldingDto, and an
 * MvaMeldingInnsending envelope carries the company, the period and the attachment list.
 * AltinnClient, authorised with ID-porten tokens cached in the CMS, validates the melding and
 * delivers it. Each step's artefacts are stored as CMS nodes under a per-year, per-period folder,
 * split into subfolders for notes, attachments, validations, the delivered copy, the receipt and
 * ledger files. Later steps read them back from there: fetching the receipt, approval, posting VAT
 * journal entries with their payable to the ledger, and reverting them.
 */
package com.garrevex.olfi.modules.regnskap.mva.ny.Factory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garrevex.altinn2.dataobjects.exception.AltinnException;
import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.bankkonto_leverandorObject;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.dagbok_logObject;
import com.garrevex.dataObjects.momsposterObject;
import com.garrevex.dataObjects.momsposter_linjeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.db.metaData.dbMeta;
import com.garrevex.endpoint.EndpointService;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.components.remembering.RememberingEnumSelector;
import com.garrevex.gui.utilities.StringUtil;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.regnskap.DagbokOppdatering;
import com.garrevex.olfi.modules.regnskap.dagbok.DagbokList;
import com.garrevex.olfi.modules.regnskap.dagbokUtil;
import com.garrevex.olfi.modules.regnskap.mva.MvaUtil;
import com.garrevex.olfi.modules.regnskap.mva.ny.idporten.IDPortenLogin;
import com.garrevex.olfi.modules.regnskap.mva.ny.idporten.IdPortenTokens;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.UpdateforbrukToRegnskap;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.regnskap.terminObject;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.view.forms.formFirma;
import com.garrevex.restclient.vat.model.DataElement;
import com.garrevex.restclient.vat.model.Instance;
import com.garrevex.skattemelding.Skattemelding.Betalingsinformasjon;
import com.garrevex.skattemelding.Skattemelding.Innsending;
import com.garrevex.skattemelding.Skattemelding.Kildesystem;
import com.garrevex.skattemelding.Skattemelding.Meldingskategori;
import com.garrevex.skattemelding.Skattemelding.Merknad;
import com.garrevex.skattemelding.Skattemelding.MvaMeldingDto;
import com.garrevex.skattemelding.Skattemelding.MvaSpesifikasjonslinje;
import com.garrevex.skattemelding.Skattemelding.SkattegrunnlagOgBeregnetSkatt;
import com.garrevex.skattemelding.Skattemelding.Skattepliktig;
import com.garrevex.skattemelding.Skattemelding.Skattleggingsperiode;
import com.garrevex.skattemelding.Skattemelding.SkattleggingsperiodeMaaned;
import com.garrevex.skattemelding.Skattemelding.SkattleggingsperiodeToMaaneder;
import com.garrevex.skattemelding.envelope.Identifikator;
import com.garrevex.skattemelding.envelope.Innsendingstype;
import com.garrevex.skattemelding.envelope.Kildegruppe;
import com.garrevex.skattemelding.envelope.MvaMeldingInnsending;
import com.garrevex.skattemelding.envelope.PeriodeBeskrivelse;
import com.garrevex.skattemelding.envelope.Vedlegg;
import com.garrevex.skattemelding.envelope.Vedleggsfil;
import com.garrevex.skattemelding.envelope.Vedleggstype;
import com.garrevex.skattemelding.validering.Valideringsresultat;
import com.garrevex.vat.AltinnClient;
import com.garrevex.vat.TaxUtilEnvelope;
import com.garrevex.vat.TaxUtilSkattemelding;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.zip.DataFormatException;

import javax.swing.SwingWorker;
import javax.xml.bind.JAXB;
import javax.xml.bind.JAXBException;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.XMLGregorianCalendar;

import org.apache.commons.io.FileUtils;

public class VATFactory {

	/**
	 * Written as the system name in the Kildesystem block of every melding that createMvaMelding
	 * builds; the version beside it comes from dbMeta.version().
	 */
	private static String system = "Example Ledger Suite";
	private static String systemreferanse = "enUnikIdForInnsending";

	
	/**
	 * Regenerates the stored VAT summary for the term and then builds the melding from the new
	 * lines. It has side effects in this order: the term is marked not approved, the old
	 * momsposter row and its lines for year/termin/teller are deleted, a fresh row is saved, and
	 * the lines are saved under its id. Kontoposter for the term's periods are then updated.
	 */
	public static MvaMeldingDto createMvaMelding(MvaMeldingInnsending envelope, terminObject term)
			throws DatatypeConfigurationException, AltinnException {
		term.setGodkjent(false);
		// The lines are computed before the old row is deleted, and are bound to the new
		// momsposterid further down.
		List<momsposter_linjeObject> mva = MvaUtil.generateStdGrlSatsListNy(term.getAar(), term.getTermin());
		jData d = new jData();
		int id = 0;
		try {
			d.query("select momsposterid from momsposter where  aar=" + term.getAar() + " and termin="
					+ term.getTermin() + " and teller=" + term.getTeller());
			// Only the first matching momsposter row is removed, together with its
			// momsposter_linje rows.
			if (d.gotoFirst()) {
				id = d.getPropertyint("momsposterid");
				d.queryUpdateInt("delete from momsposter where momsposterid=" + id);
				d.queryUpdateInt("delete from momsposter_linje where momsposterid=" + id);
			}
		} finally {
			d.close();
		}
		momsposterObject hentOppgave = MvaUtil.hentOppgave(term);
		System.out.println(hentOppgave.getAar());
		hentOppgave.setGodkjent(false);

		DBService s = new DBService(momsposterObject.class);
		// lagre must run before getMomsposterid is read, because the lines below take their
		// foreign key from the saved row.
		s.lagre(hentOppgave);
		id = hentOppgave.getMomsposterid();
		for (momsposter_linjeObject m : mva) {
			m.setMomsposterid(id);
		}
		EntityService.save(mva);
		int count = 0;
		// Oppdater kontoposter med momsposterid
		jData  jdata = new jData();
		try {
		String where = "";
		int periode = 0;
		// Collects the term's accounting periods from momsterminer into a comma list for an IN
		// clause. For periods 1 and 2 the loop produces "1,2" and where becomes " foringsperiode
		// in (1,2) ". A failure here is only printed, and where stays empty.
		try {
			jdata.query("SELECT periode, aar FROM momsterminer where aar = "+ term.getAar() +" and termin = "+term.getTermin()+" order by periode");
			if(jdata.gotoFirst()) {
				String xy = "";
				do {
					if(xy.length()==0) {
						xy = ""+jdata.getPropertyint("periode");
						periode = jdata.getPropertyint("periode");
					}
					else {
						xy += ","+jdata.getPropertyint("periode");
						periode = jdata.getPropertyint("periode");
					} 
				}while(jdata.gotoNext());
				where = " foringsperiode in ("+xy+") ";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		System.out.println("UPDATE kontoposter SET momsposterid=" + term.getTermin() + " where foringsaar="+term.getAar()
				+ " and " + where + " and grlsats > 0");
		jdata.queryUpdateInt("UPDATE kontoposter SET momsposterid=" + term.getTermin() + " where foringsaar="+term.getAar()
				+ " and " + where + " and grlsats > 0");
	}finally {
		jdata.close();
		d.close();
	}
		// The momsposterObject argument of the overload is not read there, so null is passed and
		// only the freshly saved lines are used.
		return createMvaMelding(envelope, term.getTermin(), term.getAar(), null,
				mva);
	}

	/**
	 * Formats the VAT rate in outbound lines with at most two fraction digits and no trailing
	 * zeros, so a rate of 25.0 is written as "25".
	 */
	private static DecimalFormat df = new DecimalFormat("######,##.##"); 

	/**
	 * Maps each momsposter line to an MvaSpesifikasjonslinje and sums the VAT of all lines into
	 * fastsatt merverdiavgift. The period comes from the company's configured VAT term type. Each
	 * melding gets a new random UUID as its accounting-system reference, so two builds of the same
	 * term never share a reference.
	 */
	public static MvaMeldingDto createMvaMelding(MvaMeldingInnsending envelope, int termin, int year, momsposterObject mva,
			List<momsposter_linjeObject> lines) throws DatatypeConfigurationException {
		com.garrevex.skattemelding.Skattemelding.ObjectFactory obj = new com.garrevex.skattemelding.Skattemelding.ObjectFactory();
		MvaMeldingDto m = obj.createMvaMeldingDto();
		Innsending i = new Innsending();

		Kildesystem k = new Kildesystem();
		k.setSystemnavn(system);
		k.setSystemversjon(Integer.toString(dbMeta.version()));
		i.setRegnskapssystem(k);

		i.setRegnskapssystemsreferanse(UUID.randomUUID().toString());
		m.setInnsending(i);

		SkattegrunnlagOgBeregnetSkatt bb = new SkattegrunnlagOgBeregnetSkatt();
		bb.setSkattleggingsperiode(TaxUtilSkattemelding.getPeriode(Workbench.getFirma().getMvatermin(),termin,year));

		m.setSkattegrunnlagOgBeregnetSkatt(bb);

		Betalingsinformasjon betalingInfo = new Betalingsinformasjon();

		int leverandorid_mva = Workbench.getFirma().getLeverandorid_mva();

		m.setBetalingsinformasjon(new Betalingsinformasjon());

		Skattepliktig skattepliktig = new Skattepliktig();
		// Only the digits of the organisation number are sent, so spaces or other separators in
		// the stored value are dropped.
		skattepliktig.setOrganisasjonsnummer(StringUtil.getNumbersFromString(Workbench.getFirma().getOrgnr()));

		m.setSkattepliktig(skattepliktig);

		m.setMeldingskategori(Meldingskategori.ALMINNELIG);

		BigDecimal totalVat = BigDecimal.ZERO;
		for (momsposter_linjeObject line : lines) {
			MvaSpesifikasjonslinje l = new MvaSpesifikasjonslinje();
			boolean outbound = false;
			// Lines with mvatypeid 2 are reported as outbound, with basis, VAT and rate. Every
			// other type is treated as deductible input VAT.
			if (line.getMvatypeid() == 2) {
				outbound = true;
			}
			if (outbound) {
				l.setGrunnlag(line.getOmsetning());
				l.setMerverdiavgift(line.getMva());
				l.setSats(df.format(line.getProsent()));
			}
			else {
				// Input VAT is sent with its sign flipped and without basis or rate. For example,
				// 250 outbound and 100 input give a total of 250 + (-100) = 150 below.
				l.setMerverdiavgift(line.getMva().negate());

			}
			// The standard code identifies the line, and it is also the name of the line's note
			// file in the CMS (code + ".txt").
			l.setMvaKode(line.getGrlsats_std());

			// The accounting system's own treatment code is kept beside the standard code;
			// getVatDagbok later uses it to find a counter-posting code.
			l.setMvaKodeRegnskapsystem(Integer.toString(line.getMvabehandlingskodeid()));

			// Reattaches any note saved earlier for this code, so regenerating the melding keeps
			// the user's remarks.
			setMelding(l, envelope);

			totalVat = totalVat.add(l.getMerverdiavgift());

			bb.getMvaSpesifikasjonslinje().add(l);
		}

		bb.setFastsattMerverdiavgift(totalVat);

		return m;

	}

	/**
	 * Registers a CMS file as a binary attachment in the envelope. The file name is split into a
	 * base name and an extension, and the description is stored as the file content.
	 * deliverTaxReport joins base name and extension again to load the bytes, and deleteFile
	 * matches on the base name.
	 */
	public static void addVedleggToEnvelope(MvaMeldingInnsending envelope, String filename, String description) {
		Vedlegg e = new Vedlegg();
		e.setVedleggstype(Vedleggstype.BINAER_VEDLEGG);
		e.setKildegruppe(Kildegruppe.SLUTTBRUKERSYSTEM);
		e.setOpprettetAv(Workbench.getUser().getNavn());
		Vedleggsfil vf = new Vedleggsfil();
		vf.setFilnavn(FileUtil.removeExtension(filename));
		vf.setFilinnhold(description);
		vf.setFilekstensjon(FileUtil.getFileExtension(filename));
		e.setVedleggsfil(vf);
		envelope.getVedlegg().add(e);
	}
	
	/**
	 * Creates the submission envelope for a term. The melding itself is always listed as the first
	 * attachment, with type MVA_MELDING, name "melding" and extension xml. The envelope is filled
	 * with organisation number, period, category, submission type and creator. Last, every file
	 * already stored in the period's vedlegg folder is appended as a binary attachment.
	 */
	public static MvaMeldingInnsending createEnvelope(int termin, int year) throws DatatypeConfigurationException {
		com.garrevex.skattemelding.envelope.ObjectFactory obj = new  com.garrevex.skattemelding.envelope.ObjectFactory();
		MvaMeldingInnsending m = obj.createMvaMeldingInnsending();
		Identifikator identifikator = new Identifikator();
		Vedlegg e = new Vedlegg();
		e.setVedleggstype(Vedleggstype.MVA_MELDING);
		e.setKildegruppe(Kildegruppe.SLUTTBRUKERSYSTEM);
		e.setOpprettetAv(Workbench.getUser().getNavn());
		Vedleggsfil vf = new Vedleggsfil();
		vf.setFilnavn("melding");
		vf.setFilinnhold("MvaMelding");
		vf.setFilekstensjon("xml");
		e.setVedleggsfil(vf);
		m.getVedlegg().add(e);
		identifikator.setOrganisasjonsnummer(StringUtil.getNumbersFromString(Workbench.getFirma().getOrgnr()));
		m.setNorskIdentifikator(identifikator);
		m.setSkattleggingsperiode(TaxUtilEnvelope.getPeriode(Workbench.getFirma().getMvatermin(),termin,year));
		// The stored company setting "FirmaMvaNaering" selects the category. Id 0 (or the COMMON
		// default when nothing is stored) gives ALMINNELIG, and any other id gives PRIMAERNAERING.
		formFirma.NaeringEnum rememberedValue = RememberingEnumSelector
				.getRememberedValue("FirmaMvaNaering", false, false, false,
						formFirma.NaeringEnum.COMMON);
		if (rememberedValue.getId() == 0) {
			m.setMeldingskategori(com.garrevex.skattemelding.envelope.Meldingskategori.ALMINNELIG);
		} else {
			m.setMeldingskategori(com.garrevex.skattemelding.envelope.Meldingskategori.PRIMAERNAERING);
		}

		m.setInnsendingstype(Innsendingstype.KOMPLETT);

		m.setOpprettetAv(Workbench.getUser().getNavn());

		m.setInstansstatus("please_remove_from_validator");

		// Has to run after the period is set, because the vedlegg folder path is built from the
		// envelope's year and period.
		putAttachemntOnEnvelope(m);
		
		return m;
	}

	/**
	 * Returns the envelope period as its enum text. Month, two-month and yearly periods are
	 * checked in that order, and "N/A" is returned when none is set. All CMS paths in this class
	 * use this text as the period folder.
	 */
	public static String getPeriode(MvaMeldingInnsending dto) {
		PeriodeBeskrivelse periode = dto.getSkattleggingsperiode().getPeriode();
		String periodeTxt = "N/A";
		if (periode.getSkattleggingsperiodeMaaned() != null) {
			periodeTxt = periode.getSkattleggingsperiodeMaaned().value();
		} else if (periode.getSkattleggingsperiodeToMaaneder() != null) {
			periodeTxt = periode.getSkattleggingsperiodeToMaaneder().value();
		} else if (periode.getSkattleggingsperiodeAar() != null) {
			periodeTxt = periode.getSkattleggingsperiodeAar().value();
		}
		return periodeTxt;
	}

	/**
	 * The period root folder, year/period under the VAT CMS root. The vedlegg, melding,
	 * validering, innlevering, ledger and kvittering folders all sit under it, and revertCms moves
	 * its contents.
	 */
	public static String getRootPath(MvaMeldingInnsending envelope) {
		return "/garrevexRoot/regnskap/vat/" + envelope.getSkattleggingsperiode().getAar()
				+ "/" + getPeriode(envelope) + "";
	}
	
	
	public static String getVedleggPath(MvaMeldingInnsending envelope) {
		return "/garrevexRoot/regnskap/vat/" + envelope.getSkattleggingsperiode().getAar()
				+ "/" + getPeriode(envelope) + "/vedlegg";
	}

	private static String getMeldingPath(MvaMeldingInnsending envelope) {
		return "/garrevexRoot/regnskap/vat/" + envelope.getSkattleggingsperiode().getAar()
				+ "/" + getPeriode(envelope) + "/melding";
	}
	
	private static String getValideringPath(MvaMeldingInnsending envelope) {
		return "/garrevexRoot/regnskap/vat/" + envelope.getSkattleggingsperiode().getAar()
				+ "/" + getPeriode(envelope) + "/validering";
	}
	
	/**
	 * Stores a snapshot of one validation run as three JSON nodes (the melding, the validation
	 * result and the envelope) in a new subfolder. The description of each node is the deviation
	 * value reported by the validator. Failures are only printed, so a broken CMS write never
	 * fails the validation itself.
	 */
	private static void saveValidering(MvaMeldingInnsending envelope, MvaMeldingDto dto, Valideringsresultat validateDocument) {
		String valideringPath = getValideringPath(envelope);
		Date d = new Date();
		long time = d.getTime();
		// The millisecond timestamp gives every run its own folder, so repeated validations are
		// kept side by side and not overwritten.
		valideringPath+="/"+time;
		rep_nodeObject r;
		Gson gson = new Gson();
		try {
			r = null;
			r = new rep_nodeObject();
			r.setName("skattemelding.json");
			r.setDescription(validateDocument.getAvvikVedMeldingslevering().value());
			r.setPath(valideringPath + "/" + r.getName());
			r.setParentpath(valideringPath);
			CmsDbTools.saveNode(r);
			String jsonInString = gson.toJson(dto);
			CmsDbTools.insertUpdateBinaryData(r, jsonInString.getBytes());
			
			r = null;
			r = new rep_nodeObject();
			r.setName("validation.json");
			r.setDescription(validateDocument.getAvvikVedMeldingslevering().value());
			r.setPath(valideringPath + "/" + r.getName());
			r.setParentpath(valideringPath);
			CmsDbTools.saveNode(r);
			jsonInString = gson.toJson(validateDocument);
			CmsDbTools.insertUpdateBinaryData(r, jsonInString.getBytes());
			
			
			r = null;
			r = new rep_nodeObject();
			r.setName("envelope.json");
			r.setDescription(validateDocument.getAvvikVedMeldingslevering().value());
			r.setPath(valideringPath + "/" + r.getName());
			r.setParentpath(valideringPath);
			CmsDbTools.saveNode(r);
			jsonInString = gson.toJson(envelope);
			CmsDbTools.insertUpdateBinaryData(r, jsonInString.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Writes or replaces a named file in the period's ledger folder, creating the node on first
	 * use. Errors are printed and not raised.
	 */
	public static void saveLedgerFile(byte[] content, String name, MvaMeldingInnsending envelope) {
		try {
			rep_nodeObject meldingNode = getCreateLedgerNode(name, envelope);

			CmsDbTools.insertUpdateBinaryData(meldingNode, content);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Saves the user's note for one specification line as UTF-8 text in melding/<mvaKode>.txt, and
	 * also sets it as the line's Merknad so the in-memory melding matches the stored note.
	 */
	public static void saveMelding(String melding, MvaSpesifikasjonslinje dto, MvaMeldingInnsending envelope) {

		try {
			rep_nodeObject meldingNode = getCreateMeldingNode(envelope, dto);

			CmsDbTools.insertUpdateBinaryData(meldingNode, melding.getBytes("UTF-8"));

			Merknad m = new Merknad();

			m.setBeskrivelse(melding);

			dto.setMerknad(m);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the saved note for the line's code, if one exists, into its Merknad. When there is no
	 * note file the line is left unchanged. The bytes are decoded with the platform charset, while
	 * saveMelding writes UTF-8.
	 */
	public static void setMelding(MvaSpesifikasjonslinje dto, MvaMeldingInnsending envelope) {

		try {
			rep_nodeObject meldingNode = getMeldingNode(envelope, dto);

			if (meldingNode != null) {
				byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(meldingNode);
				Merknad m = new Merknad();
				m.setBeskrivelse(new String(binaryFromDocument));

				dto.setMerknad(m);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes the note document and clears the line's Merknad. getCreateMeldingNode is used, so a
	 * node is created first when none exists and then deleted.
	 */
	public static void deleteMelding(MvaSpesifikasjonslinje dto, MvaMeldingInnsending envelope) {

		try {
			rep_nodeObject meldingNode = getCreateMeldingNode(envelope, dto);
			CmsDbTools.deleteDocument(meldingNode);

			dto.setMerknad(null);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Finds the note node by a case-insensitive name match among the children of the melding
	 * folder, and returns the first match or null.
	 */
	private static rep_nodeObject getMeldingNode(MvaMeldingInnsending envelope, MvaSpesifikasjonslinje dtoLinje) {
		String name = dtoLinje.getMvaKode() + ".txt";
		List<rep_nodeObject> childDocuments = CmsDbTools.getChildDocuments(getMeldingPath(envelope));
		for (rep_nodeObject childDocument : childDocuments) {
			if (childDocument.getName().equalsIgnoreCase(name)) {
				return childDocument;
			}
		}
		return null;

	}

	/**
	 * Returns the existing note node, or saves and returns a new empty node with the same name and
	 * path. This node is the target that insertUpdateBinaryData writes into.
	 */
	private static rep_nodeObject getCreateMeldingNode(MvaMeldingInnsending envelope, MvaSpesifikasjonslinje dtoLinje) {

		String name = dtoLinje.getMvaKode() + ".txt";

		rep_nodeObject meldingNode = getMeldingNode(envelope, dtoLinje);

		if (meldingNode != null)
			return meldingNode;

		rep_nodeObject r = null;
		if (r == null) {
			r = new rep_nodeObject();
			r.setName(name);
			r.setPath(getMeldingPath(envelope) + "/" + name);
			r.setParentpath(getMeldingPath(envelope));
		}

		CmsDbTools.saveNode(r);

		return r;

	}

	/**
	 * Copies a local file into the period's vedlegg folder and lists it in the envelope, using the
	 * same cleaned file name for both. This keeps deliverTaxReport able to find the bytes by name.
	 * Any failure is printed, and in that case the envelope is not changed.
	 */
	public static void saveNewAttachment(File f, String description, MvaMeldingInnsending envelope) {
		try {
			String path = getVedleggPath(envelope);
			System.out.println(path);
			byte[] filebyte = FileUtils.readFileToByteArray(f);
			CmsUtil.saveByteToCms(filebyte, path, FileUtil.removeIllegalChars(f.getName()), description);

			addVedleggToEnvelope(envelope, FileUtil.removeIllegalChars(f.getName()), description);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Deletes an attachment from both places: the first CMS file in vedlegg whose name matches
	 * case-insensitively, and the first envelope entry whose base file name matches.
	 */
	public static void deleteFile(String filename, MvaMeldingInnsending envelope) {
		String path = getVedleggPath(envelope);

		List<rep_nodeObject> childDocuments = CmsDbTools.getChildDocuments(path);
		for (rep_nodeObject childDocument : childDocuments) {
			if (childDocument.getName().equalsIgnoreCase(filename)) {
				if (childDocument != null) {
					CmsDbTools.deleteFile(childDocument);
					break;
				}
			}
		}

		String fname = FileUtil.removeExtension(filename);
		List<Vedlegg> vedlegg = envelope.getVedlegg();
		for (Vedlegg vedlegg1 : vedlegg) {
			if (vedlegg1.getVedleggsfil().getFilnavn().equalsIgnoreCase(fname)) {
				// The loop stops right after the removal, so iteration never continues over the
				// list it has just changed.
				vedlegg.remove(vedlegg1);
				break;
			}
		}

	}

	/**
	 * Loads an attachment's bytes by exact path in the vedlegg folder, or returns null when there
	 * is no node with that name.
	 */
	public static byte[] getBinaryForFile(String filename, MvaMeldingInnsending envelope)
			throws DataFormatException {
		rep_nodeObject nodeByPath = CmsDbTools.getNodeByPath(getVedleggPath(envelope) + "/" + filename);
		if (nodeByPath != null) {
			return CmsDbTools.getBinaryFromDocument(nodeByPath);
		}

		return null;
	}

	/**
	 * Adds every document in the vedlegg folder to the envelope. Calling it twice lists each file
	 * twice, because existing entries are not checked.
	 */
	public static void putAttachemntOnEnvelope(MvaMeldingInnsending envelope) {
		String path = getVedleggPath(envelope);

		List<rep_nodeObject> childDocuments = CmsDbTools.getChildDocuments(path);
		for (rep_nodeObject childDocument : childDocuments) {
			addVedleggToEnvelope(envelope, childDocument.getName(), childDocument.getDescription());
		}

	}
	
	/**
	 * Same as getIdPortenToken(false): returns the cached token or starts an interactive login.
	 */
	public static IdPortenTokens getIdPortenToken() throws Exception {
		return getIdPortenToken(false);
	}
	
	/**
	 * Returns the cached token, or logs in through ID-porten and caches the new token.
	 * 
	 * @throws Exception
	 */
	
	public static IdPortenTokens getIdPortenToken(boolean relogin) throws Exception {

		try {
			// getToken throws both when no token is stored and when the stored one is expired.
			// Either case falls through to the login below.
			IdPortenTokens token = getToken();
				return token;
		} catch (Exception e) {
		
		 IdPortenTokens tokens = new IdPortenTokens();
		
		// The callback fills the shared tokens object and stamps it with the current time. It
		// persists the tokens only when an Altinn token came back, so a failed login leaves
		// nothing in the cache.
		IDPortenLogin idLogin = new IDPortenLogin(UpdateManager.mainFrame()) {
			@Override
			public void getResult(IdPortenTokens s) {
				tokens.setAltinnToken(s.getAltinnToken());
				tokens.setIdprtenToken(s.getIdprtenToken());
				tokens.setTokenDate(new Date());
				if(tokens.getAltinnToken()!=null)
					VATFactory.saveToken(tokens);
			}
		};
		idLogin.setVisible(true);
		// If getResult has not supplied an Altinn token by the time setVisible returns, the call
		// fails with "Login feilet".
		if(tokens.getAltinnToken()==null)
			throw new Exception("Login feilet");
		
		 return tokens; 
		}
		

	}

	/**
	 * AltinnClient wrapper using the ID-porten tokens
	 * 
	 * @throws Exception
	 */
	public static AltinnClient getAltinnClient() throws Exception {
		String validatorUrl = null;
		String instanceUrl = null;

		// Get token for login
		IdPortenTokens tokens = VATFactory.getIdPortenToken();

		// The remembered "SKATTEETATEN_TEST_ENVIRONMENT" checkbox switches both the validation and
		// the instance endpoints to the beta entries. Otherwise the prod entries are used. The
		// same flag is passed to the client.
		boolean beta = RememberingCheckBox.getValue(false, false, false, "SKATTEETATEN_TEST_ENVIRONMENT", false);
		if (beta) {
			validatorUrl = EndpointService.getEndpoint("beta.vat.validering");
			instanceUrl = EndpointService.getEndpoint("beta.vat.instances");
		} else {
			validatorUrl = EndpointService.getEndpoint("prod.vat.validering");
			instanceUrl = EndpointService.getEndpoint("prod.vat.instances");
		}

		return new AltinnClient(beta,tokens.getAltinnToken(), tokens.getIdprtenToken(), instanceUrl, validatorUrl);
	}
	
	/**
	 * Validates the melding remotely and returns the result at once. Saving the validation
	 * snapshot to the CMS is handed to a SwingWorker, so the caller does not wait on the three
	 * JSON writes. The snapshot may therefore still be in progress when this method returns.
	 */
	public static Valideringsresultat validateDocument(MvaMeldingInnsending envelope, MvaMeldingDto mvaMelding) throws IOException, Exception {

		AltinnClient v = getAltinnClient();
		
		Valideringsresultat validate = v.validate(mvaMelding);

		SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {

			@Override
			protected Void doInBackground() throws Exception {
				try {
					saveValidering(envelope, mvaMelding, validate);
					System.err.println("Finished repository...");
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				return null;
			}
		};
		
		System.err.println("Returning...");
		sw.execute();

		return validate;
	}
	
	/**
	 * Returns the current user's token node, creating an empty one under the idporten folder when
	 * none exists. The node name is built from the user's selgerid.
	 */
	private static rep_nodeObject getCreateTokenNode() {
		String name = Workbench.getUser().getSelgerid()+"_idporten_token_"+".txt";

		rep_nodeObject meldingNode = getTokenNode();

		if (meldingNode != null)
			return meldingNode;

		rep_nodeObject r = null;
		if (r == null) {
			r = new rep_nodeObject();
			r.setName(name);
			r.setPath(getTokenPath() + "/" + name);
			r.setParentpath(getTokenPath());
		}

		CmsDbTools.saveNode(r);

		return r;

	}
	/**
	 * Get-or-create for a file node in the period's ledger folder, with the same pattern as the
	 * note and receipt helpers.
	 */
	private static rep_nodeObject getCreateLedgerNode(String filename, MvaMeldingInnsending envelope) {
		rep_nodeObject meldingNode = getLedgerNode(envelope, filename);

		if (meldingNode != null)
			return meldingNode;

		rep_nodeObject r = null;
		if (r == null) {
			r = new rep_nodeObject();
			r.setName(filename);
			r.setPath(getLedgerPath(envelope) + "/" + filename);
			r.setParentpath(getLedgerPath(envelope));
		}

		CmsDbTools.saveNode(r);

		return r;

	}

	/**
	 * Looks up the current user's cached token document, or returns null. The loop does not stop
	 * at the first hit, so if several names match, the last one in the list is returned.
	 */
	public static rep_nodeObject getTokenNode() {

		String name = Workbench.getUser().getSelgerid().trim()+"_idporten_token_"+".txt";
		

		rep_nodeObject current = null;

			List<rep_nodeObject> childDocuments = CmsDbTools.getChildDocuments(getTokenPath());
			for (rep_nodeObject childDocument : childDocuments) {
				if (childDocument.getName().equalsIgnoreCase(name)) {
					current = childDocument;
				}
			}

		return current;
	}

	private static String getTokenPath() {

		return "/garrevexRoot/regnskap/vat/idporten";
	}

	/**
	 * Stores the tokens, including their timestamp, as JSON in the user's token node. Errors are
	 * printed and swallowed, so a failed save only means the next call logs in again.
	 */
	private static void saveToken(IdPortenTokens token) {

		try {
			rep_nodeObject meldingNode = getCreateTokenNode();
			Gson gson = new Gson();
			String jsonInString = gson.toJson(token);
			CmsDbTools.insertUpdateBinaryData(meldingNode, jsonInString.getBytes());

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Removes the user's cached token if there is one, which forces the next getIdPortenToken to
	 * log in again. Errors are printed and not raised.
	 */
	public static void deleteToken() {
		
		try {
			System.err.println("Check delete ID-Porten token");

			rep_nodeObject meldingNode = getTokenNode();
			if(meldingNode!=null) {
				CmsDbTools.deleteDocument(meldingNode);
				System.err.println("Have ID token, Deleting ID-Porten token");
			}
					
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
	
	/**
	 * Reads the cached tokens and checks their age against tokenDate, which is set at login. It
	 * throws when no token is stored and when the token is too old. An expired token is also
	 * deleted, so the cache never keeps serving it.
	 */
	public static IdPortenTokens getToken() throws DataFormatException, Exception {
		rep_nodeObject meldingNode = getTokenNode();

		if (meldingNode != null) {
			byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(meldingNode);
			Gson gson = new Gson();
			IdPortenTokens token = gson.fromJson(new String(binaryFromDocument), IdPortenTokens.class);
			
			Date tokenDate = token.getTokenDate();
			Date d = new Date();
			
			long duration  = d.getTime() - tokenDate.getTime();
			// toMinutes truncates, so a token that is 300 minutes and 59 seconds old counts as 300
			// minutes.
			long diffInMinutes = TimeUnit.MILLISECONDS.toMinutes(duration);

			System.err.println("IdPortenTokens diffInMinutes "+diffInMinutes+" tokendate :  "+token.getTokenDate());
			// The limit is 300 minutes (five hours) normally and 1 minute in developer mode. The
			// check is strictly greater than, so a token exactly at the limit is still returned.
			int diff = 300;
			if(Workbench.isDeveloperMode()) {
				diff = 1;
			}
			
			// The entry expires once it is more than diff minutes old, using the limit computed
			// above.
			if(diffInMinutes>diff) {
				System.err.println("IdPortenTokens er gått ut på dato, sletter cacheed token");

				deleteToken();
				throw new Exception("Expired token");
			}
				
			return token;
		}

		throw new Exception("No token in mem");

	}

	/**
	 * Sends a validated return. Order matters here: the client first opens an instance for the
	 * organisation number, then uploads the envelope, the melding and each binary attachment. It
	 * then finalises the process and records the instance self link as egenref. Only after
	 * delivery are the melding, envelope and validation copied to the innlevering folder, where
	 * later steps read them.
	 */
	public static void deliverTaxReport(MvaMeldingInnsending envelope, MvaMeldingDto mvaMelding, Valideringsresultat validateDocument) throws Exception {
		
		AltinnClient v = getAltinnClient();

		// createInstance first calls getToken, so an expired or missing cached token makes
		// delivery fail here, before anything is uploaded.
		createInstance(envelope, v);

		v.uploadMvaMeldingInnsending(envelope);

		v.uploadMvaMelding(mvaMelding);
		
		List<Vedlegg> vedlegg = envelope.getVedlegg();
		for (Vedlegg vedlegg1 : vedlegg) {
			
			// Only BINAER_VEDLEGG entries are uploaded as files here. The MVA_MELDING entry stands
			// for the melding, which uploadMvaMelding has already sent.
			if(vedlegg1.getVedleggstype()==Vedleggstype.BINAER_VEDLEGG) {
				v.uploadMvaAttachment(vedlegg1.getVedleggsfil().getFilnavn() + "."
				+ vedlegg1.getVedleggsfil().getFilekstensjon(),
				getBinaryForFile(
						vedlegg1.getVedleggsfil().getFilnavn() + "." + vedlegg1.getVedleggsfil().getFilekstensjon(),
						envelope));
			}
		}

		v.finalizeProcess();
		String selfLink = v.getSelfLink();

		// getKvittering and approveTaxReport both depend on this stored reference; without it they
		// cannot find the instance.
		saveEgenref(selfLink, envelope);
		
		
		saveMelding(envelope,mvaMelding);
		saveEnvelope(envelope);
		saveValidation(envelope, validateDocument);
		
	}
	
	/**
	 * Reads the stored receipt JSON as an Instance, or returns null when no receipt is saved. If
	 * the default Gson parse throws, the node is read again with an explicit millisecond ISO date
	 * pattern.
	 */
	public static Instance getSavedKvittering(MvaMeldingInnsending envelope) throws DataFormatException {
		try {
			
		
		rep_nodeObject meldingNode = getKvitteringNode(envelope,"kvittering.json");
		if(meldingNode==null)
			return null;
		byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(meldingNode);
		Gson gson = new Gson();
		return gson.fromJson(new String(binaryFromDocument), Instance.class);
		}catch (Exception e) {
			// Retry with an explicit date format
			rep_nodeObject meldingNode = getKvitteringNode(envelope,"kvittering.json");
			if(meldingNode!=null) {

				byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(meldingNode);
				Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").create();
				return gson.fromJson(new String(binaryFromDocument), Instance.class);
			}else {
				return null;
			}
			
		}

	}
	
	/**
	 * Fetches the receipt for a delivered return and stores it in the kvittering folder as
	 * kvittering.json, together with every data element that has a file name. It needs a saved
	 * egenref containing at least one '/'. Files with the same name are overwritten.
	 */
	public static void getKvittering(MvaMeldingInnsending envelope) throws Exception {
		
		String egenref = VATFactory.getEgenref(envelope);
		getIdPortenToken();
		AltinnClient v = getAltinnClient();
		
		
		// The instance id is taken from the last two path segments of the self link, so "a/b/c/d"
		// gives "c/d".
		String[] split = egenref.split("/");
		int length = split.length;
		String a = split[length-2];
		String b = split[length-1];
		
		String GUUID = a+"/"+b;
		Instance feedback = v.getFeedback(GUUID);
		if(feedback!=null) {
			Gson g = new Gson();
			String toJson = g.toJson(feedback);
			VATFactory.saveKvitteringData("kvittering.json", toJson.getBytes(), envelope);
		}
		// If getFeedback returned null, there is nothing to save yet.
		if(feedback==null)
			return;
		List<DataElement> data = feedback.getData();
		for (DataElement dataElement : data) {
			System.err.println(dataElement.getFilename()+"  "+dataElement.getSelfLinks().getApps());
			
			// Data elements without a file name are only logged and not downloaded.
			if(dataElement.getFilename()!=null) {
				byte[] attachment = v.getAttachment(dataElement.getSelfLinks().getApps());
				VATFactory.saveKvitteringData(dataElement.getFilename(), attachment, envelope);
			}
		}
		
	}
	
	/**
	 * Finalises the delivered instance found by egenref, and saves the returned Instance as
	 * godkjenning.json. getGodkjenning later reports that file's creator and time.
	 */
	public static void approveTaxReport(MvaMeldingInnsending envelope) throws Exception {
		
		
		String egenref = VATFactory.getEgenref(envelope);
		
		AltinnClient v = getAltinnClient();
		
		Instance finalizeProcess = v.finalizeProcess(egenref);

		saveGodkjenning(finalizeProcess, envelope);
		
	}
	
/**
 * Stores the delivered melding as JSON in innlevering/melding.json; getInnsendtMelding and
 * transferVatToLedger read it back from there.
 */
public static void saveMelding(MvaMeldingInnsending envelope, MvaMeldingDto mvaMelding) {
		
		rep_nodeObject createEgenrefNode = getCreateEgenrefNode(envelope, "melding.json");
		
		// The XMLGregorianCalendar adapters are needed because the period year is an
		// XMLGregorianCalendar. The reader uses the same converter pair, so stored dates parse
		// back.
		Gson gson = new GsonBuilder().registerTypeAdapter(XMLGregorianCalendar.class, new XGCalConverter.Serializer())
				.registerTypeAdapter(XMLGregorianCalendar.class, new XGCalConverter.Deserializer()).create();
		String toJson = gson.toJson(mvaMelding);
		CmsDbTools.insertUpdateBinaryData(createEgenrefNode, toJson.getBytes());
	}

	public static void saveEnvelope(MvaMeldingInnsending envelope) {

		rep_nodeObject createEgenrefNode = getCreateEgenrefNode(envelope, "envelope.json");
		Gson gson = new GsonBuilder().registerTypeAdapter(XMLGregorianCalendar.class, new XGCalConverter.Serializer())
				.registerTypeAdapter(XMLGregorianCalendar.class, new XGCalConverter.Deserializer()).create();
		String toJson = gson.toJson(envelope);

		CmsDbTools.insertUpdateBinaryData(createEgenrefNode, toJson.getBytes());

	}
	
	/**
	 * Stores the validation result beside the delivered melding, for getInnsendtValidation.
	 */
	private static void saveValidation(MvaMeldingInnsending envelope, Valideringsresultat validateDocument) {

		rep_nodeObject createEgenrefNode = getCreateEgenrefNode(envelope, "validation.json");
		Gson gson = new Gson();
		String toJson = gson.toJson(validateDocument);;
		CmsDbTools.insertUpdateBinaryData(createEgenrefNode, toJson.getBytes());
	}
	
	/**
	 * Loads the delivered melding from innlevering/melding.json with the matching date adapters,
	 * or returns null if nothing was delivered for the period.
	 */
	public static MvaMeldingDto getInnsendtMelding(MvaMeldingInnsending envelope) throws DataFormatException, JAXBException {
		
		rep_nodeObject meldingNode = getEgenrefNode(envelope,"melding.json");
		
		if(meldingNode != null) {
			byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(meldingNode);
			
			Gson gson = new GsonBuilder().
					registerTypeAdapter(XMLGregorianCalendar.class, new XGCalConverter.Serializer()).
					registerTypeAdapter(XMLGregorianCalendar.class, new XGCalConverter.Deserializer()).
					create();
			
			return gson.fromJson(new String(binaryFromDocument), MvaMeldingDto.class);
		}
		
		return null;
		
	}
	
	/**
	 * Loads the delivered envelope copy. The envelope passed in is used only to locate the period
	 * folder.
	 */
	public static MvaMeldingInnsending getInnsendtEnvelope(MvaMeldingInnsending envelope) throws DataFormatException, JAXBException {
		rep_nodeObject meldingNode = getEgenrefNode(envelope,"envelope.json");
		
		if(meldingNode != null) {
			byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(meldingNode);
			System.out.println(new String(binaryFromDocument));
			Gson gson = new GsonBuilder().
					registerTypeAdapter(XMLGregorianCalendar.class, new XGCalConverter.Serializer()).
					registerTypeAdapter(XMLGregorianCalendar.class, new XGCalConverter.Deserializer()).
					create();
			
			return gson.fromJson(new String(binaryFromDocument), MvaMeldingInnsending.class);
		}
		return null;
	}
	
	/**
	 * Loads the stored validation result, or null when none is saved for the period.
	 */
	public static Valideringsresultat getInnsendtValidation(MvaMeldingInnsending envelope) throws DataFormatException {
		
		rep_nodeObject meldingNode = getEgenrefNode(envelope,"validation.json");
		
		if(meldingNode != null) {
			byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(meldingNode);
			Gson gson = new Gson();
			return gson.fromJson(new String(binaryFromDocument), Valideringsresultat.class);
		}
		return null;
		
	}

	/**
	 * Checks that a current cached token exists before opening the remote instance for the
	 * organisation.
	 */
	private static void createInstance(MvaMeldingInnsending envelope, AltinnClient v) throws Exception {
		getToken();

		v.getInstance(envelope.getNorskIdentifikator().getOrganisasjonsnummer());

	}

	/**
	 * Get-or-create for a node in the period's innlevering folder, which holds egenref.txt,
	 * godkjenning.json and the delivered copies.
	 */
	private static rep_nodeObject getCreateEgenrefNode(MvaMeldingInnsending envelope, String name) {
		rep_nodeObject meldingNode = getEgenrefNode(envelope, name);

		if (meldingNode != null)
			return meldingNode;

		rep_nodeObject r = null;
		if (r == null) {
			r = new rep_nodeObject();
			r.setName(name);
			r.setPath(getInnleveringPath(envelope) + "/" + name);
			r.setParentpath(getInnleveringPath(envelope));
		}

		CmsDbTools.saveNode(r);

		return r;

	}

	/**
	 * Case-insensitive lookup in the innlevering folder that returns the first match or null.
	 */
	private static rep_nodeObject getEgenrefNode(MvaMeldingInnsending envelope, String name) {
		List<rep_nodeObject> childDocuments = CmsDbTools.getChildDocuments(getInnleveringPath(envelope));
		for (rep_nodeObject childDocument : childDocuments) {
			if (childDocument.getName().equalsIgnoreCase(name)) {
				return childDocument;
			}
		}
		return null;

	}

	private static String getInnleveringPath(MvaMeldingInnsending envelope) {
		return "/garrevexRoot/regnskap/vat/" + envelope.getSkattleggingsperiode().getAar() + "/"
				+ getPeriode(envelope) + "/innlevering";
	}

	private static String getLedgerPath(MvaMeldingInnsending envelope) {
		return "/garrevexRoot/regnskap/vat/" + envelope.getSkattleggingsperiode().getAar() + "/"
				+ getPeriode(envelope) + "/ledger";
	}

	/**
	 * Get-or-create for a node in the kvittering folder; saveKvitteringData writes receipt files
	 * through it.
	 */
	private static rep_nodeObject getCreateKvitteringNode(MvaMeldingInnsending envelope, String name) {

		rep_nodeObject meldingNode = getKvitteringNode(envelope, name);

		if (meldingNode != null)
			return meldingNode;

		rep_nodeObject r = null;
		if (r == null) {
			r = new rep_nodeObject();
			r.setName(name);
			r.setPath(getKvitteringPath(envelope) + "/" + name);
			r.setParentpath(getKvitteringPath(envelope));
		}

		CmsDbTools.saveNode(r);

		return r;
	}

	/**
	 * Lists all receipt files saved for the period.
	 */
	public static List<rep_nodeObject> getKvitteringFiles(MvaMeldingInnsending envelope) {
		return CmsDbTools.getChildDocuments(getKvitteringPath(envelope));
	}
	
	private static rep_nodeObject getKvitteringNode(MvaMeldingInnsending envelope, String name) {
		List<rep_nodeObject> childDocuments = CmsDbTools.getChildDocuments(getKvitteringPath(envelope));
		for (rep_nodeObject childDocument : childDocuments) {
			if (childDocument.getName().equalsIgnoreCase(name)) {
				return childDocument;
			}
		}
		return null;

	}
	
	private static rep_nodeObject getLedgerNode(MvaMeldingInnsending envelope, String name) {
		List<rep_nodeObject> childDocuments = CmsDbTools.getChildDocuments(getLedgerPath(envelope));
		for (rep_nodeObject childDocument : childDocuments) {
			if (childDocument.getName().equalsIgnoreCase(name)) {
				return childDocument;
			}
		}
		return null;

	}


	private static String getKvitteringPath(MvaMeldingInnsending envelope) {
		return "/garrevexRoot/regnskap/vat/" + envelope.getSkattleggingsperiode().getAar() + "/"
				+ getPeriode(envelope) + "/kvittering";
	}

	/**
	 * Writes or replaces a receipt file. Failures are printed and not raised.
	 */
	public static void saveKvitteringData(String name, byte[] data, MvaMeldingInnsending envelope) {

		try {
			rep_nodeObject meldingNode = getCreateKvitteringNode(envelope, name);
			CmsDbTools.insertUpdateBinaryData(meldingNode, data);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reads a ledger-folder file, or returns null when it does not exist.
	 */
	public static byte[] getLedgerFile(String name, MvaMeldingInnsending envelope)
			throws DataFormatException, Exception {

		rep_nodeObject meldingNode = getLedgerNode(envelope, name);
		if (meldingNode != null) {
			return CmsDbTools.getBinaryFromDocument(meldingNode);
		}

		return null;

	}
	
	/**
	 * Reads a receipt file; getBetalingsInfo and addDocumentsToDagbok use it for
	 * betalingsinformasjon.xml and kvittering.pdf.
	 */
	public static byte[] getKvitteringFile(String name, MvaMeldingInnsending envelope)
			throws DataFormatException, Exception {

		rep_nodeObject meldingNode = getKvitteringNode(envelope, name);
		if (meldingNode != null) {
			return CmsDbTools.getBinaryFromDocument(meldingNode);
		}

		return null;

	}

	
	/**
	 * Stores the instance self link returned by delivery. A later save for the same period
	 * overwrites it.
	 */
	public static void saveEgenref(String egenref, MvaMeldingInnsending envelope) {

		try {
			rep_nodeObject meldingNode = getCreateEgenrefNode(envelope, "egenref.txt");

			CmsDbTools.insertUpdateBinaryData(meldingNode, egenref.getBytes());

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Returns the stored self link, or null when no return has been delivered for this period or
	 * the node has no data.
	 */
	public static String getEgenref(MvaMeldingInnsending envelope) throws DataFormatException, Exception {

		rep_nodeObject meldingNode = getEgenrefNode(envelope,"egenref.txt");
		if(meldingNode!=null) {
		byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(meldingNode);
		if(binaryFromDocument!=null)
			return new String(binaryFromDocument);
		else
			return null;
		}else
			return null;
	}

	/**
	 * Stores the approval result as JSON. The node's created and createdby fields then serve as
	 * the approval record.
	 */
	public static void saveGodkjenning(Instance finalizeProcess, MvaMeldingInnsending envelope) {
		try {
			rep_nodeObject meldingNode = getCreateEgenrefNode(envelope, "godkjenning.json");
			Gson g = new Gson();
			String toJson = g.toJson(finalizeProcess);
			System.out.println(toJson);
			CmsDbTools.insertUpdateBinaryData(meldingNode, toJson.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Builds an "approved by" text from the approval node's creator, resolved to a seller name,
	 * and its creation time. It returns null when the return has not been approved.
	 */
	public static String getGodkjenning(MvaMeldingInnsending envelope) throws DataFormatException, Exception {

		rep_nodeObject meldingNode = getEgenrefNode(envelope,"godkjenning.json");
		if(meldingNode!=null) {
			
			String navn = meldingNode.getCreatedby();
			
			String selgerNavn = RecordNameUtil.getSelgerNavn(navn);
			Date date = new Date(meldingNode.getCreated().getTime());
			SimpleDateFormat sm = new SimpleDateFormat("dd.MM.yyyy hh:mm");
			
			return "Godkjent av "+selgerNavn+" "+sm.format(date);
		}else
			return null;
	}

	/**
	 * Posts the delivered melding, read back from the CMS, to the ledger. It throws when nothing
	 * was delivered, because the melding is then null.
	 */
	public static void transferVatToLedger(MvaMeldingInnsending envelope) throws DataFormatException, JAXBException, Exception {
		MvaMeldingDto innsendtMelding = VATFactory.getInnsendtMelding(envelope);

		VATFactory.transferVatToLedger(innsendtMelding,envelope);
		
	}

	/**
	 * Returns the ledger update number saved by transferVatToLedger; revertLedger takes this value
	 * to undo the posting.
	 */
	public static String getOppdateringsnr(MvaMeldingInnsending envelope) throws Exception {
		byte[] ledgerFile = VATFactory.getLedgerFile("oppdateringsnummer.txt", envelope);
		if(ledgerFile != null) {
			return new String(ledgerFile);
		}else
			return null;
	}

	/**
	 * Turns the delivered melding into journal entries, all under one new voucher number. It saves
	 * them, links the receipt PDF to them and posts them. The resulting update number is stored in
	 * ledger/oppdateringsnummer.txt. The returned text reports both numbers.
	 */
	public static String transferVatToLedger(MvaMeldingDto dto, MvaMeldingInnsending envelope) throws DataFormatException, JAXBException, Exception {
		List<dagbokObject> vatDagbok = getVatDagbok(dto,envelope);
		
		XMLGregorianCalendar aarx = dto.getSkattegrunnlagOgBeregnetSkatt().getSkattleggingsperiode().getAar();
		int year = aarx.getYear();
		// The voucher number is drawn once for series 99 in the melding's year and shared by every
		// entry, so the whole return posts as a single voucher.
		int bilagsnr = regnskapUtil.getBilagsNr(99,year);
		
		Skattleggingsperiode skattleggingsperiode = dto.getSkattegrunnlagOgBeregnetSkatt().getSkattleggingsperiode();
		com.garrevex.skattemelding.Skattemelding.PeriodeBeskrivelse periode = skattleggingsperiode.getPeriode();
		
		int periodes = TaxUtilSkattemelding.getPeriode(periode);
		
		for(dagbokObject object : vatDagbok) {
			if(object!=null) {
				object.setBilagsnr(bilagsnr);
			}
		}
		DBService<dagbokObject> s = new DBService(dagbokObject.class);
		
		// The entries are saved before the receipt relations are inserted, so each relation points
		// at a stored entry.
		for(dagbokObject object : vatDagbok) {
			if(object!=null) {
				s.lagre(object);
			}
		}
		
		addDocumentsToDagbok(vatDagbok,envelope);
		
		List<dagbokObject> bokfoer = new ArrayList<dagbokObject>();
		for(dagbokObject object : vatDagbok) {
			if(object!=null) {
				bokfoer.add(object);
			}
		}
		
		// Only non-null entries are posted. With an empty list no update runs and the stored
		// update number becomes "0".
		int updateDagbokToLedger = updateDagbokToLedger(bokfoer,envelope,bilagsnr);
		
		String id = Integer.toString(updateDagbokToLedger);
		saveLedgerFile(id.getBytes(), "oppdateringsnummer.txt", envelope);
		
		return "Oppdatert til regnskap med bilagsnr "+bilagsnr+" og oppdateringsnummer "+id;
	}

	/**
	 * Runs the journal update silently as the current user with source "VAT2" and the given
	 * voucher number. It returns the update number, or 0 when there is nothing to post.
	 */
	private static int updateDagbokToLedger(List<dagbokObject> vatDagbok, MvaMeldingInnsending envelope,int bilagsnr) throws Exception {
		if (!vatDagbok.isEmpty()) {
			DagbokOppdatering s = new DagbokOppdatering();
			return s.runSilent(vatDagbok, Workbench.getUser().getSelgerid(), true, "VAT2", 0, bilagsnr);
		}
		return 0;
	}

	/**
	 * Copies kvittering.pdf from the receipt folder into the ledger folder and relates it to each
	 * entry. If no receipt PDF has been fetched, nothing is linked.
	 */
	private static void addDocumentsToDagbok(List<dagbokObject> vatDagbok,MvaMeldingInnsending envelope) throws Exception {
		
		byte[] b = VATFactory.getKvitteringFile("kvittering.pdf", envelope);
		if(b!=null) {
			rep_nodeObject saveByteToCms = CmsUtil.saveByteToCms(b, VATFactory.getLedgerPath(envelope), "kvittering.pdf", "Kvittering for innsending");
			for(dagbokObject object : vatDagbok) {
				CmsDbTools.insertRelation(saveByteToCms, object);
			}
		}

		
	}

	/**
	 * Builds the journal entries for a delivered melding. There is one VAT posting per line with
	 * non-zero VAT and a known account, then the tax payable to the VAT supplier, then small
	 * rounding corrections. All of them are dated the last day of the period.
	 */
	private static List<dagbokObject> getVatDagbok(MvaMeldingDto dto,MvaMeldingInnsending envelope) throws DataFormatException, JAXBException, Exception {

		Skattleggingsperiode skattleggingsperiode = dto.getSkattegrunnlagOgBeregnetSkatt().getSkattleggingsperiode();
		com.garrevex.skattemelding.Skattemelding.PeriodeBeskrivelse periode = skattleggingsperiode.getPeriode();
		int periodes = TaxUtilSkattemelding.getPeriode(periode);
		
		XMLGregorianCalendar aarx = dto.getSkattegrunnlagOgBeregnetSkatt().getSkattleggingsperiode().getAar();

		int year = aarx.getYear();
		
		// Last day of the period
		Calendar h = Calendar.getInstance();
		h.set(Calendar.YEAR, year);
		h.set(Calendar.MONTH, periodes);
		h.set(Calendar.DAY_OF_MONTH, 1);
		// Calendar months are zero-based, so setting MONTH to periodes selects the month after the
		// period's last month. Stepping one day back gives that month's final day: periodes 2 goes
		// to the first of March and then to the last day of February. With periodes 12 the date
		// rolls into January of the next year and back to the last day of December.
		h.set(Calendar.DAY_OF_YEAR, h.get(Calendar.DAY_OF_YEAR) - 1);
		int aar = year;
		Date b = h.getTime();

		List<dagbokObject> foring = new ArrayList<>();

		List<MvaSpesifikasjonslinje> mvaSpesifikasjonslinje = dto.getSkattegrunnlagOgBeregnetSkatt()
				.getMvaSpesifikasjonslinje();

		for (MvaSpesifikasjonslinje mvaSpesifikasjonslinje1 : mvaSpesifikasjonslinje) {

			BigDecimal merverdiavgift = mvaSpesifikasjonslinje1.getMerverdiavgift();
			String mvaKode = mvaSpesifikasjonslinje1.getMvaKode();
			String originalVAT = mvaKode;
			// Lines that have a basis may be booked under another code. If the accounting-system
			// code maps to a non-zero counter-posting code, the standard code of that counter code
			// replaces mvaKode. The original code is still shown in the entry text.
			if (mvaSpesifikasjonslinje1.getGrunnlag() != null
					&& mvaSpesifikasjonslinje1.getGrunnlag().compareTo(BigDecimal.ZERO) != 0) {

				String mvaKodeRegnskapsystem = mvaSpesifikasjonslinje1.getMvaKodeRegnskapsystem();

				int mvaMotpostFromMvaBehandlingsKode = MvaUtil.getMvaMotpostFromMvaBehandlingsKode(mvaKodeRegnskapsystem);
				if (mvaMotpostFromMvaBehandlingsKode != 0) {
					mvaKode = MvaUtil.getStandardGrlSats(mvaMotpostFromMvaBehandlingsKode);
				}
			}

			int firmakontoForSaftKode = MvaUtil.getFirmakontoForSaftKode(mvaKode);
			// Lines whose code has no company account (0), or whose VAT is zero, produce no entry.
			if (firmakontoForSaftKode != 0 && merverdiavgift.compareTo(BigDecimal.ZERO)!=0) {
				dagbokObject d = MvaUtil.getMvaToDagbok(firmakontoForSaftKode, 20, periodes, aar, b, merverdiavgift, 0);
				// The original code is appended to the text, for example a text T with code 3
				// becomes "T(3)".
				d.setTekst(d.getTekst()+"("+originalVAT+")");
				foring.add(d);
			}
		}

		// Payment/innbetaling/vat reskontro

		dagbokObject d = VATFactory.getVatReskontropost(dto, envelope,periodes, aar, b);
		// null means no VAT supplier is configured, and then no payable entry is added.
		if (d != null) {
			foring.add(d);
		}
		

		// Corrections are computed against the entries built so far, the payable entry included.
		List<dagbokObject> rounding = getRounding(foring, periode);
		if(rounding!=null) {
			foring.addAll(rounding);
		}
		
		return foring;
	}

	/**
	 * Produces correction entries for öre differences. For each company account used as an
	 * outgoing or incoming VAT account in mvakode, the period balance in kontoposter is compared
	 * with what the new entries move on that account (credit adds, debit subtracts). A difference
	 * strictly between -5 and 5 is posted through MvaUtil.getMvaToDagbok with the first entry's
	 * period, year and voucher date. Larger differences are left alone. An empty input gives an
	 * empty list.
	 */
	private static List<dagbokObject> getRounding(List<dagbokObject> grunnlag, com.garrevex.skattemelding.Skattemelding.PeriodeBeskrivelse periode) {
		
		List<dagbokObject> d = new ArrayList<>();
		if(grunnlag.isEmpty()) return d;  

		dagbokObject get = grunnlag.get(0);
		
		// The accounting periods are joined for the IN clause; a two-month term such as
		// JANUAR_FEBRUAR gives "1,2", and a yearly term gives "1,...,12".
		List<Integer> periode1 = VATFactory.getPeriode(periode);
		String perioder="";
		for(Integer integer : periode1) {
			if(perioder.length()==0) {
				perioder += integer;
			}else {
				perioder += ","+integer;
			}
		}
			// Sums kontoposter for each VAT account in the first entry's year and periods. The
			// HAVING clause keeps only accounts with a non-null, non-zero balance.
			String sql = "select KONTONR,FIRMAKONTOID,\n"+ 
			 "(select sum(belop) from kontoposter where kontoposter.kontoid = KONTONR and kontoposter.FORINGSAAR="+get.getAar()+" and kontoposter.FORINGSPERIODE in("+perioder+")) as saldo\n"+
			"from firmakonto where FIRMAKONTOID in(\n"+
			"select distinct firmakonto from(\n"+
			"SELECT UTGFIRMAKONTOID as firmakonto FROM mvakode where UTGFIRMAKONTOID <> 0 \n"+
			"union\n"+
			"SELECT INGFIRMAKONTOID as firmakonto FROM mvakode where INGFIRMAKONTOID <> 0 \n"+
			")b)\n"+
			"having saldo is not null and saldo <> 0";

		jData data = new jData();
		
		try {
			data.query(sql);
			if(data.gotoFirst()) {
				do {
					int knr = data.getPropertyint("KONTONR");
					BigDecimal belop = data.getPropertyBigDecimalNotNull("saldo");
					int firmakonto = data.getPropertyint("FIRMAKONTOID");
					
					BigDecimal dagbokbelop = BigDecimal.ZERO;
					for(dagbokObject object : grunnlag) {
						if(object.getKreditkontonr()==knr) {
							dagbokbelop = dagbokbelop.add(object.getBelop());
						}
						if(object.getDebetkontonr()==knr) {
							dagbokbelop = dagbokbelop.subtract(object.getBelop());
						}
					}

					
					// Example: a balance of 100.03 and entries that move 100.00 on the account
					// give a diff of 0.03, inside the band, so one correction of 0.03 is added.
					BigDecimal diff = belop.subtract(dagbokbelop);
					System.out.println(knr+" Ører: "+diff);
					
					if(diff.compareTo(new BigDecimal(5))==-1 && diff.compareTo(new BigDecimal(-5))==1){
						System.out.println("Her adder vi");
						
						dagbokObject mvaToDagbok = MvaUtil.getMvaToDagbok(7, firmakonto, get.getPeriode(), get.getAar(), get.getBilagsdato(), diff, 0);
						d.add(mvaToDagbok);
					}
					

					
				}while(data.gotoNext());
			}
		}finally {
			data.close();
		}
		
		return d;
	}

	/**
	 * Parses betalingsinformasjon.xml from the receipt folder with JAXB. A missing file or a parse
	 * problem ends in an exception, and the caller turns that into a fallback.
	 */
	private static com.garrevex.skattemelding.betalingsinformasjon.Betalingsinformasjon getBetalingsInfo(MvaMeldingInnsending envelope) throws Exception {

		byte[] b = VATFactory.getKvitteringFile("betalingsinformasjon.xml", envelope);
		StringReader reader = new StringReader(new String(b));
		com.garrevex.skattemelding.betalingsinformasjon.Betalingsinformasjon unmarshal = JAXB.unmarshal(reader,
				com.garrevex.skattemelding.betalingsinformasjon.Betalingsinformasjon.class);
		if(unmarshal==null) {
			throw new Exception("Finner ikke betalingsinfo");
		}
		return unmarshal;
	}

	/**
	 * Builds the single payable or receivable entry between the VAT account (kontokode 20) and the
	 * VAT supplier. When the receipt's payment information is available, it supplies the amount,
	 * the due date and period, the KID, the bank account and the group UUID. Without it, the
	 * fastsatt amount and the period end date are used, and the voucher and due dates are set to
	 * now.
	 */
	private static dagbokObject getVatReskontropost(MvaMeldingDto dto, MvaMeldingInnsending envelope, int periode, int aar, Date dato) throws Exception {
		int leverandorid = 0;

		leverandorid = Workbench.getFirma().getLeverandorid_mva();
		if(leverandorid==0) return null;

		Date time = dato;
		
		BigDecimal totalVatAmount = BigDecimal.ZERO;
		dagbokObject dbObj = new dagbokObject();
		dbObj.setLoginid(UpdateforbrukToRegnskap.userid);
		com.garrevex.skattemelding.betalingsinformasjon.Betalingsinformasjon betalingsInfo = null;
		try {
			// Any failure here, including a receipt that has not been fetched yet, is treated as
			// missing payment information.
			betalingsInfo = VATFactory.getBetalingsInfo(envelope);
		} catch (Exception e) {
			betalingsInfo = null;
		}
		if (betalingsInfo != null) {

			totalVatAmount = betalingsInfo.getBeloep();
			time = betalingsInfo.getBetalingsfrist().toGregorianCalendar().getTime();
		} else {
			totalVatAmount = dto.getSkattegrunnlagOgBeregnetSkatt().getFastsattMerverdiavgift();
		}

		// The payable account is looked up for the supplier; the entry's credit or debit reskontro
		// is set to the supplier id below.
		int utbetalingskonto = regnskapUtil.getKonto(1,leverandorid);

		Calendar c = Calendar.getInstance();
		c.setTime(time);
		int forfall_aar = c.get(Calendar.YEAR);
		int maaned = c.get(Calendar.MONTH) + 1;

		// The entry is booked in the due date's month and year: Calendar.MONTH is zero-based,
		// hence the +1.
		dbObj.setPeriode(maaned);
		dbObj.setAar(forfall_aar);
		dbObj.setBilagsnr(0);
		
		if (betalingsInfo != null) {
			dbObj.setBilagsdato(betalingsInfo.getBetalingsfrist().toGregorianCalendar().getTime());
			dbObj.setForfallsdato(betalingsInfo.getBetalingsfrist().toGregorianCalendar().getTime());
		} else {
			dbObj.setBilagsdato(new Date());
			dbObj.setForfallsdato(new Date());
		}		

		dbObj.setLoginid(Workbench.getUser().getSelgerid());

		int mvaKode_099 = 9;

		// A positive amount is owed to the tax authority: the VAT account is debited and the
		// supplier's payable account credited.
		if (totalVatAmount.compareTo(BigDecimal.ZERO) == 1) {

			dbObj.setDebetkontonr(regnskapUtil.getKontoFromKontokode(20));

			dbObj.setDebetreskontronr(0);
			dbObj.setDebetmvakode(mvaKode_099);
			dbObj.setKredittype(9);

			dbObj.setKreditkontonr(utbetalingskonto);
			dbObj.setKreditreskontronr(leverandorid);

			dbObj.setKredittype(1);
			dbObj.setKreditmvakode(9);
		} else {
			// A zero or negative amount is a refund: the sides are swapped, so the supplier
			// account is debited. For example, -1200 books 1200 with the VAT account on the credit
			// side.
			dbObj.setKreditkontonr(regnskapUtil.getKontoFromKontokode(20));

			dbObj.setKreditreskontronr(0);

			dbObj.setKreditmvakode(mvaKode_099);

			dbObj.setDebettype(9);
			dbObj.setDebetkontonr(utbetalingskonto);
			dbObj.setDebetreskontronr(leverandorid);
			dbObj.setDebettype(1);
			dbObj.setDebetmvakode(9);
		}

		// Reference and text read "<year> Mva " followed by the period enum text, or by "Årlig
		// <year>" for yearly terms. Payment information takes precedence over the melding's own
		// period.
		String periodeTxt = aar+" Mva ";

		if (betalingsInfo != null) {
			if (betalingsInfo.getSkattleggingsperiode().getPeriode().getSkattleggingsperiodeMaaned() != null)

				periodeTxt += betalingsInfo.getSkattleggingsperiode().getPeriode().getSkattleggingsperiodeMaaned()
						.value();
			else if (betalingsInfo.getSkattleggingsperiode().getPeriode().getSkattleggingsperiodeToMaaneder() != null)

				periodeTxt += betalingsInfo.getSkattleggingsperiode().getPeriode().getSkattleggingsperiodeToMaaneder()
						.value();
			else if (betalingsInfo.getSkattleggingsperiode().getPeriode().getSkattleggingsperiodeAar() != null)

				periodeTxt += "Årlig "+aar;
		} else {

			if (dto.getSkattegrunnlagOgBeregnetSkatt().getSkattleggingsperiode().getPeriode()
					.getSkattleggingsperiodeMaaned() != null)
				periodeTxt += dto.getSkattegrunnlagOgBeregnetSkatt().getSkattleggingsperiode().getPeriode()
						.getSkattleggingsperiodeMaaned().value();
			else if (dto.getSkattegrunnlagOgBeregnetSkatt().getSkattleggingsperiode().getPeriode()
					.getSkattleggingsperiodeToMaaneder() != null)
				periodeTxt += dto.getSkattegrunnlagOgBeregnetSkatt().getSkattleggingsperiode().getPeriode()
						.getSkattleggingsperiodeToMaaneder().value();
			else if (dto.getSkattegrunnlagOgBeregnetSkatt().getSkattleggingsperiode().getPeriode()
					.getSkattleggingsperiodeAar() != null)
				periodeTxt += "Årlig "+aar;

		}

		dbObj.setReferansenr(periodeTxt);
		
		dbObj.setArt(3);
		dbObj.setTekst(periodeTxt);

		if (betalingsInfo != null) {
			
			dbObj.setKid(betalingsInfo.getKundeidentifikasjonsnummer());
		}
		

		// The amount is stored unsigned, because the sign is already expressed by which side each
		// account is on.
		dbObj.setBelop(totalVatAmount.abs());

		List<bankkonto_leverandorObject> bankAccountsForSupplier = leverandorUtil
				.getBankAccountsForSupplier(leverandorid);

		boolean found = false;
		// The receipt's account number is compared with the supplier's stored accounts after
		// stripping those to digits; the first match is used.
		if (betalingsInfo != null) {
			for (bankkonto_leverandorObject object : bankAccountsForSupplier) {
				String bankkonto = object.getBankkonto();
				bankkonto = StringUtil.getNumbersFromString(bankkonto);

				if (bankkonto.equalsIgnoreCase(betalingsInfo.getBetalesTilKonto().getNorskKontonummer())) {
					dbObj.setBankkonto_leverandor_id(object.getBankkonto_leverandor_id()); // Bankkonto in dagbok
					found = true;
					break;
				}
			}
		}

		// When no stored account matches, the receipt's account is saved as a new supplier bank
		// account with land code NO and used for the entry. Later transfers then find it in the
		// loop above.
		if (!found && betalingsInfo != null) {

			bankkonto_leverandorObject o = new bankkonto_leverandorObject();
			o.setBeskrivelse(betalingsInfo.getBetaleTil());
			o.setBankkonto(betalingsInfo.getBetalesTilKonto().getNorskKontonummer());
			o.setIban(betalingsInfo.getBetalesTilKonto().getIBAN());
			o.setBic(betalingsInfo.getBetalesTilKonto().getSwiftBIC());
			o.setLeverandorid(leverandorid);
			o.setLand_kode("NO");

			DBService<bankkonto_leverandorObject> s = new DBService<>(bankkonto_leverandorObject.class);

			s.lagre(o);

			dbObj.setBankkonto_leverandor_id(o.getBankkonto_leverandor_id());

		}
		if (betalingsInfo != null) {
			dbObj.setGroupuuid(betalingsInfo.getInnsendingsreferanse());
		}
		
		return dbObj;

	}

	/**
	 * Undoes a ledger update. It takes the first dagbok_log row for the number and the first .xml
	 * document related to it, then deserialises the logged entries. Each one is reversed with
	 * motposterDagbok, saved as the current user and posted silently with source "VATR". Nothing
	 * happens when no log row exists or nothing could be read.
	 */
	public static void revertLedger(String oppdateringsnr) throws Exception {

		DBService<dagbok_logObject> s2 = new DBService(dagbok_logObject.class);
		s2.addPersistentWhere("oppdateringsnr", oppdateringsnr);

		List<dagbok_logObject> result = s2.getResult();
		if(!result.isEmpty()) {
			dagbok_logObject l = result.get(0);
			
			List<rep_nodeObject> xmlFiles = new ArrayList<rep_nodeObject>();
			
			for(rep_nodeObject node : CmsDbTools.getRelatedNodesTooObject(l)) {
				if(node.getName().endsWith(".xml")) {
					xmlFiles.add(node);
					// Only one XML document is used, even when several are related to the log row.
					break;
				}
			}
			List<dagbokObject> slist = new ArrayList<>();
			for(rep_nodeObject document : xmlFiles) {
				try {
					DagbokList d = CmsUtil.getObjectFromCms(document, DagbokList.class);
					
					DBService ss = new DBService(dagbokObject.class);
					
					for(dagbokObject s : d.getDagbokObjectList()) {
						dagbokUtil.motposterDagbok(s);
						// The reversed entry's key and id are cleared and the current user set
						// before lagre.
						s.setDbkey(null);
						s.setDagbokid(0);
						s.setLoginid(Workbench.getUser().getSelgerid());
						ss.lagre(s);
						slist.add(s);
						
					}
					
				} catch (DataFormatException ex) {
					ex.printStackTrace();
				}
			
			}
			if(slist.isEmpty()) return; // nothing to post
			DagbokOppdatering s = new DagbokOppdatering();
			 s.runSilent(slist, Workbench.getUser().getSelgerid(), true, "VATR", 0, -1);
			
			
		}
	}

	/**
	 * Resets a term so it can be prepared again. The matching momsposter rows lose their approved
	 * and sent flags, and the term's momsterminer link is cleared. The momsposter row and its
	 * lines are then deleted. Last, most CMS documents of the period are moved into a deleted
	 * archive.
	 */
	public static void revertCms(MvaMeldingInnsending envelope, terminObject t) {
		
		
		DBService<momsposterObject> s = new DBService(momsposterObject.class);
		s.addPersistentWhere("aar", t.getAar(),"=");
		s.addPersistentWhere("termin", t.getTermin(),"=");
		s.addPersistentWhere("teller", t.getTeller(),"=");
		
		
		List<momsposterObject> result = s.getResult();
		// Each matched row is saved with its flags reset before the delete further down removes
		// the first matching row.
		for(momsposterObject object : result) {
			object.setGodkjent(false);
			object.setAltinnsendt(false);
			s.lagre(object);
			
			jData d1 = new jData();
			try {
				d1.queryUpdateInt("UPDATE momsterminer SET momsposterid= "+0+" where termin= "+t.getTermin()+" and aar = "+t.getAar()+"");
			}finally{
				d1.close();
			}
			
		}
		
		jData d = new jData();
		try {
			int id = 0;

			d.query("select momsposterid from momsposter where  aar=" + t.getAar() + " and termin="
					+ t.getTermin() + " and teller=" + t.getTeller());
			if (d.gotoFirst()) {
				id = d.getPropertyint("momsposterid");
				d.queryUpdateInt("delete from momsposter where momsposterid=" + id);
				d.queryUpdateInt("delete from momsposter_linje where momsposterid=" + id);
			}
		} finally {
			d.close();
		}
		
		String rootPath = getRootPath(envelope);
		Date d1 = new Date();
		String time = Long.toString(d1.getTime());
		
		// The moved set includes nested folders such as the timestamped validation runs, because
		// getChildAndSubDocuments is used.
		List<rep_nodeObject> childAndSubDocuments = CmsDbTools.getChildAndSubDocuments(rootPath);
		for(rep_nodeObject a : childAndSubDocuments) {
			// Wipe alt bare ikke vedlegg og melding
			// Must keep that
			if(!(a.getParentpath().endsWith("melding") || a.getParentpath().endsWith("vedlegg")) ) {

				// Bump them out of the way!
				String parent = a.getParentpath().replace("/vat/", "/vat/deleted/"+time+"/");
				// The "/vat/" segment is rewritten, so a parent ".../vat/Y/P/innlevering" becomes
				// ".../vat/deleted/<millis>/Y/P/innlevering". Every document moved in one call
				// lands under the same timestamp, and the name is kept.
				a.setParentpath(parent);
				a.setPath(parent+"/"+a.getName());
				CmsUtil.saveCmsNode(a);
			}
		}
		
		
		// Only the in-memory term is updated here; the caller holds this object.
		t.setGodkjent(false);
	}

	
	/**
	 * Records a return delivered outside this flow: approved, sent, batch id "MANUAL". The term is
	 * flagged approved and manual, and momsterminer is linked to the momsposter row. The envelope
	 * and egenref parameters are not read.
	 */
	public static void markSentManual(MvaMeldingInnsending envelope, String egenref, terminObject t) {
		DBService<momsposterObject> s = new DBService(momsposterObject.class);
		s.addPersistentWhere("aar", t.getAar(),"=");
		s.addPersistentWhere("termin", t.getTermin(),"=");
		s.addPersistentWhere("teller", t.getTeller(),"=");
		
		
		List<momsposterObject> result = s.getResult();
		for(momsposterObject object : result) {
			object.setGodkjent(true);
			object.setAltinnsendt(true);
			object.setAltinnbatchid("MANUAL");
			s.lagre(object);
			jData d = new jData();
			try {
				t.setGodkjent(true);
				t.setManual(true);
				d.queryUpdateInt("UPDATE momsterminer SET momsposterid= "+object.getMomsposterid()+" where termin= "+t.getTermin()+" and aar = "+t.getAar()+"");
			}finally{
				d.close();
			}

		}
	}
	/**
	 * Records an approved but not yet sent return: approved is set, the sent flag cleared, and
	 * momsterminer linked to the row. The term object is also marked approved.
	 */
	public static void markSent(MvaMeldingInnsending envelope, String egenref, terminObject t) {
		
		DBService<momsposterObject> s = new DBService(momsposterObject.class);
		s.addPersistentWhere("aar", t.getAar(),"=");
		s.addPersistentWhere("termin", t.getTermin(),"=");
		s.addPersistentWhere("teller", t.getTeller(),"=");
		
		
		List<momsposterObject> result = s.getResult();
		for(momsposterObject object : result) {
			object.setGodkjent(true);
			object.setAltinnsendt(false);
			s.lagre(object);
			jData d = new jData();
			try {
				t.setGodkjent(true);
				d.queryUpdateInt("UPDATE momsterminer SET momsposterid= "+object.getMomsposterid()+" where termin= "+t.getTermin()+" and aar = "+t.getAar()+"");
			}finally{
				d.close();
			}

		}
	}

	/**
	 * Maps a melding period to accounting periods 1–12. Yearly gives all twelve, monthly one and
	 * two-monthly two. It returns null when no period field is set.
	 */
	public static List<Integer> getPeriode(com.garrevex.skattemelding.Skattemelding.PeriodeBeskrivelse p) {
		if (p.getSkattleggingsperiodeAar() != null) {
			List<Integer> perioder = new ArrayList<>();
			perioder.add(1);
			perioder.add(2);
			perioder.add(3);
			perioder.add(4);
			perioder.add(5);
			perioder.add(6);
			perioder.add(7);
			perioder.add(8);
			perioder.add(9);
			perioder.add(10);
			perioder.add(11);
			perioder.add(12);
			return perioder;

		} else if (p.getSkattleggingsperiodeMaaned() != null) {

			return VATFactory.getPeriode(p.getSkattleggingsperiodeMaaned());
		} else if (p.getSkattleggingsperiodeToMaaneder() != null) {

			return VATFactory.getPeriode(p.getSkattleggingsperiodeToMaaneder());

		} else {
			return null;
		}
	}

	/**
	 * Two-month terms map to consecutive month pairs, for example SEPTEMBER_OKTOBER gives [9, 10];
	 * a null or unknown value gives null.
	 */
	private static List<Integer> getPeriode(SkattleggingsperiodeToMaaneder p) {

		if (null == p) {
			return null;
		}

		List<Integer> perioder = new ArrayList<>();

		switch (p) {
		case JANUAR_FEBRUAR:
			perioder.add(1);
			perioder.add(2);
			return perioder;
		case MARS_APRIL:
			perioder.add(3);
			perioder.add(4);
			return perioder;
		case MAI_JUNI:
			perioder.add(5);
			perioder.add(6);
			return perioder;
		case JULI_AUGUST:
			perioder.add(7);
			perioder.add(8);
			return perioder;
		case SEPTEMBER_OKTOBER:
			perioder.add(9);
			perioder.add(10);
			return perioder;
		case NOVEMBER_DESEMBER:
			perioder.add(11);
			perioder.add(12);
			return perioder;

		default:
			return null;
		}

	}

	/**
	 * Each month constant maps to its 1-based month number, for example MARS gives [3]; a null or
	 * unknown value gives null.
	 */
	private static List<Integer> getPeriode(SkattleggingsperiodeMaaned p) {
		if (null == p) {
			return null;
		}

		List<Integer> perioder = new ArrayList<>();

		switch (p) {
		case JANUAR:
			perioder.add(1);

			return perioder;
		case FEBRUAR:
			perioder.add(2);

			return perioder;
		case MARS:
			perioder.add(3);

			return perioder;
		case APRIL:
			perioder.add(4);

			return perioder;
		case MAI:
			perioder.add(5);

			return perioder;
		case JUNI:
			perioder.add(6);

			return perioder;
		case JULI:
			perioder.add(7);

			return perioder;
		case AUGUST:
			perioder.add(8);

			return perioder;
		case SEPTEMBER:
			perioder.add(9);

			return perioder;
		case OKTOBER:
			perioder.add(10);

			return perioder;
		case NOVEMBER:
			perioder.add(11);

			return perioder;
		case DESEMBER:
			perioder.add(12);

			return perioder;

		default:
			return null;
		}

	}
}
