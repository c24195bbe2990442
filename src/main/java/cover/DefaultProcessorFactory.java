/*
 * Supplies a BitmapDecoder and a CoverImageWriter, each newly created per call.
 */
package cover;

public final class DefaultProcessorFactory implements ProcessorFactory {

    @Override
    public BitmapDecoder getBitmapLoader(){
        return new BitmapDecoder();
    }

    @Override
    public CoverImageWriter getCoverComposer(){
        return new CoverImageWriter();
    }
}
