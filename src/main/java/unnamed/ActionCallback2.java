/*
 * Shows a horizontal popup row of text buttons, one per string resource id, and reports which one
 * was tapped. Callers add ids with addItems, call updateLayout to build the buttons and size the
 * popup, then call show; clearItems dismisses the popup and empties it for the next set.
 * updateLayout steps the text size down from 14 by 0.5 until every label plus padding fits the
 * anchor's width, and caches that choice per label text until its mode argument changes.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v7.widget.PublicAppCompatPopupWindow;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import bin.emh.mt.pro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public final class ActionCallback2 {

	private View anchor;
	private Context context;

	public LinearLayout container;
	public final PublicAppCompatPopupWindow popupWindow;

	public IndexCallback listener;

	private final float density;
	private final float scaledDensity;
	private final Paint textPaint = new Paint(1);

	/**
	 * String resource ids in display order; addButton also uses each id as the button's view id,
	 * which is what PopupItemClickListener reports.
	 */
	public ArrayList<Integer> itemIds = new ArrayList<>();

	public Rect padding = new Rect();

	private int lastMode = -1;
	/**
	 * Maps the concatenated label text to the popup width and text size found for it, valid only
	 * while lastMode stays the same.
	 */
	private HashMap<String, SizeSpec> textCache = new HashMap<>();

	private View.OnClickListener itemClickListener = new PopupItemClickListener(this);

	public ActionCallback2(View paramView) {
		anchor = paramView;
		context = paramView.getContext();
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		density = displayMetrics.density;
		scaledDensity = displayMetrics.scaledDensity;
		popupWindow = new PublicAppCompatPopupWindow(context, null, R.attr.attr0103);
		popupWindow.setHeight(-2);
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.drawable00c1));
		popupWindow.setFocusable(false);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.HORIZONTAL);
		popupWindow.setContentView(container);
		// Fills padding with the background drawable's insets, which updateLayout adds to the
		// width the popup needs.
		popupWindow.getBackground().getPadding(padding);
	}

	private void addButton(int index, int backgroundRes, float paramFloat) {
		TextView textView = new TextView(context);
		int textId = itemIds.get(index);
		textView.setText(textId);
		textView.setId(textId);
		textView.setOnClickListener(itemClickListener);
		textView.setTextColor(Color.BLACK);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(paramFloat);
		textView.setBackgroundResource(backgroundRes);
		textView.setSingleLine();
		container.addView(textView, new LinearLayout.LayoutParams(-2, -2));
		int paddingPx = (int) (density * 16.0F);
		textView.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
	}

	public final void clearItems() {
		if (popupWindow.isShowing()) {
			dismiss();
		}
		itemIds.clear();
		if (container.getChildCount() > 0) {
			container.removeAllViews();
		}
	}

	public final void dismiss() {
		try {
			popupWindow.dismiss();
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	public final void updateLayout(int paramInt) {
		if (container.getChildCount() > 0) {
			container.removeAllViews();
		}
		if (paramInt != lastMode) {
			lastMode = paramInt;
			textCache.clear();
		}
		Context context = this.context;
		StringBuilder textBuilder = new StringBuilder();
		for (Integer id : itemIds) {
			textBuilder.append(context.getString(id));
		}
		String text = textBuilder.toString();
		float textSize;
		SizeSpec sizeSpec = textCache.get(text);
		if (sizeSpec == null) {
			float scale = scaledDensity;
			textSize = 14.0F;
			int itemCount = itemIds.size();
			// Horizontal space not taken by text: 16 dp on each side of every button plus the
			// background insets. With density 2 and 3 items this is 32 * 2 * 3 = 192 px plus
			// insets.
			int padding = (int) (density * 16.0F) * 2 * itemCount + this.padding.left + this.padding.right;
			int width = anchor.getWidth();
			// shrink the text until all items fit into the anchor's width
			while (true) {
				textPaint.setTextSize(textSize * scale);
				// All labels are measured as one string. E.g. anchor 600 px, padding 200 px,
				// labels 450 px at 14 sp: 650 > 600, so 13.5 sp is tried next.
				float measuredWidth = textPaint.measureText(text) + padding;
				if (measuredWidth <= width) {
					// One pixel is added so that truncating the fractional width never leaves the
					// popup narrower than its content.
					int length = (int) measuredWidth + 1;
					popupWindow.setWidth(length);
					textCache.put(text, new SizeSpec(length, textSize, (byte) 0));
					break;
				}
				textSize -= 0.5F;
			}
		} else {
			popupWindow.setWidth(sizeSpec.length);
			textSize = sizeSpec.scale;
		}
		// The background depends on position: a lone item gets its own drawable, otherwise the
		// first, middle and last items each get theirs. With zero items nothing is added and the
		// row is not measured.
		switch (itemIds.size()) {
			case 0:
				return;
			case 1:
				addButton(0, R.drawable.drawable00cd, textSize);
				break;
			default:
				addButton(0, R.drawable.drawable00ca, textSize);
				int lastIndex = itemIds.size() - 1;
				int i = 1;
				while (i < lastIndex) {
					addButton(i, R.drawable.drawable00cb, textSize);
					i++;
				}
				addButton(lastIndex, R.drawable.drawable00cc, textSize);
		}
		int measureSpec = View.MeasureSpec.makeMeasureSpec(paramInt, View.MeasureSpec.AT_MOST);
		container.measure(measureSpec, measureSpec);
	}

	public final void show(View view, int x, int y) {
		try {
			popupWindow.showAtLocation(view, Gravity.LEFT | Gravity.TOP, x, y);
			return;
		} catch (NullPointerException e) {
			// After a NullPointerException, PopupShowTask is posted with the same view and offsets
			// to a Handler on the calling thread's looper, so it runs after the current message.
			new Handler().post(new PopupShowTask(this, view, x, y));
		}
	}

	public final void addItems(Integer... ids) {
		Collections.addAll(itemIds, ids);
	}
}
