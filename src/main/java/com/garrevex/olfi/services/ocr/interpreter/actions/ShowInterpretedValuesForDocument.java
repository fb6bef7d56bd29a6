/*
 * Shows a document's interpreted OCR values in a DocumentViewer, first offering to run
 * interpretation if none are stored. The one-argument constructor builds its own viewer inside a
 * free-floating JDialog. That dialog's size and position are restored from, and saved back to,
 * machine config under "generalFreeFloatArchiveWindow". The two-argument constructor uses a
 * caller-supplied viewer and creates no window. actionPerformed resolves the repository node
 * holding the interpreted values, creating it when needed. It then shows the window if one exists
 * and opens that node in the viewer.
 */
package com.garrevex.olfi.services.ocr.interpreter.actions;

import com.garrevex.cms.viewer.DocumentViewer;
import com.garrevex.config.ConfigUtil;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.WelcomePanel;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.regnskap.gmlDagbok.freefloatarchive.FreeFloatArchiveSettings;
import com.garrevex.olfi.services.ocr.interpreter.InterpretDocument;
import com.garrevex.olfi.services.ocr.interpreter.InterpreterUtil;
import com.garrevex.olfi.services.ocr.interpreter.OCRRepositoryUtil;
import com.garrevex.olfi.services.ocr.interpreter.xml.InterpretedValues;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class ShowInterpretedValuesForDocument extends AbstractAction {

    private final rep_nodeObject document;
    private final DocumentViewer viewer;
    /**
     * Null when an external viewer is supplied; actionPerformed checks this before showing it.
     */
    private final JDialog freeFloatArchiveWindow;

    public ShowInterpretedValuesForDocument(rep_nodeObject doc) {
        putValue(Action.NAME, "Vis tolking");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/contract.png"));
        putValue(Action.SHORT_DESCRIPTION, "Vis tolking av dette dokumentet (CTRL+T)");
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_T, ActionEvent.CTRL_MASK));
        putValue(Action.MNEMONIC_KEY, KeyEvent.VK_T);

        this.document = doc;
        freeFloatArchiveWindow = new JDialog();
        // Anonymous subclass whose closed-state panel offers a single action that reopens a
        // document when getDocument returns non-null.
        viewer = new DocumentViewer("Nøkkelopplysninger", false, true) {
            @Override
            public Component buildClosedPanel() {
                return new WelcomePanel("Garrevex Arkiv", "Ingen dokument åpent", "Det er ikke noe bilag åpnet", GarrevexIcons.getIcon("images/32/cabinet.png"), new Action[]{
                    new AbstractAction() {

                        {
                            putValue(NAME, "Åpne sist åpnet dokument");
                        }

                        public void actionPerformed(ActionEvent e) {
                            if (getDocument() != null) {
                                openDocument(getDocument());
                            }
                        }
                    }
                });
            }
        };
        // Must run after viewer is assigned, because it installs the viewer as the dialog's
        // content pane.
        initFreeFloatArchiveWindow();
    }

    /**
     * No window is created here; the caller's viewer is used directly and the dialog field stays
     * null.
     */
    public ShowInterpretedValuesForDocument(rep_nodeObject document, DocumentViewer viewer) {
        putValue(Action.NAME, "Vis tolking");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/contract.png"));
        putValue(Action.SHORT_DESCRIPTION, "Vis tolking av dette dokumentet (CTRL+T)");
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_T, ActionEvent.CTRL_MASK));
        putValue(Action.MNEMONIC_KEY, KeyEvent.VK_T);
        this.document = document;
        this.viewer = viewer;
        this.freeFloatArchiveWindow = null;
    }

    @Override
    public boolean isEnabled() {
        // A null document disables the action; otherwise OCR must be active and the document name
        // interpretable.
        if (document == null) {
            return false;
        } else {
            return Workbench.isOcr() && InterpreterUtil.isInterpretable(document.getName());
        }
    }

    private void initFreeFloatArchiveWindow() {
        // Hiding rather than disposing keeps the same dialog and viewer for the next
        // actionPerformed call, and windowClosing still fires so the bounds get saved.
        freeFloatArchiveWindow.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        // Without saved settings the dialog keeps its default size and location.
        FreeFloatArchiveSettings s = ConfigUtil.getGlobalMachineConfig("generalFreeFloatArchiveWindow", FreeFloatArchiveSettings.class);
        if (s != null) {
            freeFloatArchiveWindow.setSize(new Dimension(s.getWidth(), s.getHeight()));
            freeFloatArchiveWindow.setLocation(s.getX(), s.getY());
        }
        freeFloatArchiveWindow.addWindowListener(new WindowListener() {
            @Override
            public void windowOpened(WindowEvent e) {
            }

            @Override
            public void windowClosing(WindowEvent e) {
                // Reads the stored settings again, creating a fresh object if none exist, then
                // overwrites width, height, x and y. The next construction of this action then
                // restores the window where the user left it.
                FreeFloatArchiveSettings s = ConfigUtil.getGlobalMachineConfig("generalFreeFloatArchiveWindow", FreeFloatArchiveSettings.class);
                if (s == null) {
                    s = new FreeFloatArchiveSettings();
                }
                s.setHeight(freeFloatArchiveWindow.getHeight());
                s.setWidth(freeFloatArchiveWindow.getWidth());
                // Point.getX and getY return doubles, so they are cast to the int fields of the
                // settings.
                s.setX((int) freeFloatArchiveWindow.getLocation().getX());
                s.setY((int) freeFloatArchiveWindow.getLocation().getY());
                ConfigUtil.putGlobalMachineConfig(s, "generalFreeFloatArchiveWindow");
            }

            @Override
            public void windowClosed(WindowEvent e) {
            }

            @Override
            public void windowIconified(WindowEvent e) {
            }

            @Override
            public void windowDeiconified(WindowEvent e) {
            }

            @Override
            public void windowActivated(WindowEvent e) {
            }

            @Override
            public void windowDeactivated(WindowEvent e) {
            }
        });
        freeFloatArchiveWindow.setTitle("Garrevex Arkiv");
        freeFloatArchiveWindow.setIconImage(GarrevexIcons.getIcon("images/16/cabinet.png").getImage());
        freeFloatArchiveWindow.setContentPane(viewer);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (getDocument() != null) {
            InterpretedValues iv = null;
            // Values are looked up by the document's node id; null means no interpretation is
            // stored yet.
            iv = OCRRepositoryUtil.getInterpretedValuesForDocumentId(getDocument().getNode_id());
            rep_nodeObject interpretedNode;
            if (iv == null) {
                ZProgressDialog progressDialog = MessageBox.createProgressMessageBox("Tolking ikke fullført", "Ønsker du å utføre en ocr tolkning nå?");
                progressDialog.addTask(new InterpretDocument(getDocument(), progressDialog));
                progressDialog.showDialog();
                // Any result other than CANCEL is treated as a completed interpretation, so both
                // the values and their repository node are read again.
                if (progressDialog.getResult() != ZDialog.CANCEL) {
                    iv = OCRRepositoryUtil.getInterpretedValuesForDocumentId(getDocument().getNode_id());
                    interpretedNode = OCRRepositoryUtil.getInterpretedValuesForDocumentIdAsRepositoryNode(getDocument().getNode_id());
                } else {
                    // On cancel, empty InterpretedValues are saved and the node returned by the
                    // save is used, so the viewer still gets a node to open.
                    iv = new InterpretedValues();
                    interpretedNode = OCRRepositoryUtil.saveInterpretedValues(iv, getDocument().getNode_id());
                }
            } else {
                interpretedNode = OCRRepositoryUtil.getInterpretedValuesForDocumentIdAsRepositoryNode(getDocument().getNode_id());
            }
            // Only the self-built mode owns a window; with an external viewer the caller is
            // responsible for making it visible.
            if (freeFloatArchiveWindow != null) {
                freeFloatArchiveWindow.setVisible(true);
            }
            viewer.openDocument(interpretedNode);
        }
    }

    public rep_nodeObject getDocument() {
        return document;
    }
}
