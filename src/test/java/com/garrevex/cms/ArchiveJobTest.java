/*
 * Saves documents and folders into the archive on a prepared test database, then reads back what
 * was stored. The cases cover documents linked to a customer record, period folders whose names
 * share leading digits, root folders, moving and renaming folders, pivot reports, PDF export,
 * merging images, saving without new content, removing transparency, and the popup and viewer
 * built for a document. Each test creates folders with CmsDbTools.createFolderPath and saves
 * through SaveDocuments or CmsDbTools.saveCmsNode. It then looks the result up through CmsDbTools
 * by path or by related record. Source files on disk go into a temporary directory that is new for
 * each test.
 */
package com.garrevex.cms;

import com.garrevex.cms.actionhandler.CmsFileActionHandlerPopupMenu;
import com.garrevex.cms.actions.RemoveTransparancyFromImageIOImageAction;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.viewers.viewers.ViewerImplementation;
import com.garrevex.cms.ziriusdocument.DefaultGarrevexDocumentPage;
import com.garrevex.cms.ziriusdocument.GarrevexDocument;
import com.garrevex.cms.ziriusdocument.GarrevexDocumentExportService;
import com.garrevex.cms.ui2.tree.node.RepNodeWrapper;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.rep_zindexObject;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.modules.crm.types.CRMSystemEventTypes;
import com.garrevex.olfi.modules.crm.ui.entryviewer.CRMEntryViewerManager;
import com.garrevex.olfi.modules.crm.util.CRMService;
import com.garrevex.olfi.modules.dashboardgadgets.archive.folderview.cmspathviewer.CmsFile;
import com.garrevex.olfi.modules.dashboardgadgets.archive.folderview.cmspathviewer.RepNodeFile;
import com.garrevex.olfi.tool.actions.MergeImageAction;
import com.garrevex.testsupport.TestDatabase;
import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JMenuItem;

import static org.junit.jupiter.api.Assertions.*;
import static com.garrevex.testsupport.TestScreens.all;

class ArchiveJobTest {

    /**
     * JUnit injects a new temporary directory for each test and deletes it afterwards, so the
     * source files written into it never clash between tests.
     */
    @TempDir
    File dir;

    /**
     * Runs once before any test of the class, and every test reads and writes the database made
     * ready here.
     */
    @BeforeAll
    static void db() throws Exception {
        TestDatabase.ready();
    }

    @Test
    void storeDocumentsOnARecordFindAndReadThemBack() throws Exception {
        // The customer is saved first so that it has a table name and a key, because both the
        // folder path and the record lookup below are built from them.
        kundeObject customer = EntityService.newObject(kundeObject.class);
        customer.setNavn("Arkivkunde");
        EntityService.save(customer);
        File contract = new File(dir, "kontrakt.txt");
        Files.write(contract.toPath(), "Kontrakt for arkivkunde".getBytes(StandardCharsets.UTF_8));
        File offer = new File(dir, "tilbud.txt");
        Files.write(offer.toPath(), "Tilbud".getBytes(StandardCharsets.UTF_8));

        // the record's attachment panel (TableAttatchmentPanel) and its "Importer filer" (ImportFilesAction → CmsUtil.saveFiles)
        String folderPath = "/garrevexRoot/garrevexClient/garrevexDocuments/" + customer.getTable() + "/" + customer.getDbkey();
        // The path ends in the customer's table and key, for example
        // .../garrevexDocuments/<table>/<key>; createFolderPath builds the chain and the folder
        // node is then fetched back so SaveDocuments has a node to save into.
        CmsDbTools.createFolderPath(folderPath);
        rep_nodeObject folder = CmsDbTools.getCmsFolderByPath(folderPath);
        assertNotNull(folder);
        // The customer goes along with the files and the target folder; after run() the test
        // expects getNewNodes() to hold one new node per file, two here.
        SaveDocuments save = new SaveDocuments(new File[]{contract, offer}, folder, customer);
        save.run();
        assertEquals(2, save.getNewNodes().size());

        // found from the record (JcrGridMenu's attachment menu) and in its folder
        List<rep_nodeObject> related = CmsDbTools.getRelatedNodesTooObject(customer.getDbkey(), customer.getTable());
        // The lookup by record key and table and the listing of the folder must each find both
        // documents.
        assertEquals(2, related.size());
        assertEquals(2, CmsDbTools.getChildDocuments(folderPath).size());
        // The order of the related nodes is not assumed, so the contract is picked out by its
        // name.
        rep_nodeObject found = related.get(0).getName().equals("kontrakt.txt") ? related.get(0) : related.get(1);
        assertEquals(folderPath + "/kontrakt.txt", found.getPath());

        // and read back
        assertEquals("Kontrakt for arkivkunde", new String(CmsDbTools.getBinaryFromDocument(found), StandardCharsets.UTF_8));
        // Scans every link of the document; the |= keeps the flag true once any link has the
        // customer's table as type and its key as id.
        boolean toCustomer = false;
        for (rep_zindexObject z : CmsDbTools.getRelatedObjectsTooNode(found)) {
            toCustomer |= customer.getTable().equals(z.getType()) && customer.getDbkey().equals(z.getId());
        }
        assertTrue(toCustomer);
    }

    @Test
    void aPeriodsDocumentsLeaveOutThoseOfALaterPeriodOfTheSameDigits() throws Exception {
        // the archive exports and the VAT return read a period's folder (CmsDbTools.getChildAndSubDocuments)
        String year = "/Archived/ESupplement/2031/";
        // Periods 1 and 10 go into sibling folders; as text, the path .../2031/1 is a prefix of
        // .../2031/10, so a listing that matched only the start of the path would also return
        // bilag10.txt.
        for (String periode : new String[]{"1", "10"}) {
            File bilag = new File(dir, "bilag" + periode + ".txt");
            Files.write(bilag.toPath(), ("Bilag " + periode).getBytes(StandardCharsets.UTF_8));
            CmsDbTools.createFolderPath(year + periode);
            new SaveDocuments(new File[]{bilag}, CmsDbTools.getCmsFolderByPath(year + periode), null).run();
        }
        // Listing period 1 with its subfolders must give back its single document and not the one
        // of period 10.
        List<rep_nodeObject> documents = CmsDbTools.getChildAndSubDocuments(year + "1");
        assertEquals(1, documents.size());
        assertEquals("bilag1.txt", documents.get(0).getName());
    }

    @Test
    void aRootFolderTakesFilesAsAFolderDoes() throws Exception {
        // the guard of "Importer filer" (ImportFilesAction) and of the archive trees' menus
        CmsDbTools.createFolderPath("/garrevexRoot/garrevexClient");
        // Creating a client path also yields the root node, whose type must be the root folder
        // type; isFolder must still accept it just as it accepts the ordinary folder below it.
        rep_nodeObject root = CmsDbTools.getCmsFolderByPath("/garrevexRoot");
        assertEquals(CmsDbTools.node_type_rootfolder, root.getType());
        assertTrue(CmsUtil.isFolder(root));
        assertTrue(CmsUtil.isFolder(CmsDbTools.getCmsFolderByPath("/garrevexRoot/garrevexClient")));
    }

    @Test
    void aFolderDraggedOntoAnotherIsMovedThere() throws Exception {
        // the archive tree's drag and drop (CmsTreeDropTarget → RepNodeWrapper.setNewParent)
        String root = "/garrevexRoot/garrevexClient/garrevexDocuments/flytting";
        CmsDbTools.createFolderPath(root + "/Kontrakter");
        CmsDbTools.createFolderPath(root + "/2031");
        // The Kontrakter folder is given 2031 as its new parent; afterwards it must be found under
        // the new path and no longer under the old one.
        new RepNodeWrapper(CmsDbTools.getCmsFolderByPath(root + "/Kontrakter"))
                .setNewParent(new RepNodeWrapper(CmsDbTools.getCmsFolderByPath(root + "/2031")));
        assertNotNull(CmsDbTools.getCmsFolderByPath(root + "/2031/Kontrakter"));
        assertNull(CmsDbTools.getCmsFolderByPath(root + "/Kontrakter"));
    }

    @Test
    void aRenamedFolderKeepsItsDocuments() throws Exception {
        // renaming a folder in the archive tree (CmsNodeEditor → CmsNode → RepNodeWrapper.renameNode)
        String root = "/garrevexRoot/garrevexClient/garrevexDocuments/omdoping";
        CmsDbTools.createFolderPath(root + "/Tilbud");
        File offer = new File(dir, "tilbud.txt");
        Files.write(offer.toPath(), "Tilbud".getBytes(StandardCharsets.UTF_8));
        // One document is saved into the folder before the rename, so the test can check that its
        // path follows the folder's new name.
        new SaveDocuments(new File[]{offer}, CmsDbTools.getCmsFolderByPath(root + "/Tilbud"), null).run();
        new RepNodeWrapper(CmsDbTools.getCmsFolderByPath(root + "/Tilbud")).renameNode("Tilbud 2031");
        // The document's stored path now carries the new folder name, for example
        // .../omdoping/Tilbud 2031/tilbud.txt, and the old folder path resolves to nothing.
        assertEquals(root + "/Tilbud 2031/tilbud.txt", CmsDbTools.getChildDocuments(root + "/Tilbud 2031").get(0).getPath());
        assertNull(CmsDbTools.getCmsFolderByPath(root + "/Tilbud"));
    }

    @Test
    void aPivotFileSavedFromAFolderIsStoredInThePivotFolder() throws Exception {
        // "Importer filer" with a pivot report: it goes to the pivot reports' folder
        File report = new File(dir, "salg.pivot");
        Files.write(report.toPath(), "<pivot/>".getBytes(StandardCharsets.UTF_8));
        CmsDbTools.createFolderPath("/garrevexRoot/garrevexClient/garrevexDocuments/rapporter");
        // The report is saved into an ordinary documents folder, yet the test expects to find it
        // listed under /garrevexRoot/pivot/system instead.
        new SaveDocuments(new File[]{report}, CmsDbTools.getCmsFolderByPath("/garrevexRoot/garrevexClient/garrevexDocuments/rapporter"), null).run();
        assertEquals("/garrevexRoot/pivot/system/salg.pivot", CmsDbTools.getChildDocuments("/garrevexRoot/pivot/system").get(0).getPath());
    }

    @Test
    void aDocumentSavedAsPdfKeepsItsPagesUprightAndOfTheirOwnSize() throws Exception {
        // "Lagre som PDF" of an archive document (GarrevexDocumentViewer → GarrevexDocumentExportService.createPdf):
        // a scanned A4 page with a dark band at its top, then an A5 page
        ByteArrayOutputStream scan = new ByteArrayOutputStream();
        // Builds the source PDF in memory: an A4 page of 595 by 842 points with a filled rectangle
        // over its top 100 points (742 + 100 = 842), then an A5 page of 420 by 595 points with the
        // same band at its top (495 + 100 = 595).
        Document source = new Document(PageSize.A4);
        PdfWriter writer = PdfWriter.getInstance(source, scan);
        source.open();
        PdfContentByte page = writer.getDirectContent();
        page.rectangle(0, 742, 595, 100);
        page.fill();
        // The page size is set before newPage() because the new size only takes effect on the page
        // that is started next.
        source.setPageSize(PageSize.A5);
        source.newPage();
        page.rectangle(0, 495, 420, 100);
        page.fill();
        source.close();
        GarrevexDocument document = new GarrevexDocument("bilag");
        // The whole two-page PDF becomes a single page of the document, typed pdf, and is exported
        // from there.
        document.addPage(new DefaultGarrevexDocumentPage("1", scan.toByteArray(), "pdf", "bilag.pdf"));
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        GarrevexDocumentExportService.createPdf(document, saved);

        // The exported second page must keep the A5 height of 595 points, within one point, rather
        // than take the A4 size of the first page.
        assertEquals(PageSize.A5.getHeight(), new PdfReader(saved.toByteArray()).getPageSize(2).getHeight(), 1f);
        org.icepdf.core.pobjects.Document shown = new org.icepdf.core.pobjects.Document();
        shown.setByteArray(saved.toByteArray(), 0, saved.size(), null);
        // Renders the first exported page at zoom 1, so one pixel is one point: row 20 lies inside
        // the 100-point band and must be black, and row 820 lies near the bottom of the 842-point
        // page and must be white; a page turned upside down would swap the two.
        BufferedImage first = (BufferedImage) shown.getPageImage(0, 1, 2, 0f, 1f);
        assertEquals(0, first.getRGB(300, 20) & 0xffffff, "the band stays at the top");
        assertEquals(0xffffff, first.getRGB(300, 820) & 0xffffff);
        shown.dispose();
    }

    @Test
    void aMergeWithAnImageThatCannotBeReadKeepsEveryImage() throws Exception {
        // "Slå sammen bilder" in the inbox (JcrTreeNodePopup → MergeImageAction); the second image's stored data cannot be read
        String inbox = "/garrevexRoot/garrevexClient/garrevexInbox";
        // Two blank PNG images of 20 by 10 pixels are saved as the inbox nodes skann0.png and
        // skann1.png.
        rep_nodeObject[] images = new rep_nodeObject[2];
        for (int i = 0; i < images.length; i++) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), "png", png);
            images[i] = new rep_nodeObject();
            images[i].setName("skann" + i + ".png");
            images[i].setParentpath(inbox);
            images[i].setPath(inbox + "/skann" + i + ".png");
            CmsDbTools.saveCmsNode(images[i], png.toByteArray());
        }
        // Goes around CmsDbTools with a direct connection and writes three bytes, flagged as
        // zipped, into the second image's binary row, found by its node id; the node itself stays
        // in place.
        try (Connection c = DriverManager.getConnection("jdbc:mariadb://" + TestDatabase.SERVER + "/" + TestDatabase.NAME, "root", "");
             PreparedStatement p = c.prepareStatement("update rep_binary set data=?, zipped=1 where node_id=?")) {
            p.setBytes(1, new byte[]{1, 2, 3});
            p.setString(2, images[1].getNode_id());
            p.executeUpdate();
        }
        // Runs the action's first runnable on the calling thread; the test expects both source
        // images still present afterwards.
        new MergeImageAction(images).getRunnables(null)[0].run();
        assertNotNull(CmsDbTools.getNodeByPath(inbox + "/skann0.png"));
        assertNotNull(CmsDbTools.getNodeByPath(inbox + "/skann1.png"));
    }

    @Test
    void aDocumentSavedAgainWithoutContentKeepsItsContent() throws Exception {
        // the document's details saved again with no new content (saveCmsNode with null data)
        String folder = "/garrevexRoot/garrevexClient/garrevexDocuments/notater";
        // The note is saved once with content, then its mime type is changed and it is saved again
        // with null data; the content must still read back as the bytes of the first save.
        rep_nodeObject note = new rep_nodeObject();
        note.setName("notat.txt");
        note.setParentpath(folder);
        note.setPath(folder + "/notat.txt");
        CmsDbTools.saveCmsNode(note, "Notat fra møtet".getBytes(StandardCharsets.UTF_8));
        note.setMimetype("text/plain");
        CmsDbTools.saveCmsNode(note, null);
        assertEquals("Notat fra møtet", new String(CmsDbTools.getBinaryFromDocument(note), StandardCharsets.UTF_8));
    }

    @Test
    void anImageOfAFormatThatCannotBeWrittenKeepsItsContentWhenItsTransparencyIsRemoved() throws Exception {
        // "Fjern transparent bakgrunn" on a JPEG saved under the .jfif name a browser gives it
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 20 by 10 JPEG is stored under a .jfif name; after the action the stored bytes must
        // equal the original byte for byte.
        ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), "jpeg", jpeg);
        String folder = "/garrevexRoot/garrevexClient/garrevexDocuments/bilder";
        rep_nodeObject image = new rep_nodeObject();
        image.setName("logo.jfif");
        image.setParentpath(folder);
        image.setPath(folder + "/logo.jfif");
        CmsDbTools.saveCmsNode(image, jpeg.toByteArray());
        // The action is called directly, with no event.
        new RemoveTransparancyFromImageIOImageAction(image).actionPerformed(null);
        assertArrayEquals(jpeg.toByteArray(), CmsDbTools.getBinaryFromDocument(image));
    }

    @Test
    void theFileMenuOfACustomersDocumentsHoldsEachRegisteredActionOnce() throws Exception {
        // a right click on a document in the customer page's documents gadget (CmsPathModelViewController.showPopup)
        CRMEntryViewerManager.initalize();
        kundeObject customer = EntityService.newObject(kundeObject.class);
        customer.setNavn("Hendelseskunde");
        EntityService.save(customer);
        // No file is saved for this customer; adding a note event is what gives it the single
        // related node that the count of 1 below checks.
        CRMService.addEvent(CRMSystemEventTypes.NOTE.getEventType(), "Ringt kunden", "Avtalt levering", Collections.emptyList(),
                new com.garrevex.core.util.Pair<String, String>(customer.getTable(), customer.getDbkey()));
        List<CmsFile> files = new ArrayList<>();
        for (rep_nodeObject node : CmsDbTools.getRelatedNodesTooObject(customer.getDbkey(), customer.getTable())) {
            files.add(new RepNodeFile(node));
        }
        assertEquals(1, files.size());
        // The popup is built for the single file together with the list holding it; actions are
        // added from the manager before unLarval, and only after that are its components counted.
        CmsFileActionHandlerPopupMenu popup = new CmsFileActionHandlerPopupMenu(files.get(0), files, "");
        popup.addActionsFromManager();
        popup.unLarval();
        int shown = 0;
        // Counts the menu items whose text is Vis hendelse; exactly one is expected, so an action
        // added twice would show up as 2.
        for (Component item : popup.getComponents()) {
            shown += item instanceof JMenuItem && "Vis hendelse".equals(((JMenuItem) item).getText()) ? 1 : 0;
        }
        assertEquals(1, shown);
    }

    @Test
    void aDocumentOfAnUnknownTypeOpenedFromTheArchiveOffersARename() throws Exception {
        // The .xyz extension gives the document a type the viewer does not know, and viewNode is
        // handed the name, the node and the content directly.
        String folder = "/garrevexRoot/garrevexClient/garrevexDocuments/avtaler";
        byte[] content = "Avtale om levering".getBytes(StandardCharsets.UTF_8);
        rep_nodeObject agreement = new rep_nodeObject();
        agreement.setName("avtale.xyz");
        agreement.setParentpath(folder);
        agreement.setPath(folder + "/avtale.xyz");
        CmsDbTools.saveCmsNode(agreement, content);
        ViewerImplementation viewer = new ViewerImplementation("ArchiveJobTest");
        viewer.viewNode(agreement.getName(), agreement, content);
        // Walks the components of the viewer and expects at least one button labelled Endre navn.
        assertTrue(all(viewer.getViewerComponent()).stream().anyMatch(c -> c instanceof AbstractButton && "Endre navn".equals(((AbstractButton) c).getText())));
    }
}
