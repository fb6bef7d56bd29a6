/*
 * Builds record selections (UtvalgObject), stores them, and turns them into SQL WHERE text for
 * reports. Selections are written as XML into the vedlegg table, under register 'select' for a
 * table or 'selectReport' for a report, and getUtvalg reads them back. A report definition becomes
 * a root selection with one child selection per extra table. generateSqlWhere fills each
 * selection's SQL list from its from/to default values, and getDataSql then passes that list to
 * the table's data object to render the clause. Merge and drill-down helpers copy values between
 * selections before a new graph view is built.
 */
package com.garrevex.olfi.modules.utvalg;

import com.garrevex.core.util.DateUtil;
import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.impl.ClassAttributeXMLBeanMapper;
import com.garrevex.dataObjects.rapporterObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.db.where.WhereUtil;
import com.garrevex.olfi.modules.report.graph.GraphDataMaker.DrillDownData;
import com.garrevex.olfi.modules.report.graph.GraphViewer;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.utvalg.Objects.FieldObject;
import com.garrevex.olfi.modules.utvalg.Objects.FieldObjectList;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class UtvalgUtil {


	/**
	 * Column type names that generateSqlWhere compares, ignoring case, with the values from
	 * getFieldList to choose quoting and the comparison operator.
	 */
	public static final String type_decimal = "decimal";
	public static final String type_tinyint = "tinyint";
	public static final String type_int = "int";
	public static final String type_param = "param";
	public static final String type_bigint = "bigint";
	public static final String type_varchar = "varchar";
	public static final String type_char = "char";
	public static final String type_datetime = "datetime";
	public static final String type_date = "date";
	public static final String type_text = "text";
	public static final String type_mediumtext = "mediumtext";
	public static final String type_longtext = "longtext";
	
	/**
	 * Padded with spaces so generateSqlWhere can join field, bounds and keywords with no further
	 * spacing.
	 */
	private static String between = " between ";
	private static String and = " and ";


	@SuppressWarnings("unchecked")
	public static Hashtable getFieldList(String table) {
		// Parameter pseudo-tables and blank names have no data object class, so they get an empty
		// map rather than a failed class lookup.
		if (table == null || table.length() == 0 || table.equalsIgnoreCase(parameterTable) || table.equalsIgnoreCase(parameterTableDate) ) {
			return new Hashtable();
		}
		try {
			// The data object class is found by name: the table name in lower case plus the suffix
			// Object, in the dataObjects package. If loading fails, the stack trace is printed and
			// null is returned.
			Class<?> cl = Class.forName("com.garrevex.dataObjects." + table.toLowerCase() + "Object");
			ObjectData o = new DBService((Class<ModelObject>) cl);
			return o.getFelttyper();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static UtvalgObject[] getUtvalgListForReport(rapporterObject report) {
		if (report == null) {
			return new UtvalgObject[0];
		}
		// The result of this call is not used.
		report.getType();
		List<UtvalgObject> utvalg = new ArrayList<UtvalgObject>();
		// The selection built from the report definition comes first and is renamed; a leading
		// space in " Alle" sets it apart from the table variant's "Alle".
		UtvalgObject b = getUtvalgObjectFromReport(report);
		// Null means the report lists no tables. The caller then gets null, not an empty array.
		if (b == null) {
			return null;
		}
		b.setName(" Alle");
		utvalg.add(b);

		jData jdata = new jData();
		try {
			// Matches rows written by saveReportUtvalg, which stores the report ID in the id
			// column.
			jdata.query("SELECT vedleggid  from vedlegg where register='selectReport' and id = " + sqlLiteral(report.getRapporterid(), "'"));
			if (jdata.gotoFirst()) {
				do {
					// getUtvalg can return null, and that null is added to the list as is.
					UtvalgObject bv = getUtvalg(jdata.getPropertyint("vedleggid"));
					utvalg.add(bv);
				} while (jdata.gotoNext());
			}
		} finally {
			jdata.close();

		}

		return utvalg.toArray(new UtvalgObject[utvalg.size()]);
	}
	
	public static UtvalgObject[] getUtvalgListForTable(String table) {
		
		// A blank "Alle" selection always comes first, followed by every selection saved for the
		// table by saveUtvalg, whose mimetype column holds the table name.
		List<UtvalgObject> utvalg = new ArrayList<UtvalgObject>();
		UtvalgObject b = new UtvalgObject();
		b.setName("Alle");
		utvalg.add(b);

		jData jdata = new jData();
		try {
			jdata.query("SELECT vedleggid  from vedlegg where register='select' and mimetype = " + sqlLiteral(table, "'"));
			if (jdata.gotoFirst()) {
				do {
					UtvalgObject bv = getUtvalg(jdata.getPropertyint("vedleggid"));
					utvalg.add(bv);
				} while (jdata.gotoNext());
			}
		} finally {
			jdata.close();

		}

		return utvalg.toArray(new UtvalgObject[utvalg.size()]);
	}

	public static UtvalgObject getUtvalg(int DbId) {

		String retur = null;
		jData jdata = new jData();
		try {
			jdata.query("SELECT data, filnavn from vedlegg where vedleggid=" + DbId);
			if (jdata.gotoFirst()) {
				// The blob is decoded with the platform default charset.
				retur = new String(jdata.getPropertyBinary("data"));
			}
		} finally {
			jdata.close();

		}

		if (retur != null) {
			XML2BeanMapper beanMapper = new ClassAttributeXMLBeanMapper();
			UtvalgObject utvalg = (UtvalgObject) beanMapper.createObject(retur, UtvalgObject.class);
			if (utvalg == null) {
				return null;
			}
			// The stored XML is written before the generated key is known. The id is therefore set
			// from the row key on every load and is not taken from the XML.
			utvalg.setId("" + DbId);
			return utvalg;
		}
		return null;

	}

	public static void saveUtvalg(UtvalgObject r) {
		XML2BeanMapper beanMapper = new ClassAttributeXMLBeanMapper();
		String xml = beanMapper.writeXML(r);
		// A null id means the selection has not been stored yet. The insert passes a null key so
		// the database can generate one, and that key becomes the selection's id.
		if (r.getId() == null) {
			jData jdata = new jData();
			try {
				java.sql.PreparedStatement pstmt = jdata.conn.prepareStatement("insert into vedlegg(vedleggid, beskrivelse, filnavn, mimetype, register, id, data) values (?,?,?,?,?,?,?)",
						java.sql.Statement.RETURN_GENERATED_KEYS);
				pstmt.setString(1, null);
				pstmt.setString(2, r.getDescription() + "");
				pstmt.setString(3, r.getName() + "");
				pstmt.setString(4, r.getTablename());
				// The register value 'select' and the mimetype value (table name) are the keys
				// getUtvalgListForTable searches on.
				pstmt.setString(5, "select");
				pstmt.setString(6, "999");

				pstmt.setString(7, xml);

				pstmt.executeUpdate();

				java.sql.ResultSet rs = pstmt.getGeneratedKeys();
				int id = 0;
				if (rs.next()) {
					id = rs.getInt(1);
					r.setId(id + "");
				}

			} catch (java.sql.SQLException ex) {
				ex.printStackTrace();
			} finally {
				jdata.close();
			}

		}
		// Runs after a fresh insert too, as long as a key came back, so the data column is always
		// rewritten with the same XML.
		if (r.getId() != null) {
			jData jdata = new jData();
			try {
				java.sql.PreparedStatement pstmt = jdata.conn.prepareStatement("UPDATE vedlegg SET data=? where vedleggid =?");
				pstmt.setString(1, xml);
				pstmt.setString(2, r.getId());
				pstmt.executeUpdate();
			} catch (java.sql.SQLException ex) {
				ex.printStackTrace();
			} finally {
				jdata.close();
			}
		}

	}
	
	public static boolean deleteUtvalg(UtvalgObject r) {
		if (r.getId() != null) {
			jData jdata = new jData();
			try {
				// sqlLiteral with no quote leaves a numeric id bare and quotes anything else.
				// Returns true only if at least one row was deleted.
				return jdata.queryUpdateIntNoWarning("delete from vedlegg where vedleggid = " + sqlLiteral(r.getId(), "")) > 0;
			} finally {
				jdata.close();
			}
		}
		return false;
		
	}
	
	public static void saveReportUtvalg(UtvalgObject r, String reportID) {
		XML2BeanMapper beanMapper = new ClassAttributeXMLBeanMapper();
		String xml = beanMapper.writeXML(r);
		if (r.getId() == null) {
			jData jdata = new jData();
			try {
				java.sql.PreparedStatement pstmt = jdata.conn.prepareStatement("insert into vedlegg(vedleggid, beskrivelse, filnavn, mimetype, register, id, data) values (?,?,?,?,?,?,?)",
						java.sql.Statement.RETURN_GENERATED_KEYS);
				pstmt.setString(1, null);
				pstmt.setString(2, r.getDescription() + "");
				pstmt.setString(3, r.getName() + "");
				// The report ID goes into the id column, and getUtvalgListForReport searches on
				// that column.
				pstmt.setString(4, "Report");
				pstmt.setString(5, "selectReport");
				pstmt.setString(6, reportID);
				pstmt.setString(7, xml);

				pstmt.executeUpdate();

				java.sql.ResultSet rs = pstmt.getGeneratedKeys();
				int id = 0;
				if (rs.next()) {
					id = rs.getInt(1);
					r.setId(id + "");
				}

			} catch (java.sql.SQLException ex) {
				ex.printStackTrace();
			} finally {
				jdata.close();
			}

		}
		if (r.getId() != null) {
			jData jdata = new jData();
			try {
				java.sql.PreparedStatement pstmt = jdata.conn.prepareStatement("UPDATE vedlegg SET data=? where vedleggid =?");
				pstmt.setString(1, xml);
				pstmt.setString(2, r.getId());
				pstmt.executeUpdate();
			} catch (java.sql.SQLException ex) {
				ex.printStackTrace();
			} finally {
				jdata.close();
			}
		}

	}

	
	public static void deleteVedlegg(int vedleggID) {
		jData jdata = new jData();
		try {
			// The key is an int, so it is placed into the statement directly.
			jdata.queryUpdateIntNoWarning("DELETE FROM `vedlegg` WHERE (`VEDLEGGID`='" + vedleggID + "')");
		} finally {
			jdata.close();
		}
	}

	public static fieldObject[] getFields(rapporterObject o) {
		return getFields(o.getTabell(), o.getFelter());
	}

	/**
	 * tables and fields are parallel lists separated by ';', and each fields entry is a comma
	 * list. Example: tables "A;B" with fields "x,y;z" gives A.x, A.y and B.z. fields needs at
	 * least as many ';' groups as tables has entries, or indexing fails.
	 */
	public static fieldObject[] getFields(String tables, String fields) {
		List l = new ArrayList();
		String[] tablesArray = tables.split(";");
		String[] TableFields = fields.split(";");
		for (int i = 0; i < tablesArray.length; i++) {
			String table = tablesArray[i];
			String fieldss = TableFields[i];
			String[] fieldssList = fieldss.split(",");

			for (int j = 0; j < fieldssList.length; j++) {
				String field = fieldssList[j];
				fieldObject v = new fieldObject();
				v.setDbname(field);
				v.setName(field);
				v.setTablename(table);
				l.add(v);
			}
		}
		fieldObject[] x = new fieldObject[l.size()];
		for (int k = 0; k < l.size(); k++) {
			x[k] = (fieldObject) l.get(k);
		}
		return x;
	}




	/**
	 * Rebuilds ud's values and SQL list from its default from/to values. A field with both bounds
	 * is handled in the first loop. A field with only an upper bound is handled in the second
	 * loop.
	 */
	public static void generateSqlWhere(UtvalgObject ud) {
		if (ud == null) {
			return;
		}

		try {
			// Keys are looked up in lower case. A field whose type is missing from this map is
			// skipped.
			Hashtable fieldList = getFieldList(ud.getTablename());
			if (ud == null || ud.getTablename() == null || ud.getTablename().length() == 0) {
				return;
			}

			ud.setValues(new FromTooObject());

			
			Class<?> cl = Class.forName("com.garrevex.dataObjects." + ud.getTablename().toLowerCase() + "Object");

			ObjectData o = new DBService((Class<ModelObject>) cl);

			List tmp = new ArrayList();

			String table = ud.getTablename();

			ud.setSqlList(new ArrayList());

			// Iterates over the lower-cased names that have a non-null from value.
			Enumeration e = getHshValue(ud.getDefaultvalues().getFromValuesList()).keys();

			while (e.hasMoreElements()) {
				try {
					String SQL = "";
					String name = (String) e.nextElement();
					Object value = ud.getDefaultvalues().getFromValue(name);
					
					Object valueToo = ud.getDefaultvalues().getTooValue(name);

					String type = (String) fieldList.get(name.toLowerCase());

					System.out.println("Her henter vi feltnavn!" + table + " " + name);
					String field = o.getCompleteFieldName(name, table);

					String snutt = "";
					String lik = " = ";
					// Empty from values and unknown types produce no condition.
					if ((value + "").length() == 0 || type == null) {
						continue;
					}

					// Text columns are quoted and compared with like. Date types are quoted but
					// keep '='.
					if (type.equalsIgnoreCase(type_varchar) || type.equalsIgnoreCase(type_char)) {
						snutt = "'";
						lik = " like ";
					} else if (type.equalsIgnoreCase(type_date) || type.equalsIgnoreCase(type_datetime) || type.equalsIgnoreCase("Timestamp")) {
						snutt = "'";
					}

					// For tinyint, a from value of "true" gives field=1 if the to value is also
					// "true", otherwise field=0. Any other from value leaves SQL empty.
					if (type.equalsIgnoreCase(type_tinyint)) {

						if (("" + value).equalsIgnoreCase("true")) {
							if (("" + valueToo).equalsIgnoreCase("true")) {
								ud.getValues().addFromValue(name.toLowerCase(), "1");
								SQL = field + "=1 ";
							} else {
								ud.getValues().addFromValue(name.toLowerCase(), "0");
								SQL = field + "=0 ";
							}
						}
					} else {
						Object tilmekk = ud.getDefaultvalues().getTooValue(name);
						// A from string is parsed at hour precision and then re-formatted with
						// minutes and seconds, so "yyyy-MM-dd HH" becomes "yyyy-MM-dd HH:00:00". A
						// Timestamp turns into java.sql.Date, which is not reformatted because the
						// isAssignableFrom check below only passes for plain java.util.Date.
						if (type.equalsIgnoreCase("Timestamp")) {
							if (tilmekk != null && tilmekk.getClass().isAssignableFrom(java.sql.Timestamp.class)) {
								tilmekk = new java.sql.Date(((java.sql.Timestamp) tilmekk).getTime());
							}
							if (value != null && value.getClass().isAssignableFrom(java.lang.String.class)) {
								value = new SimpleDateFormat("yyyy-MM-dd HH").parse(value.toString());

							} else if (value != null) {
								value = new java.sql.Date(((java.sql.Timestamp) value).getTime());
							}
							if (value != null && value.getClass().isAssignableFrom(java.util.Date.class)) {
								String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
								SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);

								value = sdf.format((java.util.Date) value);
							}

						}

						// With no upper bound the condition is only "field >= value".
						if (tilmekk == null || (tilmekk + "").length() == 0) {
							SQL = field + " >= " + sqlLiteral(value, snutt);
							ud.getValues().addFromValue(name.toLowerCase(), value);

						} else {
							// Equal bounds give an exact match: for example, varchar from "Ola" to
							// "Ola" gives field like 'Ola'. Different bounds on an int from 10 to
							// 20 give field between 10 and 20.
							if (tilmekk.equals(value)) {
								SQL = field + lik + sqlLiteral(value, snutt);
								ud.getValues().addFromValue(name.toLowerCase(), value);
								ud.getValues().addTooValue(name.toLowerCase(), value);


							} else {
								ud.getValues().addFromValue(name.toLowerCase(), value);
								ud.getValues().addTooValue(name.toLowerCase(), tilmekk);
								SQL = field + between + sqlLiteral(value, snutt) + and + sqlLiteral(tilmekk, snutt);
							}
							// The to value is set aside in tmp and taken out of the list, so the
							// second loop does not emit a separate <= for it. The list is restored
							// from tmp at the end.
							tmp.add(new UtvalgField(name, tilmekk));
							ud.getDefaultvalues().removeTooValue(name);
						}
					}

					ud.getSqlList().add(SQL);
				} catch (Exception ef) {
					ef.printStackTrace();
				}

			}

			// Every to value still in the list has no usable from value and becomes "field <=
			// value".
			Iterator i = ud.getDefaultvalues().getTooValuesList().iterator();
			while (i.hasNext()) {
				UtvalgField data = (UtvalgField) i.next();
				String SQL = "";
				String name = data.getFieldName();
				Object value = ud.getDefaultvalues().getTooValue(name);
				String type = (String) fieldList.get(name.toLowerCase());

				String field = o.getCompleteFieldName(name, table);

				String snutt = "";
				if (type != null) {

					if (type.equalsIgnoreCase("Timestamp")) {
						if (value != null && value.getClass().isAssignableFrom(java.lang.String.class)) {
							java.util.Date dtTmp = new SimpleDateFormat("yyyy-MM-dd HH").parse(value.toString());
							value = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(dtTmp);
						} else {
							value = new java.sql.Date(((Timestamp) value).getTime());
						}
					}

					// Tinyint upper bounds are kept but give no condition, because tinyint was
					// already handled together with its from value.
					if (type.equalsIgnoreCase(type_tinyint)) {
						tmp.add(new UtvalgField(name, ud.getDefaultvalues().getTooValue(name)));
						continue;
					} else if ((value + "").length() == 0) {
						continue;
					} else {
						tmp.add(new UtvalgField(name, ud.getDefaultvalues().getTooValue(name)));
						if (type.equalsIgnoreCase(type_varchar)) {
							snutt = "'";
						} else if (type.equalsIgnoreCase(type_decimal)) {
						}
					}

					SQL = field + " <= " + sqlLiteral(value, snutt);

					ud.getValues().addTooValue(name, value);

					ud.getSqlList().add(SQL);
				}

			}
			// Puts back the to values that were consumed or skipped, so that calling this again on
			// the same selection sees the same bounds.
			ud.getDefaultvalues().setTooValuesList(tmp);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * Renders a value for SQL text. With quote "" a Number or any text that BigDecimal can parse
	 * stays bare, and anything else is single-quoted. Backslashes are doubled and quotes are
	 * doubled as ''. Example: ("O'Neil", "'") gives 'O''Neil', ("42", "") gives 42, and ("abc",
	 * "") gives 'abc'.
	 */
	private static String sqlLiteral(Object value, String quote) {
		String text = String.valueOf(value);
		if (quote.length() == 0) {
			if (value instanceof Number) {
				return text;
			}
			try {
				new java.math.BigDecimal(text);
				return text;
			} catch (NumberFormatException e) {
				quote = "'";
			}
		}
		return quote + text.replace("\\", "\\\\").replace("'", "''") + quote;
	}

	/**
	 * The clause of the root selection and those of its child selections are joined with " and ".
	 * A single " WHERE " is added in front only if something remains, and the result is passed to
	 * the report SQL generator.
	 */
	public static String getDataSql(UtvalgObject ud, String reportID) {
		
		String sql = getDataSql(ud);

		if (!ud.getUtvalgObjectList().isEmpty()) {
			for (int i = 0; i < ud.getUtvalgObjectList().size(); i++) {
				UtvalgObject v = ud.getUtvalgObjectList().get(i);

				String nysql = getDataSql(v);

				if (sql.length() != 0 && nysql.length() != 0) {
					nysql = " and " + nysql;
				}

				sql = sql + nysql;

			}
		}
		if(sql != null && sql.length() != 0){
			sql = " WHERE " + sql;
		}
		return reportUtil.gererateReportSql(reportID, sql, true, ud);
	}
	
	
	/**
	 * Same combination as the report variant, but returns only the WHERE text.
	 */
	public static String getDataSqlWhere(UtvalgObject ud, String reportID) {
		
		String sql = getDataSql(ud);

		if (ud.getUtvalgObjectList().size()!=0) {
			for (int i = 0; i < ud.getUtvalgObjectList().size(); i++) {
				UtvalgObject v = ud.getUtvalgObjectList().get(i);

				String nysql = getDataSql(v);

				if (sql.length() != 0 && nysql.length() != 0) {
					nysql = " and " + nysql;
				}

				sql = sql + nysql;

			}
		}
		
		if(sql != null && sql.length() != 0){
			sql = " WHERE " + sql;
		}
		return sql;
	}

	
	
	public static String getDataSql(UtvalgObject ud) {
		String sql = "";
		try {
			// generateSqlWhere must run first, because it fills the SQL list that the overload
			// below feeds to the data object.
			generateSqlWhere(ud);
			sql = getDataSql(ud, getDataset(ud.getTablename()));

		} catch (Exception e) {
			e.printStackTrace();
		}
		// WhereUtil's own keyword is removed so callers can join several clauses and add a single
		// WHERE themselves.
		sql = sql.replaceAll("WHERE", "");
		return sql;
	}

	

	@SuppressWarnings("unchecked")
	private static ObjectData getDataset(String table) {
		try {
			Class<ModelObject> cl = (Class<ModelObject>) Class.forName("com.garrevex.dataObjects." + table.toLowerCase() + "Object");

			return new DBService(cl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static String getDataSql(UtvalgObject ud, ObjectData od) {
		
		if(od == null){
			od = getDataset(ud.getTablename());
		}
		
		if (od != null) {
			// The data object keeps persistent conditions, so they are cleared before this
			// selection's SQL list and default where are added.
			od.clearPersistentWhere();
			try {
				Iterator iter = ((ArrayList) ud.getSqlList()).iterator();
				while (iter.hasNext()) {
					String sql = (String) iter.next();
					od.addPersistentWhere(sql);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				Iterator iter = ((ArrayList) ud.getDefaultWhere()).iterator();
				while (iter.hasNext()) {
					String sql = (String) iter.next();
					od.addPersistentWhere(sql);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return WhereUtil.getWhere(((ModelObject) od).getWhereObject());
		}
		System.err.println("Går i feil her... ");
		return null;
	}




	@SuppressWarnings("unchecked")
	public static Hashtable getHshValue(List fromValuesList) {
		// Keys are lower-cased and entries with a null name or value are skipped. Names that
		// differ only in case collapse into one key, and the later entry wins.
		Hashtable t = new Hashtable();
		Iterator i = fromValuesList.iterator();
		while (i.hasNext()) {
			UtvalgField data = (UtvalgField) i.next();
			if (data == null || data.getFieldName() == null || data.getFieldValue() == null) {
				continue;
			}
			t.put(data.getFieldName().toLowerCase(), data.getFieldValue());
		}
		return t;
	}

	public static UtvalgObject getUtvalgObjectFromReport(FieldObjectList o) {
		// Converts the tables into the string form the parser below reads. Tables A(x,y) and B(z)
		// give tables "A;B" and fields "x,y;z;". A trailing empty group is dropped by split.
		StringBuffer felter = new StringBuffer();
		StringBuffer tabeller = new StringBuffer();

		for (int i = 0; i < o.getTableObjectList().size(); i++) {
			if (i != 0) {
				tabeller.append(";");
			}
			tabeller.append(o.getTableObjectList().get(i).getTableName());
			for (int j = 0; j < o.getTableObjectList().get(i).getFieldObjectList().size(); j++) {
				if (j != 0) {
					felter.append(",");
				}

				felter.append(((FieldObject) o.getTableObjectList().get(i).getFieldObjectList().get(j)).getName());

			}
			felter.append(";");

		}

		return getUtvalgObjectFromReport(felter.toString(), tabeller.toString(), null, "PIVOT");

	}

	public static UtvalgObject getUtvalgObjectFromReport(rapporterObject o) {
		return getUtvalgObjectFromReport(o.getFelter(), o.getTabell(), o.getDefaultwhere(), o.getType());
	}
	public static String parameterTable = "Parametere";
	public static String parameterTableDate = "ParametereDate";
	
	public static UtvalgObject getUtvalgObjectFromReport(String felter, String tabeller, String defaultwhere, String type) {
		
		// The four age-distribution report types do not read felter or tabeller. They get a single
		// selection on the date parameter table, with "Dato" set to today's date as yyyy-MM-dd.
		if(type != null && (
				type.equals(reportUtil.aldersfordelt_kunder_spesifisert_xml) ||
				type.equals(reportUtil.aldersfordelt_kunder_xml) ||
				type.equals(reportUtil.aldersfordelt_leverandor_spesifisert_xml) ||
				type.equals(reportUtil.aldersfordelt_leverandor_xml) 
				)){
			UtvalgObject ux = new UtvalgObject();
			ux.setTablename(parameterTableDate);
			UtvalgField ff = new UtvalgField("Dato",DateUtil.formatDate(new java.util.Date(), "yyyy-MM-dd"));
			ux.getDefaultvalues().addFromValues(ff);
			ux.getSelectFieldList().add("Dato");
			return ux;
		}
		
		UtvalgObject retur = null;
		String[] t = new String[0];
		String[] f = new String[0];
		try {
			if (felter != null) {
				f = felter.split(";");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (tabeller != null) {
				t = tabeller.split(";");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Without tables there is no selection and null is returned.
		if (t.length == 0) {
			return retur;
		}

		for (int i = 0; i < t.length; i++) {
			
			UtvalgObject u = new UtvalgObject();

			u.setTablename(t[i]);

			// felter must have a ';' group for every table, or this index fails.
			String feltene = f[i];

			String[] feltenex = feltene.split(",");

			for (int j = 0; j < feltenex.length; j++) {
				String feltx = feltenex[j];

				String felt = null;
				String fraverdi = null;
				String tilverdi = null;

				// Each field is written as name, name:from or name:from:to. The literal "null"
				// clears a bound, and four or more parts leave felt null so the field is skipped.
				// Example: "navn:A:null" selects navn with from value A and no upper bound.
				String[] y = feltx.split(":");

				if (y.length == 1) {
					felt = feltx;
				}
				if (y.length == 2) {
					felt = y[0];
					fraverdi = y[1];
				}
				if (y.length == 3) {
					felt = y[0];
					fraverdi = y[1];
					tilverdi = y[2];
				}

				if (fraverdi != null && fraverdi.equals("null")) {
					fraverdi = null;
				}

				if (tilverdi != null && tilverdi.equals("null")) {
					tilverdi = null;
				}

				if (felt != null) {
					u.addSelectField(felt);

					if (fraverdi != null || tilverdi != null) {
						u.setFraTilVerdier(felt, fraverdi, tilverdi);
					}
				}
			}
			// The first table becomes the root and alone carries the report's default where. Each
			// later table becomes a child selection of the root.
			if (retur == null) {
				retur = u;
				if (defaultwhere != null && defaultwhere.length() != 0) {
					retur.addDefaultWhere(defaultwhere);
				}
			} else {
				retur.addUtvalgObject(u);
			}

		}

		UtvalgParameterUtil.addParametersToReport(retur, type);
		return retur;

	}

/**
 * Hent utvalgsdata fra "from" og kjør til "to"
 * 
 * @param from
 * @param to
 */
	
	public static void mergeUtvalgObjects(UtvalgObject from, UtvalgObject to){
		// Values are copied only into fields that already exist in to. The root is copied to the
		// root when tables match, from's children to the root, matching children to children, and
		// from's root into every child of to, whatever its table.
		if(from.getTablename().equals(to.getTablename())){
			mergeFromTooObjects(from.getDefaultvalues(),to.getDefaultvalues());
		}
		UtvalgObject uoFrom = null;
		UtvalgObject uoTo = null;

		for(int i = 0; i < from.getUtvalgObjectList().size(); i++){
			uoFrom = from.getUtvalgObjectList().get(i);
			if(uoFrom.getTablename().equals(to.getTablename())){
				mergeFromTooObjects(uoFrom.getDefaultvalues(),to.getDefaultvalues());
			}
		}
		for(int i = 0; i < to.getUtvalgObjectList().size(); i++){
			uoTo = to.getUtvalgObjectList().get(i);
			for(int j = 0; j < from.getUtvalgObjectList().size(); j++){
				uoFrom = from.getUtvalgObjectList().get(j);
				if(uoFrom.getTablename().equals(uoTo.getTablename())){
					mergeFromTooObjects(uoFrom.getDefaultvalues(),uoTo.getDefaultvalues());
				}
			}
			mergeFromTooObjects(from.getDefaultvalues(), uoTo.getDefaultvalues());
		}
		
	}
	
	private static void mergeFromTooObjects(FromTooObject from, FromTooObject to){
		UtvalgField uTo = null;
		UtvalgField uFrom = null;
		// Fields are matched by name, ignoring case. When from holds several matches, the last one
		// wins. Fields found only in from are not added.
		for(int i = 0; i < to.getFromValuesList().size(); i++){
			uTo = (UtvalgField) to.getFromValuesList().get(i);
			for(int j = 0; j < from.getFromValuesList().size(); j++){
				uFrom = (UtvalgField) from.getFromValuesList().get(j);
				if (uFrom.getFieldName() != null && uFrom.getFieldName().equalsIgnoreCase(uTo.getFieldName())) {
					uTo.setFieldValue(uFrom.getFieldValue());
				}
			}
		}		
		for(int i = 0; i < to.getTooValuesList().size(); i++){
			uTo = (UtvalgField) to.getTooValuesList().get(i);
			for(int j = 0; j < from.getTooValuesList().size(); j++){
				uFrom = (UtvalgField) from.getTooValuesList().get(j);
				if (uFrom.getFieldName() != null && uFrom.getFieldName().equalsIgnoreCase(uTo.getFieldName())) {
					uTo.setFieldValue(uFrom.getFieldValue());
				}
			}
		}		
		
		
		
	}
	
	/**
	 * Searches the tree depth-first and stops at the first selection for the table. Setting the
	 * value as both bounds makes generateSqlWhere emit an exact match for it.
	 */
	private static boolean addData(String table, String fieldName, String value, UtvalgObject recipient) {
		if(recipient.getTablename().equals(table)){
			recipient.getDefaultvalues().addFromValue(fieldName, value);
			recipient.getDefaultvalues().addTooValue(fieldName, value);
			return true;
		}
		UtvalgObject u = null;
		for(int i = 0; i < recipient.getUtvalgObjectList().size(); i++){
			u = recipient.getUtvalgObjectList().get(i);
			if(addData(table,fieldName,value,u)) return true;
		}
		return false;
	}

	
	public static GraphViewer addDrillDownData(DrillDownData dDData, UtvalgObject u, boolean table) {
		// Builds the selection of the next report, carries the current selection's values into it,
		// then pins the clicked drill-down value before creating the view.
		rapporterObject rp = reportUtil.getReportObject(dDData.getNextReport());
		UtvalgObject uo = getUtvalgObjectFromReport(rp);
		mergeUtvalgObjects(u,uo);
		
		mergeUtvalgObjects(u,uo);
		
		addData (dDData.getTableName(), dDData.getFieldName(), dDData.getDrillDownObject(), uo);
		
		
		return new GraphViewer(rp,uo, table);
	}
	

}
