/*
 * Button action that lets the user pick a file. If the file is under the dialog's size limit, it
 * is passed to the FeedbackDialog; otherwise an error box is shown.
 */
package com.garrevex.gui.dialog.feedback.action;

import com.garrevex.gui.dialog.feedback.FeedbackDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

public class AddAttachmentAction extends AbstractAction
{
  private FeedbackDialog view;

  public AddAttachmentAction(FeedbackDialog view)
  {
    this.view = view;
    putValue(NAME, "Legg til");
    putValue(SHORT_DESCRIPTION, "Legg til et vedlegg");
    putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/add.png"));
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    JFileChooser jfc = new JFileChooser();
    if(jfc.showOpenDialog(view) == JFileChooser.APPROVE_OPTION)
    {
      File fileToAdd = jfc.getSelectedFile();

      // The comparison is strictly less-than, so a file of exactly 5242880 bytes is rejected;
      // File.length returns 0 for a path that does not exist, so such a path passes.
      if(fileToAdd.length() < view.getMaxFileSize())
      {
        addAttachment(jfc.getSelectedFile());
      }
      else
      {
        MessageBox.createErrorMessageBox(view.getFrame(), "Filen er for stor", "Filen du prøver å legge til er for stor").showDialog();
      }
    }
  }

  public void addAttachment(File file)
  {
    view.addAttachment(file);
  }

  @Override
  public boolean isEnabled()
  {
    // Enabled at all times, whatever the stored enabled flag says.
    return true;
  }

}
