/*
 * Builds the right-click popup menu for a selection of CMS nodes. It picks a folder menu or a
 * document menu based on the first node, and each entry is an action built from the same
 * selection. The parent component decides which tree-bound actions receive a tree reference, and a
 * document's file extension adds conversion entries.
 */
package com.garrevex.cms.actions;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.gui.JcrTree;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.olfi.services.convert.ConvertHtmlToPDF;
import com.garrevex.olfi.services.convert.ConvertPdfToTiffAction;
import com.garrevex.olfi.tool.cmstreetable.CmsTreeTable;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

import org.apache.commons.io.FilenameUtils;

/**
 * Helpseting for menyer o.l
 *
 */
public class ActionUtil
{

    public static JPopupMenu getMouseMenuForNode(rep_nodeObject[] repNodes, JComponent parent)
    {
        // An empty selection returns null rather than an empty menu, so callers must check for
        // null before showing it.
        if (repNodes.length == 0)
            return null;
            
        final JPopupMenu jm = new JPopupMenu();
        final rep_nodeObject x = repNodes[0];
        // Only the first node is tested, so a mixed selection is treated entirely as folders or
        // entirely as documents.
        if (CmsUtil.isFolder(x))
        {
            if (repNodes.length == 1)
            {
                jm.add(new NewFolderAction(repNodes));
            }
            jm.add(new DeleteNodeAction(repNodes));
            jm.add(new ImportFilesAction((parent != null && parent instanceof CmsTreeTable) ? (CmsTreeTable) parent : null, repNodes[0]));
            jm.add(new RenameNodeAction(repNodes[0]));
            jm.addSeparator();
            jm.add(new ExportAction(repNodes));
        }
        else
        {
            // The exact class is compared, so a subclass of JcrTree gets the open action without a
            // tree.
            if (parent != null && parent.getClass() == JcrTree.class)
            {
                jm.add(new OpenFileAction((JcrTree) parent, repNodes));
            }
            else
                jm.add(new OpenFileAction((JcrTree) null, repNodes));
            jm.add(new OpenFileExternal(repNodes[0]));
            jm.add(new ExportAction(repNodes));
            jm.add(new SendRep_nodeObjectAsMail(repNodes[0]));

            if (parent != null && parent.getClass() == JcrTree.class)
            {
                jm.add(new ArchiveToRegnskapAction((JcrTree) parent, repNodes));
            }
            jm.addSeparator();
            jm.add(new RenameNodeAction(repNodes[0]));
            jm.add(new DeleteNodeAction(repNodes));

            // The extension comes from the first node's name only; for "scan.PDF" it is "PDF",
            // which the case-insensitive checks below treat as pdf.
            String extension = FilenameUtils.getExtension(repNodes[0].getName());
            if (extension.equalsIgnoreCase("pdf"))
                jm.add(new ConvertPdfToTiffAction(repNodes));

            if (extension.equalsIgnoreCase("html") || extension.equalsIgnoreCase("htm"))
                jm.add(new ConvertHtmlToPDF(repNodes));

        }

        
        return jm;
    }
}
