/*
 * Plain holder that pairs a quantity ValueModel with a linjeObject; both fields start null, and
 * the accessors read and replace them with no checks or copying.
 */
package com.garrevex.olfi.modules.project.gui.subforms.purchase;

import com.jgoodies.binding.value.ValueModel;
import com.garrevex.dataObjects.linjeObject;

public class DiverseObject {

    ValueModel antall = null;
    linjeObject linje = null;

    public ValueModel getAntall() {
        return antall;
    }

    public void setAntall(ValueModel antall) {
        this.antall = antall;
    }

    public linjeObject getLinje() {
        return linje;
    }

    public void setLinje(linjeObject linje) {
        this.linje = linje;
    }

}
