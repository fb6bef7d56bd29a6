/*
 * Turns the four scrollbar corners of a JideScrollPane into panels that callers can fill with
 * buttons or labels. The constructor installs the panels once; after that, the add and remove
 * methods only change the panels' children, and the scroll pane lays the corners out.
 */
package com.garrevex.gui.components.scrollpane;

import com.jidesoft.swing.JideBoxLayout;
import com.jidesoft.swing.JideScrollPane;

import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * <p>Takes a JideScrollPane as arg. Provides methods for adding components
 * next to the scrollbars of the scrollpane.</p>
 * <p>Wrappers are simply JPanels that are set as components of the scrollpanes
 * scrollbar corners.</p>
 */
public class ButtonizedScrollPaneController {

    private final JideScrollPane scrollPane;
    /**
     * Package-private, so subclasses in this package can place components in a corner at a chosen
     * position.
     */
    final JPanel topButtonWrapper = new JPanel(),
            bottomButtonWrapper = new JPanel(),
            leftButtonWrapper = new JPanel(),
            rightButtonWrapper = new JPanel();

    /**
     * Initialize with a working JideScrollPane
     *
     * @param scrollPane
     */
    public ButtonizedScrollPaneController(JideScrollPane scrollPane) {
        this.scrollPane = scrollPane;
        initCustomComponents();
    }

    private void initCustomComponents() {
        // The top and bottom corners stack their children vertically, beside the vertical
        // scrollbar.
        topButtonWrapper.setLayout(new JideBoxLayout(topButtonWrapper, BoxLayout.PAGE_AXIS));
        bottomButtonWrapper.setLayout(new JideBoxLayout(bottomButtonWrapper, BoxLayout.PAGE_AXIS));
        // Zero columns with one row lets the left and right corners hold any number of children
        // side by side in equal cells.
        leftButtonWrapper.setLayout(new GridLayout(1, 0));
        rightButtonWrapper.setLayout(new GridLayout(1, 0));
        // Each corner is set once here; the JideScrollPane must not be null, or construction fails
        // at this point.
        scrollPane.setScrollBarCorner("VERTICAL_TOP", topButtonWrapper);
        scrollPane.setScrollBarCorner("VERTICAL_BOTTOM", bottomButtonWrapper);
        scrollPane.setScrollBarCorner("HORIZONTAL_LEFT", leftButtonWrapper);
        scrollPane.setScrollBarCorner("HORIZONTAL_RIGHT", rightButtonWrapper);
    }

    public JideScrollPane getScrollPane() {
        return scrollPane;
    }
    
    public JPanel getBottomButtonWrapper() {
        return bottomButtonWrapper;
    }

    public JPanel getLeftButtonWrapper() {
        return leftButtonWrapper;
    }

    public JPanel getRightButtonWrapper() {
        return rightButtonWrapper;
    }

    public JPanel getTopButtonWrapper() {
        return topButtonWrapper;
    }
    
    /**
     * Index 0 puts the newest component at the top of the top corner, ahead of earlier ones.
     */
    public void addComponentAboveScrollUp(Component component){
        topButtonWrapper.add(component, 0);
    }
    
    public void removeComponentAboveScrollUp(Component component){
        topButtonWrapper.remove(component);
    }
    
    /**
     * Appended, so the newest component is at the bottom of the bottom corner.
     */
    public void addComponentBelowScrollDown(Component component){
        bottomButtonWrapper.add(component);
    }

    public void removeComponentBelowScrollDown(Component component){
        bottomButtonWrapper.remove(component);
    }
    
    public void addComponentLeftOfScrollLeft(Component component){
        leftButtonWrapper.add(component, 0);
    }
    
    public void removeComponentLeftOfScrollLeft(Component component){
        leftButtonWrapper.remove(component);
    }
    
    public void addComponentRightOfScrollRight(Component component){
        rightButtonWrapper.add(component);
    }
    
    public void removeComponentRightOfScrollRight(Component component){
        rightButtonWrapper.remove(component);
    }
}
