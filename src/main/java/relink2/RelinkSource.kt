/*
 * Sealed hierarchy of relink sources with one data class per provider. Each subclass fixes the
 * provider string passed to the base and carries its own url and duration.
 */
package relink2

/**
 * provider is a plain base property rather than a data-class one, so generated equality compares
 * only url and duration within the same subclass.
 */
sealed class RelinkSource(val provider: String, open val url: String, open val duration: Long) {

    data class FacebookRelink(
        override val url: String,
        override val duration: Long
    )  : RelinkSource("facebook", url, duration) {

        /**
         * This hand-written toString and those below it use short labels such as FBRelink in place
         * of the generated output, and they leave out provider.
         */
        override fun toString(): String {
            return "FBRelink(url=$url, duration=$duration)"
        }
    }

    data class GoogleRelink(
        override val url: String,
        override val duration: Long
    ) : RelinkSource("google", url, duration)  {

        override fun toString(): String {
            return "GoogleRelink(url=$url, duration=$duration)"
        }
    }

    data class AppsFlyerRelink(
        override val url: String,
        override val duration: Long
    ) : RelinkSource("appflyer", url, duration) {

        override fun toString(): String {
            return "AFRelink(url=$url, duration=$duration)"
        }
    }

    data class MmRelink(
        override val url: String,
        override val duration: Long
    )  : RelinkSource("mm", url, duration) {

        override fun toString(): String {
            return "MMRelink(url=$url, duration=$duration)"
        }
    }

    data class SensorDataRelink(
        override val url: String,
        override val duration: Long
    ) : RelinkSource("sensordata", url, duration)   {

        override fun toString(): String {
            return "SensorRelink(url=$url, duration=$duration)"
        }
    }
}
