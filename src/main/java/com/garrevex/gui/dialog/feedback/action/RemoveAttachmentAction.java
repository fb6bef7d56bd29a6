/*
 * Action bound to one attachment slot index; it asks the FeedbackDialog to clear that slot, which
 * rebuilds the attachment panel and the message's file attachments.
 */
package com.garrevex.gui.dialog.feedback.action;

import com.garrevex.gui.dialog.feedback.FeedbackDialog;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class RemoveAttachmentAction extends AbstractAction
{

  private FeedbackDialog view;
  /**
   * Position in the dialog's attachmentViews list, taken from the loop index in addAttachment.
   */
  private int id;

  public RemoveAttachmentAction(FeedbackDialog view, int id)
  {
    this.view = view;
    this.id = id;
    putValue(NAME, "Fjern");
    putValue(SHORT_DESCRIPTION, "Fjern dette vedlegget");
    putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/error.png"));
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    view.removeAttachment(id);
  }

  @Override
  public boolean isEnabled()
  {
    // Enabled at all times, whatever the stored enabled flag says.
    return true;
  }
}
