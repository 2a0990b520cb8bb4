/*
 * Shows a live, newest-first list of documents from the Firestore "hemnDrug" collection whose
 * "category" field equals the string given to newInstance. newInstance stores that string in the
 * arguments, onCreate reads it back, and onViewCreated wires a RecyclerView to a CategoryAdapter
 * over the shared posts list. onStart attaches a snapshot listener that rebuilds posts on every
 * change, and onStop removes it. Tapping a row copies it into selectedCategory and opens
 * CatogaryDetailActivity with that object.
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
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.zendero.hardib.hemn_drug.Activity.CatogaryDetailActivity
import com.zendero.hardib.hemn_drug.R
import com.zendero.hardib.hemn_drug.adapter.CategoryAdapter
import com.zendero.hardib.hemn_drug.e.CategoryDetailModel
import com.zendero.hardib.hemn_drug.d.Category
import java.util.ArrayList

/**
 * A simple [Fragment] subclass.
 * Use the [VitaminKanzakanFragment.newInstance] factory method to
 * create an instance of this fragment.
 */

class VitaminKanzakanFragment : Fragment() {
    private var category: String? = null
    /**
     * One object reused for every tap; selectCategory overwrites its four fields just before it is
     * put into the intent.
     */
    private var selectedCategory = CategoryDetailModel("","","","")
    lateinit var adapter : CategoryAdapter
    lateinit var listenerRegistration: ListenerRegistration
    /**
     * The adapter reads this list directly; only loadPosts changes it, and it notifies the adapter
     * afterwards.
     */
    private val posts = ArrayList<Category>()

    private val collectionRef : CollectionReference = FirebaseFirestore.getInstance().collection("hemnDrug")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        return inflater.inflate(R.layout.fragment_vitamin_kanzakan, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, category stays null and the query in onStart filters on a null value.
        arguments?.let {
            category = it.getString("param1")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = requireActivity()
        val fab = view.findViewById<FloatingActionButton>(R.id.vAkFab)
        // The floating action button exists in the layout but is hidden here.
        fab.visibility = View.GONE

        // The lambda receives the tapped Category and turns it into the extra for the detail
        // screen.
        adapter = CategoryAdapter(posts) {
            selectCategory(it)
            val intent = Intent(activity, CatogaryDetailActivity::class.java)
            intent.putExtra("category",selectedCategory)
            startActivity(intent) // Start the next activity.
        }

        val layoutManager = LinearLayoutManager(activity)

        val recyclerView = view.findViewById<RecyclerView>(R.id.vAndkRecyclerView)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = layoutManager
    }

    override fun onStart() {
        super.onStart()
        // Attach Firestore listener
        listenerRegistration = collectionRef
            .whereEqualTo("category", category)
            .orderBy("timestamp", Query.Direction.DESCENDING)
            .addSnapshotListener { snapshot, e ->
                if (e != null) {
                    // Errors only show a toast; the list is reloaded solely when a snapshot is
                    // present.
                    Toast.makeText(context, e.localizedMessage, Toast.LENGTH_SHORT).show()
                }
                if (snapshot != null) {
                    loadPosts(snapshot)
                }
            }
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the registration made in onStart, so updates arrive only while the fragment
        // is started and each start adds a fresh listener.
        listenerRegistration.remove()
    }

    /**
     * Maps categoryName to nameKu and category to nameEn; imageUrl and caption carry over
     * unchanged.
     */
    private fun selectCategory(category: Category)
    {
        selectedCategory.nameKu = category.categoryName
        selectedCategory.nameEn = category.category
        selectedCategory.imageUrl = category.imageUrl
        selectedCategory.caption = category.caption
    }

    private fun loadPosts(snapshot: QuerySnapshot) {
        // Clearing first makes each snapshot replace the whole list rather than append to it.
        posts.clear()
        snapshot.documents.forEach {
            val data = it.data
            // The casts require each document to hold every one of these eight fields with exactly
            // these types.
            val title = data?.get("title") as String
            val category = data["category"] as String
            val imageUrl = data["imageUrl"] as String
            val captionTxt = data["captionTxt"] as String
            val isShowAds = data["isShowAds"] as Boolean
            // Firestore returns whole numbers as Long, hence the Long casts for the three
            // counters.
            val numLike = data["numLike"] as Long
            val numComment = data["numComment"] as Long
            val numOpen = data["numOpen"] as Long
            // The document id is kept so a post can be traced back to its Firestore document.
            val docId = it.id

            val post = Category(title,category,imageUrl,captionTxt,docId,isShowAds,numLike,numComment, numOpen)
            posts.add(post)
        }
        adapter.notifyDataSetChanged()
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         *
         * @return A new instance of fragment VitaminKanzakanFragment.
         */
        fun newInstance(param1: String): VitaminKanzakanFragment {
            // Puts the category under the "param1" key, the same key onCreate reads.
            return VitaminKanzakanFragment().apply {
                arguments = Bundle().apply {
                    putString("param1", param1)
                }
            }
        }
    }
}
