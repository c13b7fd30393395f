/*
 * Keeps shell settings in one private SharedPreferences file, with typed accessors for auto-start,
 * overlay-on-exit and the pet position. setPref/getPref give the JS bridge plain string access to
 * the same file. They convert the known keys to the types the typed accessors use, so both paths
 * share one entry per key. Writes use apply(), which updates memory at once and saves to disk in
 * the background.
 */
package top.calvevo.aliyapet

import android.content.Context
import android.content.SharedPreferences

/**
 * 壳层低频配置：开机自启 / 退出后悬浮窗 / 宠物最后位置。
 *
 * 落到独立的 SharedPreferences 文件（`pet_shell`），用最直接的 SP 读取写回。
 */
object ShellPrefs {

    private const val FILE = "pet_shell"
    private const val K_AUTO_START = "autoStart"
    private const val K_OVERLAY_ON_EXIT = "overlayOnExit"
    private const val K_PET_X = "petX"
    private const val K_PET_Y = "petY"

    private fun sp(ctx: Context) = ctx.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    // ---- 开机自启 ----
    fun getAutoStart(ctx: Context): Boolean = sp(ctx).getBoolean(K_AUTO_START, false)
    fun setAutoStart(ctx: Context, on: Boolean) {
        sp(ctx).edit().putBoolean(K_AUTO_START, on).apply()
    }

    // ---- 退出后悬浮窗 ----
    /** 存为 "1"/"0"，默认 "1"（true）。 */
    fun getOverlayOnExit(ctx: Context): Boolean = sp(ctx).getString(K_OVERLAY_ON_EXIT, "1") == "1"
    fun setOverlayOnExit(ctx: Context, on: Boolean) {
        sp(ctx).edit().putString(K_OVERLAY_ON_EXIT, if (on) "1" else "0").apply()
    }

    // ---- 宠物最后所在位置（CSS px）；未保存过时返回 null ----
    fun getPetPos(ctx: Context): Pair<Float, Float>? {
        val p = sp(ctx)
        // Both coordinates must be present. If only one was stored, null is returned, so the 0f
        // fallbacks below are never used.
        if (!p.contains(K_PET_X) || !p.contains(K_PET_Y)) return null
        return p.getFloat(K_PET_X, 0f) to p.getFloat(K_PET_Y, 0f)
    }
    fun setPetPos(ctx: Context, xCss: Float, yCss: Float) {
        // Both coordinates go in one edit, so they are saved together.
        sp(ctx).edit().putFloat(K_PET_X, xCss).putFloat(K_PET_Y, yCss).apply()
    }

    // ---- 通用 K/V（给 JS 桥 setPref/getPref 用） ----
    fun setPref(ctx: Context, key: String, value: String) {
        val e = sp(ctx).edit()
        when (key) {
            // Only "1" or "true" turns auto-start on; anything else, including "TRUE", stores
            // false.
            K_AUTO_START -> e.putBoolean(K_AUTO_START, value == "1" || value == "true")
            // A value that does not parse overwrites the old one with 0f. For example, "abc" makes
            // getPetPos return (0, 0).
            K_PET_X -> e.putFloat(K_PET_X, value.toFloatOrNull() ?: 0f)
            K_PET_Y -> e.putFloat(K_PET_Y, value.toFloatOrNull() ?: 0f)
            else -> e.putString(key, value)
        }
        e.apply()
    }
    fun getPref(ctx: Context, key: String): String {
        val p = sp(ctx)
        return when (key) {
            // The boolean is returned as "1"/"0", matching what setPref accepts.
            K_AUTO_START -> if (p.getBoolean(K_AUTO_START, false)) "1" else "0"
            // A stored 12.5f comes back as "12.5". A missing coordinate gives "".
            K_PET_X, K_PET_Y -> if (p.contains(key)) p.getFloat(key, 0f).toString() else ""
            // overlayOnExit is written through the else branch as a raw string. Any stored value
            // other than "1", for example "true", reads back as "0", and a missing entry reads as
            // "1".
            K_OVERLAY_ON_EXIT -> if (p.getString(K_OVERLAY_ON_EXIT, "1") == "1") "1" else "0"
            else -> p.getString(key, "") ?: ""
        }
    }
}
