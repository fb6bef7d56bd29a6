/*
 * Builds interest-note orders and the interest report from lists of IntrestSumObject.
 * generateIntrestOrderNew returns a progress task that merges the per-customer reports into one
 * JasperPrint and shows it in an overlay. On approval it books and archives the notes, then
 * replaces the overlay content with a journal report viewer and an e-mail button.
 * generateIntrestOrder creates one new order per sum object through OrdreDAO and stores an
 * internal message whose text is a fixed-width table of the dated interest units. The
 * addLinjerToOrdre overloads walk sum object, interest object and unit in that order, all writing
 * into the same DAO and message.
 */
package com.garrevex.olfi.modules.purre.intrest;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.DateUtil;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.meldingObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.StringUtil;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.purre.intrest.ui.report.InterestReportComponent;
import com.garrevex.olfi.modules.report.reportUtil;

import java.awt.BorderLayout;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;

import net.sf.jasperreports.engine.JasperPrint;

public class IntrestOrderUtil {

	public static ProgressRunnable generateIntrestOrderNew(final List<IntrestSumObject> interestList, final Date tooDate, ZProgressDialog dialog, final Overlayable d) {
		return new ProgressRunnable("Generer rentenota", interestList.size(), dialog) {
			@Override
			public void run() {
				try {
					// Two lists are built from the same input: the first supplies the report pages
					// shown now, and the second, kept final, is the one the approval callback
					// books and mails.
					List<RenteNotaReportObject> generateRentenota = RenteNotaFactory.generateRentenota(interestList, tooDate);
					final List<RenteNotaReportObject> generateRentenota2 = RenteNotaFactory.generateRentenota(interestList, tooDate);
					JasperPrint report = null;
					// Reports are merged in list order; with an empty list report stays null, and
					// null is what the report component receives.
					for (RenteNotaReportObject r : generateRentenota) {
						if (report == null) {
							report = r.getReport();
						} else {
							report = reportUtil.mergeReports(report, r.getReport());
						}
					}
					final JPanel wrapper = new JPanel(new BorderLayout());
					wrapper.add(new InterestReportComponent(new InterestReportComponent.ApprovedCallback() {
						@Override
						public synchronized void printApproved(boolean belmeno) {
							if (generateRentenota2.isEmpty() || generateRentenota2.get(0).isBooked()) {
								return;
							}
							JasperPrint BokforAndArchiveCombinationRoutine = IntrestService.BokforAndArchiveCombinationRoutine(generateRentenota2, tooDate);
							// A null result from the booking routine leaves the overlay showing
							// the interest report unchanged.
							if (BokforAndArchiveCombinationRoutine == null) {
								return;
							}
							ViewerController viewer = ViewerFactory.createViewer("purre");
							viewer.addDefaultViewerCustomizers();
							viewer.viewObject("dagboksrapport.jrpxml", BokforAndArchiveCombinationRoutine);
							// The report component is removed and the viewer is added in the
							// default center position, with the button south; revalidate and
							// repaint are needed because the children change after the panel is
							// displayed.
							wrapper.removeAll();
							wrapper.add(viewer.getViewerComponent());
							JButton emailButton = new JButton("PDF på e-post");
							emailButton.addActionListener(event -> {
								InterestEmailShipmentHelper.showDialog(generateRentenota2);
							});
							
							wrapper.add(emailButton, BorderLayout.SOUTH);
							
							d.setTitleOfOpenChild("Dagboksrapport");
							wrapper.revalidate();
							wrapper.repaint();		
							// The e-mail dialog opens once right after booking; the button lets
							// the user open it again later.
							InterestEmailShipmentHelper.showDialog(generateRentenota2);
						}
					}, report));

					d.showOverlay(wrapper, "Renteutskrift");
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

		};
	}

	public static ProgressRunnable generateIntrestOrder(final List<IntrestSumObject> interestList,
			ZProgressDialog dialog) {
		return new ProgressRunnable("Generer rentenota", interestList.size(), dialog) {
			@Override
			public void run() {
				// Progress is added for every item even after a stop, so it still reaches the
				// total passed to the constructor; a stop only skips generating the remaining
				// orders.
				for (Iterator i = interestList.iterator(); i.hasNext();) {
					IntrestSumObject data = (IntrestSumObject) i.next();
					if (!isStop()) {
						setProgressText("Genererer rentenota " + data.getKundenavn());
						generateIntrestOrder(data);
					}
					addProgress();
				}
				// The count is the full list size, including items skipped after a stop.
				addCompletionMessage("Det er generert " + interestList.size()
						+ " rentenotaer.\r\n De er lagt i klargjøring - ordrekladd");

			}

		};
	}

	public static void generateIntrestOrder(IntrestSumObject obj) {
		// The header is saved first so getHodeid has an id for the message; after the lines are
		// added the order is recalculated and saved again.
		OrdreDAO d = getOrdre(obj.getReskontronr());
		d.lagre(d.getHodeModel());
		meldingObject o = new meldingObject();
		o.setHodeid(d.getHodeModel().getHodeid());

		// Header row widths match the unit rows: 35 for the left-aligned type, 15 for each
		// right-aligned numeric column.
		o.setTekst("\nRentenota beskrivelse:\n\n" + getStringWithSize(35, "Type", false)
				+ getStringWithSize(15, "Rentedato", true) + getStringWithSize(15, "Rentedager", true)
				+ getStringWithSize(15, "Beløp", true) + getStringWithSize(15, "Saldo", true)
				+ getStringWithSize(15, "Renter", true) + "\n");
		o.setInternt(true);
		addLinjerToOrdre(obj, d, o);
		DBService s = new DBService<meldingObject>(meldingObject.class);
		s.lagre(o);
		d.calculateOrdre();
		d.lagre(d.getHodeModel());
	}

	/**
	 * Setter opp selger, kunde, ordretype
	 * 
	 * @param kundeid
	 * @return
	 */
	private static OrdreDAO getOrdre(int kundeid) {
		// vi vil ha et nytt ordre objekt
		OrdreDAO f = new OrdreDAO();
		// ny() starts a fresh order, so the fields set next land on the new header: interest-note
		// flag, the logged-in user's seller, the customer and order type 200.
		f.ny(); // ordrestart
		((hodeObject) f.getModel()).setRentenota(true);
		((hodeObject) f.getModel()).setSelgerid(Workbench.getUser().getSelgerid());
		((hodeObject) f.getModel()).setKundeid(kundeid);
		((hodeObject) f.getModel()).setOrdretypeid(200);

		return f;
	}

	/**
	 * Legger til alle linjene...
	 * 
	 * @param ao
	 * @param f
	 * @param o
	 */
	private static void addLinjerToOrdre(IntrestSumObject ao, OrdreDAO f, meldingObject o) {
		int ix = 0;
		linjeObject ls;
		for (Iterator i = ao.getIntrestObjectList().iterator(); i.hasNext();) {
			IntrestObject data = (IntrestObject) i.next();
			// Only before the first interest object: a line with that object's rate and a blank
			// line; rates of later objects are not printed.
			if (ix == 0) {
				ls = f.getNewOrdreLinje();
				ls.setVarenavn("Rentesats: " + data.getRentesats() + " %");
				f.getOrdreLinjer().addLinje(ls);

				ls = f.getNewOrdreLinje();
				ls.setVarenavn("");
				f.getOrdreLinjer().addLinje(ls);
			}
			o.setTekst(o.getTekst() + "\n");
			addLinjerToOrdre(data, f, o);
			// A blank separator line follows each interest object.
			ls = f.getNewOrdreLinje();
			ls.setVarenavn("");
			f.getOrdreLinjer().addLinje(ls);
			ix++;
		}
	}

	private static void addLinjerToOrdre(IntrestObject ao, OrdreDAO f, meldingObject o) {
		// beregner renter
		linjeObject l = f.getLinjeObject();
		// The line uses the company's interest item, is named after the invoice numbers found for
		// the counter-entry number, and has the interest amount as unit price.
		l.setVareid(Workbench.getFirma().getRentevare());
		String fakturanrFromMotpostnr = IntrestUtil.getFakturanrFromMotpostnr(ao.getMotpostnr(), ao.getReskontronr());
		l.setVarenavn("Renter på faktura " + fakturanrFromMotpostnr);
		l.setEnhetspris(ao.getRentebelop());
		
		// Reset to 0 first, so if the digits of motpostnr cannot be parsed the line keeps 0 and
		// processing goes on.
		l.setRentemotpostnr(0);
		try {
			String numbersFromString = StringUtil.getNumbersFromString(String.valueOf(ao.getMotpostnr()));
			l.setRentemotpostnr(Integer.parseInt(numbersFromString));
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		f.getOrdreLinjer().addLinje(f.getLinjeObject());
		f.getEventOrdrelinje().setInLinjer(true);
		f.getOrdreLinjePresentationModel().setBean(f.getNewOrdreLinje());

		linjeObject ls = null;

		ls = f.getNewOrdreLinje();
		// Amount and due date come from the first unit; get(0) throws if the unit list is empty.
		ls.setVarenavn("Beløp: " + ao.getIntrestunitlist().get(0).getBelop());

		f.getOrdreLinjer().addLinje(ls);

		ls = f.getNewOrdreLinje();
		ls.setVarenavn("Forfallsdato: " + DateUtil.formatDate(ao.getIntrestunitlist().get(0).getForfallsdato()));
		f.getOrdreLinjer().addLinje(ls);

		int ix = 0;
		for (Iterator i = ao.getIntrestunitlist().iterator(); i.hasNext();) {
			IntrestUnit data = (IntrestUnit) i.next();

			// The first unit adds no dated line here; only the second and later units each add an
			// order line and a message row.
			if (ix != 0) {
				addLinjerToOrdre(data, f, o);
			}
			ix++;
		}
	}

	/**
	 * Legger til renter for en gitt rentedato, beløpet er beløpet da det ble
	 * rentet på
	 * 
	 * @param ao
	 * @param f
	 * @param o
	 */
	private static void addLinjerToOrdre(IntrestUnit ao, OrdreDAO f, meldingObject o) {
		linjeObject l = f.getNewOrdreLinje();
		l.setVarenavn(ao.getNavn() + ": " + DateUtil.formatDate(ao.getRentedato()) + ", " + ao.getBelop());
		f.getOrdreLinjer().addLinje(l);

		// Appends one table row to the shared message; the date here is its plain toString, unlike
		// the formatted date on the order line.
		o.setTekst(o.getTekst() + getStringWithSize(35, ao.getNavn(), false)
				+ getStringWithSize(15, ao.getRentedato() + "", true)
				+ getStringWithSize(15, ao.getRentedager() + "", true)
				+ getStringWithSize(15, ao.getBelop() + "", true) + getStringWithSize(15, ao.getSaldo() + "", true)
				+ getStringWithSize(15, ao.getRentebelop() + "", true) + "\n");

	}

	/**
	 * Equal length returns content unchanged, longer is cut to size, shorter gets two spaces per
	 * missing character, in front when numeric and behind otherwise. Example: size 15, "Renter" (6
	 * chars) gives r=9 and 18 leading spaces, 24 chars in all.
	 */
	private static String getStringWithSize(int size, String content, boolean numeric) {
		if (content.length() == size) {
			return content;
		} else if (content.length() > size) {
			return content.substring(0, size);
		} else {
			int sizex = content.length();
			int r = size - sizex;
			do {
				if (numeric) {
					content = "  " + content;
				} else {
					content += "  ";
				}
			} while (--r != 0);
			return content;
		}
	}

}
