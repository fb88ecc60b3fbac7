/*
 * Lets the user pick their study branch from a Spinner and saves that choice before the main
 * screen opens. initList fills mBranchList, and BranchAdapter draws each entry in both the closed
 * Spinner and its dropdown. The selection listener keeps the current entry's name in
 * clickedBranchName, which the button handler then reads. On a real choice, the handler writes the
 * name under "branch" in the "DATA" preferences only if no value is there yet. It then starts
 * MainActivity, logs an analytics event named after the branch, and finishes this activity.
 */
package com.renlevia.renlevia

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.google.firebase.analytics.FirebaseAnalytics

import java.util.ArrayList

class SelectBranch : AppCompatActivity() {

    private lateinit var toolbar: Toolbar
    /**
     * Holds the display name of the entry the Spinner last reported as selected. It stays null
     * until the first onItemSelected callback.
     */
    var clickedBranchName: String? = null
    /**
     * Built by initList, which must run before the adapter is created in onCreate, because the
     * adapter reads the list through a non-null assertion.
     */
    private var mBranchList: ArrayList<BranchItem>? = null
    private lateinit var prefs: SharedPreferences

    private lateinit var mFirebaseAnalytics: FirebaseAnalytics

    /**
     * Set to the chosen branch name just before the analytics event is logged, and used as that
     * event's name.
     */
    var btnname : String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_branch)

        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        if (supportActionBar != null)
            supportActionBar!!.title = "Select Branch"

        // Fills the list first so the adapter below has its entries.
        initList()


        val mSpinner = findViewById<Spinner>(R.id.branchSpinner)

        val mAdapter = BranchAdapter(
            this@SelectBranch,
            mBranchList!!
        )

        mSpinner.adapter = mAdapter

        // Selection listener for the Spinner
        mSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                val clickedItem = adapterView.getItemAtPosition(position)
                // Only the name is kept. The placeholder entry at index 0 has the name "Select
                // Your Branch", which the button handler rejects.
                clickedBranchName = (clickedItem as BranchItem).branchName

            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        val bundle = Bundle()
        bundle.putString("ButtonName", btnname)

        findViewById<Button>(R.id.button).setOnClickListener{
            // The match is by display name. Choosing the placeholder entry shows a toast and
            // leaves the screen open.
            if(clickedBranchName != "Select Your Branch"){
                prefs = applicationContext.getSharedPreferences("DATA", MODE_PRIVATE)
                // An existing "branch" value is never overwritten here. If one is already stored,
                // the first saved choice stays and this pick only affects the analytics event.
                if(!prefs.contains("branch")){
                    var editor = prefs.edit()
                    editor.putString("branch", clickedBranchName)
                    editor.apply()
                }
                var intent = Intent(applicationContext, MainActivity::class.java)
                startActivity(intent)
                btnname = clickedBranchName
                btnname?.let { it1 -> mFirebaseAnalytics.logEvent(it1, null) }
                // Removes this screen from the back stack, so Back from MainActivity does not
                // return to branch selection.
                finish()
            }
            else{
                Toast.makeText(this, "Select Your Branch", Toast.LENGTH_SHORT).show()
            }

        }

    }



    /**
     * Adds a fixed set of entries in display order, so list index equals Spinner position. Index 0
     * is the placeholder, with an arrow icon and an empty code. Several branches reuse the same
     * R.drawable.xe icon.
     */
    private fun initList() {
        mBranchList = ArrayList()
        mBranchList!!.add(
            BranchItem(
                R.drawable.down_arrow,
                "Select Your Branch","")
        )
        mBranchList!!.add(
            BranchItem(
                R.drawable.ae,
                "Aerospace Engineering", "AE"
            )
        )
        mBranchList!!.add(
            BranchItem(
                R.drawable.ag,
                "Agricultural Engineering", "AG"
            )
        )
        mBranchList!!.add(
            BranchItem(
                R.drawable.ar,
                "Architecture and Planning" ,"AR"
            )
        )
        mBranchList!!.add(
            BranchItem(
                R.drawable.bm,
                "Biomedical Engineering" ,"BM"
            )
        )
        mBranchList!!.add(
            BranchItem(
                R.drawable.bt,
                "Biotechnology","BT"
            )
        )
        mBranchList!!.add(
            BranchItem(
                R.drawable.ch,
                "Chemical Engineering", "CH"
            )
        )
        mBranchList!!.add(
            BranchItem(
                R.drawable.cy,
                "Chemistry","CY"
            )
        )
        mBranchList!!.add(
            BranchItem(
                R.drawable.ce,
                "Civil Engineering","CE"
            )
        )
        mBranchList!!.add(
            BranchItem(
                R.drawable.cs,
                "Computer Science","CS"
            )
        )
        mBranchList!!.add(
            BranchItem(
                R.drawable.da,
                "Data Science and Artificial Intelligence","DA"
            )
        )
        mBranchList!!.add(
            BranchItem(
                R.drawable.ey,
                "Ecology and Evolution","EY"
            )
        )
        mBranchList!!.add(
            BranchItem(
                R.drawable.ee,
                "Electrical Engineering","EE"
            )
        )
        mBranchList!!.add(
            BranchItem(
                R.drawable.ec,
                "Electronics and Communication","EC"
            )
        )
        mBranchList!!.add(
            BranchItem(
                R.drawable.xe,
                "Engineering Sciences","XE"
            )
        )
        mBranchList!!.add(
            BranchItem(
                R.drawable.es,
                "Environmental Science and Engineering","ES"
            )
        )
        mBranchList!!.add(
            BranchItem(
                R.drawable.ge,
                "Geology and Geophysics","GG"
            )
        )
        mBranchList!!.add(
            BranchItem(
                R.drawable.xe,
                "Geomatics Engineering","GE"
            )
        )
        mBranchList!!.add(
            BranchItem(
                R.drawable.xe,
                "Humanities and Social Sciences","XH"
            )
        )
        mBranchList!!.add(
            BranchItem(
                R.drawable.`in`,
                "Instrumentation Engineering","IN"
            )
        )
        mBranchList!!.add(
            BranchItem(
                R.drawable.xe,
                "Life Sciences","XL"
            )
        )
        mBranchList!!.add(
            BranchItem(
                R.drawable.ma,
                "Mathematics","MA"
            )
        )
        mBranchList!!.add(
            BranchItem(
                R.drawable.me,
                "Mechanical Engineering","ME"
            )
        )
        mBranchList!!.add(
            BranchItem(
                R.drawable.mt,
                "Metallurgical Engineering","MT"
            )
        )
        mBranchList!!.add(
            BranchItem(
                R.drawable.mn,
                "Mining Engineering","MN"
            )
        )
        mBranchList!!.add(
            BranchItem(
                R.drawable.nm,
                "Naval Architecture and Marine Engineering","NM"
            )
        )
        mBranchList!!.add(
            BranchItem(
                R.drawable.pe,
                "Petroleum Engineering","PE"
            )
        )
        mBranchList!!.add(
            BranchItem(
                R.drawable.ph,
                "Physics","PH"
            )
        )
        mBranchList!!.add(
            BranchItem(
                R.drawable.pi,
                "Production and Industrial","PI"
            )
        )
        mBranchList!!.add(
            BranchItem(
                R.drawable.st,
                "Statistics","ST"
            )
        )
        mBranchList!!.add(
            BranchItem(
                R.drawable.tf,
                "Textile and Fibre Science","TF"
            )
        )

    }


    /**
     * A plain holder for one row: a drawable resource id, the display name, and a short code shown
     * beside it.
     */
    class BranchItem(val branchImage: Int, val branchName: String, val branchCode: String)

    /**
     * The layout resource id 0 passed to ArrayAdapter goes unused, because both getView and
     * getDropDownView are overridden to inflate branch_list_item themselves.
     */
    class BranchAdapter(context: Context, branchList: ArrayList<BranchItem>) :
        ArrayAdapter<BranchItem>(context, 0, branchList) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            return initView(position, convertView, parent)
        }

        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            return initView(position, convertView, parent)
        }

        /**
         * Serves both the collapsed Spinner view and each dropdown row, so the two look identical.
         */
        private fun initView(position: Int, convertView: View?, parent: ViewGroup): View {
            var convertView = convertView
            // A recycled row is reused as is. Inflation happens only when the Spinner offers no
            // view, with attachToRoot false because the Spinner adds the row itself.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                    R.layout.branch_list_item, parent, false
                )
            }
            val branchIconView =
                convertView!!.findViewById<ImageView>(R.id.branchIcon)
            val textViewName =
                convertView.findViewById<TextView>(R.id.branchName)
            val textViewCode = convertView.findViewById<TextView>(R.id.branchCode)

            val currentItem = getItem(position)
            // If getItem returns null, the row keeps whatever icon and text a recycled view
            // already held.
            if (currentItem != null) {
                branchIconView.setImageResource(currentItem.branchImage)
                textViewName.text = currentItem.branchName
                textViewCode.text = currentItem.branchCode
            }
            return convertView
        }
    }
}
