/*
 * Registers the account plan conversion as a custom routine, passing a category, title,
 * description, irreversibility warning and two icon paths to the base class. Each
 * getCustomComponent call builds a new AccountPlanConverterComponent with an empty pair table.
 */
package com.garrevex.olfi.modules.regnskap.accountplanconverter;

import com.garrevex.olfi.modules.commonroutines.AbstractCustomRoutine;

import java.awt.Component;

public class AccountPlanRoutine extends AbstractCustomRoutine {

    public AccountPlanRoutine() {
        super("Accounting", "Kontoplan konvertering", "Flytt føringer fra gammel til ny konto", "Obs, rutinen er umulig å reversere og vil ikke endre på genererte rapporter!", "images/16/transform.png", "images/32/transform.png");
    }

    @Override
    public Component getCustomComponent() {
        return new AccountPlanConverterComponent();
    }

}
