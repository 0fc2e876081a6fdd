/*
 * Turns a small instruction text into an object graph. The text is framed by "#/mi/" and "#/end"
 * lines; its "let" lines bind names to values, and its first "return" line yields the result. A
 * value is a plain trimmed string, a "$name" reference to an earlier binding, or a "new
 * Name(args)" call. That call creates an allowed class by reflection and passes the evaluated
 * arguments to its init method. parse resets the variable table and tracks the current line
 * number, which evaluateValue reads for its errors, so evaluateValue only works within a parse
 * run.
 */
package com.cyleno.mediation;

import com.cyleno.common.android.Logger;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.regex.Pattern;

public class InstructionParser {
    private static final String TAG = InstructionParser.class.getSimpleName();

    static final Pattern magicPattern = Pattern.compile("^#\\/mi\\/.+#\\/end\\s*", Pattern.DOTALL);

    /**
     * Allow-list mapping short names to full class names; only classes in this map, given by
     * either name, can be created.
     */
    private static HashMap providerClasses = new HashMap();

    /**
     * Bindings from the "let" lines of the current parse, keyed by trimmed name; a later let with
     * the same name replaces the earlier value.
     */
    HashMap variables;

    /**
     * 1-based index of the line being parsed, counting blank and comment lines, used in error
     * messages.
     */
    private int lineNumber;


    static {
        // short class names usable in instructions, mapped to their full class names
        providerClasses.put("AdmobInterstitialProvider", "com.cyleno.providers.admob.AdmobInterstitialProvider");
        providerClasses.put("FacebookInterstitialProvider", "com.cyleno.providers.facebook.FacebookInterstitialProvider");
        providerClasses.put("FacebookBannerProvider", "com.cyleno.providers.facebook.FacebookBannerProvider");
        providerClasses.put("AmazonInterstitialProvider", "com.cyleno.providers.amazon.AmazonInterstitialProvider");
        providerClasses.put("AmazonBannerProvider", "com.cyleno.providers.amazon.AmazonBannerProvider");
        providerClasses.put("AppbrainInterstitialProvider", "com.cyleno.providers.appbrain.AppbrainInterstitialProvider");
        providerClasses.put("IxnerenFullScreenInterstitialProvider", "com.cyleno.providers.ixneren.IxnerenFullScreenInterstitialProvider");
        providerClasses.put("IxnerenOfferwallInterstitialProvider", "com.cyleno.providers.ixneren.IxnerenOfferwallInterstitialProvider");
        providerClasses.put("InterstitialDisplayRateLimiter", "com.cyleno.mediation.logic.InterstitialDisplayRateLimiter");
        providerClasses.put("InterstitialConcurrentWaterfall", "com.cyleno.mediation.logic.InterstitialConcurrentWaterfall");
        providerClasses.put("InterstitialWaterfall", "com.cyleno.mediation.logic.InterstitialWaterfall");
        providerClasses.put("InterstitialTrafficSplitter", "com.cyleno.mediation.logic.InterstitialTrafficSplitter");
        providerClasses.put("MoPubInterstitialProvider", "com.cyleno.providers.mopub.MoPubInterstitialProvider");
        providerClasses.put("InterstitialIncludeCountries", "com.cyleno.mediation.logic.InterstitialIncludeCountries");
        providerClasses.put("MoPubBannerProvider", "com.cyleno.providers.mopub.MoPubBannerProvider");
        providerClasses.put("BannerWaterfall", "com.cyleno.mediation.logic.BannerWaterfall");
        providerClasses.put("AdmobBannerProvider", "com.cyleno.providers.admob.AdmobBannerProvider");
        providerClasses.put("InterstitialMaxFill", "com.cyleno.mediation.logic.InterstitialMaxFill");
        providerClasses.put("BannerTrafficSplitter", "com.cyleno.mediation.logic.BannerTrafficSplitter");
        providerClasses.put("BannerDisplayRateLimiter", "com.cyleno.mediation.logic.BannerDisplayRateLimiter");
        providerClasses.put("BannerIncludeCountries", "com.cyleno.mediation.logic.BannerIncludeCountries");
        providerClasses.put("BannerMaxFill", "com.cyleno.mediation.logic.BannerMaxFill");
        providerClasses.put("InterstitialDisplayPercent", "com.cyleno.mediation.logic.InterstitialDisplayPercent");
        providerClasses.put("BannerDisplayPercent", "com.cyleno.mediation.logic.BannerDisplayPercent");
        providerClasses.put("TestInterstitialProvider", "com.cyleno.mediation.TestInterstitialProvider");
        providerClasses.put("TestBannerProvider", "com.cyleno.mediation.TestBannerProvider");
        providerClasses.put("InMobiInterstitialProvider", "com.cyleno.providers.inmobi.InMobiInterstitialProvider");
        providerClasses.put("FacebookNativeAdProvider", "com.cyleno.providers.facebook.FacebookNativeAdProvider");
        providerClasses.put("NativeDisplayPercent", "com.cyleno.mediation.logic.NativeDisplayPercent");
        providerClasses.put("NativeIncludeCountries", "com.cyleno.mediation.logic.NativeIncludeCountries");
        providerClasses.put("NativeWaterfall", "com.cyleno.mediation.logic.NativeWaterfall");

    }


    /**
     * Evaluates one right-hand side; constructor arguments go through the same method recursively,
     * so they can be strings or variables.
     */
    private Object evaluateValue(String rval) throws InstructionParseException {
        Object parsedVal;

        rval = rval.trim();

        //is a java instance
        if (rval.startsWith("new ")) {
            String fun = rval.substring(3).trim();
            // Splitting on '(' must give exactly two pieces, so an argument cannot itself contain
            // a '(', such as a nested "new".
            String[] nameAndParams = fun.split("\\(");
            if (nameAndParams.length != 2) throw new InstructionParseException("Expected '('", lineNumber);

            String className = nameAndParams[0];
            // A short name is replaced by its full name; a full name is accepted only if it
            // appears as a value in the map.
            if (providerClasses.containsKey(className)) {
                className = (String) providerClasses.get(className);
            } else if (!providerClasses.containsValue(className)) {
                throw new InstructionParseException("Could not load class: " + className + " reason: unknown class", lineNumber);
            }

            //parse the inner values
            String innerParams = nameAndParams[1].replaceAll("\\)", "");
            String[] paramTexts = innerParams.split(",");

            Object[] params = new Object[paramTexts.length];

            for (int i = 0; i < params.length; i++) {
                params[i] = evaluateValue(paramTexts[i]);
            }

            try {
                Logger.logDebug("instantiating class: " + className);
                Class<?> clazz = Class.forName(className);
                // The class needs a public no-argument constructor and a public init(Object[])
                // method.
                parsedVal = clazz.newInstance();
                Logger.logDebug("calling init(" + innerParams + ")");
                Method init = clazz.getMethod("init", Object[].class);
                // The argument array is wrapped so reflection passes it as the single Object[]
                // parameter rather than spreading it over several parameters.
                init.invoke(parsedVal, new Object[]{params});
            } catch (Throwable t) {
                // Any failure, including exceptions thrown by init, is rethrown with the current
                // line number.
                Logger.logError("error: ", t);
                throw new InstructionParseException("Could not load class: " + className + " reason: " + t.getMessage(), t, lineNumber);
            }

        } else if (rval.startsWith("$")) {
            String varName = rval.substring(1);
            parsedVal = variables.get(varName);
            // Only bindings made by earlier let lines are visible here.
            if (parsedVal == null) throw new InstructionParseException("Variable " + varName + " used, but not defined.", lineNumber);
        } else {
            // Anything else is kept as a trimmed String literal, even text that looks like a
            // number.
            parsedVal = rval.trim();
        }
        return parsedVal;
    }


    /**
     * Returns the value of the first "return" line; lines after it are not read.
     */
    final Object parse(String instructions) throws InstructionParseException {
        variables = new HashMap();

        String[] lines = instructions.split("\\r?\\n");

        // The two magic lines plus at least one instruction make three lines the minimum.
        if (lines.length < 3) {
            Logger.logErrorMessage("Bad instructions file, has only " + lines.length + " lines, it's too short, man.");
            throw new InstructionParseException("Not a Mediation instructions file.");
        }
        if (!lines[0].startsWith("#/mi/")) {
            Logger.logErrorMessage("Bad instructions file, can't find magic");
            throw new InstructionParseException("Not a Mediation instructions file.");
        }
        // The end magic is checked on the last split line; split drops trailing empty strings, so
        // trailing newlines do not break this check.
        if (!lines[lines.length - 1].trim().equals("#/end")) {
            Logger.logErrorMessage("Bad instructions file, can't find magic at end of file");
            throw new InstructionParseException("No magic at end of file, line: " + (lines.length - 1));
        }

        lineNumber = 0;
        for (String rawLine : lines) {
            String line = rawLine.trim();
            lineNumber++;
            if (line.isEmpty()) continue;
            if (line.startsWith("//")) continue;
            // "#" lines include both magic lines, which are skipped like comments.
            if (line.startsWith("#")) continue;

            // "let" is matched as a prefix, so "letx=1" also binds, to the name "x".
            if (line.startsWith("let")) {
                String exp = line.substring(3);
                // The line must split into exactly two pieces on '=', so a value cannot contain
                // '=' and "let a=" is rejected.
                String[] split = exp.split("=");
                if (split.length != 2)
                    throw new InstructionParseException("expected id=rval, got: " + exp, lineNumber);
                String id = split[0].trim();
                String rval = split[1].trim();
                Object parsedVal = evaluateValue(rval);
                variables.put(id, parsedVal);
            } else if (line.startsWith("return")) {
                // The text after "return" is evaluated directly, so "return $root" returns the
                // object bound to root.
                String rval = line.substring(6);
                Object parsedRval = evaluateValue(rval);
                return parsedRval;
            } else {
                throw new InstructionParseException("Unknown instruction: " + line, lineNumber);
            }
        }

        // Reached when no line started with "return".
        throw new InstructionParseException("No 'return' instruction found.", lineNumber);
    }
}
