/*
 * Starts the app in Robolectric through the same launcher intent a device uses, then prints the
 * toolbar title, the drawer entries and the drug rows that fit on the first screen. It makes no
 * assertions.
 */
package com.zendero.hardib.hemn_drug

import android.app.Activity
import android.os.Looper
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlinx.android.synthetic.main.activity_main.*

/**
 * The start: opens the app as Android does, from the manifest's launcher intent, and prints its
 * first screen. Not part of the test run; README gives the command.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        // The launcher intent comes from the manifest, so the activity class is never named here.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(launch.component!!.className) as Class<Activity>
        // setup runs create, start and resume, so the first fragment is attached before anything
        // is read.
        val activity = Robolectric.buildActivity(activityClass, launch).setup().get() as AppCompatActivity
        Thread.sleep(500)
        // The short sleep gives background work time to post its results, and idling the main
        // looper then runs them.
        shadowOf(Looper.getMainLooper()).idle()

        println("== toolbar: " + activity.supportActionBar!!.title)
        val menu = activity.nav_view.menu
        println("== drawer:")
        for (i in 0 until menu.size()) println("  " + menu.getItem(i).title)
        val list = activity.findViewById<RecyclerView>(R.id.drugNameRecycler)
        // Measure specs of zero are UNSPECIFIED, and the layout gives 1080 by 4000 pixels.
        // childCount therefore counts only the rows bound inside that area, not every drug.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        println("== drug list:")
        for (i in 0 until list.childCount) {
            val row = list.getChildAt(i)
            println("  " + row.findViewById<TextView>(R.id.nameTitleTextId).text + " — " +
                    row.findViewById<TextView>(R.id.nameSubTitleTextId).text)
        }
    }
}
