/*
 * Holds result rows for a bound GUI model and announces each change as a property change event, so
 * listeners learn of adds, removals and explicit edit notices.
 */
package com.garrevex.olfi.modules.regnskap.data;

import com.jgoodies.binding.beans.Model;
import com.garrevex.customObjects.resultatObject;

import java.util.ArrayList;
import java.util.List;

public class ResultatObjectList extends Model
{

    /**
     * Fires under "LinjeEndret" with old value "linje" and new value "endret"; because the two
     * values differ, the event is not dropped as a no-change.
     */
    public void OrdreLinjerChange()
    {
        firePropertyChange( ResultatObjectList.PROPERTYNAME_Endret_Linje, PROPERTYNAME_Linje, "endret" );
    }

    private List resultatObjects = new ArrayList();

    public int size()
    {
        return resultatObjects.size();
    }

    public final static String PROPERTYNAME_Linje = "linje";
    public final static String PROPERTYNAME_Endret_Linje = "LinjeEndret";

    public void addResultatObject( resultatObject resultat )
    {
        this.resultatObjects.add( resultat );
        // Add and remove events share the property name "linje", and listeners tell them apart by
        // the new value "ny" or "slett".
        firePropertyChange( PROPERTYNAME_Linje, PROPERTYNAME_Linje, "ny" );
    }


    public void remove( int nr )
    {
        // Removes by index; remove(Object) below removes by equality and fires its event whether
        // or not anything matched.
        this.resultatObjects.remove( nr );
        firePropertyChange( PROPERTYNAME_Linje, PROPERTYNAME_Linje, "slett" );
    }

    public void remove( Object nr )
    {
        this.resultatObjects.remove( nr );
        firePropertyChange( PROPERTYNAME_Linje, PROPERTYNAME_Linje, "slett" );
    }

    public List getResultatObjects()
    {
        // Returns the backing list itself, so changes made through it fire no events.
        return resultatObjects;
    }

}
