/*
 * Holds scripts for the web screen: the video call injects a script that plays the page's first
 * video element, if any, and ignores the result.
 */
package com.quavinor.nfcwriter.ui.web

import android.webkit.WebView
import androidx.lifecycle.ViewModel

class WebVieWModel: ViewModel() {

    fun processXHSUrl() {

    }

    fun playXiaohongshuVideo(webView: WebView) {
        val js = """(function() { 
   var video = document.getElementsByTagName("video");
    if(video.length > 0){
        video[0].play();
   }
})();"""
        webView.evaluateJavascript(js) {

        }
    }

}
