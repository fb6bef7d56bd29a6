/*
 * Keeps a participant's display name in step with its seller id. On the loaded event, or when
 * selgerid changes, it looks up the seller's name through RecordNameUtil.getSelgerNavn and writes
 * it into navn.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.dataObjects.deltagerObject;
import com.garrevex.db.JDataProvider;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class deltagerListener extends Listener implements PropertyChangeListener 
{
    
    public deltagerListener(JDataProvider jDataObject){
        super(jDataObject);
    }
    public deltagerListener(){       
    }  
    
    @Override
    public void propertyValueChange(PropertyChangeEvent evt) 
    {
        // The event source must be a deltagerObject, because the cast fails for any other source.
        deltagerObject selger=(deltagerObject)(evt.getSource());
        String pname=evt.getPropertyName();
        
        if (pname.equalsIgnoreCase(evt_hentet)||pname.equalsIgnoreCase("selgerid")){
            selger.setNavn(RecordNameUtil.getSelgerNavn(selger.getSelgerid()));
        }
            
    }
    
}
