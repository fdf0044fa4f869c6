package app.extractor;

/**
 * The same helper as {@link app.media.compat.WavExtractorHelper}, under the name
 * media.maticoo.MaticooExtractorsFactory imports.
 */
public class WavExtractorHelper extends app.media.compat.WavExtractorHelper {
}
