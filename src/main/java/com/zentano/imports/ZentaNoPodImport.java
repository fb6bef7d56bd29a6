/*
 * Fetches orders from ZentaNoClient and, for each order whose status number is 400 or more, looks
 * up the local order head whose id is the order's goods-owner order id and whose order type is the
 * check status. For such a head it compares each picked quantity with the matching local line,
 * marks the line picked, and saves an internal message for every deviation. It then recalculates
 * and saves the order, optionally runs a stock adjustment, reloads it, and moves it to an order
 * type chosen by the delivered total and by whether any line deviated. One result wrapper is
 * returned per order found in check status.
 */
package com.zentano.imports;

import com.garrevex.dataObjects.utils.ModelObject;
import com.google.gson.Gson;
import com.zentano.ZentaNoClient;
import com.zentano.ZentaNoOptionPage;
import com.zentano.model.GetOrderModel;
import com.zentano.model.OrderLine;
import com.garrevex.core.Workbench;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.core.util.StringUtils;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.meldingObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.sourceprocessors.AbstractSourceProcessor;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.olfi.modules.klargjoring.util.KlargjoringUtils;
import com.garrevex.olfi.modules.lager.LagerStatusPanel;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ZentaNoPodImport extends AbstractSourceProcessor {

	/**
	 * Format key passed to every ImportJobUtil.getParameterValue lookup, so job parameters are
	 * read under this id.
	 */
	private static final String FORMATID = "ZentaNoPod";

	private static final String ORDER_STATUS_PARAM = "orderStatus";
	private static final String MERCHANDISE_ID_PARAM = "vareid";
	private static final String ENCODINGPARAM = "encoding";

	private static final String EMAIL_LOG = "emailFailLog";

	/**
	 * A new result wrapper is created for each processed order, so every order keeps its own
	 * result object.
	 */
	@Override
	public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage storage)
			throws ProcessingException {

		// Filled only for orders found locally in check status; an empty list gives an empty array
		// at the end.
		List<ImportResultWrapper> importResultWrapper = new ArrayList<ImportResultWrapper>();

		// Boolean.parseBoolean gives false for null or any text other than "true" in any case, so
		// adjustment stays off unless the parameter is set to true.
		boolean autojustering = Boolean.parseBoolean(
				ImportJobUtil.getParameterValue(job.getFormat(), storage, "autojustering", FORMATID));

		// Standard ordretyper, kan overstyres med jobbparametre
		int orderStatusCheck = 500;
		int orderStatusOk = 800;
		int orderStatusDiff = 750;
		// Used only when the summed delivered quantity comes out as zero.
		int orderStatusNullOrdre = 190;

		// Each override is parsed on its own, so a missing or non-numeric value leaves only that
		// default in place; for example, an absent "orderStatusOk" keeps 800 while the other
		// overrides still apply.
		try {
			orderStatusCheck = Integer
					.parseInt(ImportJobUtil.getParameterValue(job.getFormat(), storage, "orderStatusCheck", FORMATID));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			orderStatusOk = Integer
					.parseInt(ImportJobUtil.getParameterValue(job.getFormat(), storage, "orderStatusOk", FORMATID));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			orderStatusDiff = Integer
					.parseInt(ImportJobUtil.getParameterValue(job.getFormat(), storage, "orderStatusDiff", FORMATID));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Unlike the three overrides above, a failure here leaves 190 in place without printing a
		// stack trace.
		try {
			orderStatusNullOrdre = Integer.parseInt(
					ImportJobUtil.getParameterValue(job.getFormat(), storage, "orderStatusNullOrdre", FORMATID));
		} catch (Exception e) {
		}

		

		// These fixed values are passed unchanged to ZentaNoClient.getOrders, together with the
		// client from ZentaNoOptionPage; no job parameter overrides them.
		int start = 400;
		int stopp = 500;

		int searchHours = 0;

		List<GetOrderModel> orders = ZentaNoClient.getOrders(ZentaNoOptionPage.getClient(), start, stopp,
				searchHours);

		// A null or empty list ends the whole run with a ProcessingException tied to elementId, so
		// no wrappers are returned.
		if (orders != null && !orders.isEmpty()) {

		} else {
			throw new ProcessingException(elementId, "Finner ingen ferdigstilte ordre hos Ongoing WMS");
		}

		for (GetOrderModel orderModel : orders) {

			// The order number is only logged; the goods-owner order id is what is matched against
			// local head ids.
			String ordrenr = orderModel.getOrderInfo().getOrderNumber() ;
			String hodeidString = orderModel.getOrderInfo().getGoodsOwnerOrderId() ;

			System.err.println("POD hodeid: " + hodeidString + " OrdreNr: " + ordrenr + "-" + hodeidString
					+ "  orderstatus ongoing  : " + orderModel.getOrderInfo().getOrderStatus().getNumber() + "-"
					+ orderModel.getOrderInfo().getOrderStatus().getText());
			
			
			// Prints the whole order model as JSON to standard output for tracing.
			Gson gson = new Gson();
			System.out.println(gson.toJson(orderModel));
			
			
			
			// Ordre er plukket og ferdig
			if (orderModel.getOrderInfo().getOrderStatus().getNumber() >= 400) {
				


				// ok turns true only when the head is found in check status; diff turns true when
				// any picked quantity differs from its local line.
				boolean ok = false;
				boolean diff = false;

				OrdreDAO dao = new OrdreDAO();
				int hodeid = 0;

				// hodeid kommer fra Ongoing, tolkes som tall før bruk i SQL
				Integer hodeidNum = null;
				// String.valueOf turns null into "null", which fails to parse, so a null or
				// non-numeric id is logged and the order is skipped with no wrapper.
				try {
					hodeidNum = Integer.valueOf(String.valueOf(hodeidString).trim());
				} catch (NumberFormatException e) {
					System.err.println("Ugyldig hodeid fra Ongoing: " + hodeidString);
				}

				if (hodeidNum != null) {
					jData sql = new jData();
					try {
						// Only heads in exactly the check type match, so with the default 500 an
						// order already moved to 800 is not processed again; the extra clause
						// means no match at all if the check type is set to 900 or more.
						sql.query("SELECT HODEID FROM hode WHERE ORDRETYPEID =" + orderStatusCheck + " AND HODEID = '"
								+ hodeidNum.intValue() + "' and  ORDRETYPEID < 900");
						if (sql.gotoFirst()) {
							System.err.println("Finner ongoing ordre på ordretypeid : " + orderStatusCheck);
							hodeid = sql.getPropertyint("HODEID");
							ok = true;
						}
					} finally {
						// Closing in finally releases the query even when the query or the read
						// throws.
						sql.close();
					}
				}

				
				

				if (ok) {
					// Loads the head and its lines into dao; the recalculation, adjustment and
					// move below all work on this same dao.
					dao.hente(ModelObject.DATA_EQUAL, hodeid);

					List<linjeObject> linjer = dao.getOrdreLinjer().getLinjer();

					List<OrderLine> podLines = orderModel.getOrderLines();

					for (OrderLine pod : podLines) {

						// externalId must hold a numeric local line id; any other text throws
						// NumberFormatException, which is not caught here and ends the whole call.
						int linjeid = Integer.parseInt(pod.getExternalId());

						System.out.println("Linje i pod --> " + linjeid + " antPLukket " + pod.getPickedNumberOfItems()
								+ "  artikkelnt : " + pod.getArticle().getArticleNumber() + " externalid/linjeid :  "
								+ pod.getExternalId());

						// A missing picked quantity counts as zero, so the line deviates unless
						// its local quantity is also zero.
						BigDecimal pod_antall = BigDecimal.ZERO;
						
						if (pod.getPickedNumberOfItems() != null) {
							pod_antall = pod.getPickedNumberOfItems();
						}

						for (linjeObject l : linjer) {

							if (linjeid == (l.getLinjeid())) {
								// compareTo ignores scale, so a local 2.00 and a picked 2 count as
								// equal, where BigDecimal.equals would not.
								if (pod_antall.compareTo(l.getAntall()) == 0) {
									lager.setLinjeTilPlukket(l, false, 1, true, pod_antall);
								} else {

									diff = true;

									String txt = "POD avvik. linjeid  " + linjeid + " " + l.getVareid() + "-"
											+ l.getVarenavn() + "\n" + "Ant: " + l.getAntall() + "\n" + "Pod: "
											+ pod_antall;

									// The message text was built before this, so with 5 ordered
									// and 3 picked it shows "Ant: 5" and "Pod: 3", while the line
									// then holds 3 with the original 5 kept in antallbestiltopr.
									BigDecimal oprAntall = l.getAntall();
									l.setAntall(pod_antall);
									l.setAntallbestiltopr(oprAntall);

									lager.setLinjeTilPlukket(l, false, 1, true, pod_antall);

									// One internal message of type 1 is saved at once for each
									// deviating line, carrying the current workbench user's seller
									// id.
									meldingObject meldingObject = new meldingObject();
									meldingObject.setHodeid(hodeid);
									int meldingsTypeid = 1;
									meldingObject.setInternt(true);
									meldingObject.setMeldingstypeid(meldingsTypeid);
									meldingObject.setSelgerid(Workbench.getUser().getSelgerid());
									meldingObject.setTekst(txt);
									new DBService<>(meldingObject.class).lagre(meldingObject);
								}

							} else {
								if (pod.getArticle() != null && pod.getArticle().getArticleNumber() != null) {
									if (!pod.getArticle().getArticleNumber().equals("9999981")) {
										
									}
									if (pod.getArticle().getArticleNumber().equals("9999982")) {
										
									}
								}

							}
						}

					} // for (OrderLine pod : podLines)

					// kalkuler ordre og lagre
					dao.calculateOrdre();
					// calculateOrdre runs first so the saved head totals reflect the quantities
					// changed above.
					dao.lagre(dao.getHodeModel());
					
					

					// Kjøre justering hvis autojustering = true.

					if (autojustering) {
					
						// The panel works on the same dao: it is activated before juster and
						// persisted through lagreDao.
						LagerStatusPanel of = new LagerStatusPanel(dao);
						of.activate();

						of.juster((vareUtil.getVareBevegelseTxt(vareUtil.bevegtxtid_justering) + " fra POD"),vareUtil.bevegtxtid_autojustering, false);
						of.lagreDao();
						
						
					}
					
					// Hent ordren på nytt og summer levert antall, utenom varene 9999981 og 9999982.
					dao.hente(ModelObject.DATA_EQUAL, hodeid);
					
					// Counts only local lines that have a matching line in the order, so local
					// lines with no picked counterpart add nothing; for example, lines of 3 and 0
					// give 3.
					BigDecimal antlev = BigDecimal.ZERO;
					
					
					System.err.println("START antlev : " + antlev );
					
					// The same order lines as in the first pass, now compared with the reloaded
					// local lines.
					List<linjeObject> linjeListCheck = dao.getOrdreLinjer().getLinjer();
					List<OrderLine> podLines2 = orderModel.getOrderLines();
					for (OrderLine pod : podLines2) {

						int linjeid2 = Integer.parseInt(pod.getExternalId());

						for (linjeObject ll : linjeListCheck) {
							if (linjeid2 == (ll.getLinjeid())) {
								if (!ll.getVareid().equals("9999981") && !ll.getVareid().equals("9999982")) {
									antlev = antlev.add(ll.getAntall());
									System.err.println("antlev : " + antlev);
								}
							}
						}
					}
					
					System.err.println("SLUTT antlev : " + antlev );
					
					dao.getHodeModel().getFakturabelop();
					
					// A zero total wins over the deviation check: the order goes to
					// orderStatusNullOrdre, 190 by default, and gets a timestamped internal
					// message even if diff is true.
					if(antlev.compareTo(BigDecimal.ZERO) == 0) {
						dao.setOldOrdretype(orderStatusNullOrdre);
						KlargjoringUtils.flyttOrdre(dao, orderStatusNullOrdre);
						
						meldingObject meldingObject = new meldingObject();
						meldingObject.setHodeid(hodeid);
						int meldingsTypeid = 1;
						meldingObject.setInternt(true);
						meldingObject.setMeldingstypeid(meldingsTypeid);
						meldingObject.setSelgerid(Workbench.getUser().getSelgerid());
						meldingObject.setTekst("Antall levert er 0, Sjekket fra POD import : " + new Date());
						new DBService<>(meldingObject.class).lagre(meldingObject);
					}else {

						// Inside this block ok is already true, so diff alone picks orderStatusOk
						// (800 by default) or orderStatusDiff (750 by default).
						if (ok && !diff) {
							
							// Only when the target type is exactly 900 is the invoice date set to
							// now before the move.
							if(orderStatusOk == 900) {
								dao.getHodeModel().setFakturadato(new Date());
								System.out.println("Flyttes til 9000-Utskrevne faktura setter fakturadato : " + dao.getHodeModel().getFakturadato());
							}
							
							
							KlargjoringUtils.flyttOrdre(dao, orderStatusOk);

						} else if (ok && diff) {
							System.out.println("Ordre DIFF flyttes til : " + orderStatusDiff);
							KlargjoringUtils.flyttOrdre(dao, orderStatusDiff);

						} else {
							System.err.println("Noe gikk galt med  POD");
						}
					
					}
					
					
					

					// Records the EdiOrder class name, the job's format id and the order model as
					// it was fetched.
					ImportResultWrapper imr = new ImportResultWrapper();
					imr.setClazz(EdiOrder.class.getCanonicalName());
					imr.setFormatId(job.getFormat().getId());
					imr.setResultObject(orderModel);
					importResultWrapper.add(imr);

				}

			} else {
				// Orders below status 400 are logged and skipped without a wrapper.
				System.err.println("Ordretype som ikke plukket.");
			}
			
		}

		 return importResultWrapper.toArray(new ImportResultWrapper[importResultWrapper.size()]);


	}

	/**
	 * Standalone entry point that only prints the result of StringUtils.addLeadingZeroes; the
	 * import flow never calls it.
	 */
	public static void main(String[] args) {

		System.out.println(StringUtils.addLeadingZeroes("236", 5));

	}


}
