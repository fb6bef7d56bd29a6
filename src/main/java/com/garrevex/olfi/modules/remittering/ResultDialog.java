/*
 * Dialog that shows a remittance result text in a scrolling multiline label, with an OK button
 * that closes it and a Print button that sends the text to printText.
 */
package com.garrevex.olfi.modules.remittering;

import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.dialog.StandardDialog;
import com.jidesoft.swing.MultilineLabel;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.printText;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class ResultDialog extends StandardDialog {
  /**
   * A MultilineLabel is held as a JTextArea, so the text area sizing and selection calls below
   * apply to it.
   */
  private JTextArea textArea = new MultilineLabel();
  private String message;

  public ResultDialog(String title, String message) {

    // The dialog is parented to the application's main frame, so it centres and stacks relative to
    // that window.
    super(UpdateManager.mainFrame());

    UpdateManager manager = UpdateManager.INSTANCE;

    setTitle(title);
    this.message = message;
  }

  public JComponent createContentPanel() {
    JPanel panel = new JPanel(new BorderLayout(10, 10));
    panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));

    JLabel label = new JLabel("Remitteringsresultat");
    label.setHorizontalAlignment(SwingConstants.CENTER);

    JPanel topPanel = new JPanel(new BorderLayout(6, 6));
    topPanel.add(label);
    
    panel.add(topPanel, BorderLayout.PAGE_START);

    textArea.setColumns(50);
    textArea.setRows(20);
    textArea.setText(message);
    // The caret is placed at the start and the scrollbar is set to 0, so a long result opens
    // scrolled to its first line.
    textArea.select(0, 0);


    JScrollPane scrollpane = new JScrollPane(textArea);
    panel.add(scrollpane, BorderLayout.CENTER);
    scrollpane.getVerticalScrollBar().setValue(0);

    return panel;
  }

  public ButtonPanel createButtonPanel() {
    ButtonPanel buttonPanel = new ButtonPanel();

    JButton okButton = new JButton();
    JButton cancelButton = new JButton();

    okButton.setName("OK");
    cancelButton.setName("PRINT");
    cancelButton.setText("Print");

    buttonPanel.addButton(okButton, ButtonPanel.AFFIRMATIVE_BUTTON);
    buttonPanel.addButton(cancelButton);

    // Prints whatever text the area holds at click time.
    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
                    printText.print(textArea.getText()); 
         }
    });

    // The OK label comes from the look-and-feel's OptionPane text. Clicking it records
    // RESULT_AFFIRMED before hiding and disposing the dialog.
    okButton.setAction(new AbstractAction(UIManager.getString("OptionPane.okButtonText")) {
      public void actionPerformed(ActionEvent e) {
        setDialogResult(RESULT_AFFIRMED);
        setVisible(false);
        dispose();
      }
    });

    // Enter triggers OK both through the dialog's default action and through the root pane's
    // default button.
    setDefaultAction(okButton.getAction());
    getRootPane().setDefaultButton(okButton);
    buttonPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    buttonPanel.setButtonOrder("ACH");
    buttonPanel.setOppositeButtonOrder("O");
    buttonPanel.setSizeConstraint(ButtonPanel.NO_LESS_THAN);
    
    return buttonPanel;
  }

  /**
   * Returning null leaves the dialog without a banner area.
   */
  public JComponent createBannerPanel() {
    return null;
  }
}
