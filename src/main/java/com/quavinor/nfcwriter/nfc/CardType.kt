/*
 * Lists card categories, each with an integer code. Converts between codes, enum values and
 * localized display names taken from string resources.
 */
package com.quavinor.nfcwriter.nfc

import com.quavinor.core.extension.getString
import com.quavinor.nfcwriter.R

enum class CardType(
    var type: Int
) {
    TYPE_TRANSPORT(1),            // Transport - 公交类
    TYPE_MIFARE_CLASSIC(2),       // Mifare Classic - CLassic类
    TYPE_BANK_CARD(3),            // Bank card - 银行类
    TYPE_NDEF(4),                 // NDEF tag
    UNKNOWN(5),
    TYPE_PASSPORT(6),             // 护照
    TYPE_ALL(7);                  // 任意类型

    fun toCardName(): String {
        // Matches on the numeric code rather than the constant. UNKNOWN (5) and any code without
        // its own arm fall through to the same name as TYPE_ALL.
        return when (type) {
            1 -> getString(R.string.read_type_transport)
            2 -> getString(R.string.read_type_m1)
            3 -> getString(R.string.read_type_band_card)
            4 -> getString(R.string.read_type_ndef)
            6 -> getString(R.string.read_type_passport)
            7 -> getString(R.string.read_type_all)
            else -> getString(R.string.read_type_all)
        }
    }

    companion object {
        fun toCardType(type: Int?): CardType? {
            // Linear search over entries. A null type never matches, so null and codes outside
            // 1..7 both return null. For example, toCardType(4) gives TYPE_NDEF.
            CardType.entries.forEach {
                if (type?.let { it1 -> it.type == it1 } == true) {
                    return it
                }
            }
            return null
        }
    }
}
