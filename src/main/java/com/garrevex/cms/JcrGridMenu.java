/*
 * Builds a popup menu that lists the repository documents related to a record, with actions to
 * open each one, create a new one and export them all. The public overloads funnel into one
 * private builder. A selection array drives the lookup from its first element, while a key and
 * journal table pair looks documents up directly. Each document item opens through UpdateManager,
 * and in developer mode each also gets an item that saves its raw bytes to disk.
 * getAttestasjonMenu separately returns an item that shows the approval dialog for a workflow
 * document id.
 */
package com.garrevex.cms;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.gui.NewEBilag;
import com.garrevex.core.FilePathManager;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.gui.filechooser.FileChooserFactory;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.workflow.db.WorkflowDatabaseUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.viewer.VoucherAnswerViewDialog;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class JcrGridMenu
{

    /**
     * A null key and table mean the lookup uses the first element of fullObjectData.
     */
    public static JMenu getVedleggMenu(Object[] fullObjectData)
    {
        return getVedleggMenu(fullObjectData,null,null,"Dokumenter");
    }

    /**
     * Without a selection array, the menu has no new-document or export item and lists only the
     * related documents.
     */
    public static JMenu getVedleggMenu(String key, String journalTable)
    {
        return getVedleggMenu(null,journalTable,key,"Dokumenter");
    }

    public static JMenu getVedleggMenu(String key, String journalTable, String displayTitle)
    {
        return getVedleggMenu(null,journalTable,key,displayTitle);
    }

    /**
     * The document is fetched by id only when the item is clicked, so building the item needs no
     * database call.
     */
    public static JMenuItem getAttestasjonMenu(final int documentID){
        JMenuItem m = new JMenuItem("Attestasjon");
        m.setIcon(GarrevexIcons.getIcon("images/16/voucher_ok.png"));
        m.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                (new VoucherAnswerViewDialog(WorkflowDatabaseUtil.getDocumentById(documentID))).showDialog();
            }
        });
        return m;
    }

    /**
     * Either selected is non-empty, or journalnr and bilagsdata identify the record. The menu is
     * returned even if building fails part way, holding whatever items were added before the
     * error.
     */
    private static JMenu getVedleggMenu(final Object[] selected, String bilagsdata, String journalnr, String menuName)
    {
        final JMenu menuItem = new JMenu(menuName);
        try
        {
            JMenuItem menuItemy = new JMenuItem("Nytt dokument");
            menuItemy.setIcon(GarrevexIcons.getIcon("images/16/document_new.png"));

            // Only a non-empty selection can start a new document, because NewEBilag is built from
            // that selection.
            if(selected!=null && selected.length!=0){
                menuItem.add(menuItemy);
                menuItemy.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                       NewEBilag ebilag = new NewEBilag(selected);
                       ebilag.showDialogInCenter();
                    }
                });

            }

            Object ob = null;
            if(selected!=null && selected.length!=0)
                ob = selected[0];

            Collection<rep_nodeObject> childFolderList = null;
            // A rep_nodeObject selection looks up nodes related to that node itself. A
            // stathodeObject uses a key made of journal number, colon and stathode id, so journal
            // 4711 with id 12 gives "4711:12". Any other object is cast to ObjectDataKey.
            if(ob!=null && ob.getClass().isAssignableFrom(rep_nodeObject.class))
                childFolderList = CmsDbTools.getRelatedNodesTooObject((rep_nodeObject)ob);
            else if(ob!=null){
                if(ob instanceof stathodeObject){
                    stathodeObject m = (stathodeObject)ob;
                    childFolderList = CmsDbTools.getRelatedNodesTooObject(m.getJournalnr()+":"+m.getStathodeid(), m.getTable());
                }else{
                    ObjectDataKey objectDataKey = (ObjectDataKey)ob;
                    childFolderList = CmsDbTools.getRelatedNodesTooObject(objectDataKey.getDbkey(),objectDataKey.getTable());
                }
             }
            else
                childFolderList = CmsDbTools.getRelatedNodesTooObject(journalnr,bilagsdata);

            // The separator divides the new-document item from the document list and is skipped
            // when no documents are related.
            if(childFolderList.size()!=0)
                menuItem.addSeparator();

            // fg is final, so each listener opens the document it was created for.
            for (final rep_nodeObject fg : childFolderList)
            {
                    JMenuItem menuItemx = new JMenuItem(fg.getName());
                    menuItemx.setToolTipText(fg.getDescription());
                    menuItemx.setIcon(rep_nodeObjectIconFactory.getIcon(fg));
                    menuItem.add(menuItemx);

                    menuItemx.addActionListener(new ActionListener()
                    {
                        public void actionPerformed(ActionEvent e)
                        {
                            UpdateManager.INSTANCE.openVedlegg(fg);
                        }
                    });

                // Developer mode adds a second item per document that writes its stored bytes to a
                // chosen file and then opens the containing folder.
                if(Workbench.isDeveloperMode()){
                    JMenuItem di = new JMenuItem("disk->" + fg.getName());
                    di.setToolTipText(fg.getDescription());
                    di.setIcon(GarrevexIcons.getIcon("images/logos/logo_16x16.png"));
                    menuItem.add(di);
                    di.addActionListener(new ActionListener()
                    {
                        public void actionPerformed(ActionEvent e)
                        {
                            File selectedFile = FilePathManager.browseForSaveFile(null, FilePathManager.getComputerStore(), null, "exportDev", "Lagre fil", null, fg.getName());

                            if (selectedFile != null)
                            {
                                try (final FileOutputStream fos = new FileOutputStream(selectedFile)) {
                                    // getBinaryFromDocument may throw DataFormatException, which
                                    // is logged the same way as an I/O failure. The folder is
                                    // opened only after the write succeeds.
                                    fos.write(CmsDbTools.getBinaryFromDocument(fg));
                                    Desktop desktop = Desktop.getDesktop();
                                    desktop.open(selectedFile.getParentFile());
                                } catch (IOException ex) {
                                    Logger.getLogger(JcrGridMenu.class.getName()).log(Level.SEVERE, null, ex);
                                } catch (DataFormatException ex) {
                                    Logger.getLogger(JcrGridMenu.class.getName()).log(Level.SEVERE, null, ex);
                                }

                            }
                        }
                    });
                }
            }

            if(selected!=null && selected.length!=0){
                JMenuItem export = new JMenuItem("Eksporter dokumenter");
                export.setIcon(GarrevexIcons.getIcon("images/16/export.png"));

                if(selected!=null && selected.length!=0){
                    menuItem.add(export);
                    export.addActionListener(new ActionListener()
                    {
                        public void actionPerformed(ActionEvent e)
                        {
                            int antall=0;
                            // The last export folder is read from the client store, with the
                            // "export" user preference as the fallback. The chosen folder is
                            // stored back for next time.
                            java.io.File file = FilePathManager.getClientStore().getFile("export", new File(Workbench.userPreferences().get("export", "")));

                            JFileChooser fc = FileChooserFactory.createFolderChooser(file, null);
                            if(fc.showSaveDialog(UpdateManager.mainFrame()) == JFileChooser.APPROVE_OPTION)
                            {
                                FilePathManager.getClientStore().setFile("export", fc.getSelectedFile());

                                try{
                                    // exported holds the node ids already written, so a document
                                    // related to several selected records is exported once.
                                    List<String> exported = new ArrayList<String>();
                                    if(selected!=null && selected.length!=0){
                                         for(Object object:selected){
                                            ObjectDataKey objectDataKey = (ObjectDataKey) object;
                                            List<rep_nodeObject> relatedNodesTooObject = CmsDbTools.getRelatedNodesTooObject(objectDataKey.getDbkey(),objectDataKey.getTable());
                                            for(rep_nodeObject object1:relatedNodesTooObject){
                                                if(exported.contains(object1.getNode_id()))
                                                    continue;
                                                try{
                                                    // Each document goes into the chosen folder under
                                                    // its own name, and FileUtil.getNextAvailableFile
                                                    // decides the actual target file before writing.
                                                    File selectedFileFull = new File(fc.getSelectedFile()+"\\"+object1.getName());
                                                    selectedFileFull = FileUtil.getNextAvailableFile(selectedFileFull);
                                                    try (FileOutputStream fos = new FileOutputStream(selectedFileFull)) {
                                                        byte[] fileData = CmsDbTools.getBinaryFromDocument(object1);
                                                        fos.write(fileData);
                                                    }
                                                    System.out.println(object1.getName());
                                                    antall++;
                                                    exported.add(object1.getNode_id());
                                                }
                                                catch(Exception es){
                                                    es.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                }catch(Exception ex){
                                    MessageBox.createErrorMessageBox(UpdateManager.mainFrame(),"Feil", "Kunne ikke ekpsortere data grunnet feil: "+ex.getMessage(),ex,false).showDialog();
                                }
                                // The summary also runs after the error box, reporting how many
                                // documents were written before the failure. For example, 3
                                // records that each have one document and share one more give 4.
                                MessageBox.createErrorMessageBox( "Eksport av dokumenter","Det er eksportert " + antall + " dokumenter til\n " + fc.getSelectedFile().getAbsolutePath()).showDialog();
                            }
                        }
                    });
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return menuItem;
    }
}
