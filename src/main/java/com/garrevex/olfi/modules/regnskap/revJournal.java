/*
 * Gives every bilagshistorikk row that still has journalnr 0 a fresh journal number, for one
 * loginid or for all users. It then shows the revision journal report for that number. The number
 * is kept in a static field that stays readable through getJournalID.
 */
package com.garrevex.olfi.modules.regnskap;

import com.garrevex.db.IDBroker;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;

public class revJournal
{

    private static int journalID=0;


    public static int uppdateRevJournal()
    {
        return uppdateRevJournal("ALLE");
    }

    /**
     * A null user or "ALLE" covers all users. Single quotes are doubled before the name goes into
     * SQL. Returns the number of rows updated. On 0, no id is taken, nothing is printed and
     * journalID stays 0.
     */
    public static int  uppdateRevJournal(String user)   {


        String id="";
        if(user==null) user="ALLE";
        if (!user.equalsIgnoreCase("ALLE"))  id= " and loginid = '"+user.replace("'", "''")+"'";

                       jData DataModel=new jData();
                                       int ant = 0;

                        setJournalID(0);


                        try {
                            DataModel.query("SELECT count(*) as ant FROM bilagshistorikk where journalnr = 0 "+id);
                        if (DataModel.gotoFirst())
                        {
                          ant=DataModel.getPropertyint("ant");
                        }
                          // A new journal id is only taken when there are unjournalled rows, so
                          // numbers are not used up on empty runs.
                          if (ant!=0){
                              journalID= IDBroker.getInstance().getNextJournalID();
                              ant= DataModel.queryUpdateInt("UPDATE bilagshistorikk SET JOURNALNR ="+journalID+" where JOURNALNR=0 "+id) ;
                          }
                        } finally {
                            DataModel.close();
                        }

                         if (ant!=0) printRevJournal(journalID);
                         return ant;

    }


    public static void printRevJournal(int id)
        {
        reportQue que = new reportQue();
        // Both revision journal reports are queued with the same filter on the new journal number
        // and shown together in one preview.
        que.addReport(reportUtil.revisjonsjournal1, "WHERE (bilagshistorikk.JOURNALNR = "+id+")", 3);
        que.addReport(reportUtil.revisjonsjournal2, "WHERE (bilagshistorikk.JOURNALNR = "+id+")", 3);
        
        reportUtil.visRapportTilSkjerm(que.getReport(), "Revisjonsjournal " + id);

    }

    public static void setJournalID(int journalid)
    {
        journalID=journalid;
    }


    public static int getJournalID()
    {
        return journalID;
    }

}
