package com.selrivo.ui;

public class UpdateNobbInfoInGarrevexView {

}
