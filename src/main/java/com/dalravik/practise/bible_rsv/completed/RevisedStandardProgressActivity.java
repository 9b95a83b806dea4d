/*
 * Prepares a chapter progress screen. It finds the list view, or shows a toast and finishes when
 * the view is absent. It then applies ScrollViewUtils scrolling, creates a BookmarkStore, and
 * submits an ActionRunnable to a single background thread. onDestroy shuts that executor down.
 */
package com.dalravik.practise.bible_rsv.completed;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.dalravik.practise.R;

import app.back.ActionRunnable;

import app.bible.adapter.BookmarkStore;

import app.bible.verse.MultiModeAdapter;

import app.bridge.BaseActivity;

import app.scroll.ScrollViewUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RevisedStandardProgressActivity extends BaseActivity {
	public static final int LOADED_CHAPTER_INDEX = 0;
	public ListView chapterListView;
	public MultiModeAdapter progressData;
	public BookmarkStore progressAdapter;
	/**
	 * A single-thread executor runs submitted tasks one at a time, off the main thread.
	 */
	public final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_progress);

		chapterListView = findViewById(R.id.chapter_list_view);
		if (chapterListView == null) {
			Toast.makeText(this, "ListView not found", Toast.LENGTH_SHORT).show();
			finish();
			// Returning after finish() skips the rest of setup, which would otherwise touch the
			// missing list.
			return;
		}

		ScrollViewUtils.setupScrolling(chapterListView);

		progressAdapter = new BookmarkStore(this, 6);
		setTitle("Bible Progress");

		ActionRunnable chapterDataTask = new ActionRunnable(28, this);
		backgroundExecutor.submit(chapterDataTask);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// shutdown accepts no new tasks but does not interrupt a task that is already running.
		backgroundExecutor.shutdown();
	}
}
