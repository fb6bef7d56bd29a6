/*
 * Kinds of value an import field parameter can take.
 */
package com.garrevex.olfi.services.rowcolumndataimporter;

public enum ParameterType {
    BooleanParameter,
    StringParameter,
    MultipleChoiceParameter;

}
