package app.dex.io;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Helper class for exceptions that can have a high-level context
 * added to them. The context is printed after the stack trace.
 */
public class ExceptionWithContext extends RuntimeException {
    /** {@code non-null;} whatever context has so far been added */
    private StringBuffer context;

    /**
     * Constructs a new {@code ExceptionWithContext} instance.
     *
     * @param cause the cause; its message becomes this exception's message
     */
    public ExceptionWithContext(Throwable cause) {
        this(null, cause);
    }

    /**
     * Constructs a new {@code ExceptionWithContext} instance.
     *
     * @param message human-oriented string describing this exception in greater
     * detail than the class name
     */
    public ExceptionWithContext(String message) {
        this(message, null);
    }

    /**
     * Constructs a new {@code ExceptionWithContext} instance.
     *
     * @param message {@code null-ok;} human-oriented string describing this exception;
     * if null, the cause's message is used
     * @param cause {@code null-ok;} the cause; its context, if any, is copied
     */
    public ExceptionWithContext(String message, Throwable cause) {
        // With a null message and a non-null cause, the cause's message is used. With both null,
        // the message is null.
        super(((message == null) && (cause != null)) ? cause.getMessage() : message, cause);

        // The cause's context is copied, so context added to the wrapper does not appear in the
        // cause.
        if (cause instanceof ExceptionWithContext) {
            ExceptionWithContext ewc = (ExceptionWithContext) cause;
            // context is never null, since every constructor sets it.
            String ctx = ewc.context.toString();
            context = new StringBuffer(ctx.length() + 200);
            context.append(ctx);
        } else {
            context = new StringBuffer(200);
        }
    }

    /**
     * Adds the given context to the given exception, wrapping it first
     * if it is not already an {@code ExceptionWithContext}.
     *
     * @return {@code non-null;} the exception holding the added context
     */
    public static ExceptionWithContext withContext(Throwable ex, String str) {
        ExceptionWithContext ewc;
        // An existing instance is returned with context appended in place. Any other throwable is
        // wrapped and takes its message.
        if (ex instanceof ExceptionWithContext) {
            ewc = (ExceptionWithContext) ex;
        } else {
            ewc = new ExceptionWithContext(ex);
        }

        ewc.addContext(str);
        return ewc;
    }

    /**
     * Adds a line of context to this instance. This is meant to be used to
     * supply higher level context when re-throwing a lower-level exception.
     *
     * @param str {@code non-null;} the new context string
     */
    public void addContext(String str) {
        if (str == null) {
            throw new NullPointerException("str == null");
        }

        context.append(str);

        // Each entry ends in exactly one newline, and strings that already end in one are not
        // doubled.
        if (!str.endsWith("\n")) {
            context.append('\n');
        }
    }

    /** {@inheritDoc} */
    @Override
    public void printStackTrace(PrintWriter out) {
        super.printStackTrace(out);
        // println adds another newline after the context, which ends with one already.
        out.println(context);
    }

    /** {@inheritDoc} */
    @Override
    public void printStackTrace(PrintStream out) {
        super.printStackTrace(out);
        out.println(context);
    }
}
