/*
 * Walks through each user-facing job from a fresh start. The jobs are the drug and brand lists
 * with their searches, drug and post detail screens with their interstitial every few back
 * presses, the add-post form and its stored fields, the medical dictionary, back-to-exit with a
 * rating prompt, drawer links and the messaging service. Data comes from the bundled dictionary
 * and from posts written through addPost. Ad and rating counters are read through SharedPrefs.
 */
package com.zendero.hardib.hemn_drug

import android.content.DialogInterface
import android.content.Intent
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.google.android.gms.ads.InterstitialAd
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.messaging.FirebaseMessagingService
import com.zendero.hardib.hemn_drug.Activity.CatogaryDetailActivity
import com.zendero.hardib.hemn_drug.Activity.DrugDetailActivity
import com.zendero.hardib.hemn_drug.Activity.MainActivity
import com.zendero.hardib.hemn_drug.FCM.MyFirebaseMessagingService
import com.zendero.hardib.hemn_drug.f.SharedPrefs
import com.zendero.hardib.hemn_drug.fragment.DrugNameFragment2
import kotlinx.android.synthetic.main.activity_main.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

/** One test a job of JOBS.md, each from the app's start. */
class JobsTest : AppTest() {
    /**
     * This is the order the drug list is expected to show: the bundled order, with no sorting.
     */
    private val drugs = listOf("Paracetamol", "Amoxicillin", "Ibuprofen", "Aspirin", "Omeprazole", "Metformin")

    /**
     * Robolectric does not start the next activity by itself, so the captured intent is used to
     * build the detail screen.
     */
    private fun openDrug(main: MainActivity, list: RecyclerView, row: Int): DrugDetailActivity {
        rows(list)[row].performClick()
        return Robolectric.buildActivity(DrugDetailActivity::class.java, nextStarted(main)).setup().get()
    }

    /**
     * The two detail activities keep their interstitial under different field names, so the field
     * is picked by the activity's class.
     */
    private fun interstitial(activity: Any) =
            ReflectionHelpers.getField<InterstitialAd>(activity, if (activity is DrugDetailActivity) "fullScreenAd" else "fullscreen")

    @Test
    fun job1_startShowsDrugListAndPreparesTheDictionary() {
        val main = startMain()
        assertEquals("Hemn Drug", main.supportActionBar!!.title)
        assertEquals(16, main.nav_view.menu.size())
        assertEquals(View.LAYOUT_DIRECTION_RTL, main.window.decorView.layoutDirection)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.frag_Containner) is DrugNameFragment2)
        // The bundled dictionary holds 17 rows; a different count means the copy or open step
        // failed.
        assertEquals(17, MainActivity.myDbHelper.drugDict.count)

        // a later start finds the copied file and opens it at once
        ReflectionHelpers.setStaticField(MainActivity::class.java, "dbLoaded", false)
        // The flag was reset above, and no wait follows. The assertion below passes only if this
        // second start loads the existing file synchronously.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertTrue(MainActivity.isDbLoaded())
    }

    @Test
    fun job2_drugNamesSearchAndTap() {
        val main = startMain()
        tapDrawerItem(main, R.id.nav_drug_name)
        val list = main.findViewById<RecyclerView>(R.id.drugNameRecycler)
        // Brand names come as one comma-separated string per drug, and the list shows that string
        // unchanged.
        assertEquals(drugs, texts(list, R.id.nameTitleTextId))
        assertEquals("Panadol,Adol,Tylenol", texts(list, R.id.nameSubTitleTextId)[0])

        main.findViewById<android.widget.EditText>(R.id.drug_name_search_bar).setText("a")
        // The filter "a" keeps only the names that start with it, so "Paracetamol" drops out even
        // though it contains an "a".
        assertEquals(listOf("Amoxicillin", "Aspirin"), texts(list, R.id.nameTitleTextId))
        // Row 1 of the filtered list is Aspirin, which shows that taps use the filtered position
        // and not the full list's position.
        assertEquals("Aspirin", openDrug(main, list, 1).text(R.id.drugNameTxt))
    }

    @Test
    fun job3_brandNamesSearchAndTap() {
        val main = startMain()
        tapDrawerItem(main, R.id.nav_busniss_mame)
        val list = main.findViewById<RecyclerView>(R.id.drugBNameRecycler)
        assertEquals("Panadol,Adol,Tylenol", texts(list, R.id.nameTitleTextId)[0])
        assertEquals(drugs, texts(list, R.id.nameSubTitleTextId))

        main.findViewById<android.widget.EditText>(R.id.drugBNameSearchBar).setText("ospa")
        // "ospa" falls in the middle of "Ospamox", so the brand search matches on containment.
        assertEquals(listOf("Amoxil,Ospamox"), texts(list, R.id.nameTitleTextId))
        assertEquals("Amoxicillin", openDrug(main, list, 0).text(R.id.drugNameTxt))
    }

    @Test
    fun job4_drugDetailAndItsInterstitial() {
        val main = startMain()
        val list = main.findViewById<RecyclerView>(R.id.drugNameRecycler)
        val detail = openDrug(main, list, 0)
        assertEquals("Paracetamol", detail.text(R.id.drugNameTxt))
        assertEquals("Panadol\nAdol\nTylenol", detail.text(R.id.bNameTxt))
        assertEquals("زیاتر لە 4g لە ڕۆژێکدا مەخۆ", detail.text(R.id.hoshdarbaTxt))
        assertEquals("Warfarin", detail.text(R.id.interactionTxt))

        // Each pass opens a new detail screen and presses back. Only the fifth press attaches a
        // listener to the interstitial, so the counter has to reach a threshold before an ad is
        // tried.
        for (press in 1..5) {
            val screen = if (press == 1) detail else openDrug(main, list, 0)
            screen.onBackPressed()
            assertTrue(screen.isFinishing)
            assertEquals(press == 5, interstitial(screen).adListener != null)
            if (press == 5) {
                // No real ad loads under the test, so the close callback is called by hand, and
                // the counter is expected to reset after it.
                interstitial(screen).adListener.onAdClosed()
            }
        }
        assertEquals(0, SharedPrefs(app).adsCounter)
    }

    @Test
    fun job5_postListShowsTheCategorysPostsAsTheyAreAdded() {
        // This post is added before the app starts, so the list must load what is already stored.
        addPost("ڤیتامینەکان", "Vitamin C")
        val main = startMain()
        tapDrawerItem(main, R.id.nav_vitamin)
        val list = main.findViewById<RecyclerView>(R.id.vAndkRecyclerView)
        assertEquals(listOf("Vitamin C"), texts(list, R.id.categaryTitleTxt))
        waitForImage(rows(list)[0].findViewById(R.id.categaryImageUrl))

        // This post is added while the list is showing. It appears at the top without reopening
        // the list, so the list follows live updates, newest first.
        addPost("ڤیتامینەکان", "Vitamin D")
        assertEquals(listOf("Vitamin D", "Vitamin C"), texts(list, R.id.categaryTitleTxt))
        rows(list)[0].performClick()
        val intent = nextStarted(main)
        assertEquals(CatogaryDetailActivity::class.java.name, intent.component!!.className)
    }

    @Test
    fun job6_postDetailAndItsInterstitial() {
        addPost("بابەتی گشتی", "Sleep")
        val main = startMain()
        tapDrawerItem(main, R.id.nav_genaral)
        val list = main.findViewById<RecyclerView>(R.id.categaryRecyclerView)
        // Four presses here against five for drug details: the two screens use different
        // thresholds on the same shared counter.
        for (press in 1..4) {
            rows(list)[0].performClick()
            val post = Robolectric.buildActivity(CatogaryDetailActivity::class.java, nextStarted(main)).setup().get()
            if (press == 1) {
                assertEquals("Sleep", post.text(R.id.catogaryTxt))
                assertEquals("بابەتی گشتی", post.text(R.id.catogaryNameTxt))
                assertEquals("Sleep caption", post.text(R.id.catogaryCaption))
                waitForImage(post.findViewById<ImageView>(R.id.catogaryImage))
            }
            post.onBackPressed()
            assertEquals(press == 4, interstitial(post).adListener != null)
            if (press == 4) {
                interstitial(post).adListener.onAdClosed()
            }
        }
        assertEquals(0, SharedPrefs(app).adsCounter)
    }

    @Test
    fun job7_addPostSavesItAndClosesTheForm() {
        // The category from the intent extra is shown on the form before anything is typed.
        val form = openForm("بابەتی منداڵان")
        assertEquals("بابەتی منداڵان", form.text(R.id.catogaryTxt))
        // showAds clicks the second toggle, and the stored flag below is true.
        val saved = addPost("بابەتی منداڵان", "Teething", showAds = true)
        assertTrue(saved.isFinishing)
        assertEquals(View.INVISIBLE, saved.findViewById<ProgressBar>(R.id.progressBar).visibility)

        var documents: List<DocumentSnapshot> = emptyList()
        // The listener runs once the looper idles, and the single call below holds because
        // freshProcess cleared any earlier posts.
        FirebaseFirestore.getInstance().collection("hemnDrug").addSnapshotListener { snapshot, _ -> documents = snapshot.documents }
        idle()
        val post = documents.single().data
        assertEquals("Teething", post["title"])
        assertEquals(image, post["imageUrl"])
        assertEquals("Teething caption", post["captionTxt"])
        assertEquals(true, post["isShowAds"])
        // Firestore returns whole numbers as Long, so 0L is expected and not 0.
        assertEquals(0L, post["numLike"])
        assertNotNull(post["timestamp"])

        val main = startMain()
        tapDrawerItem(main, R.id.nav_kid)
        assertEquals(listOf("Teething"), texts(main.findViewById(R.id.categaryRecyclerView), R.id.categaryTitleTxt))
    }

    @Test
    fun job8_medicalDictionary() {
        val main = startMain()
        tapDrawerItem(main, R.id.nav_taqiga_dictionary)
        val list = main.findViewById<RecyclerView>(R.id.taqigaDictionaryRecycler)
        // The unfiltered dictionary shows all 17 rows.
        assertEquals(17, rows(list).size)
        val search = main.findViewById<android.support.v7.widget.SearchView>(R.id.search_view)
        // With false the query only filters the list; true would also submit it.
        search.setQuery("he", false)
        assertEquals(listOf("Headache", "Heart"), texts(list, R.id.taqigaEnglishTxt))

        // Submitting a word with no match opens an alert dialog instead of changing the list.
        search.setQuery("Zzz", true)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Word not Found", dialog.findViewById<android.widget.TextView>(R.id.alertTitle)!!.text)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()

        search.setQuery("he", false)
        // Row 1 of the "he" filter is Heart.
        rows(list)[1].performClick()
        idle()
        val sheet = main.supportFragmentManager.findFragmentByTag("dialog") as CatogaryDetailFragment
        assertEquals("Heart", sheet.view!!.findViewById<android.widget.TextView>(R.id.enWordTxt).text)
        assertEquals("دڵ", sheet.view!!.findViewById<android.widget.TextView>(R.id.kuWordTxt).text)
        // Opening the word sheet adds one to the shared ads counter.
        assertEquals(1, SharedPrefs(app).adsCounter)
    }

    @Test
    fun job9_backTwiceLeavesAndTheThirtiethPressAsksForARating() {
        val main = startMain()
        main.onBackPressed()
        assertEquals("Press BACK again to exit", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)

        val again = startMain()
        // At 29, the next back press is the thirtieth and asks for a rating instead of the exit
        // toast.
        SharedPrefs(app).showRate = 29
        again.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("https://store.example/apps/details?id=app.package", nextStarted(again).dataString)
        // Accepting the rating resets the counter to zero, and the positive button opens the store
        // page intent checked above.
        assertEquals(0, SharedPrefs(app).showRate)
    }

    @Test
    fun job10_drawerLinksOpenTheirAddresses() {
        val main = startMain()
        val links = mapOf(R.id.nav_youtube to "https://video.example/channel/app-channel",
                R.id.nav_facebook to "https://social.example/app-page/",
                R.id.nav_instagram to "https://photos.example/app-account/",
                R.id.nav_playstore to "https://store.example/apps/developer?id=app.developer")
        // Every link entry is expected to start an ACTION_VIEW intent carrying its address as the
        // data string.
        for ((item, address) in links) {
            tapDrawerItem(main, item)
            val intent = nextStarted(main)
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(address, intent.dataString)
        }
    }

    @Test
    fun job11_messagingServiceLogsTokenAndMessages() {
        startMain()
        // Querying by the messaging action checks the manifest declaration, not just that the
        // class exists.
        val declared = app.packageManager.queryIntentServices(
                Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(app.packageName), 0)
        assertEquals(MyFirebaseMessagingService::class.java.name, declared.single().serviceInfo.name)

        // Passing the token action lets the service handle the new token through its normal entry
        // point; the second start delivers a message.
        Robolectric.buildService(MyFirebaseMessagingService::class.java,
                Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "t-1")).create().startCommand(0, 1)
        Robolectric.buildService(MyFirebaseMessagingService::class.java,
                Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtra("from", "sender-1")
                        .putExtra("body", "New post").putExtra("kind", "vitamin")).create().startCommand(0, 2)
        // Logs are compared in order, so the token line has to come before the message lines. The
        // payload line shows only the "kind" extra from the message.
        val logged = ShadowLog.getLogsForTag("MyFirebaseMsgService").map { it.msg }
        assertEquals(listOf("sendRegistrationTokenToServer(t-1)", "From: sender-1",
                "Message data payload: {kind=vitamin}", "Message Notification Body: New post"), logged)
    }
}
