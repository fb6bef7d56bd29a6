/*
 * Reports whether every serial-numbered item on an order has a serial number selected. The check
 * runs only when manual serial-number assignment is enabled, and otherwise returns true.
 */
package com.garrevex.olfi.modules.klargjoring;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.db.jData;
import com.garrevex.options.pages.controller.orders.OrderVisualController;

public class OrdreSerienrValidering {
	public static boolean isSerienrValgtPaaAlleVarer(hodeObject h)
	{
		if(!OrderVisualController.isManuallyDelegateSeriesNumber())
			return true;
		
		jData d=new jData();
		try{
			// A single row with varer.SERIENR=1 and serienr_selected=0 for this head is enough to
			// return false. The connection is closed in the finally block on either result.
			d.query("SELECT 1 FROM varefifo,varer where varer.vareid=varefifo.vareid and varer.SERIENR=1 and varefifo.serienr_selected=0 and hodeid="+h.getHodeid());
			if(d.gotoFirst())
				return false;
			else
				return true;
			
		}finally{
			d.close();
		}
	}
}
