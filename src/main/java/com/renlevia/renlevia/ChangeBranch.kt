/*
 * Lets the user pick a branch from an image spinner and saves the choice. onCreate builds the
 * fixed branch list, hands it to BranchAdapter, and the spinner listener records the chosen
 * display name in clickedBranchName. When the button is pressed, it either shows a toast if the
 * prompt row is selected, or writes the name under key "branch" in the "DATA" preferences file and
 * closes the screen. initList must run before the adapter is built, because the list is passed to
 * the adapter with a non-null assertion.
 */
package com.renlevia.renlevia

import android.content.Context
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

class ChangeBranch : AppCompatActivity() {

    private lateinit var toolbar: Toolbar
    /**
     * Filled by initList and null until then; the adapter later holds this same list.
     */
    private var mBranchList: java.util.ArrayList<BranchItem>? = null
    /**
     * Holds the display name, not the code, of the last selected spinner row, and stays null until
     * the spinner reports a selection.
     */
    var clickedBranchName: String? = null
    var prefs: SharedPreferences? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_branch)

        toolbar = this.findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        val actionbar = supportActionBar
        actionbar?.title = "Change Branch"

        // Must come before the adapter is created, which asserts mBranchList is non-null.
        initList()

        val mSpinner: Spinner = findViewById(R.id.branchSpinner)
        val mAdapter = BranchAdapter(this, mBranchList!!)
        mSpinner.adapter = mAdapter
        // A Spinner usually reports its initial position once it is laid out, so clickedBranchName
        // normally becomes the prompt row's name before the user picks anything.
        mSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                val clickedItem = parent.getItemAtPosition(position) as BranchItem
                clickedBranchName = clickedItem.branchName
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        findViewById<Button>(R.id.button).setOnClickListener {
            // The check compares display names, so position 0 ("Select Your Branch") gives a toast
            // and stays on screen. A null name is not equal to this text, so it takes the save
            // path.
            if (clickedBranchName == "Select Your Branch") {
                Toast.makeText(applicationContext, "Select Your Branch", Toast.LENGTH_SHORT).show()
            } else {
                val prefs: SharedPreferences = applicationContext.getSharedPreferences("DATA", MODE_PRIVATE)
                val editor = prefs.edit()
                // Saves the full name, for example "Computer Science", not the two-letter code
                // "CS", so any reader of this key gets that form.
                editor.putString("branch", clickedBranchName)
                // apply writes to disk in the background, so finish runs without waiting for the
                // write.
                editor.apply()
                finish()
            }
        }
    }

    /**
     * The insertion order sets the spinner positions: the prompt row, with an empty code, is
     * position 0, and 30 branches follow. XE, XH and XL share the same drawable.
     */
    private fun initList() {
        mBranchList = ArrayList()
        mBranchList!!.add(BranchItem(R.drawable.down_arrow, "Select Your Branch", ""))
        mBranchList!!.add(BranchItem(R.drawable.ae, "Aerospace Engineering", "AE"))
        mBranchList!!.add(BranchItem(R.drawable.ag, "Agricultural Engineering", "AG"))
        mBranchList!!.add(BranchItem(R.drawable.ar, "Architecture and Planning", "AR"))
        mBranchList!!.add(BranchItem(R.drawable.bm, "Biomedical Engineering", "BM"))
        mBranchList!!.add(BranchItem(R.drawable.bt, "Biotechnology", "BT"))
        mBranchList!!.add(BranchItem(R.drawable.ch, "Chemical Engineering", "CH"))
        mBranchList!!.add(BranchItem(R.drawable.cy, "Chemistry", "CY"))
        mBranchList!!.add(BranchItem(R.drawable.ce, "Civil Engineering", "CE"))
        mBranchList!!.add(BranchItem(R.drawable.cs, "Computer Science", "CS"))
        mBranchList!!.add(BranchItem(R.drawable.da, "Data Science and Artificial Intelligence", "DA"))
        mBranchList!!.add(BranchItem(R.drawable.ey, "Ecology and Evolution", "EY"))
        mBranchList!!.add(BranchItem(R.drawable.ee, "Electrical Engineering", "EE"))
        mBranchList!!.add(BranchItem(R.drawable.ec, "Electronics and Communication", "EC"))
        mBranchList!!.add(BranchItem(R.drawable.xe, "Engineering Sciences", "XE"))
        mBranchList!!.add(BranchItem(R.drawable.es, "Environmental Science and Engineering", "ES"))
        mBranchList!!.add(BranchItem(R.drawable.gg, "Geology and Geophysics", "GG"))
        mBranchList!!.add(BranchItem(R.drawable.ge, "Geomatics Engineering", "GE"))
        mBranchList!!.add(BranchItem(R.drawable.xe, "Humanities and Social Sciences", "XH"))
        mBranchList!!.add(BranchItem(R.drawable.`in`, "Instrumentation Engineering", "IN"))
        mBranchList!!.add(BranchItem(R.drawable.xe, "Life Sciences", "XL"))
        mBranchList!!.add(BranchItem(R.drawable.ma, "Mathematics", "MA"))
        mBranchList!!.add(BranchItem(R.drawable.me, "Mechanical Engineering", "ME"))
        mBranchList!!.add(BranchItem(R.drawable.mt, "Metallurgical Engineering", "MT"))
        mBranchList!!.add(BranchItem(R.drawable.mn, "Mining Engineering", "MN"))
        mBranchList!!.add(BranchItem(R.drawable.nm, "Naval Architecture and Marine Engineering", "NM"))
        mBranchList!!.add(BranchItem(R.drawable.pe, "Petroleum Engineering", "PE"))
        mBranchList!!.add(BranchItem(R.drawable.ph, "Physics", "PH"))
        mBranchList!!.add(BranchItem(R.drawable.pi, "Production and Industrial", "PI"))
        mBranchList!!.add(BranchItem(R.drawable.st, "Statistics", "ST"))
        mBranchList!!.add(BranchItem(R.drawable.tf, "Textile and Fibre Science", "TF"))
    }


    /**
     * A row model with a drawable resource id, the display name and the short code shown beside
     * it.
     */
    class BranchItem(val branchImage: Int, val branchName: String, val branchCode: String)

    /**
     * Passes 0 as the layout resource because initView inflates its own row layout instead of
     * using ArrayAdapter's default text view.
     */
    class BranchAdapter(context: Context, branchList: ArrayList<BranchItem>) : ArrayAdapter<BranchItem>(context, 0, branchList) {

        private fun initView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Reuses convertView when one is given, so the icon, name and code are set again on
            // each call for a non-null item.
            val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.branch_list_item, parent, false)

            val branchIconView: ImageView = view.findViewById(R.id.branchIcon)
            val branchNameView: TextView = view.findViewById(R.id.branchName)
            val branchCodeView: TextView = view.findViewById(R.id.branchCode)

            val currentBranchItem: BranchItem? = getItem(position)
            if (currentBranchItem != null) {
                branchIconView.setImageResource(currentBranchItem.branchImage)
                branchNameView.text = currentBranchItem.branchName
                branchCodeView.text = currentBranchItem.branchCode
            }
            return view
        }

        /**
         * The closed spinner and the dropdown list both use the same row layout built by initView.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            return initView(position, convertView, parent)
        }

        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            return initView(position, convertView, parent)
        }
    }
}
