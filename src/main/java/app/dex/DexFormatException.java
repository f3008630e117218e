package app.dex;

/**
 * A more specific {@link DexException}.
 */
public final class DexFormatException extends DexException {
    /**
     * Constructs an instance.
     *
     * @param msg error message
     */
    public DexFormatException(String msg) {
        // Being final, this type can be caught apart from other DexException errors.
        super(msg);
    }
}
