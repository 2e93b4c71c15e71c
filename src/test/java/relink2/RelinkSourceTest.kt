/*
 * Checks the string forms of Distance and of each RelinkSource subtype.
 */
package relink2

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import geo.Distance
import relink2.RelinkSource.*
import testing.AppRun

@RunWith(RobolectricTestRunner::class)
class RelinkSourceTest : AppRun() {

    @Test
    fun distanceAndRelinkSourceLabels() {
        // Distance prints its two doubles and its integer, separated by commas, followed by km or
        // mi for the unit.
        assertEquals("1.5,1.0,2km 3.0,0.5,1mi", "${Distance(1.5, 1.0, 2, Distance.DistanceUnit.KILOMETERS)} ${Distance(3.0, 0.5, 1, Distance.DistanceUnit.MILES)}")
        // Each subtype prints under a short name, for example AppsFlyerRelink as AFRelink,
        // followed by its url and duration.
        assertEquals("FBRelink(url=u, duration=1) GoogleRelink(url=u, duration=1) AFRelink(url=u, duration=1) MMRelink(url=u, duration=1) SensorRelink(url=u, duration=1)",
            listOf(FacebookRelink("u", 1), GoogleRelink("u", 1), AppsFlyerRelink("u", 1), MmRelink("u", 1), SensorDataRelink("u", 1)).joinToString(" "))
    }
}
