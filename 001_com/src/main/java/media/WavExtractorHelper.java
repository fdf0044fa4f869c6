package media;

/**
 * The same helper as {@link app.media.compat.WavExtractorHelper}, under the name
 * extractor.ExtractorsFactory imports.
 */
public class WavExtractorHelper extends app.media.compat.WavExtractorHelper {
}
