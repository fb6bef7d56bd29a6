/*
 * Loads table rows as model beans. Each query is the select SQL for the class plus optional
 * clauses, run through a jData that is closed in finally and mapped by ZBeanProcessor, after which
 * each bean's db key is copied from the property its key names. The class-based getAll overloads
 * all end in the one taking a provider. The WhereObject variant also writes the page's first and
 * last order values back to the WhereObject as paging bounds.
 */
package com.garrevex.server.db;

import com.garrevex.dataObjects.utils.DataObjectUtil;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.dataObjects.utils.GarrevexModel;
import com.garrevex.db.JDataProvider;
import com.garrevex.db.jData;
import com.garrevex.db.util.ZBeanProcessor;

import java.lang.reflect.InvocationTargetException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.ArrayUtils;

public class DataListUtil {

	public static <T extends GarrevexModel> List<T> getAll(Class<T> clazz,
			String where) throws SQLException {
		return getAll(clazz, where, null);
	}

	public static <T extends GarrevexModel> List<T> getAll(Class<T> clazz,
			String where, String orderby) throws SQLException {
		return getAll(clazz, where, orderby, 0, 0);
	}

	public static <T extends GarrevexModel> List<T> getAll(Class<T> clazz,
			String where, String orderby, int limit) throws SQLException {
		// Starts at row 0, so only the first limit rows are read.
		return getAll(clazz, where, orderby, 0, limit);
	}

	public static <T extends GarrevexModel> List<T> getAll(Class<T> clazz,
			String where, String orderby, int from, int too)
			throws SQLException {
		return getAll(clazz, where, orderby, from, too, null);
	}

	public static <T extends GarrevexModel> List<T> getAll(Class<T> clazz,
			String where, String orderby, int from, int too, JDataProvider provider)
			throws SQLException {
		// Without a provider a default jData is created; either way it is closed in the finally
		// block.
		jData jdata = provider != null ? provider.createJData() : new jData();
		try {
			StringBuilder query = new StringBuilder();
			query.append(DataObjectUtil.getSelectSql(clazz));
			if (where != null && !where.isEmpty()) {
				query.append("\n\nWHERE\n").append(where);
			}
			if (orderby != null) {
				query.append("\n\nORDER BY\n" + orderby);
			}
			// A too of 0 adds no LIMIT clause; otherwise from is the offset and too the row count,
			// e.g. from 20, too 10 appends "LIMIT 20, 10".
			if (too != 0) {
				query.append("\n\nLIMIT\n " + from + ", " + too);
			}
			try {
				ResultSet queryPreparedStatment = jdata
						.queryPreparedStatment(query.toString());
				ZBeanProcessor processor = new ZBeanProcessor();
				List<T> resultList = processor.toBeanList(
						queryPreparedStatment, clazz);

				for (T t : resultList) {
					try {
						// A bean whose key property cannot be read is logged and still returned,
						// with its db key unset.
						t.setDbkey(BeanUtils.getProperty(t, t.getKey()));
					} catch (IllegalAccessException | InvocationTargetException
							| NoSuchMethodException ex) {
						Logger.getLogger(DataListUtil.class.getName()).log(
								Level.SEVERE, null, ex);
					}
				}

				return resultList;
			} catch (SQLException e) {
				// The failing SQL goes to stderr before the exception is passed on.
				System.err.println(query.toString());
				throw e;
			}

		} finally {
			jdata.close();
		}
	}

	/**
	 * Returnerer alle.
	 */
	public static Object[] getAll(WhereObject wo) throws Exception {

		String orderBy = wo.getOrderBy();
		String replace = wo.getTablename() + ".";
		// Strips the table prefix so the order column matches a bean property, e.g. table "kunde"
		// turns "kunde.navn" into "navn".
		orderBy = orderBy.replace(replace, "");
		jData jdata = new com.garrevex.db.jData();
		try {
			int recordLimit = wo.getRecordCountLimit();
			String sql = DataObjectUtil.getSelectSql(wo);
			List objectList = new ArrayList();

			if (wo.isUseLimit() == false) {
				// Without limits, 0 is passed as the record limit to the query.
				recordLimit = 0;
			}
			jdata.query(sql, recordLimit);
			ZBeanProcessor processsor = new ZBeanProcessor();
			List resultset = processsor.toBeanList(jdata.getResult(),
					wo.getClasstype());

			//the order value of the first object marks the start of the page
			if (resultset != null && resultset.size() > 0) {
				Object obj = resultset.get(0);
				try {
					String val = BeanUtils.getProperty(obj,
							orderBy.toLowerCase());

					// A property that cannot be read is ignored and leaves pageFrom unchanged.
					wo.setPageFrom(val);
				} catch (Exception e) {
				}

			}

			for (int i = 0; i < resultset.size(); i++) {
				// Every bean must be an ObjectDataKey; beans with a null key get no db key.
				ObjectDataKey odk = (ObjectDataKey) resultset.get(i);

				if (odk.getKey() != null) {
					String key = BeanUtils.getProperty(resultset.get(i),
							odk.getKey());
					odk.setDbkey(key);
				}
				objectList.add(resultset.get(i));
			}

			//get the last key in the resultset
			try {
				if (resultset.size() != 0) {
					wo.setPageToo(BeanUtils.getProperty(
							resultset.get(resultset.size() - 1), orderBy.toLowerCase()));

				}
			} catch (Exception e) {
			}

			Object[] arr = new Object[objectList.size()];

			for (int i = 0; i < objectList.size(); i++) {
				arr[i] = objectList.get(i);
			}

			// For order type 1 the rows come in reverse, so the array is flipped and the page
			// bounds swapped.
			if (wo.getOrdertype() == 1 && wo.getPageFrom() != null) {
				//get the pageFrom as pageToo as we are now going backwards
				ArrayUtils.reverse(arr);
				String temp = wo.getPageFrom();
				wo.setPageFrom(wo.getPageToo());
				wo.setPageToo(temp);

			}

			return arr;
		} finally {
			jdata.close();
		}

	}

}
