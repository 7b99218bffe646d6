/*
 * Part of the stand-in backend (see BackendServer): the calls of the tests and quizzes (comprehension, previous-year and practice papers, quiz board and random test).
 */
package backend;

import static backend.Store.record;
import static backend.Store.text;
import static backend.Store.with;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class TestCalls {

    static void register(BackendServer server) {
        Store store = server.store;
        server.bookmarks("COMPREHENSIONS", "comprehensions", "title");

        // Comprehension: the passages, their questions (answers numbered 1 to 4) and the answers users submit.
        // The passages are listed without a module or for an exam module; a module id that names none has none.
        server.on("comprehensionAPI.php", r -> record("COMPREHENSIONS_DATA", r.param("moduleID").isEmpty()
                || !store.where("exam_modules", "ID", r.param("moduleID")).isEmpty() ? store.records("comprehensions") : List.of()));
        server.on("comprehension_DtlAPI.php", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> passage : store.where("comprehensions", "ID", r.param("ID"))) {
                rows.add(with(passage, "bookmarks_statusID", store.bookmarked(r.param("userID"), "COMPREHENSIONS", r.param("ID"))));
            }
            return record("COMPREHENSIONS_DATA", rows);
        });
        server.on("Cmp-Ques-API.php", r -> {
            List<Map<String, Object>> questions = store.where("comprehension_questions", "compID", r.param("chapterID"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = 0; i < questions.size(); i++) {
                Map<String, Object> q = questions.get(i);
                List<Map<String, Object>> answers = new ArrayList<>();
                for (int a = 1; a <= 4; a++) {
                    answers.add(record("ansID", String.valueOf(a), "ansTX", q.get("ans_" + a)));
                }
                rows.add(record("ID", q.get("ID"), "questionTX", q.get("questionTX"), "currentQUES", (i + 1) + "/" + questions.size(), "timeID", "60",
                        "nextID", i + 1 < questions.size() ? questions.get(i + 1).get("ID") : "0", "testMODE", "", "ans_lists", answers));
            }
            return record("QUESTIONS_DATA", rows);
        });
        server.on("Insert-CMP-QUES-API.php", r -> {
            int right = 0, wrong = 0, skipped = 0;
            synchronized (store) {
                List<Map<String, Object>> saved = store.saved("comprehension_answers");
                saved.removeIf(a -> a.get("userID").equals(r.param("userID")) && a.get("compID").equals(r.param("compID")));
                for (JsonElement element : r.json().getAsJsonArray()) {
                    JsonObject answer = element.getAsJsonObject();
                    String quesID = answer.get("quesID").getAsString(), answID = answer.get("answID").getAsString();
                    String result = answID.isEmpty() ? "skipped" : store.where("comprehension_questions", "ID", quesID).stream()
                            .anyMatch(q -> answID.equals(q.get("rightID"))) ? "right" : "wrong";
                    right += result.equals("right") ? 1 : 0;
                    wrong += result.equals("wrong") ? 1 : 0;
                    skipped += result.equals("skipped") ? 1 : 0;
                    saved.add(record("userID", r.param("userID"), "compID", r.param("compID"), "quesID", quesID, "answID", answID, "result", result));
                }
                store.saved("comprehension_results").add(record("userID", r.param("userID"), "examsID", r.param("examsID"), "moduleID", r.param("moduleID"),
                        "compID", r.param("compID"), "testTM", r.param("testTM"),
                        "right", right, "wrong", wrong, "skipped", skipped));
            }
            int total = right + wrong + skipped;
            return List.of(record("total_question", String.valueOf(total), "right_question", String.valueOf(right), "wrong_question", String.valueOf(wrong),
                    "skippedID", String.valueOf(skipped), "percentageID", total == 0 ? 0 : right * 100 / total));
        });

        // Previous-year (statusID 1) and practice (statusID 2) papers, and the score cards of their attempts.
        server.on("PyPapersAPI.php", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> paper : store.where("py_papers", "statusID", r.param("statusID"))) {
                boolean done;
                synchronized (store) {
                    done = store.saved("score_cards").stream().anyMatch(c -> c.get("userID").equals(r.param("userID")) && c.get("chapterID").equals(paper.get("ID")));
                }
                Map<String, Object> row = new LinkedHashMap<>(paper);
                row.put("noq", String.valueOf(store.where("py_questions", "paperID", text(paper.get("ID"))).size()));
                row.put("attempt_case", done ? "Reattempt" : "Attempt");
                row.put("result_case", done ? "See Result" : "No Result");
                rows.add(row);
            }
            return record("PYPAPERS_DATA", rows);
        });
        server.on("PyPapers-QuestionsAPI.php", r -> {
            List<Map<String, Object>> questions = store.where("py_questions", "paperID", r.param("chapterID"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = 0; i < questions.size(); i++) {
                Map<String, Object> q = questions.get(i);
                rows.add(record("srID", i + 1, "QuesID", q.get("ID"), "QuesTX", q.get("QuesTX"), "ansTX_1", q.get("ansTX_1"), "ansTX_2", q.get("ansTX_2"),
                        "ansTX_3", q.get("ansTX_3"), "ansTX_4", q.get("ansTX_4"), "ansTX_5", "", "ansTX_6", "", "right_ansID", q.get("right_ansID"),
                        "secondsID", "60", "currentQUES", (i + 1) + "/" + questions.size(), "directionsTX", q.get("directionsTX")));
            }
            return record("QUESTIONS_DATA", rows);
        });
        // Scores the answer sheet against the stored right answers ("0" is unanswered) and replies with the new card.
        server.on("Pr-ScoreCardAPI.php", r -> {
            Map<String, Object> paper = store.where("py_papers", "ID", r.param("chapterID")).get(0);
            synchronized (store) {
                String cardID = String.valueOf(store.saved("score_cards").size() + 1);
                int right = 0, wrong = 0, skipped = 0;
                for (JsonElement element : r.json().getAsJsonArray()) {
                    JsonObject answer = element.getAsJsonObject();
                    String quesID = answer.get("quesID").getAsString(), given = answer.get("user_ansID").getAsString();
                    String result = given.equals("0") ? "skipped" : given.equals(store.where("py_questions", "ID", quesID).get(0).get("right_ansID")) ? "right" : "wrong";
                    right += result.equals("right") ? 1 : 0;
                    wrong += result.equals("wrong") ? 1 : 0;
                    skipped += result.equals("skipped") ? 1 : 0;
                    store.saved("paper_answers").add(record("ScoreCardID", cardID, "quesID", quesID, "user_ansID", given,
                            "testMODE", answer.get("testMODE").getAsString(), "result", result));
                }
                double marks = right * Double.parseDouble(text(paper.get("CorrectANSWER"))) - wrong * Double.parseDouble(text(paper.get("penalityANS")));
                store.saved("score_cards").add(record("ScoreCardID", cardID, "userID", r.param("userID"), "chapterID", r.param("chapterID"), "testTM", r.param("testTM"),
                        "right", right, "wrong", wrong, "skipped", skipped, "marks", marks));
                return List.of(record("ScoreCardID", cardID, "chapterID", r.param("chapterID")));
            }
        });
        server.on("PrScoreCard-ViewAPI.php", r -> {
            synchronized (store) {
                Map<String, Object> card = card(store, r.param("score_cardID"));
                double totalMarks = Double.parseDouble(text(store.where("py_papers", "ID", text(card.get("chapterID"))).get(0).get("totalMARKS")));
                List<Map<String, Object>> ranked = ranking(store, text(card.get("chapterID")));
                double average = ranked.stream().mapToDouble(c -> (double) c.get("marks")).average().orElse(0);
                int right = (int) card.get("right"), total = right + (int) card.get("wrong") + (int) card.get("skipped");
                double marks = (double) card.get("marks"), topper = (double) ranked.get(0).get("marks");
                int rank = 1;
                while (!ranked.get(rank - 1).get("userID").equals(card.get("userID"))) {
                    rank++;
                }
                return record("total_question", String.valueOf(total), "right_question", String.valueOf(right), "wrong_question", text(card.get("wrong")),
                        "percentageID", String.valueOf(right * 100 / total), "skippedID", text(card.get("skipped")),
                        "total_question_rank", String.valueOf(ranked.size()), "right_question_rank", String.valueOf(rank),
                        "marks_value", marks(marks), "correct_value", marks(topper), "wrong_value", Math.round(average),
                        "you", (int) (marks * 100 / totalMarks), "topper", (int) (topper * 100 / totalMarks), "average", (int) (average * 100 / totalMarks),
                        "CARD_DATA", rows(store, ranked.subList(0, Math.min(3, ranked.size()))));
            }
        });
        server.on("PrScoreCard-ViewDetailsAPI.php", r -> {
            synchronized (store) {
                return record("CARD_DATA", rows(store, ranking(store, r.param("chapterID"))));
            }
        });
        server.on("Py-ShareResultAPI.php", r -> {
            synchronized (store) {
                if (card(store, r.param("score_cardID")) == null) {
                    return List.of(record("Status", 0, "Message", "No such score card"));
                }
                store.saved("shared_results").add(record("ScoreCardID", r.param("score_cardID"), "chapterID", r.param("chapterID")));
            }
            return List.of(record("Status", 1, "Message", "Shared"));
        });
        // The solutions of a card's questions: filter 1 all, 2 right, 3 wrong, 4 skipped.
        server.on("PySolutionsAPI.php", r -> {
            String[] filters = {"", "", "right", "wrong", "skipped"};
            List<Map<String, Object>> rows = new ArrayList<>();
            synchronized (store) {
                int srID = 0;
                for (Map<String, Object> answer : store.saved("paper_answers")) {
                    if (!answer.get("ScoreCardID").equals(r.param("score_cardID"))) {
                        continue;
                    }
                    srID++;
                    if (r.param("filtercaseID").equals("1") || answer.get("result").equals(filters[Integer.parseInt(r.param("filtercaseID"))])) {
                        rows.add(record("srID", srID, "setID", answer.get("quesID"),
                                "descriptionTX", store.where("py_questions", "ID", text(answer.get("quesID"))).get(0).get("solution")));
                    }
                }
            }
            return record("DETAIL_DATA", rows);
        });

        // Quiz board and its random tests; the screen sends the category title with "&" as "000".
        server.on("QUIZBoard.php", r -> record("QUIZS_BOARD", store.records("quiz_board")));
        server.on("Quiz_Ques_API.php", r -> {
            String category = r.param("category").replace("000", "&");
            List<Map<String, Object>> board = store.where("quiz_board", "title", category);
            List<Map<String, Object>> questions = store.where("quiz_questions", "category", category);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = 0; i < questions.size(); i++) {
                Map<String, Object> q = questions.get(i);
                rows.add(record("quesID", q.get("ID"), "quizID", board.get(0).get("ID"), "srID", String.valueOf(i + 1), "quesNM", q.get("quesNM"),
                        "optID_1", q.get("optID_1"), "optID_2", q.get("optID_2"), "optID_3", q.get("optID_3"), "optID_4", q.get("optID_4"), "rightID", q.get("rightID")));
            }
            return record("QUIZ_QUESTION", rows);
        });
    }

    private static Map<String, Object> card(Store store, String id) {
        return store.saved("score_cards").stream().filter(c -> c.get("ScoreCardID").equals(id)).findFirst().orElse(null);
    }

    /** Each user's latest score card for the paper, most marks first. */
    private static List<Map<String, Object>> ranking(Store store, String chapterID) {
        Map<Object, Map<String, Object>> latest = new LinkedHashMap<>();
        for (Map<String, Object> card : store.saved("score_cards")) {
            if (card.get("chapterID").equals(chapterID)) {
                latest.put(card.get("userID"), card);
            }
        }
        List<Map<String, Object>> ranked = new ArrayList<>(latest.values());
        ranked.sort((a, b) -> Double.compare((double) b.get("marks"), (double) a.get("marks")));
        return ranked;
    }

    /** The ranked users as the score card lists show them: the email they signed in with, or their id. */
    private static List<Map<String, Object>> rows(Store store, List<Map<String, Object>> ranked) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> card : ranked) {
            Object name = store.saved("users").stream().filter(u -> u.get("userID").equals(card.get("userID"))).map(u -> u.get("email")).findFirst().orElse(card.get("userID"));
            rows.add(record("UserImage", "null", "UserName", name, "ValuesID", marks((double) card.get("marks"))));
        }
        return rows;
    }

    private static String marks(double marks) {
        return marks % 1 == 0 ? String.valueOf((long) marks) : String.valueOf(marks);
    }
}
