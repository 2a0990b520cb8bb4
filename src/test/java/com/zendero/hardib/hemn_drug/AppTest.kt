/*
 * Gives each Robolectric test shared helpers. freshProcess clears static state. startMain launches
 * the main screen and polls until the dictionary is loaded. waitFor drains the main looper
 * repeatedly until a condition holds. rows forces a large layout so every list item exists as a
 * child view. addPost goes through the real form to add data, so tests exercise the same write
 * path the app uses.
 */
package com.zendero.hardib.hemn_drug

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.design.internal.NavigationMenuItemView
import android.support.v4.view.GravityCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton
import com.google.firebase.firestore.FirebaseFirestore
import com.zendero.hardib.hemn_drug.Activity.MainActivity
import com.zendero.hardib.hemn_drug.MyUse.AddCategoryActivity
import kotlinx.android.synthetic.main.activity_main.*
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** What the tests share: the app's start, taps through the drawer, list rows and the host's clock. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app get() = RuntimeEnvironment.getApplication()!!
    /**
     * This is a resource URI, so image loads can finish without a network.
     */
    val image = "android.resource://com.zendero.hardib.hemn_drug/drawable/ic_search"

    // Each test is a fresh install in a fresh process: nothing stored, no statics left from before.
    @Before
    fun freshProcess() {
        // Clearing the Firestore singleton gives each test a new instance, so posts from one test
        // are not seen by the next.
        ReflectionHelpers.setStaticField(FirebaseFirestore::class.java, "instance", null)
        // With the flag false, startMain's wait only ends once this test's own load finishes.
        ReflectionHelpers.setStaticField(MainActivity::class.java, "dbLoaded", false)
    }

    fun startMain(): MainActivity {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val main = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        waitFor { MainActivity.isDbLoaded() }
        return main
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * It tries up to 500 rounds, each one idling the looper, checking the condition and sleeping
     * 10 ms, so the limit is about five seconds of waiting before the test fails.
     */
    fun waitFor(done: () -> Boolean) {
        repeat(500) {
            idle()
            if (done()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }

    // Picasso hands the image over after some time on the main thread's clock.
    fun waitForImage(view: ImageView) = waitFor {
        // Each round also moves the main looper's clock forward 50 ms, because a delayed delivery
        // would never run on a paused clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        view.drawable != null
    }

    fun tapDrawerItem(main: MainActivity, itemId: Int) {
        main.drawer_layout.openDrawer(GravityCompat.START)
        // The navigation menu's entries are children of an inner RecyclerView, so the entry is
        // found by the menu item id behind each row view and then clicked.
        rows(main.nav_view.findViewById(R.id.design_navigation_view))
                .first { (it as? NavigationMenuItemView)?.itemData?.itemId == itemId }.performClick()
        idle()
    }

    fun rows(list: RecyclerView): List<View> {
        idle()
        // An exact height of 20000 pixels lets every row of the short test lists be laid out, so
        // childCount equals the adapter's item count.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    fun texts(list: RecyclerView, id: Int) = rows(list).map { it.findViewById<TextView>(id).text.toString() }

    fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Robolectric removes the intent as it returns it, so a second call returns the next one or
     * null.
     */
    fun nextStarted(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

    /**
     * The category reaches the form as an extra under this key.
     */
    fun openForm(category: String): AddCategoryActivity = Robolectric.buildActivity(AddCategoryActivity::class.java,
            Intent(app, AddCategoryActivity::class.java).putExtra("darman_hemn.json", category)).setup().get()

    // Writes a post through the app's form; the pause makes the next post's timestamp newer.
    fun addPost(category: String, title: String, imageUrl: String = image, showAds: Boolean = false): AddCategoryActivity {
        val form = openForm(category)
        form.findViewById<EditText>(R.id.titleDrugTxt).setText(title)
        form.findViewById<EditText>(R.id.imageUrlTxt).setText(imageUrl)
        form.findViewById<EditText>(R.id.captionDrugTxt).setText("$title caption")
        if (showAds) form.findViewById<ToggleButton>(R.id.secondBtnToggle).performClick()
        form.findViewById<Button>(R.id.drugButnCliked).performClick()
        idle()
        // A 2 ms pause makes the next post's timestamp later, which the newest-first assertions
        // depend on.
        Thread.sleep(2)
        return form
    }
}
