/*
 * Keeps the paid flags and the stored balances of customer and supplier ledger entries in step. In
 * cloud mode the ledger ids and type go to a REST balance-update service. Otherwise the work is
 * done with SQL in three steps. First, entries without a motpostnr take their reference number.
 * Then groups that net to zero are marked paid. Last, the SALDO column is recomputed for each
 * affected customer or supplier. updateSaldo gathers the affected ids from journal lines, so it is
 * the usual entry point after posting.
 */
package com.garrevex.olfi.modules.regnskap;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.DateUtil;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.db.cloud.Sso;
import com.garrevex.db.jData;
import com.garrevex.endpoint.EndpointService;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.TelepayService;
import com.garrevex.olfi.modules.voucherapproval.VoucherApprovalUtil;
import com.garrevex.restclient.ERPLedgerBalanceUpdateApi.api.DefaultApi;
import com.garrevex.restclient.ERPLedgerBalanceUpdateApi.invoker.ApiClient;
import com.garrevex.restclient.ERPLedgerBalanceUpdateApi.invoker.auth.ApiKeyAuth;
import com.garrevex.restclient.ERPLedgerBalanceUpdateApi.model.BalanceUpdateRequest;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Saldoutil {

	/**
	 * Wraps the single id in a list so both overloads share one path.
	 */
	public static void updateReskontroSaldo(int reskontroid, int type) {
		List<Integer> kunder = new ArrayList<Integer>();
		kunder.add(reskontroid);
		updateReskontroSaldo(kunder, type);
	}

	/**
	 * Key used to find the API-key authentication in the generated client's authentication map.
	 */
	private static final String authId = "ERP-REST-API-AUTH";

	/**
	 * Type 0 updates customers; any other value takes the supplier path locally.
	 */
	public static void updateReskontroSaldo(List<Integer> ider, int type) {
		if (Workbench.isCloud()) {
			try {
				DefaultApi saldoUpdateClient = getSaldoUpdateClient();
				BalanceUpdateRequest b = new BalanceUpdateRequest();
				b.setType(type);
				List<Long> l = new ArrayList<>();
				for (Integer integer : ider) {
					l.add(new Long(integer));
				}
				b.setIds(l);
				saldoUpdateClient.updateLedgerBalance(Sso.getCompanyid(), b);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Runs before the empty check, so the motpostnr cleanup happens even when no ids are
			// given.
			cleanup();

			// Stops here because getarrayString would build "()" for an empty list.
			if (ider.isEmpty())
				return;
			// Paid flags are settled before the balance is recomputed, so both steps see the same
			// motpostnr values written by cleanup.
			oppdaterReskontro(ider, type);
			if (type == 0) {
				updateSaldoOnCustomers(ider);
			} else {

				updateSaldoOnLeverandorer(ider);
			}

		}
	}

	private static ApiKeyAuth apiKeyauthCategory = null;

	private static DefaultApi saldoUpdateClient =
	null;

	/**
	 * The client and its auth object are created once and kept in static fields. Later calls reuse
	 * them.
	 */
	public static DefaultApi getSaldoUpdateClient() {
		if (saldoUpdateClient == null) {
			saldoUpdateClient = new DefaultApi();
			ApiClient apiClient = saldoUpdateClient.getApiClient();
			apiClient.setDebugging(false);
			System.out.println(EndpointService.getEndpoint("prod.rest.ledgersaldoupdate"));
			apiClient.setBasePath(EndpointService.getEndpoint("prod.rest.ledgersaldoupdate"));
			apiKeyauthCategory = (ApiKeyAuth) apiClient.getAuthentications().get(authId);
		}
		// Runs on every call, not just on creation, so each request carries the current cloud
		// token.
		apiKeyauthCategory.setApiKey(Workbench.getCloudToken().getId_token());

		

		return saldoUpdateClient;
	}

	/**
	 * Oppdaterer saldo på kunder og leverandører som er berørt av dagbokpostene.
	 * 
	 * @param dagbok
	 */
	public static void updateSaldo(dagbokObject[] dagbok) {
		List<Integer> kunder = new ArrayList<Integer>();
		List<Integer> leverandorer = new ArrayList<Integer>();
		// Collects each ledger id once per side. Type 0 adds to customers and type 1 to suppliers;
		// other types are skipped. Debit and credit of one line may land in different lists.
		for (dagbokObject object : dagbok) {
			if (object.getKredittype() == 0) {
				if (!kunder.contains(object.getKreditreskontronr())) {
					kunder.add(object.getKreditreskontronr());
				}
			}
			if (object.getDebettype() == 0) {
				if (!kunder.contains(object.getDebetreskontronr())) {
					kunder.add(object.getDebetreskontronr());
				}
			}
			if (object.getKredittype() == 1) {
				if (!leverandorer.contains(object.getKreditreskontronr())) {
					leverandorer.add(object.getKreditreskontronr());
				}
			}
			if (object.getDebettype() == 1) {
				if (!leverandorer.contains(object.getDebetreskontronr())) {
					leverandorer.add(object.getDebetreskontronr());
				}
			}
		}
		if (!kunder.isEmpty()) {
			updateReskontroSaldo(kunder, 0);
		}
		if (!leverandorer.isEmpty()) {
			updateReskontroSaldo(leverandorer, 1);

			// Only runs when at least one supplier entry was touched.
			TelepayService.fixRelationsBetweenReskontroposterAndTelepay();
		}
		// The attestation updates run even when no ledger ids were found.
		VoucherApprovalUtil.updateAttestationOnReskontroposter();
		VoucherApprovalUtil.updateAttestationOnKontoposter();
		System.out.println("Ferdig....");
	}

	/**
	 * Oppdaterer saldo på leverandører som har hatt reskontroposter
	 * 
	 * @param leverandorer
	 */
	private static void updateSaldoOnLeverandorer(List<Integer> leverandorer) {
		jData jdata = new jData();
		try {

			String where = getarrayString(leverandorer);
			String periode = DateUtil.getPeriode(new Date());
			// SALDO becomes the sum of supplier entries posted up to the current period. A
			// supplier with no such entries gets NULL, since SQL SUM over no rows yields NULL.
			jdata.queryUpdateIntNoWarning("UPDATE leverandor set SALDO=(SELECT sum(reskontroposter.belop) sum FROM reskontroposter  " + "WHERE reskontroposter.reskontronr = leverandor.leverandorid " + " AND reskontroposter.foring <= " + periode + " AND reskontroposter.reskontrotype=1) where leverandor.leverandorid in " + where + " ");
		} finally {
			jdata.close();
		}

	}

	/**
	 * Oppdaterer saldo på kunder som har hatt reskontroposter
	 * 
	 * @param kunder
	 */
	private static void updateSaldoOnCustomers(List<Integer> kunder) {
		jData jdata = new jData();
		try {

			String where = getarrayString(kunder);
			String periode = DateUtil.getPeriode(new Date());
			jdata.queryUpdateIntNoWarning("UPDATE kunde set SALDO=(SELECT sum(reskontroposter.belop) sum FROM reskontroposter  " + "WHERE  reskontroposter.reskontronr = kunde.kundeid " + " AND reskontroposter.foring <= " + periode + " AND reskontroposter.reskontrotype=0) where kunde.kundeid in " + where + " ");
		} finally {
			jdata.close();
		}

	}

	public static void oppdaterReskontro() {
		jData jdata3 = new jData();
		jData jdata4 = new jData();
		try {
			// Groups all unpaid entries by ledger and type, across every ledger, not only given
			// ids.
			jdata3.query("SELECT sum(belop) as b ,reskontrotype,reskontronr,bilagsnr FROM reskontroposter where betalt=0" + " group by reskontronr,reskontrotype");
			if (jdata3.gotoFirst()) {

				do {
					try {
						if (jdata3.getPropertyBigDecimal("b") != null && jdata3.getPropertyBigDecimal("b").compareTo(BigDecimal.ZERO) == 0) {
							// When a ledger's unpaid entries sum to zero, all of them are marked
							// paid and linked to their own voucher number.
							jdata4.queryUpdateInt("UPDATE reskontroposter SET betalt=1, motpostnr=bilagsnr where " + "reskontronr = " + jdata3.getPropertyint("reskontronr") + "  " + "and reskontrotype=" + jdata3.getPropertyint("reskontrotype") + " " + "and betalt=0"

							);
						}
					} catch (Exception e) {

						// Errors are caught per row, so one failing update does not stop the
						// remaining groups.
						e.printStackTrace();
					}
				} while (jdata3.gotoNext());
			}
		} finally {
			jdata3.close();
			jdata4.close();
		}
	}

	private static void oppdaterReskontro(List<Integer> reskontroid, int type) {
		String where = getarrayString(reskontroid);
		jData jdata3 = new jData();
		// A second handle runs the updates so the result set being walked in jdata3 is not
		// replaced.
		jData jdata4 = new jData();
		try {
			// Groups unpaid entries by motpostnr within each given ledger of this type.
			jdata3.query("SELECT sum(belop) as b,motpostnr,reskontrotype,reskontronr FROM reskontroposter where " + "reskontronr in " + where + " AND betalt=0 and reskontrotype=" + type + " group by motpostnr,reskontronr");
			if (jdata3.gotoFirst()) {

				do {
					try {
						// A zero group is fully settled; an invoice of 500 and a payment of -500
						// sharing motpostnr sum to 0, and both are marked paid.
						if (jdata3.getPropertyBigDecimal("b") != null && jdata3.getPropertyBigDecimal("b").compareTo(BigDecimal.ZERO) == 0) {
							jdata4.queryUpdateInt("UPDATE reskontroposter SET betalt=1 where " + "reskontronr = " + jdata3.getPropertyint("reskontronr") + " " + "and motpostnr = '" + jdata3.getPropertyString("motpostnr") + "' " + "and reskontrotype=" + jdata3.getPropertyint("reskontrotype")

							);
						}
					} catch (Exception e) {

						e.printStackTrace();
					}
				} while (jdata3.gotoNext());
			}
		} finally {
			jdata3.close();
			jdata4.close();
		}
	}

	/**
	 * Builds an SQL IN list; [3, 7] gives "(3,7)" and an empty list gives "()".
	 */
	private static String getarrayString(List<Integer> array) {
		String k = "";
		boolean first = true;
		for (Integer integer : array) {
			if (!first) {
				k += ",";
			} else {
				first = false;
			}
			k += integer;
		}
		return "(" + k + ")";
	}

	/**
	 * Setter motpostnr til referansenr på reskontroposter som mangler motpostnr.
	 */
	private static void cleanup() {

		jData jdata = new jData();
		jData jdata2 = new jData();
		try {
			// Finds entries whose motpostnr is '0' but whose referansenr is set.
			jdata.query("select reskontroposterid, referansenr,motpostnr from reskontroposter where " + "motpostnr='0' and referansenr !='0'");
			if (jdata.gotoFirst()) {
				do {
					jdata2.addBatchUpdate("UPDATE reskontroposter SET motpostnr = '" + jdata.getPropertyString("referansenr") + "' where " + "reskontroposterid = " + jdata.getPropertyint("reskontroposterid") + "");
				} while (jdata.gotoNext());

				try {
					// The batch is committed only when at least one row was found; a commit
					// failure is printed and the handles are still closed.
					jdata2.commitBatchUpdate();
				} catch (SQLException ex) {
					
					ex.printStackTrace();
				}
			}
		} finally {
			jdata.close();
			jdata2.close();
		}
	}
}
