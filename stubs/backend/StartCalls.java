/*
 * Part of the stand-in backend (see BackendServer): the calls of the start path and the
 * dashboard — registration, the dashboard's modules and version, and the push token.
 */
package backend;

import static backend.Store.record;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;

class StartCalls {

    static void register(BackendServer server) {
        Store store = server.store;
        // LoginActivity sends the signed-in email in Base64 (with a closing line break) and the account id.
        server.on("RegisterAPI.php", r -> {
            String email = new String(Base64.getMimeDecoder().decode(r.param("email")), StandardCharsets.UTF_8);
            synchronized (store) {
                List<Map<String, Object>> users = store.saved("users");
                users.removeIf(user -> user.get("userID").equals(r.param("ID")));
                users.add(record("userID", r.param("ID"), "email", email));
            }
            return List.of(record("status", "1"));
        });
        server.on("dashboard.php", r -> record(
                "version", store.records("version").get(0).get("version"),
                "MODULES_DATA", store.records("modules")));
        server.on("update_fcm.php", r -> {
            synchronized (store) {
                List<Map<String, Object>> tokens = store.saved("fcm");
                tokens.removeIf(token -> token.get("userid").equals(r.param("userid")));
                tokens.add(record("userid", r.param("userid"), "fcm", r.param("fcm")));
            }
            return record("DATA", record("question", "", "ans", "", "answers", List.of()));
        });
    }
}
