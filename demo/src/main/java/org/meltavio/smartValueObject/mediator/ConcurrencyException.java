package org.meltavio.smartValueObject.mediator;

/**
 * Thrown when a value object is saved from a stale copy: its timestamp no longer
 * matches the stored one.
 */
public class ConcurrencyException extends Exception
{
    public ConcurrencyException(String message)
    {
        super(message);
    }
}
