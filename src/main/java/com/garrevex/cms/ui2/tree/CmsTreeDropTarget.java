/*
 * Imports dragged items into the CMS tree: nodes dragged inside the tree are re-parented, and
 * files or folders dropped from the operating system are written into the repository. drop picks a
 * path by the transfer flavor, and both paths ask getDropNode for the target folder. For external
 * drops the file list is split into folders and loose files, sorted by path length, and stripped
 * of entries already covered by a dropped ancestor. addFolder and addFile then save nodes through
 * CmsDbTools. Existing folders are reused, while a file whose path is taken gets a free " kopi #n"
 * name.
 */
package com.garrevex.cms.ui2.tree;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.ui2.tree.node.CmsFileNode;
import com.garrevex.cms.ui2.tree.node.CmsFolderNode;
import com.garrevex.cms.ui2.tree.node.CmsNode;
import com.garrevex.cms.ui2.tree.node.RepNodeWrapper;
import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.rep_nodeObject;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CmsTreeDropTarget extends DropTarget implements DropTargetListener {
    /**
     * Inner drop target that is registered on the tree with this object as its listener; it is
     * what drives the callbacks below.
     */
    private DropTarget target;
    private CmsTree cmsTree;
    /**
     * Used by addFolder so that a folder's direct files are imported before its subfolders are
     * visited.
     */
    private static FileFilter filesOnlyFilter = new FileFilter() { // returns only files
        @Override
        public boolean accept(File pathname) {
            return pathname.isFile();
        }
    };

    private static FileFilter foldersOnlyFilter = new FileFilter() { // returns only folders
        @Override
        public boolean accept(File pathname) {
            return pathname.isDirectory();
        }
    };

    /**
     * Orders by absolute path length, shortest first, so "/a" (2 chars) comes before "/a/b" (4
     * chars), and parents come before their contents.
     */
    private static Comparator<File> pathLengthSorter = new Comparator<File>() {
        public int compare(File o1, File o2) {
            return o1.getAbsolutePath().length() - o2.getAbsolutePath().length();
        }
    };
    
    /**
     * Registers the listener on the whole tree component, so drops anywhere on it reach drop(),
     * whatever is being dragged.
     */
    public CmsTreeDropTarget(CmsTree tree) {
        cmsTree = tree;
        // target the complete tree. not aware of what is dropped.
        target = new DropTarget(cmsTree, this);
    }

    /**
     * Accepts any action the user picks; whether the content is usable is decided only in drop().
     */
    public void dragEnter(DropTargetDragEvent dtde) {
        dtde.acceptDrag(dtde.getDropAction());
    }

    public void dragOver(DropTargetDragEvent dtde) {
        dtde.acceptDrag(dtde.getDropAction());
    }

    public void dragExit(DropTargetEvent dte) {
    }

    public void dropActionChanged(DropTargetDragEvent dtde) {

    }

    public void drop(DropTargetDropEvent dropEvent) {
        // drop target = this class :-)
        Transferable transferable = dropEvent.getTransferable(); // what is dropped?
        // The check order matters: the internal node flavor is tested before the file list, and
        // anything else is rejected outright.
        if (transferable.isDataFlavorSupported(RepNodeWrapper.TRANSFER_FLAVOR)) {  // indicates internal drop
            dropRepNodeWrapper(dropEvent);
        } else if (transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) { // indicates external drop
            dropFileList(dropEvent);
        } else {
            dropEvent.rejectDrop();
        }
    }

    /**
     * Moves a node already in the tree under the folder found at the drop point, refusing drops
     * that would create a cycle or change nothing.
     */
    private void dropRepNodeWrapper(DropTargetDropEvent dropEvent) {
        try {            
            Transferable tr = dropEvent.getTransferable();
            // The drop must be accepted before getTransferData is called; on the refusals below
            // the drop is accepted but finished with false.
            dropEvent.acceptDrop(DnDConstants.ACTION_MOVE);
            RepNodeWrapper draggedNode = (RepNodeWrapper) tr.getTransferData(RepNodeWrapper.TRANSFER_FLAVOR);
            CmsFolderNode newParentNode = getDropNode(dropEvent);
            
            // Compares CMS paths as prefixes: dragging "/a" onto "/a" or "/a/b" is refused.
            if (draggedNode.isFolder() && newParentNode.getRepNodeWrapper().getCmsFile().getPath().startsWith(draggedNode.getCmsFile().getPath())) { // a folder can't be moved into itself or its own subfolders
                dropEvent.dropComplete(false);
                return;
            }

            // A node dropped on the folder it already lives in would be a no-op move, so it is
            // reported as not done.
            if (newParentNode.getRepNodeWrapper().getCmsFile().getPath().equals(draggedNode.getCmsFile().getParentpath())) { // dropping on the same folder
                dropEvent.dropComplete(false);
                return;
            }
            
            // The actual move is delegated to the wrapper; the drop counts as successful once it
            // returns.
            draggedNode.setNewParent(newParentNode.getRepNodeWrapper());            
            dropEvent.dropComplete(true);
        } catch (UnsupportedFlavorException ex) {
            dropEvent.rejectDrop();
            AlertHandler.showError("Feil under drag 'n drop", "Det oppstod en feil under behandling av droppet", ex);            
        } catch (IOException ex) {
            dropEvent.rejectDrop();
            AlertHandler.showError("Feil under drag 'n drop", "Det oppstod en feil under behandling av droppet", ex);
        }
    }

    /**
     * Resolves the drop point to a folder: a file node maps to its parent, a folder maps to
     * itself, and a point off any node maps to the tree root.
     */
    private CmsFolderNode getDropNode(DropTargetDropEvent dropEvent) {
        Point dropPoint = dropEvent.getLocation();
        try {
            CmsNode nodeDroppedOn = cmsTree.getNodeForLocation(dropPoint.x, dropPoint.y);
            // Casting the parent assumes every file node hangs under a folder node.
            if (nodeDroppedOn instanceof CmsFileNode) { // if we drop files above different files, use parent folder instead
                return (CmsFolderNode) nodeDroppedOn.getParent();
            } else { // drop occurred above folder
                return (CmsFolderNode) nodeDroppedOn;
            }
        } catch (NotFoundException ex) { // the drop occurred outside the tree
            return (CmsFolderNode) cmsTree.getRoot();
        }
    }

    /**
     * Copies files and folders from the operating system into the CMS under the folder found at
     * the drop point.
     */
    private void dropFileList(DropTargetDropEvent dropEvent) {
        try {
            Transferable tr = dropEvent.getTransferable();
            // Accepted as a copy, so the source files on disk are only read and never moved.
            dropEvent.acceptDrop(DnDConstants.ACTION_COPY);
            Object o = tr.getTransferData(DataFlavor.javaFileListFlavor);
            List<File> draggedFiles = (List<File>) o;
            
            CmsFolderNode parentNode = getDropNode(dropEvent);
            
            // this list of folders and files are 'copy targets'.
            // we perform a crude clean-up of the targets to create a better list
            ArrayList<File> foldersToCopy = new ArrayList();
            ArrayList<File> filesToCopy = new ArrayList();
                   
            // stage 1: collect folders and files
            for (File draggedFile : draggedFiles) {
                // Directories and files are split because folders are recursed into while files
                // are saved directly.
                if (draggedFile.isDirectory()) { // dealing with folder
                    foldersToCopy.add(draggedFile);
                } else { // dealing with file (may have parent folder included!
                    filesToCopy.add(draggedFile);
                }
            }
            
            // stage 2: clean up the files and folders to copy
            sortDroppedTargetsByPathLength(foldersToCopy, filesToCopy);                        
            // Dropping "/x" and "/x/y" together keeps only "/x", since importing "/x" already
            // brings in "/x/y".
            removeFoldersWhosParentIsInFolderPathToCopy(foldersToCopy);
            // A loose file inside a kept folder is dropped from the list so it is not imported
            // twice.
            removeFilesWhosParentIsInFolderPathToCopy(filesToCopy, foldersToCopy);
            
            // Folders go first, then loose files; each is placed under the same CMS parent.
            for (File folder : foldersToCopy) {
                addFolder(folder, parentNode.getRepNodeWrapper().getCmsFile());
            }
            
            for (File file : filesToCopy) {
                addFile(file, parentNode.getRepNodeWrapper().getCmsFile());
            }
            
            // Reached only if every folder and file was saved; an IOException part way through
            // leaves the earlier items in the repository.
            dropEvent.dropComplete(true);
        } catch (UnsupportedFlavorException ex) {
            dropEvent.dropComplete(false);
            AlertHandler.showError("Feil under drag 'n drop", "Det oppstod en feil under behandling av droppet", ex);            
        } catch (IOException ex) {
            dropEvent.dropComplete(false);
            AlertHandler.showError("Feil under drag 'n drop", "Det oppstod en feil under behandling av droppet", ex);
        }
    }

    /**
     * Collects matches first and removes them afterwards, because removing from filesToCopy during
     * the for-each would break its iterator.
     */
    private void removeFilesWhosParentIsInFolderPathToCopy(ArrayList<File> filesToCopy, ArrayList<File> foldersToCopy) {
        ArrayList filesToRemove = new ArrayList();
        for (File file : filesToCopy) {
            for (File folder : foldersToCopy) {
                // Appending the separator keeps "/xy/f" from counting as inside "/x".
                if (file.getAbsolutePath().startsWith(folder.getAbsolutePath() + File.separator)) {
                    filesToRemove.add(file);
                    break;
                }
            }
        }
        
        filesToCopy.removeAll(filesToRemove);
    }

    /**
     * Compares every folder with every other one, so the result does not depend on the earlier
     * sort order.
     */
    private void removeFoldersWhosParentIsInFolderPathToCopy(ArrayList<File> foldersToCopy) {
        ArrayList foldersToRemove = new ArrayList();
        for (File folderToInvestigate : foldersToCopy) {
            for (File folderToInvestigateAgainst : foldersToCopy) {
                // Identity check skips comparing a folder with itself; two equal paths are both
                // kept, because neither starts with the other plus a separator.
                if (folderToInvestigate == folderToInvestigateAgainst) {
                    continue;
                }
                
                if (folderToInvestigate.getAbsolutePath().startsWith(folderToInvestigateAgainst.getAbsolutePath() + File.separator)) {
                   foldersToRemove.add(folderToInvestigate);
                   break;
                }
            }
        }
        
        foldersToCopy.removeAll(foldersToRemove);
    }
    
    /**
     * Mirrors a disk folder into the repository under parentNode, reusing a folder node that
     * already exists at the same path so repeated drops merge into it.
     */
    private void addFolder(File folder, rep_nodeObject parentNode) throws IOException {
        // check if the folder already exists
        rep_nodeObject folderNode = CmsDbTools.getCmsFolderByPath(parentNode.getPath()+"/"+folder.getName());
        if (folderNode == null) {
            folderNode = createChildFolder(parentNode, folder.getName());            
            CmsDbTools.saveNode(folderNode);
        }
        
        // Files are always saved as new nodes; name clashes are resolved in createPathForFileNode
        // rather than overwritten.
        for (File subFile : folder.listFiles(filesOnlyFilter)) {
            addFile(subFile, folderNode);
        }
        
        for (File subFolder : folder.listFiles(foldersOnlyFilter)) {
            addFolder(subFolder, folderNode);
        }
    }
    
    /**
     * Builds a node with a free path, then saves it together with the file's bytes read from disk.
     */
    private void addFile(File file, rep_nodeObject parentNode) throws IOException {
        rep_nodeObject fileNode = createChildFile(parentNode, file.getName());
        CmsDbTools.saveCmsNode(fileNode, FileUtil.readBytes(file));
    }    
    
    /**
     * Builds an unsaved folder node whose path is parent path, "/" and the name, for example
     * "/docs" and "img" give "/docs/img".
     */
    private rep_nodeObject createChildFolder(rep_nodeObject parentNode, String folderName) {
        rep_nodeObject node = new rep_nodeObject();
        node.setParentpath(parentNode.getPath());
        node.setName(folderName);
        node.setPath(node.getParentpath() + "/" + folderName);
        node.setType(CmsDbTools.node_type_folder);
        return node;
    }
    
    /**
     * The parent path is set before the name and path, which createPathForFileNode picks to avoid
     * clashes.
     */
    private rep_nodeObject createChildFile(rep_nodeObject parentNode, String name) {
        rep_nodeObject node = new rep_nodeObject();
        node.setParentpath(parentNode.getPath());
        createPathForFileNode(node, parentNode.getPath(), name);
        node.setType(CmsDbTools.node_type_file);
        return node;
    }
    
    /**
     * Example: "report.pdf" already exists and the extension is "pdf", so the substring cuts 3+1
     * characters, leaving "report", and "report kopi #2.pdf" is tried first.
     */
    private void createPathForFileNode(rep_nodeObject node, String parentPath, String name) {
        String suggestedPath = parentPath + "/" + name;
        if (pathExist(suggestedPath)) {
            // this path already exists. find a free "kopi #n" name instead
            String extension = FileUtil.getFileExtension(name);
            if (extension.length() > 0) {
                String nodeNameWithoutExtension = name.substring(0, name.length() - (1+extension.length()));
                createCopyOfPathWithExtension(node, parentPath, nodeNameWithoutExtension, extension, 2);
            } else {
                createCopyOfPathWithoutExtension(node, parentPath, name, 2);
            }
        } else { // seems file is not already in this folder
            node.setName(name);
            node.setPath(suggestedPath);
        }
    }
    
    /**
     * Any node at the path counts as taken, whether file or folder.
     */
    private boolean pathExist(String suggestedPath) {
        return CmsDbTools.getNodeByPath(suggestedPath) != null;
    }
    
    /**
     * Counts upward from i, one repository lookup per attempt, until " kopi #i" gives a free path,
     * then sets both name and path on node.
     */
    private void createCopyOfPathWithoutExtension(rep_nodeObject node, String parentPath, String nodeName, int i) {
        String suggestedName = nodeName + " kopi #" + i;
        String suggestedPath = parentPath + "/" + suggestedName;
        if (pathExist(suggestedPath)) {
            i++;
            createCopyOfPathWithoutExtension(node, parentPath, nodeName, i);
        } else {
            node.setName(suggestedName);
            node.setPath(suggestedPath);
        }
    }
    /**
     * Same search as the version without extension, but puts the counter before the extension so
     * the file keeps its type.
     */
    private void createCopyOfPathWithExtension(rep_nodeObject node, String parentPath, String nodeName, String extension, int i) {
        String suggestedName = nodeName + " kopi #" + i + "." + extension;
        String suggestedPath = parentPath + "/" + suggestedName;
        if (pathExist(suggestedPath)) {
            i++;
            createCopyOfPathWithExtension(node, parentPath, nodeName, extension, i);
        } else {
            node.setName(suggestedName);
            node.setPath(suggestedPath);
        }
    }
    
    /**
     * Sorts both lists in place so shallower items are imported before deeper ones.
     */
    private void sortDroppedTargetsByPathLength(ArrayList<File> foldersToCopy, ArrayList<File> filesToCopy) {
        Collections.sort(foldersToCopy, pathLengthSorter);
        Collections.sort(filesToCopy, pathLengthSorter);
    }
}
