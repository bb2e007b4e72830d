/*
 * Gives card beans a card type that starts as UNKNOWN.
 */
package com.quavinor.nfcwriter.bean

import com.quavinor.nfcwriter.nfc.CardType

open class BaseCardInfo {

    var cardType: CardType = CardType.UNKNOWN
}
