/*
 * Offers a remove-document button for opened repository nodes that, after a yes/no confirmation,
 * moves the current node into an archive folder instead of only erasing it. The click saves three
 * nodes under /inactiveDocuments/<node_id>/: a copy of the document binary, relations.txt and
 * old_path.txt. relations.txt lists the node's non-SYSTEM relations as query-like lines built by
 * createRelationsList, and old_path.txt holds the original path. The click then closes the viewer
 * and deletes the original. Only node openings get a button; object and document openings return
 * null.
 */
package com.garrevex.cms.viewers.viewers.viewercustomizers.toolbar.defaults;

import com.jidesoft.swing.JideButton;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.viewers.viewers.viewercustomizers.toolbar.AbstractSingleButtonToolbarCustomizer;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.rep_zindexObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.gui.components.buttonpanel.ToolBar;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.viewer.ViewerController;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;

import javax.swing.AbstractAction;
import javax.swing.JButton;

public class SetNodeInactiveToolbarCustomizer extends AbstractSingleButtonToolbarCustomizer {

  public final static String INACTIVE_DOCUMENTS_PATH = "/inactiveDocuments/";

  private static final String source = "SetNodeInactiveToolbarCustomizer";

  public SetNodeInactiveToolbarCustomizer() {
    this(-1,false, (char)0);
  }

  public SetNodeInactiveToolbarCustomizer(int index, boolean addSeparatorIfNeccessary, char key) {
    super(index, addSeparatorIfNeccessary, key);
  }

  @Override
  public ToolBar getToolbar(ViewerController viewer) {
    return viewer.getTopRightToolbar();
  }

  @Override
  public JButton initItemObjectOpened(ViewerController viewer, String name, Object object) {
    return null;
  }

  @Override
  public JButton initItemDocumentOpened(ViewerController viewer, String name, byte[] documentBinary) {
    return null;
  }

  @Override
  public JButton initItemNodeOpened(ViewerController viewer, String name, byte[] documentBinary, rep_nodeObject node) {
    return createButton(viewer);
  }

  public JButton createButton(final ViewerController viewer) {
    rep_nodeObject node = viewer.getCurrentNode();
    // Nodes already under the archive folder get no button, so an archived copy cannot be archived
    // again from here.
    if (node.getPath().startsWith(INACTIVE_DOCUMENTS_PATH)) {
      return null;
    }

    JideButton component = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/garbage.png")) {
      {
        putValue(SHORT_DESCRIPTION, "Fjern dokument");
      }

      @Override
      public void actionPerformed(ActionEvent e) {

        try {
          if (!QuestionDialogHelper.showQuestionMessageBox("Bekreft fjerning", "\u00d8nsker du virkelig \u00e5 fjerne dette dokumentet?")) {
            return;
          }

          // Copy the document, its relations and its old path below the inactive folder, then delete the original
          rep_nodeObject node = viewer.getCurrentNode();
          // Relations are read from the original node before anything is saved or deleted.
          List<String> relationsList = createRelationsList(node);
          // Example: node id 42 named a.pdf at /x/a.pdf gives /inactiveDocuments/42/a.pdf,
          // /inactiveDocuments/42/relations.txt, and /inactiveDocuments/42/old_path.txt holding
          // "/x/a.pdf".
          String newParentPath = INACTIVE_DOCUMENTS_PATH + node.getNode_id();
          String oldPath = node.getPath();
          rep_nodeObject newNode = new rep_nodeObject();
          newNode.setParentpath(newParentPath);
          newNode.setName(node.getName());
          newNode.setPath(newParentPath + "/" + newNode.getName());
          CmsDbTools.saveCmsNode(newNode, CmsDbTools.getBinaryFromDocument(node));
          System.out.println("new Path: " + newNode.getPath());

          newNode = new rep_nodeObject();
          newNode.setParentpath(newParentPath);
          newNode.setName("relations.txt");
          newNode.setPath(newParentPath + "/" + newNode.getName());
          // Arrays.toString wraps the entries as "[A: k in ('1'), B: ...]"; getBytes uses the
          // platform default charset, as does the old path below.
          CmsDbTools.saveCmsNode(newNode, Arrays.toString(relationsList.toArray()).getBytes());

          newNode = new rep_nodeObject();
          newNode.setParentpath(newParentPath);
          newNode.setName("old_path.txt");
          newNode.setPath(newParentPath + "/" + newNode.getName());
          CmsDbTools.saveCmsNode(newNode, oldPath.getBytes());

          // Deletion comes last, after all three saves. A DataFormatException from any step skips
          // the remaining steps and is only logged.
          viewer.closeViewer(source);
          CmsDbTools.deleteDocument(node);
        } catch (DataFormatException ex) {
          Logger.getLogger(SetNodeInactiveToolbarCustomizer.class.getName()).log(Level.SEVERE, null, ex);
        }


      }
    });


    component.setButtonStyle(JideButton.FLAT_STYLE);
    return component;
  }

  /**
   * Groups related index entries by type and turns each type into one line "<class simple name>:
   * <key> in ('id1','id2')", or into a journalnr/stathodeid pair of lists for stathode. Returns an
   * empty list when there are no relations.
   */
  private List<String> createRelationsList(rep_nodeObject node) {
    List<String> relationsList = new ArrayList<String>();
    Map<String, List<String>> relationTypesMap = new HashMap<String, List<String>>();

    List<rep_zindexObject> relatedIndexes = CmsDbTools.getRelatedObjectsTooNode(node);
    if (relatedIndexes != null && relatedIndexes.size() > 0) {
      for (rep_zindexObject curIndex : relatedIndexes) {
        // SYSTEM relations are left out of the archived list.
        if (curIndex.getType().equals("SYSTEM")) {
          continue;
        }
        List<String> curRelationList = relationTypesMap.get(curIndex.getType());
        if (curRelationList == null) {
          curRelationList = new ArrayList<String>();
          relationTypesMap.put(curIndex.getType(), curRelationList);
        }
        curRelationList.add(curIndex.getId());
      }
    }


    // HashMap iteration means the order of lines in relations.txt is not fixed.
    for (String relationType : relationTypesMap.keySet()) {

      // stathode relations are stored as "<stathodeid>:<journalnr>"
      boolean stathode = "stathode".equalsIgnoreCase(relationType);
      StringBuilder sb = new StringBuilder();
      StringBuilder sbStathode = new StringBuilder();
      boolean first = true;
      for (String curRelationFromMap : relationTypesMap.get(relationType)) {
        String id = curRelationFromMap;
        String stathodeId = "";
        if (stathode) {
          // Splits at the first colon only: "7:315" gives id "7" and journal number "315". An
          // entry without a colon is reported and skipped before any comma is written, so the
          // lists stay well formed.
          String[] split = curRelationFromMap.split(":", 2);
          if (split.length != 2) {
            System.err.println("Invalid relation relationType: '" + relationType + "' relation: '" + curRelationFromMap + "'");
            continue;
          }
          id = split[0];
          stathodeId = split[1];
        }

        if (!first) {
          sb.append(",");
          sbStathode.append(",");
        } else {
          first = false;
        }
        sb.append("'").append(id).append("'");
        sbStathode.append("'").append(stathodeId).append("'");

      }

      try {
        // The class name is derived from the type, e.g. type "Foo" maps to
        // com.garrevex.dataObjects.fooObject.
        Class objectClass = Class.forName("com.garrevex.dataObjects." + relationType.toLowerCase() + "Object");

        if (stathode) {
          // For entries "7:315" and "8:316" with type "stathode" this yields "stathodeObject:
          // journalnr in ('315','316') and stathodeid in ('7','8')". The class is still loaded
          // first, so a missing class drops the line.
          relationsList.add(objectClass.getSimpleName() + ": " + "journalnr" + " in (" + sbStathode.toString() + ") and " + "stathodeid" + " in (" + sb.toString() + ")");
          continue;
        }


        // The class needs a public no-argument constructor and must implement ObjectDataKey, whose
        // getKey supplies the column name used in the line.
        ObjectDataKey objectKey = (ObjectDataKey) objectClass.newInstance();


        relationsList.add(objectClass.getSimpleName() + ": " + objectKey.getKey() + " in (" + sb.toString() + ")");
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }

    return relationsList;
  }
}
