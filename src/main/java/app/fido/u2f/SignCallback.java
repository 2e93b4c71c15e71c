/*
 * Receives the FIDO U2F service's reply to a sign request and settles the caller's task with it.
 */
package app.fido.u2f;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.fido.zzt;
import com.google.android.gms.internal.fido.zzu;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class SignCallback extends zzu {
    public final TaskCompletionSource taskSource;

    /**
     * Only the completion source is stored; the client argument is ignored.
     */
    public SignCallback(U2fClient u2fClient, TaskCompletionSource taskCompletionSource) {
        this.taskSource = taskCompletionSource;
    }

    @Override
    public final void zzb(Status status, PendingIntent pendingIntent) throws RemoteException {
        // Success sets the zzt-wrapped pending intent as the task result; a failure status fails
        // the task with an ApiException.
        TaskUtil.setResultOrApiException(status, new zzt(pendingIntent), this.taskSource);
    }
}
