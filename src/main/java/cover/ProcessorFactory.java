/*
 * Provides a matched bitmap loader and cover composer.
 */
package cover;

/**
 *   Factory.
 */
public interface ProcessorFactory {
    BitmapLoader getBitmapLoader();
    CoverComposer getCoverComposer();

}
