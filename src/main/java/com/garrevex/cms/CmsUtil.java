/*
 * Static helpers that create, store, move, archive and open CMS document nodes. Most of them build
 * a rep_nodeObject with name, parentpath and a path of parentpath + "/" + name, then hand it and
 * its bytes to CmsDbTools. Objects are stored as XML text through CleanXMLBeanMapper and read back
 * the same way. Methods that rename or move nodes save first and then fire CmsEvents through
 * UpdateManager. Two maintenance routines query rep_node and rep_zindex directly through jData:
 * one removes duplicate archive files and one creates missing HTML copies of invoice XML.
 */
package com.garrevex.cms;

import com.garrevex.cms.actions.OpenFileAction;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.gui.JcrTree;
import com.garrevex.cms.listener.CmsEvent;
import com.garrevex.core.Workbench;
import com.garrevex.core.universalchardet.EncodingUtil;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.rep_zindexObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.TextUtil;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.services.xslt.XmlToHtmlService;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.pivot.PivotUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.xml.JRPrintXmlLoader;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.SystemUtils;

/**
 * Holds no instance state; the three public static path and category strings below are shared by
 * every archiving method, and any code may reassign them because they are not final.
 */
public class CmsUtil {

    /**
     * Parent folder used by copyToArchivedFolder and moveToArchivedFolder; nodes land at this path
     * plus "/" plus their name.
     */
    public static String arkivertPath = "/garrevexESupplement/garrevexArchived";
    /**
     * Category name attached to archived nodes; the folder-archiving methods create it on demand
     * if getCategory finds none.
     */
    public static String categoryArchived = "garrevexArchived";
    /**
     * Parent folder for files saved through saveNewNullFile and saveNewFile(ObjectDataKey, File).
     */
    public static String documentsArchived = "/Archived/documents";

    /**
     * Delegates to CmsDbTools.saveNode and returns true without checking any outcome.
     */
    public static boolean saveCmsNode(rep_nodeObject n) {

        CmsDbTools.saveNode(n);
        return true;

    }

    /**
     * Stores the file under a folder built from aar and periode. For example, aar 7, periode 3 and
     * file scan.pdf give the path "/Archived/ESupplement/7/3/scan.pdf". The node also gets archive
     * relations and the archived category.
     */
    public static rep_nodeObject saveNewArchiveFile(int aar, int periode, int bilagsnr, File f) throws IOException {
        rep_nodeObject node = new rep_nodeObject();

        // The id is fetched before saving so the same id can be passed to insertArchiveRelations
        // and addCategory afterwards.
        node.setNode_id(CmsDbTools.getNewId());
        node.setName(f.getName());
        // The file length is cast from long to int.
        node.setSize((int) f.length());
        node.setParentpath("/Archived/ESupplement/" + aar + "/" + periode + "");
        node.setPath(node.getParentpath() + "/" + node.getName());
        node.setHidden(false);
        node.setReadonly(false);
        node.setType(CmsDbTools.node_type_file);

        CmsDbTools.saveCmsNode(node, FileUtils.readFileToByteArray(f));

        // The fourth argument, 0, fills the slot that moveToArchive fills with oppdateringsid.
        CmsDbTools.insertArchiveRelations(aar,periode, bilagsnr,0, node.getNode_id());

        CmsDbTools.addCategory(node.getNode_id(), categoryArchived);

        return node;
    }

    /**
     * Same as the overload above, but the caller gives the folder below "/Archived/ESupplement/"
     * as a ready string, and the relation is made from bilagsnr alone.
     */
    public static rep_nodeObject saveNewArchiveFile(int bilagsnr, File f, String path) throws IOException {
        rep_nodeObject node = new rep_nodeObject();

        node.setNode_id(CmsDbTools.getNewId());
        node.setName(f.getName());
        node.setSize((int) f.length());
        node.setParentpath("/Archived/ESupplement/" + path + "");
        node.setPath(node.getParentpath() + "/" + node.getName());
        node.setHidden(false);
        node.setReadonly(false);
        node.setType(CmsDbTools.node_type_file);

        CmsDbTools.saveCmsNode(node, FileUtils.readFileToByteArray(f));

        CmsDbTools.insertArchiveRelations(bilagsnr, node.getNode_id());

        CmsDbTools.addCategory(node.getNode_id(), categoryArchived);

        return node;
    }

    /**
     * Creates a zero-byte placeholder named "temp" under documentsArchived and relates it to obj.
     * Every call uses the same path, documentsArchived + "/temp".
     */
    public static rep_nodeObject saveNewNullFile(ObjectDataKey obj) throws IOException {


        rep_nodeObject node = new rep_nodeObject();

        node.setNode_id(CmsDbTools.getNewId());
        node.setName("temp");
        node.setSize(0);
        node.setParentpath(documentsArchived  );
        node.setPath(node.getParentpath() + "/" + node.getName());
        node.setHidden(false);
        node.setReadonly(false);
        node.setType(CmsDbTools.node_type_file);

        byte[] b = new byte[0];

        CmsDbTools.saveCmsNode(node, b);

        // obj is passed on without a null check, unlike saveNewFile where the relation is
        // optional.
        CmsDbTools.insertRelation(node, obj);

        return node;
    }

    /**
     * Saves the file with no related object.
     */
    public static rep_nodeObject saveNewFile(File f) throws IOException {
        return saveNewFile(null, f);
    }

    public static rep_nodeObject saveNewFile(ObjectDataKey obj, File f) throws IOException {


        rep_nodeObject node = new rep_nodeObject();

        node.setNode_id(CmsDbTools.getNewId());
        node.setName(f.getName());
        node.setSize((int) f.length());
        node.setParentpath(documentsArchived  );
        node.setPath(node.getParentpath() + "/" + node.getName());
        node.setHidden(false);
        node.setReadonly(false);
        node.setType(CmsDbTools.node_type_file);

        CmsDbTools.saveCmsNode(node, FileUtils.readFileToByteArray(f));
        // A null obj stores the file unrelated.
        if (obj != null) {
            CmsDbTools.insertRelation(node, obj);
        }

        return node;
    }
    
    /**
     * Moves an existing node by rewriting its path under "/Archived/ESupplement/aar/periode", then
     * saves it, adds the archive relations and category, and fires event code 16 for listeners.
     * Only the node's path fields change here; the file content is not touched.
     */
    public static boolean moveToArchive(rep_nodeObject node, int aar, int periode, int bilagsnr, int oppdateringsid) {

        node.setParentpath("/Archived/ESupplement/" + aar + "/" + periode + "");
        node.setPath(node.getParentpath() + "/" + node.getName());

        CmsDbTools.saveNode(node);

        //relasjoner
        CmsDbTools.insertArchiveRelations(aar, periode, bilagsnr, oppdateringsid , node.getNode_id());

        CmsDbTools.addCategory(node.getNode_id(), categoryArchived);

        // The event is fired only after the database writes above.
        CmsEvent ev = new CmsEvent(node, 16);
        UpdateManager.INSTANCE.jcrEvent.fireMyEvent(ev);
        
        return true;

    }

    public static void saveCmsNode(rep_nodeObject n, byte[] content) {

        CmsDbTools.saveCmsNode(n, content);

    }

    /**
     * Serialises source to XML bytes through getByteFromObject. If the mapper returns no XML, null
     * content is passed on.
     */
    public static void saveCmsNode(rep_nodeObject n, Object source) {

        saveCmsNode(n, CmsUtil.getByteFromObject(source));

    }

    public static rep_nodeObject getCmsNodeByUUID(String id) {
        return CmsDbTools.getCmsNodeByUUID(id);

    }

    public static rep_nodeObject getCmsFolderByPath(String path) {
        return CmsDbTools.getCmsFolderByPath(path);

    }


    public static int getItemCount(String path) {
        return CmsDbTools.getItemCount(path);
    }
    
    
    /**
     * En node uten type regnes som mappe.
     */
    public static boolean isFolder(rep_nodeObject r)
    {

        // Checks the null type first, so the equals calls below never run on null.
        if (r.getType() == null) {
            return true;
        }
        // Root folders count as folders as well.
        if (r.getType().equals(CmsDbTools.node_type_folder) || r.getType().equals(CmsDbTools.node_type_rootfolder)) {
            return true;
        }
        else
        {
            return false;
        }

    }

    /**
     * Only the name field is changed before saving. Event code 16 is then fired, the same code
     * moveToArchive uses.
     */
    public static boolean renameDocument(rep_nodeObject r, String name) {
        
        r.setName(name);
        CmsDbTools. saveNode(r);
        CmsEvent ev = new CmsEvent(r, 16);
        UpdateManager.INSTANCE.jcrEvent.fireMyEvent(ev);
        
      
        return true;

    }

    /**
     * Builds a folder node below parent's path. No node id is set here before saveNode, unlike the
     * saveNew* file methods, which call getNewId.
     */
    public static rep_nodeObject createNewFolder(rep_nodeObject parent, String name) {

        rep_nodeObject document = new rep_nodeObject();
        document.setName(name);
        document.setParentpath(parent.getPath());
        document.setPath(parent.getPath() + "/" + name);
        document.setType(CmsDbTools.node_type_folder);
        document.setSize(0);

        CmsDbTools.saveNode(document);
        // If linking to the parent fails, the error is only printed and the folder node is still
        // returned.
        try {
            CmsDbTools.addRelation(document.getNode_id(), parent.getNode_id());
        } catch (Exception e) {
            e.printStackTrace();
        }


        return document;

    }

    public static rep_nodeObject saveNewFile(File f, rep_nodeObject parent) throws IOException {
        return saveNewFile(f, parent, null);
    }

    /**
     * Pivot-filer legges i pivot-systemkatalogen og kategoriseres som PIVOT,
     * andre filer knyttes til valgt mappe.
     */
    public static rep_nodeObject saveNewFile(File f, rep_nodeObject parent, ObjectDataKey relation) throws IOException {


        // The extension check ignores case, so "x.PIVOT" also counts as a pivot file.
        String ext = org.apache.commons.io.FilenameUtils.getExtension(f.getName());

        rep_nodeObject document = new rep_nodeObject();
        // For pivot files, parent is never dereferenced, so parent may be null only in that case.
        if (ext.equalsIgnoreCase("pivot")) {
            document.setParentpath("/garrevexRoot/pivot/system");
        } else {
            document.setParentpath(parent.getPath());
        }

        document.setName(f.getName());
        document.setPath(document.getParentpath() + "/" + f.getName());
        document.setType(CmsDbTools.node_type_file);
        // The size is taken from the bytes read rather than from File.length.
        byte[] filebyte = FileUtils.readFileToByteArray(f);
        document.setSize(filebyte.length);


        CmsDbTools.saveNode(document);
        // Pivot files get no folder relation; they are found through the PIVOT category instead.
        if (!ext.equalsIgnoreCase("pivot")) {
            CmsDbTools.addRelation(document.getNode_id(), parent.getNode_id());
        }


        CmsDbTools.insertUpdateBinaryData(document, filebyte);
        if (relation != null) {
            CmsDbTools.insertRelation(document, relation);
        }



        // This runs after the binary data is stored. The description is set from the pivot
        // object's menu id, and the node is saved a second time so that the description is kept.
        if (ext.equalsIgnoreCase("pivot")) {
            document.setDescription(PivotUtils.getObject(document).getMenyid());
            CmsDbTools.saveNode(document);
            CmsDbTools.addCategory(document, "PIVOT");

        }
        return document;

    }

    public static void deleteDocument(rep_nodeObject r) {
        
        // Only delegates; events and related rows are left to CmsDbTools.
        CmsDbTools.deleteDocument(r);
    }

    public static boolean doCategoryExist(String pathName) {
        return CmsDbTools.doCategoryExist(pathName);

    }

    public static rep_nodeObject createCategory(String name) {
        return CmsDbTools.createCategory(name);

    }

    public static rep_nodeObject getCategory(String pathname) {
        return CmsDbTools.getCategoryByName(pathname);

    }

    public static List<rep_nodeObject> getRelatedCategories(rep_nodeObject node) {
        return CmsDbTools.getRelatedCategories(node);

    }

    public static List<rep_nodeObject> getRelatedFiles(rep_nodeObject node) {

        return CmsDbTools.getRelatedFiles(node);

    }

    /**
     * Lagrer en kopi av innholdet i arkivmappen og knytter den til arkivkategorien.
     */
    public static boolean copyToArchivedFolder(rep_nodeObject v, byte[] b, String name) {
        // Creates a new node holding b; v itself is left unchanged, apart from being read for the
        // description.
        rep_nodeObject doc = new rep_nodeObject();
        doc.setName(name);
        // The description joins the source name and description with a newline. A null description
        // becomes the text "null", for example "a.pdf\nnull".
        doc.setDescription(v.getName() + "\n" + v.getDescription());
        doc.setPath(arkivertPath + "/" + name);
        doc.setParentpath(arkivertPath);
        // Any failure while saving or categorising is printed and reported as false.
        try {

            saveCmsNode(doc, b);
            rep_nodeObject arc = CmsUtil.getCategory(categoryArchived);
            if (arc == null) {
                arc = CmsUtil.createCategory(categoryArchived);
            }
            CmsDbTools.addRelation(doc, arc);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Moves v into arkivertPath and links it to the archived category, creating that category if
     * needed.
     */
    public static boolean moveToArchivedFolder(rep_nodeObject v) {
        try {
            // These fields on v are changed before the save. If the save fails, the object still
            // holds the new path and the method returns false.
            v.setPath(arkivertPath + "/" + v.getName());
            v.setParentpath(arkivertPath);

            saveCmsNode(v);
            rep_nodeObject arc = CmsUtil.getCategory(categoryArchived);
            if (arc == null) {
                arc = CmsUtil.createCategory(categoryArchived);
            }
            CmsDbTools.addRelation(v, arc);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Events go out only after a successful save, code 2 first and then code 1, matching
        // moveNode.
        CmsEvent ev = new CmsEvent(v, 2);
        UpdateManager.INSTANCE.jcrEvent.fireMyEvent(ev);
        ev = new CmsEvent(v, 1);
        UpdateManager.INSTANCE.jcrEvent.fireMyEvent(ev);


        return true;

    }

    /**
     * Saves v as it is, so the caller must set the new path and parentpath first. Events 2 and 1
     * are fired only when the save succeeds.
     */
    public static boolean moveNode(rep_nodeObject v) {
        try {

            saveCmsNode(v);

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        CmsEvent ev = new CmsEvent(v, 2);
        UpdateManager.INSTANCE.jcrEvent.fireMyEvent(ev);
        ev = new CmsEvent(v, 1);
        UpdateManager.INSTANCE.jcrEvent.fireMyEvent(ev);


        return true;

    }

    /**
     * Åpner dokumentet i eksternt program; jrpxml-rapporter åpnes som pdf.
     */
    public static void openFileExternal(rep_nodeObject document) {
        try {

            ByteArrayInputStream s = null;


            // The extension is compared against "jrpxml" without regard to case.
            String xx = FilenameUtils.getExtension(document.getName());

            String name = document.getName();

            // A stored Jasper print is loaded from its XML, rendered to PDF, and the extension in
            // the name is swapped. For example, "rapport.jrpxml" becomes "rapport.pdf".
            if (xx.equalsIgnoreCase("jrpxml")) {

                JasperPrint print = JRPrintXmlLoader.load(new ByteArrayInputStream(CmsDbTools.getBinaryFromDocument(document)));
                s = new ByteArrayInputStream(reportUtil.getPdfFromReport(print));
                name = name.replaceAll(xx, "pdf");
            } else {

                s = new ByteArrayInputStream(CmsDbTools.getBinaryFromDocument(document));

            }

            openFileExternal(s, name, document);

        } catch (Exception e) {
            // Any failure while loading, rendering or opening is only printed, and nothing is
            // opened.
            e.printStackTrace();

        }

    }

    private static void openFileExternal(ByteArrayInputStream s, String name, final rep_nodeObject doc) {

        // The temporary file is named after the document, so two documents with the same name
        // share one path in the temp folder.
        final File f = new File(SystemUtils.getJavaIoTmpDir().getAbsolutePath() + "/" + name);
        f.deleteOnExit();
        try {
            // Rewinds the stream to its start before writing; a failed reset is ignored.
            s.reset();
        } catch (Exception ex) {
        }
        FileUtil.wiriteStreamToFile(f, s);

        // Most files are handed to JcrFileUtil on a new thread. "Mail Wrapper" documents are
        // instead run through FileUtil.executeFile on the Swing event thread.
        if (!doc.getMimetype().equalsIgnoreCase("Mail Wrapper")) {

            JcrFileUtil ccf = new JcrFileUtil(f, doc);
            Thread t = new Thread(ccf);
            t.start();

        } else {
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    FileUtil.executeFile(f.getAbsolutePath());

                }
            });


        }



    }

    /**
     * Returnerer objekt fra cms dersom noden eksisterer og har innhold,
     * ellers null
     *
     * @param path
     * @param name
     * @param clazz
     * @return
     * @throws DataFormatException
     */
    public static <T> T getObjectFromCms(String path, String name, Class<T> clazz) throws DataFormatException {

        // The node is looked up by joining path and name with "/". Unlike the rep_nodeObject
        // overload, the bytes are decoded with the platform default charset, and mapper errors are
        // thrown, not caught.
        rep_nodeObject r = CmsDbTools.getNodeByPath(path + "/" + name);
        if (r == null) {
            return null;
        }

        byte[] b = CmsDbTools.getBinaryFromDocument(r);
        if (b == null) {
            return null;
        }

        XML2BeanMapper map = new CleanXMLBeanMapper();
        return (T) map.createObject(new String(b), clazz);

    }

    /**
     * Returnerer objekt fra cms dersom objekt eksisterer og kan leses,
     * returnerer null dersom noden mangler, er tom eller ikke kan leses
     *
     * @param clazz
     * @param r
     * @return
     * @throws DataFormatException
     */
    public static <T> T getObjectFromCms(rep_nodeObject r, Class<T> clazz) throws DataFormatException {

        
        if (r == null) {
            return null;
        }

        byte[] b = CmsDbTools.getBinaryFromDocument(r);
        if (b == null || b.length == 0) {
            return null;
        }
       
       // The detected charset is used for decoding. A failed detection is logged, and if no
       // charset is found the platform default is used.
       String encoding = null;
       try {
            encoding = EncodingUtil.getEncoding(b);
        } catch (IOException ex) {
            Logger.getLogger(CmsUtil.class.getName()).log(Level.WARNING, null, ex);
        }
       
       try {

        // Parse errors are printed and turned into null, so callers get null both for empty
        // content and for content that cannot be read.
        XML2BeanMapper map = new CleanXMLBeanMapper();
        return (T) map.createObject(encoding==null?new String(b):new String(b, encoding), clazz);
      
       }
       catch(Exception e)
       {
           e.printStackTrace();
           return null;
       }

    }
    
    

    public static rep_nodeObject saveObjectToCms(Object o, String path, String name) {
        // Calls the full overload with no description and forceNew false.
        return   saveObjectToCms(o, path, name,null);
    }

    public static rep_nodeObject saveObjectToCms(Object o, String path, String name, String description) {
        return  saveObjectToCms(o, path, name, description, false);
    }

    /**
     * Encodes the XML with the platform default charset and returns null if the mapper produces no
     * XML.
     */
    public static byte[] getByteFromObject(Object o) {
        XML2BeanMapper map = new CleanXMLBeanMapper();
        String xml = map.writeXML(o);
        if (xml != null) {
            return xml.getBytes();
        }
        return null;
    }

    /**
     * Always builds a new node object for path + "/" + name; it never looks up an existing node
     * first. Returns null if saving throws.
     */
    public static rep_nodeObject saveStringToCms(String o, String path, String name, String description) {
        try {
            rep_nodeObject r = null;
            if (r == null) {
                r = new rep_nodeObject();
                r.setName(name);
                r.setPath(path + "/" + name);
                r.setParentpath(path);
                if (description != null) {
                    r.setDescription(description);
                }
            }
            CmsDbTools.saveCmsNode(r, o.getBytes());
            return r;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * When forceNew is false, an existing node at path/name is reused and its content overwritten;
     * when true, the lookup is skipped and a new node object is built.
     */
    public static rep_nodeObject saveObjectToCms(Object o, String path, String name, String description, boolean forceNew) {
        try {
            XML2BeanMapper map = new CleanXMLBeanMapper();

            String xml = map.writeXML(o);

            rep_nodeObject r = null;
            if (!forceNew) {
                r = CmsDbTools.getNodeByPath(path + "/" + name);

            }
            if (r == null) {
                r = new rep_nodeObject();
                r.setName(name);
                r.setPath(path + "/" + name);
                r.setParentpath(path);
                // The description is applied only to newly built nodes; a reused node keeps the
                // description it already has.
                if (description != null) {
                    r.setDescription(description);
                }
            }
            
            
            // If writeXML returned null, this line throws; the catch below turns that into a null
            // result.
            CmsDbTools.saveCmsNode(r, xml.getBytes());

            return r;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static List<rep_nodeObject> saveFiles(File[] files, rep_nodeObject parentPath) {
        return saveFiles(files, parentPath, null);
    }

    /**
     * Lagrer valgte filer over i valgt parentpath
     *
     * @param files
     * @param parentPath
     * @param relatedObject
     * @return
     */
    public static ArrayList<rep_nodeObject> saveFiles(File[] files, rep_nodeObject parentPath, ObjectDataKey relatedObject) {

        // The dialog offers Cancel and shows the caption "Lagrer dokument" (saving document).
        ZProgressDialog progressDialog = MessageBox.createProgressBarCancel(Workbench.getMainFrame(), "Lagrer dokument");

        SaveDocuments saveProgress = new SaveDocuments(files, parentPath, relatedObject, progressDialog);
        progressDialog.addTask(saveProgress);

        // The result below is whatever SaveDocuments has collected when showDialog returns.
        progressDialog.showDialog();

        return saveProgress.getNewNodes();
        
       

    }

    public static JMenu getRelatedDocumentsMenu(rep_nodeObject x) {
        // Without a viewer, OpenFileAction receives a null JcrTree.
        return getRelatedDocumentsMenu(x, null);
    }

    public static JMenu getRelatedDocumentsMenu(final rep_nodeObject x, final JcrTree documentViewer) {
        // Builds a menu of files related to x that fills itself lazily.
        JMenu menu = new JMenu("Relaterte Dokumenter") {

            // Set on the first selection so the database is queried once per menu; later
            // selections reuse the items already added.
            boolean shown = false;

            // Menypunktene hentes først når menyen velges første gang
            @Override
            protected void fireMenuSelected() {
                if (!shown) {
                    long l = System.currentTimeMillis();
                    shown = true;

                    this.setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
                    // A count of zero gives a single disabled "Ingen" (none) item instead of a
                    // query.
                    if (CmsDbTools.getAttachmentCount(x) != 0) {
                        Collection<rep_nodeObject> childFolderList = CmsDbTools.getRelatedNodesTooObject(x.getNode_id(), "SYSTEM");


                        for (rep_nodeObject childFolder : childFolderList) {

                            // The final copy lets each listener keep its own node from the loop.
                            final rep_nodeObject fgs = childFolder;
                            // Related folders are skipped; only file nodes become menu items.
                            if (!isFolder(fgs)) {


                                JMenuItem menuItem = new JMenuItem(childFolder.getName());
                                this.add(menuItem);

                                menuItem.addActionListener(new ActionListener() {

                                    @Override
                                    public void actionPerformed(ActionEvent e) {
                                        (new OpenFileAction(documentViewer, fgs)).actionPerformed(new ActionEvent(this, 0, "Open"));
                                    }
                                });
                            }
                        }
                    } else {
                        JMenuItem menuItem = new JMenuItem("Ingen");
                        menuItem.setEnabled(false);

                        this.add(menuItem);
                    }
                    this.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
                }

                // Called on every selection so normal menu listeners still run after the items are
                // added.
                super.fireMenuSelected();

            }
        };
        menu.setIcon(GarrevexIcons.getIcon("images/16/branch.png"));
        return menu;



    }

    public static rep_nodeObject saveVarejusteringsrapport(JasperPrint p, int id) {

        // The id is turned into text, so id 42 is stored as "Varejustering42.jrpxml" under
        // /garrevexRoot/varejustering with category "Varejustering".
        return archiveReportToCms(p, id + "", null, "Varejustering", "/garrevexRoot/varejustering", "Varejustering");

    }

    /**
     * Exports the print as XML and stores it as a node named file_name + id + ".jrpxml", adding
     * the category when one is given. Returns null if any step throws.
     */
    public static rep_nodeObject archiveReportToCms(JasperPrint p, String id, String type, String file_name, String path, String category) {
        try {
            byte[] x = reportUtil.exportXML(p);
            rep_nodeObject document = new rep_nodeObject();
            document.setName(file_name + id + ".jrpxml");
            // Only the description is escaped for JCR; the name is used as given.
            document.setDescription(TextUtil.escapeIllegalJcrChars(file_name));
            document.setParentpath(path);
            document.setPath(path + "/" + document.getName());

            CmsDbTools.saveCmsNode(document, x);
            
            if (category != null) {
                CmsDbTools.addCategory(document, category);
            }
            return document;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

     /**
     * 
     * @return  Antall dokumenter som er slettet pga duplikater 
     */
    public static int removeDuplicatesFromArchive() {

        // The total is the sum of the deletions made for each duplicate group.
        int tot = 0;
        jData d = new jData();
        try {
            // Groups archive nodes by path and size and keeps groups with more than one row. For
            // example, three rows sharing path and size form one group, and removeAllButOne
            // deletes two of them.
            d.query("SELECT distinct path, size ,count(*) as ant FROM `rep_node` WHERE  `PATH` LIKE '/Archived/ESupplement%'   group by path,size having ant <> 1");
            if (d.gotoFirst()) {
                do {
                    tot += removeAllButOne(d.getPropertyString("path"), d.getPropertyint("size"));

                } while (d.gotoNext());
            }
        } finally {
            // The result set is closed even if a deletion throws.
            d.close();
        }

        return tot;

        }

    
    /**
     * Finner EHF-fakturaer (invoice.xml) som mangler HTML-fil og genererer den.
     * @return  Antall genererte HTML-dokumenter
     */
    public static int generateHTMLforEhfMissingHTML() {

         // Selects txml nodes whose path ends in invoice.xml and that are indexed under type
         // 'reskontroposter', leaving out any whose rep_zindex ID already has a thtml node ending
         // in .html under the same type.
         String sql = "SELECT DISTINCT\n" +
        "	rep_node.*,\n" +
        "	rep_zindex.ID \n" +
        "FROM\n" +
        "	rep_node,\n" +
        "	rep_zindex \n" +
        "WHERE\n" +
        "	rep_node.PATH LIKE '%invoice.xml' \n" +
        "	AND rep_node.MIMETYPE = 'txml' \n" +
        "	AND rep_zindex.NODE_ID = rep_node.NODE_ID \n" +
        "	AND rep_zindex.TYPE = 'reskontroposter' \n" +
        "	AND rep_zindex.ID NOT IN (\n" +
        "	SELECT DISTINCT\n" +
        "		rep_zindex.ID \n" +
        "	FROM\n" +
        "		rep_node,\n" +
        "		rep_zindex \n" +
        "	WHERE\n" +
        "		rep_node.PATH LIKE '%.html' \n" +
        "		AND rep_node.MIMETYPE = 'thtml' \n" +
        "		AND rep_zindex.NODE_ID = rep_node.NODE_ID \n" +
        "	AND rep_zindex.TYPE = 'reskontroposter' \n" +
        "	)";
        int tot = 0;
        jData d = new jData();
        try {
            d.query(sql);
            if (d.gotoFirst()) {
                do {
                    try {
                    //Generer HTML
                    String propertyString = d.getPropertyString("NODE_ID");
                    // Both the content and the node are read using the NODE_ID column of the
                    // current row.
                    byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(propertyString);
                    
                    rep_nodeObject nodeFromId = CmsDbTools.getNodeFromId(propertyString);
                    
                    byte[] htmlFromEhfXML = XmlToHtmlService.getHTMLFromEhfXML(binaryFromDocument);
                    
                    //save
                    rep_nodeObject document = new rep_nodeObject();
        // The HTML copy sits next to the XML with ".html" added. For example, "invoice.xml"
        // becomes "invoice.xml.html", which matches the '%.html' test on later runs.
        document.setName(nodeFromId.getName()+ ".html");
        document.setDescription(nodeFromId.getDescription());
        document.setParentpath(nodeFromId.getParentpath());
        document.setPath(nodeFromId.getParentpath() + "/" + document.getName());

        CmsDbTools.saveCmsNode(document, htmlFromEhfXML);
        
        // Kopierer relasjonene fra xml-noden til den nye html-noden
        DBService s = new DBService(rep_zindexObject.class);
        
        // The relation rows read for the XML node are re-pointed to the new node with their key
        // cleared before each is saved.
        List<rep_zindexObject> relatedObjectsTooNode = CmsDbTools.getRelatedObjectsTooNode(nodeFromId );
        
        for(rep_zindexObject x : relatedObjectsTooNode){
            x.setNode_id(document.getNode_id());   
            x.setDbkey(null);
            s.lagre(x);  
        }
                    // Counted only when every step for this row succeeded. A failing row is
                    // skipped silently, so with five rows and one failure the result is 4.
                    tot++;
                } catch (Exception e) {
                }
                } while (d.gotoNext());
            }
        } finally {
            // The result set is closed even if the loop ends by an exception from jData.
            d.close();
        }

        return tot;

        }
    
    
    /**
     * Loads every node with this path and size and deletes all but the first one in result order,
     * returning how many were deleted.
     */
    private static int removeAllButOne(String path, int size) {
        DBService<rep_nodeObject> s = new DBService(rep_nodeObject.class);
        s.addPersistentWhere("size", size, "=");
        s.addPersistentWhere("path", path);
        
        List<rep_nodeObject> result = s.getResult();
        int i=0,slettet = 0;
        for (rep_nodeObject object : result) {
            // The first row is intentionally left alone, so one copy survives.
            if(i == 0)
            {
                
            }
            else
            {
                deleteDocument(object);
                slettet += 1;
            }
            i++;
        }
        return slettet;
    }
    
        public static rep_nodeObject getProductOrderDescription(String vareid)
    {
        // Finds nodes related to the product id under the "varer" type that carry the order-text
        // category.
        List<rep_nodeObject> relatedNodesByCategory = CmsDbTools.getRelatedNodesByCategory(vareid, "varer", "CATEGORY_VARE_ORDRE_TEKST");
        if(relatedNodesByCategory.isEmpty()) return null;
        // When several nodes match, only the first in list order is used.
        return relatedNodesByCategory.get(0);
        
        
        
    }

    /**
     * Updates the text of an existing order description, or creates one when none exists. name is
     * used only on creation, as the description.
     */
    public static rep_nodeObject saveProductOrderDescription( String vareid, String name, String text) throws Exception
    {
        rep_nodeObject productOrderDescription = getProductOrderDescription(vareid);
        if(productOrderDescription == null)
        {
            return saveNewProductOrderDescription(vareid, name, text);
        }
        // Only the binary content is replaced; the existing node's name and description stay as
        // they are.
        CmsDbTools.insertUpdateBinaryData(productOrderDescription, text.getBytes());
        return productOrderDescription;

    }
    
     private static rep_nodeObject saveNewProductOrderDescription(String vareid, String name, String text) throws Exception
    {
       


        rep_nodeObject document = new rep_nodeObject();
        // The name is built from the product id; for example, vareid "A100" gives
        // "ProductOrderDescriptionA100.txt" under /garrevexRoot/varer/ordretext.
        document.setName("ProductOrderDescription" + vareid + ".txt");
      
        document.setDescription(name);
        document.setParentpath("/garrevexRoot/varer/ordretext");
        document.setPath(document.getParentpath() + "/" + document.getName());

       
        CmsDbTools.saveCmsNode(document, text.getBytes());
        
        // The category and the relation are added after saving, so a node created here is found by
        // later getProductOrderDescription calls.
        CmsDbTools.addCategory(document, "CATEGORY_VARE_ORDRE_TEKST");
        CmsDbTools.addRelation(document.getNode_id(), vareid, "varer");

        return document;

    }

    /**
     * Like saveStringToCms, but stores the given bytes as they are; always builds a new node
     * object and returns null if saving throws.
     */
    public static rep_nodeObject saveByteToCms(byte[] o, String path, String name, String description) {
        try {
            rep_nodeObject r = null;
            if (r == null) {
                r = new rep_nodeObject();
                r.setName(name);
                r.setPath(path + "/" + name);
                r.setParentpath(path);
                if (description != null) {
                    r.setDescription(description);
                }

               

            }
            CmsDbTools.saveCmsNode(r, o);

            return r;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
}
