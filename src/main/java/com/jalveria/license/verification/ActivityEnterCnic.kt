/*
 * Lets the user enter a CNIC to verify a driving license for the province the caller passes in,
 * and turns the HTML pages that verification returns into values. onCreate creates a Volley
 * request queue, builds a "Loading.." dialog that it does not show, reads the required "province"
 * extra to set the toolbar title, and hands the scan button and the layout tap to listeners that
 * receive this activity. The public fields hold the state that is reachable from those listeners.
 * The three parse methods work by plain string searching and splitting, not by an HTML parser.
 */
package com.jalveria.license.verification

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout

import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.material.textfield.TextInputEditText
import com.jalveria.license.R

import app.driving.license.details.LicenseDetails
import app.verify.CnicVerifyClickListener
import app.verify.HideKeyboardClickListener

class ActivityEnterCnic : AppCompatActivity() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Assigned in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var loadingDialog: AlertDialog
    @JvmField
    val punjabUrl = "https://dlims.punjab.gov.pk/verify/"
    @JvmField
    val islamabadUrl = "https://islamabadpolice.gov.pk:8082/result.php"
    /**
     * Ends with an open query parameter, so a value must be appended before the URL is usable.
     */
    @JvmField
    val ptpkpUrl = "https://ptpkp.gov.pk/license-authentication/?nic="
    @JvmField
    var cnicField: TextInputEditText? = null
    @JvmField
    var adView: AdView? = null
    @JvmField
    var layEnterCnic: ConstraintLayout? = null
    /**
     * Stays "" until onCreate copies the intent extra into it.
     */
    @JvmField
    var province: String = ""
    lateinit var requestQueue: RequestQueue

    /**
     * The queue uses the application context, so it is not tied to this activity instance.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        // Build the request queue and start its dispatcher threads
        val queue: RequestQueue = Volley.newRequestQueue(this.applicationContext)
        requestQueue = queue

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enter_cnic)
        // The !! on the next line throws if the layout has no toolbar. The title set there is only
        // a default that the province check can replace.
        val toolbar: Toolbar? = findViewById<View>(R.id.toolbar) as Toolbar?
        toolbar!!.setTitle("Verify License")
        setSupportActionBar(toolbar)

        val layout = LinearLayout(this@ActivityEnterCnic)
        layout.orientation = LinearLayout.HORIZONTAL
        layout.setPadding(30, 30, 30, 30)
        layout.gravity = Gravity.CENTER
        // This params object is shared by the row and the progress bar; it is reassigned below so
        // the text view gets its own instance.
        var params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.CENTER
        layout.layoutParams = params

        // progress bar
        val progressBar = ProgressBar(this@ActivityEnterCnic)
        progressBar.isIndeterminate = true
        progressBar.setPadding(0, 0, 30, 0)
        progressBar.layoutParams = params

        // Text view
        params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.CENTER
        val tvText = TextView(this@ActivityEnterCnic)
        tvText.text = "Loading.."
        tvText.setTextColor(Color.parseColor("#000000"))
        tvText.textSize = 20f
        tvText.layoutParams = params
        layout.addView(progressBar)
        layout.addView(tvText)

        val builder: AlertDialog.Builder = AlertDialog.Builder(this@ActivityEnterCnic)
        // Cancelable, so back or a tap outside can dismiss the loading dialog.
        builder.setCancelable(true)
        builder.setView(layout)
        val dialog: AlertDialog = builder.create()
        // Copies the existing window attributes and overrides only the size, so the dialog shrinks
        // to fit the spinner and text.
        if (dialog.getWindow() != null) {
            val layoutParams = WindowManager.LayoutParams()
            layoutParams.copyFrom(dialog.getWindow()?.getAttributes())
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialog.getWindow()?.setAttributes(layoutParams)
        }
        loadingDialog = dialog
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // Throws if the activity was started without extras. A missing "province" becomes the
        // string "null", which matches no code below.
        val extras: Bundle = getIntent().getExtras()!!
        province = extras.getString("province").toString()

        // For example, "ISB" gives "Verify Islamabad License", while any unknown code keeps
        // "Verify License".
        if (province == "PU")
            toolbar.setTitle("Verify Punjab License")
        else if (province == "ISB")
            toolbar.setTitle("Verify Islamabad License")
        else if (province == "KPK")
            toolbar.setTitle("Verify Peshawar License")

        adView = findViewById(R.id.ad_viewEnterCnic)
        layEnterCnic = findViewById(R.id.layScrollEnter)

        val btnScan: Button = findViewById(R.id.btnScan)
        cnicField = findViewById(R.id.etCnicNumber)
        // The listener is given the activity, so it has access to cnicField, province, the URLs
        // and the queue.
        btnScan.setOnClickListener(CnicVerifyClickListener(this))

        val adRequest = AdRequest.Builder().build()
        adView?.loadAd(adRequest)

        layEnterCnic?.setOnClickListener(HideKeyboardClickListener(this))
    }

    /**
     * Always reports the event as handled after calling onBackPressedDispatcher.onBackPressed().
     */
    public override fun onSupportNavigateUp(): Boolean {
        // Because the home-as-up arrow is enabled in onCreate, tapping it behaves like the back
        // button.
        onBackPressedDispatcher.onBackPressed()
        return true
    }


    /**
     * Returns null when data is null, lacks "User Information", or yields fewer than five
     * "<li><strong>" segments. Segment 0 is the text before the first item. In each later segment,
     * the text up to "</li>" is split on "</strong>" into a trimmed label and value;
     * "Email:</strong> x </li>" gives "Email:" and "x".
     */
    fun parseLicenseDetails(data: String?): LicenseDetails? {
        var details: LicenseDetails? = null
        if (data == null) {
            return details
        }
        val info: String
        val startInfo: Int = data.indexOf("User Information")
        if (startInfo == -1) {
            return details
        }

        info = data.substring(startInfo)

        // Each "<li><strong>" entry holds a label and a value separated by "</strong>"
        val segments = info.split("<li><strong>")
        // split always returns at least one element, so the effective rule is that at least five
        // segments are needed for indices 1 to 4.
        if (segments.isEmpty() || segments.size <= 4) {
            return details
        }

        var license: LicenseDetails?
        license = LicenseDetails()
        val emailData = segments[1].split("</li>")
        if (emailData.isNotEmpty()) {
            val semanticData = emailData[0].split("</strong>")
            if (semanticData.isNotEmpty() && semanticData.size > 1) {
                license!!.emailLabel = semanticData[0].trim()
                license!!.emailValue = semanticData[1].trim()
            }
        }

        val expiryData = segments[2].split("</li>")
        if (expiryData.isNotEmpty()) {
            val semanticData = expiryData[0].split("</strong>")
            if (semanticData.isNotEmpty() && semanticData.size > 1) {
                license!!.expiryLabel = semanticData[0].trim()
                license!!.expiryValue = semanticData[1].trim()
            }
        }

        val licenseData = segments[3].split("</li>")
        if (licenseData.isNotEmpty()) {
            val semanticData = licenseData[0].split("</strong>")
            if (semanticData.isNotEmpty() && semanticData.size > 1) {
                license!!.licenseLabel = semanticData[0].trim()
                license!!.licenseValue = semanticData[1].trim()
            }
        }

        val licenseNatureData = segments[4].split("</li>")
        if (licenseNatureData.isNotEmpty()) {
            val semanticData = licenseNatureData[0].split("</strong>")
            if (semanticData.isNotEmpty() && semanticData.size > 1) {
                license!!.licenseNatureLabel = semanticData[0].trim()
                license!!.licenseNatureValue = semanticData[1].trim()
            }
        }

        // If segment 1 had no "</strong>", the email value stays null and the partly filled object
        // is returned as it is.
        if (license!!.emailValue == null) {
            return license
        }

        // A present but blank email value makes the whole result null.
        if (license!!.emailValue.toString().trim().length <= 0) {
            return details
        }

        // Returns only the first four fields unless there are at least ten segments; for example,
        // seven segments give email, expiry, license and license nature only.
        if (segments.size < 10)
            return license
        val driverNameData = segments[5].split("</li>")
        if (driverNameData.isNotEmpty()) {
            val semanticData = driverNameData[0].split("</strong>")
            if (semanticData.isNotEmpty() && semanticData.size > 1) {
                license!!.driverNameLabel = semanticData[0].trim()
                license!!.driverNameValue = semanticData[1].trim()
            }
        }

        val fatherNameData = segments[6].split("</li>")
        if (fatherNameData.isNotEmpty()) {
            val semanticData = fatherNameData[0].split("</strong>")
            if (semanticData.isNotEmpty() && semanticData.size > 1) {
                license!!.fatherNameLabel = semanticData[0].trim()
                license!!.fatherNameValue = semanticData[1].trim()
            }
        }

        val driverCnicData = segments[7].split("</li>")
        if (driverCnicData.isNotEmpty()) {
            val semanticData = driverCnicData[0].split("</strong>")
            if (semanticData.isNotEmpty() && semanticData.size > 1) {
                license!!.driverCnicLabel = semanticData[0].trim()
                license!!.driverCnicValue = semanticData[1].trim()
            }
        }

        val contactNumData = segments[8].split("</li>")
        if (contactNumData.isNotEmpty()) {
            val semanticData = contactNumData[0].split("</strong>")
            if (semanticData.isNotEmpty() && semanticData.size > 1) {
                license!!.contactNumLabel = semanticData[0].trim()
                license!!.contactNumValue = semanticData[1].trim()
            }
        }

        val cityData = segments[9].split("</li>")
        if (cityData.isNotEmpty()) {
            val semanticData = cityData[0].split("</strong>")
            if (semanticData.isNotEmpty() && semanticData.size > 1) {
                license!!.cityLabel = semanticData[0].trim()
                license!!.cityValue = semanticData[1].trim()
            }
        }

        // Blood group is optional and is read only when an eleventh segment exists.
        if (segments.size > 10) {
            val bloodGroupData = segments[10].split("</li>")
            if (bloodGroupData.isNotEmpty()) {
                val semanticData = bloodGroupData[0].split("</strong>")
                if (semanticData.isNotEmpty() && semanticData.size > 1) {
                    license!!.bloodGroupLabel = semanticData[0].trim()
                    license!!.bloodGroupValue = semanticData[1].trim()
                }
            }
        }

        details = license
        return details
    }

    /**
     * Returns the cell after the one containing the first occurrence of token, with the listed
     * tags removed and the result trimmed. For "<td>Name</td><td><strong>X</strong></td>" with
     * token "Name", the pieces are "Name", "<td><strong>X" and "", giving "X". Returns "" if the
     * token is missing or no "</td>" follows it.
     */
    fun extractTableCell(token: String, data: String): String {
        val startToken: Int = data.indexOf(token)
        var result: String = ""
        if (startToken != -1) {
            val dataFromToken: String = data.substring(startToken)
            val dataFromTill: List<String> = dataFromToken.split("</td>")
            if (dataFromTill.size > 1) {
                // Only this exact red-styled opening cell, with two spaces, is stripped; other
                // attributes would remain in the result.
                result = dataFromTill[1]
                    .replace("<td>", "")
                    .replace("<strong>", "")
                    .replace("</strong>", "")
                    .replace("<td  style=\"color:red;\">", "")
            }
        }
        return result.trim()
    }

    /**
     * Unlike extractTableCell, this skips past the token and keeps the text up to the first
     * "</td>" in the same cell. For "<td><b>Status:</b> Valid</td>" with token "Status:", the
     * remainder "</b> Valid" becomes "Valid".
     */
    fun extractLabelValue(token: String, data: String): String {
        val startToken: Int = data.indexOf(token)
        var result: String = ""
        if (startToken != -1) {
            val dataFromToken: String = data.substring(token.length + startToken)
            val dataFromTill: List<String> = dataFromToken.split("</td>")
            // The check for a size above 1 means that text after the token with no closing "</td>"
            // yields "".
            if (dataFromTill.size > 1) {
                result = dataFromTill[0]
                    .replace("</label>", "")
                    .replace("</b>", "")
                    .replace("<b>", "")
                    .replace("</strong>", "")
                    .replace("<strong>", "")
                    .replace("<label>", "")
                    .replace("<td>", "")
                    .replace("</tr>", "")
                    .replace("<tr>", "")
            }
        }
        return result.trim()
    }
}
