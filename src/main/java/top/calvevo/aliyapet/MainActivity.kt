package top.calvevo.aliyapet

import android.app.Activity
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.util.Base64
import android.webkit.WebView
import android.widget.Toast
import org.json.JSONObject
import java.io.File
import java.io.IOException

/**
 * 启动入口：WebView 展示宠物页面，并以「activity」模式充当页面的 ShellBridge.Host。
 *
 * 窗口移动/尺寸、命中掩码等属于悬浮窗，这里沿用 Host 接口的默认实现。
 */
class MainActivity : Activity(), ShellBridge.Host {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val web = WebView(this)
        web.settings.javaScriptEnabled = true
        web.addJavascriptInterface(ShellBridge(this), "ShellBridge")
        web.loadUrl("file:///android_asset/index.html")
        setContentView(web)
    }

    /** mode、density 以及窗口的 CSS 宽高（物理像素 / density）。 */
    override fun metricsJson(): String {
        val density = resources.displayMetrics.density
        val view = window.decorView
        return JSONObject()
            .put("mode", getMode())
            .put("density", density.toDouble())
            .put("width", (view.width / density).toDouble())
            .put("height", (view.height / density).toDouble())
            .toString()
    }

    override fun openUrl(url: String) = ShellBridgeHostDefaults.openUrl(this, url)

    override fun isOverlayGranted(): Boolean = Settings.canDrawOverlays(this)

    override fun shellAction(action: String) {
        if (action == "overlaySettings") ShellBridgeHostDefaults.openOverlaySettings(this)
    }

    override fun setAutoStart(on: Boolean) = ShellPrefs.setAutoStart(this, on)
    override fun isAutoStart(): Boolean = ShellPrefs.getAutoStart(this)
    override fun setPref(key: String, value: String) = ShellPrefs.setPref(this, key, value)
    override fun getPref(key: String): String = ShellPrefs.getPref(this, key)

    /** base64 解码后存进应用的 Downloads 目录；解码或写入失败则不落文件。 */
    override fun saveDownload(name: String, mime: String, base64: String) {
        val saved = try {
            val bytes = Base64.decode(base64, Base64.DEFAULT)
            val dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: throw IOException("no storage")
            File(dir, name).writeBytes(bytes)
            true
        } catch (_: IllegalArgumentException) {
            false
        } catch (_: IOException) {
            false
        }
        Toast.makeText(this, if (saved) R.string.toast_file_saved else R.string.toast_file_failed, Toast.LENGTH_LONG).show()
    }
}
