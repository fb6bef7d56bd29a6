/*
 * Turns an EmailMessage into one JSON object (address arrays, sender name, reply address, subject,
 * body and a list of attachments), posts it as UTF-8 to the URL in defaultServer, and wraps the
 * HTTP status and the response text in a SendReply. The call blocks until the service has
 * answered.
 */
package com.garrevex.emailer;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Sends e-mail through the mail service at defaultServer (set at start-up). The message is posted
 * as JSON, attachments Base64 encoded; a 2xx answer means the mail was accepted. A service that
 * cannot be reached throws IOException.
 */
public class SendMailFromGarrevexClient {

    /**
     * Must hold the service URL before the first send; it is read anew on every call, so a change
     * applies to the next mail.
     */
    public static String defaultServer;

    public static SendReply sendMail(EmailMessage message) throws IOException {
        JsonObject json = new JsonObject();
        Gson gson = new Gson();
        json.add("to", gson.toJsonTree(message.getToAddress()));
        json.add("cc", gson.toJsonTree(message.getCcAddress()));
        json.add("bcc", gson.toJsonTree(message.getBccAddress()));
        json.addProperty("senderName", message.getSenderName());
        json.addProperty("replyTo", message.getReplyTo());
        json.addProperty("subject", message.getSubject());
        json.addProperty("body", message.getBody());
        JsonArray attachments = new JsonArray();
        // Guards against setAttachments(null); the attachments key is still sent, as an empty
        // array.
        if (message.getAttachments() != null) {
            for (Attachment a : message.getAttachments()) {
                JsonObject attachment = new JsonObject();
                attachment.addProperty("fileName", a.getFileName());
                // Base64 keeps binary file content intact inside a JSON string.
                attachment.addProperty("content", Base64.getEncoder().encodeToString(a.getContent()));
                attachments.add(attachment);
            }
        }
        json.add("attachments", attachments);
        HttpURLConnection connection = (HttpURLConnection) new URL(defaultServer).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        // Closing the stream ends the request body before the response code is read.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.toString().getBytes(StandardCharsets.UTF_8));
        }
        int code = connection.getResponseCode();
        // Below 400 the body comes from the input stream, otherwise from the error stream, which
        // may be null when the server sent no body; the answer then stays empty.
        InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
        String answer = "";
        if (in != null) {
            try (InputStream body = in) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                body.transferTo(bytes);
                answer = bytes.toString(StandardCharsets.UTF_8);
            }
        }
        // Only 2xx counts as success, so a status such as 404 or 500 is a failure; an empty body
        // is replaced by the status, e.g. 204 with no content gives "HTTP 204".
        return new SendReply(code >= 200 && code < 300, answer.isEmpty() ? "HTTP " + code : answer);
    }
}
