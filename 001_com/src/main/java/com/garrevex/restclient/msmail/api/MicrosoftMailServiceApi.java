package com.garrevex.restclient.msmail.api;

import com.garrevex.restclient.msmail.invoker.ApiClient;
import com.garrevex.restclient.msmail.models.MailFolder;
import com.garrevex.restclient.msmail.models.MailMessage;

import java.util.List;

public class MicrosoftMailServiceApi {

    public MicrosoftMailServiceApi(ApiClient arg0) {
        // TODO-PC ctor
    }

    public MailMessage getEmailMessage(String arg0, String arg1, String arg2, String arg3, String arg4, boolean arg5) {
        // TODO-PC
        return null;
    }

    public List<MailMessage> getMailFolderMessages(String arg0, String arg1, String arg2, String arg3, String arg4, int arg5, boolean arg6, boolean arg7) {
        // TODO-PC
        return null;
    }

    public List<MailFolder> getMailFolders(String arg0, String arg1, String arg2, String arg3) {
        // TODO-PC
        return null;
    }

    public Object sendEmailMessage(String arg0, String arg1, String arg2, String arg3, MailMessage arg4, Boolean arg5) {
        // TODO-PC
        return null;
    }

    public Object updateEmailMessage(String arg0, String arg1, String arg2, String arg3, Object arg4, MailMessage arg5) {
        // TODO-PC
        return null;
    }

}
