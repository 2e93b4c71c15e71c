/*
 * Maps the wallet module's generated R ids to named constants. @JvmField makes them plain static
 * fields for Java callers. Because each value is the R id itself, the names follow the resources
 * when the resources change. Some ids appear under two names: Layouts holds two ids that Layout
 * also lists.
 */
package com.pelneren.moss.business.wallet.impl

/** Resource ids of the wallet module under the names its code uses (they point at the generated R). */
object WalletConstants {
    object Layouts {
        /**
         * Same id as Layout.WALLET_SUBSCRIBE_ITEM: one layout reached under two names.
         */
        @JvmField val PRIVILEGE_ITEM = R.layout.wallet_subscribe_item
        /**
         * Same id as Layout.WALLET_SUBSCRIBE_SUCCESS_DIALOG.
         */
        @JvmField val SUBSCRIBE_SUCCESS_DIALOG = R.layout.wallet_subscribe_success_dialog
    }

    /** String ids of the privilege badges and price period suffixes. */
    object PrivilegeStrings {
        @JvmField val BADGE_TYPE_8 = R.string.privilege_badge_type_8
        @JvmField val BADGE_TYPE_7 = R.string.privilege_badge_type_7
        /**
         * Period suffixes exist for types 2 and 1. PERIOD_SUFFIX_DEFAULT is the only suffix
         * without a type number.
         */
        @JvmField val PERIOD_SUFFIX_TYPE_2 = R.string.privilege_period_type_2
        @JvmField val PERIOD_SUFFIX_TYPE_1 = R.string.privilege_period_type_1
        @JvmField val PERIOD_SUFFIX_DEFAULT = R.string.privilege_period_default
    }

    /** The layouts of the wallet data-binding mapper. */
    object Layout {
        /**
         * Twenty-two entries, kept in alphabetical order of the layout names. Each constant name
         * mirrors its layout name exactly, spelling included.
         */
        @JvmField val WALLET_CREDIT_CARD_ITEM = R.layout.wallet_credit_card_item
        @JvmField val WALLET_HISTORY_ITEM = R.layout.wallet_history_item
        @JvmField val WALLET_RECHARGE_DIALOG = R.layout.wallet_recharge_dialog
        @JvmField val WALLET_RECHARGE_FRAGMENT = R.layout.wallet_recharge_fragment
        @JvmField val WALLET_RECHARGE_HISTORY_FRAGMENT = R.layout.wallet_recharge_history_fragment
        @JvmField val WALLET_RECHARGE_ITEM = R.layout.wallet_recharge_item
        @JvmField val WALLET_SPECIAL_OFFER_FRAGMENT = R.layout.wallet_special_offer_fragment
        /**
         * SpecialOfferFragment inflates the special offer layouts through R.layout directly, not
         * through these two constants.
         */
        @JvmField val WALLET_SPECIAL_OFFER_SUB_ITEM = R.layout.wallet_special_offer_sub_item
        @JvmField val WALLET_SUBSCRIBE_CARD_CONTAINER = R.layout.wallet_subscribe_card_container
        @JvmField val WALLET_SUBSCRIBE_CUSTOM_TAB_VIEW = R.layout.wallet_subscribe_custom_tab_view
        @JvmField val WALLET_SUBSCRIBE_DESC_HEADER_ITEM = R.layout.wallet_subscribe_desc_header_item
        @JvmField val WALLET_SUBSCRIBE_DESC_ITEM = R.layout.wallet_subscribe_desc_item
        @JvmField val WALLET_SUBSCRIBE_DETAIL_DESC_ITEM = R.layout.wallet_subscribe_detail_desc_item
        @JvmField val WALLET_SUBSCRIBE_DETAIL_FRAGMENT = R.layout.wallet_subscribe_detail_fragment
        @JvmField val WALLET_SUBSCRIBE_FRAGMENT = R.layout.wallet_subscribe_fragment
        @JvmField val WALLET_SUBSCRIBE_ITEM = R.layout.wallet_subscribe_item
        @JvmField val WALLET_SUBSCRIBE_SUCCESS_DIALOG = R.layout.wallet_subscribe_success_dialog
        @JvmField val WALLET_SUBSCRIBE_UPGRADE_DIALOG = R.layout.wallet_subscribe_upgrade_dialog
        @JvmField val WALLET_SUBSCRIBE_VIEW_ALL_FEATURE_ITEM = R.layout.wallet_subscribe_view_all_feature_item
        @JvmField val WALLET_SUBSCRIBE_VIEW_DETAIL_ITEM = R.layout.wallet_subscribe_view_detail_item
        @JvmField val WALLET_SUBSCRIPTION_CARD_ITEM = R.layout.wallet_subscription_card_item
        @JvmField val WALLET_SUSCRIBE_PAGE_FRAGMENT = R.layout.wallet_suscribe_page_fragment
    }
}
