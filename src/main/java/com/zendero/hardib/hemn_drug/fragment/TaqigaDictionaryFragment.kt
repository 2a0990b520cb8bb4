/*
 * Lists dictionary words in a RecyclerView and searches them through a SearchView backed by
 * DictionaryHelper queries. onViewCreated opens the database, loads the cached words when
 * MainActivity reports the database as loaded, builds the adapter and wires four SearchView
 * listeners. Each text change runs a fresh database search and rebuilds the adapter from
 * DictionaryLoader's words. Submitting only checks whether the query matches anything. Tapping a
 * word copies it into selectedItem, shows it in a CatogaryDetailFragment dialog and bumps a
 * counter stored in SharedPrefs.
 */
package com.zendero.hardib.hemn_drug.fragment

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SearchView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import com.zendero.hardib.hemn_drug.Activity.MainActivity
import com.zendero.hardib.hemn_drug.CatogaryDetailFragment
import com.zendero.hardib.hemn_drug.R
import com.zendero.hardib.hemn_drug.adapter.WordAdapter
import com.zendero.hardib.hemn_drug.c.DictionaryHelper
import com.zendero.hardib.hemn_drug.d.Word
import com.zendero.hardib.hemn_drug.e.MedicalDictItem
import com.zendero.hardib.hemn_drug.f.DialogUtils
import com.zendero.hardib.hemn_drug.f.DictionaryLoader
import com.zendero.hardib.hemn_drug.f.SharedPrefs
import java.sql.SQLException

/**
 * A simple [Fragment] subclass.
 *
 */

class TaqigaDictionaryFragment : Fragment() {

    lateinit var sharedRef: SharedPrefs
    private lateinit var searchView: SearchView
    private lateinit var adapter: WordAdapter
    lateinit var databaseHelper: DictionaryHelper
    /**
     * Reused for every tap. Only its two text fields are overwritten.
     */
    var selectedItem = MedicalDictItem("", "")

    var dictionaryItems = ArrayList<Word>()
    var searchResults = DictionaryLoader.getWords()
    /**
     * An in-memory copy of the stored adsCounter, reread from SharedPrefs before each increment.
     */
    private var count = 0

    companion object {
        /**
         * Reads the stored counter, adds one and writes it back. For example, a stored 4 becomes 5
         * both here and in SharedPrefs. Needs sharedRef, which onViewCreated sets.
         */
        fun incrementLaunchCount(frag: TaqigaDictionaryFragment) {
            frag.count = frag.sharedRef.adsCounter
            frag.count++
            frag.sharedRef.adsCounter = frag.count

            println("MY Count is : " + frag.count)
        }

        fun copySelectedItem(frag: TaqigaDictionaryFragment, item: Word) {
            frag.selectedItem.english = item.enWord
            frag.selectedItem.kurdish = item.kuWord
        }

        fun showList(
            frag: TaqigaDictionaryFragment,
            searchResults: ArrayList<Word>
        ) {
            frag.setupAdapter(searchResults)
        }
    }


    /**
     * Builds a new adapter and layout manager on every call. The adapter keeps the list instance
     * it was given, so reassigning dictionaryItems or searchResults later never reaches it. Uses
     * view!!, so it may only run while the view exists.
     */
    private fun setupAdapter(list: ArrayList<Word>) {
        adapter = WordAdapter(list, {
            copySelectedItem(this, it)
            val wordDialog = CatogaryDetailFragment()
            val bundle = Bundle()
            bundle.putParcelable("CATOGARY_DATA", selectedItem)
            wordDialog.arguments = bundle
            // The counter goes up only when the dialog was actually shown, that is, while the
            // fragment is still attached to an activity.
            activity?.supportFragmentManager?.let { fragmentManager ->
                wordDialog.show(fragmentManager, "dialog")
                incrementLaunchCount(this)
            }
        })

        val layoutManager = LinearLayoutManager(context)
        val dictionaryRecycleView = view!!.findViewById<RecyclerView>(R.id.taqigaDictionaryRecycler)
        dictionaryRecycleView.layoutManager = layoutManager
        dictionaryRecycleView.adapter = adapter
    }

    fun getSearchView(): SearchView {
        return searchView
    }

    fun getAdapter(): WordAdapter {
        return adapter
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_taqiga_dictionary, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        val context: Context = requireActivity()
        sharedRef = SharedPrefs(context)
        databaseHelper = DictionaryHelper(context).apply { openDatabase() }

        // dictionaryItems is replaced only when the callback reports success. setupAdapter below
        // receives whatever list dictionaryItems refers to at that moment.
        if (MainActivity.isDbLoaded()) {
            DictionaryLoader.loadWords(context) {
                if (it) {
                    dictionaryItems = DictionaryLoader.getCache()
                }
            }
        }

        setupAdapter(dictionaryItems)

        searchView = view.findViewById(R.id.search_view)

        // Gives the keyboard a search action, which leads to onQueryTextSubmit.
        searchView.imeOptions = EditorInfo.IME_ACTION_SEARCH
        searchView.setOnClickListener(SearchViewClickListener())
        searchView.setOnQueryTextListener(QueryTextListener(context))
        searchView.setOnSearchClickListener(SearchOpenClickListener())
        searchView.setOnCloseListener(SearchCloseListener())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private inner class SearchViewClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            getSearchView().isIconified = false
            getSearchView().queryHint = "Type Word"
        }
    }

    private inner class SearchOpenClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            getSearchView().queryHint = "Type Word"
        }
    }

    private inner class SearchCloseListener : SearchView.OnCloseListener {
        /**
         * Returning true tells SearchView that the close is handled here, so its default clearing
         * and collapsing does not run. Only focus is dropped.
         */
        override fun onClose(): Boolean {
            getSearchView().clearFocus()
            getSearchView().isFocusable = false
            return true
        }
    }

    private inner class QueryTextListener(private val context: Context) :
        SearchView.OnQueryTextListener {
        /**
         * Rows are only counted here, not displayed. When nothing matches, a dialog opens, and a
         * false result from it clears focus. Returning false keeps SearchView's default submit
         * handling.
         */
        override fun onQueryTextSubmit(s: String?): Boolean {
            val query = getSearchView().query.toString()

            val cursor = databaseHelper.search(query)

            if (cursor.count == 0) {
                DialogUtils.showMessageDialog(context, "OK", "CANCEL", "Word not Found", "Please try again") {
                    if (!it) {
                        getSearchView().clearFocus()
                    }
                }
            } else {
                getSearchView().clearFocus()
                getSearchView().isFocusable = false
            }
            cursor.close()
            return false
        }

        /**
         * Each change first clears searchResults. It then either searches the database for the
         * typed text or, when the text is null, reloads the full cached list. A separate
         * DictionaryHelper is opened and closed on each change.
         */
        override fun onQueryTextChange(s: String?): Boolean {
            searchResults.clear()

            if (s != null) {
                val onResult: (Boolean) -> Unit = {
                    if (it) {
                        searchResults = DictionaryLoader.getWords()
                        showList(this@TaqigaDictionaryFragment, searchResults)
                    }
                }

                // Query the database for the typed word and collect every matching row
                val dbHelper = DictionaryHelper(context)

                try {
                    dbHelper.openDatabase()
                } catch (e: SQLException) {
                    e.localizedMessage
                }
                val cursor = dbHelper.search(s)
                // The loop below advances through DictionaryLoader.cursor, so the cursor is stored
                // there before moveToNext is called on it.
                DictionaryLoader.cursor = cursor


                // fillWords runs once per matching row, so three matches mean three calls and
                // hasAny is true. With no rows the loop is skipped, hasAny is false and the
                // adapter is not rebuilt.
                val hasAny = if (cursor.moveToFirst()) {
                    do {
                        DictionaryLoader.fillWords(DictionaryLoader.words)
                    } while (DictionaryLoader.cursor.moveToNext())
                    true
                } else false

                // Closed only after every row has been read. onResult then rebuilds the list from
                // DictionaryLoader.getWords().
                cursor.close()
                dbHelper.close()
                onResult(hasAny)


            } else {
                dictionaryItems.clear()

                DictionaryLoader.loadWords(context) {
                    if (it) {
                        dictionaryItems = DictionaryLoader.getCache()
                        showList(this@TaqigaDictionaryFragment, dictionaryItems)
                    }
                }
            }
            // Refreshes whichever adapter is current, which is the new one after a rebuild.
            // Returning false leaves SearchView's own change handling in place.
            getAdapter().notifyDataSetChanged()

            return false
        }
    }

}
