/*
 * Runs a stock count end to end. Item lists go out to a handheld terminal as text files, and
 * counted lines read back from it are merged per item and warehouse. Count definitions are stored
 * as XML in the vedlegg table, count units are built for every selected item and warehouse, and
 * summed count records are turned into quantity and value differences. Stock adjustments are then
 * created from those differences. The usual order is addItemCountUnits to fill the units,
 * fixVareListeStatus to apply the summed records, and lagVarejustering(List) to turn units into
 * unsaved adjustments. Apart from the static fields, the only shared state is the files varer.txt
 * and vtellut.txt.
 */
package com.garrevex.olfi.modules.varer.varetelling;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.beanutils.BeanPropertyValueEqualsPredicate;
import org.apache.commons.collections.CollectionUtils;

public class VaretellingUtil {
	/**
	 * Source labels for a count; only SOURCE_PDA is final, so any code can reassign the other
	 * three.
	 */
	public static String source_manual = "Manual";
	public static String source_manual_tabell = "Manual_T";
	public static String source_excel = "Excel";
	public static final String SOURCE_PDA = "PDA";

	/**
	 * Writes the active, stock-controlled items to varer.txt in the working directory. When
	 * terminal is true, it then converts that file to varer.blt and downloads both files through
	 * the given COM port.
	 */
	public static void exportCsvFile(String comport, boolean terminal) {
		File f = new File("varer.txt");
		// The old file is removed first because every row below is appended, so each export starts
		// from an empty file.
		if (f.exists()) {
			f.delete();
		}
		jData jdata = new jData();
		try {

			// The left join keeps items that have no standard EAN, and those rows give an empty
			// eanid column; passivkode=0 limits the export to active items.
			String sql = "SELECT varer.VAREID,  varer.VARENAVN,  varer.ENHETSALG,  varer.SALGSPRIS,  EANLINK.EANID  FROM  "
					+ "varer  left Outer Join ean AS EANLINK ON (varer.vareid = EANLINK.VAREID and EANLINK.STANDARD=1)   WHERE varer.LAGERSTYRING = 1 and varer.passivkode=0 ";
			jdata.query(sql);
			if (jdata.gotoFirst()) {
				do {
					// Each row is vareid;eanid;name;sales unit, then the sales price five times,
					// then 0;0; and a CRLF line end.
					FileUtil.appendToFile(
							"varer.txt",
							jdata.getPropertyNotNull("vareid") + ";"
									+ jdata.getPropertyNotNull("eanid") + ";"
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
									+ ";" + "0" + ";" + "0;" + "\r\n");
				} while (jdata.gotoNext());
				File txtFile = new File("varer.txt");
				File out = new File("varer.blt");
				if (txtFile.exists()) {
					// The text file is only marked for deletion at JVM exit, so the external tools
					// below can still read it.
					txtFile.deleteOnExit();
				}
				if (terminal) {
					// Convert the text file to the terminal format, then download both to the terminal
					System.out.println("bconvert.exe /input:\""
							+ txtFile.getAbsolutePath()
							+ "\" /output:\""
							+ out.getAbsolutePath()
							+ "\" /fieldno:1 /fieldsep:;");
					Process p = FileUtil
							.executeFile("bconvert.exe /input:\"" + txtFile.getAbsolutePath() + "\" /output:\""
									+ out.getAbsolutePath() + "\" /fieldno:1 /fieldsep:;");
					System.out.println("After run exec ...33333");
					// Waiting here makes sure bconvert has finished writing varer.blt before
					// ptcomm3 starts downloading it.
					p.waitFor();
					p = FileUtil.executeFile("ptcomm3.exe /exit /comport:" + comport +
							" /ptaddr:A /download:\"" + txtFile.getAbsolutePath() +
							"\",\"" + out.getAbsolutePath() + "\"");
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
	 * Merges counted lines from vtellut.txt into the earlier list and returns the combined array.
	 * Earlier entries keep their order, and newly read items follow in file order. With a COM
	 * port, the file is first uploaded from the terminal into the working directory; without one,
	 * it is read from c:\vtellut.txt. Every element of lista must be a VaretellingObject.
	 */
	public static Object [] importCsvFile(Object []lista,String comport) {
		List Listax = new ArrayList();
		if (lista != null) {
			for (int i = 0; i < lista.length; i++) {
				Listax.add((VaretellingObject) lista[i]);
			}
		}
		File varetel = null;
		List<VaretellingObject> rslt = new ArrayList();
		try {
			if (comport != null) {
				Process p = Runtime.getRuntime().exec(
						new String[] {
								"cmd.exe",
								"/C",
								"ptcomm3.exe /exit /comport:" + comport
										+ " /ptaddr:A /Upload:\"" + "vtellut.txt"
										+ "\" " });

				// The upload has to finish before the file is opened, otherwise a partial or
				// missing file would be read.
				p.waitFor();
				varetel = new File("vtellut.txt");
			} else {
				varetel = new File("c:\\vtellut.txt");
			}
			File fil = FileUtil.getFil(varetel);
			varetel.deleteOnExit();

			int i = 0;
			/* set up a reader, passing the file object as argument */
			try {
				BufferedReader input = new BufferedReader(
						new InputStreamReader(new FileInputStream(varetel)));
				String line = null; /* not declared within while loop */
				do {
					try {
						i++;
						line = input.readLine();
						if (line != null) {
							String[] xy = line.split(";");
							// Three or more fields means item number, name and quantity, with an
							// optional fourth field for the warehouse id.
							if (xy.length > 2) {
								VaretellingObject o = new VaretellingObject();
								o.setVarenr(xy[0]);
								o.setVarenavn(xy[1]);
								BigDecimal ant = BigDecimal.ZERO;
								if (xy[2] != null && xy[2].length() != 0) {
									String ants = xy[2];
									// Decimal commas are accepted, so "1,5" becomes 1.5. Text that
									// still fails to parse leaves the quantity at zero.
									ants = ants.replaceAll(",", ".");

									try {
										ant = new BigDecimal(ants);
									} catch (Exception e) {
										System.out.println("Feil på antall_: " + ants);
									}
								}
								o.setAntallinnlest(ant);
								if (xy.length > 3) {
									try {
										// If the warehouse id does not parse, the object keeps its
										// default warehouse value.
										o.setLager(Integer.parseInt(xy[3]));
									} catch (Exception e) {
										System.out.println("Går feil på lager!");
									}
								}
								getObject(Listax, o);
							} else {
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

				} while (line != null); /*
										 * when line is null, no more lines left
										 */

				input.close();
			} catch (Exception e) {
				System.out.println("Noe gikk galt under lesing av fil.\n" + e);
				e.printStackTrace();
			}
			// Reaching this point means the file has been read, so it is deleted straight away
			// instead of waiting for JVM exit.
			varetel.delete();

		} catch (Exception w) {
		}
		VaretellingObject []ob = new VaretellingObject[Listax.size()];
		for (int i=0;i<Listax.size();i++) {
			ob[i] = (VaretellingObject)Listax.get(i);
		}
		return ob;
	}

	// Adds the count to a matching item and warehouse, or looks up name and stock for a new item
	private static void getObject(List listax, VaretellingObject o) {
		// A match needs a case-insensitive equal item number and the same warehouse. For example,
		// existing 3 plus read 2 gives 5, and the name and stock of the existing entry are not
		// reloaded.
		for (int i = 0; i < listax.size(); i++) {
			VaretellingObject ox = (VaretellingObject) listax.get(i);

			if (ox.getVarenr().equalsIgnoreCase(o.getVarenr()) && ox.getLager() == o.getLager()) {
				ox.setAntallinnlest(ox.getAntallinnlest().add(o.getAntallinnlest()));
				return;
			}
		}
		// Items with no name found are never added, so unknown item numbers in the file are
		// dropped.
		o.setVarenavn(vareUtil.getVarenavn(o.getVarenr()));

		if (o.getLager() != 0) {
			System.out.println("Lager er ikke 0");
			// Book stock is on-hand plus reserved minus picked, all for that warehouse. For
			// example, 10 + 2 − 3 = 9.
			o.setAntalllager(lager.antallPaaLagerUtenInnkjop(o.getVarenr(), o.getLager()).add(lager.getAntallReservertUtenInnkjop(o.getVarenr(), o.getLager())));
			o.setAntalllager(o.getAntalllager().subtract(lager.getAntallVarerPlukket(o.getVarenr(), o.getLager())));
		} else {
			System.out.println("Lager er 0");
			// Warehouse 0 means no warehouse: on-hand is queried with -1 and reserved stock
			// without a warehouse, and picked quantities are not subtracted.
			o.setAntalllager(lager.antallPaaLagerUtenInnkjop(o.getVarenr(), -1).add(lager.getAntallReservertUtenInnkjop(o.getVarenr())));
		}
		if (o.getVarenavn() != null) {
			listax.add(o);
		}
	}

	/**
	 * Saves one adjustment per element whose difference is non-zero; every element must be a
	 * VaretellingObject.
	 */
	public static void lagVarejustering(Object[] o) {
		for (int i = 0; i < o.length; i++) {
			insertNewJust((VaretellingObject) o[i]);
		}
	}

	/**
	 * Only units with a non-zero status are used. Units whose difference is zero give null and are
	 * left out, and nothing is saved here.
	 */
	public static List<varejusteringObject> lagVarejustering(List<ItemCountUnit> list) {
		List<varejusteringObject> vjust = new ArrayList();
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

	// Builds an adjustment for the count difference without saving it
	private static varejusteringObject insertNewJust(ItemCountUnit ox) {
		if (ox.getStockCountDiff().compareTo(BigDecimal.ZERO) != 0) {
			DBService vd = new DBService(varerObject.class);

			// Loads the item so that the sales unit and purchase price can be copied into the
			// adjustment.
			vd.hente(4, ox.getStockId());

			varejusteringObject vs = new varejusteringObject();
			vs.setBevegtxtid(vareUtil.bevegtxtid_opptelling);
			vs.setEnhet(((varerObject) vd.getModel()).getEnhetsalg());
			vs.setKostpris(((varerObject) vd.getModel())
					.getInnkjopspris());
			vs.setBevegtxtnavn(vareUtil
					.getVareBevegelseTxt(vareUtil.bevegtxtid_opptelling));

			// Warehouse 0 falls back to the logged-in user's warehouse, and its name is filled in
			// only when that warehouse record was found.
			if (ox.getWarehouseId() == 0) {
				vs.setLagerid(Workbench.getUser().getLagerid());
				vs.setLokasjonid(0);
				DBService ld = new DBService(lagerObject.class);
				ld.hente(4, Workbench.getUser().getLagerid()
						+ "");
				if (((ObjectDataKey) ld.getModel()).getDbkey() != null) {
					vs.setLagernavn(((lagerObject) ld.getModel())
							.getNavn());
				}
			} else {
				vs.setLagerid(ox.getWarehouseId());
				vs.setLagernavn(ox.getWareHouseName());

			}
			vs.setVarenavn(ox.getStockName());
			vs.setLokasjonsnavn("Ukjent");
			vs.setVareid(ox.getStockId());
			vs.setAntall(ox.getStockCountDiff());
			// Only a positive difference (stock added) gets the item's default location. A
			// negative one keeps whatever location was set before.
			if (ox.getStockCountDiff().compareTo(BigDecimal.ZERO) == 1) {
				vs.setLokasjonid(LagerUtil.getDefaultLokasjon(ox.getStockId(), ox.getWarehouseId()));
			}
			// The amount is quantity times cost price, so a difference of −2 at 15 gives −30.
			vs.setBelop(vs.getAntall().multiply(vs.getKostpris()));
			return vs;
		}
		return null;
	}
	
	
	
	/**
	 * Unlike the ItemCountUnit variant, this one saves the adjustment at once, uses the item's
	 * cost price, and always looks up a default location.
	 */
	private static void insertNewJust(VaretellingObject ox) {
		if (ox.getAntalldiff().compareTo(BigDecimal.ZERO) != 0) {
			DBService vd = new DBService(varerObject.class);
			vd.hente(4, ox.getVarenr());

			DBService d = new DBService(varejusteringObject.class);

			varejusteringObject vs = new varejusteringObject();
			vs.setBevegtxtid(vareUtil.bevegtxtid_justering);
			vs.setEnhet(((varerObject) vd.getModel()).getEnhetsalg());
			vs.setKostpris(((varerObject) vd.getModel())
					.getKostpris());
			vs.setBevegtxtnavn(vareUtil
					.getVareBevegelseTxt(vareUtil.bevegtxtid_opptelling));

			// For warehouse 0, both the warehouse and the location come from the logged-in user's
			// warehouse.
			if (ox.getLager() == 0) {
				vs.setLagerid(Workbench.getUser().getLagerid());
				vs.setLokasjonid(LagerUtil.getDefaultLokasjon(ox.getVarenr(), Workbench.getUser().getLagerid()));
				DBService ld = new DBService(lagerObject.class);
				ld.hente(4, Workbench.getUser().getLagerid()
						+ "");
				if (((ObjectDataKey) ld.getModel()).getDbkey() != null) {
					vs.setLagernavn(((lagerObject) ld.getModel())
							.getNavn());
				}
			} else {
				vs.setLagerid(ox.getLager());
				vs.setLokasjonid(LagerUtil.getDefaultLokasjon(ox.getVarenr(), ox.getLager()));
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
	 * Stores the count as XML bytes in vedlegg; an empty or null id means insert, anything else
	 * means update.
	 */
	public static void saveItemCount(ItemCount v) throws SQLException, Exception {
		XML2BeanMapper beanMapper = new ClassAttributeXMLBeanMapper();
		String desc = v.getDescription();
		// Longer descriptions are cut to 253 characters, so a 300-character text is stored as 253.
		if (desc != null && desc.length() > 254) {
			desc = desc.substring(0, 253);
		}

		if (v.getId() != null && v.getId().length() != 0) {
			// this is an update
			if (v.getId() != null) {
				jData jdata = new jData();
				try {
					// An update replaces only the XML data and leaves the description and file
					// name as they were. SQL errors are printed and not thrown.
					String xml = beanMapper.writeXML(v);
					PreparedStatement pstmt = jdata.conn.prepareStatement("UPDATE vedlegg SET data=? where id =? and register='ItemCount'");
					pstmt.setBytes(1, xml.getBytes());
					pstmt.setString(2, v.getId());
					pstmt.executeUpdate();
				} catch (SQLException exx) {
					exx.printStackTrace();
				} finally {
					jdata.close();
				}

			}
		} else {
			String idx = UUID.randomUUID().toString();
			// The new id is set before serialization, so the bean that gets written already
			// carries it.
			v.setId(idx);
			jData jdata = new jData();
			try {
				String xml = beanMapper.writeXML(v);
				PreparedStatement pstmt = jdata.conn.prepareStatement("insert into vedlegg(vedleggid, beskrivelse, filnavn, mimetype, register, id, data) values (?,?,?,?,?,?,?)");
				pstmt.setString(1, null);
				pstmt.setString(2, desc);
				pstmt.setString(3, v.getName());
				pstmt.setString(4, "ItemCount");
				pstmt.setString(5, "ItemCount");
				pstmt.setString(6, idx);
				// getBytes uses the platform charset, which matches the new String(bytes) decoding
				// in the readers below.
				pstmt.setBytes(7, xml.getBytes());

				int res = pstmt.executeUpdate();
				// Zero affected rows is reported as an exception; on insert, SQL errors also
				// propagate to the caller.
				if (res == 0)
					throw new Exception("Kan ikke lagre varetelling");

			} finally {
				jdata.close();
			}

		}
	}


	/**
	 * Loads every stored count, selected by mimetype, whereas update and delete select by
	 * register; insert sets both columns to ItemCount.
	 */
	public static List<ItemCount> getItemCountList() {
		List<ItemCount> items = new ArrayList();
		jData jdata = new jData();
		jdata.query("SELECT data, filnavn,id from vedlegg where mimetype='ItemCount'");
		try {
			if (jdata.gotoFirst()) {
				do {
					String retur = new String(jdata
							.getPropertyBinary("data"));
					try {
						if (retur != null) {
							if (retur.length() > 100) {
								String x = retur.substring(0, 100);
								if (!x.contains("encoding")) {

								}
							}

							// Invalid XML characters are stripped before mapping, and the id is
							// then taken from the row rather than from the XML.
							retur = XMLUtils.removeInvalidXMLCharacters(retur);

							XML2BeanMapper beanMapper = new ClassAttributeXMLBeanMapper();
							ItemCount b = (ItemCount) beanMapper
									.createObject(retur.trim(), ItemCount.class);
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
	 * Looks up one count by id alone, with no register filter. It returns null if no row exists or
	 * the query fails.
	 */
	public static ItemCount getItemCount(String id) {
		String retur = null;
		jData jdata = new jData();
		try {
			PreparedStatement pstmt = jdata.conn.prepareStatement("SELECT data from vedlegg where id=?");
			try {
				pstmt.setString(1, id);
				ResultSet rs = pstmt.executeQuery();
				if (rs.next()) {
					retur = new String(rs.getBytes("data"));
				}
				rs.close();
			} finally {
				pstmt.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			jdata.close();
		}
		if (retur != null) {
			if (retur.length() > 100) {
				String x = retur.substring(0, 100);
				if (!x.contains("encoding")) {

				}
			}

			// This path uses a different mapper, does not strip invalid characters, and does not
			// set the id from the row.
			XML2BeanMapper beanMapper = new CleanXMLBeanMapper();
			ItemCount b = (ItemCount) beanMapper
					.createObject(retur, ItemCount.class);

			return b;
		}
		return null;
	}

	
	/**
	 * Adds one unit for each item matching the count's SQL in each of its warehouses, so 3 items
	 * and 2 warehouses give 6 units.
	 */
	public static void addItemCountUnits(ItemCount v) {
		DBService<varerObject> c = new DBService(varerObject.class);
		c.getWhereObject().setUseLimit(false);
		String sql = v.getSql();
		// Every " WHERE " is removed, so a filter such as " WHERE varegruppeid=5" is added as
		// "varegruppeid=5"; no row limit applies.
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

				// The stock before the count uses the same formula as getObject: on-hand plus
				// reserved minus picked.
				antLager = antLager.subtract(lager
						.getAntallVarerPlukket(merchandise.getVareid(),
								wareHouse.getId()));

				ItemCountUnit ic = new ItemCountUnit();
				ic.setStockId(merchandise.getVareid());
				ic.setStockName(merchandise.getVarenavn());
				ic.setStockGroupId(merchandise.getVaregruppeid());
				ic.setWarehouseId(wareHouse.getId());
				ic.setUnit(merchandise.getEnhetsalg());
				ic.setWareHouseName(wareHouse.getName());
				ic.setItemPrice(merchandise.getInnkjopspris());
				ic.setPreStockCount(antLager);
				// EANs come from both the ean table and the unit GTINs. A query error is logged,
				// and the unit is still added, possibly with only some EANs.
				jData jdata = new jData();
				try {
					addEans(jdata, ic, "select eanid from ean where vareid = ?",
							merchandise.getVareid());
					addEans(jdata, ic, "SELECT GTIN_NR FROM v_enhet where vareid= ?",
							merchandise.getVareid());

				} catch (SQLException e) {
					e.printStackTrace();
				} finally {
					jdata.close();
				}
				v.addItemCountUnit(ic);
			}

		}

	}

	/**
	 * Adds each non-empty code returned by the query; the caller owns jdata and closes it.
	 */
	private static void addEans(jData jdata, ItemCountUnit ic, String sql, String vareid) throws SQLException {
		PreparedStatement pstmt = jdata.conn.prepareStatement(sql);
		try {
			pstmt.setString(1, vareid);
			ResultSet rs = pstmt.executeQuery();
			while (rs.next()) {
				String ean = rs.getString(1);
				if (ean != null && ean.length() != 0) {
					ic.addEan(ean);
				}
			}
			rs.close();
		} finally {
			pstmt.close();
		}
	}

	/**
	 * Returns every stored record for this count's id, with no row limit.
	 */
	public static List<itemcountrecordObject> getCountRecords(ItemCount itemcount) {
		List<itemcountrecordObject> retur = new ArrayList();
		DBService s = new DBService(itemcountrecordObject.class);
		s.addPersistentWhere("itemcountid", itemcount.getId(), "=");
		s.useLimit(false);
		Model[] records = s.getListFromModel();
		System.out.println("Ant records: " + records.length);
		for (int i = 0; i < records.length; i++) {
			retur.add((itemcountrecordObject) records[i]);
		}
		return retur;
	}

	/**
	 * Works one warehouse at a time: it sums the records per item and writes the counted quantity,
	 * status and differences into each of the count's units for that warehouse.
	 */
	public static void fixVareListeStatus(ItemCount itemcount, List<ItemCountUnit> vare) {
		List<ItemCountUnit> vr = new ArrayList();

		List<Warehouse> wh = itemcount.getWarehouseList();

		for (int i = 0; i < wh.size(); i++) {
			Warehouse vx = wh.get(i);
			int id = vx.getId();

			BeanPropertyValueEqualsPredicate predicate = new BeanPropertyValueEqualsPredicate(
					"warehouseId", id, true);

			// CollectionUtils.filter removes non-matching entries from the collection it is given,
			// so a copy is filtered and the count's own list is left untouched.
			Set<ItemCountUnit> sgw = new HashSet(itemcount.getItemCountUnitList());
			CollectionUtils.filter(sgw, predicate);

			Hashtable<Object, BigDecimal> itemAndSum = new Hashtable();

			jData jdata = new jData();
			try {
				PreparedStatement pstmt = jdata.conn.prepareStatement("select sum(itemcount) as sum, itemid from itemcountrecord "
						+ " where warhouseid=? and itemcountid=? "
						+ " group by warhouseid, itemid");
				try {
					// Both parameters are bound as strings, and the warehouse column in this table
					// is spelled warhouseid.
					pstmt.setString(1, String.valueOf(id));
					pstmt.setString(2, itemcount.getId());
					ResultSet rs = pstmt.executeQuery();
					while (rs.next()) {
						Object itemId = rs.getObject("itemid");
						BigDecimal sum = rs.getBigDecimal("sum");

						if (itemId != null) {
							itemAndSum.put(itemId, sum);
						}

					}
					rs.close();
				} finally {
					pstmt.close();
				}

			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				jdata.close();
			}

			for (ItemCountUnit itemCount : sgw) {
				String stockId = itemCount.getStockId();

				BigDecimal sum = BigDecimal.ZERO;
				if (stockId != null)
					sum = itemAndSum.get(stockId);
				if (sum != null) {
					itemCount.setStockCount(sum);
					// Units with records get the summed count and status 1; units without records
					// get zero and status 0.
					ItemCountUtil.setStatusOnItemCountUnitFinished(
							itemCount, 1);
				} else {
					itemCount.setStockCount(BigDecimal.ZERO);
					ItemCountUtil.setStatusOnItemCountUnitFinished(
							itemCount, 0);
				}
				
				// For example, counted 8 against 10 before gives a difference of −2, a difference
				// value of −30 and a stock value of 120 at price 15.
				itemCount.setStockCountDiff(itemCount.getStockCount().subtract(itemCount.getPreStockCount()));
				itemCount.setStockCountDiffValue(itemCount.getStockCountDiff().multiply(itemCount.getItemPrice()));
				itemCount.setStockCountValue(itemCount.getStockCount().multiply(itemCount.getItemPrice()));
			}
		}

	}

	

	/**
	 * Adds one entry per warehouse of the count, in list order, and preselects the first one.
	 */
	public static zCombo getWareHouseCombo(ValueModel v, ItemCount c) {

		zCombo zLager = new zCombo(v);

		List<Warehouse> l = c.getWarehouseList();
		for (int i = 0; i < l.size(); i++) {
			zLager.addUnit(new comboUnit(l.get(i).getId(), l.get(i).getName()));
		}
		zLager.setSelectedIndex(0);
		return zLager;
	}

	public static ItemCountUnit findStockObject(List<ItemCountUnit> vare, String id, int warehouseid) {
		// An id that is not a known item number is treated as an EAN and converted to its item
		// number before matching.
		if (!vareUtil.doItemExist(id)) {
			id = vareUtil.getVarenrFromEan(id);
		}
		Set g = new HashSet(vare);
		BeanPropertyValueEqualsPredicate predicate = new BeanPropertyValueEqualsPredicate("stockId", id, true);
		CollectionUtils.filter(g, predicate);
		BeanPropertyValueEqualsPredicate predicate2 = new BeanPropertyValueEqualsPredicate("warehouseId", warehouseid, true);
		CollectionUtils.filter(g, predicate2);
		// Several matches come back in HashSet order, so which one is returned is not defined; no
		// match returns null.
		if (g.size() != 0) {
			ItemCountUnit c = (ItemCountUnit) g.toArray()[0];
			return c;
		}
		return null;
	}

	/**
	 * Removes all count records for this count, while the count definition itself remains; SQL
	 * errors are only printed.
	 */
	public static void emptyCount(ItemCount itemcount) {
		jData jdata = new jData();
		try {
			PreparedStatement pstmt = jdata.conn.prepareStatement("delete from itemcountrecord where itemcountid=?");
			try {
				pstmt.setString(1, itemcount.getId());
				pstmt.executeUpdate();
			} finally {
				pstmt.close();
			}

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			jdata.close();
		}
	}

	/**
	 * Deletes the records first and the stored definition after, each through its own jData.
	 */
	public static void delleteCount(ItemCount itemcount) {
		emptyCount(itemcount);
		jData jdata = new jData();
		try {
			PreparedStatement pstmt = jdata.conn.prepareStatement("delete from vedlegg where register='ItemCount' and id=?");
			try {
				pstmt.setString(1, itemcount.getId());
				pstmt.executeUpdate();
			} finally {
				pstmt.close();
			}

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			jdata.close();
		}


	}

}
