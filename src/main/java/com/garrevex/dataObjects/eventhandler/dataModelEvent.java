/*
 * An event whose source is the Model that fired it. dataEventHandler routes it by that source's
 * exact class.
 */
package com.garrevex.dataObjects.eventhandler;

import com.jgoodies.binding.beans.Model;

import java.util.EventObject;

public class dataModelEvent extends EventObject {
    //~ Constructors -----------------------------------------------------------

    public dataModelEvent(Model source, int eventtype) {
        super(source);
    }
}
