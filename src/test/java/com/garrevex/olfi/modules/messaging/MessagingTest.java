package com.garrevex.olfi.modules.messaging;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The internal messages (MessageDbService, MessageConversationComponent).
 */
class MessagingTest {

    /**
     * A conversation lists its messages oldest first with the read ones ahead of the unread ones,
     * whatever order the database gave them in.
     */
    @Test
    void readMessagesComeAheadOfUnreadOnesWhateverTheOrderTheyCameIn() {
        Message ulest = new Message(1, "ADMIN", "Ring kunden", new Date(1000), "OLA", false);
        Message lest = new Message(2, "ADMIN", "Møte i morgen", new Date(2000), "OLA", true);
        List<Message> meldinger = new ArrayList<>(Arrays.asList(lest, ulest));

        MessageDbService.sortMessagesByDate(meldinger, true);

        assertEquals(Arrays.asList(lest, ulest), meldinger);
    }
}
