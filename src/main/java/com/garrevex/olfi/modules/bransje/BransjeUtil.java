/*
 * Creates or renames a bransje row keyed by its id. A raw query checks whether the id exists. If
 * it does, the row is loaded through DBService and saved with the new name; otherwise a new
 * bransjeObject is built and saved. The jData query is closed in finally even if a lookup or save
 * throws.
 */
package com.garrevex.olfi.modules.bransje;

import com.garrevex.dataObjects.bransjeObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;

public class BransjeUtil {
	
	public static void checkBransje(String bransjeid, String navn){
		jData query = new jData();
		try{
			// escape quotes and backslashes so the id cannot break out of the SQL literal
			String safeId = bransjeid == null ? null : bransjeid.replace("\\", "\\\\").replace("'", "''");
			query.query("select bransjeid, navn from bransje where bransjeid='"+safeId+"'");
			if(query.gotoFirst()){
				DBService<bransjeObject> service = new DBService<>(bransjeObject.class);
				service.hente(ModelObject.DATA_EQUAL, bransjeid);
				// The new name is saved only when the loaded model has a database key, so it is
				// dropped if the load matched nothing.
				if(service.getModel().getDbkey() != null){
					service.getModel().setNavn(navn);
					service.lagre(service.getModel());
				}
			}else{
				bransjeObject bransje = new bransjeObject();
				bransje.setBransjeid(bransjeid);
				bransje.setNavn(navn);
				DBService<bransjeObject> lagreService = new DBService<bransjeObject>(bransjeObject.class);				
				lagreService.lagre(bransje);			
			}			
		}finally{
			query.close();
		}
	}

}
