/*
 * Stateless helpers a Host can use to open a web link in an external app or to open the system
 * screen that grants this package overlay permission. Both start an activity from the given
 * Context. If no activity can handle the intent, they show a long Toast instead of throwing.
 */
package top.calvevo.aliyapet

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast

/**
 * ShellBridge.Host 的公共原生默认实现：
 *  - 开外链浏览器：startActivity(VIEW)；无 Activity Context 时补 NEW_TASK。
 *  - 跳「悬浮窗权限授予页」。
 *
 * 纯、无状态。
 */
object ShellBridgeHostDefaults {

    /*
     * 非 Activity 的 Context 调 startActivity 时需要 FLAG_ACTIVITY_NEW_TASK。
     *
     * 这里只接受 http/https，挡掉 javascript:/content: 等非设计内的协议口子。
     */
    fun openUrl(ctx: Context, url: String) {
        val uri = Uri.parse(url)
        if (uri.scheme !in listOf("http", "https")) return
        try {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // An Activity context can start an activity in its own task, so the flag is added only
            // for other contexts such as a Service.
            if (ctx !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            ctx.startActivity(intent)
        } catch (_: ActivityNotFoundException) {
            Toast.makeText(ctx, R.string.toast_no_browser, Toast.LENGTH_LONG).show()
        }
    }

    /** 跳「悬浮窗权限授予页」。 */
    fun openOverlaySettings(ctx: Context) {
        try {
            // NEW_TASK is always added here, whatever the context type. The package: URI points
            // the settings screen at this app.
            ctx.startActivity(
                Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:${ctx.packageName}")
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } catch (_: ActivityNotFoundException) {
            Toast.makeText(ctx, R.string.toast_need_overlay_permission, Toast.LENGTH_LONG).show()
        }
    }
}
