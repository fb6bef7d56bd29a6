/*
 * Swing action that turns each selected reminder in a worklist tab into outgoing cases, with one
 * case per currency among the customer's overdue entries. Each selected reminder with a level of
 * at least 0 becomes its own progress task, and all tasks are queued before the dialog is shown. A
 * task groups the overdue entries by currency and builds a comment. Then, for each currency, it
 * builds and sends a message, retrying while the user agrees, logs it, and stores a case record.
 * The worklist tab is refreshed after the dialog.
 */
package com.garrevex.olfi.modules.purre.lindorff.actions;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.Pair;
import com.garrevex.core.util.PasswordGenerator;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.purre.lindorff.model.LindorffCase;
import com.garrevex.olfi.modules.purre.lindorff.options.LindorffOptionsPage;
import com.garrevex.olfi.modules.purre.lindorff.protocol.LindorffMessageBuilder;
import com.garrevex.olfi.modules.purre.lindorff.protocol.LindorffMessageWrapper;
import com.garrevex.olfi.modules.purre.lindorff.protocol.messages.outgoing.LindorffCaseBuilder;
import com.garrevex.olfi.modules.purre.lindorff.services.LindorffCaseService;
import com.garrevex.olfi.modules.purre.lindorff.services.LindorffLogService;
import com.garrevex.olfi.modules.purre.lindorff.services.LindorffMessageService;
import com.garrevex.olfi.modules.purre.obj.PosterGroup;
import com.garrevex.olfi.modules.purre.obj.PosterGroupList;
import com.garrevex.olfi.modules.purre.obj.Purre;
import com.garrevex.olfi.modules.purre.worklist.PurreWorkListTableTab;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class CreateLindoffCaseFromPurreWorklistAction    extends AbstractAction {

    private static final String  TITLE        = "Flytt til Lindorff";
    private static final String  TOOLTIP      = "Flytt til Lindorff";
    private static final Icon    ICON         = GarrevexIcons.getIcon("images/16/dude1.png");

    private static final KeyStroke ACCELERATOR = null;
    private static final int     MNEMONIC     = KeyEvent.VK_F;

    /**
     * Read once when the action is created; isEnabled returns this stored value and does not check
     * the setting again.
     */
    boolean installed = LindorffOptionsPage.isLindorffInstalled();

    private final PurreWorkListTableTab worklistTab;

    public CreateLindoffCaseFromPurreWorklistAction(PurreWorkListTableTab worklistTab) {
      if (TITLE != null) putValue(Action.NAME, TITLE);
      if (ICON != null) putValue(Action.SMALL_ICON, ICON);
      if (TOOLTIP != null) putValue(Action.SHORT_DESCRIPTION, TOOLTIP);
      if (ACCELERATOR != null) putValue(Action.ACCELERATOR_KEY,ACCELERATOR);

      putValue(Action.MNEMONIC_KEY, MNEMONIC);

      this.worklistTab = worklistTab;

    }

    @Override
    public boolean isEnabled() {
      return installed;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      // Copied into a new list, so the tasks work on the selection as it was when the action
      // fired.
      List<Purre> selectedObjects = new ArrayList<Purre>(worklistTab.getSelectedObjects());

      ZProgressDialog pd = MessageBox.createProgressBar("Oppretter Lindorff sak");

      for(Purre selectedObject : selectedObjects) {
        // Reminders with a negative level get no task and are skipped silently.
        if(selectedObject.getLevel() >= 0) {
          pd.addTask(new ProgressRunnable(pd) {
            @Override
            public void run() {
              kundeObject customer = selectedObject.getKundeobject();

              String lindorffCustomerId = LindorffOptionsPage.getLindorffCustomerId();

              String lindorffUsername = LindorffOptionsPage.getLindorffUsername();
              String lindorffPassword = LindorffOptionsPage.getLindorffPassword();

              setProgressText("Klargjør sak mot kunde: " + customer.getNavn());

              PosterGroupList postergroupList = selectedObject.getPostergroupList();
              List<PosterGroup> postergroup = postergroupList.getPostergroup();


              Map<String, List<reskontroposterObject>> invoicesPerCurrency = new HashMap<String, List<reskontroposterObject>>();

              for(PosterGroup p : postergroup) {
                for(reskontroposterObject r : p.getPoster().getResontroposterobjectList()) {
                  // Only entries whose due date lies strictly before the current moment are
                  // included; others never reach a message.
                  if(r.getForfallsdato().before(new Date())) {
                    String valutakode = r.getValutakode();
                    // A null or blank currency code counts as "NOK". Uppercasing merges codes such
                    // as "nok" and "NOK" into one group and one case.
                    if(valutakode == null || valutakode.trim().isEmpty()) {
                      valutakode = "NOK";
                    }
                    valutakode = valutakode.toUpperCase();

                    List<reskontroposterObject> get = invoicesPerCurrency.get(valutakode);
                    if(get == null) {
                      get = new ArrayList<reskontroposterObject>();
                      invoicesPerCurrency.put(valutakode, get);
                    }
                    get.add(r);

                  }
                }
              }

              String comment = "";
              // The comment prompt appears only when exactly one reminder was selected; with
              // several, the comment holds just the user signature.
              if(selectedObjects.size() == 1) {
                comment = InputBox.showTextInputBox("Sakskommentar", "Skriv inn en kommentar til saken dersom du har noe å tilføye", "");
              }

              // Appends the user's id and name on a new line when a comment was typed; the email
              // is added in parentheses when it is not null.
              comment += (comment.length() > 0 ? "\r\n" : "") + "Overført av Ziriusbruker " + Workbench.getUser().getSelgerid() + " - " + Workbench.getUser().getNavn();
              String email = Workbench.getUser().getEmail();
              if(email != null) {
                comment += " (" + email + ")";
              }

              // A customer with no overdue entries has no keys here, so no message is built or
              // sent.
              for(String currency : invoicesPerCurrency.keySet()) {

                setProgressText("Opretter sak mot kunde: " + customer.getNavn() + " valuta: " + currency);

                StringBuilder lindorff = new StringBuilder();

                String caseReference = "";
                try {
                  // The reference is built from the group's first entry: its due date as
                  // yyyy_MM_dd, a dash, then its reference number. For example, reference "12345"
                  // gives 16 characters, and 4 random characters bring it to 20. If this throws,
                  // the reference stays empty and all 20 characters are random.
                  reskontroposterObject get = invoicesPerCurrency.get(currency).get(0);
                  SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy_MM_dd");
                  caseReference = simpleDateFormat.format(get.getForfallsdato()) + "-" + get.getReferansenr();
                } catch (Exception e) {
                  e.printStackTrace();
                }

                // pad the reference with random characters up to 20 characters
                caseReference += PasswordGenerator.generateAlphaNumericPassword(20-caseReference.length(), false);

                // The Integer and BigDecimal returned for the case are handed on unchanged to the
                // summary message in the same builder.
                Pair<Integer, BigDecimal> addCaseMessage = LindorffMessageBuilder.addCaseMessage(lindorff, customer, true, invoicesPerCurrency.get(currency), currency, lindorffCustomerId, comment, caseReference);

                LindorffMessageBuilder.addCasesSummaryMessage(lindorff, addCaseMessage.getFirst(), addCaseMessage.getSecond());

                LindorffCaseBuilder.appendLineBreakIfNeeded(lindorff);

                // A random UUID keeps each delivered file name distinct, even for several
                // currencies of the same customer.
                String externalName = "LS_" + lindorffCustomerId + "_" + UUID.randomUUID().toString() + ".txt";

                LindorffMessageWrapper lindorffMessageWrapper = LindorffMessageBuilder.createMessageForDelivery(lindorff, externalName);

                rep_nodeObject logRep_nodeObject = null;
                boolean lindorffDirFtpSendt = false;
                boolean retrySending = true;
                // Repeats the send until it succeeds or the user declines to retry in the question
                // dialog; the message is logged only after a successful send.
                while(retrySending) {
                  try {
                    LindorffMessageService.sendMessageToLindorff(lindorffUsername, lindorffPassword, lindorffMessageWrapper);
                    lindorffDirFtpSendt = true;
                    retrySending = false;
                    logRep_nodeObject = LindorffLogService.logOutgoingMessage(lindorffMessageWrapper, customer.getKundeid(), 0);
                  } catch (Exception ex) {
                    if (!QuestionDialogHelper.showQuestionMessageBox("Feil under sending", "Det oppstod en feil under sending av sak:\n\n" + ex.toString() +"\n\nØnsker du å prøve igjen?")) {
                      retrySending = false;
                    }
                  }
                }

                // A case record is created only when sending succeeded. The outgoing log entry is
                // then moved under that case's customer and collection ids, if logging returned a
                // node.
                if(lindorffDirFtpSendt) {
                  LindorffCase createLindorffCase = LindorffCaseService.createLindorffCase(customer, currency, invoicesPerCurrency.get(currency), comment, caseReference);

                  if (logRep_nodeObject != null) {
                    LindorffLogService.moveOutgoingLogToCase(logRep_nodeObject, createLindorffCase.getKundeid(), createLindorffCase.getInkassoid());
                  }
                }


              }



            }
          });
        }
      }
      pd.showDialog();

      worklistTab.refresh();
    }

}
