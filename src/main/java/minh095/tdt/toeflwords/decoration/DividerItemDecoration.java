/*
 * Draws a drawable between the items of a RecyclerView laid out by a LinearLayoutManager, taking
 * it from the theme's listDivider attribute. getItemOffsets reserves a gap of the divider's
 * intrinsic size before each item except the first, and onDraw paints the divider into that gap.
 * Both read the orientation from the layout manager, so they agree on which axis the gap lies.
 */
package minh095.tdt.toeflwords.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

	/**
	 * Null when the theme defines no listDivider; getItemOffsets then adds no gap and onDraw falls
	 * back to the default drawing.
	 */
	private Drawable divider;
	/**
	 * When true, onDraw also paints before the first attached child, a spot getItemOffsets does
	 * not reserve.
	 */
	private boolean drawFirst = false;
	private boolean drawLast = false;

	public DividerItemDecoration(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs,
				new int[]{android.R.attr.listDivider});
		divider = a.getDrawable(0);
		a.recycle();
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

		super.getItemOffsets(outRect, view, parent, state);

		if (divider == null)
			return;

		// Adapter position 0 and RecyclerView.NO_POSITION (-1) both fall below 1, so the first
		// item and an unbound view get no gap; in a vertical list with a 2-pixel divider, item 3
		// gets outRect.top = 2.
		int position = parent.getChildPosition(view);

		if (position < 1)
			return;

		int orientation = getOrientation(parent);
		if (orientation == LinearLayoutManager.VERTICAL)
			outRect.top = divider.getIntrinsicHeight();
		else
			outRect.left = divider.getIntrinsicWidth();
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		if (divider == null) {
			super.onDraw(c, parent, state);
			return;
		}

		int orientation = getOrientation(parent);

		int left, right, top, bottom, dividerSize;
		int childCount = parent.getChildCount();

		// Vertically the divider spans the parent's width minus padding, and only top and bottom
		// change per child; horizontally the roles swap.
		if (orientation == LinearLayoutManager.VERTICAL) {
			dividerSize = divider.getIntrinsicHeight();
			left = parent.getPaddingLeft();
			right = parent.getWidth() - parent.getPaddingRight();

			top = bottom = 0;
		} else {
			dividerSize = divider.getIntrinsicWidth();
			top = parent.getPaddingTop();
			bottom = parent.getHeight() - parent.getPaddingBottom();

			left = right = 0;
		}

		// Child index 0 is the first attached view and is skipped unless drawFirst is set. For a
		// child with top 100, topMargin 4 and a 2-pixel divider, the bounds run from 94 to 96.
		for (int i = drawFirst ? 0 : 1; i < childCount; i++) {
			View child = parent.getChildAt(i);
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

			if(orientation == LinearLayoutManager.VERTICAL) {
				// Fills the gap reserved in getItemOffsets, which ends at the child's outer edge
				// including its margin.
				top = child.getTop() - params.topMargin - dividerSize;
				bottom = top + dividerSize;
			} else {
				left = child.getLeft() - params.leftMargin - dividerSize;
				right = left + dividerSize;
			}

			divider.setBounds(left, top, right, bottom);
			divider.draw(c);
		}

		// The trailing divider sits just past the last child's bottom or right margin, outside any
		// space getItemOffsets reserves.
		if (drawLast && childCount > 0) {
			View child = parent.getChildAt(childCount - 1);
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

			if(orientation == LinearLayoutManager.VERTICAL) {
				top = child.getBottom() + params.bottomMargin;
				bottom = top + dividerSize;
			} else {
				left = child.getRight() + params.rightMargin;
				right = left + dividerSize;
			}

			divider.setBounds(left, top, right, bottom);
			divider.draw(c);
		}
	}

	/**
	 * A null layout manager or any manager that is not a LinearLayoutManager makes both callbacks
	 * throw IllegalStateException.
	 */
	private int getOrientation(RecyclerView parent) {
		if (parent.getLayoutManager() instanceof LinearLayoutManager) {
			LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
			return layoutManager.getOrientation();
		} else {
			throw new IllegalStateException("DividerItemDecoration can only be used with a LinearLayoutManager.");
		}
	}
}
