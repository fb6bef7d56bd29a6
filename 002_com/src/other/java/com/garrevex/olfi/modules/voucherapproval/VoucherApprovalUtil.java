/*
 * Copies approver names onto ledger rows. For reskontroposter and kontoposter rows of the current
 * year that have a workflow document but no attestert_av, a query gathers the names of finalized
 * approvers who answered RESPONSE=1. Each method reads every row of its query first, building one
 * update statement per row. After the cursor walk ends, it runs those updates through the same
 * jData.
 */
package com.garrevex.olfi.modules.voucherapproval;

import com.garrevex.db.jData;

import java.util.ArrayList;
import java.util.List;

public class VoucherApprovalUtil
{
	/**
	 * There is one result row per RESKONTROPOSTERID. Approver names are de-duplicated and joined
	 * with ", " in descending result_index order. FORINGSAAR is limited to the current year twice.
	 */
	private static String sql1 = "	SELECT\n" +
		"	wf_att_job.WF_ATT_JOB_ID,\n" +
		"reskontroposter.RESKONTROPOSTERID,\n" +
		"GROUP_CONCAT( DISTINCT wf_att_user.NAVN ORDER BY wf_att_user_result.result_index DESC SEPARATOR ', ' ) as navn\n" +
		"FROM\n" +
		"reskontroposter,	wf_att_user, wf_att_user_result,wf_att_job, wf_document\n" +
		"WHERE\n" +
		" reskontroposter.FORINGSAAR = YEAR(now())\n" +
		"	and wf_att_user.finalized = 1 \n" +
		"	and wf_att_user.WF_ATT_USER_ID = wf_att_user_result.WF_ATT_USER_ID\n" +
		"	and wf_att_user_result.RESPONSE=1\n" +
		"	and wf_att_job.WF_ATT_JOB_ID= wf_att_user.WF_ATT_JOB_ID\n" +
		"	and wf_att_job.WF_DOCUMENT_ID=wf_document.WF_DOCUMENT_ID\n" +
		"	and wf_document.WF_DOCUMENT_ID=reskontroposter.WF_DOCUMENT_ID\n" +
		"	and reskontroposter.WF_DOCUMENT_ID is not null and reskontroposter.attestert_av is null and reskontroposter.FORINGSAAR=YEAR(now())\n" +
		"	group by reskontroposter.RESKONTROPOSTERID \n" +
		"ORDER BY\n" +
		"	WF_ATT_USER_INDEX desc";
	
	/**
	 * This query has the same shape as sql1 for kontoposter, with the year test written once.
	 */
	private static String sql2 = "SELECT\n" +
		"	wf_att_job.WF_ATT_JOB_ID,\n" +
		"kontoposter.kontoposterid,\n" +
		"GROUP_CONCAT( DISTINCT wf_att_user.NAVN ORDER BY wf_att_user_result.result_index DESC SEPARATOR ', ' ) as navn\n" +
		"FROM\n" +
		"	kontoposter, wf_att_user, wf_att_user_result,wf_att_job, wf_document\n" +
		"WHERE\n" +
		" kontoposter.FORINGSAAR = YEAR(now())\n" +
		" and wf_att_user.finalized = 1 \n" +
		"	and wf_att_user.WF_ATT_USER_ID = wf_att_user_result.WF_ATT_USER_ID\n" +
		"	and wf_att_user_result.RESPONSE=1\n" +
		"	and wf_att_job.WF_ATT_JOB_ID= wf_att_user.WF_ATT_JOB_ID\n" +
		"	and wf_att_job.WF_DOCUMENT_ID=wf_document.WF_DOCUMENT_ID\n" +
		"	and wf_document.WF_DOCUMENT_ID=kontoposter.WF_DOCUMENT_ID\n" +
		"	and kontoposter.WF_DOCUMENT_ID is not null and kontoposter.attestert_av is null\n" +
		"	group by kontoposter.kontoposterid \n" +
		"ORDER BY\n" +
		"	WF_ATT_USER_INDEX desc";
	
	public static void updateAttestationOnReskontroposter()
	{
		jData d = new jData();
		
		try
		{
			// The updates are buffered here so that none runs while the cursor over the query
			// result is still being walked.
			List<String> q = new ArrayList<String>();
			d.query(sql1);
			if(d.gotoFirst())
			{
				do
				{
					// escape backslashes and quotes in the approver names before building the update
					String navn = String.valueOf(d.getPropertyString("navn")).replace("\\", "\\\\").replace("'", "''");
					// The id is taken from the query result and inserted without quotes. For
					// example, names "A, B" on row 42 give update reskontroposter set
					// attestert_av='A, B' where reskontroposterid=42;
					String sql = "update reskontroposter set attestert_av='" + navn + "' where reskontroposterid=" + d.getPropertyString("RESKONTROPOSTERID") + ";";
					
					q.add(sql + "\n");
				} while(d.gotoNext());
				
				// Each statement runs separately. If one throws, the rest are skipped, but the
				// finally block still closes the connection.
				for(String string : q)
				{
					d.queryUpdateInt(string);
				}
				
			}
		}
		finally
		{
			d.close();
		}
	}
	
	/**
	 * This mirrors updateAttestationOnReskontroposter, using sql2 and the kontoposterid column.
	 */
	public static void updateAttestationOnKontoposter()
	{
		jData d = new jData();
		
		try
		{
			List<String> q = new ArrayList<String>();
			d.query(sql2);
			if(d.gotoFirst())
			{
				do
				{
					// escape backslashes and quotes in the approver names before building the update
					String navn = String.valueOf(d.getPropertyString("navn")).replace("\\", "\\\\").replace("'", "''");
					String sql = "update kontoposter set attestert_av='" + navn + "' where kontoposterid=" + d.getPropertyString("kontoposterid") + ";";
					q.add(sql + "\n");
				} while(d.gotoNext());
				
				for(String string : q)
				{
					d.queryUpdateInt(string);
				}
				
			}
		}
		finally
		{
			d.close();
		}
	}
}
