// Stand-in for Google Play services Tasks (not served); see README, Stand-ins.
package com.google.android.gms.tasks;

/**
 * Stand-in for the Play services tasks API: a task that is already complete, with a result or an
 * exception; a listener added to it is called at once.
 */
public class Task<TResult> {
  private final TResult result;
  private final Exception exception;

  public Task(TResult result, Exception exception) {
    this.result = result;
    this.exception = exception;
  }

  public boolean isSuccessful() {
    return exception == null;
  }

  public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
    // This stub calls the listener at once; real Tasks call it later on the main thread.
    if (exception == null) {
      listener.onSuccess(result);
    }
    return this;
  }

  public Task<TResult> addOnFailureListener(OnFailureListener listener) {
    if (exception != null) {
      listener.onFailure(exception);
    }
    return this;
  }
}
