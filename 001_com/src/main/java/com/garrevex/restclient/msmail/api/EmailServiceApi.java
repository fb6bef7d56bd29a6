package com.garrevex.restclient.msmail.api;

import com.garrevex.restclient.msmail.models.MailFolder;
import com.garrevex.restclient.msmail.models.MailMessage;
import com.garrevex.restclient.msmail.models.SendEmailRequest;
import com.garrevex.restclient.msmail.models.UpdateMessageRequest;

import java.util.List;

public class EmailServiceApi {
    private Object apiClient;

    public Object getApiClient() {
        return apiClient;
    }

    public List<MailMessage> getMailFolderMessages(String arg0, String arg1, String arg2, String arg3, String arg4, int arg5, Boolean arg6, Boolean arg7, String arg8) {
        // TODO-PC
        return null;
    }

    public List<MailFolder> getMailFolders(String arg0, String arg1, String arg2, String arg3, String arg4) {
        // TODO-PC
        return null;
    }

    public Object sendEmailMessage(SendEmailRequest arg0) {
        // TODO-PC
        return null;
    }

    public Object updateEmailMessage(Object arg0, UpdateMessageRequest arg1) {
        // TODO-PC
        return null;
    }

}
