/*
 * Part of the stand-in backend (see BackendServer): the calls of the vocabulary modules (root words, word book, learn by GIF, idioms, synonyms, confused words and Words Hub, one-word substitution, full forms).
 */
package backend;

import static backend.Store.record;
import static backend.Store.with;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class VocabularyCalls {

    static void register(BackendServer server) {
        Store store = server.store;
        server.bookmarks("LEARN_BY_GIF", "gifs", "title");
        server.bookmarks("IDIOMS", "idioms", "title");
        server.bookmarks("SYNONYMS", "synonyms", "title");
        server.bookmarks("ROOT_WORDS", "root_words", "title");

        // Root words: all chapters first, then those of one letter; each row says if the user bookmarked it.
        BackendServer.Call chapters = r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> word : store.records("root_words")) {
                if (Store.text(word.get("title")).startsWith(r.param("stringID"))) {
                    rows.add(with(word, "bookmarks_statusID", Integer.valueOf(store.bookmarked(r.param("userID"), "ROOT_WORDS", (String) word.get("ID")))));
                }
            }
            return record("CHAPTERS_DATA", rows);
        };
        server.on("chapterAPI.php", chapters);
        server.on("chapter_logAPI.php", chapters);
        // One root-word or GIF chapter with its neighbours: among the user's bookmarks when opened from them (statusBK=1).
        server.on("chapter_logsAPI.php", r -> {
            boolean gif = !store.where("gifs", "ID", r.param("chapterID")).isEmpty();
            String kind = gif ? "gifs" : "root_words";
            String forID = gif ? "LEARN_BY_GIF" : "ROOT_WORDS";
            List<String> ids = new ArrayList<>();
            for (Map<String, Object> chapter : store.records(kind)) {
                ids.add((String) chapter.get("ID"));
            }
            if (r.param("statusBK").equals("1")) {
                ids.retainAll(store.bookmarks(r.param("userID"), forID));
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> chapter : store.where(kind, "ID", r.param("chapterID"))) {
                int at = ids.indexOf(r.param("chapterID"));
                rows.add(with(chapter, "chapterNM", chapter.get("title"),
                        "bookmarks_statusID", store.bookmarked(r.param("userID"), forID, r.param("chapterID")),
                        "prevID", at > 0 ? ids.get(at - 1) : "0",
                        "nextID", at >= 0 && at < ids.size() - 1 ? ids.get(at + 1) : "0"));
            }
            return record("CHAPTERS_DATA", rows);
        });
        server.on("insert-BK-API.php", r -> {
            store.bookmark(r.param("userID"), "ROOT_WORDS", r.param("chapterID"), r.param("statusID").equals("1"));
            return List.of(record("Status", 1, "Message", r.param("statusID").equals("1") ? "Bookmarked" : "Un-Bookmarked"));
        });
        server.on("Display-BK-API.php", r -> BookmarkCalls.rows(server, r.param("userID"), "ROOT_WORDS"));

        // Word book: categories, the words of one category (by its title) and the user's bookmarked words.
        server.on("Wordbook.php", r -> record("CATEGORY_DATA", store.records("wordbook_categories")));
        server.on("wbchapterAPI.php", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> category : store.where("wordbook_categories", "title", r.param("name_is"))) {
                for (Map<String, Object> word : store.where("wordbook_words", "categoryID", (String) category.get("ID"))) {
                    // The call carries no user, so no word shows as bookmarked.
                    rows.add(with(word, "bookmarks_statusID", 0));
                }
            }
            return record("CHAPTERS_DATA", rows);
        });
        server.on("BK_InsertAPI.php", r -> {
            store.bookmark(r.param("userID"), "WORD_BOOK", r.param("fID_3"), r.param("statusID").equals("1"));
            return List.of(record("Status", "1", "Message", r.param("statusID").equals("1") ? "Bookmarked" : "Un-Bookmarked"));
        });
        server.on("BK_DisplayAPI.php", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String id : store.bookmarks(r.param("userID"), "WORD_BOOK")) {
                for (Map<String, Object> word : store.where("wordbook_words", "ID", id)) {
                    if (word.get("categoryID").equals(r.param("fID_2"))) {
                        rows.add(record("chapterID", id, "chapterNM", word.get("title"), "logoID", word.get("logoID"),
                                "example", word.get("example"), "meaning", word.get("meaning")));
                    }
                }
            }
            return rows;
        });

        // Word-book practice: the user's next unanswered question of a category, or the counts when all are answered.
        server.on("wbpractiseAPI.php", r -> {
            List<Map<String, Object>> questions = store.where("wordbook_practice", "categoryID", r.param("moduleID"));
            if (questions.isEmpty()) {
                return record("statusID", "NO_DATA");
            }
            int right = 0;
            int wrong = 0;
            List<Object> answered = new ArrayList<>();
            synchronized (store) {
                for (Map<String, Object> answer : store.saved("wordbook_answers")) {
                    if (answer.get("userID").equals(r.param("userID")) && answer.get("moduleID").equals(r.param("moduleID"))) {
                        answered.add(answer.get("chapterID"));
                        if ((Boolean) answer.get("right")) {
                            right++;
                        } else {
                            wrong++;
                        }
                    }
                }
            }
            for (Map<String, Object> question : questions) {
                if (!answered.contains(question.get("ID"))) {
                    return with(question, "statusID", "PENDING", "count_RIGHT", String.valueOf(right), "count_WRONG", String.valueOf(wrong));
                }
            }
            return record("statusID", "COMPLETE", "count_RIGHT", String.valueOf(right), "count_WRONG", String.valueOf(wrong));
        });
        server.on("Insert-WBSCardAPI.php", r -> {
            List<Map<String, Object>> question = store.where("wordbook_practice", "ID", r.param("chapterID"));
            if (question.isEmpty()) {
                return List.of(record("Status", 0, "Message", "No such question"));
            }
            synchronized (store) {
                List<Map<String, Object>> answers = store.saved("wordbook_answers");
                answers.removeIf(answer -> answer.get("userID").equals(r.param("userID")) && answer.get("chapterID").equals(r.param("chapterID")));
                answers.add(record("userID", r.param("userID"), "moduleID", r.param("moduleID"), "chapterID", r.param("chapterID"),
                        "answerID", r.param("answerID"), "right", question.get(0).get("answerVALUE").equals(r.param("answerID"))));
            }
            return List.of(record("Status", 1, "Message", "Saved"));
        });
        server.on("Delete-WBSCard-API.php", r -> {
            synchronized (store) {
                store.saved("wordbook_answers").removeIf(answer -> answer.get("userID").equals(r.param("userID")) && answer.get("moduleID").equals(r.param("moduleID")));
            }
            return record("Status", 1);
        });

        server.on("LearnbyGIF_API.php", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> gif : store.records("gifs")) {
                rows.add(record("bookmarks_statusID", store.bookmarked(r.param("userID"), "LEARN_BY_GIF", (String) gif.get("ID")), "ID", gif.get("ID"), "title", gif.get("title")));
            }
            return record("LEARNBYGIF_DATA", rows);
        });

        server.on("IdiomsAPI.php", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> idiom : store.records("idioms")) {
                rows.add(record("srID", String.valueOf(rows.size() + 1), "ID", idiom.get("ID"), "title", idiom.get("title")));
            }
            return record("IDIOMS_DATA", rows);
        });
        // One idiom with the user's bookmark state and its neighbours in the list.
        server.on("Idioms_DtlAPI.php", r -> {
            List<Map<String, Object>> idioms = store.records("idioms");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int at = 0; at < idioms.size(); at++) {
                if (idioms.get(at).get("ID").equals(r.param("ID"))) {
                    rows.add(with(idioms.get(at), "bookmarks_statusID", store.bookmarked(r.param("userID"), "IDIOMS", r.param("ID")),
                            "prevID", at > 0 ? idioms.get(at - 1).get("ID") : "0",
                            "nextID", at < idioms.size() - 1 ? idioms.get(at + 1).get("ID") : "0"));
                }
            }
            return record("IDIOMS_DATA", rows);
        });

        server.on("SynonymsAPI.php", r -> record("SYNONYMS_DATA", store.records("synonyms")));

        // Confused words are one of the Words Hub lists, whatever tabs the call carries.
        server.on("ConfusedWord.php", r -> record("WORDS_DATA", store.where("word_hub", "tabs", "vocab_confused_words")));
        server.on("WordHub.php", r -> record("WORDS_DATA", store.where("word_hub", "tabs", r.param("tabs"))));

        server.on("one_word_subs.php", r -> record("data", store.records("one_word_subs")));
        server.on("FullForms.php", r -> record("DATA", store.records("full_forms")));
    }
}
