/*
 * Adds nothing to individObject; gives copied eiendom rows their own type.
 */
package com.garrevex.olfi.modules.eiendom.model;

import com.garrevex.dataObjects.individObject;

public class EiendomObject extends individObject {

    public EiendomObject() {
    }

}
