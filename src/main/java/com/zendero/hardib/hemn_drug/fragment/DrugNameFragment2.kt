/*
 * Loads a JSON array of drug records from the app's assets, shows them in a vertical list, and
 * narrows that list by name prefix as the user types in the search bar. onViewCreated parses the
 * asset into drugs and then calls setupRecyclerView. Each search edit builds a filtered copy and
 * calls setupRecyclerView again on that copy. Tapping a row copies the tapped Drug's fields into
 * the shared selectedDrug and opens the detail screen with it as an extra. drugs itself keeps the
 * full parsed list, so each search starts again from every entry.
 */
package com.zendero.hardib.hemn_drug.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zendero.hardib.hemn_drug.Activity.DrugDetailActivity
import com.zendero.hardib.hemn_drug.R
import com.zendero.hardib.hemn_drug.adapter.DrugNameSwappedAdapter
import com.zendero.hardib.hemn_drug.d.Drug
import com.zendero.hardib.hemn_drug.e.DrugDetailModel
import com.zendero.hardib.hemn_drug.f.AssetReader
import kotlinx.android.synthetic.main.fragment_drug_name.*
import org.json.JSONArray
import org.json.JSONException
import java.io.IOException

class DrugNameFragment2 : Fragment() {

    lateinit var adapter: DrugNameSwappedAdapter
    private val drugs: ArrayList<Drug> = ArrayList()
    /**
     * A single instance is reused for every tap. Its fields are overwritten just before each
     * launch of the detail screen.
     */
    var selectedDrug = DrugDetailModel("", "", "", "", "", "", "", "", "", "", "", "", "", "", "")

    /**
     * Each call builds a new adapter over dataSource and attaches a new layout manager, replacing
     * whatever the list showed before. The click lambda receives the tapped Drug.
     */
    private fun setupRecyclerView(context: Context, dataSource: ArrayList<Drug>) {
        adapter = DrugNameSwappedAdapter(dataSource) {
            copyToSelectedDrug(it)

            val intent = Intent(context, DrugDetailActivity::class.java)
            // The extra key is the same string as the asset file name, so the receiving screen
            // must read the model back with exactly this key.
            intent.putExtra("darman_hemn.json", selectedDrug)
            startActivity(intent)

        }

        val reLayoutManager = LinearLayoutManager(context)

        drugNameRecycler.layoutManager = reLayoutManager
        drugNameRecycler.adapter = adapter

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_drug_name, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)



        // requireActivity throws if the fragment is not attached. The activity serves as the
        // Context for asset access, the list and the intents.
        val context = requireActivity()

        val inputStream = context.assets.open("darman_hemn.json")
        val json = AssetReader.readStream(inputStream)

        try {
            val jsonArray = JSONArray(json)
            // drugs is a fragment field that outlives the view, so it is cleared before parsing to
            // stop a recreated view from appending duplicate records.
            drugs.clear()
            for (i in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(i)

                // getString throws JSONException when a key is missing. That ends the loop at that
                // record, and the records added before it stay in drugs.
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

                val drug = Drug(
                    drugName, brandName, indication, contraindication, warning,
                    precaution, sideEffect, pregnancyUse, lactationUse,
                    driverWarning, action, learnMore, interaction, otherInfo, extraNotes
                )


                drugs.add(drug)

            }
        } catch (e: IOException) {
        } catch (e: JSONException) {
        }

        // This runs even after a parse failure, showing whatever records were added before the
        // exception.
        setupRecyclerView(context, drugs)

        drug_name_search_bar.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

                // This runs after every edit. With "am" typed, only drugs whose names start with
                // "am", in any case, remain. An empty box matches every drug, because every string
                // starts with "".
                filterDrugs(context, s.toString())

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Both sides are lowercased, so "Par" and "par" give the same result. drugs is only read here
     * and never changed.
     */
    private fun filterDrugs(context: Context, text: String) {

        val filteredDrug = ArrayList<Drug>()
        //looping through existing elements
        for (drug in drugs) {


            //if the existing element's name starts with the search input
            if (drug.drugName.toLowerCase().startsWith(text.toLowerCase()))
            {
                //adding the element to filtered list
                filteredDrug.add(drug)

            }


            setupRecyclerView(context, filteredDrug)
        }
    }

    /**
     * This mutates the shared selectedDrug in place, mapping each Drug property onto the model
     * property that holds the same field.
     */
    private fun copyToSelectedDrug(drug: Drug){
        with(selectedDrug){
            drugName = drug.drugName
            bName = drug.brandName
            rezhawShewa = drug.indication
            bakarhenan = drug.contraindication
            karigariLawaki = drug.warning
            hoshdarba = drug.precaution
            bakarnahenan = drug.sideEffect
            pregnancy = drug.pregnancyUse
            lactation = drug.lactationUse
            driver = drug.driverWarning
            action = drug.action
            learn = drug.learnMore
            interaction = drug.interaction
            zhamadarman = drug.otherInfo
            etc = drug.extraNotes
        }
    }

    companion object

}
