/*
 * Looks up the free FIFO stock for one item: it reads varefifo rows with hodeid and linjeid both
 * zero, sums antall per lagerid and batchid group, and turns each group into a BatchObject. The
 * list comes back in regdato order and is empty when nothing matches.
 */
package com.garrevex.olfi.modules.lager.util;

import com.garrevex.db.jData;

import java.util.ArrayList;
import java.util.List;

public class BatchUtil {
/**
 * Henter ut tilgjengelige batcher for vare fra varefifo. Hvis ingen fifo batcher blir funnet så 
 * blir det returnert tom liste. 
 */
public static  List<BatchObject> getTilgjengeligBatchForVare(String varenr){
	List<BatchObject> listen = new ArrayList<BatchObject>();
	jData jdata = new jData();
	try {
		// Single quotes in the item number are doubled before it is put into the SQL literal; a
		// null varenr becomes the text "null" through String.valueOf, so it matches no real item
		// instead of throwing.
		jdata.query("select vareid,lagerid, kostpris,sum(antall) as antall,batchid,batchid2,regdato, UTLOPSDATO from varefifo where vareid='"+String.valueOf(varenr).replace("'", "''")+"' and "
				+ "hodeid=0 and linjeid=0 "
				+ " group by lagerid,batchid order by regdato");
		// When gotoFirst finds no row the loop is skipped and the empty list is returned.
		if (jdata.gotoFirst()) {
			do {
				BatchObject b = new BatchObject();
				b.setAntall(jdata.getPropertyBigDecimalNotNull("antall"));
				b.setBatchnr(jdata.getPropertyNotNull("batchid"));
				b.setBatchnr2(jdata.getPropertyNotNull("batchid2"));
				b.setDato(jdata.getPropertyDate("regdato"));
				b.setUtlopsdato(jdata.getPropertyDate("UTLOPSDATO"));
				b.setLagerid(jdata.getPropertyint("lagerid"));
				b.setVarenr(jdata.getPropertyNotNull("vareid"));
				b.setKostpris(jdata.getPropertyBigDecimalNotNull("kostpris"));
				listen.add(b);
				
			} while (jdata.gotoNext());
		}
	} finally{
		// Runs whether the query succeeds or throws, so the connection is released before any
		// exception reaches the caller.
		jdata.close();
	}
		return listen;
	}
}
