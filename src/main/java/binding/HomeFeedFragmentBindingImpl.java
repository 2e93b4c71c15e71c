/*
 * Wires the home page's clicks to the fragment and fills its views from the view model. The
 * constructor sets seven click listeners that look up mFragment on each click, then invalidates.
 * bindViews takes the five LiveData of the current model, registers each under one of the FIELD_
 * slots, and writes their current values into the views. Any change in them reaches onFieldChange,
 * which marks the whole binding dirty. The create entries come from plain getters and are applied
 * again only when bindViews runs again.
 */
package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.pelneren.moss.business.feed.impl.R;

import feed.home.HomeFeedFragment;
import feed.home.HomeFeedViewModel;

/**
 * Applies what the layout's expressions say: the equity name and label, the credit tip, the
 * login prompt, the subscribe bar's text by membership, and the create entries with their labels;
 * the view model's LiveData are observed so the views follow them. Clicks go to the fragment.
 */
public class HomeFeedFragmentBindingImpl extends HomeFeedFragmentBinding {
  /**
   * These are slot ids for updateLiveDataRegistration, 0 to 4, and their count is the 5 passed to
   * the super constructor.
   */
  private static final int FIELD_DISPLAY_NAME = 0;
  private static final int FIELD_EQUITY_LABEL = 1;
  private static final int FIELD_LOGIN_STATE = 2;
  private static final int FIELD_MEMBERSHIP_STATE = 3;
  private static final int FIELD_SHOW_CREDIT_TIP = 4;

  public HomeFeedFragmentBindingImpl(@Nullable Object bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 5);
    // mFragment is read when the click happens, so a setFragment call made later takes effect
    // without rebinding.
    homeSearch.setOnClickListener(v -> {
      if (mFragment != null) mFragment.onSearchClick();
    });
    homeCreditBar.setOnClickListener(v -> {
      if (mFragment != null) mFragment.onCreditBarClick();
    });
    homeLogin.setOnClickListener(v -> {
      if (mFragment != null) mFragment.checkSubscriptionAuth();
    });
    homeSubscribeBar.setOnClickListener(v -> {
      if (mFragment != null) mFragment.onSubscribeBarClick();
    });
    homeCreateVideo.setOnClickListener(v -> {
      if (mFragment != null) mFragment.onCreateVideoClick();
    });
    homeCreateText.setOnClickListener(v -> {
      if (mFragment != null) mFragment.onCreateTextClick();
    });
    homeCreateStory.setOnClickListener(v -> {
      if (mFragment != null) mFragment.onCreateStoryClick();
    });
    invalidateAll();
  }

  @Override
  public void setViewModel(@Nullable HomeFeedViewModel viewModel) {
    mViewModel = viewModel;
    invalidateAll();
  }

  @Override
  public void setFragment(@Nullable HomeFeedFragment fragment) {
    mFragment = fragment;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The slot and field ids are ignored, so any observed change dirties the whole binding and
    // every view is written again.
    dirty = true;
    return true;
  }

  @Override
  protected void bindViews() {
    // With no model, each LiveData is null: the name and label are cleared, the credit tip is
    // hidden, the login prompt is shown, the subscribe bar reads home_subscribe, and the create
    // entries keep their current state.
    HomeFeedViewModel vm = mViewModel;
    LiveData<String> displayName = vm == null ? null : vm.getDisplayName();
    LiveData<String> equityLabel = vm == null ? null : vm.getEquityLabel();
    LiveData<Boolean> loginState = vm == null ? null : vm.getLoginState();
    LiveData<Boolean> membershipState = vm == null ? null : vm.getMembershipState();
    LiveData<Boolean> showCreditTip = vm == null ? null : vm.getShowCreditTip();
    updateLiveDataRegistration(FIELD_DISPLAY_NAME, displayName);
    updateLiveDataRegistration(FIELD_EQUITY_LABEL, equityLabel);
    updateLiveDataRegistration(FIELD_LOGIN_STATE, loginState);
    updateLiveDataRegistration(FIELD_MEMBERSHIP_STATE, membershipState);
    updateLiveDataRegistration(FIELD_SHOW_CREDIT_TIP, showCreditTip);

    homeDisplayName.setText(displayName == null ? null : displayName.getValue());
    homeEquityLabel.setText(equityLabel == null ? null : equityLabel.getValue());
    homeCreditTip.setVisibility(isTrue(showCreditTip) ? View.VISIBLE : View.GONE);
    // The prompt is shown unless the login state is exactly true, so false and a null value both
    // show it.
    homeLogin.setVisibility(isTrue(loginState) ? View.GONE : View.VISIBLE);
    homeSubscribeBar.setText(isTrue(membershipState) ? R.string.home_member_centre : R.string.home_subscribe);
    // These values are not LiveData, so a change in them shows only on the next bindViews.
    if (vm != null) {
      homeCreateVideo.setVisibility(vm.getHasVideoEntry() ? View.VISIBLE : View.GONE);
      homeCreateText.setVisibility(vm.getHasTextEntry() ? View.VISIBLE : View.GONE);
      homeCreateStory.setVisibility(vm.getHasStoryEntry() ? View.VISIBLE : View.GONE);
      homeCreateVideoLabel.setText(vm.getVideoLabel());
      homeCreateTextLabel.setText(vm.getTextLabel());
      homeCreateStoryLabel.setText(vm.getStoryLabel());
    }
  }

  /**
   * A null LiveData or a null value counts as false, and equals avoids unboxing a null.
   */
  private static boolean isTrue(@Nullable LiveData<Boolean> data) {
    return data != null && Boolean.TRUE.equals(data.getValue());
  }
}
