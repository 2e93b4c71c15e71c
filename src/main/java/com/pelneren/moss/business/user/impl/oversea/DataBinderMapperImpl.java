/*
 * Resolves a single dialog layout to its binding class and back, and names the bindable variable
 * ids. A layout id passes through LAYOUT_IDS to a local number. The root view's tag is then
 * checked against "layout/user_login_dialog_layout_0", and only after that is
 * UserLoginDialogLayoutBinding built. getLayoutId walks the reverse path, from tag to layout id.
 * Ids and tags that do not match yield null or 0, leaving them to the mappers that
 * collectDependencies lists.
 */
package com.pelneren.moss.business.user.impl.oversea;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import userbinding.UserLoginDialogLayoutBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final int LAYOUT_USERLOGINDIALOGLAYOUT = 1;

  /**
   * Keys are layout ids and values are local switch numbers. SparseIntArray.get returns 0 for an
   * absent key, so local numbers start at 1 and 0 marks a layout this mapper does not own.
   */
  public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(1);

  static {
    LAYOUT_IDS.put(com.pelneren.moss.business.user.impl.oversea.UserConstants.Layout.USER_LOGIN_DIALOG_LAYOUT, LAYOUT_USERLOGINDIALOGLAYOUT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list is built on each call, sized 15 for exactly the mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(15);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.minimax.blackbox.DataBinderMapperImpl());
    result.add(new com.minimax.mmnet.DataBinderMapperImpl());
    result.add(new com.pelneren.moss.account.DataBinderMapperImpl());
    result.add(new com.pelneren.moss.business.creator.api.DataBinderMapperImpl());
    result.add(new com.pelneren.moss.business.debug.api.DataBinderMapperImpl());
    result.add(new com.pelneren.moss.business.feed.api.DataBinderMapperImpl());
    result.add(new com.pelneren.moss.business.router.api.DataBinderMapperImpl());
    result.add(new com.pelneren.moss.business.setting.api.DataBinderMapperImpl());
    result.add(new com.pelneren.moss.business.user.impl.DataBinderMapperImpl());
    result.add(new com.pelneren.moss.business.wallet.api.DataBinderMapperImpl());
    result.add(new com.pelneren.moss.common.popup.DataBinderMapperImpl());
    result.add(new com.pelneren.moss.common.resource.DataBinderMapperImpl());
    result.add(new com.pelneren.moss.common.uikit.DataBinderMapperImpl());
    result.add(new com.pelneren.moss.common.util.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: USER_LOGIN_DIALOG_LAYOUT reads 1 and enters the switch; any other id reads 0 and
    // the method returns null.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_USERLOGINDIALOGLAYOUT: {
          // The tag must match exactly, so a view inflated from a different layout but passed with
          // this id throws here instead of being bound.
          if ("layout/user_login_dialog_layout_0".equals(tag)) {
            return new UserLoginDialogLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for user_login_dialog_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. There is no multi-view case here, so the method ends
      // in null once that check passes.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes the looked-up id; an unknown tag gives 0, the same value as a null tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids outside 0 to 4, for example 5.
    return InnerVariableNameLookup.sKeys.get(localId);
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/user_login_dialog_layout_0", com.pelneren.moss.business.user.impl.oversea.UserConstants.Layout.USER_LOGIN_DIALOG_LAYOUT);
    }
  }

  public static class InnerVariableNameLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      InnerVariableNameLookup.sKeys.put(0, "_all");
      InnerVariableNameLookup.sKeys.put(1, "dialogData");
      InnerVariableNameLookup.sKeys.put(2, "model");
      InnerVariableNameLookup.sKeys.put(3, "params");
      InnerVariableNameLookup.sKeys.put(4, "view");
    }
  }
}
