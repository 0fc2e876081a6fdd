package com.ixneren.common.android;

public enum SaveStatus {
    /**Unsaved changes to save*/
    SAVE, 
    /**Saving in progress*/
    SAVING, 
    /**No unsaved changes*/
    SAVED, 
    /**Error saving*/
    ERROR;
}
