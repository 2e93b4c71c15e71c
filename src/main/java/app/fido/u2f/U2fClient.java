/*
 * Client entry point for FIDO U2F registration and signing through Play services. Each request
 * method builds a TaskApiCall whose run step is a RegisterOperation or SignOperation and submits
 * it with doRead. The returned Task completes when the matching callback receives the service's
 * status and pending intent, holding a U2fPendingIntent on success or an ApiException on failure.
 */
package app.fido.u2f;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.ApiExceptionMapper;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.fido.u2f.U2fPendingIntent;
import com.google.android.gms.fido.u2f.api.common.RegisterRequestParams;
import com.google.android.gms.fido.u2f.api.common.SignRequestParams;
import com.google.android.gms.internal.fido.zzx;
import com.google.android.gms.tasks.Task;

@Deprecated
public class U2fClient extends GoogleApi<Api.ApiOptions.NoOptions> {
    /**
     * CLIENT_KEY ties API to its connected client; API is built from its name, the zzx client
     * builder and this key.
     */
    public static final Api.ClientKey CLIENT_KEY = new Api.ClientKey();
    public static final Api API = new Api("Fido.U2F_API", new zzx(), CLIENT_KEY);

    /**
     * Both constructors use no API options and map failure statuses to ApiException through
     * ApiExceptionMapper.
     */
    public U2fClient(@NonNull Activity activity) {
        super(activity, API, Api.ApiOptions.NO_OPTIONS, new ApiExceptionMapper());
    }

    public U2fClient(@NonNull Context context) {
        super(context, API, Api.ApiOptions.NO_OPTIONS, new ApiExceptionMapper());
    }

    @NonNull
    public Task<U2fPendingIntent> register(@NonNull RegisterRequestParams registerRequestParams) {
        // The call is submitted as a read; each invocation builds a fresh RegisterOperation bound
        // to this client and the given params.
        return doRead(TaskApiCall.builder().setMethodKey(5424).run(new RegisterOperation(this, registerRequestParams)).build());
    }

    @NonNull
    public Task<U2fPendingIntent> sign(@NonNull SignRequestParams signRequestParams) {
        // Same flow as register, but the run step is a SignOperation, so the service's sign entry
        // point is called.
        return doRead(TaskApiCall.builder().setMethodKey(5425).run(new SignOperation(this, signRequestParams)).build());
    }
}
