package com.quavinor.nfcwriter.nfc.ndefSdk.chip

/**
 * Immutable chip profile with storage size definitions.
 *
 *  - NTAG213: 144 user bytes (36 pages × 4 bytes)
 *  - NTAG215: 504 user bytes (126 pages × 4 bytes)
 *  - NTAG216: 888 user bytes (222 pages × 4 bytes)
 *
 * Clone chips are identified by a missing or incomplete GET_VERSION response,
 * and mapped to the closest official profile for capacity purposes.
 */
data class ChipProfile(
    val chipType: ChipType,

    /** Total user-available memory in bytes. */
    val userBytes: Int,

    /** Total number of user pages (each page = 4 bytes). */
    val userPages: Int,

    /** Maximum readable/writable page index (last user page). */
    val maxPage: Int,

    /** Capability Container page address. */
    val ccPage: Int,

    /** Static lock bytes page address. */
    val staticLockPage: Int,

    /** Dynamic Lock Bytes page address (NTAG21x only). -1 if not present. */
    val dynamicLockPage: Int,

    /** GET_VERSION raw response (8 bytes), if available. */
    val version: ByteArray,
) {
    /** True if this chip supports Dynamic Lock Bytes. */
    fun hasDynamicLock(): Boolean = dynamicLockPage > 0

    /** True if this chip can be formatted (clone chips fully support this). */
    fun supportFormat(): Boolean = chipType != ChipType.UNKNOWN

    /** True if this chip supports static lock bytes operations. */
    fun supportLock(): Boolean = chipType.isOfficial || chipType.isClone

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChipProfile) return false

        return chipType == other.chipType &&
               userBytes == other.userBytes &&
               userPages == other.userPages &&
               maxPage == other.maxPage &&
               ccPage == other.ccPage &&
               staticLockPage == other.staticLockPage &&
               dynamicLockPage == other.dynamicLockPage &&
               version.contentEquals(other.version)
    }

    override fun hashCode(): Int {
        var result = chipType.hashCode()
        result = 31 * result + userBytes
        result = 31 * result + userPages
        result = 31 * result + maxPage
        result = 31 * result + ccPage
        result = 31 * result + staticLockPage
        result = 31 * result + dynamicLockPage
        result = 31 * result + version.contentHashCode()
        return result
    }
}
