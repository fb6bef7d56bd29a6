package com.garrevex.altinn2.rf1321;

import com.garrevex.altinn2.dataobjects.reply.AuthenticationReply;
import com.garrevex.altinn2.dataobjects.reply.ReceiptReply;
import com.garrevex.altinn2.dataobjects.request.AuthenticationData;
import com.garrevex.altinn2.dataobjects.request.WSData;
import com.garrevex.altinn2.lto401.Melding;
import generated.MAGVedleggsskjema22062012M;

public class RF1321WSClient {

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

    public static int sendShipment(WSData arg0, Melding arg1, MAGVedleggsskjema22062012M arg2, String arg3) {
        // TODO-PC
        return 0;
    }

}
