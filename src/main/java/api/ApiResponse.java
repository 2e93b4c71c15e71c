package api;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

/**
 * A server reply: {"data": ..., "statusInfo": {"code": 0, "message": "", "httpCode": 0}}. Written in Java so that
 * Kotlin callers get both forms of each member (`isSuccess` and `isSuccess()`, `data` and `data()`, ...).
 */
public class ApiResponse<T> {
    @SerializedName("data")
    private T data;

    @SerializedName("statusInfo")
    private ApiError error;

    /** A local failure's cause; never sent or parsed. */
    private transient Throwable exception;

    public ApiResponse() {
    }

    public ApiResponse(@Nullable ApiError error) {
        this(error, null);
    }

    public ApiResponse(@Nullable ApiError error, @Nullable T data) {
        this.error = error;
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public T data() {
        return data;
    }

    public ApiError getError() {
        return error;
    }

    public ApiError error() {
        return error;
    }

    public boolean isSuccess() {
        return error != null && error.getCode() == 0;
    }

    public boolean isSuccessful() {
        return isSuccess();
    }

    public Throwable getException() {
        return exception;
    }

    public void setException(Throwable exception) {
        this.exception = exception;
    }

    public void setCause(Throwable cause) {
        this.exception = cause;
    }

    public void attachException(Throwable cause) {
        this.exception = cause;
    }

    /** The data of a successful reply, else null. */
    public T getOrNull() {
        return isSuccess() ? data : null;
    }

    /** The data of a successful reply; throws for a failed reply or a missing data. */
    public T dataOrThrow() {
        if (!isSuccess()) {
            String message = error == null ? "no status" : error.getCode() + " " + error.getMessage();
            throw new IllegalStateException("request failed: " + message, exception);
        }
        if (data == null) {
            throw new IllegalStateException("request succeeded without data");
        }
        return data;
    }

    @Override
    public String toString() {
        return "ApiResponse(error=" + error + ", data=" + data + ", exception=" + exception + ")";
    }
}
