/*
 * Builds one answer card for the approval list: a header with a status icon, the sender and the
 * answer date, and a body with the answer comment plus a note on who added the user. The
 * constructor works out whether an answer exists and whether the user is passive before init runs,
 * because the inner header and body classes read those fields while they are built. The card
 * background is grey for passive users, green for an approval and red for a rejection, and it is
 * left unchanged when no answer exists. getMessageBody exposes the text label so the renderer can
 * size it to the list width.
 */
package com.garrevex.workflow.flows.other.steps.approval.waitingforapproval.viewer;

import com.jidesoft.swing.MultilineLabel;
import com.garrevex.core.util.FormatHelper;
import com.garrevex.dataObjects.wf_att_user_resultObject;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.workflow.flows.other.steps.approval.model.UserApprovalModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class VoucherAnswerCell  extends ZPanel {
    private final UserApprovalModel model;
    private final boolean passive;
    private final boolean answerGiven;
    /**
     * Assigned while MessageBody is built during construction, so it is set once the constructor
     * returns.
     */
    private MultilineLabel messageBody;

    public VoucherAnswerCell(UserApprovalModel model) {
        this.model = model;
        wf_att_user_resultObject user_result = model.getUser_result();
        answerGiven = user_result != null;
        passive = model.getUser().getPassiv();
        init();

    }

    private void init() {
        setBorder(BorderFactory.createTitledBorder((Border) null));
        setOpaque(true);

        add(new MessageHeader(), BorderLayout.NORTH);
        add(new MessageBody());
        // Passive takes priority, so a passive user stays grey even with an answer.
        if (passive) {
            setBackground(new Color(182, 182, 182));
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
            JPanel headerWrapper = new ZPanel();
            JPanel senderWrapper = new ZPanel(new BorderLayout(2, 0));
            JLabel headerBorder = new JLabel("");
            JLabel messageIcon = new JLabel(getIcon());

            JLabel messageSender = new JLabel(model.getUser().getNavn());
            // approval types 1 and 3 answer via the web
            boolean web = model.getUser().getApprovaltype() == 1
                    || model.getUser().getApprovaltype() == 3;
            // Web users are shown by email in bold italic, others by name in bold.
            if (web) {
                messageSender.setText(model.getUser().getEmail());
            }
            messageSender.setToolTipText(model.getUser().getSelgerid() + " ");
            // The date appears only when an answer exists; the leading space separates it from the
            // sender.
            JLabel timeStamp = new JLabel(" " + (answerGiven ? FormatHelper.DEFAULT_DATE_THREADED_INSTANCE.get().format(model.getUser_result().getResult_date()) : ""));
            if (web) {
                messageSender.setFont(messageSender.getFont().deriveFont(Font.BOLD | Font.ITALIC));
            } else {
                messageSender.setFont(messageSender.getFont().deriveFont(Font.BOLD));
            }
            senderWrapper.add(messageIcon, BorderLayout.WEST);
            senderWrapper.add(messageSender, BorderLayout.EAST);
            headerWrapper.add(senderWrapper, BorderLayout.WEST);
            headerWrapper.add(timeStamp, BorderLayout.EAST);
            headerWrapper.setBorder(new EmptyBorder(2, 2, 2, 2));

            // Separator line below the header
            headerBorder.setBorder(BorderFactory.createCompoundBorder(new EmptyBorder(5, 0, 5, 5), BorderFactory.createMatteBorder(1, 0, 0, 0, Color.gray)));
            headerWrapper.add(headerBorder, BorderLayout.SOUTH);

            add(headerWrapper, BorderLayout.NORTH);

        }

        /**
         * Checks in order: passive gives the garbage icon, an admin response the logo, an approval
         * the check and a rejection the stop icon; with no answer it returns null and the label
         * shows no icon.
         */
        private ImageIcon getIcon() {
            if (passive) {
                return GarrevexIcons.getIcon("images/16/garbage.png");
            }
            if (answerGiven) {
                if (model.getUser_result().getAdmin_response()) {
                    return GarrevexIcons.getIcon("images/logos/logo_16x16.png");
                }
                if (model.getUser_result().getResponse()) {
                    return GarrevexIcons.getIcon("images/16/check.png");
                } else {
                    return GarrevexIcons.getIcon("images/16/stop.png");
                }
            }
            return null;
        }

    }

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
            String text = messageBody.getText();
            messageBody.setBorder(new EmptyBorder(2, 2, 2, 2));
            // The added-by note follows the comment after a blank line, so a comment OK gives OK,
            // an empty line, then the note; with no comment the note stands alone.
            if (added_by_user != null && !added_by_user.isEmpty()) {
                String addedText = "(Lagt til av: " + RecordNameUtil.getSelgerNavn(added_by_user) + ")";
                if (!text.isEmpty()) {
                    messageBody.setText(text + "\n\n" + addedText);
                } else {
                    messageBody.setText(addedText);
                }
            }
            // Two trailing newlines are always added, leaving empty lines below the text.
            messageBody.setText(messageBody.getText() + "\n\n");
            SwingUtilities.invokeLater(new Runnable() {
				
				@Override
				public void run() {
		            // Runs after the current event work; setting a different row count first
		            // guarantees the count changes, so the label is measured again with exactly as
		            // many rows as it has lines.
		            messageBody.setRows(10000);
		            messageBody.setRows(messageBody.getLineCount());					
				}
			});
            add(messageBody);
        }
    }

}
