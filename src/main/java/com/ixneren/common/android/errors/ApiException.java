/*
 * Checked exception carrying an ApiError built from a type code and debug text. Its message is the
 * ApiError's message, and an optional cause is chained.
 */
package com.ixneren.common.android.errors;

public final class ApiException extends Exception {
    /**
     * Package-private and set once by the private constructor.
     */
    ApiError error;

    private ApiException(ApiError error) {
        this(error, null);
    }

    public ApiException(final int type, final String additionalDebugInfo) {
        this(new ApiError(type, additionalDebugInfo));
    }

    private ApiException(ApiError error, Exception e) {
        // The exception message is taken from the ApiError, so its wording follows how ApiError
        // builds message from the type and debug text.
        super(error.message, e);
        this.error = error;
    }

    public ApiException(final int type, final String additionalDebugInfo, final Exception e) {
        this(new ApiError(type, additionalDebugInfo), e);
    }
}
