/*
 * Part of the stand-in backend (see BackendServer): the calls of the reading modules (stories, news, current affairs, conversations).
 */
package backend;

import static backend.Store.record;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ReadingCalls {

    static void register(BackendServer server) {
        Store store = server.store;
        server.bookmarks("STORIES", "stories", "title");
        server.bookmarks("NEWS_FEED", "news_feed", "title");
        server.bookmarks("CONVERSATION_READ", "conversations", "title");

        // Stories: the list (like_is holds the like count: the record's own and the users' stored
        // likes) and one story by its ID.
        server.on("StoriesAPI.php", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> story : store.records("stories")) {
                Map<String, Object> row = new LinkedHashMap<>(story);
                synchronized (store) {
                    long likes = Long.parseLong(Store.text(story.get("like_is")));
                    for (Map<String, Object> like : store.saved("story_likes")) {
                        likes += like.get("ID").equals(story.get("ID")) ? 1 : 0;
                    }
                    row.put("like_is", String.valueOf(likes));
                }
                rows.add(row);
            }
            return record("STORIES_DATA", rows);
        });
        server.on("Stories_DtlAPI.php", r -> record("STORIES_DATA", store.where("stories", "ID", r.param("ID"))));

        // News: the articles, one article by its ID, and one news-feed word with the user's bookmark on it.
        server.on("News_articels.php", r -> record("MODULES_DATA", store.records("news")));
        server.on("News_articalDetails.php", r -> record("NEWS_DATA", store.where("news", "ID", r.param("ID"))));
        server.on("NewsFeed_Dtl_API.php", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> word : store.where("news_feed", "ID", r.param("chapterID"))) {
                Map<String, Object> row = new LinkedHashMap<>(word);
                row.put("bookmarks_statusID", Integer.valueOf(store.bookmarked(r.param("userID"), "NEWS_FEED", r.param("chapterID"))));
                rows.add(row);
            }
            return record("NEWS_DATA", rows);
        });

        // Current affairs: with a date (yyyy-MM-dd), the items of the latest day on or before it;
        // without one, the items of the latest month.
        server.on("CurrentAffairs.php", r -> {
            String date = r.param("date_is");
            String latest = "";
            for (Map<String, Object> item : store.records("current_affairs")) {
                String day = (String) item.get("date");
                if ((date.isEmpty() || day.compareTo(date) <= 0) && day.compareTo(latest) > 0) {
                    latest = day;
                }
            }
            String prefix = date.isEmpty() && !latest.isEmpty() ? latest.substring(0, 7) : latest;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> item : store.records("current_affairs")) {
                if (!latest.isEmpty() && ((String) item.get("date")).startsWith(prefix)) {
                    rows.add(item);
                }
            }
            return record("DATA", rows);
        });

        // Conversations: the scripts, and one script's lines ("Name: text") with its audio.
        server.on("conversationAPI.php", r -> record("Conversaction", store.records("conversations")));
        server.on("conversation-Practise-API.php", r -> {
            for (Map<String, Object> talk : store.where("conversations", "ID", r.param("convID"))) {
                List<Map<String, Object>> lines = new ArrayList<>();
                for (String line : ((String) talk.get("Detail")).split("\n")) {
                    String[] parts = line.split(":", 2);
                    lines.add(record("ID", String.valueOf(lines.size() + 1), "userNAME", parts[0] + ":", "userTEXT", parts[1].trim()));
                }
                return record("mp3_fileID", talk.get("mp3_fileID"), "user_1", talk.get("user_1"), "user_2", talk.get("user_2"), "CONVERSATION_PRACTISE", lines);
            }
            return record("CONVERSATION_PRACTISE", List.of());
        });
    }

    /** A story's like (PrepareLikeDisLike_API.php with forID=STORIES): one per user, stored on statusID 1, removed on 0. */
    static Object like(Store store, BackendServer.Request r) {
        if (store.where("stories", "ID", r.param("chapterID")).isEmpty()) {
            return List.of(record("Status", 0, "Message", "No such story"));
        }
        synchronized (store) {
            Map<String, Object> like = record("userID", r.param("userID"), "ID", r.param("chapterID"));
            store.saved("story_likes").remove(like);
            if (r.param("statusID").equals("1")) {
                store.saved("story_likes").add(like);
            }
        }
        return List.of(record("Status", 1, "Message", r.param("statusID").equals("1") ? "Liked" : "Un-liked"));
    }
}
