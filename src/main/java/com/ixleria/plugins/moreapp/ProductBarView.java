/*
 * One product group: show sets the group's name and gives the grid a fresh ProductAdapter over the
 * group's products.
 */
package com.ixleria.plugins.moreapp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixleria.plugins.R;

import java.util.List;

/**
 * 一个产品组：组名和产品图标表格
 */
public class ProductBarView extends LinearLayout {

	public TextView bar_name;
	public GridView gridview;

	public ProductBarView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		// Inflates the layout into this view, so the name and grid are found among its own
		// children.
		inflate(context, R.layout.productbar_layout, this);
		bar_name = (TextView) findViewById(R.id.product_layout_bar_name);
		gridview = (GridView) findViewById(R.id.product_layout_gridview);
	}

	/**
	 * @param from 1 默认占位, 2 数据库, 3 网络
	 */
	public void show(String typeName, List<ProductInfo> infos, int from) {
		bar_name.setText(typeName);
		gridview.setAdapter(new ProductAdapter(getContext(), infos, from));
	}

	/**
	 * 在ScrollView中显示全部行的GridView
	 */
	public static class AllRowsGridView extends GridView {

		public AllRowsGridView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// A huge AT_MOST height lets the grid measure its full content height, so a ScrollView
			// around it shows every row instead of a grid that scrolls. MeasureSpec keeps the mode
			// in the top two bits, so the size must fit the lower 30; MAX_VALUE >> 2 is 536870911,
			// which does.
			super.onMeasure(widthMeasureSpec,
					MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
		}
	}
}
