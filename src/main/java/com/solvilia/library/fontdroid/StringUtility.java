package com.solvilia.library.fontdroid;

/**
 * A utility class providing common methods on a String.
 */

public final class StringUtility
{
    /**
     * The empty string.
     */
    public static final String EMPTY = "";


    /**
     * Hidden constructor in a utility class.
     */

    private StringUtility()
    {
    }


    /**
     * Tests a string for a value of null or whether it is empty.
     *
     * @param stringValue A string which represents a value that can be null
     *                    or empty.
     * @return true if null or empty, false otherwise.
     */

    public static boolean isNullOrEmpty(final String stringValue)
    {
        // Short-circuit order matters: the null test must come first so isEmpty is never called on
        // a null reference; whitespace-only strings count as non-empty.
        return (stringValue == null) || stringValue.isEmpty();
    }
}
