/*
 * Backs a single-choice list of candidate download links, where each row shows a
 * TempDownloadDetail's url and formatted size beside a radio button. The adapter keeps one
 * selected position. Tapping a row moves the selection and redraws the list so only that row is
 * checked, and getSelectedItem hands the current choice to the caller.
 */
package mobi.melvevo.downloadvideoplus.download.plus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.List;

import mobi.melvevo.downloadvideoplus.R;
import mobi.melvevo.downloadvideoplus.util.FileUtils;

public final class DownloadLinkAdapter extends ArrayAdapter<TempDownloadDetail> {
	
	/**
	 * Starts at the first row, so a fresh adapter already reports item 0 as chosen.
	 */
	private int selectedPosition = 0;
	public DownloadLinkAdapter(Context context, List<TempDownloadDetail> objects) {
		super(context, R.layout.item_download_link, objects);
	}

	/**
	 * Needs a non-empty list, because with no items getItem(0) fails in the backing list.
	 */
	public TempDownloadDetail getSelectedItem() {
		return getItem(selectedPosition);
	}
	
	public void setSelectedPosition(int pos) {
		// Redraws only on a real change, so tapping the row that is already checked does nothing.
		if (pos != selectedPosition) {
			selectedPosition = pos;
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());

		final TempDownloadDetail item = getItem(position);
		ViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_download_link,
					parent, false);
			holder = new ViewHolder();
			holder.urlText = convertView
					.findViewById(R.id.item_url);
			holder.sizeText = convertView
					.findViewById(R.id.item_size);
			holder.divider = convertView
					.findViewById(R.id.item_divider);
			holder.radioButton = convertView
					.findViewById(R.id.item_check);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Set on every bind, not only on inflate, because a recycled row must select its current
		// position rather than the one it was created for.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View convertView) {
				setSelectedPosition(position);
			}
		});
		holder.urlText.setText(item.url);
		holder.sizeText.setText(FileUtils.formatFileSize(item.size));
		if (position == selectedPosition)
			holder.radioButton.setChecked(true);
		else
			holder.radioButton.setChecked(false);
		// Only the last row hides its separator: with three items, position 2 has none while
		// positions 0 and 1 show it.
		if (position == getCount() - 1) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Stored in the row's tag so recycled rows skip the four findViewById lookups.
	 */
	public static final class ViewHolder {
		public TextView urlText;
		public TextView sizeText;
		public View divider;
		public RadioButton radioButton;
	}
}
