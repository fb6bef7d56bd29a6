/*
 * Tree node for a repository folder that builds its whole subtree as soon as it is constructed. It
 * asks the shared buffer for the folder's child folders, each of which recursively builds its own
 * children, and then for its documents, which become leaf file nodes. Its tooltip lists the type,
 * the number of child folders and files, and who created the folder and when, and is generated
 * lazily in HTML or plain form just like the file node's.
 */
package com.garrevex.cms.ui2.tree.node;

import com.garrevex.cms.core.CmsBuffer;
import com.garrevex.core.util.DateUtil;
import com.garrevex.dataObjects.rep_nodeObject;

import java.util.List;

import javax.swing.tree.MutableTreeNode;

public class CmsFolderNode extends CmsNode {

   private static final String tooltipLineBreakHTML = "<br>";
   private static final String tooltipLineBreakPlain = "\r\n";
   
   protected final StringBuffer tooltipTextHTML  = new StringBuffer();
   protected final StringBuffer tooltipTextPlain = new StringBuffer();
   
    
    /**
     * Every folder below this one is loaded during construction, so building the root node loads
     * the entire tree. Child folders are added before files, so they come first among the
     * children.
     */
    public CmsFolderNode(RepNodeWrapper cmsFile, CmsBuffer cmsNodeBuffer) {
        super(cmsFile, cmsNodeBuffer);
        final List<rep_nodeObject> folders = cmsNodeBuffer.getChildFolders(cmsFile.getCmsFile().getPath());
        for (rep_nodeObject folder : folders) {
            final MutableTreeNode childFolderNode = new CmsFolderNode(new RepNodeWrapper(folder), cmsNodeBuffer);
            add(childFolderNode);
        }

        final List<rep_nodeObject> files = cmsNodeBuffer.getChildDocuments(cmsFile.getCmsFile().getPath());
        for (rep_nodeObject file : files) {
            final MutableTreeNode childFolderNode = new CmsFileNode(new RepNodeWrapper(file), cmsNodeBuffer);
            add(childFolderNode);
        }

    }

    @Override
    public String getRenderedName() {
      return getRepNodeWrapper().getVisualName();
    }

    /**
     * Appends to the chosen buffer without clearing it, so it only runs when the getter finds that
     * buffer empty.
     */
    protected void generateTooltipText(boolean html) {
      final RepNodeWrapper node = getRepNodeWrapper();

      final StringBuffer buffer;
      if (html) {
         buffer = tooltipTextHTML;
         buffer.ensureCapacity(300);
         buffer.append("<html>");
         buffer.append("<b><i>" + node.getVisualName() + "</i></b>");
      } else {
         buffer = tooltipTextPlain;
         buffer.ensureCapacity(300);
         buffer.append(node.getVisualName());         
      }
     
      buffer.append(getLineBreak(html));
      buffer.append("Type: Mappe");
      // The counts come from the child nodes already added in the constructor, not from a new
      // query.
      buffer.append(getLineBreak(html)).append("Antall undermapper: ").append(getChildFolderCount());
      buffer.append(getLineBreak(html)).append("Antall filer: ").append(getChildFileCount());
      buffer.append(getLineBreak(html)).append("Opprettet: ").append(DateUtil.formatDate(node.cmsFile.getCreated())).append(", ").append(node.getCmsFile().getCreatedby());
      if (html) {
         buffer.append("</html>");
      }
   }

   private String getLineBreak(boolean html) {
      return html ? tooltipLineBreakHTML : tooltipLineBreakPlain;
   }   
   
   /**
    * Counts children by their type. With two folder children and three file children this returns
    * 2, and the file count below returns 3.
    */
   private int getChildFolderCount() {
      int childFolderCount = 0;
      for(int i=0; i<getChildCount(); i++) {
         Object child = getChildAt(i);
         if(child instanceof CmsFolderNode) {
            childFolderCount++;
         } 
      }
      
      return childFolderCount;
   }
   
   private int getChildFileCount() {
      int childFileCount = 0;
      for(int i=0; i<getChildCount(); i++) {
         Object child = getChildAt(i);
         if(child instanceof CmsFileNode) {
            childFileCount++;
         } 
      }
      
      return childFileCount;
   }   
    
    
    
  
    @Override
    public String getTooltipTextHTML() {
        // Built once on the first request, under the buffer's lock, so concurrent callers cannot
        // append the text twice.
        synchronized (tooltipTextHTML) {
            if (tooltipTextHTML.length() == 0) {
                generateTooltipText(true);
            }
        }
        return tooltipTextHTML.toString();
    }

    @Override
    public String getTooltipTextPlain() {        
      synchronized (tooltipTextPlain) {
         if (tooltipTextPlain.length() == 0) {
            generateTooltipText(false);
         }
      }
        return tooltipTextPlain.toString();
    }
    
}
