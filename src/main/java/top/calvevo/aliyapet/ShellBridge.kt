/*
 * Passes calls from the page's JavaScript to a Host, keeping every argument and return value as it
 * is. The WebView calls each @JavascriptInterface method on its own thread. Getters and the four
 * state setters run the Host method right away on that thread. All other methods hand the call to
 * `main` and return at once, so the page continues before the host acts.
 */
package top.calvevo.aliyapet

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import org.json.JSONException

/**
 * JS 桥：页面 → 原生。
 *
 * CSS 像素与物理像素的换算由宿主负责 —— 这里只是转发。
 *
 * 线程契约：@JavascriptInterface 在 WebView 专属线程（并非主线程）回调。有返回值的方法以及
 * setAutoStart/setPref/setInteracting/setHitMask 直接同步调用宿主；其余操作一律经 [main] post
 * 回主线程再调宿主。
 */
class ShellBridge(private val host: Host) {

    /**
     * Every member has a default except metricsJson, so an implementation must supply only that
     * one. The defaults report mode "activity", overlay granted, auto-start off and an empty
     * string for getPref.
     */
    interface Host {
        /** 拖宠物：按 CSS px 平移窗口。 */
        fun moveWindowBy(dxCss: Float, dyCss: Float) {}
        /** 设置窗口尺寸（CSS px）。 */
        fun setWindowSize(wCss: Float, hCss: Float) {}
        /** 设置窗口位置（CSS px）。 */
        fun setWindowPos(xCss: Float, yCss: Float) {}
        /** 同时设置窗口位置和尺寸（CSS px）。 */
        fun setWindowRect(xCss: Float, yCss: Float, wCss: Float, hCss: Float) {}
        /** 平滑移动窗口到 (xCss, yCss)，时长 durationMs。 */
        fun animateWindowTo(xCss: Float, yCss: Float, durationMs: Int) {}
        /** 命中掩码：cols × rows 网格，data 为掩码数据。 */
        fun setHitMask(cols: Int, rows: Int, data: String) {}
        /** 当前窗口模式（默认 "activity"）。 */
        fun getMode(): String = "activity"
        /** 悬浮窗权限是否已授予。 */
        fun isOverlayGranted(): Boolean = true
        /** 壳层动作。 */
        fun shellAction(action: String) {}
        /** 开外链浏览器。 */
        fun openUrl(url: String) {}
        /** 窗口度量信息（JSON），由宿主拼出。 */
        @Throws(JSONException::class)
        fun metricsJson(): String
        /** 开机自启开关。 */
        fun setAutoStart(on: Boolean) {}
        /** 开机自启状态。 */
        fun isAutoStart(): Boolean = false
        /** 通知宿主页面是否正在交互。 */
        fun setInteracting(interacting: Boolean) {}
        /** 壳层键值持久化/读取。 */
        fun setPref(key: String, value: String) {}
        /**
         * The default gives "" for every key, so a host that does not override it reports nothing
         * stored.
         */
        fun getPref(key: String): String = ""
        /** 宠物动作推送（JSON）。 */
        fun notifyPetAction(json: String) {}
        /** 宠物设置快照（JSON）。 */
        fun notifySettings(json: String) {}
        /** 把页面传来的文件（base64 内容）交宿主保存。 */
        fun saveDownload(name: String, mime: String, base64: String) {}
        /** 宠物对话气泡（JSON）。 */
        fun setDialogueBubble(json: String) {}
    }

    /**
     * Handler on the main Looper. Runnables posted here run one at a time in the order they were
     * posted, so a burst of drag deltas is applied in the order the page sent them.
     */
    private val main = Handler(Looper.getMainLooper())

    /**
     * This runs on the WebView thread, so metricsJson must be callable off the main thread. A
     * JSONException it throws leaves this method unhandled.
     */
    @JavascriptInterface @Throws(JSONException::class) fun getMetrics(): String = host.metricsJson()
    /**
     * dx and dy are captured when posted. Because the move happens later, metrics read straight
     * after this call may still show the old position.
     */
    @JavascriptInterface fun moveWindowBy(dx: Float, dy: Float) { main.post { host.moveWindowBy(dx, dy) } }
    @JavascriptInterface fun setWindowSize(w: Float, h: Float) { main.post { host.setWindowSize(w, h) } }
    @JavascriptInterface fun setWindowPos(x: Float, y: Float) { main.post { host.setWindowPos(x, y) } }
    @JavascriptInterface fun setWindowRect(x: Float, y: Float, w: Float, h: Float) { main.post { host.setWindowRect(x, y, w, h) } }
    @JavascriptInterface fun animateWindowTo(x: Float, y: Float, durationMs: Int) { main.post { host.animateWindowTo(x, y, durationMs) } }
    @JavascriptInterface fun getMode(): String = host.getMode()
    @JavascriptInterface fun openUrl(url: String) { main.post { host.openUrl(url) } }
    @JavascriptInterface fun isOverlayGranted(): Boolean = host.isOverlayGranted()
    /**
     * This is called directly on the WebView thread, so the host's setAutoStart must work off the
     * main thread.
     */
    @JavascriptInterface fun setAutoStart(on: Boolean) { host.setAutoStart(on) }
    @JavascriptInterface fun isAutoStart(): Boolean = host.isAutoStart()
    @JavascriptInterface fun setPref(key: String, value: String) { host.setPref(key, value) }
    @JavascriptInterface fun getPref(key: String): String = host.getPref(key)
    @JavascriptInterface fun shellAction(action: String) { main.post { host.shellAction(action) } }
    @JavascriptInterface fun setInteracting(interacting: Boolean) { host.setInteracting(interacting) }
    /**
     * This runs synchronously, unlike the posted window calls, so the host has the mask before the
     * call returns to the page.
     */
    @JavascriptInterface fun setHitMask(cols: Int, rows: Int, data: String) { host.setHitMask(cols, rows, data) }
    @JavascriptInterface fun setDialogueBubble(json: String) { main.post { host.setDialogueBubble(json) } }
    /** 宠物设置推给宿主。线程契约同其余：进主线程再交宿主。 */
    @JavascriptInterface fun notifySettings(json: String) { main.post { host.notifySettings(json) } }
    /** 保存文件，交由宿主处理。 */
    @JavascriptInterface fun saveDownload(name: String, mime: String, base64: String) {
        // The posted runnable holds the whole base64 string until the main thread runs it.
        main.post { host.saveDownload(name, mime, base64) }
    }
    /** 宠物动作推送 → 经主线程交给宿主。 */
    @JavascriptInterface fun notifyPetAction(json: String) { main.post { host.notifyPetAction(json) } }

}
