/*
 * Holds direct references to the views of R.layout.fragment_home_feed, looked up by id once in the
 * constructor, plus the view model and fragment that a concrete subclass stores. Both inflate
 * overloads inflate the layout unattached, add it to the parent only when asked, and then pass it
 * to bind. bind always builds a HomeFeedFragmentBindingImpl with no binding component. Callers
 * then hand over the model and the fragment through the two abstract setters.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.pelneren.moss.business.feed.impl.R;
import com.pelneren.moss.common.ui.binding.SimpleDataBinding;
import com.pelneren.moss.common.ui.tabs.TabLayout;

import feed.home.HomeFeedFragment;
import feed.home.HomeFeedViewModel;

/**
 * Data-binding base for R.layout.fragment_home_feed: the home page's tabs, pager, credit and
 * subscribe bars, create buttons and search. The concrete subclass applies the view model's
 * values and routes the clicks to the fragment.
 */
public abstract class HomeFeedFragmentBinding extends SimpleDataBinding {
  /**
   * Each view field is filled by findViewById in the constructor, and the NonNull mark holds only
   * while the layout keeps the matching id.
   */
  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TabLayout tabLayout;

  /** The bar of create buttons at the bottom. */
  @Nullable
  public final View bottomContainer;

  @NonNull
  public final TextView homeSearch;

  @NonNull
  public final View homeCreditBar;

  @NonNull
  public final TextView homeDisplayName;

  @NonNull
  public final TextView homeEquityLabel;

  @NonNull
  public final TextView homeCreditTip;

  @NonNull
  public final TextView homeLogin;

  @NonNull
  public final TextView homeSubscribeBar;

  @NonNull
  public final View homeCreateVideo;

  @NonNull
  public final TextView homeCreateVideoLabel;

  @NonNull
  public final View homeCreateText;

  @NonNull
  public final TextView homeCreateTextLabel;

  @NonNull
  public final View homeCreateStory;

  @NonNull
  public final TextView homeCreateStoryLabel;

  /**
   * Stored by the subclass's setViewModel and read by its bindViews; it is null until set.
   */
  @Nullable
  protected HomeFeedViewModel mViewModel;

  /**
   * The subclass's click listeners read this when a click happens, and they do nothing while it is
   * null.
   */
  @Nullable
  protected HomeFeedFragment mFragment;

  /**
   * The local field count goes to SimpleDataBinding, and the subclass passes one slot for each
   * LiveData it observes.
   */
  protected HomeFeedFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPager = _root.findViewById(R.id.view_pager);
    this.tabLayout = _root.findViewById(R.id.tab_layout);
    this.bottomContainer = _root.findViewById(R.id.bottom_container);
    this.homeSearch = _root.findViewById(R.id.home_search);
    this.homeCreditBar = _root.findViewById(R.id.home_credit_bar);
    this.homeDisplayName = _root.findViewById(R.id.home_display_name);
    this.homeEquityLabel = _root.findViewById(R.id.home_equity_label);
    this.homeCreditTip = _root.findViewById(R.id.home_credit_tip);
    this.homeLogin = _root.findViewById(R.id.home_login);
    this.homeSubscribeBar = _root.findViewById(R.id.home_subscribe_bar);
    this.homeCreateVideo = _root.findViewById(R.id.home_create_video);
    this.homeCreateVideoLabel = _root.findViewById(R.id.home_create_video_label);
    this.homeCreateText = _root.findViewById(R.id.home_create_text);
    this.homeCreateTextLabel = _root.findViewById(R.id.home_create_text_label);
    this.homeCreateStory = _root.findViewById(R.id.home_create_story);
    this.homeCreateStoryLabel = _root.findViewById(R.id.home_create_story_label);
  }

  @NonNull
  public static HomeFeedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The layout is inflated with attachToRoot false and added by hand below, so a null root with
    // attachToRoot true just returns an unattached view.
    View view = inflater.inflate(R.layout.fragment_home_feed, root, false);
    if (attachToRoot && root != null) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static HomeFeedFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent, so the view is never attached and the caller must place it.
    return inflate(inflater, null, false);
  }

  /** The view must be the root of an inflated fragment_home_feed layout. */
  @NonNull
  public static HomeFeedFragmentBinding bind(@NonNull View view) {
    return new HomeFeedFragmentBindingImpl(null, view);
  }

  /**
   * Implementations store the model and refresh the views from it.
   */
  public abstract void setViewModel(@Nullable HomeFeedViewModel viewModel);

  /**
   * The fragment is only stored; no view depends on it, so no refresh is needed.
   */
  public abstract void setFragment(@Nullable HomeFeedFragment fragment);

  @Nullable
  public HomeFeedViewModel getViewModel() {
    return mViewModel;
  }

  @Nullable
  public HomeFeedFragment getFragment() {
    return mFragment;
  }
}
