package com.ixneren.common.android.undo;

import com.ixneren.common.Proguard;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A stack-like object to hold the actions on an image, for later undo/redo.
 * 
 */
public class UndoStack implements Proguard.Keep {

  private List<UndoState> stateList = new ArrayList<UndoState>();

  /**
   * Index of the current state; -1 means empty. Entries after it are redo steps until the next
   * saveState drops them.
   */
  private int visibleState = -1;
  
  /**
   * Transient so the dirty flag is never serialized with the stack.
   */
  private transient boolean wasModified = false;


  public boolean isEmpty() {
    return stateList.isEmpty();
  }

  public boolean wasModified() {
    return wasModified;
  }

  public void setWasModified(boolean m) {
    wasModified = m;
  }




  /**
   * Returns all the states in the undo stack that appear up to the current state (not including the undone steps)
   */
  public List<UndoState> getStates() {
    List<UndoState> ret = new ArrayList<UndoState>();
    // Empty when visibleState is -1.
    for (int i = 0; i <= visibleState; i++) {
      ret.add(stateList.get(i));
    }

    return ret;
  }


  public boolean hasRedo() {
    return visibleState < stateList.size() - 1;
  }

  /**
   * Greater than 0, not 0: the first state can never be undone, so it works as the base.
   */
  public boolean hasUndo() {
    return visibleState > 0;
  }
  
  public int getVisibleState() {
    return visibleState;
  }

  /**
   * Returns the removed states so the caller can release whatever they refer to.
   */
  public List<UndoState> clear() {
    wasModified = true;
    LinkedList<UndoState> removedStates = new LinkedList<UndoState>(stateList);
    stateList.clear();
    visibleState = -1;
    return removedStates;
  }



  /**
   * Adds a state, that can be undone.
   * 
   * @param undoState an Object holding all the necessary data to undo the state.
   * @return a list of States removed from the stack.
   */
  public List<UndoState> saveState(UndoState undoState) {
    wasModified = true;

    // remove all states that are marked as "redo"
    LinkedList<UndoState> removedStates = new LinkedList<UndoState>();
    // Drops every redo entry, newest first. For example, with 5 states and visibleState 2, states
    // 4 and 3 are removed before the new state is added.
    while (stateList.size() > visibleState + 1) {
      removedStates.add(stateList.remove(stateList.size() - 1));
    }

    // add the new state to the end of the list
    stateList.add(undoState);
    visibleState = stateList.size() - 1;
    return removedStates;
  }

  /**
   * Steps back one and then saves, so the old top becomes a redo entry that saveState removes. If
   * only the first state exists, nothing is undone and the new state is added after it.
   */
  public void replaceLastState(UndoState undoState) {
    if (hasUndo()) {
      undo();
    }
    saveState(undoState);
  }



  /**
   * Returns the previous state, or null if the stack is at the bottom.
   */
  public UndoState undo() {
    UndoState ret = null;
    if (hasUndo()) {
      wasModified = true;
      visibleState--;
      // Returns the state that is now visible, not the one that was undone.
      ret = stateList.get(visibleState);
    }
    return ret;
  }

  /**
   * Returns the next state, or null if the stack is at the top.
   */
  public UndoState redo() {
    UndoState ret = null;
    if (hasRedo()) {
      wasModified = true;
      visibleState++;
      ret = stateList.get(visibleState);
    }
    return ret;
  }

  /**
   * Returns the previous State of a certain class.
   * Does not modify the actual undostate.
   * Returns null if not found
   */
  public UndoState getPreviousStateOfType(Class<?> cls) {
    UndoState retval = null;

    // Searches from the visible state back to the start, including the visible state itself. Redo
    // entries are skipped.
    for (int i = visibleState; i >= 0; i--) {
      UndoState state = stateList.get(i);
      if (cls.isInstance(state)) {
        retval = state;
        break;
      }
    }

    return retval;
  }

  
  /**
   * Results run newest first. Returns an empty list, never null.
   */
  public List<UndoState> getPreviousStatesOfType(Class<?> cls) {
    List<UndoState> ret = new LinkedList<UndoState>();
    for (int i = visibleState; i >= 0; i--) {
      UndoState state = stateList.get(i);
      if (cls.isInstance(state)) {
        ret.add(state);
      }
    }
    return ret;
  }

  /**
   * Returns next state of a certain class.
   * Does not modify the actual undostate.
   * Returns null if not found
   */
  public UndoState getNextStateOfType(Class<?> cls) {
    UndoState retval = null;

    // Starts after visibleState, so only redo entries can match.
    for (int i = visibleState + 1; i < stateList.size(); i++) {
      UndoState state = stateList.get(i);
      if (cls.isInstance(state)) {
        retval = state;
        break;
      }
    }

    return retval;
  }

  /**
   * Returns first state of a certain class.
   * Returns null if not found
   */
  public UndoState getFirstStateOfType(Class<?> cls) {
    // Checks the whole list, including redo entries.
    UndoState retval = null;

    for (int i = 0; i < stateList.size(); i++) {
      UndoState state = stateList.get(i);
      if (cls.isInstance(state)) {
        retval = state;
        break;
      }
    }

    return retval;
  }

  /**
   * The index is into the whole list, redo entries included; out of range throws.
   */
  public UndoState getState(int index) {
    return stateList.get(index);
  }


}
