/*
 * Action that opens one file with FileUtil.executeFile; its label shows the file name and rendered
 * size.
 */
package com.garrevex.gui.dialog.feedback.action;

import com.garrevex.core.util.FileUtil;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;

public class OpenAttachmentAction extends AbstractAction
{

  private File file;

  public OpenAttachmentAction(File fileToOpen)
  {
    this.file = fileToOpen;
    // With no file, the label is empty and isEnabled returns false.
    putValue(NAME, file != null ? file.getName() + " (" + FileUtil.getSizeRendered(file) + ")" : "");
    putValue(SHORT_DESCRIPTION, "Ã…pne vedlegg");
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    FileUtil.executeFile(file.getAbsolutePath());
  }

  @Override
  public boolean isEnabled()
  {
    return file != null;
  }
}
