/*
 * Shows the screenshot that will be sent. It encodes the controller's current image as PNG, writes
 * the bytes to a temporary file and opens that file with FileUtil. It is enabled only while the
 * controller holds an image.
 */
package com.garrevex.gui.dialog.feedback.action;

import com.garrevex.core.util.FileUtil;
import com.garrevex.gui.dialog.feedback.controller.BasicFeedbackController;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

public class OpenImageAction extends AbstractAction
{

  private BasicFeedbackController view;

  public OpenImageAction(BasicFeedbackController view)
  {
    this.view = view;
    putValue(NAME, "Åpne bilde");
    putValue(SHORT_DESCRIPTION, "Se på bilde som blir sendt inn");
    putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/"));
    // Uses the platform's menu shortcut modifier plus B, for example Ctrl+B on Windows.
    putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_B, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
    putValue(Action.MNEMONIC_KEY, KeyEvent.VK_B);
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    BufferedImage image = view.getImage();
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    try
    {
      // If encoding throws, the stack trace is printed and whatever bytes the buffer holds are
      // still written and opened.
      ImageIO.write(image, "png", baos);
    }
    catch(IOException ex)
    {
      ex.printStackTrace();
    }
    // The image is read again on each invocation, so the file shows the controller's current
    // image.
    FileUtil.executeFile(FileUtil.writeBlobToTempFile("screenshot.png", baos.toByteArray()).getAbsolutePath());
  }

  @Override
  public boolean isEnabled()
  {
    return view.getImage() != null;
  }
}
