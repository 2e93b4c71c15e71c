/*
 * Extension helpers that give a TabLayout a SolidIndicatorDrawable indicator: one takes a color
 * value and the other a color resource.
 */
package creator.util

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.Px
import com.pelneren.moss.common.ui.tabs.TabLayout
import com.pelneren.moss.common.util.ResourceUtils
import util.dpToPxRounded

/**
 * 设置Tab指示器样式
 * @param color 指示器颜色
 * @param height 指示器高度
 * @param cornerRadius 指示器圆角半径
 */
fun TabLayout.setTabIndicator(
    @ColorInt color: Int,
    @Px height: Int = 2f.dpToPxRounded(),
    cornerRadius: Float = 100f.dpToPxRounded().toFloat(),
    @Px horizontalInset: Int = 4f.dpToPxRounded(),
    @Px verticalInset: Int = 4f.dpToPxRounded()
) {
    // The same height goes to the TabLayout and to the drawable's intrinsic height, which keeps
    // the two in step.
    setSelectedTabIndicatorHeight(height)
    // The default 100dp radius is far larger than the default 2dp height, so the rounded rect's
    // radii are scaled down to fit and the bar's ends come out fully round.
    setSelectedTabIndicator(
        SolidIndicatorDrawable.builder()
            .setColor(color)
            .setHeight(height)
            .setCornerRadius(cornerRadius)
            .setInsets(horizontalInset, verticalInset)
            .build()
    )
}

/**
 * 设置Tab指示器样式
 * @param colorRes 指示器颜色
 * @param height 指示器高度
 * @param cornerRadius 指示器圆角半径
 */
fun TabLayout.setTabIndicatorRes(
    @ColorRes colorRes: Int,
    @Px height: Int = 2f.dpToPxRounded(),
    cornerRadius: Float = 100f.dpToPxRounded().toFloat(),
    @Px horizontalInset: Int = 4f.dpToPxRounded(),
    @Px verticalInset: Int = 4f.dpToPxRounded()
) = setTabIndicator(
    ResourceUtils.getColor(colorRes),
    height,
    cornerRadius,
    horizontalInset,
    verticalInset
)
