/*
 * A page backed by a stored CMS node. The constructor takes the extension and filename from the
 * node name. getData fetches the node's binary on first use and keeps it through setData.
 */
package com.garrevex.cms.ziriusdocument;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.rep_nodeObject;

import java.util.zip.DataFormatException;

public class RepNodeGarrevexDocumentPage extends DefaultGarrevexDocumentPage {

    private rep_nodeObject node;

    public RepNodeGarrevexDocumentPage(rep_nodeObject node) {
        super(null, null, FileUtil.getFileExtension(node.getName()), node.getName());
        this.node = node;
    }

    @Override
    public byte[] getData() {
        // Once bytes are loaded, later calls skip the store; if the store yields null, each call
        // tries again.
        if (super.getData() == null) {
            try {
                setData(CmsDbTools.getBinaryFromDocument(node));
            } catch (DataFormatException ex) {
                throw new RuntimeException(ex);
            }
        }
        return super.getData();
    }

}
