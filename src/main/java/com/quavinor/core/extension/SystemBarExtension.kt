/*
 * Controls system bar icon appearance and replaces the system bar backgrounds with the app's own
 * placeholder views added to the decor view. The immersive calls strip content padding and
 * margins, hide the system background views by scaling them to zero width, and add placeholders
 * whose colors setStatusBarColor and setNavigationBarColor change. The navigation bar height is
 * shared through a LiveData stored as a decor view tag and fed by a layout listener on the system
 * navigation background. fitNavigationBar and getNavigationHeight read that height. The color
 * setters do nothing until the matching immersive call has added its placeholder.
 */
package com.quavinor.core.extension

import android.annotation.TargetApi
import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.RequiresApi
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.quavinor.core.R

/**
 * Half-opaque black in ARGB, painted on the navigation placeholder instead of transparent on M and
 * lower.
 */
private const val STATUS_BAR_MASK_COLOR = 0x7F000000

@RequiresApi(Build.VERSION_CODES.M)
@Suppress("DEPRECATION")
fun Activity.setLightStatusBar(isLightingColor: Boolean) {
    // Assigning instead of OR-ing clears every other visibility flag already set on the decor
    // view.
    if (isLightingColor) {
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    } else {
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }
    window.statusBarColor = Color.TRANSPARENT

    WindowCompat.getInsetsController(window, findViewById<View>(android.R.id.content))?.apply {
        show(WindowInsetsCompat.Type.statusBars())
        isAppearanceLightStatusBars = isLightingColor
    }
}

/**
 * True makes the status bar icons dark, for use over a light background.
 */
fun Activity.lightStatusBar(isLight: Boolean) {
    WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars =
        isLight
}

fun Activity.lightNavigationBar(isLight: Boolean) {
    WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightNavigationBars =
        isLight
}

/**
 * The light status bar flag only takes effect when the window draws system bar backgrounds, so
 * that flag is added first.
 */
@TargetApi(Build.VERSION_CODES.M)
fun Activity.setLightStatusBarIcon(lightMode: Boolean) {
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    val systemUiVisibility = window.decorView.systemUiVisibility
    // Reads the current flags and toggles only the light-status-bar bit, keeping all other flags.
    window.decorView.systemUiVisibility =
        if (lightMode) {
            systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
}

/**
 * Passing false changes nothing, so a navigation bar already set light stays light.
 */
@TargetApi(Build.VERSION_CODES.O)
fun Activity.setLightNavigationBar(isLightingColor: Boolean) {
    if (isLightingColor) {
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR else 0
    }
}

fun Activity.immersiveStatusBar() {
    // The decor view's first child must use FrameLayout.LayoutParams, or the cast in the listener
    // throws.
    val contentView = (window.decorView as ViewGroup).getChildAt(0)
    // Runs on every layout change, so any top margin or padding the system fitting adds back is
    // removed again.
    contentView.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
        val params = contentView.layoutParams as FrameLayout.LayoutParams
        if (params.topMargin > 0) {
            params.topMargin = 0
            view.layoutParams = params
        }
        if (contentView.paddingTop > 0) {
            contentView.setPadding(0, 0, 0, contentView.paddingBottom)
            findViewById<View>(android.R.id.content).requestLayout()
        }
    }
    // Clears the top padding so the content draws under the status bar.
    @Suppress("DEPRECATION")
    findViewById<View>(android.R.id.content).let { it.setPadding(0, 0, 0, it.paddingBottom) }
    val statusBarView = window.decorView.findViewById<View>(R.id.status_bar_view)
    // The placeholder and hierarchy listener are added only once; later calls find the tagged view
    // and skip this block.
    if (statusBarView == null) {
        val view = View(window.context)
        view.id = R.id.status_bar_view
        // The height is taken once from getStatusHeight and is not updated afterwards.
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            getStatusHeight()
        )
        params.gravity = Gravity.TOP
        view.layoutParams = params
        (window.decorView as ViewGroup).addView(view)
        (window.decorView as ViewGroup).setOnHierarchyChangeListener(object :
            ViewGroup.OnHierarchyChangeListener {
            // The system adds its status bar background later; scaling it to zero width hides it
            // so the placeholder's color shows instead.
            override fun onChildViewAdded(parent: View, child: View?) {
                child ?: return
                if (child.id == android.R.id.statusBarBackground) {
                    child.scaleX = 0F
                }
            }

            override fun onChildViewRemoved(parent: View, child: View?) {
            }

        })
    }

    // Leaves the placeholder transparent until the caller picks a color with setStatusBarColor.
    setStatusBarColor(Color.TRANSPARENT)
}

fun Activity.immersiveNavigationBar(callback: (() -> Unit)? = null) {
    val contentView = (window.decorView as ViewGroup).getChildAt(0)
    contentView.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
        val params = contentView.layoutParams as FrameLayout.LayoutParams
        if (params.bottomMargin > 0) {
            params.bottomMargin = 0
            view.layoutParams = params
        }
        if (contentView.paddingBottom > 0) {
            contentView.setPadding(0, contentView.paddingTop, 0, 0)
            findViewById<View>(android.R.id.content).requestLayout()
        }
    }

    // Sets the same -1 marker that fitNavigationBar checks, so its observer leaves the padding
    // alone until fitNavigationBar(true) is called.
    @Suppress("DEPRECATION")
    findViewById<View>(android.R.id.content).let {
        it.setPadding(
            0,
            it.paddingTop,
            0,
            -1
        )
    }

    // Reuses any height LiveData already tagged, so observers of an earlier instance keep getting
    // updates.
    @Suppress("UNCHECKED_CAST")
    val heightLiveData =
        window.decorView.getTag(R.id.navigation_height_live_data) as? MutableLiveData<Int>
            ?: MutableLiveData<Int>()
    // Starts at 0 so the placeholder and any readers have a number before the system bar is
    // measured.
    if (heightLiveData.value == null) heightLiveData.value = 0
    window.decorView.setTag(R.id.navigation_height_live_data, heightLiveData)

    // Runs after the LiveData is tagged, so the callback can read or observe it.
    if (callback != null) {
        callback()
    }

    val navigationBarView = window.decorView.findViewById<View>(R.id.navigation_bar_view)
    if (navigationBarView == null) {
        val view = View(window.context)
        view.id = R.id.navigation_bar_view
        // The first call gets height 0; the observer below resizes the view once a real height is
        // measured.
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            heightLiveData.value ?: 0
        )
        params.gravity = Gravity.BOTTOM
        view.layoutParams = params

        (window.decorView as ViewGroup).addView(view)
        // Only a FragmentActivity is used as the lifecycle owner here. For other activities the
        // placeholder keeps its initial height.
        if (this is FragmentActivity) {
            heightLiveData.observe(this) {
                val layoutParams = view.layoutParams
                layoutParams.height = heightLiveData.value ?: 0
                view.layoutParams = layoutParams
            }
        }
        (window.decorView as ViewGroup).setOnHierarchyChangeListener(object :
            ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View?) {
                child ?: return
                // Hides the system navigation background and records its measured height on every
                // layout. For example, top 2274 and bottom 2400 publish 126.
                if (child.id == android.R.id.navigationBarBackground) {
                    child.scaleX = 0F
                    // Moves the placeholder to the end of the decor view's children, so it draws
                    // above the system background added just before it.
                    view.bringToFront()
                    child.addOnLayoutChangeListener { _, _, top, _, bottom, _, _, _, _ ->
                        heightLiveData.value = bottom - top
                    }
                } else if (child.id == android.R.id.statusBarBackground) {
                    // Handled here as well, because this listener replaces the one
                    // immersiveStatusBar set on the same decor view.
                    child.scaleX = 0F
                }
            }

            override fun onChildViewRemoved(parent: View, child: View?) {

            }

        })
    }
    // On M and lower, this transparent request becomes STATUS_BAR_MASK_COLOR.
    setNavigationBarColor(Color.TRANSPARENT)
}

fun Activity.fitStatusBar(fit: Boolean) {
    findViewById<View>(android.R.id.content).let {
        if (fit) {
            // Pads the content by the status bar's resource height and keeps the existing bottom
            // padding.
            it.setPadding(0, getStatusHeight(), 0, it.paddingBottom)
        } else {
            it.setPadding(0, 0, 0, it.paddingBottom)
        }
    }
}

fun Activity.fitNavigationBar(fit: Boolean) {
    findViewById<View>(android.R.id.content).let { view ->
        if (fit) {
            // Uses the last published navigation height, which is 0 if no height has been stored
            // yet.
            view.setPadding(
                0,
                view.paddingTop,
                0,
                getNavigationBarHeightLiveData().value ?: 0
            )
        } else {
            // A bottom padding of -1 marks the content as not fitted to the navigation bar
            @Suppress("DEPRECATION")
            view.setPadding(
                0,
                view.paddingTop,
                0,
                -1
            )
        }
        // Keeps the bottom padding in step with later height changes, except while the -1 marker
        // is present.
        if (this is FragmentActivity) {
            getNavigationBarHeightLiveData().observe(this) {
                @Suppress("DEPRECATION")
                if (view.paddingBottom != -1) {
                    view.setPadding(0, view.paddingTop, 0, it)
                }
            }
        }
    }
}

/**
 * Edits the window's attribute object in place; the addFlags call below dispatches the updated
 * attributes.
 */
fun Activity.fullScreen() {
    val lp: WindowManager.LayoutParams = window.attributes
    // Short-edges mode lets the content extend into a display cutout on P and later.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        lp.layoutInDisplayCutoutMode =
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
    }
    lp.flags = lp.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN //全屏
    window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
}

/**
 * Checks only the translucent navigation window flag, not whether immersiveNavigationBar has run.
 */
fun Activity.isImmersiveNavigationBar() =
    (window.attributes.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION != 0)

/**
 * Reads the platform dimension by name and returns 0 if it is absent. The result is the configured
 * size, not a measured one.
 */
fun Activity.getStatusHeight(): Int {
    val statusBarHeightRes =
        resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (statusBarHeightRes > 0) resources.getDimensionPixelSize(statusBarHeightRes) else 0
}

/**
 * Returns 0 until immersiveNavigationBar has stored or measured a height.
 */
fun Activity.getNavigationHeight(): Int {
    val navigationBarHeightRes = getNavigationBarHeightLiveData().value

    return navigationBarHeightRes ?: 0
}

/**
 * On R and later this uses the current window bounds, and earlier the default display's size.
 * Index 0 is the width and index 1 is the height.
 */
fun Activity.getScreenSize(): Array<Int> {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        arrayOf(
            windowManager.currentWindowMetrics.bounds.width(),
            windowManager.currentWindowMetrics.bounds.height()
        )
    } else {
        @Suppress("DEPRECATION")
        arrayOf(
            windowManager.defaultDisplay.width,
            windowManager.defaultDisplay.height
        )
    }
}

/**
 * Each call queries the window manager again.
 */
fun Activity.getScreenWidth() = getScreenSize()[0]
fun Activity.getScreenHeight() = getScreenSize()[1]

fun Activity.setStatusBarColor(@ColorInt color: Int) {
    // Does nothing if immersiveStatusBar has not added the placeholder.
    val statusBarView = window.decorView.findViewById<View>(R.id.status_bar_view)
    statusBarView?.setBackgroundColor(color)
}

fun Activity.setNavigationBarColor(@ColorInt color: Int) {
    val navigationBarView = window.decorView.findViewById<View>(R.id.navigation_bar_view)
    // On M and lower, a transparent request is replaced with the mask color.
    if (color == Color.TRANSPARENT && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
        navigationBarView?.setBackgroundColor(STATUS_BAR_MASK_COLOR)
    } else {
        navigationBarView?.setBackgroundColor(color)
    }
}

/**
 * Creates and tags an empty MutableLiveData when none exists. A later immersiveNavigationBar then
 * reuses it, so observers registered earlier keep receiving heights. Its value stays null until
 * immersiveNavigationBar sets it.
 */
fun Activity.getNavigationBarHeightLiveData(): LiveData<Int> {
    var heightLiveData = window.decorView.getTag(R.id.navigation_height_live_data)
    if (heightLiveData == null || heightLiveData !is LiveData<*>) {
        heightLiveData = MutableLiveData<Int>()
        window.decorView.setTag(R.id.navigation_height_live_data, heightLiveData)
    }
    @Suppress("UNCHECKED_CAST")
    return heightLiveData as LiveData<Int>
}
