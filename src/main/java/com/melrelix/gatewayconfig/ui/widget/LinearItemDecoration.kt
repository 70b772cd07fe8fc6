/*
 * Adds a bottom gap under every RecyclerView item and, when built with a color, paints that gap as
 * a divider line. getItemOffsets reserves the space, converting spacing from dp to pixels. onDraw
 * then fills the bottom decoration area of each visible child with the paint.
 */
package com.melrelix.gatewayconfig.ui.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.melrelix.common.base.BaseApplication
import utils.SizeUtil

class LinearItemDecoration(private val spacing: Float = 0.67F) : RecyclerView.ItemDecoration() {

    /**
     * Only the color constructor sets this, so the primary constructor gives spacing with no line
     * drawn.
     */
    private var showLine = false
    private val paint: Paint = Paint()

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.bottom = SizeUtil.dp2px(BaseApplication.instance, spacing)
    }

    constructor(spacing: Float = 0.67F, @ColorRes colorRes: Int) : this(spacing) {
        showLine = true
        paint.flags = Paint.ANTI_ALIAS_FLAG
        paint.color = ContextCompat.getColor(BaseApplication.instance, colorRes)
        paint.style = Paint.Style.FILL
        paint.strokeWidth = spacing
    }

    override fun onDraw(
        canvas: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.onDraw(canvas, parent, state)
        if (!showLine) return
        val layoutManager = parent.layoutManager ?: return
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            // The rectangle starts after the left decoration and spans the child's width. It runs
            // from the child's bottom edge down by the full bottom decoration height, which
            // includes the gap reserved in getItemOffsets.
            val leftDecorationWidth = layoutManager.getLeftDecorationWidth(child)
            val bottomDecorationHeight = layoutManager.getBottomDecorationHeight(child)

            val rect = Rect(
                leftDecorationWidth,
                child.bottom,
                leftDecorationWidth + child.width,
                child.bottom + bottomDecorationHeight
            )
            canvas.drawRect(rect, paint)

        }
    }
}
