/*
 * Checks the finer rules behind the jobs: search matching, hidden empty sections, ad counting
 * while offline, ad cells, per-category newest-first post lists, dictionary search and its focus
 * handling, live listening tied to the lifecycle, the dictionary upgrade copy, no database handles
 * left open, and back-button timing. Each test starts from freshProcess's clean state and uses
 * AppTest's helpers.
 */
package com.zendero.hardib.hemn_drug

import android.content.Context
import android.content.DialogInterface
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.support.v4.view.GravityCompat
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SearchView
import android.view.View
import android.widget.EditText
import android.widget.ToggleButton
import com.google.android.gms.ads.InterstitialAd
import com.google.firebase.firestore.FirebaseFirestore
import com.zendero.hardib.hemn_drug.Activity.CatogaryDetailActivity
import com.zendero.hardib.hemn_drug.Activity.DrugDetailActivity
import com.zendero.hardib.hemn_drug.Activity.MainActivity
import com.zendero.hardib.hemn_drug.c.DictionaryHelper
import com.zendero.hardib.hemn_drug.f.SharedPrefs
import kotlinx.android.synthetic.main.activity_main.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** The rules the jobs rest on: searches, hidden sections, ad counters, post lists, the dictionary, back. */
class RulesTest : AppTest() {

    @Test
    fun drugListSearchesByPrefixAndBrandListByContainsInAnyCase() {
        val main = startMain()
        val drugs = main.findViewById<RecyclerView>(R.id.drugNameRecycler)
        // Uppercase "ASP" still finds "Aspirin", so the drug search ignores case.
        main.findViewById<EditText>(R.id.drug_name_search_bar).setText("ASP")
        assertEquals(listOf("Aspirin"), texts(drugs, R.id.nameTitleTextId))
        // "pirin" sits inside "Aspirin" but not at its start, so an empty list shows the match is
        // a prefix match.
        main.findViewById<EditText>(R.id.drug_name_search_bar).setText("pirin")
        assertEquals(emptyList<String>(), texts(drugs, R.id.nameTitleTextId))

        tapDrawerItem(main, R.id.nav_busniss_mame)
        val brands = main.findViewById<RecyclerView>(R.id.drugBNameRecycler)
        main.findViewById<EditText>(R.id.drugBNameSearchBar).setText("AD")
        // Results are listed by generic name, in list order, for brands containing "ad" in any
        // case.
        assertEquals(listOf("Paracetamol", "Ibuprofen"), texts(brands, R.id.nameSubTitleTextId))
    }

    @Test
    fun emptySectionsAreHiddenWithTheirTitles() {
        val main = startMain()
        // Row 4 in the bundled order is Omeprazole, whose record leaves these sections empty.
        rows(main.findViewById(R.id.drugNameRecycler))[4].performClick()
        val detail = Robolectric.buildActivity(DrugDetailActivity::class.java, nextStarted(main)).setup().get()
        assertEquals("Omeprazole", detail.text(R.id.drugNameTxt))
        assertEquals("Losec", detail.text(R.id.bNameTxt))
        assertEquals("20mg ڕۆژانە", detail.text(R.id.rezhawShewaTxt))
        // Each empty section is expected to hide both its text and its title, so no heading is
        // left without content.
        for (id in listOf(R.id.hoshdarbaTxt, R.id.hoshdarbaTitleTxt, R.id.bakarhenanTxt, R.id.bakarhenanTitleTxt,
                R.id.interactionTxt, R.id.interactionTitleTxt, R.id.zhamadarmanTxt, R.id.pregnancyTitleTxt)) {
            assertEquals(View.GONE, detail.findViewById<View>(id).visibility)
        }
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.rezhawShewaTitleTxt).visibility)
    }

    @Test
    fun offlineBackLeavesBothDetailScreensWithoutTheInterstitial() {
        addPost("بابەتی گشتی", "Sleep")
        val main = startMain()
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network makes the detail screens treat the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        SharedPrefs(app).adsCounter = 10

        rows(main.findViewById(R.id.drugNameRecycler))[0].performClick()
        val drug = Robolectric.buildActivity(DrugDetailActivity::class.java, nextStarted(main)).setup().get()
        drug.onBackPressed()
        assertTrue(drug.isFinishing)
        assertNull(ReflectionHelpers.getField<InterstitialAd>(drug, "fullScreenAd").adListener)

        tapDrawerItem(main, R.id.nav_genaral)
        rows(main.findViewById(R.id.categaryRecyclerView))[0].performClick()
        val post = Robolectric.buildActivity(CatogaryDetailActivity::class.java, nextStarted(main)).setup().get()
        post.onBackPressed()
        assertTrue(post.isFinishing)
        assertNull(ReflectionHelpers.getField<InterstitialAd>(post, "fullscreen").adListener)
        // Starting from 10, both back presses still add one each, reaching 12, but no interstitial
        // is set up while offline.
        assertEquals(12, SharedPrefs(app).adsCounter)
    }

    @Test
    fun aPostWithoutImageIsAnAdCellThatIgnoresTaps() {
        // An empty image URL with ads enabled makes the post an ad cell.
        addPost("بابەتی خانمان", "Sponsored", imageUrl = "", showAds = true)
        val main = startMain()
        tapDrawerItem(main, R.id.nav_women)
        val cell = rows(main.findViewById(R.id.categaryRecyclerView)).single()
        assertEquals(View.GONE, cell.findViewById<View>(R.id.categaryTitleTxt).visibility)
        assertEquals(View.GONE, cell.findViewById<View>(R.id.categaryImageUrl).visibility)
        assertEquals(View.VISIBLE, cell.findViewById<View>(R.id.cellAdView).visibility)
        cell.performClick()
        // Null means the tap started no activity.
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun everyListShowsOnlyItsCategoryNewestFirst() {
        // Several categories share one list view, so each check below also shows that posts from
        // other categories are filtered out.
        val lists = listOf(
                Triple(R.id.nav_vitamin, "ڤیتامینەکان", R.id.vAndkRecyclerView),
                Triple(R.id.nav_kanzakan, "کانزاکان", R.id.vAndkRecyclerView),
                Triple(R.id.nav_firstAid, "رێنمایی تەندروستی", R.id.firstAidRecyclerView),
                Triple(R.id.nav_ill_kid, "نەخۆشییەکانی منداڵان", R.id.illRecyclerView),
                Triple(R.id.nav_ill_man, "نەجۆشییەگشتییەکان", R.id.illRecyclerView),
                Triple(R.id.nav_ill_women, "نەخۆشییەکانی خانمان", R.id.illRecyclerView),
                Triple(R.id.nav_kid, "بابەتی منداڵان", R.id.categaryRecyclerView),
                Triple(R.id.nav_women, "بابەتی خانمان", R.id.categaryRecyclerView),
                Triple(R.id.nav_genaral, "بابەتی گشتی", R.id.categaryRecyclerView))
        // Round 2 is written after round 1, so its posts are newer and must appear first.
        for (round in 1..2) {
            lists.forEach { addPost(it.second, "${it.second} $round") }
        }
        val main = startMain()
        for ((item, category, listId) in lists) {
            tapDrawerItem(main, item)
            val list = main.findViewById<RecyclerView>(listId)
            assertEquals(listOf("$category 2", "$category 1"), texts(list, R.id.categaryTitleTxt))
        }
    }

    @Test
    fun dictionarySubmitQuotedPrefixAndAFreshListOnReopening() {
        val main = startMain()
        tapDrawerItem(main, R.id.nav_taqiga_dictionary)
        val search = main.findViewById<SearchView>(R.id.search_view)
        // The apostrophe in the query must still match, so the search has to handle quotes in the
        // typed text.
        search.setQuery("crohn's", false)
        assertEquals(listOf("Crohn's disease"), texts(main.findViewById(R.id.taqigaDictionaryRecycler), R.id.taqigaEnglishTxt))

        search.requestFocus()
        // Submitting a word that exists opens no dialog and clears the search view's focus.
        search.setQuery("Crohn's disease", true)
        assertNull(ShadowDialog.getLatestDialog())
        assertFalse(search.hasFocus())

        search.requestFocus()
        search.setQuery("Zzz", true)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        // Dismissing the not-found dialog also takes focus away from the search view.
        assertFalse(search.hasFocus())

        // opened again, the dictionary lists only the new search's words
        search.setQuery("he", false)
        tapDrawerItem(main, R.id.nav_drug_name)
        tapDrawerItem(main, R.id.nav_taqiga_dictionary)
        // The "he" filter set before leaving is not kept, and the reopened list applies only the
        // new query.
        main.findViewById<SearchView>(R.id.search_view).setQuery("as", false)
        assertEquals(listOf("Asthma"), texts(main.findViewById(R.id.taqigaDictionaryRecycler), R.id.taqigaEnglishTxt))
    }

    @Test
    fun postListsStopListeningWhileStoppedAndCatchUpOnStart() {
        // The controller is kept so that the activity can be stopped and restarted within one
        // test.
        val controller = Robolectric.buildActivity(MainActivity::class.java,
                app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        val main = controller.get()
        for ((item, category, listId) in listOf(Triple(R.id.nav_vitamin, "ڤیتامینەکان", R.id.vAndkRecyclerView),
                Triple(R.id.nav_firstAid, "رێنمایی تەندروستی", R.id.firstAidRecyclerView),
                Triple(R.id.nav_ill_kid, "نەخۆشییەکانی منداڵان", R.id.illRecyclerView),
                Triple(R.id.nav_kid, "بابەتی منداڵان", R.id.categaryRecyclerView))) {
            tapDrawerItem(main, item)
            val list = main.findViewById<RecyclerView>(listId)
            controller.pause().stop()
            addPost(category, "$category new")
            // While stopped, the list is expected to be empty even though a post was just written.
            assertEquals(0, list.adapter!!.itemCount)
            // After restart and resume, the list reloads and shows the post written while it was
            // stopped.
            controller.restart().resume()
            assertEquals(listOf("$category new"), texts(list, R.id.categaryTitleTxt))
        }
    }

    @Test
    fun dictionaryUpgradeReplacesTheInstalledCopy() {
        startMain()
        // The installed copy is opened directly, then emptied and marked as version 1, so only a
        // fresh copy can bring its rows back.
        val installed = SQLiteDatabase.openDatabase(app.getDatabasePath("hemn_drug_dictionary.db").path, null, 0)
        installed.execSQL("DELETE FROM en_to_ku_dict")
        installed.version = 1
        installed.close()
        // Raising the helper's version to 2 makes opening the database run its upgrade path. The
        // finally block restores 1 even if the open throws.
        ReflectionHelpers.setStaticField(DictionaryHelper::class.java, "version", 2)
        try {
            DictionaryHelper(app).readableDatabase.close()
        } finally {
            ReflectionHelpers.setStaticField(DictionaryHelper::class.java, "version", 1)
        }
        // Getting the full 17 rows back shows that the upgrade copied the bundled file over the
        // emptied one.
        assertEquals(17, DictionaryHelper(app).apply { openDatabase() }.drugDict.count)
    }

    @Test
    fun dictionarySearchLeavesNoDatabaseOpen() {
        val main = startMain()
        tapDrawerItem(main, R.id.nav_taqiga_dictionary)
        // The count of open databases is taken once the dictionary is showing, and four more
        // searches must not raise it.
        val open = ReflectionHelpers.callStaticMethod<List<SQLiteDatabase>>(SQLiteDatabase::class.java, "getActiveDatabases").size
        val search = main.findViewById<SearchView>(R.id.search_view)
        for (typed in listOf("h", "he", "hea", "head")) search.setQuery(typed, false)
        assertEquals(listOf("Headache"), texts(main.findViewById(R.id.taqigaDictionaryRecycler), R.id.taqigaEnglishTxt))
        assertEquals(open, ReflectionHelpers.callStaticMethod<List<SQLiteDatabase>>(SQLiteDatabase::class.java, "getActiveDatabases").size)
    }

    @Test
    fun mainBackClosesTheDrawerFirstAndNeedsTheSecondPressWithinTwoSeconds() {
        val main = startMain()
        // Opening the drawer without animation lets back close it at once.
        main.drawer_layout.openDrawer(GravityCompat.START, false)
        main.onBackPressed()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // computeScroll completes the drawer's closing slide, which the looper alone does not do.
        main.drawer_layout.computeScroll()
        idle()
        assertFalse(main.drawer_layout.isDrawerOpen(GravityCompat.START))
        // With no toast shown, this press only closed the drawer and did not count toward exiting.
        assertNull(ShadowToast.getLatestToast())

        main.onBackPressed()
        // Waiting 2.1 seconds lets the first press expire, so the next press counts as a new first
        // press and does not exit.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        main.onBackPressed()
        assertFalse(main.isFinishing)

        // At 29 the next press is the thirtieth, so the rating dialog appears; declining it still
        // closes the screen.
        SharedPrefs(app).showRate = 29
        main.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(main.isFinishing)
    }

    @Test
    fun addPostTogglesStayExclusive() {
        val form = openForm("کانزاکان")
        val first = form.findViewById<ToggleButton>(R.id.firstBtnToggle)
        val second = form.findViewById<ToggleButton>(R.id.secondBtnToggle)
        // Clicking a checked toggle again leaves it checked, so the two toggles behave like a pair
        // of radio buttons.
        second.performClick()
        second.performClick()
        assertTrue(second.isChecked)
        assertFalse(first.isChecked)
        first.performClick()
        first.performClick()
        assertTrue(first.isChecked)
        assertFalse(second.isChecked)

        form.findViewById<EditText>(R.id.titleDrugTxt).setText("Zinc")
        // Submitting with only a title still saves a post.
        form.findViewById<View>(R.id.drugButnCliked).performClick()
        idle()
        var showAds: Any? = null
        FirebaseFirestore.getInstance().collection("hemnDrug").addSnapshotListener { s, _ -> showAds = s.documents.single().data["isShowAds"] }
        idle()
        // The first toggle was chosen last, so the stored flag is false.
        assertEquals(false, showAds)
    }
}
