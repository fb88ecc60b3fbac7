/*
 * Shows a settings screen built on the shared "DATA" preferences. A switch mirrors the
 * "fullscreen" value, stored as the string "yes" or "no", and writes it back whenever the switch
 * is toggled. A button opens ChangeBranch. onResume re-reads "branch" each time the screen comes
 * to the front, so the label shows the stored value after returning from ChangeBranch.
 */
package com.renlevia.renlevia

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.Button
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

class SettingsActivity : AppCompatActivity() {

    private lateinit var toolbar: Toolbar
    private lateinit var prefs: SharedPreferences
    private lateinit var statusswitch : Switch
    private lateinit var fullscreen : String
    private lateinit var subject: String
    private lateinit var mypref : SharedPreferences
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.title = "Setting"
        }

        prefs = getSharedPreferences("DATA", MODE_PRIVATE)
        // A missing value, or a null stored value, falls back to "no", which leaves the switch
        // off.
        fullscreen = prefs.getString("fullscreen", "no") ?: "no"

        statusswitch = findViewById(R.id.switch1)

        // The checked state is set before the listener is attached, so restoring it does not
        // trigger a write.
        statusswitch.isChecked = (fullscreen == "yes")

        // mypref points at the same "DATA" file as prefs, so each toggle updates the value that
        // onCreate reads next time.
        statusswitch.setOnCheckedChangeListener { compoundButton, isChecked ->
            mypref = applicationContext.getSharedPreferences("DATA", MODE_PRIVATE)
            var editor = mypref.edit()
            if(isChecked){
                editor.putString("fullscreen", "yes")
                editor.apply()
            }
            else{
                editor.putString("fullscreen", "no")
                editor.apply()
            }
        }

        findViewById<Button>(R.id.changeBtn).setOnClickListener{
            val intent = Intent(applicationContext, ChangeBranch::class.java)
            startActivity(intent)
        }

    }

    override fun onResume() {
        super.onResume()
        // Runs after onCreate and again on every return to the foreground. With no stored branch,
        // it shows the default "mechanical engineering".
        subject = prefs.getString("branch", "mechanical engineering") ?: "mechanical engineering"
        findViewById<TextView>(R.id.subjectText).text = "Selected: $subject"
    }
}
