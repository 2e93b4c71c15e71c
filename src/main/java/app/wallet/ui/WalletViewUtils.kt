/*
 * Text helpers for wallet views. A lazily built date format inserts localized year, month and day
 * unit strings after each field. Other helpers trim trailing fractional zeros and format numbers
 * for the default locale, treating null as zero. A data-binding adapter paints a TextView with a
 * three-colour gradient sized to the measured text width. The gradient helper marks the view with
 * a tag the first time it runs, so its TextWatcher is added once. That watcher re-runs the helper
 * after each edit so the shader tracks the new width.
 */
package app.wallet.ui

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import androidx.core.graphics.toColorInt
import androidx.databinding.BindingAdapter
import com.pelneren.moss.business.wallet.impl.R
import com.pelneren.moss.common.util.ResourceUtils
import java.text.NumberFormat
import java.text.SimpleDateFormat
import kotlin.math.sin

/**
 * Resource strings are read on first access rather than at file load. The one SimpleDateFormat
 * built then is shared by every caller afterwards.
 */
val dateFormat by lazy { createDateFormat() }

/**
 * 日期格式化：年、月、日后分别拼接本地化的单位
 */
fun createDateFormat(): SimpleDateFormat {
    val yearUnit = ResourceUtils.getString(R.string.year_unit)
    val monthUnit = ResourceUtils.getString(R.string.month_unit)
    val dayUnit = ResourceUtils.getString(R.string.day_unit)

    return SimpleDateFormat(
        "yyyy" + yearUnit + "MM" + monthUnit + "dd" + dayUnit
    )
}

/**
 * 去掉尾部无效的零
 */
fun String.trimTrailingZeros(): String {
    // For example, "12.500" becomes "12.5" and "3.00" becomes "3"; a whole number such as "100"
    // has no fraction and stays as it is.
    if ('.' !in this) return this
    // The loop only runs once a '.' is known to be present, so "100" keeps its zeros. An input
    // like ".0" strips to "." and then becomes an empty string.
    var result = this
    while (result.endsWith('0')) {
        result = result.substring(0, result.length - 1)
    }
    return if (result.endsWith('.')) {
        result.dropLast(1)
    } else {
        result
    }
}

val gradientColors = intArrayOf(
    "#FFF9DC".toColorInt(),  // 奶油色（起点）
    "#FEDCFF".toColorInt(),  // 淡紫粉（中间转折点）
    "#D7D1FF".toColorInt()   // 紫蓝色（结束点）
)

/**
 * Each stop pairs by index with gradientColors. LinearGradient throws IllegalArgumentException if
 * the two arrays differ in length.
 */
val gradientStops = floatArrayOf(0f, 0.5f, 1f)

@BindingAdapter("gradientTextColor")
fun setGradientTextColor(textView: TextView, open: Boolean) {
    // When open is false, nothing is undone, so a shader set earlier stays on the paint.
    if (open) {
        textView.applyGradient()
    }
}

fun TextView.applyGradient() {
    // The end point's y is a fixed multiple of the measured width, so the gradient's angle stays
    // the same for any text length.
    val text = text ?: return

    // 先设一个白色
    setTextColor(Color.WHITE)

    // 根据文字宽度计算渐变终点
    val textWidth = paint.measureText(text.toString())

    // 创建动态渐变
    paint.shader = LinearGradient(
        0f, 0f,
        textWidth, textWidth * sin(9.66f),
        gradientColors,
        gradientStops,
        Shader.TileMode.CLAMP
    )
    // invalidate forces a redraw, because changing the paint's shader alone does not repaint the
    // view.
    invalidate()

    // 注册文本变化监听（只一次）
    if (getTag(R.id.gradient_text_tag) == null) {
        // Only the tag's presence matters. Later calls, including those from the watcher, see it
        // and skip adding another listener.
        setTag(R.id.gradient_text_tag, Any())
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // This recomputes the width for the edited text. Setting a shader does not change
                // the text, so it does not trigger the watcher again.
                applyGradient()
            }
        })
    }
}

/**
 * 按本地化格式显示数字，空值按 0 处理
 */
fun formatNumber(value: Long?): String {
    // The default-locale instance formats, for example, 1234567 as "1,234,567" under a US locale,
    // and null as "0".
    return NumberFormat.getNumberInstance().format(value ?: 0L) ?: ""
}
