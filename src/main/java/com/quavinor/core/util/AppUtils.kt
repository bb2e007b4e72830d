/*
 * Groups app-level helpers: launching another app or a market page, listing installed packages by
 * system flag, reading this app's version, sending text through a share intent, killing the
 * process and hashing a set of strings. Most methods catch their own exceptions and report failure
 * as false or null instead of throwing. Several read the shared ctx rather than taking a Context.
 */
package com.quavinor.core.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Process
import android.util.Log
import com.quavinor.core.common.ctx
import com.quavinor.core.extension.isPPlus
import com.quavinor.core.extension.lunchActivity
import java.util.Arrays

object AppUtils {

    fun openApp(context: Context, packageName: String): Boolean {
        val packageManager = context.packageManager
        //获取可以被别的应用启动的Activity
        return try {
            val resolveInfo = packageManager.getLaunchIntentForPackage(packageName)
            if (resolveInfo != null) {
                resolveInfo.addCategory(Intent.CATEGORY_LAUNCHER)
            }
            // When the package has no launch intent, null reaches startActivity, and any exception
            // raised here is turned into false.
            context.startActivity(resolveInfo)
            true
        } catch (e: Exception) {
            false
        }
    }

    fun getInstallApp(isSysApp: Boolean): MutableList<PackageInfo> {
        val packages = ctx.packageManager.getInstalledPackages(0)
        val appList = mutableListOf<PackageInfo>()

        for (i in packages.indices) {
            val packageInfo = packages[i]
            if (isSysApp) {
                // 系统应用

                if ((packageInfo.applicationInfo?.flags ?: 0) and ApplicationInfo.FLAG_SYSTEM != 0) {
                    appList.add(packageInfo)
                }
            } else {
                // Packages without applicationInfo count as flags 0, so they land in the
                // non-system list.
                if ((packageInfo.applicationInfo?.flags ?: 0) and ApplicationInfo.FLAG_SYSTEM == 0) {
                    appList.add(packageInfo)
                }
            }
        }

        return appList


    }

    /**
     * 跳转到NFC写入界面
     */
    fun jump2NfcActivity(context: Context, extraData: String) {
        try {
            val intent = Intent(Intent.ACTION_SEND)
            // NEW_TASK lets a non-activity context start the activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra(Intent.EXTRA_TEXT, extraData)
            intent.type = "text/plain"
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }

    }

    /**
     * 退出应用
     */
    fun exitApp() {
        // Ends the process at once, so no activity lifecycle callbacks run first.
        Process.killProcess(Process.myPid())
    }


    /**
     * 跳转到包的市场评分页面
     */
    fun jumpToMarketRate(packageName: String): Boolean {
        try {
            val uri: Uri = Uri.parse("market://details?id=$packageName")
            val intent: Intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            lunchActivity(intent)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }


    /**
     * 获取版本名称
     */
    fun getVersionName(): String? {
        val pm = ctx.packageManager
        try {
            val name = pm.getPackageInfo(ctx.packageName, 0).versionName
            println(name)
            return name
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 获取版本code
     */
    fun getVersionCode(): Long? {
        val pm = ctx.packageManager
        try {
            val pi = pm.getPackageInfo(ctx.packageName, 0)
            // When isPPlus() is true, the long version code is read; otherwise the int versionCode
            // is widened to Long.
            if (isPPlus()) {
                return pi.longVersionCode
            } else {
                return pi.versionCode.toLong()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Trims each argument of leading and trailing characters with code 32 or below, skips empty
     * ones and joins the rest. It then sorts all the characters and returns the uppercase MD5 hex
     * of the result. For example, " ba " and "c" give "bac", which sorts to "abc". Because of the
     * sort, the order of the arguments does not change the hash.
     */
    fun getSignature(vararg params: String): String {
        val sb = StringBuilder()
        for (s in params) {
            if (s.isEmpty()) continue
            var st = 0
            var ed = s.length - 1
            var isRemoveStart = false
            while (st <= ed) {
                // The loop first advances st past low-code characters. It then switches to moving
                // ed back from the end and stops at the first kept character.
                val cur = if (isRemoveStart) ed else st
                val curChar = s[cur].code
                val isRemove = curChar <= 32
                if (!isRemoveStart) {
                    if (isRemove) st++
                    else isRemoveStart = true

                    continue
                }
                if (isRemove) ed--
                else break

            }


            sb.append(s.subSequence(st, ed + 1).toString())
        }
        var str = sb.toString()
        val chr = str.toCharArray()
        Arrays.sort(chr)
        // Arrays.toString yields "[a, b, c]"; stripping the brackets and the ", " separators
        // leaves the bare sorted characters.
        str = Arrays.toString(chr)
        str = str.substring(1, str.length - 1)
        val sortStr = str.replace(", ", "")
        Log.e("SplashActivity", "sortStr==" +sortStr);
        return MD5Utils.md5(sortStr)
    }
}
