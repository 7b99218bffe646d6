/*
 * Checks the reading modules of the app under Robolectric: stories with search, likes and
 * bookmarks, news articles and words read aloud, current affairs pages, offline biography and
 * About World lists, and conversations with their audio practice. Most tests start from the
 * signed-in dashboard and tap through rows by their shown text. The tests check what is on screen
 * and the bookmarks held in server.store for the signed-in user. Others seed the store, stop the
 * server, or switch the network off first, and then check the empty or offline state each screen
 * falls back to.
 */
package com.quiz.english.grammer.ddhapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class ReadingTest extends AppRun {

    /** The dashboard of a signed-in user, with the server's modules and the local ones listed. */
    private static Activity dashboard() {
        signIn("1001", "reader@example.com");
        Activity dashboard = open(DrawerActivity.class);
        // The "Biography " row, with its trailing space, marks that the dashboard has finished
        // listing its modules.
        waitForText(dashboard, "Biography ");
        return dashboard;
    }

    /** Taps a dashboard module (or any row) and opens the screen it starts. */
    private static Activity tap(Activity from, String shown) {
        clickText(from, shown);
        return next(from);
    }

    /** Hosts the conversation practice of a conversation in a plain activity, as nothing in the app does. */
    private static ActivityController<FragmentActivity> practice(Conversactio_PRACTISE_Fragment practice) {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow attaches the fragment at once, so its views exist when the host is returned.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, practice).commitNow();
        return host;
    }

    private static int rows(Activity activity, int list) {
        // Counts adapter rows rather than child views, so rows that are not laid out are counted
        // too.
        return ((ListView) activity.findViewById(list)).getAdapter().getCount();
    }

    @Test
    public void storiesListSearchAndDetail() {
        Activity stories = tap(dashboard(), "Stories ");
        waitForText(stories, "The Boy Who Cried Wolf");
        assertTrue(text(stories).contains("The Thirsty Crow\nMoral\n12\n"));
        SearchView search = stories.findViewById(R.id.searchView);
        // The upper-case query still finds "Wolf", so the filter ignores case.
        search.setQuery("WOLF", false);
        waitUntil(() -> !text(stories).contains("The Thirsty Crow"));
        assertTrue(text(stories).contains("The Boy Who Cried Wolf"));
        search.setQuery("zebra", false);
        // A query that matches nothing leaves the list with no rows.
        waitUntil(() -> rows(stories, R.id.list) == 0);
        // Clearing the query brings back the full list.
        search.setQuery("", false);
        waitForText(stories, "The Thirsty Crow");

        Activity story = tap(stories, "The Thirsty Crow");
        waitForText(story, "Where there is a will, there is a way.");
        assertTrue(text(story).contains("dropped pebbles"));
    }

    @Test
    public void storyLikeIsCountedAndTakenBack() {
        Activity stories = tap(dashboard(), "Stories ");
        waitForText(stories, "The Thirsty Crow\nMoral\n12\n");
        Activity story = tap(stories, "The Thirsty Crow");
        waitForText(story, "Where there is a will, there is a way.");
        click(story, R.id.like_img);
        waitUntil(() -> "Story liked".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> story.findViewById(R.id.llts_main).getVisibility() == View.VISIBLE);
        // A liked story shows the red heart, so the next tap on it takes the like back.
        assertEquals(R.drawable.red_heart, shadowOf(((ImageView) story.findViewById(R.id.like_img)).getDrawable()).getCreatedFromResId());
        Activity counted = open(STORIES.class);
        // A freshly opened list reflects the server's count, which goes from 12 to 13 with the
        // like.
        waitForText(counted, "The Thirsty Crow\nMoral\n13\n");

        click(story, R.id.like_img);
        waitUntil(() -> "Story un-liked".equals(ShadowToast.getTextOfLatestToast()));
        waitForText(open(STORIES.class), "The Thirsty Crow\nMoral\n12\n");
    }

    @Test
    public void storyBookmarksOpenTheStory() {
        signIn("1001", "reader@example.com");
        // The store is seeded directly, so the bookmark list is tested without a tap from the
        // story screen.
        server.store.bookmark("1001", "STORIES", "2", true);
        Activity marks = open(StoriesBookmarksActivity.class, "examid", "", "moduleID", "");
        waitForText(marks, "The Boy Who Cried Wolf");
        Activity story = tap(marks, "The Boy Who Cried Wolf");
        waitForText(story, "Nobody believes a liar");
    }

    @Test
    public void newsArticleIsReadAloud() {
        Activity feed = tap(dashboard(), "News Feed/ Articles ");
        waitForText(feed, "Schools add coding to the timetable");
        Activity article = tap(feed, "City opens new public library");
        String detail = "The new library has more than fifty thousand books and a quiet reading room that is open until nine at night.";
        waitForText(article, detail);
        click(article, R.id.floatingActionButton);
        // The whole article body, as shown, is what gets spoken.
        assertEquals(detail, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void newsSpeechIsShutDownWhenTheScreenCloses() {
        signIn("1001", "reader@example.com");
        ActivityController<NewsDetailsActivity> article = setUp(NewsDetailsActivity.class, "ids", "1");
        waitForText(article.get(), "Schools add coding to the timetable");
        article.pause().stop().destroy();
        // Destroying the article screen must shut down its speech engine; the word screen below is
        // checked the same way.
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());

        ActivityController<News_Feed_Detail_Activity> word = setUp(News_Feed_Detail_Activity.class, "examid", "", "moduleID", "", "chapterID", "2", "stringID", "Scrutiny");
        waitForText(word.get(), "Close and careful examination.");
        word.pause().stop().destroy();
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());
    }

    @Test
    public void storyAndArticleStayHiddenWhenTheServerIsDown() {
        signIn("1001", "reader@example.com");
        server.stop();
        Activity story = open(StoriesDetail_Activity.class, "examid", "", "moduleID", "", "item_id", "1");
        Activity article = open(NewsDetailsActivity.class, "ids", "1");
        // Every dialog must be closed before checking, so that the failed loads have fully ended.
        waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertEquals(View.GONE, story.findViewById(R.id.llts_main).getVisibility());
        assertEquals(View.GONE, article.findViewById(R.id.floatingActionButton).getVisibility());
    }

    @Test
    public void newsFeedBookmarkIsListedAndRemoved() {
        signIn("1001", "reader@example.com");
        Activity word = open(News_Feed_Detail_Activity.class, "examid", "", "moduleID", "", "chapterID", "2", "stringID", "Scrutiny");
        waitForText(word, "Close and careful examination.");
        click(word, R.id.star_bookmark);
        waitUntil(() -> "Bookmarked".equals(ShadowToast.getTextOfLatestToast()));
        // The word is stored under chapter id "2" in the NEWS_FEED bucket.
        assertEquals(List.of("2"), server.store.bookmarks("1001", "NEWS_FEED"));

        Activity marks = open(News_Bookmark.class, "examid", "", "moduleID", "");
        waitForText(marks, "Scrutiny");
        Activity again = tap(marks, "Scrutiny");
        waitForText(again, "The new budget came under scrutiny in parliament.");
        click(again, R.id.star_bookmark);
        waitUntil(() -> "Un-Bookmarked".equals(ShadowToast.getTextOfLatestToast()));
        // Un-bookmarking from the bookmark list's own detail screen removes the entry from the
        // store.
        assertTrue(server.store.bookmarks("1001", "NEWS_FEED").isEmpty());
    }

    @Test
    public void currentAffairsRecentAndMonthlyPages() {
        Activity main = tap(dashboard(), "Current Affairs ");
        Activity recent = tap(main, "Recent");
        waitForText(recent, "International Day of Yoga");
        // Recent items are split over two pages, and the second page's title already appears in
        // the text.
        assertEquals(2, ((ViewPager) recent.findViewById(R.id.pager)).getAdapter().getCount());
        assertTrue(text(recent).contains("Longest day of the year"));

        // The Explode exit transition leaves the calling screen hidden until the user comes back
        // to it, so Monthly is tapped on a fresh one.
        Activity monthly = tap(open(CurrentAfferc_Main.class), "Monthly");
        waitForText(monthly, "World Environment Day 2025");
        // The monthly view has three pages and leaves out older items such as "World No Tobacco
        // Day".
        assertEquals(3, ((ViewPager) monthly.findViewById(R.id.pager)).getAdapter().getCount());
        assertFalse(text(monthly).contains("World No Tobacco Day"));
    }

    @Test
    public void currentAffairsPageIsSavedInTheBackgroundAndRestored() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Day_To_Day_SectionActivity.class).putExtra("type_is", "monthly");
        ActivityController<Day_To_Day_SectionActivity> controller = Robolectric.buildActivity(Day_To_Day_SectionActivity.class, intent).setup();
        waitForText(controller.get(), "World Environment Day 2025");
        Bundle saved = new Bundle();
        controller.pause().stop().saveInstanceState(saved);
        // The system parcels the saved state when the app goes to the background.
        Parcel parcel = Parcel.obtain();
        // Writing the state out and reading it back in forces every saved value through parceling,
        // so a value that cannot be parcelled fails here, not only on a device.
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle restored = parcel.readBundle(getClass().getClassLoader());
        controller.destroy();

        // The new instance is built from the restored bundle and has to show the same page again.
        Activity again = Robolectric.buildActivity(Day_To_Day_SectionActivity.class, intent).setup(restored).get();
        waitForText(again, "World Environment Day 2025");
    }

    @Test
    public void biographyOffline() {
        Activity list = tap(dashboard(), "Biography ");
        assertTrue(text(list).contains("Mahatma Gandhi\nClick for proceed\nAlbert Einstein"));
        Activity detail = tap(list, "Albert Einstein");
        WebView page = detail.findViewById(R.id.webs);
        // The biography page is loaded into the WebView as inline HTML data, not from a URL.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("theory of relativity"));
    }

    @Test
    public void aboutWorldListsEachAsset() {
        Activity first = tap(dashboard(), "About World ");
        String[][] lists = {
                {"President of the United States", "Abraham Lincoln"},
                {"International Organizations", "Geneva, Switzerland"},
                {"Countries and its Independence Date", "15 August 1947"},
                {"Miss World from india", "Miss World 1994"},
                {"Miss India Winners", "State Rajasthan\nYear 2019"},
                {"List of Olympic Host Cities", "Athens, Greece"},
                {"List of Olympic Host Countries", "Japan"},
                {"Sports", "Periodicity 4 years"}};
        for (String[] each : lists) {
            // Only the first list is opened from the dashboard; each later one reopens the menu
            // screen with the same title. The check compares by reference, so only the first row
            // matches.
            Activity menu = each == lists[0] ? first : open(OfflineDataActivity.class, "ttls", "About World");
            Activity list = tap(menu, each[0]);
            // Each list screen starts with its back control and its own title.
            assertTrue(each[0], text(list).startsWith("Back\n" + each[0] + "\n"));
            assertTrue(each[1], text(list).contains(each[1]));
        }
    }

    @Test
    public void conversationScriptOneLineASpeaker() {
        Activity main = tap(dashboard(), "Personality Development ");
        Activity talks = tap(main, "Conversation");
        waitForText(talks, "At the doctor's");
        Activity script = tap(talks, "Asking for vacation");
        // Four script lines give four rows, one for each turn of the speakers.
        assertEquals(4, rows(script, R.id.lv));
        assertTrue(text(script).startsWith("Back\nAsking for vacation\n"));
        assertTrue(text(script).contains("\nRavi: Good morning, sir. May I take a week off next month?\nManager: Good morning, Ravi."));
        // A stored line may end with a written "\n" before its line break.
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0).edit().putString("data_conv", "Ravi: Hello.\\n\nManager: Hi.").commit();
        // The stored text holds two speakers, and it must still give exactly two rows when a line
        // ends in a written escape.
        assertEquals(2, rows(open(AskingForVocation.class, "get_ttl", "Greeting"), R.id.lv));
    }

    @Test
    public void conversationBookmarkOpensItsTitle() {
        signIn("1001", "reader@example.com");
        server.store.bookmark("1001", "CONVERSATION_READ", "2", true);
        Activity marks = open(ConversactionBookmark.class, "examid", "", "modual_id", "");
        waitForText(marks, "At the doctor's");
        Activity script = tap(marks, "At the doctor's");
        assertTrue(text(script).startsWith("Back\nAt the doctor's\n"));
    }

    @Test
    public void conversationPracticePlaysAgainAfterThePause() {
        // The clip lasts sixty seconds and is ready at once (a preparation delay of 0), so the
        // first tap starts it directly.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://vocabapi.example/audio/conversation_1.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Conversactio_PRACTISE_Fragment practice = new Conversactio_PRACTISE_Fragment("", "", "1", "Asking for vacation");
        ActivityController<FragmentActivity> host = practice(practice);
        waitForText(host.get(), "Ravi:  From the tenth to the seventeenth.");
        // The speaker names are listed first, in the order they first speak.
        assertTrue(text(host.get()).startsWith("Ravi\nManager\n"));
        // EMULATE makes a call made in the wrong state put the player into its error state, as on
        // a device, rather than throwing.
        shadowOf(practice.player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);

        click(host.get(), R.id.play_sound);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(practice.player).getState());
        // Pausing the host and resuming it must leave the player able to start again.
        host.pause().resume();
        click(host.get(), R.id.play_sound);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(practice.player).getState());
        // A tap while it plays errs; the tap after plays again.
        click(host.get(), R.id.play_sound);
        click(host.get(), R.id.play_sound);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(practice.player).getState());
        // A clip that takes a second to prepare doesn't hold up the tap.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://vocabapi.example/audio/conversation_1.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 1000));
        host.pause().resume();
        click(host.get(), R.id.play_sound);
        // With a preparation delay of 1000 ms, the tap returns while the player is still
        // preparing, and one second of clock later it has started.
        assertEquals(ShadowMediaPlayer.State.PREPARING, shadowOf(practice.player).getState());
        pass(1000);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(practice.player).getState());
    }

    @Test
    public void emptyListsShowTheirMessage() {
        // User 1002 has no bookmarks in any module.
        signIn("1002", "other@example.com");
        Activity stories = open(StoriesBookmarksActivity.class, "examid", "", "moduleID", "");
        Activity news = open(News_Bookmark.class, "examid", "", "moduleID", "");
        Activity talks = open(ConversactionBookmark.class, "examid", "", "modual_id", "");
        for (Activity marks : new Activity[]{stories, news, talks}) {
            waitForText(marks, "No bookmarks yet");
        }
        // Conversation "9" has no lines, so the practice screen shows its no-data message.
        waitForText(practice(new Conversactio_PRACTISE_Fragment("", "", "9", "")).get(), "No data found");
    }

    @Test
    public void offlineScreensOfferOnlyExit() {
        signIn("1001", "reader@example.com");
        // The network is off for every screen below, including the practice fragment in its plain
        // host.
        goOffline();
        exitsOffline(open(STORIES.class));
        exitsOffline(open(StoriesDetail_Activity.class, "examid", "", "moduleID", "", "item_id", "1"));
        exitsOffline(open(StoriesBookmarksActivity.class, "examid", "", "moduleID", ""));
        exitsOffline(open(News_Bookmark.class, "examid", "", "moduleID", ""));
        exitsOffline(open(News_Feed_Detail_Activity.class, "examid", "", "moduleID", "", "chapterID", "1", "stringID", "Resilience"));
        exitsOffline(open(ConversactionBookmark.class, "examid", "", "modual_id", ""));
        exitsOffline(practice(new Conversactio_PRACTISE_Fragment("", "", "1", "")).get());
    }
}
