/*
 * Robolectric tests of the download tab's pay check. Each test enqueues one server answer, starts
 * the app and opens the tab. It waits for XuexiFragment's private payed flag, then taps download
 * and checks where that leads: a link dialog whose button copies the link, the pay screen, or
 * staying put. The proxy properties are cleared after each test, so they do not carry into later
 * tests.
 */
package com.gallabex.yingyuyufa

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.gallabex.muban.page3.PayFragment
import com.gallabex.muban.page3.XuexiFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** The pay-status server is a MockWebServer that the JVM's HTTP proxy settings lead to. */
@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    /**
     * A new server for each test instance; it is started in startServer and shut down in
     * stopServer.
     */
    private val server = MockWebServer()
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        server.start()
        // hostName and port are read only after start(), which binds the server to a port.
        System.setProperty("http.proxyHost", server.hostName)
        System.setProperty("http.proxyPort", server.port.toString())
    }

    @After
    fun stopServer() {
        System.clearProperty("http.proxyHost")
        System.clearProperty("http.proxyPort")
        server.shutdown()
    }

    /** Opens the download tab, lets the pay check get the answer and finish, then taps download. */
    private fun download(answer: MockResponse): MainActivity {
        server.enqueue(answer)
        val activity = startApp()
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.xuexiFragment
        val screen = activity.screen() as XuexiFragment
        // takeRequest waits up to five seconds and gives null on timeout, so the !! fails the
        // test. A request sent through a proxy names the full target URL in its request line.
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS)!!.requestLine.contains("http://api.example/panduanzhifu/"))
        // The flag is private, so reflection reads it. Polling every 20 ms for up to two seconds
        // gives the background check time to finish; for an unpaid answer the loop just times out
        // and the tap goes ahead.
        val payed = XuexiFragment::class.java.getDeclaredField("payed").apply { isAccessible = true }
        val end = System.currentTimeMillis() + 2000
        while (!payed.getBoolean(screen) && System.currentTimeMillis() < end) Thread.sleep(20)
        screen.view!!.findViewById<Button>(R.id.button_download).performClick()
        return activity
    }

    /**
     * Builds a JSON body such as {"status":"payed"}.
     */
    private fun status(status: String) = MockResponse().setBody("{\"status\":\"$status\"}")

    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        // Depth-first search of the view tree that returns the first TextView whose text equals
        // the given string, or null.
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    @Test
    fun payedAnswerShowsLinkDialogWhoseButtonCopiesLink() {
        val activity = download(status("payed"))
        // A "payed" answer is stored as "1" under the key "payed".
        assertEquals("1", SharePayed.getString("payed", context))
        activity.screen() // runs what the dialog posted to the main thread
        activity.window.decorView.withText("一键复制")!!.performClick()
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("链接：https://pan.quark.cn/s/9dd7db558d99", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun unpaidAnswerOpensPayScreen() {
        assertTrue(download(status("unpayed")).screen() is PayFragment)
    }

    @Test
    fun otherStatusLeavesItToStoredValueAndFailedRequestIsUnpaid() {
        // Both downloads in this test share the stored "1". With it, the "unpayed" answer keeps
        // XuexiFragment on screen, while a 500 answer still opens PayFragment.
        SharePayed.putString("payed", "1", context)
        assertTrue(download(status("unpayed")).screen() is XuexiFragment)
        assertTrue(download(MockResponse().setResponseCode(500)).screen() is PayFragment)
    }
}
