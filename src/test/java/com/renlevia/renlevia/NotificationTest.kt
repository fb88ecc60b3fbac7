/*
 * Tests the Notification screen against a local HTTP server that serves two posts in the WordPress
 * posts shape. First "noticeLink" points at a closed port to force the failure view. Then it
 * points at the server and retry is pressed, checking the row count, a row's decoded title and
 * trimmed date, and that tapping a row opens its link. waitUntil polls because the download runs
 * on a background dispatcher and its result arrives on the main looper.
 */
package com.renlevia.renlevia

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import com.renlevia.renlevia.notification.Notification
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class NotificationTest {

    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("DATA", Context.MODE_PRIVATE)

    // the site's WordPress posts list, served on this machine
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/wp-json/wp/v2/posts") { exchange ->
            val body = """[
                {"title": {"rendered": "GATE 2027 dates &#8211; out"}, "date": "2026-08-01T10:00:00", "link": "https://calcsite.example/dates", "jetpack_featured_media_url": ""},
                {"title": {"rendered": "Admit cards"}, "date": "2026-12-01T09:30:00", "link": "https://calcsite.example/admit", "jetpack_featured_media_url": ""}
            ]""".toByteArray()
            // The declared length equals the byte count of the body written next.
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        // The server starts when the test class is instantiated, before each test, and stops in
        // stop.
        start()
    }

    @After
    fun stop() = server.stop(0)

    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // Each pass idles the main looper so the block posted from the IO dispatcher can run.
        // After 10 seconds it gives up and leaves the failure to the assertions that follow.
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun noticesListThePostsAndRetryAfterAFailure() {
        // Binds a free port and closes it at once, so a connection to that port is refused.
        val refused = ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1")).use { it.localPort }
        prefs.edit().putString("noticeLink", "http://127.0.0.1:$refused/wp-json/wp/v2/posts").commit()
        val notices = Robolectric.buildActivity(Notification::class.java).setup().get()
        val noInternet = notices.findViewById<View>(R.id.retryBtn).parent as View
        waitUntil { noInternet.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, noInternet.visibility)
        assertEquals(View.GONE, notices.findViewById<View>(R.id.progressLayout).visibility)

        // Retry reads the link again, so pointing it at the server makes the next load succeed.
        prefs.edit().putString("noticeLink", "http://127.0.0.1:${server.address.port}/wp-json/wp/v2/posts").commit()
        notices.findViewById<Button>(R.id.retryBtn).performClick()
        val list = notices.findViewById<ListView>(R.id.postList)
        waitUntil { list.adapter != null }
        assertEquals(View.GONE, noInternet.visibility)
        assertEquals(2, list.adapter.count)
        // getView is called directly with a fresh parent to inspect the first row without laying
        // out the ListView.
        val row = list.adapter.getView(0, null, FrameLayout(notices))
        // The HTML entity in the served title arrives decoded to a dash.
        assertEquals("GATE 2027 dates – out", row.findViewById<TextView>(R.id.postTitle).text.toString())
        assertEquals("2026-08-01", row.findViewById<TextView>(R.id.postDate).text.toString())

        // Position 1 is the second post, so its link is the one opened.
        list.performItemClick(row, 1, 1)
        val open = shadowOf(notices).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("https://calcsite.example/admit", open.dataString)
    }
}
