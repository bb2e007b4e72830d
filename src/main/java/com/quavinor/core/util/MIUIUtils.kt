package com.quavinor.core.util

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Binder
import android.provider.Settings

/**
 * MIUI keeps some permissions (NFC is op 10016) as its own app ops, outside Android's runtime permissions.
 */
object MIUIUtils {

    /** True when the op is allowed, and always on other ROMs. */
    fun isHasPermission(context: Context, op: Int = 10016): Boolean {
        if (!RomUtils.isMiui()) return true
        return try {
            val manager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val method = AppOpsManager::class.java.getMethod("checkOpNoThrow", Int::class.java, Int::class.java, String::class.java)
            method.invoke(manager, op, Binder.getCallingUid(), context.packageName) as Int == AppOpsManager.MODE_ALLOWED
        } catch (e: Exception) {
            true
        }
    }

    /** Opens MIUI's permission editor for this app, or the app's details page where it has none. */
    fun jumpToPermissionsEditorActivity(context: Context) {
        val intent = Intent("miui.intent.action.APP_PERM_EDITOR").putExtra("extra_pkgname", context.packageName)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            context.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            )
        }
    }
}
