package com.garrevex.olfi.modules.dataForms;

import com.garrevex.testsupport.TestDatabase;
import com.garrevex.olfi.view.forms.formMerke;
import org.junit.jupiter.api.Test;
import javax.swing.*;
import java.awt.event.FocusEvent;

class ProbeTest {
    @Test
    void probe() throws Exception {
        TestDatabase.ready();
        formMerke[] f = new formMerke[1];
        SwingUtilities.invokeAndWait(() -> f[0] = new formMerke());
        SwingUtilities.invokeAndWait(() -> {});
        dataForm d = f[0];
        System.out.println("componenter " + d.componenter.keySet());
        for (Object k : d.componenter.keySet()) System.out.println(k + " -> " + d.componenter.get(k).getClass());
        SwingUtilities.invokeAndWait(() -> d.ny());
        SwingUtilities.invokeAndWait(() -> {});
        JTextField navn = d.getJTextField("NAVN");
        System.out.println("navn " + navn);
        SwingUtilities.invokeAndWait(() -> { navn.setText("Probe merke"); System.out.println(java.util.Arrays.toString(navn.getFocusListeners())); for (java.awt.event.FocusListener l : navn.getFocusListeners()) l.focusLost(new FocusEvent(navn, FocusEvent.FOCUS_LOST)); });
        System.out.println("model " + d.data.getPresentation().getModel("navn").getValue());
        SwingUtilities.invokeAndWait(() -> d.lagre());
        SwingUtilities.invokeAndWait(() -> {});
        System.out.println("read back " + com.garrevex.db.jData.class); System.out.println("key " + d.data.getPresentation().getModel("merkeid").getValue() + " dbkey " + d.data.getPresentation().getModel("dbkey").getValue());
    }
}
