package com.garrevex.parsers.ocr.model;

public class OCRPost {

}
