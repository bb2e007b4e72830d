package com.quavinor.nfcwriter.ui.main.extension.dynamicScheme

import com.google.gson.reflect.TypeToken
import com.quavinor.nfcwriter.bean.KugouYouthApiRep
import com.quavinor.nfcwriter.bean.KugouYouthMusicList

/**
 * 酷狗音乐青年版歌单接口返回数据的 Gson 类型
 */
class KugouYouthMusicListRepType internal constructor() :
    TypeToken<KugouYouthApiRep<KugouYouthMusicList>>()
