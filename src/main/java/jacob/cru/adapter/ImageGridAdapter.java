/*
 * Backs two grid screens with one adapter. Each cell reuses or inflates an ImageView, asks the
 * shared image loader to fill it, and sends a tap back to the hosting activity. The list is
 * untyped: the element's type decides how the URI is built, and the activity's type decides what a
 * tap does. The frame grid is expected to hold ImageItems and the creations screen Strings.
 */
package jacob.cru.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import jacob.calendar.myphotocalendar.Jacob_GridAcivity;
import jacob.calendar.myphotocalendar.Jacob_My_Creation;
import jacob.calendar.myphotocalendar.R;
import jacob.cru.model.ImageItem;

import java.util.ArrayList;

/**
 * Grid cells shown through the image loader: ImageItems for the frame grid, file paths for the
 * saved creations. A tap chooses the frame or opens the creation.
 */
public class ImageGridAdapter extends BaseAdapter {
	final Activity activity;
	final ArrayList items;
	final ImageLoader imageLoader;

	public ImageGridAdapter(Activity activity, ArrayList items, ImageLoader imageLoader) {
		this.activity = activity;
		this.items = items;
		this.imageLoader = imageLoader;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, because the list has no stable keys.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) (convertView != null ? convertView
				: activity.getLayoutInflater().inflate(R.layout.grid_item, parent, false));
		final Object item = items.get(position);
		// An ImageItem's path is already a loader URI; a creation is a plain file path.
		imageLoader.displayImage(item instanceof ImageItem ? ((ImageItem) item).path
				: "file://" + item, imageView);
		// A new listener is set on every bind and captures this position and item. This replaces
		// any listener left on a recycled view.
		imageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (activity instanceof Jacob_GridAcivity)
					((Jacob_GridAcivity) activity).selectItem(position);
				else
					((Jacob_My_Creation) activity).shareImage((String) item);
			}
		});
		return imageView;
	}
}
