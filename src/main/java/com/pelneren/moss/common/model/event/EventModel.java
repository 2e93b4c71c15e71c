package com.pelneren.moss.common.model.event;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What a page knows of where the user came from: the page name, the event id that led here and
 * the entry point, plus free string extras sent with the page's events. Written in Java so that
 * Kotlin reads it both as {@code model.pageName} and {@code model.getPageName()}.
 */
public class EventModel implements Parcelable {
    @Nullable private String pageName;
    @Nullable private String eventId;
    @Nullable private String enterFrom;
    @NonNull private final LinkedHashMap<String, String> extras = new LinkedHashMap<>();

    public EventModel() {
    }

    public EventModel(@Nullable String pageName) {
        this.pageName = pageName;
    }

    protected EventModel(@NonNull Parcel in) {
        pageName = in.readString();
        eventId = in.readString();
        enterFrom = in.readString();
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            extras.put(in.readString(), in.readString());
        }
    }

    @Nullable
    public String getPageName() {
        return pageName;
    }

    public void setPageName(@Nullable String pageName) {
        this.pageName = pageName;
    }

    @Nullable
    public String getEventId() {
        return eventId;
    }

    public void setEventId(@Nullable String eventId) {
        this.eventId = eventId;
    }

    @Nullable
    public String getEnterFrom() {
        return enterFrom;
    }

    public void setEnterFrom(@Nullable String enterFrom) {
        this.enterFrom = enterFrom;
    }

    /** The entry point when one was set, else the page the user came from. */
    @Nullable
    public String getEnterFromMerge() {
        return enterFrom != null && !enterFrom.isEmpty() ? enterFrom : pageName;
    }

    /** Extra string values sent with the page's events, in insertion order. */
    @NonNull
    public Map<String, String> getExtras() {
        return extras;
    }

    @NonNull
    public EventModel putExtra(@NonNull String key, @Nullable String value) {
        if (value == null) {
            extras.remove(key);
        } else {
            extras.put(key, value);
        }
        return this;
    }

    /** The page name, entry point and extras as event parameters (empty values left out). */
    @NonNull
    public Map<String, Object> toEventParams() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        if (pageName != null && !pageName.isEmpty()) params.put("page", pageName);
        String from = getEnterFromMerge();
        if (from != null && !from.isEmpty()) params.put("enter_from", from);
        if (eventId != null && !eventId.isEmpty()) params.put("event_id", eventId);
        params.putAll(extras);
        return params;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(pageName);
        dest.writeString(eventId);
        dest.writeString(enterFrom);
        dest.writeInt(extras.size());
        for (Map.Entry<String, String> entry : extras.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @NonNull
    @Override
    public String toString() {
        return "EventModel(pageName=" + pageName + ", eventId=" + eventId + ", enterFrom=" + enterFrom
                + ", extras=" + extras + ")";
    }

    public static final Creator<EventModel> CREATOR = new Creator<EventModel>() {
        @Override
        public EventModel createFromParcel(Parcel in) {
            return new EventModel(in);
        }

        @Override
        public EventModel[] newArray(int size) {
            return new EventModel[size];
        }
    };
}
