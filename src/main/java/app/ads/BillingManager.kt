/*
 * Runs the purchase of one premium product through the billing client: it binds to the billing
 * service, loads the product's details, launches the buy flow and turns purchase results into a
 * stored ownership flag and local broadcasts. Control starts in startConnection, whose
 * SetupListener, once setup succeeds, queries owned purchases (PurchasesQueryListener then
 * handlePurchases with isNewPurchase false) and the product details (SkuDetailsQuery, which fills
 * pendingSkuDetails). launchBillingFlow needs those details, and purchasesUpdatedListener routes
 * flow results into handlePurchases with isNewPurchase true. handlePurchases acknowledges the
 * purchase when needed, and recordPurchase then sets the preference flag. billingClient must be
 * assigned before any method runs, and the retry fields are shared, unlocked state of this
 * singleton.
 */
package app.ads

import android.app.Activity
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import androidx.core.content.edit

import app.analytics.AnalyticsHolder
import app.lambda.AppPreferences
import app.statements.StatementDeck

import billing.AcknowledgeTask
import billing.BillingResponses
import billing.BillingServiceConnection
import billing.GetBuyIntentExtraParamsTask
import billing.GetBuyIntentTask
import billing.ListenerTimeoutTask
import billing.PurchasesReceiver
import billing.QuerySkuDetailsTask
import billing.QueryTimeoutTask
import billing.SkuEntry

import billingsupport.ArrayFixedList
import billingsupport.BillingLogger
import billingsupport.FixedListIterator

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClientImpl
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProxyBillingActivity
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import com.vellaren.theblamegame.App

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import java.util.Arrays
import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

object BillingManager {

    @JvmField
    var pendingSkuDetails: SkuDetails? = null

    /**
     * Must be assigned before startConnection or any other method here; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var billingClient: BillingClientImpl

    val emptySkuList = emptyList<Purchase>()

    /**
     * Set while a delayed RetryStarter is posted, so repeated disconnections don't stack several
     * reconnect attempts.
     */
    var retryScheduled = false
    /**
     * Counts reconnect attempts already run; onBillingServiceDisconnected schedules a new one only
     * while it is below 3.
     */
    var retryCount = 0

    /**
     * Reached with the outcome of a launched flow; a success with a list hands it to
     * handlePurchases as a new purchase, which either records it or ends the flow.
     */
    val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
        // A failed or cancelled flow only ends the purchase, so a purchase already owned stays
        if (billingResult.code == 0 && purchases != null) {
            handlePurchases(purchases, true)
        } else {
            notifyPurchaseEnded()
        }
    }

    /**
     * Validates the single SKU, asks the service for a buy intent and starts ProxyBillingActivity
     * with it. Returns true, logs purchase_began and broadcasts it only when the buy activity was
     * started; every failure reports its BillingResult to billingClient.d and returns false.
     */
    fun launchBillingFlow(activity: Activity, details: SkuDetails): Boolean {
        var responseCode: BillingResult

        // Flow parameters for the single SKU, validated like the billing library does
        val skuDetailsList = ArrayList<SkuDetails?>()
        skuDetailsList.add(details)
        if (skuDetailsList.isEmpty()) {
            throw IllegalArgumentException("Details of the products must be provided.")
        }
        if (skuDetailsList.contains(null)) {
            throw IllegalArgumentException("SKU cannot be null.")
        }
        // Several SKUs must share the first one's type and b() value, unless either side's type is
        // play_pass_subs; the loops compare each entry against index 0.
        if (skuDetailsList.size > 1) {
            val firstSkuDetails = skuDetailsList[0]!!
            val firstSkuType = firstSkuDetails.type
            for (i in 0 until skuDetailsList.size) {
                val currentSkuDetails = skuDetailsList[i]!!
                if (firstSkuType != "play_pass_subs" && currentSkuDetails.type != "play_pass_subs" && firstSkuType != currentSkuDetails.type) {
                    throw IllegalArgumentException("SKUs should have the same type.")
                }
            }
            val firstPackageName = firstSkuDetails.b()
            for (i in 0 until skuDetailsList.size) {
                val currentSkuDetails = skuDetailsList[i]!!
                if (firstSkuType != "play_pass_subs" && currentSkuDetails.type != "play_pass_subs" && firstPackageName != currentSkuDetails.b()) {
                    throw IllegalArgumentException("All SKUs must have the same package name.")
                }
            }
        }
        // Only a, g and f carry values; the other fields are cleared, and the checks and extras
        // below read them, so setting any of them changes which branch runs.
        val params = BillingFlowParams()
        // params.a is true exactly when the first SKU's b() string is non-empty.
        params.a = !skuDetailsList[0]!!.b().isEmpty()
        params.b = null
        params.d = null
        params.c = null
        params.e = 0
        params.g = ArrayList(skuDetailsList)
        params.h = false
        params.f = ArrayFixedList.EMPTY

        // The not-ready case still reaches the final check, and with a non-zero code the method
        // returns false without the purchase_began event.
        if (!billingClient.isReady()) {
            responseCode = BillingResponses.SERVICE_DISCONNECTED
            billingClient.d(responseCode)
        } else {
            val selectedSkuDetails = ArrayList<SkuDetails>()
            selectedSkuDetails.addAll(params.g)
            val productDetailsList = params.f
            val skuIterator = selectedSkuDetails.iterator()
            // Only the first SKU and the first product entry are used for the request's main id
            // and type; with f set to the empty list above, productDetailsParams is null.
            val skuDetails = if (skuIterator.hasNext()) skuIterator.next() else null
            val productIterator = productDetailsList.listIterator(0) as FixedListIterator<*>
            val productDetailsParams = (if (productIterator.hasNext()) productIterator.next() else null) as BillingFlowParams.ProductDetailsParams?

            val sku = skuDetails!!.b.optString("productId")
            val skuType = skuDetails.type
            // The capability checks run in this order and the first failing one decides the
            // reported code, so a subs SKU with h false gets SUBSCRIPTIONS_NOT_SUPPORTED even if
            // later checks would fail too.
            if (skuType == "subs" && !billingClient.h) {
                BillingLogger.logWarning("BillingClient", "Current client doesn't support subscriptions.")
                responseCode = BillingResponses.SUBSCRIPTIONS_NOT_SUPPORTED
                billingClient.d(responseCode)
            } else if (!(!params.h && params.b == null && params.d == null && params.e == 0 && !params.a) && !billingClient.j) {
                BillingLogger.logWarning("BillingClient", "Current client doesn't support extra params for buy intent.")
                responseCode = BillingResponses.EXTRA_PARAMS_NOT_SUPPORTED
                billingClient.d(responseCode)
            } else if (selectedSkuDetails.size > 1 && !billingClient.o) {
                BillingLogger.logWarning("BillingClient", "Current client doesn't support multi-item purchases.")
                responseCode = BillingResponses.MULTI_ITEM_NOT_SUPPORTED
                billingClient.d(responseCode)
            } else if (!productDetailsList.isEmpty() && !billingClient.p) {
                BillingLogger.logWarning("BillingClient", "Current client doesn't support purchases with ProductDetails.")
                responseCode = BillingResponses.PRODUCT_DETAILS_NOT_SUPPORTED
                billingClient.d(responseCode)
            } else {
                // Read once here and reused when the extras are built, so both steps see the same
                // value.
                val alternativeBilling = billingClient.r
                if (alternativeBilling && !billingClient.j) {
                    BillingLogger.logWarning("BillingClient", "Current client doesn't support alternative billing.")
                    responseCode = BillingResponses.ALTERNATIVE_BILLING_NOT_SUPPORTED
                    billingClient.d(responseCode)
                } else {
                    val future: Future<*>
                    // When j is true the request carries an extras bundle; otherwise
                    // GetBuyIntentTask gets only the SKU id and type.
                    if (billingClient.j) {
                        val enableAlternativeBillingOnly = billingClient.k
                        val enablePendingPurchaseValue = billingClient.q
                        val clientVersion = billingClient.b
                        // Each key goes in only when its value is set or non-zero, while the
                        // library version string is always included.
                        val extraParams = Bundle()
                        extraParams.putString("playBillingLibraryVersion", clientVersion)
                        if (params.e != 0) {
                            extraParams.putInt("prorationMode", params.e)
                        }
                        if (!TextUtils.isEmpty(params.b)) {
                            extraParams.putString("accountId", params.b)
                        }
                        if (!TextUtils.isEmpty(params.d)) {
                            extraParams.putString("obfuscatedProfileId", params.d)
                        }
                        if (params.h) {
                            extraParams.putBoolean("vr", true)
                        }
                        if (!TextUtils.isEmpty(null)) {
                            extraParams.putStringArrayList("skusToReplace", ArrayList(Arrays.asList<String?>(null)))
                        }
                        if (!TextUtils.isEmpty(params.c)) {
                            extraParams.putString("oldSkuPurchaseToken", params.c)
                        }
                        if (!TextUtils.isEmpty(null)) {
                            extraParams.putString("oldSkuPurchaseId", null)
                        }
                        if (!TextUtils.isEmpty(null)) {
                            extraParams.putString("paymentsPurchaseParams", null)
                        }
                        // enablePendingPurchases is added only when both k and q are true.
                        if (enableAlternativeBillingOnly && enablePendingPurchaseValue) {
                            extraParams.putBoolean("enablePendingPurchases", true)
                        }
                        if (alternativeBilling) {
                            extraParams.putBoolean("enableAlternativeBilling", true)
                        }
                        // Builds index-aligned lists with one entry per SKU, even empty ones, so
                        // position i in every list refers to the same SKU; a list is sent only if
                        // at least one of its entries is set.
                        if (!selectedSkuDetails.isEmpty()) {
                            val skusTokens = ArrayList<String>()
                            var enableOfferIdToken = false
                            var enableOfferId = false
                            var enableOfferType = false
                            var enableSerializedDocid = false
                            val skusOfferIdToken = ArrayList<String>()
                            val skusOfferId = ArrayList<String>()
                            val skusOfferType = ArrayList<Int>()
                            val skusSerializedDocid = ArrayList<String>()
                            for (skuDetailsParams in selectedSkuDetails) {
                                val currentSkuDetails = skuDetailsParams.b
                                if (!currentSkuDetails.optString("skuDetailsToken").isEmpty()) {
                                    skusTokens.add(skuDetailsParams.b.optString("skuDetailsToken"))
                                }
                                // Falls back to the "offer_id_token" key when "offerIdToken" is
                                // empty in the SKU's JSON.
                                var offerIdToken = skuDetailsParams.b.optString("offerIdToken")
                                if (offerIdToken.isEmpty()) {
                                    offerIdToken = skuDetailsParams.b.optString("offer_id_token")
                                }
                                val offerId = skuDetailsParams.b.optString("offer_id")
                                val offerType = skuDetailsParams.b.optInt("offer_type")
                                val serializedDocid = skuDetailsParams.b.optString("serializedDocid")
                                skusOfferIdToken.add(offerIdToken)
                                // Each flag turns true once any SKU supplies a value; for a single
                                // SKU with empty offer_id and offer_type 0, neither
                                // SKU_OFFER_ID_LIST nor SKU_OFFER_TYPE_LIST is added.
                                enableOfferIdToken = enableOfferIdToken or !TextUtils.isEmpty(offerIdToken)
                                skusOfferId.add(offerId)
                                enableOfferId = enableOfferId or !TextUtils.isEmpty(offerId)
                                skusOfferType.add(offerType)
                                enableOfferType = enableOfferType or (offerType != 0)
                                enableSerializedDocid = enableSerializedDocid or !TextUtils.isEmpty(serializedDocid)
                                skusSerializedDocid.add(serializedDocid)
                            }
                            if (!skusTokens.isEmpty()) {
                                extraParams.putStringArrayList("skuDetailsTokens", skusTokens)
                            }
                            if (enableOfferIdToken) {
                                extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", skusOfferIdToken)
                            }
                            if (enableOfferId) {
                                extraParams.putStringArrayList("SKU_OFFER_ID_LIST", skusOfferId)
                            }
                            if (enableOfferType) {
                                extraParams.putIntegerArrayList("SKU_OFFER_TYPE_LIST", skusOfferType)
                            }
                            if (enableSerializedDocid) {
                                extraParams.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", skusSerializedDocid)
                            }
                            // The first SKU travels as the main sku argument, so only indexes 1
                            // and up are listed here; three SKUs give two entries in each list.
                            if (selectedSkuDetails.size > 1) {
                                val additionalSkusList = ArrayList<String>(selectedSkuDetails.size - 1)
                                val additionalSkusTypesList = ArrayList<String>(selectedSkuDetails.size - 1)
                                for (i in 1 until selectedSkuDetails.size) {
                                    additionalSkusList.add(selectedSkuDetails[i].b.optString("productId"))
                                    additionalSkusTypesList.add(selectedSkuDetails[i].type)
                                }
                                extraParams.putStringArrayList("additionalSkus", additionalSkusList)
                                extraParams.putStringArrayList("additionalSkuTypes", additionalSkusTypesList)
                            }
                        } else {
                            val additionalSkusList = ArrayList<String>(productDetailsList.size - 1)
                            val additionalSkusTypesList = ArrayList<String>(productDetailsList.size - 1)
                            val skusTokens = ArrayList<String>()
                            val skusOfferIdToken = ArrayList<String>()
                            if (productDetailsList.size > 0) {
                                val firstProductDetailsParams = productDetailsList[0] as BillingFlowParams.ProductDetailsParams
                                throw NullPointerException()
                            }
                            extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", skusOfferIdToken)
                            if (!skusTokens.isEmpty()) {
                                extraParams.putStringArrayList("skuDetailsTokens", skusTokens)
                            }
                            if (!additionalSkusList.isEmpty()) {
                                extraParams.putStringArrayList("additionalSkus", additionalSkusList)
                                extraParams.putStringArrayList("additionalSkuTypes", additionalSkusTypesList)
                            }
                        }

                        // Once SKU_OFFER_ID_TOKEN_LIST is in the extras, m must be true, otherwise
                        // the flow stops with OFFER_ID_TOKEN_NOT_SUPPORTED before any request is
                        // made.
                        if (extraParams.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billingClient.m) {
                            responseCode = BillingResponses.OFFER_ID_TOKEN_NOT_SUPPORTED
                            billingClient.d(responseCode)
                            return false
                        }
                        // True when the first SKU's b() value is non-empty; that value is also
                        // sent as skuPackageName and this flag then feeds the API version choice.
                        val doesSubBillingSupported: Boolean
                        if (!TextUtils.isEmpty(skuDetails.b())) {
                            extraParams.putString("skuPackageName", skuDetails.b())
                            doesSubBillingSupported = true
                        } else {
                            if (productDetailsParams != null) {
                                throw NullPointerException()
                            }
                            doesSubBillingSupported = false
                        }
                        if (!TextUtils.isEmpty(null)) {
                            extraParams.putString("accountName", null)
                        }
                        // A PROXY_PACKAGE extra on the launching activity's intent is passed on
                        // with that package's version name, or the literal "package not found"
                        // when the package manager can't resolve it.
                        val intent = activity.intent
                        if (intent == null) {
                            BillingLogger.logWarning("BillingClient", "Activity's intent is null.")
                        } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                            val proxyPackageName = intent.getStringExtra("PROXY_PACKAGE")
                            extraParams.putString("proxyPackage", proxyPackageName)
                            try {
                                val proxyPackageVersion = billingClient.e.packageManager
                                    .getPackageInfo(proxyPackageName!!, 0).versionName
                                extraParams.putString("proxyPackageVersion", proxyPackageVersion)
                            } catch (e: PackageManager.NameNotFoundException) {
                                extraParams.putString("proxyPackageVersion", "package not found")
                            }
                        }

                        // The first matching rule wins: p with product entries gives 17, n with a
                        // non-empty skuPackageName gives 15, k gives 9, else h chooses 7 or 6;
                        // with f empty and k false, a set b() value and true n give 15.
                        val apiVersion = if (billingClient.p && !productDetailsList.isEmpty()) {
                            17
                        } else if (billingClient.n && doesSubBillingSupported) {
                            15
                        } else if (billingClient.k) {
                            9
                        } else {
                            if (params.h) {
                                7
                            } else {
                                6
                            }
                        }
                        // The request runs on billingClient's executor through f with a 5000 ms
                        // limit, and the returned Future carries the buy-intent Bundle.
                        future = billingClient.f(
                                GetBuyIntentExtraParamsTask(
                                    billingClient,
                                    apiVersion,
                                    sku,
                                    skuType,
                                    params,
                                    extraParams
                                ),
                                5000,
                                null,
                                billingClient.c
                            )
                    } else {
                        future = billingClient.f(
                            GetBuyIntentTask(billingClient, sku, skuType),
                            5000,
                            null,
                            billingClient.c
                        )
                    }

                    try {
                        // Blocks the calling thread for up to 5000 ms; a result that isn't a
                        // Bundle fails the cast and lands in the generic catch below.
                        val buyIntentBundle = future.get(5000, TimeUnit.MILLISECONDS) as Bundle
                        val responseCodeKey = BillingLogger.getResponseCode(buyIntentBundle, "BillingClient")
                        val debugMessageKey = BillingLogger.getDebugMessage(buyIntentBundle, "BillingClient")
                        // A non-zero code from the service is wrapped with its debug message into
                        // a fresh BillingResult so the caller of d sees the service's own reason.
                        if (responseCodeKey != 0) {
                            BillingLogger.logWarning(
                                "BillingClient",
                                "Unable to buy item, Error response code: $responseCodeKey"
                            )
                            val billingResult = BillingResult()
                            billingResult.code = responseCodeKey
                            billingResult.message = debugMessageKey
                            responseCode = billingResult
                            billingClient.d(responseCode)
                            return false
                        }
                        // The PendingIntent from the response is handed to ProxyBillingActivity;
                        // this method doesn't wait for the purchase itself and returns once the
                        // activity is started.
                        val intent2 = Intent(activity, ProxyBillingActivity::class.java)
                        intent2.putExtra("BUY_INTENT", buyIntentBundle.getParcelable<PendingIntent>("BUY_INTENT"))
                        activity.startActivity(intent2)
                    } catch (e: TimeoutException) {
                        BillingLogger.logException("BillingClient", "Time out while launching billing flow. Try to reconnect", e)
                        responseCode = BillingResponses.SERVICE_TIMEOUT
                        billingClient.d(responseCode)
                        return false
                    } catch (e: CancellationException) {
                        BillingLogger.logException("BillingClient", "Time out while launching billing flow. Try to reconnect", e)
                        responseCode = BillingResponses.SERVICE_TIMEOUT
                        billingClient.d(responseCode)
                        return false
                    } catch (e: Exception) {
                        BillingLogger.logException("BillingClient", "Exception while launching billing flow. Try to reconnect", e)
                        responseCode = BillingResponses.SERVICE_DISCONNECTED
                        billingClient.d(responseCode)
                        return false
                    }
                    // Set only after the buy activity was started, which makes the check below
                    // true only on this path.
                    responseCode = BillingResponses.OK
                }
            }
        }

        // Only a zero code logs purchase_began and broadcasts it; every other code returns false
        // silently apart from the result passed to d.
        if (responseCode.code == 0) {
            AnalyticsHolder.firebaseAnalytics.logEvent("purchase_began", null)
            val intent = Intent("purchase_began")
            LocalBroadcastManager.getInstance(App.appContext).sendBroadcast(intent)
            return true
        }

        return false
    }

    /**
     * Runs once the completion screen is in: the purchased premium half joins the deck, while the
     * statements already shown this round stay out.
     */
    @Suppress("UNUSED_PARAMETER")
    fun makePurchase(context: Context, activity: Activity) {
        StatementDeck.refreshStatements(true)
    }

    /**
     * Sent through LocalBroadcastManager on the app context, so only receivers inside this process
     * see it; it closes a flow that failed, was cancelled or was not acknowledged.
     */
    fun notifyPurchaseEnded() {
        val intent = Intent("purchase_ended")
        LocalBroadcastManager.getInstance(App.appContext).sendBroadcast(intent)
    }

    /**
     * Searches the purchases for the premium product in the state mapped to 1 and either
     * acknowledges it or records it, then stops. When none is found, a previously stored ownership
     * flag is cleared and purchase_invalidated is broadcast; otherwise a new-purchase call just
     * ends the flow.
     */
    fun handlePurchases(purchases: List<Purchase>, isNewPurchase: Boolean) {
        for (purchase in purchases) {
            val productIds = ArrayList<String>()
            // Product ids come from the purchase's JSON: the "productIds" array when present,
            // otherwise the single "productId" value.
            val json = purchase.c
            if (json.has("productIds")) {
                val jsonProductIds = json.optJSONArray("productIds")
                if (jsonProductIds != null) {
                    for (i in 0 until jsonProductIds.length()) {
                        productIds.add(jsonProductIds.optString(i))
                    }
                }
            } else if (json.has("productId")) {
                productIds.add(json.optString("productId"))
            }
            for (productId in productIds) {
                // Other product ids are ignored, so a list without the premium product falls
                // through to the invalidation block after the loop.
                if (productId == "com.vellaren.theblamegame.premium_pack") {
                    // Raw value 4 maps to 2 and any other value, including a missing field
                    // defaulting to 1, maps to 1; a purchase mapped to 2 is skipped and the loop
                    // continues.
                    val purchaseState = json.optInt("purchaseState", 1).let {
                        if (it != 4) 1 else 2
                    }
                    if (purchaseState == 1) {
                        // A missing "acknowledged" field counts as acknowledged, so such a
                        // purchase is recorded directly without an acknowledge request.
                        if (!json.optBoolean("acknowledged", true)) {
                            // Uses "token" when present and falls back to "purchaseToken".
                            val purchaseToken = json.optString("token", json.optString("purchaseToken"))
                            if (purchaseToken == null) {
                                throw IllegalArgumentException("Purchase token must be set")
                            }
                            // Every acknowledge outcome below, success or error, goes to this
                            // callback, which records the purchase on a zero code.
                            val replyReceiver = PurchaseResultCallback(isNewPurchase)

                            val params = AcknowledgePurchaseParams()
                            params.purchaseToken = purchaseToken

                            // The checks run in order: not ready, empty token, k false, and
                            // finally a failed submission, each reporting its own code to the
                            // callback.
                            if (!billingClient.isReady()) {
                                replyReceiver.onAcknowledgePurchaseResponse(BillingResponses.SERVICE_DISCONNECTED)
                            } else if (TextUtils.isEmpty(params.purchaseToken)) {
                                BillingLogger.logWarning("BillingClient", "Please provide a valid purchase token.")
                                replyReceiver.onAcknowledgePurchaseResponse(BillingResponses.INVALID_PURCHASE_TOKEN)
                            } else if (!billingClient.k) {
                                replyReceiver.onAcknowledgePurchaseResponse(BillingResponses.ACKNOWLEDGE_NOT_SUPPORTED)
                            } else if (billingClient.f(
                                    AcknowledgeTask(
                                        billingClient,
                                        params,
                                        replyReceiver
                                    ),
                                    30000,
                                    ListenerTimeoutTask(replyReceiver, 0),
                                    billingClient.c()
                                ) == null
                            ) {
                                // A null Future from f means the task wasn't submitted, and the
                                // callback gets the result from billingClient.e() instead of
                                // waiting for the 30000 ms timeout task.
                                replyReceiver.onAcknowledgePurchaseResponse(billingClient.e())
                            }
                        } else {
                            // Already acknowledged, so ownership is stored at once.
                            recordPurchase(isNewPurchase)
                        }
                        // Returns after the first premium purchase in state 1, which skips the
                        // invalidation block; any later purchases in the list are not handled.
                        return
                    }
                }
            }
        }

        // Reached when no premium purchase in state 1 was found; a stored flag is then cleared, so
        // an owned-purchases query without the product removes ownership.
        if (AppPreferences.preferences.getBoolean("Chief1337NoScope", false)) {
            AnalyticsHolder.firebaseAnalytics.logEvent("purchase_invalidated", null)
            AppPreferences.preferences.edit {
                putBoolean("Chief1337NoScope", false)
            }
            val intent = Intent("purchase_invalidated")
            LocalBroadcastManager.getInstance(App.appContext).sendBroadcast(intent)
        } else if (isNewPurchase) {
            notifyPurchaseEnded()
        }
    }

    /**
     * Binds to the billing service and reports to a fresh SetupListener. A ready client reports OK
     * at once; a value of 1 in a reports CLIENT_CONNECTING and 3 reports SERVICE_DISCONNECTED;
     * otherwise a is set to 1 and the bind starts, or a goes back to 0 with BILLING_UNAVAILABLE
     * when binding can't start.
     */
    fun startConnection() {
        val listener = SetupListener()
        if (billingClient.isReady()) {
            BillingLogger.logVerbose("BillingClient", "Service connection is valid. No need to re-initialize.")
            listener.onBillingSetupFinished(BillingResponses.OK)
        } else if (billingClient.a == 1) {
            BillingLogger.logWarning("BillingClient", "Client is already in the process of connecting to billing service.")
            listener.onBillingSetupFinished(BillingResponses.CLIENT_CONNECTING)
        } else if (billingClient.a == 3) {
            BillingLogger.logWarning("BillingClient", "Client was already closed and can't be reused. Please create another instance.")
            listener.onBillingSetupFinished(BillingResponses.SERVICE_DISCONNECTED)
        } else {
            // Set before binding, so a second call during the bind gets CLIENT_CONNECTING instead
            // of starting another connection.
            billingClient.a = 1
            val registry = billingClient.d
            val receiver = registry.receiver as PurchasesReceiver
            val context = registry.context as Context
            val filter = IntentFilter("com.android.vending.billing.PURCHASES_UPDATED")
            // The registered flag keeps the PURCHASES_UPDATED receiver from being registered twice
            // across reconnects.
            if (!receiver.registered) {
                context.registerReceiver(receiver.registry.receiver as PurchasesReceiver, filter)
                receiver.registered = true
            }
            BillingLogger.logVerbose("BillingClient", "Starting in-app billing setup.")
            // The connection object holds the listener, which is how setup results after a
            // successful bind reach SetupListener.
            billingClient.g = BillingServiceConnection(billingClient, listener)
            val intent = Intent("com.android.vending.billing.InAppBillingService.BIND")
            intent.setPackage("com.android.vending")
            // Only the first resolved service is considered, and it must belong to
            // com.android.vending and have a class name.
            val resolveInfos = billingClient.e.packageManager.queryIntentServices(intent, 0)
            if (resolveInfos != null && !resolveInfos.isEmpty()) {
                val serviceInfo = resolveInfos[0].serviceInfo
                if (serviceInfo != null) {
                    val packageName = serviceInfo.packageName
                    val name = serviceInfo.name
                    if ("com.android.vending" == packageName && name != null) {
                        val componentName = ComponentName(packageName, name)
                        val bindIntent = Intent(intent)
                        bindIntent.component = componentName
                        bindIntent.putExtra("playBillingLibraryVersion", billingClient.b)
                        // A successful bind returns here without calling the listener; the result
                        // comes later through the connection object.
                        if (billingClient.e.bindService(bindIntent, billingClient.g, Context.BIND_AUTO_CREATE)) {
                            BillingLogger.logVerbose("BillingClient", "Service was bonded successfully.")
                            return
                        }
                        BillingLogger.logWarning("BillingClient", "Connection to Billing service is blocked.")
                    } else {
                        BillingLogger.logWarning("BillingClient", "The device doesn't have valid Play Store.")
                    }
                }
            }
            // Resetting a to 0 lets a later startConnection try again rather than getting
            // CLIENT_CONNECTING.
            billingClient.a = 0
            BillingLogger.logVerbose("BillingClient", "Billing service unavailable on device.")
            listener.onBillingSetupFinished(BillingResponses.BILLING_UNAVAILABLE)
        }
    }

    /**
     * Stores ownership and announces it, but only on the first call while the flag is false; with
     * the flag already true nothing is logged or broadcast, even for a new purchase.
     */
    fun recordPurchase(isNewPurchase: Boolean) {
        // The stored flag marks the premium pack as owned
        if (!AppPreferences.preferences.getBoolean("Chief1337NoScope", false)) {
            AppPreferences.preferences.edit {
                putBoolean("Chief1337NoScope", true)
            }
            // A new purchase ends the flow with purchase_ended, while one found by the
            // owned-purchases query sends purchase_restored instead.
            if (isNewPurchase) {
                AnalyticsHolder.firebaseAnalytics.logEvent("purchase_succeeded", null)
                notifyPurchaseEnded()
            } else {
                AnalyticsHolder.firebaseAnalytics.logEvent("purchase_restored", null)
                val intent = Intent("purchase_restored")
                LocalBroadcastManager.getInstance(App.appContext).sendBroadcast(intent)
            }
        }
    }

    /**
     * Posted on the main looper by onBillingServiceDisconnected to run one delayed reconnect
     * attempt.
     */
    private class RetryStarter : Runnable {
        override fun run() {
            // Cleared before startConnection so a disconnection reported during this attempt can
            // schedule the next one.
            retryScheduled = false
            startConnection()
            // Counted after the attempt, so the limit in onBillingServiceDisconnected sees it on
            // the next disconnection.
            retryCount++
        }
    }

    /**
     * Handles setup results and disconnections for startConnection and the delayed retries.
     */
    class SetupListener : BillingClientStateListener {
        override fun onBillingServiceDisconnected() {
            // Ends the current connection, then schedules a limited number of reconnects
            try {
                // Teardown order: release the receiver registry, detach the listener from the
                // connection under its lock, unbind, then shut down the executor, each step
                // guarded against the null it may meet.
                billingClient.d.release()
                if (billingClient.g != null) {
                    val connection = billingClient.g
                    synchronized(connection.lock) {
                        connection.listener = null
                        connection.finished = true
                    }
                }
                // Unbinding happens only when both g and f are set; g is cleared afterwards so a
                // second disconnection doesn't unbind again.
                if (billingClient.g != null && billingClient.f != null) {
                    BillingLogger.logVerbose("BillingClient", "Unbinding from service.")
                    billingClient.e.unbindService(billingClient.g)
                    billingClient.g = null
                }
                billingClient.f = null
                val executor = billingClient.s
                if (executor != null) {
                    executor.shutdownNow()
                    billingClient.s = null
                }
            } catch (e: Exception) {
                BillingLogger.logException("BillingClient", "There was an exception while ending connection!", e)
            } finally {
                // a becomes 3 even when teardown throws, so the client is left in the same state
                // either way.
                billingClient.a = 3
            }
            // With retryCount at 0, 1 and 2 a retry is posted 2000 ms later; once three attempts
            // have run, further disconnections schedule nothing.
            if (retryCount < 3 && !retryScheduled) {
                retryScheduled = true
                Handler(Looper.getMainLooper()).postDelayed(RetryStarter(), 2000)
            }
        }

        /**
         * Only a zero setup code leads anywhere; other codes are ignored, so a failed setup
         * neither queries purchases nor loads product details.
         */
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            if (billingResult.code == 0) {
                if (billingClient.isReady()) {
                    // Queries owned purchases; PurchasesQueryListener passes a successful result
                    // to handlePurchases as restored purchases, which can also clear a stale flag.
                    billingClient.b(PurchasesQueryListener)
                }
                val skuList = ArrayList<String>()
                skuList.add("com.vellaren.theblamegame.premium_pack")
                // The details query asks for the premium product alone, as an "inapp" type.
                val askQueryResult = ArrayList(skuList)
                val replyReceiver = SkuDetailsQuery

                if (!billingClient.isReady()) {
                    replyReceiver.onSkuDetailsResponse(BillingResponses.SERVICE_DISCONNECTED, null)
                } else if (!TextUtils.isEmpty("inapp")) {
                    val skusList = ArrayList<SkuEntry>()
                    for (sku in askQueryResult) {
                        if (TextUtils.isEmpty(sku)) {
                            throw IllegalArgumentException("SKU must be set.")
                        }
                        skusList.add(SkuEntry(sku))
                    }
                    // Runs the query with a 30000 ms limit, and QueryTimeoutTask answers
                    // SkuDetailsQuery if the time runs out.
                    if (billingClient.f(
                            QuerySkuDetailsTask(
                                billingClient,
                                "inapp",
                                skusList
                            ),
                            30000,
                            QueryTimeoutTask(replyReceiver, 0),
                            billingClient.c()
                        ) == null
                    ) {
                        // A null Future means the query wasn't submitted, so SkuDetailsQuery gets
                        // billingClient.e()'s result and an empty list.
                        replyReceiver.onSkuDetailsResponse(billingClient.e(), null)
                    }
                } else {
                    BillingLogger.logWarning("BillingClient", "Please fix the input params. SKU type can't be empty.")
                    replyReceiver.onSkuDetailsResponse(BillingResponses.EMPTY_SKU_TYPE, null)
                }
            }
        }
    }

    /**
     * Acknowledge results: a zero code records the purchase, while a failure for a restored
     * purchase does nothing, leaving the stored flag as it was.
     */
    class PurchaseResultCallback(val isNewPurchase: Boolean) : AcknowledgePurchaseResponseListener {
        override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
            if (billingResult.code == 0) {
                recordPurchase(isNewPurchase)
            } else if (isNewPurchase) {
                // Not acknowledged, so not recorded: the purchase flow still ends
                notifyPurchaseEnded()
            }
        }
    }

    /**
     * Ignores failed queries, so an error never clears ownership; only a successful list reaches
     * handlePurchases.
     */
    object PurchasesQueryListener : PurchasesResponseListener {
        override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>) {
            if (billingResult.code == 0) {
                handlePurchases(purchases, false)
            }
        }
    }

    /**
     * Keeps the premium product's details for launchBillingFlow and tells the UI through
     * purchase_product_loaded that it can offer the purchase.
     */
    object SkuDetailsQuery : SkuDetailsResponseListener {
        override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: List<SkuDetails>?) {
            if (billingResult.code == 0 && skuDetailsList != null) {
                // Each matching entry overwrites pendingSkuDetails and sends its own broadcast, so
                // the last match in the list is the one kept.
                for (details in skuDetailsList) {
                    if (details.b.optString("productId") == "com.vellaren.theblamegame.premium_pack") {
                        pendingSkuDetails = details
                        val intent = Intent("purchase_product_loaded")
                        LocalBroadcastManager.getInstance(App.appContext).sendBroadcast(intent)
                    }
                }
            }
        }
    }
}
