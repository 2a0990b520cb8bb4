/*
 * Loads drug entries from the bundled asset darman_hemn.json into a RecyclerView and narrows them
 * by brand name as the user types. onViewCreated parses the JSON array into items, shows the full
 * list and attaches a TextWatcher. Each edit calls filterItems, which builds a separate matching
 * list and hands it to setupRecyclerView; that method replaces the adapter, so items itself always
 * keeps every parsed entry. A tap copies the chosen Drug's fifteen fields into the shared
 * selectedItem and starts DrugDetailActivity with it.
 */
package com.zendero.hardib.hemn_drug.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.zendero.hardib.hemn_drug.Activity.DrugDetailActivity
import com.zendero.hardib.hemn_drug.R
import com.zendero.hardib.hemn_drug.ResourceIds
import com.zendero.hardib.hemn_drug.adapter.DrugNameAdapter
import com.zendero.hardib.hemn_drug.d.Drug
import com.zendero.hardib.hemn_drug.e.DrugDetailModel
import com.zendero.hardib.hemn_drug.f.AssetReader
import java.io.IOException
import org.json.JSONArray
import org.json.JSONException

/**
 * A simple [Fragment] subclass.
 *
 */
class DrugNameFragment : Fragment() {
    /**
     * Replaced by a new instance on every setupRecyclerView call, so it refers to whichever list
     * is currently shown.
     */
    lateinit var adapter:  DrugNameAdapter
    /**
     * The complete parsed list; filtering only reads it, so an empty search text, which every
     * brand name contains, brings all entries back.
     */
    private val items: ArrayList<Drug> = ArrayList()
    /**
     * One model reused for every tap; setSelectedItem overwrites all fifteen fields before it is
     * put into the Intent.
     */
    private var selectedItem=DrugDetailModel("","","","","","","","","","","","","","","")
    companion object {
        // The model's field names differ from Drug's, so this pairing is the only link between
        // them, e.g. brandName goes to bName and otherInfo goes to zhamadarman.
        private fun setSelectedItem(fragment: DrugNameFragment, item: Drug) {
            fragment.selectedItem.run {
                this.drugName = item.drugName
                this.bName = item.brandName
                this.rezhawShewa = item.indication
                this.bakarhenan = item.contraindication
                this.karigariLawaki = item.warning
                this.hoshdarba = item.precaution
                this.bakarnahenan = item.sideEffect
                this.pregnancy = item.pregnancyUse
                this.lactation = item.lactationUse
                this.driver = item.driverWarning
                this.action = item.action
                this.learn = item.learnMore
                this.interaction = item.interaction
                this.zhamadarman = item.otherInfo
                this.etc = item.extraNotes
            }
        }
        // Case-insensitive substring match on brandName only: typing "PARA" becomes "para", which
        // matches the brand "Paracetamol" lowercased to "paracetamol".
        private fun filterItems(fragment: DrugNameFragment, context: Context?, text: String){
            val filteredList = ArrayList<Drug>()
            for(item in fragment.items){
                if (item.brandName.toLowerCase().contains(text.toLowerCase())){
                    filteredList.add(item)
                }
                fragment.setupRecyclerView(context,filteredList)
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_drug_busn_name, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireActivity()
        val assetManager = context.getAssets()

        // Read the JSON file from the assets folder
        val inputStream = assetManager.open("darman_hemn.json")
        // readStream turns the asset stream into the text that JSONArray parses; the file must
        // hold a top-level array of objects.
        val jsonString : String = AssetReader.readStream(inputStream)

        // A JSONException from a malformed element or a missing key ends the loop, but the entries
        // added before it stay in items and are still shown.
        try {
            val jsonArray = JSONArray(jsonString)
            // items belongs to the fragment instance while onViewCreated runs again whenever the
            // view is recreated, so clearing it first keeps entries from doubling.
            items.clear()

            for (i in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(i)

                // getString throws JSONException when a key is missing, which sends control to the
                // catch below, so every object needs all fifteen keys.
                val drugName = jsonObject.getString("nawE") ?: ""
                val brandName = jsonObject.getString("nbuss") ?: ""
                val indication = jsonObject.getString("rezhawshewa") ?: ""
                val contraindication = jsonObject.getString("bakarhenan") ?: ""
                val warning = jsonObject.getString("karigarilawaki") ?: ""
                val precaution = jsonObject.getString("hoshdarba") ?: ""
                val sideEffect = jsonObject.getString("bakarnahenan") ?: ""
                val pregnancyUse = jsonObject.getString("pregnancy") ?: ""
                val lactationUse = jsonObject.getString("laction") ?: ""
                val driverWarning = jsonObject.getString("driver") ?: ""
                val action = jsonObject.getString("action") ?: ""
                val learnMore = jsonObject.getString("learn") ?: ""
                val interaction = jsonObject.getString("interaction") ?: ""
                val otherInfo = jsonObject.getString("zhamadarman") ?: ""
                val extraNotes = jsonObject.getString("etc") ?: ""

                // Add the data to the items list
                items.add(
                        Drug(
                                drugName,
                                brandName,
                                indication,
                                contraindication,
                                warning,
                                precaution,
                                sideEffect,
                                pregnancyUse,
                                lactationUse,
                                driverWarning,
                                action,
                                learnMore,
                                interaction,
                                otherInfo,
                                extraNotes
                        )
                )
            }
        } catch (e: IOException) {
        } catch (e: JSONException) {
        }

        // Shows the unfiltered list until the first edit in the search bar.
        setupRecyclerView(context,items)
        // afterTextChanged runs after every edit, and each call rebuilds the filtered list and a
        // new adapter.
        view.findViewById<EditText>(ResourceIds.Id.drugBNameSearchBar).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                filterItems(this@DrugNameFragment,context,s.toString())
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    /**
     * Creates a fresh adapter and layout manager around the list it is given, so filtered lists
     * get the same tap handling as the full one.
     */
    private  fun setupRecyclerView(context: Context?, items: ArrayList<Drug>) {
        adapter = DrugNameAdapter(items) { item ->
            setSelectedItem(this, item)
            val intent = Intent(context, DrugDetailActivity::class.java)
            // The receiving activity has to look up this same key string to get the model.
            intent.putExtra("darman_hemn.json", selectedItem)
            startActivity(intent)
        }
        val layoutManager = LinearLayoutManager(context)
        // view!! needs the fragment's view to exist; the only callers are onViewCreated and the
        // search bar's watcher, and both run while that view is alive.
        val recyclerView = view!!.findViewById<RecyclerView>(ResourceIds.Id.drugBNameRecycler)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
    }
}
