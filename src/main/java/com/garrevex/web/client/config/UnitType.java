/*
 * Adds nothing to BaseModel, so every member it has is inherited.
 */
package com.garrevex.web.client.config;

public class UnitType extends BaseModel {

}
