package com.garrevex.olfi.modules.lager;

import com.garrevex.olfi.tool.forms_2;
import com.jeta.forms.components.panel.FormPanel;
import com.jeta.forms.gui.form.FormAccessor;
import org.junit.jupiter.api.Test;

import javax.swing.JLabel;
import javax.swing.JPanel;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The serial-number dialog's form as SerienummerDialog loads it (forms_2's Serienummerdialog):
 * it holds every bean the dialog swaps in, the labels it hides for an item without batches,
 * and the buttons it wires. The dialog itself needs a screen.
 */
class SerienummerFormTest {

    @Test
    void formHoldsWhatTheDialogLooksUp() throws Exception {
        // The form is loaded from forms_2 the same way SerienummerDialog loads it, so a bean
        // renamed in the form fails here rather than in the dialog.
        FormPanel panel = new FormPanel(forms_2.getForm(forms_2.form_serienrdialog));
        FormAccessor sn = panel.getFormAccessor("SNPANEL");
        for (String bean : new String[]{"SERIENR", "SERIENRFRA", "SERIENRTIL", "PREFIX", "SERIENRTABELL",
                "REGISTRERTE", "BATCH", "BATCH2", "UTLOPSDATO"}) {
            // A non-null return shows the form held a bean of that name for the dialog to replace.
            assertNotNull(sn.replaceBean(bean, new JPanel()), bean);
        }
        // These are the labels hidden for an item without batches, so their names and texts must
        // stay in the form.
        assertEquals("Batch", ((JLabel) sn.getComponentByName("batchlabel")).getText());
        assertEquals("Utløpsdato", ((JLabel) sn.getComponentByName("utlopsdatolabel")).getText());
        assertEquals("Batch 2", ((JLabel) sn.getComponentByName("batchlabel2")).getText());
        assertNotNull(panel.getFormAccessor().getLabel("TOTALT"));
        assertEquals("Legg til", panel.getButton("OK").getText());
        assertEquals("Legg til serie", panel.getButton("OK2").getText());
        for (String button : new String[]{"GODKJENN", "AVBRYT"}) {
            assertNotNull(panel.getButton(button), button);
        }
    }
}
