/*
 * Shows one category's Kurdish and English names, caption and image from the CategoryDetailModel
 * passed in the intent, and loads a banner and an interstitial ad with a shared request. Each back
 * press raises a counter kept in SharedPrefs. When online and the counter is high enough, the
 * interstitial is shown, and its close listener resets the counter and finishes the screen.
 * onResume refreshes the connection flag that onBackPressed reads.
 */
package com.zendero.hardib.hemn_drug.Activity

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Parcelable
import android.support.v7.app.AppCompatActivity
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.zendero.hardib.hemn_drug.R
import com.zendero.hardib.hemn_drug.e.CategoryDetailModel
import com.zendero.hardib.hemn_drug.f.DialogUtils
import com.zendero.hardib.hemn_drug.f.SharedPrefs
import com.squareup.picasso.Picasso

class CatogaryDetailActivity : AppCompatActivity() {

    lateinit var catogaryParcelable: CategoryDetailModel
    lateinit var sharedRef: SharedPrefs
    /**
     * In-memory copy of the stored back-press counter, overwritten on each back press and set to 0
     * by resetCount.
     */
    private var count = 0
    private lateinit var adRequest: AdRequest
    /**
     * Stays false until the first onResume runs.
     */
    private var isConnected = false
    private lateinit var fullscreen: InterstitialAd

    override fun onBackPressed() {
        // The counter lives in SharedPrefs, so back presses add up across every opening of this
        // screen. It rises even when offline.
        count = sharedRef.getAdsCounter() + 1
        sharedRef.setAdsCounter(count)
        println("MY Count is : $count")
        if (isConnected) {
            // Show the interstitial once the stored back-press counter reaches four
            if (count >= 4) {
                fullscreen.show()
                fullscreen.setAdListener(AdClosedListener(this))
            }
        } else {
            finish()
        }

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DialogUtils.setTransparentStatusBar(window, this)
        setContentView(R.layout.activity_catogary_detail)
        sharedRef = SharedPrefs(this)
        // If the "category" extra is missing or of another type, this cast throws and the screen
        // fails to open.
        catogaryParcelable = intent.getParcelableExtra<Parcelable>("category") as CategoryDetailModel
        val catogaryNametitle = findViewById<TextView>(R.id.catogaryTxt)
        catogaryNametitle.text = catogaryParcelable.nameKu
        val catogaryNameEn = findViewById<TextView>(R.id.catogaryNameTxt)
        catogaryNameEn.text = catogaryParcelable.nameEn
        val catogaryCaption = findViewById<TextView>(R.id.catogaryCaption)
        catogaryCaption.text = catogaryParcelable.caption

        Picasso.get().load(catogaryParcelable.imageUrl).into(findViewById<ImageView>(R.id.catogaryImage))


        // The banner and the interstitial share this one request.
        adRequest = AdRequest.Builder()
                .build()
        findViewById<AdView>(R.id.catogaryDetailAdsBanner).loadAd(adRequest)

        fullscreen = InterstitialAd(this)
        fullscreen.setAdUnitId(getString(R.string.FullScreen_Ads))
        fullscreen.loadAd(adRequest)
    }


    override fun onResume() {
        super.onResume()
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Any non-null active network counts as connected, whether or not it can reach the
        // internet.
        isConnected = connectivityManager.activeNetworkInfo != null

    }


    /**
     * After the interstitial is closed, the counter starts again from 0, so the next ad needs four
     * more back presses.
     */
    class AdClosedListener(private val catogaryDetailActivity: CatogaryDetailActivity) : AdListener() {
        override fun onAdClosed() {
            super.onAdClosed()
            resetCount(catogaryDetailActivity)
            catogaryDetailActivity.finish()
        }

    }

    companion object {
        /**
         * Reads sharedRef, so onCreate must have run first.
         */
        fun resetCount(catogaryDetailActivity: CatogaryDetailActivity) {
            catogaryDetailActivity.sharedRef.setAdsCounter(0)
            catogaryDetailActivity.count = 0
        }

    }
}
