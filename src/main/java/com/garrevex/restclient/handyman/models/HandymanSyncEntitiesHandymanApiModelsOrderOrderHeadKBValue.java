/*
 * Holds one value with its description, its parent and its level, and is filled through setters
 * only. The nested enum turns the level numbers 1 and 2 into constants, both for Gson and for
 * fromValue.
 */
package com.garrevex.restclient.handyman.models;

import com.google.gson.annotations.SerializedName;

public class HandymanSyncEntitiesHandymanApiModelsOrderOrderHeadKBValue {
    public enum LevelEnum {
        /**
         * Gson writes and reads this constant as "1", not as its name.
         */
        @SerializedName("1")
        NUMBER_1(1),
        @SerializedName("2")
        NUMBER_2(2);

        private final Integer value;

        LevelEnum(Integer value) {
            this.value = value;
        }

        /** The constant for the value, or null when there is none. */
        public static LevelEnum fromValue(Integer value) {
            for (LevelEnum b : LevelEnum.values()) {
                // A null argument never matches, because equals(null) is false, so fromValue(null)
                // gives null. fromValue(2) gives NUMBER_2, and fromValue(3) falls through to null.
                if (b.value.equals(value)) {
                    return b;
                }
            }
            return null;
        }
    }

    private String value;
    private String description;
    private String parent;
    private LevelEnum level;

    public void setValue(String value) {
        this.value = value;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public void setLevel(LevelEnum level) {
        this.level = level;
    }

}
