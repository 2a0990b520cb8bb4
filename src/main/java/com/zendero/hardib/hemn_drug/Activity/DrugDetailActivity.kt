/*
 * Shows one drug's details, taken from a parcelable extra in the launching intent. Each field
 * fills its text view, and a field equal to the empty string hides both its value and its title
 * instead. The screen also loads a banner ad and an interstitial ad from one shared request.
 * onResume records whether an active network exists. onBackPressed increments a counter persisted
 * in SharedPrefs, and when online with a count of at least 5 it shows the interstitial and
 * attaches a listener that resets the counter and finishes the activity once the ad closes.
 */
package com.zendero.hardib.hemn_drug.Activity

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.TextView

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.zendero.hardib.hemn_drug.R
import com.zendero.hardib.hemn_drug.ResourceIds.Id
import com.zendero.hardib.hemn_drug.e.DrugDetailModel
import com.zendero.hardib.hemn_drug.f.SharedPrefs

class DrugDetailActivity : AppCompatActivity(){

    lateinit var drugInfo : DrugDetailModel
    /**
     * In-memory copy of the persisted counter, set in onBackPressed and zeroed by resetClickCount.
     */
    private var clickCount : Int = 0
    lateinit var prefs: SharedPrefs
    private lateinit var adRequest: AdRequest
    private lateinit var fullScreenAd : InterstitialAd
    /**
     * Refreshed on every onResume, so it reflects the network state when the screen last came to
     * the front.
     */
    private var networkAvailable : Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_drug_detail)

        prefs = SharedPrefs(this)

        // If no extra is stored under this key, onCreate returns right after setting the layout,
        // so no field is filled and neither ad is set up.
        drugInfo = intent.getParcelableExtra<DrugDetailModel>("darman_hemn.json") ?: return
        // Splits on commas and puts each brand on its own line, e.g. "A, B" becomes "A" and " B",
        // with the space after the comma kept.
        val brandNames = drugInfo.bName.toString().split(",").joinToString("\n")


        findViewById<TextView>(Id.drugNameTxt).text = drugInfo.drugName

        // Only an exact empty string hides a section; any other value, even whitespace, is shown
        // as text. The same pattern repeats for every field below.
        if (drugInfo.hoshdarba == ""){
            findViewById<TextView>(Id.hoshdarbaTxt).visibility = View.GONE
            findViewById<TextView>(Id.hoshdarbaTitleTxt).visibility = View.GONE
        }
        else{
            findViewById<TextView>(Id.hoshdarbaTxt).text = drugInfo.hoshdarba
        }
        // brandNames was already built above, but it is only used when bName is non-empty.
        if (drugInfo.bName == ""){
            findViewById<TextView>(Id.bNameTxt).visibility = View.GONE
            findViewById<TextView>(Id.bNameTitleTxt).visibility = View.GONE
        }
        else{
            findViewById<TextView>(Id.bNameTxt).text = brandNames
        }
        if (drugInfo.bakarhenan == ""){
            findViewById<TextView>(Id.bakarhenanTitleTxt).visibility = View.GONE
            findViewById<TextView>(Id.bakarhenanTxt).visibility = View.GONE
        }
        else{
            findViewById<TextView>(Id.bakarhenanTxt).text = drugInfo.bakarhenan
        }
        if (drugInfo.rezhawShewa == ""){
            findViewById<TextView>(Id.rezhawShewaTxt).visibility = View.GONE
            findViewById<TextView>(Id.rezhawShewaTitleTxt).visibility = View.GONE
        }
        else{
            findViewById<TextView>(Id.rezhawShewaTxt).text = drugInfo.rezhawShewa
        }
        if (drugInfo.zhamadarman == ""){
            findViewById<TextView>(Id.zhamadarmanTitleTxt).visibility = View.GONE
            findViewById<TextView>(Id.zhamadarmanTxt).visibility = View.GONE
        }
        else{
            findViewById<TextView>(Id.zhamadarmanTxt).text = drugInfo.zhamadarman
        }
        if (drugInfo.karigariLawaki == ""){
            findViewById<TextView>(Id.karigari_lawakiTxt).visibility = View.GONE
            findViewById<TextView>(Id.karigari_lawakiTitleTxt).visibility = View.GONE
        }
        else{
            findViewById<TextView>(Id.karigari_lawakiTxt).text = drugInfo.karigariLawaki
        }
        if (drugInfo.bakarnahenan == ""){
            findViewById<TextView>(Id.bakarnahenanTxt).visibility = View.GONE
            findViewById<TextView>(Id.bakarnahenanTitleTxt).visibility = View.GONE
        }
        else{
            findViewById<TextView>(Id.bakarnahenanTxt).text = drugInfo.bakarnahenan
        }
        if (drugInfo.lactation == ""){
            findViewById<TextView>(Id.lactionTxt).visibility = View.GONE
            findViewById<TextView>(Id.lactionTitleTxt).visibility = View.GONE
        }
        else{
            findViewById<TextView>(Id.lactionTxt).text = drugInfo.lactation
        }
        if (drugInfo.learn == ""){
            findViewById<TextView>(Id.learnTxt).visibility = View.GONE
            findViewById<TextView>(Id.learnTitleTxt).visibility = View.GONE
        }
        else{
            findViewById<TextView>(Id.learnTxt).text = drugInfo.learn
        }
        if (drugInfo.driver == ""){
            findViewById<TextView>(Id.driverTxt).visibility = View.GONE
            findViewById<TextView>(Id.driverTitleTxt).visibility = View.GONE
        }
        else{
            findViewById<TextView>(Id.driverTxt).text = drugInfo.driver
        }
        if (drugInfo.pregnancy == ""){
            findViewById<TextView>(Id.pregnancyTxt).visibility = View.GONE
            findViewById<TextView>(Id.pregnancyTitleTxt).visibility = View.GONE
        }
        else{
            findViewById<TextView>(Id.pregnancyTxt).text = drugInfo.pregnancy
        }
        if (drugInfo.interaction == ""){
            findViewById<TextView>(Id.interactionTxt).visibility = View.GONE
            findViewById<TextView>(Id.interactionTitleTxt).visibility = View.GONE
        }
        else{
            findViewById<TextView>(Id.interactionTxt).text = drugInfo.interaction
        }

        // Admob Banner Ad
        adRequest = AdRequest.Builder().build()
        // The same request object is reused for the interstitial load below.
        findViewById<AdView>(Id.drugDetailAdView).loadAd(adRequest)

        //Admob Full Screen Ad
        fullScreenAd = InterstitialAd(this)
        // The ad unit ID comes from a string resource and is set before loadAd is called.
        fullScreenAd.setAdUnitId(resources.getString(R.string.FullScreen_Ads))
        fullScreenAd.loadAd(adRequest)
    }

    override fun onResume() {
        super.onResume()
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null activeNetworkInfo means there is no default network; a non-null value does not
        // prove internet access.
        networkAvailable = cm.activeNetworkInfo != null
    }
    /**
     * This is a nested, not inner, class, so it holds the activity explicitly and resets the
     * counter through the companion function.
     */
    class AdClosedListener(private val activity: DrugDetailActivity) : AdListener(){
        override fun onAdClosed() {
            super.onAdClosed()
            resetClickCount(activity)
            activity.finish()
        }
    }

    override fun onBackPressed() {
        // The counter is read from prefs, so it accumulates across separate visits to this screen;
        // e.g. a stored 4 becomes 5 and reaches the threshold.
        clickCount = prefs.getAdsCounter()+1
        prefs.setAdsCounter(clickCount)
        println("MY Count is : $clickCount")
        // When offline, the counter still increments but is never reset, so it keeps growing until
        // an ad is closed later.
        if(networkAvailable){
            if (clickCount >= 5){
                fullScreenAd.show()
                fullScreenAd.setAdListener(AdClosedListener(this))
            }
        }
        else{
            finish()
        }
        // This runs in every branch, after the interstitial is shown or finish is called.
        super.onBackPressed()
    }

    companion object {
        @JvmStatic
        fun resetClickCount(activity: DrugDetailActivity) {
            activity.prefs.setAdsCounter(0)
            activity.clickCount = 0
        }
    }
}
