/*
 * Declares one empty static init method, marked as available since Kotlin 1.6.
 */
package app.compat;

import kotlin.SinceKotlin;

public final class CompatApi {

    @SinceKotlin(version = "1.6")
    public static void init() {
    }
}
