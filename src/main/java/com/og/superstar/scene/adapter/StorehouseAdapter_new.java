/*
 * Shows fashion items in a PageGridView, page by page. setInfosList swaps the list and refreshes
 * the grid. getView finds the item for a cell, offsetting by the adapter's page on a partial last
 * page, and showImage fills in its picture, count marker and price. Images of music items load
 * asynchronously and are placed into whichever view of gridView still carries the path as its tag,
 * so the grid passed to the constructor must be the one showing these cells.
 */
package com.og.superstar.scene.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.og.superstar.R;
import com.og.superstar.scene.fashion.AsyncImageLoader;
import com.og.superstar.scene.fashion.Fashion;
import com.og.superstar.utils.PictureUtil;
import com.og.superstar.widget.PageGridView;
import com.og.superstar.widget.adapter.PageAdapter;

import java.util.List;

/**
 * Paged grid of fashion items, 3 columns by 2 rows; the 6 shown must match PER_PAGE_NUM.
 */
public class StorehouseAdapter_new extends PageAdapter {

	/**
	 * Items per page, used to find where the current page starts in the list.
	 */
	public static final int PER_PAGE_NUM = 6;

	private Context context;
	private List<Fashion> infosList;
	private AsyncImageLoader asyncImageLoader;
	private PageGridView gridView;

	public StorehouseAdapter_new(PageGridView grid, Context context) {
		this.gridView = grid;
		this.context = context;
		asyncImageLoader = new AsyncImageLoader(context);
	}

	public List<Fashion> getInfosList() {
		return infosList;
	}

	public void setInfosList(List<Fashion> infosList) {
		// The list is kept by reference, and notifyDataSetChanged redraws the grid at once.
		this.infosList = infosList;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no cell is requested before setInfosList is called.
		return infosList == null ? 0 : infosList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewHolder holder;
		// 第一次进来就加载
		if (null == row) {
			row = LayoutInflater.from(context).inflate(
					R.layout.scene_main_storehouse_item_new, null);
			holder = new ViewHolder();
			holder.dressImage  = (ImageView) row
					.findViewById(R.id.scene_storehouse_item_content);

			holder.countText = (TextView) row
					.findViewById(R.id.storehouse_count_text);
			holder.priceText = (TextView) row
					.findViewById(R.id.storehouse_price_text);
			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}

		// With 14 items on page 3, 14 - 2*6 = 2 is below 6, so position 0 reads item 12. On page 1
		// the remainder is 14, so the position indexes the list directly.
		if (infosList.size() > PER_PAGE_NUM
				&& (infosList.size() - (this.getPage() - 1) * PER_PAGE_NUM) < PER_PAGE_NUM) {
			// 最后一页显示回最开始的位置，6为显示数
			Fashion fashion = infosList.get((this.getPage() - 1) * PER_PAGE_NUM + position);
			showImage(holder.dressImage, holder.countText, holder.priceText,
					fashion);
			return row;
		} else {
			Fashion fashion = infosList.get(position);
			showImage(holder.dressImage, holder.countText, holder.priceText,
					fashion);
			return row;
		}
	}

	private void showImage(ImageView imageView, TextView countText,
			TextView priceText, Fashion fashion) {
		String path = fashion.getImgPath();
		Bitmap bitmap;
		// Music (type 4) images are downloaded; every other type is read by name from assets.
		if (fashion.getType() != Fashion.MUSIC) {
			bitmap = PictureUtil.getBitmapByNameFormeAsset(path, context);
			// A recycled view drops the tag of an earlier download, so its late image misses it.
			imageView.setTag(null);
			imageView.setImageBitmap(bitmap);
		} else {
			// 下载
			imageView.setTag(path);
			bitmap = asyncImageLoader.loadDrawable(path,
					new AsyncImageLoader.ImageCallback() {
						@Override
						public void imageLoaded(Bitmap imageDrawable, String path) {
							// The view is looked up by path instead of using imageView, because
							// the cell may have been rebound to another item by the time the image
							// arrives.
							ImageView downLoadView = (ImageView) gridView
									.findViewWithTag(path);
							if (downLoadView != null) {
								downLoadView.setImageBitmap(imageDrawable);
							}
						}
					});
			// When loadDrawable returns null, the music_defaut asset fills the view, and the
			// callback can replace it later.
			if (bitmap == null) {
				bitmap = PictureUtil.getBitmapByNameFormeAsset(
						"music_defaut", context);
			}
			imageView.setImageBitmap(bitmap);
		}
		// Ids below 1000 hide the count text. Both branches set the visibility, so a recycled cell
		// does not keep the previous item's setting.
		if (fashion.getFashionId() < 1000) {
			countText.setVisibility(View.GONE);
		} else {
			countText.setVisibility(View.VISIBLE);
		}
		priceText.setText(fashion.getPrice() + "");

	}

	@Override
	public int getNumColumn() {
		return 3;
	}

	@Override
	public int getNumRow() {
		return 2;
	}

	/**
	 * Holds the row's child views, stored on the row's tag.
	 */
	static class ViewHolder {
		ImageView dressImage;
		TextView countText;
		TextView priceText;
	}
}
