/*
 * Lets the user choose the folder that Tempus export files are written to, and stores the choice
 * in user preferences under "TempusPath". The constructor loads the stored path into
 * _currectFolder, and the three create methods build the banner, content and button areas that
 * StandardDialog lays out. The Browse button opens a FolderChooser that starts from the folder
 * shown in the read-only text field, then writes the approved choice back to both the field and
 * _currectFolder. Ok saves _currectFolder to preferences; Cancel closes without saving.
 */
package com.garrevex.olfi.modules.export.tempus;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jidesoft.dialog.BannerPanel;
import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.dialog.StandardDialog;
import com.jidesoft.swing.FolderChooser;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;

public class TempusFolderDialog extends StandardDialog {
    /**
     * Backs the text field created in createContentPanel; the field's text is what Browse reads
     * back as the starting folder.
     */
    ValueModel textModel = null;
    BannerPanel headerPanel = null;
    /**
     * Folder that Ok writes to preferences; it is shared by the constructor, the Browse listener
     * and the Ok action.
     */
    private java.io.File _currectFolder=null;
    public JTextField _textField;
   
    
    /**
     * Creates a new TempusFolderDialog, starting from the stored Tempus folder.
     */
    public TempusFolderDialog() throws HeadlessException {
        super((JFrame) null, "Tempus eksport mappe");
       
        // With no stored preference this is a File with an empty path rather than null, so the
        // text field starts empty.
        _currectFolder = new File(Workbench.userPreferences().get("TempusPath", ""));
      
    }

    /**
     * This method returns the banner component of this dialog.
     * <p>
     * @return The banner panel.
     */
    @Override
    public JComponent createBannerPanel() {
        headerPanel = new BannerPanel("Tempus mappe",
                "Du må velge et område som Garrevex leser ut filer til Tempus.\n",
                GarrevexIcons.getIcon("images/logos/logo_64x64.png"));
        headerPanel.setFont(new Font("Tahoma", Font.PLAIN, 11));
        headerPanel.setBackground(Color.WHITE);
        headerPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        return headerPanel;
    }

    /**
     * This method returns the content component of this dialog.
     * <p>
     * @return The content panel.
     */
    @Override
    public JComponent createContentPanel() {
        JPanel contentPanel = new JPanel(new BorderLayout(10, 10));
        contentPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        JLabel label = new JLabel("Mappe: ");
        label.setHorizontalAlignment(JLabel.CENTER);
        textModel = new ValueHolder("");
        // Editing is switched off right after, so the field changes only through the Browse
        // button.
        _textField = CustomComponentFactory.createTextField(textModel);
       _textField.setEditable(false);
        // Shows the stored folder, or the empty path when nothing is stored yet.
        if(_currectFolder !=null)
            _textField.setText(_currectFolder.getPath());
      
        label.setLabelFor(_textField);

        // Create  panel that contains the components
        JPanel p = new JPanel(new BorderLayout(6, 6));
        p.add(label, BorderLayout.BEFORE_LINE_BEGINS);
        p.add(_textField, BorderLayout.CENTER);
        p.add(createBrowseButton(), BorderLayout.AFTER_LINE_ENDS);
        contentPanel.add(p, BorderLayout.CENTER);
        // The Browse button is made unfocusable, so the field keeps initial focus.
        setInitFocusedComponent(_textField);
        return contentPanel;
    }

    /**
     * This method returns the button panel of this dialog.
     * <p>
     * @return The button panel.
     */
    @Override
    public ButtonPanel createButtonPanel() {
        ButtonPanel buttonPanel = new ButtonPanel();
        JButton okButton = new JButton();
        JButton cancelButton = new JButton();
        okButton.setName("Ok");
        cancelButton.setName("CANCEL");
        buttonPanel.addButton(okButton, ButtonPanel.AFFIRMATIVE_BUTTON);
        buttonPanel.addButton(cancelButton, ButtonPanel.CANCEL_BUTTON);
        okButton.setAction(new AbstractAction("Ok") {
           
         public void actionPerformed(ActionEvent actionEvent) {
                setDialogResult(RESULT_AFFIRMED);
                setVisible(false);
                dispose();
                // Saves whatever _currectFolder holds, so pressing Ok without browsing writes the
                // loaded value back unchanged.
                Workbench.userPreferences().put("TempusPath", _currectFolder.getPath());
            }
        });
        cancelButton.setAction(new AbstractAction(UIManager.getString("OptionPane.cancelButtonText")) {
           
           // Closes without touching preferences, so any folder picked with Browse is discarded.
           public void actionPerformed(ActionEvent actionEvent) {
                setDialogResult(RESULT_CANCELLED);
                setVisible(false);
                dispose();
            }
        });
        // Binds the dialog's default cancel and default actions to the two buttons, and Enter
        // presses Ok through the root pane's default button.
        setDefaultCancelAction(cancelButton.getAction());
        setDefaultAction(okButton.getAction());
        getRootPane().setDefaultButton(okButton);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        return buttonPanel;
    }




    /**
     * Builds the Browse button whose listener runs the folder chooser and feeds the result back
     * into the field and _currectFolder.
     */
    private AbstractButton createBrowseButton() {
        final JButton button = new JButton("Browse");
        button.setMnemonic('B');
        button.addActionListener(new AbstractAction() {
           
           public void actionPerformed(ActionEvent e) {

                FolderChooser chooser = new FolderChooser();
                // Re-derives the start folder from the field text, so the chooser opens where the
                // field points.
                if (_textField.getText().length() > 0) {
                    _currectFolder = chooser.getFileSystemView().createFileObject(_textField.getText());
                }
                chooser.setCurrentDirectory(_currectFolder);

                chooser.setFileHidingEnabled(true);
                 int result = chooser.showOpenDialog(button.getTopLevelAncestor());
                if (result == JFileChooser.APPROVE_OPTION) {
                    // Both the field and _currectFolder are updated, so a later Ok saves the
                    // folder just chosen.
                    _currectFolder = chooser.getSelectedFile();

                    File selectedFolder = chooser.getSelectedFile();
                    if (selectedFolder != null) {
                        _textField.setText(selectedFolder.toString());
                    }
                    else {
                          _textField.setText("");
                    }
                }
            }
        });

        // Keeps the Browse button out of focus traversal so clicking it leaves focus on the text
        // field.
        button.setRequestFocusEnabled(false);
        button.setFocusable(false);
        return button;
    }

    /* (non-Javadoc)
     * @see com.jidesoft.dialog.StandardDialog#setVisible(boolean)
     */
    @Override
    public void setVisible(boolean visible) {
        // Only delegates to StandardDialog; it adds no behaviour of its own.
        super.setVisible(visible);

    }
}
