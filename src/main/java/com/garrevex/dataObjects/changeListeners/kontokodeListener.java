/*
 * Receives property events for account codes, with or without a data provider, like the other
 * listeners. Its handler reads the event name, and its only branch, for the saved event, contains
 * no statements.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.db.JDataProvider;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class kontokodeListener extends Listener implements PropertyChangeListener 
{
    public kontokodeListener(JDataProvider jDataObject)
    {
        super(jDataObject);
    }
    public kontokodeListener()
    {
    }    
    
    @Override
    public void propertyValueChange(PropertyChangeEvent evt) 
    {
        String pname=evt.getPropertyName();

        if (pname.equalsIgnoreCase(evt_lagret)) {

        }//lagret

    }
            
}
