/*
 * Callback contract for reporting which position in a list of choices was selected.
 */
package com.solnotec.learnwords;

interface IndexListener {
  void onSelected(int index);
}
