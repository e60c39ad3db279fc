package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The campus API of the Services tab (service.ServiceInterImpl and the service calls of network.HttpImpl): banners,
 * the current season's services, services by type and grouped by type, a user's common services ("often": user id
 * -> service ids, in the order added) with adding and removing, and links by id. Every answer is MyHttpResult
 * {status, msg, result}, status 0 ok. A service's FLAG says whether it is among the asking user's common services.
 */
final class ServiceApi {
    private final Data data;

    ServiceApi(Data data) {
        this.data = data;
    }

    /** Serves the path (split on "/") when it is one of this tab's endpoints; false otherwise. */
    boolean handle(StandInServer.Call call, String[] p) throws IOException {
        if (p.length < 2 || !p[0].equals("service")) {
            return false;
        }
        if (p.length == 2 && p[1].equals("getAllAdPic")) {
            call.json(CampusApi.result(0, "成功", data.serviceTab.getAsJsonArray("banners")));
        } else if (p.length == 4 && p[1].equals("getSeasonV2")) {
            season(call, p[2], Integer.parseInt(p[3]));
        } else if (p.length == 4 && p[1].equals("getAllRecommendByType")) {
            byType(call, p[2], Integer.parseInt(p[3]));
        } else if (p.length == 3 && p[1].equals("getOftenByUserId")) {
            JsonArray list = new JsonArray();
            for (JsonElement id : often(p[2])) {
                list.add(item(service(id.getAsInt()), p[2]));
            }
            call.json(CampusApi.result(0, "成功", list));
        } else if (p.length == 3 && p[1].equals("getRecommendByUserId")) {
            recommend(call, p[2]);
        } else if (p.length == 4 && p[1].equals("addService")) {
            add(call, p[2], Integer.parseInt(p[3]));
        } else if (p.length == 4 && p[1].equals("removeService")) {
            remove(call, p[2], Integer.parseInt(p[3]));
        } else if (p.length == 3 && p[1].equals("getLinks")) {
            JsonElement link = data.serviceTab.getAsJsonObject("links").get(p[2]);
            call.json(link != null ? CampusApi.result(0, "成功", link) : CampusApi.result(-1, "链接不存在", null));
        } else {
            return false;
        }
        return true;
    }

    /**
     * GET service/getSeasonV2/{userId}/{type} -> RecommenServiceBean {SEASON_NAME, SERVICE_LIST} of the current
     * season; type 0 (the home page) takes all of its services, another type only those of that TYPE_ID.
     */
    private void season(StandInServer.Call call, String userId, int type) throws IOException {
        JsonObject season = data.serviceTab.getAsJsonObject("season");
        if (season == null) {
            call.json(CampusApi.result(0, "当前没有当季服务", null));
            return;
        }
        JsonArray list = new JsonArray();
        for (JsonElement id : season.getAsJsonArray("SERVICE_IDS")) {
            JsonObject s = service(id.getAsInt());
            if (s != null && (type == 0 || s.get("TYPE_ID").getAsInt() == type)) {
                list.add(item(s, userId));
            }
        }
        JsonObject r = new JsonObject();
        r.add("SEASON_NAME", season.get("SEASON_NAME"));
        r.addProperty("TYPE_ID", type);
        r.add("SERVICE_LIST", list);
        call.json(CampusApi.result(0, "成功", r));
    }

    /** GET service/getAllRecommendByType/{userId}/{type_id} -> [ServicebItemBean] of that type, type 0 all. */
    private void byType(StandInServer.Call call, String userId, int type) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonObject s : data.services) {
            if (type == 0 || s.get("TYPE_ID").getAsInt() == type) {
                list.add(item(s, userId));
            }
        }
        call.json(CampusApi.result(0, "成功", list));
    }

    /**
     * GET service/getRecommendByUserId/{userId} -> [RecommenServiceBean {NAME, TYPE_ID, SEQUNCE_ID, SERVICE_LIST}]:
     * one group per service type that has services, in SEQUNCE_ID order.
     */
    private void recommend(StandInServer.Call call, String userId) throws IOException {
        List<JsonObject> types = new ArrayList<>();
        for (JsonElement e : data.serviceTab.getAsJsonArray("types")) {
            types.add(e.getAsJsonObject());
        }
        types.sort(Comparator.comparingInt(t -> t.get("SEQUNCE_ID").getAsInt()));
        JsonArray groups = new JsonArray();
        for (JsonObject t : types) {
            JsonArray list = new JsonArray();
            for (JsonObject s : data.services) {
                if (s.get("TYPE_ID").equals(t.get("TYPE_ID"))) {
                    list.add(item(s, userId));
                }
            }
            if (list.size() > 0) {
                JsonObject g = t.deepCopy();
                g.add("SERVICE_LIST", list);
                groups.add(g);
            }
        }
        call.json(CampusApi.result(0, "成功", groups));
    }

    /** GET service/addService/{userId}/{service_id}: the service goes to the end of the user's common services. */
    private void add(StandInServer.Call call, String userId, int serviceId) throws IOException {
        if (data.personByUserId(userId) == null) {
            call.json(CampusApi.result(-1, "用户不存在", null));
        } else if (service(serviceId) == null) {
            call.json(CampusApi.result(-1, "服务不存在", null));
        } else if (isOften(userId, serviceId)) {
            call.json(CampusApi.result(-1, "该服务已在常用服务中", null));
        } else {
            if (!data.often.has(userId)) {
                data.often.add(userId, new JsonArray());
            }
            data.often.getAsJsonArray(userId).add(serviceId);
            call.json(CampusApi.result(0, "添加成功", null));
        }
    }

    /** GET service/removeService/{userId}/{service_id}: the service leaves the user's common services. */
    private void remove(StandInServer.Call call, String userId, int serviceId) throws IOException {
        JsonArray ids = often(userId);
        for (int i = 0; i < ids.size(); i++) {
            if (ids.get(i).getAsInt() == serviceId) {
                ids.remove(i);
                call.json(CampusApi.result(0, "删除成功", null));
                return;
            }
        }
        call.json(CampusApi.result(-1, "该服务不在常用服务中", null));
    }

    /** The ids of the user's common services (empty when none). */
    private JsonArray often(String userId) {
        JsonArray ids = data.often.getAsJsonArray(userId);
        return ids != null ? ids : new JsonArray();
    }

    private boolean isOften(String userId, int serviceId) {
        for (JsonElement id : often(userId)) {
            if (id.getAsInt() == serviceId) {
                return true;
            }
        }
        return false;
    }

    private JsonObject service(int serviceId) {
        for (JsonObject s : data.services) {
            if (s.get("SERVICE_ID").getAsInt() == serviceId) {
                return s;
            }
        }
        return null;
    }

    /** The service as the app reads it, FLAG 1 when it is among the user's common services, else 0. */
    private JsonObject item(JsonObject s, String userId) {
        JsonObject r = s.deepCopy();
        r.addProperty("FLAG", isOften(userId, s.get("SERVICE_ID").getAsInt()) ? 1 : 0);
        return r;
    }
}
