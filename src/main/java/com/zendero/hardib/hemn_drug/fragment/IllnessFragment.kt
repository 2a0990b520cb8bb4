/*
 * Shows a live list of Firestore documents from the "hemnDrug" collection whose "category" field
 * equals the category given to newInstance, with the newest "timestamp" first. newInstance stores
 * that category under "param1", and onCreate reads it back. onViewCreated builds the adapter over
 * illnessList. onStart attaches a snapshot listener, and onStop removes it. Each snapshot passes
 * through populateList, which rebuilds illnessList and refreshes the adapter. Tapping a row copies
 * it into selectedItem and opens CatogaryDetailActivity with that object as the "category" extra.
 */
package com.zendero.hardib.hemn_drug.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.FloatingActionButton
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.zendero.hardib.hemn_drug.Activity.CatogaryDetailActivity
import com.zendero.hardib.hemn_drug.R
import com.zendero.hardib.hemn_drug.adapter.CategoryAdapter
import com.zendero.hardib.hemn_drug.d.Category
import com.zendero.hardib.hemn_drug.e.CategoryDetailModel

class IllnessFragment : Fragment() {
    lateinit var adapter: CategoryAdapter
    lateinit var listenerRegistration: ListenerRegistration
    private var category: String? = null
    /**
     * One shared object, overwritten in place by copyItem on every tap, so it always holds the row
     * tapped last.
     */
    var selectedItem = CategoryDetailModel("", "", "", "")
    /**
     * The adapter gets this instance by reference, and populateList clears and refills it, so the
     * adapter never needs rebuilding.
     */
    private val illnessList = ArrayList<Category>()
    private val collectionRef = FirebaseFirestore.getInstance().collection("hemnDrug")

    companion object {
        fun newInstance(selectedCatogary: String): IllnessFragment {
            val fragment = IllnessFragment()
            val args = Bundle()
            args.putString("param1", selectedCatogary)
            fragment.arguments = args
            return fragment
        }

        // Rebuilds the list from scratch for each snapshot, so removed documents vanish too. Each
        // document must carry all eight fields with exactly these types. A missing field, or a
        // count stored as a non-integer, makes a cast throw inside the listener.
        fun populateList(frag: IllnessFragment, snapshot: QuerySnapshot) {
            frag.illnessList.clear()
            for (doc in snapshot.documents) {
                val data = doc.data
                // If data is null, casting null to String throws here. Once this cast succeeds,
                // data is known to be non-null for the reads below.
                val title = data?.get("title") as String
                val category = data["category"] as String
                val imageUrl = data["imageUrl"] as String
                val captionTxt = data["captionTxt"] as String
                val isShowAds = data["isShowAds"] as Boolean
                val numLike = data["numLike"] as Long
                val numComment = data["numComment"] as Long
                val numOpen = data["numOpen"] as Long
                val id = doc.id
                val cat = Category(
                    title,
                    category,
                    imageUrl,
                    captionTxt,
                    id,
                    isShowAds,
                    numLike,
                    numComment,
                    numOpen
                )
                frag.illnessList.add(cat)
                frag.adapter.notifyDataSetChanged()
            }

        }

        // Copies only four display fields. The id, the counts and the ads flag never reach the
        // detail screen.
        fun copyItem(frag: IllnessFragment, item: Category) {
            frag.selectedItem.caption = item.caption
            frag.selectedItem.nameEn = item.category
            frag.selectedItem.nameKu = item.categoryName
            frag.selectedItem.imageUrl = item.imageUrl
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, category stays null, and the query in onStart filters on that null.
        arguments?.let {
            category = it.getString("param1")
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_illniss, container, false)
    }

    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context: Context = requireActivity()

        view.findViewById<FloatingActionButton>(R.id.illFab).visibility = View.GONE

        // The adapter must exist before onStart's listener fires, because populateList uses this
        // lateinit property. Fragment order (onViewCreated before onStart) ensures that.
        adapter = CategoryAdapter(illnessList, { item ->// Listener
            copyItem(this, item)
            val categoryDetailIntent = Intent(context, CatogaryDetailActivity::class.java)
            categoryDetailIntent.putExtra("category", selectedItem)
            startActivity(categoryDetailIntent)
        })
        val layoutManager = LinearLayoutManager(context)
        val illnessRecycle = view.findViewById<RecyclerView>(R.id.illRecyclerView)
        illnessRecycle.adapter = adapter
        illnessRecycle.layoutManager = layoutManager


    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    // Rebuilds the list whenever the selected category's documents change
    private inner class SnapshotListener : EventListener<QuerySnapshot> {
        override fun onEvent(snapshot: QuerySnapshot?, e: FirebaseFirestoreException?) {
            // Errors only raise a toast. When the snapshot is null, the list keeps its last
            // contents.
            e?.let { Toast.makeText(context, it.localizedMessage, Toast.LENGTH_SHORT).show() }
            if (snapshot != null) {
                populateList(this@IllnessFragment, snapshot)
            }

        }
    }

    override fun onStart() {
        super.onStart()
        // Each start creates a new registration, and onStop removes it, so no updates arrive while
        // the fragment is stopped. An equality filter combined with ordering on another field
        // needs a Firestore composite index.
        listenerRegistration = collectionRef.whereEqualTo("category", category).orderBy(
            "timestamp",
            Query.Direction.DESCENDING
        ).addSnapshotListener(SnapshotListener())
    }

    override fun onStop() {
        super.onStop()
        listenerRegistration.remove()
    }
}
