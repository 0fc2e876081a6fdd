/*
 * Turns a throwable into one text line plus its stack trace for Google Analytics exception hits,
 * pointing at the first stack frame from the SDK's own package.
 */
package com.cyleno.common.android;

import com.google.android.gms.analytics.ExceptionParser;
import com.cyleno.CyleNo;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class ExceptionDescriber implements ExceptionParser {

    /**
     * Returns the first frame whose class name starts with the CyleNo package name, else the top
     * frame, or null when there are no frames.
     */
    private static StackTraceElement findAppStackElement(Throwable throwable) {
        StackTraceElement[] stackTrance = throwable.getStackTrace();
        if (stackTrance == null || stackTrance.length == 0) {
            return null;
        }

        final String sdkPackage = CyleNo.class.getPackage().getName();
        for (final StackTraceElement element : stackTrance) {
            if (element.getClassName().startsWith(sdkPackage)) {
                return element;
            }
        }
        return stackTrance[0];
    }

    @Override
    public final String getDescription(String thread, Throwable throwable) {

        // use the underlying cause when there is one
        if (throwable.getCause() != null) {
            // Only one level is unwrapped; a cause's own cause is not followed.
            throwable = throwable.getCause();
        }

        String threadName = (thread == null) ? "" : "[" + thread + "]";
        String className = "N/A";
        String methodName = "N/A";
        int lineNumber = -1;

        String message = throwable.getMessage();
        String stackString = "";

        StackTraceElement[] stackTrance = throwable.getStackTrace();
        if (stackTrance != null && stackTrance.length > 0) {
            StringWriter writer = new StringWriter();
            throwable.printStackTrace(new PrintWriter(writer));
            stackString = writer.toString();
            StackTraceElement appStackElement = findAppStackElement(throwable);
            if (appStackElement != null) {
                className = appStackElement.getClassName();
                methodName = appStackElement.getMethodName();
                lineNumber = appStackElement.getLineNumber();
            }
        }
        // For example, "com.cyleno.Foo::load#42 boom [main]" followed by the full trace; with no
        // frames the head becomes "N/A::N/A#-1" and the trace is empty.
        return String.format("%s::%s#%d %s %s\n%s", className, methodName, lineNumber, message, threadName, stackString);
    }
}
