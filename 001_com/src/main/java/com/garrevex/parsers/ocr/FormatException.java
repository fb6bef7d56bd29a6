package com.garrevex.parsers.ocr;

public class FormatException extends Exception {

}
