/*
 * A slider that jumps straight to the value under a mouse click and can keep a label showing its
 * current value. Construction swaps the UI's mouse listener for a custom track listener and turns
 * on ticks with snapping. setUpdateLabel then ties a label to the value, refreshed from setValue
 * and from change events once adjusting ends.
 */
package com.garrevex.gui.components;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BoundedRangeModel;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicSliderUI;

public class ClickSlider extends JSlider {

    private JLabel label;
    private ChangeListener listener;

    private String prefix;
    private String annotation;

    public ClickSlider(BoundedRangeModel brm, int minorTickSpacing) {
        super(brm);
        // Written to the inherited protected field directly, so the minor spacing is set without
        // calling setMinorTickSpacing.
        this.minorTickSpacing = minorTickSpacing;
        initializeComponent();
    }

    public ClickSlider(int orientation, int min, int max, int value, int minorTickSpacing) {
        super(orientation, min, max, value);
        this.minorTickSpacing = minorTickSpacing;
        initializeComponent();
    }

    public ClickSlider(int min, int max, int value, int minorTickSpacing) {
        this(HORIZONTAL, min, max, value, minorTickSpacing);
    }

    public ClickSlider(int min, int max, int minorTickSpacing) {
        this(HORIZONTAL, min, max, min, minorTickSpacing);
    }

    private void initializeComponent() {
        // Replace the default mouse handling so a click jumps straight to the clicked value.
        MouseListener[] listeners = this.getMouseListeners();
        // Every mouse listener present at this point is removed, the UI's own track listener
        // included; mouse motion listeners stay registered.
        for (MouseListener l : listeners) {
            this.removeMouseListener(l);
        }

        // Requires the installed UI to be a BasicSliderUI; any other slider UI class makes this
        // cast throw ClassCastException.
        BasicSliderUI ui = (BasicSliderUI) this.getUI();
        BasicSliderUI.TrackListener tl = ui.new TrackListener() {
            @Override
            public void mouseClicked(MouseEvent e) {
                Point p = e.getPoint();
                // The value is taken from the coordinate along the slider's orientation.
                int value = ClickSlider.this.getOrientation() == VERTICAL
                        ? ui.valueForYPosition(p.y) : ui.valueForXPosition(p.x);
                ClickSlider.this.setValue(value);
            }

            @Override
            public boolean shouldScroll(int dir) {
                // Returning false stops the inherited press handling from stepping the value block
                // by block while the button is held on the track.
                return false;
            }
        };
        this.addMouseListener(tl);
        this.setPaintTicks(true);
        this.setSnapToTicks(true);
    }

    public void setUpdateLabel(JLabel label, final String prefix, final String annotation) {
        if (listener != null) {
            this.removeChangeListener(listener);
        }
        this.label = label;
        this.prefix = prefix;
        this.annotation = annotation;
        // Only one such listener exists at a time, since any earlier one is removed above; it
        // ignores events while the knob is still being dragged.
        this.addChangeListener(listener = new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                JSlider source = (JSlider) e.getSource();
                if (!source.getValueIsAdjusting()) {
                    ClickSlider.this.updateLabel();
                }
            }
        });
    }

    @Override
    public void setValue(int n) {
        // Updating here too makes programmatic changes refresh the label at once, even while
        // adjusting.
        super.setValue(n);
        this.updateLabel();
    }

    public void updateLabel() {
        if (label != null) {
            int value = this.getValue();
            // With prefix Size, annotation px and value 5, the text becomes Size 5 px.
            label.setText(prefix + " " + value + " " + annotation);
        }
    }

}
