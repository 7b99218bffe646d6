/*
 * Part of the stand-in backend (see BackendServer): the calls of GK practice and learning, grammar, HR interview and group discussion.
 */
package backend;

import static backend.Store.record;
import static backend.Store.text;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class PracticeCalls {

    static void register(BackendServer server) {
        Store store = server.store;
        server.bookmarks("GKLEARN_LATEST", "gk_learn", "title");
        server.bookmarks("GKLEARN_CATEGORY", "gk_learn", "title");
        server.bookmarks("HRINTERVIEW", "hr_questions", "question");
        server.bookmarks("GROUP_DISCUSSION", "gd_topics", "title");

        // GK learning: the items of a tab (typeID 1 the latest, 2 the categories) and a chapter's practice note.
        server.on("GN-Learn-API.php", r -> record("GNKNOWLEDGE_DATA", store.where("gk_learn", "typeID", r.param("typeID"))));
        server.on("GN-Practise-Note-API.php", r -> store.where("gk_notes", "chapterID", r.param("chapterID")));
        // A chapter's questions with their options, without the right answers.
        server.on("GK-Test-API.php", r -> {
            List<Map<String, Object>> questions = store.where("gk_questions", "chapterID", r.param("chapterID"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> q : questions) {
                List<Map<String, Object>> options = new ArrayList<>();
                for (Map<String, Object> o : store.where("gk_options", "quesID", text(q.get("ID")))) {
                    options.add(record("ansID", o.get("ID"), "ansTX", o.get("ansTX")));
                }
                rows.add(record("ID", q.get("ID"), "questionTX", q.get("questionTX"), "explanationTX", q.get("explanationTX"),
                        "timeID", q.get("timeID"), "secondsID", q.get("secondsID"), "currentQUES", (rows.size() + 1) + "/" + questions.size(), "ans_lists", options));
            }
            return record("QUESTIONS_DATA", rows);
        });
        // The POSTed [{quesID, answID, testMODE}] scored against the right answers; the score card is stored per user.
        server.on("Insert-GK-Test-API.php", r -> {
            int right = 0, wrong = 0, skipped = 0;
            for (JsonElement element : r.json().getAsJsonArray()) {
                JsonObject answer = element.getAsJsonObject();
                List<Map<String, Object>> question = store.where("gk_questions", "ID", answer.get("quesID").getAsString());
                if (answer.get("testMODE").getAsString().equals("SKIP")) {
                    skipped++;
                } else if (!question.isEmpty() && text(question.get(0).get("rightID")).equals(answer.get("answID").getAsString())) {
                    right++;
                } else {
                    wrong++;
                }
            }
            int total = right + wrong + skipped;
            Map<String, Object> score = record("total_question", total, "right_question", right, "wrong_question", wrong,
                    "skippedID", skipped, "percentageID", total == 0 ? 0 : right * 100 / total);
            Map<String, Object> card = record("userID", r.param("userID"), "testID", r.param("testID"), "testTM", r.param("testTM"));
            card.putAll(score);
            synchronized (store) {
                store.saved("gk_results").add(card);
            }
            return List.of(score);
        });

        // Grammar notes by type; the app has no grammar bookmark, so none is marked.
        server.on("grammerAPI.php", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> g : store.where("grammar", "typeID", r.param("typeID"))) {
                Map<String, Object> row = new LinkedHashMap<>(g);
                row.put("bookmarks_statusID", 0);
                rows.add(row);
            }
            return record("GRAMMERS_DATA", rows);
        });

        // HR interview: the questions of a type (sent as ID), a question's answers (given and posted), posting one.
        server.on("hrinterviewAPI.php", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> q : store.where("hr_questions", "typeID", r.param("ID"))) {
                rows.add(record("question", q.get("question"), "id", q.get("ID")));
            }
            return record("DATA", rows);
        });
        server.on("hrinterview_DtlAPI.php", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> a : both(store, "hr_answers", "questionID", r.param("ID"))) {
                rows.add(record("question", a.get("answer"), "id", a.get("ID")));
            }
            return record("DATA", rows);
        });
        server.on("hrinterview_InsertAPI.php", r -> {
            if (store.where("hr_questions", "ID", r.param("questionID")).isEmpty()) {
                return List.of(record("Status", 0, "Message", "No such question"));
            }
            synchronized (store) {
                store.saved("hr_answers").add(record("ID", nextID(store, "hr_answers"), "questionID", r.param("questionID"),
                        "userID", r.param("userID"), "answer", r.param("answerID")));
            }
            return List.of(record("Status", 1, "Message", "Posted"));
        });

        // Group discussion: the topics of a type, a topic's answers on one side (forID), votes and posting an answer.
        server.on("groupDiscussionAPI.php", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> t : store.where("gd_topics", "typeID", r.param("typeid"))) {
                rows.add(record("title", t.get("title"), "cats", t.get("cats"), "id", t.get("ID")));
            }
            return record("DATA", rows);
        });
        server.on("group_discussion_DtlAPI.php", r -> {
            String topic = r.param("ID");
            List<Map<String, Object>> rows = new ArrayList<>();
            synchronized (store) {
                for (Map<String, Object> a : both(store, "gd_answers", "topicID", topic)) {
                    if (text(a.get("forID")).equals(r.param("forID"))) {
                        // Each answer (recID) of the topic is bookmarked on its own.
                        int marks = 0;
                        int mine = 0;
                        for (Map<String, Object> mark : store.saved("bookmarks")) {
                            if (mark.get("forID").equals("GROUP_DISCUSSION") && mark.get("recID").equals(text(a.get("recID")))) {
                                marks++;
                                mine += mark.get("userID").equals(r.param("userID")) ? 1 : 0;
                            }
                        }
                        rows.add(record("ID", topic, "recID", a.get("recID"), "answer", a.get("answer"), "dateID", a.get("dateID"),
                                "timeID", a.get("timeID"), "userNAME", a.get("userNAME"),
                                "bookmarks_statusID", mine,
                                "like_countID", votes(store, a.get("recID"), "LIKE"), "dislike_countID", votes(store, a.get("recID"), "DIS_LIKE"),
                                "countID", String.valueOf(marks)));
                    }
                }
            }
            return record("GROUPDISCUSSION_DATA", rows);
        });
        // One vote (LIKE or DIS_LIKE) per user and answer; a new vote replaces the user's earlier one.
        // A story's like is kept by ReadingCalls.
        server.on("PrepareLikeDisLike_API.php", r -> {
            if (r.param("forID").equals("STORIES")) {
                return ReadingCalls.like(store, r);
            }
            if (both(store, "gd_answers", "recID", r.param("chapter_recID")).isEmpty()) {
                return List.of(record("Status", 0, "Message", "No such answer"));
            }
            synchronized (store) {
                List<Map<String, Object>> votes = store.saved("gd_votes");
                votes.removeIf(v -> v.get("userID").equals(r.param("userID")) && v.get("recID").equals(r.param("chapter_recID")));
                votes.add(record("userID", r.param("userID"), "recID", r.param("chapter_recID"), "typeID", r.param("typeID")));
            }
            return List.of(record("Status", 1, "Message", r.param("typeID").equals("LIKE") ? "Liked" : "Disliked"));
        });
        server.on("groupDiscussion_InsertAPI.php", r -> {
            if (store.where("gd_topics", "ID", r.param("questionID")).isEmpty()) {
                return List.of(record("Status", 0, "Message", "No such topic"));
            }
            synchronized (store) {
                String name = "User " + r.param("userID");
                for (Map<String, Object> user : store.saved("users")) {
                    name = user.get("userID").equals(r.param("userID")) ? text(user.get("email")).split("@")[0] : name;
                }
                store.saved("gd_answers").add(record("recID", nextID(store, "gd_answers"), "topicID", r.param("questionID"),
                        "forID", r.param("forID"), "answer", r.param("answerID"), "userNAME", name, "dateID", LocalDate.now().toString(),
                        "timeID", LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm")), "userID", r.param("userID")));
            }
            return List.of(record("Status", 1, "Message", "Posted"));
        });
    }

    /** The records of a kind, from data.json and then those users stored, whose field equals the value. */
    private static List<Map<String, Object>> both(Store store, String kind, String field, String value) {
        List<Map<String, Object>> found = store.where(kind, field, value);
        synchronized (store) {
            for (Map<String, Object> saved : store.saved(kind)) {
                if (value.equals(text(saved.get(field)))) {
                    found.add(saved);
                }
            }
        }
        return found;
    }

    /** The id of a new stored record of the kind, after those of data.json and those stored. */
    private static String nextID(Store store, String kind) {
        return String.valueOf(store.records(kind).size() + store.saved(kind).size() + 1);
    }

    private static String votes(Store store, Object recID, String type) {
        int count = 0;
        for (Map<String, Object> vote : store.saved("gd_votes")) {
            count += vote.get("recID").equals(recID) && vote.get("typeID").equals(type) ? 1 : 0;
        }
        return String.valueOf(count);
    }
}
