// Part of the replacement for the vendor's cloud service (the real one cannot be had): binding a device by the
// code (IMEI) its QR label holds. bindDevice binds the device with that code to the caller as its owner and
// answers the new binding as the app's UserDevice; 450003 no device has the code, 450004 the caller has it already.
package com.fennovel.cloud;

public class BindApi {
    static void install(final CloudServer s) {
        s.on("bindDevice", new Endpoint() {
            @Override
            public Object handle(Call c) {
                CloudState.User u = c.user();
                String code = String.valueOf(c.param("encoding")).trim();
                CloudState.Device d = c.state().device(code);
                if (d == null || !d.encoding.equals(code)) {
                    throw new ApiError(450003, "device does not exist");
                }
                return DeviceApi.userDevice(s, c.state().bind(u, d, 0, null));
            }
        });
    }
}
