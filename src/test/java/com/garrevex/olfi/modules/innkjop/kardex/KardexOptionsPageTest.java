package com.garrevex.olfi.modules.innkjop.kardex;

import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.testsupport.TestDatabase;

import javax.swing.JComboBox;
import javax.swing.JComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The Kardex options page (Klient innstillinger → Innkjøp → Kardex): the file encoding chosen on
 * the page is the one the Kardex file is written in.
 */
class KardexOptionsPageTest {

    @BeforeAll
    static void db() throws Exception {
        TestDatabase.ready();
    }

    @Test
    void theEncodingChosenOnThePageIsSaved() throws Exception {
        KardexOptionsPage page = new KardexOptionsPage();
        // The first view component of the page holds the combo box named "encoding".
        JComponent view = page.getViewComponents()[0].getSecond();
        ((JComboBox) GroupUtil.getComponentByName(view, "encoding")).setSelectedItem("ISO-8859-1");
        // save() stores the selection, so the assertion reads back the stored value and not the
        // combo box.
        page.save();
        assertEquals("ISO-8859-1", KardexOptionsPage.getKardexOutEncoding());
    }
}
