/*
 * Feeds a paged grid of three columns and two rows with Fashion items, each cell showing a picture
 * and its price as a bare number. Cells are chosen from the page number held by PageAdapter.
 * Pictures of type 4 come through AsyncImageLoader and are matched back to their cell by an
 * image-name tag on the grid, while all other pictures are read from assets.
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

public class NoticeAdapter extends PageAdapter {

	private List<Fashion> infosList;
	private Context context;
	private PageGridView gridView;
	private AsyncImageLoader asyncImageLoader;
	public static final int PER_PAGE_NUM = 6; // 每页
	private int musicSize;

	public NoticeAdapter(PageGridView grid, Context context) {
		this.gridView = grid;
		this.context = context;
		asyncImageLoader = new AsyncImageLoader(context);
	}

	public List<Fashion> getInfosList() {
		return infosList;
	}

	/**
	 * Setting the list triggers a redraw; while the list is null, getCount reports no cells.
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

		// The page offset is added only when there is more than one page and the current page is
		// short. With 10 items on page 2, 10 - 6 = 4 < 6, so position 3 reads item 9; otherwise
		// position indexes the list directly.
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
			// The tag ties this cell to the image name, so the callback updates the cell only
			// while it still shows that item.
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
			// Without a bitmap from the loader, the asset named music_defaut fills the cell until
			// the callback sets the loaded image.
			if (bitmap == null) {
				bitmap = PictureUtil.getBitmapByNameFormeAsset("music_defaut",
						this.context);
			}
			imageView.setImageBitmap(bitmap);
		}
		// Only the number is shown, with no currency sign and no leading space.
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

}
