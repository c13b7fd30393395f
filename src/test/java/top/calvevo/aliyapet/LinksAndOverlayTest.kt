package top.calvevo.aliyapet

import android.content.Intent
import android.provider.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LinksAndOverlayTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun postedCallsReachHostOnMainLooperInOrder() {
        val (_, bridge) = launchBridge()
        Thread {
            bridge.openUrl("https://pet.test/1")
            bridge.openUrl("https://pet.test/2")
        }.apply { start(); join() }
        assertNull(shadowOf(app).nextStartedActivity)
        idleMain()
        // nextStartedActivity takes the latest start first.
        assertEquals("https://pet.test/2", shadowOf(app).nextStartedActivity.dataString)
        assertEquals("https://pet.test/1", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun linksOpenOnlyHttpAndHttps() {
        val (activity, bridge) = launchBridge()
        for (url in listOf("http://pet.test/a", "https://pet.test/b")) {
            bridge.openUrl(url)
            idleMain()
            val view = shadowOf(app).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, view.action)
            assertEquals(url, view.dataString)
        }
        bridge.openUrl("javascript:alert(1)")
        bridge.openUrl("")
        idleMain()
        assertNull(shadowOf(app).nextStartedActivity)

        ShellBridgeHostDefaults.openUrl(app, "https://pet.test/c")
        assertTrue(shadowOf(app).nextStartedActivity.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)

        shadowOf(app).checkActivities(true)
        bridge.openUrl("https://pet.test/d")
        idleMain()
        assertEquals(activity.getString(R.string.toast_no_browser), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun overlayPermissionThroughBridge() {
        val (activity, bridge) = launchBridge()
        ShadowSettings.setCanDrawOverlays(true)
        assertTrue(bridge.isOverlayGranted())
        ShadowSettings.setCanDrawOverlays(false)
        assertFalse(bridge.isOverlayGranted())

        bridge.shellAction("quit")
        bridge.shellAction("overlaySettings")
        idleMain()
        val screen = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, screen.action)
        assertEquals("package:top.calvevo.aliyapet", screen.dataString)
        assertTrue(screen.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertNull(shadowOf(app).nextStartedActivity)

        shadowOf(app).checkActivities(true)
        bridge.shellAction("overlaySettings")
        idleMain()
        assertEquals(activity.getString(R.string.toast_need_overlay_permission), ShadowToast.getTextOfLatestToast())
    }
}
