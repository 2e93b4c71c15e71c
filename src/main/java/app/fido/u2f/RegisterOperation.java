/*
 * Carries one U2F registration request to the Play services FIDO service. When the framework runs
 * accept, it fetches the bound service, pairs a RegisterCallback with the call's completion source
 * and sends the stored params; the service's reply later settles the task through that callback.
 */
package app.fido.u2f;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.fido.u2f.api.common.RegisterRequestParams;
import com.google.android.gms.internal.fido.zzw;
import com.google.android.gms.internal.fido.zzy;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class RegisterOperation implements RemoteCall {
    public final U2fClient client;
    public final RegisterRequestParams params;

    public RegisterOperation(U2fClient client, RegisterRequestParams params) {
        this.client = client;
        this.params = params;
    }

    @Override
    public final void accept(Object gmsClient, Object completionSource) throws RemoteException {
        // The casts assume the framework passes a zzy client and a TaskCompletionSource; any other
        // type throws ClassCastException.
        zzw service = (zzw) ((zzy) gmsClient).getService();
        RegisterCallback registerCallback = new RegisterCallback(this.client, (TaskCompletionSource) completionSource);
        service.zzc(registerCallback, this.params);
    }
}
