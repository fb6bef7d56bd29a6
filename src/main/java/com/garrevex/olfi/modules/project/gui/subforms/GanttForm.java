/*
 * Overlay panel that uses a BorderLayout panel as its content pane and shows a single fixed label
 * in it; the ProjectDetails passed in is kept in a final field.
 */
package com.garrevex.olfi.modules.project.gui.subforms;

import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.olfi.modules.project.gui.ProjectDetails;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class GanttForm extends OverlayPanel {
    
    private final ProjectDetails details;
    private final JPanel view=new JPanel(new BorderLayout());
    
    public GanttForm(ProjectDetails details) {
        this.details = details;
        
        setContentPane(view);
        
        view.add(new JLabel("hei"));
        
    }
    

}
