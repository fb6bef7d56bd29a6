/*
 * Builds a display record for a reserved stock FIFO entry by extending the free-series record with
 * order data read from the database. The constructor copies the source entry through the
 * superclass. If the entry carries a line id, it loads that single order line to derive the sales
 * price, the db and dg figures and the order head. It always looks up the order number and
 * customer id by the inherited head id, then resolves the customer name. Database failures are
 * logged and rethrown unchecked.
 */
package com.garrevex.olfi.modules.varer.merchandiseseries;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SeriesReservedFifoRecords extends FreeSeriesFifoRecord {

	private String customerIdAndName;

	private String orderNumber;

	private BigDecimal salesPrice;

	private BigDecimal db = null;

	private BigDecimal dg = null;

	private hodeObject orderHead;

	private linjeObject line = null;

	/**
	 * Converts each source entry in order, so every element costs one constructor run with its own
	 * database queries; an empty list yields an empty list.
	 */
	public static List<SeriesReservedFifoRecords> createObjects(List<varefifoObject> varefifoObjects) {

		List<SeriesReservedFifoRecords> reservedFifoRecordses = new ArrayList<SeriesReservedFifoRecords>(
			varefifoObjects.size());

		for (varefifoObject v : varefifoObjects) {
			reservedFifoRecordses.add(new SeriesReservedFifoRecords(v));
		}

		return reservedFifoRecordses;
	}

	public SeriesReservedFifoRecords() {
		super();
	}

	public SeriesReservedFifoRecords(varefifoObject source) {

		super(source);

		jData sql = new jData();
		try {

			// A line id of 0 skips the line lookup, and so does any result other than exactly one
			// row; either way line, salesPrice, db, dg and orderHead stay null.
			if (source.getLinjeid() != 0) {

				DBService<linjeObject> dbService = new DBService<linjeObject>(linjeObject.class);
				dbService.addPersistentWhere("linje.LINJEID = " + source.getLinjeid());
				List<linjeObject> result = dbService.getResult();

				if (result.size() == 1) {

					this.line = result.get(0);

					this.salesPrice = line.getEnhetspris();
					if (this.salesPrice == null)
						this.salesPrice = BigDecimal.ZERO;

					BigDecimal kostpris = this.getKostpris();
					if (kostpris == null)
						kostpris = BigDecimal.ZERO;

					// db is price minus cost, with a missing value counted as zero, e.g. 150 - 100
					// = 50.
					this.db = this.salesPrice.subtract(kostpris);
					// dg is only computed for a non-zero cost and otherwise stays null; the ratio
					// is rounded to two places before scaling, so price 150 and cost 100 give
					// 1.50, then 0.50, then 50.00.
					if (kostpris.signum() != 0)
						this.dg = salesPrice.divide(kostpris, 2,
							BigDecimal.ROUND_HALF_UP).subtract(BigDecimal.ONE).multiply(
							new BigDecimal("100"));

					DBService<hodeObject> headService = new DBService<hodeObject>(hodeObject.class);
					headService.addPersistentWhere("hode.hodeid = " + line.getHodeid());
					List<hodeObject> heads = headService.getResult();
					if (heads.size() == 1)
						this.orderHead = heads.get(0);
				}
			}

			String query = "select ordrenr, kundeid from hode where hodeid = ?";
			Object[] params = new Object[] {getHodeid()};

			// This query runs whether or not a line was found; if the head row is missing, the
			// order number becomes "N/A" and the customer id keeps the value copied from the
			// source.
			ResultSet rs = sql.queryPreparedStatment(query, params);
			if (rs.first()) {

				this.orderNumber = rs.getString("ordrenr");
				this.setKundeid(rs.getInt("kundeid"));
			} else {
				this.orderNumber = "N/A";
			}
		} catch (SQLException ex) {
			// SQL failures are logged and rethrown as RuntimeException, and the finally block
			// closes sql either way.
			Logger.getLogger("sql").log(Level.SEVERE, null, ex);
			throw new RuntimeException(ex);

		} finally {
			sql.close();
		}

		// The name lookup uses whichever customer id is current at this point, and the combined
		// label reads like "42 - name".
		this.setKundenavn(RecordNameUtil.getKundenavn(this.getKundeid()));
		this.customerIdAndName = this.getKundeid() + " - " + this.getKundenavn();
	}

	public String getCustomerIdAndName() {
		return customerIdAndName;
	}

	public void setCustomerIdAndName(String customerIdAndName) {
		this.customerIdAndName = customerIdAndName;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public BigDecimal getSalesPrice() {
		return salesPrice;
	}

	public void setSalesPrice(BigDecimal salesPrice) {
		this.salesPrice = salesPrice;
	}

	public BigDecimal getDb() {
		return db;
	}

	public void setDb(BigDecimal db) {
		this.db = db;
	}

	public BigDecimal getDg() {
		return dg;
	}

	public void setDg(BigDecimal dg) {
		this.dg = dg;
	}

	public linjeObject getLine() {
		return line;
	}

	public void setLine(linjeObject line) {
		this.line = line;
	}

	public hodeObject getOrderHead() {
		return orderHead;
	}

	public void setOrderHead(hodeObject orderHead) {
		this.orderHead = orderHead;
	}
}
