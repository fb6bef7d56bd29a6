/*
 * Reads import files from the local file system. The configured path is either a single file or a
 * folder whose files, optionally filtered by pattern, become the ids as absolute paths.
 * getImportSource reads the bytes of an id. completeImport deletes the file, or moves it and then
 * optionally changes its extension. Settings are loaded once per instance by init.
 */
package com.garrevex.olfi.modules.importer.sourcegetters;

import com.garrevex.olfi.modules.importer.exceptions.NoAccessToSourceException;
import com.garrevex.olfi.modules.importer.exceptions.NoSourceFoundException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.settings.ImportJobUtil;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.io.FileUtils;

public class FileSourceGetter implements SourceGetter {
    private static final String PATHPARAMETERID="absolutePath"; 
    private static final String DELETEPARAMETERID="deleteWhenDone";
    private static final String RENAMEPARAMETERID="renameWhenDone";    
    private static final String MOVEPARAMETERID="moveWhenDone";
    private static final String FILEFILTERPARAMETERID="filePattern";
   
    private static final String GETTERID="localFile";
   
    /**
     * Set by init; path is required and the other settings are optional.
     */
    private String path;
    private String renameWhenDone;
    private String moveWhenDone;
    private String deleteWhenDone;
    private String filePattern;
    private boolean init=false;
    
    private void init(ImportJob job,ImportStorage storage) throws NoSourceFoundException {
        if (!init) {
            init=true;
            path=ImportJobUtil.getParameterValue(job.getSourceGetter(), storage, PATHPARAMETERID, GETTERID);
            if (path==null) throw new NoSourceFoundException("TOMT FILNAVN");
            renameWhenDone=ImportJobUtil.getParameterValue(job.getSourceGetter(), storage, RENAMEPARAMETERID, GETTERID);
            moveWhenDone=ImportJobUtil.getParameterValue(job.getSourceGetter(), storage, MOVEPARAMETERID, GETTERID);
            deleteWhenDone=ImportJobUtil.getParameterValue(job.getSourceGetter(), storage, DELETEPARAMETERID, GETTERID);
            filePattern=ImportJobUtil.getParameterValue(job.getSourceGetter(), storage, FILEFILTERPARAMETERID, GETTERID);
        }
    }
    
    @Override
    public String [] getImportIds(ImportJob job,ImportStorage storage) throws NoSourceFoundException,NoAccessToSourceException {
        init(job,storage);
        File file=new File(path);
        // A plain file yields itself as the only id, and a folder yields its files but not its
        // subfolders. Anything else, including a missing path, throws NoAccessToSourceException.
        if (file.isFile()) return new String[]{file.getAbsolutePath()};
        else if (file.isDirectory()) {
            List<String> files=new ArrayList<String> ();
            for (File f : file.listFiles()){
                if (f.isFile()) {
                    if (filePattern!=null && filePattern.length()>0) {
                        if (FilePatternUtil.matchPattern(f.getName(),filePattern)) {
                            files.add(f.getAbsolutePath());
                        }
                    } else files.add(f.getAbsolutePath());
                }
            }
            return files.toArray(new String[files.size()]);    
        }
        else throw new NoAccessToSourceException(path);
    }
    
    @Override
    public byte[] getImportSource(ImportJob job,ImportStorage storage,String fileId) throws NoSourceFoundException,NoAccessToSourceException {
        init(job,storage);
        // Ids are absolute paths from getImportIds, so the file is opened directly. A missing file
        // gives NoSourceFoundException, and a read error gives NoAccessToSourceException.
        if (fileId==null) throw new NoSourceFoundException("TOMT FILNAVN");
        File importFile=new File(fileId);
        if (!importFile.exists()) throw new NoSourceFoundException(fileId);
        try {
            return FileUtils.readFileToByteArray(importFile);
        } catch (IOException ex) {
            throw new NoAccessToSourceException(fileId);
        }
    }

    @Override
    public void completeImport(ImportJob job,ImportStorage storage,String fileId) throws NoSourceFoundException,NoAccessToSourceException {
        String currentFile=fileId;
        String fileName=new File(currentFile).getName();
        String extension="";
        // The extension includes the dot and starts at the last dot: "data.tar.gz" gives ".gz",
        // and a name with no dot gives "".
        if (fileName.contains(".")) extension=fileName.substring(fileName.lastIndexOf("."), fileName.length());
        init(job,storage);
        // Delete is exclusive and returns. Move and rename can both apply, with rename working on
        // wherever the move put the file.
        if (deleteWhenDone!=null && deleteWhenDone.equals(Boolean.TRUE.toString())) {
            if (!new File(fileId).delete()) throw new NoAccessToSourceException("Kunne ikke slette "+fileId);
            return;
        } else if (moveWhenDone!=null && moveWhenDone.length()>0) {
            new File(moveWhenDone).mkdirs();
            // If the plain move fails, a UUID is placed before the extension, so "order.xml"
            // becomes "order<uuid>.xml" in the move folder.
            if (!new File(fileId).renameTo(new File(moveWhenDone+File.separator+fileName))) {
                String randomName=UUID.randomUUID().toString();
                if (!new File(fileId).renameTo(new File(moveWhenDone+File.separator+fileName.substring(0,fileName.length()-extension.length())+randomName+extension))) throw new NoAccessToSourceException("Kunne ikke flytte "+fileId+" til "+moveWhenDone,true);
                else currentFile=new File(moveWhenDone+File.separator+fileName.substring(0,fileName.length()-extension.length())+randomName+extension).getAbsolutePath();
            } else currentFile=new File(moveWhenDone+File.separator+new File(currentFile).getName()).getAbsolutePath(); 
        } 
 
        // Replaces the extension rather than appending to it, and adds a dot if one is missing.
        // With renameWhenDone "ok", "order.xml" becomes "order.ok" in the folder the file now sits
        // in. Values one character long or shorter are ignored.
        if (renameWhenDone!=null && renameWhenDone.length()>1) {
            String renamePath=new File(currentFile).getParentFile().getAbsolutePath();
            String renameName=new File(fileId).getName();
            String renameExtension=renameWhenDone;
            if (!renameWhenDone.startsWith(".")) renameExtension="."+renameExtension;
            if (!new File(currentFile).renameTo(new File(renamePath+File.separator+renameName.substring(0,renameName.length()-extension.length())+renameExtension))) {
                String randomName=UUID.randomUUID().toString();
                if (!new File(currentFile).renameTo(new File(renamePath+File.separator+renameName.substring(0,renameName.length()-extension.length())+randomName+renameExtension))) throw new NoAccessToSourceException("Kunne ikke d\u00f8pe "+fileId+" til "+moveWhenDone,true);
                else currentFile=renameName.substring(0,renameName.length()-extension.length())+randomName+renameExtension;
            } else currentFile=renameName.substring(0,renameName.length()-extension.length())+renameExtension; 
        }
        
    }
    
    @Override
    public void endImport() {
    }
    
}
