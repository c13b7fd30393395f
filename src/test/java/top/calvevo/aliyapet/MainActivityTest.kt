package top.calvevo.aliyapet

import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.util.Base64
import android.view.ViewGroup
import android.webkit.WebView
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Starts MainActivity as the launcher would and takes its page's bridge. */
internal fun launchBridge(): Pair<MainActivity, ShellBridge> {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    return activity to shadowOf(webOf(activity)).getJavascriptInterface("ShellBridge") as ShellBridge
}

private fun webOf(activity: MainActivity) = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as WebView

internal fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startShowsPetPageWithBridge() {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("top.calvevo.aliyapet")
        val (activity, bridge) = launchBridge()
        assertEquals(MainActivity::class.java.name, activity.packageManager.resolveActivity(launcher, 0)!!.activityInfo.name)
        val web = webOf(activity)
        assertTrue(web.settings.javaScriptEnabled)
        assertEquals("file:///android_asset/index.html", shadowOf(web).lastLoadedUrl)
        activity.assets.open("index.html").close()
        assertEquals("activity", bridge.getMode())
        val metrics = JSONObject(bridge.getMetrics())
        assertEquals("activity", metrics.getString("mode"))
        assertTrue(metrics.getDouble("density") > 0)
        assertTrue(metrics.getDouble("width") > 0 && metrics.getDouble("height") > 0)
    }

    @Test
    fun settingsThroughBridgeKeepShellPrefsRules() {
        val (activity, bridge) = launchBridge()
        bridge.setAutoStart(true)
        assertTrue(bridge.isAutoStart())
        assertEquals("1", bridge.getPref("autoStart"))
        bridge.setPref("autoStart", "yes")
        assertFalse(bridge.isAutoStart())
        assertEquals("0", bridge.getPref("autoStart"))
        bridge.setPref("autoStart", "true")
        assertTrue(bridge.isAutoStart())

        assertEquals("", bridge.getPref("petX"))
        bridge.setPref("petX", "12.5")
        assertEquals("12.5", bridge.getPref("petX"))
        assertNull(ShellPrefs.getPetPos(activity))
        bridge.setPref("petY", "abc")
        assertEquals("0.0", bridge.getPref("petY"))
        assertEquals(12.5f to 0f, ShellPrefs.getPetPos(activity))

        assertEquals("1", bridge.getPref("overlayOnExit"))
        bridge.setPref("overlayOnExit", "yes")
        assertEquals("0", bridge.getPref("overlayOnExit"))
        bridge.setPref("skin", "cat")
        assertEquals("cat", bridge.getPref("skin"))
        assertEquals("", bridge.getPref("missing"))
    }

    @Test
    fun savesPageFilesWithExactBytes() {
        val (activity, bridge) = launchBridge()
        val dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        val binary = byteArrayOf(0, -1, 7, 127, -128)
        bridge.saveDownload("note.txt", "text/plain", Base64.encodeToString("你好, pet".toByteArray(), Base64.DEFAULT))
        bridge.saveDownload("pet.bin", "application/octet-stream", Base64.encodeToString(binary, Base64.NO_WRAP))
        idleMain()
        assertEquals("你好, pet", File(dir, "note.txt").readText())
        assertArrayEquals(binary, File(dir, "pet.bin").readBytes())
        assertEquals(activity.getString(R.string.toast_file_saved), ShadowToast.getTextOfLatestToast())

        bridge.saveDownload("bad.bin", "application/octet-stream", "not base64!")
        idleMain()
        assertFalse(File(dir, "bad.bin").exists())
        assertEquals(activity.getString(R.string.toast_file_failed), ShadowToast.getTextOfLatestToast())
    }
}
