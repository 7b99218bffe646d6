/*
 * Walks the vocabulary modules as a signed-in user with the local backend running. Each test opens
 * a module by its dashboard title and waits for the server's records to show. It then taps rows,
 * search, speech buttons and bookmark stars, and checks both the visible text and what
 * server.store now holds. Some tests seed bookmarks straight into the store before opening
 * bookmark screens. Others stop the server or go offline first, to check that a failed call leaves
 * the screen as it was or offers only Exit.
 */
package com.quiz.english.grammer.ddhapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

public class VocabularyTest extends AppRun {

    /** Signs in and taps the module title on the dashboard; returns the screen it opens. */
    private Activity module(String title) {
        // Bookmarks made on the screens reach the store under this id, "1001", which the checks
        // below look up.
        signIn("1001", "reader@example.com");
        Activity dashboard = open(DrawerActivity.class);
        // Module titles come from the server, so the dashboard is waited on; clickText fails at
        // once on text not yet shown. Titles end in a space because find compares the whole text
        // with equals.
        waitForText(dashboard, title);
        clickText(dashboard, title);
        return next(dashboard);
    }

    /**
     * Reads the engine created last, so it must follow the tap on the screen under test, before
     * any other screen starts its own engine.
     */
    private static String spoken() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        return shadowOf(tts).getLastSpokenText();
    }

    /** Opens the screen again with its intent, closes it, and tells if its speech engine was shut down. */
    private static boolean speechShutOnClose(Activity screen) {
        // A second instance is built from the same intent, so the engine read next is its own and
        // not an earlier screen's; the screen passed in stays open.
        ActivityController<? extends Activity> again = Robolectric.buildActivity(screen.getClass(), screen.getIntent()).setup();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The full pause, stop, destroy order runs as on a real close, so a shutdown in any of
        // those callbacks counts.
        again.pause().stop().destroy();
        return shadowOf(tts).isShutdown();
    }

    @Test
    public void rootWords() {
        Activity letters = module("Learn Words ");
        waitForText(letters, "Bio");
        assertTrue(text(letters).contains("Ambi"));
        // The letter "B" narrows the list to roots under B: Ambi goes while Bene stays.
        clickText(letters, "B");
        waitUntil(() -> !text(letters).contains("Ambi"));
        assertTrue(text(letters).contains("Bene"));
        ((SearchView) letters.findViewById(R.id.searchView)).setQuery("zzz", false);
        // With "zzz" nothing matches; the query "ben" then finds "Bene", so the search ignores
        // case.
        waitUntil(() -> !text(letters).contains("Bene"));
        ((SearchView) letters.findViewById(R.id.searchView)).setQuery("ben", false);
        waitForText(letters, "Bene");

        clickText(letters, "Bene");
        Activity detail = next(letters);
        waitForText(detail, "Good, well");
        click(detail, R.id.sound_one);
        assertEquals("Bene", spoken());
        click(detail, R.id.star_bookmark);
        // The bookmark is saved through a server call, so the test waits for its toast before
        // reading the store.
        waitUntil(() -> "Bookmarked".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("3"), server.store.bookmarks("1001", "ROOT_WORDS"));

        click(detail, R.id.imageView3);
        Activity video = next(detail);
        waitForText(video, "Video: Bx3kQm7TzY1");

        // The letters screen is still alive after starting others, so its bookmarks button can be
        // tapped; the list it opens holds only the starred root.
        click(letters, R.id.bookmark_llts);
        Activity marks = next(letters);
        waitForText(marks, "Bene");
        assertFalse(text(marks).contains("Bio"));
    }

    @Test
    public void wordBook() {
        Activity book = module("Word Book ");
        waitForText(book, "Office Words");
        clickText(book, "Daily Words");
        Activity grid = next(book);
        waitForText(grid, "Candid");
        // The grid for Daily Words shows Candid but not Agenda, so it lists only that category's
        // words.
        assertFalse(text(grid).contains("Agenda"));
        GridView cells = grid.findViewById(R.id.grid);
        // Each cell's imageView6 is its star; tapping the first one bookmarks record "1".
        cells.getChildAt(0).findViewById(R.id.imageView6).performClick();
        waitUntil(() -> "Bookmarked".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("1"), server.store.bookmarks("1001", "WORD_BOOK"));

        clickText(grid, "Bookmarks");
        Activity marks = next(grid);
        // Only the starred word, Frugal, shows among the bookmarks; Candid does not.
        waitForText(marks, "Frugal");
        assertFalse(text(marks).contains("Candid"));

        clickText(grid, "Frugal");
        Activity word = next(grid);
        waitForText(word, "Careful with money");
        click(word, R.id.imageView8);
        assertEquals("Frugal", spoken());
        assertTrue(speechShutOnClose(word));

        // A bookmark the server never got leaves the star as it was, with no toast.
        Activity again = open(Wordbook_Grid.class, "title", "Daily Words", "pro_id", "1", "examsID", "");
        waitForText(again, "Candid");
        // The count is taken before the tap, so a toast from the failed call would show up as a
        // change.
        int toasts = ShadowToast.shownToastCount();
        server.stop();
        ((GridView) again.findViewById(R.id.grid)).getChildAt(0).findViewById(R.id.imageView6).performClick();
        // The latest dialog is the one shown for the bookmark call; once it closes, the failed
        // call has come back and the star can be read.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(toasts, ShadowToast.shownToastCount());
        // getCreatedFromResId gives the resource the star's drawable was last set from.
        assertEquals(R.drawable.star_blue_root_word, shadowOf(((android.widget.ImageView) ((GridView) again.findViewById(R.id.grid))
                .getChildAt(0).findViewById(R.id.imageView6)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void wordBookPractice() {
        WORD_Book book = (WORD_Book) module("Word Book ");
        ((TabLayout) book.findViewById(R.id.tabs)).getTabAt(1).select();
        // Tab 1 is selected first so the practice fragment has a view; it is second in the
        // fragment list. Its rows load from the server, hence the wait for both.
        ListView practice = book.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.list);
        waitUntil(() -> practice.getChildCount() == 2);
        assertFalse(text(book).contains("No data"));
        practice.getChildAt(0).performClick();
        Activity quiz = next(book);
        waitForText(quiz, "Lavish");
        clickText(quiz, "Frugal");
        waitForText(quiz, "Shy");
        // One answer counts right and one wrong; the retake button shows once the last question is
        // answered.
        clickText(quiz, "Shy");
        waitUntil(() -> quiz.findViewById(R.id.retak).getVisibility() == View.VISIBLE);
        assertEquals("1", ((TextView) quiz.findViewById(R.id.right)).getText().toString());
        assertEquals("1", ((TextView) quiz.findViewById(R.id.wrong)).getText().toString());
        // Each answer is saved on the server, two in all.
        assertEquals(2, server.store.saved("wordbook_answers").size());

        click(quiz, R.id.retak);
        waitForText(quiz, "Lavish");
        assertEquals("0", ((TextView) quiz.findViewById(R.id.right)).getText().toString());
        // Retaking clears the saved answers and sets the right count back to 0.
        assertTrue(server.store.saved("wordbook_answers").isEmpty());

        // Re-created by the system, the word list keeps its module.
        ActivityController<WORD_Book> shown = Robolectric.buildActivity(WORD_Book.class,
                new Intent(RuntimeEnvironment.getApplication(), WORD_Book.class).putExtra("id", "1").putExtra("ttls", "Word Book").putExtra("examid", "")).setup();
        // recreate rebuilds the activity from its saved state, so the fragments come back from the
        // fragment manager; each must still carry the "id" extra, "1".
        shown.recreate();
        assertEquals("1", ((Learn_PlaceholderFragment) shown.get().getSupportFragmentManager().getFragments().get(0)).modualid);
        assertEquals("1", ((Practrice_PlaceholderFragment) shown.get().getSupportFragmentManager().getFragments().get(1)).mod_id);

        // An answer the server never got is not taken as saved.
        server.stop();
        // The quiz from above is still open after the retake, so this answer goes to the stopped
        // server.
        clickText(quiz, "Frugal");
        waitForText(quiz, "No data");
        // The failed save shows this toast, and the quiz shows "No data" instead of the next
        // question.
        assertEquals("something went wrong", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void learnByGif() {
        Activity gifs = module("Learn By Gif ");
        waitForText(gifs, "Furious");
        ((SearchView) gifs.findViewById(R.id.searchView)).setQuery("zzz", false);
        waitUntil(() -> !text(gifs).contains("Furious"));
        ((SearchView) gifs.findViewById(R.id.searchView)).setQuery("", false);
        // An empty query brings the full list back after "zzz" emptied it.
        waitForText(gifs, "Exhausted");
        clickText(gifs, "Exhausted");
        Activity detail = next(gifs);
        waitForText(detail, "Very tired");
        click(detail, R.id.bookmark_icn);
        waitUntil(() -> "Bookmarked".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("102"), server.store.bookmarks("1001", "LEARN_BY_GIF"));
        // Restarting the list screen, as on returning to it, makes it ask the server again; the
        // second row's bookmark flag then reads "1".
        new Instrumentation().callActivityOnRestart(gifs);
        ListView rows = gifs.findViewById(R.id.list);
        waitUntil(() -> "1".equals(((Learn_By_GIF.L_Mod) rows.getAdapter().getItem(1)).getbook()));

        click(gifs, R.id.bookmark_llts);
        Activity marks = next(gifs);
        waitForText(marks, "Exhausted");
        assertFalse(text(marks).contains("Furious"));

        // Though opened with statusBK "0", the tap un-bookmarks, since the store still holds "102"
        // from above.
        Activity again = open(LearnbyGIF_DETAIL.class, "moduleID", "", "examid", "", "item_id", "102", "statusBK", "0");
        waitForText(again, "Very tired");
        click(again, R.id.bookmark_icn);
        waitUntil(() -> "Un-Bookmarked".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store.bookmarks("1001", "LEARN_BY_GIF").isEmpty());
    }

    @Test
    public void idioms() {
        Activity idioms = module("Idioms & Phrases ");
        waitForText(idioms, "Once in a blue moon");
        // Record "2" is seeded before the detail opens, so its bookmark image shows and the tap
        // removes it.
        server.store.bookmark("1001", "IDIOMS", "2", true);
        clickText(idioms, "Break the ice");
        Activity detail = next(idioms);
        waitForText(detail, "To start a friendly talk");
        click(detail, R.id.sound);
        assertEquals("Break the ice", spoken());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bookmark_img).getVisibility());
        click(detail, R.id.bookmark_img);
        waitUntil(() -> "Un-Bookmarked".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store.bookmarks("1001", "IDIOMS").isEmpty());
        // The next button moves to the following idiom, whose meaning is "Very rarely".
        click(detail, R.id.next_btn);
        waitForText(detail, "Very rarely");
        assertTrue(speechShutOnClose(detail));

        // Seeding record "3" lets the bookmarks screen list it with no tap on a star.
        server.store.bookmark("1001", "IDIOMS", "3", true);
        Activity marks = open(Idomos_Bookmark.class, "examid", "", "moduleID", "");
        waitForText(marks, "Once in a blue moon");
        clickText(marks, "Once in a blue moon");
        waitForText(next(marks), "Very rarely");
    }

    @Test
    public void synonyms() {
        Activity words = module("Synonyms And Antonyms ");
        waitForText(words, "Rapid");
        ((SearchView) words.findViewById(R.id.searchView)).setQuery("hap", false);
        waitUntil(() -> !text(words).contains("Rapid"));
        clickText(words, "Happy");
        Activity detail = next(words);
        waitForText(detail, "Cheerful, Joyful");
        assertTrue(text(detail).contains("Sad, Gloomy"));
        // Neither Previous nor Next label shows on this detail.
        assertFalse(text(detail).contains("Previous") || text(detail).contains("Next"));
        click(detail, R.id.sound_one);
        assertEquals("Happy", spoken());
        assertTrue(speechShutOnClose(detail));

        // With record "2" seeded, the bookmarks screen lists Happy.
        server.store.bookmark("1001", "SYNONYMS", "2", true);
        waitForText(open(Synonyms_Bookmark.class, "examid", "", "moduleID", ""), "Happy");
    }

    @Test
    public void confusedWordsAndWordsHub() {
        Activity confused = module("Confused Words ");
        waitForText(confused, "Accept / Except");
        clickText(confused, "Affect / Effect");
        Activity detail = next(confused);
        waitForText(detail, "Affect is a verb: to influence. Effect is a noun: a result.");
        click(detail, R.id.sound_one);
        assertEquals("Affect / Effect", spoken());
        assertTrue(speechShutOnClose(detail));

        // "Words Hub" is tapped without a wait, so it shows as soon as the fresh dashboard is set
        // up.
        Activity dashboard = open(DrawerActivity.class);
        clickText(dashboard, "Words Hub");
        Activity hub = next(dashboard);
        clickText(hub, "50 New English words");
        Activity fresh = next(hub);
        waitForText(fresh, "Staycation");
        assertFalse(text(fresh).contains("Affect / Effect"));
        // The hub is still alive, so its second entry can be tapped after the first one opened a
        // screen.
        clickText(hub, "Commonly Confused Words");
        waitForText(next(hub), "Affect / Effect");
    }

    @Test
    public void oneWordSubstitutionAndFullForms() {
        Activity subs = module("One Word Substitution ");
        waitForText(subs, "Omniscient");
        assertTrue(text(subs).contains("A person who cannot be corrected"));
        // module signs in and opens a new dashboard on each call, so the second module needs no
        // way back from the first.
        Activity forms = module("Full Forms ");
        waitForText(forms, "Automated Teller Machine");
        assertTrue(text(forms).contains("NASA"));
    }

    @Test
    public void rootWordNeighboursAndUnbookmark() {
        signIn("1001", "reader@example.com");
        Activity detail = open(LearnWord_detail.class, "chapterID", "1", "title", "Ambi", "moduleID", "", "examid", "", "statusBK", "0");
        waitForText(detail, "Both, on two sides");
        // On the first chapter the previous button is hidden.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.pre_btn).getVisibility());
        Activity missing = open(LearnWord_detail.class, "chapterID", "99", "title", "None", "moduleID", "", "examid", "", "statusBK", "0");
        // An unknown chapter id leaves the next button hidden.
        waitUntil(() -> missing.findViewById(R.id.next_btn).getVisibility() == View.INVISIBLE);
        click(detail, R.id.next_btn);
        waitForText(detail, "To hear");
        // After moving on, a previous chapter exists, so the previous button shows.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.pre_btn).getVisibility());
        assertTrue(speechShutOnClose(detail));

        // Opened from the bookmarks, the neighbours are the other bookmarked chapters.
        server.store.bookmark("1001", "ROOT_WORDS", "1", true);
        server.store.bookmark("1001", "ROOT_WORDS", "4", true);
        // With ttls "Bookmarks" the root list shows only the bookmarked chapters, here "1" and
        // "4".
        Activity marks = open(RootWord.class, "examid", "", "moduleID", "", "ttls", "Bookmarks");
        waitForText(marks, "Bio");
        clickText(marks, "Ambi");
        Activity marked = next(marks);
        waitForText(marked, "Both, on two sides");
        click(marked, R.id.next_btn);
        waitForText(marked, "Life");
        // Bio is the last bookmarked chapter, so the next button is hidden.
        assertEquals(View.INVISIBLE, marked.findViewById(R.id.next_btn).getVisibility());
        click(marked, R.id.star_bookmark);
        waitUntil(() -> "Un-Bookmarked".equals(ShadowToast.getTextOfLatestToast()));
        // Un-bookmarking Bio leaves only "1" in the store.
        assertEquals(List.of("1"), server.store.bookmarks("1001", "ROOT_WORDS"));
        new Instrumentation().callActivityOnRestart(marks);
        // The restart reloads the bookmarks list, which then drops Bio.
        waitUntil(() -> !text(marks).contains("Bio"));
    }

    @Test
    public void emptyListsShowTheirNotice() {
        signIn("1001", "reader@example.com");
        // Nothing is bookmarked in this test, so each bookmarks screen shows its notice.
        waitForText(open(RootWord.class, "examid", "", "moduleID", "", "ttls", "Bookmarks"), "No bookmarks");
        waitForText(open(LearnBYGIF_Bookmark.class, "examid", "", "moduleID", "", "ttls", "Bookmarks"), "No bookmarks");
        waitForText(open(Idomos_Bookmark.class, "examid", "", "moduleID", ""), "No bookmarks");
        waitForText(open(WordBookLearn_Word_Bookmark.class, "pro_id", "1", "examsID", ""), "No bookmarks");
        // Category "9" yields no words, so both its grid and its practice screen show "No data".
        waitForText(open(Wordbook_Grid.class, "title", "Travel Words", "pro_id", "9", "examsID", ""), "No data");
        waitForText(open(Wordbook_Practices_Activity.class, "examsID", "", "moduleID", "9", "top_ttls", "Travel Words"), "No data");
    }

    @Test
    public void offlineScreensOfferOnlyExit() {
        signIn("1001", "reader@example.com");
        // Each screen opens after going offline; exitsOffline checks its alert and that Exit
        // finishes it.
        goOffline();
        exitsOffline(open(Learn_Root_Words.class, "id", "", "ttls", "Learn Words", "examid", ""));
        exitsOffline(open(WORD_Book.class, "id", "", "ttls", "Word Book", "examid", ""));
        exitsOffline(open(Learn_By_GIF.class, "id", "", "examid", ""));
        exitsOffline(open(Idioms.class, "id", "", "examid", ""));
        exitsOffline(open(SYNONYMS_ANTONYMS.class, "id", "", "examid", ""));
        exitsOffline(open(ConfusedWords_Activity.class, "tabs", "", "title", "Confused Words"));
    }
}
