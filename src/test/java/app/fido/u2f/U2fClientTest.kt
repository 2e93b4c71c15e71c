/*
 * Drives RegisterOperation and SignOperation against an in-process Binder that answers every
 * transaction for the U2F app service interface. It shows that each operation sends its request to
 * the service and that the service's callback completes the operation's task. The client zzy is
 * put into the connected state by reflection, so no real service binding takes place, and the
 * binder records the transaction codes it receives.
 */
package app.fido.u2f

import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.*
import com.google.android.gms.common.api.*
import com.google.android.gms.common.internal.BaseGmsClient
import com.google.android.gms.common.internal.ClientSettings
import com.google.android.gms.fido.u2f.U2fPendingIntent
import com.google.android.gms.fido.u2f.api.common.*
import com.google.android.gms.internal.fido.zzu
import com.google.android.gms.internal.fido.zzy
import com.google.android.gms.tasks.TaskCompletionSource
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import testing.AppRun

@RunWith(RobolectricTestRunner::class)
class U2fClientTest : AppRun() {

    @Test
    fun operationsHandTheRequestToTheServiceAndItsCallbackCompletesTheTask() {
        val app = RuntimeEnvironment.getApplication()
        val calls = mutableListOf<Int>()
        val service = object : Binder() { // the Play services side: register succeeds, sign times out
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                // Throws unless the parcel was written for this interface descriptor, so only
                // calls made through that interface are answered.
                data.enforceInterface("com.google.android.gms.fido.u2f.internal.regular.IU2fAppService")
                calls += code
                (data.readStrongBinder() as zzu).zzb(if (code == 1) Status.RESULT_SUCCESS else Status(CommonStatusCodes.TIMEOUT),
                    PendingIntent.getActivity(app, 0, Intent(), PendingIntent.FLAG_IMMUTABLE))
                reply?.writeNoException()
                return true
            }
        }
        val gms = zzy(app, Looper.getMainLooper(), ClientSettings.createDefault(app), object : GoogleApiClient.ConnectionCallbacks {
            override fun onConnected(hint: Bundle?) {}
            override fun onConnectionSuspended(cause: Int) {}
        }) { }
        fun field(name: String) = BaseGmsClient::class.java.getDeclaredField(name).apply { isAccessible = true }
        // The service interface made from the local binder is stored in BaseGmsClient's zzs field,
        // and zzv is set to connected, so the operations call the binder directly.
        field("zzs").set(gms, zzy::class.java.getDeclaredMethod("createServiceInterface", IBinder::class.java)
            .apply { isAccessible = true }.invoke(gms, service)) // connected to the stand-in service
        field("zzv").setInt(gms, BaseGmsClient.CONNECT_STATE_CONNECTED)
        val client = U2fClient(app)
        val appId = Uri.parse("https://example.com")
        val registered = TaskCompletionSource<U2fPendingIntent>()
        val signed = TaskCompletionSource<U2fPendingIntent>()
        // Registration goes out first, as transaction code 1, which the binder answers with
        // success.
        RegisterOperation(client, RegisterRequestParams.Builder().setAppId(appId).setRegisteredKeys(emptyList())
            .setRegisterRequests(listOf(RegisterRequest(ProtocolVersion.V2, ByteArray(32), "$appId"))).build()).accept(gms, registered)
        SignOperation(client, SignRequestParams.Builder().setAppId(appId).setDefaultSignChallenge(ByteArray(32))
            .setRegisteredKeys(listOf(RegisteredKey(KeyHandle(ByteArray(64), ProtocolVersion.V2, null)))).build()).accept(gms, signed)
        // Both transactions ran during accept, in order, without the looper being idled.
        assertEquals(listOf(1, 2), calls)
        assertTrue(registered.task.result.hasPendingIntent())
        // The timeout status reaches the sign task as an ApiException carrying that code.
        assertEquals(CommonStatusCodes.TIMEOUT, (signed.task.exception as ApiException).statusCode)
    }
}
