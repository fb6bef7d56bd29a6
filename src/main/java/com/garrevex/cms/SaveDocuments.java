/*
 * Copies local files and directory trees into the repository under a parent node as a progress
 * task, collecting the nodes it creates. run() first counts regular files recursively to set the
 * progress maximum, then saveFiles walks the same tree, creating folders and saving files with one
 * progress step per saved file. Failures become error messages instead of ending the run, and a
 * stop request ends the walk early.
 */
package com.garrevex.cms;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.gui.dialog.ZProgressDialog;

import java.io.File;
import java.util.ArrayList;

/**
 * 
 * Save documents associated with the given object data key.
 * 
 */
public class SaveDocuments extends ProgressRunnable {

    /**
     * Holds each folder and document created, in creation order, and can be read through
     * getNewNodes after run.
     */
    private final ArrayList<rep_nodeObject> newNodes = new ArrayList<>();
    private File[] files;
    private rep_nodeObject fd;
    
    /**
     * Related object key passed with every saved file; it is null when the single-file constructor
     * is used.
     */
    private ObjectDataKey related = null;

    public SaveDocuments(File[] files, rep_nodeObject fd, ObjectDataKey relatedObject, ZProgressDialog... progressDialog) {
        
        super("Lagre dokumenter", progressDialog);
        this.files = files;
        this.fd = fd;
        this.related = relatedObject;
    }
    
    public SaveDocuments(File file, rep_nodeObject fd, ZProgressDialog... progressDialog) {
        
        this(new File[] {file}, fd, null, progressDialog);
    }
    
    @Override
    public void run() {
        
        // The text gets the plural ending "er" when more than one top-level entry was given.
        setProgressText("lagrer dokument" + (files.length > 1 ? "er" : "") + "...");
        resetProgress();
        // The maximum counts regular files only: one directory holding two files plus one loose
        // file gives 3, the number of addProgress calls if every save succeeds.
        setMaximumProgress(countFiles(files));
        

        saveFiles(files, fd);
    }
    
    private void saveFiles(File[] files, rep_nodeObject fd) {
        
        for (int i = 0; i < files.length; i++)
        {
            if (files[i] != null && !isStop())
            {
                File f = files[i];
                if (f.isDirectory())
                {
                    rep_nodeObject fds = CmsUtil.createNewFolder(fd, f.getName());
                    // The folder is recorded, and its contents saved, only when the parent is
                    // non-null.
                    if (fd != null) 
                    {
                        newNodes.add(fds);
                        // listFiles returns null for a directory that cannot be read, and such a
                        // directory is skipped.
                        File[] children = f.listFiles();
                        if (children != null)
                        {
                            saveFiles(children, fds);
                        }
                    }
                }
                else
                {
                    saveFile(files[i], fd);
                }
            }
        }
    }
    
    private rep_nodeObject saveFile(File file, rep_nodeObject parent) {
        
        rep_nodeObject document = null;
        try
        {
            setProgressText("Lagrer " + file.getName() + "...");
            document = CmsUtil.saveNewFile(file, parent, related);
            addProgress();
            newNodes.add(document);
        }
        
        catch (Exception e)
        {
            // A failed file adds an error message but no progress step and no node, and null is
            // returned.
            addErrorMessage("Det oppstod et problem ved lagring av " + file.getName(), e);
        }
        
        return document;
    }
    
    public ArrayList<rep_nodeObject> getNewNodes() {
        
        return newNodes;
    }
    
    /**
     * Applies the same null and stop checks as saveFiles, so the count covers the same files the
     * walk visits.
     */
    private int countFiles(File[] files) {
        
        int count = 0;
        for (int i = 0; i < files.length; i++)
        {
            if (files[i] != null && !isStop())
            {
                File f = files[i];
                if (f.isDirectory())
                {
                    File[] children = f.listFiles();
                    if (children != null)
                    {
                        count += countFiles(children);
                    }
                }
                else
                {
                    count++;
                }
            }
        }
        
        return count;
    }
}
