/*
 * Shows list entries that are wf_att_userObject instances as labels whose text and icon depend on
 * getApprovaltype. Types 1 and 3 show the e-mail with a mail icon, type 2 shows only the getNavn
 * value with a web icon, and any other type shows getNavn with getSelgerid in parentheses and a
 * user icon. The base renderer supplies the selection colours and the default text first, and that
 * result is kept as it is for values of any other class.
 */
package com.garrevex.workflow.ui.renderer;

import com.garrevex.dataObjects.wf_att_userObject;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

public class ApprovalUserRenderer extends DefaultListCellRenderer {
   @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        JLabel label = (JLabel) super.getListCellRendererComponent(list,
                value, index, isSelected, cellHasFocus);
       

        if (value instanceof wf_att_userObject) {
            wf_att_userObject user = (wf_att_userObject) value;
            if(user.getApprovaltype()==1 || user.getApprovaltype()==3){
                String navn = user.getNavn();
                // A null or empty getNavn falls back to the bare e-mail, so no empty name is shown
                // before the parentheses.
                if(navn == null || navn.isEmpty()){
                    label.setText(user.getEmail());
                }else{
                    label.setText(navn+" ("+user.getEmail()+")");
                }
                
                label.setIcon(GarrevexIcons.getIcon("images/16/mail.png"));
            }else if(user.getApprovaltype()== 2){
                label.setText(user.getNavn());
                label.setIcon(GarrevexIcons.getIcon("images/16/garrevex_web.png"));
            }else {
                label.setText(user.getNavn() + " (" + user.getSelgerid() + ")");
                label.setIcon(GarrevexIcons.getIcon("images/16/user1.png"));
            } 
        }

        return label;
    }
}
