/*
 * Shows the property values of the individ through a PropValueComponent, built with the type name
 * "INDIVID" and the individid. The editor header is shown unless the second constructor turns it
 * off. Each refresh replaces the component with a new one read from the same bean object.
 */
package com.garrevex.olfi.modules.individ.ui.dashboard;

import com.garrevex.dataObjects.individObject;
import com.garrevex.gui.components.view.interfaces.Refreshable;
import com.garrevex.olfi.modules.prop.PropValueComponent;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class IndividProperties extends JPanel implements Refreshable {

    private final individObject individ;
    /**
     * This defaults to true, which is the value the one-argument constructor keeps.
     */
    private boolean showEditorHeader = true;

    public IndividProperties(final individObject individ) {

        super(new BorderLayout());

        this.individ = individ;
        refresh();
    }

    public IndividProperties(final individObject individ, final boolean showEditorHeader) {

        super(new BorderLayout());

        this.individ = individ;
        this.showEditorHeader = showEditorHeader;

        // Refresh is called only after the flag has been set, because it reads showEditorHeader
        // when it builds the component.
        refresh();
    }

    @Override
    public void refresh() {

        removeAll();

        final PropValueComponent p = new PropValueComponent("INDIVID", individ.getIndividid(), showEditorHeader);

        add(p);

        revalidate();
        repaint();

    }

    @Override
    public boolean isRefreshable() {

        return true;
    }
}
