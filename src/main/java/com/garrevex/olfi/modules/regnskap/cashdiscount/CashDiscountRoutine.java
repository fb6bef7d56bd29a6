/*
 * Registers an accounting routine whose single "Salder" action calls
 * KontantrabattFactory.findAndFixKontantrabattUtgaaende when triggered. The constructor builds the
 * action group first, then sets the group id, title and subtitle under which the routine is shown.
 */
package com.garrevex.olfi.modules.regnskap.cashdiscount;

import com.garrevex.olfi.modules.commonroutines.ActionGroup;
import com.garrevex.olfi.modules.commonroutines.DefaultActionRoutine;
import com.garrevex.olfi.modules.regnskap.util.KontantrabattFactory;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class CashDiscountRoutine extends DefaultActionRoutine {

    public CashDiscountRoutine() {
        super(new ActionGroup("Kontantrabatt saldering", new AbstractAction("Salder") {
            public void actionPerformed(ActionEvent e) {
                KontantrabattFactory.findAndFixKontantrabattUtgaaende();
            }
        }));
        setGroupId("Accounting");
        setTitle("Kontantrabatt saldering");
        setSubtitle("Rutine for å ettersalder kontantrabatt");
    }
}
