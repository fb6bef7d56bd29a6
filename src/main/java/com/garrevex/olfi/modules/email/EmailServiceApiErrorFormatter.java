/*
 * Turns an ApiException from the mail service into a single log-friendly line. The line holds the
 * HTTP code and exception message, then an optional bracketed error code and a readable message
 * taken from the JSON body. format first binds the body to the generated Response model and probes
 * it with reflection for code and message getters. Only if that binding throws does it reread the
 * body as a raw JsonObject and look up the same names as fields. Both paths share
 * composeFriendlyErrorMessage, and a body that neither path can parse is appended verbatim.
 */
package com.garrevex.olfi.modules.email;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.garrevex.restclient.msmail.invoker.ApiException;
import com.garrevex.restclient.msmail.models.Response;

import java.lang.reflect.Method;

public final class EmailServiceApiErrorFormatter {

    /**
     * Gson instances are thread-safe, so one shared static instance serves every call.
     */
    private static final Gson GSON = new Gson();

    private EmailServiceApiErrorFormatter() {
    }

    public static String format(ApiException ex) {
        // For code 404 and message "Not Found" this gives "404-Not Found"; every return value
        // starts with this text.
        String baseMessage = ex.getCode() + "-" + ex.getMessage();
        String responseBody = ex.getResponseBody();

        // Null or whitespace-only bodies skip parsing entirely and yield just the code and
        // message.
        if (responseBody == null || responseBody.trim().isEmpty()) {
            return baseMessage;
        }

        try {
            // Once this bind succeeds the method returns here even if no getter yields anything;
            // the raw body is then appended through the fallback branch of
            // composeFriendlyErrorMessage.
            Response response = GSON.fromJson(responseBody, Response.class);
            String responseCode = extractFriendlyResponseCode(response);
            String friendlyMessage = extractFriendlyResponseMessage(response);
            return composeFriendlyErrorMessage(baseMessage, responseCode, friendlyMessage, responseBody);
        } catch (Exception ignore) {
            // Fallback below.
        }

        try {
            // Reached only when binding to Response threw, for example when a JSON field's type
            // does not match the model; malformed JSON or a top-level array throws again and ends
            // in the final catch.
            JsonObject jsonObject = GSON.fromJson(responseBody, JsonObject.class);
            String responseCode = extractFriendlyJsonCode(jsonObject);
            String friendlyMessage = extractFriendlyJsonMessage(jsonObject);
            return composeFriendlyErrorMessage(baseMessage, responseCode, friendlyMessage, responseBody);
        } catch (Exception ignore) {
            return baseMessage + " : " + responseBody;
        }
    }

    /**
     * Example: base "400-Bad Request", code "E12" and message "Invalid address" give "400-Bad
     * Request [E12] : Invalid address"; with a blank message the raw body is appended instead, and
     * a blank code adds no brackets.
     */
    private static String composeFriendlyErrorMessage(String baseMessage, String responseCode, String friendlyMessage, String fallbackMessage) {
        StringBuilder message = new StringBuilder(baseMessage);

        if (responseCode != null && !responseCode.trim().isEmpty()) {
            message.append(" [").append(responseCode).append("]");
        }
        if (friendlyMessage != null && !friendlyMessage.trim().isEmpty()) {
            message.append(" : ").append(friendlyMessage);
            return message.toString();
        }
        if (fallbackMessage != null && !fallbackMessage.trim().isEmpty()) {
            message.append(" : ").append(fallbackMessage);
        }

        return message.toString();
    }

    private static String extractFriendlyResponseCode(Response response) {
        if (response == null) {
            return null;
        }

        // Getters are tried in this order and the first non-blank result wins, so a code is
        // preferred over a status.
        String[] methodNames = new String[]{"getCode", "getErrorCode", "getStatusCode", "getStatus"};
        for (String methodName : methodNames) {
            String value = invokeGetterAsString(response, methodName);
            if (value != null && !value.trim().isEmpty()) {
                return value;
            }
        }
        return null;
    }

    private static String extractFriendlyResponseMessage(Response response) {
        if (response == null) {
            return null;
        }

        String[] methodNames = new String[]{
            "getMessage",
            "getErrorMessage",
            "getError",
            "getDescription",
            "getDetails",
            "getDetail",
            "getTitle"
        };

        for (String methodName : methodNames) {
            String value = invokeGetterAsString(response, methodName);
            if (value != null && !value.trim().isEmpty()) {
                return value;
            }
        }
        return null;
    }

    /**
     * getMethod finds only public no-argument methods, inherited ones included; a missing method
     * or a failing call yields null instead of an exception, and a non-string result such as
     * Integer 404 becomes "404".
     */
    private static String invokeGetterAsString(Object target, String methodName) {
        try {
            Method method = target.getClass().getMethod(methodName);
            Object value = method.invoke(target);
            if (value == null) {
                return null;
            }
            if (value instanceof String) {
                return (String) value;
            }
            return String.valueOf(value);
        } catch (Exception ignore) {
            return null;
        }
    }

    private static String extractFriendlyJsonCode(JsonObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        String[] fieldNames = new String[]{"code", "errorCode", "statusCode", "status"};
        for (String fieldName : fieldNames) {
            String value = readJsonString(jsonObject, fieldName);
            if (value != null && !value.trim().isEmpty()) {
                return value;
            }
        }
        return null;
    }

    private static String extractFriendlyJsonMessage(JsonObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        String[] fieldNames = new String[]{"message", "errorMessage", "error", "description", "details", "detail", "title"};
        for (String fieldName : fieldNames) {
            String value = readJsonString(jsonObject, fieldName);
            if (value != null && !value.trim().isEmpty()) {
                return value;
            }
        }
        return null;
    }

    /**
     * Primitives give their plain text, so the number 404 reads "404" and a boolean reads "true";
     * objects and arrays give their JSON text, such as {"detail":"x"}.
     */
    private static String readJsonString(JsonObject jsonObject, String fieldName) {
        JsonElement jsonElement = jsonObject.get(fieldName);
        if (jsonElement == null || jsonElement.isJsonNull()) {
            return null;
        }
        if (jsonElement.isJsonPrimitive()) {
            return jsonElement.getAsString();
        }
        return jsonElement.toString();
    }
}
