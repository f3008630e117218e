package app.recent;

/**
 * Lazily created singleton giving access to the document type helpers.
 * <p/>
 */
public abstract class WriterDocType extends DocTypeHelper {
    private static WriterDocType instance;

    WriterDocType() {
    }

    /**
     * Gets the instance.
     *
     * @return the instance
     */
    public static WriterDocType getInstance() {
        // Double-checked lazy creation. The instance is always a DefaultWriterDocType.
        if (instance == null) {
            synchronized (WriterDocType.class) {
                if (instance == null) {
                    instance = new DefaultWriterDocType();
                }
            }
        }
        return instance;
    }

    @Override
    public int getDocTypeCode() {
        // Delegates unchanged, only widening access to public.
        return super.getDocTypeCode();
    }

}
