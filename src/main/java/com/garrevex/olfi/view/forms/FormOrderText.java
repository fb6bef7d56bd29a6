/*
 * Data form for ordre_textObject records using the form_order_text layout, where the component
 * named CustomText is replaced by a scrollable text area.
 */
package com.garrevex.olfi.view.forms;

import com.jgoodies.binding.value.AbstractValueModel;
import com.garrevex.dataObjects.ordre_textObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class FormOrderText extends dataForm {
    public FormOrderText(){
        super(forms_2.getForm(forms_2.form_order_text), new DBService(ordre_textObject.class), forms_2.form_order_text, forms_2.form_order_text);

        // The text area is bound to the presentation model's text property, so it edits the
        // current record's text.
        AbstractValueModel model = data.getPresentation().getModel("text");
        JTextArea createTextArea = CustomComponentFactory.createTextArea(model);
        replaceComponent("CustomText", new JScrollPane(createTextArea));
    }
}
