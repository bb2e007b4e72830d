/*
 * Extracts MV metadata from the JSON assigned to window.__INITIAL_PROPS__ in an HTML page and
 * posts it as a VIDEO MediaInfo to the view model. An empty capture or a parse exception posts
 * null, while a page without the assignment posts nothing.
 */
package com.quavinor.nfcwriter.ui.main.extension.dynamicScheme

import com.quavinor.mediapicker.model.MediaType
import java.util.regex.Pattern
import org.json.JSONObject

/**
 * 网易云音乐MV解析任务辅助类
 * 从页面中嵌入的__INITIAL_PROPS__数据提取MV的基本信息
 */
internal class ParseNeteaseMvTask(
    private val html: String,
    private val viewModel: ParseSchemeURLViewModel
) {

    fun parse() {
        // The group is taken lazily up to the first '}' that is followed only by whitespace and a
        // closing script tag.
        val pattern =
            Pattern.compile("window.__INITIAL_PROPS__\\s*=\\s*(\\{[\\s\\S]*?\\})\\s*</script>")
        val matcher = pattern.matcher(html)

        if (matcher.find()) {
            val jsonData = matcher.group(1)
            if (jsonData.isNullOrEmpty()) {
                viewModel.mParseMediaInfo.postValue(null)
                return
            }

            try {
                // 创建JSON对象并解析
                val jsonObject = JSONObject(jsonData)
                // Each level uses optJSONObject, so a missing mvInfo, resource or data gives null
                // fields rather than an exception.
                val mvInfo = jsonObject.optJSONObject("mvInfo")
                val resource = mvInfo?.optJSONObject("resource")
                val data = resource?.optJSONObject("data")

                // 提取常用字段
                val mvName = data?.optString("name")
                val artistName = data?.optString("artistName")
                val coverImage = data?.optString("cover")

                viewModel.mParseMediaInfo.postValue(
                    MediaInfo(
                        title = mvName,
                        artist = artistName,
                        album = coverImage,
                        urlShema = null,
                        type = MediaType.VIDEO
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
                viewModel.mParseMediaInfo.postValue(null)
            }
        }
    }
}
