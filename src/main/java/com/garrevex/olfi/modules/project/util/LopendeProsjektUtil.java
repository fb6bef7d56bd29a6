/*
 * Finds a project's approved hours, accepted order lines and unbilled account posts that are not
 * yet invoiced, totals their cost, and marks them either as invoiced or as not to be invoiced.
 * partialInvoiceProject drives the invoicing path. It sums the project's statistics heads, creates
 * the invoice through ProjectInvoiceUtil, and then stamps the chosen lines, hours and posts with
 * the new invoice head id. Invoiced items get type 1 plus that head id, while the
 * setIkkeFaktureres methods use type 2 plus a date. Every direct SQL access opens its own jData
 * and closes it in a finally block.
 */
package com.garrevex.olfi.modules.project.util;

import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.project.gui.partialinvoice.PartialInvoiceModel;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LopendeProsjektUtil {
	/**
	 * Takes two parameters, 1 the invoice head id and 2 the line id; setFakturertOnVarer binds
	 * both for each line in one batch.
	 */
	private static final String	update	= "UPDATE linje SET FAKTURERT=1, FAKTURERT_TYPE=1, FAKTURERT_HODEID=?  WHERE (LINJEID=?)";

	/**
	 * Creates the invoice, then marks the selected items with its head id; the model's three
	 * selections are copied into new lists before they go to the marking methods. An error text
	 * from the invoice call is raised as an exception only after all three marking steps have run.
	 */
	public static ReturnClass partialInvoiceProject(PartialInvoiceModel model) throws Exception {
		int hodeid = 0;
		stathodeObject[] statisticalHeads = ProjectUtil.getStattHodeForProject(model.getProject(),
				false);
		// Sum of getBelopeks over all statistics heads: heads of 100 and 250 pass 350 to
		// doInvoiceProject, and an empty array passes zero.
		BigDecimal d = BigDecimal.ZERO;
		for (stathodeObject object : statisticalHeads) {
			d = d.add(object.getBelopeks());
		}
		ReturnClass doInvoiceProject = ProjectInvoiceUtil.doInvoiceProject(model.getProject(),
				model.getProjectHode(), model.getInvoiceMessage(), model.getInvoiceAmount(),
				BigDecimal.ZERO, d,model);
		// The head id of the newly created invoice is what links every marked item back to it.
		hodeid = doInvoiceProject.getHode().getHodeid();

		setFakturertOnVarer(new ArrayList<>(model.getLinesToInvoice()),
				hodeid);
		setFakturertOnTimer(new ArrayList<>(model.getHoursToInvoice()),
				hodeid);
		setFakturertOnBilag(new ArrayList<>(model.getPostsToInvoice()),
				hodeid);

		String error = doInvoiceProject.getError();
		if (error != null && error.length() > 0) {
			throw new Exception(error.toString());
		}
		return doInvoiceProject;
	}

	/**
	 * Lists approved hours on the project with fakturert=0, with the result limit turned off.
	 */
	public static List<timerObject> getTimerIkkeFakturert(String prosjektid) {
		DBService<timerObject> godkjente = new DBService<>(timerObject.class);
		godkjente.addPersistentWhere("prosjektid", prosjektid, "=");
		godkjente.addPersistentWhere("godkjent", "1", "=");
		godkjente.addPersistentWhere("fakturert", "0", "=");
		godkjente.useLimit(false);
		return godkjente.getAll(false).getLinjer();
	}

	/**
	 * Order lines are found through the project's order head id, not the project id; only accepted
	 * lines with prosjektres=0 and fakturert=0 are listed.
	 */
	public static List<linjeObject> getVarerIkkeFakturert(String prosjektid) {
		int hodeidForProject = com.garrevex.olfi.modules.project.util.ProjectUtil
				.getHodeidForProject(prosjektid);
		DBService<linjeObject> godkjente = new DBService<>(linjeObject.class);
		godkjente.addPersistentWhere("hodeid", hodeidForProject, "=");
		godkjente.addPersistentWhere("accepted", "1", "=");
		godkjente.addPersistentWhere("prosjektres", "0", "=");
		godkjente.addPersistentWhere("fakturert", "0", "=");
		godkjente.useLimit(false);
		return godkjente.getAll(false).getLinjer();
	}

	/**
	 * Works in two steps. One SQL join finds distinct ledger post ids of type 1 whose voucher,
	 * year, kind and update number match unbilled account posts on this project. Then each ledger
	 * post is loaded and paired with those account posts and their summed amount.
	 */
	public static List<ReskontroInformation> getBilagIkkeFakturert(String prosjektid) {
		List<Integer> reskoposterid = new ArrayList<Integer>();
		jData d = new jData();
		try {
			String	sql	= "select distinct reskontroposter.RESKONTROPOSTERID as id "
								+ " from  kontoposter, reskontroposter "
								+ " where kontoposter.BILAGSNR=reskontroposter.BILAGSNR "
								+ "and kontoposter.FORINGSAAR=reskontroposter.FORINGSAAR "
								+ "and  kontoposter.ART=reskontroposter.ART  "
								+ "and reskontroposter.RESKONTROTYPE=1 "
								+ "and  kontoposter.VIDREFAKTURERT=0 "
								+ "and kontoposter.PROSJEKT=? "
								+ "AND kontoposter.OPPDATERINGSNR =reskontroposter.OPPDATERINGSNR";

			// On SQLException the trace is printed and the id list keeps whatever it had gathered,
			// so the method may return fewer or no entries instead of failing.
			try (PreparedStatement statement = d.conn.prepareStatement(sql)) {
				statement.setString(1, prosjektid);
				try (ResultSet rs = statement.executeQuery()) {
					while (rs.next()) {
						reskoposterid.add(rs.getInt("id"));
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		} finally {
			d.close();
		}
		// The connection is already closed here; the per-id lookups below go through DBService
		// instead.
		List<ReskontroInformation> t = new ArrayList<>();
		if (!reskoposterid.isEmpty()) {
			DBService<reskontroposterObject> godkjente = new DBService<reskontroposterObject>(
					reskontroposterObject.class);
			for (Integer o : reskoposterid) {
				reskontroposterObject r = godkjente.getObjectbyId(o);
				DBService<kontoposterObject> s = new DBService<kontoposterObject>(
						kontoposterObject.class);
				// This second lookup also matches on the update number, so it only picks up account
				// posts from the same update of the voucher.
				s.addPersistentWhere("bilagsnr", r.getBilagsnr(), "=");
				s.addPersistentWhere("oppdateringsnr", r.getOppdateringsnr(), "=");
				s.addPersistentWhere("vidrefakturert", 0, "=");
				s.addPersistentWhere("foringsaar", r.getForingsaar(), "=");
				s.addPersistentWhere("art", r.getArt(), "=");
				s.addPersistentWhere("prosjekt", prosjektid, "=");

				List<kontoposterObject> result = s.getResult();
				// Total of the matched account posts' amounts, so posts of 100 and -20 give 80; it
				// becomes the entry's projectPaymentAmount.
				BigDecimal total = BigDecimal.ZERO;
				for (kontoposterObject object : result) {
					total = total.add(object.getBelop());
				}
				t.add(new ReskontroInformation(r, result, total));
			}
		}
		return t;
	}

	/**
	 * Marks hours as invoiced with type 1 and the invoice head id, then saves each row separately
	 * through one DBService.
	 */
	public static void setFakturertOnTimer(List<timerObject> timer, int hodeid) {
		for (timerObject object : timer) {
			object.setFakturert(true);
			object.setFakturert_type(1);
			object.setFakturert_hodeid(hodeid);
		}
		DBService<timerObject> s = new DBService<timerObject>(timerObject.class);
		for (timerObject object : timer) {
			s.lagre(object);
		}
	}

	/**
	 * Unlike hours and posts, order lines are updated by one batched statement under a single
	 * commit, and a failure rolls the whole batch back.
	 */
	public static void setFakturertOnVarer(List<linjeObject> linjer, int hodeid) {
		System.out.println("Det er her det skjer.. " + linjer.size());
		jData d = new jData();
		try {
			// Autocommit is off so the batch and commit form one unit; it is restored after the
			// commit and in the failure path.
			d.conn.setAutoCommit(false);
			PreparedStatement preparedStatement = d.conn.prepareStatement(update);

			for (linjeObject object : linjer) {
				preparedStatement.setInt(1, hodeid);
				preparedStatement.setInt(2, object.getLinjeid());
				preparedStatement.addBatch();
			}
			preparedStatement.executeBatch();
			d.conn.commit();
			d.conn.setAutoCommit(true);
		} catch (Exception e) {
			// A failure is rolled back, autocommit is turned back on and the error is passed on.
			e.printStackTrace();
			try {
				d.conn.rollback();
				d.conn.setAutoCommit(true);
			} catch (SQLException ex) {
				ex.printStackTrace();
			}
			throw new RuntimeException(e);
		} finally {
			d.close();
		}
	}

	/**
	 * Marks each account post gathered by getBilagIkkeFakturert with vidrefakturert and the
	 * invoice head id, and saves it; the ledger post itself is not changed.
	 */
	public static void setFakturertOnBilag(List<ReskontroInformation> reskontroposter, int hodeid) {

		DBService<kontoposterObject> s = new DBService<kontoposterObject>(kontoposterObject.class);
		for (ReskontroInformation object : reskontroposter) {

			List<kontoposterObject> accountingDetails = object.getAccountingDetails();
			for (kontoposterObject kontopost : accountingDetails) {
				kontopost.setVidrefakturert(true);
				kontopost.setVidrefakturert_hodeid(hodeid);
				s.lagre(kontopost);
			}
		}
	}

	/**
	 * Uses the same filter as getTimerIkkeFakturert but with fakturert=1, so it lists hours marked
	 * by either type 1 or type 2.
	 */
	public static List<timerObject> getTimerFakturert(String prosjektid) {
		DBService<timerObject> godkjente = new DBService<>(timerObject.class);
		godkjente.addPersistentWhere("prosjektid", prosjektid, "=");
		godkjente.addPersistentWhere("godkjent", "1", "=");
		godkjente.addPersistentWhere("fakturert", "1", "=");
		godkjente.useLimit(false);
		return godkjente.getAll(false).getLinjer();
	}

	/**
	 * Counterpart of getVarerIkkeFakturert with fakturert=1, covering lines marked with either
	 * type.
	 */
	public static List<linjeObject> getVarerFakturert(String prosjektid) {
		int hodeidForProject = com.garrevex.olfi.modules.project.util.ProjectUtil
				.getHodeidForProject(prosjektid);
		DBService<linjeObject> godkjente = new DBService<>(linjeObject.class);
		godkjente.addPersistentWhere("hodeid", hodeidForProject, "=");
		godkjente.addPersistentWhere("accepted", "1", "=");
		godkjente.addPersistentWhere("prosjektres", "0", "=");
		godkjente.addPersistentWhere("fakturert", "1", "=");
		godkjente.useLimit(false);
		return godkjente.getAll(false).getLinjer();
	}

	/**
	 * Queries ledger posts directly by project with reskontrotype 2 and viderefakturert=1, unlike
	 * getBilagIkkeFakturert, which joins from account posts with type 1.
	 */
	public static List<reskontroposterObject> getBilagFakturert(String prosjektid) {
		DBService<reskontroposterObject> godkjente = new DBService<>(reskontroposterObject.class);
		godkjente.addPersistentWhere("prosjekt", prosjektid, "=");
		godkjente.addPersistentWhere("viderefakturert", "1", "=");
		godkjente.addPersistentWhere("reskontrotype", "2", "=");
		godkjente.useLimit(false);
		return godkjente.getAll(false).getLinjer();
	}

	/**
	 * Marks hours as handled without invoicing: fakturert true, type 2 and the given date, with no
	 * invoice head id set.
	 */
	public static void setIkkeFaktureresOnTimer(List<timerObject> timer, Date fakturadato) {
		for (timerObject object : timer) {
			object.setFakturert(true);
			object.setFakturert_dato(fakturadato);
			object.setFakturert_type(2);
		}
		DBService<timerObject> s = new DBService<timerObject>(timerObject.class);
		for (timerObject object : timer) {
			s.lagre(object);
		}
	}

	/**
	 * Applies the same marking as setIkkeFaktureresOnTimer to order lines and saves them one by
	 * one.
	 */
	public static void setIkkeFaktureresOnVarer(List<linjeObject> linjer, Date fakturadato) {
		for (linjeObject object : linjer) {
			object.setFakturert(true);
			object.setFakturert_dato(fakturadato);
			object.setFakturert_type(2);
		}
		DBService<linjeObject> s = new DBService<linjeObject>(linjeObject.class);
		for (linjeObject object : linjer) {
			s.lagre(object);
		}
	}

	public static void setIkkeFaktureresOnBilag(List<reskontroposterObject> reskontroposter,
			Date fakturadato, String projectId) {
		for (reskontroposterObject object : reskontroposter) {
			setIkkeFaktureresOnBilag(object, fakturadato, projectId);
		}
	}

	/**
	 * Sets VIDREFAKTURERT=1 on the project's unflagged account posts that share the ledger post's
	 * voucher number, year and kind; unlike getBilagIkkeFakturert, it does not match the update
	 * number. On SQLException the trace is printed and nothing is thrown.
	 */
	public static void setIkkeFaktureresOnBilag(reskontroposterObject reskontropost,
			Date fakturadato, String projectId) {
		jData sql = new jData();
		try (PreparedStatement statement = sql.conn.prepareStatement(
				"update kontoposter set VIDREFAKTURERT = 1 where kontoposter.BILAGSNR="
					+ reskontropost.getBilagsnr()
					+ " and "
					+ "kontoposter.FORINGSAAR="
					+ reskontropost.getForingsaar()
					+ " and "
					+ "kontoposter.ART="
					+ reskontropost.getArt()
					+ " and "
					+ "kontoposter.VIDREFAKTURERT=0 and "
					+ "kontoposter.PROSJEKT=?")) {
			statement.setString(1, projectId);
			statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			sql.close();
		}
	}

	/**
	 * Adds the order-line cost and the hours cost for items still at fakturert=0;
	 * getKostnaderFakturert does the same for fakturert=1.
	 */
	public static BigDecimal getKostnaderIkkeFakturert(String prosjektid) {
		BigDecimal kost = BigDecimal.ZERO;

		kost = kost.add(getVareKostnader(prosjektid, false));
		kost = kost.add(getTimeKostnader(prosjektid, false));
		return kost;
	}

	public static BigDecimal getKostnaderFakturert(String prosjektid) {
		BigDecimal kost = BigDecimal.ZERO;

		kost = kost.add(getVareKostnader(prosjektid, true));
		kost = kost.add(getTimeKostnader(prosjektid, true));
		return kost;
	}

	/**
	 * Sums antall*kostpris over accepted lines with PROSJEKTRES=1 on the project's order head, so
	 * lines of 2 at 50 and 1 at 30 give 130. The boolean selects fakturert=1 or 0.
	 */
	public static BigDecimal getVareKostnader(String prosjektid, boolean fakturert) {
		BigDecimal kost = BigDecimal.ZERO;
		jData d = new jData();
		try {
			int hodeidForProject = com.garrevex.olfi.modules.project.util.ProjectUtil
					.getHodeidForProject(prosjektid);
			int fakt = 0;
			if (fakturert) {
				fakt = 1;
			}
			d.query("select sum(antall*kostpris) as kost from linje where hodeid=" + hodeidForProject + " and fakturert=" + fakt + " and ACCEPTED=1 and PROSJEKTRES=1");
			if (d.gotoFirst()) {
				kost = kost.add(d.getPropertyBigDecimalNotNull("kost"));
			}
		} finally {
			d.close();
		}
		return kost;
	}

	/**
	 * Sums the kostpris column of approved hours on the project, filtered by the fakturert flag;
	 * on SQLException the trace is printed and zero is returned.
	 */
	public static BigDecimal getTimeKostnader(String prosjektid, boolean fakturert) {
		BigDecimal kost = BigDecimal.ZERO;
		jData d = new jData();
		try {
			int fakt = 0;
			if (fakturert) {
				fakt = 1;
			}
			try (PreparedStatement statement = d.conn.prepareStatement(
					"SELECT sum(kostpris) as kost from timer where timer.PROSJEKTID=?"
					+ " and timer.GODKJENT=1 and timer.fakturert=" + fakt)) {
				statement.setString(1, prosjektid);
				try (ResultSet rs = statement.executeQuery()) {
					if (rs.next()) {
						// sum() gives null when no hours match
						BigDecimal sum = rs.getBigDecimal("kost");
						if (sum != null) {
							kost = kost.add(sum);
						}
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		} finally {
			d.close();
		}
		return kost;
	}

	/**
	 * Pairs one ledger post with its matched account posts and their summed amount, and carries a
	 * markup factor applied to that amount.
	 */
	public static class ReskontroInformation {
		private final reskontroposterObject		reskontroObject;
		private final List<kontoposterObject>	accountingDetails;
		private BigDecimal						projectPaymentAmount;
		/**
		 * A factor of zero means no markup is applied; see getProjectPaymentAmountWithPaaslag.
		 */
		private BigDecimal						projectPaaslagFaktor	= BigDecimal.ZERO;
		private BigDecimal						projectPaymentAmountWithPaaslag;
		private BigDecimal						projectPaymentAmountOrginal;

		public ReskontroInformation(reskontroposterObject reskontroObject,
				List<kontoposterObject> accountingDetails, BigDecimal projectPaymentAmount) {
			super();
			this.reskontroObject = reskontroObject;
			this.accountingDetails = accountingDetails;
			this.projectPaymentAmount = projectPaymentAmount;
		}

		public List<kontoposterObject> getAccountingDetails() {
			return accountingDetails;
		}

		public BigDecimal getProjectPaymentAmount() {
			return projectPaymentAmount;
		}

		public void setProjectPaymentAmount(BigDecimal projectPaymentAmount) {
			this.projectPaymentAmount = projectPaymentAmount;
		}

		public BigDecimal getProjectPaymentAmountOrginal() {
			return projectPaymentAmountOrginal;
		}

		public void setProjectPaymentAmountOrginal(BigDecimal projectPaymentAmountOrginal) {
			this.projectPaymentAmountOrginal = projectPaymentAmountOrginal;
		}

		public reskontroposterObject getReskontroObject() {
			return reskontroObject;
		}

		public BigDecimal getProjectPaaslagFaktor() {
			return projectPaaslagFaktor;
		}

		public void setProjectPaaslagFaktor(BigDecimal projectPaaslagFaktor) {
			this.projectPaaslagFaktor = projectPaaslagFaktor;
		}

		/**
		 * Computed on each call from the current amount and factor rather than read from the
		 * stored field. An amount of 80 with factor 1.25 returns 100, and factor 0 returns 80
		 * unchanged.
		 */
		public BigDecimal getProjectPaymentAmountWithPaaslag() {
			if (getProjectPaaslagFaktor().signum() != 0) {
				return getProjectPaymentAmount().multiply(getProjectPaaslagFaktor());
			}
			return getProjectPaymentAmount();
		}

		public void setProjectPaymentAmountWithPaaslag(BigDecimal projectPaymentAmountWithPaaslag) {
			this.projectPaymentAmountWithPaaslag = projectPaymentAmountWithPaaslag;
		}
	}
}
