/*
 * Builds a table of active customers that might receive eFaktura. It queries customers that have
 * no organisation number but do have a name, a first address line and a postal code. Customers
 * that already have an eFaktura export job are skipped, and the eFaktura API is asked to find a
 * matching receiver for each of the rest. Only customers whose receiver is found and not
 * issuer-blocked become rows, and each row then gets its existing job names and an addNewJob flag.
 * A run without a range also stores the list as XML in a CMS node, and createJobs later creates
 * shipment jobs for the rows still flagged.
 */
package com.garrevex.efaktura.forsendelse;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.exceptions.DuplicateEntryException;
import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.jData;
import com.garrevex.efaktura.EFakturaNotSupportedException;
import com.garrevex.efaktura.EFakturaShipmentHelper;
import com.garrevex.efaktura.EfakturaUtils;
import com.garrevex.efaktura.options.EfakturaOptions;
import com.garrevex.gui.components.progress.ProgressAdapter;
import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.services.ehf.exceptions.UserAuthenticationException;
import com.garrevex.restclient.efaktura.api.DefaultApi;
import com.garrevex.restclient.efaktura.invoker.ApiException;
import com.garrevex.restclient.efaktura.model.ReceiverSearchResponse;

import java.awt.event.ActionEvent;
import java.io.UnsupportedEncodingException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;

@SuppressWarnings("serial")
public class EfakturaCustomerTable extends BeanTable<CustomerInformationEfaktura> {

	/**
	 * Inclusive customer id bounds; generateList ignores a bound that is zero or negative.
	 */
	private final int customerIdFrom, customerIdTo;


	public EfakturaCustomerTable(int customerIdFrom, int customerIdTo) {
		super("efakturacustomertable", new CustomerInformationEfaktura());

		this.customerIdFrom = customerIdFrom;
		this.customerIdTo = customerIdTo;

		setDefaultColumnNames(Arrays.asList(new String[]{ "addNewJob",  "customerId", "customerName", "mobile", "email", "responseMessage", "existingJobs", "adress1", "adress2", "zipCode", "city", "countryCode", "receiverSuggestion" }));
		// addNewJob becomes editable only after loading finishes, so the flag computed by
		// addExistingInformation is in place before the user can change it.
		addProgressListener(new ProgressAdapter(){
			@Override
			public void progressFinished() {
				getTableModel().addEditableColumn("addNewJob");
			}
		});

	}

	@SuppressWarnings("unchecked")
	@Override
	public List<CustomerInformationEfaktura> initializeRows(){
		List<CustomerInformationEfaktura> rows= generateList(customerIdFrom,customerIdTo);
		return rows;
	}

	/**
	 * The result set is closed in the finally block even if the loop throws, and that happens
	 * before the job-name pass and the CMS save run.
	 */
	public static List<CustomerInformationEfaktura> generateList(int from, int to){
		DefaultApi apiClient = EfakturaOptions.getApiClient();
		List<CustomerInformationEfaktura> list = new ArrayList<>();
		jData sql = new jData();

		try {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append("select kundeid, navn,adresse1,postnrid, orgnr from kunde "
					+ "where passiv=0 and (orgnr is null or orgnr = '') and  "
					+ "navn is not null and adresse1 is not null and  "
					+ "(postnrid is not null and postnrid != '')");
			// Bounds are appended as integer literals; for example from=100, to=0 adds only " and
			// kundeid >= 100".
			if(from>0){
				stringBuilder.append(" and kundeid >= ").append(from);
			}
			if(to>0){
				stringBuilder.append(" and kundeid <= ").append(to);
			}
			sql.query(stringBuilder.toString());

			System.out.println(stringBuilder.toString());
			if (sql.gotoFirst()) {
				do {
					int kundeid = sql.getPropertyint("kundeid");
					// This check runs before any API call, so customers that already have an
					// eFaktura job cost no lookup.
					if(!doCustomerHaveEfakturaJob(kundeid)){
						kundeObject kunde = KundeUtils.getKunde(kundeid);
						System.out.println("kundeid/navn : "+sql.getPropertyint("kundeid")+"/"+sql.getPropertyNotNull("navn"));

						try {
							ReceiverSearchResponse findReceiver = EfakturaUtils.findReceiver(kunde, apiClient);
							// isIssuerBlocked returns a Boolean; a null value is rejected, so only
							// an explicit false lets the customer through.
							if(findReceiver!=null && findReceiver.getReceiver()!=null && findReceiver.getReceiver().isIssuerBlocked()!=null && findReceiver.getReceiver().isIssuerBlocked()==false){
								System.err.println("eFakturaIdentifier : "+findReceiver.getReceiver().getEFakturaIdentifier()+" issuerBlocekd :"+findReceiver.getReceiver().isIssuerBlocked());
								list.add(new CustomerInformationEfaktura(kunde.getKundeid(), kunde.getNavn(), kunde.getAdresse1(),kunde.getAdresse2(), kunde.getPostnrid(), kunde.getPoststed(),kunde.getLand_kode(), kunde.getMobil(), findReceiver.getCode(), findReceiver.getMessage(), null, false, null,findReceiver.getReceivers(),kunde.getEmail(),findReceiver.getReceiver()));
							}
						}catch(Exception ex){
							ex.printStackTrace();
						}
					}
				} while (sql.gotoNext());
			}
		} finally {
			sql.close();
		}
		System.out.println("list size :"+list.size());
		// This second pass fills existingJobs and addNewJob for every row that passed the API
		// filter.
		for(CustomerInformationEfaktura c : list){
			addExistingInformation(c);
		}
		// If anything in this logging pass throws, the user sees a credentials message and gets an
		// empty list instead of the rows.
		try{
			for(Iterator<CustomerInformationEfaktura> it = list.iterator();it.hasNext();){
				CustomerInformationEfaktura customerInformation = it.next();
				System.out.println("Sjekker eFaktura på kunde : "+customerInformation.getCustomerName()+" har eFaktura fra før : "+customerInformation.isAddNewJob());
				if (!customerInformation.isAddNewJob()){ 
					continue;
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
			MessageBox.createErrorMessageBox("Feil bruker/passord. Generering av eFaktua liste", "Ditt ehf brukernavn / passord er ugyldig eller bruker er ikke aktivert enda\n\nAktivering kan ta opptil 1 døgn.").showDialog();
			return new ArrayList<CustomerInformationEfaktura>();
		}
		// Only a run with both bounds exactly zero is saved, so a search over a partial range
		// never replaces the stored table.
		if(from==0 && to==0){
			try{
				System.err.println("Building eFakturaCustomerTable to rep size: "+list.size());
				// The existing node at the fixed path is reused when there is one; its name, path
				// and created timestamp are reset on every save.
				rep_nodeObject document = CmsDbTools.getNodeByPath("efakturacustomertable/efakturacustomertable.xml");
				if(document==null){
					document = new rep_nodeObject();
					System.out.println("Lager ny repnode for efaktura data..");
				}
				document.setName("efakturacustomertable");
				document.setDescription("efakturacustomertable");
				document.setParentpath("efakturacustomertable");
				document.setCreated(new Timestamp(new Date().getTime()));
				document.setPath("efakturacustomertable/"+document.getName()+".xml");
				// A save failure is only printed, and the list is still returned.
				CmsDbTools.saveCmsNode(document, toeFakturaCustomerTableXML(list));
				System.out.println("Har lagret eFakturaCustomerTable i cms...");
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Job names are joined with commas and searched for the substring "eFaktura", so any job whose
	 * name contains it counts, e.g. "eFaktura Oslo".
	 */
	private static boolean doCustomerHaveEfakturaJob(int kundeid) {
		StringBuilder stringBuilder = new StringBuilder();
		for(ExportJob job : JobUtil.getExportJobs(Integer.toString(kundeid), "kunde", null) ){
			if(stringBuilder.length()>0){
				stringBuilder.append(",");
			}
			stringBuilder.append(job.getName());
		}
		if(stringBuilder.toString().contains("eFaktura")){
			return true;
		}
		return false;
	}


	/**
	 * For example, jobs "Epost" and "Print" with response code 0 give existingJobs "Epost,Print"
	 * and addNewJob true. Because && binds tighter than ||, a positive response code alone clears
	 * the flag.
	 */
	private static void addExistingInformation(CustomerInformationEfaktura c) {
		ExportJob[] jobs = JobUtil.getExportJobs(Integer.toString(c.getCustomerId()), "kunde", null);
		List<ExportJob> jobList = new ArrayList<>();
		StringBuilder stringBuilder = new StringBuilder();
		for (ExportJob job:jobs){
			if(stringBuilder.length()>0){
				stringBuilder.append(",");
			}
			stringBuilder.append(job.getName());
			jobList.add(job);
		}
		c.setExistingJobs(stringBuilder.toString());
		if (stringBuilder.length()>0 && stringBuilder.toString().contains("eFaktura") || c.getResponseCode()>0){
			c.setAddNewJob(false);
		}else{
			c.setAddNewJob(true);
		}
		// exportJobs is left untouched when the customer has no jobs.
		if(jobList!=null && !jobList.isEmpty()){
			c.setExportJobs(jobList);
		}


	}

	/**
	 * The given list is captured, so the action always works on the rows passed in when it was
	 * created, including any edited flags.
	 */
	public static AbstractAction createJobsAction(final List<CustomerInformationEfaktura> rows) {

		return new AbstractAction("Opprett merkede jobber", GarrevexIcons.getIcon("images/16/document_add.png")) {
			public void actionPerformed(ActionEvent e) {
				createJobs(rows);
			}
		};
	}

	/**
	 * Each flagged row is tried on its own; a checked failure shows a dialog for that customer and
	 * the loop continues. The summary in finally also appears if an unchecked exception escapes,
	 * and it counts only successful creations.
	 */
	public static void createJobs(List<CustomerInformationEfaktura>  rows) {
		int jobsCreated = 0;
		try{
			for(CustomerInformationEfaktura r : rows){
				if(r.isAddNewJob()){
					try{
						EFakturaShipmentHelper.createShipmentJobOnCustomer(r);
						++jobsCreated;
					}catch(DuplicateEntryException ex){
						MessageBox.createErrorMessageBox("eFaktura eksisterer", "Kunden "+r.getCustomerId()+" - "+r.getCustomerName()+" har allerede eFaktura jobb!", ex).showDialog();
					}catch(EFakturaNotSupportedException ex){
						MessageBox.createErrorMessageBox("Kunde støtter ikke eFaktura", "Kunden "+r.getCustomerId()+" - "+r.getCustomerName()+" støtter ikke eFaktura!", ex).showDialog();
					}catch(ApiException ex){
						MessageBox.createErrorMessageBox("API feil", " Feil i kommunikasjon med eFaktura API.", ex).showDialog();
					}catch(UnsupportedEncodingException ex){
						MessageBox.createErrorMessageBox("Feil tegnsett", "Noe er galt med tegnsettet i meldingen!", ex).showDialog();
					} catch (UserAuthenticationException ex) {
						ex.printStackTrace();
						MessageBox.createErrorMessageBox("Feil ved opprettelse eFaktura jobb", "Påkrevd felt : "+ex.getMessage()).showDialog();
					}
				}
			}
		}finally{
			MessageBox.createMessageBox("Nye eFaktura jobber opprettet", "Det ble opprettet "+jobsCreated+" nye jobber").showDialog();;
		}
	}

	public static byte[] toeFakturaCustomerTableXML(List<CustomerInformationEfaktura> list) {
		XML2BeanMapper xml2bean = new CleanXMLBeanMapper();
		String writeXML = xml2bean.writeXML(new CustomerInformationEfakturaList(list));
		// getBytes without a charset uses the platform default encoding.
		return writeXML.getBytes();
	}
}
