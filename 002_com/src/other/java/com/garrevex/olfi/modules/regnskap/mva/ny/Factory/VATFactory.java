/*
 * Builds VAT returns, sends them to Altinn and archives every step in the CMS, then posts the
 * resulting VAT to the ledger. createMvaMelding rebuilds the stored VAT summary for a term and
 * turns its lines into the return DTO, and createEnvelope builds the matching envelope with its
 * attachments. validateDocument and deliverTaxReport talk to Altinn through an AltinnClient that
 * carries ID-porten tokens cached per user in the CMS. Receipts, approvals and ledger files are
 * stored under a CMS folder derived from the envelope's year and period text. transferVatToLedger
 * later reads the archived DTO back to build journal postings. Every path helper reads the
 * envelope's skattleggingsperiode, so it must be set before any of them is called.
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
import com.garrevex.skattemelding.Skattemelding.ObjectFactory;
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

/**
 * Stateless collection of static helpers; all lasting state lives in database tables and CMS
 * nodes, and the only class-level values are the system name and the shared rate formatter.
 */
public class VATFactory {

	/**
	 * Sent as the Kildesystem system name on every return built by createMvaMelding.
	 */
	private static String system = "Garrevex ERP";
	private static String systemreferanse = "enUnikIdForInnsending";

	/**
	 * Rebuilds the stored VAT summary for the term from scratch and then builds the DTO from the
	 * fresh lines. The term is first marked not approved, any earlier momsposter header with the
	 * same aar, termin and teller is deleted together with its lines, and a new header and line
	 * set is saved. Calling it twice for one term therefore replaces the first run's rows rather
	 * than adding to them.
	 */
	public static MvaMeldingDto createMvaMelding(MvaMeldingInnsending envelope, terminObject term) throws DatatypeConfigurationException, AltinnException {
		
		// Vi setter den som ikke er godkjent enda...
		term.setGodkjent(false);
		
		// The lines are built from year and termin only; they get their momsposterid further down,
		// after the new header has been saved and has an id.
		List<momsposter_linjeObject> mva = MvaUtil.generateStdGrlSatsListNy(term.getAar(), term.getTermin());

		jData d = new jData();
		int id = 0;
		try {
			// Vi sletter ev. en gammel med samme aar, termin og teller;
			d.query("select momsposterid from momsposter where  aar=" + term.getAar() + " and termin=" + term.getTermin() + " and teller=" + term.getTeller());
			// Only the first matching header is read, and its lines are removed by the same id, so
			// header and lines disappear together.
			if (d.gotoFirst()) {
				id = d.getPropertyint("momsposterid");
				d.queryUpdateInt("delete from momsposter where momsposterid=" + id);
				d.queryUpdateInt("delete from momsposter_linje where momsposterid=" + id);
			}

		} finally {
			// Closed in finally so the connection is released even if a delete fails.
			d.close();
		}

		momsposterObject hentOppgave = MvaUtil.hentOppgave(term);
		System.out.println(hentOppgave.getAar());
		hentOppgave.setGodkjent(false);
		DBService<momsposterObject> s = new DBService(momsposterObject.class);
		s.lagre(hentOppgave);
		// The id is read back after lagre and copied into every line before EntityService.save, so
		// the saved lines point at the new header rather than at the deleted one.
		id = hentOppgave.getMomsposterid();
		for (momsposter_linjeObject m : mva) {
			m.setMomsposterid(id);
		}
		EntityService.save(mva);

		// Så oppdaterer vi kontoposterene med den nye perioden...
		int count = 0;
		jData jdata = new jData();
		try {
			String where = ""; int periode = 0;
			try {
				// Collects every accounting period that belongs to this termin in ascending order,
				// so postings booked in any month of the term are tagged.
				jdata.query("SELECT periode, aar FROM momsterminer where aar = " + term.getAar() + " and termin = " + term.getTermin() + " order by periode");
				if (jdata.gotoFirst()) {
					String xy = "";
					do {
						// Builds a comma list for an SQL IN clause: periods 3 and 4 give "3,4" and
						// the clause " foringsperiode in (3,4) ".
						if (xy.length()==0) { xy = "" + jdata.getPropertyint("periode"); periode = jdata.getPropertyint("periode"); }
						else{ xy = xy + "," + jdata.getPropertyint("periode"); periode = jdata.getPropertyint("periode"); }
					} while (jdata.gotoNext());
					where =  " foringsperiode in (" + xy + ") ";
				}
			} catch (Exception tt) {
				// A failing period lookup is printed and swallowed; the update below still runs
				// with whatever where text was built.
				tt.printStackTrace();
			}

			System.out.println("UPDATE kontoposter SET momsposterid="+term.getTermin()+" where foringsaar="+term.getAar()+" and "+where+" and grlsats > 0");
			// Tags ledger postings in the term's year and periods that have a grlsats above zero.
			jdata.queryUpdateInt("UPDATE kontoposter SET momsposterid="+term.getTermin()+" where foringsaar="+term.getAar()+" and "+where+" and grlsats > 0");
		} finally {
			jdata.close();
			d.close();
		}

		// Delegates with a null header; the overload builds the DTO from the line list alone.
		return createMvaMelding(envelope, term.getTermin(), term.getAar(), null, mva);
	}

	/**
	 * Formats percentage rates for sats: values below 100 print with no grouping and at most two
	 * decimals, so 25 prints as 25; the symbols follow the default locale.
	 */
	private static DecimalFormat df = new DecimalFormat("######,##.##");

	/**
	 * Builds the return DTO from VAT lines: submission metadata, the period from the firm's VAT
	 * term setting, the organisation number, the message category, one specification line per
	 * input line and the summed VAT. Each line also picks up any note saved for its VAT code in
	 * the envelope's melding folder.
	 */
	public static MvaMeldingDto createMvaMelding(MvaMeldingInnsending envelope, int termin, int year, momsposterObject mva, List<momsposter_linjeObject> lines) throws DatatypeConfigurationException {

		ObjectFactory obj = new ObjectFactory();
		MvaMeldingDto m = obj.createMvaMeldingDto();

		Innsending i = new Innsending();
		Kildesystem k = new Kildesystem();
		k.setSystemnavn(system);
		// The database schema version is sent as the system version.
		k.setSystemversjon(Integer.toString(dbMeta.version()));
		i.setRegnskapssystem(k);
		// A fresh random reference is made on every call, so two DTOs built for the same term
		// never share a reference.
		i.setRegnskapssystemsreferanse(UUID.randomUUID().toString());
		m.setInnsending(i);

		SkattegrunnlagOgBeregnetSkatt bb = new SkattegrunnlagOgBeregnetSkatt();

		// createEnvelope derives its period from the same three inputs, so envelope and DTO
		// describe the same period as long as the firm's mvatermin is unchanged between the two
		// calls.
		bb.setSkattleggingsperiode(TaxUtilSkattemelding.getPeriode(Workbench.getFirma().getMvatermin(), termin, year));
		m.setSkattegrunnlagOgBeregnetSkatt(bb);

		Betalingsinformasjon betaling = new Betalingsinformasjon();
		int kontonr = Workbench.getFirma().getLeverandorid_mva();
		m.setBetalingsinformasjon(new Betalingsinformasjon());

		// Skattepliktig (Organisasjonsnummer)
		Skattepliktig skattepliktig = new Skattepliktig();
		skattepliktig.setOrganisasjonsnummer(StringUtil.getNumbersFromString(Workbench.getFirma().getOrgnr()));
		m.setSkattepliktig(skattepliktig);

		// Meldingskategori (Alminnelig eller primaernaering)
		formFirma.NaeringEnum rememberedValue = (formFirma.NaeringEnum)RememberingEnumSelector.getRememberedValue("FirmaMvaNaering", false, false,false, formFirma.NaeringEnum.COMMON);
		if (rememberedValue.getId() == 0) {
			m.setMeldingskategori(Meldingskategori.ALMINNELIG);
		} else {
			m.setMeldingskategori(Meldingskategori.PRIMAERNAERING);
		}

		BigDecimal totalVat = BigDecimal.ZERO;

		for (momsposter_linjeObject line : lines) {

			MvaSpesifikasjonslinje l = new MvaSpesifikasjonslinje();
			boolean outbound = false;
			// Only lines with mvatypeid 2 take the branch that fills basis, VAT and rate.
			if (line.getMvatypeid() == 2) {
				outbound = true;
			}

			if (outbound) {
				// Lines on this branch carry basis, VAT and rate as stored; all other lines carry
				// only the negated VAT, so an input line with 1000 in VAT is reported as -1000 and
				// its basis stays unset.
				l.setGrunnlag(line.getOmsetning());
				l.setMerverdiavgift(line.getMva());
				l.setSats(df.format(line.getProsent()));
			}
			else
			{
				l.setMerverdiavgift(line.getMva().negate());
			}

			// The standard code doubles as the key for the line's note file, named <mvaKode>.txt.
			l.setMvaKode(line.getGrlsats_std());
			l.setMvaKodeRegnskapsystem(Integer.toString(line.getMvabehandlingskodeid()));

			// Attaches a previously saved note, if any, as the line's Merknad.
			setMelding(l, envelope);

			// Sums the signed VAT of the lines: one line of 2500 and one negated line of -1000
			// give 1500.
			totalVat = totalVat.add(l.getMerverdiavgift());


			bb.getMvaSpesifikasjonslinje().add(l);
		}

		// This total is also the fallback amount for the supplier posting in getVatReskontropost
		// when no payment information is stored.
		bb.setFastsattMerverdiavgift(totalVat);

		return m;
	}

	/**
	 * Adds a binary attachment to the envelope. The file name is split into base name and
	 * extension, so "faktura.pdf" becomes filnavn "faktura" and filekstensjon "pdf", and the
	 * description text goes into filinnhold. deliverTaxReport later rebuilds "faktura.pdf" from
	 * these two fields to fetch the bytes from the vedlegg folder, so the name must match the CMS
	 * node name.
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
	 * Builds the envelope for a period: one MVA_MELDING entry named melding.xml comes first,
	 * followed by one binary entry for each file already stored in the period's vedlegg folder.
	 */
	public static MvaMeldingInnsending createEnvelope(int termin, int year) throws DatatypeConfigurationException {

		com.garrevex.skattemelding.envelope.ObjectFactory obj = new com.garrevex.skattemelding.envelope.ObjectFactory();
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
		// The period must be set before the attachments are loaded below, because the vedlegg
		// folder path is derived from it.
		m.setSkattleggingsperiode(TaxUtilEnvelope.getPeriode(Workbench.getFirma().getMvatermin(), termin, year));
		m.setMeldingskategori(com.garrevex.skattemelding.envelope.Meldingskategori.ALMINNELIG);
		m.setInnsendingstype(Innsendingstype.KOMPLETT);
		m.setOpprettetAv(Workbench.getUser().getNavn());
		m.setInstansstatus("please_remove_from_validator");

		// Attachments
		putAttachemntOnEnvelope(m);

		return m;
	}

	/**
	 * Returns the period text used as a folder name: a single month is checked first, then a
	 * two-month period, then a whole year. If none is set it returns "N/A", and that text then
	 * becomes the folder segment.
	 */
	public static String getPeriode(MvaMeldingInnsending dto) {
		PeriodeBeskrivelse periode = dto.getSkattleggingsperiode().getPeriode();
		String periodeTxt = "N/A";
		if (periode.getSkattleggingsperiodeMaaned() != null) {
			periodeTxt = periode.getSkattleggingsperiodeMaaned().value();
		}
		else if (periode.getSkattleggingsperiodeToMaaneder() != null) {
			periodeTxt = periode.getSkattleggingsperiodeToMaaneder().value();
		}
		else if (periode.getSkattleggingsperiodeAar() != null) {
			periodeTxt = periode.getSkattleggingsperiodeAar().value();
		}
		return periodeTxt;
	}

	/**
	 * Root of all files for one return, /garrevexRoot/regnskap/vat/<year>/<period text>; the
	 * vedlegg, melding, validering, innlevering, ledger and kvittering folders sit below it.
	 */
	public static String getRootPath(MvaMeldingInnsending envelope) {
		return "/garrevexRoot/regnskap/vat/" + envelope.getSkattleggingsperiode().getAar() + "/" + getPeriode(envelope) + "";
	}

	public static String getVedleggPath(MvaMeldingInnsending envelope) {
		return "/garrevexRoot/regnskap/vat/" + envelope.getSkattleggingsperiode().getAar() + "/" + getPeriode(envelope) + "/vedlegg";
	}

	private static String getMeldingPath(MvaMeldingInnsending envelope) {
		return "/garrevexRoot/regnskap/vat/" + envelope.getSkattleggingsperiode().getAar() + "/" + getPeriode(envelope) + "/melding";
	}

	private static String getValideringPath(MvaMeldingInnsending envelope) {
		return "/garrevexRoot/regnskap/vat/" + envelope.getSkattleggingsperiode().getAar() + "/" + getPeriode(envelope) + "/validering";
	}

	/**
	 * Archives one validation run as three JSON files: the DTO, the validation result and the
	 * envelope. Each run goes into a new subfolder named after the current time in milliseconds,
	 * so repeated validations pile up instead of overwriting each other. Every file's description
	 * is the result's deviation value. Any failure is printed and swallowed, so archiving cannot
	 * change what validateDocument returns.
	 */
	private static void saveValidering(MvaMeldingInnsending envelope, MvaMeldingDto dto, Valideringsresultat validateDocument) {
		String valideringPath = getValideringPath(envelope);
		Date d = new Date();
		long time = d.getTime();
		valideringPath = valideringPath + "/" + time;
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").create();
		try {
			rep_nodeObject r = null;

			// MvaMelding
			r = new rep_nodeObject();
			r.setName("skattemelding.json");
			r.setDescription(validateDocument.getAvvikVedMeldingslevering().value());
			r.setPath(valideringPath + "/" + r.getName());
			r.setType("FILE");
			r.setParentpath(valideringPath);
			CmsDbTools.saveNode(r);
			String jsonInString = gson.toJson(dto);
			CmsDbTools.insertUpdateBinaryData(r, jsonInString.getBytes());

			// Validation
			r = new rep_nodeObject();
			r.setName("validation.json");
			r.setDescription(validateDocument.getAvvikVedMeldingslevering().value());
			r.setPath(valideringPath + "/" + r.getName());
			r.setType("FILE");
			r.setParentpath(valideringPath);
			CmsDbTools.saveNode(r);
			jsonInString = gson.toJson(validateDocument);
			CmsDbTools.insertUpdateBinaryData(r, jsonInString.getBytes());

			// Envelope
			r = new rep_nodeObject();
			r.setName("envelope.json");
			r.setDescription(validateDocument.getAvvikVedMeldingslevering().value());
			r.setPath(valideringPath + "/" + r.getName());
			r.setType("FILE");
			r.setParentpath(valideringPath);
			CmsDbTools.saveNode(r);
			jsonInString = gson.toJson(envelope);
			CmsDbTools.insertUpdateBinaryData(r, jsonInString.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates the node in the ledger folder if needed and overwrites its content; errors are
	 * printed and dropped.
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
	 * Stores a note for one specification line as UTF-8 in <mvaKode>.txt and sets it as the line's
	 * Merknad at once, so the DTO in memory matches the store without a rebuild.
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
	 * Reads the note for the line's VAT code back into its Merknad; with no stored note the line
	 * is left as it was.
	 */
	public static void setMelding(MvaSpesifikasjonslinje dto, MvaMeldingInnsending envelope) {
		try {
			rep_nodeObject meldingNode = getMeldingNode(envelope, dto);
			if (meldingNode != null) {
				byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(meldingNode);
				Merknad m = new Merknad();
				m.setBeskrivelse(new String(binaryFromDocument, "UTF-8"));
				dto.setMerknad(m);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes the stored note for the line's VAT code and clears the Merknad on the DTO line.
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
	 * Finds the note node by case-insensitive name within the melding folder; returns the first
	 * match or null.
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
	 * Look-up-or-create: an existing note node is reused, otherwise a new FILE node is saved under
	 * the melding folder, so that content can be written to it right after. The ledger, token,
	 * egenref and kvittering helpers follow the same pattern.
	 */
	private static rep_nodeObject getCreateMeldingNode(MvaMeldingInnsending envelope, MvaSpesifikasjonslinje dtoLinje) {
		String name = dtoLinje.getMvaKode() + ".txt";
		rep_nodeObject meldingNode = getMeldingNode(envelope, dtoLinje);
		if (meldingNode != null) {
			return meldingNode;
		}
		rep_nodeObject r = null;
		if (r == null) {
			r = new rep_nodeObject();
			r.setName(name);
			r.setPath(getMeldingPath(envelope) + "/" + name);
			r.setType("FILE");
			r.setParentpath(getMeldingPath(envelope));
		}
		CmsDbTools.saveNode(r);
		return r;
	}

	/**
	 * Copies a local file into the period's vedlegg folder and records it on the envelope. The
	 * same cleaned name is used for the CMS node and for the envelope entry, which lets
	 * getBinaryForFile find the bytes at delivery. The whole file is read into memory first, and
	 * failures are printed and swallowed.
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
	 * Deletes an attachment both from the CMS vedlegg folder and from the envelope. In the
	 * envelope it matches the name without its extension, and the envelope entry goes even if no
	 * CMS node matched.
	 */
	public static void deleteFile(String filename, MvaMeldingInnsending envelope) {
		String path = getVedleggPath(envelope);

		List<rep_nodeObject> childDocuments = CmsDbTools.getChildDocuments(path);
		for (rep_nodeObject childDocument : childDocuments) {
			if (childDocument.getName().equalsIgnoreCase(filename)) {
				if (childDocument != null) {
					CmsDbTools.deleteFile(childDocument);
					// Stops after the first match, so only one node with that name is removed.
					break;
				}
			}
		}
		String fname = FileUtil.removeExtension(filename);
		List<Vedlegg> vedlegg = envelope.getVedlegg();
		for (Vedlegg vedlegg1 : vedlegg) {
			if (vedlegg1.getVedleggsfil().getFilnavn().equalsIgnoreCase(fname)) {
				// The break right after remove keeps the for-each loop from continuing over the
				// changed list.
				vedlegg.remove(vedlegg1);
				break;
			}
		}
	}

	/**
	 * Looks up an attachment by its exact path in the vedlegg folder; returns null if there is
	 * none.
	 */
	public static byte[] getBinaryForFile(String filename, MvaMeldingInnsending envelope) throws DataFormatException {
		rep_nodeObject nodeByPath = CmsDbTools.getNodeByPath(getVedleggPath(envelope) + "/" + filename);
		if (nodeByPath != null) {
			byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(nodeByPath);
			return binaryFromDocument;
		}
		return null;
	}

	/**
	 * Adds one envelope entry per stored file, using the node's name and description.
	 */
	public static void putAttachemntOnEnvelope(MvaMeldingInnsending envelope) {
		String path = getVedleggPath(envelope);
		List<rep_nodeObject> childDocuments = CmsDbTools.getChildDocuments(path);
		for (rep_nodeObject childDocument : childDocuments) {
			addVedleggToEnvelope(envelope, childDocument.getName(), childDocument.getDescription());
		}
	}

	/**
	 * Uses the cached token when one is valid and only falls back to an interactive login
	 * otherwise.
	 */
	public static IdPortenTokens getIdPortenToken() throws Exception {
		return getIdPortenToken(false);
	}

	/**
	 * Returns ID-porten and Altinn tokens. A cached token is used unless relogin is set or
	 * getToken throws, and in both cases control lands in the catch block, which opens the login
	 * dialog.
	 */
	public static IdPortenTokens getIdPortenToken(boolean relogin) throws Exception {
		try {
			if (relogin) {
				// Forcing a relogin is done by jumping straight into the same catch path that a
				// missing or expired token takes.
				throw new Exception();
			}
			IdPortenTokens token = getToken();
			return token;
		} catch (Exception e) {
			// The callback fills this final holder, because an anonymous class can only capture
			// effectively final locals.
			final IdPortenTokens tokens = new IdPortenTokens();
			new IDPortenLogin(UpdateManager.mainFrame()) {
				@Override
				public void getResult(IdPortenTokens s) {
					tokens.setAltinnToken(s.getAltinnToken());
					tokens.setIdprtenToken(s.getIdprtenToken());
					tokens.setTokenDate(new Date());
					// Only a login that produced an Altinn token is cached for later calls.
					if (tokens.getAltinnToken() != null) {
						VATFactory.saveToken(tokens);
					}
				}
			}.setVisible(true);
			// The holder is read right after setVisible(true), so a login only counts if getResult
			// has run by the time that call returns; otherwise "Login feilet" is thrown.
			if (tokens.getAltinnToken() == null) {
				throw new Exception("Login feilet");
			}
			return tokens;
		}
	}

	/**
	 * Builds a client with fresh or cached tokens. The remembered test-environment checkbox
	 * chooses between the beta and prod endpoint keys for validation and instances, so each call
	 * can prompt for a login.
	 */
	public static AltinnClient getAltinnClient() throws Exception {
		String validatorUrl = null;
		String instanceUrl = null;

		IdPortenTokens tokens = getIdPortenToken();

		boolean beta = RememberingCheckBox.getValue(false, false, false, "SKATTEETATEN_TEST_ENVIRONMENT", false);
		if (beta) {
			// beta
			validatorUrl = EndpointService.getEndpoint("beta.vat.validering");
			instanceUrl = EndpointService.getEndpoint("beta.vat.instances");
		} else {
			// prod
			validatorUrl = EndpointService.getEndpoint("prod.vat.validering");
			instanceUrl = EndpointService.getEndpoint("prod.vat.instances");
		}
		AltinnClient v = new AltinnClient(beta, tokens.getAltinnToken(), tokens.getIdprtenToken(), instanceUrl, validatorUrl);
		return v;
	}

	/**
	 * Validates the DTO at Altinn and returns the result right away. Archiving of the run happens
	 * on a SwingWorker background thread, so the caller can get the result before the CMS files
	 * exist.
	 */
	public static Valideringsresultat validateDocument(final MvaMeldingInnsending envelope, final MvaMeldingDto mvaMelding) throws IOException, Exception {
		AltinnClient v = getAltinnClient();

		final Valideringsresultat validate = v.validate(mvaMelding);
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
	 * Each user has one token file in the idporten folder, named from the user's selgerid.
	 */
	private static rep_nodeObject getCreateTokenNode() {
		String name = Workbench.getUser().getSelgerid() + "_idporten_token_" + ".txt";
		rep_nodeObject meldingNode = getTokenNode();
		if (meldingNode != null) {
			return meldingNode;
		}
		rep_nodeObject r = null;
		if (r == null) {
			r = new rep_nodeObject();
			r.setName(name);
			r.setPath(getTokenPath() + "/" + name);
			r.setParentpath(getTokenPath());
			r.setType("FILE");
		}
		CmsDbTools.saveNode(r);
		return r;
	}

	private static rep_nodeObject getCreateLedgerNode(String filename, MvaMeldingInnsending envelope) {

		rep_nodeObject meldingNode = getLedgerNode(envelope, filename);
		if (meldingNode != null) {
			return meldingNode;
		}
		rep_nodeObject r = null;
		if (r == null) {
			r = new rep_nodeObject();
			r.setName(filename);
			r.setPath(getLedgerPath(envelope) + "/" + filename);
			r.setParentpath(getLedgerPath(envelope));
			r.setType("FILE");
		}
		CmsDbTools.saveNode(r);
		return r;
	}

	/**
	 * Scans the idporten folder for the current user's file, matching the name case-insensitively;
	 * if several match, the last one is kept.
	 */
	public static rep_nodeObject getTokenNode() {
		String name = Workbench.getUser().getSelgerid().trim() + "_idporten_token_" + ".txt";
		List<rep_nodeObject> childDocuments = CmsDbTools.getChildDocumentsFromPath(getTokenPath());
		rep_nodeObject current = null;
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
	 * Stores the tokens as JSON with a millisecond date format that getToken reads with the same
	 * pattern. A failed save is only printed, and the next call then logs in again.
	 */
	private static void saveToken(IdPortenTokens token) {
		try {
			rep_nodeObject meldingNode = getCreateTokenNode();
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").create();
			String jsonInString = gson.toJson(token);
			CmsDbTools.insertUpdateBinaryData(meldingNode, jsonInString.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the cached tokens while they are at most 300 minutes (5 hours) old. A token saved
	 * 301 minutes ago throws "Expired token", and one saved exactly 300 minutes ago is still
	 * returned. With no file it throws "No token in mem", which getIdPortenToken treats as a
	 * reason to log in.
	 */
	private static IdPortenTokens getToken() throws DataFormatException, Exception {
		rep_nodeObject meldingNode = getTokenNode();
		if (meldingNode != null) {
			byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(meldingNode);
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").create();
			IdPortenTokens token = gson.fromJson(new String(binaryFromDocument), IdPortenTokens.class);
			Date tokenDate = token.getTokenDate();
			long duration = new Date().getTime() - tokenDate.getTime();

			long diffInMinutes = TimeUnit.MILLISECONDS.toMinutes(duration);

			if (diffInMinutes > (60 * 5)) {
				throw new Exception("Expired token");
			}
			return token;
		}
		throw new Exception("No token in mem");
	}

	/**
	 * Submits a validated return. The order is: open an instance for the organisation, upload the
	 * envelope, upload the DTO, upload every binary attachment, then finalize. After that the self
	 * link is kept as egenref, and the sent DTO, the envelope and the validation are archived in
	 * the innlevering folder. If any upload throws, nothing is archived.
	 */
	public static void deliverTaxReport(MvaMeldingInnsending envelope, final MvaMeldingDto mvaMelding, Valideringsresultat validateDocument) throws Exception {
		AltinnClient v = getAltinnClient();
		createInstance(envelope, v);
		v.uploadMvaMeldingInnsending(envelope);
		v.uploadMvaMelding(mvaMelding);
		List<Vedlegg> vedlegg = envelope.getVedlegg();
		for (Vedlegg vedlegg1 : vedlegg) {
			// The MVA_MELDING entry is skipped here because the DTO itself was uploaded just
			// above.
			if (vedlegg1.getVedleggstype() == Vedleggstype.BINAER_VEDLEGG) {
				v.uploadMvaAttachment(vedlegg1.getVedleggsfil().getFilnavn() + "." + vedlegg1.getVedleggsfil().getFilekstensjon(),
						getBinaryForFile(vedlegg1.getVedleggsfil().getFilnavn() + "." + vedlegg1.getVedleggsfil().getFilekstensjon(), envelope));
			}
		}
		v.finalizeProcess();
		String selfLink = v.getSelfLink();
		// The self link is what getKvittering and approveTaxReport later use to find this
		// submission.
		saveEgenref(selfLink, envelope);
		saveMelding(envelope, mvaMelding);
		saveEnvelope(envelope);
		saveValidation(envelope, validateDocument);
	}

	/**
	 * Reads the receipt instance saved by getKvittering; returns null if none has been fetched
	 * yet.
	 */
	public static Instance getSavedKvittering(MvaMeldingInnsending envelope) throws DataFormatException {
		rep_nodeObject meldingNode = getKvitteringNode(envelope, "kvittering.json");
		if (meldingNode != null) {
			byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(meldingNode);
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").create();
			Instance token = gson.fromJson(new String(binaryFromDocument), Instance.class);
			return token;
		}
		return null;
	}

	/**
	 * Fetches the receipt for a delivered return and stores it in the kvittering folder. It saves
	 * the instance itself as kvittering.json plus every data element that has a file name.
	 */
	public static void getKvittering(MvaMeldingInnsending envelope) throws Exception {
		String egenref = getEgenref(envelope);
		IdPortenTokens idPortenToken = getIdPortenToken();
		AltinnClient v = getAltinnClient();
		// The last two path segments of the self link form the id passed to getFeedback: a link
		// ending in /123/abc gives "123/abc".
		String[] split = egenref.split("/");
		int length = split.length;
		String a = split[length - 2];
		String b = split[length - 1];
		String GUUID = a + "/" + b;
		Instance feedback = v.getFeedback(GUUID);
		if (feedback != null) {
			Gson g = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").create();
			String toJson = g.toJson(feedback);
			saveKvitteringData("kvittering.json", toJson.getBytes(), envelope);
		}

		List<DataElement> data = feedback.getData();
		for (DataElement dataElement : data) {
			System.err.println(dataElement.getFilename() + "  " + dataElement.getSelfLinks().getApps());
			if (dataElement.getFilename() != null) {
				byte[] attachment = v.getAttachment(dataElement.getSelfLinks().getApps());
				// Each file, such as betalingsinformasjon.xml or kvittering.pdf, is stored under
				// its own name; getBetalingsInfo and addDocumentsToDagbok read them back by these
				// names.
				saveKvitteringData(dataElement.getFilename(), attachment, envelope);
			}
		}
	}

	/**
	 * Completes the process for the instance named by the saved self link and stores the returned
	 * instance as godkjenning.json.
	 */
	public static void approveTaxReport(MvaMeldingInnsending envelope) throws Exception {
		String egenref = getEgenref(envelope);
		AltinnClient v = getAltinnClient();
		Instance finalizeProcess = v.finalizeProcess(egenref);
		saveGodkjenning(finalizeProcess, envelope);
	}

	/**
	 * Archives the sent DTO as melding.json. The XMLGregorianCalendar adapters are needed because
	 * the DTO holds such fields, and getInnsendtMelding reads it back with the same adapters.
	 */
	public static void saveMelding(MvaMeldingInnsending envelope, MvaMeldingDto mvaMelding) {
		rep_nodeObject createEgenrefNode = getCreateEgenrefNode(envelope, "melding.json");
		Gson gson = new GsonBuilder().registerTypeAdapter(XMLGregorianCalendar.class, new XGCalConverter.Serializer())
				.registerTypeAdapter(XMLGregorianCalendar.class, new XGCalConverter.Deserializer()).create();
		String toJson = gson.toJson(mvaMelding);
		CmsDbTools.insertUpdateBinaryData(createEgenrefNode, toJson.getBytes());
	}

	/**
	 * Archives the envelope as envelope.json with the same calendar adapters that
	 * getInnsendtEnvelope uses.
	 */
	public static void saveEnvelope(MvaMeldingInnsending envelope) {
		rep_nodeObject createEgenrefNode = getCreateEgenrefNode(envelope, "envelope.json");
		Gson gson = new GsonBuilder().registerTypeAdapter(XMLGregorianCalendar.class, new XGCalConverter.Serializer())
				.registerTypeAdapter(XMLGregorianCalendar.class, new XGCalConverter.Deserializer()).create();

		String toJson = gson.toJson(envelope);
		CmsDbTools.insertUpdateBinaryData(createEgenrefNode, toJson.getBytes());
	}

	/**
	 * The validation result is stored with a plain date format, the same one getInnsendtValidation
	 * reads with.
	 */
	private static void saveValidation(MvaMeldingInnsending envelope, Valideringsresultat validateDocument) {
		rep_nodeObject createEgenrefNode = getCreateEgenrefNode(envelope, "validation.json");
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").create();
		String toJson = gson.toJson(validateDocument);
		CmsDbTools.insertUpdateBinaryData(createEgenrefNode, toJson.getBytes());
	}

	/**
	 * Returns the DTO as it was sent, or null if the return was never delivered.
	 */
	public static MvaMeldingDto getInnsendtMelding(MvaMeldingInnsending envelope) throws DataFormatException, JAXBException {
		rep_nodeObject meldingNode = getEgenrefNode(envelope, "melding.json");
		if (meldingNode != null) {
			byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(meldingNode);
			Gson gson = new GsonBuilder().registerTypeAdapter(XMLGregorianCalendar.class, new XGCalConverter.Serializer())
					.registerTypeAdapter(XMLGregorianCalendar.class, new XGCalConverter.Deserializer()).create();
			MvaMeldingDto mvaMeldingDto = gson.fromJson(new String(binaryFromDocument), MvaMeldingDto.class);
			return mvaMeldingDto;
		}
		return null;
	}

	public static MvaMeldingInnsending getInnsendtEnvelope(MvaMeldingInnsending envelope) throws DataFormatException, JAXBException {
		rep_nodeObject meldingNode = getEgenrefNode(envelope, "envelope.json");

		if (meldingNode != null) {
			byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(meldingNode);
			System.out.println(new String(binaryFromDocument));
			Gson gson = new GsonBuilder().registerTypeAdapter(XMLGregorianCalendar.class, new XGCalConverter.Serializer())
					.registerTypeAdapter(XMLGregorianCalendar.class, new XGCalConverter.Deserializer()).create();
			MvaMeldingInnsending mvaMeldingInnsending = gson.fromJson(new String(binaryFromDocument), MvaMeldingInnsending.class);
			return mvaMeldingInnsending;
		}
		return null;
	}

	/**
	 * Returns the archived validation of the delivered return, or null.
	 */
	public static Valideringsresultat getInnsendtValidation(MvaMeldingInnsending envelope) throws DataFormatException {
		rep_nodeObject meldingNode = getEgenrefNode(envelope, "validation.json");
		if (meldingNode != null) {
			byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(meldingNode);
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").create();
			Valideringsresultat valideringsresultat = gson.fromJson(new String(binaryFromDocument), Valideringsresultat.class);
			return valideringsresultat;
		}
		return null;
	}

	/**
	 * getToken throws when the cached token is missing or older than five hours, which stops
	 * delivery before an instance is created; its return value is not needed.
	 */
	private static void createInstance(MvaMeldingInnsending envelope, AltinnClient v) throws Exception {
		getToken();
		v.getInstance(envelope.getNorskIdentifikator().getOrganisasjonsnummer());
	}

	/**
	 * Finds or creates a file in the innlevering folder, where all submission artefacts of the
	 * period live.
	 */
	private static rep_nodeObject getCreateEgenrefNode(MvaMeldingInnsending envelope, String name) {
		rep_nodeObject meldingNode = getEgenrefNode(envelope, name);
		if (meldingNode != null) {
			return meldingNode;
		}
		rep_nodeObject r = null;
		if (r == null) {
			r = new rep_nodeObject();
			r.setName(name);
			r.setPath(getInnleveringPath(envelope) + "/" + name);
			r.setParentpath(getInnleveringPath(envelope));
			r.setType("FILE");
		}
		CmsDbTools.saveNode(r);
		return r;
	}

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
		return "/garrevexRoot/regnskap/vat/" + envelope.getSkattleggingsperiode().getAar() + "/" + getPeriode(envelope) + "/innlevering";
	}

	private static String getLedgerPath(MvaMeldingInnsending envelope) {
		return "/garrevexRoot/regnskap/vat/" + envelope.getSkattleggingsperiode().getAar() + "/" + getPeriode(envelope) + "/ledger";
	}

	private static rep_nodeObject getCreateKvitteringNode(MvaMeldingInnsending envelope, String name) {
		rep_nodeObject meldingNode = getKvitteringNode(envelope, name);
		if (meldingNode != null) {
			return meldingNode;
		}
		rep_nodeObject r = null;
		if (r == null) {
			r = new rep_nodeObject();
			r.setName(name);
			r.setPath(getKvitteringPath(envelope) + "/" + name);
			r.setParentpath(getKvitteringPath(envelope));
			r.setType("FILE");
		}
		CmsDbTools.saveNode(r);
		return r;
	}

	/**
	 * Lists every file fetched for the receipt, for display or download.
	 */
	public static List<rep_nodeObject> getKvitteringFiles(MvaMeldingInnsending envelope) {
		List<rep_nodeObject> childDocuments = CmsDbTools.getChildDocuments(getKvitteringPath(envelope));
		return childDocuments;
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
		return "/garrevexRoot/regnskap/vat/" + envelope.getSkattleggingsperiode().getAar() + "/" + getPeriode(envelope) + "/kvittering";
	}

	/**
	 * Creates or overwrites a receipt file; failures are printed and swallowed.
	 */
	public static void saveKvitteringData(String name, byte[] data, MvaMeldingInnsending envelope) {
		try {
			rep_nodeObject meldingNode = getCreateKvitteringNode(envelope, name);
			CmsDbTools.insertUpdateBinaryData(meldingNode, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static byte[] getLedgerFile(String name, MvaMeldingInnsending envelope) throws DataFormatException, Exception {

		rep_nodeObject meldingNode = getLedgerNode(envelope, name);
		if (meldingNode != null) {
			byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(meldingNode);
			return binaryFromDocument;
		}
		return null;
	}

	public static byte[] getKvitteringFile(String name, MvaMeldingInnsending envelope) throws DataFormatException, Exception {

		rep_nodeObject meldingNode = getKvitteringNode(envelope, name);
		if (meldingNode != null) {
			byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(meldingNode);
			return binaryFromDocument;
		}
		return null;
	}

	public static void saveEgenref(String egenref, MvaMeldingInnsending envelope) {
		try {
			rep_nodeObject meldingNode = getCreateEgenrefNode(envelope, "egenref.txt");
			CmsDbTools.insertUpdateBinaryData(meldingNode, egenref.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the stored self link, or null when the file is missing or has no content.
	 */
	public static String getEgenref(MvaMeldingInnsending envelope) throws DataFormatException, Exception {
		rep_nodeObject meldingNode = getEgenrefNode(envelope, "egenref.txt");
		if (meldingNode != null) {
			byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(meldingNode);
			if (binaryFromDocument != null) {
				return new String(binaryFromDocument);
			} else {
				return null;
			}
		}
		return null;
	}

	// Godkjenning...
	public static void saveGodkjenning(Instance finalizeProcess, MvaMeldingInnsending envelope) {
		try {
			rep_nodeObject meldingNode = getCreateEgenrefNode(envelope, "godkjenning.json");
			Gson g = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").create();
			String toJson = g.toJson(finalizeProcess);
			System.out.println(toJson);
			CmsDbTools.insertUpdateBinaryData(meldingNode, toJson.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds an approval text from the creator and creation time of the godkjenning.json node,
	 * formatted as dd.MM.yyyy HH:mm; returns null if the return was never approved.
	 */
	public static String getGodkjenning(MvaMeldingInnsending envelope) throws DataFormatException, Exception {
		rep_nodeObject meldingNode = getEgenrefNode(envelope, "godkjenning.json");
		if (meldingNode != null) {
			String navn = meldingNode.getCreatedby();
			String selgerNavn = RecordNameUtil.getSelgerNavn(navn);
			Date date = new Date(meldingNode.getCreated().getTime());
			SimpleDateFormat sm = new SimpleDateFormat("dd.MM.yyyy HH:mm");
			String retur = "Godkjent av " + selgerNavn + " " + sm.format(date);
			return retur;
		}
		return null;
	}

	/**
	 * Posts the archived DTO rather than freshly computed lines, so the ledger reflects exactly
	 * what was sent.
	 */
	public static void transferVatToLedger(MvaMeldingInnsending envelope) throws DataFormatException, JAXBException, Exception {
		MvaMeldingDto innsendtMelding = getInnsendtMelding(envelope);
		transferVatToLedger(innsendtMelding, envelope);

	}

	/**
	 * Returns the update number saved by transferVatToLedger, or null if the return was never
	 * posted.
	 */
	public static String getOppdateringsnr(MvaMeldingInnsending envelope) throws Exception {
		byte[] ledgerFile = getLedgerFile("oppdateringsnummer.txt", envelope);
		if (ledgerFile != null) {
			return new String(ledgerFile);
		}
		return null;
	}

	/**
	 * Turns a sent return into journal postings and runs them into the ledger. All postings share
	 * one voucher number fetched for the return's year, and each is saved before the run. The
	 * receipt PDF is linked to each posting, and the resulting update number is stored in the
	 * ledger folder. It returns a message with both numbers.
	 */
	public static String transferVatToLedger(MvaMeldingDto dto, MvaMeldingInnsending envelope) throws DataFormatException, JAXBException, Exception {
		List<dagbokObject> vatDagbok = getVatDagbok(dto, envelope);
		XMLGregorianCalendar aarx = dto.getSkattegrunnlagOgBeregnetSkatt().getSkattleggingsperiode().getAar();
		int year = aarx.getYear();
		int bilagsnr = regnskapUtil.getBilagsNr(99, year);
		Skattleggingsperiode skattleggingsperiode = dto.getSkattegrunnlagOgBeregnetSkatt().getSkattleggingsperiode();
		com.garrevex.skattemelding.Skattemelding.PeriodeBeskrivelse periode = skattleggingsperiode.getPeriode();
		TaxUtilSkattemelding.getPeriode(periode);

		for (dagbokObject object : vatDagbok) {
			if (object != null) {
				object.setBilagsnr(bilagsnr);
			}
		}

		DBService<dagbokObject> s = new DBService<dagbokObject>(dagbokObject.class);
		for (dagbokObject object : vatDagbok) {
			if (object != null) {
				s.lagre(object);
			}
		}
		// Only non-null postings are collected, so the receipt links and the ledger run see the
		// same list.
		List<dagbokObject> bokfoer = new ArrayList<dagbokObject>();

		for (dagbokObject object : vatDagbok) {
			if (object != null) {
				bokfoer.add(object);
			}
		}
		addDocumentsToDagbok(bokfoer, envelope);

		// An empty list skips the run and stores update number 0.
		int updateDagbokToLedger = updateDagbokToLedger(bokfoer, envelope, bilagsnr);
		String id = Integer.toString(updateDagbokToLedger);
		saveLedgerFile(id.getBytes(), "oppdateringsnummer.txt", envelope);
		String retur = "Oppdatert til regnskap med bilagsnr " + bilagsnr + " og oppdateringsnummer " + id;
		return retur;
	}

	/**
	 * Runs the postings into the ledger silently with the "VAT2" label and the shared voucher
	 * number, and returns the update number.
	 */
	private static int updateDagbokToLedger(List<dagbokObject> vatDagbok, MvaMeldingInnsending envelope, int bilagsnr) throws Exception {
		if (!vatDagbok.isEmpty()) {
			DagbokOppdatering s = new DagbokOppdatering();
			return s.runSilent(vatDagbok, Workbench.getUser().getSelgerid(), true, "VAT2", 0, bilagsnr);
		}
		return 0;
	}

	/**
	 * When a receipt PDF was fetched, it is copied into the ledger folder and linked to each
	 * posting; without one, nothing is linked.
	 */
	private static void addDocumentsToDagbok(List<dagbokObject> vatDagbok, MvaMeldingInnsending envelope) throws Exception {
		byte[] b = getKvitteringFile("kvittering.pdf", envelope);
		if (b != null) {
			rep_nodeObject saveByteToCms = CmsUtil.saveByteToCms(b, getLedgerPath(envelope), "kvittering.pdf", "Kvittering for innsending");
			for (dagbokObject object : vatDagbok) {
				CmsDbTools.insertRelation(saveByteToCms, object);
			}
		}
	}

	/**
	 * Builds one posting per specification line with non-zero VAT and a mapped company account,
	 * then the supplier posting, then small rounding postings. All of them are dated on the last
	 * day of the period's last month.
	 */
	private static List<dagbokObject> getVatDagbok(MvaMeldingDto dto, MvaMeldingInnsending envelope) throws DataFormatException, JAXBException, Exception {
		Skattleggingsperiode skattleggingsperiode = dto.getSkattegrunnlagOgBeregnetSkatt().getSkattleggingsperiode();
		com.garrevex.skattemelding.Skattemelding.PeriodeBeskrivelse periode = skattleggingsperiode.getPeriode();
		int periodes = TaxUtilSkattemelding.getPeriode(periode);
		XMLGregorianCalendar aarx = dto.getSkattegrunnlagOgBeregnetSkatt().getSkattleggingsperiode().getAar();
		int year = aarx.getYear();
		// Siste dag i periodens siste maaned
		Calendar h = Calendar.getInstance();
		h.set(Calendar.YEAR, year);
		// Calendar months count from 0, so setting MONTH to the 1-based value lands on the month
		// after. If getPeriode returns 4, day 1 of May minus one day gives April 30, and 12 rolls
		// to January 1 of the next year and then back to December 31.
		h.set(Calendar.MONTH, periodes);
		h.set(Calendar.DATE, 1);
		h.set(Calendar.DAY_OF_YEAR, h.get(Calendar.DAY_OF_YEAR) - 1);
		int aar = year;
		Date b = h.getTime();

		List<dagbokObject> foring = new ArrayList<dagbokObject>();
		List<MvaSpesifikasjonslinje> mvaSpesifikasjonslinje = dto.getSkattegrunnlagOgBeregnetSkatt().getMvaSpesifikasjonslinje();
		for (MvaSpesifikasjonslinje mvaSpesifikasjonslinje1 : mvaSpesifikasjonslinje) {
			BigDecimal merverdiavgift = mvaSpesifikasjonslinje1.getMerverdiavgift();
			String mvaKode = mvaSpesifikasjonslinje1.getMvaKode();
			String originalVAT = mvaKode;
			// Lines with a non-zero basis may be posted under the standard code of the
			// counter-entry derived from the accounting system's code. The original code is kept
			// for the posting text.
			if (mvaSpesifikasjonslinje1.getGrunnlag() != null) {
				if (mvaSpesifikasjonslinje1.getGrunnlag().compareTo(BigDecimal.ZERO) != 0) {
					String mvaKodeRegnskapsystem = mvaSpesifikasjonslinje1.getMvaKodeRegnskapsystem();
					int mvaMotpostFromMvaBehandlingsKode = MvaUtil.getMvaMotpostFromMvaBehandlingsKode(mvaKodeRegnskapsystem);
					if (mvaMotpostFromMvaBehandlingsKode != 0) {
						mvaKode = MvaUtil.getStandardGrlSats(mvaMotpostFromMvaBehandlingsKode);
					}
				}
			}

			int firmakontoForSaftKode = MvaUtil.getFirmakontoForSaftKode(mvaKode);
			// A code with no company account or a line with zero VAT produces no posting.
			if (firmakontoForSaftKode != 0) {
				if (merverdiavgift.compareTo(BigDecimal.ZERO) != 0) {
					dagbokObject d = MvaUtil.getMvaToDagbok(firmakontoForSaftKode, 20, periodes, aar, b, merverdiavgift, 0);
					// The text gets the reported code in brackets, such as "(3)", even when
					// another code chose the account.
					d.setTekst(d.getTekst() + "(" + originalVAT + ")");
					foring.add(d);
				}
			}
		}

		// Reskontropost til Altinn
		dagbokObject vatReskontropost = getVatReskontropost(dto, envelope, periodes, aar, b);
		if (vatReskontropost != null) {
			foring.add(vatReskontropost);
		}

		List<dagbokObject> rounding = getRounding(foring, periode);

		if (rounding != null) {
			foring.addAll(rounding);
		}

		return foring;
	}

	/**
	 * Gjør oss nokk at vi går i balanse på mellom 5 kr.
	 */
	private static List<dagbokObject> getRounding(List<dagbokObject> grunnlag, com.garrevex.skattemelding.Skattemelding.PeriodeBeskrivelse periode) {
		List<dagbokObject> d = new ArrayList<dagbokObject>();

		if (grunnlag.isEmpty()) {
			return d;
		}

		dagbokObject get = grunnlag.get(0);

		// The period becomes an IN list: MARS_APRIL gives "3,4" and a whole year gives
		// "1,2,...,12".
		List<Integer> periode1 = getPeriode(periode);

		String perioder = "";
		for (Integer integer : periode1) {
			if (perioder.length() == 0) {
				perioder = perioder + integer;
			} else {
				perioder = perioder + "," + integer;
			}
		}

		String sql = "select KONTONR,FIRMAKONTOID,\n" + "(select sum(belop) from kontoposter where kontoposter.kontoid = KONTONR and kontoposter.FORINGSAAR="
				+ get.getAar() + " and kontoposter.FORINGSPERIODE in(" + perioder + ")) as saldo\n" + "from firmakonto where FIRMAKONTOID in(\n"
				+ "select distinct firmakonto from(\n" + "SELECT UTGFIRMAKONTOID as firmakonto FROM mvakode where UTGFIRMAKONTOID <> 0 \n" + "union\n"
				+ "SELECT INGFIRMAKONTOID as firmakonto FROM mvakode where INGFIRMAKONTOID <> 0 \n" + ")b)\n" + "having saldo is not null and saldo <> 0";

		jData data = new jData();
		try {
			data.query(sql);
			if (data.gotoFirst()) {
				do {
					int knr = data.getPropertyint("KONTONR");
					BigDecimal belop = data.getPropertyBigDecimalNotNull("saldo");
					int firmakonto = data.getPropertyint("FIRMAKONTOID");
					BigDecimal dagbokbelop = BigDecimal.ZERO;
					for (dagbokObject object : grunnlag) {
						if (object.getKreditkontonr() == knr) {
							dagbokbelop = dagbokbelop.add(object.getBelop());
						}
						if (object.getDebetkontonr() == knr) {
							dagbokbelop = dagbokbelop.subtract(object.getBelop());
						}
					}

					BigDecimal diff = belop.subtract(dagbokbelop);
					System.out.println(knr + " \u00d8rer: " + diff);
					// Both bounds are strict because compareTo must return exactly -1 and exactly
					// 1.
					if (diff.compareTo(new BigDecimal(5)) == -1 && diff.compareTo(new BigDecimal(-5)) == 1) {
						System.out.println("Her adder vi");
						dagbokObject mvaToDagbok = MvaUtil.getMvaToDagbok(7, firmakonto, get.getPeriode(), get.getAar(), get.getBilagsdato(), diff, 0);
						d.add(mvaToDagbok);
					}
				} while (data.gotoNext());
			}
		} finally {
			data.close();
		}

		return d;
	}

	/**
	 * Reads betalingsinformasjon.xml from the receipt files and unmarshals it with JAXB. A missing
	 * file or a failed parse throws, and getVatReskontropost catches that and falls back to the
	 * DTO.
	 */
	private static com.garrevex.skattemelding.betalingsinformasjon.Betalingsinformasjon getBetalingsInfo(MvaMeldingInnsending envelope) throws Exception {
		byte[] b = getKvitteringFile("betalingsinformasjon.xml", envelope);
		StringReader reader = new StringReader(new String(b));
		com.garrevex.skattemelding.betalingsinformasjon.Betalingsinformasjon unmarshal = JAXB.unmarshal(reader, com.garrevex.skattemelding.betalingsinformasjon.Betalingsinformasjon.class);
		if (unmarshal == null) {
			throw new Exception("Finner ikke betalingsinfo");
		}
		return unmarshal;
	}

	/**
	 * Builds the posting of the net VAT against the firm's VAT supplier, or returns null when no
	 * such supplier is set. Amount, due date, KID, reference and bank account come from the stored
	 * payment information when it can be read. Otherwise the amount is the DTO's fixed total and
	 * the dates are today.
	 */
	private static dagbokObject getVatReskontropost(MvaMeldingDto dto, MvaMeldingInnsending envelope, int periode, int aar, Date dato) throws Exception {

		int leverandorid = 0;
		if (Workbench.getFirma().getLeverandorid_mva() != 0) {
			leverandorid = Workbench.getFirma().getLeverandorid_mva();
		}

		if (leverandorid == 0) {
			return null;
		}

		Date time = dato;
		BigDecimal totalVatAmount = BigDecimal.ZERO;
		dagbokObject dbObj = new dagbokObject();
		dbObj.setLoginid(UpdateforbrukToRegnskap.userid);

		com.garrevex.skattemelding.betalingsinformasjon.Betalingsinformasjon betalingsInfo = null;

		try {
			// Betalingsinfo
			betalingsInfo = getBetalingsInfo(envelope);
		} catch (Exception e) {
			betalingsInfo = null;
		}

		if (betalingsInfo != null) {
			totalVatAmount = betalingsInfo.getBeloep();
			// Without payment information, time stays the period end date passed in, so the
			// posting's year and period then follow the period rather than a due date.
			time = betalingsInfo.getBetalingsfrist().toGregorianCalendar().getTime();
		} else {
			totalVatAmount = dto.getSkattegrunnlagOgBeregnetSkatt().getFastsattMerverdiavgift();
		}

		int utbetalingskonto = regnskapUtil.getKonto(1, leverandorid);

		Calendar c = Calendar.getInstance();
		c.setTime(time);

		// Perioden settes fra betalingsfristen, ikke fra perioden den gjelder for.
		int forfall_aar = c.get(Calendar.YEAR);
		// Calendar months count from 0, so a due date in March gives period 3.
		int maaned = c.get(Calendar.MONTH) + 1;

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

		int mva = 9;

		// Positivt beløp: leverandøren krediteres
		if (totalVatAmount.compareTo(BigDecimal.ZERO) == 1) {
			dbObj.setDebetkontonr(regnskapUtil.getKontoFromKontokode(20));
			dbObj.setDebetreskontronr(0);
			dbObj.setDebetmvakode(mva);
			dbObj.setKredittype(9);
			dbObj.setKreditkontonr(utbetalingskonto);
			dbObj.setKreditreskontronr(leverandorid);
			dbObj.setKredittype(1);
			dbObj.setKreditmvakode(9);
		}

		// Ellers debiteres leverandøren
		else {
			dbObj.setKreditkontonr(regnskapUtil.getKontoFromKontokode(20));
			dbObj.setKreditreskontronr(0);
			dbObj.setKreditmvakode(mva);
			dbObj.setDebettype(9);
			dbObj.setDebetkontonr(utbetalingskonto);
			dbObj.setDebetreskontronr(leverandorid);
			dbObj.setDebettype(1);

			dbObj.setDebetmvakode(9);
		}

		// The reference and text read "Mva " plus the month or two-month name, or "Mva Årlig
		// <year>" for a yearly return.
		String periodeTxt = "Mva ";

		if (betalingsInfo != null) {
			if (betalingsInfo.getSkattleggingsperiode().getPeriode().getSkattleggingsperiodeMaaned() != null) {
				periodeTxt = periodeTxt + betalingsInfo.getSkattleggingsperiode().getPeriode().getSkattleggingsperiodeMaaned().value();
			} else if (betalingsInfo.getSkattleggingsperiode().getPeriode().getSkattleggingsperiodeToMaaneder() != null) {
				periodeTxt = periodeTxt + betalingsInfo.getSkattleggingsperiode().getPeriode().getSkattleggingsperiodeToMaaneder().value();
			} else if (betalingsInfo.getSkattleggingsperiode().getPeriode().getSkattleggingsperiodeAar() != null) {
				periodeTxt = periodeTxt + "\u00c5rlig " + aar;
			}
		} else {
			if (dto.getSkattegrunnlagOgBeregnetSkatt().getSkattleggingsperiode().getPeriode().getSkattleggingsperiodeMaaned() != null) {
				periodeTxt = periodeTxt + dto.getSkattegrunnlagOgBeregnetSkatt().getSkattleggingsperiode().getPeriode().getSkattleggingsperiodeMaaned().value();
			} else if (dto.getSkattegrunnlagOgBeregnetSkatt().getSkattleggingsperiode().getPeriode().getSkattleggingsperiodeToMaaneder() != null) {
				periodeTxt = periodeTxt
						+ dto.getSkattegrunnlagOgBeregnetSkatt().getSkattleggingsperiode().getPeriode().getSkattleggingsperiodeToMaaneder().value();
			} else if (dto.getSkattegrunnlagOgBeregnetSkatt().getSkattleggingsperiode().getPeriode().getSkattleggingsperiodeAar() != null) {
				periodeTxt = periodeTxt + "\u00c5rlig " + aar;
			}
		}

		dbObj.setReferansenr(periodeTxt);
		dbObj.setArt(3);
		dbObj.setTekst(periodeTxt);

		if (betalingsInfo != null) {
			dbObj.setKid(betalingsInfo.getKundeidentifikasjonsnummer());
		}

		// The direction is already set by the debit and credit accounts above, so the amount
		// itself is stored as a positive number.
		dbObj.setBelop(totalVatAmount.abs()); // Positivt...

		// Bankkontopost
		List<bankkonto_leverandorObject> bankAccountsForSupplier = leverandorUtil.getBankAccountsForSupplier(leverandorid);
		boolean found = false;
		if (betalingsInfo != null) {
			for (bankkonto_leverandorObject object : bankAccountsForSupplier) {
				String bankkonto = object.getBankkonto();
				bankkonto = StringUtil.getNumbersFromString(bankkonto);
				// Compares only the digits of each stored account with the account number in the
				// payment information, and stops at the first match.
				if (bankkonto.equalsIgnoreCase(betalingsInfo.getBetalesTilKonto().getNorskKontonummer())) {
					dbObj.setBankkonto_leverandor_id(object.getBankkonto_leverandor_id());
					found = true;
					break;
				}
			}
		}

		if (!found) {
			if (betalingsInfo != null) {
				// When no stored account matches, the account from the payment information is
				// saved for the supplier and linked to the posting, so the next return finds it.
				bankkonto_leverandorObject o = new bankkonto_leverandorObject();
				o.setBeskrivelse(betalingsInfo.getBetaleTil());
				o.setBankkonto(betalingsInfo.getBetalesTilKonto().getNorskKontonummer());
				o.setIban(betalingsInfo.getBetalesTilKonto().getIBAN());
				o.setBic(betalingsInfo.getBetalesTilKonto().getSwiftBIC());
				o.setLeverandorid(leverandorid);
				o.setLand_kode("NO");

				DBService<bankkonto_leverandorObject> s = new DBService<bankkonto_leverandorObject>(bankkonto_leverandorObject.class);
				s.lagre(o);
				dbObj.setBankkonto_leverandor_id(o.getBankkonto_leverandor_id());
			}
		}

		if (betalingsInfo != null) {
			dbObj.setGroupuuid(betalingsInfo.getInnsendingsreferanse());
		}

		return dbObj;
	}

	// Hente ut motposter til alle transaksjoner!
	public static void revertLedger(String oppdateringsnr) throws Exception {
		rep_nodeObject nodeByPath = CmsDbTools.getNodeByPath("/garrevexRoot/regnskap/log/dagbok/" + oppdateringsnr + "/Dagbok_" + oppdateringsnr + ".xml");

		if (nodeByPath == null) {
			System.err.println("Finner ikke dagbok /garrevexRoot/regnskap/log/dagbok/" + oppdateringsnr + "/Dagbok_" + oppdateringsnr + ".xml");
			return;
		}

		List<rep_nodeObject> xmlFiles = new ArrayList<rep_nodeObject>();
		xmlFiles.add(nodeByPath);
		List<dagbokObject> slist = new ArrayList<dagbokObject>();
		for (rep_nodeObject document : xmlFiles) {
			try {
				DagbokList d = (DagbokList)CmsUtil.getObjectFromCms(document, DagbokList.class);
				DBService ss = new DBService(dagbokObject.class);
				for (dagbokObject s : d.getDagbokObjectList()) {
					dagbokUtil.motposterDagbok(s);
					// Clearing the key and id makes lagre insert the counter-posting as a new row
					// instead of overwriting the original.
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
		if (!slist.isEmpty()) {
			DagbokOppdatering s = new DagbokOppdatering();
			s.runSilent(slist, Workbench.getUser().getSelgerid(), true, "VATR", 0, -1);
		}

	}

	/**
	 * Undoes a return's local state. Its momsposter rows lose the approved and sent flags, the
	 * term's momsterminer link is reset to 0, the header and lines are deleted, and the period's
	 * CMS files are moved away. The term object is also marked not approved.
	 */
	public static void revertCms(MvaMeldingInnsending envelope, terminObject t) {

		DBService<momsposterObject> s = new DBService<momsposterObject>(momsposterObject.class);
		s.addPersistentWhere("aar", t.getAar(), "=");
		s.addPersistentWhere("termin", t.getTermin(), "=");
		s.addPersistentWhere("teller", t.getTeller(), "=");
		List<momsposterObject> result = s.getResult();

		for (momsposterObject object : result) {

			object.setGodkjent(false);
			object.setAltinnsendt(false);
			s.lagre(object);

			jData d1 = new jData();
			try {

				// Runs once per matching row; setting the same link to 0 again has no further
				// effect.
				d1.queryUpdateInt("UPDATE momsterminer SET momsposterid= 0 where termin= " + t.getTermin() + " and aar = " + t.getAar() + "");
			} finally {
				d1.close();
			}

		}

		jData d = new jData();
		try {
			int id = 0;
			d.query("select momsposterid from momsposter where  aar=" + t.getAar() + " and termin=" + t.getTermin() + " and teller=" + t.getTeller());
			if (d.gotoFirst()) {
				id = d.getPropertyint("momsposterid");
				d.queryUpdateInt("delete from momsposter where momsposterid=" + id);
				d.queryUpdateInt("delete from momsposter_linje where momsposterid=" + id);
			}

		} finally {
			d.close();
		}

		// Flytt filene til deleted-mappen, unntatt melding og vedlegg
		String rootPath = getRootPath(envelope);
		Date d1 = new Date();
		String time = Long.toString(d1.getTime());
		List<rep_nodeObject> childAndSubDocuments = CmsDbTools.getChildAndSubDocuments(rootPath);
		for (rep_nodeObject a : childAndSubDocuments) {

			// Notes and attachments stay in place, so a rebuilt return keeps them.
			if (!a.getParentpath().endsWith("melding") && !a.getParentpath().endsWith("vedlegg")) {

				// Moves the file under a timestamped deleted folder, so the innlevering folder of
				// the period /garrevexRoot/regnskap/vat/<year>/<period> ends up in
				// /garrevexRoot/regnskap/vat/deleted/<millis>/<year>/<period>/innlevering and a
				// later delivery starts with empty folders.
				String parent = a.getParentpath().replace("/vat/", "/vat/deleted/" + time + "/");
				a.setParentpath(parent);
				a.setPath(parent + "/" + a.getName());
				a.setType("FILE");
				CmsUtil.saveCmsNode(a);
			}
		}

		t.setGodkjent(false);
	}

	/**
	 * Records a return sent outside this program: rows become approved and sent with batch id
	 * "MANUAL", the term is flagged approved and manual, and momsterminer is linked to the header
	 * id.
	 */
	public static void markSentManual(MvaMeldingInnsending envelope, String egenref, terminObject t) {
		DBService<momsposterObject> s = new DBService<momsposterObject>(momsposterObject.class);
		s.addPersistentWhere("aar", t.getAar(), "=");
		s.addPersistentWhere("termin", t.getTermin(), "=");
		s.addPersistentWhere("teller", t.getTeller(), "=");
		List<momsposterObject> result = s.getResult();

		for (momsposterObject object : result) {
			object.setGodkjent(true);
			object.setAltinnsendt(true);
			object.setAltinnbatchid("MANUAL");
			s.lagre(object);

			jData d = new jData();
			try {
				t.setGodkjent(true);
				t.setManual(true);
				d.queryUpdateInt("UPDATE momsterminer SET momsposterid= " + object.getMomsposterid() + " where termin= " + t.getTermin() + " and aar = " + t.getAar() + "");
			} finally {
				d.close();
			}

		}
	}

	/**
	 * Like markSentManual but leaves altinnsendt false and the term's manual flag untouched; it
	 * only approves the rows and links momsterminer to the header.
	 */
	public static void markSent(MvaMeldingInnsending envelope, String egenref, terminObject t) {
		DBService<momsposterObject> s = new DBService<momsposterObject>(momsposterObject.class);
		s.addPersistentWhere("aar", t.getAar(), "=");
		s.addPersistentWhere("termin", t.getTermin(), "=");
		s.addPersistentWhere("teller", t.getTeller(), "=");
		List<momsposterObject> result = s.getResult();

		for (momsposterObject object : result) {
			object.setGodkjent(true);
			object.setAltinnsendt(false);
			s.lagre(object);

			jData d = new jData();
			try {
				t.setGodkjent(true);
				d.queryUpdateInt("UPDATE momsterminer SET momsposterid= " + object.getMomsposterid() + " where termin= " + t.getTermin() + " and aar = " + t.getAar() + "");
			} finally {
				d.close();
			}

		}
	}

	/**
	 * Maps a period to its 1-based months. A yearly period is checked first and gives 1 to 12, a
	 * month gives one value and a two-month period gives two, and an empty description gives null.
	 */
	public static List<Integer> getPeriode(com.garrevex.skattemelding.Skattemelding.PeriodeBeskrivelse p) {
		if (p.getSkattleggingsperiodeAar() != null) {
			List<Integer> perioder = new ArrayList<Integer>();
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
		}
		if (p.getSkattleggingsperiodeMaaned() != null) {
			return getPeriode(p.getSkattleggingsperiodeMaaned());
		} else if (p.getSkattleggingsperiodeToMaaneder() != null) {
			return getPeriode(p.getSkattleggingsperiodeToMaaneder());
		}

		return null;
	}

	/**
	 * Maps each two-month period to its pair, such as MAI_JUNI to [5, 6]; null input gives null.
	 */
	private static List<Integer> getPeriode(SkattleggingsperiodeToMaaneder p) {
		if (null == p) {
			return null;
		}
		List<Integer> perioder = new ArrayList<Integer>();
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

		}
		return null;
	}

	/**
	 * Maps each month to its 1-based number, such as OKTOBER to [10]; null input gives null.
	 */
	private static List<Integer> getPeriode(SkattleggingsperiodeMaaned p) {
		if (null == p) {
			return null;
		}
		List<Integer> perioder = new ArrayList<Integer>();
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
		}

		return null;
	}

}
