/*
 * Opens the generic dataForm on the delivery-date reason form definition, with a DBService over
 * levdato_varefifo_aarsakObject, and moves to the first record through forste() when it is built.
 */
package com.garrevex.olfi.modules.innkjop.delivery.reason;

import com.garrevex.dataObjects.levdato_varefifo_aarsakObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

public class DeliveryDateReasonForm extends dataForm {

    public DeliveryDateReasonForm() {
        super(forms_2.getForm(forms_2.form_delivery_date_reason), new DBService(levdato_varefifo_aarsakObject.class), forms_2.form_delivery_date_reason, forms_2.form_delivery_date_reason);
        forste();
    }
}
