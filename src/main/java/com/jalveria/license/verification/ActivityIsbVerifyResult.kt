/*
 * Shows a single driving license verification result passed in by intent, saves it as a new
 * Firebase record and lets the user share or copy it as text, with ads around those actions.
 * onCreate reads the LicenseInfo extra, writes it under a fresh push key in the "verify" node with
 * the device id, province and a timestamp, fills the text views, and starts loading banner,
 * interstitial and rewarded ads. Back and up navigation show the interstitial when interstitialAd
 * is set and otherwise leave the screen. Share and copy run only while
 * LicenseDateStore.isLicenseExpired returns false; otherwise a WatchAdsDialog opens instead.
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
import app.driving.license.details.LicenseInfo
import app.verify.IsbAdLifecycleCallback
import app.verify.IsbInterstitialCallback
import app.verify.IsbShareUnlockListener
import lib.util.DeviceUtils
import java.util.Date

class ActivityIsbVerifyResult : AppCompatActivity() {


    companion object {
        const val UNSET = 0
    }

    /**
     * View references are looked up once in onCreate and stay null until then.
     */
    var nameView: TextView? = null
    var fatherView: TextView? = null
    var cnicView: TextView? = null
    var licenseNoView: TextView? = null
    var licenseTypeView: TextView? = null
    var issueDateView: TextView? = null
    var expiryDateView: TextView? = null
    var lastRenewalDateView: TextView? = null
    var titleView: TextView? = null
    /**
     * Record taken from the "data" extra in onCreate; both the database write and the share text
     * are built from it.
     */
    var verifyResult: LicenseInfo?=null
    var adView: AdView? = null
    @JvmField
    var interstitialAd: InterstitialAd? = null
    @JvmField
    var rewardedAd: RewardedAd? = null

    /**
     * Up arrow follows the same rule as back: the interstitial is shown if present, otherwise
     * onBackPressed runs its own check again and finishes normally. It returns true in both cases,
     * so the default up handling never runs.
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
    /**
     * Showing the interstitial does not leave the screen here; only the branch without an ad calls
     * super.onBackPressed.
     */
    override fun onBackPressed() {
        if (interstitialAd!=null) {
            interstitialAd!!.show(this)
        }
        else {
            super.onBackPressed()
            Log.d("TAG", "The interstitial ad wasn't ready yet.")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_isb_verify_result)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        toolbar.title = "Result"
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // onCreate needs both a LicenseInfo "data" extra and a non-null extras bundle; the !!
        // operators below throw if either is missing.
        verifyResult = intent.getSerializableExtra("data") as LicenseInfo?
        val bundle = intent.extras
        // The string template turns a missing "province" into the text "null" rather than a null
        // value.
        val province = "${bundle!!.getString("province")}"
        val database: FirebaseDatabase = FirebaseDatabase.getInstance()
        val myRef: DatabaseReference = database.getReference("verify")
        val updateValues = hashMapOf<String, Any?>()
        updateValues["code"] = DeviceUtils.deviceId(this)
        updateValues["province"] = province
        try {
            // 12-hour clock with an AM/PM marker. If formatting throws, the "date" entry is left
            // out and the record is still written.
            updateValues["date"] = DateFormat.format("yyyy/MM/dd hh:mm:ss a", Date()).toString()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        updateValues["cnic"] = verifyResult!!.cnic
        updateValues["applicantName"] = verifyResult!!.name
        updateValues["expiryDate"] = verifyResult!!.expiryDate
        updateValues["father"] = verifyResult!!.fatherName
        updateValues["issueDate"] = verifyResult!!.issueDate
        // Templates store a null district or renewal date as the text "null", while the other
        // fields are stored as they are and may be null.
        updateValues["issueDistrict"] = "${verifyResult!!.issueDistrict}"
        updateValues["licenseNo"] = verifyResult!!.licenseNo
        updateValues["licenseType"] = verifyResult!!.licenseType
        updateValues["lastRenewalDate"] = "${verifyResult!!.lastRenewalDate}"
        // push() makes a new unique child key on the client, so every run of onCreate, including
        // activity recreation, adds another record instead of updating one; setValue replaces
        // whatever is at that child with the whole map.
        val key = myRef.push().key
        if (key != null){
            myRef.child(key).setValue(updateValues)
        }

        adView = findViewById<AdView>(R.id.ad_resultIsb)
        nameView = findViewById(R.id.tvName)
        nameView?.text = verifyResult?.name
        fatherView = findViewById(R.id.tvFather)
        fatherView?.text = verifyResult?.fatherName
        cnicView = findViewById(R.id.tvCnic)
        cnicView?.text = verifyResult?.cnic
        licenseNoView = findViewById(R.id.tvLicenseNo)
        licenseNoView?.text = verifyResult?.licenseNo
        licenseTypeView = findViewById(R.id.tvLicenseType)
        licenseTypeView?.text = verifyResult?.licenseType
        issueDateView = findViewById(R.id.tvIssueDate)
        issueDateView?.text = verifyResult?.issueDate
        expiryDateView = findViewById(R.id.tvExpiryDate)
        expiryDateView?.text = verifyResult?.expiryDate
        lastRenewalDateView = findViewById(R.id.tvLastRenewalDate)
        titleView = findViewById(R.id.tvTitle)
        // The last row is shared by two fields: a non-empty renewal date wins, otherwise a
        // non-empty issue district is shown, otherwise label and value are blanked. For example,
        // renewal "" and district "X" shows "License Issue District:" with "X".
        if (verifyResult?.lastRenewalDate?.isNotEmpty() == true){
            titleView?.text = "Last Renewal Date:"
            lastRenewalDateView?.text = verifyResult?.lastRenewalDate
        }
        else if (verifyResult?.issueDistrict?.isNotEmpty() == true){
            titleView?.text = "License Issue District:"
            lastRenewalDateView?.text = verifyResult?.issueDistrict
        }
        else{
            titleView?.text = ""
            lastRenewalDateView?.text = ""
        }
        // Create an ad request.
        val adRequest = AdRequest.Builder().build()
        // Start loading the ad in the background.
        adView?.loadAd(adRequest)
        val interstitialAdRequest = AdRequest.Builder().build()
        // All three ad loads start once per onCreate and finish asynchronously; until they
        // complete, back navigation simply exits.
        InterstitialAd.load(this,resources.getString(R.string.interstitial_ad_unit_id), interstitialAdRequest, IsbInterstitialCallback(this))
        loadRewardedAd()

    }



    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val defaultValue = AppUtils.defaultValue
        // The share text uses the same preference as the screen, but a null or empty renewal date
        // always falls back to the district line, which reads "null" when the district is null.
        val data = verifyResult?.let {
            "License Information: " + "\n\n" +
                    "Name: " + it.name + "\n" +
                    "Father/Husband Name: " + it.fatherName + "\n" +
                    "CNIC: " + it.cnic + "\n" +
                    "License No.: ${it.licenseNo}" + "\n" +
                    "License Type: ${it.licenseType}" + "\n"  +
                    "Issue Date: ${it.issueDate}" + "\n" +
                    "Expiry Date: ${it.expiryDate}" + "\n" +
                    "${if (!it.lastRenewalDate.isNullOrEmpty()) "Last Renewal Date: "+ it.lastRenewalDate
                    else "License Issue District: " + it.issueDistrict}" + "\n"
        } ?: ""
        // Home is handled before the expiry check, so navigation works even when sharing is
        // locked.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        // When expired, every item except home opens the dialog and then falls through to super,
        // which returns its own result rather than true.
        if (LicenseDateStore.isLicenseExpired(applicationContext)){
            val unLocker = WatchAdsDialog(IsbShareUnlockListener(this), this)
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
        // resets it to null.
        RewardedAd.load(this,resources.getString(R.string.video_ad_unit_id), adRequest, object : RewardedAdLoadCallback() {

            override fun onAdFailedToLoad(error: LoadAdError) {

                Log.d("TAG", error.message)
                rewardedAd= null

            }

            override fun onAdLoaded(ad: RewardedAd) {

                rewardedAd = ad
                Log.d("TAG", "Ad was loaded.")
                // The lifecycle callback is attached only after a successful load, so it is in
                // place before the ad can be shown.
                rewardedAd?.fullScreenContentCallback = IsbAdLifecycleCallback(this@ActivityIsbVerifyResult)

            }
        })
    }



    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.share_result_menu, menu)
        return true
    }

}
