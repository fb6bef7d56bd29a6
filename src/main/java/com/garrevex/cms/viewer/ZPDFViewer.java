/*
 * Wraps an ICEpdf SwingController together with the viewer panel that SwingViewBuilder builds for
 * it. openDocument and closeDocument go straight to the controller, and the built panel shows
 * whatever the controller has open.
 */
package com.garrevex.cms.viewer;

import com.garrevex.gui.documentviewer.DocumentViewer;

import java.awt.BorderLayout;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JPanel;

import org.icepdf.ri.common.SwingController;
import org.icepdf.ri.common.SwingViewBuilder;

/**
 * PDF document viewer built on the ICEpdf viewer panel, with its own toolbar.
 */
public class ZPDFViewer extends JPanel implements DocumentViewer {

    private final SwingController controller = new SwingController();

    public ZPDFViewer() {
        super(new BorderLayout());
        // The builder is given this same controller, so the buttons of the panel act on the
        // document opened below.
        SwingViewBuilder factory = new SwingViewBuilder(controller);
        // Added without a constraint, so it fills the centre of the BorderLayout.
        add(factory.buildViewerPanel());
    }

    @Override
    public void openDocument(InputStream file, String id) throws IOException {
        controller.openDocument(file, id, null);
    }

    @Override
    public void openDocument(InputStream file) throws IOException {
        openDocument(file, "");
    }

    @Override
    public void closeDocument() {
        controller.closeDocument();
    }
}
