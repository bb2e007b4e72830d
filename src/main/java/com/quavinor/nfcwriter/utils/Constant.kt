package com.quavinor.nfcwriter.utils

object Constant {
    /**
     * The app's web API; set with the system property "nfcwriter.baseUrl" (a server on this machine by default).
     */
    @JvmField
    val BASE_URL: String = System.getProperty("nfcwriter.baseUrl") ?: "http://127.0.0.1:8765/"

    // Folders under the app's files dir
    const val KEYS_DIR = "keys"
    const val CARDS_DIR = "cards"
    const val TMP_DIR = "tmp"
    const val IMG_DIR = "/images"
    const val LOCAL_IMG_DIR = "/local_images"
}
