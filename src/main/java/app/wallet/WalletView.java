/*
 * View contract extending BaseContract through which the wallet screen receives its host activity,
 * dialogs to display and UI states to render.
 */
package app.wallet;

import com.pelneren.moss.common.ui.activity.BaseActivity;
import com.pelneren.moss.common.ui.dialog.CommonDialog;

import org.jetbrains.annotations.NotNull;

import contract.BaseContract;

public interface WalletView extends BaseContract {
    void attachActivity(@NotNull BaseActivity baseActivity);

    void showDialog(@NotNull CommonDialog commonDialog);

    void showState(@NotNull state.UiState state);
}
