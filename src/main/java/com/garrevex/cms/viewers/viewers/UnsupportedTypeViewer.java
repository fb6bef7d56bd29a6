/*
 * Shows a help panel for content the application cannot display, in place of a real viewer. When
 * the content is a byte array, the panel offers a button that writes the bytes to a temporary file
 * and opens it in the operating system. When the open was announced by an "openingNode" bus event
 * and a repository node is available, it also offers a button that renames that node. openDocument
 * stores the name and bytes after calling openObject, and the "toFile" command exports whatever is
 * stored.
 */
package com.garrevex.cms.viewers.viewers;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.HelpComponentBuilder;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.gui.viewer.ViewerBusListener;
import com.garrevex.gui.viewer.ViewerController;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.UUID;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JScrollPane;

public class UnsupportedTypeViewer extends AbstractViewer implements ViewerBusListener {

    /**
     * Registers on the controller's bus so eventOccured can receive "openingNode"; dispose removes
     * the same listener.
     */
    public UnsupportedTypeViewer(IViewer controller) {
        super(controller);
        controller.addViewerBusListener(this);
    }
    /**
     * Set by the "openingNode" event that openNode fires before a node is opened; openObject clears
     * it at the end, so it applies to one open only.
     */
    private boolean nextOpenIsNode = false;
    /**
     * Name and bytes exported by the "toFile" command; openObject resets the bytes to an empty
     * array, so only openDocument supplies real content.
     */
    private String openName;
    private byte[] openBytes;

    @Override
    public void openObject(final String documentName, final Object object) {
        this.openName = documentName;
        // After a bare openObject call, "toFile" exports an empty byte array under this name
        // rather than the previous document's bytes.
        this.openBytes = new byte[0];

        final HelpComponentBuilder helpComponentBuilder = new HelpComponentBuilder();

        helpComponentBuilder.addInformationBlock("Ukjent filytpe",
            "Du har kommet over en filytpe Garrevex ikke støtter. Dette skyldes vanligvis en feil på dokumentet.");

        if (object instanceof byte[]) {
            helpComponentBuilder.addShortcutBlock("Åpne eksternt", "Dersom du mener filen er korrekt er det mulig å åpne den i operativsystemet ved å trykke under.", new Action[]{
                new AbstractAction("Åpne eksternt") {

                    public void actionPerformed(ActionEvent e) {
                        // The file name is a random UUID, a dot, then the sanitized document name,
                        // so "report.xyz" becomes "<uuid>.report.xyz", which keeps the document's
                        // extension at the end and avoids clashes between repeated opens.
                        final File tempFile = FileUtil.getTempFile(UUID.randomUUID().toString() + "." + FileUtil.removeIllegalChars(documentName));
                        try {
                            FileUtil.writeBytes(tempFile, (byte[]) object);
                            FileUtil.executeFile(tempFile);
                        } catch (IOException ex) {
                            MessageBox.createErrorMessageBox(UiUtils.findWindow(UnsupportedTypeViewer.this), "Feil",
                                "Kunne ikke skriv til filen\n\t" + tempFile.getAbsolutePath() + "\n\n"
                                + "Feilen rapportert er: " + ex.getMessage(), ex).showDialog();
                        }
                    }
                }
            });
        }

        // The rename option needs both the flag from the bus event and a non-null last opened
        // node; otherwise only the information and external-open blocks are shown.
        if (nextOpenIsNode) {
            final rep_nodeObject lastOpenedRepNode = getLastOpenedRepNode();

            if (lastOpenedRepNode != null) {
                helpComponentBuilder.addShortcutBlock("Endre type", "Dersom du vet dette er en annen filtype enn navnet \"" + documentName + "\" tilsier kan du endre navnet ved å kjøre rutinen under", new Action[]{
                    new AbstractAction("Endre navn") {

                        public void actionPerformed(ActionEvent e) {
                            // The input box is prefilled with the current name; a cancelled (null)
                            // or empty answer leaves the node untouched.
                            final String newName = InputBox.showTextInputBoxSingleLine("Nytt filnavn", "Velg nytt filnavn for filen " + documentName, null, documentName);
                            if (newName != null && !newName.isEmpty()) {
                                lastOpenedRepNode.setName(newName);
                                // The path is rebuilt from the parent path and the new name so
                                // that the saved node's path matches its name.
                                lastOpenedRepNode.setPath(lastOpenedRepNode.getParentpath() + "/" + lastOpenedRepNode.getName());
                                CmsDbTools.saveNode(lastOpenedRepNode);
                            }
                        }
                    }
                });
            }
        }

        canvas.removeAll();
        canvas.add(helpComponentBuilder
            .buildPanel("Kan ikke åpne", "Ødelagt eller usøttet filtype", GarrevexIcons.getIcon("images/32/warning.png"), true));
        // Cleared here so that a later open not preceded by "openingNode" does not offer renaming.
        nextOpenIsNode = false;
    }

    @Override
    public void openDocument(final String documentName, final byte[] documentBinary) {
        // openObject runs first because it overwrites openName and openBytes; setting the real
        // bytes afterwards is what lets "toFile" export the actual document.
        openObject(documentName, documentBinary);
        this.openName = documentName;
        this.openBytes = documentBinary;
    }

    public boolean isCommandSupported(String commandId, Object commandData, Object source) {
        return "toFile".equals(commandId);
    }

    public void dispose() {
        controller.removeViewerBusListener(this);
    }

    public void executeCommand(final ViewerController viewer, String commandId, Object commandData, Object source) {
        if ("toFile".equals(commandId)) {
            exportDocument(this.openName, this.openBytes);
        }
    }

    public void eventOccured(ViewerController viewer, String eventId, Object eventData, Object source) {
        if ("openingNode".equals(eventId)) {
            nextOpenIsNode = true;
        }
    }

    /**
     * No scroll pane is exposed because the help panel is added to the canvas directly.
     */
    public JScrollPane getScrollPane() {
        return null;
    }
}
