package com.quavinor.mediapicker.ui.utils

import android.content.Context
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.RenderersFactory

@OptIn(UnstableApi::class)
object DemoUtil {
    fun getDataSourceFactory(context: Context): DataSource.Factory =
        DefaultDataSource.Factory(context.applicationContext)

    fun buildRenderersFactory(context: Context, preferExtensionRenderer: Boolean): RenderersFactory =
        DefaultRenderersFactory(context.applicationContext).setExtensionRendererMode(
            if (preferExtensionRenderer) DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
            else DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON
        )
}
