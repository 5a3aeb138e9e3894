package com.solvilia.library.fontdroid;

/**
 * A custom exception used to indicate a problem while working with
 * a typeface.
 */

public class TypefaceException extends RuntimeException
{
    /**
     * Fixed serial version so serialized instances stay compatible while the class shape is
     * unchanged.
     */
    private static final long serialVersionUID = -8566803889164965809L;


    public TypefaceException()
    {
        super();
    }

    public TypefaceException(final String detailMessage)
    {
        super(detailMessage);
    }

    /**
     * Only runtime exceptions can be wrapped as the cause, so checked exceptions must be converted
     * before reaching here.
     */
    public TypefaceException(final RuntimeException e)
    {
        super(e);
    }

    public TypefaceException(final String detailMessage,
                             final RuntimeException e)
    {
        super(detailMessage, e);
    }
}
