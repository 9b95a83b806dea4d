/*
 * Opens the stories list from home, waits for its twelve stories, filters them to one, and taps it
 * to land in the NRSVCE reader at John 11 with verse 43 shown.
 */
package com.dalravik.practise.bible_nrsvce.completed;

import static com.dalravik.practise.completed.BibleRoutes.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.practise.HomeRoutes;
import com.dalravik.practise.R;
import com.dalravik.practise.bible_nrsvce.RevisedVerseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BibleStoriesTest {

    @Test
    public void typingFiltersTheStoriesAndATapOpensTheNrsvceReaderAtTheStory() throws Exception {
        Activity stories = fromHome(STORIES);
        assertEquals(StoryActivity.class, stories.getClass());
        RecyclerView list = stories.findViewById(R.id.recyclerViewStories);
        // Polls because the stories load off the main thread.
        HomeRoutes.waitFor(() -> count(list) == 12); // loaded off the main thread
        type(stories, R.id.bibleBookNames, "lazarus");
        // Typing "lazarus" leaves a single story.
        assertEquals("[The Raising of Lazarus]", texts(list));
        tap(list, 0);
        Activity reader = next(stories);
        assertEquals(RevisedVerseActivity.class, reader.getClass());
        assertEquals("John Chapter 11", reader.getTitle().toString());
        assertTrue(texts(reader.findViewById(R.id.verseRecyclerView)).contains("[43][When he had said this"));
    }
}
