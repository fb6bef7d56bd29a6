/*
 * Draws one approval answer: a header with a status icon, the user's name or email and the answer
 * time, above a body with the answer comment and an optional note naming who added the user. The
 * background color shows the state: grey for a passive user, green for an approval and red for a
 * rejection. Unanswered users keep the default background. The inner header and body classes read
 * the outer fields passive, answerGiven and model, which the constructor sets before init builds
 * them. Building the body assigns messageBody, which the renderer then sizes to the list width.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.viewer;

import com.jidesoft.swing.MultilineLabel;
import com.garrevex.core.util.FormatHelper;
import com.garrevex.dataObjects.wf_att_user_resultObject;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.model.UserApprovalModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class VoucherAnswerCell extends ZPanel {
    private final boolean passive;
    private final boolean answerGiven;
    private final UserApprovalModel model;
    private MultilineLabel messageBody;

    public VoucherAnswerCell(UserApprovalModel model) {
        this.model = model;
        wf_att_user_resultObject user_result = model.getUser_result();
        // An answer counts as given only when a user result exists; all later reads of the result
        // depend on this flag.
        answerGiven = user_result != null;
        passive = model.getUser().getPassiv();
        init();
    }

    private void init() {
        setBorder(BorderFactory.createTitledBorder((Border) null));
        setOpaque(true);
        add(new MessageHeader(), BorderLayout.NORTH);
        add(new MessageBody());

        // Passive takes priority, so a passive user who answered is still shown grey.
        if (passive) {
            setBackground(new Color(182,182,182));
        } else if (answerGiven) {
            if (model.getUser_result().getResponse()) {
                setBackground(new Color(187, 255, 196));
            } else {
                setBackground(new Color(255, 198, 198));
            }
        }
    }

    class MessageHeader extends ZPanel {
        public MessageHeader() {
            init();
        }

        private void init() {
            // rows
            JPanel headerWrapper = new ZPanel();
            JPanel senderWrapper = new ZPanel(new BorderLayout(2,0));

            // Components
            JLabel headerBorder = new JLabel("");
            JLabel messageIcon = new JLabel(getIcon());
            JLabel messageSender = new JLabel(model.getUser().getNavn());
            // Approval types 1 and 3 are treated as web users, shown by email address in bold
            // italic instead of by name in bold.
            boolean web = model.getUser().getApprovaltype() == 1 || model.getUser().getApprovaltype() == 3;
            if (web) {
                messageSender.setText(model.getUser().getEmail());
            }

            // The trailing space keeps the tooltip text non-empty even when the selgerid is empty.
            messageSender.setToolTipText(model.getUser().getSelgerid() + " ");

            // The time is shown only for answered rows; unanswered ones get a label holding a
            // single space.
            JLabel timeStamp = new JLabel(" " + (answerGiven ? FormatHelper.DEFAULT_DATE_THREADED_INSTANCE.get().format(model.getUser_result().getResult_date()) : ""));

            // bold user, bold italic for web users
            if (web) {
                messageSender.setFont(messageSender.getFont().deriveFont(Font.BOLD | Font.ITALIC));
            } else {
                messageSender.setFont(messageSender.getFont().deriveFont(Font.BOLD));
            }

            // add components to wrapper
            senderWrapper.add(messageIcon, BorderLayout.WEST);
            senderWrapper.add(messageSender, BorderLayout.EAST);
            headerWrapper.add(senderWrapper, BorderLayout.WEST);
            headerWrapper.add(timeStamp, BorderLayout.EAST);

            headerWrapper.setBorder(new EmptyBorder(2, 2, 2, 2));
            headerBorder.setBorder(BorderFactory.createCompoundBorder(new EmptyBorder(5, 0, 5, 5), BorderFactory.createMatteBorder(1, 0, 0, 0, Color.gray)));
            headerWrapper.add(headerBorder, BorderLayout.SOUTH);
            add(headerWrapper, BorderLayout.NORTH);
        }

        /**
         * Passive users get the garbage icon, admin answers the logo, approvals a check and
         * rejections a stop sign; an unanswered active user gets no icon.
         */
        private ImageIcon getIcon() {
            if (passive) {
                return GarrevexIcons.getIcon("images/16/garbage.png");
            } else if (answerGiven) {
                if (model.getUser_result().getAdmin_response()) {
                    // special icon for administrative answers
                    return GarrevexIcons.getIcon("images/logos/logo_16x16.png");
                } else if (model.getUser_result().getResponse()) {
                    return GarrevexIcons.getIcon("images/16/check.png");
                } else {
                    return GarrevexIcons.getIcon("images/16/stop.png");
                }
            } else {
                return null;
            }
        }
    }

    /**
     * Set while the constructor runs, so it is non-null once a cell has been created.
     */
    public MultilineLabel getMessageBody() {
        return messageBody;
    }

    class MessageBody extends ZPanel {
        public MessageBody() {
            init();
        }

        private void init() {
            messageBody = new MultilineLabel();
            messageBody.setText(answerGiven ? model.getUser_result().getComment() : "");

            String added_by_user = model.getUser().getAdded_by_user();
            final String text = messageBody.getText();
            messageBody.setBorder(new EmptyBorder(2,2,2,2));
            // The added-by note goes after a blank line when there is a comment, or stands alone
            // otherwise; for example comment "OK" becomes "OK", a blank line, then the note.
            if (added_by_user != null && !added_by_user.isEmpty()) {
                String addedText = "(Lagt til av: " + RecordNameUtil.getSelgerNavn(added_by_user) + ")";
                if (!text.isEmpty()) {
                    messageBody.setText(text + "\n\n" + addedText);
                } else {
                    messageBody.setText(addedText);
                }
            }
            // The two extra newlines are always appended, even to an empty body, leaving blank
            // space under the text.
            messageBody.setText(messageBody.getText() + "\n\n"); // margin at the bottom

            // Runs later on the event thread, after the label has been sized; raising the row
            // count and then setting it to the line count makes the row count match the wrapped
            // text.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    messageBody.setRows(10000);
                    messageBody.setRows(messageBody.getLineCount());
                }
            });
            add(messageBody);
        }
    }
}
