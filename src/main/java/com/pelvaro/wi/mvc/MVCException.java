/*
 * Unchecked exception for MVC failures, such as unknown command or view names, that can carry a
 * nested cause and print it after its own trace. The cause stays in a private field and is never
 * passed to the superclass, so it is read through getNestedThrowable rather than getCause.
 */
package com.pelvaro.wi.mvc;

import java.io.PrintStream;
import java.io.PrintWriter;

public class MVCException
    extends RuntimeException
{
	private static final long serialVersionUID = 4308870664700800113L;
    
    private Throwable throwable;
    
    public MVCException() { super(); }
	
    public MVCException(String message) { super(message); }
    
    /**
     * The cause's toString becomes the message, so a null cause throws NullPointerException here.
     */
    public MVCException(Throwable cause) { this(cause.toString(), cause); }
    
    public MVCException(String message, Throwable cause) {
        super(message);
        this.throwable = cause;
    }
    
    public Throwable getNestedThrowable() {
        return throwable;
    }
    
    /**
     * Prints the cause under a "nested:" marker, since the superclass does not know of it.
     */
    public void printStackTrace(PrintWriter writer) {
        super.printStackTrace(writer);
        if (throwable != null) {
            writer.println("nested:");
            throwable.printStackTrace(writer);
        }
    }
    
    public void printStackTrace(PrintStream stream) {
        super.printStackTrace(stream);
        if (throwable != null) {
            stream.println("nested:");
            throwable.printStackTrace(stream);
        }
    }
}
