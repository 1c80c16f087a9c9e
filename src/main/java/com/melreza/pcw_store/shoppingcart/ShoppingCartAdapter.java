/*
 * Shows cart products in an expandable list with one group per product type and reports the price
 * total of one selected group to a ChangeListener. setData, removeItem, clear and group clicks all
 * end in notifyDataSetChanged, which regroups datas into dataMap, repairs currentSelected, reports
 * the total and then refreshes the views. getGroupId fixes the group order as type 2, then type 1,
 * then any other types, and every group and child lookup goes through it.
 */
package com.melreza.pcw_store.shoppingcart;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.bean.Product;
import com.melreza.pcw_store.util.ImageUtils;
import com.melreza.pcw_store.util.NumberFormat;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingCartAdapter extends BaseExpandableListAdapter {

    /**
     * Type whose group is checked and totalled; it starts at 2 and is reset by
     * notifyDataSetChanged when that type is no longer present.
     */
    private int currentSelected = 2;
    /**
     * Products from datas keyed by their type, rebuilt from scratch on every notifyDataSetChanged.
     */
    private Map<Integer, List<Product>> dataMap = new HashMap<>();
    private ChangeListener mChangeListener;

    /**
     * Receives the label of the selected group and the sum of price times number over its
     * products.
     */
    public interface ChangeListener {
        void change(String title, double total);
    }

    public void setChangeListener(ChangeListener listener) {
        mChangeListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        dataMap.clear();
        for (Product p : datas) {
            List<Product> list = dataMap.get(p.getType());
            if (list == null) {
                list = new ArrayList<>();
                dataMap.put(p.getType(), list);
            }
            list.add(p);
        }

        // If the selected type has vanished, fall back to 2 when present, else to 1 even when
        // there are no type 1 products, which leads to the zero-total branch below.
        if (!dataMap.containsKey(currentSelected)) {
            if (dataMap.containsKey(2)) {
                currentSelected = 2;
            } else currentSelected = 1;
        }

        List<Product> list = dataMap.get(currentSelected);
        if (list != null) {
            // Example: two selected products at 12.5 times 4 and 3 times 2 give a total of 50 + 6
            // = 56.
            double totalPrice = 0;
            for (Product p : list) {
                totalPrice += p.getPrice() * p.getNumber();
            }
            mChangeListener.change(currentSelected == 2 ? "主材总计" : "辅材总计", totalPrice);
        } else {
            // With no products of the selected type, a generic label and zero are reported.
            mChangeListener.change("总计", 0);
        }

        // The views refresh only after dataMap and currentSelected agree, since every view binding
        // reads them.
        super.notifyDataSetChanged();
    }

    public List<Product> getCurrentList() {
        return dataMap.get(currentSelected);
    }

    public int getCurrentSelected() {
        return currentSelected;
    }

    @Override
    public int getGroupCount() {
        return dataMap.size();
    }

    /**
     * Flat product list in caller order; after setData it is the caller's own list, so clear and
     * removeItem change that list too.
     */
    private List<Product> datas = new ArrayList<>();

    public int getCount() {
        return datas.size();
    }

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<Product> list = dataMap.get((int) getGroupId(groupPosition));
        return list == null ? 0 : list.size();
    }

    @Override
    public String getGroup(int groupPosition) {
        String s;
        switch ((int) getGroupId(groupPosition)) {
            case 2:
                s = "主材";
                break;
            case 1:
                s = "辅材";
                break;
            default:
                s = "其他";
        }
        return s;
    }

    @Override
    public Product getChild(int groupPosition, int childPosition) {
        List<Product> list = dataMap.get((int) getGroupId(groupPosition));
        return list == null ? null : list.get(childPosition);
    }

    /**
     * Example with types {1, 2, 5}: position 0 gives 2, 1 gives 1 and 2 gives 5. With types {1,
     * 5}, position 1 matches nothing above, falls through with skip 0 and gives 5. Other types
     * follow the map's iteration order, and a position past the last group yields 0.
     */
    @Override
    public long getGroupId(int groupPosition) {
        long l = 0;
        if (groupPosition == 0) {//第一个条目显示2 如果没有2则显示1
            if (dataMap.containsKey(2)) {
                l = 2;
            } else if (dataMap.containsKey(1)) {
                l = 1;
            }
        } else if (groupPosition == 1) {
            if (dataMap.containsKey(1) && dataMap.containsKey(2)) {
                l = 1;
            }
        }
        if (l == 0) {// 其他类型排在主材、辅材之后
            int skip = groupPosition - (dataMap.containsKey(2) ? 1 : 0) - (dataMap.containsKey(1) ? 1 : 0);
            for (int type : dataMap.keySet()) {
                // The && stops before skip-- for types 1 and 2, so only other types are counted;
                // after the match skip goes negative and nothing else matches.
                if (type != 1 && type != 2 && skip-- == 0) {
                    l = type;
                }
            }
        }
        return l;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are just positions and hasStableIds is false, so ids do not follow products
        // across data changes.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GroupHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.list_item_shopping_cart_group, null);
            holder = new GroupHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        holder.category.setText(getGroup(groupPosition));

        if (isExpanded) {
            holder.img.setImageResource(R.drawable.ic_arrow_up);
        } else {
            holder.img.setImageResource(R.drawable.ic_arrow_down);
        }

        // Checked state is set on every bind because views are reused; only the selected type's
        // box is checked, which gives radio-like behaviour.
        holder.category.setChecked(getGroupId(groupPosition) == currentSelected);
        holder.category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selecting a group reruns notifyDataSetChanged, which reports the new total and
                // redraws every check box.
                currentSelected = (int) getGroupId(groupPosition);
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {


        final Product tGood = getChild(groupPosition, childPosition);
        ChildHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.list_item_shopping_cart, null);
            holder = new ChildHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }

        holder.introduce.setText(tGood.getName());
        holder.model.setText("【" + tGood.getBrand() + "】 " + tGood.getModel() + "；" + tGood.getColor().toString());
        holder.price.setText(NumberFormat.formatSpecialPrice(tGood.getPrice(), "/" + tGood.getUnit()));
        // Appending an empty string passes text, so setText never treats the count as a string
        // resource id.
        holder.number.setText(tGood.getNumber() + "");

        String goodUrl = tGood.getGoodsUrl();
        ImageLoader.getInstance().displayImage(goodUrl, holder.productImg);
        holder.productImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> imgs = tGood.getImgs();
                // The viewer opens only for products with images, and parent's context must be an
                // Activity.
                if (imgs.size() != 0) {
                    Activity activity = (Activity) parent.getContext();
                    ImageUtils.viewPictures(activity, imgs);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setData(List<Product> data) {
        datas = data;
        notifyDataSetChanged();
    }

    public void removeItem(Product p) {
        datas.remove(p);
        notifyDataSetChanged();
    }

    public class ChildHolder {

        @InjectView(R.id.introduce)
        TextView introduce;
        @InjectView(R.id.number)
        TextView number;
        @InjectView(R.id.product_img)
        ImageView productImg;
        @InjectView(R.id.model)
        TextView model;
        @InjectView(R.id.price)
        TextView price;

        public ChildHolder(View v) {
            ButterKnife.inject(this, v);
        }
    }

    public class GroupHolder {
        @InjectView(R.id.category)
        CheckBox category;
        @InjectView(R.id.image)
        ImageView img;

        public GroupHolder(View v) {
            ButterKnife.inject(this, v);
        }
    }

}
