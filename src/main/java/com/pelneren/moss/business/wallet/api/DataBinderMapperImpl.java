/*
 * Acts as the mapper for a module that owns no bound layouts. Both layout tables are empty, so
 * getDataBinder returns null and getLayoutId returns 0 for every input. Its collectDependencies
 * list and its variable-name table are still filled, so variable ids 0 to 4 resolve to names.
 */
package com.pelneren.moss.business.wallet.api;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Left empty, so SparseIntArray.get yields 0 for every layout id and the tag check below is
   * never reached.
   */
  public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized 7 for the mappers added below; a fresh list with new instances is returned on each
    // call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.minimax.blackbox.DataBinderMapperImpl());
    result.add(new com.minimax.mmnet.DataBinderMapperImpl());
    result.add(new com.pelneren.moss.common.popup.DataBinderMapperImpl());
    result.add(new com.pelneren.moss.common.resource.DataBinderMapperImpl());
    result.add(new com.pelneren.moss.common.uikit.DataBinderMapperImpl());
    result.add(new com.pelneren.moss.common.util.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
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
    // With sKeys empty, every non-null tag gives null from the map and so 0 here.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 4 resolve to names; any other id returns null.
    return InnerVariableNameLookup.sKeys.get(localId);
  }

  public static class InnerLayoutIdLookup {
    /**
     * Capacity 0 matches its contents: no tag is registered.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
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
