/*
 * Table of private customers in a customer id range, each checked against the eFaktura receiver
 * search, with an addNewJob column that chooses which customers get a new shipment job.
 * generateList builds the rows: a database query selects candidates, then
 * EfakturaUtils.findReceiver looks each one up. addExistingInformation then pre-ticks customers
 * with no export jobs and no positive response code. A load with both bounds zero also stores the
 * list as XML in the CMS. createJobs walks the rows and creates a job for each ticked one,
 * reporting failures per customer and a final count.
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
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;

public class EfakturaCustomerTable extends BeanTable<CustomerInformationEfaktura> {

	private final int customerIdFrom;
	private final int customerIdTo;

	public EfakturaCustomerTable(int customerIdFrom, int customerIdTo) {
		super("EfakturaCustomerTable", new CustomerInformationEfaktura());

		this.customerIdFrom = customerIdFrom;
		this.customerIdTo = customerIdTo;
		// The addNewJob column is made editable only once loading has finished.
		addProgressListener(new ProgressAdapter() {
			// When initialize rows is finished  mark field as editable
			public void progressFinished() {
				getTableModel().addEditableColumn("addNewJob");
			}
		});
	}

	public List<CustomerInformationEfaktura> initializeRows() {
		return generateList(this.customerIdFrom, this.customerIdTo);
	}

	public static List<CustomerInformationEfaktura> generateList(int from, int to) {
	    
		DefaultApi apiClient = EfakturaOptions.getApiClient();

		List<CustomerInformationEfaktura> list = new ArrayList<>();
		jData sql = new jData();
		try {
			StringBuilder stringBuilder = new StringBuilder();
			// Candidates have no organisation number but do have a name, a first address line and
			// a non-empty postal number.
			stringBuilder.append(
					"select kundeid, navn,adresse1,postnrid, orgnr from kunde where (orgnr is null or orgnr = '') and " +
					" navn is not null and adresse1 is not null and " +
					" (postnrid is not null and postnrid != '')"
							);
			// Bounds are added only for positive values. For example, from=100, to=0 yields just
			// kundeid >= 100, and 0, 0 selects every candidate.
			if (from > 0) {
				stringBuilder.append(" and kundeid >= ").append(from);
			}

			if (to > 0) {
				stringBuilder.append(" and kundeid <= ").append(to);
			}

			sql.query(stringBuilder.toString());
            System.out.println(stringBuilder.toString());

			if (sql.gotoFirst()) {
				do {
					// The full customer record is loaded because the row bean needs fields the
					// query does not select, such as mobil and poststed.
					kundeObject kunde = KundeUtils.getKunde(sql.getPropertyint("kundeid"));
					System.out.println("kundeid/navn : " + sql.getPropertyint("kundeid") + "/" + sql.getPropertyNotNull("navn"));
					try {
						ReceiverSearchResponse findReceiver = EfakturaUtils.findReceiver(kunde, apiClient);
						list.add(new CustomerInformationEfaktura(kunde.getKundeid(), kunde.getNavn(),
								kunde.getAdresse1(), kunde.getAdresse2(), kunde.getPostnrid(), kunde.getPoststed(),
								kunde.getLand_kode(), kunde.getMobil(), findReceiver.getCode(), findReceiver.getMessage(),
								null, false, null, findReceiver.getReceivers()));
					}
					catch (Exception ex){
						// A failed lookup is printed, that customer is left out of the list, and
						// the loop carries on with the next row.
						ex.printStackTrace();
					}
				} while (sql.gotoNext());
			}
		} finally {
			sql.close();
		}

		System.out.println("list size :" + list.size());
		
		// Sets each row's existing job names and its initial addNewJob value.
		for (CustomerInformationEfaktura c : list) {
		    addExistingInformation(c);
		}
		
		try {
		    for(CustomerInformationEfaktura customerInformation : list) {
		        System.out.println("Sjekker eFaktura på kunde : " + customerInformation.getCustomerName() + " har eFaktura fra før : " + customerInformation.isAddNewJob());
		        if(!customerInformation.isAddNewJob()) {
                }
            }
        }
        catch (Exception ex){
		    ex.printStackTrace();
		    MessageBox.createErrorMessageBox("Feil bruker/passord. Generering av eFaktua liste", "Ditt ehf brukernavn / passord er ugyldig eller bruker er ikke aktivert enda\n\nAktivering kan ta opptil 1 døgn.").showDialog();
		    // On this path the caller gets an empty list and nothing is saved to the CMS.
		    return new ArrayList<>();
        }
		
		//save list only if not filtered by users
		if(from == 0 && to == 0) {
		    
    		try {
    		    System.err.println("Building eFakturaCustomerTable to rep size: " + list.size());
    		    
    		    // This path equals the one built below from the node name, so later unbounded
    		    // loads find and overwrite the same node rather than creating another.
    		    rep_nodeObject document = CmsDbTools.getNodeByPath("eFakturaCustomerTable/eFakturaCustomerTable.xml");
    		    if(document == null) {
    		        document = new rep_nodeObject();
    		        System.out.println("Lager ny repnode for efaktura data..");
    		    }
    		   
    		    document.setName("eFakturaCustomerTable");
    		    document.setDescription("eFakturaCustomerTable");
    		    document.setParentpath("eFakturaCustomerTable");
    		    // The created timestamp is reset on every save, even when an existing node is
    		    // reused.
    		    document.setCreated(new Timestamp(new Date().getTime()));
    		    document.setPath("eFakturaCustomerTable/" + document.getName() + ".xml");
    		    CmsDbTools.saveCmsNode(document, toeFakturaCustomerTableXML(list));
    		    
    		    System.out.println("Har lagret eFakturaCustomerTable i cms...");
    		}
    		catch (Exception ex){
    		    // A failed save is only printed, and the list is still returned.
    		    ex.printStackTrace();
    		}
		}
		
		return list;
	}
	
	private static void addExistingInformation(CustomerInformationEfaktura c) {
        ExportJob[] jobs = JobUtil.getExportJobs(Integer.toString(c.getCustomerId()), "kunde", null);
        
        List<ExportJob> jobList = new ArrayList<ExportJob>();
        
        StringBuilder stringBuilder = new StringBuilder();
        for(ExportJob job : jobs) {
            if(stringBuilder.length() > 0) {
                stringBuilder.append(",");
            }
            stringBuilder.append(job.getName());
            jobList.add(job);
        }
        c.setExistingJobs(stringBuilder.toString());

        // A row starts ticked only when there are no export jobs and the response code is not
        // positive. For example, jobs A and B give the text "A,B" and an unticked row.
        if(stringBuilder.length() > 0 || c.getResponseCode() > 0) {
            c.setAddNewJob(false);
        }
        else {
            c.setAddNewJob(true);
        }
        // Export jobs are set only when at least one exists; otherwise the row keeps the bean's
        // existing value.
        if(jobList != null && !jobList.isEmpty()) {
            c.setExportJobs(jobList);
        }
    }
	
	@SuppressWarnings("serial")
	public static AbstractAction createJobsAction(final List<CustomerInformationEfaktura> rows) {

		// Clicking runs createJobs on the rows list that was passed in when this action was built.
		return new AbstractAction("Opprett merkede jobber", GarrevexIcons.getIcon("images/16/document_add.png")) {
			public void actionPerformed(ActionEvent e) {
				createJobs(rows);
			}
		};
	}
	
	public static void createJobs(final List<CustomerInformationEfaktura> rows) {
	    
	    int jobsCreated = 0;
	    try {
	        // An error for one customer shows a dialog and the loop moves on, while a
	        // UserAuthenticationException ends the whole loop. For example, with three ticked rows
	        // where the second already has a job, jobsCreated ends at 2.
	        for (CustomerInformationEfaktura r : rows) {
	            if (r.isAddNewJob()) {
	                try {
	                    EFakturaShipmentHelper.createShipmentJobOnCustomer(r.getCustomerId());
	                    jobsCreated++;
	                } catch (DuplicateEntryException ex) {
	                    MessageBox.createErrorMessageBox("eFaktura eksisterer",
	                            "Kunden " + r.getCustomerId() + " - " + r.getCustomerName() + " har allerede eFaktura jobb!", ex).showDialog();
	                } catch (EFakturaNotSupportedException ex) {
	                    MessageBox.createErrorMessageBox("Kunde støtter ikke eFaktura",
	                            "Kunden " + r.getCustomerId() + " - " + r.getCustomerName() + " støtter ikke eFaktura!", ex).showDialog();
	                } catch (ApiException ex) {
	                    MessageBox.createErrorMessageBox("API feil", " Feil i kommunikasjon med eFaktura API.", ex).showDialog();
	                } catch (UnsupportedEncodingException ex) {
	                    MessageBox.createErrorMessageBox("Feil tegnsett", "Noe er galt med tegnsettet i meldingen!", ex)
	                            .showDialog();
	                }

	            }
	        }
	    }
	    catch (UserAuthenticationException ex){
	        ex.printStackTrace();
	        MessageBox.createErrorMessageBox("Feil ved opprettelse eFaktura jobb",
                    "Påkrevd felt : " + ex.getMessage()).showDialog();
	    }
	    finally {
	        // Because this runs in finally, the count of jobs created so far is shown even after
	        // the loop was cut short.
	        MessageBox.createMessageBox("Nye eFaktura jobber opprettet", "Det ble opprettet " + jobsCreated + " nye jobber").showDialog();
	    }
	}
	
	public static byte[] toeFakturaCustomerTableXML(List<CustomerInformationEfaktura> list){
        XML2BeanMapper xml2bean = new CleanXMLBeanMapper();
        String writeXML = xml2bean.writeXML(new CustomerInformationEfakturaList(list));
        
        // getBytes uses the platform default charset.
        return writeXML.getBytes();
    }

}
