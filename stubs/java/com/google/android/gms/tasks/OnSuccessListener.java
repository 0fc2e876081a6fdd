// Stand-in for Google Play services Tasks (not served); see README, Stand-ins.
package com.google.android.gms.tasks;

/**
 * Stand-in for the Play services tasks API's success listener.
 */
public interface OnSuccessListener<TResult> {
  void onSuccess(TResult result);
}
