/*
 * Rewrites the member names of a JSON object to the exact names of the target class's fields,
 * matching them in lower case, then reads the rewritten object with a plain Gson; JSON that is not
 * an object goes to Gson unchanged.
 */
package com.prilaren.v2;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads a JSON object into T whatever the case of its member names: "CustomerIDExt",
 * "customerIDExt" and "customeridext" all fill the field customerIDExt.
 */
public class CaseInsensitiveDeserializer<T> implements JsonDeserializer<T> {

    private final Class<T> clazz;
    /**
     * A separate Gson, so no adapter registered on the calling Gson is used here, this
     * deserializer included.
     */
    private final Gson gson = new Gson();

    public CaseInsensitiveDeserializer(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (!json.isJsonObject()) {
            return gson.fromJson(json, clazz);
        }
        Map<String, String> fieldNames = new HashMap<String, String>();
        // Walks from clazz up through its superclasses; with putIfAbsent, a subclass field keeps a
        // lower-case name it shares with a superclass field.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) {
                    fieldNames.putIfAbsent(f.getName().toLowerCase(), f.getName());
                }
            }
        }
        JsonObject renamed = new JsonObject();
        for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
            String name = fieldNames.get(e.getKey().toLowerCase());
            // Keys with no matching field keep their name. When two keys fold to one field, add
            // replaces the earlier value, so "Name" followed by "NAME" leaves the second value.
            renamed.add(name != null ? name : e.getKey(), e.getValue());
        }
        return gson.fromJson(renamed, clazz);
    }
}
