/*
 * Supplies a BitmapDecoder and a CoverImageWriterCopy, each newly created per call.
 */
package cover;

public final class CopyProcessorFactory implements ProcessorFactory {

    @Override
    public BitmapDecoder getBitmapLoader() {
        return new BitmapDecoder();
    }

    @Override
    public CoverImageWriterCopy getCoverComposer() {
        return new CoverImageWriterCopy();
    }
}
