package com.garrevex.nobb;

public class NobbSearchType {

}
