/*
 * Part of the stand-in backend (see BackendServer): the calls of the dashboard's banners, the course choice and the dashboard fragment.
 */
package backend;

import static backend.Store.record;
import static backend.Store.text;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

class DashboardCalls {

    static void register(BackendServer server) {
        Store store = server.store;
        server.on("Thoughtoftheday.php", r -> latest(store.records("thoughts"), r.param("DS")));
        // The app sends the date empty: then it is today's question.
        server.on("QuestioOfTheDay.php", r -> {
            List<Map<String, Object>> found = latest(store.records("day_questions"), r.param("date").isEmpty() ? LocalDate.now().toString() : r.param("date"));
            return record("DATA", found.isEmpty() ? null : record("question", found.get(0).get("question"), "ans", found.get(0).get("ans"),
                    "answers", List.of(text(found.get(0).get("answers")).split("\\|"))));
        });
        server.on("examsAPI.php", r -> record("EXAMS_DATA", store.where("exams", "statusID", r.param("statusID"))));
        server.on("modulesAPI.php", r -> record("MODULES_DATA", store.where("exam_modules", "examsID", r.param("examsID"))));
    }

    /** The record dated last on or before the day (yyyy-MM-dd), as a list of none or one. */
    private static List<Map<String, Object>> latest(List<Map<String, Object>> records, String day) {
        Map<String, Object> found = null;
        for (Map<String, Object> record : records) {
            String date = text(record.get("date"));
            if (date.compareTo(day) <= 0 && (found == null || date.compareTo(text(found.get("date"))) > 0)) {
                found = record;
            }
        }
        return found == null ? List.of() : List.of(found);
    }
}
