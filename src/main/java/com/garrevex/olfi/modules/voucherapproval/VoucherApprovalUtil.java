/*
 * Copies approver names from the workflow tables onto ledger rows. Each update method runs one
 * query: sql1 for reskontroposter, sql2 for kontoposter. The query selects current-year postings
 * that have a workflow document, whose finalized users answered with response 1, and whose
 * attestert_av is still null. It then turns each result row into an UPDATE statement and sends
 * them all as a single batch through a second jData.
 */
package com.garrevex.olfi.modules.voucherapproval;

import com.garrevex.db.jData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class VoucherApprovalUtil {
	
	
	/**
	 * Names are joined per posting in descending result_index order, e.g. two approvers give "B,
	 * A". Rows already holding attestert_av are excluded, so each posting is updated at most once.
	 */
	private static String sql1 = "\tSELECT\n" + 
			"\twf_att_job.WF_ATT_JOB_ID,\n" + 
			"reskontroposter.RESKONTROPOSTERID,\n" + 
			"GROUP_CONCAT( DISTINCT wf_att_user.NAVN ORDER BY wf_att_user_result.result_index DESC SEPARATOR ', ' ) as navn\n" + 
			"FROM\n" + 
			"reskontroposter,\twf_att_user, wf_att_user_result,wf_att_job, wf_document\n" + 
			"WHERE\n" + 
			" reskontroposter.FORINGSAAR = YEAR(now())\n" + 
			"\tand wf_att_user.finalized = 1 \n" + 
			"\tand wf_att_user.WF_ATT_USER_ID = wf_att_user_result.WF_ATT_USER_ID\n" + 
			"\tand wf_att_user_result.RESPONSE=1\n" + 
			"\tand wf_att_job.WF_ATT_JOB_ID= wf_att_user.WF_ATT_JOB_ID\n" + 
			"\tand wf_att_job.WF_DOCUMENT_ID=wf_document.WF_DOCUMENT_ID\n" + 
			"\tand wf_document.WF_DOCUMENT_ID=reskontroposter.WF_DOCUMENT_ID\n" + 
			"\tand reskontroposter.WF_DOCUMENT_ID is not null and reskontroposter.attestert_av is null and reskontroposter.FORINGSAAR=YEAR(now())\n" + 
			"\tgroup by reskontroposter.RESKONTROPOSTERID \n" + 
			"ORDER BY\n" + 
			"\tWF_ATT_USER_INDEX desc";
	/**
	 * Same shape as sql1 for kontoposter, with the year filter written once.
	 */
	private static String sql2 = "SELECT\n" + 
			"\twf_att_job.WF_ATT_JOB_ID,\n" + 
			"kontoposter.kontoposterid,\n" + 
			"GROUP_CONCAT( DISTINCT wf_att_user.NAVN ORDER BY wf_att_user_result.result_index DESC SEPARATOR ', ' ) as navn\n" + 
			"FROM\n" + 
			"\tkontoposter, wf_att_user, wf_att_user_result,wf_att_job, wf_document\n" + 
			"WHERE\n" + 
			" kontoposter.FORINGSAAR = YEAR(now())\n" + 
			" and wf_att_user.finalized = 1 \n" + 
			"\tand wf_att_user.WF_ATT_USER_ID = wf_att_user_result.WF_ATT_USER_ID\n" + 
			"\tand wf_att_user_result.RESPONSE=1\n" + 
			"\tand wf_att_job.WF_ATT_JOB_ID= wf_att_user.WF_ATT_JOB_ID\n" + 
			"\tand wf_att_job.WF_DOCUMENT_ID=wf_document.WF_DOCUMENT_ID\n" + 
			"\tand wf_document.WF_DOCUMENT_ID=kontoposter.WF_DOCUMENT_ID\n" + 
			"\tand kontoposter.WF_DOCUMENT_ID is not null and kontoposter.attestert_av is null\n" + 
			"\tgroup by kontoposter.kontoposterid \n" + 
			"ORDER BY\n" + 
			"\tWF_ATT_USER_INDEX desc";
	/**
	 * updateAttestationOnReskontroposter sets attestert_av on reskontroposter to the users who approved the related document in the Archive
	 */
	public static void updateAttestationOnReskontroposter(){
		// Oppdaterer reskontroposter med sakshabandler/attestør
		jData d = new jData();
		jData d2 = new jData();
		
		try{
			// All statements are collected before any is added to the batch.
			List<String> q = new ArrayList<>();
				
			// finds approvers on documents from Archive (newest = higher index first)
			d.query(sql1);
			// An empty result adds no batch; both jData objects are still closed in finally.
			if(d.gotoFirst()){
				do{
					// The name is escaped, while the id is concatenated unquoted as the query
					// returned it.
					String sql="update reskontroposter set attestert_av='"+escapeSql(d.getPropertyString("navn"))+"' where reskontroposterid="+d.getPropertyString("RESKONTROPOSTERID");
					q.add(sql+"\n");
				}while(d.gotoNext());
				
				// add updates to batch
				for (String string : q) {
					d2.addBatchUpdate(string);
				}
				// Execute all updates
				try {
					// A failing batch is only printed, so callers cannot tell whether rows were
					// updated.
					d2.commitBatchUpdate();
				} catch (SQLException ex) {
					ex.printStackTrace();
				}
			}
		}
		finally{
			d2.close();
			d.close();
		}
	}
	/**
	 * Same steps as updateAttestationOnReskontroposter, using sql2 and kontoposter.
	 */
	public static void updateAttestationOnKontoposter(){
		// Oppdaterer kontoposter med sakshabandler/attestør
		jData d = new jData();
		jData d2 = new jData();
		try{
			List<String> q = new ArrayList<>();
			d.query(sql2);
			if(d.gotoFirst()){
				do{
					String sql="update kontoposter set attestert_av='"+escapeSql(d.getPropertyString("navn"))+"' where kontoposterid="+d.getPropertyString("kontoposterid")+"";
					q.add(sql+"\n");
				}while(d.gotoNext());
				for (String string : q) {
					d2.addBatchUpdate(string);
				}
				try {
					d2.commitBatchUpdate();
				} catch (SQLException ex) {
					ex.printStackTrace();
				}
			}
		}
		finally{
			d.close();
			d2.close();
		}
	}

	// Escapes a value for use inside a quoted SQL string literal
	private static String escapeSql(String value){
		// Null comes back as null and becomes the text "null" when concatenated. For example,
		// O'Brien becomes O''Brien, and each backslash is doubled.
		if(value==null)return null;
		return value.replace("\\", "\\\\").replace("'", "''");
	}
}
