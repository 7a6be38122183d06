/*
 * Searches videos as the user types. Each text change sends a search with the box's current text,
 * and the response fills the list only if the box still holds that same text, so late answers to
 * older queries are dropped. An empty box clears the list without sending a request. Tapping a row
 * opens VideoActivity with that row's video id.
 */
package com.dorrivex.msmm.UI.Course.Search;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.msmm.Adapter.VideoListAdapter;
import com.dorrivex.msmm.Base.MyTitleBaseActivity;
import com.dorrivex.msmm.Http.HttpHepler;
import com.dorrivex.msmm.Http.OnArrayCallBackListener;
import com.dorrivex.msmm.R;
import com.dorrivex.msmm.UI.Course.videolist.VideoDetailsActivity.VideoActivity;
import com.dorrivex.msmm.entity.VideoEntity;

import java.util.ArrayList;

public class SearchVideoActivity extends MyTitleBaseActivity implements AdapterView.OnItemClickListener, TextWatcher {
	@ViewInject(R.id.edt_search)
	private EditText edt_search;
	@ViewInject(R.id.mListView)
	private ListView mListView;

	private VideoListAdapter adapter;

	@Override
	protected int getContentView() {
		return R.layout.activity_searchvideo;
	}

	@Override
	protected void initialize() {
		super.initialize();
		setTitle("视频搜索");
		edt_search.addTextChangedListener(this);

		adapter = new VideoListAdapter(this, R.layout.item_videolist);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
	}

	private void searchVideo(final String content) {
		// content is final so the callback can compare it with the box; e.g. typing "ab" sends "a"
		// and then "ab", and a reply for "a" that arrives after that is ignored.
		HttpHepler.searchVideo(this, content, new OnArrayCallBackListener<VideoEntity>(this) {
			@Override
			public void onSuccess(ArrayList<VideoEntity> data) {
				// Replaces the whole list with the results of this query, if it still matches the box text.
				if (!content.equals(edt_search.getText().toString())) {
					return;
				}
				adapter.setData(data);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, VideoActivity.class);
		// VideoActivity reads this "id" extra to load the video details.
		intent.putExtra("id", adapter.getItem(position).id);
		startActivity(intent);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The box is read directly rather than through s, and nothing is trimmed, so a lone space
		// is sent as a query.
		String content = edt_search.getText().toString();
		if (TextUtils.isEmpty(content)) {
			// 清空列表
			adapter.clear();
		} else {
			searchVideo(content);
		}
	}
}
