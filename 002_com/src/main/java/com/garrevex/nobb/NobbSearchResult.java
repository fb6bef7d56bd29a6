package com.garrevex.nobb;

public class NobbSearchResult {

}
