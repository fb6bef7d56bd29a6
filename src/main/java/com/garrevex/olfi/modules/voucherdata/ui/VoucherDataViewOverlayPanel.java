/*
 * Shows a VoucherDataView inside a toolbar-style overlay titled with the document name, with
 * icon-only toolbar buttons for the view's actions. The view is created inside a ProgressPanel's
 * initializeContent, which also fills the toolbar, binds accelerators and stores the view, so the
 * toolbar stays empty and getVoucherDataView returns null until that has run. The VoucherDataView
 * then runs its own ProgressPanel for its data, so loading is nested in two stages. Closing the
 * overlay tells the given AdditionalDataViewSupport to hide the additional data.
 */
package com.garrevex.olfi.modules.voucherdata.ui;

import com.jidesoft.swing.JideButton;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.overlay.OverlayAdapter;
import com.garrevex.gui.components.overlay.ToolbarStyleOverlayPanel;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.view.AdditionalDataViewSupport;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

public class VoucherDataViewOverlayPanel extends ToolbarStyleOverlayPanel implements
    VoucherDataViewHolder {
    /**
     * Assigned only at the end of initializeContent; until then getVoucherDataView returns null.
     */
    private VoucherDataView view;
   
  public VoucherDataViewOverlayPanel(final rep_nodeObject document,final AdditionalDataViewSupport viewSupport) {
    setPreferredSize(new Dimension(900,145));
    addOverlayListener(new OverlayAdapter() {
        @Override
        public void overlayClosed(JComponent closedComponent) {
            // Uses a HideCommand with no argument, unlike the view's save actions, which pass
            // "showNext".
            viewSupport.hideAdditionalData(new AdditionalDataViewSupport.HideCommand());
        }
    });
    // The toolbar is handed to showOverlay while still empty and filled later from
    // initializeContent.
    final ZPanel toolbar = new ZPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    ProgressPanel progressPanel = new ProgressPanel(){
        
        @Override
        public Component initializeContent() {
            final VoucherDataView voucherDataView = new VoucherDataView(document);
            Action saveDataAction = voucherDataView.getSaveDataAction();
            Action saveAndCloseAction = voucherDataView.getSaveAndCloseAction(viewSupport);
            Action saveAndApproveAction = voucherDataView.getSaveAndApproveAction(viewSupport);
            // The viewSupport-bound actions are new instances from each getter call, so these are
            // the same objects placed on the toolbar and bound to keys below.
            Action saveAndSendForApproveAction = voucherDataView.getSaveAndSendForApprovalAction(viewSupport);
            Action newInterpretationAction = voucherDataView.getNewInterpretationAction();
            Action report = voucherDataView.getReportFeedbackAction();
            Action moveFocus = voucherDataView.getMoveFocusToArt();
                
            toolbar.add(createToolbarButton(saveDataAction));
            toolbar.add(createToolbarButton(saveAndCloseAction));
            toolbar.add(createToolbarButton(saveAndApproveAction));
            toolbar.add(createToolbarButton(saveAndSendForApproveAction));
            toolbar.add(createToolbarButton(newInterpretationAction));
            toolbar.add(createToolbarButton(report));
            toolbar.add(createToolbarButton(moveFocus));
            
            // The outer empty border adds two pixels on the right outside an inner one-pixel dark
            // grey line, so the separator sits two pixels in from the edge.
            toolbar.setBorder(
                    BorderFactory.createCompoundBorder(
                        new EmptyBorder(0, 0, 0, 2),
                        BorderFactory.createMatteBorder(0, 0, 0, 1, Color.DARK_GRAY)));
            
            
            // Each binding reuses the action's own ACCELERATOR_KEY and fires while focus is
            // anywhere inside the view; the moveFocus action gets a toolbar button but no such
            // binding here.
            voucherDataView.registerKeyboardAction(saveDataAction, "", 
                    (KeyStroke)saveDataAction.getValue(AbstractAction.ACCELERATOR_KEY), 
                    WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
            voucherDataView.registerKeyboardAction(saveAndCloseAction, "", 
                    (KeyStroke)saveAndCloseAction.getValue(AbstractAction.ACCELERATOR_KEY), 
                    WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
            voucherDataView.registerKeyboardAction(saveAndApproveAction, "", 
                    (KeyStroke)saveAndApproveAction.getValue(AbstractAction.ACCELERATOR_KEY), 
                    WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
            voucherDataView.registerKeyboardAction(saveAndSendForApproveAction, "", 
                    (KeyStroke)saveAndSendForApproveAction.getValue(AbstractAction.ACCELERATOR_KEY), 
                    WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
            voucherDataView.registerKeyboardAction(newInterpretationAction, "", 
                    (KeyStroke)newInterpretationAction.getValue(AbstractAction.ACCELERATOR_KEY), 
                    WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
            voucherDataView.registerKeyboardAction(report, "", 
                    (KeyStroke)report.getValue(AbstractAction.ACCELERATOR_KEY), 
                    WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

            view=voucherDataView;
            return voucherDataView;
        }
    };
    showOverlay(progressPanel,"Bilagsdata for "+document.getName(),toolbar);
  }
  /**
   * The parameter takes any action despite its name; the text is cleared after the button is built
   * from the action, so only its icon shows.
   */
  private static JButton createToolbarButton(Action saveDataAction) {
    final JideButton jideButton = new JideButton(saveDataAction);
    jideButton.setText("");
    jideButton.setButtonStyle(JideButton.TOOLBAR_STYLE);
    return jideButton;
  }
  @Override
  protected JComponent createHeaderPanel() {
    // Adds a dark grey rule, two pixels on top and one at the bottom, to the inherited header.
    JComponent t= super.createHeaderPanel();
    t.setBorder(BorderFactory.createMatteBorder(2,0,1,0,Color.DARK_GRAY));
    return t;
  }

    /**
     * Returns null before the ProgressPanel has built the view.
     */
    @Override
    public VoucherDataView getVoucherDataView() {
        return view;
    }

  
}
