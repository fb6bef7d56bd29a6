package com.garrevex.core.emailoptions;

import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.testsupport.TestDatabase;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.awt.Container;

import javax.swing.JLabel;
import javax.swing.JTextField;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Mine innstillinger › Epostsending as the options dialog builds it (getViewComponents, its one
 * tab): the user's own mail server is typed in and saved, and the page built again shows it. The
 * server type combo relabels the server rows through the view's named labels.
 */
class EpostsendingJobTest {

    @BeforeAll
    static void db() throws Exception {
        TestDatabase.ready();
    }

    private static Container view(MyEmailOptionsPage page) {
        // The page's one tab; the pair's second part is its component.
        return (Container) page.getViewComponents()[0].getSecond();
    }

    private static JTextField field(Container view, String name) {
        // Looked up by component name; the cast fails if that name is not a text field.
        return (JTextField) GroupUtil.getComponentByName(view, name);
    }

    @Test
    void ownMailServerIsSavedAndShownAgain() throws Exception {
        MyEmailOptionsPage page = new MyEmailOptionsPage();
        Container view = view(page);
        field(view, "smtpAddress").setText("127.0.0.1");
        field(view, "smtpPort").setText("2599");
        field(view, "smtpUser").setText("ola");
        field(view, "senderAddress").setText("ola@bar.example");
        page.save();

        // A new page reads the stored settings, so this shows the values were saved, not just kept
        // in the old page's fields.
        view = view(new MyEmailOptionsPage());
        assertEquals("127.0.0.1", field(view, "smtpAddress").getText());
        assertEquals("2599", field(view, "smtpPort").getText());
        assertEquals("ola", field(view, "smtpUser").getText());
        // The label of the default server type.
        assertEquals("SMTP adresse / port", ((JLabel) GroupUtil.getComponentByName(view, "port_label")).getText());

        zCombo serverType = (zCombo) GroupUtil.getComponentByName(view, "serverType");
        // Setting the value model relabels the rows as a user's choice in the combo would.
        serverType.getValueModel().setValue("MICROSOFT365");
        assertEquals("TenantId", ((JLabel) GroupUtil.getComponentByName(view, "port_label")).getText());
        assertEquals("ClientId", ((JLabel) GroupUtil.getComponentByName(view, "username_label")).getText());
        // This server type takes no port, so the field is hidden.
        assertFalse(field(view, "smtpPort").isVisible());
    }
}
