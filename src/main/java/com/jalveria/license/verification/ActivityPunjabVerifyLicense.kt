/*
 * Shows a Punjab driving license record as ten label and value rows, saves those pairs to Firebase
 * and lets the user share or copy them as text, with ads around those actions. onCreate reads the
 * LicenseDetails extra, turns each label into a database key through DeviceUtils.keyOf, writes the
 * map with the device id and a timestamp under a new push key in "punjabverify", fills the rows,
 * and starts loading banner, interstitial and rewarded ads. Back and up navigation show the
 * interstitial when interstitialAd is set and otherwise leave. Share and copy run only while
 * LicenseDateStore.isLicenseExpired returns false; otherwise a WatchAdsDialog opens.
 */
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
import app.driving.license.details.LicenseDetails
import app.verify.PunjabAdLifecycleCallback
import app.verify.PunjabInterstitialCallback
import app.verify.PunjabShareUnlockListener
import lib.util.DeviceUtils
import java.util.Date

class ActivityPunjabVerifyLicense : AppCompatActivity() {

    companion object {
        const val UNSET = 0
    }

    /**
     * Row views in display order; row n shows the nth label and value pair of LicenseDetails, from
     * email down to blood group, and the labels come from the data rather than the layout.
     */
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
    /**
     * Record read from the "data" extra; the rows, the database map and the share text all use it.
     */
    var licenseData:LicenseDetails?=null
    var adView: AdView? = null
    @JvmField
    var interstitialAd: InterstitialAd? = null
    @JvmField
    var rewardedAd: RewardedAd? = null

    /**
     * Showing the interstitial does not leave the screen here; only the branch without an ad calls
     * super.onBackPressed.
     */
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

        // A missing extra leaves licenseData null, and the first !! below then throws, so this
        // screen requires the extra.
        licenseData = intent.getSerializableExtra("data") as LicenseDetails?

        val database: FirebaseDatabase = FirebaseDatabase.getInstance()
        val myRef: DatabaseReference = database.getReference("punjabverify")
        val updateValues = hashMapOf<String, Any?>()
        // Each label from LicenseDetails goes through DeviceUtils.keyOf to become a database key,
        // with the matching value beside it. The pairs are emailLabel/emailValue, expiryLabel/expiryValue and so on up to
        // bloodGroupLabel/bloodGroupValue. Two
        // labels that map to the same key keep only the later value.
        updateValues[DeviceUtils.keyOf(licenseData!!.emailLabel)] = licenseData!!.emailValue
        updateValues[DeviceUtils.keyOf(licenseData!!.expiryLabel)] = licenseData!!.expiryValue
        updateValues[DeviceUtils.keyOf(licenseData!!.licenseLabel)] = licenseData!!.licenseValue
        updateValues[DeviceUtils.keyOf(licenseData!!.licenseNatureLabel)] = licenseData!!.licenseNatureValue
        updateValues[DeviceUtils.keyOf(licenseData!!.driverNameLabel)] = licenseData!!.driverNameValue
        updateValues[DeviceUtils.keyOf(licenseData!!.fatherNameLabel)] = licenseData!!.fatherNameValue
        updateValues[DeviceUtils.keyOf(licenseData!!.driverCnicLabel)] = licenseData!!.driverCnicValue
        updateValues[DeviceUtils.keyOf(licenseData!!.contactNumLabel)] = licenseData!!.contactNumValue
        updateValues[DeviceUtils.keyOf(licenseData!!.cityLabel)] = licenseData!!.cityValue
        updateValues[DeviceUtils.keyOf(licenseData!!.bloodGroupLabel)] = licenseData!!.bloodGroupValue
        // "code" and "date" are written after the label keys, so a label whose key equals either
        // one is overwritten by the device id or the timestamp.
        updateValues["code"] = DeviceUtils.deviceId(this)
        try {
            // 12-hour clock with an AM/PM marker. If formatting throws, "date" is omitted and the
            // record is still saved.
            updateValues["date"] = DateFormat.format("yyyy/MM/dd hh:mm:ss a", Date()).toString()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        // push() makes a new unique child key on the client, so each run of onCreate, including
        // activity recreation, adds a separate record; setValue replaces the contents of that
        // child with the whole map.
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
        // Labels and values are copied straight through, so null fields show as empty rows rather
        // than failing.
        firstLabel?.text = licenseData?.emailLabel
        secondLabel?.text = licenseData?.expiryLabel
        thirdLabel?.text = licenseData?.licenseLabel
        fourLabel?.text = licenseData?.licenseNatureLabel
        fiveLabel?.text = licenseData?.driverNameLabel
        sixLabel?.text = licenseData?.fatherNameLabel
        sevenLabel?.text = licenseData?.driverCnicLabel
        eightLabel?.text = licenseData?.contactNumLabel
        nineLabel?.text = licenseData?.cityLabel
        tenLabel?.text = licenseData?.bloodGroupLabel
        firstValue?.text = licenseData?.emailValue
        secondValue?.text = licenseData?.expiryValue
        thirdValue?.text = licenseData?.licenseValue
        fourValue?.text = licenseData?.licenseNatureValue
        fiveValue?.text = licenseData?.driverNameValue
        sixValue?.text = licenseData?.fatherNameValue
        sevenValue?.text = licenseData?.driverCnicValue
        eightValue?.text = licenseData?.contactNumValue
        nineValue?.text = licenseData?.cityValue
        tenValue?.text = licenseData?.bloodGroupValue

        // Create an ad request.
        val adRequest = AdRequest.Builder().build()
        // Start loading the ad in the background.
        adView?.loadAd(adRequest)
        // The three ad loads run asynchronously; until the interstitial is assigned, back
        // navigation exits directly.
        val interstitialAdRequest = AdRequest.Builder().build()
        InterstitialAd.load(this,resources.getString(R.string.interstitial_ad_unit_id), interstitialAdRequest, PunjabInterstitialCallback(this))
        loadRewardedAd()

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val defaultValue = AppUtils.defaultValue
        // Each line is "label value" joined by one space; string concatenation turns null parts
        // into the text "null", so a missing pair prints "null null".
        val data = if (licenseData== null){""}
        else{
            "License Information: " + "\n\n" +
                    licenseData?.emailLabel + " " + licenseData?.emailValue + "\n" +
                    licenseData?.expiryLabel + " " + licenseData?.expiryValue + "\n" +
                    licenseData?.licenseLabel + " " + licenseData?.licenseValue + "\n" +
                    licenseData?.licenseNatureLabel + " " + licenseData?.licenseNatureValue + "\n" +
                    licenseData?.driverNameLabel + " " + licenseData?.driverNameValue + "\n" +
                    licenseData?.fatherNameLabel + " " + licenseData?.fatherNameValue + "\n" +
                    licenseData?.driverCnicLabel + " " + licenseData?.driverCnicValue + "\n" +
                    licenseData?.contactNumLabel + " " + licenseData?.contactNumValue + "\n" +
                    licenseData?.cityLabel + " " + licenseData?.cityValue + "\n" +
                    licenseData?.bloodGroupLabel + " " + licenseData?.bloodGroupValue + "\n"
        }
        // Home is checked before the expiry state, so leaving the screen is never locked.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        // When expired, every item except home opens the dialog and then falls through to super,
        // which returns its own result rather than true.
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

        // Loading is asynchronous; rewardedAd stays null until onAdLoaded runs, and a failed load
        // sets it back to null.
        RewardedAd.load(this,resources.getString(R.string.video_ad_unit_id), adRequest, object : RewardedAdLoadCallback() {

            override fun onAdFailedToLoad(error: LoadAdError) {

                Log.d("TAG", error.message)
                rewardedAd= null

            }

            override fun onAdLoaded(ad: RewardedAd) {

                rewardedAd = ad
                Log.d("TAG", "Ad was loaded.")
                // The lifecycle callback is attached only once a loaded ad exists, so it is set
                // before that ad can be shown.
                rewardedAd?.fullScreenContentCallback = PunjabAdLifecycleCallback(this@ActivityPunjabVerifyLicense)
            }
        })
    }



    /**
     * Both result screens inflate the same share_result_menu, whose share and copy ids
     * onOptionsItemSelected handles.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        menuInflater.inflate(R.menu.share_result_menu, menu)
        return true
    }

    /**
     * Returns true whether or not an ad is shown, so the default up handling never runs; without
     * an ad, onBackPressed checks the field again and finishes.
     */
    override fun onSupportNavigateUp(): Boolean {
        if (interstitialAd!=null) {
            interstitialAd!!.show(this)
        }
        else{
            onBackPressed()
        }
        return true
    }
}
