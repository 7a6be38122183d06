/*
 * Lists TaskEntity rows showing the content and a formatted dotime, each with a delete button that
 * reports its item to an optional OnDelListener.
 */
package com.dorrivex.msmm.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorrivex.msmm.R;
import com.dorrivex.msmm.Utils.DateUtils;
import com.dorrivex.msmm.entity.TaskEntity;

public class TaskListAdapter extends MyBaseAdapter<TaskEntity> {
	private OnDelListener onDelListener;

	public void setOnDelListener(OnDelListener onDelListener) {
		this.onDelListener = onDelListener;
	}

	public TaskListAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
	}

	@Override
	public void bindData(ViewHolder vh, final TaskEntity data, int position) {
		TextView tv_task = vh.$(R.id.tv_task);
		TextView tv_date = vh.$(R.id.tv_date);
		TextView tv_del = vh.$(R.id.tv_del);
		tv_task.setText(data.content);
		// dotime goes through Long.valueOf before it is formatted, so it has to hold a whole
		// number.
		tv_date.setText(DateUtils.getString(Long.valueOf(data.dotime)));

		tv_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is checked when the click happens, so one set after binding still
				// receives clicks.
				if (onDelListener != null) {
					onDelListener.onDelClick(data);
				}
			}
		});
	}


	public interface OnDelListener {
		void onDelClick(TaskEntity data);
	}
}
