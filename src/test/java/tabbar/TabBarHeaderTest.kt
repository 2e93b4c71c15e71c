/*
 * Renders TabBarHeader in a Robolectric activity from two Compose states, the tab list and the
 * selected index, and checks it through the semantics tree: the selected tab's label is laid out
 * bold and the others normal, and a click reports the tapped index. The tap callback records the
 * index and also writes it back into the selection, so the bold tab moves only because the header
 * recomposes with the new state. After every state change, settle() must run before weights() is
 * read.
 */
package tabbar

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.*
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight.Companion.Bold
import androidx.compose.ui.text.font.FontWeight.Companion.Normal
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import tabdata.TabItem
import testing.AppRun
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TabBarHeaderTest : AppRun() {

    @Test
    fun showsTabsBoldsSelectionReportsTaps() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val tabs = mutableStateOf(listOf(TabItem("One"), TabItem("Two")))
        val selected = mutableStateOf(0)
        val taps = mutableListOf<Int>()
        // The lambda reads tabs.value and selected.value, so assigning either state later
        // recomposes the header with the new values.
        activity.setContent { TabBarHeader(tabs.value, selected.value) { taps += it; selected.value = it } }
        val v = activity.window.decorView
        // Compose measures what changed when it draws, which Robolectric does only when asked.
        fun settle() {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            v.draw(Canvas(Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)))
        }
        // The view that setContent places under android.R.id.content holds the Compose root as its
        // first child, and that root gives access to the semantics owner.
        val root = (activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0) as ViewRootForTest
        // Searches the merged semantics tree for the first node whose Text list contains exactly
        // this label; a label with no such node throws NoSuchElementException.
        fun node(text: String) = root.semanticsOwner.getAllSemanticsNodes(true)
            .first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        // Yields one font weight per tab, in the current list order. GetTextLayoutResult fills the
        // passed list, and the first result's style gives the weight. Each label must be non-null
        // because of the !!.
        fun weights() = tabs.value.map { t ->
            mutableListOf<TextLayoutResult>().also { node(t.label!!).config[SemanticsActions.GetTextLayoutResult].action!!(it) }[0].layoutInput.style.fontWeight
        }
        settle()
        assertEquals(listOf(Bold, Normal), weights())
        // Invokes the node's click action directly rather than dispatching a touch, so the
        // callback fires with that tab's index, 1.
        node("Two").config[SemanticsActions.OnClick].action!!()
        settle()
        assertEquals(listOf(1), taps)
        assertEquals(listOf(Normal, Bold), weights())
        // Growing the list and selecting the new tab before a single settle checks that the header
        // picks up both changes together: three weights, with the third one bold.
        tabs.value = tabs.value + TabItem("Three")
        selected.value = 2
        settle()
        assertEquals(listOf(Normal, Normal, Bold), weights())
    }
}
