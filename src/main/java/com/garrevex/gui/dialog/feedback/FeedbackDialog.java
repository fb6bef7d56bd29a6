/*
 * Extends the feedback box with up to attachmentMaxCount user-chosen files. A fixed list of
 * attachment controllers serves as slots. Adding a file fills the first empty slot and switches
 * that slot's button to a remove action bound to its index; removing a file clears the slot again.
 * After each change, buildAttachmentPanel shows the filled slots plus one add row while below the
 * limit. It also rewrites the file attachments on the shared feedback message.
 */
package com.garrevex.gui.dialog.feedback;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.feedback.garrevex3.FeedbackAttachment;
import com.garrevex.core.util.FileUtil;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.dialog.feedback.action.AddAttachmentAction;
import com.garrevex.gui.dialog.feedback.action.RemoveAttachmentAction;
import com.garrevex.gui.dialog.feedback.controller.AttachmentController;
import com.garrevex.gui.dialog.feedback.gui.AttachmentForm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class FeedbackDialog extends ErrorFeedbackBox
{
  /**
   * Count of slots holding a file, recounted from zero on every rebuild.
   */
  private int attachmentCount = 0;
  private int attachmentMaxCount = 5;
  /**
   * 5 * 1024 * 1024 = 5242880 bytes; AddAttachmentAction checks files against this before adding
   * them.
   */
  private long maxFileSize = 5 * 1024 * 1024;
  private List<AttachmentController> attachmentViews = new ArrayList<AttachmentController>();
  private JPanel attachmentPanel = new JPanel();
  // Vedleggene som er lagt til fra filer, slik at de kan byttes ut ved endring
  private List<FeedbackAttachment> fileAttachments = new ArrayList<FeedbackAttachment>();

  public FeedbackDialog(Frame parent, String configId)
  {
    super(parent, configId, true);
    // The slots must exist before initializeComponents calls addAttachment, which rebuilds the
    // panel from them.
    replaceComponents();
    initializeComponents();
  }

 
  public FeedbackDialog(String configId)
  {
    this(SystemProperties.getMainFrame(),configId);
    // The title is set only on this path; the other constructors do not go through this one.
    setTitle("Send tilbakemelding");
  }

  public FeedbackDialog(Frame parent)
  {
    this(parent,null);
  }

  public FeedbackDialog()
  {
    this(SystemProperties.getMainFrame());
  }

  private void replaceComponents()
  {
    // Oppretter en kontroller for hver vedleggsplass
    for(int i = 0; i <= attachmentMaxCount; i++)
    {
      AttachmentForm attachmentForm = new AttachmentForm();
      AttachmentController controller = new AttachmentController(attachmentForm, new AddAttachmentAction(this), i);
      attachmentViews.add(controller);
    }
  }

  private void initializeComponents()
  {
    ZPanel formPanel = new ZPanel();
    JLabel title = new JLabel("Legg til vedlegg:");
    title.setFont(new Font("Tahoma", Font.BOLD, 12));
    title.setBorder(new EmptyBorder(5, 0, 5, 0));
    ZPanel attach = new ZPanel();
    attach.add(title, BorderLayout.NORTH);
    this.attachmentPanel.setLayout(new BoxLayout(attachmentPanel, BoxLayout.Y_AXIS));
    this.attachmentPanel.setBackground(Color.RED);
    // With a null file no slot is filled; the call only triggers the first build, so the add row
    // appears.
    this.addAttachment(null);
    attach.add(attachmentPanel);
    formPanel.add(attach,BorderLayout.SOUTH);
    this.getFeedbackPanel().add(formPanel);
  }

  public void addAttachment(File file)
  {
    // Finner riktig panel og fjerner addAction
    for(int i = 0; i < attachmentViews.size(); i++)
    {
      AttachmentController attachmentController = attachmentViews.get(i);
      // The file goes into the first slot that has none; if every slot is full, no slot changes,
      // but the panel is still rebuilt.
      if(file != null && attachmentController.getFile() == null)
      {
        attachmentController.setFile(file);
        // The remove action keeps i, the list position that removeAttachment later looks up.
        attachmentController.getButton().setAction(new RemoveAttachmentAction(this, i));
        break;
      }
    }
    buildAttachmentPanel();
  }

  public void removeAttachment(int oldId)
  {
    // oldId is a slot position; a value outside the list throws IndexOutOfBoundsException.
    AttachmentController attachmentController = attachmentViews.get(oldId);
    attachmentController.setFile(null);
    buildAttachmentPanel();
  }

  private void buildAttachmentPanel()
  {
    attachmentPanel.removeAll();
    this.attachmentCount = 0;
    for(AttachmentController attachmentController : attachmentViews)
    {
      if(attachmentController.getFile() != null)
      {
        attachmentPanel.add(attachmentController.getView());
        attachmentCount++;
      }
    }
    // The add row is shown only while fewer than attachmentMaxCount slots are filled; for example,
    // with 5 files it is left out. Its controller is not kept in attachmentViews.
    if(attachmentCount < attachmentMaxCount)
    {
      AttachmentForm attachmentForm = new AttachmentForm();
      new AttachmentController(attachmentForm, new AddAttachmentAction(this), attachmentMaxCount);
      attachmentPanel.add(attachmentForm);
    }
    setAttachmentFiles();
    // Resizes the dialog to fit the new number of rows.
    pack();
  }

  // <editor-fold defaultstate="collapsed" desc="setAttachmentFiles">
  private void setAttachmentFiles()
  {
    List<File> files = new ArrayList<File>();
    for(AttachmentController attachmentController : attachmentViews)
    {
      File file = attachmentController.getFile();
      if(file != null)
      {
        files.add(file);
      }
    }
    // Only the entries this dialog added earlier are removed, so the screenshot and exception
    // attachments added by the send task stay on the message.
    this.getUserfeedback().getAttachments().removeAll(fileAttachments);
    fileAttachments.clear();
    for(File f : files)
    {
      try
      {
        // Each file is read in full on every rebuild; a file that cannot be read is left out and
        // its stack trace printed.
        FeedbackAttachment attachment = new FeedbackAttachment(f.getName(), FileUtil.readBytes(f));
        fileAttachments.add(attachment);
        this.getUserfeedback().getAttachments().add(attachment);
      }
      catch(IOException ex)
      {
        ex.printStackTrace();
      }
    }
  }
  // </editor-fold>

  public int getCount()
  {
    return attachmentCount;
  }

  public JPanel getAttachmentPanel()
  {
    return attachmentPanel;
  }

  public long getMaxFileSize()
  {
    return maxFileSize;
  }
}
