/*
 * Listener subclass with only the two constructors and no event handling of its own.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.db.JDataProvider;

public class byraa_klientListener extends Listener {

    public byraa_klientListener(JDataProvider dserv) {
        super(dserv);
    }

    public byraa_klientListener() {
    }

}
