/*
 * A data form whose constructor passes forms_2.form_handymansync as both of its first two
 * arguments, and the form looked up for that key as the third.
 */
package com.garrevex.olfi.modules.velreza;

import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

public class formHandymansync extends dataForm{

    public formHandymansync() {
        super(forms_2.form_handymansync,forms_2.form_handymansync, forms_2.getForm(forms_2.form_handymansync));

    }



}
