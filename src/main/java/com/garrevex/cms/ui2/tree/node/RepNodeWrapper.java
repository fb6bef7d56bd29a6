/*
 * Wraps a repository node so it can be dragged within the same JVM and moved or renamed in the
 * database. A drop passes the target to setNewParent. For a folder, it moves every descendant file
 * at once, then moves the queued subfolders, and finally the folder itself. renameNode saves the
 * node's new name and path, then rewrites the stored paths of every descendant under the old path.
 */
package com.garrevex.cms.ui2.tree.node;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.listener.CmsEvent;
import com.garrevex.cms.ui2.repositorytree.node.RepositoryNode;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RepNodeWrapper implements Transferable, RepositoryNode {

    /**
     * The flavor carries the object itself within the JVM. If creating it throws, the stack trace
     * is printed and the field stays null.
     */
    public static DataFlavor TRANSFER_FLAVOR; 
    static {
        try {
            TRANSFER_FLAVOR = new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType
                    + ";class=\"" + RepNodeWrapper.class.getName() + "\"");
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        }
    }
    public static final String MIME_TYPE = "rep_nodeObject";
    private String extension = null;
    final rep_nodeObject cmsFile;

    public RepNodeWrapper(rep_nodeObject cmsFile) {
        this.cmsFile = cmsFile;
    }

    @Override
    public rep_nodeObject getCmsFile() {
        return cmsFile;
    }
    
    

    /**
     * Descendant parent paths are rebuilt by swapping the first occurrence of the old folder path
     * for the new one. Example: moving /a/b under /c gives newPath /c/b, so a file whose parent is
     * /a/b/x moves to /c/b/x.
     */
    public void setNewParent(RepNodeWrapper node) {
      rep_nodeObject newParent = node.getCmsFile();
      boolean folder = CmsUtil.isFolder(cmsFile);
      
      if (folder) {
         final ArrayList<Pair<rep_nodeObject, String>> foldersToMove = new ArrayList<>();
         final List<rep_nodeObject> allChildren = CmsDbTools.getChildAndSubNodes(cmsFile.getPath());
         String currentPath = cmsFile.getPath();
         String        newPath = newParent.getPath() + "/" + cmsFile.getName();
         for (rep_nodeObject nodeToMove : allChildren) {            
            boolean subFolder = CmsUtil.isFolder(nodeToMove);
            String nodesParentPath = nodeToMove.getParentpath();
            // paths are literal text, not regular expressions
            String newNodeParentPath = nodesParentPath.replaceFirst(Pattern.quote(currentPath), Matcher.quoteReplacement(newPath));

            // sub folders are moved after all files have been moved
            if (subFolder) {
               foldersToMove.add(new Pair(nodeToMove, newNodeParentPath));
            } else {
               CmsDbTools.moveNode(nodeToMove, newNodeParentPath);
            }
         }

         // The moved folder itself goes last, placed under the new parent's path.
         foldersToMove.add(new Pair(cmsFile, newParent.getPath()));
         for (Pair<rep_nodeObject, String> folderToMove : foldersToMove) {          
            moveFolder(folderToMove.getFirst(), folderToMove.getSecond());
         }
      } else {
         CmsDbTools.moveNode(cmsFile, newParent.getPath());
      }
   }

   /**
    * If a folder with the same name already exists at the target, this folder record is deleted
    * instead of moved. The contents already moved under that path end up in the existing folder.
    */
   private void moveFolder(rep_nodeObject node, String newPath) {
      if (CmsUtil.getCmsFolderByPath(newPath + "/" + node.getName()) != null) {
         CmsDbTools.deleteFile(node);
      } else {         
         CmsDbTools.moveNode(node, newPath);         
      }
   }
    

    @Override
    public synchronized DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[]{TRANSFER_FLAVOR};
    }

    @Override
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        // Any flavor whose representation class is this class is accepted, including
        // TRANSFER_FLAVOR.
        return flavor.getRepresentationClass() == RepNodeWrapper.class;
    }

    @Override
    public synchronized Object getTransferData(DataFlavor flavor)
            throws UnsupportedFlavorException, IOException {
        if (isDataFlavorSupported(flavor)) {
            // Returns this same object, which is what a JVM-local flavor carries.
            return this;
        } else {
            throw new UnsupportedFlavorException(flavor);
        }
    }
    
    
    public boolean isFolder() {      
        return CmsUtil.isFolder(cmsFile);
    }   

    public String getVisualName() {
        return getCmsFile().getName();
    }
    
    public String getNodeFileExtension() {
        // The extension is worked out from the name on the first call and cached after that.
        if(extension == null) {
            extension = FileUtil.getFileExtension(getCmsFile().getName());
        }

        return extension;        
    }
    
    public String getNodeMimeType() {
        return getCmsFile().getMimetype();        
    }

    public boolean isNameValid(String newName) {
        // Rejects a name that contains any of the listed characters. For example, "a/b" and "x:y"
        // are rejected and "report 1" is accepted.
        return !newName.matches(".*[?\\[\\]/\\=+<>:;\"*|&%^].*");
    }

    public void renameNode(String newNodeName) throws IOException {
        // An invalid name is ignored without throwing and without saving anything.
        if (isNameValid(newNodeName)) {
            String oldPath = cmsFile.getPath();
            // Only folders fetch their descendants; for a file the list is empty, so only the file
            // itself is saved.
            final List<rep_nodeObject> descendants = isFolder()
                    ? CmsDbTools.getChildAndSubNodes(oldPath) : new ArrayList<rep_nodeObject>();
            // A parent path sorts before the longer paths below it, so each folder gets its new
            // path before its contents do.
            descendants.sort(Comparator.comparing(rep_nodeObject::getParentpath));
            cmsFile.setName(newNodeName);
            // Only this node's own path is rebuilt from its parent path. Its descendants then get
            // the new path in place of the old one; their ids and relations stay as they are.
            cmsFile.setPath(cmsFile.getParentpath() + "/" + newNodeName);
            CmsDbTools.saveNode(cmsFile);
            for (rep_nodeObject descendant : descendants) {
                String parentPath = descendant.getParentpath();
                // The lookup also returns the contents of siblings whose name starts with this one.
                if (parentPath.equals(oldPath) || parentPath.startsWith(oldPath + "/")) {
                    // Example: old path /a/b, new path /a/c, descendant parent /a/b/x becomes
                    // /a/c/x. The contents of a sibling /a/bb fail both tests and are skipped.
                    descendant.setParentpath(cmsFile.getPath() + parentPath.substring(oldPath.length()));
                    descendant.setPath(descendant.getParentpath() + "/" + descendant.getName());
                    CmsDbTools.saveNode(descendant);
                    // An event is fired for each descendant that is rewritten; none is fired here
                    // for the renamed node itself.
                    UpdateManager.INSTANCE.jcrEvent.fireMyEvent(new CmsEvent(descendant, 9));
                }
            }
        }
    }
    
}
