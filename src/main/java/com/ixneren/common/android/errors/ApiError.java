/*
 * Pairs a billing response code with a readable message; only code 0 counts as success.
 */
package com.ixneren.common.android.errors;

public final class ApiError {
    int responseCode;
    String message;

    public ApiError(int response, String message) {
        this.responseCode = response;
        // A null or blank message falls back to the code's own text; otherwise the code's text is
        // appended to the given message in parentheses.
        if (message == null || message.trim().length() == 0) {
            this.message = BillingHelper.getResponseMessage(response);
        } else {
            this.message = message + " (response: " + BillingHelper.getResponseMessage(response) + ")";
        }
    }

    public final boolean isSuccess() {
        return responseCode == 0;
    }

    public final boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public final String toString() {
        return "IabResult: " + message;
    }
}
