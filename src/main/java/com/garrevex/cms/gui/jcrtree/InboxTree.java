/*
 * Builds the inbox tab: a JcrTree over "/garrevexRoot/garrevexClient/garrevexInbox", with a
 * toolbar for fetching mail, extracting attachments and switching a voucher data panel on or off.
 * The tab listens to the DocumentViewer. Opening an inbox document stores it in currentNode and
 * re-applies the toggle, which shows or hides the voucher data editor through the ArchiveView. The
 * editor gets this object as its AdditionalDataViewSupport, so its hide requests come through
 * hideAdditionalData, which can move the tree to the next document.
 */
package com.garrevex.cms.gui.jcrtree;

import com.jidesoft.swing.ButtonStyle;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideSplitButton;
import com.jidesoft.swing.JideToggleButton;
import com.garrevex.cms.ArchiveTabFocusDemander;
import com.garrevex.cms.actions.EMailConfiguration;
import com.garrevex.cms.gui.ArchiveView;
import com.garrevex.cms.gui.JcrTree;
import com.garrevex.cms.gui.actions.ExtractAllEmailAttachmentsAction;
import com.garrevex.cms.gui.actions.RetrieveEmailAction;
import com.garrevex.cms.gui.actions.RetrieveEmailFromAccountAction;
import com.garrevex.cms.viewer.DocumentViewer;
import com.garrevex.cms.viewer.DocumentViewerListener;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.buttonpanel.ToolBar;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.view.AdditionalDataViewSupport;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.email.MailAccount;
import com.garrevex.olfi.modules.email.tools.MailUtil;
import com.garrevex.olfi.modules.voucherdata.actions.ShowVoucherDataEditorAction;
import com.garrevex.olfi.services.hintservice.HintShower;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class InboxTree extends ProgressPanel implements DocumentViewerListener, AdditionalDataViewSupport, ArchiveTabFocusDemander {

  private final ArchiveView view;
  private final DocumentViewer documentViewer;
  /**
   * The inbox document last opened in the viewer, or null after it closes; showInfo shows nothing
   * while it is null.
   */
  private rep_nodeObject currentNode;
  /**
   * Its action both saves the setting and shows or hides the panel, and documentOpened fires that
   * action to re-apply the saved state.
   */
  private JideToggleButton showVoucherData = new JideToggleButton();
  private JcrTree tree;

  /**
   * Create a new instance
   *
   */
  public InboxTree(ArchiveView view, DocumentViewer documentViewer) {
    this.view = view;
    this.documentViewer = documentViewer;
  }

  public Component initializeContent() {
    tree = new JcrTree("/garrevexRoot/garrevexClient/garrevexInbox", "Innboks", documentViewer, true) {
      @Override
      public JPopupMenu getMouseMenu(rep_nodeObject[] nodes) {
        return new JcrTreeNodePopup(view, view, nodes, this, getBackupRoot());
      }
    };
    tree.setArchiveView(view);

    JPanel jp = new JPanel(new BorderLayout());
    jp.add(tree, BorderLayout.CENTER);
    jp.add(buildToolbar(tree), BorderLayout.NORTH);
    documentViewer.setTree(tree);
    // Registering as a listener lets documentOpened and documentClosed keep currentNode in step
    // with the viewer.
    documentViewer.addDocumentViewerListener(this);

    // A short-lived thread waits 250 ms and then passes the hint and focus work to the event
    // thread; an interrupt is only logged, and the hint is still shown.
    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          Thread.sleep(250);
        } catch (InterruptedException ex) {
          Logger.getLogger(InboxTree.class.getName()).log(Level.SEVERE, null, ex);
        }

        SwingUtilities.invokeLater(new Runnable() {
          @Override
          public void run() {
            HintShower hint = new HintShower(tree,"dokumentflyt_start");
            hint.showHintIfAny(false);
            takeFocus();
          }
        });
      }
    }).start();
    return jp;
  }

  @Override
  public void takeFocus() {
    // Nothing happens before initializeContent; after it, the first row is selected if none is,
    // and the tree takes focus.
    JcrTree safeTree = tree;
    if (safeTree != null) {
      JTree actualTree = safeTree.getTree();
      int[] selectionRows = actualTree.getSelectionRows();
      if (selectionRows == null || selectionRows.length == 0) {
        actualTree.setSelectionRow(0);
      }
      actualTree.requestFocus();
    }
  }

  public JComponent buildToolbar(final JcrTree inbox) {
    final JPanel buttonPanel = new ZPanel();

    ToolBar leftBar = new ToolBar();
    ToolBar rightBar = new ToolBar();
    
    buttonPanel.add(leftBar);
    buttonPanel.add(rightBar, BorderLayout.EAST);

    showVoucherData.setAction(new AbstractAction() {
      {
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/voucher_edit.png"));
        putValue(Action.SHORT_DESCRIPTION, "Alltid vis bilagsdata i Inboks (Alt+A)");
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.ALT_DOWN_MASK));
        putValue(Action.MNEMONIC_KEY, KeyEvent.VK_A);
      }

      @Override
      public void actionPerformed(ActionEvent e) {
        // isSelected gives the state to apply, and that value is written to the store each time,
        // including when documentOpened calls this with a null event.
        if (showVoucherData.isSelected()) {
          ConfigManager.getPropertyStore().putValue(true, true, "showVoucherData", Boolean.toString(true), "ArchiveSettings");
          showInfo();
        } else {
          ConfigManager.getPropertyStore().putValue(true, true, "showVoucherData", Boolean.toString(false), "ArchiveSettings");
          hideInfo();
        }
      }
    });

    // Restores the saved setting; a missing value, or any value other than "true", leaves the
    // toggle off. setSelected fires no action, so no panel opens here.
    showVoucherData.setSelected(Boolean.parseBoolean(ConfigManager.getPropertyStore().getValue(true, true, "showVoucherData", "ArchiveSettings")));
    showVoucherData.setButtonStyle(ButtonStyle.TOOLBAR_STYLE);

    List<MailAccount> accounts = MailUtil.getAccounts(false);
    // The main part of the split button runs RetrieveEmailAction. Its dropdown holds one entry for
    // each account from MailUtil.getAccounts(false), and stays empty when there are none.
    JideSplitButton jideSplitButton = new JideSplitButton(new RetrieveEmailAction(inbox));
    jideSplitButton.setText("");
    for (MailAccount account : accounts) {
      jideSplitButton.add(new RetrieveEmailFromAccountAction(inbox, account));
    }

    leftBar.add(jideSplitButton);
    leftBar.add(createToolbarButton(new ExtractAllEmailAttachmentsAction(inbox)));
    leftBar.add(showVoucherData);
    
    rightBar.add(createToolbarButton(new EMailConfiguration()));
    
    return buttonPanel;
  }

  private void showInfo() {
    if (currentNode != null) {
      // The editor gets this object as its AdditionalDataViewSupport, so its show and hide
      // requests come back through the methods below.
      view.showAdditionalData(ShowVoucherDataEditorAction.getVoucherDataEditorAdditionalDataView(currentNode, this));
    }
  }

  private void hideInfo() {
    view.hideAdditionalData(new HideCommand());
  }

  private static JideButton createToolbarButton(Action action) {
    JideButton button = new JideButton(action);
    button.setButtonStyle(ButtonStyle.TOOLBAR_STYLE);
    button.setText(null);
    // Not focusable, so clicking a toolbar button leaves keyboard focus where it was, for example
    // on the tree.
    button.setFocusable(false);
    return button;
  }

  @Override
  public void documentClosed(DocumentViewerEvent event) {
    // Only paths that start with the inbox root affect this tab; closing any other document leaves
    // the panel as it is.
    if (event.getNode() != null && event.getNode().getPath().startsWith("/garrevexRoot/garrevexClient/garrevexInbox")) {
      currentNode = null;
      hideInfo();
    }
  }

  @Override
  public void documentOpened(DocumentViewerEvent event) {
    if (event.getNode() != null && event.getNode().getPath().startsWith("/garrevexRoot/garrevexClient/garrevexInbox")) {
      currentNode = event.getNode();
      // The null event is never read; the call re-applies the current toggle state, showing the
      // editor for the new node or hiding it.
      showVoucherData.getAction().actionPerformed(null);
    }
  }

  @Override
  public void showAdditionalData(JComponent view) {
    this.view.showAdditionalData(view);
  }

  @Override
  public void hideAdditionalData(HideCommand command) {
    this.view.hideAdditionalData(command);
    if (command != null) {
      String commandString = command.getCommand();
      if (commandString != null) {
        // After the hide is passed on to the view, a "showNext" command also moves the tree to the
        // next document.
        if (commandString.equals("showNext")) {
          tree.showNextDocument();
        }
      }
    }
  }
}
