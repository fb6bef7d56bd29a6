/*
 * A dialog that edits the note text, stored as the description, of one or more repository nodes.
 * With one node the text area starts with its description and OK replaces it. With several nodes
 * the area starts empty and the title changes. OK then appends the text to each description. Every
 * changed node is saved through CmsUtil.saveCmsNode before the dialog closes with OK.
 */
package com.garrevex.cms.gui;

import com.garrevex.cms.CmsUtil;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.model.CustomDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class NewMessageDialog extends CustomDialog {

    private JTextArea textArea = null;
    private rep_nodeObject[] docs;
    
      
    /**
     * docs must hold at least one node, since createContents and the OK action read docs[0]. The
     * field is set before createContents, which reads it.
     */
    public NewMessageDialog(rep_nodeObject ... docs)  {
        super(Workbench.getMainFrame());      
      this.docs = docs;
      setTitleAndIcons("Nytt notat", "Skriv inn ønsket notat på dokument.", "images/16/voucher_edit.png", "images/32/voucher_edit.png");
      createContents();
      createButtons();
      
    }

    public void createContents()  {
             JPanel panel = new JPanel(new BorderLayout(10, 10));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		JPanel topPanel = new JPanel(new BorderLayout());
        if(docs.length == 1){
            textArea = new JTextArea(docs[0].getDescription());
        }else{
            textArea = new JTextArea();
            setTitleAndIcons("Legg til notat", "Legg til ønsket notat på de valgte dokument.", "images/16/voucher_edit.png", "images/32/voucher_edit.png");
        }
        
        textArea.setRows(5);
        topPanel.add(new JScrollPane(textArea),BorderLayout.CENTER);
		topPanel.setMinimumSize(new Dimension(256,128));
		panel.add(topPanel, BorderLayout.CENTER);
		getViewPanel().add(panel);
    }

    public void createButtons()   {
       addCancelButton();
       addDefaultButton(new AbstractAction("Ok") {
            public void actionPerformed(ActionEvent e) {
                String text  = NewMessageDialog.this.textArea.getText();
                if(NewMessageDialog.this.docs.length > 1){
                    for(rep_nodeObject doc :NewMessageDialog.this.docs){
                        // A null description becomes the new text alone. Otherwise the old text, a
                        // CRLF and the new text are joined, so "a" plus "b" gives "a\r\nb".
                        doc.setDescription((doc.getDescription() == null ?"":doc.getDescription()+"\r\n") + text);
                        CmsUtil.saveCmsNode(doc);
                    }
                }else{
                    NewMessageDialog.this.docs[0].setDescription(text);
                     CmsUtil.saveCmsNode(NewMessageDialog.this.docs[0]);
                }
               
             	setResult(ZDialog.OK);
				dispose();
            }

        }, "AFFIRMATIVE");
    }
}
