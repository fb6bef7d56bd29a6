/*
 * Shows an export job stored as XML. openDocument passes the raw bytes to openObject, which
 * decodes them with the platform default charset and maps the XML onto an ExportJob bean. It then
 * adds an ExportJobViewer for that job to the canvas. The viewer joins the bus in its constructor
 * and leaves it in dispose, but it reports no supported commands and offers no scroll pane.
 */
package com.garrevex.cms.viewers.viewers;

import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.gui.viewer.ViewerBusListener;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;
import com.garrevex.olfi.modules.export.forsendelse.ui.ExportJobViewer;

import java.io.Reader;
import java.io.StringReader;

import javax.swing.JScrollPane;

public class JobViewer extends AbstractViewer implements ViewerBusListener{

    public JobViewer(IViewer controller) {
        super(controller);
        controller.addViewerBusListener(this);
    }

    @Override
    public void eventOccured(ViewerController viewer, String eventId, Object eventData, Object source) {

    }

    @Override
    public void executeCommand(ViewerController viewer, String commandId, Object commandData, Object source) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public JScrollPane getScrollPane() {
        // There is no scrollable content, so null is returned.
        return null;
    }

    @Override
    public void dispose() {
        controller.removeViewerBusListener(this);
    }

    @Override
    public boolean isCommandSupported(String commandId, Object commandData, Object source) {
        // Always false, so no command is reported as supported.
        return false;
    }

    @Override
    public void openDocument(String documentName, byte[] bytes) {
        openObject(documentName, bytes);
    }

    @Override
    public void openObject(String documentName, Object object) {
        // object must be a byte array, or the cast fails; the bytes are decoded with the platform
        // default charset.
        String xml = new String((byte[])object);

        Reader instringReader = new StringReader(xml);
        System.err.println("openeing job.. : "+documentName+"    " + object.getClass().getCanonicalName()+"\n\n"
                + ""+xml
                );
        try{

            XML2BeanMapper map = new CleanXMLBeanMapper();
            // Any mapping failure is rethrown as a RuntimeException naming the document, and the
            // original cause is only printed.
            ExportJob j=(ExportJob) map.createObject(xml, ExportJob.class);
            canvas.add(new ExportJobViewer(j));

        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("Usupported job (" + documentName + ").");
        }

    }

}
