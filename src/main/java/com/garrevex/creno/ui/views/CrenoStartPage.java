package com.garrevex.creno.ui.views;

import com.garrevex.creno.ui.controllers.CrenoPurreController;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * The Creno tab of the collection screen: the case view with its controller.
 */
public class CrenoStartPage extends JPanel {

    public CrenoStartPage() {
        super(new BorderLayout());
        CrenoPurreView view = new CrenoPurreView();
        // The controller is created before the view is added, and no reference to it is kept here.
        new CrenoPurreController(view);
        add(view, BorderLayout.CENTER);
    }
}
