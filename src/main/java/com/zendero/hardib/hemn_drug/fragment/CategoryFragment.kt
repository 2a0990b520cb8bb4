/*
 * Shows the Firestore documents in the "hemnDrug" collection whose "category" field equals the
 * category given to newInstance, newest first by "timestamp", and opens CatogaryDetailActivity for
 * a tapped row. newInstance stores the category in the arguments, and onCreate reads it back.
 * onViewCreated builds an adapter over the shared items list. onStart registers a snapshot
 * listener that rebuilds that list through populateItems on every update, and onStop removes it.
 * The lifecycle runs onViewCreated before onStart, so the adapter exists before populateItems
 * calls notifyDataSetChanged on it.
 */
package com.zendero.hardib.hemn_drug.fragment

import android.annotation.SuppressLint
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
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.zendero.hardib.hemn_drug.Activity.CatogaryDetailActivity
import com.zendero.hardib.hemn_drug.R
import com.zendero.hardib.hemn_drug.ResourceIds
import com.zendero.hardib.hemn_drug.adapter.CategoryAdapter
import com.zendero.hardib.hemn_drug.d.Category
import com.zendero.hardib.hemn_drug.e.CategoryDetailModel

/**
 * A simple [Fragment] subclass.
 * Use the [CategoryFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */
class CategoryFragment : Fragment() {
    /**
     * Equality filter for the query in onStart; it stays null when the fragment was not created
     * through newInstance.
     */
    private var selectedCategory: String? = null

    /**
     * Assigned in onViewCreated; populateItems dereferences it, so it must be set before onStart
     * registers the listener.
     */
    lateinit var adapter: CategoryAdapter
    /**
     * Set in onStart and removed in onStop, so the query is live only while the fragment is
     * started, and each onStart creates a new registration.
     */
    lateinit var listenerRegistration: ListenerRegistration
    /**
     * A single model is reused for every tap: setSelectedItem overwrites its fields, and this same
     * instance is put into the Intent.
     */
    private var selectedItem=CategoryDetailModel("","","","")
    companion object {
        fun newInstance(selectedCategory: String) =
                CategoryFragment().apply {
                    arguments = Bundle().apply {
                        // The key "param1" must match the one onCreate reads.
                        putString("param1", selectedCategory)
                    }
                }
        // Copies caption, category, categoryName and imageUrl into caption, nameEn, nameKu and
        // imageUrl; title, id and the counters are not passed on.
        private fun setSelectedItem(fragment: CategoryFragment, item: Category) {
            fragment.selectedItem.run {
                this.caption = item.caption
                this.nameEn = item.category
                this.nameKu = item.categoryName
                this.imageUrl = item.imageUrl

            }
        }

        // Clears and refills items on every snapshot, so any added, changed or removed document
        // shows up as a full rebuild. Each field must be present with exactly the cast type; a
        // missing or differently typed value makes the cast throw.
        private fun populateItems(fragment: CategoryFragment, query: QuerySnapshot) {
            fragment.items.clear()
            for (doc in query.documents) {
                val data = doc.data
               val title = data?.get("title") as String
              val  category = data["category"] as String
               val imageUrl = data["imageUrl"] as String
              val  captionTxt = data["captionTxt"] as String
              val  isShowAds = data["isShowAds"] as Boolean
              // Firestore returns integer numbers as Long, so the three counters are cast to Long.
              val  numLike = data["numLike"] as Long
              val  numComment = data["numComment"] as Long
              val  numOpen = data["numOpen"] as Long
              val  id = doc.id
                // Category takes numOpen before numComment, which is the reverse of the order they
                // are read above.
                fragment.items.add(
                        Category(
                                title,
                                category,
                                imageUrl,
                                captionTxt,
                                id,
                                isShowAds,
                                numLike,
                                numOpen,
                                numComment
                        )
                )
                fragment.adapter.notifyDataSetChanged()
            }
        }
    }

    private val items: ArrayList<Category> = ArrayList()
    private val collectionRef: CollectionReference = FirebaseFirestore.getInstance().collection("hemnDrug")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_catogary, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            selectedCategory = arguments?.getString("param1")
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireActivity()
        val fab: FloatingActionButton = view.findViewById(ResourceIds.Id.fabCategory)
        fab.visibility=View.GONE
        // The adapter wraps the same list that populateItems mutates, so a refill plus
        // notifyDataSetChanged updates the rows without a new adapter; the click builds the model
        // first and then starts the detail screen.
        adapter = CategoryAdapter(items) { item ->
            setSelectedItem(this, item)
            val intent = Intent(context, CatogaryDetailActivity::class.java)
            intent.putExtra("category", selectedItem)
            startActivity(intent)
        }
        val layoutManager = LinearLayoutManager(context)
        val categoryRecyclerView = view.findViewById<RecyclerView>(ResourceIds.Id.categaryRecyclerView)
        categoryRecyclerView.adapter=adapter
        categoryRecyclerView.layoutManager=layoutManager
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * An inner class, so onEvent can pass the enclosing fragment to populateItems; an error is
     * toasted, and a non-null snapshot is still applied.
     */
    private inner class SnapshotListener : EventListener<QuerySnapshot> {
        override fun onEvent(querySnapshot: QuerySnapshot?, error: FirebaseFirestoreException?) {
            error?.let { Toast.makeText(context, it.localizedMessage, Toast.LENGTH_SHORT).show() }
            if (querySnapshot != null) {
                populateItems(this@CategoryFragment, querySnapshot)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // An equality filter on "category" combined with ordering on "timestamp" needs a composite
        // index in Firestore.
        listenerRegistration = collectionRef.whereEqualTo("category",selectedCategory)
                .orderBy("timestamp", Query.Direction.DESCENDING)
                .addSnapshotListener(SnapshotListener())
    }

    override fun onStop() {
        super.onStop()
        // Pairs with onStart, so no snapshot reaches populateItems while the fragment is stopped.
        listenerRegistration.remove()
    }
}
