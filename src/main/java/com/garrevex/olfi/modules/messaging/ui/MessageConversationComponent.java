/*
 * Shows the message history between two user ids as a vertical stack of entries, then keeps it
 * current. The constructor loads the history from MessageService, sorts it and renders each
 * message through addMessage. Only after that does it register for service callbacks. newMessage
 * and messageSent pass through addLater, which drops messages from other conversations and appends
 * the rest on the event thread. Every message goes through addMessage, which also tags the
 * partner's unread messages as read.
 */
package com.garrevex.olfi.modules.messaging.ui;

import com.garrevex.core.util.DateUtil;
import com.garrevex.olfi.modules.messaging.Message;
import com.garrevex.olfi.modules.messaging.MessageService;
import com.garrevex.olfi.modules.messaging.SortMessageByDateComparator;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Collections;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * The messages between the user and one conversation partner, oldest first. Messages that arrive
 * or are sent while it is shown are added at the bottom; the partner's unread messages are
 * marked as read when shown.
 */
public class MessageConversationComponent extends JPanel implements MessageListener {

    /**
     * User ids matched against each message's sender and recipient ids; neither is reassigned, so
     * a component always shows one fixed pair.
     */
    private final String me;
    private final String partner;

    public MessageConversationComponent(String me, String partner) {
        this.me = me;
        this.partner = partner;
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setBackground(Color.WHITE);
        // Collections.sort sorts in place, so the list returned here must be modifiable or the
        // sort throws UnsupportedOperationException.
        List<Message> messages = MessageService.getInstance().getMessagesBetweenUsers(me, partner);
        Collections.sort(messages, new SortMessageByDateComparator(true));
        for (Message message : messages) {
            addMessage(message);
        }
        // Listening starts only after the history is added, so callbacks append below the already
        // sorted entries.
        MessageService.getInstance().addWeakMessageListener(this);
    }

    /**
     * True for partner-to-me and me-to-partner messages only; with me "A" and partner "B", B→A and
     * A→B pass, while A→C or C→A are ignored.
     */
    private boolean belongsHere(Message message) {
        return (message.getFromId().equals(partner) && message.getToId().equals(me))
                || (message.getFromId().equals(me) && message.getToId().equals(partner));
    }

    private void addMessage(Message message) {
        JPanel entry = new JPanel(new BorderLayout());
        entry.setOpaque(false);
        entry.setBorder(new EmptyBorder(2, 4, 2, 4));
        // The header is the sender's name, two spaces, then the formatted send time.
        JLabel header = new JLabel(RecordNameUtil.getSelgerNavn(message.getFromId()) + "  " + DateUtil.formatDateTime(message.getMessageDate()));
        // The user's own messages get a gray header and the partner's a darker blue one, so the
        // two sides can be told apart.
        header.setForeground(message.getFromId().equals(me) ? Color.GRAY : Color.BLUE.darker());
        JTextArea text = new JTextArea(message.getMessage());
        text.setEditable(false);
        text.setLineWrap(true);
        text.setWrapStyleWord(true);
        text.setOpaque(false);
        entry.add(header, BorderLayout.NORTH);
        entry.add(text, BorderLayout.CENTER);
        // Entries appear in call order: the sorted history first, then live messages as they
        // arrive, without re-sorting.
        add(entry);
        // Only the partner's unread messages are tagged, and both the initial load and live
        // arrivals come through here, so displaying a message is what marks it read.
        if (message.getFromId().equals(partner) && !message.isRead()) {
            MessageService.getInstance().tagMessageAsRead(message);
        }
    }

    /**
     * The conversation check runs on the caller's thread; the Swing changes are deferred to the
     * event dispatch thread through invokeLater.
     */
    private void addLater(final Message message) {
        if (!belongsHere(message)) {
            return;
        }
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                addMessage(message);
                // Adding to a container that is already shown does not lay it out again, so
                // revalidate and repaint make the new entry appear.
                revalidate();
                repaint();
            }
        });
    }

    @Override
    public void newMessage(Message message) {
        addLater(message);
    }

    /**
     * Read state is not displayed, so this callback changes nothing.
     */
    @Override
    public void messageRead(Message message) {
    }

    @Override
    public void messageSent(Message message) {
        addLater(message);
    }
}
