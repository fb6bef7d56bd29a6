/*
 * Helpers for the order-line import: they read the highest line number of a header, register an
 * imported material as a new item, and read a customer's price agreement id.
 */
package com.velreza.imports.orderline;

import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.velreza.orders_and_registrations.OrderList;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.olfi.modules.regnskap.mva.MvaUtil;

import java.math.BigDecimal;

public class OrderLineUtil {

    public static int fetchMaxLinjeNr(int hodeid) {
    	// -1 is returned when no row is read.
    	int lineno = -1;
    	
    	jData jq = new jData();
        try {
            jq.query("SELECT MAX(LINJENR) AS maxlinjenr FROM linje WHERE HODEID=" + hodeid);
            if (jq.gotoFirst()) {
            	lineno = jq.getPropertyint("maxlinjenr");
            }
            
        } finally {
        	jq.close();
        }
        
        return lineno;
    }
	
    public static void createGarrevexVare (OrderList.Order.MaterialList.Material m) {
		
		if (m.getItemNo()!=null) {
			varerObject v = new varerObject();
			// Template defaults are applied first and the material's fields then override them; a
			// failed VAT code lookup keeps the template's code.
			MalStore.setDefaultMalOnObject(v);
			
			v.setVareid(m.getItemNo());
			v.setVarenavn(m.getDescription());
			// Names are cut to 60 characters, the same limit the importer uses for line names.
			if (v.getVarenavn()!=null && v.getVarenavn().length()>60) {
				v.setVarenavn(v.getVarenavn().substring(0,60));
			}
			// The material's price becomes the item's sales price.
			v.setSalgspris(new BigDecimal(m.getPrice()));
			double ms = m.getVATRate();

			try {
				BigDecimal mx = new BigDecimal(ms);
				int u = MvaUtil.getVatCode(mx);
				v.setMvakodeid(u);
			} catch (Exception e){
				e.printStackTrace();
			}
			
			DBService vareDAO = new DBService(varerObject.class);
			vareDAO.lagre(v);		
			
		} else {
			System.out.println("Material id er null---.... LMM!!!");
		}
	}
	
	public static int getPriceAgreementId(int kundeid){
		
		jData jq = null;
		// Stays 0 when no customer row is found.
		int prisavtaleid = 0;
		try{
			jq = new jData();
			jq.query("SELECT PRISAVTALEID FROM kunde WHERE KUNDEID=" + kundeid);
			if(jq.gotoFirst()){
				prisavtaleid = jq.getPropertyint("PRISAVTALEID");
			}
		} catch (Exception e) {
			throw e;
		} finally {
			if(jq != null){
				// A failure while closing is printed, not thrown, so the result is still returned.
				try{
					jq.close();
				} catch (Exception e){
					e.printStackTrace();
				}
			}
		}
		
		return prisavtaleid;
	}
	
	
}
