/*
 * A TextView that draws a solid underline under its first text line while selected, and switches
 * the text colour between a normal and a selected colour. The constructor reads colours and sizes
 * from the tab_select styleable and builds the line paint. onMeasure adds the line thickness and
 * an extra gap to the font height, onLayout pins the line's vertical position near the bottom
 * edge, and onDraw paints the line across the text width. The with* setters return the view for
 * chaining, so they can be used right after construction.
 */
package com.fenvolin.jalbelor.statistics.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import com.fenvolin.jalbelor.statistics.R

/**
 * Description: 带下划线的TextView
 */
class TextViewWithLine : TextView {

    private val normalColor: Int
    private var selectedColor: Int

    private var extraHeight: Int
    private var lineWidth: Int

    // 下划线Paint
    private lateinit var linePaint: Paint

    var index: Int = 0

    private var lineLeft: Float = 0.toFloat()
    private var lineY: Int = 0

    private var selected = true

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {
        // When an attribute is absent, both colours default to black, the extra gap to 200 px and
        // the line thickness to 4 px.
        val array = context.obtainStyledAttributes(attrs, R.styleable.tab_select)
        normalColor = array.getColor(R.styleable.tab_select_text_color, Color.BLACK)
        selectedColor = array.getColor(R.styleable.tab_select_baseline_color, Color.BLACK)
        extraHeight = array.getDimensionPixelSize(R.styleable.tab_select_baseline_padding, 200)
        lineWidth = array.getDimensionPixelSize(R.styleable.tab_select_baseline_height, 4)
        array.recycle()
        initPaint()
        setTextColor(normalColor)
    }

    /**
     * 初始化下划线画笔
     */
    private fun initPaint() {
        linePaint = Paint()
        linePaint.style = Paint.Style.FILL
        // The paint takes lineWidth only here; a later withLineWidth does not change it, while
        // withSelectedColor also sets the paint's colour.
        linePaint.color = selectedColor
        linePaint.isAntiAlias = true
        linePaint.strokeWidth = lineWidth.toFloat()

    }

    /**
     * The passed paint replaces the built one outright, and a later withSelectedColor changes this
     * caller-supplied paint's colour.
     */
    fun setBaseLinePaint(paint: Paint) {
        this.linePaint = paint
    }

    fun withSelectedColor(selectedColor: Int): TextViewWithLine {
        this.selectedColor = selectedColor
        linePaint.color = selectedColor
        return this
    }


    fun withExtraHeight(extraHeight: Int): TextViewWithLine {
        this.extraHeight = extraHeight
        return this
    }

    fun withLineWidth(lineWidth: Int): TextViewWithLine {
        this.lineWidth = lineWidth
        return this
    }

    fun setSelect(selected: Boolean) {
        this.selected = selected
        if (selected) {
            // 选中时显示选中文本颜色
            setTextColor(selectedColor)
        } else {
            setTextColor(normalColor)
        }
    }

    /**
     * Reports this class's own flag, which is separate from the state that View.setSelected
     * changes.
     */
    override fun isSelected(): Boolean {
        return selected
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)

        //控件宽度
        val widthSize = View.MeasureSpec.getSize(widthMeasureSpec)
        //控件高度
        val heightSize = View.MeasureSpec.getSize(heightMeasureSpec)

        val fontMetrics = paint.fontMetrics
        val fontHeight = fontMetrics.bottom - fontMetrics.top

        // Any mode other than EXACTLY, such as wrap_content, gets a fixed width of 100 px whatever
        // the text length.
        val widthSize1 = if (widthMode != View.MeasureSpec.EXACTLY) {
            100
        } else {
            widthSize
        }

        val heightSize1: Int
        if (heightMode != View.MeasureSpec.EXACTLY) {
            // Example: a font height of 26.4 rounds to 26, and with the default 4 and 200 and no
            // padding the height is 230 px.
            heightSize1 = Math.round(fontHeight) + lineWidth + extraHeight + paddingTop + paddingBottom
        } else {
            heightSize1 = heightSize
        }

        //设置尺寸
        setMeasuredDimension(widthSize1, heightSize1)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        layout?.let {
            // getLineLeft(0) gives the x where the first text line starts, so gravity and padding
            // shift the underline with the text.
            lineLeft = it.getLineLeft(0)
        }

        // 下划线位于控件自身坐标系的底部
        lineY = height - lineWidth / 2
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val text = getText().toString()

        layout?.let {
            if (selected) {
                // This is read again on each draw, so text changed since the last layout still
                // gets a matching start.
                lineLeft = it.getLineLeft(0)
                if (!TextUtils.isEmpty(text)) {
                    // This measures the whole string in one run, not each layout line.
                    val textWidth = paint.measureText(text)
                    canvas.drawLine(lineLeft, lineY.toFloat(), lineLeft + textWidth, lineY.toFloat(), linePaint)
                }
            }
        }

    }
}
