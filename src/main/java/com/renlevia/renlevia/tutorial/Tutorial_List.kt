/*
 * Lists tutorial topics; the click handler readTutorial maps the tapped view's id to a short topic
 * key and opens Tutorial_Web with that key as the "key" extra.
 */
package com.renlevia.renlevia.tutorial

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.renlevia.renlevia.R

class Tutorial_List : AppCompatActivity() {
    private var value: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tutorial__list)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * Takes the clicked view; for example tapping Logarithmic sends "log", which Tutorial_Web
     * loads as tutorial/log.html. Any id not listed returns early, so no activity starts.
     */
    fun readTutorial(v: View) {

        when (v.id) {
            R.id.General -> value = "general"
            R.id.Arithmetic -> value = "arithmetic"
            R.id.Logarithmic -> value = "log"
            R.id.Trignometric -> value = "trig"
            R.id.Memory -> value = "memory"
            R.id.Miscellaneous -> value = "misc"
            else -> return
        }
        val intent = Intent(this@Tutorial_List, Tutorial_Web::class.java)
        intent.putExtra("key", value)
        startActivity(intent)
    }
}
