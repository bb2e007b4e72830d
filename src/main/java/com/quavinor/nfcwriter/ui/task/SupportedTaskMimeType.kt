package com.quavinor.nfcwriter.ui.task

/**
 * MIME types, one per task kind. Each value must stay distinct so kinds can be told apart.
 */
object SupportedTaskMimeType {

    /**
     * URL / scheme
     */
    const val LAUNCH_SCHEME = "nw1/1"

    /**
     * photo
     */
    const val LAUNCH_PHOTO = "nw1/2"

    /**
     * video
     */
    const val LAUNCH_VIDEO = "nw1/3"

    /**
     * audio
     */
    const val LAUNCH_AUDIO = "nw1/4"

    /**
     * music list / group / book list / QR social
     */
    const val LAUNCH_LABEL = "nw1/5"

}
