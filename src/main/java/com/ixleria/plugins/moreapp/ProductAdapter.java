/*
 * Backs a product grid with one ProductItemView per ProductInfo, created the first time its
 * position is asked for and then reused.
 */
package com.ixleria.plugins.moreapp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 一个ProductInfo一个ProductItemView；默认占位的产品保持初始的样子
 */
public class ProductAdapter extends BaseAdapter {

	Context context;
	List<ProductInfo> infos;
	/**
	 * The array is sized once from infos, so the list must not grow after construction.
	 * convertView is never used, so each position keeps its own view.
	 */
	ProductItemView[] itemViews;
	int from;

	public ProductAdapter(Context context, List<ProductInfo> infos, int from) {
		this.context = context;
		this.infos = infos;
		this.from = from;
		itemViews = new ProductItemView[infos.size()];
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (itemViews[position] == null) {
			itemViews[position] = new ProductItemView(context);
			// from 1 marks placeholder data, which is left without a product image; any other
			// source fills the view from its ProductInfo.
			if (from != 1) {
				itemViews[position].setProductImage(infos.get(position));
			}
		}
		return itemViews[position];
	}
}
