/*
 * Builds a Bundle of arguments under fixed string keys and hands it to lunchActivity, targeting
 * CardDetailsActivity for card results or DefaultWebViewActivity for a url with a full-page flag.
 */
package com.quavinor.nfcwriter.utils

import android.content.Context
import android.os.Bundle

import com.quavinor.core.extension.lunchActivity
import com.quavinor.nfcwriter.nfc.CardType
import com.quavinor.nfcwriter.ui.detail.CardDetailsActivity
import com.quavinor.nfcwriter.ui.web.DefaultWebViewActivity

fun jumpToDetailActivity(
    cardType: CardType,
    msg: String?,
    errorMsg: String? = null,
    icon: Int? = null,
    context: Context? = null,
    cardId: Int? = null
) {
    val params = Bundle()
    params.putInt("card_type", cardType.type)
    // Optional extras are written only when non-null, so the receiving screen sees a missing key
    // rather than a placeholder value.
    cardId?.let {
        params.putInt("card_id", it)
    }
    // card_data is always present, and a null msg is stored as an empty string.
    params.putString("card_data", msg ?: "")
    errorMsg?.let {
        params.putString("error_msg", errorMsg)
    }
    icon?.let {
        params.putInt("error_icon", icon)
    }
    lunchActivity(
        context,
        CardDetailsActivity::class.java,
        params
    )
}

fun jumpToWebView(context: Context, url: String, fullPage: Boolean) {
    val bundle = Bundle()
    bundle.putString("url", url)
    bundle.putBoolean("isFullPage", fullPage)
    lunchActivity(
        context,
        DefaultWebViewActivity::class.java,
        bundle
    )
}
