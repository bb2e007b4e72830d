package com.quavinor.eventbus

import android.app.Application
import com.quavinor.eventbus.util.ILogger

/**
 * EventBus 初始化器
 */
object EventBusInitializer {
    /**
     * Reading before init() throws UninitializedPropertyAccessException.
     */
    lateinit var application: Application
    var logger: ILogger? = null

    /**
     * 使用 EventBus 事件总线库初始化器
     *
     * @param application 应用的 Application
     */
    fun init(application: Application, logger: ILogger? = null) {
        this.application = application
        // Calling again without a logger resets it to null.
        this.logger = logger
    }
}
