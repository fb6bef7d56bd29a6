/*
 * Demo overlay panel that names each instance with a random UUID and shows a button opening a new
 * nested OverlayDemo as a child overlay. The child's title is the parent's name plus a fixed
 * suffix, with a star icon, so every click adds one more level. Focus on the button is requested
 * later on the event thread. main shows one instance in a 1024 by 768 dialog.
 */
package com.garrevex.gui.components.overlay;

import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;
import java.util.UUID;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

public class OverlayDemo extends OverlayPanel {

    public OverlayDemo() {
        setName(UUID.randomUUID().toString());
        JButton b;
        getContentPane().add(b = new JButton(new AbstractAction("ny child") {
            @Override
            public void actionPerformed(ActionEvent e) {
     
                showOverlay(new OverlayDemo(), getName() + "  heihei", GarrevexIcons.getIcon("images/16/star_yellow.png"));

            }
        }));

         // Deferred with invokeLater so the focus request runs after the constructor returns and
         // the panel has been added.
         SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                b.requestFocus();
            }
            
        });
    }

    public OverlayDemo getThis(){
        return this;
    }    
    public static void main(String[] args) {

        JDialog d = new JDialog();
        
        d.getContentPane().add(new OverlayDemo());
        
        d.setSize(1024, 768);
        d.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        d.setVisible(true);

    }

}
