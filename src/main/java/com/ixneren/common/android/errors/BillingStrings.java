/*
 * Holds the user-facing texts for billing errors and the waiting dialog; the fields are public,
 * static and not final, so any code can replace them.
 */
package com.ixneren.common.android.errors;

public final class BillingStrings {
    public static String purchaseErrorTitle =
            "Can't make purchases";
    public static String billingUnavailableMessage =
            "The Play billing service is not available at this time. You can continue to use this app but you won't be able to make purchases.";
    public static String pleaseWaitTitle =
            "Please wait...";
    public static String waitingForGoogleMessage =
            "Waiting for Google Play's Response...";
}
