/*
 * Shows a list of posts downloaded as a JSON array from the "noticeLink" value in the "DATA"
 * preferences, with a progress view while loading and a retry view after any failure. onCreate
 * wires the views and starts the first load. loadPosts downloads and parses on the IO dispatcher,
 * then switches to the main thread to show either the retry view or a PostAdapter with a click
 * listener that opens a post's "link" in an outside viewer. The running download is kept in fetch
 * so onDestroy can cancel it. PostAdapter turns each JSON object into a row with a decoded title,
 * the date part of the timestamp and an image loaded through Glide.
 */
package com.renlevia.renlevia.notification

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.text.HtmlCompat
import com.bumptech.glide.Glide
import com.renlevia.renlevia.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.net.URL

class Notification : AppCompatActivity() {

    private lateinit var prefs: SharedPreferences
    private lateinit var postList: ListView
    private lateinit var progressLayout: View
    private lateinit var noInternet: View
    /**
     * Holds only the most recent load, which is the one onDestroy cancels.
     */
    private var fetch: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification)
        prefs = getSharedPreferences("DATA", MODE_PRIVATE)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.title = "Notifications"
        }

        postList = findViewById(R.id.postList)
        progressLayout = findViewById(R.id.progressLayout)
        val retryBtn = findViewById<Button>(R.id.retryBtn)
        // the included no_internet layout holds the retry button
        noInternet = retryBtn.parent as View
        // Retry calls loadPosts again, which reads "noticeLink" again, so a link changed since the
        // last failure is used on the next attempt.
        retryBtn.setOnClickListener { loadPosts() }
        loadPosts()
    }

    // Fetches the site's latest posts (a WordPress REST posts list) and lists them
    private fun loadPosts() {
        // Resets both views before every attempt, so a retry hides the failure view and shows
        // progress again.
        progressLayout.visibility = View.VISIBLE
        noInternet.visibility = View.GONE
        // A stored link takes priority over the default; toString turns the nullable result into a
        // String.
        val noticeLink = prefs.getString("noticeLink", "https://calcsite.example/wp-json/wp/v2/posts").toString()
        // Network I/O runs on the IO dispatcher because Android forbids it on the main thread.
        fetch = CoroutineScope(Dispatchers.IO).launch {
            val posts = try {
                val connection = URL(noticeLink).openConnection()
                // Limits connecting and reading to 15 seconds each, so an unreachable host ends in
                // the failure view instead of leaving the progress view up.
                connection.connectTimeout = 15000
                connection.readTimeout = 15000
                // Reads the whole body as text. The top level must be a JSON array; any other body
                // throws JSONException, which is caught below.
                val array = JSONArray(connection.getInputStream().bufferedReader().use { it.readText() })
                // getJSONObject throws if an element is not an object, which also sends the load
                // to the failure path.
                List(array.length()) { array.getJSONObject(it) }
            } catch (e: Exception) {
                // A bad URL, a refused connection, a timeout or a body that is not an array all
                // become null, and the main-thread block shows the retry view for null.
                null
            }
            // skipped once the screen is destroyed
            withContext(Dispatchers.Main) {
                // The progress view is hidden in both outcomes.
                progressLayout.visibility = View.GONE
                if (posts == null) {
                    noInternet.visibility = View.VISIBLE
                } else {
                    // An empty array gives an empty list without the failure view.
                    postList.adapter = PostAdapter(this@Notification, posts)
                    // The listener captures this load's list, so a tapped position indexes the
                    // same posts the adapter shows.
                    postList.setOnItemClickListener { _, _, position, _ ->
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(posts[position].getString("link"))))
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // After cancellation the main-thread block is not run, so views of a destroyed screen are
        // not touched.
        fetch?.cancel()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The Up arrow behaves like the Back key.
            this.onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The resource id 0 is never inflated because getView inflates its own row layout.
     */
    class PostAdapter(context: Context, posts: List<JSONObject>) : ArrayAdapter<JSONObject>(context, 0, posts) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Reuses a recycled row when the list provides one and inflates only when it does not.
            val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.notification_item, parent, false)
            val post = getItem(position)!!
            // title.rendered holds HTML, so fromHtml decodes character entities into plain
            // characters before they are displayed.
            view.findViewById<TextView>(R.id.postTitle).text =
                HtmlCompat.fromHtml(post.getJSONObject("title").getString("rendered"), HtmlCompat.FROM_HTML_MODE_LEGACY)
            // A timestamp shaped like YYYY-MM-DDThh:mm:ss keeps only YYYY-MM-DD. A value with no
            // "T" is shown whole.
            view.findViewById<TextView>(R.id.postDate).text = post.getString("date").substringBefore("T")
            // optString avoids an exception when the image field is absent. Using the application
            // context keeps Glide's request from depending on this row's activity.
            Glide.with(context.applicationContext).load(post.optString("jetpack_featured_media_url"))
                .into(view.findViewById<ImageView>(R.id.postImage))
            return view
        }
    }
}
