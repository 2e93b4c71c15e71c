/*
 * Carries one U2F sign request to the Play services FIDO service. accept fetches the bound
 * service, pairs a SignCallback with the call's completion source and sends the stored params, so
 * the task settles when that callback gets the reply.
 */
package app.fido.u2f;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.fido.u2f.api.common.SignRequestParams;
import com.google.android.gms.internal.fido.zzw;
import com.google.android.gms.internal.fido.zzy;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class SignOperation implements RemoteCall {
    public final U2fClient client;
    public final SignRequestParams params;

    public SignOperation(U2fClient client, SignRequestParams params) {
        this.client = client;
        this.params = params;
    }

    @Override
    public final void accept(Object gmsClient, Object completionSource) throws RemoteException {
        // Both untyped arguments are cast; a different client or source type throws
        // ClassCastException.
        zzw service = (zzw) ((zzy) gmsClient).getService();
        SignCallback signCallback = new SignCallback(this.client, (TaskCompletionSource) completionSource);
        service.zzd(signCallback, this.params);
    }
}
