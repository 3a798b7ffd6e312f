// Part of the replacement for the vendor's cloud service (the real one cannot be had): the shares an owner
// manages. getShareUserDevices (shareUserId) answers the devices the caller shares with that user, as the
// caller's UserDevice rows; cancelShareDevice (shareUserId, deviceIds comma-joined) removes that user's
// bindType-1 bindings of those devices that came through the caller's codes and answers the ids. 200011 unknown
// user; 450003 when a device is not shared with that user (nothing removed).
package com.fennovel.cloud;

import java.util.ArrayList;
import java.util.List;

public class ShareApi {
    static void install(final CloudServer s) {
        s.on("getShareUserDevices", new Endpoint() {
            @Override
            public Object handle(Call c) {
                CloudState.User u = c.user();
                List<Object> list = new ArrayList<>();
                for (CloudState.Binding b : shares(c, u)) {
                    list.add(DeviceApi.userDevice(s, c.state().binding(u, b.device.deviceId)));
                }
                return list;
            }
        });
        s.on("cancelShareDevice", new Endpoint() {
            @Override
            public Object handle(Call c) {
                List<CloudState.Binding> shares = shares(c, c.user());
                List<CloudState.Binding> gone = new ArrayList<>();
                String ids = c.param("deviceIds");
                for (String id : (ids == null ? "" : ids).split(",")) {
                    CloudState.Binding found = null;
                    for (CloudState.Binding b : shares) {
                        if (b.device.deviceId.equals(id.trim())) {
                            found = b;
                        }
                    }
                    if (found == null) {
                        throw new ApiError(450003, "device does not exist");
                    }
                    gone.add(found);
                }
                c.state().bindings.removeAll(gone);
                return ids;
            }
        });
    }

    /** The shareUserId user's bindings that came through the owner's share codes. */
    private static List<CloudState.Binding> shares(Call c, CloudState.User owner) {
        CloudState.User to = c.state().byId(c.param("shareUserId"));
        if (to == null) {
            throw new ApiError(200011, "user does not exist");
        }
        List<CloudState.Binding> list = new ArrayList<>();
        for (CloudState.Binding b : c.state().bindings(to)) {
            if (b.bindType == 1 && b.sharedBy == owner) {
                list.add(b);
            }
        }
        return list;
    }
}
