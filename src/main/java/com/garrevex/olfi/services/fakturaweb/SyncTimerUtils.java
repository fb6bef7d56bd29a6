/*
 * Pushes locally stored time records to a remote time-tracking service and pulls project and
 * activity assignments back onto them. exportTimeEntries reads each record through map and
 * getTime. map translates the local project, activity, salary code and user ids into external keys
 * through the shared FakturawebSyncIdCacher. exportTimeEntries then sends the mapped records in
 * one batch, marks the accepted records as exported and asks for their approval. updateDimensions
 * runs the other direction: it finds local records by the stored remote entry id and rewrites
 * their project, section and activity fields. Problems with single records go to a BatchReceipt
 * instead of aborting the batch.
 */
package com.garrevex.olfi.services.fakturaweb;

import com.garrevex.client.TimetrackerClient;
import com.garrevex.client.util.XmlUtils;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.services.fakturaweb.sync.BatchReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncIdCacher;
import com.garrevex.olfi.services.fakturaweb.sync.handlers.ProjectActivitySync;
import com.garrevex.web.client.timetracker.BatchResponseDTO;
import com.garrevex.web.client.timetracker.ResponseStatusDTO;
import com.garrevex.web.client.timetracker.TimeEntryDTO;
import com.garrevex.web.client.timetracker.TimeEntryInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.xml.datatype.DatatypeConfigurationException;

public class SyncTimerUtils {
	
	
	
	/**
	 * A record that fails to map is reported on the receipt and left out of the batch, so one bad
	 * record does not stop the rest; the batch call is made even if no record could be mapped.
	 */
	public static BatchReceipt exportTimeEntries(List<Integer> timeID) throws Exception{
		BatchReceipt syncReceipt= new BatchReceipt();
		TimetrackerClient tc = new TimetrackerClient(SyncConUtils.getConnection());
		List<TimeEntryDTO> l= new ArrayList<TimeEntryDTO>();
		
		
		for(Integer integer : timeID){
			try{
				TimeEntryDTO timeentry = map(integer);
				if(timeentry!=null){
					l.add(timeentry);
				}
			}catch(Exception e){
				syncReceipt.addErrorMessageOnElement("Time recordID: "+integer,  e.getMessage());
			}
		}
		
		// One call for all mapped entries; the response separates the entries into a failure list
		// and a success list.
		BatchResponseDTO b = tc.createTimeEntries(l);
	
		System.out.println("Status: "+b.toString()+ " ");
		
		
		List<ResponseStatusDTO> failureList = b.getFailureList();
		for(ResponseStatusDTO s : failureList){
			syncReceipt.addErrorMessageOnElement("Time recordID: "+s.getFailureEntity(), s.getFailureMessage());
		}
		
		List<ResponseStatusDTO> successList = b.getSuccessList();
		List<Long> appropveIds = new ArrayList<Long>();
		// Each accepted entry carries the remote id and the local requester id; the local record
		// is flagged as exported and gets the remote id as zerpid, which updateDimensions later
		// matches on.
		for(ResponseStatusDTO s:successList){
			long id = s.getId();
			appropveIds.add(id);
			DBService<timerObject> temp = new DBService<timerObject>(timerObject.class);
			timerObject tim = temp.getObjectbyId(s.getRequesterId());
			tim.setFakturaweb_time(true);
			tim.setZerpid(s.getId()+"");
			
			temp.lagre(tim);
		}
		
		// Approval is requested only for entries the create call accepted, and approval failures
		// are added as general errors rather than errors on an element.
		if(!appropveIds.isEmpty()){
			b = tc.approveTimeEntries(appropveIds);
			failureList = b.getFailureList();
			for(ResponseStatusDTO s : failureList){
				syncReceipt.addGeneralError(s.getFailureEntity()+" Timer lot seg ikke godkjenne");
			}
		}
		
		return syncReceipt;
	}



	/**
	 * Throws when the selling user has no external key, which exportTimeEntries records as an
	 * error for that record. Project and activity are set only when their keys are neither null
	 * nor zero, while the salary code is set to whatever the cache returns.
	 */
	private static TimeEntryDTO map(Integer timeid)throws DatatypeConfigurationException, Exception {
		TimeEntryDTO t= new TimeEntryDTO();
		
		timerObject time= getTime(timeid);
		// The approved value and the entered value both come from the record's quantity, and break
		// time is always zero.
		t.setApprovedValue(time.getAntall().doubleValue());
		t.setEntryValue(time.getAntall().doubleValue());
		t.setBreakTime(new Double(0));
		t.setComments(time.getInfo());
		t.setEntryDate(XmlUtils.getXMLGregorianCalendarFromDate(time.getRegdato()));
		t.setRefId(time.getTimerid());
		
		Long prosjektkey= FakturawebSyncIdCacher.getInstance().getExternalKey("prosjekt", time.getProsjektid());
		
		if(prosjektkey!=null && prosjektkey!=0){
			t.setProjectId(prosjektkey);
		}
		Long actKey= FakturawebSyncIdCacher.getInstance().getExternalKey("aktivitet", time.getAktivitetid());
		
		if(actKey!=null && actKey!=0){
			t.setActivityId(actKey);
		}

		// With time intervals disabled, the from and to times are only printed below and are not
		// sent.
		t.setIsTimeIntervalEnabled(false);
		
		System.out.println( new SimpleDateFormat("HH:mm").format(time.getTidfra())+" "+ new SimpleDateFormat("HH:mm").format(time.getTidtil())+" "+time.getAntall().doubleValue() );
		 
		 
		t.setTimeEntryStatusId(3);
		t.setSalaryCodeId(FakturawebSyncIdCacher.getInstance().getExternalKey("lonnsart", time.getLonnsartid()));
		
		// The user key is looked up twice, once for the null test and once to set it.
		if(FakturawebSyncIdCacher.getInstance().getExternalKey("selger", time.getSelgerid())!=null){
			t.setUserId(FakturawebSyncIdCacher.getInstance().getExternalKey("selger", time.getSelgerid()));
		}else{
			throw new Exception("Bruker "+time.getSelgerid()+" er ikke koblet mot portal.");
		}
		
		return t;
	}



	private static timerObject getTime(Integer timeid) {
		DBService<timerObject> timer= new DBService<timerObject>(timerObject.class);
		return timer.getObjectbyId(timeid);
	}



	/**
	 * Fetches the user's entries for the date held in cal and applies their dimensions locally;
	 * the body runs at least once, and the loop repeats while cal is before td.
	 */
	public static void fixDimensionsOnImportetHours(Date fd, Date td)throws Exception {
		TimetrackerClient tc= new TimetrackerClient(SyncConUtils.getConnection());
		Calendar cal=Calendar.getInstance();
		cal.setTime(fd);
		do{			
			List<TimeEntryInfo> t= tc.getUserTimeEntries(cal.getTime());
			updateDimensions(t);
		}while(cal.before(td));
	}



	/**
	 * Matches each remote entry to local records whose zerpid equals the remote entry id; the
	 * persistent where clause is cleared first so that the condition from the previous entry does
	 * not add up with the new one.
	 */
	public static void updateDimensions(List<TimeEntryInfo> t) {
		DBService<timerObject> timerService =new DBService<timerObject>(timerObject.class);
		
		for(TimeEntryInfo e:t){
			timerService.clearPersistentWhere();
			timerService.addPersistentWhere("zerpid", e.getEntryId().toString());
			List<timerObject> r = timerService.getResult();
			for(timerObject o : r){
				o.setProsjektid(SyncUtils.getIntId(e.getProjectId(), "prosjekt"));
				// Saving happens only inside this branch, after the remote activity id maps back
				// to a local id.
				if(e.getActivityId()!=0){
				String intId =SyncUtils.getIntId(e.getActivityId(), "projectActivity");
				try{
					if(intId!=null){
						// The decoded local id is split into project, section and an optional
						// activity part. For example, a two-part result gives the section from
						// index 1 and sets the activity to null.
						List<String> decodeId = ProjectActivitySync.decodeId(intId);
						String porjectid = decodeId.get(0);
						String avsnitt = decodeId.get(1);
						String aktiv = null;
						if(decodeId.size()>2){
							aktiv=decodeId.get(2);
						}
						o.setAvsnittid(avsnitt);
						o.setAktivitetid(aktiv);
						timerService.lagre(o);
					}
					// Ends the scan of matched records after the first one with a non-zero
					// activity, whether or not that record was saved.
					break;
				}catch(Exception d){
					System.out.println("IntId: "+ intId);
					throw d;
				}
				
						
				}
			}
				
		}
	}
	
	
}
