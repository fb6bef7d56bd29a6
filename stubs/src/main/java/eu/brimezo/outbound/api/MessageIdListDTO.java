/*
 * Stand-in for eu.brimezo.outbound.api.MessageIdListDTO, a data type of the access-point
 * (EHF/PEPPOL) client library, which no registry serves. The ids of messages waiting to be
 * fetched.
 */
package eu.brimezo.outbound.api;

import java.util.ArrayList;
import java.util.List;

public class MessageIdListDTO {
    private List<String> messageIdList;

    /** The live list (never null). */
    public List<String> getMessageIdList() {
        if (messageIdList == null) {
            messageIdList = new ArrayList<>();
        }
        return messageIdList;
    }
}
