/*
 * Subclass of PlaceHolderTextField that only forwards its string argument upward.
 */
package com.garrevex.olfi.view.login;

public class LoginTextField extends PlaceHolderTextField {

    public LoginTextField(String ph) {
        super(ph);
    }

}
