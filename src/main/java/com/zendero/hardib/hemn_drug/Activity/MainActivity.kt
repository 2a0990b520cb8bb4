/*
 * Hosts the app's main screen: a navigation drawer whose menu swaps fragments into one container
 * or opens external links, plus startup that opens the dictionary database. At creation it either
 * opens the database directly through the companion or starts DbLoadTask when the file is not
 * present yet. Back presses feed a counter stored in SharedPrefs. The drawer closes first; at 30
 * stored presses a rate prompt appears; otherwise two presses within two seconds leave the
 * activity.
 */
package com.zendero.hardib.hemn_drug.Activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.database.SQLException
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.design.widget.NavigationView
import android.support.v4.app.Fragment
import android.support.v4.view.GravityCompat
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.google.android.gms.ads.MobileAds
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessaging
import com.zendero.hardib.hemn_drug.R
import com.zendero.hardib.hemn_drug.c.DictionaryHelper
import com.zendero.hardib.hemn_drug.c.DbLoadTask
import com.zendero.hardib.hemn_drug.f.DialogUtils
import com.zendero.hardib.hemn_drug.f.SharedPrefs
import com.zendero.hardib.hemn_drug.fragment.CategoryFragment
import com.zendero.hardib.hemn_drug.fragment.DrugNameFragment
import com.zendero.hardib.hemn_drug.fragment.DrugNameFragment2
import com.zendero.hardib.hemn_drug.fragment.FirstAidFragment
import com.zendero.hardib.hemn_drug.fragment.IllnessFragment
import com.zendero.hardib.hemn_drug.fragment.TaqigaDictionaryFragment
import com.zendero.hardib.hemn_drug.fragment.VitaminKanzakanFragment
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {

    // Assigned in onCreate; onBackPressed reads and writes the stored press counter through it.
    lateinit var sharedRef: SharedPrefs
    lateinit var dictionaryHelper: DictionaryHelper

    // Process-wide holder for the opened helper, so it outlives this activity instance; dbLoaded
    // records whether openDatabase succeeded.
    companion object DbSetup {

        /**
         * The helper keeps a Context inside a static field, which lint reports; the warning is
         * silenced here.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var myDbHelper: DictionaryHelper
        private var dbLoaded: Boolean = false

        /**
         * Builds a new helper on every call and replaces any earlier one. It is assigned even if
         * opening throws, so isDbLoaded, not myDbHelper being set, tells whether the database is
         * usable. On SQLException only the message is printed and dbLoaded keeps its previous
         * value.
         */
        @JvmStatic
        fun loadDatabase(context: Context) {
            myDbHelper = DictionaryHelper(context)
            try {
                myDbHelper.openDatabase()
                dbLoaded = true
            } catch (sqle: SQLException) {
                println(sqle.localizedMessage)
            }
        }

        @JvmStatic
        fun isDbLoaded(): Boolean = dbLoaded
    }

    override fun onBackPressed() {
        // Every press counts, even one that only closes the drawer. Example: a stored 29 becomes
        // 30 here.
        backPressCount = sharedRef.getShowRate() + 1
        sharedRef.setShowRate(backPressCount)
        when {
            // An open drawer takes priority, so neither the rate prompt nor the exit logic runs on
            // this press.
            drawer_layout.isDrawerOpen(GravityCompat.START) -> {
                drawer_layout.closeDrawer(GravityCompat.START)
                drawerClosedByBack = true
            }
            // If the user accepts, the store page opens; otherwise the normal back action runs.
            // The also block runs as soon as showRateDialog returns, not after the answer, so the
            // counter restarts from 0.
            backPressCount >= 30 ->
                DialogUtils.showRateDialog(this, "باشــە",
                        "نەخێر سوپاس") { accepted ->
                    when {
                        accepted -> startUrlActivity(this, "https://store.example/apps/details?id=app.package")
                        else -> super.onBackPressed()

                    }
                }.also {
                    sharedRef.setShowRate(0)
                    backPressCount = 0
                }
            else -> {
                // A second press while the two-second window is still open finishes through the
                // default back handling.
                if (exitPending) {
                    super.onBackPressed()
                    return
                }
                exitPending = true
                Toast.makeText(this, "Press BACK again to exit", Toast.LENGTH_SHORT).show()
                // Clears exitPending after 2000 ms. Example: presses at 0 s and 1.5 s exit;
                // presses at 0 s and 2.5 s show the toast twice.
                Handler().postDelayed(Runnable { resetBackPressed(this) }, 2000L)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setSupportActionBar(toolbar)
        MobileAds.initialize(this, getString(R.string.ADMOB_APP_ID))
        // Forces right-to-left layout for the whole window, whatever the device locale.
        window.decorView.layoutDirection = View.LAYOUT_DIRECTION_RTL
        // A null tint list lets menu icons keep their own colours.
        nav_view.itemIconTintList = null
        FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener(InstanceIdCallback.instance)
        FirebaseMessaging.getInstance().isAutoInitEnabled
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the keyboard if an input method is active; with no focused view a null token is
        // passed.
        if (inputMethodManager.isAcceptingText) {
            inputMethodManager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
        }

        sharedRef = SharedPrefs(this)
        dictionaryHelper = DictionaryHelper(this)

        // Open the database if it is already in place, otherwise prepare it in the background
        when {
            // The dictionaryHelper field only serves this existence check; loadDatabase opens the
            // companion's separate helper.
            dictionaryHelper.exists() -> loadDatabase(this)
            else -> DbLoadTask(this).execute()
        }

        val drawerToggle = ActionBarDrawerToggle(this, drawer_layout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        drawer_layout.addDrawerListener(drawerToggle)
        // Syncs the toolbar icon with the drawer's current state after the toggle is registered.
        drawerToggle.syncState()
        nav_view.setNavigationItemSelectedListener(this)

        // Runs on every creation, so after recreation this fragment replaces whatever was
        // restored.
        showFragment(DrugNameFragment2())
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Ids not listed here change nothing but still close the drawer; returning true marks the
        // item as handled.
        when (item.itemId) {
            R.id.nav_drug_name -> showFragment(DrugNameFragment2())
            R.id.nav_busniss_mame -> showFragment(DrugNameFragment())
            // Several entries reuse one fragment class and differ only in the title string passed
            // to its factory.
            R.id.nav_vitamin -> showFragment(VitaminKanzakanFragment.newInstance("ڤیتامینەکان"))
            R.id.nav_kanzakan -> showFragment(VitaminKanzakanFragment.newInstance("کانزاکان"))
            R.id.nav_firstAid -> showFragment(FirstAidFragment.getInstance("رێنمایی تەندروستی"))
            R.id.nav_ill_kid -> showFragment(IllnessFragment.newInstance("نەخۆشییەکانی منداڵان"))
            R.id.nav_ill_man -> showFragment(IllnessFragment.newInstance("نەجۆشییەگشتییەکان"))
            R.id.nav_ill_women -> showFragment(IllnessFragment.newInstance("نەخۆشییەکانی خانمان"))
            R.id.nav_kid -> showFragment(CategoryFragment.newInstance("بابەتی منداڵان"))
            R.id.nav_women -> showFragment(CategoryFragment.newInstance("بابەتی خانمان"))
            R.id.nav_genaral -> showFragment(CategoryFragment.newInstance("بابەتی گشتی"))
            R.id.nav_taqiga_dictionary -> showFragment(TaqigaDictionaryFragment())
            R.id.nav_youtube -> startUrlActivity(this, "https://video.example/channel/app-channel")
            R.id.nav_facebook -> startUrlActivity(this, "https://social.example/app-page/")
            R.id.nav_instagram -> startUrlActivity(this, "https://photos.example/app-account/")
            R.id.nav_playstore -> startUrlActivity(this, "https://store.example/apps/developer?id=app.developer")
        }
        drawer_layout.closeDrawer(GravityCompat.START)
        return true
    }

    private fun showFragment(fragment: Fragment) {
        val ft = supportFragmentManager.beginTransaction()
        // No back-stack entry is added, so Back never returns to an earlier fragment and always
        // reaches onBackPressed.
        ft.replace(R.id.frag_Containner, fragment).commit()
    }

    private fun openUrl(url: String) {
        // The system picks the app that handles the parsed URI.
        startActivity(Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(url) })
    }

    private fun resetBackPressed(activity: MainActivity) {
        activity.exitPending = false
    }

    private fun startUrlActivity(activity: MainActivity, url: String) {
        activity.openUrl(url)
    }

    // Set when a back press closes the drawer.
    private var drawerClosedByBack = false
    // True only during the two-second window after the first exit press.
    private var exitPending = false
    // Mirrors the persisted counter between calls.
    private var backPressCount = 0
}
