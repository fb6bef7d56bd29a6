/*
 * Builds a standard dialog whose view is a PackageBreakerLayout with a text field for the package
 * number, then adds a split button with mnemonic S and a close button. The field is bound to a
 * string value holder, so whatever is typed lands in that holder.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packagebreaker;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class PackageBreakerDialog extends StandardDialog {
    
    private final ValueModel packageNumberholder = new ValueHolder("");
    /**
     * The field is bound to packageNumberholder, so both start out as the empty string.
     */
    private final JTextField packageNumber = CustomComponentFactory.createTextField(packageNumberholder);
    private final PackageBreakerLayout layout = new PackageBreakerLayout();
    
    public PackageBreakerDialog() {
        super("Bryt pakke","Del opp en pakke til løpemeter", GarrevexIcons.getIcon("images/32/box_edit.png"));
        
        // Puts the bound field in place of the layout component named "packageNumber", so the
        // dialog shows this field rather than the layout's own.
        GroupUtil.replaceComponent(layout, "packageNumber", packageNumber);
        
        // Pads the view by 25 pixels at the top and bottom and 50 at the left and right.
        layout.setBorder(new EmptyBorder(25, 50, 25, 50));
        
        setView(layout);
        addAffirmativeButton(new AbstractAction("Bryt pakke", GarrevexIcons.getIcon("images/16/split.png")) {
            {
                putValue(MNEMONIC_KEY, KeyEvent.VK_S);
            }
            
            @Override
            public void actionPerformed(ActionEvent e) {
                
            }
        });
        addDefaultAbortButton("Lukk");
    }
    
}
