/*
 * Holds no state or behavior beyond a zero $stable constant.
 */
package app.wallet;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class WalletModuleInfo {
    public static final int $stable = 0;
}
