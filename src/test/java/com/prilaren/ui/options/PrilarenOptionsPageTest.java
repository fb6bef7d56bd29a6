/*
 * Builds the options page's view to check its host field and its labels, and drives the order,
 * project and product syncs against the test database. The two failing syncs first save a host on
 * port 1 of this machine, where nothing answers, so sending cannot succeed. The project test
 * builds a project with one section and one activity. It checks the parent id and the list order
 * of the dimensions that convertToPrilaren produces.
 */
package com.prilaren.ui.options;

import com.garrevex.dataObjects.avsnittObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.project.structure.ProjectStructureDatabaseUtil;
import com.prilaren.model.Assignment;
import com.prilaren.model.Dimension;
import com.prilaren.sync.SyncOrdre;
import com.prilaren.sync.SyncProsjekt;
import com.prilaren.sync.SyncVarer;
import com.prilaren.util.PrilarenException;
import com.garrevex.testsupport.TestDatabase;
import com.garrevex.core.util.Pair;

import java.awt.Component;
import java.beans.PropertyChangeSupport;
import java.io.UncheckedIOException;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The Prilaren options page (Klient innstillinger → PDA → Prilaren): its view holds the fields
 * where the address of the service is set.
 */
class PrilarenOptionsPageTest {

    @BeforeAll
    static void db() throws Exception {
        TestDatabase.ready();
    }

    @Test
    void thePageShowsItsHostFieldInTheView() {
        Pair<String, JComponent>[] views = new PrilarenOptionsPage().getViewComponents();
        // The host field must be found by name in the first view and be a direct child of it, not
        // nested inside another panel.
        JComponent host = (JComponent) GroupUtil.getComponentByName(views[0].getSecond(), "host");
        assertTrue(host instanceof JTextField, String.valueOf(host));
        assertEquals(views[0].getSecond(), host.getParent());
    }

    /** Each row's label is a word for the user, not the field name of the component beside it. */
    @Test
    void noLabelShowsAFieldName() {
        JComponent view = new PrilarenOptionsPage().getViewComponents()[0].getSecond();
        for (Component c : view.getComponents()) {
            // Only labels without a name are checked. For each one, no component in the view may
            // carry the label's text as its name.
            if (c instanceof JLabel && c.getName() == null) {
                String text = ((JLabel) c).getText();
                assertNull(GroupUtil.getComponentByName(view, text, true), text);
            }
        }
    }

    /** An order sync whose new order head could not be sent to the address set here fails. */
    @Test
    void anOrderHeadTheSyncCouldNotSendFailsTheSync() throws Exception {
        // Port 1 on this machine has nothing listening. The three settings are saved before the
        // sync runs, and the order head then cannot be sent, so a PrilarenException is expected.
        PrilarenOptionsPage.setHost("http://localhost:1");
        PrilarenOptionsPage.setClientId("klient");
        PrilarenOptionsPage.setConnectionString("nøkkel");
        new PrilarenOptionsPage().save();
        Assignment a = new Assignment();
        a.setAssignmentIDExt("5201");
        a.setAssignmentID(0);
        assertThrows(PrilarenException.class, () -> new SyncOrdre().setValueInServer(List.of(a), new PropertyChangeSupport(this)));
    }

    /** The project sync sends an activity under its section, and the section before it. */
    @Test
    void aProjectActivityIsSentUnderItsSection() throws Exception {
        // The project id is "PR" plus nanoTime modulo 100000000, so at most eight digits. This
        // keeps runs on the same database from likely reusing an id.
        String id = "PR" + System.nanoTime() % 100000000L;
        prosjektObject p = EntityService.newObject(prosjektObject.class);
        p.setProsjektid(id);
        p.setNavn("Tilbygg");
        EntityService.save(p);
        avsnittObject section = new avsnittObject();
        section.setProsjektid(id);
        section.setAvsnittid("A1");
        section.setNavn("Grunnarbeid");
        ProjectStructureDatabaseUtil.addSectionToProject(section);
        ProjectStructureDatabaseUtil.addActivityToSection(id, "A1", "AK1");
        // Each dimension id names its levels. Activity AK1 under section A1 of the project gets
        // "P:<id>;AV:A1;AK:AK1", and its parent is the section's id "P:<id>;AV:A1".
        List<Dimension> sent = (List<Dimension>) new SyncProsjekt().convertToPrilaren(List.of(p));
        List<String> ids = sent.stream().map(Dimension::getDimensionIDExt).toList();
        int activity = ids.indexOf("P:" + id + ";AV:A1;AK:AK1");
        assertEquals("P:" + id + ";AV:A1", sent.get(activity).getParentDimensionIDExt());
        // The section's dimension must come earlier in the list than the activity's.
        assertTrue(ids.indexOf("P:" + id + ";AV:A1") < activity, ids.toString());
    }

    /** A product export whose products could not be sent to the address set here fails. */
    @Test
    void aProductExportThatCouldNotSendFailsTheSync() throws Exception {
        PrilarenOptionsPage.setHost("http://localhost:1");
        PrilarenOptionsPage.setClientId("klient");
        PrilarenOptionsPage.setConnectionString("nøkkel");
        new PrilarenOptionsPage().save();
        varerObject v = new varerObject();
        v.setVareid("PRIL-1");
        v.setVarenavn("Vare til Prilaren");
        // The product is saved with synkes set. With the same unreachable host, the export must
        // throw UncheckedIOException.
        v.setSynkes(true);
        EntityService.save(v);
        assertThrows(UncheckedIOException.class, () -> new SyncVarer().doExport(true));
    }
}
