/*
 * Imports proof-of-delivery messages and applies them to orders that are ready for delivery. The
 * raw bytes are decoded with the job's encoding and sent to the remote converter. The returned XML
 * is parsed into EdiOrder objects. For each order, the local order head is found by PO number or
 * by numeric order number, and its lines are matched to the POD lines by foreign line number.
 * Matched lines are marked picked, and quantity differences are written back and logged as
 * internal messages. The order is then saved, optionally stock-adjusted, reloaded, and moved to a
 * status chosen by the job parameters. The result is one ImportResultWrapper per order.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors;

import com.garrevex.core.Workbench;
import com.garrevex.core.client.converter.ConvertDescription;
import com.garrevex.core.client.converter.ConvertRequest;
import com.garrevex.core.client.converter.ConverterUtil;
import com.garrevex.core.client.converter.EanLineObject;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.core.client.converter.MessageWrapper;
import com.garrevex.core.client.converter.Messenger;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.meldingObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.olfi.modules.klargjoring.util.KlargjoringUtils;
import com.garrevex.olfi.modules.lager.LagerStatusPanel;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class vsdProofOfDeliveryImport implements SourceProcessor {

	private static final String ENCODINGPARAM = "encoding";

	private static final String FORMATID = "vsdPod";

	@Override
	public ImportResultWrapper[] processSource(final byte[] source, final ImportJob job, final String elementId, final ImportStorage storage) throws ProcessingException {
		// Hent encoding
		String encoding = ImportJobUtil.getParameterValue(job.getFormat(), storage, ENCODINGPARAM, FORMATID);
		// The job's own parameter wins; the fallback value is used only when the job gives
		// nothing.
		if ((encoding == null) || (encoding.length() < 1)) {
			encoding = ImportJobUtil.getParameterFallbackValue(ENCODINGPARAM, FORMATID, false);
		}

		// Boolean.parseBoolean returns false for null, so automatic adjustment is off unless the
		// parameter is set to "true".
		boolean autojustering = Boolean.parseBoolean(ImportJobUtil.getParameterValue(job.getFormat(), storage, "autojustering", FORMATID));
		// Opprett konverterings-objekt
		final ConvertDescription convertDesc = new ConvertDescription(Workbench.getFirma().getOrgnr(), job.getFormat().getName(), job.getSourceGetter().getName(), -1);
		final ConvertRequest convertRequest = new ConvertRequest("vsdProofOfDelivery", "", convertDesc);

		// Sett encoding, bruk default hvis er tom
		convertRequest.setEncoding((encoding != null && encoding.length() > 1) ? encoding : System.getProperty("file.encoding"));

		// Sett innhold
		if ((encoding != null) && (encoding.length() > 1)) {
			try {
				// An encoding name Java does not recognise becomes a ProcessingException for this
				// element, not a raw IOException.
				convertRequest.setConvertSource(new String(source, encoding));
			} catch (final UnsupportedEncodingException ex) {
				throw new ProcessingException(elementId, "Ukjent enkoding: " + encoding);
			}
		} else {
			convertRequest.setConvertSource(new String(source));
		}
		// Kjør konverteringen
		final MessageWrapper messageWrapper;
		try {
			// Any failure in the remote call, checked or unchecked, is wrapped so the import
			// framework sees a ProcessingException.
			messageWrapper = Messenger.importOrders(convertRequest, ConverterUtil.getUrlEdiFactD93A());
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new ProcessingException(elementId, ex.toString());
		}

		// Per the error text, completion code 2 means the server does not support this converter.
		if (messageWrapper.getCompletionCode() == 2) {
			throw new ProcessingException(elementId, "Konverter støttes ikke av server : vsdProofOfDelivery");
		}

		List<EdiOrder> ediOrders;
		try {
			// If the payload cannot be parsed as orders, the payload text itself becomes the error
			// message, which carries the server's reply back to the user.
			ediOrders = ConverterUtil.getBodFromXML(messageWrapper.getPayload()).getOrders();
		} catch (Exception e) {
			throw new ProcessingException(elementId, messageWrapper.getPayload());
		}

		final List<ImportResultWrapper> importResultWrapper = new ArrayList<ImportResultWrapper>();
		// These are the defaults. Integer.parseInt(null) throws NumberFormatException, so a
		// missing or non-numeric parameter keeps the default value.
		int orderStatusOk = 800;
		int orderStatusDiff = 750;
		int orderStatusFrom = 500;
		int orderStatusNullOrdre = 190;
		try {
			orderStatusOk = Integer.parseInt(ImportJobUtil.getParameterValue(job.getFormat(), storage, "orderStatusOk", FORMATID));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			orderStatusDiff = Integer.parseInt(ImportJobUtil.getParameterValue(job.getFormat(), storage, "orderStatusDiff", FORMATID));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			orderStatusFrom = Integer.parseInt(ImportJobUtil.getParameterValue(job.getFormat(), storage, "orderStatusFrom", FORMATID));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// Same fallback as above, except that the failure is not printed.
			orderStatusNullOrdre = Integer.parseInt(ImportJobUtil.getParameterValue(job.getFormat(), storage, "orderStatusNullOrdre", FORMATID));
		} catch (Exception e) {

		}

		// Orders are handled and saved one at a time, so an exception on a later order stops the
		// loop while earlier orders stay saved and moved.
		for (EdiOrder e : ediOrders) {
			if (Workbench.isDeveloperMode())
				System.err.println("POD PoNumber: " + e.getPonumber() + " OrdreNr: " + e.getOrdrenr());

			boolean ok = false;
			boolean diff = false;
			OrdreDAO dao = new OrdreDAO();
			int hodeid = 0;
			// Finn original ordre

			jData sql = new jData();
			String pnr = e.getPonumber();
			try {
				// TODO må legge til godkjenningsStatus <900
				// PONumber kommer fra importfila; escape anførselstegn
				sql.query("SELECT HODEID FROM hode WHERE ORDRETYPEID >=" + orderStatusFrom + " AND PONUMBER = '" + String.valueOf(pnr).replace("'", "''") + "' and  ORDRETYPEID < 900");
				if (sql.gotoFirst()) {
					hodeid = sql.getPropertyint("HODEID");
					ok = true;
				} else if (pnr != null && pnr.trim().matches("-?\\d+")) {
					// Ordrenr brukes bare hvis det er et tall
					sql.query("SELECT HODEID FROM hode WHERE ORDRETYPEID >=" + orderStatusFrom + " AND ORDRENR = " + pnr.trim() + " and  ORDRETYPEID < 900");
					if (sql.gotoFirst()) {
						hodeid = sql.getPropertyint("HODEID");
						ok = true;
					}
				}
			} finally {
				sql.close();
			}

			// One unmatched POD order aborts the whole source with this error.
			if (!ok) {
				throw new ProcessingException(elementId, "Finner ikke Klargjorte ordre med PONumber/ordrenr " + pnr);
			}

			dao.hente(4, hodeid);
			List<linjeObject> linjer = dao.getOrdreLinjer().getLinjer();
			ArrayList<EanLineObject> podLines = e.getOrderLines();
			for (EanLineObject pod : podLines) {
				// Parsing strips leading zeros, so "0010" becomes "10" and matches a stored
				// reference "10". A non-numeric reference throws an unchecked
				// NumberFormatException.
				String fremmedreflinjenr = Integer.parseInt(pod.getFremmedreflinjenr()) + "";
				String pod_fremmedreflinjenr = pod.getFremmedreflinjenr();
				BigDecimal pod_antall = pod.getAntall();
				for (linjeObject l : linjer) {

					if (fremmedreflinjenr.equalsIgnoreCase(l.getFremmedreflinjenr())) {
						// compareTo ignores scale, so 5.00 and 5 count as equal and the line is
						// simply marked picked.
						if (pod_antall.compareTo(l.getAntall()) == 0) {
							lager.setLinjeTilPlukket(l, false, 1, true, pod_antall); // Setter til plukket
						} else {
							diff = true;
							String txt = "POD avvik. linjenr  " + pod_fremmedreflinjenr + " " + l.getVareid() + "-" + l.getVarenavn() + "\n" + "Ant: " + l.getAntall() + "\nPod: " + pod_antall;

							// The ordered quantity is kept in antallbestiltopr before antall is
							// overwritten with the delivered quantity. The logged message shows
							// both values.
							BigDecimal oprAntall = l.getAntall();
							l.setAntall(pod_antall); //Viktig setter antall til det som kom på POD
							l.setAntallbestiltopr(oprAntall);
							lager.setLinjeTilPlukket(l, false, 1, true, pod_antall); // Setter til plukket
							meldingObject meldingObject1 = new meldingObject();
							meldingObject1.setHodeid(hodeid);
							int meldingsTypeid = 1;
							meldingObject1.setInternt(true);
							meldingObject1.setMeldingstypeid(meldingsTypeid);
							meldingObject1.setSelgerid(Workbench.getUser().getSelgerid());
							meldingObject1.setTekst(txt);
							new DBService<meldingObject>(meldingObject.class).lagre(meldingObject1);
						}
					} else if (pod.getVareid().equals("9999981")) { //Sjekker om det er frakt
						// TODO: Det innføres en pseudovare som vil repesentere fraktkostnadene

					} else if (pod.getVareid().equals("9999981")) {
						// TODO: Det innføres en pseudovare som vil repesentere tollkostnadene
					}

				}
			}

			// Totals must be recalculated from the changed line quantities before the head is
			// saved.
			dao.calculateOrdre();
			dao.lagre(dao.getHodeModel());

			// Do justering
			if (autojustering) {
				// The panel works on the same DAO, so the adjustment uses the quantities just
				// saved.
				LagerStatusPanel statusPanel = new LagerStatusPanel(dao);
				statusPanel.activate();
				statusPanel.juster(vareUtil.getVareBevegelseTxt(vareUtil.bevegtxtid_justering) + " fra POD", vareUtil.bevegtxtid_autojustering, false);
				statusPanel.lagreDao();
			}

			// sjekke at ordrene ikke er 0.
			dao.hente(4, hodeid);
			BigDecimal antlev = BigDecimal.ZERO;
			System.err.println("START antlev : " + antlev);
			List<linjeObject> linjeListCheck = dao.getOrdreLinjer().linjer;
			ArrayList<EanLineObject> podLinesCheck = e.getOrderLines();
			// This sums the stored quantity of every line matched by a POD line, skipping the two
			// special article ids. For example, lines of 2 and 0 give 2; if all matched lines are
			// 0, the order counts as undelivered.
			for (EanLineObject pod : podLinesCheck) {
				String fremmedreflinjenr = Integer.parseInt(pod.getFremmedreflinjenr()) + "";
				for (linjeObject l : linjeListCheck) {
					if (fremmedreflinjenr.equalsIgnoreCase(l.getFremmedreflinjenr())) {
						if (!l.getVareid().equals("9999981") && !l.getVareid().equals("9999982")) {
							antlev = antlev.add(l.getAntall());
							System.err.println("antlev : " + antlev);
						}
					}
				}
			}
			System.err.println("SLUTT antlev : " + antlev);
			ImportResultWrapper imr = new ImportResultWrapper();

			dao.getHodeModel().getFakturabelop();

			// A zero delivered total takes precedence over the diff check: the order goes to
			// orderStatusNullOrdre, and an internal message records why.
			if (antlev.compareTo(BigDecimal.ZERO) == 0) {
				// Flytter ordren til ordre som ikke har gjennomgått
				// klargjøring.
				dao.setOldOrdretype(orderStatusNullOrdre); // Endrer oldordre
															// type til
															// orderStatusNullOrdre
				KlargjoringUtils.flyttOrdre(dao, orderStatusNullOrdre); // Endrer ordre typeid til orderStatusNullOrdre
				meldingObject meldingObject1 = new meldingObject();
				meldingObject1.setHodeid(hodeid);
				int meldingsTypeid = 1;
				meldingObject1.setInternt(true);
				meldingObject1.setMeldingstypeid(meldingsTypeid);
				meldingObject1.setSelgerid(Workbench.getUser().getSelgerid());
				meldingObject1.setTekst("Antall levert er 0, Sjekket fra POD import : " + new Date());
				new DBService<meldingObject>(meldingObject.class).lagre(meldingObject1);

			} else if (ok && !diff) {
				// Only when the OK status is 900 is an invoice date stamped before the move.
				if (orderStatusOk == 900) {
					dao.getHodeModel().setFakturadato(new Date());
					System.err.println("Flyttes til 9000-Utskrevne faktura setter fakturadato : " + dao.getHodeModel().getFakturadato());
				}
				KlargjoringUtils.flyttOrdre(dao, orderStatusOk);
			} else if (ok && diff) {
				System.err.println("Ordre DIFF flyttes til : " + orderStatusDiff);
				KlargjoringUtils.flyttOrdre(dao, orderStatusDiff);
			} else {
				System.err.println("Noe gikk galt med  POD");
			}
			// The result carries the converted EdiOrder itself, tagged with its class name and the
			// format id.
			imr.setClazz(EdiOrder.class.getCanonicalName());
			imr.setFormatId(job.getFormat().getId());
			imr.setResultObject(e);
			importResultWrapper.add(imr);
		}
		return importResultWrapper.toArray(new ImportResultWrapper[importResultWrapper.size()]);
	}

}
