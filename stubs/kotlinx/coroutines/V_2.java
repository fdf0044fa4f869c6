// Stand-in for an obfuscated kotlinx.coroutines type inside the oblatec SDK (outside SDK, not served): kotlinx.coroutines.V_2, called members only.
package kotlinx.coroutines;

/** Obfuscated kotlinx CoroutineScope of the SDK (not in the real kotlinx jar). */
public class V_2 {
}
