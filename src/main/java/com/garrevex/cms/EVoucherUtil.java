/*
 * Archives one document and optionally reports the outcome in a dialog. For a sub-document the
 * whole stream is read into a byte array and copied into the archived folder under the given name;
 * otherwise the document is moved there and the stream's contents are not used. Any exception is
 * printed and counts as failure.
 */
package com.garrevex.cms;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.utilities.MessageBox;

import java.io.InputStream;

public class EVoucherUtil {

public static void archive(boolean message, InputStream documentStream, boolean subDocument, rep_nodeObject doc, String name){

            boolean ok = false;

            try {
            // reset requires a stream that supports mark/reset; otherwise the IOException is
            // caught and the outcome is failure.
            documentStream.reset();
            //bruker en inputstream direkte
            byte[] key = new byte[documentStream.available()];
            documentStream.read(key);

            documentStream.reset();

            key = new byte[documentStream.available()];
            documentStream.read(key);

            // Only sub-documents use the bytes; the move branch below works on the node alone.
            if (subDocument){

                if (CmsUtil.copyToArchivedFolder(doc, key, name)){
                    ok = true;
                    }
                    else {
                        ok = false;
                    }
                //tilbakestille av inputstream for å kunne lese den andre gangen
                documentStream.reset();

                }

            else if (CmsUtil.moveToArchivedFolder(doc) ){
                ok = true;
                }
                else {
                    ok = false;
                }



            }
            catch(Exception ex){
                ex.printStackTrace();
            }

            //sette opp meldinger:
            if (message){
              if (ok){
                MessageBox.createMessageBox
                 (ResourceManager.getString(
                         "gui.archive.title"),
                     ResourceManager.getString(
                         "gui.archive.OK.message"),
                         ResourceManager.getString("ui.text.OK")).
                     showDialog();
            }
                else {
                MessageBox.createErrorMessageBox
                      (Workbench.getMainFrame(),
                       ResourceManager. getString(
                           "gui.archive.title"),
                      ResourceManager. getString(
                           "gui.archive.Error.message"),
                           ResourceManager.getString("ui.text.OK")).
                showDialog();
                }
        }

}
}
