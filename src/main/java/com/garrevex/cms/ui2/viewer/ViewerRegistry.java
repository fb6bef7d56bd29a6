/*
 * Maps file extensions to viewers through static tables filled once at class load, where a PDF
 * viewer constructor is registered both as the favored viewer for pdf and in the general list.
 * Every lookup builds a fresh Viewer from the matching constructor.
 */
package com.garrevex.cms.ui2.viewer;

import com.garrevex.cms.ui2.viewer.exceptions.NotSupportedException;
import com.garrevex.cms.ui2.viewer.viewers.FolderViewer;
import com.garrevex.cms.ui2.viewer.viewers.NotSupportedViewerConstructor;
import com.garrevex.cms.viewer.PDFViewerConstructor;
import com.garrevex.core.util.FileUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class ViewerRegistry {
	
	private static NotSupportedViewerConstructor defaultViewer=new NotSupportedViewerConstructor();
	private static HashMap<String, ViewerConstructor> favoredExtensionViewer =new HashMap<>();
	private static ArrayList<ViewerConstructor> allViewers=new ArrayList<>();
	
	static {
		PDFViewerConstructor pdfViewer=new PDFViewerConstructor();
		allViewers.add(pdfViewer);
		favoredExtensionViewer .put("pdf", pdfViewer);		
	}
	
	public static Viewer getViewerForFileName(String fileName) throws NotSupportedException{
		return getViewerForExtension(FileUtil.getFileExtension(fileName));
	}
	
	

	public static Viewer getViewerForExtension(String extension) throws NotSupportedException {
		// The favored map is checked with the lowercased extension, so PDF or Pdf match pdf; the
		// fallback scan passes the extension as given and the first constructor that accepts it
		// wins, otherwise NotSupportedException is thrown.
		if (favoredExtensionViewer.containsKey(extension.toLowerCase())){
			return favoredExtensionViewer.get(extension.toLowerCase()).constructNewViewer();
		}
		
		for (ViewerConstructor constructor:allViewers){
			if (constructor.isExtensionSupported(extension)){
				return constructor.constructNewViewer();
			}
		}
		
		throw new NotSupportedException("extension: "+extension+" is not supported by any viewers");
	}
	

	public static Viewer getDefaultViewer() {
		return defaultViewer.constructNewViewer();
	}
	
	public static FolderViewer getFolderViewer(){
		return new FolderViewer();
	}
	
}
