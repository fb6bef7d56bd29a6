/*
 * Holds the behaviour that the viewer panels share. Each viewer puts its content in a grey canvas
 * panel and sends bus events and commands through the IViewer controller it is given. It also
 * offers helpers that email, open externally or export a document's name and bytes. The
 * constructor registers the panel as a global key listener, so while it is showing, Page Down and
 * Page Up are turned into bus commands. Opening a repository node records it, then fires
 * "openingNode", calls openDocument and fires "nodeOpened", in that order.
 */
package com.garrevex.cms.viewers.viewers;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.FilePathManager;
import com.garrevex.core.FilePathStore;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.filechooser.FileChooserFactory;
import com.garrevex.gui.utilities.GlobalKeyEventDispatcher;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.gui.viewer.Viewer;
import com.garrevex.gui.viewer.ViewerBusListener;
import com.garrevex.olfi.modules.emailcomposer.EmailComposerController;
import com.garrevex.olfi.modules.emailcomposer.attachments.EmailAttachment;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.IOException;
import java.util.UUID;
import java.util.zip.DataFormatException;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Denne klassen har generelle funksjoner for viewer-panelene.
 */
public abstract class AbstractViewer extends JPanel implements KeyListener,Viewer,ViewerBusListener {

    /**
     * Viewers add their rendered content here rather than to the panel itself, so subclasses can
     * place other components around it.
     */
    protected final JPanel canvas = new JPanel(new BorderLayout());
    
    /**
     * Set by openNode before any events fire, so listeners that handle "openingNode" can already
     * read the node through getLastOpenedRepNode.
     */
    private rep_nodeObject openedRepNode = null;	
    protected final IViewer controller;
    /**
     * Used as the source of every bus event and command this class fires itself.
     */
    private final String source = "AbstractViewer";
    
    /**
     * AbstractViewer sitt constructor, som gjør det mulig for subklassene å også legge til 
     * nye gui komponenter, enn den interne JPanelet.
     */
    public AbstractViewer(final IViewer controller) {
        super(new BorderLayout());
        this.controller = controller;
        add(canvas);
        canvas.setBackground(new Color(128,128,128));
        // From here on, this panel receives key events from anywhere in the application, not only
        // when it has focus.
        GlobalKeyEventDispatcher.getInstance().addGlobalKeyListener(this);
    }
    
    /**
     * Returnerer canvas-panelet til komponenten.
     */
    public JPanel getCanvas() {
        return canvas;
    }
    
    /**
     * Returnerer scroll panelet til viewerens backingcode.
     */
    public abstract JScrollPane getScrollPane();
        
    /**
     * The parameter source holds the document bytes and hides the field, so this.source is what
     * names the event source. A null documentName falls back to the node's own name.
     */
    void openNode(String documentName, final rep_nodeObject node, byte[] source) {
        setLastOpenedRepNode(node);
        fireBusEvent("openingNode", node, this.source);
        openDocument(documentName!=null?documentName:node.getName(),source);
        fireBusEvent("nodeOpened", node, this.source); 
    }
    
    /**
     * Slår opp på og åpner en valgt rep_noodObject
     */
    void openNode(String documentName,final rep_nodeObject node) {
        try {
            // A null result means the node has no stored binary; that case goes on to the
            // existence check below instead of opening anything.
            byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(node);
            if (binaryFromDocument != null) {
                openNode(documentName, node, binaryFromDocument);
                return;
            }
            boolean proceed;
            // In the cloud the node is taken to exist without a database lookup. Otherwise, when
            // the node is not found, the method returns quietly without opening anything.
            if (Workbench.isCloud()) {
                proceed = true;
                System.out.println(node.getNode_id());
            } else {
                proceed = EntityService.exist(rep_nodeObject.class, node.getNode_id());
            }
            if (proceed) {
                // If the user agrees, the node is deleted and nothing is opened. If the user
                // refuses, the missing data is reported as a RuntimeException.
                if (QuestionDialogHelper.showQuestionMessageBox(canvas, "Feil", "Filen du prøver å lese:\n\n" + node.getPath() + " ( " + node.getNode_id() + ")\n\n har ingen grunndata, ønsker du å slette filen?")) {
                    EntityService.del(node);
                } else {
                    throw new RuntimeException("Databasefeil: Grunndata for node " + node.getNode_id() + " er null");
                }
            }
        } catch (DataFormatException ex) {
            // Wraps the checked exception, so callers of openNode only see unchecked failures.
            throw new RuntimeException("Databasefeil: " + ex.toString(), ex);
        }        
    }

    public void emailDocument(String attachmentName,byte[] attachmentBytes) {
        EmailComposerController emailComposerController = new EmailComposerController("generalEmail");
        emailComposerController.addDNDFileDrop();
        emailComposerController.addDefaultAttachmentAdders();
        emailComposerController.getEmailMessageController().setSubject("Videresending av vedlegg fra Garrevex");
        // The composer still opens when either value is null, just without an attachment.
        if (attachmentName!=null && attachmentBytes!=null) {
            emailComposerController.getEmailMessageController().addAttachment(new EmailAttachment(attachmentName,attachmentBytes));
        }
        emailComposerController.showComposer(UiUtils.findWindow(this));
    }

    public void openDocumentExternally(String documentName,byte[] documentBytes) {
        if (documentName==null || documentBytes==null) {
            return;
        }
        try {
            // The random UUID prefix keeps two documents with the same name from writing to the
            // same temp file. Characters that are not allowed in file names are stripped from the
            // combined name.
            File tempFile = FileUtil.getTempFile(FileUtil.removeIllegalChars(UUID.randomUUID().toString()+documentName));
            FileUtil.writeBytes(tempFile, documentBytes);
            // The temp file has to outlive this call because the external program reads it after
            // open returns; it is removed when the JVM exits.
            tempFile.deleteOnExit();
            Desktop.getDesktop().open(tempFile);
        } catch (IOException ex) {
            MessageBox.createErrorMessageBox(UiUtils.findWindow(this), "Kunne ikke vise fil", "Det skjedde en feil under visning av dokumentet", ex).showDialog();
        }        
    }
    
    public void exportDocument(String documentName,byte[] documentBytes) {
        if (documentName==null || documentBytes==null) {
            return;
        }
        try {
            FilePathStore computerStore = FilePathManager.getComputerStore();
            // The dialog starts in the folder saved under "viewerExport", or in the user's home
            // folder the first time, with documentName as the proposed file name.
            JFileChooser createFileChooser = FileChooserFactory.createFileChooser(computerStore.getFile("viewerExport",FilePathManager.getUserHomeFolder()),documentName, null,null);
            int showSaveDialog = createFileChooser.showSaveDialog(canvas);
            if (showSaveDialog!=JFileChooser.APPROVE_OPTION) {
                return;
            }
            File exportFile = createFileChooser.getSelectedFile();
            // Choosing an existing folder saves the document inside it under documentName.
            if (exportFile.exists() && exportFile.isDirectory()) {
                exportFile = new File(exportFile,documentName);
            }
            if (exportFile.exists()) {
                if (!QuestionDialogHelper.showQuestionMessageBox(canvas, "Filen finnes!", "Filen "+exportFile.getAbsolutePath()+" finnes fra før, ønsker du å skrive over?")) {
                    // Declining to overwrite opens the save dialog again by recursion, and only
                    // the innermost call writes the file.
                    exportDocument(documentName, documentBytes);
                    return;
                }
            }
            // Remembers the target folder so the next export dialog opens there.
            computerStore.setFile("viewerExport", exportFile.getParentFile());
            FileUtil.writeBytes(exportFile, documentBytes);
            // Opens the folder that holds the exported file, not the file itself.
            Desktop.getDesktop().open(exportFile.getParentFile());
        } catch (IOException ex) {
            MessageBox.createErrorMessageBox(UiUtils.findWindow(this), "Kunne ikke eksportere", "Det skjedde en feil under eksportering av dokumentet", ex).showDialog();
        }
    }

    public IViewer getController() {
        return controller;
    }

    public void setLastOpenedRepNode(rep_nodeObject o) {
        openedRepNode = o;
    }
    
    public rep_nodeObject getLastOpenedRepNode() {
        return openedRepNode;
    }    
    
    //Fire whatever bus event.
    public void fireBusEvent(String eventId, Object eventData, Object source) {
        controller.fireBusEvent(eventId, eventData, source);
    }
    
    //Fire whatever bus command.
    public void fireBusCommand(String commandId, Object commandData, Object source) {
        controller.fireBusCommand(commandId, commandData, source);
    }

    public AbstractViewerMouseListener addDefaultMouseListener(JScrollPane pane, JComponent componentToScroll,AbstractViewerMouseListener.ZoomSupport zoonSupport) {
        return new AbstractViewerMouseListener(pane,componentToScroll,zoonSupport);
    }



    @Override
    public void keyTyped(KeyEvent e) {
    }

    @Override
    public void keyPressed(KeyEvent e) {
        // Ctrl combinations are left alone so other handlers can use them.
        if (e.isControlDown()) {
            return;
        }
        // Every viewer gets global key events, so this check means only a visible viewer reacts.
        // Consuming the event keeps it from being handled again further down.
        if (isShowing()) {
            if (e.getKeyCode() == KeyEvent.VK_PAGE_DOWN) {
                fireBusCommand("pageDown", e, source);
                e.consume();
            } else if (e.getKeyCode() == KeyEvent.VK_PAGE_UP) {
                fireBusCommand("pageUp", e, source);
                e.consume();
            }
        }
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }
}
