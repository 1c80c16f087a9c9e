/*
 * Feeds a grid of bank cards. setCards swaps in a list and asks the grid to redraw, and getCount
 * reports the list's size. getView fills each new or reused cell with the card's name and an icon
 * loaded by the shared ImageLoader. Each cell's views are kept in a ViewHolder stored as the
 * cell's tag.
 */
package com.melreza.pcw_store.pay.fastpay;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.pojo.BankCard;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {

	static class ViewHolder {
		@Bind(R.id.img)
		ImageView icon;
		@Bind(R.id.name)
		TextView name;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	private List<BankCard> cards;

	public Object getItem(int position) {
		return getCard(position);
	}

	public int getCount() {
		// Before setCards is called, or after it is given null, the grid has no cells; getCard and
		// getView assume a list is set.
		if (cards == null) {
			return 0;
		} else {
			return cards.size();
		}
	}

	public BankCard getCard(int position) {
		return cards.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so an id only stays with the same card while the list is
		// unchanged.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		BankCard bankcard = cards.get(position);

		ViewHolder viewholder;
		// A view with a null tag carries no holder, so a fresh cell is inflated rather than
		// casting a missing holder.
		if (convertView == null || convertView.getTag() == null) {
			convertView = View
					.inflate(parent.getContext(),
							R.layout.grid_item_bankcard_support, null);
			viewholder = new ViewHolder(convertView);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		viewholder.name.setText(bankcard.getName());
		ImageLoader.getInstance().displayImage(bankcard.getIconUrl(), viewholder.icon);

		return convertView;
	}

	public void setCards(List<BankCard> cards) {
		this.cards = cards;
		notifyDataSetChanged();
	}
}
