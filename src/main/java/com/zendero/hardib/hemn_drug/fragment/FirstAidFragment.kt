/*
 * Shows a live list of documents from the "hemnDrug" Firestore collection whose category matches
 * the one passed in arguments, newest first by timestamp. getInstance stores the category in
 * arguments, and onCreate reads it back. onViewCreated binds an adapter to the items list. onStart
 * registers a snapshot listener and onStop removes it, so updates arrive only while the fragment
 * is started. Each snapshot rebuilds items, and tapping a row copies four fields into selectedItem
 * and opens the detail screen.
 */
package com.zendero.hardib.hemn_drug.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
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
import kotlinx.android.synthetic.main.fragment_first_aid.*

class FirstAidFragment : Fragment() {
    // This stays null when the fragment is created without arguments. The query then filters on a
    // null category.
    private var category: String? = null

    lateinit var adapter: CategoryAdapter
    // Assigned in onStart and removed in onStop. The lifecycle runs onStart before onStop, so the
    // property is set before remove is called.
    lateinit var listenerRegistration: ListenerRegistration
    private val items = ArrayList<Category>()
    private val collectionRef = FirebaseFirestore.getInstance().collection("hemnDrug")
    var selectedItem = CategoryDetailModel("", "", "", "")

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_first_aid, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            category = it.getString("param1")
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = requireActivity()

        firstAidFab.visibility = View.GONE

        // The adapter holds the items list itself, so refilling items and notifying the adapter
        // updates the rows without building a new adapter.
        adapter = CategoryAdapter(items) {
            copyItemToSelectedCategory(it)
            val intent = Intent(context, CatogaryDetailActivity::class.java)
            intent.putExtra("category", selectedItem)
            startActivity(intent)

        }

        val layoutManager = LinearLayoutManager(context)


        firstAidRecyclerView.adapter = adapter
        firstAidRecyclerView.layoutManager = layoutManager

    }

    // An error and a snapshot are handled independently. The error is shown as a short toast, and
    // any snapshot that arrives is passed to onSnapshotResult.
    private inner class SnapshotListener: EventListener<QuerySnapshot> {

        override fun onEvent(value: QuerySnapshot?, error: FirebaseFirestoreException?) {
            error?.let {
                Toast.makeText(context, it.localizedMessage, Toast.LENGTH_SHORT).show()
            }
            value?.let {
                onSnapshotResult(it)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Every document must carry all eight fields with these exact types. A missing field or a
    // different type makes its cast throw. Numeric fields arrive as Long; for example, a like
    // count of 3 stored in Firestore is read as 3L.
    private fun onSnapshotResult(value: QuerySnapshot) {
        items.clear()

        for (doc in value.documents) {
            val data = doc.data
            val title = data?.get("title") as String
            val category = data["category"] as String
            val imageUrl = data["imageUrl"] as String
            val caption = data["captionTxt"] as String
            val isShowAds = data["isShowAds"] as Boolean
            val numLike = data["numLike"] as Long
            val numComment = data["numComment"] as Long
            val numOpen = data["numOpen"] as Long
            val id = doc.id

            val item = Category(title, category, imageUrl, caption, id,
                isShowAds, numLike, numComment, numOpen)
            items.add(item)
            adapter.notifyDataSetChanged()
        }
    }

    override fun onStart() {
        super.onStart()
        // Firestore calls the listener once with the current matching documents and then again
        // after each change, which keeps the list live.
        listenerRegistration = collectionRef
            .whereEqualTo("category", category)
            .orderBy("timestamp", Query.Direction.DESCENDING)
            .addSnapshotListener(SnapshotListener())
    }

    override fun onStop() {
        super.onStop()
        // This stops further callbacks, so no snapshot touches the list while the fragment is
        // stopped.
        listenerRegistration.remove()
    }

    // Only four of the Category fields are carried over: categoryName goes into nameKu and
    // category goes into nameEn.
    private fun copyItemToSelectedCategory(item: Category){
        with(selectedItem){
            nameKu = item.categoryName
            nameEn = item.category
            imageUrl = item.imageUrl
            caption = item.caption
        }
    }

    companion object {
        /**
         * The category is stored under "param1", the key onCreate reads. Arguments are kept when
         * the system recreates the fragment, so the category survives recreation.
         */
        fun getInstance(category: String) = FirstAidFragment().apply {
            arguments = Bundle().apply {
                putString("param1", category)
            }
        }
    }
}
