/*
 * Feeds a list of products into a list view as order-confirmation rows, one row per product
 * showing name, brand, model, quantity and price per unit. The row count is capped by maxSize,
 * which only the context-only constructor lowers to three. setDatas swaps the list and triggers a
 * redraw. Rows reuse inflated views through a holder kept in each view's tag.
 */
package com.melreza.pcw_store.order;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.bean.Product;
import com.melreza.pcw_store.util.NumberFormat;

import java.util.List;

public class OrderConfirmAdapter extends BaseAdapter {
	
	private Context context;
	private List<Product> datas;
	/**
	 * Upper bound on the rows shown; the two-argument constructor leaves it unbounded.
	 */
	private int maxSize = Integer.MAX_VALUE;
	public OrderConfirmAdapter(Context context) {
		super();
		this.context = context;
		maxSize = 3;
	}
	public OrderConfirmAdapter(Context context,List<Product> datas) {
		super();
		this.context = context;
		this.datas = datas;
		
	}
	@Override
	public int getCount() {
		// A null list counts as empty; for example, five products under the context-only
		// constructor give min(5, 3) = 3 rows.
		return Math.min(datas == null ?0 :datas.size(),maxSize);
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		Product tProduct = datas.get(position);
		if(convertView == null){
			convertView = View.inflate(context, R.layout.list_item_order_confirm, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Even positions are white and odd ones light grey; the colour is set on every call
		// because recycled views keep their old colour.
		convertView.setBackgroundColor(position%2 ==0 ? Color.WHITE : Color.parseColor("#f4f4f4"));
		holder.materials.setText(tProduct.getName()+"");
		holder.brand.setText(tProduct.getBrand()+"");;
		holder.type.setText(tProduct.getModel()+"");
		holder.number.setText(tProduct.getNumber()+"");
		holder.unit.setText(NumberFormat.formatSpecialPrice2(tProduct.getPrice(),"/"+tProduct.getUnit()));
		return convertView;
	}

	
    static class ViewHolder {
        @InjectView(R.id.materials)
        TextView materials;
        @InjectView(R.id.brand)
	    TextView brand;
	    @InjectView(R.id.type)
	    TextView type;
	    @InjectView(R.id.number)
	    TextView number;
	    @InjectView(R.id.unit)
	    TextView unit;
        public ViewHolder(View convertView){
            ButterKnife.inject(this, convertView);
        }
    }
    
    public void setDatas(List<Product> datas) {
    	this.datas = datas;
    	notifyDataSetChanged();
    }
    
}
