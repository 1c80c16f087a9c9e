/*
 * Renders PayInfo rows in one of two styles, fixed by the type passed at construction. The default
 * lucky-money style, used by LuckyMoneyActivity, shows each amount as "+" in orange on white. The
 * wallet-detail style, used by WalletDetailFragment, colours an amount by its sign. Rows are
 * reused through a ViewHolder stored in the view's tag, and every row gets its title and time
 * whatever the style.
 */
package com.melreza.pcw_store.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.base.ListBaseAdapter;
import com.melreza.pcw_store.bean.PayInfo;
import com.melreza.pcw_store.util.DateFormat;
import com.melreza.pcw_store.util.NumberFormat;

public class WalletDetailAdapter extends ListBaseAdapter<PayInfo> {

    /**
     * The no-argument constructor uses -1 as the default style.
     */
    static final int TYPE_LUCKY_MONEY = -1;
    static final int TYPE_WALLET_DETAIL = 1;

    /**
     * A value other than the two constants matches no case in getRealView, so the amount text and
     * colour keep whatever the recycled row or the layout already had.
     */
    private int type;

    public WalletDetailAdapter() {
        this(TYPE_LUCKY_MONEY);
    }

    public WalletDetailAdapter(int type) {
        this.type = type;
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        Context mContext = parent.getContext();
        ViewHolder holder;
        // The tag check means a reused view that carries no ViewHolder is inflated again rather
        // than cast.
        if (convertView == null || convertView.getTag() == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent drops the root element's layout_* attributes.
            convertView = inflater.inflate(R.layout.list_item_wallet_detail, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PayInfo payInfo = mDatas.get(position);

        switch (type) {
            case TYPE_LUCKY_MONEY:
                holder.amount.setTextColor(mContext.getResources().getColor(R.color.main_orange));
                holder.layoutItem.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                // Every amount gets a "+" prefix; for example, money 5 shows as "+" followed by
                // formatRound(5).
                holder.amount.setText("+" + NumberFormat.formatRound((payInfo.getMoney())));
                break;

            case TYPE_WALLET_DETAIL:
                // Only positive amounts are green with "+". Zero and negative amounts fall to the
                // black branch with no added prefix, so for example -3 shows exactly as
                // formatRound(-3) returns it.
                if (payInfo.getMoney() > 0) {
                    holder.amount.setTextColor(mContext.getResources().getColor(R.color.main_green));
                    holder.amount.setText("+" + NumberFormat.formatRound((payInfo.getMoney())));
                } else {
                    holder.amount.setTextColor(mContext.getResources().getColor(R.color.main_black));
                    holder.amount.setText(NumberFormat.formatRound((payInfo.getMoney())));
                }
                holder.layoutItem.setBackgroundColor(mContext.getResources().getColor(R.color.background));
                break;
        }

        // Title and time are set in both styles.
        holder.title.setText(payInfo.getName());
        holder.time.setText(DateFormat.format((payInfo.getDate())));
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.layout_item)
        RelativeLayout layoutItem;
        @InjectView(R.id.title)
        TextView title;
        @InjectView(R.id.amount)
        TextView amount;
        @InjectView(R.id.time)
        TextView time;

        /**
         * ButterKnife.inject fills the four annotated fields from the row view.
         */
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
