/*
 * Deletes an item only after checking where it is used. The checked tables are movements, order
 * lines, statistics lines, FIFO entries and structure memberships or parenthood, and the findings
 * are gathered in a MerchandiseDeletionException. An error always stops the deletion, and a
 * warning stops it unless ignoreWarnings is set. Otherwise the dependent rows in several tables
 * are deleted one table at a time, each with its own jData closed in finally, and the varer row is
 * deleted last. The exception parser turns the findings into a message. For warnings only, it asks
 * for confirmation and calls deleteVare again with ignoreWarnings true.
 */
package com.garrevex.olfi.modules.varer.deletion;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.statlinjeObject;
import com.garrevex.dataObjects.strukturvareObject;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.dataObjects.varebevegelseObject;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.MessageBox;

import java.util.ArrayList;
import java.util.List;

public class VareDeletion {

	private VareDeletion() {	
	}

	/**
	 * Doubles single quotes for SQL string literals; null passes through as null.
	 */
	private static String quoteLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	public static boolean deleteVare(String merchandiseId, boolean ignoreWarnings) throws MerchandiseDeletionException {
		
		if (merchandiseId == null)
			return false;
		
		DBService db = new DBService<varerObject>(varerObject.class);
		// The id is quoted here, as the object overload wraps it in quotes before addWhere.
		db.addWhere("VAREID", "'" + quoteLiteral(merchandiseId) + "'", "=");
		// Only exactly one match leads to deletion; zero or several matching rows return false
		// without throwing.
		if (db.getAll().getAntLinjer() == 1)
			return deleteVare((varerObject) db.getAll().getLinje(0), ignoreWarnings);
		else
			return false;
	}
	
	
	public static boolean deleteVare(varerObject merchandise, boolean ignoreWarnings) throws MerchandiseDeletionException {
		
		
		if (merchandise == null)
			return false;
		
		// Built up front so every check below records into it, and it is thrown only if something
		// was found.
		MerchandiseDeletionException e = new MerchandiseDeletionException(merchandise);
		
		String sqlVareid = quoteLiteral(merchandise.getVareid());
		String id = "'"+sqlVareid+"'";
		DBService db = new DBService<varebevegelseObject>(varebevegelseObject.class);
		db.addWhere("VAREID", id, "=");
		ModelList bevegelser = db.getAll();
		for (int i = 0; i<bevegelser.getAntLinjer(); i++) {
			e.addVareBevegelser((varebevegelseObject) bevegelser.getLinje(i));
		}
		
		DBService db1 = new DBService<linjeObject>(linjeObject.class);
		db1.addWhere("VAREID", id, "=");
		ModelList linjer = db1.getAll();
		// Several lines on the same order count once; lines on orders 5, 5 and 7 give orderUses 2.
		List<String> hodeIds = new ArrayList<String>();
		for (int i = 0; i<linjer.getAntLinjer(); i++) {
			String hodeId = Integer.toString(((linjeObject) linjer.getLinje(i)).getHodeid());
			if (!hodeIds.contains(hodeId))
				hodeIds.add(hodeId);
		}
		
		e.setOrderUses(hodeIds.size());
		
		DBService db2 = new DBService<statlinjeObject>(statlinjeObject.class);
		db2.addWhere("VAREID", id, "=");
		ModelList statLinjer = db2.getAll();
		for (int i = 0; i<statLinjer.getAntLinjer(); i++) {
			e.addStatLines((statlinjeObject) statLinjer.getLinje(i));
		}
		
		DBService db3 = new DBService<varefifoObject>(varefifoObject.class);
		db3.addWhere("VAREID", id, "=");
		ModelList fifoListe = db3.getAll();
		for (int i = 0; i<fifoListe.getAntLinjer(); i++) {
			e.addVarefifo((varefifoObject) fifoListe.getLinje(i));
		}
		
		
		DBService db4 = new DBService<strukturvareObject>(strukturvareObject.class);
		db4.addWhere("VAREID", id, "=");
		ModelList strukturVarer = db4.getAll();
		for (int i = 0; i<strukturVarer.getAntLinjer(); i++) {
			e.addStrukturVare((strukturvareObject) strukturVarer.getLinje(i));
		}
		
		DBService db5 = new DBService<strukturvareObject>(strukturvareObject.class);
		// A match on PARENTID means this item is itself a structure made of other items, which is
		// recorded as a flag rather than as a list.
		db5.addWhere("PARENTID", id, "=");
		if (db5.getAll().getAntLinjer() > 0)
			e.setIsStructure(true);
		
		// An error throws even when ignoreWarnings is true; warnings only throw when the caller
		// has not chosen to ignore them.
		if (e.hasError()) {
			throw e;
		} else if (!ignoreWarnings && e.hasWarning()) {
			throw e;
		}
		
		
		/*
		 *  EKSEKVER SLETTING
		 */
		
		jData jdata = new jData();
		try {
			// Alternative links are removed in both directions, both where this item has
			// alternatives and where it is someone else's alternative.
			jdata.queryUpdateInt("delete from varer_alt where  VAREID = '" + sqlVareid + "'");
			jdata.queryUpdateInt("delete from varer_alt where VAREIDALT = '" + sqlVareid + "'");
		} finally {
			jdata.close();
		}

		// ean
		jData jdata1 = new jData();
		try {
			jdata1.queryUpdateInt("delete from ean where vareid='" + sqlVareid + "'");
		} finally {
			jdata1.close();
		}

		// strukturvare
		jData jdata2 = new jData();
		try {
			jdata2.queryUpdateInt("delete from strukturvare where vareid='" + sqlVareid + "'");
		} finally {
			jdata2.close();
		}

		jData jdata3 = new jData();
		try {
			// Removes the member rows of a structure whose parent is this item, matching the
			// parser's warning that the structure is deleted too.
			jdata3.queryUpdateInt("delete from strukturvare where parentid='" + sqlVareid + "'");
		} finally {
			jdata3.close();
		}

		// varelev
		jData jdata4 = new jData();
		try {
			jdata4.queryUpdateInt("delete from varelev where vareid='" + sqlVareid + "'");
		} finally {
			jdata4.close();
		}

		// Fastpris
		jData jdata5 = new jData();
		try {
			System.out.println("Sletter fastpris");
			jdata5.queryUpdateInt("delete from fastpris where vareid='" + sqlVareid + "'");
		} finally {
			jdata5.close();
		}

		// varelokasjon
		jData jdata6 = new jData();
		try {
			jdata6.queryUpdateInt("delete from varelokasjon where vareid='" + sqlVareid + "'");
		} finally {
			jdata6.close();
		}

		// Vedlegg
		jData jdata7 = new jData();
		try {
			// Attachments are keyed by both id and register, here the item's table name, so
			// attachments on other records with the same id are kept.
			jdata7.queryUpdateInt("delete from vedlegg where id='" + sqlVareid + "' and register = '"
					+ quoteLiteral(merchandise.getTable()) + "'");
		} finally {
			jdata7.close();
		}

		// varer
		DBService db6 = new DBService<varerObject>(varerObject.class);
		// Deleted after all dependent rows have been removed.
		db6.delete(merchandise);
		
		return true;
	}
	
	
	
	
	
	/**
	 * Builds an error part and a warning part from the exception. Errors show an error box and end
	 * there. Warnings alone open a confirmation dialog, and a confirmed deletion is retried.
	 */
	public static void merchandiseDeletionExceptionParser(MerchandiseDeletionException e) {
		
		if (e.hasError() || e.hasWarning()) {
			StringBuffer b = new StringBuffer();
			
			if (e.hasError()) {
				b.append("Varen kan ikke slettes:\r\n");
				if (e.getOrderUses() > 0) {
					b.append("Varen er i bruk i "+e.getOrderUses()+" ordre.\r\n");
				}
				if (e.getStatLines().size() > 0) {
					// One use reads "1 gang"; any other count uses "ganger".
					b.append("Varen er i bruk i statistikken " + e.getStatLines().size() + ((e.getStatLines().size() == 1) ? " gang" : " ganger") + ".\r\n");
				}
				if (e.getVarefifo().size() > 0) {
					b.append("Det ligger fifo bevegelser på varen.\r\n");
				}
				if (e.getVareBevegelser().size() > 0) {
					b.append("Det ligger " + e.getVareBevegelser().size() + " bevegelser på varen\r\n");
				}
				b.append("\r\n");
			} 
			
			if (e.hasWarning()) {
				b.append("Advarseler til sletting:\r\n");
				if (e.isIsStructure()) {
					b.append("Varen er en strukturvare. Strukturvaren vil også bli slettet.\r\n");
				}
				if (e.getStrukturVare().size() > 0) {
					// The plural suffixes depend on the count: 1 gives "strukturvare" and
					// "sturkturen", 3 gives "strukturvarer" and "sturkturene".
					b.append("Varen er medlem av " + e.getStrukturVare().size() + " strukturvare"+(e.getStrukturVare().size() == 1 ? "" : "r")+", denne varen vil bli fjernet fra sturkturen" + (e.getStrukturVare().size() == 1 ? "" : "e") + ".\r\n");
				}
			}
			
			if (e.hasError()) {
				MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Sletting av vare", "Varen kan ikke slettes!\r\n\r\nSe detaljer for mer informasjon.", b.toString()).showDialog();	
			} else if (e.hasWarning()) {	
				ZProgressDialog dialog = MessageBox.createProgressMessageBox(Workbench.getMainFrame(), "Sletting av vare", b.toString());
				dialog.showDialog();
				// 2 = user confirmed the deletion
				if (dialog.getResult() == ZDialog.YES) {
					try {
						// The retry ignores warnings, so only new errors can stop it; any
						// exception it throws goes back through this parser.
						deleteVare(e.getSource(), true);	
					} catch (MerchandiseDeletionException ex) {
						merchandiseDeletionExceptionParser(ex);
					}
				}
			}
		}
		
	}

	
}
