/*
 * Composite ScrollPaneCustomizer that applies every registered customizer to a scroll pane, in
 * list order. The list starts empty and can be replaced, read or edited through the accessors, so
 * a caller can add its own scroll pane tweaks before the pane is customized.
 */
package com.garrevex.gui.components.view.customizers;

import com.garrevex.gui.components.ScrollPaneCustomizer;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;

public class DefaultScrollPaneCustomizer implements ScrollPaneCustomizer {

    private List<ScrollPaneCustomizer> scrollPaneCustomizers;

    public DefaultScrollPaneCustomizer() {
        scrollPaneCustomizers = new ArrayList<ScrollPaneCustomizer>();
    }

    @Override
    public void customizeScrollPane(JScrollPane scrollPane) {
        // Customizers run in insertion order, so a later one can override settings made by an
        // earlier one.
        for (ScrollPaneCustomizer scrollPaneCustomizer : scrollPaneCustomizers) {
            scrollPaneCustomizer.customizeScrollPane(scrollPane);
        }
    }

    public List<ScrollPaneCustomizer> getScrollPaneCustomizers() {
        return scrollPaneCustomizers;
    }

    public void setScrollPaneCustomizers(List<ScrollPaneCustomizer> scrollPaneCustomizers) {
        // The given list is stored as is, not copied, so later changes the caller makes to it
        // affect following customizeScrollPane calls.
        this.scrollPaneCustomizers = scrollPaneCustomizers;
    }

    public boolean addScrollPaneCustomizer(ScrollPaneCustomizer scrollPaneCustomizer) {
        return scrollPaneCustomizers.add(scrollPaneCustomizer);
    }

    public boolean removeScrollPaneCustomizer(ScrollPaneCustomizer scrollPaneCustomizer) {
        return scrollPaneCustomizers.remove(scrollPaneCustomizer);
    }

}
