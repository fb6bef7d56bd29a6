/*
 * Collects a user comment, an optional e-mail address, an optional screenshot and an optional
 * exception text into one feedback message, then sends it as a progress task. The constructor
 * captures the screenshot and creates the message, with a subject chosen by the feedback flag. It
 * then registers the runnable as the dialog's task and lays out the form. When the task runs, it
 * reads the form through the controller and fills the message. Subclasses and callers share the
 * message through getUserfeedback and can add attachments to it before the task runs.
 */
package com.garrevex.gui.dialog.feedback;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.alerter.DialogCategory;
import com.garrevex.core.feedback.garrevex3.FeedbackAttachment;
import com.garrevex.core.feedback.garrevex3.FeedbackHelper;
import com.garrevex.core.feedback.garrevex3.FeedbackMessage;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.gui.dialog.feedback.controller.BasicFeedbackController;
import com.garrevex.gui.dialog.feedback.gui.BasicFeedbackForm;
import com.garrevex.gui.dialog.progress.ProgressCustomDialog;
import com.garrevex.gui.utilities.DialogUtil;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.Frame;
import java.awt.Insets;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class ErrorFeedbackBox extends ProgressCustomDialog
{
  /**
   * Captured once at construction and left null if capture throws; in that case no image is ever
   * attached.
   */
  private BufferedImage screenShot;
  private final BasicFeedbackForm view = new BasicFeedbackForm();
  private String feedbackException;
  private String dialogText;
  /**
   * The run body reads viewController and feedbackMessage, which are assigned after this
   * initializer; that works only because run is called after construction has finished.
   * Attachments are appended to the shared message without clearing it, so each further run adds
   * its screenshot and exception files again.
   */
  private final ProgressRunnable feedbackRunnable = new ProgressRunnable(new ProgressWorker[]{this})
  {
    // <editor-fold defaultstate="collapsed" desc="run()">
    @Override
    public void run()
    {
      setProgressText("Generer melding");
      feedbackMessage.setMessage("Brukers kommentar: " + viewController.getComment());
      feedbackMessage.setEmail(viewController.getEmail());
      // The screenshot is attached only when the user kept the send-image option and capture
      // succeeded; if PNG encoding fails, the error is logged and the message is sent without the
      // image.
      if(viewController.isSendImage() && screenShot != null)
      {
        try
        {
          ByteArrayOutputStream imageStream = new ByteArrayOutputStream();
          ImageIO.write(screenShot, "png", imageStream);
          feedbackMessage.getAttachments().add(new FeedbackAttachment("screenshot.png", imageStream.toByteArray()));
        }
        catch(IOException ex)
        {
          Logger.getLogger(ErrorFeedbackBox.class.getName()).log(Level.SEVERE, null, ex);
        }
      }
      String feedbackException = getFeedbackException();
      if(feedbackException != null)
      {
        // The text is turned into bytes with the platform default charset.
        feedbackMessage.getAttachments().add(new FeedbackAttachment("exception.txt", feedbackException.getBytes()));
      }
      setProgressText("Sender melding");
      try
      {
        FeedbackHelper.sendFeedback(feedbackMessage);
      }
      catch(IOException ex)
      {
        // A network failure is reported to the dialog rather than thrown, so the task returns
        // normally.
        addErrorMessage("Nettverksfeil, kunne ikke sende melding", ex);
      }
    }
    // </editor-fold>
  };
  private final BasicFeedbackController viewController = new BasicFeedbackController(view);
  private JPanel feedbackPanel;
  private final FeedbackMessage feedbackMessage;

  // <editor-fold defaultstate="collapsed" desc="feedbackRunnable">
  public ProgressRunnable getFeedbackRunnable()
  {
    return feedbackRunnable;
  }
  // </editor-fold>

  public FeedbackMessage getUserfeedback()
  {
    return feedbackMessage;
  }

  public JPanel getFeedbackPanel()
  {
    return feedbackPanel;
  }

  public void setFeedbackPanel(JPanel feedbackPanel)
  {
    this.feedbackPanel = feedbackPanel;
  }

  /**
   * The feedback flag picks the message subject: true gives "Tilbakemelding" and false gives
   * "Feilmelding"; configId goes unchanged to the progress dialog.
   */
  public ErrorFeedbackBox(Window parent, String configId, boolean feedback)
  {
    super(parent,configId);
    // Any capture failure is swallowed so the dialog still opens.
    try
    {
      this.screenShot = FeedbackHelper.getScreenShot();
    }
    catch(Exception ex)
    {
    }
    setDialogCategory(DialogCategory.FEEDBACKERROR);
    DialogUtil.setDialogHeaderLook(this,DialogCategory.FEEDBACKERROR);
    feedbackMessage = FeedbackMessage.createFeedbackMessage(feedback ? "Tilbakemelding" : "Feilmelding");
    addTask(feedbackRunnable);
    UiUtils.addIfNotEmailDisableComponents(viewController.getEmailField(), getStartProgressAction());
    // Wraps the form in a vertical panel with a 10-pixel margin on each side; subclasses add their
    // own sections to this panel through getFeedbackPanel.
    feedbackPanel = new JPanel();
    feedbackPanel.setLayout(new BoxLayout(feedbackPanel, BoxLayout.PAGE_AXIS));
    feedbackPanel.setBorder(new EmptyBorder(new Insets(10,10,10,10)));
    feedbackPanel.add(view);
    setView(feedbackPanel);

  }

  public ErrorFeedbackBox(String configId)
  {
    // Defaults to the main frame as parent and to feedback mode.
    this(SystemProperties.getMainFrame(),configId, true);
  }

  public ErrorFeedbackBox(Frame parent)
  {
    this(parent,null,true);
  }

  public ErrorFeedbackBox()
  {
    this(SystemProperties.getMainFrame());
  }

  public void setHelpFieldText(String text)
  {
    viewController.setHelpFieldText(text);
  }

  // <editor-fold defaultstate="collapsed" desc="Exception properties">
  public String getDialogText()
  {
    return dialogText;
  }

  public String getFeedbackException()
  {
    return feedbackException;
  }

  public void setFeedbackException(String exception)
  {
    this.feedbackException = exception;
  }

  public void setFeedbackException(Throwable exception)
  {
    // Stores the throwable as text, which run later attaches as exception.txt.
    this.feedbackException = DialogUtil.exceptionToString(exception);
  }

  public void setDialogText(String dialogText)
  {
    this.dialogText = dialogText;
  }
  // </editor-fold>

  public void setImage(BufferedImage image)
  {
    viewController.setImage(image);
  }

  public void setEmail(String email)
  {
    viewController.setEmail(email);
  }

}
