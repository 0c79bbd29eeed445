package com.jalveria.license.verification

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.format.DateFormat
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.jalveria.license.R
import app.license.AppUtils
import app.license.LicenseDateStore
import app.license.WatchAdsDialog
import app.model.LicenseDetails
import app.verify.PunjabAdLifecycleCallback
import app.verify.PunjabInterstitialCallback
import app.verify.PunjabShareUnlockListener
import lib.util.DeviceUtils
import java.util.Date

class ActivityPunjabVerifyLicense : AppCompatActivity() {

    companion object {
        const val UNSET = 0
    }

    var firstLabel: TextView? = null
    var firstValue: TextView? = null
    var secondLabel: TextView? = null
    var secondValue: TextView? = null
    var thirdLabel: TextView? = null
    var thirdValue: TextView? = null
    var fourLabel: TextView? = null
    var fourValue: TextView? = null
    var fiveLabel: TextView? = null
    var fiveValue: TextView? = null
    var sixLabel: TextView? = null
    var sixValue: TextView? = null
    var sevenLabel: TextView? = null
    var sevenValue: TextView? = null
    var eightLabel: TextView? = null
    var eightValue: TextView? = null
    var nineLabel: TextView? = null
    var nineValue: TextView? = null
    var tenLabel: TextView? = null
    var tenValue: TextView? = null
    var licenseData:LicenseDetails?=null
    var adView: AdView? = null
    var interstitialAd: InterstitialAd? = null
    var rewardedAd: RewardedAd? = null

    override fun onBackPressed() {
        if (interstitialAd!=null) {
            interstitialAd!!.show(this)
        }
        else{
            super.onBackPressed()
            Log.d("TAG", "The interstitial ad wasn't ready yet.")
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verify_license)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        toolbar.title = "Result"
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        licenseData = intent.getSerializableExtra("data") as LicenseDetails?

        val database: FirebaseDatabase = FirebaseDatabase.getInstance()
        val myRef: DatabaseReference = database.getReference("punjabverify")
        val updateValues = hashMapOf<String, Any?>()
        // Each label from LicenseDetails goes through DeviceUtils.keyOf to become a database key,
        // with the matching value beside it. The pairs are o/p, q/r and so on up to G/H. Two
        // labels that map to the same key keep only the later value.
        updateValues[DeviceUtils.keyOf(licenseData!!.o)] = licenseData!!.p
        updateValues[DeviceUtils.keyOf(licenseData!!.q)] = licenseData!!.r
        updateValues[DeviceUtils.keyOf(licenseData!!.s)] = licenseData!!.t
        updateValues[DeviceUtils.keyOf(licenseData!!.u)] = licenseData!!.v
        updateValues[DeviceUtils.keyOf(licenseData!!.w)] = licenseData!!.x
        updateValues[DeviceUtils.keyOf(licenseData!!.y)] = licenseData!!.z
        updateValues[DeviceUtils.keyOf(licenseData!!.A)] = licenseData!!.B
        updateValues[DeviceUtils.keyOf(licenseData!!.C)] = licenseData!!.D
        updateValues[DeviceUtils.keyOf(licenseData!!.E)] = licenseData!!.F
        updateValues[DeviceUtils.keyOf(licenseData!!.G)] = licenseData!!.H
        // "code" and "date" are written after the label pairs, so they win if a label maps to one
        // of these keys.
        updateValues["code"] = DeviceUtils.deviceId(this)
        try {
            // If formatting throws, the record is still saved, just without a "date" field.
            updateValues["date"] = DateFormat.format("yyyy/MM/dd hh:mm:ss a", Date()).toString()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        // Each opening of this screen adds one new record under "punjabverify". A null key skips
        // the write without telling the user.
        val key = myRef.push().key
        if (key != null){
            myRef.child(key).setValue(updateValues)
        }

        adView = findViewById<AdView>(R.id.ad_resultPunjab)
        firstLabel = findViewById(R.id.tvFirstName)
        secondLabel = findViewById(R.id.tvSecondName)
        thirdLabel = findViewById(R.id.tvThirdName)
        fourLabel = findViewById(R.id.tvFourName)
        fiveLabel = findViewById(R.id.tvFiveName)
        sixLabel = findViewById(R.id.tvSixName)
        sevenLabel = findViewById(R.id.tvSevenName)
        eightLabel = findViewById(R.id.tvEightName)
        nineLabel = findViewById(R.id.tvNineName)
        tenLabel = findViewById(R.id.tvTenName)
        firstValue = findViewById(R.id.tvFirstValue)
        secondValue = findViewById(R.id.tvSecondValue)
        thirdValue = findViewById(R.id.tvThirdValue)
        fourValue = findViewById(R.id.tvFourValue)
        fiveValue = findViewById(R.id.tvFiveValue)
        sixValue = findViewById(R.id.tvSixValue)
        sevenValue = findViewById(R.id.tvSevenValue)
        eightValue = findViewById(R.id.tvEightValue)
        nineValue = findViewById(R.id.tvNineValue)
        tenValue = findViewById(R.id.tvTenValue)
        // The layout has ten fixed label/value rows, filled in the same pairing order as the
        // database map above. A null field leaves its row empty.
        firstLabel?.text = licenseData?.o
        secondLabel?.text = licenseData?.q
        thirdLabel?.text = licenseData?.s
        fourLabel?.text = licenseData?.u
        fiveLabel?.text = licenseData?.w
        sixLabel?.text = licenseData?.y
        sevenLabel?.text = licenseData?.A
        eightLabel?.text = licenseData?.C
        nineLabel?.text = licenseData?.E
        tenLabel?.text = licenseData?.G
        firstValue?.text = licenseData?.p
        secondValue?.text = licenseData?.r
        thirdValue?.text = licenseData?.t
        fourValue?.text = licenseData?.v
        fiveValue?.text = licenseData?.x
        sixValue?.text = licenseData?.z
        sevenValue?.text = licenseData?.B
        eightValue?.text = licenseData?.D
        nineValue?.text = licenseData?.F
        tenValue?.text = licenseData?.H

        // Create an ad request.
        val adRequest = AdRequest.Builder().build()
        // Start loading the ad in the background.
        adView?.loadAd(adRequest)
        val adRequest1 = AdRequest.Builder().build()
        InterstitialAd.load(this,resources.getString(R.string.interstitial_ad_unit_id), adRequest1, PunjabInterstitialCallback(this))
        loadRewardedAd()

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val defaultValue = AppUtils.defaultValue
        // The share text lists "label value" on each line. A null field appears as "null" because
        // of string concatenation, unlike the blank on screen.
        val data = if (licenseData== null){""}
        else{
            "License Information: " + "\n\n" +
                    licenseData?.o + " " + licenseData?.p + "\n" +
                    licenseData?.q + " " + licenseData?.r + "\n" +
                    licenseData?.s + " " + licenseData?.t + "\n" +
                    licenseData?.u + " " + licenseData?.v + "\n" +
                    licenseData?.w + " " + licenseData?.x + "\n" +
                    licenseData?.y + " " + licenseData?.z + "\n" +
                    licenseData?.A + " " + licenseData?.B + "\n" +
                    licenseData?.C + " " + licenseData?.D + "\n" +
                    licenseData?.E + " " + licenseData?.F + "\n" +
                    licenseData?.G + " " + licenseData?.H + "\n"
        }
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        // Expiry is checked before share or copy, so an expired license always gets the ads dialog
        // instead. Home is handled first and never reaches this check.
        if (LicenseDateStore.isLicenseExpired(applicationContext)){
            val unLocker = WatchAdsDialog(PunjabShareUnlockListener(this), this)
            unLocker.show()
        }
        else if (item.itemId == R.id.actionMenuShare) {
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, data)
                type = "text/plain"
            }
            val shareIntent = Intent.createChooser(sendIntent, "share")
            startActivity(shareIntent)
            return true
        }
        else if (item.itemId == R.id.actionMenuCopy) {
            val clipboard: ClipboardManager =
                getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip: ClipData = ClipData.newPlainText("License", data)
            clipboard.setPrimaryClip(clip)
            AppUtils.showSnackbar(this, "Copied")
            return true
        }
        return super.onOptionsItemSelected(item)
    }
    // Use the Mobile Ads SDK to load a rewarded ad.
    fun loadRewardedAd() {
        // Request a new ad.
        val adRequest = AdRequest.Builder().build()

        RewardedAd.load(this,resources.getString(R.string.video_ad_unit_id), adRequest, object : RewardedAdLoadCallback() {

            override fun onAdFailedToLoad(error: LoadAdError) {

                Log.d("TAG", error.message)
                // Clearing on failure keeps rewardedAd null unless a loaded ad is available.
                rewardedAd= null

            }

            override fun onAdLoaded(ad: RewardedAd) {

                rewardedAd = ad
                Log.d("TAG", "Ad was loaded.")
                // The lifecycle callback is attached as soon as the ad loads, so its full-screen
                // events reach this activity.
                rewardedAd?.fullScreenContentCallback = PunjabAdLifecycleCallback(this@ActivityPunjabVerifyLicense)
            }
        })
    }



    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        menuInflater.inflate(R.menu.share_result_menu, menu)
        return true
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up behaves like back: the interstitial is shown if it has loaded, otherwise
        // onBackPressed runs, and that repeats the same check.
        if (interstitialAd!=null) {
            interstitialAd!!.show(this)
        }
        else{
            onBackPressed()
        }
        return true
    }
}
