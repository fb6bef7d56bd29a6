/*
 * Builds dispatch suggestion rows for order heads: each stored line of a head becomes a
 * SuggestionLineRow holding the head, the line, the quantity reserved for it in varefifo and the
 * line's merchandise record. Merchandise is fetched through a DBServiceCache keyed by vareid, one
 * cache per createLineSuggestion call. createHeadSuggestion calls createLineSuggestion once per
 * head, so each SuggestionHeadDetailsRow gets only its own lines, stamped with the suggestion
 * date.
 */
package com.garrevex.olfi.modules.ordre.transport.suggestion;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.jData;
import com.garrevex.db.old.EntityService;
import com.garrevex.olfi.services.cache.DBServiceCache;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class SuggestionBuilder {

	public static List<SuggestionLineRow> createLineSuggestion(List<hodeObject> heads) {
		DBServiceCache<String, varerObject> merchandise = new DBServiceCache<>("vareid", varerObject.class);
		List<SuggestionLineRow> rows = new ArrayList<>();
		for (hodeObject h : heads) {
			List<linjeObject> all = EntityService.getAll(linjeObject.class, "linje.hodeid = " + h.getHodeid());
			for (linjeObject l : all) {
				BigDecimal reservedCount = getReservedCount(l);
				rows.add(new SuggestionLineRow(h, l, reservedCount, merchandise.get(l.getVareid())));
			}
		}
		// Orders rows by order number, then line number, so lines from several heads come out
		// grouped by order.
		Collections.sort(rows, new Comparator<SuggestionLineRow>() {

			@Override
			public int compare(SuggestionLineRow o1, SuggestionLineRow o2) {
				int value = o1.getOrderNo() - o2.getOrderNo();
				if (value == 0)
					return o1.getLineNo() - o2.getLineNo();
				else
					return value;
			}
		});
		return rows;
	}

	public static List<SuggestionHeadDetailsRow> createHeadSuggestion(List<hodeObject> heads, Date suggestionDate) {
		List<SuggestionHeadDetailsRow> rows = new ArrayList<>();
		for (hodeObject h : heads) {
			List<SuggestionLineRow> createLineSuggestion = createLineSuggestion(Arrays.asList(h));
			rows.add(new SuggestionHeadDetailsRow(h, createLineSuggestion, suggestionDate));
		}
		return rows;
	}

	/**
	 * Sums varefifo quantities for the line's head and line id; with no matching rows SUM yields
	 * SQL NULL, which notNull turns into zero. SQL errors are rethrown unchecked.
	 */
	private static BigDecimal getReservedCount(linjeObject l) {
		try (jData sql = new jData()) {
			String query = "select sum(antall) as count from varefifo where hodeid = ? and LINJEID = ?";
			Object[] params = { l.getHodeid(), l.getLinjeid() };
			ResultSet rs = sql.queryPreparedStatment(query, params);
			if (rs.first())
				return notNull(rs.getBigDecimal("count"));
			else {
				return BigDecimal.ZERO;
			}
		} catch (SQLException ex) {
			throw new com.garrevex.db.EntityService.RuntimeSQLException(ex);
		}

	}

	private static BigDecimal notNull(BigDecimal input) {
		if (input == null)
			return BigDecimal.ZERO;
		else
			return input;
	}

}
