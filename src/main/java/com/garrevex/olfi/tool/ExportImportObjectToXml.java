/*
 * Saves any object as XML through a save dialog, optionally Base64-encoded, and reads such a file
 * back into an object of a given class. Both directions open the chooser in the "ExportPath" user
 * preference and store the chosen file's folder back there, so import and export share the last
 * folder used. Any exception is shown in an error dialog. Import then returns null, as it also
 * does when the dialog is cancelled.
 */
package com.garrevex.olfi.tool;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.util.Base64;
import com.garrevex.core.util.FileUtil;
import com.garrevex.gui.filefilters.GarrevexFileFilter;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.regnskap.dagbok.DagbokXmlUtil;

import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;

public class ExportImportObjectToXml
{

    public static void doExport(Object object, String name)
    {
        // The default export uses the "zml" extension and plain XML without Base64.
        doExport(object, name, "zml", false);
    }

    public static void doExport(Object object, String name, String type, boolean base64)
    {
        try
        {
            String xml = DagbokXmlUtil.writeXml(object);
            if (base64)
            {
                xml = Base64.encodeBytes(xml.getBytes());
            }
            // The preselected file is the export folder joined to name with a backslash.
            File f = new File(Workbench.userPreferences().get("ExportPath", "") + "\\" + name);
            JFileChooser jfc = new JFileChooser();
            jfc.addChoosableFileFilter(new GarrevexFileFilter(GarrevexFileFilter.GarrevexObjectFile));
            File path0 = new File(Workbench.userPreferences().get("ExportPath", ""));
            jfc.setCurrentDirectory(path0);
            jfc.setSelectedFile(f);
            int result = jfc.showSaveDialog(null);
            // Only cancel stops the export; every other dialog result goes on with
            // getSelectedFile.
            if (result == JFileChooser.CANCEL_OPTION)
            {
                return;
            }

            f = jfc.getSelectedFile();
            // Sjekk at filen har riktig filendelse, ellers legg den til
            if (f.getName().length() < 5)
            {
                // Names shorter than five characters get the extension at once. This also keeps
                // the four-character substring below from starting before index 0; for example,
                // "a.z" becomes "a.z.zml".
                f = new File(f.getAbsolutePath() + "." + type);
            }

            // Compares the last four characters with "." + type, ignoring case. With "zml",
            // "report" becomes "report.zml" while "data.ZML" is kept as it is.
            if (!f.getName().substring(f.getName().length() - 4, f.getName().length()).equalsIgnoreCase("." + type))
            {
                f = new File(f.getAbsolutePath() + "." + type);
            }

            // The folder is stored before the file is written, so it is remembered even if the
            // write throws.
            Workbench.userPreferences().put("ExportPath", f.getParent());
            FileUtil.wiriteToFile(f, xml);
            MessageBox.createMessageBox(ResourceManager.getString("ui.text.export"), ResourceManager.getString("olfi.xml.export.message")).showDialog();


        } catch (Exception ex)
        {
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), ResourceManager.getString("ui.text.error"), ex.getMessage(),
                                             ex).showDialog();
            ex.printStackTrace();
        }

    }

    public static Object doImport(Class clazz)
    {
        return doImport(clazz, "ZML");
    }

    public static Object doImport(Class clazz, String type)
    {
        try
        {
            File f = new File(Workbench.userPreferences().get("ExportPath", ""));
            JFileChooser jfc = new JFileChooser();
            jfc.addChoosableFileFilter(new GarrevexFileFilter(GarrevexFileFilter.GarrevexObjectFile));
            File path0 = new File(Workbench.userPreferences().get("ExportPath", ""));
            jfc.setCurrentDirectory(path0);
            jfc.setSelectedFile(f);
            int result = jfc.showSaveDialog(null);
            if (result == JFileChooser.CANCEL_OPTION)
            {
                return null;
            }

            f = jfc.getSelectedFile();

            Workbench.userPreferences().put("ExportPath", f.getParent());
            String s = FileUtil.getFil(f);

            // createObject parses the file text into an instance of clazz.
            Object o = DagbokXmlUtil.createObject(s, clazz);
            // Malformed XML gives null here; it is shown as an error below.
            if (o == null)
            {
                throw new IOException("Kunne ikke lese " + f.getName());
            }
            return o;
        } catch (Exception ex)
        {
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), ResourceManager.getString("ui.text.error"), ex.getMessage(),
                                             ex).showDialog();
            ex.printStackTrace();
            // Callers get null both on cancel and after the error dialog for any failure.
            return null;
        }
    }
}
