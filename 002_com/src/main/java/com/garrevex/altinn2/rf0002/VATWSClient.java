package com.garrevex.altinn2.rf0002;

import com.garrevex.altinn2.dataobjects.reply.AuthenticationReply;
import com.garrevex.altinn2.dataobjects.reply.ReceiptReply;
import com.garrevex.altinn2.dataobjects.request.AuthenticationData;
import com.garrevex.altinn2.dataobjects.request.rf0002.VATWSData;

public class VATWSClient {

    public static AuthenticationReply authenticationRequest(AuthenticationData arg0) {
        // TODO-PC
        return null;
    }

    public static ReceiptReply getReciept(AuthenticationData arg0, int arg1) {
        // TODO-PC
        return null;
    }

    public static String getSigningText(AuthenticationData arg0) {
        // TODO-PC
        return null;
    }

    public static int sendShipment(VATWSData arg0) {
        // TODO-PC
        return 0;
    }

}
