// Part of the replacement for the vendor's cloud service (the real one cannot be had): the regions a user may
// choose for the weather, one for each city the weather data knows, as {country, province, region}.
package com.fennovel.cloud;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RegionApi {
    static void install(CloudServer s) {
        s.on("getRegionList", new Endpoint() {
            @Override
            public Object handle(Call c) {
                c.user();
                List<Object> list = new ArrayList<>();
                for (Map<String, String> w : c.state().weather) {
                    Map<String, String> m = new LinkedHashMap<>();
                    m.put("country", w.get("country"));
                    m.put("province", w.get("province"));
                    m.put("region", w.get("city"));
                    list.add(m);
                }
                return list;
            }
        });
    }
}
