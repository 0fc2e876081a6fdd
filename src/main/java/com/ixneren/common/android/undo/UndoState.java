package com.ixneren.common.android.undo;

/**
 * All the States implement this, so that the UndoStack can hold all of them
 * 
 */
public interface UndoState {

}
