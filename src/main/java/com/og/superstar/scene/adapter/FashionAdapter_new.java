/*
 * Fills a paged grid of three columns and two rows with fashion items, each cell showing a picture
 * and a price in yuan. getView picks the item for a cell using the page number kept by
 * PageAdapter. showImage then loads the picture either synchronously from assets or, for type 4,
 * through AsyncImageLoader, whose callback finds the target cell in the grid by an image-name tag.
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

public class FashionAdapter_new extends PageAdapter {

	private List<Fashion> infosList;
	private Context context;
	private PageGridView gridView;
	private AsyncImageLoader asyncImageLoader;
	public static final int PER_PAGE_NUM = 6; // 每页
	private int musicSize;

	public FashionAdapter_new(PageGridView grid, Context context) {
		this.gridView = grid;
		this.context = context;
		asyncImageLoader = new AsyncImageLoader(context);
	}

	public List<Fashion> getInfosList() {
		return infosList;
	}

	/**
	 * Replacing the list notifies the grid, so new data redraws at once; while the list is null,
	 * getCount reports 0.
	 */
	public void setInfosList(List<Fashion> infosList) {
		this.infosList = infosList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (infosList == null)
			return 0;
		else {
			return infosList.size();
		}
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
		final ViewHolder holder;
		if (row == null) {
			row = LayoutInflater.from(this.context).inflate(
					R.layout.scene_main_fashion_item_new, null);
			holder = new ViewHolder();
			holder.dressImage = (ImageView) row
					.findViewById(R.id.scene_shop_item_content);
			holder.priceText = (TextView) row
					.findViewById(R.id.shop_price_text);
			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}

		// The index is offset by whole pages only when the list spans more than one page and the
		// current page is not full. With 8 items on page 2, 8 - 6 = 2, so position 0 maps to item
		// 6; in every other case position is used as is.
		if (infosList.size() > PER_PAGE_NUM
				&& infosList.size() - (getPage() - 1) * PER_PAGE_NUM < PER_PAGE_NUM) {
			Fashion fashion = infosList
					.get(PER_PAGE_NUM * (getPage() - 1) + position);
			showImage(holder.dressImage, holder.priceText, fashion);
		} else {
			Fashion fashion = infosList.get(position);
			showImage(holder.dressImage, holder.priceText, fashion);
		}
		return row;
	}

	static class ViewHolder {
		ImageView dressImage;
		TextView priceText;
	}

	private void showImage(ImageView imageView, TextView priceText, Fashion fashion) {
		byte type = fashion.getType();
		String imgName = fashion.getImgPath();
		if (type != 4) {
			Bitmap bitmap = PictureUtil.getBitmapByNameFormeAsset(imgName,
					this.context);
			// A recycled view drops the tag of an earlier download, so its late image misses it.
			imageView.setTag(null);
			imageView.setImageBitmap(bitmap);
		} else {
			// Tagging the view with the image name lets the callback find this cell later, and
			// only while the cell still shows that image.
			imageView.setTag(imgName);
			Bitmap bitmap = asyncImageLoader.loadDrawable(imgName,
					new AsyncImageLoader.ImageCallback() {
						@Override
						public void imageLoaded(Bitmap imageDrawable,
								String imgName) {
							ImageView downLoadView = (ImageView) gridView
									.findViewWithTag(imgName);
							if (downLoadView != null) {
								downLoadView.setImageBitmap(imageDrawable);
							}
						}
					});
			// When the loader returns null, the asset placeholder is shown, and the callback can
			// replace it later.
			if (bitmap == null) {
				bitmap = PictureUtil.getBitmapByNameFormeAsset("music_defaut",
						this.context);
			}
			imageView.setImageBitmap(bitmap);
		}
		priceText.setText(" " + fashion.getPrice() + "元");
	}

	@Override
	public int getNumColumn() {
		return 3;
	}

	@Override
	public int getNumRow() {
		return 2;
	}

}
