package com.garrevex.zform.components;

/**
 * Dato- og tidsfelt.
 */
public class DateField extends AbstractZField {
}
