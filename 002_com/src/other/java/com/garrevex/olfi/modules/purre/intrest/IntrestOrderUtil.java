/*
 * Turns interest summaries into interest notes, packaged as progress tasks for a progress dialog.
 * generateIntrestOrderNew builds note reports and merges them into one preview in an overlay. On
 * approval it runs the booking and archiving routine and swaps the preview for a journal report
 * viewer. The generateIntrestOrder path instead creates one saved order per summary. Three
 * addLinjerToOrdre overloads walk summary, then object, then unit, adding order lines while
 * growing a fixed-width text table in an internal message.
 */
package com.garrevex.olfi.modules.purre.intrest;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.DateUtil;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.meldingObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.purre.intrest.ui.report.InterestReportComponent;
import com.garrevex.olfi.modules.report.reportUtil;

import java.awt.BorderLayout;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;

import net.sf.jasperreports.engine.JasperPrint;

public class IntrestOrderUtil {

	/**
	 * Returns the task without running it; the progress total is the number of summaries. The
	 * dialog and overlay parent must outlive the task.
	 */
	public static ProgressRunnable generateIntrestOrderNew(final List<IntrestSumObject> intrestlist, final Date tooDate, ZProgressDialog worker, final Overlayable parent) {
		return new ProgressRunnable("Generer rentenota", intrestlist.size(), new ProgressWorker[] {worker}) {

			@Override
			public void run() {
				try {
					List<RenteNotaReportObject> notas = RenteNotaFactory.generateRentenota(intrestlist, tooDate);
					// This is a second, separate call to the factory; its list goes to the booking
					// routine, while notas feeds only the preview.
					final List<RenteNotaReportObject> approvedNotas = RenteNotaFactory.generateRentenota(intrestlist, tooDate);
					JasperPrint report = null;
					// The first note's report becomes the base and each later one is merged into
					// it, so an empty list leaves report null.
					for (RenteNotaReportObject o : notas) {
						if (report == null)
							report = o.getReport();
						else
							report = reportUtil.mergeReports(report, o.getReport());
					}

					final JPanel wrapper = new JPanel(new BorderLayout());
					// When approval is confirmed, this callback reuses the same wrapper panel: it
					// removes the preview, adds the journal viewer and retitles the overlay child.
					wrapper.add(new InterestReportComponent(new InterestReportComponent.ApprovedCallback() {
						@Override
						public void printApproved(boolean useBelmeno) {
							JasperPrint rep = IntrestService.BokforAndArchiveCombinationRoutine(approvedNotas, tooDate);
							ViewerController viewer = ViewerFactory.createViewer("purre");
							viewer.addDefaultViewerCustomizers();
							viewer.viewObject("dagboksrapport.jrpxml", rep);
							wrapper.removeAll();
							wrapper.add(viewer.getViewerComponent());
							parent.setTitleOfOpenChild("Dagboksrapport");
							// After children are swapped in Swing, revalidate and repaint are
							// needed, or the old preview stays visible until the next layout pass.
							wrapper.revalidate();
							wrapper.repaint();
						}
					}, report));
					parent.showOverlay(wrapper, "Renteutskrift");

				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

		};
	}

	/**
	 * The stop flag is checked per summary, but addProgress runs for skipped ones too, so the bar
	 * still reaches the total. The completion message counts the whole list.
	 */
	public static ProgressRunnable generateIntrestOrder(final List<IntrestSumObject> intrestlist, ZProgressDialog worker) {
		return new ProgressRunnable("Generer rentenota", intrestlist.size(), new ProgressWorker[] {worker}) {

			@Override
			public void run() {
				for (Iterator i = intrestlist.iterator(); i.hasNext();) {
					IntrestSumObject data = (IntrestSumObject) i.next();
					if (!isStop()) {
						setProgressText("Genererer rentenota " + data.getKundenavn());
						IntrestOrderUtil.generateIntrestOrder(data);
					}
					addProgress();
				}
				addCompletionMessage("Det er generert " + intrestlist.size() + " rentenotaer.\r\n De er lagt i klargjøring - ordrekladd");
			}

		};
	}

	/**
	 * The header is saved first so it has a hodeid for the message to point at. Lines are then
	 * added, the message is stored, and the order is recalculated and saved a second time with its
	 * totals. The message starts with a header row: a 35-wide left-aligned "Type" column and five
	 * 15-wide right-aligned columns.
	 */
	public static void generateIntrestOrder(IntrestSumObject obj) {
		OrdreDAO ordre = getOrdre(obj.getReskontronr());
		ordre.lagre(ordre.getHodeModel());
		meldingObject melding = new meldingObject();
		melding.setHodeid(ordre.getHodeModel().getHodeid());
		melding.setTekst("\n" + "Rentenota beskrivelse:" + "\n" + "" + "\n" + getStringWithSize(35, "Type", false) + getStringWithSize(15, "Rentedato", true) + getStringWithSize(15, "Rentedager", true) + getStringWithSize(15, "Beløp", true) + getStringWithSize(15, "Saldo", true) + getStringWithSize(15, "Renter", true) + "" + "\n");
		melding.setInternt(true);
		addLinjerToOrdre(obj, ordre, melding);
		DBService service = new DBService<meldingObject>(meldingObject.class);
		service.lagre(melding);
		ordre.calculateOrdre();
		ordre.lagre(ordre.getHodeModel());
	}

	/**
	 * Starts a new order marked as an interest note, with the current user as seller and order
	 * type 200. The ledger number passed in is stored as the customer id.
	 */
	private static OrdreDAO getOrdre(int kundeid) {
		OrdreDAO ordre = new OrdreDAO();
		ordre.ny();
		((hodeObject) ordre.getModel()).setRentenota(true);
		((hodeObject) ordre.getModel()).setSelgerid(Workbench.getUser().getSelgerid());
		((hodeObject) ordre.getModel()).setKundeid(kundeid);
		((hodeObject) ordre.getModel()).setOrdretypeid(200);
		return ordre;
	}

	/**
	 * Only the first object adds the rate line and a blank line, so the rate shown comes from the
	 * first object alone. Every object then adds a newline to the message, its own lines, and a
	 * trailing blank order line.
	 */
	private static void addLinjerToOrdre(IntrestSumObject ao, OrdreDAO f, meldingObject o) {
		int ix = 0;
		for (Iterator i = ao.getIntrestObjectList().iterator(); i.hasNext();) {
			IntrestObject data = (IntrestObject) i.next();
			if (ix == 0) {
				linjeObject ls = f.getNewOrdreLinje();
				ls.setVarenavn("Rentesats: " + data.getRentesats() + " %");
				f.getOrdreLinjer().addLinje(ls);
				ls = f.getNewOrdreLinje();
				ls.setVarenavn("");
				f.getOrdreLinjer().addLinje(ls);
			}
			o.setTekst(o.getTekst() + "\n");
			addLinjerToOrdre(data, f, o);
			linjeObject ls = f.getNewOrdreLinje();
			ls.setVarenavn("");
			f.getOrdreLinjer().addLinje(ls);
			ix++;
		}

	}

	/**
	 * Adds the priced line: the company's interest product, the invoice numbers found from the
	 * counter entry, the interest amount as unit price, and the counter-entry number. Two info
	 * lines follow with the first unit's amount and due date. The unit list must not be empty, or
	 * get(0) throws.
	 */
	private static void addLinjerToOrdre(IntrestObject ao, OrdreDAO f, meldingObject o) {
		linjeObject l = f.getLinjeObject();
		l.setVareid(Workbench.getFirma().getRentevare());
		String fakturanrFromMotpostnr = IntrestUtil.getFakturanrFromMotpostnr(ao.getMotpostnr(), ao.getReskontronr());
		l.setVarenavn("Renter på faktura " + fakturanrFromMotpostnr);
		l.setEnhetspris(ao.getRentebelop());
		l.setRentemotpostnr(ao.getMotpostnr());
		f.getOrdreLinjer().addLinje(f.getLinjeObject());
		f.getEventOrdrelinje().setInLinjer(true);
		f.getOrdreLinjePresentationModel().setBean(f.getNewOrdreLinje());
		linjeObject ls = f.getNewOrdreLinje();
		ls.setVarenavn("Beløp: " + ((IntrestUnit) ao.getIntrestunitlist().get(0)).getBelop());
		f.getOrdreLinjer().addLinje(ls);
		ls = f.getNewOrdreLinje();
		ls.setVarenavn("Forfallsdato: " + DateUtil.formatDate(((IntrestUnit) ao.getIntrestunitlist().get(0)).getForfallsdato()));
		f.getOrdreLinjer().addLinje(ls);
		// the first unit is already shown above
		int ix = 0;
		for (Iterator i = ao.getIntrestunitlist().iterator(); i.hasNext();) {
			IntrestUnit data = (IntrestUnit) i.next();
			if (ix != 0)
				addLinjerToOrdre(data, f, o);
			ix++;
		}

	}

	/**
	 * Each unit gives one text order line (name, formatted interest date, amount) and one message
	 * row. The row prints the date through Date.toString rather than DateUtil.
	 */
	private static void addLinjerToOrdre(IntrestUnit ao, OrdreDAO f, meldingObject o) {
		linjeObject l = f.getNewOrdreLinje();
		l.setVarenavn(ao.getNavn() + ": " + DateUtil.formatDate(ao.getRentedato()) + ", " + ao.getBelop());
		f.getOrdreLinjer().addLinje(l);
		o.setTekst(o.getTekst() + getStringWithSize(35, ao.getNavn(), false) + getStringWithSize(15, ao.getRentedato() + "", true) + getStringWithSize(15, ao.getRentedager() + "", true) + getStringWithSize(15, ao.getBelop() + "", true) + getStringWithSize(15, ao.getSaldo() + "", true) + getStringWithSize(15, ao.getRentebelop() + "", true) + "" + "\n");
	}

	/**
	 * Cuts or pads the text; numeric values are padded in front, others behind.
	 */
	private static String getStringWithSize(int size, String s, boolean firstBuffer) {
		// s must not be null. When the method reaches the loop, s is shorter than size, so dif is
		// at least 1. Each pass adds two spaces but lowers dif by one. For example, "100" in a 15
		// column gets 12 passes and ends up 27 characters wide.
		if (s.length() == size)
			return s;
		if (s.length() > size)
			return s.substring(0, size);
		int len = s.length();
		int dif = size - len;
		do {
			if (firstBuffer)
				s = "  " + s;
			else
				s += "  ";
			dif--;
		} while (dif != 0);
		return s;

	}

}
