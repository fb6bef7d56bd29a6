/*
 * Singleton that tracks the logged-in user's messages, polls the database, opens chat windows and
 * notifies listeners. On loggedIn a Timer polls every THROTTLE_MS; each poll fetches unread
 * messages whose ids are not yet in allKnownMessageIds, files them under their recipient in
 * messagesToUser and fires newMessage. timerLock guards the message caches and contactWindow on
 * the polling and logoff paths, while conversations is guarded by its own monitor. logOffStarted
 * cancels the timer, clears the caches and disposes of the windows.
 */
package com.garrevex.olfi.modules.messaging;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.WeakList;
import com.garrevex.olfi.modules.messaging.ui.MessageListener;
import com.garrevex.olfi.modules.messaging.ui.windows.ContactWindow;
import com.garrevex.olfi.modules.messaging.ui.windows.MessageWindow;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageService implements LogListener {

    private static final MessageService INSTANCE = new MessageService();
    /**
     * Poll period; the first poll runs at once, since the delay is 0.
     */
    private static final int THROTTLE_MS = 2000;

    private MessageService() {
    }

    public static MessageService getInstance() {
        return INSTANCE;
    }



    private ContactWindow contactWindow = null;
    /**
     * Open conversation windows keyed by partner user id.
     */
    private final Map<String, MessageWindow> conversations = new HashMap<>();

    /**
     * Ids already fetched this session are passed as the exclusion list, so a message is not
     * fetched and fired again until logOffStarted clears this list.
     */
    private final List<Integer> allKnownMessageIds = new ArrayList<>();
    private final Map<String, List<Message>> messagesToUser = new HashMap<>();
    private final Map<String, List<Integer>> messageIdsToUser = new HashMap<>();
    private Timer timer;
    private final List<MessageListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Listeners held through a WeakList; the fire methods skip null entries from it.
     */
    private final List<MessageListener> weakListeners = new WeakList<>();
    private final Object timerLock = new Object();

    @Override
    public void loggedIn(final LogEvent event) {
        // A new Timer is created for each login, and each run reads the user id from the login
        // event.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                // Runs on the timer's thread, so listeners notified from this poll are called off
                // the Swing thread.
                updateUnreadMessages(event.getUser().getSelgerid());
            }
        }, 0, THROTTLE_MS);
    }

    @Override
    public void loggedOff(LogEvent event) {
    }

    public void updateUnreadMessages(String userId) {
        // Listeners are fired while timerLock is held, so a listener that calls back into a
        // timerLock method blocks other threads until the poll finishes.
        synchronized (timerLock) {
            System.out.println("yeah!");
            List<Message> messages = MessageDbService.getMessages(userId, true, false, null, null, null, 0, allKnownMessageIds);

            for (Message m : messages) {
                allKnownMessageIds.add(m.getMessageId());
                List<Message> get = messagesToUser.get(m.getToId());
                if (get == null) {
                    get = new ArrayList<>();
                    messagesToUser.put(m.getToId(), get);
                }

                get.add(m);
                fireNewMessage(m);
            }
        }
    }

    @Override
    public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {
    }

    @Override
    public void logOffStarted(LogEvent event) {
        // Because a running poll holds timerLock, it finishes before the timer is cancelled and
        // the caches are cleared.
        synchronized (timerLock) {
            timer.cancel();
            allKnownMessageIds.clear();
            messagesToUser.clear();
            if (contactWindow != null) {
                contactWindow.dispose();
                contactWindow = null;
            }
        }
        synchronized (conversations) {
            for (MessageWindow window : conversations.values()) {
                window.dispose();
            }
            conversations.clear();
        }
    }

    /**
     * A window that has been hidden is replaced by a new one rather than shown again.
     */
    public synchronized void showContactList() {
        if (contactWindow == null || (!contactWindow.isVisible())) {
            contactWindow = new ContactWindow();
            contactWindow.showDialog();
        } else {
            contactWindow.setVisible(true);
        }
    }

    public void showMessageView(String conversationPartner) {
        synchronized (conversations) {
            MessageWindow dialog = conversations.get(conversationPartner);
            // A missing or hidden window is replaced, and the new one overwrites the map entry for
            // that partner.
            if (dialog == null || (!dialog.isVisible())) {
                dialog = new MessageWindow(conversationPartner);
                conversations.put(conversationPartner, dialog);
                dialog.showDialog();
            } else {
                dialog.setVisible(true);
            }
        }
    }

    /**
     * Runs without its own lock; getMessagesBetweenUsers calls it while holding timerLock. It
     * first loads unread messages from fromUserId, then read ones from the last two months,
     * excluding ids already known in both passes.
     */
    private void loadHistoryBetween(String toUserId, String fromUserId) {
        List<Message> messages = MessageDbService.getMessages(toUserId, true, false, fromUserId, null, null, 0, allKnownMessageIds);
        for (Message m : messages) {
            allKnownMessageIds.add(m.getMessageId());
            List<Message> get = messagesToUser.get(m.getToId());
            if (get == null) {
                get = new ArrayList<>();
                messagesToUser.put(m.getToId(), get);
            }
            get.add(m);
            fireNewMessage(m);
        }

        Calendar instance = Calendar.getInstance();
        instance.setTime(new Date());
        // For example, on 15 March the read-message window starts on 15 January.
        instance.add(Calendar.MONTH, -2);

        messages = MessageDbService.getMessages(toUserId, false, true, fromUserId, instance.getTime(), null, 0, allKnownMessageIds);
        for (Message m : messages) {
            allKnownMessageIds.add(m.getMessageId());
            List<Message> get = messagesToUser.get(m.getToId());
            if (get == null) {
                get = new ArrayList<>();
                messagesToUser.put(m.getToId(), get);
            }
            get.add(m);
            fireNewMessage(m);
        }
    }

    /**
     * Expects a logged-in user and returns a new list of that user's cached messages whose read
     * flag is false; with nothing cached it returns the immutable empty list.
     */
    public List<Message> getUnreadMessages() {
        synchronized (timerLock) {
            List<Message> get = messagesToUser.get(Workbench.getUser().getSelgerid());
            if (get != null) {
                List<Message> arrayList = new ArrayList<>();
                for (Message m : get) {
                    if (!m.isRead()) {
                        arrayList.add(m);
                    }
                }

                return arrayList;
            } else {
                return Collections.emptyList();
            }
        }

    }

    /**
     * Loads history in both directions, then returns messages to user1 from user2 followed by
     * messages to user2 from user1; the list is grouped that way and not sorted by date.
     */
    public List<Message> getMessagesBetweenUsers(String user1, String user2) {
        synchronized (timerLock) {
            loadHistoryBetween(user1, user2);

            loadHistoryBetween(user2, user1);

            List<Message> messages = new ArrayList<>();
            List<Message> get = messagesToUser.get(user1);

            if (get != null) {
                for (Message m : get) {
                    if (m.getFromId().equals(user2)) {
                        messages.add(m);
                    }
                }
            }

            get = messagesToUser.get(user2);

            if (get != null) {
                for (Message m : get) {
                    if (m.getFromId().equals(user1)) {
                        messages.add(m);
                    }
                }
            }
            return messages;
        }
    }

    public boolean addWeakMessageListener(MessageListener e) {
        return weakListeners.add(e);
    }

    public boolean addMessageListener(MessageListener e) {
        return listeners.add(e);
    }

    public boolean removeMessageListener(Object o) {
        return listeners.remove(o);
    }

    /**
     * Marks the row as read in the database and notifies listeners; the Message's own read flag is
     * left as it is.
     */
    public void tagMessageAsRead(Message message) {
        MessageDbService.setMessageRead(message, true);
        fireMessageRead(message);
    }

    public Message sendMessage(final String message, final String toAddress) {
        // The arguments are passed in the order MessageDbService.sendMessage expects, recipient
        // first.
        Message sendMessage = MessageDbService.sendMessage(toAddress, message);
        fireMessageSent(sendMessage);
        return sendMessage;
    }

    /**
     * Strong listeners are called first, then the weak ones, all on the caller's thread.
     */
    public void fireNewMessage(Message message) {
        for (MessageListener m : listeners) {
            m.newMessage(message);
        }
        for (MessageListener m : weakListeners) {
            if (m != null) {
                m.newMessage(message);
            }
        }
    }

    public void fireMessageRead(Message message) {
        for (MessageListener m : listeners) {
            m.messageRead(message);
        }
        for (MessageListener m : weakListeners) {
            if (m != null) {
                m.messageRead(message);
            }
        }
    }

    public void fireMessageSent(Message message) {
        for (MessageListener m : listeners) {
            m.messageSent(message);
        }
        for (MessageListener m : weakListeners) {
            if (m != null) {
                m.messageSent(message);
            }
        }
    }

    public void showMessageViewForAllUsersWithUnreadMessages() {
        List<Message> unreadMessages = getUnreadMessages();
        Set<String> users = new HashSet<>();

        for (Message m : unreadMessages) {
            users.add(m.getFromId());
        }

        // The conversations lock is held across the showMessageView calls, which take the same
        // monitor again; Java monitors are re-entrant, so this does not block.
        synchronized (conversations) {
            for (String s : users) {
                showMessageView(s);
            }
        }

    }
}
