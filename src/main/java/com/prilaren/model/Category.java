package com.prilaren.model;

/**
 * A product category in PrilaRen.
 */
public class Category {

}
