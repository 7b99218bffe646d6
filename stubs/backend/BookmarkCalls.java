/*
 * Part of the stand-in backend (see BackendServer): the bookmarks that several screens share,
 * stored per user, forID and item. Each area names the records a forID's bookmarks point at with
 * BackendServer.bookmarks(forID, kind, nameField), so the lists can show their names.
 */
package backend;

import static backend.Store.record;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class BookmarkCalls {

    static void register(BackendServer server) {
        BackendServer.Call insert = r -> {
            server.store.bookmark(r.param("userID"), r.param("forID"), r.param("chapterID"), r.param("chapter_recID"),
                    r.param("statusID").equals("1"));
            return List.of(record("Status", 1, "Message", r.param("statusID").equals("1") ? "Bookmarked" : "Un-Bookmarked"));
        };
        BackendServer.Call display = r -> rows(server, r.param("userID"), r.param("forID"));
        server.on("BK_1_InsertAPI.php", insert);
        server.on("insert-BKS-API.php", insert);
        server.on("BK_1_DisplayAPI.php", display);
        server.on("BK_2_DisplayAPI.php", display);
    }

    /** A user's bookmarks under a forID, oldest first: [{"chapterNM", "chapterID"}]. */
    static List<Map<String, Object>> rows(BackendServer server, String user, String forID) {
        List<Map<String, Object>> rows = new ArrayList<>();
        String[] names = server.bookmarkNames.get(forID);
        for (String id : server.store.bookmarks(user, forID)) {
            List<Map<String, Object>> item = names == null ? List.of() : server.store.where(names[0], "ID", id);
            rows.add(record("chapterNM", item.isEmpty() ? id : item.get(0).get(names[1]), "chapterID", id));
        }
        return rows;
    }
}
