/*
 * Turns the wallet module's layout ids into their binding classes, and resolves layout tags and
 * variable ids back into ids and names. getDataBinder maps a layout id through LAYOUT_IDS to one
 * of 22 local numbers. The switch then checks the root view's tag against the exact
 * "layout/<name>_0" string for that layout before constructing the matching binding. getLayoutId
 * runs the reverse path through InnerLayoutIdLookup, whose keys are the same strings the switch
 * checks, so the two tables must be kept in step. Unknown layout ids and tags give null or 0,
 * leaving them to the mappers listed by collectDependencies.
 */
package com.pelneren.moss.business.wallet.impl;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import walletbinding.WalletCreditCardItemBinding;
import walletbinding.WalletRechargeHistoryFragmentBinding;
import walletbinding.WalletSubscribeFragmentBinding;
import walletbinding.WalletSubscribeDetailDescItemBinding;
import walletbinding.WalletSubscribeDetailFragmentBinding;
import walletbinding.WalletSubscribeItemBinding;
import walletbinding.WalletSubscribeSuccessDialogBinding;
import walletbinding.WalletSubscribeUpgradeDialogBinding;
import walletbinding.WalletSubscribeViewAllFeatureItemBinding;
import walletbinding.WalletSubscribeViewDetailItemBinding;
import walletbinding.WalletSubscriptionCardItemBinding;
import walletbinding.WalletSuscribePageFragmentBinding;
import walletbinding.WalletHistoryItemBinding;
import walletbinding.WalletRechargeDialogBinding;
import walletbinding.WalletRechargeFragmentBinding;
import walletbinding.WalletRechargeItemBinding;
import walletbinding.WalletSpecialOfferFragmentBinding;
import walletbinding.WalletSpecialOfferSubItemBinding;
import walletbinding.WalletSubscribeCardContainerBinding;
import walletbinding.WalletSubscribeCustomTabViewBinding;
import walletbinding.WalletSubscribeDescHeaderItemBinding;
import walletbinding.WalletSubscribeDescItemBinding;

/**
 * Extends the androidx DataBinderMapper. All state lives in static final tables filled when the
 * class loads, so instances carry no fields and can be created freely.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local switch numbers run from 1 to 22 in alphabetical order of the layout names. Each must be
   * distinct and above 0, because 0 is what LAYOUT_IDS returns for an unknown id.
   */
  public static final int LAYOUT_WALLETCREDITCARDITEM = 1;

  public static final int LAYOUT_WALLETHISTORYITEM = 2;

  public static final int LAYOUT_WALLETRECHARGEDIALOG = 3;

  public static final int LAYOUT_WALLETRECHARGEFRAGMENT = 4;

  /**
   * Example: 5 is what LAYOUT_IDS stores for WALLET_RECHARGE_HISTORY_FRAGMENT, and it is what
   * selects that layout's case in getDataBinder.
   */
  public static final int LAYOUT_WALLETRECHARGEHISTORYFRAGMENT = 5;

  public static final int LAYOUT_WALLETRECHARGEITEM = 6;

  public static final int LAYOUT_WALLETSPECIALOFFERFRAGMENT = 7;

  public static final int LAYOUT_WALLETSPECIALOFFERSUBITEM = 8;

  public static final int LAYOUT_WALLETSUBSCRIBECARDCONTAINER = 9;

  public static final int LAYOUT_WALLETSUBSCRIBECUSTOMTABVIEW = 10;

  public static final int LAYOUT_WALLETSUBSCRIBEDESCHEADERITEM = 11;

  public static final int LAYOUT_WALLETSUBSCRIBEDESCITEM = 12;

  public static final int LAYOUT_WALLETSUBSCRIBEDETAILDESCITEM = 13;

  public static final int LAYOUT_WALLETSUBSCRIBEDETAILFRAGMENT = 14;

  public static final int LAYOUT_WALLETSUBSCRIBEFRAGMENT = 15;

  public static final int LAYOUT_WALLETSUBSCRIBEITEM = 16;

  public static final int LAYOUT_WALLETSUBSCRIBESUCCESSDIALOG = 17;

  public static final int LAYOUT_WALLETSUBSCRIBEUPGRADEDIALOG = 18;

  public static final int LAYOUT_WALLETSUBSCRIBEVIEWALLFEATUREITEM = 19;

  public static final int LAYOUT_WALLETSUBSCRIBEVIEWDETAILITEM = 20;

  public static final int LAYOUT_WALLETSUBSCRIPTIONCARDITEM = 21;

  /**
   * The highest local number, 22, equals the entry count, which is why the lookup tables below are
   * sized 22.
   */
  public static final int LAYOUT_WALLETSUSCRIBEPAGEFRAGMENT = 22;

  /**
   * Maps each WalletConstants.Layout id to its local number; sized 22 for the 22 entries put in
   * the static block.
   */
  public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(22);

  static {
    // Each put pairs one layout id with one local number. If two layout constants shared a value,
    // the later put would overwrite the earlier one, leaving one layout unreachable by id.
    LAYOUT_IDS.put(com.pelneren.moss.business.wallet.impl.WalletConstants.Layout.WALLET_CREDIT_CARD_ITEM, LAYOUT_WALLETCREDITCARDITEM);
    LAYOUT_IDS.put(com.pelneren.moss.business.wallet.impl.WalletConstants.Layout.WALLET_HISTORY_ITEM, LAYOUT_WALLETHISTORYITEM);
    LAYOUT_IDS.put(com.pelneren.moss.business.wallet.impl.WalletConstants.Layout.WALLET_RECHARGE_DIALOG, LAYOUT_WALLETRECHARGEDIALOG);
    LAYOUT_IDS.put(com.pelneren.moss.business.wallet.impl.WalletConstants.Layout.WALLET_RECHARGE_FRAGMENT, LAYOUT_WALLETRECHARGEFRAGMENT);
    LAYOUT_IDS.put(com.pelneren.moss.business.wallet.impl.WalletConstants.Layout.WALLET_RECHARGE_HISTORY_FRAGMENT, LAYOUT_WALLETRECHARGEHISTORYFRAGMENT);
    LAYOUT_IDS.put(com.pelneren.moss.business.wallet.impl.WalletConstants.Layout.WALLET_RECHARGE_ITEM, LAYOUT_WALLETRECHARGEITEM);
    LAYOUT_IDS.put(com.pelneren.moss.business.wallet.impl.WalletConstants.Layout.WALLET_SPECIAL_OFFER_FRAGMENT, LAYOUT_WALLETSPECIALOFFERFRAGMENT);
    LAYOUT_IDS.put(com.pelneren.moss.business.wallet.impl.WalletConstants.Layout.WALLET_SPECIAL_OFFER_SUB_ITEM, LAYOUT_WALLETSPECIALOFFERSUBITEM);
    LAYOUT_IDS.put(com.pelneren.moss.business.wallet.impl.WalletConstants.Layout.WALLET_SUBSCRIBE_CARD_CONTAINER, LAYOUT_WALLETSUBSCRIBECARDCONTAINER);
    LAYOUT_IDS.put(com.pelneren.moss.business.wallet.impl.WalletConstants.Layout.WALLET_SUBSCRIBE_CUSTOM_TAB_VIEW, LAYOUT_WALLETSUBSCRIBECUSTOMTABVIEW);
    LAYOUT_IDS.put(com.pelneren.moss.business.wallet.impl.WalletConstants.Layout.WALLET_SUBSCRIBE_DESC_HEADER_ITEM, LAYOUT_WALLETSUBSCRIBEDESCHEADERITEM);
    LAYOUT_IDS.put(com.pelneren.moss.business.wallet.impl.WalletConstants.Layout.WALLET_SUBSCRIBE_DESC_ITEM, LAYOUT_WALLETSUBSCRIBEDESCITEM);
    LAYOUT_IDS.put(com.pelneren.moss.business.wallet.impl.WalletConstants.Layout.WALLET_SUBSCRIBE_DETAIL_DESC_ITEM, LAYOUT_WALLETSUBSCRIBEDETAILDESCITEM);
    LAYOUT_IDS.put(com.pelneren.moss.business.wallet.impl.WalletConstants.Layout.WALLET_SUBSCRIBE_DETAIL_FRAGMENT, LAYOUT_WALLETSUBSCRIBEDETAILFRAGMENT);
    LAYOUT_IDS.put(com.pelneren.moss.business.wallet.impl.WalletConstants.Layout.WALLET_SUBSCRIBE_FRAGMENT, LAYOUT_WALLETSUBSCRIBEFRAGMENT);
    LAYOUT_IDS.put(com.pelneren.moss.business.wallet.impl.WalletConstants.Layout.WALLET_SUBSCRIBE_ITEM, LAYOUT_WALLETSUBSCRIBEITEM);
    LAYOUT_IDS.put(com.pelneren.moss.business.wallet.impl.WalletConstants.Layout.WALLET_SUBSCRIBE_SUCCESS_DIALOG, LAYOUT_WALLETSUBSCRIBESUCCESSDIALOG);
    LAYOUT_IDS.put(com.pelneren.moss.business.wallet.impl.WalletConstants.Layout.WALLET_SUBSCRIBE_UPGRADE_DIALOG, LAYOUT_WALLETSUBSCRIBEUPGRADEDIALOG);
    LAYOUT_IDS.put(com.pelneren.moss.business.wallet.impl.WalletConstants.Layout.WALLET_SUBSCRIBE_VIEW_ALL_FEATURE_ITEM, LAYOUT_WALLETSUBSCRIBEVIEWALLFEATUREITEM);
    LAYOUT_IDS.put(com.pelneren.moss.business.wallet.impl.WalletConstants.Layout.WALLET_SUBSCRIBE_VIEW_DETAIL_ITEM, LAYOUT_WALLETSUBSCRIBEVIEWDETAILITEM);
    LAYOUT_IDS.put(com.pelneren.moss.business.wallet.impl.WalletConstants.Layout.WALLET_SUBSCRIPTION_CARD_ITEM, LAYOUT_WALLETSUBSCRIPTIONCARDITEM);
    // Last entry. A new layout needs a line here, a constant above, a case in getDataBinder and a
    // tag in InnerLayoutIdLookup; otherwise lookups for it yield null or 0.
    LAYOUT_IDS.put(com.pelneren.moss.business.wallet.impl.WalletConstants.Layout.WALLET_SUSCRIBE_PAGE_FRAGMENT, LAYOUT_WALLETSUSCRIBEPAGEFRAGMENT);
  }

  /**
   * Lists other modules' mappers, starting with the androidx base-adapters mapper. These can
   * answer the layout ids and tags for which this class returns null or 0.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A fresh list sized for exactly the 13 mappers added below; each call creates new mapper
    // instances.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(13);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.minimax.blackbox.DataBinderMapperImpl());
    result.add(new com.minimax.mmnet.DataBinderMapperImpl());
    result.add(new com.pelneren.moss.account.DataBinderMapperImpl());
    result.add(new com.pelneren.moss.business.home.api.DataBinderMapperImpl());
    result.add(new com.pelneren.moss.business.kama.api.DataBinderMapperImpl());
    result.add(new com.pelneren.moss.business.router.api.DataBinderMapperImpl());
    result.add(new com.pelneren.moss.business.setting.api.DataBinderMapperImpl());
    // Includes the wallet api mapper, whose own layout tables are empty.
    result.add(new com.pelneren.moss.business.wallet.api.DataBinderMapperImpl());
    result.add(new com.pelneren.moss.common.popup.DataBinderMapperImpl());
    result.add(new com.pelneren.moss.common.resource.DataBinderMapperImpl());
    result.add(new com.pelneren.moss.common.uikit.DataBinderMapperImpl());
    result.add(new com.pelneren.moss.common.util.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves one inflated root view to its binding. The layout id selects a case, the tag confirms
   * the view came from that layout, and the binding is then constructed from the component and the
   * view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: WalletConstants.Layout.WALLET_RECHARGE_DIALOG reads 3 and reaches the
    // LAYOUT_WALLETRECHARGEDIALOG case; an id not in the table reads 0.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    // Ids owned elsewhere skip the whole block and return null without touching the view.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // For any owned layout, a view with no tag fails here, before the tag text is compared.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case follows one pattern: exact tag equality builds the binding, and anything else
      // throws IllegalArgumentException naming the layout and the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_WALLETCREDITCARDITEM: {
          // equals is called on the literal, so a tag of another type fails the match and reaches
          // the throw instead of causing a cast error.
          if ("layout/wallet_credit_card_item_0".equals(tag)) {
            return new WalletCreditCardItemBinding(component, view);
          }
          // Throws rather than returning null, so a mismatched tag is not passed on to another
          // mapper.
          throw new IllegalArgumentException("The tag for wallet_credit_card_item is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLETHISTORYITEM: {
          if ("layout/wallet_history_item_0".equals(tag)) {
            return new WalletHistoryItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for wallet_history_item is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLETRECHARGEDIALOG: {
          // Example: a dialog root tagged "layout/wallet_recharge_dialog_0" yields
          // WalletRechargeDialogBinding; a tag with any other suffix throws below.
          if ("layout/wallet_recharge_dialog_0".equals(tag)) {
            return new WalletRechargeDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for wallet_recharge_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLETRECHARGEFRAGMENT: {
          if ("layout/wallet_recharge_fragment_0".equals(tag)) {
            return new WalletRechargeFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for wallet_recharge_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLETRECHARGEHISTORYFRAGMENT: {
          if ("layout/wallet_recharge_history_fragment_0".equals(tag)) {
            return new WalletRechargeHistoryFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for wallet_recharge_history_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLETRECHARGEITEM: {
          if ("layout/wallet_recharge_item_0".equals(tag)) {
            return new WalletRechargeItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for wallet_recharge_item is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLETSPECIALOFFERFRAGMENT: {
          // Example: a fragment root tagged "layout/wallet_special_offer_fragment_0" builds
          // WalletSpecialOfferFragmentBinding. A sub-item view tagged
          // "layout/wallet_special_offer_sub_item_0" would throw here.
          if ("layout/wallet_special_offer_fragment_0".equals(tag)) {
            return new WalletSpecialOfferFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for wallet_special_offer_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLETSPECIALOFFERSUBITEM: {
          if ("layout/wallet_special_offer_sub_item_0".equals(tag)) {
            return new WalletSpecialOfferSubItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for wallet_special_offer_sub_item is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLETSUBSCRIBECARDCONTAINER: {
          if ("layout/wallet_subscribe_card_container_0".equals(tag)) {
            return new WalletSubscribeCardContainerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for wallet_subscribe_card_container is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLETSUBSCRIBECUSTOMTABVIEW: {
          if ("layout/wallet_subscribe_custom_tab_view_0".equals(tag)) {
            return new WalletSubscribeCustomTabViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for wallet_subscribe_custom_tab_view is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLETSUBSCRIBEDESCHEADERITEM: {
          if ("layout/wallet_subscribe_desc_header_item_0".equals(tag)) {
            return new WalletSubscribeDescHeaderItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for wallet_subscribe_desc_header_item is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLETSUBSCRIBEDESCITEM: {
          if ("layout/wallet_subscribe_desc_item_0".equals(tag)) {
            return new WalletSubscribeDescItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for wallet_subscribe_desc_item is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLETSUBSCRIBEDETAILDESCITEM: {
          // The detail_desc_item and desc_item tags differ only by "detail_"; the exact match
          // keeps each id bound to its own class.
          if ("layout/wallet_subscribe_detail_desc_item_0".equals(tag)) {
            return new WalletSubscribeDetailDescItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for wallet_subscribe_detail_desc_item is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLETSUBSCRIBEDETAILFRAGMENT: {
          if ("layout/wallet_subscribe_detail_fragment_0".equals(tag)) {
            return new WalletSubscribeDetailFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for wallet_subscribe_detail_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLETSUBSCRIBEFRAGMENT: {
          if ("layout/wallet_subscribe_fragment_0".equals(tag)) {
            return new WalletSubscribeFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for wallet_subscribe_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLETSUBSCRIBEITEM: {
          // wallet_subscribe_item and wallet_subscription_card_item have distinct tags, so a
          // subscription card view passed with this id throws.
          if ("layout/wallet_subscribe_item_0".equals(tag)) {
            return new WalletSubscribeItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for wallet_subscribe_item is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLETSUBSCRIBESUCCESSDIALOG: {
          if ("layout/wallet_subscribe_success_dialog_0".equals(tag)) {
            return new WalletSubscribeSuccessDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for wallet_subscribe_success_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLETSUBSCRIBEUPGRADEDIALOG: {
          if ("layout/wallet_subscribe_upgrade_dialog_0".equals(tag)) {
            return new WalletSubscribeUpgradeDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for wallet_subscribe_upgrade_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLETSUBSCRIBEVIEWALLFEATUREITEM: {
          // Example: local number 19 lands here. The tag must read
          // "layout/wallet_subscribe_view_all_feature_item_0", so a view_detail_item view throws.
          if ("layout/wallet_subscribe_view_all_feature_item_0".equals(tag)) {
            return new WalletSubscribeViewAllFeatureItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for wallet_subscribe_view_all_feature_item is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLETSUBSCRIBEVIEWDETAILITEM: {
          if ("layout/wallet_subscribe_view_detail_item_0".equals(tag)) {
            return new WalletSubscribeViewDetailItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for wallet_subscribe_view_detail_item is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLETSUBSCRIPTIONCARDITEM: {
          if ("layout/wallet_subscription_card_item_0".equals(tag)) {
            return new WalletSubscriptionCardItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for wallet_subscription_card_item is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLETSUSCRIBEPAGEFRAGMENT: {
          // The tag carries the same layout name as the constant and the InnerLayoutIdLookup key.
          // Changing one without the others breaks the match.
          if ("layout/wallet_suscribe_page_fragment_0".equals(tag)) {
            return new WalletSuscribePageFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for wallet_suscribe_page_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids this mapper does not own. An owned id always returns a binding
    // or throws before this point, because all 22 local numbers have a case.
    return null;
  }

  /**
   * None of the 22 layouts has a case for an array of root views, so after its guard and tag check
   * this method ends in null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, avoiding an index error.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned for owned and unowned ids alike once the tag check passes.
    return null;
  }

  /**
   * Inverse of the tag check in getDataBinder: turns a tag string into the module's layout id.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0 without touching the HashMap.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/wallet_history_item_0" gives WALLET_HISTORY_ITEM, which LAYOUT_IDS then
    // turns into local number 2.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A null from the map becomes 0 before unboxing, so an unknown tag never causes a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a bindable-variable id into its name through InnerVariableNameLookup; ids outside 0 to 8
   * give null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerVariableNameLookup.sKeys.get(localId);
  }

  /**
   * Holds the tag-to-layout-id direction, the mirror of LAYOUT_IDS and of the tags in the switch.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Sized 22, one key per layout; the keys are the same tag strings that getDataBinder compares.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(22);

    static {
      // Each tag ends in _0 and pairs with the layout constant used by the matching LAYOUT_IDS
      // entry.
      sKeys.put("layout/wallet_credit_card_item_0", com.pelneren.moss.business.wallet.impl.WalletConstants.Layout.WALLET_CREDIT_CARD_ITEM);
      sKeys.put("layout/wallet_history_item_0", com.pelneren.moss.business.wallet.impl.WalletConstants.Layout.WALLET_HISTORY_ITEM);
      sKeys.put("layout/wallet_recharge_dialog_0", com.pelneren.moss.business.wallet.impl.WalletConstants.Layout.WALLET_RECHARGE_DIALOG);
      sKeys.put("layout/wallet_recharge_fragment_0", com.pelneren.moss.business.wallet.impl.WalletConstants.Layout.WALLET_RECHARGE_FRAGMENT);
      sKeys.put("layout/wallet_recharge_history_fragment_0", com.pelneren.moss.business.wallet.impl.WalletConstants.Layout.WALLET_RECHARGE_HISTORY_FRAGMENT);
      sKeys.put("layout/wallet_recharge_item_0", com.pelneren.moss.business.wallet.impl.WalletConstants.Layout.WALLET_RECHARGE_ITEM);
      sKeys.put("layout/wallet_special_offer_fragment_0", com.pelneren.moss.business.wallet.impl.WalletConstants.Layout.WALLET_SPECIAL_OFFER_FRAGMENT);
      sKeys.put("layout/wallet_special_offer_sub_item_0", com.pelneren.moss.business.wallet.impl.WalletConstants.Layout.WALLET_SPECIAL_OFFER_SUB_ITEM);
      sKeys.put("layout/wallet_subscribe_card_container_0", com.pelneren.moss.business.wallet.impl.WalletConstants.Layout.WALLET_SUBSCRIBE_CARD_CONTAINER);
      sKeys.put("layout/wallet_subscribe_custom_tab_view_0", com.pelneren.moss.business.wallet.impl.WalletConstants.Layout.WALLET_SUBSCRIBE_CUSTOM_TAB_VIEW);
      sKeys.put("layout/wallet_subscribe_desc_header_item_0", com.pelneren.moss.business.wallet.impl.WalletConstants.Layout.WALLET_SUBSCRIBE_DESC_HEADER_ITEM);
      sKeys.put("layout/wallet_subscribe_desc_item_0", com.pelneren.moss.business.wallet.impl.WalletConstants.Layout.WALLET_SUBSCRIBE_DESC_ITEM);
      sKeys.put("layout/wallet_subscribe_detail_desc_item_0", com.pelneren.moss.business.wallet.impl.WalletConstants.Layout.WALLET_SUBSCRIBE_DETAIL_DESC_ITEM);
      sKeys.put("layout/wallet_subscribe_detail_fragment_0", com.pelneren.moss.business.wallet.impl.WalletConstants.Layout.WALLET_SUBSCRIBE_DETAIL_FRAGMENT);
      sKeys.put("layout/wallet_subscribe_fragment_0", com.pelneren.moss.business.wallet.impl.WalletConstants.Layout.WALLET_SUBSCRIBE_FRAGMENT);
      sKeys.put("layout/wallet_subscribe_item_0", com.pelneren.moss.business.wallet.impl.WalletConstants.Layout.WALLET_SUBSCRIBE_ITEM);
      sKeys.put("layout/wallet_subscribe_success_dialog_0", com.pelneren.moss.business.wallet.impl.WalletConstants.Layout.WALLET_SUBSCRIBE_SUCCESS_DIALOG);
      sKeys.put("layout/wallet_subscribe_upgrade_dialog_0", com.pelneren.moss.business.wallet.impl.WalletConstants.Layout.WALLET_SUBSCRIBE_UPGRADE_DIALOG);
      sKeys.put("layout/wallet_subscribe_view_all_feature_item_0", com.pelneren.moss.business.wallet.impl.WalletConstants.Layout.WALLET_SUBSCRIBE_VIEW_ALL_FEATURE_ITEM);
      sKeys.put("layout/wallet_subscribe_view_detail_item_0", com.pelneren.moss.business.wallet.impl.WalletConstants.Layout.WALLET_SUBSCRIBE_VIEW_DETAIL_ITEM);
      sKeys.put("layout/wallet_subscription_card_item_0", com.pelneren.moss.business.wallet.impl.WalletConstants.Layout.WALLET_SUBSCRIPTION_CARD_ITEM);
      // Last of the 22 tags. Removing one makes getLayoutId return 0 for it, while getDataBinder
      // still accepts the view.
      sKeys.put("layout/wallet_suscribe_page_fragment_0", com.pelneren.moss.business.wallet.impl.WalletConstants.Layout.WALLET_SUSCRIBE_PAGE_FRAGMENT);
    }
  }

  /**
   * Maps variable ids 0 to 8 to their names.
   */
  public static class InnerVariableNameLookup {
    /**
     * Sized 9 for ids 0 to 8.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      // Id 0 is "_all"; the remaining names follow in alphabetical order from 1.
      InnerVariableNameLookup.sKeys.put(0, "_all");
      InnerVariableNameLookup.sKeys.put(1, "buttonText");
      InnerVariableNameLookup.sKeys.put(2, "dialogData");
      InnerVariableNameLookup.sKeys.put(3, "item");
      InnerVariableNameLookup.sKeys.put(4, "model");
      InnerVariableNameLookup.sKeys.put(5, "params");
      // Example: convertBrIdToString(6) returns "rechargeVM", while 9 returns null.
      InnerVariableNameLookup.sKeys.put(6, "rechargeVM");
      InnerVariableNameLookup.sKeys.put(7, "title");
      // The highest id is 8. These ids differ from the user and wallet api tables, where "view" is
      // 4.
      InnerVariableNameLookup.sKeys.put(8, "view");
    }
  }
}
