/*
 * Leaf tree node for a single repository file that shows the wrapped node's name and builds
 * tooltip text from its type, size, creation and modification data. The tooltip exists in an HTML
 * form and a plain form, each with its own buffer, filled on the first request and returned as a
 * string after that.
 */
package com.garrevex.cms.ui2.tree.node;

import com.garrevex.cms.core.CmsBuffer;
import com.garrevex.core.util.DateUtil;
import com.garrevex.core.util.FileUtil;

public class CmsFileNode extends CmsNode {

   private static final String tooltipLineBreakHTML  = "<br>";
   private static final String tooltipLineBreakPlain = "\r\n";   
    
    /**
     * An empty buffer means the tooltip has not been built yet; both getters test for length zero
     * before generating.
     */
    protected final StringBuffer tooltipTextHTML      = new StringBuffer();
   protected final StringBuffer tooltipTextPlain     = new StringBuffer();

    public CmsFileNode(RepNodeWrapper cmsFile, CmsBuffer cmsNodeBuffer) {
      super(cmsFile, cmsNodeBuffer);
      // Files never have children in the tree, so Swing treats the node as a leaf.
      setAllowsChildren(false);
   }

    @Override
   public String getRenderedName() {
      return getRepNodeWrapper().getVisualName();
   }

    /**
     * Appends into the chosen buffer without clearing it first, so it must only run while that
     * buffer is empty, which the getters guarantee. The HTML form bolds the name and joins lines
     * with <br>; the plain form uses CRLF.
     */
    protected void generateTooltipText(boolean html) {
      RepNodeWrapper node = getRepNodeWrapper();
           
      final StringBuffer buffer;
      if (html) {
         buffer = tooltipTextHTML;
         buffer.ensureCapacity(300);
         buffer.append("<html>");
         buffer.append("<b>" + node.getVisualName() + "</b>");
      } else {
         buffer = tooltipTextPlain;
         buffer.ensureCapacity(250);
         buffer.append(node.getVisualName());
      }
      
      appendLineBreak(html, buffer);
      buffer.append("Type: ").append(node.getNodeMimeType());
      appendLineBreak(html, buffer);
      buffer.append("Størrelse: ").append(FileUtil.getSizeRendered(node.cmsFile.getSize()));      
      appendLineBreak(html, buffer);
      buffer.append("Opprettet: ").append(DateUtil.formatDate(node.cmsFile.getCreated())).append(", ").append(node.cmsFile.getCreatedby());
      appendLineBreak(html, buffer);
      buffer.append("Endret: ").append(DateUtil.formatDate(node.cmsFile.getModified())).append(", ").append(node.cmsFile.getModifiedby());
      if (html) {
         buffer.append("</html>");
      }
   }

   private void appendLineBreak(boolean html, StringBuffer buffer) {
      buffer.append(html ? tooltipLineBreakHTML : tooltipLineBreakPlain);
   }      
       
    @Override
    public String getTooltipTextHTML() {
        // Locking on the buffer stops two threads from both seeing it empty and appending the
        // tooltip twice.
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
