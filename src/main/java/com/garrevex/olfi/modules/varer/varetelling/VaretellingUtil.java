/*
 * Moves stock-count data between the database, semicolon files exchanged with a handheld terminal,
 * and ItemCount documents stored as XML in the vedlegg table. exportCsvFile writes the item list
 * and can hand it to external programs. importCsvFile reads counted lines back and merges them per
 * item and lager through getObject. ItemCount documents are saved, listed, loaded and deleted as
 * XML blobs. addItemCountUnits builds the count lines, and fixVareListeStatus fills them from
 * itemcountrecord sums. lagVarejustering turns nonzero differences into varejusteringObject
 * adjustments: it saves them for VaretellingObject input and only returns them for ItemCountUnit
 * input.
 */
package com.garrevex.olfi.modules.varer.varetelling;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.XMLUtils;
import com.garrevex.core.util.xml.impl.ClassAttributeXMLBeanMapper;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.dataObjects.itemcountrecordObject;
import com.garrevex.dataObjects.lagerObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.dataObjects.varejusteringObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.cloud.ZPreparedStatement;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.lager.LagerUtil;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.modules.varer.varetelling.objects.ItemCount;
import com.garrevex.olfi.modules.varer.varetelling.objects.ItemCountUnit;
import com.garrevex.olfi.modules.varer.varetelling.objects.Warehouse;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.beanutils.BeanPropertyValueEqualsPredicate;
import org.apache.commons.collections.CollectionUtils;

public class VaretellingUtil 
{
	/**
	 * Only SOURCE_PDA is final; the other three labels are public mutable fields that any caller
	 * can reassign.
	 */
	public static String source_manual = "Manual";
	public static String source_manual_tabell = "Manual_T";
	public static String source_excel = "Excel";
	public static final String SOURCE_PDA="PDA";

	/**
	 * Writes varer.txt in the working directory. The comport is used only when terminal is true;
	 * otherwise only the text file is produced.
	 */
	public static void exportCsvFile(String comport, boolean terminal) {
		// The old file is removed first because every row is appended, so leftover content would
		// otherwise come before the new rows.
		File f = new File("varer.txt");
		if (f.exists()) {
			f.delete();
		}
		jData jdata = new jData();

		try {
			// Only stock-controlled items with passivkode 0 are exported. The outer join keeps
			// items that have no standard EAN, and their EAN column is read through
			// getPropertyNotNull.
			String sql = "SELECT varer.VAREID, "
					+ " varer.VARENAVN, "
					+ " varer.ENHETSALG, "
					+ " varer.SALGSPRIS, "
					+ " EANLINK.EANID "
					+ " FROM "
					+ " varer "
					+ " left Outer Join ean AS EANLINK ON (varer.vareid = EANLINK.VAREID and EANLINK.STANDARD=1)  "
					+ " WHERE varer.LAGERSTYRING = 1 and varer.passivkode=0 ";

			jdata.query(sql);

			if (jdata.gotoFirst()) {
				do {
					// Each line has this layout: vareid;eanid;VARENAVN;ENHETSALG, then SALGSPRIS
					// five times, then 0;0; and CRLF. For example, item A1, EAN 700, name Bolt,
					// unit STK and price 12.50 give
					// A1;700;Bolt;STK;12.50;12.50;12.50;12.50;12.50;0;0;.
					FileUtil.appendToFile("varer.txt", jdata
							.getPropertyNotNull("vareid")
							+ ";"
							+ jdata.getPropertyNotNull("eanid")
							+ ";"
							+ jdata.getPropertyNotNull("VARENAVN")
							+ ";"
							+ jdata.getPropertyNotNull("ENHETSALG")
							+ ";"
							+ jdata.getPropertyBigDecimal("SALGSPRIS")
							+ ";"
							+ jdata.getPropertyBigDecimal("SALGSPRIS")
							+ ";"
							+ jdata.getPropertyBigDecimal("SALGSPRIS")
							+ ";"
							+ jdata.getPropertyBigDecimal("SALGSPRIS")
							+ ";"
							+ jdata.getPropertyBigDecimal("SALGSPRIS")
							+ ";0;0;\r\n");
				} while (jdata.gotoNext());

				File fx = new File("varer.txt");
				File out = new File("varer.blt");
				if (fx.exists()) {
					// deleteOnExit keeps the text file until the JVM ends, so the download step
					// below can still read it.
					fx.deleteOnExit();
				}
				// The converter turns the text file into varer.blt, using field 1 and the
				// separator ;. waitFor makes the transfer start only after the conversion has
				// finished.
				if (terminal) {
					System.out
							.println("bconvert.exe /input:\""
									+ fx.getAbsolutePath()
									+ "\" /output:\""
									+ out.getAbsolutePath()
									+ "\" /fieldno:1 /fieldsep:;");
					Process p = FileUtil.executeFile("bconvert.exe /input:\""
							+ fx.getAbsolutePath() + "\" /output:\""
							+ out.getAbsolutePath()
							+ "\" /fieldno:1 /fieldsep:;");
					System.out.println("After run exec ...33333");
					p.waitFor();
					// The second program sends both the text file and the converted file through
					// the given comport. Its waitFor keeps the method from returning before the
					// transfer ends.
					p = FileUtil
							.executeFile("ptcomm3.exe /exit /comport:"
									+ comport
									+ " /ptaddr:A /download:\""
									+ fx.getAbsolutePath()
									+ "\",\""
									+ out.getAbsolutePath() + "\"");
					System.out.println("After run exec .......<br>");
					p.waitFor();
				}
			}
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		} finally {
			jdata.close();
		}

	}

	/**
	 * Existing counts in lista are copied first, so uploaded lines merge into them; every element
	 * must be a VaretellingObject. A null lista is treated as empty. With a comport the terminal
	 * is asked to upload into vtellut.txt; without one, a fixed file on the C: drive is read.
	 */
	public static Object[] importCsvFile(Object[] lista, String comport) {
		List Listax = new ArrayList();
		if (lista != null) {
			for (int i = 0; i < lista.length; i++) {
				Listax.add((VaretellingObject) lista[i]);
			}
		}

		File varetel = null;
		try {
			if (comport != null) {

				// The array form passes each argument separately, with no shell splitting. waitFor
				// ensures the file is complete before it is read.
				Process p = Runtime.getRuntime().exec(
						new String[] {
								"ptcomm3.exe",
								"/exit",
								"/comport:" + comport,
								"/ptaddr:A",
								"/Upload:vtellut.txt" });
				p.waitFor();
				varetel = new File("vtellut.txt");
			} else {

				varetel = new File("c:\\vtellut.txt");
			}

			FileUtil.getFil(varetel);
			varetel.deleteOnExit();

			int i = 0;
			try {
				BufferedReader input = new BufferedReader(new InputStreamReader(
						new FileInputStream(varetel)));
				String line = null;
				do {
					try {
						i++;
						// A null line ends the loop. An IOException on a single read is printed,
						// and reading is attempted again.
						line = input.readLine();
						if (line != null) {

							// Fields are varenr, varenavn, quantity and an optional lager. split
							// drops trailing empty strings, so the line A1;Bolt; has length 2 and
							// takes the short-line branch.
							String xy[] = line.split(";");
							if (xy.length > 2) {
								VaretellingObject o = new VaretellingObject();
								o.setVarenr(xy[0]);
								o.setVarenavn(xy[1]);
								BigDecimal ant = BigDecimal.ZERO;
								if (xy[2] != null && xy[2].length() != 0) {
									String ants = xy[2];
									// Comma decimals are accepted, so 2,5 becomes 2.5. An
									// unparsable quantity is printed and counted as zero.
									ants = ants.replaceAll(",", ".");
									try {
										ant = new BigDecimal(ants);
									} catch (Exception e) {
										System.out
												.println("Feil p\u00e5 antall_: "
														+ ants);
									}
								}
								o.setAntallinnlest(ant);
								if (xy.length > 3) {
									try {
										// If the lager field cannot be parsed, lager keeps
										// whatever value the constructor gave it.
										o.setLager(Integer.parseInt(xy[3]));
									} catch (Exception e) {
										System.out
												.println("G\u00e5r feil p\u00e5 lager!");
									}
								}

								getObject(Listax, o);
							} else {
								// Short lines are still merged with quantity zero, so the item
								// gets its stock level looked up even when nothing was counted.
								System.out.println("Lengden er 2..??");
								VaretellingObject o = new VaretellingObject();
								o.setVarenr(xy[0]);
								if (xy.length > 1) {
									o.setVarenavn(xy[1]);
								}
								BigDecimal ant = BigDecimal.ZERO;
								o.setAntallinnlest(ant);
								getObject(Listax, o);
							}

						}
					} catch (IOException e) {
						System.out.println("IO Exception on Buffered Read");
					}
				} while (line != null);
				input.close();

			} catch (Exception e) {
				System.out.println("Noe gikk galt under lesing av fil.\n" + e);
				e.printStackTrace();
			}
			varetel.delete();

		} catch (Exception e) {
			if (e instanceof InterruptedException) {
				Thread.currentThread().interrupt();
			}
			throw new RuntimeException("Kan ikke hente varetelling fra terminal", e);
		}

		VaretellingObject ob[] = new VaretellingObject[Listax.size()];
		for (int i = 0; i < Listax.size(); i++) {
			ob[i] = (VaretellingObject) Listax.get(i);
		}
		return ob;
	}

	/**
	 * Merges by varenr, ignoring case, together with an equal lager. For example, an existing a1
	 * at lager 2 holding 3 plus an incoming A1 at lager 2 holding 2 gives 5, and no new entry is
	 * added. ox.getVarenr() must be non-null. A new entry takes its name from vareUtil, replacing
	 * the name read from the file, and is added only when that name is non-null, so unknown item
	 * numbers are dropped.
	 */
	private static void getObject(List listax, VaretellingObject o) {

		for (int i = 0; i < listax.size(); i++) {
			VaretellingObject ox = (VaretellingObject) listax.get(i);
			if (ox.getVarenr().equalsIgnoreCase(o.getVarenr())) {
				if (ox.getLager() == o.getLager()) {
					ox.setAntallinnlest(ox.getAntallinnlest().add(
							o.getAntallinnlest()));
					return;
				}
			}

		}

		o.setVarenavn(vareUtil.getVarenavn(o.getVarenr()));
		// For a given lager the expected stock is on hand plus reserved minus picked; for example
		// 10 + 2 - 3 = 9. For lager 0 the on-hand call gets -1 as its lager argument, and picked
		// items are not subtracted.
		if (o.getLager() != 0) {
			System.out.println("Lager er ikke 0");
			
			o
					.setAntalllager(lager
							.antallPaaLagerUtenInnkjop(o.getVarenr(),
									o.getLager()).add(
									lager.getAntallReservertUtenInnkjop(o
											.getVarenr(), o.getLager())));
			o.setAntalllager(o.getAntalllager().subtract(lager.getAntallVarerPlukket(o
											.getVarenr(), o.getLager()))); 
		} else {
			System.out.println("Lager er 0");
			o.setAntalllager(lager.antallPaaLagerUtenInnkjop(o.getVarenr(), -1)
					.add(lager.getAntallReservertUtenInnkjop(o.getVarenr())));
					
		}

		if (o.getVarenavn() != null) {
			listax.add(o);
		}

	}

	/**
	 * Each element must be a VaretellingObject. Each nonzero difference is saved by insertNewJust.
	 */
	public static void lagVarejustering(Object[] o) {
		for (int i = 0; i < o.length; i++) {
			insertNewJust((VaretellingObject) o[i]);
		}
	}

	/**
	 * Units with status 0 are skipped, and units with a zero difference yield null and are left
	 * out. The returned adjustments are not saved here.
	 */
	public static List<varejusteringObject> lagVarejustering(List<ItemCountUnit> list) {
		List<varejusteringObject> vjust = new ArrayList<varejusteringObject>();
		for (int i = 0; i < list.size(); i++) {
			
			if (list.get(i).getStatus() != 0) {
				varejusteringObject v = insertNewJust(list.get(i));
				if (v != null) {
					vjust.add(v);
				}

			}

		}
		return vjust;
	}

	/**
	 * Returns null when the difference is zero. Unit and cost come from the varer row, with cost
	 * taken from innkjopspris. For warehouse 0 the user's lager is used with location 0, and its
	 * name is filled in only when the lager row is found, shown by a non-null dbkey.
	 */
	private static varejusteringObject insertNewJust(ItemCountUnit ox) {
		if (ox.getStockCountDiff().compareTo(BigDecimal.ZERO) != 0) {

			DBService vd = new DBService(varerObject.class);
			vd.hente(ModelObject.DATA_EQUAL, ox.getStockId());
			varejusteringObject vs = new varejusteringObject();
			vs.setBevegtxtid(vareUtil.bevegtxtid_opptelling);
			vs.setEnhet(((varerObject) vd.getModel()).getEnhetsalg());
			vs.setKostpris(((varerObject) vd.getModel()).getInnkjopspris());
			vs.setBevegtxtnavn(vareUtil
					.getVareBevegelseTxt(vareUtil.bevegtxtid_opptelling));

			if (ox.getWarehouseId() == 0) {
				vs.setLagerid(Workbench.getUser().getLagerid());
				vs.setLokasjonid(0);
				DBService ld = new DBService(lagerObject.class);
				ld.hente(ModelObject.DATA_EQUAL, Workbench.getUser().getLagerid()
						+ "");
				if (((ObjectDataKey) ld.getModel()).getDbkey() != null) {
					vs.setLagernavn(((lagerObject) ld.getModel()).getNavn());
				}

			} else {
				vs.setLagerid(ox.getWarehouseId());
				vs.setLagernavn(ox.getWareHouseName());
			}
			vs.setVarenavn(ox.getStockName());
			vs.setLokasjonsnavn("Ukjent");

			vs.setVareid(ox.getStockId());
			vs.setAntall(ox.getStockCountDiff());
			// Only a positive difference gets a default location. It is looked up with the unit's
			// own warehouse id, even when that id is 0.
			if (ox.getStockCountDiff().compareTo(BigDecimal.ZERO) == 1) {
				vs.setLokasjonid(LagerUtil.getDefaultLokasjon(ox.getStockId(),
						ox.getWarehouseId()));
			}
			// belop is quantity times cost; for example, a difference of -4 at 12.50 gives -50.00.
			vs.setBelop(vs.getAntall().multiply(vs.getKostpris()));
			return vs;

		} else {
			return null;
		}
	}

	/**
	 * Unlike the ItemCountUnit variant, this one prices with getKostpris, always sets a default
	 * location, and saves the adjustment itself through lagre.
	 */
	private static void insertNewJust(VaretellingObject ox) {
		if (ox.getAntalldiff().compareTo(BigDecimal.ZERO) != 0) {

			DBService vd = new DBService(varerObject.class);
			vd.hente(ModelObject.DATA_EQUAL, ox.getVarenr());
			DBService d = new DBService(varejusteringObject.class);
			varejusteringObject vs = new varejusteringObject();
			vs.setBevegtxtid(vareUtil.bevegtxtid_justering);
			vs.setEnhet(((varerObject) vd.getModel()).getEnhetsalg());
			vs.setKostpris(((varerObject) vd.getModel()).getKostpris());
			vs.setBevegtxtnavn(vareUtil.getVareBevegelseTxt(vareUtil.bevegtxtid_opptelling));
		

			if (ox.getLager() == 0) {
				vs.setLagerid(Workbench.getUser().getLagerid());
				vs.setLokasjonid(LagerUtil.getDefaultLokasjon(ox.getVarenr(),
						Workbench.getUser().getLagerid()));
				DBService ld = new DBService(lagerObject.class);
				ld.hente(ModelObject.DATA_EQUAL, Workbench.getUser().getLagerid()
						+ "");
				if (((ObjectDataKey) ld.getModel()).getDbkey() != null) {
					vs.setLagernavn(((lagerObject) ld.getModel()).getNavn());
				}
			} else {
				vs.setLagerid(ox.getLager());
				vs.setLokasjonid(LagerUtil.getDefaultLokasjon(ox.getVarenr(),
						ox.getLager()));
			}
			vs.setVarenavn(ox.getVarenavn());
			vs.setLokasjonsnavn("Ukjent");

			vs.setVareid(ox.getVarenr());
			vs.setAntall(ox.getAntalldiff());
			vs.setBelop(vs.getAntall().multiply(vs.getKostpris()));
			d.lagre(vs);

		}
	}

	/**
	 * A non-empty id means the document already exists, and only its XML data is replaced;
	 * description and name stay unchanged, and an update that matches no row is not reported.
	 * Otherwise a random UUID is set on v before the XML is written, and a new row is inserted. An
	 * insert that affects zero rows throws.
	 */
	public static void saveItemCount(ItemCount v) throws SQLException, Exception {
		XML2BeanMapper beanMapper = new ClassAttributeXMLBeanMapper();
		String desc = v.getDescription();
		// Only the insert uses desc. A description longer than 254 characters is cut to its first
		// 253; for example, 300 characters are stored as 253.
		if (desc != null){
			if (desc.length() > 254) {
				desc = desc.substring(0, 253);
			}					
		}
		if (v.getId() != null && v.getId().length() != 0) {

			if (v.getId() != null) {
				try {
					String xml = beanMapper.writeXML(v);
					ZPreparedStatement pstmt = new ZPreparedStatement(
							"UPDATE vedlegg SET data=? where id =? and register='ItemCount'");
					// getBytes uses the platform default charset, matching the new String(byte[])
					// used when the data is read back.
					pstmt.setBytes(1, xml.getBytes());
					pstmt.setString(2, v.getId());
					pstmt.executeUpdate();
				} catch (SQLException exx) {
					exx.printStackTrace();
					throw exx;
				}
			}
			return;
		}

		String idx = UUID.randomUUID().toString();

		v.setId(idx);
		String xml = beanMapper.writeXML(v);
		ZPreparedStatement pstmt = new ZPreparedStatement(
				"insert into vedlegg(vedleggid, beskrivelse, filnavn, mimetype, register, id, data) values (?,?,?,?,?,?,?)");
		pstmt.setString(1, null);
		pstmt.setString(2, desc);
		pstmt.setString(3, v.getName());
		// Both mimetype and register are set to ItemCount: the list query filters on mimetype,
		// while update and delete filter on register.
		pstmt.setString(4, "ItemCount");
		pstmt.setString(5, "ItemCount");
		pstmt.setString(6, idx);
		pstmt.setBytes(7, xml.getBytes());

		int res = pstmt.executeUpdate();
		if(res == 0){
			throw new Exception("Kan ikke lagre varetelling");
		}

	}

	/**
	 * Rows whose XML fails to parse are printed and skipped, so the list can be shorter than the
	 * number of rows. Each parsed document takes its id from the row's id column.
	 */
	public static List<ItemCount> getItemCountList() {

		List<ItemCount> items = new ArrayList<ItemCount>();

		jData jdata = new jData();
		jdata.query("SELECT data, filnavn,id from vedlegg where mimetype='ItemCount'");
		try {

			if (jdata.gotoFirst()) {
				do {
					String retur = new String(jdata.getPropertyBinary("data"));
					try {
						if (retur != null) {

							if (retur.length() > 100) {
								String x = retur.substring(0, 100);
								if (!x.contains("encoding")) {
								}
							}

							// Characters that are invalid in XML are removed before parsing.
							retur = XMLUtils.removeInvalidXMLCharacters(retur);

							XML2BeanMapper beanMapper = new ClassAttributeXMLBeanMapper();
							ItemCount b = (ItemCount) beanMapper.createObject(retur.trim(),
									ItemCount.class);
							b.setId(jdata.getPropertyNotNull("id"));
							items.add(b);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				} while (jdata.gotoNext());

			}
		} catch (Exception ex) {
			ex.printStackTrace();

		} finally {
			jdata.close();
		}

		return items;
	}

	/**
	 * Looks the row up by id alone and returns null when there is none. Unlike getItemCountList,
	 * it parses with CleanXMLBeanMapper, does not strip invalid characters and does not copy the
	 * row id into the result.
	 */
	public static ItemCount getItemCount(String id) {
		String retur = null;

		jData jdata = new jData();

		try {
			jdata.query("SELECT data from vedlegg where id='" + escapeSql(id) + "'");
			if (jdata.gotoFirst()) {
				retur = new String(jdata.getPropertyBinary("data"));
			}
		} finally {
			jdata.close();
		}

		if (retur != null) {

			if (retur.length() > 100) {
				String x = retur.substring(0, 100);
				if (!x.contains("encoding")) {

				}
			}

			XML2BeanMapper beanMapper = new CleanXMLBeanMapper();
			return (ItemCount) beanMapper.createObject(retur, ItemCount.class);
		}
		return null;
	}

	/**
	 * Distinct non-null stock ids are collected in first-seen order and queried in batches of 400;
	 * for example, 950 ids need three queries of 400, 400 and 150. Units whose id is null or not
	 * found get a null shelf name.
	 */
	public static void updateShelfNames(List<ItemCountUnit> units) {
		Set<String> stockIds = new LinkedHashSet<String>();
		for (ItemCountUnit unit : units) {
			if (unit.getStockId() != null) {
				stockIds.add(unit.getStockId());
			}
		}

		Map<String, String> shelfNames = new HashMap<String, String>();
		List<String> batch = new ArrayList<String>(400);
		for (String stockId : stockIds) {
			batch.add(stockId);
			if (batch.size() == 400) {
				loadShelfNames(batch, shelfNames);
				batch.clear();
			}
		}
		if (!batch.isEmpty()) {
			loadShelfNames(batch, shelfNames);
		}

		for (ItemCountUnit unit : units) {
			unit.setShelfName(shelfNames.get(unit.getStockId()));
		}
	}

	/**
	 * Builds an IN list with each id quoted and its quotes doubled, so A1 and O'B become IN
	 * ('A1','O''B'). The caller passes only non-empty batches. Results go into the caller's shared
	 * map.
	 */
	private static void loadShelfNames(List<String> stockIds, Map<String, String> shelfNames) {
		StringBuilder query = new StringBuilder("SELECT vareid, hyllenavn FROM varer WHERE vareid IN (");
		for (int i = 0; i < stockIds.size(); i++) {
			if (i > 0) {
				query.append(',');
			}
			query.append('\'').append(stockIds.get(i).replace("'", "''")).append('\'');
		}
		query.append(')');

		jData jdata = new jData();
		try {
			jdata.query(query.toString());
			if (jdata.gotoFirst()) {
				do {
					shelfNames.put(jdata.getPropertyString("vareid"), jdata.getPropertyString("hyllenavn"));
				} while (jdata.gotoNext());
			}
		} finally {
			jdata.close();
		}
	}

	/**
	 * Creates one unit for each selected item and each warehouse of v; for example, 3 items and 2
	 * warehouses give 6 units. The query runs without a row limit.
	 */
	public static void addItemCountUnits(ItemCount v) {
		DBService<varerObject> c = new DBService<varerObject>(varerObject.class);
		c.getWhereObject().setUseLimit(false);
		String sql = v.getSql();

		// Every occurrence of " WHERE " is removed (case-sensitive) before the SQL is used as a
		// filter, so " WHERE varegruppeid=5" becomes "varegruppeid=5".
		sql = sql.replaceAll(" WHERE ", "");

		c.addPersistentWhere(sql);

		List<varerObject> l = c.getResult();
		List<Warehouse> wl = v.getWarehouseList();
		for (varerObject merchandise : l) {
			for (int i = 0; i < wl.size(); i++) {
				Warehouse wareHouse = wl.get(i);

				BigDecimal antLager = lager.antallPaaLagerUtenInnkjop(
						merchandise.getVareid(), wareHouse.getId()).add(
						lager.getAntallReservertUtenInnkjop(merchandise
								.getVareid(), wareHouse.getId()));
				// The expected count is on hand plus reserved minus picked in that warehouse.
				antLager = antLager.subtract(lager.getAntallVarerPlukket(
						merchandise.getVareid(), wareHouse.getId()));
				ItemCountUnit ic = new ItemCountUnit();
				ic.setStockId(merchandise.getVareid());
				ic.setStockName(merchandise.getVarenavn());
				ic.setShelfName(merchandise.getHyllenavn());
				ic.setStockGroupId(merchandise.getVaregruppeid());
				ic.setWarehouseId(wareHouse.getId());
				ic.setUnit(merchandise.getEnhetsalg());
				ic.setWareHouseName(wareHouse.getName());
				ic.setItemPrice(merchandise.getInnkjopspris());
				ic.setPreStockCount(antLager);
				jData jdata = new jData();
				try {
					// Standard EANs and unit GTINs are both added as EANs, skipping null or empty
					// values. These two queries run again for each warehouse.
					jdata.query("select eanid from ean where vareid = '" + escapeSql(merchandise.getVareid()) + "'"); 

					if (jdata.gotoFirst()) {
						do {
							
							if(jdata.getPropertyString("eanid")!= null && jdata.getPropertyString("eanid").length() != 0){
								ic.addEan(jdata.getPropertyString("eanid"));
							}
							
						} while (jdata.gotoNext());
					}
					jdata.query("SELECT GTIN_NR FROM v_enhet where vareid= '" + escapeSql(merchandise.getVareid()) + "'");
					if (jdata.gotoFirst()){
						do {
						if(jdata.getPropertyString("GTIN_NR")!= null && jdata.getPropertyString("GTIN_NR").length() !=0){
							ic.addEan(jdata.getPropertyString("GTIN_NR"));
						}
						}while (jdata.gotoNext());
					}
				
				} finally {
					jdata.close();
				}
				v.addItemCountUnit(ic);
			}
		}

	}
	/**
	 * Loads every record of this count, without a row limit.
	 */
	public static List<itemcountrecordObject> getCountRecords(ItemCount itemcount){
		List<itemcountrecordObject> retur = new ArrayList<itemcountrecordObject>();
		DBService s = new DBService(itemcountrecordObject.class);
		s.addPersistentWhere("itemcountid", itemcount.getId(),"=");
		s.useLimit(false);
		Model[] records = s.getListFromModel();
		System.out.println("Ant records: " + records.length);
		for (int i = 0; i < records.length; i++){
			retur.add((itemcountrecordObject) records[i]);
		}
		return retur;
	}
		
	
	/**
	 * For each warehouse, works on a filtered copy of the count's unit list; the units themselves
	 * are changed in place. Counted quantities are summed per item from itemcountrecord.
	 */
	public static void fixVareListeStatus(ItemCount itemcount, List<ItemCountUnit> vare) {
	
		List<Warehouse> wh = itemcount.getWarehouseList();

		for (int i = 0; i < wh.size(); i++) {
			Warehouse vx = wh.get(i);
			int id = vx.getId();


			BeanPropertyValueEqualsPredicate warehousePredicate = new BeanPropertyValueEqualsPredicate(
					"warehouseId", Integer.valueOf(id), true);

			Set<ItemCountUnit> sgw = new HashSet<ItemCountUnit>(itemcount
					.getItemCountUnitList());
			CollectionUtils.filter(sgw, warehousePredicate);

			Hashtable<Object, BigDecimal> itemAndSum = new Hashtable<Object, BigDecimal>();
			jData jdata = new jData();

			try {
				jdata
						.query("select sum(itemcount) as sum, itemid from itemcountrecord "
								+ " where warhouseid='"
								+ id
								+ "' and itemcountid='"
								+ escapeSql(itemcount.getId())
								+ "' "
								+ " group by warhouseid, itemid");
				if (jdata.gotoFirst()) {
					do {
						Object itemId = jdata.getProperty("itemid");
						BigDecimal sum = jdata.getPropertyBigDecimal("sum");
						if (itemId != null) {
							itemAndSum.put(itemId, sum);
						}
					} while (jdata.gotoNext());
				}
			} finally {
				jdata.close();
			}

			for (ItemCountUnit itemCount : sgw) {
				String stockId = itemCount.getStockId();
				BigDecimal sum = BigDecimal.ZERO;
				// A unit with a null stock id keeps the non-null ZERO start value, so it takes the
				// counted branch with a count of zero.
				if(stockId !=null)
				{
					sum =  itemAndSum.get(stockId);
				}
				
				if (sum != null) {
					itemCount.setStockCount(sum);
					ItemCountUtil.setStatusOnItemCountUnitFinished(itemCount, 1);
				}else{
					itemCount.setStockCount(BigDecimal.ZERO);
					ItemCountUtil.setStatusOnItemCountUnitFinished(itemCount, 0);
				}
				// For example, a pre-count of 10, a sum of 7 and a price of 12.50 give a
				// difference of -3, a difference value of -37.50 and a stock value of 87.50.
				itemCount.setStockCountDiff(itemCount.getStockCount().subtract(itemCount.getPreStockCount()));
				itemCount.setStockCountDiffValue(itemCount.getStockCountDiff().multiply(itemCount.getItemPrice()));
				itemCount.setStockCountValue(itemCount.getStockCount().multiply(itemCount.getItemPrice()));

			}

		}

		
	}

	/**
	 * Adds one entry per warehouse, holding its Integer id and name, and selects the first.
	 */
	public static zCombo getWareHouseCombo(ValueModel v, ItemCount c) {
		zCombo zLager = new zCombo(v);
		List<Warehouse> l = c.getWarehouseList();
		for (int i = 0; i < l.size(); i++) {
			zLager.addUnit(new comboUnit(Integer.valueOf(l.get(i).getId()), l.get(i).getName()));
		}
		zLager.setSelectedIndex(0);
		return zLager;
	}


	/**
	 * An id that is not an existing item is treated as an EAN and mapped to its varenr. The list
	 * is filtered on a copy, so the caller's list is untouched. If several units match, which one
	 * is returned follows HashSet order; if none match, null is returned.
	 */
	public static ItemCountUnit findStockObject(List<ItemCountUnit> vare,
			String id, int warehouseid) {
		if (!vareUtil.doItemExist(id)) {
			id = vareUtil.getVarenrFromEan(id);
		}
		
		
		Set set = new HashSet(vare);
		BeanPropertyValueEqualsPredicate predicate = new BeanPropertyValueEqualsPredicate(
				"stockId", id, true);
		CollectionUtils.filter(set, predicate);
		BeanPropertyValueEqualsPredicate predicate2 = new BeanPropertyValueEqualsPredicate(
				"warehouseId", Integer.valueOf(warehouseid), true);
		CollectionUtils.filter(set, predicate2);

		if (set.size() != 0) {
			return (ItemCountUnit) set.toArray()[0];
		}
		return null;
	}
	
	/**
	 * Deletes only the counted records; the stored ItemCount document remains.
	 */
	public static void emptyCount(ItemCount itemcount){
		jData jdata = new jData();
		try {
			jdata.queryUpdateIntNoWarning("delete from itemcountrecord where itemcountid='" + escapeSql(itemcount.getId()) + "'");
		} finally{
			jdata.close();
		}
	}
	/**
	 * Deletes the counted records first, then the document row registered as ItemCount.
	 */
	public static void delleteCount(ItemCount itemcount){
		VaretellingUtil.emptyCount(itemcount);
		jData jdata = new jData();
		try {
			jdata.queryUpdateIntNoWarning("delete from vedlegg where register='ItemCount' and id='" + escapeSql(itemcount.getId()) + "'");
		} finally {
			jdata.close();
		}
	}

	// Doubles single quotes so the value can be placed inside a quoted SQL literal
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}
}
