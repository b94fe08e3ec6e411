/*
 * Single-list popup of SearchTag rows built on BasePopupWindow. selectedPosition must be set
 * before setData, which copies it into a new adapter; later changes do not reach that adapter.
 * Each row click passes the tapped item to itemListener if one is set.
 */
package com.ralvirel.app.util.popup;

import android.content.Context;
import android.view.View;

import com.ralvirel.app.R;
import com.ralvirel.app.adapter.BaseAdapter;
import com.ralvirel.app.adapter.SearchListTagAdapter;
import com.ralvirel.app.model.SearchTag;

import java.util.List;

public class SearchTagPopup extends BasePopupWindow<SearchTag>
{
	public int selectedPosition;

	public SearchTagPopup(Context context)
	{
		super(context);
	}

	@Override
	public void setData(List<SearchTag> data)
	{
		adapter = new SearchListTagAdapter(context, data, R.layout.list_pw_item);
		((SearchListTagAdapter)adapter).setSelectedPosition(selectedPosition);
		listView.setAdapter(adapter);

		adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener()
		{
			@Override
			public void onItemClick(View view, Object selected, int position)
			{
				if(itemListener != null)
					itemListener.onItemSelected(selected);
			}
		});
	}
}
