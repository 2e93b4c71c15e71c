/*
 * Draws a horizontally scrollable tab strip whose selected tab is marked by a gradient underline
 * as wide as that tab's label text. TabBarHeader holds a state list of measured label sizes.
 * tabItems writes each label's size into it at that label's index, and tabIndicator reads the
 * selected entry to size and centre the underline. Selection lives with the caller: a tap only
 * reports its index through onTabSelected, and nothing moves until a new selectedIndex is passed
 * back in. The size list resets to zeros when the tab count changes, so the underline has zero
 * width until the labels are measured again.
 */
package tabbar

import tabdata.TabItem

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pelneren.moss.common.util.R

/**
 * A custom tab row with animated gradient indicator
 */
@Composable
fun TabBarHeader(
    tabs: List<TabItem>,
    selectedIndex: Int,
    onTabSelected: (Int) -> Unit
) {

    // Track the width of each tab text for width-filling gradients
    val tabWidths = remember(tabs.size) { mutableStateOf<List<IntSize>>(List(tabs.size) { IntSize.Zero }) }

    // The column paints the same background as the row, so the strip that the row's leftward shift
    // leaves uncovered on the right still shows the tab bar colour.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.tabBarBackground)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The -10dp shift cancels the 10dp start padding of the first tab, so with zero edge
        // padding the first label lines up with the column's start edge.
        ScrollableTabRow(
            selectedTabIndex = selectedIndex,
            modifier = Modifier
                .offset(x = (-10).dp),
            backgroundColor = colorResource(R.color.tabBarBackground),
            edgePadding = 0.dp,
            indicator = { tabPositions ->
                tabIndicator(selectedIndex, tabWidths, tabPositions)
            },
            divider = {
                TabRowDefaults.Divider()
            }
        ) {
         // Children are emitted in list order, so the row's tab positions and the width list share
         // the same indices.
         tabItems(tabs, onTabSelected,selectedIndex,tabWidths)
        }
    }
}

/**
 * Draws the selected tab's underline, centred inside that tab's slot, with the same width as its
 * measured label.
 */
@Composable
private fun tabIndicator(
    selectedIndex: Int,
    tabWidths: MutableState<List<IntSize>>,
    tabPositions: List<TabPosition>
) {

    // Draw nothing until the row has positions and both lists cover the selected index. The width
    // list is rebuilt whenever the number of tabs changes.
    if (tabPositions.isNotEmpty() && selectedIndex < tabPositions.size && selectedIndex < tabWidths.value.size) {
        // Get the actual measured text width for the current tab
        val textWidth = with(LocalDensity.current) {
            // Sizes are recorded in pixels, so they are converted with the current density, e.g.
            // 84px at density 2.0 gives 42dp.
            tabWidths.value[selectedIndex].width.toDp()
        }
        val currentTabPosition = tabPositions[selectedIndex]

        // Calculate the empty space to center the gradient
        val emptySpace = currentTabPosition.width - textWidth

        // Example: a 90dp slot with a 42dp label gives 48dp of empty space, so the line starts
        // 24dp in and ends at 66dp.
        Box(
            modifier = with(TabRowDefaults) {
                // The library modifier places the box at the tab's left edge and animates that
                // offset when the selection changes.
                Modifier.tabIndicatorOffset(currentTabPosition)
            }
                .width(currentTabPosition.width),
            contentAlignment = Alignment.BottomStart
        ) {
            // Gradient line with offset to center it
            Box(
                modifier = Modifier
                    .padding(start = emptySpace / 2) // Center the gradient line
                    .height(2.dp)
                    .align(Alignment.CenterStart)
                    .width(textWidth) // Use precise text width
                    .background(
                        brush = Brush.horizontalGradient(
                            colors = listOf(
                                colorResource(R.color.indicatorGradientStart),
                                colorResource(R.color.indicatorGradientMidStart),
                                colorResource(R.color.indicatorGradientMidEnd),
                                colorResource(R.color.indicatorGradientEnd)
                            )
                        ),
                        shape = RoundedCornerShape(100.dp)
                    )
            )
        }
    }
}

/**
 * Emits one clickable box per tab and records each label's measured size into the shared list at
 * its index.
 */
@Composable
private fun tabItems(
    tabs: List<TabItem>,
    onTabSelected: (Int) -> Unit,
    selectedIndex: Int,
    tabWidths: MutableState<List<IntSize>>
) {
    tabs.forEachIndexed { index, tab ->
        val interactionSource = remember { MutableInteractionSource() }

        // Clicks show no ripple or press highlight and only pass the tab's index to the callback.
        Box(
            modifier = Modifier
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = { onTabSelected(index) }
                )
                .padding(horizontal = 10.dp,vertical = 0.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The size is read after the bottom padding, so the recorded height includes 5dp while
            // the width is the text's own.
            Text(
                text = tab.label ?: "",
                modifier = Modifier
                    .padding(bottom = 5.dp)
                    .onSizeChanged { size ->
                        val currentList = tabWidths.value.toMutableList()
                        // The index is always within range because the list is rebuilt with one
                        // entry per tab whenever the count changes.
                        currentList[index] = size
                        // A fresh list is assigned to trigger recomposition. An unchanged size
                        // produces an equal list, and under the default equality policy that does
                        // not invalidate readers.
                        tabWidths.value = currentList
                    },
                color = if (index == selectedIndex) colorResource(R.color.tabTextSelected) else colorResource(R.color.tabTextUnselected),
                fontSize = 14.sp,
                fontWeight = if (index == selectedIndex) FontWeight.Bold else FontWeight.Normal,
                lineHeight = 18.sp
            )
        }
    }
}
