package com.garrevex.vinmonopolet.model;

/**
 * Food that a product goes with.
 */
public class RecommendedFood {


}
