/*
 * Picks icons for repository nodes and for extension and mime-type pairs. Folders get a closed or
 * open folder image based on the leaf and expanded flags. Files are matched first on the mail mime
 * type, then on a fixed set of extensions, and otherwise fall back to the external file-type icon
 * from GarrevexIcons. When nothing is found the result is defaultIcon, which is null. A separate
 * private path builds icons through the platform file system view from an empty temporary file and
 * caches them per extension.
 */
package com.garrevex.cms;

import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.icons.GarrevexIcons;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.filechooser.FileSystemView;

/**
 * Creates correct Icons for rep_nodeObject.
 */
public class rep_nodeObjectIconFactory {
	public final static Icon zreporticon = GarrevexIcons.getIcon("images/16/report.png");
	public final static Icon importJobIcon = GarrevexIcons.getIcon("images/16/import.png");
	public final static Icon mailicon = GarrevexIcons.getIcon("images/16/mail.png");
	public final static Icon jobworker = GarrevexIcons.getIcon("images/16/singpost.png");
	public final static Icon packagez = GarrevexIcons.getIcon("images/16/package.png");
	public final static Icon job = GarrevexIcons.getIcon("images/16/document_connection.png");
	/**
	 * Null, so callers of getIcon must cope with getting no icon.
	 */
	public static final Icon defaultIcon = null;
	
	/**
	 * Returns the icon for a fileExtension and Mimetype
	 */
	public static Icon getIconForFileExtensionAndMimeType(String fileExtension, String mimeType){
		// The mail mime type wins over any extension; extensions are compared with their leading
		// dot, so "job" without the dot falls through to the fallback.
		if ((mimeType != null) && mimeType.equalsIgnoreCase("Mail Wrapper")){
			return mailicon;
		}else if ((fileExtension != null)&& (fileExtension.length()!=0) && fileExtension.equalsIgnoreCase(".jrpxml")){
			return zreporticon; 
		} else if ((fileExtension != null)&& (fileExtension.length()!=0) && fileExtension.equalsIgnoreCase(".xml") && (mimeType != null) && mimeType.equalsIgnoreCase("TRELAST_PKG")){
				return packagez; 
		} else if ((fileExtension != null)&& (fileExtension.length()!=0) && fileExtension.equalsIgnoreCase(".worker")){
			return jobworker ; 
		} else if ((fileExtension != null) && (fileExtension.length()!=0) && fileExtension.equalsIgnoreCase(".impsource")){
			return importJobIcon;
		} else if ((fileExtension != null) && (fileExtension.length()!=0) && fileExtension.equalsIgnoreCase(".job")){
			return job;
		}
		// Unmatched extensions, null included, are passed on unchanged to the external lookup.
		return GarrevexIcons.getExternalFileTypeIcon(fileExtension, false);
	}
	
	public static Icon getIcon(rep_nodeObject nodeObject){
		// Treats the node as collapsed and not a leaf, which gives folders the closed image.
		return getIcon(nodeObject, false, false);
	}
	
	public static Icon getIcon(rep_nodeObject nodeObject, boolean leaf, boolean expanded){
		String fileExtension = null;
		if(CmsUtil.isFolder(nodeObject)){ //FOLDER
			// A leaf folder gets the closed image even when expanded; the expanded flag only
			// changes the image for folders that are not leaves.
			if (leaf || !expanded){
				Icon i = GarrevexIcons.getIcon("images/16/folder_closed.png");
				if (i != null){
					return i;
				}
			} 
			if (expanded) {
				Icon i = GarrevexIcons.getIcon("images/16/folder.png");
				if (i != null){
					return i;
				}
			}
		} else { //FILE
			
			// The lowercased name is tried first; if it yields no extension, the path is tried as
			// it is.
			fileExtension = FileTypesUtil.getExtension(nodeObject.getName().toLowerCase());
			if (fileExtension == null) {
				fileExtension = FileTypesUtil.getExtension(nodeObject.getPath());
			}
			if ((nodeObject.getMimetype() != null) && nodeObject.getMimetype().equalsIgnoreCase("Mail Wrapper")){
				return mailicon;
			}else 	if ((fileExtension != null) && (fileExtension.length()!=0) && fileExtension.equalsIgnoreCase(".jrpxml")){
					// Each matched branch returns its icon only if it loaded; a null static icon
					// ends in defaultIcon, not in the external lookup.
					if (zreporticon != null) {
						return zreporticon; 
					}
			} else if ((fileExtension != null) && (fileExtension.length()!=0) && fileExtension.equalsIgnoreCase(".xml") && (nodeObject.getMimetype() != null) && nodeObject.getMimetype().equalsIgnoreCase("TRELAST_PKG")){
					if (packagez != null) {
						return packagez; 
					}
			} else if ((fileExtension != null)&& (fileExtension.length()!=0) && fileExtension.equalsIgnoreCase(".worker")){
				if (jobworker != null) {
					return jobworker ; 
				}
			} else if ((fileExtension != null) && (fileExtension.length()!=0) && fileExtension.equalsIgnoreCase(".impsource")){
				if (importJobIcon != null) {
					return importJobIcon;
				}
			} else if ((fileExtension != null) && (fileExtension.length()!=0) && fileExtension.equalsIgnoreCase(".job")){
				if (job != null) {
					return job;
				}
			} else { // Look up the external file type icon
				try {	
					// A null or empty extension returns defaultIcon at once; any exception from
					// the lookup is swallowed and also ends in defaultIcon.
					if(fileExtension!=null && !fileExtension.isEmpty()){
						Icon i = GarrevexIcons.getExternalFileTypeIcon(fileExtension, false);
						if(i!=null) return i;
					}else return defaultIcon;
				} catch (Exception e) {}
			}
		}
		return defaultIcon;
	}
	/**
	 * Cache from extension to system icon, shared by all callers; nothing in the shown code
	 * removes entries.
	 */
	private static Hashtable iconList = new Hashtable();
	private static Icon createImageIcon(String fileExtension) {
		if(iconList.containsKey(fileExtension)){
			return (Icon)iconList.get(fileExtension);
		}
		/* Creates a tmp-File without Content and get the icon from this.
		 * */
		try{
			// The suffix gets its dot added here, so this extension is passed without one: "pdf"
			// gives a temporary file ending in ".pdf", whose system icon is read.
			File temp = File.createTempFile("icon", "."+fileExtension);
			Icon fileIcon = getFileSystemView().getSystemIcon(temp);
			// The file is deleted right after its icon is read; an IOException when creating it
			// returns null and caches nothing.
			temp.delete();
			iconList.put(fileExtension,fileIcon);
			return fileIcon;
		}catch(IOException e){
			return null;
		}
	}
	private static FileSystemView _fileSystemView = null;
	/**
	 * Fetches the platform file system view on the first call and reuses it afterwards.
	 */
	public static FileSystemView getFileSystemView(){
		if( _fileSystemView == null ){
			_fileSystemView = FileSystemView.getFileSystemView();
		}
		return _fileSystemView;
	}
}
