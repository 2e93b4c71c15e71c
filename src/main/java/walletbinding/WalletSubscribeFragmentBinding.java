/*
 * Holds the subscribe page's views, found by id once in the constructor, and wires its five
 * tappable views to the fragment that setFragment supplies later. Setting the fragment or the view
 * model marks the binding for a full rebind. bindViews then drops the previous observations, hands
 * itself to the fragment's bindAgreementText, and observes four view model values into the button,
 * subtitle, tip and auto-renew box. Taps need a fragment to be set first, and the views follow the
 * view model only while one is set.
 */
package walletbinding;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.pelneren.moss.business.wallet.impl.R;
import com.pelneren.moss.common.ui.binding.SimpleDataBinding;
import com.pelneren.moss.common.ui.tabs.TabLayout;

import subscription.SubscribeFragment;

/**
 * Binding of layout wallet_subscribe_fragment (fragment_subscribe), the subscribe page: the pager
 * shows the fragment's tab adapter; the button, price line, tip and auto-renew box follow the view
 * model; the close, subscribe, auto-renew, terms and privacy views call the fragment, which also
 * writes the agreement line.
 */
public class WalletSubscribeFragmentBinding extends SimpleDataBinding {
    @NonNull public final AppBarLayout appBarLayout;
    @NonNull public final View headerLayout;
    @NonNull public final TextView titleTv;
    @NonNull public final TabLayout subscribeTab;
    @NonNull public final ViewPager2 subscribeVp;
    @NonNull public final TextView agreementTv;
    @NonNull public final View closeIv;
    @NonNull public final TextView tipTv;
    @NonNull public final TextView subscribeBtn;
    @NonNull public final TextView subtitleTv;
    @NonNull public final CompoundButton autoRenewCb;
    @NonNull public final TextView termsTv;
    @NonNull public final TextView privacyTv;

    /**
     * Both stay null until their setters run. mFragment backs every tap and the pager adapter;
     * mViewModel backs the observed texts.
     */
    @Nullable private SubscribeFragment mFragment;
    @Nullable private SubscribeFragment.ViewModel mViewModel;
    /**
     * Records each observer added in bindViews, so the next bind can remove it before observing
     * again.
     */
    private final LiveWatch watch = new LiveWatch();

    public WalletSubscribeFragmentBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        appBarLayout = root.findViewById(R.id.sub_app_bar_layout);
        headerLayout = root.findViewById(R.id.sub_header_layout);
        titleTv = root.findViewById(R.id.sub_title_tv);
        subscribeTab = root.findViewById(R.id.sub_tab);
        subscribeVp = root.findViewById(R.id.sub_vp);
        agreementTv = root.findViewById(R.id.sub_agreement_tv);
        closeIv = root.findViewById(R.id.sub_close_iv);
        tipTv = root.findViewById(R.id.sub_tip_tv);
        subscribeBtn = root.findViewById(R.id.sub_subscribe_btn);
        subtitleTv = root.findViewById(R.id.sub_subtitle_tv);
        autoRenewCb = root.findViewById(R.id.sub_auto_renew_cb);
        termsTv = root.findViewById(R.id.sub_terms_tv);
        privacyTv = root.findViewById(R.id.sub_privacy_tv);
        // Each listener looks up the fragment at tap time, so a fragment set or replaced after
        // construction receives the taps. A tap before any fragment is set throws from
        // withFragment.
        closeIv.setOnClickListener(v -> withFragment().dismissSelf());
        subscribeBtn.setOnClickListener(v -> withFragment().onSubscribeClick());
        // The box flips its own checked state before this listener runs. After that, the observer
        // of getAutoRenewState sets it again whenever that value is delivered.
        autoRenewCb.setOnClickListener(v -> withFragment().toggleAutoRenew());
        termsTv.setOnClickListener(v -> withFragment().onTermsOfUseClick());
        privacyTv.setOnClickListener(v -> withFragment().onPrivacyPolicyClick());
    }

    @NonNull
    public static WalletSubscribeFragmentBinding bind(@NonNull View view) {
        return new WalletSubscribeFragmentBinding(null, view);
    }

    /** Sets the page; its tab adapter goes on the pager at once, before any tab mediator attaches. */
    public void setFragment(@Nullable SubscribeFragment fragment) {
        mFragment = fragment;
        // Comparing by identity avoids handing the pager the same adapter a second time. A null
        // fragment leaves whatever adapter is already on the pager.
        if (fragment != null && subscribeVp.getAdapter() != fragment.getTabAdapter()) {
            subscribeVp.setAdapter(fragment.getTabAdapter());
        }
        // Marks the binding for a full rebind, which reaches bindViews below with the new
        // fragment.
        invalidateAll();
    }

    public void setViewModel(@Nullable SubscribeFragment.ViewModel viewModel) {
        mViewModel = viewModel;
        invalidateAll();
    }

    @Nullable
    public SubscribeFragment getFragment() {
        return mFragment;
    }

    @Nullable
    public SubscribeFragment.ViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Throws IllegalStateException instead of returning null, so a tap before setFragment fails at
     * once rather than being ignored.
     */
    private SubscribeFragment withFragment() {
        if (mFragment == null) {
            throw new IllegalStateException("subscribe page binding has no fragment");
        }
        return mFragment;
    }

    @Override
    protected void bindViews() {
        // Removing the last bind's observers first keeps a rebind from stacking a second observer
        // on the same LiveData. It also stops an observer from staying on a replaced view model.
        watch.clear();
        if (mFragment != null) {
            mFragment.bindAgreementText(this);
        }
        SubscribeFragment.ViewModel vm = mViewModel;
        // With no view model nothing is observed, so the four views keep what they last showed.
        if (vm == null) {
            return;
        }
        // The button text comes from getTitle and the tip from getTitleText. With a lifecycle
        // owner these observations end with it; without one they last until the next clear.
        watch.watch(this, vm.getTitle(), subscribeBtn::setText);
        watch.watch(this, vm.getSubtitle(), subtitleTv::setText);
        watch.watch(this, vm.getTitleText(), tipTv::setText);
        // A null or false state unchecks the box; only Boolean.TRUE checks it.
        watch.watch(this, vm.getAutoRenewState(), checked -> autoRenewCb.setChecked(Boolean.TRUE.equals(checked)));
    }
}
