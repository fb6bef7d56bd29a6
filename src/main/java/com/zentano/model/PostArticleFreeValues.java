/*
 * Holds two optional decimal values of an article as BigDecimal, which Gson maps to the JSON keys
 * in the annotations; each can be set through a fluent method that returns this or through a plain
 * setter.
 */
package com.zentano.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

public class PostArticleFreeValues implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("freeDecimal1")

    private BigDecimal freeDecimal1 = null;

    @SerializedName("freeDecimal2")

    private BigDecimal freeDecimal2 = null;

    public PostArticleFreeValues freeDecimal1(BigDecimal freeDecimal1) {
        this.freeDecimal1 = freeDecimal1;
        return this;
    }

    public BigDecimal getFreeDecimal1() {
        return freeDecimal1;
    }

    public void setFreeDecimal1(BigDecimal freeDecimal1) {
        this.freeDecimal1 = freeDecimal1;
    }

    public PostArticleFreeValues freeDecimal2(BigDecimal freeDecimal2) {
        this.freeDecimal2 = freeDecimal2;
        return this;
    }

    public BigDecimal getFreeDecimal2() {
        return freeDecimal2;
    }

    public void setFreeDecimal2(BigDecimal freeDecimal2) {
        this.freeDecimal2 = freeDecimal2;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PostArticleFreeValues postArticleFreeValues = (PostArticleFreeValues) o;
        // BigDecimal.equals also compares scale, so a 1.0 in one object and a 1.00 in the other
        // make the objects unequal even though the numbers match.
        return Objects.equals(this.freeDecimal1, postArticleFreeValues.freeDecimal1) &&
                Objects.equals(this.freeDecimal2, postArticleFreeValues.freeDecimal2);
    }

    @Override
    public int hashCode() {
        // Built from the same fields as equals, so equal objects give equal hash codes;
        // BigDecimal's hash also depends on scale.
        return Objects.hash(freeDecimal1, freeDecimal2);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class PostArticleFreeValues {\n");

        sb.append("    freeDecimal1: ").append(toIndentedString(freeDecimal1)).append("\n");
        sb.append("    freeDecimal2: ").append(toIndentedString(freeDecimal2)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        // Pushes each line after the first right by four spaces so nested text stays under its
        // field label; a null field prints as the word null.
        return o.toString().replace("\n", "\n    ");
    }
}
