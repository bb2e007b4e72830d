package com.quavinor.nfcwriter.network

/**
 * 基础服务接口类
 */
interface BaseApiService
