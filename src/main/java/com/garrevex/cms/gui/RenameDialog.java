/*
 * A dialog that renames one repository node. The text field is bound to a ValueHolder that starts
 * with the current name. OK passes the holder's value to CmsUtil.renameDocument and closes with
 * OK, while cancel closes without renaming. Long names are shortened only in the subtitle.
 */
package com.garrevex.cms.gui;

import com.garrevex.gui.dialog.ZDialog;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.cms.CmsUtil;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.dialog.model.CustomDialog;
import com.garrevex.gui.utilities.DialogUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class RenameDialog extends CustomDialog  {

     private ValueModel valueModel;
     private rep_nodeObject node;
      
    public RenameDialog(rep_nodeObject node)  {
        super(Workbench.getMainFrame());
       this.node = node;
      String name = node.getName();
      // A name over 26 characters keeps its first 24 and gets "..", so a 30-character name shows
      // as 26 characters.
      if(name.length() > 26){
        name  = name.substring(0,24) + "..";
      }

      setTitleAndIcons("Endre navn", "Endring av navn på "+name, "images/16/edit.png", "images/32/edit.png");
      createContents();
      createButtons();
      
    }

    public void createContents()   {
       JPanel panel = new JPanel(new BorderLayout(10, 10));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		panel.setMinimumSize(new Dimension(396, 0));
		JLabel label = new JLabel("Navn: ");
		label.setDisplayedMnemonic('M');
		label.setHorizontalAlignment(SwingConstants.CENTER);
		// The holder gets the full name rather than the shortened one, so the field edits the
		// whole name.
		this.valueModel = new ValueHolder(node.getName());
		JTextField textField = CustomComponentFactory.createTextField(valueModel);
		label.setLabelFor(textField);
		JPanel topPanel = new JPanel(new BorderLayout(6, 6));
		topPanel.add(label, BorderLayout.BEFORE_LINE_BEGINS);
		topPanel.add(textField, BorderLayout.CENTER);
		panel.add(topPanel, BorderLayout.CENTER);
		textField.requestFocusInWindow();
		getViewPanel().add(panel);
    }

    public void createButtons()  {
        final JButton okButton = new JButton(new AbstractAction("Ok") {
            public void actionPerformed(ActionEvent e) {
                // The holder value is converted with toString and passed on as it stands,
                // including an unchanged name.
                CmsUtil.renameDocument(RenameDialog.this.node, RenameDialog.this.valueModel.getValue().toString());
             	setResult(ZDialog.OK);
				dispose();

            }

        });
        DialogUtil.setCorrectButtonIconAndText(okButton);
        addButton(okButton, "AFFIRMATIVE");
        addDefaultCancelButton();
    }

}
