/*
 * Base for a drop-down popup holding two side-by-side RecyclerViews that slides in below an
 * anchor. The constructor inflates the layout, gives both lists vertical linear layout managers
 * and fades the container out on dismiss. A subclass creates adapter in setData; showAt then sizes
 * both lists from its item count and animates the container in. itemListener is stored here for
 * subclasses to call when a row is picked.
 */
package com.ralvirel.app.util.popup;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ralvirel.app.R;
import com.ralvirel.app.adapter.BaseAdapter;
import com.ralvirel.app.util.DensityUtil;

import java.util.List;

public abstract class BasePopupWindow<T> extends PopupWindow
{
	protected Context context;

	protected RecyclerView listView;
	protected RecyclerView itemListView;
	/**
	 * Kept for the main list only, because showAt scrolls that list to the current position.
	 */
	protected LinearLayoutManager layoutManager;

	private LinearLayout container;

	protected BaseAdapter adapter;

	/**
	 * Upper bound on list height, 400 dp converted to pixels.
	 */
	private int maxHeight;

	protected OnItemSelectedListener itemListener;

	public BasePopupWindow(Context context)
	{
		this.context = context;

		// Inflate the popup's content view
		View view = LayoutInflater.from(context).inflate(R.layout.list_popuwindow, null);
		setContentView(view);

		container = (LinearLayout)view.findViewById(R.id.pw_container);
		listView = (RecyclerView)view.findViewById(R.id.pw_recycler);
		itemListView = (RecyclerView)view.findViewById(R.id.pw_recycler_item);

		setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		// Style 0 turns off the window's own animation; the container is animated by showAt and
		// the dismiss listener instead.
		setAnimationStyle(0);
		// Transparent background
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		layoutManager = new LinearLayoutManager(this.context);

		listView.setLayoutManager(layoutManager);
		itemListView.setLayoutManager(new LinearLayoutManager(this.context));

		maxHeight = DensityUtil.dp2px(context, 400.0F);

		setOnDismissListener(new OnDismissListener()
		{
			@Override
			public void onDismiss()
			{
				ObjectAnimator.ofFloat(container, "alpha", 1.0f, 0.0f).start();
			}
		});
	}

	public abstract void setData(List<T> data);

	public void showAt(View anchor, Integer... position)
	{
		if(isShowing())
			dismiss();

		// Without an adapter from setData, any open popup is dismissed and nothing is shown.
		if(adapter == null)
			return;

		int currentPos = 0;
		// The first vararg is the row scrolled to the top; further values are ignored, and none
		// means row 0.
		if(position.length != 0)
			currentPos = position[0];

		adapter.notifyDataSetChanged();

		layoutManager.scrollToPositionWithOffset(currentPos, 0);

		int count = adapter.getItemCount();
		// Each row counts as 40 dp plus the line dimension rounded up. If dp2px gives 80 and line
		// is 1 px, 3 items give 243 px. A larger total is capped at maxHeight, and no items give
		// 0.
		int height = (DensityUtil.dp2px(context, 40.0F) + (int)Math.ceil(context.getResources().getDimension(R.dimen.line))) * count;

		if(height > maxHeight)
			height = maxHeight;

		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
		param.weight = 1.0f;
		listView.setLayoutParams(param);

		// Both lists get the same height and weight 1 so they share the width; the item list is
		// offset by a line-wide left margin.
		param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
		param.weight = 1.0f;
		param.leftMargin = (int)context.getResources().getDimension(R.dimen.line);
		itemListView.setLayoutParams(param);

		showAsDropDown(anchor);
		ObjectAnimator.ofFloat(container, "alpha", 0.0f, 1.0f).start();
		// The container slides down from one list height above over 300 ms while fading in.
		ObjectAnimator.ofFloat(container, "translationY", -height, 0.0f).setDuration(300).start();
	}

	public void setItemListener(OnItemSelectedListener itemListener)
	{
		this.itemListener = itemListener;
	}

	public interface OnItemSelectedListener
	{
		public void onItemSelected(Object selected);
	}
}
