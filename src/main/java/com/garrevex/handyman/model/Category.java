/*
 * Carries a category name, stored as given by its only setter.
 */
package com.garrevex.handyman.model;

/**
 * A Handyman merchandise category.
 */
public class Category {

    private String categoryName;

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
