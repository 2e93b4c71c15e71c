package app.intent;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import androidx.annotation.NonNull;

import androidx.annotation.Nullable;

/**
 * Launches an {@link IntentSender} with the given request code, fill-in intent, flags and options.
 */
public interface IntentSenderLauncher {
    /**
     * Same parameter order as Activity.startIntentSenderForResult. Only the fill-in intent and
     * options may be null.
     */
    void startIntentSender(@NonNull IntentSender intentSender, int requestCode, @Nullable Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags, @Nullable Bundle options) throws IntentSender.SendIntentException;
}
