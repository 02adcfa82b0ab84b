package one.upswing.sdk

import android.app.Activity
import android.content.ComponentName
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pritavan.ypp.sdk.ENCRYPTION_KEY
import com.pritavan.ypp.sdk.GetTokenActivity
import com.pritavan.ypp.sdk.MOBILE
import com.pritavan.ypp.sdk.Modules.GetTokenModule
import com.pritavan.ypp.sdk.PARTNER_KEY
import com.pritavan.ypp.sdk.SendOutwardSMSActivity
import com.pritavan.ypp.sdk.bank
import com.pritavan.ypp.sdk.phone
import com.pritavan.ypp.sdk.register
import com.pritavan.ypp.sdk.result
import com.pritavan.ypp.sdk.run
import com.pritavan.ypp.sdk.until
import com.prirovia.android.app
import com.prirovia.android.idleMain
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import one.upswing.sdk.ui.UpswingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class YesBankTest {
    private val bank = bank()

    @Before
    fun device() = phone()

    @After
    fun stop() = bank.stop()

    /** Android starts the bank SDK activity that the SDK asked for, and hands its result back. */
    private fun UpswingActivity.bankAnswers(expected: Class<out Activity>, run: (android.content.Intent) -> Activity): Activity {
        idleMain()
        val started = shadowOf(this).nextStartedActivityForResult
        assertEquals(expected.name, started.intent.component!!.className)
        val finished = run(started.intent)
        shadowOf(this).receiveResult(started.intent, finished.result.first, finished.result.second)
        return finished
    }

    private fun UpswingActivity.token() = bankAnswers(GetTokenActivity::class.java) { run(GetTokenActivity::class.java, it).get() }

    private fun UpswingActivity.tokenEvent() = JsonParser.parseString(lastEvent(EventType.YES_BANK_TOKEN_RECEIVED)).asJsonObject

    @Test
    fun unboundDeviceRegistersBySmsThenGetsItsToken() {
        val activity = openSdk()
        activity.page { getYesBankDeviceToken("PRN-1", MOBILE, "0", ENCRYPTION_KEY, PARTNER_KEY, "UPI_BINDING") }
        assertEquals("DB009", activity.token().result.second!!.getStringExtra("status_code"))
        activity.bankAnswers(SendOutwardSMSActivity::class.java) { register(bank, Robolectric.buildActivity(SendOutwardSMSActivity::class.java, it).setup()) }
        val retry = activity.token()
        assertTrue(retry.intent.getStringExtra("registrationReferenceNumber")!!.startsWith("REG"))
        val token = activity.tokenEvent()
        assertEquals("SUCCESS" to "00", token["status"].asString to token["statusCode"].asString)
        assertTrue(token["isBindingComplete"].asBoolean)
        assertTrue(token["yppReferenceNumber"].asString.startsWith("YPP"))
    }

    @Test
    fun boundDeviceGetsItsTokenFromEachForm() {
        val activity = openSdk()
        activity.page { getYesBankDeviceToken("PRN-1", MOBILE, "0", ENCRYPTION_KEY, PARTNER_KEY, "UPI_BINDING") }
        activity.token()
        activity.bankAnswers(SendOutwardSMSActivity::class.java) { register(bank, Robolectric.buildActivity(SendOutwardSMSActivity::class.java, it).setup()) }
        activity.token()
        val first = activity.tokenEvent()["deviceToken"].asString

        activity.page { getYesBankDeviceToken("PRN-2", MOBILE, "0", ENCRYPTION_KEY, PARTNER_KEY, "UPI_BINDING", true) }
        activity.token()
        val again = activity.tokenEvent()
        assertEquals("SUCCESS", again["status"].asString)
        assertTrue(again["deviceToken"].asString != first)

        // The four-argument form names no partner reference and no account (mobile) number, which the bank SDK needs.
        activity.page { getYesBankDeviceToken("0", ENCRYPTION_KEY, PARTNER_KEY, "UPI_BINDING") }
        activity.token()
        val refused = JsonParser.parseString(activity.lastEvent(EventType.YES_BANK_TOKEN_GENERATION_FAILED)).asJsonObject
        assertEquals("P006" to "Please Provide partner reference number", refused["statusCode"].asString to refused["msg"].asString)
    }

    @Test
    fun anAnswerThatIsNoObjectFailsTheCall() {
        val server = MockWebServer().apply { enqueue(MockResponse().setBody("null")) }
        val api = Retrofit.Builder().baseUrl(server.url("/")).addConverterFactory(GsonConverterFactory.create()).build().create(ApiService::class.java)
        var failure: Throwable? = null
        RetrofitFactory.enqueueWithConnectivityCheck(app, api.getToken(JsonObject(), "3.10"), object : ApiCallback<GetTokenModule> {
            override fun onResponse(call: Call<GetTokenModule>, response: Response<GetTokenModule>) = Unit
            override fun onFailure(call: Call<GetTokenModule>, t: Throwable) { failure = t }
            override fun onUnavailable() = Unit
        })
        until { failure != null }
        server.shutdown()
    }

    @Test
    fun bankErrorsAndLaunchFailuresReachThePage() {
        val activity = openSdk()
        activity.page { getYesBankDeviceToken("PRN-1", MOBILE, "0", ENCRYPTION_KEY, "UNKNOWNKEY", "UPI_BINDING") }
        activity.token()
        val error = JsonParser.parseString(activity.lastEvent(EventType.YES_BANK_TOKEN_GENERATION_FAILED)).asJsonObject
        assertEquals("P001" to "Invalid partner key", error["statusCode"].asString to error["msg"].asString)

        shadowOf(app.packageManager).removeActivity(ComponentName(app, GetTokenActivity::class.java))
        shadowOf(app).checkActivities(true)
        activity.page { getYesBankDeviceToken("PRN-1", MOBILE, "0", ENCRYPTION_KEY, PARTNER_KEY, "UPI_BINDING") }
        val failed = JsonParser.parseString(activity.lastEvent(EventType.YES_BANK_TOKEN_GENERATION_FAILED)).asJsonObject
        assertEquals("ERROR" to "", failed["status"].asString to failed["statusCode"].asString)
    }
}
