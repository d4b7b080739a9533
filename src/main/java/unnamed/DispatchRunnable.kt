/*
 * Packs one unit of deferred work into a Runnable: taskType picks a branch in run(), and target
 * and argument carry that branch's inputs as untyped values that the branch casts to the types it
 * needs. Most branches forward straight to another object's method. The longer ones record an
 * install ping, rebuild a refreshed access token, buffer and re-queue events, detect which SDK
 * classes are on the classpath, match text typed into an EditText against rules, and post a UI
 * tree. The private helpers hold branches that change shared state under a lock and then act
 * outside it. If taskType is paired with the wrong target or argument types, the first cast throws
 * ClassCastException, because nothing checks the pairing earlier.
 */
package unnamed

import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.database.SQLException
import android.graphics.Typeface
import android.os.Bundle
import android.os.Process
import android.os.StrictMode
import android.util.Log
import android.util.Pair
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService

import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

import org.json.JSONException
import org.json.JSONObject

/**
 * taskType, target and argument are read-only, so each call to run() on an instance takes the same
 * branch with the same inputs.
 */
class DispatchRunnable(
    val taskType: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {

    /**
     * The lock is the class object of com.facebook.appevents.i. The read through g.c(), the add
     * through a() and the write-back through g.d() therefore cannot interleave with other code
     * that locks that same class object. Without the lock, two updates could both read the old
     * object, and one write-back would overwrite the other.
     */
    private fun saveAccessTokenEvents() {
        val accessTokenAppId = target as com.facebook.appevents.b
        val appEvents = argument as com.facebook.appevents.s
        synchronized(com.facebook.appevents.i::class.java) {
            val persistedEvents = com.facebook.appevents.g.c()
            persistedEvents.a(accessTokenAppId, appEvents.c())
            com.facebook.appevents.g.d(persistedEvents)
        }
    }

    /**
     * The UNSET check runs outside the lock, so it rejects calls made after an earlier call has
     * stored its delegate. Inside the lock, the handler is taken and cleared and the delegate is
     * stored as one step. The handler then runs outside the lock, so its work never holds the
     * provider's monitor.
     */
    private fun completeProvide() {
        val provider = target as PendingProvider
        val delegate = argument as ValueProvider

        if (provider.delegate !== PendingProvider.UNSET) {
            throw IllegalStateException("provide() can be called only once.")
        }

        val handler: ProviderHandler
        synchronized(provider) {
            handler = provider.handler
            provider.handler = null
            provider.delegate = delegate
        }

        handler.handle(delegate)
    }

    /**
     * While values is still null, the provider is parked in pendingProviders for later. Once
     * values exists, get() is called at once and its result is stored. Both paths run under the
     * set's monitor, so the null check and the add act as one step against other code that locks
     * the same set.
     */
    private fun addPendingResult() {
        val providerSet = target as ProviderSet
        val value = argument as ValueProvider
        synchronized(providerSet) {
            if (providerSet.values == null) {
                providerSet.pendingProviders.add(value)
            } else {
                providerSet.values.add(value.get())
            }
        }
    }

    /**
     * Each synchronized block is empty. Entering it waits until no other thread holds that entry's
     * monitor, and the block then releases it at once. So the method returns only after every
     * entry's lock has been free at least once, checked in list order.
     */
    private fun lockAllPending() {
        val taskList = target as List<QueuedEntry>
        for (task in taskList) {
            synchronized(task as LockedEntry) {
                // no-op
            }
        }
    }

    /**
     * The update is always queued. It is attached to queue.context, and the queue is flushed and
     * dispatched, only when started is true. Before start, the update just waits in the queue. The
     * started check and the attach share the lock, while flushPending and dispatchPending run
     * after the lock is released.
     */
    private fun finishUpdate() {
        val queue = target as UpdateQueue
        val update = argument as Update

        synchronized(queue.lock) {
            queue.add(update)
            if (!queue.started) {
                return
            }
            (update as BoundUpdate).attach(queue.context)
        }

        queue.flushPending()
        queue.dispatchPending()
    }

    // run() - dispatches the task
    override fun run() {
        // Branches 0 to 5 only forward target and argument to one call. taskType 9, 24 and any
        // value outside 0 to 28 have no branch and fall through to finishUpdate via else.
        when (taskType) {
            0 -> (target as TypefaceCallback).onTypefaceReady(argument as Typeface)
            1 -> com.applovin.exoplayer2.b.g.a.g(target as com.applovin.exoplayer2.b.g.a, argument as String)
            2 -> com.applovin.exoplayer2.l.w.a(
                target as com.applovin.exoplayer2.l.w,
                argument as com.applovin.exoplayer2.l.w.b
            )
            3 -> com.applovin.exoplayer2.m.n.a.h(
                target as com.applovin.exoplayer2.m.n.a,
                argument as com.applovin.exoplayer2.m.o
            )
            4 -> com.applovin.exoplayer2.m.n.a.f(target as com.applovin.exoplayer2.m.n.a, argument as String)
            5 -> com.applovin.exoplayer2.m.n.a.a(target as com.applovin.exoplayer2.m.n.a, argument as Exception)
            // argument goes through ArgumentChecks.verify before a() is called on target.
            6 -> {
                val manager = target as com.facebook.i
                ArgumentChecks.verify(argument)
                manager.a()
            }
            7 -> {
                val context = target as Context
                val applicationId = argument as String
                // The outer catch drops every exception, including the one built from a
                // JSONException below, so a failed install report never escapes this branch.
                try {
                    val attributionIdentifiers = SdkHelper.getAttributionIdentifiers(context)
                    val sharedPreferences = context.getSharedPreferences(
                        "com.facebook.sdk.attributionTracking",
                        Context.MODE_PRIVATE
                    )
                    // Each application id keeps its own timestamp under its own key; for example,
                    // id "123" uses the key "123ping".
                    val pingKey = applicationId + "ping"

                    // A value of 0 means no ping has been recorded for this id.
                    val lastPing = sharedPreferences.getLong(pingKey, 0L)
                    val installData: JSONObject

                    try {
                        installData = GraphActivityPayloads.buildJson(
                            GraphActivityType.MOBILE_INSTALL_EVENT,
                            attributionIdentifiers,
                            com.facebook.appevents.k.b.n(context),
                            com.facebook.x.f(context),
                            context
                        )
                    } catch (e: JSONException) {
                        throw com.facebook.p("An error occurred while publishing install.", e)
                    }

                    // For example, id "123" gives the path "123/activities".
                    val publishUrl = String.format("%s/activities", applicationId)
                    val publishRequest = com.facebook.r.y(null, publishUrl, installData, null)
                    // Because && short-circuits, c() on the request is called only when lastPing
                    // is 0; once a timestamp is stored, later runs build the request but never
                    // reach c(). The timestamp is written only when the c field of the value c()
                    // returns is null.
                    if (lastPing == 0L && publishRequest.c().c == null) {
                        val editor = sharedPreferences.edit()
                        editor.putLong(pingKey, System.currentTimeMillis())
                        editor.apply()
                    }
                } catch (e: Exception) {
                    // no-op
                }
            }

            8 -> {
                val bindingsToExecute = target as ArrayList<Pair<*, *>>
                val combinedResponse = argument as com.facebook.j0

                // Each pair's first element is called with its second, in list order, before any
                // entry of the combined response is handled.
                for (pair in bindingsToExecute) {
                    val callback = pair.first as com.facebook.b0
                    callback.a(pair.second as com.facebook.k0)
                }

                // Each entry is cast to com.facebook.e. The tracking flag taken from g.d is reset
                // in finally, so it clears even when continue skips the entry or the body throws.
                val combined = combinedResponse.f as ArrayList<com.facebook.i0>
                for (change in combined) {
                    val refreshCallback = change as com.facebook.e
                    val token = refreshCallback.b
                    val refreshResult = refreshCallback.a
                    val permissionsCallSucceeded = refreshCallback.c
                    val permissions = refreshCallback.d
                    val declinedPermissions = refreshCallback.e
                    val expiredPermissions = refreshCallback.f
                    val tokenManager = refreshCallback.g
                    val tracking = tokenManager.d
                    val refreshedToken = refreshResult.a
                    val expiresAt = refreshResult.b
                    val dataAccessExpirationTimeSeconds = refreshResult.d
                    val graphDomain = refreshResult.e
                    try {
                        val manager = com.facebook.i.f
                        // The entry is skipped when the manager holds no current token. It is also
                        // skipped when the current token's k is not the same reference (!==) as
                        // this token's k, so a result for a token that was replaced in the
                        // meantime is dropped.
                        if (manager.getManager().c == null) {
                            continue
                        }
                        val resolvedCurrentAccessToken = manager.getManager().c
                        if (resolvedCurrentAccessToken?.k !== token.k) {
                            continue
                        }
                        // A new token is built only if the permissions call succeeded, a new token
                        // string came back, or b is nonzero. A nonzero c on its own does not
                        // trigger a rebuild.
                        if (permissionsCallSucceeded.get() || refreshedToken != null || expiresAt != 0) {
                            // Expiry takes b first, read as seconds since the epoch. Otherwise it
                            // takes c, read as seconds from now. Otherwise it keeps token.c. For
                            // example, b = 0 and c = 3600 gives the current time plus 3,600,000
                            // ms.
                            var newExpires = token.c
                            if (refreshResult.b != 0) {
                                newExpires = Date(refreshResult.b * 1000L)
                            } else if (refreshResult.c != 0) {
                                val now = Date().time
                                newExpires = Date(refreshResult.c * 1000L + now)
                            }
                            // The new string replaces token.g only when it is non-null. The three
                            // permission sets come from the response only if the permissions call
                            // succeeded; otherwise they come from the old token. The data access
                            // expiry is converted from seconds when present. The ninth argument is
                            // the current time.
                            val accessToken = com.facebook.a(
                                refreshedToken ?: token.g,
                                token.j_3,
                                token.k,
                                if (!permissionsCallSucceeded.get()) token.d else permissions,
                                if (!permissionsCallSucceeded.get()) token.e else declinedPermissions,
                                if (!permissionsCallSucceeded.get()) token.f else expiredPermissions,
                                token.h,
                                newExpires,
                                Date(),
                                if (dataAccessExpirationTimeSeconds != null) Date(dataAccessExpirationTimeSeconds * 1000L) else token.l,
                                graphDomain ?: token.m
                            )
                            // The rebuilt token is passed to the manager's c() together with true.
                            manager.getManager().c(accessToken, true)
                        }
                    } finally {
                        tracking.set(false)
                    }
                }
            }

            10 -> {
                val accessTokenAppId = target as com.facebook.appevents.b
                val appEvent = argument as com.facebook.appevents.e
                val eventCollection = com.facebook.appevents.h.a
                // The event is added under the collection's monitor. If eventsFor returns null,
                // the ?. call skips the add and the event is dropped.
                synchronized(eventCollection) {
                    val persistedEvents = eventCollection.eventsFor(accessTokenAppId)
                    persistedEvents?.a(appEvent)
                }

                // When k.b.p() is not EXPLICIT_ONLY and more than 100 events are held, h.a is
                // called at once with EVENT_THRESHOLD. Otherwise h.d is scheduled 15 seconds out,
                // but only while h.c is null, so this branch never schedules a second task while
                // one is recorded. For example, 101 events under EXPLICIT_ONLY take the timer
                // path.
                if (com.facebook.appevents.k.b.p() != com.facebook.appevents.j.EXPLICIT_ONLY &&
                    com.facebook.appevents.h.a.eventCount() > 100) {
                    com.facebook.appevents.h.a(com.facebook.appevents.n.EVENT_THRESHOLD)
                } else if (com.facebook.appevents.h.c == null) {
                    com.facebook.appevents.h.c = com.facebook.appevents.h.b.schedule(
                        com.facebook.appevents.h.d, 15L, TimeUnit.SECONDS
                    )
                }
            }

            11 -> this.saveAccessTokenEvents()
            12 -> {
                val context = target as Context
                val logger = argument as com.facebook.appevents.l
                val buildConstants = Bundle()
                // The two arrays are parallel: the class name at index i pairs with the marker key
                // at index i, and i also picks the bit.
                val facebookSdkClasses = arrayOf(
                    "com.facebook.core.Core",
                    "com.facebook.login.Login",
                    "com.facebook.share.Share",
                    "com.facebook.places.Places",
                    "com.facebook.messenger.Messenger",
                    "com.facebook.applinks.AppLinks",
                    "com.facebook.marketing.Marketing",
                    "com.facebook.gamingservices.GamingServices",
                    "com.facebook.all.All",
                    "com.android.billingclient.api.BillingClient",
                    "com.android.vending.billing.IInAppBillingService"
                )
                val facebookSdkMarkers = arrayOf(
                    "core_lib_included",
                    "login_lib_included",
                    "share_lib_included",
                    "places_lib_included",
                    "messenger_lib_included",
                    "applinks_lib_included",
                    "marketing_lib_included",
                    "gamingservices_lib_included",
                    "all_lib_included",
                    "billing_client_lib_included",
                    "billing_service_lib_included"
                )

                var iter = 0
                var bitmask = 0

                // With eleven entries the bits run from 0 to 10. A class that loads sets its
                // marker to 1 and its bit, while a missing class adds nothing. For example, if
                // only entries 0 and 2 load, bitmask is 1 or 4 = 5.
                do {
                    val facebookSdkClass = facebookSdkClasses[iter]
                    val facebookSdkMarker = facebookSdkMarkers[iter]
                    try {
                        Class.forName(facebookSdkClass)
                        buildConstants.putInt(facebookSdkMarker, 1)
                        bitmask = bitmask or (1 shl iter)
                    } catch (e: ClassNotFoundException) {
                        // no-op
                    }
                    iter++
                } while (iter <= facebookSdkClasses.size - 1)

                val storedSdkPreferences = context.getSharedPreferences(
                    "com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE
                )
                // The mask is stored and the logger's b() is called only when the mask differs
                // from the stored kitsBitmask, which defaults to 0. An unchanged set of classes
                // therefore logs nothing, and finding no classes with nothing stored also logs
                // nothing, since both values are 0.
                if (storedSdkPreferences.getInt("kitsBitmask", 0) != bitmask) {
                    storedSdkPreferences.edit().putInt("kitsBitmask", bitmask).apply()
                    logger.b("fb_sdk_initialize", buildConstants)
                }
            }

            13 -> {
                val v = target as View
                val inputTracker = argument as InputTextTracker

                // Only EditText views are handled; any other view ends the branch.
                if (v !is EditText) {
                    return
                }
                // The text is trimmed and lowercased with the default locale. Empty text, text
                // already in processedTexts, and text over 100 characters end the branch.
                // Recording the text before matching means the same text on the same tracker is
                // matched only once.
                val textValue = v.text.toString().trim().lowercase(Locale.getDefault())
                if (textValue.isEmpty()
                    || inputTracker.processedTexts.contains(textValue)
                    || textValue.length > 100) {
                    return
                }

                inputTracker.processedTexts.add(textValue)
                val textType = HashMap<String, String>()
                val viewContent = ArrayList<String>()
                // Candidate labels are the view's text from getTextOfView, its tag, its content
                // description and its resource entry name.
                viewContent.add(ViewTreeHelper.getTextOfView(v))
                if (v.tag != null) {
                    viewContent.add(v.tag.toString())
                }

                if (v.contentDescription != null) {
                    viewContent.add(v.contentDescription.toString())
                }

                try {
                    if (v.id != View.NO_ID) {
                        val id = v.id
                        val resourceName = v.resources.getResourceName(id)

                        // A name such as "com.example:id/email" splits into two parts, and the
                        // second part, "email", is added. A name that does not split into exactly
                        // two parts adds nothing. An id with no resource throws NotFoundException,
                        // which is ignored.
                        val split = Regex("/").split(resourceName)

                        val splitArray = split.toTypedArray()

                        if (splitArray.size == 2) {
                            viewContent.add(splitArray[1])
                        }
                    }
                } catch (e: Resources.NotFoundException) {
                    // no-op
                }

                // Labels that are empty or over 100 characters are dropped, and the rest are
                // lowercased.
                val lowerCaseViewContent = ArrayList<String>()
                for (content in viewContent) {
                    if (content.isNotEmpty() && content.length <= 100) {
                        lowerCaseViewContent.add(content.lowercase(Locale.getDefault()))
                    }
                }

                // Indicators of the surrounding views, collected only when first needed
                var viewHierarchy: ArrayList<String>? = null
                // The rules are copied into a HashSet, so the order in which they are tried is not
                // fixed.
                for (rule in HashSet(MatchingRule.rules)) {
                    var processedText = textValue
                    // For the key "r2", everything except digits and dots is removed before
                    // matching; for example, "$12.50" becomes "12.50".
                    if ("r2" == rule.key) {
                        val pattern = Pattern.compile("[^\\d.]")
                        val matcher = pattern.matcher(textValue)
                        processedText = matcher.replaceAll("")
                    }

                    // An empty valueRegex accepts any text; otherwise the whole processed text
                    // must match, since matches() checks the full string.
                    if (rule.valueRegex.isNotEmpty() &&
                        !processedText.matches(Regex(rule.valueRegex))
                    ) {
                        continue
                    }

                    // The view's own labels are checked first. On a hit, r.d receives textType,
                    // the key and the processed text, and the sibling views are not consulted for
                    // that rule.
                    if (IndicatorMatcher.matchesIndicators(lowerCaseViewContent, ArrayList(rule.indicators))) {
                        com.facebook.r.d(textType, rule.key, processedText)
                        continue
                    }

                    // The sibling list is built at most once per run, and only when a rule passes
                    // its regex but misses the view's own labels. It holds the indicators of the
                    // parent's other children, skipping v itself. If the parent is not a
                    // ViewGroup, the list stays empty.
                    if (viewHierarchy == null) {
                        viewHierarchy = ArrayList()
                        val parent = v.parent
                        if (parent is ViewGroup) {
                            for (subChildViewChildrenContent in ViewTreeHelper.getChildViews(parent)) {
                                if (v !== subChildViewChildrenContent) {
                                    viewHierarchy.addAll(IndicatorMatcher.viewIndicators(subChildViewChildrenContent))
                                }
                            }
                        }
                    }

                    if (IndicatorMatcher.matchesIndicators(viewHierarchy, ArrayList(rule.indicators))) {
                        com.facebook.r.d(textType, rule.key, processedText)
                    }
                }

                // u.a.a() is called when the flag u.c is false.
                if (!com.facebook.appevents.u.c.get()) {
                    com.facebook.appevents.u.a.a()
                }

                val userData = com.facebook.appevents.u.e
                for ((key, rawValue) in textType) {
                    // trim with it <= ' ' removes control characters as well as spaces.
                    val value = rawValue.trim { it <= ' ' }.lowercase(Locale.getDefault())

                    // An "em" value must match EMAIL_ADDRESS; otherwise an error is logged and the
                    // value becomes an empty string, which continues down the same path.
                    val normalizedValue = if ("em" == key) {
                        if (!Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
                            Log.e(
                                "u", "Setting email failure: this is not a valid email address"
                            )
                            ""
                        } else {
                            value
                        }
                    } else if ("ph" == key) {
                        // For example, "(12) 34-56" becomes "123456".
                        val pattern = Pattern.compile("[^0-9]")
                        pattern.matcher(value).replaceAll("")
                    } else if ("ge" == key) {
                        // Only the first character is kept, so "female" becomes "f", while "x" or
                        // empty input logs an error and becomes an empty string.
                        val gender = if (value.isNotEmpty()) value.substring(0, 1) else ""
                        if ("f" != gender && "m" != gender) {
                            Log.e(
                                "u", "Setting gender failure: the supported value for gender is f or m"
                            )
                            ""
                        } else {
                            gender
                        }
                    } else {
                        value
                    }

                    // The value from i.G is what gets compared and stored, not the normalized
                    // text.
                    val hashedData = com.facebook.appevents.i.G(normalizedValue)
                    // Each key holds one comma-separated string. A value already present for the
                    // key is skipped.
                    if (userData.containsKey(key)) {
                        val storedValue = userData[key]
                        val existingValues: Array<String> = if (storedValue == null) {
                            arrayOf()
                        } else {
                            Regex(",").split(storedValue)
                                .toTypedArray()
                        }

                        val hashSet = mutableSetOf(*existingValues)
                        if (hashSet.contains(hashedData)) {
                            continue
                        }

                        // Keeps at most five values, dropping the oldest
                        val sb = StringBuilder()
                        if (existingValues.isEmpty()) {
                            sb.append(hashedData)
                        } else if (existingValues.size >= 5) {
                            for (i in 1..4) {
                                sb.append(existingValues[i])
                                sb.append(",")
                            }
                            sb.append(hashedData)
                            hashSet.remove(existingValues[0])
                        } else {
                            sb.append(storedValue)
                            sb.append(",")
                            sb.append(hashedData)
                        }
                        userData[key] = sb.toString()
                        continue
                    }

                    userData[key] = hashedData
                }

                // The whole map goes through i.B. The result is wrapped in a t with the key name
                // and 0, and passed to execute() on the object returned by x.c().
                val userDataJson = com.facebook.appevents.i.B(userData)
                com.facebook.x.c().execute(
                    com.facebook.appevents.t("com.facebook.appevents.UserDataStore.internalUserData", userDataJson, 0)
                )
            }

            14 -> {
                val responseCode = target as Int?
                val events = argument as List<Any?>
                // The branch returns unless the code is in retryCodes and not in skippedCodes.
                if (responseCode in ProcessedEventBuffer.skippedCodes || responseCode !in ProcessedEventBuffer.retryCodes) {
                    return
                }

                // Once retryCount reaches 5, the buffer is cleared and the counter reset, dropping
                // these events along with the buffered ones. For example, count 4 re-queues and
                // becomes 5, and the next retry clears everything.
                if (ProcessedEventBuffer.retryCount >= 5) {
                    ProcessedEventBuffer.pendingEvents().clear()
                    ProcessedEventBuffer.retryCount = 0
                    return
                }

                val preProcessedEvents = ProcessedEventBuffer.pendingEvents()
                // Inserting at index 0 puts the returned events, in their own order, ahead of any
                // already buffered.
                preProcessedEvents.addAll(0, events)
                ProcessedEventBuffer.retryCount += 1
            }

            15 -> {
                val eventName = target as String
                val parameters = argument as Bundle
                val applicationContext = com.facebook.x.a()
                val logger = com.facebook.appevents.k(applicationContext).a
                // The logger's a() receives the name, null, the parameters, false and the current
                // session id.
                logger.a(eventName, null, parameters, false, SessionTracker.currentSessionId())
            }

            16 -> {
                val indexer = target as UiTreeIndexer
                val timerTask = argument as TimerTask

                try {
                    val indexingTimer = indexer.indexingTimer
                    // Cancelling the old timer stops it firing, so this indexer runs one timer at
                    // a time. Clearing previousDigest makes the next tree send even if it matches
                    // the last one sent.
                    indexingTimer?.cancel()

                    indexer.previousDigest = null
                    val newTimer = Timer()
                    val indexingDelay = 0.toLong()
                    val indexingInterval = 1000.toLong() // 1 second
                    // The first run is immediate and later runs come every 1000 ms. A task that is
                    // already scheduled or cancelled makes scheduleAtFixedRate throw
                    // IllegalStateException, which the catch below logs.
                    newTimer.scheduleAtFixedRate(
                        timerTask,
                        indexingDelay,
                        indexingInterval
                    )
                    indexer.indexingTimer = newTimer
                } catch (e: Exception) {
                    Log.e(UiTreeIndexer.TAG, "Error scheduling indexing job", e)
                }
            }

            17 -> {
                val tree = target as String
                val clientState = argument as UiTreeIndexer
                val treeBytes = tree.toByteArray(Charsets.UTF_8)
                // i.s receives "MD5" and the tree's UTF-8 bytes.
                val treeHash = com.facebook.appevents.i.s("MD5", treeBytes)

                val currentAccessToken = TokenAccess.getCurrentToken()
                // A result equal to previousDigest ends the branch without a request. A null
                // result never matches, so the tree is sent.
                if (treeHash != null && treeHash == clientState.previousDigest) {
                    return
                }

                val requestPath = String.format(
                    Locale.US, "%s/app_indexing", com.facebook.x.b()
                )
                val request = com.facebook.r.y(currentAccessToken, requestPath, null as JSONObject?, null)
                var requestParams = request.d
                // The request may have no parameter bundle yet, so a new one is made.
                if (requestParams == null) {
                    requestParams = Bundle()
                }
                requestParams.putString("tree", tree)
                val context = com.facebook.x.a()
                // This package's versionName is used; NameNotFoundException gives an empty string.
                requestParams.putString("app_version", context.let { context1 ->
                    try {
                        val applicationContext = context1
                        val pInfo = applicationContext.packageManager.getPackageInfo(
                            applicationContext.packageName, 0
                        )
                        pInfo.versionName
                    } catch (e2: PackageManager.NameNotFoundException) {
                        ""
                    }
                })

                requestParams.putString("platform", "android")
                requestParams.putString("request_type", "app_indexing")

                // The id is created on first need and reused while it stays set.
                if (CodelessState.deviceSessionId == null) {
                    CodelessState.deviceSessionId = UUID.randomUUID().toString()
                }
                val sessionID = CodelessState.deviceSessionId
                requestParams.putString("device_session_id", sessionID)
                request.d = requestParams
                request.j(ResponseCallback(1))

                val response = request.c()
                try {
                    val jsonObject = response.b
                    if (jsonObject != null) {
                        // previousDigest is updated only when "success" is the string "true", so a
                        // failed post is retried on the next tick even for the same tree. When
                        // is_app_indexing_enabled is present, it updates the shared flag whatever
                        // the success value is.
                        if ("true" == jsonObject.optString("success")) {
                            SdkHelper.log(
                                com.facebook.m0.APP_EVENTS, UiTreeIndexer.TAG, "Successfully send UI component tree to server"
                            )
                            clientState.previousDigest = treeHash
                        }

                        if (jsonObject.has("is_app_indexing_enabled")) {
                            val appIndexingEnabled = jsonObject.getBoolean("is_app_indexing_enabled")
                            CodelessState.appIndexingEnabled.set(appIndexingEnabled)
                        }
                    } else {
                        Log.e(
                            UiTreeIndexer.TAG,
                            "Error sending UI component tree to Facebook: " + response.c)
                    }
                } catch (e2: JSONException) {
                    Log.e(UiTreeIndexer.TAG, "Error decoding server response.", e2)
                }
            }

            18 -> {
                val billingHelper = target as BillingClientHelper
                val runnable = argument as Runnable

                // A copy of historySkus is passed, so later changes to historySkus do not alter
                // the list handed over.
                billingHelper.querySkuDetails(ArrayList(billingHelper.historySkus), runnable)
            }

            19 -> {
                val applicationId = target as String
                val event = argument as com.facebook.appevents.e
                // The event is sent as a one-element list.
                RemoteEventSender.sendEvents(RemoteEventType.CUSTOM_APP_EVENTS, applicationId, listOf(event))
            }

            20 -> {
                // Eight registrations are made, pairing FeatureCallback numbers 10 to 17 in order
                // with a feature from q, and each is passed to t.c.
                com.facebook.internal.t.c(
                    com.facebook.internal.r(FeatureCallback(10), com.facebook.internal.q.AAM)
                )
                com.facebook.internal.t.c(
                    com.facebook.internal.r(FeatureCallback(11), com.facebook.internal.q.RestrictiveDataFiltering)
                )
                com.facebook.internal.t.c(
                    com.facebook.internal.r(FeatureCallback(12), com.facebook.internal.q.PrivacyProtection)
                )
                com.facebook.internal.t.c(
                    com.facebook.internal.r(FeatureCallback(13), com.facebook.internal.q.EventDeactivation)
                )
                com.facebook.internal.t.c(
                    com.facebook.internal.r(FeatureCallback(14), com.facebook.internal.q.IapLogging)
                )
                com.facebook.internal.t.c(
                    com.facebook.internal.r(FeatureCallback(15), com.facebook.internal.q.ProtectedMode)
                )
                com.facebook.internal.t.c(
                    com.facebook.internal.r(FeatureCallback(16), com.facebook.internal.q.MACARuleMatching)
                )
                com.facebook.internal.t.c(
                    com.facebook.internal.r(FeatureCallback(17), com.facebook.internal.q.CloudBridge)
                )
            }

            21 -> {
                val jobService: JobService = target as JobInfoSchedulerService
                val jobParams = argument as JobParameters
                // Passing false tells JobScheduler not to reschedule the job.
                jobService.jobFinished(jobParams, false)
            }

            22 -> this.completeProvide()
            23 -> this.addPendingResult()

            25 -> {
                val settings = target as ThreadSettings
                val value = argument as Runnable

                // The priority and, when present, the StrictMode policy are set on the thread
                // calling run() before the wrapped runnable runs. Nothing here restores them
                // afterwards, so they stay on that thread.
                Process.setThreadPriority(settings.threadPriority)
                val threadPolicy = settings.threadPolicy
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy)
                }

                value.run()
            }

            26 -> {
                val callable = target as Callable<*>
                val holder = argument as FutureHolder
                try {
                    // The result of call() goes to complete() and any Exception goes to fail().
                    // Throwables that are not Exceptions are not caught.
                    val result = callable.call()
                    (holder.future as SettableResult).complete(result)
                } catch (e2: Exception) {
                    (holder.future as SettableResult).fail(e2)
                }
            }

            27 -> {
                val sender = target as TransportSender
                val latch = argument as CountDownLatch
                try {
                    val it = sender.transport

                    val priority = EventPriority.HIGHEST
                    // A DefaultTransport gets an upload of its context at HIGHEST priority with 1.
                    // Any other transport only produces a warning.
                    if (it is DefaultTransport) {
                        val destination = it.transportContext.withPriority(priority)
                        TransportRuntimeHolder.getInstance().uploader.upload(destination, 1)
                    } else {
                        val name = LogTags.tagFor("ForcedSender")
                        val objects = arrayOf<Any?>(it)
                        // The warning is written only if warnings are enabled for the tag.
                        if (Log.isLoggable(name, Log.WARN)) {
                            Log.w(
                                name, String.format(
                                    "Expected instance of `TransportImpl`, got `%s`."
                                    , *objects
                                )
                            )
                        }
                    }
                } catch (e2: SQLException) {
                }
                // SQLException is swallowed above, so this countDown is still reached and releases
                // the thread waiting on the latch.
                latch.countDown()
            }

            28 -> {
                lockAllPending()
            }

            else -> this.finishUpdate()
        }
    }
}
