package com.quavinor.nfcwriter.ui.main.extension.dynamicScheme

import com.quavinor.mediapicker.model.MediaType
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import java.util.regex.Pattern

internal class ParseKuaiShouFromHtmlCoroutine(
    private val html: String,
    private val viewModel: ParseSchemeURLViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The lazy group ends at the first "}" that is followed only by whitespace and
        // "</script>", so it captures the whole assigned object and not just its first inner
        // brace.
        val pattern = Pattern.compile("window.INIT_STATE\\s*=\\s*(\\{[\\s\\S]*?\\})\\s*</script>")
        val matcher = pattern.matcher(html)
        if (matcher.find()) {
            try {
                val jsonStr = matcher.group(1)
                if (jsonStr.isNullOrEmpty()) {
                    viewModel.mParseMediaInfo.postValue(null)
                    return Unit
                }

                val rootJson = JSONObject(jsonStr)

                // 遍历所有顶层键值对，寻找包含 photo 的数据块
                for (key in rootJson.keys()) {
                    // Top-level values that are not objects give null from optJSONObject and are
                    // skipped.
                    val item = rootJson.optJSONObject(key) ?: continue
                    val photo = item.optJSONObject("photo") ?: continue // 找到包含作品信息的节点

                    // 1. 提取标题
                    val title = photo.optString("caption")

                    // 2. 提取作者昵称
                    val author = photo.optString("userName")

                    // 3. 提取封面缩略图
                    val coverUrls = photo.optJSONArray("coverUrls")
                    val thumbnailUrl = if (coverUrls != null && coverUrls.length() > 0) {
                        // Only the first cover is used; if that element is not an object, the `!!`
                        // throws and the catch below posts null.
                        coverUrls.optJSONObject(0)!!.optString("url")
                    } else null

                    // 4. 提取 photoId，并构造 kwai://work/{photoId} 格式
                    val photoId = photo.optString("photoId")
                    val schemeUrl = "kwai://work/$photoId"

                    // 将解析结果发布到 ViewModel
                    viewModel.mParseMediaInfo.postValue(
                        MediaInfo(
                            title = title,
                            artist = author,
                            album = thumbnailUrl,
                            urlShema = schemeUrl,
                            type = MediaType.VIDEO
                        )
                    )
                    // Only the first entry with a photo is posted.
                    break // 解析完成后退出循环
                }

            } catch (e: Exception) {
                viewModel.mParseMediaInfo.postValue(null)
            }
        }
        return Unit
    }
}
