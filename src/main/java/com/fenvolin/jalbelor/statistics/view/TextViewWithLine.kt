/*
 * Draws a line under its text while selected, and switches the text between a selected and an
 * unselected color. init reads the tab_select attributes and builds linePaint. onMeasure sizes the
 * view itself, onLayout fixes the line's y position, and onDraw draws the line.
 */
package com.fenvolin.jalbelor.statistics.view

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
 * @desc 带线头的 TextView
 */
class TextViewWithLine @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : TextView(context, attrs, defStyle) {

    private val unselectedColor: Int
    private var selectedColor: Int

    /**
     * 测量高度时额外增加的高度
     */
    private var extraHeight: Int = 0
    private var strokeWidth: Int = 0
    /**
     * Starts true, so the line is drawn before any setSelect call, even though init gives the text
     * the unselected color.
     */
    private var selected = true
    private lateinit var linePaint: Paint
    private var lineY: Int = 0
    private var lineLeft = 0f
    var index = 0

    /**
     * Both colors default to the same gray, so without a tab_select_baseline_color attribute selected and
     * unselected text look alike. Default sizes are 200 px extra height and a 4 px stroke.
     */
    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.tab_select)
        unselectedColor = ta.getColor(R.styleable.tab_select_text_color, Color.rgb(0x40, 0x40, 0x40))
        selectedColor = ta.getColor(R.styleable.tab_select_baseline_color, Color.rgb(0x40, 0x40, 0x40))
        extraHeight = ta.getDimensionPixelSize(R.styleable.tab_select_baseline_padding, 200)
        strokeWidth = ta.getDimensionPixelSize(R.styleable.tab_select_baseline_height, 4)
        ta.recycle()

        initPaint()
        setTextColor(unselectedColor)
    }

    /**
     * linePaint copies selectedColor and strokeWidth once; later setSelectedColor and
     * setStrokeWidth calls leave the paint as it is, and setBaseLinePaint replaces it whole.
     */
    private fun initPaint() {
        linePaint = Paint()
        linePaint.style = Paint.Style.FILL
        linePaint.color = selectedColor
        linePaint.isAntiAlias = true
        linePaint.strokeWidth = strokeWidth.toFloat()
    }

    fun setBaseLinePaint(paint: Paint) {
        linePaint = paint
    }

    /**
     * Reaches the text only at the next setSelect(true) call.
     */
    fun setSelectedColor(color: Int): TextViewWithLine {
        this.selectedColor = color
        return this
    }

    fun setExtraHeight(height: Int): TextViewWithLine {
        this.extraHeight = height
        return this
    }

    /**
     * Affects the next measure and layout, not the paint's stroke.
     */
    fun setStrokeWidth(width: Int): TextViewWithLine {
        this.strokeWidth = width
        return this
    }

    /**
     * 设置是否被选中
     */
    fun setSelect(flag: Boolean) {
        selected = flag
        if (selected) {
            setTextColor(selectedColor)
        } else {
            setTextColor(unselectedColor)
        }
    }

    /**
     * Reports the flag that setSelect sets, not the View selected state.
     */
    override fun isSelected(): Boolean {
        return selected
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)

        var widthSize = View.MeasureSpec.getSize(widthMeasureSpec)
        var heightSize = View.MeasureSpec.getSize(heightMeasureSpec)

        val pTop = paddingTop
        val pBottom = paddingBottom

        // wrap_content
        val paint = getPaint()
        val textHeight = paint.fontMetrics.bottom - paint.fontMetrics.top

        // super.onMeasure is skipped: any width that is not EXACTLY becomes 100 px, whatever the
        // text.
        if (widthMode != View.MeasureSpec.EXACTLY) {
            widthSize = 100
        }
        if (heightMode != View.MeasureSpec.EXACTLY) {
            // Example: a text height of 40.4 rounds to 40, then stroke 4, extra height 200 and no
            // padding give 244 px.
            heightSize = Math.round(textHeight) + strokeWidth + extraHeight + pTop + pBottom

        }

        setMeasuredDimension(widthSize, heightSize)
    }


    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (layout != null) {
            lineLeft = layout.getLineLeft(0)
        }
        // Centers the stroke half its width above the bottom: height 244 and stroke 4 give lineY
        // 242, so the line covers 240 to 244.
        lineY = height - strokeWidth / 2
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val text = text.toString()
        if (layout != null && selected) {
            // getLineLeft(0) moves with gravity, so the line starts where the first text line
            // starts; its length is measureText of the whole text taken as one run.
            lineLeft = layout.getLineLeft(0)
            if (!TextUtils.isEmpty(text)) {
                val length = paint.measureText(text)
                canvas.drawLine(lineLeft, lineY.toFloat(), lineLeft + length,
                        lineY.toFloat(), linePaint)
            }
        }
    }


}
