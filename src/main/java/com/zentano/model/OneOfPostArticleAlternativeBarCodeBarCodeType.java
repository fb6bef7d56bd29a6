package com.zentano.model;

/**
 * Declares no methods, so it acts only as a shared type.
 */
public interface OneOfPostArticleAlternativeBarCodeBarCodeType {

}
