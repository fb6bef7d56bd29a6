/*
 * Lists customers who can be offered EHF shipment jobs and creates those jobs. generateList
 * selects customers with an orgnr whose digits number exactly nine, derives an EHF address,
 * attaches their existing export jobs, and drops anyone whose address is not a valid participant.
 * When neither id bound is set, it also stores the result as XML in the CMS. createJobs creates a
 * shipment job for each row still flagged addNewJob.
 */
package com.garrevex.olfi.modules.export.forsendelse.ui.creation.ehfshipmentsfromcustomers;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.exceptions.DuplicateEntryException;
import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.jData;
import com.garrevex.gui.components.progress.ProgressAdapter;
import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.StringUtil;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;
import com.garrevex.olfi.services.ehf.EHFShipmentHelper;
import com.garrevex.olfi.services.ehf.Utils.EhfUtils;
import com.garrevex.olfi.services.ehf.exceptions.EHFNotSupportedException;
import com.garrevex.olfi.services.ehf.exceptions.UserAuthenticationException;

import java.awt.event.ActionEvent;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;

public class EhfCustomerTable extends BeanTable<CustomerInformation> {

	/**
	 * Customer id bounds; a value of 0 or less adds no condition for that side.
	 */
	private final int customerIdFrom;
	private final int customerIdTo;

	public EhfCustomerTable(int customerIdFrom, int customerIdTo) {
		super("EhfCustomerTable", new CustomerInformation());
		this.customerIdFrom = customerIdFrom;
		this.customerIdTo = customerIdTo;

		addProgressListener(new ProgressAdapter() {
			@Override
			public void progressFinished() {
				// Made editable only after loading finishes, so the checkbox can be toggled once
				// the rows are in.
				getTableModel().addEditableColumn("addNewJob");
			}
		});
	}

	public List<CustomerInformation> initializeRows() {
		return generateList(customerIdFrom, customerIdTo);
	}

	/**
	 * With from 100 and to 250, the query ends "and kundeid >= 100 and kundeid <= 250"; with both
	 * at 0, it covers every customer with a non-empty orgnr.
	 */
	public static List<CustomerInformation> generateList(int from, int to) {
		List<CustomerInformation> list = new ArrayList<CustomerInformation>();
		jData sql = new jData();
		try {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append("select kundeid, navn,orgnr from kunde where orgnr is not null and orgnr > ''");
			if (from > 0) { // Optional lower customer id bound
				stringBuilder.append(" and kundeid >= ").append(from);
			}
			if (to > 0) { // Optional upper customer id bound
				stringBuilder.append(" and kundeid <= ").append(to);
			}
			sql.query(stringBuilder.toString());
			System.out.println(stringBuilder.toString());
			if (sql.gotoFirst()) {
				do {
					System.out.println("orgnr : " + sql.getPropertyint("orgnr"));
					String org = sql.getPropertyString("orgnr");
					if (org != null) {
						// A value such as "123 456 789" yields nine digits and is kept. Note that
						// the EHF address is built from the raw orgnr column, not from the
						// extracted digits.
						String numbersFromString = StringUtil.getNumbersFromString(org);
						if (numbersFromString.length() == 9) {
							list.add(new CustomerInformation(sql.getPropertyint("kundeid"), sql.getPropertyString("navn"), EHFShipmentHelper.buildDefaultParticipantId3(sql.getPropertyString("orgnr")), null, false));
						}
					}
				} while (sql.gotoNext());
			}
		} finally {
			// Closed in finally, so the connection is released even when the query or row reading
			// throws.
			sql.close();
		}

		// Add export job information for customer
		System.out.println("list size :" + list.size());
		// Existing jobs are looked up for every candidate before validation, so this also runs for
		// customers removed below.
		for (CustomerInformation c : list) {
			addExistingInformation(c);
		}

		try {
			// The iterator's remove drops invalid entries safely while looping. Any exception here
			// stops generation, shows the credentials error and returns an empty list.
			Iterator<CustomerInformation> it = list.iterator();
			while (it.hasNext()) {
				CustomerInformation customerInformation = it.next();
				System.out.println("Sjekker ehf p\u00e5 kunde : " + customerInformation.getCustomerName() + " har ehf fra f\u00f8r : " + customerInformation.isAddNewJob());

				if (!customerInformation.isAddNewJob()) {
				}
				boolean validPartitipant = EhfUtils.isValidPartitipant(customerInformation.getCustomerEhfAddress());

				if (!validPartitipant) {
					it.remove();
					System.out.println("EHF Ugyldig endpoint for deltager: : " + customerInformation.getCustomerEhfAddress());
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			MessageBox.createErrorMessageBox("Feil bruker/passord. Generering av EHF liste",
					"Ditt ehf brukernavn / passord er ugyldig eller bruker er ikke aktivert enda\n\nAktivering kan ta opptil 1 d\u00f8gn.").showDialog();
			return new ArrayList<CustomerInformation>();
		}

		// Save table to xml 
		if (from == 0 && to == 0) {
			try {
				System.err.println("Building EhfCustomerTable to rep size: " + list.size());

				rep_nodeObject document = CmsDbTools.getNodeByPath("EhfCustomerTable/EhfCustomerTable.xml");
				if (document == null) {
					document = new rep_nodeObject();
					System.out.println("Lager ny repnode for ehf data..");
				}
				document.setName("EhfCustomerTable");
				document.setDescription("EhfCustomerTable");
				document.setParentpath("EhfCustomerTable");
				document.setCreated(new Timestamp(new Date().getTime()));
				document.setPath("EhfCustomerTable/" + document.getName() + ".xml");
				CmsDbTools.saveCmsNode(document, toEhfCustomerTableXML(list));
				System.out.println("Har lagret EhfCustomerTable i cms...");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return list;
	}


	/**
	 * Joins the names of every job that JobUtil.getExportJobs returns for this customer under
	 * "kunde". For example, jobs A and B give "A,B" and addNewJob false; no jobs give "" and
	 * addNewJob true.
	 */
	private static void addExistingInformation(CustomerInformation c) {
		ExportJob[] jobs = JobUtil.getExportJobs(Integer.toString(c.getCustomerId()), "kunde", null);
		List<ExportJob> jobList = new ArrayList<ExportJob>();
		StringBuilder stringBuilder = new StringBuilder();
		for (ExportJob job : jobs) {
			if (stringBuilder.length() > 0) {
				stringBuilder.append(",");
			}
			stringBuilder.append(job.getName());
			jobList.add(job);
		}
		c.setExistingEHFJobs(stringBuilder.toString());
		if (stringBuilder.length() > 0) {
			c.setAddNewJob(false);
		} else {
			c.setAddNewJob(true);
		}
		c.exportJobs = jobList;

	}

	/**
	 * The rows list is captured when the action is built. Each row's addNewJob flag is read only
	 * when the action runs, so later checkbox changes on the same objects are honored.
	 */
	public static AbstractAction createJobsAction(final List<CustomerInformation> rows) {
		return new AbstractAction("Opprett merkede jobber", GarrevexIcons.getIcon("images/16/document_add.png")) {
			public void actionPerformed(ActionEvent e) {
				createJobs(rows);
			}
		};
	}

	/**
	 * A duplicate or unsupported customer shows a message and the loop continues. A
	 * UserAuthenticationException ends the loop. The finally block always reports the count, for
	 * example 2 when three rows are flagged and one is a duplicate.
	 */
	public static void createJobs(final List<CustomerInformation> rows) {
		int jobsCreated = 0;
		try {
			for (CustomerInformation r : rows) {
				if (r.isAddNewJob()) {
					try {
						EHFShipmentHelper.createShipmentJobOnCustomer(r.getCustomerId());
						jobsCreated++;
					} catch (DuplicateEntryException ex) {
						MessageBox.createErrorMessageBox("EHF eksisterer",
								"Kunden " + r.getCustomerId() + " - " + r.getCustomerName() + " har allerede ehf jobb!").showDialog();
					} catch (EHFNotSupportedException ex) {
						MessageBox.createErrorMessageBox("Kunde st\u00f8tter ikke ehf",
								"Kunden " + r.getCustomerId() + " - " + r.getCustomerName() + " st\u00f8tter ikke ehf!").showDialog();
					}
				}
			}
		} catch (UserAuthenticationException ex) {
			ex.printStackTrace();
			MessageBox.createErrorMessageBox("Feil bruker/passord. Opprettelse EHF jobb",
					"Ditt ehf brukernavn / passord er ugyldig eller bruker er ikke aktivert enda\n\nAktivering kan ta opptil 1 d\u00f8gn.").showDialog();
		} finally {
			MessageBox.createMessageBox("Nye jobber opprettet", "Det ble opprettet " + jobsCreated + " nye jobber").showDialog();
		}
	}


	public static byte[] toEhfCustomerTableXML(List<CustomerInformation> list) {
		XML2BeanMapper xml2bean = new CleanXMLBeanMapper();
		String writeXML = xml2bean.writeXML(new CustomerInformationList(list));
		// getBytes uses the platform default charset.
		return writeXML.getBytes();

	}
}
